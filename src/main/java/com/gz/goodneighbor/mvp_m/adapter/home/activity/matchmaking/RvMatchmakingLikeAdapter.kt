/*
 * Binds each row of the 最近心动 list from a MatchmakinLikeBean: text fields with 未知 for missing
 * values, car and house badges, a gender icon, a photo and a recommend marker.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakinLikeBean
import com.gz.goodneighbor.service.imageloader.ImageLoader

/**
 * 最近心动
 */
class RvMatchmakingLikeAdapter(res: Int, mData: List<MatchmakinLikeBean>) : BaseQuickAdapter<MatchmakinLikeBean, BaseViewHolder>(res, mData) {

    override fun convert(helper: BaseViewHolder, item: MatchmakinLikeBean) {

        // Age and height get a unit only when present, e.g. MA_AGE "25" shows 25岁 and MA_HEIGHT
        // "170" shows 170cm; a null value shows 未知 with no unit.
        helper.setText(R.id.tv_matchmaking_like_item_name, item.MA_NICKNAME)
            .setText(
                R.id.tv_matchmaking_like_item_age,
                (if (item.MA_AGE != null) item.MA_AGE + "岁" else "未知")
            )
            .setText(
                R.id.tv_matchmaking_like_item_height,
                (if (item.MA_HEIGHT != null) item.MA_HEIGHT + "cm" else "未知")
            )
            .setText(R.id.tv_matchmaking_like_item_marriage, item.MA_MARRIAGE ?: "未知")
            .setText(R.id.tv_matchmaking_like_item_constellation, item.CONSTELLATION ?: "未知")
            .setText(R.id.tv_matchmakinglike_item_income, item.INCOME ?: "未知")

        val iv_ma_sex = helper.getView<ImageView>(R.id.iv_matchmaking_like_item_gender)//性别
        val tv_matchmaking_like_item_house = helper.getView<TextView>(R.id.tv_matchmaking_like_item_house)//房子
        val tv_matchmaking_like_item_car = helper.getView<TextView>(R.id.tv_matchmaking_like_item_car)//车子
        // Only the exact string "1" shows a badge; any other value, including null, hides it with
        // GONE so it takes no space.
        tv_matchmaking_like_item_car.visibility = when (item.ATTR2) {
            "1" -> TextView.VISIBLE
            else -> TextView.GONE
        }
        tv_matchmaking_like_item_house.visibility = when (item.ATTR5) {
            "1" -> TextView.VISIBLE
            else -> TextView.GONE
        }

        // Only "2" selects the women icon; every other value, null included, shows the man icon.
        val iconId = when (item.MA_SEX) {
            "2" -> R.drawable.ic_gender_women
            else -> R.drawable.ic_gender_man
        }
        iv_ma_sex.setImageResource(iconId)
        //显示图片
        var url: String? = item.MA_PIC
        // Only null counts as missing: an empty MA_PIC is used as is, while a null one falls back
        // to CUPIC, then to an empty string.
        if (url == null) {
            url = item.CUPIC ?: ""
        }
        ImageLoader.load(url, helper.getView(R.id.iv_matchmaking_like_item_img), 4)

        //是否推荐
        helper.setVisible(R.id.iv_matchmaking_like_recommend, item.ISME == "1")


    }


}
