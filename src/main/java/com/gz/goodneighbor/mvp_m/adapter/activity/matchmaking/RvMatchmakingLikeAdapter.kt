/*
 * Fills a like-list row from one MatchmakinLikeBean: text fields with a placeholder for missing
 * values, a gender icon, car and house badges, a photo and a recommend marker. Age and height get
 * a unit suffix only when present, so MA_AGE 28 shows 28岁 while a null height shows the
 * placeholder.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakinLikeBean
import com.gz.goodneighbor.service.imageloader.ImageLoader

class RvMatchmakingLikeAdapter(res: Int, mData: MutableList<MatchmakinLikeBean>) : BaseQuickAdapter<MatchmakinLikeBean, BaseViewHolder>(res, mData) {

    override fun convert(helper: BaseViewHolder, item: MatchmakinLikeBean) {

        helper.setText(R.id.tv_matchmaking_like_item_name, item.MA_NICKNAME)       //昵称
                .setText(R.id.tv_matchmaking_like_item_age, if (item.MA_AGE != null) "${item.MA_AGE}岁" else "未知")  //年龄
                .setText(R.id.tv_matchmaking_like_item_height, if (item.MA_HEIGHT != null) "${item.MA_HEIGHT}cm" else "未知") // 身高
                .setText(R.id.tv_matchmaking_like_item_marriage, item.MA_MARRIAGE ?: "未知") //婚姻状况
                .setText(R.id.tv_matchmaking_like_item_constellation, item.CONSTELLATION ?: "未知") //星座
                .setText(R.id.tv_matchmakinglike_item_income, item.INCOME ?: "未知")

        val gender = helper.getView<ImageView>(R.id.iv_matchmaking_like_item_gender) // 性别
        val house = helper.getView<TextView>(R.id.tv_matchmaking_like_item_house)// 房
        val car = helper.getView<TextView>(R.id.tv_matchmaking_like_item_car)// 车

        // Flags are compared as strings. Only "1" shows a badge; null or any other value hides it
        // with GONE.
        car.visibility = if (item.ATTR2 == "1") View.VISIBLE else View.GONE
        house.visibility = if (item.ATTR5 == "1") View.VISIBLE else View.GONE
        // Only MA_SEX "2" picks the women icon; null or any other value gets the man icon.
        gender.setImageResource(if (item.MA_SEX == "2") R.drawable.ic_gender_women else R.drawable.ic_gender_man)
        // The photo URL comes from MA_PIC, then CUPIC, then an empty string.
        ImageLoader.load(item.MA_PIC ?: item.CUPIC ?: "", helper.getView(R.id.iv_matchmaking_like_item_img), 4)

        // setVisible switches between VISIBLE and INVISIBLE, so a hidden marker still keeps its
        // space.
        helper.setVisible(R.id.iv_matchmaking_like_recommend , if (item.ISME == "1") true else false)
    }
}
