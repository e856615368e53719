/*
 * Shows a paged list of news items for one type id. The list is loaded through NewsListPresenter
 * and shown with RvNewsAdapter. The type id is stored in the fragment arguments, read in
 * initVariables, and sent with every refresh or load-more request; the presenter returns each page
 * through showList. Tapping a row opens the news detail screen and clears the row's new flag on
 * return, while tapping the share view opens the share chooser with that item's share fields.
 * mPresenter is filled in initInject and used from initPresenter on, so injection must run first.
 */
package com.gz.goodneighbor.mvp_v.home.news

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.news.RvNewsAdapter
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.news.NewsListContract
import com.gz.goodneighbor.mvp_p.presenter.home.news.NewsListPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.mall.ShareActivity
import com.gz.goodneighbor.mvp_v.mall.ShareAllActivity
import com.gz.goodneighbor.utils.share.ShareBean

class NewsListFragment : BaseRecyclerFragment<NewsListPresenter,NewsBean>(), NewsListContract.View {

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()

    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvNewsAdapter(mData)
        (mAdapter as RvNewsAdapter).setOnItemChildClickListener { adapter, view, position ->
            if (view?.id == R.id.rtv_news_share){
                //分享
                val bean = mData?.get(position) as NewsBean
                share(bean)
            }
        }
        (mAdapter as RvNewsAdapter).setOnItemClickListener { adapter, view, position ->
            //跳转到新闻详情
            toNewsDetail(position)

        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }
    fun share (bean: NewsBean){
        //进入分享选择界面
        val intent = Intent(mContext, ShareAllActivity::class.java)
        // Missing share fields become empty strings so ShareWebPager always gets non-null text,
        // and the last two arguments are left null.
        intent.putExtra("share_bean",ShareBean(
                shareWebPager = ShareBean.ShareWebPager(
                        bean.SHARE_TITLE?:"",bean.SHARE_DETAIL?:"", bean.SHARE_URL?:"",bean.SHARE_PIC?:"", null, null
                )
        ))
        intent.putExtra("share_type", 4)
        //图文生成
        intent.putExtra("type",GoodPosterActivity.TYPE_NEWS)
        intent.putExtra("message_id", bean.INFORMATIONID)
        intent.putExtra("message_type", Constants.MSG_TYPE_URL)
        // The fragment must still be attached here, because activity!! throws otherwise.
        ShareActivity.openShareActivity(this,intent, activity!!)

    }
    private fun toNewsDetail(position: Int) {
        val bean = mData?.get(position) as NewsBean
        val intent = Intent(mContext,NewsDetailsActivity::class.java)
        // A missing id is sent as an empty string.
        intent.putExtra("informationId",bean.INFORMATIONID?:"")
        // The callback ignores resultCode, so any return marks the row as not new and redraws only
        // that position.
        openActivity(intent){ resultCode, data ->
            bean.isNew = false
            (mAdapter as RvNewsAdapter).notifyItemChanged(position)
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.fragment_new_list
    }
    private var mTypeId:String?=null

    override fun initVariables() {
        super.initVariables()
        mTypeId = arguments?.getString("type_id")
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Nothing is fetched until lazyLoadData runs, and then it starts a refresh.
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // A missing type id is sent as an empty string, with page size and number taken from the
        // base class.
        mPresenter.getList(mPageSize,mPageNumber,mTypeId?:"")
    }

    override fun showList(list: List<NewsBean>) {
        showDataList(list)
    }

    companion object {
        fun newIntance(id:String):NewsListFragment{
            val fragment = NewsListFragment()
            val bundle = Bundle()
            // The key must match the one initVariables reads back.
            bundle.putString("type_id",id)
            fragment.arguments = bundle
            return fragment
        }

    }
}
