/*
 * Shows centered toasts that use a custom layout with an icon and a text line, built from the
 * application context so no activity is needed. The success and error helpers pick one of two
 * fixed drawables and a short duration and hand off to showCustomToast, which inflates the layout
 * anew on every call.
 */
package com.gz.goodneighbor.utils

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R

object CustomToastUtil {

    private var resSuccess = R.drawable.choose
    private var resError = R.drawable.errortwo

    fun getResSuccess(): Int {
        return resSuccess
    }


    fun getResError(): Int {
        return resError
    }

    fun showSuccessCustomToast(text: String) {
        showCustomToast(text, getResSuccess(), Toast.LENGTH_SHORT)
    }

    fun showErrorCustomToast(text: String) {
        showCustomToast(text, getResError(), Toast.LENGTH_SHORT)
    }

    fun showCustomToast(text: String, icRes: Int, duration: Int) {
        // Inflated without a parent, since the Toast itself holds the view.
        val toastRoot = LayoutInflater.from(MyApplication.getApp()).inflate(R.layout.layout_custom_toast, null)
        toastRoot.findViewById<ImageView>(R.id.iv_custom_toast_img).setImageResource(icRes)
        val tvTip = toastRoot.findViewById<TextView>(R.id.tv_custom_toast_tip)
        tvTip.text = text
        val toast = Toast(MyApplication.getApp())
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = duration
        toast.view = toastRoot
        toast.show()
    }


}
