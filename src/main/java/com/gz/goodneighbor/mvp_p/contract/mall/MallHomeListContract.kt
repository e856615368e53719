/*
 * Declares a paged goods list for one type id; its View also extends
 * BaseRefreshLoadContract.BaseView.
 */
package com.gz.goodneighbor.mvp_p.contract.mall

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo

object MallHomeListContract{
    interface View: BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        /**
         * 显示商品列表
         * @param list 商品集合
         */
        fun showGoods(list: List<GoodInfo>)
    }

    /**
     * getGoods takes pageSize before pageNumber, the reverse of the getGoods order in the other
     * mall contracts, so positional calls must follow this order. isShowLoading defaults to false,
     * so a first load that should show the loading box has to pass true.
     */
    interface Presenter<T>: BaseContract.BasePresenter<T> {
        /**
         * 获取商品列表
         * @param pageSize
         * @param pageNumber
         * @param typeId
         * @param isShowLoading 是否显示加载框（首次进来记得显示）
         */
        fun getGoods(
            pageSize:Int,
            pageNumber:Int,
            typeId:String,
            isShowLoading:Boolean=false
        )
    }
}
