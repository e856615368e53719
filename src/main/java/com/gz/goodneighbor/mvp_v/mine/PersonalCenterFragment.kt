/*
 * Builds the personal-centre tab: a profile header filled from the app-wide userInfo, a row of
 * order shortcuts, a vertical menu list, and a toolbar that fades as the page scrolls. initWidget
 * registers RxBus subscriptions, wires click targets, and asks the presenter for order heads and
 * VIP info. lazyLoadData hooks the scroll listener, positions the info card, fills the header,
 * builds the menu and requests integral figures. Results come back through the
 * PersonalCenterContract.View callbacks, mainly showOrderHead, showIntegralInfo,
 * verifyInsuranceSuccess and showVerifyInsuranceDialog. The order lists and the mNetInfoShowed and
 * mOrderFailure flags are shared between those callbacks and the visibility hooks.
 */
package com.gz.goodneighbor.mvp_v.mine

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseFragment
import com.gz.goodneighbor.base.v.BaseInjectFragment
import com.gz.goodneighbor.mvp_m.adapter.my.RvMyOrderAdapter
import com.gz.goodneighbor.mvp_m.adapter.my.RvPErsonalMenuAdapter
import com.gz.goodneighbor.mvp_m.bean.my.MyOrderBean
import com.gz.goodneighbor.mvp_m.bean.my.PersonalMenuBean
import com.gz.goodneighbor.mvp_m.bean.my.UserMessageCount
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInfoBean
import com.gz.goodneighbor.mvp_m.bean.store.StoreStateBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mine.PersonalCenterContract
import com.gz.goodneighbor.mvp_p.presenter.mine.PersonalCenterPresenter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAffirmDialog
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAnthticaion1Activity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingNoAuthActivity
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.find.integralRecord.IntegralRecordActivity
import com.gz.goodneighbor.mvp_v.home.poster.PostEditActivity
import com.gz.goodneighbor.mvp_v.home.robot.RobotListActivity
import com.gz.goodneighbor.mvp_v.insurance.BaoXianShangChengActivity
import com.gz.goodneighbor.mvp_v.login.PerfectUserInfoActivity
import com.gz.goodneighbor.mvp_v.mall.order.MyOrderActivity
import com.gz.goodneighbor.mvp_v.mine.card.CardHomeActivity
import com.gz.goodneighbor.mvp_v.mine.community.CommunityHomeActivity
import com.gz.goodneighbor.mvp_v.mine.community.CommunityRequestStateActivity
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionActivity
import com.gz.goodneighbor.mvp_v.mine.matchmaking.MatchmakingDataActivity
import com.gz.goodneighbor.mvp_v.mine.message.MessageTypeListActivity
import com.gz.goodneighbor.mvp_v.mine.partner.MyPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.MyPartnersPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.setting.SettingActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.BusinessCardActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.HeadImgActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.UserInfoActivity
import com.gz.goodneighbor.mvp_v.mine.vip.VipInfoActivity
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion.MyAssessGroupActivity
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion.MyAssessPersonActivity
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion.MyAssessSectionActivity
import com.gz.goodneighbor.mvp_v.mine.wodekaohe.newVersion.MyAssessUserActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.AntiShakeUtils
import com.gz.goodneighbor.utils.ClipboardUtils
import com.gz.goodneighbor.utils.MsgUtil
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.helper.LevelHelper
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.dialog.CallDialog
import kotlinx.android.synthetic.main.fragment_me.*

/**
 * desc：个人中心
 */
