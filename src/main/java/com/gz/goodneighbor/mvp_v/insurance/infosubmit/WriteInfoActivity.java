/*
 * Collects vehicle, owner, applicant and insured details for an insurance quote, validates them
 * and forwards them to the next screen. After onCreate binds the views and wires the listeners,
 * initData picks one of three sources for the data. It can fill the form from intent extras
 * through fillziliao, or post a renewal lookup whose reply is handled in requestSuccess; photo
 * recognition through picShibie can fill it later. Four JSONObject payloads (autoInfo,
 * ownerDriver, applicantInfo, insurantInfo) and the certificate type codes and positions are
 * shared by the network replies, the pickers and the submit branch of onClick. Submit runs
 * yanzheng first, and only when its boolean field ends up true does it copy the form into the
 * payloads and start or return to a screen chosen by jumpType, newCar and hasChexing.
 */
package com.gz.goodneighbor.mvp_v.insurance.infosubmit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.DaimaDingyiBean;
import com.gz.goodneighbor.mvp_m.bean.XubaoBean;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ChoosePhoto;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.PatternUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.widget.MyDialogBuilderDanxuan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写资料页面
 */
public class WriteInfoActivity extends BaseActivity implements View.OnClickListener  {


    /**
     * 是否是过户车
     */
    private Switch writeinfo_switch_guohu;
    /**
     * 是否以车主行驶证作为投保人信息
     */
    private Switch writeinfo_switch_toubao;
    /**
     * 是否以车主信息作为被保人信息
     */
    private Switch writeinfo_switch_beibao;
    /**
     * Sections holding the applicant and insured inputs; the toubao and beibao switch listeners
     * hide them when the switch is on and show them when it is off.
     */
    private LinearLayout writeinfo_ll_toubaoren;
    private LinearLayout writeinfo_ll_beibaoren;
    /**
     * Submit button; initData relabels it for the quote-result entry, and its click runs yanzheng
     * before anything is copied or sent.
     */
    private Button writeinfo_tv_sumbit;
    /**
     * 填写车辆信息，手写 ， 拍照
     */
    private RadioButton writeinfo_rb_cheliangxinxi_shouxie, writeinfo_rb_cheliangxinxi_paizhao, writeinfo_rb_toubaoren_shouxie, writeinfo_rb_toubaoren_paizhao, writeinfo_rb_beibaoren_shouxie, writeinfo_rb_beibaoren_paizhao, writeinfo_rb_chezhuxinxi_shouxie, writeinfo_rb_chezhuxinxi_paizhao;
    /**
     * 拍照控制
     */
    private FrameLayout writeinfo_fl_chezhuxinxi_shenfenzheng, writeinfo_fl_cheliangxinxi_xingshizheng, writeinfo_fl_toubaoren_shenfenzheng, writeinfo_fl_beibaoren_shenfenzheng;

    /**
     * Preview images for the four photo slots; picShibie loads the uploaded image URL into the one
     * matching tackPhotoNum (1 vehicle, 2 owner, 3 applicant, 4 insured).
     */
    private ImageView writeinfo_iv_chezhuxinxi_shenfenzheng, writeinfo_iv_cheliangxinxi_xingshizheng, writeinfo_iv_toubaoren_shenfenzheng, writeinfo_iv_beibaoren_shenfenzheng;
    /**
     * 品牌型号
     */
    private EditText writeinfo_et_pinpaixinghao;
    /**
     * 车架号
     */
    private EditText writeinfo_et_chejiahao;
    /**
     * 发动机号码
     */
    private EditText writeinfo_et_fadongjihaoma;
    /**
     * 注册日期
     */
    private TextView writeinfo_tv_zhuceriqi;
    /**
     * 车辆类型
     */
    private TextView writeinfo_tv_cheliangleixing;
    /**
     * 过户日期
     */
    private RelativeLayout writeinfo_rl_guohuriqi;
    /**
     * 使用性质
     */
    private TextView writeinfo_tv_shiyongxingzhi;
    /**
     * 过户日期
     */
    private TextView writeinfo_tv_guohuqiri;
    /**
     * 交强险期间
     */
    private RelativeLayout rl_jiaoqiangqijian;
    /**
     * Shows the previous JQ period as oldstartTimeJQ joined to oldendtimeJQ; its row
     * rl_jiaoqiangqijian is made visible only when both ends are non-empty.
     */
    private TextView writeinfo_tv_jiaoqiangqijian;
    /**
     * Row and text for the previous SY period, shown under the same both-ends-non-empty rule as
     * the JQ row.
     */
    private RelativeLayout rl_shangyeqijian;
    private TextView writeinfo_tv_shangyeqijian;

    /**
     * 集保公司
     */
    private TextView writeinfo_tv_jibaogongsi;
    /**
     * The plate field is checked with PatternUtil.isCarNo in yanzheng and also decides
     * noLicenseFlag on submit; the name and number fields feed ownerDriver, applicantInfo and
     * insurantInfo.
     */
    private EditText writeinfo_et_chepaihao, writeinfo_et_zuoweishu, writeinfo_et_chezhuxingming, writeinfo_et_chezhu_zhengjianhao, writeinfo_et_toubaorenxingming, writeinfo_et_toubaoren_zhengjianhao, writeinfo_et_beibaorenxingming, writeinfo_et_beibaoren_zhengjianhao;
    /**
     * 核载
     */
    private RelativeLayout writeinfo_rl_hezai,writeinfo_rl_cheliangleixing;
    private TextView writeinfo_tv_hezai;
    /**
     * Sent as autoInfo seatCount for every vehicle type except the first table entry; filled from
     * seatCount by fillziliao and by the renewal reply.
     */
    private EditText writeinfo_et_hezai;

    /**
     * The hezai and zhengbeizhiliang rows are hidden by linePicker when the first vehicle type is
     * chosen and shown for any other type; the remaining rows open pickers through onClick.
     */
    private RelativeLayout writeinfo_rl_zhengbeizhiliang,writeinfo_rl_zhuceriqi ,writeinfo_rl_shiyongxingzhi;
    /**
     * Sent as autoInfo toncount for vehicle types other than the first; it is required by yanzheng
     * when the type label is not 客车.
     */
    private EditText writeinfo_et_zhengbeizhiliang;


    /**
     * Root scroll view that scrollToView scrolls so a failed field comes into view.
     */
    private ScrollView mScRoot;

    /**
     * Kept as fields because the custom layout callbacks, built before build() returns, call
     * returnData and dismiss on these instances.
     */
    private TimePickerView pvCustomDate;
    private OptionsPickerView pvCustomline;
    /**
     * Status parameter for the recognition upload: onClick sets "1" for the three certificate
     * photo slots and "3" for the vehicle document slot.
     */
    private String type;
    /**
     * Set from the intent in initData; false forces a valid plate in yanzheng, a renewal reply
     * with code 1 sets it false, and a plate equal to 新车 sets it true; together with hasChexing it
     * picks the submit destination.
     */
    private Boolean newCar = true;
    /**
     * Active photo slot from 1 to 4, set in onClick before picShibie; it is read both when showing
     * the uploaded image and when the request-17 reply arrives, so the value current at reply time
     * decides which fields are filled.
     */
    private int tackPhotoNum;
    /**
     * Labels shown by the options picker; rebuilt on each linePicker call from the table passed
     * in.
     */
    private ArrayList<String> pickerArray;
    /**
     * Becomes true only when a renewal reply has code 1 or 2; while false, or while newCar is
     * true, submit goes to XuanzeChexingActivity instead of XuanzeToubaoActivity.
     */
    private Boolean hasChexing = false;
    /**
     * Code and label tables filled in initData; getFirst holds the code and getSecond the label,
     * and lookups run both ways: code to label when filling, label to code on submit.
     */
    private ArrayList<DaimaDingyiBean> vPCodeArray = new ArrayList<>();
    private ArrayList<DaimaDingyiBean> cheTypeArray = new ArrayList<>();
    /**
     * "1" when the matching switch says the owner's data is reused and "0" otherwise; set by the
     * switch listeners, fillziliao, the renewal reply and submit, then forwarded as extras.
     */
    private String touPerson;
    private String beiPerson;
    /**
     * 车主证件类型
     */
    private RelativeLayout rl_chezhu_zhengjianleixing;
    /**
     * Shows the owner certificate type label taken from zhenjianLeixingArr.
     */
    private TextView writeinfo_tv_chezhu_zhengjianleixing;
    /**
     * Certificate type codes, always "01" to "03": createChangeDialog derives them as "0" plus
     * position plus one, so position 2 gives "03", and the fill paths map codes back to positions
     * the same way.
     */
    private String chezhuTypeCode = "01";
    private String toubaorenTypeCode = "01";
    private String beibaorenTypeCode = "01";
    /**
     * Row that opens the applicant certificate type dialog through onClick.
     */
    private RelativeLayout rl_toubaoren_zhengjianleixing;
    /**
     * 投保人证件类型
     */
    private TextView writeinfo_tv_toubaoren_zhengjianleixing;
    /**
     * 被保人证件类型
     */
    private RelativeLayout rl_beibaoren_zhengjianleixing;
    /**
     * Shows the insured certificate type label chosen in createChangeDialog or filled from data.
     */
    private TextView writeinfo_tv_beibaoren_zhengjianleixing;

