/*
 * Shows one shop order, fetched by its "order_id" extra, and lets the user pay, cancel, confirm
 * receipt, delete, book a use date or view logistics, depending on the order's STATUS and
 * GOODS_TYPE. initData posts getOrderInfo. The JSON under "map" is parsed into mOrderDetail, and
 * showView renders the whole screen from that one object, including the action bar built by
 * showOrderOperation. Cancel and confirm share request tag 178 and are told apart by mState; after
 * either succeeds the order is fetched and rendered again. A booked date (tag 207) is instead
 * patched into mOrderDetail locally. Order-list screens learn of changes only through the
 * RxBusManager posts made here after each action.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.order.RvOrderDeatilidCardAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.order.RvOrderQrAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.OrderDetailBean
import com.gz.goodneighbor.mvp_m.bean.mall.OrderQrBean
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailShopActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.getFormatPriceText2
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.widget.dialog.CallDialog
import com.leochuan.CenterSnapHelper
import com.leochuan.ScaleLayoutManager
import com.leochuan.ViewPagerLayoutManager

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

class OrderDetailActivity : MyBaseActivity() {
    /**
     * Read from the "order_id" extra in initView and sent as orderId with every request. A missing
     * extra becomes an empty string in each request map.
     */
    var mOrderId: String? = null
    /**
     * Replaced wholesale by each getOrderInfo reply. Render and action methods read it through
     * safe calls, so before the first reply they fall back to empty strings or defaults.
     */
    var mOrderDetail: OrderDetailBean? = null
    var mQrAdapter: RvOrderQrAdapter? = null
    var mIdCardAdapter: RvOrderDeatilidCardAdapter? = null
    /**
     * Request code for AffirmPayActivity. It must differ from REQUEST_TO_APPOINTMENT (3), because
     * onActivityResult dispatches on the code alone.
     */
    var REQUEST_TO_PAY = 1
    /**
     * The same instance is handed to mQrAdapter in initView, so showView clears and refills it
     * instead of assigning a new list. showQrNum indexes it with the layout manager's current
     * position.
     */
    var mOrderQrBeans:MutableList<OrderQrBean> = ArrayList()
    /**
     * Backs mIdCardAdapter and is refilled in place for the same reason as mOrderQrBeans.
     */
    var mIdCardDatas:MutableList<OrderDetailBean.IdCard> = ArrayList()
    /**
     * Pages the code cards; its current position picks which card's CODENUM showQrNum prints.
     */
    var mLayoutManger: ScaleLayoutManager? = null
    private var REQUEST_TO_APPOINTMENT = 3

    /**
     * Last date returned by OrderAppointmentActivity. It is sent as expectUseDate, copied into
     * EXPECT_USE_DATE once tag 207 succeeds, and passed back to the picker as select_date so that
     * date is preselected.
     */
    var mAppointmentDate: String? = null
    /**
     * Flipped by tapping the code text row: true prints the real CODENUM, false prints an asterisk
     * mask of the same length.
     */
    var mIsPsdLook = false
    var icLook: Int = R.drawable.ic_psd_look
    var icUnLook: Int = R.drawable.ic_psd_hint

    /**
     * Source of the mask in showQrNum, which takes a prefix as long as the code, so this string's
     * length is the longest mask ever shown.
     */
    val ASTERISK = "************************************************"
    /**
     * Records which state the pending updateOrder request asks for (-1 or 3), since cancel and
     * confirm both come back as tag 178. It is set before sending and read in cancleOrderResult.
     */
    private var mState = 0

    override fun getLayoutRes(): Int {
        return R.layout.activity_order_detail
    }

    override fun initView() {

        // Must be read before any request is built, since the fetch, cancel, confirm, delete and
        // booking requests all send it.
        mOrderId = intent.getStringExtra("order_id")
        initToolbar(TOOLBAR_TYPE_TITLEBAR, true, "订单详情")
        // The toolbar's right icon opens QuestionActivity with the order-detail question key.
        showRightMenu(null, R.drawable.ic_action_question_black, View.OnClickListener {
            QuestionActivity.openQuestion(QuestionConstants.QUESTION_ORDER_DETAIL, this@OrderDetailActivity);
        }, 0)


        findViewById<TextView>(R.id.tv_order_detail_operation1).setSelected(true)

        // The adapter draws whatever mOrderQrBeans holds once showView calls notifyDataSetChanged
        // after refilling it.
        mQrAdapter = RvOrderQrAdapter(R.layout.item_order_qr, mOrderQrBeans)
        // 下面是初始化一些参数值,可根据自己的需求进行修改
        mLayoutManger = ScaleLayoutManager(context, SizeUtils.dp2px(4f))
        // Each page change reprints the code text for the newly centered card, so the text below
        // the cards follows the swipe. Scroll-state changes need no handling.
        mLayoutManger?.setOnPageChangeListener(object :ViewPagerLayoutManager.OnPageChangeListener{
            override fun onPageSelected(position: Int) {
                showQrNum()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        findViewById<RecyclerView>(R.id.rv_order_detail_qr).let {
            it.layoutManager = mLayoutManger
            it.adapter = mQrAdapter
            it.isNestedScrollingEnabled = false
            // CenterSnapHelper makes a fling come to rest with one card centered, so the current
            // position names a single card for showQrNum.
            CenterSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_order_detail_qr))
        }
        // Only the appointment button inside a code card is handled. It opens that card's
        // APPOINTMENTURL in MyWebActivity with web back navigation and the page title enabled.
        mQrAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when (view?.getId()) {
                    R.id.tv_order_qr_appoint -> {
                        val intent = Intent(context, MyWebActivity::class.java)
                        intent.putExtra("type", MyWebActivity.TYPE_URL)
                        // position comes from the adapter drawing this same list, so it indexes
                        // the tapped card. A null URL is sent as an empty string.
                        val appointmenturl = mOrderQrBeans[position].APPOINTMENTURL
                        intent.putExtra("url", appointmenturl ?: "")
                        intent.putExtra("is_web_back", true)
                        intent.putExtra("is_use_title", true)
                        startActivity(intent)
                    }
                }
            }
        })

        // showView hides the ID-card section when idCardList is null or empty, so this list may
        // stay empty for the screen's lifetime.
        mIdCardAdapter = RvOrderDeatilidCardAdapter(R.layout.item_order_detail_idcard, mIdCardDatas)
        findViewById<RecyclerView>(R.id.rv_order_detail_idcard).let {
            it.layoutManager = LinearLayoutManager(context)
            it.isNestedScrollingEnabled = false
            it.adapter = mIdCardAdapter
        }
    }

    /**
     * Only the detail fetch starts here; every view is filled later, when tag 176 succeeds.
     */
    override fun initData() {
        getOrderDetail()
    }

    override fun registerListener() {
        // The service number comes from the logged-in user's GROUPPHONE, not from the order. With
        // no user info the dialog gets an empty number.
        findViewById<ConstraintLayout>(R.id.cl_order_detail_call_service).setOnClickListener {
            val userInfo = MyApplication.getApp().userInfo
            val phone = userInfo?.getGROUPPHONE() ?: ""
            CallDialog(phone, context).showDialog("客服电话")
        }
        findViewById<View>(R.id.view_order_detail_to_good_detail).setOnClickListener {
            toGoodDetails()
        }
        // Both the virtual-order phone and the address phone open the same dialog with the order's
        // MOBILE. Before the detail arrives the number is empty.
        findViewById<TextView>(R.id.tv_order_detail_virtual_phone).setOnClickListener {
            val phone = mOrderDetail?.MOBILE ?: ""
            CallDialog(phone, context).showDialog("客户电话")
        }
        findViewById<TextView>(R.id.tv_order_detail_address_phone).setOnClickListener {
            val phone = mOrderDetail?.MOBILE ?: ""
            CallDialog(phone, context).showDialog("客户电话")
        }
        // Flipping mIsPsdLook and re-running showQrNum swaps the current card between plain and
        // masked code, along with the eye icon.
        findViewById<ConstraintLayout>(R.id.cl_order_detail_qr_text).setOnClickListener {
            mIsPsdLook = !mIsPsdLook
            showQrNum()
        }

    }

    /**
     * Prints the code of the card at the layout manager's current position, falling back to
     * position 0 when there is no layout manager. It returns early while the list is empty, so no
     * empty list is indexed.
     */
    private fun showQrNum() {
        LogUtils.d("showQrNum ${mOrderQrBeans.size}")
        LogUtils.d("showQrNum ${mLayoutManger?.getCurrentPosition()}")
        if (mOrderQrBeans.size == 0) {
            return
        }
        if (mIsPsdLook) {
            findViewById<ImageView>(R.id.iv_order_detail_qr_code_look).setImageResource(icLook)
            findViewById<TextView>(R.id.tv_order_detail_qr_code).text = mOrderQrBeans[mLayoutManger?.currentPosition ?: 0].CODENUM ?: ""
            findViewById<TextView>(R.id.tv_order_detail_qr_code).isEnabled = true
        } else {
            findViewById<ImageView>(R.id.iv_order_detail_qr_code_look).setImageResource(icUnLook)
            val codenum = mOrderQrBeans[mLayoutManger?.currentPosition ?: 0].CODENUM ?: ""
            // Worked example: a 12-character code shows 12 asterisks. A code longer than ASTERISK
            // shows all of ASTERISK, so substring never runs past its end. A null or empty code
            // shows an empty string.
            findViewById<TextView>(R.id.tv_order_detail_qr_code).text =
                when {
                    codenum.length > ASTERISK.length -> ASTERISK
                    else -> ASTERISK.substring(0, codenum.length)
                }
            findViewById<TextView>(R.id.tv_order_detail_qr_code).isEnabled = false
        }
    }

    /**
     * Used for goods types 1, 2 and 4: hides the shipping address and freight rows and shows the
     * virtual-order contact block instead.
     */
    fun showDataForVirtual() {
        LogUtils.d("showDataForVirtual")
        findViewById<ConstraintLayout>(R.id.cl_order_detail_address).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_order_detail_freight).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_order_detail_virtual_order_info).visibility = View.VISIBLE
    }

    /**
     * Used for goods type 3: the reverse of showDataForVirtual, showing address and freight and
     * hiding the virtual contact block.
     */
    fun showDataForEntity() {
        LogUtils.d("showDataForEntity")
        findViewById<ConstraintLayout>(R.id.cl_order_detail_virtual_order_info).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_order_detail_address).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_order_detail_freight).visibility = View.VISIBLE
    }

    /**
     * Status 0: the state reads as awaiting payment, the price label becomes the amount due, and
     * both the payment info block and the appointment action label are hidden.
     */
    fun showDataForNonPayment() {
        findViewById<TextView>(R.id.tv_order_detail_order_state).text = "待付款"
        findViewById<TextView>(R.id.tv_order_detail_price_tip).text = "需付金额："
        findViewById<ConstraintLayout>(R.id.cl_order_detail_pay_info).visibility = View.GONE
        findViewById<TextView>(R.id.tv_order_detail_other_appointment_date_to).visibility = View.GONE
    }

    /**
     * Status 2: shows the payment block. Types 1, 2 and 4 read "待发码" and type 3 reads "待发货". Any
     * other type keeps the previous state text.
     */
    fun showDataForPENDING_SHIPMENTS() {
        findViewById<ConstraintLayout>(R.id.cl_order_detail_pay_info).visibility = View.VISIBLE
        when(mOrderDetail?.GOODS_TYPE){
            "1"->{
                findViewById<TextView>(R.id.tv_order_detail_order_state).text = "待发码"
            }
            "2"->{
                findViewById<TextView>(R.id.tv_order_detail_order_state).text = "待发码"
            }
            "3"->{
                findViewById<TextView>(R.id.tv_order_detail_order_state).text = "待发货"
            }
            "4"->{
                findViewById<TextView>(R.id.tv_order_detail_order_state).text = "待发码"
            }
        }

        // showView calls showAppoint before this, so hiding the label here overrides the
        // "去预约"/"已预约" text it may have set. Statuses 0, 3, -1 and 6 do the same, which leaves
        // status 4 as the only one that keeps it.
        findViewById<TextView>(R.id.tv_order_detail_other_appointment_date_to).visibility = View.GONE

    }

    /**
     * Status 4: types 1, 2 and 4 read "已发码" and type 3 reads "已发货". Unlike the other status
     * methods, it leaves the appointment label alone, so showAppoint's text stays visible.
     */
    fun showDataForTPENDING_RECEIVING() {
        findViewById<ConstraintLayout>(R.id.cl_order_detail_pay_info).visibility = View.VISIBLE
        when(mOrderDetail?.GOODS_TYPE){
            "1","2","4"->{
                findViewById<TextView>(R.id.tv_order_detail_order_state).text = "已发码"
            }
            "3"->{
                findViewById<TextView>(R.id.tv_order_detail_order_state).text = "已发货"
            }
        }
    }
    /**
     * Opens LogisticsActivity with the goods picture, quantity and order id. showOrderOperation
     * offers this only when LOGISTICS_CODE is non-empty.
     */
    private fun toLogisiticsActiity() {
        val intent= Intent(context, LogisticsActivity::class.java)
        intent.putExtra("good_pic", mOrderDetail?.GOODS_PIC ?: "")
        intent.putExtra("good_count", mOrderDetail?.QUANTITY)
        intent.putExtra("order_id", mOrderDetail?.ID ?: "")
        startActivity(intent)
    }

    /**
     * Status 3: shows the payment block and the completed text, and hides the appointment label.
     */
    fun showDataForCOMPLETED() {
        findViewById<ConstraintLayout>(R.id.cl_order_detail_pay_info).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_order_detail_order_state).text = "已完成"
        findViewById<TextView>(R.id.tv_order_detail_other_appointment_date_to).visibility = View.GONE
    }

    fun showDataForCanceled() {
        findViewById<ConstraintLayout>(R.id.cl_order_detail_pay_info).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_order_detail_pay_info).visibility = View.GONE
        findViewById<TextView>(R.id.tv_order_detail_order_state).text = "已取消"
        findViewById<TextView>(R.id.tv_order_detail_other_appointment_date_to).visibility = View.GONE
    }

    /**
     * Status 6: shows the payment block and the refunded text, and hides the appointment label.
     */
    fun showDataForRefunded() {
        findViewById<ConstraintLayout>(R.id.cl_order_detail_pay_info).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_order_detail_order_state).text = "已退款"
        findViewById<TextView>(R.id.tv_order_detail_other_appointment_date_to).visibility = View.GONE
    }

    /**
     * Nothing happens while GOODSID is null or empty. Type 4 opens VoucherDetailShopActivity with
     * the shop id and name. Every other type, including a null type, opens GoodDetailsActivity.
     */
    private fun toGoodDetails() {
        if (mOrderDetail?.GOODSID.isNullOrEmpty()) {

        } else {
            if (mOrderDetail?.GOODS_TYPE != "4") {
                val intent = Intent(context, GoodDetailsActivity::class.java)
                intent.putExtra("good_id", mOrderDetail?.GOODSID ?: "")
                startActivity(intent)
            } else {
                val intent = Intent(context, VoucherDetailShopActivity::class.java)
                intent.putExtra("voucher_id", mOrderDetail?.GOODSID ?: "")
                intent.putExtra("shop_id", mOrderDetail?.SHOPID ?: "")
                intent.putExtra("shop_title", mOrderDetail?.SHOPNAME ?: "")
                startActivity(intent)
            }

        }
    }

    /**
     * Asks the server for status 3, the status showView renders as completed. mState is set before
     * the send so cancleOrderResult can choose the toast when tag 178 succeeds.
     */
    fun confirmOrder() {
        var URL_RUL = "shopOrder/updateOrder"
        var map = HashMap<String, String>()
        var userInfo = MyApplication.getApp().userInfo
        var userId = userInfo?.getUserId() ?: ""
        map.put("userId", userId)
        map.put("orderId", mOrderId ?: "")
        map.put("status", "3")
        mState = 3
        VolleyManager.sendVolleyPost(TAG, context, this, 178, URL_RUL, map)
    }

    /**
     * Sent with tag 177. On success deleteOrderResult closes the screen, so no refetch follows.
     */
    fun deleteOrder() {
        var URL_RUL = "shopOrder/deleteOrder"
        var map = HashMap<String, String>()
        var userInfo = MyApplication.getApp().userInfo
        var userId = userInfo?.getUserId() ?: ""
        map.put("userId", userId)
        map.put("orderId", mOrderId ?: "")
        VolleyManager.sendVolleyPost(TAG, context, this, 177, URL_RUL, map)
    }

    /**
     * Same endpoint and tag as confirmOrder, but requests status -1.
     */
    fun cancelOrder() {
        var URL_RUL = "shopOrder/updateOrder"
        var map = HashMap<String, String>()
        var userInfo = MyApplication.getApp().userInfo
        var userId = userInfo?.getUserId() ?: ""
        map.put("userId", userId)
        map.put("orderId", mOrderId ?: "")
        map.put("status", "-1")
        mState = -1
        VolleyManager.sendVolleyPost(TAG, context, this, 178, URL_RUL, map)
    }

    /**
     * Sends the date picked in OrderAppointmentActivity. Success (tag 207) copies it into
     * mOrderDetail locally rather than refetching.
     */
    fun updateOrderExpectUseDate() {
        //userId, orderId, expectUseDate
        var URL_RUL = "shopOrder/updateOrderExpectUseDate"
        var map = HashMap<String, String>()
        var userInfo = MyApplication.getApp().userInfo
        var userId = userInfo?.getUserId() ?: ""
        map.put("userId", userId)
        map.put("orderId", mOrderId ?: "")
        map.put("expectUseDate", mAppointmentDate ?: "")
        VolleyManager.sendVolleyPost(TAG, context, this, 207, URL_RUL, map)
    }

    /**
     * Passes the fields the pay screen needs. The REQUEST_TO_PAY result only broadcasts list
     * refreshes; it does not refetch this screen.
     */
    private fun toPayActivity() {
        val intent = Intent(context, AffirmPayActivity::class.java)
        intent.putExtra("order_id", mOrderId)
        intent.putExtra("good_type", mOrderDetail?.GOODS_TYPE)
        intent.putExtra("card_pwd_type", mOrderDetail?.SENDPRAESCRIPTIO)
        intent.putExtra("appointment", mOrderDetail?.APPOINTMENT)

        startActivityForResult(intent, REQUEST_TO_PAY)
    }


    /**
     * Tag 176. Called from initData and again after cancel or confirm succeeds, so each state
     * change re-renders from a fresh reply.
     */
    fun getOrderDetail() {
        var URL_RUL = "shopOrder/getOrderInfo"
        var map = HashMap<String, String>()
        var userInfo = MyApplication.getApp().userInfo
        var userId = userInfo?.getUserId() ?: ""
        map.put("userId", userId)
        map.put("orderId", mOrderId ?: "")

        VolleyManager.sendVolleyPost(TAG, context, this, 176, URL_RUL, map)
    }

    /**
     * Replies carrying a JSON body land here, and only tag 176 needs one.
     */
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        when (requestTag) {
            176 -> {
                getOrderInfoResult(jsonObject)
            }
        }
    }

    /**
     * Body-less successes: 177 is delete, 178 is cancel or confirm, and 207 is the booked date.
     */
    override fun requestSuccess(requestTag: Int) {
        super.requestSuccess(requestTag)
        when (requestTag) {
            177 -> {
                deleteOrderResult()
            }
            // cancel and confirm both update the order state
            178 -> {
                cancleOrderResult()
            }
            207 -> {
                // The locally held date is copied in and only the appointment row is redrawn. For
                // example, a status 4 row that showed "去预约" now shows the date with "已预约".
                mOrderDetail?.EXPECT_USE_DATE = mAppointmentDate ?: ""
                showAppoint()
            }
        }
    }

    /**
     * The toast depends on mState: -1 gives the cancelled text and 3 the received text. Then three
     * order lists are told to refresh, and the detail is fetched again so the new status redraws
     * everything.
     */
    private fun cancleOrderResult() {
        when(mState){
            -1->{
                showToast("已取消")
            }
            3->{
                showToast("已收货")
            }
        }

        RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_OBLIGATION)
        RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_ALL)
        RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_COMPLETED)
        getOrderDetail()
    }

    /**
     * Tells the completed and all-orders lists to refresh, then closes the screen, since the order
     * no longer exists.
     */
    private fun deleteOrderResult() {
        showToast("已删除")
        RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_COMPLETED)
        RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_ALL)
        finish()
    }

    /**
     * A null reply, or one whose "map" is missing or JSON null, changes nothing. getJSONObject
     * throws JSONException if "map" holds a value that is not an object.
     */
    fun getOrderInfoResult(jsonObject: JSONObject?) {
        jsonObject?.run {
            if (!isNull("map")) {
                var jsonMap = getJSONObject("map")
                // Gson maps the reply's keys onto OrderDetailBean fields by name, so those field
                // names must match the server's keys.
                mOrderDetail = Gson().fromJson(jsonMap.toString(), OrderDetailBean::class.java)

                showView()
            }
        }
    }

    /**
     * Order matters here. showAppoint runs first and the status branch runs later, because the
     * status methods hide the appointment label showAppoint may show. showOrderOperation runs
     * after the status text so the buttons match the same STATUS.
     */
    fun showView(){
        showAppoint()
        // size ?: 0 binds before the comparison, so a null list counts as empty. The code list is
        // replaced only when the reply carries at least one code.
        if (mOrderDetail?.codeNumList!=null&&mOrderDetail?.codeNumList?.size?:0>0){
            mOrderQrBeans.clear()
            mOrderQrBeans.addAll(mOrderDetail?.codeNumList!!)
        }

        // A null or empty idCardList hides the whole section. Otherwise the shared list is
        // refilled and the adapter notified.
        if ( mOrderDetail?.idCardList.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_order_detail_idcard).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_order_detail_idcard).visibility =View.VISIBLE
            mIdCardDatas.clear()
            mIdCardDatas.addAll( mOrderDetail?.idCardList!!)
            mIdCardAdapter?.notifyDataSetChanged()
        }


        ImageLoader.loadForDefault(mOrderDetail?.GOODS_PIC, findViewById<ImageView>(R.id.iv_order_detail_good_img), 4, R.drawable.ic_default)
        findViewById<TextView>(R.id.tv_order_detail_good_name).text = mOrderDetail?.GOODS_NAME ?: ""
        findViewById<TextView>(R.id.tv_order_detail_good_spec).text =
            if (mOrderDetail?.ATTR_NAME.isNullOrEmpty()) {
                ""
            } else {
                "产品规格：${mOrderDetail?.ATTR_NAME}"
            }
        // Total, freight and actual payment all go through getPriceText, each defaulting to 0.0
        // when the field is missing.
        findViewById<TextView>(R.id.aas_order_detail_good_num).text = getPriceText(mOrderDetail?.TOTAL?:0.0, true)
        findViewById<TextView>(R.id.tv_order_detail_integral).text = "- ${mOrderDetail?.ACTUAL_INTEGRAL}"
        findViewById<TextView>(R.id.tv_order_detail_good_freight).text = getPriceText(mOrderDetail?.FREIGHT?:0.0, true)

        findViewById<TextView>(R.id.tv_order_detail_virtual_name).text = "${mOrderDetail?.NAME ?: "无"}"
        findViewById<TextView>(R.id.tv_order_detail_virtual_phone).text = "${mOrderDetail?.MOBILE ?: "无"}"

        findViewById<TextView>(R.id.tv_order_detail_order_num).text = "${mOrderDetail?.ORDERCODE ?: "无"}"
        findViewById<TextView>(R.id.tv_order_detail_order_order_time).text = "${mOrderDetail?.CREATE_DATE ?: "无"}"
        findViewById<TextView>(R.id.tv_order_detail_order_pay_time).text = "${mOrderDetail?.PAYDATE ?: "无"}"

        findViewById<TextView>(R.id.tv_order_detail_address_name).text = "收货人：${mOrderDetail?.NAME ?: "无"}"
        findViewById<TextView>(R.id.tv_order_detail_address_phone).text = "${mOrderDetail?.MOBILE ?: "无"}"
        findViewById<TextView>(R.id.tv_order_detail_address_address).text = "收货地址：${mOrderDetail?.ADDRESS ?: "无"}"

        findViewById<TextView>(R.id.tv_order_detail_total_price).text = getPriceText(mOrderDetail?.ACTUAL_PAYMENT?:0.0,true)

        // Payment type codes map to fixed labels. Any unmapped code, including null, shows "未知".
        findViewById<TextView>(R.id.tv_order_detail_pay_type).text =
            when (mOrderDetail?.PAYTYPE) {
                1 -> "元宝支付"
                2 -> "微信支付"
                3 -> "微信支付+元宝"
                4 -> "支付宝支付"
                5 -> "支付宝支付+元宝"
                6 -> "公众号支付"
                7 -> "营销活动"
                8 -> "第三方录单"
                88 -> "赠送"
                99 -> "第三方下单"
                12 -> "翼支付支付"
                13 -> "翼支付支付+元宝"
                else -> "未知"
            }

        // Types 1, 2 and 4 take the virtual layout and type 3 the shipping layout. Any other value
        // leaves both sections as they were.
        when (mOrderDetail?.GOODS_TYPE) {
            "1" -> {
                showDataForVirtual()
            }
            "2" -> {
                showDataForVirtual()
            }
            "3" -> {
                showDataForEntity()
            }
            "4" -> {
                showDataForVirtual()
            }
        }


        // Statuses -1, 0, 2, 3, 4 and 6 set the state text and payment block. Any other status
        // leaves them unchanged.
        when (mOrderDetail?.STATUS) {
            -1 -> {
                showDataForCanceled()
            }
            0 -> {
                showDataForNonPayment()
            }
            2 -> {
                showDataForPENDING_SHIPMENTS()
            }
            4 -> {
                showDataForTPENDING_RECEIVING()
            }
            3 -> {
                showDataForCOMPLETED()
            }
            6 -> {
                showDataForRefunded()
            }
        }

        showOrderOperation()

        // The code section is shown only when the list is non-empty. Notifying and then calling
        // showQrNum makes the text under the cards match the card at the current position.
        if (mOrderQrBeans.size>0){
            findViewById<ConstraintLayout>(R.id.cl_order_detail_qr).visibility=View.VISIBLE
            LogUtils.d("notifyDataSetChanged")
            mQrAdapter?.notifyDataSetChanged()

            showQrNum()
        }


        findViewById<TextView>(R.id.tv_order_detail_good_count).text="×${mOrderDetail?.QUANTITY}"
        findViewById<TextView>(R.id.tv_order_detail_order_remark).text="${mOrderDetail?.REMARK?:"无"}"
        val unitPrice=mOrderDetail?.UNIT_PRIC?.toDouble()
        val unitIntegral=mOrderDetail?.UNIT_INTEGRAL?.toInt()
        // The unit price defaults to 0.0 when missing and is formatted by getFormatPriceText2. The
        // separate unit label is cleared.
        findViewById<TextView>(R.id.tv_order_detail_good_price).text  = getFormatPriceText2(unitPrice ?: 0.0, "",  12, 18, 14, false)
        findViewById<TextView>(R.id.tv_order_detail_good_price_unit).text  = ""

        // Worked example: an empty CARDVOUCHERID, or DISCOUNT_AMOUNT exactly 0.0, hides the
        // voucher row. An id with a discount of 5.0 shows "- " followed by getPriceText(5.0). A
        // set id with a null discount is not 0.0, so the row shows 0.0.
        if (mOrderDetail?.CARDVOUCHERID.isNullOrEmpty() || mOrderDetail?.DISCOUNT_AMOUNT == 0.0) {
            findViewById<ConstraintLayout>(R.id.cl_order_detail_ticket).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_order_detail_ticket).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_order_detail_ticket).text = "- ${getPriceText(mOrderDetail?.DISCOUNT_AMOUNT ?: 0.0, true)}"
        }
    }

    /**
     * Builds up to three action buttons from STATUS and GOODS_TYPE. setOnClickListener replaces
     * earlier listeners, so renders after a refetch don't stack handlers. The bar shows for
     * statuses 0, 3, -1 and 6, and for status 4 only with type 3.
     */
    private fun showOrderOperation() {
        val tv1=findViewById<TextView>(R.id.tv_order_detail_operation1)
        val tv2=findViewById<TextView>(R.id.tv_order_detail_operation2)
        val tv3=findViewById<TextView>(R.id.tv_order_detail_operation3)
        when(mOrderDetail?.STATUS){
            // Status 0, any goods type: pay opens AffirmPayActivity, and cancel goes through a
            // confirmation dialog before cancelOrder.
            0->{
                findViewById<ConstraintLayout>(R.id.cl_order_detail_operation).visibility=View.VISIBLE
                tv1.text="去付款"
                tv1.visibility=View.VISIBLE
                tv1.setOnClickListener { toPayActivity() }

                tv2.text="取消订单"
                tv2.visibility=View.VISIBLE
                tv2.setOnClickListener { showCancleDailog() }

                tv3.visibility=View.GONE
            }
            // Status 2 hides only the bar; the individual buttons keep whatever visibility they
            // had.
            2->{
                findViewById<ConstraintLayout>(R.id.cl_order_detail_operation).visibility=View.GONE
            }
            // Status 4: only type 3 shows the bar, with confirm receipt and, when a tracking code
            // exists, logistics. Confirm goes through a dialog before confirmOrder.
            4->{
                tv1.visibility=View.GONE
                findViewById<ConstraintLayout>(R.id.cl_order_detail_operation).visibility=View.GONE
                when(mOrderDetail?.GOODS_TYPE){
                    "1"->{
                        tv2.visibility=View.GONE
                        tv3.visibility=View.GONE
                        findViewById<ConstraintLayout>(R.id.cl_order_detail_operation).visibility=View.GONE
                    }
                    "2"->{
                        tv2.visibility=View.GONE
                        tv3.visibility=View.GONE
                        findViewById<ConstraintLayout>(R.id.cl_order_detail_operation).visibility=View.GONE
                    }
                    "3"->{
                        findViewById<ConstraintLayout>(R.id.cl_order_detail_operation).visibility=View.VISIBLE
                        if (!mOrderDetail?.LOGISTICS_CODE.isNullOrEmpty()){
                            tv2.visibility=View.VISIBLE
                            tv2.text="物流信息"
                            tv2.setOnClickListener { toLogisiticsActiity() }
                        }else {
                            tv2.visibility=View.GONE
                        }

                        tv3.text="确认收货"
                        tv3.visibility=View.VISIBLE
                        tv3.setOnClickListener { showConfirmOrderDialog() }

                    }
                    "4"->{
                        tv2.visibility=View.GONE
                        tv3.visibility=View.GONE
                        findViewById<ConstraintLayout>(R.id.cl_order_detail_operation).visibility=View.GONE
                    }
                }

            }
            // Status 3: every type gets delete. Type 3 adds re-order, which opens the goods
            // detail, and logistics when LOGISTICS_CODE is present. Any other type leaves the
            // buttons as they were while the bar is shown.
            3->{
                findViewById<ConstraintLayout>(R.id.cl_order_detail_operation).visibility=View.VISIBLE
                when(mOrderDetail?.GOODS_TYPE){
                    "1"->{
                        tv1.visibility=View.GONE
                        tv2.text="删除订单"
                        tv2.visibility=View.VISIBLE
                        tv2.setOnClickListener { showDeleteDailog() }

                        tv3.visibility=View.GONE
                    }
                    "2"->{
                        tv1.visibility=View.GONE

                        tv2.text="删除订单"
                        tv2.visibility=View.VISIBLE
                        tv2.setOnClickListener { showDeleteDailog() }

                        tv3.visibility=View.GONE
                    }
                    "3"->{
                        tv1.text="再来一单"
                        tv1.visibility=View.VISIBLE
                        tv1.setOnClickListener { toGoodDetails() }
                        tv2.text="删除订单"
                        tv2.visibility=View.VISIBLE
                        tv2.setOnClickListener { showDeleteDailog() }
                        if (!mOrderDetail?.LOGISTICS_CODE.isNullOrEmpty()){
                            tv3.visibility=View.VISIBLE
                            tv3.text="物流信息"
                            tv3.setOnClickListener { toLogisiticsActiity() }
                        }else {
                            tv3.visibility=View.GONE
                        }
                    }
                    "4"->{
                        tv1.visibility=View.GONE
                        tv2.text="删除订单"
                        tv2.visibility=View.VISIBLE
                        tv2.setOnClickListener { showDeleteDailog() }

                        tv3.visibility=View.GONE
                    }
                }


            }
            -1,6->{
                // Statuses -1 and 6 follow the completed layout, except that type 3 gets no
                // logistics button.
                findViewById<ConstraintLayout>(R.id.cl_order_detail_operation).visibility=View.VISIBLE
                when(mOrderDetail?.GOODS_TYPE){
                    "1"->{
                        tv1.visibility=View.GONE
                        tv2.text="删除订单"
                        tv2.visibility=View.VISIBLE
                        tv2.setOnClickListener { showDeleteDailog() }

                        tv3.visibility=View.GONE
                    }
                    "2"->{
                        tv1.visibility=View.GONE

                        tv2.text="删除订单"
                        tv2.visibility=View.VISIBLE
                        tv2.setOnClickListener { showDeleteDailog() }

                        tv3.visibility=View.GONE
                    }
                    "3"->{
                        tv1.text="再来一单"
                        tv1.visibility=View.VISIBLE
                        tv1.setOnClickListener { toGoodDetails() }
                        tv2.text="删除订单"
                        tv2.visibility=View.VISIBLE
                        tv2.setOnClickListener { showDeleteDailog() }
                        tv3.visibility=View.GONE
                    }
                    "4"->{
                        tv1.visibility=View.GONE
                        tv2.text="删除订单"
                        tv2.visibility=View.VISIBLE
                        tv2.setOnClickListener { showDeleteDailog() }

                        tv3.visibility=View.GONE
                    }
                }
            }
            else->{
                // Covers every other status, including null before the first reply.
                findViewById<ConstraintLayout>(R.id.cl_order_detail_operation).visibility=View.GONE
            }
        }

    }

    /**
     * Handles three cases. A stored EXPECT_USE_DATE shows the date with "已预约" and a no-op tap.
     * Otherwise APPOINTMENT "2" shows "暂未预约", and only at status 4 adds a tinted icon and "去预约"
     * that opens the picker. Any other order hides the row.
     */
    private fun showAppoint() {
        if ( !mOrderDetail?.EXPECT_USE_DATE.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_order_detail_appointment).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_order_detail_other_appointment_date).text = mOrderDetail?.EXPECT_USE_DATE ?: ""
            findViewById<ImageView>(R.id.iv_order_detail_other_appointment_date).visibility = View.GONE
            findViewById<TextView>(R.id.tv_order_detail_other_appointment_date_to).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_order_detail_other_appointment_date_to).text="已预约"
            // A row keeps its last listener across renders, so assigning a no-op here stops a row
            // drawn earlier at status 4 from still opening the picker.
            findViewById<ConstraintLayout>(R.id.cl_order_detail_appointment).setOnClickListener (appointNoneClickListener1)
        } else if (  mOrderDetail?.APPOINTMENT == "2") {
            findViewById<TextView>(R.id.tv_order_detail_other_appointment_date).text = "暂未预约"
            findViewById<ConstraintLayout>(R.id.cl_order_detail_appointment).visibility = View.VISIBLE
            if ( mOrderDetail?.STATUS == 4) {

                findViewById<ImageView>(R.id.iv_order_detail_other_appointment_date).visibility = View.VISIBLE
                ImageUtil.setDrawableTint(context, findViewById<ImageView>(R.id.iv_order_detail_other_appointment_date).drawable, R.color.main)
                findViewById<TextView>(R.id.tv_order_detail_other_appointment_date_to).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_order_detail_other_appointment_date_to).text="去预约"
                findViewById<ConstraintLayout>(R.id.cl_order_detail_appointment).setOnClickListener (appointNoneClickListener2)
            } else {
                findViewById<ImageView>(R.id.iv_order_detail_other_appointment_date).visibility = View.GONE
                findViewById<TextView>(R.id.tv_order_detail_other_appointment_date_to).visibility=View.GONE
                findViewById<ConstraintLayout>(R.id.cl_order_detail_appointment).setOnClickListener (appointNoneClickListener3)
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cl_order_detail_appointment).visibility = View.GONE
        }
    }

    /**
     * 处理预约
     */
    private var appointNoneClickListener1= View.OnClickListener {
    }
    /**
     * The only listener that opens the date picker; showAppoint installs it only for an unbooked
     * order at status 4 with APPOINTMENT "2".
     */
    private var appointNoneClickListener2= View.OnClickListener {
        checkAppointmentDate()
    }
    private var appointNoneClickListener3= View.OnClickListener {
    }

    /**
     * The picker is bounded by MIN_DATE and MAX_DATE and shaped by DATETYPE. select_date is added
     * only after a date was picked earlier on this screen. The result returns under
     * REQUEST_TO_APPOINTMENT.
     */
    private fun checkAppointmentDate() {
        val intent= Intent(context,OrderAppointmentActivity::class.java)
        if (mAppointmentDate != null){
            intent.putExtra("select_date", mAppointmentDate)
        }
        intent.putExtra("start_date",  mOrderDetail?.MIN_DATE)
        intent.putExtra("end_date",  mOrderDetail?.MAX_DATE)
        intent.putExtra("date_type",  mOrderDetail?.DATETYPE ?: "")
        startActivityForResult(intent, REQUEST_TO_APPOINTMENT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_TO_PAY -> {
                // -1 is Activity.RESULT_OK. After a payment, three order lists are told to
                // refresh, and this screen keeps its current data.
                if (-1 == resultCode) {
                    RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_PENDING_SHIPMENTS)
                    RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_OBLIGATION)
                    RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_ALL)
                }
            }
            REQUEST_TO_APPOINTMENT->{
                if (-1 == resultCode) {
                    var date=data?.getStringExtra("select_date")
                    // A null select_date is ignored, so mAppointmentDate keeps its old value and
                    // no request is sent.
                    if (date != null){
                        mAppointmentDate=date
                        updateOrderExpectUseDate()
                    }
                }
            }
        }
    }

    /**
     * Delete runs only after the user confirms in this dialog; the negative button just closes it.
     */
    fun showDeleteDailog() {
        AlertDialog.Builder(context)
            .setTitle("温馨提示")
            .setMessage("确定删除该该订单吗？")
            .setPositiveButton("删除") { di, which -> deleteOrder() }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Cancel runs only after confirmation, then goes through tag 178 with mState -1.
     */
    fun showCancleDailog() {
        AlertDialog.Builder(context)
            .setTitle("温馨提示")
            .setMessage("尊敬的用户，确定要取消此订单吗？")
            .setPositiveButton("确定") { di, which -> cancelOrder() }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Confirm receipt runs only after confirmation, then goes through tag 178 with mState 3.
     */
    fun showConfirmOrderDialog(){
        AlertDialog.Builder(context)
            .setTitle("温馨提示")
            .setMessage("尊敬的用户，确认收货后不可修改")
            .setPositiveButton("确认收货") { di, which -> confirmOrder() }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun copyPhone(text: String) {
        val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText(text, text))
        showToast("复制成功")
    }

    private fun toCall(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        startActivity(intent)
    }

}
