/*
 * Screen for creating a WeChat group: the user enters a name and group size and attaches photos
 * picked from the gallery or taken with the camera. Picked photo paths live in selectedPhotos,
 * which the grid adapter shares. On submit, every path is decoded into bitmapList and each bitmap
 * is uploaded in parallel through submitPic. The upload callbacks collect the returned CDN URLs
 * into urlList and urlStr, and when the count of URLs matches the count of bitmaps, save posts the
 * form with request code 35. onSuccess then closes the progress HUD and, on resultCode 0, opens
 * the group list.
 */
package com.gz.goodneighbor.mvp_v.mine.mywxqun;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.WXGroupAddAdapter;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.listener.PhotoItemClickL;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.ActivityCollector;
import com.gz.goodneighbor.utils.BitmapUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.qiniuUtils.QiniuConfig;
import com.gz.goodneighbor.utils.qiniuUtils.TokenUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

//微信群添加
public class WXGroupAddActivity extends BaseActivity {
    private ImageView back, camera, local;
    private EditText number, name;
    private TextView add;
    private RecyclerView recyclerView;
    private WXGroupAddAdapter photoAdapter;
    /**
     * Same list instance given to WXGroupAddAdapter in initData, so it is cleared and refilled in
     * place and the adapter is notified rather than replaced.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Decoded images for the current submit. Its size is the target count that the upload
     * callbacks compare urlList against.
     */
    private List<Bitmap> bitmapList;
    /**
     * Accumulates the uploaded URLs joined by "**". It is rebuilt on every submit.
     */
    private StringBuffer urlStr;
    private SVProgressHUD hud;
    /**
     * Camera output file. It is kept in a field because onActivityResult needs its path after the
     * camera returns.
     */
    private File file;
    private final int REQUEST_CODE_CAMERA = 1; // 相机
    private View llSign;//提示文字所在布局
    /**
     * Form parameters for the add request. One map is reused and cleared on each submit, and save
     * adds the picture and user fields to it.
     */
    private Map<String, String> map;
    /**
     * URLs of the uploads that succeeded in the current submit. Its size counts completions.
     */
    private List<String> urlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxgroup_add);
        // initView must run first because initData and registerListener use the views it looks up,
        // and the add handler needs the hud that initData creates.
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        name = (EditText) findViewById(R.id.wx_group_add_name);
        number = (EditText) findViewById(R.id.wx_group_add_number);
        back = (ImageView) findViewById(R.id.title_item_back);
        add = (TextView) findViewById(R.id.wx_group_add);
        camera = (ImageView) findViewById(R.id.wx_group_add_camera);
        local = (ImageView) findViewById(R.id.wx_group_add_local);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        llSign = findViewById(R.id.wx_group_add_ll);
    }

    @Override
    public void registerListener() {
        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the camera permission first, then for the storage permissions. The
                // picker only opens once both listeners have fired.
                checkPermission(new CheckPermListener() {
                    public void superPermission() {
                        checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                //相册
                                PhotoPicker.builder()
                                        .setPhotoCount(WXGroupAddAdapter.MAX)//图片上限
                                        .setShowCamera(false)//是否显示相机
                                        .setPreviewEnabled(true)//是否允许预览
                                        .start(WXGroupAddActivity.this);
                            }
                        }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                    }
                }, R.string.camera, Manifest.permission.CAMERA);

            }
        });
        //拍照功能
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two-step permission chain as the gallery button: camera, then storage,
                // before the system camera is launched.
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                // 申请摄像头权限成功和文件读写权限成功后触发
                                // 跳转到系统照相机
                                Intent cameraIntent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // 设置系统相机拍照后的输出路径
                                // 创建文件


                                String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/GoodNB";
                                // The target folder is created when missing so the camera app has
                                // a directory to write into.
                                File destDir = new File(path);
                                if (!destDir.exists()) {
                                    destDir.mkdirs();
                                }
                                // A timestamp file name gives each shot its own file, for example
                                // 1700000000000.jpg.
                                file = new File(destDir, System.currentTimeMillis() + ".jpg");
                                cameraIntent.putExtra(
                                        MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                // The result comes back to onActivityResult under
                                // REQUEST_CODE_CAMERA (1).
                                startActivityForResult(cameraIntent,
                                        REQUEST_CODE_CAMERA);
                            }
                        }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }, R.string.camera, Manifest.permission.CAMERA);


            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numberS = number.getText().toString();
                String nameS = name.getText().toString();
                // Both fields must be non-empty. Otherwise a toast asks for complete information
                // and nothing is sent.
                if (!"".equals(nameS) && !"".equals(numberS)) {

                    // The map is created on first use and cleared afterwards, so keys from an
                    // earlier attempt, such as grouppic, do not leak into the new request.
                    if (map == null) {
                        map = new HashMap<>();
                    } else {
                        map.clear();
                    }
                    map.put("wxgroupname", nameS);
                    map.put("groupsize", numberS);
                    // At least one photo is required. Without one, only a toast is shown.
                    if (selectedPhotos.size() != 0) {
                        LogUtil.i("有图片", "-----");
                        // Fresh bitmap and URL collections, so the completion counting in
                        // submitPic starts from zero for this submit.
                        bitmapList = new ArrayList<>();
                        urlList.clear();
                        urlStr = new StringBuffer();
                        hud.showWithProgress("图片上传中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                        // Every photo is decoded first. Only after the last one has been added are
                        // the uploads started, so bitmapList.size() already holds its final value
                        // when any callback compares against it.
                        for (int j = 0; j < selectedPhotos.size(); j++) {
                            Bitmap bitmap = BitmapUtil.getimage(selectedPhotos.get(j));
                            bitmapList.add(bitmap);
                            if (j == selectedPhotos.size() - 1) {
                                for (int i = 0; i < bitmapList.size(); i++) {
                                    submitPic(i);
                                }
                            }
                        }
                    } else {
                        showToast("请添加图片");
                    }


                } else {
                    showToast("请填写完整群信息");
                }

            }
        });
        recyclerView.addOnItemTouchListener(new PhotoItemClickL(this, new PhotoItemClickL.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 opens the picker with the current selection pre-checked. Any other
                // type opens a preview starting at the tapped position.
                int acquire = photoAdapter.getItemViewType(position);
                if (acquire == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(WXGroupAddAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)//设置默认选择
                            .start(WXGroupAddActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(WXGroupAddActivity.this);
                }
            }
        }));
    }

    @Override
    public void initData() {
        photoAdapter = new WXGroupAddAdapter(this, selectedPhotos);
        // Four-column photo grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(photoAdapter);
        hud = new SVProgressHUD(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results for request codes 233 and 666 replace the whole selection with the
            // SELECTED_PHOTOS extra.
            if (requestCode == 233 || requestCode == 666) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Shows the hint layout when the returned selection is empty and the grid when
                    // it is not.
                    if (photos.size() > 0) {
                        llSign.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        llSign.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                // Cleared even when data is null, in which case the selection ends up empty.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_CODE_CAMERA) {//拍照获取照片
                llSign.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A camera result appends to the existing selection rather than replacing it,
                // using the path saved in the file field.
                selectedPhotos.add(String.valueOf(file));
                photoAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Uploads one bitmap, by index, through the shared upload manager with a fresh token and a
     * null key. Callbacks can arrive in any order, so URLs are recorded in completion order, not
     * selection order.
     */
    private void submitPic(int i) {
        UploadManager uploadManager = QiniuConfig.uploadManager();
        String token = TokenUtil.getToken();
        byte[] bitmapBools = BitmapUtil.bitmap2Bytes(bitmapList.get(i));
        // Callbacks may arrive in any order.
        uploadManager.put(bitmapBools, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On HTTP 200 the server-assigned key from the response is combined with the CDN
                // base to form the image URL.
                if (info.statusCode == 200) {
                    //返回结果
                    try {
                        String headUrl = QiniuConfig.url("http://cdn.example/", response.getString("key"));
                        urlList.add(headUrl);
                        //最后一个不拼接**
                        if (urlList.size() < bitmapList.size()) {
                            // Every URL except the one that completes last gets a "**" suffix. For
                            // three photos the result is "a**b**c".
                            urlStr = urlStr.append(headUrl + "**");

                        } else if (urlList.size() == bitmapList.size()) {
                            urlStr = urlStr.append(headUrl);

                        }
                        // Submission is sent only once every bitmap has a URL. For example, with 3
                        // bitmaps, save runs after the third successful callback.
                        if (urlList.size() == bitmapList.size()) {
                            save(urlStr);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Clearing bitmapList on a failure makes its size 0. Later successful
                    // callbacks then match neither size check, so nothing more is appended and
                    // save is not called for this attempt.
                    bitmapList.clear();
                    showToast("上传失败");
                    hud.dismiss();
                }
            }
        }, new UploadOptions(null, "test-type", true, null, null));
    }


    /**
     * Finishes the form started in the add handler: it attaches the joined picture URLs and the
     * current user id to the shared map, then posts it.
     */
    public void save(StringBuffer urlStrs) {
        map.put("grouppic", urlStrs.toString());
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        LogUtil.i("返回数据", "map111 = " + map.toString());

        // The response for request code 35 is handled in onSuccess.
        VolleyManager.sendVolleyPost(TAG, context, this,
                35, "user/addusergWxgroup", map);

    }

    @Override
    public void onSuccess(int requestCode, JSONObject result) {
        super.onSuccess(requestCode, result);
        // Only the add-group response is handled here. The HUD shown during upload is dismissed
        // whatever the result code turns out to be.
        if (35 == requestCode) {
            hud.dismiss();
            bitmapList.clear();
            try {
                // resultCode 0 means the group was created: the list screen opens and
                // ActivityCollector.finishLastSize(2) is called.
                if (Integer.parseInt(result.getString("resultCode")) == 0) {
                    showToast("创建成功");
                    Intent intent = new Intent(context, WXGroupLVActivity.class);
                    startActivity(intent);
                    ActivityCollector.finishLastSize(2);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
