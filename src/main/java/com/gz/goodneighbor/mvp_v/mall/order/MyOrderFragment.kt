/*
 * Shows a paged, pull-to-refresh list of shop orders for one status, taken from the "type"
 * argument, and lets the user act on each order. Refresh and load-more both call getOrderData, and
 * responses tagged 175 reach getOrderListResult, which clears or appends to mData, the list the
 * adapter draws. Row actions either open another screen, or stash the row's position and order,
 * show a dialog, and post an update or delete request. When that request succeeds, the order is
 * removed here and order-state-change events are posted for the other status keys. The fragment
 * subscribes to those events on first visibility and unsubscribes in onDestroy.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.order.RvOrderAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.OrderBean
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailShopActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.RxBusManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_mall_order.*
import org.json.JSONObject

/**
 * Create it through getInstance so that initView can read the "type" argument, which becomes the
 * status sent with every list request.
 */
class MyOrderFragment : MyVpBaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Set by onRefresh. It tells getOrderListResult to clear the old rows and tells onFailure to
     * restore the page number; either path resets it to false.
     */
    private var mIsRefreshing: Boolean = false
    private var mAdapter: RvOrderAdapter? = null
    /**
     * Holds the status sent by the last update request (3 or -1), because confirm and cancel share
     * tag 178 and the result handler needs this to pick its toast.
     */
    private var mState: Int = 0
    private val mData = ArrayList<OrderBean>()
    /**
     * Holds the status filter; it stays empty when no "type" argument was given.
     */
    private var mStatus: String = ""
    private var mPageNumber: Int =1
    /**
     * Saves the page reached before a refresh. For example, after pages 1 to 3 have loaded, a
     * refresh resets mPageNumber to 1, and a failed refresh puts it back to 3.
     */
    private var mLastPageNumber: Int =1
    /**
     * A response with fewer items than this is treated as the last page.
     */
    private var mPageSize: Int =12
    /**
     * Holds -1 until the first row action. Together with mCurrentOrerBean it marks the row to
     * remove once the server confirms, and neither value is cleared afterwards.
     */
    private var mCurrentPosition: Int = -1
    private var mCurrentOrerBean: OrderBean? = null

    override fun initView(view: View) {

        mStatus=arguments?.getString("type")?:""
        mAdapter = RvOrderAdapter(R.layout.item_mall_my_order, mData)

        rv_mall_order.layoutManager=LinearLayoutManager(context)
        rv_mall_order.adapter = mAdapter
    }

    override fun initResource(): Int = R.layout.fragment_mall_order

    override fun registerListener() {
        srl_order_root.setOnRefreshListener(this)
        srl_order_root.setOnLoadMoreListener(this)
        // Callbacks receive adapter positions and index mData directly, which works because mData
        // is the same list handed to the adapter.
        mAdapter?.mOrderListener = (object :RvOrderAdapter.OnOrderClickListener{
            override fun toGoodDetail(position: Int) {
                val orderBean = mData[position]
                toGoodDetails(orderBean)
            }

            override fun tooPay(position: Int) {
                val orderBean = mData[position]
                toPayActivity(orderBean)
            }

            override fun toOrderDetail(position: Int) {
                val orderBean = mData[position]
                toOrderDetailActivity(orderBean)
            }

            override fun toExpress(position: Int) {

                val orderBean = mData[position]
                toLogisticsActivity(orderBean)

            }

            // Confirm, cancel and delete stash the row because the dialog answer and the server
            // reply both arrive later.
            override fun confirmOrder(position: Int) {
                val orderBean = mData[position]
                mCurrentPosition=position
                mCurrentOrerBean=orderBean
                showConfirmOrderDialog()
            }

            override fun cacheOrder(position: Int) {

                val orderBean = mData[position]
                mCurrentPosition=position
                mCurrentOrerBean=orderBean
                showCancleDailog()
            }

            override fun deleteOrder(position: Int) {
                val orderBean = mData[position]
                mCurrentPosition=position
                mCurrentOrerBean=orderBean
                showDeleteDailog()
            }

        })

        // Tapping the row body opens the same detail screen as the detail button.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val orderBean = mData[position]
            toOrderDetailActivity(orderBean)

        }
    }

    /**
     * A missing ID or picture is sent as an empty string, and a null order throws at the quantity
     * line.
     */
    private fun toLogisticsActivity(orderBean: OrderBean?) {
        val intent = Intent(context, LogisticsActivity::class.java)
        intent.putExtra("order_id",orderBean?.ID?:"")
        intent.putExtra("good_pic",orderBean?.GOODS_PIC?:"")
        intent.putExtra("good_count",orderBean!!.QUANTITY)
        intent.putExtra("order_id",orderBean.ID?:"")
        startActivity(intent)

    }

    /**
     * GOODS_TYPE "4" opens the voucher screen with shop id and name. Any other value, including a
     * null order, opens the goods screen.
     */
    private fun toGoodDetails(orderBean: OrderBean?) {
        if (orderBean?.GOODS_TYPE!="4"){
            val intent = Intent(context, GoodDetailsActivity::class.java)
            intent.putExtra("good_id",orderBean?.GOODSID?:"")
            startActivity(intent)
        }else{
            val intent = Intent(context, VoucherDetailShopActivity::class.java)
            intent.putExtra("voucher_id",orderBean?.GOODSID?:"")
            intent.putExtra("shop_id",orderBean?.SHOPID?:"")
            intent.putExtra("shop_title",orderBean?.SHOPNAME?:"")
            startActivity(intent)
        }
    }

    /**
     * The card password type is taken from SENDPRAESCRIPTIO, and the screen is started for a
     * result under REQUEST_TO_PAY.
     */
    private fun toPayActivity(orderBean: OrderBean?) {
        val intent = Intent(context, AffirmPayActivity::class.java)
        intent.putExtra("order_id",orderBean!!.ID)
        intent.putExtra("good_type",orderBean.GOODS_TYPE)
        intent.putExtra("card_pwd_type",orderBean.SENDPRAESCRIPTIO)
        intent.putExtra("appointment",orderBean.APPOINTMENT)
        startActivityForResult(intent,REQUEST_TO_PAY)

    }

    var REQUEST_TO_PAY=1

    private fun toOrderDetailActivity(orderBean: OrderBean?) {
        val intent = Intent(context, OrderDetailActivity::class.java)
        intent.putExtra("order_id",orderBean!!.ID)
        startActivity(intent)
    }

    /**
     * autoRefresh makes the layout call onRefresh, so the first load takes the refresh path: page
     * 1 and a cleared list.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        srl_order_root.autoRefresh(0)
        RxBusManager.subscribeOrderStateChange(this, mStatus)

    }

    /**
     * The page number is raised before the request, and onFailure lowers it again if loading is
     * still in progress.
     */
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        mPageNumber++
        getOrderData()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mLastPageNumber=mPageNumber
        mPageNumber=1
        mIsRefreshing=true
        getOrderData()
    }

    /**
     * The request is sent without a dialog, and its reply comes back tagged 175. userId is sent as
     * an empty string when no user info is present.
     */
    fun getOrderData(){


        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["status"] = mStatus
        map["pageNumber"] = mPageNumber.toString()
        map["pageSize"] = mPageSize.toString()
        VolleyManager.sendPostNoDialog(
            TAG, context, this,
            175
            , "shopOrder/queryOrderlist", map
        )

    }



    /**
     * Only this path changes the list contents.
     */
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        if (requestTag == 175) {
            getOrderListResult(jsonObject)
        }
    }

    /**
     * For tag 175 this stops both the refresh and the load-more indicators before the base class
     * handles the response.
     */
    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {

        if (requestTag == 175) {
            srl_order_root.finishLoadMore()
            srl_order_root.finishRefresh()
        }
        super.onSuccess(requestTag, jsonObject)
    }

    /**
     * The page number rolls back so the next try asks for the same page. For example, a failed
     * load-more from page 2 to page 3 returns it to 2.
     */
    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        if (requestTag == 175) {
            if (mIsRefreshing) {
                mIsRefreshing = false
                mPageNumber = mLastPageNumber
            } else if (srl_order_root.isLoading) {
                mPageNumber--
            }
            srl_order_root.finishLoadMore()
            srl_order_root.finishRefresh()
        }
        super.onFailure(requestTag, volleyError)
    }

    /**
     * A null body changes nothing. Any non-null body clears the old rows on refresh, before "page"
     * is checked.
     */
    private fun getOrderListResult(jsonObject: JSONObject?) {
        jsonObject?.let {
            if (mIsRefreshing) {
                mIsRefreshing = false
                mData.clear()
                mAdapter?.notifyDataSetChanged()
            }
            if (!it.isNull("page")) {
                val page = it.getJSONObject("page")
                if (!page.isNull("list")) {
                    val jsonArray = page.getJSONArray("list")
                    val list = Gson().fromJson<List<OrderBean>>(
                        jsonArray.toString(), object : TypeToken<List<OrderBean>>() {

                        }.type
                    )

                    // For example, 12 items reset the no-more flag, while 5 items or 0 items end
                    // load-more.
                    if (list.size < mPageSize) {
                        //没有更多数据
                        srl_order_root.finishLoadMoreWithNoMoreData()
                    } else {
                        //开启加载更多
                        srl_order_root.resetNoMoreData()
                    }

                    mData.addAll(list)

                    // The empty view is set only once, and the adapter keeps it for later empty
                    // states.
                    if (mData.size == 0) {
                        if(mAdapter?.emptyView==null)
                        mAdapter?.setEmptyView(getEmptyView("暂无订单", R.drawable.ic_empty_order))
                    }

                    mAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Only the positive button sends a request, which uses the stashed order. Cancelling leaves
     * the stash in place.
     */
    fun showDeleteDailog(){
        AlertDialog.Builder(context)
            .setTitle("温馨提示")
            .setMessage("确定删除该该订单吗？")
            .setPositiveButton("删除"
            ) { di, _ ->
                deleteOrder()
            }.setNegativeButton("取消", null).show()
    }

    fun showConfirmOrderDialog(){
        AlertDialog.Builder(context)
            .setTitle("温馨提示")
            .setMessage("尊敬的用户，确认收货后不可修改")
            .setPositiveButton("确认收货"
            ) { di, _ ->
                confirmOrder()
            }.setNegativeButton("取消", null).show()
    }


    fun showCancleDailog(){
        AlertDialog.Builder(context)
            .setMessage("尊敬的用户，确定要取消此订单吗？")
            .setPositiveButton("确定"
            ) { di, _ ->
                cancelOrder()
            }.setNegativeButton("取消", null).show()
    }



    /**
     * Status "3" and tag 178 are shared with cancelOrder, so mState is set here to tell the two
     * apart in the result.
     */
    fun confirmOrder() {
        val map = HashMap<String?, String?>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["orderId"] = mCurrentOrerBean?.ID?:""
        map["status"] ="3"
        mState=3
        VolleyManager.sendVolleyPost(
            TAG, context, this,
            178, "shopOrder/updateOrder", map
        )
    }

    /**
     * Deletion uses its own tag, 177, which requestSuccess routes to deleteOrderResult.
     */
    fun deleteOrder() {
        val map = HashMap<String?, String?>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["orderId"] = mCurrentOrerBean?.ID?:""
        VolleyManager.sendVolleyPost(
            TAG, context, this,
            177, "shopOrder/deleteOrder", map
        )
    }

    fun cancelOrder() {
        val map = HashMap<String?, String?>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["orderId"] = mCurrentOrerBean?.ID?:""
        map["status"] ="-1"
        mState=-1
        VolleyManager.sendVolleyPost(
            TAG, context, this,
            178, "shopOrder/updateOrder", map
        )
    }

    /**
     * Handles responses without a body. Tag 177 means delete and tag 178 means confirm or cancel,
     * and any other tag is ignored.
     */
    override fun requestSuccess(requestTag: Int) {
        super.requestSuccess(requestTag)
        if (requestTag == 177) {
            deleteOrderResult()
        } else if (requestTag == 178) {
            cancleOrderResult()
        }
    }

    /**
     * An update posts a change for the all, obligation and completed keys, skipping this
     * fragment's own status.
     */
    private fun cancleOrderResult() {
        when(mState){
            -1->showToast("已取消")
            3->showToast("已收货")
        }
        if(mStatus!= MyOrderActivity.TYPE_ALL){
            RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_ALL)
        }
        if(mStatus!= MyOrderActivity.TYPE_OBLIGATION){
            RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_OBLIGATION)
        }

        if(mStatus!= MyOrderActivity.TYPE_COMPLETED){
            RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_COMPLETED)
        }
        removeCurrentItem()
    }



    /**
     * The fast path applies only if the stashed position still holds an equal order. If a refresh
     * has shifted the rows, the order is removed by equality and the whole list is redrawn.
     */
    private fun removeCurrentItem() {
        if(mCurrentPosition in mData.indices && mData[mCurrentPosition] == mCurrentOrerBean){
            mAdapter?.remove(mCurrentPosition)
        }else{
            mCurrentOrerBean?.let { mData.remove(it) }
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * A delete posts a change only for the all and completed keys, skipping this fragment's own
     * status.
     */
    private fun deleteOrderResult() {
        showToast("已删除")
        if(mStatus!= MyOrderActivity.TYPE_ALL){
            RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_ALL)
        }
        if(mStatus!= MyOrderActivity.TYPE_COMPLETED){
            RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_COMPLETED)
        }
        removeCurrentItem()
    }


    /**
     * This removes the subscription made in onFirstVisible, before the base class tears down.
     */
    override fun onDestroy() {
        RxBusManager.unsubscribeOrderStateChange(this)
        super.onDestroy()
    }

    companion object{
        /**
         * The status is stored under "type", the same key that initView reads.
         */
        fun getInstance(type: String):MyOrderFragment{
            val fragmnet=MyOrderFragment()
            val bundle=Bundle()
            bundle.putString("type",type)
            fragmnet.arguments=bundle
            return fragmnet
        }
    }

}
