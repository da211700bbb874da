/*
 * Runs one coloring page. It loads a saved drawing for the entry named in the activity's intent,
 * or creates a transparent one, decodes that page's outline and a background, and gives all three
 * to an OpenGL renderer on the surface view. A tap is turned into a pixel of the drawing bitmap
 * and flood-filled with the current color through FillEngine, and the drawing is then re-uploaded
 * on the GL thread. Undo and redo lists, three color slots and a sliding paged palette panel share
 * the fragment's fields. Saving writes the bitmap to ImageStore or GalleryStorage. Export then
 * composites the saved drawing and the outline onto white in a background task, writes a PNG and
 * opens the share screen.
 */
package com.fenvobex.coloringbooks.fragment;

import coloringpages.coloringbookforme.coloringbooks.databinding.FragmentColoringBinding;
import app.databinding.LayoutBottomLeftHandBinding;
import app.databinding.LayoutBottomRightHandBinding;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.support.annotation.NonNull;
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
import com.fenvobex.coloringbooks.activity.ShareActivity;
import com.fenvobex.coloringbooks.adapter.TabPagerAdapter;
import com.fenvobex.coloringbooks.ui.ResumeAwareFragment;
import com.fenvobex.coloringbooks.dialog.ConfirmDialog;
import com.fenvobex.coloringbooks.fill.ColorAction;
import com.fenvobex.coloringbooks.fill.FillEngine;
import com.fenvobex.coloringbooks.palette.ColorPalette;
import com.fenvobex.coloringbooks.preferences.AppPreferences;
import com.fenvobex.coloringbooks.render.PageRenderer;
import com.fenvobex.coloringbooks.model.ColoringBookEntry;
import com.fenvobex.coloringbooks.model.GalleryStorage;
import com.fenvobex.coloringbooks.model.ImageStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColoringFragment extends ResumeAwareFragment {

    /**
     * Request code used when exportImage asks for storage permissions, and matched again in
     * onRequestPermissionsResult to restart the export.
     */
    private static final int REQUEST_PERMISSIONS = 73;

	/**
	 * undoStack is handed to fillEngine.fill on each tap and redo, and undo pops its last
	 * ColorAction. redoStack is handed to fillWithRedo on undo, and redo pops from it. paintAt
	 * clears redoStack, so a fresh fill drops the redo history.
	 */
	private ArrayList<ColorAction> undoStack;
	private ArrayList<ColorAction> redoStack;

	private ProgressDialog progressDialog;

	/**
	 * The same drawingBitmap object is passed to fillEngine.init, renderer.setDrawingBitmap and
	 * every fill call. Unpainted areas stay transparent, so the background and outline show
	 * through.
	 */
	private Bitmap drawingBitmap;
	private Bitmap outlineBitmap;
	private Bitmap backgroundBitmap;
	/**
	 * Side length in pixels of new drawing bitmaps and of the exported image. paintAt rejects any
	 * touch that maps outside 0 to canvasSize - 1.
	 */
	private int canvasSize;

	private boolean leftHanded;
	private int currentColor;
	private boolean panelVisible;
	private int currentPage;
	/**
	 * Each slot is a palette number (0 to 9, resolved in getPaletteColor) plus an index into that
	 * palette's list. Primary is the fill color, and currentColor is kept equal to its resolved
	 * color. Secondary and tertiary are the two other swatches on screen.
	 */
	private int primaryPalette;
	private int secondaryPalette;
	private int tertiaryPalette;
	private int primaryPaletteIndex;
	private int secondaryPaletteIndex;
	private int tertiaryPaletteIndex;
	/**
	 * Last palette and color picked in the panel. They are passed to the TabPagerAdapter
	 * constructor in setupPager.
	 */
	private int pageIndex;
	private int colorIndex;
	/**
	 * True while a panel slide is running. showPanel and hidePanel return at once while it is set,
	 * and their end runnables clear it.
	 */
	private boolean animating;
	/**
	 * zoom is clamped to the range 1 to 16.5 in onScale. baseZoom holds the zoom at the end of the
	 * last pinch, so each new pinch measures its scale and offsets relative to where it began.
	 */
	private float zoom = 1.0f;
	private float baseZoom = 1.0f;

	private PageRenderer renderer;
	private ScaleGestureDetector scaleDetector;
	private GestureDetectorCompat gestureDetector;
	/**
	 * Set only once setRenderer has run. GLSurfaceView's onPause and onResume may only be called
	 * after a renderer is attached, so both calls are guarded by it.
	 */
	private boolean glReady = false;
	private ColoringBookEntry collection;
	/**
	 * Chooses GalleryStorage over ImageStore when loading and saving. It is also passed to the
	 * export task and the share intent.
	 */
	private boolean startedFromGallery;
	private TabPagerAdapter pagerAdapter;
	private AppPreferences preferences;

	private FragmentColoringBinding mainBinding;
	private LayoutBottomLeftHandBinding leftBinding;
	private LayoutBottomRightHandBinding rightBinding;

	private ViewportState viewport = new ViewportState();

	private static final String EXTRA_COLLECTION_OBJECT = "EXTRA_COLLECTION_OBJECT";
	private static final String EXTRA_STARTED_GALLERY = "EXTRA_STARTED_GALLERY";

	private FillEngine fillEngine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained fragment keeps its bitmaps, undo lists, zoom and viewport across
		// configuration changes, and onCreate does not run again for them. onActivityCreated then
		// rebuilds the renderer from these fields.
		setRetainInstance(true);
		if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
			collection = (ColoringBookEntry) getActivity().getIntent().getExtras()
					.getSerializable(EXTRA_COLLECTION_OBJECT);
			startedFromGallery = getActivity().getIntent().getExtras().getBoolean(EXTRA_STARTED_GALLERY, false);
		}

		// With no entry there is nothing to color, so the hosting activity is finished.
		if (collection == null) {
			getActivity().finish();
		}

		try {
			getActivity();
		} catch (Exception ex) {
			Log.e("error", ex.toString());
		}

		canvasSize = AdultColoringBookAplication.baseCanvasSize;
		preferences = new AppPreferences(getActivity());
		// Each opening of a coloring page raises the stored picture count by one.
		preferences.setPicturesCount(preferences.getPicturesCount() + 1L);
		leftHanded = preferences.getRightHanded();
		panelVisible = false;
		currentPage = 0;
		secondaryPalette = 0;
		tertiaryPalette = 0;
		primaryPalette = 0;
		// Default slots all use palette 0, with indexes 13, 3 and 19.
		primaryPaletteIndex = 13;
		secondaryPaletteIndex = 3;
		tertiaryPaletteIndex = 19;
		pageIndex = 0;
		colorIndex = 0;

		// Gallery starts load from GalleryStorage. Other starts load from ImageStore, but only
		// when findItem knows the entry. A missing or unreadable image falls back to a fresh
		// transparent canvasSize square.
		if (startedFromGallery) {
			Bitmap resumeBitmap = GalleryStorage.loadImage(getContext(), collection);
			if (resumeBitmap != null) {
				drawingBitmap = resumeBitmap;
			} else {
				drawingBitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
				drawingBitmap.eraseColor(Color.TRANSPARENT);
			}

		} else {
			if (ImageStore.findItem(getContext(), collection) != null) {
				Bitmap resumeBitmap = ImageStore.loadBitmap(getContext(), collection);
				if (resumeBitmap != null) {
					drawingBitmap = resumeBitmap;
				} else {
					drawingBitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
					drawingBitmap.eraseColor(Color.TRANSPARENT);
				}
			} else {
				drawingBitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
				drawingBitmap.eraseColor(Color.TRANSPARENT);
			}
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled false decodes the outline at its stored pixel size, with no density scaling, so
		// its pixel grid is the same on every device.
		options.inScaled = false;
		// The outline drawable is looked up by the name that ImageStore.buildBaseName builds for
		// the entry.
		outlineBitmap = BitmapFactory.decodeResource(getResources(),
				getResources().getIdentifier(ImageStore.buildBaseName(collection), "drawable", getActivity().getPackageName()),
				options);

		BitmapFactory.Options backgroundOptions = new BitmapFactory.Options();
		backgroundOptions.inScaled = false;
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg,
				backgroundOptions);


		// FillEngine is obtained through getInstance and then bound to this page's outline and
		// drawing bitmap with canvasSize.
		fillEngine = FillEngine.getInstance();
		fillEngine.init(outlineBitmap, drawingBitmap, canvasSize);

		undoStack = new ArrayList<ColorAction>();
		redoStack = new ArrayList<ColorAction>();

		gestureDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.OnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent ev) {
				float xLoc = ev.getX(), yLoc = ev.getY();
				// View pixels become normalized coordinates: x runs from -1 at the left edge to 1
				// at the right, and y from 1 at the top to -1 at the bottom. Example: in a 1000 by
				// 800 view, a tap at (750, 200) gives x 0.5 and y -(0.5 - 1) = 0.5.
				xLoc = (xLoc / mainBinding.glSurface.getWidth() * 2f) - 1f;
				yLoc = -((yLoc / mainBinding.glSurface.getHeight() * 2f) - 1f);

				// Taps made while the palette panel is showing do not paint.
				if (mainBinding.bottomPanel.getVisibility() != View.VISIBLE) {
					paintAt(xLoc, yLoc);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent ev1, MotionEvent ev2, final float dx, final float dy) {
				// Scroll distances are converted to the same normalized units, where half the view
				// width equals 1.0, with y negated because screen y grows downward. The drag is
				// queued so the renderer's state changes on the GL thread.
				final float x = (dx / mainBinding.glSurface.getWidth())  * 2f;
				final float y = -(dy / mainBinding.glSurface.getHeight()) * 2f;
				mainBinding.glSurface.queueEvent(new Runnable() { @Override public void run() {
					renderer.drag(x, y);
				}});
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
		mainBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_coloring, container, false);
		// Both handed layouts are inflated at once with no parent, so the swap buttons can
		// exchange them later. Only one of them is in the container at a time.
		leftBinding = DataBindingUtil.inflate(inflater, R.layout.layout_bottom_left_hand, null, false);
		rightBinding = DataBindingUtil.inflate(inflater, R.layout.layout_bottom_right_hand, null, false);

		if (leftHanded) {
			mainBinding.bottomPanelContainer.addView(leftBinding.getRoot(), new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		} else {
			mainBinding.bottomPanelContainer.addView(rightBinding.getRoot(), new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
		}
		return mainBinding.getRoot();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		animating = false;

		// The OpenGL ES 2 context must be requested before setRenderer.
		mainBinding.glSurface.setEGLContextClientVersion(2);
		renderer = new PageRenderer(getActivity());
		renderer.setDrawingBitmap(drawingBitmap);
		renderer.setOutlineBitmap(outlineBitmap);
		renderer.setBaseBitmap(backgroundBitmap);
		// Reapplies the zoom and the pan and drag saved in onPause, so a recreated view keeps the
		// same framing.
		renderer.restoreState(zoom, viewport.panX, viewport.panY, viewport.dragX, viewport.dragY);
		mainBinding.glSurface.setRenderer(renderer);
		glReady = true;

		scaleDetector = new ScaleGestureDetector(getActivity(), new ScaleListener());
		// Any touch first closes an open panel. The scale detector sees only events with two or
		// more pointers, and the gesture detector sees events only while no pinch is in progress,
		// so a pinch neither pans nor paints. Every event is consumed.
		mainBinding.glSurface.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mainBinding.bottomPanel.getVisibility() == View.VISIBLE) {
					hidePanel();
				}
				if (event.getPointerCount() >= 2) {
					scaleDetector.onTouchEvent(event);
				}
				if (!scaleDetector.isInProgress()) {
					gestureDetector.onTouchEvent(event);
				}
				return true;
			}
		});

		// selectColorSlot(0) runs after setupPager so that pagerAdapter exists and receives the
		// primary selection. It also sets currentColor from the primary slot, which it is 0 until
		// then.
		setupActionButtons();
		setupColorButtons();
		setupPager();

		selectColorSlot(0);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (renderer != null) {
			// The renderer's pan and drag are copied into viewport here, and restoreState replays
			// them when the view is rebuilt.
			viewport.panX = renderer.getOffsetX();
			viewport.panY = renderer.getOffsetY();
			viewport.dragX = renderer.getDragX();
			viewport.dragY = renderer.getDragY();
		}
		if (glReady) {
			mainBinding.glSurface.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (glReady) {
			mainBinding.glSurface.onResume();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (renderer != null) {
			// GL textures go with the destroyed view. The bitmap fields stay on the retained
			// fragment.
			renderer.releaseTextures();
		}
	}

	/**
	 * Maps a normalized tap to a bitmap pixel using the renderer's pan, aspect and the current
	 * zoom, then fills from it. On the wider axis the visible span is zoom divided by the aspect.
	 * dMin is the left or top edge of that span, and dScale is pixels per normalized unit.
	 */
	private void paintAt(float x, float y) {
		if (redoStack != null) {
			redoStack.clear();
		}
		double dOffsetX = renderer.getPanX();
		double dOffsetY = renderer.getPanY();

		double dMinX;

		double dMinY;

		// In each if/else pair both branches give the same value: dMinX is the base minus panX,
		// and dMinY is the base plus panY.
		if (renderer.getViewWidth() > renderer.getViewHeight()) {
			if (dOffsetX > 0) {
				dMinX = (zoom / renderer.getAspect() - 1.0) - dOffsetX;
			} else {
				dMinX = (zoom / renderer.getAspect() - 1.0) + (dOffsetX * -1.0);
			}
			if (dOffsetY > 0) {
				dMinY = (zoom - 1.0) + dOffsetY;
			} else {
				dMinY = (zoom - 1.0) - (dOffsetY * -1.0);
			}
		} else {
			if (dOffsetX > 0) {
				dMinX = (zoom - 1.0) - dOffsetX;
			} else {
				dMinX = (zoom - 1.0) + (dOffsetX * -1.0);
			}
			if (dOffsetY > 0) {
				dMinY = (zoom / renderer.getAspect() - 1.0) + dOffsetY;
			} else {
				dMinY = (zoom / renderer.getAspect() - 1.0) - (dOffsetY * -1.0);
			}
		}
		double dScaleX;
		double dScaleY;
		if (renderer.getViewWidth() > renderer.getViewHeight()) {
			// Example, portrait with canvasSize 1024, zoom 2 and no pan: dMinX = 1 and dScaleX =
			// 256. A tap at x 0 gives 256 * (1 + 1) = 512, the center. A tap at x 1 gives 768, so
			// the view shows the middle half.
			dScaleX = (double) canvasSize / ((zoom / renderer.getAspect()) * 2.0);
			dScaleY = (double) canvasSize / (zoom * 2.0);
		} else {
			dScaleX = (double) canvasSize / (zoom * 2.0);
			dScaleY = (double) canvasSize / ((zoom / renderer.getAspect()) * 2.0);
		}

		// Map normalized touch coordinates to a pixel of the drawing bitmap
		long xTouch = Math.round(dMinX * dScaleX + (dScaleX * (1.0 + x)));
		long yTouch = Math.round(dMinY * dScaleY + (dScaleY * (1.0 + (-1.0 * y))));
		// Touches off the bitmap are ignored. A pixel that already has currentColor is also
		// skipped, so re-tapping a filled area with the same color runs no fill.
		if (xTouch >= 0 && xTouch < canvasSize && yTouch >= 0 && yTouch < canvasSize
				&& drawingBitmap.getPixel((int) xTouch, (int) yTouch) != currentColor) {
			fillEngine.fill((int) xTouch, (int) yTouch, currentColor,
					drawingBitmap, undoStack);
			// The upload is queued on the GL thread, and finishFill is called after queuing it, on
			// the UI thread.
			mainBinding.glSurface.queueEvent(new Runnable() { @Override public void run() {
				renderer.uploadDrawingBitmap();
			}});
			fillEngine.finishFill();
		}
	}

	private void setViewport(final float zoom, final float offsetX,
							 final float offsetY, final float dragX,
							 final float dragY) {
		// The transform is applied on the GL thread, where the renderer draws.
		mainBinding.glSurface.queueEvent(new Runnable() {

			@Override
			public void run() {
				renderer.setTransformWithDrag(zoom, offsetX, offsetY,
						dragX, dragY);
			}
		});

		mainBinding.glSurface.invalidate();
	}

	/**
	 * Pinch zoom that keeps the focus point roughly fixed while panning with the focus. Offsets
	 * are kept in unzoomed units relative to the gesture's start and are scaled back by zoom when
	 * applied.
	 */
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		float focusX = 0;
		float focusY = 0;
		float startOffsetX = 0;
		float startOffsetY = 0;
		/**
		 * Previous focus in normalized units. Float.MAX_VALUE marks the first onScale of a
		 * gesture, when there is no earlier point to drag from.
		 */
		float lastX, lastY;

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			float fx = detector.getFocusX();
			float fy = detector.getFocusY();
			// The focus is converted like a tap: x runs from -1 to 1 across the view, with y
			// negated.
			fx = (fx / mainBinding.glSurface.getWidth() * 2f) - 1f;
			fy = -((fy / mainBinding.glSurface.getHeight() * 2f) - 1f);

			focusX = fx;
			focusY = fy;
			// Any pending drag is committed in the renderer first, so the offsets read next are
			// the settled starting point.
			renderer.commitDrag();
			// The starting offset is negated and divided by baseZoom, giving pan in the gesture's
			// unzoomed units. onScale adds the zoom shift to it and multiplies back by -zoom.
			startOffsetX = (renderer.getOffsetX() / baseZoom) * -1.0f;
			startOffsetY = (renderer.getOffsetY() / baseZoom) * -1.0f;
			lastX = Float.MAX_VALUE;
			lastY = Float.MAX_VALUE;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scale = detector.getScaleFactor();
			// Example: zoom 16 times a factor of 1.1 gives 17.6, which is clamped to 16.5.
			// Shrinking below 1 is clamped back to 1.
			zoom *= scale;
			zoom = Math.max(1.0f, Math.min(zoom, 16.5f));

			// Scale relative to the start of this pinch. Example: zoom 4 with baseZoom 2 gives 2.
			float newZoom = zoom / baseZoom;
			float zoomOffsetX;
			float zoomOffsetY;

			// zoomOffsetX and zoomOffsetY are the pan shift that keeps the focus point fixed.
			// Example: with focusX 0.5 and newZoom 2, zoomOffsetX goes 0.5, then 0.75, then 0.25.
			// With focusX 0, zoomOffsetX ends at 0, so zooming about the centre does not pan. With
			// newZoom 1 the shift is always 0.
			zoomOffsetX = 1.0f - Math.abs(focusX);
			zoomOffsetY = 1.0f - Math.abs(focusY);
			zoomOffsetX = 1.0f - (zoomOffsetX - (zoomOffsetX / newZoom));
			zoomOffsetY = 1.0f - (zoomOffsetY - (zoomOffsetY / newZoom));
			zoomOffsetX = zoomOffsetX - (1f / newZoom);
			zoomOffsetY = zoomOffsetY - (1f / newZoom);

			// abs() dropped the side of the focus, so the shift takes back the sign of the focus.
			if (focusX < 0.0f) {
				zoomOffsetX = zoomOffsetX * -1.0f;
			}
			if (focusY < 0.0f) {
				zoomOffsetY = zoomOffsetY * -1.0f;
			}

			zoomOffsetX = zoomOffsetX / baseZoom;
			zoomOffsetY = zoomOffsetY / baseZoom;

			zoomOffsetX = startOffsetX + zoomOffsetX;
			zoomOffsetY = startOffsetY + zoomOffsetY;

			float fx = detector.getFocusX();
			float fy = detector.getFocusY();
			// Unlike onScaleBegin, y is not negated here. The setViewport call negates lastDY
			// instead.
			fx = fx / mainBinding.glSurface.getWidth() * 2f - 1f;
			fy = fy / mainBinding.glSurface.getHeight() * 2f - 1f;

			// Movement of the focus since the last event, as previous minus current, becomes the
			// drag, so moving two fingers pans while zooming.
			float lastDX = lastX - fx;
			float lastDY = lastY - fy;
			if (lastX == Float.MAX_VALUE || lastY == Float.MAX_VALUE) {
				lastDX = 0;
				lastDY = 0;
			}
			lastX = fx;
			lastY = fy;

			// Example: startOffsetX 0, focusX 0.5, newZoom 2 and baseZoom 1 give zoomOffsetX 0.25.
			// The offset sent is -0.25 * 2 = -0.5.
			setViewport(zoom, (zoomOffsetX * (-1f)) * zoom, (zoomOffsetY * (-1f)) * zoom, lastDX,
					-1f * lastDY);
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// The next pinch measures from the zoom reached here.
			baseZoom = zoom;
			focusX = 0;
			focusY = 0;
		}
	};

	private void setupActionButtons() {
		mainBinding.undoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runWhenResumed(new Runnable() {
					@Override
					public void run() {

						// Undo and redo are ignored while a pinch is in progress.
						if (scaleDetector != null && !scaleDetector.isInProgress()) {
							if (undoStack != null && undoStack.size() > 0) {
								// The most recent action is removed and refilled from its point
								// with its stored color. The fill gets no undo list and gets
								// redoStack as its last list, so the undone step can be redone.
								ColorAction action = undoStack.remove(undoStack.size() - 1);
								fillEngine.fillWithRedo(action.x, action.y, action.color, drawingBitmap, null, redoStack);
								mainBinding.glSurface.queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        renderer.uploadDrawingBitmap();
                                    }
                                });
								fillEngine.finishFill();
							}
						}
					}
				});
			}
		});

		mainBinding.redoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runWhenResumed(new Runnable() {
					@Override
					public void run() {

						if (scaleDetector != null && !scaleDetector.isInProgress()) {
							if (redoStack != null && redoStack.size() > 0) {
								ColorAction action = redoStack.remove(redoStack.size() - 1);
								// Redo fills with undoStack as the list, just as a tap does, so a
								// redone step can be undone again.
								fillEngine.fill(action.x, action.y, action.color, drawingBitmap, undoStack);
								mainBinding.glSurface.queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        renderer.uploadDrawingBitmap();
                                    }
                                });
								fillEngine.finishFill();
							}
						}
					}
				});
			}
		});
		mainBinding.quitButton.setOnClickListener(new View.OnClickListener() {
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

		mainBinding.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The drawing is written to storage before exporting, because SaveImageTask reads
				// the saved copy and not the in-memory bitmap.
				saveDrawing(false);
				exportImage();
			}
		});

	}

	/**
	 * Writes only when undoStack has entries. If every fill has been undone, nothing is written.
	 * Each save deletes the stored copy, stamps the entry with the current time and saves again.
	 * For ImageStore pages, export true also writes a gallery copy. For gallery pages both
	 * branches do the same thing.
	 */
	private void saveDrawing(boolean export){
		if (undoStack != null && !undoStack.isEmpty()) {
			if (!startedFromGallery) {
				ImageStore.deleteImage(getContext(), collection);
				collection.setDate(System.currentTimeMillis());
				ImageStore.saveImage(drawingBitmap, getContext(), collection);
				if (export){
					GalleryStorage.saveImage(drawingBitmap, getContext(), collection);
				}
			} else {
				if (export) {
					GalleryStorage.deleteImage(getContext(), collection);
					collection.setDate(System.currentTimeMillis());
					GalleryStorage.saveImage(drawingBitmap, getContext(), collection);
				}else{
					GalleryStorage.deleteImage(getContext(), collection);
					collection.setDate(System.currentTimeMillis());
					GalleryStorage.saveImage(drawingBitmap, getContext(), collection);
				}
			}
		}
	}
	private void setupColorButtons() {
		// Each swap button flips the stored hand preference and replaces the container's content
		// with the other layout: left shows right, and right shows left.
		leftBinding.swapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftHanded = !leftHanded;
				preferences.setRightHanded(leftHanded);
				mainBinding.bottomPanelContainer.removeAllViews();
				mainBinding.bottomPanelContainer.addView(rightBinding.getRoot(), new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
			}
		});
		rightBinding.swapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftHanded = !leftHanded;
				preferences.setRightHanded(leftHanded);
				mainBinding.bottomPanelContainer.removeAllViews();
				mainBinding.bottomPanelContainer.addView(leftBinding.getRoot(), new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
			}
		});

		// Both layouts are tinted and wired alike, and selectColorSlot and selectColor update
		// both, so either layout is current after a swap.
		leftBinding.colorPolygon1.setColorFilter(getPaletteColor(primaryPalette, primaryPaletteIndex));
		leftBinding.colorPolygon2.setColorFilter(getPaletteColor(secondaryPalette, secondaryPaletteIndex));
		leftBinding.colorPolygon3.setColorFilter(getPaletteColor(tertiaryPalette, tertiaryPaletteIndex));

		leftBinding.colorPolygon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectColorSlot(0);
			}
		});
		leftBinding.colorPolygon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectColorSlot(1);
			}
		});
		leftBinding.colorPolygon3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectColorSlot(2);
			}
		});
		// The palette button toggles the sliding panel.
		leftBinding.colorPicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mainBinding.bottomPanel.getVisibility() == View.VISIBLE) {
					hidePanel();
				} else {
					showPanel();
				}
			}
		});

		rightBinding.colorPolygon1.setColorFilter(getPaletteColor(primaryPalette, primaryPaletteIndex));
		rightBinding.colorPolygon2.setColorFilter(getPaletteColor(secondaryPalette, secondaryPaletteIndex));
		rightBinding.colorPolygon3.setColorFilter(getPaletteColor(tertiaryPalette, tertiaryPaletteIndex));


		rightBinding.colorPolygon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectColorSlot(0);
			}
		});
		rightBinding.colorPolygon2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectColorSlot(1);
			}
		});
		rightBinding.colorPolygon3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectColorSlot(2);
			}
		});
		rightBinding.colorPicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mainBinding.bottomPanel.getVisibility() == View.VISIBLE) {
					hidePanel();
				} else {
					showPanel();
				}
			}
		});
	}

	/**
	 * Slot 0 only reloads the primary color. Slot 1 or 2 swaps that slot with the primary: the old
	 * currentColor tints the chosen swatch, its color becomes current, and the palette/index pairs
	 * trade places. Example: primary (0,13) and secondary (0,3); tapping slot 1 gives primary
	 * (0,3) and secondary (0,13). Any value other than 0 or 1 takes the tertiary branch.
	 */
	private void selectColorSlot(int which) {
		if (which == 0) {
			currentColor = getPaletteColor(primaryPalette, primaryPaletteIndex);
		} else if (which == 1) {
			leftBinding.colorPolygon2.setColorFilter(currentColor);
			rightBinding.colorPolygon2.setColorFilter(currentColor);
			currentColor = getPaletteColor(secondaryPalette, secondaryPaletteIndex);
			leftBinding.colorPolygon1.setColorFilter(currentColor);
			rightBinding.colorPolygon1.setColorFilter(currentColor);
			int tempPalette = secondaryPalette;
			int tempIndex = secondaryPaletteIndex;
			secondaryPalette = primaryPalette;
			secondaryPaletteIndex = primaryPaletteIndex;
			primaryPalette = tempPalette;
			primaryPaletteIndex = tempIndex;
		} else {
			leftBinding.colorPolygon3.setColorFilter(currentColor);
			rightBinding.colorPolygon3.setColorFilter(currentColor);
			currentColor = getPaletteColor(tertiaryPalette, tertiaryPaletteIndex);
			leftBinding.colorPolygon1.setColorFilter(currentColor);
			rightBinding.colorPolygon1.setColorFilter(currentColor);
			int tempPalette = tertiaryPalette;
			int tempIndex = tertiaryPaletteIndex;
			tertiaryPalette = primaryPalette;
			tertiaryPaletteIndex = primaryPaletteIndex;
			primaryPalette = tempPalette;
			primaryPaletteIndex = tempIndex;
		}
		// Swatch 1 always gets the selected overlay. Swatches 2 and 3 get the white overlay only
		// where isPaletteMarked is true.
		leftBinding.colorPolygon1Over.setImageResource(R.drawable.polygon_basic_selected);
		if (isPaletteMarked(secondaryPalette, secondaryPaletteIndex)) {
			leftBinding.colorPolygon2Over.setImageResource(R.drawable.polygon_basic_white);
		} else {
			leftBinding.colorPolygon2Over.setImageDrawable(null);
		}
		if (isPaletteMarked(tertiaryPalette, tertiaryPaletteIndex)) {
			leftBinding.colorPolygon3Over.setImageResource(R.drawable.polygon_basic_white);
		} else {
			leftBinding.colorPolygon3Over.setImageDrawable(null);
		}

		rightBinding.colorPolygon1Over.setImageResource(R.drawable.polygon_basic_selected);
		if (isPaletteMarked(secondaryPalette, secondaryPaletteIndex)) {
			rightBinding.colorPolygon2Over.setImageResource(R.drawable.polygon_basic_white);
		} else {
			rightBinding.colorPolygon2Over.setImageDrawable(null);
		}
		if (isPaletteMarked(tertiaryPalette, tertiaryPaletteIndex)) {
			rightBinding.colorPolygon3Over.setImageResource(R.drawable.polygon_basic_white);
		} else {
			rightBinding.colorPolygon3Over.setImageDrawable(null);
		}

		if (pagerAdapter != null) {
			pagerAdapter.updateSettings(primaryPalette, primaryPaletteIndex);
		}
	}

	/**
	 * A newly picked color pushes the slots down: primary becomes secondary, secondary becomes
	 * tertiary, and the old tertiary is dropped. Example: (0,13), (0,3), (0,19) and a pick of
	 * (2,5) give (2,5), (0,13), (0,3).
	 */
	private void selectColor(int palette, int colorIndex) {
		tertiaryPalette = secondaryPalette;
		tertiaryPaletteIndex = secondaryPaletteIndex;
		secondaryPalette = primaryPalette;
		secondaryPaletteIndex = primaryPaletteIndex;
		primaryPalette = palette;
		primaryPaletteIndex = colorIndex;
		currentColor = getPaletteColor(primaryPalette, primaryPaletteIndex);

		leftBinding.colorPolygon1.setColorFilter(currentColor);
		leftBinding.colorPolygon1Over.setImageResource(R.drawable.polygon_basic_selected);
		leftBinding.colorPolygon2.setColorFilter(getPaletteColor(secondaryPalette, secondaryPaletteIndex));
		leftBinding.colorPolygon3.setColorFilter(getPaletteColor(tertiaryPalette, tertiaryPaletteIndex));

		if (isPaletteMarked(secondaryPalette, secondaryPaletteIndex)) {
			leftBinding.colorPolygon2Over.setImageResource(R.drawable.polygon_basic_white);
		} else {
			leftBinding.colorPolygon2Over.setImageDrawable(null);
		}
		if (isPaletteMarked(tertiaryPalette, tertiaryPaletteIndex)) {
			leftBinding.colorPolygon3Over.setImageResource(R.drawable.polygon_basic_white);
		} else {
			leftBinding.colorPolygon3Over.setImageDrawable(null);
		}


		rightBinding.colorPolygon1.setColorFilter(currentColor);
		rightBinding.colorPolygon1Over.setImageResource(R.drawable.polygon_basic_selected);
		rightBinding.colorPolygon2.setColorFilter(getPaletteColor(secondaryPalette, secondaryPaletteIndex));
		rightBinding.colorPolygon3.setColorFilter(getPaletteColor(tertiaryPalette, tertiaryPaletteIndex));

		if (isPaletteMarked(secondaryPalette, secondaryPaletteIndex)) {
			rightBinding.colorPolygon2Over.setImageResource(R.drawable.polygon_basic_white);
		} else {
			rightBinding.colorPolygon2Over.setImageDrawable(null);
		}
		if (isPaletteMarked(tertiaryPalette, tertiaryPaletteIndex)) {
			rightBinding.colorPolygon3Over.setImageResource(R.drawable.polygon_basic_white);
		} else {
			rightBinding.colorPolygon3Over.setImageDrawable(null);
		}
	}

	private TabPagerAdapter.SettingsListener paletteListener = new TabPagerAdapter.SettingsListener() {
		@Override
		public void onSettingsChanged(int palette, int colorIndex) {
			// Picks count only while the panel is open. The choice is stored, applied to the
			// slots, the panel closes, and the adapter is told the new selection.
			if (ColoringFragment.this.panelVisible) {
				pageIndex = palette;
				ColoringFragment.this.colorIndex = colorIndex;
				currentColor = getPaletteColor(palette, colorIndex);
				selectColor(pageIndex, ColoringFragment.this.colorIndex);
				hidePanel();
				if (pagerAdapter != null) {
					pagerAdapter.updateSettings(palette, colorIndex);
				}
			}
		}

	};

	private void hidePanel() {
		if (!animating) {
			if (mainBinding.bottomPanel.getVisibility() != View.GONE) {
				animating = true;
				panelVisible = false;
				// Slides the panel down by animation_height pixels over 350 ms. fillAfter is
				// false, so the panel is set to GONE only in the end runnable, which also clears
				// animating. A panel already GONE is left alone.
				TranslateAnimation slideOutAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, getResources().getDimensionPixelSize(
								R.dimen.animation_height) * 1);

				slideOutAnimation.setDuration(350);
				slideOutAnimation.setFillAfter(false);
				slideOutAnimation.setInterpolator(new DecelerateInterpolator());
				slideOutAnimation
						.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationEnd(Animation animation) {
								ColoringFragment.this
										.runWhenResumed(new HidePanelEnd());
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationStart(Animation animation) {
							}

							class HidePanelEnd implements Runnable {

								@Override
								public void run() {
									mainBinding.bottomPanel.setVisibility(View.GONE);
									animating = false;
								}

							}
						});
				mainBinding.bottomPanel.startAnimation(slideOutAnimation);
			}
		}
	}

	private void showPanel() {
		if (!animating) {
			animating = true;
			panelVisible = true;
			// The panel is made visible before sliding up from animation_height, and fillAfter
			// true holds it at the end position. animating clears when the slide ends.
			mainBinding.bottomPanel.setVisibility(View.VISIBLE);

			TranslateAnimation slideInAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.ABSOLUTE, getResources().getDimensionPixelSize(
							R.dimen.animation_height) * 1,
					Animation.ABSOLUTE, 0.0f);

			slideInAnimation.setDuration(350);
			slideInAnimation.setFillAfter(true);
			slideInAnimation.setInterpolator(new DecelerateInterpolator());
			slideInAnimation
					.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							ColoringFragment.this
									.runWhenResumed(new ShowPanelEnd());
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationStart(Animation animation) {
						}

						class ShowPanelEnd implements Runnable {

							@Override
							public void run() {
								animating = false;
							}

						}
					});
			mainBinding.bottomPanel.startAnimation(slideInAnimation);
		}
	}

	private void setupPager() {
		// The pager starts on the page numbered like the primary palette. Page numbers match the
		// palette numbers in getPaletteColor and updateTitle.
		currentPage = primaryPalette;

		pagerAdapter = new TabPagerAdapter(
				getChildFragmentManager(), paletteListener, pageIndex,
				colorIndex);
		mainBinding.pager.setAdapter(pagerAdapter);
		mainBinding.pager.setCurrentItem(currentPage);

		// The previous button is hidden on page 0 and the next button on the last page.
		// onPageSelected applies the same rule after every page change.
		if (currentPage == 0) {
			mainBinding.previousPageButton.setVisibility(View.GONE);
		} else {
			mainBinding.previousPageButton.setVisibility(View.VISIBLE);

		}
		if (currentPage + 1 == mainBinding.pager.getAdapter().getCount()) {
			mainBinding.nextPageButton.setVisibility(View.GONE);
		} else {
			mainBinding.nextPageButton.setVisibility(View.VISIBLE);
		}
		updateTitle(currentPage);

		mainBinding.previousPageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons move one page with a smooth scroll and stop at either end. A page
				// change also reaches onPageSelected, which updates the buttons.
				int idx = mainBinding.pager.getCurrentItem();
				if (idx != 0) {
					mainBinding.pager.setCurrentItem(idx - 1, true);
					currentPage = idx - 1;
					updateTitle(currentPage);
				}
			}
		});

		mainBinding.nextPageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int idx = mainBinding.pager.getCurrentItem();
				if (idx + 1 != mainBinding.pager.getAdapter().getCount()) {
					mainBinding.pager.setCurrentItem(idx + 1, true);
					currentPage = idx + 1;
					updateTitle(currentPage);
				}
			}
		});

		mainBinding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				if (position == 0) {
					mainBinding.previousPageButton.setVisibility(View.GONE);
				} else {
					mainBinding.previousPageButton.setVisibility(View.VISIBLE);

				}
				if (position + 1 == mainBinding.pager.getAdapter().getCount()) {
					mainBinding.nextPageButton.setVisibility(View.GONE);
				} else {
					mainBinding.nextPageButton.setVisibility(View.VISIBLE);
				}
				updateTitle(position);
			}
		});

		// panelVisible survives on the retained fragment, so a rebuilt view replays the slide-in
		// when the panel was open. Otherwise the panel starts hidden.
		if (panelVisible) {
			showPanel();
		} else {
			mainBinding.bottomPanel.setVisibility(View.GONE);
		}

	}

	private void updateTitle(final int page) {
		runWhenResumed(new Runnable() {
			@Override
			public void run() {
				// Titles follow the palette numbering 0 to 9. Any other page shows the basic
				// colors title.
				switch (page) {
					case 0:
						mainBinding.titleView.setText(getString(R.string.basic_colors));
						break;
					case 1:
						mainBinding.titleView.setText(getString(R.string.flat_colors));
						break;
					case 2:
						mainBinding.titleView.setText(getString(R.string.stone_colors));
						break;
					case 3:
						mainBinding.titleView.setText(getString(R.string.into_dreams));
						break;
					case 4:
						mainBinding.titleView.setText(getString(R.string.ancient));
						break;
					case 5:
						mainBinding.titleView.setText(getString(R.string.flowers));
						break;
					case 6:
						mainBinding.titleView.setText(getString(R.string.beach));
						break;
					case 7:
						mainBinding.titleView.setText(getString(R.string.metal));
						break;
					case 8:
						mainBinding.titleView.setText(getString(R.string.broken_glas));
						break;
					case 9:
						mainBinding.titleView.setText(getString(R.string.sunset));
						break;
					default:
						mainBinding.titleView.setText(getString(R.string.basic_colors));
						break;
				}
			}
		});

	}

	/**
	 * Picks the palette's list by number and parses the hex string at index with Color.parseColor.
	 * A bad index makes the list throw, and a palette number outside 0 to 9 reads the stone list.
	 */
	private int getPaletteColor(int palette, int index) {
		int result;
		if (palette == 0) {
			result = Color.parseColor(ColorPalette.basicColors.get(index));
		} else if (palette == 1) {
			result = Color.parseColor(ColorPalette.flatColors.get(index));
		} else if (palette == 2) {
			result = Color.parseColor(ColorPalette.stoneColors.get(index));
		} else if (palette == 3) {
			result = Color.parseColor(ColorPalette.intoDreamsColors.get(index));
		} else if (palette == 4) {
			result = Color.parseColor(ColorPalette.ancientColors.get(index));
		} else if (palette == 5) {
			result = Color.parseColor(ColorPalette.flowersColors.get(index));
		} else if (palette == 6) {
			result = Color.parseColor(ColorPalette.beachColors.get(index));
		} else if (palette == 7) {
			result = Color.parseColor(ColorPalette.metalColors.get(index));
		} else if (palette == 8) {
			result = Color.parseColor(ColorPalette.brokenGlassColors.get(index));
		} else if (palette == 9) {
			result = Color.parseColor(ColorPalette.sunsetColors.get(index));
		} else {
			result = Color.parseColor(ColorPalette.stoneColors.get(index));
		}
		return result;
	}

	/**
	 * Uses the same palette numbering as getPaletteColor and returns the mark flag that decides
	 * the white swatch overlay. A palette number outside 0 to 9 reads the intoDreams marks.
	 */
	private boolean isPaletteMarked(int palette, int index) {
		boolean result;
		if (palette == 0) {
			result = ColorPalette.basicMarks.get(index).booleanValue();
		} else if (palette == 1) {
			result = ColorPalette.flatMarks.get(index).booleanValue();
		} else if (palette == 2) {
			result = ColorPalette.stoneMarks.get(index).booleanValue();
		} else if (palette == 3) {
			result = ColorPalette.intoDreamsMarks.get(index).booleanValue();
		} else if (palette == 4) {
			result = ColorPalette.ancientMarks.get(index).booleanValue();
		} else if (palette == 5) {
			result = ColorPalette.flowersMarks.get(index).booleanValue();
		} else if (palette == 6) {
			result = ColorPalette.beachMarks.get(index).booleanValue();
		} else if (palette == 7) {
			result = ColorPalette.metalMarks.get(index).booleanValue();
		} else if (palette == 8) {
			result = ColorPalette.brokenGlassMarks.get(index).booleanValue();
		} else if (palette == 9) {
			result = ColorPalette.sunsetMarks.get(index).booleanValue();
		} else {
			result = ColorPalette.intoDreamsMarks.get(index).booleanValue();
		}
		return result;
	}

	private void showQuitDialog() {
		ConfirmDialog dialog = ConfirmDialog
				.newInstance(getString(R.string.dialog_quit_title));
		// Yes saves with export true and then exports. No leaves the page open.
		dialog.setListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onNo() {
			}

			@Override
			public void onYes() {
				saveDrawing(true);
				exportImage();
			}
		});

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		dialog.show(ft, "dialog_choise");
	}
	private SaveImageTask saveTask;

	/**
	 * With both storage permissions, it shows the progress dialog, cancels an earlier task that is
	 * still live, and starts a new one. Otherwise it only requests the missing permissions, and
	 * onRequestPermissionsResult handles the answer for this request code.
	 */
	public void exportImage() {
		if (hasStoragePermissions(getActivity())) {
			showProgress();
			if (saveTask != null && !saveTask.isCancelled()) {
				try {
					saveTask.cancel(true);
				}catch (Exception ex){Log.e("error", ex.toString());}
			}
			saveTask = new SaveImageTask(getContext(), collection, startedFromGallery);
			saveTask.execute("whatsupp");
		} else {
			requestStoragePermissions(getActivity(), REQUEST_PERMISSIONS);
		}
	}

	private void showProgress() {
		// Only one dialog exists at a time. It is indeterminate and not cancelable, and
		// hideProgress clears the field so the next call builds a new one.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(
					getActivity(),
					null,
					getResources().getString(R.string.dialog_loading).toUpperCase(),
					true, false);
		}
	}

	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only results for REQUEST_PERMISSIONS are handled here; any other code goes to the
		// superclass. The export starts only when both read and write are granted and external
		// storage is mounted; only the missing ones were asked for, so the current grants decide.
		// A denial ends it quietly.
		switch (requestCode) {
			case REQUEST_PERMISSIONS: {
				Map<String, Integer> perms = new HashMap<>();
				for (int i = 0; i < permissions.length; i++) {
					perms.put(permissions[i], grantResults[i]);
				}
				if (hasStoragePermissions(getContext())) {
					if (isExternalStorageMounted()) {
						showProgress();
						if (saveTask != null && !saveTask.isCancelled()) {
							try {
								saveTask.cancel(true);
							}catch (Exception ex){Log.e("error", ex.toString());}
						}
						saveTask = new SaveImageTask(getContext(), collection, startedFromGallery);
						// This path runs the task on the thread pool executor, while exportImage
						// uses execute.
						saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"gallery");
					} else {
						Toast.makeText(getContext(), getString(R.string.gallery_not_available), Toast.LENGTH_LONG).show();
					}
				}
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * Asks only for the read and write permissions not yet granted. When both are held, nothing is
	 * requested.
	 */
	public static void requestStoragePermissions(Activity a, int requestCode) {
		List<String> allNeeded = new ArrayList<>();
		String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
		if (ContextCompat.checkSelfPermission(a, readPermission)
				!= PackageManager.PERMISSION_GRANTED) {
			allNeeded.add(readPermission);
		}
		String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		if (ContextCompat.checkSelfPermission(a, writePermission)
				!= PackageManager.PERMISSION_GRANTED) {
			allNeeded.add(writePermission);
		}
		boolean readPermissionRationale = ActivityCompat
				.shouldShowRequestPermissionRationale(a, readPermission);
		boolean writePermissionRationale = ActivityCompat
				.shouldShowRequestPermissionRationale(a, writePermission);
		if (allNeeded.size() > 0) {
			ActivityCompat.requestPermissions(a, allNeeded.toArray(new String[allNeeded.size()]), requestCode);
		}
	}

	/**
	 * True only when both read and write external storage permissions are granted.
	 */
	public boolean hasStoragePermissions(Context c) {
		List<String> allNeeded = new ArrayList<>();
		String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
		if (ContextCompat.checkSelfPermission(c, readPermission)
				!= PackageManager.PERMISSION_GRANTED) {
			allNeeded.add(readPermission);
		}
		String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		if (ContextCompat.checkSelfPermission(c, writePermission)
				!= PackageManager.PERMISSION_GRANTED) {
			allNeeded.add(writePermission);
		}
		return allNeeded.size() <= 0;
	}

	public boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only a fully mounted, writable state counts. A read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * Pan and drag captured from the renderer in onPause and replayed through restoreState when
	 * the GL surface is rebuilt.
	 */
	private class ViewportState {
		float panX;
		float panY;
		float dragX;
		float dragY;

		public ViewportState() {
			panX = 0f;
			panY = 0f;
			dragX = 0f;
			dragY = 0f;
		}
	}

	public void confirmExit() {
		// Lets the host open the same quit dialog as the quit button.
		runWhenResumed(new Runnable() {
			@Override
			public void run() {
				showQuitDialog();
			}
		});
	}

	/**
	 * Composites the stored drawing and the page outline onto white, writes a PNG, and then opens
	 * the share screen. It reads the drawing back from storage, so saveDrawing must have written
	 * it first.
	 */
	public class SaveImageTask extends AsyncTask<String, Integer, File> {

		private Context context;
		private boolean fromGallery;
		private ColoringBookEntry collection;
		@Override
		protected File doInBackground(String... params) {
			// Runs on a background thread, so no view is touched here.
			return renderAndSave(params);
		}

		@Override
		protected void onPostExecute(File result) {
			// Runs on the main thread after the background work returns.
			onImageSaved(result);
		}

		public SaveImageTask(Context context, ColoringBookEntry collection, boolean fromGallery) {
			this.context = context;
			this.collection = collection;
			this.fromGallery = fromGallery;
		}

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Draws on a white canvasSize square: the drawing first, then the outline on top, both at
		 * the origin with an anti-aliased paint. With no stored drawing it returns null before any
		 * file is made.
		 */
		protected File renderAndSave(String... params) {
			Bitmap drawing = null;
			if (fromGallery) {
				drawing = GalleryStorage.loadImage(context, collection);
			} else {
				drawing = ImageStore.loadBitmap(context, collection);
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			Bitmap outline = BitmapFactory.decodeResource(context.getResources(),
					context.getResources().getIdentifier(ImageStore.buildBaseName(collection), "drawable", context.getPackageName()),
					options);

			Bitmap target = Bitmap.createBitmap(canvasSize, canvasSize,
					Bitmap.Config.ARGB_8888);
			target.eraseColor(Color.WHITE);
			Canvas canvas = new Canvas(target);

			Paint p = new Paint();
			p.setAntiAlias(true);
			if (drawing != null) {
				canvas.drawBitmap(drawing, 0f, 0f, p);
				canvas.drawBitmap(outline, 0f, 0f, p);
			} else {
				return null;
			}
			File savedFile = null;
			try {
				// The file name is buildBaseName plus ".png" and is kept in the application's
				// currentFileName, in the directory from ShareFragment2.getAlbumDirectory.
				AdultColoringBookAplication.currentFileName = ImageStore.buildBaseName(collection) + ".png";
				savedFile = new File(ShareFragment2.getAlbumDirectory(), AdultColoringBookAplication.currentFileName);
				try {
					savedFile.createNewFile();
					FileOutputStream ostream = new FileOutputStream(savedFile);
					// PNG is lossless, so the quality value 100 has no effect.
					target.compress(Bitmap.CompressFormat.PNG, 100, ostream);
					ostream.close();

					// A media scanner broadcast for the new file lets gallery apps list it.
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(savedFile);
					intent.setData(uri);
					context.sendBroadcast(intent);
				} catch (Exception ex) {
					Log.e("Error", ex.toString());
					// Any failure while writing or broadcasting is logged, and null is returned in
					// place of the file.
					savedFile = null;
				}
			} catch (Exception ex) {
				Log.e("error", ex.toString());
			}
			// All three bitmaps are recycled once the file is written, to free their pixel memory.
			try {
				if (!target.isRecycled()) {
					target.recycle();
				}
				if (!drawing.isRecycled()) {
					drawing.recycle();
				}
				if (!outline.isRecycled()) {
					outline.recycle();
				}
			} catch (Exception ex) {
				Log.e("error", ex.toString());
			}
			return savedFile;
		}

		protected void onImageSaved(File result) {
			super.onPostExecute(result);
			// Closes the progress dialog and opens ShareActivity for this entry. The last flag is
			// true when undoStack is empty. The hosting activity is then finished.
			hideProgress();
			if (undoStack != null && !undoStack.isEmpty()) {
				startActivity(ShareActivity.createIntent(getContext(), ColoringFragment.this.collection, startedFromGallery, false, false));
			} else {
				startActivity(ShareActivity.createIntent(getContext(), ColoringFragment.this.collection, startedFromGallery, false, true));
			}
			getActivity().finish();
		}
	}
}
