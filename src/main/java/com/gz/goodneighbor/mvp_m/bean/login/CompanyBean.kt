/*
 * Holds one company choice for a picker list, which labels each entry by COMPANY.
 */
package com.gz.goodneighbor.mvp_m.bean.login

import com.contrarywind.interfaces.IPickerViewData

/*************************
 *路径：com.gz.goodneighbor.mvp_m.bean.login.CompanyBean
 *描述：公司选择实体类
 *************************/
data class CompanyBean(var COMPANY: String?=null,
                       var ID: String?=null):IPickerViewData{
    /**
     * A null COMPANY shows as empty text.
     */
    override fun getPickerViewText(): String {
        return COMPANY?:""
    }

}
