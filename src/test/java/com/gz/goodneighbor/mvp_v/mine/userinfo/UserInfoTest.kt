package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.postToServer
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.login.serverProfile
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.mine.PersonalCenterFragment
import com.gz.goodneighbor.mvp_v.mine.userinfo.changetel.ModifyTelAActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.changetel.ModifyTelBActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.changetel.ModifyTelCActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.housing.HousingSelectActivity
import com.gz.goodneighbor.widget.edittext.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The user card of the "me" tab opens the user info screen, which shows the profile the server answers; a phone change moves on from the new number to its code and binds it, so the new number logs in and the old does not; the grade picked is kept. */
class UserInfoTest : AppTest() {

    /** The user info screen as the user card of the "me" tab opens it; located, the device has a fix near 珠江新城 (or at the point given, in that city), which the main screen's location service takes. */
    private fun openUserInfo(mobile: String, password: String, located: Boolean = false,
                             at: Pair<Double, Double> = 23.1195 to 113.3250, city: String = "广州市"): UserInfoActivity {
        val toMain = nextScreen(loginAs(mobile, password))
        val main = if (located) startLocated(toMain, at.first, at.second) else start(MyMainActivity::class.java, toMain)
        if (located) {
            waitUntil("the fix") { Constants.mIsLocationSuccess && Constants.mCurrentLocation?.CITY == city }
        }
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 3
        val me = main.supportFragmentManager.fragments.filterIsInstance<PersonalCenterFragment>().first()
        me.view!!.findViewById<View>(R.id.view_me_to_userinfo).performClick()
        return start(UserInfoActivity::class.java, nextScreen(main))
    }

    @Test
    fun userCardOpensTheServersProfile() {
        val info = openUserInfo("13800000002", "abc123")
        val text = { id: Int -> info.findViewById<TextView>(id).text.toString() }
        waitUntil("the profile") { text(R.id.tv_info_mobile) == "13800000002" }
        println("UserInfoActivity shows: " + visibleTexts(info))
        assertEquals("李强", text(R.id.et_info_name))
        assertEquals("城东一组", text(R.id.tv_info_group))
    }

