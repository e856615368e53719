/*
 * Each test stores a role in the app-wide user record through MyApplication and asks the helpers,
 * which read that record at each call, whether it opens their module. The tests change that shared
 * record in turn, so each assertion holds only for the role set just before it. The second test
 * also uses a Robolectric activity to see when a refusal starts VipIntroduceActivity.
 */
package com.gz.goodneighbor.utils.helper

import android.app.Activity
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_v.app.vip.VipIntroduceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Which roles open a module: VipLevelHelper matches roles (level-5 module: roles 5 and 4; level-4 module: role 4 only), LevelHelper admits roles at or above its level. */
class VipLevelHelperTest : AppTest() {

    /**
     * A null level clears userInfo, so no user is logged in; any other level gives a new UserInfo
     * with only ROLELLEVEL set.
     */
    private fun role(level: Int?) {
        MyApplication.getApp().userInfo = level?.let { UserInfo().apply { ROLELLEVEL = it } }
    }

    private val low = VipLevelHelper("栏目", "查看", VipLevelHelper.VIP_LOW_LEVEL, VipLevelHelper.CODE_COLUMN)
    private val high = VipLevelHelper("机器人", "使用", VipLevelHelper.VIP_HIGN_LEVEL, VipLevelHelper.CODE_ROBOT)

    @Test
    fun rolesAreMatchedByLevel() {
        role(5)
        assertTrue(low.isAccordLevel()); assertFalse(high.isAccordLevel())
        assertTrue(VipLevelHelper.isLowVIP()); assertFalse(VipLevelHelper.isHignVIP())
        role(4)
        assertTrue(low.isAccordLevel()); assertTrue(high.isAccordLevel())
        role(6)
        // Role 6 is refused by the level-5 module and is not a VIP, unlike LevelHelper, which
        // admits roles above its level.
        assertFalse(low.isAccordLevel()); assertFalse(VipLevelHelper.isVIP())
        role(null)
        assertFalse(low.isAccordLevel()); assertFalse(high.isAccordLevel())
        assertFalse(VipLevelHelper("x", "y", 3, "1").isAccordLevel())
    }

    @Test
    fun refusalOpensTheIntroPageOnlyWhenAsked() {
        role(5)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertFalse(high.isAccordLevel(false, activity))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(high.isAccordLevel(true, null))
        assertFalse(high.isAccordLevel(true, activity))
        // nextStartedActivity takes the recorded intent off the queue, so the null on the last
        // line shows that the passing check started nothing.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VipIntroduceActivity::class.java.name, intent.component!!.className)
        assertEquals(VipLevelHelper.CODE_ROBOT, intent.getStringExtra("code"))
        assertTrue(low.isAccordLevel(true, activity))
        assertNull(shadowOf(activity).nextStartedActivity)
    }


    @Test
    fun roleAtOrAboveTheModuleLevelPasses() {
        val helper = LevelHelper("客户", 2)
        for ((level, ok) in listOf(3 to true, 2 to true, 1 to false)) {
            MyApplication.getApp().userInfo = UserInfo().apply { ROLELLEVEL = level }
            assertTrue("role $level", helper.isAccordLevel() == ok)
        }
        MyApplication.getApp().userInfo = null
        assertFalse(helper.isAccordLevel())
        // userInfo is still null here, yet a level-0 module opens without any user.
        assertTrue(LevelHelper("公开", 0).isAccordLevel())
    }
}
