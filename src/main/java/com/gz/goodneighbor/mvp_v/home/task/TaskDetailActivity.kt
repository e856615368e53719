/*
 * Shows the details of one task and lets the user start it. `initVariables` reads a TaskBean from
 * the launching intent. `showData`, called from `initWidget`, fills the title, points, participant
 * count and rules, picks a type label from FLAG and TYPE_NEXT, and configures the action button
 * from USER_STATUS. Finally it loads TASK_DETAIL as HTML into the web view. Starting the task
 * opens a feedback or visit screen with the bean attached. If that screen returns RESULT_OK, this
 * screen passes RESULT_OK back to its own caller and closes.
 */
package com.gz.goodneighbor.mvp_v.home.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.home.task.TaskBean
import com.gz.goodneighbor.mvp_p.contract.home.task.TaskDetailContract
import com.gz.goodneighbor.mvp_p.presenter.home.task.TaskDetailPresenter
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.ZhixingBaifangActivity
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.ZhixingFankuiActivity
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.gz.goodneighbor.widget.webview2.MyWebView

class TaskDetailActivity : BaseInjectActivity<TaskDetailPresenter>(), TaskDetailContract.View {

    /**
     * This is null when the intent has no "task_bean" extra. `showData` then falls back to
     * defaults: an empty title, 0 points, 0 people and the placeholder rule text.
     */
    private var mTaskBean: TaskBean? = null

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()
        // The key must match the extra name used by whichever screen starts this activity.
        mTaskBean = intent.getParcelableExtra("task_bean")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("任务详情")
        showData()
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_new_task_detail;
    }

    fun showData() {
        findViewById<TextView>(R.id.tv_task_detail_title).text = mTaskBean?.TASK_NAME ?: ""
        // For example, INTEGRAL 5 shows "+5", and a missing bean shows "+0".
        findViewById<TextView>(R.id.tv_task_detail_integral).text = "+${mTaskBean?.INTEGRAL ?: 0}"
        findViewById<TextView>(R.id.tv_task_detail_people_num).text = "${mTaskBean?.TASK_COUNT ?: 0}人已执行"
        findViewById<TextView>(R.id.tv_task_detail_tip).text = mTaskBean?.TASK_RULE ?: "暂无要求"
        var typeNext = mTaskBean?.TYPE_NEXT
        // The label depends on both codes together. Any pair not listed, such as FLAG 20 with
        // TYPE_NEXT 10, or a null FLAG, sets no text, so the view keeps whatever text the layout
        // gives it.
        when(mTaskBean?.FLAG){
            10 -> {
                when(typeNext){
                    //H5任务
                    10 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "H5任务"
                    }
                    //海报任务
                    20 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "海报任务"
                    }
                    //通知任务
                    30 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "通知任务"
                    }
                    //上传任务
                    40 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "上传任务"
                    }
                    //新闻任务
                    50 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "新闻任务"
                    }
                    //链接任务
                    60 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "链接任务"
                    }
                    //文字任务
                    70 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "文字任务"
                    }
                }
            }
            20 -> {
                when(typeNext){
                    //上传任务
                    40 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "上传任务"
                    }
                }
            }
            30 -> {
                when(typeNext){
                    //H5任务
                    10 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "H5任务"
                    }
                    //上传任务
                    40 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "上传任务"
                    }
                }
            }
            40 -> {
                when(typeNext){
                    //上传任务
                    40 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "上传任务"
                    }
                }
            }
            50 -> {
                when(typeNext){
                    //上传任务
                    40 -> {
                        findViewById<TextView>(R.id.tv_task_detail_type).text = "上传任务"
                    }
                }
            }
        }

        // The status is turned into a string so it can be compared with the string literals below.
        // A null status stays null and matches no branch, which leaves the button as the layout
        // defines it.
        var userStaus:String?= mTaskBean?.USER_STATUS?.toString() //用户与任务关联的任务状态

        //状态变化，需要执行
        if(userStaus=="50" || userStaus=="100" || userStaus=="300") {
            findViewById<RadiusTextView>(R.id.rtv_task_detail_todo).apply {
                this.setEnabled(true)
                this.isSelected=false
                this.text="执行任务"
                this.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(view: View) {
                        var intent = Intent()
                        // TASKNEWSTATUS 1 opens ZhixingBaifangActivity. A value of 0, null or any
                        // other value opens ZhixingFankuiActivity.
                        if(mTaskBean?.TASKNEWSTATUS==0){
                            intent.setClass(MyApplication.context, ZhixingFankuiActivity::class.java)
                        }
                        else if(mTaskBean?.TASKNEWSTATUS==1){
                            intent.setClass(MyApplication.context, ZhixingBaifangActivity::class.java)
                        }else{
                            intent.setClass(MyApplication.context, ZhixingFankuiActivity::class.java)
                        }
                        intent.putExtra("taskTitle",mTaskBean?.TASK_NAME)
                        // A null CAMERA is passed as an empty string, so the receiver always gets
                        // a non-null value under "camera".
                        intent.putExtra("camera"  ,mTaskBean?.CAMERA?:"")
                        val mBundle = Bundle()
                        // The whole bean travels under "taskDet", in addition to the separate
                        // "taskTitle" and "camera" extras.
                        mBundle.putParcelable("taskDet", mTaskBean)
                        intent.putExtras(mBundle)
                        // Only RESULT_OK is forwarded. In that case this screen also finishes, so
                        // the caller learns the task was done. Any other result code leaves this
                        // screen open.
                        openActivity(intent){resultCode: Int, data: Intent? ->
                            if(resultCode== Activity.RESULT_OK){
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }

                    }

                })
            }
        }
        else if(userStaus=="400"|| userStaus=="500") {
            findViewById<RadiusTextView>(R.id.rtv_task_detail_todo).apply {
                // The button is disabled and given an empty click listener, so tapping it does
                // nothing.
                this.setEnabled(false)
                this.isSelected=false
                this.text="任务完成"
                this.setOnClickListener{

                }
            }
        }
        else if(userStaus=="200") {
            findViewById<RadiusTextView>(R.id.rtv_task_detail_todo).apply {
                this.setEnabled(false)
                this.isSelected=false
                this.text="等待审核"
                this.setOnClickListener{

                }
            }
        }

        // A null detail loads an empty string instead of leaving the web view untouched.
        findViewById<MyWebView>(R.id.mwv_task_detail).loadForHtml(mTaskBean?.TASK_DETAIL ?: "")
    }

    override fun onClick(v: View?) {
        // This only delegates to the base class and adds no handling of its own.
        super.onClick(v)
    }
}
