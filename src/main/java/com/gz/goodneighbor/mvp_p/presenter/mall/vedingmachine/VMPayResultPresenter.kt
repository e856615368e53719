/*
 * Runs the shipment wait on the payment result screen. startShipment starts a one-second countdown
 * and polls the order detail every three seconds until the order reports a final status or time
 * runs out. Success and failure both pass through a guard flag, so the view hears only one
 * outcome, and each of them stops the countdown. getRecommend separately loads recommended goods
 * for the view, and all subscriptions are registered with the base presenter through addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.vedingmachine

import android.os.Handler
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine.VMOrderDetail
import com.gz.goodneighbor.mvp_p.contract.mall.vendingmachine.VMPayResultContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import javax.inject.Inject

class VMPayResultPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<VMPayResultContract.View>(), VMPayResultContract.Presenter<VMPayResultContract.View> {

    var mCountDownDisposable: Disposable? = null
    /**
     * Set by the first call to shipmentSuccess or shipmentFailure; later calls return early, so a
     * late poll reply cannot override a timeout or the other way round.
     */
    var mShipmentComplete = false
    private val MAX_TRY_TIMES = 10
    val MAX_TIMES = 20L
    /**
     * Holds the seconds left as last emitted by the countdown; polling reads it to decide whether
     * to schedule another request.
     */
    var mCurrentTimes = MAX_TIMES

    override fun startShipment(id: String) {
        // Ticks 0, 1, 2 map to 19, 18, 17, so the value reaches 0 on the twentieth tick, about 19
        // seconds in, and reports a timeout failure, which disposes this stream.
        mCountDownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map { MAX_TIMES - it - 1 }
                .take(MAX_TIMES + 1)
                .compose(rxSchedulerHelper())
                .subscribe {
                    mCurrentTimes = it
                    if (mCurrentTimes == 0L) {
                        shipmentFailure("超时")
                    } else mView?.showShipmentCountDown(mCurrentTimes)
                }
        addSubscribe(mCountDownDisposable!!)
        // The first status request goes out right away, alongside the countdown's first tick.
        getShipmentState(id)
    }

    override fun getShipmentState(id: String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "orderId" to id)
        val subscriber = retrofitHelper.getVmOrderDetail(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<VMOrderDetail>() {
                    override fun onSuccess(t: VMOrderDetail) {
                        // Status "30" ends in success and "40" in failure; any other status keeps
                        // polling.
                        when (t.STATUS) {
                            "30" -> {
                                shipmentSuccess()
                            }
                            "40" -> {
                                // Goes through this subscriber's own onFailure, so the failure
                                // still passes shipmentFailure's guard.
                                onFailure("", "出货失败")
                            }
                            else -> {
                                // Once three or fewer seconds remain, no further poll is scheduled
                                // and the countdown alone settles the result by timing out.
                                if (mCurrentTimes > 3) {
                                    // 3秒轮询一次
                                    Handler().postDelayed({
                                        getShipmentState(id)
                                    }, 1000L * 3)
                                }
                            }
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        shipmentFailure(message)
                    }
                })
        addSubscribe(subscriber)
    }

    fun shipmentSuccess() {
        if (mShipmentComplete) return
        mShipmentComplete = true
        mCountDownDisposable?.dispose()
        // The disposed countdown is also removed from the presenter's subscriptions.
        mCountDownDisposable?.let { removeSubscribe(it) }
        mView?.shipmentSuccess()
    }

    fun shipmentFailure(msg: String) {
        if (mShipmentComplete) return
        mShipmentComplete = true
        mCountDownDisposable?.dispose()
        mCountDownDisposable?.let { removeSubscribe(it) }
        mView?.shipmentFailure(msg)
    }

    override fun getRecommend() {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val groupId = MyApplication.getApp().userInfo?.grpupId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "groupId" to groupId)
        val subscriber = retrofitHelper.getRecommendGoodsList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<GoodInfo>() {
                    override fun onSuccess(t: List<GoodInfo>) {
                        mView?.showRecommend(t.toMutableList())
                    }

                    override fun onFailure(code: String, message: String) {
                        // A failure here only shows a toast; the view gets no callback.
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }
}
