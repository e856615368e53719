/*
 * Share fields, all nullable strings; @Parcelize generates the Parcelable code so instances can
 * travel in Intents or Bundles.
 */
package com.gz.goodneighbor.mvp_m.bean.my.pertner

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShareBean(var FXQRCODEIMG:String? = null, var PIC:String? = null, var USERID:String? = null,
                     var SHARE_TXT: String? = null, var SLOGAN:String? = null) : Parcelable
