/*
 * Groups an optional Type record, a required list of MessageBean entries and one required
 * NoticeBean into a single data holder, so only type may be left out when it is built.
 */
package com.gz.goodneighbor.mvp_m.bean.home

data class MessageAndNoticeBean(

        var type: Type? = null,
        var messageList: List<MessageBean>,
        var notice: NoticeBean

) {
    data class Type(
            var CREATE_TIME: String? = null,
            var FLAG: Int = 0,
            var ID: String? = null,
            var NUM: Int = 0,
            var PIC: String? = null,
            var REMARK: String? = null,
            var TITLE: String? = null
    )

    /**
     * Every field has a default, so an empty MessageBean holds null strings with FLAG and RN at
     * zero.
     */
    data class MessageBean(
            var CREATE_TIME: String? = null,
            var FLAG: Int = 0,
            var MESSAGE: String? = null,
            var MESSAGEID: String? = null,
            var RN: Int = 0
    )

    data class NoticeBean(
            var CONTENT: String? = null,
            var ID: String? = null,
            var START_DATE_STR: String? = null,
            var STATUS: String? = null,
            var TITLE: String? = null
    )
}
