/*
 * Forwards a click on the network button to the activity's network-switch dialog.
 */
package com.gz.goodneighbor.mvp_v.login

import android.view.View

/**
 * 网络切换监听
 */
class SystemActivityNetClickListener(val activity:SystemActivity):View.OnClickListener{
    override fun onClick(view: View?) {
        activity.showNetChageDialog()
    }

}
