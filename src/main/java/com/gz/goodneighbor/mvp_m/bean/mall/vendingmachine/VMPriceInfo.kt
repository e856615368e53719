/*
 * Carries the integral and price figures of a vending-machine order, with its order and machine
 * ids, as an Android Parcelable. writeToParcel writes the seven properties in constructor order
 * and CREATOR reads them back in that same order, so the two lists must change together.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine

import android.os.Parcel
import android.os.Parcelable

/*******************************************************************************
 *
 * 功能描述：售货机（商品价格信息实体类）
 *
 *******************************************************************************/
data class VMPriceInfo(
    var appIntegral: Int = 0,
    var uIntegral: Int = 0,
    var appPrice: Double = 0.0,
    var orderCode: String? = null,
    var orderId: String? = null,
    var machineId: String? = null,
    var price: Double = 0.0
) : Parcelable {
    /**
     * Nullable strings go through writeString, which accepts null, so unset ids survive the round
     * trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(appIntegral)
        parcel.writeInt(uIntegral)
        parcel.writeDouble(appPrice)
        parcel.writeString(orderCode)
        parcel.writeString(orderId)
        parcel.writeString(machineId)
        parcel.writeDouble(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VMPriceInfo> {
        /**
         * Reads are positional: the second readInt fills uIntegral, the first readDouble fills
         * appPrice.
         */
        override fun createFromParcel(parcel: Parcel): VMPriceInfo {
            return VMPriceInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<VMPriceInfo?> {
            return arrayOfNulls(size)
        }
    }

}
