/*
 * Lets the user pick an address or a residential community, either from places near the device's
 * location or from a keyword search, and returns the chosen LocationBean to the caller with
 * RESULT_OK. On load it reuses a location already stored in Constants, or it asks for
 * coarse-location permission and starts LocationService. onLocationSuccess then has the presenter
 * load nearby places, which come back through showNearbyList. Text typed in the search box is
 * debounced and sent to the presenter together with the current city, and the results come back
 * through showSearchList. Focus on the search box shows or hides the search overlay and sets
 * mIsSearching, which back presses and city picks both check.
 */
package com.gz.goodneighbor.mvp_v.app.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.community.RvLocationSearchAdapter
import com.gz.goodneighbor.mvp_m.adapter.my.community.RvLocationSelectAdapter
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.app.location.LocationSelectContract
import com.gz.goodneighbor.mvp_p.presenter.app.location.LocationSelectPresenter
import com.gz.goodneighbor.service.LocationService
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_location_select.*

/**
 * 定位选择address
 */

class LocationActivity : BaseInjectActivity<LocationSelectPresenter>(), LocationSelectContract.View {

    // Read from the "type" extra. It decides whether nearby places come from getNearbyList or
    // getRimPoi, and it sets the scope flag sent with each search: "0" for address mode and "1"
    // for any other value.
    var mType: Int = TYPE_SELECT_LOCATION
    // Set only by the re-locate button. When true, the next onLocationSuccess returns
    // Constants.mTmpLocationBean and closes the page instead of loading nearby places.
    var mIsReLocation: Boolean = false // 是否需要重新定位
    // True while the search box has focus. Back then clears focus instead of leaving, and a city
    // pick reruns the search.
    var mIsSearching: Boolean = false // 是否搜索中
    // Stays null until a fix or a city pick sets it; search sends an empty string in that case.
    var mCurrentCity: String? = null // 当前城市
    var mCurrentLocationBean: LocationBean? = null // 当前地址位置

    private var mNearbyAdapter: RvLocationSelectAdapter? = null // 附近的的地址列表适配器
    // Backing list that mNearbyAdapter renders. It is cleared and refilled in place so the adapter
    // keeps the same reference.
    private var mNearbyListDatas: MutableList<LocationBean> = ArrayList()
    private var mSearchAdapter: RvLocationSearchAdapter? = null // 搜索的地址列表适配器
    private var mSerachListDatas: MutableList<LocationBean> = ArrayList()
    // Held so onDestroy can dispose the debounced text-change subscription.
    private var mSearchDisposable: io.reactivex.disposables.Disposable? = null // 搜索延迟订阅

    companion object {

        /** 地址选择 */
        val TYPE_SELECT_LOCATION = 1

        /** 小区选择 */
        val TYPE_SELECT_COMMUNITY = 2
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this@LocationActivity)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun getMLayoutId() = R.layout.activity_location_select

    override fun initVariables() {
        super.initVariables()
        mType = intent.getIntExtra("type", TYPE_SELECT_LOCATION)
        // May be null when the caller passes no bean; the header then shows the failure text.
        mCurrentLocationBean = intent.getParcelableExtra("location_bean")
        // 设置当前定位数据
        val addressName = if (mCurrentLocationBean?.TITLE == null) {
            "定位失败"
        } else {
            mCurrentLocationBean?.TITLE
        }
        tv_location_select_current_location.text = addressName
    }

