/*
 * Carries one matchmaking activity's fields, counters and share texts as a Parcelable data class,
 * so instances can be passed between screens and compared by value.
 */
package com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * As a data class, equals, hashCode, toString and copy use all sixteen constructor properties;
 * BROWSECOUNT, ENTERNUMBER and SENDCOUNT are non-null Ints defaulting to 0, while ENDDATE and
 * STARTDATE are plain nullable strings.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class MatchmakingActivityBean(
        var ID: String? = null,
        var BROWSECOUNT: Int = 0,
        var ENTERNUMBER: Int = 0,
        var EWMURL: String? = null,
        var NAME: String? = null,
        var PIC: String? = null,
        var SENDCOUNT: Int = 0,
        var SHARECONTENT: String? = null,
        var SHAREPIC: String? = null,
        var SHARETITLE: String? = null,
        var SHAREURL: String? = null,
        var ENDDATE: String? = null,
        var STARTDATE: String? = null,
        var URL: String? = null,
        var SHARE_TXT: String? = null,
        var QISHU: String? = null
) : Parcelable
