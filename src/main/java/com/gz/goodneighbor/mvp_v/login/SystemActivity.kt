/*
 * A developer screen that shows the current base URL and offers two dialogs. One switches among
 * the preset network entries and the other launches any activity declared in the package. Each
 * button passes its click to a separate listener object, which calls back into showNetChageDialog
 * or showActivityDialog on this activity.
 */
package com.gz.goodneighbor.mvp_v.login

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.mvp_m.constant.NetConstants
import com.gz.goodneighbor.network.support.ApiConstants
import com.gz.goodneighbor.utils.ConstantsUtil
import com.gz.goodneighbor.utils.SPUtils

class SystemActivity : BaseActivity() {

    override fun initWidget() {
        super.initWidget()
        setPageTitle("开发")
        // The label starts with the current URL, and each later switch appends a line to it, so
        // the text builds up a history for as long as this screen is open.
        findViewById<TextView>(R.id.tv_system)
            .text = "当前网络：${ConstantsUtil.URL}\n"
        findViewById<View>(R.id.btn_system_net).setOnClickListener(SystemActivityNetClickListener(this))
        findViewById<View>(R.id.btn_system_jump).setOnClickListener(SystemActivityJumpClickListener(this))
    }

    override fun getMLayoutId(): Int = R.layout.activity_system

    /**
     * 弹出网络修改弹窗
     */
    fun showNetChageDialog() {
        var list = NetConstants.netList
        // Stays -1 when the current URL matches no entry, which leaves the single-choice list with
        // nothing checked; if several entries share the URL, the last match wins because the loop
        // keeps overwriting.
        var position = -1
        val netLabels = arrayListOf<String>()
        list.forEachIndexed { index, netDto ->
            if (netDto.url == ConstantsUtil.URL) {
                position = index
            }
            netLabels.add("${netDto.name} : ${netDto.url}")
        }
        val builder = AlertDialog.Builder(mContext)
            .setSingleChoiceItems(
                netLabels.toTypedArray(),
                position,
                DialogInterface.OnClickListener { dialog, which ->
                    ConstantsUtil.URL = NetConstants.netList[which].url
                    // The app-wide URL and the API base URL are set together so they stay equal;
                    // for example, picking index 2 sets both to netList[2].url.
                    ApiConstants.API_BASE_URL = ConstantsUtil.URL
                    findViewById<TextView>(R.id.tv_system)
                        .text = "${findViewById<TextView>(R.id.tv_system).text}\n切换网络：${NetConstants.netList[which].name}:${NetConstants.netList[which].url}"

                    // The chosen URL is also written to preferences under the "debug_test_url"
                    // key, so it is kept beyond this screen.
                    SPUtils.getInstance().put("debug_test_url", NetConstants.netList[which].url)

                    // The dialog closes right after a single pick instead of waiting for a confirm
                    // button.
                    dialog?.dismiss()
                })
        builder.show()
    }


    /**
     * 弹出跳转页面弹窗
     */
    fun showActivityDialog() {
        val pm: PackageManager = packageManager
        // The GET_ACTIVITIES flag is needed, because without it PackageInfo.activities is not
        // filled in.
        val packageInfo = pm.getPackageInfo(
            packageName,
            PackageManager.GET_ACTIVITIES
        )
        val activityClasses = arrayListOf<Class<*>>()

        val activityNames = arrayListOf<String>()
        // Lists every activity declared for this package. activityNames and activityClasses are
        // filled in the same order, so the tapped index i picks the matching class.
        packageInfo.activities.forEach(){
            val aClass = Class.forName(it.name)
            // Only the simple name after the last dot is shown, so a.b.LoginActivity appears as
            // LoginActivity, while the full class is kept in activityClasses.
            activityNames.add(it.name.substringAfterLast("."))
            activityClasses.add(aClass)
        }

        var builder = AlertDialog.Builder(mContext)
            .setItems(
                activityNames.toTypedArray(),
                DialogInterface.OnClickListener { di, i ->
                    openActivity(activityClasses.get(i))
                }
            )
        builder.show()
    }
}
