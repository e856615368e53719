/*
 * Static helpers that show a URL in an ImageView through the Universal Image Loader singleton,
 * caching in memory and on disk, with either rounded corners or a placeholder image.
 */
package com.gz.goodneighbor.service.picture;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderUtil {

	//根据url和图片容器和带圆角的配置文件显示图片
	public static void setDisplayImage(ImageView imageView,String url,int angle){
		// angle is the corner radius handed to RoundedBitmapDisplayer, and ImageLoader must be
		// initialised before either helper is called.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(angle)) // 圆角显示
                .build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	//根据url和图片容器和带默认显示图显示图片
	public static void setDisplayImageForDefault(ImageView imageView,String url,int angle,int defaultImg){
		// The one defaultImg drawable shows while loading, for an empty URL and on failure; no
		// rounded displayer is set here.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.showImageOnLoading(defaultImg)
		.showImageForEmptyUri(defaultImg)
		.showImageOnFail(defaultImg)
		.build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
