/*
 * A form for posting a new question or editing the user's own, with a paged list of open questions
 * under it. initVariables picks the mode from the intent, and initWidget fills the form and
 * presets the type from the edited bean. loadData asks the presenter for types, the tip and the
 * first list page, and the answers come back through showTypes, showTip and showCorvidaeList.
 * Results of the type picker and of the answer screen come back through openActivity callbacks.
 * Answering a listed question or a successful submit both set RESULT_OK for whoever opened this
 * screen.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.question

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRefreshLoadActivity
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDOQAnswerTipAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDOQCorvidaeAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTipBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQPutQuestionContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQPutQuestionPresenter
import kotlinx.android.synthetic.main.activity_doq_put_question.*

/**
 * 提出问题: a new question, or the user's own question ("question_bean") to modify. Below the form
 * it lists the community's questions still waiting for an answer.
 */
class DOQPutQuestionActivity : BaseRefreshLoadActivity<DOQPutQuestionPresenter>(), DOQPutQuestionContract.View {

    private var mDOQQuestionBean: DOQQaBean? = null//修改的问题
    // True only when the intent carried a bean. It decides the title, the menu text and whether
    // submit sends an existing ID.
    private var mIsModify = false

    private val mTypes = ArrayList<DOQTypeBean>()
    // Null until a type is picked or, in modify mode, preset from the bean. showSelectType and
    // checkDataForSubmit read it.
    private var mSelectType: DOQTypeBean? = null

    private val mTips = mutableListOf<String>()
    private val mCorvidaeData = mutableListOf<DOQQaBean>()
    private var mCorvidaeAdapter: RvDOQCorvidaeAdapter? = null

    override var mTitleBarLineVisible: Boolean = true

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mDOQQuestionBean = intent.getParcelableExtra("question_bean")
        mIsModify = mDOQQuestionBean != null
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle(if (mIsModify) "修改问题" else "提出问题")
        mTitleBarManager?.showRightMenu(if (mIsModify) "修改" else "发布", null, View.OnClickListener { checkDataForSubmit() })
        et_doq_put_question_question.setText(mDOQQuestionBean?.QUESTION ?: "")
        et_doq_put_question_answer.setText(mDOQQuestionBean?.ANSWER ?: "")
        if (mIsModify) {
            // Built from the bean's category name and id with null for its second value. showTypes
            // swaps in the matching list entry once the types arrive.
            mSelectType = DOQTypeBean(mDOQQuestionBean?.CATEGORYNAME, null, mDOQQuestionBean?.CLASSIFICATIONID)
        }
        showSelectType()
        clickViewListener(rtv_doq_put_question_type, this)
        clickViewListener(iv_doq_put_question_tip_close, View.OnClickListener {
            cv_doq_put_question_tip.visibility = View.GONE
        })

