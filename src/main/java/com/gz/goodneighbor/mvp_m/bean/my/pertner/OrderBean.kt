/*
 * Keeps sixteen mutable fields for one record and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed sequence, and the CREATOR companion
 * rebuilds an instance by reading them back in that same sequence, so the two lists must stay
 * aligned. Numeric fields default to zero and string fields to null.
 */
package com.gz.goodneighbor.mvp_m.bean.my.pertner

import android.os.Parcel
import android.os.Parcelable

/**
 * Every constructor parameter has a default, so a no-argument instance can be built, and the
 * generated equals, hashCode and copy cover all sixteen fields.
 */
data class OrderBean(
    var ACTUAL_PAYMENT: Double = 0.toDouble(),
    var BACK_INTEGRAL: Int = 0,
    var CREATE_DATE: String? = null,
    var GOODS_NAME: String? = null,
    var GOODS_PIC: String? = null,
    var ID: String? = null,
    var MOBILE: String? = null,
    var NAME: String? = null,
    var PAYDATE: String? = null,
    var QUANTITY: Int = 0,
    var RN: Int = 0,
    var STATUS: Int = 0,
    var ADDRESS: String? = null,
    var BUSINESSCIRCLE: String? = null,
    var ORDERCODE: String? = null,
    var ATTR_NAME: String? = null) : Parcelable {


    /**
     * The sequence runs one double, two ints, seven strings, three ints, then four strings.
     * writeString accepts null, so null strings survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(ACTUAL_PAYMENT)
        parcel.writeInt(BACK_INTEGRAL)
        parcel.writeString(CREATE_DATE)
        parcel.writeString(GOODS_NAME)
        parcel.writeString(GOODS_PIC)
        parcel.writeString(ID)
        parcel.writeString(MOBILE)
        parcel.writeString(NAME)
        parcel.writeString(PAYDATE)
        parcel.writeInt(QUANTITY)
        parcel.writeInt(RN)
        parcel.writeInt(STATUS)
        parcel.writeString(ADDRESS)
        parcel.writeString(BUSINESSCIRCLE)
        parcel.writeString(ORDERCODE)
        parcel.writeString(ATTR_NAME)
    }

    /**
     * Returning 0 declares no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<OrderBean> {
        /**
         * Named arguments are evaluated in the order written, so these reads run top to bottom and
         * must mirror writeToParcel exactly, or later fields receive shifted values.
         */
        override fun createFromParcel(parcel: Parcel): OrderBean {
            return OrderBean(
                ACTUAL_PAYMENT = parcel.readDouble(),
                BACK_INTEGRAL = parcel.readInt(),
                CREATE_DATE = parcel.readString(),
                GOODS_NAME = parcel.readString(),
                GOODS_PIC = parcel.readString(),
                ID = parcel.readString(),
                MOBILE = parcel.readString(),
                NAME = parcel.readString(),
                PAYDATE = parcel.readString(),
                QUANTITY = parcel.readInt(),
                RN = parcel.readInt(),
                STATUS = parcel.readInt(),
                ADDRESS = parcel.readString(),
                BUSINESSCIRCLE = parcel.readString(),
                ORDERCODE = parcel.readString(),
                ATTR_NAME = parcel.readString()
            )
        }

        /**
         * Supplies a null-filled array of the requested size when a Parcel reads an array of this
         * type.
         */
        override fun newArray(size: Int): Array<OrderBean?> {
            return arrayOfNulls(size)
        }
    }

}
