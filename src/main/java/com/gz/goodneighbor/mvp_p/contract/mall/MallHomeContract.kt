package com.gz.goodneighbor.mvp_p.contract.mall

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.SmallMenu
import com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine.VMPriceInfo

/**
 * showBIgMenus takes IndexBean items here, while NewIntegralMallContract uses MallMenu. Lists and
 * their elements may both be null.
 */
object MallHomeContract{

    /**
     * Also extends BaseRefreshLoadContract.BaseView, so implementers must provide its refresh and
     * load callbacks too.
     */
    interface View: BaseContract.BaseView, BaseRefreshLoadContract.BaseView {

        /**
         * 显示广告轮播
         *
         * @param list
         */
        fun showBanner(list: List<BannerBean>)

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
        fun showBIgMenus(list: List<IndexBean>)

        /**
         * 显示特惠商品
         * @param list 特惠商品集合
         */
        fun showSpecialOffers(list: List<BannerBean>)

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
        fun showGoods(list:List<GoodInfo>)

        /**
         * 显示筛选
         * @param bean
         */
        fun showFilter(bean: FilterBean)

        /**
         * 显示热搜关键词
         * @param keyword
         */
        fun showHotSearch(keyword:String)


        fun toWebActivity(url:String)
        fun toTxtActivity(title:String)
        /**
         * The bean is nullable, so the view must handle a null price info.
         */
        fun toVMPayActivity(bean:VMPriceInfo)
    }

    /**
     * getGoods defaults goodMenuId, businessCircleId and sorting to null. In Kotlin, overrides
     * inherit these defaults and cannot restate them.
     */
    interface Presenter<T>: BaseContract.BasePresenter<T> {
        fun getAdv()

        /**
         * 获取轮播图
         */
        fun getBanner()

        /**
         * 获取大分类
         *
         */
        fun getBigMenu()

        /**
         * 获取小分类
         */
        fun getSmallMenu()

        /**
         * 获取特惠商品
         */
        fun getSpecialOffer()

        /**
         * 获取商品列表
         * @param pageNumber
         * @param pageSize
         * @param goodMenuId
         * @param businessCircleId
         * @param sorting
         */
        fun getGoods(pageNumber:Int,pageSize:Int,goodMenuId:String?=null,businessCircleId:String?=null,sorting:String?=null)

        fun getFilter()

        /**
         * 获取售货机支付信息
         * @param machineId 售货机唯一标识
         */
        fun getVMPriceInfo(machineId:String)
    }
}
