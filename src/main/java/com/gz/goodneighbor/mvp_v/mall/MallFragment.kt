/*
 * Builds a scrolling mall home page in one RecyclerView, using a vlayout VirtualLayoutManager and
 * a DelegateAdapter that stacks nine VBaseAdapter sections in a fixed order: search, banner, menu,
 * a single ad, a three-column ad grid, a recommend strip, an activity strip, a section title and a
 * two-column goods grid. initWidget must call initBanner before initRecyclerView, because the
 * banner section reuses the view that initBanner inflates. The menu, recommend and activity
 * sections host inner RecyclerViews that share the outer RecycledViewPool, so their item types
 * come from the companion object and differ from the section types 1 to 9. Each section reads a
 * list or bean held in a field, and lazyLoadData fills these in place before calling
 * notifyDataSetChanged. showAdv replaces the banner list that banner clicks index into, while the
 * two strips keep a page label in their bean's index and remember their scroll place across detach
 * and attach.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRefreshLoadFragment
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.MallMenu
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.home.MallActivityGroupBean
import com.gz.goodneighbor.mvp_m.bean.mall.home.MallHomeActivityBean
import com.gz.goodneighbor.mvp_m.bean.mall.home.MallHomeAdv1
import com.gz.goodneighbor.mvp_m.bean.mall.home.MallHomeTitle
import com.gz.goodneighbor.mvp_m.bean.mall.home.MallRecommendGroupBean
import com.gz.goodneighbor.mvp_m.bean.mall.home.RecommendGoodsBean
import com.gz.goodneighbor.mvp_p.contract.mall.MallContract
import com.gz.goodneighbor.mvp_p.presenter.mall.MallPresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.DisplayUtil
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.helper.BannerHelper
import com.gz.goodneighbor.utils.vlayouthelper.OnItemChildClickListener
import com.gz.goodneighbor.utils.vlayouthelper.OnItemClickListener
import com.gz.goodneighbor.utils.vlayouthelper.VBaseAdapter
import com.gz.goodneighbor.utils.vlayouthelper.VBaseHolder
import com.gz.goodneighbor.widget.MenuProgressView
import com.gz.goodneighbor.widget.horizontal.MyHorizontalScrollView
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerClickListener

/**
 * Acts as the MallContract.View for a MallPresenter, which initPresenter attaches to this
 * fragment.
 */
class MallFragment : BaseRefreshLoadFragment<MallPresenter>(), MallContract.View {

    private var mTitleAdapter3: VBaseAdapter<MallHomeTitle>? = null
    private var mGoodAdapter: VBaseAdapter<GoodInfo>? = null
    private var mActivityAdapter: VBaseAdapter<MallActivityGroupBean>? = null
    private var mRecommendAdapter: VBaseAdapter<MallRecommendGroupBean>? = null
    private var mHomeAdv2Adapter: VBaseAdapter<MallHomeAdv1>? = null
    private var mHomeAdv1Adapter: VBaseAdapter<MallHomeAdv1>? = null
    private var mMenuAdapter: VBaseAdapter<List<MallMenu>>? = null
    private var mBannerAdapter: VBaseAdapter<List<BannerBean>>? = null
    private var mSearchAdapter: VBaseAdapter<String>? = null
    /**
     * Root adapter that joins the section adapters in the order they are added at the end of
     * initRecyclerView.
     */
    private var mAdapter: DelegateAdapter? = null

    /**
     * Section view types: each VBaseAdapter below is constructed with one of these, and the pool
     * limits in initRecyclerView use the same values as keys.
     */
    val ITEM_TYPE_SEARCH = 0x1
    val ITEM_TYPE_BANNER = 0x2
    val ITEM_TYPE_MENU = 0x3
    val ITEM_TYPE_ADV1 = 0x4
    val ITEM_TYPE_ADV2 = 0x5
    val ITEM_TYPE_TITLE = 0x6

    val ITEM_TYPE_RECOMMEND = 0x7
    val ITEM_TYPE_ACTIIVTY = 0x8
    val ITEM_TYPE_GOODS = 0x9
    /**
     * One pool shared by the outer list and the inner menu, recommend and activity RecyclerViews,
     * so inner item views can be reused across rebinds of their section.
     */
    private var mViewPool: RecyclerView.RecycledViewPool? = null

