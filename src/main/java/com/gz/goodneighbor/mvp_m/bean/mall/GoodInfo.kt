/*
 * Holds one goods record as nullable fields and makes it a Parcelable so it can be written to and
 * rebuilt from an Android Parcel. writeToParcel writes the fields in constructor order, and
 * createFromParcel reads them back in that same order, passing each value by position to the
 * constructor. Each nullable number goes out as a 0/1 presence marker, followed by the value only
 * when the marker is 1. The write sequence and the read sequence must stay in exact step, or every
 * later field is read from the wrong bytes.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

import android.os.Parcel
import android.os.Parcelable

/**
 * The order of these parameters is part of the parcel format, because createFromParcel passes its
 * values by position rather than by name.
 */
data class GoodInfo(
    var CONVERT: Int? = null,
    var CONVERT_COUNT: Int? = null,
    var GOODS_NAME: String? = null,
    var GOODS_TYPE: Int? = null,
    var ID: String? = null,
    var INTEGRAL: Int? = null,
    var KYCOUNT: Int? = null,
    var ORIGINAL_PRICE: Double? = null,
    var POSTERPIC: String? = null,
    var REDUCED_PRICE: Double? = null,
    var RN: Int? = null,
    var TERMDATE: String? = null,

    var ISFLASH: Int? = null,
    var STARTTIME: String? = null,//秒杀开始时间
    var STOPTIME: String? = null,//秒杀结束时间
    var ENDTIME: String? = null,//活动结束时间
    var FLASHID: String? = null,//秒杀ID

    var TAGS: String? = null,//商品标签
    var GOODS_BIGPIC: String? = null,//商品轮播图
    var GOODS_PIC: String? = null,//商品大图
    var PIC: String? = null,//商品小图
    var SHAREURL: String? = null,//分享
    var SHARE_TXT: String? = null,
    var LONGITUDE: Double? = null,//经度
    var LATITUDE: Double? = null,//纬度
    var FLAG: Int = 1,//活动标记
    var RESIDUE_COUNT: Int = 0,//秒杀剩余数量
    var SELLNUM: Int? = null,//已售

    var DISTANCE: Double? = null,
    var SHOPID: String? = null,//商户ID
    var CID: String? = null,//商品分类
    var ADDRESS: String? = null,//商户地址
    var MOBILE: String? = null,//商户电话
    var SHOPNAME: String? = null,//商户名称
    var PICS: String? = null,//店铺展示图
    var APPOINTMENT: String? = "0",//是否需要预约

    var BACK_INTEGRAL_ONLY: Int? = 0,
    var BACK_INTEGRAL: Int = 0,//返积分数

    var NEW_GOODS_PIC: String?=null,
    var SENDPRAESCRIPTIO: String? = null,
    var USELIMIT: Int? = null,//限购数量
    var DISCOUNT: Double? = null,
    var ROLELLEVEL: Int = 0
) : Parcelable {

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int = 0


    // parcel.run lets each write call skip the receiver; the expression body evaluates to Unit.
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Nullable Int pattern: null writes one int 0, and a value such as 5 writes two ints, 1
        // then 5.
        if(CONVERT==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(CONVERT!!)
        }
        if(CONVERT_COUNT==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(CONVERT_COUNT!!)
        }
        // Strings need no marker, since writeString and readString carry null themselves.
        writeString(GOODS_NAME)
        if(GOODS_TYPE==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(GOODS_TYPE!!)
        }
        writeString(ID)
        if(INTEGRAL==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(INTEGRAL!!)
        }
        if(KYCOUNT==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(KYCOUNT!!)
        }
        // Nullable Double uses the same marker, then writeDouble, so the reader must call
        // readDouble here.
        if(ORIGINAL_PRICE==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeDouble(ORIGINAL_PRICE!!)
        }
        writeString(POSTERPIC)
        if(REDUCED_PRICE==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeDouble(REDUCED_PRICE!!)
        }
        if(RN==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(RN!!)
        }
        writeString(TERMDATE)
        if(ISFLASH==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(ISFLASH!!)
        }
        writeString(STARTTIME)
        writeString(STOPTIME)
        writeString(ENDTIME)
        writeString(FLASHID)
        writeString(TAGS)
        writeString(GOODS_BIGPIC)
        writeString(GOODS_PIC)
        writeString(PIC)
        writeString(SHAREURL)
        writeString(SHARE_TXT)
        // Longitude comes before latitude, and createFromParcel reads them in that same order.
        if(LONGITUDE==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeDouble(LONGITUDE!!)
        }
        if(LATITUDE==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeDouble(LATITUDE!!)
        }
        // FLAG and RESIDUE_COUNT are non-null Ints, so they are written without a marker and read
        // back with a bare readInt.
        writeInt(FLAG)

        writeInt(RESIDUE_COUNT)
        if(SELLNUM==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(SELLNUM!!)
        }
        if(DISTANCE==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeDouble(DISTANCE!!)
        }
        writeString(SHOPID)
        writeString(CID)
        writeString(ADDRESS)
        writeString(MOBILE)
        writeString(SHOPNAME)
        writeString(PICS)

        // APPOINTMENT defaults to "0" but can still be null, which writeString carries.
        writeString(APPOINTMENT)
        // BACK_INTEGRAL_ONLY defaults to 0 but is typed nullable, so it still gets a marker,
        // unlike BACK_INTEGRAL below.
        if(BACK_INTEGRAL_ONLY==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(BACK_INTEGRAL_ONLY!!)
        }

        writeInt(BACK_INTEGRAL)
        writeString(NEW_GOODS_PIC)
        writeString(SENDPRAESCRIPTIO)
        if(USELIMIT==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(USELIMIT!!)
        }
        if(DISCOUNT==null){
            writeInt(0)
        }else{
            writeInt(1)
            writeDouble(DISCOUNT!!)
        }
        // ROLELLEVEL is written last; a new field must be added at the same position here and in
        // createFromParcel.
        writeInt(ROLELLEVEL)
    }

    // Kotlin turns a companion object named CREATOR into the static CREATOR field that Android
    // looks for when rebuilding a Parcelable.
    companion object CREATOR : Parcelable.Creator<GoodInfo> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads happen in argument
         * order. In each conditional the marker is read first, and the value is read only when the
         * marker is non-zero. For example, the ints 0 then 1,7 decode to CONVERT = null and
         * CONVERT_COUNT = 7.
         */
        override fun createFromParcel(parcel: Parcel): GoodInfo = parcel.run {
            GoodInfo(
                if(readInt()==0) null else readInt(),
                if(readInt()==0) null else readInt(),
                readString(),
                if(readInt()==0) null else readInt(),
                readString(),
                if(readInt()==0) null else readInt(),
                if(readInt()==0) null else readInt(),
                if(readInt()==0) null else readDouble(),
                readString(),
                if(readInt()==0) null else readDouble(),
                if(readInt()==0) null else readInt(),
                readString(),
                if(readInt()==0) null else readInt(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                if(readInt()==0) null else readDouble(),
                if(readInt()==0) null else readDouble(),
                readInt(),
                readInt(),
                if(readInt()==0) null else readInt(),
                if(readInt()==0) null else readDouble(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                if(readInt()==0) null else readInt(),
                readInt(),
                readString(),
                readString(),
                if(readInt()==0) null else readInt(),
                if(readInt()==0) null else readDouble(),
                readInt()

            )
        }


        /**
         * Creates an array of the requested size with every slot null, for the Parcel API to fill
         * when reading arrays of this type.
         */
        override fun newArray(size: Int): Array<GoodInfo?> = arrayOfNulls(size)
    }
}
