/*
 * A fragment where the user types a seven-cell licence plate and an owner name, or flags the
 * vehicle as new, and is then sent to WriteInfoActivity. Above the form, an ad carousel is filled
 * from the server. getAdv posts a request tagged with code 8, requestSuccess turns the "list"
 * array into MyBanner beans in bannerList, and setBanner hands their images and names to the
 * Banner widget. The seven cells live in the ets array, which is shared by KeyboardUtil, the
 * new-vehicle switch listener and the submit handler. The switch enables or disables those cells
 * and the submit button. The submit handler first checks that the stored user has an account name
 * and password, and shows a registration dialog if not.
 */
package com.gz.goodneighbor.mvp_v.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.MyBanner;
import com.gz.goodneighbor.mvp_v.insurance.infosubmit.WriteInfoActivity;
import com.gz.goodneighbor.mvp_v.mine.wodebaodan.WodeBaodanActivity;
import com.gz.goodneighbor.mvp_v.mine.wodezhanghu.WodeZhanghuActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseFragment;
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

public class BaoxianShangchengFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_wode_baodan;

    private Banner banner_safe_shopping;
    /**
     * Filled only by requestSuccess and read by setBanner; each successful response appends its
     * entries to what is already here.
     */
    private List<MyBanner> bannerList = new ArrayList<>();

    private EditText fg3_et_1;// 车牌号第一位
    private EditText fg3_et_2;// 车牌号第二位
    private EditText fg3_et_3;// 车牌号第三位
    private EditText fg3_et_4;// 车牌号第四位
    private EditText fg3_et_5;// 车牌号第五位
    private EditText fg3_et_6;// 车牌号第六位
    private EditText fg3_et_7;// 车牌号第七位
    private Button fg3_btn_submit;// 下一步提交按钮
    private EditText fg3_et_name;// 车主姓名
    private RelativeLayout rl_safe_shopping;// 如果键盘显示，则当点击此布局时隐藏键盘
    private Switch fg3_switch_xinche;// 是否为新车选择按钮
    /**
     * The seven plate cells in left-to-right order; this order decides how onClick concatenates
     * them into the plate string.
     */
    private EditText[] ets;
    /**
     * Created in initView over the plate cells and submit button; the switch listener and the
     * background click use isShow/hideKeyboard to close it.
     */
    private KeyboardUtil keyboardUtil;
    /**
     * Looked up in initView and passed to ImmersionBar.setTitleBar here, so the title bar sits
     * correctly under the status bar.
     */
    private View relativeLayout;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(getActivity(), relativeLayout);
    }

    @Override
    public void initView(View view) {
        relativeLayout = view.findViewById(R.id.relativeLayout);
        tv_wode_baodan = (TextView) view.findViewById(R.id.tv_wode_baodan);
        banner_safe_shopping = (Banner) view.findViewById(R.id.banner_safe_shopping);
        fg3_et_1 = (EditText) view.findViewById(R.id.fg3_et_1);
        fg3_et_2 = (EditText) view.findViewById(R.id.fg3_et_2);
        fg3_et_3 = (EditText) view.findViewById(R.id.fg3_et_3);
        fg3_et_4 = (EditText) view.findViewById(R.id.fg3_et_4);
        fg3_et_5 = (EditText) view.findViewById(R.id.fg3_et_5);
        fg3_et_6 = (EditText) view.findViewById(R.id.fg3_et_6);
        fg3_et_7 = (EditText) view.findViewById(R.id.fg3_et_7);
        fg3_btn_submit = (Button) view.findViewById(R.id.fg3_btn_submit);
        fg3_et_name = (EditText) view.findViewById(R.id.fg3_et_name);
        rl_safe_shopping = (RelativeLayout) view.findViewById(R.id.rl_safe_shopping);
        fg3_switch_xinche = (Switch) view.findViewById(R.id.fg3_switch_xinche);
        // Array order matches cell order, so joining the texts in index order gives, for example,
        // "ABC1234" from cells A,B,C,1,2,3,4.
        ets = new EditText[]{fg3_et_1, fg3_et_2, fg3_et_3, fg3_et_4, fg3_et_5, fg3_et_6, fg3_et_7};
        // The plate keyboard is opened as soon as the views exist, so plate entry starts without a
        // tap.
        keyboardUtil = new KeyboardUtil(this, view, ets, fg3_btn_submit);
        keyboardUtil.showKeyboard();
    }

    @Override
    public void registerListener() {
        tv_wode_baodan.setOnClickListener(this);
        rl_safe_shopping.setOnClickListener(this);
        fg3_btn_submit.setOnClickListener(this);
        fg3_switch_xinche.setOnClickListener(this);
        // Checked means a new vehicle, which needs no plate, so the plate cells are locked and
        // submit is allowed; unchecked unlocks the cells again.
        fg3_switch_xinche.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.i("onCheckedChanged", isChecked + "");
            if (isChecked) {// 如果为true，则代表是新车
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }

                // Disabling keeps any text already typed; onClick may still forward it if it is
                // exactly seven characters.
                for (int i = 0; i < ets.length; i++) {
                    ets[i].setEnabled(false);
                }


                // A new vehicle can be submitted with no plate at all, so the button is made
                // clickable regardless of the cells' contents.
                fg3_btn_submit.setClickable(true);
                fg3_btn_submit.setBackgroundResource(R.drawable.bg_btn_confirm);
            } else {
                // Set to true if any cell is empty. For example, six filled cells and one empty
                // cell make it true and grey out the button; with all seven filled, the button
                // state is left unchanged.
                Boolean flag = false;
                for (int i = 0; i < ets.length; i++) {
                    ets[i].setEnabled(true);
                    if ("".equals(ets[i].getText().toString())) {
                        flag = true;
                    }
                }

                if (flag) {
                    fg3_btn_submit.setClickable(false);
                    fg3_btn_submit.setBackgroundResource(R.drawable.bg_btn_cancle);
                }
            }
        });
    }

    @Override
    public void initData() {
        fg3_et_1.setSelected(false);
        // Submit starts unclickable; turning the switch on is one path that makes it clickable.
        fg3_btn_submit.setClickable(false);
        getAdv();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wode_baodan:
                Intent intent_tv = new Intent(getActivity(), WodeBaodanActivity.class);
                startActivity(intent_tv);

                break;
            case R.id.fg3_btn_submit:
                // Without a stored account name and password, the user is sent to registration
                // instead of the info form.
                if (MyApplication.getApp().getUserInfo().getYWNAME() == null
                        || "".equals(MyApplication.getApp().getUserInfo().getYWNAME())
                        || MyApplication.getApp().getUserInfo().getYWNAME() == null
                        || "".equals(MyApplication.getApp().getUserInfo().getPASSWORD())
                        || MyApplication.getApp().getUserInfo().getPASSWORD() == null) {

                    createRegiserDialog();

                } else {
                    // Joins the seven cells in order; empty cells add nothing, so the result can
                    // be shorter than seven characters.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < ets.length; i++) {
                        sb.append(ets[i].getText().toString());
                    }
                    if (fg3_switch_xinche.isChecked()) {
                        Intent intent_btn = new Intent(getActivity(), WriteInfoActivity.class);
                        // For a new vehicle, a plate is forwarded only when complete. "ABC1234" (7
                        // characters) is sent, while a five-character partial entry is dropped.
                        if (sb.toString().length() == 7) {
                            intent_btn.putExtra("policyNumber", sb.toString());
                        }
                        // Extras are keyed by string literals, so these keys have to match the
                        // ones the target activity reads.
                        intent_btn.putExtra("新车", true);
                        intent_btn.putExtra("ownerName", fg3_et_name.getText().toString() == null ? "" : fg3_et_name.getText().toString());
                        intent_btn.putExtra("name", fg3_et_name.getText().toString() == null ? "" : fg3_et_name.getText().toString());
                        startActivity(intent_btn);
                    } else {
                        Intent intent = new Intent(context, WriteInfoActivity.class);
                        intent.putExtra("新车", false);
                        intent.putExtra("name", fg3_et_name.getText().toString() == null ? "" : fg3_et_name.getText().toString());
                        intent.putExtra("policyNumber", sb.toString());
                        intent.putExtra("ownerName", fg3_et_name.getText().toString() == null ? "" : fg3_et_name.getText().toString());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_safe_shopping:
                // Tapping the page background closes the plate keyboard if it is open.
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                break;
        }
    }

    /**
     * Asks the server for this user's and group's ads. The fixed advmold and type parameters
     * select which ads are returned.
     */
    private void getAdv() {
        String url = "adv/getAdv";
        Map<String, String> params = new HashMap<>();
        params.put("groupId", MyApplication.getApp().getUserInfo().getGrpupId());
        params.put("advmold", "0");
        params.put("type", "2");
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // This fragment is the callback, and request code 8 is the value requestSuccess checks to
        // recognise this reply.
        VolleyManager.sendVolleyPost(TAG, context, this, 8,
                url, params);
    }

    // 提示用户注册账户的对话框
    private void createRegiserDialog() {
        // The dialog is non-cancelable via setCancel(false). Confirm opens WodeZhanghuActivity
        // with type "注册"; both buttons close the dialog without animation.
        MyDialogBuilderNormal mdb = MyDialogBuilderNormal.getInstance(context);
        mdb.withEffects(0, 1)
                .withTitle("温馨提示")
                .withContent("尊敬的用户，您还没有账户，去注册账户吧")
                .withConfirm((v)-> {
                        Intent intent = new Intent(getActivity(), WodeZhanghuActivity.class);
                        intent.putExtra("type", "注册");
                        startActivity(intent);
                        mdb.dismissNoAnimator();
                })
                .withCancle((v)-> {
                            mdb.dismissNoAnimator();
                })
                .setCancel(false).show();
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject jb) throws Exception {
        // Only the ad request (code 8) is handled; other codes are ignored.
        if (requestCode == 8) {
            // If "list" is absent, null or empty, nothing is added and setBanner is not called, so
            // the carousel is never started.
            if (!jb.isNull("list")) {
                JSONArray ja1 = jb.getJSONArray("list");
                if (ja1.length() > 0) {
                    Gson gson = new Gson();
                    for (int i = 0; i < ja1.length(); i++) {
                        JSONObject job = ja1.getJSONObject(i);
                        MyBanner bannerBean = new MyBanner();
                        // Each field is copied only when its key is present and not null, so
                        // missing keys leave that bean property at its default.
                        if (!job.isNull("ADVIMG")) {
                            bannerBean.setAdvImg(job.getString("ADVIMG"));
                        }
                        if (!job.isNull("ADVID")) {
                            bannerBean.setAdvId(job.getString("ADVID"));
                        }
                        if (!job.isNull("ADVNAME")) {
                            bannerBean.setAdvName(job.getString("ADVNAME"));
                        }
                        if (!job.isNull("STATUS")) {
                            bannerBean.setStatus(job.getString("STATUS"));
                        }
                        if (!job.isNull("TYPE")) {
                            bannerBean.setType(job.getString("TYPE"));
                        }
                        if (!job.isNull("ATTENTION")) {
                            bannerBean.setAttention(job.getString("ATTENTION"));
                        }
                        if (!job.isNull("CONTENT")) {
                            bannerBean.setContent(job.getString("CONTENT"));
                        }
                        if (!job.isNull("END_TIME")) {
                            bannerBean.setEndTime(job.getString("END_TIME"));
                        }
                        if (!job.isNull("MEMO")) {
                            bannerBean.setMemo(job.getString("MEMO"));
                        }
                        if (!job.isNull("PIC")) {
                            bannerBean.setPic(job.getString("PIC"));
                        }
                        if (!job.isNull("PRICE")) {
                            bannerBean.setPrice(job.getString("PRICE"));
                        }
                        if (!job.isNull("START_TIME")) {
                            bannerBean.setStartTime(job.getString("START_TIME"));
                        }
                        if (!job.isNull("TTYPE")) {
                            bannerBean.settType(job.getString("TTYPE"));
                        }
                        if (!job.isNull("TITLE")) {
                            bannerBean.setTitle(job.getString("TITLE"));
                        }
                        bannerList.add(bannerBean);
                    }

                    // Runs once after all beans from this response are appended, so the carousel
                    // shows the whole accumulated list.
                    setBanner();

                }
            }
        }
    }

    /**
     *  设置广告幻灯片数据
     */
    private void setBanner(){
        // Parallel arrays: index i holds the image and name of the same bean, so three beans give
        // three slides with matching titles.
        String[] images = new String[bannerList.size()];
        String[] titles = new String[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            images[i] = bannerList.get(i).getAdvImg();
            titles[i] = bannerList.get(i).getAdvName();
        }

        //设置样式
        banner_safe_shopping.setBannerStyle(800);
        //设置图片加载器
        banner_safe_shopping.setImageLoader(new DisplayUtil());
        //设置图片集合
        banner_safe_shopping.setImages(Arrays.asList(images));
        //设置banner动画效果
        banner_safe_shopping.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        banner_safe_shopping.setBannerTitles(Arrays.asList(titles));
        //设置自动轮播
        banner_safe_shopping.isAutoPlay(true);
        //设置轮播时间
        banner_safe_shopping.setDelayTime(2500);
        //设置指示器位置（当banner模式中有指示器时）
        banner_safe_shopping.setIndicatorGravity(5);

        //banner设置方法全部调用完毕时最后调用
        banner_safe_shopping.start();
    }

    @Override
    protected int initResource() {
        // The layout must contain every view ID that initView looks up.
        return R.layout.fragment_safe_shopping;
    }
}
