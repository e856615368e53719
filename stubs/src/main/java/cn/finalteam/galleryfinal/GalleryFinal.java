// Stand-in for GalleryFinal 1.x (cn.finalteam.galleryfinal, not served). The album is the device's storage:
// openGallerySingle / openGalleryMuti open PhotoSelectActivity, which lists the pictures the device's MediaStore
// holds (the PhotoPicker stand-in's grid) and hands the chosen ones to the callback as PhotoInfo paths. The camera
// is not here: openCamera answers the callback with a failure.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    static OnHanlderResultCallback sCallback;
    static int sRequestCode;

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "相机不可用");
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config == null ? 9 : config.maxSize, callback);
    }

    private static void open(int requestCode, int maxCount, OnHanlderResultCallback callback) {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            app = null;
        }
        if (app == null) {
            callback.onHanlderFailure(requestCode, "相册不可用");
            return;
        }
        sCallback = callback;
        sRequestCode = requestCode;
        app.startActivity(new Intent(app, PhotoSelectActivity.class)
                .putExtra("MAX_COUNT", maxCount)
                .putExtra("SHOW_CAMERA", false)
                .putExtra("PREVIEW_ENABLED", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
