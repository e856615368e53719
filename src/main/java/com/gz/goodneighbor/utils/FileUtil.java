package com.gz.goodneighbor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves bitmaps as JPEG files.
 */
public class FileUtil {

    private final Context context;

    public FileUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param isCache true: under the app's external cache dir (files to share or compress);
     *                false: under the public Pictures dir, announced to the gallery
     * @param dir     sub-folder, e.g. "/luban/" or "海报/"; an absolute path already inside the
     *                chosen base is used as it is
     * @return the saved file's absolute path, or null if bitmap is null or writing fails
     */
    public String saveBitmapToSDCard(boolean isCache, String dir, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File base = isCache ? context.getExternalCacheDir() : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getCacheDir();
        }
        File folder = dir.startsWith(base.getPath()) ? new File(dir) : new File(base, dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (!isCache) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file.getAbsolutePath();
    }
}
