/*
 * Home screen of the moment helper, with a header and one tab per category. After injection,
 * initPresenter attaches this view to the presenter. loadData then asks the presenter for the
 * header data and for the categories, and the presenter answers through showHeads and showTypes.
 * showTypes fills mTypes and builds the pager, with one list fragment per category, titled by its
 * name and linked to the tab strip. showHeads fills the header from the app's user info and the
 * returned bean. A tap on the avatar opens the user's own posts, and the right menu opens the
 * publish screen.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.moment

import android.support.v4.app.Fragment
import android.view.View
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMTypesBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DomSetBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment.DailyOperationMomentContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment.DailyOperationMomentPresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import kotlinx.android.synthetic.main.activity_dom_home.*

class DailyOperationMomentActivity : BaseInjectActivity<DailyOperationMomentPresenter>(), DailyOperationMomentContract.View {
    override fun getMLayoutId(): Int = R.layout.activity_dom_home

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        // Attaching the view lets the presenter deliver the showTypes and showHeads callbacks.
        mPresenter.attachView(this)
    }

    // mTypes, mTitles and mFragemnts are filled in step with each other, so the same index refers
    // to one category in all three.
    private val mTypes: MutableList<DOMTypesBean> = ArrayList()
    private val mTitles: MutableList<String> = ArrayList()
    private val mFragemnts: MutableList<Fragment> = ArrayList()

    override fun initWidget() {
        super.initWidget()
        setPageTitle("朋友圈助手")
        // The empty lambda means the publish screen is opened with no extras.
        mTitleBarManager?.showRightMenu("我要发布", null, View.OnClickListener { openActivity(DailyOperationMomentPublishActivity::class.java) { bundle, intent ->

        } })
    }

    // Builds one title and one fragment for each category in mTypes. A null name gives an empty
    // tab title, and a null CLASSIFICATIONID gives the fragment an empty id.
    fun initVp() {
        for (typeBean in mTypes) {
            mTitles.add(typeBean?.CATEGORYNAME ?: "")
            mFragemnts.add(DailyOperationMomentListFragment.newInstance(typeBean?.CLASSIFICATIONID ?: ""))
        }
        val myVpAdapter = MyVpAdapter(supportFragmentManager, mFragemnts, mTitles)
        vp.adapter = myVpAdapter
        // The limit equals the page count, so with 5 categories it is 5. Every category fragment
        // stays alive once created, so switching tabs does not rebuild its list.
        vp.offscreenPageLimit = mFragemnts.size
        // This runs after the adapter is set, so the tab strip finds the pages and their titles.
        stl.setViewPager(vp)
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getHeads()
        mPresenter.geTypes()
    }

    override fun showTypes(list: List<DOMTypesBean>) {
        mTypes.clear()
        mTypes.addAll(list)
        initVp()

    }

    override fun showHeads(bean: DomSetBean) {
        // Avatar and name come from the app's user info, not from bean. When they are missing, an
        // empty path or empty text is used.
        MyImageLoader.loadCirclePic(mContext, MyApplication.getApp().userInfo?.cupic ?: "", iv_dom_home_head_head_img, R.drawable.ic_default_round, R.drawable.ic_default_round)
        MyImageLoader.load(mContext, bean.TOOL_BACKGROUND_PIC ?: "", iv_dom_home_head_img, R.drawable.ic_default_2, R.drawable.ic_default_2)
        tv_dom_home_head_user_name.text = MyApplication.getApp().userInfo?.name ?: ""
        // The avatar becomes clickable only after the header data arrives.
        clickViewListener(iv_dom_home_head_head_img, this)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_dom_home_head_head_img -> openActivity(DailyOperationMomentMyActivity::class.java)
        }
    }


}
