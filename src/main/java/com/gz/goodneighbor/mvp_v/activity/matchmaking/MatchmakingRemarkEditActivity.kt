/*
 * Edits a remark string received in the "remark" extra. Submitting returns the edited text under
 * the same key with RESULT_OK and closes. Back with unsaved changes asks for confirmation first. A
 * touch listener lets the EditText scroll its own text inside the enclosing nsv scroll view.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.widget.dialog.MyDialog
import kotlinx.android.synthetic.main.activity_matchmaking_remark_edit.*

/**
 * 备注编辑
 */
class MatchmakingRemarkEditActivity : BaseActivity(), View.OnTouchListener {
    override fun initVariables() {
        super.initVariables()
        mRemark = intent.getStringExtra("remark")
    }

    var mRemark: String? = null
    override fun initWidget() {
        super.initWidget()
        setPageTitle("客户信息备注")
        et_mre.setText(mRemark ?: "")
        // Only the submit view is registered, so onClick treats any click it receives as a submit.
        clickViewListener(rtv_mre_submit, this)
        et_mre.setOnTouchListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        //提交
        val intent = Intent()
        intent.putExtra("remark", et_mre.text.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        // The current text is compared with the original, with a null original counted as empty.
        // When they match, the normal back action runs and no result is set.
        if (et_mre.text.toString() != (mRemark ?: "")) {
            val dialog = MyDialog(mContext)
            dialog.setTitle("确定退出吗？")
                    .setMessage("退出后将不保存任何内容。")
                    .setPositiveButton("退出", object : MyDialog.OnDialogListener {
                        override fun onTrigger(myDialog: MyDialog) {
                            // Finishes without setResult, so the edited text is discarded and the
                            // caller gets no remark back.
                            finish()
                        }
                    })
                    .setNegativeButton("留在本页", null)
                    .show()
        } else {
            super.onBackPressed()
        }
    }


    // While the field can scroll, nsv is told not to intercept touches, so a drag scrolls the
    // text; interception is allowed again on ACTION_UP. Returning false lets the EditText still
    // handle the event itself.
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            R.id.et_mre -> {
                if (et_mre!!.canVerticalScroll()) {
                    nsv?.requestDisallowInterceptTouchEvent(true)
                    when (event.action) {
                        MotionEvent.ACTION_UP -> nsv?.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

        }
        return false
    }

    //监听EditText是否可以垂直滚动
    private fun EditText.canVerticalScroll(): Boolean {
        //滚动的距离
        val scrollY = scrollY

        //控件内容的总高度
        val scrollRange = layout.height
        //控件实际显示的高度
        val scrollExtent = height - compoundPaddingTop - compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent

        // A content height exactly equal to the visible height leaves nothing to scroll.
        if (scrollDifference == 0) {
            return false
        }

        // With a content height of 500 and a visible height of 300, the difference is 200, so
        // scrollY 0 gives true (0 < 199). With a difference of -100, scrollY 0 gives false.
        return (scrollY > 0 || scrollY < scrollDifference - 1)
    }

    override fun getMLayoutId(): Int = R.layout.activity_matchmaking_remark_edit
}
