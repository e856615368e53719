/*
 * Describes one matchmaking search criterion with its selectable tags, plus the age and height
 * ranges a user can set for it. It can be copied with a shallow clone or sent through an Android
 * Parcel. Each class writes its fields in a fixed order in writeToParcel, and its nested Creator
 * reads them back in that same order. The outer list of tags is written inline: a presence flag, a
 * count, then each tag's own fields. The tag Creator rebuilds each tag from those fields. Each tag
 * also reports a list item type, derived from INPUTSTATUS, for a multi-type adapter.
 */
package com.gz.goodneighbor.mvp_m.bean.activity.matchmaking

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The Creator passes constructor arguments by position, so reordering or inserting parameters here
 * also requires changing both writeToParcel and Creator in the same way. Defaults are ages 18 to
 * 80 and heights 100 to 260.
 */
data class MatchmakingSearchBean(
    /**
     * 是否是自定义的类型
     */
    var customType: Int = CUSTOM_NORMAL,

    /**
     * 以下两个字段为: 年龄
     */
    var customAgeMin: Int = 18,
    var customAgeMax: Int = 80,

    /**
     * 以下两个字段为: 身高
     */
    var customHeightMin: Int = 100,
    var customHeightMax: Int = 260,

    var CREATE_BY: String? = null,
    var CREATE_DATE: Long? = null,
    var DEL_FLAG: String? = null,
    var EXPECTTYPE: String? = null,
    var ID: String? = null,
    var NAME: String? = null,
    var SORT: Int? = null,
    var UPDATE_BY: String? = null,
    var UPDATE_DATE: Long? = null,
    var expectId: String? = null,
    /**
     * 多选还是单选
     */
    var CHOOSE_NAME: String? = null,
    /**
     * 是否可自定义
     */
    var INPUT_NAME: String? = null,
    /**
     *  "ATTR": "24",
     *  "CREATE_BY": "",
     *  "CREATE_DATE": 0,
     *  "DEL_FLAG": "0",
     *  "EXPECTID": "fe5c8ef54a3544b592e5344584c294dc",
     *  "ID": "790ab0fe96c1476680c3d3c2bfaca054",
     *  "SORT": 5,
     *  "TYPESEX": "1|2",
     *  "UPDATE_BY": "",
     *  "UPDATE_DATE": 0,
     *  "VAL": "24岁以上"
     *  "INPUTSTATUS": "0", 是否是自定义的项
     *  "INPUTTEXT": "" 自定义内容
     */
    var listattr: List<MatchmakingSearchTagBean>? = null,

    /**
     * 是否展开
     */
    var isOpen: Boolean = false,

    ) : Parcelable, Cloneable {

    /**
     * customType defaults to CUSTOM_NORMAL, and the three values 1, 2 and 3 tell the criterion
     * kinds apart.
     */
    companion object {
        var CUSTOM_NORMAL = 1
        var CUSTOM_AGE = 2
        var CUSTOM_HEIGHT = 3

        @JvmField
        val CREATOR = Creator()
    }

    /**
     * One selectable option of a criterion, such as "24岁以上" in VAL. Its parcel layout must stay in
     * step with its Creator, because the outer bean embeds tags without any separator.
     */
    data class MatchmakingSearchTagBean(
        var ATTR: String? = null,
        var CREATE_BY: String? = null,
        var CREATE_DATE: Long? = null,
        var DEL_FLAG: String? = null,
        var EXPECTID: String? = null,
        var ID: String? = null,
        var SORT: Int? = null,
        var TYPESEX: String? = null,
        var UPDATE_BY: String? = null,
        var UPDATE_DATE: Long? = null,
        var VAL: String? = null,
        var INPUTSTATUS: String? = null,
        var INPUTTEXT: String? = null,
        var ISHOTSO: String? = null
    ) : MultiItemEntity, Parcelable, Cloneable {



        companion object {
            var TYPE_NOMAL = 1
            var TYPE_EDIT = 2
            @JvmField
            val CREATOR = Creator()
        }

        /**
         * INPUTSTATUS "1" maps to TYPE_EDIT (2). "0", null or any other value maps to TYPE_NOMAL
         * (1), so unknown statuses render as ordinary tags.
         */
        override fun getItemType(): Int {
            return  when (INPUTSTATUS) {
                "0" -> TYPE_NOMAL
                "1" -> TYPE_EDIT
                else -> TYPE_NOMAL
            }
        }


        /**
         * super.clone copies the fields one level deep. If it throws, a fresh instance with
         * all-null fields is returned instead of the copy.
         */
        public override fun clone(): Any {
            var data = MatchmakingSearchTagBean()
            try {
                data  = super.clone() as MatchmakingSearchTagBean
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
            }
            return  data
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each nullable Long or Int is preceded by a flag. For example, a null CREATE_DATE writes
         * only 0, and a present SORT of 5 writes 1 then 5. The reader checks the flag before
         * reading the value.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(ATTR)
            parcel.writeString(CREATE_BY)
            if (CREATE_DATE != null) {
                parcel.writeInt(1)
                parcel.writeLong(CREATE_DATE!!)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(DEL_FLAG)
            parcel.writeString(EXPECTID)
            parcel.writeString(ID)
            if (SORT != null) {
                parcel.writeInt(1)
                parcel.writeInt(SORT!!)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(TYPESEX)
            parcel.writeString(UPDATE_BY)
            if (UPDATE_DATE != null) {
                parcel.writeInt(1)
                parcel.writeLong(UPDATE_DATE!!)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(VAL)
            parcel.writeString(INPUTSTATUS)
            parcel.writeString(INPUTTEXT)
            parcel.writeString(ISHOTSO)
        }

        /**
         * Reads values in exactly the order writeToParcel wrote them, consuming each presence flag
         * before deciding whether to read the value that follows.
         */
        class Creator : Parcelable.Creator<MatchmakingSearchTagBean> {
            override fun createFromParcel(parcel: Parcel): MatchmakingSearchTagBean {
                return MatchmakingSearchTagBean(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    )
            }

            override fun newArray(size: Int): Array<MatchmakingSearchTagBean?> {
                return arrayOfNulls(size)
            }
        }


    }


    /**
     * 浅克隆
     *
     * 只拷贝一层,其他还是引用的,如果list中的实体变化了,则自身实体也变化了
     */
    public override fun clone(): Any {
        // If cloning fails, a default bean is returned rather than the copy. On success, listattr
        // in the copy is the same list object as in the original.
        var data = MatchmakingSearchBean()
        try {
            data  = super.clone() as MatchmakingSearchBean
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return  data
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The five range and type ints come first, matching the first five readInt calls in Creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(customType)
        parcel.writeInt(customAgeMin)
        parcel.writeInt(customAgeMax)
        parcel.writeInt(customHeightMin)
        parcel.writeInt(customHeightMax)
        parcel.writeString(CREATE_BY)
        if (CREATE_DATE != null) {
            parcel.writeInt(1)
            parcel.writeLong(CREATE_DATE!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(DEL_FLAG)
        parcel.writeString(EXPECTTYPE)
        parcel.writeString(ID)
        parcel.writeString(NAME)
        if (SORT != null) {
            parcel.writeInt(1)
            parcel.writeInt(SORT!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(UPDATE_BY)
        if (UPDATE_DATE != null) {
            parcel.writeInt(1)
            parcel.writeLong(UPDATE_DATE!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(expectId)
        parcel.writeString(CHOOSE_NAME)
        parcel.writeString(INPUT_NAME)
        // For a list of two tags this writes 1, 2, then two tag bodies back to back. A null list
        // writes only 0, and an empty list writes 1 then 0.
        if (listattr != null) {
            parcel.writeInt(1)
            parcel.writeInt(listattr!!.size)
            for (i in listattr!!) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // The Boolean is stored as an int, because the reader checks for a nonzero value.
        parcel.writeInt(if (isOpen) 1 else 0)
    }

    class Creator : Parcelable.Creator<MatchmakingSearchBean> {
        override fun createFromParcel(parcel: Parcel): MatchmakingSearchBean {
            // For listattr the flag is read first. Then the count is read once, when the range 0
            // until count is built, and one tag is read per step. An ArrayList therefore comes
            // back even if the original list was another List type.
            return MatchmakingSearchBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) ArrayList<MatchmakingSearchTagBean>()
                    .apply { for (i in 0 until parcel.readInt()) add(
                        MatchmakingSearchTagBean.CREATOR.createFromParcel(
                            parcel
                        )
                    ) } else null,
                parcel.readInt() != 0,
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcelable
         * framework to fill.
         */
        override fun newArray(size: Int): Array<MatchmakingSearchBean?> {
            return arrayOfNulls(size)
        }
    }

}
