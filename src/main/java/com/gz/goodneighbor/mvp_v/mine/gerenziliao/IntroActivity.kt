/*
 * Lets the user edit their personal introduction. The text box is filled from the app-wide user
 * info, and a text watcher tracks whether the text has changed. The save button posts the text to
 * the user-update endpoint under request tag 103. A successful reply copies the text into the
 * shared user info and closes the screen. Pressing back while mIsChanged is set asks for
 * confirmation instead of leaving.
 */
package com.gz.goodneighbor.mvp_v.mine.gerenziliao

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import kotlinx.android.synthetic.main.activity_edit_intro.*
import java.util.HashMap
import org.json.JSONObject

/**
 * 编辑个人资料  个人简介
 *
 */
class IntroActivity : MyBaseActivity() {

    // 是否进行过编辑操作
    var mIsChanged = false
    /**
     * Holds the text last sent for saving; updateUserInfoResult copies it into the shared user
     * info, so it must be set before the request goes out.
     */
    var mIntro = ""

    override fun getLayoutRes(): Int {
        return R.layout.activity_edit_intro
    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "个人简介")
        // 初始化编辑框 回显原来的内容
        et_edit_intro.setText( MyApplication.getApp().userInfo.profile ?:"" )
        // Puts the caret after the existing text so typing continues at the end.
        et_edit_intro.setSelection(et_edit_intro.length())
        mIntro = et_edit_intro.text.toString()
    }

    override fun initData() {

    }

    override fun registerListener() {
        et_edit_intro.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // When mIsChanged is false, any change sets it. While it is set, a change clears it
            // only if the text equals the stored profile again, with a null profile counting as
            // empty. So typing and then restoring the original text lets back exit without the
            // dialog.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!mIsChanged){
                    mIsChanged = true
                }else{
                    val inputContent = s.toString()
                    if (inputContent == MyApplication.getApp().userInfo.profile ?:""){
                        mIsChanged = false
                    }
                }
            }

        })
        btn_edit_intro_save.setOnClickListener {
            save()
        }
    }

    fun save(){
        val edCotent = et_edit_intro.text.toString()
        // Empty text is not sent: a toast asks for input, and mIsChanged is cleared so back no
        // longer prompts.
        if (edCotent.isNotEmpty()){
            mIntro = edCotent
            save(mIntro)
        }else {
            showToast("请输入保存信息")
            mIsChanged = false
        }
    }

    /**
     * 保存
     */
    fun save(business:String){
        updateUserInfo(business)
    }

    /**
     * 更新用户个人信息 --> 此处仅上传了 简介
     */
    private fun updateUserInfo(profile:String) {
        val map = HashMap<String, String>()
        val userId = MyApplication.getApp().userInfo.userId
        map.put("userId", userId)
        map.put("profile", profile)
        // 103 is the tag that onSuccess checks to route the reply to updateUserInfoResult.
        VolleyManager.sendVolleyPost(TAG, context, this, 103, "/user/updateUserInfo", map)
    }


    override fun onSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.onSuccess(requestTag, jsonObject)
        if (requestTag == 103) {
            updateUserInfoResult(requestTag, jsonObject)
        }
    }

    /**
     * 更新用户个人信息 --> 此处仅上传了 简介 的结果
     */
    private fun updateUserInfoResult(requestTag: Int, jsonObject: JSONObject) {
        try {
            // A reply with no resultCode is ignored. "0" means success; any other code shows the
            // server message, or a fixed text when there is none. JSON errors are caught and
            // printed, not rethrown.
            if (!jsonObject.isNull("resultCode")) {
                if ("0" == jsonObject.getString("resultCode")) {
                    showToast("修改成功")
                    MyApplication.getApp().userInfo.profile = mIntro
                    MyApplication.getApp().userInfo = MyApplication.getApp().userInfo
                    // Cleared before onBackPressed so the discard dialog is skipped and the screen
                    // closes.
                    mIsChanged = false
                    onBackPressed()
                } else {
                    if (!jsonObject.isNull("message")) {
                        Log.e("----后台处理失败message" + requestTag, "message--" + jsonObject.getString("message"))
                        showToast(jsonObject.getString("message"))
                    } else {
                        Log.e("----" + requestTag, "resultCode返回异常且无message数据")
                        showToast("resultCode返回异常且无message数据")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onBackPressed() {
        // With unsaved edits, back opens the discard dialog; otherwise the normal back handling
        // runs.
        if(mIsChanged){
            showDialog()
        }else{
            super.onBackPressed()
        }

    }

    /**
     *  弹框
     */
    fun showDialog(){
        // The cancel button only dismisses the dialog and keeps the edits; confirm calls finish
        // directly, bypassing onBackPressed, so nothing is saved.
        AlertDialog.Builder(context)
                .setMessage("确定放弃编辑吗？")
                .setNegativeButton("取消", object: DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {

                    }
                })
                .setPositiveButton("确定", object : DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        finish()
                    }
                }).show()
    }
}
