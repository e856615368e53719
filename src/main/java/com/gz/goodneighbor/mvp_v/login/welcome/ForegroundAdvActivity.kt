/*
 * Shows a full-screen ad whose banner arrives in the launching intent under "banner_bean", then
 * closes itself. The base class lifecycle hooks do the work in turn: initBefore requests content
 * transitions, initWidget sets 300 ms fades, initDatas reads the banner, and loadData loads the
 * image, wires the taps and starts the presenter's countdown. The page closes when the count
 * reaches zero, when the skip label is tapped, or when the image is tapped, which first hands the
 * banner to BannerHelper.
 */
package com.gz.goodneighbor.mvp_v.login.welcome

import android.os.Build
import android.transition.Fade
import android.view.Window

import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_p.contract.login.welcome.ForegroundContract
import com.gz.goodneighbor.mvp_p.presenter.login.welcome.ForgroundAdvPresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.helper.BannerHelper
import kotlinx.android.synthetic.main.activity_splash.*

/**
 * 前台广告页
 */
class ForegroundAdvActivity : BaseInjectActivity<ForgroundAdvPresenter>(), ForegroundContract.View {

    // Null when the intent has no "banner_bean"; then no image or listeners are set up, but the
    // countdown still runs.
    var mBannerBean: BannerBean? = null


    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initBefore() {
        super.initBefore()

        // Window features must be requested before the content view is set, or Android throws.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)// 窗口支持过渡动画
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        // 进入和退出的过渡动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.enterTransition = Fade().setDuration(300)
            window.exitTransition = Fade().setDuration(300)
        }
    }

    override fun initDatas() {
        super.initDatas()
        // The nullable cast lets a missing extra stay null instead of throwing.
        mBannerBean = intent.getParcelableExtra("banner_bean") as BannerBean?
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun loadData() {
        super.loadData()
        // Copied into a local because a var property can't be smart-cast to non-null.
        val bannerBean = mBannerBean
        if (bannerBean != null) {
            MyImageLoader.load(mContext, bannerBean.ADVIMG, iv_splash_img)
            tv_splash_skip.setOnClickListener {
                // 绑定点击跳过监听
                skip()

            }
            iv_splash_img.setOnClickListener {

                // The banner's own action runs first, then the ad page closes.
                BannerHelper.clickBanner(mBannerBean!!,this@ForegroundAdvActivity)
                skip()
            }
        }
        // Started even without a banner, so an empty ad page still closes when the count runs out.
        mPresenter.startCountDown()

        // Records the current time in milliseconds as the last foreground ad load, even when no
        // banner was passed.
        SpConstants.last_load_foreground_time=TimeUtils.getNowMills()


    }

    // Left empty, so the back key does nothing and the page closes only through skip.
    override fun onBackPressed() {
    }

    override fun skip() {

        finish()

    }



    // The presenter calls this with the remaining count: 3 shows "跳过 3", and 0 or less closes the
    // page instead.
    override fun showCountDown(count: Long) {
        if (count<= 0){
            skip()
            return
        }
        tv_splash_skip.text = "跳过 $count"

    }
}