        // Load-more is on because the open-question list is paged through getCorvidaeList.
        mRefreshLayout?.setEnableLoadMore(true)
        rv_doq_put_question_corvidae.layoutManager = LinearLayoutManager(mContext)
        rv_doq_put_question_corvidae.isNestedScrollingEnabled = false
        mCorvidaeAdapter = RvDOQCorvidaeAdapter(R.layout.item_head_doq_corvidae, mCorvidaeData)
        mCorvidaeAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view?.id == R.id.rtv_doq_corvidae_item_todo) {
                val intent = Intent(mContext, DOQAnswerActivity::class.java)
                intent.putExtra("question_bean", mCorvidaeData[position])
                // After an answer is saved the list reloads and this screen's result becomes OK,
                // so the opener hears of a change even if no question is posted here.
                openActivity(intent) { resultCode, _ ->
                    if (resultCode == Activity.RESULT_OK) {
                        setResult(Activity.RESULT_OK)
                        autoRefresh()
                    }
                }
            }
        }
        rv_doq_put_question_corvidae.adapter = mCorvidaeAdapter
    }

    override fun loadData() {
        super.loadData()
        // Types and the tip are asked for once per loadData, while the list pages go through
        // loadRefreshAndLoadmoreData.
        mPresenter.getTypes()
        mPresenter.getTip()
        autoRefresh()
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Requests the page held in the base class's mPageNumber and mPageSize.
        mPresenter.getCorvidaeList(mPageNumber, mPageSize)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_doq_put_question_type -> {
                //选择分类
                val intent = Intent(mContext, DOQCheckTypeActivity::class.java)
                intent.putParcelableArrayListExtra("type_list", mTypes)
                // select_bean is only added when a type exists, so the picker gets none for a new
                // question without a type.
                if (mSelectType != null) {
                    intent.putExtra("select_bean", mSelectType)
                }
                openActivity(intent) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        val selectBean = data?.getParcelableExtra<DOQTypeBean>("select_bean")
                        // A result without a bean keeps the previous choice.
                        if (selectBean != null) {
                            mSelectType = selectBean
                            showSelectType()
                        }
                    }
                }
            }
        }
    }

    private fun showSelectType() {
        rtv_doq_put_question_type.text = mSelectType?.CATEGORYNAME ?: "选择分类"
        // isSelected is true only once a type is chosen, so the placeholder and a real choice can
        // look different.
        rtv_doq_put_question_type.isSelected = mSelectType != null
    }

    private fun checkDataForSubmit() {
        val question = et_doq_put_question_question.text.toString().trim()
        // Only the question text and a type id are required, checked in that order, so an empty
        // question shows its toast even when no type is chosen either. The answer may stay empty,
        // and a new question sends a null ID.
        if (question.isEmpty()) {
            showToast("请输入问题")
            return
        }
        val typeId = mSelectType?.CLASSIFICATIONID
        // isNullOrEmpty also rejects a preset type whose bean carried no CLASSIFICATIONID.
        if (typeId.isNullOrEmpty()) {
            showToast("请选择分类")
            return
        }
        // A new question belongs to the user's community; a modified one keeps its own.
        mPresenter.submit(mDOQQuestionBean?.ID, question, et_doq_put_question_answer.text.toString().trim(), typeId,
                mDOQQuestionBean?.COMMUNITY ?: MyApplication.getApp().userInfo?.UTILID)
    }

    override fun showTypes(list: List<DOQTypeBean>) {
        // The list is replaced, not appended, on each call and is what the type picker receives.
        mTypes.clear()
        mTypes.addAll(list)
        // The modified question's type gets its name from the list.
        mTypes.firstOrNull { it.CLASSIFICATIONID == mSelectType?.CLASSIFICATIONID }?.let {
            // When no entry matches, the preset keeps the name taken from the bean.
            mSelectType = it
            showSelectType()
        }
    }

    override fun showTip(bean: DOQTipBean) {
        // The card hides only when both the tip list and the title are empty. A title alone or
        // tips alone still show it.
        if (bean.list.size == 0 && bean.TITLE.isNullOrEmpty()) {
            cv_doq_put_question_tip.visibility = View.GONE
            return
        }
        cv_doq_put_question_tip.visibility = View.VISIBLE
        tv_doq_put_question_tip_title.text = bean.TITLE ?: ""
        mTips.clear()
        mTips.addAll(bean.list)
        // The layout manager and adapter are set anew on each call, over the refilled mTips.
        rv_doq_put_question_tip_text.layoutManager = LinearLayoutManager(mContext)
        rv_doq_put_question_tip_text.adapter = RvDOQAnswerTipAdapter(R.layout.item_doq_answer_tip, mTips)
    }

    override fun showCorvidaeList(list: List<DOQQaBean>) {
        val page = list.toMutableList()
        // A refresh replaces the list and a load-more appends to it. compleListRequest gets only
        // this page.
        if (mIsRefreshing) {
            mCorvidaeData.clear()
        }
        mCorvidaeData.addAll(page)
        mCorvidaeAdapter?.notifyDataSetChanged()
        // The section title hides when the list is empty after the update.
        tv_doq_put_question_corvidae_title.visibility = if (mCorvidaeData.isEmpty()) View.GONE else View.VISIBLE
        compleListRequest(page)
    }

    // needAudit only changes the toast. Both cases return RESULT_OK and leave the screen.
    override fun sumbitSuccess(needAudit: Boolean) {
        if (needAudit) {
            showToast("提交成功，审核通过后显示")
        } else {
            showToast("提交成功")
        }
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_doq_put_question
    }
}
