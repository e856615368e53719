/*
 * Serves a fixed list of fragments to a ViewPager, taking page titles from mTitles at the same
 * index, so mTitles must be at least as long as mFragments.
 */
package com.gz.goodneighbor.widget.filter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MyVpAdapter(var fm: FragmentManager, var mFragments: List<Fragment>, var mTitles: List<String>) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitles[position]
    }

}
