/*
 * Same seven nullable fields as DepatmentBean, all defaulting to null, so it can be built without
 * arguments.
 */
package com.gz.goodneighbor.mvp_m.bean.my

data class GroupBean(
    var CLASSID: String? = null,
    var CLASS_NAME: String? = null,
    var CREATE_TIME: Long? = null,
    var FLAG: Int? = null,
    var GROUPID: String? = null,
    var PARENTID: String? = null,
    var USERID: String? = null
)
