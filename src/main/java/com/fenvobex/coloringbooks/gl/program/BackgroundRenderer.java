/*
 * Gives the tiled paper its own instance of the textured-quad program, so it holds separate
 * program and attribute locations from the page layers.
 */
package com.fenvobex.coloringbooks.gl.program;

import android.content.Context;

/**
 * The program that draws the tiled paper texture: the texture layer's shaders, with its own
 * program and attribute locations.
 */
public class BackgroundRenderer extends TextureLayer {

    public BackgroundRenderer(Context context) {
        super(context);
    }
}
