/*
 * Lets the user edit a task taken from the "task" extra and pass the edited fields on to
 * NewEditContentActivity. onCreate binds views, then initData reads the task, prefills the end
 * date and picture, and posts request 40 for the style list; listeners are attached last.
 * requestSuccess turns the reply into checkable rows, and the selected row's DID lives in
 * checkDid, which starts as the task's own DID held in openDid. The next button validates the form
 * and packs text fields, task fields, checkDid and the signup flag into a position-indexed string
 * list, which is sent along with the task. A custom date picker fills the end-date field.
 */
package com.gz.goodneighbor.mvp_v.mine.faburenwu.xinjianmuban;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.bean.ReleaseTask;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.network.VolleyManager;
import com.gz.goodneighbor.service.picture.ChoosePhoto;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.BitmapUtil;
import com.gz.goodneighbor.utils.DateUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MyCamera;
import com.gz.goodneighbor.widget.TimePopWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick switch serves the photo panel buttons and the
 * style-section header; the other views get their own anonymous listeners.
 */
public class NewEditActivity extends BaseActivity implements View.OnClickListener {
    private String strTime;
    private ImageView pic, back;
    private EditText etNumber,etTitle;
    private View ll;
    private TimePopWindow popWindow;
    private TextView tvCamera, tvPh, tvCancel, tvTime , etMoney,submit,huoDongType,text1,text2;
    private InputMethodManager imm;
    private TimePickerView pvCustomDate;
    private MyCamera mycamera;
    private Bitmap mBitmap;
    private Switch baoMingToggle;
    /**
     * booleanToggle decides which branch the next tap on the signup row takes, and false means the
     * next tap disables. bPic becomes true only when ChoosePhoto reports success. booleantype
     * tracks whether the style section is expanded and starts false.
     */
    private boolean booleanToggle,bPic,booleantype;
    /**
     * url receives the second argument of the ChoosePhoto success callback and becomes entry 0 of
     * the list. openDid is the DID the task arrived with, and checkDid is the DID of the style row
     * currently selected.
     */
    private String url,checkDid,openDid;
    private View ll_togggle;
    private Button nextButton;
    private LinearLayout linType,linHuoDongType,release_linearLayout_one,release_linearLayout_two;
    private EditText etInfo;
    private ReleaseTask releaseTask;
    private ImageView imageViewType;
    /**
     * Rebuilt on each press of the next button; its entry order follows the index comments in that
     * handler, so the order of the add calls matters.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Style rows, filled by requestSuccess and changed in place when a row is tapped.
     */
    private List<ReleaseTask> releaseTaskList = new ArrayList<>();
    private RecyclerView release_edit_rv_yangshi;
    private BaseQuickAdapter yangshiApapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_edit);
        // initData writes into views found by initView, so initView must run first.
        initView();
        initData();
        registerListener();
    }

    @Override
    public void initView() {
        submit = (TextView) findViewById(R.id.release_edit_submit);
        etTitle = (EditText) findViewById(R.id.release_edit_title);
        etInfo= (EditText) findViewById(R.id.release_edit_et_info);
        back = (ImageView) findViewById(R.id.release_edit_back);
        pic = (ImageView) findViewById(R.id.release_edit_pic);
        tvCamera = (TextView) findViewById(R.id.release_edit_camera);
        tvPh = (TextView) findViewById(R.id.release_edit_ph);
        tvCancel = (TextView) findViewById(R.id.release_edit_cancel);
        ll =  findViewById(R.id.release_edit_ll);
        tvTime = (TextView) findViewById(R.id.release_edit_time);
        etMoney = (TextView) findViewById(R.id.release_edit_money);
        etNumber = (EditText) findViewById(R.id.release_edit_number);
        baoMingToggle = (Switch) findViewById(R.id.release_toggle);
        ll_togggle=findViewById(R.id.release_toggle_ll);
        huoDongType=(TextView) findViewById(R.id.release_text_huodongtype);
        linType=(LinearLayout) findViewById(R.id.release_linearLayout);
        nextButton=(Button) findViewById(R.id.realease_button_next);
        linHuoDongType= (LinearLayout) findViewById(R.id.release_linearLayout_huodongtype);
        imageViewType= (ImageView) findViewById(R.id.release_img_huodongtype);
        release_linearLayout_one= (LinearLayout) findViewById(R.id.release_linearLayout_one);
        release_linearLayout_two= (LinearLayout) findViewById(R.id.release_linearLayout_two);
        text1=(TextView) findViewById(R.id.text1);
        text2=(TextView) findViewById(R.id.text2);
        release_edit_rv_yangshi= (RecyclerView) findViewById(R.id.release_edit_rv_yangshi);
        // A vertical, non-reversed layout, so the style rows stack from top to bottom.
        release_edit_rv_yangshi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void registerListener() {
        /*选择图片*/
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera permission is checked first. Only when it is granted does the inner
                // check ask for both storage permissions, and only after both are granted does the
                // photo chooser open.
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                new ChoosePhoto(context) {
                                    @Override
                                    protected void setPortraitonSuccess(String data, String type) {
                                        ImageLoaderUtil.setDisplayImage(pic, data, 0);
                                        bPic=true;
                                        url=type;
                                    }

                                    @Override
                                    protected void setPortraitFailure() {
                                       Log.e("上传失败","上传失败: " );
                                    }
                                }.setPortrait(false, pic, new String[]{"拍照", "相册"}, 0);
                            }
                        }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }, R.string.camera, Manifest.permission.CAMERA);
            }
        });
        /*选择时间*/
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty title leaves the picker's title text blank.
                datePicker(tvTime,"");
            }
        });
        /*打开和隐藏 */
        ll_togggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between two states: either the count and amount fields are
                // enabled, or they are greyed out and cleared, so a disabled signup sends empty
                // strings at list positions 9 and 10. initData sets booleanToggle to false, so the
                // first tap takes the disabling branch.
                if (booleanToggle){
                    baoMingToggle.setChecked(true);
                    baoMingToggle.setText("是");
                    baoMingToggle.setTextColor(getResources().getColor(R.color.main));
                    text1.setTextColor(getResources().getColor(R.color.black));
                    text2.setTextColor(getResources().getColor(R.color.black));
                    etNumber.setEnabled(true);
                    etMoney.setEnabled(true);
                    booleanToggle=false;
                }else{
                    baoMingToggle.setChecked(false);
                    baoMingToggle.setText("否");
                    baoMingToggle.setTextColor(getResources().getColor(R.color.prompt));
                    text1.setTextColor(getResources().getColor(R.color.prompt));
                    text2.setTextColor(getResources().getColor(R.color.prompt));
                    etMoney.setText("");
                    etNumber.setText("");
                    etNumber.setEnabled(false);
                    etMoney.setEnabled(false);
                    booleanToggle=true;
                }
            }
        });
        /*确定*/
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so that repeated presses do not append to the entries of an
                // earlier attempt.
                list.clear();
                String tvTimeStr = tvTime.getText().toString();
                // The same DateUtil value that initData places in tvTime, used here as the
                // earliest allowed end date.
                String dateAddOne = DateUtil.getDateAddOne("");
                // The checks run in order and only the first failing one shows its toast; the
                // picture check passes only after a ChoosePhoto success.
                if (!bPic){
                    showToast("请设置分享图片");
                }else if ("".equals(etTitle.getText().toString())){
                    showToast("请设置活动标题");
                }else if ("".equals(tvTime.getText().toString())){
                    showToast("请设置活动结束时间");
                }else if ("".equals(etInfo.getText().toString())){
                    showToast("请设置分享内容");
                }else if ( DateUtil.getMSDate(tvTimeStr)<DateUtil.getMSDate(dateAddOne)){
                    showToast("活动结束时间最低为当前日期+1天");
                }else {
                    // Positions 0 to 3 are the picture value, content, end date and title; 4 to 8
                    // follow the index comments below; 9 and 10 are amount and count; 11 is the
                    // signup flag.
                    list.add(url);
                    list.add(etInfo.getText().toString());
                    list.add(tvTime.getText().toString());
                    list.add(etTitle.getText().toString());

                    list.add(releaseTask.getTid());             //tid  4
                    list.add(MyApplication.getApp().getUserInfo().getUserId());             //发布人did   5
                    list.add(checkDid);             //任务did   6
                    list.add(releaseTask.getType());             //type   7
                    list.add(releaseTask.getTime());             //time 8

                    list.add(etMoney.getText().toString());
                    list.add(etNumber.getText().toString());
                    // The flag comes from the switch text that the toggle row sets, so it is
                    // appended only when that text is exactly 是 or 否; otherwise the list ends at
                    // 11 entries.
                    if ("是".equals(baoMingToggle.getText().toString())) {
                        list.add("1");
                    }
                    if ("否".equals(baoMingToggle.getText().toString())) {
                        list.add("0");
                    }
                    Intent intent = new Intent(context, NewEditContentActivity.class);
                    // The task read in initData goes along beside the list; the edited values
                    // travel only in the list.
                    intent.putExtra("task",releaseTask);
                    intent.putStringArrayListExtra("list", list);
                    LogUtil.i("List数据","list1 ="+list.toString());
                    context.startActivity(intent);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // These four views share the activity's onClick switch.
        tvCamera.setOnClickListener(this);
        tvPh.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        linHuoDongType.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The launching intent must carry a ReleaseTask under "task"; the getters below are called
        // on it without a null check.
        releaseTask = (ReleaseTask) intent.getSerializableExtra("task");
        String share_title = releaseTask.getShare_title();
        String detail = releaseTask.getDetail();
        String end_time = releaseTask.getEnd_time();
        String pic = releaseTask.getPic();
        String applay = releaseTask.getApplay();
        String applaycount = releaseTask.getApplaycount();
        String price = releaseTask.getPrice();
        String type = releaseTask.getType();
        openDid = releaseTask.getDid();
        // If the user never taps a style row, the task's own DID is what goes into list position
        // 6.
        checkDid = openDid;
        // Prefills the end date with the minimum value that the next-button check accepts.
        tvTime.setText(DateUtil.getDateAddOne(""));
        // Only a non-empty picture value is loaded into the image view.
        if (pic != null && !"".equals(pic)){
            ImageLoaderUtil.setDisplayImage(this.pic, pic, 0);
        }
        booleanToggle =false;
        // Runs after openDid is set, because requestSuccess compares each row's DID with it.
        getmodelist();
    }

    /*获取样式列表*/
    private void getmodelist() {
        Map<String,String> map=new HashMap<>();
        // Request code 40 is how requestSuccess recognises the reply; the map is empty, so no
        // parameters are added here.
        VolleyManager.sendVolleyPost(TAG, context, this, 40, "tem/getmodelist", map);
    }

    @Override
    public void requestSuccess(int requestCode, JSONObject response) throws Exception{
        // Only the style-list reply is handled here; other request codes fall through untouched.
        if (requestCode == 40) {
            JSONArray list = response.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject js = list.getJSONObject(i);
                ReleaseTask task = new ReleaseTask();
                // Each JSON key is copied only when it is present and non-null, so absent keys
                // leave that ReleaseTask field unset.
                if (!js.isNull("CREATE_TIME")) {
                    task.setStart_time(js.getString("CREATE_TIME"));
                }
                if (!js.isNull("DID")) {
                    task.setDid(js.getString("DID"));
                    // The row whose DID matches the task's DID starts checked, so the task's
                    // current style shows as selected.
                    if (openDid.equals(js.getString("DID"))){
                        task.setChecked(true);
                    }else{
                        task.setChecked(false);
                    }
                }
                if (!js.isNull("SHARE_DETAIL")) {
                    task.setDetail(js.getString("SHARE_DETAIL"));
                }
                if (!js.isNull("SHARE_PIC")) {
                    task.setPic(js.getString("SHARE_PIC"));
                }
                if (!js.isNull("SHARE_TITLE")) {
                    task.setShare_title(js.getString("SHARE_TITLE"));
                }
                if (!js.isNull("TID")) {
                    task.setTid(js.getString("TID"));
                }
                if (!js.isNull("TITLE")) {
                    task.setTitle(js.getString("TITLE"));
                }
                if (!js.isNull("URL")) {
                    task.setUrl(js.getString("URL"));
                }
                releaseTaskList.add(task);
            }
            // The adapter is built after all rows are parsed, over the same list that the row
            // click handler changes.
            yangshiApapter = new BaseQuickAdapter<ReleaseTask, BaseViewHolder>(R.layout.item_edit_task_yangshi,releaseTaskList) {
                @Override
                public void convert(final BaseViewHolder holder, final ReleaseTask releaseTask) {
                    holder.setText(R.id.item_edit_task_yangshi_tv_title, releaseTask.getShare_title());
                    // The checkbox image follows the row's checked flag each time the row is
                    // bound.
                    if (releaseTask.getChecked()){
                        holder.setImageResource(R.id.item_edit_task_yangshi_iv, R.drawable.checkbox_on);
                    }else{
                        holder.setImageResource(R.id.item_edit_task_yangshi_iv, R.drawable.checkbox_off);
                    }
                    holder.setOnClickListener(R.id.item_edit_task_yangshi, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unchecks every row, then checks the tapped one and records its DID,
                            // so after a tap exactly one row is checked and checkDid names it.
                            // notifyDataSetChanged then rebinds all rows so the old checkbox turns
                            // off.
                            for (int i = 0 ;i< releaseTaskList.size();i++){
                                releaseTaskList.get(i).setChecked(false);
                            }
                                checkDid = releaseTask.getDid();
                                releaseTask.setChecked(true);
                                releaseTaskList.set(holder.getAdapterPosition(), releaseTask);
                                yangshiApapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            release_edit_rv_yangshi.setAdapter(yangshiApapter);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_edit_camera:
                // A new MyCamera is created on each tap; onActivityResult reads the photo file
                // from this instance under request code 99. The photo panel ll is hidden once the
                // camera or picker is launched.
                mycamera = new MyCamera(this);
                mycamera.takePhoto();
                ll.setVisibility(View.GONE);
                break;
            case R.id.release_edit_ph:
                // A single-photo picker without a camera tile; its result arrives under
                // PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(false)
                        .setPreviewEnabled(true)
                        .start(this);
                ll.setVisibility(View.GONE);
                break;
            case R.id.release_edit_cancel:
                ll.setVisibility(View.GONE);
                break;
            case R.id.release_linearLayout_huodongtype:
                // booleantype starts false, so the first tap expands the style section and swaps
                // the label and arrow icon; the next tap collapses it again.
                if (booleantype){
                    huoDongType.setText("点击展开活动样式");
                    imageViewType.setImageResource(R.mipmap.quanbu3x);
                    linType.setVisibility(View.GONE);
                    booleantype=false;
                }else{
                    huoDongType.setText("点击收起活动样式");
                    imageViewType.setImageResource(R.mipmap.shouqi3x);
                    linType.setVisibility(View.VISIBLE);
                    booleantype=true;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                if (data != null) {
                    // Only the first selected path is used; the picker was started with a photo
                    // count of 1.
                    ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    if (photos.size() > 0) {
                        path = String.valueOf(new File(photos.get(0)));
                        // BitmapUtil.getimage decodes the file at path, and the result replaces
                        // the image in pic.
                        mBitmap = BitmapUtil.getimage(path);
                        pic.setImageBitmap(mBitmap);
                    } else {
                        showToast("拍照失败");
                    }
                }
            } else if (requestCode == 99) {
                // result of the camera started by MyCamera.takePhoto()
                if (mycamera == null) {
                    // Reached when a camera result arrives but no MyCamera instance was created on
                    // this screen.
                    showToast("拍照失败");
                    return;
                }
                path = String.valueOf(mycamera.getFile());
                mBitmap = BitmapUtil.getimage(path);
                pic.setImageBitmap(mBitmap);
            } else {
                // Any other successful request code shows a generic failure toast.
                showToast("操作失败");
            }
        }
    }

    /**
     * Local file path of the most recently picked or captured image; only onActivityResult writes
     * it.
     */
    private String path;

    private void datePicker(final TextView textView, final String title) {
        Calendar selectedDate = Calendar.getInstance();
        // Starts the wheels at the field's current date. The text must be three dash-separated
        // numbers. The month is reduced by one because Calendar months count from zero, so month
        // 12 becomes 11.
        if (!"".equals(textView.getText().toString())) {
            String[] date = textView.getText().toString().split("-");
            selectedDate.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }
        // The listener writes the chosen date back as yyyy-MM-dd, the same shape parsed above, so
        // reopening the picker starts on the last choice.
        pvCustomDate = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat chooseDate = new SimpleDateFormat("yyyy-MM-dd");
                textView.setText(chooseDate.format(date));
            }
        })
                .setOutSideCancelable(true)
                .setDate(selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish, cancel and title views.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvtitle = (TextView) v.findViewById(R.id.tv_title);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData triggers onTimeSelect with the wheels' date before
                                // the dialog closes, while cancel closes without writing anything.
                                // pvCustomDate is already assigned by build before either button
                                // can be tapped.
                                pvCustomDate.returnData();
                                pvCustomDate.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomDate.dismiss();
                            }
                        });
                        tvtitle.setText(title);
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color.main))
                .build();
        // Each call builds a fresh picker and replaces the previous one in pvCustomDate.
        pvCustomDate.show();

    }

}
