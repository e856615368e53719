/*
 * Lets the user write or edit the answer to a question passed in as the "question_bean" extra, and
 * sends it through the injected presenter. initVariables stores the bean and its modify flag, and
 * initWidget reads both, so initVariables must run first. loadData asks the presenter for tips,
 * and the presenter answers through showTip, or through issueSuccess once the answer is submitted.
 * The activity also listens for touches on the answer field, so a long answer scrolls inside the
 * field and not the nsv container around it.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.question

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDOQAnswerTipAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTipBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQAnswerContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQAnswerPresenter
import kotlinx.android.synthetic.main.activity_doq_answer.*

class DOQAnswerActivity : BaseInjectActivity<DOQAnswerPresenter>(), DOQAnswerContract.View, View.OnTouchListener {

    private var mDOQQuestionBean: DOQQaBean? = null//问题
    private var mIsModify = false//是否修改状态

    private val mTips = mutableListOf<String>()//提示
    private var mTipAdapter: RvDOQAnswerTipAdapter? = null

    override var mTitleBarLineVisible: Boolean = true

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
        mDOQQuestionBean = intent.getParcelableExtra("question_bean")
        // A USERTYPE of 2 means modify mode, which here only changes the title-bar label; a null
        // bean leaves it false.
        mIsModify = mDOQQuestionBean?.USERTYPE == 2
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("完善答案")
        showData()
        // Both labels run the same check-and-submit path; only the text differs.
        mTitleBarManager?.showRightMenu(if (mIsModify) "修改" else "发布", null, View.OnClickListener { checkDataForSubmit() })
        et_doq_answer_answer?.setOnTouchListener(this)
    }

    override fun loadData() {
        super.loadData()
        // Tips are requested only when the bean and its PROMPTID are both non-empty; otherwise the
        // tip card keeps its layout visibility.
        if (!mDOQQuestionBean?.PROMPTID.isNullOrEmpty()) {
            mPresenter.getTip(mDOQQuestionBean?.PROMPTID ?: "")
        }
    }

    private fun checkDataForSubmit() {
        // Only an empty field is rejected; text of spaces alone still passes.
        if (et_doq_answer_answer.text.isEmpty()) {
            showToast("请输入答案")
            return
        }
        // A missing ID or USERTYPE is sent as an empty string.
        mPresenter.issue(mDOQQuestionBean?.ID ?: "", et_doq_answer_answer.text.toString(), mDOQQuestionBean?.USERTYPE?.toString() ?: "")
    }

    fun showData() {
        tv_doq_answer_question.text = mDOQQuestionBean?.QUESTION ?: ""
        et_doq_answer_answer.setText(mDOQQuestionBean?.ANSWER ?: "")
    }

    override fun issueSuccess(needaudit: Boolean) {
        if (needaudit) {
            showToast("提交成功，审核通过后显示")
        } else {
            showToast("提交成功")
        }
        // The starting screen receives RESULT_OK before this screen closes.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    override fun showTip(bean: DOQTipBean) {
        // The card is hidden only when there are no items and no title; a title with no items
        // still shows.
        if (bean.list.size == 0 && bean.TITLE.isNullOrEmpty()) {
            cv_doq_answer_tip.visibility = View.GONE
            return
        }
        cv_doq_answer_tip.visibility = View.VISIBLE
        tv_doq_answer_tip_title.text = bean.TITLE ?: ""
        // The tip list is refilled and a new adapter is built on each call, so repeated calls
        // replace the old tips.
        rv_doq_answer_tip_text.layoutManager = LinearLayoutManager(mContext)
        mTips.clear()
        mTips.addAll(bean.list)
        mTipAdapter = RvDOQAnswerTipAdapter(R.layout.item_doq_answer_tip, mTips)
        rv_doq_answer_tip_text.adapter = mTipAdapter

        clickViewListener(iv_doq_answer_tip_close, View.OnClickListener {
            cv_doq_answer_tip.visibility = View.GONE
        })
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_doq_answer
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.et_doq_answer_answer) {
            // While the text can scroll, the parent may not steal the drag; it gets it back on
            // ACTION_UP, and returning false leaves the EditText's own handling intact.
            if (canVerticalScroll(et_doq_answer_answer!!)) {
                nsv.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    nsv.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return false
    }

    private fun canVerticalScroll(editText: EditText): Boolean {
        val scrollY = editText.scrollY
        // Hidden text height: layout 600, view 300, paddings 20 and 20 give 600 - 260 = 340, so
        // true unless scrollY sits at 0 and not below 339; short text gives a negative range and
        // false.
        val scrollRange = editText.layout.height - (editText.height - editText.compoundPaddingBottom - editText.compoundPaddingTop)
        return if (scrollRange == 0) false else scrollY > 0 || scrollY < scrollRange - 1
    }

}
