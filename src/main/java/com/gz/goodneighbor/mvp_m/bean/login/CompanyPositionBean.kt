/*
 * Holds one job post choice for a picker list, which labels each entry by POST.
 */
package com.gz.goodneighbor.mvp_m.bean.login

import com.contrarywind.interfaces.IPickerViewData

/*************************
 *路径：com.gz.goodneighbor.mvp_m.bean.login.CompanyPositionBean
 *描述：岗位实体类
 *************************/
data class CompanyPositionBean(var POST: String? = null,
                               var ID: String? = null
):IPickerViewData{
    /**
     * A null POST shows as empty text.
     */
    override fun getPickerViewText(): String {
        return POST?:""
    }
}
