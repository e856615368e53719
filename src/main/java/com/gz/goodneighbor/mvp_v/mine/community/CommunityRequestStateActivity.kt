/*
 * Shows the status of the user's community application. On load, and again when the error view is
 * tapped, it asks the presenter for the community info. The presenter answers through
 * showStateInfo, which stores the status and then either draws the under-review or rejected
 * layout, or opens another activity and closes this one. The presenter is injected in initInject
 * and attached in initPresenter so that it can call back into this view. The resubmit button is
 * only visible in the rejected layout.
 */
package com.gz.goodneighbor.mvp_v.mine.community

import android.view.View

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.my.community.UserNeighbourhoodBean
import com.gz.goodneighbor.mvp_p.contract.mine.community.CommunityRequestStateContract
import com.gz.goodneighbor.mvp_p.presenter.mine.community.CommunityRequestStatePresenter
import kotlinx.android.synthetic.main.activity_community_request_state.*

class CommunityRequestStateActivity : BaseInjectActivity<CommunityRequestStatePresenter>(), CommunityRequestStateContract.View {

    override fun initPresenter() {
        super.initPresenter()
        // Attaching this view lets the presenter send its result back through showStateInfo.
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun getMLayoutId(): Int = R.layout.activity_community_request_state

    override fun initWidget() {
        super.initWidget()

        setPageTitle("社区专员")

        clickViewListener(btn_community_request_state_resubmit, this)
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getCommunityInfo()
    }

    override fun errorClick() {
        // Retrying after an error repeats the same fetch that loadData starts.
        mPresenter.getCommunityInfo()
    }

    // Keeps the latest bean received. It stays null until the first result arrives.
    private var mUserNeighbourhoodBean: UserNeighbourhoodBean? = null

    private val IMG_AUDIT = R.drawable.personalcenter_community_shenhezhong
    private val IMG_ERROR = R.drawable.personalcenter_community_shibai

    private val MSG_AUDIT = "提交成功，请等待管理员审核"
    private val MSG_ERROR = "抱歉，您的申请未通过"

    override fun showStateInfo(bean: UserNeighbourhoodBean) {
        val app = MyApplication.getApp()
        // Copies the status onto the application-wide user info. The safe call skips this when no
        // user info is loaded.
        app.userInfo?.BINDSTATUS = bean.STATUS
        mUserNeighbourhoodBean = bean

        // "0" draws the review layout and "20" draws the rejected layout. "10" and "30" leave this
        // page. Any other status leaves the layout as it was.
        when (bean.STATUS) {
        //管理员从未审核过
            "0" -> {
                showStateForAudit(bean)
            }
        //管理员审核通过了
            "10" -> {
                openActivity(CommunityHomeActivity::class.java)
                // Finishing after the navigation removes this status page from the back stack.
                finish()
            }
        //管理员审核不通过
            "20" -> {
                showStateForError(bean)
            }
            "30" -> {
                openActivity(CommunityInfoActivity::class.java)
                finish()
            }
        }


    }

    /**
     * 显示审核界面样式
     */
    override fun showStateForAudit(bean: UserNeighbourhoodBean) {
        iv_community_request_state.setImageResource(IMG_AUDIT)

        tv_community_request_state.text = MSG_AUDIT
        tv_community_request_state.setTextColor(resources.getColor(R.color.colorBlackText))
        // The review layout hides the rejection reason card and the resubmit button, which
        // showStateForError makes visible.
        tv_community_request_audit.visibility = View.VISIBLE
        cv_community_request_error_info.visibility = View.GONE
        btn_community_request_state_resubmit.visibility = View.GONE
    }

    /**
     * 显示审核不通过样式
     */
    override fun showStateForError(bean: UserNeighbourhoodBean) {
        iv_community_request_state.setImageResource(IMG_ERROR)
        tv_community_request_state.text = MSG_ERROR
        tv_community_request_state.setTextColor(resources.getColor(R.color.colorMainSecondary))

        // With no review comment, the reason text is cleared rather than left showing earlier
        // text.
        tv_community_request_state_error.text = bean.SHCONTENT ?: ""

        tv_community_request_audit.visibility = View.GONE
        cv_community_request_error_info.visibility = View.VISIBLE
        btn_community_request_state_resubmit.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
        //重新提交申请
            R.id.btn_community_request_state_resubmit -> {
                // Resubmitting reopens the info form and closes this status page.
                openActivity(CommunityInfoActivity::class.java)
                finish()
            }
        }
    }

}
