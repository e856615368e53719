/*
 * Turns a tapped banner into navigation. clickBanner ignores banners whose STATUS is not 50, then
 * switches on MODULETYPE. For each type it either builds an Intent carrying banner fields as
 * extras or hands off to one of the to... helpers. Each screen start goes through
 * activity?.startActivity, so a null activity opens nothing, although the Intent is still built.
 * The partner and community helpers read the current user from MyApplication, and the role level
 * or bind status picks which screen opens. Module types with no matching branch end without any
 * action.
 */
package com.gz.goodneighbor.utils.helper

import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAffirmDialog
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.home.NewsActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesHomeActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnDetailActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnGroupActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnUrlActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.DailyOperationTaskActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.ma.DOMAActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQHomeActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.home.poster.PosterDetailActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodsListActivity
import com.gz.goodneighbor.mvp_v.mall.ticketget.TicketGetActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailShopActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherHomeActivity
import com.gz.goodneighbor.mvp_v.mine.community.CommunityHomeActivity
import com.gz.goodneighbor.mvp_v.mine.community.CommunityRequestStateActivity
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionActivity
import com.gz.goodneighbor.mvp_v.mine.partner.MyPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.MyPartnersPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.GerenZiliaoActivity

object BannerHelper {

    fun clickBanner(banner: BannerBean, activity: AppCompatActivity?) {
        // Any status other than 50 returns before the switch, so tapping such a banner does
        // nothing.
        if (banner.STATUS != 50) {
            return
        }

        // Null string fields are passed to the helpers as "", and an unmatched type, like "image",
        // leaves the tap with no effect.
        when (banner.MODULETYPE) {
            "vouchers" -> {
                //抵用券
                val intent = Intent(activity, VoucherHomeActivity::class.java)
                activity?.startActivity(intent)
            }
            "column" -> {
                // 专栏
                toColumnDetails(
                    banner.COLUMNS ?: "",
                    banner.COLUMNSTATUS ?: "", activity
                )
            }
            "coupon" -> {
                // 优惠券
                val intent = Intent(activity, TicketGetActivity::class.java)
                activity?.startActivity(intent)
            }
            "articles" -> {// 资讯列表
                // INFORMATIONTYPE is used as the list id here and under "posters"; only the
                // select_type set by each helper differs.
                toArticlesActivity(banner.INFORMATIONTYPE ?: "", activity)
            }
            "poster" -> {//海报
                toPostActivity(banner.POSTER ?: "", activity)
            }
            "partner" -> {// 合伙人
                toPartnerActivity(activity)
            }
            "wxtool" -> {
                // 每日 运营 - 定时发送
                val intent = Intent(activity, DailyOperationMomentActivity::class.java)
                activity?.startActivity(intent)
            }
            "wxtoolTask" -> {
                // 每日 运营 - 任务列表
                val intent = Intent(activity, DailyOperationTaskActivity::class.java)
                activity?.startActivity(intent)
            }
            "article" -> {
                // 文章详情
                toArticleDetails(banner.ARTICLE ?: "", activity)
            }
            "posters" -> {//海报列表
                toPostsActivity(banner.INFORMATIONTYPE ?: "", activity)
            }
            "userinfo" -> {//完善个人信息
                toUserData(activity)
            }
            "integralVerify" -> {//积分兑换
                toIntegralConversion(activity)
            }
            "url" -> {//网页
                val intent = Intent(activity, MyWebActivity::class.java)
                // The title falls back to "web" when ADVNAME is null, while ADVURL is passed as it
                // is and may be null.
                intent.putExtra("title", banner.ADVNAME?:"web")
                intent.putExtra("type", MyWebActivity.TYPE_URL)
                intent.putExtra("url", banner.ADVURL)
                activity?.startActivity(intent)
            }
            "bind" -> {// 申请 社区专员
                toCommunity(activity)
            }
            "miai" -> {// 相亲
                toMatchmatchmaking(activity)
            }
            "wxqa" -> {// 问答
                val intent = Intent(activity, DOQHomeActivity::class.java)
                activity?.startActivity(intent)
            }
            "goods" -> {
                // 商品 详情
                val intent = Intent(activity, GoodDetailsActivity::class.java)
                // GOODSID has no default, so the extra may carry null.
                intent.putExtra("good_id", banner.GOODSID)
                activity?.startActivity(intent)
            }
            "image" -> {// 无点击事件
            }
            "voucher" -> {
                val intent = Intent(activity, VoucherDetailShopActivity::class.java)
                intent.putExtra("shop_id", banner.SHOPID)
                // GOODSID serves as the voucher id on this screen, next to SHOPID as the shop id.
                intent.putExtra("voucher_id", banner.GOODSID)
                intent.putExtra("shop_title", banner.SHOPNAME)
                activity?.startActivity(intent)
            }
            "quntask" -> {
                // 每日运营 - 任务列表 吧内任务列表
                val intent = Intent(activity, DOMAActivity::class.java)
                activity?.startActivity(intent)
            }
            "columns" -> {
                // 专栏列表
                toColumnList(banner.COLUMNS ?: "", banner.COLUMNNAME ?: "", activity)
            }
            "goodsType" -> {
                // 商品分类列表
                val intent = Intent(activity, GoodsListActivity::class.java)
                // "title" is written here and then overwritten by the level branches below. For
                // example, MENULEVEL 2 with MENUPARENTNAME "A" ends with title "A" and type
                // TYPE_SMALL_MENU. Any level other than 1 or 2 keeps MENUNAME as the title and
                // sets no "type" extra.
                intent.putExtra("type_title", banner.MENUNAME)
                intent.putExtra("title", banner.MENUNAME ?: "")
                intent.putExtra("leave", banner.MENULEVEL)
                intent.putExtra("menu_id", banner.GOODSMENUID ?: "")
                if (banner.MENULEVEL == 1) {
                    // 二级分类跳转页
                    intent.putExtra("title", banner.MENUNAME ?: "")
                    intent.putExtra("type", GoodsListActivity.TYPE_BIG_MENU)
                } else if (banner.MENULEVEL == 2) {
                    // 一级分类跳转页
                    intent.putExtra("title", banner.MENUPARENTNAME ?: "")
                    intent.putExtra("type", GoodsListActivity.TYPE_SMALL_MENU)
                }
                activity?.startActivity(intent)
            }
            "appcourse"->{
                // 课堂列表
                val intent = Intent(activity, ClassesHomeActivity::class.java)
                activity?.startActivity(intent)
            }
        }
    }

