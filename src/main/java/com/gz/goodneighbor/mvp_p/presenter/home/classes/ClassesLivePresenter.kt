/*
 * Binds ClassesLiveContract.View to RxPresenter and holds an injected retrofitHelper, but adds no
 * methods or requests of its own.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.classes

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.classes.ClassesLiveContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class ClassesLivePresenter @Inject constructor(val retrofitHelper: RetrofitHelper):RxPresenter<ClassesLiveContract.View>(), ClassesLiveContract.Presenter<ClassesLiveContract.View>
