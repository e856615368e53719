/*
 * Runs the result screen shown after paying at a vending machine, using the "type" and "id" intent
 * extras read in initVariables. initWidget and loadData both branch on mType, so they rely on
 * initVariables having run first. On success, loadData starts a 20-second progress ring and asks
 * the presenter to start shipment. The presenter then calls back showShipmentCountDown,
 * shipmentSuccess or shipmentFailure, which update the text, cross-fade the panels and stop or
 * reset the ring. Recommended goods are requested for every type and shown in a two-column grid
 * that opens the detail page when tapped.
 */
package com.gz.goodneighbor.mvp_v.mall.vedingmachine

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvRecommendGoodAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_p.contract.mall.vendingmachine.VMPayResultContract
import com.gz.goodneighbor.mvp_p.presenter.mall.vedingmachine.VMPayResultPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.order.PayStateActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog
import com.gz.goodneighbor.widget.progress.CircleProgressBar

/**
 * 售货机支付结果页
 */
class VMPayResultActivity : BaseInjectActivity<VMPayResultPresenter>(), VMPayResultContract.View {

    /**
     * Values expected in the "type" extra; any other value skips both branches in initWidget,
     * leaving the title and panels as the layout defines them.
     */
    companion object {
        val TYPE_SUCCESS = 1
        val TYPE_FAILURE = 2
    }

    /**
     * The adapter holds this same list instance, so showRecommend changes it in place rather than
     * replacing it.
     */
    var mRecommemdData: MutableList<GoodInfo> = mutableListOf()//推荐
    var mAdapter: RvRecommendGoodAdapter? = null
    /**
     * Replaced in initVariables by the "type" extra, which falls back to TYPE_SUCCESS when absent.
     */
    var mType = PayStateActivity.TYPE_SUCCESS
    /**
     * Sent to startShipment, with null passed on as an empty string.
     */
    var mId: String? = null

