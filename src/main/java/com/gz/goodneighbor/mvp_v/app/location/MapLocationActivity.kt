/*
 * Shows a Tencent map on which the user picks a location and hands it back to the caller as a
 * LocationBean result. initWidget builds the map, starts location updates once coarse location
 * permission is granted and, when Constants.mCurrentLocation is set, centers and marks the map
 * there. A map tap moves the selection marker, shows a progress overlay and asks the presenter for
 * that point's address; showAddressInfo accepts only the reply for the latest tap and refreshes
 * the text views. Location fixes draw a separate accuracy circle and my-location marker, and the
 * select button returns mLocationBean under "select_location". Updates stop in onPause and are
 * requested again in onResume.
 */
package com.gz.goodneighbor.mvp_v.app.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.app.location.LocationMapSelectContract
import com.gz.goodneighbor.mvp_p.presenter.app.location.LocationMapSelectPresenter
import com.gz.goodneighbor.utils.JavaUtil
import com.gz.goodneighbor.utils.helper.PermissionHelper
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

class MapLocationActivity : BaseInjectActivity<LocationMapSelectPresenter>(), LocationMapSelectContract.View, TencentLocationListener {

    override fun getMLayoutId(): Int = R.layout.activity_map_location_select

    /**
     * Selection marker, created on the first initMarker call and only repositioned after that.
     */
    private var mMaker: Marker? = null
    private var mChangedListener: LocationSource.OnLocationChangedListener? = null
    /**
     * My-location marker and accuracy circle, created on the first successful fix and then updated
     * by replacing their options.
     */
    private var mLocationMarker: Marker? = null
    private var mLocationCircle: Circle? = null
    private var mLocationManager: TencentLocationManager? = null
    private var mLocationRequest: TencentLocationRequest? = null
    /**
     * Set only in onGranted, so while it is false the locate button asks for permission again
     * instead of moving the camera.
     */
    private var mHasLocationPermission = false
    /**
     * Set by the first ERROR_OK fix and never reset.
     */
    private var mLocationSuccess = false

