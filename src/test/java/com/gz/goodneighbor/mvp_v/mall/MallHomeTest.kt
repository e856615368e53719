package com.gz.goodneighbor.mvp_v.mall

import android.Manifest
import android.support.v4.view.ViewPager
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.service.LocationService
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentPoi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J23: the mall tab of the main screen, once the device is located (the test plays the device: it
 * grants the permission and hands the app's LocationService a fix), lists the goods with their distance from the fix.
 */
class MallHomeTest : AppTest() {

    @Test
    fun mallTabListsTheGoodsWithTheirDistance() {
        val toMain = nextScreen(loginAs("13800000001", "123456"))
        // A fresh start: no fix yet (an earlier test in this JVM may have left one in the app's statics).
        Constants.mIsLocationSuccess = false
        Constants.mCurrentLocation = null
        SpConstants.last_location_info = null
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = start(MyMainActivity::class.java, toMain)
        val toService = generateSequence { shadowOf(main).nextStartedService }
            .first { it.component!!.className == LocationService::class.java.name }
        val service = Robolectric.buildService(LocationService::class.java, toService).startCommand(0, 1).get()
        val poi = fake(TencentPoi::class.java, mapOf("getName" to "北京路步行街", "getAddress" to "广州市越秀区北京路"))
        service.onLocationChanged(fake(TencentLocation::class.java, mapOf("getLatitude" to 23.1255, "getLongitude" to 113.2705,
            "getProvince" to "广东省", "getCity" to "广州市", "getDistrict" to "越秀区", "getPoiList" to listOf(poi))), TencentLocation.ERROR_OK, "")

        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 1
        val mall = main.supportFragmentManager.fragments.filterIsInstance<MallHomeFragment>().first()
        waitUntil("the goods around the fix") { mall.mData.isNotEmpty() && (mall.mData[0] as GoodInfo).DISTANCE != null }
        println("MallHomeFragment shows: " + visibleTexts(main))
        val goods = mall.mData.map { it as GoodInfo }
        assertEquals(listOf("双人火锅套餐", "芒果千层蛋糕", "当季水果礼盒"), goods.take(3).map { it.GOODS_NAME })
        assertEquals(0.08, goods[2].DISTANCE!!, 0.001)
    }
}
