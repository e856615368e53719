/*
 * Opens SystemActivity when the login screen's title bar is tapped; the held activity is used only
 * to start it.
 */
package com.gz.goodneighbor.mvp_v.login.login

import android.content.Intent
import android.view.View

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_v.login.SystemActivity

internal class UserLoginSystemClickListener(private val activity: UserLoginActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.startActivity(Intent(MyApplication.context, SystemActivity::class.java))
    }
}
