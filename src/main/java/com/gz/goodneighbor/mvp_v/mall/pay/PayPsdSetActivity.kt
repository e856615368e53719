/*
 * Runs a payment-password screen in one of three modes, read from the "type" extra, which picks
 * the toolbar title, the tip text, how each text change is handled and what the submit button
 * does. In set mode, reaching six characters saves the entry and opens this same activity in
 * confirm mode, passing the entry as "first_input_psd". Confirm mode checks the second entry
 * against it and posts it to the server, while verify mode posts the typed password for checking.
 * A handled response sets RESULT_OK and finishes. A set-mode screen also finishes with RESULT_OK
 * when its confirm child returns RESULT_OK, so the whole chain closes back to the caller.
 */
package com.gz.goodneighbor.mvp_v.mall.pay

import android.content.Intent
import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.CustomToastUtil
import com.gz.goodneighbor.widget.keyboard.BaseKeyboard
import com.gz.goodneighbor.widget.keyboard.KeyboardManager
import com.gz.goodneighbor.widget.keyboard.NumberKeyboard
import com.gz.goodneighbor.widget.keyboard.edit.PasswordEdittext

class PayPsdSetActivity : MyBaseActivity() {

    /**
     * Mode values are sent through the "type" extra and compared with mType; they are plain vars,
     * so reassigning one changes how every later screen reads its mode.
     */
    companion object {
        var TYPE_SET_PSD = 1//设置支付密码
        var TYPE_AFFIRM_PSD = 2//确认支付密码
        var TYPE_VERIFY_PSD = 3//验证支付密码
    }

    private lateinit var numberKeyboard: NumberKeyboard
    private var keyboardManagerNumber: KeyboardManager? = null
    /**
     * initView overwrites this default from the intent. A value matching no mode gets only the
     * fallback title, and both the text watcher and the submit button then do nothing.
     */
    private var mType = TYPE_SET_PSD
    /**
     * In confirm mode this comes from the intent extra and is null when the extra is missing. In
     * set mode startAffirmPsdActivity fills it just before launching the confirm screen.
     */
    private var mFirstInputPsd: String? = null
    private var mAFFIRMInputPsd: String? = null
    /**
     * Request code for the confirm screen; onActivityResult checks it before closing this screen.
     */
    val TO_ACTIVITY_AFFIRM_PSD = 1

    override fun getLayoutRes(): Int {
        return R.layout.activity_set_pay_psd
    }

    override fun initView() {
        // Read before initTitleForType, because the title and tip depend on the mode.
        mType = intent.getIntExtra("type", TYPE_SET_PSD)
        mFirstInputPsd = intent.getStringExtra("first_input_psd")

        initTitleForType()

        val btn_sure = findViewById<Button>(R.id.btn_set_pay_psd_submit)
        // Starts disabled; only the mode-specific text handlers enable it once six or more
        // characters are typed.
        btn_sure.isEnabled = false
        //number keyboard
        keyboardManagerNumber = KeyboardManager(this)
        // numberKeyboard is lateinit, so it must be built here before bindToEditor reads it, or
        // access throws UninitializedPropertyAccessException.
        initNumberKeyboard()
        keyboardManagerNumber?.bindToEditor(findViewById<PasswordEdittext>(R.id.pet_set_pay_psd), numberKeyboard)

    }

    private fun initTitleForType() {
        if (mType == TYPE_SET_PSD) {
            //设置支付密码
            initToolbar(TOOLBAR_TYPE_NATIVE, true, "设置支付密码")
            val tv_set_pay_psd_tip = findViewById<TextView>(R.id.tv_set_pay_psd_tip)
            tv_set_pay_psd_tip.text = resources.getString(R.string.set_pay_psd_tip)
        } else if (mType == TYPE_AFFIRM_PSD) {
            //确认支付密码
            initToolbar(TOOLBAR_TYPE_NATIVE, true, "确认支付密码")
            val tv_set_pay_psd_tip = findViewById<TextView>(R.id.tv_set_pay_psd_tip)
            tv_set_pay_psd_tip.text = resources.getString(R.string.set_affirm_pay_psd_tip)

        } else if (mType == TYPE_VERIFY_PSD) {
            //验证支付密码
            initToolbar(TOOLBAR_TYPE_NATIVE, true, "验证支付密码")
            val tv_set_pay_psd_tip = findViewById<TextView>(R.id.tv_set_pay_psd_tip)
            tv_set_pay_psd_tip.text = resources.getString(R.string.set_verify_pay_psd_tip)
        } else {
            initToolbar(TOOLBAR_TYPE_NATIVE, true, "设置支付密码")
        }
    }

