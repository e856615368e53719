/*
 * Gates app modules by the current user's role level and sends users who fall short to the VIP
 * introduction screen. Each helper instance holds one module's required level and code.
 * isAccordLevel compares that required level with the role read from the application's user info,
 * using the companion checks. When the check fails, it can launch VipIntroduceActivity with the
 * module code. The companion also holds the per-module required levels and code strings that
 * callers pass into the constructor.
 */
package com.gz.goodneighbor.utils.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_v.app.vip.VipIntroduceActivity

/**
 * 校验权限的辅助类
 */
class VipLevelHelper(
        /**
         * 要显示的名称
         */
        var moduleName: String,
        /**
         * 要显示操作的类别
         */
        var operation: String,
        /**
         * 显示的所需的权限:
         *    VIP_HIGN_LEVEL : vip权限
         *    VIP_LOW_LEVEL：司令权限
         */
        var moduleLevel: Int,
        /**
         * 对应的模块code号
         */
        var moduleCode: String) {

    /**
     * In these levels 4 is the higher tier. A module set to 5 accepts users at level 4 or 5, while
     * a module set to 4 accepts only level 4.
     */
    companion object {
        //司令权限
        val VIP_LOW_LEVEL: Int = 5
        //vip权限
        val VIP_HIGN_LEVEL: Int = 4

        //配置 使用时要求的权限
        val MODULE_LEVEL_CLASSES = VIP_LOW_LEVEL
        val MODULE_LEVEL_NEWS_CHANGEINFO = VIP_LOW_LEVEL
        val MODULE_LEVEL_CUSTOMER_CONTENT = VIP_LOW_LEVEL
        val MODULE_LEVEL_COLUMN = VIP_LOW_LEVEL
        val MODULE_LEVEL_DOM = VIP_LOW_LEVEL
        val MODULE_LEVEL_POSTER_VIP_STYLE = VIP_LOW_LEVEL

        /**
         * These modules need the user's role to be exactly 4, so a role-5 user fails them.
         */
        val MODULE_LEVEL_DOQ = VIP_HIGN_LEVEL
        val MODULE_LEVEL_DOMA = VIP_HIGN_LEVEL
        val MODULE_LEVEL_DOMT = VIP_HIGN_LEVEL
        val MODULE_LEVEL_ROBOT = VIP_HIGN_LEVEL
        val MODULE_LEVEL_LIVE_CODE = VIP_HIGN_LEVEL
        val MODULE_LEVEL_COMMERCIAL = VIP_HIGN_LEVEL
        val MODULE_LEVEL_COMMERCIAL_ENTER = VIP_HIGN_LEVEL
        val MODULE_LEVEL_MATCHMAKING_INVITE = VIP_HIGN_LEVEL
        val MODULE_LEVEL_MATCHMAKING_INVITE_JOIN = VIP_HIGN_LEVEL
        val MODULE_LEVEL_MATCHMAKING_CLIENT = VIP_HIGN_LEVEL
        val MODULE_LEVEL_ACTIVITY_SHARE = VIP_HIGN_LEVEL
        val MODULE_LEVEL_ACTIVITY_SCHEME_SHARE = VIP_HIGN_LEVEL


        //模块 code
        val CODE_NEWS_CHANGE_INFO = "100201"
        val CODE_CLIENT = "102801"
        val CODE_CUSTOMER_MY_SHARE = "102802"
        val CODE_DOQ = "101500"
        val CODE_DOMA = "102100"
        val CODE_ROBOT = "102700"
        val CODE_LIVE_CODE = "101400"
        val CODE_COMMERCIAL_INVITE = "102400"
        val CODE_COMMERCIAL = "102500"
        val CODE_MATCHMAKING_INVITE_JOIN = "100801"
        val CODE_MATCHMAKING_INVITE_REGISTER = "100802"
        val CODE_MATCHMAKING_CLIENT = "100803"
        val CODE_MATCHMAKING_CLIENT_REMARK = "100804"
        val CODE_COLUMN = "100600"
        val CODE_DOMT = "102000"
        val CODE_CLASSES = "100301"
        val CODE_ACTIVITY_SHARE = "102901"
        val CODE_ACTIVITY_JOIN_CLIENT = "102902"
        val CODE_POSTER_VIP_STYLE = "101101"


        /**
         * 当前用户是否司令权限
         */
        fun isLowVIP(): Boolean {
            // Elvis binds tighter than ==, so this reads (ROLELLEVEL ?: 0) == 5. With no user info
            // the level becomes 0 and the result is false.
            return MyApplication.getApp().getUserInfo()?.ROLELLEVEL ?: 0 == VIP_LOW_LEVEL
        }

        /**
         * 当前用户是否vip权限
         */
        fun isHignVIP(): Boolean {
            return MyApplication.getApp().getUserInfo()?.ROLELLEVEL ?: 0 == VIP_HIGN_LEVEL
        }

        /**
         * 当前用户是否司令或vip权限
         */
        fun isVIP(): Boolean {
            return isLowVIP() || isHignVIP()
        }

    }

    /**
     * 判断当前用户 是否符合 应用的权限等级
     * @param isAutoShowDialog 是否自动打开提示页 ，　不传或者传false 不打开，传true 则打开.要求activity不为null
     * @return true 符合，可以做某些具体操作
     */
    fun isAccordLevel(isAutoShowDialog: Boolean = false, activity: Activity? = null): Boolean {
        // Examples: moduleLevel 5 with role 4 gives true through isVIP, and moduleLevel 4 with
        // role 5 gives false. Any moduleLevel other than 4 or 5 always fails.
        val accord = when (moduleLevel) {
            VIP_LOW_LEVEL -> isVIP()
            VIP_HIGN_LEVEL -> isHignVIP()
            else -> false
        }
        if (accord) {
            return true
        }
        // The intro page opens only when the flag is set and an activity is given. Otherwise the
        // method just returns false without any prompt.
        if (isAutoShowDialog && activity != null) {
            show(activity)
        }
        return false
    }

    /**
     * 快捷打开 vip 介绍页
     */
    fun show(activity: Activity) {
        // Passes moduleCode under the "code" extra so the intro screen receives the module that
        // triggered it.
        activity.startActivity(Intent(activity, VipIntroduceActivity::class.java).apply { putExtra("code", moduleCode) })
    }

    /**
     * 快捷打开 vip 介绍页
     */
    fun show(context: Context, fragment: Fragment) {
        // Starts through the fragment, with the context used only to build the explicit Intent. It
        // sends the same "code" extra as the Activity overload.
        fragment.startActivity(Intent(context, VipIntroduceActivity::class.java).apply { putExtra("code", moduleCode) })
    }

}
