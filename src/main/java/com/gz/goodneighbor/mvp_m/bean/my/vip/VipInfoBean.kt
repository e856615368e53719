package com.gz.goodneighbor.mvp_m.bean.my.vip

/**
 * des:会员中心
 */
data class VipInfoBean (var INVITATION_ICO : String?=null,
                  var INVITATION_PAGE_URL : String?=null,
                  var SHARE_DETAILS : String?=null,
                  var SHARE_PIC : String?=null,
                  var ADVERTISING_SLOGANS : String?=null,
                  var SHARE_TITLE : String?=null,
                  var SHARE_URL : String?=null,
                  var EXPLAIN : String?=null,
                  var VIP_EQUITY_1 : String?=null,
                  var VIP_EQUITY_2 : String?=null
)
