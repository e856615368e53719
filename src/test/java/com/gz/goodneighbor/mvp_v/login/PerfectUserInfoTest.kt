package com.gz.goodneighbor.mvp_v.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.pickFirstInAlbum
import com.gz.goodneighbor.putInAlbum
import com.yalantis.ucrop.UCrop
import me.iwf.photopicker.PhotoPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * Perfect user info: a mobile the server doesn't know logs in by SMS code, is registered, and
 * fills in its profile. The QR picture is picked from the device's album, cropped (the test plays
 * the crop screen, whose cropping is native: it hands back the picture as cropped), uploaded to
 * Qiniu (the stub server when "debug_test_url" is set) and its address saved in the profile.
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
        val picture = putInAlbum("qr.png")
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        perfect.findViewById<View>(R.id.iv_uip_qr_img).performClick()
        val toAlbum = nextScreen(perfect)
        assertEquals(PhotoPickerActivity::class.java.name, toAlbum.component!!.className)
        val album = start(PhotoPickerActivity::class.java, toAlbum)
        pickFirstInAlbum(album)
        shadowOf(perfect).receiveResult(toAlbum, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        val toCrop = nextScreen(perfect)
        assertEquals(Uri.fromFile(picture), toCrop.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI))
        val cropped = toCrop.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        picture.copyTo(java.io.File(cropped.path!!), true)
        shadowOf(perfect).receiveResult(toCrop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped))
        perfect.mPickerCompany!!.returnData()
        perfect.mPickerArea!!.returnData()
        waitUntil("the answers") { perfect.mIsWXPicSuccess && perfect.mIsGSMC && perfect.mIsSZCS }
        perfect.findViewById<View>(R.id.rtv_uip_submit).performClick()

        val toMain = nextScreen(perfect)
        assertEquals(MyMainActivity::class.java.name, toMain.component!!.className)
        // The main screen makes the new account's card QR from its card link.
        start(MyMainActivity::class.java, toMain)
        waitUntil("the card QR") { !MyApplication.getApp().userInfo.wxurlcode.isNullOrEmpty() }
        val profile = serverProfile(MyApplication.getApp().userInfo.userId)
        assertEquals("小周", profile["CUNAME"].asString)
        val qr = profile["UWXPIC"].asString
        assertTrue(qr, qr.startsWith(StubServerApp.server.url() + "qiniu/"))
        assertTrue(URL(qr).readBytes().isNotEmpty())
        assertTrue(profile["COMPANYADDRESS"].asString.startsWith("广东省,广州市,"))
    }
}
