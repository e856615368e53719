/*
 * Mutable data class of twelve nullable String and Int fields, each defaulting to null.
 */
package com.gz.goodneighbor.mvp_m.bean.home.classes

/**
 * The generated equals and hashCode compare all twelve fields, so two instances left at their
 * defaults are equal.
 */
data class ClassesCommentBean (
        var COMMENTS: String? = null,
        var COMMENTS_OBJECT_ID: String? = null,
        var COMMENTS_OBJECT_TYPE: Int? = null,
        var CREATE_DATE: String? = null,
        var ID: String? = null,
        var REMARKS: String? = null,
        var RN: Int? = null,
        var STATUS: Int? = null,
        var USERID: String? = null,
        var USERNAME: String? = null,
        var USERPIC: String? = null,
        var USERTYPE: Int? = null
)
