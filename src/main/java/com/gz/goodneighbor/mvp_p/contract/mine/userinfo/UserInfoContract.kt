/*
 * Declares the View and Presenter for the user info screen, covering group info, company and
 * position lists, a three-level area picker, and reading and updating user info. The area can be
 * requested with getArea or parsed from a given province list with parseArea. Both take optional
 * default names for the three levels.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.userinfo

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.login.CompanyBean
import com.gz.goodneighbor.mvp_m.bean.login.CompanyPositionBean
import com.gz.goodneighbor.mvp_m.bean.mall.City
import com.gz.goodneighbor.mvp_m.bean.mall.Counties
import com.gz.goodneighbor.mvp_m.bean.mall.Province
import com.gz.goodneighbor.mvp_m.bean.my.UserGroupInfoBean

class UserInfoContract {
    interface View : BaseContract.BaseView {
        /**
         * type is passed through unchanged from getUserGroupInfo(type), so one callback serves
         * several kinds of group info.
         */
        fun showUserGroupInfo(bean: UserGroupInfoBean,type: Int)
        fun showCompanyList(list: List<CompanyBean>)
        /**
         * cityList nests one level deeper than provinceList and countiesList one level deeper
         * again. One index per level, given here as the three select indices, is needed to reach a
         * single entry.
         */
        fun showArea(
            provinceList: List<Province>,
            cityList: List<List<City>>,
            countiesList: List<List<List<Counties>>>,
            selectProvinceIndex: Int,
            selectCityIndex: Int,
            selectCountiesIndex: Int
        )

        fun showPositionList(list: List<CompanyPositionBean>)
        fun showUserInfo()
        fun updateUserInfoSuccess(map: Map<String, Any?>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getUserGroupInfo(type: Int)
        fun getCompanyList()
        /**
         * The default names are nullable, so any of the three levels may be left with no
         * preselection.
         */
        fun parseArea(
            list: List<Province>,
            defaultProvince: String?,
            defaultCity: String?,
            defaultCounties: String?
        )

        fun getArea(defaultProvince: String?, defaultCity: String?, defaultCounties: String?)
        fun getPositionList()
        fun getUserInfo()
        /**
         * The values are Any?, so a key can be sent with a null value. updateUserInfoSuccess
         * receives a map of the same type.
         */
        fun updateUserInfo(map: Map<String, Any?>)
    }
}
