// Stand-in for GalleryFinal 1.x (cn.finalteam.galleryfinal, not served). The camera and the photo album are
// the device's: this host has neither, so every open answers the callback with a failure.
package cn.finalteam.galleryfinal;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "相机不可用");
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "相册不可用");
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "相册不可用");
    }
}
