/*
 * Shows a partner's orders in three tabs: all, client and partner orders. Each tab is a
 * PartnerOrderListFragment created with a type code and the open id from the intent. The header
 * counters come from the PartnersPartnerCenterInfo extra. The select_type extra picks the first
 * visible tab. A search keyword, entered by the keyboard search action or the toolbar button, is
 * pushed to all three fragments. The top spacer is sized once to the title bar plus the status bar
 * when the window gains focus.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner

import android.support.constraint.ConstraintLayout
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnersPartnerCenterInfo
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerOrderContract
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerOrderPresenter
import kotlinx.android.synthetic.main.activity_partner_partner_order.*

/**
 * 合伙人我的订单
 */
class PartnerOrderActivity : BaseInjectActivity<PartnerOrderPresenter>(), PartnerOrderContract.View {
    companion object {
        /**
         * These codes are given to the fragments and matched against the select_type extra to
         * choose the starting tab.
         */
        var TYPE_ALL="all"
        var TYPE_CLIENT="ke"
        var TYPE_PARTNER="he"

    }
    private var mOpenId: String?=null
    private var mPartnersPartnerCenterInfo: PartnersPartnerCenterInfo? =null

    private val mFragments: MutableList<PartnerOrderListFragment> = mutableListOf()
    private val mTitles: ArrayList<String> = arrayListOf("全部", "客户订单", "合伙人订单")
    private var mSelectType = TYPE_ALL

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
        mSelectType = intent.getStringExtra("select_type")
        mOpenId = intent.getStringExtra("open_id")
        mPartnersPartnerCenterInfo = intent.getParcelableExtra("partner_info")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("订单")

        initviewpager()
        // Null counts show as 0, and the total is their sum; for example, 3 client orders and 5
        // subordinate orders display 8.
        tv_performance_month.text = ((mPartnersPartnerCenterInfo?.MYCUSTOMERORDERCOUNT ?: 0)).toString()
        tv_performance_money_month.text = ((mPartnersPartnerCenterInfo?.MYSUBORDINATESORDERCOUNT ?: 0)).toString()
        tv_performance_all.text = ((mPartnersPartnerCenterInfo?.MYCUSTOMERORDERCOUNT ?: 0)
                + (mPartnersPartnerCenterInfo?.MYSUBORDINATESORDERCOUNT?:0)).toString()

        clickViewListener( btn_toolbar_search,this)
        met_commercial_search.editText.imeOptions=3
        // The keyboard is hidden for any editor action. Only the search action runs search() and
        // consumes the event; other actions return false so default handling continues.
        met_commercial_search.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                hideInput()
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        search()
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }

        })
    }

    override fun loadData() {
        super.loadData()
    }

    private fun search() {
        // Every fragment receives the keyword, not just the visible one, so switching tabs shows
        // results already filtered by the same text.
        mFragments.forEach { l ->
            l.doSearch(met_commercial_search.text.toString())
        }
    }

    private fun initviewpager() {
        // Fragment order must match mTitles and the indexes used in the tab selection below; a
        // null open id becomes an empty string.
        mFragments.add(PartnerOrderListFragment.newInstance(TYPE_ALL, mOpenId ?: ""))
        mFragments.add(PartnerOrderListFragment.newInstance(TYPE_CLIENT, mOpenId ?: ""))
        mFragments.add(PartnerOrderListFragment.newInstance(TYPE_PARTNER, mOpenId ?: ""))
        val vpAdapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        vp_partner_performance.adapter = vpAdapter
        // Keeps the off-screen tab fragments alive rather than recreating them on swipe, so a
        // keyword already applied to a tab stays in place.
        vp_partner_performance.offscreenPageLimit = 3
        stl_partner_performance.setViewPager(vp_partner_performance)
        // A value matching none of the codes leaves the pager on its first page.
        when (mSelectType) {
            TYPE_ALL -> {
                vp_partner_performance.currentItem=0
            }
            TYPE_CLIENT -> {
                vp_partner_performance.currentItem=1
            }
            TYPE_PARTNER -> {
                vp_partner_performance.currentItem=2
            }
        }

    }

    override fun getMLayoutId(): Int = R.layout.activity_partner_partner_order

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val params = view_top.layoutParams as ConstraintLayout.LayoutParams
        // The zero-height check makes the resize happen only once, even though focus changes
        // repeat. With a title height of 144px and a status bar of 72px, the spacer becomes 216px.
        if (params.height == 0) {
            params.height = (mContext.resources.getDimension(R.dimen.title_label_height) + BarUtils.getStatusBarHeight()).toInt()
            view_top.layoutParams = params
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            // The toolbar button runs the same search as the keyboard search action.
            R.id.btn_toolbar_search->search()
        }
    }
}
