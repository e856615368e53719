/*
 * Builds a bottom-sheet dialog that holds a payment password field above a custom number keyboard,
 * with everything wired in the constructor so callers only call showPayDialog. init inflates
 * fragment_pay, finds the keyboard view and field, and sets the view as the dialog content. It
 * then styles the keyboard, binds it to the field and sizes the sheet.
 */
package com.gz.goodneighbor.mvp_v.mall.pay

import android.content.Context
import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.widget.keyboard.BaseKeyboard
import com.gz.goodneighbor.widget.keyboard.NumberKeyboard
import com.gz.goodneighbor.widget.keyboard.edit.PasswordPayEditText

class PayUtil(context: Context) {

    val RES = R.layout.fragment_pay
    var mBoardView: KeyboardView? = null
    var mPet: PasswordPayEditText? = null
    var mDialog: BottomSheetDialog? = null

    /**
     * setContentView must come before initDialog, which reads the parent view the dialog gives the
     * inflated root.
     */
    init {
        var view = LayoutInflater.from(context).inflate(RES, null)
        mBoardView = view.findViewById(R.id.keyboard_view_pay_psd)
        mPet = view.findViewById(R.id.pet_pay_psd)
        mDialog = BottomSheetDialog(context)
        mDialog?.setContentView(view)
        initView(context, mPet)
        initDialog(view)
    }

    fun showPayDialog(){
        mDialog?.show()
    }


    /**
     * Keys use the same background, size and colour rules as the payment-password activity, but
     * with the pay_keyboard1 layout. The keyboard gets the field and serves as the view's action
     * listener, so key presses edit the field; key previews are turned off.
     */
    private fun initView(context: Context, mPet: EditText?) {
        var keyboard = NumberKeyboard(context,R.xml.pay_keyboard1)
        keyboard.setKeyStyle(object : BaseKeyboard.KeyStyle{
            override fun getKeyBackound(key: Keyboard.Key): Drawable? {
                if(key.iconPreview != null){
                    return key.iconPreview
                }else if (key.codes[0] == context.resources.getInteger(R.integer.keycode_no)){
                    return ContextCompat.getDrawable(context, R.drawable.key_del_un_pressed)
                }else if(key.codes[0] == context.resources.getInteger(R.integer.keycode_backspace)){
                    return ContextCompat.getDrawable(context, R.drawable.key_del_bg)
                }else{//普通key
                    return ContextCompat.getDrawable(context, R.drawable.key_number_bg)
                }
            }

            override fun getKeyTextSize(key: Keyboard.Key): Float? {
                return SizeUtils.sp2px(24F).toFloat()
            }

            override fun getKeyTextColor(key: Keyboard.Key): Int? {
                return context.resources.getColor(R.color.colorBlackAlpha54)
            }

            override fun getKeyLabel(key: Keyboard.Key): CharSequence? {
                return null
            }
        })

        keyboard.setEditText(mPet)
        mBoardView?.setKeyboard(keyboard)
        mBoardView?.isEnabled = true
        mBoardView?.setPreviewEnabled(false)
        mBoardView?.setOnKeyboardActionListener(keyboard)
    }
    /**
     * The parent is the dialog's container for the content view. measure(0, 0) measures with
     * unspecified specs, and that height becomes the peek height, so the collapsed sheet shows the
     * full content. The gravity change pins the sheet to the top, centred.
     */
    private fun initDialog(root: View) {
        val parent = root.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        root.measure(0, 0)
        behavior.peekHeight = root.measuredHeight
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        parent.layoutParams = params
    }


}
