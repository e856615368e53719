package com.gz.goodneighbor.mvp_v.mine

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.mine.wodezhanghu.WodeZhanghuActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

/** J50: a user without an insurance account opens one on "my account"; the server then holds it. */
class InsuranceAccountTest : AppTest() {

    @Test
    fun registeringTheAccountStoresItOnTheServer() {
        nextScreen(loginAs("13800000002", "abc123"))
        val intent = Intent(MyApplication.context, WodeZhanghuActivity::class.java).putExtra("type", "注册")
        val account = start(WodeZhanghuActivity::class.java, intent)
        assertEquals("李强(好邻居)", account.findViewById<EditText>(R.id.wodezhanghu_et_yonghuming).text.toString())
        account.findViewById<EditText>(R.id.wodezhanghu_et_shenfenzheng).setText("440106199001012345")
        account.findViewById<EditText>(R.id.wodezhanghu_et_yinhangmingcheng).setText("工商银行广州天河支行")
        account.findViewById<EditText>(R.id.wodezhanghu_et_yinhangzhanghao).setText("6222020200001112223")
        account.findViewById<EditText>(R.id.wodezhanghu_et_chikarenxingming).setText("李强")
        account.findViewById<Button>(R.id.wodezhanghu_btn_sumbit).performClick()
        waitUntil("the account saved") { account.isFinishing }

        val profile = userInfoOnServer("u1002")
        assertEquals("李强(好邻居)", profile.getString("YWNAME"))
        assertEquals("6222020200001112223", profile.getString("BANK_NO"))
    }

    private fun userInfoOnServer(userId: String): JSONObject {
        val http = URL(StubServerApp.server.url() + "user/getUserInfo").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.outputStream.use { it.write(JSONObject().put("userId", userId).toString().toByteArray()) }
        val body = http.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        return JSONObject(body).getJSONObject("returnObject").getJSONObject("userInfo")
    }
}
