/*
 * Hosts two ProductFragment pages, on-sale and sold-out, in a tabbed ViewPager. A fragment calls
 * updateProductState after it changes a product's status. The call flags the opposite page to
 * reload when it is next shown and sets the activity result to OK.
 */
package com.gz.goodneighbor.mvp_v.find.product

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import kotlinx.android.synthetic.main.activity_product_manager.*

class ProductManagerActivity: MyBaseActivity() {
    var mFragments: List<Fragment>? = null
    private lateinit var mVpAdapter: MyVpAdapter
    override fun getLayoutRes(): Int =R.layout.activity_product_manager

    override fun initView() {
        mFragments = listOf(ProductFragment.newInstance(ProductFragment.TAG_PUTAWAY), ProductFragment.newInstance(ProductFragment.TAG_SOLD_OUT))
        val titles =  listOf("在售产品","下架产品")
        mVpAdapter = MyVpAdapter(supportFragmentManager, mFragments!!, titles)
        vp_product_sale.adapter = mVpAdapter
        // A limit of 2 keeps both pages alive, so the flag set on the hidden fragment survives
        // until it is shown again.
        vp_product_sale.offscreenPageLimit = 2
        tl_product_manager.setupWithViewPager(vp_product_sale)
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "产品管理")
    }

    override fun initData() {

    }

    override fun registerListener() {

    }

    fun updateProductState(tag: String) {
        // The indexes rely on the order in initView: a change in the sold-out tab ("0") flags
        // index 0, the on-sale page, and a change in the on-sale tab flags index 1.
        if (tag == ProductFragment.TAG_SOLD_OUT) {
            (mFragments?.get(0) as? ProductFragment)?.mDataChanged = true
        }else if (tag == ProductFragment.TAG_PUTAWAY) {
            (mFragments?.get(1) as? ProductFragment)?.mDataChanged = true
        }
        // Reports to the starting screen that products changed.
        setResult(Activity.RESULT_OK)
    }

    class MyVpAdapter(var fm: FragmentManager, var mFragments: List<Fragment>, var mTitles : List<String>): FragmentPagerAdapter(fm) {
        override fun getCount(): Int = mFragments.size

        override fun getItem(position: Int): Fragment = mFragments[position]

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }
    }
}
