/*
 * Holds the data for one poster (type and subtype, image source, title and text, QR code fields,
 * copy-text option and display or download flags) and moves it between Android components through
 * a Parcel. writeToParcel writes every field in a fixed order, and CREATOR rebuilds the object by
 * reading them back in that same order. Adding, removing or reordering a field means changing both
 * sides together.
 */
package com.gz.goodneighbor.mvp_m.bean.post

import android.os.Parcel
import android.os.Parcelable

//海报的相关数据
data class PostBean(
    var type: Int=0//类型
    ,var subType: Int=0,  //子类型
    var msgId: String?=null,    //信息ID

    var imageType: Int=0, //图片类型
    var imageUrl: String?=null,
    var imageFilePath:String?=null,

    var title: String?=null,
    var text: String?=null,
    var qrType: Int =0,   //二维码类型
    var qrCodeLong: String?=null,
    var qrCodeShort: String?=null,
    var qrUrl:String?=null,


    var isShowCopyText:Boolean=false,
    var copyText:String?=null,

    var isShowBottom: Boolean?=true,

    var downLogo: Boolean?=true,
    var downQr: Boolean?=true,
    var downPost: Boolean?=true
) :Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(subType)
        dest.writeString(msgId)

        dest.writeInt(imageType)
        dest.writeString(imageUrl)
        dest.writeString(imageFilePath)

        dest.writeString(title)
        dest.writeString(text)
        dest.writeInt(qrType)

        dest.writeString(qrCodeLong)
        dest.writeString(qrCodeShort)
        dest.writeString(qrUrl)

        // A plain Boolean is written as one int, 1 for true and 0 for false; the reader turns it
        // back with readInt() != 0.
        dest.writeInt(if(isShowCopyText) 1 else 0)
        dest.writeString(copyText)

        // Nullable booleans: a presence flag, then the value
        val showBottom = this.isShowBottom
        // For example, null writes the single int 0, while false writes 1 then 0, so each of these
        // fields takes one or two ints in the stream.
        if (showBottom != null) {
            dest.writeInt(1)
            dest.writeInt(if(showBottom) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        val downLogo = this.downLogo

        if (downLogo != null) {
            dest.writeInt(1)
            dest.writeInt(if(downLogo) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        val downQr = this.downQr

        if (downQr != null) {
            dest.writeInt(1)
            dest.writeInt(if(downQr) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        val downPost = this.downPost

        if (downPost != null) {
            dest.writeInt(1)
            dest.writeInt(if(downPost) 1 else 0)
        } else {
            dest.writeInt(0)
        }

    }

    /**
     * Returns 0 because only ints and strings are written.
     */
    override fun describeContents(): Int {

        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PostBean> =
            object : Parcelable.Creator<PostBean> {
                override fun createFromParcel(`in`: Parcel): PostBean {
                    // The reads are passed as positional constructor arguments, so their order
                    // must match both the parameter list and writeToParcel. In each of the last
                    // four, the first readInt is the presence flag, and the value is read only
                    // when that flag is non-zero.
                    return PostBean(
                    `in`.readInt(),
                        `in`.readInt(),
                        `in`.readString(),
                        `in`.readInt(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readInt(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readInt()!=0,
                        `in`.readString(),
                        if (`in`.readInt() != 0) { `in`.readInt()!=0 } else { null},
                        if (`in`.readInt() != 0) { `in`.readInt()!=0 } else { null},
                        if (`in`.readInt() != 0) { `in`.readInt()!=0 } else { null },
                        if (`in`.readInt() != 0) { `in`.readInt()!=0 } else { null},
                        )
                }

                // Returns an array of the requested size filled with nulls, for the framework to
                // fill.
                override fun newArray(size: Int): Array<PostBean?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
