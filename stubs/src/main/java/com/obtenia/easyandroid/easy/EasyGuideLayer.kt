// Stand-in for EasyAndroid's guide layer (com.obtenia.easyandroid.easy, not served): a layer over the activity's
// content that dims it with the background colour, cuts out every item's highlight and shows every item's
// layout. A tap on a highlight calls that item's listener; a tap elsewhere closes the layer when asked to.
// show() again after removeItem redraws it (or closes it when no items are left and that is asked for).
package com.obtenia.easyandroid.easy

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class EasyGuideLayer private constructor(private val activity: Activity) {
    private val items = mutableListOf<GuideItem>()
    private var backgroundColor = 0x99000000.toInt()
    private var onGuideShownListener: ((Boolean) -> Unit)? = null
    private var dismissIfNoItems = true
    private var dismissOnClickOutside = true
    private var layerView: LayerView? = null
    private val controller = Controller(this)

    fun setBackgroundColor(color: Int) = apply { backgroundColor = color }

    /** Called with true when the layer is shown and false when it is closed. */
    fun setOnGuideShownListener(listener: (Boolean) -> Unit) = apply { onGuideShownListener = listener }

    fun setDismissIfNoItems(dismiss: Boolean) = apply { dismissIfNoItems = dismiss }

    fun setDismissOnClickOutside(dismiss: Boolean) = apply { dismissOnClickOutside = dismiss }

    fun addItem(item: GuideItem) = apply { items.add(item) }

    fun removeItem(item: GuideItem) = apply { items.remove(item) }

    fun show() {
        if (items.isEmpty() && dismissIfNoItems) {
            dismiss()
            return
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = layerView ?: LayerView(activity).also { layerView = it }
        view.bind()
        if (view.parent == null) {
            content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            onGuideShownListener?.invoke(true)
        }
    }

    fun dismiss() {
        val view = layerView ?: return
        layerView = null
        (view.parent as? ViewGroup)?.removeView(view)
        onGuideShownListener?.invoke(false)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): EasyGuideLayer = EasyGuideLayer(activity)
    }

    @SuppressLint("ViewConstructor")
    private inner class LayerView(context: Context) : FrameLayout(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val shown = mutableListOf<GuideItem>()
        private val itemViews = mutableMapOf<GuideItem, View>()
        private val highlights = mutableMapOf<GuideItem, RectF>()

        init {
            setWillNotDraw(false)
        }

        fun bind() {
            removeAllViews()
            itemViews.clear()
            shown.clear()
            shown.addAll(items)
            for (item in shown) {
                if (item.layoutRes != 0) {
                    val view = LayoutInflater.from(context).inflate(item.layoutRes, this, false)
                    addView(view)
                    itemViews[item] = view
                    item.onViewAttachedListener?.invoke(view, controller)
                }
            }
            requestLayout()
            invalidate()
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            val origin = IntArray(2)
            getLocationInWindow(origin)
            highlights.clear()
            for (item in shown) {
                val target = item.view ?: continue
                val at = IntArray(2)
                target.getLocationInWindow(at)
                val x = (at[0] - origin[0]).toFloat()
                val y = (at[1] - origin[1]).toFloat()
                highlights[item] = RectF(x - item.padding, y - item.padding,
                        x + target.width + item.padding, y + target.height + item.padding)
            }
            for ((item, view) in itemViews) {
                val w = view.measuredWidth
                val h = view.measuredHeight
                val rect = highlights[item] ?: RectF(0f, 0f, width.toFloat(), height.toFloat())
                val anchored = highlights.containsKey(item)
                var l = (rect.centerX() - w / 2f).toInt()
                var t = (rect.centerY() - h / 2f).toInt()
                when (item.gravityValue and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.BOTTOM -> t = if (anchored) rect.bottom.toInt() else height - h
                    Gravity.TOP -> t = if (anchored) rect.top.toInt() - h else 0
                }
                when (item.gravityValue and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.LEFT -> l = if (anchored) rect.left.toInt() - w else 0
                    Gravity.RIGHT -> l = if (anchored) rect.right.toInt() else width - w
                }
                l = l.coerceIn(0, maxOf(0, width - w))
                t = t.coerceIn(0, maxOf(0, height - h))
                view.layout(l, t, l + w, t + h)
            }
        }

        override fun onDraw(canvas: Canvas) {
            val path = Path()
            path.fillType = Path.FillType.EVEN_ODD
            path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            for ((item, rect) in highlights) {
                when (item.shape) {
                    -1 -> Unit
                    0 -> path.addRoundRect(rect, item.shapeRadius.toFloat(), item.shapeRadius.toFloat(), Path.Direction.CW)
                    else -> path.addOval(rect, Path.Direction.CW)
                }
            }
            paint.color = backgroundColor
            canvas.drawPath(path, paint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                val hit = highlights.entries.firstOrNull { it.value.contains(event.x, event.y) }?.key
                val listener = hit?.onHighLightClickListener
                if (listener != null) {
                    listener(controller)
                } else if (dismissOnClickOutside) {
                    dismiss()
                }
            }
            return true
        }
    }
}
