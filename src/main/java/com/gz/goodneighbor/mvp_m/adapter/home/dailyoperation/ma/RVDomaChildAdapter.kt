/*
 * Binds each DOMABean to one of three row layouts, a text-and-image post, a multi-image post or a
 * question-and-answer item, and reports taps back through a listener. convert first fills the
 * header parts that every type shares: recommend time, title, achievement-standard tip and the
 * share button. It then branches on item.type to fill the body text, pictures and copy button.
 * Each click goes through AntiShakeUtils before it reaches mOnAdapterListener, along with the
 * holder's layoutPosition. The host reads that position against its own list.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.ma

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMABean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.AntiShakeUtils
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RVDomaChildAdapter(
    mOurData: MutableList<DOMABean>
) : BaseMultiItemQuickAdapter<DOMABean, BaseViewHolder>(mOurData) {

    /**
     * Read only when a click happens, so the host may set it after the adapter is created. While
     * it is null, taps are debounced and then dropped.
     */
    var mOnAdapterListener: OnAdapterListener? = null

    /**
     * The base class inflates each row from the layout registered for its type constant, so every
     * type that convert handles needs an entry here.
     */
    init {
        addItemType(DOMABean.TYPE_TEXT_IMG, R.layout.item_doma_child_text_img)
        addItemType(DOMABean.TYPE_MORE_IMG, R.layout.item_doma_child_more_img)
        addItemType(DOMABean.TYPE_QUESTION, R.layout.item_doma_child_question)
    }

    /**
     * Holders are recycled between items, so each branch sets visibility both ways rather than
     * relying on layout defaults. Otherwise a view hidden for one item would stay hidden for the
     * next.
     */
    override fun convert(helper: BaseViewHolder?, item: DOMABean) {
        if (item.SEND_DATE.isNullOrEmpty()) {
            // setGone(id, false) hides the view. A null or empty SEND_DATE therefore hides the
            // time row, and any other value shows it.
            helper?.setGone(R.id.tv_doma_child_item_time, false)
        } else {
            helper?.setGone(R.id.tv_doma_child_item_time, true)
        }
        // The text is written even while the view is hidden. A null date gives "推荐时间 " with an
        // empty suffix.
        helper?.setText(
            R.id.tv_doma_child_item_time,
            "推荐时间 ${item.SEND_DATE ?: ""}"
        )
        //活动标题
        helper?.setText(R.id.tv_doma_child_item_title, item.NAME ?: "")
        //目标达成标准
        if (item.ACHIEVING_STANDARDS.isNullOrEmpty()) {
            // The tip is hidden and its old text is left untouched, which is harmless because it
            // cannot be seen.
            helper?.setGone(R.id.rtv_doma_child_item_tip, false)
        } else {
            helper?.setGone(R.id.rtv_doma_child_item_tip, true)
            //目标达成标准
            helper?.setText(
                R.id.rtv_doma_child_item_tip,
                item.ACHIEVING_STANDARDS
            )
        }
        //按钮
        val rtvTodo = helper?.getView<RadiusTextView>(R.id.rtv_doma_child_item_todo)
        // The "forwarded" marker appears only for items already counted as done.
        val tvForwarded = helper?.getView<TextView>(R.id.tv_doma_child_item_chile_forwarded)
        // Either flag being 1 marks the item as done. For example, IS_ACHIEVING = 0 with
        // ISIMPLEMENT = 1 still takes this branch, and any other value of both flags takes the
        // else branch.
        if (item.IS_ACHIEVING == 1 || item.ISIMPLEMENT == 1) {
            // Only question items change their label between done ("再次分享") and not done. Other
            // types keep "转发到微信", and only the forwarded marker tells the two states apart.
            if (item.type == DOMABean.TYPE_QUESTION) {
                rtvTodo?.text = "再次分享"
            } else {
                rtvTodo?.text = "转发到微信"
            }
            tvForwarded?.visibility = View.VISIBLE
        } else {
            if (item.type == DOMABean.TYPE_QUESTION) {
                rtvTodo?.text = "立即分享"
            } else {
                rtvTodo?.text = "转发到微信"
            }

            tvForwarded?.visibility = View.GONE
        }
        // A new listener replaces the previous one on each bind. The 2000 ms check takes no view,
        // unlike the per-view 1000 ms checks below, and layoutPosition is read when the tap
        // happens, not at bind time.
        rtvTodo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!AntiShakeUtils.isInvalidClick(2000)) {
                    mOnAdapterListener?.onTodo(helper?.layoutPosition ?: 0)
                }
            }
        })

        // TYPE_TEXT_IMG splits into four cases by whether CONTENT_TXT is non-empty and whether
        // picList has entries. TYPE_MORE_IMG handles text and a grid of images, and TYPE_QUESTION
        // only fills its two texts.
        when (item.type) {
            DOMABean.TYPE_TEXT_IMG -> {
                // Text and at least one picture: text, single image and copy button are all shown.
                if (!item.CONTENT_TXT.isNullOrEmpty() && item.picList.isNotEmpty()) {
                    helper?.setGone(R.id.tv_doma_child_item_text, true)

                    val ivImage = helper?.getView<ImageView>(R.id.iv_doma_child_item_img)

                    //文字内容
                    helper?.setText(R.id.tv_doma_child_item_text, item.CONTENT_TXT)

                    //图片
                    ivImage?.visibility = View.VISIBLE
                    // This layout has only one image view, so only the first URL is loaded, with
                    // ic_default_3 as both placeholder and error image.
                    val urlStr = item.picList[0]
                    MyImageLoader.load(
                        mContext,
                        urlStr,
                        ivImage!!,
                        R.drawable.ic_default_3,
                        R.drawable.ic_default_3
                    )
                    // A tap on the single image reports index 0 and passes the whole picList, so
                    // the host can page through all the pictures.
                    ivImage.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (!AntiShakeUtils.isInvalidClick(ivImage, 1000)) {
                                mOnAdapterListener?.onImgClick(
                                    helper?.layoutPosition ?: 0, item.picList[0],
                                    item.picList,
                                    0
                                )
                            }
                        }
                    })

                    //复制
                    val rtvCopy =
                        helper?.getView<RadiusTextView>(R.id.rtv_doma_child_item_question_copy)
                    // The copy button is made visible again here, because a recycled holder may
                    // have hidden it in the image-only or empty case.
                    rtvCopy?.visibility = View.VISIBLE
                    rtvCopy?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (!AntiShakeUtils.isInvalidClick(rtvCopy, 1000)) {
                                mOnAdapterListener?.onCopy(helper?.layoutPosition ?: 0)
                            }
                        }
                    })

                } else if (!item.CONTENT_TXT.isNullOrEmpty() && item.picList.isEmpty()) {
                    // Text only: the image view is hidden so a recycled holder does not keep
                    // showing an earlier item's picture.
                    helper?.setGone(R.id.tv_doma_child_item_text, true)

                    //文字内容
                    helper?.setText(R.id.tv_doma_child_item_text, item.CONTENT_TXT)

                    helper?.setGone(R.id.iv_doma_child_item_img, false)
                    //复制
                    val rtvCopy =
                        helper?.getView<RadiusTextView>(R.id.rtv_doma_child_item_question_copy)
                    rtvCopy?.visibility = View.VISIBLE
                    rtvCopy?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (!AntiShakeUtils.isInvalidClick(rtvCopy, 1000)) {
                                mOnAdapterListener?.onCopy(helper?.layoutPosition ?: 0)
                            }
                        }
                    })

                } else if (item.CONTENT_TXT.isNullOrEmpty() && item.picList.isNotEmpty()) {
                    // Image only: the body text view is hidden.
                    helper?.setGone(R.id.tv_doma_child_item_text, false)

                    val ivImage = helper?.getView<ImageView>(R.id.iv_doma_child_item_img)

                    //图片
                    ivImage?.visibility = View.VISIBLE
                    val urlStr = item.picList[0]
                    MyImageLoader.load(
                        mContext,
                        urlStr,
                        ivImage!!,
                        R.drawable.ic_default_3,
                        R.drawable.ic_default_3
                    )
                    ivImage.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (!AntiShakeUtils.isInvalidClick(ivImage, 1000)) {
                                mOnAdapterListener?.onImgClick(
                                    helper?.layoutPosition ?: 0, item.picList[0],
                                    item.picList,
                                    0
                                )
                            }
                        }
                    })

                    //复制
                    val rtvCopy =
                        helper?.getView<RadiusTextView>(R.id.rtv_doma_child_item_question_copy)
                    // The copy button is hidden here because there is no text to copy. The
                    // listener set just after it cannot fire while the button is gone.
                    rtvCopy?.visibility = View.GONE
                    rtvCopy?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (!AntiShakeUtils.isInvalidClick(rtvCopy, 1000)) {
                                mOnAdapterListener?.onCopy(helper?.layoutPosition ?: 0)
                            }
                        }
                    })
                } else {
                    // Neither text nor pictures: body text, image and copy button are all hidden,
                    // leaving only the shared header.
                    helper?.setGone(R.id.tv_doma_child_item_text, false)

                    helper?.setGone(R.id.iv_doma_child_item_img, false)
                    helper?.setGone(R.id.rtv_doma_child_item_question_copy, false)
                }

            }
            DOMABean.TYPE_MORE_IMG -> {
                // Text handling mirrors the single-image case. The copy button appears only when
                // there is text.
                if (!item.CONTENT_TXT.isNullOrEmpty()) {
                    helper?.setGone(R.id.tv_doma_child_item_text, true)

                    //文字内容
                    helper?.setText(R.id.tv_doma_child_item_text, item.CONTENT_TXT)

                    //复制
                    val rtvCopy =
                        helper?.getView<RadiusTextView>(R.id.rtv_doma_child_item_question_copy)
                    rtvCopy?.visibility = View.VISIBLE
                    rtvCopy?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (!AntiShakeUtils.isInvalidClick(rtvCopy, 1000)) {
                                mOnAdapterListener?.onCopy(helper?.layoutPosition ?: 0)
                            }
                        }
                    })

                } else {
                    helper?.setGone(R.id.tv_doma_child_item_text, false)
                    val rtvCopy =
                        helper?.getView<RadiusTextView>(R.id.rtv_doma_child_item_question_copy)
                    rtvCopy?.visibility = View.GONE
                }

                // Every child of this container is cast to ImageView, so a child of any other type
                // would throw a ClassCastException here.
                val view = helper!!.getView<ConstraintLayout>(R.id.cl_doma_child_item_img)
                val urlList = item.picList!!
                val listSize = urlList.size
                // Child views are shown in order, one per URL. For example, with 5 children and 3
                // URLs, children 0 to 2 load images and 3 to 4 are hidden. URLs beyond the child
                // count are never shown.
                for (i in 0 until view.childCount) {
                    val childImage =
                        view.getChildAt(i) as ImageView
                    if (i < listSize) {
                        childImage.visibility = View.VISIBLE
                        val urlStr = item.picList[i]
                        MyImageLoader.load(
                            mContext,
                            urlStr,
                            childImage,
                            R.drawable.ic_default,
                            R.drawable.ic_default
                        )
                        // Each closure captures its own i, so a tap reports the index of the
                        // tapped picture.
                        childImage.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (!AntiShakeUtils.isInvalidClick(childImage, 1000)) {
                                    // The url argument is always picList[0]; the tapped picture is
                                    // identified only by the index argument i.
                                    mOnAdapterListener?.onImgClick(
                                        helper?.layoutPosition ?: 0, item.picList[0],
                                        item.picList,
                                        i
                                    )
                                }
                            }
                        })
                    } else {
                        childImage.visibility = View.GONE
                    }
                }
            }
            // CONTENT_TXT is shown as the question and CONTENT_TITLE as the answer, each falling
            // back to an empty string when null. This branch leaves the copy button's visibility
            // as the layout set it.
            DOMABean.TYPE_QUESTION -> {
                //问
                helper?.setText(R.id.tv_doma_child_item_question, item.CONTENT_TXT ?: "")
                    ?.setText(R.id.tv_doma_child_item_answer, item.CONTENT_TITLE ?: "")
                //复制
                val rtvCopy =
                    helper?.getView<RadiusTextView>(R.id.rtv_doma_child_item_question_copy)
                rtvCopy?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (!AntiShakeUtils.isInvalidClick(rtvCopy, 1000)) {
                            mOnAdapterListener?.onCopy(helper?.layoutPosition ?: 0)
                        }
                    }
                })
            }
        }

    }

    /**
     * The host implements these callbacks. Each one receives the adapter position of the row,
     * which is 0 if the holder is null.
     */
    interface OnAdapterListener {
        /**
         * url is the first picture, urlList is the item's full picList, and index is the tapped
         * picture's position in that list.
         */
        fun onImgClick(position: Int, url: String, urlList: MutableList<String>, index: Int)

        fun onCopy(position: Int)

        fun onTodo(position: Int)
    }
}
