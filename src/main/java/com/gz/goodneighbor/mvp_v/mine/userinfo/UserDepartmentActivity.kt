/*
 * Lists departments as the first step of choosing a group; the choice is finished in
 * UserGroupActivity. The optional "group_info" parcel marks the user's current department in the
 * adapter. The list is requested through the presenter's getDepatmentList and comes back through
 * showDepatmentList. Tapping a row opens UserGroupActivity for that department's CLASSID. When
 * that screen returns RESULT_OK, this one sets RESULT_OK too and closes, so the caller sees the
 * whole chain finish at once.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.my.userinfo.RvDepatmentAdapter
import com.gz.goodneighbor.mvp_m.bean.my.DepatmentBean
import com.gz.goodneighbor.mvp_m.bean.my.UserGroupInfoBean
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.UserDepatmentContract
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.UserDepatmentPresenter

class UserDepartmentActivity : BaseRecyclerActivity<UserDepatmentPresenter, DepatmentBean>(), UserDepatmentContract.View {

    private var mUserGroupInfoBean: UserGroupInfoBean? = null


    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this);
    }

    override fun initVariables() {
        super.initVariables()
        // Null when the extra is absent. In that case no department is marked as current and no
        // group info is forwarded.
        mUserGroupInfoBean = intent.getParcelableExtra("group_info")
    }


    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Each refresh fetches the whole list. There is no paging, which is why load-more is
        // turned off in initRefresh.
        mPresenter.getDepatmentList()
    }


    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this);
    }

    override fun initRefresh() {
        super.initRefresh()
        mRefreshLayout?.setEnableLoadMore(false)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvDepatmentAdapter(R.layout.item_depatment_group, mData)
        (mAdapter as RvDepatmentAdapter).mCurrentDepatmentId = mUserGroupInfoBean?.DEPARTMENTID ?: ""
        (mAdapter as RvDepatmentAdapter).onItemClickListener = OnItemClickListener { _, _, position ->
            val bean = mData[position]
            val intent = Intent(mContext, UserGroupActivity::class.java)
            intent.putExtra("depatment_id", bean.CLASSID ?: "")
            // The current group info is forwarded only for the user's own department, so the group
            // screen can preselect it. Example: with DEPARTMENTID "A", tapping CLASSID "A"
            // forwards it, but tapping "B" does not.
            if (mUserGroupInfoBean?.DEPARTMENTID == bean.CLASSID) {
                intent.putExtra("group_info", mUserGroupInfoBean)
            }
            // Only RESULT_OK is passed on. Any other result leaves this list open so the user can
            // pick another department.
            openActivity(intent) { resultCode, _ ->
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_department_list
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("选择部")
    }

    override fun loadData() {
        super.loadData()
        // The first load goes through the refresh path and does not call the presenter directly.
        autoRefresh()
    }

    override fun showDepatmentList(list: List<DepatmentBean>) {
        showDataList(list)
    }

}
