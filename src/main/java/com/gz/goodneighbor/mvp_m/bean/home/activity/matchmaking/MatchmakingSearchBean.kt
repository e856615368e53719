/*
 * Models one search option for matchmaking, holding a list of tag choices. Both classes are
 * Parcelable, so they can be passed between Android components. Each tag reports a list item type
 * from its INPUTSTATUS, so a multi-type adapter can render it as a plain or editable row. Both
 * classes also offer a clone that falls back to a new default instance.
 */
package com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MatchmakingSearchBean(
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
        var CHOOSE_NAME: String? = null,
        var INPUT_NAME:String?=null,
        var listattr: List<MatchmakingSearchTagBean>? = null,
        var isOpen: Boolean = false
) : Parcelable, Cloneable {
    /**
     * Object.clone makes a shallow copy, so the copy shares the same listattr list with the
     * original. If CloneNotSupportedException is thrown, an empty default bean is returned
     * instead.
     */
    public override fun clone(): Any {
        var bean = MatchmakingSearchBean()

        try {
            bean = super.clone() as MatchmakingSearchBean
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }

        return bean
    }

    @Parcelize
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


            var INPUTSTATUS:String? = null,

            var INPUTTEXT: String? = null,

            var ISHOTSO: String? = null
    ) : MultiItemEntity, Parcelable, Cloneable {

        companion object {
            var TYPE_NOMAL = 1
            var TYPE_EDIT = 2
        }

        /**
         * Only INPUTSTATUS "1" gives TYPE_EDIT (2). "0", null or any other value, such as "2",
         * gives TYPE_NOMAL (1).
         */
        override fun getItemType(): Int {
            return when (INPUTSTATUS) {
                "0" -> {
                    TYPE_NOMAL
                }
                "1" -> {
                    TYPE_EDIT
                }
                else -> {
                    TYPE_NOMAL
                }
            }
        }

        /**
         * Fields here are strings and boxed numbers, which are immutable, so the shallow copy acts
         * independently of the original.
         */
        public override fun clone(): Any {
            var bean = MatchmakingSearchTagBean()

            try {
                bean = super.clone() as MatchmakingSearchTagBean
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
            }

            return bean
        }
    }

}
