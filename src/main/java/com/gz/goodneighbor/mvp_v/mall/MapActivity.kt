/*
 * Shows a shop's position on a Tencent map, tracks the device location and routes the user to the
 * shop, either through an installed map app or a web route page. initView reads the shop data from
 * the launching intent, initMapView places the shop marker and camera, and initLocation asks for
 * coarse location permission before starting updates that arrive in onLocationChanged. That
 * callback fills the shared location fields and the mLocationSuccess flag, which both buttons and
 * the map-app dialog check before they act. Updates are removed in onPause and requested again in
 * onResume. onBackPressed tears down the map view and location manager when no dialog is showing.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.utils.JavaUtil
import com.gz.goodneighbor.utils.MapUtils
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
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions

/**
 * 页面启动并获取当前定位坐标，
 * 接着，可调起已安装的地图app。
 *
 * 如果没有地图app只好跳转网页
 *
 * 商店坐标位置为定位放大居中点
 */
class MapActivity : MyBaseActivity(), TencentLocationListener {
    /**
     * params
     */
    private var mShopTitle: String? = null
    /**
     * Nullable because getStringExtra returns null for a missing extra; each use substitutes an
     * empty string or a default title.
     */
    private var mShopPhone: String? = null
    private var mShopAddress: String? = null
    private var mShopImg: String? = null

    /**
     * getDoubleExtra yields 0.0 when an extra is absent, so a shop without coordinates is placed
     * at latitude 0, longitude 0.
     */
    private var mLongitude: Double? = 0.0
    private var mLatitude: Double? = 0.0
    /**
     * Last successful fix; these values are only read after mLocationSuccess is true.
     */
    private var mLocationLongitude: Double? = 0.0
    private var mLocationLatitude: Double? = 0.0
    /**
     * Name of the last fix, used as the origin label of a route.
     */
    private var mLocationTitle: String = ""

    /**
     * Set only inside the permission callback. While it is false, both buttons run initLocation
     * again instead of acting.
     */
    private var mHasLocationPermission: Boolean = false
    /**
     * Set on the first error-free fix and never cleared, so a later failed update keeps the
     * previous position usable.
     */
    private var mLocationSuccess: Boolean = false

    /**
     * map
     */
    var mTencentMap: TencentMap? = null
    /**
     * Created only once permission is granted. It is null before that and after the back-press
     * teardown, so the lifecycle calls use safe calls.
     */
    private var mLocationRequest: TencentLocationRequest? = null
    private var mLocationManager: TencentLocationManager? = null
    private var mChangedListener: LocationSource.OnLocationChangedListener? = null

    /**
     * Created on the first fix and then updated in place; whether the marker is null decides which
     * path onLocationChanged takes.
     */
    private var mLocationCircle: Circle? = null
    private var mLocationMarker: Marker? = null

    /**
     * dialog
     */
    var mMapDialog: BottomSheetDialog? = null

    override fun getLayoutRes() = R.layout.activity_shop_map

    override fun initData() {}

    override fun initView() {
        // The shop fields are filled before initMapView runs, because the marker and the camera
        // read them.
        mLongitude = intent.getDoubleExtra("longitude", 0.0)
        mLatitude = intent.getDoubleExtra("latitude", 0.0)
        mShopTitle = intent.getStringExtra("shopName")
        mShopPhone = intent.getStringExtra("shopPhone")
        mShopAddress = intent.getStringExtra("shopAddress")
        mShopImg = intent.getStringExtra("shop_img")

        findViewById<TextView>(R.id.tv_shop_map_shop_name).text = mShopTitle ?: ""
        findViewById<TextView>(R.id.tv_shop_map_shop_address).text = mShopAddress ?: ""
        ImageLoader.loadForDefault(mShopImg, findViewById<ImageView>(R.id.iv_shop_map_img), R.drawable.ic_default)

        initMapView()
    }

    /**
     * 初始化地图界面
     */
    fun initMapView() {
        // Gestures stay on, but the built-in controls are hidden; the location ImageView wired in
        // registerListener takes the place of the default location button.
        mTencentMap = findViewById<MapView>(R.id.mv_shop_map).map
        mTencentMap?.uiSettings?.apply {
            isZoomGesturesEnabled = true //设置地图缩放手势是否可用
            isScrollGesturesEnabled = true //设置地图滑动手势是否可用
            isTiltGesturesEnabled = true //设置地图倾斜手势是否可用
            isRotateGesturesEnabled = true //设置地图旋转手势是否可用

            isZoomControlsEnabled = false //是否显示地图默认的放大缩小控件
            isCompassEnabled = false //是否显示指南针控件
            isMyLocationButtonEnabled = false //是否显示定位按钮。
        }
        // Order: shop marker, then an instant camera jump centred on the shop, then location. This
        // keeps the shop in view before any fix arrives.
        addMarker()
        mapMoveToShop(mLatitude ?: 0.0, mLongitude ?: 0.0, false)

        initLocation()
    }

