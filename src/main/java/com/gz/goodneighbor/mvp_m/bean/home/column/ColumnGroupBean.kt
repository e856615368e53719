/*
 * Holds one column entry as a data class of nullable fields and lets Android pass it between
 * components through a Parcel. writeToParcel writes the fields in a fixed sequence. The secondary
 * constructor, reached through the CREATOR companion, reads them back in that same sequence.
 * Strings are written directly, while each nullable Int or Float is preceded by an int flag so
 * that null survives the round trip, which means any field added or moved must change both methods
 * together.
 */
package com.gz.goodneighbor.mvp_m.bean.home.column

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property defaults to null, so an instance can be built with no arguments and filled in by
 * name.
 */
data class ColumnGroupBean(var ID: String? = null,
                           var NAME: String? = null,
                           var PIC: String? = null,
                           var RN: Int? = null,
                           var STATUS: String? = null,
                           var TYPENAME: String? = null,
                           var URL: String? = null,
                           var CONTENTID: String? = null,
                           var CONTENTNAME: String? = null,
                           var SHAREURL: String? = null,
                           var SHARETYPE: String? = null,
                           var SHAREPIC: String? = null,
                           var ISSPLICING: String? = null, //定制海报
                           var EWMSIZE: Float? = null,            //定制海报内容都是这些
                           var MARGINLEFT: Float? = null,
                           var MARGINTOP: Float? = null,
                           var SENTENCEMARGINLEFT: Float? = null,
                           var SENTENCEMARGINTOP: Float? = null,
                           var SENTENCESIZE: Float? = null,
                           var SENTENCECONTENT: String? = null,
                           var SENTENCECOLOR: String? = null,
                           var SENTENCEMARGINRIGHT: Float? = null
) : Parcelable {
    /**
     * Values are read by position, so the argument order must mirror writeToParcel exactly. Each
     * numeric slot reads its flag first and reads the value only when the flag is nonzero: a flag
     * of 0 yields null and consumes nothing more.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,//RN
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readFloat() else null,  //EWMSIZE
        if (parcel.readInt() != 0) parcel.readFloat() else null,  //MARGINLEFT
        if (parcel.readInt() != 0) parcel.readFloat() else null,  //MARGINTOP
        if (parcel.readInt() != 0) parcel.readFloat() else null,  //SENTENCEMARGINLEFT
        if (parcel.readInt() != 0) parcel.readFloat() else null,  //SENTENCEMARGINTOP
        if (parcel.readInt() != 0) parcel.readFloat() else null,  //SENTENCESIZE
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readFloat() else null   //SENTENCEMARGINRIGHT
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ID)
        parcel.writeString(NAME)
        parcel.writeString(PIC)
        // RN = 5 writes 1 then 5, while RN = null writes only 0, matching the constructor's single
        // flag read for that case.
        RN?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(STATUS)
        parcel.writeString(TYPENAME)
        parcel.writeString(URL)
        parcel.writeString(CONTENTID)
        parcel.writeString(CONTENTNAME)
        parcel.writeString(SHAREURL)
        parcel.writeString(SHARETYPE)
        parcel.writeString(SHAREPIC)
        parcel.writeString(ISSPLICING)

        // The six Float fields below use the same flag-then-value layout as RN, in the order the
        // constructor reads them back.
        EWMSIZE?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        MARGINLEFT?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        MARGINTOP?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        SENTENCEMARGINLEFT?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        SENTENCEMARGINTOP?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        SENTENCESIZE?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(SENTENCECONTENT)
        parcel.writeString(SENTENCECOLOR)
        SENTENCEMARGINRIGHT?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
    }

    /**
     * Returns 0 because only strings, ints and floats are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ColumnGroupBean> {
        override fun createFromParcel(parcel: Parcel): ColumnGroupBean {
            return ColumnGroupBean(parcel)
        }

        /**
         * Slots start as null, which is why the element type is nullable.
         */
        override fun newArray(size: Int): Array<ColumnGroupBean?> {
            return arrayOfNulls(size)
        }
    }
}
