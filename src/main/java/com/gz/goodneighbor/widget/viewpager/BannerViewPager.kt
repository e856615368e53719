/*
 * A ViewPager that fakes endless looping over an adapter padded with a copy at each end. It starts
 * on position 1. When scrolling settles or a drag begins on padding position 0 or the last
 * position, it jumps without animation to the real page with the same content. The loop depends on
 * childCount equalling the adapter count, which setAdapter ensures by keeping every page attached.
 * Both constructors install the same listener.
 */
package com.gz.goodneighbor.widget.viewpager

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet

import com.blankj.utilcode.util.LogUtils

/**
 * 底部轮播图
 */
class BannerViewPager : ViewPager {

    var mScrollTask: AutoScrollTask? = null

    constructor(context: Context) : super(context) {
        //先将ViewPager展示到第二个位置上，预留出可左右摆动的真实景象
        setCurrentItem(1, false)
        //在这里监听状态
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.d("childcount：${childCount}")
                LogUtils.d(currentItem)
                LogUtils.d(state)
                // Example with five pages [C,A,B,C,A]. Idle at 0 jumps to 3, the real C, and idle
                // at 4 jumps to 1, the real A.
                when (state) {
                    //当页面滑动停止
                    ViewPager.SCROLL_STATE_IDLE ->
                        if (currentItem == 0)//如果当前位置在0上
                            setCurrentItem(childCount - 2, false)//将当前位置显示倒数第二个
                        else if (currentItem == childCount - 1)//如果当前位置在最后一个上
                            setCurrentItem(1, false)//将当前位置显示到第一个

                    // The same jump also runs when a drag starts, so the user never drags from a
                    // padding page toward a missing neighbour.
                    ViewPager.SCROLL_STATE_DRAGGING -> //当手指滑动时
                        if (currentItem == 0)//如果当前位置在0上
                            setCurrentItem(childCount - 2, false)//将当前位置显示倒数第二个
                        else if (currentItem == childCount - 1)//如果当前位置在最后一个上
                            setCurrentItem(1, false)//将当前位置显示到第一个
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only logs. Loop correction is done in onPageScrollStateChanged.
            override fun onPageSelected(position: Int) {
                LogUtils.d(position)
            }

        })
    }

    /**
     * This constructor is the one used when the view is inflated from XML. Its setup matches the
     * single-argument constructor.
     */
    constructor(mContext: Context, mAttrs: AttributeSet) : super(mContext, mAttrs) {
        //先将ViewPager展示到第二个位置上，预留出可左右摆动的真实景象
        setCurrentItem(1, false)
        //在这里监听状态
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.d("childcount：${childCount}")
                LogUtils.d(currentItem)
                LogUtils.d(state)
                when (state) {
                    //当页面滑动停止
                    ViewPager.SCROLL_STATE_IDLE ->
                        if (currentItem == 0)//如果当前位置在0上
                            setCurrentItem(childCount - 2, false)//将当前位置显示倒数第二个
                        else if (currentItem == childCount - 1)//如果当前位置在最后一个上
                            setCurrentItem(1, false)//将当前位置显示到第一个

                    ViewPager.SCROLL_STATE_DRAGGING -> //当手指滑动时
                        if (currentItem == 0)//如果当前位置在0上
                            setCurrentItem(childCount - 2, false)//将当前位置显示倒数第二个
                        else if (currentItem == childCount - 1)//如果当前位置在最后一个上
                            setCurrentItem(1, false)//将当前位置显示到第一个
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                LogUtils.d(position)
            }

        })
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        // The offscreen limit is then set to the full count so all pages stay attached and
        // childCount matches it; a null adapter gives 0, which ViewPager raises to its default.
        // The pager then moves to position 1, the first real page.
        super.setAdapter(adapter)
        //设置缓冲页
        offscreenPageLimit = adapter?.count ?: 0
        //有了适配器后再展示到第二个位置上
        setCurrentItem(1, false)
    }

}
