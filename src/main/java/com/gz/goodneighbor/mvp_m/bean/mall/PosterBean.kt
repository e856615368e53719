/*
 * Carries a poster's two QR code strings through Android Parcels: writeToParcel writes qrcode then
 * qrcodeurl, and the Creator behind CREATOR rebuilds the object by reading them in that order.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

import android.os.Parcel
import android.os.Parcelable

data class PosterBean(var qrcode:String,var qrcodeurl:String):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PosterBean> = PosterBean.Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qrcode)
        parcel.writeString(qrcodeurl)
    }
    class Creator: Parcelable.Creator<PosterBean>{
        override fun createFromParcel(parcel: Parcel): PosterBean {
            // Reads must follow the write order, and a null string read here makes !! throw.
            val qrcode: String = parcel.readString()!!
            val qrcodeurl: String = parcel.readString()!!
            return PosterBean(qrcode, qrcodeurl)
        }
        override fun newArray(size: Int): Array<PosterBean?> {
            return arrayOfNulls(size)
        }

    }

}
