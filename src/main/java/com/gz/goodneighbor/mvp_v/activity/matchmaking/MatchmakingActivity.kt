/*
 * Shows a paged list of dating profiles under a collapsing header that advertises a matchmaking
 * event, with gender tabs and a tag-based filter dialog. The presenter sends data back through
 * showAdv, showSearchTag and showList, and loadData starts all three requests. Every refresh or
 * page load runs through loadRefreshAndLoadmoreData, which sends the current gender code and, only
 * while mIsSearching is true, the conditions picked in the dialog. The gender choice lives in
 * mFilterType and is copied into the dialog and into a static field of
 * RvMatchmakingSearchTagAdapter, so a tab change updates all three before autoRefresh reloads the
 * list. Tapping a row opens the detail screen and patches that row from the returned result.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.MatchmakingHomeAdapter
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchTagAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchamkingContract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener
import com.gz.goodneighbor.widget.radius.RadiusTextView

import java.util.HashMap

/**
 * 相亲会页面
 */
class MatchmakingActivity :
    BaseRecyclerActivity<MatchmakingPresenter, DatingPeopleBean>(), MatchamkingContract.View {
    /**
     * Gender codes sent to getList; FILTER_DEFAULT means no gender tab is chosen, and the other
     * two match the women and man tabs handled in onClick.
     */
    companion object {
        val FILTER_DEFAULT = ""
        val FILTER_MAN = "1"
        val FILTER_WOMEN = "2"
    }

    /**
     * Set to true by the dialog's onSubmit and back to false by onReset; it decides whether
     * mSelectedRequests is sent with each list request.
     */
    var mIsSearching = false
    /**
     * The last event from showAdv; the header click and toSharePosterActivity read it with null
     * fallbacks, because it is null until the first response arrives.
     */
    private var mMatchmakingActivityBean: MatchmakingActivityBean? = null

    /**
     * Created on the first showSearch and then reused, so the same dialog instance and listener
     * serve every later opening.
     */
    var mSearchFilterDialog: MatchmakingSearchFilterDialog? = null
    /**
     * Replaced by the map the dialog submits and cleared on reset.
     */
    var mSelectedRequests: HashMap<String, String> = HashMap()
    var mFilterType: String = FILTER_DEFAULT
    /**
     * Records which title style is applied, so setTitleStyle acts only when the style actually
     * changes.
     */
    var mIsDark = true
    /**
     * Filled by showSearchTag with the age and height entries first, then the server tags;
     * showSearch treats an empty list as still loading.
     */
    var mDialogData: MutableList<MatchmakingSearchBean> = mutableListOf()

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager =
                LinearLayoutManager(mContext)
        // The adapter is given the same mData list the base class fills, so rows added by
        // showDataList are the rows it shows.
        mAdapter = MatchmakingHomeAdapter(R.layout.item_matchmaking, mData)
        mRecyclerView?.adapter = mAdapter

        (mAdapter as MatchmakingHomeAdapter).setOnItemClickListener { adapter, view, position ->
            val bean = mData[position]
            // The row's bean is captured here, so the result callback below updates that same
            // object even after the user leaves and returns.
            val intent = Intent(mContext, MatchmakingDetailActivity::class.java)
            val openid = bean.OPENID
            // A missing OPENID is sent as an empty string instead of null.
            intent.putExtra("open_id", openid ?: "")
            // Only RESULT_OK changes anything; each extra that is missing keeps the bean's current
            // value, and then only that one row is rebound.
            openActivity(intent, onActivityResultListener = { resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    bean.ISSUB = data?.getStringExtra("is_sub") ?: bean.ISSUB
                    bean.ISSUCCESS = data?.getStringExtra("is_success") ?: bean.ISSUCCESS
                    mAdapter?.notifyItemChanged(position)
                }
            })
        }
    }

    override fun loadData() {
        // Order: the event header request first, then the first list page through autoRefresh,
        // then the tags the filter dialog needs.
        super.loadData()
        mPresenter.getAdv()
        autoRefresh()
        mPresenter.getSearchTag()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()

        // The gender code is always sent; the dialog conditions go only while a search is active,
        // otherwise null is passed.
        if (mIsSearching) {
            mPresenter.getList(mFilterType, mPageNumber, mPageSize, mSelectedRequests)
        } else {
            mPresenter.getList(mFilterType, mPageNumber, mPageSize, null)
        }
    }

    override fun showList(list: List<DatingPeopleBean>) {
        showDataList(list)
    }

    override fun showAdv(bean: MatchmakingActivityBean) {
        // The header stays hidden until the first event arrives and is shown here.
        findViewById<ConstraintLayout>(R.id.cl_matchmaking_home_adv).visibility = View.VISIBLE
        mMatchmakingActivityBean = bean
        findViewById<RadiusTextView>(R.id.rtv_cpl_item_address).text = bean.AREANAME ?: "暂无"
        ImageLoader.loadForDefault(mMatchmakingActivityBean?.PIC,
            findViewById<ImageView>(R.id.iv_cpl_item_img), R.drawable.ic_default_2)
        findViewById<TextView>(R.id.tv_cpl_item_title).text = SpanUtils()
            .append(mMatchmakingActivityBean?.QISHU ?: "")
            .setForegroundColor(mContext.resources.getColor(R.color.main))
            .append(mMatchmakingActivityBean?.NAME ?: "")
            .create()
        // For example, BMCOUNT 5 and ENTERNUMBER 20 give "5人已报名，总需20人", with only the 5 drawn in
        // the main color; a null BMCOUNT is shown as "0".
        findViewById<TextView>(R.id.tv_cpl_item_people_count).text = SpanUtils()
            .append((bean.BMCOUNT ?: "0").toString())
            .setForegroundColor(mContext.resources.getColor(R.color.main))
            .append("人已报名，总需${bean.ENTERNUMBER.toInt()}人")
            .create()
        findViewById<TextView>(R.id.tv_cpl_item_date).text = "报名截止：${bean.ENDDATE ?: "暂无"}"
        findViewById<TextView>(R.id.tv_cpl_item_people_man_count).text =
            (bean.MALECOUNT ?: 0).toString()
        findViewById<TextView>(R.id.tv_cpl_item_people_women_count).text =
            (bean.FEMALECOUNT ?: 0).toString()
        // The submit button leads to the share-poster flow, which toSharePosterActivity guards
        // with a VIP level check.
        findViewById<RadiusTextView>(R.id.rtv_cpl_item_submit).run {
            clickViewListener(this, View.OnClickListener {
                toSharePosterActivity()
            }, 1000)
        }

        // A tap anywhere else in the header opens the event page, passing its URL, its name as the
        // title, and the whole bean.
        findViewById<ConstraintLayout>(R.id.cl_matchmaking_home_adv)?.setOnClickListener {
            val intent = Intent(MyApplication.context, MatchmakingUrlActivity::class.java)
            intent.putExtra("url", mMatchmakingActivityBean?.URL ?: "")
            intent.putExtra("title", mMatchmakingActivityBean?.NAME ?: "")
            intent.putExtra("bean", mMatchmakingActivityBean)
            startActivity(intent)
        }
    }

    /**
     * 跳转至生成图片页面
     */
    private fun toSharePosterActivity() {
        // Nothing happens unless isAccordLevel returns true for the matchmaking invite module and
        // code.
        if (VipLevelHelper("相亲会邀约功能", "使用",
                VipLevelHelper.MODULE_LEVEL_MATCHMAKING_INVITE,
                VipLevelHelper.CODE_MATCHMAKING_INVITE_JOIN)
                .isAccordLevel(true, this)) {
            val intent = Intent(MyApplication.context, GoodPosterActivity::class.java)
            // The poster takes its image from the SHAREPIC URL and a long QR code from EWMURL; its
            // title appends the current user's CUNAME, and the copy text is set but hidden.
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
            // Started with a scene transition built from this activity.
            startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
        }
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("相亲会")
        // The search icon opens a separate search screen, not the filter dialog.
        showRightMenu(null, R.drawable.ic_search_black_alpha_54_24dp,
            View.OnClickListener {
                openActivity(MatchmakingSearchActivity::class.java)
            })
        // All four tabs report to this activity's onClick.
        clickViewListener(findViewById<TextView>(R.id.tv_matchmaking_filter_default), this)
        clickViewListener(findViewById<TextView>(R.id.tv_matchmaking_filter_women), this)
        clickViewListener(findViewById<TextView>(R.id.tv_matchmaking_filter_man), this)
        clickViewListener(findViewById<TextView>(R.id.tv_matchmaking_filter_other), this)

        // At the 0.9 threshold, COLLAPSED switches to the light title style and IDLE switches back
        // to dark; other states leave the style unchanged.
        findViewById<AppBarLayout>(R.id.abl_store).addOnOffsetChangedListener(object :
            AppBarStateChangeListener(0.9f) {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.COLLAPSED -> {
                        setTitleStyle(false)
                    }
                    State.IDLE -> {
                        setTitleStyle(true)
                    }
                    else -> {

                    }
                }
            }
        })
    }

    /**
     * Both branches set the same title text, but only on a real change of state, so repeated
     * collapse or idle events do nothing.
     */
    fun setTitleStyle(isDark: Boolean) {
        if (isDark) {
            if (!mIsDark) {
                mIsDark = isDark
                setPageTitle("相亲会")
            }
        } else {
            if (mIsDark) {
                mIsDark = isDark
                setPageTitle("相亲会")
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
            R.id.tv_matchmaking_filter_other -> {
                showSearch()
            }
        }
    }

    private fun showSearch() {
        // The dialog needs the tag list, so it is not opened before showSearchTag has filled
        // mDialogData.
        if (mDialogData.size == 0) {
            showToast("数据加载中...")
        } else {
            // The listener is attached only when the dialog is first created, and it holds this
            // activity.
            if (mSearchFilterDialog == null) {
                mSearchFilterDialog = MatchmakingSearchFilterDialog()
                mSearchFilterDialog?.mFilterType = mFilterType
                mSearchFilterDialog?.mListener = object :
                    MatchmakingSearchFilterDialog.OnSearchListener {
                    override fun onSubmit(selectedRequests: HashMap<String, String>) {
                        mIsSearching = true
                        // The submitted map replaces the current one, and autoRefresh reloads the
                        // list with the conditions.
                        mSelectedRequests = selectedRequests
                        autoRefresh()
                    }

                    override fun onReset() {
                        mIsSearching = false
                        // This clears the map in place, and after a submit that map is the same
                        // instance the dialog handed over.
                        mSelectedRequests.clear()
                        autoRefresh()
                    }

                    override fun onDismiss() {
                        findViewById<TextView>(R.id.tv_matchmaking_filter_default)
                            .postDelayed({
                                hideInput()
                            }, 500)
                    }
                }
            }
            // The current tag list is passed on every show, so tags from a later showSearchTag are
            // picked up.
            mSearchFilterDialog?.show(supportFragmentManager, "", mDialogData)
        }
    }

    fun clickFilter(clickFilterType: String) {
        // The tap is ignored when its tab is already selected or while a refresh or load is
        // running. For example, tapping women while man is active and the list is idle sets "2",
        // updates the dialog and the adapter's gender, restyles the tabs and reloads.
        if (clickFilterType != mFilterType && !isRefreshOrLoading()) {
            this.mFilterType = clickFilterType
            mSearchFilterDialog?.mFilterType = mFilterType
            // All four labels are reset first, and then only the chosen tab is bolded and colored;
            // each branch sets all three underline views itself.
            clearFilterSelect()
            if (mFilterType == FILTER_DEFAULT) {
                // A static field, so the change reaches the tag adapter however it is created.
                RvMatchmakingSearchTagAdapter.sCurrentGender = ""
                findViewById<TextView>(R.id.tv_matchmaking_filter_default).typeface =
                    Typeface.defaultFromStyle(
                        Typeface.BOLD)
                findViewById<TextView>(R.id.tv_matchmaking_filter_default).setTextColor(resources.getColor(
                    R.color.colorMainSecondary))
                findViewById<View>(R.id.view_mathmaking_filter_default).visibility = View.VISIBLE
                findViewById<View>(R.id.view_mathmaking_filter_women).visibility = View.GONE
                findViewById<View>(R.id.view_mathmaking_filter_man).visibility = View.GONE
            } else if (mFilterType == FILTER_WOMEN) {
                RvMatchmakingSearchTagAdapter.sCurrentGender =
                    RvMatchmakingSearchTagAdapter.GENDER_WOMEN_ID
                findViewById<TextView>(R.id.tv_matchmaking_filter_women).typeface =
                    Typeface.defaultFromStyle(
                        Typeface.BOLD)
                findViewById<TextView>(R.id.tv_matchmaking_filter_women).setTextColor(resources.getColor(
                    R.color.colorMainSecondary))
                findViewById<View>(R.id.view_mathmaking_filter_default).visibility = View.GONE
                findViewById<View>(R.id.view_mathmaking_filter_women).visibility = View.VISIBLE
                findViewById<View>(R.id.view_mathmaking_filter_man).visibility = View.GONE
            } else if (mFilterType == FILTER_MAN) {
                RvMatchmakingSearchTagAdapter.sCurrentGender =
                    RvMatchmakingSearchTagAdapter.GENDER_MAN_ID
                findViewById<TextView>(R.id.tv_matchmaking_filter_man).typeface =
                    Typeface.defaultFromStyle(
                        Typeface.BOLD)
                findViewById<TextView>(R.id.tv_matchmaking_filter_man).setTextColor(resources.getColor(
                    R.color.colorMainSecondary))
                findViewById<View>(R.id.view_mathmaking_filter_default).visibility = View.GONE
                findViewById<View>(R.id.view_mathmaking_filter_women).visibility = View.GONE
                findViewById<View>(R.id.view_mathmaking_filter_man).visibility = View.VISIBLE
            }
            autoRefresh()
        }
    }

    /**
     * Resets only the font style and text color of the four labels; the underline views are left
     * for clickFilter to set.
     */
    fun clearFilterSelect() {
        findViewById<TextView>(R.id.tv_matchmaking_filter_default).typeface =
            Typeface.defaultFromStyle(
                Typeface.NORMAL)
        findViewById<TextView>(R.id.tv_matchmaking_filter_women).typeface =
            Typeface.defaultFromStyle(
                Typeface.NORMAL)
        findViewById<TextView>(R.id.tv_matchmaking_filter_man).typeface =
            Typeface.defaultFromStyle(
                Typeface.NORMAL)
        findViewById<TextView>(R.id.tv_matchmaking_filter_other).typeface =
            Typeface.defaultFromStyle(
                Typeface.NORMAL)
        findViewById<TextView>(R.id.tv_matchmaking_filter_default).setTextColor(resources.getColor(
            R.color.colorBlackText))
        findViewById<TextView>(R.id.tv_matchmaking_filter_women).setTextColor(resources.getColor(R.color.colorBlackText))
        findViewById<TextView>(R.id.tv_matchmaking_filter_man).setTextColor(resources.getColor(R.color.colorBlackText))
        findViewById<TextView>(R.id.tv_matchmaking_filter_other).setTextColor(resources.getColor(
            R.color.colorBlackText))
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_matchmaking_home
    }

    override fun showSearchTag(list: List<MatchmakingSearchBean>) {
        var ageBean = MatchmakingSearchBean(
            MatchmakingSearchBean.CUSTOM_AGE,
            NAME = "年龄")
        var heightBean = MatchmakingSearchBean(
            MatchmakingSearchBean.CUSTOM_HEIGHT,
            NAME = "身高")
        // Clearing first makes a repeated response replace the dialog data instead of appending to
        // it, and it keeps age and height as the first two entries.
        mDialogData.clear()
        mDialogData.add(ageBean)
        mDialogData.add(heightBean)
        mDialogData.addAll(list)
    }
}
