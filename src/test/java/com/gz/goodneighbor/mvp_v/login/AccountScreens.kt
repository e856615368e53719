package com.gz.goodneighbor.mvp_v.login

import com.google.gson.JsonObject
import com.gz.goodneighbor.postToServer

/** The user's profile as the server keeps it now (user/getUserInfo). */
fun serverProfile(userId: String): JsonObject =
    postToServer("user/getUserInfo", "{\"userId\":\"$userId\"}").getAsJsonObject("returnObject").getAsJsonObject("userInfo")
