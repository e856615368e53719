/*
 * Shows the partner center: the user's avatar and name, turnover and points totals, three counters
 * (own partners, team partners, potential customers) with "new today" badges, a dismissible ad
 * banner and a poster entry. initDatas restores the last-seen counts, their times and the
 * ad-hidden flag from preferences. loadData asks the presenter for the center info and the share
 * data, which come back through showInof and showPost. showInof compares the server's today-counts
 * with the restored values to decide each badge, and each navigation method writes the current
 * count and time back so its badge stays hidden until the count changes or the day rolls over. A
 * hidden ad is replaced by a question icon in the title bar, and the scroll listener re-installs
 * that icon as the toolbar fades.
 */
package com.gz.goodneighbor.mvp_v.mine.partner

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Parcelable
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.my.pertner.ShareBean
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_p.contract.mine.partner.MyPartnerContract
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.MyPartnerPresenter
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.SPUtils
import com.gz.goodneighbor.utils.SpUtil
import com.gz.goodneighbor.utils.getPriceText
import kotlinx.android.synthetic.main.activity_my_partner.*

class MyPartnerCenterActivity : BaseInjectActivity<MyPartnerPresenter>(), MyPartnerContract.View {


    /**
     * 分享数据
     */
    var mShareBean: ShareBean? = null

    /**
     * 海报列表
     */
    var mPartnerPostBeans: MutableList<PartnerCenterInfo.Partnerposter> = mutableListOf()

    /**
     * 二维码是否下载成功
     */
    var mQrDownSuccess: Boolean = false

    /**
     * 二维码已重试次数
     */
    var mQrRetryTime: Int = 0

    /**
     * 二维码最大重试次数
     */
    var QR_RETRY_MAX_TIME = 3

    /**
     * 最后一次与合伙人统计时间--合伙人
     */
    var mLastMyPartnerTodayTime: Long = 0

    /**
     * 最后一次与合伙人统计数据--合伙人
     */
    var mLastMyPartnerTodayCount: Int = 0

    /**
     * 最后一次与合伙人统计时间--团队合伙人
     */
    var mLastTeamPartnerTodayTime: Long = 0

    /**
     * 最后一次与合伙人统计数据--团队合伙人
     */
    var mLastTeamPartnerTodayCount: Int = 0

    /**
     * 最后一次与合伙人统计时间--潜在客户
     */
    var mLastNotPartnerTodayTime: Long = 0

    /**
     * 最后一次与合伙人统计数据--潜在客户
     */
    var mLastNotPartnerTodayCount: Int = 0

    /**
     * 是否隐藏过合伙人广告
     */
    var mIsHidePartnerAdv: Boolean = false

    /**
     * 是否显示过合伙人广告
     */
    var mIsShowAdv: Boolean = false

