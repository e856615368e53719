/*
 * Exercises the Volley-based request path against the test server. VolleyManager posts on behalf
 * of an OldScreen, which only logs what reaches requestSuccess, while NetWorkRequest hands raw
 * replies or a VolleyError to an HttpCallBack. Tests that change ConstantsUtil.URL do so inside
 * try/finally, so later tests see the usual base.
 */
package com.gz.goodneighbor.service.network

import android.view.View
import com.android.volley.VolleyError
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.other.callBack.HttpCallBack
import com.gz.goodneighbor.service.NetWorkRequest
import com.gz.goodneighbor.utils.ConstantsUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** The old screens' path: VolleyManager posts, the old BaseActivity reads the envelope (payload to requestSuccess, message or network toast otherwise). */
class OldRequestPathTest : AppTest() {

    /** An old screen that only records what reaches requestSuccess. */
    class OldScreen : BaseActivity() {
        /**
         * Each entry is the request tag followed by userInfo.MOBILE from the payload handed over.
         */
        val results = ArrayList<String>()
        /**
         * Hooks the old BaseActivity has this screen implement; left empty because the screen
         * shows nothing of its own.
         */
        override fun initView() {}
        override fun initData() {}
        override fun registerListener() {}
        override fun requestSuccess(requestTag: Int, result: JSONObject) {
            results.add("$requestTag " + result.getJSONObject("userInfo").getString("MOBILE"))
        }
    }

    /**
     * Posts a login under request tag 7, with the screen as both context and listener; the
     * password decides whether the server answers with success or an error.
     */
    private fun post(screen: OldScreen, password: String) =
        VolleyManager.sendVolleyPost("t", screen, screen, 7, "user/login", hashMapOf<String, Any>("mobile" to "13800000001", "password" to password))

    @Test
    fun successReachesRequestSuccessAndAServerErrorIsToasted() {
        val screen = start(OldScreen::class.java)
        post(screen, "123456")
        waitUntil("the login answer") { screen.results.isNotEmpty() }
        // Tag 7 and the mobile from the reply show that the payload reached requestSuccess with
        // its tag.
        assertEquals(listOf("7 13800000001"), screen.results)

        // A wrong password gets a server error. Its message is toasted and requestSuccess is not
        // called, so results stays at one entry.
        post(screen, "wrong")
        waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        assertEquals(1, screen.results.size)
    }

    @Test
    fun networkFailureIsToasted() {
        val screen = start(OldScreen::class.java)
        val url = ConstantsUtil.URL
        try {
            // A free port is picked and then closed again, so the post fails to connect.
            ConstantsUtil.URL = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/chinaGoodNB/"
            // the screens' common form: no dialog
            VolleyManager.sendPost(false, "t", screen, screen, 7, "user/login", hashMapOf<String, Any>("mobile" to "13800000001", "password" to "123456"))
            // A connection failure is toasted with the no-network text rather than a server
            // message.
            waitUntil("the network toast") { ShadowToast.getTextOfLatestToast() == "网络连接不可用，请稍后重试" }
        } finally {
            ConstantsUtil.URL = url
        }
        // Checked after the URL is restored: the failed post must never have reached
        // requestSuccess.
        assertTrue(screen.results.isEmpty())
    }

    @Test
    fun netWorkRequestPassesTheReplyOrTheError() {
        val replies = ArrayList<String>()
        val callBack = object : HttpCallBack<JSONObject> {
            override fun ResponseResult(result: JSONObject) { replies.add(result.getString("resultCode")) }
            override fun ResponseError(error: VolleyError) { replies.add("error " + error.networkResponse?.statusCode) }
        }
        // A wrong password still comes back as an ordinary reply, so ResponseResult receives its
        // resultCode.
        NetWorkRequest.getRequest().sendVolleyPost("t", ConstantsUtil.URL + "user/login", mapOf("mobile" to "13800000001", "password" to "wrong"), callBack)
        waitUntil("the reply") { replies.isNotEmpty() }
        // An unknown path with null parameters gets HTTP 404, which arrives as a VolleyError
        // carrying that status.
        NetWorkRequest.getRequest().sendVolleyPost("t", ConstantsUtil.URL + "nowhere", null, callBack)
        waitUntil("the error") { replies.size == 2 }
        // The order is fixed because the second post is sent only after the first reply was
        // recorded.
        assertEquals(listOf("20001", "error 404"), replies)
    }

    /** An upload sends the caller's form fields beside the file, under a type the server can split into parts. */
    @Test
    fun uploadSendsTheFieldsWithTheFile() {
        val answers = ArrayList<String>()
        // Only onSuccess and onFailure record anything; the other callbacks are not checked here.
        val listener = object : OnDataListener {
            override fun onStart(requestCode: Int) {}
            override fun onSuccess(requestCode: Int, jsonObject: JSONObject) { answers.add(jsonObject.getString("key")) }
            override fun onFailure(requestCode: Int, error: VolleyError) { answers.add("error " + error.networkResponse?.statusCode) }
            override fun requestSuccess(requestCode: Int, result: JSONObject) {}
            override fun requestSuccess(requestCode: Int) {}
        }
        // The form fields token and key travel with one in-memory text file under the part name
        // file.
        VolleyManager.uploadFile("t", start(OldScreen::class.java), listener, 7, "qiniu/upload", hashMapOf("token" to "t", "key" to "k"),
            listOf(FormImage("file", "a.txt", "text/plain", "hello".toByteArray())))
        waitUntil("the upload's answer") { answers.isNotEmpty() }
        // The answer names the key the upload was stored under.
        assertEquals(listOf("k"), answers)
        // Reading qiniu/k back from the server shows the file's bytes arrived intact beside the
        // fields.
        assertEquals("hello", java.net.URL(ConstantsUtil.URL + "qiniu/k").readText())
    }

    /** A screen's loading dialog goes once answered, though a second screen posted before the answer came. */
    @Test
    fun firstScreensDialogGoesWhenASecondScreenPostsMeanwhile() {
        val first = start(OldScreen::class.java)
        // The second screen is started before either post is sent.
        val second = start(OldScreen::class.java)
        post(first, "123456")
        post(second, "123456")
        waitUntil("both answers") { first.results.isNotEmpty() && second.results.isNotEmpty() }
        // Collects the views in a screen's window whose text is the loading text; an empty list
        // means none is showing.
        val loading = { screen: OldScreen -> ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, "加载中...", View.FIND_VIEWS_WITH_TEXT) } }
        assertEquals(0, loading(first).size)
        assertEquals(0, loading(second).size)
    }
}
