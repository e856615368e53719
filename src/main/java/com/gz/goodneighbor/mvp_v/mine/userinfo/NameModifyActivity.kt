/*
 * Shows a dialog-styled screen for editing either the user's name or the nickname (CUNAME), chosen
 * by the "type" extra that toNameModify puts in the intent. initVariables reads that type into
 * mType. initWidget then fills the title, hint and text to match and asks for the soft keyboard
 * 200 ms later. On OK, unchanged text goes straight to submitSuccess, and changed text goes to
 * NameModifyPresenter.submit with the field key "name" or "cuname". submitSuccess, part of
 * NameModifyContract.View, writes the text into the shared userInfo, sets RESULT_OK and closes the
 * screen.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.transition.Slide
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.NameModifyContract
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.NameModifyPresenter
import com.gz.goodneighbor.widget.radius.RadiusEditText

class NameModifyActivity: BaseInjectActivity<NameModifyPresenter>(),NameModifyContract.View{

        /**
         * Defaults to TYPE_NAME and is replaced from the intent in initVariables. A value other
         * than the two constants leaves the title and text unset and makes OK do nothing.
         */
        var mType = TYPE_NAME
    override var isTouchToHideInput: Boolean =false


    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }
    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun getMLayoutId(): Int = R.layout.activity_name_modify

    override fun initVariables() {
        super.initVariables()
        // A missing "type" extra falls back to TYPE_NAME.
        mType = intent.getIntExtra("type", TYPE_NAME)
    }

    override fun initStatusBar() {
        super.initStatusBar()
    }
    override fun initWidget() {
        findViewById<Button>(R.id.btn_dialog_ok).clickViewListener(this)
        findViewById<Button>(R.id.btn_dialog_cancel).clickViewListener(this)
        // The root layout shares the click handler, so a tap on the background is handled like
        // cancel in onClick.
        findViewById<ConstraintLayout>(R.id.cl_root).clickViewListener(this)
        when(mType){
            TYPE_NAME ->{
                findViewById<TextView>(R.id.tv_dialog_title).text = "姓名"
                findViewById<RadiusEditText>(R.id.et_nm_input).hint="请输入姓名"
                findViewById<RadiusEditText>(R.id.et_nm_input).setText(MyApplication.getApp().userInfo?.name?:"")
                // Puts the cursor at the end of the prefilled text. The !! requires the field's
                // text to be non-null.
                findViewById<RadiusEditText>(R.id.et_nm_input).setSelection(findViewById<RadiusEditText>(R.id.et_nm_input).text!!.length)
            }
            TYPE_NICKNAME ->{
                findViewById<TextView>(R.id.tv_dialog_title).text = "我的名片（昵称）"
                findViewById<RadiusEditText>(R.id.et_nm_input).hint="请输入昵称"
                findViewById<RadiusEditText>(R.id.et_nm_input).setText(MyApplication.getApp().userInfo?.CUNAME?:"")
                findViewById<RadiusEditText>(R.id.et_nm_input).setSelection(findViewById<RadiusEditText>(R.id.et_nm_input).text!!.length)
            }
        }

        // Requests the soft keyboard 200 ms after setup. If the input method service does not come
        // back as an InputMethodManager, the as? cast gives null and no request is made.
        findViewById<RadiusEditText>(R.id.et_nm_input).postDelayed(Runnable {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(findViewById<RadiusEditText>(R.id.et_nm_input), 0)
        },200)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.btn_dialog_ok ->{
                // Empty input is ignored with no request and no message, and the screen stays
                // open.
                if (findViewById<RadiusEditText>(R.id.et_nm_input).text.toString()!="") {
                    when(mType){
                        TYPE_NAME ->{
                            // Unchanged input skips the server call. For example, if the stored
                            // name equals the typed name, the screen only shows the success toast
                            // and closes.
                            if (findViewById<RadiusEditText>(R.id.et_nm_input).text.toString()==(MyApplication.getApp().userInfo?.name?:"")){
                                submitSuccess()
                            }else {
                                mPresenter.submit("name", findViewById<RadiusEditText>(R.id.et_nm_input).text.toString())
                            }
                        }
                        TYPE_NICKNAME ->{
                            if (findViewById<RadiusEditText>(R.id.et_nm_input).text.toString()==(MyApplication.getApp().userInfo?.CUNAME?:"")){
                                submitSuccess()
                            }else {
                                mPresenter.submit("cuname", findViewById<RadiusEditText>(R.id.et_nm_input).text.toString())
                            }

                        }
                    }
                }
            }
            // These ids all lead to onBackPressed, which hides the keyboard before closing.
            R.id.btn_dialog_cancel, R.id.tv_dialog_title, R.id.cl_root ->{
                onBackPressed()
            }
        }
    }

    override fun submitSuccess() {
        when(mType){
            // Only the in-memory userInfo is updated here. When userInfo is null, the ?. skips the
            // write, but the toast and RESULT_OK still happen.
            TYPE_NAME ->MyApplication.getApp().userInfo?.name= findViewById<RadiusEditText>(R.id.et_nm_input).text.toString()
            TYPE_NICKNAME ->MyApplication.getApp().userInfo?.CUNAME= findViewById<RadiusEditText>(R.id.et_nm_input).text.toString()
        }
        showToast("提交成功")
        // Reports RESULT_OK to the activity that started this one, before closing through
        // onBackPressed.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    override fun initBefore() {
        super.initBefore()
        // The window slide transitions are set only on API 21 and above, the same condition under
        // which toNameModify passes a scene-transition bundle.
        if (Build.VERSION.SDK_INT  >= 21) {
            window.enterTransition = Slide().setDuration(300)
            window.exitTransition = Slide().setDuration(300)
        }
    }

    override fun onBackPressed() {
        hideInput()
        super.onBackPressed()
    }

    companion object {
        /**姓名*/
        var TYPE_NAME = 1
            private set
        /**我的名片--昵称*/
        var TYPE_NICKNAME = 2
            private set

        /**
         * Opens the screen for the given type. On API 21 and above it passes
         * ActivityOptions.makeSceneTransitionAnimation so the slide transitions set in initBefore
         * can play.
         */
        fun toNameModify(type:Int, activity: Activity){
            val intent = Intent(activity, NameModifyActivity::class.java)
            intent.putExtra("type",type)
            if (Build.VERSION.SDK_INT  >= 21) {
                activity.startActivity(intent,ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            }else {
                activity.startActivity(intent)
            }
        }
    }

}
