package com.gz.goodneighbor.mvp_v.activity

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchTagAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingDetailActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingLikeFragment
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingNoAuthActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingNoAuthListFragment
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingPeriodsActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingRemarkEditActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingSearchActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingSearchListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Matchmaking, opened from the activity tab: the people, a name search, a person's likes and remark, the periods; the not-verified page recreated. */
class MatchmakingTest : AppTest() {

    private fun activityTab(mobile: String): Pair<MyMainActivity, ActivityFragment> {
        val main = start(MyMainActivity::class.java, nextScreen(loginAs(mobile, "123456")))
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 2
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ActivityFragment>().first()
        waitUntil("the matchmaking menus") { tab.mMatchmakingInfoList.isNotEmpty() }
        return Pair(main, tab)
    }

    private fun matchmakingHome(mobile: String): MatchmakingActivity {
        val (main, tab) = activityTab(mobile)
        tab.view!!.findViewById<View>(R.id.view_activity_menu_1).performClick()
        val home = start(MatchmakingActivity::class.java, nextScreen(main))
        waitUntil("the people") { home.mData.isNotEmpty() }
        return home
    }

    private fun openPerson(home: MatchmakingActivity, name: String): MatchmakingDetailActivity {
        home.mAdapter!!.onItemClickListener.onItemClick(home.mAdapter, null, home.mData.indexOfFirst { it.MA_NICKNAME == name })
        val detail = start(MatchmakingDetailActivity::class.java, nextScreen(home))
        waitUntil("the person") { detail.findViewById<TextView>(R.id.tv_matchmaking_detail_name).text.toString() == name }
        return detail
    }

    @Test
    fun homeListsPeopleNewestFirstAndTheActivity() {
        val home = matchmakingHome("13800000001")
        assertEquals(listOf("大伟", "晴天", "阿杰", "小雨"), home.mData.map { it.MA_NICKNAME })
        waitUntil("the activity") { visibleTexts(home).any { it.contains("人已报名") } }
        println("MatchmakingActivity shows: " + visibleTexts(home))
        assertTrue(visibleTexts(home).contains("26人已报名，总需40人"))

        // Another matchmaker's client: the detail page's 停止交友 is taken by the server.
        pause()
        val detail = openPerson(home, "大伟")
        detail.findViewById<View>(R.id.rtv_matchmaking_detail_bottom_success).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_ok).performClick()
        waitUntil("the client stopped") { detail.findViewById<View>(R.id.rtv_matchmaking_detail_bottom_un_success).isEnabled }

