/*
 * Shows the result page after an order payment, and its content depends on the amount, points,
 * result type, order id and goods id read from the launching Intent. initVariables copies those
 * extras into fields before initWidget builds the page. On success the page shows the paid amount,
 * lists vouchers fetched by order id, and offers to keep shopping or view the order. On failure it
 * offers a retry through a result-returning pay screen or a return to the main screen. The
 * presenter answers through showTickets and showRecommend, which append to the lists the adapters
 * hold, and recommendations are requested for both result types.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvPayTicketAdapter
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvRecommendGoodAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_p.contract.mall.order.PayStateContract
import com.gz.goodneighbor.mvp_p.presenter.mall.order.PayStatePresenter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodsListActivity
import com.gz.goodneighbor.utils.ActivityCollector
import com.gz.goodneighbor.widget.radius.RadiusLinearLayout

/**
 *@info:支付结果
 */
class PayStateActivity : BaseInjectActivity<PayStatePresenter>(), PayStateContract.View {


    /**
     * Read from the "type" extra; a value matching neither constant skips both branches of
     * initWidget, leaving the title and buttons unset while recommendations still load.
     */
    companion object {
        val TYPE_SUCCESS = 1
        val TYPE_FAILURE = 2
    }

    //请求支付代码
    val REQUEST_AFFIRM_PAY = 1

    //界面类型
    var mType = TYPE_SUCCESS

    /**
     * Taken from the "order_id" extra and may be null; it is used for the voucher request, the
     * retry screen and the order detail screen.
     */
    var mOrderId: String? = null

    var mGoodsId: String? = null

    /**
     * Created only in initTickets, so only on the success path; on failure it stays null and
     * showTickets refreshes nothing.
     */
    var mTicketAdapter: RvPayTicketAdapter? = null
    // 代金卷
    var mTicketData: MutableList<TicketBean> = mutableListOf()
    //推荐
    var mRecommemdData: MutableList<GoodInfo> = mutableListOf()
    /**
     * The adapter receives the mRecommemdData instance itself, so new items appear by appending to
     * that list and notifying, not by replacing it.
     */
    var mAdapter: RvRecommendGoodAdapter? = null

    // 支付信息
    var mPayMoney: Double? = null

    /**
     * Defaults to 1 when the "pay_integral" extra is absent (see initVariables), not 0.
     */
    var mPayIntegral: Int? = null

