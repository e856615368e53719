/*
 * Shows combined search results as one scrolling list with a section per result category, each
 * section being a title row followed by that category's matching items. search stores the keyword
 * and asks the presenter to search. showSearchTypeList, the AppSearchAllContract view callback,
 * then rebuilds the DelegateAdapter from scratch with one TitleAdapter and one ListItemAdapter per
 * non-empty category. A title's "more" click passes the category CODE to the host through
 * mFragmentListener, and an item click opens a detail screen chosen by that code. initWidget must
 * run before results arrive, because the recycler's adapter is created there.
 */
package com.gz.goodneighbor.mvp_v.home.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectFragment
import com.gz.goodneighbor.mvp_m.bean.Problem
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchItemBean
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchTypeBean
import com.gz.goodneighbor.mvp_p.contract.home.search.AppSearchAllContract
import com.gz.goodneighbor.mvp_p.presenter.home.search.AppSearchAllPresenter
import com.gz.goodneighbor.mvp_v.home.column.ColumnDetailActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnUrlActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailShopActivity
import com.gz.goodneighbor.mvp_v.mine.changjianwenti.ProblemDetailsActivity
import com.gz.goodneighbor.utils.vlayouthelper.OnItemChildClickListener
import com.gz.goodneighbor.utils.vlayouthelper.OnItemClickListener
import com.gz.goodneighbor.utils.vlayouthelper.VBaseAdapter
import com.gz.goodneighbor.utils.vlayouthelper.VBaseHolder
import kotlinx.android.synthetic.main.fragment_app_search_all.*

/**
 * 搜索 全部
 */
