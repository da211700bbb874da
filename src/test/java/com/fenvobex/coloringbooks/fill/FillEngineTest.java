package com.fenvobex.coloringbooks.fill;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FillEngineTest {

    private final ArrayList<ColorAction> undo = new ArrayList<>();
    private final ArrayList<ColorAction> redo = new ArrayList<>();
    private final Bitmap drawing = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
    private final FillEngine engine = FillEngine.getInstance();

    /** Line art: the border of the square 5..14, black on transparent. */
    private void initWithSquare() {
        Bitmap outline = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int i = 5; i <= 14; i++) {
            outline.setPixel(i, 5, Color.BLACK);
            outline.setPixel(i, 14, Color.BLACK);
            outline.setPixel(5, i, Color.BLACK);
            outline.setPixel(14, i, Color.BLACK);
        }
        engine.init(outline, drawing, 20);
    }

    @Test
    public void fillStaysInsideItsRegionAndALineFillsNothing() {
        initWithSquare();
        engine.fill(10, 10, Color.RED, drawing, undo);
        assertEquals(Color.RED, drawing.getPixel(6, 6));
        assertEquals(Color.RED, drawing.getPixel(13, 13));
        assertEquals(0, drawing.getPixel(5, 10));
        assertEquals(0, drawing.getPixel(4, 10));
        assertEquals(0, drawing.getPixel(0, 0));

        engine.fill(0, 0, Color.BLUE, drawing, undo);
        assertEquals(Color.BLUE, drawing.getPixel(19, 19));
        assertEquals(Color.RED, drawing.getPixel(10, 10));
        assertEquals(0, drawing.getPixel(14, 14));

        engine.fill(14, 8, Color.GREEN, drawing, undo);
        assertEquals(2, undo.size());
        assertEquals(0, drawing.getPixel(14, 8));
        assertEquals(Color.RED, drawing.getPixel(13, 8));
    }

    /** Undo and redo as both coloring fragments drive them. */
    @Test
    public void undoRestoresThePreviousColourAndRedoReappliesIt() {
        initWithSquare();
        engine.fill(10, 10, Color.RED, drawing, undo);
        engine.fill(7, 12, Color.BLUE, drawing, undo);
        assertEquals(Color.BLUE, drawing.getPixel(10, 10));

        ColorAction action = undo.remove(undo.size() - 1);
        engine.fillWithRedo(action.x, action.y, action.color, drawing, null, redo);
        assertEquals(Color.RED, drawing.getPixel(12, 6));
        action = undo.remove(undo.size() - 1);
        engine.fillWithRedo(action.x, action.y, action.color, drawing, null, redo);
        assertEquals(0, drawing.getPixel(12, 6));

        action = redo.remove(redo.size() - 1);
        engine.fill(action.x, action.y, action.color, drawing, undo);
        assertEquals(Color.RED, drawing.getPixel(12, 6));
        action = redo.remove(redo.size() - 1);
        engine.fill(action.x, action.y, action.color, drawing, undo);
        assertEquals(Color.BLUE, drawing.getPixel(12, 6));
        assertEquals(2, undo.size());
        assertEquals(0, drawing.getPixel(0, 0));
    }
}
