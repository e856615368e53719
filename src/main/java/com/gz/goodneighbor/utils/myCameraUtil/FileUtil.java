package com.gz.goodneighbor.utils.myCameraUtil;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a downloaded picture to the public Pictures dir.
 */
public class FileUtil {

    /**
     * @return the saved file's absolute path, or null if writing fails
     */
    public static String saveBitmap(Bitmap bitmap) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (bitmap == null || (!folder.exists() && !folder.mkdirs())) {
            return null;
        }
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
