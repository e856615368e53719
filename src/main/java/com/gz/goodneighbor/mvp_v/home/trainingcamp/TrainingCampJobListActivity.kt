/*
 * Shows a paged list of job entries for one training camp task. It reads the teacher, task_id and
 * training_camp_id extras once in initVariables. loadData starts autoRefresh.
 * loadRefreshAndLoadmoreData asks the presenter for the base class's current page, filtered by
 * those three values. Results come back through showList into the base class's showDataList.
 * Tapping an image inside an item opens a zoomable viewer over the item's images.
 */
package com.gz.goodneighbor.mvp_v.home.trainingcamp

import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.trainingcamp.RvTrainingCampClassAdapter
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampJobBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampJobListContract
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampJobListPresenter
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment

class TrainingCampJobListActivity : BaseRecyclerActivity<TrainingCampJobListPresenter, TrainingCampJobBean>()
        , TrainingCampJobListContract.View {

    /**
     * Filter values taken from intent extras; each is sent to getList as "" when absent.
     */
    private var mTeacher: String? = null
    private var mTaskId: String? = null
    private var mTrainingCampId: String? = null

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mTeacher = intent.getStringExtra("teacher")
        mTaskId = intent.getStringExtra("task_id")
        mTrainingCampId = intent.getStringExtra("training_camp_id")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("我的班级")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // Adds 5dp of padding above and below the list content.
        mRecyclerView?.setPadding(0,SizeUtils.dp2px(5f),0,SizeUtils.dp2px(5f))
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // The adapter wraps the base class's mData list, so data shown through showDataList is
        // what it renders.
        mAdapter = RvTrainingCampClassAdapter(R.layout.item_training_camp_class, mData)
        (mAdapter as RvTrainingCampClassAdapter).mOnListener = (object : RvTrainingCampClassAdapter.AdapterListener {
            // Opens the viewer on the item's full image list, starting at imgPos, under fragment
            // tag "1".
            override fun onOpenImg(position: Int, imageView: ImageView, url: String, list: List<String>, imgPos: Int) {
                ScaleImageFragment.newIntance(list, imgPos).show(supportFragmentManager, "1")
            }
        })
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Page number and page size come from the base class fields at the time of the call.
        mPresenter.getList(mPageNumber, mPageSize, mTeacher ?: "", mTrainingCampId ?: "", mTaskId ?: "")
    }

    override fun showList(list: List<TrainingCampJobBean>) {
        showDataList(list)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_training_camp_list
    }

}
