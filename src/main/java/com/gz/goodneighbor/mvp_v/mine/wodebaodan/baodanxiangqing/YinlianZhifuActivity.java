/*
 * Shows the payment details of one insurance quote passed in the launching intent and pays it in
 * one of three ways: opening the quote's PAYURL in a web view, taking a bank card through
 * UmsPayManager, or sharing a payment QR code to WeChat friends through ShareSDK. The bank-card
 * path runs in order: permission checks, request 45 for a deal order code, payQuanmin, then
 * qmPayCallback. When a step reports success without a printed slip, qmBuqian asks UmsPayManager
 * to resupply the voucher and qmResupplyVoucher finishes the flow. Request 55 fetches the
 * friend-pay QR code, and request-failure code 27 starts a cancel through qmChexiao and
 * qmPayCancel. The fields paytype, shangHuOrderId, zhifuBundle and qianmingType carry state
 * between these asynchronous callbacks.
 */
package com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.chinaums.mpos.aar.IUmsPayListener;
import com.chinaums.mpos.aar.UmsPayManager;
import com.google.zxing.CodeCreator;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.BaodanXinxi;
import com.gz.goodneighbor.mvp_m.bean.BaojiaGongsi;
import com.gz.goodneighbor.mvp_v.app.webview.WebViewX5Activity;
import com.gz.goodneighbor.mvp_v.app.yinlian.SignDemo;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ActivityCollector;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.PixelUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.widget.MyDialogBuilderNormal;
import com.gz.goodneighbor.widget.NewMyTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述： 银联支付
 */
public class YinlianZhifuActivity extends BaseActivity {
    private TextView post;
    private NewMyTextView orderCodeTv;
    private NewMyTextView mCodeTv;
    private NewMyTextView terminalCoeTv;
    private NewMyTextView moneyNumTv;
    private NewMyTextView moneyTypeTv;
    private NewMyTextView statusTv;
    /**
     * The one UmsPayManager instance used for init, pay, voucher resupply and cancel calls; init
     * runs at most once per activity, guarded by serviceIsOnline.
     */
    UmsPayManager entrance = UmsPayManager.getInstance();
    /**
     * Amount sent to the pay SDK, in fen; initData overwrites the default "0" with the premium
     * times 100.
     */
    private String moneyNum = "0";
    private String merchantOrderId;
    private RadioButton rbBankCard;
    private RelativeLayout rl_yinlianzaixian;
    private RelativeLayout rl_haoyoudaifu;
    private RadioButton yinlianzhifu_rb_yinlianzaixian;
    private RadioButton yinlianzhifu_rb_haoyoudaifu;
    private RadioGroup yinlianzhifu_rg_zhifufangshi;
    private TextView tvOnlinePay;

    private BaojiaGongsi baojiaGongsi;
    private BaodanXinxi baodanXinxi;
    /**
     * Set to "支付" after a payment or "撤销" after a cancel, just before qmBuqian; qmResupplyVoucher
     * reads it to decide whether to close the screen or only show a toast.
     */
    private String qianmingType;
    private LinearLayout mLllExpressage;
    private RadioGroup mRgDispatching;
    private EditText mEtExpressageName;
    private EditText mEtExpressagePhone;
    private EditText mEtExpressageAddress;
    /**
     * The dealordercode returned by request 45, sent as merOrderId in payQuanmin; it differs from
     * merchantOrderId, which only fills the order-code row.
     */
    private String shangHuOrderId;
    /**
     * Becomes true after entrance.init, so repeated bank-card taps skip re-initialising the SDK.
     */
    boolean serviceIsOnline = false;
    /**
     * "20" marks the bank-card flow and "30" the friend-pay flow; the response and failure
     * handlers check for "20" before calling the pay SDK.
     */
    String paytype;
    private RelativeLayout include_shanghuhao;
    private RelativeLayout include_zhongduanhao;
    private String token;
    /**
     * Result bundle of a successful payment; qmBuqian and qmChexiao read its "orderId" and need it
     * to be set first.
     */
    private Bundle zhifuBundle;

