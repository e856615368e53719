/*
 * Checks that picking a backend address on the developer page changes every place the app keeps
 * its base URL. A second stub server gives it a distinct address, and its entry is appended to the
 * shared NetConstants.netList. That server is stopped in finally even when an assertion fails.
 */
package com.gz.goodneighbor.mvp_v.login

import android.os.Looper
import android.support.v7.app.AlertDialog
import android.view.View
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.constant.NetConstants
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity
import com.gz.goodneighbor.network.support.ApiConstants
import com.gz.goodneighbor.stubserver.StubServer
import com.gz.goodneighbor.utils.ConstantsUtil
import com.gz.goodneighbor.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The developer page switches the backend address; the choice is stored for the next start. */
class SystemSwitchTest : AppTest() {

    @Test
    fun pickingAnAddressSwitchesTheBackend() {
        val other = StubServer.start(0)
        try {
            // Appended, so it is the list's last entry; the item click below picks index size - 1.
            NetConstants.netList.add(NetConstants.NetUrlBean("本机", other.url()))
            val login = start(UserLoginActivity::class.java)
            login.findViewById<View>(R.id.titlebar).performClick()
            val system = start(SystemActivity::class.java, nextScreen(login))
            system.findViewById<View>(R.id.btn_system_net).performClick()
            // Running the main looper's pending work lets the dialog appear before getLatestDialog
            // reads it.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.listView.performItemClick(null, NetConstants.netList.size - 1, 0)

            // The URL is kept in three places: ConstantsUtil, ApiConstants and the preference
            // under "debug_test_url". All three must match the chosen server.
            assertEquals(other.url(), ConstantsUtil.URL)
            assertEquals(other.url(), ApiConstants.API_BASE_URL)
            assertEquals(other.url(), SPUtils.getInstance().getString("debug_test_url", ""))
            assertTrue(visibleTexts(system).any { it.contains("切换网络：本机:" + other.url()) })
        } finally {
            other.stop()
        }
    }
}
