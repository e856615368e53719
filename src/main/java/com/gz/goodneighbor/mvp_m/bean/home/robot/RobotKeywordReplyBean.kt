/*
 * Carries one keyword-reply record (question, answer, keywords, chat room, id, creation date and
 * RN) and makes it Parcelable so Android components can pass it to each other. writeToParcel
 * writes the six strings and then RN, and the Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

import android.os.Parcel
import android.os.Parcelable

data class RobotKeywordReplyBean(var ANSWER: String? = null,
                                 var CHATROOMID: String? = null,
                                 var CREATE_DATE: String? = null,
                                 var ID: String? = null,
                                 var KEYWORDS: String? = null,
                                 var QUESTION: String? = null,
                                 var RN: Int) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping two reads would
     * silently put values into the wrong fields, because all six are strings.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ANSWER)
        parcel.writeString(CHATROOMID)
        parcel.writeString(CREATE_DATE)
        parcel.writeString(ID)
        parcel.writeString(KEYWORDS)
        parcel.writeString(QUESTION)
        parcel.writeInt(RN)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RobotKeywordReplyBean> {
        override fun createFromParcel(parcel: Parcel): RobotKeywordReplyBean {
            return RobotKeywordReplyBean(parcel)
        }

        override fun newArray(size: Int): Array<RobotKeywordReplyBean?> {
            return arrayOfNulls(size)
        }
    }
}
