/*
 * Shows one shop's detail screen: header fields come from a CommercialBean passed in the launching
 * intent, and below them a two-page ViewPager holds CommercialDetailGoodListFragment instances for
 * goods and vouchers, both built with the shop id. The custom tab header and the pager stay in
 * step: tapping a tab sets the pager's page, and the page-change listener restyles the tabs. A
 * filter button opens a popup; the chosen key is stored in mFilter, pushed to both fragments and
 * written onto the button. An app bar offset listener turns the tab strip white when fully
 * collapsed and back to the default color otherwise.
 */
package com.gz.goodneighbor.mvp_v.mall.commercial

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialBean
import com.gz.goodneighbor.mvp_p.contract.mall.commercial.CommercialDetailContract
import com.gz.goodneighbor.mvp_p.presenter.mall.commercial.CommercialDetailPresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener
import kotlinx.android.synthetic.main.activity_commercial_detail.*

class CommercialDetailActivity : BaseInjectActivity<CommercialDetailPresenter>(), CommercialDetailContract.View {
    // Read from the "id" intent extra in initVariables and handed to both fragments, with an empty
    // string used when it is absent.
    var mId: String? = null
    // Read from the "bean" intent extra; supplies the header texts and the phone number, and every
    // read falls back to a default when it is null.
    var mCommercialBean: CommercialBean? = null
    // Created on the first filter tap and reused afterwards, while its content view is rebuilt on
    // every show.
    var mPopupWindow: PopupWindow? = null
    // Index 0 is the TYPE_GOOD page and index 1 the TYPE_VOUCHER page; showPopForFilter and
    // selectFilter index both slots directly, so the list must hold these two entries once
    // initWidget has run.
    var mFragments: MutableList<CommercialDetailGoodListFragment> = ArrayList()
    var mTitles: MutableList<String> = ArrayList()

    // Current filter key; it starts at FILTER_SALES and decides which popup row is drawn as
    // selected.
    var mFilter: String = CommercialDetailGoodListFragment.FILTER_SALES
    // Last background applied to the tab strip; the app bar listener compares against it so
    // setBackgroundColor runs only when the color actually changes.
    var mTabBg = MyApplication.getApp().resources.getColor(R.color.colorDefaultBg)
    var mCurrentPositon = -1
    // Time of the last popup dismissal in milliseconds; because it starts at construction time,
    // the popup also cannot open within 300 ms of the activity being created.
    var mPopupDimissTime: Long = TimeUtils.getNowMills()//防止点击太过频繁

    override fun getMLayoutId(): Int {
        return R.layout.activity_commercial_detail
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mId = intent.getStringExtra("id")
        mCommercialBean = intent.getParcelableExtra("bean")
    }

