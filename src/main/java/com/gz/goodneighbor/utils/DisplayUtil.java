/*
 * Adapts the banner library's ImageLoader to the app's own ImageLoader. Each banner item's path is
 * turned into a string and loaded into the view, with R.drawable.ic_default passed along.
 */
package com.gz.goodneighbor.utils;

import android.content.Context;
import android.widget.ImageView;

import com.gz.goodneighbor.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner图片加载
 */

public class DisplayUtil extends ImageLoader {
    @Override
    public  void  displayImage(Context context, Object path, ImageView imageView) {
        com.gz.goodneighbor.service.imageloader.ImageLoader.loadForDefault(path.toString(),imageView, R.drawable.ic_default);
    }
}
