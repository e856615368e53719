/*
 * Lets a screen pick a photo by camera or album from an action sheet, then either hands the
 * selection to a subclass or compresses it with Luban and uploads it to Qiniu while a horizontal
 * progress dialog tracks the upload. Subclasses get results by overriding the empty protected
 * hooks. setPortrait has to run first, because it builds the ChoosePhotoUtils whose callbacks
 * drive the rest, and it then opens the sheet itself. Data moves from the picker to onSuccess,
 * through Luban compression into the external cache, to the Qiniu put, and ends in
 * setPortraitonSuccess or setPortraitFailure.
 */
package com.gz.goodneighbor.service.picture;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.gz.goodneighbor.utils.FileUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.MToastUtils;
import com.gz.goodneighbor.utils.qiniuUtils.TokenUtil;
import com.gz.goodneighbor.utils.qiniuUtils.QiniuConfig;
import com.gz.goodneighbor.widget.choosephoto.ActionSheet;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class ChoosePhoto {
    //上下文
    private Context mContext;
    //图片选择多选参数
    private ChoosePhotoUtils choosePhotoUtlis;
    //是否多选
    private boolean muti;
    //最大可选择个数
    private int mutiMax;
    //点击的图片对象
    private ImageView iv_touxiang;
    //阿里云图片名称
    private String aliuyunfiles;
    //进度条
    private ProgressDialog progressDialog;
    //文件保存工具类
    private FileUtil fileUtil;


    /**
     * The file helper and the progress dialog are created here, so the context must be one a
     * dialog can be shown from; showActionSheet also needs it to be a FragmentActivity.
     */
    public ChoosePhoto(Context mContext ) {
        this.mContext = mContext;
        fileUtil = new FileUtil(mContext);
        progressDialog = new ProgressDialog(mContext);
    }


    /**
     * Only records the limit; the 相册 branch reads it when muti is true.
     */
    public ChoosePhoto setMuti(int max) {
        mutiMax = max;
        return this;
    }


    /**
     * @param crop 是否裁剪
     * @param iv_touxiang 为指定的要点击的头像图片为了保存下载，其他不用
     * @param butons 按钮数组，
     *               按钮文字：拍照，相册，保存图片
     * @param type  图片选择类型 1.选择图片 2.直接上传图片
     */
    public ChoosePhoto setPortrait(boolean crop, ImageView iv_touxiang, String[] butons,int type) {
        // Each call resets to single selection, so the 相册 button opens the single-select album.
        muti = false;
        this.iv_touxiang = iv_touxiang;
        // A new picker is built on each call, so its callbacks capture this call's type value.
        choosePhotoUtlis = new ChoosePhotoUtils(mContext,3){
            @Override
            public void onSuccess(int requestCode, List<PhotoInfo> resultList) {
                // Type 1 skips compression and upload and passes the picked list straight to
                // checkImgResult; any other value goes on to upload.
                if (type==1){
                    //预留选择图片回调接口
                    checkImgResult(resultList);
                }else {
                    // The dialog can't be cancelled and has a maximum of 100, so the user can't
                    // close it mid-upload and the percent callback below can set progress
                    // directly.
                    progressDialog.setTitle("图片上传中，请稍候...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setMax(100);
                    progressDialog.show();
                    // This local path, prefixed with "file://", is passed to setPortraitonSuccess
                    // together with the remote URL.
                    String imgSrc = "file://"+resultList.get(0).getPhotoPath();
                    UploadManager uploadManager = QiniuConfig.uploadManager();
                    // Only the first picked photo is compressed and uploaded, and the token is
                    // fetched once before compression starts.
                    String uptoken= TokenUtil.getToken();
                    // Luban leaves files under about 300 KB uncompressed and writes compressed
                    // copies into the directory from getPath; launch() runs asynchronously and
                    // reports through the listener.
                    Luban.with(mContext)
                            .load(resultList.get(0).getPhotoPath())
                            .ignoreBy(300)
                            .setTargetDir(getPath())
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {


                                }
                                @Override
                                public void onSuccess(File file) {
                                    // The progress handler turns Qiniu's 0 to 1 fraction into a
                                    // truncated percent: 0.457 gives 45, and exactly 1.0 gives
                                    // 100, which closes the dialog.
                                    UploadOptions uploadOptions = new UploadOptions(null, null,
                                            false, (key, percent) -> {
                                        int progress = (int) (percent * 100.0);
                                        progressDialog.setProgress(progress);
                                        if (progress == 100) {
                                            progressDialog.dismiss();
                                        }

                                    }, null);
                                    // A null key leaves naming to Qiniu, which is why the stored
                                    // key is read back from the response JSON.
                                    uploadManager.put(file ,null,uptoken,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo respInfo, JSONObject
                                                        jsonData) {
                                                    LogUtil.i("respInfo" + respInfo.toString(), " " + jsonData);
                                                    // Only a successful response builds the URL; any
                                                    // other outcome closes the dialog and calls
                                                    // setPortraitFailure.
                                                    if(respInfo.isOK()) {
                                                        try {
                                                            // The public URL is the CDN prefix (the debug backend's
                                                            // when set, QiniuConfig) followed by the key the server returned.
                                                            String path = QiniuConfig.url("http://cdn.photos.example/", jsonData.getString("key"));
                                                            LogUtil.i("选择图片本地地址", imgSrc);
                                                            LogUtil.i("七牛图片上传地址", path);
                                                            setPortraitonSuccess(imgSrc,path);

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        Log.e("七牛图片上传失败", "七牛图片上传失败");
                                                        progressDialog.dismiss();
                                                        setPortraitFailure();
                                                    }
                                                }
                                            }, uploadOptions );
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression failure ends the flow like an upload failure:
                                    // the dialog closes, setPortraitFailure runs and nothing is
                                    // uploaded.
                                    Log.e("图片压缩失败", "图片压缩失败", e);
                                    progressDialog.dismiss();
                                    setPortraitFailure();
                                }
                            }).launch();
                }
            }
            @Override
            public void onFailure(int requestCode, String errorMsg) {
                // Picker errors show the message as a toast and don't call setPortraitFailure.
                Log.e("选择图片失败" + requestCode,"errorMsg" + errorMsg);
                progressDialog.dismiss();
                MToastUtils.showToast(errorMsg);
            }
        };

        // Square cropping is forced only when crop is true.
        if (crop) {
            choosePhotoUtlis.setEnableCrop().setForceCrop().setCropSquare();
        }

        // The sheet opens right away, so setPortrait both configures and opens the chooser.
        showActionSheet(butons);
        return this;
    }

    public void showActionSheet(final String[] buttons) {
        // Editing and cropping are turned on for every sheet shown, whatever setPortrait's crop
        // flag was.
        choosePhotoUtlis.setEnableEdit().setEnableCrop();
        // The cast needs mContext to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        ActionSheet.createBuilder(mContext, ((FragmentActivity)mContext).getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(buttons)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Dispatch is on the button label, so callers must pass exactly these
                        // strings; any other label falls to default and does nothing.
                        switch (buttons[index]) {
                            case "拍照":
                                // The picker is built before the camera opens, the same order the
                                // album branches use.
                                choosePhotoUtlis.build();
                                choosePhotoUtlis.setOpenCamera();
                                break;

                            case "相册":
                                if (muti){
                                    choosePhotoUtlis.setMutiSelectMax(mutiMax).build();
                                    choosePhotoUtlis.setMutiSelect();
                                }else {
                                    choosePhotoUtlis.build();
                                    choosePhotoUtlis.setSingleSelect();
                                }

                                break;

                            case "保存图片":
                                //保存头像到本地
                                iv_touxiang.setDrawingCacheEnabled(true);	//开启bitmap获取开关，默认一开始是关着的
                                // Saves whatever bitmap iv_touxiang is drawing, so this button
                                // needs the view passed to setPortrait; a null result from
                                // saveBitmapToSDCard means the save failed.
                                String imgPath = fileUtil.saveBitmapToSDCard(false, "头像/",iv_touxiang.getDrawingCache());
                                if (imgPath != null) {
                                    MToastUtils.showToast("保存成功" + imgPath);
                                } else {
                                    MToastUtils.showToast("保存头像失败!");
                                }
                                break;

                            default:
                                break;
                        }
                    }

                }).show();
    }

    /**
     * These hooks do nothing by default; subclasses override the ones they need, and without an
     * override the result is dropped.
     */
    protected void checkImgResult(List<PhotoInfo> resultList) {
    }

    protected void setPicsSuccess(List<String> imgSrc,boolean isSuccess) {
    }

    protected void setPicsFailure() {
    }

    protected void setPortraitonSuccess(String imgSrc,String path) {
    }
    protected void setPortraitFailure() {
    }
    /**
     * Returns the Luban output directory under the external cache; both branches give the same
     * string, whether mkdirs just created it, found it already there or failed.
     */
    private String getPath() {
        String path =
                mContext.getExternalCacheDir()+ "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

}
