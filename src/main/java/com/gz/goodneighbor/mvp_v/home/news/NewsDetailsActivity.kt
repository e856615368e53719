/*
 * Displays one news item named by the "informationId" extra. loadData asks the presenter for its
 * details, and they arrive in showDetails, which loads either the item's URL or its HTML content
 * into the web view. Opening the screen also updates a local browsing-history record for the id.
 * The WeChat buttons log a share record and pass the item's share fields to WechatShare. When a
 * task share bean is supplied, only the matching button stays visible, and once a share starts,
 * the next onStop posts task completion. mNewsDetails stays null until showDetails runs, so
 * sharing before then is refused.
 */
package com.gz.goodneighbor.mvp_v.home.news

import android.content.Intent
import android.view.View
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationPosterShareBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsDetailBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory
import com.gz.goodneighbor.mvp_m.db.NewsPageHistory_Table
import com.gz.goodneighbor.mvp_p.contract.home.news.NewsDetailContract
import com.gz.goodneighbor.mvp_p.presenter.home.news.NewsDetailsPresenter
import com.gz.goodneighbor.mvp_v.home.ChakanLiulanJiluActivity2
import com.gz.goodneighbor.mvp_v.home.dailyoperation.DailyOperationTaskActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare
import com.gz.goodneighbor.widget.webview2.js.GoodInteration
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import com.raizlabs.android.dbflow.sql.language.SQLite
import kotlinx.android.synthetic.main.activity_new_details.*

/**
 * 资讯详情
 */
