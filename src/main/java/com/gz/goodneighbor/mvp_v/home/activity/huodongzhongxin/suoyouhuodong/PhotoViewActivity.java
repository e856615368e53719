/*
 * Shows one full-screen image chosen by the intent extras "type", "path" and "url", with a title
 * bar for going back, downloading and sharing. With type "2" it displays path directly, and
 * sharing passes that path to showShare. With type "1" it loads url, draws it onto a screen-sized
 * bitmap with the current user's company, name, mobile and an icon, keeps that result in the
 * bitmap field, and sharing uploads it through Qiniu before passing the returned URL on.
 * Downloading always fetches path with Volley through a queue created on first use and stopped in
 * onDestroy.
 */
package com.gz.goodneighbor.mvp_v.home.activity.huodongzhongxin.suoyouhuodong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bm.library.PhotoView;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.bean.UserInfo;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.service.imageloader.MyImageLoader;
import com.gz.goodneighbor.service.picture.ImageLoaderUtil;
import com.gz.goodneighbor.utils.BitmapUtil;
import com.gz.goodneighbor.utils.myCameraUtil.FileUtil;
import com.gz.goodneighbor.utils.qiniuUtils.TokenUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.gz.goodneighbor.utils.qiniuUtils.QiniuConfig;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:查看大图
 */
public class PhotoViewActivity extends BaseActivity {

