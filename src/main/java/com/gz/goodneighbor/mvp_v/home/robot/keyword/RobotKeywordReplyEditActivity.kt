/*
 * Drives a screen for creating or editing a keyword auto-reply made of a question, an answer and
 * keyword tags laid out by a flexbox RecyclerView. The two intent extras pick the mode. In edit
 * mode loadData asks the presenter for the saved detail, which comes back through showDetail. The
 * presenter can also suggest keywords from the question, which arrive in showKeywords. Each refill
 * of the keyword list re-appends a shared "add" placeholder at the end, and new keywords are
 * inserted just before it. Submit validates the inputs, joins the normal keywords with commas and
 * calls either update or save; submitSuccess returns RESULT_OK and closes the page.
 */
package com.gz.goodneighbor.mvp_v.home.robot.keyword

import android.app.Activity
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.home.robot.RvRobotKeywordReplyTagEditAdapter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordReplyDetailBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotKeywordReplyEditContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotKeywordReplyEditPresenter
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.radius.RadiusEditText
import com.gz.goodneighbor.widget.radius.RadiusTextView
import org.apache.commons.lang3.StringUtils

/**
 * 关键词回复编辑页
 */
class RobotKeywordReplyEditActivity : BaseInjectActivity<RobotKeywordReplyEditPresenter>(),
        RobotKeywordReplyEditContract.View,
        View.OnTouchListener {

    /**
     * Both IDs come from intent extras, and edit mode needs both of them to be non-empty.
     */
    private var mKeywordReplyId: String? = null
    private var mChatroomId: String? = null

    /**
     * When true, loading calls getDetail and submitting calls updateKeywords; when false,
     * submitting calls saveKeywordReply.
     */
    private var mIsEdit = false

    private var mRobotKeywordReplyDetailBean: RobotKeywordReplyDetailBean? = null

    /**
     * The adapter is given this same list object, so every change is made in place and then
     * followed by notifyDataSetChanged.
     */
    private var mKeywordData: MutableList<RobotKeywordBean> = mutableListOf()
    /**
     * Placeholder of TYPE_ADD kept as the last entry; submit skips it because it collects only
     * TYPE_NORMAL entries.
     */
    private val mAddRobotKeywordBean: RobotKeywordBean =
            RobotKeywordBean(RobotKeywordBean.TYPE_ADD, "添加关键词")
    private var mKeywordAdapter: RvRobotKeywordReplyTagEditAdapter? = null

    override fun getMLayoutId() = R.layout.activity_robot_keyword_reply_edit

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
        mKeywordReplyId = intent.getStringExtra("keyword_reply_id")
        mChatroomId = intent.getStringExtra("chatroom_id")
        // For example, a reply id of "12" with an empty chatroom id still gives create mode.
        mIsEdit = !mKeywordReplyId.isNullOrEmpty() && !mChatroomId.isNullOrEmpty()
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("关键词编辑")
        // The list starts out holding only the placeholder.
        mKeywordData.clear()
        mKeywordData.add(mAddRobotKeywordBean)
        mKeywordAdapter?.notifyDataSetChanged()
        mKeywordAdapter = RvRobotKeywordReplyTagEditAdapter(R.layout.item_robot_keyword_reply_tag_edit, mKeywordData)
        mKeywordAdapter?.adapterListener = object : RvRobotKeywordReplyTagEditAdapter.OnAdapterListener {
            override fun onDelete(position: Int) {
                // Removes the entry at the adapter position the tag reported, then redraws the
                // list.
                mKeywordData.removeAt(position)
                mKeywordAdapter?.notifyDataSetChanged()
            }

            override fun onAdd() {
                showKeywordAddDialog()
            }
        }
        // The tag list neither takes focus nor scrolls on its own, so the outer NestedScrollView
        // handles scrolling over it.
        findViewById<RecyclerView>(R.id.rv_rkre_keyword).isFocusable = false
        findViewById<RecyclerView>(R.id.rv_rkre_keyword).isFocusableInTouchMode = false
        findViewById<RecyclerView>(R.id.rv_rkre_keyword).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_rkre_keyword).layoutManager = FlexboxLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_rkre_keyword).adapter = mKeywordAdapter
        clickViewListener(findViewById<RadiusTextView>(R.id.rtv_rkre_submit), this)
        clickViewListener(findViewById<RadiusTextView>(R.id.rtv_rkre_get_keyword), this)
        findViewById<RadiusEditText>(R.id.ret_rkre_answer).setOnTouchListener(this)
    }

    override fun loadData() {
        super.loadData()
        if (mIsEdit) {
            // mIsEdit already guarantees both IDs are non-empty, so the empty-string fallbacks
            // only satisfy the non-null parameter types.
            mPresenter?.getDetail(mChatroomId ?: "", mKeywordReplyId ?: "")
        } else {
            findViewById<RadiusEditText>(R.id.ret_rkre_question).setText("")
            findViewById<RadiusEditText>(R.id.ret_rkre_answer).setText("")
        }
    }

    override fun showDetail(bean: RobotKeywordReplyDetailBean) {
        mRobotKeywordReplyDetailBean = bean
        findViewById<RadiusEditText>(R.id.ret_rkre_question).setText(bean.QUESTION ?: "")
        findViewById<RadiusEditText>(R.id.ret_rkre_answer).setText(bean.ANSWER ?: "")
        // A KEYWORDS value of "a,b" becomes two normal tags; an empty string splits into [""],
        // which the check below rejects, so no blank tag appears.
        var keywordData = bean.KEYWORDS?.split(",")
        var list: MutableList<RobotKeywordBean> = mutableListOf()
        if (keywordData?.size ?: 0 > 0 && keywordData?.get(0)?.isNotEmpty() == true) {
            list = keywordData?.map { item ->
                RobotKeywordBean(RobotKeywordBean.TYPE_NORMAL, item)
            }?.toMutableList() ?: mutableListOf()
        }
        // Replaces the current keywords and puts the placeholder back at the end.
        mKeywordData.clear()
        mKeywordData.addAll(list)
        mKeywordData.add(mAddRobotKeywordBean)
        mKeywordAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_rkre_submit -> {
                checkDataForSubmit()
            }
            R.id.rtv_rkre_get_keyword -> {
                checkDateForGetKeyword()
            }
        }
    }

    /**
     * 检查提交数据
     */
    private fun checkDataForSubmit() {
        if (findViewById<RadiusEditText>(R.id.ret_rkre_question).text.isNullOrEmpty()) {
            showToast("请输入需要回复的问题")
            return
        }
        if (findViewById<RadiusEditText>(R.id.ret_rkre_answer).text.isNullOrEmpty()) {
            showToast("请输入回复内容")
            return
        }

        // A size below 2 means the list holds only the placeholder; one keyword plus the
        // placeholder gives 2 and passes.
        if (mKeywordData.size < 2) {
            showToast("请添加对应的关键词")
            return
        }

        val keywordList = mutableListOf<String>()

        // Normal keywords are joined with commas below, so ["a","b"] is sent as "a,b".
        for (item in mKeywordData) {
            if (item.type == RobotKeywordBean.TYPE_NORMAL) {
                keywordList.add(item.str ?: "")
            }
        }

        if (mIsEdit) {
            mPresenter.updateKeywords(
                    mChatroomId ?: "",
                    findViewById<RadiusEditText>(R.id.ret_rkre_question).text.toString(),
                    StringUtils.join(keywordList.toTypedArray(), ","),
                    findViewById<RadiusEditText>(R.id.ret_rkre_answer).text.toString(),
                    mKeywordReplyId ?: ""
            )
        } else {
            mPresenter.saveKeywordReply(
                    mChatroomId ?: "",
                    findViewById<RadiusEditText>(R.id.ret_rkre_question).text.toString(),
                    StringUtils.join(keywordList.toTypedArray(), ","),
                    findViewById<RadiusEditText>(R.id.ret_rkre_answer).text.toString()
            )
        }
    }

    /**
     * 通过问题请求关键词接口
     */
    private fun checkDateForGetKeyword() {
        if (findViewById<RadiusEditText>(R.id.ret_rkre_question).text.isNullOrEmpty()) {
            showToast("请输入需要回复的问题")
            return
        }
        // The result arrives later in showKeywords, which replaces every keyword currently shown,
        // including ones the user added.
        mPresenter.getKeywords(findViewById<RadiusEditText>(R.id.ret_rkre_question).text.toString())
    }

    override fun showKeywords(list: List<RobotKeywordBean>) {
        mKeywordData.clear()
        mKeywordData.addAll(list)
        mKeywordData.add(mAddRobotKeywordBean)
        mKeywordAdapter?.notifyDataSetChanged()
    }

    override fun submitSuccess() {
        showToast("保存成功")
        setResult(Activity.RESULT_OK)
        // Closes the page after the result has been set, so the caller receives RESULT_OK.
        onBackPressed()
    }

    /**
     * 关键词输入弹窗
     */
    fun showKeywordAddDialog() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_edittext_remark, null, false)
        val editText = view.findViewById<EditText>(R.id.et_dialog)
        editText.hint = "请输入关键词"
        editText.inputType = InputType.TYPE_CLASS_TEXT
        // Limits a keyword to 10 characters.
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = InputFilter.LengthFilter(10)
        editText.filters = filters
        val dialog = MyDialog(mContext)
        dialog.setTitle("添加关键词")
                .setView(view)
                .setPositiveButton("添加", object : MyDialog.OnDialogListener {
                    override fun onTrigger(myDialog: MyDialog) {
                        // The dialog is dismissed only when the keyword is accepted, so empty or
                        // duplicate input leaves it open for editing.
                        if (editText.text.isEmpty()) {
                            showToast("请输入关键词")
                        } else {
                            var repeated = false
                            // The comparison also covers the placeholder, so typing its exact text
                            // "添加关键词" counts as a duplicate.
                            for (item in mKeywordData) {
                                if (item.str == editText.text.toString()) {
                                    showToast("关键字重复，请编辑后重新添加！")
                                    repeated = true
                                }
                            }
                            if (!repeated) {
                                // Inserting at size - 1 puts the new keyword directly before the
                                // placeholder, keeping the placeholder last.
                                mKeywordData.add(mKeywordData.size - 1,
                                        RobotKeywordBean(RobotKeywordBean.TYPE_NORMAL, editText.text.toString()))
                                mKeywordAdapter?.notifyDataSetChanged()
                                dialog.dismiss()
                            }
                        }
                    }
                }, false)
                .setOnDismissListener(object : MyDialog.OnDialogListener {
                    override fun onTrigger(myDialog: MyDialog) {
                        // Hides the soft keyboard whenever the dialog closes, however it was
                        // closed.
                        hideInput()
                    }
                })
                .setNegativeButton("取消", null)
                .show()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        //获取父布局：这里为ScrollView，限制其触摸事件，防止其上下滑动
        if (v.id == R.id.ret_rkre_answer) {
            // Only when the answer box has hidden content does it stop the outer scroll view from
            // taking the gesture, so a drag scrolls the text; ACTION_UP gives scrolling back to
            // the parent.
            if (canVerticalScroll(findViewById<RadiusEditText>(R.id.ret_rkre_answer)!!)) {
                findViewById<NestedScrollView>(R.id.nsv_robot_keyword_reply_edit)?.requestDisallowInterceptTouchEvent(true)
                //完成滑动后恢复父控件滑动
                if (MotionEvent.ACTION_UP == event.action) {
                    findViewById<NestedScrollView>(R.id.nsv_robot_keyword_reply_edit)?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles it normally
        // for the cursor and its own scrolling.
        return false
    }

    // 当editText的内容超过自身高度时,是否滚动内部EditText
    private fun canVerticalScroll(editText: EditText): Boolean {
        //滚动的距离
        val scrollY = editText.scrollY
        //内容的总高度
        val scrollRange = editText.layout.height
        //控件实际显示的高度
        val scrollExtent: Int = editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom
        //可滚动的高度差
        val scrollDifference = scrollRange - scrollExtent
        // For example, with a layout height of 300 and 200 visible, the difference is 100, and
        // scrollY 0 returns true because 0 < 99. With shorter content the difference is negative,
        // so scrollY 0 returns false.
        return if (scrollDifference == 0) {
            false
        } else scrollY > 0 || scrollY < scrollDifference - 1
    }
}
