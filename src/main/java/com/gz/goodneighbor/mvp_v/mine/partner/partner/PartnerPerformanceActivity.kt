/*
 * Shows a partner's performance: three sales totals fetched by the presenter, and a ViewPager of
 * three PartnerPerformanceListFragments, one per status code. The intent extras set the open id
 * and the starting tab, and initviewpager reads both. That makes it depend on initVariables having
 * run before initWidget. Text from the search box, sent by the keyboard search key or the toolbar
 * button, goes to every page's doSearch. showPartnerSalesData fills the totals once the presenter
 * answers loadData.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner

import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.BarUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerSalesData
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnersPartnerCenterInfo
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerPerformanceContract
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPerformancePresenter
import com.gz.goodneighbor.utils.getPriceText
import kotlinx.android.synthetic.main.activity_partner_partner_performance.*

/**
 * 合伙人
 */
class PartnerPerformanceActivity : BaseInjectActivity<PartnerPerformancePresenter>(), PartnerPerformanceContract.View {
    // The list fragments in initviewpager receive these same codes as their status.
    companion object {
        var TYPE_ALL = "all"
        var TYPE_CLIENT = "ke"
        var TYPE_PARTNER = "he"

    }

    private var mOpenId: String? = null
    private var mPartnersPartnerCenterInfo: PartnersPartnerCenterInfo? = null
    private val mFragments: MutableList<PartnerPerformanceListFragment> = ArrayList()
    // Titles line up by index with the fragments added in initviewpager: 0 all, 1 personal (ke), 2
    // partner (he).
    private val mTitles = arrayListOf("全部", "个人业绩", "合伙人业绩")
    private var mSelectType: String = TYPE_ALL
    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()
        // A missing select_type falls back to the all tab.
        mSelectType = intent.getStringExtra("select_type") ?: TYPE_ALL
        mOpenId = intent.getStringExtra("open_id")
        mPartnersPartnerCenterInfo = intent.getParcelableExtra("partner_info")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("业绩")
        initviewpager()
        clickViewListener(btn_toolbar_search, this)
        // The listener consumes only the search action by returning true; any other action returns
        // false and is left to default handling.
        met_commercial_search.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        met_commercial_search.editText.setOnEditorActionListener { v, actionId, event ->
            hideInput()
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    search()
                    true
                }
                else -> false
            }
        }

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_toolbar_search -> {
                search()
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // A missing open id is sent as an empty string.
        mPresenter?.getPartnerSalesData(mOpenId?:"")
    }

    // Every page gets the same text; per doSearch, the visible page refreshes now and hidden pages
    // refresh when they next lazy-load.
    private fun search() {
        for (fragment in mFragments) {
            fragment.doSearch(met_commercial_search.text.toString())
        }

    }

    /**
     *初始化viewPager
     */
    private fun initviewpager() {
        //注入第一个页面的fragment
        mFragments.add(PartnerPerformanceListFragment.newInstance(TYPE_ALL,mOpenId?:""))
        //注入第二个页面的fragment
        mFragments.add(PartnerPerformanceListFragment.newInstance(TYPE_CLIENT,mOpenId?:""))
        //注入第三个页面的fragment
        mFragments.add(PartnerPerformanceListFragment.newInstance(TYPE_PARTNER,mOpenId?:""))
        val adapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        vp_partner_performance.run {

            //vp自身的条件
            this.adapter = adapter
            // With three pages, a limit of 3 keeps every page's fragment alive while the user
            // swipes between them.
            offscreenPageLimit = 3

        }
        stl_partner_performance.setViewPager(vp_partner_performance)
        // Maps the selected type to its tab index; a value matching none of the three codes leaves
        // the pager on its current item.
        when(mSelectType){
            TYPE_ALL->vp_partner_performance.currentItem = 0
            TYPE_CLIENT->vp_partner_performance.currentItem = 1
            TYPE_PARTNER->vp_partner_performance.currentItem = 2
        }
    }

    // Sets view_top to the title bar height plus the status bar height. The height-0 check means
    // this runs only on the first focus change. Example: 132px plus 72px gives 204px, and toInt
    // truncates any fraction.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val view = view_top
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        if (layoutParams.height == 0) {
            layoutParams.height = (mContext.resources.getDimension(R.dimen.title_label_height) + BarUtils.getStatusBarHeight()).toInt()
            view.layoutParams = layoutParams
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_partner_partner_performance
    }

    /**
     *展示合伙人业绩数据
     */
    override fun showPartnerSalesData(bean: PartnerSalesData) {
        // All three totals are formatted with the same getPriceText flags.
        tv_performance_month.text = "${bean.MYSALESINMONEY.getPriceText(false, false)}"
        tv_performance_money_month.text = "${bean.MYPERSONALSALESINMONEY.getPriceText(false, false)}"
        tv_performance_all.text = "${bean.SUMMONEY.getPriceText(false, false)}"

    }
}
