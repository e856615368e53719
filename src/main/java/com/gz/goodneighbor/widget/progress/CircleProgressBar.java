/*
 * Draws a ring in two passes: a full background circle, then an arc starting at the top. The arc's
 * sweep is 360 degrees times the progress clamped to 0..1, turning clockwise or counter-clockwise.
 * Every setter stores its value and invalidates, so the change shows on the next draw. startAnim
 * cancels any running animator and starts a new one that drives setProgress from the current
 * progress up to 1. stopAnim cancels it and leaves the progress where it stopped.
 */
package com.gz.goodneighbor.widget.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A ring: a background circle and an arc for progress (0..1), clockwise from the top unless
 * setIsClockwise(false). startAnim runs the progress from its current value to 1.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress = 0f;
    private int color = 0xFFFD6C57;
    private int progressBgColor = 0xFFEEEEEE;
    /**
     * Stroke widths are in pixels, as Paint takes them.
     */
    private int storkeWidth = 10;
    private int progressBgStorkeWidth = 10;
    private boolean isClockwise = true;
    private ValueAnimator animator;

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the ring is inset by the wider stroke to keep both
        // inside the view. For a 200x100 view with strokes of 10 and 10, size is 90 and left is
        // 55. Top is 5, which gives a rect of 55..145 by 5..95.
        float stroke = Math.max(storkeWidth, progressBgStorkeWidth);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        rect.set(left, top, left + size, top + size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(progressBgColor);
        paint.setStrokeWidth(progressBgStorkeWidth);
        // A 360-degree sweep draws the whole background circle beneath the progress arc.
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(color);
        paint.setStrokeWidth(storkeWidth);
        // Progress is clamped only here; the stored value and getProgress keep whatever was set.
        // For example, 0.25 gives a 90-degree sweep and 1.4 gives 360.
        float sweep = 360 * Math.max(0f, Math.min(progress, 1f));
        // -90 degrees is the top of the oval. A negative sweep turns counter-clockwise.
        canvas.drawArc(rect, -90, isClockwise ? sweep : -sweep, false, paint);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // While an animation runs, its updates call this on every frame, so a value set by hand is
        // overwritten unless stopAnim is called first.
        this.progress = progress;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getProgressBgColor() {
        return progressBgColor;
    }

    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
        invalidate();
    }

    public int getStorkeWidth() {
        return storkeWidth;
    }

    public void setStorkeWidth(int storkeWidth) {
        this.storkeWidth = storkeWidth;
        invalidate();
    }

    public int getProgressBgStorkeWidth() {
        return progressBgStorkeWidth;
    }

    public void setProgressBgStorkeWidth(int progressBgStorkeWidth) {
        this.progressBgStorkeWidth = progressBgStorkeWidth;
        invalidate();
    }

    public void setIsClockwise(boolean isClockwise) {
        this.isClockwise = isClockwise;
        invalidate();
    }

    public void startAnim(long duration) {
        startAnim(duration, null);
    }

    public void startAnim(long duration, Interpolator interpolator) {
        // Any earlier animator is cancelled first so that two animators never drive setProgress at
        // once.
        stopAnim();
        // The animation starts from the current progress. From 0.4 with a duration of 1000 ms, the
        // ring fills the remaining 0.6 over the whole 1000 ms.
        animator = ValueAnimator.ofFloat(progress, 1f);
        animator.setDuration(duration);
        // With no interpolator, the ValueAnimator default is used.
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat animates floats, so the animated value is a boxed Float.
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Stops the animation where it is. */
    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            // Clearing the reference makes a second stopAnim call do nothing.
            animator = null;
        }
    }
}
