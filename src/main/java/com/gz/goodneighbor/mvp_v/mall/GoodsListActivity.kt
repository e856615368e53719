/*
 * Shows a paged, filterable list of mall goods for the menu named in the launching intent.
 * initView reads the extras and binds the adapter to mData. initData starts the list load (task
 * 101) through the refresh layout and also requests the goods menu (task 186). The menu response
 * builds the filter view, whose selections come back through onSelected and can trigger a refresh.
 * requestSuccess routes parsed results by task id, while onSuccess and onFailure close the refresh
 * layout's loading state and re-enable the filter.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.content.Intent
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.android.volley.VolleyError
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvMallAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.PosterConstants
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.AntiShakeUtils
import com.gz.goodneighbor.widget.filter.inter.FilterSelectedListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_good_list.*

import org.json.JSONObject

/**
 * Acts as its own refresh, load-more and filter-selection listener; the first two are attached in
 * registerListener and the last in initFilter.
 */
class GoodsListActivity :MyBaseActivity(),OnRefreshListener,OnLoadMoreListener,
        FilterSelectedListener{
    var mLevel:Int = 0
    var mTitle:String? = null
    var mGoodsMenuId: String? = null
    var mFilterBean: FilterBean? = null
    var mGoodsAdapter: RvMallAdapter? = null
    var mData:MutableList<GoodInfo> = mutableListOf<GoodInfo>()
    var mPageNumber = 1
    /**
     * Holds the page number from before a refresh reset it to 1, so a failed refresh can put it
     * back.
     */
    var mLastPageNumber = 1
    val mPageSize = 10
    /**
     * Set by onRefresh. getGoodsResult reads it to clear the old list before appending, and
     * onFailure reads it to restore the page.
     */
    var mIsRefreshing = false
    var mSortBean: FilterBean.GoodsSorting? = null
    var mBusinessCircleList: FilterBean.BusinessCircle.BusinessCircleList? = null
    /**
     * Read from the "type" extra; only initFilter uses it, to choose the filter's label.
     */
    var mType = TYPE_BIG_MENU
    var mTypeBean:FilterBean.AmenuTwo? = null
    var mTypeTitle:String? = null
    var mPushUserId:String? = null//推广人id
    override fun getLayoutRes(): Int {
        return R.layout.activity_good_list
    }

    override fun initView() {
        mTitle = intent.getStringExtra("title")
        mGoodsMenuId = intent.getStringExtra("menu_id")
        // The "leave" key is also written back in toSearchActivity, and its value is sent as
        // "level" in the menu request.
        mLevel = intent.getIntExtra("leave",0)
        mType = intent.getIntExtra("type", TYPE_BIG_MENU)
        mTypeTitle = intent.getStringExtra("type_title")
        mPushUserId = intent.getStringExtra("push_user_id")
        initToolbar(TOOLBAR_TYPE_NATIVE,true,mTitle?:"商品")
        // The adapter shares the mData list, so every change to mData below is followed by
        // notifyDataSetChanged.
        mGoodsAdapter = RvMallAdapter(RvMallAdapter.TYPE_LIST,
                R.layout.item_mall_home,mData)
        rv_goods_list.layoutManager = LinearLayoutManager(context)
        rv_goods_list.adapter = mGoodsAdapter
    }

    /**
     * Does nothing until getMenuResult has parsed mFilterBean.
     */
    fun initFilter(){
        mFilterBean?.run {
            mfv_good_list.mSelectedTypeId = mGoodsMenuId
            // The small-menu type shows the title passed in "type_title"; every other type shows
            // "全部".
            mfv_good_list.mSlectedTypeName = when(mType){
                TYPE_BIG_MENU ->{
                    "全部"
                }
                TYPE_SMALL_MENU ->{
                    mTypeTitle
                }
                else ->{
                    "全部"
                }
            }
            // Routes the filter view's selections to onSelected.
            mfv_good_list.mFilterSelectedListener =this@GoodsListActivity
            mfv_good_list.create(supportFragmentManager,this,null)
        }
    }

    /**
     * Starts the list load through the refresh layout and, separately, the menu request that the
     * filter is built from.
     */
    override fun initData() {
        srl_goods_root.autoRefresh()
        getGoodsMenu()
    }

    override fun registerListener() {
        srl_goods_root.setOnRefreshListener(this)
        srl_goods_root.setOnLoadMoreListener(this)
        mGoodsAdapter?.run {
            // The tapped item is looked up in mData by position; a null SHOPID is sent as an empty
            // string.
            setOnItemClickListener { adapter, _, position ->
                var data = this@GoodsListActivity.mData[position]
                var intent = Intent(this@GoodsListActivity.context, GoodDetailsActivity::class.java)
                intent.putExtra("good_id", data.ID)
                intent.putExtra("good_pic",data.GOODS_PIC)
                intent.putExtra("shop_id", data.SHOPID?:"")
                this@GoodsListActivity.startActivity(intent)
            }
        }

        mGoodsAdapter?.run {
            onItemChildClickListener =
                    BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                        var data = adapter.data[position] as GoodInfo
                        // Opens the poster only for items with FLAG 1 and a remaining count above
                        // 0. A second tap on the same view within 1000 ms is dropped.
                        if(data.FLAG==1 && data.RESIDUE_COUNT>0){
                            if(!AntiShakeUtils.isInvalidClick(view,1000))
                            toGoodPostActivity(data)
                        }
                    }
        }

        ll_good_list_search.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                toSearchActivity()
            }
        })
    }

    /**
     * Packs the item's poster image, share link (as a long QR code) and share text into a
     * PostBean. The title carries the current user's name.
     */
    private fun toGoodPostActivity(data:GoodInfo){
        var intent = Intent(context, GoodPosterActivity::class.java)
        var postBean = PostBean()
        postBean.type = GoodPosterActivity.TYPE_GOOD
        postBean.msgId = data.ID
        postBean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        postBean.imageUrl = data.POSTERPIC
        postBean.title = "${MyApplication.getApp().userInfo?.CUNAME}  提醒您"
        postBean.text = PosterConstants.TIP_GOODS
        postBean.qrType = GoodPosterActivity.QR_TYPE_LONG
        postBean.qrCodeLong = data.SHAREURL
        postBean.isShowCopyText = true
        postBean.copyText = data.SHARE_TXT
        intent.putExtra("post_bean",postBean)
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
    }

    /**
     * Forwards the current filter context. "type_title" takes the name of the type picked in the
     * filter rather than the original extra, and is empty when none is picked.
     */
    private fun toSearchActivity() {
        var intent = Intent(context, GoodSearchActivity::class.java)
        intent.putExtra("title",mTitle)
        intent.putExtra("menu_id",mGoodsMenuId)
        intent.putExtra("leave",mLevel)
        intent.putExtra("type",mType)
        intent.putExtra("type_title",mTypeBean?.NAME ?:"")
        intent.putExtra("push_user_id",mPushUserId?:"")
        startActivity(intent)
    }

    /**
     * Disables the filter while loading. It saves the current page, then restarts at page 1.
     * onSelected also calls this directly.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        mfv_good_list.setEnable(false)
        mLastPageNumber = mPageNumber
        mPageNumber = 1
        mIsRefreshing = true;
        getGoodsList(null)
    }

    /**
     * The page is advanced before the request; onFailure steps it back if the load fails.
     */
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        mfv_good_list.setEnable(false)
        mPageNumber++
        getGoodsList(null)
    }

    /**
     * Every caller in this class passes null, so goods_name is never added here. All values are
     * strings; for example, page 3 is sent as "pageNumber"="3".
     */
    private fun getGoodsList(goodsName: String?) {

        var params = hashMapOf<String, String>()
        params["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        params["pageSize"] = "" + mPageSize.toString()
        params["pageNumber"] = "" + mPageNumber.toString()
        params["goodsMenuId"] = mGoodsMenuId ?:""
        params["businessCircleId"] = mBusinessCircleList?.ID ?:""
        params["sorting"] = mSortBean?.SORTVALUES ?:""
        params["groupId"]  = MyApplication.getApp().userInfo?.grpupId ?:""
        params["pushuserId"] = mPushUserId ?:""


        if(!TextUtils.isEmpty(goodsName)){
            params["goods_name"] = goodsName ?: ""
        }

        // Coordinates are sent only while the location flag is set.
        if(Constants.mIsLocationSuccess){
            params["longitude"] = Constants.mCurrentLocation?.LONGITUDE?.toString() ?: ""
            params["latitude"] = Constants.mCurrentLocation?.LATITUDE?.toString() ?: ""
        }

        // The city id is sent only when it is non-null and non-empty.
        Constants.mCurrentCityId?.run {
            if(isNotEmpty()){
                params["adId"] = Constants.mCurrentCityId!!
            }
        }

        // When there is no user info the level falls back to 0, so unionid is still sent, as an
        // empty string.
        if((MyApplication.getApp().userInfo?.ROLELLEVEL ?:0)<=2){
            params["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?:""
        }

        // Task id 101 is how requestSuccess, onSuccess and onFailure recognise this response.
        VolleyManager.sendPostNoDialog(TAG, context, this,
                101, "goods/goodlist", params)
    }

    override fun requestSuccess(taskId: Int, result: JSONObject) {
        super.requestSuccess(taskId, result)
        // 101 is the goods list and 186 is the goods menu; other ids are left to the base class.
        when (taskId) {
            101 -> {
                getGoodsResult(result)
            }

            186 ->{
                getMenuResult(result)
            }
        }
    }

    private fun getMenuResult(result:JSONObject){
        // Without a "jsonO" object, no filter is built.
        if(!result.isNull("jsonO")){
            var jsonO = result.getJSONObject("jsonO")
            mFilterBean = Gson().fromJson(jsonO.toString(),FilterBean::class.java)
            initFilter()
        }
    }

    override fun onSuccess(taskId: Int, result: JSONObject?) {
        when (taskId) {
            101 -> {
                mfv_good_list.setEnable(true)
                // Whichever state the layout is in, loading more or refreshing, is finished; the
                // filter is re-enabled first.
                if (srl_goods_root.getState() === RefreshState.Loading) {
                    srl_goods_root?.finishLoadMore(true);
                }
                if (srl_goods_root.getState() === RefreshState.Refreshing) {
                    srl_goods_root?.finishRefresh(true);
                }
            }
        }
        super.onSuccess(taskId, result)
    }

    override fun onFailure(taskId: Int, error: VolleyError?) {
        when (taskId) {
            101 -> {
                mfv_good_list.setEnable(true)
                // A failed refresh restores the page from before the reset. A failed load-more
                // undoes its increment, so a failure going from page 2 to page 3 leaves the page
                // at 2.
                if (mIsRefreshing) {
                    mIsRefreshing = false
                    mPageNumber = mLastPageNumber
                }
                if (srl_goods_root.getState() === RefreshState.Loading) {
                    mPageNumber--
                    srl_goods_root?.finishLoadMore(true);
                }
                if (srl_goods_root.getState() === RefreshState.Refreshing) {
                    srl_goods_root?.finishRefresh(true);
                }
            }
        }
        super.onFailure(taskId, error)
    }

    private fun getGoodsResult(result: JSONObject) {
        // Clearing happens before the details check, so old items disappear on refresh even if the
        // response has no list.
        if (mIsRefreshing) {
            mIsRefreshing = false
            mData.clear()
            mGoodsAdapter?.notifyDataSetChanged()
        }

        if (!result.isNull("details")) {
            val details = result.getJSONObject("details")
            if (!details.isNull("list")) {
                val list = details.getJSONArray("list")
                val newData: MutableList<GoodInfo>? = Gson().fromJson(list.toString(),
                        object : TypeToken<List<GoodInfo?>?>() {}.type)

                // A short page ends paging: 7 items against a page size of 10 marks no more data,
                // while a full 10 re-enables loading more.
                if (newData!!.size < mPageSize) {
                    srl_goods_root?.run {
                        finishLoadMoreWithNoMoreData()
                    }
                } else {
                    srl_goods_root?.run {
                        resetNoMoreData()
                    }
                }

                // The empty view is attached only once, the first time results arrive while the
                // list is still empty.
                if(mData.size==0){
                    if(mGoodsAdapter?.emptyView==null){
                        mGoodsAdapter?.setEmptyView(getEmptyListView("暂无商品数据"))
                    }
                }

                mData.addAll(newData)
                mGoodsAdapter?.notifyDataSetChanged()
            }
        }
    }

    //查询商品菜单
    fun getGoodsMenu(){
        // Uses the same user, group, location, city and unionid rules as getGoodsList, and adds
        // the level from the intent.
        var params = hashMapOf<String,String>()
        params["userId"] = MyApplication.getApp().userInfo?.userId ?:""
        params["level"] = mLevel.toString()
        params["goodsMenuId"] = mGoodsMenuId ?:""
        params["groupId"]  = MyApplication.getApp().userInfo?.grpupId ?:""
        if(Constants.mIsLocationSuccess){
            params["longitude"] = Constants.mCurrentLocation?.LONGITUDE?.toString() ?:""
            params["latitude"] = Constants.mCurrentLocation?.LATITUDE?.toString() ?:""
        }

        Constants.mCurrentCityId?.run {
            if(isNotEmpty()){
                params["adId"] = Constants.mCurrentCityId!!
            }
        }

        if((MyApplication.getApp().userInfo?.ROLELLEVEL ?:0)<=2){
            params["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?:""
        }

        VolleyManager.sendPostNoDialog(TAG,context,this,
            186,"goods/getGoodsMenu",params)
    }

    override fun onSelected(typeBean:FilterBean.AmenuTwo?, sortBean: FilterBean.GoodsSorting?, businessCircleList: FilterBean.BusinessCircle.BusinessCircleList?, toSearch: Boolean) {
        mTypeBean = typeBean
        mSortBean = sortBean
        mBusinessCircleList = businessCircleList
        // The menu id is replaced by the selected type's ID. With no type selected it becomes null
        // and is then sent as an empty string.
        mGoodsMenuId = mTypeBean?.ID
        // New selections are only stored unless toSearch is true, in which case they are applied
        // right away through onRefresh.
        if(toSearch){
            onRefresh(srl_goods_root)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if(item?.itemId==R.id.menu_item_search){
            toSearchActivity()
        }
        // Returns true for every item, so all option items count as handled here.
        return true
    }

    override fun onBackPressed() {
        // While the filter is expanded, back collapses it instead of leaving the screen.
        if(mfv_good_list.mIsExpand){
            mfv_good_list.fold()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Values for mType, matching the "type" extra.
     */
    companion object{
        val TYPE_BIG_MENU = 1 //大菜单类型
        val TYPE_SMALL_MENU = 2 //小菜单类型
    }

}
