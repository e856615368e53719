package com.gz.goodneighbor.widget.table

import android.graphics.Color

//轴bean
class AxisBean(
        var isEnable: Boolean = true, //是否启用轴的线和标签
        var isShowAxis: Boolean = true, //是否绘制坐标轴的线
        var lineColor: Int = Color.BLACK,//坐标轴的线颜色
        var isShowGridLine: Boolean = true, //是否绘制网格线？
        var gridLineColor: Int = Color.BLACK,//网格线颜色
        var isShowLabel: Boolean = true, //是否绘制标签
        var labelTextSize: Float = 11f, //标签文字size
        var labelTextColor: Int = Color.BLACK, //标签文字颜色
)