    /**
     * Coordinates of the latest map tap. They let showAddressInfo drop stale presenter replies,
     * and once non-null they stop a first fix from taking over the selection.
     */
    private var mSelectLongitude: Double? = null
    private var mSelectLatitude: Double? = null

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter?.attachView(this)
    }

    override fun initStatusBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.init()
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_STATUS_BAR) //隐藏状态栏
    }

    /**
     * Latest fix, used by the locate button; falls back to 0.0 when the fix has no location.
     */
    private var mLocationLongitude: Double? = 0.0
    private var mLocationLatitude: Double? = 0.0
    private var mLocationTitle = ""

    /**
     * The selection returned to the caller. It starts as Constants.mCurrentLocation, is filled
     * from the first fix when that is null, and is replaced by each matching address reply.
     */
    private var mLocationBean: LocationBean? = Constants.mCurrentLocation

    override fun initWidget() {
        super.initWidget()

        // Must run before initCurrentLocationBean, because mapMoveTo and initMarker act on
        // mTencentMap through null-safe calls and would silently do nothing otherwise.
        initMapView()

        if (mLocationBean != null) {
            initCurrentLocationBean()
        }

        findViewById<ImageView>(R.id.iv_map_location_location).setOnClickListener {
            if (!mHasLocationPermission) {
                initLocation()
            } else if (mLocationSuccess) {
                mapMoveTo(
                    mLocationLatitude ?: 0.0,
                    mLocationLongitude ?: 0.0,
                    true
                )
            } else {
                showToast("定位中...")
            }
        }

        findViewById<ImageView>(R.id.iv_map_location_back).setOnClickListener {
            onBackPressed()
        }

        val button = findViewById<Button>(R.id.btn_map_location_select)
        // Returns whatever mLocationBean holds at click time, which is null if there was no
        // starting location, no fix and no answered tap.
        clickViewListener(button, object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent()
                intent.putExtra("select_location", mLocationBean)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    private fun initCurrentLocationBean() {
        // Null latitude or longitude falls back to 0.0 for both the camera and the marker.
        mapMoveTo(mLocationBean?.LATITUDE ?: 0.0, mLocationBean?.LONGITUDE ?: 0.0, false)
        initMarker(LatLng(mLocationBean?.LATITUDE ?: 0.0,mLocationBean?.LONGITUDE ?: 0.0))
        showAddressInfo()
    }

    var mTencentMap: TencentMap? = null
    fun initMapView() {
        mTencentMap = findViewById<MapView>(R.id.mv_map_location).map

        mTencentMap?.uiSettings?.apply {
            isZoomGesturesEnabled = true//是否允许通过手动滑动进行缩放
            isScrollGesturesEnabled = true//是否允许移动地图
            isTiltGesturesEnabled = true//是否允许倾斜地图
            isRotateGesturesEnabled = true//是否允许通过手动滑动来旋转地图
            isZoomControlsEnabled = false//是否显示放大缩小按钮
            isCompassEnabled = false//是否显示指南针
            isMyLocationButtonEnabled = false//设置是否显示我的位置按钮
        }

        // Only asks for permission; location updates begin later, in onGranted.
        initLocation()

        mTencentMap?.setOnMapClickListener(object : TencentMap.OnMapClickListener {
            override fun onMapClick(lng: LatLng) {
                mSelectLongitude = lng.longitude
                mSelectLatitude = lng.latitude
                initMarker(lng)
                showMapProgress()
                // The reply comes back through showAddressInfo(bean, lng, lat), which compares
                // these same coordinates with mSelectLongitude and mSelectLatitude.
                mPresenter!!.getAddressInfo(lng.longitude, lng.latitude)
            }
        })

        // A POI tap is only logged and leaves the selection unchanged.
        mTencentMap?.setOnMapPoiClickListener(object : TencentMap.OnMapPoiClickListener {
            override fun onClicked(poi: MapPoi) {
                val name = poi.name
                com.gz.goodneighbor.utils.LogUtils.d(name)
            }
        })

    }

    /**
     * Always uses zoom 19 with zero tilt and bearing; animates when the user pressed the locate
     * button and jumps instantly on startup.
     */
    private fun mapMoveTo(latitude: Double, longitude: Double, showAnimator:Boolean) {
        var cu = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                LatLng(
                    latitude,
                    longitude
                ), 19F, 0F, 0F
            )
        )
        if (showAnimator) {
            mTencentMap?.animateCamera(cu)
        } else {
            mTencentMap?.moveCamera(cu)
        }
    }

    /**
     * The first call creates the marker titled from mLocationBean (empty if none) at z-index 100
     * so it draws above the my-location marker; later calls move it and set a fixed title, which
     * showAddressInfo may overwrite.
     */
    fun initMarker(it: LatLng) {
        if (mMaker != null) {
            mMaker!!.position = it
            mMaker!!.title = "当前位置"
        } else {
            mMaker = mTencentMap?.addMarker(
                MarkerOptions(it)
                    .title(mLocationBean?.TITLE ?: "")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dingwei))
            )
            mMaker?.zIndex = 100f
        }
    }

    /**
     * Reject and do-not-ask-again do nothing, so mHasLocationPermission stays false and the next
     * locate-button press asks again.
     */
    fun initLocation() {
        val permissionListener = object : PermissionHelper.OnPermissionListener {
            override fun onReject() {

            }
            override fun onDoutAsk() {

            }
            override fun onGranted() {
                LogUtils.d("!initLocation")
                mHasLocationPermission = true
                mLocationManager =
                    TencentLocationManager.getInstance(MyApplication.context)
                mLocationRequest = TencentLocationRequest.create()
                // The activity itself is the listener, the same object removed in onPause and
                // re-registered in onResume.
                mLocationManager?.requestLocationUpdates(mLocationRequest, this@MapLocationActivity)
                LogUtils.d("?initLocation")
            }
        }
        checkPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), permissionListener)
    }

    override fun onPause() {
        findViewById<MapView>(R.id.mv_map_location).onPause()
        // Stops fixes while paused so onLocationChanged does not touch the map in the background.
        mLocationManager?.removeUpdates(this)
        super.onPause()
    }

    override fun onResume() {
        findViewById<MapView>(R.id.mv_map_location).onResume()
        // mLocationManager stays null until permission is granted, so before that this line does
        // nothing.
        mLocationManager?.requestLocationUpdates(mLocationRequest, this)
        super.onResume()
    }

    override fun onStop() {
        findViewById<MapView>(R.id.mv_map_location).onStop()

        super.onStop()
    }

    override fun onDestroy() {
        findViewById<MapView>(R.id.mv_map_location).onDestroy()
        super.onDestroy()
    }

    override fun onLocationChanged(
        location: TencentLocation?,
        status: Int,
        desc: String?
    ) {
        // Failed fixes are ignored entirely and leave the earlier position and mLocationSuccess as
        // they were.
        if (status != TencentLocation.ERROR_OK) {
            return
        }
        // A null location becomes (0.0, 0.0) for the circle and the marker.
        val lng = LatLng(location?.getLatitude() ?: 0.0, location?.getLongitude() ?: 0.0)
        mLocationSuccess = true
        mLocationLatitude = location?.getLatitude() ?: 0.0
        mLocationLongitude = location?.getLongitude() ?: 0.0
        // Runs only when there was no starting location and no tap has been made yet. The first fix
        // becomes the selection and centers the map once; later fixes never move the camera.
        if (mLocationBean == null && mSelectLatitude == null) {
            mLocationBean = LocationBean(
                location?.name ?: "",
                location?.address,
                location?.district,
                location?.latitude,
                location?.longitude,
                location?.city,
                nation = location?.nation,
                province = location?.province
            )
            initCurrentLocationBean()
        }
        mLocationTitle = location?.name ?: ""

        // The circle is created in the same branch, so checking the marker alone decides whether
        // both must be created or both updated.
        if (mLocationMarker == null) {
            mLocationCircle = mTencentMap?.addCircle(
                CircleOptions()
                    .center(lng)
                    .radius(location?.accuracy?.toDouble() ?: 0.0)
                    .fillColor(JavaUtil.COLOR_MAP_BLUE)
                    .strokeColor(JavaUtil.COLOR_MAP_BLUE)
            )
            mLocationMarker = mTencentMap?.addMarker(
                MarkerOptions(lng)
                    .title("我的位置")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location))
            )
        } else {
            mLocationCircle?.setOptions(
                CircleOptions()
                    .center(lng)
                    .radius(location?.accuracy?.toDouble() ?: 0.0)
                    .fillColor(JavaUtil.COLOR_MAP_BLUE)
                    .strokeColor(JavaUtil.COLOR_MAP_BLUE)
            )
            mLocationMarker?.setMarkerOptions(
                MarkerOptions(lng)
                    .title("我的位置")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location))
            )
        }
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {}

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun showAddressInfo(locationBean: LocationBean, lng: Double, lat: Double) {
        // Drops stale replies. With taps at A then B, A's reply arrives while the selection is B
        // and returns here, leaving the progress overlay up until B's reply passes the exact
        // Double comparison.
        if (mSelectLongitude != lng || mSelectLatitude != lat){
            return
        }
        hideMapProgress()
        mLocationBean = locationBean
        showAddressInfo()
    }

    /**
     * Reads everything from mLocationBean; the marker title falls back to a fixed text when the
     * bean or its TITLE is null.
     */
    private fun showAddressInfo() {
        findViewById<TextView>(R.id.tv_map_location_title).text = mLocationBean?.TITLE ?: ""
        findViewById<TextView>(R.id.tv_map_location_address).text = mLocationBean?.ADDRESS ?: ""
        mMaker?.setTitle(mLocationBean?.TITLE ?: "当前位置")
    }

    /**
     * Shown on each map tap and hidden only by a matching address reply.
     */
    private fun showMapProgress() {
        findViewById<ConstraintLayout>(R.id.cl_map_location_progress).visibility = View.VISIBLE
    }

    private fun hideMapProgress() {
        findViewById<ConstraintLayout>(R.id.cl_map_location_progress).visibility = View.GONE
    }

    override fun getNewCityLocationSuccess(locationBean: LocationBean) {
        TODO("not implemented")
    }

    override fun getNewCityLocationFailure() {
        TODO("not implemented")
    }

    override fun showNearbyList(list: MutableList<LocationBean>) {

    }

    override fun showSearchList(list: MutableList<LocationBean>) {

    }
}
