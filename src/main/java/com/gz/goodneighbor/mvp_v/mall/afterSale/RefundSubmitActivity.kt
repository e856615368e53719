package com.gz.goodneighbor.mvp_v.mall.afterSale

import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity

/**
 * Overrides the MyBaseActivity hooks, and each one currently does nothing.
 */
class RefundSubmitActivity : MyBaseActivity() {

    override val layoutRes: Int
        get() = 1

    override fun initView() {

    }

    override fun registerListener() {


    }

    override fun initData() {

    }

}
