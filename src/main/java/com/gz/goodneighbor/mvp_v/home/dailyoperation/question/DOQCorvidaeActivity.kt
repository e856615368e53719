package com.gz.goodneighbor.mvp_v.home.dailyoperation.question

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDOQCorvidaeAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQCorvidaeContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQCorvidaePresenter

class DOQCorvidaeActivity : BaseRecyclerActivity<DOQCorvidaePresenter, DOQQaBean>(),
        DOQCorvidaeContract.View {


    override var mTitleBarLineVisible: Boolean = true
    override var mEmptyMsg: String = "暂无待完善问题"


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
    }


    override fun initWidget() {
        super.initWidget()
        setPageTitle("待完善问题")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvDOQCorvidaeAdapter(R.layout.item_head_doq_corvidae, mData)
        (mAdapter as RvDOQCorvidaeAdapter).addHeaderView(getHead())
        (mAdapter as RvDOQCorvidaeAdapter).setHeaderAndEmpty(true)
        (mAdapter as RvDOQCorvidaeAdapter).setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.rtv_doq_corvidae_item_todo -> {
                    // The click position is used directly as an index into mData, the same list
                    // the adapter was built on.
                    val bean = mData[position]
                    val intent = Intent(mContext, DOQAnswerActivity::class.java)
                    intent.putExtra("question_bean", bean)
                    // Only RESULT_OK triggers a reload. Setting our own result lets the caller
                    // refresh too, once this screen closes after any answer.
                    openActivity(intent) { responseCode, result ->
                        if (responseCode == Activity.RESULT_OK) {
                            autoRefresh()
                            setResult(Activity.RESULT_OK)
                        }
                    }
                }
            }
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter

        // The right-hand title-bar menu leads to the user's own posts; it carries no data to or
        // from that screen.
        mTitleBarManager?.showRightMenu("我的发布", null, View.OnClickListener {
            openActivity(DOQMyActivity::class.java)
        })
    }


    fun getHead(): View {
        // The view is inflated with no parent because the adapter attaches it as a header.
        val view = layoutInflater.inflate(R.layout.layout_head_doq_corvidae, null, false)
        val tvTitle = view.findViewById<TextView>(R.id.tv_doq_corvidae_head_title)
        // A missing user or title still yields the bare "##" markers.
        tvTitle.text = "#${MyApplication.getApp().userInfo?.title
                ?: ""}#"
        return view
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Every refresh or load-more asks the presenter for the current page number and page size
        // kept by the base class.
        mPresenter.getList(mPageNumber, mPageSize)
    }

    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    override fun showList(list: MutableList<DOQQaBean>) {
        // Hands each fetched page to the base-class list handling.
        showDataList(list)
    }

    override fun getMLayoutId(): Int = R.layout.activity_doq_corvidae

}
