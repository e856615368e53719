/*
 * Carries a share target code and an optional children id between Android components as a
 * Parcelable, written as an int then a nullable string.
 */
package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

import android.os.Parcel
import android.os.Parcelable

//每日运营分享海报页面传递bean
class DailyOperationPosterShareBean(var shareTarget:Int, var childrenId:String? = null): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(shareTarget)
        parcel.writeString(childrenId)
    }

    companion object CREATOR : Parcelable.Creator<DailyOperationPosterShareBean> {
        override fun createFromParcel(parcel: Parcel): DailyOperationPosterShareBean {
            // Reads must follow the write order in writeToParcel, int first, or the fields come
            // back wrong.
            return DailyOperationPosterShareBean(parcel.readInt(),parcel.readString())
        }

        override fun newArray(size: Int): Array<DailyOperationPosterShareBean?> {
            return arrayOfNulls(size)
        }
    }
}
