/*
 * Maps a home-screen banner's MODETYPE code to a screen and launches it. clickBanner picks the
 * target by code, sometimes adding extras from the bean or choosing by the current user's role. It
 * then hands the Intent or class to one of the two openActivity overloads, which both forward to
 * EasyActivityResult.startActivity with the caller object, the Intent, an optional result callback
 * and an optional options Bundle. The Context c is used only to build Intents, while context is
 * passed through as the launcher. Codes with no branch, and role values outside 1 to 4, launch
 * nothing.
 */
package com.gz.goodneighbor.utils.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAffirmDialog
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesHomeActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnUrlActivity
import com.gz.goodneighbor.mvp_v.home.customer.CustomerDynamicActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.ma.DOMAActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQHomeActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsTypeActivity
import com.gz.goodneighbor.mvp_v.home.poster.PostSignActivity
import com.gz.goodneighbor.mvp_v.home.robot.RobotListActivity
import com.gz.goodneighbor.mvp_v.home.task.TaskActivity
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampActivityActivity
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialActivity
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialInviteActivity
import com.gz.goodneighbor.mvp_v.mall.ticketget.TicketGetActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherHomeActivity
import com.gz.goodneighbor.mvp_v.mine.integral.PartnerWithdrawActivity
import com.gz.goodneighbor.mvp_v.mine.livecode.LiveCodeListActivity
import com.gz.goodneighbor.mvp_v.mine.partner.MyPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.partner.PartnerPosterSelectActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.MyPartnersPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.vip.VipInfoActivity
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.obtenia.easyandroid.easy.EasyActivityResult

object IndexHelper {

