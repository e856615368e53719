/*
 * Carries one listing record (prices, points, stock, timing, location, shop and share details) as
 * a mutable data class that Android can pass between components as a Parcelable. writeToParcel
 * flattens the properties into the parcel in declaration order, and CREATOR.createFromParcel
 * rebuilds an instance by reading the same sequence back and passing it to the constructor by
 * position. The two methods share no state; they depend only on agreeing on that order and on the
 * encoding of each field. Any property added, removed or reordered must change both methods at the
 * same position.
 */
package com.gz.goodneighbor.mvp_m.bean.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments. Most
 * numbers are nullable so that a value the data never supplied stays null and is not mistaken for
 * zero.
 */
data class ActivityBean(

        var CONVERT: Int? = null,//单次使用
        var CONVERT_COUNT: Int? = null,//商品商城 兑换数量
        var GOODS_NAME: String? = null,//医院商城:商品名称
        var GOODS_TYPE: Int? = null,
        var ID: String? = null,
        var INTEGRAL: Int? = null, //商城：积分  HPSALE：金额
        var KYCOUNT: Int? = null, //商城参加活动人数
        var ORIGINAL_PRICE: Double? = null,//原价
        var POSTERPIC: String? = null,//首页链接
        var REDUCED_PRICE: Double? = null,//现价
        var RN: Int? = null,
        var TERMDATE: String? = null,//截至时间
        var ISFLASH: Int? = null, //限时优惠
        var HDSTARTTIME: String? = null,//开始时间
        var HDENDTIME: String? = null, //结束时间
        var FLASHID: String? = null,
        var TAGS: String? = null, //HPSALE:医生端发起的

        var GOODS_BIGPIC: String? = null, //药房
        var GOODS_PIC: String? = null, //连购，健康专家
        var PIC: String? = null, //N元购  商城

        var SHAREURL: String? = null, //N元购 连购
        var SHARE_TXT: String? = null, //连购
        var LONGITUDE: Double? = null, //经度
        var LATITUDE: Double? = null,  //纬度
        var FLAG: Int = 1, // 1可见
        var RESIDUE_COUNT: Int = 0, //剩余数量 奖品库存
        var SELLNUM: Int? = null, //已售数量
        var DISTANCE: Double? = null,  //距离  疾病百科 打包数据
        var SHOPID: String? = null, //连购
        var CID: String? = null,
        var CUPIC: String? = null,
        var ADDRESS: String? = null,
        var MOBILE: String? = null,
        var SHOPNAME: String? = null,

        var PICS: String? = null,  //专家
        var APPOINTMENT: String? = "0",  //专家
        var BACK_INTEGRAL_ONLY: Int? = 0,//商城：积分显示
        var BACK_INTEGRAL: Int = 0,//商城：积分显示
        var NEW_GOODS_PIC: String? = null,//商城
        var SENDPRAESCRIPTIO: String? = null,//个人中心：专家
        var USELIMIT: Int? = null,//连购 商品限购
        var DISCOUNT: Double? = null,//连购 折扣
        var COU: Int? = 0, //已兑换数量
        var ROLELLEVEL: Int = 0
) : Parcelable {

    // The flags argument is not used. Each nullable Int or Double is written as a presence int
    // followed by the value, while Strings and non-null Ints are written directly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, CONVERT = 5 writes 1 and then 5, while null writes only 0, so a null number
        // takes one int slot in the parcel.
        CONVERT?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        CONVERT_COUNT?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // Strings need no presence flag here, because writeString records null itself and
        // readString returns it.
        parcel.writeString(GOODS_NAME)
        GOODS_TYPE?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(ID)
        INTEGRAL?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        KYCOUNT?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // Doubles use the same presence int, but the value is written with writeDouble, so the
        // reader must pair that flag with readDouble and not readInt.
        ORIGINAL_PRICE?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(POSTERPIC)
        REDUCED_PRICE?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        RN?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(TERMDATE)
        ISFLASH?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(HDSTARTTIME)
        parcel.writeString(HDENDTIME)
        parcel.writeString(FLASHID)
        parcel.writeString(TAGS)
        parcel.writeString(GOODS_BIGPIC)
        parcel.writeString(GOODS_PIC)
        parcel.writeString(PIC)
        parcel.writeString(SHAREURL)
        parcel.writeString(SHARE_TXT)
        LONGITUDE?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        LATITUDE?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        // FLAG and RESIDUE_COUNT are non-null Ints, so they are written bare; the reader uses a
        // plain readInt for them.
        parcel.writeInt(FLAG)
        parcel.writeInt(RESIDUE_COUNT)
        SELLNUM?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        DISTANCE?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(SHOPID)
        parcel.writeString(CID)
        parcel.writeString(CUPIC)
        parcel.writeString(ADDRESS)
        parcel.writeString(MOBILE)
        parcel.writeString(SHOPNAME)
        parcel.writeString(PICS)
        // APPOINTMENT defaults to "0", but a null written here reads back as null. The constructor
        // receives the value explicitly, so the default never applies.
        parcel.writeString(APPOINTMENT)
        // BACK_INTEGRAL_ONLY is nullable despite its default of 0, so it takes the flagged form,
        // while BACK_INTEGRAL right after it is written bare.
        BACK_INTEGRAL_ONLY?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(BACK_INTEGRAL)
        parcel.writeString(NEW_GOODS_PIC)
        parcel.writeString(SENDPRAESCRIPTIO)
        USELIMIT?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        DISCOUNT?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        COU?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // ROLELLEVEL is the last value written, and it matches the final plain readInt in
        // createFromParcel.
        parcel.writeInt(ROLELLEVEL)
    }

    // Returns 0 because none of the properties holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
    // when it unparcels this class.
    companion object CREATOR : Parcelable.Creator<ActivityBean> {
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        override fun createFromParcel(parcel: Parcel): ActivityBean {
            // Arguments are passed by position, so each read fills the constructor parameter with
            // the same index. A flag of 0 makes takeIf yield null, which skips the value read, so
            // the next read starts at the following field. Reordering either the properties or
            // these reads would shift every later value.
            return ActivityBean(
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt())
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill
         * when it unparcels arrays.
         */
        override fun newArray(size: Int): Array<ActivityBean?> {
            return arrayOfNulls(size)
        }
    }
}
