package com.gz.goodneighbor.mvp_m.bean.home.task

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 任务: one task of the task list with the user's state in it. Passed to the detail and execute
 * screens as a Parcelable ("task_bean", "taskDet").
 */
@Parcelize
data class TaskBean(
        var TASKID: String? = null,// 任务ID
        var UTASKID: String? = null,// 用户任务ID
        var TASK_NAME: String? = null,// 任务名称
        var TASK_RULE: String? = null,// 任务要求
        var TASK_DETAIL: String? = null,// 任务详情 html
        var CREATE_TIME: String? = null,
        var FLAG: Int? = null,// 任务类型 10 ... 50
        var TYPE_NEXT: Int? = null,// 子类型 10 H5, 20 海报, 30 通知, 40 上传, 50 新闻, 60 链接, 70 文字
        var INTEGRAL: Int? = null,// 奖励积分
        var TASK_COUNT: Int? = null,// 已执行人数
        var USER_STATUS: Int? = null,// 50/100/300 待执行, 200 审核中, 400/500 已完成
        var TASKNEWSTATUS: Int? = null,// 0 反馈任务, 1 拜访任务
        var CAMERA: String? = null// 是否只能拍照上传
) : Parcelable
