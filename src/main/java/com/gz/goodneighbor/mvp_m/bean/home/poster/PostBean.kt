/*
 * Describes one poster in a list that shows more than one kind of row, and lets it be passed
 * between Android components inside a Parcel. The style field is also the item type, and it
 * defaults to STYLE1. writeToParcel and Creator.createFromParcel are a matched pair: the writer
 * puts the fields in a fixed sequence and the reader takes them back in exactly that sequence. Any
 * field that is added, removed or moved must change in both places.
 */
package com.gz.goodneighbor.mvp_m.bean.home.poster

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every field but style is nullable and defaults to null, so a bean can be built empty and filled
 * in later.
 */
data class PostBean(
        var BROWSE_TIME         : Int?    = null,//浏览
        var CANUSE              : String? = null,
        var CUPIC               : String? = null,
        var EFFECTIVE_TIME      : String? = null,
        var INFORMATIONID       : String? = null,
        var INFORMATION_MEDIA   : String? = null,
        var INFORMATION_TYPE    : String? = null,
        var NAME                : String? = null,
        var REMARKS             : String? = null,
        var RN                  : Int?    = null,
        var ROLELLEVEL          : String? = null,
        var SHARE_COUNT         : Int?    = null,
        var SHARE_URL           : String? = null,
        var TAGS_NAME           : String? = null,
        var TYPE_ID             : String? = null,
        var USERID              : String? = null,//用户ID
        var USERNAME            : String? = null,//用户名
        var style: Int = STYLE1
) : MultiItemEntity, Parcelable{

    companion object{
        /**
         * STYLE1 is 0 and is the default style; STYLE2 is 1 and has a private setter.
         */
        val STYLE1 = 0
        var STYLE2 = 1
            private set

        @JvmField
        val CREATOR = Creator()

    }


    /**
     * The multi-item adapter reads this value to choose the view type, so changing style changes
     * how the row is shown.
     */
    override fun getItemType(): Int = style

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written with a leading presence flag
        if (BROWSE_TIME != null) {
            parcel.writeInt(1)
            parcel.writeInt(BROWSE_TIME!!)
        } else {
            parcel.writeInt(0)
        }
        // Strings need no presence flag because writeString records null itself and readString
        // returns it as null.
        parcel.writeString(CANUSE)
        parcel.writeString(CUPIC)
        parcel.writeString(EFFECTIVE_TIME)
        parcel.writeString(INFORMATIONID)
        parcel.writeString(INFORMATION_MEDIA)
        parcel.writeString(INFORMATION_TYPE)
        parcel.writeString(NAME)
        parcel.writeString(REMARKS)
        // For example, RN = 7 writes 1 and then 7, while RN = null writes only 0, so the reader
        // must not read a second int.
        if (RN != null) {
            parcel.writeInt(1)
            parcel.writeInt(RN!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(ROLELLEVEL)
        if (SHARE_COUNT != null) {
            parcel.writeInt(1)
            parcel.writeInt(SHARE_COUNT!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(SHARE_URL)
        parcel.writeString(TAGS_NAME)
        parcel.writeString(TYPE_ID)
        parcel.writeString(USERID)
        parcel.writeString(USERNAME)
        // style is written last, so the reader reads it last.
        parcel.writeInt(style)
    }

    class Creator : Parcelable.Creator<PostBean> {
        override fun createFromParcel(parcel: Parcel): PostBean {
            // Kotlin evaluates named arguments in the order they are written here, so this list
            // must follow the write sequence; each if reads the flag before the value.
            return PostBean(
                    BROWSE_TIME         = if (parcel.readInt() != 0) parcel.readInt() else null,
                    CANUSE              = parcel.readString(),
                    CUPIC               = parcel.readString(),
                    EFFECTIVE_TIME      = parcel.readString(),
                    INFORMATIONID       = parcel.readString(),
                    INFORMATION_MEDIA   = parcel.readString(),
                    INFORMATION_TYPE    = parcel.readString(),
                    NAME                = parcel.readString(),
                    REMARKS             = parcel.readString(),
                    RN                  = if (parcel.readInt() != 0) parcel.readInt() else null,
                    ROLELLEVEL          = parcel.readString(),
                    SHARE_COUNT         = if (parcel.readInt() != 0) parcel.readInt() else null,
                    SHARE_URL           = parcel.readString(),
                    TAGS_NAME           = parcel.readString(),
                    TYPE_ID             = parcel.readString(),
                    USERID              = parcel.readString(),
                    USERNAME            = parcel.readString(),
                    style               = parcel.readInt())
        }

        /**
         * Returns an array of the given size with every slot null, for the Parcel code to fill.
         */
        override fun newArray(size: Int): Array<PostBean?> {
            return arrayOfNulls(size)
        }
    }
}
