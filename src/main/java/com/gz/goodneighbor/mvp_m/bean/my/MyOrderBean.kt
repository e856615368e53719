/*
 * Holds one record's nullable fields plus a non-null count and list item type, and packs it into
 * an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order, with the same null markers. Adding or reordering a field means changing both.
 */
package com.gz.goodneighbor.mvp_m.bean.my

import android.os.Parcel
import android.os.Parcelable

data class MyOrderBean(
    var CREATE_BY: String? = null,
    var CREATE_DATE: Long? = null,
    var DEL_FLAG: String? = null,
    var ID: String? = null,
    var IS_SHOW: String? = null,
    var ITEMS_TYPE: String? = null,
    var NAME: String? = null,
    var PIC: String? = null,
    var SORT: Int? = null,
    var UPDATE_BY: String? = null,
    var UPDATE_DATE: Long? = null,
    var VAL: String? = null,

    var NUM: Int = 0,
    // 列表项类型，取值 TYPE_NORMAL 或 TYPE_CARD
    var type: Int = TYPE_NORMAL
) : Parcelable {

    // 可空字段先写入标记位（1 有值，0 为 null），再写入值
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CREATE_BY)
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for
        // writeLong. SORT and UPDATE_DATE use the same pattern.
        val createDate = CREATE_DATE
        if (createDate != null) {
            parcel.writeInt(1)
            parcel.writeLong(createDate)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(DEL_FLAG)
        parcel.writeString(ID)
        parcel.writeString(IS_SHOW)
        parcel.writeString(ITEMS_TYPE)
        parcel.writeString(NAME)
        parcel.writeString(PIC)
        val sort = SORT
        if (sort != null) {
            parcel.writeInt(1)
            parcel.writeInt(sort)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(UPDATE_BY)
        val updateDate = UPDATE_DATE
        if (updateDate != null) {
            parcel.writeInt(1)
            parcel.writeLong(updateDate)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(VAL)
        // NUM and type cannot be null, so they are written without a marker.
        parcel.writeInt(NUM)
        parcel.writeInt(type)
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR =object :Parcelable.Creator<MyOrderBean>{
            override fun createFromParcel(parcel: Parcel): MyOrderBean {
                // Arguments are read in the exact write order. For example, a null CREATE_DATE
                // wrote only 0, so readInt returns 0 and no long is read.
                return MyOrderBean(
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<MyOrderBean?> {
                return  arrayOfNulls(size)
            }
        }
        /**
         * Allowed values for type; NORMAL is the constructor default.
         */
        val TYPE_NORMAL = 1
        val TYPE_CARD = 2
    }
}
