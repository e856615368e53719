/*
 * A base DialogFragment that unwraps the server's JSON envelope, passes the payload to the
 * requestSuccess hooks, shows toasts on server or network errors and cancels its tagged Volley
 * requests on destroy. It also offers a permission check: it runs a BaseActivity.CheckPermListener
 * at once when the permissions are already held, and otherwise requests them with code RC_PERM. It
 * also provides empty-state views for lists that are built once and then reused.
 */
package com.gz.goodneighbor.mvp_v.oldBase

import android.support.v4.app.DialogFragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.volley.VolleyError
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.service.network.OnDataListener
import com.gz.goodneighbor.utils.EasyPermissions
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.utils.Utf

import org.json.JSONObject

abstract class BaseDialogFragment : DialogFragment(), OnDataListener {
    /**
     * This is the simple class name, so two subclasses with the same simple name in different
     * packages share one cancellation tag.
     */
    val TAG: String = this.javaClass.simpleName
    var mEmptyView: View? = null
    var mEmptyListView: View? = null
    protected val RC_PERM = 123//权限请求码
    /**
     * Kept after checkPermission returns; in this class it is invoked only on the already-granted
     * path.
     */
    var mListener: BaseActivity.CheckPermListener? = null

    override fun onStart(requestTag: Int) {
    }

    /**
     * A "0" result without returnObject calls the one-argument requestSuccess, so subclasses
     * override that form to handle responses with no body.
     */
    override fun onSuccess(requestTag: Int, jsonObject: JSONObject) {
        try {
            if (!jsonObject.isNull("resultCode")) {
                if ("0" == jsonObject.getString("resultCode")) {
                    if (!jsonObject.isNull("returnObject")) {
                        requestSuccess(requestTag, JSONObject(Utf.toUTF8(jsonObject.getJSONObject("returnObject").toString())))
                    } else {
                        requestSuccess(requestTag)
                        Log.e("----requestTag$requestTag", "无returnObject--")
                    }
                } else {
                    if (!jsonObject.isNull("message")) {
                        Log.e("----后台处理失败message", "message--" + jsonObject.getString("message"))
                        MToastUtils.showToast(jsonObject.getString("message"))
                    } else {
                        Log.e("----", "resultCode返回异常且无message数据")
                        MToastUtils.showToast("resultCode返回异常且无message数据")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun requestSuccess(requestTag: Int) {

    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {

    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError) {
        // Every Volley failure, network errors included, ends in the same fixed toast after the
        // full error is logged with requestTag.
        Log.e("---网络请求失败$requestTag", volleyError.message, volleyError)
        MToastUtils.showToast("数据解析失败")
    }

    fun checkPermission(listener: BaseActivity.CheckPermListener,resString:Int, vararg mPerms: String) {
        mListener = listener
        if (EasyPermissions.hasPermissions(context, *mPerms)) {
            mListener?.let {
                mListener!!.superPermission()
            }
        } else {
            // The text of resString is passed with the request, and the result comes back to the
            // host's permission callback under RC_PERM.
            EasyPermissions.requestPermissions(context, getString(resString), RC_PERM, *mPerms)

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("onDestory")
        MyApplication.requestQueue.cancelAll(TAG)
    }

    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Built once and cached, so later calls ignore the new title. This method and the image
     * overload share mEmptyView, so whichever is called first decides whether the image is set.
     */
    fun getEmptyView(title: String): View? {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null, false)
            val tv = mEmptyView!!.findViewById(R.id.tv_message) as TextView
            tv.text = title
        }
        return mEmptyView
    }
    /**
     * Uses its own cache field, so one fragment can hold a second empty view with a different
     * title.
     */
    fun getEmptyListView(title: String): View? {
        if (mEmptyListView == null) {
            mEmptyListView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null, false)
            val tv = mEmptyListView!!.findViewById(R.id.tv_message) as TextView
            tv.text = title
        }
        return mEmptyListView
    }

    /**
     * If mEmptyView was already built by the title-only overload, imgRes is ignored and no image
     * is set.
     */
    fun getEmptyView(title: String, imgRes: Int): View {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null, false)
            val tv = mEmptyView!!.findViewById(R.id.tv_message) as TextView
            val iv = mEmptyView!!.findViewById(R.id.iv) as ImageView
            iv.setImageResource(imgRes)
            tv.text = title
        }
        return mEmptyView!!
    }
}
