/*
 * Carries a web page's share title, text, image and link, plus which share and copy buttons to
 * show; @Parcelize generates its Parcelable code.
 */
package com.gz.goodneighbor.mvp_m.bean.app

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WebShareBean(
    var title: String? = null,
    var detail: String? = null,
    var pic: String? = null,
    var url: String? = null,
    var useWechat: Int = 0,//是否显示微信分享
    var useMoments: Int = 0,//是否显示朋友圈分享
    var copyText: ArrayList<String> = arrayListOf()//显示复制内容的按钮,里面是复制内容
) : Parcelable
