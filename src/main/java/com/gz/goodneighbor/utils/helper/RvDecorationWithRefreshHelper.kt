/*
 * Keeps date header views inside rootView in step with a SmartRefreshLayout drag, and builds the
 * sticky group decoration for a RecyclerView. srlListener reacts to header and footer offsets by
 * toggling the visibility of views looked up at construction. decoartion asks the callback for
 * group names and views, and copies the name for the position reported through
 * setPageFirstPosition into both date text views. Build collects optional settings with the
 * constructor's defaults and hands them to the constructor. Both properties create a new object on
 * every read, so callers should read each one once and keep it.
 */
package com.gz.goodneighbor.utils.helper

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.widget.decoration.PowerfulStickyDecoration
import com.gz.goodneighbor.widget.decoration.listener.PowerGroupListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener

/**
 * 分组悬浮 Decoration 与 SmartRefreshLayout 配合使用，拖动时控制日期控件的显示与隐藏
 * @param decorationHeight Int   默认40dp
 */
@Suppress("DEPRECATION")
class RvDecorationWithRefreshHelper(
    var rootView: View,
    var refreshLayout: SmartRefreshLayout,
    var listener: OnDecorationWithRefreshHelperCallback? = null,
    var decorationBgColor: Int = 0,
    var decorationHeight: Int = SizeUtils.dp2px(40f)
) {
    /**
     * 获取 smartRefreshLayout的下拉刷新状态，来处理 日期控件的显示与隐藏
     * @return OnMultiPurposeListener
     */
    val srlListener: OnMultiPurposeListener
        get() = object : OnMultiPurposeListener {
        // Pulling the footer can reveal mCl2, and it also hides mCl1 and the calendar icon. All
        // three are restored when the offset returns to 0.
        override fun onFooterMoving(
            footer: RefreshFooter?,
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            footerHeight: Int,
            maxDragHeight: Int
        ) {
            releasingTopShowOrHide(offset)
            releasingCanaedarShowOrHide(offset)
        }

        // The header drag touches only mCl1 and the calendar icon; mCl2 is left as it is.
        override fun onHeaderMoving(
            header: RefreshHeader?,
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            headerHeight: Int,
            maxDragHeight: Int
        ) {
            releasingCanaedarShowOrHide(offset)
        }

        // The remaining callbacks have empty bodies, so only the moving offsets drive visibility.
        override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) {
        }

        override fun onFooterReleased(
            footer: RefreshFooter?,
            footerHeight: Int,
            maxDragHeight: Int
        ) {
        }

        override fun onFooterStartAnimator(
            footer: RefreshFooter?,
            footerHeight: Int,
            maxDragHeight: Int
        ) {
        }

        override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {
        }

        override fun onHeaderReleased(
            header: RefreshHeader?,
            headerHeight: Int,
            maxDragHeight: Int
        ) {
        }

        override fun onHeaderStartAnimator(
            header: RefreshHeader?,
            headerHeight: Int,
            maxDragHeight: Int
        ) {
        }

        override fun onLoadMore(refreshLayout: RefreshLayout) {
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
        }

        override fun onStateChanged(
            refreshLayout: RefreshLayout,
            oldState: RefreshState,
            newState: RefreshState
        ) {
        }
    }

    /**
     * 下拉隐藏 mCl1 和 mIvCalendar
     * @param offset Int
     */
    private fun releasingCanaedarShowOrHide(offset: Int) {   //拉动距离为0时，还原
        // findViewById yields null when the layout lacks the id, so each view is null-checked.
        // Visibility flips only between VISIBLE and INVISIBLE. For example, offset 25 on a VISIBLE
        // view makes it INVISIBLE, and a later offset of 0 restores it. A GONE view is never
        // touched.
        mCl1?.run {
            if (offset > 0 && visibility == View.VISIBLE) {
                visibility = View.INVISIBLE
            } else if (offset == 0 && visibility == View.INVISIBLE) {
                visibility = View.VISIBLE
            }
        }

        if (mIvCalendar != null && offset > 0 && mIvCalendar!!.visibility == View.VISIBLE) {
            mIvCalendar!!.visibility = View.INVISIBLE
        } else if (offset == 0 && mIvCalendar?.visibility == View.INVISIBLE) {
            // The safe call above can only equal INVISIBLE when mIvCalendar is non-null, so the !!
            // cannot throw here.
            mIvCalendar!!.visibility = View.VISIBLE
        }
    }

    /**
     * 下拉显示日期控件
     * @param offset Int
     */
    private fun releasingTopShowOrHide(offset: Int) {   //拉动距离为0时，还原
        // mCl2 is shown while the footer is pulled (offset > 0) unless the layout is in
        // LoadFinish. The state is read from refreshLayout on each call.
        if (mCl2 != null && offset > 0 && mCl2!!.visibility == View.INVISIBLE
            && refreshLayout.state != RefreshState.LoadFinish
        ) {
            mCl2!!.visibility = View.VISIBLE
        } else if (offset == 0 && mCl2?.visibility == View.VISIBLE) {
            mCl2!!.visibility = View.INVISIBLE  //解决刷新完成后，显示的问题
        }
    }


    /**
     * These initializers run in declaration order during construction, before any listener
     * produced by the getters can fire, even though they appear after the methods that use them.
     */
    private var mCl1: ConstraintLayout? =
        rootView.findViewById(R.id.cl_page_view_decoration_item_date1)
    private var mCl2: ConstraintLayout? =
        rootView.findViewById(R.id.cl_page_view_decoration_item_date)
    private var mTvName1: TextView? = rootView.findViewById(R.id.tv_page_view_decoration_item_date)
    private var mTvName2: TextView? = rootView.findViewById(R.id.tv_page_view_decoration_item_date1)
    private var mIvCalendar: ImageView? =
        rootView.findViewById(R.id.iv_page_view_decoration_item_calendar)

    /**
     * Each read constructs a fresh PowerfulStickyDecoration with a new anonymous listener. When no
     * callback is set, group names and views come back null.
     */
    val decoartion: PowerfulStickyDecoration
        get() = PowerfulStickyDecoration.Builder
            .init(object : PowerGroupListener {
                override fun getGroupName(position: Int): String? {
                    return listener?.getGroupName(position)
                }

                override fun getGroupView(position: Int, isFirstInChild: Boolean): View? {
                    return listener?.getGroupView(
                        position,
                        isFirstInChild
                    )
                }

                // Both text views receive the same name, looked up through the callback for the
                // given position.
                override fun setPageFirstPosition(position: Int) {
                    mTvName1?.text = getGroupName(position)
                    mTvName2?.text = getGroupName(position)
                }
            })
            .setGroupHeight(decorationHeight)
            .setCacheEnable(true)
            .setGroupBackground(decorationBgColor)
            .build()

    /**
     * 提供分组名和分组视图的回调
     */
    interface OnDecorationWithRefreshHelperCallback {
        /**
         * 获取每个属对应group的名字
         *
         * @param position 位置
         * @return 组名
         */
        fun getGroupName(position: Int): String?

        /**
         * 在这里实现自定义视图
         *
         * @param position         视图对应的位置
         * @param isFirstInChild 是否是组内第一个
         * @return 自定义的视图
         */
        fun getGroupView(position: Int, isFirstInChild: Boolean): View?
    }

    /**
     * This builder is an alternative to the constructor. Unset fields keep the constructor's
     * defaults: no listener, background 0, and a height of 40dp converted to pixels.
     */
    class Build(var rootView: View, var refreshLayout: SmartRefreshLayout) {
        var listener: OnDecorationWithRefreshHelperCallback? = null
        var decorationBgColor: Int = 0
        var decorationHeight: Int = SizeUtils.dp2px(40f)

        fun setListener(listener: OnDecorationWithRefreshHelperCallback): Build {
            this.listener = listener
            return this
        }

        /**
         *
         * @param decorationBgColor Int
         * @return Build
         */
        fun setDecorationBgColor(decorationBgColor : Int): Build {
            this.decorationBgColor = decorationBgColor
            return this
        }

        /**
         * decoration头部高度，默认40dp
         * @param decorationHeight Int
         * @return Build
         */
        fun setDecorationHeight(decorationHeight : Int): Build {
            this.decorationHeight = decorationHeight
            return this
        }


        /**
         * Fields are passed by position. Colour and height are both Int, so swapping their order
         * would still compile but would assign the wrong values.
         */
        fun build() =
            RvDecorationWithRefreshHelper(rootView, refreshLayout, listener, decorationBgColor,decorationHeight)
    }
}
