/*
 * Wraps either a search tag bean or a hint as one typed list item for a multi-type adapter, with
 * type set to TYPE_NOMAL or TYPE_EDIT, and makes it Parcelable. writeToParcel writes the type,
 * then a presence flag followed by the optional tag, then the hint, and the Creator reads them
 * back in that same order.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class MatchmakingSearchPackBean(var type: Int, var matchmakingSearchTagBean: MatchmakingSearchBean.MatchmakingSearchTagBean?, var hint: String?) : MultiItemEntity, Parcelable {

    override fun getItemType() = type

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        // 1 marks a present tag bean, 0 marks null
        matchmakingSearchTagBean?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(hint)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
        var TYPE_NOMAL = 1//普通显示
        var TYPE_EDIT = 2//可编辑的item

    }

    class Creator : Parcelable.Creator<MatchmakingSearchPackBean> {
        override fun createFromParcel(parcel: Parcel): MatchmakingSearchPackBean {
            // The reads must mirror the write order: the flag decides whether the tag's CREATOR
            // consumes its bytes, otherwise the hint would be read from tag data.
            return MatchmakingSearchPackBean(parcel.readInt(), if (parcel.readInt() != 0) MatchmakingSearchBean.MatchmakingSearchTagBean.CREATOR.createFromParcel(parcel) else null, parcel.readString())
        }

        override fun newArray(size: Int): Array<MatchmakingSearchPackBean?> {
            return arrayOfNulls(size)
        }
    }
}
