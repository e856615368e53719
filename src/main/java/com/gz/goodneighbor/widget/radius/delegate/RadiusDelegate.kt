/*
 * Reads the RadiusView attributes once, keeping each state colour that was not given as null, and
 * passes the same TypedArray to initAttributes before recycling it. Setters change the stored
 * values and return the subclass through back(), so chained calls stay typed as that subclass.
 * Nothing is drawn until init() builds a StateListDrawable of four GradientDrawables and sets it
 * as the view's background. For each drawable, shape() chooses the corners: a pill when
 * half-height is on, else per-corner radii when any is positive, else the single radius.
 */
package com.gz.goodneighbor.widget.radius.delegate

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import com.gz.goodneighbor.R

/**
 * Draws the rounded solid/stroke background of a view (attrs in R.styleable.RadiusView). The
 * setters return the delegate so calls chain; init() applies them. Pressed, selected and disabled
 * colours left unset follow the normal colour.
 */
@Suppress("UNCHECKED_CAST")
abstract class RadiusDelegate<T : RadiusDelegate<T>>(val view: View, context: Context, attrs: AttributeSet?) {

    /**
     * Null means not set. In init, an unset normal background becomes 0 (transparent), and each
     * unset state colour takes the normal colour.
     */
    private var backgroundColor: Int? = null
    private var backgroundPressedColor: Int? = null
    private var backgroundSelectedColor: Int? = null
    private var backgroundDisabledColor: Int? = null
    /**
     * Unlike the others, the stroke colour defaults to 0 rather than null, and the state strokes
     * fall back to it.
     */
    private var strokeColor: Int = 0
    private var strokePressedColor: Int? = null
    private var strokeSelectedColor: Int? = null
    private var strokeDisabledColor: Int? = null
    /**
     * The width is in pixels; 0 means no stroke is drawn.
     */
    private var strokeWidth: Int = 0
    private var radius: Float = 0f
    /**
     * The per-corner radii override radius as soon as any one of them is positive.
     */
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f
    private var radiusHalfHeightEnable = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RadiusView)
        backgroundColor = a.colorOrNull(R.styleable.RadiusView_rv_backgroundColor)
        backgroundPressedColor = a.colorOrNull(R.styleable.RadiusView_rv_backgroundPressedColor)
        backgroundSelectedColor = a.colorOrNull(R.styleable.RadiusView_rv_backgroundSelectedColor)
        backgroundDisabledColor = a.colorOrNull(R.styleable.RadiusView_rv_backgroundDisabledColor)
        strokeColor = a.getColor(R.styleable.RadiusView_rv_strokeColor, 0)
        strokePressedColor = a.colorOrNull(R.styleable.RadiusView_rv_strokePressedColor)
        strokeSelectedColor = a.colorOrNull(R.styleable.RadiusView_rv_strokeSelectedColor)
        strokeDisabledColor = a.colorOrNull(R.styleable.RadiusView_rv_strokeDisabledColor)
        strokeWidth = a.getDimensionPixelSize(R.styleable.RadiusView_rv_strokeWidth, 0)
        radius = a.getDimension(R.styleable.RadiusView_rv_radius, 0f)
        topLeftRadius = a.getDimension(R.styleable.RadiusView_rv_topLeftRadius, 0f)
        topRightRadius = a.getDimension(R.styleable.RadiusView_rv_topRightRadius, 0f)
        bottomLeftRadius = a.getDimension(R.styleable.RadiusView_rv_bottomLeftRadius, 0f)
        bottomRightRadius = a.getDimension(R.styleable.RadiusView_rv_bottomRightRadius, 0f)
        radiusHalfHeightEnable = a.getBoolean(R.styleable.RadiusView_rv_radiusHalfHeightEnable, false)
        // initAttributes is called from this base initializer, which runs before the subclass's
        // own property initializers.
        initAttributes(a)
        // The array is recycled only after the subclass has read it, and must not be used again.
        a.recycle()
    }

    /** Lets a subclass read its own attributes from the same TypedArray. */
    protected open fun initAttributes(a: TypedArray) {}

    /**
     * hasValue separates a missing attribute from one that was set. An explicit transparent colour
     * is therefore kept as 0 instead of becoming null.
     */
    protected fun TypedArray.colorOrNull(index: Int): Int? = if (hasValue(index)) getColor(index, 0) else null

    /**
     * The unchecked cast holds because each subclass names itself as T.
     */
    protected fun back(): T = this as T

    fun setBackgroundColor(color: Int): T { backgroundColor = color; return back() }
    fun setBackgroundPressedColor(color: Int): T { backgroundPressedColor = color; return back() }
    fun setBackgroundSelectedColor(color: Int): T { backgroundSelectedColor = color; return back() }
    fun setBackgroundDisabledColor(color: Int): T { backgroundDisabledColor = color; return back() }
    fun setStrokeColor(color: Int): T { strokeColor = color; return back() }
    fun setStrokeWidth(width: Int): T { strokeWidth = width; return back() }
    fun setRadius(radius: Float): T { this.radius = radius; return back() }
    fun setRadiusHalfHeightEnable(enable: Boolean): T { radiusHalfHeightEnable = enable; return back() }

    /** Builds the state background and sets it on the view. A view with no colour and no stroke keeps its own background. */
    open fun init() {
        // The method returns without touching the background when neither a colour nor a stroke
        // width was given. State colours or a radius on their own do not trigger it.
        if (backgroundColor == null && strokeWidth == 0) return
        val normal = backgroundColor ?: 0
        val drawable = StateListDrawable()
        // StateListDrawable uses the first entry that matches, so the order sets priority.
        // Disabled beats pressed, pressed beats selected, and the empty set at the end matches
        // everything.
        drawable.addState(intArrayOf(-android.R.attr.state_enabled), shape(backgroundDisabledColor ?: normal, strokeDisabledColor ?: strokeColor))
        drawable.addState(intArrayOf(android.R.attr.state_pressed), shape(backgroundPressedColor ?: normal, strokePressedColor ?: strokeColor))
        drawable.addState(intArrayOf(android.R.attr.state_selected), shape(backgroundSelectedColor ?: normal, strokeSelectedColor ?: strokeColor))
        drawable.addState(intArrayOf(), shape(normal, strokeColor))
        // Each call builds a new drawable, so calling init() again after the setters replaces the
        // background.
        view.background = drawable
    }

    private fun shape(color: Int, stroke: Int): Drawable {
        val shape = GradientDrawable()
        shape.setColor(color)
        // At width 0 the stroke is skipped, so the stroke colours have no visible effect.
        if (strokeWidth > 0) shape.setStroke(strokeWidth, stroke)
        when {
            // GradientDrawable caps a single radius at half the shorter side: a pill at any size.
            radiusHalfHeightEnable -> shape.cornerRadius = 10000f
            // GradientDrawable takes the corners in the order top-left, top-right, bottom-right,
            // bottom-left, with two values (x, y) for each corner.
            topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0 ->
                shape.cornerRadii = floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius)
            else -> shape.cornerRadius = radius
        }
        return shape
    }
}