        // 为TA匹配 searches with whom he looks for: a woman with one of his hopes (孝顺, 温柔) among her traits.
        detail.findViewById<View>(R.id.rtv_md_find).performClick()
        val matches = start(MatchmakingSearchListActivity::class.java, nextScreen(detail))
        waitUntil("the matches") { matches.mData.isNotEmpty() }
        assertEquals(listOf("小雨"), matches.mData.map { it.MA_NICKNAME })
    }

    /** A search with neither a name nor a condition asks for one; a name search finds only that person. */
    @Test
    fun nameSearchFindsOnlyThatPerson() {
        val home = matchmakingHome("13800000001")
        home.mTitleBarManager!!.getRightMenu()!!.performClick()
        val search = start(MatchmakingSearchActivity::class.java, nextScreen(home))
        search.findViewById<View>(R.id.operation1).performClick()
        assertEquals("请选择搜索条件或输入搜索内容", ShadowToast.getTextOfLatestToast())
        search.findViewById<EditText>(R.id.et_matchmaking_search).setText("小雨")
        pause(600) // the search button takes one tap in 500 ms
        search.findViewById<View>(R.id.operation1).performClick()
        val list = start(MatchmakingSearchListActivity::class.java, nextScreen(search))
        waitUntil("the search") { list.mData.isNotEmpty() }
        assertEquals(listOf("小雨"), list.mData.map { it.MA_NICKNAME })
        // The results are not left under the loading page.
        assertEquals(View.GONE, list.mLoadingView!!.visibility)
    }

    /** The filter's age with only its lowest bound (the highest cleared) finds the people of that age or older. */
    @Test
    fun filterByLowestAgeAlone() {
        val home = matchmakingHome("13800000001")
        val age = filterRow(home, 0)
        val dialog = home.mSearchFilterDialog!!
        age.findViewById<EditText>(R.id.ret_machmaking_search_dialog_item_input1).setText("30")
        age.findViewById<EditText>(R.id.ret_machmaking_search_dialog_item_input2).setText("")
        pause(600)
        dialog.view!!.findViewById<View>(R.id.rtv_matchmaking_search_submit).performClick()
        waitUntil("the filtered people") { home.mData.size != 4 }
        assertEquals(listOf("大伟", "阿杰"), home.mData.map { it.MA_NICKNAME })
        assertEquals(View.GONE, home.mLoadingView!!.visibility)
    }

    /** The filter's reset after a gender picked in its gender row (and the search page's 清空全部 after one picked in its first row) shows both genders' tags again. */
    @Test
    fun resetAfterAGenderPickedShowsBothGendersTags() {
        val before = RvMatchmakingSearchTagAdapter.sCurrentGender
        try {
            val home = matchmakingHome("13800000001")
            // The gender row (性别) follows age and height; its first tag is 男.
            tapTag(filterRow(home, 2).findViewById(R.id.rv_machmaking_search_dialog_item_tag), 0)
            val dialog = home.mSearchFilterDialog!!
            assertEquals(RvMatchmakingSearchTagAdapter.GENDER_MAN_ID, RvMatchmakingSearchTagAdapter.sCurrentGender)
            pause(600)
            dialog.view!!.findViewById<View>(R.id.rtv_matchmaking_search_reset).performClick()
            assertEquals("", RvMatchmakingSearchTagAdapter.sCurrentGender)

            dialog.dismiss()
            pause(600)
            home.mTitleBarManager!!.getRightMenu()!!.performClick()
            val search = start(MatchmakingSearchActivity::class.java, nextScreen(home))
            tapTag(search.findViewById(R.id.rv_machmaking_search_first_tag), 0)
            assertEquals(RvMatchmakingSearchTagAdapter.GENDER_MAN_ID, RvMatchmakingSearchTagAdapter.sCurrentGender)
            pause(600)
            search.findViewById<View>(R.id.operation0).performClick()
            assertEquals("", RvMatchmakingSearchTagAdapter.sCurrentGender)
        } finally {
            RvMatchmakingSearchTagAdapter.sCurrentGender = before
        }
    }

    /** The search page's 更多 dialog, closed with its X, goes back to the tags it was opened with: a tag ticked since is dropped. */
    @Test
    fun searchDialogCancelDropsTheTickSinceItOpened() {
        nextScreen(loginAs("13800000001", "123456"))
        val search = start(MatchmakingSearchActivity::class.java)
        waitUntil("the search conditions") { search.mDialogAdapter!!.data.isNotEmpty() }
        // The dialog's first row (月收入) takes several tags; it opens on a tap of its title.
        val firstRow = {
            waitUntil("the dialog's first row") { search.mDialog?.view?.findViewById<RecyclerView>(R.id.rv_dialog_machmaking)?.findViewHolderForAdapterPosition(0) != null }
            search.mDialog!!.view!!.findViewById<RecyclerView>(R.id.rv_dialog_machmaking).findViewHolderForAdapterPosition(0)!!.itemView
        }
        search.findViewById<View>(R.id.rtv_matchmaking_search_to_more).performClick()
        firstRow().findViewById<View>(R.id.cl_matchmaking_search_dialog_item_top).performClick()
        pause(600)
        tapTag(firstRow().findViewById(R.id.rv_machmaking_search_dialog_item_tag), 0)
        search.mDialog!!.view!!.findViewById<View>(R.id.tv_dialog_matchmaking_search).performClick()
        pause(600)
        search.findViewById<View>(R.id.rtv_matchmaking_search_to_more).performClick()
        tapTag(firstRow().findViewById(R.id.rv_machmaking_search_dialog_item_tag), 1)
        search.mDialog!!.view!!.findViewById<View>(R.id.iv_matchmaking_dialog_close).performClick()
        pause()
        assertEquals(setOf(0), search.mDialogAdapter!!.mTagAdapters[0]!!.mSearchPositions.keys)
    }

    /** The matchmaking page's filter, opened once its conditions have come, and its row at [position]. */
    private fun filterRow(home: MatchmakingActivity, position: Int): View {
        waitUntil("the filter's conditions") { home.mDialogData.isNotEmpty() }
        pause(600)
        home.findViewById<View>(R.id.tv_matchmaking_filter_other).performClick()
        val rows = { home.mSearchFilterDialog!!.view?.findViewById<RecyclerView>(R.id.rv_matchmaking_search) }
        waitUntil("the filter's row") { rows()?.findViewHolderForAdapterPosition(position) != null }
        return rows()!!.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the tag at the position of a tag list. */
    private fun tapTag(tags: RecyclerView, position: Int) {
        waitUntil("the tags") { tags.findViewHolderForAdapterPosition(position) != null }
        tags.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tv_matchmaking_item_tag).performClick()
    }

    /** A high member's own client: the person's liked list, a remark saved on the server and shown when the person opens again, the photo wall, the number and card page. */
    @Test
    fun likedListAndRemarkSavedAndShownAgain() {
        val home = matchmakingHome("13800000006")
        val detail = openPerson(home, "小雨")
        val liked = detail.supportFragmentManager.fragments.filterIsInstance<MatchmakingLikeFragment>().first()
        val likedList = liked.view!!.findViewById<RecyclerView>(R.id.rv_matchmaking_like).adapter as BaseQuickAdapter<*, *>
        waitUntil("the liked list") { likedList.data.isNotEmpty() }
        assertEquals(listOf("阿杰", "大伟"), likedList.data.map { (it as DatingPeopleBean).MA_NICKNAME })

        assertEquals("无", detail.findViewById<TextView>(R.id.tv_matchmaking_detail_remark).text.toString())
        detail.findViewById<View>(R.id.rtv_marchmaking_detail_remark_to).performClick()
        val toEdit = nextScreen(detail)
        val edit = start(MatchmakingRemarkEditActivity::class.java, toEdit)
        edit.findViewById<EditText>(R.id.et_mre).setText("喜欢安静，周末有空")
        edit.findViewById<View>(R.id.rtv_mre_submit).performClick()
        shadowOf(detail).receiveResult(toEdit, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        waitUntil("the saved remark") { detail.findViewById<TextView>(R.id.tv_matchmaking_detail_remark).text.toString() == "喜欢安静，周末有空" }

        val again = openPerson(home, "小雨")
        println("MatchmakingDetailActivity shows: " + visibleTexts(again))
        assertEquals("喜欢安静，周末有空", again.findViewById<TextView>(R.id.tv_matchmaking_detail_remark).text.toString())
        assertEquals("周红", again.findViewById<TextView>(R.id.tv_matchmaking_detail_matchmaker_name).text.toString())
        again.mTitleBarManager!!.getRightMenu()!!.performClick()
        val photos = nextScreen(again).getStringArrayListExtra("images")!!
        assertEquals(listOf("op1.png", "op1-2.png"), photos.map { it.substringAfterLast('/') })

        // The client's 联系客户 offers their number; their 个人名片 is a page the server serves.
        again.findViewById<View>(R.id.view_matchmaking_detail_bottom_call).performClick()
        assertEquals("13600000101", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        pause()
        again.findViewById<View>(R.id.rtv_matchmaking_detail_bottom_contact).performClick()
        assertEquals(200, status(nextScreen(again).getStringExtra("url")!!))
    }

    @Test
    fun periodsListFills() {
        val (main, tab) = activityTab("13800000001")
        tab.view!!.findViewById<View>(R.id.view_activity_matchmaking_menu1).performClick()
        val periods = start(MatchmakingPeriodsActivity::class.java, nextScreen(main))
        waitUntil("the periods") { periods.mData.isNotEmpty() }
        println("MatchmakingPeriodsActivity shows: " + visibleTexts(periods))
        assertEquals("第8期", periods.mData[0].QISHU)
        assertTrue(periods.mData.map { it.QISHU }.contains("第7期"))
        // A period's page, its sign-up (the invitation poster's code) and its share page are served.
        assertEquals(listOf(200, 200, 200), periods.mData[0].let { listOf(it.URL, it.EWMURL, it.SHAREURL) }.map { status(it!!) })
    }

    /** The not-verified page (which nothing on the main screen opens), recreated by the system (a rotation): its tabs stay the verify and invite lists. */
    @Test
    fun recreatedNotVerifiedPageKeepsItsInviteTab() {
        nextScreen(loginAs("13800000001", "123456"))
        val page = Robolectric.buildActivity(MatchmakingNoAuthActivity::class.java).setup()
        page.recreate()
        val tabs = page.get().supportFragmentManager.fragments.filterIsInstance<MatchmakingNoAuthListFragment>()
        assertEquals(listOf(MatchmakingNoAuthListFragment.TYPE_VERIFY, MatchmakingNoAuthListFragment.TYPE_INVITE), tabs.map { it.mType }.sorted())
        page.pause().stop().destroy()
    }
}
