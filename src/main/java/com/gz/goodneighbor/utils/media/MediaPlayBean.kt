/*
 * Carries one voice URL through a Parcel. writeToParcel writes only url, and CREATOR reads that
 * single string back in the same order.
 */
package com.gz.goodneighbor.utils.media

import android.os.Parcel
import android.os.Parcelable

/**
 * 参数实体类
 *
 * @param url 语音URL
 */
data class MediaPlayBean(var url:String):Parcelable{
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaPlayBean> =
            object : Parcelable.Creator<MediaPlayBean> {
                override fun createFromParcel(parcel: Parcel): MediaPlayBean {
                    // The !! throws if the parcel holds a null string at this position.
                    return MediaPlayBean(parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<MediaPlayBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
