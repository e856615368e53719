/*
 * Holds a category's name, icon and id, made Parcelable by hand so it can be placed in an Intent
 * or Bundle.
 */
package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

import android.os.Parcel
import android.os.Parcelable

data class DOQTypeBean(
    var CATEGORYNAME: String? = null,
    var CATEGORYPIC: String? = null,//分类图标
    var CLASSIFICATIONID: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CATEGORYNAME)
        parcel.writeString(CATEGORYPIC)
        parcel.writeString(CLASSIFICATIONID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DOQTypeBean> {
        override fun createFromParcel(parcel: Parcel): DOQTypeBean {
            // Reads the strings in the exact order writeToParcel writes them; changing the order
            // on one side swaps the fields without any error.
            return DOQTypeBean(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<DOQTypeBean?> {
            return arrayOfNulls(size)
        }
    }

}
