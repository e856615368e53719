package com.gz.goodneighbor.mvp_m.bean.my.vip

/**
 * 邀请页面数据
 */
data class VipInvitationBean(var COMMISSION: Int? = null,
                             var DAYS: Int? = null,
                             var INVITATION_COUNT: Int? = null,
                             var USERID: String? = null,
                             var WITHDRAWAL_PAGE_URL: String? = null)
