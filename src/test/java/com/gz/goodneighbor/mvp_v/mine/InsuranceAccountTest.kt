/*
 * Covers WodeZhanghuActivity in the two modes chosen by its "type" extra: 注册 opens an insurance
 * account and 修改 changes one. The tests fill the fields directly and press submit. In change mode,
 * submit shows an AlertDialog asking for a password, and its positive button sends the change.
 * Success is judged by the activity finishing and by serverProfile reading the stored fields back
 * for the user id, so each test checks what reached the server and not only the screen.
 */
package com.gz.goodneighbor.mvp_v.mine

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.login.serverProfile
import com.gz.goodneighbor.mvp_v.mine.userinfo.UserInfoActivity
import com.gz.goodneighbor.mvp_v.mine.wodezhanghu.WodeZhanghuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A user without an insurance account opens one on "my account"; one with an account changes it, once with a wrong password. */
class InsuranceAccountTest : AppTest() {

    @Test
    fun registeringTheAccountStoresItOnTheServer() {
        nextScreen(loginAs("13800000002", "abc123"))
        val intent = Intent(MyApplication.context, WodeZhanghuActivity::class.java).putExtra("type", "注册")
        val account = start(WodeZhanghuActivity::class.java, intent)
        // The user-name field is prefilled from the logged-in user with a suffix, as the expected
        // text shows.
        assertEquals("李强(好邻居)", account.findViewById<EditText>(R.id.wodezhanghu_et_yonghuming).text.toString())
        // No password is proposed: the user sets the account's own.
        assertEquals("", account.findViewById<EditText>(R.id.wodezhanghu_et_mima).text.toString())
        account.findViewById<EditText>(R.id.wodezhanghu_et_mima).setText("lzb2030")
        account.findViewById<EditText>(R.id.wodezhanghu_et_shenfenzheng).setText("440106199001012345")
        account.findViewById<EditText>(R.id.wodezhanghu_et_yinhangmingcheng).setText("工商银行广州天河支行")
        account.findViewById<EditText>(R.id.wodezhanghu_et_yinhangzhanghao).setText("6222020200001112223")
        account.findViewById<EditText>(R.id.wodezhanghu_et_chikarenxingming).setText("李强")
        account.findViewById<Button>(R.id.wodezhanghu_btn_sumbit).performClick()
        waitUntil("the account saved") { account.isFinishing }

        // serverProfile reads the stored record of u1002, the id these asserts tie to this login.
        // Its YWNAME, BANK_NO and PASSWORD must equal what was typed.
        val profile = serverProfile("u1002")
        assertEquals("李强(好邻居)", profile["YWNAME"].asString)
        assertEquals("6222020200001112223", profile["BANK_NO"].asString)
        assertEquals("lzb2030", profile["PASSWORD"].asString)
    }

    @Test
    fun changingTheAccountAsksItsPassword() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000001", "123456")))
        // Page 3 of the main pager is the "me" tab. Its user-info view leads to UserInfoActivity,
        // and from there to the account screen.
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 3
        main.findViewById<View>(R.id.view_me_to_userinfo).performClick()
        val info = start(UserInfoActivity::class.java, nextScreen(main))
        info.findViewById<View>(R.id.cl_info_account).performClick()
        val toAccount = nextScreen(info)
        // For a user who already has an account, the user-info route passes 修改, the change mode.
        assertEquals("修改", toAccount.getStringExtra("type"))
        val account = start(WodeZhanghuActivity::class.java, toAccount)
        // In change mode the user-name field shows the existing account's name.
        assertEquals("zhangxm(好邻居)", account.findViewById<EditText>(R.id.wodezhanghu_et_yonghuming).text.toString())
        account.findViewById<EditText>(R.id.wodezhanghu_et_yinhangmingcheng).setText("招商银行广州天河支行")
        account.findViewById<EditText>(R.id.wodezhanghu_et_yinhangzhanghao).setText("6225880200003334445")
        // The lambda repeats the whole confirm path: press submit, take the newest dialog, type
        // the given password into its field and press the positive button. Taking the password as
        // a parameter lets one wrong try and one right try be compared.
        val confirm = { password: String ->
            account.findViewById<Button>(R.id.wodezhanghu_btn_sumbit).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.et_dialog_baoxie_psd)!!.setText(password)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        // The screen checks the password against the logged-in user's own and sends nothing when it differs.
        confirm("lzb2025")
        // After the wrong password the screen stays open and the server still holds the old bank
        // name, so nothing was stored.
        assertFalse(account.isFinishing)
        assertEquals("中国银行广州东山支行", serverProfile("u1001")["BANK_NAME"].asString)
        confirm("lzb2024")
        waitUntil("the account saved") { account.isFinishing }
        // Only the second, matching password saves, as the toast and the new BANK_NO on the server
        // confirm.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals("6225880200003334445", serverProfile("u1001")["BANK_NO"].asString)
    }

    @Test
    fun aRefusedChangeKeepsTheAccountPassword() {
        nextScreen(loginAs("13800000001", "123456"))
        val intent = Intent(MyApplication.context, WodeZhanghuActivity::class.java).putExtra("type", "修改")
        val account = start(WodeZhanghuActivity::class.java, intent)
        account.findViewById<EditText>(R.id.wodezhanghu_et_mima).setText("lzb2026")
        account.findViewById<EditText>(R.id.wodezhanghu_et_shenfenzheng).setText("44010619900101")
        // Here the dialog password is fixed to the one the previous test accepted. The ID-card
        // number is first left too short, so the change is refused.
        val confirm = {
            account.findViewById<Button>(R.id.wodezhanghu_btn_sumbit).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.et_dialog_baoxie_psd)!!.setText("lzb2024")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        confirm()
        // The wait is on the toast text, because a refused change leaves the screen open.
        waitUntil("the change refused") { ShadowToast.getTextOfLatestToast() == "身份证号格式不正确" }
        // The account password is still the stored one, so it confirms the corrected change.
        account.findViewById<EditText>(R.id.wodezhanghu_et_shenfenzheng).setText("440106199001012345")
        confirm()
        waitUntil("the account saved") { account.isFinishing }
        // What gets stored is the account password typed in the form, not the password typed in
        // the dialog.
        assertEquals("lzb2026", serverProfile("u1001")["PASSWORD"].asString)
    }
}
