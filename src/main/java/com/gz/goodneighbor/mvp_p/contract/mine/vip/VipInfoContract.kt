/*
 * Pairs four presenter fetch calls with four view callbacks, one each for VIP user info,
 * invitation code data, purchase price options and invitation records. The presenter is generic in
 * its view type through BaseContract.BasePresenter.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.vip

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipBuyMenuBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInfoBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInvitationBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInviteRecoredBean

class VipInfoContract {

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**获取vip用户信息*/
        fun getVipeInfo()

        /**获取vip用户邀请码等信息*/
        fun getInvitationInfo()

        /**获取vip购买价格*/
        fun getVipBuyInfo()

        /**获取用户邀请记录*/
        fun getVipInvitationRecord()
    }

    /**
     * Each show method receives an already parsed bean, and the two list callbacks may be given
     * empty lists.
     */
    interface View : BaseContract.BaseView {
        /**获取vip用户信息*/
        fun showVipInfo(data: VipInfoBean)

        /**获取vip用户邀请码等信息*/
        fun showInvitationInfo(data: VipInvitationBean)

        /**获取vip购买价格*/
        fun showVipBuyInfo(list: List<VipBuyMenuBean>)

        /**获取用户邀请记录*/
        fun showInvitationRecord(recordList: List<VipInviteRecoredBean>)


    }
}