    /**
     * Builds the countdown line as plain text, then the number, then "S", with the last two bold
     * and in the secondary colour; for count 5 it reads 正在安排出货5S, with 5 at 15dp and S at 12dp.
     */
    override fun showShipmentCountDown(count: Long) {
        findViewById<TextView>(R.id.tv_pay_shipment_times).text =
                SpanUtils()
                        .append("正在安排出货")
                        .append(count.toString())
                        .setFontSize(15, true)
                        .setForegroundColor(mContext.resources.getColor(R.color.colorMainSecondary))
                        .setBold()
                        .append("S")
                        .setFontSize(12, true)
                        .setBold()
                        .setForegroundColor(mContext.resources.getColor(R.color.colorMainSecondary))
                        .create()

    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)

    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()
        mType = intent.getIntExtra("type", TYPE_SUCCESS)
        mId = intent.getStringExtra("id")
    }

    override fun initWidget() {
        super.initWidget()

        // Sets the panel contents before the adapter is built, and the page title to match.
        if (mType == TYPE_SUCCESS) {
            showInfoForPaySuccess()
            setPageTitle("支付成功")
        } else if (mType == TYPE_FAILURE) {
            showInfoForPayFailure()
            setPageTitle("支付失败")
        }


        mAdapter = RvRecommendGoodAdapter(R.layout.item_mall_good_recommend, mRecommemdData)
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            // The position indexes mRecommemdData directly, which is the list the adapter
            // displays, so the indices line up.
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                val intent = Intent(mContext, GoodDetailsActivity::class.java)
                intent.putExtra("good_id", mRecommemdData[i].ID)
                openActivity(intent)
            }
        })

        // Turns off nested scrolling for the grid; it shows two goods per row.
        findViewById<RecyclerView>(R.id.rv_pay_success_list).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_pay_success_list).layoutManager = GridLayoutManager(mContext, 2)
        findViewById<RecyclerView>(R.id.rv_pay_success_list).adapter = mAdapter


    }


    /**
     * Shows the success panel with success text and icon, and hides the shipment panel and the
     * error tip.
     */
    fun showInfoForPaySuccess() {
        findViewById<ConstraintLayout>(R.id.cl_vm_pay_success).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_pay_success).text = "支付成功"
        findViewById<ImageView>(R.id.iv_pay_success).setImageResource(R.drawable.ic_vm_success)
        findViewById<ConstraintLayout>(R.id.cl_vm_pay_shipment).visibility = View.GONE
        findViewById<TextView>(R.id.tv_error_tip).visibility = View.GONE

    }

    /**
     * Uses the same panel as success with failure text and icon; the shipment-time line is set to
     * ask the user to pay again.
     */
    fun showInfoForPayFailure() {
        findViewById<ConstraintLayout>(R.id.cl_vm_pay_success).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_pay_success).text = "支付失败"
        findViewById<ImageView>(R.id.iv_pay_success).setImageResource(R.drawable.ic_vn_error)
        findViewById<ConstraintLayout>(R.id.cl_vm_pay_shipment).visibility = View.GONE
        findViewById<TextView>(R.id.tv_error_tip).visibility = View.GONE
        findViewById<TextView>(R.id.tv_pay_shipment_times).text = "请返回重新支付"
        findViewById<ConstraintLayout>(R.id.cl_vm_pay_success).visibility = View.VISIBLE

    }


    /**
     * After a 600 ms start delay, fades the success panel from 1 to 0 over 600 ms. When that fade
     * ends, the success panel is hidden and the shipment panel is made visible, then faded in from
     * 0 to 1 over another 600 ms, so the swap finishes about 1.8 s after the call.
     */
    fun showInfoForShipment() {
        findViewById<ConstraintLayout>(R.id.cl_vm_pay_success).visibility = View.VISIBLE

        val hindAnim = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_vm_pay_success), "alpha", 1f, 0f)
        hindAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            // The swap has to happen here rather than before the set starts, or the shipment panel
            // would appear while the success panel is still fading.
            override fun onAnimationEnd(p0: Animator?) {
                findViewById<ConstraintLayout>(R.id.cl_vm_pay_success).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_vm_pay_shipment).visibility = View.VISIBLE
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
        val showAnim = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_vm_pay_shipment), "alpha", 0f, 1f)

        val aniSet = AnimatorSet()
        aniSet.duration = 600
        aniSet.play(hindAnim).before(showAnim)
        aniSet.startDelay = 600
        aniSet.start()


        // The completion image loads at once, so it is ready by the time the shipment panel fades
        // in.
        MyImageLoader.load(mContext, R.drawable.img_vending_machine_complete, findViewById<ImageView>(R.id.iv_shipment_success))
        findViewById<TextView>(R.id.tv_error_tip).visibility = View.GONE
    }


    /**
     * Fades the success panel out and back in over 600 ms each, with no start delay. Its contents
     * are changed to the shipment-failure state only when the fade-out ends, so the new text never
     * shows at full opacity mid-fade.
     */
    fun showInfoForShipmentFailure() {
        findViewById<ConstraintLayout>(R.id.cl_vm_pay_success).visibility = View.VISIBLE

        val hindAnim = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_vm_pay_success), "alpha", 1f, 0f)
        hindAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                findViewById<TextView>(R.id.tv_pay_success).text = "出货失败"
                findViewById<ImageView>(R.id.iv_pay_success).setImageResource(R.drawable.ic_vn_error)
                findViewById<ConstraintLayout>(R.id.cl_vm_pay_shipment).visibility = View.GONE
                findViewById<TextView>(R.id.tv_error_tip).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_pay_shipment_times).text = "抱歉，出货失败了"
                findViewById<TextView>(R.id.tv_error_tip).movementMethod = LinkMovementMethod.getInstance()
                // The phone shown is the group phone captured now, or empty if there is no user
                // info; the click span reads it again at click time and opens a call dialog with
                // that number.
                findViewById<TextView>(R.id.tv_error_tip).text = SpanUtils()
                        .append("若长时间未出货，请联系客服：")
                        .append(MyApplication.getApp().userInfo?.GROUPPHONE ?: "")
                        .setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                val phone = MyApplication.getApp().userInfo?.GROUPPHONE ?: ""
                                CallDialog(phone, mContext).showDialog("客服电话")
                            }
                        })
                        .setForegroundColor(resources.getColor(R.color.main))
                        .setUnderline()
                        .create()
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        })
        val upAnim = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_vm_pay_success), "alpha", 0f, 1f)
        val aniSet = AnimatorSet()
        aniSet.duration = 600

        aniSet.play(hindAnim).before(upAnim)
        aniSet.start()
    }


    override fun loadData() {
        super.loadData()
        // Sets the ring colour, stroke widths and zero progress before any animation starts.
        findViewById<CircleProgressBar>(R.id.cpb_vm_pay_result).color = 0xFFFFCC35.toInt()
        findViewById<CircleProgressBar>(R.id.cpb_vm_pay_result).progressBgColor = mContext.resources.getColor(R.color.colorDefaultBg)
        findViewById<CircleProgressBar>(R.id.cpb_vm_pay_result).progressBgStorkeWidth = SizeUtils.dp2px(6f)
        findViewById<CircleProgressBar>(R.id.cpb_vm_pay_result).storkeWidth = SizeUtils.dp2px(6f)
        findViewById<CircleProgressBar>(R.id.cpb_vm_pay_result).progress = 0f

        if (mType == TYPE_SUCCESS) {
            // A 20 000 ms decelerating run fills the wait for the shipment result; shipmentSuccess
            // or shipmentFailure stops it early.
            findViewById<CircleProgressBar>(R.id.cpb_vm_pay_result).startAnim(20000, DecelerateInterpolator())

            // Shipment is started only for a successful payment; a failed payment still loads
            // recommendations below.
            mPresenter.startShipment(mId ?: "")
        }
        mPresenter.getRecommend()
    }


    /**
     * Swaps in the shipment panel, stops the long ring run and replaces it with a 600 ms run.
     */
    override fun shipmentSuccess() {

        showInfoForShipment()
        findViewById<CircleProgressBar>(R.id.cpb_vm_pay_result).stopAnim()
        findViewById<CircleProgressBar>(R.id.cpb_vm_pay_result).startAnim(600)
    }

    /**
     * Shows the failure state and resets the ring to zero rather than leaving it partly filled.
     */
    override fun shipmentFailure(msg: String) {
        showInfoForShipmentFailure()
        findViewById<CircleProgressBar>(R.id.cpb_vm_pay_result).stopAnim()
        findViewById<CircleProgressBar>(R.id.cpb_vm_pay_result).progress = 0f
    }


    /**
     * Clear and addAll keep the instance the adapter and click listener share; an empty list
     * leaves the grid empty.
     */
    override fun showRecommend(list: MutableList<GoodInfo>) {
        mRecommemdData.clear()
        mRecommemdData.addAll(list)
        mAdapter?.notifyDataSetChanged()
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_vm_pay_result
    }

}
