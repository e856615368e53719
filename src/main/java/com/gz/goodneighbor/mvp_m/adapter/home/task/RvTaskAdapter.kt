/*
 * Binds task rows. Each row gets a title, a creation time, a tag label picked from the TYPE_NEXT
 * code, the reward points with a "+" in front, and a count of people with the number coloured. The
 * action button's text and colours then come from USER_STATUS.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.task

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.task.TaskBean
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RvTaskAdapter(res: Int, mOurData: MutableList<TaskBean>) : BaseQuickAdapter<TaskBean, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: TaskBean?) {
        helper?.setText(R.id.tv_task_item_title, item?.TASK_NAME?:"")
                ?.setText(R.id.tv_task_item_task_date, item?.CREATE_TIME?:"")
                ?.setText(R.id.tv_task_item_tag, when(item?.TYPE_NEXT) {
                    10 -> "H5"
                    20 -> "海报"
                    30 -> "通知"
                    40 -> "上传"
                    50 -> "新闻"
                    60 -> "链接"
                    70 -> "文字"
                    else -> "未知"
                })
                ?.setText(R.id.tv_task_item_integral,"+${item?.INTEGRAL?:0}")
                ?.setText(R.id.tv_task_item_people_num, SpanUtils()
                        .append((item?.TASK_COUNT?:0).toString())
                        .setForegroundColor(mContext.resources.getColor(R.color.colorMainSecondary))
                        .append("人已执行")
                        .create())


        val rtvTodo = helper?.getView<RadiusTextView>(R.id.rtv_task_item_todo)
        // Statuses 50, 100 and 300 show "execute now" on orange-red, 200 shows "under review" on
        // yellow, and 400 and 500 show "done" on grey. Any other status leaves the button as it
        // was last bound.
        when(item?.USER_STATUS) {
            50,
            100,
            300 -> {//现在执行
                rtvTodo?.text = "现在执行"
                // The button takes no touches itself, so a tap falls through to the row.
                rtvTodo?.isClickable = false
                rtvTodo?.isFocusable = false
                // The literal is a Long in Kotlin because it is larger than Int.MAX_VALUE. toInt
                // keeps the low 32 bits, which is the ARGB int Android expects. The pressed colour
                // equals the normal colour, so pressing shows no change.
                rtvTodo?.delegate?.setBackgroundColor(0xFFFD6C57.toInt())
                rtvTodo?.delegate?.setBackgroundPressedColor(0xFFFD6C57.toInt())
                rtvTodo?.delegate?.init()
            }
            200 -> {

                rtvTodo?.text = "审核中"
                rtvTodo?.isClickable = false
                rtvTodo?.isFocusable = false
                rtvTodo?.delegate?.setBackgroundColor(0xFFFFCD06.toInt())
                rtvTodo?.delegate?.setBackgroundPressedColor(0xFFFFCD06.toInt())
                rtvTodo?.delegate?.init()
            }
            400,
            500 -> {//已完成
                rtvTodo?.text = "已完成"
                rtvTodo?.isClickable = false
                rtvTodo?.isFocusable = false
                rtvTodo?.delegate?.setBackgroundColor(0xFFCCCCCC.toInt())
                rtvTodo?.delegate?.setBackgroundPressedColor(0xFFCCCCCC.toInt())
                rtvTodo?.delegate?.init()
            }
        }
    }
}
