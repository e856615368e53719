/*
 * Shows the VIP membership screen: a header with the user's avatar, name and expiry date or a
 * slogan, a grid of VIP plans to buy, invitation count and commission, and a list of invitation
 * records. loadData makes four presenter requests, and each result arrives through its own View
 * callback (showVipInfo, showVipBuyInfo, showInvitationInfo, showInvitationRecord), which stores
 * it and updates views. initWidget must run first, because it builds both adapters over the
 * mutable lists that the callbacks later clear and refill. Choosing a plan or the header buy
 * button opens VipOpenActivity, and a RESULT_OK reply reloads all four sections.
 */
package com.gz.goodneighbor.mvp_v.mine.vip

import android.content.Intent
import android.os.Parcelable
import android.support.constraint.Group
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.vip.RvVipBuyMenuAdapter
import com.gz.goodneighbor.mvp_m.adapter.my.vip.VipInviteRecoerdAdapter
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipBuyMenuBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInfoBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInvitationBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInviteRecoredBean
import com.gz.goodneighbor.mvp_p.contract.mine.vip.VipInfoContract
import com.gz.goodneighbor.mvp_p.presenter.mine.vip.VipInfoPresenter
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.radius.RadiusTextView
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 会员信息
 */
class VipInfoActivity : BaseInjectActivity<VipInfoPresenter>(),
    VipInfoContract.View {
    override var mToolbarUseBackground: Boolean = false

    override fun initPresenter() {
        super.initPresenter()
        // Registers this activity as the presenter's view, so the show callbacks below receive the
        // request results.
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        // Passing this routes clicks on the ad image and the buy button to onClick below.
        clickViewListener(
            findViewById<ImageView>(R.id.iv_vip_info_adv),
            this
        )
        clickViewListener(
            findViewById<RadiusTextView>(R.id.rtv_vip_head_buy),
            this
        )
        setPageTitle("VIP会员")
        setTitleBarDark()
        setLightFontStatusBar()
        // The literal 0xFF151614 is a Long in Kotlin, so toInt() is needed to pass it as an ARGB
        // color. Toolbar and title bar get the same opaque dark color.
        mToolbar?.setBackgroundColor(0xFF151614.toInt())
        mTitlebar?.setBackgroundColor(0xFF151614.toInt())
        mBuyMenuAdapter = RvVipBuyMenuAdapter(
            R.layout.item_vip_info_buy,
            mBuyMenuData
        ).apply {
            // Looks up the bean by position in mBuyMenuData, the list the adapter was created
            // with, so positions match what is shown.
            setOnItemClickListener { adapter, view, position ->
                val bean = mBuyMenuData[position]
                toVipOpen(bean)
            }
        }
        findViewById<RecyclerView>(R.id.rv_vip_info_head_buy_vip).apply {
            adapter = mBuyMenuAdapter
            // With nested scrolling off, the list does not scroll by itself inside its parent and
            // moves with the page instead.
            isNestedScrollingEnabled = false
            // Two plans per row.
            layoutManager = GridLayoutManager(
                mContext,
                2
            )
        }
        mInviteAdapter = VipInviteRecoerdAdapter(
            R.layout.item_vip_invite,
            mInviteData
        ).apply {
            setOnItemChildClickListener { adapter, view, position ->
                val bean = mInviteData[position]
                // Only taps on the rtv_vi_get child view react. A record opens its MANUALURL page
                // only when STATUS is "0", and any other status does nothing.
                when (view?.id) {
                    R.id.rtv_vi_get -> {
                        if (bean.STATUS == "0") {
                            Intent(
                                mContext,
                                MyWebActivity::class.java
                            ).apply {
                                putExtra(
                                    "url",
                                    bean.MANUALURL ?: ""
                                )
                                putExtra(
                                    "is_web_back",
                                    true
                                )
                                putExtra(
                                    "is_use_title",
                                    true
                                )
                            }.also {
                                openActivity(
                                    it
                                )
                            }
                        }
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_vip_info_invite_item_recored).apply {
            adapter = mInviteAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(mContext)
        }
    }

    /**
     * onActivityResult checks for this request code.
     */
    val REQUEST_CODE_OPEN = 1
    private fun toVipOpen(
        bean: VipBuyMenuBean
    ) {
        Intent(
            mContext,
            VipOpenActivity::class.java
        ).apply {
            // The cast needs VipBuyMenuBean to implement Parcelable, or it throws
            // ClassCastException. VipOpenActivity reads the plan from the "bean" extra.
            putExtra(
                "bean",
                bean as Parcelable
            )
        }.also {
            openActivity(
                it,
                ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle()
            ) { resultCode,
                data ->
                when (resultCode) {
                    // A successful purchase screen reloads all four sections, so the header, plans
                    // and invitations reflect the new level.
                    RESULT_OK -> {
                        loadData()
                    }
                }
            }
        }
    }


    /**
     * The four requests are independent, and each section fills in whenever its own callback
     * arrives, in any order.
     */
    override fun loadData() {
        super.loadData()
        mPresenter.getVipeInfo()
        mPresenter.getVipBuyInfo()
        mPresenter.getInvitationInfo()
        mPresenter.getVipInvitationRecord()
    }

    /**
     * Every error, whatever its tag, shows the toast and reveals the error view. Views already
     * filled stay as they are.
     */
    override fun showError(
        msg: String,
        tag: Int
    ) {
        showToast(msg)
        mErrorView?.visibility = View.VISIBLE
    }

    /**
     * Kept so showInfoForUnVip can read the slogan and onClick can read the invitation page URL.
     * It stays null until showVipInfo runs, so both fall back to an empty string.
     */
    private var mVipInfo: VipInfoBean? =
        null

    private var mVipInvitationBean: VipInvitationBean? =
        null

    /**
     * High VIPs see VIPMATURITYTIME as the privilege end and the buy button. Low VIPs see
     * VIP5MATURITYTIME as the trial end, with the button hidden. A missing time becomes 0, which
     * formats as the epoch date. If neither helper check matches, the expiry view is made visible
     * with whatever text it already had.
     */
    fun showInfoForVip() {
        findViewById<ImageView>(R.id.iv_vip_info_head_img)?.visibility = View.VISIBLE
        MyImageLoader.loadCirclePic(
            mContext,
            MyApplication.getApp().userInfo?.cupic
                ?: "",
            findViewById<ImageView>(R.id.iv_vip_info_head_img)!!,
            R.drawable.ic_default_round,
            R.drawable.ic_default_round
        )
        findViewById<TextView>(R.id.tv_vip_head_name).apply {
            text = MyApplication.getApp()?.userInfo?.name ?: ""
        }
        findViewById<TextView>(R.id.tv_vip_head_tip)?.visibility = View.GONE
        val date = Date()
        if (VipLevelHelper.isHignVIP()) {
            try {
                date.time = MyApplication.getApp().userInfo?.VIPMATURITYTIME
                    ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
            }

            findViewById<TextView>(R.id.tv_vip_head_expiration_time)?.text =
                "VIP特权截止时间：${mFormat.format(
                    date
                )}"
            findViewById<RadiusTextView>(R.id.rtv_vip_head_buy)?.visibility = View.VISIBLE
        } else if (VipLevelHelper.isLowVIP()) {
            try {
                date.time = MyApplication.getApp().userInfo?.VIP5MATURITYTIME
                    ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
            findViewById<TextView>(R.id.tv_vip_head_expiration_time)?.text =
                "VIP试用截止时间：${mFormat.format(
                    date
                )}"
            findViewById<RadiusTextView>(R.id.rtv_vip_head_buy)?.visibility = View.GONE
        }
        // The VIP header always shows the expiry line, while showInfoForUnVip hides it.
        findViewById<TextView>(R.id.tv_vip_head_expiration_time).visibility = View.VISIBLE
    }

    fun showInfoForUnVip() {
        // Non-VIPs get no avatar and no expiry line, and see a fixed name plus the ad slogan from
        // mVipInfo.
        findViewById<ImageView>(R.id.iv_vip_info_head_img).visibility = View.GONE
        findViewById<TextView>(R.id.tv_vip_head_name).text = "中国好邻居"
        findViewById<RadiusTextView>(R.id.rtv_vip_head_buy)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_vip_head_tip).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_vip_head_tip).text = mVipInfo?.ADVERTISING_SLOGANS
            ?: ""
        findViewById<TextView>(R.id.tv_vip_head_expiration_time).visibility = View.GONE
    }

    override fun showVipInfo(bean: VipInfoBean) {
        mVipInfo = bean
        //显示VIP界面
        if (MyApplication.getApp().userInfo?.ROLELLEVEL == 4
            || MyApplication.getApp().userInfo?.ROLELLEVEL == 5
        ) {
            showInfoForVip()
        } else {
            showInfoForUnVip()
        }

    }

    override fun showInvitationInfo(bean: VipInvitationBean) {
        mVipInvitationBean = bean
        // A missing count or commission is shown as "0".
        findViewById<AppCompatTextView>(R.id.tv_vip_info_invite_item_num1).text =
            "${bean.INVITATION_COUNT ?: 0}"
        findViewById<AppCompatTextView>(R.id.tv_vip_info_invite_item_num2).text =
            "${bean.COMMISSION ?: 0}"
    }

    var mDefaultBuyBean: VipBuyMenuBean? =
        null

    var mBuyMenuData: MutableList<VipBuyMenuBean> =
        mutableListOf()
    var mBuyMenuAdapter: RvVipBuyMenuAdapter? =
        null

    override fun showVipBuyInfo(
        list: List<VipBuyMenuBean>
    ) {
        // The first plan with ISDEFAULT "1" becomes the header buy button's target. If no plan has
        // it, mDefaultBuyBean keeps its earlier value, which is null before the first match.
        for (vipBuyMenuBean in list) {
            if (vipBuyMenuBean.ISDEFAULT == "1") {
                mDefaultBuyBean = vipBuyMenuBean
                break
            }
        }
        // The plan grid is hidden when the list is empty or the user is a high VIP. It is shown to
        // low VIPs and to everyone else.
        if (list.isEmpty()) {
            findViewById<Group>(R.id.cg_vip_info_head_buy_vip).visibility = View.GONE
        } else if (VipLevelHelper.isHignVIP()) {
            findViewById<Group>(R.id.cg_vip_info_head_buy_vip)?.visibility = View.GONE
        } else if (VipLevelHelper.isLowVIP()) {
            findViewById<Group>(R.id.cg_vip_info_head_buy_vip).visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.cg_vip_info_head_buy_vip).visibility = View.VISIBLE
        }
        // Refills the same list object the adapter was built with, then tells the adapter to
        // redraw.
        mBuyMenuData.clear()
        mBuyMenuData.addAll(list)
        mBuyMenuAdapter?.notifyDataSetChanged()
    }

    override fun onClick(
        v: View?
    ) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_vip_head_buy -> {
                //立即开通
                if (mDefaultBuyBean == null) {
                    showToast("出现异常，请返回重试")
                } else {
                    toVipOpen(
                        mDefaultBuyBean!!
                    )
                }


            }
            // The ad image opens the invitation page from the last VIP info. The URL is empty if
            // that info has not arrived yet.
            R.id.iv_vip_info_adv -> {
                Intent(
                    mContext,
                    MyWebActivity::class.java
                ).apply {
                    putExtra(
                        "url",
                        mVipInfo?.INVITATION_PAGE_URL ?: ""
                    )
                    putExtra(
                        "is_web_back",
                        true
                    )
                    putExtra(
                        "is_use_title",
                        true
                    )
                }.also {
                    openActivity(
                        it
                    )
                }
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // Only REQUEST_CODE_OPEN with RESULT_OK reacts, and it refreshes just the VIP info, not
        // the other three sections.
        when (requestCode) {
            REQUEST_CODE_OPEN -> {
                when (resultCode) {
                    RESULT_OK -> {
                        //重新获取VIP信息
                        mPresenter.getVipeInfo()
                    }
                }
            }
        }
    }

    var mInviteAdapter: VipInviteRecoerdAdapter? =
        null
    var mInviteData: MutableList<VipInviteRecoredBean> =
        mutableListOf()

    override fun showInvitationRecord(
        list: List<VipInviteRecoredBean>
    ) {
        // An empty record list hides the RecyclerView entirely instead of showing an empty area.
        if (list.size == 0) {
            findViewById<RecyclerView>(R.id.rv_vip_info_invite_item_recored).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_vip_info_invite_item_recored).visibility = View.VISIBLE
        }
        mInviteData.clear()
        mInviteData.addAll(list)
        mInviteAdapter?.notifyDataSetChanged()
    }

    /**
     * Formats expiry dates as a four-digit year, two-digit month and two-digit day, joined by 年, 月
     * and 日 in the device's default time zone.
     */
    private var mFormat =
        SimpleDateFormat("yyyy年MM月dd日")

    /**
     * The base activity inflates this layout, so every findViewById above relies on its ids.
     */
    override fun getMLayoutId(): Int {
        return R.layout.activity_vip_info
    }
}
