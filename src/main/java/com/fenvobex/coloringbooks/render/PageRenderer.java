/*
 * Renders a coloring page with OpenGL ES 2.0 as three textured quads that share one pan and zoom.
 * The GLSurfaceView callbacks drive it: onSurfaceCreated builds the programs, quads and textures
 * from bitmaps set earlier, onSurfaceChanged builds the projections, and onDrawFrame draws with
 * the current MVP matrices. Callers change the view through setTransform, setTransformWithDrag or
 * drag, and each of these clamps the pan and rebuilds both MVPs. commitDrag folds the pending drag
 * into the offset, and restoreState reloads the view values without rebuilding anything.
 */
package com.fenvobex.coloringbooks.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import com.fenvobex.coloringbooks.blend.LayerCompositor;
import com.fenvobex.coloringbooks.blend.QuadRenderer;
import com.fenvobex.coloringbooks.gl.config.TextureLoader;
import com.fenvobex.coloringbooks.gl.program.BackgroundRenderer;
import com.fenvobex.coloringbooks.gl.program.TextureLayer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the background, then the drawing layer, then the outline layer, all sharing one pan and zoom.
 * Set the three bitmaps before onSurfaceCreated, because textures are built from them only there.
 */
public class PageRenderer implements GLSurfaceView.Renderer {

    /**
     * Handed to the layer, background and texture-loader constructors in onSurfaceCreated.
     */
    private final Context context;

    /**
     * There is one compositor per page layer; onDrawFrame binds each one to its own layer program
     * before drawing it.
     */
    private LayerCompositor outlineCompositor;
    private LayerCompositor drawingCompositor;
    private QuadRenderer backgroundQuad;
    private BackgroundRenderer backgroundRenderer;

    private TextureLayer drawingLayer;
    private TextureLayer outlineLayer;

    /**
     * Texture names from TextureLoader; only index 0 is ever bound, updated or deleted. These are
     * null until onSurfaceCreated runs.
     */
    private int[] outlineTextures;
    private int[] drawingTextures;
    private int[] baseTextures;

    // Matrius de model, MVP i projecció de les capes i del fons.
    // updatePageMatrix i updateBackgroundMatrix recalculen les MVP a partir de la projecció,
    // la translació (offset + drag) i el zoom actuals.
    private final float[] pageModelMatrix = new float[16];
    private final float[] backgroundModelMatrix = new float[16];
    private float[] pageMvpMatrix = new float[16];
    private float[] backgroundMvpMatrix = new float[16];
    private final float[] backgroundProjection = new float[16];
    private final float[] pageProjection = new float[16];

    // variables per calcular l'estat de les matrius en cada moment.
    private float zoom;
    /**
     * Long side divided by short side, so it is at least 1 after onSurfaceChanged (1920×1080 gives
     * about 1.778) and 0 before that.
     */
    private float aspect;
    /**
     * Committed pan, as a fraction of the view's half-width or half-height on each axis;
     * updatePageMatrix multiplies the long-axis part by aspect to turn it into projection units.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Pending pan from drag calls. It is kept apart from the offset so that clampPan can limit it
     * against the offset and commitDrag can fold it in.
     */
    private float dragX = 0;
    private float dragY = 0;

    // mides del viewport
    private int viewWidth;
    private int viewHeight;

    // bitmaps dels quals crearem la textura.
    private Bitmap outlineBitmap;
    private Bitmap drawingBitmap;
    private Bitmap baseBitmap;

