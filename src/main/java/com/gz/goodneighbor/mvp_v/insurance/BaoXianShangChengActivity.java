/*
 * Runs an insurance-ordering screen with seven single-entry fields driven by a custom keyboard, a
 * name field, a switch and a submit button. registerListener and onClick decide when the submit
 * button works. On submit they check the stored login, join the seven fields and open
 * WriteInfoActivity with those values as extras. In the same pass, getAdv posts an ad request with
 * tag 8. requestSuccess parses the reply into bannerList and setBanner shows it in the top banner.
 */
package com.gz.goodneighbor.mvp_v.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyBanner;
import com.gz.goodneighbor.mvp_v.insurance.infosubmit.WriteInfoActivity;
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.WodeBaodanActivity;
import com.gz.goodneighbor.mvp_v.mine.wodezhanghu.WodeZhanghuActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.DisplayUtil;
import com.gz.goodneighbor.utils.KeyboardUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.widget.MyDialogBuilderNormal;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener, and it is passed as the callback to VolleyManager, so ad
 * replies come back through requestSuccess.
 */
public class BaoXianShangChengActivity extends BaseActivity implements View.OnClickListener {
    //返回
    private ImageView mIvBack;
    //标题
    private View relativeLayout;
    /**
     * Tapping it opens WodeBaodanActivity.
     */
    private TextView tv_wode_baodan;
    //整体布局
    private RelativeLayout rl_safe_shopping;
    //客户姓名
    private EditText fg3_et_name;
    //banner
    private Banner banner_safe_shopping;
    //输入框数组
    private EditText[] ets;
    //输入框
    private EditText fg3_et_1, fg3_et_2, fg3_et_3, fg3_et_4, fg3_et_5, fg3_et_6, fg3_et_7;
    //立即投保按钮
    private Button fg3_btn_submit;
    /**
     * Built in initView over the seven fields and the submit button. Its isShow, showKeyboard and
     * hideKeyboard are used throughout so the custom keyboard and the system input are not open
     * together.
     */
    private KeyboardUtil keyboardUtil;
    //新车未上牌switch开关
    private Switch fg3_switch_xinche;
    //广告bean
    private List<MyBanner> bannerList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initView looks up views, listeners need
        // those views, and initData runs last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_safe_shopping);
        initView();
        registerListener();
        // initData runs after registerListener because View.setOnClickListener makes a view
        // clickable. Only the later setClickable(false) leaves the submit button disabled at
        // start.
        initData();
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        relativeLayout = findViewById(R.id.relativeLayout);
        tv_wode_baodan = (TextView) findViewById(R.id.tv_wode_baodan);
        banner_safe_shopping = (Banner) findViewById(R.id.banner_safe_shopping);
        fg3_et_1 = (EditText) findViewById(R.id.fg3_et_1);
        fg3_et_2 = (EditText) findViewById(R.id.fg3_et_2);
        fg3_et_3 = (EditText) findViewById(R.id.fg3_et_3);
        fg3_et_4 = (EditText) findViewById(R.id.fg3_et_4);
        fg3_et_5 = (EditText) findViewById(R.id.fg3_et_5);
        fg3_et_6 = (EditText) findViewById(R.id.fg3_et_6);
        fg3_et_7 = (EditText) findViewById(R.id.fg3_et_7);
        fg3_btn_submit = (Button) findViewById(R.id.fg3_btn_submit);
        fg3_et_name = (EditText) findViewById(R.id.fg3_et_name);
        rl_safe_shopping = (RelativeLayout) findViewById(R.id.rl_safe_shopping);
        fg3_switch_xinche = (Switch) findViewById(R.id.fg3_switch_xinche);

