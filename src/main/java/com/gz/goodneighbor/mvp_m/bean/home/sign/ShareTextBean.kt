/*
 * Holds an ID paired with its share text, both nullable.
 */
package com.gz.goodneighbor.mvp_m.bean.home.sign

data class ShareTextBean (var ID :String? =null,
                          var SHARE_TXT :String? =null)
