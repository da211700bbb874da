/*
 * Gives the byte width of a 32-bit float for native buffer sizing.
 */
package com.fenvobex.coloringbooks.gl.constants;

public class Sizes {
    public static final int BYTES_PER_FLOAT = 4;
}