        // The array order is the order in which the fields are enabled, checked for emptiness and
        // joined into policyNumber on submit.
        ets = new EditText[]{fg3_et_1, fg3_et_2, fg3_et_3, fg3_et_4, fg3_et_5, fg3_et_6, fg3_et_7};
        keyboardUtil = new KeyboardUtil(this, ets, fg3_btn_submit);
        // The custom keyboard is shown as soon as the screen opens.
        keyboardUtil.showKeyboard();
    }

    @Override
    public void initData() {
        //取消第一个输入框的选中状态
        fg3_et_1.setSelected(false);
        //提交按钮初始不可点击
        fg3_btn_submit.setClickable(false);
        //获取广告信息
        getAdv();
    }

    @Override
    public void registerListener() {
        // The name field uses the system keyboard. Gaining focus closes the custom keyboard, and
        // losing focus calls hideInput.
        fg3_et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View show, boolean hasFocus) {
                if (hasFocus) {
                    hideKeyBorad();
                } else {
                    hideInput();
                }
            }
        });
        // A click on the already focused name field fires no focus change, so the click also
        // closes the custom keyboard.
        fg3_et_name.setOnClickListener((v) -> hideKeyBorad());
        mIvBack.setOnClickListener(this);
        tv_wode_baodan.setOnClickListener(this);
        rl_safe_shopping.setOnClickListener(this);
        fg3_btn_submit.setOnClickListener(this);
        // Clicks on the switch reach onClick's default branch; its state is handled by the
        // checked-change listener below.
        fg3_switch_xinche.setOnClickListener(this);
        //设置监听
        fg3_switch_xinche.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.i("onCheckedChanged", isChecked + "");
            // When checked, the custom keyboard closes, all seven fields are disabled but keep
            // their text, and submit becomes clickable with the confirm background.
            if (isChecked) {
                if (keyboardUtil.isShow())
                    keyboardUtil.hideKeyboard();
                //不可编辑
                for (int i = 0; i < ets.length; i++) {
                    ets[i].setEnabled(false);
                }
                fg3_btn_submit.setClickable(true);
                fg3_btn_submit.setBackgroundResource(R.drawable.bg_btn_confirm);
            } else {
                //可编辑
                Boolean hasEmpty = false;
                for (int i = 0; i < ets.length; i++) {
                    ets[i].setEnabled(true);
                    if ("".equals(ets[i].getText().toString())) {
                        hasEmpty = true;
                    }
                }
                if (hasEmpty) {
                    fg3_btn_submit.setClickable(false);
                    fg3_btn_submit.setBackgroundResource(R.drawable.bg_btn_cancle);
                }
            }
        });
    }

    /**
     * 弹出键盘
     */
    public void showKeyBoard() {
        //键盘弹出特殊处理
        hideInput();
        keyboardUtil.showKeyboard();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBorad() {
        // Guarded by isShow, so calling it while the keyboard is already closed does nothing.
        if (keyboardUtil.isShow())
            keyboardUtil.hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击标题栏的返回
            case R.id.iv_back:
                // The soft input is hidden before leaving the screen.
                hideInput(v);
                this.onBackPressed();
                break;
            //点击标题栏的我的保单
            case R.id.tv_wode_baodan:
                startActivity(new Intent(this, WodeBaodanActivity.class));
                break;
            //点击立即投保
            case R.id.fg3_btn_submit:
                //判断是否登录
                if ("".equals(MyApplication.getApp().getUserInfo().getYWNAME())
                        || MyApplication.getApp().getUserInfo().getYWNAME() == null
                        || "".equals(MyApplication.getApp().getUserInfo().getPASSWORD())
                        || MyApplication.getApp().getUserInfo().getPASSWORD() == null) {
                    //用户没有登录，弹框提示注册
                    createRegiserDialog();
                    return;
                }
                // The field texts are joined in ets order, e.g. A,B,1,2,3,4,5 gives "AB12345".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < ets.length; i++) {
                    stringBuilder.append(ets[i].getText().toString());
                }
                if (fg3_switch_xinche.isChecked()) {
                    Intent intent = new Intent(BaoXianShangChengActivity.this, WriteInfoActivity.class);
                    // With the switch on, policyNumber is sent only when the joined text is
                    // exactly 7 characters. Otherwise WriteInfoActivity gets no policyNumber
                    // extra.
                    if (stringBuilder.toString().length()==7)
                    intent.putExtra("policyNumber", stringBuilder.toString());
                    // The 新车 extra tells WriteInfoActivity which branch was taken, true here and
                    // false below.
                    intent.putExtra("新车", true);
                    // The name field text is sent under both ownerName and name.
                    intent.putExtra("ownerName", fg3_et_name.getText().toString() == null ? "" : fg3_et_name.getText().toString());
                    intent.putExtra("name", fg3_et_name.getText().toString() == null ? "" : fg3_et_name.getText().toString());
                    startActivity(intent);
                } else {
                    // With the switch off, policyNumber is always sent, even if it is shorter than
                    // 7 characters.
                    Intent intent = new Intent(context, WriteInfoActivity.class);
                    intent.putExtra("新车", false);
                    intent.putExtra("name", fg3_et_name.getText().toString() == null ? "" : fg3_et_name.getText().toString());
                    intent.putExtra("policyNumber", stringBuilder.toString());
                    intent.putExtra("ownerName", fg3_et_name.getText().toString() == null ? "" : fg3_et_name.getText().toString());
                    startActivity(intent);
                }
                break;
            //整体布局监听
            case R.id.rl_safe_shopping:
                // A tap on the background layout closes the custom keyboard if it is open.
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取广告信息
     */
    private void getAdv() {
        // Group id and user id come from the current user info; advmold and type are sent as fixed
        // strings.
        Map<String, String> params = new HashMap<>();
        params.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        params.put("advmold", "0");
        params.put("type", "2");
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // Tag 8 is the value requestSuccess checks to recognise the ad reply.
        VolleyManager.sendVolleyPost(TAG,context,this,8,"adv/getAdv",params);
    }

    /**
     * 提示创建账户的对话框
     */
    private void createRegiserDialog() {
        // Confirm opens WodeZhanghuActivity with type 注册 and closes the dialog. Cancel only closes
        // it; both close without animation. false is passed to setCancel.
        MyDialogBuilderNormal dialog = MyDialogBuilderNormal.getInstance(context);
        dialog.withEffects(0,1)
                .withTitle("温馨提示")
                .withContent("尊敬的用户，您还没有账户，去注册账户吧")
                .withConfirm((v) -> {
                    Intent intent = new Intent(BaoXianShangChengActivity.this, WodeZhanghuActivity.class);
                    intent.putExtra("type", "注册");
                    startActivity(intent);
                    dialog.dismissNoAnimator();
                })
                .withCancle((v) -> {
                    dialog.dismissNoAnimator();
                })
                .setCancel(false)
                .show();
    }

    @Override
    public void requestSuccess(int tag, JSONObject responseStr) throws Exception {
        // Only tag 8 is handled. A null or missing list, or an empty array, leaves the banner
        // unchanged.
        if (tag == 8) {
            if (!responseStr.isNull("list")) {
                JSONArray array = responseStr.getJSONArray("list");
                if (array.length() > 0) {
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        MyBanner bean = new MyBanner();
                        // Each key is copied only when present and non-null; otherwise the bean
                        // keeps its default for that field.
                        if (!jsonObject.isNull("ADVIMG")) {
                            bean.setAdvImg(jsonObject.getString("ADVIMG"));
                        }
                        if (!jsonObject.isNull("ADVID")) {
                            bean.setAdvId(jsonObject.getString("ADVID"));
                        }
                        if (!jsonObject.isNull("ADVNAME")) {
                            bean.setAdvName(jsonObject.getString("ADVNAME"));
                        }
                        if (!jsonObject.isNull("STATUS")) {
                            bean.setStatus(jsonObject.getString("STATUS"));
                        }
                        if (!jsonObject.isNull("TYPE")) {
                            bean.setType(jsonObject.getString("TYPE"));
                        }
                        if (!jsonObject.isNull("ATTENTION")) {
                            bean.setAttention(jsonObject.getString("ATTENTION"));
                        }
                        if (!jsonObject.isNull("CONTENT")) {
                            bean.setContent(jsonObject.getString("CONTENT"));
                        }
                        if (!jsonObject.isNull("END_TIME")) {
                            bean.setEndTime(jsonObject.getString("END_TIME"));
                        }
                        if (!jsonObject.isNull("MEMO")) {
                            bean.setMemo(jsonObject.getString("MEMO"));
                        }
                        if (!jsonObject.isNull("PIC")) {
                            bean.setPic(jsonObject.getString("PIC"));
                        }
                        if (!jsonObject.isNull("PRICE")) {
                            bean.setPrice(jsonObject.getString("PRICE"));
                        }
                        if (!jsonObject.isNull("START_TIME")) {
                            bean.setStartTime(jsonObject.getString("START_TIME"));
                        }
                        if (!jsonObject.isNull("TTYPE")) {
                            bean.settType(jsonObject.getString("TTYPE"));
                        }
                        if (!jsonObject.isNull("TITLE")) {
                            bean.setTitle(jsonObject.getString("TITLE"));
                        }
                        // bannerList is never cleared, so a second successful reply would append
                        // to the ads already loaded.
                        bannerList.add(bean);
                    }
                    setBanner();
                }
            }
        }
    }

    /**
     * 解析数据后 使用接口数据设置顶部的轮播广告
     */
    private void setBanner() {
        // The two arrays are parallel: index i holds the image and name of bannerList entry i.
        String[] imageUrls = new String[bannerList.size()];
        String[] imageTitles = new String[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            imageUrls[i] = bannerList.get(i).getAdvImg();
            imageTitles[i] = bannerList.get(i).getAdvName();
        }
        //设置轮播样式
        banner_safe_shopping.setBannerStyle(800);
        //设置图片加载器
        banner_safe_shopping.setImageLoader(new DisplayUtil());
        //设置图片网址或地址的集合
        banner_safe_shopping.setImages(Arrays.asList(imageUrls));
        //设置轮播的动画效果
        banner_safe_shopping.setBannerAnimation(Transformer.Default);
        //设置轮播图的标题集合
        banner_safe_shopping.setBannerTitles(Arrays.asList(imageTitles));
        //设置自动轮播及轮播间隔时间
        banner_safe_shopping.isAutoPlay(true);
        banner_safe_shopping.setDelayTime(2500);
        //设置指示器的位置
        banner_safe_shopping.setIndicatorGravity(5);
        //必须最后调用的方法，启动轮播图。
        banner_safe_shopping.start();
    }
}
