/*
 * Holds one daily-operation task item that works both as a row in a multi-type list and as a
 * Parcelable payload. The lowercase type field is what getItemType hands to the list adapter to
 * pick a layout, and it defaults to TYPE_TEXT. The uppercase TYPE is a separate nullable field and
 * plays no part in that choice. A Parcel carries no field names, so writeToParcel and
 * CREATOR.createFromParcel must visit the properties in constructor order. Any property that is
 * added, removed or reordered must be changed in all three places.
 */
package com.gz.goodneighbor.mvp_m.bean.home.dailyoperation

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * As a data class, equals, hashCode and copy cover every constructor property, picList included,
 * and every one of them is mutable.
 */
data class DailyOperationTaskBean(
    var type: Int = TYPE_TEXT,//消息类型
    var CHILDRENID: String? = null,
    var CONTENT_TITLE: String? = null,
    var CONTENT_TXT: String? = null,
    var COU: Int? = null,
    var COUNTS: Int? = null,
    var DATE_IDENTIFICATION: String? = null,
    var GIVE_INTEGER: Int? = null,
    var ID: String? = null,
    var NAME: String? = null,
    var ROLELLEVEL: String? = null,
    var SEND_DATE: String? = null,
    var IOC: String? = null,
    var IOC_TITLE: String? = null,
    var SHARE_DETAIL: String? = null,
    var URL: String? = null,
    var TASK_DATE: Long? = null,
    var TASK_TYPE: Int? = null,
    var TYPE: Int? =null,
    var CONTENT_ID: String? = null,

    var CONTENT_COLUMN_ID: String? = null,
    var TEMPLATE_MESSAGE: String? = null,
    var TASK_IDENTIFICATION: String? = null,
    var TASK_STATUS: Int? = null,
    var PICS: String? = null,
    var SORT: String? = null,
    var VIDEO: String? = null,
    var VIDEO_PIC: String? = null,
    var picList:List<String>?=null
) : MultiItemEntity, Parcelable {

    /**
     * Returns the lowercase type, not TYPE, so a bean built with defaults reports 1 (TYPE_TEXT).
     */
    override fun getItemType(): Int {
        return type
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyOperationTaskBean> = object : Parcelable.Creator<DailyOperationTaskBean> {
            // Reads in exactly the write order. Kotlin evaluates arguments left to right, so in
            // each conditional the presence flag is read before its value. For example, a stored
            // COU of 5 reads flag 1 and then 5, while a null COU reads only flag 0, and the next
            // read moves on to the flag for COUNTS.
            override fun createFromParcel(parcel: Parcel): DailyOperationTaskBean {
                return DailyOperationTaskBean(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() !=0) parcel.readLong() else null,
                    if (parcel.readInt() !=0) parcel.readInt() else null,
                    if (parcel.readInt() !=0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() !=0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()
                )
            }

            // Used by Parcel to allocate typed arrays, and every slot starts as null.
            override fun newArray(size: Int): Array<DailyOperationTaskBean?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Item-type codes for the lowercase type field. They are vars on the companion, so they
         * are shared mutable values rather than compile-time constants.
         */
        var TYPE_TEXT = 1
        var TYPE_TEXT_IMG=3
        var TYPE_MORE_IMG=7
        var TYPE_URL=22
        var TYPE_QUESTION=120
        var TYPE_WEATHER=41
        var TYPE_POSTER=21
        var TYPE_VIDEO=100
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers are written after a presence flag (1 = value follows, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(CHILDRENID)
        parcel.writeString(CONTENT_TITLE)
        parcel.writeString(CONTENT_TXT)
        if(null!=COU){
            parcel.writeInt(1)
            parcel.writeInt(COU!!)
        }else{
            parcel.writeInt(0)
        }
        if(null!=COUNTS){
            parcel.writeInt(1)
            parcel.writeInt(COUNTS!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(DATE_IDENTIFICATION)
        if(null!=GIVE_INTEGER){
            parcel.writeInt(1)
            parcel.writeInt(GIVE_INTEGER!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(ID)
        parcel.writeString(NAME)
        parcel.writeString(ROLELLEVEL)
        parcel.writeString(SEND_DATE)
        parcel.writeString(IOC)
        parcel.writeString(IOC_TITLE)
        parcel.writeString(SHARE_DETAIL)
        parcel.writeString(URL)
        // TASK_DATE uses the same int flag but a long value, so the reader must call readLong at
        // this position, not readInt.
        if(null!=TASK_DATE){
            parcel.writeInt(1)
            parcel.writeLong(TASK_DATE!!)
        }else{
            parcel.writeInt(0)
        }
        if(null!=TASK_TYPE){
            parcel.writeInt(1)
            parcel.writeInt(TASK_TYPE!!)
        }else{
            parcel.writeInt(0)
        }
        // TYPE is written after TASK_TYPE and is independent of the lowercase type written first.
        if(null!=TYPE){
            parcel.writeInt(1)
            parcel.writeInt(TYPE!!)
        }else{
            parcel.writeInt(0)
        }

        parcel.writeString(CONTENT_ID)

        parcel.writeString(CONTENT_COLUMN_ID)
        parcel.writeString(TEMPLATE_MESSAGE)
        parcel.writeString(TASK_IDENTIFICATION)
        if(null!=TASK_STATUS){
            parcel.writeInt(1)
            parcel.writeInt(TASK_STATUS!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(PICS)
        parcel.writeString(SORT)
        parcel.writeString(VIDEO)
        parcel.writeString(VIDEO_PIC)
        // A null picList is written as a length of -1, and createStringArrayList turns that back
        // into null, so this field needs no presence flag.
        parcel.writeStringList(picList)
    }

}
