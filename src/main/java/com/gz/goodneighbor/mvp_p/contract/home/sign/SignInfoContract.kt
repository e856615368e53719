/*
 * Pairs a presenter that fetches sign data, a system tip and retroactive signing with a view that
 * receives each result, tagged by an index where one is passed in.
 */
package com.gz.goodneighbor.mvp_p.contract.home.sign

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.sign.CalendarBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.Sign
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignData
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignSysTipBean
import java.util.Calendar

object SignInfoContract {

    interface View : BaseContract.BaseView {
        fun parseCalendayDataResult(index: Int)

        fun showSignDatas(list: List<SignData>)

        fun showSysSign(info: SignSysTipBean)

        fun retroactiveSuccess(
            bean: Sign,
            index: Int
        )
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getSysSign()

        fun getSignDatas()

        /**
         * Takes the mutable CalendarBean list, the original SignData list and a Calendar, while
         * the view's parseCalendayDataResult gets back only an Int index and no list.
         */
        fun parseCalendayData(
            calendar: Calendar,
            list: MutableList<CalendarBean>,
            originalList: List<SignData>,
            index: Int
        )

        /**
         * The index given here comes back in retroactiveSuccess beside the returned Sign, so the
         * view can match a reply to its request.
         */
        fun retroactive(date: String, index: Int)
    }
}
