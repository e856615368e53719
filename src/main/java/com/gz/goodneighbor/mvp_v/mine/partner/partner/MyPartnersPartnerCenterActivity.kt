/*
 * Shows a partner back-office screen: loadData asks the presenter for centre statistics and share
 * data, and the presenter answers through showInof and showPost, which fill the counters, cache
 * the centre info, poster list and share bean, and decide how the promotion banner appears. The
 * click handler opens the performance, withdraw, order, person, poster and web screens, passing
 * the cached centre info and open id. Closing the banner stores a hide flag, animates the banner
 * away and then reveals a question icon in the toolbar that opens the same web page. On later
 * loads, showInof reads that flag and shows the toolbar icon directly instead of the banner.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.animation.AnticipateInterpolator
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnersPartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.my.pertner.ShareBean
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_p.contract.mine.partner.MyPartnersPartnerContract
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.MyPartnersPartnerPresenter
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.mine.integral.PartnerWithdrawActivity
import com.gz.goodneighbor.mvp_v.mine.partner.PartnerPosterSelectActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.SPUtils
import com.gz.goodneighbor.utils.SpUtil
import com.gz.goodneighbor.utils.getPriceText
import kotlinx.android.synthetic.main.activity_partners_partner.*
import java.util.ArrayList

/**
 * 描述:合伙人-会员
 */
class MyPartnersPartnerCenterActivity : BaseInjectActivity<MyPartnersPartnerPresenter>(), MyPartnersPartnerContract.View {

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    var mShareBean: ShareBean? = null
    override fun initWidget() {
        super.initWidget()
        // The right menu starts hidden and only appears through showAdvQuestion, after the banner
        // has been dismissed or was dismissed on an earlier visit.
        hideRightMenu()
        setPageTitle("合伙人后台")
        clickViewListener(ll_partner_performance, this)
        clickViewListener(ll_partner_parnter, this)
        clickViewListener(ll_partner_order, this)
        clickViewListener(cl_partner_to_partner_order, this)
        clickViewListener(cl_partner_to_my_partner, this)
        clickViewListener(cl_partner_to_my_client, this)
        clickViewListener(cl_partner_to_client_order, this)
        clickViewListener(cl_partner_to_recommend, this)
        clickViewListener(ll_partner_invite, this)
        clickViewListener(iv_partner_adv, this)
        clickViewListener(iv_partner_adv_close, this)
    }

    /**
     * Retrying after an error re-issues both presenter requests.
     */
    override fun errorClick() {
        loadData()
    }

