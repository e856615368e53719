/*
 * Parcelable wrapper around a single nullable id string, so it can be passed between Android
 * components.
 */
package com.gz.goodneighbor.mvp_m.bean.my.card

import android.os.Parcel
import android.os.Parcelable

class CardBean(

    var id: String? = null
) : Parcelable {
    /**
     * Reads back the one string writeToParcel stored; a null id stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardBean> {
        override fun createFromParcel(parcel: Parcel): CardBean {
            return CardBean(parcel)
        }

        override fun newArray(size: Int): Array<CardBean?> {
            return arrayOfNulls(size)
        }
    }
}
