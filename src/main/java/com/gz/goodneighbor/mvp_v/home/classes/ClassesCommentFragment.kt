/*
 * A bottom-sheet dialog for writing a comment. It restores a draft from mCurrentText and enables
 * the send button only while there is text. Sending hides the keyboard and passes the text to
 * mCommentListener.onSend. On dismiss, the current text goes back through saveText so the caller
 * can keep it as a draft. The caller must set mCurrentText, hint, btnStr and mCommentListener
 * before initWidget runs, because that is the only place they are read.
 */
package com.gz.goodneighbor.mvp_v.home.classes

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseDialogFragment
import com.gz.goodneighbor.utils.LogUtils
import kotlinx.android.synthetic.main.dialog_classes_video_comment.*

class ClassesCommentFragment : BaseDialogFragment() {
    // Draft text that is put into the input when the widget is set up; null becomes an empty
    // field.
    var mCurrentText:String ?=null
    // Receives both the sent text and the text left in the field when the dialog closes; if it is
    // null, both are dropped.
    var mCommentListener:OnCommentListener ?=null
    interface OnCommentListener{
        fun onSend(text:String)
        fun saveText(currentText:String)
    }
    var hint = "优质评论将会被优先展示"
    var btnStr = "发布"
    override fun getMLayoutId(): Int =
        R.layout.dialog_classes_video_comment

    override fun initWidget() {
        super.initWidget()

        ret_classes_video_comment.setHintTextColor(resources.getColor(R.color.colorBlackTextHint))
        ret_classes_video_comment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is disabled only for empty text. The watcher is added before the
                // setText below, so the restored draft can set the button's state too.
                rtv_classes_video_comment_send.isEnabled = s==null || s.isNotEmpty()
            }
        })
        ret_classes_video_comment.setText(mCurrentText?:"")
        ret_classes_video_comment.hint = hint
        rtv_classes_video_comment_send.text = btnStr

        clickViewListener(rtv_classes_video_comment_send, object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideInput(ret_classes_video_comment)
                // The raw field text is passed on without trimming, so text made only of spaces
                // still reaches onSend.
                mCommentListener?.onSend(ret_classes_video_comment.text.toString())
            }
        })


        // Focus the input and open the soft keyboard once the dialog is laid out
        rtv_classes_video_comment_send.postDelayed({
            ret_classes_video_comment.isFocusable = true
            ret_classes_video_comment.isFocusableInTouchMode = true
            ret_classes_video_comment.requestFocus()
            val imm: InputMethodManager? =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(ret_classes_video_comment, 0)
        }, 200)

        setMargin(0)
        setShowBottom(true)
        setOutCancel(true)
        initSoftInputListener()

        dialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                LogUtils.d("dismiss")
                // This runs on every dismiss, including after a send, so saveText also receives
                // text that was already sent.
                mCommentListener?.saveText(ret_classes_video_comment.text.toString())
            }
        })
    }
}
