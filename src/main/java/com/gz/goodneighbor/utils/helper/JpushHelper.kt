/*
 * Turns a tapped push notification's Bundle into a screen to open. skip parses the JSON stored
 * under the JPush extra key into moduleCode, msgId and content. It then chooses the login screen
 * when no one is logged in, or otherwise asks loggedInIntent for a screen by moduleCode. skip
 * starts nothing when loggedInIntent returns null, when the extras cannot be parsed, or when
 * module 950 fails its level check. The chosen Intent is started from the given context, with a
 * new-task flag when that context is not an Activity.
 */
package com.gz.goodneighbor.utils.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingDetailActivity
import com.gz.goodneighbor.mvp_v.app.DialogActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.find.integralRecord.IntegralRecordActivity
import com.gz.goodneighbor.mvp_v.find.order.OrderRecordActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnDetailActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.order.MyOrderActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherHomeActivity
import com.gz.goodneighbor.mvp_v.mine.card.CardHomeActivity
import com.gz.goodneighbor.mvp_v.mine.community.CommunityHomeActivity
import com.gz.goodneighbor.mvp_v.mine.community.CommunityRequestStateActivity
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionActivity
import com.gz.goodneighbor.mvp_v.mine.message.MessageTypeListActivity
import com.gz.goodneighbor.mvp_v.mine.partner.MyPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.MyPartnersPartnerCenterActivity

import org.json.JSONObject

object JpushHelper {

    fun skip(context: Context, bundle: Bundle) {
        // Reads the custom JSON the JPush SDK delivers with the notification; anything JSONObject
        // cannot parse is caught below and ends the method.
        val extraJson = bundle.getString("cn.jpush.android.EXTRA")
        val moduleCode: String?
        val msgId: String?
        val content: String?
        try {
            val jso = JSONObject(extraJson)
            // optString yields an empty string for a missing key, so these are never null after
            // parsing. An empty moduleCode reaches the else branch of loggedInIntent and opens the
            // message list.
            moduleCode = jso.optString("moduleCode")
            msgId = jso.optString("msgId")
            content = jso.optString("content")
        } catch (e: Exception) {
            Log.w("JpushHelper", "Unexpected: extras is not a valid json", e)
            return
        }

        // Logged-out users always go to login, whatever the module code. CLEAR_TOP makes an
        // existing LoginActivity in the task come forward by finishing the activities above it.
        val intent = if (!SpConstants.isLogin()) {
            Intent(context, LoginActivity::class.java)
                    .apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
        } else {
            when (moduleCode) {
                // 等级不够时不跳转
                "950" -> {
                    // This gate runs only for module 950 and only before loggedInIntent, so a
                    // failing check exits before any community routing is evaluated.
                    if (!LevelHelper("社区专员", 3).isAccordLevel(false, null)) {
                        return
                    }
                }
            }
            loggedInIntent(context, bundle, moduleCode, msgId, content)
        }

        if (intent == null) {
            return
        }
        // Starting an Activity from a non-Activity Context, such as a receiver, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context is Activity) {
            context.startActivity(intent)
        } else {
            // This assignment replaces every earlier flag, so on this path the login Intent no
            // longer carries CLEAR_TOP.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Called only once a user is logged in. Returns an Intent for moduleCode, with msgId or
     * content as its extra. Returns null when the user's role or community bind status has no
     * matching screen. Any unlisted code, including an empty one, opens the message type list.
     */
    private fun loggedInIntent(context: Context, bundle: Bundle, moduleCode: String?, msgId: String?, content: String?): Intent? {
        when (moduleCode) {
            "01" -> {
                return Intent(context, MyWebActivity::class.java)
                        .apply {
                            // For code 01 the content field carries the URL to load, not msgId.
                            putExtra("url", content)
                        }
            }
            "20" -> {
                return Intent(context, NewsDetailsActivity::class.java)
                        .apply {
                            putExtra("informationId", msgId)
                        }
            }
            "40" -> {
                return Intent(context, MyMainActivity::class.java).apply {
                    putExtra("current_fragment", "find")
                }
            }
            "42" -> {
                return Intent(context, ColumnDetailActivity::class.java).apply {
                    putExtra("content_id", msgId)
                }
            }
            "50" -> {
                return Intent(context, GoodDetailsActivity::class.java)
                        .apply {
                            putExtra("good_id", msgId)
                        }
            }
            "52" -> {
                // Codes 52 and 70 open the same record screen.
                return Intent(context, IntegralRecordActivity::class.java)
            }
            "54" -> {
                return Intent(context, CardHomeActivity::class.java)
            }
            "55" -> {
                return Intent(context, IntegralConversionActivity::class.java)
            }
            "58" -> {
                return Intent(context, VoucherHomeActivity::class.java)
            }
            "70" -> {
                return Intent(context, IntegralRecordActivity::class.java)
            }
            "90" -> {
                // Uses the same role split as IndexHelper's banner handler: 1 or 2, 3 or 4,
                // otherwise no screen, including when user info is missing.
                val role = MyApplication.getApp().getUserInfo()?.ROLELLEVEL ?: 0
                if (role == 1 || role == 2) {
                    return Intent(context, MyPartnersPartnerCenterActivity::class.java)
                } else if (role == 3 || role == 4) {
                    return Intent(context, MyPartnerCenterActivity::class.java)
                } else {
                    return null;
                }
            }
            "100" -> {
                return Intent(context, MyOrderActivity::class.java)
            }
            "501" -> {
                return Intent(context, OrderRecordActivity::class.java)
            }
            "9999" -> {
                return Intent(context, DialogActivity::class.java).apply {
                    // The dialog shows the notification's alert text from the JPush bundle, not
                    // anything from the extras JSON.
                    putExtra("message", bundle.getString("cn.jpush.android.ALERT"))
                }
            }
            "802" -> {
                return Intent(context, MatchmakingDetailActivity::class.java)
                        .apply {
                            putExtra("open_id", msgId)
                        }
            }
            "950" -> {
                // A null user or null BINDSTATUS matches no listed value, falls to else and
                // returns null.
                when (MyApplication.getApp().getUserInfo()?.BINDSTATUS) {
                    // 未申请
                    "-1" -> {
                        return Intent(context, MyWebActivity::class.java).apply {
                            putExtra("title", "社区专员介绍")
                            putExtra("type", MyWebActivity.TYPE_URL)
                            // The intro page address comes from Constants.COMMUNITY_INTRODUCE, not
                            // from the push payload.
                            putExtra("url", Constants.COMMUNITY_INTRODUCE)
                        }
                    }
                    // 申请中
                    "0" -> {
                        return Intent(context, CommunityRequestStateActivity::class.java)
                    }
                    // 彻底拒绝，重新发起申请
                    "20" -> {
                        return Intent(context, CommunityRequestStateActivity::class.java)
                    }
                    // 申请成功 已进群
                    "10", "30" -> {
                        return Intent(context, CommunityHomeActivity::class.java)
                    }
                    else -> {
                        return null
                    }
                }
            }
            else -> {
                return Intent(context, MessageTypeListActivity::class.java)
            }
        }
    }
}
