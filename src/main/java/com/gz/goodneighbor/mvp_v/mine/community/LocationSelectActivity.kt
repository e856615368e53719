/*
 * Subclasses MyBaseActivity, supplying the view setup, data loading, listener registration and
 * layout resource hooks that this base class declares.
 */
package com.gz.goodneighbor.mvp_v.mine.community

import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity

class LocationSelectActivity : MyBaseActivity() {
    override fun initView() {
        TODO("not implemented")
    }

    override fun initData() {
        TODO("not implemented")
    }

    override fun registerListener() {
        TODO("not implemented")
    }

    override fun getLayoutRes(): Int {
        return 1
    }
}
