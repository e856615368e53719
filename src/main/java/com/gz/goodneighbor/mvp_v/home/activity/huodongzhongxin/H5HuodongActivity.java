/*
 * Displays an activity-centre item in a WebView and can post its id to the server. The intent
 * extras type, url and did decide what happens: type "1" or "2" loads url as a web address, any
 * other type renders url itself as HTML, and did is the id that postAdd sends. Setup is deferred:
 * onCreate queues run, which calls initView, initData and registerListener in that order, so the
 * views exist before data and listeners use them. The share icon opens a BrowsePopWindow whose
 * history entry starts BrowseHisActivity with the URL bytes.
 */
package com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.home.woderenwu.BrowseHisActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.LogUtils;
import com.gz.goodneighbor.widget.BrowsePopWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 活动中心单独链接
 */
public class H5HuodongActivity extends BaseActivity {

    private ImageView back;
    private ImageView shardIv;
    private WebView wb;
    private String type;
    private String url;
    /**
     * Id sent by postAdd; when empty or absent the use button shows a toast instead of posting.
     */
    private String did;
    private SVProgressHUD hud;
    private TextView tvUse;
    private BrowsePopWindow popWindow;
    private Handler handler = new Handler();
    /**
     * Performs the three setup steps in the order they depend on each other; it is posted from
     * onCreate rather than called directly.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            initView();
            initData();
            registerListener();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_wb);

        // 使用Handler的post方法，将初始化操作放到View初始化完成之后再执行
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(run);
            }
        });
    }


    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.release_wb_title_back);
        shardIv = (ImageView) findViewById(R.id.release_wb_title_shard);
        wb = (WebView) findViewById(R.id.release_wb_wb);
        tvUse = findViewById(R.id.release_wb_use);

    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(did)) {
                    postAdd(did);
                } else {
                    showToast("暂时无法添加");
                }
            }
        });

        shardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, and the two click handlers are attached to
                // that instance.
                popWindow = new BrowsePopWindow(H5HuodongActivity.this);
                popWindow.showAtLocation(shardIv, Gravity.BOTTOM, 0, 0);
                popWindow.getTvHis().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(H5HuodongActivity.this, BrowseHisActivity.class);
                        // Passes the URL as bytes in the platform default charset under the key
                        // utaskId, or null when no URL came in.
                        intent.putExtra("utaskId", url != null ? url.getBytes() : null);
                        startActivity(intent);
                        popWindow.dismiss();
                    }
                });
                popWindow.getTvShard().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share entry only closes the popup.
                        popWindow.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // Any of the three extras may be null; each use below checks before acting.
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        did = getIntent().getStringExtra("did");
        LogUtils.INSTANCE.d(type + "type");
        LogUtils.INSTANCE.d(url + "url");
        LogUtils.INSTANCE.d((url != null ? url.getBytes() : null) + "--------怎么取UID");

        LogUtils.INSTANCE.d(did + "did");

        LogUtils.INSTANCE.d("showShare: " + url);

        // A null or empty url shows nothing at all.
        if (url != null && !"".equals(url)) {
            if (type != null && ("1".equals(type) || "2".equals(type))) {
                // For web types, anything without an http or https scheme is refused and the
                // WebView stays blank.
                if (!isWebUrl(url)) {
                    return;
                }
                wb.getSettings().setJavaScriptEnabled(true);
                wb.getSettings().setLoadWithOverviewMode(true);
                wb.getSettings().setUseWideViewPort(true);
                wb.getSettings().setDomStorageEnabled(true);  //打开本地缓存提供JS调用

                wb.getSettings().setAllowFileAccess(true); //设置可以访问文件
                //设置Web视图
                wb.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        LogUtil.d(TAG, "load url:" + url);
                        if (isWebUrl(url)) {
                            view.loadUrl(url);  //在当前的webview中跳转到新的url
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        //证书有误时停止加载
                        handler.cancel();
                    }
                });
                wb.loadUrl(url);

            } else {
                //其他类型把内容当作HTML显示
                WebSettings webSettings = wb.getSettings();
                //设置适应屏幕显示大小
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                // With a null base URL the text in url becomes the page body, so relative links
                // inside it have no page address to resolve against.
                wb.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            }
        }
    }

    private static boolean isWebUrl(String link) {
        if (link == null) {
            return false;
        }
        String scheme = Uri.parse(link.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Shows a progress HUD, then posts the user id and did; both callbacks dismiss the HUD before
     * doing anything else.
     */
    public void postAdd(String did) {
        hud = new SVProgressHUD(this);
        hud.showWithStatus("正在添加...", SVProgressHUD.SVProgressHUDMaskType.Clear);


        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("dId", did);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/saveUserDemo", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject obj) {
                hud.dismiss();
                try {

                    int resultCode = Integer.parseInt(obj.getString("resultCode"));
                    if (resultCode == 0) {

                        showToast("添加成功");
                        // On success the "releaseTemplate" broadcast lets any registered receiver
                        // react before this screen closes.
                        Intent intent = new Intent("releaseTemplate");
                        sendBroadcast(intent);
                        H5HuodongActivity.this.finish();

                    } else {
                        // A non-zero resultCode shows the same busy message as a network failure;
                        // the server's own message is not shown.
                        showToast("网络繁忙");
                    }


                } catch (JSONException e) {
                    // A malformed body is only logged; the HUD is already gone and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError error) {
                hud.dismiss();
                showToast("网络繁忙");

            }
        });


    }
}
