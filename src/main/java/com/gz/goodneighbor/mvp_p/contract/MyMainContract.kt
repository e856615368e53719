/*
 * Declares the main screen's View callbacks and Presenter requests. Every Presenter method returns
 * Unit, so results can reach the screen only through View callbacks such as the city id success
 * and failure pair.
 */
package com.gz.goodneighbor.mvp_p.contract

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean

class MyMainContract {
    interface View: BaseContract.BaseView{

        fun getCityIdSuccess(id: String)

        fun getCityIdFailure()

        fun showAdv(bean: BannerBean)

        fun getNewCityLocationSuccess(locationBean: LocationBean)

        fun getNewCityLocationFailure()

        fun getUserInfoSccess(userInfo: UserInfo)

    }

    interface Presenter<T> :BaseContract.BasePresenter<T>{

        fun getCityIdByCityName(cityName: String)

        fun getNewCityLocation(city: String)

        fun getAdv()

        fun getUserInfo()

        /**
         * No View callback in this contract matches longUrl2Short, uploadWxUrlCode, createQrBitmap
         * or getPayStatus.
         */
        fun longUrl2Short(longUrl: String)

        fun uploadWxUrlCode(qrImgUrl: String)

        fun createQrBitmap(shortUrl: String)

        fun getPayStatus()
    }
}
