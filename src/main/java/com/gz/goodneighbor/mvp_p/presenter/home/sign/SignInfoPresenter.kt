/*
 * Presenter for the sign-in home screen. It fetches the user's sign records and the platform sign
 * info, submits a make-up sign for a date, and turns one month of records into calendar cells.
 * Each network call takes the same path: build params with the current user id, show a progress
 * dialog, run the call through rxSchedulerHelper, then hide the dialog and either pass the data to
 * the view or toast the error code and message. The calendar work fills the caller's list in a
 * background observable and afterwards tells the view which month was done. Every subscription is
 * handed to addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.sign

import com.blankj.utilcode.util.TimeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.sign.CalendarBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.Sign
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignData
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignSysTipBean
import com.gz.goodneighbor.mvp_p.contract.home.sign.SignInfoContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.widget.calendar.CalendarView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.util.Calendar
import javax.inject.Inject

/**
 * @function SignInfoPresenter 签到主页
 */
class SignInfoPresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<SignInfoContract.View>(), SignInfoContract.Presenter<SignInfoContract.View> {

    /**
     * 获取签到数据
     */
    override fun getSignDatas() {
        // If no user info is loaded, the user id falls back to an empty string and the request is
        // still sent.
        val params = hashMapOf<String, Any>(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""))
        mView?.showProgressDialog("加载中...")
        // Both callbacks hide the dialog before anything else, so it closes on success and on
        // failure alike.
        val subscriber = retrofitHelper.getSignInfo(params).compose(rxSchedulerHelper()).subscribeWith(object : BaseListSubscriver<SignData>() {
            override fun onSuccess(data: List<SignData>) {
                mView?.hideProgressDialog()
                mView?.showSignDatas(data)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(subscriber)
    }

    /**
     * 获取平台签到信息
     */
    override fun getSysSign() {
        val params = hashMapOf<String, Any>(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""))
        mView?.showProgressDialog("加载中...")
        val subscriber = retrofitHelper.getSysSign(params).compose(rxSchedulerHelper()).subscribeWith(object :BaseMapSubscriber<SignSysTipBean>(){
            override fun onSuccess(data: SignSysTipBean) {
                mView?.hideProgressDialog()
                mView?.showSysSign(data)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(subscriber)
    }

    /**
     * The index is not sent to the server; it is only handed back to the view with the result so
     * the matching calendar cell can be updated.
     */
    override fun retroactive(date: String, index: Int) {
        val params = hashMapOf<String, Any>(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
                "date" to date)
        mView?.showProgressDialog("补签中...")
        val subscriber = retrofitHelper.userBSign(params).compose(rxSchedulerHelper()).subscribeWith(object : BaseMapSubscriber<Sign>() {
            override fun onSuccess(data: Sign) {
                mView?.hideProgressDialog()
                mView?.retroactiveSuccess(data, index)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(subscriber)
    }

    /**
     * Appends to the caller's list in place and moves the passed calendar to each day of its
     * month, so the calendar ends on the month's last day. originalList is matched by position, so
     * entry i is taken as day i + 1.
     */
    override fun parseCalendayData(calendar: Calendar, list: MutableList<CalendarBean>, originalList: List<SignData>,
                                   monthType: Int) {
        val disposable = Observable.create(object : ObservableOnSubscribe<Boolean> {
            override fun subscribe(it: ObservableEmitter<Boolean>) {
                try {
                    //获取今天的日期
                    val beginDate = TimeUtils.getNowDate()
                    // The current time is the cut-off: any day after it that is not today is shown
                    // as disabled.
                    val beginCalendar = Calendar.getInstance()
                    beginCalendar.time = beginDate

                    //获取Calendar的年 月
                    val year = calendar.get(Calendar.YEAR)
                    val month = calendar.get(Calendar.MONTH)
                    //获取月的最大天数
                    val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    for (index in 0 until maxDay) {
                        val day: Int = index + 1
                        //设置为当月对应的日
                        calendar.set(year, month, day)
                        // If originalList is shorter than the month, the later days get no sign
                        // data and count as not signed.
                        val signData = if (index < originalList.size) originalList[index] else null
                        val isSign = signData?.ISSIGN == "1"
                        // The branch order matters: today counts as TYPE_TODAY only when signed,
                        // otherwise it falls through to TYPE_UN_SIGNED. For example, if today is
                        // the 15th of a 30-day month, days 16 to 30 are disabled, and day 3 with
                        // ISSIGN "1" is signed.
                        val type = if (TimeUtils.isToday(calendar.time) && isSign) {
                            CalendarView.TYPE_TODAY
                        } else if (!TimeUtils.isToday(calendar.time) && calendar.timeInMillis > beginCalendar.timeInMillis) {
                            CalendarView.TYPE_DISIBLE
                        } else if (isSign) {
                            CalendarView.TYPE_SIGNED
                        } else {
                            CalendarView.TYPE_UN_SIGNED
                        }
                        val bean = CalendarBean(day, type, calendar, signData)
                        list.add(bean)
                    }
                    //判断每月的第一天是星期几
                    val calendar2 = Calendar.getInstance()
                    calendar2.set(year, month, 1)
                    // This gives the number of blank cells before day 1 in a Monday-first grid.
                    // For example, a month starting on Wednesday gets 2 blanks.
                    val addDays = when (calendar2.get(Calendar.DAY_OF_WEEK)) {
                        Calendar.MONDAY -> 0
                        Calendar.TUESDAY -> 1
                        Calendar.WEDNESDAY -> 2
                        Calendar.THURSDAY -> 3
                        Calendar.FRIDAY -> 4
                        Calendar.SATURDAY -> 5
                        Calendar.SUNDAY -> 6
                        else -> 0
                    }
                    for (j in 0 until addDays) {
                        // Inserting at index 0 puts the blanks ahead of the day cells that were
                        // already added.
                        list.add(0, CalendarBean(type = CalendarView.TYPE_EMPTY))
                    }
                    // This value is emitted only when the whole build succeeds. If an exception is
                    // thrown, it is printed, nothing is emitted, and the view is not notified.
                    it.onNext(true)
                } catch (exp: Exception) {
                    exp.printStackTrace()
                }
            }

        }).compose(rxSchedulerHelper2()).subscribe(object : Consumer<Boolean> {
            override fun accept(t: Boolean) {
                // monthType is passed back so the view can tell which month's list is now filled.
                mView?.parseCalendayDataResult(monthType)
            }
        })
        addSubscribe(disposable)
    }


}
