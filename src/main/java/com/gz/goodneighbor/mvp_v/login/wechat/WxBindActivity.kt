/*
 * Binds a WeChat account for one of three login paths, chosen by the integer "type" extra. On
 * start it either takes a union id from the intent or asks the presenter for WeChat authorization
 * and then a token. Both routes meet in getWxTokenSuccess, which builds the bind request from the
 * fields filled in initDatas. The callbacks bindWxSuccess, bindWxError and showPartnerDialog
 * decide how the screen ends, and the dialog's continue button resends the same request with a
 * withdraw flag. onResume and mIsResult together close the screen when the user comes back from
 * authorization without a result.
 */
package com.gz.goodneighbor.mvp_v.login.wechat

import android.content.Intent
import android.os.Build
import android.transition.Fade
import android.view.View
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_p.contract.login.wechat.WxBindContract
import com.gz.goodneighbor.mvp_p.presenter.login.wechat.WxBindPresenter
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.widget.dialog.MyDialog
import kotlinx.android.synthetic.main.activity_null.*

class WxBindActivity :
    BaseInjectActivity<WxBindPresenter>(),
    WxBindContract.View {

    override fun onPause() {
        // Zero for both animation resources suppresses the activity switch animation each time
        // this screen pauses.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    // Selects which credentials go into the request and how bindWxSuccess leaves. initDatas
    // overwrites it from the "type" extra, which falls back to 0, a value none of the three
    // constants match.
    var mType: Int =
        TYPE_USERID

    var mUserId: String? =
        null

    var mMobile: String? =
        null

    var mCode: String? =
        null

    var mPsd: String? =
        null

    var mUnionId: String? =
        null

    var mOpenId: String? =
        null

    // Set only by the partner dialog's continue button; once true, every later request carries
    // isWithdraw = "Y".
    var mIsWithDraw: Boolean =
        false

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
        clickViewListener(cl_root, View.OnClickListener { })
    }

    override fun initDatas() {
        super.initDatas()
        RxBusManager
            .subscribeWxBindActivity(this)
        mType =
                intent.getIntExtra("type", 0)
        mUserId =
                intent.getStringExtra("user_id")
        mMobile =
                intent.getStringExtra("mobile")
        mCode =
                intent.getStringExtra("code")
        mPsd =
                intent.getStringExtra("psd")
        mUnionId =
                intent.getStringExtra("union_id")
        // A union id passed in, as WxBindCaptchaActivity does, skips authorization and binds
        // straight away.
        if (mUnionId != null) {
            getWxTokenSuccess(mUnionId!!)
        }
        else {
            // Arms the return check in onResume: the counter restarts, and mIsResult stays false
            // until requestWxAcceditSuccess runs.
            mResumeTimes =
                    0
            mIsResult =
                    false
            mPresenter.requestWxAccredit()
        }
    }

    // Starts true so onResume never closes the screen on the union id path; only the authorization
    // path clears it.
    var mIsResult: Boolean =
        true

    override fun requestWxAcceditSuccess(
        code: String
    ) {
        LogUtils.d("requestWxAcceditSuccess")
        mIsResult =
                true
        // A code of "-1" ends the screen with no bind attempt; any other code is passed on to the
        // presenter to get a token.
        if (code == "-1") {
            finish()
        }
        else {
            mPresenter.getWxToken(
                code
            )
        }
    }

    override fun bindWxSuccess(
        unionid: String
    ) {
        showToast(
            "微信绑定成功"
        )
        // Only the three type constants are handled; any other type shows the toast and leaves the
        // screen open.
        when (mType) {
            // LoginActivity is started without finish(), so this screen stays on the back stack
            // beneath it.
            TYPE_PHONE_CAPTCHA -> {
                // 返回登录界面 并将unionid传递过去
                val intent: Intent =
                    Intent(mContext, LoginActivity::class.java)
                intent.putExtra("union_id", unionid)
                startActivity(intent)
            }
            TYPE_PHONE_PSD -> {
                setResult(RESULT_OK)
                finish()
            }
            TYPE_USERID -> {
                // 直接绑定成功
                // 修改app对象中的变量
                setResult(RESULT_OK)
                // The stored user object is changed in place and then handed back to setUserInfo,
                // so the app records it again with the new unionid and nickname.
                if (MyApplication.getApp().getUserInfo() != null) {
                    MyApplication.getApp().getUserInfo()?.unionid =
                            unionid
                    MyApplication.getApp().getUserInfo()?.nickname =
                            mNickName ?: ""
                    MyApplication.getApp().setUserInfo(
                        MyApplication.getApp().getUserInfo()
                    )
                }
                finish()
            }
        }
    }

    override fun getWxTokenSuccess(
        unionid: String
    ) {
        // Example: type 20 gives {type="20", unionId, nickName, mobile, password}, plus
        // isWithdraw="Y" after the partner dialog; null fields are sent as empty strings.
        val map: HashMap<String, Any> =
            hashMapOf(
                Pair("type", mType.toString()),
                Pair("unionId", unionid),
                Pair("nickName", mNickName ?: "")
            )
        // Kept so that the partner dialog can rebuild the request without a new token.
        mUnionId =
                unionid
        if (mIsWithDraw) {
            map["isWithdraw"] =
                    "Y"
        }
        when (mType) {
            TYPE_USERID -> {
                map["userId"] =
                        mUserId ?: ""
            }
            TYPE_PHONE_PSD -> {
                map["mobile"] =
                        mMobile ?: ""
                map["password"] =
                        mPsd ?: ""
            }
            TYPE_PHONE_CAPTCHA -> {
                map["mobile"] =
                        mMobile ?: ""
                map["code"] =
                        mCode ?: ""
            }
        }
        mPresenter.bindWx(
            map
        )
    }

    override fun bindWxError() {
        finish()
    }

    override fun showPartnerDialog(
        message: String
    ) {
        // Not cancelable, so the user must pick a button: continue resends the request with the
        // withdraw flag, and cancel shows the failure toast and closes the screen.
        MyDialog(mContext)
            .setTitle(
                "温馨提示"
            )
            .setMessage(
                message
            )
            .setPositiveButton(
                "继续",
                object : MyDialog.OnDialogListener {
                    override fun onTrigger(
                        myDialog: MyDialog
                    ) {
                        mIsWithDraw =
                                true
                        getWxTokenSuccess(
                            mUnionId ?: ""
                        )
                    }
                }
            )
            .setNegativeButton(
                "取消",
                object : MyDialog.OnDialogListener {
                    override fun onTrigger(
                        myDialog: MyDialog
                    ) {
                        showToast(
                            "绑定失败"
                        )
                        bindWxError()
                    }
                }
            )
            .setCancelable(
                false
            )
            .show()
    }

    override fun getMLayoutId(): Int = R.layout.activity_null


    var mResumeTimes: Int =
        0

    override fun onDestroy() {
        super.onDestroy()
        RxBusManager
            .unSubscribeWxBindActivity(this)
    }

    override fun onResume() {
        mResumeTimes +=
                1
        LogUtils.d("onResume")
        super.onResume()
        // The first resume comes as the screen opens, and the second when the user returns from
        // authorization. If that return brings no result, mIsResult is still false at count 2, so
        // the screen backs out. Later resumes pass 2 and never trigger this.
        if (!mIsResult && mResumeTimes == 2) {
            onBackPressed()
        }
    }

    override fun initBefore() {
        super.initBefore()
        // Window enter and exit transitions exist only from Lollipop on, so older devices keep the
        // default animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.enterTransition =
                    Fade()
                        .setDuration(
                            500
                        )
            window.exitTransition =
                    Fade()
                        .setDuration(
                            500
                        )
        }
    }

    companion object {
        val TYPE_USERID: Int =
            10

        val TYPE_PHONE_PSD: Int =
            20

        val TYPE_PHONE_CAPTCHA: Int =
            30

        /**
         * Held on the companion, so it is shared by every instance. getWxTokenSuccess sends it as
         * nickName, and the USERID branch stores it; null becomes an empty string.
         */
        var mNickName: String? = null
    }
}
