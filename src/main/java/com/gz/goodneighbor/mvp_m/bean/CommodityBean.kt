/*
 * Holds one goods record as mutable properties with defaults, and implements Parcelable so an
 * instance can be passed through a Parcel. writeToParcel writes every field, and the Parcel
 * constructor reads them back in the same order and with the same types. CREATOR rebuilds
 * instances through that constructor. The two field sequences must stay in step, because a Parcel
 * carries no field names.
 */
package com.gz.goodneighbor.mvp_m.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 描述：商品模型
 */
class CommodityBean() : Parcelable {

    /**
     * String fields start as empty strings, but readString can return null, so a copy rebuilt from
     * a Parcel may hold null here.
     */
    var CREATE_TIME: String? = ""//创建日期
    var END_TIME: String? = ""//结束日期
    var EXPLAIN: String? = ""//商品描述
    var GOODS_ID: String? = ""//商品ID
    var GOODS_NAME: String? = ""//商品名称
    var GOODS_PIC: String? = ""//商品图片
    var GOODS_TYPE: String? = ""//商品类型
    var ID: String? = ""//商品ID
    var START_TIME: String? = ""//开始日期
    var TERMDATE: String? = ""//商品到期日期
    var KYCOUNT: String? = ""
    /**
     * Unlike the other Int fields, which default to 0, CONVERT defaults to 1.
     */
    var CONVERT = 1//是否可兑换
    var MOBILE: String? = ""//商户联系方式
    var NAME: String? = ""//商户名
    var ORDERINFO: String? = ""//我的商品详细
    var ORDER_INTEGRAL: String? = ""//兑换商品所需积分
    var ACTIVATE_TIME: String? = ""//激活时间
    var SHAREURL: String? = ""//商品分享的详细链接
    var EMPLOY_COUNT = 0//已兑换数量
    var GOODS_COUNT = 0//库存
    var INTEGRAL = 0//兑换商品所需的积分值
    var ORIGINAL_PRICE = 0.0//商品原价
    var REDUCED_PRICE = 0.0//商品现价
    var RESIDUE_COUNT = 0//可兑换数量
    var SORT = 0//优先级
    var STATUS = 0//优惠券是否有效
    var CONVERT_COUNT = 0//商品可兑换优惠券数量

    /**
     * Reads are matched to writeToParcel by position only. For example, EMPLOY_COUNT is read
     * second, between two strings, because it is written second. Adding, removing or moving a
     * field on one side only shifts every later read onto the wrong value.
     */
    constructor(parcel: Parcel) : this() {
        CREATE_TIME = parcel.readString()
        EMPLOY_COUNT = parcel.readInt()
        END_TIME = parcel.readString()
        EXPLAIN = parcel.readString()
        GOODS_ID = parcel.readString()
        GOODS_COUNT = parcel.readInt()
        GOODS_NAME = parcel.readString()
        GOODS_PIC = parcel.readString()
        GOODS_TYPE = parcel.readString()
        ID = parcel.readString()
        INTEGRAL = parcel.readInt()
        ORIGINAL_PRICE = parcel.readDouble()
        REDUCED_PRICE = parcel.readDouble()
        RESIDUE_COUNT = parcel.readInt()
        SORT = parcel.readInt()
        START_TIME = parcel.readString()
        TERMDATE = parcel.readString()
        KYCOUNT = parcel.readString()
        CONVERT = parcel.readInt()
        STATUS = parcel.readInt()
        MOBILE = parcel.readString()
        NAME = parcel.readString()
        ORDERINFO = parcel.readString()
        ORDER_INTEGRAL = parcel.readString()
        ACTIVATE_TIME = parcel.readString()
        SHAREURL = parcel.readString()
        CONVERT_COUNT = parcel.readInt()

    }

    /**
     * flags is not used, and every field is written unconditionally, including null strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CREATE_TIME)
        parcel.writeInt(EMPLOY_COUNT)
        parcel.writeString(END_TIME)
        parcel.writeString(EXPLAIN)
        parcel.writeString(GOODS_ID)
        parcel.writeInt(GOODS_COUNT)
        parcel.writeString(GOODS_NAME)
        parcel.writeString(GOODS_PIC)
        parcel.writeString(GOODS_TYPE)
        parcel.writeString(ID)
        parcel.writeInt(INTEGRAL)
        parcel.writeDouble(ORIGINAL_PRICE)
        parcel.writeDouble(REDUCED_PRICE)
        parcel.writeInt(RESIDUE_COUNT)
        parcel.writeInt(SORT)
        parcel.writeString(START_TIME)
        parcel.writeString(TERMDATE)
        parcel.writeString(KYCOUNT)
        parcel.writeInt(CONVERT)
        parcel.writeInt(STATUS)
        parcel.writeString(MOBILE)
        parcel.writeString(NAME)
        parcel.writeString(ORDERINFO)
        parcel.writeString(ORDER_INTEGRAL)
        parcel.writeString(ACTIVATE_TIME)
        parcel.writeString(SHAREURL)
        parcel.writeInt(CONVERT_COUNT)

    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so that Android's Parcelable lookup finds it as the
     * class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<CommodityBean> {
        override fun createFromParcel(parcel: Parcel): CommodityBean {
            return CommodityBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<CommodityBean?> {
            return arrayOfNulls(size)
        }
    }

}
