/*
 * Collects the remaining registration details after name, mobile and password arrive in the
 * intent, registers the user, then sends them to WeChat binding or login. On load it asks for fine
 * location permission; once granted, a Tencent location request fills the city field and asks the
 * presenter for that city's companies, which return through getGroupSuccess and are offered in a
 * picker. A manual CityPicker choice triggers the same company fetch. Submit puts every field into
 * a map, stops if any value is empty, and otherwise calls the presenter's register.
 * registerSuccess opens WxBindActivity directly when a union id was passed, or asks first, and any
 * bind result leads to UserLoginActivity.
 */
package com.gz.goodneighbor.mvp_v.login.register

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.login.GroupBean
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_p.contract.login.register.RegistrPerfectInfoContract
import com.gz.goodneighbor.mvp_p.presenter.login.register.RegisterPerfectInfoPresenter
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.widget.edittext.MyEditText
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity
import kotlinx.android.synthetic.main.activity_register_perfect_info.*

class RegisterPerfectInfoActivity : BaseInjectActivity<RegisterPerfectInfoPresenter>(),
    RegistrPerfectInfoContract.View, TencentLocationListener {
    private var mLocationRequest: TencentLocationRequest? = null
    private var mLocationManager: TencentLocationManager? = null
    private var mChangedListener: LocationSource.OnLocationChangedListener? = null
    // City from the location fix or a manual pick; set to an empty string when the fix has no
    // city, and reused as the picker's located city.
    private var mCity: String? = null
    // Company chosen in the dialog; its GROUPID becomes the groupId register parameter, and it is
    // reset to null when a city has no companies.
    private var mGroupBean: GroupBean? = null
    // Latest company list from the presenter; the dialog's click handler indexes into it, so it
    // must match the list the dialog was built from.
    private var mGroupList: List<GroupBean>? = null
    private var mName: String? = null
    private var mMobile: String? = null
    private var mPsd: String? = null
    // Non-null means the user arrived with a WeChat union id, which makes registerSuccess skip the
    // bind prompt.
    private var mUnionId: String? = null

    //to bind wx
    private val REQUEST_TO_BIND_WX = 1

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
        setPageTitle("")

        clickViewListener(btn_register_perfect_info_submit, this)
        clickViewListener(iv_register_perfect_info_city, this)
        clickViewListener(iv_register_perfect_info_company, this)
        clickViewListener(iv_register_perfect_info_department, this)

        // Mobile, city and company cannot be typed into: mobile is fixed from the intent, and city
        // and company are set only by location, the city picker or the company dialog.
        et_register_perfect_info_mobile.editText.isEnabled = false
        et_register_perfect_info_city.editText.isEnabled = false
        et_register_perfect_info_company.editText.isEnabled = false
        et_register_perfect_info_city.setShowClearImg(false)
        et_register_perfect_info_company.setShowClearImg(false)
        et_register_perfect_info_mobile.setShowClearImg(false)
        // Placeholder that stays until onLocationChanged or locationFailure replaces it.
        et_register_perfect_info_city.setText("定位中")
    }

    override fun initDatas() {
        super.initDatas()

        // Missing extras become empty field text below, and a missing password becomes an empty
        // parameter that blocks submit.
        mName = intent.getStringExtra("name")
        mMobile = intent.getStringExtra("mobile")
        mPsd = intent.getStringExtra("password")
        //wechat union id
        mUnionId = intent.getStringExtra("union_id")
        et_register_perfect_info_name.setText(mName ?: "")
        et_register_perfect_info_mobile.setText(mMobile ?: "")
    }

    override fun loadData() {
        super.loadData()

        //请求权限
        val listener: PermissionHelper.OnPermissionListener = object : PermissionHelper.OnPermissionListener {
            // The request uses administrative-area level, which gives the city name, and the
            // activity itself receives the result in onLocationChanged.
            override fun onGranted() {
                //获取定位权限后定位地址，并获取企业数据
                mLocationManager = TencentLocationManager.getInstance(mContext)
                mLocationRequest = TencentLocationRequest.create()
                mLocationRequest?.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA)
                mLocationManager?.requestLocationUpdates(mLocationRequest, this@RegisterPerfectInfoActivity)
            }

            // Rejection and the don't-ask-again case share the failure path; no companies are
            // fetched, so the user must pick a city by hand.
            override fun onReject() {
                locationFailure()
            }

            override fun onDoutAsk() {
                locationFailure()
            }
        }

        checkPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), listener)
    }

    private fun locationFailure() {
        showToast("定位失败")
        et_register_perfect_info_city.setText("定位失败")
    }

    override fun registerSuccess() {
        showToast("恭喜您注册成功")
        //bind to wechat
        if (mUnionId != null) {
            toBindWxActivity()
        } else {
            showBindWxDialog()
        }
    }

    private fun showBindWxDialog() {
        val builder = AlertDialog.Builder(mContext)
            .setTitle("温馨提示")
            .setMessage("您已注册成功，是否绑定微信账号？")
            .setNegativeButton("取消") { _, _ ->
                //to login
                toLoginActivity()
            }
            .setPositiveButton("绑定") { _, _ ->
                //to bind
                toBindWxActivity()
            }
        // Dismissing with back or by touching outside also goes to login, the same as the cancel
        // button.
        builder.setOnCancelListener {
            //to login
            toLoginActivity()
        }
        builder.show()
    }

    override fun getGroupSuccess(list: List<GroupBean>) {
        // Stored before fillCompany because the dialog reads the chosen bean from this list by
        // position.
        mGroupList = list
        fillCompany()
    }

    private fun showDialog(list: List<GroupBean>) {
        // Null names become empty entries so positions stay aligned with the list; tapping the
        // third entry gives which = 2 and selects mGroupList[2].
        val strings = list.map { it.GROUPNAME ?: "" }.toTypedArray()
        val builder = AlertDialog.Builder(this@RegisterPerfectInfoActivity)
        builder.setTitle("请选择公司")
        builder.setItems(strings) { dialog, which ->
            dialog.dismiss()
            mGroupBean = mGroupList?.get(which)
            et_register_perfect_info_company.setText(strings[which])
        }
        // The dialog can only close by choosing a company.
        builder.setCancelable(false)
        builder.create().show()
    }

    // Used after a fetch and from the company icon; if no list has arrived yet, for example while
    // location is pending, it clears the company and shows the no-companies toast.
    private fun fillCompany() {
        val list = mGroupList
        if (list != null && list.isNotEmpty()) {
            showDialog(list)
        } else {
            et_register_perfect_info_company.setText("")
            mGroupBean = null
            showToast("该城市暂无公司")
        }
    }

    // Only the first callback is used: updates are removed at the end and the manager is cleared.
    // The error code and reason are ignored, and only a null city counts as failure.
    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        if (location?.city == null) {
            mCity = ""
            showToast("定位失败,可手动选择城市!")
            et_register_perfect_info_city.setText("")
            et_register_perfect_info_city.editText.hint = "例如:西安市"
        } else {
            mCity = location.city
            showToast("定位成功")
            et_register_perfect_info_city.setText(mCity ?: "")
            //获取企业数据
            mPresenter.getGroup(mCity ?: "")
        }
        // Runs in both branches, so a failed fix also stops further location callbacks.
        mLocationManager?.removeUpdates(this@RegisterPerfectInfoActivity)
        mLocationManager = null
        mLocationRequest = null
        mChangedListener = null
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_register_perfect_info_city -> showCitySelect()
            // Reopens the dialog from the cached list without fetching again.
            R.id.iv_register_perfect_info_company -> fillCompany()
            R.id.iv_register_perfect_info_department -> QuestionActivity.openQuestion(QuestionConstants.QUESTION_REGISTER, this)
            R.id.btn_register_perfect_info_submit -> checkParamsToRegister()
        }
    }

    private fun checkParamsToRegister() {
        // These keys are what the presenter's register receives.
        val params = HashMap<String, Any>()
        params["mobile"] = et_register_perfect_info_mobile.text.toString()
        params["password"] = mPsd ?: ""
        // Stays empty until a company is chosen, which fails the check below.
        params["groupId"] = mGroupBean?.GROUPID ?: ""
        params["name"] = et_register_perfect_info_name.text.toString()
        params["jobNumber"] = et_register_perfect_info_job_num.text.toString()
        params["group"] = et_register_perfect_info_group.text.toString()
        params["rank"] = "4"
        params["Department"] = et_register_perfect_info_department.text.toString()

        // Each value is checked through toString; a blank job number, for example, shows the
        // incomplete-info toast and returns before register is called. The fixed rank value always
        // passes.
        for ((_, value) in params) {
            if (value.toString().isEmpty()) {
                showToast("请输入完整信息")
                return
            }
        }

        mPresenter.register(params)
    }

    // The bind screen gets the phone-and-password type and the credentials from the intent, and
    // the union id only when one was passed.
    private fun toBindWxActivity() {
        val intent = Intent(mContext, WxBindActivity::class.java)
        intent.putExtra("type", WxBindActivity.TYPE_PHONE_PSD)
        intent.putExtra("mobile", mMobile ?: "")
        intent.putExtra("psd", mPsd ?: "")
        if (mUnionId != null) {
            intent.putExtra("union_id", mUnionId)
        }
        startActivityForResult(intent, REQUEST_TO_BIND_WX)
    }

    // Login is prefilled with the mobile and password from the intent extras.
    private fun toLoginActivity() {
        val intent = Intent(mContext, UserLoginActivity::class.java)
        intent.putExtra("mobile", mMobile ?: "")
        intent.putExtra("password", mPsd ?: "")
        startActivity(intent)
    }

    // Any result code from the bind screen, including a cancelled one, leads to login.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_TO_BIND_WX -> {
                toLoginActivity()
            }
        }
    }

    fun showCitySelect(){
        // Fixed list of hot cities, each with the code shown.
        var hotCities:ArrayList<HotCity> = arrayListOf<HotCity>(
            HotCity("西安市","438"),
            HotCity("常州市","203"),
            HotCity("北京市","2"),
            HotCity("上海市","3"),
            HotCity("深圳市","328"),
            HotCity("南京市","200")
        )
        CityPicker.from(this)		//activity或者fragment
            .enableAnimation(true)	//启用动画效果
            .setLocatedCity(LocatedCity(mCity ?:"","-2"))  //APP自身已定位的城市
            .setHotCities(hotCities)	//指定热门城市
            .setOnPickListener(object :OnPickListener{
                override fun onPick(position: Int, data: City?) {
                    //选中城市回调
                    hideInput()
                    // A null pick becomes an empty city, and getGroup is still called with it.
                    mCity = data?.name?:""
                    et_register_perfect_info_city.setText(mCity?:"")
                    //获取企业数据
                    mPresenter.getGroup(mCity ?: "")
                }

                override fun onLocate() {
                }

                override fun onCancel() {
                }

            })
            .show()
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_register_perfect_info
    }

    // Status updates from the location SDK are not used.
    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {
    }

    override fun onDestroy() {
        // Stops updates if the activity ends before a fix arrives; after a fix the manager is
        // already null and the call is skipped.
        mLocationManager?.removeUpdates(this@RegisterPerfectInfoActivity)
        mLocationManager = null
        super.onDestroy()
    }
}