class AppSearchAllFragment : BaseInjectFragment<AppSearchAllPresenter>(),
        AppSearchAllContract.View{
    companion object{
        fun newInstance() = AppSearchAllFragment()
    }

    // Stays null until initWidget runs, so every mAdapter?. call in showSearchTypeList is skipped
    // before that.
    private var mAdapter : DelegateAdapter? = null

    // Holds the last keyword given to search. errorClick reuses it to retry, and each
    // ListItemAdapter gets a copy so it can highlight the keyword.
    private var mKeyword: String? = null

    // A copy of the latest result list, cleared and refilled on every showSearchTypeList call.
    private val mData = mutableListOf<SearchTypeBean>()

    // Set by the host. While it is null, "more" clicks are silently dropped.
    var mFragmentListener: OnFragmentListener? = null

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    // onMoreClick receives the clicked section's CODE, or an empty string when that CODE is null.
    interface OnFragmentListener{
        fun getSearchKeyword(): String
        fun onMoreClick(code: String)
    }

    override fun getMLayoutId(): Int = R.layout.fragment_app_search_all

    override fun initPresenter() {
        super.initPresenter()
        // Attaching this fragment as the view is what lets search results reach
        // showSearchTypeList.
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
    }

    override fun initWidget() {
        super.initWidget()
        // DelegateAdapter needs a VirtualLayoutManager to lay out its sub-adapters. The recycler
        // also gets 15dp of bottom padding.
        val helper = VirtualLayoutManager(mContext!!)
        recycler.layoutManager = helper
        recycler?.setPadding(0,0,0, SizeUtils.dp2px(15f))
        // The true flag is vlayout's consistent item type mode, in which sub-adapters reporting
        // the same view type share recycled holders; every section therefore uses the same
        // ITEM_TITLE and ITEM_LIST values.
        mAdapter = DelegateAdapter(helper, true)
        recycler.adapter = mAdapter
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
    }

    // View type ids passed to the sub-adapters, the same for every section.
    val ITEM_TITLE = 1
    val ITEM_LIST = 2

    override fun showSearchTypeList(list: MutableList<SearchTypeBean>) {
        mData.clear()
        mData.addAll(list)
        // Drops the previous search's sub-adapters so sections don't pile up across searches.
        mAdapter?.clear()

        for (i in 0 until mData.size){
            val searchType = mData[i]
            val itemList = searchType.LIST
            // A category whose LIST is null or empty gets neither a title nor a list. For example,
            // three categories with one empty produce four sub-adapters.
            if (itemList.isNullOrEmpty()){
                continue
            }

            // title
            val dataTitle: MutableList<SearchTypeBean> = arrayListOf<SearchTypeBean>(searchType)
            val adapterTitle = TitleAdapter(mContext, ITEM_TITLE)
            adapterTitle.setLayout(R.layout.item_app_search_title)
                    ?.setData(dataTitle)
                    ?.setHolder(VBaseHolder::class.java)
                    ?.setOnItemChildClickListener(object : OnItemChildClickListener<SearchTypeBean> {
                        override fun onItemChildClick(v: View?, position: Int, t: SearchTypeBean?) {
                            if (v?.id == R.id.tv_app_search_title_more){
                                // searchType is captured from this loop pass, so each title
                                // reports its own category's code; position and t are not used.
                                mFragmentListener?.onMoreClick(searchType.CODE ?: "")
                            }
                        }
                    })
                    ?.setLayoutHelper(SingleLayoutHelper())
            mAdapter?.addAdapter(adapterTitle)

            // list
            val dataList: MutableList<SearchItemBean>? = searchType.LIST
            var adapterList: ListItemAdapter? = ListItemAdapter(mContext, ITEM_LIST)
            // The keyword and code must be set here, before binding, because mCode picks both the
            // displayed field and the detail screen to open.
            adapterList?.mKeyword = mKeyword ?: ""
            adapterList?.mCode = searchType.CODE
            adapterList?.setLayout(R.layout.item_app_search_list)
                    ?.setData(dataList)
                    ?.setHolder(VBaseHolder::class.java)
                    ?.setOnItemClickListener(object : OnItemClickListener<SearchItemBean> {
                        override fun onItemClick(v: View?, position: Int, t: SearchItemBean?) {
                            val item = t as SearchItemBean
                            // Branches on the section's code. A code matching none of the branches
                            // makes the click do nothing.
                            when(adapterList?.mCode){
                                AppSearchActivity.CODE_NEWS ->{
                                    val intent = Intent(mContext, NewsDetailsActivity::class.java)
                                    intent.putExtra("informationId", item.INFORMATIONID ?: "")
                                    openActivity(intent)
                                }
                                AppSearchActivity.CODE_GOODS ->{
                                    val intent = Intent(mContext, GoodDetailsActivity::class.java)
                                    intent.putExtra("good_id", item.ID ?: "")
                                    openActivity(intent)
                                }
                                AppSearchActivity.CODE_COLUMN ->{
                                    // STATUS 0 opens the column detail screen with id and title,
                                    // and STATUS 1 opens the URL screen with id only. Any other
                                    // status does nothing.
                                    if (item.STATUS == 0) {
                                        var intent = Intent(context, ColumnDetailActivity::class.java)
                                        intent.putExtra("content_id", item.ID)
                                        intent.putExtra("title", item.NAME)
                                        openActivity(intent)
                                    } else if (item.STATUS == 1) {
                                        var intent = Intent(context, ColumnUrlActivity::class.java)
                                        intent.putExtra("content_id", item.ID)
                                        openActivity(intent)
                                    }
                                }
                                AppSearchActivity.CODE_VOUCHER ->{
                                    val intent = Intent(mContext, VoucherDetailShopActivity::class.java)
                                    intent.putExtra("shop_id", item.CID ?: "")      // 商铺id
                                    intent.putExtra("voucher_id", item.ID ?: "")    // 优惠券id
                                    intent.putExtra("shop_title", item.SHOPNAME ?: "") // 店铺名称
                                    openActivity(intent)
                                }
                                AppSearchActivity.CODE_QUESTION ->{
                                    val intent = Intent(mContext, ProblemDetailsActivity::class.java)
                                    // Copies the question fields into a Problem, which is passed
                                    // to the detail screen as a Serializable under "problem".
                                    val problem = Problem().also {
                                        it.title = item.TITLE
                                        it.greatTime = item.GREATTIME
                                        it.faqId = item.FAQID
                                        it.flag = item.FLAG
                                        it.parentId = item.PARENTID
                                        it.answer = item.ANSWER
                                        it.type = item.TYPE
                                        it.problemList = item.PROBLEMLIST
                                        it.ivUrl = item.TYPE
                                        it.setCREATE_TIME(item.CREATE_TIME)
                                        it.sharedetail = item.SHAREDETAIL
                                        it.shareimage = item.SHAREIMAGE
                                        it.sharetitle = item.SHARETITLE
                                        it.shareurl = item.SHAREURL
                                    }
                                    val bundle = Bundle()
                                    bundle.putSerializable("problem", problem)
                                    intent.putExtras(bundle)
                                    openActivity(intent)
                                }
                            }
                        }
                    })
                    ?.setLayoutHelper(LinearLayoutHelper())
            mAdapter?.addAdapter(adapterList)
        }
        // The empty page shows when there are no categories, or when every category's LIST is
        // empty so that no sub-adapter was added. For example, two categories both with empty
        // lists give adaptersCount 0 and the empty page.
        if (mData.size == 0){
            showPageEmpty("暂无数据")
        } else if (mAdapter?.adaptersCount == 0){
            showPageEmpty("暂无数据")
        } else {
            hidePageEmpty()
        }

        // Refreshes the whole list and jumps back to the top so a new result set starts at its
        // first section.
        mAdapter?.notifyDataSetChanged()
        recycler?.scrollToPosition(0)
    }

    // Binds the category NAME into the title row and registers the "more" view, so the child click
    // listener set in showSearchTypeList fires for it.
    class TitleAdapter : VBaseAdapter<SearchTypeBean>{
        constructor(context: Context?, viewType: Int) : super(context, viewType)
        constructor(context: Context?, viewType: Int, mDatas: MutableList<SearchTypeBean>?, mResLayout: Int, mClazz: Class<out VBaseHolder<*>>?, layoutHelper: LayoutHelper?, listener: OnItemClickListener<SearchTypeBean>?) : super(context, viewType, mDatas, mResLayout, mClazz, layoutHelper, listener)
        override fun onBindViewHolder(holder: VBaseHolder<*>, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = mDatas[position] as SearchTypeBean
            val name = item?.NAME ?: ""
            holder.setText(R.id.tv_app_search_title, name)
            holder.addOnClickListener(R.id.tv_app_search_title_more)
        }
    }

    // Binds one result row, showing the field that matches mCode with every occurrence of mKeyword
    // drawn in the highlight colour and the rest in black.
    class ListItemAdapter : VBaseAdapter<SearchItemBean>{
        var mKeyword: String = ""
        var mCode: String? = null
        /**
         * The highlight colour, loaded from colorMainSecondary by both constructors.
         */
        var mRed: Int = 0
        constructor(context: Context?, viewType: Int) : super(context, viewType){
            mRed = mContext.resources.getColor(R.color.colorMainSecondary)
        }
        constructor(context: Context?, viewType: Int, mDatas: MutableList<SearchItemBean>?, mResLayout: Int, mClazz: Class<out VBaseHolder<*>>?, layoutHelper: LayoutHelper?, listener: OnItemClickListener<SearchItemBean>?) : super(context, viewType, mDatas, mResLayout, mClazz, layoutHelper, listener){
            mRed = mContext.resources.getColor(R.color.colorMainSecondary)
        }
        override fun onBindViewHolder(holder: VBaseHolder<*>, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = mDatas[position] as SearchItemBean
            var name = ""
            // Chooses the field to show by category code. An unrecognised or null code leaves the
            // name empty, which gives a blank row.
            if (mCode == AppSearchActivity.CODE_NEWS){
                name = item?.NAME ?: ""              // 资讯名称
            } else if (mCode == AppSearchActivity.CODE_GOODS){
                name = item?.GOODS_NAME ?: ""        // 商品名称
            } else if (mCode == AppSearchActivity.CODE_COLUMN){
                name = item?.NAME ?: ""              // 专栏名称
            } else if (mCode == AppSearchActivity.CODE_VOUCHER){
                name = item?.GOODS_NAME ?: ""          // 优惠券名称
            } else if (mCode == AppSearchActivity.CODE_QUESTION){
                name = item?.TITLE ?: ""          // 问题标题
            }
            // The split pieces alternate with keyword occurrences. For example, the name "apple
            // pie apple" with keyword "apple" splits into "", " pie ", "". The loop then appends
            // "" in black, "apple" in the highlight colour, " pie " in black, "apple" in the
            // highlight colour and "" in black. Matching is case-sensitive.
            val indexOf = name.split(mKeyword)
            val span = SpanUtils().also { builder ->
                for (i in indexOf.indices){
                    run {
                        // The keyword is re-inserted only between pieces, never before the first
                        // one, which rebuilds the original text. With an empty keyword the
                        // inserted text is empty, so the whole name shows in black.
                        if (i != 0) {
                            builder.append(mKeyword).setForegroundColor(mRed)
                        }
                        builder.append(indexOf[i]).setForegroundColor(Color.BLACK)
                    }
                }
            }
            holder.setText(R.id.tv_app_search_list, span.create())
        }
    }

    override fun errorClick() {
        // Retries with the last keyword, or with an empty string if search was never called.
        mPresenter?.search(mKeyword ?: "")
    }

    fun search(keyword: String) {
        // The keyword is stored before searching so the results bound later highlight the same
        // text.
        mKeyword = keyword
        mPresenter?.search(mKeyword ?: "")
    }
}
