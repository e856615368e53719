/*
 * Loads and shrinks bitmaps from file paths, content URIs or Base64 text, and encodes bitmaps to
 * JPEG bytes. The loaders first decode bounds only to learn the image size, pick an inSampleSize
 * from it, then decode again at that reduced size. getimageTwo then passes the result through
 * compressImage, which re-encodes as JPEG at falling quality until the data fits under 3 MiB. The
 * static bitmap field holds bitmapFactory's result.
 */
package com.gz.goodneighbor.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

/**
 * bitmap相关操作
 */

public class BitmapUtil {
    private static Bitmap bitmap;

    /**
     * Bitmap  压缩
     *
     * @param bitmap 图片
     * @return ：bitmap
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        // A null input returns null before anything is logged or encoded.
        if (bitmap == null) return null;
        LogUtil.i("bitmap压缩前大小", " " + bitmap.getAllocationByteCount());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 5 per pass. The loop ends once the JPEG is at most 3
        // * 1024 * 1024 bytes or quality reaches its floor of 5, so there are at most 19
        // re-encodes (95 down to 5) and the result can still exceed the limit.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        //  循环判断如果压缩后图片是否大于3M,大于继续压缩
        while (baos.toByteArray().length > 3 * 1024 * 1024) {
            baos.reset();//  重置baos即清空baos
            quality = quality - 5;
            if (quality <= 5) {
                quality = 5;
            }
            //  每次都减少5
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            //  这里压缩quality%,把压缩后的数据存放到baos中
            if (quality == 5) {
                break;
            }
        }
        // The returned bitmap is a fresh decode of the final JPEG bytes. Its pixel memory depends
        // on width and height, not on the compressed size the loop reduced.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //  把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, null);
        //  把ByteArrayInputStream数据生成图片
        LogUtil.i("bitmap压缩后大小", " " + bitmap1.getAllocationByteCount());
        return bitmap1;
    }

    /**
     * 根据路径获得图片并且压缩，返回bitmap用于显示
     *
     * @param imagesrc
     * @return
     */
    public static Bitmap getimageTwo(String imagesrc) {
        //大小为 缩放比例的平方 分之一
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        // inJustDecodeBounds has to be cleared before the second decode, or that decode would also
        // return no bitmap.
        BitmapFactory.decodeFile(imagesrc, newOpts);//此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1920f;
        float ww = 1080f;
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Only the longer side is checked: a landscape image is compared with 1080 and a portrait
        // one with 1920, while a square image keeps be = 1. The ratio is truncated, so a width of
        // 4000 gives 4000 / 1080 ≈ 3.7 and be = 3.
        if (w > h && w > ww) {
            // 如果宽度大的话根据宽度固定大小缩放
            if ((newOpts.outWidth / ww) > 0) {
                be = (int) (newOpts.outWidth / ww);
            }
        } else if (w < h && h > hh) {
            // 如果高度高的话根据高度固定大小缩放
            if ((newOpts.outHeight / hh) > 0) {
                be = (int) (newOpts.outHeight / hh);
            }
        }
        // Keeps inSampleSize at least 1, the decoder's no-scaling value.
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap bitmap = BitmapFactory.decodeFile(imagesrc, newOpts);
        //进一步压缩图片
        bitmap = compressImage(bitmap);
        return bitmap;
    }


    /**
     * Same two-pass sampling as getimageTwo, but the sampled bitmap is returned without the extra
     * JPEG recompression.
     */
    public static Bitmap getimage(String path) {
        //大小为 缩放比例的平方 分之一
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        int inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);//此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 1920f;
        float ww = 1080f;
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = inSampleSize;//be=1表示不缩放
        if (w > h && w > ww) {
            // 如果宽度大的话根据宽度固定大小缩放
            if ((newOpts.outWidth / ww) > 0) {
                be = (int) (newOpts.outWidth / ww);
            }
        } else if (w < h && h > hh) {
            // 如果高度高的话根据高度固定大小缩放
            if ((newOpts.outHeight / hh) > 0) {
                be = (int) (newOpts.outHeight / hh);
            }
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(path, newOpts);
        return bitmap;
    }

    /**
     * 直接拿文件流转bitmap
     * from相册或相机
     */
    public static Bitmap bitmapFactory(Uri uri, Activity activity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只解析图片尺寸
        options.inJustDecodeBounds = true;
        try {
            // The bounds pass consumes its stream, so the real decode below opens a second stream
            // from the same URI.
            BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(
                    uri), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //设置采样率  
        options.inSampleSize = 8;

        // inSampleSize stays 8 unless both sides exceed the screen; then the larger rounded-up
        // ratio wins. A 4000x3000 image on a 1080x1920 screen gives ceil(3.70) = 4 and ceil(1.56)
        // = 2, so 4. An image larger on only one side is decoded at 8.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;//屏幕宽度
        int height = dm.heightPixels;//屏幕高度

        //计算实际缩放比例
        int scaleWidth = (int) Math.ceil(options.outWidth / (float) width);
        int scaleHeight = (int) Math.ceil(options.outHeight / (float) height);
        if (scaleWidth > 1 && scaleHeight > 1) {
            if (scaleWidth > scaleHeight) {
                options.inSampleSize = scaleWidth;
            } else {
                options.inSampleSize = scaleHeight;
            }
        }

        //必须设置为false 
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(
                    uri), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Encodes at JPEG quality 100 with no size limit; JPEG keeps no alpha channel.
     */
    public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 将String转换成Bitmap
     */
    public static Bitmap convertStringToIcon(String str) {
        // Malformed Base64 throws inside decode and is swallowed, so it yields null, as do bytes
        // that decodeByteArray cannot read as an image.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(str, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
        }
        return bitmap;
    }
}
