/*
 * Edits the signed-in user's business card. The screen is filled from the app-wide user info, and
 * the user can change the business text, switch the mobile number between shown and hidden, and
 * open the head image, QR code, intro and web preview pages. mIsChanged follows unsaved text edits
 * and decides both whether the save item is visible and whether back asks before leaving. Saving
 * the text and toggling the switch both send a POST with request tag 103, and onSuccess passes
 * each answer to updateUserInfoResult.
 */
package com.gz.goodneighbor.mvp_v.mine.gerenziliao

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.RxBusManager
import kotlinx.android.synthetic.main.activity_edit_business_card.*
import org.json.JSONObject

class BusinessActivity : MyBaseActivity() {


    /**
     * True while the business text differs from what was stored. It drives the save item (menu
     * index 0) and the discard dialog in onBackPressed.
     */
    var mIsChanged = false
    /**
     * Holds the text that was last loaded or submitted. updateUserInfoResult copies it into CUNAME
     * on success, so it must be set before the request is sent.
     */
    var mBusiness: String = ""

    /**
     * Request code that onActivityResult checks before it reloads the head image.
     */
    val REQUEST_TO_TOUXIANG = 1

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_TITLEBAR, true, "我的名片")
        // Index 0 is save and index 1 is help. Save starts hidden and appears only after the text
        // changes.
        showRightMenu("保存", 0, View.OnClickListener { save() }, 0)
        showRightMenu(null, R.drawable.ic_action_question_black, View.OnClickListener {
            QuestionActivity.openQuestion(QuestionConstants.QUESTION_MY_BUSINESS_CARD, this@BusinessActivity)
        }, 1)
        hideRightMenu(0)
    }

    override fun initData() {

        ImageLoader.loadCircle(context, MyApplication.getApp().userInfo.cupic, iv_edit_business_card_head_img, R.drawable.no_data_header)
        et_edit_business_name.text = MyApplication.getApp().userInfo.name ?: ""
        et_edit_business_business.setText(MyApplication.getApp().userInfo.CUNAME ?: "")
        // Resetting the copy, the save item and the flag here makes the freshly loaded text count
        // as unchanged.
        mBusiness = et_edit_business_business.text.toString()
        hideRightMenu(0)
        mIsChanged = false
        showMobileIsShow()

        // The listener ignores the checked value b and flips SHOWTYPE itself: 1 becomes 0 (shown)
        // and any other value becomes 1 (hidden). The flipped value is stored locally before the
        // server answers.
        switch_edit_business_card_mobile.setOnCheckedChangeListener { compoundButton, b ->
            val isShow: Int = if (MyApplication.getApp().userInfo.SHOWTYPE == 1) {
                0
            } else {
                1
            }
            MyApplication.getApp().userInfo.SHOWTYPE = isShow
            MyApplication.getApp().setUserInfo(MyApplication.getApp().userInfo)
            if (MyApplication.getApp().userInfo.SHOWTYPE == 0) {
                tv_edit_business_card_mobile.text = "已显示"
            } else {
                tv_edit_business_card_mobile.text = "不显示"
            }

            // Uses tag 103 too, so its success also runs through updateUserInfoResult, which
            // rewrites CUNAME from mBusiness.
            updateUserInfo("showtype", isShow.toString())
        }
    }

    /**
     * 显示手机号是否显示
     */
    private fun showMobileIsShow() {
        // SHOWTYPE 0 means the number is shown, and any other value is treated as hidden.
        if (MyApplication.getApp().userInfo.SHOWTYPE == 0) {
            switch_edit_business_card_mobile.isChecked = true
            tv_edit_business_card_mobile.text = "已显示"
        } else {
            switch_edit_business_card_mobile.isChecked = false
            tv_edit_business_card_mobile.text = "不显示"
        }
    }

    /**
     * Empty text is not sent. Instead the save item is hidden and the changed flag is cleared.
     */
    fun save() {
        val business = et_edit_business_business.text.toString()
        if (business.isNotEmpty()) {
            mBusiness = business
            save(business)
        } else {
            showToast("请输入保存信息")
            mIsChanged = false
            hideRightMenu(0)
        }
    }

    /**
     * 保存公司业务简介
     */
    fun save(business: String) {
        updateUserInfo("cuname", business)
    }

    override fun getLayoutRes(): Int = R.layout.activity_edit_business_card

    override fun registerListener() {
        et_edit_business_business.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The first change after a reset always shows save. Later changes hide it only when
            // the text matches the stored CUNAME. For example, with CUNAME "abc", typing "abcd"
            // shows save, and deleting back to "abc" hides it again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!mIsChanged) {
                    mIsChanged = true
                    showRightMenu(0)
                } else {
                    val text = s.toString()
                    if (text == MyApplication.getApp().userInfo.CUNAME) {
                        mIsChanged = false
                        hideRightMenu(0)
                    }
                }
            }
        })

        cl_edit_business_head.setOnClickListener({
            val intent = Intent(this@BusinessActivity, HeadImgActivity::class.java)
            intent.putExtra("type", HeadImgActivity.TYPE_HEAD_IMG)
            // Only the head-image page is started for a result. The QR code page below gets no
            // refresh on return.
            startActivityForResult(intent, REQUEST_TO_TOUXIANG)
        })
        cl_edit_business_qr_code.setOnClickListener({
            val intent = Intent(this@BusinessActivity, HeadImgActivity::class.java)
            intent.putExtra("type", HeadImgActivity.TYPE_QR_CODE)
            startActivity(intent)
        })
        cl_edit_business_intro.setOnClickListener({
            val intent = Intent(context, IntroActivity::class.java);
            startActivity(intent)
        })
        btn_edit_business_look.setOnClickListener({
            val intent = Intent(context, BusinessWebActivity::class.java);
            intent.putExtra("type", MyWebActivity.TYPE_URL)
            // An empty string is passed when wxBusinessUrl is null.
            intent.putExtra("url", MyApplication.getApp().userInfo.wxBusinessUrl ?: "")
            intent.putExtra("title", "个人名片")
            startActivity(intent)
        })

    }

    override fun onBackPressed() {
        // With unsaved edits, back opens a confirm dialog, and only its positive button finishes
        // the activity.
        if (mIsChanged) {
            showDialog()
        } else {
            super.onBackPressed()
        }
    }

    fun showDialog() {
        AlertDialog.Builder(context)
                .setMessage("确定放弃编辑吗？")
                .setNegativeButton("取消", { dialog, id ->
                })
                .setPositiveButton("确定", { dialog, id ->
                    finish()
                }).show()
    }


    /**************************************************************************
     * 请求网络数据
     *************************************************************************/

    /**
     * 更新用户信息
     */
    private fun updateUserInfo(parames: String, values: String) {
        val map = HashMap<String, String>()
        // The body carries userId plus one field, such as "cuname" or "showtype".
        map["userId"] = MyApplication.getApp().userInfo.userId
        map[parames] = values
        // Tag 103 is what onSuccess matches to route the reply.
        VolleyManager.sendVolleyPost(TAG, context, this, 103, "/user/updateUserInfo", map)
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.onSuccess(requestTag, jsonObject)
        when (requestTag) {
            103 -> updateUserInfoResult(requestTag, jsonObject)
        }
    }

    /**
     * 处理更新用户信息的结果
     */
    private fun updateUserInfoResult(requestTag: Int, jsonObject: JSONObject) {
        try {
            // A reply without resultCode is ignored silently.
            if (!jsonObject.isNull("resultCode")) {
                if ("0" == jsonObject.getString("resultCode")) {
                    showToast("修改成功")
                    // mBusiness is written back whichever field was sent, including showtype.
                    MyApplication.getApp().userInfo.CUNAME = mBusiness
                    MyApplication.getApp().setUserInfo(MyApplication.getApp().userInfo)
                    et_edit_business_name.clearFocus()
                    // The changed state is cleared only if the field still holds the sent text. If
                    // the user kept typing meanwhile, save stays visible.
                    if (et_edit_business_business.text.toString() == mBusiness) {
                        mIsChanged = false
                        hideRightMenu(0)
                    }

                    RxBusManager.postInfoChangedToPersonalCenter(true)
                    setResult(Activity.RESULT_OK)


                } else {
                    // Any resultCode other than "0" is shown to the user through the server
                    // message, or through a fixed text when there is none.
                    if (!jsonObject.isNull("message")) {
                        Log.e("----后台处理失败message$requestTag", "message--" + jsonObject.getString("message"))
                        showToast(jsonObject.getString("message"))
                    } else {
                        Log.e("----$requestTag", "resultCode返回异常且无message数据")
                        showToast("resultCode返回异常且无message数据")
                    }
                }
            }
        } catch (e: Exception) {
            // JSON errors are only printed, and the user sees no toast.
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TO_TOUXIANG) {
            if (resultCode == Activity.RESULT_OK) {
                // Reloads cupic, which the head-image page is expected to have updated in the user
                // info.
                ImageLoader.loadCircle(context, MyApplication.getApp().userInfo.cupic, iv_edit_business_card_head_img, R.drawable.no_data_header)
            }
        }
    }
}
