/*
 * A dropdown filter bar pairs a TabLayout with a pager of three filter fragments (type, location,
 * sort) that open and close as one panel. create() must run first: it reads the lists from a
 * FilterBean, picks the starting selections, builds the fragments with this view as their
 * FilterListener, and wires the tabs in initViewpager(). A tab click goes through clickTab(),
 * which picks expand, fold or switch from mIsExpand and the selected tab, and the fragments run
 * the animations. A pick comes back through onTypeSlect, onSortSlect or onLocatSelect, which fold
 * the panel, pass the combined selection to mFilterSelectedListener and relabel the tabs.
 */
package com.gz.goodneighbor.widget.filter

import android.animation.Animator
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean
import com.gz.goodneighbor.widget.filter.inter.FilterContentListener
import com.gz.goodneighbor.widget.filter.inter.FilterListener
import com.gz.goodneighbor.widget.filter.inter.FilterSelectedListener

class MyFilterView : ConstraintLayout, FilterListener {
	var mViewPager: NoScrollViewPager
	/**
	 * Either the layout's own tl_filter or a TabLayout handed to create(); it stays null until
	 * create() runs, and initViewpager() wires nothing while it is null.
	 */
	var mTabLayout: TabLayout? = null
	var mViewTouch: View
	var mFilterSelectedListener: FilterSelectedListener? = null
	/**
	 * When set and onIsIntercept() returns true, a tab click goes to onIntercept() instead of
	 * clickTab().
	 */
	var mOnInterceptListener: OnInterceptListener? = null
	var mOnExpandOrFoldListener: OnExpandOrFoldListener? = null

	var mFilterBean: FilterBean? = null
	var mFragmentManager: FragmentManager? = null

	/**
	 * Milliseconds passed to the fragment expand and fold animations; switch_() uses its own fixed
	 * 500.
	 */
	var mDuration = 300L
	var myVpAdapter: MyVpAdapter? = null

	/**
	 * Order is type, location, sort, matching tab indices 0, 1 and 2 and mTitles; expand, fold and
	 * switch_ index it by selectedTabPosition.
	 */
	var mFragments = ArrayList<Fragment>()

	/**
	 * 3个筛选 的 Fragment
	 */
	var mTypeFragment: TypeFilterFragment? = null
	var mSortFragment: SortFilterFragment? = null
	var mLocaFragment: LocaFilterFragment? = null

	/**
	 * 3个筛选的数据
	 */
	var mTypeData: MutableList<FilterBean.AmenuTwo> = ArrayList()
	var mSortData: MutableList<FilterBean.GoodsSorting> = ArrayList()
	var mLocaData: MutableList<FilterBean.BusinessCircle> = ArrayList()

	/**
	 * 当前 选中的筛选数据
	 */
	var mCurrentTypeParentBean: FilterBean.AmenuTwo? = null
	/**
	 * When not null, the child takes precedence over the parent in reported selections and in the
	 * first tab's label.
	 */
	var mCurrentTypeChildBean: FilterBean.AmenuTwo? = null

	var mCurrentSortBean: FilterBean.GoodsSorting? = null

	var mCurrentLocaParent: FilterBean.BusinessCircle? = null
	/**
	 * Stays null until a location is picked, and update() resets it to null.
	 */
	var mCurrentLocaChileBan: FilterBean.BusinessCircle.BusinessCircleList? = null


	/**
	 * If set before create() or update(), these replace the first type entry's ID and name as the
	 * starting type selection.
	 */
	var mSelectedTypeId: String? = null
	var mSlectedTypeName: String? = null


	var mTitles: List<String> = ArrayList()

	/**
	 * Set at the start of expand, fold and switch_, not when their animations end.
	 */
	var mIsExpand = false
	var mLastContentHeight = 0f
	/**
	 * Content height of the previously selected tab, stored by setCurrentContentHeight() just
	 * before switch_() so the new fragment animates from it.
	 */
	var mCurrentContentHeight = 0f