    public PageRenderer(Context context) {
        this.context = context;
        zoom = 1.0f;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.e("onSurfaceCreated", "onSurfaceCreated");
        GLES20.glClearColor(1f, 1f, 1f, 0f);
        // GLSurfaceView calls this again whenever the context is recreated, so every GL object and
        // texture is built anew here from the stored bitmaps.
        this.outlineCompositor = new LayerCompositor();
        this.drawingCompositor = new LayerCompositor();
        this.backgroundQuad = new QuadRenderer();
        this.outlineLayer = new TextureLayer(context);
        this.drawingLayer = new TextureLayer(context);
        this.backgroundRenderer = new BackgroundRenderer(context);
        // Later bitmap setters do not reach these textures. Only the drawing texture can be refreshed
        // afterwards, through updateDrawingBitmap or uploadDrawingBitmap.
        this.outlineTextures = TextureLoader.loadTexture(context, outlineBitmap);
        this.drawingTextures = TextureLoader.loadTexture(context,drawingBitmap);
        this.baseTextures = TextureLoader.loadBaseTexture(context,baseBitmap);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        Log.e("onSurfaceChanged", "onSurfaceChanged");
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        aspect = width > height ? (float) width / height : (float) height / width;
        // Stretching only the long axis to ±aspect makes one unit cover the same number of pixels
        // on both axes, so the page layers keep their shape; a 1080×1920 view, for example, gives
        // y in ±1.778.
        if( width > height)
        {
            Matrix.orthoM(pageProjection,0,-aspect,aspect,-1f,1f,-1f,1f);
        } else
        {
            Matrix.orthoM(pageProjection,0,-1f,1f,-aspect,aspect,-1f,1f);
        }
        // The background's ±1 box always maps onto the whole viewport, so it fills the view
        // whatever the view's shape.
        Matrix.orthoM(backgroundProjection, 0, -1f, 1f, -1f, 1f, -1f, 1f);
        // These are copies, so the MVPs never share storage with the projections. refreshMatrices
        // then overwrites both with projection × model, which applies any view state set before
        // the surface existed.
        pageMvpMatrix = pageProjection.clone();
        backgroundMvpMatrix = backgroundProjection.clone();
        refreshMatrices();
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // Opaque white every frame, replacing the transparent clear color set in onSurfaceCreated.
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Each layer follows the same order: make its program current, set its MVP and texture,
        // bind the quad's attributes to that program, then draw. Only the background uses the ±1
        // MVP, so it is not aspect-corrected like the layers drawn over it.
        backgroundRenderer.useProgram();
        backgroundRenderer.setUniforms(backgroundMvpMatrix,this.baseTextures[0]);

        backgroundQuad.bindAttributes(backgroundRenderer);
        backgroundQuad.draw(false);
        drawingLayer.useProgram();
        drawingLayer.setUniforms(pageMvpMatrix,this.drawingTextures[0]);
        drawingCompositor.bindAttributes(drawingLayer);
        drawingCompositor.draw(true);

        // The outline reuses the page MVP so both layers stay aligned. It is drawn last, on top of the
        // drawing.
        outlineLayer.useProgram();
        outlineLayer.setUniforms(pageMvpMatrix,this.outlineTextures[0]);
        outlineCompositor.bindAttributes(outlineLayer);
        outlineCompositor.draw(true);

        GLES20.glFlush();
        GLES20.glFinish();

    }

    /**
     * Clamps first so the matrices are built from the limited pan; onSurfaceChanged is its only
     * caller, and the public setters repeat these three calls inline.
     */
    private void refreshMatrices() {
        clampPan();
        updatePageMatrix();
        updateBackgroundMatrix();
    }

    /**
     * Sets the zoom and committed offset but keeps the pending drag, which the clamp may then cut
     * so that offset plus drag stays in range.
     */
    public void setTransform(float zoom, float x, float y) {
        this.zoom = zoom;
        this.offsetX = x;
        this.offsetY = y;
        clampPan();
        updatePageMatrix();
        updateBackgroundMatrix();
    }

    /**
     * Combines setTransform with one drag step. The step is subtracted, so a deltaX of 0.1 moves
     * the total pan by −0.1 before clamping.
     */
    public void setTransformWithDrag(float zoom, float x, float y,float deltaX, float deltaY) {
        this.zoom = zoom;
        this.offsetX = x;
        this.offsetY = y;
        this.dragX -= deltaX;
        this.dragY -= deltaY;
        clampPan();
        updatePageMatrix();
        updateBackgroundMatrix();
    }

    /**
     * Changes only the pending drag, then clamps and rebuilds both MVPs; for example, dragX 0.2
     * with deltaX 0.05 becomes 0.15.
     */
    public void drag(float deltaX, float deltaY) {
        this.dragX -= deltaX;
        this.dragY -= deltaY;
        clampPan();
        updatePageMatrix();
        updateBackgroundMatrix();
    }