    override fun initWidget() {
        super.initWidget()
        RxBusManager.subscribeLocationSelect(this)
        setPageTitle("地址选择")
        mNearbyAdapter = RvLocationSelectAdapter(R.layout.item_location_select, mNearbyListDatas)
        // Click positions index the same list the adapter renders, so each position maps straight
        // to the bean that is returned.
        mNearbyAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position -> setResultLocation(mNearbyListDatas.get(position)) }
        rv_location_select_location_list.layoutManager = LinearLayoutManager(MyApplication.context)
        rv_location_select_location_list.adapter = mNearbyAdapter;
        mSearchAdapter = RvLocationSearchAdapter(R.layout.item_location_search, mSerachListDatas)
        mSearchAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position -> setResultLocation(mSerachListDatas.get(position)) }
        rv_location_select_search_list.adapter = mSearchAdapter;
        rv_location_select_search_list.layoutManager = LinearLayoutManager(MyApplication.context)

        // 键盘回车键设为搜索
        met_location_select_search.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // 搜索操作键
        met_location_select_search.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard is hidden on any editor action, but only the search action runs a
                // query and consumes the event.
                hideInput()
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    search()
                    return true
                }
                return false
            }
        })
        // 设置搜索焦点监听事件
        met_location_select_search.editText.onFocusChangeListener = object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Gaining focus opens the search overlay; losing it (including the clearFocus
                // calls in onClick and onBackPressed) closes the overlay and clears the results.
                if (hasFocus){
                    setSearch()
                }else{
                    setUnSearch()
                }
            }
        }

        // 搜索延迟
        mSearchDisposable = RxTextView.textChangeEvents(met_location_select_search.editText)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<TextViewTextChangeEvent>{
                    override fun accept(textViewTextChangeEvent: TextViewTextChangeEvent) {
                        // An emptied box clears the old results instead of searching with an empty
                        // key.
                        if (met_location_select_search.text.length > 0){
                            search()
                        }else{
                            mSerachListDatas.clear()
                            mSearchAdapter?.notifyDataSetChanged()
                        }
                    }
                })

        //----------------------------------------------------------listener 监听-----------------------------------------------------------------------------
        // 选择城市
        clickViewListener(view_location_select, View.OnClickListener {
            showReeaDialog()
        })
        // 重新定位
        clickViewListener(tv_location_select_re_location, this)
        // 搜索内容之外的区域
        clickViewListener(cl_location_select_search_content, this)
    }

    // 搜索
    private fun search() {
        // Empty text sends nothing. Otherwise, for example, typing "abc" in community mode sends
        // "abc", the picked city and "1".
        if (met_location_select_search.text.length>0){
            val key = met_location_select_search.text.toString()
            val city = mCurrentCity ?: ""
            mPresenter.serachList(key, city, if (mType == TYPE_SELECT_LOCATION) "0" else "1")
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {

            // 重新定位
            R.id.tv_location_select_re_location -> {
                mIsReLocation = true
                checkPermissionToLocation()
            }

            // 搜索内容之外的页面
            R.id.cl_location_select_search_content -> {
                met_location_select_search.editText.clearFocus()
            }

        }
    }

    override fun loadData() {
        super.loadData()
        // A fix stored by an earlier locate is reused without asking for permission again.
        if (Constants.mIsLocationSuccess && Constants.mCurrentLocation != null) {
            onLocationSuccess()
        } else {
            // 检查权限定位
            checkPermissionToLocation()
        }
    }

    // 更新附近地址列表
    override fun showNearbyList(list: List<LocationBean>) {
        mNearbyListDatas.clear()
        mNearbyListDatas.addAll(list)
        mNearbyAdapter?.notifyDataSetChanged()
    }

    // 显示搜索结果列表
    override fun showSearchList(list: List<LocationBean>) {
        mSerachListDatas.clear()
        mSerachListDatas.addAll(list)
        mSearchAdapter?.notifyDataSetChanged()
    }

    // 重新选择地区
    fun showReeaDialog() {
        hideInput()
        showCitySelect()
    }

    // 将选中的addressbean 数据返回回去
    private fun setResultLocation(bean: LocationBean?) {
        // The bean is stored in Constants.mTmpLocationBean and also put in the result under
        // "location_bean", the same key initVariables reads.
        val intent = Intent()
        Constants.mTmpLocationBean = bean
        intent.putExtra("location_bean", bean)
        this.setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // 选择城市
    fun showCitySelect() {

        // 热门城市
        val list: ArrayList<HotCity> = ArrayList()
        // Fixed list handed to the picker as its hot cities.
        list.add(HotCity("西安市", "438"))
        list.add(HotCity("常州市", "203"))
        list.add(HotCity("北京市", "2"))
        list.add(HotCity("上海市", "3"))
        list.add(HotCity("深圳市", "328"))
        list.add(HotCity("南京市", "200"))


        // 打开城市选择器
        CityPicker.from(this)
                .enableAnimation(true)
                .setLocatedCity(LocatedCity(
                        if (Constants.mTmpLocationBean?.CITY.isNullOrEmpty()) "定位失败" else Constants.mTmpLocationBean?.CITY, "-2"))
                .setHotCities(list)
                .setOnPickListener(object : OnPickListener {
                    override fun onPick(position: Int, data: City?) {
                        hideInput()
                        // A pick with null data leaves the city empty. An active search is rerun
                        // so its results follow the new city.
                        mCurrentCity = data?.name ?: ""
                        tv_location_select_city.text = mCurrentCity
                        // 搜索
                        if (mIsSearching) {
                            search()
                        }
                    }

                    override fun onCancel() {

                    }

                    override fun onLocate() {

                    }
                }).show()
    }

    // 检查权限
    private fun checkPermissionToLocation() {
        // 检查定位权限
        checkPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                // 定位
                startLocation()
            }

            override fun onDoutAsk() {
            }

            override fun onReject() {
            }
        })
    }

    // 定位地址
    private fun startLocation() {
        // This progress dialog is hidden in onLocationSuccess. The service learns its caller from
        // TYPE_LOCATION_SELECT in the "type" extra.
        showProgressDialog("定位中...")
        val intent = Intent(MyApplication.context, LocationService::class.java);
        intent.putExtra("type", LocationService.TYPE_LOCATION_SELECT)
        startService(intent)
    }

    // 定位成功搜索到的结果
    fun onLocationSuccess() {
        hideProgressDialog()
        // The header shows the fix the device just gave (re-locating returns it), not only the bean
        // passed in.
        tv_location_select_current_location.text = Constants.mCurrentLocation?.TITLE ?: "定位失败"
        // Falls back to "未知" when no location is stored, and the city label shows the same value.
        mCurrentCity = Constants.mCurrentLocation?.CITY ?: "未知"
        tv_location_select_city.text = mCurrentCity
        if (mIsReLocation) { // 重新定位 - 设置数据并关闭
            // Re-locating returns Constants.mTmpLocationBean, not Constants.mCurrentLocation, and
            // ends the page.
            setResultLocation(Constants.mTmpLocationBean)
        } else { // 根据当前定位搜索附近地址
            if (mType == TYPE_SELECT_LOCATION) {
                // The nearby query takes one "latitude,longitude" string; for example, 34.2 and
                // 108.9 become "34.2,108.9".
                mPresenter.getNearbyList("" + Constants.mCurrentLocation?.LATITUDE + "," + Constants.mCurrentLocation?.LONGITUDE)
            } else if (mType == TYPE_SELECT_COMMUNITY) {
                // The community query takes longitude first and then latitude, as two separate
                // strings.
                mPresenter.getRimPoi(Constants.mCurrentLocation?.LONGITUDE.toString(), Constants.mCurrentLocation?.LATITUDE.toString())
            }
        }
    }

    // 取消搜索
    private fun setUnSearch() {
        hideInput()
        // Clearing the flag makes back leave the page again and stops city picks from rerunning a
        // search.
        mIsSearching = false
        // 清楚搜索结果
        mSerachListDatas.clear()
        mSearchAdapter?.notifyDataSetChanged()
        cl_location_select_search_content.visibility =View.GONE
    }

    // 搜索
    private fun setSearch() {
        mIsSearching = true
        cl_location_select_search_content.visibility =View.VISIBLE
    }

    override fun onDestroy() {
        // Removes the subscription registered in initWidget and disposes the debounce so neither
        // outlives the activity.
        super.onDestroy()
        RxBusManager.unSubscribeLocationSelect(this)
        mSearchDisposable?.dispose()
    }

    override fun onBackPressed() {
        // While searching, back only clears focus, which closes the overlay through the focus
        // listener.
        if (mIsSearching) { // 关闭搜索栏
            met_location_select_search.editText.clearFocus()
        } else {
            super.onBackPressed()
        }
    }
}
