/*
 * Holds one training camp detail record as a flat set of mutable, nullable properties that mix
 * course-hour fields (content, times, teacher) with user upload and evaluation fields. Every
 * property defaults to null, so an instance can be created with no arguments and filled in later.
 */
package com.gz.goodneighbor.mvp_m.bean.home.trainingcamp

/**
 * SORT, PHASE and RN are the only Int properties; all times and dates are kept as unparsed
 * strings.
 */
data class TrainingCampDetailBean(
     var COURSE_CONTENT: String? = null,
     var COURSE_HOUR_ID: String? = null,
     var END_TIME: String? = null,
     var ISUSE: String? = null,
     var NAME: String? = null,
     var RECID: String? = null,
     var SORT: Int? = null,
     var START_TIME: String? = null,
     var SUBTITLE: String? = null,
     var TASK_CONTENT: String? = null,
     var TEACHER: String? = null,
     var TEACHERNAME: String? = null,
     var TRAINING_CAMP_ID: String? = null,
     var ID: String? = null,
     var ISGOOD: String? = null,
     var PHASE: Int? = null,
     var PICS: String? = null,
     var RN: Int? = null,
     var TEXT: String? = null,
     var USERID: String? = null,
     var CREATE_DATE: String? = null,
     var USERNAME: String? = null,
     var USERPIC: String? = null,
     var UPLOADDATE: String? = null,
     var EVALUATE: String? = null,
     var EVALUATEDATE: String? = null
)
