/*
 * Byte progress of a transfer plus a done flag, made Parcelable by @Parcelize.
 */
package com.gz.goodneighbor.network.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProgressModel(var currentBytes: Long, var contentLength: Long, var done: Boolean):Parcelable
