/*
 * Change-password screen with old, new and confirm password fields and two eye icons that switch
 * masking on and off. The old field has its own flag, mOldPsdIsLook. mNewPsdIsLool drives the new
 * and confirm fields together, so those two always share one display mode. Each tap flips the
 * flag, swaps the icon between ic_psd_look and ic_psd_hint, and changes the transformation method.
 */
package com.gz.goodneighbor.mvp_v.mine.setting.account

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity

class ModifyPsdActivity : MyBaseActivity() {

    /** 未输入密码时默认显示密文  */
    private var mOldPsdIsLook = false
    /**
     * Shared by the new and confirm fields; true means their text is shown in plain form.
     */
    private var mNewPsdIsLool = false

    override fun getLayoutRes(): Int = R.layout.activity_modify_psd

    override fun initData() {

    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "修改登录密码")

        // Only the new and confirm fields are masked here; the old field keeps whatever the layout
        // gives it until its icon is first tapped.
        findViewById<EditText>(R.id.et_modify_new_psd).transformationMethod = (PasswordTransformationMethod.getInstance())
        findViewById<EditText>(R.id.et_modify_affirm_psd).transformationMethod = (PasswordTransformationMethod.getInstance())
    }

    override fun registerListener() {
        // Each icon toggles its own flag, so revealing the old password has no effect on the other
        // two fields.
        findViewById<ImageView>(R.id.iv_modify_old_psd_look).setOnClickListener {
            setOldPsdShowOrHint()
        }

        findViewById<ImageView>(R.id.iv_modify_new_psd_look).setOnClickListener {
            setNewPsdShowOrHint()
        }


    }


    /**
     * 显示或隐藏密码明文框
     */
    private fun setOldPsdShowOrHint() {
        // True means the old password is currently visible, so this tap masks it again. The first
        // tap takes the else branch because the flag starts false.
        if (mOldPsdIsLook) {
            mOldPsdIsLook = false
            findViewById<ImageView>(R.id.iv_modify_old_psd_look).setImageResource(R.drawable.ic_psd_hint)
            findViewById<EditText>(R.id.et_modify_old_psd).transformationMethod = (PasswordTransformationMethod.getInstance())
            // Puts the cursor back at the end after the transformation changes.
            findViewById<EditText>(R.id.et_modify_old_psd).setSelection(findViewById<EditText>(R.id.et_modify_old_psd).text.length)
        } else {
            mOldPsdIsLook = true
            findViewById<ImageView>(R.id.iv_modify_old_psd_look).setImageResource(R.drawable.ic_psd_look)
            findViewById<EditText>(R.id.et_modify_old_psd).transformationMethod = (HideReturnsTransformationMethod.getInstance())
            findViewById<EditText>(R.id.et_modify_old_psd).setSelection(findViewById<EditText>(R.id.et_modify_old_psd).text.length)
        }

    }

    /**显示或隐藏密码明文框  */
    private fun setNewPsdShowOrHint() {
        // Each branch sets both fields, which keeps confirm and new in the same mode.
        if (mNewPsdIsLool) {
            mNewPsdIsLool = false
            findViewById<ImageView>(R.id.iv_modify_new_psd_look).setImageResource(R.drawable.ic_psd_hint)
            findViewById<EditText>(R.id.et_modify_new_psd).transformationMethod = (PasswordTransformationMethod.getInstance())
            findViewById<EditText>(R.id.et_modify_affirm_psd).transformationMethod = (PasswordTransformationMethod.getInstance())
            findViewById<EditText>(R.id.et_modify_new_psd).setSelection(findViewById<EditText>(R.id.et_modify_new_psd).text.length)
            findViewById<EditText>(R.id.et_modify_affirm_psd).setSelection(findViewById<EditText>(R.id.et_modify_affirm_psd).text.length)
        } else {
            mNewPsdIsLool = true
            findViewById<ImageView>(R.id.iv_modify_new_psd_look).setImageResource(R.drawable.ic_psd_look)
            findViewById<EditText>(R.id.et_modify_new_psd).transformationMethod = (HideReturnsTransformationMethod.getInstance())
            findViewById<EditText>(R.id.et_modify_affirm_psd).transformationMethod = (HideReturnsTransformationMethod.getInstance())
            findViewById<EditText>(R.id.et_modify_new_psd).setSelection(findViewById<EditText>(R.id.et_modify_new_psd).text.length)
            findViewById<EditText>(R.id.et_modify_affirm_psd).setSelection(findViewById<EditText>(R.id.et_modify_affirm_psd).text.length)
        }

    }
}
