/*
 * Builds a dialog from one inflated layout. The constructor inflates the layout and looks up its
 * title, message, hint, icon, button and content views. Each setter reveals the matching view,
 * fills it and returns the same instance, so calls can be chained. Dismiss, cancel and cancelable
 * settings go to the AlertDialog builder, so they must be set before the first show. show creates
 * the AlertDialog from the builder and root view once, sizes the visible buttons by how many there
 * are and displays it; button clicks run the caller's listener and then dismiss.
 */
package com.gz.goodneighbor.widget.dialog

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.service.imageloader.MyImageLoader

/**
 * desc   : 自定义的dialog【与原生一致】
 */
class MyDialog(context: Context) {
    lateinit var mContext: Context

    /**
     * Stays null until the first show creates it, and is reused after that, so dismiss before show
     * does nothing.
     */
    var dialog: AlertDialog? = null

    /**
     * Holds listener and cancelable settings, which only take effect if set before the first show,
     * because create runs once.
     */
    lateinit var dialogBuilder: AlertDialog.Builder

    var mRoot: View? = null
    var mTitleView: ConstraintLayout? = null
    var mTvTitle: TextView? = null
    var mTvMainMessage: TextView? = null
    var mTvHintMEssage: TextView? = null
    var mBtnOk: Button? = null
    var mBtnCancel: Button? = null
    var mBtnNeutral: Button? = null
    var mIvIc: ImageView? = null
    var mClNativeView: ConstraintLayout? = null
    var mClCustomView: ConstraintLayout? = null
    var mClOperation: ConstraintLayout? = null

    init {
        mContext = context

        dialogBuilder = AlertDialog.Builder(context)

        // Inflated without a parent; the AlertDialog hosts this root through setView in show.
        mRoot = LayoutInflater.from(context).inflate(R.layout.dialog_my_dialog, null, false)

        mTitleView = mRoot?.findViewById(R.id.cl_dialog_title)
        mTvTitle = mRoot?.findViewById(R.id.tv_dialog_title)
        mTvMainMessage = mRoot?.findViewById(R.id.tv_dialog_main_message)
        mTvHintMEssage = mRoot?.findViewById(R.id.tv_dialog_hint_message)
        mBtnOk = mRoot?.findViewById(R.id.btn_dialog_ok)
        mBtnCancel = mRoot?.findViewById(R.id.btn_dialog_cancel)
        mBtnNeutral = mRoot?.findViewById(R.id.btn_dialog_neutrality)
        mIvIc = mRoot?.findViewById(R.id.iv_dialog_ic)
        mClNativeView = mRoot?.findViewById(R.id.cl_dialog_native_content)
        mClCustomView = mRoot?.findViewById(R.id.cl_dialog_custom_content)
        mClOperation = mRoot?.findViewById(R.id.cl_dialog_operation)
    }

    /**
     * 标题
     */
    fun setTitle(title: String): MyDialog {
        mTitleView?.visibility = View.VISIBLE
        mTvTitle?.text = title
        return this
    }


    /**
     * 中间的主要文字提示
     */
    fun setMessage(message: String, gravity: Int = Gravity.CENTER): MyDialog {
        // A call with only a message resolves to the one-argument overload below and gets
        // CENTER_HORIZONTAL, so the CENTER default here is reached only by passing gravity
        // explicitly.
        mTvMainMessage?.visibility = View.VISIBLE
        mTvMainMessage?.text = message
        mTvMainMessage?.gravity = gravity
        return this
    }

    /**
     * 中间的主要文字提示（水平居中）
     */
    fun setMessage(message: String): MyDialog {
        mTvMainMessage?.visibility = View.VISIBLE
        mTvMainMessage?.text = message
        mTvMainMessage?.gravity = Gravity.CENTER_HORIZONTAL
        return this
    }

    /**
     * 提示文本框
     */
    fun setHint(hint: String): MyDialog {
        mTvHintMEssage?.visibility = View.VISIBLE
        mTvHintMEssage?.text = hint
        return this
    }

    /**
     * 设置小图标
     */
    fun seIcon(any: Any): MyDialog {
        mIvIc?.visibility = View.VISIBLE
        // The any argument is handed to MyImageLoader unchanged as the image source, with the icon
        // view as the target.
        MyImageLoader.load(mContext, any, mIvIc!!)
        return this
    }


