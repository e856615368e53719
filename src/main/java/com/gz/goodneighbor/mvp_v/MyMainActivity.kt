/*
 * Hosts the app's four bottom-tab pages in a ViewPager that stays in step with a tab strip, and
 * starts the user-info request and the location flow when the screen loads. Presenter callbacks
 * write their results into the global Constants and the persisted SpConstants, then post bus
 * events. locationSuccess, the city dialog and the city-id callbacks choose among three check
 * routines that set the current location and city id. Constants.mIsUserInfoSuccess gates the
 * handling of ad, push and tab extras. mAdvView and mAdvShowed track the ad overlay, and
 * mClickTime drives the double-press exit.
 */
package com.gz.goodneighbor.mvp_v

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.TabEntity
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.app.location.UserLocationInfo
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_p.contract.MyMainContract
import com.gz.goodneighbor.mvp_p.presenter.MyMainPresenter
import com.gz.goodneighbor.mvp_v.activity.ActivityFragment
import com.gz.goodneighbor.mvp_v.home.CommunityFragment
import com.gz.goodneighbor.mvp_v.home.HomePageFragment
import com.gz.goodneighbor.mvp_v.mall.MallHomeFragment
import com.gz.goodneighbor.mvp_v.mall.NewIntegralMallFragment
import com.gz.goodneighbor.mvp_v.mine.PersonalCenterFragment
import com.gz.goodneighbor.service.LocationService
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.service.live.course.JobHandlerService
import com.gz.goodneighbor.service.live.course.LocalService
import com.gz.goodneighbor.service.live.course.RemoteService
import com.gz.goodneighbor.utils.ActivityCollector
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.checkUpdate
import com.gz.goodneighbor.utils.comparisonCityName
import com.gz.goodneighbor.utils.helper.BannerHelper
import com.gz.goodneighbor.utils.helper.JpushHelper
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.utils.net.NetChangeCallback
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.obtenia.easyandroid.easy.EasyGuideLayer
import com.obtenia.easyandroid.easy.GuideItem
import kotlinx.android.synthetic.main.activity_my_main.*

