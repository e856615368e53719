/*
 * Shows the signed-in user's card: the avatar, name and masked phone number come from the
 * application's userInfo, and below them is a list of goods rows. initView binds the adapter to
 * mData. initData then fills the header views and calls getInfo, which appends eleven GoodInfo
 * rows titled by index and redraws the list. Tapping the call area opens the dialer with the full,
 * unmasked number.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager

import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.user.RxUserCardGoodsAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import kotlinx.android.synthetic.main.activity_user_card.*

class UserCardActivity : MyBaseActivity(){


    // The adapter holds this same list instance, so getInfo can add to it in place and only needs
    // to call notifyDataSetChanged.
    private val mData by lazy { arrayListOf<GoodInfo>() }
    private var mAdapter: RxUserCardGoodsAdapter?=null

    override fun getLayoutRes() = R.layout.activity_user_card

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE,true,"个人名片")
        rv_user_card_goods.layoutManager= LinearLayoutManager(context)
        mAdapter = RxUserCardGoodsAdapter(R.layout.item_user_card_goods,mData)
        rv_user_card_goods.adapter=mAdapter
        rv_user_card_goods.isNestedScrollingEnabled=false
    }

    override fun initData() {
        ImageLoader.loadCircle(context,MyApplication.getApp().userInfo?.cupic,iv_user_card_head_img,R.drawable.no_data_header)
        tv_user_card_name.text=MyApplication.getApp().userInfo?.name
        // A missing mobile becomes "", which replacePhone returns unchanged because its length is
        // not 11.
        tv_user_card_phone.text= replacePhone(MyApplication.getApp().userInfo?.mobile ?: "")

        getInfo()
    }
    // Masks the middle four digits of an 11-digit phone number
    fun replacePhone(phone: String): String {
        // Example: "13812345678" keeps "138" and "5678" and becomes "138****5678". A 10- or
        // 12-character input is returned as it is.
        if(11==phone.length){
            val start=phone.substring(0,3)
            val end=phone.substring(7,11)
            return "${start}****${end}"
        }else{
            return phone
        }
    }
    fun getInfo(){
        // 0..10 is inclusive, so this adds 11 rows, titled 0 to 10. Each call appends to the list
        // and does not replace what is there.
        for (i in 0..10){
            val it=GoodInfo(GOODS_NAME = "商品标题"+i)
            mData.add(it)
        }
        mAdapter?.notifyDataSetChanged()
    }
    override fun isInitImmersion(): Boolean {
        return true
    }

    override fun initImmersion() {
        if (isInitImmersion()){
            mImmersionBar = ImmersionBar.with(this)
            mImmersionBar.titleBar(toolbar).init()
        }
    }

    override fun registerListener() {

        // The dialer gets the real number, not the masked text shown in tv_user_card_phone.
        cl_user_card_call.setOnClickListener{ toCall(MyApplication.getApp().userInfo?.mobile ?: "") }
    }

    private fun toCall(phone :String){
        val intent = Intent().apply {
            // ACTION_DIAL only opens the dialer with the number filled in. It places no call, so
            // no call permission is needed.
            action = Intent.ACTION_DIAL
             data =  Uri.parse("tel:$phone")
        }
        startActivity(intent)
    }
}
