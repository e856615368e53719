/*
 * Checks that RichEditerActivity's editor evaluates no script before its page has loaded, and that
 * after onPageFinished its set-up scripts run one after another in a fixed order.
 */
package com.gz.goodneighbor.mvp_v.home

import android.os.Looper
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.home.activity.RichEditerActivity
import com.gz.goodneighbor.widget.richEditor.RichEditor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rich editor screen (nothing in the app opens it): its set-up scripts reach the editor page. */
class RichEditerTest : AppTest() {

    @Test
    fun setUpScriptsWaitForThePageAndThenRunInOrder() {
        val view = start(RichEditerActivity::class.java).findViewById<RichEditor>(R.id.re_rich_editer)
        val editor = shadowOf(view)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // With the looper idle and the page not yet finished, no script has been evaluated.
        assertNull(editor.lastEvaluatedJavascript)

        editor.webViewClient.onPageFinished(view, "file:///android_asset/")
        val run = ArrayList<String>()
        // Tasks are run one at a time and a script is recorded only when it differs from the last,
        // since lastEvaluatedJavascript keeps its value across tasks that evaluate nothing.
        while (!looper.isIdle) { looper.runOneTask(); editor.lastEvaluatedJavascript?.let { if (run.lastOrNull() != it) run.add(it) } }
        assertEquals(listOf("document.body.style.padding = '16px 16px 16px 16px';", "RE.editor.setAttribute('placeholder', \"请输入\");",
                "document.body.style.fontSize = '16px';", "RE.editor.focus();"), run)
    }
}
