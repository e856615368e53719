/*
 * Shows news categories from the presenter as a horizontal tab strip, a four-column grid menu that
 * can be toggled open, and a ViewPager with one list fragment per category. loadData asks the
 * presenter for types, and showTypes fills the shared lists, builds the pager adapter and hooks
 * its page listener. Tab clicks, grid picks and swipes all move the pager, and the listener keeps
 * both adapters and the strip's scroll on the same index. mIsMenuExpand must change together with
 * the menu icon and the overlay's visibility.
 */
package com.gz.goodneighbor.mvp_v.home.news

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.adapter.app.RvTabAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.news.RvNewsTypeAdapter
import com.gz.goodneighbor.mvp_m.bean.app.TabBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsTypeBean
import com.gz.goodneighbor.mvp_p.contract.home.news.NewsTypeContract
import com.gz.goodneighbor.mvp_p.presenter.home.news.NewsTypePresenter
import com.gz.goodneighbor.utils.LogUtils
import android.support.v4.view.ViewPager
import kotlinx.android.synthetic.main.activity_news_type.*

class NewsTypeActivity : BaseInjectActivity<NewsTypePresenter>(), NewsTypeContract.View {
    // mFragments, mTitles, mTabData and mTypeDatas are parallel, so index i in each is the same
    // category; this is why a position from either adapter is passed straight to the pager.
    var mFragments: MutableList<NewsListFragment> = mutableListOf()
    var mTitles: MutableList<String> = mutableListOf()
    private var mIsMenuExpand: Boolean = false
    var mTypeDatas: MutableList<NewsTypeBean> = mutableListOf()
    var mTabData: MutableList<TabBean> = mutableListOf()
    var mNewsTypeAdapter: RvNewsTypeAdapter? = null
    var mTabAdapter:RvTabAdapter?=null;
    var mAdapter: MyVpAdapter? = null

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this);
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("资讯")
        // The grid and the tab strip share mTypeDatas' order, so a grid position is also a page
        // index.
        mNewsTypeAdapter = RvNewsTypeAdapter(R.layout.item_new_type, mTypeDatas)
        rv_news_type_tab_menu.adapter = mNewsTypeAdapter
        rv_news_type_tab_menu.layoutManager = GridLayoutManager(mContext, 4)
        // A grid pick closes the menu, then jumps without animation; the page listener then
        // updates both adapters, because selectIndex still holds the old page.
        mNewsTypeAdapter?.setOnItemClickListener { adapter, view, position ->
            checkForUnExpandMenu()
            vp_news_type.setCurrentItem(position,false)
        }
        clickViewListener(iv_news_type_tab_menu, this)
        clickViewListener(view_news_type_menu_bg, this)
        mTabAdapter = RvTabAdapter(R.layout.item_news_tab, mTabData)
        mTabAdapter?.setOnItemClickListener { adapter, view, position ->
            if(mTabAdapter!!.selectIndex!=position){
                mTabAdapter!!.selectIndex=position
                mTabAdapter?.notifyDataSetChanged()
                mNewsTypeAdapter?.mCurrentBean=mTypeDatas[position]
                mNewsTypeAdapter?.notifyDataSetChanged()
                vp_news_type.setCurrentItem(position,true)

                selectTabCallback(position)
            }
        }
        // Nested scrolling is off on the tab list, and selectTabCallback scrolls the enclosing
        // nsv_news_type_tab instead.
        ctl_type_tab?.setNestedScrollingEnabled(false)
        ctl_type_tab.adapter = mTabAdapter
        ctl_type_tab.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The background tap only ever closes the menu, while the icon toggles it both ways.
        when (v?.id) {
            R.id.view_news_type_menu_bg -> {
            checkForUnExpandMenu()
        }
            R.id.iv_news_type_tab_menu->{
                if(mIsMenuExpand){
                    mIsMenuExpand=!mIsMenuExpand
                    iv_news_type_tab_menu.setImageResource(R.drawable.shanghu_xuanxiang)
                    cl_news_type_tab_menu.visibility= View.INVISIBLE

                }else{
                    mIsMenuExpand=!mIsMenuExpand
                    iv_news_type_tab_menu.setImageResource(R.drawable.shanghu_guanbi)
                    cl_news_type_tab_menu.visibility= View.VISIBLE
                }
            }
        }
    }

    // Closes the menu only when it is open, so grid picks and background taps can call it in any
    // state.
    private fun checkForUnExpandMenu(){
        if(mIsMenuExpand){
            mIsMenuExpand=!mIsMenuExpand
            iv_news_type_tab_menu.setImageResource(R.drawable.shanghu_xuanxiang)
            cl_news_type_tab_menu.visibility=View.INVISIBLE
        }
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getTypes()
    }

    override fun getMLayoutId(): Int = R.layout.activity_news_type

    override fun showTypes(list: List<NewsTypeBean>) {
        // Null names and ids become empty strings, so every type still yields one tab, one
        // fragment and one title.
        mTypeDatas.addAll(list)
        val tabData=mutableListOf<TabBean>()
        list.forEachIndexed { index, newsTypeBean ->
            tabData.add(TabBean(newsTypeBean.TYPE_NAME?:""))
            mFragments.add(NewsListFragment.newIntance(newsTypeBean.ID?:""))
            mTitles.add(newsTypeBean.TYPE_NAME?:"")
        }
        mAdapter= MyVpAdapter(supportFragmentManager,mFragments,mTitles)
        vp_news_type.adapter=mAdapter
        vp_news_type.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // A tab click sets selectIndex and the grid's current type before calling
                // setCurrentItem, so that path is skipped here and selectTabCallback runs only once.
                // Swipes and menu picks fall through and update both adapters.
                if (mTabAdapter == null || position != mTabAdapter?.selectIndex) {
                    mNewsTypeAdapter?.mCurrentBean=mTypeDatas[position]
                    mNewsTypeAdapter?.notifyDataSetChanged();
                    mTabAdapter?.selectIndex = position
                    mTabAdapter?.notifyDataSetChanged()
                    selectTabCallback(position)
                }
            }
        })
        // Keeps every category's fragment alive, so paging back does not rebuild its list.
        vp_news_type.offscreenPageLimit=list.size
        mTabData.addAll(tabData)
        mTabAdapter?.notifyDataSetChanged()
        // The grid starts on the first type; the tab's selectIndex keeps the adapter's own
        // starting value.
        if(mTypeDatas.size>0){
            mNewsTypeAdapter?.mCurrentBean=mTypeDatas[0]
        }
        mNewsTypeAdapter?.notifyDataSetChanged()
    }

    // Scrolls the tab strip so the selected tab sits in the middle of it
    private fun selectTabCallback(position: Int) {
        // When no child view exists at this index, no scrolling happens.
        val focusView = ctl_type_tab.getChildAt(position)
        if (focusView != null) {
            val hostLocation: IntArray = IntArray(2);
            nsv_news_type_tab!!.getLocationOnScreen(hostLocation);
            // Worked case: strip at x=0 and 1000 px wide, tab 200 px wide, so centerX = 0+500-100
            // = 400. A tab at x=700 gives scrollx = -300, and scrollBy(300) shifts the content
            // left until the tab sits at 400.
            val centerX = hostLocation[0]+nsv_news_type_tab.width/2-focusView.width/2
            LogUtils.d("centerX " + centerX);
            val childLocation: IntArray = IntArray(2);
            focusView.getLocationOnScreen(childLocation);
            LogUtils.d("x " + childLocation[0]);
            val scrollx = centerX-childLocation[0]
            LogUtils.d("scrollx " + scrollx);
            LogUtils.d("current scrollx " + nsv_news_type_tab.scrollX);
            nsv_news_type_tab.scrollBy(-scrollx, 0)
        }
    }
}
