/*
 * Shows the signed-in user's card from the app-wide user info: a round head picture, the name and
 * a masked phone number, with a goods list below. Tapping the call area opens the dialer with the
 * full, unmasked number. The goods list is backed by mData, which getInfo fills with 11 sample
 * entries before refreshing the adapter.
 */
package com.gz.goodneighbor.mvp_v.mine.gerenziliao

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

/**
 * 个人名片  (个人信息)
 */
class UserCardActivity : MyBaseActivity() {
    private var mAdapter :RxUserCardGoodsAdapter?= null
    private var mData = mutableListOf<GoodInfo>()

    override fun getLayoutRes(): Int {
        return R.layout.activity_user_card
    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE,true,"个人名片")
        rv_user_card_goods.layoutManager = LinearLayoutManager(context)
        mAdapter = RxUserCardGoodsAdapter(R.layout.item_user_card_goods, mData)
        rv_user_card_goods.adapter= mAdapter
        rv_user_card_goods.isNestedScrollingEnabled = false
    }

    override fun initData() {
        // 头像
        ImageLoader.loadCircle(context, MyApplication.getApp().userInfo.cupic, iv_user_card_head_img, R.drawable.no_data_header)
        // 姓名
        tv_user_card_name.text = MyApplication.getApp().userInfo.name
        // 电话
        tv_user_card_phone.text = replacePhone(MyApplication.getApp().userInfo.PHONENO)
        // 下部分 商品数据
        getInfo()
    }

    /**
     * 对手机号进行部分隐藏
     */
    fun replacePhone(phone: String):String {
        // Only 11-character numbers are masked. For example, 13812345678 keeps indices 0–2 and
        // 7–10, giving 138****5678. Any other length is returned unchanged.
        if(phone.length == 11 ){
            val showPreithong = phone.substring(0, 3)
            val sufix = phone.substring(7, 11)
            return "$showPreithong****$sufix"
        }else{
            return phone
        }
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
        cl_user_card_call.setOnClickListener {
            toCall(MyApplication.getApp().userInfo.PHONENO)
        }
    }

    private fun toCall(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        startActivity(Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone)))
    }


    /**
     * 获取数据
     */
    fun getInfo(){
        // 0..10 is inclusive, so 11 items, 商品标题0 to 商品标题10, are appended. mData is never cleared,
        // so each call adds 11 more.
        for (i in 0..10){
            mData.add(GoodInfo(goodsName = "商品标题"+i))
        }
        // mData is the list given to the adapter in initView, so this refreshes the list; if the
        // adapter is still null, the call does nothing.
        mAdapter?.notifyDataSetChanged()
    }
}
