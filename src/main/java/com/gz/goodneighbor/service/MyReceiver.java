/*
 * Handles JPush broadcasts by their action string. Most actions are only logged, and printBundle
 * renders every extra into one log line. When the user opens a notification, the receiver marks
 * the message list for reload and starts MessageTypeListActivity if the stored login bean says the
 * user is logged in; otherwise it toasts and starts LoginActivity, passing the push extras along
 * either way. processCustomMessage re-broadcasts a custom message, with its JSON extras when they
 * are non-empty, but only while WodeXiaoxiActivity is in the foreground.
 */
package com.gz.goodneighbor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.gz.goodneighbor.bean.LoginBean;
import com.gz.goodneighbor.mvp_v.login.LoginActivity;
import com.gz.goodneighbor.mvp_v.mine.message.MessageTypeListActivity;
import com.gz.goodneighbor.mvp_v.mine.wodexiaoxi.WodeXiaoxiActivity;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.JPushUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.SpUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras bundle is read once here, used for the log line and then by whichever action
        // branch matches.
        Bundle bundle = intent.getExtras();
        LogUtil.i(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtil.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtil.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.i(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtil.i(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // The reload flag is set before the target screen is chosen, so it is raised whether
            // the user ends up on the login screen or the message list.
            ConstantsUtil.NeedLoadWodeXiaoxi = true;
            LogUtil.i(TAG, "[MyReceiver] 用户点击打开了通知");
            Intent i=null;
            // Three cases: with no stored login bean the user goes to login; with a bean whose
            // getLogged is false the user also goes to login; with getLogged true the user goes to
            // the message type list.
            if(SpUtil.get("login",LoginBean.class)==null){
                MToastUtils.showToast("请登陆后再查看消息！");
                i = new Intent(context, LoginActivity.class);
            }else {
                if(SpUtil.get("login",LoginBean.class).getLogged()){
                    i = new Intent(context, MessageTypeListActivity.class);
                }else {
                    MToastUtils.showToast("请登陆后再查看消息！");
                    i = new Intent(context, LoginActivity.class);
                }
            }
            // The push extras are copied onto the launch intent so the destination screen can read
            // the notification payload.
            i.putExtras(bundle);
            // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP
            // removes any activities stacked above an existing instance of the target.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtil.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // If the extra is missing, the connection state defaults to false.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the type it is stored as: NOTIFICATION_ID as an int,
        // CONNECTION_CHANGE as a boolean, EXTRA parsed as JSON and expanded, and every other key
        // as a string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA string is skipped with its own log line, so it adds
                // nothing to the result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON key becomes its own entry. For example, an EXTRA of
                    // {"a":"1","b":"2"} appends one entry for "a - 1" and another for "b - 2".
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed EXTRA JSON is logged, and the loop carries on with the remaining
                    // bundle keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // Entries are joined with no separator other than each entry's own prefix.
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        // When the message screen is not in the foreground, nothing is broadcast at all.
        if (WodeXiaoxiActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
            msgIntent.putExtra("JPushInterface.EXTRA_MESSAGE", message);
            // Extras are attached only if they are non-empty and parse to a JSON object with at
            // least one key. A parse failure drops the extras but the message is still broadcast.
            if (!JPushUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            context.sendBroadcast(msgIntent);
        }
    }
}
