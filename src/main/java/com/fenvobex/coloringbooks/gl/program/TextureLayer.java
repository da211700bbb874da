/*
 * Compiles a program that moves each vertex by a matrix and paints the fragment straight from one
 * sampled texture, then caches the uniform and attribute locations for the draw code. Callers bind
 * the program, call setUniforms, and feed vertex data to the two attribute locations it exposes.
 */
package com.fenvobex.coloringbooks.gl.program;

import android.content.Context;
import android.opengl.GLES20;

/**
 * Draws one texture through an MVP matrix. Built on the GL thread.
 */
public class TextureLayer extends ShaderProgram {

    /**
     * Passes each vertex's texture coordinates through unchanged and places the vertex with
     * u_Matrix.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 u_Matrix;\n"
            + "attribute vec4 a_Position;\n"
            + "attribute vec2 a_TextureCoordinates;\n"
            + "varying vec2 v_TextureCoordinates;\n"
            + "void main() {\n"
            + "    v_TextureCoordinates = a_TextureCoordinates;\n"
            + "    gl_Position = u_Matrix * a_Position;\n"
            + "}\n";

    /**
     * GLSL ES fragment shaders need a default float precision, hence the mediump line; the colour
     * is the texel as sampled, with no tint.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D u_TextureUnit;\n"
            + "varying vec2 v_TextureCoordinates;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);\n"
            + "}\n";

    /**
     * Looked up once right after the program is built; GL returns -1 for a name the linked program
     * does not contain.
     */
    private final int uMatrixLocation;
    private final int uTextureUnitLocation;
    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;

    public TextureLayer(Context context) {
        super(context, VERTEX_SHADER, FRAGMENT_SHADER);
        uMatrixLocation = GLES20.glGetUniformLocation(programId, UNIFORM_MATRIX);
        uTextureUnitLocation = GLES20.glGetUniformLocation(programId, UNIFORM_TEXTURE_UNIT);
        aPositionLocation = GLES20.glGetAttribLocation(programId, ATTRIBUTE_POSITION);
        aTextureCoordinatesLocation =
                GLES20.glGetAttribLocation(programId, ATTRIBUTE_TEXTURE_COORDINATES);
    }

    /** Call after useProgram(): sets the matrix and samples textureId from unit 0. */
    public void setUniforms(float[] matrix, int textureId) {
        // GLES 2 requires transpose false, so the matrix must already be in column-major order.
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        // The sampler uniform holds a unit number, not a texture id: the texture is bound on unit
        // 0 and the sampler is set to 0 to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uTextureUnitLocation, 0);
    }

    public int getPositionAttributeLocation() {
        return aPositionLocation;
    }

    public int getTextureCoordinatesAttributeLocation() {
        return aTextureCoordinatesLocation;
    }
}
