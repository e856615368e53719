/*
 * Collects a visit-feedback form for a task, attaches up to four photos, uploads them to Qiniu and
 * then posts the form with the photo URLs to the task service. The task comes from the launching
 * intent, and its FLAG picks the submitted type. Photos arrive from the picker, preview or camera
 * through onActivityResult into mSelectedPhotos, which the grid adapter shows. On submit, the
 * fields are checked in order and each photo is decoded to a bitmap and uploaded. Each upload
 * callback adds to a shared URL list and joined string, and the last completed upload triggers
 * submitTask. A date picker fills mPlanDate, and a touch listener lets long text fields scroll
 * inside the page.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.PhotoAdapter;
import com.gz.goodneighbor.mvp_m.bean.home.task.TaskBean;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.listener.PhotoItemClickL;
import com.gz.goodneighbor.service.network.OnDataListener;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.utils.BitmapUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.qiniuUtils.TokenUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.gz.goodneighbor.utils.qiniuUtils.QiniuConfig;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhixingBaifangActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Request codes are compared in onActivityResult; the picker and preview results use their own
     * library codes instead.
     */
    private final int REQUEST_CODE_LOCAL = 0x2;          // 本地的请求码
    private final int REQUEST_CODE_CAMERA = 0x1;         // 相机的请求码
    private final int REQUEST_CODE_PHOTO_VIEW = 0x3;     // 图片查看(预览)


    /**
     * Static handle to the running instance; onCreate sets it and onDestroy clears it.
     */
    public static ZhixingBaifangActivity feedbackActivity;
    @BindView(R.id.title_item_back)
    ImageView titleItemBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.feedBack_local)
    ImageView feedBackLocal;
    @BindView(R.id.feedBack_camera)
    ImageView feedBackCamera;
    @BindView(R.id.feedBack_upIv)
    ImageView feedBackUpIv;
    @BindView(R.id.feedBack_submit)
    TextView feedBackSubmit;
    private TaskBean taskDet;
    private String titleStr;
    /**
     * Photo URLs joined with "**" in the order the uploads complete; sent as taskPic.
     */
    private StringBuffer mOutUrlStr;
    private SVProgressHUD hud;
    /**
     * Bitmaps decoded for the current submit; its size is the count that upload callbacks compare
     * against to detect the last upload.
     */
    private List<Bitmap> mBitmapList;

    private View layoutComment;
    private TextView alertTV;
    private AlertDialog alertComment;
    private ImageView alertIv;
    /**
     * Camera output file, set just before the camera starts and read back when the camera returns.
     */
    private File file;//本地保存相册路径
    private PhotoAdapter mPhotoAdapter;
    /**
     * Local paths of the chosen photos; shared with mPhotoAdapter, so it is changed in place and
     * then the adapter is notified.
     */
    private ArrayList<String> mSelectedPhotos = new ArrayList<>();
    RecyclerView recyclerView;

    LinearLayout llSign;
    /**
     * URLs from finished uploads in completion order, cleared at each submit.
     */
    private List<String> mUrlList = new ArrayList<>();

    EditText etFankuiClientName;
    EditText etFankuiVisibleTimes;
    EditText etFankuiVisiblePhone;
    EditText etFankuiVisibleTopic;
    EditText etFankuiVisibleOtherQuestion;
    EditText etFankuiVisibleQuestion;
    LinearLayout llFankuiPlanTime;
    EditText etFankuiPlanContent;
    EditText etFankuiPlanLater;
    EditText etFankuiSuperiorQuestion;
    private TimePickerView pvCustomDate;
    /**
     * Empty until a date is picked, which the submit check treats as missing; once set it holds
     * yyyy-MM-dd text.
     */
    private String mPlanDate = "";
    TextView tvFan;

    /**
     * Copied from the task FLAG when it is 10, 20, 30, 40 or 50; otherwise it stays null and is
     * sent as such.
     */
    private String type;
    private String remark;
    private String uTaskId;
    private boolean mIsBaifang = false;

    /**
     * Binds the views before initView and initData, which read them, then attaches listeners once
     * the data is in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhixing_baifang);
        ButterKnife.bind(this);
        feedbackActivity = this;
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only when it still points at this instance, so a newer instance
        // that already replaced it keeps its handle.
        if (feedbackActivity == this) {
            feedbackActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        // The dialog layout is inflated once and reused by both the success and failure dialogs in
        // submitTask.
        layoutComment = LayoutInflater.from(this).inflate(R.layout.alert_comment, null);
        alertTV = layoutComment.findViewById(R.id.alert_comment_tv);
        alertIv = layoutComment.findViewById(R.id.alert_comment_iv);

        // mPlanDate is still empty here, so the picker opens on the current date.
        initDatePicker(tvFan, "选择日期");
    }

    @Override
    public void initData() {
        taskDet = getIntent().getParcelableExtra("taskDet");

        // A camera extra of "1" hides the gallery button so only the camera can add photos; any
        // other value shows both buttons.
        String camera = getIntent().getStringExtra("camera");
        if (TextUtils.equals("1", camera)) {
            feedBackCamera.setVisibility(View.VISIBLE);
            feedBackLocal.setVisibility(View.GONE);
        } else {
            feedBackCamera.setVisibility(View.VISIBLE);
            feedBackLocal.setVisibility(View.VISIBLE);
        }
        // Falls back to a default title when the extra is missing or empty.
        titleStr = getIntent().getStringExtra("taskTitle");
        if (titleStr != null && !"".equals(titleStr)) {
            titleName.setText(titleStr);
        } else {
            titleName.setText("执行任务");
        }
        recyclerView = findViewById(R.id.recycler_view);
        mPhotoAdapter = new PhotoAdapter(this, mSelectedPhotos);
        // Four columns, vertical orientation (1).
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, 1));
        recyclerView.setAdapter(mPhotoAdapter);
        hud = new SVProgressHUD(this);
        String flag = "";
        // Only the five listed FLAG values set type; for example, FLAG 20 becomes "20", while FLAG
        // 60 or a null task leaves type unset.
        if (taskDet != null && taskDet.getFLAG() != null) {
            flag = taskDet.getFLAG() + "";
            if ("10".equals(flag + "")) {
                type = "10";
            } else if ("20".equals(flag + "")) {
                type = "20";
            } else if ("30".equals(flag + "")) {
                type = "30";
            } else if ("40".equals(flag + "")) {
                type = "40";
            } else if ("50".equals(flag + "")) {
                type = "50";
            }
        }
    }

    @Override
    public void registerListener() {

        // Each multi-line field gets the same touch handler so it can scroll its own text inside
        // the page.
        etFankuiClientName.setOnTouchListener(this);
        etFankuiPlanContent.setOnTouchListener(this);
        etFankuiPlanLater.setOnTouchListener(this);
        etFankuiSuperiorQuestion.setOnTouchListener(this);
        etFankuiVisibleOtherQuestion.setOnTouchListener(this);
        etFankuiVisiblePhone.setOnTouchListener(this);
        etFankuiVisibleQuestion.setOnTouchListener(this);
        etFankuiVisibleTimes.setOnTouchListener(this);
        etFankuiVisibleTopic.setOnTouchListener(this);

        // The keyboard is hidden first so it does not cover the date picker.
        llFankuiPlanTime.setOnClickListener((v) -> {
            hideInput();
            pvCustomDate.show();
        });
        titleItemBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选择本地相片
        feedBackLocal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera permission is checked first and the storage check runs inside its
                // callback, so the picker starts only from within both permission callbacks.
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // 检查权限(读写)
                        checkPermission(new CheckPermListener() {

                            @Override
                            public void superPermission() {
                                // 跳转到选择图片
                                PhotoPicker.builder().setPhotoCount(4).setShowCamera(false).setPreviewEnabled(true)
                                        .start(ZhixingBaifangActivity.this);
                            }
                        }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }, R.string.camera, Manifest.permission.CAMERA);
            }
        });
        //直接拍照
        feedBackCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // 检查权限(读写)
                        checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                // 跳转到调用系统相机
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The photo is written to a DCIM subfolder created on demand; the
                                // millisecond timestamp name keeps each shot in its own file.
                                String mAbsolutePath = Environment.getExternalStorageDirectory().toString()
                                        + "/DCIM/GoodNB";
                                File outDir = new File(mAbsolutePath);
                                if (!outDir.exists()) {
                                    outDir.mkdirs();
                                }
                                file = new File(outDir, System.currentTimeMillis() + ".jpg");
                                //传递路径
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                            }
                        }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }, R.string.camera, Manifest.permission.CAMERA);
            }
        });

        //提交
        feedBackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtil.i("selectedPhotos----", "selectedPhotos" + String.valueOf(mSelectedPhotos));

                // Fields are checked in form order, and the first empty one stops the submit with
                // a toast; phone and other questions are optional.
                if (TextUtils.isEmpty(etFankuiClientName.getText())) {
                    showToast("请输入客户姓名");
                    return;
                }
                if (TextUtils.isEmpty(etFankuiVisibleTimes.getText())) {
                    showToast("请输入拜访次数");
                    return;
                }
                if (TextUtils.isEmpty(etFankuiVisibleTopic.getText())) {
                    showToast("请输入主要沟通话题");
                    return;
                }
                if (TextUtils.isEmpty(etFankuiVisibleQuestion.getText())) {
                    showToast("请输入客户反馈问题");
                    return;
                }
                if (TextUtils.isEmpty(mPlanDate)) {
                    showToast("请设置计划跟进时间");
                    return;
                }
                if (TextUtils.isEmpty(etFankuiPlanContent.getText())) {
                    showToast("请输入计划跟进话题及内容");
                    return;
                }
                if (TextUtils.isEmpty(etFankuiPlanLater.getText())) {
                    showToast("请输入后期促成计划");
                    return;
                }
                if (TextUtils.isEmpty(etFankuiSuperiorQuestion.getText())) {
                    showToast("请输入需要与上级沟通请教的问题");
                    return;
                }
                if (mSelectedPhotos.size() == 0) {
                    showToast("请添加图片");
                    return;
                } else {
                    LogUtil.i("有图片", "-----");
                    // Fresh batch state for this submit, so URLs from an earlier attempt are not
                    // mixed in.
                    mBitmapList = new ArrayList<>();
                    mOutUrlStr = new StringBuffer();
                    mUrlList.clear();
                    hud.showWithProgress("上传中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                    for (int i = 0; i < mSelectedPhotos.size(); i++) {
                        mBitmapList.add(BitmapUtil.getimage(mSelectedPhotos.get(i)));

                        // Uploads start only after the last bitmap is decoded, so mBitmapList has
                        // its final size before any callback compares counts against it.
                        if (i == mSelectedPhotos.size() - 1) {
                            for (int j = 0; j < mBitmapList.size(); j++) {
                                submitPic(j);
                            }

                        }
                    }
                }

            }
        });

        // 点击事件
        recyclerView.addOnItemTouchListener(new PhotoItemClickL(this, new PhotoItemClickL.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 判断点击类型(1 为添加按钮)
                if (mPhotoAdapter.getItemViewType(position) == 1) {
                    // 添加图片
                    PhotoPicker.builder()
                            .setPhotoCount(4)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(mSelectedPhotos)
                            .start(ZhixingBaifangActivity.this);
                } else {
                    // 查看图片
                    PhotoPreview.builder()
                            .setPhotos(mSelectedPhotos)
                            .setCurrentItem(position)
                            .start(ZhixingBaifangActivity.this);
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            // 选图或预览返回
            if (requestCode == PhotoPicker.REQUEST_CODE ||
                    requestCode == PhotoPreview.REQUEST_CODE) {
                // The picker and preview both return the whole remaining selection, so the list is
                // replaced instead of appended; a null intent leaves it empty.
                List<String> selectDatas = null;
                if (data != null) {
                    // 获取选择好了的图片
                    selectDatas = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // An empty selection brings back the placeholder and hides the grid.
                    if (selectDatas.size() > 0) {
                        llSign.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        llSign.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                mSelectedPhotos.clear();
                if (selectDatas != null) {
                    mSelectedPhotos.addAll(selectDatas);
                }
                mPhotoAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                llSign.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The camera adds one photo to the existing selection, using the path chosen
                // before launch.
                mSelectedPhotos.add(String.valueOf(file));
                // 通知适配器，更新数据
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 上传图片和反馈内容
     */
    private void submitPic(int position) {
        // Uploads one decoded bitmap by index; the callback records its URL and, when it is the
        // last to finish, sends the form.
        UploadManager uploadManager = QiniuConfig.uploadManager();

        String token = TokenUtil.getToken();
        byte[] image = BitmapUtil.bitmap2Bytes(mBitmapList.get(position));

        // A null key lets the server name the file; the key it returns builds the public URL.
        uploadManager.put(image, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {

                        if (info.statusCode == 200) {
                            try {
                                String url = QiniuConfig.url("http://cdn.upload.example/", res.getString("key"));
                                mUrlList.add(url);

                                // The separator is chosen by how many uploads have finished, not
                                // by index: with three photos, the first two to complete append
                                // "a**" and "b**" and the third appends "c", giving "a**b**c".
                                if (mUrlList.size() < mBitmapList.size()) {
                                    mOutUrlStr = mOutUrlStr.append(url + "**");
                                } else if (mUrlList.size() == mBitmapList.size()) {
                                    mOutUrlStr = mOutUrlStr.append(url);
                                }
                                // Only the callback that brings the URL count up to the bitmap
                                // count sends the form, so it is sent once per batch.
                                if (mUrlList.size() == mBitmapList.size()) {

                                    submitTask(mOutUrlStr);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any non-200 upload status clears the batch and closes the progress
                            // HUD.
                            mBitmapList.clear();
                            showToast("上传失败");
                            hud.dismiss();
                        }
                    }
                }, new UploadOptions(null, "test-type", true,
                        null, null));
    }

    /**
     * Posts every form field with the joined photo URLs; the HUD shown at submit stays up until
     * this request succeeds or fails.
     */
    private void submitTask(StringBuffer sb) {

        Map<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        // The task id is sent both as taskId and as utaskId.
        map.put("taskId", taskDet.getTASKID());
        map.put("taskPic", sb.toString());

        map.put("khname", etFankuiClientName.getText().toString());
        map.put("bfcount", etFankuiVisibleTimes.getText().toString());
        map.put("bfmobile", etFankuiVisiblePhone.getText().toString());
        map.put("bfsubject", etFankuiVisibleTopic.getText().toString());
        map.put("bfremark", etFankuiVisibleOtherQuestion.getText().toString());
        map.put("bfresult", etFankuiVisibleQuestion.getText().toString());
        // Date text from the picker in yyyy-MM-dd form.
        map.put("bffollowupdate", mPlanDate);
        map.put("bffollowup", etFankuiPlanContent.getText().toString());
        map.put("bffollowupplan", etFankuiPlanLater.getText().toString());
        map.put("consult", etFankuiSuperiorQuestion.getText().toString());

        map.put("type", type);
        map.put("utaskId", taskDet.getTASKID());

        String cmd2 = "task/loadUserTaskPic";
        OnDataListener listener2 = new OnDataListener() {
            @Override
            public void onStart(int cmd) {
            }

            @Override
            public void onSuccess(int cmd, JSONObject response) {
                Log.e(TAG, "ResponseResult: " + response.toString());
                hud.dismiss();
                mBitmapList.clear();
                try {
                    String ResponseResult = response.getString("resultCode");
                    // The server's resultCode arrives as a string; 0 means accepted, and a
                    // non-numeric value lands in the catch below as a busy toast.
                    int resultCode = Integer.parseInt(ResponseResult);
                    LogUtil.d("123", response.toString());
                    if (resultCode == 0) {

                        // One dialog is built lazily and reused for every later result.
                        if (alertComment == null) {
                            alertComment = new AlertDialog.Builder(ZhixingBaifangActivity.this).create();
                        }
                        alertIv.setVisibility(View.VISIBLE);
                        alertIv.setImageResource(R.drawable.alert_success);
                        alertTV.setText("恭喜您，提交成功！");
                        alertComment.setView(layoutComment, 0, 0, 0, 0);
                        alertComment.show();
                        alertComment.setCanceledOnTouchOutside(false);

                        // The success dialog stays up for two seconds, then the activity returns
                        // RESULT_OK to its caller and closes.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                alertComment.dismiss();
                                ZhixingBaifangActivity.this.setResult(RESULT_OK);
                                ZhixingBaifangActivity.this.finish();
                            }
                        }.start();
                    } else {
                        // The server message is shown when present, otherwise a generic retry
                        // text; the form stays open so the user can submit again.
                        String message = response.optString("message", null);
                        if (alertComment == null) {
                            alertComment = new AlertDialog.Builder(ZhixingBaifangActivity.this).create();
                        }
                        alertIv.setVisibility(View.VISIBLE);
                        alertIv.setImageResource(R.drawable.alert_fail);
                        if (message == null) {
                            message = "非常抱歉，系统繁忙，请重新提交！";
                        }
                        alertTV.setText(message);
                        alertComment.setView(layoutComment, 0, 0, 0, 0);
                        alertComment.show();

                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                alertComment.dismiss();
                            }
                        }.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("非常抱歉，系统繁忙，请重新提交！");
                }
            }

            @Override
            public void onFailure(int cmd, VolleyError e) {
                // A response that arrives after the screen is closing is ignored.
                if (isFinishing()) {
                    // 如果界面已关闭,不做任何操作
                    return;
                }
                hud.dismiss();
                mBitmapList.clear();
                showToast(getResources().getString(R.string.volley_error));
            }

            @Override
            public void requestSuccess(int cmd, JSONObject response) throws Exception {
            }

            @Override
            public void requestSuccess(int cmd) throws Exception {
            }
        };

        // Request type 1 with the map as POST parameters; the TAG ties the request to this screen.
        VolleyManager.sendVolleyPost(TAG, context, listener2, 1, cmd2, map);
    }

    /**
     * Builds the follow-up date picker: it starts on the stored date or today, allows no earlier
     * date than today, shows year, month and day only, and writes the chosen date to both the
     * label and mPlanDate.
     */
    private void initDatePicker(TextView tv, String title) {
        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
        Calendar startDate = Calendar.getInstance();
        //设置当前时间
        if (!"".equals(mPlanDate)) {
            String[] split = mPlanDate.split("-");
            // The stored text is split as year-month-day; the month is lowered by one because
            // Calendar months count from zero.
            selectedDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        }

        //时间选择器 ，自定义布局
        pvCustomDate = new TimePickerBuilder(this, (date, v) -> {//选中事件回调

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            tv.setText(format.format(date));
            mPlanDate = format.format(date);
        }).setOutSideCancelable(true)
                .setDate(selectedDate)
                .setRangDate(startDate, null)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                            final TextView tvFinish = v.findViewById(R.id.tv_finish);
                            final TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                            final TextView tv_title = v.findViewById(R.id.tv_title);
                            tvFinish.setOnClickListener(v1 -> {
                                // The custom confirm button must call returnData to fire the
                                // selection callback before closing.
                                pvCustomDate.returnData();
                                pvCustomDate.dismiss();
                            });
                            tv_cancel.setOnClickListener(v2 -> pvCustomDate.dismiss());
                            tv_title.setText(title);
                        }
                )
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color.main))
                .build();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a focused field can scroll, the parent is told not to take the gesture so the text
        // scrolls instead of the page; on ACTION_UP control goes back to the parent.
        if (v instanceof EditText) {
            if (canVerticalScroll((EditText) v)) {
                if (((EditText) v).isFocused()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        // Returning false lets the EditText still handle the event itself.
        return false;
    }

    //EditText竖直方向能否够滚动
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // No difference means the text fits the field exactly, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // With content 500 high in a 300-high field with 20 padding above and below, the
        // difference is 240, and any offset from 0 to 239 returns true. Content shorter than the
        // field gives a negative difference, which returns false at offset 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
