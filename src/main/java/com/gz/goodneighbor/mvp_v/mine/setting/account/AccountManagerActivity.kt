/*
 * Account-management screen with two rows. The modify row opens ModifyPsdActivity directly. The
 * forget row opens ForgetPsdActivity with the logged-in user's phone and a flag that locks that
 * phone field.
 */
package com.gz.goodneighbor.mvp_v.mine.setting.account

import android.content.Intent
import android.support.constraint.ConstraintLayout
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity

class AccountManagerActivity : MyBaseActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_setting_account_manager

    override fun initData() {

    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "账号管理")
    }

    override fun registerListener() {
        findViewById<ConstraintLayout>(R.id.cl_psd_manager_modify).setOnClickListener {
            startActivity(Intent(context, ModifyPsdActivity::class.java))
        }

        findViewById<ConstraintLayout>(R.id.cl_psd_manager_forget).setOnClickListener {
            toForgetActivity()
        }
    }

    private fun toForgetActivity() {
        val intent = Intent(context, ForgetPsdActivity::class.java)
        // When userInfo is null this extra is null, so ForgetPsdActivity skips both the prefill
        // and the lock.
        intent.putExtra("phone", MyApplication.getApp().userInfo?.PHONENO)
        intent.putExtra("cant_edit_phone", true)
        startActivity(intent)

    }

}
