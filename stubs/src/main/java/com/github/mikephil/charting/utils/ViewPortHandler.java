// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): the chart's content area and its horizontal zoom and drag (scale and translation of the touch matrix).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    private final RectF mContentRect = new RectF();
    private float mScaleX = 1f;
    private float mTransX = 0f;

    /** Takes the scale and translation of the matrix (x only; never below 1x) and redraws the chart if asked. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] values = new float[9];
        newMatrix.getValues(values);
        mScaleX = Math.max(1f, values[Matrix.MSCALE_X]);
        mTransX = values[Matrix.MTRANS_X];
        limitTransX();
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
        limitTransX();
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }

    public void zoomX(float scale) {
        mScaleX = Math.max(1f, mScaleX * scale);
        limitTransX();
    }

    public void translateX(float dx) {
        mTransX += dx;
        limitTransX();
    }

    private void limitTransX() {
        float min = -(mScaleX - 1f) * mContentRect.width();
        mTransX = Math.max(min, Math.min(0f, mTransX));
    }
}
