/*
 * Shows HTML task content, taken from an intent extra, in a WebView and lets the user share it to
 * WeChat friends or WeChat Moments, either as a screenshot image or as a link. onCreate defers
 * setup until after the first layout; a handler then runs initView, initData and registerListener
 * in that order. The share buttons only act once the page has reported 100% progress and storage
 * permission has been requested. In image mode the WebView is captured, saved, compressed with
 * Luban and sent through share(file); otherwise a bottom popup offers a direct link, a
 * server-issued link or an image. Before each share, the chosen platform is stored in shareType,
 * and share() records the share through AppPresneter.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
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
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.FankuiRenwuActivity;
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
import com.gz.goodneighbor.utils.NetWorkUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.widget.StarRatingView;
import com.gz.goodneighbor.widget.XListView.XListView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

// h5页面
public class XinwenActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private WebView shareH5;
    private WebView wbTwo;
    private TextView implement;
    private TextView feedBack;
    private PopupWindow mPopupWindow;

    private TextView info;
    private TextView taskClick;
    private ImageView headerIv;
    private TextView headerId;
    private ImageView typeIv;
    private TextView typeTv;
    private ImageView back;

    private LinearLayout line_wechat_share;
    private LinearLayout line_friend_share;
    private LinearLayout linebottomNews;
    private String shareUrl;
    private String shareTitle;
    private String shareDetail;
    private String sharePic;

    private String taskId;
    private String uTaskId;
    private String tId;
    private String complete;
    private int pageNumber = 1;
    private String taskTitle;
    private String newId = "";

    private Task taskDet;


    private TextView endTime;
    private TextView openTime;
    private TextView tvTitle;
    private TextView endTiemTitle;
    private ImageView ivNoData;
    private TextView tvNoData;
    private TextView flow;
    private View openTimeLL;
    private View footer;
    private View header;
    private XListView xListView;

    /////////////////////////////////
    private boolean isOne = false;
    private View completeFooter;
    private View completeFooterMore;
    private View commentMore;
    private List<TaskComment> oneStr;
    private List<TaskComment> commentList;
    private CommentAdapter adapter;
    private TextView tvToview;
    private TextView tvComment;
    private LinearLayout h5_ll_lookhistory;
    private LinearLayout two_det_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // enableSlowWholeDocumentDraw only takes effect if it is called before any WebView exists,
        // so it comes before setContentView inflates share_h5. It lets the later capture of
        // shareH5 draw the whole document rather than only the visible part.
        if (Integer.parseInt(Build.VERSION.SDK) > 20) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);

        /**
         * 等视图完成布局之后再初始化页面
         * */
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The decor view post runs after the first layout pass, and it then hands the real
                // setup to handler, so initView finds views that are already measured.
                handler.post(runnable);
            }
        });
    }

    /**
     * Set in initData: true when the "attr1" extra equals "1". The share buttons then send a
     * WebView screenshot straight away instead of opening the link popup.
     */
    private boolean isTupian;
    private AlertDialog alertComment;
    private LinearLayout rl;
    /**
     * Holds Wechat.NAME or WechatMoments.NAME, written by the share button that was tapped. The
     * popup options read it later, so they share to the platform whose button opened the popup.
     */
    private String shareType;
    private FileUtil fileUtil;
    private Handler handler = new Handler();
    /**
     * initView must run first because it looks up the views and starts loading the page; initData
     * then reads the share extras and sets the title bar.
     */
    private Runnable runnable = () -> {
        initView();
        initData();
        registerListener();
    };

    /**
     * JavaScript is enabled for the HTML loaded in initWebView; the annotation only silences the
     * lint warning about that.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        two_det_rl = findViewById(R.id.two_det_rl);
        // The detail block and the comment list are hidden; only the bottom bar, the share buttons
        // and the WebView are shown on this screen.
        two_det_rl.setVisibility(View.GONE);
        h5_ll_lookhistory = findViewById(R.id.h5_ll_bottom);
        h5_ll_lookhistory.setVisibility(View.VISIBLE);
        tvToview = findViewById(R.id.h5_tv_bottomtv);

        line_wechat_share = findViewById(R.id.line_wechat_share);
        line_friend_share = findViewById(R.id.line_friend_share);

        shareH5 = findViewById(R.id.share_h5);

        xListView = findViewById(R.id.det_two_xlv);
        shareH5.setVisibility(View.VISIBLE);
        xListView.setVisibility(View.GONE);
        line_wechat_share.setOnClickListener(this);
        line_friend_share.setOnClickListener(this);
        tvToview.setOnClickListener(this);
        initWebView();

    }


    /**
     * Becomes true the first time the page reports progress 100 and is never reset. Both share
     * buttons check it, because a capture taken before loading ends could be blank or partial.
     */
    private boolean loaded = false;

    private void initWebView() {

        // With a network, the default cache policy applies; without one, cached resources are used
        // even when stale, so previously fetched images can still appear.
        if (NetWorkUtil.isNetworkAvailable(this)) {
            shareH5.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            shareH5.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        shareH5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the final progress value counts, so intermediate callbacks such as 10 or 70
                // leave loaded false.
                if (newProgress == 100) {
                    loaded = true;
                    LogUtil.i("加载完毕", "加载完毕" + newProgress);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });
        // GameWebViewClient cancels pages that have certificate errors and returns true for every
        // navigation request, so links inside the content do not open.
        shareH5.setWebViewClient(new GameWebViewClient());
        WebSettings webSettings = shareH5.getSettings();
        webSettings.setSupportZoom(true);
        // A text zoom of 200 doubles the font size; wide viewport and overview mode below then fit
        // the page width to the screen.
        webSettings.setTextZoom(200);
        webSettings.setJavaScriptEnabled(true);
        // The "task_detail" extra holds HTML markup, not an address. It is passed as data to
        // loadDataWithBaseURL below, so a null extra loads an empty page.
        String url = getIntent().getStringExtra("task_detail");
        shareH5.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        shareH5.getSettings().setJavaScriptEnabled(true);
        shareH5.getSettings().setSupportZoom(true);
        shareH5.getSettings().setUseWideViewPort(true);
        shareH5.getSettings().setLoadWithOverviewMode(true);
        shareH5.getSettings().setAppCacheEnabled(true);
        shareH5.getSettings().setDomStorageEnabled(true);
        LogUtil.i("url--", " " + url);
        // With a null base URL, the WebView uses about:blank as the base, so relative links in the
        // markup have nothing to resolve against.
        shareH5.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);//loadDataWithBaseURL可加载html文本数据
        webSettings.setSupportZoom(true);
    }

    /**
     * The back key first steps back through the WebView history, and only leaves the activity once
     * there is nothing left to go back to.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && shareH5.canGoBack()) {
            shareH5.goBack();// 返回前一个页面
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Each extra that is absent stays null. Later, shareUrl drives both link paths, and uTaskId
     * and tId fill the URL placeholders.
     */
    @Override
    public void initData() {
        shareUrl = getIntent().getStringExtra("shareUrl");
        taskId = getIntent().getStringExtra("taskId");
        uTaskId = getIntent().getStringExtra("uTaskId");
        tId = getIntent().getStringExtra("tId");
        complete = getIntent().getStringExtra("complete");
        taskTitle = getIntent().getStringExtra("taskTitle");
        TopTitleUtil.setTitleBar(this, true, taskTitle, "");
        fileUtil = new FileUtil(context);

        // In image mode the title, picture and description extras are not read, so any webpage
        // share made from this screen afterwards has null values for them.
        if ("1".equals(getIntent().getStringExtra("attr1"))) {
            isTupian = true;
        } else {
            isTupian = false;
            shareTitle = getIntent().getStringExtra("shareTitle");
            sharePic = getIntent().getStringExtra("sharePic");
            shareDetail = getIntent().getStringExtra("shareDetail");
        }
    }


    /**
     * Builds a bottom sheet with four options, each routed back to onClick. The popup is focusable
     * and touchable outside, so a tap outside it or the back key closes it.
     */
    private void showpop() {
        View view = getLayoutInflater().inflate(R.layout.lauout_fenxiang_bottom, null);
        view.findViewById(R.id.laoyout_fenxiang_buhuoqu).setOnClickListener(this);
        view.findViewById(R.id.laoyout_fenxiang_huoqu).setOnClickListener(this);
        view.findViewById(R.id.laoyout_fenxiang_tupian).setOnClickListener(this);
        view.findViewById(R.id.laoyout_fenxiang_quxiao).setOnClickListener(this);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.PopAnimation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 40% opacity while the popup is open; the dismiss listener sets
        // alpha back to 1 in every case, whether an option was chosen or the popup was closed from
        // outside.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp1);
        });
    }

    @Override
    public void registerListener() {

    }

    /**
     * Single click dispatcher for the share buttons, the popup options, the bottom history bar and
     * the comment and task controls, matched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Feedback needs the task loaded into taskDet. Flag "30" opens the sign-up screen and
            // every other flag opens the upload screen; both get the same four extras.
            case R.id.two_details_feedback:
                Intent intent1 = new Intent();
                if (taskDet == null) {
                    showToast("正在加载中");
                    return;
                }

                if ("30".equals(taskDet.getFlag())) {
                    intent1.setClass(this, DetFBSingActivity.class);
                    intent1.putExtra("taskId", taskDet.getTaskid());
                    intent1.putExtra("uTaskId", uTaskId);
                    intent1.putExtra("taskTitle", taskTitle);
                    intent1.putExtra("flag", taskDet.getFlag());
                } else {
                    intent1.setClass(this, DetFBUploadActivity.class);
                    intent1.putExtra("uTaskId", uTaskId);
                    intent1.putExtra("flag", taskDet.getFlag());
                    intent1.putExtra("taskId", taskDet.getTaskid());
                    intent1.putExtra("taskTitle", taskTitle);
                }
                startActivity(intent1);
                break;
            case R.id.two_det_implement:
                if (taskDet != null) {
                    // Flags "10" and "30" share through a server-issued link. Any other flag opens
                    // FankuiRenwuActivity with the whole Task serialized in the bundle. A null
                    // taskDet makes the click do nothing.
                    if ("10".equals(taskDet.getFlag()) || "30".equals(taskDet.getFlag())) {
                        sharebefore();
                    } else {

                        Intent intent = new Intent();
                        intent.setClass(this, FankuiRenwuActivity.class);
                        intent.putExtra("taskTitle", taskTitle);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("taskDet", taskDet);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.line_wechat_share:
                // The share work sits in superPermission of the listener passed to checkPermission
                // together with the external storage permissions, because the image path writes
                // the screenshot to external storage.
                if (loaded) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            // shareType is set before either branch runs, because both the
                            // compress callback and the popup options rely on it.
                            shareType = Wechat.NAME;
                            if (isTupian) {

                                // The pipeline captures shareH5 as a bitmap, saves it under
                                // "/luban/" through FileUtil, then compresses it into the app's
                                // external cache "/luban/" folder; files of 300 KB or less are
                                // copied without compressing. onStart shows the HUD, and onSuccess
                                // closes it and shares the compressed file as an image.
                                Luban.with(context)
                                        .load(fileUtil.saveBitmapToSDCard(true, "/luban/", InterceptUtil.captureWebView(shareH5)))
                                        .ignoreBy(300)
                                        .setTargetDir(MyApplication.getApp().getExternalCacheDir() + "/luban/")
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
                                // In link mode the popup lets the user choose between a direct
                                // link, a server-issued link and an image of the page.
                                showpop();
                            }
                        }
                    }, R.string.sdcard_save_bitmap, "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE");
                } else {
                    MToastUtils.showToast("请等待网页加载完毕");
                }

                break;
            case R.id.line_friend_share:
                if (loaded) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            // Same flow as the friends button; only the platform differs, so the
                            // recorded share type becomes the Moments one in shardChangeCounts.
                            shareType = WechatMoments.NAME;
                            if (isTupian) {
                                Luban.with(context)
                                        .load(fileUtil.saveBitmapToSDCard(true, "/luban/", InterceptUtil.captureWebView(shareH5)))
                                        .ignoreBy(300)
                                        .setTargetDir(MyApplication.getApp().getExternalCacheDir() + "/luban/")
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
                    }, R.string.sdcard_save_bitmap, "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE");

                } else {
                    MToastUtils.showToast("请等待网页加载完毕");
                }

                break;
            case R.id.laoyout_fenxiang_quxiao:
                mPopupWindow.dismiss();
                break;
            // Replaces the shortened comment list with the full commentList and hides the "more"
            // control, so the expansion happens only once.
            case R.id.det_complete_more:
                adapter.setDatas(commentList);
                adapter.notifyDataSetChanged();
                commentMore.setVisibility(View.GONE);

                break;
            case R.id.det_complete_tv:
                addComment();
                break;
            // Direct link share without a server id. The substituted URL is stored back into
            // shareUrl; the "&type=1" suffix is added only for this share.
            case R.id.laoyout_fenxiang_buhuoqu:
                mPopupWindow.dismiss();
                if (shareUrl == null) {
                    showToast("当前内容无法分享");
                    break;
                }
                // Each placeholder is replaced only when indexOf finds it after the first
                // character. Because the result is written back into shareUrl, later shares start
                // from the already filled URL.
                if (shareUrl.indexOf("[userId]") > 0) {
                    shareUrl = shareUrl.replace("[userId]", MyApplication.getApp().getUserInfo().getUserId());
                }
                if (shareUrl.indexOf("[tId]") > 0) {
                    shareUrl = shareUrl.replace("[tId]", tId);
                }
                if (shareUrl.indexOf("[uTaskId]") > 0) {
                    shareUrl = shareUrl.replace("[uTaskId]", uTaskId);
                }
                String linkUrl = shareUrl;
                shareUrl += "&type=1";

                // share reads shareUrl synchronously while it builds the parameters, so restoring
                // it on the next line cannot affect this share.
                share(null);
                shareUrl = linkUrl;
                break;
            case R.id.laoyout_fenxiang_huoqu:
                mPopupWindow.dismiss();
                // This option replaces the link with a server-issued one; see sharebefore.
                sharebefore();//获取返回唯一地址
                break;

            case R.id.laoyout_fenxiang_tupian:
                // The image option in the popup runs the same capture and compress steps as image
                // mode, using the platform stored in shareType by whichever button opened the
                // popup.
                mPopupWindow.dismiss();

                Luban.with(this)
                        .load(fileUtil.saveBitmapToSDCard(true, "/luban/", InterceptUtil.captureWebView(shareH5)))
                        .ignoreBy(300)
                        .setTargetDir(MyApplication.getApp().getExternalCacheDir() + "/luban/")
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
            case R.id.h5_tv_bottomtv:
                // Opens the browse history screen for this task instance; only uTaskId is passed.
                Intent intent = new Intent();
                intent.setClass(this, ChakanLiulanJiluActivity.class);
                intent.putExtra("uTaskId", uTaskId);
                LogUtil.i("新闻页面跳转前 --uTaskId" , " " + uTaskId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * The list callbacks are required by the implemented interfaces; loading more, refreshing and
     * item taps have no effect on this screen.
     */
    @Override//滑到底部
    public void onLoadMore() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Strips HTML down to plain text with three regex passes: tags, then the &nbsp; entity, then
     * tabs and line breaks. Example: "<p>a&nbsp;b</p>\n" becomes "ab". Other entities such as
     * &amp; remain, and a null argument throws NullPointerException.
     */
    public static String StripHT(String strHtml) {
        String txtcontent = strHtml.replaceAll("</?[^>]+>", ""); // 去掉Html标签
        txtcontent = txtcontent.replaceAll("&nbsp;", "");
        txtcontent = txtcontent.replaceAll("[\\t\\r\\n]", "");
        return txtcontent;
    }

    /**
     * Holds the task description after setData joins its parts; it is reassigned from the first
     * part on each call, so earlier text does not carry over.
     */
    String etStr;
    private StarRatingView starRatingView;
    private TextView alertCommentTv;
    private EditText et;
    private View layoutComment;
    /**
     * Star rating for the comment; addComment returns early while it is 0.
     */
    private int score;

    /**
     * Copies taskDet into the header views: ID, click rate, picture, description, process HTML,
     * type badge and schedule. It needs taskDet and all those views to be non-null. Empty strings
     * get the same fallback text as nulls.
     */
    private void setData() {
        if (taskDet.getTask_code() != null && !"".equals(taskDet.getTask_code())) {
            headerId.setText("ID:" + taskDet.getTask_code());
        } else {
            headerId.setText("ID:");
        }
        if (taskDet.getTaskClick() != null && !"".equals(taskDet.getTaskClick())) {
            taskClick.setText("点击率：" + taskDet.getTaskClick() + "%");
        } else {
            taskClick.setText("点击率：00");
        }
        if (taskDet.getTask_pic() == null || "".equals(taskDet.getTask_pic())) {
            headerIv.setImageResource(R.mipmap.ic_launcher);
        } else {
            ImageLoaderUtil.setDisplayImage(headerIv, taskDet.getTask_pic(), 0);
        }
        if (taskDet.getTask_info() != null && !"".equals(taskDet.getTask_info())) {
            // The description is stored with "&&" between lines. The parts are joined with
            // newlines and no trailing break, so "a&&b&&c" becomes "a\nb\nc".
            String[] task_info = taskDet.getTask_info().split("&&");

            for (int i = 0; i < task_info.length; i++) {
                if (i == 0) {
                    etStr = task_info[0];
                } else {
                    if (i == task_info.length - 1) {
                        etStr += task_info[i];
                    } else {
                        etStr += task_info[i] + "\n";
                    }
                }
            }
            info.setText(etStr);
        } else {
            info.setText("暂无简介");
            info.setGravity(Gravity.CENTER);
        }
        // The process HTML is loaded with the narrow-columns layout. When it is absent, the
        // WebView is hidden and centred text "暂无流程" is shown in its place.
        if (taskDet.getTask_flow() != null) {
            wbTwo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            wbTwo.loadDataWithBaseURL(null, taskDet.getTask_flow(), "text/html", "utf-8", null);
        } else {
            wbTwo.setVisibility(View.GONE);
            flow.setVisibility(View.VISIBLE);
            flow.setText("暂无流程");
            flow.setGravity(Gravity.CENTER);
        }
        // Flags "10" to "50" each pick a badge icon and label; any other flag leaves the type
        // views as they were.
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
        // For "10" and "20", characters 5-6 and 8-9 of the create and end time strings are read,
        // as in a yyyy-MM-dd string, to show "MM月dd日". Shorter strings throw
        // StringIndexOutOfBoundsException.
        String isEnd = taskDet.getIseDay();
        if ("10".equals(isEnd) || "20".equals(isEnd)) {
            openTime.setText(taskDet.getCreateTime().substring(5, 7) +
                    "月" + taskDet.getCreateTime().substring(8, 10) + "日");
            endTime.setText(taskDet.getEndTime().substring(5, 7) + "月" +
                    taskDet.getEndTime().substring(8, 10) + "日");
        } else {
            // The other schedule codes hide the start row and show a frequency instead: "30" uses
            // do_count per day, "40" means once every do_count days, and "50" means once a week on
            // do_week. Unknown codes leave the end time text unchanged.
            openTimeLL.setVisibility(View.GONE);
            endTiemTitle.setText("任务频次");
            switch (isEnd) {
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
     * 评论
     */
    public void addComment() {
        // Comment submission returns before any request while the rating is 0.
        if ("".equals(et.getText()) || score == 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("uTaskId", uTaskId);
        map.put("context", et.getText().toString());
        map.put("taskId", taskDet.getTaskid());
        map.put("star", score + "");
        // Every field must be non-null and non-empty. For example, an empty text box or a missing
        // uTaskId shows the prompt toast and sends nothing.
        for (String s : map.values())
            if (s == null || "".equals(s)) {
                showToast("请输入内容或选择星级");
                return;
            }
        // Posts to comment/addComment. Only a resultCode of 0 counts as success; any other value
        // shows the server's message text.
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "comment/addComment", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject response) {
                try {
                    if (Integer.valueOf(response.getString("resultCode")) == 0) {
                        // The confirmation dialog is created once and reused; each success shows
                        // it with layoutComment, clears the text box and resets the stars to 0.
                        if (alertComment == null) {
                            alertComment = new AlertDialog.Builder(XinwenActivity.this).create();
                        }
                        alertComment.setView(layoutComment, 0, 0, 0, 0);
                        alertComment.show();
                        et.getText().clear();
                        starRatingView.setRate(0);
                        // A plain thread waits 1500 ms and then dismisses the dialog, so the
                        // confirmation closes about one and a half seconds after it appears.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                alertComment.dismiss();
                            }
                        }.start();
                    } else {
                        showToast(response.getString("message"));
                    }
                } catch (JSONException e) {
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
     * Fills the [userId], [tId] and [uTaskId] placeholders and writes the result back into
     * shareUrl. The server then trades that URL for an id, and the page is shared as a link. A
     * null or empty shareUrl only shows a toast. A reply whose JSON cannot be parsed shows the
     * busy message, and nothing is shared.
     */
    private void sharebefore() {// 替换链接参数后向服务器获取分享地址再分享
        if (shareUrl != null && !"".equals(shareUrl)) {
            if (this.shareUrl.indexOf("[userId]") > 0) {
                this.shareUrl = this.shareUrl.replace("[userId]", MyApplication.getApp().getUserInfo().getUserId());
            }
            if (this.shareUrl.indexOf("[tId]") > 0) {
                this.shareUrl = this.shareUrl.replace("[tId]", tId);
            }
            if (this.shareUrl.indexOf("[uTaskId]") > 0) {
                this.shareUrl = this.shareUrl.replace("[uTaskId]", uTaskId);
            }
            // The body pairs the filled-in task URL with the current user id; a successful reply
            // carries the id under returnObject.map.id.
            Map<String, String> map = new HashMap<>();
            map.put("url", shareUrl);
            map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
            request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/getShareUrlId", map, new HttpCallBack<JSONObject>() {
                @Override
                public void ResponseResult(JSONObject response) {
                    try {
                        if (Integer.valueOf(response.getString("resultCode")) == 0) {
                            // The id from returnObject.map.id becomes the state parameter of the
                            // authorize link, with "#wechat_redirect" appended after it. This link
                            // replaces shareUrl during share(null), so the authorize link is sent,
                            // not the task URL; the task URL is restored afterwards.
                            String taskUrl = shareUrl;
                            shareUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3A%2F%2Fshare.example%2Fapp%2Fwx%2Foauth2!index.action%3Ftest=test&response_type=code&scope=snsapi_userinfo&state="
                                    + response.getJSONObject("returnObject").getJSONObject("map").getString("id") + "#wechat_redirect";
                            share(null);
                            shareUrl = taskUrl;
                        } else {
                            showToast("系统繁忙稍后重试");
                        }
                    } catch (JSONException e) {
                        // A reply without returnObject, map or id also throws JSONException and
                        // ends here, so nothing is shared.
                        showToast("系统繁忙稍后重试");
                    }
                }

                @Override
                public void ResponseError(VolleyError volleyError) {
                    showToast(getResources().getString(R.string.volley_error));
                }
            });

        } else {
            showToast("当前内容无法分享");
        }
    }

    /**
     * 微信分享的图片或者h5
     *
     * @param file 要分享的图片，为null时分享网页
     */
    private void share(java.io.File file) {
        // The share is recorded first, through shardChangeCounts, as a poster when a file is given
        // and as a URL otherwise. The parameters are then built for either an image share or a
        // webpage share.
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        if (file != null) {
            shardChangeCounts(shareType, Constants.INSTANCE.getMSG_TYPE_POSTER());
            shareParams.setImagePath(file.getAbsolutePath());
            shareParams.setShareType(Platform.SHARE_IMAGE);
        } else {
            shardChangeCounts(shareType, Constants.INSTANCE.getMSG_TYPE_URL());
            shareParams.setTitle(shareTitle);
            shareParams.setText(shareDetail);
            // The webpage card uses the title, description and picture URL from the intent; in
            // image mode these fields were never read and stay null.
            shareParams.setImageUrl(sharePic);
            shareParams.setUrl(shareUrl);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        }

        // The platform comes from shareType, so the caller must have set it, as both share buttons
        // do, before any share path reaches this point.
        Platform platform = ShareSDK.getPlatform(shareType);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.i("----分享", "失败" + i);

                // The error toast goes through runOnUiThread so that it is shown on the UI thread
                // whichever thread reports the failure; completion produces no message.
                runOnUiThread(() -> MToastUtils.showToast("分享失败"));
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.i("----分享", "取消");
                showToast("分享取消");
            }
        });
        platform.share(shareParams);
    }

    /**
     * Maps the platform name to a recorded share type: Wechat.NAME counts as a friends share, and
     * every other name counts as Moments. The record uses taskId with the task target type.
     */
    private void shardChangeCounts(String shareType, String msg_type) {
        String share_type;
        if (shareType.equals(Wechat.NAME)) {
            share_type = Constants.INSTANCE.getSHARE_TYPE_WECHAT();
        } else {
            share_type = Constants.INSTANCE.getSHARE_TYPE_MOMENTS();
        }

        sendSaveMessage(GoodPosterActivity.Companion.getTYPE_TASK(),
                taskId, share_type, msg_type);
    }

    /**
     * Converts the int target type to a string and hands everything to
     * AppPresneter.saveShareRecord; this activity does not wait for a result.
     */
    private void sendSaveMessage(int typeTask, String targetId, String shareType, String msg_type) {
        AppPresneter.INSTANCE.saveShareRecord(targetId, "" + typeTask, shareType, msg_type);
    }

    // 提交任务状态
    private void shardChangeStatus() {
        // Marks the task instance as status "400" through task/taskResult. The request is tagged
        // 22, so its reply is handled in the case 22 branch of onSuccess.
        Map<String, String> params = new HashMap<>();

        params.put("taskId", taskId);

        params.put("utaskId", uTaskId);

        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());

        params.put("status", "400");

        VolleyManager.sendVolleyPost(TAG, context, this,
                22, "task/taskResult", params);
    }

    /**
     * Replies arrive tagged with the code given when they were sent. A "0" result for code 21
     * triggers the status post, and a "0" result for code 22 shows the completion toast, so the
     * two steps run one after the other.
     */
    @Override
    public void onSuccess(int method, JSONObject response) {

        switch (method) {
            case 21:
                // isNull covers both a missing key and a JSON null, so such replies are ignored
                // instead of throwing.
                if (!response.isNull("resultCode")) {
                    try {
                        if ("0".equals(response.getString("resultCode"))) {
                            shardChangeStatus();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 22:
                if (!response.isNull("resultCode")) {
                    try {
                        if ("0".equals(response.getString("resultCode"))) {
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
     * WebView client for shareH5: pages with certificate errors are cancelled rather than loaded,
     * every navigation request is consumed so the content cannot leave the loaded HTML, and the
     * page start and finish callbacks do nothing.
     */
    class GameWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler proceed, SslError sslError) {
            // 证书错误时不继续加载
            proceed.cancel();
        }

        /**
         * Returning true tells the WebView that the app handled the URL; since nothing else is
         * done with it, tapped links do nothing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
        }
    }
}