class PersonalCenterFragment :
    BaseInjectFragment<PersonalCenterPresenter>(), PersonalCenterContract.View,
    MyMainActivity.FragmentSelectListener {
    // Created on the first call to showMatchmakingAffirDialog and reused on every later tap, so
    // only one dialog instance exists per fragment.
    private var mMatchmakingAffirmDialog: MatchmakingAffirmDialog? = null

    override fun getMLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter?.attachView(this)
    }

    // Runs the first time the tab is shown. The order is: attach the toolbar fade listener, offset
    // the info card below the toolbar, fill the header unless infoChanged already did, build the
    // menu, then request integral figures.
    override fun lazyLoadData() {
        super.lazyLoadData()
        // 初始化Toolbar动画起始距离与结束距离
        nsv_me.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, x, y, oldX, oldY ->
            // 一、计算Toolbar动画的起始结束位置
            val endFirst = cl_root.height - nsv_me.height
            if (endFirst >= mAlphaStartDistance && endFirst < mAlphaEndDistance) {
                mAlphaEndDistance = endFirst
            }
            // 二、Toolbar动画处理
            monitorScrollToolbarAlpha(
                y, "个人中心", "个人中心",
                object : BaseFragment.OnScrollToolbarListener {
                    // Before the fade begins the toolbar is transparent over the header, so both
                    // right-hand icons are white. During and after the fade they switch to the
                    // black variants.
                    override fun onUnStart() {
                        showMsgMenu(true)
                        showSettingMenu(true)
                    }

                    // 动画中
                    override fun onStarting() {
                        showMsgMenu(false)
                        showSettingMenu(false)
                    }

                    override fun onStop() {
                        showMsgMenu(false)
                        showSettingMenu(false)
                    }
                })
        })

        // The top margin is status bar height plus title bar height plus 4dp, so the card sits
        // just below the overlaid toolbar. Left and right margins are 11dp.
        val dimen = mContext!!.resources.getDimension(R.dimen.title_label_height).toInt()
        val top = BarUtils.getStatusBarHeight() + dimen + SizeUtils.dp2px(4f)
        val params = cl_cth_info.layoutParams as ConstraintLayout.LayoutParams;
        params.setMargins(SizeUtils.dp2px(11f), top, SizeUtils.dp2px(11f), 0)
        cl_cth_info.layoutParams = params;

        // infoChanged sets mNetInfoShowed and already calls setData, so filling the header here
        // again is skipped.
        if (!mNetInfoShowed) {
            setData()
        }
        initRv()
        // The answer arrives in showIntegralInfo, which writes the three integral totals.
        mPresenter.getIntegralInfo()
    }


    // Public entry point for refreshing the order shortcuts. The presenter answers through
    // showOrderHead.
    fun reShowOrderHead() {
        mPresenter.getOrderHead()
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("个人中心")
        initImmersionBar(mToolbar!!)
        // These subscribe this fragment to RxBus events. The personal-centre subscription is
        // released in onDestroy.
        RxBusManager.subscribePersonalCenter(this)
        RxBusManager.subscribeOrderStateChange(this)
        setTitleBarDark()

        // A zero (fully transparent) background lets the header show through until the scroll fade
        // takes over.
        mToolbar?.setBackgroundColor(0)

        // The adapter is backed by mOrderMenuData, which showOrderHead refills. A TYPE_NORMAL item
        // opens the order list filtered by its VAL (empty if null); the TYPE_CARD item opens the
        // card home page.
        mOrderMenuAdapter = RvMyOrderAdapter(R.layout.item_my_order, mOrderMenuData)
        mOrderMenuAdapter?.setOnItemClickListener { adapter, view, position ->
            val type = mOrderMenuData[position].type
            if (type == MyOrderBean.TYPE_NORMAL) {
                toOrderActivity(mOrderMenuData[position].VAL ?: "")
            } else if (type == MyOrderBean.TYPE_CARD) {
                openActivity(CardHomeActivity::class.java)
            }
        }
        rv_me_order.adapter = mOrderMenuAdapter

        // These four views are dispatched to onClick below with this fragment as the listener.
        clickViewListener(tv_iv_me_vip_to, this)
        clickViewListener(cl_my_to_all_order, this)
        clickViewListener(rtv_me_user_integral, this)
        clickViewListener(view_me_to_userinfo, this)

        // Order heads feed showOrderHead. VIP info goes to showVipInfo, whose body is empty.
        mPresenter.getOrderHead()
        mPresenter.getVipInfo()

        // Both icons start white to match the unscrolled, transparent toolbar.
        showMsgMenuNormal(true)
        showSettingMenu(true)
    }


    // Uses right-menu slot 1, while the message icon uses slot 0. Each call replaces the icon in
    // that slot with the white or black variant, and both variants open SettingActivity.
    internal fun showSettingMenu(isWhite: Boolean) {
        if (isWhite) {
            mTitleBarManager?.showRightMenu(null, R.drawable.iv_menu_me_setting_white,
                { openActivity(SettingActivity::class.java) }, 1)
        } else {
            mTitleBarManager?.showRightMenu(null, R.drawable.iv_menu_me_setting_black,
                { openActivity(SettingActivity::class.java) }, 1)
        }
    }


    // Each menu entry pairs an icon and a label with a click lambda. The lambda is run by the item
    // listener set in initRv, so only entries placed into mMenuData by initRv are reachable from
    // the list.
    private val MENU_MY_INTEGRAL = PersonalMenuBean(R.drawable.yuanbao, "我的元宝", 0
    ) { openActivity(IntegralRecordActivity::class.java) }

    // The result callback reruns setData, so profile edits made on the business card page show in
    // the header on return.
    private val MENU_MY_BUSINESS = PersonalMenuBean(R.drawable.gerenmingpian, "个人名片", 0
    ) { openActivity(BusinessCardActivity::class.java) { _, _ -> setData() } }

    private val MENU_COMMUNITY = PersonalMenuBean(R.drawable.shequzhuanyuan, "社区专员", 0
    ) { toCommunity() }

    private val MENU_MY_PARTNER = PersonalMenuBean(R.drawable.hehuoren, "合伙人", 0
    ) { toPartnerActivity() }

    private val MENU_ADV_FUN = PersonalMenuBean(R.drawable.gaojigongneng, "高级功能", 0
    ) { clickAdvFun() }

    private val MENU_MY_ASSESS = PersonalMenuBean(R.drawable.wodekaohe, "我的考核", 0
    ) { toAssessActivity() }

    // Builds a new CallDialog on each tap and shows it with the 联系客服 title. mContext!! throws if
    // the fragment has no context.
    private val MENU_CALL_SERVICE = PersonalMenuBean(R.drawable.call, "联系客服", 0
    ) {
        var dialog = CallDialog("000-00000000", mContext!!)
        dialog.showDialog("联系客服")
    }


    private val MENU_MY_MATCHMAKING = PersonalMenuBean(R.drawable.hongniang, "我是红娘", 0
    ) { clickMatchmakingData() }

    private val MENU_TEST9 = PersonalMenuBean(R.drawable.jiqiren_icon, "群机器人", 0
    ) { startActivity(Intent(context, RobotListActivity::class.java)) }
    private val MENU_TEST10 = PersonalMenuBean(R.drawable.jiqiren_icon, "海报编辑", 0
    ) { startActivity(Intent(context, PostEditActivity::class.java)) }
    private val MENU_TEST11 = PersonalMenuBean(R.drawable.jiqiren_icon, "完善信息", 0
    ) { startActivity(Intent(context, PerfectUserInfoActivity::class.java)) }

    private val MENU_TEST12 = PersonalMenuBean(R.drawable.jiqiren_icon, "红娘核实", 0
    ) { startActivity(Intent(context, MatchmakingAnthticaion1Activity::class.java)) }

    private val MENU_TEST13 = PersonalMenuBean(R.drawable.jiqiren_icon, "未认证", 0
    ) { startActivity(Intent(context, MatchmakingNoAuthActivity::class.java)) }

    private var mMenuData: MutableList<PersonalMenuBean> = ArrayList()

    private var mMenuAdapter: RvPErsonalMenuAdapter? = null

    // Requires LevelHelper to accept level 3 for this feature. BINDSTATUS "-1" opens the web
    // application page; "0" and "20" open the request-state page; "10" and "30" open the community
    // home. Any other value, including null, does nothing.
    fun toCommunity() {
        if (LevelHelper("社区专员", 3).isAccordLevel(true, activity)) {
            val bindstatus = MyApplication.getApp().userInfo?.BINDSTATUS
            when (bindstatus) {
                "-1" -> {
                    toRequestCommunityActivity()
                }
                "0" -> {
                    toRequestCommunityStateActivity()
                }
                "10" -> {
                    toRequestCommunitySuccessActivity()
                }
                "20" -> {
                    toRequestCommunityStateActivity()
                }
                "30" -> {
                    toRequestCommunitySuccessActivity()
                }

            }
        }
    }

    // ROLELLEVEL 1 or 2 opens MyPartnersPartnerCenterActivity, and 3 or 4 opens
    // MyPartnerCenterActivity. A missing level becomes 0 and, like any other value, opens nothing.
    private fun toPartnerActivity() {
        var roleLevel = MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0
        when (roleLevel) {
            1 -> {
                var partnerIntent = Intent(activity, MyPartnersPartnerCenterActivity::class.java)
                activity?.startActivity(partnerIntent)
            }
            2 -> {
                var partnerIntent = Intent(activity, MyPartnersPartnerCenterActivity::class.java)
                activity?.startActivity(partnerIntent)
            }
            3 -> {
                var partnerIntent = Intent(activity, MyPartnerCenterActivity::class.java)
                activity?.startActivity(partnerIntent)
            }
            4 -> {
                var partnerIntent = Intent(activity, MyPartnerCenterActivity::class.java)
                activity?.startActivity(partnerIntent)
            }
        }
    }

    // rank "1" opens the section view with no extras. "2" opens the group view with class_id and
    // the user's name as titleName. "3" opens the person view with class_id. "4" opens the user
    // view with the user's own userId, or an empty string if it is missing. Null or any other rank
    // opens nothing.
    private fun toAssessActivity() {
        var rank = MyApplication.getApp().userInfo?.rank ?: null
        when (rank) {
            "1" -> {
                startActivity(Intent(context, MyAssessSectionActivity::class.java))
            }
            "2" -> {
                var departmentIntent = Intent(activity, MyAssessGroupActivity::class.java)
                departmentIntent.putExtra("class_id",MyApplication.getApp().userInfo?.classId)
                departmentIntent.putExtra("titleName",MyApplication.getApp().userInfo?.name)
                startActivity(departmentIntent)
            }
            "3" -> {
                var groupIntent = Intent(activity, MyAssessPersonActivity::class.java)
                groupIntent.putExtra("class_id",MyApplication.getApp().userInfo?.classId)
                startActivity(groupIntent)

            }
            "4" -> {
                var userIntent = Intent(activity, MyAssessUserActivity::class.java)
                userIntent.putExtra("TitleName","我的考核")
                userIntent.putExtra("userId",MyApplication.getApp().userInfo?.userId ?: "")
            startActivity(userIntent)
            }
        }
    }


    // A null MATCHMAKING value or "0" shows the confirmation dialog, and "1" opens the matchmaking
    // data page. Any other value does nothing.
    private fun clickMatchmakingData() {
        if (MyApplication.getApp().userInfo?.MATCHMAKING == null) {
            showMatchmakingAffirDialog()
        } else {
            val matchmaking = MyApplication.getApp().userInfo?.MATCHMAKING ?: ""
            when (matchmaking) {
                "0" -> {
                    showMatchmakingAffirDialog()
                }
                "1" -> {
                    startActivity(Intent(context, MatchmakingDataActivity::class.java))
                }
            }
        }

    }

    private fun showMatchmakingAffirDialog() {
        if (mMatchmakingAffirmDialog == null)
            mMatchmakingAffirmDialog =
                MatchmakingAffirmDialog.newInstance(MatchmakingAffirmDialog.TYPE_MATCHMAKING_DATA)
        // The dialog is shown under tag "1" on the activity's fragment manager. activity!! throws
        // if the fragment is detached.
        mMatchmakingAffirmDialog!!.show(activity!!.supportFragmentManager, "1")
    }

    // Rebuilds the menu from scratch on each call with four entries in this order, and replaces
    // the adapter. Nested scrolling is disabled so the outer NestedScrollView alone drives
    // scrolling and the toolbar fade.
    private fun initRv() {
        mMenuData = mutableListOf<PersonalMenuBean>(
            // 我的元宝
            MENU_MY_INTEGRAL,
            // 个人名片
            MENU_MY_BUSINESS,
            // 合伙人
            MENU_MY_PARTNER,
            // 我的考核
            MENU_MY_ASSESS
        )
        mMenuAdapter = RvPErsonalMenuAdapter(R.layout.item_me_menu, mMenuData)
        rv_me_menu.layoutManager = LinearLayoutManager(context)
        rv_me_menu.adapter = mMenuAdapter
        rv_me_menu.isNestedScrollingEnabled = false

        mMenuAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!AntiShakeUtils.isInvalidClick(view))
                mMenuData[position].onOnclickListener?.onClick(view)
        }
    }

    fun showOrderMenu() {
        // The span count equals the item count, so every shortcut fits in one row. For example,
        // three shown heads plus the appended card item give four columns.
        rv_me_order.layoutManager = GridLayoutManager(context, mOrderMenuData.size)
        mOrderMenuAdapter?.notifyDataSetChanged()
    }

    // mOrderMenuAllData holds every head from the server and is passed to MyOrderActivity.
    // mOrderMenuData holds only the visible heads plus the card item and backs the grid. Both
    // lists are cleared and refilled in place, so they keep the same ArrayList instances.
    var mOrderMenuAllData: MutableList<MyOrderBean> = ArrayList()
    var mOrderMenuData: MutableList<MyOrderBean> = ArrayList()

    var mOrderMenuAdapter: RvMyOrderAdapter? = null

    // Calls the base class first, then routes by view id. Unlisted ids fall into the empty else
    // branch.
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_iv_me_vip_to -> openActivity(VipInfoActivity::class.java)
            R.id.cl_my_to_all_order -> toOrderActivity("")
            // 跳转到兑换中心
            R.id.rtv_me_user_integral -> openActivity(IntegralConversionActivity::class.java)
            // 跳转到账号信息
            R.id.cl_me_user_info, R.id.view_me_to_userinfo -> {
                toInfoActivity()
            }

            // 跳转头像大图
            R.id.iv_me_user_head_img -> toHeadImgActivity()
            R.id.tv_me_user_name -> toInfoActivity()
            else -> {
            }
        }
    }

    // Requires LevelHelper to accept level 3 and a non-null userInfo. When ISVERIFYPWD is 1, the
    // presenter verifies the user and answers through verifyInsuranceSuccess or
    // showVerifyInsuranceDialog. Any other value opens the insurance mall directly.
    private fun clickAdvFun() {
        if (LevelHelper("高级功能", 3).isAccordLevel(
                true,
                activity
            )
        ) {
            if (MyApplication.getApp().userInfo != null) {
                if (MyApplication.getApp().userInfo?.ISVERIFYPWD == 1) {
                    mPresenter.verifyUserIdForInsurance()
                } else {
                    // 引导开通
                    startActivity(
                        Intent(
                            context,
                            BaoXianShangChengActivity::class.java
                        )
                    )
                }
            }
        }
    }

    /**
     * 申请社区专员
     * */
    fun toRequestCommunityActivity() {
        // The intent is built with the application context but started through the fragment's
        // activity. If the fragment is detached, activity is null and nothing starts.
        var intent = Intent(MyApplication.context, MyWebActivity::class.java)
        intent.putExtra("title", "社区专员")
        intent.putExtra("type", MyWebActivity.TYPE_URL)
        intent.putExtra("url", Constants.COMMUNITY_INTRODUCE)
        activity?.startActivity(intent)
    }

    /**
     * 申请详情
     * */
    fun toRequestCommunityStateActivity() {
        var intent = Intent(MyApplication.context, CommunityRequestStateActivity::class.java)
        activity?.startActivity(intent)
    }

    /**
     * 成为社区专员后
     * */
    fun toRequestCommunitySuccessActivity() {
        var intent = Intent(MyApplication.context, CommunityHomeActivity::class.java)
        activity?.startActivity(intent)
    }

    private fun toOrderActivity(type: String) {
        val intent = Intent(context, MyOrderActivity::class.java)
        // Once heads have loaded, the full head list and the state filter go to MyOrderActivity;
        // an empty type means all orders. Before any heads arrive, neither extra is sent. The cast
        // holds because mOrderMenuAllData is always the ArrayList it was created as.
        if (mOrderMenuAllData.size != 0) {
            intent.putParcelableArrayListExtra("order_heads", mOrderMenuAllData as ArrayList<MyOrderBean>)
            intent.putExtra("state", type)
        }
        openActivity(intent)
    }

    private fun toInfoActivity() {
        openActivity(
            Intent(context, UserInfoActivity::class.java)
        ) { _, _ -> setData() }
    }

    // fling(0) stops any fling still running, then the page scrolls smoothly back to the top when
    // the tab is tapped again.
    override fun onReSelect() {
        nsv_me?.fling(0)
        nsv_me?.smoothScrollTo(0, 0)
    }

    // Replaces the full head list, then keeps only heads whose IS_SHOW is "1" and appends a
    // synthetic 卡券 item typed TYPE_CARD. For example, 5 heads with 3 shown give 4 grid items.
    // Setting mOrderFailure makes the next onAllVisible request the heads again.
    override fun showOrderHead(list: List<MyOrderBean>) {
        mOrderMenuAllData.clear()
        mOrderMenuAllData.addAll(list)
        mOrderFailure = true


        val shownHeads = list.filter {
            it.IS_SHOW == "1"
        }
        mOrderMenuData.clear()
        mOrderMenuData.addAll(shownHeads)
        mOrderMenuData.add(MyOrderBean(null, null, null, null, null, null, "卡券", null, null, null, null, null, 0, MyOrderBean.TYPE_CARD))

        showOrderMenu()
    }

    override fun showUserMsgCount(bean: UserMessageCount) {

    }

    // Missing UINTEGRAL and INTEGRALCOUNTXF values display as 0. SUMTOTAL goes through toInt and
    // shows "0" when null.
    override fun showIntegralInfo(bean: StoreStateBean) {
        tv_me_integral_total.text = (bean.UINTEGRAL ?: 0).toString()
        tv_me_integral_month.text = (bean.SUMTOTAL?.toInt() ?: "0").toString()
        tv_me_integral_expend.text = (bean.INTEGRALCOUNTXF ?: 0).toString()
    }

    override fun showVipInfo(bean: VipInfoBean) {

    }

    // The presenter reached this after a successful verification, so the insurance mall opens.
    override fun verifyInsuranceSuccess() {
        startActivity(Intent(context, BaoXianShangChengActivity::class.java))
    }

    // Builds a password prompt. The tip text appends GROUPPHONE as an underlined span in the main
    // colour; tapping it copies the number to the clipboard. LinkMovementMethod is what makes that
    // span receive clicks.
    override fun showVerifyInsuranceDialog() {
        var dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_baoxie_info, null)
        var etPsd = dialogView.findViewById<View>(R.id.et_dialog_baoxie_psd) as EditText
        var viewMsg = dialogView.findViewById<View>(R.id.tv_dialog_baoxie_tip) as TextView
        viewMsg.movementMethod = LinkMovementMethod.getInstance()
        val hotlineContent = "尊敬的用户，开通高级功能请咨询：\n"
        viewMsg.text = SpanUtils()
            .append(hotlineContent)
            .appendLine(MyApplication.getApp().userInfo?.GROUPPHONE ?: "")
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ClipboardUtils.copyString(context, MyApplication.getApp().userInfo?.GROUPPHONE
                        ?: "")
                    showToast("已复制")
                }
            })
            .setForegroundColor(resources.getColor(R.color.main))
            .setUnderline()
            .create()
        // Password variation masks the typed characters.
        etPsd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        etPsd.hint = "请输入你的高级功能密码"

        // Cancel only hides the keyboard. Confirm sends a non-empty password to the presenter,
        // while an empty one just shows a toast; AlertDialog buttons dismiss the dialog in both
        // cases.
        AlertDialog.Builder(mContext!!).setTitle("温馨提示").setView(dialogView).setNegativeButton(
            "取消", { dialog, which ->
                hideInput(dialogView)
            }
        ).setPositiveButton("确定") { dialog, which ->
            var psd = etPsd.text.toString()
            if (!TextUtils.isEmpty(psd)) {
                hideInput(dialogView)
                mPresenter.verifyUserIdForInsurance(psd)
            } else {
                MsgUtil.toast(context, "请输入密码")
            }
        }.setOnDismissListener {
        }.show()
    }

    // Returns at once when there is no userInfo. Otherwise it fills the name (falling back to
    // 暂无姓名), the company or an empty line, and the nickname chip (hidden when CUNAME is null or
    // empty). It also loads the round avatar with a default placeholder and sets the VIP badge and
    // texts. The message icon stays white only while the toolbar is EXPANDED.
    fun setData() {
        val userInfo = MyApplication.getApp().userInfo ?: return
        // 消息
        showMsgMenu(mToolbarAlphaState == EXPANDED)
        tv_me_user_name.text = userInfo.name ?: "暂无姓名"
        if (userInfo.company?.isNotEmpty() == true)
            tv_me_user_info.text = userInfo.company
        else
            tv_me_user_info.text = ""
        if (userInfo.CUNAME.isNullOrEmpty()) {
            rtv_me_user_nickname.visibility = View.GONE
        } else {
            rtv_me_user_nickname.text = userInfo.CUNAME
            rtv_me_user_nickname.visibility = View.VISIBLE
        }
        val icon = userInfo.cupic ?: ""

        MyImageLoader.loadCirclePic(
            mContext!!, icon, iv_me_user_head_img,
            R.drawable.ic_head_img_default1, R.drawable.ic_head_img_default1
        )


        if (VipLevelHelper.isVIP()) {
            iv_me_user_vip.setImageResource(R.drawable.vip_shi)
            iv_me_user_vip.visibility = View.VISIBLE

            tv_iv_me_vip_to.text = "去查看"
            tv_me_vip_adv.text = "您已是VIP，欢迎检阅您的各项权限"
        } else {
            iv_me_user_vip.setImageResource(R.drawable.vip_biaozshi)
            iv_me_user_vip.visibility = View.VISIBLE
            tv_iv_me_vip_to.text = "去开通"
            tv_me_vip_adv.text = "解锁VIP权限，获客增员，先人一步"
        }
    }

    // mNetInfoShowed records that infoChanged has already filled the header. mOrderFailure tells
    // onAllVisible to fetch order heads again.
    var mNetInfoShowed: Boolean = false
    var mOrderFailure: Boolean = false

    // Marks the header as already filled, so lazyLoadData will not fill it again, then redraws it
    // from the current userInfo.
    fun infoChanged() {
        mNetInfoShowed = true
        setData()
    }

    fun showMsgMenu(isWhite: Boolean) {
        // A null, empty or non-positive nocount shows the normal message icon; any positive count,
        // such as "3", shows the "new" variant. parseInt runs only when nocount is non-empty.
        if (MyApplication.getApp().userInfo?.nocount.isNullOrEmpty() || Integer.parseInt(MyApplication.getApp().userInfo?.nocount!!) <= 0) {
            showMsgMenuNormal(isWhite)
        } else {
            showMsgMenuNew(isWhite)
        }
    }

    // Slot 0, the variant with the new-message marker. Both colours open MessageTypeListActivity.
    private fun showMsgMenuNew(isWhite: Boolean) {
        if (isWhite) {
            mTitleBarManager?.showRightMenu(
                null, R.drawable.iv_menu_me_msg_white_new,
                { openActivity(MessageTypeListActivity::class.java) }, 0
            )
        } else {
            mTitleBarManager?.showRightMenu(
                null, R.drawable.iv_menu_me_msg_black_new,
                { openActivity(MessageTypeListActivity::class.java) }, 0
            )

        }
    }

    // Slot 0, the plain variant with no marker. Both colours open MessageTypeListActivity.
    private fun showMsgMenuNormal(isWhite: Boolean) {
        if (isWhite) {
            mTitleBarManager?.showRightMenu(
                null,
                R.drawable.iv_menu_me_msg_white_normal,
                { openActivity(MessageTypeListActivity::class.java) }, 0
            )
        } else {
            mTitleBarManager?.showRightMenu(
                null,
                R.drawable.iv_menu_me_msg_black_normal,
                { openActivity(MessageTypeListActivity::class.java) }, 0
            )
        }
    }

    // Opens the head-image page in head-image mode.
    private fun toHeadImgActivity() {
        val intent = Intent(context, HeadImgActivity::class.java)
        intent.putExtra("type", HeadImgActivity.TYPE_HEAD_IMG)
        openActivity(intent)
    }


    override fun onDestroy() {
        // Unsubscribes before the base teardown.
        RxBusManager.unSubscribePersonalCenter(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Skipped when mIsVisible is false. Otherwise the status bar text colour follows the
        // toolbar: light over the EXPANDED header, dark once it has faded in.
        if (mIsVisible) {
            if (mToolbarAlphaState == EXPANDED) {
                //show white
                setStatusFontColor(false)
            } else {
                //show black
                setStatusFontColor(true)
            }
        }
    }

    /**
     * 当前界面可见时回调
     */
    override fun onAllVisible() {
        // Applies the same status bar rule as onResume. Then, if a head load completed earlier, it
        // clears the flag and requests the heads once more.
        super.onAllVisible()
        if (mToolbarAlphaState == EXPANDED) {
            //show white
            setStatusFontColor(false)
        } else {
            //show black
            setStatusFontColor(true)
        }
        if (mOrderFailure) {
            mOrderFailure = false
            mPresenter.getOrderHead()
        }
    }

}