    /**
     * 初始化注入
     */
    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    /**
     * 初始化P
     */
    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    /**
     * 初始化控件
     */
    override fun initWidget() {
        super.initWidget()
        // Sets a non-dark status-bar font and binds the immersion bar to the toolbar, but only
        // when the immersion bar exists.
        mImmersionBar?.let { it ->
            it.statusBarDarkFont(false, 0.2f)?.let {
                it.titleBar(mToolbar)?.init()
            }
        }
        hideRightMenu()
        setTitleBarDark()

        // The toolbar starts fully transparent so the header shows through;
        // monitorScrollToolbarAlpha fades it in as the page scrolls.
        mToolbar?.setBackgroundColor(Color.TRANSPARENT)

        //点击合伙人广告图
        iv_my_partner_adv.clickViewListener(this@MyPartnerCenterActivity)
        //业绩明细
        tv_partner_to_performance.clickViewListener(this@MyPartnerCenterActivity)
        cl_my_partner_to_order.clickViewListener(this@MyPartnerCenterActivity)
        cl_partner_to_my_person.clickViewListener(this@MyPartnerCenterActivity)
        cl_partner_to_team_partner.clickViewListener(this@MyPartnerCenterActivity)
        cl_partner_to_not_partner.clickViewListener(this@MyPartnerCenterActivity)
        iv_partner_adv.clickViewListener(this@MyPartnerCenterActivity)
        iv_partner_adv_close.clickViewListener(this@MyPartnerCenterActivity)
        //列表滑动监听
        nsv_partner.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // This is the maximum scroll offset (content height minus viewport height). If it
                // falls between the fade start and end, the end is lowered so the fade can finish
                // before the bottom is reached: with start 0, end 450, content 1500 and viewport
                // 1100, the max is 400 and the end becomes 400.
                val scrollDistance = cl_partner_scroll_root.height - nsv_partner.height
                if (scrollDistance >= mAlphaStartDistance && scrollDistance < mAlphaEndDistance) {
                    if (scrollDistance < mAlphaEndDistance) {
                        mAlphaEndDistance = scrollDistance
                    }
                }
                // Every toolbar phase re-installs the question icon while mIsShowAdv is set,
                // because showAdvQuestion picks a white or black icon from the current title bar
                // style, and that style can change during the fade.
                monitorScrollToolbarAlpha(scrollY, "", "合伙人后台", object : BaseActivity.OnScrollToolbarListener {
                    override fun onUnStart() {
                        if (mIsShowAdv) {
                            showAdvQuestion()
                        }
                    }

                    override fun onStarting() {
                        if (mIsShowAdv) {
                            showAdvQuestion()
                        }
                    }

                    override fun onStop() {
                        if (mIsShowAdv) {
                            showAdvQuestion()
                        }
                    }

                })
            }
        })
    }

    /**
     * 点击错误界面的点击事件
     */
    override fun errorClick() {
        // Retrying from the error screen repeats both presenter requests.
        loadData()
    }

    /**
     * 初始化数据
     */
    override fun initDatas() {
        super.initDatas()
        // Without user info an empty path is passed; the default head image serves as both
        // placeholder and error image.
        MyImageLoader.loadCirclePic(MyApplication.context, MyApplication.getApp().getUserInfo()?.cupic
                ?: "", findViewById(R.id.iv_partner_user_img), R.mipmap.ic_head_img_default2, R.mipmap.ic_head_img_default2)

        findViewById<TextView>(R.id.tv_partner_user_name).text = MyApplication.getApp().getUserInfo()?.name ?: ""

        // The last-seen counts and times are read once here. A time of 0 is never today, so on
        // first use a badge shows whenever the server's today-count is nonzero.
        mLastMyPartnerTodayCount = SPUtils.getInstance().getInt(SpConstants.LAST_PARTNER_MY_PARTNER_TODAY_COUNT, 0)
        mLastMyPartnerTodayTime = SPUtils.getInstance().getLong(SpConstants.LAST_PARTNER_MY_PARTNER_TODAY_TIME, 0)
        mLastTeamPartnerTodayCount = SPUtils.getInstance().getInt(SpConstants.LAST_PARTNER_TEAM_PARTNER_TODAY_COUNT, 0)
        mLastTeamPartnerTodayTime = SPUtils.getInstance().getLong(SpConstants.LAST_PARTNER_TEAM_PARTNER_TODAY_TIME, 0)
        mLastNotPartnerTodayCount = SPUtils.getInstance().getInt(SpConstants.LAST_PARTNER_NOT_PARTNER_TODAY_COUNT, 0)
        mLastNotPartnerTodayTime = SPUtils.getInstance().getLong(SpConstants.LAST_PARTNER_NOT_PARTNER_TODAY_TIME, 0)

        // This flag is set to true by hideAdv when the user closes the banner.
        mIsHidePartnerAdv = SPUtils.getInstance().getBoolean(SpConstants.IS_HIDE_PARTNER_ADV, false)


    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // The integral, turnover and performance views all lead to the same performance page.
            R.id.view_partner_to_integral,
            R.id.view_partner_to_turnover,
            R.id.tv_partner_to_performance -> {
                toPerformanceActivity()
            }
            R.id.cl_my_partner_to_order -> {
                toOrderActivity()
            }
            R.id.cl_partner_to_my_person -> {
                toMyPersonActivity()
            }
            R.id.cl_partner_to_team_partner -> {
                toTeamPersonActivity()
            }
            R.id.cl_partner_to_not_partner -> {
                tNotPersonActivity()
            }
            R.id.iv_my_partner_adv -> {
                // The share bean is null until showPost has run. The poster list is cast to
                // ArrayList, which relies on it being the list created by mutableListOf; that
                // instance is kept and only refilled in showInof.
                openActivity(Intent(mContext, PartnerPosterSelectActivity::class.java).apply {
                    putExtra("share_bean", mShareBean as Parcelable?)
                    this.putParcelableArrayListExtra("partner_poster_list", mPartnerPostBeans as java.util.ArrayList<out Parcelable>)
                })
            }
            R.id.iv_partner_adv -> {
                //合伙人广告
                clickAdv()
            }
            R.id.iv_partner_adv_close -> {
                hideAdv()
            }
        }
    }

    /**
     * 隐藏头部广告
     */
    private fun hideAdv() {
        // The hide flag is written first, so later loads of this page skip the banner even if the
        // animation is interrupted.
        SpUtil.put(SpConstants.IS_HIDE_PARTNER_ADV, true)
        iv_partner_adv_close.visibility = View.GONE
        //位移
        val positionXAnimator = ObjectAnimator.ofFloat(iv_partner_adv, "translationY", 0f, (-iv_partner_adv.y - (mToolbar?.height ?: 0)))
        val positionXAnimator2 = ObjectAnimator.ofFloat(iv_partner_adv, "translationX", 0f, SizeUtils.dp2px(32f).toFloat())
        //旋转
        val rotateAnimator = ObjectAnimator.ofFloat(iv_partner_adv, "rotation", 0f, 360f)
        //缩放y
        val scaleAnimatorY = ObjectAnimator.ofFloat(iv_partner_adv, "scaleY", 1.0f, 0.0f)
        //缩放x
        val scaleAnimatorX = ObjectAnimator.ofFloat(iv_partner_adv, "scaleX", 1.0f, 0.0f)
        //缩放x
        val questionAnimatorX = ObjectAnimator.ofFloat(mTitlebar?.rightView, "scaleX", 0.0f, 1.0f)
        //缩放y
        val questionAnimatorY = ObjectAnimator.ofFloat(mTitlebar?.rightView, "scaleY", 0f, 1.0f)

        val set = AnimatorSet()
        set.playTogether(positionXAnimator, positionXAnimator2, rotateAnimator, scaleAnimatorY, scaleAnimatorX)
        set.duration = 1000
        // AnticipateInterpolator makes the banner pull back slightly before it flies off.
        set.interpolator = AnticipateInterpolator()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Once the banner is gone, the views are hidden, mIsShowAdv is set so scroll callbacks
            // keep the icon, the icon is installed, and then it grows from scale 0 to 1 over 500
            // ms.
            override fun onAnimationEnd(animation: Animator?) {
                iv_partner_adv.visibility = View.GONE
                iv_partner_adv_close.visibility = View.GONE
                mIsShowAdv = true
                showAdvQuestion()
                val set2 = AnimatorSet()
                set2.playTogether(questionAnimatorX, questionAnimatorY)
                set2.duration = 500
                set2.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        set.start()
    }

    /**
     *  显示广告问号
     */
    fun showAdvQuestion() {
        // A dark title bar gets the white icon and a light one the black icon; any other style
        // shows nothing. Both icons open the ad page.
        if (mTitlebarStyle == TITLEBAR_STYLE_DARK) {
            showRightMenu(null, R.drawable.ic_action_question_white, View.OnClickListener {
                clickAdv()
            })
        } else if (mTitlebarStyle == TITLEBAR_STYLE_LIGNT) {
            showRightMenu(null, R.drawable.ic_action_question_black, View.OnClickListener {
                clickAdv()
            })
        }
    }

    /**
     * 点击广告位操作
     */
    fun clickAdv() {
        // The URL comes from the latest center info; before showInof has run, an empty string is
        // passed.
        openActivity(Intent(mContext, MyWebActivity::class.java).apply {
            putExtra("type", MyWebActivity.TYPE_URL)
            putExtra("url", mParnerCenterInfo?.URL ?: "")
            putExtra("is_use_title", true)
        })
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        super.loadData()
        // The two requests are independent, and nothing here fixes which callback arrives first.
        mPresenter.getInfo()
        mPresenter.getPost()
    }

    /**
     *  当界面可见时执行
     */
    override fun onResume() {
        super.onResume()

    }

    /**
     * 跳转到业绩界面
     */
    fun toPerformanceActivity() {
        startActivity(Intent(MyApplication.context, PerformanceActivity::class.java).apply {
            putExtra("page_type", PerformanceActivity.PAGE_TYPE_PERFORMANCE)
        })
    }

    /**
     * 跳转到订单界面
     */
    private fun toOrderActivity() {
        startActivity(Intent(MyApplication.context, PerformanceActivity::class.java).apply {
            putExtra("page_type", PerformanceActivity.PAGE_TYPE_ORDER)
        })
    }

    /**
     * 跳转到自己的合伙人
     */
    private fun toMyPersonActivity() {
        // The stored count sent along is the total partner count, or 0 before the info is loaded.
        startActivity(Intent(MyApplication.context, PertnerPersonActivity::class.java).apply {
            putExtra("type", PertnerPersonActivity.TYPE_MY)
            putExtra("count", mParnerCenterInfo?.PARTNERCOUNT ?: 0)
        })
        // Records the current today-count and now as seen, then hides the badge at once. A later
        // showInof shows it again only if the count differs on the same day or the stored time is
        // no longer today.
        SpUtil.put(SpConstants.LAST_PARTNER_MY_PARTNER_TODAY_COUNT, mParnerCenterInfo?.TODAYPARTNERCOUNT
                ?: 0)
        SpUtil.put(SpConstants.LAST_PARTNER_MY_PARTNER_TODAY_TIME, TimeUtils.getNowMills())
        iv_my_partner_partner_new_info.visibility = View.GONE
    }

    /**
     * 跳转到团队合伙人
     */
    private fun toTeamPersonActivity() {
        // Same pattern as toMyPersonActivity, using the team counts and the team badge keys.
        startActivity(Intent(MyApplication.context, PertnerPersonActivity::class.java).apply {
            putExtra("type", PertnerPersonActivity.TYPE_TEAM)
            putExtra("count", mParnerCenterInfo?.TEAMPARTNERCOUNT ?: 0)
        })
        SpUtil.put(SpConstants.LAST_PARTNER_TEAM_PARTNER_TODAY_COUNT, mParnerCenterInfo?.TEAMTODAYPARTNERCOUNT
                ?: 0)
        SpUtil.put(SpConstants.LAST_PARTNER_TEAM_PARTNER_TODAY_TIME, TimeUtils.getNowMills())
        iv_my_partner_team_new_info.visibility = View.GONE
    }

    /**
     * 跳转到潜在客户
     */
    private fun tNotPersonActivity() {
        // Same pattern again, using the customer counts and the potential-customer badge keys.
        startActivity(Intent(MyApplication.context, PertnerPersonActivity::class.java).apply {
            putExtra("type", PertnerPersonActivity.TYPE_OUTHER)
            putExtra("count", mParnerCenterInfo?.CUSTOMERCOUNT ?: 0)
        })
        SpUtil.put(SpConstants.LAST_PARTNER_NOT_PARTNER_TODAY_COUNT, mParnerCenterInfo?.TODAYCUSTOMERCOUNT
                ?: 0)
        SpUtil.put(SpConstants.LAST_PARTNER_NOT_PARTNER_TODAY_TIME, TimeUtils.getNowMills())
        iv_my_partner_notpartner_new_info.visibility = View.GONE
    }


    /**
     *  合伙人中心信息
     */
    var mParnerCenterInfo: PartnerCenterInfo? = null

    /**
     *  展示合伙人信息
     */
    override fun showInof(bean: PartnerCenterInfo) {
        // Every later read goes through the stored field, so clickAdv and the navigation methods
        // see this latest bean.
        mParnerCenterInfo = bean

        tv_partner_turnover.text = getPriceText(mParnerCenterInfo?.SUMMONEY ?: 0.0, false)
        tv_partner_integral.text = "${mParnerCenterInfo?.SUMINTEGRAL ?: 0}"

        // A nonzero today-count replaces the "total N" hint with "N new today". The red dot shows
        // when the stored time is not today, or when it is today but the stored count differs:
        // stored 3 today and server 3 hides it, server 5 shows it, and a stored time from
        // yesterday shows it whatever the count.
        if ((mParnerCenterInfo?.TODAYPARTNERCOUNT ?: 0) != 0) {
            tv_my_partner_partner_hint.visibility = View.GONE
            tv_my_partner_partner_new_info.visibility = View.VISIBLE
            tv_my_partner_partner_new_info.text = "今日新增${mParnerCenterInfo?.TODAYPARTNERCOUNT ?: 0}人"
            if ((TimeUtils.isToday(mLastMyPartnerTodayTime) && mLastMyPartnerTodayCount != (mParnerCenterInfo?.TODAYPARTNERCOUNT ?: 0)
                            || !TimeUtils.isToday(mLastMyPartnerTodayTime))) {
                iv_my_partner_partner_new_info.visibility = View.VISIBLE
            } else {
                iv_my_partner_partner_new_info.visibility = View.GONE
            }
        } else {
            // With no new partners today, the total is shown instead and both the text and the dot
            // are hidden.
            tv_my_partner_partner_hint.visibility = View.VISIBLE
            tv_my_partner_partner_new_info.visibility = View.GONE
            iv_my_partner_partner_new_info.visibility = View.GONE
            tv_my_partner_partner_hint.text = "共${mParnerCenterInfo?.PARTNERCOUNT ?: 0}人"
        }

        // Same badge rule for potential customers, using TODAYCUSTOMERCOUNT and the customer
        // last-seen values.
        if ((mParnerCenterInfo?.TODAYCUSTOMERCOUNT ?: 0) != 0) {
            tv_my_partner_notpartner_hint.visibility = View.GONE
            tv_my_partner_notpartner_new_info.visibility = View.VISIBLE
            tv_my_partner_notpartner_new_info.text = "今日新增${mParnerCenterInfo?.TODAYCUSTOMERCOUNT ?: 0}人"
            if ((TimeUtils.isToday(mLastNotPartnerTodayTime) && mLastNotPartnerTodayCount != (mParnerCenterInfo?.TODAYCUSTOMERCOUNT ?: 0)
                            || !TimeUtils.isToday(mLastNotPartnerTodayTime))) {
                iv_my_partner_notpartner_new_info.visibility = View.VISIBLE
            } else {
                iv_my_partner_notpartner_new_info.visibility = View.GONE
            }
        } else {
            tv_my_partner_notpartner_hint.visibility = View.VISIBLE
            tv_my_partner_notpartner_new_info.visibility = View.GONE
            iv_my_partner_notpartner_new_info.visibility = View.GONE
            tv_my_partner_notpartner_hint.text = "共${mParnerCenterInfo?.CUSTOMERCOUNT ?: 0}人"
        }

        // Same badge rule for team partners, using TEAMTODAYPARTNERCOUNT and the team last-seen
        // values.
        if ((mParnerCenterInfo?.TEAMTODAYPARTNERCOUNT ?: 0) != 0) {
            tv_my_partner_team_hint.visibility = View.GONE
            tv_my_partner_team_new_info.visibility = View.VISIBLE
            tv_my_partner_team_new_info.text = "今日新增${mParnerCenterInfo?.TEAMTODAYPARTNERCOUNT ?: 0}人"
            if ((TimeUtils.isToday(mLastTeamPartnerTodayTime) && mLastTeamPartnerTodayCount != (mParnerCenterInfo?.TEAMTODAYPARTNERCOUNT ?: 0)
                            || !TimeUtils.isToday(mLastTeamPartnerTodayTime))) {
                iv_my_partner_team_new_info.visibility = View.VISIBLE
            } else {
                iv_my_partner_team_new_info.visibility = View.GONE
            }
        } else {
            tv_my_partner_team_hint.visibility = View.VISIBLE
            tv_my_partner_team_new_info.visibility = View.GONE
            iv_my_partner_team_new_info.visibility = View.GONE
            tv_my_partner_team_hint.text = "共${mParnerCenterInfo?.TEAMPARTNERCOUNT ?: 0}人"
        }

        // The ad is handled only when both the image and the link are present; otherwise the ad
        // views are left untouched.
        if (bean.PIC != null && bean.URL != null) {
            // A banner the user hid earlier is replaced by the title bar question icon, which
            // opens the same link.
            if (mIsHidePartnerAdv) {
                iv_partner_adv.visibility = View.GONE
                iv_partner_adv_close.visibility = View.GONE
                //设置显示过了
                mIsShowAdv = true
                showAdvQuestion()
            } else {
                // A visible banner means the question icon must not be re-installed by scroll
                // callbacks.
                mIsShowAdv = false
                iv_partner_adv.visibility = View.VISIBLE
                iv_partner_adv_close.visibility = View.VISIBLE
                MyImageLoader.load(mContext,bean.PIC,iv_partner_adv)
            }
        }

        // A null poster list keeps the previous posters. An empty list clears them and leaves the
        // entry image unchanged, and only the first poster's image is shown.
        mParnerCenterInfo?.partnerposters?.let {
            mPartnerPostBeans.clear()
            mPartnerPostBeans.addAll(it)
            if (mPartnerPostBeans.size > 0) {
                MyImageLoader.loadRoundImage(mContext, mPartnerPostBeans.get(0).ADVERTISING_PIC, iv_my_partner_adv, 5, R.drawable.ic_default_2, R.drawable.ic_default_2)
            }
        }
    }

    /**
     * 保存分享数据
     */
    override fun showPost(bean: ShareBean) {
        // Kept for the poster select page, which receives it as "share_bean".
        mShareBean = bean
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_my_partner
    }

    override fun onFirstWindowFocusChange(hasFocus: Boolean) {
        // The spacer is set to the toolbar height only while it is still 0, so content starts
        // below the overlaid toolbar and later focus changes do not reset it.
        val params = view11.layoutParams
        if (params.height == 0) {
            params.height = mToolbar?.height ?: 0
            view11.layoutParams = params
        }


        // The fade ends when the header has scrolled fully under the toolbar: a 600 px header and
        // a 150 px toolbar give 450. The scroll listener may lower this further. The non-null
        // assertion throws if there is no toolbar.
        mAlphaEndDistance = iv_partner_head.height - mToolbar!!.height


    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Logs the content and viewport heights whose difference the scroll listener uses.
        LogUtils.d("${cl_partner_scroll_root.height}")
        LogUtils.d("${nsv_partner.height}")

    }
}
