/*
 * Carries five nullable text fields and flattens them to an Android Parcel and back as plain
 * strings. The write order in writeToParcel and the read order in the Parcel constructor must stay
 * identical.
 */
package com.gz.goodneighbor.mvp_m.bean.home.sign

import android.os.Parcel
import android.os.Parcelable

data class SignActivity(
    var ACTIVITYREMARK: String? = null,
    var DAYS: String? = null,
    var INTEGRAL: String? = null,
    var REMARKS: String? = null,
    var TYPE: String? = null

) : Parcelable {
    /**
     * Each readString returns what writeString stored, null included, so these fields need no
     * presence flags.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ACTIVITYREMARK)
        parcel.writeString(DAYS)
        parcel.writeString(INTEGRAL)
        parcel.writeString(REMARKS)
        parcel.writeString(TYPE)
    }

    companion object CREATOR : Parcelable.Creator<SignActivity> {
        override fun createFromParcel(parcel: Parcel): SignActivity {
            return SignActivity(parcel)
        }

        override fun newArray(size: Int): Array<SignActivity?> {
            return arrayOfNulls(size)
        }
    }

}
