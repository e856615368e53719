/*
 * Shows one frequently asked question passed in through the intent, renders its answer as HTML in
 * a web view, and collects a thumbs-up or thumbs-down rating. onCreate wires the views, then reads
 * the Problem, then attaches listeners, so the listeners can rely on the views and on problem
 * being set. A thumbs-up only marks itself locally. A thumbs-down opens a popup where the user
 * picks one reason and types a description, and feedBack posts these and locks both faces on
 * success. The page script can call resize to fit the web view to its content, and the share
 * button sends the question's share fields to WeChat friends.
 */
package com.gz.goodneighbor.mvp_v.mine.changjianwenti;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.Problem;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.PixelUtil;
import com.gz.goodneighbor.widget.ProblemPopWindow;
import com.gz.goodneighbor.widget.webview2.MyWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemDetailsActivity extends BaseActivity implements View.OnClickListener {

    private View view;
    private ImageView back, ImageView2;
    private TextView titleName, problemName;
    private Button btn_problem_share;
    private MyWebView wv_h5;
    private ProblemPopWindow mPopWindow;
    private View goodIv, badIv;
    /**
     * Chosen reason code as a string: "0" means no reason is chosen, otherwise it is the 1-based
     * position of the selected popup option; feedBack sends it as fbType.
     */
    private String fbtype = "0";
    /**
     * Description text read from the popup when its submit view is tapped; feedBack sends it as
     * description.
     */
    private String etStr;
    /**
     * Question received under the "problem" extra; initData sets it, and share and feedBack both
     * read it afterwards.
     */
    private Problem problem;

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
        back = (ImageView) view.findViewById(R.id.title_item_back);
        titleName = (TextView) view.findViewById(R.id.title_name);
        titleName.setText("常见问题");
        goodIv = findViewById(R.id.problem_face_good); // 好评
        badIv = findViewById(R.id.problem_face_bad);
        problemName = (TextView) findViewById(R.id.problem_det_name);
        wv_h5 = (MyWebView) findViewById(R.id.wv_h5);
        ImageView2 = (ImageView) findViewById(R.id.ImageView2);
        btn_problem_share =  (Button) findViewById(R.id.btn_problem_share);
        wv_h5.setNeedResize(true);
        wv_h5.setOpenImgInScale(true);

    }

    @Override
    public void registerListener() {
        back.setOnClickListener(this);
        //好评  不弹pop
        goodIv.setOnClickListener(v -> {
            setView(goodIv);
            goodIv.setSelected(true);
            showToast("感谢您的反馈");
        });

        // 差评 弹出pop
        badIv.setOnClickListener(v -> {
            // A new popup is built on every tap, so the option listeners below are attached to
            // that popup's own views each time.
            mPopWindow = new ProblemPopWindow(this);
            List<View> vList = mPopWindow.getView();
            mPopWindow.showAtLocation(goodIv, Gravity.BOTTOM, 0, 0);
            for (int i = 0; i < vList.size(); i++) {
                // Effectively final copy of the loop index, so the lambda can capture it.
                int inde = i;
                vList.get(i).setOnClickListener(v1 -> {
                    // Tapping the selected option clears the choice back to "0"; tapping another
                    // option makes it the only selected one, e.g. the third option (index 2) gives
                    // fbtype "3".
                    if (v1.isSelected()) {  // 选中的变为  非选中
                        v1.setSelected(false);
                        fbtype = "0";
                    } else {    // 非选中的为 选中状态
                        v1.setSelected(true);
                        fbtype = (inde + 1) + "";
                        setFb(v1); //设置反馈选中
                    }
                });
            }
            //选中提交
            mPopWindow.getTv().setOnClickListener(v1 -> {
                etStr = mPopWindow.getStr();
                if ((etStr == null) || ("".equals(etStr))) {    //若为空
                    showToast("请详细描述原因");
                } else {
                    if (!"0".equals(fbtype)) {  // 不为0
                        feedBack();
                    } else {
                        showToast("请选择原因 ");
                    }
                }
            });
        });

        // Share reads problem, which initData fills before this listener is attached.
        btn_problem_share.setOnClickListener(v -> {
            share(problem);
        });

    }

    /**
     * Builds web-page share parameters from the question's share title, URL, image and text and
     * sends them to WeChat friends; results arrive later in the listener, with success left silent
     * and error or cancel shown as a toast.
     */
    private void share(Problem problem) {
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
        sp.setTitle(problem.getSHARETITLE());  //分享的标题
        sp.setUrl(problem.getSHAREURL());   //网址
        sp.setImageUrl(problem.getSHAREIMAGE());    //图标路径
        sp.setText(problem.getSHAREDETAIL());   //详细描述
        //设置分享的文本类型
        sp.setShareType(Platform.SHARE_WEBPAGE);

        //获取到微信好友分享类
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        //设置平台的事件监听
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.i("----好友分享", "失败" + i);
                throwable.printStackTrace();
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.i("----好友分享", "取消");
                showToast("分享取消");
            }
        });

        wechat.share(sp);
    }


    @Override
    public void initData() {
        // Requires the launching intent to carry the Problem under the "problem" key, as
        // ProblemMoreActivity does; getExtras() is used directly.
        problem = (Problem) getIntent().getExtras().getSerializable("problem");
        if (wv_h5 != null) {
            if (!TextUtils.isEmpty(problem.getTitle())) {
                problemName.setText(problem.getTitle());
            }
            // The answer is treated as an HTML body wrapped with the web view's head markup; an
            // empty answer leaves the web view unloaded.
            if (!TextUtils.isEmpty(problem.getAnswer())) {
                wv_h5.loadForHtml(wv_h5.getHtmlWithHead(problem.getAnswer(), wv_h5.getHEAD_IMG_MAX_MATCH(), true));
            }

        }

    }

    /**
     * Exposed to the page's JavaScript; such calls arrive off the main thread, so the layout
     * changes are posted with runOnUiThread.
     */
    @JavascriptInterface
    public void resize(final float heightDp) {
        runOnUiThread(() -> {
            LogUtil.i("高度",heightDp+" ");
            // Converts the page height from dp to pixels, e.g. 100 dp at density 3 gives 300 px;
            // the params built below add 25 dp to that height.
            wv_h5.getLayoutParams().height = (int) (heightDp * getResources().getDisplayMetrics().density);
            // Width 0 with start and end constraints stretches the web view from ImageView2's end
            // to the parent's end, with 3 dp and 20 dp margins, and its top aligns with
            // ImageView2.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, (int) (heightDp * getResources().getDisplayMetrics().density) + PixelUtil.dp2px(context, 25));
            layoutParams.setMarginStart(PixelUtil.dp2px(context, 3));
            layoutParams.setMarginEnd(PixelUtil.dp2px(context, 20));
            layoutParams.topToTop = ImageView2.getId();
            layoutParams.startToEnd = ImageView2.getId();
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            wv_h5.setLayoutParams(layoutParams);
        });
    }

    private String getHtmlData(String body) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String foot = "</body></html>";
        return head + body + foot;
    }


    /**
     * Locks the rating: clears both faces, disables further clicks on them, and marks the given
     * view selected.
     */
    public void setView(View view) {
        goodIv.setSelected(false);
        badIv.setSelected(false);
        goodIv.setClickable(false);
        badIv.setClickable(false);
        view.setSelected(true);
    }

    /**
     * Makes v the only selected reason by clearing every option in the current popup first; it
     * reads mPopWindow, so it works only after the thumbs-down listener has built one.
     */
    public void setFb(View v) {   //设置原因选中
        List<View> vList = mPopWindow.getView();
        for (View view : vList) {
            view.setSelected(false);
        }
        v.setSelected(true);
    }


    /**
     * Only the back arrow is registered with this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }


    /**
     * 反馈
     */
    private void feedBack() {
        // Posts the rating to message/addFAQFB with the question id, current user id, reason code
        // and description.
        Map<String, String> map = new HashMap<>();
        map.put("faqId", problem.getFaqId()); //问题id
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("fbType", fbtype);    // 原因
        map.put("description", etStr);   // 详细描述
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "message/addFAQFB", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject jsonObject) {
                try {
                    // A resultCode of "0" means accepted: the thumbs-down face is shown selected,
                    // both faces are locked and the popup closes; any other code keeps the popup
                    // open so the user can submit again.
                    if (Integer.valueOf(jsonObject.getString("resultCode")) == 0) {
                        setView(badIv);
                        badIv.setSelected(true);
                        showToast("反馈成功");
                        mPopWindow.dismiss();
                    } else {
                        showToast("系统繁忙，稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                showToast(getResources().getString(R.string.volley_error));
                mPopWindow.dismiss();
            }
        });
    }


    private void initWebView() {

    }

}
