/*
 * Routes app-wide events between screens, adapters and listeners over the shared RxBus default
 * instance, keyed by the string tags declared in this object. Each event has a post function that
 * sends a value under a tag, and one or more subscribe functions that register an object with a
 * callback turning that value into a method call on it. The subscriber object itself is the
 * registration key, and every unsubscribe function here calls unregister on it, which drops all
 * tags that object holds, not only the one the function names. Posts here are not sticky, so a
 * subscriber only receives events posted after it subscribed.
 */
package com.gz.goodneighbor.utils

import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.NetworkUtils
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchDialogAdapter
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchFilterAdapter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.app.location.LocationActivity
import com.gz.goodneighbor.mvp_v.home.CommunityFragment
import com.gz.goodneighbor.mvp_v.home.HomePageFragment
import com.gz.goodneighbor.mvp_v.home.dailyoperation.DOTaskListener
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity
import com.gz.goodneighbor.mvp_v.mall.MallHomeFragment
import com.gz.goodneighbor.mvp_v.mall.NewIntegralMallFragment
import com.gz.goodneighbor.mvp_v.mall.order.MyOrderFragment
import com.gz.goodneighbor.mvp_v.mall.pay.PayFragment
import com.gz.goodneighbor.mvp_v.mine.PersonalCenterFragment
import com.gz.goodneighbor.mvp_v.mine.community.CommunityHomeActivity
import com.gz.goodneighbor.service.LocationService
import com.gz.goodneighbor.utils.net.NetChangeCallback

object RxBusManager {

    var TAG = RxBusManager::class.java.simpleName
    val REGET_USERINFO = "REGET_USERINFO"
    //个人信息数据变化
    const val INFO_CHANGED = "INFO_CHANGED"
    /**
     * Payload codes for INFO_CHANGED_HOMe; subscribeHome dispatches on them and ignores any other
     * value.
     */
    const val CODE_HOME_CHANGE_USERINFO = 1
    const val CODE_HOME_CHANGE_NOTICE = 2
    const val INFO_CHANGED_HOMe = "INFO_CHANGED_HOMe"
    const val MATCHMAKING_TAG = "MATCHMAKING_TAG"
    //支付状态返回
    const val PAY_STATE = "PAY_STATE"
    val MAIN_MALL_HOME_FILTER = "MAIN_MALL_HOME_FILTER"
    const val ORDER_STATE = "ORDER_STATE"
    //切换有效地址后通知MainMall界面加载数据
    const val LOCATION_CHANGE_TO_MALL_HOME = "LOCATION_CHANGE_TO_MALL_HOME"
    //定位结果通知主界面
    const val LOCATION_MAIN = "LOCATION_MAIN"
    //切换有效地址后通知主界面刷新home主界面数据
    const val LOCATION_CHANGE_TO_HOME = "LOCATION_CHANGE_TO_HOME"
    //选择地址界面的定位结果通知
    const val LOCATION_LOCATION_SELECT = "LOCATION_LOCATION_SELECT"
    //mainactivity中的城市自动变化通知
    const val CITY_CHANGE_TO_MAIN = "CITY_CHANGE_TO_MAIN"
    //Wx授权成功后通知授权code
    const val WX_LOGIN_SUCCESS = "WX_LOGIN_SUCCESS"
    const val NET_CONNECT = "NET_CONNECT"
    const val COMMUNITY_CERTIFICATE = "COMMUNITY_CERTIFICATE"
    val DOT_TASK_COMPLE = "DOT_TASK_COMPLETE"

    /**
     * Calls infoChanged() for every INFO_CHANGED post, whatever Boolean was posted.
     */
    fun subscribePersonalCenter(view: PersonalCenterFragment) {
        RxBus.getDefault().subscribe(view, INFO_CHANGED, object : RxBus.Callback<Boolean> {
            override fun onEvent(t: Boolean?) {
                view.infoChanged()
            }
        })
    }

    /**
     * unregister drops every subscription held by this fragment, so it also ends the ORDER_STATE
     * subscription made by subscribeOrderStateChange(PersonalCenterFragment), which has no
     * unsubscribe of its own.
     */
    fun unSubscribePersonalCenter(view: PersonalCenterFragment) {
        RxBus.getDefault().unregister(view)
    }

    fun postInfoChangedToPersonalCenter(isChanged: Boolean) {
        RxBus.getDefault().post(isChanged, INFO_CHANGED)
    }

    /**
     * Dispatches on the posted code: 1 (CODE_HOME_CHANGE_USERINFO) calls infoChange(), 2
     * (CODE_HOME_CHANGE_NOTICE) calls showNotice(), and null or any other number does nothing.
     */
    fun subscribeHome(view: HomePageFragment) {
        RxBus.getDefault().subscribe(view, INFO_CHANGED_HOMe, object : RxBus.Callback<Int> {
            override fun onEvent(t: Int?) {
                if (t != null && t == CODE_HOME_CHANGE_USERINFO) {
                    view.infoChange()
                } else if (t != null && t == CODE_HOME_CHANGE_NOTICE) {
                    view.showNotice()
                }
            }
        })
    }

