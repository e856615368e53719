package com.gz.goodneighbor.mvp_v.home.dailyoperation.question

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.mall.ShareActivity
import com.gz.goodneighbor.mvp_v.mall.ShareAllActivity
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.widget.radius.RadiusTextView

class DOQDetailActivity : BaseActivity() {

    var mBean: DOQQaBean? = null

    override fun initVariables() {
        super.initVariables()
        // If the extra is absent, mBean stays null and every view below shows only its fallback
        // text.
        mBean = intent.getParcelableExtra("bean")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("社区百事通")
        val tvTitle = findViewById<TextView>(R.id.tv_daily_operation_question_item_title)
        tvTitle.text = mBean?.QUESTION ?: ""
        val tvAnswer = findViewById<TextView>(R.id.tv_daily_operation_question_item_answer)
        // A null answer shows the label alone.
        tvAnswer.text = "参考答案：${mBean?.ANSWER ?: ""}"
        val tvPeopleNum = findViewById<TextView>(R.id.tv_daily_operation_question_item_people_num)
        // A null send count shows as "0".
        tvPeopleNum?.text = (mBean?.SEND_NUMBER ?: 0).toString()
        val rtvTag = findViewById<RadiusTextView>(R.id.rtv_daily_operation_question_item_tag)
        rtvTag.text = mBean?.CATEGORYNAME ?: ""
        val tvCommunity = findViewById<TextView>(R.id.tv_daily_operation_question_item_community)
        // A null or empty community name leaves the view blank instead of showing "##".
        tvCommunity.text = if (mBean?.XQNAME.isNullOrEmpty()) {
            ""
        } else {
            "#${mBean?.XQNAME}#"
        }
        val tvName = findViewById<TextView>(R.id.tv_daily_operation_question_item_name)
        // With no answerer and no date this reads "未知 回答".
        tvName.text = "${mBean?.ANSWERUSERNAME
                ?: "未知"} ${mBean?.ANSWERDATE
                ?: ""}回答"
        val rtvTodo = findViewById<RadiusTextView>(R.id.rtv_daily_operation_question_item_todo)
        clickViewListener(rtvTodo, this)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_daily_operation_question_item_todo -> {
                // A tap does nothing when no bean was passed in.
                if (null != mBean) {
                    share(mBean!!)
                }
            }
        }
    }

    fun share(bean: DOQQaBean) {
        val intent = Intent(mContext, ShareAllActivity::class.java)
        // The question and answer are joined with no separator; the same joined string fills both
        // fields, and null parts are dropped. For example, "Q?" and "A." give "Q?A." twice.
        val shareBean = ShareBean(textBean = ShareBean.ShareTextBean("${bean.QUESTION
                ?: ""}${bean.ANSWER
                ?: ""}", "${bean.QUESTION ?: ""}${bean.ANSWER ?: ""}"), isDialog = true)
        intent.putExtra("share_bean", shareBean)
        // The share type, question type, message id and text message type travel as extras on the
        // same intent that openShareActivity launches.
        intent.putExtra("share_type", 1)
        intent.putExtra("type", GoodPosterActivity.TYPE_QUESTION)
        intent.putExtra("message_id", bean.ID)
        intent.putExtra("message_type", Constants.MSG_TYPE_TEXT)
        ShareActivity.openShareActivity(this, intent)
    }

    override fun getMLayoutId(): Int = R.layout.activity_question_detail
}
