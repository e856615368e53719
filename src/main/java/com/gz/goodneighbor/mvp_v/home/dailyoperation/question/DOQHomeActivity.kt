/*
 * Shows community questions in a tabbed pager with one list per category, under a header that
 * either describes the user's community or offers a bind panel. loadData runs a module level
 * check; if it passes, the presenter fetches the categories and calls back showTypes. showTypes
 * builds one DOQListFragment per category and then asks for community info. The search, answer and
 * ask actions are blocked by a bind dialog when UTILID is "0". A child screen that returns
 * RESULT_OK triggers refreshAllFragments, which reloads the visible page and flags the other
 * pages.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.question

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQCommunityInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQHomeContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQHomePresenter
import com.gz.goodneighbor.mvp_v.mine.userinfo.UserInfoActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * <p>功能描述：社区百事通</p>
 */
class DOQHomeActivity : BaseInjectActivity<DOQHomePresenter>(), DOQHomeContract.View, DOQListFragment.OnListListener {

    /**
     * Created in initFragment; it is null until the categories arrive through showTypes.
     */
    private var mVpAdapter: MyVpAdapter? = null
    private val mTypeBeans = ArrayList<DOQTypeBean>()
    /**
     * Holds pages in the same order as mTypeBeans, and mTitles holds their tab titles at matching
     * indexes. A ViewPager index reads the same entry in both lists.
     */
    private val mFragments = ArrayList<DOQListFragment>()
    private val mTitles = ArrayList<String>()

    override var mTitleBarLineVisible: Boolean = true


    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    /**
     * Called by the presenter after getTypes. The type list is copied before initFragment reads
     * it, so later changes to the caller's list have no effect here.
     */
    override fun showTypes(list: MutableList<DOQTypeBean>) {
        mTypeBeans.clear()
        mTypeBeans.addAll(list)

        //初始化 Fragment
        initFragment()
        //初始化头部数据
        showCommunityInfo()
    }

    /**
     * 请求社区信息
     */
    private fun showCommunityInfo() {
        //请求小区信息
        if (MyApplication.getApp().userInfo?.UTILID != "0") {
            // A null userInfo or UTILID is not equal to "0", so it takes this branch and sends an
            // empty id. For example, a null UTILID requests info for "".
            mPresenter.getCommunityInfo(MyApplication.getApp().userInfo?.UTILID ?: "")
        } else {
            // The header and the bind panel are both shown here, so the user can start binding.
            showUnBindCommunity()
        }
    }


