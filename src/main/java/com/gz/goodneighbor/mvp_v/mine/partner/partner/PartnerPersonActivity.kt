/*
 * Shows a partner's two lists, clients and partners, as tabs in a view pager, under a header of
 * counts taken from the parcelable passed in the intent. initVariables reads the intent extras
 * before initWidget fills the counters and builds the pager, so the tab to open and the open id
 * are known by then. A search box and a toolbar button both push the current text to each list
 * fragment, and each fragment decides for itself when to reload.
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
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerPersonContract
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPersonPresenter
import kotlinx.android.synthetic.main.activity_partner_partner_person.*

class PartnerPersonActivity : BaseInjectActivity<PartnerPersonPresenter>(),PartnerPersonContract.View{

    //数据
    private var mSelectType = TYPE_CLIENT
    // Null when the "partner_info" extra is absent; every counter then shows 0.
    private var mPartnersPartnerCenterInfo: PartnersPartnerCenterInfo? = null
    //用户id
    private var mOpenId: String? = null
    // These codes are compared with the "select_type" extra and also passed to the lists as
    // status.
    companion object {
        /** 我的客户**/
        var TYPE_CLIENT = "ke"
        /** 合伙人**/
        var TYPE_PARTNER = "he"
    }

    private val mFragments = mutableListOf<PartnerPersonListFragment>()
    private val mTitles = arrayListOf("我的客户","合伙人")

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
        mSelectType =intent.getStringExtra("select_type")
        mOpenId = intent.getStringExtra("open_id")
        mPartnersPartnerCenterInfo = intent.getParcelableExtra("partner_info")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("合伙人")
        // Each counter falls back to 0, so a missing info object shows 0, 0 and 0; with 3 clients
        // and 2 partners the three views read 3, 2 and 5.
        tv_performance_month.text = "${(mPartnersPartnerCenterInfo?.MYCUSTOMERCOUNT?:0).toString()}"
        tv_performance_money_month.text = "${(mPartnersPartnerCenterInfo?.MYSUBORDINATESCOUNT?:0).toString()}"
        tv_performance_all.text ="${(mPartnersPartnerCenterInfo?.MYCUSTOMERCOUNT?:0)+(mPartnersPartnerCenterInfo?.MYSUBORDINATESCOUNT?:0)}"
        initviewpager()
        clickViewListener(btn_toolbar_search,this)
        met_commercial_search.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Hides the keyboard on any editor action but consumes only the search action; other
        // actions return false so their default handling still runs.
        met_commercial_search.editText.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                hideInput()
                when(actionId){
                    EditorInfo.IME_ACTION_SEARCH->{
                        search()
                        return true
                    }
                }
                return false
            }


        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.btn_toolbar_search->{
                search()
            }
        }
    }

    override fun loadData() {
        super.loadData()

    }

    // Sends the same keyword to both tabs, so after a search the other tab is filtered by that
    // keyword too.
    private fun search(){
        for (item in mFragments){
            item.doSearch(met_commercial_search.text.toString())
        }
    }

    //初始化 viewpager
    private fun initviewpager(){
        // Both lists get the same open id; a missing one is passed as an empty string.
        mFragments.add(PartnerPersonListFragment.newInstance(TYPE_CLIENT,mOpenId?:""))
        mFragments.add(PartnerPersonListFragment.newInstance(TYPE_PARTNER,mOpenId?:""))

        val pagerAdapter: MyVpAdapter = MyVpAdapter(supportFragmentManager,mFragments,mTitles)

        vp_partner_performance.adapter = pagerAdapter
        // With two fragments the limit is 2, so neither tab's fragment is torn down while the
        // other is shown.
        vp_partner_performance.offscreenPageLimit = mFragments.size//缓存pager
        stl_partner_performance.setViewPager(vp_partner_performance)
        // A select_type that matches neither code leaves the pager on its default page.
        if (mSelectType == TYPE_CLIENT){
            vp_partner_performance.currentItem = 0
        }else if(mSelectType == TYPE_PARTNER){
            vp_partner_performance.currentItem = 1
        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val titleLp: ConstraintLayout.LayoutParams = view_top.layoutParams as ConstraintLayout.LayoutParams
        // The zero-height check makes this run only once, because later focus changes find a
        // nonzero height and keep it. For example, a 48px title dimension and a 24px status bar
        // give a 72px bar.
        if (titleLp.height == 0){
            titleLp.height = (mContext.resources.getDimension(R.dimen.title_label_height) + BarUtils.getStatusBarHeight()).toInt()
            view_top.layoutParams = titleLp
        }
    }
    override fun getMLayoutId(): Int = R.layout.activity_partner_partner_person
}
