/*
 * Shows a bottom-sheet payment password prompt. A custom numeric keyboard types into a password
 * field, and as soon as the field holds six characters the text goes to mPayListener.pay and the
 * sheet closes. The close button reports payCancle. The forget link opens ForgetPayPsdActivity
 * with the user's mobile number. mListenerUsed is shared by the close handler, the text watcher
 * and onDismiss, so that cancel is reported on dismissal only when no callback has been sent yet.
 */
package com.gz.goodneighbor.mvp_v.mall.pay

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mine.setting.pay.ForgetPayPsdActivity
import com.gz.goodneighbor.mvp_v.oldBase.BaseBottomSheetFragment
import com.gz.goodneighbor.widget.keyboard.BaseKeyboard
import com.gz.goodneighbor.widget.keyboard.KeyboardManager
import com.gz.goodneighbor.widget.keyboard.NumberKeyboard
import com.gz.goodneighbor.widget.keyboard.edit.PasswordPayEditText

class PayFragment : BaseBottomSheetFragment() {

    var mPet: PasswordPayEditText? = null

    var mBoardView: KeyboardView? = null

    /**
     * Set to true once close or pay has notified the listener, so onDismiss does not also send
     * payCancle.
     */
    var mListenerUsed = false

    override var mIsCanScroll: Boolean = false

    companion object {
        val TYPE_SUCCESS = 1  //支付成功
        val TYPE_FAILURE = 2  //支付失败
        val TYPE_CANCEL = 3   //支付取消
    }

    /**
     * 支付回调监听事件
     */
    interface PayListener {

        /**
         * 支付
         */
        fun pay(psd: String)

        /**
         * 支付成功
         */
        fun paySuccess()

        /**
         * 支付失败
         */
        fun payFailure()

        /**
         * 支付取消
         */
        fun payCancle()
    }

    /**
     * Every callback is called with a safe call, so while this is null the sheet still works but
     * notifies nobody.
     */
    var mPayListener: PayListener? = null

    override fun getLayoutRes(): Int = R.layout.fragment_pay

    override fun initVariate() {
        // Both lookups give null if mRootView is null, and the safe calls on mBoardView in
        // initView then do nothing.
        mBoardView = mRootView?.findViewById(R.id.keyboard_view_pay_psd)
        mPet = mRootView?.findViewById(R.id.pet_pay_psd)
        mStyle = BaseBottomSheetFragment.TYPE_EXPAND
    }

    override fun initData() {
    }

    override fun initView() {
        // The key layout comes from pay_keyboard1, and keyStyle below sets each key's look.
        val numberKeyboard = NumberKeyboard(context, R.xml.pay_keyboard1)
        numberKeyboard.keyStyle = object : BaseKeyboard.KeyStyle {
            override fun getKeyLabel(key: Keyboard.Key): CharSequence? {
                return null
            }

            override fun getKeyTextColor(key: Keyboard.Key): Int? {
                return context?.resources?.getColor(R.color.colorBlackAlpha54)
            }

            override fun getKeyTextSize(key: Keyboard.Key): Float? {
                return SizeUtils.sp2px(24f).toFloat()
            }

            override fun getKeyBackound(key: Keyboard.Key): Drawable? {
                // A key's iconPreview, when present, is used as its background. Otherwise the
                // first key code picks one: keycode_no gets the unpressed delete drawable,
                // keycode_backspace gets the delete background, and any other key gets the number
                // background. The non-null assertions on context throw if the fragment is
                // detached.
                if (key.iconPreview != null)
                    return key.iconPreview
                return if (key.codes[0] == mContext?.resources?.getInteger(R.integer.keycode_no)) {
                    ContextCompat.getDrawable(context!!, R.drawable.key_del_un_pressed)
                } else if (key.codes[0] == context?.resources?.getInteger(R.integer.keycode_backspace)) {
                    ContextCompat.getDrawable(mContext!!, R.drawable.key_del_bg)
                } else {
                    ContextCompat.getDrawable(context!!, R.drawable.key_number_bg)
                }

            }
        }

        // The system soft keyboard is hidden for the field, so only the custom keyboard enters
        // text.
        KeyboardManager.hideSystemSoftKeyboard(mPet)
        numberKeyboard.setEditText(mPet)
        mBoardView?.keyboard = numberKeyboard
        mBoardView?.isEnabled = true
        mBoardView?.isPreviewEnabled = false
        // numberKeyboard is both the layout and the action listener, so key presses reach it and
        // it writes into mPet, which was bound by setEditText.
        mBoardView?.setOnKeyboardActionListener(numberKeyboard)
    }

    override fun registerListener() {

        /**
         * 关闭按钮
         */
        view!!.findViewById<ImageView>(R.id.iv_pay_close)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The flag is set before dismiss so that onDismiss does not report a
                        // second cancel.
                        mListenerUsed = true
                        mPayListener?.payCancle()
                        dismiss()
                    }
                })


        /**
         * 忘记支付密码按钮
         */
        view!!.findViewById<TextView>(R.id.tv_pay_forget)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var intent = Intent(context, ForgetPayPsdActivity::class.java)
                        // If userInfo or its mobile is null, the extra is put as null.
                        intent.putExtra("phone", MyApplication.getApp().userInfo?.mobile)
                        startActivity(intent)
                    }
                })

        view!!.findViewById<PasswordPayEditText>(R.id.pet_pay_psd)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // This fires when the length reaches exactly six. For example, typing the
                        // sixth digit calls pay with all six characters. Setting the flag before
                        // dismiss keeps onDismiss from also calling payCancle.
                        if (s.length == 6) {
                            mPayListener?.pay(s.toString())
                            mListenerUsed = true
                            dismiss()
                        }
                    }
                })
    }


    override fun onDismiss(dialog: DialogInterface?) {
        // This handles any dismissal not preceded by the close button or a completed password, and
        // reports it once as a cancel.
        if (!mListenerUsed) {
            mListenerUsed = true
            mPayListener?.payCancle()
        }
        super.onDismiss(dialog)
    }
}
