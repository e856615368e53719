/*
 * Shows which customers signed up for one activity: a header card is filled from the activity
 * passed in, and the customer list below it is paged through the presenter. The launching intent
 * carries the activity id as "id" and the parceled activity as "bean", and initVariables reads
 * both. loadData and loadRefreshAndLoadmoreData depend on those fields, so initVariables must run
 * before them. The presenter hands each page back through showList. A membership-level check in
 * loadData decides whether the list is loaded at all or the page simply closes.
 */
package com.gz.goodneighbor.mvp_v.activity

import android.content.Intent
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.ActivityJoinsAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityBean
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityJoinsBean
import com.gz.goodneighbor.mvp_p.contract.activity.ActivityJoinsContract
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivityJoinsPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.getFormatPriceText2
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.radius.RadiusTextView

class ActivityJoinsActivity : BaseRecyclerActivity<ActivityJoinsPresenter, ActivityJoinsBean>(), ActivityJoinsContract.View {

    /**
     * Activity id taken from the "id" extra and sent to the presenter as the list filter; an empty
     * string is sent when it is null.
     */
    var mId: String? = null

    /**
     * Activity parceled in by the caller; it feeds only the header card and the goods-detail
     * navigation, and each null field falls back to a placeholder.
     */
    var mActivityBean: ActivityBean? = null

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        // These keys match the extras that ActivityListActivity puts when it opens this page.
        mId = intent.getStringExtra("id")
        mActivityBean = intent.getParcelableExtra("bean")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("报名客户")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The item layout is the same one used by the customer browsing history list.
        mAdapter = ActivityJoinsAdapter(R.layout.item_customer_browsing_history_list,mData)
        (mAdapter as ActivityJoinsAdapter).apply {
            // Item clicks are ignored on this page
            setOnItemClickListener { adapter, view, position ->
            }
        }
        // Adds 5dp of padding above and below the list.
        mRecyclerView?.setPadding(0,SizeUtils.dp2px(5F),0,SizeUtils.dp2px(5F))
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Arguments go in the order page number, page size, activity id.
        mPresenter.getList(mPageNumber,mPageSize, mId ?: "")
    }

    override fun loadData() {
        super.loadData()

        var tvTitle = findViewById<TextView>(R.id.tv_activity_item_title)
        tvTitle.text = mActivityBean?.GOODS_NAME ?: "暂无"

        var tvTime = findViewById<TextView>(R.id.tv_activity_item_date)
        tvTime.text = "报名时间：${(mActivityBean?.HDSTARTTIME ?: "暂无")}-${(mActivityBean?.HDENDTIME ?: "暂无")}"

        var tvPrice = findViewById<TextView>(R.id.tv_activity_item_money)
        // Both null and 0.0 show the free label; any other value, for example 12.5, goes through
        // getPriceText.
        var price = when(mActivityBean?.REDUCED_PRICE){
            0.0 -> "免费"
            null -> "免费"
            else -> getPriceText(mActivityBean?.REDUCED_PRICE ?: 0.0,true,false)
        }
        tvPrice.text = price

        // The font is loaded from assets each time loadData runs and is applied to the same price
        // view.
        val type = Typeface.createFromAsset(mContext.assets,"fonts/quicksans_accurateI_cg_fill.otf")
        var tvPrice2 = findViewById<TextView>(R.id.tv_activity_item_money)
        tvPrice2?.typeface = type
        tvPrice2?.text = getFormatPriceText2(mActivityBean?.REDUCED_PRICE ?: 0.0 , null,11,15,12,false)

        // Corner radius 6; the default drawable is used as both placeholder and error image, and
        // an empty URL is passed when the picture is missing.
        MyImageLoader.loadRoundImage(mContext,mActivityBean?.GOODS_PIC ?: "",findViewById<ImageView>(R.id.iv_activity_item_img),6,R.drawable.ic_default,R.drawable.ic_default)

        // Both the submit button and the card root go to onClick, which opens the goods detail.
        clickViewListener(findViewById<RadiusTextView>(R.id.rtv_activity_item_submit), this)
        clickViewListener(findViewById<ConstraintLayout>(R.id.root), this)

        var tvDetail = findViewById<TextView>(R.id.tv_activity_item_join_count)
        // With SELLNUM 20 and COU 3 this reads "20人参与3人是你客户", and only the "3" is coloured; the
        // ARGB literal needs toInt() because it is larger than Int's range.
        tvDetail.text = SpanUtils().append("${mActivityBean?.SELLNUM ?: 0}人参与").append("${mActivityBean?.COU ?: 0}").setForegroundColor(0xff5296c6.toInt()).append("人是你客户").create()

        // The header is filled before the check, and the list loads only if it passes; otherwise
        // the activity finishes without asking for any data.
        if (VipLevelHelper("已参加的客户","查看",VipLevelHelper.MODULE_LEVEL_ACTIVITY_SHARE,VipLevelHelper.CODE_ACTIVITY_JOIN_CLIENT).isAccordLevel(true,this)) {
            autoRefresh()
        } else {
            finish()
        }
    }

    override fun showList(list: List<ActivityJoinsBean>) {
        // Each page from the presenter goes straight to the base class's list handling.
        showDataList(list)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            // Both ids open the goods detail in activity mode, with an empty goods id if the bean
            // is missing.
            R.id.root, R.id.rtv_activity_item_submit -> {
                var intent = Intent(mContext,GoodDetailsActivity::class.java)
                intent.putExtra("good_id",mActivityBean?.ID ?: "")
                intent.putExtra("is_activity",true)
                openActivity(intent)
            }
        }
    }

    override fun getMLayoutId() = R.layout.activity_activity_browsing_history
}
