/*
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview), which no registry
 * serves: only the members the app's CropFragment calls. Shows the picture with a crop frame over
 * a dimmed outside (drag inside the frame to move it, drag a corner to resize it); loads, rotates,
 * crops and saves Bitmaps, loading and cropping off the UI thread.
 */
package com.isseiaoki.simplecropview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final String TAG = "CropImageView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimmed = new Path();
    private final RectF shown = new RectF();
    /** Corner handle size in view pixels. */
    private final float handle = 24 * getResources().getDisplayMetrics().density;
    /** The crop frame, in pixels of the (rotated) image. */
    private final RectF frame = new RectF();
    private Bitmap image;
    private CropMode cropMode = CropMode.SQUARE;
    private int customRatioX = 1;
    private int customRatioY = 1;
    /** Image pixels -> view pixels, as laid out by ImageView's FIT_CENTER. */
    private float scale = 1;
    private float offsetX;
    private float offsetY;
    /** Corner being dragged (bit 0: right, bit 1: bottom), -1 for none. */
    private int corner = -1;
    private boolean moving;
    private float lastX;
    private float lastY;
    private boolean cropping;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        super.setImageBitmap(bitmap);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (image == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true));
    }

    /** Decodes the picture off the UI thread (sampled down to the view size), then shows it. */
    public void startLoad(final Uri sourceUri, final LoadCallback callback) {
        // No EXIF orientation is read here, so the picture shows as its raw pixels are stored,
        // while SimpleCropView turns it upright on load.
        final ContentResolver resolver = getContext().getContentResolver();
        final int maxSize = Math.max(getWidth(), getHeight());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                decode(resolver, sourceUri, options);
                while (maxSize > 0 && Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                bitmap = decode(resolver, sourceUri, options);
            } catch (Exception e) {
                Log.w(TAG, "load failed", e);
            }
            final Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (loaded == null) {
                    callback.onError();
                    return;
                }
                setImageBitmap(loaded);
                callback.onSuccess();
            });
        });
    }

    /**
     * Off the UI thread: crops the image to the frame (CIRCLE: round picture), saves it as PNG to
     * saveUri, then reports both steps on the UI thread. A call while cropping fails at once.
     */
    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        if (cropping) {
            cropCallback.onError();
            saveCallback.onError();
            return;
        }
        cropping = true;
        // Crops the shown bitmap, which startLoad may have sampled down; SimpleCropView decodes
        // the frame's region from the loaded source Uri at full resolution instead.
        final Bitmap source = image;
        final Rect bounds = new Rect();
        frame.round(bounds);
        final boolean circle = cropMode == CropMode.CIRCLE;
        final ContentResolver resolver = getContext().getContentResolver();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap cropped = null;
            boolean saved = false;
            try {
                cropped = crop(source, bounds, circle);
                try (OutputStream out = resolver.openOutputStream(saveUri)) {
                    // Always PNG at quality 100 here; SimpleCropView lets setCompressFormat and
                    // setCompressQuality choose these, with these values as defaults.
                    saved = cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (Exception e) {
                Log.w(TAG, "crop failed", e);
            }
            final Bitmap result = cropped;
            final boolean ok = saved;
            mainHandler.post(() -> {
                cropping = false;
                if (result != null) {
                    cropCallback.onSuccess(result);
                } else {
                    cropCallback.onError();
                }
                if (ok) {
                    saveCallback.onSuccess(saveUri);
                } else {
                    saveCallback.onError();
                }
            });
        });
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options) throws Exception {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static Bitmap crop(Bitmap source, Rect bounds, boolean circle) {
        Bitmap cropped = Bitmap.createBitmap(source, bounds.left, bounds.top, bounds.width(), bounds.height());
        if (!circle) {
            return cropped;
        }
        Bitmap round = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawOval(new RectF(0, 0, bounds.width(), bounds.height()), paint);
        return round;
    }

    /** Frame width / height of the crop mode; 0 for FREE. */
    private float ratio() {
        switch (cropMode) {
            case FIT_IMAGE:
                return (float) image.getWidth() / image.getHeight();
            case RATIO_4_3:
                return 4f / 3;
            case RATIO_3_4:
                return 3f / 4;
            case RATIO_16_9:
                return 16f / 9;
            case RATIO_9_16:
                return 9f / 16;
            case FREE:
                return 0;
            case CUSTOM:
                return (float) customRatioX / customRatioY;
            default: // SQUARE, CIRCLE, CIRCLE_SQUARE
                return 1;
        }
    }

    /** The largest frame of the mode's ratio, centred on the image. */
    private void resetFrame() {
        if (image == null) {
            return;
        }
        float w = image.getWidth();
        float h = image.getHeight();
        float ratio = ratio();
        if (ratio > 0 && w / h > ratio) {
            w = h * ratio;
        } else if (ratio > 0) {
            h = w / ratio;
        }
        frame.set((image.getWidth() - w) / 2, (image.getHeight() - h) / 2, (image.getWidth() + w) / 2, (image.getHeight() + h) / 2);
        invalidate();
    }

    private static float cornerX(RectF rect, int corner) {
        return (corner & 1) == 0 ? rect.left : rect.right;
    }

    private static float cornerY(RectF rect, int corner) {
        return (corner & 2) == 0 ? rect.top : rect.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        scale = Math.min(width / image.getWidth(), height / image.getHeight());
        offsetX = getPaddingLeft() + (width - image.getWidth() * scale) / 2;
        offsetY = getPaddingTop() + (height - image.getHeight() * scale) / 2;
        shown.set(offsetX + frame.left * scale, offsetY + frame.top * scale,
                offsetX + frame.right * scale, offsetY + frame.bottom * scale);
        boolean round = cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE;

        dimmed.reset();
        dimmed.setFillType(Path.FillType.EVEN_ODD);
        dimmed.addRect(offsetX, offsetY, offsetX + image.getWidth() * scale, offsetY + image.getHeight() * scale, Path.Direction.CW);
        if (round) {
            dimmed.addOval(shown, Path.Direction.CW);
        } else {
            dimmed.addRect(shown, Path.Direction.CW);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawPath(dimmed, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(handle / 12);
        canvas.drawRect(shown, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(cornerX(shown, i), cornerY(shown, i), handle / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            corner = -1;
            for (int i = 0; i < 4; i++) {
                if (Math.hypot(x - cornerX(frame, i), y - cornerY(frame, i)) * scale < handle) {
                    corner = i;
                }
            }
            moving = corner < 0 && frame.contains(x, y);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (corner >= 0) {
                resize(x, y);
            } else if (moving) {
                frame.offset(Math.max(-frame.left, Math.min(x - lastX, image.getWidth() - frame.right)),
                        Math.max(-frame.top, Math.min(y - lastY, image.getHeight() - frame.bottom)));
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Drags the touched corner to (x, y) inside the image; the opposite corner stays, the mode's ratio holds. */
    private void resize(float x, float y) {
        float fixedX = cornerX(frame, 3 - corner);
        float fixedY = cornerY(frame, 3 - corner);
        boolean right = (corner & 1) != 0;
        boolean bottom = (corner & 2) != 0;
        float maxW = right ? image.getWidth() - fixedX : fixedX;
        float maxH = bottom ? image.getHeight() - fixedY : fixedY;
        float min = handle / scale;
        float w = Math.min(maxW, Math.max(min, right ? x - fixedX : fixedX - x));
        float h = Math.min(maxH, Math.max(min, bottom ? y - fixedY : fixedY - y));
        float ratio = ratio();
        if (ratio > 0) {
            w = Math.min(Math.max(w, h * ratio), Math.min(maxW, maxH * ratio));
            h = w / ratio;
        }
        frame.set(right ? fixedX : fixedX - w, bottom ? fixedY : fixedY - h,
                right ? fixedX + w : fixedX, bottom ? fixedY + h : fixedY);
    }
}