    var mIsHidePartnerAdv = false
    override fun initDatas() {
        super.initDatas()
        // showInof reads this flag to choose between the banner and the toolbar icon, so it
        // reflects the value stored by hideAdv.
        mIsHidePartnerAdv = SPUtils.getInstance().getBoolean(SpConstants.IS_HIDE_PARTNER_ADV, false)
        //合伙人头像
        MyImageLoader.loadCirclePic(MyApplication.context, MyApplication.getApp().userInfo?.cupic
                ?: "", iv_partner_user_img, R.mipmap.ic_head_img_default2, R.mipmap.ic_head_img_default2)
        //合伙人名字
        tv_partner_user_name.text = MyApplication.getApp().userInfo?.name ?: ""

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_partner_performance -> {
                toPerformanceActivity()
            }
            R.id.ll_partner_parnter -> {
                openActivity(PartnerWithdrawActivity::class.java)
            }
            R.id.ll_partner_order -> {
                toOrderActivity(PartnerOrderActivity.TYPE_ALL)
            }
            R.id.cl_partner_to_partner_order -> {
                toOrderActivity(PartnerOrderActivity.TYPE_PARTNER)
            }
            R.id.cl_partner_to_my_partner -> {
                toPersonActivity(PartnerPersonActivity.TYPE_PARTNER)
            }
            R.id.cl_partner_to_my_client -> {
                toPersonActivity(PartnerPersonActivity.TYPE_CLIENT)
            }
            R.id.cl_partner_to_client_order -> {
                toOrderActivity(PartnerOrderActivity.TYPE_CLIENT)
            }
            R.id.cl_partner_to_recommend, R.id.ll_partner_invite -> {//推荐优惠卷----邀请好友
                val intent = Intent(mContext, PartnerPosterSelectActivity::class.java)
                // mShareBean stays null until showPost has run, so a tap before that sends no
                // share data to the poster screen.
                intent.putExtra("share_bean", mShareBean)
                val list = mPartnerPostBeans
                // The cast succeeds because the field is created with arrayListOf; assigning a
                // different MutableList implementation to mPartnerPostBeans would make this line
                // throw ClassCastException.
                intent.putParcelableArrayListExtra("partner_poster_list", list as ArrayList<out Parcelable>)
                openActivity(intent)
            }
            R.id.iv_partner_adv -> {
                clickAdv()
            }
            R.id.iv_partner_adv_close -> {
                hideAdv()
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // The two requests are issued back to back, and each result comes back through its own
        // callback, showInof or showPost.
        mPresenter.getInfo()
        mPresenter.getPost()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 去业绩中心
     */
    fun toPerformanceActivity() {
        val intent = Intent(MyApplication.context, PartnerPerformanceActivity::class.java)
        // Before showInof has run, mParnerCenterInfo is null, so the target screen gets an empty
        // open id and a null partner info.
        intent.putExtra("open_id", mParnerCenterInfo?.OPENID ?: "")
        intent.putExtra("partner_info", mParnerCenterInfo)
        startActivity(intent)
    }

    /**
     * 去订单页
     */
    private fun toOrderActivity(type: String) {
        val intent = Intent(MyApplication.context, PartnerOrderActivity::class.java)
        intent.putExtra("open_id", mParnerCenterInfo?.OPENID ?: "")
        intent.putExtra("partner_info", mParnerCenterInfo)//合伙人信息
        intent.putExtra("select_type", type)
        startActivity(intent)
    }

    /**
     * 去合伙人页面
     */
    private fun toPersonActivity(type: String) {
        val intent = Intent(MyApplication.context, PartnerPersonActivity::class.java)
        intent.putExtra("open_id", mParnerCenterInfo?.OPENID ?: "")
        intent.putExtra("partner_info", mParnerCenterInfo)
        intent.putExtra("select_type", type)
        startActivity(intent)
    }

    var mParnerCenterInfo: PartnersPartnerCenterInfo? = null
    override fun showInof(bean: PartnersPartnerCenterInfo) {
        mParnerCenterInfo = bean
        //总收入
        tv_partner_turnover.text = (bean.SUMMONEY?.toDouble() ?: 0.toDouble()).getPriceText(false, false)
        //账户余额
        tv_partner_yesterday_integral.text = "账户余额：${(bean.KY_MONEY?.toDouble() ?: 0.toDouble()).getPriceText(false, false)}元"
        //我的合伙人总数
        tv_partner_my_partner_all_count.text = bean.MYSUBORDINATESCOUNT?.toString() ?: "0"
        //我的合伙人昨日增量
        tv_partner_my_partner_yesterday_count.text = "+${bean.TODAYMYSUBORDINATESCOUNT ?: 0}"

        //其他人总数
        tv_partner_other_person_all_count.text = bean.MYSUBORDINATESORDERCOUNT?.toString() ?: "0"
        //其他人昨日增量
        tv_partner_other_person_yesterday_count.text = "+${bean.TODAYMYSUBORDINATESORDERCOUNT ?: 0}"

        //我的会员总数
        tv_partner_my_client_all_count.text = bean.MYCUSTOMERCOUNT?.toString() ?: "0"
        //我的会员昨日增量
        tv_partner_my_client_yesterday_count.text = "+${bean.TODAYMYCUSTOMERCOUNT ?: 0}"

        //会员订单总数
        tv_partner_client_order_all_count.text = bean.MYCUSTOMERORDERCOUNT?.toString() ?: "0"
        //会员订单昨日增量
        tv_partner_client_order_yesterday_count.text = "+${bean.TODAYMYCUSTOMERORDERCOUNT ?: 0}"

        // Clearing first means a reload replaces the poster list instead of appending duplicates
        // that would then be sent to the poster screen.
        mPartnerPostBeans.clear()
        mPartnerPostBeans.addAll(bean.partnerposters ?: arrayListOf())

        // The banner is handled only when both the image and the link are present; otherwise the
        // banner views and toolbar are left as they are and no question icon is added.
        if (bean.PIC != null && bean.URL != null) {
            //显示广告
            if (mIsHidePartnerAdv) {
                iv_partner_adv.visibility = View.GONE
                iv_partner_adv_close.visibility = View.GONE
                // mIsShowAdv is set to true on the branch where the banner views are hidden and
                // the toolbar icon takes their place.
                mIsShowAdv = true
                showAdvQuestion()
            } else {
                mIsShowAdv = false
                iv_partner_adv.visibility = View.VISIBLE
                iv_partner_adv_close.visibility = View.VISIBLE
                // The banner image loads only on this branch, so a dismissed banner costs no image
                // request.
                MyImageLoader.load(mContext, bean.PIC, iv_partner_adv)
            }
        }
    }

    var mPartnerPostBeans: MutableList<PartnerCenterInfo.Partnerposter> = arrayListOf()
    override fun showPost(bean: ShareBean) {
        mShareBean = bean
    }

    private fun hideAdv() {
        // The flag is written before the animation starts, so it is stored even if the screen
        // closes before the animation ends.
        SpUtil.put(SpConstants.IS_HIDE_PARTNER_ADV, true)
        iv_partner_adv_close.visibility = View.GONE
        // The banner slides up by its own y plus the toolbar height, for example y = 300 px with a
        // 56 px toolbar gives -356 px, which carries it up into the toolbar area while it drifts
        // 32 dp right.
        val ja1 = ObjectAnimator.ofFloat(iv_partner_adv, "translationY", 0.toFloat(), (-iv_partner_adv.y - (mToolbar?.height
                ?: 0)))
        val ja2 = ObjectAnimator.ofFloat(iv_partner_adv, "translationX", 0.toFloat(), SizeUtils.dp2px(32.toFloat()).toFloat())
        val ja3 = ObjectAnimator.ofFloat(iv_partner_adv, "rotation", 0.toFloat(), 360.toFloat())
        val ja4 = ObjectAnimator.ofFloat(iv_partner_adv, "scaleY", 1.toFloat(), 0.toFloat())
        val ja5 = ObjectAnimator.ofFloat(iv_partner_adv, "scaleX", 1.toFloat(), 0.toFloat())

        // The toolbar's right view scales up from 0 to 1, so the question icon appears to grow
        // where the banner vanished.
        val rightScaleX = ObjectAnimator.ofFloat(mTitlebar?.rightView, "scaleX", 0.toFloat(), 1.toFloat())
        val rightScaleY = ObjectAnimator.ofFloat(mTitlebar?.rightView, "scaleY", 0.toFloat(), 1.toFloat())
        val rightMenuAs = AnimatorSet()
        rightMenuAs.playTogether(rightScaleX, rightScaleY)
        // This set is only built here; it is started from onAnimationEnd, after showAdvQuestion
        // has put the icon in the right menu.
        rightMenuAs.duration = 500

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(ja1, ja2, ja3, ja4, ja5)
        animatorSet.duration = 1000
        // AnticipateInterpolator first pulls the banner slightly backward and then sends it on its
        // way over the 1000 ms run.
        animatorSet.interpolator = AnticipateInterpolator()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                // The banner is removed from layout only after the animation, because hiding it
                // earlier would cut the motion short.
                iv_partner_adv.visibility = View.GONE
                iv_partner_adv_close.visibility = View.GONE
                mIsShowAdv = true
                showAdvQuestion()
                rightMenuAs.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animatorSet.start()
    }

    var mIsShowAdv = false
    fun showAdvQuestion() {
        // Only the dark and light title bar styles get an icon; any other style leaves the right
        // menu empty.
        when (mTitlebarStyle) {
            TITLEBAR_STYLE_DARK -> {
                showRightMenu(null, R.drawable.ic_action_question_white, View.OnClickListener {//右侧按钮
                    clickAdv()
                })
            }
            TITLEBAR_STYLE_LIGNT -> {
                showRightMenu(null, R.drawable.ic_action_question_black, View.OnClickListener {//右侧按钮
                    clickAdv()
                })
            }
        }
    }

    fun clickAdv() {
        val intent = Intent(mContext, MyWebActivity::class.java)
        intent.putExtra("type", MyWebActivity.TYPE_URL)
        // The link comes from the cached centre info, so it is empty if showInof has not run yet.
        intent.putExtra("url", mParnerCenterInfo?.URL ?: "")
        intent.putExtra("is_use_title", true)
        openActivity(intent)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_partners_partner
    }

}
