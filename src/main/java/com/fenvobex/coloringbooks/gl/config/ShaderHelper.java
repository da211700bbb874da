/*
 * Turns GLSL source text into a linked GL program id: both shaders compile first, are attached,
 * and the program is linked, with any failing step stopping with an exception. All calls need the
 * current GL context.
 */
package com.fenvobex.coloringbooks.gl.config;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles and links shader programs on the GL thread. A compile or link error throws with GL's
 * log; with Config.ENABLED the linked program is also validated and the result logged.
 */
public class ShaderHelper {

    private static final String TAG = "ShaderHelper";

    /**
     * Compile errors surface from compileShader before linking; link status 0 throws here, so a
     * returned id always belongs to a linked program.
     */
    public static int buildProgram(String vertexShaderSource, String fragmentShaderSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource));
        GLES20.glAttachShader(program,
                compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            throw new IllegalStateException("link: " + GLES20.glGetProgramInfoLog(program));
        }
        // Validation only logs its status and never throws, so a failed validation still returns
        // the program.
        if (Config.ENABLED) {
            GLES20.glValidateProgram(program);
            GLES20.glGetProgramiv(program, GLES20.GL_VALIDATE_STATUS, status, 0);
            Log.v(TAG, "validate status " + status[0]);
        }
        return program;
    }

    /**
     * Returns the shader id only when GL reports a compile status other than 0; otherwise the
     * exception carries the shader's info log.
     */
    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            throw new IllegalStateException("compile: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
