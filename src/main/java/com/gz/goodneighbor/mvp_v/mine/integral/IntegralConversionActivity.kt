/*
 * Drives a phone top-up screen where the user enters a mobile number, picks a top-up item from a
 * grid and pays with the account's points balance or through PaymentTask. The presenter feeds the
 * item list, balance, number location and saved number history back through the View callbacks.
 * The balance lives in mIntegralConversionIndexBean and is mirrored into the item adapter and the
 * "can use" tip. A valid 11-digit number enables the grid, and a tapped item is kept in
 * mCurrentConversionItem for the pay-way dialog, whose confirm button sets mPayType. verifySuccess
 * deducts points only when mPayType is the points type, then saves the number to history.
 */
package com.gz.goodneighbor.mvp_v.mine.integral

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.bestpay.app.PaymentTask
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.integral.RvIntegralConversionAdapter
import com.gz.goodneighbor.mvp_m.adapter.integral.RvIntegralConversionHistoryAdapter
import com.gz.goodneighbor.mvp_m.adapter.integral.RvIntegralConversionMoreAdatper
import com.gz.goodneighbor.mvp_m.adapter.my.vip.RvVipPayWayAdapter
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionIndexBean
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionItemBean
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionYizhifuBean
import com.gz.goodneighbor.mvp_m.bean.my.integral.MobileLocalBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipPayWayBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.db.IntegralConversionPhoneHistory
import com.gz.goodneighbor.mvp_p.contract.mine.integral.IntegralConversionContract
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.IntegralConversionPresenter
import com.gz.goodneighbor.mvp_v.mall.pay.PayFragment
import com.gz.goodneighbor.mvp_v.mine.setting.pay.PayManagerActivity
import com.gz.goodneighbor.utils.PatternUtil
import com.gz.goodneighbor.utils.getFormatMobile
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_integral_conversion.*
import java.util.concurrent.TimeUnit

/**
 * 话费充值
 */
