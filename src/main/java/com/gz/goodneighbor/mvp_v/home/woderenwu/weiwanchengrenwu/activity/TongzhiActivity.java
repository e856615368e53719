/*
 * Shows a task notification's HTML in a WebView and lets the user share it to WeChat chat or
 * Moments through ShareSDK. initData reads everything from the launching Intent. Each share button
 * records its platform in shareType and then takes one of two routes. In image mode it captures
 * the WebView, compresses it with Luban and shares the file. Otherwise it opens a bottom popup
 * with three choices: a plain link, a link registered with the server, or the image route. share()
 * sends a share record before handing the parameters to the platform, and several handlers rewrite
 * shareUrl in place.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.network.helper.AppPresneter;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.FileUtil;
import com.gz.goodneighbor.utils.InterceptUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TongzhiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView titleName;
    private String shareTitle;
    private String sharePic;
    private String shareDetail;
    /**
     * Starts as the Intent's "shareUrl" extra; placeholder substitution, the "&type=1" suffix and
     * the OAuth URL built in sharebefore all overwrite it, and share() sends whatever value it
     * holds at that moment.
     */
    private String shareUrl;
    private TextView friend_share;
    private TextView weixin_share;
    private TextView browse_foot;
    /**
     * Created anew by every showpop call; the popup option handlers dismiss whichever instance was
     * shown last.
     */
    private PopupWindow mPopupWindow;
    private WebView shareH5;
    private View view;
    private FileUtil fileUtil;

    private TextView notificationText;
    private String uTaskId;
    private String newsContents;

    private String tId;
    /**
     * Platform name set by whichever share button was pressed; share() and the popup options read
     * it later, so it must be set before the popup is shown.
     */
    private String shareType;
    private Task taskDet;
    private String taskId;
    private String shardTitle = "";
    private String shardINfo = "";
    private String shardUrl;
    private String webLoadUrl;
    private String taskTitle;
    private String utaskId;
    private boolean isTupian = false;//是否分享朋友圈图片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Whole-document drawing has to be switched on before any WebView exists, which is why it
        // precedes setContentView; without it a capture of the WebView would cover only what has
        // been rendered on screen. The check means API 21 and later.
        if (Build.VERSION.SDK_INT > 20) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initView();
        initData();
        registerListener();

    }

    @Override
    public void initView() {
        // The back button and title are looked up inside the included title container, while the
        // remaining views are looked up on the whole activity layout.
        view = findViewById(R.id.content_notification);
        back = view.findViewById(R.id.title_item_back);
        titleName = view.findViewById(R.id.title_name);
        weixin_share = (TextView) findViewById(R.id.weixin_share);
        friend_share = (TextView) findViewById(R.id.friend_share);
        browse_foot = (TextView) findViewById(R.id.browse_the_footprint);

        shareH5 = (WebView) findViewById(R.id.notification_web);
        notificationText = (TextView) findViewById(R.id.my_notification_text);

    }

    @Override
    public void registerListener() {
        weixin_share.setOnClickListener(this);
        friend_share.setOnClickListener(this);
        browse_foot.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void initData() {

        shareTitle = getIntent().getStringExtra("shareTitle");//拿到分享数据
        sharePic = getIntent().getStringExtra("sharePic");
        shareDetail = getIntent().getStringExtra("shareDetail");
        shareUrl = getIntent().getStringExtra("shareUrl");
        uTaskId = getIntent().getStringExtra("uTaskId");
        tId = getIntent().getStringExtra("tId");
        newsContents = getIntent().getStringExtra("task_detail");//拿到通知信息
        taskId = getIntent().getStringExtra("taskId");
        taskTitle = getIntent().getStringExtra("taskTitle");
        // An absent or empty taskTitle falls back to the fixed "通知" title.
        if (taskTitle != null && !"".equals(taskTitle)) {
            titleName.setText(taskTitle);
        } else {
            titleName.setText("通知");
        }

        // Only a null content extra shows the "暂无通知" placeholder; an empty string is still loaded
        // and gives a blank page.
        if (newsContents != null) {
            shareH5.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // The HTML is loaded as a string with no base URL or history URL, decoded as UTF-8.
            shareH5.loadDataWithBaseURL(null, newsContents, "text/html", "utf-8", null);
        } else {
            shareH5.setVisibility(View.GONE);
            notificationText.setVisibility(View.VISIBLE);
            notificationText.setText("暂无通知");
            notificationText.setGravity(Gravity.CENTER);

        }
        fileUtil = new FileUtil(context);

        // Only the exact value "1" in attr1 puts both share buttons into direct image mode; any
        // other value, including a missing extra, makes them open the option popup.
        if ("1".equals(getIntent().getStringExtra("attr1"))) {//分享类型为朋友圈分享图片
            isTupian = true;
        } else {
            isTupian = false;
            shareTitle = getIntent().getStringExtra("shareTitle");//拿到分享数据
            sharePic = getIntent().getStringExtra("sharePic");
            shareDetail = getIntent().getStringExtra("shareDetail");
        }
    }

    /**
     * The popup is focusable and touchable outside, so a tap outside it or the back key dismisses
     * it. The window alpha drops to 0.4 while it is shown and goes back to 1 in the dismiss
     * listener, so every way of closing it restores the screen.
     */
    private void showpop() {//设置popupwindow
        View v = getLayoutInflater().inflate(R.layout.lauout_fenxiang_bottom, null);
        v.findViewById(R.id.laoyout_fenxiang_buhuoqu).setOnClickListener(this);
        v.findViewById(R.id.laoyout_fenxiang_huoqu).setOnClickListener(this);
        v.findViewById(R.id.laoyout_fenxiang_tupian).setOnClickListener(this);
        v.findViewById(R.id.laoyout_fenxiang_quxiao).setOnClickListener(this);
        mPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.PopAnimation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_item_back:
                finish();
                break;

            case R.id.weixin_share:
                // The share work runs in the superPermission callback, which is passed to
                // checkPermission together with the storage permissions that saving the captured
                // bitmap uses.
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // shareType is set first because share() and the popup options rely on it.
                        shareType = Wechat.NAME;
                        if (isTupian) {
                            // The WebView is drawn to a bitmap and saved under "/luban/". Luban
                            // then writes its output to the app's external cache "/luban/" folder;
                            // ignoreBy(300) leaves files under 300 KB uncompressed. The progress
                            // HUD opens in onStart and is closed on both success and error.
                            Luban.with(context).load(fileUtil.saveBitmapToSDCard(true, "/luban/", InterceptUtil.captureWebView(shareH5))).ignoreBy(300).setTargetDir(MyApplication.getApp().getExternalCacheDir() + "/luban/")
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                            hud.showWithStatus("获取图片中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            hud.dismiss();
                                            share(file);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            e.printStackTrace();
                                            MToastUtils.showToast("获取图片失败");
                                            hud.dismiss();
                                        }
                                    }).launch();
                        } else {
                            showpop();
                        }
                    }
                }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.friend_share:
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // Same flow as the chat button, but targeting Moments, so share() records
                        // the Moments channel.
                        shareType = WechatMoments.NAME;
                        if (isTupian) {
                            Luban.with(context).load(fileUtil.saveBitmapToSDCard(true, "/luban/", InterceptUtil.captureWebView(shareH5))).ignoreBy(300).setTargetDir(MyApplication.getApp().getExternalCacheDir() + "/luban/")
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                            hud.showWithStatus("获取图片中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            hud.dismiss();
                                            share(file);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            e.printStackTrace();
                                            MToastUtils.showToast("获取图片失败");
                                            hud.dismiss();
                                        }
                                    }).launch();
                        } else {
                            showpop();
                        }
                    }
                }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
            // Opens the browse-record screen for this user task, keyed only by uTaskId.
            case R.id.browse_the_footprint:
                Intent intent = new Intent();
                intent.putExtra("uTaskId", uTaskId);
                intent.setClass(this, ChakanLiulanJiluActivity.class);
                startActivity(intent);
                break;
            case R.id.laoyout_fenxiang_quxiao:
                mPopupWindow.dismiss();
                break;
            case R.id.laoyout_fenxiang_buhuoqu:
                mPopupWindow.dismiss();
                // The URL is re-read from the Intent so that an earlier substitution or OAuth URL
                // left in the field does not carry over into this share.
                shareUrl = getIntent().getStringExtra("shareUrl");
                if (shareUrl == null || "".equals(shareUrl)) {
                    showToast("当前内容无法分享");
                    break;
                }
                if (shareUrl.indexOf("[userId]") > 0) {
                    shareUrl = shareUrl.replace("[userId]", MyApplication.getApp().getUserInfo().getUserId());
                }
                if (shareUrl.indexOf("[tId]") > 0) {
                    shareUrl = shareUrl.replace("[tId]", tId);
                }
                if (shareUrl.indexOf("[uTaskId]") > 0) {
                    shareUrl = shareUrl.replace("[uTaskId]", uTaskId);
                }
                // The suffix is appended with "&", so the URL is expected to already carry a query
                // string.
                shareUrl = shareUrl + "&type=1";
                share(null);
                break;
            // Tracked link: the server registers the URL first, and sharing happens only after its
            // reply.
            case R.id.laoyout_fenxiang_huoqu:
                mPopupWindow.dismiss();
                sharebefore();
                break;
            case R.id.laoyout_fenxiang_tupian:
                mPopupWindow.dismiss();
                // Same capture-and-compress pipeline as image mode, using the platform chosen by
                // the button that opened the popup.
                Luban.with(this).load(fileUtil.saveBitmapToSDCard(true, "/luban/", InterceptUtil.captureWebView(shareH5))).ignoreBy(300).setTargetDir(MyApplication.getApp().getExternalCacheDir() + "/luban/")
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                hud.showWithStatus("获取图片中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                            }

                            @Override
                            public void onSuccess(File file) {
                                hud.dismiss();
                                share(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                MToastUtils.showToast("获取图片失败");
                                hud.dismiss();
                            }
                        }).launch();
                break;
        }
    }

    /**
     * Substitutes the placeholders in the current shareUrl field and posts it with the user id to
     * task/getShareUrlId. When resultCode is 0, shareUrl is replaced by a WeChat OAuth authorize
     * URL whose state parameter is the returned returnObject.map.id, and that URL is shared as a
     * webpage. A non-zero code or missing JSON fields show the busy toast, and a network failure
     * shows the Volley error string.
     */
    private void sharebefore() {
        if (shareUrl == null || "".equals(shareUrl)) {
            showToast("当前内容无法分享");
            return;
        }
        if (shareUrl.indexOf("[userId]") > 0) {
            shareUrl = shareUrl.replace("[userId]", MyApplication.getApp().getUserInfo().getUserId());
        }
        if (shareUrl.indexOf("[tId]") > 0) {
            shareUrl = shareUrl.replace("[tId]", tId);
        }
        if (shareUrl.indexOf("[uTaskId]") > 0) {
            shareUrl = shareUrl.replace("[uTaskId]", uTaskId);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", shareUrl);
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getShareUrlId", params,
                new HttpCallBack<JSONObject>(){

                    @Override
                    public void ResponseResult(JSONObject jsonObject) {
                        try {
                            if (Integer.valueOf(jsonObject.getString("resultCode"))== 0) {
                                shareUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3A%2F%2Fwww.app.example%2Fapp%2Fwx%2Foauth2!index.action%3Ftest=test&response_type=code&scope=snsapi_userinfo&state=" + jsonObject.getJSONObject("returnObject").getJSONObject("map").getString("id") + "#wechat_redirect";
                                share(null);
                            } else {
                                showToast("系统繁忙稍后重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("系统繁忙稍后重试");
                        }
                    }

                    @Override
                    public void ResponseError(VolleyError error) {
                        showToast(getResources().getString(R.string.volley_error));
                    }
                });


    }

    /**
     * 统一分享的方法
     *
     * @param file 是否是图片的分享
     */
    private void share(File file) {
        Platform.ShareParams sp = new Platform.ShareParams();
        if (file != null) {//如果是图片分享
            shardChangeCounts(shareType, Constants.INSTANCE.getMSG_TYPE_POSTER());
            sp.setImagePath(file.getAbsolutePath());
            sp.setShareType(Platform.SHARE_IMAGE);

        } else {
            shardChangeCounts(shareType, Constants.INSTANCE.getMSG_TYPE_URL());
            sp.setTitle(shareTitle);
            sp.setText(shareDetail);
            sp.setImageUrl(sharePic);
            sp.setUrl(shareUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        Platform wechat = ShareSDK.getPlatform(shareType);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.i("----分享", "失败" + i);
                // The error toast is posted with runOnUiThread so that it is shown on the UI
                // thread.
                runOnUiThread(() -> MToastUtils.showToast("分享失败"));
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.i("----分享", "取消");
                showToast("分享取消");
            }
        });
        wechat.share(sp);

    }


    /**
     * Only Wechat.NAME maps to the WeChat channel; any other platform name, Moments included, is
     * recorded as the Moments channel. The record uses the task business type and taskId.
     */
    private void shardChangeCounts(String share, String typeName) {
        String shareChannel;
        if (share.equals(Wechat.NAME)) {
            shareChannel = Constants.INSTANCE.getSHARE_TYPE_WECHAT();
        } else {
            shareChannel = Constants.INSTANCE.getSHARE_TYPE_MOMENTS();
        }
        sendSaveMessage(GoodPosterActivity.Companion.getTYPE_TASK(), taskId, shareChannel, typeName);
    }

    /**
     * The int business type is turned into its decimal string before being passed to
     * saveShareRecord.
     */
    private void sendSaveMessage(int businessType, String businessId,
                                 String channel, String typeName) {
        String s = "" + businessType;
        AppPresneter.INSTANCE.saveShareRecord(businessId, s, channel, typeName);
    }


    /**
     * Posts status "400" for this task and user task to task/taskResult with request code 22, and
     * this activity is passed as the handler for the response.
     */
    private void shardChangeStatus() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("utaskId", uTaskId);
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("status", "400");
        VolleyManager.sendVolleyPost(TAG, context, this, 22, "task/taskResult", params);

    }


}