    /**
     * Opens the personal info screen with no extras.
     */
    fun toUserData(activity: AppCompatActivity?) {
        val intent = Intent(activity, GerenZiliaoActivity::class.java)
        activity?.startActivity(intent)
    }
    fun toPartnerActivity(activity: AppCompatActivity?){
        // With no user, the level defaults to 0. Levels 1 and 2 open one partner screen, 3 and 4
        // open the other, and every other value, 0 included, opens nothing.
        val userInfo = MyApplication.getApp().userInfo
        val rolellevel = userInfo?.ROLELLEVEL ?: 0
        if (rolellevel == 1 || rolellevel == 2) {
            // 合伙人中心
            val intent =
                Intent(activity, MyPartnersPartnerCenterActivity::class.java)
            activity?.startActivity(intent)
        } else if (rolellevel == 3 || rolellevel == 4) {
            // 申请 合伙人中心
            val intent = Intent(activity, MyPartnerCenterActivity::class.java)
            activity?.startActivity(intent)
        }
    }
    private fun toMatchmatchmaking(
        activity: AppCompatActivity?
    ) {
        // The Intent is built and started only when the activity is not null.
        activity?.startActivity(Intent(activity, MatchmakingActivity::class.java))
    }

    fun toCommunity(
        activity: AppCompatActivity?
    ) {

        // Returns early when the LevelHelper check built from "社区专员" and 3 reports false. The
        // bind-status switch below runs only after the check passes.
        if (!LevelHelper("社区专员", 3).isAccordLevel(
                true,
                activity
            )
        ) {
            return
        }
        val user = MyApplication.getApp().userInfo
        // A null user or an unlisted status opens nothing. "0" and "20" share the state screen,
        // while "10" and "30" share the community home.
        when (user?.BINDSTATUS) {
            // -1  未绑定
            "-1" -> toRequestCommunityActivity(activity)
            // 0 申请中
            "0" -> toRequestCommunityStateActivity(activity)
            "10" -> toRequestCommunitySuccessActivity(activity)
            // 审核中
            "20" -> toRequestCommunityStateActivity(activity)
            "30" -> toRequestCommunitySuccessActivity(activity)
        }
    }

