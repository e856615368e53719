/*
 * Holds one question-and-answer record as nullable fields and makes it Parcelable, so it can be
 * written to a Parcel and rebuilt from one. writeToParcel writes the fields in declaration order,
 * and CREATOR reads them back in that same order through the constructor, so any added, removed or
 * reordered field must change both places together.
 */
package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

import android.os.Parcel
import android.os.Parcelable

/**
 * E家辖区 -- 问编答思 -- 答思Bean
 */
data class DOQQaBean(
    var ANSWER: String? = null,
    var CATEGORYNAME: String? = null,
    var CLASSIFICATIONID: String? = null,
    var ID: String? = null,
    var QUESTION: String? = null,
    var ANSWERDATE: String? = null,
    var ANSWERUSERID: String? = null,
    var COMMUNITY: String? = null,
    var QUESTIONUSERID: String? = null,
    var QUESTIONDATE: String? = null,
    var USERTYPE: Int? = null,
    var XQNAME: String? = null,
    var ANSWERUSERNAME: String? = null,
    var NAME: String? = null,
    var RN: Int? = null,
    var SEND_NUMBER: String? = null,
    var QUESTIONSTATUS: String? = null,
    var FAILREASON: String? = null,
    var PROMPTID: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ANSWER)
        parcel.writeString(CATEGORYNAME)
        parcel.writeString(CLASSIFICATIONID)
        parcel.writeString(ID)
        parcel.writeString(QUESTION)
        parcel.writeString(ANSWERDATE)
        parcel.writeString(ANSWERUSERID)
        parcel.writeString(COMMUNITY)
        parcel.writeString(QUESTIONUSERID)
        parcel.writeString(QUESTIONDATE)
        // A Parcel has no null Int, so a 1/0 presence flag is written first: USERTYPE = 5 writes 1
        // then 5, while null writes only 0. RN below uses the same scheme.
        parcel.writeInt(if (USERTYPE != null) 1 else 0)
        USERTYPE?.let { parcel.writeInt(it) }
        parcel.writeString(XQNAME)
        parcel.writeString(ANSWERUSERNAME)
        parcel.writeString(NAME)
        parcel.writeInt(if (RN != null) 1 else 0)
        RN?.let { parcel.writeInt(it) }
        parcel.writeString(SEND_NUMBER)
        parcel.writeString(QUESTIONSTATUS)
        parcel.writeString(FAILREASON)
        parcel.writeString(PROMPTID)
    }

    /**
     * Returns 0 because the record holds only strings and ints, none of which is a file
     * descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DOQQaBean> {
        override fun createFromParcel(parcel: Parcel): DOQQaBean {
            // Arguments are positional in constructor order. Each flag read decides whether a
            // second readInt follows, so one step out of order would shift every later field.
            return DOQQaBean(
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
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Gives an array of nulls of the requested size for a Parcel to fill.
         */
        override fun newArray(size: Int): Array<DOQQaBean?> {
            return arrayOfNulls(size)
        }
    }
}
