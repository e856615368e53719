/*
 * Loads the province and city tree, picks which province and city to preselect from default names,
 * fetches housing near the current location for a city and keyword, and saves a chosen housing id
 * to the user profile. Every request sends the current userId, or an empty string when no user
 * info is set, shows a progress dialog, and is registered through addSubscribe. Failures hide the
 * dialog and toast the code and message. getArea passes its result to parseArea, so the dialog
 * opened in getArea stays up until the indexes are worked out.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.data

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.mall.City
import com.gz.goodneighbor.mvp_m.bean.mall.Province
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mine.data.housing.HousingSelectContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import io.reactivex.Observable
import javax.inject.Inject

class HousingSelectPresenter @Inject constructor(val retrofitHelper:RetrofitHelper): RxPresenter<HousingSelectContract.View>(),HousingSelectContract.Presenter<HousingSelectContract.View>{

    override fun getArea(defaultProvince:String,defaultCity:String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map : HashMap<String, Any> = hashMapOf("userId" to userId)
        mView?.showProgressDialog("加载中...")
        val subscriber = retrofitHelper.getAreaList(map).compose(rxSchedulerHelper()).subscribeWith(object :BaseListSubscriver<Province>(){
            override fun onSuccess(t: List<Province>) {
                // The dialog is not hidden here; parseArea hides it only after it has computed the
                // preselected indexes.
                parseArea(t,defaultProvince,defaultCity)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }

        })
        addSubscribe(subscriber)
    }

    override fun getHousingList(city:String,keyword:String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""

        val map : HashMap<String, Any> = hashMapOf("userId" to userId, "keyword" to keyword, "city" to city)
        // When no current location is known, longitude and latitude are still sent, as empty
        // strings.
        map["longitude"] = Constants.mCurrentLocation?.LONGITUDE?.toString() ?: ""
        map["latitude"] = Constants.mCurrentLocation?.LATITUDE?.toString() ?: ""
        mView?.showProgressDialog("加载中...")
        val subscriber = retrofitHelper.getLocationInfo(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseListSubscriver<LocationBean>() {
            override fun onSuccess(t: List<LocationBean>) {
                mView?.hideProgressDialog()
                mView?.showHousingList(t)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(subscriber)
    }

    override fun parseArea(list:List<Province>,defaultProvince:String,defaultCity:String) {
        val citys = mutableListOf<List<City>>()
        // A value of -1 means nothing has matched yet; the == -1 guards keep only the first match,
        // so later duplicate names are ignored.
        var currentProvinceIndex = -1
        var currentCityIndex = -1
        Observable.create<Boolean>{
            list.forEachIndexed { index, province ->
                if (currentProvinceIndex == -1 && (defaultProvince == province.name ||defaultProvince+"省" == province.name ||defaultProvince == province.name+"省") ){
                    currentProvinceIndex = index
                }
                val cityList = mutableListOf<City>()
                // City matching runs only inside the matched province and accepts a "市" suffix
                // either way; the index is a position inside that province's child list.
                province.child.forEachIndexed { i, city ->
                    if (currentProvinceIndex == index && currentCityIndex == -1 && (city.name == defaultCity ||defaultCity+"市" == city.name ||defaultCity == city.name+"市")){
                        currentCityIndex = i
                    }
                    cityList.add(city)
                }
                // citys gets one list per province, in the same order as list, so citys[p] always
                // holds the cities of list[p].
                citys.add(cityList)
            }
            it.onNext(true)
        }.compose(rxSchedulerHelper2()).subscribe {
            // Because city matching needs a matched province, an unmatched province leaves both
            // indexes at -1 and both fall back to 0. A matched province with an unmatched city
            // selects the first city of that province.
            if (currentProvinceIndex == -1){
                currentProvinceIndex = 0
            }
            if (currentCityIndex == -1){
                currentCityIndex = 0
            }
            mView?.hideProgressDialog()
            mView?.showArea(list,citys,currentProvinceIndex,currentCityIndex)
        }
    }

    override fun submit(id:String,title:String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""

        // The housing id is sent under "utilid". The title is not sent and is only handed back to
        // the view on success.
        val map = hashMapOf("userId" to userId, "utilid" to id)
        mView?.showProgressDialog("加载中...")
        val subscriber = retrofitHelper.updateUserInfo(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.submitSuccess(id,title)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(subscriber)

    }
}
