/*
 * Holds a time value and a string that Android can flatten into a Parcel and rebuild. The
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.gz.goodneighbor.network.response

import android.os.Parcel
import android.os.Parcelable

data class CacheBean(var time: Long,var  cancelStr: String):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(time)
        parcel.writeString(cancelStr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CacheBean> {
        override fun createFromParcel(parcel: Parcel): CacheBean {
            return CacheBean(parcel)
        }

        override fun newArray(size: Int): Array<CacheBean?> {
            return arrayOfNulls(size)
        }
    }
}
