/*
 * Holds an image entry that is written to an Android Parcel as three strings, then a 0/1 flag and
 * the TYPE value. The Parcel constructor rebuilds it in that same order.
 */
package com.gz.goodneighbor.mvp_m.bean.home.sign

import android.os.Parcel
import android.os.Parcelable

data class SignImgBean(
    var ID: String? = null,
    var IMAGE: String? = null,
    var NAME: String? = null,
    var TYPE: Int? = null
) : Parcelable {
    /**
     * A zero flag restores TYPE as null. Otherwise the next int is the type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ID)
        parcel.writeString(IMAGE)
        parcel.writeString(NAME)
        // Nullable int is written as a presence flag followed by the value
        val type = TYPE
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        val TYPE_ALL = 0
        val TYPE_BIG = 1
        val TYPE_SMALL_ = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<SignImgBean> {
            override fun createFromParcel(parcel: Parcel): SignImgBean {
                return SignImgBean(parcel)
            }

            override fun newArray(size: Int): Array<SignImgBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
