/*
 * Holds the page quad in one vertex buffer and draws it. bindAttributes points the layer program's
 * position and texture attributes into the interleaved data. draw issues the triangle fan, with
 * premultiplied blending around it when asked. bindAttributes must come before draw.
 */
package com.fenvobex.coloringbooks.blend;

import static com.fenvobex.coloringbooks.gl.constants.Sizes.BYTES_PER_FLOAT;

import android.opengl.GLES20;

import com.fenvobex.coloringbooks.gl.buffer.VertexBuffer;
import com.fenvobex.coloringbooks.gl.program.TextureLayer;

/**
 * The page quad: model -1..1 on both axes, the whole texture once (t = 0 at the top). The tap
 * mapping in the coloring fragments inverts exactly these extents.
 */
public class LayerCompositor {

    private static final int POSITION_COMPONENTS = 2;
    private static final int TEXTURE_COMPONENTS = 2;
    /**
     * Each vertex is four floats, two for position and then two for texture, so the stride spans
     * all four.
     */
    private static final int STRIDE_BYTES = (POSITION_COMPONENTS + TEXTURE_COMPONENTS) * BYTES_PER_FLOAT;

    // X, Y, S, T as a triangle fan: the center, then the corners, closed on the first corner.
    private static final float[] QUAD_VERTICES = {
         0.0f,  0.0f, 0.5f, 0.5f,
        -1.0f, -1.0f, 0.0f, 1.0f,
         1.0f, -1.0f, 1.0f, 1.0f,
         1.0f,  1.0f, 1.0f, 0.0f,
        -1.0f,  1.0f, 0.0f, 0.0f,
        -1.0f, -1.0f, 0.0f, 1.0f,
    };

    private final VertexBuffer vertexBuffer = new VertexBuffer(QUAD_VERTICES);

    public void bindAttributes(TextureLayer textureLayer) {
        vertexBuffer.bindAttribute(0, textureLayer.getPositionAttributeLocation(),
                POSITION_COMPONENTS, STRIDE_BYTES);
        // Texture coordinates start after the POSITION_COMPONENTS position values of each vertex.
        vertexBuffer.bindAttribute(POSITION_COMPONENTS,
                textureLayer.getTextureCoordinatesAttributeLocation(), TEXTURE_COMPONENTS,
                STRIDE_BYTES);
    }

    /** blend: premultiplied "over" (GLUtils uploads premultiplied colours). */
    public void draw(boolean blend) {
        if (blend) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // Result = source + destination × (1 − source alpha); for example, a source with alpha
            // 0.25 keeps 75% of what lies below.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        // 24 floats ÷ 4 per vertex = 6 vertices, forming the four triangles around the center.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, QUAD_VERTICES.length / 4);
        if (blend) {
            // Blending is switched off again so later draws are unaffected.
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }
}
