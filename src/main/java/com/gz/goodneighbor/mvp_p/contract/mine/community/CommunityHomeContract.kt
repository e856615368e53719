/*
 * Pairs a community home view with a presenter that loads community info and index info. The view
 * shows the community bean, obligation and welfare string lists, and a first-dialog text.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.community

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.community.UserNeighbourhoodBean

/**
 * Description : 社区主页契约
 */
class CommunityHomeContract {
    interface View : BaseContract.BaseView {
        fun showCommunityInfo(t: UserNeighbourhoodBean)

        fun showObligation(t: List<String>)

        fun showFirstDialog(t: String)

        fun showWelfares(t: List<String>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getCommunityInfo()

        fun getIndexInfo()

        fun flushUserCertificatePic(id: String, url: String)
    }
}
