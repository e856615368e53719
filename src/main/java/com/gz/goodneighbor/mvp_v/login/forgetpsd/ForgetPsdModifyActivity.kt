/*
 * Runs the screen where a user sets a new password for the phone number received in the "mobile"
 * intent extra. Two masked password fields each have an eye icon that switches that field between
 * hidden and visible text. The submit button first checks the length of the first field and then
 * that both fields match, and only then asks the presenter to change the password. When the
 * presenter reports success, the screen opens the login screen with the mobile number and the new
 * password as extras.
 */
package com.gz.goodneighbor.mvp_v.login.forgetpsd

import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.ImageView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_p.contract.login.forgetpsd.ForgetPsdModifyContract
import com.gz.goodneighbor.mvp_p.presenter.login.forgetpsd.ForgetPsdModifyPresenter
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity
import com.gz.goodneighbor.widget.edittext.MyEditText

class ForgetPsdModifyActivity : BaseInjectActivity<ForgetPsdModifyPresenter>(), ForgetPsdModifyContract.View {

    /**
     * Read from the "mobile" extra in initDatas and null if that extra is missing; every use
     * replaces null with an empty string.
     */
    private var mMobile: String? = null//手机号

    /**
     * False means the field is masked, which matches the password input type that initWidget gives
     * both fields.
     */
    private var isPassword1ShowPassword: Boolean = false//是否显示密码
    private var isPassword2ShowPassword: Boolean = false//是否显示密码


    override fun initPresenter() {
        super.initPresenter()

        // Relies on mPresenter already being set, so injection has to happen before this call.
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()

        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()

        setPageTitle("")

        // Passing this activity as the listener sends both eye icons and the submit button to
        // onClick below.
        clickViewListener(findViewById(R.id.iv_forget_psd_modify_look_psd1), this)
        clickViewListener(findViewById(R.id.iv_forget_psd_modify_look_psd2), this)

        clickViewListener(findViewById(R.id.btn_forget_psd_modify_forget_psd_modify), this)

        //设置输入类型
        findViewById<MyEditText>(R.id.et_forget_psd_modify_password1).getEditText().setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        // Both fields start masked, which is why both visibility flags start as false.
        findViewById<MyEditText>(R.id.et_forget_psd_modify_password2).getEditText().setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

    }

    override fun initDatas() {
        super.initDatas()

        mMobile = intent.getStringExtra("mobile")

    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_forget_psd_modify
    }

    /**
     * The password sent to the login screen is read again from the first field when success
     * arrives, not saved when the form was submitted.
     */
    override fun modifySuccess() {
        showToast("修改成功")
        var intent = Intent(mContext, UserLoginActivity::class.java)
        intent.putExtra("mobile", mMobile ?: "")
        intent.putExtra("password", findViewById<MyEditText>(R.id.et_forget_psd_modify_password1).getText().toString())
        startActivity(intent)
    }

    override fun modifyError() {
    }

    override fun onClick(v: View?) {
        // The base class handles the click first, then the branch below matches the view id; a
        // null view matches no branch.
        super.onClick(v)
        when (v?.id) {
            R.id.btn_forget_psd_modify_forget_psd_modify -> {//忘记密码修改
                // The checks run in order, so "abc" against "abd" shows only the length message
                // and never reaches the match check.
                if (affirmPsdLength()) {
                    if (affirmPsd()) {
                        mPresenter.modifyPassword(mMobile ?: "", findViewById<MyEditText>(R.id.et_forget_psd_modify_password1).getText().toString())
                    }
                }
            }
            R.id.iv_forget_psd_modify_look_psd1 -> {//查看密码
                // Each press flips the flag, swaps the icon and replaces the field's input type,
                // so the three always change together.
                if (isPassword1ShowPassword) {//显示密码
                    isPassword1ShowPassword = false
                    //隐藏密码状态
                    findViewById<ImageView>(R.id.iv_forget_psd_modify_look_psd1).setImageResource(R.drawable.login_input_biyan)
                    //设置输入类型
                    findViewById<MyEditText>(R.id.et_forget_psd_modify_password1).getEditText().setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

                } else {//隐藏密码
                    isPassword1ShowPassword = true
                    //显示密码状态
                    findViewById<ImageView>(R.id.iv_forget_psd_modify_look_psd1).setImageResource(R.drawable.login_input_zhengyan)
                    //设置输入类型
                    findViewById<MyEditText>(R.id.et_forget_psd_modify_password1).getEditText().setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                }

            }

            // Works the same way as the first toggle, but on the second field with its own flag.
            R.id.iv_forget_psd_modify_look_psd2 -> {//查看密码
                if (isPassword2ShowPassword) {//显示密码
                    isPassword2ShowPassword = false
                    //隐藏密码状态
                    findViewById<ImageView>(R.id.iv_forget_psd_modify_look_psd2).setImageResource(R.drawable.login_input_biyan)
                    //设置输入类型
                    findViewById<MyEditText>(R.id.et_forget_psd_modify_password2).getEditText().setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                } else {//隐藏密码
                    isPassword2ShowPassword = true
                    //显示密码状态
                    findViewById<ImageView>(R.id.iv_forget_psd_modify_look_psd2).setImageResource(R.drawable.login_input_zhengyan)
                    //设置输入类型
                    findViewById<MyEditText>(R.id.et_forget_psd_modify_password2).getEditText().setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                }
            }


        }
    }


    //验证密码长度
    private fun affirmPsdLength(): Boolean {
        // The range is inclusive, so 5 characters fail while 6 and 16 pass; the second field needs
        // no length check because it must equal the first.
        if (findViewById<MyEditText>(R.id.et_forget_psd_modify_password1).getText().run { length in 6..16 }) {
            return true
        } else {
            showToast("密码长度不正确")
            return false
        }
    }

    //验证密码是否一致
    private fun affirmPsd(): Boolean {
        // Compares the exact text of both fields, with no trimming, so a trailing space makes them
        // different.
        if (findViewById<MyEditText>(R.id.et_forget_psd_modify_password1).getText().toString() == findViewById<MyEditText>(R.id.et_forget_psd_modify_password2).getText().toString()) {
            return true
        } else {
            showToast("两次输入的密码不一样")
            return false
        }
    }


}
