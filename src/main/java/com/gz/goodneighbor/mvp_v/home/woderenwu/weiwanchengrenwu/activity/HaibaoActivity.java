/*
 * Builds a task poster screen from a background image URL passed as the "pic" extra, rescaled to
 * the screen, plus the current user's phone and name, avatar, QR code and company drawn over it.
 * The close button finishes the activity. Save and share each first pass through checkPermission
 * for the storage permissions and then capture haibao_iv_beijing as a bitmap with InterceptUtil.
 * Save writes that capture to storage and toasts the resulting path. Share records a share through
 * AppPresneter, writes the capture, compresses it with Luban and opens OnekeyShare with the
 * compressed file. Network replies arrive in onSuccess by request code, where a successful code 21
 * reply sends the code 22 status request.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.network.helper.AppPresneter;
import com.gz.goodneighbor.other.onekeyshare.OnekeyShare;
import com.gz.goodneighbor.service.imageloader.MyImageLoader;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.FileUtil;
import com.gz.goodneighbor.utils.InterceptUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.PixelUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.utils.VirtualKeyUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 生成海报界面
 */
public class HaibaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound in initView; initData and registerListener dereference these, so initView must run
     * first.
     */
    private ImageView haibao_iv_guanbi, haibao_iv_baocun, haibao_iv_fenxiang;
    private ImageView haibao_iv_touxiang, haibao_iv_beijing, haibao_iv_erweima;
    private TextView haibao_tv_gongsi, haibao_tv_shoujihao;
    // 任务ID
    private String taskId;
    // 任务标题
    private String taskTitle;
    private String shareUrl;
    /**
     * Read from the "uTaskId" extra and sent under the "utaskId" key by shardChangeStatus.
     */
    private String uTaskId;
    /**
     * Snapshot of MyApplication's user taken in initData; the overlay is filled from it once and
     * not refreshed.
     */
    private UserInfo userInfo;
    /**
     * Container handed to OnekeyShare as its view to share, whereas save and share capture only
     * haibao_iv_beijing.
     */
    private RelativeLayout haibao_rl_haibao;

    // 工具类
    private FileUtil fileUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null without it.
        setContentView(R.layout.activity_haibao);
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        haibao_iv_touxiang = findViewById(R.id.haibao_iv_touxiang);
        haibao_tv_gongsi = findViewById(R.id.haibao_tv_gongsi);
        haibao_tv_shoujihao = findViewById(R.id.haibao_tv_shoujihao);
        haibao_iv_beijing = findViewById(R.id.haibao_iv_beijing);
        haibao_iv_erweima = findViewById(R.id.haibao_iv_erweima);
        haibao_iv_baocun = findViewById(R.id.haibao_iv_baocun);
        haibao_iv_fenxiang = findViewById(R.id.haibao_iv_fenxiang);
        haibao_iv_guanbi = findViewById(R.id.haibao_iv_guanbi);
        haibao_rl_haibao = findViewById(R.id.haibao_rl_haibao);
    }

    @Override
    public void registerListener() {
        haibao_iv_baocun.setOnClickListener(this);
        haibao_iv_fenxiang.setOnClickListener(this);
        haibao_iv_guanbi.setOnClickListener(this);
    }

    /**
     * Background image URL from the "pic" extra; null or empty shows the launcher icon instead of
     * loading anything.
     */
    private String haibaoDizhi;

    @Override
    public void initData() {
        fileUtil = new FileUtil(context);
        shareUrl = getIntent().getStringExtra("shareUrl");
        uTaskId = getIntent().getStringExtra("uTaskId");
        LogUtil.i("shareUrl", "--" + shareUrl);
        taskTitle = getIntent().getStringExtra("taskTitle");
        // A missing or empty "taskTitle" extra falls back to the fixed title "海报".
        if (taskTitle == null || "".equals(taskTitle)) {
            TopTitleUtil.setTitleBar((Activity) context, true, "海报", "");
        } else {
            TopTitleUtil.setTitleBar((Activity) context, true, taskTitle, "");
        }

        haibaoDizhi = getIntent().getStringExtra("pic");
        if (haibaoDizhi == null || "".equals(haibaoDizhi)) {
            haibao_iv_beijing.setImageResource(R.mipmap.ic_launcher);
        } else {
            // The load is asynchronous, so the text widths below are set only after the image
            // arrives; onError leaves the background view untouched.
            MyImageLoader.INSTANCE.loadForCallback(context, haibaoDizhi, new MyImageLoader.CallBack() {
                @Override
                public void onSuccess(Bitmap resource, Object view) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();

                    Matrix matrix = new Matrix();
                    // Portrait images are scaled so their height becomes 490dp less any navigation
                    // bar height, and landscape and square ones so their width becomes 340dp. The
                    // same factor is used on both axes, so the aspect ratio is kept.
                    if (imageHeight > imageWidth) {
                        // 竖放图片
                        int imageNaviVisaHeight = VirtualKeyUtil.getHasVirtualKey((Activity) context) -
                                VirtualKeyUtil.getNoHasVirtualKey((Activity) context);
                        // 当前虚拟按键高度
                        int nowVisaHeight = PixelUtil.px2dp(context, imageNaviVisaHeight);
                        // The navigation bar height is the difference between the two
                        // VirtualKeyUtil readings, converted to dp; with a 48dp bar the target
                        // becomes 442dp.
                        int targetHeight;
                        // A zero or negative difference counts as no navigation bar and keeps the
                        // full 490dp target.
                        if (nowVisaHeight > 0) {
                            targetHeight = PixelUtil.dp2px(context, 490 - nowVisaHeight);
                        } else {
                            targetHeight = PixelUtil.dp2px(context, 490);
                        }
                        float scaleHeight;
                        // Without a navigation bar at density 3, 490dp is 1470px, so a 1000x2000
                        // image gets factor 0.735 and becomes 735x1470.
                        scaleHeight = (float) targetHeight / imageHeight;
                        matrix.postScale(scaleHeight, scaleHeight);
                    } else if (imageHeight < imageWidth) {
                        // 横放图片
                        float scaleWidth;
                        // At density 3, 340dp is 1020px, so a 2000x1000 image gets factor 0.51 and
                        // becomes 1020x510.
                        scaleWidth = (float) PixelUtil.dp2px(context, 340) / imageWidth;
                        matrix.postScale(scaleWidth, scaleWidth);
                    } else {
                        // 方形图片
                        float scaleWidth;
                        // Square images use the landscape rule, so both sides end up at 340dp.
                        scaleWidth = (float) PixelUtil.dp2px(context, 340) / imageWidth;
                        matrix.postScale(scaleWidth, scaleWidth);
                    }
                    // Produces a scaled copy through the matrix; the last argument turns on bitmap
                    // filtering during scaling.
                    Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, imageWidth, imageHeight,
                            matrix, true);

                    // Text width in dp is the scaled bitmap's width less 145dp: a 1020px bitmap at
                    // density 3 is 340dp, giving 195dp.
                    int bitmapWidth = PixelUtil.px2dp(context, bitmap.getWidth())
                            - 145;

                    // Converted back to pixels because TextView.setWidth takes pixels.
                    haibao_tv_gongsi.setWidth(PixelUtil.dp2px(context, bitmapWidth));
                    haibao_tv_shoujihao.setWidth(PixelUtil.dp2px(context, bitmapWidth));

                    haibao_iv_beijing.setImageBitmap(bitmap);
                }

                @Override
                public void onError(String msg) {

                }
            });
        }

        // With no user, every overlay view keeps what the layout gives it.
        userInfo = MyApplication.getApp().getUserInfo();
        if (userInfo != null) {
            // 手机
            String mobile = userInfo.getMobile();
            String name = userInfo.getName();
            // Both present shows "mobile name"; when one is missing only the other is shown; when
            // both are missing the text is left unset.
            if ((mobile == null || "".equals(mobile)) || (name == null || "".equals(name))) {
                if (mobile != null && !"".equals(mobile)) {
                    haibao_tv_shoujihao.setText(mobile);
                } else if (name != null && !"".equals(name)) {
                    haibao_tv_shoujihao.setText(name);
                }
            } else {
                haibao_tv_shoujihao.setText(mobile + " " + name);
            }
            // 头像
            String cupic = userInfo.getCupic();
            if (cupic != null && !"".equals(cupic)) {
                ImageLoaderUtil.setDisplayImage(haibao_iv_touxiang, cupic, 360);
            }
            // 二维码
            String wxUrl = userInfo.getWxUrl();
            // Null and empty URLs both skip the QR load.
            if (wxUrl != null) {
                if (!"".equals(wxUrl)) {
                    ImageLoaderUtil.setDisplayImage(haibao_iv_erweima, wxUrl, 0);
                }
            }
            // 公司
            String company = userInfo.getCompany();
            if (company != null && !"".equals(company)) {
                haibao_tv_gongsi.setText(company);
            }
        }

        // taskId is the id sent in the share record and in the status request.
        taskId = getIntent().getStringExtra("taskId");
        // Reads the same "uTaskId" extra again, this time into the field utaskId.
        utaskId = getIntent().getStringExtra("uTaskId");
    }


    private String utaskId;


    @Override
    public void onClick(View view) {
        // Only the three views given this listener in registerListener reach this switch.
        switch (view.getId()) {
            case R.id.haibao_iv_guanbi:
                // 关闭
                finish();
                break;
            case R.id.haibao_iv_baocun:
                // 保存
                checkPermission(new CheckPermListener() {
                    @Override
                    protected void superPermission() {
                        // The capture is written with flag false under the "海报/" folder; a null
                        // path is the failure signal and shows the failure toast.
                        String filePath = fileUtil.saveBitmapToSDCard(false, "海报/", InterceptUtil.captureScreen(
                                (Activity) context, haibao_iv_beijing));
                        if (filePath != null) {
                            MToastUtils.showToast("保存" + filePath + "成功!");
                        } else {
                            MToastUtils.showToast("保存海报失败!");
                        }
                    }
                }, R.string.sdcard_save_bitmap,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE");
                break;
            case R.id.haibao_iv_fenxiang:
                // 分享
                checkPermission(new CheckPermListener() {
                            @Override
                            protected void superPermission() {
                                // The share is recorded as a WeChat friends share before the
                                // capture, compression or platform choice takes place.
                                shardChangeCounts(Wechat.NAME);
                                Bitmap bitmap = InterceptUtil.captureScreen((Activity) context, haibao_iv_beijing);
                                // Unlike the save path, the capture is written with flag true
                                // under "/luban/", and that path is what Luban loads.
                                String path = fileUtil.saveBitmapToSDCard(true, "/luban/", bitmap);

                                // Luban compresses into the external cache's luban folder;
                                // ignoreBy(300) leaves images under 300 KB uncompressed.
                                Luban.with(context)
                                        .load(path)
                                        .ignoreBy(300)
                                        .setTargetDir(MyApplication.getApp().getExternalCacheDir() + "/luban/")
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                                // The clear-mask HUD opened here is dismissed in
                                                // both onSuccess and onError.
                                                hud.showWithStatus("获取图片中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                hud.dismiss();
                                                // Sharing starts only after compression succeeds,
                                                // using the compressed file.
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
                        }, R.string.sdcard_save_bitmap,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE");
                break;
        }
    }

    /**
     * 分享计数
     *
     * @param shardType
     */
    private void shardChangeCounts(String shardType) {
        String sharePlatform;
        // Any value other than Wechat.NAME is counted as a Moments share; the click handler passes
        // Wechat.NAME.
        if (shardType.equals(Wechat.NAME)) {// 微信好友
            sharePlatform = Constants.INSTANCE.getSHARE_TYPE_WECHAT();
        } else { // 微信朋友圈
            sharePlatform = Constants.INSTANCE.getSHARE_TYPE_MOMENTS();
        }
        // Sends the task type from GoodPosterActivity, taskId as the product id, the chosen
        // platform and the poster message type.
        sendSaveMessage(GoodPosterActivity.Companion.getTYPE_TASK(), taskId, sharePlatform,
                Constants.INSTANCE.getMSG_TYPE_POSTER());
    }

    /**
     * 保存任务分享信息
     * @param type
     * @param productId
     * @param sharePlatform
     * @param msgType
     */
    private void sendSaveMessage(int type, String productId, String sharePlatform, String msgType) {
        // The int type is sent as a string by concatenating it with an empty string.
        AppPresneter.INSTANCE.saveShareRecord(productId, "" + type, sharePlatform, msgType);
    }

    /**
     * 改变任务状态
     */
    private void shardChangeStatus() {
        // 更改任务状态
        Map params = new HashMap<>();
        // Both task ids, the current user id and the fixed status "400" are posted; the user id is
        // read from MyApplication again rather than from the userInfo field.
        params.put("taskId", taskId);
        params.put("utaskId", uTaskId);
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        params.put("status", "400");
        // Request code 22 routes the reply to the "完成任务" branch of onSuccess.
        VolleyManager.sendVolleyPost(TAG, context, this, 22, "task/taskResult", params);
    }

    /**
     * Replies are dispatched by request code; for both codes a missing or null resultCode is
     * ignored, and any value other than "0" shows nothing.
     */
    @Override
    public void onSuccess(int requestCode, JSONObject response) {
        switch (requestCode) {
            case 22:
                // 完成任务
                if (!response.isNull("resultCode")) {
                    try {
                        if ("0".equals(response.getString("resultCode"))) {
                            showToast("完成任务");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // A "0" result for code 21 chains into shardChangeStatus, which sends request 22.
            case 21:
                if (!response.isNull("resultCode")) {
                    try {
                        if ("0".equals(response.getString("resultCode"))) {
                            shardChangeStatus();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    /**
     * Shares the compressed image file by absolute path and disables SSO when authorizing.
     */
    private void share(File file) {
        OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.disableSSOWhenAuthorize();
        onekeyShare.setImagePath(file.getAbsolutePath());
        onekeyShare.setViewToShare(haibao_rl_haibao);
        onekeyShare.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The toast is posted through runOnUiThread, so it shows on the UI thread
                // whichever thread delivers the error.
                runOnUiThread(() -> MToastUtils.showToast("分享失败"));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancelling shows a toast; onComplete above does nothing.
                showToast("分享取消");
            }
        });
        // 启动分享GUI
        onekeyShare.show(this);
    }
}
