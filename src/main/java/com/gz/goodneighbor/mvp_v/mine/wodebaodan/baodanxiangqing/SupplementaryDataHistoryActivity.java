/*
 * Shows the supplementary documents already attached to one insurance quote and lets the user add
 * more photos for it. Existing image URLs come from the comma-separated path of the quote passed
 * in the launching intent and fill a two-column grid. After camera and storage permissions are
 * granted, a dialog gathers photos from the camera or a picker. On submit, each photo is
 * compressed and uploaded to Qiniu. Once every upload has returned a URL, the joined list is
 * posted to the server, and on success the new URLs are appended to the grid. The upload batch
 * state in urlList, urlStr and bitmapList is reset before each batch and is shared between the
 * submit action and the upload callbacks.
 */
package com.gz.goodneighbor.mvp_v.mine.wodebaodan.baodanxiangqing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.BaojiaGongsi;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.BitmapUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.utils.qiniuUtils.TokenUtil;
import com.gz.goodneighbor.widget.FeedBackPW;
import com.gz.goodneighbor.widget.MyDialogBuilderBuquanXinxi;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.gz.goodneighbor.utils.qiniuUtils.QiniuConfig;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplementaryDataHistoryActivity extends BaseActivity implements View.OnClickListener {

    private Group gNoPhoto;
    /**
     * Local paths of photos picked for the next upload; the picker, the camera result and the
     * dialog all read and replace this list.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private FeedBackPW mPopWindow;
    private MyDialogBuilderBuquanXinxi myDialogBuilderBuquanXinxi;
    private BaseQuickAdapter dataAdapter;
    private RecyclerView rv_data_history;
    private ConstraintLayout this_activity;
    private BaojiaGongsi mBaojiaGongsi;
    private String[] pics;
    /**
     * URLs shown in the grid; it is also the adapter's data list, so it is appended to and then
     * handed back to the adapter after a successful submit.
     */
    private List<String> backUrlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplementary_data_history);
        initView();
        registerListener();
        initData();
    }

    @Override
    public void initView() {
        TopTitleUtil.setTitleBar((Activity) context, true, "补传资料记录", "添加");
        TopTitleUtil.getTitleMore((Activity) context).setOnClickListener(this);
        rv_data_history = findViewById(R.id.rv_data_history);
        rv_data_history.setLayoutManager(new GridLayoutManager(context, 2));
        this_activity = findViewById(R.id.this_activity);
        gNoPhoto = findViewById(R.id.gNoPhoto);
    }


    @Override
    public void registerListener() {
        gNoPhoto.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Expects a "baojiaGongsi" parcelable in the intent; its order id and insurance company id
        // are reused later when posting new material.
        mBaojiaGongsi = getIntent().getParcelableExtra("baojiaGongsi");

        // With an empty URLPATH the grid starts on the empty initial list.
        if (!TextUtils.isEmpty(mBaojiaGongsi.getURLPATH())) {
            pics = mBaojiaGongsi.getURLPATH().split(",");
            backUrlList = new ArrayList<>(Arrays.asList(pics));
            // drop empty entries left by consecutive commas
            for (int i = 0; i < backUrlList.size(); i++) {
                if (TextUtils.isEmpty(backUrlList.get(i))) {
                    backUrlList.remove(i);
                    // Step back after a removal so the element that shifted into index i is
                    // checked too; "a,,b" splits to [a, "", b] and ends as [a, b].
                    i--;
                }
            }
        }


        dataAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_data_history, backUrlList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView imageView = (ImageView) helper.getView(R.id.iv_history);
                ImageLoaderUtil.setDisplayImage(imageView, item, 0);
                // Any image opens the popup with the whole URL list, not only the tapped image.
                imageView.setOnClickListener(view -> {
                    mPopWindow = new FeedBackPW(SupplementaryDataHistoryActivity.this, backUrlList);
                    mPopWindow.showAtLocation(this_activity, Gravity.CENTER, 0, 0);
                });
            }
        };
        rv_data_history.setAdapter(dataAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gNoPhoto:
                // Both the empty-state group and the title bar's "添加" action start a fresh
                // selection before opening the chooser.
                selectedPhotos.clear();
                chosePhoto();
                break;
            case R.id.toptitle_tv_more:
                selectedPhotos.clear();
                chosePhoto();
                break;
        }
    }

    /**
     * Sends the comma-joined URLs under request code 25, which routes the reply to the case 25
     * branch of onSuccess.
     */
    public void addziliao(String urlPath) {
        Map<String, String> maps = new HashMap<>();
        maps.put("orderId", mBaojiaGongsi.getORDERID());
        maps.put("applyQouteCompanyId", mBaojiaGongsi.getINSURANCECOMPANYID());
        maps.put("urlpath", urlPath);
        VolleyManager.sendVolleyPost(TAG, context, this, 25, "cdg/material", maps);
    }

    @Override
    public void onSuccess(int what, JSONObject response) {
        switch (what) {
            case 25:
                LogUtil.i("----补传资料成功", " " + response);
                try {
                    // The success check reads the nested returnObject.result.code, but only when a
                    // resultCode key is present; otherwise the reply is ignored.
                    if (!response.isNull("resultCode")) {
                        if ("1".equals(response.getJSONObject("returnObject").getJSONObject("result").getString("code"))) {
                            showToast("补传资料成功 请等待审核！");
                            // urlList holds exactly the URLs from the batch just posted, so the
                            // grid gains the new images without reloading the old ones.
                            backUrlList.addAll(urlList);
                            if (urlList.size() > 0) {
                                rv_data_history.setVisibility(View.VISIBLE);
                            }
                            dataAdapter.setNewData(backUrlList);
                            // Global flag set so that other screens know the quote data changed
                            // and should be reloaded.
                            ConstantsUtil.NeedLoadBaojiaGongsi = true;
                        } else if ("-1".equals(response.getJSONObject("returnObject").getJSONObject("result").getString("code"))) {
                            MToastUtils.showToast("令牌错误或已超时!");
                        } else {
                            if (!response.getJSONObject("returnObject").getJSONObject("result").isNull("message")) {
                                Log.e("----后台处理失败message" + what, "message--" + response.getJSONObject("returnObject").getJSONObject("result").getString("message"));
                                showToast(response.getJSONObject("returnObject").getJSONObject("result").getString("message"));
                            } else {
                                Log.e("----" + what, "resultCode返回异常且无message数据");
                                showToast("resultCode返回异常且无message数据");
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onSuccess(what, response);
                break;
        }

    }

    /**
     * Target file of the last camera capture, kept so that the request code 1 result can add its
     * path.
     */
    private File file;

    private void chosePhoto() {
        // Permissions are checked in sequence, camera first and then storage read/write; the
        // dialog is built only when both callbacks pass.
        checkPermission(new CheckPermListener() {
            @Override
            protected void superPermission() {
                checkPermission(new CheckPermListener() {
                    @Override
                    protected void superPermission() {
                        myDialogBuilderBuquanXinxi = MyDialogBuilderBuquanXinxi.getInstance(context);
                        myDialogBuilderBuquanXinxi.withEffects()
                                .withClean(view -> {
                                })
                                .withClose()
                                .withTishi("请上传 行驶证正、副本,身份证正、反面")
                                .withCamera(view -> {
                                    // The camera is blocked at 10 selected photos, matching the
                                    // picker's limit below.
                                    if (selectedPhotos.size() < 10) {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        String state = Environment.getExternalStorageDirectory().toString();
                                        String fileSave = (state + "/DCIM/GoodNB");
                                        File folder = new File(fileSave);
                                        if (!folder.exists()) {
                                            folder.mkdirs();
                                        }
                                        // A timestamp file name keeps each capture in DCIM/GoodNB
                                        // distinct; the camera writes to this file, and no data
                                        // comes back in the intent.
                                        file = new File(folder,
                                                System.currentTimeMillis() + ".jpg");
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(file));
                                        startActivityForResult(intent, 1);
                                    } else {
                                        showToast("最多选择10张图片!");
                                    }
                                })
                                .withXiangce(view -> {
                                    PhotoPicker.builder()
                                            .setPhotoCount(10)
                                            .setShowCamera(false)
                                            .setPreviewEnabled(true)
                                            .setSelected(selectedPhotos)
                                            .start(SupplementaryDataHistoryActivity.this);
                                })
                                .withTijiao(view -> {
                                    if (selectedPhotos.size() != 0) {
                                        // Resets the batch state so that counting and joining in
                                        // the upload callbacks start from zero.
                                        bitmapList = new ArrayList<>();
                                        urlStr = new StringBuffer();
                                        urlList.clear();
                                        for (int i = 0; i < selectedPhotos.size(); i++) {
                                            bitmapList.add(BitmapUtil.compressImage(BitmapUtil.getimage(selectedPhotos.get(i))));
                                            // All bitmaps are compressed first, and uploads start
                                            // only after the last one, so bitmapList.size() is the
                                            // final batch count when callbacks compare against it.
                                            if (i == selectedPhotos.size() - 1) {
                                                for (int j = 0; j < bitmapList.size(); j++) {
                                                    submitPic(j);
                                                }
                                            }
                                        }
                                    } else {
                                        showToast("请添加图片");
                                    }
                                })
                                .canCancel(true)
                                .show();

                        // Cancelling the dialog discards the selection, both locally and in the
                        // dialog's preview.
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
     * URLs returned by uploads of the current batch, in completion order rather than selection
     * order.
     */
    private List<String> urlList = new ArrayList<>();
    private StringBuffer urlStr;
    private List<Bitmap> bitmapList;

    /**
     * Called once per bitmap index; every call dismisses the dialog and shows the progress hud,
     * and the hud is hidden by the final success or by a failure.
     */
    private void submitPic(final int i) {
        myDialogBuilderBuquanXinxi.dismiss();
        hud.showWithStatus("上传中");
        UploadManager uploadManager = QiniuConfig.uploadManager();
        String token = TokenUtil.getToken();
        byte[] bytes = BitmapUtil.bitmap2Bytes(bitmapList.get(i));
        // A null key is passed, and the stored key is read from the response to build the public
        // URL.
        uploadManager.put(bytes, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.statusCode == 200) {
                    try {
                        String url = QiniuConfig.url("http://cdn.app.example/", response.getString("key"));
                        LogUtil.i("上传地址", url);

                        urlList.add(url);
                        // Uploads can finish in any order, so the separator depends on how many
                        // results have arrived, not on i; for three photos the first two arrivals
                        // append "u1," and "u2,", and the third appends "u3", giving "u1,u2,u3".
                        if (urlList.size() < bitmapList.size()) {
                            urlStr = urlStr.append(url + ",");
                        } else if (urlList.size() == bitmapList.size()) {
                            urlStr = urlStr.append(url);
                        }

                        // Only the completion that brings urlList up to the batch size posts the
                        // material, so addziliao runs once per batch.
                        if (urlList.size() == bitmapList.size()) {
                            hud.dismiss();
                            addziliao(urlStr.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a non-200 status the bitmap list is cleared, a failure toast is shown and
                    // the hud is hidden.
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
        // Results are handled only on RESULT_OK, so a cancelled camera leaves the selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request codes 233 and 666 are handled as picker results; each carries the full
                // chosen list under "SELECTED_PHOTOS".
                case 233:
                case 666:
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    // The selection is replaced rather than merged, because the picker was given
                    // the existing selection and returns the complete set.
                    selectedPhotos.clear();

                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                    }
                    myDialogBuilderBuquanXinxi.setSelectedPhotos(selectedPhotos);

                    break;
                case 1:
                    // Camera captures are added one at a time, using the path stored in file when
                    // the camera was launched.
                    selectedPhotos.add(String.valueOf(file));
                    myDialogBuilderBuquanXinxi.setSelectedPhotos(selectedPhotos);

                    break;
            }
        }
    }
}
