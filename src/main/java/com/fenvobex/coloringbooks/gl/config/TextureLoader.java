/*
 * Both public methods share one loader that creates a texture name, sets its filtering and wrap
 * modes, uploads level 0 from the bitmap and unbinds. They differ only in the min filter and wrap
 * mode, which decide whether mipmaps are built.
 */
package com.fenvobex.coloringbooks.gl.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Uploads bitmaps as 2D textures on the GL thread and returns the texture name in a 1-element
 * array. The bitmaps stay the caller's (not recycled).
 */
public class TextureLoader {

    /** Page layers: no mipmaps (later updated with texSubImage2D), clamped (any size). */
    public static int[] loadTexture(Context context, Bitmap bitmap) {
        return load(bitmap, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
    }

    /** The paper, tiled: repeated and mipmapped, so the bitmap must be a power of two. */
    public static int[] loadBaseTexture(Context context, Bitmap bitmap) {
        return load(bitmap, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_REPEAT);
    }

    /**
     * Parameters are set while the new texture is bound, and the unbind at the end keeps later
     * texture calls from changing this texture by accident.
     */
    private static int[] load(Bitmap bitmap, int minFilter, int wrap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Only the mipmapped filter reaches here, so page layers stay single-level and only the
        // paper gets a full mipmap chain.
        if (minFilter != GLES20.GL_LINEAR) {
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return ids;
    }
}
