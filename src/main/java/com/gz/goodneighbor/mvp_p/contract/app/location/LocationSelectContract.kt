/*
 * Declares a location picker contract whose presenter offers nearby lookup by one location string
 * or by separate longitude and latitude strings, plus keyword search, and whose view shows nearby
 * and search lists.
 */
package com.gz.goodneighbor.mvp_p.contract.app.location

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean

class LocationSelectContract  {

    interface View:BaseContract.BaseView{
        fun showNearbyList(list: List<LocationBean>)

        fun showSearchList(list: List<LocationBean>)
    }

    interface Presenter<T>:BaseContract.BasePresenter<T>{
        fun getNearbyList(location:String)
        fun getRimPoi(longitude:String,latioude:String)
        fun serachList(keyword:String,region:String,policy:String)
    }

}
