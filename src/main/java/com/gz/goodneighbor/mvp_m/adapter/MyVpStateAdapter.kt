/*
 * State-saving pager adapter over a fixed fragment list. Fragments for pages away from the current
 * one are removed, with their state saved. Titles come from a parallel list by index.
 */
package com.gz.goodneighbor.mvp_m.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

class MyVpStateAdapter : FragmentStatePagerAdapter {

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
     * A title list shorter than mFragments throws for the positions it lacks.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position]
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged remove and re-add every page, taking fragments from
     * mFragments again.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE

    }
}
