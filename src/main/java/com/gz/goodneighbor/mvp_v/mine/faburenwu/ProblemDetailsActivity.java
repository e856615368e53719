/*
 * Shows one FAQ entry passed in the intent: its title as text and its answer loaded as a URL in a
 * WebView, plus a thumbs-up and thumbs-down for feedback. A thumbs-up is handled locally with a
 * toast and then locks both faces. A thumbs-down opens a ProblemPopWindow where the user picks one
 * reason and types a description. Submitting checks both and calls feedBack, which posts to
 * message/addFAQFB and locks the faces only when resultCode is 0.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Problem;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.NetWorkUtil;
import com.gz.goodneighbor.widget.ProblemPopWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemDetailsActivity extends BaseActivity implements View.OnClickListener{
    private View view;
    private ImageView back;
    private TextView titleName;
    private TextView problemName;
    private View goodIv;
    private View badIv;
    private ProblemPopWindow mPopWindow;
    private Problem problem;
    private WebView wv_h5;
    /**
     * Description read from the popup when submit is tapped; also sent as the request's
     * description.
     */
    private String etStr;
    /**
     * "0" means no reason is chosen; otherwise the chosen popup option's index plus one, so the
     * third option gives "3".
     */
    private String fbtype="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_details);
        initView();
        initWebView();
        initData();
        registerListener();
    }


    @Override
    public void initView() {
        view = findViewById(R.id.problem_det_title);
        back = (ImageView)view.findViewById(R.id.title_item_back);
        titleName = (TextView)view.findViewById(R.id.title_name);
        titleName.setText("常见问题");
         goodIv = findViewById(R.id.problem_face_good);
         badIv = findViewById(R.id.problem_face_bad);
        problemName = (TextView)findViewById(R.id.problem_det_name);
        wv_h5 = (WebView)findViewById(R.id.wv_h5);
    }


    private void initWebView() {
        // Offline, the page comes from cache where a copy exists and falls back to the network;
        // online, normal cache rules apply.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            wv_h5.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            wv_h5.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        wv_h5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        WebSettings webSettings = wv_h5.getSettings();
        // The answer page runs with JavaScript, DOM storage and file access enabled.
        webSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, this lays the page out at its own viewport width and zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
    }


    @Override
    public void registerListener() {
        back.setOnClickListener(this);
        goodIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setView clears both faces, makes both unclickable and selects goodIv, so
                // feedback can be given only once per screen.
                setView(goodIv);
                goodIv.setSelected(true);
                showToast("感谢您的反馈");
            }
        });
        badIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the bad face builds a new popup, and its option views get fresh
                // listeners below.
                mPopWindow = new ProblemPopWindow(ProblemDetailsActivity.this);
               final List<View> view = mPopWindow.getView();
                mPopWindow.showAtLocation(goodIv, Gravity.BOTTOM, 0, 0);
                for (int i = 0; i < view.size(); i++) {
                    // A final copy of the loop index, so each listener keeps its own option
                    // number.
                    final int j =i;
                    view.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the chosen option clears it and resets fbtype to "0".
                            // Tapping another option selects it, and setFb clears the rest so only
                            // one stays selected; tapping the second option, for example, sets
                            // fbtype to "2".
                            if (v.isSelected()) {
                                v.setSelected(false);
                                fbtype="0";
                            } else {
                                v.setSelected(true);
                                //设置其他view的选择状态
                                fbtype=(j+1)+"";
                               setFb(v);
                            }

                        }
                    });
                }
                mPopWindow.getTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The description is checked before the reason; only when both are present
                        // does feedBack run.
                        etStr = mPopWindow.getStr();
                        if (etStr==null||"".equals(etStr)) {
                            showToast("请详细描述原因");
                            return;
                        } else if ("0".equals(fbtype)) {
                            showToast("请选择原因 ");
                            return;
                        }else {
                            feedBack();
                        }
                    }
                });
            }
        });
    }





    @Override
    public void initData() {
        // Expects the launching intent to carry a Serializable Problem under the key "problem".
        problem = (Problem) getIntent().getExtras().getSerializable("problem");
        if(wv_h5!=null){
            // The title is shown and the answer URL loaded only when each is non-null and
            // non-empty.
            if (problem.getTitle()!=null&&(!"".equals(problem.getTitle()))) {
                problemName.setText(problem.getTitle());
            }
            if (problem.getAnswer()!=null&&!"".equals(problem.getAnswer())) {
             wv_h5.loadUrl(problem.getAnswer());
          }
        }

    }

    /**
     * Resets both faces, disables further clicks on them, then marks v as the chosen one.
     */
    public  void setView(View v){
        goodIv.setSelected(false);
        badIv.setSelected(false);
        goodIv.setClickable(false);
        badIv.setClickable(false);
        v.setSelected(true);
    }
    /**
     * Radio-style selection: every popup option is cleared, then only v is selected.
     */
    public  void setFb(View v){
        List<View> view = mPopWindow.getView();
        for (View v1:
                view) {
            v1.setSelected(false);
        }
        v.setSelected(true);
    }

    /**
     * Only the back button uses this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    private void feedBack() {
        Map<String,String> params = new HashMap<>();
        // faqId comes from the Problem shown and userId from the application's current user info.
        params.put("faqId", problem.getFaqId());
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("fbType", fbtype);    // the reason chosen in the popup
        params.put("description", etStr);

        request.sendVolleyPost(TAG, ConstantsUtil.URL+ "message/addFAQFB", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject object) {
                try {
                    // resultCode arrives as a string and is parsed to an int; 0 means the feedback
                    // was saved.
                    int strCde = Integer.valueOf(object.getString("resultCode"));
                    if (strCde == 0) {
                        // On success the faces are locked with the bad face selected and the popup
                        // closes.
                        setView(badIv);
                        badIv.setSelected(true);
                        showToast("反馈成功");
                        mPopWindow.dismiss();
                    } else {
                        // Any other code leaves the popup open with its entries so the user can
                        // submit again.
                        showToast("系统繁忙，稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                // On a network error the popup closes and the faces stay clickable, so the user
                // can try again from the start.
                showToast(getResources().getString(R.string.volley_error));
                mPopWindow.dismiss();
            }
        });
    }
}
