// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served): a chart with an x axis and left /
// right y axes. It draws bar sets as bars and line sets as (smoothed) lines with dots and fill, the axes with
// their labels and grid lines, the legend and the description; when zoomed in on x it drags sideways, and a tap
// highlights the nearest entry and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private boolean mScaleEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mPinchZoom;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mXMin, mXMax, mYMin, mYMax;
    private float mDownX, mLastTouchX;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * In this stub the flag is only stored and no gesture scales the chart. MPAndroidChart zooms
     * on pinch and double tap while scaling is enabled.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * In this stub the flag is only stored, since no pinch gesture is handled at all.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Zooms the x axis by scaleX (the y axis keeps its full range). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // This stub ignores scaleY and the centre point x, y. MPAndroidChart zooms both axes
        // around the given pixel point.
        mViewPortHandler.zoomX(scaleX);
        invalidate();
    }

    private float barWidth() {
        return mData instanceof BarData ? ((BarData) mData).getBarWidth() : 0f;
    }

    private boolean computeRanges() {
        if (mData == null || mData.getEntryCount() == 0) {
            return false;
        }
        float half = barWidth() / 2f;
        mXMin = mData.getXMin() - half;
        mXMax = mData.getXMax() + half;
        if (mXMax - mXMin <= 0f) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        boolean bars = half > 0f;
        if (bars) {
            yMin = Math.min(0f, yMin);
            yMax = Math.max(0f, yMax);
        }
        float span = yMax - yMin;
        if (span == 0f) {
            span = Math.abs(yMax) > 0f ? Math.abs(yMax) : 1f;
        }
        // Both y axes share this range, which takes custom limits only from the left axis.
        // MPAndroidChart gives the right axis its own range and honours its own custom minimum and
        // maximum.
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : (bars && yMin == 0f ? 0f : yMin - span * 0.1f);
        mYMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : yMax + span * 0.1f;
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
        return true;
    }

    private float toPxX(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (x - mXMin) / (mXMax - mXMin) * c.width() * mViewPortHandler.getScaleX() + mViewPortHandler.getTransX();
    }

    private float toPxY(float y, float phase) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - mYMin) / (mYMax - mYMin) * c.height() * phase;
    }

    private static float niceStep(float raw, float granularity) {
        if (raw <= 0f || Float.isNaN(raw) || Float.isInfinite(raw)) {
            return Math.max(granularity, 1f);
        }
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float r = raw / magnitude;
        float step = (r > 5 ? 10 : r > 2 ? 5 : r > 1 ? 2 : 1) * magnitude;
        return Math.max(step, granularity);
    }

    private List<Float> yLabels(YAxis axis) {
        List<Float> values = new ArrayList<>();
        int n = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < n; i++) {
                values.add(mYMin + i * (mYMax - mYMin) / (n - 1));
            }
            return values;
        }
        float step = niceStep((mYMax - mYMin) / (n - 1), axis.getGranularity());
        for (double v = Math.ceil(mYMin / step) * step; v <= mYMax + step * 1e-4; v += step) {
            values.add((float) v);
        }
        return values;
    }

    private void textStyle(float sizeDp, int color, Paint.Align align) {
        mTextPaint.setTextSize(dp(sizeDp));
        mTextPaint.setColor(color);
        mTextPaint.setTextAlign(align);
    }

    private float textHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private boolean labelsShown(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float yLabelsWidth(YAxis axis) {
        textStyle(axis.getTextSize(), axis.getTextColor(), Paint.Align.LEFT);
        float width = 0f;
        for (float v : yLabels(axis)) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width + dp(axis.getXOffset()) * 2f;
    }

    private void computeContent() {
        float pad = dp(8);
        float left = labelsShown(mAxisLeft) ? yLabelsWidth(mAxisLeft) : pad;
        float right = labelsShown(mAxisRight) ? yLabelsWidth(mAxisRight) : pad;
        float top = pad;
        float bottom = pad;
        if (labelsShown(mXAxis)) {
            textStyle(mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.CENTER);
            float height = textHeight() + dp(mXAxis.getYOffset()) * 2f;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        if (mLegend.isEnabled() && mData.getDataSetCount() > 0) {
            textStyle(mLegend.getTextSize(), mLegend.getTextColor(), Paint.Align.LEFT);
            bottom += Math.max(dp(mLegend.getFormSize()), textHeight()) + dp(mLegend.getYOffset()) * 2f;
        }
        mViewPortHandler.setContentRect(left, top, getWidth() - right, getHeight() - bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!computeRanges()) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                textStyle(12f, mNoDataTextColor, Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        computeContent();
        RectF c = mViewPortHandler.getContentRect();
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        int save = canvas.save();
        canvas.clipRect(c.left, 0, c.right, getHeight());
        drawXAxis(canvas);
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (set instanceof IBarDataSet) {
                drawBars(canvas, (IBarDataSet) set, i);
            } else if (set instanceof LineDataSet) {
                drawLine(canvas, (LineDataSet) set, i);
            }
        }
        canvas.restoreToCount(save);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(c, mPaint);
        }
        drawLegend(canvas);
        if (mDescription.isEnabled() && !TextUtils.isEmpty(mDescription.getText())) {
            textStyle(mDescription.getTextSize(), mDescription.getTextColor(), Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(mDescription.getXOffset()),
                    getHeight() - dp(mDescription.getYOffset()), mTextPaint);
        }
        drawMarker(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        textStyle(axis.getTextSize(), axis.getTextColor(), left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = left ? c.left - dp(axis.getXOffset()) : c.right + dp(axis.getXOffset());
        for (float v : yLabels(axis)) {
            float y = toPxY(v, 1f);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(c.left, y, c.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getFormattedLabel(v), textX, y + textHeight() / 3f, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            float x = left ? c.left : c.right;
            canvas.drawLine(x, c.top, x, c.bottom, mPaint);
        }
        if (axis.isDrawZeroLineEnabled() && mYMin <= 0f && mYMax >= 0f) {
            mPaint.setColor(Color.GRAY);
            float y = toPxY(0f, 1f);
            canvas.drawLine(c.left, y, c.right, y, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? c.bottom : c.top;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(c.left, lineY, c.right, lineY, mPaint);
        }
        textStyle(mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.CENTER);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textY = bottom ? c.bottom + dp(mXAxis.getYOffset()) - fm.ascent : c.top - dp(mXAxis.getYOffset()) - fm.descent;
        float visible = (mXMax - mXMin) / mViewPortHandler.getScaleX();
        float step = niceStep(visible / mXAxis.getLabelCount(), mXAxis.getGranularity());
        for (double v = Math.ceil(mXMin / step) * step; v <= mXMax; v += step) {
            float x = toPxX((float) v);
            if (x < c.left - 1f || x > c.right + 1f) {
                continue;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, c.top, x, c.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                canvas.drawText(mXAxis.getFormattedLabel((float) v), x, textY, mTextPaint);
            }
        }
    }

    private boolean isHighlighted(int dataSetIndex, Entry e) {
        return mHighlight != null && mHighlight.getDataSetIndex() == dataSetIndex && mHighlight.getX() == e.getX();
    }

    private void drawBars(Canvas canvas, IBarDataSet set, int index) {
        float half = barWidth() / 2f;
        float base = Math.max(mYMin, Math.min(0f, mYMax));
        int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        mPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < count; j++) {
            BarEntry e = set.getEntryForIndex(j);
            float left = toPxX(e.getX() - half);
            float right = toPxX(e.getX() + half);
            float top = toPxY(Math.max(e.getY(), base), mPhaseY);
            float bottom = toPxY(Math.min(e.getY(), base), mPhaseY);
            mPaint.setColor(set.getColor());
            canvas.drawRect(left, top, right, bottom, mPaint);
            if (isHighlighted(index, e)) {
                mPaint.setColor(Color.BLACK);
                mPaint.setAlpha(set.getHighLightAlpha());
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
            if (set.isDrawValuesEnabled()) {
                drawValue(canvas, set, index, e, (left + right) / 2f, top - dp(4));
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, int index) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        int count = Math.max(1, (int) Math.ceil(n * mPhaseX));
        float[] xs = new float[count];
        float[] ys = new float[count];
        Path path = new Path();
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            xs[j] = toPxX(e.getX());
            ys[j] = toPxY(e.getY(), mPhaseY);
            if (j == 0) {
                path.moveTo(xs[j], ys[j]);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float cx = (xs[j - 1] + xs[j]) / 2f;
                path.cubicTo(cx, ys[j - 1], cx, ys[j], xs[j], ys[j]);
            } else {
                path.lineTo(xs[j], ys[j]);
            }
        }
        RectF c = mViewPortHandler.getContentRect();
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(path);
            fill.lineTo(xs[count - 1], c.bottom);
            fill.lineTo(xs[0], c.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(85);
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[j], ys[j], dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[j], ys[j], dp(set.getCircleRadius()) / 2f, mPaint);
                }
            }
            if (isHighlighted(index, e)) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(0.5f));
                mPaint.setColor(set.getHighLightColor());
                canvas.drawLine(xs[j], c.top, xs[j], c.bottom, mPaint);
                canvas.drawLine(c.left, ys[j], c.right, ys[j], mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            }
            if (set.isDrawValuesEnabled()) {
                drawValue(canvas, set, index, e, xs[j], ys[j] - dp(set.getCircleRadius()) - dp(2));
            }
        }
    }

    private void drawValue(Canvas canvas, IDataSet<? extends Entry> set, int index, Entry e, float x, float y) {
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler)
                : (e.getY() == (long) e.getY() ? String.valueOf((long) e.getY()) : String.format("%.1f", e.getY()));
        textStyle(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
        canvas.drawText(text, x, y, mTextPaint);
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        textStyle(mLegend.getTextSize(), mLegend.getTextColor(), Paint.Align.LEFT);
        float form = dp(mLegend.getFormSize());
        float height = Math.max(form, textHeight());
        float centerY = getHeight() - dp(mLegend.getYOffset()) - height / 2f;
        float x = dp(mLegend.getXOffset());
        mPaint.setStyle(Paint.Style.FILL);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, centerY, form / 2f, mPaint);
            } else {
                canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mPaint);
            }
            x += form + dp(4);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, centerY + textHeight() / 3f, mTextPaint);
            x += mTextPaint.measureText(label) + dp(mLegend.getXEntrySpace());
        }
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlight == null) {
            return;
        }
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        if (mHighlight.getDataSetIndex() >= sets.size()) {
            return;
        }
        IDataSet<? extends Entry> set = sets.get(mHighlight.getDataSetIndex());
        for (int j = 0; j < set.getEntryCount(); j++) {
            Entry e = set.getEntryForIndex(j);
            if (e.getX() == mHighlight.getX()) {
                float x = toPxX(e.getX());
                RectF c = mViewPortHandler.getContentRect();
                if (x >= c.left && x <= c.right) {
                    mMarker.refreshContent(e, mHighlight);
                    mMarker.draw(canvas, x, toPxY(e.getY(), mPhaseY));
                }
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastTouchX = event.getX();
                mDragging = false;
                if (mDragEnabled && mViewPortHandler.getScaleX() > 1f && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastTouchX;
                mLastTouchX = event.getX();
                if (Math.abs(event.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                }
                if (mDragging && mDragEnabled && mViewPortHandler.getScaleX() > 1f) {
                    mViewPortHandler.translateX(dx);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    highlightAt(event.getX());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /** Highlights the entry nearest to x (a second tap on it clears the highlight). */
    private void highlightAt(float x) {
        if (!computeRanges()) {
            return;
        }
        Highlight nearest = null;
        float best = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float distance = Math.abs(toPxX(e.getX()) - x);
                if (distance < best) {
                    best = distance;
                    nearest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        if (nearest != null && mHighlight != null && mHighlight.getX() == nearest.getX()
                && mHighlight.getDataSetIndex() == nearest.getDataSetIndex()) {
            mHighlight = null;
        } else {
            mHighlight = nearest;
        }
        invalidate();
    }
}
