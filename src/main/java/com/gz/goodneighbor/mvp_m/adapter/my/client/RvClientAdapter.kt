/*
 * Binds one client row per ClientBean: the avatar, name, phone and tag. A fourth label/value pair
 * switches with mType between view count (intimacy) and trade amount (shop). The phone text opens
 * a call dialog. Edit and name clicks go to the adapter's child-click listener, so the hosting
 * fragment handles them.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.client

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientBean
import com.gz.goodneighbor.mvp_v.mine.client.MyClientFragment
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.utils.getFormatMobile
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.widget.dialog.CallDialog

//我的客户适配器
class RvClientAdapter(res:Int,mOurData:MutableList<ClientBean>):BaseQuickAdapter<ClientBean,BaseViewHolder>(res,mOurData){

    /**
     * Read on every bind, so after changing it the caller must rebind the rows (for example with
     * notifyDataSetChanged) before visible rows show the new label.
     */
    var mType = MyClientFragment.TYPE_INTIMACY
    override fun convert(helper: BaseViewHolder?, item: ClientBean?) {
        //用户头像
        ImageLoader.loadCircle(mContext,
                item?.CUPIC,
                helper?.getView<ImageView>(R.id.iv_my_client_img),
                R.drawable.ic_person_head)

        //数据填充
        helper?.setText(R.id.tv_my_client_name,item?.NAME?:"暂无")?.setText(R.id.tv_my_client_phone,
                if(item?.MOBILE.isNullOrEmpty()) "补充资料"
                else getFormatMobile(item?.MOBILE?:""))?.setText(R.id.tv_my_client_tag,item?.TAG?:"暂无")

        //浏览/总交易额
        val tvMyClientInfo = helper?.getView<TextView>(R.id.tv_my_client_info)
        val tvMyClientInfoLabel = helper?.getView<TextView>(R.id.tv_my_client_info_label)

        //判断当前的类型
        if(mType == MyClientFragment.TYPE_INTIMACY){//如果是亲密关系
            // Any mType other than these two leaves both views untouched, so a recycled holder
            // keeps the text from its previous bind.
            tvMyClientInfoLabel?.text = "浏览次数"
            tvMyClientInfo?.text = (item?.BROWSECOUNT?:0).toString()
        }else if(mType == MyClientFragment.TYPE_SHOP){//如果是店铺客户
            tvMyClientInfoLabel?.text = "交易金额"
            // A null TOTAL falls back to 0.00 before formatting.
            tvMyClientInfo?.text = (item?.TOTAL?:0.00).getPriceText(false)
        }


        // The listener is set again on each bind, replacing the one from the previous item. A
        // missing MOBILE passes an empty string to CallDialog, even while the row shows the prompt
        // text.
        helper?.getView<TextView>(R.id.tv_my_client_phone)?.apply {
            setOnClickListener {
                //拨打电话
                CallDialog(item?.MOBILE?:"",mContext)
                        .showDialog("客户电话")
            }
        }

        // These clicks are not handled here. They are delivered to the OnItemChildClickListener
        // set on this adapter.
        helper?.addOnClickListener(R.id.iv_my_client_edit)
                ?.addOnClickListener(R.id.tv_my_client_name)

    }


    private fun getProgressTextView(): TextView {
        return TextView(mContext).apply {
            textSize = 11f
            setTextColor(mContext.resources.getColor(R.color.main))
        }
    }

}