    override fun initData() {
        findViewById<PasswordEdittext>(R.id.pet_set_pay_psd).requestFocus()
    }

    override fun registerListener() {
        findViewById<PasswordEdittext>(R.id.pet_set_pay_psd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Every edit, including a programmatic setText, is routed to the handler for the
            // current mode.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (mType == TYPE_SET_PSD) {
                    monitorEditForSetPsd(text)
                } else if (mType == TYPE_AFFIRM_PSD) {
                    monitorEditForAffirmPsd(text)
                } else if (mType == TYPE_VERIFY_PSD) {
                    monitorEditForVerifyPsd(text)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        // In set mode the button relaunches the confirm screen with the current text, the same as
        // typing the sixth character does.
        findViewById<Button>(R.id.btn_set_pay_psd_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mType == TYPE_SET_PSD) {
                    startAffirmPsdActivity()
                } else if (mType == TYPE_AFFIRM_PSD) {
                    affirmPsd()
                } else if (mType == TYPE_VERIFY_PSD) {
                    verifyPayPsd(findViewById<PasswordEdittext>(R.id.pet_set_pay_psd).text.toString())
                }
            }
        })
    }


    /**
     * Submits only when the text equals the first entry; otherwise nothing happens. If
     * mFirstInputPsd is null it never equals the non-null text, so no request is sent. The !!
     * holds because the value was assigned just above.
     */
    private fun affirmPsd() {
        mAFFIRMInputPsd = findViewById<PasswordEdittext>(R.id.pet_set_pay_psd).text.toString()
        //比较密码是否一致
        if (mFirstInputPsd == mAFFIRMInputPsd) {
            //密码一致，调接口设置支付密码
            setPayPsd(mAFFIRMInputPsd!!)
        }
    }

    /**
     * The button is enabled at six or more characters, e.g. 5 keeps it disabled and 6 enables it;
     * isEnabled is written only when it changes.
     */
    private fun monitorEditForVerifyPsd(text: CharSequence) {
        var btnEnable = false
        if (text.length >= 6) {
            btnEnable = true
        }
        if (btnEnable != findViewById<Button>(R.id.btn_set_pay_psd_submit).isEnabled) {
            findViewById<Button>(R.id.btn_set_pay_psd_submit).isEnabled = btnEnable
        }
    }

    /**
     * Example: with a first entry of "123456", typing "123455" reaches length 6, differs, shows
     * the toast, clears the field and disables the button. The setText("") call re-enters this
     * method with length 0, which takes the else branch and keeps the button disabled.
     */
    private fun monitorEditForAffirmPsd(text: CharSequence) {
        if (text.length >= 6) {
            //判断两次密码是否输入一致
            mAFFIRMInputPsd = text.toString()
            if (mAFFIRMInputPsd == mFirstInputPsd) {
                if (!findViewById<Button>(R.id.btn_set_pay_psd_submit).isEnabled) {
                    findViewById<Button>(R.id.btn_set_pay_psd_submit).isEnabled = true
                }
            } else {
                CustomToastUtil.showErrorCustomToast("密码不一致，请重新输入")
                findViewById<PasswordEdittext>(R.id.pet_set_pay_psd).setText("")
                if (findViewById<Button>(R.id.btn_set_pay_psd_submit).isEnabled) {
                    findViewById<Button>(R.id.btn_set_pay_psd_submit).isEnabled = false
                }
            }

        } else {
            if (findViewById<Button>(R.id.btn_set_pay_psd_submit).isEnabled) {
                findViewById<Button>(R.id.btn_set_pay_psd_submit).isEnabled = false
            }
        }
    }

    /**
     * Set mode needs no button press. Each change that leaves six or more characters calls
     * startAffirmPsdActivity, so a later edit at that length launches the confirm screen again.
     */
    private fun monitorEditForSetPsd(text: CharSequence) {
        var btnEnable = false
        if (text.length >= 6) {
            btnEnable = true
        }
        if (btnEnable != findViewById<Button>(R.id.btn_set_pay_psd_submit).isEnabled) {
            findViewById<Button>(R.id.btn_set_pay_psd_submit).isEnabled = btnEnable
        }
        if (btnEnable) {
            startAffirmPsdActivity()
        }
    }

    /**
     * Stores the current text as the first entry and starts a new confirm-mode instance that
     * carries it. The request code lets onActivityResult close this screen when confirmation
     * succeeds.
     */
    private fun startAffirmPsdActivity() {
        mFirstInputPsd = findViewById<PasswordEdittext>(R.id.pet_set_pay_psd).text.toString()
        val intent = Intent(context, PayPsdSetActivity::class.java)
        intent.putExtra("type", TYPE_AFFIRM_PSD)
        intent.putExtra("first_input_psd", mFirstInputPsd)
        startActivityForResult(intent, TO_ACTIVITY_AFFIRM_PSD)
    }

    private fun initNumberKeyboard() {
        // The style picks key backgrounds in order: the key's own iconPreview first, then the
        // drawables for the keycode_no and keycode_backspace codes, and the number background for
        // all other keys.
        numberKeyboard = NumberKeyboard(context, R.xml.pay_keyboard)
        numberKeyboard.setKeyStyle(object : BaseKeyboard.KeyStyle {
            override fun getKeyBackound(key: Keyboard.Key): Drawable? {
                return if (key.iconPreview != null) {
                    key.iconPreview
                } else if (key.codes[0] == context.resources.getInteger(R.integer.keycode_no)) {
                    ContextCompat.getDrawable(context, R.drawable.key_del_un_pressed)
                } else if (key.codes[0] == context.resources.getInteger(R.integer.keycode_backspace)) {
                    ContextCompat.getDrawable(context, R.drawable.key_del_bg)
                } else {//普通key
                    ContextCompat.getDrawable(context, R.drawable.key_number_bg)
                }
            }

            override fun getKeyTextSize(key: Keyboard.Key): Float? {
                // Every key uses the same size: 24sp converted to pixels for the current display.
                return SizeUtils.sp2px(24F).toFloat()
            }

            override fun getKeyTextColor(key: Keyboard.Key): Int? {
                return resources.getColor(R.color.colorBlackAlpha54)
            }

            override fun getKeyLabel(key: Keyboard.Key): CharSequence? {
                return null
            }
        })
    }

    /**
     * Posts payPwd and userId under tag 166, which requestSuccess handles. The !! throws
     * NullPointerException when no userInfo is set.
     */
    fun verifyPayPsd(psd: String) {
        val jsonMap = HashMap<String, Any>()
        jsonMap["payPwd"] = psd
        jsonMap["userId"] = MyApplication.getApp().userInfo!!.userId
        VolleyManager.sendVolleyPost(TAG, context, this,
                166, "user/UpdateUserPayPwdByPwd", jsonMap)
    }

    /**
     * Posts under tag 167. mobile falls back to "" when userInfo or its mobile is null, but userId
     * uses !! and throws when userInfo is null.
     */
    fun setPayPsd(psd: String) {
        val jsonMap = HashMap<String, Any>()
        jsonMap["payPwd"] = psd
        jsonMap["mobile"] = MyApplication.getApp().userInfo?.mobile ?: ""
        jsonMap["userId"] = MyApplication.getApp().userInfo!!.userId
        VolleyManager.sendVolleyPost(TAG, context, this,
                167, "user/UpdateUserPayPwd", jsonMap)
    }

    @Throws(Exception::class)
    override fun requestSuccess(requestTag: Int) {
        super.requestSuccess(requestTag)
        // Only tags 166 and 167 are acted on here; any other tag gets only the base class
        // handling.
        when (requestTag) {
            166 -> {//验证支付密码
                showToast("验证成功")
                setResult(RESULT_OK)
                finish()
            }
            167 -> {//设置支付密码
                CustomToastUtil.showSuccessCustomToast("设置成功")
                setResult(RESULT_OK)
                finish()

            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The confirm child returns RESULT_OK only after a handled set request. This screen passes
        // that result on and finishes, and a cancelled child leaves it open for another try.
        if (requestCode == TO_ACTIVITY_AFFIRM_PSD && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
