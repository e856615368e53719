/*
 * Shows a paged list of lesson hours for one course type, given to the fragment through its
 * arguments. newInstance stores the type in a bundle and initVariables reads it back. Each refresh
 * or load-more asks the presenter for the current page with that type, and the presenter answers
 * through showClassesHourList. Tapping a row opens the detail screen, behind a VIP check for some
 * levels.
 */
package com.gz.goodneighbor.mvp_v.home.classes

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.classes.RvClassesListAdapter
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesHourBean
import com.gz.goodneighbor.mvp_p.contract.home.classes.ClassesListContract
import com.gz.goodneighbor.mvp_p.presenter.home.classes.ClassLIstPresenter
import com.gz.goodneighbor.utils.helper.VipLevelHelper

/**
 * 课时列表
 */

class ClassesListFragment : BaseRecyclerFragment<ClassLIstPresenter, ClassesHourBean>(), ClassesListContract.View {

    /**
     * Null until initVariables runs, and also when no argument was set; it is sent to the
     * presenter as an empty string in that case.
     */
    var mType: String? = null

    companion object {
        fun newInstance(type: String): ClassesListFragment {
            val fragment = ClassesListFragment()
            val bundle = Bundle()
            // The key "type" must match the one read in initVariables.
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun initPresenter() {
        super.initPresenter()
        // The view must be attached before any load, because results come back through this
        // fragment's show methods.
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()

        mType = arguments?.getString("type")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mAdapter = RvClassesListAdapter(R.layout.item_classes_list, mData)
        (mAdapter as? RvClassesListAdapter)?.apply {
            // i indexes mData, the same list handed to the adapter above.
            setOnItemClickListener { adapter, _, i ->
                // Level 4 and 5 lessons require a matching VIP level before opening
                if ((mData[i] as? ClassesHourBean)?.ROLELLEVEL == 4 || (mData[i] as? ClassesHourBean)?.ROLELLEVEL == 5) {
                    // The detail screen opens only when isAccordLevel returns true.
                    if (VipLevelHelper("该视频", "观看", VipLevelHelper.MODULE_LEVEL_CLASSES, VipLevelHelper.CODE_CLASSES)
                            .isAccordLevel(true, activity)) {
                        toDetail(i)
                    }
                } else {
                    toDetail(i)
                }
            }

        }
        mRecyclerView?.adapter = mAdapter
    }

    private fun toDetail(position: Int) {
        val item = mData[position]
        val intent = Intent(mContext, ClassesDetailActivity::class.java)
        // A missing ID is sent as an empty string.
        intent.putExtra("id", item.ID ?: "")
        intent.putExtra("type", item.COURSE_TYPE)
        openActivity(intent)
    }

    /**
     * This screen shows lesson hours only, so the course list callback does nothing.
     */
    override fun showClassesList(list: List<ClassesBean>) {
    }

    override fun showClassesHourList(list: List<ClassesHourBean>) {
        showDataList(list)
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // The page number and page size come from the base list fragment.
        mPresenter.getClassesHourList(mPageNumber, mPageSize, mType ?: "")
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Starts with a refresh, which requests the first page.
        autoRefresh()
    }


    override fun getMLayoutId(): Int {
        return R.layout.activity_classes_list
    }


}
