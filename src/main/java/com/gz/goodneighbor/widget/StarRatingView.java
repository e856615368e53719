/*
 * Holds the rating as an integer count of half stars, which setRate clamps to 0..10, and repaints
 * from it. On touch down and move, the finger's x is mapped to a half-star step and stored through
 * setRate. The listener is notified only when the value changes. onDraw paints five grey stars,
 * then overlays gold whole or left-half stars according to the rate.
 */
package com.gz.goodneighbor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars rated in half steps: rate 0..10 (one unit = half a star). Touching or dragging sets
 * the rate and calls OnRateChangeListener.
 */
public class StarRatingView extends View {

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int rate = 0;
    private OnRateChangeListener listener;

    public StarRatingView(Context context) {
        super(context);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRateChangeListener {
        void onRateChange(int rate);
    }

    public void setOnRateChangeListener(OnRateChangeListener listener) {
        this.listener = listener;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        // Out-of-range values are clamped: -3 gives 0 and 12 gives 10.
        this.rate = Math.max(0, Math.min(rate, STARS * 2));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float cell = getWidth() / (float) STARS;
            // Each star cell is split into two halves. With width 500 a cell is 100 px, so x = 130
            // gives ceil(130 / 50) = 3, one and a half stars.
            int newRate = (int) Math.ceil(event.getX() / (cell / 2));
            // Touching never gives 0: x at the very left edge becomes 1, and x past the right edge
            // is capped at 10.
            newRate = Math.max(1, Math.min(newRate, STARS * 2));
            if (newRate != rate) {
                setRate(newRate);
                if (listener != null) listener.onRateChange(rate);
            }
            // Down and move are consumed here, so the gesture keeps coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) STARS;
        // The radius is 90% of half the smaller of cell width and height, which leaves a gap
        // between stars.
        float r = Math.min(cell, getHeight()) / 2f * 0.9f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < STARS; i++) {
            float cx = cell * i + cell / 2f;
            makeStar(cx, cy, r);
            paint.setColor(0xFFE5E5E5);
            canvas.drawPath(star, paint);
            int filled = rate - i * 2; // 2: whole star, 1: left half
            if (filled > 0) {
                paint.setColor(0xFFFFCD06);
                canvas.save();
                // A half star clips the gold fill to the left half of the star's bounding square;
                // the grey star shows on the right.
                if (filled == 1) canvas.clipRect(cx - r, cy - r, cx, cy + r);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void makeStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            // Ten points alternate between the outer radius r (even k) and the inner radius 0.4r,
            // starting straight up and stepping 36 degrees. y is subtracted because screen y grows
            // downward.
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float len = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (len * Math.cos(angle));
            float y = cy - (float) (len * Math.sin(angle));
            if (k == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }
}
