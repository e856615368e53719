/*
 * Serializes a partner-center summary (customer, order and subordinate counts, money totals,
 * strings and a poster list) into an Android Parcel and rebuilds it. Each nullable Int or Double
 * is written as a presence flag, 1 or 0, followed by the value only when it is present. Strings go
 * in without a flag. The poster list is written as a flag, then a size, then each poster's own
 * parcel form. The Creator reads the same sequence back. Writer and reader must therefore keep the
 * exact same field order and types.
 */
package com.gz.goodneighbor.mvp_m.bean.my.pertner

import android.os.Parcel
import android.os.Parcelable

/**
 * All fields are mutable and nullable with null defaults, so an empty instance parcels as a run of
 * zero flags. The constructor parameter order is relied on positionally by Creator.
 */
data class PartnersPartnerCenterInfo(
    var MYCUSTOMERCOUNT: Int?=null,//客户数
    var MYCUSTOMERORDERCOUNT: Int?=null,//客户订单数
    var MYSUBORDINATESCOUNT: Int?=null,//下级合伙人数量
    var MYSUBORDINATESORDERCOUNT: Int?=null,//下级合伙人订单数
    var OPENID: String?=null,
    var SUMMONEY: Double?=null,//总佣金
    var KY_MONEY: Double?=null,
    var PIC: String?=null,
    var URL: String?=null,
    var TODAYMYCUSTOMERCOUNT: Int?=null,//今日客户数
    var TODAYMYCUSTOMERORDERCOUNT: Int?=null,//今日客户订单数
    var TODAYMYSUBORDINATESCOUNT: Int?=null,//今日下级合伙人数
    var TODAYMYSUBORDINATESORDERCOUNT: Int?=null,//今日下级合伙人订单数
    var YESTERDAYBACKMONEY: Double?=null,//昨日预计返现
    var YESTERDAYSUMMONEY: Double?=null,//昨日佣金
    var partnerposters: MutableList<PartnerCenterInfo.Partnerposter>?=null//海报
): Parcelable {


    /**
     * The write sequence here is the whole wire format; any field added or moved must be mirrored
     * in createFromParcel at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // For example, MYCUSTOMERCOUNT = 5 writes the ints 1 then 5, while null writes only 0,
            // so the reader knows whether to consume a second int.
            if (MYCUSTOMERCOUNT != null) {
                writeInt(1)
                writeInt(MYCUSTOMERCOUNT!!)
            } else {
                writeInt(0)
            }
            if (MYCUSTOMERORDERCOUNT != null) {
                writeInt(1)
                writeInt(MYCUSTOMERORDERCOUNT!!)
            } else {
                writeInt(0)
            }
            if (MYSUBORDINATESCOUNT != null) {
                writeInt(1)
                writeInt(MYSUBORDINATESCOUNT!!)
            } else {
                writeInt(0)
            }
            if (MYSUBORDINATESORDERCOUNT != null) {
                writeInt(1)
                writeInt(MYSUBORDINATESORDERCOUNT!!)
            } else {
                writeInt(0)
            }
            // No flag is needed for strings because writeString accepts null and readString
            // returns it.
            writeString(OPENID)
            if (SUMMONEY != null) {
                writeInt(1)
                writeDouble(SUMMONEY!!)
            } else {
                writeInt(0)
            }
            if (KY_MONEY != null) {
                writeInt(1)
                writeDouble(KY_MONEY!!)
            } else {
                writeInt(0)
            }
            writeString(PIC)
            writeString(URL)
            if (TODAYMYCUSTOMERCOUNT != null) {
                writeInt(1)
                writeInt(TODAYMYCUSTOMERCOUNT!!)
            } else {
                writeInt(0)
            }
            if (TODAYMYCUSTOMERORDERCOUNT != null) {
                writeInt(1)
                writeInt(TODAYMYCUSTOMERORDERCOUNT!!)
            } else {
                writeInt(0)
            }
            if (TODAYMYSUBORDINATESCOUNT != null) {
                writeInt(1)
                writeInt(TODAYMYSUBORDINATESCOUNT!!)
            } else {
                writeInt(0)
            }
            if (TODAYMYSUBORDINATESORDERCOUNT != null) {
                writeInt(1)
                writeInt(TODAYMYSUBORDINATESORDERCOUNT!!)
            } else {
                writeInt(0)
            }
            if (YESTERDAYBACKMONEY != null) {
                writeInt(1)
                writeDouble(YESTERDAYBACKMONEY!!)
            } else {
                writeInt(0)
            }
            if (YESTERDAYSUMMONEY != null) {
                writeInt(1)
                writeDouble(YESTERDAYSUMMONEY!!)
            } else {
                writeInt(0)
            }
            // Null and empty are kept apart: null writes just 0, while an empty list writes 1 and
            // then size 0.
            if (partnerposters != null) {
                writeInt(1)
                writeInt(partnerposters!!.size)
                partnerposters!!.forEach {
                    // Each poster appends its own fields inline, so
                    // PartnerCenterInfo.Partnerposter.CREATOR must consume exactly what it writes
                    // here.
                    it.writeToParcel(parcel, 0)
                }
            } else {
                writeInt(0)
            }
        }

    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }




    class Creator : Parcelable.Creator<PartnersPartnerCenterInfo> {
        override fun createFromParcel(parcel: Parcel): PartnersPartnerCenterInfo {
            return parcel.run {
                // The flag readInt runs first, and the value is read only when the flag is
                // nonzero, matching the writer.
                val MYCUSTOMERCOUNT =
                    if (readInt() != 0) readInt() else null
                val MYCUSTOMERORDERCOUNT =
                    if (readInt() != 0) readInt() else null
                val MYSUBORDINATESCOUNT =
                    if (readInt() != 0) readInt() else null
                val MYSUBORDINATESORDERCOUNT =
                    if (readInt() != 0) readInt() else null
                val OPENID = readString()
                val SUMMONEY = if (readInt() != 0) readDouble() else null
                val KY_MONEY = if (readInt() != 0) readDouble() else null
                val PIC = readString()
                val URL = readString()
                val TODAYMYCUSTOMERCOUNT =if (readInt() != 0) readInt() else null
                val TODAYMYCUSTOMERORDERCOUNT =if (readInt() != 0) readInt() else null
                val TODAYMYSUBORDINATESCOUNT =if (readInt() != 0) readInt() else null
                val TODAYMYSUBORDINATESORDERCOUNT =if (readInt() != 0) readInt() else null
                val YESTERDAYBACKMONEY = if (readInt() != 0) readDouble() else null
                val YESTERDAYSUMMONEY =if (readInt() != 0) readDouble() else null
                // This stays null when the list flag is 0, so a null list comes back as null
                // rather than as an empty list.
                var posterList: ArrayList<PartnerCenterInfo.Partnerposter>? = null
                if (readInt() != 0) {//list有数据
                    val size = readInt()
                    posterList =
                        java.util.ArrayList<PartnerCenterInfo.Partnerposter>(size).apply {
                            var s = size
                            while (s != 0) {
                                // The !! throws if the poster creator yields null.
                                add(PartnerCenterInfo.Partnerposter.CREATOR.createFromParcel(parcel)!!)
                                s--
                            }
                        }
                }

                // Arguments are positional and follow the primary constructor's order, so
                // reordering the class parameters requires changing this call as well.
                PartnersPartnerCenterInfo(
                   MYCUSTOMERCOUNT,
                    MYCUSTOMERORDERCOUNT,
                    MYSUBORDINATESCOUNT,
                    MYSUBORDINATESORDERCOUNT,
                    OPENID,
                    SUMMONEY,
                    KY_MONEY,
                    PIC,
                    URL,
                    TODAYMYCUSTOMERCOUNT,
                    TODAYMYCUSTOMERORDERCOUNT,
                    TODAYMYSUBORDINATESCOUNT,
                    TODAYMYSUBORDINATESORDERCOUNT,
                    YESTERDAYBACKMONEY,
                    YESTERDAYSUMMONEY,
                    posterList
                )
            }
        }

        /**
         * Supplies typed arrays for Parcel methods that unpack arrays of this type.
         */
        override fun newArray(size: Int): Array<PartnersPartnerCenterInfo?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
