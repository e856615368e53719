/*
 * FragmentPagerAdapter over a fixed fragment list. Titles are taken from a parallel list by the
 * same index.
 */
package com.gz.goodneighbor.mvp_m.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter

class MyVpAdapter : FragmentPagerAdapter {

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

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    /**
     * Titles share indexes with fragments, so a shorter title list throws at the positions it
     * lacks.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position]
    }

    /**
     * POSITION_NONE marks every page as changed, so on notifyDataSetChanged each page is destroyed
     * and instantiated again.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
