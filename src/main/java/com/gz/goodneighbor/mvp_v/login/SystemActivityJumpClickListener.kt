/*
 * Handles the jump button. When the text field is empty it opens the activity list dialog;
 * otherwise it treats the field as a fully qualified class name and opens that class.
 */
package com.gz.goodneighbor.mvp_v.login

import android.view.View
import android.widget.EditText

import com.gz.goodneighbor.R

class SystemActivityJumpClickListener(val activity: SystemActivity):View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.findViewById<EditText>(R.id.et_system_to_activity).text.isNullOrEmpty()) {
            activity.showActivityDialog()
        } else {
            // Any exception thrown while loading or opening the class, such as a mistyped name,
            // ends in a toast.
            try {
                val aClass = Class.forName(activity.findViewById<EditText>(R.id.et_system_to_activity).text.toString())
                activity.openActivity(aClass)
            } catch (e: Exception) {
                activity.showToast("跳转失败")
            }
        }
    }
}
