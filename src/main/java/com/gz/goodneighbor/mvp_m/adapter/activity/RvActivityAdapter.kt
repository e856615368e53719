/*
 * Binds activity records to list rows: title, sign-up period, a styled price, a rounded cover
 * image and a participant summary. A custom font is loaded on the first bind and then reused. The
 * last row hides its divider by comparing its position with the stored list's size. Taps on share
 * and on the participant count go to the adapter's child click listener.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity

import android.graphics.Typeface
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.getFormatPriceText2
import com.gz.goodneighbor.utils.getPriceText

/**
 * 列表数据适配器
 *
 */
class RvActivityAdapter(res: Int, mOurData: MutableList<ActivityBean>) :
    BaseQuickAdapter<ActivityBean, BaseViewHolder>(res, mOurData) {

    /**
     * Created lazily in convert and then shared by every row this adapter binds.
     */
    private var mFontFace: Typeface? = null

    /**
     * The same list that was passed to the constructor; only its size is read, to find the last
     * row.
     */
    var mOurData: MutableList<ActivityBean> = mOurData

    override fun convert(helper: BaseViewHolder?, item: ActivityBean?) {
        // Either end of the sign-up period falls back to 暂无, so a missing end gives 报名时间：start-暂无.
        // A null or zero price shows 免费.
        helper?.setText(R.id.tv_activity_item_title, item?.GOODS_NAME ?: "暂无")
            ?.setText(
                R.id.tv_activity_item_date,
                "报名时间：${item?.HDSTARTTIME ?: "暂无"}-${item?.HDENDTIME ?: "暂无"}"
            )
            ?.setText(
                R.id.tv_activity_item_price,
                if (item?.REDUCED_PRICE != 0.0 && item?.REDUCED_PRICE != null) getPriceText(item?.REDUCED_PRICE
                    ?: 0.0, true, false) else "免费"
            )


        if (mFontFace == null) {
            mFontFace =
                Typeface.createFromAsset(mContext.getAssets(), "fonts/quicksans_accurateI_cg_fill.otf");
        }

        helper?.getView<TextView>(R.id.tv_activity_item_price)?.typeface = mFontFace;

        // the second parameter keeps its default value
        helper?.getView<TextView>(R.id.tv_activity_item_price)?.text = getFormatPriceText2(
            item?.REDUCED_PRICE ?: 0.0,
            size1 = 11,
            size2 = 15,
            size3 = 12,
            isBoolean = false
        )

        MyImageLoader.loadRoundImage(
            mContext, item?.GOODS_PIC ?: "",
            helper?.getView(R.id.iv_activity_item_img)!!,
            6,
            R.drawable.ic_default,
            R.drawable.ic_default
        )
        helper?.addOnClickListener(R.id.tv_activity_item_share)
        // With five items, the row at position 4 hides its divider and all other rows show it.
        // Both branches run because recycled views keep earlier visibility.
        if (helper?.layoutPosition == mOurData.size - 1) {
            helper?.setVisible(R.id.view_activity_item_divider, false)
        } else {
            helper?.setVisible(R.id.view_activity_item_divider, true)
        }

        // A null SELLNUM counts as 0. For SELLNUM 8 and COU 3 the text reads 8人参与3人是你客户, and only
        // the 3 is colored, because SpanUtils applies the color to the most recently appended
        // part.
        val count = item?.SELLNUM ?: 0
        if (count > 0) {
            helper?.setVisible(R.id.cg_activity_item_join_count, true)
            helper?.setVisible(R.id.tv_activity_item_join_count_empty, false)

            MyImageLoader.loadCirclePic(
                mContext, item?.CUPIC ?: "",
                helper?.getView(R.id.tv_activity_item_join_img)!!,
                R.drawable.ic_default_round,
                R.drawable.ic_default_round
            )

            helper?.setText(
                R.id.tv_activity_item_join_text, SpanUtils()
                    .append(count.toString() + "人参与")
                    .append((item?.COU ?: 0).toString())
                    .setForegroundColor(0xFF5296C6.toInt())
                    .append("人是你客户")
                    .create()
            )
        } else {
            helper?.setVisible(R.id.cg_activity_item_join_count, false)
            helper?.setVisible(R.id.tv_activity_item_join_count_empty, true)
        }
        helper?.addOnClickListener(R.id.view_activity_item_join_count)
    }

}
