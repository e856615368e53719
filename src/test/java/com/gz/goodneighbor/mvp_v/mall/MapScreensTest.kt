/*
 * Logs in, grants both location permissions and has the shadow location manager report a GPS fix,
 * then reaches the map twice: from a good's detail (shop sh6) and from a voucher shop (sh1). Each
 * path starts the source screen by intent, waits for its shop name to load, clicks the map view,
 * and starts MapActivity from the intent that click produced. The camera target is read straight
 * off the map before and after the locate click, so the test checks coordinates rather than drawn
 * markers.
 */
package com.gz.goodneighbor.mvp_v.mall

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
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailShopActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The shop maps, opened from a good's detail and from a voucher shop: each opens centred on the shop;
 * its locate button moves the map to the device's own fix (the test plays the device's location).
 */
class MapScreensTest : AppTest() {

    @Test
    fun shopMapsOpenOnTheShopAndLocateTheDevice() {
        nextScreen(loginAs("13800000001", "123456"))
        // Permissions and the simulated fix are set up before any map screen opens, so the locate
        // button already has a device position to move to.
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = MyApplication.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 23.1250; longitude = 113.2700; accuracy = 15f; time = System.currentTimeMillis()
        })

        val detail = start(GoodDetailsActivity::class.java, Intent(MyApplication.context, GoodDetailsActivity::class.java)
            .putExtra("good_id", "g001").putExtra("good_pic", "").putExtra("shop_id", "sh6"))
        waitUntil("the good's shop") { detail.findViewById<TextView>(R.id.tv_good_detail_shop_name).text.toString() == "北京路火锅" }
        detail.findViewById<View>(R.id.view_good_details_to_map).performClick()
        val map = start(MapActivity::class.java, nextScreen(detail))
        println("MapActivity shows: " + visibleTexts(map))
        assertEquals("北京路火锅", map.findViewById<TextView>(R.id.tv_shop_map_shop_name).text.toString())
        // The shop's point differs from the simulated fix by 0.001 on both axes, so this check
        // tells centring on the shop apart from centring on the device.
        assertEquals(LatLng(23.126, 113.271), map.mTencentMap!!.cameraPosition.target)
        map.findViewById<View>(R.id.iv_shop_map_location).performClick()
        assertEquals(LatLng(23.1250, 113.2700), map.mTencentMap!!.cameraPosition.target)

        // The voucher shop is opened directly by its id; the location setup is not repeated and no
        // locate click follows.
        val shop = start(VoucherDetailShopActivity::class.java, Intent(MyApplication.context, VoucherDetailShopActivity::class.java)
            .putExtra("shop_id", "sh1"))
        waitUntil("the voucher shop") { shop.findViewById<TextView>(R.id.tv_voucher_detail_shop_title).text.toString() == "老城火锅" }
        shop.findViewById<View>(R.id.view_voucher_detail_shop_to_address).performClick()
        val shopMap = start(MapActivity::class.java, nextScreen(shop))
        assertEquals("老城火锅", shopMap.findViewById<TextView>(R.id.tv_shop_map_shop_name).text.toString())
        assertEquals(LatLng(23.137, 113.33), shopMap.mTencentMap!!.cameraPosition.target)
    }
}
