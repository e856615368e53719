/*
 * Data class of four nullable strings, made Parcelable so Android can write it into and rebuild it
 * from a Parcel; writing and reading must follow the same field order.
 */
package com.gz.goodneighbor.mvp_m.bean.my

import android.os.Parcel
import android.os.Parcelable

data class UserGroupInfoBean(
    var CLASSID: String? = null,
    var CLASS_NAME: String? = null,
    var DEPARTMENTID: String? = null,
    var DEPARTMENTNAME: String? = null
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel wrote them; changing one order without the
     * other moves values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CLASSID)
        parcel.writeString(CLASS_NAME)
        parcel.writeString(DEPARTMENTID)
        parcel.writeString(DEPARTMENTNAME)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR, which the platform looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<UserGroupInfoBean> {
        override fun createFromParcel(parcel: Parcel): UserGroupInfoBean {
            return UserGroupInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<UserGroupInfoBean?> {
            return arrayOfNulls(size)
        }
    }

}
