/*
 * City entry for a picker wheel with its counties; Gson fills name from the JSON key "val", and
 * the picker shows an empty string when name is null.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

import com.contrarywind.interfaces.IPickerViewData
import com.google.gson.annotations.SerializedName

data class City(
    var child: List<Counties> =ArrayList(),
    var id: String?=null,
    @SerializedName("val")
    var name: String?=null
) : IPickerViewData{
    override fun getPickerViewText(): String {
        return name?:""
    }
}
