/*
 * A province with its child cities, where Gson fills name from the JSON key "val" and a picker
 * shows that name, or empty text when it is null.
 */
package com.gz.goodneighbor.mvp_m.bean.mall

import com.contrarywind.interfaces.IPickerViewData
import com.google.gson.annotations.SerializedName

data class Province(
    var child: MutableList<City> = ArrayList(),
    var id: String? = null,
    @SerializedName("val")
    var name: String? = null
) : IPickerViewData {
    override fun getPickerViewText(): String {
        return name ?: ""
    }
}
