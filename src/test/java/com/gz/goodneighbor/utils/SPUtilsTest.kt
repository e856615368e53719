/*
 * Round-trips a LoginBean through SPUtils' serialized storage, and a UserLocationInfo through its
 * JSON storage with and without the Base64 flag. Each value is written and read back under the
 * same key. Reads with the wrong class or the wrong flag show what comes back instead.
 */
package com.gz.goodneighbor.utils

import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.bean.LoginBean
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.app.location.UserLocationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** SPUtils keeps objects as SpConstants does: serialized (the login account) or as JSON (the last location). */
class SPUtilsTest : AppTest() {

    /**
     * A getter, so each use asks SPUtils for its instance rather than holding one in the test.
     */
    private val sp get() = SPUtils.getInstance()

    @Test
    fun serializableReadsBackOnlyAsItsClassAndNullRemovesIt() {
        sp.put("login", LoginBean().apply { loginName = "13800000001"; loginPassword = "123456"; autoLogin = true })
        val back = sp.getSerializable("login", LoginBean::class.java)
        assertEquals(listOf("13800000001", "123456", true), listOf(back.loginName, back.loginPassword, back.autoLogin))
        // Reading the stored LoginBean as UserLocationInfo gives null rather than a cast failure.
        assertNull(sp.getSerializable("login", UserLocationInfo::class.java))
        // The cast selects the put overload for serializable values, and putting null removes the
        // entry.
        sp.put("login", null as LoginBean?)
        assertNull(sp.getSerializable("login", LoginBean::class.java))
    }

    @Test
    fun jsonReadsBackWithTheSameBase64FlagElseTheDefault() {
        val info = UserLocationInfo(lastLocationBean = LocationBean(TITLE = "天河城", LATITUDE = 23.13), lastUseCityId = "440100", lastSelectedDate = 5L)
        // Stored with the Base64 flag set to true, so it must be read with true to come back.
        sp.putObjectWithJson("last_location_info", info, true)
        assertEquals(info, sp.getObjectWithJson("last_location_info", UserLocationInfo::class.java, null, true))
        val def = UserLocationInfo()
        // Read with the flag false, the stored text does not parse as the object, so the given
        // default is returned.
        assertEquals(def, sp.getObjectWithJson("last_location_info", UserLocationInfo::class.java, def, false))
        // Without Base64 the JSON is stored as it is, and it reads back with false.
        sp.putObjectWithJson("plain", info, false)
        assertEquals(info, sp.getObjectWithJson("plain", UserLocationInfo::class.java, null, false))
    }
}
