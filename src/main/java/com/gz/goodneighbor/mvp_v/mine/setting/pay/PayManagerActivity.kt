/*
 * Shows the payment settings menu and adapts it to whether the user already has a payment
 * password. initData asks the server with tag 165, and the "pay" field of the reply sets
 * mHasPayPwd; showUiForPsd then relabels the modify row and shows or hides the forget row. With a
 * password, tapping modify goes through TYPE_VERIFY_PSD first, and only a RESULT_OK there leads on
 * to TYPE_SET_PSD; without one it goes straight to setting. A RESULT_OK from setting marks the
 * password as present and redraws the rows.
 */
package com.gz.goodneighbor.mvp_v.mine.setting.pay

import android.app.Activity
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.mall.pay.PayPsdSetActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import org.json.JSONObject
import java.util.HashMap

class PayManagerActivity : MyBaseActivity() {

    /**
     * Stays false until the 165 reply arrives, so a tap on the modify row before then goes
     * straight to setting a password.
     */
    private var mHasPayPwd: Boolean = false
    /**
     * Request codes told apart in onActivityResult; toForgetActivity uses startActivity, so no
     * result comes back for the forget flow.
     */
    val REQUEST_TO_VERIFY_PSD = 1
    val REQUEST_TO_FORGET_PSD = 2
    val REQUEST_TO_SET_PSD = 3

    override fun getLayoutRes(): Int {
        return R.layout.activity_setting_pay_manager
    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_TITLEBAR, true, "支付管理")
        // The question icon opens QuestionActivity on the pay-manager topic.
        showRightMenu(null, R.drawable.ic_action_question_black, View.OnClickListener {
            QuestionActivity.openQuestion(QuestionConstants.QUESTION_PAY_MANAGER, this as Activity)
        }, 0)
    }

    override fun initData() {
        getHasPayPwd()
    }

    override fun registerListener() {
        var clPayManagerModify: ConstraintLayout =findViewById(R.id.cl_pay_manager_modify)
        clPayManagerModify.setOnClickListener {
            // An existing password must be verified before it can be replaced; without one there
            // is nothing to verify.
            if(mHasPayPwd) {
                toVerifyPsdActivity()
            } else {
                toModifyPsdActivity()
            }
        }

        var clPayManagerForget: ConstraintLayout =findViewById(R.id.cl_pay_manager_forget)
        clPayManagerForget.setOnClickListener {
            toForgetActivity()
        }
    }

    private fun toVerifyPsdActivity() {
        var intent: Intent = Intent(context,PayPsdSetActivity::class.java)
        intent.putExtra("type",PayPsdSetActivity.TYPE_VERIFY_PSD)
        startActivityForResult(intent,REQUEST_TO_VERIFY_PSD)
    }

    private fun toModifyPsdActivity() {
        var intent: Intent = Intent(context,PayPsdSetActivity::class.java)
        intent.putExtra("type", PayPsdSetActivity.TYPE_SET_PSD)
        startActivityForResult(intent,REQUEST_TO_SET_PSD)
    }

    private fun toForgetActivity() {
        var intent: Intent = Intent(context,ForgetPayPsdActivity::class.java)
        intent.putExtra("phone",MyApplication.getApp().userInfo?.mobile)
        // Started without a result, so a reset finished there does not change mHasPayPwd or the
        // rows here.
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A verified password chains on to the set screen; any other result code leaves the menu
        // as it was.
        if(requestCode == REQUEST_TO_VERIFY_PSD) {
            if(resultCode == Activity.RESULT_OK) {
                toModifyPsdActivity()
            }
        } else if(requestCode == REQUEST_TO_SET_PSD) {
            if(resultCode == Activity.RESULT_OK) {
                // Updated locally without asking the server again, since the set screen reported
                // success.
                mHasPayPwd = true
                showUiForPsd()
            }
        }
    }

    /**
     * 是否设置支付密码
     */
    fun getHasPayPwd() {
        val param = HashMap<String, String>()
        param.put("userId", MyApplication.getApp().userInfo?.userId ?: "")
        // With no user info the request is sent with an empty userId.
        VolleyManager.sendVolleyPost(TAG, context, this, 165, "user/IsHavePayPwd", param)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        when (requestTag) {
            165 -> getIsHavePayPwdResult(jsonObject)
        }
    }

    private fun getIsHavePayPwdResult(jsonObject: JSONObject) {
        // A missing or null "pay" leaves mHasPayPwd and the rows untouched. Any value other than
        // "0" or "1" keeps the current flag but still redraws through showUiForPsd.
        if(!jsonObject.isNull("pay")) {
            when(jsonObject.getString("pay")) {
                "0" -> mHasPayPwd = false
                "1" -> mHasPayPwd = true
            }
            showUiForPsd()
        }
    }

    /**
     * 根据是否设置支付密码显示ui
     */
    fun showUiForPsd() {
        // The modify row is visible in both branches; only its label, the forget row and view1
        // change. For example, "pay" = "1" gives "修改支付密码" with the forget row and view1 shown,
        // while "0" gives "设置支付密码" with both gone.
        if(mHasPayPwd) {
            var clPayManagerModify: ConstraintLayout =findViewById(R.id.cl_pay_manager_modify)
            clPayManagerModify.visibility = View.VISIBLE
            var tvPayManagerModify: TextView = findViewById(R.id.tv_pay_manager_modify)
            tvPayManagerModify.text = "修改支付密码"

            var clPayManagerForget: ConstraintLayout =findViewById(R.id.cl_pay_manager_forget)
            clPayManagerForget.visibility = View.VISIBLE

            var view1: View = findViewById(R.id.view1)
            view1.visibility = View.VISIBLE
        } else {
            var clPayManagerModify: ConstraintLayout =findViewById(R.id.cl_pay_manager_modify)
            clPayManagerModify.visibility = View.VISIBLE
            var tvPayManagerModify: TextView = findViewById(R.id.tv_pay_manager_modify)
            tvPayManagerModify.text = "设置支付密码"

            var clPayManagerForget: ConstraintLayout =findViewById(R.id.cl_pay_manager_forget)
            clPayManagerForget.visibility = View.GONE

            var view1: View = findViewById(R.id.view1)
            view1.visibility = View.GONE
        }
    }
}
