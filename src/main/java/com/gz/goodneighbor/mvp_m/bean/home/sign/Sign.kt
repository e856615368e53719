/*
 * Holds one sign record and flattens it to an Android Parcel and back. writeToParcel and the
 * Parcel constructor must visit fields in the same order, with each count preceded by a 0/1 flag,
 * or every later read shifts onto the wrong value.
 */
package com.gz.goodneighbor.mvp_m.bean.home.sign

import android.os.Parcel
import android.os.Parcelable

data class Sign(
    var ALL_SIGN_COUNT: Int? = null,
    var CREATE_DATE: String? = null,
    var EWRURL: String? = null,
    var ID: String? = null,
    var ISSIGN: String? = null,
    var SIGN_COUNT: Int? = null
) : Parcelable {
    /**
     * Reads fields in write order. For each count, a flag of 0 yields null, and any other flag
     * means the next int is the value: 1 then 7 gives 7.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        val allSignCount = ALL_SIGN_COUNT
        if (allSignCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(allSignCount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(CREATE_DATE)
        parcel.writeString(EWRURL)
        parcel.writeString(ID)
        parcel.writeString(ISSIGN)
        val signCount = SIGN_COUNT
        if (signCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(signCount)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * The named companion gives the class a static CREATOR field, which Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Sign> {
        override fun createFromParcel(parcel: Parcel): Sign {
            return Sign(parcel)
        }

        override fun newArray(size: Int): Array<Sign?> {
            return arrayOfNulls(size)
        }
    }

}