    private void clampPan() {
        // The short-axis limit is 1.05·(zoom − 1): zoom 2 allows ±1.05, while zoom 1 gives 0 and
        // pins that axis.
        float MAX_OFFSET_FACTOR = 1.05f;

        // Clamp offsetX and offsetY without clamping drag
        if (viewWidth > viewHeight) {
            // In landscape, y is the short axis. The x limit is 1.05·zoom/aspect − 1.05; for
            // example, aspect 1.778 at zoom 2 gives about 0.131.
            float maxOffset = (zoom * MAX_OFFSET_FACTOR) - MAX_OFFSET_FACTOR;
            float maxOffsetX = ((zoom * MAX_OFFSET_FACTOR ) / aspect) - MAX_OFFSET_FACTOR;
            if(offsetY > maxOffset) offsetY = maxOffset;
            if(offsetY < -1 * maxOffset) offsetY = -1 * maxOffset;
            // At zoom ≤ aspect the x limit would be zero or negative, so the long-axis offset is
            // set to 0 instead.
            if( zoom > aspect) {
                if (offsetX > maxOffsetX) offsetX = maxOffsetX;
                if (offsetX < -1 * maxOffsetX) offsetX = -1 * maxOffsetX;
            } else {
                offsetX = 0;
            }
        } else {
            // Portrait mirrors landscape with the axes swapped: x takes the short-axis limit, and
            // y takes the limit held in maxOffsetX.
            float maxOffset = (zoom * MAX_OFFSET_FACTOR) - MAX_OFFSET_FACTOR;
            float maxOffsetX = ((zoom * MAX_OFFSET_FACTOR ) / aspect) - MAX_OFFSET_FACTOR;
            if(offsetX > maxOffset) offsetX = maxOffset;
            if(offsetX < -1 * maxOffset) offsetX = -1 * maxOffset;
            if( zoom > aspect) {
                if (offsetY > maxOffsetX) offsetY = maxOffsetX;
                if (offsetY < -1 * maxOffsetX) offsetY = -1 * maxOffsetX;
            } else {
                offsetY = 0;
            }
        }

        // Clamp drag so that dragX + offsetX and dragY + offsetY stay within limits
        if (viewWidth > viewHeight) {
            float maxOffset = (zoom * MAX_OFFSET_FACTOR) - MAX_OFFSET_FACTOR;
            float maxOffsetX = ((zoom * MAX_OFFSET_FACTOR ) / aspect) - MAX_OFFSET_FACTOR;
            // Only the drag moves, and the clamped offset is kept. For example, with maxOffset
            // 1.05, offsetY 0.8 and dragY 0.5 sum to 1.3, so dragY becomes 0.25.
            if (dragY + offsetY > maxOffset) dragY = maxOffset - offsetY;
            if (dragY + offsetY < -1 * maxOffset) dragY = -1 * maxOffset - offsetY;
            if( zoom > aspect) {
                if (dragX + offsetX > maxOffsetX) dragX = maxOffsetX - offsetX;
                if (dragX + offsetX < -1 * maxOffsetX) dragX = -1 * maxOffsetX - offsetX;
            } else {
                // The long axis is locked here just as in the offset pass, so any drag on it is
                // dropped.
                dragX = 0;
            }
        } else {
            float maxOffset = (zoom * MAX_OFFSET_FACTOR) - MAX_OFFSET_FACTOR;
            float maxOffsetX = ((zoom * MAX_OFFSET_FACTOR ) / aspect) - MAX_OFFSET_FACTOR;
            if (dragX + offsetX > maxOffset) dragX = maxOffset - offsetX;
            if (dragX + offsetX < -1 * maxOffset) dragX = -1 * maxOffset - offsetX;
            if( zoom > aspect) {
                if (dragY + offsetY > maxOffsetX) dragY = maxOffsetX - offsetY;
                if (dragY + offsetY < -1 * maxOffsetX) dragY = -1 * maxOffsetX - offsetY;
            } else {
                dragY = 0;
            }
        }
    }

    /**
     * The bitmap is only stored; uploadDrawingBitmap or the next onSurfaceCreated moves it to the
     * GPU.
     */
    public void setDrawingBitmap(Bitmap drawingBitmap) {
        this.drawingBitmap = drawingBitmap;
    }

    /**
     * Sets all five values with no clamping and no matrix rebuild. They take effect at the next
     * onSurfaceChanged or transform call, which clamps them at that point.
     */
    public void restoreState(float zoom, float offsetX, float offsetY, float dragX, float dragY) {
        this.zoom = zoom;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.dragX = dragX;
        this.dragY = dragY;
    }

    public void setOutlineBitmap(Bitmap outlineBitmap) {
        this.outlineBitmap = outlineBitmap;
    }

    public void setBaseBitmap(Bitmap baseBitmap) {
        this.baseBitmap = baseBitmap;
    }

