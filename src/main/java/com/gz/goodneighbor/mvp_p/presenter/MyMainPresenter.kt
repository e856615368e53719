/*
 * Drives the user's own main page by calling the backend through RetrofitHelper and pushing
 * results into MyMainContract.View. Most requests read the current user from MyApplication, run on
 * the schedulers from rxSchedulerHelper and are registered with addSubscribe. Two chains run in a
 * fixed order. getUserInfo stores the fresh user and then calls getPayStatus, which patches the
 * VIP fields and reports the user to the view. longUrl2Short feeds createQrBitmap, whose upload
 * hands the image URL to uploadWxUrlCode. Most failures become a toast, while the city lookups
 * report to the view and getAdv stays silent.
 */
package com.gz.goodneighbor.mvp_p.presenter

import android.graphics.Bitmap
import android.util.Log
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.google.zxing.CodeCreator
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.m.BaseSubsciber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.VipPayStatus
import com.gz.goodneighbor.mvp_m.bean.app.location.CityInfoBean
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.app.location.TxMapDistrictSearchBean
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_p.contract.MyMainContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.image.ImageUtil
import java.io.File
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

/**
 * RetrofitHelper arrives by injection, and mView, inherited from RxPresenter, can be null, so
 * every view call uses ?. and is skipped when no view is attached.
 */
