/*
 * Shows and replaces either the user's avatar or their WeChat QR code image, chosen by the "TYPE"
 * intent extra ("1" for the avatar, "2" for the QR code). initData uses that value to pick the
 * image to display and the request key for the upload. The top-right more button runs a camera
 * permission check and then a storage permission check before ChoosePhoto lets the user take, pick
 * or save a picture. When the upload succeeds, editHeader posts the new URL to user/loadPic. On
 * resultCode 0 it updates the cached UserInfo, flags personal info for reload, notifies the
 * personal center over RxBus and sets RESULT_OK.
 */
package com.gz.goodneighbor.mvp_v.mine.gerenziliao.touxiangerweima;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.service.picture.ChoosePhoto;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.RxBusManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:修改头像或二维码
 */

public class TouxiangErweimaActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    private ImageView back;
    private TextView name;
    private ImageView more;
    private ImageView touxiang_iv_touxiang;
    private LinearLayout touxiang_ll_gengduo;
    private Bitmap mBitmap;

    /**
     * type holds the TYPE extra, and keyStr is the parameter name under which editHeader sends the
     * uploaded URL. For any TYPE other than "1" or "2", neither branch in initData runs, so keyStr
     * stays null and the title keeps its layout text.
     */
    private String type;
    private String keyStr;
    private final int REQUEST_CODE_LOCAL = 2;
    private final int REQUEST_CODE_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_set);
        // The order matters: the layout must be set before initView looks up views, initData
        // writes into those views, and registerListener needs more and back to be non-null
        // already.
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.title_item_back);
        name = (TextView) findViewById(R.id.title_name);
        more = (ImageView) findViewById(R.id.header_right_more);
        touxiang_iv_touxiang = (ImageView) findViewById(R.id.touxiang_iv_touxiang);
    }

    @Override
    public void registerListener() {
        more.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("TYPE");

        // For example, TYPE "1" gives key "cupic" and shows the stored avatar URL, while TYPE "2"
        // gives key "uwxpic", retitles the page and shows the stored QR code URL.
        if ("1".equals(type)) {
            keyStr = "cupic";
            String cupic = MyApplication.getApp().getUserInfo().getCupic();

            // A null or empty stored URL falls back to a bundled placeholder drawable, so the
            // image view is never left blank.
            if (cupic != null && !"".equals(cupic)) {
                ImageLoaderUtil.setDisplayImage(touxiang_iv_touxiang, MyApplication.getApp().getUserInfo().getCupic(), 0);
            } else {
                touxiang_iv_touxiang.setImageResource(R.drawable.no_data_header_two);
            }
        } else if ("2".equals(type)) {
            keyStr = "uwxpic";
            name.setText("我的微信二维码");
            String wxUrl = MyApplication.getApp().getUserInfo().getWxUrl();

            if (wxUrl != null && !"".equals(wxUrl)) {
                ImageLoaderUtil.setDisplayImage(touxiang_iv_touxiang, MyApplication.getApp().getUserInfo().getWxUrl(), 0);
            } else {
                touxiang_iv_touxiang.setImageResource(R.drawable.no_data_code_two);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and more views are given this listener, so these two ids are the only
        // clicks that arrive here.
        switch (v.getId()) {
            case R.id.title_item_back:
                finish();
                break;
            case R.id.header_right_more:
                touxiang_shangchuan();
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {

    }

    //**********************************************************图片处理************************************************************************

    /**
     * 上传
     */
    private void touxiang_shangchuan() {
        // The two checks are nested: camera permission is checked first, then write-storage
        // permission, each paired with a string resource. The photo chooser opens only after both
        // superPermission callbacks have fired.
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // ChoosePhoto gets the target image view and three options (take photo,
                        // album, save image). Its success callback hands a local image source and
                        // an uploaded image URL to editHeader.
                        new ChoosePhoto(context) {
                            @Override
                            protected void setPortraitonSuccess(String imgSrc, String imgUrl) {
                                editHeader(imgSrc,imgUrl);

                            }

                            @Override
                            protected void setPortraitFailure() {
                                Log.e("上传失败", "上传失败: ");
                            }
                        }.setPortrait(true, touxiang_iv_touxiang, new String[]{"拍照", "相册", "保存图片"}, 0);
                    }
                }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }, R.string.camera, Manifest.permission.CAMERA);
    }

    private void editHeader(final String imgSrc,String imgUrl) {
        // The progress HUD is dismissed in both the success and the error callback, so every
        // request ends by clearing it.
        hud.showWithStatus("请求ing...", SVProgressHUD.SVProgressHUDMaskType.Clear);
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // The URL is sent under the key chosen in initData, which tells the server whether to
        // store it as the avatar or as the QR code.
        map.put(keyStr,imgUrl);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/loadPic", map, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                hud.dismiss();
                try {
                    // Only resultCode 0 counts as success. Any other code shows the server's
                    // message text, and the cached user data is left unchanged.
                    if (Integer.valueOf(result.getString("resultCode")) == 0) {
                        //数据设置显示
                        ImageLoaderUtil.setDisplayImage(touxiang_iv_touxiang, imgSrc, 0);
                        ConstantsUtil.NeedLoadGerenXinxi = true;
                        LogUtil.i("2上传成功" + imgSrc, "上传成功: " + imgUrl);
                        //更改本地用户数据
                        UserInfo userInfo = MyApplication.getApp().getUserInfo();
                        if ("1".equals(type)) {
                            userInfo.setCupic(imgUrl);
                            showToast("修改头像成功");
                        } else if ("2".equals(type)) {
                            userInfo.setWxUrl(imgUrl);
                            showToast("修改二维码成功");
                        }
                        MyApplication.getApp().setUserInfo(userInfo);
                        RxBusManager.INSTANCE.postInfoChangedToPersonalCenter(true);
                        //修改成功，设置结果码为 RESULT_OK
                        setResult(RESULT_OK);
                    } else {
                        showToast(result.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ResponseError(VolleyError volleyError) {
                // On a network error only a generic toast is shown; the displayed image and the
                // cached data keep their old values.
                hud.dismiss();
                Log.e("volleyError", "volleyError: " + volleyError);
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }


}
