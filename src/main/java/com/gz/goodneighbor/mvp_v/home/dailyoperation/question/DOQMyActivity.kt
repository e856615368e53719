/*
 * Shows a tabbed pager of question lists, one tab per category, either for the user's own posts or
 * for a chosen community. Intent extras supply the community id and title. loadData asks the
 * presenter for the categories, and showTypes copies them into mTypeBeans and builds the pages
 * through initFragment. Whether the title is null or empty picks the mode in both initWidget and
 * initFragment. setNeedRefresh flags the pages not on screen and reports RESULT_OK to the caller.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.question

import android.content.Intent
import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQMyContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQMyPresenter
import kotlinx.android.synthetic.main.activity_doq_my.*

class DOQMyActivity : BaseInjectActivity<DOQMyPresenter>(), DOQMyContract.View, DOQListFragment.OnListListener {
    override fun initInject() {
        super.initInject()

        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()

        mPresenter.attachView(this)

    }


    override fun showTypes(list: MutableList<DOQTypeBean>) {
        // The stored types are replaced rather than appended to before the pages are built from
        // them.
        mTypeBeans.clear()
        mTypeBeans.addAll(list)

        initFragment()
    }

    private val mTypeBeans = mutableListOf<DOQTypeBean>()

    //当小区查看是用来判断是需要查询的小区的id
    private var mSelectCOmmunityId: String? = null

    //当小区查看是用来判断是需要查询的小区的title
    private var mSelectCommunityTitle: String? = null


    override fun initVariables() {
        super.initVariables()
        // Both extras may be absent. A null or empty title later selects own-posts mode, and the
        // id is passed on to pages only in community mode.
        mSelectCOmmunityId = intent.getStringExtra("select_community_id")
        mSelectCommunityTitle = intent.getStringExtra("select_community_title")
    }

    override fun initWidget() {
        super.initWidget()

        // Own-posts mode adds a title bar menu that opens the unpublished list. Community mode
        // shows the community title and has no menu.
        if (mSelectCommunityTitle.isNullOrEmpty()) {
            setPageTitle("我的发布")
            mTitleBarManager?.showRightMenu("未发布", null, listener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    var intent = Intent(mContext, DOQMyUnPublishActivity::class.java)
                    openActivity(intent)
                }

            })
        } else {
            setPageTitle(mSelectCommunityTitle.toString())
        }

    }

    private var mVpAdapter: MyVpAdapter? = null
    private val mFragments = mutableListOf<DOQListFragment>()
    private val mTitles = mutableListOf<String>()
    // Builds the pages in mTypeBeans order, so page i and title i belong to category i. A null
    // CLASSIFICATIONID or CATEGORYNAME becomes an empty string. Pages and titles are appended to
    // mFragments and mTitles, so both lists are expected to start empty.
    fun initFragment() {
        for (bean in mTypeBeans) {
            if (mSelectCommunityTitle.isNullOrEmpty())
                mFragments.add(DOQListFragment.newInstance(bean.CLASSIFICATIONID ?: "", DOQListFragment.TYPE_MY))
            else {
                val doqListFragment = DOQListFragment.newInstance(bean.CLASSIFICATIONID ?: "", DOQListFragment.TYPE_COMMUNITY)
                // In community mode, the selected community id is set on the page right after it
                // is created.
                doqListFragment.mSelectCommunityId = mSelectCOmmunityId
                mFragments.add(doqListFragment)
            }
            mTitles.add(bean.CATEGORYNAME ?: "")
        }
        mVpAdapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        vp_daily_operation_question.adapter = mVpAdapter
        // The limit equals the page count, so all pages stay loaded together. For example, four
        // categories give a limit of 4.
        vp_daily_operation_question.offscreenPageLimit = mFragments.size
        stl_daily_operation_question.setViewPager(vp_daily_operation_question)
    }

    override fun loadData() {
        super.loadData()

        mPresenter.getTypes()
    }

    override fun getMLayoutId(): Int = R.layout.activity_doq_my

    // Flags every page except the one on screen for refresh. For example, with 3 pages and current
    // item 1, pages 0 and 2 are flagged and page 1 is left alone. RESULT_OK is then returned to
    // the activity that opened this one.
    override fun setNeedRefresh() {
        for ((index, fragment) in mFragments.withIndex()) {
            if (index != vp_daily_operation_question.currentItem) {
                fragment.mIsNeedRefresh = true
            }
        }
        setResult(RESULT_OK)
    }

    override var mTitleBarLineVisible: Boolean = true
}