    fun toRequestCommunityActivity(activity: AppCompatActivity?) {// 社区专员介绍
        // Shows the intro page in the web screen, loading Constants.COMMUNITY_INTRODUCE in URL
        // mode.
        val intent = Intent(activity, MyWebActivity::class.java)
        intent.putExtra("title", "社区专员介绍")
        intent.putExtra("type", MyWebActivity.TYPE_URL)
        intent.putExtra("url", Constants.COMMUNITY_INTRODUCE)
        activity?.startActivity(intent)
    }

    /**
     * 社区专员申请状态结果回显页面
     */
    fun toRequestCommunityStateActivity(activity: AppCompatActivity?) {
        val intent = Intent(activity, CommunityRequestStateActivity::class.java)
        activity?.startActivity(intent)
    }

    // 跳转 社区专员功能 主页
    fun toRequestCommunitySuccessActivity(activity: AppCompatActivity?) {
        val intent = Intent(activity, CommunityHomeActivity::class.java)
        activity?.startActivity(intent)
    }


    fun showMatchmakingAffirmDialog(activity: AppCompatActivity?) {
        val dialog =
            MatchmakingAffirmDialog.newInstance(MatchmakingAffirmDialog.TYPE_MATCHMAKING_HOME)
        // The result of newInstance is asserted non-null. The fragment manager is read through
        // activity?, so it is null when activity is.
        dialog!!.show(activity?.supportFragmentManager, "matchmaking")
    }

    /**
     * 文章详情页
     */
    fun toArticleDetails(id: String, activity: AppCompatActivity?) {
        val intent = Intent(activity, NewsDetailsActivity::class.java)
        // The article id is passed under the key "informationId".
        intent.putExtra("informationId", id)
        activity?.startActivity(intent)
    }

    /**
     * 海报详情页
     */
    fun toPostActivity(id: String, activity: AppCompatActivity?) {
        val intent = Intent(activity, PosterDetailActivity::class.java)
        // The poster id is passed under the plain key "id".
        intent.putExtra("id", id)
        activity?.startActivity(intent)
    }

    /**
     * 跳转到海报列表
     */
    fun toPostsActivity(id: String, activity: AppCompatActivity?) {
        val intent = Intent(activity, NewsActivity::class.java)
        // select_type "10" here and "40" in toArticlesActivity are the only difference between the
        // two NewsActivity launches.
        intent.putExtra("select_type", "10")
        intent.putExtra("select_id", id)
        activity?.startActivity(intent)
    }

    /**
     * 跳转到文章列表
     */
    fun toArticlesActivity(id: String, activity: AppCompatActivity?) {
        val intent = Intent(activity, NewsActivity::class.java)
        intent.putExtra("select_type", "40")
        intent.putExtra("select_id", id)
        activity?.startActivity(intent)
    }

    /**
     * 跳转到专栏 详情
     */
    fun toColumnDetails(id: String, type: String, activity: AppCompatActivity?) {
        // "0" and any value other than "1", "" included, open ColumnDetailActivity. Only "1" opens
        // ColumnUrlActivity, and every branch passes the id as content_id.
        when (type) {
            // 专栏详情
            "0" -> {
                val intent = Intent(activity, ColumnDetailActivity::class.java)
                intent.putExtra("content_id", id)
                activity?.startActivity(intent)
            }
            // 专栏URL
            "1" -> {
                val intent = Intent(activity, ColumnUrlActivity::class.java)
                intent.putExtra("content_id", id)
                activity?.startActivity(intent)
            }
            else -> {
                val intent = Intent(activity, ColumnDetailActivity::class.java)
                intent.putExtra("content_id", id)
                activity?.startActivity(intent)
            }
        }
    }

    /**
     * 专栏群
     */
    fun toColumnList(id: String, title: String, activity: AppCompatActivity?) {
        val intent = Intent(activity, ColumnGroupActivity::class.java)
        // Both values come from clickBanner with null already turned into "".
        intent.putExtra("column_id", id)
        intent.putExtra("column_title", title)
        activity?.startActivity(intent)
    }

    /**
     * 积分兑换
     */
    fun toIntegralConversion(activity: AppCompatActivity?) {
        // Opens the points exchange screen with no extras.
        val intent = Intent(activity, IntegralConversionActivity::class.java)
        activity?.startActivity(intent)
    }
}