    /**
     * Width of one recommend card in pixels: the screen width less 10dp, split in three. For
     * example, with a 1080 px screen and 30 px for 10dp, it is 350. It is computed once when the
     * fragment is created, and the recommend strip uses it both as its page-1 threshold and as the
     * step when paging by three cards.
     */
    var mRecommendItemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10f)) / 3f

    /**
     * Width of one activity card in pixels, converted once from 320dp. The activity strip's page
     * label is derived from it.
     */
    var mActivityItemWidth = SizeUtils.dp2px(320f).toFloat()

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this@MallFragment)
    }

    override fun initPresenter() {
        super.initPresenter()

        mPresenter.attachView(this@MallFragment)
    }

    override fun initWidget() {
        super.initWidget()

        // The header is passed to initImmersionBar so the bar is applied to that view.
        val head = view!!.findViewById<ConstraintLayout>(R.id.cl_mall_head)
        initImmersionBar(head)
        // Must run before initRecyclerView, which dereferences mBannerLayout with !! and would
        // throw if the banner view had not been built yet.
        initBanner()
        initRecyclerView()
    }

    /**
     * Sets up the outer RecyclerView in this order: layout manager, shared view pool, one adapter
     * per section, and finally the DelegateAdapter. The inner adapters for menu, recommend and
     * activity are not made here; they are created afresh in each binder below whenever that
     * section is bound.
     */
    fun initRecyclerView() {
        val layoutManager = VirtualLayoutManager(mContext!!)
        view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager

        /*设置复用池 begin*/
        mViewPool = RecyclerView.RecycledViewPool()
        view!!.findViewById<RecyclerView>(R.id.recycler).setRecycledViewPool(mViewPool)
        // A cap of one suits the single-item sections. The larger caps cover types that show
        // several views at once, such as ad tiles, titles and goods cards.
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_SEARCH, 1)
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_BANNER, 1)
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_MENU, 1)
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_ADV1, 1)
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_ADV2, 3)
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_TITLE, 3)
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_RECOMMEND, 1)
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_ACTIIVTY, 1)
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_GOODS, 8)
        // The inner item types come from the companion object so the nested adapter classes can
        // return them. They must stay distinct from the section types, because the inner lists
        // recycle into this same pool.
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_MENU_ITEM, 14)
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_RECOMMEND_ITEM, 4)
        mViewPool?.setMaxRecycledViews(ITEM_TYPE_ACTIVITY_ITEM, 3)
        /*设置复用池 end*/

        mAdapter = DelegateAdapter(layoutManager, true)

        //搜索--begin
        mSearchAdapter = VBaseAdapter(mContext, ITEM_TYPE_SEARCH)
        // Search bar section with a single item whose text is set by setItem in lazyLoadData; a
        // tap only shows a toast.
        mSearchAdapter?.setLayout(R.layout.layout_mall_home_search)
                ?.setLayoutHelper(SingleLayoutHelper())
                ?.setHolder(SearchHolder::class.java)
                ?.setOnItemClickListener(object : OnItemClickListener<Any> {
                    override fun onItemClick(itemView: View?, position: Int, data: Any?) {
                        showToast("Search")
                    }
                })
        //搜索--end

        //广告--begin
        mBannerAdapter = VBaseAdapter(mContext, ITEM_TYPE_BANNER)
        // This section takes an already inflated view instead of a layout id. It is the view from
        // initBanner, so the Banner stored in mBanner is the one shown here and the one showAdv
        // updates.
        mBannerAdapter?.setLayout(mBannerLayout!!)
                ?.setLayoutHelper(SingleLayoutHelper())
                ?.setHolder(BannerHolder::class.java)
        //广告--end

        //菜单--begin
        mMenuAdapter = object : VBaseAdapter<List<MallMenu>>(mContext, ITEM_TYPE_MENU, arrayListOf<List<MallMenu>>(mMenuDatas), R.layout.layout_mall_home_menu, VBaseHolder::class.java, SingleLayoutHelper(), null) {
            // Shows the menu as a grid inside a horizontal scroll view and drives a progress view
            // from the scroll position. The adapter's only item is mMenuDatas itself, wrapped by
            // arrayListOf, so entries added to that list later appear after notifyDataSetChanged.
            override fun onBindViewHolder(holder: VBaseHolder<*>, position: Int) {
                super.onBindViewHolder(holder, position)
                LogUtils.d("mMenuAdapter onBindViewHolder")

                val data = mDatas[position]
                val rv = holder.get<RecyclerView>(R.id.rv_mall_home_menu)
                // Column count: with more than 10 entries it is half the count rounded up, which
                // gives two rows; otherwise it is 5. So 13 entries give 7 columns, 12 give 6, and
                // 8 stay at 5.
                val colSize = if (data.size > 10) {
                    if (data.size % 2 == 0) {
                        data.size / 2
                    } else {
                        (data.size / 2) + 1
                    }
                } else {
                    5
                }
                LogUtils.d("menucount $colSize")
                val layoutParams = rv.layoutParams
                // Each cell is a fifth of the screen wide (see MenuAdapter.convert), so the grid
                // is sized to colSize fifths. With 7 columns on a 1080 px screen, it is 216 * 7 =
                // 1512 px and overflows the scroll view.
                layoutParams.width = (ScreenUtils.getScreenWidth() / 5) * colSize
                rv.layoutParams = layoutParams

                // Nested scrolling is turned off for this inner grid, so it does not join nested
                // scrolling with the outer list.
                rv.isNestedScrollingEnabled = false
                rv.layoutManager = GridLayoutManager(mContext, colSize)
                rv.setRecycledViewPool(mViewPool)
                // A new MenuAdapter is built on every bind, over the same list.
                rv.adapter = MenuAdapter(R.layout.item_mall_home_menu, data ?: arrayListOf())

                val hsv = holder.get<MyHorizontalScrollView>(R.id.hsv_mall_home_menu)
                val mpv = holder.get<MenuProgressView>(R.id.mpv_mall_home_menu)
                LogUtils.d(" mMenuAdapter ${hsv.width.toFloat()}  ${rv.width.toFloat()}")
                // The ratio passed is the visible share of columns: 5 of 7 gives about 0.71, and 5
                // columns give 1.
                mpv.setProportion(5f / colSize)
                hsv.setScrollViewListener(object : MyHorizontalScrollView.ScrollViewListener {
                    override fun onScrollChanged(scrollView: MyHorizontalScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                        //滑动进度 = 已滑动距离 / 可滑动距离
                        val proportion = x / (rv.width.toFloat() - hsv.width)
                        // For example, with the grid at 1512 px and the scroll view at 1080 px, x
                        // = 216 gives 216 / 432 = 0.5.
                        mpv.setProgress(proportion)
                    }

                })
            }

            // Horizontal scroll offset of the menu, saved when the section leaves the window and
            // restored when it returns. A single value is enough because the adapter holds one
            // item.
            private var mScrollX: Int = 0
            override fun onViewDetachedFromWindow(holder: VBaseHolder<List<MallMenu>>) {
                val hsv = holder.get<MyHorizontalScrollView>(R.id.hsv_mall_home_menu)
                // Read before super so the offset is captured while the holder's views are still
                // in place.
                mScrollX = hsv?.scrollX ?: 0
                super.onViewDetachedFromWindow(holder)
            }

            override fun onViewAttachedToWindow(holder: VBaseHolder<List<MallMenu>>) {
                val hsv = holder.get<MyHorizontalScrollView>(R.id.hsv_mall_home_menu)
                // Applies the saved offset, so the menu reappears at the same horizontal position.
                hsv.scrollX = mScrollX
                super.onViewAttachedToWindow(holder)
            }
        }
        //菜单--end

        //活动 1--begin
        mHomeAdv1Adapter = VBaseAdapter(mContext, ITEM_TYPE_ADV1)
        // Single ad section built around mAdvBean1; a click only shows a toast.
        mHomeAdv1Adapter?.setLayout(R.layout.layout_mall_home_adv1)
                ?.setLayoutHelper(SingleLayoutHelper())
                ?.setHolder(Adv1Holder::class.java)
                ?.setOnItemClickListener(object : OnItemClickListener<Any> {
                    override fun onItemClick(itemView: View?, position: Int, data: Any?) {
                        showToast("adv 1 ")
                    }
                })
                ?.setData(arrayListOf(mAdvBean1))

        // Three-column grid for the secondary ad tiles, with 10dp gaps between tiles and 10dp side
        // padding.
        val gridHelper = GridLayoutHelper(3)
        gridHelper.setAutoExpand(false)
        gridHelper.setVGap(SizeUtils.dp2px(10f))
        gridHelper.setHGap(SizeUtils.dp2px(10f))
        gridHelper.setPaddingLeft(SizeUtils.dp2px(10f))
        gridHelper.setPaddingRight(SizeUtils.dp2px(10f))
        //活动 1--end
        mHomeAdv2Adapter = VBaseAdapter(mContext, ITEM_TYPE_ADV2)
        // Secondary ad tiles laid out by gridHelper. The list given is mAdv2Datas, which
        // lazyLoadData fills with three entries.
        mHomeAdv2Adapter?.setLayout(R.layout.item_mall_home_adv2)
                ?.setLayoutHelper(gridHelper)
                ?.setHolder(Adv2Holder::class.java)
                ?.setOnItemClickListener(object : OnItemClickListener<Any> {
                    override fun onItemClick(itemView: View?, position: Int, data: Any?) {
                        showToast("adv 2")
                    }
                })
                ?.setData(mAdv2Datas)

        //公共菜单--begin
        mRecommendAdapter = object : VBaseAdapter<MallRecommendGroupBean>(mContext, ITEM_TYPE_RECOMMEND, arrayListOf(mMallRecommendGroupBean), R.layout.layout_mall_home_recommend, VBaseHolder::class.java, SingleLayoutHelper(), null) {
            // Binds the recommend strip: a horizontal list of cards, a title taken from the bean,
            // and a page label in the form index/pages, with three cards per page. bean.index
            // holds the current page, and both the scroll listener and the refresh tap work from
            // it.
            override fun onBindViewHolder(holder: VBaseHolder<*>, position: Int) {
                super.onBindViewHolder(holder, position)
                LogUtils.d("mRecommendAdapter onBindViewHolder")

                val bean = mDatas[position]
                val rv = holder.get<RecyclerView>(R.id.rv_mall_home_recommend)
                rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                rv.setRecycledViewPool(mViewPool)
                rv.adapter = RvRecommendAdapter(R.layout.item_mall_home_recommend, bean.list)
                // Old listeners are cleared before a new one is added. Otherwise, rebinding the
                // same holder would stack several scroll listeners that all update the label.
                rv.clearOnScrollListeners()
                holder.setText(R.id.tv_mall_home_dividers_title, bean.title)

                rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (bean.list.isEmpty()) {
                            return
                        }
                        val offsetX = recyclerView.computeHorizontalScrollOffset()

                        // Page estimate: page 1 until the strip has scrolled more than one card
                        // width; after that, whole screen widths scrolled plus 2. With a 1080 px
                        // screen and 350 px cards, offset 400 gives 400 / 1080 = 0, so page 2, and
                        // offset 1200 gives 1 + 2 = 3.
                        var position = 1
                        if (offsetX > mRecommendItemWidth) {
                            position = offsetX / ScreenUtils.getScreenWidth() + 2
                        }
                        // The label is rewritten only when the page changes. The page count is the
                        // card count divided by three, rounded up, so 9 cards give 3 pages and 10
                        // give 4.
                        if (position != bean.index) {
                            var pageSize = bean.list.size / 3

                            if (bean.list.size % 3 != 0) {
                                pageSize += 1
                            }

                            bean.index = position
                            holder.setText(R.id.tv_mall_home_dividers_refresh, "${bean.index}" + "/" + pageSize)
                        }
                    }

                })

                clickViewListener(holder.get<TextView>(R.id.tv_mall_home_dividers_refresh), object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (bean.list.isEmpty()) {
                            return
                        }
                        // A tap moves forward one page. Past the last page, the strip scrolls back
                        // to offset 0; otherwise it scrolls to (page - 1) times three card widths,
                        // moving by the difference from the current offset. From page 1 with 350
                        // px cards, the target is 1050 px.
                        val position = bean.index + 1
                        var pageSize = bean.list.size / 3

                        if (bean.list.size % 3 != 0) {
                            pageSize += 1
                        }
                        if (position > pageSize) {
                            rv.smoothScrollBy(0 - rv.computeHorizontalScrollOffset(), 0)
                        } else {
                            rv.smoothScrollBy((position - 1) * (mRecommendItemWidth * 3).toInt() - rv.computeHorizontalScrollOffset(), 0)
                        }
                    }
                })
            }

            // First visible card position and its left edge, less its margin, saved on detach. On
            // attach they are restored with scrollToPositionWithOffset, so the strip keeps its
            // place when it leaves the screen and comes back.
            private var mPosition: Int = 0
            private var mOffset: Int = 0
            override fun onViewDetachedFromWindow(holder: VBaseHolder<MallRecommendGroupBean>) {
                LogUtils.d("mRecommendAdapter  onViewDetachedFromWindow ")
                val rv = holder.get<RecyclerView>(R.id.rv_mall_home_recommend)
                val layoutManager = rv.layoutManager as LinearLayoutManager
                mPosition = layoutManager.findFirstVisibleItemPosition()
                val fistView = layoutManager.findViewByPosition(mPosition)!!
                val params = fistView.layoutParams as ViewGroup.MarginLayoutParams
                mOffset = fistView.left - params.leftMargin
                super.onViewDetachedFromWindow(holder)
            }

            override fun onViewAttachedToWindow(holder: VBaseHolder<MallRecommendGroupBean>) {
                super.onViewAttachedToWindow(holder)
                LogUtils.d("mRecommendAdapter  onViewAttachedToWindow ")
                LogUtils.d("$mPosition  $mOffset ")
                val rv = holder.get<RecyclerView>(R.id.rv_mall_home_recommend)
                (rv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(mPosition, mOffset)
            }
        }
        //公共菜单--end

        //热门活动--begin
        mActivityAdapter = object : VBaseAdapter<MallActivityGroupBean>(mContext, ITEM_TYPE_ACTIIVTY, arrayListOf(mActivityGroupBean), R.layout.layout_mall_home_activity, VBaseHolder::class.java, SingleLayoutHelper(), null) {
            // Built the same way as the recommend strip, except that each card counts as a page.
            // The label shows index/card count, and the tap scrolls by adapter position rather
            // than by pixels.
            override fun onBindViewHolder(holder: VBaseHolder<*>, position: Int) {
                super.onBindViewHolder(holder, position)
                LogUtils.d("mActivityAdapter onBindViewHolder")

                val bean = mDatas[position]
                val rv = holder.get<RecyclerView>(R.id.rv_mall_home_activity)
                rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                rv.setRecycledViewPool(mViewPool)
                rv.adapter = RvActivityAdapter(R.layout.item_mall_home_activity, bean.list)
                // Cleared for the same reason as in the recommend strip: a rebind must not add a
                // second label-updating listener.
                rv.clearOnScrollListeners()
                holder.setText(R.id.tv_mall_home_dividers_title, bean.title)

                rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (bean.list.isEmpty()) {
                            return
                        }

                        val offset = recyclerView.computeHorizontalScrollOffset()

                        var position = 1
                        // Page 1 until more than half a card has scrolled; after that, whole cards
                        // scrolled plus 2. With 960 px cards, offset 500 gives 0 + 2 = 2 and
                        // offset 1000 gives 1 + 2 = 3.
                        if (offset > mActivityItemWidth / 2) {
                            position = (offset / mActivityItemWidth).toInt() + 2
                        }
                        if (position != bean.index) {
                            val size = bean.list.size

                            bean.index = position
                            holder.setText(R.id.tv_mall_home_dividers_refresh, "${bean.index}" + "/" + size)
                        }
                    }

                })

                // setOnClickListener replaces any listener left by an earlier bind, so only the
                // current bean is used.
                val tv_mall_home_dividers_refresh = holder.get<TextView>(R.id.tv_mall_home_dividers_refresh)
                tv_mall_home_dividers_refresh?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (bean.list.isEmpty()) {
                            return
                        }
                        // Page p maps to adapter position p - 1, and going past the card count
                        // returns to position 0. For example, with 4 cards and index 4, a tap
                        // scrolls back to the first card.
                        val position = bean.index + 1
                        if (position > bean.list.size) {
                            rv.smoothScrollToPosition(0)
                        } else {
                            rv.smoothScrollToPosition(position - 1)
                        }
                    }
                })
            }

            // Saved scroll place for the activity strip, captured and restored the same way as in
            // the recommend section.
            private var mPosition: Int = 0
            private var mOffset: Int = 0
            override fun onViewDetachedFromWindow(holder: VBaseHolder<MallActivityGroupBean>) {
                val rv = holder.get<RecyclerView>(R.id.rv_mall_home_activity)
                val layoutManager = rv.layoutManager as LinearLayoutManager
                mPosition = layoutManager.findFirstVisibleItemPosition()
                val fistView = layoutManager.findViewByPosition(mPosition)!!
                val params = fistView.layoutParams as ViewGroup.MarginLayoutParams
                mOffset = fistView.left - params.leftMargin
                super.onViewDetachedFromWindow(holder)
            }

            override fun onViewAttachedToWindow(holder: VBaseHolder<MallActivityGroupBean>) {
                super.onViewAttachedToWindow(holder)
                val rv = holder.get<RecyclerView>(R.id.rv_mall_home_activity)
                (rv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(mPosition, mOffset)
            }
        }
        //热门活动--end

        val gridHelper2 = GridLayoutHelper(2)
        // Two-column grid with 10dp gaps and 10dp side padding for the goods cards.
        gridHelper2.setAutoExpand(false)
        gridHelper2.setVGap(SizeUtils.dp2px(10f))
        gridHelper2.setHGap(SizeUtils.dp2px(10f))
        gridHelper2.setPaddingLeft(SizeUtils.dp2px(10f))
        gridHelper2.setPaddingRight(SizeUtils.dp2px(10f))
        //商品--begin
        mGoodAdapter = VBaseAdapter(mContext, ITEM_TYPE_GOODS)
        // Goods cards bound by GoodsHolder from mGoodDatas.
        mGoodAdapter?.setLayout(R.layout.item_mall_home_goods)
                ?.setLayoutHelper(gridHelper2)
                ?.setHolder(GoodsHolder::class.java)
                ?.setData(mGoodDatas)
        //商品--end
        //组头3--begin
        mTitleAdapter3 = VBaseAdapter(mContext, ITEM_TYPE_TITLE)
        // Section heading above the goods grid, built from mTitleBean3. Of the two child views
        // that TitleHolder registers for clicks, only the more view reacts here.
        mTitleAdapter3?.setLayout(R.layout.layout_mall_home_dividers)
                ?.setHolder(TitleHolder::class.java)
                ?.setLayoutHelper(LinearLayoutHelper())
                ?.setOnItemChildClickListener(object : OnItemChildClickListener<Any> {
                    override fun onItemChildClick(childView: View?, position: Int, data: Any?) {
                        if (childView!!.id == R.id.tv_mall_home_dividers_more) {
                            showToast("more")
                        }
                    }
                })
                ?.setData(arrayListOf(mTitleBean3))
        //组头3--end

        mAdapter?.addAdapter(mSearchAdapter)
        // The order of these addAdapter calls is the top-to-bottom order of the sections on
        // screen.
        mAdapter?.addAdapter(mBannerAdapter)
        mAdapter?.addAdapter(mMenuAdapter)
        mAdapter?.addAdapter(mHomeAdv1Adapter)
        mAdapter?.addAdapter(mHomeAdv2Adapter)
        mAdapter?.addAdapter(mRecommendAdapter)
        mAdapter?.addAdapter(mActivityAdapter)
        mAdapter?.addAdapter(mTitleAdapter3)
        mAdapter?.addAdapter(mGoodAdapter)
        // The adapter is attached only after every section has been added.
        view!!.findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter

    }

    /* recyclerView 头 begin */

    private var mTitleBean3: MallHomeTitle = MallHomeTitle("邻居精选商品", MallHomeTitle.TYPE_MORE, 1, 1)

    /**
     * Banner view inflated in initBanner and handed to the banner section as its layout; it stays
     * null until initBanner runs.
     */
    private var mBannerLayout: View? = null
    /**
     * Data behind the menu, recommend, activity, goods and ad sections. The menu, recommend and
     * activity adapters are constructed with lists that wrap these same objects, so lazyLoadData
     * changes them in place and then notifies.
     */
    private var mMenuDatas: MutableList<MallMenu> = mutableListOf()
    private var mMallRecommendGroupBean: MallRecommendGroupBean = MallRecommendGroupBean("邻居精选")
    private var mActivityGroupBean: MallActivityGroupBean = MallActivityGroupBean("热门活动")
    private var mGoodDatas: MutableList<GoodInfo> = mutableListOf()
    private var mAdvBean1: MallHomeAdv1 = MallHomeAdv1()
    private var mAdv2Datas: MutableList<MallHomeAdv1> = mutableListOf()


    private var mBanner: Banner? = null
    /**
     * Banner entries in the same order as the images given to the banner; the click listener
     * indexes into this list.
     */
    private var mBannerDatas: MutableList<BannerBean> = mutableListOf()
    /**
     * Inflates the banner layout without a parent, sets an image loader, animation and autoplay
     * with a 2500 ms delay, and keeps the view in mBannerLayout and the Banner in mBanner.
     */
    fun initBanner() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_mall_home_banner, null, false)
        val banner = view.findViewById<Banner>(R.id.banner_mall_home)!!

        banner.setBannerStyle(1)
        banner.setImageLoader(DisplayUtil())
        banner.setBannerAnimation(Transformer.Default)
        banner.isAutoPlay(true)
        banner.setDelayTime(2500)
        banner.setIndicatorGravity(7)
        banner.setOnBannerClickListener(object : OnBannerClickListener {
            override fun OnBannerClick(position: Int) {
                // Click positions are treated as one-based, so position 1 reads mBannerDatas[0].
                // mContext must be an AppCompatActivity, or the cast throws.
                val bean = mBannerDatas[position - 1]
                BannerHelper.clickBanner(bean, mContext as AppCompatActivity)
            }
        })

        mBannerLayout = view
        mBanner = banner
    }

    /* recyclerView 头 end */

    override fun lazyLoadData() {
        // Fills every section with local entries and notifies each adapter after its list changes,
        // then asks the presenter for ads. Each call adds to the lists rather than replacing them.
        super.lazyLoadData()
        // The search and banner sections take their single item through setItem.
        mSearchAdapter?.setItem("搜索")
        mBannerAdapter?.setItem(mBannerDatas)
        //菜单
        mMenuDatas.addAll(arrayListOf(
                MallMenu(), MallMenu(), MallMenu(), MallMenu(), MallMenu(), MallMenu(), MallMenu(),
                MallMenu(), MallMenu(), MallMenu(), MallMenu(), MallMenu(), MallMenu()))
        mMenuAdapter?.notifyDataSetChanged()
        //二级广告
        mAdv2Datas.addAll(arrayListOf(MallHomeAdv1(), MallHomeAdv1(), MallHomeAdv1()))
        mHomeAdv2Adapter?.notifyDataSetChanged()
        //公共列表
        mMallRecommendGroupBean.list.addAll(arrayListOf(
                RecommendGoodsBean(), RecommendGoodsBean(), RecommendGoodsBean(), RecommendGoodsBean(),
                RecommendGoodsBean(), RecommendGoodsBean(), RecommendGoodsBean(), RecommendGoodsBean(), RecommendGoodsBean()))
        mRecommendAdapter?.notifyDataSetChanged()
        //活动列表
        mActivityGroupBean.list.addAll(arrayListOf(
                MallHomeActivityBean(), MallHomeActivityBean(), MallHomeActivityBean(), MallHomeActivityBean()
        ))
        mActivityAdapter?.notifyDataSetChanged()
        //商品
        mGoodDatas.addAll(arrayListOf(GoodInfo(), GoodInfo(), GoodInfo(), GoodInfo(),
                GoodInfo(), GoodInfo(), GoodInfo(), GoodInfo(), GoodInfo()))
        mGoodAdapter?.notifyDataSetChanged()

        // The request is made only after the local sections are filled. showAdv is the view method
        // that accepts a banner list.
        mPresenter.getAdv()
    }

    // 菜单
    class MenuAdapter(res: Int, mOurData: List<MallMenu>) : BaseQuickAdapter<MallMenu, BaseViewHolder>(res, mOurData) {
        override fun getItemViewType(position: Int): Int {
            // Every position returns the same menu-cell type, so these views are pooled under
            // their own key in the shared mViewPool.
            return ITEM_TYPE_MENU_ITEM
        }

        override fun convert(helper: BaseViewHolder?, item: MallMenu?) {
            LogUtils.d("MenuAdapter convert")

            val root = helper?.getView<LinearLayout>(R.id.ll_mall_home_menu_item_root)
            val params = root?.layoutParams
            // Each cell is forced to a fifth of the screen width, which matches the colSize fifths
            // the menu binder gives the grid.
            params?.width = ScreenUtils.getScreenWidth() / 5
            root?.layoutParams = params
            helper?.setText(R.id.tv_mall_home_menu_item, "菜单")
            val iv_mall_home_menu_item = helper?.getView<ImageView>(R.id.iv_mall_home_menu_item)
            // Returns before loading the image when the image view or the adapter's context is
            // missing.
            if (iv_mall_home_menu_item == null || mContext == null) {
                return
            }
            MyImageLoader.load(mContext, "", iv_mall_home_menu_item, R.drawable.ic_default, R.drawable.ic_default)
        }
    }

    // 商品
    class GoodsHolder(itemView: View) : VBaseHolder<GoodInfo>(itemView) {
        /**
         * Fills fixed texts and a default image; the GoodInfo item is passed to super but not read
         * here.
         */
        override fun setData(position: Int, mData: GoodInfo) {
            super.setData(position, mData)
            setText(R.id.tv_mall_home_goods_item_title, "这是商品标题")
            setText(R.id.tv_mall_home_goods_item_distance, "3.2km")
            setText(R.id.tv_mall_home_goods_item_sold_out, "已售32")
            val iv_mall_home_good_item = get<ImageView>(R.id.iv_mall_home_good_item)
            MyImageLoader.load(mContext, "", iv_mall_home_good_item, R.drawable.ic_default, R.drawable.ic_default)
        }
    }

    // 公共推荐
    class RecommendHolder(itemView: View) : VBaseHolder<List<RecommendGoodsBean>>(itemView) {
        override fun setData(position: Int, mData: List<RecommendGoodsBean>?) {
            super.setData(position, mData)
        }
    }

    // 热门活动
    class ActivitydHolder(itemView: View) : VBaseHolder<List<MallHomeActivityBean>>(itemView) {
        override fun setData(position: Int, mData: List<MallHomeActivityBean>?) {
            super.setData(position, mData)
        }
    }

    /**
     * Cards of the activity strip. Every position returns the activity-item type, so they are
     * pooled apart from the outer sections and the other strips.
     */
    class RvActivityAdapter(res: Int, mOurData: List<MallHomeActivityBean>) : BaseQuickAdapter<MallHomeActivityBean, BaseViewHolder>(res, mOurData) {
        override fun getItemViewType(position: Int): Int {
            return ITEM_TYPE_ACTIVITY_ITEM
        }

        override fun convert(helper: BaseViewHolder?, item: MallHomeActivityBean?) {
            LogUtils.d("RvActivityAdapter convert")
            val iv_mall_home_activity_item = helper?.getView<ImageView>(R.id.iv_mall_home_activity_item)

            if (iv_mall_home_activity_item == null || mContext == null) {
                return
            }
            MyImageLoader.load(mContext, "", iv_mall_home_activity_item, R.drawable.ic_default, R.drawable.ic_default)
        }
    }

    /**
     * Cards of the recommend strip. Every position returns the recommend-item type for the same
     * pooling reason.
     */
    class RvRecommendAdapter(res: Int, mOurData: List<RecommendGoodsBean>) : BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder>(res, mOurData) {
        override fun getItemViewType(position: Int): Int {
            return ITEM_TYPE_RECOMMEND_ITEM
        }

        override fun convert(helper: BaseViewHolder?, item: RecommendGoodsBean?) {
            LogUtils.d("RvRecommendAdapter convert")
            val root = helper?.getView<ConstraintLayout>(R.id.cl_mall_home_recommend_item_root)
            val params = root?.layoutParams
            // Card width is the screen width less 40dp, split in three.
            params?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / 3
            root?.layoutParams = params
            val iv_mall_home_recommend_item = helper?.getView<ImageView>(R.id.iv_mall_home_recommend_item)

            // The image is loaded only when both the view and the context exist; the texts are set
            // either way.
            if (iv_mall_home_recommend_item != null && mContext != null) {
                MyImageLoader.load(mContext, "", iv_mall_home_recommend_item, R.drawable.ic_default, R.drawable.ic_default)
            }

            helper?.setText(R.id.tv_mall_home_recommend_item_title, "这是商品标题")
                    ?.setText(R.id.tv_mall_home_recommend_item_tip, "满90减10")
        }

    }

    // 组头
    class TitleHolder(itemView: View) : VBaseHolder<MallHomeTitle>(itemView) {
        /**
         * Shows either the refresh control or the more control depending on the title type; any
         * other type, or a null item, leaves both as they are. Both child views are registered
         * with addOnClickListener on every bind.
         */
        override fun setData(position: Int, mData: MallHomeTitle?) {
            super.setData(position, mData)
            val title = mData?.title ?: ""
            setText(R.id.tv_mall_home_dividers_title, title)
            val type = mData?.type
            when (type) {
                MallHomeTitle.TYPE_REFRESH -> {
                    setVisible(R.id.tv_mall_home_dividers_refresh, true)
                    setVisible(R.id.tv_mall_home_dividers_more, false)
                }
                MallHomeTitle.TYPE_MORE -> {
                    setVisible(R.id.tv_mall_home_dividers_refresh, false)
                    setVisible(R.id.tv_mall_home_dividers_more, true)
                }
            }
            addOnClickListener(R.id.tv_mall_home_dividers_refresh)
            addOnClickListener(R.id.tv_mall_home_dividers_more)
        }
    }

    // 二级广告
    class Adv2Holder(itemView: View) : VBaseHolder<MallHomeAdv1>(itemView) {
        /**
         * Only loads the default-backed image; the MallHomeAdv1 item is not read beyond super.
         */
        override fun setData(position: Int, mData: MallHomeAdv1?) {
            super.setData(position, mData)
            val iv_mall_home_adv2 = get<ImageView>(R.id.iv_mall_home_adv2)
            MyImageLoader.load(mContext, "", iv_mall_home_adv2, R.drawable.ic_default, R.drawable.ic_default)
        }
    }

    // 一级广告
    class Adv1Holder(itemView: View) : VBaseHolder<MallHomeAdv1>(itemView) {
        override fun setData(position: Int, mData: MallHomeAdv1?) {
            super.setData(position, mData)
            val iv_mall_home_adv1 = get<ImageView>(R.id.iv_mall_home_adv1)
            MyImageLoader.load(mContext, "", iv_mall_home_adv1, R.drawable.ic_default, R.drawable.ic_default)
        }
    }

    // 广告
    class BannerHolder(itemView: View) : VBaseHolder<List<BannerBean>>(itemView) {
        /**
         * Only delegates to VBaseHolder. The banner's content is managed by the Banner in mBanner,
         * not by this holder.
         */
        override fun setData(position: Int, mData: List<BannerBean>) {
            super.setData(position, mData)
        }
    }

    // 搜索
    class SearchHolder(itemView: View) : VBaseHolder<String>(itemView) {
        override fun setData(position: Int, mData: String?) {
            super.setData(position, mData)
            // The search text comes from the item set in lazyLoadData.
            setText(R.id.tv_mall_home_search, mData)
        }
    }

    /**
     * Replaces the banner entries in place and restarts the banner with them. The click listener
     * from initBanner reads the same list, so images and click targets stay in the same order.
     */
    override fun showAdv(list: List<BannerBean>) {
        mBannerDatas.clear()
        mBannerDatas.addAll(list)
        mBanner?.setImages(mBannerDatas)
        mBanner?.start()
    }


    override fun getMLayoutId() = R.layout.fragment_mall

    /**
     * Item types for the inner adapters, kept here so the nested adapter classes can read them.
     * The values 31, 71 and 81 lie outside the section types 1 to 9 that share the pool, and the
     * private setters keep them fixed from outside.
     */
    companion object {
        var ITEM_TYPE_MENU_ITEM = 31
            private set
        var ITEM_TYPE_RECOMMEND_ITEM = 71
            private set
        var ITEM_TYPE_ACTIVITY_ITEM = 81
            private set
    }

}
