/*
 * Checks for a newer app release through the update-app library: a POST with a fixed verType
 * parameter goes to the version endpoint, and parseJson turns the reply into an UpdateAppBean.
 * Parsing also records that a check has run, stores the server's version code on the application
 * and posts a change notice to the home screen, before comparing that code with the installed one.
 * isShowMessage only adds a toast when no update is found; the download goes to a folder under
 * external storage.
 */
package com.gz.goodneighbor.utils

import android.app.Activity
import android.os.Environment

import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_m.bean.app.VersionBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.service.network.UpdateAppHttpUtil
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppManager
import com.vector.update_app.UpdateCallback

import org.json.JSONException

fun checkUpdate(activity: Activity,isShowMessage: Boolean=false){
    UpdateAppManager.Builder() //当前Activity
            .setActivity(activity) //实现httpManager接口的对象
            .setHttpManager(UpdateAppHttpUtil()) //更新地址
            .setUpdateUrl(ConstantsUtil.URL + "user/version")
            .setPost(true)
            .setParams(HashMap<String,String>().apply {
                put("verType", "24")
            })
            .setTargetPath(Environment.getExternalStorageDirectory()
                    .toString() + "/download/中国好邻居/")
            .build()
            .checkNewApp(object : UpdateCallback(){
                override fun parseJson(json: String): UpdateAppBean {
                    val updateAppBean = UpdateAppBean()

                    try {
                        val versionBean = Gson().fromJson(json.toString(), VersionBean::class.java)
                        Constants.checkUpdated=true
                        MyApplication.getApp().mNewestVersionCode=versionBean.VERCODE?:0
                        RxBusManager.postInfoChangedToHome(2)
                        // A missing VERCODE is treated as 0; e.g. server 25 against installed 24
                        // gives "Yes", while 24 against 24 gives "No".
                        if((versionBean.VERCODE?:0)>AppUtils.getAppVersionCode()){
                            updateAppBean
                                    .setUpdate("Yes")
                        }else{
                            updateAppBean
                                    .setUpdate("No")
                            if (isShowMessage){ ToastUtils.showLong("已是最新版本")}
                        }

                        //是否强制升级
                        updateAppBean.isConstraint=versionBean.VERMUST!="0"
                        //新版本号
                        updateAppBean.newVersion=versionBean.VERNUMBER?:"新"
                        //apk下载地址
                        updateAppBean.apkFileUrl=versionBean.VERNAME?:""
                        //更新内容
                        var VERMEMO=versionBean.VERMEMO?:""
                        if(VERMEMO.contains("&")){
                            LogUtil.i("替换前",VERMEMO)
                            // Each & in the memo becomes a line break, e.g. "a&b" shows as two
                            // lines in the update dialog.
                            VERMEMO=VERMEMO.replace(Regex("\\&"),"\n")
                            LogUtil.i("替换后",VERMEMO)
                        }
                        updateAppBean.updateLog=VERMEMO

                        //目标文件存储的文件名
                        updateAppBean.defaultFileName = "中国好邻居v"+versionBean.VERNUMBER+".apk"

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Returned whether or not parsing finished, holding whatever fields were set
                    // before any caught exception.
                    return updateAppBean
                }
            })
}
