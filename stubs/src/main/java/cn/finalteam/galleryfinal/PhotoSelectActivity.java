// Stand-in for GalleryFinal 1.x (cn.finalteam.galleryfinal, not served): its album screen, the PhotoPicker
// stand-in's grid of the device's MediaStore pictures; 完成 hands the chosen ones to the callback GalleryFinal
// was opened with (none chosen: nothing is handed on).
package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoSelectActivity extends PhotoPickerActivity {

    @Override
    protected void finishWithResult() {
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.sCallback;
        GalleryFinal.sCallback = null;
        List<PhotoInfo> result = new ArrayList<>();
        for (String path : selected()) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(path);
            result.add(info);
        }
        finish();
        if (callback != null && !result.isEmpty()) {
            callback.onHanlderSuccess(GalleryFinal.sRequestCode, result);
        }
    }
}
