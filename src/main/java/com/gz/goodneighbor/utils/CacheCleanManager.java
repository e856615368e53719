/*
 * Measures and deletes the app's cache directories: the internal cache dir always, and the
 * external cache dir only while external storage reports MEDIA_MOUNTED. Sizes are summed
 * recursively by getFolderSize and shown in megabytes with two decimals. Clearing goes through
 * deleteDir, which deletes the directories themselves as well as their contents.
 */
package com.gz.goodneighbor.utils;

import android.os.Environment;

import com.gz.goodneighbor.MyApplication;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理类
 */

public class CacheCleanManager {
    /**
     * 取得所有缓存大小
     */
    public static String getCacheSize() {
        long cacheSize = getFolderSize(MyApplication.getApp().getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(MyApplication.getApp().getExternalCacheDir());
        }
        return getFormatSizeForMb(cacheSize);
    }

    public static void clearAllCache() {
        deleteDir(MyApplication.getApp().getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(MyApplication.getApp().getExternalCacheDir());
        }
    }

    /**
     * Depth-first: children are deleted before their directory, since File.delete fails on a
     * non-empty directory. The first failure stops the walk and returns false, leaving the
     * remaining entries in place. A null dir counts as success, and a plain file is just deleted.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        if (dir == null) {
            return true;
        } else {
            return dir.delete();
        }
    }

    /**
     * 获取文件夹大小
     *
     * @param file 文件
     * @return 文件大小
     */
    public static long getFolderSize(File file) {
        // Files add their length and directories are recursed into. listFiles returns null for a
        // plain file or an unreadable directory, which then adds 0. Exceptions are printed and the
        // partial sum is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File aFileList : fileList) {
                    if (aFileList.isDirectory()) {
                        size = size + getFolderSize(aFileList);
                    } else {
                        size = size + aFileList.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 格式化单位
     *
     * @param size 大小
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024, and the first value below 1 selects the previous unit; 1536
        // bytes gives 1.5 KB, printed "1.50KB". Going through Double.toString makes BigDecimal
        // round the printed decimal rather than the binary double.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return new BigDecimal(Double.toString(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 格式化单位
     *
     * @param size 大小
     */
    public static String getFormatSizeForMb(double size) {
        // Always megabytes, even for small sizes: 524288 bytes is 0.5 and prints "0.50MB", rounded
        // half-up to two places.
        double megabytes = size / 1024 / 1024;
        String str = Double.toString(megabytes);
        return new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
    }
}
