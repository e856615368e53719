/*
 * Launches the system camera to save a photo into a new timestamped JPEG under DCIM/GoodNB on
 * external storage. takePhoto stores that file in the file field before starting the camera with
 * request code 99. The caller's onActivityResult should therefore match 99 and then read
 * getFile(), which is null before any takePhoto call.
 */
package com.gz.goodneighbor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class MyCamera {

    private Activity context;
    public MyCamera(Activity context){
        this.context = context;
    }


    /**
     * 调用相机拍摄
     */
    public void  takePhoto(){
        Intent intent;
        intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String filePath = Environment.getExternalStorageDirectory().toString()
                +"/DCIM/GoodNB";
        File path = new File(filePath);
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        this.file = file;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        context.startActivityForResult(intent, 99);
    }

    public File file;

    public File getFile(){
        return file;
    }


}
