/*
 * Shows a paged list of matchmaking clients that can be narrowed by a gender tab and by criteria
 * picked in a search dialog. After an access check, loadData asks the presenter for the header
 * count and the search tags, then triggers a refresh. Each refresh or load-more calls getList with
 * the current gender filter and page, and passes the dialog's criteria only while mIsSearching is
 * true. The presenter answers through showList, showHead and showSearchTag. Tab clicks and dialog
 * callbacks change the shared filter state first and then call autoRefresh, so the next request
 * uses the new values.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.support.design.widget.AppBarLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.MatchmakingHomeAdapter
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchTagAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingMyClientBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchamkingMyClientContract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingMyClientPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener
import kotlinx.android.synthetic.main.activity_matchmaking_my_client.*

class MatchmakingMyClientActivity : BaseRecyclerActivity<MatchmakingMyClientPresenter, DatingPeopleBean>(),
        MatchamkingMyClientContract.View {

    // Never assigned in this class; it is only read by toSharePosterActivity, so each read here
    // gets null and takes its fallback.
    private var mMatchmakingActivityBean: MatchmakingActivityBean? = null
    override var mToolbarUseBackground = false
    var mIsSearching = false
    // Gender codes sent to getList as the filter type: "" means no gender filter, "2" women, "1"
    // men. mFilterType always holds one of these three.
    val FILTER_DEFAULT = ""
    val FILTER_WOMEN = "2"
    val FILTER_MAN = "1"
    var mFilterType = FILTER_DEFAULT
    var mIsDark = true
    // Criteria from the last dialog submit. They are sent only while mIsSearching is true, so
    // clearing or keeping them has no effect on requests after a reset.
    var mSelectedRequests = HashMap<String, String>()
    var mSearchFilterDialog: MatchmakingSearchFilterDialog? = null
    // Filled only by showSearchTag. While it is empty, showSearch refuses to open the dialog.
    var mDialogData = mutableListOf<MatchmakingSearchBean>()

    override fun getMLayoutId() = R.layout.activity_matchmaking_my_client

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        // Registers this activity as the view, so the presenter can deliver results through
        // showList, showHead and showSearchTag.
        mPresenter.attachView(this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // The adapter wraps the base class's mData list. Rows are read back from mData by position
        // in the click handler.
        mAdapter = MatchmakingHomeAdapter(R.layout.item_matchmaking, mData)
        mRecyclerView?.adapter = mAdapter
        val adapter = mAdapter as MatchmakingHomeAdapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The bean and position are captured at click time. The result callback writes
                // into that same object and redraws only that row, without reloading the list.
                val bean = mData[position]
                val intent = Intent(mContext, MatchmakingDetailActivity::class.java)
                intent.putExtra("open_id", bean.OPENID ?: "")
                openActivity(intent) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        // A missing extra keeps the old value. This lets the detail screen return
                        // only the fields it changed.
                        bean.ISSUB = data?.getStringExtra("is_sub") ?: bean.ISSUB
                        bean.ISSUCCESS = data?.getStringExtra("is_success") ?: bean.ISSUCCESS
                        mAdapter?.notifyItemChanged(position)
                    }
                }
            }
        })

    }

    override fun loadData() {
        super.loadData()

        //相亲客户使用权限
        if (VipLevelHelper(mTitle ?: "", "使用", VipLevelHelper.MODULE_LEVEL_MATCHMAKING_CLIENT, VipLevelHelper.CODE_MATCHMAKING_CLIENT)
                        .isAccordLevel(true, this)) {

            mPresenter.getHead()
            mPresenter.getSearchTag()

            //自动刷新
            autoRefresh()
        } else {
            finish()
        }
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()

        // This is the only place the list is requested. Example: with the women tab selected and
        // no dialog search active, the call is getList("2", page, size, null).
        mPresenter.getList(mFilterType, mPageNumber, mPageSize, if (mIsSearching) mSelectedRequests else null)
    }

    override fun showList(list: List<DatingPeopleBean>) {
        // Handing the page to the base class's showDataList lets it decide whether to replace
        // mData or append to it, based on its own paging state.
        showDataList(list)
    }

    override fun showHead(bean: MatchmakingMyClientBean) {
        tv_mmc_number.text = bean.CUSTOMERNUMBER.toString()
    }

    override fun initWidget() {
        super.initWidget()

        setPageTitle("相亲客户管理")
        // The search icon opens a separate search screen. It does not use this screen's filter
        // dialog.
        showRightMenu(null, R.drawable.ic_search_black_alpha_54_24dp, object : View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(MatchmakingSearchActivity::class.java)
            }

        })

        clickViewListener(tv_mmc_invite, this)
        clickViewListener(tv_matchmaking_filter_default, this)
        clickViewListener(tv_matchmaking_filter_women, this)
        clickViewListener(tv_matchmaking_filter_man, this)
        clickViewListener(tv_matchmaking_filter_other, this)

        // Only COLLAPSED and IDLE change the title state. EXPANDED and any other state are
        // ignored.
        abl_store.addOnOffsetChangedListener(object : AppBarStateChangeListener(0.9f) {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                when (state) {
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        setTitleStyle(false)
                    }
                    AppBarStateChangeListener.State.IDLE -> {
                        setTitleStyle(true)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    // Acts only when the requested state differs from mIsDark. Repeated offset callbacks in the
    // same state therefore do nothing, and setPageTitle runs once per transition.
    fun setTitleStyle(isDark: Boolean) {
        if (isDark) {
            if (!mIsDark) {
                mIsDark = isDark
                setPageTitle("相亲客户管理")
            }
        } else {
            if (mIsDark) {
                mIsDark = isDark
                setPageTitle("相亲客户管理")
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_matchmaking_filter_default -> {
                clickFilter(FILTER_DEFAULT)
            }
            R.id.tv_matchmaking_filter_women -> {
                clickFilter(FILTER_WOMEN)
            }
            R.id.tv_matchmaking_filter_man -> {
                clickFilter(FILTER_MAN)
            }
            // The "other" tab is not a filter value. It opens the criteria dialog and leaves
            // mFilterType unchanged.
            R.id.tv_matchmaking_filter_other -> {
                showSearch()
            }
            R.id.tv_mmc_invite -> {
                openActivity(MatchmakingPeriodsActivity::class.java)
            }
        }
    }

    private fun showSearch() {
        // The tag list has not arrived yet, so the dialog would have no options. A toast is shown
        // instead.
        if (mDialogData.size == 0) {
            showToast("数据加载中...")
            return
        }
        // The dialog and its listener are built once and reused. Later gender changes reach the
        // dialog through the mFilterType update in clickFilter.
        if (mSearchFilterDialog == null){
            mSearchFilterDialog = MatchmakingSearchFilterDialog()
            mSearchFilterDialog?.mFilterType = mFilterType
            mSearchFilterDialog?.mListener = object : MatchmakingSearchFilterDialog.OnSearchListener {
                override fun onSubmit(selectedRequests: HashMap<String, String>) {

                    mIsSearching = true
                    // After this line, the field and the dialog's map refer to the same HashMap
                    // object. The clear() in onReset therefore empties that shared map.
                    mSelectedRequests = selectedRequests

                    //自动刷新
                    autoRefresh()
                }

                override fun onReset() {
                    mIsSearching = false
                    mSelectedRequests.clear()

                    //自动刷新
                    autoRefresh()
                }

                override fun onDismiss() {
                    // Hiding the keyboard is posted 500 ms later, after the dialog has gone away.
                    tv_matchmaking_filter_default.postDelayed({
                        hideInput()
                    }, 500)
                }

            }
        }

        mSearchFilterDialog?.show(supportFragmentManager, "", mDialogData)
    }

    fun clickFilter(clickFilterType: String) {
        // Re-clicking the active tab does nothing. So does clicking any tab while a refresh or
        // load-more is running, which keeps one list request in flight at a time.
        if (clickFilterType != mFilterType && !isRefreshOrLoading()) {

            mFilterType = clickFilterType
            // Keeps an already-created dialog in step with the tab.
            mSearchFilterDialog?.mFilterType = mFilterType

            // All tab styles are reset first, then only the chosen tab is bolded, tinted and given
            // its visible indicator.
            clearFilterSelect()
            when (mFilterType) {
                FILTER_DEFAULT -> {
                    // This is a static field on the tag adapter, so the gender choice is shared
                    // with every instance of it.
                    RvMatchmakingSearchTagAdapter.sCurrentGender = ""
                    tv_matchmaking_filter_default.typeface = Typeface.
                            defaultFromStyle(Typeface.BOLD)
                    tv_matchmaking_filter_default.setTextColor(resources.
                            getColor(R.color.colorMainSecondary))
                    view_mathmaking_filter_default.visibility = View.VISIBLE
                    view_mathmaking_filter_women.visibility = View.GONE
                    view_mathmaking_filter_man.visibility = View.GONE
                }
                FILTER_WOMEN -> {
                    RvMatchmakingSearchTagAdapter.sCurrentGender = RvMatchmakingSearchTagAdapter.GENDER_WOMEN_ID
                    tv_matchmaking_filter_women.typeface = Typeface.
                            defaultFromStyle(Typeface.BOLD)
                    tv_matchmaking_filter_women.setTextColor(resources.
                            getColor(R.color.colorMainSecondary))
                    view_mathmaking_filter_default.visibility = View.GONE
                    view_mathmaking_filter_women.visibility = View.VISIBLE
                    view_mathmaking_filter_man.visibility = View.GONE
                }
                FILTER_MAN -> {
                    RvMatchmakingSearchTagAdapter.sCurrentGender = RvMatchmakingSearchTagAdapter.GENDER_MAN_ID
                    tv_matchmaking_filter_man.typeface = Typeface.
                            defaultFromStyle(Typeface.BOLD)
                    tv_matchmaking_filter_man.setTextColor(resources.
                            getColor(R.color.colorMainSecondary))
                    view_mathmaking_filter_default.visibility = View.GONE
                    view_mathmaking_filter_women.visibility = View.GONE
                    view_mathmaking_filter_man.visibility = View.VISIBLE
                }
            }

            // Refreshes the list with the new filter value, for example going from "" to "1" when
            // the men tab is clicked.
            autoRefresh()
        }
    }

    // Also resets the "other" tab, although no branch in clickFilter ever highlights it.
    fun clearFilterSelect() {
        tv_matchmaking_filter_default.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tv_matchmaking_filter_women.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tv_matchmaking_filter_man.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tv_matchmaking_filter_other.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        tv_matchmaking_filter_default.setTextColor(resources.getColor(R.color.colorBlackText))
        tv_matchmaking_filter_women.setTextColor(resources.getColor(R.color.colorBlackText))
        tv_matchmaking_filter_man.setTextColor(resources.getColor(R.color.colorBlackText))
        tv_matchmaking_filter_other.setTextColor(resources.getColor(R.color.colorBlackText))
    }

    override fun showSearchTag(list: List<MatchmakingSearchBean>) {
        // Clearing first means a repeated tag response replaces the list instead of duplicating
        // it. The age and height entries always come before the server tags.
        mDialogData.clear()
        mDialogData.add(MatchmakingSearchBean(MatchmakingSearchBean.CUSTOM_AGE, NAME = "年龄"))
        mDialogData.add(MatchmakingSearchBean(MatchmakingSearchBean.CUSTOM_HEIGHT, NAME = "身高"))
        mDialogData.addAll(list)
    }

    private fun toSharePosterActivity() {
        val intent = Intent(MyApplication.context, GoodPosterActivity::class.java)

        val bean = PostBean()
        bean.type = GoodPosterActivity.TYPE_MATCHMAKING
        bean.msgId = mMatchmakingActivityBean?.ID ?: ""
        bean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        bean.imageUrl = mMatchmakingActivityBean?.SHAREPIC
        bean.title = "你的专属红娘" + MyApplication.getApp().userInfo?.CUNAME
        bean.text = "你与TA就差一场邂逅"
        bean.qrType = GoodPosterActivity.QR_TYPE_LONG
        bean.qrCodeLong = mMatchmakingActivityBean?.EWMURL
        bean.isShowCopyText = false
        bean.copyText = mMatchmakingActivityBean?.SHARE_TXT

        intent.putExtra("post_bean", bean)
        startActivity(intent, ActivityOptionsCompat
                .makeSceneTransitionAnimation(this)
                .toBundle())

    }


}
