/*
 * Writes a date, an optional ShareTxt, an optional SignActivity list and an optional Sign into a
 * Parcel and rebuilds them. Each nested object is handled by its own writeToParcel and CREATOR.
 * Reading mirrors writing step by step, so the two methods must change together.
 */
package com.gz.goodneighbor.mvp_m.bean.home.sign

import android.os.Parcel
import android.os.Parcelable

data class UserSign(
    var date: String? = null,
    var shareTxt: com.gz.goodneighbor.mvp_m.bean.home.sign.ShareTxt?=null,
    var signActivity: List<SignActivity>?=null,
    var userSign: com.gz.goodneighbor.mvp_m.bean.home.sign.Sign?=null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // Each nullable member is preceded by a presence flag (1 = present, 0 = null)
        val shareTxt = this.shareTxt
        if (shareTxt != null) {
            parcel.writeInt(1)
            shareTxt.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val signActivity = this.signActivity
        if (signActivity != null) {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many records to read; an
            // empty list writes 1 then 0 and comes back as an empty list, not null.
            parcel.writeInt(signActivity.size)
            for (activity in signActivity) {
                activity.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val userSign = this.userSign
        if (userSign != null) {
            parcel.writeInt(1)
            userSign.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserSign> {
        override fun createFromParcel(parcel: Parcel): UserSign {
            val date = parcel.readString()
            // A nonzero flag means a ShareTxt follows; 0 means nothing was written for it, so
            // nothing is read.
            val shareTxt = if (parcel.readInt() != 0)
                com.gz.goodneighbor.mvp_m.bean.home.sign.ShareTxt.CREATOR.createFromParcel(parcel)
            else null
            val signActivity: ArrayList<SignActivity>?
            if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                signActivity = ArrayList(count)
                // Counts down to zero, so a count of 3 calls createFromParcel three times and
                // reads exactly the records written.
                while (count != 0) {
                    signActivity.add(SignActivity.CREATOR.createFromParcel(parcel))
                    count--
                }
            } else {
                signActivity = null
            }
            // The Sign flag is read only after every list element, matching the write order.
            val userSign = if (parcel.readInt() != 0)
                com.gz.goodneighbor.mvp_m.bean.home.sign.Sign.CREATOR.createFromParcel(parcel)
            else null
            return UserSign(date, shareTxt, signActivity, userSign)
        }

        override fun newArray(size: Int): Array<UserSign?> {
            return arrayOfNulls(size)
        }
    }
}
