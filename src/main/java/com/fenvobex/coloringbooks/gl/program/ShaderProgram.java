package com.fenvobex.coloringbooks.gl.program;

import android.content.Context;
import android.opengl.GLES20;

import com.fenvobex.coloringbooks.gl.config.ShaderHelper;

/**
 * Holds the id of the program that ShaderHelper builds from the two shader sources.
 */
abstract class ShaderProgram {
	
	// Uniform constants
	protected static final String UNIFORM_MATRIX = "u_Matrix";
	protected static final String UNIFORM_TEXTURE_UNIT = "u_TextureUnit";

	// Attribute constants
	protected static final String ATTRIBUTE_POSITION = "a_Position";
	protected static final String ATTRIBUTE_TEXTURE_COORDINATES = "a_TextureCoordinates";

	// Shader program
	protected final int programId;

	protected ShaderProgram(Context context, String vertexShader, String fragmentShader) {
		programId = ShaderHelper.buildProgram(vertexShader, fragmentShader);
	}

	/**
	 * Must run on the thread that owns the GL context.
	 */
	public void useProgram() {
		// Set the current OpenGL shader program to this program.
		GLES20.glUseProgram(programId);
	}
	
	/**
	 * After this, programId no longer names a program, so useProgram() must not follow.
	 */
	public void release() {
		GLES20.glDeleteProgram(programId);
	}
}
