/*
 * Shows the activity_location_test layout and adds no behaviour of its own.
 */
package com.gz.goodneighbor.mvp_v.app.location

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity

class TestActivity :BaseActivity(){
    override fun getMLayoutId(): Int = R.layout.activity_location_test

}
