package com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.BaodanXinxi;
import com.gz.goodneighbor.mvp_m.bean.BaojiaGongsi;
import com.gz.goodneighbor.mvp_m.bean.InsuranceInfo;
import com.gz.goodneighbor.mvp_v.insurance.infosubmit.WriteInfoActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.BitmapUtil;
import com.gz.goodneighbor.utils.CommonUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.utils.Utf;
import com.gz.goodneighbor.utils.qiniuUtils.TokenUtil;
import com.gz.goodneighbor.widget.MyDialogBuilderBuquanXinxi;
import com.gz.goodneighbor.widget.NewMyTextView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.gz.goodneighbor.utils.qiniuUtils.QiniuConfig;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the note submit button, the expand label, the data-history link
 * and the title bar's more button; onClick tells them apart by view id, while the company rows get
 * their own lambdas in fillBaojiaGongsi.
 */
public class BaodanActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_data_history;
    private NewMyTextView mtv_xubaoxinxi;//续保信息
    private NewMyTextView baodanxiangqing_tv_baodanhao;//保单号
    private NewMyTextView baodanxiangqing_tv_chezhuxingming;//车主姓名
    private NewMyTextView baodanxiangqing_tv_chepaihao;//车牌号
    private NewMyTextView baodanxiangqing_tv_chejiahao;//车架号
    private NewMyTextView baodanxiangqing_tv_fadongjihao;//发动机号
    private NewMyTextView baodanxiangqing_tv_changpaixinghao;//厂牌型号
    private NewMyTextView baodanxiangqing_tv_chuangjianshijian;//创建时间

    private Button btn_tijiaogoutong;//提交沟通
    private ImageView back;//返回

    /**
     * Holds the intent's "type" extra, read in initData.
     */
    private String fragmentType;//fragment类型
    private SmartRefreshLayout refreshLayout;
    private TextView tvRemind,tv_zhankai;
    private InputMethodManager imm;
    private ImageView ivRemind;
    private boolean isClick = true;
    private EditText etRecord;
    /**
     * Request code for the camera intent started from the photo dialog; onActivityResult matches
     * it to add the captured file to selectedPhotos.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private InsuranceInfo insuranceInfo;
    /**
     * Filled in requestSuccess code 16 by CommonUtil.formToMap from the OBJECTS string; the "再次报价"
     * row action reads its entries into the intent for WriteInfoActivity, so it stays null until a
     * detail reply with OBJECTS has arrived.
     */
    private Map<String, Object> objectsMap;
    private int type;
    private NewMyTextView mtv_shangyexian;
    private NewMyTextView mtv_jiaoqiangxian;
    private NewMyTextView mtv_baoxianqijian;
    /**
     * Stays 1 in this class, so getGoutongJilu always asks for the first page of up to ten notes.
     */
    private int pageNum = 1;
    private List<InsuranceInfo> listRecord = new ArrayList<>();//全部沟通记录
    /**
     * Holds the same objects as the first three entries of listRecord; the text of tv_zhankai
     * decides which of the two lists jiluAdapter shows.
     */
    private List<InsuranceInfo> thrRecord = new ArrayList<>();//最多显示前三条沟通记录
    private BaseQuickAdapter jiluAdapter;
    private ArrayList<BaojiaGongsi> baojiaGongsiList = new ArrayList<>();
    private BaseQuickAdapter baojiaAdapter;
    private RecyclerView baodanxiangqing_rv_baojiagongsi;//报价公司
    private TextView baodanxiangqing_tv_wugoutong;//无沟通文字提示
    private RecyclerView baodanxiangqing_rv_goutongjilu;//沟通记录列表
    /**
     * The company row whose action was tapped last; cuidan, chosePhoto, addziliao, submitHebao and
     * toPayActivity all read it, so each of them needs a row tap to have set it first.
     */
    private BaojiaGongsi clickBaojiaGongsi;
    /**
     * Parsed from the detail reply (code 16); cuidan refuses to send while it is null, and it is
     * passed on to the payment and detail screens.
     */
    private BaodanXinxi baodanXinxi;
    /**
     * The camera's output file, kept in a field because the intent only carries its Uri and
     * onActivityResult needs the path to add to selectedPhotos.
     */
    private File file;

    /**
     * Local paths of the photos chosen for the missing-data upload; the picker replaces the whole
     * list, the camera appends one, and cancelling the dialog empties it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private MyDialogBuilderBuquanXinxi myDialogBuilderBuquanXinxi;
    /**
     * Comma-joined upload URLs built by the Qiniu completion callbacks; together with urlList and
     * bitmapList it is reset each time the dialog's submit button starts a new batch.
     */
    private StringBuffer urlStr;
    private List<String> urlList = new ArrayList<>();
    private List<Bitmap> bitmapList;
    /**
     * Raw "info" object of the detail reply, kept besides the parsed baodanXinxi because the
     * re-quote intent and the row detail screen read keys from it directly.
     */
    private JSONObject baodanInfoJson;
    /**
     * THIRDORDER from the detail reply; submitAgain refuses to send while it is still the empty
     * default.
     */
    private String thirdOrder = "";
    /**
     * Adapter position of the row whose delivery sheet was opened; the code 107 success handler
     * updates that row's data.
     */
    private int mClickPosition = 0;

    /**
     * Kept in a field so the code 107 success handler can close the delivery sheet after the
     * server accepted the choice.
     */
    private BottomSheetDialog mBsdDispatching;
    /**
     * These six strings and mIsPost outlive a single dialog: the form watchers write every
     * keystroke into them, onSaveInstanceState stores the non-empty ones, and setData reads them
     * back, so a reopened form shows the last text typed.
     */
    private String mPostName;//收货人姓名
    private String mPostPhone;//收货人电话
    private String mPostAddress;//收货人地址
    private String mInsuredPhone;//投保人联系电话
    private String mInureEmall;//投保人邮箱
    private String mInsuredAddr;//投保人地址
    /**
     * One of the DISPATCHING_ codes once a radio button was checked; shared by all rows, so a
     * choice made for one row also preselects the next row's sheet.
     */
    private String mIsPost;//配送方式
    private View more;
    private View foot;
    /**
     * Used only to post runnable from onCreate.
     */
    private Handler handler = new Handler();
    private Runnable runnable = () -> {
        initView();
        initData();
        registerListener();
    };
    /**
     * Delivery codes, as used for mIsPost and ISPOST below.
     */
    private final String DISPATCHING_YOUSELF = "0";
    private final String DISPATCHING_EXPRESSAGE = "1";
    private final String DISPATCHING_YOUSELF_JOB = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because it only restores strings into fields; the dialogs
        // that read them are built much later.
        setData(savedInstanceState);
        // Pan mode moves the window instead of resizing it when the keyboard opens over the note
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_baodan_xiangqing);
        // Setup is posted rather than called, so initView, initData and registerListener run on
        // the main thread only after onCreate has returned. The layout is already set by then. The
        // runnable keeps that order: views are looked up first, then data is loaded into them,
        // then listeners are attached. A new screen loads everything in initData, so a reload
        // asked for by an earlier screen is not left for onResume, which runs before initData.
        ConstantsUtil.NeedLoadBaojiaGongsi = false;
        handler.post(runnable);
    }

    /**
     * 恢复数据
     * @param savedInstanceState
     */
    private void setData(Bundle savedInstanceState) {
        // Keys must match those written in onSaveInstanceState; a key that was skipped there
        // because its value was empty leaves the field null, which the dialogs treat like empty
        // through TextUtils.isEmpty.
        if (savedInstanceState != null) {
            mPostName = savedInstanceState.getString("post_name");
            mPostAddress = savedInstanceState.getString("post_address");
            mPostPhone = savedInstanceState.getString("post_phone");
            mInsuredPhone = savedInstanceState.getString("insured_phone");
            mInureEmall = savedInstanceState.getString("insured_emall");
            mInsuredAddr = savedInstanceState.getString("insured_addr");
            mIsPost = savedInstanceState.getString("is_post");
        }
        LogUtil.d("222222",mPostName == null ? "null" : mPostName);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_data_history = findViewById(R.id.tv_data_history);
        baodanxiangqing_tv_chezhuxingming = findViewById(R.id.baodanxiangqing_tv_chezhuxingming);
        baodanxiangqing_tv_chepaihao = findViewById(R.id.baodanxiangqing_tv_chepaihao);
        baodanxiangqing_tv_chejiahao = findViewById(R.id.baodanxiangqing_tv_chejiahao);
        baodanxiangqing_tv_fadongjihao = findViewById(R.id.baodanxiangqing_tv_fadongjihao);
        baodanxiangqing_tv_changpaixinghao = findViewById(R.id.baodanxiangqing_tv_changpaixinghao);
        baodanxiangqing_tv_baodanhao = findViewById(R.id.baodanxiangqing_tv_baodanhao);
        baodanxiangqing_tv_chuangjianshijian = findViewById(R.id.baodanxiangqing_tv_chuangjianshijian);
        mtv_xubaoxinxi = findViewById(R.id.mtv_xubaoxinxi);
        mtv_shangyexian = findViewById(R.id.mtv_shangyexian);
        mtv_jiaoqiangxian = findViewById(R.id.mtv_jiaoqiangxian);
        mtv_baoxianqijian = findViewById(R.id.mtv_baoxianqijian);
        btn_tijiaogoutong = findViewById(R.id.btn_tijiaogoutong);

        baodanxiangqing_tv_wugoutong = findViewById(R.id.baodanxiangqing_tv_wugoutong);
        baodanxiangqing_rv_baojiagongsi = findViewById(R.id.baodanxiangqing_rv_baojiagongsi);
        // Both lists scroll vertically; a RecyclerView shows no rows until it has a layout
        // manager, so these are set before initData attaches the adapters.
        baodanxiangqing_rv_baojiagongsi.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        baodanxiangqing_rv_goutongjilu = findViewById(R.id.baodanxiangqing_rv_goutongjilu);
        baodanxiangqing_rv_goutongjilu.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        tv_zhankai = findViewById(R.id.tv_zhankai);
        // Note input whose text watcher in registerListener switches the submit button between
        // enabled and disabled.
        etRecord = findViewById(R.id.editContent);
    }

    @Override
    public void registerListener() {
        // setOnClickListener makes a view clickable again, so setClickable(false) must follow it;
        // in the other order the button would start enabled with an empty input.
        btn_tijiaogoutong.setOnClickListener(this);
        btn_tijiaogoutong.setClickable(false);
        tv_zhankai.setOnClickListener(this);
        tv_data_history.setOnClickListener(this);

        refreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate));
        // A pull reloads all three sections, but only the company reply (code 18) or its failure
        // ends the spinner, so the header stops as soon as that one answers whatever the other two
        // do.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getBaodanXiangqing();
            getBaojiaGongsi();
            getGoutongJilu();
        });

        etRecord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Uses the raw length, so a few spaces enable the button; addGoutongJilu then
                // trims the text and sends nothing for it.
                if (charSequence.length()>0){
                    btn_tijiaogoutong.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_btn_confirm));
                    btn_tijiaogoutong.setClickable(true);
                }else {
                    btn_tijiaogoutong.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_btn_cancle));
                    btn_tijiaogoutong.setClickable(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }

    @Override
    public void initData() {
        // Title "我的保单" with a "动态" more button; that button is sent to onClick, which opens
        // BaodanDongtaiActivity.
        TopTitleUtil.setTitleBar((Activity) context, true, "我的保单","动态");
        TopTitleUtil.getTitleMore((Activity) context).setOnClickListener(this);
        mtv_xubaoxinxi.setTv("无");
        fragmentType = getIntent().getStringExtra("type");
        // The screen needs an InsuranceInfo under "info": its create time, bdId and cuId drive the
        // three requests below, so launching without it stops here.
        insuranceInfo = (InsuranceInfo) getIntent().getSerializableExtra("info");

        // An empty create time leaves whatever the layout shows for that row.
        if (!TextUtils.isEmpty(insuranceInfo.getCREATE_TIME())){
            baodanxiangqing_tv_chuangjianshijian.setTv(insuranceInfo.getCREATE_TIME());
        }

        if (!TextUtils.isEmpty(fragmentType)) {
            if (fragmentType.equals(2)) {
                type = 2;
            } else if (fragmentType.equals(1)) {
                type = 3;
            }
        }

        //沟通记录适配器
        jiluAdapter = new BaseQuickAdapter<InsuranceInfo, BaseViewHolder>(R.layout.my_list_det_lv_item,listRecord) {
            @Override
            protected void convert(BaseViewHolder helper, InsuranceInfo item) {
                TextView tv_content = helper.getView(R.id.det_list_lv_item_content);
                TextView tv_time = helper.getView(R.id.det_list_lv_item_time);
                tv_content.setText(item.getContent());
                tv_time.setText(item.getCreatTime());
            }
        };
        baodanxiangqing_rv_goutongjilu.setAdapter(jiluAdapter);

        // The three requests are independent and their replies may arrive in any order; each reply
        // fills only its own section.
        getBaodanXiangqing();//保单详情
        getBaojiaGongsi();//报价公司
        getGoutongJilu();//沟通记录
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that a second resume does not request again;
        // onCreate also clears it, leaving the first load to initData.
        if (ConstantsUtil.NeedLoadBaojiaGongsi) {
            ConstantsUtil.NeedLoadBaojiaGongsi = false;
            getBaodanXiangqing();
            getBaojiaGongsi();//报价公司
            getGoutongJilu();
        }
    }

    /**
     * 网络请求
     */
    //获取保单详情
    private void getBaodanXiangqing() {
        // Without a bdId no request goes out and only a toast is shown; the detail section then
        // keeps its defaults and cuidan stays blocked because baodanXinxi remains null.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        if (!TextUtils.isEmpty(insuranceInfo.getBdId())) {
            params.put("bdId", insuranceInfo.getBdId());
            VolleyManager.sendVolleyPost(TAG, context, this, 16, "cdg/baodaninfo", params);
        } else {
            MToastUtils.showToast("信息有误，请刷新后重试！");
        }
    }

    //获取不同来源报价公司
    private void getBaojiaGongsi() {
        // Same bdId precondition as the detail request; the reply arrives as code 18 in
        // requestSuccess.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        if (!TextUtils.isEmpty(insuranceInfo.getBdId())) {
            params.put("bdId", insuranceInfo.getBdId());
            VolleyManager.sendVolleyPost(TAG, context, this, 18, "cdg/baodancompany", params);
        } else {
            MToastUtils.showToast("保单信息有误!");
        }
    }

    @Override
    public void onSuccess(int requestResource, JSONObject data) {
        switch (requestResource) {
            // Only resultCode "0" counts; the note list is then reloaded so the new entry appears,
            // and any other result shows nothing.
            case 20://提交沟通记录
                try {
                    if (!data.isNull("resultCode")){
                        if ("0".equals(data.getString("resultCode"))) {//请求成功
                            MToastUtils.showToast("提交成功");
                            getGoutongJilu();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // On success the whole screen reloads, since a resubmitted order changes the detail,
            // the company rows and possibly the notes.
            case 32://再次提交
                try {
                    if (!data.isNull("resultCode")) {
                        if ("0".equals(data.getString("resultCode"))) {
                            MToastUtils.showToast("再次提交成功");

                            getBaodanXiangqing();
                            getBaojiaGongsi();
                            getGoutongJilu();

                        } else if ("55555".equals(data.getString("resultCode"))) {
                            if (!data.isNull("message")) {
                                Log.e("----后台处理失败message" + requestResource, "message--" + Utf.toUTF8(data.getString("message")));
                                showToast(Utf.toUTF8(data.getString("message")));
                            } else {
                                Log.e("----" + requestResource, "resultCode返回异常且无message数据");
                                showToast("resultCode返回异常且无message数据");
                            }
                        } else {
                            if (!data.isNull("message")) {
                                Log.e("----后台处理失败message" + requestResource, "message--" + data.getString("message"));
                                showToast(data.getString("message"));
                            } else {
                                Log.e("----" + requestResource, "resultCode返回异常且无message数据");
                                showToast("resultCode返回异常且无message数据");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The top-level resultCode only has to exist; success is decided by
            // returnObject.result.code being "1", and a reply without returnObject throws a
            // JSONException that is caught and only printed.
            case 25://补传资料
                LogUtil.i("----补传资料成功", " " + data);
                try {
                    if (!data.isNull("resultCode")) {
                        if ("1".equals(data.getJSONObject("returnObject").getJSONObject("result").getString("code"))) {
                            showToast("补传资料成功 请等待审核！");
                            getBaojiaGongsi();
                        }else if (!data.getJSONObject("returnObject").getJSONObject("result").isNull("message")) {
                            Log.e("----后台处理失败message" + requestResource, "message--" + data.getJSONObject("returnObject").getJSONObject("result").getString("message"));
                            showToast(data.getJSONObject("returnObject").getJSONObject("result").getString("message"));
                        } else {
                            Log.e("----" + requestResource, "resultCode返回异常且无message数据");
                            showToast("resultCode返回异常且无message数据");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Success copies the chosen delivery code and the stored recipient fields into the
            // tapped row, so reopening its sheet shows them, then closes the sheet and opens
            // payment.
            case 107://更新邮寄方式
                try {
                    if (!data.isNull("resultCode")) {
                        if ("0".equals(data.getString("resultCode"))) {
                            // mClickPosition comes from the row's layout position when its sheet
                            // opened; if the list was reloaded in between, this index may point at
                            // another row.
                            BaojiaGongsi baojiaGongsi = (BaojiaGongsi) baojiaAdapter.getData().get(mClickPosition);
                            baojiaGongsi.setISPOST(mIsPost);
                            baojiaGongsi.setPOSTPHONE(mPostPhone);
                            baojiaGongsi.setPOSTNAME(mPostName);
                            baojiaGongsi.setPOSTADDRESS(mPostAddress);
                            if (mBsdDispatching != null && mBsdDispatching.isShowing()) {
                                mBsdDispatching.dismiss();
                            }
                            // Runs only after the server accepted the delivery choice, so payment
                            // never starts with an unsaved delivery method.
                            toPayActivity();
                        } else if (!data.isNull("message")) {
                            Log.e("----后台处理失败message" + requestResource, "message--" + data.getString("message"));
                            showToast(data.getString("message"));
                        } else {
                            Log.e("----" + requestResource, "resultCode返回异常且无message数据");
                            showToast("resultCode返回异常且无message数据");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the other codes handled here, 107 also goes to the base class after its
                // own handling.
                super.onSuccess(requestResource, data);
                break;
            default:
                super.onSuccess(requestResource, data);
                break;
        }
    }

    /**
     * 跳转支付
     */
    private void toPayActivity() {
        // clickBaojiaGongsi and baodanXinxi travel as Parcelables; "jump" is set to "baodan" for
        // the payment screen.
        Intent intent = new Intent(context, YinlianZhifuActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("baojiaGongsi", clickBaojiaGongsi);
        bundle.putParcelable("baodanXinxi", baodanXinxi);
        bundle.putString("jump", "baodan");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void requestSuccess(int requestResource, JSONObject data) throws Exception {
        switch (requestResource) {
            case 16://获取保单详情
                if (!data.isNull("info")) {
                    // The same object is kept raw in baodanInfoJson and also bound to BaodanXinxi
                    // by fastjson from its string form.
                    baodanInfoJson = data.getJSONObject("info");
                    JSONObject info = data.getJSONObject("info");
                    baodanXinxi = JSON.parseObject(info.toString(), BaodanXinxi.class);

                    if (!info.isNull("OLDINSURANCECOMPANY")) {
                        mtv_xubaoxinxi.setTv(info.getString("OLDINSURANCECOMPANY"));
                    }
                    if (!info.isNull("CUNAME")) {
                        baodanxiangqing_tv_chezhuxingming.setTv(info.getString("CUNAME"));
                    }
                    // CAR_NO and ORDERID fall back to "暂无" when null, while the other vehicle
                    // fields keep their previous text.
                    if (!info.isNull("CAR_NO")) {
                        baodanxiangqing_tv_chepaihao.setTv(info.getString("CAR_NO"));
                    }else {
                        baodanxiangqing_tv_chepaihao.setTv("暂无");
                    }
                    if (!info.isNull("DISCERN_NO")) {
                        baodanxiangqing_tv_chejiahao.setTv(info.getString("DISCERN_NO"));
                    }
                    if (!info.isNull("ENGINE_NO")) {
                        baodanxiangqing_tv_fadongjihao.setTv(info.getString("ENGINE_NO"));
                    }
                    if (!info.isNull("BRAND_NO")) {
                        baodanxiangqing_tv_changpaixinghao.setTv(info.getString("BRAND_NO"));
                    }
                    if (!info.isNull("ORDERID")) {
                        baodanxiangqing_tv_baodanhao.setTv(info.getString("ORDERID"));
                    }else {
                        baodanxiangqing_tv_baodanhao.setTv("暂无");
                    }
                    // Each row shows its start time, "到", then DateUtil.zhibaoRiqi of that same
                    // start time; a row without a start time is hidden for good, since nothing
                    // here makes it visible again.
                    if (!info.isNull("OLDSTARTTIMEJQ")) {
                        mtv_jiaoqiangxian.setTv(info.getString("OLDSTARTTIMEJQ") + "到" + DateUtil.zhibaoRiqi(info.getString("OLDSTARTTIMEJQ")));
                    } else {
                        mtv_jiaoqiangxian.setVisibility(View.GONE);
                    }
                    if (!info.isNull("OLDSTARTTIMESY")) {
                        mtv_shangyexian.setTv(info.getString("OLDSTARTTIMESY") + "到" + DateUtil.zhibaoRiqi(info.getString("OLDSTARTTIMESY")));
                    } else {
                        mtv_shangyexian.setVisibility(View.GONE);
                    }
                    // Parsed into objectsMap for the re-quote action; when OBJECTS is null the map
                    // keeps its previous value.
                    if (!info.isNull("OBJECTS")) {
                        objectsMap = CommonUtil.formToMap(info.getString("OBJECTS"));
                    }
                    // A begin and end pair is needed for a period to show; the JQ pair wins over
                    // the SY pair, and with neither complete the row reads "无保单提醒".
                    if (!info.isNull("INSURANCEBEGINTIMEJQ") && !info.isNull("INSURANCEENDTIMEJQ")) {
                        mtv_baoxianqijian.setTitle("交强保险期间:");
                        mtv_baoxianqijian.setTv(info.get("INSURANCEBEGINTIMEJQ") + " 到 " + info.get("INSURANCEENDTIMEJQ"));
                    } else if (!info.isNull("INSURANCEBEGINTIMESY") && !info.isNull("INSURANCEENDTIMESY")) {
                        mtv_baoxianqijian.setTitle("商业保险期间:");
                        mtv_baoxianqijian.setTv(info.get("INSURANCEBEGINTIMESY") + " 到 " + info.get("INSURANCEENDTIMESY"));
                    } else {
                        mtv_baoxianqijian.setTitle("保险期间:");
                        mtv_baoxianqijian.setTv("无保单提醒");
                    }


                    // Kept for submitAgain and for the row detail screen.
                    if (!info.isNull("THIRDORDER")) {
                        thirdOrder = info.getString("THIRDORDER");
                    }
                }
                break;

            // Decided by result.code: "1" reloads the companies so the row's new status shows, "0"
            // shows the server message or a fallback, "-1" shows a token error; any other code
            // shows nothing.
            case 24://提交核保
                if (!data.isNull("result")) {
                    if ("1".equals(data.getJSONObject("result").getString("code"))) {
                        showToast("提交核保成功 请等待审核！");
                        getBaojiaGongsi();
                    } else if ("0".equals(data.getJSONObject("result").getString("code"))) {
                        if (!data.getJSONObject("result").isNull("message")) {
                            MToastUtils.showToast(data.getJSONObject("result").getString("message"));
                        } else {
                            MToastUtils.showToast("核保失败, 无错误信息!");
                        }
                    } else if ("-1".equals(data.getJSONObject("result").getString("code"))) {
                        MToastUtils.showToast("令牌错误或已超时!");
                    }
                } else {
                    MToastUtils.showToast("核保失败, 无错误信息!");
                }
                break;

            // A code of 1 confirms, -1 sends the reminder again through cuidan with the same
            // clickBaojiaGongsi, and any other code shows the message or a fallback; a reply
            // without info or code shows nothing.
            case 43://催单
                if (!data.isNull("info")) {
                    JSONObject infoJO = data.getJSONObject("info");
                    if (!infoJO.isNull("code")) {
                        if (infoJO.getInt("code") == 1) {
                            MToastUtils.showToast("催单成功!");
                        } else if (infoJO.getInt("code") == -1) {
                            cuidan();
                        } else {
                            if (!infoJO.isNull("message")) {
                                MToastUtils.showToast(infoJO.getString("message"));
                            } else {
                                MToastUtils.showToast("催单失败!");
                            }
                        }
                    }
                }
                break;

            // The spinner is stopped first, so a pull ends even if parsing below throws.
            case 18://获取不同来源报价公司
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                if (!data.isNull("list")) {
                    // The list is cleared and rebuilt from the reply, so each refresh replaces
                    // every row instead of appending.
                    baojiaGongsiList.clear();
                    JSONArray list = data.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        BaojiaGongsi baojiaGongsi = new BaojiaGongsi();
                        JSONObject jsonObject = list.getJSONObject(i);
                        if (!jsonObject.isNull("BAOXIANG")) {
                            JSONArray baoxiang = jsonObject.getJSONArray("BAOXIANG");
                            ArrayList<BaojiaGongsi.BAOXIANGBean> baoxiangList = new ArrayList<>();
                            //倒序读取险种
                            for (int j = baoxiang.length(); j > 0; j--) {
                                BaojiaGongsi.BAOXIANGBean bean = new BaojiaGongsi.BAOXIANGBean();
                                JSONObject beanJO = baoxiang.getJSONObject(j - 1);
                                if (!beanJO.isNull("CREATE_TIME")) {
                                    bean.setCREATE_TIME(beanJO.getString("CREATE_TIME"));
                                }
                                if (!beanJO.isNull("FALG")) {
                                    bean.setFALG(beanJO.getString("FALG"));
                                }
                                if (!beanJO.isNull("ID")) {
                                    bean.setID(beanJO.getString("ID"));
                                }
                                if (!beanJO.isNull("INSURANCECODE")) {
                                    bean.setINSURANCECODE(beanJO.getString("INSURANCECODE"));
                                }
                                if (!beanJO.isNull("INSURANCECOMPANYID")) {
                                    bean.setINSURANCECOMPANYID(beanJO.getString("INSURANCECOMPANYID"));
                                }
                                if (!beanJO.isNull("INSURANCENAME")) {
                                    bean.setINSURANCENAME(beanJO.getString("INSURANCENAME"));
                                }
                                if (!beanJO.isNull("INSURANCENAMESTANDARD")) {
                                    bean.setINSURANCENAMESTANDARD(beanJO.getString("INSURANCENAMESTANDARD"));
                                }
                                if (!beanJO.isNull("INSURENCEAMOUNT")) {
                                    bean.setINSURENCEAMOUNT(beanJO.getString("INSURENCEAMOUNT"));
                                }
                                if (!beanJO.isNull("INSURENCEPREMIUM")) {
                                    bean.setINSURENCEPREMIUM(beanJO.getString("INSURENCEPREMIUM"));
                                }
                                if (!beanJO.isNull("KEEP_ID")) {
                                    bean.setKEEP_ID(beanJO.getString("KEEP_ID"));
                                }
                                if (!beanJO.isNull("PREMIUMJQ")) {
                                    bean.setPREMIUMJQ(beanJO.getString("PREMIUMJQ"));
                                }
                                if (!beanJO.isNull("REALTOTALPREMIUM")) {
                                    bean.setREALTOTALPREMIUM(beanJO.getString("REALTOTALPREMIUM"));
                                }
                                if (!beanJO.isNull("RESULTORDERID")) {
                                    bean.setRESULTORDERID(beanJO.getString("RESULTORDERID"));
                                }
                                if (!beanJO.isNull("TAXEXPENSES")) {
                                    bean.setTAXEXPENSES(beanJO.getString("TAXEXPENSES"));
                                }
                                if (!beanJO.isNull("TOTAL")) {
                                    bean.setTOTAL(beanJO.getString("TOTAL"));
                                }
                                baoxiangList.add(bean);
                            }
                            baojiaGongsi.setBAOXIANG(baoxiangList);
                        }
                        // Each key is copied only when present and non-null, so an absent key
                        // leaves the BaojiaGongsi default instead of the text "null".
                        if (!jsonObject.isNull("CARDG_ID")) {
                            baojiaGongsi.setCARDG_ID(jsonObject.getString("CARDG_ID"));
                        }
                        if (!jsonObject.isNull("CODE")) {
                            baojiaGongsi.setCODE(jsonObject.getString("CODE"));
                        }
                        if (!jsonObject.isNull("COMPANYID")) {
                            baojiaGongsi.setCOMPANYID(jsonObject.getString("COMPANYID"));
                        }
                        if (!jsonObject.isNull("CREATE_TIME")) {
                            baojiaGongsi.setCREATE_TIME(jsonObject.getString("CREATE_TIME"));
                        }
                        if (!jsonObject.isNull("ERRMSG")) {
                            baojiaGongsi.setERRMSG(jsonObject.getString("ERRMSG"));
                        }
                        if (!jsonObject.isNull("FALG")) {
                            baojiaGongsi.setFALG(jsonObject.getString("FALG"));
                        }
                        if (!jsonObject.isNull("INSURANCECOMCODE")) {
                            baojiaGongsi.setINSURANCECOMCODE(jsonObject.getString("INSURANCECOMCODE"));
                        }
                        if (!jsonObject.isNull("INSURANCECOMNAME")) {
                            baojiaGongsi.setINSURANCECOMNAME(jsonObject.getString("INSURANCECOMNAME"));
                        }
                        if (!jsonObject.isNull("INSURANCECOMPANYID")) {
                            baojiaGongsi.setINSURANCECOMPANYID(jsonObject.getString("INSURANCECOMPANYID"));
                        }
                        if (!jsonObject.isNull("MESSAGE")) {
                            baojiaGongsi.setMESSAGE(jsonObject.getString("MESSAGE"));
                        }
                        if (!jsonObject.isNull("ORDERCODE")) {
                            baojiaGongsi.setORDERCODE(jsonObject.getString("ORDERCODE"));
                        }
                        if (!jsonObject.isNull("ORDERID")) {
                            baojiaGongsi.setORDERID(jsonObject.getString("ORDERID"));
                        }
                        if (!jsonObject.isNull("STATUS")) {
                            baojiaGongsi.setSTATUS(jsonObject.getString("STATUS"));
                        }
                        if (!jsonObject.isNull("TAXEXPENSES")) {
                            baojiaGongsi.setTAXEXPENSES(jsonObject.getString("TAXEXPENSES"));
                        }
                        if (!jsonObject.isNull("PREMIUMJQ")) {
                            baojiaGongsi.setPREMIUMJQ(jsonObject.getString("PREMIUMJQ"));
                        }
                        if (!jsonObject.isNull("REALTOTALPREMIUM")) {
                            baojiaGongsi.setREALTOTALPREMIUM(jsonObject.getString("REALTOTALPREMIUM"));
                        }
                        if (!jsonObject.isNull("POLICY_NUMBERJQ")) {
                            baojiaGongsi.setPolicy_numberJQ(jsonObject.getString("POLICY_NUMBERJQ"));
                        }
                        if (!jsonObject.isNull("POLICY_NUMBERSY")) {
                            baojiaGongsi.setPolicy_numberSY(jsonObject.getString("POLICY_NUMBERSY"));
                        }
                        if (!jsonObject.isNull("STARTTIMEJQ")) {
                            baojiaGongsi.setSTARTTIMEJQ(jsonObject.getString("STARTTIMEJQ"));
                        }
                        if (!jsonObject.isNull("STARTTIMESY")) {
                            baojiaGongsi.setSTARTTIMESY(jsonObject.getString("STARTTIMESY"));
                        }
                        if (!jsonObject.isNull("SIGN_TIME")) {
                            baojiaGongsi.setSign_time(jsonObject.getString("SIGN_TIME"));
                        }
                        if (!jsonObject.isNull("DISCOUNT")) {
                            baojiaGongsi.setDISCOUNT(jsonObject.getString("DISCOUNT"));
                        }
                        if (!jsonObject.isNull("URLPATH")) {
                            baojiaGongsi.setURLPATH(jsonObject.getString("URLPATH"));
                        }
                        if (!jsonObject.isNull("PAYURL")) {
                            baojiaGongsi.setPAYURL(jsonObject.getString("PAYURL"));
                        }
                        if (!jsonObject.isNull("INSUREDADDR")) {
                            baojiaGongsi.setINSUREDADDR(jsonObject.getString("INSUREDADDR"));
                        }
                        if (!jsonObject.isNull("INSUREDEMALL")) {
                            baojiaGongsi.setINSUREDEMALL(jsonObject.getString("INSUREDEMALL"));
                        }
                        if (!jsonObject.isNull("INSUREDPHONE")) {
                            baojiaGongsi.setINSUREDPHONE(jsonObject.getString("INSUREDPHONE"));
                        }
                        if (!jsonObject.isNull("POSTNAME")) {
                            baojiaGongsi.setPOSTNAME(jsonObject.getString("POSTNAME"));
                        }
                        if (!jsonObject.isNull("POSTPHONE")) {
                            baojiaGongsi.setPOSTPHONE(jsonObject.getString("POSTPHONE"));
                        }
                        if (!jsonObject.isNull("POSTADDRESS")) {
                            baojiaGongsi.setPOSTADDRESS(jsonObject.getString("POSTADDRESS"));
                        }
                        if (!jsonObject.isNull("ISPOST")) {
                            baojiaGongsi.setISPOST(jsonObject.getString("ISPOST"));
                        }
                        // fillBaojiaGongsi runs after every added entry, so once the loop ends the
                        // adapter covers the whole list; with an empty reply list it is not called
                        // at all.
                        baojiaGongsiList.add(baojiaGongsi);
                        fillBaojiaGongsi();
                    }
                }
                break;

            // Only a non-empty list touches the adapter; each refresh rebuilds both listRecord and
            // thrRecord from index 0.
            case 19://沟通历史记录
                if (!data.isNull("page")) {
                    JSONObject page = data.getJSONObject("page");
                    if (!page.isNull("list")) {
                        JSONArray list = page.getJSONArray("list");
                        // An empty list hides the RecyclerView and shows the no-record text
                        // instead, leaving listRecord as it was.
                        if (list.length() > 0) {
                            baodanxiangqing_rv_goutongjilu.setVisibility(View.VISIBLE);
                            baodanxiangqing_tv_wugoutong.setVisibility(View.GONE);
                            listRecord.clear();
                            thrRecord.clear();
                            for (int i = 0; i < list.length(); i++) {
                                InsuranceInfo insuranceInfo = new InsuranceInfo();
                                JSONObject jsonObject = list.getJSONObject(i);

                                if (!jsonObject.isNull("CONTENT")) {
                                    insuranceInfo.setContent(jsonObject.getString("CONTENT"));
                                }
                                if (!jsonObject.isNull("CREATE_TIME")) {
                                    insuranceInfo.setCreatTime(jsonObject.getString("CREATE_TIME"));
                                }
                                if (!jsonObject.isNull("ID")) {
                                    insuranceInfo.setId(jsonObject.getString("ID"));
                                }
                                listRecord.add(insuranceInfo);

                                // With five notes, indices 0 to 2 go into thrRecord, so the
                                // collapsed view shows three while listRecord holds all five.
                                if (i < 3) {
                                    thrRecord.add(insuranceInfo);//把前三条数据存下来
                                }

                                // The expand control is made visible only when at least four
                                // records arrive, that is, when index 3 exists.
                                if (i == 3) {
                                    tv_zhankai.setVisibility(View.VISIBLE);
                                }
                            }

                            // The label's text is the only state of the toggle: while it reads
                            // "展开更多 ∨" the list is collapsed and only the first three notes are
                            // shown, so a refresh keeps whatever the user last chose.
                            if ("展开更多 ∨".equals(tv_zhankai.getText().toString())) {
                                jiluAdapter.setNewData(thrRecord);
                            } else {
                                jiluAdapter.setNewData(listRecord);
                            }
                        } else {
                            baodanxiangqing_rv_goutongjilu.setVisibility(View.GONE);
                            baodanxiangqing_tv_wugoutong.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }

    /**
     *  请求失败
     */
    @Override
    public void onFailure(int requestResource, VolleyError error){
        // Only a failed company request stops the pull spinner, marked as failed; every other
        // failure goes to the base class.
        switch (requestResource){
            case 18:
                //刷新失败
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                break;
            default:
                super.onFailure(requestResource, error);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's more button; the order id of the intent's InsuranceInfo is passed on
            // as "orderIdlzb".
            case R.id.toptitle_tv_more:
                startActivity(new Intent(this,BaodanDongtaiActivity.class).putExtra("orderIdlzb",insuranceInfo.getORDERID()));
                break;

            case R.id.tv_data_history:
                // Opens the data history of the first company row only; with no rows loaded the
                // tap does nothing.
                if (baojiaGongsiList != null && baojiaGongsiList.size() > 0) {
                    Intent intent1 = new Intent(context, SupplementaryDataHistoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("baojiaGongsi", baojiaGongsiList.get(0));
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;

            case R.id.tv_zhankai:
                // Switches both the list and the label, so the next tap and the next note refresh
                // see the new state.
                if ("展开更多 ∨".equals(tv_zhankai.getText().toString())) {
                    jiluAdapter.setNewData(listRecord);
                    tv_zhankai.setText("收起 ∧");
                } else {
                    jiluAdapter.setNewData(thrRecord);
                    tv_zhankai.setText("展开更多 ∨");
                }
                break;

            case R.id.btn_tijiaogoutong:
                //沟通记录
                addGoutongJilu();
                break;
        }
    }

    /**
     * 设置报价公司信息
     */
    private void fillBaojiaGongsi() {
        // A new adapter is built on each call; its convert binds one company row, wiring the click
        // handlers first and then setting labels and visibility from the row's STATUS code.
        baojiaAdapter = new BaseQuickAdapter<BaojiaGongsi, BaseViewHolder>(R.layout.item_baojia_gongsi,baojiaGongsiList) {
            @Override
            public void convert(BaseViewHolder helper, BaojiaGongsi item) {
                RelativeLayout rl_main = helper.getView(R.id.item_baojiagongsi_rl_main);
                TextView tv_zhuangtai = helper.getView(R.id.item_baojiagongsi_tv_zhuangtai);
                TextView tv_xiangqing = helper.getView(R.id.item_baojiagongsi_tv_xiangqing);
                LinearLayout ll_money = helper.getView(R.id.item_baojiagongsi_ll_money);
                TextView tv_money = helper.getView(R.id.item_baojiagongsi_tv_money);
                Button btn_cuidan = helper.getView(R.id.btn_cuidan);
                TextView tv_xinxi = helper.getView(R.id.tv_xinxi);
                helper.setText(R.id.item_baojiagongsi_tv_gongsi, item.getINSURANCECOMNAME()); //公司名称
                //报价金额
                String money = item.getREALTOTALPREMIUM();
                if (!TextUtils.isEmpty(money)) {
                    ll_money.setVisibility(View.VISIBLE);
                    tv_money.setText(money + "元");
                } else {
                    ll_money.setVisibility(View.GONE);
                }

                //按钮点击
                tv_zhuangtai.setOnClickListener(v -> {
                    // Actions are picked from STATUS when the label is tapped; codes not listed
                    // here, such as "10" or "70", do nothing on tap.
                    switch (item.getSTATUS()) {
                        case "5"://再次提交
                            submitAgain();
                            break;

                        case "20"://报价失败
                            if (!TextUtils.isEmpty(item.getERRMSG())) {
                                showToast(item.getERRMSG());
                            }else {
                                showToast("报价失败，失败信息为空!");
                            }
                            break;

                        case "30"://提交核保
                        {
                            // Remembered before the form opens because submitHebao reads the order
                            // id and company id from clickBaojiaGongsi, not from the dialog.
                            clickBaojiaGongsi = item;
                            showDialogForHebao(item);
                        }
                            break;

                        case "40"://补全资料
                            clickBaojiaGongsi = item;
                            chosePhoto();
                            break;

                        // "50" and "55" both lead to the delivery sheet; its success reply updates
                        // the row found by mClickPosition, so the position is stored along with
                        // the row.
                        case "50"://填写收货方式
                        case "55":
                            mClickPosition = helper.getLayoutPosition();
                            clickBaojiaGongsi = item;
                            showDialogForDispatching(item);//展示收货方式dialog
                            break;

                        case "60"://再次报价
                            // Without the detail JSON no intent is built; the toast asks for a
                            // pull refresh, which reloads it.
                            if (baodanInfoJson == null) {
                                showToast("数据获取失败，请下拉刷新重新获取");
                                break;
                            }
                            try {
                                Intent intent = new Intent(context, WriteInfoActivity.class);
                                intent.putExtra("jumpType", "再次报价");
                                if (!baodanInfoJson.isNull("CARDG_GROUPID")) {
                                    intent.putExtra("cardgGroupId", baodanInfoJson.getString("CARDG_GROUPID"));
                                } else {
                                    intent.putExtra("cardgGroupId", "");
                                }

                                // getString throws when ISNEW_CAR is missing; the catch below then
                                // only prints the error and the screen does not open.
                                intent.putExtra("newCar", baodanInfoJson.getString("ISNEW_CAR"));

                                LogUtil.i("再次报价", baodanInfoJson.getString("OBJECTS"));

                                // Values come from objectsMap, built by CommonUtil.formToMap from
                                // OBJECTS, and are cast to String for the extras.
                                intent.putExtra("policyNumber", (String) objectsMap.get("policyNumber"));

                                intent.putExtra("insuranceJQ", (String) objectsMap.get("insuranceJQ"));

                                // When insuranceJQ is not "true", the JQ times are not passed and
                                // empty insuranceBeginTime and insuranceEndTime are put instead.
                                if ("true".equals(objectsMap.get("insuranceJQ").toString())) {
                                    intent.putExtra("insuranceBeginTimeJQ", (String) objectsMap.get("insuranceBeginTimeJQ"));
                                    intent.putExtra("insuranceEndTime_jq", (String) objectsMap.get("insuranceEndTime_jq"));
                                } else {
                                    intent.putExtra("insuranceBeginTime", "");
                                    intent.putExtra("insuranceEndTime", "");
                                }

                                intent.putExtra("insuranceCost", (String) objectsMap.get("insuranceCost"));

                                // putExtra with an existing key replaces the earlier value, so
                                // this branch decides the final insuranceBeginTime and
                                // insuranceEndTime: empty when insuranceCost is "[]", otherwise
                                // the map's values.
                                if ("[]".equals(objectsMap.get("insuranceCost").toString())) {
                                    intent.putExtra("insuranceBeginTime", "");
                                    intent.putExtra("insuranceEndTime", "");
                                } else {
                                    intent.putExtra("insuranceBeginTime", (String) objectsMap.get("insuranceBeginTime"));
                                    intent.putExtra("insuranceEndTime", (String) objectsMap.get("insuranceEndTime"));
                                }

                                intent.putExtra("oldCompanyCode", (String) objectsMap.get("oldCompanyCode"));
                                intent.putExtra("applicantInfo", (String) objectsMap.get("applicantInfo"));
                                intent.putExtra("insurantInfo", (String) objectsMap.get("insurantInfo"));
                                intent.putExtra("ownerDriver", (String) objectsMap.get("ownerDriver"));
                                intent.putExtra("autoInfo", (String) objectsMap.get("autoInfo"));
                                intent.putExtra("policyNumberJQ", (String) objectsMap.get("policyNumberJQ"));
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                    }
                });

                //缺少资料时点击上传
                tv_xinxi.setOnClickListener(v -> {
                    switch (item.getSTATUS()) {
                        case "110":
                        case "55":
                            clickBaojiaGongsi = item;
                            chosePhoto();
                            break;
                    }
                });

                //item整体点击
                rl_main.setOnClickListener(v -> {
                    // A null baodanInfoJson only shows a toast; the detail screen still opens,
                    // without that extra.
                    Intent intent = new Intent(context, BaodanXiangqingActivity.class);
                    if (baodanInfoJson == null) {
                        showToast("数据获取失败，请下拉刷新重新获取");
                    } else {
                        intent.putExtra("baodanInfoJson", baodanInfoJson.toString());
                    }
                    intent.putExtra("thirdOrder", thirdOrder);

                    intent.putExtra("baojiaGongsi", item);
                    intent.putExtra("baodanXinxi", baodanXinxi);
                    intent.putExtra("createTime", insuranceInfo.getCREATE_TIME());
                    // The label text is read at tap time, after the status switch below has set
                    // it, and travels under the key "状态".
                    intent.putExtra("状态", tv_zhuangtai.getText().toString());
                    startActivity(intent);
                });
                btn_cuidan.setOnClickListener(v -> {
                    // The reminder button uses this row's company id, so the row is stored before
                    // cuidan reads it.
                    clickBaojiaGongsi = item;
                    cuidan();
                });

                //按订单状态显示按钮和提示
                switch (item.getSTATUS()) {
                    case "0":
                    case "00"://已删除
                        tv_xinxi.setText("出单员删除订单");
                        tv_xinxi.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                        tv_zhuangtai.setText("已删除");
                        break;

                    // "5" is the only status that explicitly makes the label clickable again; its
                    // tap calls submitAgain.
                    case "5"://再次提交
                        tv_xinxi.setText("网络通讯异常，请重新提交!");
                        tv_xinxi.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_confirm));
                        tv_zhuangtai.setClickable(true);
                        tv_zhuangtai.setText("再次提交");
                        break;

                    case "10"://人工报价中
                        btn_cuidan.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                        tv_zhuangtai.setClickable(false);
                        tv_zhuangtai.setText("人工报价中");
                        break;

                    case "20"://报价失败
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                        tv_zhuangtai.setClickable(false);
                        tv_zhuangtai.setText("报价失败");
                        tv_xinxi.setText(TextUtils.isEmpty(item.getERRMSG()) ? "资料错误,需重新报价" : item.getERRMSG());//出错原因
                        tv_xinxi.setVisibility(View.VISIBLE);
                        break;

                    case "30"://提交核保
                        tv_zhuangtai.setText("提交核保");
                        break;

                    case "40"://补全资料
                        tv_xinxi.setText(TextUtils.isEmpty(item.getERRMSG()) ? "核保失败,请补全资料" : item.getERRMSG());
                        tv_xinxi.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setText("补全资料");
                        break;

                    case "50"://去支付
                        tv_zhuangtai.setText("去支付");
                        break;

                    // "55" shows the same label as "50", but the notice below it leads to the
                    // photo upload through the tv_xinxi listener.
                    case "55"://缺少资料，去支付
                        tv_xinxi.setText("缺少资料,点击上传");
                        tv_xinxi.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setText("去支付");
                        break;

                    case "60"://再次报价
                        tv_xinxi.setText(TextUtils.isEmpty(item.getMESSAGE()) ? "资料错误,需重新报价" : item.getMESSAGE());
                        tv_xinxi.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_confirm));
                        tv_zhuangtai.setText("再次报价");
                        break;

                    case "70"://核保中
                        btn_cuidan.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                        tv_zhuangtai.setText("核保中");
                        break;

                    case "80"://支付成功
                        btn_cuidan.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                        tv_zhuangtai.setText("支付成功");
                        break;

                    case "85"://支付成功，缺少资料
                        tv_xinxi.setText("缺少资料,点击上传");
                        tv_xinxi.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                        tv_zhuangtai.setText("支付成功");
                        break;

                    case "90"://支付失败
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                        tv_zhuangtai.setText("支付失败");
                        break;

                    case "100"://已出单
                        btn_cuidan.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                        tv_zhuangtai.setText("已出单");
                        break;
                    case "110"://已出单，缺少资料
                        tv_xinxi.setText("缺少资料,点击上传");
                        tv_xinxi.setVisibility(View.VISIBLE);
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                        tv_zhuangtai.setText("已出单");
                        break;

                    case "120"://已结算
                        tv_zhuangtai.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_cancle));
                        tv_zhuangtai.setText("已结算");
                        break;
                }
            }
        };
        baodanxiangqing_rv_baojiagongsi.setAdapter(baojiaAdapter);
    }

    /**
     * 再次提交
     */
    private void submitAgain() {
        // thirdOrder comes from the detail reply, so a tap before that reply has arrived only
        // shows a toast.
        if (!TextUtils.isEmpty(thirdOrder)) {
            Map<String, Object> params = new HashMap<>();
            params.put("thirdOrder", thirdOrder);
            params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
            VolleyManager.sendVolleyPost(TAG, context, this, 32, "cdg/newafreshcardanger", params);
        } else {
            MToastUtils.showToast("无法再次提交,thirdOrder为空!");
        }
    }

    /**
     * 催单
     */
    private void cuidan() {
        // Needs the detail reply (baodanXinxi) for the order id and a tapped row for the company
        // id; the reply comes back as code 43.
        if (baodanXinxi == null) {
            showToast("数据有误，请刷新后重试！");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderIdlzb", baodanXinxi.getORDERID());
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("insuranceCompanyId", clickBaojiaGongsi.getINSURANCECOMPANYID());
        VolleyManager.sendVolleyPost(TAG, context, this, 43, "cdg/reminder", params);
    }

    /**
     * 选择图片补全资料
     */
    private void chosePhoto() {
        // Asks for the camera first and, inside that grant callback, for storage, so the dialog is
        // built only after both checks pass.
        checkPermission(new CheckPermListener() {
            @Override
            protected void superPermission() {
                checkPermission(new CheckPermListener() {
                    @Override
                    protected void superPermission() {
                        // An empty MESSAGE is replaced by "无" on the row itself, so the dialog's
                        // hint never shows a blank.
                        if (TextUtils.isEmpty(clickBaojiaGongsi.getMESSAGE())) {
                            clickBaojiaGongsi.setMESSAGE("无");
                        }
                        myDialogBuilderBuquanXinxi = MyDialogBuilderBuquanXinxi.getInstance(context);
                        myDialogBuilderBuquanXinxi.withEffects().withClean(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).withClose().withTishi(clickBaojiaGongsi.getMESSAGE()).withCamera(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//拍照
                                // The limit counts photos already chosen; from ten on the camera
                                // is refused with a toast.
                                if (selectedPhotos.size() < 10) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    String fileDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/GoodNB";
                                    File vDirPath = new File(fileDir);
                                    if (!vDirPath.exists()) {
                                        vDirPath.mkdirs();
                                    }
                                    // Files are named by the current time in milliseconds inside
                                    // DCIM/GoodNB under external storage, which is created when
                                    // missing.
                                    file = new File(vDirPath, System.currentTimeMillis() + ".jpg");
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                                } else {
                                    showToast("最多选择10张图片!");
                                }
                            }
                        }).withXiangce(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The picker gets the current selection and returns the full new
                                // one, which onActivityResult puts in place of selectedPhotos.
                                PhotoPicker.builder().setPhotoCount(10)//可选择图片的最大数量
                                        .setShowCamera(false)//是否有拍照功能
                                        .setPreviewEnabled(true)//是否开启预览
                                        .setSelected(selectedPhotos)//已经选择的图片地址
                                        .start(BaodanActivity.this);
                            }
                        }).withTijiao(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Every path is decoded by BitmapUtil.getimage first; only when
                                // the last index is reached do the uploads start, one submitPic
                                // per bitmap, so bitmapList.size() is final before any callback
                                // compares against it.
                                if (selectedPhotos.size() != 0) {
                                    bitmapList = new ArrayList<Bitmap>();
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
                        }).canCancel(false).show();

                        // Cancelling empties the selection and pushes the empty list back into the
                        // dialog so its thumbnails clear.
                        myDialogBuilderBuquanXinxi.setOnCancelListener(dialog -> {
                            selectedPhotos.clear();
                            myDialogBuilderBuquanXinxi.setSelectedPhotos(selectedPhotos);
                        });
                    }
                }, R.string.sdcard_get_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }, R.string.camera, Manifest.permission.CAMERA);
    }

    /**
     * Closes the photo dialog and shows the progress HUD, then uploads one bitmap as bytes with a
     * fresh token; called once per bitmap in a batch.
     */
    private void submitPic(int j) {
        myDialogBuilderBuquanXinxi.dismiss();
        hud.showWithStatus("上传中");
        UploadManager uploadManager = QiniuConfig.uploadManager();
        Bitmap bitmap = bitmapList.get(j);
        String tokenData = TokenUtil.getToken();
        uploadManager.put(BitmapUtil.bitmap2Bytes(bitmap), null, tokenData, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                if (info.statusCode == 200) {
                    //上传成功
                    try {
                        String url = QiniuConfig.url("http://cdn.upload.example/", res.getString("key"));
                        urlList.add(url);
                        // With three bitmaps the first two completions append "url," and the third
                        // appends "url", giving "a,b,c" in completion order, not in selection
                        // order.
                        if (urlList.size() < bitmapList.size()) {
                            urlStr = urlStr.append(url + ",");
                        } else if (urlList.size() == bitmapList.size()) {
                            urlStr = urlStr.append(url);
                        }



                        // Only the completion that brings urlList up to bitmapList's size closes
                        // the HUD and sends the joined URLs through addziliao.
                        if (urlList.size() == bitmapList.size()) {
                            hud.dismiss();
                            addziliao(urlStr.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // A failed upload clears bitmapList and closes the HUD; addziliao is then only
                    // reached if the URL count matches the new size.
                    bitmapList.clear();
                    showToast("上传失败");
                    hud.dismiss();
                }

            }
        }, new UploadOptions(null, "test-type", true, null, null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and captures are ignored, leaving the selection unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }

                // The picker result is the whole selection, so the list is replaced rather than
                // extended; a result without data empties it.
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                myDialogBuilderBuquanXinxi.setSelectedPhotos(selectedPhotos);
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                // The captured photo is appended through the path of the file named before the
                // camera started.
                selectedPhotos.add(String.valueOf(file));
                myDialogBuilderBuquanXinxi.setSelectedPhotos(selectedPhotos);
            }
        }

    }

    //上传资料
    public void addziliao(String urlStr) {
        // Uses the tapped row's ORDERID and COMPANYID; the reply is handled as code 25 in
        // onSuccess.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", clickBaojiaGongsi.getORDERID());
        params.put("applyQouteCompanyId", clickBaojiaGongsi.getCOMPANYID());
        params.put("urlpath", urlStr);

        VolleyManager.sendVolleyPost(TAG, context, this, 25, "cdg/material", params);

    }

    public void getGoutongJilu() {
        // Needs a cuId on the intent's InsuranceInfo; notes are asked for with type "3", and the
        // reply arrives as code 19.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", "10");
        params.put("pageNumber", pageNum + "");
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("type", "3");
        if (!TextUtils.isEmpty(insuranceInfo.getCuId())) {
            params.put("cuId", insuranceInfo.getCuId());
            VolleyManager.sendVolleyPost(TAG, context, this, 19, "cdg/getCustomerinfoend", params);
        } else {
            MToastUtils.showToast("保单信息有误");
        }
    }

    private void addGoutongJilu() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The trimmed text only decides whether to send; the untrimmed text is what goes to the
        // server.
        String trim = etRecord.getText().toString().trim();
        if (!TextUtils.isEmpty(trim) && !"".equals(trim)) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
            params.put("cuId", insuranceInfo.getCuId());
            params.put("Content", etRecord.getText().toString());
            // Clearing the input fires the watcher with length 0, which disables the submit button
            // again until new text is typed.
            etRecord.getText().clear();
            VolleyManager.sendVolleyPost(TAG, context, this, 20, "cdg/addchatrecord", params);
        }
    }

    /**
     * 提交核保信息
     */
    private void showDialogForHebao(BaojiaGongsi item) {
        // Builds the underwriting form each time it is opened; submitting it sends code 24 through
        // submitHebao.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tijiao_hebao, null);
        final EditText et_phone = view.findViewById(R.id.et_dialog_hebao_phone);
        final EditText et_address = view.findViewById(R.id.et_dialog_hebao_address);
        final EditText et_email = view.findViewById(R.id.et_dialog_hebao_email);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Text typed earlier on this screen (or restored after recreation) wins over the row's
        // stored value, and an empty field takes the row's value if it has one.
        if (!TextUtils.isEmpty(mInsuredPhone)) {
            et_phone.setText(mInsuredPhone);
        } else if (!TextUtils.isEmpty(item.getINSUREDPHONE())) {
            et_phone.setText(item.getINSUREDPHONE());
        }
        if (!TextUtils.isEmpty(mInureEmall)) {
            et_email.setText(mInureEmall);
        } else if (!TextUtils.isEmpty(item.getINSUREDEMALL())) {
            et_email.setText(item.getINSUREDEMALL());
        }
        if (!TextUtils.isEmpty(mInsuredAddr)) {
            et_address.setText(mInsuredAddr);
        } else if (!TextUtils.isEmpty(item.getINSUREDADDR())) {
            et_address.setText(item.getINSUREDADDR());
        }
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mInsuredPhone == null) {
                    mInsuredPhone = "";
                }
                // Each keystroke is written to the field, so a cancelled dialog keeps the typed
                // text for its next opening and for saved state.
                mInsuredPhone = editable.toString();
            }
        });
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mInsuredAddr == null) {
                    mInsuredAddr = "";
                }
                mInsuredAddr = editable.toString();
            }
        });
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mInureEmall == null) {
                    mInureEmall = "";
                }
                mInureEmall = editable.toString();
            }
        });
        // The buttons get null listeners here, and the positive button gets its real listener only
        // after show(), because getButton returns nothing before then.
        builder.setTitle("提交核保").setView(view).setNegativeButton("取消",null).setPositiveButton("提交",null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // This listener replaces the builder's default handling, so the dialog stays open while a
        // field is empty and closes only after submitHebao has sent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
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
                    dialog.dismiss();
                }
            }
        });
    }

    //提交核保
    private void submitHebao(String phone, String address, String email) {
        // The submitted values are stored again so they fill the form the next time it opens.
        mInsuredPhone = phone;//投保人联系电话
        mInsuredAddr = address;//投保人地址
        mInureEmall = email;//投保人邮箱
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", clickBaojiaGongsi.getORDERID());
        // The company id here is INSURANCECOMPANYID, whereas addziliao and updateBaodanPost send
        // COMPANYID under the same key.
        params.put("applyQouteCompanyId", clickBaojiaGongsi.getINSURANCECOMPANYID());
        params.put("insuredphone", phone);
        params.put("insuredAddr", address);
        params.put("insuredEmall", email);
        VolleyManager.sendVolleyPost(TAG, context, this, 24, "cdg/AuditInsurance", params);
    }

    /**
     * 选择收货方式
     *
     * @param item
     */
    private void showDialogForDispatching(BaojiaGongsi item) {
        // A new sheet is built each time, and mBsdDispatching always points at the newest one,
        // which the code 107 reply closes.
        mBsdDispatching = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_dispatching, null);
        ImageView iv_cancel = view.findViewById(R.id.iv_ticket_cancel);
        RadioGroup rg = view.findViewById(R.id.rg_pay_dispatching);
        EditText et_name = view.findViewById(R.id.et_pay_expressage_name);
        EditText et_phone = view.findViewById(R.id.et_pay_expressage_phone);
        EditText et_address = view.findViewById(R.id.et_pay_expressage_address);
        // Same order as the underwriting form: earlier text typed on this screen first, then the
        // row's stored POSTNAME, POSTPHONE and POSTADDRESS.
        if (!TextUtils.isEmpty(mPostName)) {
            et_name.setText(mPostName);
        } else if (!TextUtils.isEmpty(item.getPOSTNAME())) {
            et_name.setText(item.getPOSTNAME());
        }
        if (!TextUtils.isEmpty(mPostPhone)) {
            et_phone.setText(mPostPhone);
        } else if (!TextUtils.isEmpty(item.getPOSTPHONE())) {
            et_phone.setText(item.getPOSTPHONE());
        }
        if (!TextUtils.isEmpty(mPostAddress)) {
            et_address.setText(mPostAddress);
        } else if (!TextUtils.isEmpty(item.getPOSTADDRESS())) {
            et_address.setText(item.getPOSTADDRESS());
        }
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mPostPhone == null) {
                    mPostPhone = "";
                }
                mPostPhone = editable.toString();
            }
        });
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mPostAddress == null) {
                    mPostAddress = "";
                }
                mPostAddress = editable.toString();
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mPostName == null) {
                    mPostName = "";
                }
                mPostName = editable.toString();
            }
        });

        // Tapping anywhere on an option's row checks its radio button, which fires the checked
        // listener below.
        RelativeLayout rl_yourself = view.findViewById(R.id.rl_pay_yourself);
        RelativeLayout rl_yourjob = view.findViewById(R.id.rl_pay_yourself_job);
        RelativeLayout rl_expressage = view.findViewById(R.id.rl_pay_expressage);
        rl_yourself.setOnClickListener(new View.OnClickListener() {//点击自取触发
            @Override
            public void onClick(View v) {
                rg.check(R.id.rb_pay_yourself);
            }
        });
        rl_expressage.setOnClickListener(new View.OnClickListener() {//点击快递触发
            @Override
            public void onClick(View v) {
                rg.check(R.id.rb_pay_expressage);
            }
        });
        rl_yourjob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rg.check(R.id.rb_pay_yourself_job);
            }
        });
        LinearLayout ll_expressage = view.findViewById(R.id.ll_pay_expressage);
        Button btn_pay = view.findViewById(R.id.btn_dispatching_pay);
        iv_cancel.setOnClickListener(v -> mBsdDispatching.dismiss());
        // Courier delivery ("1") shows the address block; the two pickup codes hide it. mIsPost is
        // set here, before the server has confirmed anything.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_pay_yourself:
                    mIsPost = DISPATCHING_YOUSELF;
                    hideExpressage(ll_expressage);
                    break;
                case R.id.rb_pay_expressage:
                    mIsPost = DISPATCHING_EXPRESSAGE;
                    showExpressage(ll_expressage);
                    break;
                case R.id.rb_pay_yourself_job:
                    mIsPost = DISPATCHING_YOUSELF_JOB;
                    hideExpressage(ll_expressage);
                    break;
                default:
                    break;
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeDispatchingInfo(mBsdDispatching, rg, et_name, et_phone, et_address, item);
            }
        });
        //回显选择的内容
        if (mIsPost != null) {
            // Preselection runs after the checked listener is attached, so checking a button here
            // also sets mIsPost and the address block's visibility; a stored choice on this screen
            // wins over the row's ISPOST.
            switch (mIsPost) {
                case DISPATCHING_YOUSELF:
                    rg.check(R.id.rb_pay_yourself);
                    break;
                case DISPATCHING_EXPRESSAGE:
                    rg.check(R.id.rb_pay_expressage);
                    break;
                case DISPATCHING_YOUSELF_JOB:
                    rg.check(R.id.rb_pay_yourself_job);
                    break;
            }
        } else if (!TextUtils.isEmpty(item.getISPOST())) {
            // Without a choice on this screen the row's ISPOST is used; a value outside the three
            // codes leaves nothing checked and the address block as the layout has it.
            switch (item.getISPOST()) {
                case DISPATCHING_YOUSELF:
                    rg.check(R.id.rb_pay_yourself);
                    break;
                case DISPATCHING_EXPRESSAGE:
                    rg.check(R.id.rb_pay_expressage);
                    break;
                case DISPATCHING_YOUSELF_JOB:
                    rg.check(R.id.rb_pay_yourself_job);
                    break;
            }
        }


        // The sheet's parent exists only after setContentView, which is why the behavior lookup
        // follows it.
        mBsdDispatching.setContentView(view);//设置布局
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with unspecified size gives the content's full height, used as the peek height
        // so the whole form shows without dragging.
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Anchors the sheet at the top, centred horizontally.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        parent.setLayoutParams(params);
        mBsdDispatching.show();
    }

    /**
     * 显示快递地址信息
     */
    private void showExpressage(LinearLayout ll_expressage) {
        ll_expressage.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏快递地址信息
     */
    private void hideExpressage(LinearLayout ll_expressage) {
        ll_expressage.setVisibility(View.GONE);
    }

    /**
     * 判断收件人信息
     *
     * @param dialog
     * @param rg
     * @param et_name
     * @param et_phone
     * @param et_address
     */
    private void judgeDispatchingInfo(BottomSheetDialog dialog, RadioGroup rg, EditText et_name, EditText et_phone, EditText et_address, BaojiaGongsi item) {
        // Only courier delivery checks the recipient fields; both pickup choices send whatever the
        // fields hold, and with no option checked the button does nothing.
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.rb_pay_yourself:
                updateBaodanPost(DISPATCHING_YOUSELF, et_name.getText().toString(), et_address.getText().toString(), et_phone.getText().toString(), item);
                break;
            case R.id.rb_pay_expressage:
                if (judgeDiapatchingInfoIsNotNull(et_name, et_phone, et_address)) {
                    updateBaodanPost(DISPATCHING_EXPRESSAGE, et_name.getText().toString(), et_address.getText().toString(), et_phone.getText().toString(), item);
                }
                break;
            case R.id.rb_pay_yourself_job:
                updateBaodanPost(DISPATCHING_YOUSELF_JOB, et_name.getText().toString(), et_address.getText().toString(), et_phone.getText().toString(), item);
                break;

        }
    }

    /**
     * 判读位置信息是否完整
     *
     * @param et_name
     * @param et_phone
     * @param et_address
     * @return
     */
    private boolean judgeDiapatchingInfoIsNotNull(EditText et_name, EditText et_phone, EditText et_address) {
        // Checks name, phone and address in that order and shows a toast for the first empty one.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            showToast("请输入收件人姓名");
            return false;
        } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请输入收件人电话");
            return false;
        } else if (TextUtils.isEmpty(et_address.getText().toString())) {
            showToast("请输入收件人地址");
            return false;
        }
        return true;
    }

    /**
     * 更新保单的邮寄情况
     */
    private void updateBaodanPost(String isPost, String name, String address, String phone, BaojiaGongsi baojiagongsi) {
        // The recipient values are stored before sending so the sheet and the code 107 handler can
        // use them even if the request fails.
        mPostName = name;//收件人姓名
        mPostPhone = phone;//收件人电话
        mPostAddress = address;//收件人地址
        Map<String, Object> params = new HashMap<>();
        params.put("isPost", "" + isPost);
        // Recipient name, address and phone are sent only for courier delivery;
        // judgeDispatchingInfo passes the constant itself for that case.
        if (isPost == DISPATCHING_EXPRESSAGE) {
            params.put("postname", name);
            params.put("postaddress", address);
            params.put("postphone", phone);
        }
        // The reply is handled as code 107 in onSuccess, which copies the stored fields into the
        // row and opens payment.
        params.put("applyQouteCompanyId", baojiagongsi.getCOMPANYID());
        params.put("orderId", baojiagongsi.getORDERID());
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        VolleyManager.sendVolleyPost(TAG, context, this, 107, "cdg/updatebaodanPost", params);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only non-empty values are stored, under the keys setData reads; a field cleared by the
        // user therefore comes back null after recreation.
        super.onSaveInstanceState(outState);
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
