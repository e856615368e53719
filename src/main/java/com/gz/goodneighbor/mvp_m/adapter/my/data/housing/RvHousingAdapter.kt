/*
 * Binds each building row to its title and address, with a placeholder text when either is null,
 * and shows a checked or unchecked icon. A row counts as selected only when both its layout
 * position equals mSelectPosition and its ID equals mSelectId.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.data.housing

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean

/**
 * 楼盘信息
 */
class RvHousingAdapter (res: Int, mOurData: MutableList<LocationBean>) : BaseQuickAdapter<LocationBean, BaseViewHolder>(res, mOurData) {
    /**
     * This and mSelectId are changed from outside, so the list must be notified afterwards for the
     * icons to redraw.
     */
    var mSelectPosition:Int?=-1
    var mSelectId:String?=""
    override fun convert(helper: BaseViewHolder?, item: LocationBean?) {
        helper?.setText(R.id.tv_housing_select_item_title, item?.TITLE?:"暂无")
                ?.setText(R.id.tv_housing_select_item_address, item?.ADDRESS?:"暂无")
        //所以view都在viewHolder中
        val mIvSelectView=helper?.getView<ImageView>(R.id.iv_housing_select_item_select)
        if(mSelectPosition == helper?.layoutPosition && mSelectId== item?.ID){
            mIvSelectView?.setImageResource(R.mipmap.ic_check_on)
        }else{
            mIvSelectView?.setImageResource(R.mipmap.ic_check_off)
        }
    }

}
