/*
 * Mutable holder pairing nullable ints, a title and a click listener.
 */
package com.gz.goodneighbor.mvp_m.bean.my

import android.view.View

class PersonalMenuBean(
    var ic:Int?=null,
    var title:String?=null,
    var messageCount:Int?=null,
    var onOnclickListener:View.OnClickListener?=null
)
