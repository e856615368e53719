/*
 * Single-method callback that receives a NetworkUtils.NetworkType value.
 */
package com.gz.goodneighbor.utils.net

import com.blankj.utilcode.util.NetworkUtils

interface NetChangeCallback {
    fun onNetChange(type: NetworkUtils.NetworkType)
}