    /**
     * Run on the GL thread after onSurfaceCreated, since drawingTextures is not null-checked here.
     * texSubImage2D writes into the existing texture, so the new bitmap must fit within its size.
     */
    public void updateDrawingBitmap(Bitmap newBitmap) {
        this.drawingBitmap = newBitmap;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, drawingTextures[0]);
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, drawingBitmap);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Re-sends the stored drawingBitmap into the existing drawing texture, and does nothing before
     * onSurfaceCreated has made one; run it on the GL thread.
     */
    public void uploadDrawingBitmap() {
        if (drawingTextures != null && drawingTextures.length > 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, drawingTextures[0]);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, drawingBitmap);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    /**
     * Each step has its own try, so a failure in one step, such as a null field before
     * onSurfaceCreated, is logged and the later steps still run.
     */
    public void releaseTextures() {
        // Allibera les textures OpenGL i els recursos de les capes
        try {
            GLES20.glDeleteTextures(1, outlineTextures, 0);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
        try {
            GLES20.glDeleteTextures(1, drawingTextures, 0);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
        try {
            GLES20.glDeleteTextures(1, baseTextures, 0);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
        try {
            outlineLayer.release();
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
        try {
            drawingLayer.release();
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    public float getAspect() {
        return aspect;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getDragX() {
        return dragX;
    }

    public float getDragY() {
        return dragY;
    }

    public float getPanX() {
        return offsetX + dragX;
    }

    public float getPanY() {
        return offsetY + dragY;
    }

    /**
     * Leaves the total pan unchanged, so no clamp or rebuild is needed; for example, offsetX 0.3
     * with dragX −0.1 becomes 0.2 and 0.
     */
    public void commitDrag() {
        this.offsetX += dragX;
        this.offsetY += dragY;
        dragY = 0;
        dragX = 0;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * The model is translate(pan) then scale(zoom), so vertices are zoomed about the quad's origin
     * and then shifted. The long-axis pan is multiplied by aspect (0.131 × 1.778 ≈ 0.233) because
     * that axis spans ±aspect. The MVP is projection × model.
     */
    private void updatePageMatrix() {
        Matrix.setIdentityM(pageModelMatrix, 0);
        float[] tempMatrix = pageProjection.clone();
        if( viewWidth > viewHeight)
        {
            Matrix.translateM(pageModelMatrix, 0, (dragX + offsetX) * aspect, dragY + offsetY, 0f);
        } else
        {
            Matrix.translateM(pageModelMatrix, 0, dragX + offsetX, (dragY + offsetY) * aspect, 0f);
        }
        if( viewWidth > viewHeight)
        {
            Matrix.scaleM(pageModelMatrix, 0, zoom, zoom, 0);
        } else
        {
            Matrix.scaleM(pageModelMatrix,0,zoom,zoom,0);
        }
        // multiplyMM leaves the result undefined when it overlaps an input, which is why a
        // separate array is used before the copy.
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, tempMatrix, 0, pageModelMatrix, 0);
        System.arraycopy(result, 0, tempMatrix, 0, result.length);
        this.pageMvpMatrix = tempMatrix;
    }

    /**
     * Same steps as updatePageMatrix, but with the ±1 projection, so the pan is used unscaled.
     */
    private void updateBackgroundMatrix() {
        Matrix.setIdentityM(backgroundModelMatrix, 0);
        float[] tempMatrix = backgroundProjection.clone();
        if( viewWidth > viewHeight)
        {
            // Both branches use the raw pan, which moves the background by the same share of the
            // screen as the page. In landscape, a pan x of 0.131 is 0.233 of ±1.778 for the page
            // and 0.131 of ±1 here, both 0.131 of the half-width.
            Matrix.translateM(backgroundModelMatrix, 0, dragX + offsetX, dragY + offsetY, 0f);
        } else
        {
            Matrix.translateM(backgroundModelMatrix, 0, dragX + offsetX, dragY + offsetY, 0f);
        }
        if( viewWidth > viewHeight)
        {
            Matrix.scaleM(backgroundModelMatrix, 0, zoom, zoom, 0);
        } else
        {
            Matrix.scaleM(backgroundModelMatrix,0,zoom,zoom,0);
        }
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, tempMatrix, 0, backgroundModelMatrix, 0);
        System.arraycopy(result, 0, tempMatrix, 0, result.length);
        this.backgroundMvpMatrix = tempMatrix;
    }
}
