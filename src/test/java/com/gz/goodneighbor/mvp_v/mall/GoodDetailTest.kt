package com.gz.goodneighbor.mvp_v.mall

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A good's detail, opened as the mall list opens it, shows the good, its description, its first spec's sales, the shop it came from, its share page, its video and its poster; a second spec shows its price. */
class GoodDetailTest : AppTest() {

    @Test
    fun detailShowsTheGoodAndTheChosenShop() {
        nextScreen(loginAs("13800000001", "123456"))
        val intent = Intent(RuntimeEnvironment.application, GoodDetailsActivity::class.java)
            .putExtra("good_id", "g001").putExtra("good_pic", "").putExtra("shop_id", "sh6")
        val detail = start(GoodDetailsActivity::class.java, intent)
        val name = detail.findViewById<TextView>(R.id.tv_good_details_name)
        waitUntil("the good") { name.text.isNotEmpty() }
        println("GoodDetailsActivity shows: " + visibleTexts(detail))
        assertEquals("双人火锅套餐", name.text.toString())
        assertEquals("北京路火锅", detail.findViewById<TextView>(R.id.tv_good_detail_shop_name).text.toString())
        assertEquals("其他店铺查看", detail.findViewById<TextView>(R.id.tv_good_detail_show_more_shop).text.toString())
        assertEquals(200, status(detail.mGoodDetailInfo!!.SHAREURL!!))

        // The 产品详情 tab shows the good's description.
        val explain = { (detail.mFragments.firstOrNull() as GoodDetailsWebFragment?)?.view?.findViewById<WebView>(R.id.mwv_good_detail) }
        waitUntil("the 产品详情 tab") { explain()?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        assertTrue(shadowOf(explain()!!).lastLoadDataWithBaseURL.data.contains("锅底任选一款"))

        // The second spec replaces the first (one spec at a time) and its price shows.
        val price = { detail.findViewById<TextView>(R.id.tv_mall_good_details_price).text.toString() }
        waitUntil("the first spec's price") { price().startsWith("¥118.00") }
        // The chosen spec returns what the lists show for the good.
        assertEquals("自买返50元宝", detail.findViewById<TextView>(R.id.tv_mall_item_oneself_return).text.toString())
        val specs = detail.findViewById<TagFlowLayout>(R.id.tfl_good_details_spec)
        specs.getChildAt(1).performClick()
        assertEquals(setOf(1), specs.selectedList)
        assertTrue(price().startsWith("¥128.00"))

        // The good has a video: its entry shows and plays the good's video.
        val toVideo = detail.findViewById<View>(R.id.cl_good_detail_to_video)
        assertEquals(View.VISIBLE, toVideo.visibility)
        toVideo.performClick()
        val video = nextScreen(detail).getStringExtra("url")!!
        assertTrue(video.endsWith("video/g001.mp4"))
        assertEquals(200, status(video))

        // The poster is made of the good's poster picture.
        pause()
        val poster = openPoster(detail, detail.findViewById(R.id.btn_good_details_share_post))
        assertEquals(200, status(poster.mPostBean!!.imageUrl!!))

        // 分享链接 sends the good's title, text and copy text, its page and its picture.
        pause()
        detail.findViewById<View>(R.id.btn_good_details_share_url).performClick()
        val share = nextScreen(detail)
        assertEquals("双人火锅套餐", share.getStringExtra("share_title"))
        assertTrue(share.getStringExtra("share_detail")!!.isNotEmpty() && share.getStringExtra("copy_text")!!.isNotEmpty())
        assertEquals(listOf(200, 200), listOf(status(share.getStringExtra("share_url")!!), status(share.getStringExtra("img_url")!!)))
    }
}
