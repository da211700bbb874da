package com.fenvobex.coloringbooks.blend;

import static com.fenvobex.coloringbooks.gl.constants.Sizes.BYTES_PER_FLOAT;

import android.opengl.GLES20;

import com.fenvobex.coloringbooks.gl.buffer.VertexBuffer;
import com.fenvobex.coloringbooks.gl.program.TextureLayer;

public class QuadRenderer {
	
    private static final int POSITION_COMPONENTS = 2;
    private static final int TEXTURE_COMPONENTS = 2;
    /**
     * Four floats per vertex at 4 bytes each gives a 16-byte stride.
     */
    private static final int STRIDE_BYTES = (POSITION_COMPONENTS + TEXTURE_COMPONENTS) * BYTES_PER_FLOAT;

	// Per X, Y, S, T
	// Drawn as a triangle fan: the center first, then the corners,
	// ending on the first corner again to close the fan.
	private static final float[] QUAD_VERTICES = {
		// center
		 0.0f,  0.0f,  8.0f,  8.0f,

		// corners
		-1.2f, -1.2f,  0.0f, 16.0f,
		 1.2f, -1.2f, 16.0f, 16.0f,
		 1.2f,  1.2f, 16.0f,  0.0f,
		-1.2f,  1.2f,  0.0f,  0.0f,
		-1.2f, -1.2f,  0.0f, 16.0f,
	};

    private final VertexBuffer vertexBuffer;

    public QuadRenderer() {
		this.vertexBuffer = new VertexBuffer(QUAD_VERTICES);
	}
	
	public void bindAttributes(TextureLayer textureLayer) {
		vertexBuffer.bindAttribute(
			0, 
			textureLayer.getPositionAttributeLocation(),
			POSITION_COMPONENTS, 
			STRIDE_BYTES);
		// Texture coordinates follow X and Y, so they start at float offset 2 of each vertex.
		vertexBuffer.bindAttribute(
			POSITION_COMPONENTS, 
			textureLayer.getTextureCoordinatesAttributeLocation(),
			TEXTURE_COMPONENTS, 
			STRIDE_BYTES);
	}
	
	public void draw(boolean blend) {
		if(blend){
			GLES20.glEnable(GLES20.GL_BLEND);
			// The source colour is added unscaled, so this blend expects premultiplied-alpha
			// colours.
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		// 6 is from the QUAD_VERTICES size (24 / 4)
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 6);
		
		// Blending is turned off again so later draws are not blended.
		if(blend){
			GLES20.glDisable(GLES20.GL_BLEND);
		}
	}
}
