/*
 * Lets the user pick one category from a list handed over by the calling screen and sends that
 * choice back. The caller supplies the list in "type_list" and the current choice in
 * "select_bean". The items are shown in wrapping rows. Tapping any item returns that bean with
 * RESULT_OK and closes the screen.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.moment

import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RVDOMTypeAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMTypesBean

class DOMCheckTypeActivity : BaseActivity() {
    private var mAdapter: RVDOMTypeAdapter? = null
    override fun getMLayoutId(): Int = R.layout.activity_doq_check_type

    /**
     * Backs the adapter and is shared with it, so the click position below indexes the same list
     * the adapter shows.
     */
    private var mData: MutableList<DOMTypesBean> = ArrayList()
    private var mSelectDOQTypeBean: DOMTypesBean? = null

    override fun initVariables() {
        super.initVariables()
        val typeList = intent.getParcelableArrayListExtra<DOMTypesBean>("type_list")
        // May be null when the caller has no current choice; it is stored as is.
        mSelectDOQTypeBean = intent.getParcelableExtra<DOMTypesBean>("select_bean")
        mData.addAll(typeList)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("选择分类")

        mAdapter = RVDOMTypeAdapter(R.layout.item_doq_check_type, mData)
        // The current choice is handed to the adapter before the list is attached.
        mAdapter?.mSelectBean = mSelectDOQTypeBean
        // FlexboxLayoutManager lets items of different widths flow onto as many rows as they need.
        findViewById<RecyclerView>(R.id.rv_doq_check_type).layoutManager = FlexboxLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_doq_check_type).adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            intent.putExtra("select_bean", mData[position])
            // The caller reads the chosen bean from "select_bean".
            setResult(RESULT_OK, intent)
            // The result is set before the screen closes, so the caller receives it when this
            // screen finishes.
            onBackPressed()
        }
    }

    override var mTitleBarLineVisible = true
}
