/*
 * Lets the current user edit the business text on their card and choose whether their mobile
 * number is shown, and opens the avatar, QR code, intro and web preview screens. Both edits are
 * posted by updateUserInfo to /user/updateUserInfo with tag 103 for the text or 104 for the
 * switch, and onSuccess routes either reply to updateUserInfoResult. The cached user info in
 * MyApplication fills the screen and is updated from successful replies. mIsChanged marks unsaved
 * text so that back asks before leaving, and mIgnoreSwitch stops a rollback of the switch from
 * sending another request.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.RxBusManager

import java.util.HashMap

import org.json.JSONObject

class BusinessActivity : MyBaseActivity() {

    // 表示是否已经编辑过
    var mIsChanged = false

    // 记录当前名片业务内容
    var mBusiness = ""

    // 恢复开关状态时不发送请求
    private var mIgnoreSwitch = false

    // 请求更改头像的请求码
    val REQUEST_TO_TOUXIANG = 1


    override fun getLayoutRes(): Int {
        return R.layout.activity_edit_business_card
    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_TITLEBAR, true, "我的名片")

        // Menu index 0 runs save(), and the text watcher in registerListener calls
        // showRightMenu(0) on the first edit.
        showRightMenu("保存", 0, View.OnClickListener {
            save()
        }, 0)
        // Menu index 1 opens QuestionActivity with the business-card question.
        showRightMenu(null, R.drawable.ic_action_question_black, View.OnClickListener {
            QuestionActivity.openQuestion(QuestionConstants.QUESTION_MY_BUSINESS_CARD, this)
        }, 1)
    }


    /**
     * The name is set only as a hint and the business text as real text. Missing user info gives
     * empty strings and leaves the switch off.
     */
    override fun initData() {
        // 加載頭像
        ImageLoader.loadCircle(context, MyApplication.getApp().userInfo?.cupic,
                findViewById(R.id.iv_edit_business_card_head_img), R.drawable.no_data_header)
        // 加載名字
        findViewById<EditText>(R.id.et_edit_business_name).hint = MyApplication.getApp().userInfo?.name ?: ""
        // 加載業務
        findViewById<EditText>(R.id.et_edit_business_business).setText(MyApplication.getApp().userInfo?.CUNAME
                ?: "")
        // Snapshot of the loaded text.
        mBusiness = findViewById<EditText>(R.id.et_edit_business_business).text.toString()
        // 表示未編輯
        mIsChanged = false

        // 刷新手机号是否显示
        showMobileIsShow()

        // The new value is taken from the stored SHOWTYPE, not from isChecked, and is written
        // locally before the request so the label changes at once. SHOWTYPE 1 becomes 0 and any
        // other value, null included, becomes 1. If the server rejects tag 104,
        // updateUserInfoResult flips it back.
        findViewById<Switch>(R.id.switch_edit_business_card_mobile).setOnCheckedChangeListener { button, isChecked ->
            if (mIgnoreSwitch) return@setOnCheckedChangeListener
            // 切换是否展示手机号
            var showType = if (MyApplication.getApp().userInfo?.SHOWTYPE == 1) 0 else 1
            MyApplication.getApp().userInfo?.SHOWTYPE = showType
            // Reassigning userInfo to itself passes the changed object back through
            // MyApplication's userInfo setter.
            MyApplication.getApp().userInfo = MyApplication.getApp().userInfo

            if (MyApplication.getApp().userInfo?.SHOWTYPE == 0) {
                findViewById<TextView>(R.id.tv_edit_business_card_mobile).text = "已显示"
            } else {
                findViewById<TextView>(R.id.tv_edit_business_card_mobile).text = "不显示"
            }
            // Uses request tag 104. Its reply also goes through updateUserInfoResult.
            updateUserInfo("showtype" to showType.toString())
        }
    }

    /**
     * SHOWTYPE 0 means shown, and any other value, null included, means hidden. Setting isChecked
     * fires the switch listener when the state actually changes, so the rollback path wraps this
     * call in mIgnoreSwitch.
     */
    private fun showMobileIsShow() {
        // 0 表示显示手机号
        if (MyApplication.getApp().userInfo?.SHOWTYPE == 0) {
            // 显示打开
            findViewById<Switch>(R.id.switch_edit_business_card_mobile).isChecked = true
            findViewById<TextView>(R.id.tv_edit_business_card_mobile).text = "已显示"
        } else {
            findViewById<Switch>(R.id.switch_edit_business_card_mobile).isChecked = false
            findViewById<TextView>(R.id.tv_edit_business_card_mobile).text = "不显示"
        }
    }


    // 保存
    fun save() {
        val business = findViewById<EditText>(R.id.et_edit_business_business).text.toString()

        // The comparison is with the cached CUNAME, so text that matches what was last saved is
        // never sent.
        if (business == MyApplication.getApp().userInfo?.CUNAME) {
            showToast("请修改名片后保存")
            return
        }

        // An empty field is never sent. Clearing mIsChanged means back no longer asks for
        // confirmation.
        if (business.isNotEmpty()) {
            // 保存
            mBusiness = business
            // mBusiness holds the pending text until a successful tag 103 reply copies it into
            // CUNAME.
            updateUserInfo("cuname" to business)
        } else {
            showToast("请输入保存信息")
            mIsChanged = false
        }

    }


    private fun updateUserInfo(vararg map: Pair<String, String>) {
        val params: HashMap<String, String> = HashMap()
        params.put("userId", MyApplication.getApp().userInfo?.userId ?: "")
        // A pair whose key is already present, userId included, replaces the earlier value.
        for (mapElement in map) {
            params.put(mapElement.first, mapElement.second)
        }
        // Tag 103 (104 for showtype) routes the reply to onSuccess below.
        val tag = if (map.any { it.first == "showtype" }) 104 else 103
        VolleyManager.sendVolleyPost(TAG, context, this, tag, "/user/updateUserInfo", params)
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.onSuccess(requestTag, jsonObject)
        when (requestTag) {
            103, 104 -> {
                updateUserInfoResult(requestTag, jsonObject)
            }
        }
    }

    // 修改用戶信息
    private fun updateUserInfoResult(requestTag: Int, jsonObject: JSONObject) {
        // A reply without resultCode is ignored. Any JSON exception is caught and only printed.
        try {

            jsonObject.apply {
                if (!this.isNull("resultCode")) {
                    val resultCode = this.getString("resultCode")
                    if ("0" == resultCode) {
                        showToast("修改成功")
                        // Only the text request writes CUNAME, because the switch listener has
                        // already changed SHOWTYPE locally.
                        if (requestTag == 103) MyApplication.getApp().userInfo?.CUNAME = mBusiness
                        MyApplication.getApp().userInfo = MyApplication.getApp().userInfo

                        findViewById<EditText>(R.id.et_edit_business_business).clearFocus()
                        // Clearing the flag only for 103 keeps a switch reply from removing the
                        // unsaved-text prompt.
                        if (requestTag == 103) mIsChanged = false

                        // 需要通知更新個人主頁
                        RxBusManager.postInfoChangedToPersonalCenter(true)

                        // 修改成功，需要通知修改成功
                        setResult(RESULT_OK)
                    } else {
                        // The server message is shown if there is one; otherwise a fixed message
                        // is shown.
                        if (!this.isNull("message")) {
                            val message = this.getString("message")
                            Log.e("----后台处理失败message" + requestTag, "message--$message")
                            showToast(message)
                        } else {
                            Log.e("----" + requestTag, "resultCode返回异常且无message数据")
                            showToast("resultCode返回异常且无message数据")
                        }
                        // A failed switch request undoes the local flip, so 0 goes back to 1 and
                        // anything else to 0. The switch is then redrawn with mIgnoreSwitch set,
                        // so its listener returns without posting again. Example: the user turns 1
                        // into 0, the server fails, and SHOWTYPE returns to 1 with the switch off.
                        if (requestTag == 104) {
                            MyApplication.getApp().userInfo?.SHOWTYPE = if (MyApplication.getApp().userInfo?.SHOWTYPE == 0) 1 else 0
                            MyApplication.getApp().userInfo = MyApplication.getApp().userInfo
                            mIgnoreSwitch = true
                            showMobileIsShow()
                            mIgnoreSwitch = false
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun registerListener() {
        findViewById<EditText>(R.id.et_edit_business_business)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    // The first change after load or save marks the text as edited and shows menu
                    // 0. After that, typing back the cached CUNAME clears the flag.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (!mIsChanged) {
                            mIsChanged = true
                            showRightMenu(0)
                        } else {
                            // 判断是否和原业务相等，相等跳出编辑状态
                            if (s.toString() == MyApplication.getApp().userInfo?.CUNAME) {
                                mIsChanged = false
                            }
                        }
                    }
                })

        findViewById<ConstraintLayout>(R.id.cl_edit_business_head)
                .setOnClickListener {
                    // REQUEST_TO_TOUXIANG brings the result back to onActivityResult, which
                    // reloads the avatar. The QR code screen below is started without waiting for
                    // a result.
                    val intent = Intent(this, HeadImgActivity::class.java)
                    intent.putExtra("type", HeadImgActivity.TYPE_HEAD_IMG)
                    startActivityForResult(intent, REQUEST_TO_TOUXIANG)
                }

        findViewById<ConstraintLayout>(R.id.cl_edit_business_qr_code)
                .setOnClickListener {
                    val intent = Intent(this, HeadImgActivity::class.java)
                    intent.putExtra("type", HeadImgActivity.TYPE_QR_CODE)
                    startActivity(intent)
                }

        findViewById<ConstraintLayout>(R.id.cl_edit_business_intro)
                .setOnClickListener {
                    startActivity(Intent(context,IntroActivity::class.java))
                }

        findViewById<Button>(R.id.btn_edit_business_look)
                .setOnClickListener {
                    // The preview uses the cached wxBusinessUrl, or an empty string if there is
                    // none. BusinessWebActivity reads url and title but not type.
                    val intent = Intent(context, BusinessWebActivity::class.java)
                    intent.putExtra("type", MyWebActivity.TYPE_URL)
                    intent.putExtra("url", MyApplication.getApp().userInfo?.wxBusinessUrl ?: "")
                    intent.putExtra("title", "个人名片")
                    startActivity(intent)
                }

    }

    override fun onBackPressed() {
        if (mIsChanged) {
            showDialog()
        } else {
            super.onBackPressed()
        }
    }


    // 提示是否放弃编辑
    fun showDialog() {
        // Cancel only closes the dialog. Confirm finishes the activity without saving.
        AlertDialog.Builder(context)
                .setMessage("确定放弃编辑吗？")
                .setNegativeButton("取消") { dialog, w -> }
                .setPositiveButton("确定") { dialog, w ->
                    finish()
                }
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The avatar is read again from the cached cupic, so the new image shows only if
        // HeadImgActivity updated cupic before returning RESULT_OK.
        if (REQUEST_TO_TOUXIANG == requestCode && RESULT_OK == resultCode) {
            // 加載頭像
            ImageLoader.loadCircle(context, MyApplication.getApp().userInfo?.cupic,
                    findViewById(R.id.iv_edit_business_card_head_img), R.drawable.no_data_header)
        }
    }

}
