/*
 * Pairs a usage-record list view with a presenter that loads records for a given id, page by page.
 * Each loaded page is handed to the view as a List.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.card

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.card.CardUseRecordBean

/**
 * Description : 卡券使用记录契约
 */
class CardUseRecordListContract {
    interface View : BaseContract.BaseView {
        fun showRecord(t: List<CardUseRecordBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getRecord(id: String, pageNumber: Int)
    }
}
