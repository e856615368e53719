/*
 * Shows a two-page screen of task lists, one page for unfinished tasks and one for finished tasks,
 * with a segmented tab bar above the pages. Both pages are TaskListFragment instances that differ
 * only in the status they are created with. `initWidget` sets the title and then calls `initVp` to
 * build the pager. Two listeners keep the tab bar and the pager in step in both directions.
 */
package com.gz.goodneighbor.mvp_v.home.task

import android.support.v4.view.ViewPager
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_p.contract.home.task.TaskContract
import com.gz.goodneighbor.mvp_p.presenter.home.task.TaskPresenter

class TaskActivity : BaseInjectActivity<TaskPresenter>(), TaskContract.View {

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("任务")
        initVp()
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_new_task;
    }

    fun initVp() {
        // The same title list feeds both the adapter and the tab bar, so the tab count always
        // equals the page count: index 0 is unfinished and index 1 is finished.
        var tabTitles = arrayListOf("未完成","已完成")
        var fragmentList = arrayListOf(
            TaskListFragment.newIntance(TaskListFragment.STATUS_NORMAL),
            TaskListFragment.newIntance(TaskListFragment.STATUS_FINISHED)
        )
        var myVPAdapter = MyVpAdapter(supportFragmentManager,fragmentList,tabTitles)
        findViewById<ViewPager>(R.id.vp).adapter = myVPAdapter
        findViewById<SegmentTabLayout>(R.id.stl).setTabData(tabTitles.toTypedArray())
        findViewById<SegmentTabLayout>(R.id.stl).setOnTabSelectListener(object: OnTabSelectListener{
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // The pager moves only when it disagrees with the tab. When a page change sets the
                // tab, this listener then finds both already agree, so the two listeners do not
                // keep calling each other.
                if(findViewById<ViewPager>(R.id.vp).currentItem != findViewById<SegmentTabLayout>(R.id.stl).currentTab){
                    findViewById<ViewPager>(R.id.vp).currentItem = position
                }
            }

        })
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // This is the mirror of the tab guard. A swipe to page 1 sets the tab to 1, and
                // the tab listener then sees both at 1 and does nothing.
                if(findViewById<ViewPager>(R.id.vp).currentItem != findViewById<SegmentTabLayout>(R.id.stl).currentTab){
                    findViewById<SegmentTabLayout>(R.id.stl).currentTab = position
                }
            }

        })
    }
}
