/*
 * Sets up MPAndroidChart charts and the data sets drawn on them. The two configChart overloads
 * give a chart one fixed look, map X values to labels by list index, and pre-stretch the X axis by
 * label count so the user drags to see the rest. configBaseChart, configX and configY take their
 * look from AxisBean settings instead, and return the same chart so calls can be chained.
 * getLineData and getBarDataSet build styled sets, while initData, initBarChart and initLineChart
 * wrap sets into chart data, attach it and call invalidate last, so axis settings made before them
 * show on that redraw.
 */
package com.gz.goodneighbor.utils;

import android.graphics.Color;
import android.graphics.Matrix;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.widget.table.AxisBean;

import java.util.ArrayList;
import java.util.List;

public class MPChartUtils {



    /**
     * 没有数据时，不显示标题
     */
    public static void NotShowNoDataText(Chart chart){
        // clear() drops the current data, and the library draws the no-data text only while a
        // chart holds no data, so clearing first is what makes the message appear. 0xffffffff is
        // opaque white, and invalidate forces the redraw.
        chart.clear();
        chart.notifyDataSetChanged();
        chart.setNoDataText("你还没有记录数据");
        chart.setNoDataTextColor(0xffffffff);
        chart.invalidate();
    }

    /**
     * 统一配置Chart表
     *
     * @param barChart 要配置的chart表对象
     * @params xValues x轴的值
     * @params isShowLegend 是否显示legend
     */
    public static void configChart(BarChart barChart, final List<String> xValues,float maxAxis,float minAxis, boolean isShowLegend) {
        //设置是否显示背景
        barChart.setDrawGridBackground(false);
        //设置边线
        barChart.setDrawBorders(false);
        //设置是否可以缩放
        barChart.setScaleEnabled(false);
        //设置是否可以拖动
        barChart.setDragEnabled(true);

        // An empty no-data text means nothing is drawn before data arrives.
        barChart.setNoDataText("");

        //设置描述文字
        barChart.getDescription().setEnabled(false);

        //设置右边y轴
        YAxis rightAxis = barChart.getAxisRight();
        // Only the left axis carries values; its range is set further down.
        rightAxis.setEnabled(false);


        //设置图标图例
        Legend legend = barChart.getLegend();
        //设置是否显示
        if (isShowLegend) {
            //设置启用图例
            legend.setEnabled(true);
            //字体颜色
            legend.setTextColor(Color.WHITE);
            //设置显示样式，形状
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setYEntrySpace(20f);
            legend.setFormSize(7f);
            legend.setTextSize(10f);
            legend.setXEntrySpace(20f);
        } else {
            legend.setEnabled(false);
        }

        //设置X坐标轴
        XAxis xAxis = barChart.getXAxis();
        //绘制X坐标轴线
        xAxis.setDrawAxisLine(true);
        // #4cffffff is ARGB: white with alpha 0x4c (76 of 255), about 30% opaque.
        xAxis.setAxisLineColor(Color.parseColor("#4cffffff"));
        //是否绘制X坐标轴上的网格线
        xAxis.setDrawGridLines(false);
        //设置竖轴网格线的颜色
        xAxis.setGridColor(Color.parseColor("#30FFFFFF"));
        //设置X坐标轴显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setYOffset(5);
        //设置X轴上每个点对应的Lable
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            // Maps an axis position to a label by list index. The float is truncated, so 2.0 and
            // 2.7 both give xValues.get(2), and -0.5 also truncates to 0; any index outside the
            // list gives an empty label. The list is read on each call, so later changes to it
            // show on the next redraw.
            @Override
            public String getFormattedValue (float value, AxisBase axis){
                int n = (int) value;
                if (n >= 0 && n < xValues.size()) {
                    return xValues.get(n);
                } else {
                    return "";
                }
            }

        });
        xAxis.setTextColor(barChart.getResources().getColor(R.color.colorBlackAlpha26));
        // Granularity 1 keeps label steps whole, so two ticks never truncate to the same index and
        // repeat a label.
        xAxis.setGranularity(1f);


        //设置Y坐标轴
        YAxis axisLeft = barChart.getAxisLeft();
        //设置Y轴最大值
        axisLeft.setAxisMaximum(maxAxis);
        //设置Y轴最小值
        axisLeft.setAxisMinimum(minAxis);
        //是否不显示Y轴线
        axisLeft.setDrawAxisLine(false);

        // The caller fixes the left axis range to minAxis..maxAxis whatever the data holds, and
        // labels sit outside the plot area.
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //是否不显示轴上线
        axisLeft.setDrawGridLines(false);
        // The zero line is drawn even with grid lines off, which marks 0 when minAxis is below it.
        axisLeft.setDrawZeroLine(true);
        axisLeft.setTextColor(barChart.getResources().getColor(R.color.colorBlackAlpha26));
        axisLeft.setTextSize(12f);
        axisLeft.setXOffset(15);
        // About five labels; false lets the library pick even steps rather than forcing exactly
        // five.
        axisLeft.setLabelCount(5,false);
        // Pre-stretches the X axis by label count, scaling about the origin so the view starts at
        // the first label. 12 labels gives 1.5x, so about 8 fit on screen and the user drags for
        // the rest; 25 labels gives 3x, again about 8 visible. Scaling is turned off above, so
        // this is the only zoom the chart gets.
        Matrix matrix = new Matrix();
        if (xValues.size() <= 10){
            matrix.postScale(1f, 1f);
        }else if (xValues.size() <= 15){
            matrix.postScale(1.5f, 1f);
        }else if (xValues.size() <= 20){
            matrix.postScale(2f, 1f);
        }else {
            matrix.postScale(3f, 1f);
        }
        // refresh replaces the viewport's touch matrix with this one rather than adding to any
        // earlier zoom; false skips the redraw, which the animation below triggers.
        barChart.getViewPortHandler().refresh(matrix, barChart, false);

        //设置动画
        barChart.animateX(500);
    }


    /**
     * Same setup as the BarChart overload but for any bar/line chart such as a LineChart. An
     * argument typed as BarChart still resolves to the overload above, because Java picks the most
     * specific parameter type.
     */
    public static void configChart(BarLineChartBase mchart, final List<String> xValues,float maxAxis,float minAxis, boolean isShowLegend) {
        //设置是否显示背景
        mchart.setDrawGridBackground(false);
        //设置边线
        mchart.setDrawBorders(false);
        //设置是否可以缩放
        mchart.setScaleEnabled(false);
        //设置是否可以拖动
        mchart.setDragEnabled(true);

        mchart.setNoDataText("");

        //设置描述文字
        mchart.getDescription().setEnabled(false);

        //设置右边y轴
        YAxis rightAxis = mchart.getAxisRight();
        rightAxis.setEnabled(false);


        //设置图标图例
        Legend legend = mchart.getLegend();
        //设置是否显示
        if (isShowLegend) {
            //设置启用图例
            legend.setEnabled(true);
            //字体颜色
            legend.setTextColor(Color.WHITE);
            //设置显示样式，形状
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setYEntrySpace(20f);
            legend.setFormSize(7f);
            legend.setTextSize(10f);
            legend.setXEntrySpace(20f);
        } else {
            legend.setEnabled(false);
        }

        //设置X坐标轴
        XAxis xAxis = mchart.getXAxis();
        //绘制X坐标轴线
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#4cffffff"));
        //是否绘制X坐标轴上的网格线
        xAxis.setDrawGridLines(false);
        //设置竖轴网格线的颜色
        xAxis.setGridColor(Color.parseColor("#30FFFFFF"));
        //设置X坐标轴显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setYOffset(5);
        //设置X轴上每个点对应的Lable
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue (float value, AxisBase axis){
                int n = (int) value;
                if (n >= 0 && n < xValues.size()) {
                    return xValues.get(n);
                } else {
                    return "";
                }
            }

        });
        xAxis.setTextColor(mchart.getResources().getColor(R.color.colorBlackAlpha26));
        xAxis.setGranularity(1f);


        //设置Y坐标轴
        YAxis axisLeft = mchart.getAxisLeft();
        //设置Y轴最大值
        axisLeft.setAxisMaximum(maxAxis);
        //设置Y轴最小值
        axisLeft.setAxisMinimum(minAxis);
        //是否不显示Y轴线
        axisLeft.setDrawAxisLine(false);

        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //是否不显示轴上线
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawZeroLine(true);
        axisLeft.setTextColor(mchart.getResources().getColor(R.color.colorBlackAlpha26));
        axisLeft.setTextSize(12f);
        axisLeft.setXOffset(15);
        axisLeft.setLabelCount(5,false);
        Matrix matrix = new Matrix();
        if (xValues.size() <= 10){
            matrix.postScale(1f, 1f);
        }else if (xValues.size() <= 15){
            matrix.postScale(1.5f, 1f);
        }else if (xValues.size() <= 20){
            matrix.postScale(2f, 1f);
        }else {
            matrix.postScale(3f, 1f);
        }
        mchart.getViewPortHandler().refresh(matrix, mchart, false);

        //设置动画
        mchart.animateX(500);
    }


    /**
     * Merges the data sets of every LineData argument into one LineData and makes it the chart's
     * only layer; with no arguments the chart gets an empty line layer. addAll adds references, so
     * the sets are shared with the passed LineData objects.
     */
    public static void initData(CombinedChart chart,LineData ...datas) {
        CombinedData combinedData = new CombinedData();

        LineData lineData = new LineData();
        // All sets go into one line data: each setData call would replace the last.
        for (LineData v : datas){
            lineData.getDataSets().addAll(v.getDataSets());
        }
        combinedData.setData(lineData);
        chart.setData(combinedData);
        chart.invalidate();
    }


    /**
     * Builds a smoothed line set with solid dots in the line colour. Value labels are off, so
     * valueTextColor only shows if a caller turns them back on. Taps still highlight an entry, but
     * the highlight line is transparent.
     */
    public static LineDataSet getLineData(List<Entry> values, String label, int valueTextColor,
                                          int color, boolean isFill) {
        LineDataSet lineDataSet = new LineDataSet(values, label);

        //设置线的颜色
        lineDataSet.setColor(color);

        lineDataSet.setValueTextColor(valueTextColor);
        //设置线条模式
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //设置文字值不显示
        lineDataSet.setDrawValues(false);
        //设置有点
        lineDataSet.setDrawCircles(true);
        //设置空心
        lineDataSet.setDrawCircleHole(false);

        //设置支持高亮
        lineDataSet.setHighlightEnabled(true);
        //设置选择得高亮线得颜色，无颜色表示不显示
        lineDataSet.setHighLightColor(Color.TRANSPARENT);
        // With isFill, the area under the line takes the line colour; otherwise no fill is drawn.
        if (isFill) {
            //设置填充值
            lineDataSet.setDrawFilled(true);
            //填充颜色
            lineDataSet.setFillColor(color);
        }
        //设置原点的颜色
        lineDataSet.setCircleColor(color);

        //原点半径
        lineDataSet.setCircleRadius(3.5f);
        //线条宽
        lineDataSet.setLineWidth(1f);

        return lineDataSet;
    }

    /**
     * Value labels are off, so valueTextColor matters only if they are re-enabled; shadowColor
     * shows only on charts that draw bar shadows.
     */
    public static BarDataSet getBarDataSet(List<BarEntry> barEntries, String label, int valueTextColor,
                                           int shadowColor) {
        BarDataSet barDataSet = new BarDataSet(barEntries, label);


        //柱状图边框线宽度   0为没有边框线
        barDataSet.setBarBorderWidth(5f);
        //设置背景条颜色
        barDataSet.setBarShadowColor(shadowColor);
        //设置值的颜色
        barDataSet.setValueTextColor(valueTextColor);
        barDataSet.setDrawValues(false);

        return barDataSet;
    }

    /**
     * 统一配置chart
     *
     * @param lineChart
     * @return
     */
    public static BarLineChartBase configBaseChart(BarLineChartBase lineChart) {
        //设置描述
        lineChart.getDescription().setEnabled(false);
        //不能放大缩小
        lineChart.setPinchZoom(false);
        //设置是否可以缩放
        lineChart.setScaleEnabled(false);
        //设置是否可以拖动
        lineChart.setDragEnabled(true);

        // Sets shared behaviour only: fixed zoom, drag on, no legend, a black no-data message and
        // a 500 ms rise animation. It returns the same chart object so calls can chain into
        // configX and configY.
        lineChart.setNoDataText("暂无数据");
        lineChart.setNoDataTextColor( Color.BLACK);

        //无需图例
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        //设置动画
        lineChart.animateY(500);

        return lineChart;
    }


    /**
     * 统一配置X轴
     *
     * @param lineChart
     * @param xAxisBean
     * @return
     */
    public static BarLineChartBase configX(BarLineChartBase lineChart,
                                           AxisBean xAxisBean, IAxisValueFormatter formatter) {
        //获取X轴
        XAxis xAxis = lineChart.getXAxis();
        //是否显示
        xAxis.setEnabled(xAxisBean.isEnable());

        //设置X轴位于底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置网格线
        xAxis.setDrawGridLines(xAxisBean.isShowGridLine());
        //设置轴线
        xAxis.setDrawAxisLine(xAxisBean.isShowAxis());
        //设置网格线颜色
        xAxis.setGridColor(xAxisBean.getGridLineColor());

        //设置缩放到极致，仍能看见的单元格数量
        xAxis.setGranularity(1f);
        //是否显示标签
        xAxis.setDrawLabels(xAxisBean.isShowLabel());
        //是否绘制轴线
        xAxis.setDrawAxisLine(xAxisBean.isShowAxis());

        // A null formatter leaves whatever formatter the axis already has.
        if (formatter != null) {
            xAxis.setValueFormatter(formatter);
        }

        xAxis.setTextSize           (xAxisBean.getLabelTextSize ());
        xAxis.setTextColor          (xAxisBean.getLabelTextColor());
        xAxis.setAxisLineColor      (xAxisBean.getLineColor     ());
        return lineChart;
    }

    /**
     * 统一配置Y轴
     *
     * @param lineChart
     * @param isLeft
     * @return
     */
    public static BarLineChartBase configY(BarLineChartBase lineChart, boolean isLeft,
                                           AxisBean yAxisBean, IAxisValueFormatter formatter) {
        // isLeft picks which Y axis the AxisBean settings apply to, and the other axis is left
        // untouched. The minimum is pinned at 0 while the maximum still follows the data.
        YAxis yAxis ;
        if (isLeft) {
            //获取Y轴
            yAxis = lineChart.getAxisLeft();
        } else {
            //获取Y轴
            yAxis = lineChart.getAxisRight();
        }

        //是否显示
        yAxis.setEnabled(yAxisBean.isEnable());
        //Y显示在外方
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //设置网格线
        yAxis.setDrawGridLines(yAxisBean.isShowGridLine());
        //设置轴线
        yAxis.setDrawAxisLine(yAxisBean.isShowAxis());
        //设置网格线颜色
        yAxis.setGridColor(yAxisBean.getGridLineColor());
        //设置缩放到极致，仍能看见的单元格数量
        yAxis.setGranularity(1f);
        //是否显示标签
        yAxis.setDrawLabels(yAxisBean.isShowLabel());
        //是否显示标签
        yAxis.setDrawLabels(yAxisBean.isShowLabel());
        //是否绘制轴线
        yAxis.setDrawAxisLine(yAxisBean.isShowAxis());
        //设置Y轴最小值
        yAxis.setAxisMinimum(0f);
        if (formatter != null) {
            yAxis.setValueFormatter(formatter);
        }

        yAxis.setTextSize(yAxisBean.getLabelTextSize());
        yAxis.setTextColor(yAxisBean.getLabelTextColor());
        yAxis.setAxisLineColor(yAxisBean.getLineColor());

        return lineChart;
    }


    /**
     * Puts one coloured bar set with value labels on the chart, and aphla is used as the value
     * text size. About seven X labels are requested, and the zoom below widens the axis so roughly
     * seven bars fit on screen.
     */
    public static void initBarChart(BarChart mChart, List<BarEntry> values,String label,
                             int valueTextColor,int color,float aphla,IValueFormatter formatter) {
        mChart.getXAxis().setLabelCount(7);

        float barWidth;
        BarDataSet set;

        set = new BarDataSet(values, label);
        set.setDrawValues(true);
        set.setValueTextColor(valueTextColor);
        set.setColor(color);
        set.setHighLightAlpha(100);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(aphla);
        barWidth = 0.3f;
        data.setBarWidth(barWidth);

        if (formatter != null){
            data.setValueFormatter(formatter);
        }

        // Bar width is in X units, with bars one unit apart. 1 value gives 0.1, 2 give 0.2, 3 to 5
        // give 0.3, and 6 or more give 0.5, half the slot. An empty list falls into the 3-to-5
        // branch.
        if (values.size() == 1){
            data.setBarWidth(0.1f);
        }else if (values.size() == 2){
            data.setBarWidth(0.2f);
        }else if (values.size() <= 5){
            data.setBarWidth(0.3f);
        }else if (values.size() <= 10){
            data.setBarWidth(0.5f);
        }else if (values.size() <= 15){
            data.setBarWidth(0.5f);
        }else if (values.size() <= 20){
            data.setBarWidth(0.5f);
        }else {
            data.setBarWidth(0.5f);
        }
        // zoom = count / 7, with 1 as the lowest value. 14 values give 2x, so 7 bars show at a
        // time; 3 values give 0.43, which is raised to 1 so the chart is never shrunk. Chart.zoom
        // multiplies onto any zoom the chart already has, centred at (0,0).
        float zoom = (float) values.size() / (float) 7;
        if(zoom < 1) {
            zoom = 1;
        }
        mChart.zoom(zoom, 1f, 0, 0);

        // Data is set after zooming, and invalidate then redraws with both.
        mChart.setData(data);

        mChart.invalidate();
    }

    public static void initLineChart(LineChart mChart, List<Entry> values, String label,
                              int valueTextColor, int color,float aphla, boolean isFill,int isFillColor) {
        // One label is requested per value, so every point can get its own label.
        mChart.getXAxis().setLabelCount(values.size());
        LineDataSet set = new LineDataSet(values, label);

        //设置线的颜色
        set.setColor(color);

        set.setValueTextColor(valueTextColor);
        //设置线条模式
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //设置文字值不显示
        set.setDrawValues(false);

        set.setValueTextColor(valueTextColor);
        set.setValueTextSize(aphla);
        //设置有点
        set.setDrawCircles(true);
        //设置空心
        set.setDrawCircleHole(true);

        //设置支持高亮
        set.setHighlightEnabled(true);
        //设置选择得高亮线得颜色，无颜色表示不显示
        set.setHighLightColor(Color.TRANSPARENT);
        // The fill uses isFillColor, separate from the line colour, unlike getLineData.
        if (isFill) {
            //设置填充值
            set.setDrawFilled(true);
            //填充颜色
            set.setFillColor(isFillColor);
        }
        //设置原点的颜色
        set.setCircleColor(color);

        //原点半径
        set.setCircleRadius(3.5f);
        //线条宽
        set.setLineWidth(2f);

        LineData data = new LineData(set);

        // The stretch grows with point count: up to 5 stays 1x, 6-10 gives 2x, 11-15 gives 3x,
        // 16-20 gives 4x, and more gives 5x. So 12 points at 3x show about 4 at a time. refresh
        // replaces any earlier zoom without redrawing, and the invalidate after setData does the
        // redraw.
        Matrix matrix = new Matrix();
        if (values.size() <= 5){
            matrix.postScale(1f, 1f);
        }else if (values.size() <= 10){
            matrix.postScale(2f, 1f);
        }else if (values.size() <= 15){
            matrix.postScale(3f, 1f);
        }else if (values.size() <= 20){
            matrix.postScale(4f, 1f);
        }else {
            matrix.postScale(5f, 1f);
        }
        mChart.getViewPortHandler().refresh(matrix, mChart, false);

        mChart.setData(data);
        mChart.invalidate();
    }

}
