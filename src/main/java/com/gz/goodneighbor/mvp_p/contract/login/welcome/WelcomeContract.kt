/*
 * Declares a launch screen that counts down, shows an advertisement and then routes to the guide,
 * login or main screen. getLastAdv and getNetAdv are separate ad requests, while the view receives
 * one BannerBean at a time through showAdv. stopCountDown allows the countdown to be cancelled.
 */
package com.gz.goodneighbor.mvp_p.contract.login.welcome

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.BannerBean

object WelcomeContract{
    interface View:BaseContract.BaseView{
        fun showCountDown(count:Long)
        fun skip()
        fun showAdv(bannerBean:BannerBean)
        fun toGuideActivity()
        fun toLoginActivity()
        fun toMainActivity()
    }

    interface Presenter<T>: BaseContract.BasePresenter<T>{
        fun startCountDown()
        fun stopCountDown()
        fun getQuestions()
        fun getLastAdv()
        fun getNetAdv()
        fun getRefreshRandomTextList()
    }
}