    /** 个人名片 of the "me" tab: 阅读名片 opens the user's card page, which the server serves, and no page for an unknown user. */
    @Test
    fun businessCardReadsTheUsersCardPage() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000002", "abc123")))
        val card = start(BusinessCardActivity::class.java, openMeEntry(main, 1))
        card.findViewById<View>(R.id.rtv_ub_read).performClick()
        val url = nextScreen(card).getStringExtra("url")!!
        assertEquals(StubServerApp.server.url() + "card?userId=u1002", url)
        assertEquals(listOf(200, 404), listOf(url, url.replace("u1002", "u9999")).map { status(it) })
    }

    /** Back on the card from the nickname entry, the card shows the new nickname and as many tags as before. */
    @Test
    fun businessCardKeepsItsTagsWhenTheNicknameChanges() {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs("13800000002", "abc123")))
        val card = start(BusinessCardActivity::class.java, openMeEntry(main, 1))
        val tags = card.findViewById<RecyclerView>(R.id.rv_business_tag).adapter!!.itemCount
        pause(600)
        card.findViewById<View>(R.id.cl_business_nickname).performClick()
        val toName = nextScreen(card)
        val name = start(NameModifyActivity::class.java, toName)
        name.findViewById<EditText>(R.id.et_nm_input).setText("强哥")
        pause(600)
        name.findViewById<View>(R.id.btn_dialog_ok).performClick()
        waitUntil("the nickname saved") { name.isFinishing }
        shadowOf(card).receiveResult(toName, shadowOf(name).resultCode, null)
        assertEquals("强哥", card.findViewById<TextView>(R.id.et_business_nickname).text.toString())
        assertEquals(tags, card.findViewById<RecyclerView>(R.id.rv_business_tag).adapter!!.itemCount)
    }

    /** 部门 -> a department -> a group -> 提交: the groups carry their leaders, and the profile shows the group chosen. */
    @Test
    fun groupChosenIsShownOnTheProfile() {
        val info = openUserInfo("13800000002", "abc123")
        waitUntil("the profile") { info.findViewById<TextView>(R.id.tv_info_mobile).text.toString() == "13800000002" }
        pause()
        info.findViewById<View>(R.id.cl_info_dp).performClick()
        val toDepartments = nextScreen(info)
        val departments = start(UserDepartmentActivity::class.java, toDepartments)
        waitUntil("the departments") { departments.mData.isNotEmpty() }
        pause()
        departments.mAdapter!!.onItemClickListener.onItemClick(departments.mAdapter, null, departments.mData.indexOfFirst { it.CLASS_NAME == "城东社区部" })
        val toGroups = nextScreen(departments)
        val groups = start(UserGroupActivity::class.java, toGroups)
        waitUntil("the groups") { groups.mData.isNotEmpty() }
        assertEquals(listOf("城东一组" to "u1001", "城东二组" to ""), groups.mData.map { it.CLASS_NAME to it.USERID })
        groups.mAdapter!!.onItemClickListener.onItemClick(groups.mAdapter, null, 1)
        groups.findViewById<View>(R.id.rtv_group_submit).performClick()
        waitUntil("the group changed") { groups.isFinishing }
        shadowOf(departments).receiveResult(toGroups, shadowOf(groups).resultCode, null)
        shadowOf(info).receiveResult(toDepartments, shadowOf(departments).resultCode, null)
        assertEquals("城东二组", info.findViewById<TextView>(R.id.tv_info_group).text.toString())
    }

    /** The community row of a user without one searches the places of the city by name, and of another city; the one bound shows on the row after the next login. */
    @Test
    fun communityFoundByNameIsBoundAndShown() {
        val info = openUserInfo("13800000002", "abc123", located = true)
        waitUntil("the profile") { info.findViewById<TextView>(R.id.tv_info_mobile).text.toString() == "13800000002" }
        pause()
        info.findViewById<View>(R.id.cl_info_community).performClick()
        val housing = start(HousingSelectActivity::class.java, nextScreen(info))
        val search = { word: String -> housing.findViewById<MyEditText>(R.id.met_housing_select_search).apply { setText(word) }.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        waitUntil("the places near the fix") { housing.mData.isNotEmpty() }
        search("火星基地")
        waitUntil("no place of that name") { housing.mData.isEmpty() }
        search("华就")
        waitUntil("the place of that name") { housing.mData.map { it.TITLE } == listOf("华就利盈小区") }
        // Another city, 深圳市 on the area picker's city wheel, is searched through, far from the fix.
        housing.findViewById<View>(R.id.view_housing_select).performClick()
        fun wheels(v: View): List<NumberPicker> = if (v is NumberPicker) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { wheels(g.getChildAt(it)) } }.orEmpty()
        val city = wheels(housing.window.decorView)[1]
        (NumberPicker::class.java.getDeclaredField("mOnValueChangeListener").apply { isAccessible = true }.get(city) as NumberPicker.OnValueChangeListener)
            .onValueChange(city, 0, 1)
        housing.mPickerArea!!.returnData()
        waitUntil("no place of that name in 深圳市") { housing.mData.isEmpty() }
        search("深圳")
        waitUntil("the place of 深圳市") { housing.mData.map { it.TITLE } == listOf("深圳湾一号") }
        val rows = housing.findViewById<RecyclerView>(R.id.rv_housing_select)
        waitUntil("its row") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        housing.mTitleBarManager!!.getRightMenu()!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_ok).performClick()
        waitUntil("the community bound") { housing.isFinishing }

        val again = openUserInfo("13800000002", "abc123")
        waitUntil("the bound community") { again.findViewById<TextView>(R.id.tv_info_community).text.toString() == "深圳湾一号" }
    }

    /** Located at 深圳湾, the community row opens on the fix's city, 深圳市 (not its province's first city), and lists the places near the fix. */
    @Test
    fun communityPickerOpensOnTheLocatedCity() {
        val info = openUserInfo("13800000002", "abc123", located = true, at = 22.5186 to 113.9469, city = "深圳市")
        waitUntil("the profile") { info.findViewById<TextView>(R.id.tv_info_mobile).text.toString() == "13800000002" }
        pause()
        info.findViewById<View>(R.id.cl_info_community).performClick()
        val housing = start(HousingSelectActivity::class.java, nextScreen(info))
        waitUntil("the places") { housing.mData.isNotEmpty() }
        assertEquals("深圳市", housing.mCurrentCity?.name)
        assertEquals(listOf("深圳湾一号"), housing.mData.map { it.TITLE })
    }

    /** 姓名 opens its entry over the user info screen; a tap outside the entry closes it. */
    @Test
    fun nameEntryClosesOnATapOutside() {
        val info = openUserInfo("13800000002", "abc123")
        waitUntil("the profile") { info.findViewById<TextView>(R.id.tv_info_mobile).text.toString() == "13800000002" }
        pause()
        info.findViewById<View>(R.id.cl_info_name).performClick()
        val name = start(NameModifyActivity::class.java, nextScreen(info))
        pause(600)
        name.findViewById<View>(R.id.cl_root).performClick()
        assertTrue(name.isFinishing)
    }

    /** 所在城市: the area picker opens on the stored county, so confirming it keeps that county. */
    @Test
    fun areaPickerKeepsTheStoredCounty() {
        postToServer("user/updateUserInfo", "{\"userId\":\"u1002\",\"companyAddress\":\"广东省,广州市,天河区\",\"districtId\":\"440106\"}")
        val info = openUserInfo("13800000002", "abc123")
        waitUntil("the area picker") { info.mPickerArea != null }
        info.mPickerArea!!.returnData()
        assertEquals("广东省-广州市-天河区", info.findViewById<TextView>(R.id.tv_info_company_address).text.toString())
        waitUntil("the address saved") { !info.isProgressShowing() }
        assertEquals("广东省,广州市,天河区", serverProfile("u1002")["COMPANYADDRESS"].asString)
    }

    @Test
    fun phoneChangeBindsTheNewNumberWhichThenLogsIn() {
        val info = openUserInfo("13800000001", "123456")
        waitUntil("the profile") { info.findViewById<TextView>(R.id.tv_info_mobile).text.toString() == "13800000001" }
        assertEquals("珠江新城花园", info.findViewById<TextView>(R.id.tv_info_community).text.toString())
        pause()
        info.findViewById<View>(R.id.cl_info_mobile).performClick()
        val stepA = start(ModifyTelAActivity::class.java, nextScreen(info))
        stepA.findViewById<View>(R.id.modify_a_modify).performClick()
        val stepB = start(ModifyTelBActivity::class.java, nextScreen(stepA))
        stepB.findViewById<EditText>(R.id.modify_b_et).setText("1390000")
        stepB.findViewById<View>(R.id.modify_b_to).performClick()
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast())
        stepB.findViewById<EditText>(R.id.modify_b_et).setText("13900000009")
        stepB.findViewById<View>(R.id.modify_b_to).performClick()
        val toC = nextScreen(stepB)
        assertEquals(ModifyTelCActivity::class.java.name, toC.component!!.className)
        assertEquals("13900000009", toC.getStringExtra("newTel"))

        val stepC = start(ModifyTelCActivity::class.java, toC)
        stepC.findViewById<EditText>(R.id.modify_c_et_code).setText(StubServerApp.server.smsCode("13900000009"))
        stepC.findViewById<View>(R.id.modify_complete).performClick()
        waitUntil("the binding") { ShadowToast.getTextOfLatestToast() == "绑定成功" }
        assertEquals("13900000009", MyApplication.getApp().userInfo.mobile)
        loginAs("13800000001", "123456")
        waitUntil("the old number refused") { ShadowToast.getTextOfLatestToast() == "该手机号尚未注册" }
        assertEquals(MyMainActivity::class.java.name, nextScreen(loginAs("13900000009", "123456")).component!!.className)
    }

    /** 重新发送 after the countdown, refused by the server (the number is registered), can be tapped again. */
    @Test
    fun refusedResendCanBeTappedAgain() {
        nextScreen(loginAs("13800000001", "123456"))
        val stepC = start(ModifyTelCActivity::class.java, Intent(MyApplication.context, ModifyTelCActivity::class.java).putExtra("newTel", "13800000002"))
        val resend = stepC.findViewById<TextView>(R.id.modify_c_code)
        val end = System.currentTimeMillis() + 60000
        while (resend.text.toString() != "重新发送") {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for the countdown")
            pause(200)
        }
        resend.performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "网络繁忙，请稍后重试" }
        assertTrue(resend.isClickable)
    }

    /** 任务难度 (SetGradeActivity, which nothing opens, started directly): the grade picked is kept by the server, so after the next login the screen shows it. */
    @Test
    fun gradePickedIsKeptByTheServer() {
        nextScreen(loginAs("13800000004", "old456"))
        val toGrade = Intent(MyApplication.context, SetGradeActivity::class.java).putExtra("type", "set")
        val grade = start(SetGradeActivity::class.java, toGrade)
        grade.findViewById<View>(R.id.set_grade_three).performClick()
        grade.findViewById<View>(R.id.set_grade_determine).performClick()
        waitUntil("the grade changed") { grade.isFinishing }
        nextScreen(loginAs("13800000004", "old456"))
        assertEquals(View.VISIBLE, start(SetGradeActivity::class.java, toGrade).findViewById<View>(R.id.set_grade_three_iv).visibility)
    }
}
