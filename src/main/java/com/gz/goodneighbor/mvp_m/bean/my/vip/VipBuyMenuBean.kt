/*
 * Holds one membership plan's fields and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and the private Parcel constructor reads
 * them back in the same order. CREATOR sends createFromParcel to that constructor. Each nullable
 * number is written as an int flag, followed by its value only when the flag is 1.
 */
package com.gz.goodneighbor.mvp_m.bean.my.vip

import android.os.Parcel
import android.os.Parcelable

/**
 * des:会员列表接口bean
 */
data class VipBuyMenuBean(
    var BRIEF_INTRODUCTION: String? = null,
    var COMMISSION: Double? = null,
    var DAYS: Int? = null,
    var END_TIME: String? = null,
    var ID: String? = null,
    var MEMBERSHIP_LEVEL: Int? = null,
    var NAME: String? = null,
    var ORIGINAL_PRICE: Double? = null,
    var REDUCED_PRICE: Double? = null,
    var START_TIME: String? = null,
    var PIC: String? = null,
    var ISDEFAULT: String? = null) : Parcelable{
    //region    Parcelable

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it!=0) parcel.readDouble() else null },
        parcel.readInt().let{ if (it!=0) parcel.readInt() else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let{if (it!=0) parcel.readInt() else null},
        parcel.readString(),
        parcel.readInt().let { if (it!=0) parcel.readDouble() else null },
        parcel.readInt().let { if (it!=0) parcel.readDouble() else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order here must match the constructor's read order exactly, or every later field
     * is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(BRIEF_INTRODUCTION)
        // For example, COMMISSION = 5.0 writes 1 then 5.0, while null writes only 0, and the
        // constructor then returns null without reading a double.
        if (COMMISSION != null){
            parcel.writeInt(1)
            parcel.writeDouble(COMMISSION!!)
        }else{
            parcel.writeInt(0)
        }
        if (DAYS != null){
            parcel.writeInt(1)
            parcel.writeInt(DAYS!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(END_TIME)
        parcel.writeString(ID)
        if (MEMBERSHIP_LEVEL != null){
            parcel.writeInt(1)
            parcel.writeInt(MEMBERSHIP_LEVEL!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(NAME)
        if (ORIGINAL_PRICE != null){
            parcel.writeInt(1)
            parcel.writeDouble(ORIGINAL_PRICE!!)
        }else{
            parcel.writeInt(0)
        }
        if (REDUCED_PRICE != null){
            parcel.writeInt(1)
            parcel.writeDouble(REDUCED_PRICE!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(START_TIME)
        parcel.writeString(PIC)
        parcel.writeString(ISDEFAULT)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's static CREATOR field to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<VipBuyMenuBean> {
        override fun createFromParcel(parcel: Parcel): VipBuyMenuBean {
            return VipBuyMenuBean(parcel)
        }

        override fun newArray(size: Int): Array<VipBuyMenuBean?> {
            return arrayOfNulls(size)
        }
    }

    //endregion
}
