/*
 * Shows a task's HTML text, received in launch extras, in a web view and lets the user share that
 * text to a WeChat chat or to WeChat Moments. Setup is deferred past onCreate, then initData reads
 * the extras, puts the user's name into the text and loads it. Each share-button tap goes through
 * share, which first records the share through AppPresneter and then sends plain text through
 * ShareSDK. Server replies arrive in onSuccess keyed by request code. A successful reply to code
 * 21 posts the task's completion status as code 22, and a successful reply to code 22 shows a
 * toast.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.network.helper.AppPresneter;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.widget.StarRatingView;
import com.gz.goodneighbor.widget.XListView.XListView;
import com.gz.goodneighbor.widget.webview2.MyWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Wenzictivity extends BaseActivity implements View.OnClickListener {


    private XListView xListView;
    private int pageNumber = 1;
    private View commentMore, header, completeFooter, footer, completeFooterMore, openTimeLL;
    private String tId;
    private ImageView headerIv, typeIv;
    private TextView tvComment;
    private EditText et;
    private AlertDialog alertComment;
    private TextView alertCommentTv;
    private LinearLayout rl;
    /**
     * Task HTML with "[name]" replaced by the user's name; it is both shown in the web view and,
     * lightly converted, used as the shared text.
     */
    private String task_detail;
    private String complete;
    private String newId = "";
    private String shareTitle;
    private String sharePic;
    private String shareDetail;
    private String shareUrl;
    private String taskTitle;
    private ImageView back;
    private String taskId;
    private int score;
    private StarRatingView starRatingView;
    private View layoutComment;
    private boolean isOne = false;
    private LinearLayout two_det_rl;

    private LinearLayout h5_ll_share;
    private LinearLayout h5_ll_share_wechat_share;
    private LinearLayout h5_ll_share_friend_share;
    private MyWebView shareH5;
    /**
     * Sent as "utaskId" together with taskId when the task status is posted as complete.
     */
    private String uTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        // View.post runs once the decor view is attached, and the handler post queues setup once
        // more, so initView, registerListener and initData run after onCreate has returned and the
        // content view is in place.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        });
    }

    private Handler handler = new Handler();
    /**
     * Setup order matters: initView must find the views before initData loads content into
     * shareH5.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initView();
            registerListener();
            initData();
        }
    };

    @Override
    public void initView() {
        two_det_rl = (LinearLayout) findViewById(R.id.two_det_rl);
        // This screen hides the two_det_rl block of the shared activity_h5 layout and shows the
        // share bar in its place.
        two_det_rl.setVisibility(View.GONE);

        h5_ll_share = (LinearLayout) findViewById(R.id.h5_ll_share);
        h5_ll_share.setVisibility(View.VISIBLE);
        h5_ll_share_wechat_share = (LinearLayout) findViewById(R.id.h5_ll_share_wechat_share);
        h5_ll_share_friend_share = (LinearLayout) findViewById(R.id.h5_ll_share_friend_share);
        // Both share buttons route to onClick, which picks the platform by view id.
        h5_ll_share_wechat_share.setOnClickListener(this);
        h5_ll_share_friend_share.setOnClickListener(this);
        shareH5 = (MyWebView) findViewById(R.id.share_h5);
        shareH5.setVisibility(View.VISIBLE);

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {
        // The extra taskTitle is used both as the title-bar text and stored in taskTitle.
        TopTitleUtil.setTitleBar(Wenzictivity.this, true, getIntent().getStringExtra("taskTitle"), "");
        shareTitle = getIntent().getStringExtra("shareTitle");
        sharePic = getIntent().getStringExtra("sharePic");
        shareDetail = getIntent().getStringExtra("shareDetail");
        shareUrl = getIntent().getStringExtra("shareUrl");
        taskId = getIntent().getStringExtra("taskId");
        uTaskId = getIntent().getStringExtra("uTaskId");
        tId = getIntent().getStringExtra("tId");
        complete = getIntent().getStringExtra("complete");
        taskTitle = getIntent().getStringExtra("taskTitle");
        task_detail = getIntent().getStringExtra("task_detail");
        // The task_detail extra must be present, because replace is called on it directly. For
        // example, "Hello [name]" becomes "Hello Li" for a user named Li.
        task_detail = task_detail.replace("[name]", MyApplication.getApp().getUserInfo().getName());
        initWebView();
    }

    private void initWebView() {
        Log.d("task_detail----", " " + task_detail);
        // The HTML string is handed to the custom web view directly rather than loaded from a URL.
        shareH5.loadForHtml(task_detail);
    }


    /**
     * Web client that keeps every link inside the page from navigating, and that refuses pages
     * whose certificate fails.
     */
    class GameWebViewClient extends WebViewClient {
        @Override

        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override

        public void onPageFinished(WebView view, String url) {

        }

        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true tells the WebView the URL was handled, so it never loads it.
            return true;

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            handler.cancel(); // Reject pages with SSL certificate errors
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the two share buttons are registered to this listener; any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.h5_ll_share_wechat_share:
                share(Wechat.NAME);
                break;
            case R.id.h5_ll_share_friend_share:
                share(WechatMoments.NAME);
                break;
        }
    }

    /**
     * 定义一个去掉HTML的方法
     **/

    public static String StripHT(String strHtml) {
        // Removes every tag, opening or closing, such as "<p>" and "</p>". For example, "<p>a
        // b</p>&nbsp;c" becomes "a b&nbsp;c".
        String txtcontent = strHtml.replaceAll("</?[^>]+>", ""); //剔出<html>的标签
        txtcontent = txtcontent.replaceAll("&nbsp;", ""); //去除字符串中的空格
        // "\s*" already covers tabs and line breaks, and its empty matches remove nothing, so the
        // net effect is that all whitespace is dropped. Continuing the example, "a bc" becomes
        // "abc".
        txtcontent = txtcontent.replaceAll("\\s*|\t|\r|\n", "");//去除字符串中的空格,回车,换行符,制表符

        return txtcontent;

    }

    private void share(final String platformName) {
        // The share is recorded before ShareSDK is called, so a record is saved even when the user
        // later cancels or the share fails.
        shardChangeCounts(platformName);
        Platform.ShareParams sp = new Platform.ShareParams();

        // Only the exact "<br />" form becomes a newline, and other tags stay in the text. "a<br
        // />b&nbsp;c" is sent as "a\nb\tc".
        sp.setText(task_detail.replace("<br />", "\n").replace("&nbsp;", "\t"));
        // Text-only share type, so only the converted task text is sent.
        sp.setShareType(Platform.SHARE_TEXT);

        // ShareSDK looks the platform up by its registered name, Wechat.NAME or
        // WechatMoments.NAME, as passed from onClick.
        Platform wechat = ShareSDK.getPlatform(platformName);
        // Success does nothing here; errors and cancels are only logged with the action code.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                LogUtil.i("----朋友圈分享", "失败" + action);
                t.printStackTrace();
            }

            @Override
            public void onCancel(Platform plat, int action) {
                LogUtil.i("----朋友圈分享", "取消");
            }
        });
        wechat.share(sp);
    }


    private void shardChangeCounts(String platformName) {
        // Wechat.NAME maps to the WeChat share type, and any other name, which in practice is
        // Moments, maps to the Moments type.
        String shareType = platformName.equals(Wechat.NAME) ? Constants.INSTANCE.getSHARE_TYPE_WECHAT() : Constants.INSTANCE.getSHARE_TYPE_MOMENTS();
        // The record is typed as a task share with a text message, keyed by taskId rather than
        // uTaskId.
        sendSaveMessage(GoodPosterActivity.Companion.getTYPE_TASK(), taskId, shareType, Constants.INSTANCE.getMSG_TYPE_TEXT());
    }


    private void sendSaveMessage(final int type, final String id, String shareType, String msgType) {
        // The int type is turned into its decimal string, such as 3 becoming "3", before it is
        // passed on.
        AppPresneter.INSTANCE.saveShareRecord(id, type + "", shareType, msgType);
    }


    private void shardChangeStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("utaskId", uTaskId);
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // The status value "400" is what this request sends to mark the user's task as complete.
        map.put("status", "400");
        // Request code 22 ties the reply to the matching case in onSuccess.
        VolleyManager.sendVolleyPost(TAG, context, this, 22, "task/taskResult", map); //状态改成完成
    }


    @Override
    public void onSuccess(int what, JSONObject json) {
        // The what value is the request code given when the request was sent. Codes other than 21
        // and 22 are ignored.
        switch (what) {
            case 21:
                // A missing or JSON-null resultCode skips the case without any message. Only the
                // exact string "0" counts as success.
                if (!json.isNull("resultCode")) { //返回码
                    try {
                        String resultCode = json.getString("resultCode");
                        if ("0".equals(resultCode)) {
                            // A successful code-21 reply chains into the completion-status
                            // request, whose reply comes back as code 22.
                            shardChangeStatus();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 22:   //完成任务
                if (!json.isNull("resultCode")) { //返回码
                    try {
                        String resultCode = json.getString("resultCode");
                        if ("0".equals(resultCode)) {
                            showToast("完成任务");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }
}
