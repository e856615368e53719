package com.gz.goodneighbor.mvp_v.mall

import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvMallAdapter
import org.robolectric.shadows.ShadowToast
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.app.location.LocationMapActivity
import com.gz.goodneighbor.widget.filter.MyFilterView
import com.gz.goodneighbor.widget.filter.RvTypeChildAdapter
import com.gz.goodneighbor.widget.filter.RvTypeParentAdapter
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Logs in (13800000001 unless told) and opens the main screen on its mall tab, the device's location manager giving a fix on 北京路 (the mall loads its menus and goods once located). */
fun AppTest.openMallTab(mobile: String = "13800000001", password: String = "123456"): Pair<MyMainActivity, MallHomeFragment> {
    val main = startLocated(nextScreen(loginAs(mobile, password)), 23.1255, 113.2705)

    main.findViewById<ViewPager>(R.id.vp_main).currentItem = 1
    return Pair(main, main.supportFragmentManager.fragments.filterIsInstance<MallHomeFragment>().first())
}

/** The screen the mall tab's entry of that name starts for the user (the VIP entries open for level 4 only). */
fun AppTest.openMallEntry(mobile: String, password: String, name: String): Intent {
    val (main, mall) = openMallTab(mobile, password)
    waitUntil("the mall's entries") { mall.mBigMenuData.isNotEmpty() }
    mall.mBigMenuAdapter!!.onItemClickListener.onItemClick(mall.mBigMenuAdapter, null, mall.mBigMenuData.indexOfFirst { it.NAME == name })
    return nextScreen(main)
}

/** From the mall tab, the first good's detail. */
fun AppTest.openFirstGood(): GoodDetailsActivity {
    val (main, mall) = openMallTab()
    waitUntil("the goods") { mall.mData.isNotEmpty() }
    mall.mAdapter!!.onItemClickListener.onItemClick(mall.mAdapter, null, 0)
    return start(GoodDetailsActivity::class.java, nextScreen(main))
}

/**
 * The mall tab of the main screen, once the device is located (the test plays the device: it
 * grants the permission and gives the device's location manager a fix, which the app's LocationService
 * turns into a place through the map web service), lists the goods with their distance from the fix and stock;
 * its location header opens the map centred on that place.
 */
class MallHomeTest : AppTest() {

    @Test
    fun mallTabListsTheGoodsWithTheirDistance() {
        val (main, mall) = openMallTab()
        waitUntil("the goods around the fix") { mall.mData.isNotEmpty() && mall.mData[0].DISTANCE != null }
        println("MallHomeFragment shows: " + visibleTexts(main))
        assertEquals("北京路步行街", mall.view!!.findViewById<TextView>(R.id.tv_mall_head_location).text.toString())
        val goods = mall.mData.toList()
        assertEquals(listOf("双人火锅套餐", "芒果千层蛋糕", "当季水果礼盒"), goods.take(3).map { it.GOODS_NAME })
        assertEquals(0.08, goods[2].DISTANCE!!, 0.001)
        // The goods carry the stock their detail has: in stock, no 已售罄 stamp.
        assertEquals(listOf(80, 30, 60), goods.take(3).map { it.RESIDUE_COUNT })
        waitUntil("the first row") { mall.mRecyclerView!!.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.GONE, mall.mRecyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_mhgl_status).visibility)
        // A pull-down lists the goods of the filter's first type, 全部: every menu's.
        waitUntil("the filter") { mall.mFilterBean != null }
        mall.mRefreshLayout!!.autoRefresh()
        pause()
        waitUntil("the refreshed goods") { !mall.mRefreshLayout!!.isRefreshing }
        assertTrue(mall.mData.map { it.GOODS_NAME }.containsAll(listOf("洗车精洗一次", "家庭保洁3小时")))

