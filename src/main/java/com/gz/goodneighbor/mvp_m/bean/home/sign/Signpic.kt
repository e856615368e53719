/*
 * Holds four nullable strings and writes them into an Android Parcel and back, so the object can
 * be passed between components; both sides use one fixed field order.
 */
package com.gz.goodneighbor.mvp_m.bean.home.sign

import android.os.Parcel
import android.os.Parcelable

data class Signpic(
    var FONTTYPE: String? = null,
    var CODE: String? = null,
    var NAME: String? = null,
    var PIC: String? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(FONTTYPE)
        parcel.writeString(CODE)
        parcel.writeString(NAME)
        parcel.writeString(PIC)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Signpic> {
        override fun createFromParcel(parcel: Parcel): Signpic {
            // Reads the strings in the order writeToParcel wrote them; swapping two reads would
            // silently put values into the wrong fields.
            return Signpic(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Signpic?> {
            return arrayOfNulls(size)
        }
    }
}
