// Stand-in for the template project's rx helpers (not served): top-level transformers used in .compose(...)
// that subscribe on the io scheduler and deliver on Android's main thread.
package com.fadai.mytemplatedemo.rx

import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** For Flowable (the Retrofit ApiService calls, Flowable.interval...). */
fun <T> rxSchedulerHelper(): FlowableTransformer<T, T> = FlowableTransformer { upstream ->
    upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/** For Observable (Observable.create / interval / just). */
fun <T> rxSchedulerHelper2(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
    upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
