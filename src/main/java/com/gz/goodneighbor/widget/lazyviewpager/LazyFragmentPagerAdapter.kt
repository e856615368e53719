package com.gz.goodneighbor.widget.lazyviewpager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * A fragment pager adapter that adds a page's fragment only when the page is first shown if the
 * fragment is [Laziable] (others are added as soon as the pager builds the page, as usual). Pages
 * are kept (detached and attached) like FragmentPagerAdapter.
 */
abstract class LazyFragmentPagerAdapter(private val fm: FragmentManager) : PagerAdapter() {

    /** Marks a fragment to be added only when its page becomes the current one. */
    interface Laziable

    private var mTransaction: FragmentTransaction? = null
    private var mCurrentItem: Fragment? = null
    private val mLazyItems = HashMap<Int, Fragment>()

    abstract fun getItem(container: ViewGroup, position: Int): Fragment

    private fun transaction(): FragmentTransaction {
        return mTransaction ?: fm.beginTransaction().also { mTransaction = it }
    }

    private fun name(viewId: Int, position: Int) = "android:switcher:$viewId:${getItemId(position)}"

    open fun getItemId(position: Int): Long = position.toLong()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tag = name(container.id, position)
        var fragment = fm.findFragmentByTag(tag)
        if (fragment != null) {
            transaction().attach(fragment)
        } else {
            fragment = getItem(container, position)
            if (fragment is Laziable) {
                mLazyItems[position] = fragment
            } else {
                transaction().add(container.id, fragment, tag)
            }
        }
        if (fragment !== mCurrentItem) {
            fragment.setMenuVisibility(false)
            fragment.userVisibleHint = false
        }
        return fragment
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (fragment !== mCurrentItem) {
            mCurrentItem?.setMenuVisibility(false)
            mCurrentItem?.userVisibleHint = false
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            mCurrentItem = fragment
        }
        // A lazy page is added the first time it is shown.
        mLazyItems.remove(position)?.let {
            transaction().add(container.id, it, name(container.id, position))
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (mLazyItems[position] === fragment) {
            mLazyItems.remove(position)
        } else {
            transaction().detach(fragment)
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        mTransaction?.commitNowAllowingStateLoss()
        mTransaction = null
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return (`object` as Fragment).view === view
    }
}
