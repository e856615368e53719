/*
 * Shows the shipping status of one order. initDatas reads the order id, item count and picture
 * from the launching intent and fills the product header. loadData asks the presenter for
 * logistics info, and the presenter answers through showLogisticsInfo, which writes the carrier
 * labels and refills the tracking list shared with the adapter.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import android.support.v7.widget.LinearLayoutManager

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvLogisticsAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.LogisticsBean
import com.gz.goodneighbor.mvp_m.bean.mall.LogisticsRecord
import com.gz.goodneighbor.mvp_p.contract.mall.order.LogisticsContract
import com.gz.goodneighbor.mvp_p.presenter.mall.order.LogisticsPresenter
import com.gz.goodneighbor.service.imageloader.ImageLoader

import kotlinx.android.synthetic.main.activity_logistics_detail.*

class LogisticsActivity : BaseInjectActivity<LogisticsPresenter>(), LogisticsContract.View {

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun getMLayoutId() = R.layout.activity_logistics_detail

    // The adapter holds this same list, so it is cleared and refilled in place, never reassigned,
    // and then notified.
    private val mData = mutableListOf<LogisticsRecord>()
    private var mAdapter: RvLogisticsAdapter? = null


    override fun initWidget() {
        super.initWidget()
        setPageTitle("查看物流")
        mAdapter = RvLogisticsAdapter(R.layout.item_logistics, mData)
        rv_loginstics.layoutManager = LinearLayoutManager(MyApplication.context)
        rv_loginstics.adapter = mAdapter
        // The empty view stays visible until showLogisticsInfo puts records into mData.
        mAdapter?.setEmptyView(getEmptyView("暂无快递记录"))
    }


    private var mOrderId: String? = null
    private var mGoodCount: Int = 0
    private var mGoodPic: String? = null
    override fun initDatas() {
        super.initDatas()
        mOrderId = intent.getStringExtra("order_id")
        mGoodCount = intent.getIntExtra("good_count", 0)
        mGoodPic = intent.getStringExtra("good_pic")
        ImageLoader.loadForDefault(mGoodPic, iv_logistics_good_img, R.drawable.ic_default)
        tv_logistics_good_count.text = "${mGoodCount}件商品"
    }

    override fun loadData() {
        super.loadData()
        // A missing order id is sent as an empty string rather than null.
        mPresenter.getLogisticsInfo(mOrderId ?: "")
        mPresenter.getGoodDetail("ba4ba3790217458abb51c7ca225601dd")
    }


    override fun showLogisticsInfo(logisticsBean: LogisticsBean) {
        // If a field is missing, or the whole express object is missing, "暂无" is shown after the
        // label.
        tv_logistics_dhl.text = "快递公司    ${logisticsBean.express?.LOGISTICS_NAME ?: "暂无"}"
        tv_logistics_num.text = "快递单号    ${logisticsBean.express?.LOGISTICS_CODE ?: "暂无"}"
        tv_logistics_phone.text = "官方电话    ${logisticsBean.express?.LOGISTICS_PHONE ?: "暂无"}"
        // When LIST is null, the records already shown are left as they are.
        if (logisticsBean.express?.LIST != null) {
            mData.clear()
            mData.addAll(logisticsBean.express?.LIST!!)
            mAdapter?.notifyDataSetChanged()
        }

    }

    // A retry repeats only the logistics request, not the goods detail request.
    override fun errorClick() {
        mPresenter.getLogisticsInfo(mOrderId ?: "")
    }


}
