/*
 * Asks Sophix to query and load a new patch; checkHotfixForTime does so only once 30 minutes
 * (1,800,000 ms) have passed since the stored last query time.
 */
package com.gz.goodneighbor.utils

import android.util.Log

import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.taobao.sophix.SophixManager

object HotFixUtils {
    fun checkHotfixForTime() {
        if (TimeUtils.getNowMills() - SpConstants.last_query_hotfix_date> 30 * 60 * 1000) {
            checkHotFIx()
        }
    }

    fun checkHotFIx() {
        Log.d("HOTFIX", "检测热修复")
        SophixManager.getInstance().queryAndLoadNewPatch()
        SpConstants.last_query_hotfix_date= TimeUtils.getNowMills()
    }
}
