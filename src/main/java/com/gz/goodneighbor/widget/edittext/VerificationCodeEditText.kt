/*
 * Draws the typed code itself as a row of equal cells, one digit centred over an underline in
 * each, instead of showing the EditText's own text. init limits input to figures characters on a
 * number keyboard and hides the cursor, background and text. onSelectionChanged pins the caret to
 * the end. onDraw splits the width into cells and highlights the underline of the cell to be
 * filled next.
 */
package com.gz.goodneighbor.widget.edittext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.AppCompatEditText
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet

/**
 * A code input drawn as [figures] cells (R.styleable.VerificationCodeEditText_vcet_figures,
 * default 4): each typed digit sits over its own underline, the next cell's line is highlighted.
 */
class VerificationCodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatEditText(context, attrs) {

    var figures = 4
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineHeight = 2 * resources.displayMetrics.density
    private val cellGap = 12 * resources.displayMetrics.density

    init {
        val a = context.obtainStyledAttributes(attrs, com.gz.goodneighbor.R.styleable.VerificationCodeEditText)
        figures = a.getInt(com.gz.goodneighbor.R.styleable.VerificationCodeEditText_vcet_figures, 4)
        a.recycle()
        filters = arrayOf(InputFilter.LengthFilter(figures))
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        background = null
        setTextColor(Color.TRANSPARENT)
        textPaint.textAlign = Paint.Align.CENTER
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // The caret always stays at the end, so digits are typed and deleted in order.
        val length = text?.length ?: 0
        // Any other selection is replaced by one at the end. That call comes back here with
        // matching values and reaches super.
        if (selStart != length || selEnd != length) setSelection(length) else super.onSelectionChanged(selStart, selEnd)
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so these cells are all that is drawn.
        val code = text?.toString() ?: ""
        // Take width 300 px, no padding, density 2 (gap 24 px) and 4 figures. Each cell is then
        // (300 − 72) / 4 = 57 px wide, with cells starting at 0, 81, 162 and 243.
        val cellWidth = (width - paddingLeft - paddingRight - cellGap * (figures - 1)) / figures
        textPaint.textSize = textSize
        textPaint.color = 0xFF333333.toInt()
        // Puts the text's vertical middle at the view's middle; ascent is negative, so the sum is
        // the offset from centre.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        for (i in 0 until figures) {
            val left = paddingLeft + i * (cellWidth + cellGap)
            // Once every cell is filled, no index equals the length, so no line is highlighted.
            linePaint.color = if (i == code.length) 0xFFFD6C57.toInt() else 0xFFCCCCCC.toInt()
            canvas.drawRect(left, height - paddingBottom - lineHeight, left + cellWidth, (height - paddingBottom).toFloat(), linePaint)
            if (i < code.length) canvas.drawText(code[i].toString(), left + cellWidth / 2, baseline, textPaint)
        }
    }
}
