/*
 * Provides a filter panel fragment whose inflated layout is opened, closed or resized through the
 * FilterContentListener methods. Every method finds its views by id in the fragment's view, so
 * each call needs that view to exist, or view!! throws. expand and fold slide the content area by
 * its own measured height while fading the background, and move the list area by 48dp. switch_
 * first snaps into the expanded state, then animates the content height.
 */
package com.gz.goodneighbor.widget.filter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.widget.filter.inter.FilterContentListener
import com.gz.goodneighbor.widget.filter.inter.FilterListener

open class FilterFragment : Fragment(),FilterContentListener {
    var mFilterListener: FilterListener?=null

    /**
     * Returns the content area's laid-out height in pixels, which is 0 until a layout pass has
     * measured it.
     */
    override fun getContentHeight(): Float {
        val cl = view!!.findViewById<ConstraintLayout>(R.id.cl_filter_content)
        return cl.height.toFloat()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_filter, container, false)
    }

    //展开
    override fun expand(duration: Long, listener: Animator.AnimatorListener) {
        LogUtils.d(this.toString())
        val cl = view!!.findViewById<ConstraintLayout>(R.id.cl_filter_content)
        //内容区域移动到当前位置
        val animatorContent = ObjectAnimator.ofFloat(cl, "translationY", -view!!.findViewById<ConstraintLayout>(R.id.cl_filter_content).height.toFloat(), 0f)
        if (listener != null) {
            animatorContent.addListener(listener)
        }
        //背景透明度渐变
        val animatorBackground = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.view_filter_backgroup), "alpha", 0f, 1f)
        //filterlist上移入场
        val animatorChildEntry = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.cl_filter_list), "translationY", SizeUtils.dp2px(48f).toFloat(), 0f)
        // Integer division happens before the multiply: 300 ms gives 100 * 4 = 400 ms, and 100 ms
        // gives 33 * 4 = 132 ms, so the list slide runs about a third longer than the rest.
        animatorChildEntry.duration = duration / 3 * 4
        val set = AnimatorSet()
        set.play(animatorContent).with(animatorBackground)
        set.duration = duration
        set.start()
        set.play(animatorChildEntry).after(duration / 3)
    }

    //折叠
    override fun fold(duration: Long, listener: Animator.AnimatorListener) {
        val cl = view!!.findViewById<ConstraintLayout>(R.id.cl_filter_content)
        //内容区域移动
        val animatorContent = ObjectAnimator.ofFloat(cl, "translationY", 0f, -view!!.findViewById<ConstraintLayout>(R.id.cl_filter_content).height.toFloat())
        animatorContent.duration = duration
        if (listener != null) {
            animatorContent.addListener(listener)
        }
        //背景透明度渐变
        val animatorBackground = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.view_filter_backgroup), "alpha", 1f, 0f)
        animatorBackground.duration = duration
        //filterlist上移
        val animatorChildExit = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.cl_filter_list), "translationY", SizeUtils.dp2px(48f).toFloat(), 0f)
        animatorChildExit.duration = duration / 3 * 4
        animatorContent.start()
        animatorBackground.start()
        animatorChildExit.start()
    }

    /**
     * A zero-duration expand snaps content and background into their shown state first. The
     * content's layout height then moves from startY to the height measured at this call, with the
     * layout params rewritten on each frame.
     */
    override fun switch_(duration: Long, startY: Float) {
        expand(0, object : AnimatorListenerAdapter() {})
        //内容区域
        val valueAnimatorContent = ValueAnimator.ofFloat(startY,view!!.findViewById<ConstraintLayout>(R.id.cl_filter_content).height.toFloat())
        valueAnimatorContent.duration=duration
        valueAnimatorContent.addUpdateListener { animation ->
            val height=animation.animatedValue as Float
            val layoutParams=view!!.findViewById<ConstraintLayout>(R.id.cl_filter_content).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height=height.toInt()
            view!!.findViewById<ConstraintLayout>(R.id.cl_filter_content).layoutParams=layoutParams
        }
        //列表区域
        val animatorChildEntry=ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.cl_filter_list), "translationY", SizeUtils.dp2px(48f).toFloat(), 0f)
        animatorChildEntry.duration=duration/3*4
        valueAnimatorContent.start()
        animatorChildEntry.start()
    }
    /**
     * Slides the child RecyclerView up 48dp into place, using the same duration / 3 * 4 scaling as
     * the list slides above.
     */
    fun childAnimatorUp(duration: Long){
        val animatorChildEntry=ObjectAnimator.ofFloat(view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child), "translationY", SizeUtils.dp2px(48f).toFloat(), 0f)
        animatorChildEntry.duration=duration/3*4
        animatorChildEntry.start()
    }
}
