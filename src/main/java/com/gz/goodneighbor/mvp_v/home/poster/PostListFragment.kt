/*
 * Shows one poster type's posters in a two-column grid, fetched page by page through the presenter
 * using the type id from its arguments and the current style. Tapping a poster returns it to the
 * hosting activity as a result and closes that activity. A style change reloads the list at once
 * if the fragment is visible; otherwise the fragment is marked and reloaded the next time lazyLoad
 * runs.
 */
package com.gz.goodneighbor.mvp_v.home.poster

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.GridLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.poster.RvPostAdapter
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostBean
import com.gz.goodneighbor.mvp_p.contract.home.poster.PostListContract
import com.gz.goodneighbor.mvp_p.presenter.home.poster.PosterListPresenter

class PostListFragment : BaseRecyclerFragment<PosterListPresenter
        , PostBean>(), PostListContract.View {
    override fun getMLayoutId(): Int = R.layout.fragment_post_list

    // Read from the type_id argument set by newIntance, and sent as an empty string when missing.
    private var mTypeId: String? = null

    var mStyle: Int = PostBean.STYLE1

    // set when the style changes while the fragment is not visible
    var mNeedRefresh: Boolean = false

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
        mAdapter = RvPostAdapter(mData)
        (mAdapter as RvPostAdapter).setOnItemClickListener { _, _, position ->
            val bean = mData.get(position)
            // Returns the chosen bean under the "bean" extra with RESULT_OK, then backs out so the
            // caller receives it. The cast requires PostBean to be Parcelable.
            val intent = Intent()
            intent.putExtra("bean", bean as Parcelable)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.onBackPressed()
        }
        mRecyclerView?.layoutManager = GridLayoutManager(mContext, 2)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.setPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f))
    }

    override fun initVariables() {
        super.initVariables()
        mTypeId = arguments?.getString("type_id")
    }


    override fun lazyLoadData() {
        super.lazyLoadData()
        autoRefresh()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // The flag is cleared before refreshing, so one style change triggers only one reload.
        if (mNeedRefresh) {
            mNeedRefresh = false
            autoRefresh()
        }
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // The style is sent as its integer in string form, together with the current page number
        // and page size.
        mPresenter.getList(mPageNumber, mPageSize, mTypeId ?: "" , mStyle.toString())
    }

    override fun showList(list: List<PostBean>) {
        showDataList(list)
    }

    fun changeStyle(style: Int) {
        mStyle = style
        if (mIsVisible) {
            autoRefresh()
        } else {
            mNeedRefresh = true
        }
    }

    companion object {
        /**
         * Stores the type id in the arguments bundle so it is available to initVariables,
         * including after the fragment is recreated.
         */
        fun newIntance(id: String): PostListFragment {
            val fragment = PostListFragment()
            val bundle = Bundle()
            bundle.putString("type_id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
