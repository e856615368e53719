/*
 * Runs a five-second countdown for the foreground ad view: a one-second Flowable starts ticking at
 * once, each tick is turned into the seconds left, and that number is passed to the view. The
 * subscription is handed to the base presenter's addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.login.welcome

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.login.welcome.ForegroundContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ForgroundAdvPresenter @Inject constructor(
    val retrofitHelper: RetrofitHelper
) : RxPresenter<ForegroundContract.View>(),
    ForegroundContract.Presenter<ForegroundContract.View> {

    val DOWN_COUNT = 5L

    /**
     * 开始倒计时
     */
    override fun startCountDown() {

        // Ticks 0,1,…,5 map to 5,4,…,0, and take(6) stops after 0, so the view gets six values
        // over five seconds.
        val disposable =
            Flowable.interval(0, 1, TimeUnit.SECONDS)
                .map { DOWN_COUNT - it }
                .take(DOWN_COUNT + 1)
                .compose(rxSchedulerHelper())
                .subscribe {

                    mView?.showCountDown(it)

                }
        addSubscribe(disposable)
    }


}
