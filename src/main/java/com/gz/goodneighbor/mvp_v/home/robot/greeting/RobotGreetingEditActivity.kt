/*
 * Lets the user write a chatroom robot's join greeting and a person count, then saves them through
 * the presenter. The greeting bean and chatroom id come from the starting intent, and a present
 * bean switches the form into edit mode and pre-fills it. The submit button checks the text and
 * calls submit. On submitSuccess the screen returns RESULT_OK and closes, so the caller can reload
 * its list.
 */
package com.gz.goodneighbor.mvp_v.home.robot.greeting

import android.app.Activity
import android.view.View

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotSettingBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotGreetingEditContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotGreetingEditPresenter
import com.gz.goodneighbor.widget.addAdnSubtract.AddAndSubtractView
import com.gz.goodneighbor.widget.radius.RadiusEditText

/**
 * 机器人入群欢迎语编辑的Activity
 */
class RobotGreetingEditActivity : BaseInjectActivity<RobotGreetingEditPresenter>(), RobotGreetingEditContract.View {


    private var mChatroomId: String? = null
    private  var mRobotGreetingBean: RobotSettingBean? = null

    private var mIsEdit = false

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this@RobotGreetingEditActivity)

    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)

    }

    override fun initVariables() {
        super.initVariables()


        mRobotGreetingBean = intent.getParcelableExtra("robot_greeting_bean")
        mChatroomId = intent.getStringExtra("chatroomId")


        // Edit mode depends only on whether a bean was passed, as RoboGreetingFragement's edit
        // button does.
        mIsEdit = mRobotGreetingBean != null

    }

    override fun initWidget() {
        super.initWidget()


        val addAndSubtractView = findViewById<AddAndSubtractView>(R.id.aasv_rge_people_num)

        // The person count cannot be raised above 10.
        addAndSubtractView.setMaxNum(10)
        setPageTitle("欢迎语编辑")
        if (mIsEdit) {
            // Null fields in the bean fall back to blank text and a count of 1, the same values a
            // new greeting starts with.
            findViewById<RadiusEditText>(R.id.et_rge_input).setText(mRobotGreetingBean?.WELCOMECONTENT
                    ?: "")
            findViewById<AddAndSubtractView>(R.id.aasv_rge_people_num).setNum(mRobotGreetingBean?.PERSONCOUNT
                    ?: 1)
        } else {
            findViewById<RadiusEditText>(R.id.et_rge_input).setText("")
            findViewById<AddAndSubtractView>(R.id.aasv_rge_people_num).setNum(1)
        }

        clickViewListener(findViewById(R.id.rtv_reg_submit), this)

    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_robot_greeting_edit
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when {
            v?.id == R.id.rtv_reg_submit -> {
                // An empty greeting shows a prompt and returns before the presenter is called.
                if (findViewById<RadiusEditText>(R.id.et_rge_input).text.isNullOrEmpty()) {
                        showToast("请输入入群欢迎语")
                        return


                }
                 // A missing chatroom id is sent as an empty string, together with the typed text
                 // and the current person count.
                 mPresenter.submit( mChatroomId
                         ?:"",findViewById<RadiusEditText>(R.id.et_rge_input).text.toString(),
                         findViewById<AddAndSubtractView>(R.id.aasv_rge_people_num).getNum())


            }
        }
    }

    override fun submitSuccess() {

        showToast("保存成功")

        //视图层处理
        setResult(Activity.RESULT_OK)

        // setResult must run before the screen closes, so that the caller's result callback sees
        // RESULT_OK.
        onBackPressed()



    }
}
