/*
 * Shows one task passed in through the intent extra "data": initData fills the header fields, maps
 * the numeric flag and sub-type codes to a type label, styles the action text by the user's status
 * and renders the task's HTML detail in a WebView. onCreate must run initView before initData,
 * because initData writes into the views that initView looks up, and registerListener reads mTask
 * and user_status, which initData sets. Tapping the action text opens one of two execution screens
 * with the task attached. The button opens TaskRecordActivity for the task's uTaskId, and
 * onDestroy tears the WebView down.
 */
package com.gz.goodneighbor.mvp_v.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Task;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.ZhixingBaifangActivity;
import com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu.ZhixingFankuiActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.NetWorkUtil;

public class TaskDetailActivity extends BaseActivity {

    private ImageView toptitle_iv_back;
    private TextView toptitle_tv_title;
    private TextView task_detail_name;
    private TextView task_detail_rewards;
    private TextView task_detail_type_tv;
    private TextView task_detail_joinNum;
    private TextView task_detail_content;
    private TextView task_detail_go;

    /**
     * Task received from the launching screen; the click handlers read it after initData has set
     * it.
     */
    private Task mTask;
    /**
     * Status string copied from the task; it drives both the action styling and whether a tap on
     * the action opens an execution screen.
     */
    private String user_status;
    private Button task_detail_btn;
    private WebView task_detail_webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        toptitle_iv_back = (ImageView) findViewById(R.id.toptitle_iv_back);
        toptitle_tv_title = (TextView) findViewById(R.id.toptitle_tv_title);
        task_detail_name = (TextView) findViewById(R.id.task_detail_name);
        task_detail_rewards = (TextView) findViewById(R.id.task_detail_rewards);
        task_detail_type_tv = (TextView) findViewById(R.id.task_detail_type_tv);
        task_detail_joinNum = (TextView) findViewById(R.id.task_detail_joinNum);
        task_detail_content = (TextView) findViewById(R.id.task_detail_content);
        task_detail_go = (TextView) findViewById(R.id.task_detail_go);
        task_detail_btn = (Button) findViewById(R.id.task_detail_btn);
        task_detail_webView = (WebView) findViewById(R.id.task_detail_webView);
    }

    /**
     * Configures the WebView and renders the given HTML string; initData calls it once with the
     * task's detail markup.
     */
    private void initWebView(String data) {
        // 创建WebViewClient对象
        WebViewClient wvc = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        // Installing any WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to an external browser; the overrides here only defer to the base class.
        task_detail_webView.setWebViewClient(wvc);
        // A WebChromeClient is needed for the page's JavaScript dialogs, such as alert(), to be
        // shown rather than ignored.
        task_detail_webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = task_detail_webView.getSettings();
        // 设置支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        if (NetWorkUtil.isNetworkAvailable(this)) {
            //默认加载方式，优先在缓存读取，缓存没有，再去网络上获取
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // With no network, cached resources are used even when expired, and the network is
            // tried only for what is not cached.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Reflows text columns to fit the screen width where possible.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // With a null base URL, relative links in the HTML resolve only against about:blank, so
        // the detail markup needs absolute URLs for its images and links.
        task_detail_webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    @Override
    public void initData() {
        // Expects a serializable Task under "data"; if it is missing, the next getter call throws
        // NullPointerException.
        mTask = (Task) getIntent().getSerializableExtra("data");
        toptitle_tv_title.setText("任务详情");
        task_detail_name.setText(mTask.getTask_name());
        String integral = mTask.getIntegral();
        // Example: integral "15" shows "+ 15", while null or "" shows "+ 0".
        if (!TextUtils.isEmpty(integral)) {
            task_detail_rewards.setText("+ " + integral);
        } else {
            task_detail_rewards.setText("+ 0");
        }
        String task_flag = mTask.getFlag();
        // flag and typeNext must both be numeric strings, since Integer.parseInt throws
        // NumberFormatException on null or non-digit text.
        int flag = Integer.parseInt(task_flag);
        String task_type = mTask.getTypeNext();
        int type = Integer.parseInt(task_type);
        // Each flag allows its own set of sub-type codes. Flag 10 labels all seven codes from 10
        // to 70, flag 30 labels 10 and 40, and flags 20, 40 and 50 label only 40; any other pair
        // leaves the label as the layout set it. Example: flag 30 with type 10 shows "H5", while
        // flag 20 with type 10 changes nothing.
        switch (flag) {
            case 10:
                switch (type) {
                    case 10:
                        task_detail_type_tv.setText("H5");
                        break;
                    case 20:
                        task_detail_type_tv.setText("海报");
                        break;
                    case 30:
                        task_detail_type_tv.setText("通知");
                        break;
                    case 40:
                        task_detail_type_tv.setText("上传");
                        break;
                    case 50:
                        task_detail_type_tv.setText("新闻");
                        break;
                    case 60:
                        task_detail_type_tv.setText("链接");
                        break;
                    case 70:
                        task_detail_type_tv.setText("文字");
                        break;
                    default:
                        break;
                }
                break;
            case 20:
                switch (type) {
                    case 40:
                        task_detail_type_tv.setText("上传");
                        break;
                    default:
                        break;
                }
                break;
            case 30:
                switch (type) {
                    case 10:
                        task_detail_type_tv.setText("H5");
                        break;
                    case 40:
                        task_detail_type_tv.setText("上传");
                        break;
                    default:
                        break;
                }
                break;
            case 40:
                switch (type) {
                    case 40:
                        task_detail_type_tv.setText("上传");
                        break;
                    default:
                        break;
                }
                break;
            case 50:
                switch (type) {
                    case 40:
                        task_detail_type_tv.setText("上传");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        String task_count = mTask.getTask_count();
        // Example: count "12" shows "12人参加", while null or empty falls back to zero.
        if (TextUtils.isEmpty(task_count)) {
            task_detail_joinNum.setText("0人参加");
        } else {
            task_detail_joinNum.setText(task_count + "人参加");
        }
        task_detail_content.setText(mTask.getTask_rule());
        user_status = mTask.getUser_status();
        // Statuses 50, 100 and 300 give the red, clickable execute label. Status 200 shows the
        // waiting-for-review label, and 400 and 500 show the completed label, both on the cancel
        // background and not clickable. Other values keep the layout's look. A null status throws
        // NullPointerException here, because a switch on a String dereferences it.
        switch (user_status) {
            case "50":
                task_detail_go.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_login_red));
                task_detail_go.setText("执行任务");
                task_detail_go.setClickable(true);
                break;
            case "100":
                task_detail_go.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_login_red));
                task_detail_go.setText("执行任务");
                task_detail_go.setClickable(true);
                break;
            case "200":
                task_detail_go.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_btn_cancle));
                task_detail_go.setText("等待审核");
                task_detail_go.setClickable(false);
                break;
            case "300":
                task_detail_go.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_login_red));
                task_detail_go.setText("执行任务");
                task_detail_go.setClickable(true);
                break;
            case "400":
                task_detail_go.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_btn_cancle));
                task_detail_go.setText("任务完成");
                task_detail_go.setClickable(false);
                break;
            case "500":
                task_detail_go.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_btn_cancle));
                task_detail_go.setText("任务完成");
                task_detail_go.setClickable(false);
                break;
            default:
                break;
        }
        initWebView(this.mTask.getTask_detail());

    }

    @Override
    public void registerListener() {
        toptitle_iv_back.setOnClickListener(v -> {
            finish();
        });
        task_detail_go.setOnClickListener(v -> {
            // setOnClickListener makes the view clickable again even after initData called
            // setClickable(false), so this status check is what keeps statuses 200, 400 and 500
            // from opening an execution screen.
            if (TextUtils.equals(user_status,"50")||TextUtils.equals(user_status,"100")||TextUtils.equals(user_status,"300")){
                LogUtil.d("123",mTask.getTASKNEWSTATUS()+"");
                Intent intent = new Intent();
                // TASKNEWSTATUS 1 selects ZhixingBaifangActivity; 0 and every other value select
                // ZhixingFankuiActivity.
                if (mTask.getTASKNEWSTATUS()==0){
                    intent.setClass(context, ZhixingFankuiActivity.class);
                }else if (mTask.getTASKNEWSTATUS()==1){
                    intent.setClass(context, ZhixingBaifangActivity.class);
                }else {
                    intent.setClass(context, ZhixingFankuiActivity.class);
                }
                intent.putExtra("taskTitle", mTask.getTask_name());
                intent.putExtra("camera",mTask.getCamera());

                // The full Task travels under "taskDet" alongside the separate title and camera
                // extras, so the execution screen can read either.
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("taskDet", mTask);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
        task_detail_btn.setOnClickListener(v -> {
            Intent intent = new Intent(this, TaskRecordActivity.class);
            // TaskRecordActivity reads this key to tie its audit list request to this task.
            intent.putExtra("utaskId", mTask.getuTaskId());
            startActivity(intent);
        });
    }

    @Override
    protected void onDestroy() {
        // Loading blank content first replaces the rendered page before destroy. Clearing the
        // field afterwards makes any later null check skip the torn-down view.
        if (task_detail_webView != null) {
            task_detail_webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            task_detail_webView.clearHistory();
            task_detail_webView.destroy();
            task_detail_webView = null;
        }
        super.onDestroy();

    }
}