    /**
     * Each branch opens a screen, shows a dialog, or does nothing, and nothing is returned, so
     * callers cannot tell whether a code was handled. MODETYPE is compared as an exact string, so
     * "100200" matches but "100200 " or a null code falls to the empty else branch.
     */
    fun clickBanner(bean: IndexBean, context: Any, c: Context, manager: FragmentManager? = null) {
        when (bean.MODETYPE) {
            "100200" -> {
                openActivity(NewsTypeActivity::class.java, context, c)
            }
            "100300" -> {
                openActivity(ClassesHomeActivity::class.java, context, c)
            }
            "100400" -> {//红娘信息墙
                openActivity(DailyOperationMomentActivity::class.java, context, c)
            }
            "100500" -> {
                // A missing CONTENTID becomes an empty string, so ColumnUrlActivity always
                // receives a non-null content_id extra.
                val s = bean.CONTENTID ?: ""
                val intent = Intent(c, ColumnUrlActivity::class.java)
                intent.putExtra("content_id", s)
                openActivity(intent, context)
            }
            "100600" -> {
                openActivity(ColumnActivity::class.java, context, c)
            }
            "100700" -> {
                openActivity(TaskActivity::class.java, context, c)
            }
            "100800" -> {//匹配中心
                // Code 100800 opens no screen: it only shows an informational dialog whose single
                // button is given no listener.
                MyDialog(c)
                    .setTitle("温馨提示")
                    .setMessage("该功能是中国好邻居平台的“红娘获客模式”体系内容，以团队合作为主，如需了解，欢迎联系客服")
                    .setPositiveButton("确定", null)
                    .show()
            }
            "100900" -> {//我的伙伴
                // A missing user record counts as role 0, which matches neither branch, so nothing
                // opens. Roles 1 and 2 get the partners'-partner center, and roles 3 and 4 get the
                // partner center.
                val role = MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0
                if (role == 1 || role == 2) {
                    openActivity(MyPartnersPartnerCenterActivity::class.java, context, c)
                } else if (role == 3 || role == 4) {
                    openActivity(MyPartnerCenterActivity::class.java, context, c)
                }
            }
            "101000" -> {
                // Handled exactly like code 100500.
                val s = bean.CONTENTID ?: ""
                val intent = Intent(c, ColumnUrlActivity::class.java)
                intent.putExtra("content_id", s)
                openActivity(intent, context)
            }
            "101100" -> {
                openActivity(PostSignActivity::class.java, context, c)
            }
            "101200" -> {
                openActivity(PartnerWithdrawActivity::class.java, context, c)
            }
            "101300" -> {//邻居卡
                openActivity(VipInfoActivity::class.java, context, c)
            }
            "101400" -> {
                openActivity(LiveCodeListActivity::class.java, context, c)
            }
            "101500" -> {
                openActivity(DOQHomeActivity::class.java, context, c)
            }
            "101600" -> {
                // For 101600 CONTENTID is used as the page URL rather than as an id, and the
                // banner NAME becomes the title; the type extra is set to MyWebActivity.TYPE_URL
                // alongside the url extra.
                val intent = Intent(c, MyWebActivity::class.java)
                intent.putExtra("is_web_back", true)
                intent.putExtra("is_use_title", false)
                intent.putExtra("title", bean.NAME ?: "")
                intent.putExtra("type", MyWebActivity.TYPE_URL)
                intent.putExtra("url", bean.CONTENTID ?: "")
                openActivity(intent, context)
            }
            "101700" -> {//线下高端训练营
                openActivity(TrainingCampActivityActivity::class.java, context, c)
            }
            "101800" -> {//客户动态
                openActivity(CustomerDynamicActivity::class.java, context, c)
            }
            "101900" -> {//邻居卡
                // 101900 and 101300 lead to the same screen, as do 101800 and 102000 below.
                openActivity(VipInfoActivity::class.java, context, c)
            }
            "102000" -> {//客户动态
                openActivity(CustomerDynamicActivity::class.java, context, c)
            }
            "102100" -> {//日常运营
                openActivity(DOMAActivity::class.java, context, c)
            }
            "102200" -> {//券效果（券商城）
                openActivity(VoucherHomeActivity::class.java, context, c)
            }
            "102300" -> {//荷包券
                openActivity(TicketGetActivity::class.java, context, c)
            }
            "102400" -> {//推广（商家邀约）
                val intent = Intent(c, CommercialInviteActivity::class.java)
                // Here CONTENTID is passed under the url key, not under content_id.
                intent.putExtra("url", bean.CONTENTID ?: "")
                openActivity(intent, context)
            }
            "102500" -> {//商城
                openActivity(CommercialActivity::class.java, context, c)
            }
            "102600" -> {//海报
                openActivity(PartnerPosterSelectActivity::class.java, context, c)
            }
            "102700"-> {
                openActivity(RobotListActivity::class.java, context, c)

            }
            else -> {
            }
        }
    }

    /**
     * Builds an explicit Intent for clazz from c and starts it through EasyActivityResult. With
     * the default null callback no result is handled, and no options Bundle is passed.
     */
    fun openActivity(clazz: Class<*>, context: Any, c: Context, callback: ((Int?, Intent?) -> Unit)? = null) {
        val intent = Intent(c, clazz)
        EasyActivityResult.startActivity(context, intent, callback, null)
    }

    /**
     * Used when the caller must put extras on the Intent first. The options Bundle comes before
     * the callback in this overload, so a callback given positionally must be preceded by a Bundle
     * or null.
     */
    fun openActivity(intent: Intent, context: Any, optionBundle: Bundle? = null, callback: ((Int?, Intent?) -> Unit)? = null) {
        EasyActivityResult.startActivity(context, intent, callback, optionBundle)
    }

    private fun checkToMatchmaking(context: Any, c: Context, manager: FragmentManager?) {
        openActivity(MatchmakingActivity::class.java, context, c)
    }

    private fun showMatchmakingAffirmDialog(manager: FragmentManager) {
        MatchmakingAffirmDialog.newInstance(MatchmakingAffirmDialog.TYPE_MATCHMAKING_HOME).show(manager, "matchmaking")
    }
}
