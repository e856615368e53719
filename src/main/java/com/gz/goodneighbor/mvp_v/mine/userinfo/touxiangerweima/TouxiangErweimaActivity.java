/*
 * Shows and replaces either the user's avatar or their WeChat QR image, chosen by the TYPE intent
 * extra ("1" or "2"). onCreate binds the views, then initData picks the form key and the current
 * picture from the cached UserInfo, then wires the listeners. Tapping the more icon asks for
 * camera permission and then storage permission before opening a photo chooser. The chooser's
 * success callback calls editHeader, which posts the new image URL to user/loadPic. On resultCode
 * 0 it updates the shown image, the cached UserInfo and the result returned to the caller.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo.touxiangerweima;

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
 * 类    描    述：头像二维码
 */
public class TouxiangErweimaActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    private ImageView back;
    private TextView name;
    private ImageView more;
    private LinearLayout touxiang_ll_gengduo; //头像更多
    private ImageView touxiang_iv_touxiang;

    private Bitmap mBitmap;
    /**
     * Holds the TYPE extra; editHeader checks it again after the upload to decide which UserInfo
     * field to update.
     */
    private String type;
    /**
     * Form field name sent with the image URL: cupic for type 1, uwxpic for type 2. It is assigned
     * only in initData.
     */
    private String keyStr;
    private final int REQUEST_CODE_LOCAL = 002;
    private final int REQUEST_CODE_CAMERA = 001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_set);
        // initView must run first, since initData and registerListener use the view fields it
        // assigns.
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
        // Type 1 keeps the default title and shows the avatar; a null or empty URL falls back to a
        // placeholder drawable.
        if ("1".equals(type)) {
            keyStr = "cupic";
            String headUrl = MyApplication.getApp().getUserInfo().getCupic();
            if (headUrl != null && !"".equals(headUrl)) {
                ImageLoaderUtil.setDisplayImage(touxiang_iv_touxiang, MyApplication.getApp().getUserInfo().getCupic(), 0);
            } else {
                touxiang_iv_touxiang.setImageResource(R.drawable.no_data_header_two);
            }
        } else if ("2".equals(type)) {
            keyStr = "uwxpic";
            name.setText("我的微信二维码");
            String erweima = MyApplication.getApp().getUserInfo().getWxUrl();
            if (erweima != null && !"".equals(erweima)) {
                ImageLoaderUtil.setDisplayImage(touxiang_iv_touxiang, MyApplication.getApp().getUserInfo().getWxUrl(), 0);
            } else {
                touxiang_iv_touxiang.setImageResource(R.drawable.no_data_code_two);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_item_back:
                finish();
                break;
            case R.id.header_right_more:
                touxiang_shangchuan();
                break;
        }
    }

    /**
     * 上传头像
     */
    private void touxiang_shangchuan() {

        // Permissions are requested one after another: CAMERA first, then, only once that passes,
        // the two external-storage permissions. The chooser opens only after both checks pass.
        // Each check also passes a string resource along with its permissions.
        checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                checkPermission(new CheckPermListener() {
                                                    @Override
                                                    public void superPermission() {
                                                        // The chooser offers take photo, album and save
                                                        // image, previewing into touxiang_iv_touxiang. On
                                                        // success it hands a local path and a URL to
                                                        // editHeader; a failure is only logged.
                                                        new ChoosePhoto(context) {
                                                            @Override
                                                            protected void setPortraitonSuccess(String imgSrc, String imgUrl) {
                                                                editHeader(imgSrc, imgUrl);
                                                            }
                                                            @Override
                                                            protected void setPortraitFailure() {
                                                                Log.e("上传失败", "上传失败: ");
                                                            }
                                                        }.setPortrait(true, touxiang_iv_touxiang, new String[]{"拍照", "相册", "保存图片"}, 0);
                                                    }
                                                }, R.string.sdcard_save_bitmap,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                        }, R.string.camera,
                Manifest.permission.CAMERA);
    }


    @Override
    public void onItemClick(Object o, int position) {

    }

    /* *
     * 修改头像的网络请求
     */
    private void editHeader(final String localSrc, final String iconUrl) {
        // Shows a clearing HUD, which both callbacks dismiss before doing any other work.
        hud.showWithStatus("请求ing...", SVProgressHUD.SVProgressHUDMaskType.Clear);
        Map params = new HashMap();
        params.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // keyStr decides which server field receives the URL, so the same request updates either
        // the avatar or the QR image.
        params.put(keyStr, iconUrl);
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "user/loadPic", params, new HttpCallBack<JSONObject>() {
            @Override
            public void ResponseResult(JSONObject result) {
                hud.dismiss();
                try {
                    // resultCode arrives as a string and is converted to an int. 0 means success;
                    // any other value shows the server's message.
                    int result_code = Integer.valueOf(result.getString("resultCode"));
                    if (result_code == 0) {
                        // The local file is displayed rather than the remote URL, so the new
                        // picture appears straight from disk.
                        ImageLoaderUtil.setDisplayImage(touxiang_iv_touxiang, localSrc, 0);
                        // Raises a global flag that the personal info should be loaded again.
                        ConstantsUtil.NeedLoadGerenXinxi = true;
                        LogUtil.i("2上传成功" + localSrc, "上传成功: " + iconUrl);
                        // The cached UserInfo is edited and stored back. An RxBus event then tells
                        // the personal center that the info changed, and RESULT_OK reports the
                        // change to the launching activity.
                        UserInfo userInfo = MyApplication.getApp().getUserInfo();
                        if ("1".equals(type)) {
                            userInfo.setCupic(iconUrl);
                            showToast("修改头像成功");
                        } else if ("2".equals(type)) {
                            userInfo.setWxUrl(iconUrl);
                            showToast("修改二维码成功");
                        }

                        MyApplication.getApp().setUserInfo(userInfo);
                        RxBusManager.INSTANCE.postInfoChangedToPersonalCenter(true);
                        setResult(RESULT_OK);
                    } else {
                        showToast(result.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void ResponseError(VolleyError error) {
                // On a network failure the HUD is dismissed and a generic error toast is shown;
                // the cached UserInfo is left unchanged.
                hud.dismiss();
                Log.e("volleyError", "volleyError: " + error);
                showToast(getResources().getString(R.string.volley_error));
            }
        });
    }

}