    /**
     * 确定按钮
     */
    fun setPositiveButton(text: String, onClickListener: OnDialogListener? = null, autoDismiss: Boolean = true): MyDialog {
        mBtnOk?.visibility = View.VISIBLE
        mBtnOk?.text = text
        // With no listener the click only dismisses; with one, the listener runs first and dismiss
        // follows only when autoDismiss is true, so passing false keeps the dialog open after the
        // click.
        mBtnOk?.setOnClickListener {
            when (onClickListener) {
                null -> dismiss()
                else -> {
                    onClickListener.onTrigger(this)
                    if (autoDismiss) dismiss()
                }
            }
        }
        return this
    }

    /**
     * 设置自定义的view【替换原有的文字提示】
     */
    fun setView(view: View, isShowOperation: Boolean = true): MyDialog {
        if (isShowOperation)
            mClOperation?.visibility = View.VISIBLE
        else
            mClOperation?.visibility = View.GONE
        mClNativeView?.visibility = View.GONE
        mClCustomView?.visibility = View.VISIBLE
        // LayoutParams(-1, -1) is MATCH_PARENT in both directions; a second setView call adds
        // another child instead of replacing the first.
        mClCustomView?.addView(view, ViewGroup.LayoutParams(-1, -1))
        return this
    }


    /**
     * 取消按钮
     */
    fun setNegativeButton(text: String, onClickListener: OnDialogListener?, autoDismiss: Boolean = true): MyDialog {
        mBtnCancel?.visibility = View.VISIBLE
        mBtnCancel?.text = text
        // Unlike setPositiveButton, the listener has no default and must be passed, though it may
        // be null, which still dismisses on click.
        mBtnCancel?.setOnClickListener {
            when (onClickListener) {
                null -> dismiss()
                else -> {
                    onClickListener.onTrigger(this)
                    if (autoDismiss) dismiss()
                }
            }
        }
        return this
    }

    /**
     * 中立按钮
     */
    fun setNeutralButton(text: String, onClickListener: OnDialogListener?, autoDismiss: Boolean = true): MyDialog {
        mBtnNeutral?.visibility = View.VISIBLE
        mBtnNeutral?.text = text
        mBtnNeutral?.setOnClickListener {
            when (onClickListener) {
                null -> dismiss()
                else -> {
                    onClickListener.onTrigger(this)
                    if (autoDismiss) dismiss()
                }
            }
        }
        return this
    }

    fun setOnDismissListener(listener: OnDialogListener): MyDialog {
        // Wraps the platform callback so the listener receives this MyDialog rather than the
        // DialogInterface.
        dialogBuilder.setOnDismissListener {
            listener.onTrigger(this)
        }
        return this
    }

    fun setOnCancelListener(listener: OnDialogListener): MyDialog {
        dialogBuilder.setOnCancelListener {
            listener.onTrigger(this)
        }
        return this
    }


    fun setCancelable(cancelable: Boolean): MyDialog {
        // Has an effect only if called before the first show builds the dialog.
        dialogBuilder.setCancelable(cancelable)
        return this
    }

    fun show(): MyDialog {
        if (dialog == null) {
            // Runs only on the first show; later calls redisplay the same dialog, so builder
            // settings changed afterwards are not applied.
            dialog = dialogBuilder.setView(mRoot).create()
        }

        //通过控制minwidth来控制单个按钮、两个按钮和三个按钮的样式的一致
        var size = 0
        // Example: ok and cancel visible gives size 2, so all three buttons, hidden ones included,
        // get a 110dp minimum width; with no visible buttons the widths stay unchanged.
        if (mBtnOk?.visibility == View.VISIBLE) size++
        if (mBtnCancel?.visibility == View.VISIBLE) size++
        if (mBtnNeutral?.visibility == View.VISIBLE) size++
        if (size==3){
            mBtnOk?.minWidth = 0
            mBtnCancel?.minWidth = 0
            mBtnNeutral?.minWidth = 0
        }
        if (size==2){
            mBtnOk?.minWidth = SizeUtils.dp2px(110F)
            mBtnCancel?.minWidth = SizeUtils.dp2px(110F)
            mBtnNeutral?.minWidth = SizeUtils.dp2px(110F)

        }
        if (size==1){
            mBtnOk?.minWidth = SizeUtils.dp2px(200F)
            mBtnCancel?.minWidth = SizeUtils.dp2px(200F)
            mBtnNeutral?.minWidth = SizeUtils.dp2px(200F)
        }

        // Non-null here because the block above creates the dialog when it is missing.
        dialog!!.show()

        return this
    }


    fun dismiss() {
        // The isShowing check makes dismiss a no-op before show or after a previous dismiss.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }


    /**
     * Used for button clicks and the dismiss and cancel callbacks, and always receives this
     * MyDialog; being a fun interface, it accepts a Kotlin lambda.
     */
    fun interface OnDialogListener {
        fun onTrigger(myDialog: MyDialog)
    }

}
