/*
 * Holds one address record plus a header flag and title, and carries it between Android components
 * as a Parcelable. writeToParcel writes every field in declaration order, and the private Parcel
 * constructor reads them back in that same order, so adding or reordering a field means changing
 * both.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

import android.os.Parcel
import android.os.Parcelable

class AddressBean(
    var needShowHead: Boolean=false,
    var headTitle: String="",
    var ADDNAME: String?=null,
    var ADID: String?=null,
    var ADIDS: String?=null,
    var CITY: String?=null,
    var CONSIGNEE: String?=null,
    var CONSIGNEEMOBILE: String?=null,
    var COUNTRY: String?=null,
    var CREATE_TIME: Long?=null,
    var FLAG: Int=0,
    var GROUPID: String?=null,
    var ID: String?=null,
    var ISDEFAULT: Int=0,
    var ISSYS: Int=0,
    var PROVICE: String?=null,
    var REMARK: String?=null,
    var USERID: String?=null
) :Parcelable{
    /**
     * A mismatch in read order against writeToParcel shifts every later field; headTitle uses !!
     * because the writer always stores a non-null value.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean travels as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (needShowHead) 1 else 0)
        parcel.writeString(headTitle)
        parcel.writeString(ADDNAME)
        parcel.writeString(ADID)
        parcel.writeString(ADIDS)
        parcel.writeString(CITY)
        parcel.writeString(CONSIGNEE)
        parcel.writeString(CONSIGNEEMOBILE)
        parcel.writeString(COUNTRY)
        // presence flag precedes the optional creation time
        parcel.writeInt(if (CREATE_TIME != null) 1 else 0)
        // When CREATE_TIME is null only the 0 flag is written, so the reader yields null without
        // consuming a long.
        CREATE_TIME?.let { parcel.writeLong(it) }
        parcel.writeInt(FLAG)
        parcel.writeString(GROUPID)
        parcel.writeString(ID)
        parcel.writeInt(ISDEFAULT)
        parcel.writeInt(ISSYS)
        parcel.writeString(PROVICE)
        parcel.writeString(REMARK)
        parcel.writeString(USERID)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework finds the factory it uses to rebuild beans from parcels.
     */
    companion object CREATOR : Parcelable.Creator<AddressBean> {
        override fun createFromParcel(parcel: Parcel): AddressBean {
            return AddressBean(parcel)
        }

        override fun newArray(size: Int): Array<AddressBean?> {
            return arrayOfNulls(size)
        }
    }
}