    /**
     * Order matters: the layout must be inflated before initView looks up views, the views must
     * exist before registerListener attaches to them, and initData comes last because it fills
     * those views from the intent extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_yinlian_zhifu);
        initView();
        registerListener();
        initData();
    }

    @Override
    public void initView() {
        TopTitleUtil.setTitleBar(this, true, "支付详情", "");
        post = (TextView) findViewById(R.id.shop_post_det_post);
        orderCodeTv = (NewMyTextView) findViewById(R.id.shop_post_tv_order_code);
        mCodeTv = (NewMyTextView) findViewById(R.id.shop_post_tv_m_code);
        terminalCoeTv = (NewMyTextView) findViewById(R.id.shop_post_tv_terminal_code);
        moneyNumTv = (NewMyTextView) findViewById(R.id.shop_post_tv_money_num);
        moneyTypeTv = (NewMyTextView) findViewById(R.id.shop_post_tv_money_type);
        statusTv = (NewMyTextView) findViewById(R.id.shop_post_tv_status);
        rbBankCard = (RadioButton) findViewById(R.id.yinlianzhifu_rb_yinhangka);
        rl_yinlianzaixian = (RelativeLayout) findViewById(R.id.rl_yinlianzaixian);
        rl_haoyoudaifu = (RelativeLayout) findViewById(R.id.rl_haoyoudaifu);
        yinlianzhifu_rb_yinlianzaixian = (RadioButton) findViewById(R.id.yinlianzhifu_rb_yinlianzaixian);
        yinlianzhifu_rb_haoyoudaifu = (RadioButton) findViewById(R.id.yinlianzhifu_rb_haoyoudaifu);
        yinlianzhifu_rg_zhifufangshi = (RadioGroup) findViewById(R.id.yinlianzhifu_rg_zhifufangshi);
        include_shanghuhao = (RelativeLayout) findViewById(R.id.include_shanghuhao);
        include_zhongduanhao = (RelativeLayout) findViewById(R.id.include_zhongduanhao);
        tvOnlinePay = (TextView) findViewById(R.id.tvOnlinePay);
    }

    @Override
    public void registerListener() {
        // Choosing the online option hides the merchant-code and terminal-code rows, since only
        // the bank-card flow uses those codes; any other choice shows them again.
        yinlianzhifu_rg_zhifufangshi.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.yinlianzhifu_rb_yinlianzaixian) {
                mCodeTv.setVisibility(View.GONE);
                terminalCoeTv.setVisibility(View.GONE);
                include_shanghuhao.setVisibility(View.GONE);
                include_zhongduanhao.setVisibility(View.GONE);
            } else {
                mCodeTv.setVisibility(View.VISIBLE);
                terminalCoeTv.setVisibility(View.VISIBLE);
                include_shanghuhao.setVisibility(View.VISIBLE);
                include_zhongduanhao.setVisibility(View.VISIBLE);
            }
        });
        // The pay button branches on the checked option: online pay opens PAYURL in a web view, or
        // shows a toast when it is empty; bank card goes through permissions to request 45; any
        // other option is treated as friend pay.
        post.setOnClickListener(v -> {
            if (yinlianzhifu_rb_yinlianzaixian.isChecked()) {
                if (!TextUtils.isEmpty(baojiaGongsi.getPAYURL())) {
                    startActivity(new Intent(context, WebViewX5Activity.class).putExtra("title","收银台").putExtra("url",baojiaGongsi.getPAYURL()));
                }else{
                    MToastUtils.showToast("您不能使用该功能!");
                }
            } else if (rbBankCard.isChecked()) {
                // The location check is nested inside the phone-state callback, so the location
                // request only happens once phone state is granted, and the pay flow only starts
                // once both are granted.
                checkPermission(new CheckPermListener() { // 手机状态
                    @Override
                    protected void superPermission() {
                        checkPermission(new CheckPermListener() { // 定位权限
                            @Override
                            protected void superPermission() {
                                paytype = "20";
                                // Both branches end in getTradeCode; the else branch first
                                // initialises the SDK and sets the flag so that later taps skip
                                // init.
                                if (serviceIsOnline) {
                                    getTradeCode();
                                } else {
                                    entrance.init(context);
                                    serviceIsOnline = true;
                                    getTradeCode();
                                }
                            }
                        }, R.string.location_yinlian_pay, Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                }, R.string.phone_yinlian_pay, Manifest.permission.READ_PHONE_STATE);
            } else {
                // Friend pay sends only request 55; the QR code comes back in requestSuccess.
                paytype = "30";
                friendPay();
            }
        });
    }

    /**
     *  好友代付：获取支付二维码
     */
    private void friendPay() {
        // Posts the user id, order id and order code as request 55; requestSuccess turns the reply
        // into a QR image or URL and shares it.
        Map map = new HashMap();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("orderId", baojiaGongsi.getORDERID());
        map.put("ordercode", baojiaGongsi.getORDERCODE());
        VolleyManager.sendVolleyPost(TAG, context, this, 55, "cdg/getPayQrcode", map);
    }

