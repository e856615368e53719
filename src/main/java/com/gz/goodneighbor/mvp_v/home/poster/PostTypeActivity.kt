/*
 * Hosts one tab per poster type, each backed by a PostListFragment, plus two buttons that choose
 * the poster style shared by all tabs. Types are requested from the presenter in loadData. When
 * they arrive, one fragment and one title per type feed a pager, and the sliding tab strip follows
 * that pager. Tapping a style button marks it selected and passes the style to every fragment,
 * which refreshes now or when it is next shown.
 */
package com.gz.goodneighbor.mvp_v.home.poster

import android.view.View
import android.support.v4.view.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostBean
import com.gz.goodneighbor.mvp_m.bean.home.poster.PosterTypeBean
import com.gz.goodneighbor.mvp_p.contract.home.poster.PostTypeContract
import com.gz.goodneighbor.mvp_p.presenter.home.poster.PosterTypePresenter
import com.gz.goodneighbor.widget.radius.RadiusTextView

class PostTypeActivity : BaseInjectActivity<PosterTypePresenter>(), PostTypeContract.View {

    /**
     * These three lists stay index-aligned: type i produces fragment i and title i.
     */
    var mTypeDatas: MutableList<PosterTypeBean> = mutableListOf()
    var mFragments: MutableList<PostListFragment> = mutableListOf()
    var mAdapter: MyVpAdapter? = null
    var mTitles: MutableList<String> = mutableListOf()

    /**
     * Starts as STYLE1, so initWidget marks the first button selected before any click.
     */
    var mCurrentStyle = PostBean.STYLE1

    override fun getMLayoutId(): Int = R.layout.activity_post_type

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }


    override fun initWidget() {
        super.initWidget()
        setPageTitle("海报")

        showStyle()

        val rtv_post_type_style1: RadiusTextView = findViewById(R.id.rtv_post_type_style1)
        clickViewListener(rtv_post_type_style1, this)
        val rtv_post_type_style2: RadiusTextView = findViewById(R.id.rtv_post_type_style2)
        clickViewListener(rtv_post_type_style2, this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_post_type_style1 -> {
                // Clicking the style that is already selected still reloads every fragment,
                // because the calls below run either way.
                if (mCurrentStyle != PostBean.STYLE1) {
                    mCurrentStyle = PostBean.STYLE1
                }
                showStyle()

                mFragments.forEach {
                    it.changeStyle(mCurrentStyle)
                }
            }

            R.id.rtv_post_type_style2 -> {
                if (mCurrentStyle != PostBean.STYLE2) {
                    mCurrentStyle = PostBean.STYLE2
                }
                showStyle()

                mFragments.forEach {
                    it.changeStyle(mCurrentStyle)
                }
            }

        }
    }

    /**
     * Updates the selected state of the two buttons; a style matching neither leaves them
     * unchanged.
     */
    private fun showStyle() {
        if (mCurrentStyle == PostBean.STYLE1) {
            val rtv_post_type_style1: RadiusTextView = findViewById(R.id.rtv_post_type_style1)
            rtv_post_type_style1.isSelected = true
            val rtv_post_type_style2: RadiusTextView = findViewById(R.id.rtv_post_type_style2)
            rtv_post_type_style2.isSelected = false
        } else if (mCurrentStyle == PostBean.STYLE2) {
            val rtv_post_type_style1: RadiusTextView = findViewById(R.id.rtv_post_type_style1)
            rtv_post_type_style1.isSelected = false
            val rtv_post_type_style2: RadiusTextView = findViewById(R.id.rtv_post_type_style2)
            rtv_post_type_style2.isSelected = true
        }
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getTypeList()
    }

    override fun showTypeList(list: List<PosterTypeBean>) {
        mTypeDatas.clear()
        mTypeDatas.addAll(list)

        mTypeDatas.forEach {
            // A type with no ID or no name gets an empty type id or an empty tab title.
            mFragments.add(PostListFragment.newIntance(it.ID ?: ""))
            mTitles.add(it.TYPE_NAME ?: "")
        }

        val adapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        val vp: ViewPager = findViewById(R.id.vp)
        vp.adapter = adapter

        val vp2: ViewPager = findViewById(R.id.vp)
        // Keeps every page's fragment attached off screen, not only the neighbouring pages, so
        // none is destroyed while swiping.
        vp2.offscreenPageLimit = mTypeDatas.size

        val stl: SlidingTabLayout = findViewById(R.id.stl)
        val vp3: ViewPager = findViewById(R.id.vp)
        // Linked after the adapter is set, because the tab strip builds its tabs from the pager's
        // adapter.
        stl.setViewPager(vp3)
    }
}