        mall.view!!.findViewById<android.view.View>(R.id.view_mall_head_to_location).performClick()
        val toMap = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component!!.className == LocationMapActivity::class.java.name }
        val map = start(LocationMapActivity::class.java, toMap)
        assertEquals(LatLng(23.1255, 113.2705), map.mTencentMap!!.cameraPosition.target)
        assertEquals("广州市", map.findViewById<TextView>(R.id.tv_location_select_city).text.toString())
    }

    /**
     * The head's search lists the goods whose name holds what the user typed (with nothing typed, the head's
     * suggested term), in every menu (its type is 全部); each search replaces the last.
     */
    @Test
    fun twoSearchesListTheirGoods() {
        val (main, mall) = openMallTab()
        waitUntil("the goods and the suggested term") { mall.mData.isNotEmpty() && mall.mHotSearch != null }
        mall.view!!.findViewById<View>(R.id.rll_mall_head_to_search).performClick()
        val search = start(GoodSearchActivity::class.java, nextScreen(main))
        val goods = search.findViewById<RecyclerView>(R.id.rv_good_search_list).adapter as RvMallAdapter
        val input = search.findViewById<EditText>(R.id.et_toolbar_search)
        search.findViewById<View>(R.id.btn_toolbar_search).performClick()
        waitUntil("the car wash") { goods.data.isNotEmpty() }
        assertEquals("洗车", input.text.toString())
        assertEquals(listOf("洗车精洗一次"), goods.data.map { (it as GoodInfo).GOODS_NAME })
        input.setText("蛋糕")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("the cakes") { goods.data.map { (it as GoodInfo).GOODS_NAME } == listOf("芒果千层蛋糕") }
        input.setText("火锅")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("the hot pots") { goods.data.size == 2 }
        println("GoodSearchActivity shows: " + visibleTexts(search))
        assertEquals(listOf("双人火锅套餐", "单人火锅套餐"), goods.data.map { (it as GoodInfo).GOODS_NAME })
        input.setText("保洁")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("the cleaning") { goods.data.size == 1 }
        assertEquals("家庭保洁3小时", (goods.data[0] as GoodInfo).GOODS_NAME)
    }

    /** A small menu (火锅) lists its goods; its search, with nothing typed or chosen and no hot search to fall back on, asks for input. */
    @Test
    fun smallMenuListsItsGoodsAndAnEmptySearchAsksForInput() {
        val (main, mall) = openMallTab()
        waitUntil("the small menus") { mall.mSmallMenuData.isNotEmpty() }
        val menus = mall.view!!.findViewById<RecyclerView>(R.id.rv_mall_small_menu).adapter as BaseQuickAdapter<*, *>
        menus.onItemClickListener.onItemClick(menus, null, mall.mSmallMenuData.indexOfFirst { it.NAME == "火锅" })
        val list = start(GoodsListActivity::class.java, nextScreen(main))
        waitUntil("the hot pots") { list.mData.size == 2 }
        assertEquals(listOf("双人火锅套餐", "单人火锅套餐"), list.mData.map { it.GOODS_NAME })
        list.findViewById<View>(R.id.ll_good_list_search).performClick()
        val search = start(GoodSearchActivity::class.java, nextScreen(list))
        search.findViewById<View>(R.id.btn_toolbar_search).performClick()
        assertEquals("请输入搜索名称 或 选择搜索标签", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun typeFilterFoldedAfterBrowsingShowsTheChosenTypeAgain() {
        val (_, mall) = openMallTab()
        waitUntil("the filter") { mall.mFilterBean != null }
        val types = mall.view!!.findViewById<MyFilterView>(R.id.mfv_good_list).mTypeFragment!!
        waitUntil("the type lists") { types.view != null }
        val parents = types.view!!.findViewById<RecyclerView>(R.id.rv_filter_content_parent).adapter as RvTypeParentAdapter
        val children = types.view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child).adapter as RvTypeChildAdapter
        // 美食, then its 火锅: the chosen type. Then 生活服务 is only looked at, and a tap beside the lists folds them.
        parents.onItemClickListener.onItemClick(parents, null, 1)
        children.onItemClickListener.onItemClick(children, null, 0)
        parents.onItemClickListener.onItemClick(parents, null, 2)
        types.view!!.findViewById<View>(R.id.view_filter_backgroup).performClick()
        // The row highlighted is the one of this id at this position: 美食's.
        assertEquals("101", parents.mSelectedId)
        assertEquals(1, parents.mSelectedPosition)
    }
}