    override fun initWidget() {
        super.initWidget()
        setPageTitle("社区百事通")

        //搜索
        mTitleBarManager?.showRightMenu(null, R.drawable.sousuo_icon, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This check compares the raw value, so a null UTILID counts as bound and opens
                // search.
                if (MyApplication.getApp().userInfo?.UTILID == "0") {
                    showCommunityBindDialog()
                } else {
                    openActivity(DOQSearchActivity::class.java) { resultCode, _ ->
                        if (resultCode == Activity.RESULT_OK) {
                            refreshAllFragments()
                        }
                    }
                }
            }

        })

        // Each of these views reports to this activity's onClick, which tells them apart by id.
        clickViewListener(findViewById<View>(R.id.view_daily_operation_question_to_answer), this)
        clickViewListener(findViewById<RadiusTextView>(R.id.rtv_doq_bind_community), this)
        clickViewListener(findViewById<View>(R.id.view_daily_operation_question_to_issue), this)
    }

    /**
     * 初始化Fragment
     */
    fun initFragment() {

        mTypeBeans.forEach {
            mFragments.add(DOQListFragment.newInstance(it.CLASSIFICATIONID ?: "", DOQListFragment.TYPE_ALL))
            mTitles.add(it.CATEGORYNAME ?: "")
        }

        mVpAdapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        findViewById<ViewPager>(R.id.vp_daily_operation_question).let {
            it.adapter = mVpAdapter
            // The limit equals the page count, so every page stays alive. The mIsNeedRefresh flags
            // set in setNeedRefresh then reach pages that still exist.
            it.offscreenPageLimit = mFragments.size
        }
        // The tab strip takes its tabs from the pager's adapter, so it must be bound after the
        // adapter is set.
        findViewById<SlidingTabLayout>(R.id.stl_daily_operation_question).setViewPager(findViewById<ViewPager>(R.id.vp_daily_operation_question))

    }

    override fun loadData() {
        super.loadData()

        //模块等级判定
        val isAccordLevel = VipLevelHelper("社区百事通", "使用", VipLevelHelper.MODULE_LEVEL_DOQ, VipLevelHelper.CODE_DOQ)
                .isAccordLevel(true, this)

        // If the level check fails, the screen closes without asking for categories. The tabs and
        // header then stay empty.
        if (isAccordLevel) {
            mPresenter.getTypes()
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.view_daily_operation_question_to_answer -> {
                //回答问题
                if (MyApplication.getApp().userInfo?.UTILID ?: "" == "0") {
                    showCommunityBindDialog()
                } else {
                    openActivity(DOQCorvidaeActivity::class.java) { resultCode, _ ->
                        if (resultCode == Activity.RESULT_OK) {
                            refreshAllFragments()
                        }
                    }
                }
            }

            R.id.view_daily_operation_question_to_issue -> {
                //提出问题
                if (MyApplication.getApp().userInfo?.UTILID ?: "" == "0") {
                    showCommunityBindDialog()
                } else {
                    openActivity(DOQPutQuestionActivity::class.java) { resultCode, _ ->
                        if (resultCode == Activity.RESULT_OK) {
                            refreshAllFragments()
                        }
                    }
                }
            }

            R.id.rtv_doq_bind_community -> {
                //绑定小区
                openActivity(UserInfoActivity::class.java) { _, _ ->
                    showCommunityInfo()
                }
            }
        }
    }

    /**
     * Both buttons are shared by all three gated actions. The positive one leads to the same user
     * page as the bind panel and rebuilds the header when it returns.
     */
    fun showCommunityBindDialog() {
        MyDialog(mContext)
                .setTitle("温馨提示")
                .setMessage("您还没有绑定小区信息，无法编辑、发布问答，请完善小区信息后再来操作！")
                .setPositiveButton("去完善", object : MyDialog.OnDialogListener {
                    override fun onTrigger(myDialog: MyDialog) {
                        openActivity(UserInfoActivity::class.java) { _, _ ->
                            showCommunityInfo()
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show()
    }

    override fun setNeedRefresh() {
        // The current page is skipped because refreshAllFragments reloads it directly. Every other
        // page is only flagged.
        mFragments.forEachIndexed { index, dohListFragment ->
            if (index != findViewById<ViewPager>(R.id.vp_daily_operation_question).currentItem) {
                dohListFragment.mIsNeedRefresh = true
            }
        }
    }

    /**
     * The visible page reloads at once, and the hidden pages are marked so they can reload later
     * instead of all at the same time.
     */
    fun refreshAllFragments() {
        // currentItem indexes mFragments. With an empty list nothing is refreshed.
        mFragments.getOrNull(findViewById<ViewPager>(R.id.vp_daily_operation_question).currentItem)?.autoRefresh()
        setNeedRefresh()
    }


    override fun getMLayoutId(): Int {
        return R.layout.activity_daily_opeartion_question
    }

    /**
     * Hides the bind panel because the presenter returned community data. Null title or address
     * shows "暂无", and a missing picture falls back to ic_default_2.
     */
    override fun showCommunityInfo(bean: DOQCommunityInfoBean) {
        findViewById<ConstraintLayout>(R.id.cl_doq_head).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_doq_bind_community).visibility = View.GONE
        findViewById<TextView>(R.id.tv_doq_community).text = bean.TITLE ?: "暂无"
        findViewById<TextView>(R.id.tv_doq_introduce).text = bean.ADDRESS ?: "暂无"
        MyImageLoader.load(mContext, bean.COMMUNITYPIC ?: "", findViewById(R.id.iv_doq_community), R.drawable.ic_default_2, R.drawable.ic_default_2)
    }

    fun showUnBindCommunity() {
        findViewById<ConstraintLayout>(R.id.cl_doq_head).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_doq_bind_community).visibility = View.VISIBLE
    }
}
