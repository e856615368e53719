/*
 * Gates app modules by comparing the signed-in user's role level with a required level, and shows
 * dialogs when the user falls short. isAccordLevel reads the level from the application's user
 * info and, when asked and given an Activity, calls the Activity form of show, which offers to
 * phone the user's parent contact. The Context form of show displays a separate upgrade prompt.
 */
package com.gz.goodneighbor.utils.helper

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.toCall
import com.gz.goodneighbor.widget.dialog.MyDialog

/**
 *
 * desc   :权限管理帮助类
 */

class LevelHelper(var moduleName: String, var moduleLevel: Int) {

    /**
     * 判断是否超越相应的权限
     */
    fun isAccordLevel(isAutoShowDialog: Boolean = false, activity: Activity?= null): Boolean {
        // A missing user or level counts as 0, because the elvis operator binds tighter than >=.
        // With moduleLevel 1 a logged-out user fails, while a user with level 2 passes both level
        // 1 and level 2.
        return if (MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0 >= moduleLevel) {
            true
        } else {
            if (isAutoShowDialog && activity != null) {  //如果手动开启有权限不足提示
                show(activity)
            }
            false
        }
    }

    /**
     * 模块无权限，你暂时无法使用，请联系顾问
     */
    fun show(activity: Activity) {
        // Absent contact details are replaced by the same placeholder text that the call button
        // dials.
        val parentname = MyApplication.getApp().userInfo?.PARENTNAME?:"空"
        val parentmobile = MyApplication.getApp().userInfo?.PARENTMOBILE?:"空"
        AlertDialog.Builder(activity)
                .setTitle(moduleName)
                .setMessage("此功能暂未对合伙人开放，请联系您的顾问：$parentname  $parentmobile")
                .setPositiveButton("联系顾问") { _, _ -> (MyApplication.getApp().userInfo?.PARENTMOBILE ?: "空").toCall(activity) }
                .setNegativeButton("取消", null).show()

    }

    fun show(context: Context, fragment: Fragment) {
        MyDialog(context)
                .setTitle("用户权限不足")
                .setMessage("该模块，合伙人暂时无法访问，请升级用户权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("升级为代理人", MyDialog.OnDialogListener {
                    ToastUtils.showToast("升级")
                })
                .show()
    }


}
