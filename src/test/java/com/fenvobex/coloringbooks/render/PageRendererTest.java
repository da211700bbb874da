/*
 * Runs a PageRenderer through its surface lifecycle in order. The bitmaps are set, the surface is
 * created and sized, one frame is drawn, the drawing texture is uploaded again and the textures
 * are released. The GL10 and EGLConfig arguments are passed as null.
 */
package com.fenvobex.coloringbooks.render;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Robolectric's GLES20 draws nothing: this runs the renderer's GL calls end to end. */
@RunWith(RobolectricTestRunner.class)
public class PageRendererTest {

    @Test
    public void buildsItsProgramsAndTexturesAndDrawsAFrame() {
        PageRenderer renderer = new PageRenderer(RuntimeEnvironment.getApplication());
        renderer.setDrawingBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        renderer.setOutlineBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        renderer.setBaseBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
        renderer.uploadDrawingBitmap();
        renderer.releaseTextures();
        // The aspect is height over width: 1920 / 1080 ≈ 1.778.
        assertEquals(1920f / 1080f, renderer.getAspect(), 1e-6f);
    }
}
