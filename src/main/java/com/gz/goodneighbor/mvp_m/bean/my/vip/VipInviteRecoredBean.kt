package com.gz.goodneighbor.mvp_m.bean.my.vip

/**
 * 邀请记录条目
 */
data class VipInviteRecoredBean(var ID: String? = null,
                                var NAME: String? = null,
                                var NUM: Int? = null,
                                var STATUS: String? = null,
                                var MANUALURL:String?=null)
