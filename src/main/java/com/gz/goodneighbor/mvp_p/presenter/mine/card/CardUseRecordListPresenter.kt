/*
 * Answers a use-record page request by handing the view a new record list built locally; neither
 * id nor the network is used.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.card

import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.card.CardUseRecordBean
import com.gz.goodneighbor.mvp_p.contract.mine.card.CardUseRecordListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import java.text.SimpleDateFormat
import javax.inject.Inject

class CardUseRecordListPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<CardUseRecordListContract.View>(), CardUseRecordListContract.Presenter<CardUseRecordListContract.View> {

    // Date and time pattern down to seconds, with no locale given.
    var SDF_NATIVE = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun getRecord(id: String, pageNumber: Int) {

        val cards: MutableList<CardUseRecordBean> = ArrayList()
        TimeUtils.getNowMills()
        // Page numbers above 3 give 6 and all others give 12. For example, page 4 gives 6 and page
        // 3 gives 12.
        val count = if (pageNumber > 3) {
            6
        } else 12


        for (j in 0 until count) {
        }


        mView?.showRecord(cards)
    }


}
