/*
 * A PagerAdapter for a looping banner. When there is more than one model, it pads the list with a
 * copy of the last item at the front and the first at the end. It builds one view per model once
 * through BannerHelper and reuses them by position. instantiateItem loads the model url into the
 * matching view. destroyItem only detaches it.
 */
package com.gz.goodneighbor.widget.viewpager

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.jzvd.JzvdStd

import com.blankj.utilcode.util.LogUtils

/**
 * 自动轮播图的适配
 */
class AutoScrollPagerAdapter(private val mModelList: MutableList<BannerModel>,
                             mBannerHelper: BannerHelper) : PagerAdapter() {

    /**View列表*/
    private val mViewList: ArrayList<View> = ArrayList()
    var mBannerHelper: BannerHelper = mBannerHelper

    /**
     * The padding mutates the list passed in, so the caller's list grows too. For [A,B,C], add(0,
     * C) gives [C,A,B,C], then get(1) is A, giving [C,A,B,C,A].
     */
    init {
        //此处的if为错误避免
        var size = mModelList.size
        if (size > 1) {//如果size大于1则为viewpager填充假数据
            //第一个位置放最后一个
            mModelList.add(0, mModelList.get(mModelList.size - 1))
            //最后一个位置放原来的第一个
            mModelList.add(mModelList.get(1))
        }

        //进行数据填充
        size = mModelList.size
        // Each image or video model appends one view in list order, so for these types an index in
        // mViewList matches the same position in mModelList.
        for (index in 0 until size) {
            //取model
            val model = mModelList.get(index)
            val type = model.type
            when {
                BannerModel.TYPE_IMG == type -> mViewList.add(mBannerHelper.createImageView())
                BannerModel.TYPE_VIDEO == type -> mViewList.add(mBannerHelper.createVideoView())
            }
        }
    }

    override fun getCount(): Int {
        LogUtils.d("count:${mModelList.size}")
        // The count includes the two padding copies, for example 5 for three real models.
        return mModelList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = mViewList.get(position)
        val model = mModelList.get(position)
        val type = model.type
        when {
            BannerModel.TYPE_IMG == type -> {
                mBannerHelper?.showImg(model.url, view as ImageView)
            }
            BannerModel.TYPE_VIDEO == type -> {
                mBannerHelper?.showVideo(model.url, view as JzvdStd)
            }
        }
        // This works because destroyItem removed the cached view from its parent, so it can be
        // re-added.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

}
