/*
 * Holds one order record as mutable properties and lets Android pass it between components as a
 * Parcel. writeToParcel flattens every property into the parcel, one at a time, in declaration
 * order. CREATOR.createFromParcel reads the values back in that same order and passes them
 * positionally to the primary constructor. The write sequence, the read sequence and the
 * constructor's parameter order must stay aligned, because the parcel carries no field names.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

import android.os.Parcel
import android.os.Parcelable

/**
 * All 32 properties have defaults, so an instance can be built with no arguments. APPOINTMENT
 * starts as "0" instead of null, but only when the constructor is called without that argument;
 * createFromParcel always supplies it.
 */
data class OrderBean(

        var ACTUAL_INTEGRAL: Int = 0,
        var ACTUAL_PAYMENT: Double = 0.0,
        var BACK_INTEGRAL: Int = 0,
        var CREATE_DATE: String? = null,
        var DEL_FLAG: Int = 0,
        var FREIGHT: Int = 0,
        var GOODSID: String? = null,
        var GOODS_NAME: String? = null,
        var GOODS_PIC: String? = null,
        var GOODS_TYPE: String? = null,
        var ID: String? = null,
        var MOBILE: String? = null,
        var NAME: String? = null,
        var ORDERCODE: String? = null,
        var ORDER_TYPE: String? = null,
        var PAYDATE: String? = null,
        var PAYTYPE: Int = 0,
        var QUANTITY: Int = 0,
        var RN: Int = 0,
        var STATUS: Int = 0,
        var TOTAL: Double = 0.0,
        var TOTALINTEGRAL: Int = 0,
        var USERID: String? = null,
        var ATTRID: String? = null,
        var ATTR_NAME: String? = null,
        var REMARK: String? = null,
        var SYSRMARK: String? = null,
        var APPOINTMENT: String? = "0",
        var SENDPRAESCRIPTIO: String? = null,
        var LOGISTICS_CODE: String? = null,
        var SHOPNAME: String? = null,
        var SHOPID: String? = null
) : Parcelable {
        /**
         * The sequence is 32 writes: ints and doubles are written raw and nullable strings through
         * writeString, which also records null. When adding a property, append a write here and a
         * matching read at the same position in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(ACTUAL_INTEGRAL)
                // The second value written; for example, 12.5 here is read back by the second
                // readDouble-position argument and lands in ACTUAL_PAYMENT.
                parcel.writeDouble(ACTUAL_PAYMENT)
                parcel.writeInt(BACK_INTEGRAL)
                parcel.writeString(CREATE_DATE)
                parcel.writeInt(DEL_FLAG)
                parcel.writeInt(FREIGHT)
                parcel.writeString(GOODSID)
                parcel.writeString(GOODS_NAME)
                parcel.writeString(GOODS_PIC)
                parcel.writeString(GOODS_TYPE)
                parcel.writeString(ID)
                parcel.writeString(MOBILE)
                parcel.writeString(NAME)
                parcel.writeString(ORDERCODE)
                parcel.writeString(ORDER_TYPE)
                parcel.writeString(PAYDATE)
                parcel.writeInt(PAYTYPE)
                parcel.writeInt(QUANTITY)
                parcel.writeInt(RN)
                parcel.writeInt(STATUS)
                parcel.writeDouble(TOTAL)
                parcel.writeInt(TOTALINTEGRAL)
                parcel.writeString(USERID)
                parcel.writeString(ATTRID)
                parcel.writeString(ATTR_NAME)
                parcel.writeString(REMARK)
                parcel.writeString(SYSRMARK)
                // Whatever APPOINTMENT holds, including null, is written, so a null here is
                // restored as null rather than the constructor default "0".
                parcel.writeString(APPOINTMENT)
                parcel.writeString(SENDPRAESCRIPTIO)
                parcel.writeString(LOGISTICS_CODE)
                parcel.writeString(SHOPNAME)
                parcel.writeString(SHOPID)
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android looks up a static CREATOR field by reflection, and naming the companion object
         * CREATOR makes Kotlin emit that field on OrderBean.
         */
        companion object CREATOR : Parcelable.Creator<OrderBean> {
                override fun createFromParcel(parcel: Parcel): OrderBean {
                        // Each read consumes the next value, so the reads must follow the exact
                        // order and types of writeToParcel. A mismatch, such as readInt where a
                        // double was written, shifts every later property onto the wrong data.
                        return OrderBean(
                                parcel.readInt(),
                                parcel.readDouble(),
                                parcel.readInt(),
                                parcel.readString(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readDouble(),
                                parcel.readInt(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString()
                        )
                }

                /**
                 * Android calls this when unparceling arrays of OrderBean; the slots start as null
                 * and are filled afterwards.
                 */
                override fun newArray(size: Int): Array<OrderBean?> {
                        return arrayOfNulls(size)
                }
        }
}
