/*
 * Opens the app search with a preset hot word and no typed text, fires the keyboard's search
 * action, and checks the grouped results. The search types appear as tabs, and the "all" page
 * lists a header row per type followed by that type's matches.
 */
package com.gz.goodneighbor.mvp_v.home.search

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.widget.edittext.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Test

/** The app search opened from the home search bar searches the hot word when nothing is typed. */
class AppSearchTest : AppTest() {

    @Test
    fun searchingTheHotWordShowsMatchesOfEachType() {
        nextScreen(loginAs("13800000001", "123456"))
        // The hot_search extra supplies the word that is searched when the field is empty.
        val intent = Intent(MyApplication.getApp(), AppSearchActivity::class.java).putExtra("hot_search", "家庭保障")
        val search = start(AppSearchActivity::class.java, intent)
        val tabs = search.findViewById<TabLayout>(R.id.tl_app_search)
        waitUntil("the search types") { tabs.tabCount == 4 }
        assertEquals(listOf("全部", "资讯", "商品", "问答"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // A fragment can be registered before its view exists, so only one with a view counts.
        val all = { search.supportFragmentManager.fragments.filterIsInstance<AppSearchAllFragment>().firstOrNull { it.view != null } }
        waitUntil("the all page") { all() != null }
        // The search action is fired on the inner EditText without any text typed.
        search.findViewById<MyEditText>(R.id.met_commercial_search).editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val recycler = { all()!!.view!!.findViewById<RecyclerView>(R.id.recycler) }
        waitUntil("the results") { recycler().childCount == 4 }
        // Header rows carry tv_app_search_title and result rows tv_app_search_list, so each row
        // falls back from the first to the second.
        val shown = (0 until 4).map { recycler().getChildAt(it).findViewById<TextView?>(R.id.tv_app_search_title)?.text?.toString()
            ?: recycler().getChildAt(it).findViewById<TextView>(R.id.tv_app_search_list).text.toString() }
        println("AppSearchActivity results: $shown")
        // Only news and Q&A have matches, so the four rows are two headers, each followed by one
        // result.
        assertEquals(listOf("资讯", "家庭保障指南：三口之家怎么配保险", "问答", "家庭保障应该先买什么？"), shown)
    }
}
