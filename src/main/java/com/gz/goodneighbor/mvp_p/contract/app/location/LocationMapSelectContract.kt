/*
 * Declares the map location picker contract: the presenter offers keyword search, reverse lookup
 * from coordinates and lookup by city name, and the view has display methods for nearby lists,
 * search lists and address info.
 */
package com.gz.goodneighbor.mvp_p.contract.app.location

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean

class LocationMapSelectContract  {

    interface View:BaseContract.BaseView{
        fun showNearbyList(list: MutableList<LocationBean>)
        fun showAddressInfo(locationBean: LocationBean,lng:Double,lat:Double)

        /**
         * The city lookup reports through two separate callbacks, so a view must implement both to
         * learn the outcome.
         */
        fun getNewCityLocationSuccess(locationBean: LocationBean)

        fun showSearchList(list: MutableList<LocationBean>)
        fun getNewCityLocationFailure()
    }

    interface Presenter<T>:BaseContract.BasePresenter<T>{
        fun serachList(keyword:String,region:String,policy:String)
        fun getAddressInfo(lng:Double,lat:Double)
        fun getNewCityLocation(city: String)
    }

}
