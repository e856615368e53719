/*
 * Lets the user edit their profile text, prefilled from the app-wide userInfo, and posts it to
 * /user/updateUserInfo through VolleyManager with request tag 103. onSuccess sends tag 103 to
 * updateUserInfoResult. On resultCode "0", that method copies mIntro into userInfo.profile, clears
 * mIsChanged and closes the screen. A TextWatcher keeps mIsChanged as a dirty flag, and
 * onBackPressed reads it to decide whether to ask before discarding edits.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Button
import android.widget.EditText
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import org.json.JSONObject
import java.util.HashMap

class IntroActivity:MyBaseActivity(){

    /**
     * Dirty flag. It is set by the first text change the watcher sees. It is cleared when the text
     * matches the stored profile again, on an empty save, or after a successful save. The discard
     * dialog appears only while it is true.
     */
    var mIsChanged = false
    /**
     * Holds the text last sent. updateUserInfoResult writes this value into userInfo.profile, so
     * save() must assign it before the request goes out.
     */
    var mIntro = ""

    override fun getLayoutRes(): Int {
        return R.layout.activity_edit_intro
    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE,true,"个人简介")
        findViewById<EditText>(R.id.et_edit_intro).setText(MyApplication.getApp().userInfo?.profile?:"")
        findViewById<EditText>(R.id.et_edit_intro).setSelection(findViewById<EditText>(R.id.et_edit_intro).length())
        mIntro =   findViewById<EditText>(R.id.et_edit_intro).text.toString()
    }

    override fun initData() {

    }

    override fun registerListener() {
        findViewById<EditText>(R.id.et_edit_intro).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // The first change only sets the flag. Later changes show a warning once the length
            // reaches 300, without blocking input. They also clear the flag when the text equals
            // the stored profile again, for example after typing one letter and deleting it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!mIsChanged){
                    mIsChanged = true
                }else {
                    if (s.length>=300){
                        showToast("不得超过300个字符")
                    }
                    if (s.toString()==(MyApplication.getApp().userInfo?.profile?:"")){
                        mIsChanged = false
                    }
                }
            }
        })
        findViewById<Button>(R.id.btn_edit_intro_save).setOnClickListener {
            save()
        }
    }

    fun  save(){
        val business = findViewById<EditText>(R.id.et_edit_intro).text.toString()
        // Empty text is not sent. It shows a prompt and clears the dirty flag, so a following back
        // press leaves without the dialog.
        if (business.length>0){
            mIntro = business
            save(business)
        }else{
            showToast("请输入保存信息")
            mIsChanged = false
        }
    }

    fun save(business:String){
        updateUserInfo(business)
    }
    /**
     * 更改用户信息
     */
    private fun updateUserInfo(intro:String) {
        val params: HashMap<String, String> = HashMap()
        // A null userInfo or userId sends an empty string as userId.
        params.put("userId", MyApplication.getApp().userInfo?.userId?:"")
        params.put("profile",intro)
        // The tag 103 is what onSuccess matches to send this response to updateUserInfoResult.
        VolleyManager.sendVolleyPost(TAG, context, this,103, "/user/updateUserInfo", params)
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.onSuccess(requestTag, jsonObject)
        when (requestTag) {
            //更改用户信息（）
            103 -> {
                updateUserInfoResult(requestTag, jsonObject)
            }
        }
    }

    private fun updateUserInfoResult(requestTag: Int, jsonObject: JSONObject) {
        try {
            // A missing or null resultCode shows nothing. Any code other than "0" shows the server
            // message, or a fixed fallback when there is none. JSON errors are only printed.
            if (!jsonObject.isNull("resultCode")) {
                if ("0" == jsonObject.getString("resultCode")) {
                    showToast("修改成功")
                    MyApplication.getApp().userInfo?.profile = mIntro
                    MyApplication.getApp().userInfo = MyApplication.getApp().userInfo
                    // The flag is cleared before onBackPressed so the discard dialog is skipped
                    // and the screen closes.
                    mIsChanged = false
                    onBackPressed()
                } else {
                    if (!jsonObject.isNull("message")){
                        Log.e("----后台处理失败message"+requestTag,"message--"+jsonObject.getString("message"))
                        showToast(jsonObject.getString("message"))
                    }else{
                        Log.e("----"+requestTag,"resultCode返回异常且无message数据")
                        showToast("resultCode返回异常且无message数据")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        if (mIsChanged) {
            showDialog()
        } else {
            super.onBackPressed()
        }
    }

    fun showDialog() {
        // The negative button only dismisses the dialog. The positive one calls finish(), which
        // closes without going through the dirty check in onBackPressed.
        AlertDialog.Builder(context).setMessage("确定放弃编辑吗？").setNegativeButton("取消"){
            dialog, which ->

        }.setPositiveButton("确定") { dialog, which ->
            finish()
        }.show()
    }
}
