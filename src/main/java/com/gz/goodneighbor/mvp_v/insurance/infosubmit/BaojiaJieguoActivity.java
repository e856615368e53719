/*
 * Builds a car-insurance quote request from the launching intent's extras, posts it with tag 23,
 * and shows each company's returned quote as a row in a RecyclerView, with a collapsible list of
 * premium items inside each row. zidongBaojia fills two long-lived maps: mapOjects holds the
 * JSON-text fields that are form-encoded into the "objects" entry, and map_ZidongBaojia holds that
 * entry plus flat fields, the login credentials and the group id. onActivityResult patches both
 * maps when the user edits the data on one of four other screens and re-enables the retry button,
 * and onClick resends the same map. A quoted row can open a dialog that posts a 核保 submission with
 * tag 24. The dialog's result is handled in requestSuccess; popups driven by BaoJiaHouTaiCode can
 * end the whole flow.
 */
package com.gz.goodneighbor.mvp_v.insurance.infosubmit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.BaojiaJieguoBean;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ActivityCollector;
import com.gz.goodneighbor.utils.CommonUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.PixelUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.utils.Utf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：报价结果
 */

public class BaojiaJieguoActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView baojiajieguo_rv_info;
    /**
     * Inner adapter for one quoted row's premium items; it is reassigned on every bind, so it only
     * refers to the most recently bound row's adapter.
     */
    private BaseQuickAdapter shangyeBaoxianAdapter;
    /**
     * Outer adapter over baojiaJieguoList, created lazily by the first successful response and
     * only notified on later ones.
     */
    private BaseQuickAdapter baojiaJieguoAdapter;
    private Button baojiajieguo_btn_zaicibaojia;
    /**
     * Comma-style id string of the companies to quote, sent inside "objects"; it is compared with
     * the value the company screen returns, so it must be non-null by the time that result
     * arrives.
     */
    private String applyQouteCompanyIds;
    private TextView baojiajieguo_tv_jibenxinxi;
    private TextView baojiajieguo_tv_chexingxuanze;
    private TextView baojiajieguo_tv_toubaofangan;
    private TextView baojiajieguo_tv_baojiagongsi;
    /**
     * Parsed from intent extras in initData and dereferenced without checks in zidongBaojia, so
     * each extra must hold JSON object text.
     */
    private JSONObject applicantInfo, insurantInfo, ownerDriver, autoInfo;
    private JSONArray insuranceCost;
    /**
     * Compared with the string "true" to decide whether a compulsory-insurance start time is
     * passed on or recalculated.
     */
    private String insuranceJQ;
    private JSONArray carInfoJsonArray;
    private String policyNumberJQ;
    private org.json.JSONObject baojiaJson;
    private PopupWindow mPopupWindow;

    /**
     * Inner field set that CommonUtil.mapToForm encodes into map_ZidongBaojia's "objects"; the
     * code re-puts "objects" after each change to it.
     */
    private Map<String, Object> mapOjects;
    private String policyNumber;
    private String oldCompanyCode = "";
    /**
     * The complete request body for the quote call; built once by zidongBaojia and then edited in
     * place, so onClick and onActivityResult rely on zidongBaojia having run first.
     */
    private Map<String, Object> map_ZidongBaojia;
    /**
     * Group id of an earlier quote, sent only when non-empty; filled from the intent, then from
     * each quote response, and cleared by every OK activity result.
     */
    private String cardg_groupId = "";
    /**
     * The same list instance backs baojiaJieguoAdapter, so onSuccess clears and refills it rather
     * than replacing it.
     */
    private ArrayList<BaojiaJieguoBean> baojiaJieguoList = new ArrayList<>();
    /**
     * Fixed compulsory-insurance template whose premium fields are all "0" and whose company code
     * is empty, sent as "insuranceCostJQ".
     */
    private JSONObject insuranceCostJQ;
    /**
     * Adapter position of the row whose submit button was last pressed; the large start value
     * means no row has been chosen.
     */
    private int clickPosition = 999999;
    private Map<String, Object> map_tijiaoHebao = new HashMap<>();
    /**
     * Last special result code from the quote call: "55555" makes the popup impossible to dismiss
     * by outside touch or back and turns its confirm button into closing the flow; "222333" keeps
     * the popup dismissable. Nothing shown resets it to empty.
     */
    private String BaoJiaHouTaiCode = "";
    /**
     * Items for the row being bound: compulsory premium and vehicle tax first when positive, then
     * the commercial details.
     */
    private ArrayList<BaojiaJieguoBean.DisplayDataBean.DetailBean> detailBeanArrayList;
    /**
     * Previous policy periods passed through from the intent; each is sent only when non-null and
     * is handed back to the basic-info screen.
     */
    private String oldstartTimeJQ = "";
    private String oldstartTimeSY = "";
    private String oldendtimeJQ = "";
    private String oldendtimeSY = "";
    /**
     * Compulsory and commercial start and end times; the end times are derived from the start
     * times through DateUtil.zhibaoRiqi wherever they are sent.
     */
    private String insuranceBeginTimeJQ = "";
    private String insuranceEndTime_jq = "";
    private String insuranceBeginTime = "";
    private String insuranceEndTime = "";
    /**
     * Flags from the intent or the basic-info screen; "1" sends only the flag, anything else also
     * sends the matching person's name and certificate number.
     */
    private String beiPerson;
    private String touPerson;
    private String loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the views must exist before listeners are attached, and initData may
        // fire the network request at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baojia_jieguo);
        initView();
        registerListener();
        initData();
    }


    @Override
    public void initView() {
        // The result list is a vertical LinearLayoutManager list whose adapter is set only when
        // the first quote response arrives.
        baojiajieguo_rv_info = (RecyclerView) findViewById(R.id.baojiajieguo_rv_info);
        baojiajieguo_rv_info.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        baojiajieguo_btn_zaicibaojia = (Button) findViewById(R.id.baojiajieguo_btn_zaicibaojia);
        baojiajieguo_tv_jibenxinxi = (TextView) findViewById(R.id.baojiajieguo_tv_jibenxinxi);
        baojiajieguo_tv_chexingxuanze = (TextView) findViewById(R.id.baojiajieguo_tv_chexingxuanze);
        baojiajieguo_tv_toubaofangan = (TextView) findViewById(R.id.baojiajieguo_tv_toubaofangan);
        baojiajieguo_tv_baojiagongsi = (TextView) findViewById(R.id.baojiajieguo_tv_baojiagongsi);
    }

    @Override
    public void registerListener() {
        // All five views share this activity as their listener; onClick tells them apart by view
        // id.
        baojiajieguo_btn_zaicibaojia.setOnClickListener(this);
        baojiajieguo_tv_jibenxinxi.setOnClickListener(this);
        baojiajieguo_tv_chexingxuanze.setOnClickListener(this);
        baojiajieguo_tv_toubaofangan.setOnClickListener(this);
        baojiajieguo_tv_baojiagongsi.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Three cases for the title bar: no jumpType, or jumpType "再次报价", gets a "关闭" action wired
        // to onClick; any other jumpType gets no action text and no listener.
        if (getIntent().hasExtra("jumpType")) {
            if ("再次报价".equals(getIntent().getStringExtra("jumpType"))) {
                // Only a repeat quote carries an earlier group id, which zidongBaojia adds to the
                // request.
                cardg_groupId = getIntent().getStringExtra("cardgGroupId");
                TopTitleUtil.setTitleBar(BaojiaJieguoActivity.this, true, "报价结果", "关闭");
                TopTitleUtil.getTitleMore(BaojiaJieguoActivity.this).setOnClickListener(this);
            } else {
                TopTitleUtil.setTitleBar(BaojiaJieguoActivity.this, true, "报价结果", "");
            }
        } else {
            TopTitleUtil.setTitleBar(BaojiaJieguoActivity.this, true, "报价结果", "关闭");
            TopTitleUtil.getTitleMore(BaojiaJieguoActivity.this).setOnClickListener(this);
        }

        applyQouteCompanyIds = getIntent().getStringExtra("applyQouteCompanyIds");
        policyNumber = getIntent().getStringExtra("policyNumber");

        // Start-time fallbacks: with only the compulsory extra, both start times take its value;
        // with only the commercial extra, the compulsory time falls back to
        // DateUtil.getDateAddOne; with neither, both fall back; with both, each keeps its own.
        if (getIntent().hasExtra("insuranceBeginTimeJQ")) {
            insuranceBeginTimeJQ = getIntent().getStringExtra("insuranceBeginTimeJQ");
            if (!getIntent().hasExtra("insuranceBeginTime")) {
                this.insuranceBeginTime = getIntent().getStringExtra("insuranceBeginTimeJQ");
            }
        } else {
            insuranceBeginTimeJQ = DateUtil.getDateAddOne("");
        }

        if (getIntent().hasExtra("insuranceBeginTime")) {
            this.insuranceBeginTime = getIntent().getStringExtra("insuranceBeginTime");
        } else if (!getIntent().hasExtra("insuranceBeginTimeJQ")) {
            insuranceBeginTime = DateUtil.getDateAddOne("");
        }

        insuranceJQ = getIntent().getStringExtra("insuranceJQ");

        // oldCompanyCode keeps its empty default when the extra is absent, which later selects the
        // switch's default branch.
        if (getIntent().getStringExtra("oldCompanyCode") != null) {
            oldCompanyCode = getIntent().getStringExtra("oldCompanyCode");
        }

        // These parsed objects are dereferenced by zidongBaojia and onClick without checks, so the
        // caller must supply all four as JSON object text and insuranceCost as JSON array text.
        applicantInfo = (JSONObject) JSON.parse(getIntent().getStringExtra("applicantInfo"));
        insurantInfo = (JSONObject) JSON.parse(getIntent().getStringExtra("insurantInfo"));
        ownerDriver = (JSONObject) JSON.parse(getIntent().getStringExtra("ownerDriver"));
        autoInfo = (JSONObject) JSON.parse(getIntent().getStringExtra("autoInfo"));

        insuranceCost = (JSONArray) JSON.parse(getIntent().getStringExtra("insuranceCost"));
        policyNumberJQ = getIntent().getStringExtra("policyNumberJQ");
        if (getIntent().hasExtra("insuranceBeginTimeJQ")) {
            insuranceBeginTimeJQ = getIntent().getStringExtra("insuranceBeginTimeJQ");
        }
        // These may be null when absent; zidongBaojia then leaves the matching keys out of the
        // request.
        oldstartTimeJQ = getIntent().getStringExtra("oldstartTimeJQ");
        oldstartTimeSY = getIntent().getStringExtra("oldstartTimeSY");
        oldendtimeJQ = getIntent().getStringExtra("oldendtimeJQ");
        oldendtimeSY = getIntent().getStringExtra("oldendtimeSY");
        beiPerson = getIntent().getStringExtra("beiPerson");
        touPerson = getIntent().getStringExtra("touPerson");

        // Builds the request maps in every case; whether it also sends them depends on jumpType.
        zidongBaojia();
    }

    private void zidongBaojia() {
        // The compulsory-insurance entry is a fixed template, not taken from the intent, so
        // changing the plan on the plan screen does not alter it.
        insuranceCostJQ = new JSONObject();
        insuranceCostJQ.put("insuranceName", "机动车交通事故强制责任保险");
        insuranceCostJQ.put("amountForce", "0");
        insuranceCostJQ.put("discount", "0");
        insuranceCostJQ.put("orgPremium", "0");
        insuranceCostJQ.put("orderId", "0");
        insuranceCostJQ.put("insurencePremium", "0");
        insuranceCostJQ.put("includeValue", "0");
        insuranceCostJQ.put("insuranceCode", "jiaoqiang");
        insuranceCostJQ.put("companyCode", "");
        insuranceCostJQ.put("insurenceAmount", "");

        mapOjects = new HashMap<>();
        // Nested objects go in as JSON text, and the whole map is later encoded into the single
        // "objects" field.
        mapOjects.put("insurantInfo", insurantInfo.toString());
        mapOjects.put("ownerDriver", ownerDriver.toString());
        mapOjects.put("autoInfo", autoInfo.toString());
        mapOjects.put("applyQouteCompanyIds", applyQouteCompanyIds);
        mapOjects.put("policyNumberJQ", policyNumberJQ);
        mapOjects.put("insuranceCostJQ", insuranceCostJQ.toString());
        // A fixed token value sent with every quote request.
        mapOjects.put("tokenCode", "zghlj");


        // A null start time is sent as an empty string rather than left out, so "objects" always
        // carries all four time keys.
        if (insuranceBeginTimeJQ != null) {
            mapOjects.put("insuranceBeginTimeJQ", insuranceBeginTimeJQ);
        } else {
            mapOjects.put("insuranceBeginTimeJQ", "");
        }

        if (insuranceBeginTime != null) {
            mapOjects.put("insuranceBeginTime", insuranceBeginTime);
        } else {
            mapOjects.put("insuranceBeginTime", "");
        }

        // End times are derived from the start times instead of being read from the intent, so
        // changing a start time must also refresh its end time.
        if (insuranceBeginTimeJQ != null) {
            mapOjects.put("insuranceEndTimeJQ", DateUtil.zhibaoRiqi(insuranceBeginTimeJQ));
        } else {
            mapOjects.put("insuranceEndTimeJQ", "");
        }
        if (insuranceBeginTime != null) {
            mapOjects.put("insuranceEndTime", DateUtil.zhibaoRiqi(insuranceBeginTime));
        } else {
            mapOjects.put("insuranceEndTime", "");
        }

        mapOjects.put("applicantInfo", applicantInfo.toString());
        mapOjects.put("policyNumber", policyNumber);
        mapOjects.put("insuranceCost", insuranceCost.toString());
        mapOjects.put("oldCompanyCode", oldCompanyCode);
        mapOjects.put("insuranceJQ", insuranceJQ);

        // Built fresh each time, so a group id from an earlier call does not linger unless
        // cardg_groupId is set.
        map_ZidongBaojia = new HashMap<>();
        if (!TextUtils.isEmpty(cardg_groupId)) {
            map_ZidongBaojia.put("cardg_groupId", cardg_groupId);
        }
        // "objects" holds the encoded form of mapOjects at this moment; later edits to mapOjects
        // are followed by re-putting this key.
        map_ZidongBaojia.put("objects", CommonUtil.mapToForm(mapOjects));

        // Flat vehicle fields read directly from autoInfo; getString gives null for missing keys,
        // and the value is put as-is.
        map_ZidongBaojia.put("engine_no", autoInfo.getString("engineNum"));
        map_ZidongBaojia.put("transfer", autoInfo.getString("chgOwnerFlag"));
        map_ZidongBaojia.put("isnew_car", getIntent().getStringExtra("newCar"));
        map_ZidongBaojia.put("brand_no", autoInfo.getString("brandName"));

        map_ZidongBaojia.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // Use type and vehicle type are added only when present, so a missing key leaves them out
        // of the request entirely.
        if(autoInfo.containsKey("vPCode")){
            map_ZidongBaojia.put("nature", autoInfo.getString("vPCode"));
        }

        if(autoInfo.containsKey("cheType")){
            map_ZidongBaojia.put("car_type", autoInfo.getString("cheType"));
        }

        // Old policy dates are optional; null ones are left out rather than sent as empty strings.
        if (oldstartTimeJQ != null) {
            map_ZidongBaojia.put("oldstartTimeJQ", oldstartTimeJQ);
        }
        if (oldstartTimeSY != null) {
            map_ZidongBaojia.put("oldstartTimeSY", oldstartTimeSY);
        }

        if (oldendtimeSY != null) {
            map_ZidongBaojia.put("oldendtimeSY", oldendtimeSY);
        }
        if (oldendtimeJQ != null) {
            map_ZidongBaojia.put("oldendtimeJQ", oldendtimeJQ);
        }

        // Turns the stored company code into the display name the server expects; an unknown code,
        // including the default empty string, sends an empty name.
        switch (oldCompanyCode) {
            case "PingAn":
                // 平安 PingAn
                map_ZidongBaojia.put("oldinsuranceCompany", "平安");
                break;
            case "DaDi":
                // 大地
                map_ZidongBaojia.put("oldinsuranceCompany", "大地");
                break;
            case "LianHe":
                // 中华联合 LianHe
                map_ZidongBaojia.put("oldinsuranceCompany", "中华联合");
                break;
            case "RenBao":
                // 人保 RenBao
                map_ZidongBaojia.put("oldinsuranceCompany", "人保");
                break;
            case "TaiPing":
                // 太平 TaiPing
                map_ZidongBaojia.put("oldinsuranceCompany", "太平");
                break;
            case "ZHAM":
                // 中航安盟 ZHAM
                map_ZidongBaojia.put("oldinsuranceCompany", "中航安盟");
                break;
            case "ZhongMei":
                // 中煤 ZhongMei
                map_ZidongBaojia.put("oldinsuranceCompany", "中煤");
                break;
            case "TaiPingYang":
                // 太平洋 TaiPingYang
                map_ZidongBaojia.put("oldinsuranceCompany", "太平洋");
                break;
            case "SinoSafe":
                //华安 SinoSafe
                map_ZidongBaojia.put("oldinsuranceCompany", "华安");
                break;
            case "JinTai":
                // 锦泰 JinTai
                map_ZidongBaojia.put("oldinsuranceCompany", "锦泰");
                break;
            case "YongAn":
                //永安 YongAn
                map_ZidongBaojia.put("oldinsuranceCompany", "永安");
                break;
            case "YingDa":
                //英大 YingDa
                map_ZidongBaojia.put("oldinsuranceCompany", "英大");
                break;
            case "YangGuang":
                // 阳光 YangGuang
                map_ZidongBaojia.put("oldinsuranceCompany", "阳光");
                break;
            default:
                map_ZidongBaojia.put("oldinsuranceCompany", "");
                break;
        }

        // The same start and end times are also sent at the top level; here the commercial ones
        // use the keys with the "SY" suffix.
        if (insuranceBeginTimeJQ != null) {
            map_ZidongBaojia.put("insuranceBeginTimeJQ", insuranceBeginTimeJQ);
        }

        if (insuranceBeginTime != null) {
            map_ZidongBaojia.put("insuranceBeginTimeSY", insuranceBeginTime);
        }

        if (insuranceBeginTimeJQ != null) {
            map_ZidongBaojia.put("insuranceEndTimeJQ", DateUtil.zhibaoRiqi(insuranceBeginTimeJQ));
        }


        if (insuranceBeginTime != null) {
            map_ZidongBaojia.put("insuranceEndTimeSY", DateUtil.zhibaoRiqi(insuranceBeginTime));
        }


        // 是否被保险人=被保人信息
        if ("1".equals(beiPerson)) {
            // When the flag is "1" only the flag is sent, with no separate name or certificate
            // number.
            map_ZidongBaojia.put("beiperson", "1");
        } else {
            //非被保险人=被保人信息
            map_ZidongBaojia.put("beiperson", "0");
            // Any value other than "1", including null, is treated as a separate insured person
            // whose details come from insurantInfo.
            map_ZidongBaojia.put("beiname", insurantInfo.getString("personnelName"));
            map_ZidongBaojia.put("becardid", insurantInfo.getString("certificateTypeNo"));

        }
        // 车牌号
        map_ZidongBaojia.put("car_no", autoInfo.getString("plateNumber") != null ? autoInfo.getString("plateNumber") : "");

        // 车主名称
        map_ZidongBaojia.put("cuname", ownerDriver.getString("personnelName"));

        // 车架号
        map_ZidongBaojia.put("discern_no", autoInfo.getString("vehicleIn"));

        // 是否投保人=投保人信息
        if ("1".equals(touPerson)) {
            // Same rule as for the insured person, applied to the applicant from applicantInfo.
            map_ZidongBaojia.put("touperson", "1");
        } else {
            map_ZidongBaojia.put("touperson", "0");
            map_ZidongBaojia.put("touname", applicantInfo.getString("personnelName"));
            map_ZidongBaojia.put("toucardid", applicantInfo.getString("certificateTypeNo"));
        }


        // Initial registration date and seat count come straight from autoInfo.
        map_ZidongBaojia.put("start_date", autoInfo.getString("initialDate"));


        // 座位数
        map_ZidongBaojia.put("picture", autoInfo.getString("seatNum"));


        // The logged-in user's business name and password are sent with every quote request.
        map_ZidongBaojia.put("name", MyApplication.getApp().getUserInfo().getYWNAME());
        map_ZidongBaojia.put("password", MyApplication.getApp().getUserInfo().getPASSWORD());


        map_ZidongBaojia.put("name", MyApplication.getApp().getUserInfo().getYWNAME());
        map_ZidongBaojia.put("password", MyApplication.getApp().getUserInfo().getPASSWORD());

        // With no jumpType, or jumpType "再次报价", the request is posted now; any other jumpType only
        // prepares the maps, and the result list stays empty until the retry button is pressed.
        if (getIntent().hasExtra("jumpType")) {
            if ("再次报价".equals(getIntent().getStringExtra("jumpType"))) {
                // Tag 23 is the value onSuccess switches on to read the quote result.
                VolleyManager.sendVolleyPost(TAG, context, BaojiaJieguoActivity.this, 23, "cdg/newaddcardanger", map_ZidongBaojia);
            }
        } else {
            VolleyManager.sendVolleyPost(TAG, context, BaojiaJieguoActivity.this, 23, "cdg/newaddcardanger", map_ZidongBaojia);
        }

    }


    private void fillBaojiaJieguoList() {
        // Binds each quote bean; code "1" shows the total, a collapsed item list and a submit
        // button, and any other code shows the error message or a default note.
        baojiaJieguoAdapter = new BaseQuickAdapter<BaojiaJieguoBean, BaseViewHolder>(R.layout.item_baojia_jieguo, baojiaJieguoList) {
            @Override
            protected void convert(BaseViewHolder helper, BaojiaJieguoBean item) {
                RecyclerView itembaojiajieguo_rv_xiangqing = (RecyclerView) helper.getView(R.id.item_baojiajieguo_rv_xiangqing);
                Button item_baojiajieguo_btn_hebao = (Button) helper.getView(R.id.item_baojiajieguo_btn_hebao);
                TextView item_baojiajieguo_tv_zhankai = (TextView) helper.getView(R.id.item_baojiajieguo_tv_zhankai);
                helper.setText(R.id.item_baojiajieguo_tv_gongsi, item.getApplyQouteCompanyName());
                // 自动报价成功
                if ("1".equals(item.getCode())) {
                    item_baojiajieguo_btn_hebao.setVisibility(View.VISIBLE);
                    // The total shown is the real total premium from the bean's total block.
                    helper.setText(R.id.item_baojiajieguo_tv_jine, "总金额:  " + item.getDisplayData().getTotal().getRealTotalPremium());
                    item_baojiajieguo_tv_zhankai.setVisibility(View.VISIBLE);
                    item_baojiajieguo_tv_zhankai.setText("展开更多∨");
                    // Each bind starts collapsed, so a recycled row never keeps the expanded state
                    // of another row.
                    itembaojiajieguo_rv_xiangqing.setVisibility(View.GONE);

                    detailBeanArrayList = new ArrayList<>();
                    // 交强险、车船税在前，商业险明细在后
                    if (baojiaJieguoList.get(helper.getAdapterPosition()).getDisplayData().getTotal().getPremiumJQ() > 0) {
                        BaojiaJieguoBean.DisplayDataBean.DetailBean detailBean_jiaoqiang = new BaojiaJieguoBean.DisplayDataBean.DetailBean();
                        detailBean_jiaoqiang.setInsuranceCode("jiaoqiang");
                        detailBean_jiaoqiang.setInsurencePremium(baojiaJieguoList.get(helper.getAdapterPosition()).getDisplayData().getTotal().getPremiumJQ());
                        detailBeanArrayList.add(detailBean_jiaoqiang);
                    }
                    if (baojiaJieguoList.get(helper.getAdapterPosition()).getDisplayData().getTotal().getTaxExpenses() > 0) {
                        BaojiaJieguoBean.DisplayDataBean.DetailBean detailBean_chechuanshui = new BaojiaJieguoBean.DisplayDataBean.DetailBean();
                        detailBean_chechuanshui.setInsuranceCode("chechuanshui");
                        detailBean_chechuanshui.setInsurencePremium(baojiaJieguoList.get(helper.getAdapterPosition()).getDisplayData().getTotal().getTaxExpenses());// 船税
                        detailBeanArrayList.add(detailBean_chechuanshui);
                    }

                    // Commercial items follow the synthetic rows in the order the server gave
                    // them.
                    detailBeanArrayList.addAll(baojiaJieguoList.get(helper.getAdapterPosition()).getDisplayData().getDetail());
                    shangyeBaoxianAdapter = new BaseQuickAdapter<BaojiaJieguoBean.DisplayDataBean.DetailBean, BaseViewHolder>
                            (R.layout.item_baojia_jieguo_shangye, detailBeanArrayList) {
                        @Override
                        protected void convert(BaseViewHolder helper, BaojiaJieguoBean.DisplayDataBean.DetailBean item) {
                            String insurance = "";
                            Log.e("detailBean", "" + item.toString());
                            // Maps each item code to its display label; a code not listed leaves
                            // the label empty but still shows the amount.
                            switch (item.getInsuranceCode()) {
                                case "chesun":
                                    insurance = "车损";
                                    break;
                                case "sanzhe":
                                    insurance = "三者";
                                    break;
                                case "cheshangsj":
                                    insurance = "车上司机";
                                    break;
                                case "cheshangck":
                                    insurance = "车上乘客";
                                    break;
                                case "daoqiang":
                                    insurance = "盗抢";
                                    break;
                                case "boli":
                                    insurance = "玻璃";
                                    break;
                                case "huahen":
                                    insurance = "划痕";
                                    break;
                                case "ziran":
                                    insurance = "自燃";
                                    break;
                                case "jiaoqiang":
                                    insurance = "交强险";
                                    break;
                                case "buji":
                                    insurance = "不计免赔(总)";
                                    break;
                                case "sheshui":
                                    insurance = "发动机涉水";
                                    break;
                                case "buji1":
                                    insurance = "车损险不计免赔";
                                    break;
                                case "buji2":
                                    insurance = "盗抢险不计免赔";
                                    break;
                                case "buji3":
                                    insurance = "三者险不计免赔";
                                    break;
                                case "buji4":
                                    insurance = "司机不计免赔";
                                    break;
                                case "buji5":
                                    insurance = "乘客不计免赔";
                                    break;
                                case "buji6":
                                    insurance = "划痕险不计免赔";
                                    break;
                                case "buji7":
                                    insurance = "自燃险不计免赔";
                                    break;
                                case "buji8":
                                    insurance = "发动机涉水损失不计免赔";
                                    break;
                                case "zdweixiu":
                                    insurance = "指定修理厂";
                                    break;
                                case "sanfang":
                                    insurance = "无法找到第三方";
                                    break;
                                case "chechuanshui":
                                    insurance = "车船税";
                                    break;
                            }

                            helper.setText(R.id.item_baojiajieguo_tv_shangye_gongsi, insurance);
                            helper.setText(R.id.item_baojiajieguo_tv_shangye_jine, "¥" + item.getInsurencePremium());
                        }
                    };
                    itembaojiajieguo_rv_xiangqing.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    ViewGroup.LayoutParams itembaojiajieguo_rv_xiangqing_layoutParams = itembaojiajieguo_rv_xiangqing.getLayoutParams();
                    // The nested list gets a fixed height of 40dp per item so it can be sized
                    // inside the outer row; example: 2 synthetic rows plus 5 details gives 7 ×
                    // 40dp = 280dp.
                    itembaojiajieguo_rv_xiangqing_layoutParams.height = PixelUtil.dp2px(context, 40) * detailBeanArrayList.size();
                    itembaojiajieguo_rv_xiangqing.setLayoutParams(itembaojiajieguo_rv_xiangqing_layoutParams);
                    itembaojiajieguo_rv_xiangqing.setAdapter(shangyeBaoxianAdapter);

                    // 提交核保-弹框
                    item_baojiajieguo_btn_hebao.setOnClickListener(v -> {
                        // The position is read when the button is pressed, not when the row is
                        // bound, so it follows later moves of the row.
                        clickPosition = helper.getAdapterPosition();
                        showDialogForHebao(item);
                    });

                    // 展开更多
                    item_baojiajieguo_tv_zhankai.setOnClickListener(v -> {
                        // Clicking toggles the nested list between GONE and VISIBLE and swaps the
                        // link text to match.
                        if (itembaojiajieguo_rv_xiangqing.getVisibility() == View.GONE) {
                            item_baojiajieguo_tv_zhankai.setText("点击收起∧");
                            itembaojiajieguo_rv_xiangqing.setVisibility(View.VISIBLE);
                        } else {
                            item_baojiajieguo_tv_zhankai.setText("展开更多∨");
                            itembaojiajieguo_rv_xiangqing.setVisibility(View.GONE);
                        }
                    });

                } else {  // 转人工报价
                    // Failed quotes hide the item list, the toggle and the submit button, and show
                    // the failure marker.
                    itembaojiajieguo_rv_xiangqing.setVisibility(View.GONE);
                    item_baojiajieguo_tv_zhankai.setVisibility(View.GONE);
                    item_baojiajieguo_btn_hebao.setVisibility(View.GONE);
                    helper.setVisible(R.id.item_baojiajieguo_tv_shibai, true);
                    // The amount text view is reused for the error message; an empty message falls
                    // back to the manual-quote note.
                    if (!TextUtils.isEmpty(item.getErrMsg())) {
                        helper.setText(R.id.item_baojiajieguo_tv_jine, item.getErrMsg());
                    } else {
                        helper.setText(R.id.item_baojiajieguo_tv_jine, "已转人工报价!");
                    }

                }

            }
        };
        // The adapter is attached once here; later responses go through notifyDataSetChanged.
        baojiajieguo_rv_info.setAdapter(baojiaJieguoAdapter);
    }

    @Override
    public void onSuccess(int tag, org.json.JSONObject o) {
        try {
            switch (tag) {
                case 23:
                    // A missing resultCode ends processing silently with no popup.
                    if (!o.isNull("resultCode")) {
                        if ("0".equals(o.getString("resultCode"))) { // 成功
                            if (!o.isNull("returnObject")) {
                                // The return object is passed through Utf.toUTF8 and re-parsed
                                // before the "map" and "lzb" levels are read.
                                org.json.JSONObject baojiaJson = new org.json.JSONObject(Utf.toUTF8(o.getJSONObject("returnObject").toString()));
                                if (!baojiaJson.isNull("map")) {
                                    baojiaJson = baojiaJson.getJSONObject("map");
                                    if (!baojiaJson.isNull("lzb")) {
                                        // "lzb" holds JSON as a string, so it is parsed again into
                                        // an object.
                                        baojiaJson = new org.json.JSONObject(baojiaJson.getString("lzb"));

                                        // A successful result first shows the reminder popup, then
                                        // refills the list; the popup opens even when quoteDatas
                                        // is missing and a second popup follows.
                                        if (!baojiaJson.isNull("code") && "1".equals(baojiaJson.getString("code"))) {
                                            // 报价结果列表
                                            showPop("若显示自动报价失败，订单已转人工报价，请到【我的保单】中查看!");
                                            if (!baojiaJson.isNull("quoteDatas")) {
                                                org.json.JSONArray quoteDatas = baojiaJson.getJSONArray("quoteDatas");
                                                baojiaJieguoList.clear();

                                                for (int i = 0; i < quoteDatas.length(); i++) {
                                                    // Each quote is converted with fastjson from its
                                                    // JSON text into a BaojiaJieguoBean.
                                                    BaojiaJieguoBean baojiaJieguoBean = JSON.parseObject(quoteDatas.get(i).toString(), BaojiaJieguoBean.class);
                                                    baojiaJieguoList.add(baojiaJieguoBean);
                                                }
                                                // The first successful response creates and attaches
                                                // the adapter; later ones reuse it over the same
                                                // list.
                                                if (baojiaJieguoAdapter == null) {
                                                    fillBaojiaJieguoList();
                                                } else {
                                                    baojiaJieguoAdapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                showPop("服务器返回数据异常!");
                                            }
                                        } else if (!baojiaJson.isNull("message")) {
                                            // code不为1时弹出返回的提示
                                            showPop(baojiaJson.getString("message"));
                                        } else {
                                            showPop("服务器返回数据异常!");
                                        }
                                    } else {
                                        showPop("服务器返回数据异常!");
                                    }
                                    //再次报价用的参数
                                    if (!baojiaJson.isNull("cardg_groupId")) {
                                        cardg_groupId = baojiaJson.getString("cardg_groupId");
                                    }


                                } else {
                                    MToastUtils.showToast("服务器返回数据异常!");
                                }
                            } else {
                                //未返回数据
                                Log.e("----requestTag" + tag, "无returnObject--");
                            }
                        } else if ("55555".equals(o.getString("resultCode"))) {
                            // The code is stored before showPop runs because showPop reads it to
                            // decide whether outside touches may close the popup.
                            BaoJiaHouTaiCode = "55555";
                            if (!o.isNull("message")) {
                                showPop(Utf.toUTF8(o.getString("message")));
                            } else {
                                showPop(" 保单已提交，请到保单列表(个人中心-> 我的保单>) 查看保单信息！");
                                //未返回数据
                                Log.e("----message" + tag, "无message--");
                            }

                        } else if ("222333".equals(o.getString("resultCode"))) {
                            // "222333" keeps the popup dismissable, so the user can stay on the
                            // screen and wait.
                            BaoJiaHouTaiCode = "222333";
                            if (!o.isNull("message")) {
                                showPop(o.getString("message"));
                            } else {
                                showPop("亲报价次数过多，请耐心等待报价结果！");
                                //未返回数据
                                Log.e("----message" + tag, "无message--");
                            }
                        } else {

                            // Any other result code is treated like "55555", so its popup can only
                            // be closed by the confirm button, which ends the flow.
                            BaoJiaHouTaiCode = "55555";
                            if (!o.isNull("message")) {
                                showPop(o.getString("message"));
                                Log.e("----后台处理失败message" + tag, "message--" + o.getString("message"));
                            } else {
                                showPop("网络繁忙，请稍后重试！");
                                //未返回数据
                                Log.e("----" + tag, "resultCode返回异常且无message数据");
                            }
                        }
                    }


                    break;
                default:
                    super.onSuccess(tag, o);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPop(String note) {
        // Each call inflates and shows a new popup and keeps only the newest in mPopupWindow; the
        // confirm button goes to onClick.
        View contentView = getLayoutInflater().inflate(R.layout.pop_nomal, null);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        TextView tv_tips = (TextView) contentView.findViewById(R.id.tv_tips);
        // An empty note keeps the layout's default tip text.
        if (!TextUtils.isEmpty(note)) {
            tv_tips.setText(note);
        }

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        // Non-focusable after construction, so key events still reach the activity, which is why
        // onKeyDown handles back while the popup is showing.
        mPopupWindow.setFocusable(false);


        // With "55555" the popup ignores outside touches, so only its confirm button can close it.
        if ("55555".equals(BaoJiaHouTaiCode)) {
            mPopupWindow.setOutsideTouchable(false);
        } else {
            mPopupWindow.setOutsideTouchable(true);
        }

        mPopupWindow.setAnimationStyle(R.style.PopAnimation);

        // Dims the window behind by lowering the window alpha to 0.4; the dismiss listener sets it
        // back to 1.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置背景颜色变暗
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        // 显示PopupWindow
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        mPopupWindow.setOnDismissListener(() -> {
            // PopupWindow消失,屏幕变亮
            lp.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });
    }

    @Override
    public void requestSuccess(int tag, org.json.JSONObject o) throws Exception {
        switch (tag) {
            case 24:
                try {
                    LogUtil.i("----提交核保好邻居返回成功", " " + o);
                    if (!o.isNull("result")) {
                        if ("1".equals(o.getJSONObject("result").getString("code"))) {
                            // On success the same finish rule as closeBaoXianShangCheng runs: 5
                            // for a repeat quote, otherwise 4 or 5 depending on
                            // ConstantsUtil.HasChexing, and nothing for any other jumpType.
                            showToast("提交核保成功 请等待审核！");

                            if (getIntent().hasExtra("jumpType")) {
                                if ("再次报价".equals(getIntent().getStringExtra("jumpType"))) {
                                    ActivityCollector.finishLastSize(5);
                                }
                            } else {
                                if (ConstantsUtil.HasChexing) {
                                    ActivityCollector.finishLastSize(4);
                                } else {
                                    ActivityCollector.finishLastSize(5);
                                }
                            }

                        } else if ("0".equals(o.getJSONObject("result").getString("code"))) {
                            if (!o.getJSONObject("result").isNull("message")) {
                                MToastUtils.showToast(o.getJSONObject("result").getString("message"));
                            } else {
                                MToastUtils.showToast("核保失败, 无错误信息!");
                            }
                        } else if ("-1".equals(o.getJSONObject("result").getString("code"))) {
                            MToastUtils.showToast("令牌错误或已超时! ");
                        }
                    } else {
                        // A response without "result" is reported as failure with no message.
                        MToastUtils.showToast("核保失败, 无错误信息!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors are caught here so the caller never sees them; only a toast is
                    // shown.
                    MToastUtils.showToast("数据解析出现异常!");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baojiajieguo_btn_zaicibaojia: // 再次报价
                // The button stays disabled and grey until onActivityResult sees a change, which
                // stops the same request being repeated.
                baojiajieguo_btn_zaicibaojia.setEnabled(false);
                baojiajieguo_btn_zaicibaojia.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_baojia_jieguo_gray));
                //再次报价
                if (TextUtils.isEmpty(cardg_groupId)) {
                    if (map_ZidongBaojia.containsKey("cardg_groupId")) {
                        map_ZidongBaojia.remove("cardg_groupId");
                    }
                } else {
                    map_ZidongBaojia.put("cardg_groupId", cardg_groupId);
                }
                // 日志中不输出密码
                Map<String, Object> logMap = new HashMap<>(map_ZidongBaojia);
                logMap.remove("password");
                LogUtil.i("再次报价按钮", String.valueOf(logMap));
                // Resends the prepared map with tag 23, so the response goes through the same
                // onSuccess path as the first quote.
                VolleyManager.sendVolleyPost(TAG, context, BaojiaJieguoActivity.this, 23, "cdg/newaddcardanger", map_ZidongBaojia);
                break;
            case R.id.baojiajieguo_tv_jibenxinxi: // 基本信息
                // Each edit screen is started with jumpType "报价结果" and request codes 1 to 4, which
                // onActivityResult uses to choose which fields to refresh.
                Intent intent1 = new Intent(this, WriteInfoActivity.class);
                intent1.putExtra("jumpType", "报价结果");
                intent1.putExtra("policyNumber", policyNumber);

                intent1.putExtra("beiPerson", getIntent().getStringExtra("beiPerson"));
                intent1.putExtra("touPerson", getIntent().getStringExtra("touPerson"));
                intent1.putExtra("oldstartTimeJQ", oldstartTimeJQ);
                intent1.putExtra("oldstartTimeSY", oldstartTimeSY);
                intent1.putExtra("oldendtimeJQ", oldendtimeJQ);
                intent1.putExtra("oldendtimeSY", oldendtimeSY);

                intent1.putExtra("oldCompanyCode", oldCompanyCode);
                intent1.putExtra("autoInfo", autoInfo.toJSONString());
                intent1.putExtra("ownerDriver", ownerDriver.toJSONString());
                intent1.putExtra("insurantInfo", insurantInfo.toJSONString());
                intent1.putExtra("applicantInfo", applicantInfo.toJSONString());

                intent1.putExtra("newCar", getIntent().getStringExtra("newCar"));
                startActivityForResult(intent1, 1);
                break;
            case R.id.baojiajieguo_tv_chexingxuanze: // 车型选择
                Intent intent2 = new Intent(this, XuanzeChexingActivity.class);
                intent2.putExtra("jumpType", "报价结果");
                intent2.putExtra("autoInfo", autoInfo.toJSONString());
                startActivityForResult(intent2, 2);
                break;
            case R.id.baojiajieguo_tv_toubaofangan: //投保方案
                Intent intent3 = new Intent(this, XuanzeToubaoActivity.class);
                intent3.putExtra("jumpType", "报价结果");
                intent3.putExtra("insuranceJQ", insuranceJQ);
                // The compulsory start time is passed only when insuranceJQ is "true"; the
                // commercial one only when insuranceCost is not an empty array.
                if ("true".equals(insuranceJQ)) {
                    intent3.putExtra("insuranceBeginTimeJQ", insuranceBeginTimeJQ);
                }
                intent3.putExtra("insuranceCost", insuranceCost.toJSONString());
                if (!"[]".equals(insuranceCost.toString())) {
                    intent3.putExtra("insuranceBeginTime", insuranceBeginTime);
                }
                startActivityForResult(intent3, 3);
                break;
            case R.id.baojiajieguo_tv_baojiagongsi: // 保险公司
                Intent intent4 = new Intent(this, XuanzeBaoxianGongsiActivity.class);
                intent4.putExtra("jumpType", "报价结果");
                intent4.putExtra("applyQouteCompanyIds", applyQouteCompanyIds);
                startActivityForResult(intent4, 4);
                break;
            case R.id.toptitle_tv_more: //关闭
                closeBaoXianShangCheng();
                break;
            case R.id.btn_confirm: // 关闭报价失败提醒弹框
                // With "55555" confirming closes the whole flow instead of just the popup.
                if ("55555".equals(BaoJiaHouTaiCode)) {
                    closeBaoXianShangCheng();
                } else {
                    mPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关闭报价保险商城
     */
    private void closeBaoXianShangCheng() {
        // A repeat quote passes 5 to ActivityCollector.finishLastSize; with no jumpType the count
        // is 4 or 5 depending on ConstantsUtil.HasChexing; any other jumpType closes nothing.
        if (getIntent().hasExtra("jumpType")) {
            if ("再次报价".equals(getIntent().getStringExtra("jumpType"))) {
                ActivityCollector.finishLastSize(5);
            }
        } else {
            if (ConstantsUtil.HasChexing) {
                ActivityCollector.finishLastSize(4);
            } else {
                ActivityCollector.finishLastSize(5);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; a cancelled edit keeps the maps and leaves the retry
        // button as it was.
        if (resultCode == RESULT_OK) {
            // Any accepted edit clears the group id, so the next retry removes it from the
            // request.
            cardg_groupId = "";
            switch (requestCode) {
                case 1: // 基本资料

                    // The flags are read first because the insured and applicant blocks below
                    // depend on them.
                    beiPerson = data.getStringExtra("beiPerson");
                    touPerson = data.getStringExtra("touPerson");

                    // autoInfo is compared with the parsed extra, so an unchanged vehicle leaves
                    // the request and the button alone.
                    if (!autoInfo.equals(JSON.parse(data.getStringExtra("autoInfo")))) {
                        autoInfo = (JSONObject) JSON.parse(data.getStringExtra("autoInfo"));
                        mapOjects.put("autoInfo", autoInfo);

                        // 车牌号
                        map_ZidongBaojia.put("car_no", autoInfo.getString("plateNumber") != null ? autoInfo.getString("plateNumber") : "");
                        // 车架号
                        map_ZidongBaojia.put("discern_no", autoInfo.getString("vehicleIn"));
                        // 初登日
                        map_ZidongBaojia.put("start_date", autoInfo.getString("initialDate"));
                        // 座位数
                        map_ZidongBaojia.put("picture", autoInfo.getString("seatNum"));

                        map_ZidongBaojia.put("engine_no", autoInfo.getString("engineNum"));
                        map_ZidongBaojia.put("transfer", autoInfo.getString("chgOwnerFlag"));
                        map_ZidongBaojia.put("isnew_car", getIntent().getStringExtra("newCar"));
                        map_ZidongBaojia.put("brand_no", autoInfo.getString("brandName"));

                        if(autoInfo.containsKey("vPCode")){
                            map_ZidongBaojia.put("nature", autoInfo.getString("vPCode"));
                        }

                        if(autoInfo.containsKey("cheType")){
                            map_ZidongBaojia.put("car_type", autoInfo.getString("cheType"));
                        }


                        baojiajieguo_btn_zaicibaojia.setEnabled(true);
                        baojiajieguo_btn_zaicibaojia.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_baojia_jieguo_red));
                    }

                    // The owner block runs before the insured and applicant blocks because a "1"
                    // flag copies ownerDriver into them.
                    if (!ownerDriver.equals(data.getStringExtra("ownerDriver"))) {
                        ownerDriver = (JSONObject) JSON.parse(data.getStringExtra("ownerDriver"));
                        baojiajieguo_btn_zaicibaojia.setEnabled(true);
                        baojiajieguo_btn_zaicibaojia.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_baojia_jieguo_red));

                        mapOjects.put("ownerDriver", ownerDriver); // 车主信息
                        // 车主名称
                        map_ZidongBaojia.put("cuname", ownerDriver.getString("personnelName"));
                        baojiajieguo_btn_zaicibaojia.setEnabled(true);
                        baojiajieguo_btn_zaicibaojia.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_baojia_jieguo_red));
                    }

                    if (!insurantInfo.equals(data.getStringExtra("insurantInfo"))) {

                        // With flag "1" the insured person becomes the owner and only the flag is
                        // sent; otherwise the returned insured data supplies the name and
                        // certificate number.
                        if ("1".equals(beiPerson)) {
                            //被保险人
                            map_ZidongBaojia.put("beiperson", "1");
                            insurantInfo = ownerDriver;
                        } else {
                            //非被保险人
                            insurantInfo = (JSONObject) JSON.parse(data.getStringExtra("insurantInfo"));

                            map_ZidongBaojia.put("beiperson", "0");

                            map_ZidongBaojia.put("beiname", insurantInfo.getString("personnelName"));
                            map_ZidongBaojia.put("becardid", insurantInfo.getString("certificateTypeNo"));
                        }

                        mapOjects.put("insurantInfo", insurantInfo.toString()); // 被保险人
                        baojiajieguo_btn_zaicibaojia.setEnabled(true);
                        baojiajieguo_btn_zaicibaojia.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_baojia_jieguo_red));

                    }

                    if (!applicantInfo.equals(data.getStringExtra("applicantInfo"))) {

                        // Same rule for the applicant: flag "1" copies the owner, and any other
                        // value uses the returned applicant data.
                        if ("1".equals(touPerson)) {
                            //投保人
                            map_ZidongBaojia.put("touperson", "1");
                            applicantInfo = ownerDriver;
                        } else {
                            applicantInfo = (JSONObject) JSON.parse(data.getStringExtra("applicantInfo"));
                            //非投保人
                            map_ZidongBaojia.put("touperson", "0");

                            map_ZidongBaojia.put("touname", applicantInfo.getString("personnelName"));
                            map_ZidongBaojia.put("toucardid", applicantInfo.getString("certificateTypeNo"));
                        }


                        mapOjects.put("applicantInfo", applicantInfo.toString());  // 投保人信息
                        baojiajieguo_btn_zaicibaojia.setEnabled(true);
                        baojiajieguo_btn_zaicibaojia.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_baojia_jieguo_red));

                    }

                    // Re-encodes "objects" after all four blocks so the request carries every
                    // change made above.
                    map_ZidongBaojia.put("objects", CommonUtil.mapToForm(mapOjects));


                    LogUtil.i("基本资料 autoInfo", autoInfo.toString());
                    LogUtil.i("基本资料 ownerDriver", ownerDriver.toString());
                    LogUtil.i("基本资料 insurantInfo", insurantInfo.toString());
                    LogUtil.i("基本资料 applicantInfo", applicantInfo.toString());
                    break;
                case 2: // 车型选择
                    // Vehicle-model changes refresh only the VIN, seats, engine, transfer and
                    // brand fields, plus "objects".
                    if (!autoInfo.equals(JSON.parse(data.getStringExtra("autoInfo")))) {
                        autoInfo = (JSONObject) JSON.parse(data.getStringExtra("autoInfo"));
                        mapOjects.put("autoInfo", autoInfo.toString());
                        // 车架号
                        map_ZidongBaojia.put("discern_no", autoInfo.getString("vehicleIn"));

                        // 座位数
                        map_ZidongBaojia.put("picture", autoInfo.getString("seatNum"));

                        map_ZidongBaojia.put("engine_no", autoInfo.getString("engineNum"));
                        map_ZidongBaojia.put("transfer", autoInfo.getString("chgOwnerFlag"));
                        map_ZidongBaojia.put("brand_no", autoInfo.getString("brandName"));

                        baojiajieguo_btn_zaicibaojia.setEnabled(true);
                        baojiajieguo_btn_zaicibaojia.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_baojia_jieguo_red));
                        map_ZidongBaojia.put("objects", CommonUtil.mapToForm(mapOjects));
                    }
                    LogUtil.i("车型选择 autoInfo", autoInfo.toString());
                    break;
                case 3: // 投保方案

                    // insuranceJQ must be non-null here because it is dereferenced; a change to
                    // "true" takes the returned start time or the fallback, and updates both maps.
                    if (!insuranceJQ.equals(data.getStringExtra("insuranceJQ"))) {
                        insuranceJQ = data.getStringExtra("insuranceJQ");
                        mapOjects.put("insuranceJQ", insuranceJQ);

                        if ("true".equals(insuranceJQ)) { //有交强险
                            if (data.hasExtra("insuranceBeginTimeJQ") && !TextUtils.isEmpty(data.getStringExtra("insuranceBeginTimeJQ"))) {
                                insuranceBeginTimeJQ = data.getStringExtra("insuranceBeginTimeJQ");
                            } else {
                                insuranceBeginTimeJQ = DateUtil.getDateAddOne("");
                            }
                            mapOjects.put("insuranceBeginTimeJQ", insuranceBeginTimeJQ);
                            mapOjects.put("insuranceEndTimeJQ", DateUtil.zhibaoRiqi(insuranceBeginTimeJQ));

                            map_ZidongBaojia.put("insuranceBeginTimeJQ", insuranceBeginTimeJQ);
                            map_ZidongBaojia.put("insuranceEndTimeJQ", DateUtil.zhibaoRiqi(insuranceBeginTimeJQ));
                        }
                        baojiajieguo_btn_zaicibaojia.setEnabled(true);
                        baojiajieguo_btn_zaicibaojia.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_baojia_jieguo_red));
                        map_ZidongBaojia.put("objects", CommonUtil.mapToForm(mapOjects));
                    }

                    // An empty plan ("[]") makes the commercial start time fall back to
                    // DateUtil.getDateAddOne; otherwise the returned value is used, which may be
                    // null and is then sent as empty.
                    if (!insuranceCost.equals(JSON.parse(data.getStringExtra("insuranceCost")))) {
                        insuranceCost = JSON.parseArray(data.getStringExtra("insuranceCost"));
                        mapOjects.put("insuranceCost", insuranceCost.toString());

                        if (!"[]".equals(insuranceCost.toString())) { //有商业险
                            insuranceBeginTime = data.getStringExtra("insuranceBeginTime");
                        } else { // 无商业险
                            insuranceBeginTime = DateUtil.getDateAddOne("");
                        }
                        // The compulsory times are also rewritten into "objects" here, so they
                        // stay in step after a plan change.
                        if (insuranceBeginTimeJQ != null) {
                            mapOjects.put("insuranceBeginTimeJQ", insuranceBeginTimeJQ);
                        } else {
                            mapOjects.put("insuranceBeginTimeJQ", "");
                        }

                        if (insuranceBeginTimeJQ != null) {
                            mapOjects.put("insuranceEndTimeJQ", DateUtil.zhibaoRiqi(insuranceBeginTimeJQ));
                        } else {
                            mapOjects.put("insuranceEndTimeJQ", "");
                        }

                        if (insuranceBeginTime != null) {
                            mapOjects.put("insuranceBeginTime", insuranceBeginTime);
                            map_ZidongBaojia.put("insuranceBeginTimeSY", insuranceBeginTime);
                        } else {
                            mapOjects.put("insuranceBeginTime", "");
                            map_ZidongBaojia.put("insuranceBeginTimeSY", "");
                        }
                        if (insuranceBeginTime != null) {
                            mapOjects.put("insuranceEndTime", DateUtil.zhibaoRiqi(insuranceBeginTime));
                            map_ZidongBaojia.put("insuranceEndTimeSY", DateUtil.zhibaoRiqi(insuranceBeginTime));
                        } else {
                            mapOjects.put("insuranceEndTime", "");
                            map_ZidongBaojia.put("insuranceEndTimeSY", "");
                        }

                        baojiajieguo_btn_zaicibaojia.setEnabled(true);
                        baojiajieguo_btn_zaicibaojia.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_baojia_jieguo_red));
                        map_ZidongBaojia.put("objects", CommonUtil.mapToForm(mapOjects));
                    }

                    LogUtil.i("保项信息 insuranceJQ", insuranceJQ + "");
                    LogUtil.i("保项信息 insuranceBeginTimeJQ", insuranceBeginTimeJQ + "");
                    LogUtil.i("保项信息 insuranceCost", insuranceCost.toString() + "");
                    LogUtil.i("保项信息 insuranceBeginTime", insuranceBeginTime + "");
                    break;
                case 4: // 保险公司
                    // A changed company selection re-enables retry and is sent only through
                    // "objects".
                    if (!applyQouteCompanyIds.equals(data.getStringExtra("applyQouteCompanyIds"))) {
                        baojiajieguo_btn_zaicibaojia.setEnabled(true);
                        baojiajieguo_btn_zaicibaojia.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_baojia_jieguo_red));
                        applyQouteCompanyIds = data.getStringExtra("applyQouteCompanyIds");

                        mapOjects.put("applyQouteCompanyIds", applyQouteCompanyIds);
                        map_ZidongBaojia.put("objects", CommonUtil.mapToForm(mapOjects));

                        LogUtil.i("投保公司 applyQouteCompanyIds", applyQouteCompanyIds);
                    }
                    break;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the popup shows, back never leaves the screen: with "55555" it is
                // swallowed, otherwise it closes the popup.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    if ("55555".equals(BaoJiaHouTaiCode)) {
                        return true;
                    } else {
                        mPopupWindow.dismiss();
                        return true;
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        //防止window leak 的问题
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            // Clearing the field also keeps later code from reaching a popup that was dismissed
            // during teardown.
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        super.onDestroy();
    }


    /**
     * 提交核保 弹框
     *
     * @param bean
     */
    private void showDialogForHebao(BaojiaJieguoBean bean) {
        // Builds a dialog with phone, address and email fields for the chosen quote bean.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tijiao_hebao, null);
        EditText et_dialog_hebao_phone = view.findViewById(R.id.et_dialog_hebao_phone);
        EditText et_dialog_hebao_address = view.findViewById(R.id.et_dialog_hebao_address);
        EditText et_dialog_hebao_email = view.findViewById(R.id.et_dialog_hebao_email);
        new AlertDialog.Builder(context)
                .setTitle("提交核保")
                .setView(view)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideInput(view);
                    }
                })
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Fields are checked in order and only the first empty one is reported;
                        // the dialog's buttons close it either way, so after a warning the user
                        // must press the row's button again.
                        if (TextUtils.isEmpty(et_dialog_hebao_phone.getText().toString())) {
                            showToast("请输入电话");
                        } else if (TextUtils.isEmpty(et_dialog_hebao_address.getText().toString())) {
                            showToast("请输入地址");
                        } else if (TextUtils.isEmpty(et_dialog_hebao_email.getText().toString())) {
                            showToast("请输入邮箱");
                        } else {
                            submitHebao(et_dialog_hebao_phone.getText().toString(), et_dialog_hebao_address.getText().toString(), et_dialog_hebao_email.getText().toString(), bean);
                        }
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        }).show();
    }

    /**
     * 提交核保
     *
     * @param insuredphone
     * @param insuredAddr
     * @param insuredEmall
     * @param bean
     */
    private void submitHebao(String insuredphone, String insuredAddr, String insuredEmall, BaojiaJieguoBean bean) {
        // Sends the quote's order id and company id with the three entered values; tag 24 routes
        // the reply to requestSuccess.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", bean.getOrderId());
        map.put("applyQouteCompanyId", bean.getApplyQouteCompanyId());
        map.put("insuredphone", insuredphone);
        map.put("insuredAddr", insuredAddr);
        map.put("insuredEmall", insuredEmall);
        VolleyManager.sendVolleyPost(TAG, context, BaojiaJieguoActivity.this, 24, "cdg/AuditInsurance", map);
    }
}
