/*
 * Shows the customer-tracking screen: a header card with visitor and share counts above a paged
 * list of activity records, under a toolbar that starts transparent. initRecyclerView inflates the
 * header before building the adapter, because the adapter and showInfo both use mHeadView. A
 * refresh requests both the header info and a list page, while load-more requests only the next
 * page. Two header modules open their screens only when VipLevelHelper approves. Tapping a list
 * item opens a news or goods detail screen, chosen by the record's TYPE.
 */
package com.gz.goodneighbor.mvp_v.home.customer

import android.content.Intent
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.customer.RvCustomerDynamicAdapter
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerDynamicBean
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerInfoBean
import com.gz.goodneighbor.mvp_p.contract.home.customer.CustomerDynamicContract
import com.gz.goodneighbor.mvp_p.presenter.home.customer.CustomerDynamicPresenter
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsTypeActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mine.client.MyClientActivity
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * 获客跟踪
 */
class CustomerDynamicActivity : BaseRecyclerActivity<CustomerDynamicPresenter, CustomerDynamicBean>(),
    CustomerDynamicContract.View {

    /**
     * Stays null until initRecyclerView calls initHeadView. showInfo writes its counts into this
     * view through safe calls, so any data that arrives earlier is silently dropped.
     */
    var mHeadView: ViewGroup? = null

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("获客跟踪")
        setTitleBarDark()
        setLightFontStatusBar()
        // Starts fully transparent (ARGB 0x00000000) so the header shows beneath it. The scroll
        // listener later passes offsets to monitorScrollToolbarAlpha.
        mToolbar?.setBackgroundColor(0x00000000)

        val tvToNews = findViewById<RadiusTextView>(R.id.rtv_customer_training_to_news)
        clickViewListener(tvToNews, this)
    }

    fun initHeadView() {
        // Inflated with a null parent, so the root's XML layout_ attributes are not applied.
        mHeadView = layoutInflater.inflate(R.layout.layout_head_customer_training, null, false) as ViewGroup
        val contentLayout = mHeadView?.findViewById<ConstraintLayout>(R.id.cl_cth_content)
        // The toolbar overlaps the header, so the card's top margin clears the status bar, the
        // title bar and a 6dp gap. For example, with a 72px status bar, a 132px title height and
        // 18px for 6dp, top is 222px.
        val top =
            BarUtils.getStatusBarHeight() + mContext.resources.getDimension(R.dimen.title_label_height).toInt() + SizeUtils.dp2px(
                6f
            )
        // The card must be a direct child of a ConstraintLayout, because its params are cast to
        // ConstraintLayout.LayoutParams.
        val layoutParams = contentLayout?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(
            SizeUtils.dp2px(11f), top,
            SizeUtils.dp2px(11f), 0
        )
        // Assigning the params back is what makes the new margins take effect.
        contentLayout?.layoutParams = layoutParams


        // Both module views send their clicks to this activity's onClick.
        val viewModule2 = mHeadView!!.findViewById<View>(R.id.view_cth_module2)
        val viewModule3 = mHeadView!!.findViewById<View>(R.id.view_cth_module3)
        clickViewListener(viewModule2, this)
        clickViewListener(viewModule3, this)
    }

    override fun onClick(v: View?) {
        // The base class handles its own clicks first; the branches below handle only this
        // screen's ids.
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_customer_training_to_news -> {
                openActivity(NewsTypeActivity::class.java)
            }
            R.id.view_cth_module2 -> {
                // The client screen opens only when isAccordLevel returns true; otherwise nothing
                // is opened here.
                if (VipLevelHelper(
                        "累计访客", "查看", VipLevelHelper.MODULE_LEVEL_CUSTOMER_CONTENT,
                        VipLevelHelper.CODE_CLIENT
                    ).isAccordLevel(
                        true, this
                    )
                ) {
                    openActivity(MyClientActivity::class.java)
                }
            }
            R.id.view_cth_module3 -> {
                // Uses the same gate as module2, but with the share module's code, before opening
                // MyShareActivity.
                if (VipLevelHelper(
                        "我的分享", "查看", VipLevelHelper.MODULE_LEVEL_CUSTOMER_CONTENT,
                        VipLevelHelper.CODE_CUSTOMER_MY_SHARE
                    ).isAccordLevel(
                        true, this
                    )
                ) {
                    openActivity(MyShareActivity::class.java)
                }
            }
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The header must exist before addHeaderView below receives mHeadView.
        initHeadView()
        mAdapter = RvCustomerDynamicAdapter(R.layout.item_customer_training, mData)
        (mAdapter as RvCustomerDynamicAdapter).setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.view_ct_item_content_to -> {
                    // The tapped record is read from mData at the position the adapter reports.
                    val item = mData[position]
                    // Only types "20" and "50" navigate, and any other type ignores the tap. A
                    // null MSGID is sent as an empty string.
                    when (item.TYPE) {
                        "20" -> {
                            val intent = Intent(mContext, NewsDetailsActivity::class.java)
                            intent.putExtra("informationId", item.MSGID ?: "")
                            openActivity(intent)
                        }
                        "50" -> {
                            val intent = Intent(mContext, GoodDetailsActivity::class.java)
                            intent.putExtra("good_id", item.MSGID ?: "")
                            openActivity(intent)
                        }
                    }
                }
            }
        }
        (mAdapter as RvCustomerDynamicAdapter).addHeaderView(mHeadView)
        (mAdapter as RvCustomerDynamicAdapter).setHeaderAndEmpty(true)
        // The header and empty-view setup are applied to the adapter before it is attached here.
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
        // View elevation only exists on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            mToolbar?.elevation = 1f
        }
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Uses the total scroll offset rather than dy, so the toolbar state follows the
                // list's absolute position.
                val scollYDistance = recyclerView!!.computeVerticalScrollOffset()
                monitorScrollToolbarAlpha(scollYDistance,
                    "获客跟踪", "获客跟踪", object : BaseActivity.OnScrollToolbarListener {
                        override fun onStarting() {
                        }

                        override fun onStop() {
                        }

                        override fun onUnStart() {

                        }

                    })
            }
        })
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Only a refresh reloads the header counts; load-more leaves them unchanged.
        if (mIsRefreshing) {
            mPresenter.getInfo()
        }
        // Runs on every refresh and load-more, for the page held in mPageNumber.
        mPresenter.getList(mPageNumber, mPageSize)
    }

    override fun loadData() {
        super.loadData()
        // The first load starts through autoRefresh.
        autoRefresh()
    }

    override fun showList(list: List<CustomerDynamicBean>) {
        showDataList(list)
    }

    override fun showInfo(bean: CustomerInfoBean) {
        // Fills the three header counters. Each view is looked up again on every call.
        val tvToday = mHeadView?.findViewById<AppCompatTextView>(R.id.tv_cth_today_customer)
        tvToday?.text = bean.VISITOR.toString()
        val tvTotal = mHeadView?.findViewById<AppCompatTextView>(R.id.tv_cth_total_customer)
        tvTotal?.text = bean.SUMVISITOR.toString()
        val tvShare = mHeadView?.findViewById<AppCompatTextView>(R.id.tv_cth_my_share)
        tvShare?.text = bean.SHARES.toString()
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_customer_training
    }
}
