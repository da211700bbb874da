/*
 * Builds a one-bit mask of the outline's line pixels once in init, then each fill reads the
 * drawing's pixels, spreads a scanline flood from the tapped point up to line pixels, writes the
 * pixels back and appends a ColorAction to the given lists. The mask is the only state kept
 * between calls, so init must run before any fill: isLine reads the mask and its size. Because
 * region borders come from the mask alone and never from colours, refilling a recorded point with
 * its recorded colour covers exactly the same pixels again.
 */
package com.fenvobex.coloringbooks.fill;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;

/**
 * Flood-fills the drawing inside the regions bounded by the page's line art. Regions depend only
 * on the line art, so refilling a recorded point with its recorded colour undoes a fill exactly.
 */
public class FillEngine {

    /** Outline pixels more opaque than this are lines: they bound regions and are never filled. */
    private static final int LINE_ALPHA = 0x80;

    /**
     * The one shared engine, so the mask from the most recent init applies to every later fill.
     */
    private static final FillEngine instance = new FillEngine();

    /**
     * Bit i set means the outline pixel at column i % lineWidth, row i / lineWidth is a line.
     */
    private BitSet lines;
    private int lineWidth;
    private int lineHeight;

    public static FillEngine getInstance() {
        return instance;
    }

    /** Keeps a one-bit line mask of the outline; fills work on the bitmap they are handed. */
    public void init(Bitmap outline, Bitmap drawing, int size) {
        lineWidth = outline.getWidth();
        lineHeight = outline.getHeight();
        int[] pixels = new int[lineWidth * lineHeight];
        outline.getPixels(pixels, 0, lineWidth, 0, 0, lineWidth, lineHeight);
        lines = new BitSet(pixels.length);
        for (int i = 0; i < pixels.length; i++) {
            // The unsigned shift leaves the alpha byte as 0..255; alpha 0xC0 (192) marks a line,
            // while alpha exactly 0x80 does not.
            if (pixels[i] >>> 24 > LINE_ALPHA) {
                lines.set(i);
            }
        }
    }

    public void fill(int x, int y, int color, Bitmap drawing, ArrayList<ColorAction> undo) {
        fillWithRedo(x, y, color, drawing, undo, null);
    }

    /**
     * Fills the 4-connected region around (x, y) with color and records (x, y, previous colour)
     * on each list that is not null. A line pixel fills and records nothing.
     */
    public void fillWithRedo(int x, int y, int color, Bitmap drawing, ArrayList<ColorAction> undo,
            ArrayList<ColorAction> redo) {
        if (isLine(x, y)) {
            return;
        }
        int w = drawing.getWidth();
        int h = drawing.getHeight();
        int[] pixels = new int[w * h];
        drawing.getPixels(pixels, 0, w, 0, 0, w, h);
        // Read before any pixel is overwritten; this start colour is what the undo and redo
        // records keep.
        int previous = pixels[y * w + x];
        // Scanline fill: each popped point grows to its open run in the row, and the runs above
        // and below are pushed once each by their first pixel.
        BitSet seen = new BitSet(pixels.length);
        // Starts with room for 256 entries; push doubles the array whenever it is full.
        int[] stack = new int[256];
        int top = 0;
        stack[top++] = y * w + x;
        while (top > 0) {
            int p = stack[--top];
            if (seen.get(p)) {
                continue;
            }
            // Example: with w = 100 and p = 357, rowStart is 300, so the run can only grow within
            // indexes 300..399.
            int rowStart = p - p % w;
            int left = p;
            int right = p;
            // Growth stops only at a line pixel, a pixel already filled or the row's end; colours
            // are not compared, so the whole region is repainted whatever it held.
            while (left > rowStart && isOpen(left - 1, w, seen)) {
                left--;
            }
            while (right < rowStart + w - 1 && isOpen(right + 1, w, seen)) {
                right++;
            }
            boolean above = false;
            boolean below = false;
            for (int i = left; i <= right; i++) {
                pixels[i] = color;
                seen.set(i);
                // i >= w skips the top row; the above flag pushes only the first pixel of each
                // open stretch, so 40 open pixels in a row above add one stack entry, and a line
                // pixel restarts the stretch.
                boolean openAbove = i >= w && isOpen(i - w, w, seen);
                if (openAbove && !above) {
                    stack = push(stack, top++, i - w);
                }
                above = openAbove;
                // i + w < pixels.length skips the bottom row; below tracks the stretches
                // underneath the same way.
                boolean openBelow = i + w < pixels.length && isOpen(i + w, w, seen);
                if (openBelow && !below) {
                    stack = push(stack, top++, i + w);
                }
                below = openBelow;
            }
        }
        // One bulk write after the whole flood, so the bitmap changes only once per fill.
        drawing.setPixels(pixels, 0, w, 0, 0, w, h);
        if (undo != null) {
            undo.add(new ColorAction(x, y, previous));
        }
        if (redo != null) {
            redo.add(new ColorAction(x, y, previous));
        }
    }

    /** Called after the texture upload is queued; the bitmap already holds the fill. */
    public void finishFill() {
    }

    /**
     * Turns the index into x and y with the drawing's width, then looks them up in the mask, where
     * pixels beyond the outline's width or height count as open.
     */
    private boolean isOpen(int p, int w, BitSet seen) {
        return !seen.get(p) && !isLine(p % w, p / w);
    }

    /**
     * May hand back a new, larger array, so callers must reassign it; top is the slot to write,
     * which the callers pass before incrementing.
     */
    private static int[] push(int[] stack, int top, int value) {
        if (top == stack.length) {
            stack = Arrays.copyOf(stack, top * 2);
        }
        stack[top] = value;
        return stack;
    }

    private boolean isLine(int x, int y) {
        return x < lineWidth && y < lineHeight && lines.get(y * lineWidth + x);
    }
}
