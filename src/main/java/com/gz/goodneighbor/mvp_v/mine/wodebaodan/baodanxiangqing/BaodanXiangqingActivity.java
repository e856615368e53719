/*
 * Shows one insurance order's quote and policy details, and drives the next action that the
 * order's status code allows. initData reads the order, the quote and the raw JSON from the
 * launching Intent and fills the views. One switch on getSTATUS() sets the texts and clickability
 * of the two bottom buttons, and onClick switches on the same code to choose the action. Actions
 * post form maps through VolleyManager with numeric request codes, and onSuccess or requestSuccess
 * route the replies by those codes. Dialog inputs live in fields that survive recreation, and
 * photo uploads pass through selectedPhotos, bitmapList, urlList and urlStr.
 */
package com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.BaodanXinxi;
import com.gz.goodneighbor.mvp_m.bean.BaojiaGongsi;
import com.gz.goodneighbor.mvp_v.insurance.infosubmit.WriteInfoActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.onekeyshare.OnekeyShare;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.BitmapUtil;
import com.gz.goodneighbor.utils.CommonUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.FileUtil;
import com.gz.goodneighbor.utils.InterceptUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.utils.Utf;
import com.gz.goodneighbor.utils.qiniuUtils.TokenUtil;
import com.gz.goodneighbor.widget.MyDialogBuilderBuquanXinxi;
import com.gz.goodneighbor.widget.NewMyTextView;
import com.gz.goodneighbor.utils.qiniuUtils.QiniuConfig;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own click listener: registerListener routes the title-bar more view, the share and
 * capture rows and both bottom buttons to onClick.
 */
