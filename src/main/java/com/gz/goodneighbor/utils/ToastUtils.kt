/*
 * Routes every toast call to MToastUtils.showToast, so short and long toasts look the same and
 * showMessage ignores code.
 */
package com.gz.goodneighbor.utils

object  ToastUtils {
    fun showToast(text: CharSequence) {
        showShort(text)
    }

    fun showShort(text: CharSequence) {
        MToastUtils.showToast(text.toString())
    }

    fun showMessage(code: String, message: String) {
        showShort(message)
    }

    fun showLong(text: CharSequence) {
        MToastUtils.showToast(text.toString())
    }
}
