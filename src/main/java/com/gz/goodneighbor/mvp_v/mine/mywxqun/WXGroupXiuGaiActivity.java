/*
 * Edits an existing group: it prefills name and size from intent extras, lets the user collect
 * photos from a gallery picker or the camera, and submits the change. Submitting decodes every
 * selected photo to a bitmap, uploads each one through the Qiniu UploadManager, and joins the
 * returned URLs with "**". Once as many URLs as bitmaps have arrived, save posts name, size,
 * pictures, user id and group id under request code 36. selectedPhotos is shared by the adapter,
 * the pickers and the upload loop, while bitmapList, urlList and urlStr are the state shared
 * between the submit loop and the asynchronous upload callbacks. When the reply's resultCode is 0,
 * onSuccess opens WXGroupLVActivity and calls ActivityCollector.finishLastSize(3).
 */
package com.gz.goodneighbor.mvp_v.mine.mywxqun;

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

public class WXGroupXiuGaiActivity extends BaseActivity {
    private EditText name;
    private EditText number;
    private ImageView back;
    private RecyclerView recyclerView;
    private WXGroupAddAdapter photoAdapter;
    private ImageView camera,local;
    /**
     * Paths of the chosen photos; this same instance is given to WXGroupAddAdapter and is only
     * changed in place, never reassigned.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Request code for the camera intent, checked in onActivityResult.
     */
    private final int REQUEST_CODE_CAMERA=1;
    /**
     * Target file of the latest camera capture; onActivityResult adds its path to the selection.
     */
    private File file;
    private TextView add;
    /**
     * Request parameters: name and size are set on submit and completed in save; the map is
     * cleared and reused on later submits.
     */
    private Map<String, String> map;
    /**
     * Its size is the number of uploads expected; urlList counts finished ones and urlStr builds
     * the joined URL string.
     */
    private List<Bitmap> bitmapList;
    private StringBuffer urlStr;
    private List<String> urlList=new ArrayList<>();
    /**
     * Shown when uploading starts, dismissed when an upload fails or when the save reply arrives.
     */
    private SVProgressHUD hud;
    private String groupId;
    private TextView title_name;
    private View llSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxgroup_add);
        this.initView();
        this.initData();
        this.registerListener();
    }

    @Override
    public void initView() {
        name= (EditText) findViewById(R.id.wx_group_add_name);
        number= (EditText) findViewById(R.id.wx_group_add_number);
        back= (ImageView) findViewById(R.id.title_item_back);
        add= (TextView) findViewById(R.id.wx_group_add);
        title_name= (TextView) findViewById(R.id.title_name);
        title_name.setText("修改群信息");
        add.setText("修改");
        camera= (ImageView) findViewById(R.id.wx_group_add_camera);
        local= (ImageView) findViewById(R.id.wx_group_add_local);
        recyclerView= (RecyclerView) findViewById(R.id.recycler_view);
        llSign= findViewById(R.id.wx_group_add_ll);
    }

    @Override
    public void registerListener() {
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery pick of up to WXGroupAddAdapter.MAX photos without preselection; the
                // result replaces selectedPhotos in onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(WXGroupAddAdapter.MAX)
                        .setShowCamera(false)
                        .setPreviewEnabled(true)
                        .start(WXGroupXiuGaiActivity.this);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Captures are kept in DCIM/GoodNB under external storage; the folder is created
                // if absent, and each file is named by the current milliseconds, so every shot
                // gets a new name.
                String SavePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/GoodNB";
                File file1= new File(SavePath);
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                file= new File(file1,System.currentTimeMillis()+".jpg");

                // Passing a file Uri as EXTRA_OUTPUT makes the camera write the full image to that
                // file instead of returning it in the result intent.
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);

            }
        });
        recyclerView.addOnItemTouchListener(new PhotoItemClickL(this, new PhotoItemClickL.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == 1) {
                    // The current selection is passed in, so the picker opens with those photos
                    // already checked; tapping a photo cell instead previews the list starting at
                    // that position.
                    PhotoPicker.builder()
                            .setPhotoCount(WXGroupAddAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(WXGroupXiuGaiActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(WXGroupXiuGaiActivity.this);
                }
            }
        }));
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number1= number.getText().toString();
                String name1= name.getText().toString();
                // Both fields must be non-empty, and at least one photo must be chosen, before
                // anything is uploaded.
                if (!"".equals(name1)&&!"".equals(number1)){
                    if (map==null){
                        map=new HashMap<>();
                    }else {
                        map.clear();
                    }
                    map.put("wxgroupname",name1);
                    map.put("groupsize",number1);
                    if (selectedPhotos.size()!=0){
                        LogUtil.i("有图片","-----");
                        bitmapList=new ArrayList<Bitmap>();
                        urlStr=new StringBuffer();
                        urlList.clear();
                        hud.showWithProgress("图片上传中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                        // Every photo is decoded first, and uploads start only after the last one
                        // (i equal to size minus 1), so bitmapList has its final size before any
                        // callback compares against it; with 3 photos, 3 bitmaps are built and
                        // then submitPic runs for 0, 1 and 2.
                        for (int i=0;i<selectedPhotos.size();i++){
                            Bitmap bitmap= BitmapUtil.getimage(selectedPhotos.get(i));
                            bitmapList.add(bitmap);
                            if (i==selectedPhotos.size()-1){
                                for (int j=0;j<bitmapList.size();j++){
                                    submitPic(j);
                                }
                            }
                        }
                    }else  {
                        showToast("请添加图片");
                    }

                }else {
                    showToast("请填写完整群信息");
                }
            }
        });
    }

    @Override
    public void initData() {
        // Values come from WXGroupRecordActivity's extras; setSelection at the text length puts
        // the cursor at the end, which requires both extras to be present.
        String number=getIntent().getStringExtra("number");
        String name=getIntent().getStringExtra("name");
        groupId=getIntent().getStringExtra("wxgroupId");
        this.name.setText(name);
        this.name.setSelection(name.length());
        this.number.setText(number);
        this.number.setSelection(number.length());
        photoAdapter = new WXGroupAddAdapter(this,selectedPhotos);
        // Photos are laid out in a grid of 4 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(photoAdapter);
        hud=new SVProgressHUD(this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> photos = null;
        if (resultCode == RESULT_OK) {
            // Picker and preview both return the whole selection under KEY_SELECTED_PHOTOS, and an
            // empty result shows llSign instead of the grid.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    if (photos.size()>0){
                        llSign.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else {
                        llSign.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                // The selection is cleared even when data is null, so such a result leaves no
                // photos selected.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_CODE_CAMERA){
                // A camera shot is added to the existing selection rather than replacing it.
                llSign.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                selectedPhotos.add(String.valueOf(file));
                photoAdapter.notifyDataSetChanged();
            }
        }

    }
    /**
     * Uploads bitmap j as bytes with a null key and a fresh token; callbacks can finish in any
     * order, so URLs are appended in completion order, not in photo order.
     */
    private void submitPic(final int j) {
        UploadManager uploadManager = QiniuConfig.uploadManager();
        String token= TokenUtil.getToken();
        uploadManager.put(BitmapUtil.bitmap2Bytes(bitmapList.get(j)), null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                        if (info.statusCode == 200) {
                            try {
                                String url= QiniuConfig.url("http://cdn.upload.example/", response.getString("key"));
                                urlList.add(url);
                                // With 3 bitmaps, the first two completions append "url**" and the
                                // third appends its URL alone and calls save, giving "a**b**c".
                                if (urlList.size()<bitmapList.size()){
                                    urlStr.append(url+"**");
                                }else if (urlList.size()==bitmapList.size()){
                                    urlStr.append(url);
                                }
                                if (urlList.size()==bitmapList.size()){
                                    save(urlStr);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else {
                            // A non-200 upload empties bitmapList, shows a toast and hides the
                            // progress HUD.
                            bitmapList.clear();
                            showToast("上传失败");
                            hud.dismiss();
                        }
                    }
                }, new UploadOptions(null, "test-type", true, null, null));
    }

    /**
     * Adds the joined picture string, user id and group id to the map that already holds name and
     * size, then posts it under code 36, which onSuccess handles.
     */
    public void save(StringBuffer picStr){
        map.put("grouppic",picStr.toString());
        map.put("userId", MyApplication.getApp().getUserInfo().getUserId());
        map.put("wxgroupId",groupId);

        LogUtil.i("返回数据","map222 = "+map.toString());
        VolleyManager.sendVolleyPost(TAG, context, this, 36, "user/updateWxgroup", map);
    }
    @Override
    public void onSuccess(int requestCode,JSONObject response) {
        // The base activity handles the reply first; only code 36 is handled here.
        super.onSuccess(requestCode,response);
        switch (requestCode) {
            case 36:
                hud.dismiss();
                bitmapList.clear();
                try {
                    // resultCode is read as an integer and only 0 counts as success; any other
                    // value closes the HUD but leaves the screen open with no toast from here.
                    if (Integer.parseInt(response.getString("resultCode"))==0){
                        showToast("修改成功");
                        Intent intent= new Intent(context,WXGroupLVActivity.class);
                        startActivity(intent);
                        ActivityCollector.finishLastSize(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
