/*
 * Fills each relation row with a person's name, mobile and creation date, falling back to "暂无" for
 * any null field; it has no click handling or state.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.client

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.client.RelationPersonBean

//我的亲密关系适配器
class RvRealtionPersonAdapter(mRes:Int,mOurData:MutableList<RelationPersonBean>):BaseQuickAdapter<RelationPersonBean,BaseViewHolder>(mRes,mOurData){

    override fun convert(helper: BaseViewHolder?, item: RelationPersonBean?) {
        helper?.setText(R.id.tv_my_client_name,item?.NAME?:"暂无")
                ?.setText(R.id.tv_my_client_phone,item?.MOBILE?:"暂无") //电话

        // CREATE_DATE is shown exactly as stored; no date formatting happens here.
        helper?.getView<TextView>(R.id.tv_my_client_date)?.text = item?.CREATE_DATE?:"暂无" //时间

    }
}
