/*
 * An order confirmation screen that prices, creates and pays one order through tagged Volley posts
 * whose replies all come back through requestSuccess. initData loads the address list (tag 109) or
 * prices at once (181). A change of address, coupon or integral use prices the order again, and so
 * does a change of quantity once a price exists. submit checks the form and creates the order
 * (172). payOrder then takes the pay-password route (165, then 173) or starts Alipay (179), WeChat
 * (180) or Bestpay (210). Every pay outcome meets in paySuccess or payFailure, which open the
 * result page after a short delay and finish this screen.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bestpay.app.PaymentTask
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.order.RvIdCardEditAdapter
import com.gz.goodneighbor.mvp_m.bean.GoodCar
import com.gz.goodneighbor.mvp_m.bean.mall.AddressBean
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.CreateOrderBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.bean.mall.IdCardBean
import com.gz.goodneighbor.mvp_m.bean.mall.OrderPriceBean
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.order.YizhifuRequestBean
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.mall.address.AddressManagerActivity
import com.gz.goodneighbor.mvp_v.mall.pay.PayFragment
import com.gz.goodneighbor.mvp_v.mine.setting.pay.PayManagerActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.IpGetUtil
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.pay.AliPayUtil
import com.gz.goodneighbor.utils.pay.PayResult
import com.gz.goodneighbor.utils.pay.WxPayUtil
import org.json.JSONObject
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * 确认订单: the goods come from a good detail ("good_detail" with its "spec") or from the cart
 * ("goods"). The page takes the address (goods that are shipped) or the contact (the others), the
 * ID cards and the appointment day the good asks for, the coupon and the integral use; it prices
 * the order on the server, creates it and pays it the way AffirmPayActivity pays an old order.
 */
class AffirmOrderActivity : MyBaseActivity(), PayFragment.PayListener {

    /**
     * Request codes of the three picker screens. They must stay apart from each other and from
     * 1000, which onActivityResult treats as the Bestpay answer.
     */
    private val REQUEST_TO_ADDRESS = 1
    private val REQUEST_TO_COUPON = 2
    private val REQUEST_TO_APPOINTMENT = 3

    private var mGoodDetail: GoodDetailInfo? = null
    private var mSpec: GoodDetailInfo.Spec? = null
    private var mCarGoods: ArrayList<GoodCar>? = null
    /**
     * Only a single good uses this count. Cart orders send each line's own quantity in goodsJson.
     */
    private var mQuantity = 1
    private var mAddress: AddressBean? = null
    private var mTicket: TicketBean? = null
    /**
     * The date text from the appointment screen. Null means none is chosen, which blocks submit
     * when the spec needs a date.
     */
    private var mAppointmentDate: String? = null
    /**
     * When the good needs ID cards, setQuantity keeps one entry per piece here, and the adapter
     * shows this same list.
     */
    private val mIdCards: MutableList<IdCardBean> = ArrayList()
    private var mIdCardAdapter: RvIdCardEditAdapter? = null
    /**
     * Alipay stays the pay way until the user picks another.
     */
    private var mPayWay = AffirmPayActivity.PAY_WAY_ALIPAY
    /**
     * The last server price. It is null until the first 181 reply, and setQuantity only prices
     * again once it exists.
     */
    private var mOrderPriceBean: OrderPriceBean? = null
    /**
     * Set by the 172 reply. Its paytype, actualIntegral and orderId steer payOrder and the pay
     * requests.
     */
    private var mCreateOrderBean: CreateOrderBean? = null

    override fun getLayoutRes(): Int = R.layout.activity_affirm_order

    /** Cart goods and goods of type 3 are shipped to an address; the others need a contact. */
    private fun isEntity(): Boolean = mCarGoods != null || mGoodDetail?.GOODS_TYPE == 3

    /**
     * needIdCard reads the good and needDate the chosen spec. Both give false when the detail or
     * spec is absent, since the nullable comparisons are then false.
     */
    private fun needIdCard(): Boolean = mGoodDetail?.NEED_IDCARD == 1

    private fun needDate(): Boolean = mSpec?.NEED_SELECT_DATE == 1

