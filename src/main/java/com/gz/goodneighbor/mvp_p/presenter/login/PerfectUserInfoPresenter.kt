/*
 * Backs a profile-completion form with five kinds of work: uploading a compressed QR image,
 * submitting edited user fields, loading the area tree, loading a company list and loading a
 * position list. The progress dialog is opened by uploadWechatQrImg and getArea. A successful
 * upload leaves it open, and submit's callbacks are what close it. getArea passes its result to
 * parseArea, which builds the nested lists for the area picker, resolves the default selection to
 * indices and then closes the dialog. The company and position loads show no dialog and report
 * failures only as toasts.
 */
package com.gz.goodneighbor.mvp_p.presenter.login

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.login.CompanyBean
import com.gz.goodneighbor.mvp_m.bean.login.CompanyPositionBean
import com.gz.goodneighbor.mvp_m.bean.mall.City
import com.gz.goodneighbor.mvp_m.bean.mall.Counties
import com.gz.goodneighbor.mvp_m.bean.mall.Province
import com.gz.goodneighbor.mvp_p.contract.login.PerfectUserInfoContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.image.ImageUtil
import io.reactivex.Observable
import java.io.File
import javax.inject.Inject

class PerfectUserInfoPresenter @Inject constructor(val retrofitHelper: RetrofitHelper): RxPresenter<PerfectUserInfoContract.View>(),
    PerfectUserInfoContract.Presenter<PerfectUserInfoContract.View>{
    override fun uploadWechatQrImg(path: String) {
        mView?.showProgressDialog("提交中...")
        ImageUtil.compressAndUploadImg(MyApplication.getApp(), File(path), object : ImageUtil.UpdateFileListener {
            override fun onSuccess(url: String) {
                // The dialog is not hidden on success, so it stays up until a later submit result
                // hides it.
                mView?.uploadWecahtQrImgSuccess(url)
            }

            // Failure hides the dialog and shows a toast; uploadWecahtQrImgSuccess is not called.
            override fun onFailure(throwable: Throwable) {
                mView?.hideProgressDialog()
                ToastUtils.showToast("图片上传失败")
            }
        },70)
    }

    override fun submit(map: HashMap<String, Any>, isFinish: Boolean, key: String) {
        // The caller's map is changed in place, and any userId it already held is overwritten.
        map["userId"] = MyApplication.getApp()?.userInfo?.userId.orEmpty()
        val subscriber = retrofitHelper.updateUserInfo(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseEmptySubscriver() {
                override fun onSuccess(t: HttpReponseEmpty) {
                    mView?.hideProgressDialog()
                    // isFinish and key are passed back unchanged so the view can tell which
                    // submission finished.
                    mView?.submitSuccess(isFinish,key)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.hideProgressDialog()
                    ToastUtils.showMessage(code,message)
                }
            })
        addSubscribe(subscriber)
    }

    override fun getArea(defaultProvince:String,defaultCity:String,defaultCounties:String) {
        val map = hashMapOf<String,Any>()
        map["userId"] = (MyApplication.getApp().userInfo?.userId).orEmpty()
        mView?.showProgressDialog("加载中...")
        val subscriber = retrofitHelper.getAreaList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<Province>(){
                override fun onSuccess(t: List<Province>) {
                    // The dialog stays open here; parseArea hides it once the indices are
                    // resolved.
                    parseArea(t,defaultProvince, defaultCity, defaultCounties)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.hideProgressDialog()
                    ToastUtils.showMessage(code,message)
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * Builds lists that run in step with the provinces: citys[i] holds province i's cities and
     * countiess[i][n] holds the counties of city n in that province. It also finds the indices of
     * the default names. Only the first match counts. A city can match only inside the matched
     * province, and a county only inside the matched city.
     */
    override fun parseArea(list: List<Province>,defaultProvince: String, defaultCity: String, defaultCounties: String) {
        val citys = ArrayList<MutableList<City>>()
        val countiess = ArrayList<MutableList<MutableList<Counties>>>()
        // -1 means not found yet; the subscriber turns any leftover -1 into 0.
        var currentProvinceIndex = -1
        var currentCityIndex = -1
        var currentCountiesIndex = -1
        // The lookup runs inside Observable.create under rxSchedulerHelper2. The index variables
        // written here are read in the subscriber after the single true is emitted.
        Observable.create<Boolean> {
            // Names match with or without the trailing province/city suffix
            for ((i,provice) in list.withIndex()) {
                // A province matches with or without "省" on either side. For example, the default
                // "广东" matches "广东省".
                if (currentProvinceIndex == -1 && (defaultProvince == provice.name || defaultProvince + "省" == provice.name || defaultProvince == provice.name + "省")) {
                    currentProvinceIndex = i
                }
                val citysIn = ArrayList<City>()
                val countiesIn = ArrayList<MutableList<Counties>>()
                for ((n,city) in provice.child.withIndex()) {
                    // Cities are compared with an optional "市" suffix. For example, "深圳" matches
                    // "深圳市", but only while i is the matched province.
                    if (currentProvinceIndex == i && currentCityIndex == -1 && (city.name == defaultCity || defaultCity+"市" == city.name || defaultCity == city.name+"市")) {
                        currentCityIndex = n
                    }
                    for ((j,counties) in city.child.withIndex()) {
                        // Counties are also compared with the "市" suffix, not a county suffix.
                        if (currentProvinceIndex == i && currentCityIndex == n && currentCountiesIndex == -1 && (counties.name == defaultCounties || defaultCounties+"市" == counties.name || defaultCounties == counties.name+"市")) {
                            currentCountiesIndex = j
                        }
                    }
                    citysIn.add(city)
                    // The cast stores the city's own child list, not a copy.
                    countiesIn.add(city.child as MutableList<Counties>)
                }
                citys.add(citysIn)
                countiess.add(countiesIn)

            }
            it.onNext(true)
        }
            .compose(rxSchedulerHelper2())
            .subscribe {
            // If no province matched, no city or county could have matched either, so all three
            // indices become 0 and the picker opens on the first entries.
            if (currentProvinceIndex == -1) {
                currentProvinceIndex = 0
            }
            if (currentCityIndex == -1) {
                currentCityIndex = 0
            }
            if (currentCountiesIndex == -1) {
                currentCountiesIndex = 0
            }
            mView?.hideProgressDialog()
            mView?.showArea(list,citys, countiess ,currentProvinceIndex,currentCityIndex,currentCountiesIndex)
        }
    }

    /**
     * No progress dialog is shown, and on failure the view gets no callback, only a toast.
     */
    override fun getCompanyList() {
        val map = hashMapOf<String,Any>()
        map["userId"] = (MyApplication.getApp().userInfo?.userId).orEmpty()
        val subscriber = retrofitHelper.getCompanyList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<CompanyBean>(){
                override fun onSuccess(t: List<CompanyBean>) {
                    mView?.showCompanyList(t)
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code,message)
                }
            })
        addSubscribe(subscriber)
    }

    /**
     * Works the same way as getCompanyList but asks for company positions.
     */
    override fun getPositionList() {
        val map = hashMapOf<String,Any>()
        map["userId"] = (MyApplication.getApp().userInfo?.userId).orEmpty()
        val subscriber = retrofitHelper.getCompanyPositionList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<CompanyPositionBean>(){
                override fun onSuccess(t: List<CompanyPositionBean>) {
                    mView?.showPositionList(t)
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code,message)
                }
            })
        addSubscribe(subscriber)
    }
}
