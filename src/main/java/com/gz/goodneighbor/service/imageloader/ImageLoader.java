/*
 * Routes image requests through MyImageLoader.INSTANCE. It passes MyApplication.context where the
 * caller gives no context, and usually turns one holder-and-error resource id into both the
 * placeholder and error arguments. Overloads differ in source type (URL string, drawable id, byte
 * array), in whether rounding or a circle shape is asked for, and in whether a RequestOptions is
 * built here or left to the delegate. isBase64Img is a separate prefix check on the string and
 * calls no loader.
 */
package com.gz.goodneighbor.service.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gz.goodneighbor.MyApplication;

import java.io.File;

/**
 * 图片加载的帮助列
 *
 */
public class ImageLoader {

    /**
     * 加载网络图片
     *
     * @param url
     * @param iv
     */
    public static void load(String url, ImageView iv) {
        // The shortest form: only the application context, the URL and the target view reach the
        // delegate, with no placeholder or error resource.
        MyImageLoader.INSTANCE.load(MyApplication.context, url, iv);
    }

    /**
     * 加载默认图片
     *
     * @param url
     * @param view
     */
    public static void loadForDefault(String url, ImageView view, int hoderAndError) {
        // The same resource id is sent as both placeholder and error image, followed by the two
        // true flags that the other delegating overloads also pass.
        MyImageLoader.INSTANCE.load(MyApplication.context, url, view, hoderAndError, hoderAndError, true, true);
    }

    /**
     * 加载圆角的图片
     *
     * @param url
     * @param view
     * @param hoderAndError
     * @param roundingPixelRoundingPixel
     */
    public static void loadForDefault(String url, ImageView view, int hoderAndError, int roundingPixelRoundingPixel) {
        // The rounding value fills both of the delegate's rounding slots, so a call with 8 passes
        // 8, 8.
        MyImageLoader.INSTANCE.loadRoundImage(MyApplication.context, url, view, hoderAndError, roundingPixelRoundingPixel, roundingPixelRoundingPixel, true, true);
    }

    /**
     * 加载drawble  圆角图片
     *
     * @param url
     * @param view
     * @param hoderAndError
     * @param roundingPixelRoundingPixel
     */
    public static void loadForDefault(int url, ImageView view, int hoderAndError, int roundingPixelRoundingPixel) {
        // Same as the String form above, but the source is an int resource id, so the int overload
        // of loadRoundImage is chosen.
        MyImageLoader.INSTANCE.loadRoundImage(MyApplication.context, url, view, hoderAndError, roundingPixelRoundingPixel, roundingPixelRoundingPixel, true, true);
    }

    /**
     * 加载默认图片
     *
     * @param url
     * @param view
     */
    public static void loadForDefaultNoCenterCrop(String url, ImageView view, int hoderAndError) {
        // The options are built here instead of in the delegate: DiskCacheStrategy.ALL caches on
        // disk, and the one resource serves as placeholder and error image; no crop transform is
        // added to these options.
        RequestOptions rodeor = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(hoderAndError).error(hoderAndError);
        MyImageLoader.INSTANCE.load(MyApplication.context, url, view, rodeor);
    }

    /**
     * 加载默认图片
     *
     * @param url
     * @param view
     */
    public static void loadForDefaultNoCenterCrop(byte[] url, ImageView view, int hoderAndError) {
        // Same options as the String version, but the image bytes go to the delegate's byte[]
        // overload.
        RequestOptions rodeor = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(hoderAndError).error(hoderAndError);
        MyImageLoader.INSTANCE.load(MyApplication.context, url, view, rodeor);
    }

    /**
     * 加载网络图片
     *
     * @param url
     * @param view
     */
    public static void load(String url, ImageView view, int holderAndError) {
        // Passes null where the rounding overloads pass pixel values, and the holder id is given
        // once rather than twice.
        MyImageLoader.INSTANCE.loadRoundImage(MyApplication.context, url, view, holderAndError, null, null, true, true);
    }

    /**
     * 加载圆角图片
     *
     * @param url
     * @param view
     * @param holderAndError
     * @param roundingPixel
     */
    public static void load(String url, ImageView view, int holderAndError, int roundingPixel) {
        // Behaves like the String loadForDefault with rounding; both send the rounding value
        // twice.
        MyImageLoader.INSTANCE.loadRoundImage(MyApplication.context, url, view, holderAndError, roundingPixel, roundingPixel, true, true);
    }

    /**
     * 加载圆型图片
     *
     * @param context
     * @param url
     * @param holderAndError
     */
    public static void loadCircle(Context context, String url, ImageView view, int holderAndError) {
        // Uses the caller's context instead of the application one; the resource is sent twice, as
        // in loadForDefault.
        MyImageLoader.INSTANCE.loadCirclePic(context, url, view, holderAndError, holderAndError, true, true);
    }

    /**
     * 加载圆型图片
     *
     * @param context
     * @param url
     * @param view
     */
    public static void loadCircle(Context context, String url, ImageView view) {
        // Passes null for both resource slots, so no placeholder or error image is supplied.
        MyImageLoader.INSTANCE.loadCirclePic(context, url, view, null, null, true, true);
    }

    /**
     * 下载图片保存为文件文件
     *
     * @param context
     * @param url
     * @return
     * @throws Exception
     */
    public static File downImage(Context context, String url) throws Exception {
        // Declares throws Exception and passes any failure from the delegate straight to the
        // caller; nothing is caught here.
        return MyImageLoader.INSTANCE.downImage(context, url);
    }

    /**
     * 加载高斯模糊效果的
     *
     * @param context
     * @param url
     */
    public static void loadWithBlur(Context context, String url, ImageView iv, int blurRadius) {
        // Calls the delegate with null for both resource slots and the two true flags.
        MyImageLoader.INSTANCE.loadWithBlur(context, url, iv, null,null, true, true);
    }

    /**
     * 如果返回true,那么就是返回的base64图片
     *
     * @param url
     * @return
     */
    public static boolean isBase64Img(String url) {
        // Null and empty strings both return false before any prefix check.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            // Matching is case-sensitive on the whole prefix up to the comma:
            // "data:image/png;base64,AAA" gives true, while "DATA:image/png;base64," or
            // "data:image/gif;base64," fall through to the last check and give false.
            if (url.startsWith("data:image/png;base64,")) {
                return true;
            } else if (url.startsWith("data:image/*;base64,")) {
                return true;
            } else if (url.startsWith("data:image/jpg;base64,")) {
                return true;
            } else {
                // The last of four accepted prefixes; only the png, literal *, jpg and jpeg
                // subtypes pass.
                return url.startsWith("data:image/jpeg;base64,");
            }
        }
    }
}
