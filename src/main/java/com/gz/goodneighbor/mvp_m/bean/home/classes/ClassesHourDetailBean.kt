package com.gz.goodneighbor.mvp_m.bean.home.classes

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 课时详情: one lesson with its media, author and share fields. Passed to the live / play screen as
 * a Parcelable under "class_bean".
 */
@Parcelize
data class ClassesHourDetailBean(
    var ID: String? = null,
    var NAME: String? = null,// 课时名称
    var COURSE_TYPE: Int? = null,// 1 视频, 3 音频
    var COURSE_MEDIA: String? = null,// 视频 / 音频地址
    var MEDIA_PIC: String? = null,// 封面
    var COURSE_CONTENT: String? = null,// 图文内容
    var COURSE_PDF: String? = null,// PDF 地址
    var TIME_LENGTH: String? = null,// 时长 mm:ss
    var PEN_NAME: String? = null,// 作者
    var AUTHOR_ICO: String? = null,// 作者头像
    var LEARN_COUNT: Int? = null,// 学习人数
    var COMMENTS_COUNT: Int? = null,// 评论数
    var CREATE_DATE: String? = null,
    var SHARETITLE: String? = null,
    var SHARE_TXT: String? = null,
    var SHARE_URL: String? = null,
    var SHARE_PIC: String? = null
) : Parcelable
