/*
 * TextSwitcher that steps through a list of strings on a Handler timer, reporting each step to a
 * change listener and each tap to a click listener. setAnimTime installs the view factory and
 * slide animations, and setTextStillTime creates the Handler. startAutoScroll and stopAutoScroll
 * do nothing until that Handler exists. currentId counts steps and only grows, so the position
 * passed to the click listener is taken modulo the list size. Text size and color come from XML
 * attributes, with 14sp and black as defaults.
 */
package com.gz.goodneighbor.mvp_v.app.webview

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R

/**
 * 向上滚动的TextView
 */
class VerticalTextview : TextSwitcher, ViewSwitcher.ViewFactory {

    companion object {
        //开始滚动
        private const val FLAG_START_AUTO_SCROLL = 0
        //停止滚动
        private var FLAG_STOP_AUTO_SCROLL = 1
    }

    val textList = ArrayList<String>()


    var mHandler: Handler? = null
    private var textSize = SizeUtils.sp2px(14f).toFloat()
    private var textColor = Color.BLACK

    /**
     * -1 means no step has happened since the last setTextList.
     */
    var currentId = -1

    var itemClickListener: OnItemClickListener? = null
    var itemChangeListener: OnItemChangeListemer? = null

    constructor(context: Context?) : super(context)
    /**
     * Only this constructor reads the styled attributes; the one-argument form keeps the defaults.
     */
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet)
    }
    fun init(context: Context?, attributeSet: AttributeSet?) {
        val at = context?.obtainStyledAttributes(attributeSet, R.styleable.VerticalTextview)
        textSize = at?.getDimension(R.styleable.VerticalTextview_textSize, textSize) ?: textSize
        textColor = at?.getColor(R.styleable.VerticalTextview_textColor, textColor) ?: textColor
        at?.recycle()
    }

    /*设置动画时间*/
    fun setAnimTime(animDuration: Long) {
        this.setFactory(this)
        // The duration is also used as the slide distance in pixels. For example, 500 makes new
        // text enter from 500 px below and old text leave 500 px upward.
        val rIn = TranslateAnimation(0f, 0f, animDuration.toFloat(), 0f)
        rIn.setDuration(animDuration)
        rIn.setInterpolator(AccelerateInterpolator())
        val rOut = TranslateAnimation(0f, 0f, 0f, -animDuration.toFloat())
        rOut.setDuration(animDuration)
        rOut.setInterpolator(AccelerateInterpolator())

        this.setInAnimation(rIn)
        this.setOutAnimation(rOut)
    }


    /*设置字的停留时间*/
    fun setTextStillTime(time: Long) {
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    //开始动画
                    FLAG_START_AUTO_SCROLL -> {
                        // With 3 items, each message moves currentId from -1 to 0, 1, 2, 3 and
                        // onward. With one item it moves once to 0 and is not rescheduled, and an
                        // empty list ends the loop.
                        if (textList.size > 0) {
                            var oldId = currentId
                            currentId++
                            itemChangeListener?.onItemChanged(oldId, currentId)
                        }
                        if (textList.size > 1) {
                            mHandler!!.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, time)
                        }
                    }
                    //停止动画
                    FLAG_STOP_AUTO_SCROLL -> {
                        // The stop request is itself a queued message, so it cancels pending start
                        // messages only after earlier queued work has run.
                        mHandler!!.removeMessages(FLAG_START_AUTO_SCROLL)
                    }
                }
            }
        }
    }

    fun setTextList(titles: ArrayList<String>) {
        textList.clear()
        textList.addAll(titles)
        // Scrolling is not stopped here; the next timer tick continues from index 0.
        currentId = -1
    }

    /*开始自动滚动*/
    fun startAutoScroll() {
        mHandler?.sendEmptyMessage(FLAG_START_AUTO_SCROLL)
    }

    /*停止自动滚动*/
    fun stopAutoScroll() {
        mHandler?.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL)
    }

    override fun makeView(): View {
        var tv = TextView(context)
        tv.gravity = Gravity.CENTER
        tv.maxLines = 1
        tv.setTextColor(textColor)
        // textSize is held in pixels while this setter takes sp, so the value is converted back.
        tv.textSize = SizeUtils.px2sp(textSize).toFloat()
        tv.setTextColor(textColor)
        tv.isClickable = true
        tv.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                itemClickListener?.let { listener ->
                    if (textList.size > 0 && currentId != -1) {
                        // For example, with 3 items and currentId 4, position 1 is reported.
                        listener.onItemClick(currentId % textList.size)
                    }
                }
            }

        })
        return tv
    }

    interface OnItemChangeListemer {
        fun onItemChanged(oldPosition: Int, newPosition: Int)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
    /*定位了currentId才会点击*/
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
