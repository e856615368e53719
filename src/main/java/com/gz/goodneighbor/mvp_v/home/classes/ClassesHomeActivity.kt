/*
 * A course list screen with one tab per course type. loadData asks the presenter for the types,
 * and the presenter answers through showClassesTypes. That call builds one ClassesListFragment per
 * type and binds them to the ViewPager vp and the tab strip stl. The presenter is injected in
 * initInject and attached in initPresenter, and getClassType depends on both.
 */
package com.gz.goodneighbor.mvp_v.home.classes

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassTypeBean
import com.gz.goodneighbor.mvp_p.contract.home.classes.ClassesHomeContract
import com.gz.goodneighbor.mvp_p.presenter.home.classes.ClassHomePresenter
import kotlinx.android.synthetic.main.activity_class_home.*

class ClassesHomeActivity : BaseInjectActivity<ClassHomePresenter>(), ClassesHomeContract.View {
    private var mVpAdapter: MyVpAdapter ?=null
    private val mTypeBeans:MutableList<ClassTypeBean> = mutableListOf()
    private val mFragments: MutableList<ClassesListFragment> = mutableListOf()
    private val mTitles: MutableList<String> = mutableListOf()

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    // The stored types are replaced, not merged, and then become pages.
    override fun showClassesTypes(list: List<ClassTypeBean>) {
        mTypeBeans.clear()
        mTypeBeans.addAll(list)
        initFragment()
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("课程列表")
    }

    // Fragments and titles are added in the same loop, so index i of each list describes the same
    // type.
    fun initFragment(){
        for (i in mTypeBeans) {
            // A type with no ID still gets a page, created with an empty ID.
            mFragments.add(ClassesListFragment.newInstance(i.ID?:""))
            mTitles.add(i.COURSEHOURTYPE?:"")
        }
        mVpAdapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        vp.adapter = mVpAdapter
        // The limit equals the page count, so every page stays alive. For example, five types give
        // a limit of 5, and swiping never recreates a list.
        vp.offscreenPageLimit = mFragments.size
        stl.setViewPager(vp)
    }

    override fun loadData() {
        super.loadData()

        mPresenter.getClassType()
    }

    override fun getMLayoutId(): Int =R.layout.activity_class_home
}
