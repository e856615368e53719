/*
 * Binds each shop Address row with its name and address text, shows a location icon only when
 * coordinates exist, and registers the phone and map items for child clicks.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo

class RvShopAddressAdapter(res: Int, mOurData: MutableList<GoodDetailInfo.Address>)
    : BaseQuickAdapter<GoodDetailInfo.Address, BaseViewHolder>(res, mOurData){

    override fun convert(helper: BaseViewHolder?, item: GoodDetailInfo.Address?) {

        // A missing NAME or ADDRESS falls back to the placeholder texts 暂无 and 暂无地址信息.
        helper?.setText(R.id.surname ,
                item?.NAME?:"暂无")
                ?.setText(R.id.address,
                        item?.ADDRESS?:"暂无地址信息")

        val location=helper?.getView<ImageView>(R.id.iv4)

        // iv4 is shown only when both LONGITUDE and LATITUDE are non-null; a null item or either
        // missing coordinate hides it.
        if(!(item?.LONGITUDE == null|| item.LATITUDE == null)){
            location?.visibility= View.VISIBLE
        }else{
            location?.visibility=View.GONE
        }

        // Clicks on the phone and map items go to the adapter's child click listener.
        helper?.addOnClickListener(R.id.tv_shop_address_phone)
                ?.addOnClickListener(R.id.tv_shop_address_map)

    }
}
