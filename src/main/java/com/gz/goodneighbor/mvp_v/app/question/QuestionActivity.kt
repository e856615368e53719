/*
 * Shows a tip for the code passed in the launching intent, either as HTML in a web view or as
 * plain text in a dialog-style panel. initDatas reads the code and uses the entry in
 * QuestionConstants.questionMap when one exists; otherwise it asks the presenter, which answers
 * through showQuestion or getQuestionError. showQuestion stores the bean it shows, and onPause
 * later reads its TYPE to decide whether the exit animation is suppressed. Taps on the text panel
 * or the close icon behave like the back button.
 */
package com.gz.goodneighbor.mvp_v.app.question

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.NestedScrollView
import android.transition.Slide
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.app.QuestionBean
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_p.contract.app.question.QuestionContract
import com.gz.goodneighbor.mvp_p.presenter.app.question.QuestionPresenter
import com.gz.goodneighbor.widget.webview2.MyWebView

class QuestionActivity: BaseInjectActivity<QuestionPresenter>(),
        QuestionContract.View{
    private var mQuestionBean: QuestionBean ?=null
    private var mCode: String ?=null

    /**
     * Compared with QuestionBean.TYPE; a bean with any other TYPE changes neither panel in
     * showQuestion and is ignored in onPause.
     */
    val TYPE_HTML = "1"
    val TYPE_DIALOG = "0"

    override fun getMLayoutId(): Int = R.layout.activity_question

    override fun initBefore() {
        super.initBefore()
        // Slide transitions are set only from Lollipop on, the same API level at which
        // openQuestion starts this screen with scene-transition options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.exitTransition = Slide().setDuration(300)
            window.enterTransition = Slide().setDuration(300)
        }
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun onPause() {
        // With no bean yet (still loading, or the request failed) or a dialog-type bean, the
        // pending animation is disabled; an HTML bean keeps the default transition.
        if (mQuestionBean == null) overridePendingTransition(0, 0)
        else when(mQuestionBean?.TYPE) {
            TYPE_HTML -> Unit
            TYPE_DIALOG ->  overridePendingTransition(0, 0)
        }
        super.onPause()
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        clickViewListener(findViewById<ConstraintLayout>(R.id.cl_question_content), this)
        clickViewListener(findViewById<NestedScrollView>(R.id.nsv_question_content), this)
        clickViewListener(findViewById<TextView>(R.id.tv_question_content), this)
        clickViewListener(findViewById<ImageView>(R.id.iv_question_close), this)
    }

    override fun initDatas() {
        super.initDatas()
        setPageTitle("温馨提示")
        mCode = intent.getStringExtra("code")
        // A missing "code" extra skips this block, so nothing is looked up or requested and the
        // page stays empty.
        mCode?.run {
            // questionMap may be null, so the elvis turns that case into false; the !! on the next
            // lines is only reached after containsKey succeeded.
            if (QuestionConstants.questionMap?.containsKey(this) ?: false) {
                mQuestionBean = QuestionConstants.questionMap!!.get(this)
                showQuestion(mQuestionBean!!)
            } else {
                mPresenter.getQuestionDetail(this)
            }
        }
    }

    override fun showQuestion(questionBean: QuestionBean) {
        // Kept so that onPause can pick the transition from this bean's TYPE.
        mQuestionBean = questionBean
        when(questionBean.TYPE) {
            TYPE_HTML -> {
                findViewById<LinearLayout>(R.id.ll_question_web).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_question_content).visibility = View.INVISIBLE
                // A null CONTENT loads an empty string instead of failing.
                findViewById<MyWebView>(R.id.web_question).loadForHtml(questionBean.CONTENT?:"")
            }
            TYPE_DIALOG -> {
                findViewById<LinearLayout>(R.id.ll_question_web).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.cl_question_content).visibility = View.VISIBLE
                // A null MESSAGE shows the placeholder text instead.
                findViewById<TextView>(R.id.tv_question_content).text = questionBean.MESSAGE?:"暂无"
            }
        }
    }

    /**
     * A failed request closes the screen, so the user never sees an empty tip.
     */
    override fun getQuestionError() {
        finish()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            R.id.cl_question_content,
            R.id.nsv_question_content,
            R.id.tv_question_content,
            R.id.iv_question_close -> onBackPressed()
        }
    }

    companion object {
        /**
         * The code travels as the "code" extra that initDatas reads back.
         */
        fun openQuestion(code: String, activity: Activity) {
            val intent = Intent(activity, QuestionActivity::class.java)
            intent.putExtra("code", code)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            }else {
                activity.startActivity(intent)
            }
        }
    }
}
