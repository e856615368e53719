/*
 * Keeps the application context from the first init call and hands it out later;
 * getApplicationContext throws until init has run.
 */
package com.gz.goodneighbor.utils.easy

import android.content.Context
import kotlin.jvm.JvmStatic

object EasyAndroid {

    private var context: Context? = null

    @JvmStatic
    fun getApplicationContext(): Context {
        if (context == null) throw RuntimeException("Please call [EasyAndroid.init(context)] first")
        return context as Context
    }


    @JvmStatic
    fun init(context: Context) {
        // Later init calls are ignored, so the first context wins.
        if (this.context != null) return
        this.context = context.applicationContext
    }
}
