/*
 * Holds one record of nullable strings and integers as mutable properties, with no logic beyond
 * the equals, hashCode, toString and copy that a data class gets from its fields.
 */
package com.gz.goodneighbor.mvp_m.bean.home.classes

/**
 * Every property defaults to null, so an instance can be built with no arguments and filled in
 * later.
 */
data class ClassesHourBean(
    var COURSEID: String? = null,
    var COURSE_CONTENT: String? = null,
    var COURSE_MEDIA: String? = null,
    var COURSE_PIC: String? = null,
    var COURSE_TYPE: Int? = null,
    var CREATE_DATE: String? = null,
    var END_DATE: String? = null,
    var ID: String? = null,
    var INTRODUCTION: String? = null,
    var NAME: String? = null,
    var RN: Int? = null,
    var ROLELLEVEL: Int? = null,
    var SORT: Int? = null,
    var START_DATE: String? = null,
    var TITLE: String? = null,
    var SHARE_PIC: Int? = null,
    var SHARE_TXT: String? = null,
    var SHARE_URL: String? = null,
    var LEARN_COUNT: Int? = null

)