class MyMainPresenter @Inject constructor(retrofitHelper: RetrofitHelper) :
    RxPresenter<MyMainContract.View>(), MyMainContract.Presenter<MyMainContract.View> {

    /**
     * Kept as a property because the subscribers below use both its request methods and its gson
     * instance to parse nested JSON.
     */
    val retrofitHelper = retrofitHelper


    override fun getUserInfo() {
        // A missing user sends an empty userId rather than skipping the request; the other methods
        // use the same fallback.
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId)
        addSubscribe(retrofitHelper.getUserInfo(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                override fun onSuccess(t: JsonObject) {
                    try {
                        // The user record is read from the userInfo key and re-parsed with the
                        // shared Gson into UserInfo; any exception while parsing or storing goes
                        // to onFailure with the JSON error code.
                        val userJson = t.get("userInfo")
                        val userInfo =
                            retrofitHelper.gson.fromJson(userJson.toString(), UserInfo::class.java)
                        MyApplication.getApp().setUserInfo(userInfo)
                        // Started only after the new user is stored, because getPayStatus reads
                        // the mobile number from that stored user.
                        getPayStatus()

                    }catch (e:Exception){
                        e.printStackTrace()
                        onFailure(TipContants.ERROR_CODE_JSON.toString(),"数据解析失败")
                    }

                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code,message)
                }
            }))
    }

    override fun getPayStatus() {
        val mobile = MyApplication.getApp().getUserInfo()?.mobile?:""
        addSubscribe(retrofitHelper.getPayStatus(mobile)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubsciber<VipPayStatus>() {
                override fun onSuccess(t: VipPayStatus) {

                    LogUtils.d(t.toString())
                    // The cached flags fall back to not VIP and an expiry of 0 when data is null.
                    SpConstants.is_pay_vip = t.data?.isVip ?: false
                    SpConstants.is_pay_vip_time = t.data?.expireTime ?: 0L
                    // Only a confirmed VIP changes the in-memory user: rolellevel becomes 4 and
                    // vipmaturitytime takes the cached expiry.
                    if (t.data?.isVip == true){
                        LogUtils.d("修改vip等级")
                        MyApplication.getApp().getUserInfo()?.rolellevel = 4
                        MyApplication.getApp().getUserInfo()?.vipmaturitytime = SpConstants.is_pay_vip_time
                    }


                    // The view gets the user on every successful status reply, VIP or not; on
                    // failure only a toast appears and the view gets no user from this chain.
                    mView?.getUserInfoSccess(MyApplication.getApp().getUserInfo())
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code,message)
                }
            }))
    }

    override fun longUrl2Short(longUrl: String) {

        // grpupId is sent under the key groupId, and the reply string is taken as the short URL
        // and passed straight to QR generation.
        val groupId = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        val map = hashMapOf<String, Any>(
            "longUrl" to longUrl,
            "groupId" to groupId
        )
        addSubscribe(retrofitHelper.long2Short(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseObjectSubscriber<String>() {
                override fun onSuccess(t: String) {
                    createQrBitmap(t)
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code,message)
                }
            }))
    }

    override fun createQrBitmap(shortUrl: String) {
        // Encodes the short URL as a 400 by 400 QR bitmap, saves it to a local file and uploads
        // that file, then hands the uploaded image URL to uploadWxUrlCode. An upload failure is
        // only logged, so the chain ends with no message to the user.
        val bitmap: Bitmap = CodeCreator.createQRCode(shortUrl, 400, 400, null)
        val path = ImageUtil.saveImageToCancle(bitmap)
        ImageUtil.uploadFielForQiNiu(File(path), object : ImageUtil.UpdateFileListener {
            override fun onSuccess(url: String) {
                uploadWxUrlCode(url)
            }

            override fun onFailure(throwable: Throwable) {
                LogUtils.e(Log.getStackTraceString(throwable))
            }
        })
    }

    override fun uploadWxUrlCode(qrImgUrl: String) {
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""

        val map = hashMapOf<String, Any>(
            "userId" to userId,
            "wxurlcode" to qrImgUrl
        )

        addSubscribe(retrofitHelper.loadPic(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseEmptySubscriver() {
                override fun onSuccess(t: HttpReponseEmpty) {
                    // The in-memory user gets the new wxurlcode only after the server accepts it,
                    // and is then passed back to setUserInfo so the stored copy matches.
                    MyApplication.getApp().getUserInfo()?.wxurlcode = qrImgUrl
                    MyApplication.getApp().setUserInfo(MyApplication.getApp().getUserInfo())
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code,message)
                }
            }))
    }

    override fun getAdv() {
        val groupId = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""

        val map = hashMapOf<String, Any>(
            "type" to "8",
            "advmold" to "0",
            "groupId" to groupId,
            "userId" to userId
        )

        addSubscribe(retrofitHelper.getAdv(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<BannerBean>() {
                override fun onSuccess(t: List<BannerBean>) {
                    // Only the first banner is shown, and an empty list leaves the view unchanged.
                    if (t.size > 0) {
                        val bannerBean = t[0]
                        mView?.showAdv(bannerBean)
                    }
                }

                // Failures are ignored, so no ad and no toast appear.
                override fun onFailure(code: String, message: String) {
                }
            }))

    }

    /**
     * 通过城市名称获取城市ID
     */
    override fun getCityIdByCityName(cityName: String) {
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""

        val map = hashMapOf<String, Any>(
            "cityName" to cityName,
            "userId" to userId
        )

        addSubscribe(retrofitHelper.getCityIdByCityName(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<CityInfoBean>() {
                // The progress dialog is hidden on both outcomes, although this method never shows
                // it itself; a null CITYID is reported as an empty id, not as a failure.
                override fun onSuccess(t: CityInfoBean) {
                    mView?.hideProgressDialog()
                    mView?.getCityIdSuccess(t.CITYID ?: "")
                }

                override fun onFailure(code: String, message: String) {
                    mView?.hideProgressDialog()
                    mView?.getCityIdFailure()
                }
            }))
    }

    /**
     * 切换城市时获取城市定位信息
     */
    override fun getNewCityLocation(city: String) {
        // The dialog shown here is hidden on the failure paths below, but the success path does
        // not hide it.
        mView?.showProgressDialog("切换城市中...")
        addSubscribe(retrofitHelper.getTxMapDistrictSearch(city)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseSubsciber<JsonObject>() {
                override fun onSuccess(t: JsonObject) {
                    try {
                        // Takes the first element of the result array and then the first element
                        // inside that; an empty or differently shaped response throws and is
                        // reported as a failure by the outer catch.
                        val outJson = t.getAsJsonArray("result").get(0)
                        val innerJson = outJson.getAsJsonArray().get(0)
                        val result = retrofitHelper.gson.fromJson(
                            innerJson.toString(),
                            TxMapDistrictSearchBean.Result::class.java
                        )
                        var cityName: String
                        try {
                            // The city name is the text before the first comma, so an address of
                            // "X,Y" gives "X"; a null address fails the !! and falls back to an
                            // empty name without aborting the lookup.
                            cityName = result.address!!.split(",")[0]
                        } catch (e: Exception) {
                            e.printStackTrace()
                            cityName = ""
                        }
                        val title = result.fullname
                        val address = result.fullname
                        // Missing coordinates become 0.0 and still count as success.
                        val lng = result.location?.lng ?: 0.0
                        val lat = result.location?.lat ?: 0.0

                        val locationBean = LocationBean(
                            title, null, null, lat, lng,
                            address, null, cityName
                        )

                        // The requested city name replaces whatever CITY and TITLE the constructor
                        // set, so the view sees the name that was asked for.
                        locationBean.CITY = city
                        locationBean.TITLE = city
                        mView?.getNewCityLocationSuccess(locationBean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mView?.hideProgressDialog()
                        mView?.getNewCityLocationFailure()
                    }

                }

                // A network failure is handled the same way as a parse failure above.
                override fun onFailure(code: String, message: String) {
                    mView?.hideProgressDialog()
                    mView?.getNewCityLocationFailure()
                }
            }))
    }
}
