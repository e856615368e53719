/*
 * Declares the points-mall home screen: an ad carousel, large and small category menus, a paged
 * and filterable goods list, a hot-search keyword, and moves to web, text or vending-machine
 * payment screens. The View extends both BaseContract.BaseView and
 * BaseRefreshLoadContract.BaseView. getMenu is the only menu request, although the view shows
 * large and small menus separately.
 */
package com.gz.goodneighbor.mvp_p.contract.mall

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.MallMenu
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.SmallMenu
import com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine.VMPriceInfo

object NewIntegralMallContract{

    interface View: BaseContract.BaseView, BaseRefreshLoadContract.BaseView {

        /**
         * 显示轮播广告
         *
         * @param list
         */
        fun showAdv(list: List<BannerBean>)

        /**
         * 显示大分类
         *
         * @param list 大分类集合
         */
        fun showBIgMenus(list: List<MallMenu>)

        /**
         * 显示小分类
         *
         * @param list 小分类集合
         */
        fun showSmallMenus(list: List<SmallMenu>)

        /**
         * 显示商品列表
         * @param list 商品集合
         */
        fun showGoods(list: List<GoodInfo>)

        /**
         * 显示筛选
         * @param bean
         */
        fun showFilter(bean: FilterBean)

        /**
         * 显示热搜关键词
         * @param keyword
         */
        fun showHotSearch(keyword: String)

        fun toWebActivity(url: String)
        fun toTxtActivity(title: String)
        /**
         * Opening payment needs a full VMPriceInfo rather than a machine id; getVMPriceInfo is the
         * presenter call that takes the machine id.
         */
        fun toVMPayActivity(bean: VMPriceInfo)
    }

    /**
     * getGoods puts pageNumber before pageSize, the opposite of MallHomeListContract, and its
     * menu, business-circle and sorting filters default to null. For example, getGoods(1, 20)
     * passes no filters. The contract does not say whether page numbers start at 0 or 1.
     */
    interface Presenter<T>: BaseContract.BasePresenter<T> {
        /**
         * 获取广告信息
         */
        fun getAdv()

        /**
         * 获取商城大分类
         *
         */
        fun getMenu()

        /**
         * 获取商品列表
         * @param pageNumber
         * @param pageSize
         * @param goodMenuId
         * @param businessCircleId
         * @param sorting
         */
        fun getGoods(pageNumber: Int, pageSize: Int, goodMenuId: String?=null, businessCircleId: String?=null, sorting: String?=null)

        /**
         * getFilter takes no arguments and is matched on the view by showFilter, which receives a
         * FilterBean.
         */
        fun getFilter()

        /**
         * 获取售货机支付信息
         * @param machineId 售货机唯一标识
         */
        fun getVMPriceInfo(machineId: String)
    }
}
