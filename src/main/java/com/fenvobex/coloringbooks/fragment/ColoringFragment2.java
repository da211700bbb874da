/*
 * Runs a coloring screen for one page. onCreate reads the page's extras, loads the outline and
 * either a saved or a blank transparent drawing layer from the private "coloringbook" directory,
 * and prepares FillEngine and the gesture detectors. onActivityCreated gives those bitmaps to a
 * PageRenderer on a GL surface and wires touch, buttons, the three recent-colour slots and the
 * palette pager. A tap is turned into normalized device coordinates, then into a bitmap pixel,
 * filled through FillEngine into undoStack, and its texture is re-uploaded on the GL thread with
 * queueEvent. Done, or a confirmed quit, saves the drawing on a thread and, once storage
 * permission is held, ShareImageTask exports drawing plus outline as a PNG and opens the next
 * activity.
 */
package com.fenvobex.coloringbooks.fragment;

import app.databinding.FragmentColoring2Binding;
import app.databinding.LayoutBottomLeftHandBinding;
import app.databinding.LayoutBottomRightHandBinding;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.AdultColoringBookAplication;
import com.fenvobex.coloringbooks.fill.ColorAction;
import com.fenvobex.coloringbooks.fill.FillEngine;
import com.fenvobex.coloringbooks.activity.FilterActivity;
import com.fenvobex.coloringbooks.activity.ShareActivity2;
import com.fenvobex.coloringbooks.adapter.TabPagerAdapter;
import com.fenvobex.coloringbooks.palette.ColorPalette;
import com.fenvobex.coloringbooks.dialog.ConfirmDialog;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.render.PageRenderer;
import com.fenvobex.coloringbooks.ui.ResumeAwareFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several callbacks below go through runWhenResumed, which this class inherits from
 * ResumeAwareFragment because no such method is declared here.
 */
public class ColoringFragment2 extends ResumeAwareFragment{

    //Fragment fields

    int imageSize;
    /**
     * Line art decoded from the file named fileName. It is handed to FillEngine and the renderer
     * and drawn last in the export, so it sits above the colours. It stays unset if opening the
     * file throws an IOException.
     */
    public Bitmap outlineBitmap;
    /**
     * Mutable ARGB_8888 colour layer that every fill, undo and redo writes into. saveDrawing
     * stores it as "color" + fileName, the same path onCreate reads when newDrawing is false.
     */
    private Bitmap drawingBitmap;
    /**
     * Decoded from R.drawable.bg and given to the renderer as its base layer. It is not part of
     * the saved or exported images.
     */
    private Bitmap backgroundBitmap;

    /**
     * ARGB colour used by the next tap fill. selectSlot, selectColor and colorSelectListener each
     * leave it equal to the colour of slot 1.
     */
    private int currentColor;
    /**
     * Page name from the "filename" extra. It names the outline file, the "color"-prefixed drawing
     * file, the exported PNG and the extra passed to the next activity.
     */
    String fileName;
    /**
     * From the "newColor" extra. When true, the drawing layer starts blank instead of being read
     * from disk.
     */
    boolean newDrawing;

    /**
     * History of fills made through FillEngine.fill. Being non-empty is also what lets saveDrawing
     * write, lets composeImage export and makes openShareScreen choose FilterActivity.
     */
    private ArrayList<ColorAction> undoStack;
    /**
     * Filled by fillWithRedo during undo and drained by redo. fillAtTouch clears it, so after any
     * new tap fill nothing can be redone.
     */
    private ArrayList<ColorAction> redoStack;

    /**
     * Handles taps and one-finger drags. The touch listener feeds it only while no pinch is in
     * progress.
     */
    private GestureDetectorCompat gestureDetector;
    private ScaleGestureDetector scaleDetector;

    private AppPreferences preferences;

    /**
     * Read from getRightHanded and written back through setRightHanded. When true, the left-hand
     * bottom layout is the one attached.
     */
    private boolean leftHanded;

    /**
     * Index of the page shown in the palette pager. The same number picks the title in
     * updatePaletteTitle.
     */
    private int currentPage;

    /**
     * Slots 1 to 3 hold the three recent colours as (palette, index) pairs that colorForSlot
     * resolves. Slot 1 is the active colour.
     */
    private int slot1Palette;
    private int slot2Palette;
    private int slot3Palette;

    /**
     * Starting indices into palette 0 for the three slots.
     */
    private int slot1Index;
    private int slot2Index;
    private int slot3Index;

    /**
     * Last (palette, index) pair chosen in the pager. It is passed to the TabPagerAdapter
     * constructor.
     */
    private int selectedPalette;
    private int selectedIndex;

    /**
     * Logical open state of the palette panel. It is set before the show animation and cleared at
     * the start of the hide animation, so it can be false while the panel is still VISIBLE.
     */
    private boolean panelVisible;
    /**
     * Set while a show or hide animation runs, so a second one cannot start. It is cleared only by
     * the completion runnables and by onActivityCreated.
     */
    private boolean animating;
    /**
     * Cumulative zoom, clamped by onScale to the range 1 to 16.5. fillAtTouch uses it to work out
     * how much of the image is visible.
     */
    private float zoomScale = 1.0f;

    /**
     * Shared FillEngine instance, initialised in onCreate with this page's outline, drawing and
     * size.
     */
    private FillEngine fillEngine;
    /**
     * Most recent export task. Starting a new export cancels the previous one if it is still
     * uncancelled.
     */
    private ShareImageTask shareTask;

    /**
     * Non-null only while the loading dialog is showing, so showLoading never stacks a second
     * dialog.
     */
    private ProgressDialog loadingDialog;

    //Binding objects
    private LayoutBottomLeftHandBinding leftHandBinding;
    /**
     * Both hand layouts are inflated once and kept, but only one is attached to bottomContainer at
     * a time. Colours and listeners are applied to both, so a swap needs no rebinding.
     */
    private LayoutBottomRightHandBinding rightHandBinding;
    private FragmentColoring2Binding binding;

