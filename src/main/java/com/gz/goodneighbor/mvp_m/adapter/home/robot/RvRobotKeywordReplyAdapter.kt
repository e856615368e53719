package com.gz.goodneighbor.mvp_m.adapter.home.robot

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordReplyBean

/**
 * Describe：关键词回复列表的适配器: question, its keywords as tags, the answer, and the edit and
 * delete buttons (child clicks).
 */
class RvRobotKeywordReplyAdapter(res: Int, mOurData: MutableList<RobotKeywordReplyBean>) : BaseQuickAdapter<RobotKeywordReplyBean, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: RobotKeywordReplyBean?) {
        helper?.setText(R.id.tv_rkr_item_question, item?.QUESTION ?: "")
                ?.setText(R.id.tv_rkr_item_answer, item?.ANSWER ?: "")
                ?.addOnClickListener(R.id.tv_rkr_item_edit)
                ?.addOnClickListener(R.id.tv_rkr_item_delete)
        // KEYWORDS is a comma-separated list; an empty one shows no tags.
        val keywords = item?.KEYWORDS?.split(",")?.filter { it.isNotEmpty() }?.toMutableList() ?: mutableListOf()
        helper?.getView<RecyclerView>(R.id.rv_rkr_item_keyword)?.apply {
            layoutManager = FlexboxLayoutManager(mContext)
            adapter = RvRobotKeywordReplyTagAdapter(R.layout.item_robot_keyword_reply_tag, keywords)
        }
    }
}
