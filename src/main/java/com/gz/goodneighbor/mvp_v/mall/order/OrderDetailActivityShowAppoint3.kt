/*
 * A click listener that deliberately does nothing when tapped.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import android.view.View

internal object OrderDetailActivityShowAppoint3: View.OnClickListener{
    override fun onClick(v: View?) {
        //空点击事件，不做处理
    }
}