class IntegralConversionActivity : BaseInjectActivity<IntegralConversionPresenter>()
    , IntegralConversionContract.View
    , PayFragment.PayListener {

    // Top-up items shown in the three-column grid. Clicks index it by adapter position, so it must
    // hold the same list the adapter was built with.
    var mData = mutableListOf<IntegralConversionItemBean>()
    // Extra conversion types for the four-column grid; each one is passed as the "type" extra when
    // its item is opened.
    var mMoreData = mutableListOf<IntegralConversionIndexBean.IntegralConversionType>()
    var mAdapter: RvIntegralConversionAdapter? = null
    var mMoreAdapter: RvIntegralConversionMoreAdatper? = null
    // Last index response. Its type.USERINTEGRAL is the running balance that setNewTotalIntegral
    // rewrites and the pay checks read.
    var mIntegralConversionIndexBean: IntegralConversionIndexBean? = null
    // Item chosen in the grid. Its ID is sent to verify, and its INTEGRAL is subtracted from the
    // balance after a points payment succeeds.
    var mCurrentConversionItem: IntegralConversionItemBean? = null
    override var mTitleBarLineVisible: Boolean = true
    private var mHistorys = mutableListOf<IntegralConversionPhoneHistory>()
    private var mHistoryAdapter: RvIntegralConversionHistoryAdapter? = null
    // Field text captured just before the text listener reformats it, so the listener can
    // recognise the change event caused by its own setText.
    private var mOriginalPhoneStr: String = ""
    private var mOriginalPhoneCurserIndex: Int = 0
    // Location label built by showMobileLocal and stored with the number in history.
    private var mAddress: String? = null
    private var mPayWayAdapter: RvVipPayWayAdapter? = null
    // Set only when the pay dialog's confirm button is pressed; verifySuccess reads it to decide
    // whether to deduct points.
    private var mPayType: Int = VipPayWayBean.TYPE_INTEGRAL
    // Filled once by initPay and shared by every pay-way dialog.
    private var mPayWayData = mutableListOf<VipPayWayBean>()
    override fun getMLayoutId(): Int {
        return R.layout.activity_integral_conversion
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        // Creates mPayWayAdapter, which showPayWayDialog depends on.
        initPay()
        setPageTitle("话费充值")
        showRightMenu("兑换记录", null, View.OnClickListener {
            openActivity(IntegralConversionRecordActivity::class.java)
        })

        mAdapter = RvIntegralConversionAdapter(R.layout.item_integral_conversion_telephone, mData)
        mAdapter?.isCheckIntegral = false
        with(rv_integral_conversion_telephone_telephone) {
            layoutManager = GridLayoutManager(mContext, 3)
            adapter = mAdapter
            isNestedScrollingEnabled = false
        }


        et_integral_conversion_telephone.hint = SpanUtils()
                .append("请输入手机号码")
                .setFontSize(16, true).create()
        // Focus controls the history panel: gaining focus shows it and losing focus hides it.
        et_integral_conversion_telephone.setOnFocusChangeListener({ _, hasFocus ->
            if (hasFocus) {//获得焦点
                showHistory()
            } else {
                hideHistory()
            }
        })
        // Each text change is either the echo of this listener's own reformat (cursor restore
        // only) or real user input, which is validated and then reformatted. The setText at the
        // end produces a second event that takes the early-return branch.
        RxTextView.textChangeEvents(et_integral_conversion_telephone)
                .debounce(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // the text was just reformatted by this listener: only restore the cursor
                    if (getFormatMobile(mOriginalPhoneStr) == et_integral_conversion_telephone.text.toString()) {
                        // Shifts the cursor by the number of characters formatting added. Example:
                        // raw text of length 4 with the cursor at 4, formatted to length 5, gives
                        // selection 4 + 5 - 4 = 5.
                        et_integral_conversion_telephone.setSelection(mOriginalPhoneCurserIndex + et_integral_conversion_telephone.text.length - mOriginalPhoneStr.length)
                        et_integral_conversion_telephone.isCursorVisible = true
                        return@subscribe
                    } else{
                        // The cursor stays hidden while the text is being rewritten and is shown
                        // again in the echo branch.
                        et_integral_conversion_telephone.isCursorVisible = false
                    }

                    // An empty field goes back to 16, the size given to the hint.
                    if(et_integral_conversion_telephone.text.length==0){
                        et_integral_conversion_telephone.textSize = 16f
                    }else{
                        et_integral_conversion_telephone.textSize = 23f
                    }
                    // Formatting spaces are removed so validation and later presenter calls see
                    // bare digits.
                    var s = et_integral_conversion_telephone.text.toString().replace(" ", "")

                    // A valid number enables the item grid, starts the location lookup, and closes
                    // the history panel and keyboard. clearFocus also runs the focus listener's
                    // hide.
                    if (s.length == 11 && PatternUtil.isPhone(s)) {
                        mAdapter?.mState = RvIntegralConversionAdapter.STATE_NORMAL
                        mAdapter?.notifyDataSetChanged()
                        mPresenter?.getMobileLocal(s)
                        hideHistory()
                        hideKeyboard(et_integral_conversion_telephone)
                        et_integral_conversion_telephone.clearFocus()
                    } else {
                        // Any other input disables the grid and clears a stale location label.
                        mAdapter?.mState = RvIntegralConversionAdapter.STATE_DISBALE
                        mAdapter?.notifyDataSetChanged()
                        tv_integral_conversion_telephone_address.text = ""
                    }

                    // Captured before setText so the echo event can match
                    // getFormatMobile(mOriginalPhoneStr) against the field.
                    mOriginalPhoneStr = et_integral_conversion_telephone.text.toString()
                    mOriginalPhoneCurserIndex = et_integral_conversion_telephone.selectionStart
                    et_integral_conversion_telephone.setText(getFormatMobile(mOriginalPhoneStr))
                }

        // The grid starts disabled. It becomes enabled only once the text listener sees a valid
        // number, including the prefilled one set below.
        mAdapter?.mState = RvIntegralConversionAdapter.STATE_DISBALE
        // Clicks on a disabled grid are ignored, so an item cannot be chosen without a valid
        // number.
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (mAdapter?.mState == RvIntegralConversionAdapter.STATE_NORMAL) {
                mCurrentConversionItem = mData[position]
                showPayWayDialog()
            }
        }

        mMoreAdapter = RvIntegralConversionMoreAdatper(R.layout.item_integral_coversion_more, mMoreData)
        with(rv_integral_conversion_more) {
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = mMoreAdapter
            isNestedScrollingEnabled = false
        }
        mMoreAdapter?.setOnItemClickListener { _, _, position ->
            val intent = Intent(mContext, IntegralConversionWithdrawActivity::class.java)
            intent.putExtra("type", mMoreData[position])
            // A RESULT_OK result carrying an "integral" extra replaces the shown balance. A
            // missing extra defaults to -1 and is ignored.
            openActivity(intent) { resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    val integral = data?.getIntExtra("integral", -1) ?: -1
                    if (integral != -1) {
                        setNewTotalIntegral(integral)
                    }
                }
            }
        }
        // Prefills the user's own number. It goes through the same text listener, so a valid
        // stored number enables the grid and triggers the location lookup at once.
        et_integral_conversion_telephone.setText(MyApplication.getApp().userInfo?.mobile ?: "")

        mHistoryAdapter = RvIntegralConversionHistoryAdapter(R.layout.item_integral_conversion_history, mHistorys)
        // Choosing a history entry sets the field text, which runs through the normal validation
        // path.
        mHistoryAdapter?.setOnItemClickListener { adapter, view, position ->
            et_integral_conversion_telephone.setText(mHistorys[position].phone ?: "")
        }

        rv_integral_conversion_history.layoutManager = LinearLayoutManager(mContext)
        rv_integral_conversion_history.adapter = mHistoryAdapter
        rv_integral_conversion_history.isNestedScrollingEnabled = false

        // Both clicks are handled in onClick.
        clickViewListener(tv_integral_conversion_history_clear, this)
        clickViewListener(cl_integral_conversion_history, this)
    }


    // Requests the index data and saved history, and starts with the history panel hidden.
    override fun loadData() {
        super.loadData()
        mPresenter?.getInfo()
        mPresenter?.getHistory()
        hideHistory()
    }

    // Appends the server items and types to the lists the adapters already hold, then sets the tip
    // text and balance. The adapter receives the balance (null counts as 0) before
    // checkIntegralCanUse runs.
    override fun showInfo(bean: IntegralConversionIndexBean) {
        this.mIntegralConversionIndexBean = bean
        if (bean.items != null) {
            mData.addAll(bean.items!!)
        }
        mAdapter?.notifyDataSetChanged()
        tv_integral_conversion_tip_content.text = bean.type?.REMARK ?: ""
        tv_integral_conversion_integral_count.text = bean.type?.USERINTEGRAL.toString()

        mAdapter?.mIntegral = bean.type?.USERINTEGRAL ?: 0
        // The "more" label and grid appear only when types is non-null.
        if (bean.types != null) {
            tv_integral_conversion_telephone_more.visibility = View.VISIBLE
            mMoreData.addAll(bean.types!!)
            mMoreAdapter?.notifyDataSetChanged()
        } else {
            tv_integral_conversion_telephone_more.visibility = View.GONE
        }

        checkIntegralCanUse()
    }

    // A balance counts as usable only if it is at least some item's INTEGRAL. Nulls
    // count as 0. For example, a balance of 100 with items costing 100 and 200 hides the tip. An
    // empty mData always shows it.
    fun checkIntegralCanUse() {
        var canUse = false
        for (item in mData) {
            if ((mIntegralConversionIndexBean?.type?.USERINTEGRAL
                            ?: 0) >= (item.INTEGRAL ?: 0)) {
                canUse = true
                break
            }
        }
        if (canUse) {
            tv_integral_conversion_telephone_tip.visibility = View.GONE
        } else {
            tv_integral_conversion_telephone_tip.visibility = View.VISIBLE
        }
    }

    // mAddress is first set to the bare province and phone type. The labelled form is built only
    // if the field still holds the looked-up number, since the user may have edited it while the
    // request was running.
    override fun showMobileLocal(mobile: String, mobileLocalBean: MobileLocalBean) {
        mAddress = mobileLocalBean.province + mobileLocalBean.phoneType
        if (et_integral_conversion_telephone.text.toString().replace(" ", "") == mobile) {
            mAddress = ""
            // Prefix shown when the number equals the logged-in user's own mobile.
            if (et_integral_conversion_telephone.text.toString().replace(" ", "") == MyApplication.getApp().userInfo?.mobile) {
                mAddress += "默认号码"
            }
            mAddress += "(" + mobileLocalBean.province + mobileLocalBean.phoneType + ")"
            tv_integral_conversion_telephone_address.text = mAddress
        }
    }

    // Shows the success dialog, then updates the balance and saves the number with mAddress to
    // history.
    override fun verifySuccess() {
        MyDialog(mContext).setTitle("恭喜您！")
                .setMessage("充值成功！")
                .setPositiveButton("确定", null)
                .show()

        // Example: a balance of 500 and an item costing 100 sets the balance to 400. Other pay
        // types leave it unchanged.
        if (mPayType == VipPayWayBean.TYPE_INTEGRAL) {
            setNewTotalIntegral((mIntegralConversionIndexBean?.type?.USERINTEGRAL
                    ?: 0) - (mCurrentConversionItem?.INTEGRAL ?: 0))
        }
        // Passes the live mHistorys list that mHistoryAdapter displays.
        mPresenter?.saveHistory(et_integral_conversion_telephone.text.toString().replace(" ", ""), mAddress ?: "", mHistorys)
    }

    // Writes the value back into the index bean so later pay checks and checkIntegralCanUse use
    // the new balance. It then refreshes the label, the adapter's copy and the tip.
    fun setNewTotalIntegral(integral: Int) {
        mIntegralConversionIndexBean?.type?.USERINTEGRAL = integral
        tv_integral_conversion_integral_count.text = mIntegralConversionIndexBean?.type?.USERINTEGRAL.toString()
        mAdapter?.mIntegral = mIntegralConversionIndexBean?.type?.USERINTEGRAL ?: 0
        mAdapter?.notifyDataSetChanged()
        checkIntegralCanUse()
    }

    override fun toPayPsdActivity() {
        startActivity(Intent(mContext, PayManagerActivity::class.java))
    }

    // The fragment reports the entered password back through pay.
    override fun toPayFragment() {
        var fragment = PayFragment()
        fragment.mPayListener = this
        fragment.show(supportFragmentManager, TAG)
    }

    // Points-payment verify: it sends the password and a null payType, while the other pay path
    // sends 12 and no password.
    override fun pay(psd: String) {
        mPresenter?.verify(et_integral_conversion_telephone.text.toString().replace(" ", ""), mCurrentConversionItem?.ID ?: "", payType = null, pwd = psd)
    }

    // Refills the existing list in place, because mHistoryAdapter holds this same list object.
    override fun loadHistory(list: MutableList<IntegralConversionPhoneHistory>) {
        mHistorys.clear()
        mHistorys.addAll(list)
        mHistoryAdapter?.notifyDataSetChanged()
    }

    // Hides the panel once the history becomes empty, for example after clearHistory.
    override fun refreshHistory() {
        mHistoryAdapter?.notifyDataSetChanged()
        if (mHistorys.size == 0) {
            hideHistory()
        }
    }

    // The panel appears only when entries exist, but the adapter is refreshed either way.
    override fun showHistory() {
        if (mHistorys.size > 0) {
            cl_integral_conversion_history.visibility = View.VISIBLE
        }
        mHistoryAdapter?.notifyDataSetChanged()
    }

    override fun hideHistory() {
        // INVISIBLE keeps the panel's layout space, so the rest of the screen does not shift.
        cl_integral_conversion_history.visibility = View.INVISIBLE
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.tv_integral_conversion_history_clear -> {
                // The toast is shown right after the presenter call, whatever its outcome.
                mPresenter.clearHistory(mHistorys)
                showToast("已清空")
            }
            R.id.cl_integral_conversion_history->{
                // Tapping the panel background removes focus, and the focus listener then hides
                // the panel.
                et_integral_conversion_telephone.clearFocus()
            }
        }
    }

    // super runs first so the touched view gets the event before focus changes. Any touch-down
    // while the phone field has focus then clears it, which hides the history panel.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var b = super.dispatchTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                currentFocus?.apply {
                    if (id == R.id.et_integral_conversion_telephone) {
                        et_integral_conversion_telephone.clearFocus()
                    }
                }
            }
        }
        return b
    }

    // The order here is the display order: the option built from TYPE_YIZHIFU is listed first,
    // then points.
    fun initPay() {
        mPayWayData.add(VipPayWayBean(R.drawable.vip_yizhifu, "翼支付支付", VipPayWayBean.TYPE_YIZHIFU))
        mPayWayData.add(VipPayWayBean(R.drawable.yuanbao_zhifu, "元宝支付", VipPayWayBean.TYPE_INTEGRAL))
        mPayWayAdapter = RvVipPayWayAdapter(R.layout.item_vip_pay_way, mPayWayData)
    }

    // Each call inflates a new dialog but reuses the shared mPayWayAdapter. Its selection is reset
    // to TYPE_YIZHIFU and its item listener is replaced, so the listener always refers to the
    // current dialog.
    fun showPayWayDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_prepaid_refill_pay, null, false)
        var dialog = AlertDialog.Builder(mContext)
                .setView(view)
                .create()
        val rv_prepaid_refill_pay = view.findViewById<RecyclerView>(R.id.rv_prepaid_refill_pay)
        val tv_prepaid_refill_pay = view.findViewById<RadiusTextView>(R.id.tv_prepaid_refill_pay)

        mPayWayAdapter?.mCurrentType = VipPayWayBean.TYPE_YIZHIFU
        mPayWayAdapter?.setOnItemClickListener { _, view, position ->
            when (mPayWayData[position].type) {
                VipPayWayBean.TYPE_INTEGRAL -> {
                    // Points cannot be selected when the balance is below the item cost. Example:
                    // a balance of 50 and an item costing 100 shows the toast and keeps the
                    // current selection.
                    if ((mIntegralConversionIndexBean?.type?.USERINTEGRAL ?: 0) < (mCurrentConversionItem?.INTEGRAL
                                    ?: 0)) {
                        showToast("您的元宝不足，请换其他方式购买")
                        return@setOnItemClickListener
                    }
                }
            }
            mPayWayAdapter?.mCurrentType = mPayWayData[position].type
            mPayWayAdapter?.notifyDataSetChanged()
        }
        with(rv_prepaid_refill_pay) {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mPayWayAdapter
        }
        tv_prepaid_refill_pay?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    // mPayType is fixed at confirm time. Points asks the presenter about the pay
                    // password; TYPE_YIZHIFU calls verify directly with 12 and no password. The
                    // dialog closes in both cases.
                    when (mPayWayAdapter?.mCurrentType) {
                        VipPayWayBean.TYPE_INTEGRAL -> {
                            mPayType = VipPayWayBean.TYPE_INTEGRAL
                            mPresenter.getIsHavePayPwd()
                        }
                        VipPayWayBean.TYPE_YIZHIFU -> {
                            mPayType = VipPayWayBean.TYPE_YIZHIFU
                            mPresenter?.verify(et_integral_conversion_telephone.text.toString().replace(" ", ""), mCurrentConversionItem?.ID
                                    ?: "", 12, null)
                        }
                    }
                    dialog?.dismiss()
                }
            })
        }
        // A tap on the dialog's root view dismisses it.
        view?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    dialog?.dismiss()
                }
            })
        }

        // A transparent background, a 0.8 dim and a full-screen size make the inflated layout fill
        // the window.
        val window = dialog.window
        window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            setDimAmount(0.8f)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = lp
        }
        dialog.show()
    }


    // Joins the bean's fields into a fixed-order key=value& string ending with
    // pwdKeyboard=securityCenter. That string goes to PaymentTask.pay only after READ_PHONE_STATE
    // is granted.
    override fun getYizhifuRequestSuccess(bean: IntegralConversionYizhifuBean) {
        var paramsStr = "INSTITUTIONCODE=${bean.INSTITUTIONCODE}&INSTITUTIONTYPE=${bean.INSTITUTIONTYPE}&SIGNTYPE=${bean.SIGNTYPE}&SIGN=${bean.SIGN}&SERVICE=${bean.SERVICE}&MERCHANTID=${bean.MERCHANTID}&SUBMERCHANTID=${bean.SUBMERCHANTID}&BACKMERCHANTURL=${bean.BACKMERCHANTURL}&ORDERSEQ=${bean.ORDERSEQ}&ORDERREQTRANSEQ=${bean.ORDERREQTRANSEQ}&TRADENO=${bean.TRADENO}&ORDERTIME=${bean.ORDERTIME}&ORDERVALIDITYTIME=${bean.ORDERVALIDITYTIME}&ORDERAMOUNT=${bean.ORDERAMOUNT}&CURTYPE=${bean.CURTYPE}&PRODUCTID=${bean.PRODUCTID}&PRODUCTDESC=${bean.PRODUCTDESC}&PRODUCTAMOUNT=${bean.PRODUCTAMOUNT}&ATTACHAMOUNT=${bean.ATTACHAMOUNT}&BUSITYPE=${bean.BUSITYPE}&SWTICHACC=${bean.SWTICHACC}&ACCOUNTID=${bean.ACCOUNTID}&SUBJECT=${bean.SUBJECT}&pwdKeyboard=securityCenter"
        var paymentTask = PaymentTask(this)
        LogUtils.d("paramsStr " + paramsStr)
        checkPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                paymentTask.apply {
                    pay(paramsStr, Constants.YIZHIFU_LICENSE)
                }
            }

            // A refused permission shows a toast and routes to payFailure.
            override fun onReject() {
                showToast("支付失败，请授予app的读取手机状态权限")
                payFailure()
            }

            // Shows the permission explanation string.
            override fun onDoutAsk() {
                showToast(resources.getString(R.string.read_phone_for_pay))
            }
        }, "请给予读取手机状态权限，才能使用支付功能", true)
    }
    override fun payCancle() {
    }

    override fun payFailure() {
    }

    override fun paySuccess() {
    }

    // For request code 1000, RESULT_OK runs verifySuccess and any other result shows a failure
    // toast.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            if (resultCode != Activity.RESULT_OK) {
                showToast("支付失败")
            } else {
                verifySuccess()
            }
        }
    }
}
