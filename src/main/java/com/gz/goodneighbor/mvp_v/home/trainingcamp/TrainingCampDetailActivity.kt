/*
 * Shows one training camp's details and routes its single action button. loadData (and a
 * successful submission) asks the presenter for details by the "id" extra. showDetail stores the
 * returned bean, fills the header, loads course and task HTML into the web view and labels the
 * button by PHASE. The stored bean is then read by onClick and by the JavaScript bridge. PHASE 1
 * or 2 sends the button to the my-job screen, while other phases open the submit screen. A tap on
 * the course block in the page opens the class detail for COURSE_HOUR_ID.
 */
package com.gz.goodneighbor.mvp_v.home.trainingcamp

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampDetailBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampDetailContract
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampDetailPresenter
import com.gz.goodneighbor.mvp_v.home.classes.ClassesDetailActivity
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.gz.goodneighbor.widget.webview2.MyWebView

class TrainingCampDetailActivity : BaseInjectActivity<TrainingCampDetailPresenter>(), TrainingCampDetailContract.View {

    /**
     * Training camp id from the "id" extra; it is sent as "" when absent, both to getDetail and to
     * the my-job screen.
     */
    private var mid: String? = null

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_training_camp_detail
    }

    override fun initVariables() {
        super.initVariables()
        mid = intent.getStringExtra("id")
    }

    override fun initWidget() {
        super.initWidget()
        mImmersionBar?.statusBarDarkFont(false, 0.2f)?.titleBar(mToolbar)?.init()
        setTitleBarDark()
        mToolbar?.setBackgroundColor(Color.TRANSPARENT)
        val rtv = findViewById<RadiusTextView>(R.id.rtv_tcd_do_job)
        clickViewListener(rtv, this)
        val nsv = findViewById<NestedScrollView>(R.id.nsv)
        // The largest possible scroll is the content height minus the viewport. If it falls within
        // [mAlphaStartDistance, mAlphaEndDistance), it becomes the new end distance, so the
        // toolbar fade can complete on short pages. Example: content 1200 px, viewport 1000 px
        // gives 200; with a start of 0 and an end of 500, the end drops to 200.
        nsv.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            var cl = findViewById<ConstraintLayout>(R.id.cl)
            val tHeight = cl.height - nsv.height
            if (tHeight >= mAlphaStartDistance && tHeight < mAlphaEndDistance) {
                mAlphaEndDistance = tHeight
            }
            monitorScrollToolbarAlpha(scrollY, "", "训练营", object : BaseActivity.OnScrollToolbarListener {
                override fun onUnStart() {
                }

                override fun onStop() {
                }

                override fun onStarting() {
                }
            })
        })

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_tcd_do_job -> {
                // Until showDetail has run, the bean is null, so both comparisons are false and
                // the submit branch runs with task_id "".
                if (mTrainingCampDetailBean?.PHASE == 1 || mTrainingCampDetailBean?.PHASE == 2) {
                    val intent = Intent(mContext, TrainingCampMyJobActivity::class.java)
                    intent.putExtra("id", mid ?: "")
                    openActivity(intent)
                } else {
                    val intent = Intent(mContext, TrainingCampJobSubmitActivity::class.java)
                    intent.putExtra("task_id", mTrainingCampDetailBean?.ID ?: "")
                    // On RESULT_OK, the result is passed on to this screen's caller and the
                    // details are reloaded, so the button label and content reflect the new phase.
                    openActivity(intent) { resultCode, _ ->
                        if (resultCode == Activity.RESULT_OK) {
                            setResult(Activity.RESULT_OK)
                            mPresenter.getDetail(mid ?: "")
                        }
                    }
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getDetail(mid ?: "")
    }

    /**
     * Null until the first showDetail; it is replaced on every reload.
     */
    private var mTrainingCampDetailBean: TrainingCampDetailBean? = null

    override fun showDetail(bean: TrainingCampDetailBean) {
        mTrainingCampDetailBean = bean
        findViewById<TextView>(R.id.tv_tcd_head_title).text = bean.NAME ?: ""
        findViewById<TextView>(R.id.tv_tcd_head_subtitle).text = bean.SUBTITLE ?: ""
        findViewById<TextView>(R.id.tv_tcd_head_date).text = "时间  " + (bean.START_TIME ?: "")
        // Registered under "class" so the injected script can reach toClassDetail through
        // window.class; this runs again on every showDetail.
        findViewById<MyWebView>(R.id.mwv_tcd_web).addJavascriptInterface(MyJavaScriptInterface(), "class")
        findViewById<MyWebView>(R.id.mwv_tcd_web).setListener(object : MyWebView.OnWebviewListener() {
            // The click script is injected only after the page finishes, so the content123 element
            // already exists.
            override fun onPageFinish(view: WebView) {
                super.onPageFinish(view)
                findViewById<MyWebView>(R.id.mwv_tcd_web).loadUrl(JS_IMG_CLICK)
            }

        })
        // Builds three blocks: course content in the div with id content123 (the click target), a
        // 10px grey spacer, then task content. Null contents become empty strings.
        findViewById<MyWebView>(R.id.mwv_tcd_web).loadForHtml(findViewById<MyWebView>(R.id.mwv_tcd_web).getHtmlWithHead(
                "<div style='margin:5px 10px 5px 10px;' id='content123'>${bean.COURSE_CONTENT ?: ""}</div>" +
                        "<div style='background-color: #f7f7f7;height:10px;margin:0;padding:0'></div>" +
                        "<div style='margin:5px 10px 5px 10px;'>${bean.TASK_CONTENT ?: ""}</div>",
                findViewById<MyWebView>(R.id.mwv_tcd_web).HEAD_IMG_MAX_MATCH
                , false))
        // Uses the same PHASE 1 or 2 test as onClick, so the label matches where the button leads.
        when {
            bean.PHASE == 1 || bean.PHASE == 2 -> findViewById<RadiusTextView>(R.id.rtv_tcd_do_job).text = "我的作业"
            else -> findViewById<RadiusTextView>(R.id.rtv_tcd_do_job).text = "做作业"
        }
    }

    /**
     * Finds the content123 element and sets its onclick to call toClassDetail through the "class"
     * interface.
     */
    val JS_IMG_CLICK: String =
            "javascript:(function(){var obj = document.getElementById(\"content123\"); obj.onclick = function()      {          window.class.toClassDetail();      }  })()"

    inner class MyJavaScriptInterface {

        @JavascriptInterface
        fun toClassDetail() {
            // Does nothing when no detail is loaded or COURSE_HOUR_ID is null or empty.
            if ((mTrainingCampDetailBean?.COURSE_HOUR_ID ?: "").isNullOrEmpty()) {
                return
            }
            val intent = Intent(mContext, ClassesDetailActivity::class.java)
            intent.putExtra("id", mTrainingCampDetailBean?.COURSE_HOUR_ID ?: "")
            openActivity(intent)
        }

    }

}
