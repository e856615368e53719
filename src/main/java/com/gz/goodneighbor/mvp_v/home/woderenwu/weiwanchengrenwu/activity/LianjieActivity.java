/*
 * Shows a task's share page in a web view and lets the user share it to WeChat chats or Moments,
 * either as a screenshot image or as a link. onCreate waits until the layout is drawn, then runs
 * initView and initData. initData reads the intent extras, starts loading shareUrl in shareH5 and
 * requests the task detail, whose reply fills taskDet and tId. The share buttons act only after
 * the page has finished loading; they ask for storage permission, record the chosen platform in
 * shareType, and then either compress a capture through Luban or open a popup whose choices end in
 * share. share logs a share record through AppPresneter and hands the image or web page to
 * ShareSDK, while the feedback button opens a follow-up screen chosen from the task flag.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gz.goodneighbor.mvp_m.adapter.CommentAdapter;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_m.bean.TaskComment;
import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.DetFBSingActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.DetFBUploadActivity;
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.network.helper.AppPresneter;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.FileUtil;
import com.gz.goodneighbor.utils.InterceptUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.widget.StarRatingView;
import com.gz.goodneighbor.widget.XListView.XListView;
import com.gz.goodneighbor.widget.webview2.MyWebView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//加载网络连接
public class LianjieActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    private LinearLayout rl;
    private ImageView back;
    private TextView tvTitle, tvComment, feedBack, implement;
    private TextView info, headerId, endTime, openTime, endTiemTitle, taskClick;
    private TextView flow;
    private TextView alertCommentTv, typeTv;
    private ImageView typeIv;
    private XListView xListView;
    private ImageView headerIv;
    private View header, completeFooter, completeFooterMore, commentMore, layoutComment;
    private Task taskDet;
    private AlertDialog alertComment;
    private View footer, openTimeLL;
    private StarRatingView starRatingView;
    private ImageView ivNoData;
    private TextView tvNoData;
    private EditText et;
    private List<TaskComment> commentList;
    private CommentAdapter adapter;
    private ProgressDialog dialog;
    private List<TaskComment> oneStr;
    /**
     * shareUrl starts as the intent's link and is loaded into shareH5. It is later rewritten in
     * place by sharebefore and by the no-screenshot popup choice. tId comes only from the task
     * detail reply and fills the [tId] placeholder.
     */
    private String complete, taskId, taskTitle, uTaskId, shareUrl, sharePic, shareDetail, shareTitle, shareType, tId;
    String etStr;
    private int score;
    private int pageNumber = 1;
    private LinearLayout h5_ll_lookhistory, h5_ll_share, h5_ll_share_wechat_share, h5_ll_share_friend_share;
    private PopupWindow mPopupWindow;

    private FileUtil fileUtil;
    /**
     * Set to true by the web view listener when the page finishes. Both share buttons show a wait
     * message instead of acting until then, so a capture is never taken of an unfinished page.
     */
    private boolean loaded = false;

    private MyWebView shareH5;
    private WebView wbTwo;

    /**
     * handler and runnable defer initView and initData to a main-thread post. initView must run
     * first, because initData calls initWebView, which uses the shareH5 found in initView.
     */
    private Handler handler = new Handler();
    private Runnable runnable = () -> {
        initView();
        initData();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // enableSlowWholeDocumentDraw is called before super.onCreate and setContentView, so it is
        // in force before the layout's WebView is created. It lets a WebView draw its whole
        // document rather than only the visible part, which the whole-page captures used for image
        // sharing rely on. Build.VERSION.SDK is parsed as a number, so API 21 and above pass.
        if (Integer.parseInt(Build.VERSION.SDK) > 20) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        // 界面布局绘制后再延时初始化界面和数据
        getWindow().getDecorView().post(() -> {
            // The double post means the runnable runs only after the decor view has been laid out,
            // so view lookup and web loading start after the first layout pass.
            handler.post(runnable);
        });
    }

    @Override
    public void initView() {
        // Shows the web view and the share bar and hides the list. Only the two share buttons get
        // click listeners here; the feedback button gets its listener in registerListener.
        h5_ll_lookhistory = findViewById(R.id.h5_ll_bottom);
        h5_ll_share = findViewById(R.id.h5_ll_share);
        h5_ll_share_wechat_share = findViewById(R.id.h5_ll_share_wechat_share);
        h5_ll_share_friend_share = findViewById(R.id.h5_ll_share_friend_share);
        shareH5 = findViewById(R.id.share_h5);
        xListView = findViewById(R.id.det_two_xlv);
        shareH5.setVisibility(View.VISIBLE);
        xListView.setVisibility(View.GONE);
        h5_ll_share.setVisibility(View.VISIBLE);
        h5_ll_share_wechat_share.setOnClickListener(this);
        h5_ll_share_friend_share.setOnClickListener(this);
        // taskTitle is still null here because initData reads the extras afterwards; initData sets
        // the title bar again with the real value.
        TopTitleUtil.setTitleBar((Activity) context, true, taskTitle, "");
        // registerListener attaches its click handler to this view, so it relies on this lookup.
        feedBack = findViewById(R.id.two_details_feedback);
    }

    private void initWebView() {
        // Only onPageFinish changes state: it flips loaded, which gates both share buttons. The
        // other two callbacks just defer to the defaults.
        shareH5.setListener(new MyWebView.OnWebviewListener() {

            @Override
            public void onProgressChange(WebView view, int newProgress) {
                super.onProgressChange(view, newProgress);
            }

            @Override
            public void onPageFinish(WebView webview) {
                super.onPageFinish(webview);
                loaded = true;
            }

            @Override
            public void onPageLoadTitle(WebView view, String title) {
                super.onPageLoadTitle(view, title);
            }
        });

        // The window requests hardware acceleration, while shareH5 itself is switched to a
        // software layer on API 11 and later, so its drawing goes through a software bitmap.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (Build.VERSION.SDK_INT >= 11) {
            shareH5.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        LogUtil.d(TAG, "url:" + shareUrl);
        // shareUrl must already hold the intent's link, which is why initData calls this only
        // after reading the extras.
        shareH5.loadForUrl(shareUrl, false);
    }

    @Override
    public void registerListener() {
        // feedBack is assigned in initView, so this works only after initView has run.
        feedBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // fileUtil is needed by the screenshot paths, which save the captured bitmap before
        // compression.
        fileUtil = new FileUtil(context);
        complete = getIntent().getStringExtra("complete");
        taskId = getIntent().getStringExtra("taskId");
        taskTitle = getIntent().getStringExtra("taskTitle");
        uTaskId = getIntent().getStringExtra("uTaskId");
        shareUrl = getIntent().getStringExtra("shareUrl");
        // 0  表示不截图
        // 1  表示 截图
        if ("1".equals(getIntent().getStringExtra("attr1"))) {
            isTupian = true;
        } else {
            isTupian = false;
            shareTitle = getIntent().getStringExtra("shareTitle");
            sharePic = getIntent().getStringExtra("sharePic");
            shareDetail = getIntent().getStringExtra("shareDetail");
        }
        TopTitleUtil.setTitleBar((Activity) context, true, taskTitle, "");
        // initWebView starts loading shareUrl and getTaskDet requests the task detail. Both
        // complete asynchronously, so taskDet and loaded may still be unset when the user first
        // taps.
        initWebView();
        getTaskDet();
    }

    /**
     * True when attr1 is "1": the share buttons then capture the page and share it as an image
     * instead of opening the popup.
     */
    private boolean isTupian;

    /**
     * Builds a fresh popup each time it is shown. Its four buttons route back to onClick, where
     * each choice dismisses mPopupWindow first.
     */
    private void showpop() {
        View popView = getLayoutInflater().inflate(R.layout.lauout_fenxiang_bottom, null);
        popView.findViewById(R.id.laoyout_fenxiang_buhuoqu).setOnClickListener(this);
        popView.findViewById(R.id.laoyout_fenxiang_huoqu).setOnClickListener(this);
        popView.findViewById(R.id.laoyout_fenxiang_tupian).setOnClickListener(this);
        popView.findViewById(R.id.laoyout_fenxiang_quxiao).setOnClickListener(this);


        //弹出的 pop
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow可触摸
        mPopupWindow.setTouchable(true);
        //设置非PopupWindow区域可触摸
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.PopAnimation);

        //设置popWindow 窗口 灰色背景设置
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // An alpha of 0.4 dims the whole activity window behind the popup. The dismiss listener
        // sets alpha back to 1, so the screen is restored however the popup closes, whether by a
        // button or an outside touch.
        windowParams.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(windowParams);

        //在parentView底部显示
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        mPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams windowParams1 = getWindow().getAttributes();
            windowParams1.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(windowParams1);
        });
    }

    /**
     * Turns shareUrl into an id-based link: it fills the placeholders, sends the URL to the
     * server, and on success shares a link built around the returned id.
     */
    private void sharebefore() {
        //获取分享链接的id，并分享
        if (shareUrl == null || "".equals(shareUrl)) {
            showToast("当前内容无法分享");
        } else {
            // Each placeholder is replaced only when indexOf returns a position above zero. [tId]
            // also waits for tId, which arrives with the task detail, so before that reply the
            // token stays in the URL. Example: a URL ending in ?u=[userId] gets the current user
            // id in place of the token.
            if (shareUrl.indexOf("[userId]") > 0) {
                shareUrl = shareUrl.replace("[userId]", MyApplication.getApp().getUserInfo().getUserId());
            }
            if (shareUrl.indexOf("[tId]") > 0 && tId != null) {
                shareUrl = shareUrl.replace("[tId]", tId);
            }
            if (shareUrl.indexOf("[uTaskId]") > 0) {
                shareUrl = shareUrl.replace("[uTaskId]", uTaskId);
            }
            // The server receives the filled URL plus the user id. The id in the reply's
            // returnObject.map is what the shared link carries.
            Map<String, String> params = new HashMap<>();
            params.put("url", shareUrl);
            params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
            request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getShareUrlId", params, new HttpCallBack<JSONObject>() {
                @Override
                public void ResponseResult(JSONObject objectResult) {
                    JSONObject jsonObject = objectResult;
                    try {
                        if (Integer.valueOf(jsonObject.getString("resultCode")) == 0) {
                            // On success, shareUrl is overwritten by a WeChat OAuth authorize link
                            // whose state parameter is the returned id. share(null) then sends it
                            // as a web page with the title, description and picture read in
                            // initData.
                            shareUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID" +
                                    "&redirect_uri=http%3A%2F%2Fwww.app-host.example%2Fapp%2Fwx%2Foauth2!index" +
                                    ".action%3Ftest=test&response_type=code&scope=snsapi_userinfo&state=" +
                                    jsonObject.getJSONObject("returnObject").getJSONObject("map").getString("id") + "#wechat_redirect";
                            share(null);
                        } else {
                            // Any nonzero resultCode leaves shareUrl with the placeholders already
                            // filled in. A JSON error shows the same message.
                            showToast("系统繁忙稍后重试");
                        }
                    } catch (JSONException e) {
                        showToast("系统繁忙稍后重试");
                    }
                }

                @Override
                public void ResponseError(VolleyError volleyError) {
                    // A network failure shows the shared Volley error text and leaves shareUrl
                    // with its placeholders filled.
                    showToast(getResources().getString(R.string.volley_error));
                }

            });
        }
    }

    /**
     * Required by XListView.IXListViewListener; the list stays hidden in this screen, so nothing
     * is loaded here.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.det_complete_more:
                adapter.setDatas(commentList);
                adapter.notifyDataSetChanged();
                commentMore.setVisibility(View.GONE);
                break;
            // Moments share. Storage permission is requested because a capture is written to
            // external storage before compression; the same check also wraps the popup branch.
            case R.id.h5_ll_share_friend_share:

                if (loaded) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        protected void superPermission() {
                            // shareType is set before either branch, so share, including a later
                            // popup choice, targets Moments.
                            shareType = WechatMoments.NAME;

                            if (isTupian) {
                                // captureWebView draws the page into a bitmap, saveBitmapToSDCard
                                // writes it under /luban/, and Luban compresses it into the
                                // external cache /luban/ folder. Files under 300 KB are passed
                                // through without compression. share receives the resulting file
                                // only in onSuccess.
                                File file = new File(fileUtil.saveBitmapToSDCard(true, "/luban/", InterceptUtil.captureWebView(shareH5)));
                                Luban.with(context)
                                        .load(file)
                                        .ignoreBy(300)
                                        .setTargetDir(MyApplication.getApp().getExternalCacheDir() + "/luban/")
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                                // The HUD covers the wait for compression; both
                                                // onSuccess and onError dismiss it.
                                                hud.showWithStatus("获取图片中...",
                                                        SVProgressHUD.SVProgressHUDMaskType.Clear);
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
                                // Link mode: the popup lets the user pick a link share or a
                                // screenshot share for the platform chosen above.
                                showpop();
                            }
                        }
                    }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE);
                } else {
                    MToastUtils.showToast("请等待网页加载完毕");
                }
                break;
            // WeChat chat share. It mirrors the Moments branch, except that the image comes from
            // shareH5.getBitmap instead of InterceptUtil.captureWebView.
            case R.id.h5_ll_share_wechat_share:
                if (loaded) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        protected void superPermission() {
                            // Wechat.NAME also makes shardChangeCounts log the share as a WeChat
                            // share rather than a Moments share.
                            shareType = Wechat.NAME;
                            if (isTupian) {
                                Bitmap bitmap = shareH5.getBitmap();
                                File file = new File(fileUtil.saveBitmapToSDCard(true, "/luban/", bitmap));
                                Luban.with(context)
                                        .load(file)
                                        .ignoreBy(300)
                                        .setTargetDir(MyApplication.getApp().getExternalCacheDir() + "/luban/")
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                                hud.showWithStatus("获取图片中...",
                                                        SVProgressHUD.SVProgressHUDMaskType.Clear);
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
                    }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE);
                } else {
                    MToastUtils.showToast("请等待网页加载完毕");
                }
                break;
            // Plain link share from the popup. It rebuilds shareUrl from the intent, so any
            // earlier rewrite by sharebefore is dropped, and shares it without asking the server
            // for an id.
            case R.id.laoyout_fenxiang_buhuoqu:
                mPopupWindow.dismiss();
                //不截图
                shareUrl = getIntent().getStringExtra("shareUrl");
                if (shareUrl.indexOf("[userId]") > 0) {
                    shareUrl = shareUrl.replace("[userId]", MyApplication.getApp().getUserInfo().getUserId());
                }
                if (shareUrl.indexOf("[tId]") > 0 && tId != null) {
                    shareUrl = shareUrl.replace("[tId]", tId);
                }
                if (shareUrl.indexOf("[uTaskId]") > 0) {
                    shareUrl = shareUrl.replace("[uTaskId]", uTaskId);
                }
                // shareUrl starts again from the intent's link, so "&type=1" is added once, never
                // after an earlier suffix or an authorize link. The "&" assumes the URL already has
                // a query string.
                shareUrl = shareUrl + "&type=1";
                // shareType was set by the button that opened the popup, so share knows the
                // platform.
                share(null);
                break;
            // Screenshot share from the popup. It always uses captureWebView, whichever platform
            // button opened the popup.
            case R.id.laoyout_fenxiang_tupian:
                mPopupWindow.dismiss();
                //页面截图
                Bitmap bitmap = InterceptUtil.captureWebView(shareH5);
                File file = new File(fileUtil.saveBitmapToSDCard(true, "/luban/", bitmap));
                // Same compression path as the direct screenshot branches: save the bitmap,
                // compress it (files under 300 KB are skipped), and share the output on success.
                Luban.with(this)
                        .load(file)
                        .ignoreBy(300)
                        .setTargetDir(MyApplication.getApp().getExternalCacheDir() + "/luban/")
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                hud.showWithStatus("获取图片中...",
                                        SVProgressHUD.SVProgressHUDMaskType.Clear);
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
            // Id-based link share through sharebefore, which posts to the server before sharing.
            case R.id.laoyout_fenxiang_huoqu:
                mPopupWindow.dismiss();
                sharebefore();
                break;
            case R.id.laoyout_fenxiang_quxiao:
                mPopupWindow.dismiss();
                break;
            // The feedback screen depends on the task flag, so it has to wait for getTaskDet to
            // fill taskDet.
            case R.id.two_details_feedback:
                Intent intent = new Intent();
                if (taskDet == null) {
                    showToast("正在加载中");
                    return;
                }
                // Flag "30", labelled a sign-up task in setData, goes to DetFBSingActivity. Every
                // other flag, including a missing one, goes to DetFBUploadActivity. Both receive
                // the same four extras, so only the target class differs.
                if ("30".equals(taskDet.getFlag())) {
                    intent.setClass(this, DetFBSingActivity.class);
                    intent.putExtra("taskId", taskDet.getTaskid());
                    intent.putExtra("uTaskId", uTaskId);
                    intent.putExtra("taskTitle", taskTitle);
                    intent.putExtra("flag", taskDet.getFlag());
                } else {
                    intent.setClass(this, DetFBUploadActivity.class);
                    intent.putExtra("uTaskId", uTaskId);
                    intent.putExtra("flag", taskDet.getFlag());
                    intent.putExtra("taskId", taskDet.getTaskid());
                    intent.putExtra("taskTitle", taskTitle);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 转换为不带格式的文本
     */
    public static String StripHT(String str) {
        // Example: "<p>a&nbsp;b c</p>" becomes "a&nbsp;b c", then "ab c", then "abc". A null str
        // throws NullPointerException.
        str = str.replaceAll("</?[^>]+>", ""); // 剔出<html>的标签
        str = str.replaceAll("&nbsp;", "");// 去除&nbsp;
        str = str.replaceAll("\\s*|\t|\r|\n", ""); // 去除字符串中的空格,回车,换行符,制表符
        return str;
    }

    /**
     * Fetches the task detail; a successful reply replaces taskDet and sets tId. It runs from
     * initData and again on each later onResume.
     */
    public void getTaskDet() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("utaskId", uTaskId);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/taskDetail", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject objectResult) {
                try {
                    // Integer.valueOf parses the code as a number, so "0" and "00" both count as
                    // success.
                    if (Integer.valueOf(objectResult.getString("resultCode")) == 0) {
                        // taskDet is replaced before parsing, so the feedback button sees a
                        // non-null Task even if "task" is missing or a JSONException stops the
                        // copy halfway. Fields that are absent or null in the JSON are left unset
                        // by this code.
                        taskDet = new Task();
                        JSONObject jsonObject = objectResult.getJSONObject("returnObject");
                        // Each field is copied only if it is present and not JSON null. getString
                        // turns numbers into text, so a numeric FLAG of 30 becomes "30" and
                        // matches the checks in onClick.
                        if (!jsonObject.isNull("task")) {
                            JSONObject object = jsonObject.getJSONObject("task");
                            if (!object.isNull("CREATE_TIME")) {
                                taskDet.setCreateTime(object.getString("CREATE_TIME"));
                            }
                            if (!object.isNull("UTASKID")) {
                                taskDet.setuTaskId(object.getString("UTASKID"));
                            }
                            if (!object.isNull("END_TIME")) {
                                taskDet.setEndTime(object.getString("END_TIME"));
                            }
                            if (!object.isNull("FLAG")) {
                                taskDet.setFlag(object.getString("FLAG"));
                            }
                            if (!object.isNull("TASK_DETAIL")) {
                                taskDet.setTask_flow(object.getString("TASK_DETAIL"));
                            }
                            if (!object.isNull("PIC")) {
                                taskDet.setTask_pic(object.getString("PIC"));
                            }
                            if (!object.isNull("CONTENT")) {
                                taskDet.setContent(object.getString("CONTENT"));
                            }
                            if (!object.isNull("TASK_NAME")) {
                                taskDet.setTask_name(object.getString("TASK_NAME"));
                            }
                            if (!object.isNull("TASK_CODE")) {
                                taskDet.setTask_code(object.getString("TASK_CODE"));
                            }
                            if (!object.isNull("ISEDAY")) {
                                taskDet.setIseDay(object.getString("ISEDAY"));
                            }
                            if (!object.isNull("DO_COUNT")) {
                                taskDet.setDo_count(object.getString("DO_COUNT"));
                            }
                            if (!object.isNull("DO_WEEK")) {
                                taskDet.setDo_week(object.getString("DO_WEEK"));
                            }
                            if (!object.isNull("EMPIRICAL")) {
                                taskDet.setEmpirical(object.getString("EMPIRICAL"));
                            }
                            if (!object.isNull("PRICE")) {
                                taskDet.setPrice(object.getString("PRICE"));
                            }
                            if (!object.isNull("STATUS")) {
                                taskDet.setStatus(object.getString("STATUS"));
                            }
                            if (!object.isNull("TASKID")) {
                                taskDet.setTaskid(object.getString("TASKID"));
                            }
                            if (!object.isNull("TASK_INFO")) {
                                taskDet.setTask_info(object.getString("TASK_INFO"));
                            }
                            if (!object.isNull("USER_STATUS")) {
                                taskDet.setTask_st(object.getString("USER_STATUS"));
                            }
                            if (!object.isNull("TASK_CLICK")) {
                                taskDet.setTaskClick(object.getString("TASK_CLICK"));
                            }
                            // TID is kept outside taskDet because the share code uses it to fill
                            // the [tId] placeholder.
                            if (!object.isNull("TID")) {
                                tId = object.getString("TID");
                            }
                        }
                    } else {
                        // A nonzero resultCode leaves taskDet as it was, which is null on the
                        // first load, so the feedback button keeps saying it is loading.
                        showToast(getResources().getString(R.string.volley_error));
                    }
                } catch (JSONException e) {
                    // JSON errors are only logged; whatever fields were copied before the error
                    // stay in taskDet.
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                showToast(getResources().getString(R.string.volley_error));
            }

        });
    }

    /**
     * Fills the detail header from taskDet. Each text falls back to a placeholder when its value
     * is null or empty.
     */
    private void setData() {
        if (taskDet.getTask_code() == null || "".equals(taskDet.getTask_code())) {
            headerId.setText("ID:");
        } else {
            headerId.setText("ID:" + taskDet.getTask_code());
        }
        if (taskDet.getTaskClick() == null || "".equals(taskDet.getTaskClick())) {
            // An empty click rate shows the literal "00" without a percent sign. Otherwise the
            // value is followed by %, so "12" becomes 点击率：12%.
            taskClick.setText("点击率：00");
        } else {
            taskClick.setText("点击率：" + taskDet.getTaskClick() + "%");
        }
        if (taskDet.getTask_pic() == null || "".equals(taskDet.getTask_pic())) {
            headerIv.setImageResource(R.mipmap.ic_launcher);
        } else {
            ImageLoaderUtil.setDisplayImage(headerIv, taskDet.getTask_pic(), 0);
        }
        if (taskDet.getTask_info() == null || "".equals(taskDet.getTask_info())) {
            info.setText("暂无简介");
            info.setGravity(Gravity.CENTER);
        } else {
            String infoStr = taskDet.getTask_info();
            // Segments separated by "&&" become lines: "a&&b&&c" shows a, b and c on three lines,
            // and a value without "&&" is shown as is. The i == 0 branch resets etStr, so text
            // from an earlier call does not carry over.
            String[] info = infoStr.split("&&");
            for (int i = 0; i < info.length; i++) {
                if (i == 0) {
                    etStr = info[0];
                } else if (i == info.length - 1) {
                    etStr = etStr + info[i];
                } else {
                    etStr = etStr + info[i] + "\n";
                }
            }
            this.info.setText(etStr);
        }
        // Only a null flow hides wbTwo; an empty string is still loaded. The flow is loaded as
        // inline HTML with a null base URL.
        if (taskDet.getTask_flow() == null) {
            wbTwo.setVisibility(View.GONE);
            flow.setVisibility(View.VISIBLE);
            flow.setText("暂无流程");
            flow.setGravity(Gravity.CENTER);
        } else {
            wbTwo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            wbTwo.loadDataWithBaseURL(null, taskDet.getTask_flow(), "text/html", "utf-8", null);
        }
        // Flags 10 to 50 choose the type icon and label; any other flag leaves both as the layout
        // set them.
        if ("10".equals(taskDet.getFlag())) {
            typeTv.setText("分享任务");
            typeIv.setImageResource(R.drawable.det_share);
        } else if ("20".equals(taskDet.getFlag())) {
            typeIv.setImageResource(R.drawable.det_upload);
            typeTv.setText("上传任务");
        } else if ("30".equals(taskDet.getFlag())) {
            typeIv.setImageResource(R.drawable.det_sing_up);
            typeTv.setText("报名任务");
        } else if ("40".equals(taskDet.getFlag())) {
            typeIv.setImageResource(R.drawable.det_hongbao);
            typeTv.setText("红包任务");
        } else if ("50".equals(taskDet.getFlag())) {
            typeIv.setImageResource(R.drawable.task_type_team);
            typeTv.setText("建群任务");
        }

        String e = taskDet.getIseDay();
        // ISEDAY 10 or 20 shows a date range. For a time text shaped like yyyy-MM-dd, substring(5,
        // 7) is the two-digit month and substring(8, 10) the two-digit day, joined with 月 and 日.
        if ("10".equals(e) || "20".equals(e)) {
            openTime.setText(taskDet.getCreateTime().substring(5, 7) + "月" + taskDet.getCreateTime().substring(8, 10) +
                    "日");
            endTime.setText(taskDet.getEndTime().substring(5, 7) + "月" + taskDet.getEndTime().substring(8, 10) + "日");
        } else {
            // Other values hide the start-time row and reuse the end-time row for the frequency;
            // for example, code 30 with DO_COUNT 3 gives 每天执行3次. Codes outside 30, 40 and 50 leave
            // the frequency text unchanged.
            openTimeLL.setVisibility(View.GONE);
            endTiemTitle.setText("任务频次");
            switch (e) {
                //30每天执行 40每隔几天执行 50每周执行
                case "30":
                    endTime.setText("每天执行" + taskDet.getDo_count() + "次");
                    break;
                case "40":
                    endTime.setText("每" + taskDet.getDo_count() + "天执行一次");
                    break;
                case "50":
                    endTime.setText("每周" + taskDet.getDo_week() + "执行一次");
                    break;
            }
        }
    }

    /**
     * Stays false until the first onResume, so the resume that comes with the launch does not add
     * a second detail request to the one initData makes.
     */
    private boolean hasResumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入时不刷新，之后返回页面时重新获取任务详情
        if (hasResumed) {
            // initData loads taskDet and tId first; later resumes refresh them, for example after
            // returning from a feedback screen.
            getTaskDet();
        } else {
            hasResumed = true;
        }
    }

    /**
     * A WebViewClient that loads every followed link inside the same view and cancels any page
     * with an SSL error instead of loading it.
     */
    class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel stops the load, so a page with a certificate error is not shown.
            handler.cancel();
        }

    }

    /**
     * Required by AdapterView.OnItemClickListener; item taps are ignored here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 发送分享任务结果
     */
    private void shardChangeStatus() {
        // Reports the task as done: status "400" goes to task/taskResult under request id 22.
        // onSuccess shows 完成任务 when that reply's resultCode is "0".
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("utaskId", uTaskId);
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("status", "400");
        VolleyManager.sendVolleyPost(TAG, context, this, 22, "task/taskResult", params);
    }

    @Override
    public void onSuccess(int requestId, JSONObject jsonObject) {
        // Replies are told apart by the id passed when sending. Id 21 on success chains into
        // shardChangeStatus (id 22), and id 22 only confirms with a toast. A missing resultCode or
        // any other id is ignored.
        switch (requestId) {
            case 21:
                if (!jsonObject.isNull("resultCode")) {
                    try {
                        if ("0".equals(jsonObject.getString("resultCode"))) {
                            //分享操作成功发送 任务完成结果
                            shardChangeStatus();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 22:
                if (!jsonObject.isNull("resultCode")) {
                    try {
                        if ("0".equals(jsonObject.getString("resultCode"))) {
                            showToast("完成任务");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * 分享图片或链接到所选平台
     */
    private void share(File postFile) {
        // postFile decides the mode: a compressed screenshot is shared as an image, while null
        // shares shareUrl as a web page with the title, description and picture from the intent.
        // The share is logged through shardChangeCounts before ShareSDK runs, whether or not the
        // share then succeeds.
        Platform.ShareParams sp = new Platform.ShareParams();

        if (postFile != null) {
            shardChangeCounts(shareType, Constants.INSTANCE.getMSG_TYPE_POSTER());
            //分享图片
            sp.setImagePath(postFile.getAbsolutePath());
            sp.setShareType(Platform.SHARE_IMAGE);
        } else {
            shardChangeCounts(shareType, Constants.INSTANCE.getMSG_TYPE_URL());
            sp.setTitle(shareTitle);
            sp.setText(shareDetail);
            sp.setImageUrl(sharePic);
            sp.setUrl(shareUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }

        // shareType must already hold Wechat.NAME or WechatMoments.NAME; it is set by whichever
        // share button started the flow.
        Platform plat = ShareSDK.getPlatform(shareType);
        // The listener only logs and shows toasts. A successful share does not send any task
        // result from here.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.i("分享成功", "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.i("----分享", "失败" + i);
                showToast("分享失败");
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.i("----分享", "取消");
                showToast("分享取消");
            }
        });
        // 执行图文分享
        plat.share(sp);
    }


    private void shardChangeCounts(final String platformName, String msgType) {
        // This local shareType shadows the field: it holds the record's share-type code, not the
        // ShareSDK platform name.
        String shareType;
        // 上传分享信息Logs

        if (platformName.equals(Wechat.NAME)) {
            shareType = Constants.INSTANCE.getSHARE_TYPE_WECHAT();
        } else {
            shareType = Constants.INSTANCE.getSHARE_TYPE_MOMENTS();
        }

        // The record uses the task scene from GoodPosterActivity and taskId as the message id.
        sendSaveMessage(GoodPosterActivity.Companion.getTYPE_TASK(), taskId, shareType, msgType);
    }

    private void sendSaveMessage(int shareScene, String msgId, String shareType, String msgType) {
        // shareScene is turned into text by concatenation (for example, 3 becomes "3") before
        // saveShareRecord is called.
        AppPresneter.INSTANCE.saveShareRecord(msgId, shareScene + "", shareType, msgType);
    }

}