    fun unSubscribeHome(view: HomePageFragment) {
        RxBus.getDefault().unregister(view)
    }

    fun postInfoChangedToHome(code: Int) {
        RxBus.getDefault().post(code, INFO_CHANGED_HOMe)
    }

    /**
     * The posted Int is ignored: every MATCHMAKING_TAG post calls onGenderChanged(1), so
     * postMatchmakingTagChange(0) and postMatchmakingTagChange(5) have the same effect here.
     */
    fun subscribeTag(adapter: RvMatchmakingSearchDialogAdapter) {
        RxBus.getDefault().subscribe(adapter, MATCHMAKING_TAG, object : RxBus.Callback<Int> {
            override fun onEvent(t: Int?) {
                adapter.onGenderChanged(1)
            }
        })
    }

    fun unsubscribeTag(adapter: RvMatchmakingSearchDialogAdapter) {
        RxBus.getDefault().unregister(adapter)
    }

    fun postMatchmakingTagChange(state: Int) {
        RxBus.getDefault().post(state, MATCHMAKING_TAG)
    }

    /**
     * Same behaviour as the dialog adapter overload, so one postMatchmakingTagChange reaches both
     * adapters if both are subscribed.
     */
    fun subscribeTag(adapter: RvMatchmakingSearchFilterAdapter) {
        RxBus.getDefault().subscribe(adapter, MATCHMAKING_TAG, object : RxBus.Callback<Int> {
            override fun onEvent(t: Int?) {
                adapter.onGenderChanged(1)
            }
        })
    }

    fun unsubscribeTag(adapter: RvMatchmakingSearchFilterAdapter) {
        RxBus.getDefault().unregister(adapter)
    }

    /**
     * Maps the posted state onto the listener using the PayFragment type constants; a code that
     * matches none of TYPE_SUCCESS, TYPE_FAILURE or TYPE_CANCEL is dropped.
     */
    fun subscribePayCallback(listener: PayFragment.PayListener) {
        RxBus.getDefault().subscribe(listener, PAY_STATE, object : RxBus.Callback<Int> {
            override fun onEvent(t: Int?) {
                if (t != null && t == PayFragment.TYPE_SUCCESS) {
                    listener.paySuccess()
                } else if (t != null && t == PayFragment.TYPE_FAILURE) {
                    listener.payFailure()
                } else if (t != null && t == PayFragment.TYPE_CANCEL) {
                    listener.payCancle()
                }
            }
        })
    }

    fun unsubscribePayCallback(listener: PayFragment.PayListener) {
        RxBus.getDefault().unregister(listener)
    }

    fun postPayStateChangePayCallback(state: Int) {
        RxBus.getDefault().post(state, PAY_STATE)
    }

    /**
     * Each MyOrderFragment keeps its own state string in the closure, so a post only reloads the
     * fragment whose state equals the posted one; with fragments subscribed as "A" and "B",
     * postOrderStateChange("A") calls onFirstVisible() on the first only.
     */
    fun subscribeOrderStateChange(fragment: MyOrderFragment, state: String) {
        RxBus.getDefault().subscribe(fragment, ORDER_STATE, object : RxBus.Callback<String> {
            override fun onEvent(st: String?) {
                if (state == st) {
                    fragment.onFirstVisible()
                }
            }
        })
    }

    /**
     * Unlike the MyOrderFragment overload, any ORDER_STATE post refreshes the order header,
     * whatever state string it carries.
     */
    fun subscribeOrderStateChange(fragment: PersonalCenterFragment) {
        RxBus.getDefault().subscribe(fragment, ORDER_STATE, object : RxBus.Callback<String> {
            override fun onEvent(st: String?) {
                fragment.reShowOrderHead()
            }
        })
    }

    fun unsubscribeOrderStateChange(fragment: MyOrderFragment) {
        RxBus.getDefault().unregister(fragment)
    }

    fun postOrderStateChange(state: String) {
        RxBus.getDefault().post(state, ORDER_STATE)
    }

    /**
     * Relies on postLocationSuccessToMain taking a non-null Boolean, since the value is
     * force-unwrapped before being handed to locationSuccess.
     */
    fun subscribeLocationSuccessToMain(view: MyMainActivity) {
        RxBus.getDefault().subscribe(view, LOCATION_MAIN, object : RxBus.Callback<Boolean> {
            override fun onEvent(aBoolean: Boolean?) {
                view.locationSuccess(aBoolean!!)
            }
        })
    }

