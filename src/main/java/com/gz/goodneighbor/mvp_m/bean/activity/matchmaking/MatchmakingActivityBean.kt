/*
 * Holds one matchmaking activity record and flattens it into an Android Parcel. writeToParcel
 * writes the fields in constructor order, and Creator.createFromParcel reads them back in that
 * same order. The two sequences must stay aligned: adding, removing or reordering a field in only
 * one of them shifts every later read onto the wrong value. The three nullable Int counts carry a
 * flag before the value, while the other counts are written as bare ints.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

import android.os.Parcel
import android.os.Parcelable

data class MatchmakingActivityBean(
        var AREANAME: String? =null,
        var BMCOUNT: Int? =null,
        var ID: String? =null,
        var BROWSECOUNT: Int =0,
        var ENTERNUMBER: Int=0,
        var EWMURL: String? =null,
        var NAME: String? =null,
        var PIC: String? =null,
        var SENDCOUNT: Int=0,
        var SHARECONTENT: String? =null,
        var SHAREPIC: String? =null,
        var SHARETITLE: String? =null,
        var SHAREURL: String? =null,
        var ENDDATE: String? =null,
        var STAUTS: String? ="1",
        var STARTDATE: String? =null,
        var URL: String? =null ,
        var SHARE_TXT: String? =null,
        var MALECOUNT: Int? =null,
        var FEMALECOUNT: Int? =null,
        var QISHU: String? =null
                        ):Parcelable{
    /**
     * Returns 0 because the parcel carries only strings and ints and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(AREANAME)
        // nullable Int fields are written as a presence flag followed by the value
        if (null != BMCOUNT) {
            parcel.writeInt(1)
            parcel.writeInt(BMCOUNT!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(ID)
        // BROWSECOUNT, ENTERNUMBER and SENDCOUNT are non-null, so each takes one bare int and is
        // read back with a single readInt.
        parcel.writeInt(BROWSECOUNT)
        parcel.writeInt(ENTERNUMBER)
        parcel.writeString(EWMURL)
        parcel.writeString(NAME)
        parcel.writeString(PIC)
        parcel.writeInt(SENDCOUNT)
        parcel.writeString(SHARECONTENT)
        parcel.writeString(SHAREPIC)
        parcel.writeString(SHARETITLE)
        parcel.writeString(SHAREURL)
        parcel.writeString(ENDDATE)
        // STAUTS defaults to "1" only at construction, so a null assigned later round-trips as
        // null rather than "1".
        parcel.writeString(STAUTS)
        parcel.writeString(STARTDATE)
        parcel.writeString(URL)
        parcel.writeString(SHARE_TXT)
        // For example, MALECOUNT = 12 writes 1 then 12, while null writes only 0.
        if (null != MALECOUNT) {
            parcel.writeInt(1)
            parcel.writeInt(MALECOUNT!!)
        } else {
            parcel.writeInt(0)
        }
        if (null != FEMALECOUNT) {
            parcel.writeInt(1)
            parcel.writeInt(FEMALECOUNT!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(QISHU)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchmakingActivityBean> = Creator()
    }

    class Creator: Parcelable.Creator<MatchmakingActivityBean>{
        override fun createFromParcel(source: Parcel): MatchmakingActivityBean {
            // Kotlin evaluates arguments left to right, so each read consumes the parcel in
            // writing order. A second readInt happens only after a non-zero flag.
            return MatchmakingActivityBean(
              source.readString(),
              if(source.readInt()!=0) source.readInt() else null,
              source.readString(),
              source.readInt(),
              source.readInt(),
              source.readString(),
              source.readString(),
              source.readString(),
              source.readInt(),
              source.readString(),
              source.readString(),
              source.readString(),
              source.readString(),
              source.readString(),
              source.readString(),
              source.readString(),
              source.readString(),
              source.readString(),
              if(source.readInt()!=0)source.readInt() else null,
              if(source.readInt()!=0) source.readInt() else null,
              source.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<MatchmakingActivityBean?> {
            return arrayOfNulls(size)
        }

    }

}
