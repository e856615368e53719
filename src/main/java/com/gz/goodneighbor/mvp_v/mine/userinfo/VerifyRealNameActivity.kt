/*
 * Shows a real-name verification screen built from the app's cached user info. Name and ID number
 * can be edited, and a save menu appears, only while the name, the ID number or the community is
 * missing. Saving validates the input and passes the parameters to the presenter, which reports
 * back through updateUserInfoSuccess; that method writes the values into the cached user info and
 * re-renders through showUserInfo. Picking a community opens HousingSelectActivity and re-renders
 * on return. initPresenter attaches the presenter that initInject injects.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.content.Intent
import android.view.View
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.VerifyRealNameContract
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.VerifyRealNamePresenter
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.housing.HousingSelectActivity
import com.gz.goodneighbor.utils.RxBusManager
import kotlinx.android.synthetic.main.activity_verify_realname.*

/**
 * 实名认证
 */
class VerifyRealNameActivity : BaseInjectActivity<VerifyRealNamePresenter>(), VerifyRealNameContract.View {

    // Recomputed on every showUserInfo call and true while any required field is missing.
    private var mIsEditing = false

    override fun getMLayoutId(): Int {
        return R.layout.activity_verify_realname
    }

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
        setPageTitle("实名认证")
        // Runs validation and submission; showUserInfo decides whether this menu is visible.
        mTitleBarManager?.showRightMenu("保存", null, View.OnClickListener {
            verifyInfoToUpdate()
        })
        clickViewListener(cl_info_community, this)
        clickViewListener(tv_info_question, this)
        showUserInfo()
    }

    /**
     * 校验并提交用户信息修改
     */
    private fun verifyInfoToUpdate() {
        // userId falls back to an empty string when there is no cached user.
        val params: MutableMap<String, String> = HashMap()
        params["userId"] = MyApplication.getApp().getUserInfo()?.userId ?: ""
        if (et_info_name.text.isEmpty()) {
            showToast("请输入姓名")
            return
        }
        if (et_info_idcard.text.isEmpty()) {
            showToast("请输入身份证号码")
            return
        }
        // Only the length is checked, so 17 or 19 characters are rejected while any 18 characters
        // are accepted.
        if (et_info_idcard.text.length != 18) {
            showToast("请输入正确的身份证号码")
            return
        }
        // The community comes from the cached utilid, not from the form; "0" counts as unset, so
        // the user must pick a community through cl_info_community before saving.
        if (MyApplication.getApp().getUserInfo()?.utilid.isNullOrEmpty() || MyApplication.getApp().getUserInfo()?.utilid == "0") {
            showToast("请完善小区信息")
            return
        }
        params["name"] = et_info_name.text.toString()
        params["cuCardid"] = et_info_idcard.text.toString()
        // The presenter's success result arrives in updateUserInfoSuccess.
        mPresenter.updateUserInfo(params)
    }

    /**
     * 进页和刷新页面显示用户信息
     */
    fun showUserInfo() {
        et_info_name.setText(MyApplication.getApp().getUserInfo()?.name ?: "")
        et_info_idcard.setText(MyApplication.getApp().getUserInfo()?.cucardid ?: "")
        tv_info_community.text = MyApplication.getApp().getUserInfo()?.title ?: ""

        // 信息不完整（姓名、身份证号、小区任一缺失）时允许编辑
        mIsEditing = (MyApplication.getApp().getUserInfo()?.name.isNullOrEmpty()
                || MyApplication.getApp().getUserInfo()?.cucardid.isNullOrEmpty()
                || MyApplication.getApp().getUserInfo()?.utilid.isNullOrEmpty()
                || MyApplication.getApp().getUserInfo()?.utilid == "0")
        // For example, with name and ID present but utilid "0", editing stays on and the save menu
        // stays visible.
        if (mIsEditing) {
            et_info_name.isEnabled = true
            et_info_idcard.isEnabled = true
            showRightMenu()
        } else {
            hideRightMenu()
            et_info_name.isEnabled = false
            et_info_idcard.isEnabled = false
            hideRightMenu()
        }
        // The community row is clickable, and shows its arrow and new marker, only while no
        // community is set; once set, it is locked.
        if (MyApplication.getApp().getUserInfo()?.utilid.isNullOrEmpty()
                || MyApplication.getApp().getUserInfo()?.utilid == "0") {
            iv_info_community_to.visibility = View.VISIBLE
            tv_info_community.text = MyApplication.getApp().getUserInfo()?.title ?: ""
            tv_info_community.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))
            cl_info_community.isClickable = true
            rtv_info_community_new.visibility = View.VISIBLE
        } else {
            iv_info_community_to.visibility = View.GONE
            tv_info_community.text = MyApplication.getApp().getUserInfo()?.title ?: ""
            tv_info_community.setTextColor(mContext.resources.getColor(R.color.colorBlackText))
            cl_info_community.isClickable = false
            rtv_info_community_new.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.cl_info_community -> { //小区
                // The result code and data are ignored; the screen simply re-reads the cached user
                // info.
                openActivity(HousingSelectActivity::class.java, onActivityResultListener = { resultCode: Int, data: Intent? ->
                    showUserInfo()
                })
            }
            R.id.tv_info_question -> { //常见问题
                QuestionActivity.openQuestion(QuestionConstants.QUESTION_VERIFY_REAL_NAME, this)
            }
        }
    }

    override fun updateUserInfoSuccess(map: Map<String, Any?>) {
        // Only keys present with non-null values overwrite the cached fields.
        map["name"]?.let {
            MyApplication.getApp().getUserInfo()?.name = it.toString()
        }
        map["cuCardid"]?.let {
            MyApplication.getApp().getUserInfo()?.cucardid = it.toString()
        }
        mIsEditing = false
        et_info_name.clearFocus()
        et_info_idcard.clearFocus()
        showToast("已认证")
        RxBusManager.postInfoChangedToPersonalCenter(true)
        // Stores the updated cached object back through the app before the screen is re-rendered.
        MyApplication.getApp().setUserInfo(MyApplication.getApp().getUserInfo())
        // If a community is already set, this re-render disables both fields and hides the save
        // menu.
        showUserInfo()
    }

}