public class BaodanXiangqingActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView baojiaxiangqing_rv_shangye;
    private TextView baojiaxiangqing_tv_shangyeheji;
    private TextView baojiaxiangqing_tv_chechuan;
    private TextView baojiaxiangqing_tv_jiaoqiang;
    private TextView baojiaxiangqing_tv_jiaoqiangheji;
    private BaseQuickAdapter baojiaAdapter;
    private Button baojiaxiangqing_btn_submit;
    private Button baojiaxiangqing_btn_bottom;//催单 或是 上传影像资料
    private RelativeLayout baojiaxiangqing_rl_fenxiang;
    private RelativeLayout baojiaxiangqing_rl_jietu;
    /**
     * Its whole content is turned into one bitmap by InterceptUtil.captureScrollView, both for
     * sharing and for saving to storage.
     */
    private ScrollView baojiaxiangqing_sv_baoxiang;

    private RelativeLayout rl_hebao_failure;
    private TextView tv_hebaoshibai;

    private RelativeLayout rl_baojia_failure;
    private TextView tv_baojiashibai;
    /**
     * Container that showBaojiaError makes visible; inside it, rl_baojia_failure shows getERRMSG()
     * and rl_hebao_failure shows getMESSAGE().
     */
    private LinearLayout ll_baodanshibai;

    /**
     * Grand total from getREALTOTALPREMIUM(); the commercial subtotal in
     * baojiaxiangqing_tv_shangyeheji is derived from this same value by subtraction.
     */
    private TextView baojiaxiangqing_tv_zongjine;
    private LinearLayout baojiaxiangqing_ll_baoxiang;
    private NewMyTextView baojiaxiangqing_tv_chezhuxingming;
    private NewMyTextView baojiaxiangqing_tv_chepaihao;
    private NewMyTextView baojiaxiangqing_tv_changpaixinghao;
    private NewMyTextView baojiaxiangqing_tv_baodanhao;
    private NewMyTextView baojiaxiangqing_tv_baoxiangongsi;
    /**
     * Shows the discount behind a fixed label, only when getDISCOUNT() is non-empty; otherwise it
     * keeps its layout text.
     */
    private TextView tv_zhekou;

    private NewMyTextView mtv_dingdan_createtime;
    private NewMyTextView mtv_dingdan_state;//订单状态
    /**
     * Hidden by default; statuses 80 and 85 make it visible with a fixed issuance-state label.
     */
    private NewMyTextView mtv_baodan_state;
    private NewMyTextView mtv_baoxianqijian;
    private NewMyTextView mtv_toubaoren;
    private NewMyTextView mtv_beibaoren;

    private NewMyTextView mtv_jiaoqiangbaodanhao;
    private NewMyTextView mtv_shangyebaodanhao;
    private NewMyTextView mtv_jiaoqiangbaoxianqijian;
    private NewMyTextView mtv_shangyebaoxianqijian;
    private NewMyTextView mtv_qiandanriqi;
    /**
     * Issued-policy block with policy numbers, periods and sign date; fillBaodan shows it only for
     * statuses 100, 110 and 120.
     */
    private LinearLayout ll_baodan_info;
    /**
     * Quote, status and delivery data from the baojiaGongsi Parcelable extra. It is dereferenced
     * without null checks throughout, so the screen requires this extra.
     */
    private BaojiaGongsi baojiaGongsi;
    /**
     * Order data from the baodanXinxi extra. It is optional, and every dereference of it in this
     * class is guarded by a null check.
     */
    private BaodanXinxi baodanXinxi;
    /**
     * Remark text: initData sets it from getERRMSG(), and showBaojiaError may write the same value
     * again.
     */
    private TextView tv_beizhu;
    /**
     * Raw order JSON parsed with fastjson. Its OBJECTS string feeds objectsMap, and ISNEW_CAR and
     * CARDG_GROUPID are passed on to the requote form.
     */
    private JSONObject baodanInfoJson;
    /**
     * Delivery bottom sheet, kept in a field so that a successful request-107 reply can dismiss it
     * before the payment screen opens.
     */
    private BottomSheetDialog mBsdDispatching;
    /**
     * Delivery block: the method text plus the recipient rows, with the rows shown only for code
     * 1.
     */
    private LinearLayout mLlDistributionInfo;
    private LinearLayout mLlDistributionRecipients;
    private TextView mTvDistributionWay;

    /**
     * Underwriting contact block, filled in initData from the model and hidden unless phone,
     * address and email all exist.
     */
    private LinearLayout mLlHebaoInfo;
    private TextView mTvHebaoPhone;
    private TextView mTvHebaoAddress;
    private TextView mTvHebaoEmall;

    private TextView mTvDistributionName;
    private TextView mTvDistributionPhone;
    private TextView mTvDistributionAddress;

    /**
     * Last values typed into the two dialogs: recipient name, phone, address and delivery code,
     * plus the insured phone, address and email. TextWatchers keep them current,
     * onSaveInstanceState stores the non-empty ones, and setData restores them. When set, they
     * prefill the dialogs ahead of the model's values.
     */
    private String mPostPhone;
    private String mPostAddress;
    private String mPostName;
    private String mInsuredAddr;
    private String mInureEmall;
    private String mInsuredPhone;
    private String mIsPost;

    /**
     * Writes page captures to storage; it is created in initData with the activity context.
     */
    private FileUtil fileUtil;
    /**
     * Photo dialog built in chosePhoto. onActivityResult pushes selections into it, so it must
     * exist before a picker or camera result arrives.
     */
    private MyDialogBuilderBuquanXinxi myDialogBuilderBuquanXinxi;
    /**
     * Paths of photos chosen for the supplementary-material upload. A picker result replaces the
     * list, a camera shot appends to it, and cancelling the dialog clears it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Target file of the pending camera capture. The capture intent is given this file as its
     * output, so onActivityResult adds this path rather than reading the result intent.
     */
    private File file;
    /**
     * Decoded bitmaps of selectedPhotos for the current batch, indexed the same way as submitPic's
     * argument.
     */
    private List<Bitmap> bitmapList;
    /**
     * URLs joined with commas in the order the uploads finish, which need not match the selection
     * order.
     */
    private StringBuffer urlStr;
    /**
     * URLs received so far in the current batch. When its size reaches bitmapList's size, the
     * material submission starts.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Key/value view of the OBJECTS string, built once in initData by CommonUtil.formToMap. Its
     * values are cast to String when they are copied into the requote Intents.
     */
    private Map<String, Object> objectsMap;
    /**
     * Request code for the camera capture; onActivityResult checks it separately from the
     * PhotoPicker and PhotoPreview codes.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    /**
     * Applicant and insured JSON parsed from objectsMap; only personnelName is read, for the two
     * name rows. Both start as empty objects, so a failed parse leaves them non-null.
     */
    private org.json.JSONObject applicantInfo = new org.json.JSONObject();
    private org.json.JSONObject insurantInfo = new org.json.JSONObject();
    /**
     * Delivery codes shared by the ISPOST display, the radio group and the isPost request field.
     * Code 0 is pickup at the issuing point, 1 is a courier with recipient details, and 2 is
     * pickup at the workplace. Only code 1 sends recipient details.
     */
    private final String DISPATCHING_YOUSELF = "0";
    private final String DISPATCHING_EXPRESSAGE = "1";
    private final String DISPATCHING_YOUSELF_JOB = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning instead of resizing keeps the focused dialog field above the soft keyboard
        // without relaying out the page.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Restores the dialog inputs before any dialog can read them.
        setData(savedInstanceState);
        setContentView(R.layout.activity_bojia_xiangqing);
        initView();
        // registerListener runs before initData. Because of this order, the setClickable(false)
        // calls in initData's status switch come after setOnClickListener has made the buttons
        // clickable, so those buttons stay disabled.
        registerListener();
        initData();
    }

    /**
     * Copies saved dialog inputs back into the fields using the keys onSaveInstanceState writes. A
     * key that was not saved because its value was empty leaves its field null.
     */
    private void setData(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            mPostName = savedInstanceState.getString("post_name");
            mPostAddress = savedInstanceState.getString("post_address");
            mPostPhone = savedInstanceState.getString("post_phone");
            mInsuredPhone = savedInstanceState.getString("insured_phone");
            mInureEmall = savedInstanceState.getString("insured_emall");
            mInsuredAddr = savedInstanceState.getString("insured_addr");
            mIsPost = savedInstanceState.getString("is_post");
        }
    }

    @Override
    public void initView() {
        baojiaxiangqing_rl_fenxiang = (RelativeLayout) findViewById(R.id.baojiaxiangqing_rl_fenxiang);
        baojiaxiangqing_rl_jietu = (RelativeLayout) findViewById(R.id.baojiaxiangqing_rl_jietu);
        rl_hebao_failure = (RelativeLayout) findViewById(R.id.rl_hebao_failure);
        rl_baojia_failure = (RelativeLayout) findViewById(R.id.rl_baojia_failure);
        ll_baodanshibai = (LinearLayout) findViewById(R.id.ll_baodanshibai);
        baojiaxiangqing_rv_shangye = (RecyclerView) findViewById(R.id.baojiaxiangqing_rv_shangye);
        // Vertical list with one row per coverage; fillBaojiaXiangqing attaches its adapter later.
        baojiaxiangqing_rv_shangye.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        baojiaxiangqing_tv_shangyeheji = (TextView) findViewById(R.id.baojiaxiangqing_tv_shangyeheji);
        baojiaxiangqing_tv_chechuan = (TextView) findViewById(R.id.baojiaxiangqing_tv_chechuan);
        baojiaxiangqing_tv_jiaoqiang = (TextView) findViewById(R.id.baojiaxiangqing_tv_jiaoqiang);
        baojiaxiangqing_tv_jiaoqiangheji = (TextView) findViewById(R.id.baojiaxiangqing_tv_jiaoqiangheji);
        baojiaxiangqing_btn_submit = (Button) findViewById(R.id.baojiaxiangqing_btn_submit);
        baojiaxiangqing_btn_bottom = (Button) findViewById(R.id.baojiaxiangqing_btn_bottom);
        baojiaxiangqing_sv_baoxiang = (ScrollView) findViewById(R.id.baojiaxiangqing_sv_baoxiang);
        tv_baojiashibai = (TextView) findViewById(R.id.tv_baojiashibai);
        tv_hebaoshibai = (TextView) findViewById(R.id.tv_hebaoshibai);
        baojiaxiangqing_tv_zongjine = (TextView) findViewById(R.id.baojiaxiangqing_tv_zongjine);
        baojiaxiangqing_ll_baoxiang = (LinearLayout) findViewById(R.id.baojiaxiangqing_ll_baoxiang);

        baojiaxiangqing_tv_chezhuxingming = (NewMyTextView) findViewById(R.id.baojiaxiangqing_tv_chezhuxingming);
        baojiaxiangqing_tv_chepaihao = (NewMyTextView) findViewById(R.id.baojiaxiangqing_tv_chepaihao);
        baojiaxiangqing_tv_changpaixinghao = (NewMyTextView) findViewById(R.id.baojiaxiangqing_tv_changpaixinghao);
        baojiaxiangqing_tv_baodanhao = (NewMyTextView) findViewById(R.id.baojiaxiangqing_tv_baodanhao);
        baojiaxiangqing_tv_baoxiangongsi = (NewMyTextView) findViewById(R.id.baojiaxiangqing_tv_baoxiangongsi);

        mtv_dingdan_createtime = (NewMyTextView) findViewById(R.id.mtv_dingdan_createtime);
        mtv_dingdan_state = (NewMyTextView) findViewById(R.id.mtv_dingdan_state);
        mtv_baodan_state = (NewMyTextView) findViewById(R.id.mtv_baodan_state);
        mtv_baoxianqijian = (NewMyTextView) findViewById(R.id.mtv_baoxianqijian);
        mtv_toubaoren = (NewMyTextView) findViewById(R.id.mtv_toubaoren);
        mtv_beibaoren = (NewMyTextView) findViewById(R.id.mtv_beibaoren);

        mtv_jiaoqiangbaodanhao = (NewMyTextView) findViewById(R.id.mtv_jiaoqiangbaodanhao);
        mtv_shangyebaodanhao = (NewMyTextView) findViewById(R.id.mtv_shangyebaodanhao);
        mtv_jiaoqiangbaoxianqijian = (NewMyTextView) findViewById(R.id.mtv_jiaoqiangbaoxianqijian);
        mtv_shangyebaoxianqijian = (NewMyTextView) findViewById(R.id.mtv_shangyebaoxianqijian);
        mtv_qiandanriqi = (NewMyTextView) findViewById(R.id.mtv_qiandanriqi);
        tv_beizhu = findViewById(R.id.tv_beizhu);
        tv_zhekou = findViewById(R.id.tv_zhekou);
        ll_baodan_info = findViewById(R.id.ll_baodan_info);

        mLlHebaoInfo = findViewById(R.id.ll_baodan_hebao_info);
        mLlDistributionInfo = findViewById(R.id.ll_baodan_distribution_info);
        mLlDistributionRecipients = findViewById(R.id.ll_baodan_distribution_recipients_info);
        mTvHebaoPhone = findViewById(R.id.tv_baodan_hebao_phone);
        mTvHebaoAddress = findViewById(R.id.tv_baodan_hebao_address);
        mTvHebaoEmall = findViewById(R.id.tv_baodan_hebao_email);
        mTvDistributionWay = findViewById(R.id.tv_baodan_hebao_distribution_way);
        mTvDistributionName = findViewById(R.id.tv_baodan_hebao_distribution_name);
        mTvDistributionAddress = findViewById(R.id.tv_baodan_hebao_distribution_address);
        mTvDistributionPhone = findViewById(R.id.tv_baodan_hebao_distribution_phone);
    }

    @Override
    public void registerListener() {
        // The view from TopTitleUtil.getTitleMore goes to onClick, whose toptitle_tv_more case
        // opens the requote form.
        TopTitleUtil.getTitleMore(this).setOnClickListener(this);
        baojiaxiangqing_rl_fenxiang.setOnClickListener(this);
        baojiaxiangqing_rl_jietu.setOnClickListener(this);
        baojiaxiangqing_btn_submit.setOnClickListener(this);
        baojiaxiangqing_btn_bottom.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The last argument is the title bar's right-hand label, and it matches the requote action
        // handled in onClick.
        TopTitleUtil.setTitleBar(this, true, "保单详情", "再次报价");
        // Without this extra, baodanInfoJson stays null, yet the OBJECTS lookup below reads it.
        if (getIntent().hasExtra("baodanInfoJson"))
            baodanInfoJson = JSON.parseObject(getIntent().getStringExtra("baodanInfoJson"));
        fileUtil = new FileUtil(context);
        baojiaGongsi = (BaojiaGongsi) getIntent().getParcelableExtra("baojiaGongsi");
        baodanXinxi = (BaodanXinxi) getIntent().getParcelableExtra("baodanXinxi");
        // createTime arrives as a plain string extra and is shown as given.
        mtv_dingdan_createtime.setTv(getIntent().getStringExtra("createTime"));
        // Order fields are optional. The name and model rows keep their layout text when blank,
        // while the plate row falls back to a placeholder.
        if (baodanXinxi != null) {
            // The name is shown only when getCUNAME() is non-empty.
            if (!TextUtils.isEmpty(baodanXinxi.getCUNAME())) {
                baojiaxiangqing_tv_chezhuxingming.setTv(baodanXinxi.getCUNAME());
            }
            if (!TextUtils.isEmpty(baodanXinxi.getCAR_NO())) {
                baojiaxiangqing_tv_chepaihao.setTv(baodanXinxi.getCAR_NO());
            } else {
                baojiaxiangqing_tv_chepaihao.setTv("暂无");
            }
            if (!TextUtils.isEmpty(baodanXinxi.getBRAND_NO())) {
                baojiaxiangqing_tv_changpaixinghao.setTv(baodanXinxi.getBRAND_NO());
            }
        }
        // getERRMSG() serves as the remark text for every status, not only failures.
        if (!TextUtils.isEmpty(baojiaGongsi.getERRMSG())) {
            tv_beizhu.setText(baojiaGongsi.getERRMSG());
        }
        if (!TextUtils.isEmpty(baojiaGongsi.getDISCOUNT())) {
            tv_zhekou.setText("已享折扣:" + baojiaGongsi.getDISCOUNT());
        }

        // Status codes are strings. Each case sets the status label, the submit button's text and
        // style, and whether the bottom button appears; a code not listed keeps the layout
        // defaults. onClick's switches on the same codes decide what a click does. For example,
        // status 30 only relabels the submit button, and onClick then treats that label as the
        // underwriting entry point.
        switch (baojiaGongsi.getSTATUS()) {
            case "20":
                //报价失败
                showBaojiaError();
                mtv_dingdan_state.setTv("报价失败");
                baojiaxiangqing_btn_submit.setText("报价失败");
                baojiaxiangqing_btn_submit.setClickable(false);
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                break;
            // Manual quoting in progress: submit is disabled, and the bottom button becomes a
            // reminder that onClick routes to cuidan.
            case "10":
                //人工报价中
                showBaojiaError();
                mtv_dingdan_state.setTv("人工报价中");
                baojiaxiangqing_btn_submit.setText("人工报价中");
                baojiaxiangqing_btn_submit.setClickable(false);
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                baojiaxiangqing_btn_bottom.setVisibility(View.VISIBLE);
                baojiaxiangqing_btn_bottom.setText("催单");
                break;
            // Resubmission state: submit calls submitAgain, and the bottom button is a disabled
            // notice.
            case "5":
                //待提交
                mtv_dingdan_state.setTv("待提交");
                baojiaxiangqing_btn_submit.setText("再次提交");
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_confirm));
                baojiaxiangqing_btn_bottom.setVisibility(View.VISIBLE);
                baojiaxiangqing_btn_bottom.setClickable(false);
                baojiaxiangqing_btn_bottom.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                baojiaxiangqing_btn_bottom.setText("网络通讯异常，请重新提交!");
                break;
            case "30":
                //报价成功可以去核保
                mtv_dingdan_state.setTv("报价成功");
                baojiaxiangqing_btn_submit.setText("提交核保");
                break;
            // Submit opens the photo upload through chosePhoto; the bottom button is a disabled
            // notice.
            case "40":
                //核保中
                showBaojiaError();
                mtv_dingdan_state.setTv("核保中");
                baojiaxiangqing_btn_submit.setText("补全资料");
                baojiaxiangqing_btn_bottom.setVisibility(View.VISIBLE);
                baojiaxiangqing_btn_bottom.setClickable(false);
                baojiaxiangqing_btn_bottom.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                baojiaxiangqing_btn_bottom.setText("核保失败,请补全资料!");
                break;
            case "50":
                //核保成功可以去支付
                mtv_dingdan_state.setTv("核保成功");
                baojiaxiangqing_btn_submit.setText("去支付");
                break;
            // Payable but missing material: submit leads to delivery and payment, and the bottom
            // button opens the photo upload.
            case "55":
                //核保成功可以去支付，需补全资料
                mtv_dingdan_state.setTv("核保成功（需补全资料）");
                baojiaxiangqing_btn_submit.setText("去支付");
                baojiaxiangqing_btn_bottom.setVisibility(View.VISIBLE);
                baojiaxiangqing_btn_bottom.setText("缺失资料,请补全资料!");
                break;
            case "60":
                //保单退回
                showBaojiaError();
                mtv_dingdan_state.setTv("保单退回");
                baojiaxiangqing_btn_submit.setText("再次报价");
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_confirm));
                baojiaxiangqing_btn_bottom.setVisibility(View.VISIBLE);
                baojiaxiangqing_btn_bottom.setClickable(false);
                baojiaxiangqing_btn_bottom.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                baojiaxiangqing_btn_bottom.setText("缺失资料,需重新报价!");
                break;
            case "70":
                //核保中
                mtv_dingdan_state.setTv("核保中");
                baojiaxiangqing_btn_submit.setText("核保中");
                baojiaxiangqing_btn_submit.setClickable(false);
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                baojiaxiangqing_btn_bottom.setVisibility(View.VISIBLE);
                baojiaxiangqing_btn_bottom.setText("催单");

                break;
            case "80":
                //支付成功
                mtv_dingdan_state.setTv("支付成功");
                baojiaxiangqing_btn_submit.setText("支付成功");
                baojiaxiangqing_btn_submit.setClickable(false);
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                // Statuses 80 and 85 both reveal the issuance-state row with the same text.
                mtv_baodan_state.setVisibility(View.VISIBLE);
                mtv_baodan_state.setTv("待出单");
                break;
            case "85":
                //支付成功但需补充资料
                mtv_dingdan_state.setTv("支付成功（需补全资料）");
                baojiaxiangqing_btn_submit.setText("支付成功");
                baojiaxiangqing_btn_submit.setClickable(false);
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                mtv_baodan_state.setVisibility(View.VISIBLE);
                mtv_baodan_state.setTv("待出单");
                break;
            case "90":
                //支付失败
                showBaojiaError();
                mtv_dingdan_state.setTv("支付失败（需重新提交订单）");
                baojiaxiangqing_btn_submit.setText("支付失败");
                baojiaxiangqing_btn_submit.setClickable(false);
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                break;
            // fillBaodan runs only here, for 110 and for 120, the states that show issued-policy
            // data.
            case "100":
                //结算中
                mtv_dingdan_state.setTv("结算中");
                baojiaxiangqing_btn_submit.setText("已出单");
                baojiaxiangqing_btn_submit.setClickable(false);
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                baojiaxiangqing_btn_bottom.setVisibility(View.VISIBLE);
                baojiaxiangqing_btn_bottom.setText("催单");
                fillBaodan();
                break;
            case "110":
                //结算中需补全资料
                mtv_dingdan_state.setTv("结算中（需补全资料）");
                baojiaxiangqing_btn_submit.setText("已出单");
                baojiaxiangqing_btn_submit.setClickable(false);
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                baojiaxiangqing_btn_bottom.setVisibility(View.VISIBLE);
                baojiaxiangqing_btn_bottom.setText("缺失资料,请补全资料!");
                fillBaodan();
                break;
            case "120":
                //已结算
                mtv_dingdan_state.setTv("已结算");
                baojiaxiangqing_btn_submit.setText("已结算");
                baojiaxiangqing_btn_submit.setClickable(false);
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                fillBaodan();
                break;
            // Both 00 and 0 mark a deleted order, and every button is disabled.
            case "00":
            case "0":
                //已经删除的订单
                mtv_dingdan_state.setTv("已删除");
                baojiaxiangqing_btn_submit.setText("已删除");
                baojiaxiangqing_btn_submit.setClickable(false);
                baojiaxiangqing_btn_submit.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                baojiaxiangqing_btn_bottom.setText("出单员删除订单");
                baojiaxiangqing_btn_bottom.setVisibility(View.VISIBLE);
                baojiaxiangqing_btn_bottom.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                baojiaxiangqing_btn_bottom.setClickable(false);
                break;

        }

        // OBJECTS holds the form that was submitted for this order. formToMap turns it into the
        // map used here for the two names and later for the requote extras.
        objectsMap = CommonUtil.formToMap(baodanInfoJson.getString("OBJECTS"));
        try {
            // A JSONException in either parse skips both name rows that follow it; the catch only
            // logs it.
            applicantInfo = new org.json.JSONObject((String) objectsMap.get("applicantInfo"));
            insurantInfo = new org.json.JSONObject((String) objectsMap.get("insurantInfo"));
            if (!applicantInfo.isNull("personnelName")) {
                mtv_toubaoren.setTv(applicantInfo.getString("personnelName"));
            }
            if (!insurantInfo.isNull("personnelName")) {
                mtv_beibaoren.setTv(insurantInfo.getString("personnelName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The order number keeps its layout text when the order is absent or its ID is blank.
        if (baodanXinxi != null && !TextUtils.isEmpty(baodanXinxi.getORDERID()))
            baojiaxiangqing_tv_baodanhao.setTv(baodanXinxi.getORDERID());
        baojiaxiangqing_tv_baoxiangongsi.setTv(baojiaGongsi.getINSURANCECOMNAME());
        

        // Only a null total hides the cost section. An empty string still shows it, and
        // fillBaojiaXiangqing then prints a zero total.
        if (baojiaGongsi.getREALTOTALPREMIUM() != null) {
            baojiaxiangqing_ll_baoxiang.setVisibility(View.VISIBLE);
            fillBaojiaXiangqing();
        } else {
            baojiaxiangqing_ll_baoxiang.setVisibility(View.GONE);
        }

        // The contact block shows only when phone, email and address are all non-empty; one
        // missing value hides all three.
        if (TextUtils.isEmpty(baojiaGongsi.getINSUREDPHONE()) || TextUtils.isEmpty(baojiaGongsi.getINSUREDEMALL())
                || TextUtils.isEmpty(baojiaGongsi.getINSUREDADDR())) {
            mLlHebaoInfo.setVisibility(View.GONE);
        } else {
            mTvHebaoPhone.setText(baojiaGongsi.getINSUREDPHONE());
            mTvHebaoEmall.setText(baojiaGongsi.getINSUREDEMALL());
            mTvHebaoAddress.setText(baojiaGongsi.getINSUREDADDR());
        }

        // A non-empty ISPOST that matches none of the three codes still shows the section, with
        // the method text left as laid out.
        if (TextUtils.isEmpty(baojiaGongsi.getISPOST())) {
            mLlDistributionInfo.setVisibility(View.GONE);
        } else {
            mLlDistributionInfo.setVisibility(View.VISIBLE);
            switch (baojiaGongsi.getISPOST()) {
                case DISPATCHING_YOUSELF:
                    mTvDistributionWay.setText("出单点自提");
                    mLlDistributionRecipients.setVisibility(View.GONE);
                    break;
                case DISPATCHING_EXPRESSAGE:
                    mTvDistributionWay.setText("顺丰快递");
                    mLlDistributionRecipients.setVisibility(View.VISIBLE);
                    mTvDistributionName.setText(TextUtils.isEmpty(baojiaGongsi.getPOSTNAME()) ? "" : baojiaGongsi.getPOSTNAME());
                    mTvDistributionPhone.setText(TextUtils.isEmpty(baojiaGongsi.getPOSTPHONE()) ? "" : baojiaGongsi.getPOSTPHONE());
                    mTvDistributionAddress.setText(TextUtils.isEmpty(baojiaGongsi.getPOSTADDRESS()) ? "" : baojiaGongsi.getPOSTADDRESS());
                    break;
                case DISPATCHING_YOUSELF_JOB:
                    mTvDistributionWay.setText("职场自提");
                    mLlDistributionRecipients.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Fills the issued-policy block from the quote model and hides each row that has no value
     * instead of leaving it blank. Each period reads as the start date, a joining character, and
     * the end date that DateUtil.zhibaoRiqi derives from that start.
     */
    private void fillBaodan() {
        //保单返回的信息
        ll_baodan_info.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(baojiaGongsi.getPolicy_numberJQ())) {
            mtv_jiaoqiangbaodanhao.setTv(baojiaGongsi.getPolicy_numberJQ());
        } else {
            mtv_jiaoqiangbaodanhao.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(baojiaGongsi.getPolicy_numberSY())) {
            mtv_shangyebaodanhao.setTv(baojiaGongsi.getPolicy_numberSY());
        } else {
            mtv_shangyebaodanhao.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(baojiaGongsi.getSTARTTIMEJQ())) {
            mtv_jiaoqiangbaoxianqijian.setTv(baojiaGongsi.getSTARTTIMEJQ() + "到" + DateUtil.zhibaoRiqi(baojiaGongsi.getSTARTTIMEJQ()));
        } else {
            mtv_jiaoqiangbaoxianqijian.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(baojiaGongsi.getPolicy_numberSY())) {
            mtv_shangyebaoxianqijian.setTv(baojiaGongsi.getSTARTTIMESY() + "到" + DateUtil.zhibaoRiqi(baojiaGongsi.getSTARTTIMESY()));
        } else {
            mtv_shangyebaoxianqijian.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(baojiaGongsi.getSign_time())) {
            mtv_qiandanriqi.setTv(baojiaGongsi.getSign_time());
        } else {
            mtv_qiandanriqi.setVisibility(View.GONE);
        }
    }

    /**
     * 报价相关
     */
    private void fillBaojiaXiangqing() {
        // Any exception, such as a NumberFormatException from parseDouble on a non-numeric amount,
        // stops the filling midway and is only logged. Later totals then keep their layout text.
        try {
            // Binds one row per entry of getBAOXIANG(). The standard coverage name is preferred
            // over the plain name, and a blank name, amount or premium leaves that view's text as
            // it was.
            baojiaAdapter = new BaseQuickAdapter<BaojiaGongsi.BAOXIANGBean, BaseViewHolder>(R.layout.item_baojia_xiangqing, baojiaGongsi.getBAOXIANG()) {
                @Override
                public void convert(BaseViewHolder helper, BaojiaGongsi.BAOXIANGBean item) {
                    if (!TextUtils.isEmpty(item.getINSURANCENAMESTANDARD()))
                        helper.setText(R.id.item_baojiaxiangqing_tv_baoxiang, item.getINSURANCENAMESTANDARD() + ":");
                    else if (!TextUtils.isEmpty(item.getINSURANCENAME()))
                        helper.setText(R.id.item_baojiaxiangqing_tv_baoxiang, item.getINSURANCENAME() + ":");

                    if (!TextUtils.isEmpty(item.getINSURENCEAMOUNT()))
                        helper.setText(R.id.item_baojiaxiangqing_tv_baoe, item.getINSURENCEAMOUNT());
                    if (!TextUtils.isEmpty(item.getINSURENCEPREMIUM()))
                        helper.setText(R.id.item_baojiaxiangqing_tv_baofei, CommonUtil.stringToDoubleString(item.getINSURENCEPREMIUM()) + "元");
                }

            };
            // The list sits inside the page ScrollView, so nested scrolling is off and the outer
            // view scrolls the whole page as one.
            baojiaxiangqing_rv_shangye.setNestedScrollingEnabled(false);
            baojiaxiangqing_rv_shangye.setAdapter(baojiaAdapter);

            // Formats sums with exactly two decimals and at least one integer digit; for example,
            // 300 + 950.5 formats as 1250.50.
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            // Compulsory block: vehicle tax, compulsory premium and their sum, with a missing part
            // shown as zero. With tax 300 and premium 950, the sum reads 1250.00 yuan, and with
            // only tax 300 both tax and sum read the tax value.
            if (!TextUtils.isEmpty(baojiaGongsi.getTAXEXPENSES()) && !TextUtils.isEmpty(baojiaGongsi.getPREMIUMJQ())) {
                baojiaxiangqing_tv_chechuan.setText(CommonUtil.stringToDoubleString(baojiaGongsi.getTAXEXPENSES()) + "元");
                baojiaxiangqing_tv_jiaoqiang.setText(CommonUtil.stringToDoubleString(baojiaGongsi.getPREMIUMJQ()) + "元");
                baojiaxiangqing_tv_jiaoqiangheji.setText(decimalFormat.format(Double.parseDouble(baojiaGongsi.getTAXEXPENSES()) + Double.parseDouble(baojiaGongsi.getPREMIUMJQ())) + "元");
            } else if (!TextUtils.isEmpty(baojiaGongsi.getTAXEXPENSES())) {
                baojiaxiangqing_tv_chechuan.setText(CommonUtil.stringToDoubleString(baojiaGongsi.getTAXEXPENSES()) + "元");
                baojiaxiangqing_tv_jiaoqiang.setText("0元");
                baojiaxiangqing_tv_jiaoqiangheji.setText(CommonUtil.stringToDoubleString(baojiaGongsi.getTAXEXPENSES()) + "元");
            } else if (!TextUtils.isEmpty(baojiaGongsi.getPREMIUMJQ())) {
                baojiaxiangqing_tv_chechuan.setText("0元");
                baojiaxiangqing_tv_jiaoqiang.setText(CommonUtil.stringToDoubleString(baojiaGongsi.getPREMIUMJQ()) + "元");
                baojiaxiangqing_tv_jiaoqiangheji.setText(CommonUtil.stringToDoubleString(baojiaGongsi.getPREMIUMJQ()) + "元");
            } else {
                baojiaxiangqing_tv_chechuan.setText("0元");
                baojiaxiangqing_tv_jiaoqiang.setText("0元");
                baojiaxiangqing_tv_jiaoqiangheji.setText("0元");
            }

            // The commercial subtotal is the grand total minus whichever of tax and compulsory
            // premium is present. With total 3000, tax 300 and premium 950, it is 3000 − 300 − 950
            // = 1750.00; with neither present, it equals the total.
            if (!TextUtils.isEmpty(baojiaGongsi.getREALTOTALPREMIUM())) {
                baojiaxiangqing_tv_zongjine.setText(CommonUtil.stringToDoubleString(baojiaGongsi.getREALTOTALPREMIUM()) + "元");

                //商业合计
                if (!TextUtils.isEmpty(baojiaGongsi.getTAXEXPENSES()) && !TextUtils.isEmpty(baojiaGongsi.getPREMIUMJQ())) {
                    baojiaxiangqing_tv_shangyeheji.setText(decimalFormat.format(Double.parseDouble(baojiaGongsi.getREALTOTALPREMIUM()) - Double.parseDouble(baojiaGongsi.getTAXEXPENSES()) - Double.parseDouble(baojiaGongsi.getPREMIUMJQ())) + "元");
                } else if (!TextUtils.isEmpty(baojiaGongsi.getTAXEXPENSES()))
                    baojiaxiangqing_tv_shangyeheji.setText(decimalFormat.format(Double.parseDouble(baojiaGongsi.getREALTOTALPREMIUM()) - Double.parseDouble(baojiaGongsi.getTAXEXPENSES())) + "元");
                else if (!TextUtils.isEmpty(baojiaGongsi.getPREMIUMJQ())) {
                    baojiaxiangqing_tv_shangyeheji.setText(decimalFormat.format(Double.parseDouble(baojiaGongsi.getREALTOTALPREMIUM()) - Double.parseDouble(baojiaGongsi.getPREMIUMJQ())) + "元");
                } else {
                    baojiaxiangqing_tv_shangyeheji.setText(CommonUtil.stringToDoubleString(baojiaGongsi.getREALTOTALPREMIUM()) + "元");
                }
            } else {
                baojiaxiangqing_tv_zongjine.setText("0元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 催单
     */
    private void cuidan() {
        // Sends a reminder for this order as request 43, and requestSuccess handles the reply,
        // which can call this method again. Without an order there is no order ID to send, so it
        // only shows a toast.
        if (baodanXinxi == null) {
            MToastUtils.showToast("催单失败!");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The order ID comes from baodanXinxi here, while the other requests take getORDERID()
        // from baojiaGongsi.
        map.put("orderIdlzb", baodanXinxi.getORDERID());
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("insuranceCompanyId", baojiaGongsi.getINSURANCECOMPANYID());
        // 43 is the request code that requestSuccess switches on.
        VolleyManager.sendVolleyPost(TAG, context, BaodanXiangqingActivity.this, 43, "cdg/reminder", map);
    }


    @Override
    public void onClick(View v) {
        // Both bottom buttons switch again on getSTATUS(), so a click's action follows the same
        // status code that initData used for the button labels.
        switch (v.getId()) {
            case R.id.toptitle_tv_more:
                // Opens the quote form prefilled from this order: the old period dates come from
                // the order model, and coverage, parties and vehicle come from objectsMap. Missing
                // dates go as empty strings, so the form gets a value for every key.
                Intent intent = new Intent(this, WriteInfoActivity.class);
                intent.putExtra("jumpType", "再次报价");
                intent.putExtra("newCar", baodanInfoJson.getString("ISNEW_CAR"));
                // CARDG_GROUPID is optional; without the key, an empty group ID is sent.
                if (baodanInfoJson.containsKey("CARDG_GROUPID") && baodanInfoJson.get("CARDG_GROUPID").toString() != null) {
                    intent.putExtra("cardgGroupId", baodanInfoJson.getString("CARDG_GROUPID"));
                } else {
                    intent.putExtra("cardgGroupId", "");
                }
                if (baodanXinxi != null && !TextUtils.isEmpty(baodanXinxi.getOLDSTARTTIMEJQ()) && !TextUtils.isEmpty(baodanXinxi.getOLDENDTIMEJQ())) {
                    intent.putExtra("oldstartTimeJQ", baodanXinxi.getOLDSTARTTIMEJQ());
                    intent.putExtra("oldendtimeJQ", baodanXinxi.getOLDENDTIMEJQ());
                } else {
                    intent.putExtra("oldstartTimeJQ", "");
                    intent.putExtra("oldendtimeJQ", "");
                }
                if (baodanXinxi != null && !TextUtils.isEmpty(baodanXinxi.getOLDSTARTTIMESY()) && !TextUtils.isEmpty(baodanXinxi.getOLDENDTIMESY())) {
                    intent.putExtra("oldstartTimeSY", baodanXinxi.getOLDSTARTTIMESY());
                    intent.putExtra("oldendtimeSY", baodanXinxi.getOLDENDTIMESY());
                } else {
                    intent.putExtra("oldstartTimeSY", "");
                    intent.putExtra("oldendtimeSY", "");
                }
                intent.putExtra("policyNumber", (String) objectsMap.get("policyNumber"));
                //是否有交强险
                intent.putExtra("insuranceJQ", (String) objectsMap.get("insuranceJQ"));
                // insuranceJQ is compared as text, so only the exact string true passes on the
                // compulsory-cover dates; any other value blanks them.
                if ("true".equals(objectsMap.get("insuranceJQ").toString())) {
                    intent.putExtra("insuranceBeginTimeJQ", (String) objectsMap.get("insuranceBeginTimeJQ"));
                    intent.putExtra("insuranceEndTime_jq", (String) objectsMap.get("insuranceEndTime_jq"));
                } else {
                    intent.putExtra("insuranceBeginTimeJQ", "");
                    intent.putExtra("insuranceEndTime_jq", "");
                }
                //以下为商业险
                intent.putExtra("insuranceCost", (String) objectsMap.get("insuranceCost"));
                // An insuranceCost value of [] means no commercial items, so the commercial dates
                // are sent blank.
                if ("[]".equals(objectsMap.get("insuranceCost").toString())) {//单交强险
                    intent.putExtra("insuranceBeginTime", "");
                    intent.putExtra("insuranceEndTime", "");
                } else {
                    intent.putExtra("insuranceBeginTime", (String) objectsMap.get("insuranceBeginTime"));
                    intent.putExtra("insuranceEndTime", (String) objectsMap.get("insuranceEndTime"));
                }
                intent.putExtra("oldCompanyCode", (String) objectsMap.get("oldCompanyCode"));
                intent.putExtra("ownerDriver", (String) objectsMap.get("ownerDriver"));
                intent.putExtra("touPerson", baodanXinxi != null ? baodanXinxi.getTOUPERSON() : "");
                intent.putExtra("applicantInfo", (String) objectsMap.get("applicantInfo"));
                intent.putExtra("beiPerson", baodanXinxi != null ? baodanXinxi.getBEIPERSON() : "");
                intent.putExtra("insurantInfo", (String) objectsMap.get("insurantInfo"));
                intent.putExtra("autoInfo", (String) objectsMap.get("autoInfo"));
                intent.putExtra("policyNumberJQ", (String) objectsMap.get("policyNumberJQ"));
                intent.putExtra("applyQouteCompanyIds", (String) objectsMap.get("applyQouteCompanyIds"));
                startActivity(intent);
                break;
            case R.id.baojiaxiangqing_rl_fenxiang:
                // Sharing needs storage permission. The callback captures the whole ScrollView,
                // saves it, compresses it with Luban into the app's external cache, and shares the
                // compressed file.
                checkPermission(new CheckPermListener() {
                    @Override
                    protected void superPermission() {
                        // ignoreBy(300) leaves images of about 300 KB or less uncompressed. The
                        // HUD is shown from onStart until success or error dismisses it.
                        Luban.with(context).load(fileUtil.saveBitmapToSDCard(true, "/luban/",
                                InterceptUtil.captureScrollView(baojiaxiangqing_sv_baoxiang))).ignoreBy(300).setTargetDir(MyApplication.getApp().getExternalCacheDir() + "/luban/")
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
                    }
                }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.baojiaxiangqing_rl_jietu:
                checkPermission(new CheckPermListener() {
                    @Override
                    protected void superPermission() {
                        // Saves the page capture into a fixed folder; a null path from
                        // saveBitmapToSDCard means the save failed.
                        String path = fileUtil.saveBitmapToSDCard(false, "车险/",
                                InterceptUtil.captureScrollView(baojiaxiangqing_sv_baoxiang));
                        if (path != null) {
                            MToastUtils.showToast("保存" + path + "成功!");
                        } else {
                            MToastUtils.showToast("保存车险信息失败!");
                        }
                    }
                }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
            case R.id.baojiaxiangqing_btn_submit://提交核保、投保再次报价、补全资料、去支付、支付成功、支付失败
                // Submit actions per status. Codes with no case here, such as 10, 70, 80 or 90, do
                // nothing, and initData also made the button unclickable for those codes.
                switch (baojiaGongsi.getSTATUS()) {
                    case "60"://保单退回，再次报价
                        // Status-60 requote: the same extras as the title-bar requote, except the
                        // old period dates, the two person extras and applyQouteCompanyIds, which
                        // are not sent here.
                        Intent requoteIntent = new Intent(this, WriteInfoActivity.class);
                        requoteIntent.putExtra("jumpType", "再次报价");
                        requoteIntent.putExtra("newCar", baodanInfoJson.getString("ISNEW_CAR"));
                        if (baodanInfoJson.containsKey("CARDG_GROUPID") && baodanInfoJson.get("CARDG_GROUPID").toString() != null) {
                            requoteIntent.putExtra("cardgGroupId", baodanInfoJson.getString("CARDG_GROUPID"));
                        } else {
                            requoteIntent.putExtra("cardgGroupId", "");
                        }
                        LogUtil.i("再次报价", baodanInfoJson.getString("OBJECTS"));
                        requoteIntent.putExtra("policyNumber", (String) objectsMap.get("policyNumber"));
                        requoteIntent.putExtra("insuranceJQ", (String) objectsMap.get("insuranceJQ"));
                        if ("true".equals(objectsMap.get("insuranceJQ").toString())) {
                            requoteIntent.putExtra("insuranceBeginTimeJQ", (String) objectsMap.get("insuranceBeginTimeJQ"));
                            requoteIntent.putExtra("insuranceEndTime_jq", (String) objectsMap.get("insuranceEndTime_jq"));
                        } else {
                            requoteIntent.putExtra("insuranceBeginTimeJQ", "");
                            requoteIntent.putExtra("insuranceEndTime_jq", "");
                        }
                        requoteIntent.putExtra("insuranceCost", (String) objectsMap.get("insuranceCost"));
                        if ("[]".equals(objectsMap.get("insuranceCost").toString())) {
                            requoteIntent.putExtra("insuranceBeginTime", "");
                            requoteIntent.putExtra("insuranceEndTime", "");
                        } else {
                            requoteIntent.putExtra("insuranceBeginTime", (String) objectsMap.get("insuranceBeginTime"));
                            requoteIntent.putExtra("insuranceEndTime", (String) objectsMap.get("insuranceEndTime"));
                        }
                        requoteIntent.putExtra("oldCompanyCode", (String) objectsMap.get("oldCompanyCode"));
                        requoteIntent.putExtra("applicantInfo", (String) objectsMap.get("applicantInfo"));
                        requoteIntent.putExtra("insurantInfo", (String) objectsMap.get("insurantInfo"));
                        requoteIntent.putExtra("ownerDriver", (String) objectsMap.get("ownerDriver"));
                        requoteIntent.putExtra("autoInfo", (String) objectsMap.get("autoInfo"));
                        requoteIntent.putExtra("policyNumberJQ", (String) objectsMap.get("policyNumberJQ"));
                        startActivity(requoteIntent);
                        break;
                    case "5"://再次提交
                        submitAgain();
                        break;
                    case "40"://核保中  补全资料
                        chosePhoto();
                        break;
                    case "30"://调用核保接口
                        // Acts only while the button still shows the label that initData set for
                        // status 30.
                        if ("提交核保".equals(baojiaxiangqing_btn_submit.getText().toString())) {
                            showDialogForHebao(baojiaGongsi);
                        }
                        break;
                    // Both 50 and 55 open the delivery dialog; a successful request 107 from that
                    // dialog then opens the payment screen.
                    case "50"://上传出单点,邮寄等信息
                    case "55"://上传出单点,邮寄等信息
                        showDialogForDispatching(baojiaGongsi);
                        break;
                    // Status 20 shows the failure reason, or a fixed text when the reason is
                    // blank.
                    case "20"://报价失败，提示失败原因
                        if (!TextUtils.isEmpty(baojiaGongsi.getERRMSG()))
                            showToast(baojiaGongsi.getERRMSG());
                        else showToast("报价失败，失败信息为空!");
                        break;
                }
                break;
            case R.id.baojiaxiangqing_btn_bottom://或是 催单 、上传影像资料
                // Bottom-button actions: 40, 55, 60 and 110 open the photo upload, and 10, 70, 80
                // and 100 send a reminder. Any other code, such as 0, 5 or 120, does nothing.
                switch (baojiaGongsi.getSTATUS()) {
                    case "40"://核保失败,上传影像资料
                    case "55"://上传影像资料
                    case "110"://补全资料
                        chosePhoto();
                        break;
                    case "60"://补全资料,但需重新报价
                        chosePhoto();
                        break;
                    case "100"://催单
                    case "80"://催单
                    case "10"://催单
                    case "70"://催单
                        cuidan();
                        break;
                }
                break;

        }
    }


    /**
     * 有一定的逻辑顺序
     */
    private void showBaojiaError() {
        // Called for statuses 10, 20, 40, 60 and 90. It checks both messages first, then each one
        // alone. With both messages, both failure rows appear; with only getERRMSG(), that text
        // also goes into the remark; with neither, the container shows empty.
        ll_baodanshibai.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(baojiaGongsi.getERRMSG()) && !TextUtils.isEmpty(baojiaGongsi.getMESSAGE())) {
            //显示2个失败的原因
            rl_hebao_failure.setVisibility(View.VISIBLE);
            rl_baojia_failure.setVisibility(View.VISIBLE);
            tv_baojiashibai.setText(baojiaGongsi.getERRMSG());
            tv_hebaoshibai.setText(baojiaGongsi.getMESSAGE());

        } else if (!TextUtils.isEmpty(baojiaGongsi.getERRMSG())) {
            tv_beizhu.setText(baojiaGongsi.getERRMSG());

            rl_baojia_failure.setVisibility(View.VISIBLE);
            tv_baojiashibai.setText(baojiaGongsi.getERRMSG());
        } else if (!TextUtils.isEmpty(baojiaGongsi.getMESSAGE())) {
            rl_hebao_failure.setVisibility(View.VISIBLE);
            tv_hebaoshibai.setText(baojiaGongsi.getMESSAGE());
        }
    }

    private void submitAgain() {
        // Resubmits as request 32 using the thirdOrder extra from the launching Intent; without
        // that extra, nothing is sent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("thirdOrder"))) {
            Map<String, String> map = new HashMap<>();
            map.put("thirdOrder", getIntent().getStringExtra("thirdOrder"));
            map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
            VolleyManager.sendVolleyPost(TAG, context, this, 32, "cdg/newafreshcardanger", map);
        } else {
            MToastUtils.showToast("无法再次提交,thirdOrder为空!");
        }
    }

    /**
     * 分享
     */
    private void share(File file) {
        // Turns off SSO during platform authorization and shares only the compressed image file.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(file.getAbsolutePath());
        // Success is silent. Errors are logged, and the toast is posted to the UI thread with
        // runOnUiThread, while a cancel shows its toast directly.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.i("----分享失败", " " + i);
                throwable.printStackTrace();
                runOnUiThread(() -> {
                    showToast("分享失败");
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToast("分享取消");
            }
        });
        oks.show(BaodanXiangqingActivity.this);
    }

    private void chosePhoto() {
        // Once camera permission is held, opens the supplementary-material dialog with
        // getMESSAGE() as its prompt. The camera and album buttons fill selectedPhotos, and submit
        // decodes the photos and starts one upload per photo.
        checkPermission(new CheckPermListener() {
                            @Override
                            protected void superPermission() {
                                // This writes into baojiaGongsi itself, so the placeholder stays
                                // on the model for the rest of this screen's use of it.
                                if (TextUtils.isEmpty(baojiaGongsi.getMESSAGE()))
                                    baojiaGongsi.setMESSAGE("无");
                                myDialogBuilderBuquanXinxi = MyDialogBuilderBuquanXinxi.getInstance(context);
                                myDialogBuilderBuquanXinxi
                                        .withEffects()
                                        .withClean(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .withClose()
                                        .withTishi(baojiaGongsi.getMESSAGE())
                                        .withCamera(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Counts the current selection, so the camera adds a
                                                // photo only while fewer than 10 are chosen; with 9
                                                // chosen, one more shot is allowed.
                                                if (selectedPhotos.size() < 10) {
                                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                    // Photos go to a folder under the external storage's
                                                    // DCIM directory, created on demand, and each file
                                                    // is named by the current time in milliseconds.
                                                    String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/GoodNB";

                                                    File file1 = new File(path);
                                                    if (!file1.exists()) {
                                                        file1.mkdirs();
                                                    }
                                                    file = new File(file1, System.currentTimeMillis() + ".jpg");
                                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                                                } else {
                                                    showToast("最多选择10张图片!");
                                                }
                                            }
                                        })
                                        .withXiangce(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The picker starts from the current selection and
                                                // returns the full new list, which onActivityResult
                                                // uses to replace selectedPhotos.
                                                PhotoPicker.builder()
                                                        .setPhotoCount(10)
                                                        .setShowCamera(false)
                                                        .setPreviewEnabled(true)
                                                        .setSelected(selectedPhotos)
                                                        .start(BaodanXiangqingActivity.this);
                                            }
                                        })
                                        .withTijiao(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Decodes every selected path first, and starts the
                                                // uploads only when the loop reaches the last path,
                                                // with one submitPic per bitmap. urlStr and urlList
                                                // are reset so that results from an earlier batch do
                                                // not mix into this one.
                                                if (selectedPhotos.size() != 0) {
                                                    bitmapList = new ArrayList<>();
                                                    urlStr = new StringBuffer();
                                                    urlList.clear();
                                                    for (int i = 0; i < selectedPhotos.size(); i++) {
                                                        bitmapList.add(BitmapUtil.getimage(selectedPhotos.get(i)));
                                                        if (i == selectedPhotos.size() - 1) {
                                                            for (int j = 0; j < bitmapList.size(); j++) {
                                                                submitPic(j);
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    showToast("请添加图片");
                                                }
                                            }
                                        })
                                        .canCancel(false)
                                        .show();
                                // Cancelling clears the shared selection and pushes the empty list
                                // to the dialog, so the next open starts with no photos.
                                myDialogBuilderBuquanXinxi.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        selectedPhotos.clear();
                                        myDialogBuilderBuquanXinxi.setSelectedPhotos(selectedPhotos);
                                        //如果直接取消 则销毁掉所有图片
                                    }
                                });
                            }
                        }, R.string.camera, Manifest.permission.CAMERA
        );
    }

    /**
     * Uploads one bitmap through UploadManager. A null key lets the service name the object, and
     * the key in the response becomes part of the public URL. Uploads run concurrently, so each
     * completion decides whether it was the last one.
     */
    private void submitPic(int i) {
        // Dismissing the dialog and showing the HUD repeat for every photo in the batch.
        myDialogBuilderBuquanXinxi.dismiss();
        hud.showWithStatus("上传中");
        UploadManager uploadManager = QiniuConfig.uploadManager();
        String token = TokenUtil.getToken();
        uploadManager.put(BitmapUtil.bitmap2Bytes(bitmapList.get(i)), null, token,
                (key, info, res) -> {
                    if (info.statusCode == 200) {
                        try {
                            String url = QiniuConfig.url("http://cdn.app-assets.example/", res.getString("key"));
                            urlList.add(url);
                            // A comma follows each URL except the last completion's. For example,
                            // three uploads finishing as b, a, c produce b,a,c and then call
                            // addziliao.
                            if (urlList.size() < bitmapList.size())
                                urlStr = urlStr.append(url + ",");
                            else if (urlList.size() == bitmapList.size()) {
                                urlStr = urlStr.append(url);
                            }
                            if (urlList.size() == bitmapList.size()) {
                                //提交
                                hud.dismiss();
                                addziliao(urlStr.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Clearing bitmapList on a failure makes urlList's size exceed it, so the
                        // remaining successes of this batch never reach addziliao.
                        bitmapList.clear();
                        showToast("上传失败");
                        hud.dismiss();
                    }

                }, new UploadOptions(null, "test-type", true, null, null));
    }

    /**
     * Picker and preview results replace the selection with the returned list, or clear it when no
     * data comes back. A camera result appends the path of the file created in chosePhoto, because
     * the capture wrote to that file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            // myDialogBuilderBuquanXinxi was set in chosePhoto, the method that launched these
            // requests.
            myDialogBuilderBuquanXinxi.setSelectedPhotos(selectedPhotos);

        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            selectedPhotos.add(String.valueOf(file));
            myDialogBuilderBuquanXinxi.setSelectedPhotos(selectedPhotos);
        }
    }

    /**
     * Sends the comma-joined URLs as request 25, together with the order ID and getCOMPANYID();
     * onSuccess handles the reply.
     */
    public void addziliao(String urlPath) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", baojiaGongsi.getORDERID());
        map.put("applyQouteCompanyId", baojiaGongsi.getCOMPANYID());
        map.put("urlpath", urlPath);
        VolleyManager.sendVolleyPost(TAG, context, this, 25, "cdg/material", map);
    }


    /**
     * Handles replies to requests 32, 25 and 107. Cases 32 and 25 return before super.onSuccess,
     * while 107 and any other code reach it.
     */
    @Override
    public void onSuccess(int requestCode, org.json.JSONObject obj) {
        switch (requestCode) {
            //submitAgain
            case 32:
                try {
                    // A resultCode of 0 sets the static flag ConstantsUtil.NeedLoadBaojiaGongsi
                    // and closes the screen. Code 55555 shows the message after Utf.toUTF8, any
                    // other code shows it as is, and a missing resultCode does nothing.
                    if (!obj.isNull("resultCode"))
                        if ("0".equals(obj.getString("resultCode"))) {
                            MToastUtils.showToast("再次提交成功");
                            ConstantsUtil.NeedLoadBaojiaGongsi = true;
                            finish();
                        } else if ("55555".equals(obj.getString("resultCode"))) {
                            if (!obj.isNull("message")) {
                                Log.e("----后台处理失败message"+requestCode, "message--" + Utf.toUTF8(obj.getString("message")));
                                showToast(Utf.toUTF8(obj.getString("message")));
                            } else {
                                Log.e("----"+requestCode, "resultCode返回异常且无message数据");
                                showToast("resultCode返回异常且无message数据");
                            }
                        } else {
                            if (!obj.isNull("message")) {
                                Log.e("----后台处理失败message"+requestCode, "message--" + obj.getString("message"));
                                showToast(obj.getString("message"));
                            } else {
                                Log.e("----"+requestCode, "resultCode返回异常且无message数据");
                                showToast("resultCode返回异常且无message数据");
                            }
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 25:
                LogUtil.i("----提交核保成功", " " + obj);
                // Success means returnObject.result.code equals 1, checked only when a resultCode
                // key exists. A missing nested object throws JSONException, which is only logged.
                if (!obj.isNull("resultCode"))
                    try {
                        if ("1".equals(obj.getJSONObject("returnObject").getJSONObject("result").getString("code"))) {
                            finish();
                            ConstantsUtil.NeedLoadBaojiaGongsi = true;
                            showToast("补全资料成功!");
                        } else {
                            showToast("补全资料失败!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                return;
            case 107:
                try {
                    // On resultCode 0, the delivery sheet is dismissed if it is showing, and then
                    // the payment screen opens; any other code shows the message or a fixed text.
                    if (!obj.isNull("resultCode")) {
                        if ("0".equals(obj.getString("resultCode"))) {
                            if(mBsdDispatching != null && mBsdDispatching.isShowing())
                                mBsdDispatching.dismiss();
                            toPayActivity();
                        } else {
                            if (!obj.isNull("message")) {
                                Log.e("----后台处理失败message" + requestCode, "message--" + obj.getString("message"));
                                showToast(obj.getString("message"));
                            } else {
                                Log.e("----" + requestCode, "resultCode返回异常且无message数据");
                                showToast("resultCode返回异常且无message数据");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        super.onSuccess(requestCode, obj);
    }

    private void toPayActivity() {
        // Passes the quote and order models plus a jump marker naming this screen; baodanXinxi may
        // be null here.
        Intent intent = new Intent(context, YinlianZhifuActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("baojiaGongsi", this.baojiaGongsi);
        bundle.putParcelable("baodanXinxi", this.baodanXinxi);
        bundle.putString("jump", "baodanxiangqing");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Handles requests 24 and 43. For 24, result.code 1 sets the reload flag and closes the
     * screen, 0 shows the server message, -1 reports a token error, and any other code does
     * nothing.
     */
    @Override
    public void requestSuccess(int requestCode, org.json.JSONObject obj) throws Exception {
        switch (requestCode) {
            case 24:
                //提交核保后给的相关
                if (!obj.isNull("result")) {
                    if ("1".equals(obj.getJSONObject("result").getString("code"))) {
                        showToast("提交核保成功 请等待审核！");
                        ConstantsUtil.NeedLoadBaojiaGongsi = true;
                        finish();
                    } else if ("0".equals(obj.getJSONObject("result").getString("code"))) {
                        if (!obj.getJSONObject("result").isNull("message"))
                            MToastUtils.showToast(obj.getJSONObject("result").getString("message"));
                        else
                            MToastUtils.showToast("核保失败, 无错误信息!");
                    } else if ("-1".equals(obj.getJSONObject("result").getString("code"))) {
                        MToastUtils.showToast("令牌错误或已超时!");
                    }
                } else {
                    MToastUtils.showToast("核保失败, 无错误信息!");
                }
                break;
            case 43:
                //催单
                if (!obj.isNull("info")) {
                    org.json.JSONObject jsonObject = obj.getJSONObject("info");
                    // info.code 1 confirms the reminder, and -1 sends the same reminder again
                    // through cuidan, so repeated -1 replies keep resending. Other codes show the
                    // message, and a missing info or code does nothing.
                    if (!jsonObject.isNull("code"))
                        if (jsonObject.getInt("code") == 1) {
                            MToastUtils.showToast("催单成功!");
                        } else if (jsonObject.getInt("code") == -1) {
                            cuidan();
                        } else {
                            if (!jsonObject.isNull("message")) {
                                MToastUtils.showToast(jsonObject.getString("message"));
                            } else {
                                MToastUtils.showToast("催单失败!");
                            }
                        }
                }
                break;
        }

    }

    /**
     * 填写并提交核保信息
     */
    private void showDialogForHebao(BaojiaGongsi bj) {
        // Underwriting form. Each field prefers the value typed earlier, which survives
        // recreation, over the model's value, and TextWatchers copy every edit back to the
        // matching field.
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_tijiao_hebao, null);
        EditText et_phone = (EditText) dialog.findViewById(R.id.et_dialog_hebao_phone);
        EditText et_address = (EditText) dialog.findViewById(R.id.et_dialog_hebao_address);
        EditText et_email = (EditText) dialog.findViewById(R.id.et_dialog_hebao_email);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!TextUtils.isEmpty(mInsuredPhone))
            et_phone.setText(mInsuredPhone);
        else if (!TextUtils.isEmpty(bj.getINSUREDPHONE()))
            et_phone.setText(bj.getINSUREDPHONE());

        if (!TextUtils.isEmpty(mInureEmall))
            et_email.setText(mInureEmall);
        else if (!TextUtils.isEmpty(bj.getINSUREDEMALL()))
            et_email.setText(bj.getINSUREDEMALL());

        if (!TextUtils.isEmpty(mInsuredAddr))
            et_address.setText(mInsuredAddr);
        else if (!TextUtils.isEmpty(bj.getINSUREDADDR()))
            et_address.setText(bj.getINSUREDADDR());

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInsuredPhone == null) {
                    mInsuredPhone = "";
                }
                mInsuredPhone = s.toString();
            }
        });

        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInsuredAddr == null) {
                    mInsuredAddr = "";
                }
                mInsuredAddr = s.toString();
            }
        });

        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInureEmall == null) {
                    mInureEmall = "";
                }
                mInureEmall = s.toString();
            }
        });
        // Both buttons get null listeners here; the positive one is replaced after show() so that
        // validation can keep the dialog open.
        builder.setTitle("提交核保")
                .setView(dialog)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", null);
        final AlertDialog create = builder.create();
        create.show();

        // getButton returns the button only after show(). A listener set this way bypasses the
        // builder's auto-dismiss, so the dialog closes only after all three fields pass and
        // submitHebao runs.
        Button pos_btn = create.getButton(AlertDialog.BUTTON_POSITIVE);
        pos_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入电话");
                } else if (TextUtils.isEmpty(et_address.getText().toString())) {
                    showToast("请输入地址");
                } else if (TextUtils.isEmpty(et_email.getText().toString())) {
                    showToast("请输入邮箱");
                } else {
                    submitHebao(et_phone.getText().toString(), et_address.getText().toString(), et_email.getText().toString());
                    create.dismiss();
                }
            }
        });
    }

    /**
     * 核保
     */
    private void submitHebao(String insurePhone, String insureAddr, String insureEmall) {
        // Stores the submitted values as the new prefill, then posts request 24 with
        // getINSURANCECOMPANYID() as applyQouteCompanyId; requestSuccess handles the reply.
        this.mInsuredPhone = insurePhone;
        this.mInsuredAddr = insureAddr;
        this.mInureEmall = insureEmall;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", baojiaGongsi.getORDERID());
        map.put("applyQouteCompanyId", baojiaGongsi.getINSURANCECOMPANYID());

        map.put("insuredphone", insurePhone);
        map.put("insuredAddr", insureAddr);
        map.put("insuredEmall", insureEmall);
        VolleyManager.sendVolleyPost(TAG, context, this, 24, "cdg/AuditInsurance", map);
    }

    /**
     * 弹出选中框，选择出单事项
     *
     * @param baojiaGongsi
     */
    private void showDialogForDispatching(BaojiaGongsi baojiaGongsi) {
        // Builds a new sheet on each call and keeps it in mBsdDispatching. The parameter shadows
        // the field of the same name, and onClick passes that field.
        mBsdDispatching = new BottomSheetDialog(context);
        View dispatchingDialog = LayoutInflater.from(context).inflate(R.layout.dialog_pay_dispatching, null);
        ImageView iv_cancel = dispatchingDialog.findViewById(R.id.iv_ticket_cancel);
        RadioGroup radiogroup = dispatchingDialog.findViewById(R.id.rg_pay_dispatching);
        EditText et_name = dispatchingDialog.findViewById(R.id.et_pay_expressage_name);
        EditText et_phone = dispatchingDialog.findViewById(R.id.et_pay_expressage_phone);
        EditText et_address = dispatchingDialog.findViewById(R.id.et_pay_expressage_address);
        // Recipient fields prefer values typed earlier over the model's values, as in the
        // underwriting form.
        if (!TextUtils.isEmpty(mPostName))
            et_name.setText(mPostName);
        else if (!TextUtils.isEmpty(baojiaGongsi.getPOSTNAME()))
            et_name.setText(baojiaGongsi.getPOSTNAME());

        if (!TextUtils.isEmpty(mPostPhone))
            et_phone.setText(mPostPhone);
        else if (!TextUtils.isEmpty(baojiaGongsi.getPOSTPHONE()))
            et_phone.setText(baojiaGongsi.getPOSTPHONE());

        if (!TextUtils.isEmpty(mPostAddress))
            et_address.setText(mPostAddress);
        else if (!TextUtils.isEmpty(baojiaGongsi.getPOSTADDRESS()))
            et_address.setText(baojiaGongsi.getPOSTADDRESS());

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPostPhone == null) {
                    mPostPhone = "";
                }

                mPostPhone = s.toString();
            }
        });

        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPostAddress == null) {
                    mPostAddress = "";
                }

                mPostAddress = s.toString();
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPostName == null) {
                    mPostName = "";
                }

                mPostName = s.toString();
            }
        });

        RelativeLayout rl_yourself = dispatchingDialog.findViewById(R.id.rl_pay_yourself);
        RelativeLayout rl_yourselfJob = dispatchingDialog.findViewById(R.id.rl_pay_yourself_job);
        RelativeLayout rl_expressage = dispatchingDialog.findViewById(R.id.rl_pay_expressage);
        // Tapping anywhere on a row checks its radio button, which fires the change listener
        // below.
        rl_yourself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiogroup.check(R.id.rb_pay_yourself);
            }
        });

        rl_yourselfJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiogroup.check(R.id.rb_pay_yourself_job);
            }
        });

        rl_expressage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radiogroup.check(R.id.rb_pay_expressage);
            }
        });

        // Recipient-field container that showExpressage and hideExpressage toggle.
        LinearLayout ll_expressage = dispatchingDialog.findViewById(R.id.ll_pay_expressage);
        Button btn_pay = dispatchingDialog.findViewById(R.id.btn_dispatching_pay);
        iv_cancel.setOnClickListener(v -> {
            mBsdDispatching.dismiss();
        });

        // Records the chosen delivery code in mIsPost, and shows the recipient fields only for
        // code 1.
        radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_pay_yourself://0
                    mIsPost = DISPATCHING_YOUSELF;
                    hideExpressage(ll_expressage);
                    break;
                case R.id.rb_pay_yourself_job://2
                    mIsPost = DISPATCHING_YOUSELF_JOB;
                    hideExpressage(ll_expressage);
                    break;
                case R.id.rb_pay_expressage://1
                    mIsPost = DISPATCHING_EXPRESSAGE;
                    showExpressage(ll_expressage);
                    break;
            }
        });
        // Validation and the request happen in judgeDispatchingInfo; the sheet stays open until a
        // request-107 success dismisses it.
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeDispatchingInfo(mBsdDispatching, radiogroup, et_name, et_phone, et_address, baojiaGongsi);
            }
        });

        // Preselection runs after the change listener is attached, so mIsPost and the recipient
        // section follow the preselected option. A code chosen earlier wins over the model's
        // getISPOST(), and having neither leaves nothing checked.
        if (null != mIsPost) {
            switch (mIsPost) {
                case DISPATCHING_YOUSELF:
                    radiogroup.check(R.id.rb_pay_yourself);
                    break;
                case DISPATCHING_EXPRESSAGE:
                    radiogroup.check(R.id.rb_pay_expressage);
                    break;
                case DISPATCHING_YOUSELF_JOB:
                    radiogroup.check(R.id.rb_pay_yourself_job);
                    break;
            }
        } else if (!TextUtils.isEmpty(baojiaGongsi.getISPOST())) {
            switch (baojiaGongsi.getISPOST()) {
                case DISPATCHING_YOUSELF:
                    radiogroup.check(R.id.rb_pay_yourself);
                    break;
                case DISPATCHING_EXPRESSAGE:
                    radiogroup.check(R.id.rb_pay_expressage);
                    break;
                case DISPATCHING_YOUSELF_JOB:
                    radiogroup.check(R.id.rb_pay_yourself_job);
                    break;
            }
        }

        // The sheet's parent exists only after setContentView. Measuring with 0, 0 (unspecified)
        // gives the content's full height, which becomes the peek height so the sheet opens
        // showing all of it, and the parent is pinned to the top center.
        mBsdDispatching.setContentView(dispatchingDialog);
        View parentView = (View) dispatchingDialog.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parentView);
        dispatchingDialog.measure(0, 0);
        behavior.setPeekHeight(dispatchingDialog.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)parentView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        parentView.setLayoutParams(params);
        mBsdDispatching.show();
    }

    /**
     * 点击 顺丰快递时展示相关信息
     *
     * @param linearLayout
     */
    private void showExpressage(LinearLayout linearLayout) {
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 点击 顺丰快递以外的方式 时隐藏相关信息
     *
     * @param linearLayout
     */
    private void hideExpressage(LinearLayout linearLayout) {
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * 为保存做的判断动作
     *
     * @param mBsdDispatching
     * @param radiogroup
     * @param et_name
     * @param et_phone
     * @param et_address
     * @param baojiaGongsi
     */
    private void judgeDispatchingInfo(BottomSheetDialog mBsdDispatching, RadioGroup radiogroup, EditText et_name, EditText et_phone, EditText et_address, BaojiaGongsi baojiaGongsi) {
        // Both pickup options send without checking the text fields, while the courier option
        // first requires name, phone and address. With nothing checked, the ID is -1 and no
        // request is sent.
        switch (radiogroup.getCheckedRadioButtonId()) {
            case R.id.rb_pay_yourself:
                updateBaodanPost(DISPATCHING_YOUSELF, et_name.getText().toString(), et_address.getText().toString(), et_phone.getText().toString(), baojiaGongsi);
                break;
            case R.id.rb_pay_yourself_job:
                updateBaodanPost(DISPATCHING_YOUSELF_JOB, et_name.getText().toString(), et_address.getText().toString(), et_phone.getText().toString(), baojiaGongsi);
                break;
            case R.id.rb_pay_expressage:
                if (judgeDiapatchingInfoIsNotNull(et_name, et_phone, et_address)) {
                    updateBaodanPost(DISPATCHING_EXPRESSAGE, et_name.getText().toString(), et_address.getText().toString(), et_phone.getText().toString(), baojiaGongsi);
                }
                break;
        }
    }

    /**
     * 判断出单收件人信息是否为空
     *
     * @param et_name    收件人姓名
     * @param et_phone   收件人手机
     * @param et_address 收件人地址
     * @return
     */
    private boolean judgeDiapatchingInfoIsNotNull(EditText et_name, EditText et_phone, EditText et_address) {
        // Checks name, phone and address in that order and shows a toast only for the first one
        // missing.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            showToast("请输入收件人姓名");
            return false;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请输入收件人电话");
            return false;
        }
        if (TextUtils.isEmpty(et_address.getText().toString())) {
            showToast("请输入收件人地址");
            return false;
        }
        return true;
    }

    /**
     * @param isPost          是否邮寄，邮寄   0：自提 1：邮寄 2:职场自提
     * @param postname        收件人姓名
     * @param postaddress     邮寄地址
     * @param postphone       邮寄电话
     * @param baojiaGongsi    报价信息
     */
    private void updateBaodanPost(String isPost, String postname, String postaddress, String postphone, BaojiaGongsi baojiaGongsi) {
        // Stores the texts as the new prefill even for pickup, then posts request 107. Recipient
        // fields are added only for code 1; the order ID, getCOMPANYID() and the current user ID
        // are always sent.
        this.mPostName = postname;
        this.mPostPhone = postphone;
        this.mPostAddress = postaddress;

        Map<String, String> map = new HashMap<>();
        map.put("isPost", isPost + "");
        if (isPost == DISPATCHING_EXPRESSAGE) {
            map.put("postname", mPostName);
            map.put("postaddress", mPostAddress);
            map.put("postphone", mPostPhone);
        }
        map.put("applyQouteCompanyId", baojiaGongsi.getCOMPANYID());
        map.put("orderId", baojiaGongsi.getORDERID());
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        VolleyManager.sendVolleyPost(TAG, context, this, 107, "cdg/updatebaodanPost", map);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores only non-empty values, so an empty one comes back as null through setData. The
        // photo selection and any open dialog are not stored here.
        if (!TextUtils.isEmpty(mPostPhone)) {
            outState.putString("post_phone", mPostPhone);
        }

        if (!TextUtils.isEmpty(mPostAddress)) {
            outState.putString("post_address", mPostAddress);
        }

        if (!TextUtils.isEmpty(mPostName)) {
            outState.putString("post_name", mPostName);
        }

        if (!TextUtils.isEmpty(mInsuredAddr)) {
            outState.putString("insured_addr", mInsuredAddr);
        }

        if (!TextUtils.isEmpty(mInureEmall)) {
            outState.putString("insured_emall", mInureEmall);
        }

        if (!TextUtils.isEmpty(mInsuredPhone)) {
            outState.putString("insured_phone", mInsuredPhone);
        }

        if (!TextUtils.isEmpty(mIsPost)) {
            outState.putString("is_post", mIsPost);
        }
    }
}