    @Override
    public void initData() {
        // The intent must carry a "baojiaGongsi" parcelable: initData and every request builder
        // dereference it without a null check.
        baojiaGongsi = getIntent().getParcelableExtra("baojiaGongsi");
        baodanXinxi = getIntent().getParcelableExtra("baodanXinxi");
        mCodeTv.setTv(ConstantsUtil.qmMerchantCode);
        terminalCoeTv.setTv(ConstantsUtil.qmTerminalCode);
        // The online-pay row and radio are made visible only when the quote has a non-empty
        // PAYURL, and its label becomes the insurer name plus "在线支付".
        if (!TextUtils.isEmpty(baojiaGongsi.getPAYURL())){
            rl_yinlianzaixian.setVisibility(View.VISIBLE);
            yinlianzhifu_rb_yinlianzaixian.setVisibility(View.VISIBLE);
            tvOnlinePay.setText(baojiaGongsi.getINSURANCECOMNAME()+"在线支付");
        }
        // Converts the yuan premium string to whole fen, for example "123.45" → 12345.000… →
        // Math.round → "12345". An empty or non-numeric value throws NumberFormatException here.
        moneyNum = String.valueOf(Math.round(Double.parseDouble(baojiaGongsi.getREALTOTALPREMIUM())*100));

        merchantOrderId = baojiaGongsi.getORDERCODE();
        String status = baojiaGongsi.getSTATUS();

        if (!TextUtils.isEmpty(merchantOrderId)) {
            orderCodeTv.setTv(merchantOrderId);
        }
        moneyNumTv.setTv(baojiaGongsi.getREALTOTALPREMIUM());
        moneyTypeTv.setTv("人民币");
        if (!TextUtils.isEmpty(status)) {
            // Only status 50 is shown as unpaid and any other number as unknown; a non-numeric
            // status throws NumberFormatException.
            if (Integer.parseInt(status) == 50) {
                statusTv.setTv("未支付");
            } else {
                statusTv.setTv("状态未知");
            }
        }
    }

