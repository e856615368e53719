/*
 * Shows a paged list of matchmaking event periods and lets the user open one or send an invitation
 * poster for it. Paging runs through the base class: loadRefreshAndLoadmoreData asks the presenter
 * for the page given by mPageSize and mPageNumber. The presenter answers through showList, which
 * may update the adapter's past-position marker before passing the list to showDataList. Both
 * click handlers read rows from mData by position. A row tap opens MatchmakingUrlActivity, and the
 * sign-up button builds a PostBean for GoodPosterActivity once the status and VIP checks pass.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.content.Intent
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.LinearLayoutManager
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingPeriodsAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingPeriodsContract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingPeriodsPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.utils.helper.VipLevelHelper

/**
 * 期数
 */
class MatchmakingPeriodsActivity : BaseRecyclerActivity<MatchmakingPeriodsPresenter, MatchmakingActivityBean>(), MatchmakingPeriodsContract.View {
    override fun initPresenter() {
        super.initPresenter()
        // Attaching the view is what lets the presenter call back into showList with the loaded
        // page.
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("邀约参加相亲会")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The adapter is built on mData, the same list the click handlers below index by position.
        mAdapter = RvMatchmakingPeriodsAdapter(R.layout.item_matchmaking_periods_list, mData)
        val adapter = mAdapter as RvMatchmakingPeriodsAdapter
        //整个条目
        adapter.setOnItemClickListener { _, _, position ->
            val bean = mData[position]
            // Missing URL or NAME values are sent as empty strings, so the detail page always gets
            // non-null url and title extras alongside the whole bean.
            val intent = Intent(MyApplication.context, MatchmakingUrlActivity::class.java)
            intent.putExtra("url", bean?.URL ?: "")
            intent.putExtra("title", bean?.NAME ?: "")
            intent.putExtra("bean", bean)
            startActivity(intent)
        }
        //子控件
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mData[position]
            when (view?.id) {
                //发送邀约
                R.id.tv_mpl_item_sign_up -> {
                    // Only rows whose STAUTS is "1" can send invitations; taps on rows with any
                    // other value, or a null bean, do nothing.
                    if (bean?.STAUTS == "1") {
                        // The poster opens only when isAccordLevel returns true.
                        if (VipLevelHelper("相亲会邀约功能", "使用", VipLevelHelper.MODULE_LEVEL_MATCHMAKING_INVITE,VipLevelHelper.CODE_MATCHMAKING_INVITE_JOIN).isAccordLevel(true, this))
                            toSharePosterActivity(bean)

                    }
                }
            }
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        mPresenter.getList(mPageSize, mPageNumber)
    }

    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    override fun showList(list: List<MatchmakingActivityBean>, pastPosition: Int) {
        // -1 means the presenter found no marker, so the adapter keeps its previous value. For
        // example, showList(list, 3) sets mFirstPastPosition to 3, and a later showList(list, -1)
        // leaves it at 3.
        if (pastPosition != -1) {
            val adapter = mAdapter as RvMatchmakingPeriodsAdapter
            adapter.mFirstPastPosition = pastPosition
        }
        showDataList(list)
    }

    /**
     * 分享
     */
    private fun toSharePosterActivity(bean: MatchmakingActivityBean?) {
        // Fills a PostBean from the row. A missing ID becomes an empty string, while SHAREPIC,
        // EWMURL and SHARE_TXT pass through as they are, even when null. The title embeds the
        // current user's CUNAME.
        val intent = Intent(MyApplication.context, GoodPosterActivity::class.java)
        val postBean = PostBean()
        postBean.type = GoodPosterActivity.TYPE_MATCHMAKING
        postBean.msgId = bean?.ID ?: ""
        postBean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        postBean.imageUrl = bean?.SHAREPIC
        postBean.title = "你的专属红娘${MyApplication.getApp().userInfo?.CUNAME}"
        postBean.text = "你与TA就差一场邂逅"
        postBean.qrType = GoodPosterActivity.QR_TYPE_LONG
        postBean.qrCodeLong = bean?.EWMURL
        postBean.isShowCopyText = false
        postBean.copyText = bean?.SHARE_TXT
        intent.putExtra("post_bean", postBean)
        // Starts the poster screen with a scene-transition animation taken from this activity.
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
    }


    override fun getMLayoutId(): Int = R.layout.activity_matchmaking_periods_list
}
