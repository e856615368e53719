/*
 * Holds one matchmaking like entry as mutable, nullable properties, and Parcelize makes it
 * Parcelable so an instance can be written into an Intent or Bundle and rebuilt from it.
 */
package com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize supplies the CREATOR that the lint check asks for; every property defaults to null, so
 * a no-argument call gives an empty entry, and RN is the only numeric property.
 */
@SuppressLint("ParcelCreator")
@Parcelize
class MatchmakinLikeBean(
    var ATTR2: String? = null,
    var ATTR5: String? = null,
    var CONSTELLATION: String? = null,
    var CUPIC: String? = null,
    var ID: String? = null,
    var INCOME: String? = null,
    var ISME: String? = null,
    var MA_HEIGHT: String? = null,
    var MA_MARRIAGE: String? = null,
    var MA_NICKNAME: String? = null,
    var MA_PIC: String? = null,
    var MA_SEX: String? = null,
    var OPENID: String? = null,
    var PIC: String? = null,
    var RN: Int? = null,
    var MA_AGE: String? = null
) : Parcelable
