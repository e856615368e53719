/*
 * Carries a chat room's robot settings and statistics between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and the private parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order. Any reordering or
 * new field must change both sides together. Strings are written as they are, while each nullable
 * number is written as a flag int followed by its value.
 */
package com.gz.goodneighbor.mvp_m.bean.home.robot

import android.os.Parcel
import android.os.Parcelable

data class RobotSettingBean(
    var CHATROOMID: String? = null,
    var INCOUNT: Int? = null,
    var ISKEYWORD: String? = null,
    var ISTIMING: String? = null,
    var ISWELCOME: String? = null,
    var MEMBERCOUNT: Int? = null,
    var NICKNAME: String? = null,
    var OUTCOUNT: Int? = null,
    var OWNERNAME: String? = null,
    var PERSONCOUNT: Int? = null,
    var REMARK: String? = null,
    var RN: Int? = null,
    var TALKCOUNT: Long? = null,
    var TALKPERSONCOUNT: Int? = null,
    var TALKPERSONPERCENT: Double? = null,
    var LIVECODEID: String? = null,
    var WELCOMECONTENT: String? = null
) : Parcelable {
    // Nullable numbers are preceded by a presence flag (0 = null)
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.run { if (readInt() == 0) null else readLong() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CHATROOMID)
        // For example, INCOUNT = 5 writes 1 and then 5, while null writes only 0, so the reader
        // reads no value for it.
        parcel.writeInt(INCOUNT?.let { 1 } ?: 0)
        INCOUNT?.let { parcel.writeInt(it) }
        parcel.writeString(ISKEYWORD)
        parcel.writeString(ISTIMING)
        parcel.writeString(ISWELCOME)
        parcel.writeInt(MEMBERCOUNT?.let { 1 } ?: 0)
        MEMBERCOUNT?.let { parcel.writeInt(it) }
        parcel.writeString(NICKNAME)
        parcel.writeInt(OUTCOUNT?.let { 1 } ?: 0)
        OUTCOUNT?.let { parcel.writeInt(it) }
        parcel.writeString(OWNERNAME)
        parcel.writeInt(PERSONCOUNT?.let { 1 } ?: 0)
        PERSONCOUNT?.let { parcel.writeInt(it) }
        parcel.writeString(REMARK)
        parcel.writeInt(RN?.let { 1 } ?: 0)
        RN?.let { parcel.writeInt(it) }
        // TALKCOUNT is a Long and uses writeLong. The constructor must match this with readLong,
        // or every field after it would be read from the wrong offset.
        parcel.writeInt(TALKCOUNT?.let { 1 } ?: 0)
        TALKCOUNT?.let { parcel.writeLong(it) }
        parcel.writeInt(TALKPERSONCOUNT?.let { 1 } ?: 0)
        TALKPERSONCOUNT?.let { parcel.writeInt(it) }
        // The Double is written after its flag, matching readDouble in the constructor.
        parcel.writeInt(TALKPERSONPERCENT?.let { 1 } ?: 0)
        TALKPERSONPERCENT?.let { parcel.writeDouble(it) }
        parcel.writeString(LIVECODEID)
        parcel.writeString(WELCOMECONTENT)
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class a static CREATOR field, which Android looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<RobotSettingBean> {
        override fun createFromParcel(parcel: Parcel): RobotSettingBean {
            return RobotSettingBean(parcel)
        }

        /**
         * This returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<RobotSettingBean?> {
            return arrayOfNulls(size)
        }
    }
}
