package com.gz.goodneighbor.base.v

import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * Drives the TitleBar of a page: the left (back) item and the three right items (index 0, 1, 2),
 * each with its own click listener.
 */
class TitleBarManager(val mTitleBar: TitleBar, var mLeftListener: View.OnClickListener?) {

    private val mRightListeners = arrayOfNulls<View.OnClickListener>(3)

    init {
        mTitleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                mLeftListener?.onClick(v)
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
                mRightListeners[0]?.onClick(v)
            }

            override fun onRight1Click(v: View) {
                mRightListeners[1]?.onClick(v)
            }

            override fun onRight2Click(v: View) {
                mRightListeners[2]?.onClick(v)
            }
        })
    }

    fun setTitle(title: String) {
        mTitleBar.setTitle(title)
    }

    /**
     * A title wins over an icon; with neither the item keeps what it shows. A null listener keeps
     * the earlier one.
     */
    fun showRightMenu(title: String? = null, resId: Int? = null, listener: View.OnClickListener? = null, index: Int = 0) {
        showRightMenu(index)
        when (index) {
            0 -> if (title != null) mTitleBar.setRightTitle(title) else if (resId != null && resId != 0) mTitleBar.setRightIcon(resId)
            1 -> if (title != null) mTitleBar.setRight1Title(title) else if (resId != null && resId != 0) mTitleBar.setRight1Icon(resId)
            2 -> if (title != null) mTitleBar.setRight2Title(title) else if (resId != null && resId != 0) mTitleBar.setRight2Icon(resId)
            else -> return
        }
        if (listener != null) {
            mRightListeners[index] = listener
        }
    }

    fun showRightMenu(index: Int = 0) {
        when (index) {
            0 -> mTitleBar.showRightMenu()
            1 -> mTitleBar.showRight1Menu()
            2 -> mTitleBar.showRight2Menu()
        }
    }

    fun hideRightMenu(index: Int = 0) {
        when (index) {
            0 -> mTitleBar.hideRightMenu()
            1 -> mTitleBar.hideRight1Menu()
            2 -> mTitleBar.hideRight2Menu()
        }
    }

    /** The view of the first right item. */
    fun getRightMenu(): View? {
        return mTitleBar.rightView
    }

    fun showLeftMenu(resId: Int? = null, listener: View.OnClickListener? = null) {
        if (resId != null && resId != 0) {
            mTitleBar.setLeftIcon(resId)
        }
        if (listener != null) {
            mLeftListener = listener
        }
    }
}