	/**
	 * Each constructor inflates view_filter into this layout and looks up the pager and touch
	 * views, so both are non-null after construction.
	 */
	constructor(context: Context?) : super(context) {
		LayoutInflater.from(context).inflate(R.layout.view_filter, this)
		mViewPager = findViewById(R.id.vp_filter)
		mViewTouch = findViewById(R.id.view_filter_touch)
	}

	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
		LayoutInflater.from(context).inflate(R.layout.view_filter, this)
		mViewPager = findViewById(R.id.vp_filter)
		mViewTouch = findViewById<View>(R.id.view_filter_touch)
	}

	constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	) {
		LayoutInflater.from(context).inflate(R.layout.view_filter, this)
		mViewPager = findViewById(R.id.vp_filter)
		mViewTouch = findViewById<View>(R.id.view_filter_touch)
	}

	/**
	 * 创建 时，需要筛选数据 和 fragment 的管理器
	 */
	fun create(fragmentManager: FragmentManager, filterBean: FilterBean, tabLayout: TabLayout?) {
		// With no external TabLayout the built-in one is used; otherwise the built-in strip, its
		// click overlay and view1 are hidden and the external one is used.
		if (tabLayout == null) {
			mTabLayout = findViewById(R.id.tl_filter)
		} else {
			findViewById<View>(R.id.tl_filter).visibility = View.INVISIBLE
			findViewById<View>(R.id.ll_filter_tab_click).visibility = View.INVISIBLE
			findViewById<View>(R.id.view1).visibility = View.INVISIBLE
			mTabLayout = tabLayout
		}
		mFragmentManager = fragmentManager
		mFilterBean = filterBean

		// The unchecked casts need non-null lists; a null list makes the cast throw.
		mTypeData = filterBean.amenuTwo as MutableList<FilterBean.AmenuTwo> //筛选的类型数据
		mSortData = filterBean.goodsSorting as MutableList<FilterBean.GoodsSorting> //筛选的排序顺序数据
		mLocaData = filterBean.businessCircle as MutableList<FilterBean.BusinessCircle> //筛选的位置数据

		// Index 0 requires every list to be non-empty, otherwise this throws
		// IndexOutOfBoundsException.
		mCurrentSortBean = mSortData[0]
		// Builds a new bean from ID and name only; for example, mSelectedTypeId "12" with a null
		// mSlectedTypeName gives ID "12" and the first entry's NAME.
		mCurrentTypeParentBean =
			FilterBean.AmenuTwo(mSelectedTypeId ?: mTypeData[0].ID, mSlectedTypeName ?: mTypeData[0].NAME)
		mCurrentLocaParent = mLocaData[0]

		mTypeFragment = TypeFilterFragment.newInstance(mTypeData, mCurrentTypeParentBean?.ID ?: "")
		mSortFragment = SortFilterFragment.newInstance(mSortData, mCurrentSortBean?.ID ?: "")
		// The location fragment is told the first circle's AREA as its preselected key.
		mLocaFragment = LocaFilterFragment.newInstance(mLocaData, mLocaData[0].AREA ?: "")

		//创建时，回调初始化数据
		mFilterSelectedListener?.onSelected(
			mCurrentTypeParentBean,
			mCurrentSortBean,
			mCurrentLocaChileBan,
			false
		)


		mTitles = arrayListOf(
			mCurrentTypeParentBean?.NAME ?: "", mCurrentLocaParent?.AREANAME
				?: "", mCurrentSortBean?.NAME ?: ""
		)
		mTypeFragment?.mFilterListener = this
		mSortFragment?.mFilterListener = this
		mLocaFragment?.mFilterListener = this

		// Appended in type, location, sort order so pages match the titles built above.
		mFragments!!.add(mTypeFragment!!)
		mFragments!!.add(mLocaFragment!!)
		mFragments!!.add(mSortFragment!!)

		initViewpager()
	}

	/**
	 * 更新 filter 数据
	 */
	fun update(filterBean: FilterBean) {
		mFilterBean = filterBean

		// mSelectedTypeId and mSlectedTypeName are kept, so the preset type survives new data.
		mTypeData = filterBean.amenuTwo as MutableList<FilterBean.AmenuTwo> //筛选的类型数据
		mSortData = filterBean.goodsSorting as MutableList<FilterBean.GoodsSorting> //筛选的排序顺序数据
		mLocaData = filterBean.businessCircle as MutableList<FilterBean.BusinessCircle> //筛选的位置数据

		mCurrentTypeChildBean = null
		mCurrentSortBean = mSortData[0]
		mCurrentTypeParentBean =
			FilterBean.AmenuTwo(mSelectedTypeId ?: mTypeData[0].ID, mSlectedTypeName ?: mTypeData[0].NAME)
		mCurrentLocaParent = mLocaData[0]
		mCurrentLocaChileBan = null

		// The existing fragments are refreshed in place; before create() they are null and only
		// the tab labels change.
		mTypeFragment?.update(mTypeData, mCurrentTypeParentBean?.ID ?: "")
		mSortFragment?.update(mSortData, mCurrentSortBean?.ID ?: "")
		mLocaFragment?.update(mLocaData, mLocaData[0].AREA ?: "")

		reShowTab()
	}

	/**
	 *  初始化ViewPager
	 */
	fun initViewpager() {
		if (mTabLayout == null) {
			return
		}
		if (mFragmentManager != null) {
			// The adapter is attached only when a FragmentManager was given.
			myVpAdapter = MyVpAdapter(mFragmentManager!!, mFragments!!, mTitles!!)
			mViewPager.adapter = myVpAdapter
			mTabLayout?.setupWithViewPager(mViewPager)
		}

		// Keeping every page alive lets a fragment hold its content and height while another tab
		// is shown.
		mViewPager.offscreenPageLimit = mTitles!!.size

		// Each tab gets a custom view whose title is copied from the tab text that
		// setupWithViewPager took from mTitles.
		for (i in 0 until mTabLayout!!.tabCount) {
			val tab = mTabLayout!!.getTabAt(i)
			tab?.setCustomView(R.layout.item_tab_filter)

			tab?.customView?.findViewById<TextView>(R.id.tv_tab_item_filter_title)?.let {
				it.text = tab?.text ?: ""
			}
			tab?.customView?.setOnClickListener(object : View.OnClickListener {
				override fun onClick(p0: View?) {

					// The intercept listener is asked on every click, so it can block tabs case by
					// case.
					if (mOnInterceptListener != null && mOnInterceptListener!!.onIsIntercept()) {
						mOnInterceptListener?.onIntercept(tab!!)
					} else {
						clickTab(tab!!)
					}
				}
			})
		}

		// The three overlay views forward clicks to the tab custom views, so both paths run the
		// same intercept check.
		findViewById<View>(R.id.view_tab1).setOnClickListener {
			mTabLayout!!.getTabAt(0)?.customView?.performClick()
		}
		findViewById<View>(R.id.view_tab2).setOnClickListener {
			mTabLayout!!.getTabAt(1)?.customView?.performClick()
		}
		findViewById<View>(R.id.view_tab3).setOnClickListener {
			mTabLayout!!.getTabAt(2)?.customView?.performClick()
		}

		// Only unselection is styled here; the checked style is applied by expand and switch_.
		mTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabReselected(p0: TabLayout.Tab?) {
			}

			/**
			 * 没选中
			 */
			override fun onTabUnselected(p0: TabLayout.Tab?) {
				setTabStyleUnChecked(p0)
			}

			/**
			 * 选中
			 */
			override fun onTabSelected(p0: TabLayout.Tab?) {
			}
		})

		// The panel starts folded, so the initially selected tab starts with the unchecked style.
		setTabStyleUnChecked(mTabLayout?.getTabAt(mTabLayout!!.selectedTabPosition))
	}

	/**
	 * 二级 点击事件
	 */
	fun clickTab(tab: TabLayout.Tab) {
		// Folded: select the tab and expand. Expanded and this tab already selected: fold.
		// Expanded and another tab: record the old height, select, then switch.
		if (!mIsExpand) {
			tab.select()
			expand()
		} else {
			if (tab!!.isSelected && mIsExpand) {
				fold()
			} else if (!tab.isSelected && mIsExpand) {
				// The height is read from the fragment of the still-selected old tab, before
				// tab.select() changes selectedTabPosition. switch_() then animates from that
				// height.
				val currentFragment = mFragments[mTabLayout!!.selectedTabPosition] as FilterContentListener
				setCurrentContentHeight(currentFragment.getContentHeight())
				tab.select()
				switch_()
			} else {
				tab.select()
			}
		}
	}

	/**
	 * Setting isSelected on the title and icon lets their state-aware resources show the open
	 * look.
	 */
	private fun setTabStyleChecked(tab: TabLayout.Tab?) {
		tab?.customView?.findViewById<TextView>(R.id.tv_tab_item_filter_title)?.isSelected = true
		tab?.customView?.findViewById<ImageView>(R.id.iv_tab_item_filter_ic)?.isSelected = true
	}

	private fun setTabStyleUnChecked(tab: TabLayout.Tab?) {
		tab?.customView?.findViewById<TextView>(R.id.tv_tab_item_filter_title)?.isSelected = false
		tab?.customView?.findViewById<ImageView>(R.id.iv_tab_item_filter_ic)?.isSelected = false
	}


	/**
	 * Marks the panel open and shows the overlay and pager before the fragment animates, so the
	 * animation is visible; onExpandEnd fires when it finishes.
	 */
	override fun expand() {
		LogUtils.d("expand")
		mIsExpand = true
		mOnExpandOrFoldListener?.onExpand()
		findViewById<LinearLayout>(R.id.ll_filter_tab_click).visibility = View.VISIBLE
		findViewById<NoScrollViewPager>(R.id.vp_filter).visibility = View.VISIBLE
		val currentFragment =
			mFragments[mTabLayout!!.selectedTabPosition] as FilterContentListener

		currentFragment.expand(mDuration, object : Animator.AnimatorListener {
			override fun onAnimationEnd(p0: Animator?) {
				mOnExpandOrFoldListener?.onExpandEnd()
			}

			override fun onAnimationCancel(p0: Animator?) {
			}

			override fun onAnimationRepeat(p0: Animator?) {
			}

			override fun onAnimationStart(p0: Animator?) {
			}
		})
		setTabStyleChecked(mTabLayout!!.getTabAt(mTabLayout!!.selectedTabPosition))
	}

	override fun fold() {
		LogUtils.d("fold")
		mIsExpand = false
		mOnExpandOrFoldListener?.onFold()
		val currentFragment =
			mFragments[mTabLayout!!.selectedTabPosition] as FilterContentListener
		currentFragment.fold(mDuration, object : Animator.AnimatorListener {
			override fun onAnimationEnd(p0: Animator?) {
				// If expand() ran during the fold animation, mIsExpand is true again and the views
				// stay visible.
				if (!mIsExpand) {
					findViewById<NoScrollViewPager>(R.id.vp_filter).visibility = View.INVISIBLE
					findViewById<LinearLayout>(R.id.ll_filter_tab_click).visibility =
						View.INVISIBLE
					mOnExpandOrFoldListener?.onFoldEnd()
				}
			}

			override fun onAnimationCancel(p0: Animator?) {
			}

			override fun onAnimationRepeat(p0: Animator?) {
			}

			override fun onAnimationStart(p0: Animator?) {
			}
		})
		setTabStyleUnChecked(mTabLayout!!.getTabAt(mTabLayout!!.selectedTabPosition))
	}

	/**
	 * The panel stays open; the newly selected fragment animates from mCurrentContentHeight over
	 * 500 ms.
	 */
	override fun switch_() {
		LogUtils.d("switch")
		mIsExpand = true
		val currentFragment =
			mFragments[mTabLayout!!.selectedTabPosition] as FilterContentListener
		currentFragment.switch_(500, mCurrentContentHeight)
		setTabStyleChecked(mTabLayout!!.getTabAt(mTabLayout!!.selectedTabPosition))
	}

	override fun setCurrentContentHeight(height: Float) {
		LogUtils.d("height：$height")
		mCurrentContentHeight = height
	}


	/**
	 * Folds first, then reports the child if one was picked, else the parent; for example, parent
	 * with a null child reports the parent.
	 */
	override fun onTypeSlect(amenuTwo: FilterBean.AmenuTwo?, amenuTwoChild: FilterBean.AmenuTwo?) {
		fold()

		mCurrentTypeParentBean = amenuTwo
		mCurrentTypeChildBean = amenuTwoChild

		mFilterSelectedListener?.onSelected(
			mCurrentTypeChildBean ?: mCurrentTypeParentBean,
			mCurrentSortBean,
			mCurrentLocaChileBan,
			true
		)

		reShowTab()
	}


	override fun onSortSlect(goodsSorting: FilterBean.GoodsSorting?) {
		fold()
		mCurrentSortBean = goodsSorting

		mFilterSelectedListener?.onSelected(
			mCurrentTypeChildBean ?: mCurrentTypeParentBean,
			mCurrentSortBean,
			mCurrentLocaChileBan,
			true
		)

		reShowTab()
	}

	/**
	 * Only the child circle is stored; mCurrentLocaParent keeps its earlier value, so a null child
	 * labels the tab with that parent's AREANAME.
	 */
	override fun onLocatSelect(businessCircle: FilterBean.BusinessCircle?, businessCircleList: FilterBean.BusinessCircle.BusinessCircleList?) {
		fold()
		mCurrentLocaChileBan = businessCircleList
		mFilterSelectedListener?.onSelected(
			mCurrentTypeChildBean ?: mCurrentTypeParentBean,
			mCurrentSortBean,
			mCurrentLocaChileBan,
			true
		)

		reShowTab()
	}

	/**
	 * 当选择按钮时，重新显示 标题title
	 */
	fun reShowTab() {
		mTabLayout?.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tv_tab_item_filter_title)?.let {
			it.text = (mCurrentTypeChildBean?.NAME ?: mCurrentTypeParentBean?.NAME) ?: "无"
		}
		mTabLayout?.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tv_tab_item_filter_title)?.let {
			it.text = (mCurrentLocaChileBan?.NAME ?: mCurrentLocaParent?.AREANAME) ?: "无"
		}
		mTabLayout?.getTabAt(2)?.customView?.findViewById<TextView>(R.id.tv_tab_item_filter_title)?.let {
			it.text = (mCurrentSortBean?.NAME) ?: "无"
		}
	}

	/**
	 * The touch view from the layout is shown when disabled and removed when enabled.
	 */
	fun setEnable(isEnable: Boolean) {
		mViewTouch.visibility = if (isEnable) View.GONE else View.VISIBLE
	}


	interface OnInterceptListener {
		fun onIntercept(tab: TabLayout.Tab)

		fun onIsIntercept(): Boolean
	}

	/**
	 * onExpand and onFold fire as the change starts; onExpandEnd and onFoldEnd fire when the
	 * fragment animation ends, and onFoldEnd only if the panel is still folded.
	 */
	interface OnExpandOrFoldListener {
		fun onExpand()

		fun onExpandEnd()

		fun onFold()

		fun onFoldEnd()
	}

	/**
	 * These overrides only log the event and return the default result unchanged.
	 */
	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
		val onInterceptTouchEvent = super.dispatchTouchEvent(ev)
		com.gz.goodneighbor.utils.LogUtils.d("MyFilterView dispatchTouchEvent ${ev?.action}  $onInterceptTouchEvent")
		return onInterceptTouchEvent
	}


	override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
		val onInterceptTouchEvent = super.onInterceptTouchEvent(ev)
		com.gz.goodneighbor.utils.LogUtils.d("MyFilterView onInterceptTouchEvent ${ev?.action}  $onInterceptTouchEvent")
		return onInterceptTouchEvent
	}

	override fun onTouchEvent(event: MotionEvent?): Boolean {
		val onTouchEvent = super.onTouchEvent(event)
		com.gz.goodneighbor.utils.LogUtils.d("MyFilterView onInterceptTouchEvent ${event?.action}  $onTouchEvent")
		return onTouchEvent
	}
}
