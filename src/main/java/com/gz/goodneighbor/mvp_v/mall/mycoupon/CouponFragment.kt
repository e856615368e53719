/*
 * Shows one page-by-page list of the user's coupons, filtered by a status code derived from the
 * fragment's title, with pull-to-refresh and load-more. getCouponList posts the page request under
 * tag 51, and getUserCouponlistResult appends the parsed items to mCommodityArray, the list the
 * adapter is built over, before notifying the adapter. The total count goes back to the host
 * activity through CallBackValue together with the status. onFailure and rlStatus close whichever
 * refresh or load animation is running, and a failed load-more rolls pageNumber back so that the
 * same page is requested again.
 */
package com.gz.goodneighbor.mvp_v.mall.mycoupon

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.volley.VolleyError
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.CommodityBean
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.LogUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import org.json.JSONException
import org.json.JSONObject

class CouponFragment : MyVpBaseFragment() {

    /**
     * Backing list handed to the adapter in initView, so clearing or appending here and then
     * notifying the adapter changes what is displayed.
     */
    private var mCommodityArray: ArrayList<CommodityBean>? = ArrayList()

    private var rvCouponList: RecyclerView? = null
    private var mCommodityAdapter: BaseQuickAdapter<*, *>? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    /**
     * 1-based page index sent to the server, raised by load-more, reset to 1 by refresh and
     * initData.
     */
    private var pageNumber = 1
    /**
     * Status filter sent with every request, set from mTitle in initData, and "0" when the title
     * matches none of the four cases.
     */
    private var status = "0"
    private var mTitle: String? = null
    var callBackValue: CallBackValue? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.i("onViewCreated", mTitle)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement CallBackValue, otherwise this cast throws when the
        // fragment is attached.
        callBackValue = activity as CallBackValue
    }

    interface CallBackValue {
        fun messageValue(status: String, count: String)
    }

    override fun initResource(): Int = R.layout.fragment_coupon

    companion object {
        /**
         * mTitle set here drives the status chosen later in initData, so fragments must be created
         * through this method for the filter to apply.
         */
        fun getInstance(title: String): CouponFragment {
            val sf = CouponFragment()
            sf.mTitle = title
            return sf
        }
    }

    override fun initView(view: View?) {

        rvCouponList = view?.findViewById(R.id.rv_coupon_list)
        smartRefreshLayout = view?.findViewById(R.id.smartRefreshLayout)
        mCommodityAdapter = object : BaseQuickAdapter<CommodityBean, BaseViewHolder>(R.layout.item_integral_commodity, mCommodityArray) {
            override fun convert(helper: BaseViewHolder, item: CommodityBean) {
                val ll_commodity_info = helper.getView<LinearLayout>(R.id.ll_commodity_activate_info)
                if (!TextUtils.isEmpty(item.GOODS_PIC)) {
                    val imageView = helper.getView<ImageView>(R.id.iv_commodity)
                    ImageLoader.loadForDefault(item.GOODS_PIC, imageView, R.drawable.ic_default)
                }
                if (!TextUtils.isEmpty(item.ORDERINFO)) helper.setText(R.id.tv_commodity_name, item.ORDERINFO)
                //标记是特权还是积分
                if (!TextUtils.isEmpty(item.GOODS_TYPE)) helper.setText(R.id.tv_commodity_type, item.GOODS_TYPE)
                // CONVERT 6 shows the price as a privilege count (CONVERT_COUNT), and any other
                // value shows it as integral points (INTEGRAL).
                if (item.CONVERT != 6) {
                    helper.setText(R.id.tv_commodity_price_integral, item.INTEGRAL.toString() + "积分")
                } else {
                    helper.setText(R.id.tv_commodity_price_integral, item.CONVERT_COUNT.toString() + "特权")
                }
                val tvMallGoodOriginal2 = helper.getView<TextView>(R.id.tv_mall_good_original2)
                // Strike-through is added to the flags already set (anti-aliasing among them).
                tvMallGoodOriginal2.paintFlags = tvMallGoodOriginal2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                val btnActivation = helper.getView<Button>(R.id.btn_activation)
                // Only STATUS 0 keeps an enabled button that opens ActivationDetailsActivity with
                // the item ID, and it hides the activation details. Statuses 1, 2 and 4 disable
                // the button and fill name, phone and date, using empty text for nulls. Any other
                // value leaves the button and details as they were on the recycled row.
                when (item.STATUS) {
                    0 -> { // 未激活
                        setButtonState(btnActivation, true, "立即激活")
                        btnActivation.setOnClickListener {
                            //跳转激活详情
                            val intent = Intent(context, ActivationDetailsActivity::class.java)
                            intent.putExtra("id", item.ID)
                            startActivity(intent)
                        }
                        ll_commodity_info.visibility = View.GONE
                    }
                    1 -> { // 使用中
                        setButtonState(btnActivation, false, "使用中")
                        ll_commodity_info.visibility = View.VISIBLE
                        helper.setText(R.id.tv_commodity_activate_name, item.NAME ?: "")
                        helper.setText(R.id.tv_commodity_activate_phone, item.MOBILE ?: "")
                        helper.setText(R.id.tv_commodity_activate_date, item.ACTIVATE_TIME ?: "")
                    }
                    2 -> {  // 已消费
                        setButtonState(btnActivation, false, "已消费")
                        ll_commodity_info.visibility = View.VISIBLE
                        helper.setText(R.id.tv_commodity_activate_name, item.NAME ?: "")
                        helper.setText(R.id.tv_commodity_activate_phone, item.MOBILE ?: "")
                        helper.setText(R.id.tv_commodity_activate_date, item.ACTIVATE_TIME ?: "")
                    }
                    4 -> {  // 已作废
                        setButtonState(btnActivation, false, "已作废")
                        ll_commodity_info.visibility = View.VISIBLE
                        helper.setText(R.id.tv_commodity_activate_name, item.NAME ?: "")
                        helper.setText(R.id.tv_commodity_activate_phone, item.MOBILE ?: "")
                        helper.setText(R.id.tv_commodity_activate_date, item.ACTIVATE_TIME ?: "")
                    }
                }
            }
        }
        // Every tap opens the goods details for GOODS_ID, and a not-yet-activated item (STATUS 0)
        // also passes is_has and its own ID as has_id.
        mCommodityAdapter!!.setOnItemClickListener { _, _, position ->
            val commodityBean = mCommodityAdapter!!.data[position] as CommodityBean
            val intent = Intent(context, GoodDetailsActivity::class.java)
            intent.putExtra("good_id", commodityBean.GOODS_ID)
            if (commodityBean.STATUS == 0) {
                intent.putExtra("is_has", true)
                intent.putExtra("has_id", commodityBean.ID)
            }
            startActivity(intent)
        }
        rvCouponList!!.adapter = mCommodityAdapter
    }

    /**
     * Sets both enabled and clickable so that a disabled button neither looks active nor reacts to
     * taps.
     */
    fun setButtonState(button: Button, isEnable: Boolean, text: String) {
        button.isEnabled = isEnable
        button.isClickable = isEnable
        button.text = text
    }

    override fun registerListener() {
        // Uses rvCouponList and smartRefreshLayout with non-null assertions, so initView must have
        // run first.
        rvCouponList!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        smartRefreshLayout!!.setRefreshHeader(ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate))
        smartRefreshLayout!!.setRefreshFooter(ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate))
        smartRefreshLayout!!.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            // Advances the page before fetching, for example from 1 to 2, and the new results are
            // appended after the rows already shown.
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                pageNumber++
                getCouponList()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Resets to the first page and empties the list, notifying the adapter before the
                // request so that stale rows disappear at once.
                pageNumber = 1
                mCommodityArray?.clear()
                mCommodityAdapter?.notifyDataSetChanged()
                getCouponList()
            }

        })
    }

    override fun initData() {
        // Maps the tab title to the server's status code, for example "已消费" (consumed) to "2".
        when (mTitle) {
            "未激活" -> status = "0"
            "使用中" -> status = "1"
            "已消费" -> status = "2"
            "已作废" -> status = "3"
        }
        // Starts again from an empty list on page 1, so repeated calls do not duplicate rows.
        mCommodityArray?.clear()
        pageNumber = 1
        getCouponList()
    }

    override fun onFirstVisible() {
        LogUtil.d(TAG, "$this onFirstVisible")
        initData()
    }

    override fun onVisible() {

    }

    override fun onInvisible() {

    }

    /**
     * 优惠券列表
     */
    private fun getCouponList() {
        // Request parameters: fixed page size 20, the current status filter and page, and the
        // logged-in user's ID.
        val map: MutableMap<String, String> = HashMap()
        map["pageSize"] = "20"
        map["status"] = status
        map["pageNumber"] = pageNumber.toString()
        val app = MyApplication.getApp()

        val userInfo = app.getUserInfo()
        // Assumes a logged-in user, and the assertion throws if getUserInfo returns null.
        map["userId"] = userInfo!!.getUserId()
        // Tag 51 is how requestSuccess and onFailure recognise this request's replies.
        VolleyManager.sendVolleyPost(TAG, this.context, this, 51, "goods/getUserCouponlist", map)
    }


    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.onSuccess(requestTag, jsonObject)
        // Ends the running refresh or load-more animation as successful.
        rlStatus(true)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        when (requestTag) {
            51 -> {
                // Any parse or cast exception is only printed, so a malformed reply leaves the
                // list as it was.
                try {
                    getUserCouponlistResult(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @Throws(JSONException::class)
    fun getUserCouponlistResult(jsonObject: JSONObject?) {
        LogUtil.d(TAG, jsonObject.toString())
        if (!jsonObject!!.isNull("list")) {
            val userListInfo = jsonObject.getJSONObject("list")

            if (!userListInfo.isNull("count")) {
                // Passes the current status back with the count so that the host can tell which
                // tab the number belongs to.
                callBackValue!!.messageValue(status, userListInfo.getString("count"))
            }

            if (!userListInfo.isNull("list")) {
                LogUtil.d(TAG, userListInfo.toString())
                val itemList = userListInfo.getJSONArray("list")
                for (commodityBean in (0 until itemList.length()).map { Gson().fromJson<CommodityBean>(itemList.get(it).toString(), CommodityBean::class.java) }) {
                    mCommodityArray!!.add(commodityBean)
                }
                mCommodityAdapter!!.notifyDataSetChanged()
            }

        }
    }

    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        super.onFailure(requestTag, volleyError)
        // Only a failed load-more rolls the page back, for example from 3 to 2, so that the next
        // load-more asks for page 3 again. A failed refresh keeps page 1.
        if (requestTag == 51 && smartRefreshLayout!!.isLoading) {
            pageNumber--
        }
        // Ends the running animation as failed.
        rlStatus(false)
    }

    private fun rlStatus(boolean: Boolean) {
        // Refreshing is checked first, and when neither refreshing nor loading is in progress
        // nothing is finished.
        if (smartRefreshLayout!!.isRefreshing) smartRefreshLayout!!.finishRefresh(boolean)
        else if (smartRefreshLayout!!.isLoading) smartRefreshLayout!!.finishLoadmore(boolean)
    }

    fun setRefreshIsEnable(isEnable: Boolean) {
        // Safe to call before initView, since a null layout makes this a no-op.
        smartRefreshLayout?.setEnableRefresh(isEnable)
    }
}
