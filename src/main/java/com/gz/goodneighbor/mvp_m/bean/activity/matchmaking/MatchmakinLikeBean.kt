/*
 * Holds one matchmaking user's profile as nullable fields and lets Android pass it between
 * components through a Parcel. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order to rebuild the object. RN is the
 * only non-String field, so it is stored with a presence flag in front.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

import android.os.Parcel
import android.os.Parcelable

class MatchmakinLikeBean
    (
    var ATTR2: String?=null,//如果有的话就是第一个伴侣的时间
    var ATTR5: String?=null,//介绍
    var CONSTELLATION: String?=null,//星座
    var CUPIC: String?=null,//地址
    var ID: String?=null,  //用户id
    var INCOME: String?=null,  //月收入
    var ISME: String?=null,
    var MA_HEIGHT: String?=null,  //如果有的话就是第二个伴侣的时间
    var MA_MARRIAGE: String?=null,  //求偶择友中需要显示的择友要求，婚姻状况
    var MA_NICKNAME: String?=null,
    var MA_PIC: String?=null,
    var MA_SEX: String?=null,
    var OPENID: String?=null,
    var PIC: String?=null,    //用户微信头像
    var RN: Int?=null,
    var MA_AGE: String?=null    //伴侣的年龄
) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchmakinLikeBean> = Creator()
    }

    class Creator : Parcelable.Creator<MatchmakinLikeBean> {
        override fun createFromParcel(parcel: Parcel): MatchmakinLikeBean {
            // This must read the 14 strings, then the RN flag and value, then MA_AGE, in the same
            // order writeToParcel writes them; adding or reordering a field means changing both
            // methods.
            return MatchmakinLikeBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // a leading flag tells whether RN follows
                if (parcel.readInt()!=0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MatchmakinLikeBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ATTR2)
        dest.writeString(ATTR5)
        dest.writeString(CONSTELLATION)
        dest.writeString(CUPIC)
        dest.writeString(ID)
        dest.writeString(INCOME)
        dest.writeString(ISME)
        dest.writeString(MA_HEIGHT)
        dest.writeString(MA_MARRIAGE)
        dest.writeString(MA_NICKNAME)
        dest.writeString(MA_PIC)
        dest.writeString(MA_SEX)
        dest.writeString(OPENID)
        dest.writeString(PIC)
        // Kotlin evaluates the argument before the outer writeInt runs. A non-null RN therefore
        // writes 1 and then its value, so RN=5 gives 1 then 5. A null RN writes only 0, which
        // matches the reader's flag check.
        dest.writeInt(if (RN!=null) {
            dest.writeInt(1)
            RN!!} else 0)
        dest.writeString(MA_AGE)
    }
}
