/*
 * Dark title bar style for the hjq title bar library. It gives a transparent background, a white
 * back icon, a white title, and colorWhiteAlpha70 for the left and right text. The left and right
 * items use the white selectable background. The divider is supplied but switched off through
 * isLineVisible.
 */
package com.gz.goodneighbor.base.v

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.gz.goodneighbor.R
import com.hjq.bar.style.BaseTitleBarStyle

/**
 *    desc   : Title 样式配置（深色）
 */
class MyTitlebarDarkStyle(context: Context) : BaseTitleBarStyle(context) {

    /**
     * Built from the Color.TRANSPARENT constant, so it needs no colour resource.
     */
    override fun getBackground(): Drawable {
        // 设置标题栏的背景颜色
        return ColorDrawable(Color.TRANSPARENT)
    }

    /**
     * getDimension returns pixels as a float, and toInt drops the fraction: 48.75 becomes 48.
     */
    override fun getTitleBarHeight(): Int {
        // 设置标题栏的高度
        return mContext.resources.getDimension(R.dimen.title_label_height).toInt()
    }

    override fun getBackIcon(): Drawable {
        // 设置返回按钮资源
        return getDrawable(R.drawable.bar_icon_back_white)
    }

    override fun getLeftColor(): Int {
        // 设置左边文字颜色
        return getColor(R.color.colorWhiteAlpha70)
    }

    override fun getTitleColor(): Int {
        // 设置标题文字颜色
        return getColor(R.color.white)
    }

    override fun getRightColor(): Int {
        // 设置右边文字颜色
        return getColor(R.color.colorWhiteAlpha70)
    }

    /**
     * The divider uses colorWhiteAlpha30 and a size of 1, while isLineVisible below returns false.
     */
    override fun getLineDrawable(): Drawable {
        // 设置底部分割线颜色
        return ColorDrawable(getColor(R.color.colorWhiteAlpha30))
    }

    override fun getLineSize(): Int {
        // 设置底部分割线大小
        return 1
    }

    override fun isLineVisible(): Boolean {
        // 设置分割线是否显示
        return false
    }

    override fun getLeftBackground(): Drawable {
        // 设置左项的背景
        return getDrawable(R.drawable.bar_selector_selectable_white)
    }

    override fun getRightBackground(): Drawable {
        // 设置右项的背景
        return getDrawable(R.drawable.bar_selector_selectable_white)
    }



}
