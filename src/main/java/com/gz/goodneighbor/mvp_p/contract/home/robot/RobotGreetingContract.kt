/*
 * Declares a paged list of greetings: getList takes a page number, a page size and an id string,
 * and the view receives RobotSettingBean entries through showList. The view also implements
 * BaseRefreshLoadContract.BaseView.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotSettingBean

/**
 * 欢迎语列表Contract
 */
class RobotGreetingContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        /**
         * 显示列表
         * @param list 列表
         */
        fun showList(list: List<RobotSettingBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 获取列表
         */
        fun getList(pageNumber: Int, pageSize: Int, id: String)
    }
}
