/*
 * Pairs a housing picker with a presenter that loads provinces and cities preselected by default
 * names, searches housing by city and keyword, and submits the chosen id and title. A successful
 * submit hands the same id and title back to the view.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.data.housing

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.mall.City
import com.gz.goodneighbor.mvp_m.bean.mall.Province

/**
 * Description : 选择地址契约
 */
class HousingSelectContract {
    interface View : BaseContract.BaseView {
        fun submitSuccess(id: String, title: String)

        /**
         * cityList is a nested list, with one inner List of City per outer entry alongside
         * provinceList. The two indices give the initial selection.
         */
        fun showArea(provinceList: List<Province>, cityList: List<List<City>>, selectProvinceIndex: Int, selectCityIndex: Int)

        fun showHousingList(t: List<LocationBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun submit(id: String, title: String)

        fun getArea(defaultProvince: String, defaultCity: String)

        /**
         * Takes an already loaded Province list together with the same default province and city
         * names that getArea accepts.
         */
        fun parseArea(list: List<Province>, defaultProvince: String, defaultCity: String)

        fun getHousingList(city: String, keyword: String)
    }
}