    private ImageView back;
    private ImageView downLoad;
    private ImageView shard;
    private ImageView noBack;
    private String path;
    private String type;
    private TextView tvName;
    private PhotoView photoView;
    /**
     * Starts true in onCreate, and the photo tap listener flips it together with vTitle's
     * visibility so the flag and the bar stay in step.
     */
    private boolean isVis;//标题栏是否显示
    private View vTitle;
    /**
     * Created on the first type "1" share and reused afterwards; uploadPicInfo dismisses it in its
     * completion handler, so it must exist before that method runs.
     */
    private SVProgressHUD hud;
    /**
     * Null until the first download tap; onDestroy stops and clears it so no further requests are
     * dispatched once the activity is gone.
     */
    private RequestQueue requestQueue;
    /**
     * Set only on the type "1" path after the image loads; the share button for type "1" refuses
     * to upload while it is still null.
     */
    Bitmap bitmap;//图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        isVis = true;
        // initView must run before initData and registerListener because both use the views it
        // looks up.
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, and nulling the field lets a later tap
            // build a fresh one.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        vTitle = findViewById(R.id.photo_view_title);
        tvName = (TextView) vTitle.findViewById(R.id.title_name);
        tvName.setText("详情图片");
        back = (ImageView) vTitle.findViewById(R.id.title_item_back);//返回
        photoView = (PhotoView) findViewById(R.id.photo_view);
        downLoad = (ImageView) findViewById(R.id.photo_view_title_down_load);
        shard = (ImageView) findViewById(R.id.photo_view_title_shard);
        noBack = (ImageView) findViewById(R.id.photo_view_title_no);
    }

    @Override
    public void registerListener() {
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //返回
        noBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击切换标题栏显示隐藏
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVis) {
                    vTitle.setVisibility(View.GONE);
                    isVis = false;
                } else {
                    vTitle.setVisibility(View.VISIBLE);
                    isVis = true;
                }
            }
        });
        //download
        downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new local HUD for each tap, separate from the hud field used by sharing.
                final SVProgressHUD hud = new SVProgressHUD(PhotoViewActivity.this);
                hud.showWithStatus("正在下载...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                // Width and height limits of 0 tell Volley not to scale, so the image at path is
                // decoded at full size in ARGB_8888.
                ImageRequest request = new ImageRequest(path, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        // Volley delivers this callback on the main thread, so dismissing the HUD
                        // and showing a toast here is allowed.
                        FileUtil.saveBitmap(response);
                        hud.dismiss();
                        PhotoViewActivity.this.showToast("下载成功，已保存到本地");
                    }
                }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hud.dismiss();
                        PhotoViewActivity.this.showToast("下载失败，稍后重试");
                    }
                });
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(PhotoViewActivity.this);
                }
                requestQueue.add(request);
            }
        });
        //分享
        shard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" uploads the composed bitmap, type "2" shares path as it is, and any
                // other or missing type makes the button do nothing.
                if (type != null && "1".equals(type)) {  //详情图片分享
                    if (bitmap != null) {
                        if (hud == null) {
                            hud = new SVProgressHUD(PhotoViewActivity.this);
                        }
                        hud.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Clear);
                        uploadPicInfo();
                    } else {
                        PhotoViewActivity.this.showShare("当前无法分享");
                    }
                } else if (type != null && "2".equals(type)) {  //分享原图地址
                    PhotoViewActivity.this.showShare(path);
                }
            }
        });
    }

    @Override
    public void initData() {
        path = getIntent().getStringExtra("path");
        type = getIntent().getStringExtra("type");
        // Any type other than "1" or "2" leaves photoView empty.
        if (type != null && "2".equals(type)) {  //直接显示path图片
            ImageLoaderUtil.setDisplayImage(photoView, path, 0);
            photoView.enable();
        } else if (type != null && "1".equals(type)) {  //详情图片
            String url = getIntent().getStringExtra("url");
            MyImageLoader.INSTANCE.loadForCallback(context, url, new MyImageLoader.CallBack() {
                @Override
                public void onSuccess(Bitmap bitmap, Object tag) {
                    // The parameter shadows the field, so the qualified this.bitmap stores the
                    // composed image that photoView shows and that sharing later uploads; text is
                    // drawn at 20 px.
                    PhotoViewActivity.this.bitmap = getShareingBitmap(20, bitmap);
                    photoView.setImageBitmap(PhotoViewActivity.this.bitmap);
                    photoView.enable();
                }

                // Nothing is stored on failure, so bitmap stays null and a later share shows the
                // "当前无法分享" message instead of uploading.
                @Override
                public void onError(String errorMsg) {

                }
            }, null, null, false, true);
        }
    }

    /**
     * 生成带用户信息的分享图片
     */
    private Bitmap getShareingBitmap(int textSize, Bitmap bitmap) {
        UserInfo userInfo = MyApplication.getApp().getUserInfo();
        Bitmap img = BitmapFactory.decodeResource(this.getResources(), R.drawable.test05);

        //设置底图格式（可以是位图，也可以画布）
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        //状态栏高度
        int statusHeight = 50;
        // Looks up the platform's status bar height; getIdentifier returns 0 when it is missing,
        // and then the 50 px fallback is kept.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The canvas matches the screen minus the status bar, for example a 1080×1920 display with
        // a 63 px status bar gives a 1080×1857 bitmap.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight() - statusHeight;
        //笔触
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        TextPaint textPaint = new TextPaint(paint);
        //设置文字大小
        textPaint.setTextSize(textSize);
        //抗锯齿
        textPaint.setAntiAlias(true);

        // Each StaticLayout wraps its text at the full screen width with normal line spacing, so a
        // long company name can take several lines.
        StaticLayout LayoutName = new StaticLayout(userInfo.getCompany() + " ：" + userInfo.getName(), textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);
        StaticLayout LayoutPhone = new StaticLayout("联系电话：" + userInfo.getMobile(), textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, true);

        // The new bitmap takes its config from the loaded image.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, bitmapConfig);
        Canvas canvas = new Canvas(newBitmap);
        //绘制白色背景
        canvas.drawColor(Color.WHITE);
        //绘制原图到画布
        drawImage(canvas, bitmap, 0, 0, width, height, 0, 0);
        //绘制左下角图标到画布
        drawImage(canvas, img, 20, height - 90, 70, 70, 0, 0);
        //绘制名字到画布
        canvas.translate(105, height - 80);
        LayoutName.draw(canvas);
        //绘制电话到画布
        canvas.translate(0, LayoutName.getHeight());
        LayoutPhone.draw(canvas);

        return newBitmap;
    }

    //绘画bitmap
    public void drawImage(Canvas canvas, Bitmap image, int left, int top, int srcWidth, int srcHight, int centerX, int centerY) {
        //src 未参与绘制，图片整体缩放到 dst 指定的位置
        Rect src = new Rect();
        // dst is (left, top, left+srcWidth, top+srcHight); for the icon call (20, h-90, 70, 70)
        // that gives Rect(20, h-90, 90, h-20).
        Rect dst = new Rect();
        src.left = centerX;
        src.top = centerY;
        src.right = centerX + srcWidth;
        src.bottom = centerY + srcHight;
        dst.left = left;
        dst.top = top;
        dst.right = left + srcWidth;
        dst.bottom = top + srcHight;
        //把bitmap画出来
        canvas.drawBitmap(image, null, dst, null);
    }

    /**
     * 七牛上传图片*/
    private void uploadPicInfo() {
        UploadManager uploadManager = QiniuConfig.uploadManager();
        String token = TokenUtil.getToken();
        // The shared bitmap is compressed before being turned into bytes, so the upload is smaller
        // than the composed image.
        byte[] bytes = BitmapUtil.bitmap2Bytes(BitmapUtil.compressImage(bitmap));
        // No key is passed here; the stored key is read back from res when the upload completes.
        uploadManager.put(bytes, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject res) {
                        // The HUD is dismissed first, whatever the outcome, so it never stays on
                        // screen after the upload finishes.
                        hud.dismiss();
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.statusCode == 200) {
                            try {
                                Log.e(TAG, "http://cdn.files.example/" + res.getString("key"));
                                String url = QiniuConfig.url("http://cdn.files.example/", res.getString("key"));
                                PhotoViewActivity.this.showShare(url);
                            } catch (JSONException e) {
                                // A malformed response only prints the stack trace, so nothing is
                                // shared and no message is shown.
                                e.printStackTrace();
                            }
                        } else {
                            showToast("修改失败");
                        }
                    }
                }, new UploadOptions(null, "test-type", true,
                        null, null));
    }

    //分享，暂未实现
    private void showShare(String imgUrl) {
    }
}
