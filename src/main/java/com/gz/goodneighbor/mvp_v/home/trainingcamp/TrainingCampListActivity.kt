/*
 * Shows a paged list of training camp items for the id given in the launching intent, with
 * fetching done by the presenter and rows drawn by RvTrainingCampAdapter. The base activity calls
 * the init hooks. loadData starts autoRefresh, loadRefreshAndLoadmoreData asks the presenter for
 * the current page, and the presenter hands the results back through showList. Taps open detail,
 * job or class pages. Returning from a detail or job page can advance the item's PHASE in place
 * and redraws that row.
 */
package com.gz.goodneighbor.mvp_v.home.trainingcamp

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.trainingcamp.RvTrainingCampAdapter
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampListContract
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampListPresenter

class TrainingCampListActivity: BaseRecyclerActivity<TrainingCampListPresenter, TrainingCampBean>(), TrainingCampListContract.View {
    override fun getMLayoutId(): Int = R.layout.activity_training_camp_list

    /**
     * Read from the intent in initVariables. When it is null, an empty string is sent to the
     * presenter instead.
     */
    var mId: String? = null

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("训练营")
    }

    override fun initVariables() {
        super.initVariables()
        mId = intent.getStringExtra("id")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // Adds 5dp of padding above and below the list content.
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5.0f), 0, SizeUtils.dp2px(5.0f))
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // The adapter is built over mData, so click positions index straight into mData.
        mAdapter = RvTrainingCampAdapter(R.layout.item_training_camp_list, mData)
        (mAdapter as RvTrainingCampAdapter).setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.view_tc_item_operation_my_to_learn -> {
                    val bean = mData[position]
                    toDetail(bean, position)
                }
                R.id.view_tc_item_operation_my_job -> {
                    val bean = mData[position]
                    val intent = Intent(mContext, TrainingCampMyJobActivity::class.java)
                    intent.putExtra("id", bean.ID ?: "")
                    // Advance the item's phase when the opened page returns RESULT_OK
                    openActivity(intent) { resultCode, data ->
                        if ((bean.PHASE == -1 || bean.PHASE == 0) && resultCode == Activity.RESULT_OK) {
                            bean.PHASE = 1
                        } else if (bean.PHASE == -1) {
                            bean.PHASE = 0
                        }
                        // The row is redrawn even when PHASE did not change.
                        mAdapter?.notifyItemChanged(position)
                    }
                }
                // Passes the item's ID as task_id, alongside its teacher and camp id. Nothing is
                // done with the result of this page.
                R.id.view_tc_item_operation_my_class -> {
                    val bean = mData[position]
                    val intent = Intent(mContext, TrainingCampJobListActivity::class.java)
                    intent.putExtra("teacher", bean.TEACHER ?: "")
                    intent.putExtra("training_camp_id", bean.TRAINING_CAMP_ID ?: "")
                    intent.putExtra("task_id", bean.ID ?: "")
                    openActivity(intent)
                }
            }
        }
        (mAdapter as RvTrainingCampAdapter).setOnItemClickListener { _, _, position ->
            val bean = mData[position]
            toDetail(bean, position)
        }
        mRecyclerView?.adapter = mAdapter
    }

    /**
     * Used by both a row tap and the "to learn" button. It applies the same PHASE rule as the job
     * page callback.
     */
    fun toDetail(bean: TrainingCampBean, position: Int) {
        val intent = Intent(mContext, TrainingCampDetailActivity::class.java)
        intent.putExtra("id", bean.ID ?: "")
        // Advance the item's phase when the opened page returns RESULT_OK
        openActivity(intent) { resultCode, data ->
            if ((bean.PHASE == -1 || bean.PHASE == 0) && resultCode == Activity.RESULT_OK) {
                bean.PHASE = 1
            } else if (bean.PHASE == -1) {
                bean.PHASE = 0
            }
            mAdapter?.notifyItemChanged(position)
        }
    }

    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Requests the page given by mPageNumber and mPageSize.
        mPresenter.getList(mId ?: "", mPageNumber, mPageSize)
    }

    /**
     * Called by the presenter with the fetched page, which showDataList merges into the list.
     */
    override fun showList(list: List<TrainingCampBean>) {
        showDataList(list)
    }
}
