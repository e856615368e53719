/*
 * Shows a community home page as a news list whose header holds a banner, a big-menu grid, a
 * horizontally scrolling small-menu grid, a notice marquee and a network-error bar. The presenter
 * pushes data in through the show* callbacks. Each callback fills a list that one header widget or
 * adapter reads, then rebuilds that widget. Start-up runs in this order: initRecyclerView creates
 * the news adapter, then initWidget builds the header, attaches it and asks for cached data. Once
 * the cached data is shown, completeShowCache triggers a network refresh, and that refresh marks
 * the page as refreshed so later city changes can reload it. The location and network bus
 * subscriptions made in initWidget are released in onDestroy.
 */
package com.gz.goodneighbor.mvp_v.home

import android.app.Activity
import android.content.Intent
import android.support.constraint.Group
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gongwen.marqueen.SimpleMF
import com.gongwen.marqueen.SimpleMarqueeView
import com.gongwen.marqueen.util.OnItemClickListener
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.RvCommunityBigMenuAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.RvCommunitySmallMenuAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.RvHomeNewsAdapter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_m.bean.home.MessageAndNoticeBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.CommunityContract
import com.gz.goodneighbor.mvp_p.presenter.home.CommunityPresenter
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsTypeActivity
import com.gz.goodneighbor.mvp_v.home.search.AppSearchActivity
import com.gz.goodneighbor.mvp_v.mine.message.MessageListActivity
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.comparisonCityName
import com.gz.goodneighbor.utils.helper.BannerHelper
import com.gz.goodneighbor.utils.helper.IndexHelper
import com.gz.goodneighbor.utils.image.banner.HomeDIsplayUtil
import com.gz.goodneighbor.utils.net.NetChangeCallback
import com.gz.goodneighbor.widget.MenuProgressView
import com.gz.goodneighbor.widget.horizontal.MyHorizontalScrollView
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity
import kotlinx.android.synthetic.main.fragment_community.*

import java.text.SimpleDateFormat

class CommunityFragment:BaseRecyclerFragment<CommunityPresenter,NewsBean>(),CommunityContract.View, NetChangeCallback {
    override fun getMLayoutId(): Int = R.layout.fragment_community

