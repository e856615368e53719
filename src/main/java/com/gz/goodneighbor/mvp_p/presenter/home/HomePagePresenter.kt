/*
 * Loads the home page by firing several independent network requests: daily operation progress,
 * banners, notices, menu index, sign info, hot searches and news types. Each request sends its
 * result to the view. The shared counter mRequestStack goes up when a request starts and down in
 * both its success and failure callbacks, and requestComple calls finishRefresh once the counter
 * drops to zero, so the refresh control stops only after the last pending request ends. getCache
 * fires a parallel set of requests, most with a "use_cache" argument, which never touch the
 * counter and ignore failures. signIn shows a progress dialog instead of using the counter.
 */
package com.gz.goodneighbor.mvp_p.presenter.home

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.HomeDOTProgressBean
import com.gz.goodneighbor.mvp_m.bean.home.MessageAndNoticeBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignInfoBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.HomePageContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.app.HotSearchBean
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsTypeBean
import com.gz.goodneighbor.mvp_m.constant.TipContants

/**
 * Receives RetrofitHelper by injection and keeps every subscription through addSubscribe, so the
 * RxPresenter base holds each request it creates.
 */
class HomePagePresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<HomePageContract.View>(),
        HomePageContract.Presenter<HomePageContract.View> {
    //请求计数器，值为0时刷新控件刷新完成
    var mRequestStack: Int = 0

    override fun getHomeInformation() {

    }

    override fun getDailyOperationInfo() {
        // The counter goes up before the request is issued. If getBannerImage, getNotice and
        // getIndex run together, it goes from 0 to 3, and finishRefresh waits for all three
        // callbacks.
        mRequestStack++
        val map = hashMapOf("userId" to (MyApplication.app.userInfo?.userId
                ?: ""), "groupId" to (MyApplication.app.userInfo?.grpupId ?: ""))

        // A missing userInfo sends empty strings for userId and groupId rather than leaving the
        // keys out.
        retrofitHelper.getUserDailyOperationProgress(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<HomeDOTProgressBean>() {
                    override fun onSuccess(t: HomeDOTProgressBean) {
                        mView?.showDailyOperation(t)
                        // Every success and failure path decrements before calling requestComple.
                        // If one path skipped this, the counter would never return to zero and the
                        // refresh would never finish.
                        mRequestStack--
                        requestComple()
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mRequestStack--
                        requestComple()
                    }

                })
                .apply { addSubscribe(this) }
    }

    override fun getBannerImage() {
        mRequestStack++
        val maps = HashMap<String, String>()
        maps.put("groupId", MyApplication.app.userInfo?.grpupId ?: "")
        maps.put("advmold", "0")
        maps.put("type", "0")
        maps.put("adId", Constants.mCurrentCityId ?: "")
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")
        // unionid is added only when the role level is at most 2. With no userInfo the level
        // defaults to 0, so unionid is still sent, as an empty string.
        if ((MyApplication.app.userInfo?.ROLELLEVEL ?: 0) <= 2){
            maps.put("unionid", MyApplication.app.userInfo?.UNIONID ?: "")

        }

        retrofitHelper.getAdv(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<BannerBean>() {
                    override fun onSuccess(t: List<BannerBean>) {
                        mView?.showBanners(t)
                        mRequestStack--
                        requestComple()
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mRequestStack--
                        requestComple()
                    }

                })
                .apply { addSubscribe(this) }
    }

     /**
      * Finishes the refresh only once the counter reaches zero or below, and resets a negative
      * value to 0 so isRequestComplete reads true afterwards. For example, with the counter at 2,
      * the first callback brings it to 1 and nothing happens; the second brings it to 0 and
      * finishRefresh runs.
      */
     fun requestComple() {
        if (mRequestStack <= 0) {
            mRequestStack = 0
            mView?.finishRefresh()
        }
    }

    override fun getNotice() {
        mRequestStack++

        val maps = HashMap<String, String>()
        maps.put("groupId", MyApplication.app.userInfo?.grpupId ?: "")
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")

        retrofitHelper.getHomeNotice(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        // The response's "message" object is mapped with the helper's Gson into a
                        // single bean that feeds both showMessage and showNoice. Any exception
                        // while parsing is caught and reported with TipContants.ERROR_CODE_JSON.
                        try {
                            val asJsonObject = t.getAsJsonObject("message")
                            val bean =
                                    retrofitHelper.gson.fromJson(asJsonObject, MessageAndNoticeBean::class.java)
                            mView?.showMessage(bean)
                            mView?.showNoice(bean)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.showMessage(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                        }
                        // The decrement sits after the try/catch, so it runs whether parsing
                        // succeeded or failed.
                        mRequestStack--
                        requestComple()
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mRequestStack--
                        requestComple()
                    }

                })
                .apply { addSubscribe(this) }

    }

    override fun getIndex() {
        mRequestStack++
        val maps = HashMap<String, String>()
        maps.put("groupId", MyApplication.app.userInfo?.grpupId ?: "")
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")
        // The type value "10" is the same one getIndexCache sends, so the live and cached menu
        // requests use the same parameters.
        maps.put("type", "10")

        retrofitHelper.getHomeMenuIndex(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<IndexBean>() {
                    override fun onSuccess(t: List<IndexBean>) {
                        mView?.showIndex(t)
                        mRequestStack--
                        requestComple()
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mRequestStack--
                        requestComple()
                    }

                })
                .apply { addSubscribe(this) }
    }

    /**
     * isToSign is not used by the request; it goes unchanged to showSignInfo along with the
     * result.
     */
    override fun getSignInfo(isToSign: Boolean) {
        mRequestStack++
        val maps = HashMap<String, String>()
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")

        retrofitHelper.getUserSign(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<SignInfoBean>() {
                    override fun onSuccess(t: SignInfoBean) {
                        mView?.showSignInfo(t, isToSign)
                        mRequestStack--
                        requestComple()
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mRequestStack--
                        requestComple()
                    }

                })
                .apply { addSubscribe(this) }
    }


    override fun getHotSearch() {
        // Same counter protocol as the other home requests: up here, and down in both callbacks
        // below.
        mRequestStack++
        val maps = HashMap<String, String>()
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")
        maps.put("code", "0")

        retrofitHelper.getHotSearchs(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<HotSearchBean>() {
                    override fun onSuccess(t: List<HotSearchBean>) {
                        mView?.showHotSearchs(t)
                        mRequestStack--
                        requestComple()
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mRequestStack--
                        requestComple()
                    }

                })
                .apply { addSubscribe(this) }
    }


    /**
     * Runs outside the refresh counter, so a pending sign-in never holds back finishRefresh. The
     * dialog is shown before the request and hidden in both the success and failure callbacks.
     */
    override fun signIn() {
        mView?.showProgressDialog("加载中...")
        val maps = HashMap<String, String>()
        maps.put("userId", (MyApplication.app.userInfo?.userId ?: ""))

        retrofitHelper.userSign(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.signSuccess()
                        mView?.hideProgressDialog()
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mView?.hideProgressDialog()
                    }

                })
                .apply { addSubscribe(this) }

    }

    /**
     * True only when the counter is exactly zero. requestComple's reset of negative values keeps
     * this consistent after extra decrements.
     */
    override val isRequestComplete: Boolean
        get() = mRequestStack == 0

    override fun getNewsType() {
        mRequestStack++
        val maps = HashMap<String, String>()
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")
        maps.put("groupId", MyApplication.app.userInfo?.grpupId ?: "")
        maps.put("adId", Constants.mCurrentCityId ?: "")

        retrofitHelper.getHomeNewsType(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<NewsTypeBean>() {
                    override fun onSuccess(t: List<NewsTypeBean>) {
                        // Success and failure both end in a call to showNewsType, so the view
                        // always gets a list for this section.
                        mView?.showNewsType(t)
                        mRequestStack--
                        requestComple()

                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        // On failure the view gets an empty list, after the toast, so the
                        // news-type area is cleared instead of keeping stale data.
                        mView?.showNewsType(ArrayList<NewsTypeBean>())
                        mRequestStack--
                        requestComple()
                    }

                })
                .apply { addSubscribe(this) }
    }

    /**
     * Issues the cached requests in this order, but they complete asynchronously. The two log
     * lines mark only when the requests were issued, not when they finished. None of these
     * requests changes mRequestStack, so they have no effect on finishRefresh or
     * isRequestComplete.
     */
    override fun getCache() {
        LogUtils.d("getCache start", true, true)
        getBannerCache()
        getNoticeCache()
        getColumnCache()
        getIndexCache()
        getHotSearchCache()
        getNewTypeCache()
        LogUtils.d("getCache end", true, true)
    }

    private fun getColumnCache() {
    }

    /**
     * Builds the same parameters as getNewsType, but passes no second argument to getHomeNewsType.
     * It uses a subscriber built with false and leaves the counter untouched.
     */
    private fun getNewTypeCache() {
        val maps = HashMap<String, String>()
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")
        maps.put("groupId", MyApplication.app.userInfo?.grpupId ?: "")
        maps.put("adId", Constants.mCurrentCityId ?: "")

        retrofitHelper.getHomeNewsType(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<NewsTypeBean>(false) {
                    override fun onSuccess(t: List<NewsTypeBean>) {
                        mView?.showNewsType(t)
                    }

                    // Failures are dropped silently: no toast and no empty list, unlike
                    // getNewsType.
                    override fun onFailure(code: String, message: String) {
                    }

                })
                .apply { addSubscribe(this) }
    }


    private fun getHotSearchCache() {
        val maps = HashMap<String, String>()
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")
        maps.put("code", "0")

        // Same parameters as getHotSearch, plus the "use_cache" argument. The result goes straight
        // to showHotSearchs.
        retrofitHelper.getHotSearchs(maps, "use_cache")
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<HotSearchBean>(false) {
                    override fun onSuccess(t: List<HotSearchBean>) {
                        mView?.showHotSearchs(t)
                    }

                    override fun onFailure(code: String, message: String) {
                    }

                })
                .apply { addSubscribe(this) }
    }

    /**
     * Mirrors getSignInfo with the "use_cache" argument, and always passes false as the isToSign
     * flag to the view.
     */
    private fun getSignInfoCache() {
        val maps = HashMap<String, String>()
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")

        retrofitHelper.getUserSign(maps, "use_cache")
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<SignInfoBean>(false) {
                    override fun onSuccess(t: SignInfoBean) {
                        mView?.showSignInfo(t, false)
                    }

                    override fun onFailure(code: String, message: String) {
                    }

                })
                .apply { addSubscribe(this) }
    }

    private fun getIndexCache() {
        val maps = HashMap<String, String>()
        maps.put("groupId", MyApplication.app.userInfo?.grpupId ?: "")
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")
        maps.put("type", "10")

        // Sends the same map as getIndex, including type "10", with the "use_cache" argument. The
        // result is shown directly, and failures are ignored.
        retrofitHelper.getHomeMenuIndex(maps, "use_cache")
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<IndexBean>(false) {
                    override fun onSuccess(t: List<IndexBean>) {
                        mView?.showIndex(t)
                    }

                    override fun onFailure(code: String, message: String) {
                    }

                })
                .apply { addSubscribe(this) }
    }

    private fun getNoticeCache() {
        val maps = HashMap<String, String>()
        maps.put("groupId", MyApplication.app.userInfo?.grpupId ?: "")
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")

        retrofitHelper.getHomeNotice(maps, "use_cache")
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>(false) {
                    // Same "message" parsing as getNotice, but a parse failure only prints the
                    // stack trace, with no toast.
                    override fun onSuccess(t: JsonObject) {
                        try {
                            val asJsonObject = t.getAsJsonObject("message")
                            val bean =
                                    retrofitHelper.gson.fromJson(asJsonObject, MessageAndNoticeBean::class.java)
                            mView?.showMessage(bean)
                            mView?.showNoice(bean)
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }

                    // Failure is ignored without any user-facing message.
                    override fun onFailure(code: String, message: String) {
                    }

                })
                .apply { addSubscribe(this) }

    }

    private fun getBannerCache() {
        val maps = HashMap<String, String>()
        maps.put("groupId", MyApplication.app.userInfo?.grpupId ?: "")
        maps.put("advmold", "0")
        maps.put("type", "0")
        maps.put("adId", Constants.mCurrentCityId ?: "")
        maps.put("userId", MyApplication.app.userInfo?.userId ?: "")
        // Keeps the same unionid rule as getBannerImage, so the cached and live banner requests
        // send matching parameters.
        if ((MyApplication.app.userInfo?.ROLELLEVEL ?: 0) <= 2){
            maps.put("unionid", MyApplication.app.userInfo?.UNIONID ?: "")

        }
        retrofitHelper.getAdv(maps, "use_cache")
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<BannerBean>(false) {
                    override fun onSuccess(t: List<BannerBean>) {

                        // A successful result replaces the banners through showBanners, the same
                        // way the live request in getBannerImage does.
                        mView?.showBanners(t)
                    }

                    // Empty failure handler: a failed cached banner load leaves the view as it is.
                    override fun onFailure(code: String, message: String) {

                    }
                })
                .apply { addSubscribe(this) }

    }


}
