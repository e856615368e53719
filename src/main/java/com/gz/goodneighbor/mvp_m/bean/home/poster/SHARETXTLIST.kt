/*
 * One share-text entry, an ID and its text, listed in PosterDetailBean.SHARETXTLIST.
 */
package com.gz.goodneighbor.mvp_m.bean.home.poster

data class SHARETXTLIST(
    var ID: String? = null,
    var SHARE_TXT: String? = null,
)
