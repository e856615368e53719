/*
 * Pager adapter that serves pages from a fixed list of fragments. Page titles come from a parallel
 * list read at the same index.
 */
package com.gz.goodneighbor.mvp_m.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.view.ViewGroup
import com.gz.goodneighbor.widget.lazyviewpager.LazyFragmentPagerAdapter

class MyLazyVpAdapter : LazyFragmentPagerAdapter {

    var fm: FragmentManager
    var mFragments: List<Fragment>
    var mTitles: List<String>

    constructor(fm: FragmentManager, mFragments: List<Fragment>, mTitles: List<String>) : super(fm) {
        this.fm = fm
        this.mFragments = mFragments
        this.mTitles = mTitles
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override
    fun getItem(container: ViewGroup, position: Int): Fragment {
        return mFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // mTitles must have at least as many entries as mFragments, or this lookup throws for the
        // missing positions.
        return mTitles[position]
    }

    /**
     * POSITION_NONE treats every page as changed, so notifyDataSetChanged makes the pager drop and
     * rebuild all pages.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }


}
