package com.gz.goodneighbor.utils

import android.content.Context

/**
 * Receiver-style forms of the helpers in Util.kt.
 */
fun Context.copyText(text: String) = copyText(this, text)

fun String.toCall(context: Context?) = toCall(this, context)
