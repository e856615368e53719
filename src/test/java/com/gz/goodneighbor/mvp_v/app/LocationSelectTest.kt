package com.gz.goodneighbor.mvp_v.app

import android.Manifest
import android.content.Intent
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.app.location.LocationActivity
import com.gz.goodneighbor.service.LocationService
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentPoi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J52: choosing the community (as the community info screen opens it) locates the device through
 * the app's LocationService, then lists the server's places near that fix. The test plays the
 * device: it grants the permission and hands the service the fix its location engine would report.
 * The service's onCreate only starts that engine, whose classes the JVM cannot load (native and
 * unverifiable bytecode), so the service is built without it.
 */
class LocationSelectTest : AppTest() {

    @Test
    fun communitySelectListsThePlacesNearTheDevicesFix() {
        nextScreen(loginAs("13800000001", "123456"))
        // A fresh start: no fix yet (an earlier test in this JVM may have left one in the app's statics).
        Constants.mIsLocationSuccess = false
        Constants.mCurrentLocation = null
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val intent = Intent(MyApplication.context, LocationActivity::class.java)
            .putExtra("type", LocationActivity.TYPE_SELECT_COMMUNITY)
        val select = start(LocationActivity::class.java, intent)

        val toService = shadowOf(select).nextStartedService
        assertEquals(LocationService::class.java.name, toService.component!!.className)
        val service = Robolectric.buildService(LocationService::class.java, toService).startCommand(0, 1).get()
        val poi = fake(TencentPoi::class.java, mapOf("getName" to "珠江新城", "getAddress" to "广州市天河区珠江新城", "getUid" to "dev-poi-1"))
        val fix = fake(TencentLocation::class.java, mapOf("getLatitude" to 23.1195, "getLongitude" to 113.3250,
            "getProvince" to "广东省", "getCity" to "广州市", "getDistrict" to "天河区", "getPoiList" to listOf(poi)))
        service.onLocationChanged(fix, TencentLocation.ERROR_OK, "")

        waitUntil("the nearby places") { visibleTexts(select).contains("华就利盈小区") }
        println("LocationActivity shows: " + visibleTexts(select))
        assertEquals("广州市", select.findViewById<TextView>(R.id.tv_location_select_city).text.toString())
        val texts = visibleTexts(select)
        assert(texts.indexOf("珠江新城花园") in 0 until texts.indexOf("华就利盈小区"))
        assertFalse(texts.contains("深圳湾一号"))
    }
}
