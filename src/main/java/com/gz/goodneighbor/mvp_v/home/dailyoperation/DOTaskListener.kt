/*
 * Callback through which a task hands its childId to whatever carries the task out.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation

interface DOTaskListener {
    fun doTask(childId: String)
}
