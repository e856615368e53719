package com.gz.goodneighbor.mvp_v.login

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.gz.goodneighbor.StubServerApp
import java.net.HttpURLConnection
import java.net.URL

/** The user's profile as the server keeps it now (user/getUserInfo). */
fun serverProfile(userId: String): JsonObject {
    val http = URL(StubServerApp.server.url() + "user/getUserInfo").openConnection() as HttpURLConnection
    http.requestMethod = "POST"
    http.doOutput = true
    http.outputStream.use { it.write("{\"userId\":\"$userId\"}".toByteArray()) }
    val answer = http.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    return answer.getAsJsonObject("returnObject").getAsJsonObject("userInfo")
}
