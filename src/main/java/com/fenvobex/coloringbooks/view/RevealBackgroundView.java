/*
 * Draws a white reveal. startFromLocation stores the centre, switches to the filling state and
 * starts a 400 ms ValueAnimator whose fraction scales a circle's radius in onDraw; when the
 * animation ends, the view switches to finished and paints the whole canvas. Every state change
 * goes through changeState, which redraws and notifies the listener. setToFinishedFrame jumps
 * straight to the final state without animating.
 */
package com.fenvobex.coloringbooks.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background that fills itself with a circle growing from a start point until it covers the
 * view, telling the listener its state: 0 not started, 1 filling, 2 finished.
 */
public class RevealBackgroundView extends View {
    private static final int STATE_NOT_STARTED = 0;
    private static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_NOT_STARTED;
    private float cx, cy, fraction;
    private OnStateChangeListener listener;

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The first two array entries are used unchanged as x and y in this view's own drawing
     * coordinates; no conversion from screen coordinates is done.
     */
    public void startFromLocation(int[] tapLocationOnScreen) {
        cx = tapLocationOnScreen[0];
        cy = tapLocationOnScreen[1];
        changeState(STATE_FILL_STARTED);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction runs from 0 to 1, and invalidate() schedules the onDraw that reads
                // it.
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeState(STATE_FINISHED);
            }
        });
        animator.start();
    }

    public void setToFinishedFrame() {
        changeState(STATE_FINISHED);
    }

    private void changeState(int state) {
        this.state = state;
        invalidate();
        // The listener is optional; without one, a state change only triggers a redraw.
        if (listener != null) listener.onStateChanged(state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In the not-started state onDraw draws nothing.
        if (state == STATE_FINISHED) {
            canvas.drawPaint(paint);
        } else if (state == STATE_FILL_STARTED) {
            // The radius is the fraction times the view's diagonal, which reaches every corner
            // from any start point inside the view. For a 1080 x 1920 view the diagonal is about
            // 2203 px, so at fraction 0.5 the radius is about 1101 px.
            canvas.drawCircle(cx, cy, fraction * (float) Math.hypot(getWidth(), getHeight()), paint);
        }
    }

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }
}
