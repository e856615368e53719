/*
 * Lets the user type a description for a task, attach photos from the gallery or camera, and
 * submit both. Chosen photos collect as file paths in selectedPhotos, which feeds a four-column
 * photo grid, and onActivityResult updates that list for each picker. On submit, each path is
 * decoded to a bitmap and all of them are uploaded at once. When the number of returned URLs
 * reaches the number of bitmaps, the URLs are joined with "**" and posted with the text to
 * task/loadUserTaskPic. The task and its FLAG come from the launching Intent, and the FLAG decides
 * the type sent with the post.
 */
package com.gz.goodneighbor.mvp_v.home.woderenwu.weiwanchengrenwu.activity.fankuirenwu;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.carinsurancebusiness.utils.image.ImageChooseUtils;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.PhotoAdapter;
import com.gz.goodneighbor.mvp_m.bean.home.task.TaskBean;
import com.gz.goodneighbor.mvp_m.constant.Constants;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.other.listener.PhotoItemClickL;
import com.gz.goodneighbor.utils.BitmapUtil;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.LogUtils;
import com.gz.goodneighbor.utils.qiniuUtils.TokenUtil;
import com.gz.goodneighbor.utils.qiniuUtils.QiniuConfig;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈Activity
 */

public class ZhixingFankuiActivity extends BaseActivity {
    private final int REQUEST_CODE_LOCAL = 2;
    /**
     * Request code for the camera intent. onActivityResult matches it to add the file that was
     * created just before launch.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_PHOTO_VIEW = 3;
    private View title;
    private ImageView local;
    private ImageView camera;
    private TextView submit;
    private EditText et;
    private ImageView back;
    private TaskBean taskDet;
    private String type;
    private String titleStr;
    private TextView titleName;
    /**
     * Output file of the latest camera launch. onActivityResult adds this path when the camera
     * returns.
     */
    private File file;
    private String remark;
    /**
     * URLs of finished uploads, joined with "**" in completion order. A new buffer is made on each
     * submit.
     */
    private StringBuffer urlStr;
    private SVProgressHUD hud;
    private LinearLayout llView;
    private AlertDialog alertComment;
    private View layoutComment;
    private TextView alertTV;
    private ImageView alertIv;
    /**
     * Bitmaps of the current submission. Its size is the number of uploads that must return a URL
     * before the task is posted.
     */
    private List<Bitmap> bitmapList;
    private String uTaskId;
    private PhotoAdapter photoAdapter;
    private ImageView testIv;
    private ImageView upIv;
    private RecyclerView recyclerView;
    /**
     * URLs from finished uploads of the current submission. When its size reaches bitmapList's
     * size, submitTask runs.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * File paths of the chosen photos. The list is given to PhotoAdapter at creation, and each
     * change here is followed by notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private View llSign;
    /**
     * Static handle to the current instance, set in onCreate.
     */
    public static ZhixingFankuiActivity feedbackActivity;
    private boolean mIsBaifang = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhixing_fankui);
        feedbackActivity = this;
        // initView must run first, because initData and registerListener use the views it finds.
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        // The static handle is cleared only if it still points at this instance, so destroying an
        // older instance does not erase a newer one's reference.
        if (feedbackActivity == this) {
            feedbackActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        taskDet = getIntent().getParcelableExtra("taskDet");
        // With the camera extra set to "1", only the camera button shows. Any other value or a
        // missing extra shows both camera and gallery.
        if (TextUtils.equals("1", getIntent().getStringExtra("camera"))) {
            camera.setVisibility(View.VISIBLE);
            local.setVisibility(View.GONE);
        } else {
            camera.setVisibility(View.VISIBLE);
            local.setVisibility(View.VISIBLE);
        }
        titleStr = getIntent().getStringExtra("taskTitle");
        // A missing or empty title falls back to the default heading.
        if (titleStr == null || "".equals(titleStr)) {
            titleName.setText("执行任务");
        } else {
            titleName.setText(titleStr);
        }
        // recyclerView is first assigned here, so registerListener, which attaches its touch
        // listener, must come after initData.
        recyclerView = findViewById(R.id.recycler_view);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        hud = new SVProgressHUD(this);
        // FLAG is compared through its string form, so only 10, 20, 30, 40 or 50 set type. Any
        // other value, or a missing task or FLAG, leaves type null. For example, FLAG 50 gives
        // type "50" and changes the hint to ask for a group name and member count.
        if (taskDet != null && taskDet.getFLAG() != null) {
            if ("10".equals(taskDet.getFLAG() + "")) {
                type = "10";
            } else if ("20".equals(taskDet.getFLAG() + "")) {
                type = "20";
            } else if ("30".equals(taskDet.getFLAG() + "")) {
                type = "30";
            } else if ("40".equals(taskDet.getFLAG() + "")) {
                type = "40";
            } else if ("50".equals(taskDet.getFLAG() + "")) {
                type = "50";
                et.setHint("请输入群名称和群人数");
            }
        }
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //向本地获取相片，并检查权限 和读写权限
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // The storage check runs inside the camera check's callback, so the two
                        // permission requests happen one after the other before the picker opens.
                        checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                // Passes 4 minus the current count as the picker's limit. For
                                // example, with three photos already chosen the limit is 1.
                                ImageChooseUtils.INSTANCE.chooseImage(ZhixingFankuiActivity.this,4 - selectedPhotos.size(), true, ImageChooseUtils.INSTANCE.getTYPE_IMG());
                            }
                        }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }, R.string.camera, Manifest.permission.CAMERA);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //向相机获取相片，并检查权限 和读写权限
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Photos are written to a GoodNB folder under DCIM on external
                                // storage, and the folder is created on first use.
                                String filePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/GoodNB";
                                File destDir = new File(filePath);
                                if (!destDir.exists()) {
                                    destDir.mkdirs();
                                }
                                // A timestamp name gives each shot its own file. The field keeps
                                // it so onActivityResult can add this path.
                                file = new File(destDir, System.currentTimeMillis() + ".jpg");
                                // EXTRA_OUTPUT tells the camera app to write the image to this
                                // file, so onActivityResult reads the file rather than the
                                // returned Intent.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                            }
                        }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }, R.string.camera, Manifest.permission.CAMERA);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("selectedPhotos----", "selectedPhotos" + String.valueOf(selectedPhotos));
                // An empty description stops the submit before any photo work starts.
                if (TextUtils.isEmpty(et.getText())) {
                    showToast("请输入拜访详情内容");
                    return;
                }
                if (selectedPhotos.size() != 0) {
                    LogUtil.i("有图片", "-----");
                    // The per-submission lists and buffer are reset so that URLs or bitmaps from
                    // an earlier attempt do not count toward this one.
                    bitmapList = new ArrayList<>();
                    remark = et.getText().toString();
                    urlStr = new StringBuffer();
                    urlList.clear();
                    hud.showWithProgress("上传中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                    // Every path is decoded first. Uploads for all bitmaps start only on the last
                    // iteration, so bitmapList is full before any completion handler compares its
                    // size.
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        bitmapList.add(BitmapUtil.getimage(selectedPhotos.get(i)));
                        //单张上传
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
        });
        recyclerView.addOnItemTouchListener(new PhotoItemClickL(this, new PhotoItemClickL.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Item view type 1 is the add tile, which opens the picker with the remaining
                // allowance. Any other item opens a preview of the chosen photos starting at the
                // tapped position.
                if (photoAdapter.getItemViewType(position) == 1) {

                    ImageChooseUtils.INSTANCE.chooseImage(ZhixingFankuiActivity.this,4 - selectedPhotos.size(), true, ImageChooseUtils.INSTANCE.getTYPE_IMG());
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(ZhixingFankuiActivity.this);
                }
            }

        }));
    }

    @Override
    public void initView() {
        // The back button and title text sit inside the title bar view, so they are looked up
        // under it.
        title = findViewById(R.id.feedback_title);
        back = (ImageView) title.findViewById(R.id.title_item_back);
        titleName = (TextView) title.findViewById(R.id.title_name);
        camera = (ImageView) findViewById(R.id.feed_back_camera);
        local = (ImageView) findViewById(R.id.feed_back_local);
        llSign = findViewById(R.id.ll_sign);
        et = (EditText) findViewById(R.id.feed_back_et);
        submit = (TextView) findViewById(R.id.feed_back_submit);
        // The dialog layout is inflated once, with no parent, and reused for every submit result.
        layoutComment = LayoutInflater.from(this).inflate(R.layout.alert_comment, null);
        alertTV = (TextView) layoutComment.findViewById(R.id.alert_comment_tv);
        alertIv = (ImageView) layoutComment.findViewById(R.id.alert_comment_iv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing.
        if (resultCode == RESULT_OK) {

            //选择图片回调   以及预览图片回调
            if (!(requestCode == 233 || requestCode == 666)) {
                //获取相机拍摄的图片，并显示到页面
                if (requestCode == REQUEST_CODE_CAMERA) {
                    // A camera shot adds the prepared file, hides the empty-state sign and shows
                    // the grid.
                    llSign.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    selectedPhotos.add(String.valueOf(file));
                    photoAdapter.notifyDataSetChanged();
                } else if (requestCode == Constants.INSTANCE.getREQUEST_CODE_CHOOSE_IMG()) {
                    // Gallery picks are appended. An empty pick leaves the list and visibility as
                    // they were.
                    List<String> paths = Matisse.obtainPathResult(data);
                    if (paths.size() > 0) {
                        selectedPhotos.addAll(paths);
                        if ((selectedPhotos.size()) > 0) {
                            llSign.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                        } else {
                            llSign.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // For request codes 233 and 666, the returned SELECTED_PHOTOS list replaces
                // selectedPhotos instead of adding to it. With a null data Intent, the list is
                // emptied but the sign and grid visibility are left unchanged.
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if ((photos.size()) > 0) {
                        llSign.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        llSign.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                    }
                }
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Uploads bitmapList entry j with a null key and a fresh token. Uploads finish in any order,
     * and whichever completion makes urlList as long as bitmapList calls submitTask.
     */
    private void submitPic(final int j) {
        UploadManager uploadManager = QiniuConfig.uploadManager();
        String token = TokenUtil.getToken();
        uploadManager.put(BitmapUtil.bitmap2Bytes(bitmapList.get(j)), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.statusCode == 200) {
                    try {
                        // The URL is built from a fixed base and the key returned in the upload
                        // response.
                        String url = QiniuConfig.url("http://cdn.example/", response.getString("key"));
                        //添加成功返回的图片地址
                        urlList.add(url);
                        //拼接 图片路径
                        if (urlList.size() < bitmapList.size()) {
                            // Every URL but the last one to finish gets a "**" separator. For
                            // example, three photos give urlStr "a**b**c", ordered by completion
                            // rather than by selection.
                            urlStr = urlStr.append(url + "**");
                        } else if (urlList.size() == bitmapList.size()) {
                            urlStr = urlStr.append(url);
                        }
                        //添加成功后 添加任务反馈
                        if (urlList.size() == bitmapList.size()) {
                            // Runs when the count of collected URLs equals the number of bitmaps.
                            submitTask(urlStr, remark);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // On a non-200 status, the bitmaps are dropped, the user sees a failure toast
                    // and the progress display closes. urlList is left as is until the next submit
                    // clears it.
                    bitmapList.clear();
                    showToast("上传失败");
                    hud.dismiss();
                }
            }
        }, new UploadOptions(null, "test-type", true, null, null));
    }

    /**
     * Posts the joined URLs and the description, with the user, task and user-task ids, to
     * task/loadUserTaskPic. taskDet must be non-null here because its ids are read.
     */
    private void submitTask(StringBuffer urlStr, String remark) {
        Map param = new HashMap();
        param.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        param.put("taskId", taskDet.getTASKID());
        param.put("taskPic", urlStr.toString());
        param.put("description", remark);
        param.put("type", type);
        param.put("utaskId", taskDet.getUTASKID());
        LogUtils.INSTANCE.d(param.toString());
        request.sendVolleyPost(TAG, ConstantsUtil.URL + "task/loadUserTaskPic", param,
                new HttpCallBack<JSONObject>() {
                    @Override
                    public void ResponseResult(JSONObject result) {
                        Log.e(TAG, "ResponseResult: " + result.toString());
                        // The progress display closes and the bitmaps are released before the
                        // result is examined, whatever the outcome.
                        hud.dismiss();
                        bitmapList.clear();
                        try {
                            // resultCode arrives as a string. A value of 0 shows the success text,
                            // and any other number shows the failure image and text. A non-numeric
                            // value throws and is caught below, so no dialog appears and the
                            // screen stays open.
                            int resultCode = Integer.parseInt(result.getString("resultCode"));
                            if (resultCode == 0) {
                                if (alertComment == null) {
                                    alertComment = new AlertDialog.Builder(ZhixingFankuiActivity.this).create();
                                }
                                alertIv.setVisibility(View.VISIBLE);
                                alertTV.setText("恭喜您，提交成功！");
                                alertComment.setView(layoutComment, 0, 0, 0, 0);
                                alertComment.show();
                                // Only in the success case is the dialog set so that a tap outside
                                // does not dismiss it.
                                alertComment.setCanceledOnTouchOutside(false);
                            } else {
                                if (alertComment == null) {
                                    alertComment = new AlertDialog.Builder(ZhixingFankuiActivity.this).create();
                                }
                                alertIv.setVisibility(View.VISIBLE);
                                alertIv.setImageResource(R.drawable.alert_fail);
                                alertTV.setText("非常抱歉，系统繁忙，请重新提交！");
                                alertComment.setView(layoutComment, 0, 0, 0, 0);
                                alertComment.show();
                            }
                            // For both success and failure, a background thread waits about two
                            // seconds, then closes the dialog and finishes the screen with
                            // RESULT_OK.
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    alertComment.dismiss();
                                    setResult(RESULT_OK);
                                    finish();

                                }
                            }.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void ResponseError(VolleyError volleyError) {
                        // An error that arrives after the screen has started finishing is ignored.
                        if (isFinishing())
                            return;
                        hud.dismiss();
                        bitmapList.clear();
                        showToast(getResources().getString(R.string.volley_error));
                    }
                });
    }
}
