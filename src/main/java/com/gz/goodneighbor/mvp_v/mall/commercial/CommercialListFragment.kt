/*
 * Shows a paged list of merchants for one type code, either "1" or "2", sorted by a filter key.
 * Loading goes through loadRefreshAndLoadmoreData, which passes page size, page number, type and
 * filter to the presenter's getList. Results come back in showList and are handed to showDataList.
 * Row callbacks copy text, share a WeChat web page built from mHeadBean, or open a call dialog,
 * and only type "2" rows open a detail screen.
 */
package com.gz.goodneighbor.mvp_v.mall.commercial

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.sharesdk.wechat.friends.Wechat

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.commercial.RvCommercialAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialBean
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialHeadBean
import com.gz.goodneighbor.mvp_p.contract.mall.commercial.CommercialListContract
import com.gz.goodneighbor.mvp_p.presenter.mall.commercial.CommercialListPresenter
import com.gz.goodneighbor.utils.copyText
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare
import com.gz.goodneighbor.widget.dialog.CallDialog
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * 商家列表
 */
class CommercialListFragment : BaseRecyclerFragment<CommercialListPresenter, CommercialBean>(), CommercialListContract.View {


    /**
     * Type code sent to getList. initVariables replaces it with the "type" argument, or
     * TYPE_INVITE when that argument is absent.
     */
    var mType = TYPE_INVITE

    /**
     * Sort key sent with each getList call. It starts as FILTER_DATE, and in this class only
     * resetFilter changes it.
     */
    var mFilter = FILTER_DATE

    /**
     * Supplies the titles, details, URLs and pictures for both share actions. While it is null,
     * every field falls back to an empty string.
     */
    var mHeadBean :CommercialHeadBean?= null

    companion object {
        val FILTER_SALES = "sellNum"
        val FILTER_DATE = "date"
        val TYPE_INVITE = "1"
        val TYPE_ENTER = "2"

        /**
         * Stores the type under the "type" key, which initVariables reads back.
         */
        fun newInstance(type: String): CommercialListFragment {
            val fragment = CommercialListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun getMLayoutId(): Int = R.layout.fragment_commercial_list

    override fun initVariables() {
        super.initVariables()
        mType = arguments?.getString("type") ?: TYPE_INVITE
    }

    override fun initRefresh() {
        super.initRefresh()
        // Turns off the pull gesture. In this class, reloads are started through onRefresh from
        // lazyLoadData and resetFilter.
        mRefreshLayout?.setEnableRefresh(false)
    }


    override fun initRecyclerView() {
        super.initRecyclerView()
        // The adapter is given mData itself, so each callback position indexes mData directly.
        mAdapter = RvCommercialAdapter(R.layout.item_commercial_list, mData)
        (mAdapter as RvCommercialAdapter).mListener = object : RvCommercialAdapter.OnAdapterListener {

            override fun onCopyInfo(position: Int, str: String) {
                copyText(mContext!!, str)
                showToast("已复制")
            }

            override fun onReInvite(position: Int) {
                val bean = mData[position]

                val title = mHeadBean?.SHARE_TITLE ?:""
                val summery = mHeadBean?.SHARE_DETAILS ?:""
                val url = mHeadBean?.SHARE_URL ?:""
                val pic = mHeadBean?.SHARE_PIC ?:""

                val shareBean = ShareBean(shareWebPager = ShareBean.ShareWebPager(title, summery, url, pic, null, null))
                WechatShare(shareBean, Wechat.NAME, object : SharePlatformActionListener() {}).share(4)
                // For an unread row, tells the server through removePoint (an empty ID if ID is
                // null) and sets the local flag to "0". notifyItemChanged then redraws the row
                // whether or not the flag was set.
                if (bean.NEW_MESSAGE == "1") {
                    mPresenter?.removePoint(bean.ID ?: "")
                    bean.NEW_MESSAGE = "0"
                }
                (mAdapter as RvCommercialAdapter).notifyItemChanged(position)
            }

            override fun onSendAppDown(position: Int) {

                val bean = mData[position]

                // Same flow as re-invite, but the page is built from the download fields of
                // mHeadBean.
                val title = mHeadBean?.DOWLOND_TITLE ?:""
                val summery = mHeadBean?.DOWLOND_DETAILS ?:""
                val url = mHeadBean?.DOWLOND_URL ?:""
                val pic = mHeadBean?.DOWLOND_PIC ?:""

                val shareBean = ShareBean(shareWebPager = ShareBean.ShareWebPager(title, summery, url, pic, null, null))
                WechatShare(shareBean, Wechat.NAME, object : SharePlatformActionListener() {}).share(4)
                if (bean.NEW_MESSAGE == "1") {
                    mPresenter?.removePoint(bean.ID ?: "")
                    bean.NEW_MESSAGE = "0"
                }
                (mAdapter as RvCommercialAdapter).notifyItemChanged(position)
            }
            override fun onCall(mobile:String) {
                CallDialog(mobile,mContext!!).showDialog("联系商家")
            }
        }

        (mAdapter as RvCommercialAdapter).onItemClickListener = object :  BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {

                val bean = mData[i]

                // Only type "2" rows react to clicks. They pass CID as "id" and the whole row as a
                // Parcelable "bean".
                if(mType == TYPE_ENTER){
                    val intent = Intent(mContext,CommercialDetailActivity::class.java)
                    intent.putExtra("id",bean.CID)
                    intent.putExtra("bean",bean as Parcelable)
                    openActivity(intent)
                }

            }
        }

        // Adds 10 dp of padding above and below the list.
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f))
        mRecyclerView?.setLayoutManager(LinearLayoutManager(mContext))
        mRecyclerView?.setAdapter(mAdapter)
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        mPresenter.getList(mPageSize, mPageNumber, mType, mFilter)
    }

    override fun showList(list: List<CommercialBean>) {
        showDataList(list)
    }

    /**
     * A null filter reloads with the current key. A new key is stored and then reloaded, and a
     * repeated key is ignored. Example: with mFilter "date", resetFilter("sellNum") stores it and
     * reloads; calling it again with "sellNum" does nothing.
     */
    fun resetFilter(filter: String?) {
        if (filter == null) {
            onRefresh(mRefreshLayout!!)
        } else if (mFilter != filter) {
            mFilter = filter
            onRefresh(mRefreshLayout!!)
        }
    }

    /**
     * True for any refresh state other than None. It is also true when mRefreshLayout is null,
     * because null differs from None.
     */
    fun isRefrshOrLoading(): Boolean {
        return mRefreshLayout?.getState() != RefreshState.None
    }

    /**
     * The first lazy load starts a full refresh. It needs mRefreshLayout to be non-null, or the !!
     * throws.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        onRefresh(mRefreshLayout!!)
    }

}
