// Stand-in for PathAnimView (com.mcxtzhang.pathanimlib, not served): the members the app calls.
// Draws the source path in the background colour and, while animating, traces it in the
// foreground colour from start to end over the animation time (repeating when infinite).
package com.mcxtzhang.pathanimlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class PathAnimView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mSourcePath = new Path();
    private final Path mAnimPath = new Path();
    private int mColorBg = Color.GRAY;
    private int mColorFg = Color.BLACK;
    private long mAnimTime = 1500;
    private boolean mAnimInfinite = true;
    private float mProgress = -1f;
    private ValueAnimator mAnimator;

    public PathAnimView(Context context) {
        this(context, null);
    }

    public PathAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PathAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 1.5f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public PathAnimView setSourcePath(Path path) {
        mSourcePath = path == null ? new Path() : path;
        invalidate();
        return this;
    }

    public PathAnimView setColorBg(int color) {
        mColorBg = color;
        invalidate();
        return this;
    }

    public PathAnimView setColorFg(int color) {
        mColorFg = color;
        invalidate();
        return this;
    }

    public PathAnimView setAnimTime(long animTime) {
        mAnimTime = animTime;
        return this;
    }

    public PathAnimView setAnimInfinite(boolean infinite) {
        mAnimInfinite = infinite;
        return this;
    }

    public void startAnim() {
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mAnimTime);
        mAnimator.setRepeatCount(mAnimInfinite ? ValueAnimator.INFINITE : 0);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mPaint.setColor(mColorBg);
        canvas.drawPath(mSourcePath, mPaint);
        if (mProgress >= 0f) {
            // Each contour of the path is traced to the same fraction of its length.
            mAnimPath.reset();
            PathMeasure measure = new PathMeasure(mSourcePath, false);
            // The library traces contours one after another and moves to the next on each repeat.
            // This stub instead grows every contour together on each pass.
            do {
                measure.getSegment(0, measure.getLength() * mProgress, mAnimPath, true);
            } while (measure.nextContour());
            mPaint.setColor(mColorFg);
            canvas.drawPath(mAnimPath, mPaint);
        }
        canvas.restore();
    }
}