    override fun initWidget() {
        super.initWidget()
        //标题
        setPageTitle("商户详情")
        //viewpager
        //把fragment加入集合
        mFragments.add(CommercialDetailGoodListFragment.newInstance(CommercialDetailGoodListFragment.TYPE_GOOD, mId ?: ""))
        // Both pages get the same shop id, and only the type constant differs between them.
        mFragments.add(CommercialDetailGoodListFragment.newInstance(CommercialDetailGoodListFragment.TYPE_VOUCHER, mId ?: ""))
        //添加标题
        mTitles.add("")
        // One title per fragment, both blank, because the visible tab labels are separate header
        // views.
        mTitles.add("")
        //viewpager
        val adapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        vp.adapter = adapter
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only positions 0 and 1 are handled, matching the two fragments added above.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        showStyleForSelectTab1()
                    }
                    1 -> {
                        showStyleForSelectTab2()
                    }
                }
            }

        })
        //默认显示第一页
        vp.currentItem = 0

        //点击事件
        clickViewListener(view_cd_head_tab1, this)
        clickViewListener(view_cd_head_tab2, this)
        clickViewListener(iv_cd_head_call, this)
        // The filter and call buttons, like the two tab areas, are routed to this activity's
        // onClick.
        clickViewListener(tv_cd_head_tab_filter, this)
        //默认选择
        showStyleForSelectTab1()

        //appbarlayout的滚动方式监听
        abl_store.addOnOffsetChangedListener(object : AppBarStateChangeListener(1f) {
            // Collapsing switches to white only from the default color, while expanding or going
            // idle switches back only from white; for example, a collapse followed by a drag to a
            // middle offset (IDLE) restores the default color.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        //全部展示出来
                        if (mTabBg == Color.WHITE) {
                            mTabBg = mContext.resources.getColor(R.color.colorDefaultBg)
                            cl_mall_tab.setBackgroundColor(mTabBg)
                        }
                    }
                    State.COLLAPSED -> {
                        //全部折叠
                        if (mTabBg == mContext.resources.getColor(R.color.colorDefaultBg)) {
                            mTabBg = Color.WHITE
                            cl_mall_tab.setBackgroundColor(mTabBg)
                        }
                    }
                    State.IDLE -> {
                        if (mTabBg == Color.WHITE) {
                            mTabBg = mContext.resources.getColor(R.color.colorDefaultBg)
                            cl_mall_tab.setBackgroundColor(mTabBg)
                        }
                    }
                }
            }
        })


    }

    // The filter button stays visible on both tabs, because a filter applies to both lists at
    // once.
    private fun showStyleForSelectTab2() {
        tv_cd_head_tab1.setTextColor(mContext.resources.getColor(R.color.colorBlackTextSecondary))
        tv_cd_head_tab2.setTextColor(mContext.resources.getColor(R.color.blueCommerical))
        iv_cd_head_tab1.visibility = View.GONE
        iv_cd_head_tab2.visibility = View.VISIBLE
        tv_cd_head_tab_filter.visibility = View.VISIBLE
    }

    private fun showStyleForSelectTab1() {
        tv_cd_head_tab1.setTextColor(mContext.resources.getColor(R.color.blueCommerical))
        tv_cd_head_tab2.setTextColor(mContext.resources.getColor(R.color.colorBlackTextSecondary))
        iv_cd_head_tab1.visibility = View.VISIBLE
        iv_cd_head_tab2.visibility = View.GONE
        tv_cd_head_tab_filter.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Tab taps only move the pager, and the restyling then happens in onPageSelected.
        when (v?.id) {
            R.id.view_cd_head_tab1 -> {
                vp.currentItem = 0
            }
            R.id.view_cd_head_tab2 -> {
                vp.currentItem = 1
            }
            R.id.tv_cd_head_tab_filter -> {
                showPopForFilter(tv_cd_head_tab_filter)
            }
            R.id.iv_cd_head_call -> {
                // With no bean or no MOBILE value, the dialog gets an empty number.
                val call = mCommercialBean?.MOBILE ?: ""
                CallDialog(call, mContext).showDialog("联系商家")
            }
        }
    }

    /**
     * show filterPop
     */
    fun showPopForFilter(view: View) {
        //当前是否在刷新
        if (mFragments[0].isRefrshOrLoading() || mFragments[1].isRefrshOrLoading()) {
            // The popup is refused while either page is refreshing or loading, so the filter
            // cannot change during a request.
            return
        }
        //刚刚dismiss掉就不再弹出
        val now = TimeUtils.getNowMills()
        // For a dismissal at t and a tap at t+200 ms, 200 < 300, so nothing opens; the tap that
        // closes the popup by touching the filter button would otherwise reopen it at once.
        if (now - mPopupDimissTime < 300) {
            return
        }

        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow(MyApplication.context)
        }
        mPopupWindow?.let {
            // The view is rebuilt on each show so that its selected row reflects the current
            // mFilter.
            it.contentView = getFilterPopupView()//设置要显示的view
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置弹出窗体的高
            it.width = SizeUtils.dp2px(76f) //设置弹出窗体的宽
            it.isOutsideTouchable = true //设置是否允许在外点击消失
            it.isTouchable = true
            it.isFocusable = true//设置是否获得焦点，为ture时事件优先由PopupWindow处理
            // A background drawable is set alongside isOutsideTouchable so that touches outside
            // the popup close it.
            it.setBackgroundDrawable(BitmapDrawable())
            it.isOutsideTouchable = true
            // Records the dismissal time for the 300 ms check and undoes the dimming applied
            // below, by restoring alpha 1 and clearing FLAG_DIM_BEHIND.
            it.setOnDismissListener {
                mPopupDimissTime = TimeUtils.getNowMills()
                val lp: WindowManager.LayoutParams = window.attributes
                lp.alpha = 1f
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.attributes = lp
            }
            //设置背景半透明
            val lp: WindowManager.LayoutParams = window.attributes
            // Dims the activity window while the popup is shown; the dismiss listener above
            // reverses this.
            lp.alpha = 0.8f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = lp

            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // A showing popup is closed instead of being reopened. Otherwise x is the screen width
            // minus 15dp minus 78dp: on a 1080 px screen at 3x density that is 1080−45−234 = 801
            // px, and with the 76dp (228 px) width the right edge lands at 1029 px. The y value
            // places the top at the bottom edge of the filter button.
            if (it.isShowing) {
                it.dismiss()
            } else {
                //显示在筛选按钮下方，靠屏幕右侧
                it.showAtLocation(view,
                        Gravity.TOP or Gravity.LEFT,
                        ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15f) - SizeUtils.dp2px(78f),
                        location[1] + tv_cd_head_tab_filter.height)
            }
        }
    }

    // Exactly one row is marked selected according to mFilter, and an mFilter matching none of the
    // four keys leaves the rows as the layout defines them.
    fun getFilterPopupView(): View {
        val view = layoutInflater.inflate(R.layout.layout_popup_commercial_goods_filter, null, false)
        val tvDate = view.findViewById<TextView>(R.id.tv_filter_date)
        val tvSales = view.findViewById<TextView>(R.id.tv_filter_sales)
        val tvSellOut = view.findViewById<TextView>(R.id.tv_filter_sell_out)
        val tvSoldOut = view.findViewById<TextView>(R.id.tv_filter_sold_out)
        when (mFilter) {
            CommercialDetailGoodListFragment.FILTER_SALES -> {
                tvSales.isSelected = true
                tvDate.isSelected = false
                tvSellOut.isSelected = false
                tvSoldOut.isSelected = false
            }
            CommercialDetailGoodListFragment.FILTER_DATE -> {
                tvDate.isSelected = true
                tvSales.isSelected = false
                tvSellOut.isSelected = false
                tvSoldOut.isSelected = false
            }
            CommercialDetailGoodListFragment.FILTER_SELLOUT -> {
                tvSellOut.isSelected = true
                tvSales.isSelected = false
                tvDate.isSelected = false
                tvSoldOut.isSelected = false
            }
            CommercialDetailGoodListFragment.FILTER_SOLDOUT -> {
                tvSoldOut.isSelected = true
                tvSales.isSelected = false
                tvDate.isSelected = false
                tvSellOut.isSelected = false
            }
        }
        // Each row applies its key through selectFilter and then dismisses the popup, which also
        // fires the dismiss listener.
        clickViewListener(tvDate, object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectFilter(CommercialDetailGoodListFragment.FILTER_DATE)
                mPopupWindow?.dismiss()
            }
        })
        clickViewListener(tvSales, object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectFilter(CommercialDetailGoodListFragment.FILTER_SALES)
                mPopupWindow?.dismiss()
            }
        })
        clickViewListener(tvSellOut, object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectFilter(CommercialDetailGoodListFragment.FILTER_SELLOUT)
                mPopupWindow?.dismiss()
            }
        })
        clickViewListener(tvSoldOut, object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectFilter(CommercialDetailGoodListFragment.FILTER_SOLDOUT)
                mPopupWindow?.dismiss()
            }
        })
        return view
    }

    override fun loadData() {
        super.loadData()
        // The header is filled from the intent bean only, so no presenter call is made for it
        // here.
        showHeadInfo()
    }

    fun showHeadInfo() {
        // With a null bean, every text shows its label with an empty value, sales shows "0", and
        // the image falls back to ic_default.
        MyImageLoader.load(mContext, mCommercialBean?.LOGOPIC ?: "", iv_cd_head_img, R.drawable.ic_default, R.drawable.ic_default)
        tv_cd_head_title.text = mCommercialBean?.SHOP_NAME ?: ""
        tv_cd_head_sales.text = "销量：" + (mCommercialBean?.SELLNUM ?: "0")
        tv_cd_head_address.text = "地址：" + (mCommercialBean?.LONG_ADDRESS ?: "")
        tv_cd_head_call.text = "联系人：" + (mCommercialBean?.NAME ?: "")
        tv_cd_head_date.text = "入驻时间：" + (mCommercialBean?.DATE ?: "")
    }

    // The key is stored first so that the next popup marks it. Both fragments then receive it,
    // including the page not currently shown.
    fun selectFilter(filter: String) {
        mFilter = filter
        mFragments[0].resetFilter(filter)
        mFragments[1].resetFilter(filter)
        // The button label follows the key, and an unknown key leaves the previous label
        // unchanged.
        when (filter) {
            CommercialDetailGoodListFragment.FILTER_SALES -> {
                tv_cd_head_tab_filter.text = "销量"
            }
            CommercialDetailGoodListFragment.FILTER_DATE -> {
                tv_cd_head_tab_filter.text = "上架时间"
            }
            CommercialDetailGoodListFragment.FILTER_SELLOUT -> {
                tv_cd_head_tab_filter.text = "已售罄"
            }
            CommercialDetailGoodListFragment.FILTER_SOLDOUT -> {
                tv_cd_head_tab_filter.text = "已下架"
            }
        }

    }




}