    override fun initPresenter() {
        super.initPresenter()
        // The view must be attached here so the presenter's showTickets and showRecommend
        // callbacks reach this page.
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun showTickets(list: List<TicketBean>) {
        // Appends rather than replaces, so a repeated answer adds duplicate rows.
        mTicketData?.addAll(list)
        mTicketAdapter?.notifyDataSetChanged()
    }

    override fun showRecommend(list: List<GoodInfo>) {
        mRecommemdData.addAll(list)
        mAdapter?.notifyDataSetChanged()
    }

    override fun initVariables() {
        super.initVariables()
        mPayMoney = intent.getDoubleExtra("pay_money", 0.0)
        // A missing "pay_money" extra yields 0.0, which hides the money part, while a missing
        // "pay_integral" yields 1, which shows "1元宝".
        mPayIntegral = intent.getIntExtra("pay_integral", 1)
        mType = intent.getIntExtra("type", TYPE_SUCCESS)
        mOrderId = intent.getStringExtra("order_id")
        mGoodsId = intent.getStringExtra("goods_id")
    }


    override fun initWidget() {
        super.initWidget()
        // 支付信息初始化
        var payText = ""
        // Example: money 12.5 and points 300 give the yuan string + "12.5+300元宝"; money 0.0 and
        // points 300 give "300元宝"; money 12.5 and points 0 give only the money part.
        if (mPayMoney != 0.0) {
            payText += resources.getString(R.string.yuan) + mPayMoney
        }
        if (mPayIntegral == null || mPayIntegral != 0) {
            // The "+" separator is added only when a money part was already written.
            payText += (if (payText != "") "+" else "") + mPayIntegral + "元宝"
        }
        if (mType == TYPE_SUCCESS) {
            setPageTitle("支付成功")
            findViewById<ImageView>(R.id.iv_pay_success).setImageResource(R.drawable.ic_pay_uccess)
            findViewById<TextView>(R.id.tv_pay_success).text = SpanUtils()
                    .append("支付金额：").setForegroundColor(resources.getColor(R.color.colorBlackText))
                    .append(payText).setForegroundColor(resources.getColor(R.color.colorMainSecondary))
                    .create()
            findViewById<Button>(R.id.btn_pay_operation1).text = "继续购物"
            findViewById<Button>(R.id.btn_pay_operation2).text = "查看订单"
            // 继续购物
            findViewById<Button>(R.id.btn_pay_operation1).setOnClickListener {
                // Closes only this page, returning to whatever screen launched it.
                finish()
            }
            // 查看订单
            findViewById<Button>(R.id.btn_pay_operation2).setOnClickListener {
                toOrderDetailActivity()
            }
            findViewById<RecyclerView>(R.id.rv_pay_success_list).visibility = View.VISIBLE
            findViewById<RadiusLinearLayout>(R.id.rll_pay_success_recommend_title).visibility = View.VISIBLE
            //初始化代金卷
            initTickets()
        } else if (mType == TYPE_FAILURE) {
            setPageTitle("支付失败")
            findViewById<ImageView>(R.id.iv_pay_success).setImageResource(R.drawable.ic_pay_failure)
            findViewById<TextView>(R.id.tv_pay_success).text = resources.getString(R.string.pay_failure)
            findViewById<Button>(R.id.btn_pay_operation1).text = "重新支付"
            findViewById<Button>(R.id.btn_pay_operation2).text = "返回首页"
            // 重新支付
            findViewById<Button>(R.id.btn_pay_operation1).setOnClickListener {
                startAffirmPayActivity()
            }
            // 返回首页
            findViewById<Button>(R.id.btn_pay_operation2).setOnClickListener {
                // Asks ActivityCollector to finish back to MyMainActivity, then closes this page
                // as well.
                ActivityCollector.finishToActivity(MyMainActivity::class.java)
                finish()
            }
            // Hiding the list is all that happens; initRecommend below still fetches data into it.
            findViewById<RecyclerView>(R.id.rv_pay_success_list).visibility = View.GONE
            findViewById<RadiusLinearLayout>(R.id.rll_pay_success_recommend_title).visibility = View.GONE
        }
        initRecommend()
    }

    /**
     * 初始化推荐商品
     */
    fun initRecommend() {
        mAdapter = RvRecommendGoodAdapter(R.layout.item_mall_good_recommend, mRecommemdData)
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, GoodDetailsActivity::class.java)
            // The position indexes mRecommemdData directly, which matches the rows because the
            // adapter displays that same list.
            intent.putExtra("good_id", mRecommemdData[position].ID)
            openActivity(intent)
        }
        findViewById<RecyclerView>(R.id.rv_pay_success_list).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.rv_pay_success_list).layoutManager = GridLayoutManager(mContext, 2)
        findViewById<RecyclerView>(R.id.rv_pay_success_list).adapter = mAdapter
        // Sends an empty string when no goods id was passed.
        mPresenter.getRecommend(mGoodsId ?: "")
    }

    /**
     * 初始化代金卷
     */
    fun initTickets() {
        mTicketAdapter = RvPayTicketAdapter(R.layout.item_mall_give_ticket, mTicketData)
        mTicketAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = mTicketData[position]
            // SCOPETYPE 0 opens the voucher's goods detail, using an empty id if GOODSID is null;
            // 1 opens the full mall list; any other value does nothing.
            when (bean.SCOPETYPE) {
                0 -> {
                    val intent = Intent(mContext, GoodDetailsActivity::class.java)
                    intent.putExtra("good_id", bean.GOODSID ?: "")
                    openActivity(intent)
                }
                1 -> {
                    toMallListActivity()
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_pay_success_tickets).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.rv_pay_success_tickets).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_pay_success_tickets).adapter = mTicketAdapter
        // Requests the vouchers tied to this order, using an empty id when none was passed.
        mPresenter?.getActivityGiveCardVoucherList(mOrderId ?: "")
    }

    /**
     * 跳转积分商城
     */
    private fun toMallListActivity() {
        // Opens the goods list at top-level menu "1", titled "全部", in TYPE_BIG_MENU mode.
        val intent = Intent(mContext, GoodsListActivity::class.java)
        intent.putExtra("title", "全部")
        intent.putExtra("leave", "1")
        intent.putExtra("menu_id", "1")
        intent.putExtra("type_title", "全部")
        intent.putExtra("type", GoodsListActivity.TYPE_BIG_MENU)
        startActivity(intent)
    }

    /**
     * 重新支付
     */
    private fun startAffirmPayActivity() {
        val intent = Intent(MyApplication.context, AffirmPayActivity::class.java)
        intent.putExtra("order_id", mOrderId)
        // The request code lets onActivityResult recognise when the retry screen returns.
        startActivityForResult(intent, REQUEST_AFFIRM_PAY)
    }

    /**
     * 查看订单
     */
    private fun toOrderDetailActivity() {
        val intent = Intent(MyApplication.context, OrderDetailActivity::class.java)
        intent.putExtra("order_id", mOrderId)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this result page only when the retry screen reports RESULT_OK; any other outcome
        // keeps it open for another attempt.
        if (requestCode == REQUEST_AFFIRM_PAY && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun getMLayoutId(): Int {
        // Both result types share this layout; the failure path hides the success-only list and
        // recommend title.
        return R.layout.activity_pay_success
    }


}
