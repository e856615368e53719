/*
 * Lets callers start an activity with a result lambda instead of overriding onActivityResult.
 * startActivity picks a random request code, launches from an Activity or support Fragment, and
 * stores the callback in container under that host and code. The host must forward its
 * onActivityResult to dispatch, which removes and invokes the matching callback, then prunes hosts
 * that are finishing, removed, destroyed, detached or left with no pending callbacks. A call
 * within 100 ms of the previous one is dropped, and a plain Context or a null callback just starts
 * the activity with nothing tracked.
 */
package com.obtenia.easyandroid.easy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment

import java.util.Random

import kotlin.jvm.JvmStatic

object EasyActivityResult {

    @JvmStatic
    fun startActivity(context: Any, intent: Intent,  callback: ((Int, Intent?) -> Unit)?) {
        // Delegates with no options bundle.
        startActivity(context, intent, callback, null)
    }
    /**
     * Shared by calls from every host; it starts at 0, so the first call always passes the 100 ms
     * check.
     */
    private var lastTime: Long = 0

    @JvmStatic
    fun startActivity(context: Any, intent: Intent,  callback: ((Int, Intent?) -> Unit)?, options: Bundle?) {
        // Any other type returns silently with nothing started.
        if (context !is Context && context !is Activity && context !is Fragment) {
            return
        }
        // 根据时间快速多次调用activity无效的问题
        val currentTime = System.currentTimeMillis()
        val lastDispatchTime = lastTime;
        lastTime = currentTime;
        // lastTime moves on every call, dropped ones included: calls at 1000, 1050 and 1120 ms
        // drop the last two, because 1120 is compared with 1050, not 1000.
        if (currentTime - lastDispatchTime < 100) {
            return
        }
        val isActivity = context is Activity
        if (isActivity || context is Fragment) {
            if (callback == null) {
                if(isActivity) {
                    (context as Activity).startActivity(intent)
                } else if (context is Fragment) {
                    context.startActivity(intent)
                }
            } else if (isActivity) {
                // Gives 0 to 65534, within the 16-bit range the framework accepts for request
                // codes; a repeated code replaces the earlier callback for that host.
                val requestCode = codeGenerator.nextInt(65535)
                // The three-argument overload needs API 16, so below it the options are dropped.
                if (options == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    (context as Activity).startActivityForResult(intent, requestCode)
                } else {
                    (context as Activity).startActivityForResult(intent, requestCode, options)
                }
                // Appends to the host's existing map, else creates a map holding just this entry.
                if (container.containsKey(context)) {
                    container.get(context)?.put(requestCode, callback)
                } else {
                    container.put(context, mutableMapOf(requestCode to callback))
                }
            } else if (context is Fragment) {
                val requestCode = codeGenerator.nextInt(65535)
                if (options == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivityForResult(intent, requestCode, options)
                }
                if (container.containsKey(context)) {
                    container.get(context)?.put(requestCode, callback)
                } else {
                    container.put(context, mutableMapOf(requestCode to callback))
                }
            }
        } else {
            (context as Context).startActivity(intent)
        }
    }

    @JvmStatic
    fun dispatch(any: Any, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for a host with nothing registered are ignored.
        if (!container.containsKey(any)) {
            return
        }
        // remove hands back the callback, so each one fires at most once; an unknown code yields
        // null and nothing runs.
        container.get(any)?.remove(requestCode)?.invoke(resultCode, data)
        // Pruning happens only here, so hosts stay referenced until some result is dispatched.
        releaseInvalidItems()
    }

    private fun releaseInvalidItems() {
        // Removing through the iterator avoids modifying the key set while iterating it.
        val iterator = container.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            if (key is Activity) {
                // isDestroyed exists only from API 17, hence the version check.
                if(key.isFinishing
                        || (container.get(key)?.isEmpty() ?: false) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && key.isDestroyed)){
                    iterator.remove()
                }
            } else if (key is Fragment) {
                // Fragments count as gone when being removed, detached or left with no pending
                // callbacks.
                if(key.isRemoving
                        || (container.get(key)?.isEmpty() ?: false) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && key.isDetached)){
                    try {
                        iterator.remove()
                    } catch (e: Exception) {

                    }
                }
            }

        }
    }

    /**
     * Maps each Activity or Fragment host to its pending callbacks by request code, keeping strong
     * references to those hosts.
     */
    private val container = mutableMapOf<Any, MutableMap<Int, (Int, Intent?) -> Unit>>()
    /**
     * One generator supplies request codes for every host.
     */
    private val codeGenerator = Random()
}
