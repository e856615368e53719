/*
 * Draws a password field as a row of filled, optionally rounded square boxes, with one dot per
 * typed character shown instead of the text. Styled attributes set the box count, colors, corner,
 * dot radius and gap, and selection and the copy/paste toolbars are turned off. Each draw works
 * out the box width from the view width, sets the height to match, then paints the boxes before
 * the dots so the dots lie on top.
 */
package com.gz.goodneighbor.widget.keyboard.edit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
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

class PasswordEdittext(context: Context, var attrs: AttributeSet) : EditText(context, attrs) {

    private var mPaint: Paint? = null


    /**
     * 密码个数
     */
    private var mPasswordNumber = 6
    /**
     * 背景颜色
     */
    private var mBgColor = Color.parseColor("#d1d2d6")
    /**
     * 密码圆点颜色
     */
    private var mPasswordColor = 0
    /**
     * 背景圆角
     */
    private var mBgCorner = 0
    /**
     * 密码圆点半径
     */
    private var mPasswordRadius = 4f


    /**
     * item 的宽度
     */
    private var mPasswordItemWidth = 0

    /**
     * 每个框框之间的padding
     */
    private var mPaddSize:Float = 0.toFloat()

    init {
        initPaint()
        initAttributeSet(context, attrs)
        // Selection, long press and the action-mode toolbars are switched off; the long-click
        // listener consumes the press and the empty click listener does nothing.
        setTextIsSelectable(false)
        isLongClickable = false
        customSelectionActionModeCallback = MyActionMode()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //6.0重写的方法
            customInsertionActionModeCallback = MyActionMode()
        }

        setOnLongClickListener { true }
        setOnClickListener { }
    }

    /**
     * A collapsed selection is always moved to the end of the text, so the caret cannot sit
     * between characters; a selected range is left as is.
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

        // Default radius is 4dp, turned into whole pixels by dip2px.
        mPasswordRadius = typedArray.getDimension(R.styleable.PasswordEditText_password_radius, dip2px(mPasswordRadius).toFloat()).toFloat()
        // Truncated to whole pixels; 0 makes drawBg use plain rectangles.
        mBgCorner = typedArray.getDimension(R.styleable.PasswordEditText_line_corner, 0f).toInt()
        mBgColor = typedArray.getColor(R.styleable.PasswordEditText_line_color, mBgColor)
        // Without this attribute the dots use color 0, which is fully transparent.
        mPasswordColor = typedArray.getColor(R.styleable.PasswordEditText_password_color, mPasswordColor)
        mPaddSize = typedArray.getDimension(R.styleable.PasswordEditText_padd_size, mPaddSize)
        mPasswordNumber = typedArray.getInteger(R.styleable.PasswordEditText_password_number, mPasswordNumber)

        typedArray.recycle()
    }

    /**
     * super.onDraw is not called, so the characters themselves are never drawn.
     */
    override fun onDraw(canvas: Canvas) {

        // With width 330, gap 6 and 6 boxes: (330 - 6*5) / 6 = 50, and the height is then set to
        // 50 so each box is square.
        mPasswordItemWidth = ((width.toFloat() - mPaddSize * (mPasswordNumber - 1)) / mPasswordNumber).toInt()
        height = mPasswordItemWidth
        drawBg(canvas)
        drawHidePsd(canvas)
    }


    private fun drawBg(canvas: Canvas) {
        if(mPaint!=null){
            mPaint?.color = mBgColor
            mPaint?.style = Paint.Style.FILL

            for (i in 0 until mPasswordNumber) {
                // Box i starts at i*(gap + width); with the numbers above, box 2 spans x 112 to
                // 162 and y 0 to 50.
                val rectF = RectF(i * mPaddSize + i * mPasswordItemWidth,0f,
                    (i * mPaddSize + i * mPasswordItemWidth + mPasswordItemWidth),mPasswordItemWidth.toFloat())

                if (mBgCorner == 0) {
                    canvas.drawRect(rectF, mPaint)
                } else {
                    canvas.drawRoundRect(rectF, mBgCorner.toFloat(), mBgCorner.toFloat(), mPaint)
                }
            }
        }

    }

    private fun drawHidePsd(canvas: Canvas) {
        val length = text.length
        mPaint?.color = mPasswordColor
        mPaint?.style = Paint.Style.FILL

        for (i in 0 until length) {
            // Each dot sits in the centre of its box; mPasswordItemWidth / 2 is integer division,
            // so box 2 gets x = 112 + 25 = 137, y = 25.
            canvas.drawCircle(i * mPaddSize+i * mPasswordItemWidth + mPasswordItemWidth / 2,
                mPasswordItemWidth.toFloat() / 2,
                mPasswordRadius, mPaint)
        }
    }

    private fun dip2px(dip: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.displayMetrics).toInt()
    }

    /**
     * Returning false from onCreateActionMode cancels the action mode, so no selection or
     * insertion toolbar appears.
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
