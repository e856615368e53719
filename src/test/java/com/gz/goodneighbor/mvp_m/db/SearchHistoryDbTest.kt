/*
 * Checks how AppSearchPresenter keeps its search history. saveToHistory updates both a caller's
 * list and the database table. stored() then reads the table back through getHistory and the
 * recording view. JUnit builds a new instance for each test, so each test gets its own view and
 * presenter.
 */
package com.gz.goodneighbor.mvp_m.db

import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.p.RecordingSearchView
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.presenter.home.search.AppSearchPresenter
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.Assert.assertEquals
import org.junit.Test

/** The search history table as AppSearchPresenter keeps it: newest first, one row per term, at most 10, only its own type. */
class SearchHistoryDbTest : AppTest() {

    private val view = RecordingSearchView()
    private val presenter = AppSearchPresenter(MyApplication.getApp().mAppComponent.retrofitHelper).apply { attachView(view) }

    /**
     * history is cleared first, so waitUntil waits for this call's answer and not an earlier one.
     */
    private fun stored(): List<String?> {
        view.history = null
        presenter.getHistory()
        waitUntil("the history") { view.history != null }
        return view.history!!.map { it.content }
    }

    @Test
    fun savingKeepsTheTenNewestTermsOnceEachOfItsOwnType() {
        // a voucher search is kept in the same table under its own type
        FlowManager.getModelAdapter(AppSearchHistory::class.java).save(
            AppSearchHistory(content = "v", date = System.currentTimeMillis(), type = Constants.SEARCH_TYPE_VOUCHER_SEARCH),
            FlowManager.getWritableDatabaseForTable(AppSearchHistory::class.java))
        val list = mutableListOf<AppSearchHistory>()
        // There are twelve saves and k3 is saved twice. The second k3 moves to the front instead
        // of adding a row. That leaves eleven distinct terms, so the oldest, k0, is dropped to
        // keep ten. The voucher row saved above never appears in stored().
        for (term in listOf("k0", "k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "k10", "k3")) {
            // Each save happens at a later millisecond than the one before, since the order being
            // tested is newest first.
            Thread.sleep(3)
            presenter.saveToHistory(term, list)
        }
        val expected = listOf("k3", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k2", "k1")
        assertEquals(expected, list.map { it.content })
        assertEquals(expected, stored())
    }

    @Test
    fun clearingDeletesTheListedRows() {
        val list = mutableListOf<AppSearchHistory>()
        presenter.saveToHistory("a", list)
        presenter.saveToHistory("b", list)
        // clearHistory must empty the given list and also delete the rows from the table.
        presenter.clearHistory(list)
        assertEquals(emptyList<AppSearchHistory>(), list)
        assertEquals(emptyList<String>(), stored())
    }
}
