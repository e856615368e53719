package com.gz.goodneighbor.base.p

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Presenter base: holds the attached view and the requests it started, which are disposed when
 * the view detaches.
 */
open class RxPresenter<T : BaseContract.BaseView> : BaseContract.BasePresenter<T> {

    var mView: T? = null

    private var mCompositeDisposable: CompositeDisposable? = null

    fun addSubscribe(disposable: Disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable?.add(disposable)
    }

    /** Disposes one request and stops holding it. */
    fun removeSubscribe(disposable: Disposable) {
        mCompositeDisposable?.remove(disposable)
    }

    fun unSubscribe() {
        mCompositeDisposable?.dispose()
        mCompositeDisposable = null
    }

    override fun attachView(view: T) {
        mView = view
    }

    override fun detachView() {
        mView = null
        unSubscribe()
    }
}
