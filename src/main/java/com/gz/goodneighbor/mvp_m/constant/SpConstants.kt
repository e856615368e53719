/*
 * Keeps app settings and cached state in the SPUtils store: each key constant pairs with a
 * property whose initializer reads the stored value once, when the object is first used, and whose
 * setter updates the in-memory field and then writes through. Later reads come from memory, so a
 * value written straight to spUtils under the same key is not seen by the property while the
 * process lives. Some keys, such as the partner counters and IS_HIDE_PARTNER_ADV, have no property
 * and are used by name with spUtils directly.
 */
package com.gz.goodneighbor.mvp_m.constant

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.bean.LoginBean
import com.gz.goodneighbor.mvp_m.bean.app.location.UserLocationInfo
import com.gz.goodneighbor.utils.SPUtils

object SpConstants {
    /**
     * Declared first because the object's initializers run top to bottom and every property below
     * reads through it; placed lower, it would not yet be set when they run.
     */
    var spUtils = SPUtils.getInstance()
    /**
     * 是否分享使其复制
     */
    val IS_SHARE_IMG_COPY = "is_share_img_copy"
    var is_share_img_copy :Boolean = spUtils.getBoolean(IS_SHARE_IMG_COPY,false)
        set(value) {
            field = value
            spUtils.put(IS_SHARE_IMG_COPY,value)
        }

    /**
     * 最后的查询补丁的时间
     */
    val LAST_QUERY_HOTFIX_DATE = "last_query_hotfix_date"
    /**
     * Like the other Long timestamps here, this reads as 0 when the key has never been written.
     */
    var last_query_hotfix_date :Long = spUtils.getLong(LAST_QUERY_HOTFIX_DATE,0)
        set(value) {
            field = value
            spUtils.put(LAST_QUERY_HOTFIX_DATE,value)
        }

    /**
     * 最后位置信息
     */
    val LAST_LOCATION_INFO = "last_location_info"
    /**
     * Restored from JSON, with null as the default when nothing is stored.
     */
    var last_location_info :UserLocationInfo? = spUtils.getObjectWithJson(LAST_LOCATION_INFO,UserLocationInfo::class.java,null,true)
        set(value) {
            field = value
            spUtils.putObjectWithJson(LAST_LOCATION_INFO,field,true)
        }

    val LGOIN_ACCOUNT = "login"
    /**
     * Restored with getSerializable; isLogin treats null here as logged out.
     */
    var loginBean: LoginBean? = spUtils.getSerializable(LGOIN_ACCOUNT,LoginBean::class.java)
        set(value) {
            field = value
            spUtils.put(LGOIN_ACCOUNT,field)
        }
    /**
     * True only when a saved LoginBean has logged set and the application's userInfo has a userId
     * that is neither null nor empty. Each check short-circuits the rest, so the !! runs only
     * after loginBean has tested non-null.
     */
    fun isLogin() = loginBean != null && loginBean!!.logged && MyApplication.getApp().userInfo != null && MyApplication.getApp().userInfo?.userId != null&& MyApplication.getApp().userInfo?.userId!=""

    /**
     * 上次欢迎页面广告
     */
    val LAST_WELCOME_ADV_JSON = "last_welcome_adv_json"

    /**
     * 加载前台间隔
     */
    val LOAD_FOREGROUND_INTERVAL = 60 * 60 * 1000

    /**
     * 最后加载前台的时间
     */
    val LAST_LOAD_FOREGROUND_TIME = "last_load_foreground_time"
    var last_load_foreground_time :Long = spUtils.getLong(LAST_LOAD_FOREGROUND_TIME,0)
        set(value) {
            field = value
            spUtils.put(LAST_LOAD_FOREGROUND_TIME,value)
        }

    /**
     * 最后加载好物 time
     */
    val LAST_LOAD_MALL_ADV_TIME = "last_load_mall_adv_time"
    var last_load_mall_adv_time :Long = spUtils.getLong(LAST_LOAD_MALL_ADV_TIME,0)
        set(value) {
            field = value
            spUtils.put(LAST_LOAD_MALL_ADV_TIME,value)
        }

