/*
 * Shows robot places as a single-choice list. Each row has the same title as the plain places
 * list, plus a status icon that shows the selected drawable only for the item equal to
 * mCurrentBean. Callers set mCurrentBean and then refresh the adapter so that rows rebind with the
 * new icons.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.robot

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.robot.MyRobotPlacesBean

/**
 *
 * 功能：智能消息机选择
 */
class RvRobotPlacesSelectAdapter(res: Int, mOurData: MutableList<MyRobotPlacesBean>) : BaseQuickAdapter<MyRobotPlacesBean, BaseViewHolder>(res, mOurData) {
    /**
     * Null means nothing is selected, so every bound row gets the unselected icon.
     */
    var mCurrentBean : MyRobotPlacesBean? = null
    override fun convert(
        helper: BaseViewHolder?,
        item: MyRobotPlacesBean?
    ) {

        helper?.setText(R.id.tv_rsl_title, "${item?.BOT_NAME}：${item?.START_DATE}-${item?.END_DATE}")

        helper?.getView<ImageView>(R.id.iv_rsl_status)?.apply {
            // Compares with equals(), so whether an equal but distinct bean instance also counts
            // as selected depends on the bean's equality.
            if(mCurrentBean == item){
                setImageResource(R.drawable.wenhouyu_xuanze)
            }else{
                setImageResource(R.drawable.wenhouiyu_weixuanze)
            }
        }
    }

}