class NewsDetailsActivity : BaseInjectActivity<NewsDetailsPresenter>(),
    NewsDetailContract.View {

    // Set only by showDetails. onClick, share and toGoodDetailActivity read it with safe calls and
    // fall back to empty strings or refusal while it is null.
    private var mNewsDetails: NewsDetailBean? = null

    private var mNewsId: String? = null



    var isFirst = true

    //私有变量
    private var mTaskShareBean: DailyOperationPosterShareBean? = null

    // Set true by the share listener's onBefore and cleared in onStop, so each started share posts
    // task completion at most once.
    private var mNeedSaveTasRecord = false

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
        // Both extras may be absent. With no id loadData fetches nothing, and with no task bean
        // all share buttons stay visible and onStop posts with an empty tag.
        mNewsId = intent.getStringExtra("informationId")
        mTaskShareBean = intent.getParcelableExtra<DailyOperationPosterShareBean>("task_share_bean")
    }

    override fun initDatas() {
        super.initDatas()

    }

    override fun loadData() {
        super.loadData()
        mNewsId?.let { mPresenter.getNewsDetails(it) }
    }

    // Retrying after an error simply repeats the fetch, which again does nothing when mNewsId is
    // null.
    override fun errorClick() {
        loadData()
    }

    override fun initWidget() {
        super.initWidget()

        //更新数据
        SQLite.select().from(NewsPageHistory::class.java).where(NewsPageHistory_Table.newsId.`is`(
            mNewsId
                ?: ""
        ))
                .rx()
                .queryList()
                .subscribe({
                    // Deletes every history row the query returns for this id. A null id is
                    // queried as an empty string.
                    it.forEach {
                        val wrapper = FlowManager.getWritableDatabaseForTable(NewsPageHistory::class.java)
                        FlowManager.getModelAdapter(NewsPageHistory::class.java).delete(it, wrapper)
                    }
                })
        // Saves a history row for this id stamped with the current time in milliseconds.
        NewsPageHistory(
            newsId = mNewsId,
            date = TimeUtils.getNowMills()
        ).let {
            val wrapper = FlowManager.getWritableDatabaseForTable(NewsPageHistory::class.java)
            FlowManager.getModelAdapter(NewsPageHistory::class.java).save(it, wrapper)
        }



        mwv_new_detail_content.setShowProgressBar(true)
        // Pages in the web view can call into GoodInteration under the JavaScript name "android".
        mwv_new_detail_content.addJavascriptInterface(GoodInteration(this), "android")
        clickViewListener(h5_ll_weixin, this)
        clickViewListener(h5_ll_pengyouquan, this)
        clickViewListener(h5_tv_bottomtv, this)

        //执行任务时有选择分享类型选择分享朋友圈/分享微信列表
        mTaskShareBean?.let {

            // With TYPE_WECHAT the moments button is hidden and the WeChat button gets the
            // final-item background. TYPE_MOMENT does the reverse, and any other target leaves
            // both buttons visible.
            when(it.shareTarget){
                DailyOperationTaskActivity.TYPE_WECHAT->{
                    h5_ll_pengyouquan.visibility = View.GONE
                    //设置最后的显示
                    h5_ll_weixin.setBackgroundResource(R.drawable.tv_share_all1)
                }
                DailyOperationTaskActivity.TYPE_MOMENT->{
                    h5_ll_weixin.visibility = View.GONE
                    //设置最后的显示
                    h5_ll_pengyouquan.setBackgroundResource(R.drawable.tv_share_all2)
                }
                else -> {
                }
            }
        }
    }

    override fun showDetails(newsDetailBean: NewsDetailBean) {
        mNewsDetails = newsDetailBean
        setPageTitle("资讯详情")
        // A non-empty URL takes priority over inline content. If both are null or empty, nothing
        // is loaded into the web view.
        if (newsDetailBean.INFORMATION_URL.isNullOrEmpty()) {
            if (!newsDetailBean.INFORMATION_CONTENT.isNullOrEmpty()) {
                mwv_new_detail_content.loadForHtml(
                        mwv_new_detail_content.getHtmlWithHead(
                        newsDetailBean.INFORMATION_CONTENT!!,
                                mwv_new_detail_content.HEAD_IMG_MAX_MATCH
                        )
                )
            }
        } else {

            mwv_new_detail_content.loadForUrl(newsDetailBean.INFORMATION_URL!!, true)
        }
    }


    private fun toGoodDetailActivity(
    ) {
        val intent = Intent(MyApplication.context, GoodDetailsActivity::class.java)
        // A missing item or GOODSID still opens the goods page, with an empty good_id.
        val goodsid = mNewsDetails?.GOODSID ?: ""
        intent.putExtra("good_id", goodsid)
        startActivity(intent)
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.h5_ll_weixin -> {
                // Sharing is allowed only when CANUSE is exactly "0". Before details load it is
                // null, so the toast is shown.
                if (mNewsDetails?.CANUSE == "0") {
                    AppPresneter.saveShareRecord(mNewsId ?: "", GoodPosterActivity.TYPE_NEWS.toString(), Constants.SHARE_TYPE_WECHAT, Constants.MSG_TYPE_URL)
                    share(Wechat.NAME)
                } else {
                    showToast("抱歉,当前内容不允许分享!")
                }
            }
            R.id.h5_ll_pengyouquan -> {
                if (mNewsDetails?.CANUSE == "0") {
                    AppPresneter.saveShareRecord(mNewsId ?: "", GoodPosterActivity.TYPE_NEWS.toString(), Constants.SHARE_TYPE_MOMENTS, Constants.MSG_TYPE_URL)
                    share(WechatMoments.NAME)
                } else {
                    showToast("抱歉,当前内容不允许分享!")
                }
            }
            // Opens the browsing-record screen for this news id, passing an empty string when
            // there is no id.
            R.id.h5_tv_bottomtv ->{
                var intent: Intent = Intent();
                intent.setClass(this, ChakanLiulanJiluActivity2::class.java)
                intent.putExtra("informationId", mNewsId ?: "")
                startActivity(intent)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The flag is reset before posting so that a later stop without a new share posts nothing.
        if (mNeedSaveTasRecord) {
            mNeedSaveTasRecord = false
            val tag = mTaskShareBean?.childrenId ?:""
            RxBusManager.postDOTTaskComplete(tag)
        }
    }

    // Builds a web-page share from the item's SHARE_TITLE, SHARE_DETAIL, SHARE_URL and SHARE_PIC,
    // each defaulting to an empty string. type selects the WeChat friends or moments platform
    // name.
    fun share(type: String){
        val shareWebPager = ShareBean.ShareWebPager(mNewsDetails?.SHARE_TITLE ?: "",
                mNewsDetails?.SHARE_DETAIL ?: "",
                mNewsDetails?.SHARE_URL ?: "",
                mNewsDetails?.SHARE_PIC ?: "",
                null,
                null
        )
        val shareBean = ShareBean(shareWebPager = shareWebPager)
        // Only onBefore is overridden. Setting the flag there means onStop reports the task even
        // if the share later fails or is cancelled.
        val default = object : SharePlatformActionListener(){
            override fun onBefore() {
                super.onBefore()
                mNeedSaveTasRecord = true
            }
        }
        val wechatFriends = WechatShare(shareBean, type, default)

        // 4: share as web page
        wechatFriends.share(4)

    }


    override fun getMLayoutId(): Int =
        R.layout.activity_new_details
}
