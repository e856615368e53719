/*
 * A product-detail record for the mall module that moves between Android components as a
 * Parcelable. A nested spec type and a nested address type use the same scheme. Every nullable
 * Int, Long or Double is written as a presence flag (1 or 0), followed by the value only when the
 * flag is 1. Strings pass straight through writeString, and non-null Ints are written bare. Each
 * CREATOR rebuilds its object by reading values in constructor-parameter order, so the write order
 * and the read order must match field for field, because a Parcel carries no field names. The
 * product record embeds an optional Spec and a count-prefixed list of VoucherExplainBean inside
 * its own stream.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

import android.os.Parcel
import android.os.Parcelable
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherExplainBean

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments and
 * filled in afterwards. Five fields are non-null Ints and travel without a presence flag:
 * RESIDUE_COUNT, FLAG, IS_SYS_ADDRESS, BACK_INTEGRAL and ROLELLEVEL. INFOLIST starts as an empty
 * mutable list rather than null. The defaults of "0" for APPOINTMENT and 0 for BACK_INTEGRAL_ONLY
 * apply only to direct construction; a parceled copy gets whatever was written, including null.
 */
data class GoodDetailInfo(
      var CONVERT:Int? = null,
      var CONVERT_COUNT:Int?=null, //购买次数
      var CREATE_TIME:String? = null,
      var EMPLOY_COUNT:Int? = null,
      var END_TIME:String? = null,
      var EXPLAIN:String? = null,
      var GOODS_COUNT:Int? = null,
      var GOODS_NAME:String? = null,
      var GOODS_TYPE:Int? = null,
      var ID:String? = null,
      var INTEGRAL:Int? = null,
      var ORIGINAL_PRICE:Double? = null,
      var REDUCED_PRICE:Double? = null,
      var RESIDUE_COUNT:Int = 0, //库存
      var SHAREURL:String? = null,
      var SORT:Int? = null,
      var START_TIME:String? = null,
      var POSTERPIC:String? = null,
      var ISFLASH:Int? = null,  // 1是0否
      var STARTTIME:String? = null,
      var STOPTIME:String? = null,
      var TAGS:String? = null,  //商品标签
      var FLASHID:String? = null,
      var INTRODUCE:String? = null,
      var GOODS_BIGPIC:String? = null,
      var GOODS_PIC:String? = null,
      var PIC:String? = null,
      var SHARETITLE:String? = null,
      var SHAREDETAIL:String? = null,
      var SHAREPIC:String? = null,
      var SELLNUM:Int? = null,
      var shareUrlShort:String? = null,
      var GOODSREMARK:String? = null,
      var SHARE_TXT:String? = null,
      var FLAG:Int = 0,
      var IS_SYS_ADDRESS:Int = 0,//商品是否使用系统地址， 1是，0否
      var LONGITUDE:Double? = null,
      var LATITUDE:Double? = null,
      var ADDRESS:String? = null,
      var MOBILE:String? = null,
      var SHOPNAME:String? = null,//商家名称
      var PICS:String? = null,//商品轮播图，String格式数据
      var APPOINTMENT:String? = "0",//1:预约商品,0:普通商品 //0:无需预约,1：需要预约
      var BACK_INTEGRAL_ONLY:Int? = 0,
      var BACK_INTEGRAL:Int = 0,
      var NEW_GOODS_PIC:String? = null,
      var LIMIT_PURCHASE:Int? = null,//限购数量
      var DISCOUNTTYPE:Int? = null,//折扣类型	1:折扣,2:新用户优惠
      var SENDCARDVOUCHER:Int? = null,//消费是否发送会员卡券 1是0否
      var CARDVOUCHERACTIVITYID:String? = null,//会员卡券活动id
      var OTHERSHOPGOODS_ID:String? = null,//消费赠送商家id
      var NEED_IDCARD:Int? = null,
      var SENDPRAESCRIPTIO:String? = null,//随单赠送处方商品id
      var VIDEO:String? = null,//商品视屏
      var PUSHNAME:String? = null,
      var PUSHADDRESS:String? = null,
      var PUSHUSERID:String? = null,
      var attr: Spec?=null,
      var TERMDATE:String? = null,//	会员卡优惠劵有效期时间
      var USESTARTDATE:String? = null,//会员卡优惠券有效开始时间
      var INFOLIST:MutableList<VoucherExplainBean> = mutableListOf(),
      var USELIMIT:Int? = null,//使用条件
      var ROLELLEVEL:Int = 0
) :Parcelable{

      // Returning 0 declares that the flattened contents hold no file descriptors.
      override fun describeContents(): Int {
            return 0
      }

      // The sequence of writes here defines the wire layout that createFromParcel consumes
      // positionally. A present nullable Int takes two int slots and a null one takes one: CONVERT
      // = 5 writes 1 then 5, while CONVERT = null writes only 0.
      override fun writeToParcel(parcel: Parcel, flags: Int) {
            // CONVERT is a mutable property, so Kotlin cannot smart-cast it after the null check;
            // the !! supplies the non-null Int that writeInt requires.
            if(CONVERT != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(CONVERT!!)
            }else{
                  parcel.writeInt(0)
            }
            if(CONVERT_COUNT != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(CONVERT_COUNT!!)
            }else{
                  parcel.writeInt(0)
            }
            // writeString accepts null and readString gives null back, so String fields need no
            // presence flag.
            parcel.writeString(CREATE_TIME)
            if(EMPLOY_COUNT != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(EMPLOY_COUNT!!)
            }else{
                  parcel.writeInt(0)
            }
            parcel.writeString(END_TIME)
            parcel.writeString(EXPLAIN)
            if(GOODS_COUNT != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(GOODS_COUNT!!)
            }else{
                  parcel.writeInt(0)
            }
            parcel.writeString(GOODS_NAME)
            if(GOODS_TYPE != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(GOODS_TYPE!!)
            }else{
                  parcel.writeInt(0)
            }
            parcel.writeString(ID)
            if(INTEGRAL != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(INTEGRAL!!)
            }else{
                  parcel.writeInt(0)
            }
            // Prices are written with writeDouble after the flag, and the reader must use
            // readDouble at the same position. Reading them as ints would misalign every field
            // that follows.
            if(ORIGINAL_PRICE != null) {
                  parcel.writeInt(1)
                  parcel.writeDouble(ORIGINAL_PRICE!!)
            }else{
                  parcel.writeInt(0)
            }
            if(REDUCED_PRICE != null) {
                  parcel.writeInt(1)
                  parcel.writeDouble(REDUCED_PRICE!!)
            }else{
                  parcel.writeInt(0)
            }
            // RESIDUE_COUNT is non-null, so it is written bare, and the reader takes a plain
            // readInt at this position with no flag check.
            parcel.writeInt(RESIDUE_COUNT)
            parcel.writeString(SHAREURL)

            if(SORT != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(SORT!!)
            }else{
                  parcel.writeInt(0)
            }
            parcel.writeString(START_TIME)
            parcel.writeString(POSTERPIC)
            if(ISFLASH != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(ISFLASH!!)
            }else{
                  parcel.writeInt(0)
            }
            parcel.writeString(STARTTIME)
            parcel.writeString(STOPTIME)
            parcel.writeString(TAGS)
            parcel.writeString(FLASHID)
            parcel.writeString(INTRODUCE)
            parcel.writeString(GOODS_BIGPIC)

            parcel.writeString(GOODS_PIC)
            parcel.writeString(PIC)
            parcel.writeString(SHARETITLE)
            parcel.writeString(SHAREDETAIL)
            parcel.writeString(SHAREPIC)
            if(SELLNUM != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(SELLNUM!!)
            }else{
                  parcel.writeInt(0)
            }
            parcel.writeString(shareUrlShort)
            parcel.writeString(GOODSREMARK)
            parcel.writeString(SHARE_TXT)
            // FLAG and IS_SYS_ADDRESS are non-null and written bare, back to back.
            parcel.writeInt(FLAG)
            parcel.writeInt(IS_SYS_ADDRESS)


            // LONGITUDE is written before LATITUDE. Both are flagged doubles, so swapping only one
            // side would not fail; it would silently exchange the coordinates.
            if(LONGITUDE != null) {
                  parcel.writeInt(1)
                  parcel.writeDouble(LONGITUDE!!)
            }else{
                  parcel.writeInt(0)
            }
            if(LATITUDE != null) {
                  parcel.writeInt(1)
                  parcel.writeDouble(LATITUDE!!)
            }else{
                  parcel.writeInt(0)
            }

            parcel.writeString(ADDRESS)
            parcel.writeString(MOBILE)
            parcel.writeString(SHOPNAME)
            parcel.writeString(PICS)
            // APPOINTMENT is a String even though it holds a numeric code, so it goes through
            // writeString rather than the flag-and-int pattern.
            parcel.writeString(APPOINTMENT)
            if(BACK_INTEGRAL_ONLY != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(BACK_INTEGRAL_ONLY!!)
            }else{
                  parcel.writeInt(0)
            }
            // BACK_INTEGRAL is non-null and written bare, right after the flagged
            // BACK_INTEGRAL_ONLY.
            parcel.writeInt(BACK_INTEGRAL)
            parcel.writeString(NEW_GOODS_PIC)


            if(LIMIT_PURCHASE != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(LIMIT_PURCHASE!!)
            }else{
                  parcel.writeInt(0)
            }
            if(DISCOUNTTYPE != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(DISCOUNTTYPE!!)
            }else{
                  parcel.writeInt(0)
            }
            if(SENDCARDVOUCHER != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(SENDCARDVOUCHER!!)
            }else{
                  parcel.writeInt(0)
            }
            parcel.writeString(CARDVOUCHERACTIVITYID)
            parcel.writeString(OTHERSHOPGOODS_ID)


            if(NEED_IDCARD != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(NEED_IDCARD!!)
            }else{
                  parcel.writeInt(0)
            }
            parcel.writeString(SENDPRAESCRIPTIO)
            parcel.writeString(VIDEO)
            parcel.writeString(PUSHNAME)
            parcel.writeString(PUSHADDRESS)
            parcel.writeString(PUSHUSERID)
            // When attr is present, the flag 1 is followed by Spec's own fields written inline, so
            // Spec's layout is nested inside this stream. Reordering Spec's fields changes this
            // layout too, and the reader delegates to Spec.CREATOR at the matching position.
            if(attr != null) {
                  parcel.writeInt(1)
                  attr!!.writeToParcel(parcel,0)
            }else{
                  parcel.writeInt(0)
            }
            parcel.writeString(TERMDATE)
            parcel.writeString(USESTARTDATE)
            // The list is written as its size followed by each element's fields inline, with no
            // per-element flag. For two vouchers A and B the stream holds 2, then A's fields, then
            // B's. An empty list writes just 0.
            parcel.writeInt(INFOLIST.size)
            for( e in INFOLIST){
                  e.writeToParcel(parcel,0)
            }
            if(USELIMIT != null) {
                  parcel.writeInt(1)
                  parcel.writeInt(USELIMIT!!)
            }else{
                  parcel.writeInt(0)
            }
            // ROLELLEVEL is the last value written. Any new field must be written here and read at
            // the same relative spot in createFromParcel, and the positional constructor arguments
            // there must still line up with the parameter order.
            parcel.writeInt(ROLELLEVEL)

      }

      // Naming the companion object CREATOR makes Kotlin emit a static field called CREATOR on
      // GoodDetailInfo, which is where Parcelable consumers look for the creator.
      companion object CREATOR : Parcelable.Creator<GoodDetailInfo> {
            /**
             * Kotlin evaluates the arguments left to right, so each readInt, readDouble or
             * readString consumes the next value in write order. In each `if (readInt() != 0) ...
             * else null` argument, the condition reads the presence flag and the branch reads the
             * value only when the flag is set. For example, the stream 1, 5 yields CONVERT = 5,
             * while 0 yields null and leaves the next value for CONVERT_COUNT.
             */
            override fun createFromParcel(parcel: Parcel): GoodDetailInfo {
                  return GoodDetailInfo(
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        if(parcel.readInt() != 0) parcel.readInt() else null ,
                        parcel.readString() ,
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        if(parcel.readInt() != 0) parcel.readDouble() else null,
                        if(parcel.readInt() != 0) parcel.readDouble() else null,
                        parcel.readInt()  ,
                        parcel.readString(),
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString() ,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()  ,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()  ,
                        parcel.readInt(),
                        parcel.readInt(),
                        if(parcel.readInt() != 0) parcel.readDouble() else null  ,
                        if(parcel.readInt() != 0) parcel.readDouble() else null  ,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString() ,
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readInt(),
                        parcel.readString(),
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt() != 0) Spec.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString(),
                        parcel.readString(),
                        mutableListOf<VoucherExplainBean>().apply {
                              // The count written by writeToParcel drives the loop. A count of 0
                              // leaves the list empty and consumes nothing more.
                              repeat(parcel.readInt()){
                                    // Reflection fetches the static CREATOR field of
                                    // VoucherExplainBean and casts it to a Parcelable.Creator.
                                    // Each call reads one element's fields in the order that
                                    // element's writeToParcel produced them. If the field does not
                                    // exist, getField throws NoSuchFieldException.
                                    add((VoucherExplainBean::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as VoucherExplainBean)
                              }
                        },
                        if(parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readInt()
                  )
            }

            /**
             * Android uses this to allocate typed arrays when unparceling arrays of this type;
             * every slot starts null.
             */
            override fun newArray(size: Int): Array<GoodDetailInfo?> {
                  return arrayOfNulls(size)
            }
      }

      // Spec is a plain class, not a data class, so two instances with equal fields are still
      // unequal under ==. It is parceled on its own and also inline inside GoodDetailInfo's
      // stream. RESIDUE_COUNT, SOLD_COUNT and BACK_INTEGRAL are non-null and travel bare; every
      // other numeric field carries a presence flag.
      class  Spec(
            var ATTR:String? = null,//	时间1:20:00-21:00,时间2:10:00-22:00
            var ATTR_COUNT:Int? = null,// 规格库存“限购数量”
            var CREATE_TIME:Long? = null,// 进行时间转换 yyyy-MM-dd HH:mm
            var FLAG:Int? = null,//	规格状态	0：删除；1：使用；2：售光
            var GOODSID:String? = null,// 商品ID
            var ID:String? = null,// 商品规格ID
            var INTEGRAL:Int? = null,
            var ORIGINAL_PRICE:Double? = null,// 规格成本 （原价）
            var REDUCED_PRICE:Double? = null,// （现价）
            var RESIDUE_COUNT:Int = 0,
            var SORT:Int? = null,
            var WEIGHT:Double? = null,
            var SOLD_COUNT:Int = 0,  // 已售规格数量
            var CONVERT_COUNT:Int? = null,
            var BACK_INTEGRAL_ONLY:Int? = 0,//规格类型
            var BACK_INTEGRAL:Int = 0,
            var LIMIT_PURCHASE:Int? = null,//限购数量
            var MIN_DATE:String? = null,//	允许选择的最小日期	String	yyyy-MM-dd
            var MAX_DATE:String? = null,//	允许选择的最大日期	String	yyyy-MM-dd
            var DATETYPE:String? = "0",//	日期规则	String	0不限制，1工作日，2周末
            var NEED_SELECT_DATE:Int? = null,//	判断是时间	Int	1是时间，0不是
            var OTHERSHOPATTR_ID:String? = null

      ):Parcelable{

            /**
             * Returning 0 declares that no file descriptors are contained.
             */
            override fun describeContents(): Int {
                  return 0
            }

            /**
             * The write order here is the layout Spec.CREATOR reads, and it is also embedded
             * verbatim wherever GoodDetailInfo writes its attr. The flags argument is not
             * consulted.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                  parcel.writeString(ATTR)
                  if(ATTR_COUNT != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(ATTR_COUNT!!)
                  }else{
                        parcel.writeInt(0)
                  }

                  // CREATE_TIME is a Long, so its value goes through writeLong after the flag, and
                  // the reader must use readLong at this point.
                  if(CREATE_TIME != null) {
                        parcel.writeInt(1)
                        parcel.writeLong(CREATE_TIME!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  if(FLAG != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(FLAG!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  parcel.writeString(GOODSID)
                  parcel.writeString(ID)
                  if(INTEGRAL != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(INTEGRAL!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  if(ORIGINAL_PRICE != null) {
                        parcel.writeInt(1)
                        parcel.writeDouble(ORIGINAL_PRICE!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  if(REDUCED_PRICE != null) {
                        parcel.writeInt(1)
                        parcel.writeDouble(REDUCED_PRICE!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  // RESIDUE_COUNT is written bare, with no flag.
                  parcel.writeInt(RESIDUE_COUNT)

                  if(SORT != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(SORT!!)
                  }else{
                        parcel.writeInt(0)
                  }

                  // WEIGHT is a flagged double, sitting between the flagged SORT and the bare
                  // SOLD_COUNT.
                  if(WEIGHT != null) {
                        parcel.writeInt(1)
                        parcel.writeDouble(WEIGHT!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  parcel.writeInt(SOLD_COUNT)// 已售规格数量

                  if(CONVERT_COUNT != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(CONVERT_COUNT!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  if(BACK_INTEGRAL_ONLY != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(BACK_INTEGRAL_ONLY!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  // BACK_INTEGRAL is non-null and written bare, between two flagged Ints.
                  parcel.writeInt(BACK_INTEGRAL)
                  if(LIMIT_PURCHASE != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(LIMIT_PURCHASE!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  parcel.writeString(MIN_DATE)
                  parcel.writeString(MAX_DATE)
                  // DATETYPE defaults to "0" on construction, but it is written as a plain string,
                  // so a null value round-trips as null.
                  parcel.writeString(DATETYPE)
                  if(NEED_SELECT_DATE != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(NEED_SELECT_DATE!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  // OTHERSHOPATTR_ID is written last and must remain the last value read.
                  // Otherwise GoodDetailInfo's next field, TERMDATE, would be read from the wrong
                  // slot.
                  parcel.writeString(OTHERSHOPATTR_ID)

            }

            /**
             * GoodDetailInfo's reader calls this creator directly after checking the attr presence
             * flag.
             */
            companion object CREATOR : Parcelable.Creator<Spec> {
                  /**
                   * The arguments are read left to right in write order. The three bare reads
                   * (RESIDUE_COUNT, SOLD_COUNT, BACK_INTEGRAL) take one slot each, and each
                   * flagged field takes one slot when null and two when present.
                   */
                  override fun createFromParcel(parcel: Parcel): Spec {
                        return Spec(
                                parcel.readString(),
                                if(parcel.readInt() != 0) parcel.readInt() else null,
                                if(parcel.readInt() != 0) parcel.readLong()else null  ,
                                if(parcel.readInt() != 0) parcel.readInt() else null  ,
                                parcel.readString() ,
                                parcel.readString(),
                                if(parcel.readInt() != 0) parcel.readInt() else null  ,
                                if(parcel.readInt() != 0) parcel.readDouble() else null,
                                if(parcel.readInt() != 0) parcel.readDouble() else null,
                                parcel.readInt()  ,
                                if(parcel.readInt() != 0) parcel.readInt() else null  ,
                                if(parcel.readInt() != 0) parcel.readDouble() else null  ,
                                parcel.readInt()  ,// 已售规格数量
                                if(parcel.readInt() != 0) parcel.readInt() else null  ,
                                if(parcel.readInt() != 0) parcel.readInt() else null  ,
                                parcel.readInt() ,
                                if(parcel.readInt() != 0) parcel.readInt() else null  ,
                                parcel.readString() ,
                                parcel.readString(),//	允许选择的最大日期	String	yyyy-MM-dd
                                parcel.readString(),
                                if(parcel.readInt() != 0) parcel.readInt() else null  ,
                                parcel.readString()
                        )
                  }

                  /**
                   * This allocates a Spec array with every slot set to null.
                   */
                  override fun newArray(size: Int): Array<Spec?> {
                        return arrayOfNulls(size)
                  }
            }

      }
      // Address is written as two strings, then LATITUDE and LONGITUDE as flagged doubles, then
      // three strings. Its coordinate order is the reverse of GoodDetailInfo, which writes
      // LONGITUDE first.
      data class Address(
            var ID:String? = null,
            var ADDRESS:String? = null,
            var LATITUDE:Double? = null,
            var LONGITUDE:Double? = null,
            var MOBILE:String? = null,
            var NAME:String? = null,
            var PIC:String? = null
      ):Parcelable{

            /**
             * Returning 0 declares that no file descriptors are contained.
             */
            override fun describeContents(): Int {
                  return 0
            }

            /**
             * This method and the CREATOR below share a fixed sequence: ID, ADDRESS, the flagged
             * latitude and longitude, then MOBILE, NAME and PIC.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                  parcel.writeString(ID)
                  parcel.writeString(ADDRESS)

                  // LATITUDE comes before LONGITUDE here, and the reader mirrors that. A null
                  // coordinate writes only the 0 flag.
                  if(LATITUDE != null) {
                        parcel.writeInt(1)
                        parcel.writeDouble(LATITUDE!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  if(LONGITUDE != null) {
                        parcel.writeInt(1)
                        parcel.writeDouble(LONGITUDE!!)
                  }else{
                        parcel.writeInt(0)
                  }
                  parcel.writeString(MOBILE)
                  parcel.writeString(NAME)
                  parcel.writeString(PIC)
            }

            /**
             * As with the outer class, the companion named CREATOR gives Address a static field of
             * that name.
             */
            companion object CREATOR : Parcelable.Creator<Address> {
                  /**
                   * Each argument consumes values in the same order writeToParcel produced them.
                   * The two coordinate arguments each read a flag and then a double only when the
                   * flag is non-zero.
                   */
                  override fun createFromParcel(parcel: Parcel): Address {
                        return Address(
                                parcel.readString(),
                                parcel.readString(),
                                if(parcel.readInt() != 0) parcel.readDouble() else null ,
                                if(parcel.readInt() != 0) parcel.readDouble() else null ,
                                parcel.readString() ,
                                parcel.readString(),
                                parcel.readString()
                        )
                  }

                  /**
                   * This allocates an Address array whose slots all start null.
                   */
                  override fun newArray(size: Int): Array<Address?> {
                        return arrayOfNulls(size)
                  }
            }

      }
}