    /**
     * Handles request 107 by checking resultCode: "0" shows a saved toast, any other value shows
     * the server message or a fixed error text. Other codes go to the base class.
     */
    @Override
    public void onSuccess(int what, JSONObject jsonResult) {
        switch (what) {
            case 107:
                try {
                    if (!jsonResult.isNull("resultCode")) {
                        if ("0".equals(jsonResult.getString("resultCode"))) {
                            showToast("保存成功");
                        } else {//resultCode不为0，有错误类型
                            if (!jsonResult.isNull("message")) {
                                Log.e("----后台处理失败message" + what, "message--" + jsonResult.getString("message"));
                                showToast(jsonResult.getString("message"));
                            } else {
                                Log.e("----" + what, "resultCode返回异常且无message数据");
                                showToast("resultCode返回异常且无message数据");
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onSuccess(what, jsonResult);
                break;
        }

    }

    /**
     * 请求成功
     *
     * @param what        请求码
     * @param jsonObject  返回json数据
     */
    @Override
    public void requestSuccess(int what, JSONObject jsonObject) throws Exception {
        // Request 45 returns the deal order code for the bank-card payment; request 55 returns the
        // friend-pay QR data. Other codes are ignored.
        switch (what) {
            case 45:
                if (!jsonObject.isNull("map")) {
                    JSONObject map = jsonObject.getJSONObject("map");
                    // When the reply carries a message, the payment waits for the user to confirm
                    // a dialog; an empty message is replaced by a warning about a possible earlier
                    // friend-pay on this order.
                    if (!map.isNull("message")){
                        LogUtil.i("刷卡支付",map.getString("message"));
                        MyDialogBuilderNormal instance = MyDialogBuilderNormal.getInstance(context);
                        instance.withEffects(0, 1)
                                .withTitle("温馨提示")
                                .withContent("".equals(map.getString("message"))?"您已操作过好友代付功能，请确认好友未支付此订单，否则可能出现资金冲突问题！":map.getString("message"))
                                .withConfirmText("已确认")
                                .withConfirm(v1 -> {
                                    instance.dismissNoAnimator();
                                    if (!map.isNull("dealordercode")){
                                        // JSONException is caught here because the click lambda
                                        // cannot throw checked exceptions, unlike requestSuccess
                                        // itself; if the read fails, shangHuOrderId keeps its old
                                        // value and payment still proceeds.
                                        try {
                                            shangHuOrderId = map.getString("dealordercode");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if ("20".equals(paytype)){
                                            payQuanmin();
                                        }
                                    }else{
                                        MToastUtils.showToast("银联订单支付id获取失败!");
                                    }
                                })
                                .withCancle(v -> instance.dismissNoAnimator())
                                .setCancel(false)
                                .show();
                    }else{
                        // Without a message, the deal order code is read and payment starts at
                        // once; a missing code stops the flow with a toast.
                        if (!map.isNull("dealordercode")){
                            shangHuOrderId = map.getString("dealordercode");
                            if ("20".equals(paytype)){
                                payQuanmin();
                            }
                        }else{
                            MToastUtils.showToast("银联订单支付id获取失败!");
                        }
                    }
                }
                break;
            case 55:
                if (!jsonObject.isNull("map")){
                    JSONObject map = jsonObject.getJSONObject("map");
                    // Only an errCode of "SUCCESS" proceeds; a missing or other value, or SUCCESS
                    // with neither payEwmUrl nor billQRCode, shows the same failure toast.
                    if (!map.isNull("errCode")&&"SUCCESS".equals(map.getString("errCode"))){
                        if (!map.isNull("payEwmUrl")){
                            // A ready-made image URL takes precedence; the bitmap argument is null
                            // so sharePayQrCode uses the URL.
                            sharePayQrCode(null,map.getString("payEwmUrl"));
                        }else if (!map.isNull("billQRCode")){
                            // Otherwise the billQRCode text is encoded into a 400×400 dp QR
                            // bitmap, passing the launcher icon as the logo bitmap, and shared as
                            // image data.
                            sharePayQrCode(CodeCreator.createQRCode(map.getString("billQRCode"), PixelUtil.dp2px(context,400), PixelUtil.dp2px(context,400),
                                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)),null);
                        }else{
                            MToastUtils.showToast("获取支付二维码失败!");
                        }
                    }else{
                        MToastUtils.showToast("获取支付二维码失败!");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求失败
     *
     * @param what  请求码
     * @param error 错误原因
     */

    @Override
    public void onFailure(int what, VolleyError error) {
        // Failure of request 27 in the bank-card flow triggers qmChexiao to cancel the payment;
        // qmChexiao reads zhifuBundle, so a successful payment must have set it. Other codes use
        // the base handling.
        switch (what) {
            case 27:
                if ("20".equals(paytype)) {
                    qmChexiao();
                }
                break;

            default:
                super.onFailure(what, error);
                break;
        }

    }

    /**
     * @description : 获取交易码
     */
    final void getTradeCode() {
        // Sends request 45 with insurer id, order id and user id; the reply's dealordercode
        // becomes shangHuOrderId.
        Map map = new HashMap();
        map.put("insuranceCompanyId", baojiaGongsi.getINSURANCECOMPANYID());
        map.put("orderId", baojiaGongsi.getORDERID());
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        VolleyManager.sendVolleyPost(TAG, context, this, 45, "cdg/GetTradeCode", map);
    }

    /**
     * 将支付二维码分享到微信。
     *
     * @param bitmap 生成的二维码图片对象。
     * @param payEwmUrl 支付二维码图片的url
     */
    private void sharePayQrCode(Bitmap bitmap, String payEwmUrl) {
        // Both reload flags are raised before sharing, even on the early return below, so the
        // quote and pending lists reload later.
        ConstantsUtil.NeedLoadBaojiaGongsi = ConstantsUtil.NeedLoadQiatanzhong = true;
        Platform.ShareParams sp = new Platform.ShareParams();
        // Bitmap data wins over the URL; with neither, the method shows a toast and returns
        // without sharing.
        if (bitmap != null) {
            sp.setImageData(bitmap);
        } else {
            if (!TextUtils.isEmpty(payEwmUrl)){
                sp.setImageUrl(payEwmUrl);
            }else{
                MToastUtils.showToast("无法生成二维码!");
                return;
            }

        }
        sp.setShareType(Platform.SHARE_IMAGE);
        // Shares the image to WeChat friends; the listener only reacts to error and cancel, while
        // completion does nothing.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.i("----分享", "失败" + i);
                // The toast is posted through runOnUiThread, since ShareSDK may invoke this
                // listener off the main thread.
                runOnUiThread(() -> MToastUtils.showToast("分享失败"));
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.i("----分享", "取消");
                showToast("分享取消");
            }
        });
            // share is asynchronous; its outcome arrives through the listener above.
            wechat.share(sp);


    }

    /**
     * description：全民付支付
     */
    private void payQuanmin() {
        // The pay request needs amount in fen, merchant and terminal codes, BANKCARD type, a
        // description built from the insurer name, and shangHuOrderId as the merchant order id.
        Bundle bundle = new Bundle();
        bundle.putString("amount", moneyNum);//支付金额, 单位为 分
        bundle.putString("billsMID", ConstantsUtil.qmMerchantCode);//商户号
        bundle.putString("billsTID", ConstantsUtil.qmTerminalCode);//终端号
        bundle.putString("payType", "BANKCARD");//支付类型
        bundle.putString("saleSlipFavorite", "defaultType");
        bundle.putString("merOrderDesc", baojiaGongsi.getINSURANCECOMNAME()+"车险保单");//订单描述
        bundle.putString("merOrderId", shangHuOrderId);//商家生成的订单id

        //生成签名参数(拿其它参数生成即可)
        Map map = new HashMap();
        // The map repeats the same seven fields as the bundle so that the signature covers exactly
        // those values; sign and functionType are added to the bundle only after signing.
        map.put("amount", moneyNum);//支付金额, 单位为 分
        map.put("billsMID", ConstantsUtil.qmMerchantCode);//商户号
        map.put("billsTID", ConstantsUtil.qmTerminalCode);//终端号
        map.put("payType", "BANKCARD");//支付类型
        map.put("saleSlipFavorite", "defaultType");
        map.put("merOrderDesc", baojiaGongsi.getINSURANCECOMNAME()+"车险保单");//订单描述
        map.put("merOrderId", shangHuOrderId);//商家生成的订单id
        // Signs the map with RSA using ConstantsUtil.privateKey; changing any bundle field above
        // without changing the map to match makes the signature cover different values.
        bundle.putString("sign", SignDemo.signWithRsa(map, ConstantsUtil.privateKey));//签名

        //功能类型(写死固值)
        bundle.putString("functionType", "ums.trade.pay.wo8y2lsu");

        // Logs every request field, signature included, at error level.
        for (String key : bundle.keySet()) {
            Log.e("全民付请求 ", "Key=" + key + ", content=" + bundle.getString(key));
        }
        // Launches the card payment; the result arrives in qmPayCallback.onReturnResult.
        entrance.umspay(context, bundle, new qmPayCallback());
    }

    /**
     * Handles the card-payment result on the UI thread. Payment success with printStatus other
     * than "success" stores the bundle and asks for a voucher resupply; success with a printed
     * slip raises the reload flags and closes; any other payStatus shows resultInfo.
     */
    class qmPayCallback implements IUmsPayListener {
        @Override
        public void onReturnResult(Bundle bundle) {
            for (String key : bundle.keySet()) {
                Log.e("全民付回调 ", "Key=" + key + ", content=" + bundle.getString(key));
            }
            YinlianZhifuActivity.this.runOnUiThread(() -> {
                String cancelStatus = bundle.getString("payStatus");
                String unPrint = bundle.getString("printStatus");
                // Compares constants first so that a null payStatus or printStatus falls through
                // without throwing.
                if ("success".equals(cancelStatus) && !"success".equals(unPrint)) {
                    zhifuBundle = bundle;
                    LogUtil.i("支付成功", "需要重新签名");
                    YinlianZhifuActivity.this.showToast("支付成功,需要重新签名");
                    qianmingType = "支付";
                    qmBuqian();
                }else if ("success".equals(cancelStatus)) {
                    zhifuBundle = bundle;
                    LogUtil.i("pos机支付成功", "pos机支付成功");
                    YinlianZhifuActivity.this.showToast("支付成功");
                    ConstantsUtil.NeedLoadQiatanzhong = true;
                    ConstantsUtil.NeedLoadBaojiaGongsi = true;
                    // Closing depends on the "jump" extra: "baodan" or no extra finishes only this
                    // screen; any other value calls ActivityCollector.finishLastSize(2).
                    if (getIntent().hasExtra("jump")) {
                        if ("baodan".equals(getIntent().getStringExtra("jump"))) {
                            finish();
                        } else {
                            ActivityCollector.finishLastSize(2);
                        }
                    } else {
                        finish();
                    }
                } else {
                    // resultInfo may be absent, in which case the toast reads "支付失败null".
                    String resultInfo = bundle.getString("resultInfo");
                    LogUtil.i("支付失败", "" + resultInfo);
                    YinlianZhifuActivity.this.showToast("支付失败" + resultInfo);
                }
            });


        }
    }

    /**
     * Handles the voucher-resupply result; printStatus "success" or "unPrint" counts as done,
     * anything else shows a signature-failure toast.
     */
    class qmResupplyVoucher implements IUmsPayListener {
        @Override
        public void onReturnResult(Bundle bundle) {
            YinlianZhifuActivity.this.runOnUiThread(() -> {
                String printStatus = bundle.getString("printStatus");
                if ("success".equals(printStatus) || "unPrint".equals(printStatus)) {
                    if ("支付".equals(qianmingType)) {
                        LogUtil.i("支付成功签名成功", "支付成功签名成功");
                        // Here only NeedLoadBaojiaGongsi is raised, whereas a direct payment
                        // success also raises NeedLoadQiatanzhong.
                        ConstantsUtil.NeedLoadBaojiaGongsi = true;
                        YinlianZhifuActivity.this.showToast("支付成功");
                        if (getIntent().hasExtra("jump")) {
                            if ("baodan".equals(getIntent().getStringExtra("jump"))) {
                                finish();
                            } else {
                                ActivityCollector.finishLastSize(2);
                            }
                        } else {
                            finish();
                        }
                    } else {
                        LogUtil.i("订单撤销成功签名成功", "订单撤销成功签名成功");
                        YinlianZhifuActivity.this.showToast("订单撤销成功");
                    }
                } else {
                    if ("支付".equals(qianmingType)) {
                        LogUtil.i("订单支付成功签名失败", "订单支付成功签名失败");
                    } else {
                        LogUtil.i("订单撤销成功签名失败", "订单撤销成功签名失败");
                    }
                    YinlianZhifuActivity.this.showToast("签名失败");
                }
            });

        }
    }

    /**
     * Asks the SDK to resupply the voucher for zhifuBundle's orderId; the signature covers
     * merchant code, terminal code and orderId, and functionType is added after signing. Its
     * result goes to qmResupplyVoucher.
     */
    public void qmBuqian() {
        Map<String, String> maps = new HashMap<>();
        maps.put("billsMID", ConstantsUtil.qmMerchantCode);
        maps.put("billsTID", ConstantsUtil.qmTerminalCode);
        maps.put("orderId", zhifuBundle.getString("orderId"));
        String signPkcs = SignDemo.signWithRsa(maps, ConstantsUtil.privateKey);

        Bundle bundle = new Bundle();
        bundle.putString("billsMID", ConstantsUtil.qmMerchantCode);
        bundle.putString("billsTID", ConstantsUtil.qmTerminalCode);
        bundle.putString("orderId", zhifuBundle.getString("orderId"));
        bundle.putString("sign", signPkcs);
        bundle.putString("functionType", "ums.trade.resupply.voucher.57pxfv4r");
        entrance.umspay(this, bundle, new qmResupplyVoucher());
    }

    /**
     * Cancels the payment whose orderId is in zhifuBundle, signing the same three fields as
     * qmBuqian; the result goes to qmPayCancel.
     */
    public void qmChexiao() {
        LogUtil.i("开始撤销", "开始撤销");
        Map<String, String> maps = new HashMap<>();
        maps.put("billsMID", ConstantsUtil.qmMerchantCode);
        maps.put("billsTID", ConstantsUtil.qmTerminalCode);
        maps.put("orderId", zhifuBundle.getString("orderId"));
        String signPkcs = SignDemo.signWithRsa(maps, ConstantsUtil.privateKey);

        Bundle bundle = new Bundle();
        bundle.putString("billsMID", ConstantsUtil.qmMerchantCode);
        bundle.putString("billsTID", ConstantsUtil.qmTerminalCode);
        bundle.putString("orderId", zhifuBundle.getString("orderId"));
        bundle.putString("sign", signPkcs);
        bundle.putString("functionType", "ums.trade.pay.cancel.3swpkouq");//支付撤销

        entrance.umspay(this, bundle, new qmPayCancel());
    }

    /**
     * Reads cancelStatus rather than payStatus: a cancel without a printed slip sets qianmingType
     * to "撤销" and runs qmBuqian, a printed cancel shows a toast, and anything else shows
     * resultInfo.
     */
    class qmPayCancel implements IUmsPayListener {
        @Override
        public void onReturnResult(Bundle bundle) {
            YinlianZhifuActivity.this.runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    String cancelStatus = bundle.getString("cancelStatus");
                    String unPrint = bundle.getString("printStatus");
                    if ("success".equals(cancelStatus) && !"success".equals(unPrint)) {
                        LogUtil.i("撤销订单成功 请重新签名", "撤销订单成功 请重新签名");
                        YinlianZhifuActivity.this.showToast("撤销订单成功 请重新签名");
                        qianmingType = "撤销";
                        qmBuqian();
                    } else if ("success".equals(cancelStatus)) {
                        LogUtil.i("撤销订单成功", "撤销订单成功");
                        YinlianZhifuActivity.this.showToast("撤销订单成功");
                    } else {
                        String resultInfo = bundle.getString("resultInfo");
                        LogUtil.i("撤销订单失败", " " + resultInfo);
                        YinlianZhifuActivity.this.showToast("撤销订单失败" + resultInfo);
                    }
                }
            });

        }
    }


}