class MyMainActivity : BaseInjectActivity<MyMainPresenter>(), MyMainContract.View,
    NetChangeCallback {

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initBefore() {
        super.initBefore()
    }

    // The push alias is set or deleted from the info stored in MyApplication, not from the
    // userInfo argument. The flag block runs only for the first success after initWidget resets
    // Constants.mIsUserInfoSuccess. It replays receiveBundle, which returned early before.
    override fun getUserInfoSccess(userInfo: UserInfo) {
        if (MyApplication.getApp().getUserInfo()?.receivemessage == true) {
            JPushInterface.setAlias(
                MyApplication.getApp(),
                -1,
                MyApplication.getApp().getUserInfo()?.jpushId ?: ""
            )
        } else {
            // Deleting the alias uses the same -1 sequence value that setAlias is given above.
            JPushInterface.deleteAlias(mContext, -1)
        }
        // A short link is requested only when the user info arrives without wxurlcode.
        if (userInfo.wxurlcode.isNullOrEmpty()) {
            mPresenter.longUrl2Short(userInfo.wxurlcodeurl)
        }
        if (!Constants.mIsUserInfoSuccess) {

            LogUtils.d("mIsUserInfoSuccess")
            Constants.mIsUserInfoSuccess = true
            RxBusManager.postInfoChangedToPersonalCenter(true)
            receiveBundle()
        }
    }

    override fun initStatusBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar
            ?.statusBarDarkFont(true, 0.2f)
            ?.keyboardEnable(true)
            ?.init()
    }

    // Fragments implement this to hear that their tab was tapped while already selected.
    // onTabReselect checks for it before calling.
    interface FragmentSelectListener {
        fun onReSelect()
    }

    // Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
    // the first press always shows the toast.
    private var mClickTime: Long = 0
    private var mHomePageFragment: HomePageFragment? = null
    private var mMallFragment: NewIntegralMallFragment? = null
    private var mActivityFragment: ActivityFragment? = null
    private var mCommunityFragment: CommunityFragment? = null
    private var mMallHomeFragment: MallHomeFragment? = null
    private var mPersonalCenterFragment: PersonalCenterFragment? = null
    // Page index the pager opens on. 0 is the first entry of mFragments, the community page.
    private var mCurrentFragment: Int = 0

    // mFragments, mTitles and both icon arrays are indexed in parallel. Index i in each describes
    // the same tab, so adding or reordering a tab means changing all four together.
    private val mFragments = java.util.ArrayList<Fragment>()
    private val mTabEntities = java.util.ArrayList<CustomTabEntity>()
    private val mTitles = arrayOf("社群 获客", "商户获客", "活动获客", "个人中心")


    private val mIconUnselectIds = intArrayOf(
        R.drawable.ic_community_tab_normal,
        R.drawable.ic_mall_tab_normal,
        R.drawable.ic_activity_tab_normal,
        R.drawable.ic_my_tab_normal
    )
    private val mIconSelectIds = intArrayOf(
        R.drawable.ic_community_tab_select,
        R.drawable.ic_mall_tab_select,
        R.drawable.ic_activity_tab_select,
        R.drawable.ic_my_tab_select
    )

    // Constants.mIsUserInfoSuccess is cleared before receiveBundle runs, so that call returns
    // early. The extras are handled later from getUserInfoSccess.
    override fun initWidget() {
        super.initWidget()
        Constants.mIsUserInfoSuccess = false

        // Each of these five subscriptions is undone in onDestroy.
        RxBusManager.subscribeNetChangeFromCallback(this)
        RxBusManager.subscribeReGetUserinfoFromMainActivity(this)

        RxBusManager.subscribeMainBottomElevationChangea(this)
        RxBusManager.subscribeLocationSuccessToMain(this)
        RxBusManager.subscribeCityChangeToMain(this)
        LogUtils.d(Constants.isCheckUpdated.toString())
        checkUpdate(this)
        receiveBundle()
        mPersonalCenterFragment = PersonalCenterFragment()
        mCommunityFragment = CommunityFragment()
        mMallHomeFragment = MallHomeFragment()
        mActivityFragment = ActivityFragment()

        // Insertion order fixes the page positions: 0 community, 1 mall home, 2 activity, 3
        // personal center.
        mFragments.add(mCommunityFragment!!)
        mFragments.add(mMallHomeFragment!!)
        mFragments.add(mActivityFragment!!)
        mFragments.add(mPersonalCenterFragment!!)


        // Each TabEntity takes a title plus the selected and unselected icon at the same index.
        // All three arrays hold four entries.
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]))
        }

        stl_main.setTabData(mTabEntities)
        // A tab tap jumps the pager without a scroll animation. A tap on the tab that is already
        // selected is forwarded to the fragment only if it implements FragmentSelectListener.
        stl_main.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp_main.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {
                if (mFragments[position] is FragmentSelectListener) {
                    (mFragments[position] as FragmentSelectListener).onReSelect()
                }
            }
        })
        val adapter = supportFragmentManager.let {
            MyVpAdapter(
                it, mFragments,
                mTitles.toList()
            )
        }
        vp_main.adapter = adapter
        vp_main.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the tab strip in sync when the user swipes. The mall home filter is folded
            // whenever its page becomes selected.
            override fun onPageSelected(position: Int) {
                stl_main.currentTab = position
                val fragment = mFragments.get(position)

                if (position != 1) {
                    mMallFragment?.foldFilter()
                }
                if (fragment is MallHomeFragment) {
                    mMallHomeFragment?.foldFilter()
                }
            }

        })
        // With the limit equal to the page count, all four fragments stay created while switching
        // tabs.
        vp_main.setOffscreenPageLimit(mTitles.size)

        vp_main.setCurrentItem(mCurrentFragment)
        // On API 21 and above a single job-handler service is started; below that, the local and
        // remote services are started.
        if (Build.VERSION.SDK_INT >= 21) {
            openJobService()
        } else {
            openTwoService()
        }
    }

    // Restores the last saved location and city id before data loads. With nothing saved, the
    // location is null and the id is "".
    override fun initDatas() {
        super.initDatas()
        Constants.mCurrentLocation = SpConstants.last_location_info?.lastLocationBean
        Constants.mCurrentCityId = SpConstants.last_location_info?.lastUseCityId ?: ""
    }

    fun openTwoService() {
        val localServiceIntent = Intent(this, LocalService::class.java)
        startService(localServiceIntent)
        val remoteServiceIntent = Intent(this, RemoteService::class.java)
        startService(remoteServiceIntent)
    }

    /**
     * android 5.0以上 开启服务
     */
    fun openJobService() {
        val intent: Intent = Intent()
        intent.setClass(this, JobHandlerService::class.java);
        startService(intent)
    }

    // Does nothing until user info has loaded. An ad bundle takes precedence, so a push bundle is
    // handled only when no ad bundle is present. The tab-switch extra is checked in either case.
    private fun receiveBundle() {
        if (!Constants.mIsUserInfoSuccess) {
            return
        }

        val pushBundle = intent.getBundleExtra(Constants.NOTICE_SKIP_EXTRA)
        val advBundle = intent.getBundleExtra(Constants.ADV_SKIP_EXTRA)
        if (advBundle != null) {
            val bannerBean: BannerBean = advBundle.getParcelable("banner_bean")
            BannerHelper.clickBanner(bannerBean, this)
        } else {
            pushBundle?.let {
                JpushHelper.skip(mContext, it)
            }
        }
        receiveBundleForFragmentChange(intent)
    }

    // Only the value "find" is acted on, moving to position 2 (the activity tab). Null or any
    // other value leaves the page unchanged.
    private fun receiveBundleForFragmentChange(intent: Intent?) {
        when (intent?.getStringExtra("current_fragment")) {
            "find" -> {
                vp_main.setCurrentItem(2)
            }
        }
    }

    // Only the tab-switch extra of the new intent is handled here; its ad and push extras are not
    // passed to receiveBundle.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        receiveBundleForFragmentChange(intent)
    }

    // The user-info request and the location start run independently; their results arrive through
    // separate callbacks.
    override fun loadData() {
        getUserInfo()
        startLocation()
    }

    override fun onResume() {
        super.onResume()
        ActivityCollector.finishToActivity(MyMainActivity::class.java)
    }

    fun getUserInfo() {
        mPresenter.getUserInfo()
    }


    // Asks for coarse location only. When it is granted, LocationService is started with
    // TYPE_MAIN. On rejection, or when the user chose not to be asked again, a toast is shown and
    // TYPE_MAIN is still posted on the location bus, so subscribers get an event either way.
    fun startLocation() {
        val listener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                LogUtils.d("!initLocation")
                val locationServiceIntent =
                    Intent(mContext, LocationService::class.java)
                locationServiceIntent.putExtra("type", LocationService.TYPE_MAIN)
                startService(locationServiceIntent)
                LogUtils.d("?initLocation")
            }

            override fun onReject() {
                showToast("您已拒绝app的" + "定位" + "权限申请")

                RxBusManager.postInfoChangedToLocation(LocationService.TYPE_MAIN)
            }

            override fun onDoutAsk() {
                showToast("您已拒绝app的" + "定位" + "权限申请")
                RxBusManager.postInfoChangedToLocation(LocationService.TYPE_MAIN)
            }
        }
        checkPermissions(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), listener
        )
    }

    fun getMClickTime(): Long {
        return mClickTime
    }

    fun setMClickTime(time: Long) {
        mClickTime = time
    }

    //首页广告
    var mAdvView: View? = null
    // True while the ad overlay is meant to be visible. The back press checks it first.
    var mAdvShowed: Boolean = false

    // A back press closes the ad if one is showing. Otherwise a second press within 3000 ms
    // finishes every activity. Example: first press at t shows the toast; a press at t+2500 exits,
    // while one at t+3500 shows the toast again and restarts the window.
    override fun onBackPressed() {
        if (mAdvShowed) {
            hideAdv()
        } else {
            if (TimeUtils.getNowMills() - mClickTime > 3000) {
                mClickTime = TimeUtils.getNowMills()
                showToast("再按一次退出程序")
            } else {
                ActivityCollector.finishAll()
            }
        }
    }

    // The result comes back through showAdv.
    fun getAdv() {
        mPresenter.getAdv()
    }

    // The available area is the root height minus 80, 40 and 8 dp, and the root width minus 40 dp.
    // If the image, scaled to the full width, would be too tall, only the width is shrunk by the
    // same ratio. Example: 1000 px wide, bitmap 500x1000, so ivHeight is 2000; with 1600 px
    // available, the width becomes 1000*1600/2000 = 800.
    private fun resetImageViewSize(bitmap: Bitmap, ivImg: ImageView) {
        val listViewHeight =
            cl_root.height - SizeUtils.dp2px(80f) - SizeUtils.dp2px(40f) - SizeUtils.dp2px(8f)
        val listViewWidth = cl_root.width - SizeUtils.dp2px(40f)


        val ivHeight = bitmap.height * (listViewWidth.toFloat() / bitmap.width.toFloat())
        if (ivHeight > listViewHeight) {
            ivImg.layoutParams = ivImg.layoutParams.apply {
                width = ((listViewWidth.toFloat() * (listViewHeight.toFloat() / ivHeight)).toInt())
            }
        }
    }

    // A new ad id is shown at once. The same id is shown again only if it was last shown before
    // today, and each showing records the id and the current time. Example: same id last shown
    // yesterday → shown and the time updated; same id shown earlier today → skipped. A null ADVID
    // is stored as "".
    override fun showAdv(bannerBean: BannerBean) {
        if (bannerBean.ADVID != SpConstants.last_load_mall_adv_id) {
            SpConstants.last_load_mall_adv_id = bannerBean.ADVID ?: ""
            SpConstants.last_load_mall_adv_time = TimeUtils.getNowMills()
            showMallAdv(bannerBean)
        } else {
            if (!TimeUtils.isToday(SpConstants.last_load_mall_adv_time)) {
                SpConstants.last_load_mall_adv_id = bannerBean.ADVID ?: ""
                SpConstants.last_load_mall_adv_time = TimeUtils.getNowMills()
                showMallAdv(bannerBean)
            }
        }
    }

    // The bitmap loads asynchronously. On success the overlay view is inflated the first time;
    // otherwise hideAdv first detaches it, because adding a view that already has a parent throws.
    private fun showMallAdv(bannerBean: BannerBean) {
        MyImageLoader.loadForCallback(
            mContext,
            bannerBean.ADVIMG,
            object : MyImageLoader.CallBack {
                override fun onSuccess(resource: Bitmap, content: Any?) {
                    LogUtils.d("down success ")
                    if (mAdvView == null) {
                        mAdvView = layoutInflater.inflate(
                            R.layout.layout_adv,
                            cl_root,
                            false
                        )
                    } else {
                        hideAdv()
                    }

                    // hideAdv in the branch above cleared mAdvShowed; setAdv below sets it back to
                    // true.
                    val ivAdv = mAdvView!!.findViewById<ImageView>(R.id.iv_adv_img)
                    val ivClose = mAdvView!!.findViewById<ImageView>(R.id.iv_adv_close)
                    val viewClose = mAdvView!!.findViewById<View>(R.id.view_adv_close)
                    cl_root.addView(mAdvView)
                    resetImageViewSize(resource, ivAdv)

                    setAdv(resource, bannerBean, ivAdv, ivClose, viewClose)


                }

                // On failure nothing is attached and mAdvShowed is left as it was.
                override fun onError(message: String) {
                    LogUtils.d("onLoadFailed")
                }

            })
    }

    // Marks the ad as showing and binds the bitmap. The close icon and the close area only hide
    // the ad, while tapping the image opens the banner target and then hides it.
    private fun setAdv(
        resource: Bitmap,
        bannerBean: BannerBean,
        ivAdv: ImageView,
        ivClose: ImageView,
        viewClose: View
    ) {
        mAdvShowed = true
        ivAdv.setImageBitmap(resource)
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideAdv()
            }
        })
        viewClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideAdv()
            }
        })
        ivAdv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BannerHelper.clickBanner(bannerBean, this@MyMainActivity)
                hideAdv()
            }
        })

    }

    // The flag is cleared even when no view was ever inflated. Removal is guarded so a failing
    // removeView does not propagate.
    fun hideAdv() {
        mAdvShowed = false
        mAdvView ?: return
        try {
            cl_root.removeView(mAdvView)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Mirrors the five subscriptions made in initWidget.
    override fun onDestroy() {
        super.onDestroy()
        RxBusManager.unSubscribeNetChangeFromCallback(this)
        RxBusManager.unSubscribeReGetUserinfoFromMainActivity(this)
        RxBusManager.unSubscribeMainBottomElevationChangea(this)
        RxBusManager.unSubscribeLocationSuccessToMain(this)
        RxBusManager.unSubscribeCityChangeToMain(this)
    }

    companion object {
        /**
         * Starts the given intent with a fade transition. The caller is finished only when
         * isFinishThis is true.
         */
        fun openMainActivity(activity: Activity, isFinishThis: Boolean, intent: Intent) {
            activity.startActivity(intent)
            activity.overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
            if (isFinishThis) {
                activity.finish()
            }
        }
    }

    // While true, locationSuccess ignores location results.
    var mIsUseSelectCity: Boolean = false

    // If the real located city matches newCity, that bean is reused without a request. Otherwise
    // the presenter resolves the new city, and the answer arrives in getNewCityLocationSuccess or
    // getNewCityLocationFailure. Both paths end in a city-id lookup.
    fun onCityChange(newCity: String) {
        if (Constants.mRealLocationBean?.CITY == null ||
            !comparisonCityName(
                newCity,
                Constants.mRealLocationBean?.CITY ?: ""
            )
        ) {
            mPresenter.getNewCityLocation(newCity)
            return
        }
        getNewCityLocationSuccess(Constants.mRealLocationBean!!)
    }

    // isConstraint chooses which bean must have a city: the real bean when false, the temporary
    // bean when true. An empty city falls back to the saved location. Otherwise the saved city is
    // compared with the temporary bean's city. Every path that is not ignored ends in showLayer.
    fun locationSuccess(isConstraint: Boolean) {
        LogUtils.d("mainactivty locationSuccess")
        if (mIsUseSelectCity) {
            LogUtils.d("mainactivty mIsUseSelectCity:" + mIsUseSelectCity)
            return
        }
        val isEmptyCity =
            ((!isConstraint && Constants.mRealLocationBean?.CITY.isNullOrEmpty()) ||
                    (isConstraint && Constants.mTmpLocationBean?.CITY.isNullOrEmpty()))
        //未获取到城市
        if (isEmptyCity) {
            LogUtils.d("定位失败，城市为空")
            checkOldLocationAndOldId()

            showLayer()
            return
        }

        //已定位到
        LogUtils.d("定位成功 城市不为空")
        // The comparison needs both a saved city id and a saved city. If either is missing, this
        // is treated as first use and the new location and a new id are adopted.
        val lastLocalCityId = SpConstants.last_location_info?.lastUseCityId
        if (!lastLocalCityId.isNullOrEmpty() && !SpConstants.last_location_info?.lastLocationBean?.CITY.isNullOrEmpty()) {
            if (!comparisonCityName(
                    SpConstants.last_location_info?.lastLocationBean?.CITY ?: "",
                    Constants.mTmpLocationBean?.CITY ?: ""
                )
            ) {
                LogUtils.d("定位到的城市和上次保存的城市名不一样")
                //定位到的城市于之前保存的id城市名不匹配.
                if (isConstraint) {
                    LogUtils.d("强制切换")
                    //强制切换
                    checkRealLocationAndNewId()

                } else {
                    LogUtils.d("不强制切换")
                    //不强制切换
                    if (isNeedShowChangeDialog()) {
                        LogUtils.d("需要弹出询问框")
                        showCityChangeDialog()
                    } else {
                        LogUtils.d("不需要弹出询问框")
                        checkOldLocationAndOldId()
                    }
                }
            } else {
                //定位到的城市于之前保存的id城市名匹配
                LogUtils.d("定位到的城市和上次保存的城市名一样")
                checkRealLocationAndOldId()
            }
        } else {
            LogUtils.d("上次保存的城市数据为空")
            checkRealLocationAndNewId()
        }

        showLayer()
    }

    // Asks only when the real city differs from both the last used city and the last real city.
    // Missing cities compare as "". Example: last used A, last real B; now real B → false, now
    // real C → true.
    fun isNeedShowChangeDialog(): Boolean {
        //当前定位的城市与上次使用的城市、上次实际定位的城市都不同时才询问
        if (!comparisonCityName(
                Constants.mRealLocationBean?.CITY ?: "",
                SpConstants.last_location_info?.lastLocationBean?.CITY ?: ""
            )
            &&
            !comparisonCityName(
                Constants.mRealLocationBean?.CITY ?: "",
                SpConstants.last_location_info?.lastRealLocationBean?.CITY ?: ""
            )
        ) {
            return true
        }
        return false
    }

    // The positive button adopts the real location and fetches a new id. The negative button and
    // cancelling the dialog both keep the saved location and id.
    fun showCityChangeDialog() {

        MyDialog(mContext).setTitle("定位到您在" + (Constants.mRealLocationBean?.CITY ?: "")).setMessage("是否切换至该城市进行探索？")
            .setPositiveButton("切换", object : MyDialog.OnDialogListener {
                override fun onTrigger(myDialog: MyDialog) {
                    checkRealLocationAndNewId()
                }
            }).setNegativeButton("取消", object : MyDialog.OnDialogListener {
                override fun onTrigger(myDialog: MyDialog) {
                    checkOldLocationAndOldId()
                }
            }).setOnCancelListener(object : MyDialog.OnDialogListener {
                override fun onTrigger(myDialog: MyDialog) {
                    checkOldLocationAndOldId()
                }
            }).show()
    }

    // The temporary bean becomes the current location. The id arrives asynchronously, and
    // persisting happens in getCityIdSuccess, or falls back in getCityIdFailure.
    private fun checkRealLocationAndNewId() {
        Constants.mIsLocationSuccess = true
        Constants.mCurrentLocation = Constants.mTmpLocationBean
        mPresenter.getCityIdByCityName(Constants.mCurrentLocation?.CITY ?: "")
    }

    // Adopts the new location but keeps the saved city id. The stored record is replaced with the
    // new location, the same id, the real bean and the current time before listeners are notified.
    private fun checkRealLocationAndOldId() {
        Constants.mIsLocationSuccess = true
        Constants.mCurrentLocation = Constants.mTmpLocationBean
        Constants.mCurrentCityId = SpConstants.last_location_info?.lastUseCityId ?: ""
        //保存数据
        SpConstants.last_location_info = UserLocationInfo(
            Constants.mCurrentLocation,
            SpConstants.last_location_info?.lastUseCityId,
            Constants.mRealLocationBean,
            TimeUtils.getNowMills()
        )

        RxBusManager.postLocationStateChange()
    }

    // Location counts as successful only if a saved location exists. With no saved record, the
    // current location becomes null, the id becomes "" and the safe calls below do nothing. The
    // real bean is kept from the record when there is no new real fix. The record's fields are
    // changed in place, then the object is assigned back to last_location_info.
    private fun checkOldLocationAndOldId() {

        if (SpConstants.last_location_info?.lastLocationBean != null) {
            Constants.mIsLocationSuccess = true
        }
        Constants.mCurrentLocation = SpConstants.last_location_info?.lastLocationBean
        Constants.mCurrentCityId = SpConstants.last_location_info?.lastUseCityId ?: ""

        SpConstants.last_location_info?.lastSelectedDate = TimeUtils.getNowMills()
        SpConstants.last_location_info?.lastRealLocationBean =
            Constants.mRealLocationBean ?: SpConstants.last_location_info?.lastRealLocationBean
        SpConstants.last_location_info = SpConstants.last_location_info

        RxBusManager.postLocationStateChange()
    }

    // The record is saved before the current id is updated and listeners are notified, so
    // subscribers see both values in step.
    override fun getCityIdSuccess(id: String) {
        SpConstants.last_location_info = UserLocationInfo(
            Constants.mCurrentLocation,
            id,
            Constants.mRealLocationBean,
            TimeUtils.getNowMills()
        )
        Constants.mCurrentCityId = id
        RxBusManager.postLocationStateChange()
    }

    // Falls back to the saved location and id so listeners still get a state change.
    override fun getCityIdFailure() {
        checkOldLocationAndOldId()
        showToast("获取城市信息失败")
    }

    // The resolved bean becomes the current location before its id is looked up.
    override fun getNewCityLocationSuccess(locationBean: LocationBean) {
        Constants.mCurrentLocation = locationBean
        mPresenter.getCityIdByCityName(locationBean.CITY ?: "")
    }

    // As with an id failure, the saved location and id are restored before the toast.
    override fun getNewCityLocationFailure() {
        checkOldLocationAndOldId()
        showToast("城市切换失败")
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_my_main
    }

    // The tab bar gets 1 dp of elevation when the filter is folded and 0 when it is unfolded. View
    // elevation exists only from API 21. The checks skip setting an unchanged value, and unfolding
    // resets only an elevation of exactly 1 dp.
    fun onMallHomeFilterUnfoldOrFold(isFold: Boolean) {
        if (isFold) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (cl_mail_tab.elevation != SizeUtils.dp2px(1f).toFloat()) {
                    cl_mail_tab.elevation = SizeUtils.dp2px(1f).toFloat()
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (cl_mail_tab.elevation == SizeUtils.dp2px(1f).toFloat()) {
                    cl_mail_tab.elevation = SizeUtils.dp2px(0f).toFloat()
                }
            }
        }
    }

    // Retries the user-info request when the network comes back with a known type and user info
    // has not loaded yet.
    override fun onNetChange(type: NetworkUtils.NetworkType) {
        if (type != NetworkUtils.NetworkType.NETWORK_NO
            && type != NetworkUtils.NetworkType.NETWORK_UNKNOWN
            && !Constants.mIsUserInfoSuccess
        ) {
            getUserInfo()
        }
    }

    // Shown only when the app version code is 29 and the layer has not been shown before. The flag
    // is set before posting, so the repeated calls from locationSuccess show it at most once. The
    // Handler defers initLayer to a later message on the calling thread's looper.
    fun showLayer() {
        if (AppUtils.getAppVersionCode() == 29 && !SpConstants.main_layer_showed) {
            SpConstants.main_layer_showed = true
            Handler().post(object : Runnable {
                override fun run() {
                    initLayer()
                }
            })
        }
    }

    // A single guide item is placed at the bottom with the layer_item_main layout. A click on the
    // attached view calls the same handler as a click on the highlight, which removes the item and
    // shows the layer again. setDismissIfNoItems(true) is set alongside this removal.
    fun initLayer() {
        val guideItem = GuideItem.newInstance()
            .setGravity(Gravity.BOTTOM)
            .setLayout(R.layout.layer_item_main)
            .setHighLightShape(-1)
        guideItem.onHighLightClickListener = { session ->
            session.guideLayer
                .removeItem(guideItem)
                .show()
        }
        guideItem.setOnViewAttachedListener { view, session ->
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    guideItem.onHighLightClickListener?.invoke(session)
                }
            })
        }
        EasyGuideLayer.with(this)
            .setBackgroundColor(resources.getColor(R.color.colorBlackAlpha70))
            .setOnGuideShownListener { }
            .setDismissIfNoItems(true)
            .setDismissOnClickOutside(true)
            .addItem(guideItem)
            .show()
    }
}