    fun subscribeCityChangeToMain(view: MyMainActivity) {
        RxBus.getDefault().subscribe(view, CITY_CHANGE_TO_MAIN, object : RxBus.Callback<String> {
            override fun onEvent(newCity: String?) {
                view.onCityChange(newCity!!)
            }
        })
    }

    fun subscribeLocationChangeToMallHome(view: NewIntegralMallFragment) {
        RxBus.getDefault().subscribe(view, LOCATION_CHANGE_TO_MALL_HOME, object : RxBus.Callback<Int> {
            override fun onEvent(o: Int?) {
                view.onLocationSuccess()
            }
        })
    }

    fun subscribeLocationChangeToMallHome(view: MallHomeFragment) {
        RxBus.getDefault().subscribe(view, LOCATION_CHANGE_TO_MALL_HOME, object : RxBus.Callback<Int> {
            override fun onEvent(o: Int?) {
                view.onLocationSuccess()
            }
        })
    }

    fun subscribeLocationChangeToHome(view: CommunityFragment) {
        RxBus.getDefault().subscribe(view, LOCATION_CHANGE_TO_HOME, object : RxBus.Callback<Int> {
            override fun onEvent(o: Int?) {
                view.onLocationCahnge()
            }
        })
    }

    fun subscribeLocationSelect(view: LocationActivity) {
        RxBus.getDefault().subscribe(view, LOCATION_LOCATION_SELECT, object : RxBus.Callback<Int> {
            override fun onEvent(o: Int?) {
                view.onLocationSuccess()
            }
        })
    }

    /**
     * These unSubscribe functions for MyMainActivity are interchangeable: each unregister removes
     * the activity's LOCATION_MAIN, CITY_CHANGE_TO_MAIN, REGET_USERINFO and MAIN_MALL_HOME_FILTER
     * subscriptions together.
     */
    fun unSubscribeLocationSuccessToMain(view: MyMainActivity) {
        RxBus.getDefault().unregister(view)
    }

    fun unSubscribeLocationChangeToMallHome(view: NewIntegralMallFragment) {
        RxBus.getDefault().unregister(view)
    }

    fun unSubscribeLocationChangeToMallHome(view: MallHomeFragment) {
        RxBus.getDefault().unregister(view)
    }

    fun unSubscribeLocationChangeToHome(view: CommunityFragment) {
        RxBus.getDefault().unregister(view)
    }

    fun unSubscribeLocationSelect(view: LocationActivity) {
        RxBus.getDefault().unregister(view)
    }

    fun unSubscribeCityChangeToMain(view: MyMainActivity) {
        RxBus.getDefault().unregister(view)
    }

    /**
     * Chooses the target by location type: TYPE_MAIN becomes a LOCATION_MAIN post of false,
     * TYPE_LOCATION_SELECT posts the type itself under LOCATION_LOCATION_SELECT, and any other
     * type posts nothing.
     */
    fun postInfoChangedToLocation(type: Int) {
        if (type == LocationService.TYPE_MAIN) {
            postLocationSuccessToMain(false)
        } else if (type == LocationService.TYPE_LOCATION_SELECT) {
            RxBus.getDefault().post(type, LOCATION_LOCATION_SELECT)
        }
    }

    /**
     * Posts 1 under both tags, reaching both mall-home fragments and CommunityFragment; their
     * callbacks ignore the value, so only the tag matters.
     */
    fun postLocationStateChange() {
        RxBus.getDefault().post(1, LOCATION_CHANGE_TO_MALL_HOME)
        RxBus.getDefault().post(1, LOCATION_CHANGE_TO_HOME)
    }

    fun postLocationSuccessToMain(isConstraint: Boolean) {
        RxBus.getDefault().post(isConstraint, LOCATION_MAIN)
    }

    fun postCityChangeToMain(newCity: String) {
        RxBus.getDefault().post(newCity, CITY_CHANGE_TO_MAIN)
    }

    /**
     * LoginActivity, UserLoginActivity and WxBindActivity all listen on WX_LOGIN_SUCCESS, so one
     * postRequestWxAccreditSuccess hands the same code to each of them that is currently
     * subscribed.
     */
    fun subscribeLoginActivity(view: UserLoginActivity) {
        RxBus.getDefault().subscribe(view, WX_LOGIN_SUCCESS, object : RxBus.Callback<String> {
            override fun onEvent(str: String?) {
                view.requestWxAccreditResult(str!!)
            }
        })
    }

    fun unSubscribeLoginActivity(view: UserLoginActivity) {
        RxBus.getDefault().unregister(view)
    }

    fun subscribeLoginActivity(view: LoginActivity) {
        RxBus.getDefault().subscribe(view, WX_LOGIN_SUCCESS, object : RxBus.Callback<String> {
            override fun onEvent(str: String?) {
                view.requestWxAccreditResult(str!!)
            }
        })
    }

