/*
 * Backs the welcome screen with a countdown, splash-ad handling and two startup data loads.
 * getNetAdv downloads the ad list and caches it as JSON in SPUtils. It writes an empty string when
 * the download fails. getLastAdv reads that cache, so the ad it shows comes from an earlier fetch,
 * or it tells the view to skip. getQuestions fills QuestionConstants.questionMap, keyed by each
 * question's CODE. getRefreshRandomTextList refills Constants.randomRefreshTextList with hint
 * texts.
 */
package com.gz.goodneighbor.mvp_p.presenter.login.welcome

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.app.QuestionBean
import com.gz.goodneighbor.mvp_m.bean.app.RefreshRandomTextBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_p.contract.login.welcome.WelcomeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.SPUtils
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class WelcomePresenter @Inject constructor(
    val retrofitHelper: RetrofitHelper
) : RxPresenter<WelcomeContract.View>(),
    WelcomeContract.Presenter<WelcomeContract.View> {

    val DOWN_COUNT = 5L
    /**
     * Kept in a field so that stopCountDown can remove this one subscription without touching the
     * network ones.
     */
    var mCountDownDisposable: Disposable? = null

    /**
     * 开始倒计时
     */
    override fun startCountDown() {

        // Same tick math as the foreground countdown: the view receives 5 down to 0.
        mCountDownDisposable =
                Flowable.interval(0, 1, TimeUnit.SECONDS)
            .map { DOWN_COUNT - it }
            .take(DOWN_COUNT + 1)
            .compose(rxSchedulerHelper())
            .subscribe {

                mView?.showCountDown(it)
            }
        addSubscribe(mCountDownDisposable!!)
    }

    override fun stopCountDown() {
        // If startCountDown was never called the field is null, and nothing happens.
        mCountDownDisposable?.let { removeSubscribe(it) }
    }

    override fun getNetAdv() {
        // If there is no logged-in user, groupId and userId are sent as empty strings.
        val parameterHashMap = hashMapOf<String, Any>("type" to "9"
            ,"advmold" to "0"
            ,"groupId" to (MyApplication.getApp().userInfo?.grpupId ?: "")
            ,"userId" to (MyApplication.getApp().userInfo?.userId ?: "")
        )

        //添加groupId
        parameterHashMap["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        //调用广告接口
        val disposable = retrofitHelper.getAdv(parameterHashMap)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<BannerBean>() {
                override fun onSuccess(t: List<BannerBean>) {
                    // The list is serialized with retrofitHelper's gson, and getLastAdv parses it
                    // back with that same instance.
                    val advListStr = retrofitHelper.gson.toJson(t)
                    SPUtils.getInstance().put(SpConstants.LAST_WELCOME_ADV_JSON, advListStr)
                }

                override fun onFailure(code: String, message: String) {
                    // Storing an empty string makes the next getLastAdv call skip the ad instead
                    // of showing a stale one.
                    SPUtils.getInstance().put(SpConstants.LAST_WELCOME_ADV_JSON, "")

                }

            })

        addSubscribe(disposable)

    }

    override fun getLastAdv() {
        //获取上一次开屏广告--闪屏广告
        var lastAdvStr = SPUtils.getInstance().getString(SpConstants.LAST_WELCOME_ADV_JSON, "")
        if (lastAdvStr.isNotEmpty()) {
            // The anonymous TypeToken subclass keeps the generic List<BannerBean> type, which Gson
            // needs in order to build BannerBean elements.
            var type = object : TypeToken<List<BannerBean>>() {

            }.type
            val lastAdvList: List<BannerBean> = retrofitHelper.gson.fromJson(lastAdvStr, type)

            // Only the first cached ad is shown; a stored "[]" leads to skip.
            if (lastAdvList.size > 0) {
                mView?.showAdv(lastAdvList[0])
            }else{
                mView?.skip()
            }

        }else{
            mView?.skip()
        }
    }

    override fun getQuestions() {

        val parameterHashMap = hashMapOf<String, Any>()
        val disposable = retrofitHelper.getQuestions(parameterHashMap)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<QuestionBean>() {
                // On failure nothing happens, so questionMap keeps whatever value it had before.
                override fun onSuccess(t: List<QuestionBean>) {
                    questionsToMap(t)
                }

                override fun onFailure(code: String, message: String) {
                }
            })
        addSubscribe(disposable)

    }

    private fun questionsToMap(t: List<QuestionBean>) {
        Observable.create<HashMap<String, QuestionBean>> {
            val questionMapTemp = hashMapOf<String, QuestionBean>()
            t.forEach {
                // A null CODE becomes the key "", and when codes repeat the later question
                // overwrites the earlier one.
                questionMapTemp[(it.CODE ?: "")] = it
            }
            it.onNext(questionMapTemp)
        }
            .compose(rxSchedulerHelper2())
            .subscribe(Consumer<HashMap<String, QuestionBean>> {
                // The whole map reference is replaced, not mutated in place.
                QuestionConstants.questionMap = it
            })


    }

    override fun getRefreshRandomTextList() {
        val parameterHashMap = hashMapOf<String, Any>().apply {
            put("userId", MyApplication.getApp().userInfo?.userId ?: "")
        }

        val disposable = retrofitHelper.getRefreshRandomTexts(parameterHashMap)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<RefreshRandomTextBean>() {
                override fun onSuccess(t: List<RefreshRandomTextBean>) {
                    //将hint存到常量类RefreshTextList
                    Constants.randomRefreshTextList.clear()
                    t.forEach {
                        Constants.randomRefreshTextList.add(it.HINT ?: "")

                    }
                }

                // On failure the existing hint list is left unchanged.
                override fun onFailure(code: String, message: String) {
                }
            })
        addSubscribe(disposable)
    }
}
