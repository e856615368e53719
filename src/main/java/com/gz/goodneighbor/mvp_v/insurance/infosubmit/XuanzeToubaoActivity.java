/*
 * Lets the user pick a jiaoqiang policy with its start date and a set of shangye items, then
 * passes the choice either back to the caller or on to XuanzeBaoxianGongsiActivity. Each shangye
 * item is either an amount picked from a single-choice dialog or an on/off switch, and most can
 * also carry a 不计免赔 flag. The selection lives in per-item position fields, where 9999 means not
 * chosen, and in Boolean 不计免赔 flags. Dialogs, switches and label taps all write to these fields.
 * On submit, putinsuranceCost turns them into a JSON array of entries keyed by insuranceCode, the
 * same format fillToubao reads back, and the jumpType extra decides where the result goes.
 */
package com.gz.goodneighbor.mvp_v.insurance.infosubmit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.utils.ClickFilterUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.widget.MyDialogBuilderDanxuan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择投保
 */

public class XuanzeToubaoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Labels showing the chosen start dates and amounts. The amount labels hold display text such
     * as "10万 ∨", which putinsuranceCost later parses back into numbers, so this text format is
     * part of the data flow and not only presentation.
     */
    private TextView xuanzetoubao_tv_jiaoqiang_qibaoriqi;
    private TextView xuanzetoubao_tv_shangye_qibaoriqi;
    private TextView xuanzetoubao_tv_shangye_disanzhe;
    private TextView xuanzetoubao_tv_shangye_siji;
    private TextView xuanzetoubao_tv_shangye_chengke;
    private TextView xuanzetoubao_tv_shangye_boli;
    private TextView xuanzetoubao_tv_shangye_huahen;
    private TextView xuanzetoubao_tv_shangye_zhiding;
    /**
     * Tappable 不计免赔 labels, one for each item that can carry it. Each shows 有不计免赔 or 无不计免赔, and
     * the code keeps it in step with the matching Boolean flag below by updating both together.
     */
    private TextView xuanzetoubao_tv_sunshi_mianpei;
    private TextView xuanzetoubao_tv_disanzhe_mianpei;
    private TextView xuanzetoubao_tv_daoqiang_mianpei;
    private TextView xuanzetoubao_tv_sijizuowei_mianpei;
    private TextView xuanzetoubao_tv_chengkezuowei_mianpei;
    private TextView xuanzetoubao_tv_huahen_mianpei;
    private TextView xuanzetoubao_tv_ziran_mianpei;
    private TextView xuanzetoubao_tv_sheshui_mianpei;

    /**
     * Rows that open the date picker or an amount dialog. The jiaoqiang date row is shown or
     * hidden by the jiaoqiang switch listener.
     */
    private RelativeLayout xuanzetoubao_rl_jiaoqiang_qibaoriqi;
    private RelativeLayout xuanzetoubao_rl_shangye_qibaoriqi;
    private RelativeLayout xuanzetoubao_rl_shangye_disanzhe;
    private RelativeLayout xuanzetoubao_rl_shangye_sijizuowei;
    private RelativeLayout xuanzetoubao_rl_shangye_chengkezuowei;
    private RelativeLayout xuanzetoubao_rl_shangye_boliposui;

    /**
     * Container for the shangye options, shown only while the shangye switch is on.
     */
    private LinearLayout xuanzetoubao_ll_shangye;

    /**
     * Single-choice dialog builder, fetched again on every createChangeDialog call. Its callbacks
     * also use it to read the clicked position and to dismiss the dialog.
     */
    private MyDialogBuilderDanxuan myDialogBuilderDanxuan;

    //切换控件
    private Switch xuanzetoubao_switch_jiaoqiang;
    /**
     * Items without an amount are plain switches. For sunshi, daoqiang, ziran and sheshui, the
     * listeners in registerListener tie the switch state to the item's 不计免赔 flag. wufazhaodao has
     * no listener.
     */
    private Switch xuanzetoubao_switch_shangye;
    private Switch xuanzetoubao_switch_sunshi;
    private Switch xuanzetoubao_switch_daoqiang;
    private Switch xuanzetoubao_switch_ziran;
    private Switch xuanzetoubao_switch_sheshui;
    private Switch xuanzetoubao_switch_wufazhaodao;

    //提交按钮
    private Button xuanzetoubao_btn_sumbit;
    /**
     * 不计免赔 flags read by putinsuranceCost. A flag takes effect only when its item is included,
     * because each buji entry is written inside the branch of its own main item.
     */
    private Boolean sunshi_mianpei = false;
    private Boolean disanzhe_mianpei = false;
    private Boolean daoqiang_mianpei = false;
    private Boolean sijizuowei_mianpei = false;
    private Boolean chengkezuowei_mianpei = false;
    private Boolean huahen_mianpei = false;
    private Boolean ziran_mianpei = false;
    private Boolean sheshui_mianpei = false;
    /**
     * Index of the chosen entry in each dialog's list, with 9999 meaning the item is not insured.
     * putinsuranceCost includes an item only when its value differs from 9999. The 不计免赔 taps for
     * sanzhe, siji, chengke and huahen do nothing while it is 9999. The value is also handed to
     * the dialog as its current position.
     */
    private int disanPosition = 9999;
    private int sijiPosition = 9999;
    private int chengkePosition = 9999;
    private int boliPosition = 9999;
    private int huahenPosition = 9999;
    private int zhidingPosition = 9999;

    /**
     * Kept in a field so the custom layout's finish and cancel buttons, wired up inside the
     * builder before build() returns, can reach the built picker when they are tapped.
     */
    private TimePickerView pvCustomDate;
    /**
     * newCar and policyNumber are read from the incoming Intent and forwarded unchanged to the
     * next screen on submit.
     */
    private String newCar;
    private String policyNumber;
    /**
     * The shangye selection as a JSON array of objects keyed by insuranceCode. It starts empty, is
     * replaced by the parsed extra in initData or fillToubao, and putinsuranceCost rebuilds it
     * from scratch before a submit serialises it.
     */
    private JSONArray insuranceCost = new JSONArray();
    /**
     * Option labels for the dialog about to open. The list is rebuilt on every tap, and its order
     * must match the positions that fillToubao derives from amounts.
     */
    private ArrayList<String> stringArrayList;
    /**
     * Scratch object for putinsuranceCost. A new instance is created before each add, so no two
     * entries in the array share an object.
     */
    private JSONObject jsonShangye;

    /**
     * Values copied from the launching Intent and forwarded as extras on submit. The four old time
     * strings default to "" and keep that value when their extra is absent, so the forwarded extra
     * is an empty string and not null.
     */
    private String oldCompanyCode;
    private String oldstartTimeJQ = "";
    private String oldstartTimeSY = "";
    private String oldendtimeJQ = "";
    private String oldendtimeSY = "";
    private String insuranceBeginTimeJQ = "";
    private String insuranceEndTime_jq = "";
    private String insuranceBeginTime = "";
    private String insuranceEndTime = "";
    private String applicantInfo;
    private String insurantInfo;
    private String ownerDriver;
    private String autoInfo;
    private String policyNumberJQ;


    /**
     * Views are bound first and listeners attached next because both need the widgets. initData
     * runs last: its fillToubao calls setChecked, and it relies on the switch listeners already
     * being in place to update visibility and the 不计免赔 labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanze_toubao);
        initView();
        registerListener();
        initData();

    }

    /**
     * Binds every widget by id. registerListener and all later code assume these fields are
     * non-null, so this has to run first.
     */
    @Override
    public void initView() {
        xuanzetoubao_tv_jiaoqiang_qibaoriqi = (TextView) this.findViewById(R.id.xuanzetoubao_tv_jiaoqiang_qibaoriqi);
        xuanzetoubao_tv_shangye_qibaoriqi = (TextView) this.findViewById(R.id.xuanzetoubao_tv_shangye_qibaoriqi);
        xuanzetoubao_tv_shangye_disanzhe = (TextView) this.findViewById(R.id.xuanzetoubao_tv_shangye_disanzhe);
        xuanzetoubao_tv_shangye_siji = (TextView) this.findViewById(R.id.xuanzetoubao_tv_shangye_siji);
        xuanzetoubao_tv_shangye_chengke = (TextView) this.findViewById(R.id.xuanzetoubao_tv_shangye_chengke);
        xuanzetoubao_tv_shangye_boli = (TextView) this.findViewById(R.id.xuanzetoubao_tv_shangye_boli);
        xuanzetoubao_tv_shangye_huahen = (TextView) this.findViewById(R.id.xuanzetoubao_tv_shangye_huahen);
        xuanzetoubao_tv_shangye_zhiding = (TextView) this.findViewById(R.id.xuanzetoubao_tv_shangye_zhiding);
        xuanzetoubao_tv_sunshi_mianpei = (TextView) this.findViewById(R.id.xuanzetoubao_tv_sunshi_mianpei);
        xuanzetoubao_tv_disanzhe_mianpei = (TextView) this.findViewById(R.id.xuanzetoubao_tv_disanzhe_mianpei);
        xuanzetoubao_tv_daoqiang_mianpei = (TextView) this.findViewById(R.id.xuanzetoubao_tv_daoqiang_mianpei);
        xuanzetoubao_tv_sijizuowei_mianpei = (TextView) this.findViewById(R.id.xuanzetoubao_tv_sijizuowei_mianpei);
        xuanzetoubao_tv_chengkezuowei_mianpei = (TextView) this.findViewById(R.id.xuanzetoubao_tv_chengkezuowei_mianpei);
        xuanzetoubao_tv_huahen_mianpei = (TextView) this.findViewById(R.id.xuanzetoubao_tv_huahen_mianpei);
        xuanzetoubao_tv_ziran_mianpei = (TextView) this.findViewById(R.id.xuanzetoubao_tv_ziran_mianpei);
        xuanzetoubao_tv_sheshui_mianpei = (TextView) this.findViewById(R.id.xuanzetoubao_tv_sheshui_mianpei);
        xuanzetoubao_rl_jiaoqiang_qibaoriqi = (RelativeLayout) this.findViewById(R.id.xuanzetoubao_rl_jiaoqiang_qibaoriqi);
        xuanzetoubao_rl_shangye_qibaoriqi = (RelativeLayout) this.findViewById(R.id.xuanzetoubao_rl_shangye_qibaoriqi);
        xuanzetoubao_rl_shangye_disanzhe = (RelativeLayout) this.findViewById(R.id.xuanzetoubao_rl_shangye_disanzhe);
        xuanzetoubao_rl_shangye_sijizuowei = (RelativeLayout) this.findViewById(R.id.xuanzetoubao_rl_shangye_sijizuowei);
        xuanzetoubao_rl_shangye_chengkezuowei = (RelativeLayout) this.findViewById(R.id.xuanzetoubao_rl_shangye_chengkezuowei);
        xuanzetoubao_rl_shangye_boliposui = (RelativeLayout) this.findViewById(R.id.xuanzetoubao_rl_shangye_boliposui);
        xuanzetoubao_ll_shangye = (LinearLayout) this.findViewById(R.id.xuanzetoubao_ll_shangye);
        xuanzetoubao_btn_sumbit = (Button) this.findViewById(R.id.xuanzetoubao_btn_sumbit);
        xuanzetoubao_switch_jiaoqiang = (Switch) this.findViewById(R.id.xuanzetoubao_switch_jiaoqiang);
        xuanzetoubao_switch_shangye = (Switch) this.findViewById(R.id.xuanzetoubao_switch_shangye);
        xuanzetoubao_switch_sunshi = (Switch) this.findViewById(R.id.xuanzetoubao_switch_sunshi);
        xuanzetoubao_switch_daoqiang = (Switch) this.findViewById(R.id.xuanzetoubao_switch_daoqiang);
        xuanzetoubao_switch_ziran = (Switch) this.findViewById(R.id.xuanzetoubao_switch_ziran);
        xuanzetoubao_switch_sheshui = (Switch) this.findViewById(R.id.xuanzetoubao_switch_sheshui);
        xuanzetoubao_switch_wufazhaodao = (Switch) this.findViewById(R.id.xuanzetoubao_switch_wufazhaodao);
        xuanzetoubao_switch_shangye = (Switch) this.findViewById(R.id.xuanzetoubao_switch_shangye);


    }

    /**
     * Sends taps on the amount labels, 不计免赔 labels, rows and the submit button to the single
     * onClick dispatcher. It also attaches the switch listeners that keep visibility and flags in
     * step with each switch.
     */
    @Override
    public void registerListener() {
        xuanzetoubao_tv_shangye_disanzhe.setOnClickListener(this);
        xuanzetoubao_tv_shangye_siji.setOnClickListener(this);
        xuanzetoubao_tv_shangye_chengke.setOnClickListener(this);
        xuanzetoubao_tv_shangye_boli.setOnClickListener(this);
        xuanzetoubao_tv_shangye_huahen.setOnClickListener(this);
        xuanzetoubao_tv_shangye_zhiding.setOnClickListener(this);
        xuanzetoubao_tv_sunshi_mianpei.setOnClickListener(this);
        xuanzetoubao_tv_disanzhe_mianpei.setOnClickListener(this);
        xuanzetoubao_tv_daoqiang_mianpei.setOnClickListener(this);
        xuanzetoubao_tv_sijizuowei_mianpei.setOnClickListener(this);
        xuanzetoubao_tv_chengkezuowei_mianpei.setOnClickListener(this);
        xuanzetoubao_tv_huahen_mianpei.setOnClickListener(this);
        xuanzetoubao_tv_ziran_mianpei.setOnClickListener(this);
        xuanzetoubao_tv_sheshui_mianpei.setOnClickListener(this);
        xuanzetoubao_rl_jiaoqiang_qibaoriqi.setOnClickListener(this);
        xuanzetoubao_rl_shangye_qibaoriqi.setOnClickListener(this);
        xuanzetoubao_rl_shangye_disanzhe.setOnClickListener(this);
        xuanzetoubao_rl_shangye_sijizuowei.setOnClickListener(this);
        xuanzetoubao_rl_shangye_chengkezuowei.setOnClickListener(this);
        xuanzetoubao_rl_shangye_boliposui.setOnClickListener(this);
        xuanzetoubao_btn_sumbit.setOnClickListener(this);
        // The jiaoqiang date row is visible only while the switch is on. The date text stays in
        // the label while the row is hidden, but submit sends it only when the switch is on.
        xuanzetoubao_switch_jiaoqiang.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                xuanzetoubao_rl_jiaoqiang_qibaoriqi.setVisibility(View.VISIBLE);
            } else {
                xuanzetoubao_rl_jiaoqiang_qibaoriqi.setVisibility(View.GONE);
            }
        });
        // Turning shangye off only hides the block. The choices inside are kept, but submit then
        // sends "[]" instead of building the array, so they are not sent.
        xuanzetoubao_switch_shangye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (xuanzetoubao_switch_shangye.isChecked()) {
                xuanzetoubao_ll_shangye.setVisibility(View.VISIBLE);
            } else {
                xuanzetoubao_ll_shangye.setVisibility(View.GONE);
            }

        });
        // Turning sunshi on also turns its 不计免赔 on by default, and turning it off clears the flag
        // and resets the label. This means the flag is not left true for a switched-off item
        // through this path. daoqiang, ziran and sheshui below follow the same pattern.
        xuanzetoubao_switch_sunshi.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (xuanzetoubao_switch_sunshi.isChecked()) {
                sunshi_mianpei = true;
                xuanzetoubao_tv_sunshi_mianpei.setText("有不计免赔");
                xuanzetoubao_tv_sunshi_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                xuanzetoubao_tv_sunshi_mianpei.setBackgroundResource(R.drawable.bg_text_red);


            } else {
                sunshi_mianpei = false;
                xuanzetoubao_tv_sunshi_mianpei.setText("无不计免赔");
                xuanzetoubao_tv_sunshi_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                xuanzetoubao_tv_sunshi_mianpei.setBackgroundResource(R.drawable.bg_text_gray);


            }

        });
        // Same on/off coupling for daoqiang. fillToubao relies on it when it checks this switch,
        // then undoes it if buji2 was not returned.
        xuanzetoubao_switch_daoqiang.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                daoqiang_mianpei = true;
                xuanzetoubao_tv_daoqiang_mianpei.setText("有不计免赔");
                xuanzetoubao_tv_daoqiang_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                xuanzetoubao_tv_daoqiang_mianpei.setBackgroundResource(R.drawable.bg_text_red);

            } else {
                daoqiang_mianpei = false;
                xuanzetoubao_tv_daoqiang_mianpei.setText("无不计免赔");
                xuanzetoubao_tv_daoqiang_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                xuanzetoubao_tv_daoqiang_mianpei.setBackgroundResource(R.drawable.bg_text_gray);


            }

        });
        // Same coupling for ziran and its flag. buji7 decides in fillToubao whether the default
        // stays on.
        xuanzetoubao_switch_ziran.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ziran_mianpei = true;
                xuanzetoubao_tv_ziran_mianpei.setText("有不计免赔");
                xuanzetoubao_tv_ziran_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                xuanzetoubao_tv_ziran_mianpei.setBackgroundResource(R.drawable.bg_text_red);

            } else {
                ziran_mianpei = false;
                xuanzetoubao_tv_ziran_mianpei.setText("无不计免赔");
                xuanzetoubao_tv_ziran_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                xuanzetoubao_tv_ziran_mianpei.setBackgroundResource(R.drawable.bg_text_gray);


            }
        });
        // Same coupling for sheshui. buji8 decides in fillToubao whether the default stays on.
        xuanzetoubao_switch_sheshui.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sheshui_mianpei = true;
                xuanzetoubao_tv_sheshui_mianpei.setText("有不计免赔");
                xuanzetoubao_tv_sheshui_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                xuanzetoubao_tv_sheshui_mianpei.setBackgroundResource(R.drawable.bg_text_red);
            } else {
                sheshui_mianpei = false;
                xuanzetoubao_tv_sheshui_mianpei.setText("无不计免赔");
                xuanzetoubao_tv_sheshui_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                xuanzetoubao_tv_sheshui_mianpei.setBackgroundResource(R.drawable.bg_text_gray);

            }
        });

    }

    /**
     * Picks one of three start-ups from the jumpType extra. 报价结果 restores an earlier selection
     * from the Intent. 再次报价 copies the pass-through fields and then restores. No jumpType means a
     * first visit with default dates. A jumpType with any other value leaves every field and label
     * at its initial state.
     */
    @Override
    public void initData() {
        // Casts the inherited context to Activity for the title bar helper, with back navigation
        // enabled by the true argument.
        TopTitleUtil.setTitleBar((Activity) context,true,"选择投保方式","");
        if(getIntent().hasExtra("jumpType")){
            if("报价结果".equals(getIntent().getStringExtra("jumpType"))){
                //回填 因为跳转过来的getintent里都有 所以直接调用该方法
                fillToubao();
            }else if("再次报价".equals(getIntent().getStringExtra("jumpType"))){
                // The pass-through fields are copied only on this path. On the 报价结果 path they stay
                // null, because that path returns its result through setResult and does not
                // forward them.
                oldCompanyCode = getIntent().getStringExtra("oldCompanyCode");
                applicantInfo = getIntent().getStringExtra("applicantInfo");
                insurantInfo = getIntent().getStringExtra("insurantInfo");
                ownerDriver = getIntent().getStringExtra("ownerDriver");
                autoInfo = getIntent().getStringExtra("autoInfo");
                policyNumberJQ = getIntent().getStringExtra("policyNumberJQ");
                policyNumber = getIntent().getStringExtra("policyNumber");
                newCar = getIntent().getStringExtra("newCar");
                // The old start and end times are optional extras. When an extra is missing, the
                // field keeps its "" default.
                if (getIntent().hasExtra("oldstartTimeJQ")) {
                    oldstartTimeJQ = getIntent().getStringExtra("oldstartTimeJQ");
                }
                if (getIntent().hasExtra("oldstartTimeSY")) {
                    oldstartTimeSY = getIntent().getStringExtra("oldstartTimeSY");
                }
                if (getIntent().hasExtra("oldendtimeJQ")) {
                    oldendtimeJQ = getIntent().getStringExtra("oldendtimeJQ");
                }
                if (getIntent().hasExtra("oldendtimeSY")) {
                    oldendtimeSY = getIntent().getStringExtra("oldendtimeSY");
                }
                // fillToubao reads its values from the Intent directly, so it does not depend on
                // the copies made above.
                fillToubao();
            }
        }else{
            // First visit: the caller's data is stored for forwarding. insuranceCost is parsed
            // here, but on this path no shangye labels are filled from it, and putinsuranceCost
            // replaces it before any submit that sends it.
            applicantInfo = getIntent().getStringExtra("applicantInfo");
            insurantInfo = getIntent().getStringExtra("insurantInfo");
            newCar = getIntent().getStringExtra("newCar");
            policyNumber = getIntent().getStringExtra("policyNumber");
            oldCompanyCode = getIntent().getStringExtra("oldCompanyCode");
            ownerDriver = getIntent().getStringExtra("ownerDriver");
            autoInfo = getIntent().getStringExtra("autoInfo");
            // The cast assumes the extra parses to a JSON array. JSON text for an object or a
            // scalar would make this cast throw ClassCastException.
            insuranceCost = (JSONArray) JSON.parse(getIntent().getStringExtra("insuranceCost"));
            policyNumberJQ = getIntent().getStringExtra("policyNumberJQ");
            if (getIntent().hasExtra("oldstartTimeJQ")) {
                oldstartTimeJQ = getIntent().getStringExtra("oldstartTimeJQ");
            }
            if (getIntent().hasExtra("oldstartTimeSY")) {
                oldstartTimeSY = getIntent().getStringExtra("oldstartTimeSY");
            }
            if (getIntent().hasExtra("oldendtimeJQ")) {
                oldendtimeJQ = getIntent().getStringExtra("oldendtimeJQ");
            }
            if (getIntent().hasExtra("oldendtimeSY")) {
                oldendtimeSY = getIntent().getStringExtra("oldendtimeSY");
            }
            //交强险和商业险起保日期的默认值
            xuanzetoubao_tv_jiaoqiang_qibaoriqi.setText(DateUtil.getDateAddOne(""));
            // Both start dates get the same default from DateUtil.getDateAddOne. datePicker later
            // parses whatever text is in these labels as a dash-separated year, month and day.
            xuanzetoubao_tv_shangye_qibaoriqi.setText(DateUtil.getDateAddOne(""));
        }
    }

    /**
     * Rebuilds the screen from the extras a previous submit produced: insuranceJQ and
     * insuranceBeginTimeJQ for jiaoqiang, insuranceBeginTime and insuranceCost for shangye. It
     * mirrors the submit code and putinsuranceCost, so the insuranceCode strings, amount strings
     * and positions here must stay in step with them.
     */
    private void fillToubao(){
        // Only the exact string "true" turns the switch on. A missing extra or any other value
        // turns it off.
        if ("true".equals(getIntent().getStringExtra("insuranceJQ"))) {
            xuanzetoubao_switch_jiaoqiang.setChecked(true);
            xuanzetoubao_tv_jiaoqiang_qibaoriqi.setText(getIntent().getStringExtra("insuranceBeginTimeJQ"));
        } else {
            xuanzetoubao_switch_jiaoqiang.setChecked(false);
            // The row is hidden here directly because setChecked(false) fires the listener only
            // when the checked state actually changes.
            xuanzetoubao_rl_jiaoqiang_qibaoriqi.setVisibility(View.GONE);
        }
        // Exact text match on "[]", the value submit writes when shangye was off. Any other text
        // goes to the parsing branch.
        if ("[]".equals(getIntent().getStringExtra("insuranceCost"))) {
            xuanzetoubao_switch_shangye.setChecked(false);
            xuanzetoubao_ll_shangye.setVisibility(View.GONE);

        } else {
            // The shangye start date is restored from the extra as is. It needs the same
            // year-month-day dash form, or the next datePicker open will fail to parse it.
            xuanzetoubao_tv_shangye_qibaoriqi.setText(getIntent().getStringExtra("insuranceBeginTime"));
            // Each element is expected to be an object with insuranceCode. Amount-based items also
            // need insurenceAmount, and boli and zdweixiu need includeValue.
            insuranceCost = JSON.parseArray(getIntent().getStringExtra("insuranceCost"));
            //不计免赔项有可能没返回 所以先记为没有，循环后再改回显示
            boolean buji1 = false;
            // Checking a switch in the loop fires its listener, which turns that item's 不计免赔 on.
            // These locals record whether the buji entry really came back, so the flags can be
            // turned off again after the loop.
            boolean buji2 = false;
            boolean buji7 = false;
            boolean buji8 = false;
            // Entries are handled in array order. An insuranceCode that matches no case is skipped
            // without effect.
            for (int i = 0; i < insuranceCost.size(); i++) {
                String name = insuranceCost.getJSONObject(i).getString("insuranceCode");
                // A missing insuranceCode makes name null, and a switch on a null String throws
                // NullPointerException.
                switch (name) {
                    // chesun has no amount. Checking its switch triggers the sunshi listener,
                    // which sets the 不计免赔 default that buji1 then confirms or the post-loop reset
                    // removes.
                    case "chesun":
                        xuanzetoubao_switch_sunshi.setChecked(true);
                        break;
                    case "buji1":
                        // Only recorded. The sunshi label is left to the switch listener and to
                        // the reset after the loop, so it does not matter whether buji1 comes
                        // before or after chesun.
                        buji1 = true;
                        break;
                    case "sanzhe":
                        // The amount arrives as a plain number string such as "100000".
                        // lastNumToString turns it into the display form "10万 ∨", which
                        // putinsuranceCost reverses on submit.
                        String disanzhe = insuranceCost.getJSONObject(i).getString("insurenceAmount");
                        xuanzetoubao_tv_shangye_disanzhe.setText(lastNumToString(disanzhe));
                        xuanzetoubao_tv_shangye_disanzhe.setBackgroundResource(R.drawable.bg_btn_confirm);
                        // Positions follow the order of the sanzhe list in onClick: "100000" gives
                        // 1, the index of "10万". An amount not listed here leaves disanPosition
                        // unchanged, so with its 9999 default the item shows a label but is not
                        // resubmitted.
                        switch (disanzhe) {
                            case "50000":
                                disanPosition = 0;
                                break;
                            case "100000":
                                disanPosition = 1;
                                break;
                            case "150000":
                                disanPosition = 2;
                                break;
                            case "200000":
                                disanPosition = 3;
                                break;
                            case "300000":
                                disanPosition = 4;
                                break;
                            case "500000":
                                disanPosition = 5;
                                break;
                            case "1000000":
                                disanPosition = 6;
                                break;
                            case "1500000":
                                disanPosition = 7;
                                break;
                            case "2000000":
                                disanPosition = 8;
                                break;
                        }
                        break;
                    case "buji3":
                        // buji3 sets its flag and label directly, because sanzhe has no switch
                        // whose listener would do it. The flag therefore needs no post-loop reset.
                        disanzhe_mianpei = true;
                        xuanzetoubao_tv_disanzhe_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_disanzhe_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_disanzhe_mianpei.setBackgroundResource(R.drawable.bg_text_red);

                        break;
                    case "daoqiang":
                        // As with chesun, the daoqiang listener turns its 不计免赔 on, and buji2
                        // decides whether it stays on.
                        xuanzetoubao_switch_daoqiang.setChecked(true);
                        break;
                    case "buji2":
                        buji2 = true;
                        break;
                    case "cheshangsj":
                        // Same conversion as sanzhe: for example "20000" shows as "2万 ∨" and maps
                        // to position 2.
                        String sijizuowei = insuranceCost.getJSONObject(i).getString("insurenceAmount");
                        xuanzetoubao_tv_shangye_siji.setText(lastNumToString(sijizuowei));
                        xuanzetoubao_tv_shangye_siji.setBackgroundResource(R.drawable.bg_btn_confirm);
                        // Matches the seven entries of the siji list in onClick, from "5000" at
                        // position 0 to "100000" at position 6.
                        switch (sijizuowei) {
                            case "5000":
                                sijiPosition = 0;
                                break;
                            case "10000":
                                sijiPosition = 1;
                                break;
                            case "20000":
                                sijiPosition = 2;
                                break;
                            case "30000":
                                sijiPosition = 3;
                                break;
                            case "40000":
                                sijiPosition = 4;
                                break;
                            case "50000":
                                sijiPosition = 5;
                                break;
                            case "100000":
                                sijiPosition = 6;
                                break;
                        }
                        break;
                    case "buji4":
                        // Set directly for the same reason as buji3, since siji has no switch.
                        sijizuowei_mianpei = true;
                        xuanzetoubao_tv_sijizuowei_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_sijizuowei_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_sijizuowei_mianpei.setBackgroundResource(R.drawable.bg_text_red);

                        break;
                    case "cheshangck":
                        // chengke uses the same seven amounts and positions as siji, so "5000"
                        // shows as "5千 ∨" at position 0.
                        String chengkezuowei = insuranceCost.getJSONObject(i).getString("insurenceAmount");
                        xuanzetoubao_tv_shangye_chengke.setText(lastNumToString(chengkezuowei));
                        xuanzetoubao_tv_shangye_chengke.setBackgroundResource(R.drawable.bg_btn_confirm);
                        switch (chengkezuowei) {
                            case "5000":
                                chengkePosition = 0;
                                break;
                            case "10000":
                                chengkePosition = 1;
                                break;
                            case "20000":
                                chengkePosition = 2;
                                break;
                            case "30000":
                                chengkePosition = 3;
                                break;
                            case "40000":
                                chengkePosition = 4;
                                break;
                            case "50000":
                                chengkePosition = 5;
                                break;
                            case "100000":
                                chengkePosition = 6;
                                break;
                        }
                        break;
                    case "buji5":
                        // Set directly, like buji3 and buji4.
                        chengkezuowei_mianpei = true;
                        xuanzetoubao_tv_chengkezuowei_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_chengkezuowei_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_chengkezuowei_mianpei.setBackgroundResource(R.drawable.bg_text_red);

                        break;
                    case "boli":
                        // Glass shows its insurenceAmount as the label with "∨" appended and no
                        // space, while the dialog appends " ∨" with a space.
                        xuanzetoubao_tv_shangye_boli.setText(insuranceCost.getJSONObject(i).getString("insurenceAmount") + "∨");
                        xuanzetoubao_tv_shangye_boli.setBackgroundResource(R.drawable.bg_btn_confirm);
                        //includeValue 为 1-4，对应列表位置 0-3
                        boliPosition = insuranceCost.getJSONObject(i).getInteger("includeValue") - 1;
                        break;
                    case "huahen":
                        String huahenamount = insuranceCost.getJSONObject(i).getString("insurenceAmount");
                        // For example "5000" becomes "5千 ∨" at position 1 of the four-entry huahen
                        // list.
                        xuanzetoubao_tv_shangye_huahen.setText(lastNumToString(huahenamount));
                        xuanzetoubao_tv_shangye_huahen.setBackgroundResource(R.drawable.bg_btn_confirm);
                        // Matches the huahen list in onClick: 2000, 5000, 10000 and 20000 at
                        // positions 0 to 3.
                        switch (huahenamount) {
                            case "2000":
                                huahenPosition = 0;
                                break;
                            case "5000":
                                huahenPosition = 1;
                                break;
                            case "10000":
                                huahenPosition = 2;
                                break;
                            case "20000":
                                huahenPosition = 3;
                                break;
                        }
                        break;
                    case "buji6":
                        huahen_mianpei = true;
                        xuanzetoubao_tv_huahen_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_huahen_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_huahen_mianpei.setBackgroundResource(R.drawable.bg_text_red);


                        break;
                    case "ziran":
                        // ziran's listener sets its 不计免赔 default, and buji7 decides whether it
                        // stays on.
                        xuanzetoubao_switch_ziran.setChecked(true);
                        break;
                    case "buji7":
                        buji7 = true;
                        break;
                    case "sheshui":
                        // sheshui works like ziran, with buji8 as its 不计免赔 marker.
                        xuanzetoubao_switch_sheshui.setChecked(true);
                        break;
                    case "buji8":
                        buji8 = true;
                        break;
                    case "sanfang":
                        // sanfang only sets its switch. That switch has no listener and no 不计免赔
                        // entry.
                        xuanzetoubao_switch_wufazhaodao.setChecked(true);
                        break;
                    case "zdweixiu":
                        // The percentage comes from includeValue, not insurenceAmount, and is
                        // shown as, for example, "15% ∨", which putinsuranceCost strips back to
                        // "15".
                        String zhiding = insuranceCost.getJSONObject(i).getString("includeValue");
                        xuanzetoubao_tv_shangye_zhiding.setText(zhiding+"% ∨");
                        xuanzetoubao_tv_shangye_zhiding.setBackgroundResource(R.drawable.bg_btn_confirm);

                        // Percentages 10 to 30 in steps of 5 map to positions 0 to 4, matching the
                        // zhiding list in onClick.
                        switch (zhiding){
                            case "10":
                                zhidingPosition  =0;
                                break;
                            case "15":
                                zhidingPosition  =1;
                                break;
                            case "20":
                                zhidingPosition  =2;
                                break;
                            case "25":
                                zhidingPosition  =3;
                                break;
                            case "30":
                                zhidingPosition  =4;
                                break;
                        }
                        break;
                }
            }
            // For each of the four switch-based items whose buji entry was absent, the flag is
            // reset, undoing the default its listener applied. This runs even if the item's own
            // switch was never checked, which only leaves a cleared flag in place.
            if(!buji1){
                sunshi_mianpei = false;
                xuanzetoubao_tv_sunshi_mianpei.setText("无不计免赔");
                xuanzetoubao_tv_sunshi_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                xuanzetoubao_tv_sunshi_mianpei.setBackgroundResource(R.drawable.bg_text_gray);

            }
            // Same reset for daoqiang when buji2 was not in the array.
            if(!buji2){
                daoqiang_mianpei = false;
                xuanzetoubao_tv_daoqiang_mianpei.setText("无不计免赔");
                xuanzetoubao_tv_daoqiang_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                xuanzetoubao_tv_daoqiang_mianpei.setBackgroundResource(R.drawable.bg_text_gray);

            }
            // Same reset for ziran when buji7 was not returned.
            if(!buji7){
                ziran_mianpei = false;
                xuanzetoubao_tv_ziran_mianpei.setText("无不计免赔");
                xuanzetoubao_tv_ziran_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                xuanzetoubao_tv_ziran_mianpei.setBackgroundResource(R.drawable.bg_text_gray);

            }
            // Same reset for sheshui when buji8 was not returned.
            if(!buji8){
                sheshui_mianpei = false;
                xuanzetoubao_tv_sheshui_mianpei.setText("无不计免赔");
                xuanzetoubao_tv_sheshui_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                xuanzetoubao_tv_sheshui_mianpei.setBackgroundResource(R.drawable.bg_text_gray);

            }
        }

    }
    /**
     * Single dispatcher for every view registered in registerListener.
     */
    @Override
    public void onClick(View v) {
        // When ClickFilterUtil.filter() reports true, the tap is dropped before any case runs.
        if (ClickFilterUtil.filter()){
            return;
        }
        switch (v.getId()) {
            case R.id.xuanzetoubao_rl_jiaoqiang_qibaoriqi://交强险起保日期
                // Both date rows share datePicker, which writes the picked date straight back into
                // the label passed in.
                datePicker(xuanzetoubao_tv_jiaoqiang_qibaoriqi, "起保日期");
                break;
            case R.id.xuanzetoubao_rl_shangye_qibaoriqi:
                datePicker(xuanzetoubao_tv_shangye_qibaoriqi, "起保日期");
                break;
            case R.id.xuanzetoubao_tv_shangye_boli:
                stringArrayList = new ArrayList<>();
                stringArrayList.add("国产");
                stringArrayList.add("进口");
                stringArrayList.add("国产特殊");
                stringArrayList.add("进口特殊");
                // The last argument tells createChangeDialog which position field and 不计免赔 label
                // to update: 0 sanzhe, 1 siji, 2 chengke, 3 boli, 4 huahen, 5 zhiding. The current
                // position is passed along so the dialog receives the existing choice.
                createChangeDialog("选择玻璃类型", stringArrayList, xuanzetoubao_tv_shangye_boli, boliPosition, 3);
                break;
            case R.id.xuanzetoubao_tv_shangye_chengke:
                stringArrayList = new ArrayList<>();
                stringArrayList.add("5千");
                stringArrayList.add("1万");
                stringArrayList.add("2万");
                stringArrayList.add("3万");
                stringArrayList.add("4万");
                stringArrayList.add("5万");
                stringArrayList.add("10万");
                // Same seven amounts as siji. Keep both lists and fillToubao's mapping aligned.
                createChangeDialog("选择投保金额", stringArrayList, xuanzetoubao_tv_shangye_chengke, chengkePosition, 2);
                break;
            case R.id.xuanzetoubao_tv_shangye_disanzhe:
                stringArrayList = new ArrayList<>();
                stringArrayList.add("5万");
                stringArrayList.add("10万");
                stringArrayList.add("15万");
                stringArrayList.add("20万");
                stringArrayList.add("30万");
                stringArrayList.add("50万");
                stringArrayList.add("100万");
                stringArrayList.add("150万");
                stringArrayList.add("200万");
                // Nine amounts whose order fillToubao mirrors when it turns a returned amount into
                // disanPosition. Passing 9999 means nothing is chosen yet.
                createChangeDialog("选择投保金额", stringArrayList, xuanzetoubao_tv_shangye_disanzhe, disanPosition, 0);
                break;
            case R.id.xuanzetoubao_tv_shangye_huahen:
                stringArrayList = new ArrayList<>();
                stringArrayList.add("2千");
                stringArrayList.add("5千");
                stringArrayList.add("1万");
                stringArrayList.add("2万");
                // Four huahen amounts, each shown as a 千 or 万 label that putinsuranceCost converts
                // back.
                createChangeDialog("选择投保金额", stringArrayList, xuanzetoubao_tv_shangye_huahen, huahenPosition, 4);
                break;
            case R.id.xuanzetoubao_tv_shangye_siji:// 司机 数值
                stringArrayList = new ArrayList<>();
                stringArrayList.add("5千");
                stringArrayList.add("1万");
                stringArrayList.add("2万");
                stringArrayList.add("3万");
                stringArrayList.add("4万");
                stringArrayList.add("5万");
                stringArrayList.add("10万");
                // The 千 and 万 labels here are what putinsuranceCost's unit test on "千 ∨" depends
                // on.
                createChangeDialog("选择投保金额", stringArrayList, xuanzetoubao_tv_shangye_siji, sijiPosition, 1);
                break;
            case R.id.xuanzetoubao_tv_shangye_zhiding:
                stringArrayList = new ArrayList<>();
                stringArrayList.add("10%");
                stringArrayList.add("15%");
                stringArrayList.add("20%");
                stringArrayList.add("25%");
                stringArrayList.add("30%");
                // Percent labels gain " ∨" on selection, and putinsuranceCost strips "% ∨" to get
                // the number.
                createChangeDialog("选择浮动比例", stringArrayList, xuanzetoubao_tv_shangye_zhiding, zhidingPosition, 5);
                break;
            case R.id.xuanzetoubao_btn_sumbit://提交按钮

                //如果两个switch都关闭提示至少选择一个保险
                if (!xuanzetoubao_switch_jiaoqiang.isChecked() && !xuanzetoubao_switch_shangye.isChecked()) {
                    // At least one of the two switches must be on. Otherwise the toast is shown,
                    // nothing is sent and the screen stays open.
                    MToastUtils.showToast("至少选择一种保险!");
                } else {
                    // The jumpType extra chooses the destination: back to the caller, on to the
                    // company screen flagged 再次报价, or on to it as a first visit.
                    if (getIntent().hasExtra("jumpType")) {
                        //refresh 数据 从报价结果跳转过来
                        if("报价结果".equals(getIntent().getStringExtra("jumpType"))){
                            xuanzetoubao_btn_sumbit.setText("确定");
                            // This Intent only carries data. setResult hands it to the activity
                            // that started this one for a result, and finish then closes the
                            // screen.
                            Intent intent = new Intent(this, BaojiaJieguoActivity.class);
                            if (xuanzetoubao_switch_jiaoqiang.isChecked()) {
                                intent.putExtra("insuranceJQ", "true");
                                intent.putExtra("insuranceBeginTimeJQ", xuanzetoubao_tv_jiaoqiang_qibaoriqi.getText().toString());
                            } else {
                                intent.putExtra("insuranceJQ", "false");
                            }
                            if (xuanzetoubao_switch_shangye.isChecked()) {
                                // Rebuilds insuranceCost from the current widgets before it is
                                // serialised. Without this call, the array parsed in initData or
                                // fillToubao would be sent instead of the user's edits.
                                putinsuranceCost();
                                intent.putExtra("insuranceBeginTime", xuanzetoubao_tv_shangye_qibaoriqi.getText().toString());
                                intent.putExtra("insuranceCost", insuranceCost.toString());
                            } else {
                                // The literal "[]" is what fillToubao tests for to turn shangye
                                // off on the next visit.
                                intent.putExtra("insuranceCost", "[]");
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                        }else if("再次报价".equals(getIntent().getStringExtra("jumpType"))){
                            Intent intent = new Intent(this, XuanzeBaoxianGongsiActivity.class);
                            // Marks the next screen as a repeat quote. cardgGroupId and
                            // applyQouteCompanyIds are passed straight through from the incoming
                            // Intent.
                            intent.putExtra("jumpType","再次报价");
                            intent.putExtra("cardgGroupId", getIntent().getStringExtra("cardgGroupId"));
                            intent.putExtra("newCar", newCar);
                            intent.putExtra("policyNumber", policyNumber);
                            // putExtra with the same key keeps only the last value, so the
                            // jiaoqiang switch check a few lines below decides what is actually
                            // sent for insuranceJQ.
                            intent.putExtra("insuranceJQ", "true");
                            intent.putExtra("applyQouteCompanyIds", getIntent().getStringExtra("applyQouteCompanyIds"));
                            intent.putExtra("oldstartTimeJQ", oldstartTimeJQ);
                            intent.putExtra("oldstartTimeSY", oldstartTimeSY);
                            intent.putExtra("oldendtimeJQ", oldendtimeJQ);
                            intent.putExtra("oldendtimeSY", oldendtimeSY);
                            if (xuanzetoubao_switch_jiaoqiang.isChecked()) {
                                intent.putExtra("insuranceJQ", "true");
                                intent.putExtra("insuranceBeginTimeJQ", xuanzetoubao_tv_jiaoqiang_qibaoriqi.getText().toString());
                            } else {
                                intent.putExtra("insuranceJQ", "false");
                            }
                            if (xuanzetoubao_switch_shangye.isChecked()) {
                                // Same rebuild as in the 报价结果 branch, run only when shangye is on.
                                putinsuranceCost();
                                intent.putExtra("insuranceBeginTime", xuanzetoubao_tv_shangye_qibaoriqi.getText().toString());
                                intent.putExtra("insuranceCost", insuranceCost.toString());
                            } else {
                                intent.putExtra("insuranceCost", "[]");
                            }
                            intent.putExtra("oldCompanyCode", oldCompanyCode);
                            intent.putExtra("touPerson", getIntent().getStringExtra("touPerson"));
                            intent.putExtra("beiPerson", getIntent().getStringExtra("beiPerson"));
                            intent.putExtra("applicantInfo", applicantInfo);
                            intent.putExtra("insurantInfo", insurantInfo);
                            intent.putExtra("ownerDriver", ownerDriver);
                            intent.putExtra("autoInfo", autoInfo);
                            intent.putExtra("policyNumberJQ", policyNumberJQ);
                            // Starts the next screen without finishing this one, so going back
                            // returns here with the choices still on screen.
                            startActivity(intent);
                        }


                    } else {
                        //init 首次选择投保方式
                        Intent intent = new Intent(this, XuanzeBaoxianGongsiActivity.class);
                        // First visit: the same extras as 再次报价, except that jumpType, cardgGroupId
                        // and applyQouteCompanyIds are not added.
                        intent.putExtra("newCar", newCar);
                        intent.putExtra("policyNumber", policyNumber);
                        if (xuanzetoubao_switch_jiaoqiang.isChecked()) {
                            intent.putExtra("insuranceJQ", "true");
                            intent.putExtra("insuranceBeginTimeJQ", xuanzetoubao_tv_jiaoqiang_qibaoriqi.getText().toString());
                        } else {
                            intent.putExtra("insuranceJQ", "false");
                        }
                        if (xuanzetoubao_switch_shangye.isChecked()) {
                            // Rebuilt here too, because on this path insuranceCost still holds the
                            // array parsed from the caller's extra.
                            putinsuranceCost();
                            intent.putExtra("insuranceBeginTime", xuanzetoubao_tv_shangye_qibaoriqi.getText().toString());
                            intent.putExtra("insuranceCost", insuranceCost.toString());
                        } else {
                            intent.putExtra("insuranceCost", "[]");
                        }
                        intent.putExtra("oldstartTimeJQ", oldstartTimeJQ);
                        intent.putExtra("oldstartTimeSY", oldstartTimeSY);
                        intent.putExtra("oldendtimeJQ", oldendtimeJQ);
                        intent.putExtra("oldendtimeSY", oldendtimeSY);
                        intent.putExtra("oldCompanyCode", oldCompanyCode);
                        intent.putExtra("touPerson", getIntent().getStringExtra("touPerson"));
                        intent.putExtra("beiPerson", getIntent().getStringExtra("beiPerson"));
                        intent.putExtra("applicantInfo", applicantInfo);
                        intent.putExtra("insurantInfo", insurantInfo);
                        intent.putExtra("ownerDriver", ownerDriver);
                        intent.putExtra("autoInfo", autoInfo);
                        intent.putExtra("policyNumberJQ", policyNumberJQ);
                        startActivity(intent);


                    }

                }
                break;
            case R.id.xuanzetoubao_tv_disanzhe_mianpei://三者不计免赔
                // Toggles sanzhe's 不计免赔, but only after an amount is chosen. While disanPosition
                // is 9999 the tap does nothing.
                if (disanPosition != 9999) {
                    if (disanzhe_mianpei) {
                        disanzhe_mianpei = false;
                        xuanzetoubao_tv_disanzhe_mianpei.setText("无不计免赔");
                        xuanzetoubao_tv_disanzhe_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                        xuanzetoubao_tv_disanzhe_mianpei.setBackgroundResource(R.drawable.bg_text_gray);

                    } else {
                        disanzhe_mianpei = true;
                        xuanzetoubao_tv_disanzhe_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_disanzhe_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_disanzhe_mianpei.setBackgroundResource(R.drawable.bg_text_red);
                    }
                }
                break;
            case R.id.xuanzetoubao_tv_sunshi_mianpei:
                // For switch-based items, the toggle works only while the item's switch is on, so
                // the flag cannot be set for an item that is off.
                if (xuanzetoubao_switch_sunshi.isChecked()) {
                    if (sunshi_mianpei) {
                        sunshi_mianpei = false;
                        xuanzetoubao_tv_sunshi_mianpei.setText("无不计免赔");
                        xuanzetoubao_tv_sunshi_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                        xuanzetoubao_tv_sunshi_mianpei.setBackgroundResource(R.drawable.bg_text_gray);

                    } else {
                        sunshi_mianpei = true;
                        xuanzetoubao_tv_sunshi_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_sunshi_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_sunshi_mianpei.setBackgroundResource(R.drawable.bg_text_red);

                    }
                }
                break;
            case R.id.xuanzetoubao_tv_daoqiang_mianpei:
                // Same rule for daoqiang: the tap works only with the switch on.
                if (xuanzetoubao_switch_daoqiang.isChecked()) {
                    if (daoqiang_mianpei) {
                        daoqiang_mianpei = false;
                        xuanzetoubao_tv_daoqiang_mianpei.setText("无不计免赔");
                        xuanzetoubao_tv_daoqiang_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                        xuanzetoubao_tv_daoqiang_mianpei.setBackgroundResource(R.drawable.bg_text_gray);
                    } else {
                        daoqiang_mianpei = true;
                        xuanzetoubao_tv_daoqiang_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_daoqiang_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_daoqiang_mianpei.setBackgroundResource(R.drawable.bg_text_red);

                    }
                }
                break;
            case R.id.xuanzetoubao_tv_sijizuowei_mianpei:
                // Guarded by the dialog position, like sanzhe, because siji has no switch.
                if (sijiPosition != 9999) {
                    if (sijizuowei_mianpei) {
                        sijizuowei_mianpei = false;
                        xuanzetoubao_tv_sijizuowei_mianpei.setText("无不计免赔");
                        xuanzetoubao_tv_sijizuowei_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                        xuanzetoubao_tv_sijizuowei_mianpei.setBackgroundResource(R.drawable.bg_text_gray);
                    } else {
                        sijizuowei_mianpei = true;
                        xuanzetoubao_tv_sijizuowei_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_sijizuowei_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_sijizuowei_mianpei.setBackgroundResource(R.drawable.bg_text_red);
                    }
                }
                break;
            case R.id.xuanzetoubao_tv_chengkezuowei_mianpei:
                // chengke's toggle works only once an amount is chosen.
                if (chengkePosition != 9999) {
                    if (chengkezuowei_mianpei) {
                        chengkezuowei_mianpei = false;
                        xuanzetoubao_tv_chengkezuowei_mianpei.setText("无不计免赔");
                        xuanzetoubao_tv_chengkezuowei_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                        xuanzetoubao_tv_chengkezuowei_mianpei.setBackgroundResource(R.drawable.bg_text_gray);
                    } else {
                        chengkezuowei_mianpei = true;
                        xuanzetoubao_tv_chengkezuowei_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_chengkezuowei_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_chengkezuowei_mianpei.setBackgroundResource(R.drawable.bg_text_red);
                    }
                }
                break;
            case R.id.xuanzetoubao_tv_huahen_mianpei:
                // huahen's toggle works only once an amount is chosen.
                if (huahenPosition != 9999) {
                    if (huahen_mianpei) {
                        huahen_mianpei = false;
                        xuanzetoubao_tv_huahen_mianpei.setText("无不计免赔");
                        xuanzetoubao_tv_huahen_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                        xuanzetoubao_tv_huahen_mianpei.setBackgroundResource(R.drawable.bg_text_gray);

                    } else {
                        huahen_mianpei = true;
                        xuanzetoubao_tv_huahen_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_huahen_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_huahen_mianpei.setBackgroundResource(R.drawable.bg_text_red);
                    }
                }
                break;
            case R.id.xuanzetoubao_tv_ziran_mianpei:
                // ziran's toggle works only while its switch is on.
                if (xuanzetoubao_switch_ziran.isChecked()) {
                    if (ziran_mianpei) {
                        ziran_mianpei = false;
                        xuanzetoubao_tv_ziran_mianpei.setText("无不计免赔");
                        xuanzetoubao_tv_ziran_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                        xuanzetoubao_tv_ziran_mianpei.setBackgroundResource(R.drawable.bg_text_gray);
                    } else {
                        ziran_mianpei = true;
                        xuanzetoubao_tv_ziran_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_ziran_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_ziran_mianpei.setBackgroundResource(R.drawable.bg_text_red);
                    }
                }
                break;
            case R.id.xuanzetoubao_tv_sheshui_mianpei:
                // sheshui's toggle works only while its switch is on.
                if (xuanzetoubao_switch_sheshui.isChecked()) {
                    if (sheshui_mianpei) {
                        sheshui_mianpei = false;
                        xuanzetoubao_tv_sheshui_mianpei.setText("无不计免赔");
                        xuanzetoubao_tv_sheshui_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                        xuanzetoubao_tv_sheshui_mianpei.setBackgroundResource(R.drawable.bg_text_gray);
                    } else {
                        sheshui_mianpei = true;
                        xuanzetoubao_tv_sheshui_mianpei.setText("有不计免赔");
                        xuanzetoubao_tv_sheshui_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                        xuanzetoubao_tv_sheshui_mianpei.setBackgroundResource(R.drawable.bg_text_red);

                    }
                }
                break;

        }
    }


    /**
     * 把用户填写的投保信息 放进去
     */
    private void putinsuranceCost() {
        // Starts a new array on each call, so entries from a previous submit or from the Intent do
        // not carry over. Entries are appended in a fixed order, with each buji entry right after
        // its main item: chesun, sanzhe, daoqiang, cheshangsj, cheshangck, boli, huahen, ziran,
        // sheshui, sanfang, zdweixiu. Premium, discount and order fields are zero placeholders,
        // written as strings in some entries and as numbers in others.
        insuranceCost = new JSONArray();
        // chesun is included by its switch and carries no amount, so its insurenceAmount is "0".
        if (xuanzetoubao_switch_sunshi.isChecked()) {
            jsonShangye = new JSONObject();
            jsonShangye.put("insuranceCode", "chesun");
            jsonShangye.put("includeValue", "0");
            jsonShangye.put("orgPremium", "0.0");
            jsonShangye.put("insurenceAmount", "0");
            jsonShangye.put("amountForce", "0.0");
            jsonShangye.put("insurencePremium", "0.0");
            jsonShangye.put("insuranceName", "车损");
            jsonShangye.put("orderId", "0");
            jsonShangye.put("discount", "0.0");
            jsonShangye.put("companyCode", "");
            insuranceCost.add(jsonShangye);
            // buji1 is written only inside the chesun branch, so a true flag with the switch off
            // adds nothing.
            if (sunshi_mianpei) {
                jsonShangye = new JSONObject();
                jsonShangye.put("insuranceCode", "buji1");
                jsonShangye.put("includeValue", "0");
                jsonShangye.put("orgPremium", "0.0");
                jsonShangye.put("insurenceAmount", "0");
                jsonShangye.put("amountForce", "0.0");
                jsonShangye.put("insurencePremium", "0.0");
                jsonShangye.put("insuranceName", "车损险不计免赔");
                jsonShangye.put("orderId", "0");
                jsonShangye.put("discount", "0");
                jsonShangye.put("companyCode", "");
                insuranceCost.add(jsonShangye);
            }
        }
        // sanzhe is included when a dialog position is set, not when a switch is on.
        if (disanPosition != 9999) {
            jsonShangye = new JSONObject();
            //把显示的单位换回数字
            String disanzhe_jine = xuanzetoubao_tv_shangye_disanzhe.getText().toString().replace("万 ∨", "0000");
            jsonShangye.put("insuranceCode", "sanzhe");
            jsonShangye.put("includeValue", "0");
            jsonShangye.put("orgPremium", 0.0);
            jsonShangye.put("insurencePremium", 0.0);
            // Worked example: the label "15万 ∨" becomes "150000" and is stored as the integer
            // 150000. parseInt throws NumberFormatException if the label is not in that 万 form.
            jsonShangye.put("insurenceAmount", Integer.parseInt(disanzhe_jine));
            jsonShangye.put("amountForce", 0.0);
            jsonShangye.put("insurencePremium", 0.0);
            jsonShangye.put("insuranceName", "三者");
            jsonShangye.put("orderId", 0);
            jsonShangye.put("discount", 0.0);
            jsonShangye.put("companyCode", "");
            insuranceCost.add(jsonShangye);
            // buji3 copies the sanzhe amount as its insurenceAmount, unlike the switch-based buji
            // entries, which send 0.
            if (disanzhe_mianpei) {
                jsonShangye = new JSONObject();
                jsonShangye.put("insuranceCode", "buji3");
                jsonShangye.put("includeValue", "0");
                jsonShangye.put("orgPremium", 0.0);
                jsonShangye.put("insurencePremium", 0.0);
                if("不投 ∨".equals(disanzhe_jine)){
                    jsonShangye.put("insurenceAmount", "0.0");
                }else{
                    jsonShangye.put("insurenceAmount", Integer.parseInt(disanzhe_jine));
                }
                jsonShangye.put("amountForce", 0.0);
                jsonShangye.put("insurencePremium", 0.0);
                jsonShangye.put("insuranceName", "三者险不计免赔");
                jsonShangye.put("orderId", 0);
                jsonShangye.put("discount", 0.0);
                jsonShangye.put("companyCode", "");
                insuranceCost.add(jsonShangye);
            }
        }
        if (xuanzetoubao_switch_daoqiang.isChecked()) {
            jsonShangye = new JSONObject();
            //盗抢及其不计免赔的 insurenceAmount 都传 0
            jsonShangye.put("insuranceCode", "daoqiang");
            jsonShangye.put("includeValue", "0");
            jsonShangye.put("orgPremium", 0.0);
            jsonShangye.put("insurenceAmount", 0);
            jsonShangye.put("amountForce", 0.0);
            jsonShangye.put("insurencePremium", 0.0);
            jsonShangye.put("insuranceName", "盗抢");
            jsonShangye.put("orderId", 0);
            jsonShangye.put("discount", 0.0);
            jsonShangye.put("companyCode", "");
            insuranceCost.add(jsonShangye);
            if (daoqiang_mianpei) {
                jsonShangye = new JSONObject();
                jsonShangye.put("insuranceCode", "buji2");
                jsonShangye.put("includeValue", "0");
                jsonShangye.put("orgPremium", 0.0);
                jsonShangye.put("insurenceAmount", 0);
                jsonShangye.put("amountForce", 0.0);
                jsonShangye.put("insurencePremium", 0.0);
                jsonShangye.put("insuranceName", "盗抢险不计免赔");
                jsonShangye.put("orderId", 0);
                jsonShangye.put("discount", 0.0);
                jsonShangye.put("companyCode", "");
                insuranceCost.add(jsonShangye);
            }
        }
        // Driver seat coverage is included by its dialog position.
        if (sijiPosition != 9999) {
            jsonShangye = new JSONObject();
            jsonShangye.put("insuranceCode", "cheshangsj");
            jsonShangye.put("includeValue", "0");
            jsonShangye.put("orgPremium", "");
            //把显示的单位换回数字
            String sijizuowei_jine = xuanzetoubao_tv_shangye_siji.getText().toString();
            String siji;
            // Amounts below 10000 show as 千 and larger ones as 万, so the unit decides the
            // replacement: "5千 ∨" becomes "5000" and "10万 ∨" becomes "100000". indexOf must be
            // greater than 0, so at least one digit must come before 千.
            if (sijizuowei_jine.indexOf("千 ∨") > 0) {
                siji = sijizuowei_jine.replace("千 ∨", "000");
            } else {
                siji = sijizuowei_jine.replace("万 ∨", "0000");
            }
            // Stored here as the converted string, whereas buji4 below stores Integer.parseInt of
            // the same text, for example 20000 for "2万 ∨".
            jsonShangye.put("insurenceAmount", siji);
            jsonShangye.put("insurencePremium", "0");
            jsonShangye.put("amountForce", "0");
            jsonShangye.put("insuranceName", "车上司机");
            jsonShangye.put("orderId", "0");
            jsonShangye.put("discount", "0");
            jsonShangye.put("companyCode", "");
            insuranceCost.add(jsonShangye);
            if (sijizuowei_mianpei) {
                jsonShangye = new JSONObject();
                jsonShangye.put("insuranceCode", "buji4");
                jsonShangye.put("includeValue", "0");
                jsonShangye.put("orgPremium", 0.0);
                jsonShangye.put("insurencePremium", 0.0);
                if ("不投 ∨".equals(siji)) {
                    jsonShangye.put("insurenceAmount", "0.0");
                } else {
                    jsonShangye.put("insurenceAmount", Integer.parseInt(siji));
                }
                jsonShangye.put("amountForce", 0.0);
                jsonShangye.put("insurencePremium", 0.0);
                jsonShangye.put("insuranceName", "司机不计免赔");
                jsonShangye.put("orderId", 0);
                jsonShangye.put("discount", 0.0);
                jsonShangye.put("companyCode", "");
                insuranceCost.add(jsonShangye);
            }
        }
        if (chengkePosition != 9999) {
            jsonShangye = new JSONObject();
            // Same 千 or 万 conversion as siji. The result is parsed to an integer both for
            // cheshangck and for buji5.
            String chengkezuowei_jine = xuanzetoubao_tv_shangye_chengke.getText().toString();
            String chengke;
            if (chengkezuowei_jine.indexOf("千 ∨") > 0) {
                chengke = chengkezuowei_jine.replace("千 ∨", "000");
            } else {
                chengke = chengkezuowei_jine.replace("万 ∨", "0000");
            }
            jsonShangye.put("insuranceCode", "cheshangck");
            jsonShangye.put("includeValue", "0");
            jsonShangye.put("orgPremium", "0");
            jsonShangye.put("amountForce", "0");
            jsonShangye.put("insurenceAmount", Integer.parseInt(chengke));
            jsonShangye.put("insurencePremium", "0");
            jsonShangye.put("insuranceName", "车上乘客");
            jsonShangye.put("orderId", "0");
            jsonShangye.put("discount", "0");
            jsonShangye.put("companyCode", "");
            insuranceCost.add(jsonShangye);
            if (chengkezuowei_mianpei) {
                jsonShangye = new JSONObject();
                jsonShangye.put("insuranceCode", "buji5");
                jsonShangye.put("includeValue", "0");
                jsonShangye.put("orgPremium", 0.0);
                jsonShangye.put("insurencePremium", 0.0);
                if ("不投 ∨".equals(chengke)) {
                    jsonShangye.put("insurenceAmount", "0.0");
                } else {
                    jsonShangye.put("insurenceAmount", Integer.parseInt(chengke));
                }
                jsonShangye.put("amountForce", 0.0);
                jsonShangye.put("insuranceName", "乘客不计免赔");
                jsonShangye.put("orderId", 0);
                jsonShangye.put("discount", 0.0);
                jsonShangye.put("companyCode", "");
                insuranceCost.add(jsonShangye);
            }
        }
        if (boliPosition != 9999) {
            jsonShangye = new JSONObject();
            jsonShangye.put("insuranceCode", "boli");
            // includeValue is the dialog index plus one, the reverse of fillToubao's minus one.
            // Choosing the second glass type, position 1, sends 2.
            jsonShangye.put("includeValue", boliPosition + 1);
            jsonShangye.put("orgPremium", 0.0);
            // Removing only "∨" keeps the space the dialog added before it. A choice made in the
            // dialog is stored with a trailing space, while a label restored by fillToubao is
            // stored without one.
            String boli_jine = xuanzetoubao_tv_shangye_boli.getText().toString().replace("∨", "");
            jsonShangye.put("insurenceAmount", boli_jine);
            jsonShangye.put("amountForce", 0.0);
            jsonShangye.put("insurencePremium", 0.0);
            jsonShangye.put("insuranceName", "玻璃");
            jsonShangye.put("orderId", 0);
            jsonShangye.put("discount", 0.0);
            jsonShangye.put("companyCode", "");
            insuranceCost.add(jsonShangye);
        }
        if (huahenPosition != 9999) {
            jsonShangye = new JSONObject();
            // Same unit conversion, for example "2千 ∨" becomes "2000". huahen stores it as a
            // string and buji6 as an integer.
            String huahen = xuanzetoubao_tv_shangye_huahen.getText().toString();
            String huahen_jine;
            if (huahen.indexOf("千 ∨") > 0) {
                huahen_jine = huahen.replace("千 ∨", "000");
            } else {
                huahen_jine = huahen.replace("万 ∨", "0000");
            }
            jsonShangye.put("insuranceCode", "huahen");
            jsonShangye.put("includeValue", "0");
            jsonShangye.put("orgPremium", "");
            jsonShangye.put("insurenceAmount", huahen_jine);
            jsonShangye.put("amountForce", "0");
            jsonShangye.put("insurencePremium", "0");
            jsonShangye.put("insuranceName", "划痕");
            jsonShangye.put("orderId", "0");
            jsonShangye.put("discount", "0");
            jsonShangye.put("companyCode", "");
            insuranceCost.add(jsonShangye);
            if (huahen_mianpei) {
                jsonShangye = new JSONObject();
                jsonShangye.put("insuranceCode", "buji6");
                jsonShangye.put("includeValue", "0");
                jsonShangye.put("orgPremium", 0.0);
                jsonShangye.put("insurencePremium", 0.0);
                if ("不投 ∨".equals(huahen_jine)) {
                    jsonShangye.put("insurenceAmount", "0.0");
                } else {
                    jsonShangye.put("insurenceAmount", Integer.parseInt(huahen_jine));
                }
                jsonShangye.put("amountForce", 0.0);
                jsonShangye.put("insurencePremium", 0.0);
                jsonShangye.put("insuranceName", "划痕险不计免赔");
                jsonShangye.put("orderId", 0);
                jsonShangye.put("discount", 0.0);
                jsonShangye.put("companyCode", "");
                insuranceCost.add(jsonShangye);
            }
        }
        // ziran, like daoqiang and sheshui, sends 0 as the amount for both its main entry and its
        // buji entry.
        if (xuanzetoubao_switch_ziran.isChecked()) {
            jsonShangye = new JSONObject();
            jsonShangye.put("insuranceCode", "ziran");
            jsonShangye.put("includeValue", "0");
            jsonShangye.put("orgPremium", 0.0);
            jsonShangye.put("insurenceAmount", 0);
            jsonShangye.put("amountForce", 0.0);
            jsonShangye.put("insurencePremium", 0.0);
            jsonShangye.put("insuranceName", "自燃");
            jsonShangye.put("orderId", 0);
            jsonShangye.put("discount", 0.0);
            jsonShangye.put("companyCode", "");
            insuranceCost.add(jsonShangye);
            if (ziran_mianpei) {
                jsonShangye = new JSONObject();
                jsonShangye.put("insuranceCode", "buji7");
                jsonShangye.put("includeValue", "0");
                jsonShangye.put("orgPremium", 0.0);
                jsonShangye.put("insurenceAmount", 0);
                jsonShangye.put("amountForce", 0.0);
                jsonShangye.put("insurencePremium", 0.0);
                jsonShangye.put("insuranceName", "自燃险不计免赔");
                jsonShangye.put("orderId", 0);
                jsonShangye.put("companyCode", "");
                insuranceCost.add(jsonShangye);
            }
        }
        // sheshui is added only when its switch is on, followed by buji8 if its flag is set.
        if (xuanzetoubao_switch_sheshui.isChecked()) {
            jsonShangye = new JSONObject();
            jsonShangye.put("insuranceCode", "sheshui");
            jsonShangye.put("includeValue", "0");
            jsonShangye.put("orgPremium", 0.0);
            jsonShangye.put("insurenceAmount", 0);
            jsonShangye.put("amountForce", 0.0);
            jsonShangye.put("insurencePremium", 0.0);
            jsonShangye.put("insuranceName", "发动机涉水");
            jsonShangye.put("orderId", 0);
            jsonShangye.put("discount", 0.0);
            jsonShangye.put("companyCode", "");
            insuranceCost.add(jsonShangye);
            if (sheshui_mianpei) {
                jsonShangye = new JSONObject();
                jsonShangye.put("insuranceCode", "buji8");
                jsonShangye.put("includeValue", "0");
                jsonShangye.put("orgPremium", 0.0);
                jsonShangye.put("insurenceAmount", 0);
                jsonShangye.put("amountForce", 0.0);
                jsonShangye.put("insurencePremium", 0.0);
                jsonShangye.put("insuranceName", "发动机涉水损失不计免赔");
                jsonShangye.put("orderId", 0);
                jsonShangye.put("companyCode", "");
                insuranceCost.add(jsonShangye);
            }
        }
        // Included whenever its switch is on. It has no 不计免赔 entry.
        if(xuanzetoubao_switch_wufazhaodao.isChecked()){
            jsonShangye = new JSONObject();
            jsonShangye.put("insuranceCode", "sanfang");
            jsonShangye.put("includeValue", "0");
            jsonShangye.put("orgPremium", 0.0);
            jsonShangye.put("insurenceAmount", 0);
            jsonShangye.put("amountForce", 0.0);
            jsonShangye.put("insurencePremium", 0.0);
            jsonShangye.put("insuranceName", "无法找到第三方");
            jsonShangye.put("orderId", 0);
            jsonShangye.put("discount", 0.0);
            jsonShangye.put("companyCode", "");
            insuranceCost.add(jsonShangye);
        }
        if(zhidingPosition != 9999){

            jsonShangye = new JSONObject();
            // For example "15% ∨" strips to "15", which is sent as includeValue while
            // insurenceAmount stays "0".
            String zhiding = xuanzetoubao_tv_shangye_zhiding.getText().toString().replace("% ∨", "");
            jsonShangye.put("amountForce", "0");
            jsonShangye.put("orderId", "0");
            jsonShangye.put("insuranceCode", "zdweixiu");
            jsonShangye.put("insurenceAmount", "0");
            jsonShangye.put("orgPremium", "0");
            jsonShangye.put("insuranceName", "指定修理厂");
            jsonShangye.put("discount", "0");
            jsonShangye.put("insurencePremium", "0");
            jsonShangye.put("companyCode", "");
            jsonShangye.put("includeValue", zhiding);
            insuranceCost.add(jsonShangye);
        }



    }

    /**
     * 选择时间
     *
     * @param textView date存放处
     * @param datetitle 弹窗标题
     */
    private void datePicker(TextView textView, String datetitle) {
        // The picker opens on the date already in the label. Non-empty text must be three
        // dash-separated integers, year first, or parseInt or the array index throws.
        Calendar age = Calendar.getInstance();
        if (!"".equals(textView.getText().toString())) {
            String[] agesplit = textView.getText().toString().split("-");
            // Calendar months count from zero, so the month part is reduced by one before calling
            // set. The day is taken as written.
            age.set(Integer.parseInt(agesplit[0]), Integer.parseInt(agesplit[1]) - 1, Integer.parseInt(agesplit[2]));
        }
        // Builds a new picker on every call and stores it in pvCustomDate, which the custom finish
        // and cancel buttons read when tapped. The type flags show only year, month and day
        // wheels.
        pvCustomDate = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats back into the same dash form that the parsing above expects, which keeps
                // the label parseable the next time the picker opens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                textView.setText(sdf.format(date));
            }
        }).setOutSideCancelable(true).setDate(age)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView title = (TextView) v.findViewById(R.id.tv_title);
                        // returnData makes the library pass the current wheel values to
                        // onTimeSelect before the dialog is dismissed. Cancel only dismisses, so
                        // the label keeps its previous date.
                        finish.setOnClickListener(v12 -> {
                            pvCustomDate.returnData();
                            pvCustomDate.dismiss();
                        });
                        cancel.setOnClickListener(v1 -> pvCustomDate.dismiss());
                        title.setText(datetitle);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(true).setDividerColor(ContextCompat.getColor(context, R.color.main)).build();
        // Tapping outside also closes the picker without a selection, because setOutSideCancelable
        // is true.
        pvCustomDate.show();
    }

    //商业险选项弹窗 type区分是哪一项
    private void createChangeDialog(String title, ArrayList<String> list, TextView textView, int position, int type) {
        // Shows a single-choice dialog whose two buttons update the label, the item's position
        // field and, for types 0, 1, 2 and 4, the matching 不计免赔 flag and label. Types 3 and 5
        // (boli and zhiding) only change their position.
        myDialogBuilderDanxuan = MyDialogBuilderDanxuan.getInstance(context);
        myDialogBuilderDanxuan.withEffects(0, 1)
                .withCancle((View view) -> {

                    // The cancel button means the item is not insured: the label shows 不投 and the
                    // position goes back to 9999. putinsuranceCost then drops the item, and the
                    // 不计免赔 tap for it is blocked.
                    textView.setText("不投 ∨");
                    textView.setBackgroundResource(R.drawable.bg_btn_cancle);
                    // The flag is cleared together with the position, so the label and the sent
                    // data agree that the item has no 不计免赔.
                    switch (type) {
                        case 0: {
                            disanPosition = 9999;
                            disanzhe_mianpei = false;
                            xuanzetoubao_tv_disanzhe_mianpei.setText("无不计免赔");
                            xuanzetoubao_tv_disanzhe_mianpei.setBackgroundResource(R.drawable.bg_text_gray);
                            xuanzetoubao_tv_disanzhe_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                        }
                        break;
                        case 1:
                            sijiPosition = 9999;
                            sijizuowei_mianpei = false;
                            xuanzetoubao_tv_sijizuowei_mianpei.setText("无不计免赔");
                            xuanzetoubao_tv_sijizuowei_mianpei.setBackgroundResource(R.drawable.bg_text_gray);
                            xuanzetoubao_tv_sijizuowei_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                            break;
                        case 2:
                            chengkePosition = 9999;
                            chengkezuowei_mianpei = false;
                            xuanzetoubao_tv_chengkezuowei_mianpei.setText("无不计免赔");
                            xuanzetoubao_tv_chengkezuowei_mianpei.setBackgroundResource(R.drawable.bg_text_gray);
                            xuanzetoubao_tv_chengkezuowei_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                            break;
                        case 3:
                            boliPosition = 9999;
                            break;
                        case 4:
                            huahenPosition = 9999;
                            huahen_mianpei = false;
                            xuanzetoubao_tv_huahen_mianpei.setText("无不计免赔");
                            xuanzetoubao_tv_huahen_mianpei.setBackgroundResource(R.drawable.bg_text_gray);
                            xuanzetoubao_tv_huahen_mianpei.setTextColor(ContextCompat.getColor(context, R.color.text));
                            break;
                        case 5:
                            zhidingPosition = 9999;
                            break;
                        default:
                            break;
                    }
                    myDialogBuilderDanxuan.dismiss();
                })
                .withTitle(title)
                .withSubmit((View view) -> {
                    // The label becomes the chosen text plus " ∨", for example "20万 ∨", which is
                    // the form putinsuranceCost parses.
                    textView.setText(list.get(myDialogBuilderDanxuan.getClickPosition()) + " ∨");
                    textView.setBackgroundResource(R.drawable.bg_btn_confirm);
                    // Choosing an amount turns that item's 不计免赔 on by default. The user can turn
                    // it off afterwards by tapping its label.
                    switch (type) {
                        case 0:
                            // getClickPosition is the index into list, so it shares the list's
                            // order with fillToubao's amount-to-position mapping.
                            disanPosition = myDialogBuilderDanxuan.getClickPosition();
                            disanzhe_mianpei = true;
                            xuanzetoubao_tv_disanzhe_mianpei.setText("有不计免赔");
                            xuanzetoubao_tv_disanzhe_mianpei.setBackgroundResource(R.drawable.bg_text_red);
                            xuanzetoubao_tv_disanzhe_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                            break;
                        case 1:
                            sijiPosition = myDialogBuilderDanxuan.getClickPosition();
                            sijizuowei_mianpei = true;
                            xuanzetoubao_tv_sijizuowei_mianpei.setText("有不计免赔");
                            xuanzetoubao_tv_sijizuowei_mianpei.setBackgroundResource(R.drawable.bg_text_red);
                            xuanzetoubao_tv_sijizuowei_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                            break;
                        case 2:
                            chengkePosition = myDialogBuilderDanxuan.getClickPosition();
                            chengkezuowei_mianpei = true;
                            xuanzetoubao_tv_chengkezuowei_mianpei.setText("有不计免赔");
                            xuanzetoubao_tv_chengkezuowei_mianpei.setBackgroundResource(R.drawable.bg_text_red);
                            xuanzetoubao_tv_chengkezuowei_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                            break;
                        case 3:
                            boliPosition = myDialogBuilderDanxuan.getClickPosition();
                            break;
                        case 4:
                            huahenPosition = myDialogBuilderDanxuan.getClickPosition();
                            huahen_mianpei = true;
                            xuanzetoubao_tv_huahen_mianpei.setText("有不计免赔");
                            xuanzetoubao_tv_huahen_mianpei.setBackgroundResource(R.drawable.bg_text_red);
                            xuanzetoubao_tv_huahen_mianpei.setTextColor(ContextCompat.getColor(context, R.color.main));
                            break;
                        case 5:
                            zhidingPosition = myDialogBuilderDanxuan.getClickPosition();
                            break;
                        default:
                            break;
                    }
                    myDialogBuilderDanxuan.dismiss();
                })
                .withList(list, position)
                .canCancel(false).show();


    }

    /**
     * @param str 金额，末尾的零换成 万/千 单位加 ∨
     */
    private String lastNumToString(String str) {
        // Works from the span between the first and last '0'. A span of three or more replaces the
        // last four zeros with 万, and a span of two replaces the last three with 千. Example:
        // "100000" has zeros at 1 and 5, so characters 2 to 5 become 万, giving "10万 ∨". "5000" has
        // a span of 2, giving "5千 ∨". "1500000" has zeros at 2 and 6, giving "150万 ∨".
        StringBuilder builder = new StringBuilder(str);
        // The indexes come from the original str. They stay valid because only one replace is done
        // on the builder.
        if (str.lastIndexOf("0") - str.indexOf("0") >= 3) {
            builder.replace(str.lastIndexOf("0") - 3, str.lastIndexOf("0") + 1, "万 ∨");
        } else if (str.lastIndexOf("0") - str.indexOf("0") >= 2) {
            builder.replace(str.lastIndexOf("0") - 2, str.lastIndexOf("0") + 1, "千 ∨");
        }
        return builder.toString();
    }
}
