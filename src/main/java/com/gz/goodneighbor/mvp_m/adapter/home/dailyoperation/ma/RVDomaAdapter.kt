/*
 * Binds a RecyclerView list of DOMABean items to one of seven row layouts chosen by each item's
 * type. Every row gets the same header (index badge, title, optional point reward, executed count,
 * recommended time, tip), then a body that depends on the type. Taps are filtered by
 * AntiShakeUtils and forwarded through OnAdapterListener with the row's layoutPosition; parent
 * rows host an RVDomaChildAdapter whose callbacks are re-raised with the outer position. Expanded
 * rows are tracked by MAINTASKID in mOpenParentList, and a row shows a change only when it is
 * bound again. When a point reward is shown, the title's max width is set from posted layout
 * callbacks, which stop once onDestory has run.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.ma

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMABean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.AntiShakeUtils
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.widget.radius.RadiusLinearLayout
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * Multi-type adapter; the list passed in is handed straight to the base adapter and is not copied
 * here.
 */
class RVDomaAdapter(mOurData: MutableList<DOMABean>) :
        BaseMultiItemQuickAdapter<DOMABean,BaseViewHolder>(mOurData) {

    /**
     * Receives every tap the rows report; while null, taps are filtered but go nowhere.
     */
    var mOnAdapterListener: OnAdapterListener? = null

    /**
     * Gate for waitForResetMaxWidth; once false, no new width callbacks are posted and pending
     * retry chains stop at their next run.
     */
    var mIsResume: Boolean = true
    /**
     * MAINTASKID values of expanded rows; a null id is stored as "", so all rows without an id
     * share one expanded state.
     */
    var mOpenParentList = mutableListOf<String>()

    /**
     * Each constant maps to its layout; convert switches on the same constants, so a new type
     * needs both an entry here and a branch there.
     */
    init {
        addItemType(DOMABean.TYPE_TEXT_IMG, R.layout.item_do_moment_active_text_img)
        addItemType(DOMABean.TYPE_MORE_IMG, R.layout.item_do_moment_active_more_img)
        addItemType(DOMABean.TYPE_COLUMN, R.layout.item_do_moment_active_column)
        addItemType(DOMABean.TYPE_POSTER, R.layout.item_do_moment_active_post)
        addItemType(DOMABean.TYPE_QUESTION, R.layout.item_do_moment_active_question)
        addItemType(DOMABean.TYPE_URL, R.layout.item_do_moment_active_url)
        addItemType(DOMABean.TYPE_PARENT, R.layout.item_do_moment_active_parent)
    }

    /**
     * Toggles membership, so an id is never added twice by this method: id "A" absent is added, a
     * second call removes it. Nothing is redrawn here; the row changes only when it is rebound.
     */
    fun expandOrUnExpand(bean: DOMABean) {
        if (mOpenParentList.contains(bean.MAINTASKID?:"")) {
            mOpenParentList.remove(bean.MAINTASKID?:"")
        } else {
            mOpenParentList.add((bean.MAINTASKID)?:"")
        }
    }

    /**
     * Uses the same null-to-"" key rule as expandOrUnExpand, so both agree for rows without an id.
     */
    fun isExpand(bean: DOMABean): Boolean = mOpenParentList.contains(bean.MAINTASKID?:"")

    /**
     * The first position of every callback is the outer row's layoutPosition read at tap time, or
     * 0 if the holder is null.
     */
    interface OnAdapterListener {
        fun onImgClick(position: Int, url: String, urlList: MutableList<String>, index: Int)

        fun onUrlClick(position: Int)
        //复制
        fun onCopy(position: Int)

        fun onTodo(position: Int)
        //展开
        fun onExpand(pisition: Int)

        // childPosition is the position reported by RVDomaChildAdapter inside the parent row's
        // nested list.
        fun onChildTodo(position: Int, childPosition: Int)

        fun onChildCopy(position: Int, childPosition: Int)

        fun onChildonImgClick(position: Int, childPosition: Int, url: String, urlList: MutableList<String>, index: Int)

    }

    /**
     * Fills the shared header first, then the type-specific body. Views are looked up by id on
     * every bind because holders are recycled between items of the same type.
     */
    override fun convert(helper: BaseViewHolder?, item: DOMABean) {
        val tvTitle = helper?.getView<TextView>(R.id.tv_doma_item_title)
        val tvPoint = helper?.getView<TextView>(R.id.tv_doma_item_point)
        val ivPoint = helper?.getView<ImageView>(R.id.iv_doma_item_point_ic)
        val viewTitle = helper?.getView<View>(R.id.view_daily_operation_task_item_title)

        // The executed count falls back to 0: IMPLEMENTCOU 5 gives "5人" in colorMainSecondary
        // followed by "已执行" in the default color.
        helper
                ?.setText(R.id.tv_doma_item_index,"${item.SORT}")
                ?.setText(R.id.tv_doma_item_title,item.NAME?:"")
                ?.setText(R.id.tv_doma_item_people_num,SpanUtils()
                        .append("${item.IMPLEMENTCOU ?: 0}人")
                        .setForegroundColor(mContext.resources.getColor(R.color.colorMainSecondary))
                        .append("已执行")
                        .create())
                ?.setText(R.id.tv_doma_item_time,"推荐时间 ${item.SEND_DATE?:""}")


        val tvIndex = helper?.getView<TextView>(R.id.tv_doma_item_index)
        // Only IS_ACHIEVING == 1 gets the zhixing badge; any other value gets weizhixin.
        if (item.IS_ACHIEVING == 1) {
            tvIndex?.setBackgroundResource(R.drawable.zhixing)
        } else {
            tvIndex?.setBackgroundResource(R.drawable.weizhixin)
        }
        // ACTIVEPOINT 3 shows "+3点" plus its icon, and the title is narrowed later so they fit
        // beside it.
        if (item.ACTIVEPOINT > 0) {
            helper?.setGone(R.id.tv_doma_item_point, true)
            helper?.setGone(R.id.iv_doma_item_point_ic, true)
            helper?.setText(R.id.tv_doma_item_point, "+${item.ACTIVEPOINT}点")
            //重置最大宽度
            waitForResetMaxWidth(viewTitle, tvPoint, ivPoint, tvTitle)
        } else {
            // Without points, the title is reset to a 0 width (match constraints) with no max
            // width. Otherwise a recycled holder would keep the narrowed width left by an earlier
            // row that had points.
            helper?.setGone(R.id.tv_doma_item_point, false)
            helper?.setGone(R.id.iv_doma_item_point_ic, false)
            // Requires the title to sit directly inside a ConstraintLayout in every registered
            // layout.
            val clLayout = tvTitle?.layoutParams as ConstraintLayout.LayoutParams
            clLayout.width = 0
            tvTitle?.maxWidth = Int.MAX_VALUE
            tvTitle?.layoutParams = clLayout
        }
        val rtvDomaItemTip = helper?.getView<RadiusTextView>(R.id.rtv_doma_item_tip)

        // Not every layout has the tip view, hence the null check. When shown, the tip is made
        // non-clickable and non-focusable so it takes no touches.
        if (rtvDomaItemTip != null) {
            if (item.ACHIEVING_STANDARDS.isNullOrEmpty()) {
                helper?.setGone(R.id.rtv_doma_item_tip, false)
            } else {
                helper?.setGone(R.id.rtv_doma_item_tip, true)
                helper?.setText(R.id.rtv_doma_item_tip, item.ACHIEVING_STANDARDS)
                rtvDomaItemTip.isClickable = false
                rtvDomaItemTip.isFocusable = false
                rtvDomaItemTip.isFocusableInTouchMode = false
            }
        }



        val rtvDomaItemTodo = helper?.getView<RadiusTextView>(R.id.rtv_doma_item_todo)
        // Parent rows hide the share button with INVISIBLE, so it still takes up its space in the
        // layout. Other rows switch to the "share again" label when either IS_ACHIEVING or
        // ISIMPLEMENT is 1.
        if (item.type == DOMABean.TYPE_PARENT) {
            rtvDomaItemTodo?.visibility = View.INVISIBLE
        } else {
            rtvDomaItemTodo?.visibility = View.VISIBLE
            if (item.IS_ACHIEVING == 1 || item.ISIMPLEMENT == 1) {
                rtvDomaItemTodo?.text = "再次分享"
            } else {
                rtvDomaItemTodo?.text = "立即分享"
            }
            // A new listener replaces the old one on each bind, so a recycled holder reports for
            // its current item.
            rtvDomaItemTodo?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    //2000毫秒内不可重复点击
                    if (!AntiShakeUtils.isInvalidClick(2000))
                        mOnAdapterListener?.onTodo(helper?.layoutPosition ?: 0)
                }
            })
        }
        // Rows with no content section skip this block. The expand button reports the same
        // onExpand in both states; only the label and arrow differ, and the tap itself changes no
        // state here.
        val clCOntent = helper?.getView<ConstraintLayout>(R.id.cl_doma_item_content)
        if (clCOntent != null) {
            LogUtils.d("clCOntent ！=null")
            val isExpand = mOpenParentList.contains(item.MAINTASKID?:"")
            if (isExpand) {
                LogUtils.d("isExpand == true")
                clCOntent.visibility = View.VISIBLE
                val tvExpand = helper?.getView<TextView>(R.id.tv_doma_item_expand)
                tvExpand?.text = "收起"
                tvExpand?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.shouqi, 0)
                tvExpand?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        //1000毫秒内不可重复点击
                        if (!AntiShakeUtils.isInvalidClick(tvExpand, 1000))
                            mOnAdapterListener?.onExpand(helper?.layoutPosition ?: 0)
                    }
                })
            } else {
                clCOntent.visibility = View.GONE
                val tvExpand = helper?.getView<TextView>(R.id.tv_doma_item_expand)
                tvExpand?.text = "展开"
                tvExpand?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.zhankai, 0)
                tvExpand?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        //1000毫秒内不可重复点击
                        if (!AntiShakeUtils.isInvalidClick(tvExpand, 1000))
                            mOnAdapterListener?.onExpand(helper?.layoutPosition ?: 0)
                    }
                })
            }
        }
        when (item.type) {
            // Four cases for text and pictures: both present shows the text and the first picture;
            // text only hides the image; pictures only hides the text and makes the first picture
            // clickable; neither hides both.
            DOMABean.TYPE_TEXT_IMG -> {
                if (item.CONTENT_TXT.isNullOrEmpty() || item.picList.isEmpty()) {
                    // Example: CONTENT_TXT "hi" with an empty picList lands here and shows only
                    // the text.
                    if ((!item.CONTENT_TXT.isNullOrEmpty()) && (item.picList.isEmpty())) {
                        helper?.setGone(R.id.tv_doma_item_text, true)
                        helper?.setText(R.id.tv_doma_item_text, item.CONTENT_TXT)
                        helper?.setGone(R.id.iv_doma_item_img, false)
                    } else {
                        if (item.CONTENT_TXT.isNullOrEmpty() && item.picList.isNotEmpty()) {
                            helper?.setGone(R.id.tv_doma_item_text, false)
                            val ivImg = helper?.getView<ImageView>(R.id.iv_doma_item_img)
                            ivImg?.visibility = View.VISIBLE
                            // The layout for this type must contain iv_doma_item_img, or the
                            // non-null assertion throws.
                            MyImageLoader.load(mContext, item.picList[0], ivImg!!, R.drawable.ic_default_3, R.drawable.ic_default_3)
                            ivImg?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    if (!AntiShakeUtils.isInvalidClick(ivImg, 1000))
                                        // In the image-only case the click reports the first
                                        // picture, the whole picList, and index 0.
                                        mOnAdapterListener?.onImgClick(helper?.layoutPosition?:0,
                                                item.picList[0],
                                                item.picList,
                                                0)
                                }
                            })
                        } else {
                            helper?.setGone(R.id.tv_doma_item_text, false)
                            helper?.setGone(R.id.iv_doma_item_img, false)
                        }
                    }
                } else {
                    helper?.setGone(R.id.tv_doma_item_text, true)
                    helper?.setText(R.id.tv_doma_item_text, item.CONTENT_TXT)
                    val ivImg = helper?.getView<ImageView>(R.id.iv_doma_item_img)
                    ivImg?.visibility = View.VISIBLE
                    // Reached only when picList is non-empty, so index 0 exists here.
                    MyImageLoader.load(mContext, item.picList[0], ivImg!!, R.drawable.ic_default_3, R.drawable.ic_default_3)
                }
            }
            DOMABean.TYPE_MORE_IMG -> {
                if (!item.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_doma_item_text, true)
                    helper?.setText(R.id.tv_doma_item_text, item.CONTENT_TXT)
                } else {
                    helper?.setGone(R.id.tv_doma_item_text, false)
                }

                // Every child of cl_doma_item_img must be an ImageView, or the cast throws.
                val clImg = helper!!.getView<ConstraintLayout>(R.id.cl_doma_item_img)
                val picSize = item.picList.size
                val childCount = clImg.childCount
                // Example: 3 pictures and 9 slots means slots 0 to 2 load and report index i, and
                // slots 3 to 8 are hidden. Pictures beyond the slot count are not shown.
                for (i in 0 until childCount) {
                    val imgView = clImg.getChildAt(i) as ImageView
                    if (i < picSize) {
                        imgView.visibility = View.VISIBLE
                        MyImageLoader.load(mContext, item.picList[i], imgView, R.drawable.ic_default, R.drawable.ic_default)
                        imgView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                if (!AntiShakeUtils.isInvalidClick(imgView, 1000))
                                    mOnAdapterListener?.onImgClick(helper?.layoutPosition?:0,
                                            item.picList[i],
                                            item.picList,
                                            i)
                            }
                        })
                    } else {
                        imgView.visibility = View.GONE
                    }
                }
            }
            // Column rows show only the shared header.
            DOMABean.TYPE_COLUMN -> {
            }
            // Poster rows require at least one entry in picList, because index 0 is read both when
            // loading and when tapped.
            DOMABean.TYPE_POSTER -> {
                if (!item.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_doma_item_text, true)
                    helper?.setText(R.id.tv_doma_item_text, item.CONTENT_TXT)
                } else {
                    helper?.setGone(R.id.tv_doma_item_text, false)
                }
                val ivPoster = helper?.getView<ImageView>(R.id.iv_doma_item_poster)
                ivPoster?.visibility = View.VISIBLE
                MyImageLoader.load(mContext, item.picList[0], ivPoster!!, R.drawable.ic_default_3, R.drawable.ic_default_3)
                ivPoster?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (!AntiShakeUtils.isInvalidClick(ivPoster, 1000))
                            mOnAdapterListener?.onImgClick(helper?.layoutPosition?:0,
                                    item.picList[0],
                                    item.picList,
                                    0)

                    }
                })
            }
            // The question text comes from CONTENT_TXT and the reference answer from
            // CONTENT_TITLE. The copy button reports only the position, so what gets copied is up
            // to the listener.
            DOMABean.TYPE_QUESTION -> {
                helper?.setText(R.id.tv_doma_item_question, item.CONTENT_TXT ?: "")
                        ?.setText(R.id.tv_doma_item_answer, "参考答案：${item.CONTENT_TITLE ?: ""}")
                val rtvCopy = helper?.getView<RadiusTextView>(R.id.rtv_doma_item_question_copy)
                rtvCopy?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (!AntiShakeUtils.isInvalidClick(rtvCopy, 1000))
                            mOnAdapterListener?.onCopy(helper?.layoutPosition?:0)
                    }
                })
            }
            // The link card shows the icon from IOC and the title from IOC_TITLE, and a tap
            // anywhere on the card reports onUrlClick.
            DOMABean.TYPE_URL -> {
                if (!item.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_doma_item_text, true)
                    helper?.setText(R.id.tv_doma_item_text, item.CONTENT_TXT)
                } else {
                    helper?.setGone(R.id.tv_doma_item_text, false)
                }

                val ivUrl = helper?.getView<ImageView>(R.id.iv_doma_item_url_img)
                MyImageLoader.load(mContext, item.IOC, ivUrl!!, R.drawable.ic_default, R.drawable.ic_default)
                helper?.setText(R.id.tv_doma_item_url_title, item.IOC_TITLE ?: "")
                val rllUrl = helper?.getView<RadiusLinearLayout>(R.id.rll_doma_item_url)
                rllUrl?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (!AntiShakeUtils.isInvalidClick(rllUrl, 1000))
                            mOnAdapterListener?.onUrlClick(helper?.layoutPosition?:0)
                    }
                })
            }
            // A fresh child adapter and layout manager are built on every bind, over subitemList
            // or an empty list when it is null.
            DOMABean.TYPE_PARENT -> {
                if (!item.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_doma_item_text, true)
                    helper?.setText(R.id.tv_doma_item_text, item.CONTENT_TXT)
                } else {
                    helper?.setGone(R.id.tv_doma_item_text, false)
                }
                val rvDomaChild = helper?.getView<RecyclerView>(R.id.rv_doma_item_child)
                val rvDomaAdapter =
                        RVDomaChildAdapter((item.subitemList as MutableList?) ?: ArrayList())
                // Re-raises each child callback with the outer row's position first, so the
                // listener can locate the parent and then the child.
                rvDomaAdapter.mOnAdapterListener = object : RVDomaChildAdapter.OnAdapterListener {

                    override fun onTodo(position: Int) {
                        mOnAdapterListener?.onChildTodo(helper?.layoutPosition?:0, position)
                    }

                    override fun onCopy(position: Int) {
                        mOnAdapterListener?.onChildCopy(helper?.layoutPosition?:0, position)
                    }

                    override fun onImgClick(position: Int, url: String, urlList: MutableList<String>, index: Int) {
                        mOnAdapterListener?.onChildonImgClick(helper?.layoutPosition?:0,
                                position,
                                url,
                                urlList,
                                index)
                    }

                }
                rvDomaChild?.adapter = rvDomaAdapter
                rvDomaChild?.layoutManager = LinearLayoutManager(mContext)
            }
            else -> {

            }
        }

    }

    /**
     *  等待View绘制完成之后  重设标题最大宽度
     */
    private fun waitForResetMaxWidth(viewTitle: View?,
                                     tvPoint: View?,
                                     ivPoint: ImageView?,
                                     tvTitle: TextView?) {
        // After onDestory this returns at once, both on first call and inside a retry chain.
        if (!mIsResume)
            return
        // post runs after the current layout pass. If the title container, point text and icon all
        // still report width 0, it posts again. If any of them has a width, or a point view is
        // null, it goes straight to the calculation.
        viewTitle?.let {
            it.post(object : Runnable {
                override fun run() {
                    if (viewTitle.width == 0) {
                        if ((tvPoint != null) && (tvPoint.width == 0)) {
                            if ((ivPoint != null) && (ivPoint.width == 0)) {
                                waitForResetMaxWidth(viewTitle, tvPoint, ivPoint, tvTitle)
                                return
                            }
                        }
                    }
                    reSetTilteMaxWidth(viewTitle, tvPoint, ivPoint, tvTitle)
                }
            })
        }
    }

    /** 重设最大宽度  */
    private fun reSetTilteMaxWidth(viewTitle: View?,
                                   tvPoint: View?,
                                   ivPoint: ImageView?,
                                   tvTitle: TextView?) {
        // The title gets what is left of its container: 600 − 120 − 40 gives a max width of 440.
        // This needs all three views to be non-null.
        if (tvTitle != null)
            tvTitle!!.maxWidth =
                    viewTitle!!.width -
                            tvPoint!!.width -
                            ivPoint!!.width
    }

    /**
     * Sets the stop flag for width callbacks. Later binds with points then leave the title's max
     * width untouched.
     */
    fun onDestory() {
        mIsResume = false
    }
}
