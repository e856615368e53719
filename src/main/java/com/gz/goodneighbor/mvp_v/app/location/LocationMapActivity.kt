/*
 * Lets the user pick a place on a Tencent map, from a nearby list or from a text search, and
 * returns the choice as a LocationBean in the activity result. Setup runs through initWidget and
 * initMapView. Map taps, city changes and typed queries are sent to the presenter, which answers
 * through the View callbacks that refill the shared lists or replace mLocationBean. A single
 * device location fix draws a blue accuracy circle with a marker, and it becomes the starting
 * selection when the launching Intent carried none. Tapping a list row stores the bean in
 * Constants.mTmpLocationBean and in the result Intent, then finishes.
 */
package com.gz.goodneighbor.mvp_v.app.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.community.RvLocationSearchAdapter
import com.gz.goodneighbor.mvp_m.adapter.my.community.RvLocationSelectAdapter
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.app.location.LocationMapSelectContract
import com.gz.goodneighbor.mvp_p.presenter.app.location.LocationMapSelectPresenter
import com.gz.goodneighbor.utils.JavaUtil
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.widget.edittext.MyEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.Circle
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MapPoi
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Acts as the presenter's View and also receives Tencent location callbacks directly, so location
 * updates do not go through the presenter.
 */
class LocationMapActivity :
        BaseInjectActivity<LocationMapSelectPresenter>(), LocationMapSelectContract.View, TencentLocationListener {
    /**
     * locations
     */
    private var mSelectLatitude: Double? = null
    /**
     * Coordinates of the last map tap. showAddressInfo accepts a reply only when its coordinates
     * equal these, so a reply to an earlier tap is dropped.
     */
    private var mSelectLongitude: Double? = null
    /**
     * Last successful device fix. The locate button reads it only after mLocationSuccess is true,
     * so the 0.0 start value is never used to move the camera.
     */
    private var mLocationLongitude: Double? = 0.0
    private var mLocationLatitude: Double? = 0.0
    private var mLocationTitle: String? = ""
    /**
     * City that scopes searches and fills the city label. initCurrentLocationBean sets it to "未知"
     * when the bean has no city, and the city picker replaces it.
     */
    var mCurrentCity: String? = null
    /**
     * Current selection. It can come from the Intent extra, the first location fix, a presenter
     * address reply or a city change.
     */
    private var mLocationBean: LocationBean? = null
    /**
     * Picks the last argument of serachList: "0" when this equals
     * LocationActivity.TYPE_SELECT_LOCATION, "1" for any other value.
     */
    var mType = LocationActivity.TYPE_SELECT_LOCATION
    /**
     * tencent map
     */
    var mTencentMap: TencentMap? = null
    /**
     * Marker for the selected point. initMarker creates it once and only moves it after that.
     */
    private var mMaker: Marker? = null
    private var mChangedListener: LocationSource.OnLocationChangedListener? = null
    private var mLocationManager: TencentLocationManager? = null
    private var mLocationMarker: Marker? = null
    private var mLocationRequest: TencentLocationRequest? = null
    /**
     * Set only when the coarse location permission is granted. While it is false, the locate
     * buttons ask for the permission again.
     */
    private var mHasLocationPermission = false
    private var mLocationCircle: Circle? = null
    /**
     * Becomes true on the first fix with status ERROR_OK and is never reset.
     */
    private var mLocationSuccess: Boolean = false
    /**
     * list
     */
    private var mNearbyListDatas: MutableList<LocationBean> = ArrayList<LocationBean>()
    /**
     * The adapters hold these same list objects. Update them in place and call notify; assigning a
     * new list would leave the adapters showing the old data.
     */
    private var mSerachListDatas: MutableList<LocationBean> = ArrayList<LocationBean>()
    private var mNearbyAdapter: RvLocationSelectAdapter? = null
    private var mSearchAdapter: RvLocationSearchAdapter? = null
    /**
     * widget
     */
    var mIsSearching = false
    /**
     * Subscription to the debounced text changes of the search field. onDestroy disposes it.
     */
    private var mSearchDisposable: io.reactivex.disposables.Disposable? = null
    override fun getMLayoutId(): Int = R.layout.activity_location_map_select

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()
        // Optional starting selection. When present, initWidget centres the map on it before any
        // location fix arrives.
        mLocationBean = intent.getParcelableExtra("location_bean")
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter?.attachView(this)
    }

    override fun initStatusBar() {
        super.initStatusBar()
    }

    /**
     * Sizes the bottom sheet to the root height minus the status bar. It runs on first window
     * focus because the root has no measured height before layout.
     */
    override fun onFirstWindowFocusChange(hasFocus: Boolean) {
        super.onFirstWindowFocusChange(hasFocus)
        val params = findViewById<LinearLayout>(R.id.ll_location_map_behavior).layoutParams
        params.height = findViewById<ConstraintLayout>(R.id.root).height - BarUtils.getStatusBarHeight()
        findViewById<LinearLayout>(R.id.ll_location_map_behavior).layoutParams = params
    }

    override fun initWidget() {
        super.initWidget()
        LogUtils.d("initWidget")
        var params = findViewById<ConstraintLayout>(R.id.cl_location_select_search_content)
                .layoutParams as ConstraintLayout.LayoutParams
        // Places the search panel below a 48dp bar plus the status bar, e.g. 48dp plus a 24px
        // status bar gives a top margin of dp2px(48) + 24.
        params.setMargins(0, SizeUtils.dp2px(48f) + BarUtils.getStatusBarHeight(), 0, 0)

        findViewById<ConstraintLayout>(R.id.cl_location_select_search_content).layoutParams = params
        initMapView()
        // initMapView must run first, because initCurrentLocationBean uses mTencentMap for the
        // camera move and the marker.
        if (mLocationBean != null) {
            initCurrentLocationBean()
        }
        clickViewListener(findViewById(R.id.iv_map_location_location), this)
        clickViewListener(findViewById(R.id.iv_map_location_location2), this)

        //adapter
        mNearbyAdapter = RvLocationSelectAdapter(R.layout.item_location_select, mNearbyListDatas)
        // The position indexes mNearbyListDatas directly. This works because the adapter was built
        // on that same list.
        mNearbyAdapter?.setOnItemClickListener { adapter, view, position ->
            setResultLocation(mNearbyListDatas[position])
        }
        findViewById<RecyclerView>(R.id.rv_location_map_select_nearby).layoutManager = LinearLayoutManager(MyApplication.context)
        findViewById<RecyclerView>(R.id.rv_location_map_select_nearby).adapter = mNearbyAdapter
        //adapter
        mSearchAdapter = RvLocationSearchAdapter(R.layout.item_location_search, mSerachListDatas)
        mSearchAdapter?.setOnItemClickListener { adapter, view, position ->
            setResultLocation(mSerachListDatas[position])
        }
        findViewById<RecyclerView>(R.id.rv_location_select_search_list).adapter = mSearchAdapter
        findViewById<RecyclerView>(R.id.rv_location_select_search_list).layoutManager = LinearLayoutManager(mContext)
        //search widget
        findViewById<MyEditText>(R.id.met_location_select_search).editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Every editor action hides the keyboard, but only IME_ACTION_SEARCH runs a query and
        // consumes the event. Other actions return false so default handling continues.
        findViewById<MyEditText>(R.id.met_location_select_search).editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                hideInput()
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search()
                    return true
                }
                return false
            }
        })
        // Focus alone switches search mode: gaining focus opens the search panel and losing it
        // closes the panel. Back and taps on the panel clear focus to leave search.
        findViewById<MyEditText>(R.id.met_location_select_search).editText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    setSearch()
                } else {
                    setUnSearch()
                }
            }
        }
        // With the 400 ms debounce, quick typing sends one query after the pause instead of one
        // per key. When the text becomes empty, the results are cleared and no query is sent.
        mSearchDisposable = RxTextView.textChangeEvents(findViewById<MyEditText>(R.id.met_location_select_search).editText)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (findViewById<MyEditText>(R.id.met_location_select_search).text.isNotEmpty()) {
                        search()
                    } else {
                        mSerachListDatas.clear()
                        mSearchAdapter?.notifyDataSetChanged()
                    }
                }
        // The area view opens the city picker.
        clickViewListener(findViewById(R.id.view_location_select), View.OnClickListener {
            showReeaDialog()
        })
        clickViewListener(findViewById(R.id.cl_location_select_search_content), this)
        clickViewListener(findViewById(R.id.tv_location_map_show_behavior), this)
        //behavior
        BottomSheetBehavior.from<LinearLayout>(findViewById(R.id.ll_location_map_behavior))?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // Only STATE_HIDDEN shows the first locate button and the "show" text. Every other
            // sheet state, collapsed or expanded included, shows the second button.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    findViewById<ImageView>(R.id.iv_map_location_location).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_map_location_location2).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_location_map_show_behavior).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_map_location_location).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_map_location_location2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_location_map_show_behavior).visibility = View.INVISIBLE
                }
            }

        })
    }

    /**
     * Missing coordinates fall back to 0.0. The camera jumps without animation, the marker moves,
     * and an address lookup starts for the same point. mSelectLatitude and mSelectLongitude are
     * not updated here.
     */
    private fun initCurrentLocationBean() {
        val latitude: Double = mLocationBean?.LATITUDE ?: 0.0
        val longitude: Double = mLocationBean?.LONGITUDE ?: 0.0
        mapMoveTo(latitude, longitude, false)
        initMarker(LatLng(latitude, longitude))
        mPresenter.getAddressInfo(longitude, latitude)
        mCurrentCity = mLocationBean?.CITY ?: "未知"
        findViewById<TextView>(R.id.tv_location_select_city).text = mCurrentCity
    }

    /**
     * Gestures stay on while the SDK's zoom, compass and my-location controls are off, so the
     * activity's own buttons handle locating. initLocation starts the permission check and the fix
     * request.
     */
    fun initMapView() {
        mTencentMap = findViewById<MapView>(R.id.mv_map_location).map
        val uiSettings = mTencentMap?.uiSettings
        uiSettings?.isZoomGesturesEnabled = true
        uiSettings?.isScrollGesturesEnabled = true
        uiSettings?.isTiltGesturesEnabled = true
        uiSettings?.isRotateGesturesEnabled = true
        uiSettings?.isZoomControlsEnabled = false
        uiSettings?.isCompassEnabled = false
        uiSettings?.isMyLocationButtonEnabled = false
        initLocation()
        mTencentMap?.setOnMapClickListener(object : TencentMap.OnMapClickListener {
            // The tap is stored before the request so that showAddressInfo can match the reply to
            // this tap.
            override fun onMapClick(latLng: LatLng) {
                mSelectLongitude = latLng.longitude
                mSelectLatitude = latLng.latitude
                initMarker(latLng)
                showMapProgress()
                mPresenter.getAddressInfo(latLng.longitude, latLng.latitude)
            }

        })
        mTencentMap?.setOnMapPoiClickListener(object : TencentMap.OnMapPoiClickListener {
            override fun onClicked(mapPoi: MapPoi) {
            }
        })
    }

    /**
     * Zoom 15 with no tilt or rotation. The locate button uses the animated path;
     * initCurrentLocationBean jumps directly.
     */
    private fun mapMoveTo(latitude: Double, longitude: Double, showAnimator: Boolean) {
        val mapCenter = LatLng(latitude, longitude)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition(mapCenter, 15f, 0f, 0f))
        if (showAnimator) {
            mTencentMap?.animateCamera(cameraUpdate)
        } else {
            mTencentMap?.moveCamera(cameraUpdate)
        }
    }

    /**
     * The first call creates the marker with the bean's title, or "" when there is none. Later
     * calls move it and change its title to "当前位置". The z-index of 100 raises it above overlays
     * that have a lower z-index.
     */
    fun initMarker(point: LatLng) {
        if (mMaker != null) {
            mMaker?.position = point
            mMaker?.title = "当前位置"
        } else {
            mMaker = mTencentMap?.addMarker(MarkerOptions(point).title(mLocationBean?.TITLE ?: ""
            ).icon(BitmapDescriptorFactory.fromResource(
                    R.drawable.ic_map_select_location))
            )
            mMaker?.setZIndex(100f)
        }
    }

    fun initLocation() {
        // Only coarse location is requested. On grant, this activity registers as the listener.
        // Denial leaves mHasLocationPermission false, so the next locate tap asks again.
        checkPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                com.blankj.utilcode.util.LogUtils.d("!initLocation")
                mHasLocationPermission = true
                mLocationManager = TencentLocationManager.getInstance(MyApplication.context)
                mLocationRequest = TencentLocationRequest.create()
                mLocationManager?.requestLocationUpdates(mLocationRequest, this@LocationMapActivity)
                com.blankj.utilcode.util.LogUtils.d("?initLocation")
            }

            override fun onDoutAsk() {
            }

            override fun onReject() {
            }
        })
    }

    /**
     * Each lifecycle callback passes the matching call on to the MapView.
     */
    override fun onPause() {
        findViewById<MapView>(R.id.mv_map_location).onPause()
        LogUtils.d("onPause")
        super.onPause()
    }

    override fun onResume() {
        findViewById<MapView>(R.id.mv_map_location).onResume()
        super.onResume()
    }

    override fun onStop() {
        findViewById<MapView>(R.id.mv_map_location).onStop()
        super.onStop()
    }

    override fun onDestroy() {
        // Stops location updates and the search subscription before the map view is destroyed, so
        // neither calls back into a destroyed activity.
        mLocationManager?.removeUpdates(this)
        mSearchDisposable?.dispose()
        findViewById<MapView>(R.id.mv_map_location).onDestroy()
        super.onDestroy()
    }

    override fun onLocationChanged(location: TencentLocation?, status: Int, reason: String?) {
        // Fixes with a non-OK status are ignored, and updates stay registered, so a later good fix
        // can still arrive.
        if (status != TencentLocation.ERROR_OK) {
            return
        }
        val latLng: LatLng = LatLng(location?.latitude
                ?: 0.0, location?.longitude ?: 0.0)
        // Updates are removed on the first successful callback, so each request yields a single fix.
        mLocationManager?.removeUpdates(this)
        // From here on, the locate buttons move the camera to this fix instead of showing the
        // "定位中..." toast.
        mLocationSuccess = true
        mLocationLatitude = location?.latitude ?: 0.0
        mLocationLongitude = location?.longitude ?: 0.0

        // Without a starting bean, the fix is turned into the selection and the map centres on it.
        // A passed-in bean is never replaced by the fix.
        if (mLocationBean == null) {
            mLocationBean = LocationBean(location?.name ?: "", location?.address, location?.district
                    , location?.latitude, location?.longitude, location?.city, null
                    , location?.province, null, null, null, null, null, null, null
                    , location?.nation, false)
            initCurrentLocationBean()
        }
        mLocationTitle = location?.name ?: ""

        // The first fix adds the circle and marker, and later fixes replace their options. The
        // circle radius is the reported accuracy, e.g. an accuracy of 35 gives a radius of 35.0,
        // and a missing value gives 0.0.
        if (mLocationMarker == null) {
            mLocationCircle = mTencentMap?.addCircle(CircleOptions()
                    .center(latLng)
                    .radius(location?.accuracy?.toDouble() ?: 0.0)
                    .fillColor(JavaUtil.COLOR_MAP_BLUE)
                    .strokeColor(JavaUtil.COLOR_MAP_BLUE))
            mLocationMarker = mTencentMap?.addMarker(MarkerOptions(latLng).title("我的位置").icon(BitmapDescriptorFactory.fromResource(
                    R.drawable.ic_map_location)))
        } else {
            mLocationCircle?.setOptions(CircleOptions()
                    .center(latLng)
                    .radius(location?.accuracy?.toDouble() ?: 0.0)
                    .fillColor(JavaUtil.COLOR_MAP_BLUE)
                    .strokeColor(JavaUtil.COLOR_MAP_BLUE))
            mLocationMarker?.setMarkerOptions(MarkerOptions(latLng).title("我的位置").icon(BitmapDescriptorFactory.fromResource(
                    R.drawable.ic_map_location)))
        }

    }

    override fun showAddressInfo(locationBean: LocationBean, longitude: Double, latitude: Double) {
        // Uses exact Double equality with the values stored at tap time. While no tap has
        // happened, both fields are null, so every reply is ignored.
        if (this.mSelectLongitude == longitude && mSelectLatitude == latitude) {
            hideMapProgress()
            this.mLocationBean = locationBean
        }
    }

    /**
     * Replaces the contents of the shared list in place so the adapter, which holds the same
     * object, sees the new rows.
     */
    override fun showNearbyList(list: MutableList<LocationBean>) {
        mNearbyListDatas.clear()
        mNearbyListDatas.addAll(list)
        mNearbyAdapter?.notifyDataSetChanged()
    }

    override fun showSearchList(list: MutableList<LocationBean>) {
        mSerachListDatas.clear()
        mSerachListDatas.addAll(list)
        mSearchAdapter?.notifyDataSetChanged()
    }

    /**
     * Writes the bean to both Constants.mTmpLocationBean and the result Intent. isFinish false
     * sets the result but keeps the activity open, as after a city change.
     */
    private fun setResultLocation(bean: LocationBean?, isFinish: Boolean = true) {
        val intent = Intent()
        Constants.mTmpLocationBean = bean
        intent.putExtra("location_bean", bean)
        setResult(Activity.RESULT_OK, intent)
        if (isFinish) {
            finish()
        }
    }

    /**
     * In search mode, back only clears focus, which triggers setUnSearch. A second back press
     * leaves the activity.
     */
    override fun onBackPressed() {
        if (mIsSearching) {
            findViewById<MyEditText>(R.id.met_location_select_search).editText.clearFocus()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The located entry shows Constants.mRealLocationBean's city, or "定位失败" when it is null or
     * empty, and carries the code "-2".
     */
    fun showCitySelect() {
        val hotCities = ArrayList<HotCity>()
        hotCities.add(HotCity("西安市", "438"))
        hotCities.add(HotCity("常州市", "203"))
        hotCities.add(HotCity("北京市", "2"))
        hotCities.add(HotCity("上海市", "3"))
        hotCities.add(HotCity("深圳市", "328"))
        hotCities.add(HotCity("南京市", "200"))
        CityPicker.from(this@LocationMapActivity)
                .enableAnimation(true)
                .setLocatedCity(LocatedCity(if (Constants.mRealLocationBean?.CITY.isNullOrEmpty()) {
                    "定位失败"
                } else {
                    Constants.mRealLocationBean?.CITY
                }, "-2"))
                .setHotCities(hotCities)
                .setOnPickListener(object : OnPickListener {
                    // A null city name becomes "". The label updates, the presenter looks up the
                    // city's location, and an active search is rerun so the results match the new
                    // city.
                    override fun onPick(position: Int, data: City?) {
                        var newCity: String? = data?.name
                        hideInput()
                        mCurrentCity = newCity ?: ""
                        findViewById<TextView>(R.id.tv_location_select_city).text = mCurrentCity ?: ""
                        mPresenter.getNewCityLocation(mCurrentCity ?: "")
                        if (mIsSearching) {
                            search()
                        }
                    }

                    override fun onCancel() {
                    }

                    override fun onLocate() {
                    }
                })
                .show()
    }

    /**
     * Restores the back icon, empties the search results and hides the panel. It runs whenever the
     * field loses focus.
     */
    private fun setUnSearch() {
        hideInput()
        mTitleBarManager?.showLeftMenu(resId = R.drawable.bar_icon_back_black)
        mIsSearching = false
        mSerachListDatas.clear()
        mSearchAdapter?.notifyDataSetChanged()
        findViewById<ConstraintLayout>(R.id.cl_location_select_search_content).visibility = View.GONE
    }

    private fun setSearch() {
        mIsSearching = true
        mTitleBarManager?.showLeftMenu(resId = R.drawable.ic_close_black_24dp)
        findViewById<ConstraintLayout>(R.id.cl_location_select_search_content).visibility = View.VISIBLE
    }

    /**
     * Empty text sends nothing. Otherwise the text, the current city ("" when null) and the type
     * flag go to the presenter.
     */
    private fun search() {
        if (findViewById<MyEditText>(R.id.met_location_select_search).text.isNotEmpty()) {
            val key = findViewById<MyEditText>(R.id.met_location_select_search).text.toString()
            mPresenter.serachList(key, mCurrentCity ?: "", if (mType == LocationActivity.TYPE_SELECT_LOCATION) "0" else "1")
        }
    }

    fun showReeaDialog() {
        hideInput()
        // 显示城市列表
        showCitySelect()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Without permission, it asks again. After a fix, it animates to the fix. While still
            // locating, it shows a toast.
            R.id.iv_map_location_location, R.id.iv_map_location_location2 -> {
                if (!mHasLocationPermission) {
                    initLocation()
                } else if (mLocationSuccess) {
                    mapMoveTo(mLocationLatitude
                            ?: 0.0, mLocationLongitude ?: 0.0, true)
                } else {
                    showToast("定位中...")
                }
            }
            R.id.cl_location_select_search_content -> {
                findViewById<MyEditText>(R.id.met_location_select_search).editText.clearFocus()
            }
            R.id.tv_location_map_show_behavior -> {
                // Brings a hidden sheet back to collapsed. The state callback then swaps the
                // button visibility.
                BottomSheetBehavior.from(findViewById<LinearLayout>(R.id.ll_location_map_behavior)).state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    private fun hideMapProgress() {
    }

    private fun showMapProgress() {
    }

    /**
     * The picked city name replaces the city in the presenter's bean. The result is set without
     * finishing, so leaving now still returns the new city, and the map recentres on it.
     */
    override fun getNewCityLocationSuccess(locationBean: LocationBean) {
        locationBean.CITY = mCurrentCity
        this.mLocationBean = locationBean
        setResultLocation(locationBean, false)
        initCurrentLocationBean()
    }

    override fun getNewCityLocationFailure() {
        // The failure keeps the new city label and mCurrentCity but leaves mLocationBean as it
        // was.
        showToast("切换失败")
    }

    /**
     * Status updates from the location SDK are ignored; only onLocationChanged acts.
     */
    override fun onStatusUpdate(s: String?, p1: Int, p2: String?) {
    }
}