    override fun initView() {
        mGoodDetail = intent.getParcelableExtra("good_detail")
        mSpec = intent.getParcelableExtra("spec")
        mCarGoods = intent.getParcelableArrayListExtra("goods")
        initToolbar(TOOLBAR_TYPE_TITLEBAR, true, "确认订单")
        showRightMenu(null, R.drawable.ic_action_question_black, View.OnClickListener {
            QuestionActivity.openQuestion(if (isEntity()) QuestionConstants.QUESTION_AFFIRM_ORDER_1 else QuestionConstants.QUESTION_AFFIRM_ORDER_2, this@AffirmOrderActivity)
        }, 0)
        // Pay results of WeChat come back through the bus; unsubscribed in onDestroy.
        RxBusManager.subscribePayCallback(this)

        // Sections follow the order kind: address or contact, the appointment and ID cards only on
        // demand, and the quantity stepper only without cart goods.
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_address).visibility = if (isEntity()) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_contact).visibility = if (isEntity()) View.GONE else View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_appointment).visibility = if (needDate()) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_idcard).visibility = if (needIdCard()) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_quantity).visibility = if (mCarGoods == null) View.VISIBLE else View.GONE
        val userInfo = MyApplication.getApp().userInfo
        // The contact fields start with the cached user's name and mobile, and submit reads
        // whatever they hold at that point.
        findViewById<EditText>(R.id.et_affirm_order_contact_name).setText(userInfo?.name ?: "")
        findViewById<EditText>(R.id.et_affirm_order_contact_phone).setText(userInfo?.mobile ?: "")

        mIdCardAdapter = RvIdCardEditAdapter(R.layout.item_affirm_order_idcard, mIdCards)
        findViewById<RecyclerView>(R.id.rv_affirm_order_idcard).let {
            it.layoutManager = LinearLayoutManager(context)
            it.isNestedScrollingEnabled = false
            it.adapter = mIdCardAdapter
        }
        // Must run after the adapter exists: for a single good showGoods calls setQuantity(1),
        // which fills mIdCards and notifies the adapter.
        showGoods()
    }

    override fun initData() {
        // Shipped orders wait for the address reply, which then prices the order. The others price
        // at once with an empty add_Id.
        if (isEntity()) {
            getAddressList()
        } else {
            getOrderPrice()
        }
    }

    override fun registerListener() {
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_address).setOnClickListener {
            val intent = Intent(context, AddressManagerActivity::class.java)
            intent.putExtra("type", AddressManagerActivity.TYPE_SELECTED)
            intent.putExtra("selected_address", mAddress)
            // is_sys_address falls back to 0 without a good detail.
            intent.putExtra("is_sys_address", mGoodDetail?.IS_SYS_ADDRESS ?: 0)
            startActivityForResult(intent, REQUEST_TO_ADDRESS)
        }
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_appointment).setOnClickListener {
            val intent = Intent(context, OrderAppointmentActivity::class.java)
            intent.putExtra("select_date", mAppointmentDate)
            intent.putExtra("start_date", mSpec?.MIN_DATE)
            intent.putExtra("end_date", mSpec?.MAX_DATE)
            intent.putExtra("date_type", mSpec?.DATETYPE ?: "")
            startActivityForResult(intent, REQUEST_TO_APPOINTMENT)
        }
        findViewById<TextView>(R.id.tv_affirm_order_quantity_sub).setOnClickListener {
            // The count never goes below 1.
            if (mQuantity > 1) {
                setQuantity(mQuantity - 1)
            }
        }
        findViewById<TextView>(R.id.tv_affirm_order_quantity_add).setOnClickListener {
            // The spec's purchase limit, else its stock, caps the count.
            val limit = mSpec?.LIMIT_PURCHASE ?: mGoodDetail?.LIMIT_PURCHASE ?: 0
            // Example: with limit 2 and quantity 2 the limit toast shows. With limit 0, stock 3
            // and quantity 3, 3 is in 1..3 and the stock toast shows. A stock of 0 falls in no
            // such range, so it sets no cap.
            val stock = mSpec?.RESIDUE_COUNT ?: mGoodDetail?.RESIDUE_COUNT ?: 0
            when {
                limit > 0 && mQuantity >= limit -> showToast("每人限购${limit}件")
                stock in 1..mQuantity -> showToast("库存不足")
                else -> setQuantity(mQuantity + 1)
            }
        }
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_use_integral).setOnClickListener {
            val cb = findViewById<CheckBox>(R.id.cb_affirm_order_use_integral)
            // The whole row toggles the checkbox, and each toggle prices again because
            // useIntegral() reads the box when the request is built.
            cb.isChecked = !cb.isChecked
            getOrderPrice()
        }
        clickViewListener(findViewById<ConstraintLayout>(R.id.cl_affirm_order_check_coupon), View.OnClickListener {
            val intent = Intent(context, CouponSelectActivity::class.java)
            intent.putExtra("good_id", mGoodDetail?.ID ?: "")
            // Without a good detail, convert and card_type go as -1 and good_id as empty. total is
            // the last priced total, or 0.0 before any price.
            intent.putExtra("convert", mGoodDetail?.CONVERT ?: -1)
            intent.putExtra("card_type", mGoodDetail?.DISCOUNTTYPE ?: -1)
            intent.putExtra("total", mOrderPriceBean?.total ?: 0.0)
            intent.putExtra("current_ticket_id", mTicket?.ID)
            startActivityForResult(intent, REQUEST_TO_COUPON)
        })
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_alipay).setOnClickListener { selectPayWay(AffirmPayActivity.PAY_WAY_ALIPAY) }
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_wechatpay).setOnClickListener { selectPayWay(AffirmPayActivity.PAY_WAY_WETCHATPAY) }
        findViewById<ConstraintLayout>(R.id.cl_affirm_order_yizhifu).setOnClickListener { selectPayWay(AffirmPayActivity.PAY_WAY_YIZHIFU) }
        clickViewListener(findViewById<TextView>(R.id.tv_affirm_order_pay), View.OnClickListener { submit() })
    }

    private fun showGoods() {
        val carGoods = mCarGoods
        if (carGoods != null) {
            // A cart order shows the first good's picture and lists each line as "name ×quantity".
            // For example, lines with quantities 1 and 2 give 共3件商品.
            ImageLoader.loadForDefault(carGoods.firstOrNull()?.getGOODS_PIC(), findViewById<ImageView>(R.id.iv_affirm_order_good_img), R.drawable.ic_default)
            findViewById<TextView>(R.id.tv_affirm_order_good_name).text = carGoods.joinToString("\n") { "${it.getGOODS_NAME() ?: ""} ×${it.getQUANTITY()}" }
            findViewById<TextView>(R.id.tv_affirm_order_good_spec).text = "共${carGoods.sumBy { it.getQUANTITY() }}件商品"
        } else {
            ImageLoader.loadForDefault(mGoodDetail?.GOODS_PIC, findViewById<ImageView>(R.id.iv_affirm_order_good_img), R.drawable.ic_default)
            findViewById<TextView>(R.id.tv_affirm_order_good_name).text = mGoodDetail?.GOODS_NAME ?: ""
            findViewById<TextView>(R.id.tv_affirm_order_good_spec).text = if (mSpec?.ATTR.isNullOrEmpty()) "" else "产品规格：${mSpec?.ATTR}"
            // The quantity starts at 1 only for a single good, and cart orders do not set it here.
            setQuantity(1)
        }
    }

    /** One ID card is asked for each piece bought. */
    private fun setQuantity(quantity: Int) {
        mQuantity = quantity
        findViewById<TextView>(R.id.tv_affirm_order_quantity).text = quantity.toString()
        if (needIdCard()) {
            // New entries get a random UUID string and two empty strings, and extra entries are
            // removed from the end. Cards typed for the first pieces survive, so going from 3 to 2
            // drops only the third.
            while (mIdCards.size < quantity) mIdCards.add(IdCardBean(UUID.randomUUID().toString(), "", ""))
            while (mIdCards.size > quantity) mIdCards.removeAt(mIdCards.size - 1)
            mIdCardAdapter?.notifyDataSetChanged()
        }
        // Prices again only after a first price exists, so the call in showGoods sends no request.
        if (mOrderPriceBean != null) {
            getOrderPrice()
        }
    }

    private fun selectPayWay(payWay: Int) {
        mPayWay = payWay
        findViewById<ImageView>(R.id.iv_affirm_order_alipay).setImageResource(if (payWay == AffirmPayActivity.PAY_WAY_ALIPAY) R.mipmap.ic_check_on else R.mipmap.ic_check_off)
        findViewById<ImageView>(R.id.iv_affirm_order_wechatpay).setImageResource(if (payWay == AffirmPayActivity.PAY_WAY_WETCHATPAY) R.mipmap.ic_check_on else R.mipmap.ic_check_off)
        findViewById<ImageView>(R.id.iv_affirm_order_yizhifu).setImageResource(if (payWay == AffirmPayActivity.PAY_WAY_YIZHIFU) R.mipmap.ic_check_on else R.mipmap.ic_check_off)
    }

    private fun showAddress() {
        val address = mAddress
        if (address == null) {
            findViewById<TextView>(R.id.tv_affirm_order_address_name).text = "请选择收货地址"
            findViewById<TextView>(R.id.tv_affirm_order_address_address).text = ""
        } else {
            // Joins consignee and mobile, then province, city, district and address line, with
            // empty text for any null part.
            findViewById<TextView>(R.id.tv_affirm_order_address_name).text = "收货人：${address.CONSIGNEE ?: ""}  ${address.CONSIGNEEMOBILE ?: ""}"
            findViewById<TextView>(R.id.tv_affirm_order_address_address).text =
                    "收货地址：${address.PROVICE ?: ""}${address.CITY ?: ""}${address.COUNTRY ?: ""}${address.ADDNAME ?: ""}"
        }
    }

    /** The goods of the order as the server reads them: [{goodsId, attrId, quantity, carId}]. */
    private fun goodsJson(): String {
        val carGoods = mCarGoods
        val list = if (carGoods != null) {
            // Cart lines send an empty attrId and their own cart id. A single good sends its spec
            // id and mQuantity with an empty carId, e.g. quantity 2 gives
            // [{"goodsId":…,"attrId":…,"quantity":2,"carId":""}].
            carGoods.map { mapOf("goodsId" to (it.getGOODS_ID() ?: ""), "attrId" to "", "quantity" to it.getQUANTITY(), "carId" to (it.getID() ?: "")) }
        } else {
            listOf(mapOf("goodsId" to (mGoodDetail?.ID ?: ""), "attrId" to (mSpec?.ID ?: ""), "quantity" to mQuantity, "carId" to ""))
        }
        return Gson().toJson(list)
    }

    private fun useIntegral(): String = if (findViewById<CheckBox>(R.id.cb_affirm_order_use_integral).isChecked) "1" else "0"

    /** 获取默认收货地址: the default one, else the first. */
    private fun getAddressList() {
        val params = HashMap<String, String>()
        // groupId is only sent when the good asks for system addresses. Only the first page of 12
        // is searched for the default.
        if (mGoodDetail?.IS_SYS_ADDRESS == 1) {
            params["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        }
        params["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        params["pageSize"] = "12"
        params["pageNumber"] = "0"
        VolleyManager.sendVolleyPost(TAG, context, this, 109, "address/getaddresslist", params)
    }

    /** 获取订单价格 */
    fun getOrderPrice() {
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["goods"] = goodsJson()
        // add_Id stays empty until an address is chosen, which is always the case for goods that
        // are not shipped.
        map["add_Id"] = mAddress?.ID ?: ""
        map["isIntegral"] = useIntegral()
        map["cardVoucherId"] = mTicket?.ID ?: ""
        VolleyManager.sendVolleyPost(TAG, context, this, 181, "shopOrder/getOrderPrice", map)
    }

    /** Checks what the good asks for, then creates the order (tag 172). */
    private fun submit() {
        // Checks run in this order and stop at the first failure: address, contact, date, then ID
        // cards.
        if (isEntity() && mAddress == null) {
            showToast("请选择收货地址")
            return
        }
        val name = findViewById<EditText>(R.id.et_affirm_order_contact_name).text.toString()
        val phone = findViewById<EditText>(R.id.et_affirm_order_contact_phone).text.toString()
        if (!isEntity() && (name.isEmpty() || phone.isEmpty())) {
            showToast("请填写联系人和联系电话")
            return
        }
        if (needDate() && mAppointmentDate == null) {
            showToast("请选择预约日期")
            return
        }
        if (needIdCard() && mIdCards.any { it.idName.isEmpty() || it.idNumber.isEmpty() }) {
            showToast("请填写身份证信息")
            return
        }
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["goods"] = goodsJson()
        map["add_Id"] = mAddress?.ID ?: ""
        // Shipped orders take name and mobile from the address and ignore the contact fields.
        map["name"] = if (isEntity()) mAddress?.CONSIGNEE ?: "" else name
        map["mobile"] = if (isEntity()) mAddress?.CONSIGNEEMOBILE ?: "" else phone
        map["isIntegral"] = useIntegral()
        map["cardVoucherId"] = mTicket?.ID ?: ""
        map["remark"] = findViewById<EditText>(R.id.et_affirm_order_remark).text.toString()
        map["expectUseDate"] = mAppointmentDate ?: ""
        // The ID cards go as a JSON array of the IdCardBean objects, generated ids included.
        map["idCards"] = if (needIdCard()) Gson().toJson(mIdCards) else ""
        VolleyManager.sendVolleyPost(TAG, context, this, 172, "shopOrder/createOrder", map)
    }

    /** Once the order exists it is paid like an old one: integral only, or through mPayWay. */
    private fun payOrder() {
        // paytype 1 first asks whether a pay password exists (165). The reply to that opens the
        // password sheet or the password settings.
        if (mCreateOrderBean?.paytype == 1) {
            val map = HashMap<String, String>()
            map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
            VolleyManager.sendVolleyPost(TAG, context, this, 165, "user/IsHavePayPwd", map)
            return
        }
        // Each gateway has two payType codes, and the second is used when actualIntegral is above
        // 0: Alipay 4 or 5, WeChat 2 or 3, Bestpay 12 or 13.
        val withIntegral = (mCreateOrderBean?.actualIntegral ?: 0) > 0
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["orderId"] = mCreateOrderBean?.orderId ?: ""
        when (mPayWay) {
            AffirmPayActivity.PAY_WAY_ALIPAY -> {
                map["payType"] = if (withIntegral) "5" else "4"
                VolleyManager.sendVolleyPost(TAG, context, this, 179, "shopOrder/SaveAliPayRequest", map)
            }
            AffirmPayActivity.PAY_WAY_WETCHATPAY -> {
                map["payType"] = if (withIntegral) "3" else "2"
                map["spbill_create_ip"] = IpGetUtil.getIPAddress(context)
                VolleyManager.sendVolleyPost(TAG, context, this, 180, "shopOrder/SaveWxPay", map)
            }
            AffirmPayActivity.PAY_WAY_YIZHIFU -> {
                map["payType"] = if (withIntegral) "13" else "12"
                map["spbill_create_ip"] = IpGetUtil.getIPAddress(context)
                VolleyManager.sendVolleyPost(TAG, context, this, 210, "shopOrder/SaveYiPayRequest", map)
            }
        }
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        // A null body ends the handling for every tag.
        if (jsonObject == null) return
        when (requestTag) {
            109 -> {
                if (!jsonObject.isNull("list")) {
                    val list = Gson().fromJson(jsonObject.getJSONArray("list").toString(), Array<AddressBean>::class.java)
                    // The default address wins, else the first. An empty or missing list leaves
                    // mAddress unchanged, and pricing follows either way.
                    mAddress = list.firstOrNull { it.ISDEFAULT == 1 } ?: list.firstOrNull()
                }
                showAddress()
                getOrderPrice()
            }
            181 -> if (!jsonObject.isNull("map")) {
                mOrderPriceBean = Gson().fromJson(jsonObject.getJSONObject("map").toString(), OrderPriceBean::class.java)
                showOrderPrice()
            }
            172 -> if (!jsonObject.isNull("map")) {
                mCreateOrderBean = Gson().fromJson(jsonObject.getJSONObject("map").toString(), CreateOrderBean::class.java)
                // A new unpaid order: the order lists reload, the cart hears the order was made.
                RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_ALL)
                RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_OBLIGATION)
                // RESULT_OK is set as soon as the order exists, so the caller hears of it even if
                // paying fails or is abandoned.
                setResult(Activity.RESULT_OK)
                payOrder()
            }
            165 -> if (!jsonObject.isNull("pay")) {
                // "0" sends the user to set a password, "1" opens the password sheet, and any
                // other value does nothing.
                when (jsonObject.getString("pay")) {
                    "0" -> {
                        showToast("请先设置支付密码")
                        startActivity(Intent(context, PayManagerActivity::class.java))
                    }
                    "1" -> toPayFragment()
                }
            }
            // The integral pay reply. onSuccess below catches the -444 reply before the base
            // handling.
            173 -> paySuccess()
            179 -> if (!jsonObject.isNull("map")) {
                val payBean = Gson().fromJson(jsonObject.getJSONObject("map").toString(), AliPayBean::class.java)
                // The Alipay result comes back through mHandler.
                AliPayUtil.pay(this, payBean?.body ?: "", mHandler)
            }
            180 -> if (!jsonObject.isNull("map")) {
                val payBean = Gson().fromJson(jsonObject.getJSONObject("map").toString(), WeChatPayBean::class.java)
                val request = WxPayUtil.WXPayBuilder()
                        .setAppId_2(payBean?.appid ?: "")
                        .setNonceStr_2(payBean?.noncestr ?: "")
                        .setPackageValue_2(payBean?.pack ?: "")
                        .setPartnerId_2(payBean?.partnerid ?: "")
                        .setPrepayId_2(payBean?.prepayid ?: "")
                        .setSign_2(payBean?.sign ?: "")
                        .setTimeStamp_2(payBean?.timestamp ?: "")
                // If the WeChat request cannot be started it counts as a failure at once.
                // Otherwise the result arrives through the pay callback subscribed in initView.
                if (!WxPayUtil.toWXPayNoSign(context, request)) {
                    payFailure()
                }
            }
            210 -> if (!jsonObject.isNull("map")) {
                val bean = Gson().fromJson(jsonObject.getJSONObject("map").toString(), YizhifuRequestBean::class.java)
                // Copies each field of the server's bean into one query string in this fixed key
                // order, with a fixed pwdKeyboard value at the end. A null field becomes the text
                // "null" through the string template.
                val params = "INSTITUTIONCODE=${bean.INSTITUTIONCODE}&INSTITUTIONTYPE=${bean.INSTITUTIONTYPE}&SIGNTYPE=${bean.SIGNTYPE}&SIGN=${bean.SIGN}&SERVICE=${bean.SERVICE}&MERCHANTID=${bean.MERCHANTID}&SUBMERCHANTID=${bean.SUBMERCHANTID}&BACKMERCHANTURL=${bean.BACKMERCHANTURL}&ORDERSEQ=${bean.ORDERSEQ}&ORDERREQTRANSEQ=${bean.ORDERREQTRANSEQ}&TRADENO=${bean.TRADENO}&ORDERTIME=${bean.ORDERTIME}&ORDERVALIDITYTIME=${bean.ORDERVALIDITYTIME}&ORDERAMOUNT=${bean.ORDERAMOUNT}&CURTYPE=${bean.CURTYPE}&PRODUCTID=${bean.PRODUCTID}&PRODUCTDESC=${bean.PRODUCTDESC}&PRODUCTAMOUNT=${bean.PRODUCTAMOUNT}&ATTACHAMOUNT=${bean.ATTACHAMOUNT}&BUSITYPE=${bean.BUSITYPE}&SWTICHACC=${bean.SWTICHACC}&ACCOUNTID=${bean.ACCOUNTID}&SUBJECT=${bean.SUBJECT}&pwdKeyboard=securityCenter"
                // The task sits in a Ref so the permission listener holds that same object.
                val task = Ref.ObjectRef<PaymentTask<AffirmOrderActivity>>()
                task.element = PaymentTask(this)
                // The pay starts once READ_PHONE_STATE is granted; a refusal counts as a failure.
                checkPermission(AffirmOrderPayPermListener(task, params, this), R.string.read_phone_for_pay, Manifest.permission.READ_PHONE_STATE)
            }
        }
    }

    /** A wrong pay password ("-444") opens the password sheet again; the rest is the base handling. */
    override fun onSuccess(requestTag: Int, jsonObject: JSONObject) {
        if (requestTag == 173 && !jsonObject.isNull("resultCode") && "-444" == jsonObject.getString("resultCode")) {
            showToast(if (jsonObject.isNull("message")) "支付密码错误" else jsonObject.getString("message"))
            toPayFragment()
            return
        }
        super.onSuccess(requestTag, jsonObject)
    }

    private fun showOrderPrice() {
        val bean = mOrderPriceBean ?: return
        findViewById<TextView>(R.id.tv_affirm_order_good_price2).text = getPriceText(bean.total, true)
        findViewById<TextView>(R.id.tv_affirm_order_good_freight2).text = getPriceText(bean.freight, true)
        findViewById<TextView>(R.id.tv_affirm_order_residue_integral).text = "（剩余${bean.userIntegral}）"
        findViewById<TextView>(R.id.tv_affirm_order_pay_integral).text = "- ${bean.actualIntegral}"
        findViewById<TextView>(R.id.tv_affirm_order_total).text = "合计：${getPriceText(bean.actualPayment, true)}"
        // The coupon discount row shows only when the discount is nonzero, and a null discount
        // counts as 0.0.
        if ((bean.discountAmount ?: 0.0) != 0.0) {
            findViewById<ConstraintLayout>(R.id.cl_affirm_order_ticket).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_affirm_order_ticket).text = "- ${getPriceText(bean.discountAmount ?: 0.0, true)}"
        } else {
            findViewById<ConstraintLayout>(R.id.cl_affirm_order_ticket).visibility = View.GONE
        }
        // Label order: the chosen ticket's name, else the server's remark, else the prompt.
        findViewById<TextView>(R.id.tv_affirm_order_coupon).text = mTicket?.NAME ?: bean.cardVoucherRemark ?: "选择优惠券"
    }

    private fun toPayFragment() {
        val fragment = PayFragment()
        fragment.mPayListener = this
        fragment.show(supportFragmentManager, TAG)
    }

    override fun pay(psd: String) {
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["orderId"] = mCreateOrderBean?.orderId ?: ""
        map["payPwd"] = psd
        VolleyManager.sendVolleyPost(TAG, context, this, 173, "shopOrder/integralPay", map)
    }

    override fun paySuccess() {
        // Success and failure both open the result page after 300 ms.
        Handler().postDelayed({ toPayState(PayStateActivity.TYPE_SUCCESS) }, 300)
    }

    /** The order stays unpaid: the result page offers to pay it again. */
    override fun payFailure() {
        Handler().postDelayed({ toPayState(PayStateActivity.TYPE_FAILURE) }, 300)
    }

    override fun payCancle() {
        showToast("支付取消")
        payFailure()
    }

    private fun toPayState(type: Int) {
        // Once the screen is finishing, a later outcome opens nothing.
        if (isFinishing) return
        RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_ALL)
        RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_OBLIGATION)
        // The pending-shipment list reloads only on success, while the all and unpaid lists reload
        // on both outcomes.
        if (type == PayStateActivity.TYPE_SUCCESS) {
            RxBusManager.postOrderStateChange(MyOrderActivity.TYPE_PENDING_SHIPMENTS)
        }
        val intent = Intent(context, PayStateActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("pay_money", mOrderPriceBean?.actualPayment ?: 0.0)
        intent.putExtra("pay_integral", mOrderPriceBean?.actualIntegral ?: 0)
        intent.putExtra("order_id", mCreateOrderBean?.orderId)
        // The goods id comes from the created order, else from the detail, else it is empty.
        intent.putExtra("goods_id", mCreateOrderBean?.goodsId ?: mGoodDetail?.ID ?: "")
        startActivity(intent)
        finish()
    }

    //支付宝支付结果: only "9000" is paid
    private val mHandler: Handler = Handler(Handler.Callback { msg ->
        if (msg.what == AliPayUtil.SDK_PAY_FLAG) {
            @Suppress("UNCHECKED_CAST")
            val payResult = PayResult(msg.obj as Map<String, String>)
            // Any status other than 9000 counts as a failure.
            if (TextUtils.equals(payResult.resultStatus, "9000")) paySuccess() else payFailure()
        }
        // Returns true for every message, so the Handler treats each one as handled.
        true
    })

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_TO_ADDRESS -> if (resultCode == RESULT_OK) {
                // A RESULT_OK without an address clears mAddress. The page then shows the prompt
                // and prices without add_Id.
                mAddress = data?.getParcelableExtra("selected_address")
                showAddress()
                getOrderPrice()
            }
            REQUEST_TO_COUPON -> if (resultCode == RESULT_OK) {
                // A result without a ticket clears the coupon before pricing again.
                mTicket = data?.getParcelableExtra("ticket_bean")
                getOrderPrice()
            }
            REQUEST_TO_APPOINTMENT -> if (resultCode == RESULT_OK) {
                mAppointmentDate = data?.getStringExtra("select_date")
                findViewById<TextView>(R.id.tv_affirm_order_appointment_date).text = mAppointmentDate ?: "请选择预约日期"
            }
            // Bestpay answers with request code 1000: RESULT_OK is paid, anything else is not.
            1000 -> if (resultCode == RESULT_OK) paySuccess() else payFailure()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the subscribePayCallback in initView.
        RxBusManager.unsubscribePayCallback(this)
    }
}
