package com.fenvobex.coloringbooks.gl.buffer;

import static com.fenvobex.coloringbooks.gl.constants.Sizes.BYTES_PER_FLOAT;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Keeps vertex data in direct, native-ordered memory, which client-side GLES20 attribute pointers
 * read from.
 */
public class VertexBuffer {
    private final FloatBuffer buffer;

    public VertexBuffer(float[] vertexData) {
        // Allocate a direct block of memory on the native heap,
        // size in bytes is equal to vertexData.length * BYTES_PER_FLOAT.
        // BYTES_PER_FLOAT is equal to 4, since a float is 32-bits, or 4 bytes.
        FloatBuffer floatBuffer =
            ByteBuffer
            .allocateDirect(vertexData.length * BYTES_PER_FLOAT)
            // Floats can be in big-endian or little-endian order.
            // We want the same as the native platform.
            .order(ByteOrder.nativeOrder())
            // Give us a floating point view on this byte buffer.
            .asFloatBuffer();

        // Transfer data from the Dalvik heap (vertexData) to 
        // the native heap (FloatBuffer).
        floatBuffer.put(vertexData);

        // Store the result
        this.buffer = floatBuffer;
    }

    /**
     * bufferPosition counts floats because it sets a FloatBuffer position, while dataStrideBytes
     * counts bytes. GL reads from the buffer's current position, so the position has to be set
     * before the pointer call.
     */
    public void bindAttribute(int bufferPosition, int attributeLocation, int componentsCount, int dataStrideBytes) {
        // Move the floatBuffer to the first component of the attribute
        ((Buffer) buffer).position(bufferPosition);

        // Pass floatBuffer to OpenGL
        GLES20.glVertexAttribPointer(
            attributeLocation, 
            componentsCount,
            GLES20.GL_FLOAT, 
            false,
            dataStrideBytes, 
            buffer);

        // Enable the attribute
        GLES20.glEnableVertexAttribArray(attributeLocation);

        // Make sure we reset the position of the 'pointer' within our bigger buffer
        ((Buffer) buffer).position(0);
    }
}
