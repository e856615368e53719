package com.gz.goodneighbor.mvp_v.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.MyMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * J3, perfect user info: a mobile the server doesn't know logs in by SMS code, is registered, and
 * fills in its profile. The QR picture goes to Qiniu, which can't be reached here, so the test
 * hands the screen the uploaded address as the upload's answer would.
 */
class PerfectUserInfoTest : AppTest() {

    @Test
    fun newMobileFillsInItsProfile() {
        val verify = start(VerifyCodeActivity::class.java, Intent()
                .putExtra("mobile", "13900000011").putExtra("type", VerifyCodeActivity.TYPE_LOGIN_REGISTER))
        var code: String? = null
        waitUntil("the SMS code") { code = StubServerApp.server.smsCode("13900000011"); code != null }
        verify.findViewById<EditText>(R.id.et_vclr_mobile).setText(code)
        verify.findViewById<View>(R.id.rtv_vclr_submit).performClick()

        val toPerfect = nextScreen(verify)
        assertEquals(PerfectUserInfoActivity::class.java.name, toPerfect.component!!.className)
        val perfect = start(PerfectUserInfoActivity::class.java, toPerfect)
        waitUntil("the pickers' data") { perfect.mPickerArea != null && perfect.mPickerCompany != null }
        perfect.findViewById<EditText>(R.id.et_uip_name).setText("小周")
        perfect.uploadWecahtQrImgSuccess(StubServerApp.server.url() + "img/qr-new.png")
        perfect.mPickerCompany!!.returnData()
        perfect.mPickerArea!!.returnData()
        waitUntil("the answers") { perfect.mIsWXPicSuccess && perfect.mIsGSMC && perfect.mIsSZCS }
        perfect.findViewById<View>(R.id.rtv_uip_submit).performClick()

        assertEquals(MyMainActivity::class.java.name, nextScreen(perfect).component!!.className)
        val profile = serverProfile(MyApplication.getApp().userInfo.userId)
        assertEquals("小周", profile["CUNAME"].asString)
        assertEquals(StubServerApp.server.url() + "img/qr-new.png", profile["UWXPIC"].asString)
        assertTrue(profile["COMPANYADDRESS"].asString.startsWith("广东省,广州市,"))
    }
}
