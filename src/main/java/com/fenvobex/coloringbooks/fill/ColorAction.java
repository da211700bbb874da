/*
 * Mutable record kept in the undo and redo lists; FillEngine stores the tapped point and the
 * colour that pixel held before the fill.
 */
package com.fenvobex.coloringbooks.fill;

/**
 * One recorded fill: the tapped pixel and the colour that fills its region back.
 */
public class ColorAction {

    public int x;
    public int y;
    public int color;

    public ColorAction(int x, int y, int color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }
}
