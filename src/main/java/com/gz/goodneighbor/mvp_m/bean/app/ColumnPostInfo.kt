/*
 * Carries thirteen nullable string and float fields and makes them Parcelable so an instance can
 * travel through an Android Parcel. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order through the primary constructor.
 * Each Float is preceded by an int marker: 1 when present, 0 when null. The two methods must
 * change together, because adding, removing or reordering a field on one side shifts every later
 * read.
 */
package com.gz.goodneighbor.mvp_m.bean.app

import android.os.Parcel
import android.os.Parcelable

class ColumnPostInfo(
        var SHAREURL:String?=null,
        var SHARETYPE:String?=null,
        var SHAREPIC:String?=null,
        var ISSPLICING:String?=null,
        var EWMSIZE:Float?=null,
        var MARGINLEFT:Float?=null,
        var MARGINTOP:Float?=null,
        var SENTENCEMARGINLEFT:Float?=null,
        var SENTENCEMARGINTOP:Float?=null,
        var SENTENCESIZE:Float?=null,
        var SENTENCECONTENT:String?=null,
        var SENTENCECOLOR:String?=null,
        var SENTENCEMARGINRIGHT:Float?=null
) :Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(SHAREURL)
                parcel.writeString(SHARETYPE)
                parcel.writeString(SHAREPIC)
                parcel.writeString(ISSPLICING)
                // Example: EWMSIZE = 2.5f writes int 1, then float 2.5. A null writes only int 0,
                // and the reader then returns null without consuming a float.
                if (EWMSIZE != null) {
                        parcel.writeInt(1)
                        parcel.writeFloat(EWMSIZE!!)
                } else
                        parcel.writeInt(0)
                if (MARGINLEFT != null) {
                        parcel.writeInt(1)
                        parcel.writeFloat(MARGINLEFT!!)
                } else
                        parcel.writeInt(0)
                if (MARGINTOP != null) {
                        parcel.writeInt(1)
                        parcel.writeFloat(MARGINTOP!!)
                } else
                        parcel.writeInt(0)
                if (SENTENCEMARGINLEFT != null) {
                        parcel.writeInt(1)
                        parcel.writeFloat(SENTENCEMARGINLEFT!!)
                } else
                        parcel.writeInt(0)
                if (SENTENCEMARGINTOP != null) {
                        parcel.writeInt(1)
                        parcel.writeFloat(SENTENCEMARGINTOP!!)
                } else
                        parcel.writeInt(0)
                if (SENTENCESIZE != null) {
                        parcel.writeInt(1)
                        parcel.writeFloat(SENTENCESIZE!!)
                } else
                        parcel.writeInt(0)
                // These two strings sit between SENTENCESIZE and SENTENCEMARGINRIGHT in
                // constructor order, so they are written here and not with the first four strings.
                parcel.writeString(SENTENCECONTENT)
                parcel.writeString(SENTENCECOLOR)
                if (SENTENCEMARGINRIGHT != null) {
                        parcel.writeInt(1)
                        parcel.writeFloat(SENTENCEMARGINRIGHT!!)
                } else
                        parcel.writeInt(0)
        }
        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }
        companion object {
                @JvmField
                val CREATOR=object :Parcelable.Creator<ColumnPostInfo>
                {
                        override fun createFromParcel(parcel: Parcel): ColumnPostInfo {
                               // Kotlin evaluates arguments left to right, so these reads follow
                               // the write order exactly. readString may yield null, which fits
                               // the nullable String parameters.
                               return ColumnPostInfo(parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),
                                       if (parcel.readInt()!=0) parcel.readFloat() else null,
                                       if (parcel.readInt()!=0) parcel.readFloat() else null,
                                       if (parcel.readInt()!=0) parcel.readFloat() else null,
                                       if (parcel.readInt()!=0) parcel.readFloat() else null,
                                       if (parcel.readInt()!=0) parcel.readFloat() else null,
                                       if (parcel.readInt()!=0) parcel.readFloat() else null,
                                       parcel.readString(),parcel.readString()
                                       ,if (parcel.readInt()!=0) parcel.readFloat() else null)
                        }

                        override fun newArray(size: Int): Array<ColumnPostInfo?> {
                                return arrayOfNulls(size)
                        }
                }
        }

}
