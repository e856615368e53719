/*
 * Banner image loader that pads each ImageView 15dp on the left and right, then loads the path
 * through MyImageLoader.loadRoundImage, passing 6 and ic_default_2 for both drawable arguments.
 */
package com.gz.goodneighbor.utils.image.banner

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.youth.banner.loader.ImageLoader

class HomeDIsplayUtil : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        // Padding is set again on every call, so a reused view keeps the same insets.
        imageView.setPadding(SizeUtils.dp2px(15f), 0, SizeUtils.dp2px(15f), 0)
        MyImageLoader.loadRoundImage(
            context,
            path,
            imageView,
            6,
            R.drawable.ic_default_2,
            R.drawable.ic_default_2
        )

    }
}
