/*
 * Fills each task row with a fixed title and subtitle, then chooses a display state with
 * java.util.Random and does not read the TaskBean. Each of the five states sets the same group of
 * views together: the operation button's text, its selected and enabled flags, the error icon, the
 * tip's visibility and the title color. Only when nextBoolean returns false is a state applied.
 * Otherwise only the two texts are set, and a recycled row keeps the state from its last bind.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.hometask

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.hometask.TaskBean
import com.gz.goodneighbor.widget.radius.RadiusTextView
import java.util.Random

/**
 * 任务列表
 */
class RvHomeTaskAdapter(res: Int, mOurData: List<TaskBean>) : BaseQuickAdapter<TaskBean, BaseViewHolder>(res, mOurData) {

    /**
     * Opaque ARGB title colors. The first is used by states 0 to 3 and the second by the finished
     * state 4.
     */
    val tvTitleNomalColor = 0xff333333.toInt()
    val tvTitleDisableColor = 0xff999999.toInt()

    override fun convert(helper: BaseViewHolder?, item: TaskBean?) {
        helper?.setText(R.id.tv_task_item_title, "这是任务标题刷卡缴费拉贷款放款垃圾的路口附近可")
                ?.setText(R.id.tv_task_item_subtitle, "+0元宝")

        val tvTitle = helper?.getView<TextView>(R.id.tv_task_item_title)
        val rtvOpr = helper?.getView<RadiusTextView>(R.id.rtv_task_item_operation)
        val ivError = helper?.getView<ImageView>(R.id.iv_task_item_error)
        val tvTip = helper?.getView<TextView>(R.id.tv_task_item_tip)
        // A new Random is made on every call, so the same row can change state each time it is
        // rebound.
        if (!Random().nextBoolean()) {
            when (Random().nextInt(5)) {
                0 -> {
                    //显示错误状态的
                    rtvOpr?.setText("继续完成")
                    // The button stays enabled and not selected here. Only state 3 selects it and
                    // only state 4 disables it.
                    rtvOpr?.setSelected(false)
                    rtvOpr?.setEnabled(true)
                    ivError?.visibility = View.VISIBLE
                    tvTip?.visibility = View.VISIBLE
                    tvTip?.setText("审核失败！")
                    tvTitle?.setTextColor(tvTitleNomalColor)
                }
                1 -> {
                    //普通的
                    rtvOpr?.setText("去完成")
                    rtvOpr?.setSelected(false)
                    rtvOpr?.setEnabled(true)
                    ivError?.visibility = View.GONE
                    tvTip?.visibility = View.GONE
                    tvTitle?.setTextColor(tvTitleNomalColor)
                }
                2 -> {
                    //已完成一部分的
                    rtvOpr?.setText("继续完成")
                    rtvOpr?.setSelected(false)
                    rtvOpr?.setEnabled(true)
                    ivError?.visibility = View.GONE
                    tvTip?.visibility = View.VISIBLE
                    // SpanUtils applies setForegroundColor to the text appended just before it.
                    // Only "20%" takes colorMainSecondary, and "已完成" keeps the default color.
                    tvTip?.text = SpanUtils()
                            .append("已完成")
                            .append("20%")
                            .setForegroundColor(mContext.resources.getColor(R.color.colorMainSecondary))
                            .create()
                    tvTitle?.setTextColor(tvTitleNomalColor)
                }
                3 -> {
                    //审核中的
                    rtvOpr?.setText("审核中")
                    // This is the only state where the button is selected while still enabled.
                    rtvOpr?.setSelected(true)
                    rtvOpr?.setEnabled(true)
                    ivError?.visibility = View.GONE
                    tvTip?.visibility = View.GONE
                    tvTitle?.setTextColor(tvTitleNomalColor)
                }
                4 -> {
                    //已完成的。
                    rtvOpr?.setText("已完成")
                    rtvOpr?.setSelected(false)
                    rtvOpr?.setEnabled(false)
                    ivError?.visibility = View.GONE
                    tvTip?.visibility = View.GONE
                    // This is the only state that sets the title to the disabled color.
                    tvTitle?.setTextColor(tvTitleDisableColor)
                }
            }
        }
    }
}
