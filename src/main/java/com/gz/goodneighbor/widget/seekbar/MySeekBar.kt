/*
 * Extends SeekBar so that, after the standard track and thumb are drawn, it adds a dot at each end
 * of the track and a white pill label reading "elapsed/total" in mm:ss that slides with the thumb.
 * All three constructors set up the same paints, and onDraw draws the label last so it covers the
 * thumb. progress and max are treated as milliseconds by format.
 */
package com.gz.goodneighbor.widget.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.SeekBar
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.utils.LogUtils

class MySeekBar : SeekBar {


    /**
     * Space on each side of the label text; it is added twice to the measured text width to size
     * the pill.
     */
    private var mTextMarginLeft: Int = SizeUtils.dp2px(8f)

    private var mThumbPaint:Paint? = Paint()
    constructor(context: Context):super(context){
        mThumbPaint?.color=Color.WHITE
        mThumbPaint?.isAntiAlias = true

        mPointPaint = Paint()
        mPointPaint?.color = Color.WHITE
        mPointPaint?.isAntiAlias = true

        mThumbTextPaint = TextPaint()
        mThumbTextPaint?.color = context.getResources().getColor(R.color.colorBlackText)
        mThumbTextPaint?.textSize = SizeUtils.sp2px(9f).toFloat()
        mThumbTextPaint?.isAntiAlias = true
    }

    constructor(context: Context, attrs: AttributeSet?):super(context,attrs){
        mThumbPaint?.color=Color.WHITE
        mThumbPaint?.isAntiAlias = true

        mPointPaint = Paint()
        mPointPaint?.color = Color.WHITE
        mPointPaint?.isAntiAlias = true

        mThumbTextPaint = TextPaint()
        mThumbTextPaint?.color = context.getResources().getColor(R.color.colorBlackText)
        mThumbTextPaint?.textSize = SizeUtils.sp2px(9f).toFloat()
        mThumbTextPaint?.isAntiAlias = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr){
        mThumbPaint?.color=Color.WHITE
        mThumbPaint?.isAntiAlias = true

        mPointPaint = Paint()
        mPointPaint?.color = Color.WHITE
        mPointPaint?.isAntiAlias = true

        mThumbTextPaint = TextPaint()
        mThumbTextPaint?.color = context.getResources().getColor(R.color.colorBlackText)
        mThumbTextPaint?.textSize = SizeUtils.sp2px(9f).toFloat()
        mThumbTextPaint?.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        LogUtils.d("paddingleft $paddingLeft")
        drawStartEndPoint(canvas)
        drawPointAndText(canvas)
    }

    /**
     * These null initializers run before any secondary constructor body, so the paints assigned in
     * the constructors are kept.
     */
    private var mPointPaint: Paint? = null
    private var mThumbTextPaint: TextPaint? = null
    /**
     * 画首尾端的两个点
     */
    fun drawStartEndPoint(canvas: Canvas){
        // Reset to white on every draw because the previous call left this paint gray for the
        // right dot.
        mPointPaint?.color = Color.WHITE
        val x = paddingLeft.toFloat() ;
        val y = paddingTop + ((height - paddingTop - paddingBottom).toFloat() / 2);
        val end = (width - paddingRight).toFloat()

        // 画左边点
        canvas.drawCircle(x, y, SizeUtils.dp2px(1.5f).toFloat(), mPointPaint!!);
        // 画右边点
        mPointPaint?.color = 0xFF999999.toInt()
        canvas.drawCircle(end, y, SizeUtils.dp2px(1.5f).toFloat(), mPointPaint!!);
    }

    private fun drawPointAndText(canvas: Canvas) {
        var bounds = thumb.bounds;
        // Thumb center in view coordinates, from the thumb bounds shifted by paddingLeft minus
        // thumbOffset.
        var center = bounds.left - thumbOffset + paddingLeft+ bounds.width() / 2
        val text = format(progress) + "/" + format(max);
        val textWidth = (mThumbTextPaint?.measureText(text) ?: 0f) + mTextMarginLeft * 2;
        val textHeight = SizeUtils.dp2px(19f).toFloat();
        // x = center（圆点的中心） - a(移动的距离) - paddingLeft(左端点的左间距)
        // a = (textWidth - paddingLeft - paddingRight) * p
        val p = progress.toFloat() / max;
        // The label shifts left of the thumb by a growing share of its width; e.g. with no
        // padding, label width 100 and progress at half with center 250, a is 50 and x is 200, so
        // the label spans 200 to 300.
        val a = (textWidth - paddingLeft - paddingRight) * p;
        var x = center - a - paddingLeft;
        // Keeps the label inside the view; the right-edge check runs last, so it decides when the
        // label is wider than the view.
        if(x<0){
            x=0f
        }
        if(x+textWidth>width){
            x= width-textWidth
        }
        LogUtils.d("paddingleft $paddingLeft" )
        LogUtils.d("center $center" )
        LogUtils.d("a $a" )
        LogUtils.d("x $x" )
        // Pill is 19dp tall from paddingTop, with corner radius half its height so both ends are
        // round.
        val rectf = RectF(x + 0, 0 + paddingTop.toFloat(), textWidth + x, textHeight + paddingTop);
        val textX = x + mTextMarginLeft
        // height / 2 is integer division; the offset puts the text's vertical middle on the view's
        // middle line.
        val textY = height / 2 + getBaseline(mThumbTextPaint!!)

        canvas.drawRoundRect(rectf, textHeight / 2, textHeight / 2, mThumbPaint!!);
        canvas.drawText(text, textX, textY, mThumbTextPaint!!);
    }

    /**
     * 根据传入的毫秒数，格式化文本内容
     */
    fun format(t: Int): String {
        var t = t
        // Truncates to whole seconds, and minutes are not wrapped into hours, so 65000 gives
        // "01:05" and 3725000 gives "62:05".
        t /= 1000

        var minute = t / 60
        val second = t % 60

        val sb = StringBuilder()
        if (minute < 10) {
            sb.append("0")
        }
        sb.append(minute)
                .append(":")

        if (second < 10) {
            sb.append("0")
        }

        sb.append(second)

        return sb.toString()
    }

    /**
     * 获取绘制text居中的y坐标
     */
    fun getBaseline(p: Paint): Float {
        val fontMetrics = p.getFontMetrics()
        // Distance from the text's vertical middle down to its baseline.
        return (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
    }

}
