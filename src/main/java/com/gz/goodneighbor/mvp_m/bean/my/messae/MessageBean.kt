/*
 * Holds one message-list entry and makes it Parcelable; writeToParcel and Creator must keep the
 * same field order, because reading back is positional.
 */
package com.gz.goodneighbor.mvp_m.bean.my.messae

import android.os.Parcel
import android.os.Parcelable

/**
 * Description：消息列表
 */
data class MessageBean (
    var CREATE_TIME:String? = null,//创建时间
    var FLAG:Int? = null,
    var MESSAGE:String? = null,//消息内容
    var MESSAGEID:String? = null,//消息id
    var RN:Int=0
):Parcelable{
    override fun describeContents(): Int =0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(CREATE_TIME)
        // nullable FLAG: presence marker, then the value
        val flag = FLAG
        if (flag != null) {
            dest.writeInt(1)
            dest.writeInt(flag)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(MESSAGE)
        dest.writeString(MESSAGEID)
        dest.writeInt(RN)
    }
    class Creator:Parcelable.Creator<MessageBean>{
        override fun createFromParcel(source: Parcel): MessageBean {
            // Kotlin evaluates these arguments left to right, matching the write order. The first
            // readInt is FLAG's presence marker: 1 then 5 yields FLAG 5, while 0 yields null with
            // no second read.
            return MessageBean(source.readString(),if (source.readInt() != 0) source.readInt() else null,
                source.readString(),source.readString(),source.readInt())
        }

        override fun newArray(size: Int): Array<MessageBean?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by name when unparceling.
         */
        @JvmField val CREATOR: Parcelable.Creator<MessageBean> = Creator()
    }
}
