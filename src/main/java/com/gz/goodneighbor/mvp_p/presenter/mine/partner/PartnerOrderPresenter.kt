/*
 * Binds PartnerOrderContract to RxPresenter with an injected RetrofitHelper and adds no methods of
 * its own.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.partner

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerOrderContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class PartnerOrderPresenter @Inject constructor(val retrofitHelper: RetrofitHelper):RxPresenter<PartnerOrderContract.View>()
    ,PartnerOrderContract.Presenter<PartnerOrderContract.View>{
}