    /**
     * 最后加载好物 最后加载的id
     */
    val LAST_LOAD_MALL_ADV_ID = "last_load_mall_adv_id"
    var last_load_mall_adv_id :String = spUtils.getString(LAST_LOAD_MALL_ADV_ID,"")
        set(value) {
            field = value
            spUtils.put(LAST_LOAD_MALL_ADV_ID,value)
        }

    /**
     * 最后版本号
     */
    val LAST_APP_VERSION_CODE = "last_app_version_code"
    var last_app_version_code :Int = spUtils.getInt(LAST_APP_VERSION_CODE,0)
        set(value) {
            field = value
            spUtils.put(LAST_APP_VERSION_CODE,value)
        }
    /**
     * 合伙人
     * 1.我的推荐 2.我的团队 3.我还不是
     *
     * 1.我的推荐 - 今天新增
     */
    val LAST_PARTNER_MY_PARTNER_TODAY_COUNT = "last_partner_my_partner_today_count"
    /**
     * 1.我的推荐 - 今天新增最后查询时间
     */
    val LAST_PARTNER_MY_PARTNER_TODAY_TIME = "last_partner_my_partner_today_time"
    /**
     * 2.我的团队 - 今天新增
     */
    val LAST_PARTNER_TEAM_PARTNER_TODAY_COUNT = "last_partner_team_partner_today_count"
    /**
     * 2.我的团队 - 今天新增最后查询时间
     */
    val LAST_PARTNER_TEAM_PARTNER_TODAY_TIME = "last_partner_team_partner_today_time"
    /**
     * 3.我还不是 - 今天新增
     */
    val LAST_PARTNER_NOT_PARTNER_TODAY_COUNT = "last_partner_not_partner_today_count"
    /**
     * 3.我还不是 - 今天新增最后查询时间
     */
    val LAST_PARTNER_NOT_PARTNER_TODAY_TIME = "last_partner_not_partner_today_time"
    /**
     * 是否隐藏合伙人广告
     */
    val IS_HIDE_PARTNER_ADV = "IS_HIDE_PARTNER_ADV"

    /**
     * Clears the mall-ad time and id through their setters so both memory and the store change,
     * and writes IS_HIDE_PARTNER_ADV directly because it has no property; every other key keeps
     * its value.
     */
    fun resetForLogin(){
        last_load_mall_adv_time = 0L
        last_load_mall_adv_id = ""
        spUtils.put(IS_HIDE_PARTNER_ADV,false)
    }
    /**
     * 首页显示提示框
     */
    val MAIN_LAYER_SHOWED = "main_layer_showed"
    /**
     * The three layer flags default to false, so on a fresh install each prompt counts as not yet
     * shown until its flag is set.
     */
    var main_layer_showed :Boolean = spUtils.getBoolean(MAIN_LAYER_SHOWED,false)
        set(value) {
            field = value
            spUtils.put(MAIN_LAYER_SHOWED,value)
        }

    /**
     * 首页发帖显示提示框
     */
    val POST_LAYER_SHOWED = "post_layer_showed"
    var post_layer_showed :Boolean = spUtils.getBoolean(POST_LAYER_SHOWED,false)
        set(value) {
            field = value
            spUtils.put(POST_LAYER_SHOWED,value)
        }

    /**
     * 发现页显示提示框
     */
    val FIND_LAYER_SHOWED = "find_layer_showed"
    var find_layer_showed :Boolean = spUtils.getBoolean(FIND_LAYER_SHOWED,false)
        set(value) {
            field = value
            spUtils.put(FIND_LAYER_SHOWED,value)
        }
    val IS_PAY = "IS_PAY"
    /**
     * is_pay_vip and is_pay_vip_time are stored under separate keys; setting one leaves the other
     * unchanged.
     */
    var is_pay_vip :Boolean = spUtils.getBoolean(IS_PAY,false)
        set(value) {
            field = value
            spUtils.put(IS_PAY,value)
        }  

    val IS_PAY_TIME = "IS_PAY_TIME"
    var is_pay_vip_time :Long = spUtils.getLong(IS_PAY_TIME,0)
        set(value) {
            field = value
            spUtils.put(IS_PAY_TIME,value)
        }
}
