/*
 * Maps a single community info fetch onto three view states: under review, rejected, and one
 * shared method for disabled or approved. Each state receives the full UserNeighbourhoodBean.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.community

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.community.UserNeighbourhoodBean

/**
 * Description : 审批状态信息契约
 */
class CommunityRequestStateContract {
    interface View : BaseContract.BaseView {
        /** 审核中  */
        fun showStateForAudit(bean: UserNeighbourhoodBean)

        /** 被拒绝  */
        fun showStateForError(bean: UserNeighbourhoodBean)

        /*  停用、审核成功  */
        fun showStateInfo(bean: UserNeighbourhoodBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getCommunityInfo()
    }
}
