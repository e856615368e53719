/*
 * Draws a payment password field as one outlined frame split into cells by vertical dividers, with
 * one dot per typed character shown instead of the text. It reads the same styleable as
 * PasswordEdittext and uses the border width both as the stroke and as the gap between cells. Each
 * draw works out the cell width from the view width, sets the height to match, and paints the
 * frame and dividers before the dots; selection and the copy/paste toolbars are turned off.
 */
package com.gz.goodneighbor.widget.keyboard.edit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import com.gz.goodneighbor.R

class PasswordPayEditText(context: Context, var attrs: AttributeSet) : EditText(context, attrs) {

    private var mPaint: Paint? = null

    /**
     * 密码个数
     */
    private var mPasswordNumber = 6
    /**
     * 边框颜色
     */
    private var mBorderColor = 0
    /**
     * 圆点颜色
     */
    private var mPasswordColor = 0
    /**
     * 圆点半径
     */
    private var mPasswordRadius = 4f
    /**
     * 边框圆角
     */
    private var mBorderRadius = 0f
    /**
     * 边框粗细
     */
    private var mBorderWidth = 0f


    /**
     * item 的宽度
     */
    private var mPasswordItemWidth = 0

    init {
        initPaint()
        initAttributeSet(context, attrs)
        setTextIsSelectable(false)
        // Long press and the action-mode toolbars are switched off; the long-click listener
        // consumes the press.
        isLongClickable = false
        customSelectionActionModeCallback = MyActionMode()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //6.0重写的方法
            customInsertionActionModeCallback = MyActionMode()
        }

        setOnLongClickListener { true }
        setOnClickListener { }
    }

    /**
     * A collapsed selection is moved back to the end, so the caret never sits between characters.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (selStart == selEnd) {
            val length = text.length
            setSelection(length)
        }
    }

    private fun initPaint() {
        mPaint = Paint()
        mPaint?.isAntiAlias = true
        mPaint?.isDither = true
    }

    private fun initAttributeSet(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText)

        // Default radius is 4dp converted to whole pixels.
        mPasswordRadius = typedArray.getDimension(R.styleable.PasswordEditText_password_radius, dip2px(mPasswordRadius).toFloat()).toFloat()
        mPasswordColor = typedArray.getColor(R.styleable.PasswordEditText_password_color, mPasswordColor)
        mPasswordNumber = typedArray.getInteger(R.styleable.PasswordEditText_password_number, mPasswordNumber)


        mBorderColor = typedArray.getColor(R.styleable.PasswordEditText_border_color, mBorderColor)
        // Border width defaults to 0, so the cells then have no gap and the strokes are drawn as
        // hairlines.
        mBorderWidth = typedArray.getDimension(R.styleable.PasswordEditText_border_width, mBorderWidth)
        mBorderRadius = typedArray.getDimension(R.styleable.PasswordEditText_border_radius, mBorderRadius)

        typedArray.recycle()
    }

    /**
     * super.onDraw is skipped, so the text itself is never drawn.
     */
    override fun onDraw(canvas: Canvas) {

        // With width 330, border 6 and 6 cells: (330 - 6*5) / 6 = 50, and the height then becomes
        // 50.
        mPasswordItemWidth = ((width.toFloat() - mBorderWidth * (mPasswordNumber - 1)) / mPasswordNumber).toInt()
        height = mPasswordItemWidth
        drawBg(canvas)
        drawHidePsd(canvas)
    }


    private fun drawBg(canvas: Canvas) {
        if(mPaint!=null){

            mPaint?.color = mBorderColor
            mPaint?.style = Paint.Style.STROKE
            mPaint?.strokeWidth = mBorderWidth
            // The frame covers the full width and one cell height, stroked at the full border
            // width.
            val rectF = RectF(0f,0f,width.toFloat(),mPasswordItemWidth.toFloat())
            if (mBorderRadius  == 0f) {
                canvas.drawRect(rectF, mPaint)
            } else {
                canvas.drawRoundRect(rectF, mBorderRadius, mBorderRadius, mPaint)
            }
            mPaint?.strokeWidth = mBorderWidth/2

            // There is one divider per gap, n - 1 in all, at x = 50 + i*56 with the numbers above
            // (50, 106, ..., 274), drawn at half the border width down the whole view height.
            for(i in 0 until mPasswordNumber -1){
                canvas.drawLine(
                    mPasswordItemWidth+i*(mPasswordItemWidth + mBorderWidth),0f,
                    mPasswordItemWidth+i*(mPasswordItemWidth + mBorderWidth),height.toFloat(),
                     mPaint)
            }
        }

    }

    private fun drawHidePsd(canvas: Canvas) {
        val length = text.length
        mPaint?.color = mPasswordColor
        mPaint?.style = Paint.Style.FILL

        for (i in 0 until length) {
            // Dot i is centred at i*(border + width) + width/2, halved as an integer, so dot 1
            // sits at x 81, y 25.
            canvas.drawCircle(i * mBorderWidth+i * mPasswordItemWidth + mPasswordItemWidth / 2,
                mPasswordItemWidth.toFloat() / 2,
                mPasswordRadius, mPaint)
        }
    }

    private fun dip2px(dip: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.displayMetrics).toInt()
    }

    /**
     * Returning false from onCreateActionMode cancels the mode, so no toolbar appears.
     */
    class MyActionMode : ActionMode.Callback {

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {

        }
    }
}
