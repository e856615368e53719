/*
 * Placeholder refund submission screen: it supplies only its layout and leaves view, listener and
 * data setup empty.
 */
package com.gz.goodneighbor.mvp_v.mall.afterSale

import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity

class RefundSubmitActivity : MyBaseActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_refund_submit

    override fun initView() {

    }

    override fun registerListener() {


    }

    override fun initData() {

    }

}