    /**
     * Zoom 19 with tilt 0 and bearing 0. User taps animate the move, while the first placement
     * jumps directly.
     */
    private fun mapMoveToShop(latitude:Double, longitude:Double, showAnimator:Boolean){
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(latitude, longitude), 19.0f, 0.0f, 0.0f))
        if(showAnimator) {
            mTencentMap?.animateCamera(cameraUpdate)
        }else{
            mTencentMap?.moveCamera(cameraUpdate)
        }
    }

    private fun addMarker() {
        // A missing shop name falls back to the default title "店铺名称".
        val latLng = LatLng(mLatitude ?: 0.0, mLongitude ?: 0.0)
        // The z-index of 100 raises the shop marker in the map's drawing order.
        mTencentMap?.addMarker(MarkerOptions(latLng).title(mShopTitle ?: "店铺名称")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dingwei)))
                ?.setZIndex(100f)
    }

    fun initLocation() {
        // superPermission runs only after the permission is held. It creates the manager and
        // request and sends updates to this activity's onLocationChanged.
        checkPermission(object : BaseActivity.CheckPermListener() {
            override fun superPermission() {
                LogUtils.d("!initLocation")
                mHasLocationPermission = true
                mLocationManager = TencentLocationManager.getInstance(context)
                mLocationRequest = TencentLocationRequest.create()
                mLocationManager?.requestLocationUpdates(mLocationRequest, this@MapActivity)
                LogUtils.d("?initLocation")
            }
        }, R.string.location_get_location, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    override fun registerListener() {
        // Without permission a tap asks for it again. With a fix the map animates to the user's
        // position; otherwise a "locating" toast is shown.
        findViewById<ImageView>(R.id.iv_shop_map_location).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(!mHasLocationPermission){
                    initLocation()
                }else {
                    if (mLocationSuccess) {
                        mapMoveToShop(mLocationLatitude ?: 0.0, mLocationLongitude ?: 0.0, true)
                    } else {
                        showToast("定位中...")
                    }
                }
            }
        })
        // Uses the same permission and fix gating as the location button. The installed map apps
        // are queried once and cached. An empty list falls back to the web route, and any other
        // result opens the chooser dialog.
        findViewById<Button>(R.id.btn_shop_map_to_shop).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(!mHasLocationPermission){
                    initLocation()
                }else {
                    if (mLocationSuccess) {
                        //调起地图app
                        if(!mMapListGeted) {
                            mMapAppList = MapUtils.getMapAppList(context)
                            mMapListGeted = true
                        }

                        if(mMapAppList.size == 0){
                            toWebMap()
                        }else {
                            showMapDialog()
                        }
                    } else {
                        showToast("定位中...")
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.iv_shop_map_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    private fun toWebMap() {

        // The route runs from the current fix (name and coordinates) to the shop. The names are
        // encoded for the query string, and a missing shop name becomes empty.
        val url = "https://apis.map.qq.com/uri/v1/routeplan?type=drive&from=${Uri.encode(mLocationTitle)}&fromcoord=$mLocationLatitude,$mLocationLongitude" +
                "&to=${Uri.encode(mShopTitle ?: "")}&tocoord=$mLatitude,$mLongitude&policy=1&referer=示例应用"

        // The route page opens in the in-app web activity with a fixed page title instead of the
        // page's own title.
        val intent = Intent(context, MyWebActivity::class.java)
        intent.putExtra("type", MyWebActivity.TYPE_URL)
        intent.putExtra("url", url)
        intent.putExtra("is_use_title", false)
        intent.putExtra("title", "查看路线")
        startActivity(intent)
    }

    override fun onDestroy() {
        LogUtils.d("!onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        findViewById<MapView>(R.id.mv_shop_map).onPause()
        // Stops updates while the screen is not visible; onResume starts them again.
        mLocationManager?.removeUpdates(this)
        super.onPause()
    }

    override fun onResume() {
        findViewById<MapView>(R.id.mv_shop_map).onResume()
        // Before permission is granted mLocationManager is null and this does nothing; after that,
        // updates resume with the stored request.
        mLocationManager?.requestLocationUpdates(mLocationRequest, this)

        super.onResume()
    }

    override fun onStop() {
        findViewById<MapView>(R.id.mv_shop_map).onStop()
        super.onStop()
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {}

    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        // Failed fixes are dropped, which leaves the last position, flag and overlays unchanged.
        if (error != TencentLocation.ERROR_OK) return
        // A null location falls back to 0.0 for both coordinates.
        val latLng = LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
        mLocationSuccess = true
        mLocationLatitude = location?.latitude ?: 0.0
        mLocationLongitude = location?.longitude ?: 0.0
        mLocationTitle = location?.name ?: ""

        // The first fix adds a circle, whose radius is the fix accuracy, and a "我的位置" marker.
        // Later fixes rewrite both through setOptions and setMarkerOptions, so only one circle and
        // one marker exist.
        if(mLocationMarker == null) {
            mLocationCircle = mTencentMap?.addCircle(CircleOptions().center(latLng)
                    .radius(location?.accuracy?.toDouble() ?: 0.0)
                    .fillColor(JavaUtil.COLOR_MAP_BLUE)
                    .strokeColor(JavaUtil.COLOR_MAP_BLUE))//添加之后才能变更
            mLocationMarker = mTencentMap?.addMarker(MarkerOptions(latLng).title("我的位置")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location)))
        }else{
            mLocationCircle?.setOptions(CircleOptions().center(latLng)
                    .radius(location?.accuracy?.toDouble() ?: 0.0)
                    .fillColor(JavaUtil.COLOR_MAP_BLUE)
                    .strokeColor(JavaUtil.COLOR_MAP_BLUE))
            mLocationMarker?.setMarkerOptions(MarkerOptions(latLng).title("我的位置")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location)))
        }

    }

    /**
     * 地图列表
     */
    var mMapAppList:List<PackageInfo> = ArrayList()
    /**
     * Ensures getMapAppList runs at most once per activity, so apps installed while the screen is
     * open are not picked up.
     */
    var mMapListGeted:Boolean = false

    fun showMapDialog(){
        // The dialog is built lazily once and then reused. Its adapter keeps the list that was
        // cached when the dialog was built.
        if(mMapDialog == null){
            mMapDialog = BottomSheetDialog(context)
            val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_map, null, false)
            val rvList: RecyclerView = contentView.findViewById(R.id.rv_map_list)
            val ivClose: ImageView = contentView.findViewById(R.id.iv_map_list_close)
            val adapter = RvMapAdapter(R.layout.item_map_list, mMapAppList)
            // The app chooser shows three entries per row.
            rvList.layoutManager = GridLayoutManager(context, 3)
            rvList.adapter = adapter


            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // position indexes mMapAppList directly, matching the adapter's data. The !!
                    // operators rely on every assignment to these coordinates being non-null,
                    // which each assignment in this class ensures.
                    val info = mMapAppList[position]
                    if(mLocationSuccess) MapUtils.toMapApp(info,this@MapActivity, mLocationLatitude!!, mLocationLongitude!!, mLatitude!!, mLongitude!!, mLocationTitle, mShopTitle ?: "")
                }
            })
            ivClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mMapDialog?.dismiss()
                }
            })

            mMapDialog?.setContentView(contentView)
        }

        mMapDialog?.show()
    }

    override fun onBackPressed() {
        // While the chooser dialog is open, only the default back handling runs. Otherwise the map
        // view is destroyed and location updates are stopped before leaving.
        if(mMapDialog?.isShowing == true){
            super.onBackPressed()
        }else{
            if(mMapDialog?.isShowing != true) {
                findViewById<MapView>(R.id.mv_shop_map).onDestroy()
                mLocationManager?.removeUpdates(this)
                // Clearing the manager and request turns the later onPause and onResume calls into
                // no-ops.
                mLocationManager = null
                mLocationRequest = null
                mChangedListener = null
                LogUtils.d("?onDestroy")
            }
            super.onBackPressed()
        }
    }

    /**
     * rvAdapter
     */
    class RvMapAdapter(res:Int, mData: List<PackageInfo>) : BaseQuickAdapter<PackageInfo, BaseViewHolder>(res, mData) {
        /**
         * Each cell looks up the app icon and label from the package name through AppUtils.
         */
        override fun convert(helper: BaseViewHolder?, item: PackageInfo?) {
            helper?.let {
                val ivIc: ImageView? = it.getView(R.id.iv_map_ic)
                ivIc?.setImageDrawable(AppUtils.getAppIcon(item?.packageName))
                it.setText(R.id.tv_map_name, AppUtils.getAppName(item?.packageName))
            }
        }

    }
}
