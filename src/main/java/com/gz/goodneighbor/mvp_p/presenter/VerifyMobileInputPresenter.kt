/*
 * Declares an injectable presenter that receives a RetrofitHelper but adds no members, so all its
 * behaviour comes from RxPresenter.
 */
package com.gz.goodneighbor.mvp_p.presenter

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.login.VerifyMobileInputContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class VerifyMobileInputPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<VerifyMobileInputContract.View>(), VerifyMobileInputContract.Presenter<VerifyMobileInputContract.View>{

}
