/*
 * A bottom-sheet dialog lists shop addresses from mData in a RecyclerView and lets the user phone
 * a shop or open its location in MapActivity. initView hands mData to the adapter, and the click
 * handler indexes mData by the clicked row position, so the adapter and the click handler must see
 * the same rows. Tapping a row's phone or map view first checks the fields that action needs; if
 * they are present it dials or opens the map, otherwise it shows a toast.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvShopAddressAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_v.oldBase.BaseBottomSheetFragment
import com.gz.goodneighbor.utils.toCall
import kotlinx.android.synthetic.main.dialog_shop_address.*

class ShopAddressDialog : BaseBottomSheetFragment() {

    // Forwarded to MapActivity as the shop_img extra; null is sent as an empty string.
    var mShopPic: String? = null

    private var mAdapter: RvShopAddressAdapter? = null

    var mData: MutableList<GoodDetailInfo.Address> = ArrayList()

    override fun getLayoutRes(): Int = R.layout.dialog_shop_address

    override fun initVariate() {

    }

    override fun initView() {
        mAdapter = RvShopAddressAdapter(R.layout.item_shop_address, mData)
        rv_dialog_shop_address.layoutManager = LinearLayoutManager(context)
        rv_dialog_shop_address.adapter = mAdapter
        rv_dialog_shop_address.isNestedScrollingEnabled = false
        mAdapter?.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
                when (view.id) {
                    R.id.tv_shop_address_phone -> {//调用电话
                        // The row position i is used directly as an index into mData.
                        if (mData[i].MOBILE != null) {
                            toCall(mData[i].MOBILE!!, context)
                        } else {
                            showToast("暂无商户联系方式")
                        }
                    }
                    R.id.tv_shop_address_map -> {//查看地图
                        val mAddress = mData[i]
                        // The map opens only when both coordinates are non-null, so MapActivity
                        // always receives a location from this dialog.
                        if (mAddress.LONGITUDE!= null&&mAddress.LATITUDE!=null) {
                            toMapActivity(mAddress)
                        } else {
                            showToast("暂无该商户地址信息")
                        }
                    }
                    else -> {

                    }
                }
            }
    }

    override fun initData() {

    }

    override fun registerListener() {
        iv_dialog_close.setOnClickListener {
            dismiss()
        }
    }

    // Each address field goes into the intent unchanged, so a null name, phone or address arrives
    // as a null extra.
    private fun toMapActivity(shopAddress: GoodDetailInfo.Address?) {
        val intent: Intent = Intent(context, MapActivity::class.java)
        intent.putExtra("longitude", shopAddress?.LONGITUDE)
        intent.putExtra("latitude", shopAddress?.LATITUDE)
        intent.putExtra("shopPhone", shopAddress?.MOBILE)
        intent.putExtra("shopName", shopAddress?.NAME)
        intent.putExtra("shopAddress", shopAddress?.ADDRESS)
        intent.putExtra("shop_img", mShopPic ?: "")
        startActivity(intent)
    }

}
