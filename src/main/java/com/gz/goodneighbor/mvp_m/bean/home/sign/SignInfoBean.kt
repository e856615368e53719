/*
 * Pairs an optional Signpic and UserSign and parcels them together. Each is written as a 0/1 flag,
 * followed by that object's own parcel data when present. The constructor reads the flags in the
 * same order, so the two sections must stay in sequence.
 */
package com.gz.goodneighbor.mvp_m.bean.home.sign

import android.os.Parcel
import android.os.Parcelable

data class SignInfoBean(var signpic: Signpic? = null, var userSign: UserSign? = null) : Parcelable {
    /**
     * Signpic's data is read in full before the second flag. If the first flag is 0, the next int
     * is the userSign flag.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) Signpic.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) UserSign.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nested object is preceded by a presence flag
        val signpic = this.signpic
        if (signpic != null) {
            parcel.writeInt(1)
            signpic.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val userSign = this.userSign
        if (userSign != null) {
            parcel.writeInt(1)
            userSign.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SignInfoBean> {
        override fun createFromParcel(parcel: Parcel): SignInfoBean {
            return SignInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<SignInfoBean?> {
            return arrayOfNulls(size)
        }
    }

}