    /**
     * Payload objects forwarded as JSON strings; fillziliao or a renewal reply can replace each
     * object wholesale, and submit then overwrites only the keys it sets.
     */
    private JSONObject applicantInfo = new JSONObject();
    private JSONObject insurantInfo = new JSONObject();
    private JSONObject ownerDriver = new JSONObject();
    private JSONObject autoInfo = new JSONObject();
    /**
     * Previous cost list; replaced by the renewal reply's insuranceCost array and forwarded as a
     * string when routing to XuanzeToubaoActivity.
     */
    private JSONArray insuranceCost = new JSONArray();
    /**
     * Policy numbers from a code-1 renewal reply; a code-2 reply resets both to "" and they are
     * forwarded only on the XuanzeToubaoActivity route without jumpType.
     */
    private String policyNumber;
    private String policyNumberJQ;
    /**
     * Previous period ends; they start as "" so the isEmpty checks work before any fill,
     * fillziliao copies them from extras (possibly null), and the renewal reply sets them through
     * DateUtil.qibaoRiqi.
     */
    private String oldstartTimeJQ = "";
    private String oldstartTimeSY = "";
    /**
     * Set from oldComCode in a code-1 renewal reply and reset to "" by a code-2 reply.
     */
    private String oldCompanyCode;
    private String oldendtimeJQ = "";
    private String oldendtimeSY = "";
    /**
     * Filled only from matching extras in fillziliao, so each stays "" when its extra is absent;
     * they are forwarded unchanged on the 再次报价 route.
     */
    private String insuranceBeginTimeJQ = "";
    private String insuranceEndTime_jq = "";
    private String insuranceBeginTime = "";
    private String insuranceEndTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before initView looks up views, and listeners
        // must be registered before initData, whose fill paths call setChecked and rely on the
        // switch listeners reacting.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_info);
        initView();
        registerListener();
        initData();
    }


    /**
     * Current positions in zhenjianLeixingArr (0 to 2) passed to the dialog as its preselection;
     * kept in step with the matching type codes.
     */
    private int chezhuPostion = 0;
    private int toubaorenPostion = 0;
    private int beibaorenPostion = 0;
    /**
     * Certificate type labels added at the end of initData in the order that matches codes "01",
     * "02" and "03".
     */
    private ArrayList<String> zhenjianLeixingArr = new ArrayList<>();

    @Override
    public void initView() {
        // Binds every view field by id; the engine field is bound to the id
        // writeinfo_et_fadongjihao, so the field name and the id differ.
        mScRoot = findViewById(R.id.sv_write_info);

        writeinfo_switch_toubao = findViewById(R.id.writeinfo_switch_toubao);
        writeinfo_switch_beibao = findViewById(R.id.writeinfo_switch_beibao);
        writeinfo_switch_guohu = findViewById(R.id.writeinfo_switch_guohu);
        writeinfo_ll_toubaoren = findViewById(R.id.writeinfo_ll_toubaoren);
        writeinfo_ll_beibaoren = findViewById(R.id.writeinfo_ll_beibaoren);
        writeinfo_tv_sumbit = findViewById(R.id.writeinfo_tv_sumbit);
        writeinfo_rb_cheliangxinxi_shouxie = findViewById(R.id.writeinfo_rb_cheliangxinxi_shouxie);
        writeinfo_rb_cheliangxinxi_paizhao = findViewById(R.id.writeinfo_rb_cheliangxinxi_paizhao);
        writeinfo_rb_toubaoren_shouxie = findViewById(R.id.writeinfo_rb_toubaoren_shouxie);
        writeinfo_rb_toubaoren_paizhao = findViewById(R.id.writeinfo_rb_toubaoren_paizhao);
        writeinfo_rb_beibaoren_shouxie = findViewById(R.id.writeinfo_rb_beibaoren_shouxie);
        writeinfo_rb_beibaoren_paizhao = findViewById(R.id.writeinfo_rb_beibaoren_paizhao);
        writeinfo_rb_chezhuxinxi_shouxie = findViewById(R.id.writeinfo_rb_chezhuxinxi_shouxie);
        writeinfo_rb_chezhuxinxi_paizhao = findViewById(R.id.writeinfo_rb_chezhuxinxi_paizhao);
        writeinfo_fl_chezhuxinxi_shenfenzheng = findViewById(R.id.writeinfo_fl_chezhuxinxi_shenfenzheng);
        writeinfo_fl_cheliangxinxi_xingshizheng = findViewById(R.id.writeinfo_fl_cheliangxinxi_xingshizheng);
        writeinfo_fl_toubaoren_shenfenzheng = findViewById(R.id.writeinfo_fl_toubaoren_shenfenzheng);
        writeinfo_fl_beibaoren_shenfenzheng = findViewById(R.id.writeinfo_fl_beibaoren_shenfenzheng);

        writeinfo_iv_chezhuxinxi_shenfenzheng = findViewById(R.id.writeinfo_iv_chezhuxinxi_shenfenzheng);
        writeinfo_iv_cheliangxinxi_xingshizheng = findViewById(R.id.writeinfo_iv_cheliangxinxi_xingshizheng);
        writeinfo_iv_toubaoren_shenfenzheng = findViewById(R.id.writeinfo_iv_toubaoren_shenfenzheng);
        writeinfo_iv_beibaoren_shenfenzheng = findViewById(R.id.writeinfo_iv_beibaoren_shenfenzheng);

        writeinfo_et_pinpaixinghao = findViewById(R.id.writeinfo_et_pinpaixinghao);
        writeinfo_et_chejiahao = findViewById(R.id.writeinfo_et_chejiahao);
        writeinfo_et_fadongjihaoma = findViewById(R.id.writeinfo_et_fadongjihao);
        writeinfo_tv_zhuceriqi = findViewById(R.id.writeinfo_tv_zhuceriqi);
        writeinfo_tv_cheliangleixing = findViewById(R.id.writeinfo_tv_cheliangleixing);
        writeinfo_tv_shiyongxingzhi = findViewById(R.id.writeinfo_tv_shiyongxingzhi);
        writeinfo_tv_guohuqiri = findViewById(R.id.writeinfo_tv_guohuqiri);
        writeinfo_tv_jibaogongsi = findViewById(R.id.writeinfo_tv_jibaogongsi);
        writeinfo_et_chepaihao = findViewById(R.id.writeinfo_et_chepaihao);
        writeinfo_et_zuoweishu = findViewById(R.id.writeinfo_et_zuoweishu);

        writeinfo_rl_hezai = findViewById(R.id.writeinfo_rl_hezai);
        writeinfo_tv_hezai = findViewById(R.id.writeinfo_tv_hezai);
        writeinfo_et_hezai = findViewById(R.id.writeinfo_et_hezai);

        writeinfo_rl_zhengbeizhiliang = findViewById(R.id.writeinfo_rl_zhengbeizhiliang);
        writeinfo_et_zhengbeizhiliang = findViewById(R.id.writeinfo_et_zhengbeizhiliang);

        writeinfo_rl_zhuceriqi =  findViewById(R.id.writeinfo_rl_zhuceriqi);
        writeinfo_rl_cheliangleixing = findViewById(R.id.writeinfo_rl_cheliangleixing);
        writeinfo_rl_shiyongxingzhi = findViewById(R.id.writeinfo_rl_shiyongxingzhi);
        writeinfo_rl_guohuriqi = findViewById(R.id.writeinfo_rl_guohuriqi);
        rl_jiaoqiangqijian = findViewById(R.id.rl_jiaoqiangqijian);
        rl_shangyeqijian = findViewById(R.id.rl_shangyeqijian);
        writeinfo_tv_jiaoqiangqijian = findViewById(R.id.writeinfo_tv_jiaoqiangqijian);
        writeinfo_tv_shangyeqijian = findViewById(R.id.writeinfo_tv_shangyeqijian);

        writeinfo_et_chezhuxingming = findViewById(R.id.writeinfo_et_chezhuxingming);
        writeinfo_et_chezhu_zhengjianhao = findViewById(R.id.writeinfo_et_chezhu_zhengjianhao);
        rl_chezhu_zhengjianleixing = findViewById(R.id.rl_chezhu_zhengjianleixing);
        writeinfo_tv_chezhu_zhengjianleixing = findViewById(R.id.writeinfo_tv_chezhu_zhengjianleixing);

        writeinfo_et_toubaorenxingming = findViewById(R.id.writeinfo_et_toubaorenxingming);
        writeinfo_et_toubaoren_zhengjianhao = findViewById(R.id.writeinfo_et_toubaoren_zhengjianhao);
        rl_toubaoren_zhengjianleixing = findViewById(R.id.rl_toubaoren_zhengjianleixing);
        writeinfo_tv_toubaoren_zhengjianleixing = findViewById(R.id.writeinfo_tv_toubaoren_zhengjianleixing);

        writeinfo_et_beibaorenxingming = findViewById(R.id.writeinfo_et_beibaorenxingming);
        writeinfo_et_beibaoren_zhengjianhao = findViewById(R.id.writeinfo_et_beibaoren_zhengjianhao);
        rl_beibaoren_zhengjianleixing = findViewById(R.id.rl_beibaoren_zhengjianleixing);
        writeinfo_tv_beibaoren_zhengjianleixing = findViewById(R.id.writeinfo_tv_beibaoren_zhengjianleixing);
    }

    @Override
    public void registerListener() {
        // The buttons, radio buttons, photo frames and picker rows all share this activity's
        // onClick, which dispatches by view id; the three switches get their own lambdas below.
        writeinfo_tv_sumbit.setOnClickListener(this);
        writeinfo_rb_cheliangxinxi_shouxie.setOnClickListener(this);
        writeinfo_rb_cheliangxinxi_paizhao.setOnClickListener(this);
        writeinfo_rb_chezhuxinxi_shouxie.setOnClickListener(this);
        writeinfo_rb_chezhuxinxi_paizhao.setOnClickListener(this);
        writeinfo_rb_toubaoren_shouxie.setOnClickListener(this);
        writeinfo_rb_toubaoren_paizhao.setOnClickListener(this);
        writeinfo_rb_beibaoren_shouxie.setOnClickListener(this);
        writeinfo_rb_beibaoren_paizhao.setOnClickListener(this);

        writeinfo_fl_cheliangxinxi_xingshizheng.setOnClickListener(this);
        writeinfo_fl_toubaoren_shenfenzheng.setOnClickListener(this);
        writeinfo_fl_beibaoren_shenfenzheng.setOnClickListener(this);
        writeinfo_fl_chezhuxinxi_shenfenzheng.setOnClickListener(this);

        writeinfo_rl_zhuceriqi.setOnClickListener(this);
        writeinfo_rl_cheliangleixing.setOnClickListener(this);
        writeinfo_rl_shiyongxingzhi.setOnClickListener(this);
        writeinfo_rl_guohuriqi.setOnClickListener(this);

        rl_chezhu_zhengjianleixing.setOnClickListener(this);
        rl_beibaoren_zhengjianleixing.setOnClickListener(this);
        rl_toubaoren_zhengjianleixing.setOnClickListener(this);


        // The transfer switch only toggles the transfer date row and the switch text; yanzheng
        // asks for the date only while the switch is checked.
        writeinfo_switch_guohu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                writeinfo_switch_guohu.setText("是 ");
                writeinfo_rl_guohuriqi.setVisibility(View.VISIBLE);
            } else {
                writeinfo_rl_guohuriqi.setVisibility(View.GONE);
                writeinfo_switch_guohu.setText("否 ");
            }
        });
        // Both branches clear the applicant name and number, so any change of this switch wipes
        // typed or recognised applicant data; the fill paths turn it off before writing those
        // fields for this reason.
        writeinfo_switch_toubao.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                touPerson = "1";
                writeinfo_switch_toubao.setText("是 ");
                writeinfo_ll_toubaoren.setVisibility(View.GONE);
                writeinfo_et_toubaorenxingming.setText("");
                writeinfo_et_toubaoren_zhengjianhao.setText("");
            }else{
                touPerson = "0";
                writeinfo_switch_toubao.setText("否 ");
                writeinfo_et_toubaorenxingming.setText("");
                writeinfo_et_toubaoren_zhengjianhao.setText("");
                writeinfo_ll_toubaoren.setVisibility(View.VISIBLE);
            }
        });


        // Unlike the applicant switch, turning this one on hides the insured section without
        // clearing it; only turning it off clears the insured name and number before showing the
        // section.
        writeinfo_switch_beibao.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                beiPerson = "1";
                writeinfo_switch_beibao.setText("是 ");
                writeinfo_ll_beibaoren.setVisibility(View.GONE);
            } else {
                beiPerson = "0";
                writeinfo_switch_beibao.setText("否 ");
                writeinfo_et_beibaorenxingming.setText("");
                writeinfo_et_beibaoren_zhengjianhao.setText("");
                writeinfo_ll_beibaoren.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() {
        // Sets the title bar; the cast assumes the inherited context is this activity.
        TopTitleUtil.setTitleBar((Activity) context, true, "填写资料", "");

        //家庭自用
        vPCodeArray.add(new DaimaDingyiBean("85", "家庭私用", ""));

        // The usage table's order matters only for the picker's display order; lookups match by
        // code or by label.
        vPCodeArray.add(new DaimaDingyiBean("02", "营业货运", ""));
        vPCodeArray.add(new DaimaDingyiBean("03", "非营业货运", ""));
        vPCodeArray.add(new DaimaDingyiBean("04", "非营业党政企业", ""));
        vPCodeArray.add(new DaimaDingyiBean("05", "非营业事业团体", ""));
        vPCodeArray.add(new DaimaDingyiBean("06", "非营业企业", ""));
        vPCodeArray.add(new DaimaDingyiBean("07", "出租客运", ""));
        vPCodeArray.add(new DaimaDingyiBean("08", "出租租凭", ""));


        // The order matters here: index 0 (code A0) is the type for which linePicker hides the
        // hezai rows and submit takes seatCount from the seat field, while the fill paths test the
        // code "A0" directly.
        cheTypeArray.add(new DaimaDingyiBean("A0", "客车", ""));
        cheTypeArray.add(new DaimaDingyiBean("02", "挂车", ""));
        cheTypeArray.add(new DaimaDingyiBean("03", "货车", ""));
        cheTypeArray.add(new DaimaDingyiBean("04", "特种车", ""));


        // Gives autoInfo every expected key as "" for a fresh entry; fillziliao or a renewal reply
        // replaces the object, which drops these placeholders.
        try {

            autoInfo.put("factoryName", "");
            autoInfo.put("seatCount", "");
            autoInfo.put("toncount", "");
            autoInfo.put("modelCode", "");
            autoInfo.put("remark", "");
            autoInfo.put("purchaseprice", "");
            autoInfo.put("familyName", "");
            autoInfo.put("carYear", "");
            autoInfo.put("modelinfoId", "");
            autoInfo.put("brandName", "");
            autoInfo.put("taxFlag", "");
            autoInfo.put("vehicleIn", "");
            autoInfo.put("carstyle", "");
            autoInfo.put("vPCode", "");
            autoInfo.put("chgOwnerFlag", "");
            autoInfo.put("plateNumber", "");
            autoInfo.put("seatNum", "");
            autoInfo.put("noLicenseFlag", "");
            autoInfo.put("familyCode", "");
            autoInfo.put("engineNum", "");
            autoInfo.put("chgOwnerDate", "");
            autoInfo.put("infotransNO", "");
            autoInfo.put("exhaustscalelb", "");
            autoInfo.put("initialDate", "");
            autoInfo.put("modelName", "");
            autoInfo.put("cheType", "");
            autoInfo.put("labelType", "");
            autoInfo.put("vehicleCode", "");
            autoInfo.put("factoryCode", "");
            autoInfo.put("ciModelCode", "");
            autoInfo.put("vehicleName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The jumpType extra selects the mode: 报价结果 and 再次报价 fill from extras, and having no
        // jumpType starts a fresh entry that may query renewal data.
        if (getIntent().hasExtra("jumpType")) {

            //确定按钮旁文字不同，后面跳转的页面不同。
            if ("报价结果".equals(getIntent().getStringExtra("jumpType"))) {
                // In the quote-result mode submit returns a result instead of starting a new
                // screen, and the button text reflects that.
                writeinfo_tv_sumbit.setText("确定");
                fillziliao();     //查询页面传过来的数据，填充表单

            } else if ("再次报价".equals(getIntent().getStringExtra("jumpType"))) {

                // Sets a shared static flag in ConstantsUtil; it is separate from the hasChexing
                // field, which this mode leaves false.
                ConstantsUtil.HasChexing = true;
                // Any newCar extra other than "0", including a missing one, makes newCar true; for
                // example "1" or null gives true and "0" gives false.
                newCar = !"0".equals(getIntent().getStringExtra("newCar"));

                // Fills the form from the same extras the quote-result mode uses; the button text
                // is kept.
                fillziliao();
            }
        } else {
            //上一个页面传过来的姓名。
            writeinfo_et_chezhuxingming.setText(getIntent().getStringExtra("name"));
            // A missing 新车 extra defaults to false, which sends the renewal query below.
            newCar = getIntent().getBooleanExtra("新车", false);
            // Pre-fills the plate from the policyNumber extra when it is present.
            if (getIntent().hasExtra("policyNumber")) {
                //上一个页面传过来的车牌号。
                writeinfo_et_chepaihao.setText(getIntent().getStringExtra("policyNumber"));
            }
            // The renewal lookup sends the stored user credentials with the plate and owner name;
            // its reply comes back to requestSuccess with request code 6.
            if (!newCar) {
                //查询续保
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("name", MyApplication.getApp().getUserInfo().getYWNAME());
                paramsMap.put("password", MyApplication.getApp().getUserInfo().getPASSWORD());
                paramsMap.put("userId", MyApplication.getApp().getUserInfo().getUserId());
                paramsMap.put("plateNo", getIntent().getStringExtra("policyNumber"));
                paramsMap.put("ownerName", getIntent().getStringExtra("ownerName"));
                VolleyManager.sendVolleyPost(TAG, context, this, 6, "cdg/findXubao", paramsMap);

            }
            // Sets the shared static flag in this mode as well, whether or not a lookup was sent.
            ConstantsUtil.HasChexing = true;
        }
        // Filled after the entry branches; the fill paths only set text and positions, and the
        // list is read later when a dialog opens.
        zhenjianLeixingArr.add("身份证");
        zhenjianLeixingArr.add("组织机构代码");
        zhenjianLeixingArr.add("三证合一营业执照");


    }

    /**
     * 查询页面传过来的数据，填充表单
     */
    private void fillziliao() {
        // The whole fill runs inside one try block, so the first JSONException, for example from
        // getString on a missing key, abandons every later field and leaves it at its current
        // value.
        try {
            // Replaces all four payloads with the JSON strings passed by the calling screen,
            // discarding the placeholders from initData.
            this.autoInfo = new JSONObject(getIntent().getStringExtra("autoInfo"));
            this.ownerDriver = new JSONObject(getIntent().getStringExtra("ownerDriver"));
            this.insurantInfo = new JSONObject(getIntent().getStringExtra("insurantInfo"));
            this.applicantInfo = new JSONObject(getIntent().getStringExtra("applicantInfo"));
            writeinfo_et_pinpaixinghao.setText(autoInfo.getString("brandName"));
            writeinfo_et_chejiahao.setText(autoInfo.getString("vehicleIn"));
            writeinfo_et_fadongjihaoma.setText(autoInfo.getString("engineNum"));

            // Keeps the first 10 characters, for example "2015-06-01 00:00:00" becomes
            // "2015-06-01", which is the yyyy-MM-dd shape datePicker later splits on "-"; the
            // trimmed value is also written back into autoInfo.
            String initialDate = autoInfo.getString("initialDate");
            if (initialDate.length() >= 10) {
                initialDate = initialDate.substring(0, 10);
            }
            autoInfo.put("initialDate", initialDate);
            writeinfo_tv_zhuceriqi.setText(initialDate);
            LogUtil.d(TAG, "座位数：" + (autoInfo.getString("seatNum") == null ? "null" : autoInfo.getString("seatNum")));
            // The seat value goes through PatternUtil.stringGetNumber before it is shown, because
            // yanzheng later requires a numeric seat count.
            writeinfo_et_zuoweishu.setText(PatternUtil.stringGetNumber(String.valueOf(autoInfo.getString("seatNum"))));
            // isNull is true for an absent key as well as a JSON null, so the plate keeps its
            // current text in both cases.
            if (!autoInfo.isNull("plateNumber"))
                writeinfo_et_chepaihao.setText(autoInfo.getString("plateNumber"));
            // The code is mapped to its label by scanning cheTypeArray, and an unknown code leaves
            // the label unchanged; any code other than "A0" also reveals the hezai and
            // zhengbeizhiliang rows and fills them.
            if (!autoInfo.isNull("cheType")) {
                String cheType = autoInfo.getString("cheType");

                for (int i = 0; i < cheTypeArray.size(); i++) {
                    if (cheType.equals(cheTypeArray.get(i).getFirst())) {
                        writeinfo_tv_cheliangleixing.setText(cheTypeArray.get(i).getSecond());
                        break;
                    }
                }
                if (!"A0".equals(cheType)) {
                    writeinfo_rl_hezai.setVisibility(View.VISIBLE);
                    writeinfo_rl_zhengbeizhiliang.setVisibility(View.VISIBLE);
                    if (!autoInfo.isNull("seatCount"))
                        writeinfo_et_hezai.setText(autoInfo.getString("seatCount"));
                    if (!autoInfo.isNull("toncount")) {
                        writeinfo_et_zhengbeizhiliang.setText("" + autoInfo.getString("toncount"));
                    }
                }

            }
            // The usage code is mapped to its label the same way, and an unknown code leaves the
            // text as it was.
            if (!autoInfo.isNull("vPCode")) {
                String vPCode = autoInfo.getString("vPCode");
                for (int i = 0; i < vPCodeArray.size(); i++) {
                    if (vPCode.equals(vPCodeArray.get(i).getFirst())) {
                        writeinfo_tv_shiyongxingzhi.setText(vPCodeArray.get(i).getSecond());
                        break;
                    }
                }
            }
            // Only a flag of "1" turns the transfer switch on and shows the date, trimmed to 10
            // characters; other values leave the switch in its layout state.
            if (!autoInfo.isNull("chgOwnerFlag")) {
                if ("1".equals(autoInfo.getString("chgOwnerFlag"))) {
                    writeinfo_switch_guohu.setChecked(true);
                    writeinfo_rl_guohuriqi.setVisibility(View.VISIBLE);
                    writeinfo_switch_guohu.setText("是 ");
                    String chgOwnerDate = autoInfo.getString("chgOwnerDate");
                    if (chgOwnerDate.length() >= 10) {
                        chgOwnerDate = chgOwnerDate.substring(0, 10);
                    }
                    writeinfo_tv_guohuqiri.setText(chgOwnerDate);
                }
            }

            // These extras may be absent and come back null; TextUtils.isEmpty treats null as
            // empty, so the period rows below stay hidden.
            oldstartTimeJQ = getIntent().getStringExtra("oldstartTimeJQ");
            oldstartTimeSY = getIntent().getStringExtra("oldstartTimeSY");

            oldendtimeJQ = getIntent().getStringExtra("oldendtimeJQ");
            oldendtimeSY = getIntent().getStringExtra("oldendtimeSY");

            // Maps the previous company code extra to a display label, and any unlisted code shows
            // 无; yanzheng only checks this text for emptiness.
            switch (getIntent().getStringExtra("oldCompanyCode")) {
                case "JinTai":
                    writeinfo_tv_jibaogongsi.setText("锦泰");
                    break;
                case "YongAn":
                    writeinfo_tv_jibaogongsi.setText("永安");
                    break;
                case "YingDa":
                    writeinfo_tv_jibaogongsi.setText("英大");
                    break;
                case "YangGuang":
                    writeinfo_tv_jibaogongsi.setText("阳光");
                    break;
                case "TaiPing":
                    writeinfo_tv_jibaogongsi.setText("太平");
                    break;
                case "DaDi":
                    writeinfo_tv_jibaogongsi.setText("大地");
                    break;
                case "LianHe":
                    writeinfo_tv_jibaogongsi.setText("中华联合");
                    break;
                case "PingAn":
                    writeinfo_tv_jibaogongsi.setText("平安");
                    break;
                case "RenBao":
                    writeinfo_tv_jibaogongsi.setText("人保");
                    break;
                case "SinoSafe":
                    writeinfo_tv_jibaogongsi.setText("华安");
                    break;
                case "ZHAM":
                    writeinfo_tv_jibaogongsi.setText("中航安盟");
                    break;
                case "TaiPingYang":
                    writeinfo_tv_jibaogongsi.setText("太平洋");
                    break;
                case "ZhongMei":
                    writeinfo_tv_jibaogongsi.setText("中煤");
                    break;
                default:
                    writeinfo_tv_jibaogongsi.setText("无");
                    break;
            }
            if (!ownerDriver.isNull("certificateTypeNo"))
                writeinfo_et_chezhu_zhengjianhao.setText(ownerDriver.getString("certificateTypeNo"));
            if (!ownerDriver.isNull("personnelName"))
                writeinfo_et_chezhuxingming.setText(ownerDriver.getString("personnelName"));

            // Codes "01" to "03" set the owner's code, position and label together, while any
            // other code keeps the defaults "01" and position 0.
            if (!ownerDriver.isNull("certificateTypeCode")) {
                String certificateTypeCode = ownerDriver.getString("certificateTypeCode");
                switch (certificateTypeCode) {
                    case "01":
                        chezhuTypeCode = "01";
                        chezhuPostion = 0;
                        writeinfo_tv_chezhu_zhengjianleixing.setText("身份证");
                        break;
                    case "02":
                        chezhuTypeCode = "02";
                        chezhuPostion = 1;
                        writeinfo_tv_chezhu_zhengjianleixing.setText("组织机构代码");
                        break;
                    case "03":
                        chezhuTypeCode = "03";
                        chezhuPostion = 2;
                        writeinfo_tv_chezhu_zhengjianleixing.setText("三证合一营业执照");
                        break;
                    default:
                        break;
                }
            }

            // For beiPerson "0" the switch is turned off only when the owner and insured
            // certificate numbers differ; setChecked(false) fires the listener, which clears the
            // insured fields before they are filled just after.
            beiPerson = getIntent().getStringExtra("beiPerson");
            if ("0".equals(beiPerson)) {
                if (!ownerDriver.getString("certificateTypeNo").equals(insurantInfo.getString("certificateTypeNo"))) {
                    writeinfo_switch_beibao.setChecked(false);
                    writeinfo_switch_beibao.setText("否 ");
                    writeinfo_ll_beibaoren.setVisibility(View.VISIBLE);
                }
                // The insured number is written after the switch change so the listener's clearing
                // does not erase it.
                writeinfo_et_beibaoren_zhengjianhao.setText(insurantInfo.getString("certificateTypeNo"));
            }

            if (!insurantInfo.isNull("personnelName"))
                writeinfo_et_beibaorenxingming.setText(insurantInfo.getString("personnelName"));

            // Same code-to-label mapping as for the owner, applied to the insured's code, position
            // and label.
            if (!insurantInfo.isNull("certificateTypeCode")) {
                String certificateTypeCode = insurantInfo.getString("certificateTypeCode");

                switch (certificateTypeCode) {
                    case "01":
                        beibaorenTypeCode = "01";
                        beibaorenPostion = 0;
                        writeinfo_tv_beibaoren_zhengjianleixing.setText("身份证");
                        break;
                    case "02":
                        beibaorenTypeCode = "02";
                        beibaorenPostion = 1;
                        writeinfo_tv_beibaoren_zhengjianleixing.setText("组织机构代码");
                        break;
                    case "03":
                        beibaorenTypeCode = "03";
                        beibaorenPostion = 2;
                        writeinfo_tv_beibaoren_zhengjianleixing.setText("三证合一营业执照");
                        break;
                    default:
                        break;
                }
            }

            touPerson = getIntent().getStringExtra("touPerson");
            // touPerson "0" means the applicant is not the owner. The switch is turned off only
            // when the owner and applicant numbers differ.
            if ("0".equals(touPerson)) {
                if (!ownerDriver.getString("certificateTypeNo").equals(applicantInfo.getString("certificateTypeNo"))) {
                    writeinfo_switch_toubao.setChecked(false);
                    writeinfo_switch_toubao.setText("否 ");
                    writeinfo_ll_toubaoren.setVisibility(View.VISIBLE);
                }
                // Written after any setChecked(false) above, which would otherwise wipe it through
                // the switch listener; a touPerson of null or "1" skips this block and leaves the
                // switch as it is.
                writeinfo_et_toubaoren_zhengjianhao.setText(applicantInfo.getString("certificateTypeNo"));
            }

            if (!applicantInfo.isNull("personnelName"))
                writeinfo_et_toubaorenxingming.setText(applicantInfo.getString("personnelName"));

            // Same code-to-label mapping applied to the applicant.
            if (!applicantInfo.isNull("certificateTypeCode")) {
                String certificateTypeCode = applicantInfo.getString("certificateTypeCode");

                switch (certificateTypeCode) {
                    case "01":
                        toubaorenTypeCode = "01";
                        toubaorenPostion = 0;
                        writeinfo_tv_toubaoren_zhengjianleixing.setText("身份证");
                        break;
                    case "02":
                        toubaorenTypeCode = "02";
                        toubaorenPostion = 1;
                        writeinfo_tv_toubaoren_zhengjianleixing.setText("组织机构代码");
                        break;
                    case "03":
                        toubaorenTypeCode = "03";
                        toubaorenPostion = 2;
                        writeinfo_tv_toubaoren_zhengjianleixing.setText("三证合一营业执照");
                        break;
                    default:
                        break;
                }
            }
            // The previous-period rows appear only when both their start and end are non-empty.
            if (!TextUtils.isEmpty(oldstartTimeJQ) && !TextUtils.isEmpty(oldendtimeJQ)) {
                rl_jiaoqiangqijian.setVisibility(View.VISIBLE);
                writeinfo_tv_jiaoqiangqijian.setText(oldstartTimeJQ + "到" + oldendtimeJQ);
            }
            if (!TextUtils.isEmpty(oldstartTimeSY) && !TextUtils.isEmpty(oldendtimeSY)) {
                rl_shangyeqijian.setVisibility(View.VISIBLE);
                writeinfo_tv_shangyeqijian.setText(oldstartTimeSY + "到" + oldendtimeSY);
            }
            // Each value is overwritten only when its extra exists, so an absent extra keeps the
            // "" default that is forwarded on the 再次报价 route.
            if (getIntent().hasExtra("insuranceBeginTimeJQ"))
                insuranceBeginTimeJQ = getIntent().getStringExtra("insuranceBeginTimeJQ");
            if (getIntent().hasExtra("insuranceEndTime_jq"))
                insuranceEndTime_jq = getIntent().getStringExtra("insuranceEndTime_jq");
            if (getIntent().hasExtra("insuranceBeginTime"))
                insuranceBeginTime = getIntent().getStringExtra("insuranceBeginTime");
            if (getIntent().hasExtra("insuranceEndTime"))
                insuranceEndTime = getIntent().getStringExtra("insuranceEndTime");

        } catch (JSONException e) {
            // Only the stack trace is printed; the fields filled before the failure stay filled
            // and the rest keep their prior state.
            e.printStackTrace();
        }
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject json) throws Exception {
        // A reply without a map object only shows a toast; every field stays unchanged.
        if (!json.isNull("map")) {
            JSONObject map = json.getJSONObject("map");
            // Request code 6 is the renewal lookup sent from initData, and 17 is the recognition
            // upload sent from picShibie.
            switch (requestCode) {
                case 6:
                    if (!map.isNull("code")) {
                        // The server code arrives as a string; a non-numeric value makes
                        // Integer.parseInt throw out of this method, which is declared to throw.
                        int code = Integer.parseInt(map.getString("code"));
                        switch (code) {
                            // Codes -1 and 0 only show a message, 1 fills from full renewal
                            // history, 2 fills vehicle and owner data only, and any other code
                            // does nothing.
                            case -1:
                                MToastUtils.showToast("令牌错误或已超时!");
                                break;
                            case 0:
                                if (!map.isNull("message")) {
                                    showToast(map.getString("message"));
                                }
                                break;
                            case 1:
                                // A code-1 reply marks the vehicle as an existing one with renewal
                                // data, which sends a later submit to XuanzeToubaoActivity.
                                newCar = false;
                                hasChexing = true;
                                if (!map.isNull("historyData")) {
                                    XubaoBean xubaoBean = new XubaoBean();


                                    JSONObject historyData = map.getJSONObject("historyData");
                                    if (!historyData.isNull("oldComCode")) {
                                        // Stored for forwarding, then shown through the same label
                                        // mapping as in fillziliao, except that an unlisted code
                                        // shows 暂无 here instead of 无.
                                        oldCompanyCode = historyData.getString("oldComCode");
                                        switch (historyData.getString("oldComCode")) {
                                            case "JinTai":
                                                writeinfo_tv_jibaogongsi.setText("锦泰");
                                                break;
                                            case "YongAn":
                                                writeinfo_tv_jibaogongsi.setText("永安");
                                                break;
                                            case "YingDa":
                                                writeinfo_tv_jibaogongsi.setText("英大");
                                                break;
                                            case "YangGuang":
                                                writeinfo_tv_jibaogongsi.setText("阳光");
                                                break;
                                            case "TaiPing":
                                                writeinfo_tv_jibaogongsi.setText("太平");
                                                break;
                                            case "DaDi":
                                                writeinfo_tv_jibaogongsi.setText("大地");
                                                break;
                                            case "LianHe":
                                                writeinfo_tv_jibaogongsi.setText("中华联合");
                                                break;
                                            case "PingAn":
                                                writeinfo_tv_jibaogongsi.setText("平安");
                                                break;
                                            case "RenBao":
                                                writeinfo_tv_jibaogongsi.setText("人保");
                                                break;
                                            case "SinoSafe":
                                                writeinfo_tv_jibaogongsi.setText("华安");
                                                break;
                                            case "ZHAM":
                                                writeinfo_tv_jibaogongsi.setText("中航安盟");
                                                break;
                                            case "TaiPingYang":
                                                writeinfo_tv_jibaogongsi.setText("太平洋");
                                                break;
                                            case "ZhongMei":
                                                writeinfo_tv_jibaogongsi.setText("中煤");
                                                break;
                                            default:
                                                writeinfo_tv_jibaogongsi.setText("暂无");
                                                break;
                                        }
                                        xubaoBean.setOldComCode(historyData.getString("oldComCode"));
                                    }
                                    // Stays null when the reply has no ownerDriver, so the insured
                                    // and applicant number comparisons below cannot match and both
                                    // fall to "0".
                                    XubaoBean.OwnerDriverBean ownerDriverBean = null;
                                    if (!historyData.isNull("ownerDriver")) {
                                        // Replaces the owner payload with the reply's object;
                                        // submit later overwrites its type code, name and number
                                        // from the form.
                                        this.ownerDriver = historyData.getJSONObject("ownerDriver");
                                        ownerDriverBean = new XubaoBean.OwnerDriverBean();


                                        // Maps the owner's certificate code to code, position and
                                        // label as in fillziliao.
                                        if (!historyData.getJSONObject("ownerDriver").isNull("certificateTypeCode")) {
                                            ownerDriverBean.setCertificateTypeCode(historyData.getJSONObject("ownerDriver").getString("certificateTypeCode"));
                                            String certificateTypeCode = historyData.getJSONObject("ownerDriver").getString("certificateTypeCode");
                                            switch (certificateTypeCode) {
                                                case "01":
                                                    chezhuTypeCode = "01";
                                                    chezhuPostion = 0;
                                                    writeinfo_tv_chezhu_zhengjianleixing.setText("身份证");
                                                    break;
                                                case "02":
                                                    chezhuTypeCode = "02";
                                                    chezhuPostion = 1;
                                                    writeinfo_tv_chezhu_zhengjianleixing.setText("组织机构代码");
                                                    break;
                                                case "03":
                                                    chezhuTypeCode = "03";
                                                    chezhuPostion = 2;
                                                    writeinfo_tv_chezhu_zhengjianleixing.setText("三证合一营业执照");
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        if (!historyData.getJSONObject("ownerDriver").isNull("certificateTypeNo")) {
                                            writeinfo_et_chezhu_zhengjianhao.setText(historyData.getJSONObject("ownerDriver").getString("certificateTypeNo"));
                                            ownerDriverBean.setCertificateTypeNo(historyData.getJSONObject("ownerDriver").getString("certificateTypeNo"));
                                        }
                                        if (!historyData.getJSONObject("ownerDriver").isNull("personnelName")) {
                                            writeinfo_et_chezhuxingming.setText(historyData.getJSONObject("ownerDriver").getString("personnelName"));
                                            ownerDriverBean.setPersonnelName(historyData.getJSONObject("ownerDriver").getString("personnelName"));
                                        }
                                        xubaoBean.setOwnerDriver(ownerDriverBean);
                                    }

                                    // The insured payload is replaced by the reply's object; a
                                    // number equal to the owner's sets beiPerson "1" and leaves
                                    // the switch alone, while a different one sets "0" and turns
                                    // the switch off, whose listener clears the fields before the
                                    // number is written.
                                    if (!historyData.isNull("insurantInfo")) {
                                        this.insurantInfo = historyData.getJSONObject("insurantInfo");

                                        XubaoBean.InsurantInfoBean insurantInfoBean = new XubaoBean.InsurantInfoBean();
                                        if (!historyData.getJSONObject("insurantInfo").isNull("certificateTypeNo")) {
                                            if (ownerDriverBean != null && historyData.getJSONObject("insurantInfo").getString("certificateTypeNo").equals(ownerDriverBean.getCertificateTypeNo())) {
                                                beiPerson = "1";
                                            } else {
                                                beiPerson = "0";
                                                writeinfo_switch_beibao.setChecked(false);
                                                writeinfo_switch_beibao.setText("否 ");
                                                writeinfo_ll_beibaoren.setVisibility(View.VISIBLE);
                                            }
                                            writeinfo_et_beibaoren_zhengjianhao.setText(historyData.getJSONObject("insurantInfo").getString("certificateTypeNo"));
                                            insurantInfoBean.setCertificateTypeNo(historyData.getJSONObject("insurantInfo").getString("certificateTypeNo"));
                                        }

                                        if (!historyData.getJSONObject("insurantInfo").isNull("personnelName")) {
                                            writeinfo_et_beibaorenxingming.setText(historyData.getJSONObject("insurantInfo").getString("personnelName"));
                                            insurantInfoBean.setPersonnelName(historyData.getJSONObject("insurantInfo").getString("personnelName"));
                                        }

                                        // Maps the insured certificate code to code, position and
                                        // label.
                                        if (!historyData.getJSONObject("insurantInfo").isNull("certificateTypeCode")) {
                                            insurantInfoBean.setPersonnelName(historyData.getJSONObject("insurantInfo").getString("certificateTypeCode"));
                                            String certificateTypeCode = historyData.getJSONObject("insurantInfo").getString("certificateTypeCode");
                                            switch (certificateTypeCode) {
                                                case "01":
                                                    beibaorenTypeCode = "01";
                                                    beibaorenPostion = 0;
                                                    writeinfo_tv_beibaoren_zhengjianleixing.setText("身份证");
                                                    break;
                                                case "02":
                                                    beibaorenTypeCode = "02";
                                                    beibaorenPostion = 1;
                                                    writeinfo_tv_beibaoren_zhengjianleixing.setText("组织机构代码");
                                                    break;
                                                case "03":
                                                    beibaorenTypeCode = "03";
                                                    beibaorenPostion = 2;
                                                    writeinfo_tv_beibaoren_zhengjianleixing.setText("三证合一营业执照");
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        xubaoBean.setInsurantInfo(insurantInfoBean);

                                    }
                                    // Applicant handling mirrors the insured: a number equal to
                                    // the owner's gives touPerson "1", otherwise "0" with the
                                    // switch off and the section shown, after which the number and
                                    // name are filled.
                                    if (!historyData.isNull("applicantInfo")) {
                                        this.applicantInfo = historyData.getJSONObject("applicantInfo");
                                        XubaoBean.ApplicantInfoBean applicantInfoBean = new XubaoBean.ApplicantInfoBean();
                                        if (!historyData.getJSONObject("applicantInfo").isNull("certificateTypeNo")) {
                                            if (ownerDriverBean != null && historyData.getJSONObject("applicantInfo").getString("certificateTypeNo").equals(ownerDriverBean.getCertificateTypeNo())) {
                                                touPerson = "1";
                                            } else {
                                                touPerson = "0";
                                                writeinfo_switch_toubao.setChecked(false);
                                                writeinfo_switch_toubao.setText("否 ");
                                                writeinfo_ll_toubaoren.setVisibility(View.VISIBLE);
                                            }
                                            writeinfo_et_toubaoren_zhengjianhao.setText(historyData.getJSONObject("applicantInfo").getString("certificateTypeNo"));
                                            applicantInfoBean.setCertificateTypeNo(historyData.getJSONObject("applicantInfo").getString("certificateTypeNo"));
                                        }
                                        if (!historyData.getJSONObject("applicantInfo").isNull("personnelName")) {
                                            writeinfo_et_toubaorenxingming.setText(historyData.getJSONObject("applicantInfo").getString("personnelName"));
                                            applicantInfoBean.setPersonnelName(historyData.getJSONObject("applicantInfo").getString("personnelName"));
                                        }
                                        // Maps the applicant certificate code to code, position
                                        // and label.
                                        if (!historyData.getJSONObject("applicantInfo").isNull("certificateTypeCode")) {
                                            applicantInfoBean.setPersonnelName(historyData.getJSONObject("applicantInfo").getString("certificateTypeCode"));
                                            String certificateTypeCode = historyData.getJSONObject("applicantInfo").getString("certificateTypeCode");
                                            switch (certificateTypeCode) {
                                                case "01":
                                                    toubaorenTypeCode = "01";
                                                    toubaorenPostion = 0;
                                                    writeinfo_tv_toubaoren_zhengjianleixing.setText("身份证");
                                                    break;
                                                case "02":
                                                    toubaorenTypeCode = "02";
                                                    toubaorenPostion = 1;
                                                    writeinfo_tv_toubaoren_zhengjianleixing.setText("组织机构代码");
                                                    break;
                                                case "03":
                                                    toubaorenTypeCode = "03";
                                                    toubaorenPostion = 2;
                                                    writeinfo_tv_toubaoren_zhengjianleixing.setText("三证合一营业执照");
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }


                                        xubaoBean.setApplicantInfo(applicantInfoBean);
                                    }


                                    if (!historyData.isNull("policyNumber_jq")) {

                                        // Kept in policyNumberJQ for the XuanzeToubaoActivity
                                        // route.
                                        policyNumberJQ = historyData.getString("policyNumber_jq");
                                        xubaoBean.setPolicyNumber_jq(historyData.getString("policyNumber_jq"));
                                    }
                                    if (!historyData.isNull("insuranceCost")) {
                                        // The field takes the reply's array as is; the loop below
                                        // only builds beans, and the field is what submit
                                        // forwards.
                                        insuranceCost = historyData.getJSONArray("insuranceCost");
                                        if (historyData.getJSONArray("insuranceCost").length() > 0) {
                                            ArrayList<XubaoBean.InsuranceCostBean> insuranceCostBeans = new ArrayList<>();
                                            for (int i = 0; i < historyData.getJSONArray("insuranceCost").length(); i++) {
                                                JSONObject insuranceCost = historyData.getJSONArray("insuranceCost").getJSONObject(i);
                                                XubaoBean.InsuranceCostBean insuranceCostBean = new XubaoBean.InsuranceCostBean();
                                                if (!historyData.isNull("insuranceCode")) {
                                                    insuranceCostBean.setInsuranceCode(insuranceCost.getString("insuranceCode"));
                                                }
                                                if (!historyData.isNull("orgPremium")) {
                                                    insuranceCostBean.setOrgPremium(insuranceCost.getInt("orgPremium"));
                                                }
                                                if (!historyData.isNull("insurenceAmount")) {
                                                    insuranceCostBean.setInsurenceAmount(insuranceCost.getInt("insurenceAmount"));
                                                }
                                                if (!historyData.isNull("insurencePremium")) {
                                                    insuranceCostBean.setInsurencePremium(insuranceCost.getInt("insurencePremium"));
                                                }
                                                if (!historyData.isNull("insuranceName")) {
                                                    insuranceCostBean.setInsuranceName(insuranceCost.getString("insuranceName"));
                                                }
                                                if (!historyData.isNull("orderId")) {
                                                    insuranceCostBean.setOrderId(insuranceCost.getInt("orderId"));
                                                }

                                                if (!historyData.isNull("includeValue")) {
                                                    insuranceCostBean.setIncludeValue(insuranceCost.getString("includeValue"));
                                                }
                                                if (!historyData.isNull("discount")) {
                                                    insuranceCostBean.setDiscount(insuranceCost.getInt("discount"));
                                                }
                                                if (!historyData.isNull("companyCode")) {
                                                    insuranceCostBean.setCompanyCode(insuranceCost.getString("companyCode"));
                                                }
                                                insuranceCostBeans.add(insuranceCostBean);
                                            }
                                            xubaoBean.setInsuranceCost(insuranceCostBeans);
                                        }

                                    }


                                    // Both SY times must be present and non-empty; they are passed
                                    // through DateUtil.qibaoRiqi, and the period row appears only
                                    // if both results are non-empty.
                                    if (!historyData.isNull("insuranceBeginTime") && !TextUtils.isEmpty(historyData.getString("insuranceBeginTime"))
                                            && !historyData.isNull("insuranceEndTime") && !TextUtils.isEmpty(historyData.getString("insuranceEndTime"))
                                    ) {

                                        xubaoBean.setInsuranceBeginTime(historyData.getString("insuranceBeginTime"));
                                        xubaoBean.setInsuranceEndTime(historyData.getString("insuranceEndTime"));

                                        oldstartTimeSY = DateUtil.qibaoRiqi(historyData.getString("insuranceBeginTime"));
                                        oldendtimeSY = DateUtil.qibaoRiqi(historyData.getString("insuranceEndTime"));
                                        if (!TextUtils.isEmpty(oldstartTimeSY) && !TextUtils.isEmpty(oldendtimeSY)) {
                                            rl_shangyeqijian.setVisibility(View.VISIBLE);
                                            writeinfo_tv_shangyeqijian.setText(oldstartTimeSY + "到" +oldendtimeSY );
                                        }
                                    }
                                    if (!historyData.isNull("insurance_jq"))
                                        xubaoBean.setInsurance_jq(historyData.getBoolean("insurance_jq"));
                                    if (!historyData.isNull("comCode")) {
                                        xubaoBean.setComCode(historyData.getString("comCode"));
                                    }
                                    //AutoInfo
                                    if (!historyData.isNull("autoInfo")) {
                                        // Replaces the vehicle payload with the reply's object, so
                                        // keys that submit does not overwrite travel on unchanged.
                                        this.autoInfo = historyData.getJSONObject("autoInfo");
                                        XubaoBean.AutoInfoBean autoInfoBean = new XubaoBean.AutoInfoBean();
                                        //厂商名称
                                        if (!historyData.getJSONObject("autoInfo").isNull("factoryName")) {
                                            autoInfoBean.setFactoryName(historyData.getJSONObject("autoInfo").getString("factoryName"));
                                        }

                                        //吨位
                                        if (!historyData.getJSONObject("autoInfo").isNull("toncount")) {
                                            // The curb weight field is filled whenever toncount
                                            // exists, even for type A0, where its row stays hidden
                                            // and submit sends "" instead.
                                            writeinfo_et_zhengbeizhiliang.setText(historyData.getJSONObject("autoInfo").getString("toncount"));
                                            autoInfoBean.setToncount(historyData.getJSONObject("autoInfo").getString("toncount"));
                                        }
                                        //型号
                                        if (!historyData.getJSONObject("autoInfo").isNull("modelCode")) {

                                            autoInfoBean.setModelCode(historyData.getJSONObject("autoInfo").getString("modelCode"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("remark")) {
                                            autoInfoBean.setRemark(historyData.getJSONObject("autoInfo").getString("remark"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("purchaseprice")) {
                                            autoInfoBean.setPurchaseprice(historyData.getJSONObject("autoInfo").getString("purchaseprice"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("familyName")) {
                                            autoInfoBean.setFamilyName(historyData.getJSONObject("autoInfo").getString("familyName"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("carYear")) {
                                            autoInfoBean.setCarYear(historyData.getJSONObject("autoInfo").getString("carYear"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("modelinfoId")) {
                                            autoInfoBean.setModelinfoId(historyData.getJSONObject("autoInfo").getString("modelinfoId"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("brandName")) {
                                            writeinfo_et_pinpaixinghao.setText(historyData.getJSONObject("autoInfo").getString("brandName"));
                                            autoInfoBean.setBrandName(historyData.getJSONObject("autoInfo").getString("brandName"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("taxFlag")) {
                                            autoInfoBean.setTaxFlag(historyData.getJSONObject("autoInfo").getString("taxFlag"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("vehicleIn")) {
                                            writeinfo_et_chejiahao.setText(historyData.getJSONObject("autoInfo").getString("vehicleIn"));
                                            autoInfoBean.setVehicleIn(historyData.getJSONObject("autoInfo").getString("vehicleIn"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("carstyle")) {
                                            autoInfoBean.setCarstyle(historyData.getJSONObject("autoInfo").getString("carstyle"));
                                        }
                                        // Maps the usage code to its label and records the code.
                                        if (!historyData.getJSONObject("autoInfo").isNull("vPCode")) {
                                            String vPCode = historyData.getJSONObject("autoInfo").getString("vPCode");
                                            for (int i = 0; i < vPCodeArray.size(); i++) {
                                                if (vPCode.equals(vPCodeArray.get(i).getFirst())) {
                                                    writeinfo_tv_shiyongxingzhi.setText(vPCodeArray.get(i).getSecond());
                                                    break;
                                                }
                                            }
                                            autoInfoBean.setVPCode(historyData.getJSONObject("autoInfo").getString("vPCode"));
                                        }
                                        // Only "1" turns the transfer switch on and shows the date
                                        // row; other values are recorded without changing the
                                        // switch.
                                        if (!historyData.getJSONObject("autoInfo").isNull("chgOwnerFlag")) {
                                            if ("1".equals(historyData.getJSONObject("autoInfo").getString("chgOwnerFlag"))) {
                                                writeinfo_switch_guohu.setChecked(true);
                                                writeinfo_rl_guohuriqi.setVisibility(View.VISIBLE);
                                                writeinfo_switch_guohu.setText("是 ");
                                            }
                                            autoInfoBean.setChgOwnerFlag(historyData.getJSONObject("autoInfo").getString("chgOwnerFlag"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("plateNumber")) {

                                            autoInfoBean.setPlateNumber(historyData.getJSONObject("autoInfo").getString("plateNumber"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("seatNum")) {
                                            // Extracts the numeric seat count with
                                            // PatternUtil.stringGetNumber, shows it and records
                                            // it.
                                            String seatNum = PatternUtil.stringGetNumber(historyData.getJSONObject("autoInfo").getString("seatNum"));
                                            writeinfo_et_zuoweishu.setText(seatNum);
                                            autoInfoBean.setSeatNum(seatNum);
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("noLicenseFlag")) {

                                            autoInfoBean.setNoLicenseFlag(historyData.getJSONObject("autoInfo").getString("noLicenseFlag"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("familyCode")) {

                                            autoInfoBean.setFamilyCode(historyData.getJSONObject("autoInfo").getString("familyCode"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("engineNum")) {
                                            writeinfo_et_fadongjihaoma.setText(historyData.getJSONObject("autoInfo").getString("engineNum"));
                                            autoInfoBean.setEngineNum(historyData.getJSONObject("autoInfo").getString("engineNum"));
                                        }
                                        // The transfer date is trimmed to its first 10 characters,
                                        // as in fillziliao.
                                        if (!historyData.getJSONObject("autoInfo").isNull("chgOwnerDate")) {
                                            String chgOwnerDate = historyData.getJSONObject("autoInfo").getString("chgOwnerDate");
                                            if (chgOwnerDate.length() >= 10) {
                                                chgOwnerDate = chgOwnerDate.substring(0, 10);
                                            }
                                            writeinfo_tv_guohuqiri.setText(chgOwnerDate);

                                            autoInfoBean.setChgOwnerDate(chgOwnerDate);
                                        }

                                        if (!historyData.getJSONObject("autoInfo").isNull("infotransNO")) {

                                            autoInfoBean.setInfotransNO(historyData.getJSONObject("autoInfo").getString("infotransNO"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("exhaustscalelb")) {

                                            autoInfoBean.setExhaustscalelb(historyData.getJSONObject("autoInfo").getString("exhaustscalelb"));
                                        }

                                        // The registration date is trimmed to its first 10
                                        // characters so datePicker can parse it.
                                        if (!historyData.getJSONObject("autoInfo").isNull("initialDate")) {
                                            String initialDate = historyData.getJSONObject("autoInfo").getString("initialDate");
                                            if (initialDate.length() >= 10) {
                                                initialDate = initialDate.substring(0, 10);
                                            }
                                            writeinfo_tv_zhuceriqi.setText(initialDate);
                                            autoInfoBean.setInitialDate(initialDate);
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("modelName")) {

                                            autoInfoBean.setModelName(historyData.getJSONObject("autoInfo").getString("modelName"));
                                        }
                                        // The vehicle type label comes from the code; for types
                                        // other than "A0" the weight and load fields are filled,
                                        // but this branch does not change the rows' visibility as
                                        // fillziliao does, and getInt on a non-numeric seatCount
                                        // throws out of the method.
                                        if (!historyData.getJSONObject("autoInfo").isNull("cheType")) {
                                            String cheType = historyData.getJSONObject("autoInfo").getString("cheType");

                                            for (int i = 0; i < cheTypeArray.size(); i++) {
                                                if (cheType.equals(cheTypeArray.get(i).getFirst())) {
                                                    writeinfo_tv_cheliangleixing.setText(cheTypeArray.get(i).getSecond());
                                                    break;
                                                }
                                            }
                                            if (!"A0".equals(cheType)) {
                                                if (!historyData.getJSONObject("autoInfo").isNull("toncount")) {
                                                    writeinfo_et_zhengbeizhiliang.setText("" + historyData.getJSONObject("autoInfo").getString("toncount"));
                                                }
                                                if (!historyData.getJSONObject("autoInfo").isNull("seatCount")) {
                                                    writeinfo_et_hezai.setText("" + historyData.getJSONObject("autoInfo").getInt("seatCount"));
                                                    autoInfoBean.setSeatCount(historyData.getJSONObject("autoInfo").getInt("seatCount"));
                                                }
                                            }
                                            autoInfoBean.setCheType(historyData.getJSONObject("autoInfo").getString("cheType"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("vehicleName")) {

                                            autoInfoBean.setVehicleName(historyData.getJSONObject("autoInfo").getString("vehicleName"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("labelType")) {

                                            autoInfoBean.setLabelType(historyData.getJSONObject("autoInfo").getString("labelType"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("vehicleCode")) {

                                            autoInfoBean.setVehicleCode(historyData.getJSONObject("autoInfo").getString("vehicleCode"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("factoryCode")) {

                                            autoInfoBean.setFactoryCode(historyData.getJSONObject("autoInfo").getString("factoryCode"));
                                        }
                                        if (!historyData.getJSONObject("autoInfo").isNull("ciModelCode")) {

                                            autoInfoBean.setCiModelCode(historyData.getJSONObject("autoInfo").getString("ciModelCode"));
                                        }


                                        xubaoBean.setAutoInfo(autoInfoBean);

                                    }
                                    if (!historyData.isNull("insuranceBeginTime")) {
                                        xubaoBean.setInsuranceBeginTime(historyData.getString("insuranceBeginTime"));

                                    }
                                    if (!historyData.isNull("comName"))
                                        xubaoBean.setComName(historyData.getString("comName"));
                                    if (!historyData.isNull("plateNumber"))
                                        xubaoBean.setPlateNumber(historyData.getString("plateNumber"));
                                    if (!historyData.isNull("policyNumber")) {

                                        policyNumber = historyData.getString("policyNumber");
                                        xubaoBean.setPolicyNumber(historyData.getString("policyNumber"));
                                    }
                                    if (!historyData.isNull("insuranceEndTime"))
                                        xubaoBean.setInsuranceEndTime(historyData.getString("insuranceEndTime"));

                                    // Copies each present compulsory cost field into a bean;
                                    // absent keys leave the bean's defaults.
                                    if (!historyData.isNull("insuranceCost_jq")) {
                                        XubaoBean.InsuranceCostJqBean insuranceCostJqBean = new XubaoBean.InsuranceCostJqBean();
                                        if (!historyData.getJSONObject("insuranceCost_jq").isNull("insuranceCode")) {
                                            insuranceCostJqBean.setInsuranceCode(historyData.getJSONObject("insuranceCost_jq").getString("insuranceCode"));
                                        }
                                        if (!historyData.getJSONObject("insuranceCost_jq").isNull("orgPremium")) {
                                            insuranceCostJqBean.setOrgPremium(historyData.getJSONObject("insuranceCost_jq").getInt("orgPremium"));
                                        }
                                        if (!historyData.getJSONObject("insuranceCost_jq").isNull("insurenceAmount")) {
                                            insuranceCostJqBean.setInsurenceAmount(historyData.getJSONObject("insuranceCost_jq").getInt("insurenceAmount"));
                                        }
                                        if (!historyData.getJSONObject("insuranceCost_jq").isNull("amountForce")) {
                                            insuranceCostJqBean.setAmountForce(historyData.getJSONObject("insuranceCost_jq").getInt("amountForce"));
                                        }
                                        if (!historyData.getJSONObject("insuranceCost_jq").isNull("insurencePremium")) {
                                            insuranceCostJqBean.setInsurencePremium(historyData.getJSONObject("insuranceCost_jq").getInt("insurencePremium"));
                                        }
                                        if (!historyData.getJSONObject("insuranceCost_jq").isNull("insuranceName")) {
                                            insuranceCostJqBean.setInsuranceName(historyData.getJSONObject("insuranceCost_jq").getString("insuranceName"));
                                        }
                                        if (!historyData.getJSONObject("insuranceCost_jq").isNull("orderId")) {
                                            insuranceCostJqBean.setOrderId(historyData.getJSONObject("insuranceCost_jq").getInt("orderId"));
                                        }
                                        if (!historyData.getJSONObject("insuranceCost_jq").isNull("includeValue")) {
                                            insuranceCostJqBean.setIncludeValue(historyData.getJSONObject("insuranceCost_jq").getString("includeValue"));
                                        }
                                        if (!historyData.getJSONObject("insuranceCost_jq").isNull("discount")) {
                                            insuranceCostJqBean.setDiscount(historyData.getJSONObject("insuranceCost_jq").getInt("discount"));
                                        }
                                        if (!historyData.getJSONObject("insuranceCost_jq").isNull("companyCode")) {
                                            insuranceCostJqBean.setCompanyCode(historyData.getJSONObject("insuranceCost_jq").getString("companyCode"));
                                        }
                                        xubaoBean.setInsuranceCost_jq(insuranceCostJqBean);


                                    }
                                    // Both JQ times must be present and non-empty; they are
                                    // converted with DateUtil.qibaoRiqi and the JQ row appears
                                    // only when both results are non-empty.
                                    if (!historyData.isNull("insuranceBeginTime_jq") && !TextUtils.isEmpty(historyData.getString("insuranceBeginTime_jq"))
                                            && !historyData.isNull("insuranceEndTime_jq") && !TextUtils.isEmpty(historyData.getString("insuranceEndTime_jq"))) {

                                        xubaoBean.setInsuranceBeginTime_jq(historyData.getString("insuranceBeginTime_jq"));
                                        xubaoBean.setInsuranceEndTime_jq(historyData.getString("insuranceEndTime_jq"));

                                        oldstartTimeJQ = DateUtil.qibaoRiqi(historyData.getString("insuranceBeginTime_jq"));
                                        oldendtimeJQ = DateUtil.qibaoRiqi(historyData.getString("insuranceEndTime_jq"));

                                        if (!TextUtils.isEmpty(oldstartTimeJQ) && !TextUtils.isEmpty(oldendtimeJQ)) {
                                            rl_jiaoqiangqijian.setVisibility(View.VISIBLE);
                                            writeinfo_tv_jiaoqiangqijian.setText(oldstartTimeJQ +"到" + oldendtimeJQ);
                                        }
                                    }
                                }
                                break;
                            case 2:
                                // A code-2 reply sets hasChexing but leaves newCar as it was, so
                                // the submit route still depends on the entry's newCar value.
                                hasChexing = true;
                                //历史数据
                                if (!map.isNull("historyData")) {
                                    JSONObject obj = map.getJSONObject("historyData");
                                    // Clears the company and policy values so nothing from an
                                    // earlier reply is forwarded.
                                    oldCompanyCode = "";
                                    policyNumberJQ = "";
                                    policyNumber = "";


                                    if (!obj.isNull("ownerDriver")) {
                                        // Replaces the owner payload and fills the owner's number,
                                        // name and certificate type as in the code-1 branch.
                                        ownerDriver = obj.getJSONObject("ownerDriver");


                                        if (!obj.getJSONObject("ownerDriver").isNull("certificateTypeNo"))
                                            writeinfo_et_chezhu_zhengjianhao.setText(obj.getJSONObject("ownerDriver").getString("certificateTypeNo"));
                                        if (!obj.getJSONObject("ownerDriver").isNull("personnelName"))
                                            writeinfo_et_chezhuxingming.setText(obj.getJSONObject("ownerDriver").getString("personnelName"));

                                        if (!obj.getJSONObject("ownerDriver").isNull("certificateTypeCode")) {
                                            String certificateTypeCode = obj.getJSONObject("ownerDriver").getString("certificateTypeCode");
                                            switch (certificateTypeCode) {
                                                case "01":
                                                    chezhuTypeCode = "01";
                                                    chezhuPostion = 0;
                                                    writeinfo_tv_chezhu_zhengjianleixing.setText("身份证");
                                                    break;
                                                case "02":
                                                    chezhuTypeCode = "02";
                                                    chezhuPostion = 1;
                                                    writeinfo_tv_chezhu_zhengjianleixing.setText("组织机构代码");
                                                    break;
                                                case "03":
                                                    chezhuTypeCode = "03";
                                                    chezhuPostion = 2;
                                                    writeinfo_tv_chezhu_zhengjianleixing.setText("三证合一营业执照");
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }

                                    }
                                    //AutoInfo
                                    if (!obj.isNull("autoInfo")) {
                                        // Replaces the vehicle payload and fills the visible
                                        // vehicle fields from it.
                                        autoInfo = obj.getJSONObject("autoInfo");

                                        if (!obj.getJSONObject("autoInfo").isNull("brandName"))
                                            writeinfo_et_pinpaixinghao.setText(obj.getJSONObject("autoInfo").getString("brandName"));
                                        if (!obj.getJSONObject("autoInfo").isNull("vehicleIn"))
                                            writeinfo_et_chejiahao.setText(obj.getJSONObject("autoInfo").getString("vehicleIn"));
                                        if (!obj.getJSONObject("autoInfo").isNull("seatNum"))
                                            writeinfo_et_zuoweishu.setText(PatternUtil.stringGetNumber(obj.getJSONObject("autoInfo").getString("seatNum")));
                                        if (!obj.getJSONObject("autoInfo").isNull("vPCode")) {
                                            String vPCode = obj.getJSONObject("autoInfo").getString("vPCode");
                                            for (int i = 0; i < vPCodeArray.size(); i++) {
                                                if (vPCode.equals(vPCodeArray.get(i).getFirst())) {
                                                    writeinfo_tv_shiyongxingzhi.setText(vPCodeArray.get(i).getSecond());
                                                    break;
                                                }
                                            }
                                        }
                                        if (!obj.getJSONObject("autoInfo").isNull("chgOwnerFlag")) {
                                            LogUtil.i("是否过户---", " " + obj.getJSONObject("autoInfo").getString("chgOwnerFlag"));
                                            // Only "0" is acted on here, turning the transfer
                                            // switch off and hiding its date row; other values
                                            // leave the switch alone.
                                            if ("0".equals(obj.getJSONObject("autoInfo").getString("chgOwnerFlag"))) {

                                                writeinfo_switch_guohu.setChecked(false);
                                                writeinfo_rl_guohuriqi.setVisibility(View.GONE);
                                                writeinfo_switch_guohu.setText("否 ");
                                            }
                                        }
                                        if (!obj.getJSONObject("autoInfo").isNull("engineNum"))
                                            writeinfo_et_fadongjihaoma.setText(obj.getJSONObject("autoInfo").getString("engineNum"));
                                        // The transfer and registration dates are trimmed to 10
                                        // characters as in the other fill paths.
                                        if (!obj.getJSONObject("autoInfo").isNull("chgOwnerDate")) {
                                            String chgOwnerDate = obj.getJSONObject("autoInfo").getString("chgOwnerDate");
                                            if (chgOwnerDate.length() >= 10) {
                                                chgOwnerDate = chgOwnerDate.substring(0, 10);
                                            }
                                            writeinfo_tv_guohuqiri.setText(chgOwnerDate);
                                        }

                                        if (!obj.getJSONObject("autoInfo").isNull("initialDate")) {
                                            String initialDate = obj.getJSONObject("autoInfo").getString("initialDate");
                                            if (initialDate.length() >= 10) {
                                                initialDate = initialDate.substring(0, 10);
                                            }
                                            writeinfo_tv_zhuceriqi.setText(initialDate);
                                        }

                                        // Maps the type code to its label and, for types other
                                        // than "A0", fills the weight and load fields; row
                                        // visibility is left unchanged.
                                        if (!obj.getJSONObject("autoInfo").isNull("cheType")) {
                                            String cheType = obj.getJSONObject("autoInfo").getString("cheType");

                                            for (int i = 0; i < cheTypeArray.size(); i++) {
                                                if (cheType.equals(cheTypeArray.get(i).getFirst())) {
                                                    writeinfo_tv_cheliangleixing.setText(cheTypeArray.get(i).getSecond());
                                                    break;
                                                }
                                            }
                                            if (!"A0".equals(cheType)) {
                                                if (!obj.getJSONObject("autoInfo").isNull("toncount")) {
                                                    writeinfo_et_zhengbeizhiliang.setText("" + obj.getJSONObject("autoInfo").getString("toncount"));
                                                }
                                                if (!obj.getJSONObject("autoInfo").isNull("seatCount")) {
                                                    writeinfo_et_hezai.setText("" + obj.getJSONObject("autoInfo").getInt("seatCount"));
                                                }
                                            }
                                        }
                                    }

                                }
                                break;
                        }
                    }
                    break;
                case 17:
                    // The recognition reply is routed by tackPhotoNum as it stands when the reply
                    // arrives.
                    LogUtil.d("222", map.toString());
                    switch (tackPhotoNum) {
                        case 1:
                            // Slot 1 fills the plate, model, VIN, engine number and registration
                            // date.
                            if (!map.isNull("plate_num"))
                                writeinfo_et_chepaihao.setText(map.getString("plate_num"));
                            if (!map.isNull("model"))
                                writeinfo_et_pinpaixinghao.setText(map.getString("model"));
                            if (!map.isNull("vin"))
                                writeinfo_et_chejiahao.setText(map.getString("vin"));
                            if (!map.isNull("engine_num"))
                                writeinfo_et_fadongjihaoma.setText(map.getString("engine_num"));
                            // Only an 8-character date is used, read as year, month, day; for
                            // example "20150601" becomes "2015-06-01", the format datePicker
                            // parses.
                            if (!map.isNull("register_date") && 8 == map.getString("register_date").length()) {
                                String year = map.getString("register_date").substring(0, 4);
                                String month = map.getString("register_date").substring(4, 6);
                                String day = map.getString("register_date").substring(6, 8);
                                writeinfo_tv_zhuceriqi.setText(year + "-" + month + "-" + day);
                            }
                            break;
                        case 2:
                            // Slots 2, 3 and 4 fill the name and number of the owner, applicant
                            // and insured respectively.
                            if (!map.isNull("name"))
                                writeinfo_et_chezhuxingming.setText(map.getString("name"));
                            if (!map.isNull("num"))
                                writeinfo_et_chezhu_zhengjianhao.setText(map.getString("num"));
                            break;
                        case 3:
                            if (!map.isNull("name"))
                                writeinfo_et_toubaorenxingming.setText(map.getString("name"));
                            if (!map.isNull("num"))
                                writeinfo_et_toubaoren_zhengjianhao.setText(map.getString("num"));
                            break;
                        case 4:
                            if (!map.isNull("name"))
                                writeinfo_et_beibaorenxingming.setText(map.getString("name"));
                            if (!map.isNull("num"))
                                writeinfo_et_beibaoren_zhengjianhao.setText(map.getString("num"));
                            break;
                    }
                    break;

            }
        } else {
            // Shown for any reply missing the map object, whatever the request code.
            MToastUtils.showToast("服务器返回数据异常!");
        }

    }


    /**
     * Requests the camera and storage permissions, lets the user take or pick a photo, then posts
     * the uploaded image URL for recognition as request 17 and shows the image in the slot chosen
     * by tackPhotoNum; zhengfan is sent as the type parameter unless it is empty.
     */
    private void picShibie(final String zhengfan) {

        // The upload flow starts only in superPermission, which the base class calls once the
        // listed permissions are granted.
        checkPermission(new CheckPermListener() {
            @Override
            protected void superPermission() {

                // ChoosePhoto reports the local path and the uploaded URL on success, and only the
                // URL is used here.
                new ChoosePhoto(context) {
                    @Override
                    protected void setPortraitonSuccess(String headPath,
                                                        final String imgUrl) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> paramsMap = new HashMap<>();

                                paramsMap.put("picUrl", imgUrl);
                                // type is read when the callback runs, so it carries whatever
                                // onClick last set.
                                paramsMap.put("status", type);
                                // The vehicle document slot passes "" and so sends no type
                                // parameter; the certificate slots send "face".
                                if (!"".equals(zhengfan)) {
                                    paramsMap.put("type", zhengfan);
                                }
                                // The reply arrives in requestSuccess under request code 17.
                                VolleyManager.sendVolleyPost(TAG, context, WriteInfoActivity.this, 17, "cdg/IDCardORC", paramsMap);

                                //将回调显示的图片关联起来。
                                switch (tackPhotoNum) {
                                    case 1:
                                        ImageLoaderUtil.setDisplayImage(writeinfo_iv_cheliangxinxi_xingshizheng, imgUrl, 0);
                                        break;
                                    case 2:
                                        ImageLoaderUtil.setDisplayImage(writeinfo_iv_chezhuxinxi_shenfenzheng, imgUrl, 0);
                                        break;
                                    case 3:
                                        ImageLoaderUtil.setDisplayImage(writeinfo_iv_toubaoren_shenfenzheng, imgUrl, 0);
                                        break;
                                    case 4:
                                        ImageLoaderUtil.setDisplayImage(writeinfo_iv_beibaoren_shenfenzheng, imgUrl, 0);
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    protected void setPortraitFailure() {
                        // A failed upload is only logged; no request is sent and no preview
                        // changes.
                        Log.e("上传失败", "上传失败: ");
                    }

                }.setPortrait(false, writeinfo_iv_cheliangxinxi_xingshizheng, new String[]{"拍照", "相册"}, 0);

            }
        }, R.string.camera, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each certificate type row opens the shared dialog preselected with that person's
            // current position; createChangeDialog updates the matching code, position and label
            // on confirm.
            case R.id.rl_beibaoren_zhengjianleixing:
                //被保人证件类型
                createChangeDialog("被保人证件类型", zhenjianLeixingArr, writeinfo_tv_beibaoren_zhengjianleixing, beibaorenPostion);
                break;
            case R.id.rl_chezhu_zhengjianleixing:
                //车主证件类型
                createChangeDialog("车主证件类型", zhenjianLeixingArr, writeinfo_tv_chezhu_zhengjianleixing, chezhuPostion);
                break;
            case R.id.rl_toubaoren_zhengjianleixing:
                //投保人证件类型
                createChangeDialog("投保人证件类型", zhenjianLeixingArr, writeinfo_tv_toubaoren_zhengjianleixing, toubaorenPostion);
                break;
            case R.id.writeinfo_rl_shiyongxingzhi:
                //使用性质
                linePicker(writeinfo_tv_shiyongxingzhi, "使用性质", vPCodeArray);
                break;
            case R.id.writeinfo_rl_zhuceriqi:
                //注册日期
                datePicker(writeinfo_tv_zhuceriqi, "注册日期");
                break;
            // yanzheng stores its outcome in the yanzheng field, which this branch reads right
            // after; nothing is copied or sent unless it is true.
            case R.id.writeinfo_tv_sumbit:
                yanzheng();
                if (yanzheng) {
                    //把EditText,TextView中的参数赋给各个json对象
                    try {
                        // Copies the form into autoInfo, overwriting any value it received from
                        // fillziliao or a renewal reply.
                        autoInfo.put("brandName", writeinfo_et_pinpaixinghao.getText().toString());
                        autoInfo.put("vehicleIn", writeinfo_et_chejiahao.getText().toString());
                        autoInfo.put("engineNum", writeinfo_et_fadongjihaoma.getText().toString());
                        autoInfo.put("initialDate", writeinfo_tv_zhuceriqi.getText().toString());
                        // An empty plate is sent as noLicenseFlag "1" with the placeholder plate
                        // 新车; any other text is sent as is with flag "0".
                        if (!TextUtils.isEmpty(writeinfo_et_chepaihao.getText().toString())) {
                            autoInfo.put("noLicenseFlag", "0");
                            autoInfo.put("plateNumber", writeinfo_et_chepaihao.getText().toString());
                        } else {
                            autoInfo.put("noLicenseFlag", "1");
                            autoInfo.put("plateNumber", "新车");
                        }
                        autoInfo.put("seatNum", writeinfo_et_zuoweishu.getText().toString());
                        // When the type label equals the first table entry's label, seatCount
                        // takes the seat field and toncount is ""; otherwise both come from the
                        // load and weight fields.
                        if (cheTypeArray.get(0).getSecond().equals(writeinfo_tv_cheliangleixing.getText().toString())) {
                            autoInfo.put("seatCount", writeinfo_et_zuoweishu.getText().toString());
                            autoInfo.put("toncount", "");
                        } else {
                            autoInfo.put("seatCount", writeinfo_et_hezai.getText().toString());
                            autoInfo.put("toncount", writeinfo_et_zhengbeizhiliang.getText().toString());
                        }
                        // Converts the label back to its code; an unmatched label leaves null, and
                        // Android's JSONObject.put with null removes the cheType key instead of
                        // storing a value.
                        String chetypeCode = null;

                        for (int i = 0; i < cheTypeArray.size(); i++) {
                            if (cheTypeArray.get(i).getSecond().equals(writeinfo_tv_cheliangleixing.getText().toString())) {
                                chetypeCode = cheTypeArray.get(i).getFirst();
                            }
                        }
                        autoInfo.put("cheType", chetypeCode);

                        // Same reverse lookup for usage; an unmatched label removes the vPCode
                        // key.
                        String vPCode = null;
                        for (int i = 0; i < vPCodeArray.size(); i++) {
                            if (vPCodeArray.get(i).getSecond().equals(writeinfo_tv_shiyongxingzhi.getText().toString())) {
                                vPCode = vPCodeArray.get(i).getFirst();
                            }
                        }
                        autoInfo.put("vPCode", vPCode);


                        // Without the transfer switch the date is sent as "" even if a date had
                        // been picked.
                        if (writeinfo_switch_guohu.isChecked()) {
                            autoInfo.put("chgOwnerFlag", "1");
                            autoInfo.put("chgOwnerDate", writeinfo_tv_guohuqiri.getText().toString());
                        } else {
                            autoInfo.put("chgOwnerFlag", "0");
                            autoInfo.put("chgOwnerDate", "");
                        }

                        // Owner data always comes from the owner fields and chezhuTypeCode.
                        ownerDriver.put("certificateTypeCode", chezhuTypeCode);
                        ownerDriver.put("personnelName", writeinfo_et_chezhuxingming.getText().toString());
                        ownerDriver.put("certificateTypeNo", writeinfo_et_chezhu_zhengjianhao.getText().toString());

                        // With the switch on, the applicant is a copy of the owner's code, name
                        // and number; with it off, the applicant fields and toubaorenTypeCode are
                        // used.
                        if (writeinfo_switch_toubao.isChecked()) {
                            touPerson = "1";
                            applicantInfo.put("certificateTypeCode", chezhuTypeCode);
                            applicantInfo.put("personnelName", writeinfo_et_chezhuxingming.getText().toString());
                            applicantInfo.put("certificateTypeNo", writeinfo_et_chezhu_zhengjianhao.getText().toString());
                        } else {
                            touPerson = "0";
                            applicantInfo.put("certificateTypeCode", toubaorenTypeCode);
                            applicantInfo.put("personnelName", writeinfo_et_toubaorenxingming.getText().toString());
                            applicantInfo.put("certificateTypeNo", writeinfo_et_toubaoren_zhengjianhao.getText().toString());
                        }
                        // The insured follows the same rule with the insured fields and
                        // beibaorenTypeCode.
                        if (writeinfo_switch_beibao.isChecked()) {
                            beiPerson = "1";
                            insurantInfo.put("certificateTypeCode", chezhuTypeCode);
                            insurantInfo.put("personnelName", writeinfo_et_chezhuxingming.getText().toString());
                            insurantInfo.put("certificateTypeNo", writeinfo_et_chezhu_zhengjianhao.getText().toString());
                        } else {
                            beiPerson = "0";
                            insurantInfo.put("certificateTypeCode", beibaorenTypeCode);
                            insurantInfo.put("personnelName", writeinfo_et_beibaorenxingming.getText().toString());
                            insurantInfo.put("certificateTypeNo", writeinfo_et_beibaoren_zhengjianhao.getText().toString());
                        }


                    } catch (JSONException e) {
                        // A JSON failure is only printed; routing below still runs with whatever
                        // was written before it.
                        e.printStackTrace();
                    }
                    if (getIntent().hasExtra("jumpType")) {

                        //跳转不同页面，值不同
                        if ("报价结果".equals(getIntent().getStringExtra("jumpType"))) {
                            // In the quote-result mode the intent only carries result data:
                            // setResult hands it to the caller and finish closes this screen.
                            Intent intent = new Intent(this, BaojiaJieguoActivity.class);
                            intent.putExtra("autoInfo", autoInfo.toString());
                            intent.putExtra("ownerDriver", ownerDriver.toString());
                            intent.putExtra("insurantInfo", insurantInfo.toString());
                            intent.putExtra("applicantInfo", applicantInfo.toString());

                            intent.putExtra("touPerson", touPerson);
                            intent.putExtra("beiPerson", beiPerson);
                            // newCar is "0" when the plate passes PatternUtil.isCarNo and "1"
                            // otherwise, so an empty plate or the placeholder 新车 gives "1".
                            intent.putExtra("newCar", PatternUtil.isCarNo(writeinfo_et_chepaihao.getText().toString()) ? "0" : "1");
                            setResult(RESULT_OK, intent);
                            finish();

                        } else if ("再次报价".equals(getIntent().getStringExtra("jumpType"))) {
                            yanzheng();
                            if (yanzheng) {
                                // Starts the coverage screen again, passing extras from the
                                // incoming intent through unchanged, together with the edited
                                // payloads and the previous period values.
                                Intent intent = new Intent(this, XuanzeToubaoActivity.class);
                                intent.putExtra("jumpType", "再次报价");
                                intent.putExtra("cardgGroupId", getIntent().getStringExtra("cardgGroupId"));
                                intent.putExtra("newCar", PatternUtil.isCarNo(writeinfo_et_chepaihao.getText().toString()) ? "0" : "1");
                                intent.putExtra("hasChexing", true);
                                intent.putExtra("policyNumber", getIntent().getStringExtra("policyNumber"));
                                intent.putExtra("oldCompanyCode", getIntent().getStringExtra("oldCompanyCode"));

                                intent.putExtra("touPerson", touPerson);
                                intent.putExtra("beiPerson", beiPerson);
                                intent.putExtra("applicantInfo", applicantInfo.toString());
                                intent.putExtra("insurantInfo", insurantInfo.toString());
                                intent.putExtra("ownerDriver", ownerDriver.toString());
                                intent.putExtra("autoInfo", autoInfo.toString());
                                intent.putExtra("applyQouteCompanyIds", getIntent().getStringExtra("applyQouteCompanyIds"));
                                //交强险号码  商业险号码  交强险开始日期  交强险结束日期  商业险开始日期  商业险结束日期  等数据。
                                intent.putExtra("policyNumberJQ", getIntent().getStringExtra("policyNumberJQ"));
                                intent.putExtra("oldstartTimeJQ", oldstartTimeJQ);
                                intent.putExtra("oldstartTimeSY", oldstartTimeSY);
                                intent.putExtra("oldendtimeJQ", oldendtimeJQ);
                                intent.putExtra("oldendtimeSY", oldendtimeSY);
                                intent.putExtra("insuranceJQ", getIntent().getStringExtra("insuranceJQ"));
                                intent.putExtra("insuranceCost", getIntent().getStringExtra("insuranceCost"));
                                intent.putExtra("insuranceBeginTimeJQ", insuranceBeginTimeJQ);
                                intent.putExtra("insuranceBeginTime", insuranceBeginTime);
                                intent.putExtra("insuranceEndTime_jq", insuranceEndTime_jq);
                                intent.putExtra("insuranceEndTime", insuranceEndTime);
                                startActivity(intent);
                            }

                        }

                    } else {
                        yanzheng();
                        if (yanzheng) {
                            // A new vehicle, or one with no renewal data yet, goes to
                            // XuanzeChexingActivity; otherwise XuanzeToubaoActivity receives the
                            // renewal data gathered from request 6.
                            if (newCar || !hasChexing) { //新车  或者    车不存在
                                Intent intent = new Intent(context, XuanzeChexingActivity.class);
                                //新车？（无车牌）
                                intent.putExtra("newCar", PatternUtil.isCarNo(writeinfo_et_chepaihao.getText().toString()) ? "0" : "1");
                                intent.putExtra("applicantInfo", applicantInfo.toString());
                                intent.putExtra("insurantInfo", insurantInfo.toString());
                                intent.putExtra("ownerDriver", ownerDriver.toString());
                                intent.putExtra("autoInfo", autoInfo.toString());
                                intent.putExtra("brandName", writeinfo_et_pinpaixinghao.getText().toString());
                                intent.putExtra("vehicleIn", writeinfo_et_chejiahao.getText().toString());

                                intent.putExtra("touPerson", touPerson);
                                intent.putExtra("beiPerson", beiPerson);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(this, XuanzeToubaoActivity.class);
                                // This route always sends newCar "0" and hasChexing true, since it
                                // is reached only when newCar is false and renewal data exists.
                                intent.putExtra("newCar", "0");
                                intent.putExtra("hasChexing", true);
                                intent.putExtra("policyNumber", policyNumber);
                                intent.putExtra("oldCompanyCode", oldCompanyCode);
                                intent.putExtra("applicantInfo", applicantInfo.toString());
                                intent.putExtra("insurantInfo", insurantInfo.toString());
                                intent.putExtra("ownerDriver", ownerDriver.toString());
                                intent.putExtra("autoInfo", autoInfo.toString());

                                intent.putExtra("insuranceCost", insuranceCost.toString());
                                intent.putExtra("policyNumberJQ", policyNumberJQ);

                                intent.putExtra("touPerson", touPerson);
                                intent.putExtra("beiPerson", beiPerson);
                                // Each non-empty time is cut to its first 10 characters; a shorter
                                // string throws StringIndexOutOfBoundsException, and the catch
                                // then skips the remaining time extras.
                                try {
                                    if (!TextUtils.isEmpty(oldstartTimeJQ)) {
                                        intent.putExtra("oldstartTimeJQ", oldstartTimeJQ.substring(0, 10));
                                    } else {
                                        intent.putExtra("oldstartTimeJQ", "");
                                    }
                                    if (!TextUtils.isEmpty(oldstartTimeSY)) {
                                        intent.putExtra("oldstartTimeSY", oldstartTimeSY.substring(0, 10));
                                    } else {
                                        intent.putExtra("oldstartTimeSY", "");
                                    }

                                    if (!TextUtils.isEmpty(oldendtimeJQ)) {
                                        intent.putExtra("oldendtimeJQ", oldendtimeJQ.substring(0, 10));
                                    } else {
                                        intent.putExtra("oldendtimeJQ", "");
                                    }
                                    if (!TextUtils.isEmpty(oldendtimeSY)) {
                                        intent.putExtra("oldendtimeSY", oldendtimeSY.substring(0, 10));
                                    } else {
                                        intent.putExtra("oldendtimeSY", "");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                startActivity(intent);
                            }

                        }
                    }

                }
                break;
            case R.id.writeinfo_fl_beibaoren_shenfenzheng:
                //被保人身份证照片
                type = "1";
                tackPhotoNum = 4;
                picShibie("face");
                break;
            case R.id.writeinfo_fl_cheliangxinxi_xingshizheng:
                //车辆信息行驶证
                type = "3";
                tackPhotoNum = 1;
                picShibie("");
                break;
            case R.id.writeinfo_fl_chezhuxinxi_shenfenzheng:
                //车主信息身份证
                type = "1";
                tackPhotoNum = 2;
                picShibie("face");
                break;
            case R.id.writeinfo_fl_toubaoren_shenfenzheng:
                type = "1";
                tackPhotoNum = 3;
                picShibie("face");
                break;
            // Each paizhao radio button shows its photo frame and each shouxie button hides it;
            // the typed fields stay in use either way.
            case R.id.writeinfo_rb_beibaoren_paizhao:
                writeinfo_fl_beibaoren_shenfenzheng.setVisibility(View.VISIBLE);
                break;
            case R.id.writeinfo_rb_beibaoren_shouxie:
                writeinfo_fl_beibaoren_shenfenzheng.setVisibility(View.GONE);
                break;
            case R.id.writeinfo_rb_cheliangxinxi_paizhao:
                writeinfo_fl_cheliangxinxi_xingshizheng.setVisibility(View.VISIBLE);
                break;
            case R.id.writeinfo_rb_cheliangxinxi_shouxie:
                writeinfo_fl_cheliangxinxi_xingshizheng.setVisibility(View.GONE);
                break;
            case R.id.writeinfo_rb_chezhuxinxi_paizhao:
                writeinfo_fl_chezhuxinxi_shenfenzheng.setVisibility(View.VISIBLE);
                break;
            case R.id.writeinfo_rb_chezhuxinxi_shouxie:
                writeinfo_fl_chezhuxinxi_shenfenzheng.setVisibility(View.GONE);
                break;
            case R.id.writeinfo_rb_toubaoren_paizhao:
                writeinfo_fl_toubaoren_shenfenzheng.setVisibility(View.VISIBLE);
                break;
            case R.id.writeinfo_rb_toubaoren_shouxie:
                writeinfo_fl_toubaoren_shenfenzheng.setVisibility(View.GONE);
                break;
            case R.id.writeinfo_rl_cheliangleixing:
                //车辆类型
                linePicker(writeinfo_tv_cheliangleixing, "车辆类型", cheTypeArray);
                break;
            case R.id.writeinfo_rl_guohuriqi:
                //过户日期
                datePicker(writeinfo_tv_guohuqiri, "过户日期");
                break;
        }
    }

    /**
     * Result of the last yanzheng run; it is null until the first run and is reset to false at the
     * start of each run.
     */
    private Boolean yanzheng;

    private void yanzheng() {
        // Checks run in a fixed order and stop at the first failure, which shows a toast and
        // scrolls to the field, so only one problem is reported per submit.
        yanzheng = false;

        // For an existing vehicle a plate that fails isCarNo is rejected, and an empty plate fails
        // here as well.
        if (!newCar) {
            if (!PatternUtil.isCarNo(writeinfo_et_chepaihao.getText().toString())) {
                showToast("请输入正确车牌号");
                scrollToView(writeinfo_et_chepaihao);
                return;
            }
        }

        // A non-empty plate must pass isCarNo unless it is exactly 新车, which instead sets newCar
        // true and changes the submit route.
        if (!TextUtils.isEmpty(writeinfo_et_chepaihao.getText().toString())) {
            if (!"新车".equals(writeinfo_et_chepaihao.getText().toString())) {
                if (!PatternUtil.isCarNo(writeinfo_et_chepaihao.getText().toString())) {
                    showToast("请输入正确车牌号");
                    scrollToView(writeinfo_et_chepaihao);
                    return;
                }
            } else {
                newCar = true;
            }
        }

        if ("".equals(writeinfo_et_pinpaixinghao.getText().toString())) {
            showToast("请输入品牌型号");
            scrollToView(writeinfo_et_pinpaixinghao);
            return;
        }
        // All later checks sit inside this branch, so a VIN that is not exactly 17 characters, for
        // example 16, reaches only the final VIN error.
        if (!TextUtils.isEmpty(writeinfo_et_chejiahao.getText().toString()) && 17 == writeinfo_et_chejiahao.getText().toString().length()) {
            if ("".equals(writeinfo_et_fadongjihaoma.getText().toString())) {
                showToast("请输入发动机号");
                scrollToView(writeinfo_et_fadongjihaoma);
                return;
            }
            if ("".equals(writeinfo_tv_zhuceriqi.getText().toString())) {
                showToast("请选择注册日期");
                scrollToView(writeinfo_tv_zhuceriqi);
                return;
            }
            if ("".equals(writeinfo_et_zuoweishu.getText().toString())) {
                showToast("请输入座位数(数字)");
                scrollToView(writeinfo_et_zuoweishu);
                return;
            }
            // PatternUtil.isNubmer must accept the seat text, and an empty value is caught just
            // before with its own message.
            if (!PatternUtil.isNubmer(writeinfo_et_zuoweishu.getText().toString())) {
                showToast("请输入正确的座位数(数字)");
                scrollToView(writeinfo_et_zuoweishu);
                return;
            }
            // Any non-empty type label passes; labels other than 客车 also require the load and
            // weight fields, and an empty type falls to the 请选择车辆类型 branch.
            if (!TextUtils.isEmpty(writeinfo_tv_cheliangleixing.getText().toString())) {
                if (!"客车".equals(writeinfo_tv_cheliangleixing.getText().toString())) {
                    if ("".equals(writeinfo_et_hezai.getText().toString())) {
                        showToast("请输出核载质量(kg)");
                        scrollToView(writeinfo_et_hezai);
                        return;
                    }
                    if ("".equals(writeinfo_et_zhengbeizhiliang.getText().toString())) {
                        showToast("请输入整备质量(kg)");
                        scrollToView(writeinfo_et_zhengbeizhiliang);
                        return;
                    }
                }
                if ("".equals(writeinfo_tv_shiyongxingzhi.getText().toString())) {
                    showToast("请选择使用性质");
                    scrollToView(writeinfo_tv_shiyongxingzhi);
                    return;
                }
                if (writeinfo_switch_guohu.isChecked()) {
                    if ("".equals(writeinfo_tv_guohuqiri.getText().toString())) {
                        showToast("请选择过户日期");
                        scrollToView(writeinfo_tv_guohuqiri);
                        return;
                    }
                }
                if ("".equals(writeinfo_et_chezhuxingming.getText().toString())) {
                    showToast("请输入车主姓名");
                    scrollToView(writeinfo_et_chezhuxingming);
                    return;
                }
                if ("".equals(writeinfo_et_chezhu_zhengjianhao.getText().toString())) {
                    showToast("请输入车主身份证号");
                    scrollToView(writeinfo_et_chezhu_zhengjianhao);
                    return;
                }
                // Only emptiness is checked; both fill paths always write some label here,
                // including the fallback for unknown codes.
                if ("".equals(writeinfo_tv_jibaogongsi.getText().toString())) {
                    showToast("请输入继保保险公司");
                    scrollToView(writeinfo_tv_jibaogongsi);
                    return;
                }
                // Applicant fields are required only while the applicant switch is off.
                if (!writeinfo_switch_toubao.isChecked()) {
                    if ("".equals(writeinfo_et_toubaorenxingming.getText().toString())) {
                        showToast("请选输入投保人姓名");
                        scrollToView(writeinfo_et_toubaorenxingming);
                        return;
                    }

                    if ("".equals(writeinfo_et_toubaoren_zhengjianhao.getText().toString())) {
                        showToast("请选输入投保人身份证号");
                        scrollToView(writeinfo_et_toubaoren_zhengjianhao);
                        return;
                    }
                }

                // Insured fields are required only while the insured switch is off.
                if (!writeinfo_switch_beibao.isChecked()) {
                    if ("".equals(writeinfo_et_beibaorenxingming.getText().toString())) {
                        showToast("请选输入投保人姓名");
                        scrollToView(writeinfo_et_beibaorenxingming);
                        return;
                    }
                    if ("".equals(writeinfo_et_beibaoren_zhengjianhao.getText().toString())) {
                        showToast("请选输入投保人身份证号");
                        scrollToView(writeinfo_et_beibaoren_zhengjianhao);
                        return;
                    }
                }

                // Reached only when every check above has passed.
                yanzheng = true;
            } else {
                showToast("请选择车辆类型");
                scrollToView(writeinfo_tv_cheliangleixing);
            }
        } else {
            showToast("请输入正确的车架号");
            scrollToView(writeinfo_et_chejiahao);
        }
    }


    private void scrollToView(final View viewById) {
        // Scrolls to the top of the field's parent row; getTop is measured within the row's own
        // parent, so the position matches the scroll content only when that parent is the scroll
        // view's content.
        final View parentRow = (View) viewById.getParent();
        int height = parentRow.getTop();

        mScRoot.smoothScrollTo(0, height);

        // Focuses the field and marks it selected so it can be highlighted; the handler below
        // clears the selection after 2000 ms.
        viewById.requestFocus();
        viewById.setSelected(true);

        // A Handler made with no argument uses the current thread's looper, which is the main
        // thread here since this runs from click handling.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                viewById.setSelected(false);
            }
        }.sendEmptyMessageDelayed(0, 2 * 1000);

    }

    private void datePicker(final TextView textView, final String Title) {

        // Starts from today unless the text holds a date; "2015-06-01" splits to set(2015, 5, 1)
        // because Calendar months count from 0, while text without three numeric parts throws.
        Calendar selectedDate = Calendar.getInstance();
        if (!"".equals(textView.getText().toString())) {
            String[] s = textView.getText().toString().split("-");
            selectedDate.set(Integer.parseInt(s[0]), (Integer.parseInt(s[1])) - 1, Integer.parseInt(s[2]));
        }
        //时间选择器
        pvCustomDate = new TimePickerBuilder(this, (date, v) -> textView.setText(new SimpleDateFormat("yyyy-MM-dd").format(date)))
                .setOutSideCancelable(true)
                .setDate(selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    // The custom layout supplies the buttons: finish calls returnData, which
                    // writes the date as yyyy-MM-dd, then dismisses; cancel only dismisses; the
                    // type array enables year, month and day only.
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    final TextView tvTitle = v.findViewById(R.id.tv_title);
                    tvFinish.setOnClickListener(view -> {
                        pvCustomDate.returnData();
                        pvCustomDate.dismiss();
                    });
                    tvCancel.setOnClickListener(view -> pvCustomDate.dismiss());
                    tvTitle.setText(Title);
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color.main))
                .build();
        // A new picker is built for every call, so the field holds only the latest one.
        pvCustomDate.show();

    }

    /**
     * @param array    类型数组
     */

    private void linePicker(final TextView textView, final String Title, final ArrayList<DaimaDingyiBean> array) {
        // Rebuilds the labels and preselects the entry whose label matches the current text; no
        // match keeps index 0.
        pickerArray = new ArrayList<>();
        int selectedIndex = 0;
        String currentText = textView.getText().toString();
        for (int i = 0; i < array.size(); i++) {
            pickerArray.add(array.get(i).getSecond());
            if (currentText.equals(array.get(i).getSecond())) {
                selectedIndex = i;
            }
        }
        // The chosen index indexes the same table, so the written label always comes from it; for
        // the 车辆类型 title, index 0 hides the load and weight rows and any other index shows them.
        pvCustomline = new OptionsPickerBuilder(WriteInfoActivity.this, (options1, option2, options3, v) -> {
            textView.setText(array.get(options1).getSecond());
            if ("车辆类型".equals(Title)) {
                if (options1 == 0) {
                    writeinfo_rl_hezai.setVisibility(View.GONE);
                    writeinfo_rl_zhengbeizhiliang.setVisibility(View.GONE);
                } else {
                    writeinfo_rl_hezai.setVisibility(View.VISIBLE);
                    writeinfo_rl_zhengbeizhiliang.setVisibility(View.VISIBLE);
                }
            }
        })
                .setOutSideCancelable(true)
                .isDialog(false)
                .setSelectOptions(selectedIndex)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Finish returns the selection through the callback above and dismisses,
                        // while cancel only dismisses and leaves the text unchanged.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomline.returnData();
                                pvCustomline.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomline.dismiss();
                            }
                        });

                        tvTitle.setText(Title);
                    }
                })
                .isDialog(true)
                .build();
        // The labels are set after build and before show, so the picker opens on the list built
        // above.
        pvCustomline.setPicker(pickerArray);
        pvCustomline.show();
    }


    /**
     * Opens a single-choice dialog preselected at position; on confirm the target is chosen by the
     * text view's id, which updates that person's position, label and code, for example position 1
     * giving label 组织机构代码 and code "02".
     */
    private void createChangeDialog(String Title, ArrayList<String> selectArray, final TextView textView, final int position) {
        // The builder comes from getInstance, so the submit listener reads the click position from
        // that same builder.
        final MyDialogBuilderDanxuan dialogBuilder = MyDialogBuilderDanxuan.getInstance(context);


        // The cancel text is set to "" and canCancel(false) is set, so the dialog closes through
        // the submit listener's dismiss.
        dialogBuilder.withEffects(0, 1)//设置dialog显示和消失的效果
                .withCancleText("")
                .withTitle(Title)
                .withSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the three certificate type text views are handled; any other view
                        // closes the dialog without changes.
                        switch (textView.getId()) {
                            case R.id.writeinfo_tv_beibaoren_zhengjianleixing:
                                beibaorenPostion = dialogBuilder.getClickPosition();
                                writeinfo_tv_beibaoren_zhengjianleixing.setText(zhenjianLeixingArr.get(dialogBuilder.getClickPosition()));
                                beibaorenTypeCode = "0" + (dialogBuilder.getClickPosition() + 1);
                                break;
                            case R.id.writeinfo_tv_chezhu_zhengjianleixing:
                                chezhuPostion = dialogBuilder.getClickPosition();
                                writeinfo_tv_chezhu_zhengjianleixing.setText(zhenjianLeixingArr.get(dialogBuilder.getClickPosition()));
                                chezhuTypeCode = "0" + (dialogBuilder.getClickPosition() + 1);
                                break;
                            case R.id.writeinfo_tv_toubaoren_zhengjianleixing:
                                toubaorenPostion = dialogBuilder.getClickPosition();
                                writeinfo_tv_toubaoren_zhengjianleixing.setText(zhenjianLeixingArr.get(dialogBuilder.getClickPosition()));
                                toubaorenTypeCode = "0" + (dialogBuilder.getClickPosition() + 1);
                                break;
                        }
                        // Dismisses after the update so the position has been read before the
                        // dialog closes.
                        dialogBuilder.dismiss();
                    }
                })
                .withList(selectArray, position)
                .canCancel(false)
                .show();

    }


}
