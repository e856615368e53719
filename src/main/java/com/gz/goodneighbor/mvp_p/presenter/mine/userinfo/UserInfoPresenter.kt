/*
 * Loads and saves the signed-in user's profile data through RetrofitHelper and hands each result
 * to the attached UserInfoContract.View. Every network call follows the same path: build a
 * parameter map, compose it with rxSchedulerHelper, subscribe with one of the Base*Subscriber
 * types, then register the disposable with addSubscribe. The user id comes from the shared
 * MyApplication.app.userInfo and falls back to an empty string. The progress dialog is shown only
 * by updateUserInfo, getUserGroupInfo and getArea, and it is hidden on both outcomes. getArea
 * hands its province tree to parseArea, which builds the nested picker lists and the default
 * selection before calling showArea.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.bean.login.CompanyBean
import com.gz.goodneighbor.mvp_m.bean.login.CompanyPositionBean
import com.gz.goodneighbor.mvp_m.bean.mall.City
import com.gz.goodneighbor.mvp_m.bean.mall.Counties
import com.gz.goodneighbor.mvp_m.bean.mall.Province
import com.gz.goodneighbor.mvp_m.bean.my.UserGroupInfoBean
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.UserInfoContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import io.reactivex.Observable
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class UserInfoPresenter @Inject constructor(
        val retrofitHelper: RetrofitHelper):RxPresenter<UserInfoContract.View>(),
        UserInfoContract.Presenter<UserInfoContract.View>{


    /**
     * The map is passed back to the view unchanged on success, so the view can apply the same
     * edits to its local state without reloading.
     */
    override fun updateUserInfo(map: Map<String, Any?>) {
        mView?.showProgressDialog("保存中...")

        // The cast needs a real HashMap at runtime; any other Map implementation throws
        // ClassCastException before any request is sent.
        val subscriber = retrofitHelper.updateUserInfo(map as HashMap<String, Any>).compose(rxSchedulerHelper())
                .subscribeWith(object :BaseEmptySubscriver(){

                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.updateUserInfoSuccess(map)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                })

        addSubscribe(subscriber)
    }

    /**
     * type is never sent to the server; it only travels through to showUserGroupInfo so the view
     * can tell which caller asked.
     */
    override fun getUserGroupInfo(type: Int) {

        mView?.showProgressDialog("加载中...")
        val map = hashMapOf<String, Any>()
        // A missing userInfo or field is sent as an empty string rather than being left out of the
        // map.
        map["userId"] = MyApplication.app.userInfo?.userId?:""
        map["groupId"] = MyApplication.app.userInfo?.grpupId?:""
        map["classId"] = MyApplication.app.userInfo?.classId?:""

        val subscriber = retrofitHelper.getUserGroupInfo(map).compose(rxSchedulerHelper())
                .subscribeWith(object :BaseMapSubscriber<UserGroupInfoBean>(){

                    override fun onSuccess(t: UserGroupInfoBean) {
                        mView?.hideProgressDialog()
                        mView?.showUserGroupInfo(t,type)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                })

        addSubscribe(subscriber)
    }

    /**
     * On success the dialog stays open, because onSuccess only forwards to parseArea; it is hidden
     * once parseArea has finished building the lists.
     */
    override fun getArea(defaultProvince:String?,defaultCity:String?,defaultCounties:String?) {
        val map = HashMap<String,Any>()
        map["userId"] = MyApplication.app.userInfo?.userId?:""

        mView?.showProgressDialog("加载中...")
        val subscriber = retrofitHelper.getAreaList(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<Province>(){
                    override fun onSuccess(t: List<Province>) {
                        parseArea(t,defaultProvince,defaultCity,defaultCounties)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }

    /**
     * Builds lists that run parallel to list for a three-level picker: citys[p] holds the cities
     * of province p, and countiess[p][c] holds the counties of city c in province p. Each default
     * is matched by exact name or by a name that differs by one suffix: 省 for provinces, and 市 for
     * both cities and counties. For example, a default of 广东 matches 广东省. The first match wins.
     */
    override fun parseArea(list: List<Province>,defaultProvince:String?,defaultCity:String?,defaultCounties:String?) {
        val citys = ArrayList<List<City>>()
        val countiess = ArrayList<ArrayList<List<Counties>>>()
        //默认选择的位置
        var currentProvinceIndex = -1
        // These are vars captured by both lambdas: the create block sets them and the subscribe
        // block reads them and fills in fallbacks.
        var currentCityIndex = -1
        var currentCountiesIndex = -1
        // One value is emitted after the whole tree has been walked, so the subscribe block always
        // sees the finished lists and indices.
        Observable.create<Boolean> { emitter ->

            list.forEachIndexed { provinceIndex, province ->
                if (currentProvinceIndex==-1){//还未找到默认省
                    // A null default becomes "null" when concatenated, so it matches no ordinary
                    // name and the index stays at -1.
                    if ((defaultProvince==province.name)
                            ||(defaultProvince+"省" == province.name)
                            ||(defaultProvince == province.name+"省")){
                        //找到默认省
                        currentProvinceIndex = provinceIndex
                    }
                }

                val provinceCities = ArrayList<City>()
                val provinceCounties = ArrayList<List<Counties>>()
                // Cities are collected for every province. Matching is only tried inside the
                // province that has just been chosen as the default.
                province.child.forEachIndexed { cityIndex, it ->
                    if (currentProvinceIndex == provinceIndex){//找到默认省
                        if (currentCityIndex == -1){//还未找到cityIndex
                            if ((it.name == defaultCity)
                                    ||(defaultCity+"市" == it.name)
                                    ||(defaultCity == it.name+"市")){
                                //找到默认市
                                currentCityIndex = cityIndex
                            }
                        }
                    }

                    // A county is checked only when both its province and its city are the chosen
                    // defaults. This keeps a same-named county elsewhere from being picked.
                    it.child.forEachIndexed { countiesIndex: Int, county ->

                        if (currentProvinceIndex == provinceIndex){//找到默认省
                            if (currentCityIndex == cityIndex){//找到默认市
                                if (currentCountiesIndex == -1){//没有找到默认区县
                                    if ((county.name == defaultCounties)
                                            ||(defaultCounties+"市" == county.name)
                                            ||(defaultCounties == county.name+"市")){
                                        //找到默认区县
                                        currentCountiesIndex = countiesIndex
                                    }

                                }
                            }
                        }

                    }
                    provinceCities.add(it)
                    // The child list of each city is added as it is, so countiess shares the
                    // county lists with the original tree.
                    provinceCounties.add(it.child as MutableList<Counties>)
                }
                citys.add(provinceCities)
                countiess.add(provinceCounties)


            }

            emitter.onNext(true)
        }
                .compose(rxSchedulerHelper2())
                .subscribe{
                    // Any default that was not found falls back to the first entry. For example,
                    // if the province matches but the city does not, the province index is kept,
                    // and the city and county become 0.
                    if (currentProvinceIndex == -1){
                        currentProvinceIndex = 0
                    }
                    if (currentCityIndex == -1){
                        currentCityIndex = 0
                    }
                    if (currentCountiesIndex == -1){
                        currentCountiesIndex = 0
                    }
                    mView?.hideProgressDialog()
                    mView?.showArea(list, citys,countiess,currentProvinceIndex,currentCityIndex,currentCountiesIndex)

        }


    }

    /**
     * This call shows no progress dialog; a failure only shows a toast.
     */
    override fun getCompanyList() {
        val params = HashMap<String, Any>()
        params["userId"] = MyApplication.app.userInfo?.userId?:""

        val subscriber = retrofitHelper.getCompanyList(params).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<CompanyBean>(){
                    override fun onSuccess(t: List<CompanyBean>) {
                        mView?.showCompanyList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })

        addSubscribe(subscriber)
    }

    /**
     * Same flow as getCompanyList, using the company position endpoint.
     */
    override fun getPositionList() {
        val params = HashMap<String, Any>()
        params["userId"] = MyApplication.app.userInfo?.userId?:""

        val subscriber = retrofitHelper.getCompanyPositionList(params).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<CompanyPositionBean>(){
                    override fun onSuccess(t: List<CompanyPositionBean>) {
                        mView?.showPositionList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })

        addSubscribe(subscriber)
    }

    /**
     * Refreshes the global user from the server and then tells the view to redraw from
     * MyApplication.app.userInfo.
     */
    override fun getUserInfo() {
        val params = HashMap<String,Any>()
        params["userId"] = MyApplication.app.userInfo?.userId?:""

        val apiService = retrofitHelper.getUserInfo(params)
        val subscriber = apiService.compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>(){
                    override fun onSuccess(t: JsonObject) {
                        try {
                            // Only the userInfo member of the response is parsed. If it is missing
                            // or cannot be parsed, the exception is caught below.
                            val jsonObject = t["userInfo"]
                            val userInfo: UserInfo = retrofitHelper.gson.fromJson<UserInfo>(jsonObject.toString(), UserInfo::class.java)
                            // The shared user object is replaced completely, so every later read
                            // elsewhere in the app sees the server's values.
                            MyApplication.app.userInfo = (userInfo)
                            // When the SpConstants flag is set, the role level and maturity time
                            // from the server are overwritten with 4 and the stored time.
                            if (SpConstants.is_pay_vip) {
                                LogUtils.d("修改vip等级")
                                MyApplication.app.userInfo?.ROLELLEVEL = (4)
                                MyApplication.app.userInfo?.VIPMATURITYTIME=SpConstants.is_pay_vip_time

                            }
                            // showUserInfo takes no arguments; the view reads the fields it needs
                            // from the replaced global object.
                            mView?.showUserInfo()
                        }catch (e:Exception){
                            e.printStackTrace()
                            // A parse failure goes through the same onFailure path as a network
                            // error and shows a toast with the JSON error code.
                            onFailure(TipContants.ERROR_CODE_JSON.toString(),"数据解析失败")
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }
}
