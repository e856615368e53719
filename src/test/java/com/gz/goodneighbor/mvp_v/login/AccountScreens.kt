package com.gz.goodneighbor.mvp_v.login

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.StubServerApp
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The next app screen the activity started, passing over the system's permission requests. */
fun AppTest.nextAppScreen(activity: Activity): Intent {
    var intent: Intent? = null
    waitUntil("a new screen") {
        intent = shadowOf(activity).nextStartedActivity
        intent?.component != null
    }
    return intent!!
}

/** The user's profile as the server keeps it now (user/getUserInfo). */
fun serverProfile(userId: String): JsonObject {
    val http = URL(StubServerApp.server.url() + "user/getUserInfo").openConnection() as HttpURLConnection
    http.requestMethod = "POST"
    http.doOutput = true
    http.outputStream.use { it.write("{\"userId\":\"$userId\"}".toByteArray()) }
    val answer = http.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    return answer.getAsJsonObject("returnObject").getAsJsonObject("userInfo")
}
