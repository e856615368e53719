/*
 * Shows one news article in a web view and lets the user share it to WeChat friends or Moments.
 * onCreate runs initView, then initData, which reads informationId from the intent and posts
 * request 62. requestSuccess turns the reply's "map" object into mData with Gson, and bindData
 * sets the title, the canuse flag and the page. Each share button checks canuse and, when it is
 * "0", calls share. share first posts a "message/send" record as request 143, then gives ShareSDK
 * the share fields of mData. The bottom text opens ChakanLiulanJiluActivity2 with the article's
 * id.
 */
package com.gz.goodneighbor.mvp_v.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.NewsInfoBean;
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.widget.webview2.MyWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleH5Activity extends BaseActivity implements View.OnClickListener  {
    private TextView tvToview;
    private LinearLayout line_wechat_share, line_friend_share;
    private MyWebView shareH5;
    /**
     * Starts as a bean from the no-arg constructor and is replaced only when request 62 returns a
     * non-null "map". Click handlers may therefore read its default fields before that happens.
     */
    private NewsInfoBean mData;
    /**
     * Read from the launching intent under "informationId" and sent as the lookup key of request
     * 62.
     */
    private String informationId;
    /**
     * Sharing flag from the server: only the exact string "0" allows sharing. It stays null until
     * bindData runs, so taps made before the reply arrives are refused.
     */
    private String canuse;
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_h5);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        tvToview = findViewById(R.id.h5_tv_bottomtv);
        line_wechat_share = findViewById(R.id.line_wechat_share);
        line_friend_share = findViewById(R.id.line_friend_share);
        shareH5 = findViewById(R.id.share_h5);
        line_wechat_share.setOnClickListener(this);
        line_friend_share.setOnClickListener(this);
        tvToview.setOnClickListener(this);
    }

    /**
     * Prefers the remote URL. When the URL is null or empty, the HTML in INFORMATION_CONTENT is
     * rendered instead, and url is reassigned only so the log line shows what was loaded.
     */
    private void initWebView() {
        String url = mData.getINFORMATION_URL();
        String content = mData.getINFORMATION_CONTENT();
        shareH5.setOpenImgInScale(true);
        if (!TextUtils.isEmpty(url)) {
            shareH5.loadForUrl(url);
        } else {
            shareH5.loadForHtml(content);
            url = content;
        }
        LogUtil.e("loglog", "url = "+url);
    }

    /**
     * 重写返回按钮的方法，webview回退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view has history to return to; otherwise the key
        // goes to the base activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && shareH5.canGoBack()) {
            shareH5.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void initData() {
        informationId = getIntent().getStringExtra("informationId");
        // A placeholder so mData is never null while request 62 is still pending.
        mData = new NewsInfoBean();
        getInformation();
    }

    /**
     * Runs only after request 62 succeeds with a "map". The title bar is set only when NAME is
     * non-empty and is otherwise left as it was.
     */
    private void bindData() {
        canuse = mData.getCANUSE();
        String name = mData.getNAME();
        if (!TextUtils.isEmpty(name))
            TopTitleUtil.setTitleBar(this, true, name, "");
        initWebView();
    }

    private void getInformation() {
        // Group and user ids come from the logged-in user info held by MyApplication. The id 62 is
        // what requestSuccess matches to route the reply back here.
        HashMap<String, String> param = new HashMap<>();
        param.put("informationId", informationId);
        param.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        param.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        VolleyManager.sendVolleyPost(TAG, context, this, 62, "information/v1/information", param);
    }

    @Override
    public void requestSuccess(int requestId, JSONObject jsonObject) throws Exception {
        switch (requestId) {
            case 62:// 新闻内容
                // A reply without "map" leaves mData, canuse and the page unchanged.
                if (!jsonObject.isNull("map")) {
                    JSONObject map = jsonObject.getJSONObject("map");
                    mData = new Gson().fromJson(map.toString(), NewsInfoBean.class);
                    bindData();
                }
                break;
            default:
                // Any other request id goes to the base class handler.
                super.requestSuccess(requestId, jsonObject);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_wechat_share://新闻分享给微信好友
                // Example: canuse "0" shares; "1" or a still-null value shows the refusal toast.
                if (TextUtils.equals("0", canuse)) {
                    share(Wechat.NAME);
                } else {
                    showToast("抱歉,当前内容不允许分享!");
                }
                break;
            case R.id.line_friend_share://新闻分享朋友圈
                if (TextUtils.equals("0", canuse)) {
                    share(WechatMoments.NAME);
                } else {
                    showToast("抱歉,当前内容不允许分享!");
                }
                break;
            case R.id.h5_tv_bottomtv:// 该新闻被多少人查看了
                Intent intent = new Intent();

                intent.setClass(this, ChakanLiulanJiluActivity2.class);
                // Sends the id from the loaded bean, not informationId from the intent. Before
                // request 62 succeeds, this is the placeholder bean's value.
                intent.putExtra("informationId", mData.getINFORMATIONID());
                LogUtil.i("新闻页面跳转前 --informationId"," "+mData.getINFORMATIONID());
                startActivity(intent);
                break;
        }
    }

    /**
     * thirdPartyLogin is a ShareSDK platform name, here Wechat.NAME or WechatMoments.NAME. The
     * method returns early if the client check fails. Otherwise it records the share on the server
     * before sharing starts, so the record is sent even when the user later cancels or the share
     * fails.
     */
    private void share(String thirdPartyLogin) {
        Platform platform = ShareSDK.getPlatform(thirdPartyLogin);
        if (!platform.isClientValid()) {// 验证合法性
            showToast("您目前微信版本过低或未安装微信,需要安装微信才能使用");
            return;
        }
        shardChangeCounts();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mData.getSHARE_TITLE());// 分享标题
        sp.setText(mData.getSHARE_DETAIL());// 分享内容
        sp.setImageUrl(mData.getSHARE_PIC());// 分享图片
        sp.setUrl(mData.getSHARE_URL());// 网页路径/图片的网络路径
        sp.setShareType(Platform.SHARE_WEBPAGE);// 分享网页类型
        // 设置分享事件回调（注：回调用不是UI线程）
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                showToast("分享成功");
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                LogUtil.i("----分享", "失败" + arg1);
                // Switches to the UI thread with runOnUiThread before showing its toast.
                runOnUiThread(() -> MToastUtils.showToast("分享失败"));
                arg2.printStackTrace();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                LogUtil.i("----分享", "取消");
                showToast("分享取消");
            }

        });
        // 执行分享
        platform.share(sp);
    }

    /**
     * Reports the share to the server, using the news type from GoodPosterActivity and the loaded
     * article's id.
     */
    private void shardChangeCounts() {
        sendSaveMessage(GoodPosterActivity.Companion.getTYPE_NEWS(),
                mData.getINFORMATIONID());
    }

    /**
     * what is sent as its decimal string. No handler in this class matches request id 143, so its
     * reply reaches the base class handlers through the default branches.
     */
    private void sendSaveMessage(int what, String id) {
        Map<String, String> param = new HashMap<>();
        param.put("msgId", id);
        param.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        param.put("type", "" + what);
        VolleyManager.sendPostNoDialog(TAG, context, this, 143,
                "message/send", param);
    }

    @Override
    public void onSuccess(int requestId, JSONObject jsonObject) {
        switch (requestId) {
            case 59:
                if (!jsonObject.isNull("resultCode")) {
                    try {
                        jsonObject.getString("resultCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                super.onSuccess(requestId, jsonObject);
        }
    }

    @Override
    protected void onDestroy() {
        // Blanks the page and clears history before destroy. The field is nulled so a second call
        // skips this block.
        if (shareH5 != null) {
            shareH5.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            shareH5.clearHistory();
            shareH5.destroy();
            shareH5 = null;
        }
        super.onDestroy();
    }

    /**
     * Listeners are already attached in initView, so nothing is left to register here.
     */
    @Override
    public void registerListener() {

    }
}