    // UI
    private TabPagerAdapter pagerAdapter;

    // GLES fields
    private PageRenderer renderer;
    /**
     * Set only after setRenderer. Until then, onPause and onResume do not forward to the surface.
     */
    private boolean rendererReady = false;

    // State
    private float baseZoom = 1.0f;

    /**
     * Pan and drag values that onPause copies from the renderer and onActivityCreated gives back
     * through restoreState. Because the instance is retained, they survive recreation of the
     * activity.
     */
    private class ViewportState {
        float panX = 0;
        float panY = 0;
        float dragX = 0;
        float dragY = 0;
    }

    private ViewportState viewport = new ViewportState();

    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained fragment keeps this object, with its bitmaps, stacks, slots and viewport,
        // across activity recreation, and onCreate does not run again. Only the view-level setup
        // in onCreateView and onActivityCreated repeats.
        setRetainInstance(true);

        fileName = getActivity().getIntent().getExtras().getString("filename");
        imageSize = getActivity().getIntent().getExtras().getInt("widthimage");
        newDrawing = getActivity().getIntent().getExtras().getBoolean("newColor");
        preferences = new AppPreferences(getActivity());
        // The pictures count goes up by one each time a page is opened here.
        preferences.setPicturesCount( preferences.getPicturesCount() + 1L );
        leftHanded = preferences.getRightHanded();

        panelVisible = false;
        currentPage = 0;
        slot1Palette = 0;
        slot2Palette = 0;
        slot3Palette = 0;
        slot1Index = 13;
        slot2Index = 3;
        slot3Index = 19;

        selectedPalette = 0;
        selectedIndex = 0;

        // A new page starts fully transparent, so nothing covers the outline or background until a
        // fill is made.
        if (newDrawing) {
            drawingBitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
            drawingBitmap.eraseColor(Color.TRANSPARENT);
        } else {
            ContextWrapper cw = new ContextWrapper(getContext());
            File directory = cw.getDir("coloringbook", Context.MODE_PRIVATE);
            File drawingFile = new File(directory, "color" + fileName);
            // inMutable asks the decoder for a bitmap whose pixels can be changed, because this
            // same object is the layer every fill writes into.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inMutable = true;

            try {
                FileInputStream in = new FileInputStream(drawingFile);
                drawingBitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (Exception e) {
                drawingBitmap = Bitmap.createBitmap( imageSize, imageSize, Bitmap.Config.ARGB_8888);
                drawingBitmap.eraseColor(Color.TRANSPARENT);
            }
        }

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inScaled = false;

        // Para la imagenBitmap
        ContextWrapper cw = new ContextWrapper(getContext());
        File directory = cw.getDir("coloringbook", Context.MODE_PRIVATE);
        // The outline file is named plainly fileName, while the drawing layer in the same
        // directory carries the "color" prefix.
        File outlineFile = new File(directory, fileName);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            FileInputStream in = new FileInputStream(outlineFile);
            outlineBitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Para la backgroundBitmap
        BitmapFactory.Options backgroundOptions = new BitmapFactory.Options();
        // inScaled false keeps the resource at its pixel size instead of scaling it to the screen
        // density.
        backgroundOptions.inScaled = false;
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg, backgroundOptions);

        fillEngine = FillEngine.getInstance();
        // This must come after both bitmaps are loaded, because FillEngine receives the objects
        // that exist at this point.
        fillEngine.init(this.outlineBitmap, this.drawingBitmap, this.imageSize);
        undoStack = new ArrayList<>();
        redoStack = new ArrayList<>();

        gestureDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap to normalized device coordinates: x runs from -1 at the left to
                // 1 at the right, and y is flipped so 1 is the top. On a 1080-pixel-wide view, a
                // tap at x 270 gives 270/1080·2 − 1 = −0.5.
                float x = (e.getX() / binding.surfaceView.getWidth()) * 2f - 1f;
                float y = -((e.getY() / binding.surfaceView.getHeight()) * 2f - 1f);
                // The touch listener starts hidePanel before this runs, but the panel stays
                // VISIBLE until its animation ends. So a tap that closes the panel does not also
                // fill.
                if (binding.palettePanel.getVisibility() != View.VISIBLE) {
                    fillAtTouch(x, y);
                }
                return true;
            }

            @Override
            public boolean onScroll(final MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the previous position minus the current one, scaled by 2
                // because the view spans two NDC units. A 50-pixel drag to the right on a
                // 1000-pixel view gives dx = −0.1; y is negated to match the flipped axis.
                final float dx = (distanceX / binding.surfaceView.getWidth()) * 2f;
                final float dy = -((distanceY / binding.surfaceView.getHeight()) * 2f);
                // The renderer is changed on the GL thread through queueEvent, not from this
                // UI-thread callback.
                binding.surfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        renderer.drag(dx, dy);
                    }
                });
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coloring2, container, false);

        // Both hand layouts are inflated without a parent so either can be added to or removed
        // from bottomContainer later.
        leftHandBinding = DataBindingUtil.inflate(inflater, R.layout.layout_bottom_left_hand, null, false);
        rightHandBinding = DataBindingUtil.inflate(inflater, R.layout.layout_bottom_right_hand, null, false);

        if (leftHanded) {
            binding.bottomContainer.addView(leftHandBinding.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            binding.bottomContainer.addView(rightHandBinding.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reset for each new view, because only the animation completion runnables clear this
        // flag.
        animating = false;

        try {
            // Requests an OpenGL ES 2 context. If that throws, the host activity is finished.
            binding.surfaceView.setEGLContextClientVersion(2);
        }catch (Exception e){
            getActivity().finish();
        }

        // A new renderer is built for each view, while the bitmaps and viewport come from the
        // retained fields.
        renderer = new PageRenderer(getActivity());
        // drawingBitmap goes to the drawing slot and the outline to the outline slot. That is why every
        // fill calls uploadDrawingBitmap to refresh the drawing's texture.
        renderer.setDrawingBitmap(drawingBitmap);
        renderer.setOutlineBitmap(outlineBitmap);
        renderer.setBaseBitmap(backgroundBitmap);
        // Restaurar estado si ya existía
        renderer.restoreState(zoomScale,
                viewport.panX,
                viewport.panY,
                viewport.dragX,
                viewport.dragY);

        binding.surfaceView.setRenderer(renderer);

        rendererReady = true;

        scaleDetector = new ScaleGestureDetector(getActivity(), new ScaleListener());
        binding.surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the surface starts closing an open palette panel.
                if (binding.palettePanel.getVisibility() == View.VISIBLE) {
                    hidePanel();
                }

                // The scale detector receives events only when two or more fingers are down.
                if (event.getPointerCount() >= 2) {
                    scaleDetector.onTouchEvent(event);
                }

                // While a pinch is in progress, taps and drags are withheld, so a pinch never
                // fills or pans through the gesture detector.
                if (!scaleDetector.isInProgress()) {
                    gestureDetector.onTouchEvent(event);
                }

                return true;
            }
        });

        // Bottom Buttons
        bindButtons();

        // Bottom Polygons
        bindPaletteButtons();

        // View Pager Setup
        setupPager();

        // This runs after setupPager so pagerAdapter exists when selectSlot calls updateSettings.
        // It sets currentColor and the slot frames for the first time.
        selectSlot(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guardar estado viewport si el renderer existe
        if (renderer != null) {
            // Copies the renderer's offsets and drag so the retained viewport holds them for
            // restoreState when a later view is built.
            viewport.panX = renderer.getOffsetX();
            viewport.panY = renderer.getOffsetY();
            viewport.dragX = renderer.getDragX();
            viewport.dragY = renderer.getDragY();
        }
        if (rendererReady) {
            binding.surfaceView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (rendererReady) {
            binding.surfaceView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (renderer != null) {
            // Textures belong to this view's renderer. onActivityCreated creates a fresh renderer
            // for the next view.
            renderer.releaseTextures();
        }
    }



    /**
     * Zooms around the pinch focus. onScaleBegin records the focus and starting offset, each
     * onScale recomputes the offset for the new zoom and adds how far the focus has moved, and
     * onScaleEnd stores the zoom as the base for the next pinch.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        float focusX = 0;
        float focusY = 0;
        float baseOffsetX = 0;
        float baseOffsetY = 0;

        float lastFocusX, lastFocusY;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            // The focus is converted to normalized device coordinates with y flipped, as for taps.
            float focusYNormalized = detector.getFocusY() / binding.surfaceView.getHeight() * 2f - 1f;
            focusX = detector.getFocusX() / binding.surfaceView.getWidth() * 2f - 1f;
            focusY = -focusYNormalized;
            renderer.commitDrag();
            // Starting offset, divided by baseZoom and negated. onScale adds the zoom shift to it
            // and converts back by multiplying by −zoomScale.
            baseOffsetX = renderer.getOffsetX() / baseZoom * -1;
            baseOffsetY = renderer.getOffsetY() / baseZoom * -1;

            // Float.MAX_VALUE marks that no scale event has been seen yet in this gesture.
            lastFocusX = Float.MAX_VALUE;
            lastFocusY = Float.MAX_VALUE;

            return true;
        }

        @Override
        public boolean onScale(final ScaleGestureDetector detector) {
            zoomScale *= detector.getScaleFactor();
            // Example: a zoom of 16 times a factor of 1.1 gives 17.6, which is clamped to 16.5. A
            // zoom of 1 times 0.8 stays at 1.
            zoomScale = Math.max(1f, Math.min(zoomScale, 16.5f));
            final float zoomProp = zoomScale / baseZoom;
            // Taken together, zoomOffset = |focus| · (1 − 1/zoomProp), with the sign of the focus
            // restored below. A centre focus gives 0, so the view zooms in place. With focusX 0.5
            // and zoomProp 2, focusLeft is 0.5, widthAfterZoom 0.25 and zoomOffsetX 1 − 0.25 − 0.5
            // = 0.25.
            final float focusLeft = 1f - Math.abs(focusX);
            final float focusBot = 1f - Math.abs(focusY);
            final float widthAfterZoom = focusLeft - focusLeft / zoomProp;
            final float heightAfterZoom = focusBot - focusBot / zoomProp;

            float zoomOffsetX = 1 - widthAfterZoom - 1 / zoomProp;
            float zoomOffsetY = 1 - heightAfterZoom - 1 / zoomProp;

            if (focusX < 0) {
                zoomOffsetX *= -1;
            }

            if (focusY < 0) {
                zoomOffsetY *= -1;
            }

            // Continuing the example with baseOffsetX 0 and baseZoom 1, offsetX is 0.25, and
            // setTransform receives a pan of 0.25 · 2 · −1 = −0.5 at zoomScale 2.
            final float offsetX = baseOffsetX + zoomOffsetX / baseZoom;
            final float offsetY = baseOffsetY + zoomOffsetY / baseZoom;
            // The current focus, with y not flipped here. The flip is applied when dragY is passed
            // to setTransform.
            float scaleFocusX = (detector.getFocusX() / binding.surfaceView.getWidth()) * 2f - 1f;
            float scaleFocusY = (detector.getFocusY() / binding.surfaceView.getHeight()) * 2f - 1f;
            // The drag is the previous focus minus the current one, so moving both fingers while
            // pinching also pans the image.
            float dragX = lastFocusX - scaleFocusX;
            float dragY = lastFocusY - scaleFocusY;
            // No drag on the first scale event of a gesture
            if (lastFocusX == Float.MAX_VALUE || lastFocusY == Float.MAX_VALUE) {
                dragY = 0;
                dragX = 0;
            }
            lastFocusX = scaleFocusX;
            lastFocusY = scaleFocusY;
            setTransform(zoomScale, offsetX * zoomScale * -1, offsetY * zoomScale * -1, dragX, dragY * -1);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            baseZoom = zoomScale;
            focusX = 0;
            focusY = 0;
        }
    }

    private void fillAtTouch(float eventX, float eventY) {
        // A new fill starts a new branch of history, so earlier undone fills can no longer be
        // redone.
        if (redoStack != null) {
            redoStack.clear();
        }

        double renderOriginX = renderer.getPanX();
        double renderOriginY = renderer.getPanY();
        double edgeOffsetX, edgeOffsetY;

        // The view's longer axis is scaled by the renderer aspect. edgeOffset is the offset of the
        // visible edge from the image edge, measured in visible half-widths.
        if (renderer.getViewWidth() > renderer.getViewHeight()) {
            // The two branches on each axis give the same value: edgeOffsetX = k − 1 − panX and
            // edgeOffsetY = k − 1 + panY, where k is zoomScale on one axis and zoomScale divided
            // by the aspect on the other.
            if (renderOriginX > 0) {
                edgeOffsetX = zoomScale / renderer.getAspect() - 1.0 - renderOriginX;
            } else {
                edgeOffsetX = zoomScale / renderer.getAspect() - 1.0 + (-1 * renderOriginX);
            }

            if (renderOriginY > 0) {
                edgeOffsetY = zoomScale - 1.0 + renderOriginY;
            } else {
                edgeOffsetY = zoomScale - 1.0 - (-1 * renderOriginY);
            }
        } else {
            if (renderOriginX > 0) {
                edgeOffsetX = zoomScale - 1.0 - renderOriginX;
            } else {
                edgeOffsetX = zoomScale - 1.0 + (-1 * renderOriginX);
            }
            if (renderOriginY > 0) {
                edgeOffsetY = zoomScale / renderer.getAspect() - 1.0 + renderOriginY;
            } else {
                edgeOffsetY = zoomScale / renderer.getAspect() - 1.0 - (-1 * renderOriginY);
            }

        }

        double pixelsPerUnitX, pixelsPerUnitY;
        if (renderer.getViewWidth() > renderer.getViewHeight()) {
            // Image pixels per NDC unit on each axis. The visible span is 2 units divided by the
            // axis zoom, and it covers imageSize divided by that zoom pixels.
            pixelsPerUnitX = imageSize / (zoomScale / renderer.getAspect() * 2.0);
            pixelsPerUnitY = imageSize / (zoomScale * 2.0);
        } else {
            pixelsPerUnitX = imageSize / (zoomScale * 2.0);
            pixelsPerUnitY = imageSize / (zoomScale / renderer.getAspect() * 2.0);
        }

        long pixelX, pixelY;

        // Maps a tap to a bitmap pixel. Portrait example: imageSize 1000 and zoom 2 give
        // pixelsPerUnitX 250 and, with panX 0, edgeOffsetX 1. A centre tap (eventX 0) gives 250·1 +
        // 250·1 = 500, and a left-edge tap (eventX -1) gives 250, so at zoom 2 the visible span is
        // pixels 250 to 750.
        pixelX = Math.round((pixelsPerUnitX * (edgeOffsetX)) + (pixelsPerUnitX * (1.0 + eventX)));
        pixelY = Math.round((pixelsPerUnitY * (edgeOffsetY)) + (pixelsPerUnitY * (1.0 + (-1.0 * eventY))));

        // Taps outside the image bounds are ignored.
        if (pixelX >= 0 && pixelX < imageSize && pixelY >= 0 && pixelY < imageSize) {
            // If the tapped pixel already has the current colour, the fill is skipped, so no entry
            // is added to undoStack.
            if (drawingBitmap.getPixel((int) pixelX, (int) pixelY) != currentColor) {

                // The fill writes into drawingBitmap on the UI thread. Only the texture upload is
                // queued to the GL thread, and finishFill is called right after queuing it.
                fillEngine.fill((int)pixelX, (int)pixelY, currentColor,drawingBitmap, undoStack);

                binding.surfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        renderer.uploadDrawingBitmap(); // sube la textura al renderer
                    }
                });

                fillEngine.finishFill();
            }

        }
    }

    private void setTransform(final float scale, final float panX, final float panY, final float dragX, final float dragY) {
        // The transform is applied on the GL thread so the renderer is only changed where it
        // draws.
        binding.surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.setTransformWithDrag(scale, panX, panY, dragX, dragY);
            }
        });

        binding.surfaceView.invalidate(); // fuerza redraw
    }

    private void bindButtons() {
        binding.undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runWhenResumed(new Runnable() {
                    @Override
                    public void run() {
                        // Undo is ignored before the scale detector exists and while a pinch is in
                        // progress.
                        if (scaleDetector == null || scaleDetector.isInProgress()) {
                            return;
                        }
                        if (undoStack != null && undoStack.size() > 0) {
                            // Takes the most recent action and refills at its pixel with its
                            // colour. fillWithRedo gets null in place of an undo list and records
                            // into redoStack.
                            ColorAction action = undoStack.remove(undoStack.size() - 1);
                            fillEngine.fillWithRedo(action.x, action.y, action.color,drawingBitmap, null, redoStack);

                            binding.surfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    renderer.uploadDrawingBitmap();
                                }
                            });
                            fillEngine.finishFill();
                        }
                    }
                });
            }
        });

        binding.redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runWhenResumed(new Runnable() {
                    @Override
                    public void run() {
                        if (scaleDetector == null || scaleDetector.isInProgress()) {
                            return;
                        }
                        if (redoStack != null && redoStack.size() > 0) {
                            ColorAction action = redoStack.remove(redoStack.size() - 1);
                            // Redo refills from the popped action through the same fill used for
                            // taps, so it is recorded in undoStack again.
                            fillEngine.fill(action.x, action.y, action.color, drawingBitmap, undoStack);

                            binding.surfaceView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    renderer.uploadDrawingBitmap();
                                }
                            });
                            fillEngine.finishFill();
                        }
                    }
                });
            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runWhenResumed(new Runnable() {
                    @Override
                    public void run() {
                        showQuitDialog();
                    }
                });
            }
        });

        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done saves the colour layer and then starts the export. Unlike undo, redo and
                // close, it is not routed through runWhenResumed.
                saveDrawing();
                saveAndShare();
            }
        });
    }

    private void saveDrawing() {
        // Nothing is written unless a fill was made in this fragment instance, so reopening a page
        // and leaving unchanged keeps the saved file as it is.
        if (undoStack == null || undoStack.isEmpty()) {
            return;
        }
        final ContextWrapper cw = new ContextWrapper(getContext());
        final File directory = cw.getDir("coloringbook", Context.MODE_PRIVATE);

        // Compression runs on a plain background thread. The PNG goes to "color" + fileName, the
        // file onCreate reloads, and only after writing is the page recorded in preferences.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                File drawingFile = new File(directory, "color" + fileName);
                try {
                    outputStream = new FileOutputStream(drawingFile);
                    drawingBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    preferences.addColoredPage(fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    private void bindPaletteButtons() {
        // Each swap button flips the flag, stores it, and replaces the bottom content with the
        // other layout. The left layout's button shows the right layout, and the right layout's
        // button shows the left.
        leftHandBinding.swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftHanded = !leftHanded;
                preferences.setRightHanded(leftHanded);
                binding.bottomContainer.removeAllViews();
                binding.bottomContainer.addView(rightHandBinding.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        });

        rightHandBinding.swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftHanded = !leftHanded;
                preferences.setRightHanded(leftHanded);
                binding.bottomContainer.removeAllViews();
                binding.bottomContainer.addView(leftHandBinding.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        });

        // Both layouts get the same initial slot colours so they match whichever one is attached.
        leftHandBinding.colorPolygon1.setColorFilter(colorForSlot(slot1Palette, slot1Index));
        leftHandBinding.colorPolygon2.setColorFilter(colorForSlot(slot2Palette, slot2Index));
        leftHandBinding.colorPolygon3.setColorFilter(colorForSlot(slot3Palette, slot3Index));

        leftHandBinding.colorPolygon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSlot(0);
            }
        });

        leftHandBinding.colorPolygon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSlot(1);
            }
        });

        leftHandBinding.colorPolygon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSlot(2);
            }
        });

        // The picker button toggles the panel based on its visibility, not on panelVisible.
        leftHandBinding.colorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.palettePanel.getVisibility() == View.VISIBLE) {
                    hidePanel();
                } else {
                    showPanel();
                }
            }
        });

        rightHandBinding.colorPolygon1.setColorFilter(colorForSlot(slot1Palette, slot1Index));
        rightHandBinding.colorPolygon2.setColorFilter(colorForSlot(slot2Palette, slot2Index));
        rightHandBinding.colorPolygon3.setColorFilter(colorForSlot(slot3Palette, slot3Index));

        rightHandBinding.colorPolygon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSlot(0);
            }
        });

        rightHandBinding.colorPolygon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSlot(1);
            }
        });

        rightHandBinding.colorPolygon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSlot(2);
            }
        });

        rightHandBinding.colorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.palettePanel.getVisibility() == View.VISIBLE) {
                    hidePanel();
                } else {
                    showPanel();
                }
            }
        });
    }

    /**
     * Makes the chosen slot the active one by swapping it with slot 1. The chosen slot's polygon
     * takes the old current colour. Example: slots (0,13),(0,3),(0,19) and selectSlot(1) give slot
     * 1 (0,3) and slot 2 (0,13). Slot 0 only re-reads its colour.
     */
    private void selectSlot(int slot) {
        if (slot == 0) {
            currentColor = colorForSlot(slot1Palette, slot1Index);
        } else if (slot == 1) {
            leftHandBinding.colorPolygon2.setColorFilter(currentColor);
            rightHandBinding.colorPolygon2.setColorFilter(currentColor);
            currentColor = colorForSlot(slot2Palette, slot2Index);
            leftHandBinding.colorPolygon1.setColorFilter(currentColor);
            rightHandBinding.colorPolygon1.setColorFilter(currentColor);

            int temp;
            temp = slot2Palette;
            slot2Palette = slot1Palette;
            slot1Palette = temp;
            temp = slot2Index;
            slot2Index = slot1Index;
            slot1Index = temp;
        } else {
            leftHandBinding.colorPolygon3.setColorFilter(currentColor);
            rightHandBinding.colorPolygon3.setColorFilter(currentColor);
            currentColor = colorForSlot(slot3Palette, slot3Index);
            leftHandBinding.colorPolygon1.setColorFilter(currentColor);
            rightHandBinding.colorPolygon1.setColorFilter(currentColor);

            int temp;
            temp = slot3Palette;
            slot3Palette = slot1Palette;
            slot1Palette = temp;
            temp = slot3Index;
            slot3Index = slot1Index;
            slot1Index = temp;
        }

        // Slot 1 gets the selected frame. Slots 2 and 3 get the white frame only where
        // isPaletteMarked is true.
        leftHandBinding.colorPolygon1Over.setImageResource(R.drawable.polygon_basic_selected);
        if (isPaletteMarked(slot2Palette, slot2Index)) {
            leftHandBinding.colorPolygon2Over.setImageResource(R.drawable.polygon_basic_white);
        } else {
            leftHandBinding.colorPolygon2Over.setImageDrawable(null);
        }
        if (isPaletteMarked(slot3Palette, slot3Index)) {
            leftHandBinding.colorPolygon3Over.setImageResource(R.drawable.polygon_basic_white);
        } else {
            leftHandBinding.colorPolygon3Over.setImageDrawable(null);
        }

        rightHandBinding.colorPolygon1Over.setImageResource(R.drawable.polygon_basic_selected);
        if (isPaletteMarked(slot2Palette, slot2Index)) {
            rightHandBinding.colorPolygon2Over.setImageResource(R.drawable.polygon_basic_white);
        } else {
            rightHandBinding.colorPolygon2Over.setImageDrawable(null);
        }
        if (isPaletteMarked(slot3Palette, slot3Index)) {
            rightHandBinding.colorPolygon3Over.setImageResource(R.drawable.polygon_basic_white);
        } else {
            rightHandBinding.colorPolygon3Over.setImageDrawable(null);
        }

        // Keeps the pager's selection in step with the new slot 1. During the first call from
        // onActivityCreated the adapter already exists.
        if (pagerAdapter != null) {
            pagerAdapter.updateSettings(slot1Palette, slot1Index);
        }
    }

    /**
     * Acts only while the panel is open. hidePanel clears panelVisible at once, so callbacks
     * during the closing animation are ignored.
     */
    private TabPagerAdapter.SettingsListener colorSelectListener = new TabPagerAdapter.SettingsListener() {
        @Override
        public void onSettingsChanged(int palette, int index) {
            if (panelVisible) {
                selectedPalette = palette;
                selectedIndex = index;
                // selectColor below sets currentColor to the same pair again after moving it into
                // slot 1.
                currentColor = colorForSlot(selectedPalette, selectedIndex);
                selectColor(selectedPalette, selectedIndex);
                hidePanel();

                if (pagerAdapter != null) {
                    // Passes the chosen pair back to the adapter so the pager reflects the new
                    // selection.
                    pagerAdapter.updateSettings(palette, index);
                }
            }
        }
    };

    /**
     * Pushes the chosen colour into slot 1 and shifts the others down. The old slot 3 is dropped.
     * Choosing A with slots B,C,D gives A,B,C. Nothing removes duplicates, so choosing the colour
     * already in slot 1 puts it in slots 1 and 2.
     */
    private void selectColor(int palette, int index) {
        slot3Palette = slot2Palette;
        slot3Index = slot2Index;
        slot2Palette = slot1Palette;
        slot2Index = slot1Index;
        slot1Palette = palette;
        slot1Index = index;

        currentColor = colorForSlot(slot1Palette, slot1Index);

        // Both layouts are repainted so either one is correct when it is attached.
        leftHandBinding.colorPolygon1.setColorFilter(currentColor);
        leftHandBinding.colorPolygon1Over.setImageResource(R.drawable.polygon_basic_selected);
        leftHandBinding.colorPolygon2.setColorFilter(colorForSlot(slot2Palette, slot2Index));
        leftHandBinding.colorPolygon3.setColorFilter(colorForSlot(slot3Palette, slot3Index));

        if (isPaletteMarked(slot2Palette, slot2Index)) {
            leftHandBinding.colorPolygon2Over.setImageResource(R.drawable.polygon_basic_white);
        } else {
            leftHandBinding.colorPolygon2Over.setImageDrawable(null);
        }
        if (isPaletteMarked(slot3Palette, slot3Index)) {
            leftHandBinding.colorPolygon3Over.setImageResource(R.drawable.polygon_basic_white);
        } else {
            leftHandBinding.colorPolygon3Over.setImageDrawable(null);
        }

        rightHandBinding.colorPolygon1.setColorFilter(currentColor);
        rightHandBinding.colorPolygon1Over.setImageResource(R.drawable.polygon_basic_selected);
        rightHandBinding.colorPolygon2.setColorFilter(colorForSlot(slot2Palette, slot2Index));
        rightHandBinding.colorPolygon3.setColorFilter(colorForSlot(slot3Palette, slot3Index));

        if (isPaletteMarked(slot2Palette, slot2Index)) {
            rightHandBinding.colorPolygon2Over.setImageResource(R.drawable.polygon_basic_white);
        } else {
            rightHandBinding.colorPolygon2Over.setImageDrawable(null);
        }
        if (isPaletteMarked(slot3Palette, slot3Index)) {
            rightHandBinding.colorPolygon3Over.setImageResource(R.drawable.polygon_basic_white);
        } else {
            rightHandBinding.colorPolygon3Over.setImageDrawable(null);
        }
    }

    private void hidePanel() {
        // A panel that is already GONE, or any running animation, makes this a no-op.
        if (!animating && binding.palettePanel.getVisibility() != View.GONE) {
            animating = true;
            // Cleared before the animation so colorSelectListener ignores picks while the panel
            // slides away.
            panelVisible = false;

            // Slides the panel down from its place by animation_height pixels over 350 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 1 * getResources().getDimensionPixelSize(R.dimen.animation_height));

            animation.setDuration(350);
            // fillAfter is false because the completion runnable sets the panel to GONE anyway.
            animation.setFillAfter(false);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    runWhenResumed(new HideCompletion());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                class HideCompletion implements Runnable {

                    @Override
                    public void run() {
                        binding.palettePanel.setVisibility(View.GONE);
                        animating = false;
                    }

                }
            });

            binding.palettePanel.startAnimation(animation);
        }
    }

    private void showPanel() {
        // Only a running animation blocks this. Calling it while the panel is open replays the
        // slide-in.
        if (!animating) {
            animating = true;
            panelVisible = true;
            // The panel is made VISIBLE before it slides up from animation_height pixels below to
            // its place.
            binding.palettePanel.setVisibility(View.VISIBLE);

            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, 1 * getResources().getDimensionPixelSize(R.dimen.animation_height),
                    Animation.ABSOLUTE, 0.0f);
            animation.setDuration(350);
            // fillAfter keeps the panel at the animation's end position.
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    runWhenResumed(new ShowCompletion());

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                class ShowCompletion implements Runnable {
                    @Override
                    public void run() {
                        animating = false;
                    }
                }
            });

            binding.palettePanel.startAnimation(animation);
        }
    }

    private void setupPager() {
        // The pager opens on the page of slot 1's palette.
        currentPage = slot1Palette;
        // The adapter reports picks through colorSelectListener and starts from the last selected
        // pair.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), colorSelectListener, selectedPalette, selectedIndex);
        binding.palettePager.setAdapter(pagerAdapter);
        binding.palettePager.setCurrentItem(currentPage);

        // The previous button is hidden on the first page and the next button on the last, the
        // same rule as in onPageSelected.
        if (currentPage == 0) {
            binding.previousButton.setVisibility(View.GONE);
        } else {
            binding.previousButton.setVisibility(View.VISIBLE);
        }

        if (currentPage + 1 == binding.palettePager.getAdapter().getCount()) {
            binding.nextButton.setVisibility(View.GONE);
        } else {
            binding.nextButton.setVisibility(View.VISIBLE);
        }

        updatePaletteTitle(currentPage);

        binding.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons move one page with smooth scrolling. onPageSelected then sets
                // currentPage, the arrow buttons and the title again.
                int page = binding.palettePager.getCurrentItem();
                if (page != 0) {
                    binding.palettePager.setCurrentItem(page - 1, true);
                    currentPage = page - 1;
                    updatePaletteTitle(currentPage);
                }
            }
        });
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int page = binding.palettePager.getCurrentItem();
                if (page + 1 != binding.palettePager.getAdapter().getCount()) {
                    binding.palettePager.setCurrentItem(page + 1, true);
                    currentPage = page + 1;
                    updatePaletteTitle(currentPage);
                }
            }
        });
        binding.palettePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    binding.previousButton.setVisibility(View.GONE);
                } else {
                    binding.previousButton.setVisibility(View.VISIBLE);
                }

                if (position + 1 == binding.palettePager.getAdapter().getCount()) {
                    binding.nextButton.setVisibility(View.GONE);
                } else {
                    binding.nextButton.setVisibility(View.VISIBLE);
                }

                updatePaletteTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // After recreation, a panel that was open is shown again by showPanel. Otherwise it starts
        // hidden.
        if (panelVisible) {
            this.showPanel();
        } else {
            binding.palettePanel.setVisibility(View.GONE);
        }
    }

    private void updatePaletteTitle(final int index) {
        runWhenResumed(new Runnable() {
            @Override
            public void run() {
                // Page indices 0 to 9 each have a title. Any other index uses the basic colours
                // title.
                switch (index) {
                    case 0:
                        binding.paletteTitle.setText(getString(R.string.basic_colors));
                        break;
                    case 1:
                        binding.paletteTitle.setText(getString(R.string.flat_colors));
                        break;
                    case 2:
                        binding.paletteTitle.setText(getString(R.string.stone_colors));
                        break;
                    case 3:
                        binding.paletteTitle.setText(getString(R.string.into_dreams));
                        break;
                    case 4:
                        binding.paletteTitle.setText(getString(R.string.ancient));
                        break;
                    case 5:
                        binding.paletteTitle.setText(getString(R.string.flowers));
                        break;
                    case 6:
                        binding.paletteTitle.setText(getString(R.string.beach));
                        break;
                    case 7:
                        binding.paletteTitle.setText(getString(R.string.metal));
                        break;
                    case 8:
                        binding.paletteTitle.setText(getString(R.string.broken_glas));
                        break;
                    case 9:
                        binding.paletteTitle.setText(getString(R.string.sunset));
                        break;
                    default:
                        binding.paletteTitle.setText(getString(R.string.basic_colors));
                        break;
                }
            }
        });
    }

    /**
     * Palettes 0 to 9 map to their colour lists, and any other number uses stoneColors. The index
     * must be within the chosen list. Color.parseColor throws IllegalArgumentException for text it
     * cannot parse.
     */
    private int colorForSlot(int palette, int index) {
        return (palette == 0) ? Color.parseColor(ColorPalette.basicColors.get(index))
                : (palette == 1) ? Color.parseColor(ColorPalette.flatColors.get(index))
                : (palette == 2) ? Color.parseColor(ColorPalette.stoneColors.get(index))
                : (palette == 3) ? Color.parseColor(ColorPalette.intoDreamsColors.get(index))
                : (palette == 4) ? Color.parseColor(ColorPalette.ancientColors.get(index))
                : (palette == 5) ? Color.parseColor(ColorPalette.flowersColors.get(index))
                : (palette == 6) ? Color.parseColor(ColorPalette.beachColors.get(index))
                : (palette == 7) ? Color.parseColor(ColorPalette.metalColors.get(index))
                : (palette == 8) ? Color.parseColor(ColorPalette.brokenGlassColors.get(index))
                : (palette == 9) ? Color.parseColor(ColorPalette.sunsetColors.get(index))
                : Color.parseColor(ColorPalette.stoneColors.get(index));
    }

    /**
     * Decides the white frame on slots 2 and 3. Unknown palette numbers use intoDreamsMarks.
     */
    private boolean isPaletteMarked(int palette, int index) {
        return (palette == 0) ? ColorPalette.basicMarks.get(index)
                : (palette == 1) ? ColorPalette.flatMarks.get(index)
                : (palette == 2) ? ColorPalette.stoneMarks.get(index)
                : (palette == 3) ? ColorPalette.intoDreamsMarks.get(index)
                : (palette == 4) ? ColorPalette.ancientMarks.get(index)
                : (palette == 5) ? ColorPalette.flowersMarks.get(index)
                : (palette == 6) ? ColorPalette.beachMarks.get(index)
                : (palette == 7) ? ColorPalette.metalMarks.get(index)
                : (palette == 8) ? ColorPalette.brokenGlassMarks.get(index)
                : (palette == 9) ? ColorPalette.sunsetMarks.get(index)
                : ColorPalette.intoDreamsMarks.get(index);
    }

    private void showQuitDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.dialog_quit_title));
        // Yes saves and exports exactly as the done button does. No just closes the dialog and
        // editing continues.
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onYes() {
                saveDrawing();
                saveAndShare();
            }

            @Override
            public void onNo() {

            }
        });
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        dialog.show(transaction, "dialog_choise");
    }

    public void saveAndShare(){
            // Without both storage permissions, the missing ones are requested with code 73 and
            // the export resumes in onRequestPermissionsResult.
            if (hasStoragePermissions(getActivity())) {
                showLoading();
                if (shareTask != null && !shareTask.isCancelled()) {
                    try {
                        // Cancelling the previous task first means only the newest export should
                        // reach openShareScreen.
                        shareTask.cancel(true);
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }

                shareTask = new ShareImageTask(getContext());
                // execute runs the task on AsyncTask's default serial executor, while the
                // permission path uses the thread-pool executor.
                shareTask.execute(new String[]{"whatsupp"});

            } else {
                requestStoragePermissions(getActivity(),  73);
            }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            // Indeterminate and not cancelable. It stays up until openShareScreen calls
            // hideLoading.
            loadingDialog = ProgressDialog.show(getActivity(), null, getResources().getString(R.string.dialog_loading).toUpperCase(), true, false);
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so a later showLoading creates a new dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 73: {
                Map<String, Integer> perms = new HashMap<String, Integer>();

                // Maps each requested permission to its result.
                for (int i = 0; i<permissions.length; i++){
                    perms.put(permissions[i], grantResults[i]);
                }

                // Only the missing permissions were asked for: the current grants decide.
                if (hasStoragePermissions(getContext())) {

                    // The export also requires that nothing in this response was denied.
                    if (!perms.containsValue(PackageManager.PERMISSION_DENIED)) {

                        // The export is skipped with a toast when external storage is not mounted.
                        if (isExternalStorageMounted()) {
                            showLoading();
                            if (shareTask != null && !shareTask.isCancelled()) {
                                try {
                                    shareTask.cancel(true);
                                } catch (Exception e) {
                                    Log.e("error", e.toString());
                                }
                            }

                            shareTask = new ShareImageTask(getContext());
                            shareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"gallery"});

                        }else{
                            Toast.makeText(getContext(), getString(R.string.gallery_not_available), Toast.LENGTH_LONG ).show();
                        }

                    }

                }
            }
            break;
            default:
                // Request codes other than 73 go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Asks only for the read or write storage permission not yet granted. When both are granted,
     * no request is made and no result callback follows.
     */
    public static void requestStoragePermissions(Activity activity, int requestCode) {

        List<String> perms = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (perms.size() > 0) {
            ActivityCompat.requestPermissions(activity, perms.toArray(new String[perms.size()]), requestCode);
        }

    }

    /**
     * True only when both read and write external storage are granted.
     */
    public boolean hasStoragePermissions(Context context) {

        List<String> perms = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (perms.size() > 0) { // If any permissions are NOT granted, we'll return false
            return false;
        }

        return true; // Otherwise, return true
    }

    public boolean isExternalStorageMounted() {
        // True only when the external storage state is MEDIA_MOUNTED.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Lets code outside this fragment open the quit dialog, passing through runWhenResumed.
     */
    public void requestQuit() {
        runWhenResumed(new Runnable() {
            @Override
            public void run() {
                showQuitDialog();
            }
        });
    }

    /**
     * Inner task that reads the fragment's fields. doInBackground builds the export file on a
     * worker thread, and onPostExecute hands it to openShareScreen on the main thread.
     */
    public class ShareImageTask extends AsyncTask {
        private Context context;

        @Override
        protected Object doInBackground(Object[] strings) {
            return composeImage((String[]) strings);
        }

        @Override
        protected void onPostExecute(Object o) {
            openShareScreen((File) o);
        }

        public ShareImageTask(Context ctx) {
            context = ctx;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Draws the drawing layer and then the outline onto a white image of imageSize, writes it
         * as PNG named fileName in the album directory, and asks the media scanner to index it. It
         * returns that file, or null when there were no fills, no drawing layer or a write
         * failure.
         */
        protected File composeImage(String... strings) {
            File saved = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // These locals are the fragment's own bitmaps, not copies: the save thread may still be
            // compressing drawingBitmap, so only the export bitmap is recycled below.
            Bitmap outlineBitmap = ColoringFragment2.this.outlineBitmap;
            Bitmap drawingBitmap = ColoringFragment2.this.drawingBitmap;

            if (undoStack != null && !undoStack.isEmpty()) {
                Bitmap image = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
                image.eraseColor(Color.WHITE);
                Canvas canvas = new Canvas(image);
                Paint paint = new Paint();
                paint.setAntiAlias(true);

                if (drawingBitmap != null) {
                    canvas.drawBitmap(drawingBitmap, 0, 0, paint);
                    canvas.drawBitmap(outlineBitmap, 0, 0, paint);

                    try {
                        File path = new File(ShareFragment.getAlbumDirectory(), fileName);
                        try {
                            // createNewFile returns false for an existing file, and the
                            // FileOutputStream then overwrites it.
                            path.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(path);
                            image.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                            ostream.close();
                            // The scan broadcast makes the new PNG appear in gallery apps.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(path));
                            context.sendBroadcast(intent);
                            saved = path;

                        } catch (Exception e) {
                            // Any write failure leaves the result null.
                            saved = null;
                            Log.e("Error", e.toString());
                        }

                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }

                    try {
                        // The export image is recycled once written, since only the file is passed
                        // on.
                        if (!image.isRecycled()) {
                            image.recycle();
                        }

                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }
            }

            return saved;
        }

        protected void openShareScreen(File savedFile) {
            // AsyncTask's own onPostExecute does nothing, so this call has no effect.
            super.onPostExecute(savedFile);
            try {
                hideLoading();

                // With fills, the next screen is FilterActivity with the page name. Without fills,
                // it is ShareActivity2. Both paths finish the host activity and report
                // onColoringFinished.
                if ((undoStack != null && !undoStack.isEmpty())) {

                    Intent intent = new Intent(ColoringFragment2.this.getActivity(), FilterActivity.class);
                    intent.putExtra("filename", fileName);
                    ColoringFragment2.this.startActivity(intent);
                    ColoringFragment2.this.getActivity().finish();

                    AdultColoringBookAplication.onColoringFinished();

                } else {
                    ColoringFragment2.this.startActivity(ShareActivity2.newIntent(ColoringFragment2.this.getContext(), fileName, null));
                    ColoringFragment2.this.getActivity().finish();

                    AdultColoringBookAplication.onColoringFinished();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
