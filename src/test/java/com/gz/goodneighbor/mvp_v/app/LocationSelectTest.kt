package com.gz.goodneighbor.mvp_v.app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_v.app.location.LocationActivity
import com.gz.goodneighbor.mvp_v.app.location.LocationMapActivity
import com.gz.goodneighbor.service.LocationService
import com.gz.goodneighbor.widget.edittext.MyEditText
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Choosing the community (as the community info screen opens it) locates the device through
 * the app's LocationService, shows the place of the fix in the header, then lists the server's places
 * near that fix; a search lists the map web service's places matching the keyword. The test plays
 * the device: it grants the permission and gives the device's location manager a fix.
 */
class LocationSelectTest : AppTest() {

    @Test
    fun communitySelectListsThePlacesNearTheDevicesFix() {
        nextScreen(loginAs("13800000001", "123456"))
        // A fresh start: no fix yet (an earlier test in this JVM may have left one in the app's statics).
        Constants.mIsLocationSuccess = false
        Constants.mCurrentLocation = null
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = MyApplication.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 23.1195; longitude = 113.3250; accuracy = 30f; time = System.currentTimeMillis()
        })
        val intent = Intent(MyApplication.context, LocationActivity::class.java)
            .putExtra("type", LocationActivity.TYPE_SELECT_COMMUNITY)
        val select = start(LocationActivity::class.java, intent)

        val toService = shadowOf(select).nextStartedService
        assertEquals(LocationService::class.java.name, toService.component!!.className)
        Robolectric.buildService(LocationService::class.java, toService).create().startCommand(0, 1)

        waitUntil("the nearby places") { visibleTexts(select).contains("华就利盈小区") }
        println("LocationActivity shows: " + visibleTexts(select))
        assertEquals("珠江新城", select.findViewById<TextView>(R.id.tv_location_select_current_location).text.toString())
        assertEquals("广州市", select.findViewById<TextView>(R.id.tv_location_select_city).text.toString())
        val texts = visibleTexts(select)
        assert(texts.indexOf("珠江新城花园") in 0 until texts.indexOf("华就利盈小区"))
        assertFalse(texts.contains("深圳湾一号"))

        val search = select.findViewById<MyEditText>(R.id.met_location_select_search)
        search.editText.requestFocus()
        search.setText("东山口")
        waitUntil("the places matching the keyword") { visibleTexts(select).contains("东山口(地铁站)") }
        val found = visibleTexts(select)
        println("LocationActivity search shows: $found")
        assert(found.contains("东山口"))
        assertFalse(found.contains("花城大道"))
    }

    /** The map screen opened on a place, on a device that has no fix yet: its locate button waits and leaves the map on the place. */
    @Test
    fun mapWithoutAFixStaysOnThePlace() {
        nextScreen(loginAs("13800000001", "123456"))
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val place = LocationBean(TITLE = "北京路步行街", LATITUDE = 23.1255, LONGITUDE = 113.2705, CITY = "广州市")
        val map = start(LocationMapActivity::class.java, Intent(MyApplication.context, LocationMapActivity::class.java).putExtra("location_bean", place))
        pause()
        map.findViewById<View>(R.id.iv_map_location_location2).performClick()
        assertEquals(LatLng(23.1255, 113.2705), map.mTencentMap!!.cameraPosition.target)
    }
}
