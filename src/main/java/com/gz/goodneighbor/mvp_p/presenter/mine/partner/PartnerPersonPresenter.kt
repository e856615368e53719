/*
 * Holds no request methods of its own. It only receives a RetrofitHelper by injection and takes
 * its view handling from RxPresenter.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.partner

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerPersonContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class PartnerPersonPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
        RxPresenter<PartnerPersonContract.View>(), PartnerPersonContract.Presenter<PartnerPersonContract.View> {
}