    fun unSubscribeLoginActivity(view: LoginActivity) {
        RxBus.getDefault().unregister(view)
    }

    fun subscribeWxBindActivity(view: WxBindActivity) {
        RxBus.getDefault().subscribe(view, WX_LOGIN_SUCCESS, object : RxBus.Callback<String> {
            override fun onEvent(str: String?) {
                view.requestWxAcceditSuccess(str!!)
            }
        })
    }

    fun unSubscribeWxBindActivity(view: WxBindActivity) {
        RxBus.getDefault().unregister(view)
    }

    /**
     * Posts under the same tag the login and bind screens subscribe to; the String parameter
     * matches their String callbacks.
     */
    fun postRequestWxAccreditSuccess(code: String) {
        RxBus.getDefault().post(code, WX_LOGIN_SUCCESS)
    }

    // The callback itself is the subscriber so that unSubscribeNetChangeFromCallback can remove it
    fun subscribeNetChangeFromCallback(callback: NetChangeCallback) {
        RxBus.getDefault().subscribe(callback, NET_CONNECT, object : RxBus.Callback<NetworkUtils.NetworkType> {
            override fun onEvent(networkType: NetworkUtils.NetworkType?) {
                callback.onNetChange(networkType!!)
            }
        })
    }

    fun unSubscribeNetChangeFromCallback(callback: NetChangeCallback) {
        RxBus.getDefault().unregister(callback)
    }

    /**
     * The NetworkType posted here is what each subscribed callback's onNetChange receives; the
     * parameter is non-null, matching the force-unwrap in the subscriber.
     */
    fun postNetChange(type: NetworkUtils.NetworkType) {
        RxBus.getDefault().post(type, NET_CONNECT)
    }

    /**
     * The posted Boolean is ignored, and postCommunityCertificateShare only ever posts true.
     */
    fun subscribeCommunityCertificateShare(view: CommunityHomeActivity) {
        RxBus.getDefault().subscribe(view, COMMUNITY_CERTIFICATE, object : RxBus.Callback<Boolean> {
            override fun onEvent(success: Boolean?) {
                view.shareSuccess()
            }
        })
    }

    fun unSubscribeCommunityCertificateShare(view: CommunityHomeActivity) {
        RxBus.getDefault().unregister(view)
    }

    fun postCommunityCertificateShare() {
        RxBus.getDefault().post(true, COMMUNITY_CERTIFICATE)
    }

    /**
     * Lets any part of the app make the main activity reload user info by calling
     * postReGetUserinfo; the posted true is not read.
     */
    fun subscribeReGetUserinfoFromMainActivity(view: MyMainActivity) {
        RxBus.getDefault().subscribe(view, REGET_USERINFO, object : RxBus.Callback<Boolean> {
            override fun onEvent(success: Boolean?) {
                view.getUserInfo()
            }
        })
    }

    fun unSubscribeReGetUserinfoFromMainActivity(view: MyMainActivity) {
        RxBus.getDefault().unregister(view)
    }

    fun postReGetUserinfo() {
        RxBus.getDefault().post(true, REGET_USERINFO)
    }

    /**
     * Subscribes under MAIN_MALL_HOME_FILTER and forwards the posted flag to
     * onMallHomeFilterUnfoldOrFold; postBottomElevationChangea is the matching sender.
     */
    fun subscribeMainBottomElevationChangea(view: MyMainActivity) {
        RxBus.getDefault().subscribe(view, MAIN_MALL_HOME_FILTER, object : RxBus.Callback<Boolean> {
            override fun onEvent(aBoolean: Boolean?) {
                view.onMallHomeFilterUnfoldOrFold(aBoolean!!)
            }
        })
    }

    fun unSubscribeMainBottomElevationChangea(view: MyMainActivity) {
        RxBus.getDefault().unregister(view)
    }

    fun postBottomElevationChangea(isFold: Boolean) {
        RxBus.getDefault().post(isFold, MAIN_MALL_HOME_FILTER)
    }

    /**
     * The posted id is passed to doTask, so the listener learns which task finished;
     * DOT_TASK_COMPLE is the bus tag and its string value differs from the constant's name.
     */
    fun subscribeDOTTaskComple(view: DOTaskListener) {
        RxBus.getDefault().subscribe(view, DOT_TASK_COMPLE, object : RxBus.Callback<String> {
            override fun onEvent(id: String?) {
                view.doTask(id!!)
            }
        })
    }

    fun unSubscribeDOTTaskComple(view: DOTaskListener) {
        RxBus.getDefault().unregister(view)
    }

    /**
     * Posts the id under the same tag subscribeDOTTaskComple listens on; a non-null String is
     * required so the subscriber's force-unwrap holds.
     */
    fun postDOTTaskComplete(id: String) {
        RxBus.getDefault().post(id, DOT_TASK_COMPLE)
    }
}
