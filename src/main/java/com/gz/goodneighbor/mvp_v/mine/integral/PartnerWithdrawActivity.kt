/*
 * Runs a screen that withdraws the user's cash balance to a bound WeChat account. The presenter's
 * data arrives in showInfo, which fills the labels and caps the amount field. It enables the
 * WeChat option and the submit button only when a UNIONID is bound and USERMONEY is positive.
 * Submit checks the field is not empty and calls getIsHavePayPwd; the contract callbacks then open
 * either the payment-password settings or PayFragment, whose pay callback sends the amount and
 * password to verify. A real-name check on load blocks the screen with a dialog until it passes or
 * the user leaves.
 */
package com.gz.goodneighbor.mvp_v.mine.integral

import android.content.Intent
import android.support.v7.widget.CardView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionIndexBean
import com.gz.goodneighbor.mvp_p.contract.mine.integral.PartnerWithdrawContract
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.PartnerWithdrawPresenter
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity
import com.gz.goodneighbor.mvp_v.mall.pay.PayFragment
import com.gz.goodneighbor.mvp_v.mine.setting.pay.PayManagerActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.VerifyRealNameActivity
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * Implements PayFragment.PayListener so the password fragment opened in toPayFragment reports the
 * entered password back to pay.
 */
class PartnerWithdrawActivity : BaseInjectActivity<PartnerWithdrawPresenter>(), PartnerWithdrawContract.View, PayFragment.PayListener {

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun getMLayoutId(): Int = R.layout.activity_partner_withdraw_deposit

