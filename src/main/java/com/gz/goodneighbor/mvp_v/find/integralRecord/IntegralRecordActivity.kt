/*
 * Shows a two-page record screen: one pager page is an IntegralRecordFragment built with
 * TAG_NOT_USE and the other one built with TAG_USED, linked to a tab strip. The starting page
 * comes from the "type" intent extra, which initView reads into mType and initData applies. A
 * page-change listener restyles the tab titles so the selected one is larger and uses the main
 * color.
 */
package com.gz.goodneighbor.mvp_v.find.integralRecord

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View

import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.find.pageview.PageViewActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import kotlinx.android.synthetic.main.activity_integral_record.*

class IntegralRecordActivity : MyBaseActivity() {

    // Falls back to TYPE_INCOME, and so to page 0, when the intent carries no "type" extra.
    private var mType: Int = TYPE_INCOME
    // The setters are private, so callers can read these values but only the companion can change
    // them.
    companion object {
        var TYPE_INCOME = 1
            private set
        var TYPE_EXPEND = 2
            private set
    }

    override fun getLayoutRes(): Int = R.layout.activity_integral_record

    override fun initView() {

            mType = intent.getIntExtra("type", TYPE_INCOME)

        initViewpager()

        initToolbar(TOOLBAR_TYPE_TITLEBAR, true, "元宝记录")
        // The right menu item opens the question page for QUESTION_INTEGRAL_RECORD.
        showRightMenu("规则说明", 0, View.OnClickListener { QuestionActivity.openQuestion(QuestionConstants.QUESTION_INTEGRAL_RECORD,this) }, 0)
    }

    // Each position maps to the same index in both lists, so mTitles must be at least as long as
    // mFragments or getPageTitle throws.
    class MyVpAdapter (var fm: FragmentManager, var mFragments: List<Fragment>, var mTitles: List<CharSequence>) : FragmentPagerAdapter(fm){
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }
    }
    fun initViewpager(){
        val fragments = listOf(
                IntegralRecordFragment.newInstance(IntegralRecordFragment.TAG_NOT_USE),
                IntegralRecordFragment.newInstance(IntegralRecordFragment.TAG_USED)
                )

        val titles = listOf("获取", "使用")

        vp_integral_record.adapter = MyVpAdapter(supportFragmentManager, fragments, titles)
        vp_integral_record.adapter = PageViewActivity.MyVpAdapter(supportFragmentManager, fragments, titles)
        // The strip is bound after the adapter is set so that it can build its tabs from the
        // adapter's page titles.
        stl_integral_record.setViewPager(vp_integral_record)
        vp_integral_record.addOnPageChangeListener(pageChangeListener)

        // The first tab is styled by hand here because the listener only restyles tabs when a page
        // is selected.
        stl_integral_record.getTitleView(0).textSize = 16f
        stl_integral_record.getTitleView(0).setTextColor(resources.getColor(R.color.main))
    }

     // The getter builds a new listener object each time it is read.
     private val pageChangeListener: ViewPager.OnPageChangeListener
         get() = object : ViewPager.OnPageChangeListener {
             override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


             }

             // Highlights the selected tab title and greys out the others
             override fun onPageSelected(position: Int) {
                 // Every tab is reset to 14 before the selected one is enlarged, so the previous
                 // selection shrinks back.
                 stl_integral_record.textsize = 14f
                 stl_integral_record.getTitleView(position).textSize = 16f
                 for (i in 0 until stl_integral_record.tabCount) {

                     if (i == position) {

                         stl_integral_record.getTitleView(i).setTextColor(resources.getColor(R.color.main))
                     } else {
                         stl_integral_record.getTitleView(i).setTextColor(resources.getColor(R.color.colorBlackAlpha26))
                     }
                 }
             }

             override fun onPageScrollStateChanged(state: Int) {

             }
         }


    override fun registerListener() {

    }

    override fun initData() {
        // For example, type 2 selects page 1 (使用), which fires onPageSelected and restyles the
        // tabs; any value other than 1 or 2 leaves page 0 shown.
        if (mType == TYPE_INCOME)
            vp_integral_record.currentItem = 0
        else if (mType == TYPE_EXPEND)
            vp_integral_record.currentItem = 1
    }
}
