/*
 * Shared constants capping image width and height at 1024 each.
 */
package com.fenvobex.coloringbooks.limits;

public class ImageLimits {
    public static final int MAX_WIDTH = 1024;
    public static final int MAX_HEIGHT = 1024;
}