    /**
     * Last data passed to showInfo, and null until then. Every limit check reads a null here as
     * 0.0, so before the first load any positive amount typed is rejected.
     */
    var mIntegralConversionIndexBean: IntegralConversionIndexBean? = null
    override fun initWidget() {
        super.initWidget()
        setPageTitle("提现")
        mTitleBarManager?.let {
            // The right title-bar menu opens the withdrawal record list; any exception while
            // starting it is only printed.
            it.showRightMenu("提现记录", null, View.OnClickListener {
                try {
                    val intent = Intent(mContext, PartnerWithdrawRecordActivity::class.java)
                    intent?.let {
                        openActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }

        // The fill-all link, the submit button and the bind link all go to onClick below.
        clickViewListener(findViewById(R.id.tv_integral_conversion_withdraw_money_all), this)
        //提交
        clickViewListener(findViewById(R.id.rtv_integral_conversion_submit), this)
        //微信授权
        clickViewListener(findViewById(R.id.tv_rtv_integral_conversion_withdraw_wechat_bind), this)

        findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Keeps the field at or below USERMONEY. Example with USERMONEY 50.0 and accepted text
            // "40": typing "400" gives 400 > 50, so a toast shows and the text goes back to "40".
            // Text that does not parse, such as ".", counts as 0.0 and is accepted.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s?.length != 0) {
                    if ((s.toString().toDoubleOrNull() ?: 0.0) > (mIntegralConversionIndexBean?.type?.USERMONEY ?: 0.0)) {
                        showToast("您的最大可提现金额为：${mIntegralConversionIndexBean?.type?.USERMONEY ?: 0.0}")
                        // setText runs this listener again with the restored text. A stored value
                        // above the current limit is replaced by an empty string, so the restored
                        // text is within the limit and is stored back into mLastInputPrice.
                        findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).setText(mLastInputPrice?.takeIf { (it.toDoubleOrNull() ?: 0.0) <= (mIntegralConversionIndexBean?.type?.USERMONEY ?: 0.0) } ?: "")
                        // Moves the cursor to the end after setText, so the next keystroke appends
                        // instead of inserting at the start.
                        findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).setSelection(findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).text.length)
                    } else {
                        this@PartnerWithdrawActivity.mLastInputPrice = findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).text.toString()
                    }
                } else {
                    this@PartnerWithdrawActivity.mLastInputPrice = findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).text.toString()
                }
            }
        })

        // Draws the binding label from the cached user info before any network data arrives.
        showWechatBindInfo()
    }

    /**
     * Requests the info and runs the real-name check together, so the dialog can appear while the
     * info is still loading.
     */
    override fun loadData() {
        super.loadData()
        mPresenter.getInfo()
        verifyInfo()
    }

    /**
     * Retrying from the error state only asks for the info again; the real-name check is not
     * repeated.
     */
    override fun errorClick() {
        mPresenter.getInfo()
    }

    override fun showInfo(bean: IntegralConversionIndexBean) {
        // The whole update sits in one try block: an exception part-way is printed, and views set
        // before it keep their new values.
        try {
            bean?.let {
                this.mIntegralConversionIndexBean = bean

                findViewById<TextView>(R.id.tv_integral_conversion_integral_count).setText(bean.type?.USERINTEGRAL?.toString()
                        ?: 0.toString())

                findViewById<TextView>(R.id.tv_integral_conversion_tip_money_count).setText("(" + getPriceText(it.type?.USERMONEY
                        ?: 0.0, withYuan = false, removeZero = true) + "元)")
                findViewById<TextView>(R.id.tv_integral_conversion_tip_content).setText(it.type?.REMARK ?: "暂无")

                findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).setHint("可提现金额${getPriceText(mIntegralConversionIndexBean?.type?.USERMONEY
                        ?: 0.0, withYuan = false, removeZero = true)}元")

                val unionId = MyApplication.getApp().userInfo?.UNIONID
                // Enables the withdraw controls only when WeChat is bound and USERMONEY > 0. A
                // missing USERINTEGRAL counts as 0 and passes the >= 0 test. Example: a bound
                // account with USERMONEY 0.0 still gets the disabled submit button and the grey
                // icon_wx1.
                if (!unionId.isNullOrEmpty() && (it.type?.USERMONEY ?: 0.0) > 0
                        && (it.type?.USERINTEGRAL ?: 0) >= 0) {
                    findViewById<CardView>(R.id.rtv_integral_conversion_withdraw_type_wechat).isEnabled = true
                    findViewById<RadiusTextView>(R.id.rtv_integral_conversion_submit).setEnabled(true)
                    findViewById<RadiusTextView>(R.id.rtv_integral_conversion_withdraw_type_wechat_bg).isEnabled = true
                    findViewById<ImageView>(R.id.iv_integral_conversion_withdraw_type_wechat_bg).visibility = View.VISIBLE
                    findViewById<RadiusTextView>(R.id.rtv1).isEnabled = true
                    findViewById<ImageView>(R.id.iv1).setImageResource(R.drawable.icon_wx)
                } else {
                    findViewById<CardView>(R.id.rtv_integral_conversion_withdraw_type_wechat).isEnabled = false
                    findViewById<RadiusTextView>(R.id.rtv_integral_conversion_submit).setEnabled(false)
                    findViewById<RadiusTextView>(R.id.rtv_integral_conversion_withdraw_type_wechat_bg).isEnabled = false
                    findViewById<RadiusTextView>(R.id.rtv1).isEnabled = false
                    findViewById<ImageView>(R.id.iv_integral_conversion_withdraw_type_wechat_bg).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv1).setImageResource(R.drawable.icon_wx1)
                }

                // The second tip comes from the first entry of items; pay also reads that entry's
                // ID.
                findViewById<TextView>(R.id.tv_integral_conversion_tip_content2).setText(it.items?.get(0)?.REMARKS ?: "暂无")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断是否实名认证
     */
    fun verifyInfo() {
        // The user counts as unverified when name, CUCARDID or UTILID is empty, or when UTILID is
        // "0". The dialog cannot be dismissed. Cancel finishes the activity; confirm opens
        // VerifyRealNameActivity, and on return this check runs again on MyApplication's userInfo,
        // so the dialog repeats until those fields pass.
        if (MyApplication.getApp().userInfo?.name.isNullOrEmpty() || MyApplication.getApp().userInfo?.CUCARDID.isNullOrEmpty() || MyApplication.getApp().userInfo?.UTILID.isNullOrEmpty() || MyApplication.getApp().userInfo?.UTILID == "0") {
            MyDialog(mContext)
                    .setTitle("温馨提示")
                    .setMessage("您的账户还未实名认证，暂时无法提现，是否前往认证？")
                    .setNegativeButton("取消", object : MyDialog.OnDialogListener {
                        override fun onTrigger(myDialog: MyDialog) {
                            finish()
                        }
                    }).setPositiveButton("认证", object : MyDialog.OnDialogListener {
                        override fun onTrigger(myDialog: MyDialog) {
                            openActivity(VerifyRealNameActivity::class.java) { resultCode, data ->
                                verifyInfo()
                            }
                        }
                    }).setCancelable(false)
                    .show()
        }
    }

    /**
     * Shows the bind link when UNIONID is empty and the nickname otherwise. It changes only these
     * two labels; the enabled state set in showInfo is recomputed only on the next showInfo.
     */
    private fun showWechatBindInfo() {
        val unionId = MyApplication.getApp().userInfo?.UNIONID
        if (unionId.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_rtv_integral_conversion_withdraw_wechat_bind).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_rtv_integral_conversion_withdraw_wechat_name).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_rtv_integral_conversion_withdraw_wechat_bind).visibility = View.GONE
            findViewById<TextView>(R.id.tv_rtv_integral_conversion_withdraw_wechat_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_rtv_integral_conversion_withdraw_wechat_name).setText("${MyApplication.getApp().userInfo?.NICKNAME
                    ?: "未知"}")
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_integral_conversion_submit -> {
                clcikSubmit()
            }
            R.id.tv_rtv_integral_conversion_withdraw_wechat_bind -> {
                val intent = Intent(mContext, WxBindActivity::class.java)
                // WxBindActivity gets TYPE_USERID and the user id, or an empty string when none is
                // cached. On return only the binding label is refreshed.
                intent.putExtra("type", WxBindActivity.TYPE_USERID)
                intent.putExtra("user_id", MyApplication.getApp().userInfo?.userId ?: "")
                openActivity(intent) { resultCode, data ->
                    showWechatBindInfo()
                }
            }
            R.id.tv_integral_conversion_withdraw_money_all -> {
                // Fills in the full balance using Double.toString, so 50.0 becomes "50.0". The
                // watcher then sees 50.0, not above 50.0, and stores it as the last accepted text.
                // A null or 0.0 balance clears the field instead.
                if (this.mIntegralConversionIndexBean?.type?.USERMONEY != null && this.mIntegralConversionIndexBean?.type?.USERMONEY != 0.0) {
                    findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).setText((mIntegralConversionIndexBean?.type?.USERMONEY
                            ?: 0).toString())
                    findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).setSelection(findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).text.length)
                } else {
                    findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).setText("")
                }
            }
        }
    }

    /**
     * Only emptiness is checked here; the number is parsed later, in pay.
     */
    private fun clcikSubmit() {
        val price = findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).text

        if (price.isEmpty()) {
            showToast("请输入提现金额")
            return
        }
        // Hands the next step to the presenter, which reports back through toPayPsdActivity or
        // toPayFragment.
        mPresenter.getIsHavePayPwd()
    }


    override fun pay(psd: String) {
        try {
            val price = findViewById<EditText>(R.id.et_integral_conversion_withdraw_money).text.toString().toDouble()

            if (mPresenter != null) {
                // The withdraw item id is the first items entry's ID, or an empty string when
                // there is none.
                mPresenter.verify(this.mIntegralConversionIndexBean?.items?.get(0)?.ID ?: "", price, psd)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("请输入正确的数值")
        }
    }

    /**
     * Last text the watcher accepted, used to restore the field when new input exceeds the limit.
     * While it is null, or when it is above a lower new limit, the field is cleared instead.
     */
    private var mLastInputPrice: String? = null
    override fun payCancle() {
    }

    override fun payFailure() {
    }

    override fun paySuccess() {
    }

    /**
     * Reloads the info after success, so the limit, hint and button state show the remaining
     * balance.
     */
    override fun verifySuccess() {
        MyDialog(mContext)
                .setTitle("恭喜您！")
                .setMessage("提现成功！")
                .setPositiveButton("确定", null)
                .show()
        mPresenter.getInfo()
    }

    override fun toPayPsdActivity() {
        // A plain startActivity with no result callback: returning from the password settings does
        // not resume the withdrawal, and the user must press submit again.
        startActivity(Intent(mContext, PayManagerActivity::class.java))
    }

    override fun toPayFragment() {
        val fragment = PayFragment()
        fragment.mPayListener = this
        fragment.show(supportFragmentManager, TAG)
    }

    /**
     * Shows the server message and opens a new password fragment, so the user can retry with the
     * same amount.
     */
    override fun verifyError(msg: String) {
        showToast(msg)
        toPayFragment()
    }
}
