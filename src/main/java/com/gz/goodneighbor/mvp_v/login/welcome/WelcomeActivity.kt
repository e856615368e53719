/*
 * The launch screen. loadData asks the presenter for the question list and random texts. A
 * logged-in user whose stored version code matches the app also gets ad requests, whose answer
 * comes back through showAdv; everyone else goes straight to skip. showAdv shows the banner and
 * starts the countdown, and showCountDown calls skip when the count reaches zero. skip is guarded
 * by mIsSkiped so that it navigates only once. After 100 ms it clears the net cache if the version
 * changed, then opens the guide, main or login screen. Tapping the ad keeps the banner in
 * mAdvBundle so that the main screen receives it.
 */
package com.gz.goodneighbor.mvp_v.login.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_p.contract.login.welcome.WelcomeContract
import com.gz.goodneighbor.mvp_p.presenter.login.welcome.WelcomePresenter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.cache.AppCacheUtils
import kotlinx.android.synthetic.main.activity_splash.*

/**
 * 启动页或者开屏页
 */
class WelcomeActivity : BaseInjectActivity<WelcomePresenter>(), WelcomeContract.View {

    // Set by the first skip call, so later count-zero calls or taps don't start a second
    // navigation.
    var mIsSkiped=false

    // Read from "is_first_in_data" in initDatas; it stays true until setIsFirst writes false.
    internal var isFirstIn = true



    // Nothing here sets it false, so a version change always leads to the guide.
    var isUseUpdateToGui = true

    var mBannerBean: BannerBean? = null
    // Filled only when the ad image is tapped; it is passed to the main screen under
    // ADV_SKIP_EXTRA.
    var mAdvBundle: Bundle?= null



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


    }

    override fun initDatas() {
        super.initDatas()

        val preferences = getSharedPreferences("is_first_in_data", Context.MODE_PRIVATE)
        isFirstIn = preferences.getBoolean("isFirstIn", true)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_splash
    }


    override fun isTransparentizeStatusBar(): Boolean {
        return false
    }


    override fun loadData() {
        super.loadData()


        mPresenter.getQuestions()//请求问题列表

        mPresenter.getRefreshRandomTextList()

        // After an upgrade the stored code differs from the current one, so no ad is requested and
        // skip runs at once.
        if (SpConstants.isLogin() && SpConstants.last_app_version_code == AppUtils.getAppVersionCode()){

            mPresenter.getNetAdv()
            mPresenter.getLastAdv()
        }else{

            skip()
        }



    }

    override fun showAdv(bannerBean: BannerBean) {

        mBannerBean = bannerBean
        if (mBannerBean != null) {
            // The root is made visible only once an ad arrives, and the load time is stamped the
            // same way as on the foreground ad page.
            cl_root.visibility = View.VISIBLE
            MyImageLoader.load(mContext, bannerBean.ADVIMG, iv_splash_img)
            clickViewListener(tv_splash_skip, this)
            clickViewListener(iv_splash_img, this)

            SpConstants.last_load_foreground_time = TimeUtils.getNowMills()

        }

        mPresenter.startCountDown()
    }


    override fun toGuideActivity() {

        // Sets "update" in "app_state" before the guide opens; commit writes it synchronously.
        val sharedPreferences = getSharedPreferences("app_state", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("update",true)
        editor.commit()
        startActivity(Intent(this, YindaoyeActivity::class.java))




    }

    override fun skip() {

        // Stopping the countdown before the guard also stops further ticks when a tap triggers
        // skip.
        mPresenter.stopCountDown()

        if (mIsSkiped) return

        mIsSkiped = true

        Handler().postDelayed(Runnable {

            // The old code is captured before the block below overwrites it. For example, with 5
            // stored and 6 current, the cache is cleared, 6 is stored, and the second when branch
            // still compares 5 with 6 and opens the guide.
            var last_app_version_code = SpConstants.last_app_version_code

            if (SpConstants.last_app_version_code != AppUtils.getAppVersionCode()){
                doUpdateOperation()
                SpConstants.last_app_version_code = AppUtils.getAppVersionCode()
            }

            when {

                // A first launch wins over every other branch, and setIsFirst makes sure this
                // branch is taken only once.
                isFirstIn -> {
                    setIsFirst()
                    toGuideActivity()
                    finish()
                }
                isUseUpdateToGui && last_app_version_code != AppUtils.getAppVersionCode() -> {
                    toGuideActivity()

                    finish()
                }
                // Otherwise, logged-in users go to the main screen and everyone else goes to
                // login.
                SpConstants.isLogin() -> {
                    toMainActivity()
                    finish()

                }
                else -> {
                    toLoginActivity()
                    finish()
                }
            }

        }, 100.toLong())

    }

    // Runs once per version change, before the new version code is stored.
    fun doUpdateOperation(){

        AppCacheUtils.clearNetCache()

    }

    private fun setIsFirst() {

        val preferences = getSharedPreferences("is_first_in_data", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putBoolean("isFirstIn", false)
        editor.commit()
    }


    override fun showCountDown(count: Long) {

        if (count <= 0) {
            skip()
            return
        }
        tv_splash_skip.text = "跳过 $count"
    }

    /**
     * 只有登陆了才会跳转MainActivity
     */
    override fun toMainActivity() {

        val targetIntent = Intent(this, MyMainActivity::class.java)

        // A notice bundle from the launching intent is forwarded to the main screen unchanged.
        val bundleExtra = intent.getBundleExtra(Constants.NOTICE_SKIP_EXTRA)

        if (bundleExtra != null)
            targetIntent.putExtra(Constants.NOTICE_SKIP_EXTRA, bundleExtra)

        if (mAdvBundle != null) {
            targetIntent.putExtra(Constants.ADV_SKIP_EXTRA, mAdvBundle)
        }

        MyMainActivity.openMainActivity(this,false,targetIntent)
    }

    override fun toLoginActivity() {
        startActivity(Intent(this, LoginActivity::class.java))
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_splash_skip -> {
                skip()
            }
            // Ads are shown only to logged-in users, so skip then takes the main-screen branch and
            // toMainActivity carries this bundle along.
            R.id.iv_splash_img -> {
                mAdvBundle = Bundle()
                mAdvBundle?.putParcelable("banner_bean", mBannerBean)
                skip()

            }
        }
    }


}
