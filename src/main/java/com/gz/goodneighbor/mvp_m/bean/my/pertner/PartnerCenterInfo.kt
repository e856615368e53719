/*
 * Holds partner-center totals plus a list of posters and carries them across Android Parcels.
 * writeToParcel writes the fields in a fixed order, and createFromParcel reads them back in
 * exactly that order. Adding, removing or reordering a field therefore needs the same change on
 * both sides. A nullable Int, or the nullable poster list, is written after a 1/0 flag so that
 * null survives the round trip.
 */
package com.gz.goodneighbor.mvp_m.bean.my.pertner

import android.os.Parcel
import android.os.Parcelable

/**
 * 合伙人中心返回数据
 */
data class PartnerCenterInfo(
        var CUSTOMERCOUNT: Int = 0,
        var PARTNERCOUNT: Int = 0,
        var SUMINTEGRAL: Int = 0,
        var SUMMONEY: Double = 0.0,
        var TODAYCUSTOMERCOUNT: Int = 0,
        var TODAYPARTNERCOUNT: Int = 0,
        var TODAYSUMINTEGRAL: Int = 0,
        var YESTERDAYSUMINTEGRAL: Int = 0,
        var TEAMPARTNERCOUNT: Int = 0,
        var TEAMTODAYPARTNERCOUNT: Int = 0,
        var PIC: String? = null,
        var URL: String? = null,
        var partnerposters: List<Partnerposter>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format, and createFromParcel mirrors it one for one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(CUSTOMERCOUNT)
        parcel.writeInt(PARTNERCOUNT)
        parcel.writeInt(SUMINTEGRAL)
        parcel.writeDouble(SUMMONEY)
        parcel.writeInt(TODAYCUSTOMERCOUNT)
        parcel.writeInt(TODAYPARTNERCOUNT)
        parcel.writeInt(TODAYSUMINTEGRAL)
        parcel.writeInt(YESTERDAYSUMINTEGRAL)
        parcel.writeInt(TEAMPARTNERCOUNT)
        parcel.writeInt(TEAMTODAYPARTNERCOUNT)
        // PIC and URL may be null; writeString records the null so that readString returns null on
        // the reading side.
        parcel.writeString(PIC)
        parcel.writeString(URL)
        // presence flag, then size, then each poster
        if (partnerposters != null) {
            // For example, two posters write 1, then 2, then each poster's fields in turn, while a
            // null list writes only 0.
            parcel.writeInt(1)
            parcel.writeInt(partnerposters!!.size)
            partnerposters!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<PartnerCenterInfo?> = object : Parcelable.Creator<PartnerCenterInfo?> {
            // Kotlin evaluates the constructor arguments left to right, so each read consumes the
            // next value in write order.
            override fun createFromParcel(source: Parcel): PartnerCenterInfo = PartnerCenterInfo(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readDouble(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) {
                        // The size is read only after a nonzero flag, and it is used as the list's
                        // initial capacity.
                        val size = source.readInt()
                        ArrayList<Partnerposter>(size).apply {
                            repeat(size) {
                                // The cast narrows the creator's declared Partnerposter? result to
                                // the non-null element type.
                                add(Partnerposter.CREATOR.createFromParcel(source) as Partnerposter)
                            }
                        }
                    } else {
                        // A null list comes back as null, while an empty list writes 1 then 0 and
                        // comes back empty.
                        null
                    }
            )

            override fun newArray(size: Int): Array<PartnerCenterInfo?> = arrayOfNulls(size)

        }
    }


    data class Partnerposter(
            var ADVERTISING_PIC: String? = null,
            var COORDINATES_X: Int? = null,
            var COORDINATES_Y: Int? = null,
            var EQUIPMENT: String? = null,
            var ISSHOW: String? = null,
            var POSTERS_NAME: String? = null,
            var POSTERS_PIC: String? = null,
            var QRCODE_SIZE: Int? = null,
            var SHARETXT: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(ADVERTISING_PIC)
            // COORDINATES_X = 120 writes 1 then 120, and null writes only 0, so the reader must
            // check the flag before reading a value.
            if (COORDINATES_X != null) {
                dest.writeInt(1)
                dest.writeInt(COORDINATES_X!!)
            } else {
                dest.writeInt(0)
            }
            if (COORDINATES_Y != null) {
                dest.writeInt(1)
                dest.writeInt(COORDINATES_Y!!)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(EQUIPMENT)
            dest.writeString(ISSHOW)
            dest.writeString(POSTERS_NAME)
            dest.writeString(POSTERS_PIC)
            if (QRCODE_SIZE != null) {
                dest.writeInt(1)
                dest.writeInt(QRCODE_SIZE!!)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(SHARETXT)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Partnerposter?> = object : Parcelable.Creator<Partnerposter?> {
                // The reads follow the write order: a string, flagged X, flagged Y, four strings,
                // the flagged QR size, then the share text.
                override fun createFromParcel(source: Parcel): Partnerposter {
                    return Partnerposter(
                            source.readString(),
                            if (source.readInt() != 0) source.readInt() else null,
                            if (source.readInt() != 0) source.readInt() else null,
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            if (source.readInt() != 0) source.readInt() else null,
                            source.readString()
                    )
                }

                override fun newArray(size: Int): Array<Partnerposter?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }


}
