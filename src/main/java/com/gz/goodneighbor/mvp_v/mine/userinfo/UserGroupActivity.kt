/*
 * Lets the user pick a group inside the department passed as "depatment_id" and bind to it. The
 * adapter's mCurrentGroupId holds the selection: it starts at the user's current group from
 * "group_info", and each row tap replaces it and redraws every row. Submit requires both a
 * department and a selection, looks up the selected row's USERID as the leader, and calls the
 * presenter's submit. submitSuccess reloads the user info, and only getUserInfoSuccess shows the
 * toast and finishes with RESULT_OK; UserDepartmentActivity reads that result to close itself as
 * well.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.my.userinfo.RvGroupAdapter
import com.gz.goodneighbor.mvp_m.bean.my.GroupBean
import com.gz.goodneighbor.mvp_m.bean.my.UserGroupInfoBean
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.UserGroupContract
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.UserGroupPresenter
import kotlinx.android.synthetic.main.activity_group_list.*

class UserGroupActivity : BaseRecyclerActivity<UserGroupPresenter, GroupBean>(), UserGroupContract.View {


    private var mDepatmentId: String? = null
    private var mUserGroupInfoBean: UserGroupInfoBean? = null


    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this);
    }

    override fun initVariables() {
        super.initVariables()
        // May be null. getGroupList then receives "" and the submit button refuses to proceed.
        mDepatmentId = intent.getStringExtra("depatment_id")
        // Present only when the chosen department is the user's own, so groups in any other
        // department start with nothing selected.
        mUserGroupInfoBean = intent.getParcelableExtra("group_info")
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Load-more is off, so this runs only on refresh and always reloads the full group list.
        mPresenter.getGroupList(mDepatmentId ?: "")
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
        mAdapter = RvGroupAdapter(R.layout.item_depatment_group, mData)
        (mAdapter as RvGroupAdapter).mCurrentGroupId = mUserGroupInfoBean?.CLASSID ?: ""
        (mAdapter as RvGroupAdapter).onItemClickListener = OnItemClickListener { _, _, position ->
            val bean = mData[position]
            (mAdapter as RvGroupAdapter).mCurrentGroupId = bean.CLASSID
            (mAdapter as RvGroupAdapter).notifyDataSetChanged()
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_group_list
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("选择组")
        clickViewListener(rtv_group_submit,this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            rtv_group_submit.id ->{
                // An empty id counts as missing, the same as null. Passing this check means
                // mCurrentGroupId is non-null, so the !! below holds.
                if(!mDepatmentId.isNullOrEmpty()&&!(mAdapter as RvGroupAdapter).mCurrentGroupId.isNullOrEmpty()){
                    var zuzhang = ""
                    // The leader is the USERID of the row matching the selection. If several rows
                    // match, the last one wins; if none match, an empty string is sent.
                    for (data in mData) {
                        val bean = data
                        if ((mAdapter as RvGroupAdapter).mCurrentGroupId == bean.CLASSID) {
                            zuzhang = bean.USERID ?: ""
                        }
                    }
                    // The department id is only checked here and is not sent; the presenter
                    // receives just the leader id and the group id.
                    mPresenter.submit(zuzhang,(mAdapter as RvGroupAdapter).mCurrentGroupId!!)
                }else{
                    showToast("请选择组后提交")
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        autoRefresh()
    }

    override fun showGroupList(list: List<GroupBean>) {
        showDataList(list)
    }

    override fun submitSuccess() {
        // The result is set before the user-info reload, so the caller still sees RESULT_OK even
        // if that reload never reports success.
        setResult(Activity.RESULT_OK)
        mPresenter.getUserInfo()
    }

    override fun getUserInfoSuccess() {
        setResult(Activity.RESULT_OK)
        showToast("绑定成功")
        // Finishing with RESULT_OK makes UserDepartmentActivity set RESULT_OK and finish too.
        finish()
    }

}
