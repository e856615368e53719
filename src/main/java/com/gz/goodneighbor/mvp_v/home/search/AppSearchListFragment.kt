/*
 * Lists search results for one category, chosen by a code passed in the arguments, and opens the
 * matching detail screen when a row is tapped. The parent sets mFragmentListener and calls
 * search(), which reads the current keyword and sets mToSearch. The request is sent later from
 * lazyLoad, lazyLoadData or an error retry. Those go through doSearch, which refreshes the list
 * with the base class's onRefresh. loadRefreshAndLoadmoreData passes code, keyword and paging to
 * the presenter, and the results come back through showSearchResultList.
 */
package com.gz.goodneighbor.mvp_v.home.search

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.search.RvSearchListAdapter
import com.gz.goodneighbor.mvp_m.bean.Problem
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchItemBean
import com.gz.goodneighbor.mvp_p.contract.home.search.AppSearchListContract
import com.gz.goodneighbor.mvp_p.presenter.home.search.AppSearchListPresenter
import com.gz.goodneighbor.mvp_v.home.column.ColumnDetailActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnUrlActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailShopActivity
import com.gz.goodneighbor.mvp_v.mine.changjianwenti.ProblemDetailsActivity

class AppSearchListFragment : BaseRecyclerFragment<AppSearchListPresenter, SearchItemBean>(), AppSearchListContract.View {

    /**
     * mCode selects both the category sent to the presenter and the branch taken on a row click; a
     * null code is sent as an empty string.
     */
    private var mCode: String? = null
    private var mKeyword: String? = null

    var mFragmentListener: AppSearchAllFragment.OnFragmentListener? = null
    /**
     * Marks a search that was requested but not yet sent; doSearch clears it, so only the first
     * lazy-load callback after search() sends the request.
     */
    var mToSearch = false

    companion object {
        /**
         * Only "code" is stored, so mKeyword stays null until search() or doSearch reads it from
         * mFragmentListener.
         */
        fun newInstance(code: String): AppSearchListFragment {
            val fragment = AppSearchListFragment()
            val bundle = Bundle()
            bundle.putString("code", code)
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

    override fun initVariables() {
        super.initVariables()
        mKeyword = arguments?.getString("keyword")
        mCode = arguments?.getString("code")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // Adds 10dp of padding above and below the list.
        mRecyclerView?.setPadding(0,SizeUtils.dp2px(10f),0,SizeUtils.dp2px(10f))
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // Code and keyword are copied into the adapter once here; search() later updates only the
        // keyword copy.
        mAdapter = RvSearchListAdapter(R.layout.item_app_search_list, mData)
        (mAdapter as? RvSearchListAdapter)?.mCode = mCode ?: ""
        (mAdapter as? RvSearchListAdapter)?.mKeyword = mKeyword ?: ""
        mRecyclerView?.adapter = mAdapter
        (mAdapter as? RvSearchListAdapter)?.setOnItemClickListener { adapter, view, i ->
            var item = mData[i]
            // Codes that match no branch ignore the click.
            when (mCode) {
                AppSearchActivity.CODE_NEWS -> {
                    var intent = Intent(mContext, NewsDetailsActivity::class.java)
                    intent.putExtra("informationId", item.INFORMATIONID ?: "")
                    openActivity(intent)
                }
                AppSearchActivity.CODE_GOODS -> {
                    var intent = Intent(mContext, GoodDetailsActivity::class.java)
                    intent.putExtra("good_id", item.ID ?: "")
                    openActivity(intent)
                }
                AppSearchActivity.CODE_COLUMN -> {
                    // STATUS 0 opens the column detail screen with a title, and 1 opens the URL
                    // screen; any other status does nothing.
                    when (item.STATUS) {
                        0 -> {
                            var intent = Intent(context, ColumnDetailActivity::class.java)
                            intent.putExtra("content_id", item.ID)
                            intent.putExtra("title", item.NAME)
                            openActivity(intent)
                        }
                        1 -> {
                            var intent = Intent(context, ColumnUrlActivity::class.java)
                            intent.putExtra("content_id", item.ID)
                            openActivity(intent)
                        }
                    }
                }
                AppSearchActivity.CODE_VOUCHER -> {
                    var intent = Intent(mContext, VoucherDetailShopActivity::class.java)
                    intent.putExtra("shop_id", item.CID ?: "")
                    intent.putExtra("voucher_id", item.ID ?: "")
                    intent.putExtra("shop_title", item.SHOPNAME ?: "")
                    openActivity(intent)
                }
                AppSearchActivity.CODE_QUESTION -> {
                    val intent = Intent(mContext, ProblemDetailsActivity::class.java)
                    // Copies the bean's fields into a Problem, which is passed as a Serializable
                    // under "problem".
                    val problem = Problem()
                    problem.title = item.TITLE
                    problem.greatTime = item.GREATTIME
                    problem.faqId = item.FAQID
                    problem.flag = item.FLAG
                    problem.parentId = item.PARENTID
                    problem.answer = item.ANSWER
                    problem.type = item.TYPE
                    problem.problemList = item.PROBLEMLIST
                    problem.ivUrl = item.TYPE
                    problem.setCREATE_TIME(item.CREATE_TIME)
                    problem.sharedetail = item.SHAREDETAIL
                    problem.shareimage = item.SHAREIMAGE
                    problem.sharetitle=item.SHARETITLE
                    problem.shareurl=item.SHAREURL
                    val bundle = Bundle()
                    bundle.putSerializable("problem", problem)
                    intent.putExtras(bundle)
                    openActivity(intent)
                }
            }

        }
    }

    override fun initWidget() {
        super.initWidget()
        showLoading()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // lazyLoad and lazyLoadData both check the flag, but doSearch clears it, so at most one of
        // them sends the request.
        if (mToSearch) {
            doSearch()
        }
    }

    /**
     * A retry after an error repeats the search with the keyword the listener gives now.
     */
    override fun errorClick() {
        doSearch()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        if (mToSearch) {
            doSearch()
        }
    }

    private fun doSearch() {
        mToSearch = false
        // The keyword is read again at send time; without a listener it becomes null and is sent
        // as an empty string.
        mKeyword = mFragmentListener?.getSearchKeyword()
        // The double-bang call throws if the refresh layout has not been bound yet.
        onRefresh(mRefreshLayout!!)
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // A null code or keyword is sent as an empty string; the page number and page size come
        // from the base class.
        mPresenter.getList(mCode ?: "", mKeyword ?: "", mPageNumber, mPageSize)
    }

    override fun showSearchResultList(list: List<SearchItemBean>) {
        showDataList(list)
    }

    override fun getMLayoutId(): Int {
        return R.layout.fragment_app_search
    }

    override fun complete(tag: Int) {
        // Any tag clears the error state and shows the content.
        hideError()
        hideLoading(isShowContent = true)
    }

    fun search() {

        mKeyword = mFragmentListener?.getSearchKeyword()
        (mAdapter as RvSearchListAdapter).mKeyword = mKeyword ?: ""
        mToSearch = true
        // search() sends no request itself. Once the fragment has been shown, it scrolls back to
        // the top and shows the loading state. The fetch waits for the next lazy-load callback.
        if (!mIsFirstVisible){
            mRecyclerView?.scrollToPosition(0)
            showLoading()
        }
    }
}
