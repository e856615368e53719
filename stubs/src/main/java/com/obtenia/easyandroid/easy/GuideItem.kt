// Stand-in for EasyAndroid's guide layer (com.obtenia.easyandroid.easy, not served): one guide entry. It can
// cut a highlight around a view (shape -1 none, 0 rectangle with corner radius, any other value oval; padding
// widens it) and places its layout next to that view by gravity (or at that edge of the screen without a view).
package com.obtenia.easyandroid.easy

import android.view.Gravity
import android.view.View

class GuideItem private constructor(internal val view: View?, internal val padding: Int) {
    internal var gravityValue = Gravity.BOTTOM
    internal var layoutRes = 0
    internal var shape = 0
    internal var shapeRadius = 0
    internal var onViewAttachedListener: ((View, Controller) -> Unit)? = null

    /** Called when the highlight is tapped. */
    @set:JvmName("assignOnHighLightClickListener")
    var onHighLightClickListener: ((Controller) -> Unit)? = null

    fun setGravity(gravity: Int): GuideItem {
        gravityValue = gravity
        return this
    }

    fun setLayout(layoutRes: Int): GuideItem {
        this.layoutRes = layoutRes
        return this
    }

    fun setHighLightShape(shape: Int): GuideItem {
        this.shape = shape
        return this
    }

    fun setHighLightShapeRadius(radius: Int): GuideItem {
        shapeRadius = radius
        return this
    }

    /** Called with the inflated layout once the layer shows it. */
    fun setOnViewAttachedListener(listener: (View, Controller) -> Unit): GuideItem {
        onViewAttachedListener = listener
        return this
    }

    fun setOnHighLightClickListener(listener: (Controller) -> Unit): GuideItem {
        onHighLightClickListener = listener
        return this
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(view: View? = null, padding: Int = 0): GuideItem = GuideItem(view, padding)
    }
}
