/*
 * Carries one total duration value as a Parcelable, so it can pass through Android parcels between
 * components.
 */
package com.gz.goodneighbor.service.media

import android.os.Parcel
import android.os.Parcelable

data class MediaInfo(var totalDuration: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaInfo> {
            // Rebuilds the object by reading the single int that writeToParcel writes.
            override fun createFromParcel(source: Parcel): MediaInfo = MediaInfo(source.readInt())
            override fun newArray(size: Int): Array<MediaInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalDuration)
    }

}
