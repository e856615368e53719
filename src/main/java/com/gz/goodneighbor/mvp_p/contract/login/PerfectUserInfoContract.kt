/*
 * Pairs a form presenter with its view: the presenter loads company, position and area lists,
 * uploads a QR image path and submits a map of fields, while the view receives each result through
 * a matching callback.
 */
package com.gz.goodneighbor.mvp_p.contract.login

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.login.CompanyBean
import com.gz.goodneighbor.mvp_m.bean.login.CompanyPositionBean
import com.gz.goodneighbor.mvp_m.bean.mall.City
import com.gz.goodneighbor.mvp_m.bean.mall.Counties
import com.gz.goodneighbor.mvp_m.bean.mall.Province
import java.util.HashMap

object PerfectUserInfoContract {
    interface View : BaseContract.BaseView {
        /**
         * showDialog and wechatCode mirror the last two parameters of submit, so the values given
         * to submit can be handed back unchanged.
         */
        fun submitSuccess(
            showDialog: Boolean,
            wechatCode: String
        )

        fun showCompanyList(list: List<CompanyBean>)
        fun showPositionList(list: List<CompanyPositionBean>)
        /**
         * cityList adds one level of nesting and countiesList two, a shape that fits indexing as
         * cityList[p][c] and countiesList[p][c][k] with the three selected indexes.
         */
        fun showArea(
            provinceList: List<Province>,
            cityList: List<MutableList<City>>,
            countiesList: List<MutableList<MutableList<Counties>>>,
            selectProvinceIndex: Int,
            selectCityIndex: Int,
            selectCountiesIndex: Int
        )

        fun uploadWecahtQrImgSuccess(pics: String)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getCompanyList()
        fun getPositionList()
        fun getArea(defaultProvinceName: String, defaultCityName: String, defaultCountiesName: String)
        fun submit(data: HashMap<String, Any>, showDialog: Boolean, wechatCode: String)
        /**
         * parseArea takes an already loaded Province list plus the same three default names as
         * getArea, so getArea's names can be forwarded unchanged.
         */
        fun parseArea(
            list: List<Province>,
            defaultProvinceName: String,
            defaultCityName: String,
            defaultCountiesName: String
        )
        fun uploadWechatQrImg(path:String)
    }
}
