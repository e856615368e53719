/*
 * Binds one shared-item row: it shows the date, title and picture, then turns the comma-separated
 * CUPIC field into WeChat reader avatars. When there is at least one avatar, it shows the reader
 * count text, its arrow and link area, and fills up to four avatar slots. Otherwise it hides all
 * of these. Every bind sets each slot's visibility explicitly, so recycled rows do not keep stale
 * avatars.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.customer

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.customer.MyShareBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

/**
 * Description: 我的分享adapter
 */
class RvMyShareAdapter : BaseQuickAdapter<MyShareBean, BaseViewHolder> {
    /**
     * 显示阅读者头像的控件id
     */
    val imgRess = arrayOf(R.id.iv_my_share_readed_img4,
        R.id.iv_my_share_readed_img3,
        R.id.iv_my_share_readed_img2,
        R.id.iv_my_share_readed_img1
        )

    constructor(res: Int, mOurData: List<MyShareBean>) : super(res, mOurData)

    override fun convert(helper: BaseViewHolder?, item: MyShareBean?) {
        helper?.setText(R.id.tv_my_share_date, item?.CREATEDATE ?: "")
            ?.setText(R.id.tv_my_share_content_title, item?.NAME ?: "暂无")
        MyImageLoader.load(mContext, item?.PIC ?: "", helper?.getView<ImageView>(R.id.iv_my_share_content_img)!!, R.drawable.ic_default, R.drawable.ic_default)

        //截取掉末尾的","
        var cupic:String
        // Only one trailing comma is removed. "a,b," becomes "a,b", and a null CUPIC becomes "".
        if (item?.CUPIC?.endsWith(",")?:false){
           cupic=item?.CUPIC?.substringBeforeLast(",")?:""
        }else{
            cupic=item?.CUPIC?: ""
        }
        //用","分割得到icon数组
        val thumbs: List<String> = cupic.split(",")
        // Splitting "" gives [""], so an empty first element counts as no readers. "a,b" gives 2,
        // and ",b" also gives 0.
        val thumbSize: Int = when {
                //第一个元素为空时视为没有头像
                thumbs.isNotEmpty() && thumbs[0].isNotEmpty() -> thumbs.size
                else -> 0
            }
            when {
                thumbSize != 0 -> {
                    // With setGone(true), the count text, arrow and link area are made VISIBLE
                    // again, because a recycled row may have hidden them.
                    helper?.setGone(R.id.iv_my_share_to_readed,true)
                    helper?.setGone(R.id.tv_my_share_readed,true)
                    helper?.setGone(R.id.view_my_share_readed_to,true)

                    //用主题色突出显示阅读人数
                    helper?.setText(R.id.tv_my_share_readed,
                        SpanUtils().append("有").append(thumbSize.toString()).setForegroundColor(mContext.resources.getColor(R.color.main)).append(when(item?.TYPE){
                            "20"->"个微信好友阅读了这篇文章"
                            "50"->"个微信好友浏览了这个商品"
                            else->"个微信好友阅读了这篇文章"
                        }).create()
                    )

                    // imgRess runs from img4 down to img1, so the first URL fills img4. At most
                    // four avatars are shown, even when thumbSize is larger and the count text
                    // shows the full number.
                    for (index in imgRess.indices) {
                        when {
                            //判断当前下标对应的头像是否需要显示
                            index < thumbSize -> {
                                val imageView = helper?.getView<ImageView>(imgRess[index])
                                imageView?.visibility = View.VISIBLE
                                MyImageLoader.loadCirclePic(mContext, thumbs[index], imageView!!, R.drawable.ic_default_round, R.drawable.ic_default_round)
                            }
                            else -> {
                                //在list复用的情况下，隐藏未显示的头像icon，避免出现错误的情况
                                helper?.getView<ImageView>(imgRess[index])?.visibility = View.GONE
                            }
                        }
                    }
                }
                else -> {
                    //如果没有微信好友阅读了分享的文章，那么所与显示此条目的控件都隐藏
                    imgRess.forEach {
                        // This hides all four avatar slots.
                        helper?.setGone(it,false)
                    }
                    helper?.setGone(R.id.iv_my_share_to_readed,false)
                    helper?.setGone(R.id.tv_my_share_readed,false)
                    helper?.setGone(R.id.view_my_share_readed_to,false)
                }
            }
        //详情跳转设置
        helper?.addOnClickListener(R.id.view_my_share_readed_to)
        // Both the readers link and the content area report through the item-child click listener,
        // which tells them apart by view id.
        helper?.addOnClickListener(R.id.view_my_share_content_to)
    }
}
