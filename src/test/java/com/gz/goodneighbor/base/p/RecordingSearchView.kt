/*
 * Stands in for the search screen in presenter tests. Each callback except isProgressShowing
 * appends its name to calls, adding the message for toasts and errors. The two show methods also
 * keep the list they received.
 */
package com.gz.goodneighbor.base.p

import com.gz.goodneighbor.mvp_m.bean.home.search.SearchTypeBean
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory
import com.gz.goodneighbor.mvp_p.contract.home.search.AppSearchContract

/** A fake search screen: records what its presenter tells it, one line per call. */
class RecordingSearchView : AppSearchContract.View {
    /**
     * The order of lines is the order of the presenter's calls, which is what tests compare.
     */
    val calls = ArrayList<String>()
    var types: List<SearchTypeBean>? = null
    var history: List<AppSearchHistory>? = null

    override fun showSearchType(list: List<SearchTypeBean>) { calls.add("showSearchType"); types = list }
    override fun showHistory(list: List<AppSearchHistory>) { calls.add("showHistory"); history = list }
    override fun refreshHistory() { calls.add("refreshHistory") }
    override fun showToast(msg: String) { calls.add("showToast $msg") }
    override fun showLoading(tag: Int) { calls.add("showLoading") }
    override fun hideLoading(tag: Int, isConstraint: Boolean) { calls.add("hideLoading") }
    override fun showError(msg: String, tag: Int) { calls.add("showError $msg") }
    override fun hideError(tag: Int) { calls.add("hideError") }
    override fun complete(tag: Int) { calls.add("complete") }
    override fun error(msg: String, tag: Int) { calls.add("error $msg") }
    override fun errorClick() { calls.add("errorClick") }
    override fun showProgressDialog(msg: String, cancelable: Boolean) { calls.add("showProgressDialog") }
    override fun hideProgressDialog() { calls.add("hideProgressDialog") }
    /**
     * Always false, so the presenter sees no progress dialog open.
     */
    override fun isProgressShowing(): Boolean = false
}