    /**
     * Overrides the base class's empty-list message property for this news list.
     */
    override var mEmptyMsg: String = "暂无资讯"

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
    }

    /**
     * Each time the page becomes fully visible, it sets the status-bar font colour and re-reads
     * the current network type, so the header's error bar matches connectivity even if a change
     * happened while the page was hidden.
     */
    override fun onAllVisible() {
        super.onAllVisible()
        setStatusFontColor(true)
        val networkType = NetworkUtils.getNetworkType()
        onNetChange(networkType)
    }

    /**
     * The cast on the adapter needs initRecyclerView to have already assigned the
     * RvHomeNewsAdapter. The two bus subscriptions here are paired with the unsubscribes in
     * onDestroy. The cache load at the end ends in completeShowCache, which starts the network
     * refresh.
     */
    override fun initWidget() {
        super.initWidget()
        initImmersionBar(cl_community_toolbar)
        RxBusManager.subscribeLocationChangeToHome(this)
        RxBusManager.subscribeNetChangeFromCallback(this)

        initHead()
        (mAdapter as RvHomeNewsAdapter).addHeaderView(mHeadView)

        clickViewListener(view_community_head_search, this)
        clickViewListener(cl_community_head_location, this)

        mPresenter.getCacheData()
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // The adapter is given the base class's mData list itself, so items that showDataList puts
        // into mData are what the adapter draws.
        mAdapter = RvHomeNewsAdapter(R.layout.item_home_news, mData)
        (mAdapter as RvHomeNewsAdapter).setOnItemClickListener { adapter, view, i ->
            val bean=mData.get(i)
            // Opens the detail page with the item's id, or an empty string if it has none. When
            // that page returns, whatever the result code, the item is marked not new and the
            // whole list is redrawn.
            val mIntent= Intent(mContext,NewsDetailsActivity::class.java)
            mIntent.putExtra("informationId",bean.INFORMATIONID?:"")
            openActivity(mIntent){
                    _, _ ->
                bean.isNew=false
                (mAdapter as RvHomeNewsAdapter).notifyDataSetChanged()
            }
        }
        mRecyclerView?.adapter = mAdapter
        // Turns on paging; loading more goes through loadRefreshAndLoadmoreData with the base
        // class's page number and size.
        mRefreshLayout?.setEnableLoadMore(true)
    }

    /**
     * The header is inflated once in initHead. Many methods below dereference it with !!, so they
     * may only run after initHead.
     */
    var mHeadView :ViewGroup?=null
    var mBigMenuAdapter :RvCommunityBigMenuAdapter?=null
    var mSmallMenuAdapter :RvCommunitySmallMenuAdapter?=null
    /**
     * Builds the header widgets in a fixed order: banner, big menu, small menu. It then sends
     * clicks from the error bar, the notice row and the news entry to onClick.
     */
    fun initHead(){
        mHeadView= layoutInflater.inflate(R.layout.layout_head_community,null,false) as ViewGroup
        initBanner()
        initBigMenu()
        initSmallMenu()

        clickViewListener(mHeadView!!.findViewById(R.id.view_community_page_net_error),this)
        clickViewListener(mHeadView!!.findViewById(R.id.view_community_notice_to),this)
        clickViewListener(mHeadView!!.findViewById(R.id.view_community_to_news),this)

    }
    /**
     * A single dispatcher serves the toolbar's search and location views and the header's three
     * clickable views.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.view_community_head_search->{
                toSearchActivity()
            }
            R.id.cl_community_head_location->{
                showCitySelect()
            }
            R.id.view_community_page_net_error->{
                // Tapping the error bar opens a bundled local HTML page in the web activity, with
                // the title bar enabled.
                val mIntent = Intent(mContext!!, MyWebActivity::class.java)
                mIntent.putExtra("type", MyWebActivity.TYPE_LOCAL_URL)
                mIntent.putExtra("url", "file:///android_asset/network_warning.htm")
                mIntent.putExtra("is_use_title",true)
                startActivity(mIntent)
            }
            R.id.view_community_notice_to->{
                toMessageList()
            }
            R.id.view_community_to_news->{
                openActivity(NewsTypeActivity::class.java)
            }
        }
    }

    private fun toSearchActivity(){
        openActivity(Intent(mContext,AppSearchActivity::class.java))
    }

    /**
     * Sends the type id, title and picture of the last notice bean, or empty strings if no
     * messages have arrived yet. If the list returns RESULT_OK, messages are requested again so
     * the unread marker and marquee refresh.
     */
    private fun toMessageList(){
        val mIntent:Intent=Intent(mContext!!,MessageListActivity::class.java)
        mIntent.putExtra("id",mMessageAndNoticeBean?.type?.ID?:"")
        mIntent.putExtra("title",mMessageAndNoticeBean?.type?.TITLE?:"")
        mIntent.putExtra("pic",mMessageAndNoticeBean?.type?.PIC?:"")
        openActivity(mIntent){
            resultCode, data ->
            if (resultCode==Activity.RESULT_OK){
                mPresenter.getMessage(false)
            }
        }

    }

    /**
     * Sets the banner to auto-play every 2500 ms. The page listener recolours the indicator dots:
     * with three dots and position 1 selected, the dot at index 1 gets the selected drawable and
     * the others get the unselected one.
     */
    private fun initBanner() {
        val banner = mHeadView!!.findViewById<Banner>(R.id.banner_community_page)
        val llBannerIndicator = mHeadView!!.findViewById<LinearLayout>(R.id.banner_indicator_community)
        banner?.setBannerStyle(1)
        banner?.setImageLoader(HomeDIsplayUtil())// 加载图片的函数
        banner?.setBannerAnimation(Transformer.Default)
        banner?.isAutoPlay(true)
        banner?.setDelayTime(2500)
        banner?.setIndicatorGravity(6)
        banner?.setOnBannerClickListener { position ->
            bannerClick(position)
        }
        banner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                for (i in 0 until llBannerIndicator.childCount) {
                    val iv = llBannerIndicator.getChildAt(i) as? ImageView
                    if (i == position) {
                        iv?.setImageResource(R.drawable.indicator_select)
                    } else {
                        iv?.setImageResource(R.drawable.indicator_unselect)
                    }
                }
            }
        })

        // mBannerList is normally still empty here, so the banner starts with a single blank
        // placeholder page until showAdv arrives.
        setBanner()
    }

    /**
     * Builds parallel image and title lists from mBannerList. An empty list becomes one empty
     * entry so the banner always has a page. Dots are added only for more than one image: three
     * banners give three ImageViews with 2.5dp side margins, while zero or one banner gives none.
     * The dots start with no image until onPageSelected sets one.
     */
    private fun setBanner() {

        // Returns early when the header has not been inflated, so showAdv arriving too early does
        // nothing.
        if (mHeadView==null)return
        val mBanner = mHeadView!!.findViewById<Banner>(R.id.banner_community_page)
        val describe:MutableList<String> = ArrayList()
        val imageUrl:MutableList<String> = ArrayList()
        val llBannerIndicator = mHeadView!!.findViewById<LinearLayout>(R.id.banner_indicator_community)

            for ( item in mBannerList){
                imageUrl.add(item.ADVIMG?:"")
                describe.add(item.ADVNAME?:"")
            }

            if (imageUrl.size==0){
                imageUrl.add("")
                describe.add("")
            }

            //设置指示器的数量
            llBannerIndicator.removeAllViews()
            if (imageUrl.size>1){
                //添加指示器
                for (url in imageUrl) {
                    val iv = ImageView(mContext)
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(SizeUtils.dp2px(2.5f), 0, SizeUtils.dp2px(2.5f), 0)
                    llBannerIndicator.addView(iv, params)
                }
            }

        mBanner?.setImages(imageUrl)
        mBanner?.setBannerTitles(describe)
        mBanner?.start()
        mBanner?.requestFocus()
    }

    /**
     * The position is used as 1-based: position 1 reads mBannerList[0]. Clicking the placeholder
     * page of an empty list raises an out-of-range exception, which is caught and printed.
     */
    private fun bannerClick(it: Int) {
        try {
            val mIndexBean=mBannerList[it-1]
            BannerHelper.clickBanner(mIndexBean,activity as AppCompatActivity)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Both "no network" and "unknown" are treated as offline.
     */
    override fun onNetChange(type: NetworkUtils.NetworkType) {
        if (type == NetworkUtils.NetworkType.NETWORK_NO||type == NetworkUtils.NetworkType.NETWORK_UNKNOWN) {
            showNetErrorView()
        } else {
            hideNetErrorView()
        }
    }

    /**
     * Does nothing if the header has not been built yet.
     */
    fun showNetErrorView(){
        mHeadView?.findViewById<Group>(R.id.cg_community_page_net_error)?.visibility=View.VISIBLE
    }

    fun hideNetErrorView(){
        mHeadView?.findViewById<Group>(R.id.cg_community_page_net_error)?.visibility=View.GONE
    }

    /**
     * This list is shared with the big-menu adapter, so it is changed in place and never
     * reassigned.
     */
    var mBigMenuDatas: MutableList<IndexBean> = mutableListOf()

    /**
     * Starts with a 4-column grid; showBigMenus replaces it to fit the item count.
     */
    fun initBigMenu(){
        val mRecycler=mHeadView?.findViewById<RecyclerView>(R.id.rv_community_big_menu)
        mBigMenuAdapter = RvCommunityBigMenuAdapter(R.layout.item_community_big_menu,mBigMenuDatas)
        mRecycler?.layoutManager = GridLayoutManager(mContext,4)
        mRecycler?.adapter = mBigMenuAdapter
        mBigMenuAdapter?.onItemClickListener=object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<out Any, BaseViewHolder>?, view: View?, position: Int) {
                val mIndexBean=mBigMenuDatas[position]
                IndexHelper.clickBanner(mIndexBean,this@CommunityFragment,mContext!!,childFragmentManager)
            }
        }
    }

    var mSmallMenuDatas: MutableList<IndexBean> = mutableListOf()
    var mSmallMenuMaxWidth=0f
    /**
     * The layout manager is set later in showSmallMenus. Nested scrolling is turned off because
     * the grid sits inside a horizontal scroll view.
     */
    fun initSmallMenu(){
        val mRecycler=mHeadView?.findViewById<RecyclerView>(R.id.rv_community_small_menu)
        mSmallMenuAdapter = RvCommunitySmallMenuAdapter(R.layout.item_community_small_menu,mSmallMenuDatas)
        mRecycler?.adapter = mSmallMenuAdapter
        mRecycler?.isNestedScrollingEnabled=false
        mSmallMenuAdapter?.onItemClickListener=object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<out Any, BaseViewHolder>?, view: View?, position: Int) {
                val mIndexBean=mSmallMenuDatas[position]
                IndexHelper.clickBanner(mIndexBean,this@CommunityFragment,mContext!!,childFragmentManager)
            }
        }
    }

    /**
     * A refresh restarts the presenter and requests news for the current page. It also sets
     * mIsRefreshed, which onLocationCahnge needs before it will reload for a new city.
     */
    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        mPresenter.start()
        mPresenter.getHomeInformations(false,mPageNumber,mPageSize)
        mIsRefreshed=true
    }

    /**
     * Called after cached data has been shown, so fresh network data replaces the cache.
     */
    override fun completeShowCache() {
        onRefresh(mRefreshLayout!!)
    }

    /**
     * Holds the last notice data; toMessageList reads its type fields.
     */
    var mMessageAndNoticeBean:MessageAndNoticeBean ?= null
    override fun lazyLoadData() {
        super.lazyLoadData()
    }

    override fun showNews(list: List<NewsBean>) {
        showDataList(list)
    }

    /**
     * Replaces the banner data in place, then rebuilds the banner pages and dots.
     */
    override fun showAdv(list: List<BannerBean>) {
        mBannerList.clear()
        mBannerList.addAll(list)
        setBanner()
    }

    val mBannerList= ArrayList<BannerBean>()
    /**
     * Each message becomes one marquee line. The creation time is reparsed and reformatted as a
     * date. If parsing fails, the date stays empty and the line starts with the separator. A
     * message that starts with the literal prefix checked below has that prefix replaced by the
     * date; any other message gets the date put in front.
     */
    override fun showMessage(bean: MessageAndNoticeBean) {
        mMessageAndNoticeBean=bean

        if (mMessageAndNoticeBean!=null){
            val view_community_notice_new = mHeadView?.findViewById<View>(R.id.iv_community_notice_new)
            val cg_community_notice = mHeadView?.findViewById<Group>(R.id.cg_community_notice)
            val smv_community_notice =  mHeadView?.findViewById<SimpleMarqueeView<String>>(R.id.smv_community_notice)

            val noticeList= mutableListOf<String>()

            // Starts at 1 and drops to 0 once any message has FLAG 10; 0 shows the "new" marker.
            var isZr=1
            mMessageAndNoticeBean!!.messageList.forEach {
                isZr=if (it.FLAG==10) 0 else isZr
                val msg=it.MESSAGE?:""
                var  sDateTime  = ""
                try {
                    val dateFormat =  SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                    val date=dateFormat.parse(it.CREATE_TIME?:"")
                    sDateTime= SimpleDateFormat("yyyy年MM月dd日").format(date)
                }catch (e:Exception){
                    e.printStackTrace()
                }

                val sStatus = if (msg.startsWith("昨日")){
                    msg.replace("昨日",sDateTime+"：")
                }else{
                    sDateTime+"："+msg
                }
                noticeList.add(sStatus)
            }

            if (isZr==0){
                view_community_notice_new?.visibility=View.VISIBLE
            }else{
                view_community_notice_new?.visibility=View.GONE
            }

            // The marquee flips only when there is more than one line. With no lines, both the
            // notice group and the new marker are hidden.
            if (noticeList.size>0){
                cg_community_notice?.visibility=View.VISIBLE
                var marqueeFactory =SimpleMF<String>(mContext)
                marqueeFactory?.setData(noticeList!!)
                smv_community_notice?.setMarqueeFactory(marqueeFactory)
                if (noticeList.size>1)
                    smv_community_notice?.startFlipping()
                smv_community_notice?.setOnItemClickListener(OnItemClickListener<TextView, String> { _, _, _ ->
                    toMessageList()
                })
            }else{
                cg_community_notice?.visibility=View.GONE
                view_community_notice_new?.visibility=View.GONE
            }
        }
    }

    /**
     * The column count equals the item count below 4 and is capped at 4. For example, 3 items give
     * 3 columns and 6 items give 4 columns in two rows. An empty list keeps the previous layout
     * manager.
     */
    override fun showBigMenus(list: List<IndexBean>) {
        mBigMenuDatas.clear()
        mBigMenuDatas.addAll(list)

        if (!mBigMenuDatas.isEmpty()){
            val size = mBigMenuDatas.size
            val spanSize=if (size<4) list.size else 4
            val mRecycler=mHeadView?.findViewById<RecyclerView>(R.id.rv_community_big_menu)
            mRecycler?.layoutManager = GridLayoutManager(mContext,spanSize)
        }
        mBigMenuAdapter?.notifyDataSetChanged()
    }

    /**
     * Picks one of three layouts. Up to 4 items make one row with one column per item. Five to 8
     * items make 4 columns in two rows. More than 8 items use ceil(n/2) columns and need
     * horizontal scrolling.
     */
    override fun showSmallMenus(list: List<IndexBean>) {
        mSmallMenuDatas.clear()
        mSmallMenuDatas.addAll(list)
        mSmallMenuAdapter?.notifyDataSetChanged()

        // This is 87.5dp for each item beyond four. With 10 items it is 6 × 87.5dp; with four or
        // fewer it is zero or negative.
        mSmallMenuMaxWidth= SizeUtils.dp2px(87.5f)*(mSmallMenuDatas.size-4).toFloat()
        val mSmallMprogressView=mHeadView!!.findViewById<MenuProgressView>(R.id.mpv_community_small_menu)
        val mSmallMScrollView=mHeadView!!.findViewById<MyHorizontalScrollView>(R.id.nsv_community_small_menu)
        val mSmallMRecyleView =mHeadView!!.findViewById<RecyclerView>(R.id.rv_community_small_menu)

        if (mSmallMenuDatas.size!=0){
            if (mSmallMenuDatas.size<=4){
                LogUtils.d("mSmallMenuDatas.size <= 4")
                mSmallMprogressView.visibility=View.GONE
                val layoutParames =mSmallMRecyleView.layoutParams
                layoutParames.width=mSmallMScrollView.width
                mSmallMRecyleView.layoutParams=layoutParames
                mSmallMRecyleView.layoutManager = GridLayoutManager(mContext,mSmallMenuDatas.size)
                LogUtils.d(mSmallMScrollView.width.toString())
            }else if(mSmallMenuDatas.size<=8){
                mSmallMprogressView.visibility=View.GONE
                val layoutParames =mSmallMRecyleView.layoutParams
                layoutParames.width=mSmallMScrollView.width
                mSmallMRecyleView.layoutParams=layoutParames
                mSmallMRecyleView.layoutManager = GridLayoutManager(mContext,4)
            }else{
                // With 11 items, ceil(5.5) gives 6 columns, so the grid is 540dp wide and holds
                // two rows of 6 and 5.
                val spanSize=Math.ceil((mSmallMenuDatas.size/2f).toDouble()).toInt()
                mSmallMprogressView.visibility=View.VISIBLE
                val layoutParames =mSmallMRecyleView.layoutParams
                layoutParames.width=SizeUtils.dp2px(spanSize*90f)
                com.blankj.utilcode.util.LogUtils.d(" layoutParames.width " + layoutParames.width)
                mSmallMRecyleView.layoutParams=layoutParames
                mSmallMRecyleView.layoutManager = GridLayoutManager(mContext,spanSize)
            }

        }
        mSmallMenuMaxWidth= SizeUtils.dp2px(87.5f)*(mSmallMenuDatas.size-4).toFloat()

        // This is the visible share shown by the progress bar. With 16 items it is 0.5, and with 8
        // or fewer it is capped at 1. An empty list gives 8/0f, which is Infinity, and that is
        // also capped to 1.
        var proportion=8f/mSmallMenuDatas.size
        if(proportion>1)
            proportion=1f
        // The values are ARGB colours: a light grey track and a red indicator line.
        mSmallMprogressView?.mColorBg=(0xFFEEEEEE).toInt()
        mSmallMprogressView?.mColorLine=(0xFFF83324).toInt()
        mSmallMprogressView?.setProportion(proportion)//0~1 范围
        mSmallMprogressView?.setProgress(0f)

        mSmallMScrollView?.setScrollViewListener(object : MyHorizontalScrollView.ScrollViewListener{
            override fun onScrollChanged(scrollView: MyHorizontalScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
                // Progress is the scroll offset divided by the scrollable distance. For example, a
                // 1000px grid in a 600px view scrolled to x=200 gives 0.5.
                val proportion=x/(mSmallMRecyleView.width.toFloat()-mSmallMScrollView.width)
                mSmallMprogressView.setProgress(proportion)
            }
        })

        mSmallMenuAdapter?.notifyDataSetChanged()

    }

    /**
     * Always updates the city label. A reload happens only after the first visibility has passed,
     * at least one refresh has run, and the current city id differs from the last one loaded.
     */
    fun onLocationCahnge(){
        LogUtils.d("home onLocationCahnge")
        tv_community_head_location.text =
            if (Constants.mCurrentLocation?.CITY.isNullOrEmpty()) "定位失败" else Constants.mCurrentLocation?.CITY
        if (!mIsFirstVisible&&mIsRefreshed&&(mLastCityId==null||mLastCityId!=Constants.mCurrentCityId)){
            LogUtils.d("home onLocationCahnge 成立")
            getInfoForCity()
        }
    }

    private var mLastCityId:String?=null
    private var mIsRefreshed=false
    /**
     * Stores the city id before refreshing, so repeated events for the same city do not reload
     * again. A null city id leaves everything unchanged.
     */
    private fun getInfoForCity(){
        LogUtils.d("home getInfoForCity")
            if (Constants.mCurrentCityId!=null){
                LogUtils.d("home getInfoForCity mCurrentCityId!=null")
                mLastCityId= Constants.mCurrentCityId
                onRefresh(mRefreshLayout!!)
            }

    }

    /**
     * Shows a picker with a fixed list of hot cities (name and id). The located city comes from
     * the real location under id "-2", with a fallback label when that location is empty.
     */
    fun showCitySelect(){
        var hotCities:List<HotCity?>?
        val tempHotCities= arrayListOf<HotCity?>()
        tempHotCities.add(HotCity("西安市","438"))
        tempHotCities.add(HotCity("常州市","203"))
        tempHotCities.add(HotCity("北京市","2"))
        tempHotCities.add(HotCity("上海市","3"))
        tempHotCities.add(HotCity("深圳市","328"))
        tempHotCities.add(HotCity("南京市","200"))
        hotCities=tempHotCities

        CityPicker.from(this)
            .enableAnimation(true)
            .setLocatedCity(LocatedCity(if (Constants.mRealLocationBean?.CITY.isNullOrEmpty()) "定位失败" else Constants.mRealLocationBean?.CITY,
                    "-2"))
            .setHotCities(hotCities)
            .setOnPickListener(object : OnPickListener {
                override fun onPick(position: Int, data: City?) {
                    hideInput()

                    // A pick named with the fallback label, or with no name, is ignored. Otherwise
                    // a change is posted only when comparisonCityName finds it different from the
                    // current city. The label itself changes later, through onLocationCahnge.
                    val isEqual=if (data?.name=="定位失败") true else data?.name.isNullOrEmpty()
                    if (!isEqual&&!data?.name.isNullOrEmpty()){//选择成功
                        if(!comparisonCityName(data?.name!!, Constants.mCurrentLocation?.CITY?:"")){//新选择的城市不与当前一致
                            RxBusManager.postCityChangeToMain(data?.name?:"")
                        }
                    }
                }

                override fun onLocate() {

                }

                override fun onCancel() {

                }
            })
            .show()


    }

    /**
     * Re-reads connectivity on resume so the error bar is correct after returning from other
     * screens.
     */
    override fun onResume() {
        super.onResume()
        val networkType = NetworkUtils.getNetworkType()
        onNetChange(networkType)
    }

    /**
     * Releases the two bus subscriptions made in initWidget before the base class tears down.
     */
    override fun onDestroy() {
        RxBusManager.unSubscribeLocationChangeToHome(this)
        RxBusManager.unSubscribeNetChangeFromCallback(this)
        super.onDestroy()
    }
}
