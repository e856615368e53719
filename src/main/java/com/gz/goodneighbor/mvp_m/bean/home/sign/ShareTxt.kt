/*
 * Carries an ID and share text as a Parcelable, writing both strings to a Parcel and reading them
 * back.
 */
package com.gz.goodneighbor.mvp_m.bean.home.sign

import android.os.Parcel
import android.os.Parcelable

data class ShareTxt(var ID:String?=null,
                    var SHARE_TXT:String?=null) :Parcelable{
    companion object CREATOR : Parcelable.Creator<ShareTxt> {
        override fun createFromParcel(parcel: Parcel): ShareTxt {
            // Reads in the same order writeToParcel writes, ID first; changing either order swaps
            // the two fields.
            return ShareTxt(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ShareTxt?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ID)
        dest.writeString(SHARE_TXT)
    }
}
