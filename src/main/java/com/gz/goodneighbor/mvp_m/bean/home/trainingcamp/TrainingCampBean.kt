/*
 * Holds one record of fourteen nullable properties, all defaulting to null, so an instance can be
 * built empty and filled in later.
 */
package com.gz.goodneighbor.mvp_m.bean.home.trainingcamp

/**
 * Equality and hashCode use every property, and all are var, so changing a field alters the hash
 * of an instance already stored in a set.
 */
data class TrainingCampBean(
    var COURSE_CONTENT: String? = null,
    var COURSE_HOUR_ID: String? = null,
    var CREATE_DATE: String? = null,
    var END_TIME: String? = null,
    var ID: String? = null,
    var NAME: String? = null,
    var PHASE: Int? = null,
    var RN: Int? = null,
    var SORT: Int? = null,
    var START_TIME: String? = null,
    var SUBTITLE: String? = null,
    var TASK_CONTENT: String? = null,
    var TEACHER: String? = null,
    var TRAINING_CAMP_ID: String? = null
)
