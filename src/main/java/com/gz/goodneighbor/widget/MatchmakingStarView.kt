/*
 * Shows mGrade heart icons in a LinearLayout. A layout is inflated into it on construction, and
 * each change of grade rebuilds the icons.
 */
package com.gz.goodneighbor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R

class MatchmakingStarView : LinearLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }


    /**
     * Rebuilding happens only when the child count differs from the new grade. It then removes
     * every child, including the inflated ones, and adds that many 4dp-padded icons. A grade of 0
     * or less leaves no children. The initial 1 does not go through this setter.
     */
    var mGrade: Int = 1
        set(value) {
            field = value
            if (childCount != mGrade) {
                removeAllViews()
                for (i in 0 until mGrade) {
                    val imageView = ImageView(context)
                    imageView.setImageResource(R.drawable.ic_like_red)
                    imageView.setPadding(SizeUtils.dp2px(4f), SizeUtils.dp2px(4f), SizeUtils.dp2px(4f), SizeUtils.dp2px(4f))
                    addView(imageView)
                }
            }
        }

    fun init() {
        LayoutInflater.from(context).inflate(R.layout.view_matchmaking_star, this)
    }
}
