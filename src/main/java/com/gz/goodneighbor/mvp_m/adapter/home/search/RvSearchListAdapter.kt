/*
 * Renders search results as rows of text in which the search keyword is highlighted, with the text
 * field chosen by the search category. The owner sets mCode and mKeyword before binding. convert
 * reads them, splits the text on the keyword and rebuilds it with SpanUtils, colouring keyword
 * pieces with mRed and the rest black. The highlight colour is read from resources on first bind
 * and cached in mRed.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.search

import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchItemBean
import com.gz.goodneighbor.mvp_v.home.search.AppSearchActivity

/**
 *
 * 功能：搜索列表
 */
class RvSearchListAdapter(res: Int, mOurData: MutableList<SearchItemBean>) : BaseQuickAdapter<SearchItemBean, BaseViewHolder>(res, mOurData) {
    override fun convert(
        helper: BaseViewHolder?,
        item: SearchItemBean?
    ) {
        // 0 marks "not loaded yet", so the resource lookup runs once and later binds reuse the
        // cached colour.
        if (mRed == 0) {
            mRed = mContext.resources.getColor(R.color.colorMainSecondary)
        }
        // News and column results use NAME, goods and voucher results use GOODS_NAME, and
        // questions use TITLE; a null or unknown mCode yields empty text.
        val content = if(mCode == AppSearchActivity.CODE_NEWS){
            item?.NAME ?: ""
        }else if(mCode == AppSearchActivity.CODE_GOODS){
            item?.GOODS_NAME ?: ""
        }else if(mCode == AppSearchActivity.CODE_COLUMN){
            item?.NAME ?: ""
        }else if(mCode == AppSearchActivity.CODE_VOUCHER){
            item?.GOODS_NAME ?: ""
        }else if(mCode == AppSearchActivity.CODE_QUESTION){
            item?.TITLE ?: ""
        }else{
            ""
        }

        val split = content.split(mKeyword)
        val spanUtils: SpanUtils = SpanUtils()
        // Re-inserts the keyword before every piece but the first. For "abcab" split on "b" into
        // ["a","ca",""], this appends a, red b, ca, red b, "", restoring the text with each match
        // in red.
        for (i in split.indices) {
            if (i != 0) {
                spanUtils.append(mKeyword).setForegroundColor(mRed)
            }
            spanUtils.append(split[i]).setForegroundColor(Color.BLACK)
        }
        helper?.setText(R.id.tv_app_search_list, spanUtils.create())


        val viewDividers2 = helper?.getView<View>(R.id.view_dividers1)
        // Hides the divider only on the first row, so dividers separate rows but none sits above
        // the list.
        if (helper?.layoutPosition == 0) {
            viewDividers2?.visibility = View.GONE
        } else {
            viewDividers2?.visibility = View.VISIBLE
        }
    }

    /**
     * Highlight colour, 0 until the first bind loads it.
     */
    var mRed = 0

    /**
     * Search category, compared against the AppSearchActivity codes to choose which field each row
     * shows.
     */
    var mCode: String? = null
    /**
     * Text to highlight; rows already bound keep the old colouring until they are bound again.
     */
    var mKeyword = ""
}
