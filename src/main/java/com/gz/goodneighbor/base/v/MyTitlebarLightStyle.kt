/*
 * Light title bar style for the hjq title bar library. It sets the colorTransparency background, a
 * black back icon, a colorBlackAlpha87 title, and colorBlackAlpha54 for the side text. The divider
 * is colorBlackAlpha12 and hidden. The left and right items still use the white selectable
 * background.
 */
package com.gz.goodneighbor.base.v

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.gz.goodneighbor.R
import com.hjq.bar.style.BaseTitleBarStyle

/**
 *    desc   : Title 样式配置（浅色）
 */
class MyTitlebarLightStyle(context: Context) : BaseTitleBarStyle(context) {

    /**
     * Read from a colour resource, unlike the dark style's fixed Color.TRANSPARENT.
     */
    override fun getBackground(): Drawable {
        // 设置标题栏的背景颜色
        return ColorDrawable(getColor(R.color.colorTransparency))
    }

    /**
     * The float pixel size is truncated by toInt, so 48.75 becomes a height of 48.
     */
    override fun getTitleBarHeight(): Int {
        // 设置标题栏的高度
        return mContext.resources.getDimension(R.dimen.title_label_height).toInt()
    }

    override fun getBackIcon(): Drawable {
        // 设置返回按钮资源
        return getDrawable(R.drawable.bar_icon_back_black)
    }

    override fun getLeftColor(): Int {
        // 设置左边文字颜色
        return getColor(R.color.colorBlackAlpha54)
    }

    override fun getTitleColor(): Int {
        // 设置标题文字颜色
        return getColor(R.color.colorBlackAlpha87)
    }

    override fun getRightColor(): Int {
        // 设置右边文字颜色
        return getColor(R.color.colorBlackAlpha54)
    }

    override fun getLineDrawable(): Drawable {
        // 设置底部分割线颜色
        return ColorDrawable(getColor(R.color.colorBlackAlpha12))
    }

    override fun getLineSize(): Int {
        // 设置底部分割线大小
        return 1
    }

    /**
     * Returning false keeps the divider hidden even though a drawable and size are provided above.
     */
    override fun isLineVisible(): Boolean {
        // 设置分割线是否显示
        return false
    }

    /**
     * This light style reuses the same white selector as the dark style for both side items.
     */
    override fun getLeftBackground(): Drawable {
        // 设置左项的背景
        return getDrawable(R.drawable.bar_selector_selectable_white)
    }

    override fun getRightBackground(): Drawable {
        // 设置右项的背景
        return getDrawable(R.drawable.bar_selector_selectable_white)
    }



}
