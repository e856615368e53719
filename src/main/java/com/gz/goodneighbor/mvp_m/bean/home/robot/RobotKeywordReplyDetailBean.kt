/*
 * Holds a keyword-reply detail record (answer, chat room, creation date, id, keywords, question
 * and RN) and implements Parcelable. Data leaves through writeToParcel and comes back through
 * CREATOR.createFromParcel, which calls the Parcel constructor, so both sides must keep the order
 * of six strings followed by one Int.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

import android.os.Parcel
import android.os.Parcelable

data class RobotKeywordReplyDetailBean(var ANSWER: String? = null,
                                       var CHATROOMID: String? = null,
                                       var CREATE_DATE: String? = null,
                                       var ID: String? = null,
                                       var KEYWORDS: String? = null,
                                       var QUESTION: String? = null,
                                       var RN: Int) : Parcelable {
    /**
     * RN is the only non-null field and has no default, so every construction must supply it; it
     * is written last with writeInt and read last with readInt.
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

    companion object CREATOR : Parcelable.Creator<RobotKeywordReplyDetailBean> {
        override fun createFromParcel(parcel: Parcel): RobotKeywordReplyDetailBean {
            return RobotKeywordReplyDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<RobotKeywordReplyDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
