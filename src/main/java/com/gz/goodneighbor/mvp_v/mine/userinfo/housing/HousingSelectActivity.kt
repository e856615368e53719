/*
 * Lets the user choose a province and city, search that city's housing estates, pick one from a
 * list and submit it as their bound estate. The order is: initVariables seeds default names from
 * the stored location, loadData asks the presenter for area data, and the presenter answers
 * through showArea. showArea builds the picker and requests the estate list, which comes back
 * through showHousingList. A tapped row is confirmed through a dialog that calls submit, and
 * submitSuccess stores the result in the app's user info and closes the screen with RESULT_OK.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo.housing

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.data.housing.RvHousingAdapter
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.mall.City
import com.gz.goodneighbor.mvp_m.bean.mall.Province
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mine.data.housing.HousingSelectContract
import com.gz.goodneighbor.mvp_p.presenter.mine.data.HousingSelectPresenter
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.widget.dialog.MyDialog
import kotlinx.android.synthetic.main.activity_housing_select.*

/**
 * 小区选择
 */
class HousingSelectActivity : BaseInjectActivity<HousingSelectPresenter>(),
    HousingSelectContract.View {
    var mAdapter: RvHousingAdapter? = null
    // The adapter receives this same list instance, so showHousingList refills it in place instead
    // of assigning a new list.
    var mData: MutableList<LocationBean> = mutableListOf()

    override var mTitleBarLineVisible = true

    var mCurrentProvince: Province? = null
    var mCurrentCity: City? = null

    var mPickerArea: OptionsPickerView<Any>? = null

    var mProvinceData: MutableList<Province> = mutableListOf()
    // Indexed as [provinceIndex][cityIndex], parallel to mProvinceData; the picker's first two
    // option indices address it directly.
    var mCityData: MutableList<MutableList<City>> = mutableListOf()

    // These hold the located province and city names, or empty strings when no location is
    // available; they are passed to getArea and used as fallback label text.
    var mDefaultProvince = ""
    var mDefaultCity = ""

    // Ensures the confirm menu is added only on the first row tap, not again on each later tap.
    var mIsShowSubmited = false

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        // mCurrentProvince and mCurrentCity are still null here, so the labels always show the
        // located defaults.
        if (Constants.mIsLocationSuccess && null != Constants.mCurrentLocation) {
            mDefaultProvince = Constants.mCurrentLocation?.PROVINCE ?: ""
            mDefaultCity = Constants.mCurrentLocation?.CITY ?: ""
            findViewById<TextView>(R.id.tv_housing_select_province).text =
                mCurrentProvince?.name ?: mDefaultProvince
            findViewById<TextView>(R.id.tv_housing_select_city).text =
                mCurrentCity?.name ?: mDefaultCity
        }
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("完善小区信息")

        mAdapter = RvHousingAdapter(R.layout.item_housing_select_list, mData)
        rv_housing_select?.setPadding(0, SizeUtils.dp2px(10f), 0, 0)
        rv_housing_select?.adapter = mAdapter
        rv_housing_select?.layoutManager = LinearLayoutManager(mContext)
        // Both the ID and the position are stored so the confirm handler can tell whether the list
        // changed since the tap. For example, if position 2 with ID X is tapped and a new search
        // puts ID Y at position 2, the handler shows the toast instead of submitting.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            (mAdapter as RvHousingAdapter).mSelectId = mData[position].ID
            (mAdapter as RvHousingAdapter).mSelectPosition = position
            if (!mIsShowSubmited) {
                mIsShowSubmited = true
                showRightMenu("确定", null, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // -1 means nothing is selected; a position at or past the size covers a
                        // list that became shorter after a reload.
                        if (mAdapter?.mSelectPosition == -1 || (mAdapter?.mSelectPosition ?: 0) >= mData.size) {
                            showToast("请选择小区！")
                        } else {
                            val bean = mData[mAdapter?.mSelectPosition ?: 0]
                            if (bean.ID == mAdapter?.mSelectId) {
                                MyDialog(mContext)
                                    .setTitle("绑定小区")
                                    .setMessage("尊敬的用户，您将绑定的小区为${bean.TITLE ?: ""}，绑定成功后不可修改，确认提交吗？")
                                    .setPositiveButton("提交", object : MyDialog.OnDialogListener {
                                        override fun onTrigger(myDialog: MyDialog) {
                                            mPresenter.submit(bean.ID ?: "", bean.TITLE ?: "")
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show()
                            } else {
                                showToast("请选择小区！")
                            }
                        }
                    }
                })
            }
            // Redraws the rows so they reflect the new mSelectId and mSelectPosition.
            mAdapter?.notifyDataSetChanged()
        }
        clickViewListener(view_housing_select, View.OnClickListener {
            showReeaDialog()
        })
        // This value matches the EditorInfo.IME_ACTION_SEARCH branch checked below, so the
        // keyboard's action key triggers a search.
        met_housing_select_search.editText.imeOptions = 3
        met_housing_select_search.editText.setOnEditorActionListener { v, actionId, event ->
            hideInput()
            // Returning true consumes the search action; returning false for other actions leaves
            // them to default handling.
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // The search is scoped to the current city, which is an empty name until
                    // showArea has run.
                    mPresenter?.getHousingList(mCurrentCity?.name ?:"", met_housing_select_search.text.toString())
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getArea(mDefaultProvince, mDefaultCity)
    }

    override fun getMLayoutId(): Int = R.layout.activity_housing_select

    override fun showArea(provinceList: List<Province>, cityList: List<List<City>>,
                          selectProvinceIndex: Int, selectCityIndex: Int) {
        LogUtils.d("current $selectProvinceIndex $selectCityIndex")
        // These casts assume the presenter passes mutable lists; the same lists are also handed to
        // the picker.
        mProvinceData = provinceList as MutableList<Province>
        mCityData = cityList as MutableList<MutableList<City>>

        // The presenter's indices must be in range for both lists, or this lookup throws.
        mCurrentProvince = mProvinceData[selectProvinceIndex]
        mCurrentCity = mCityData[selectProvinceIndex][selectCityIndex]

        // options1 is the province index and option2 the city index. The third index is unused
        // because setPicker gets only two levels. Each pick updates the labels and reloads
        // estates, keeping the current search text.
        mPickerArea = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
            com.blankj.utilcode.util.LogUtils.d("$options1 $option2 $options3")
            mCurrentProvince = mProvinceData[options1]
            mCurrentCity = mCityData[options1][option2]
            findViewById<TextView>(R.id.tv_housing_select_province).text =
                mCurrentProvince?.name ?: mDefaultProvince
            findViewById<TextView>(R.id.tv_housing_select_city).text =
                mCurrentCity?.name ?: mDefaultCity
            mPresenter?.getHousingList(mCurrentCity?.name ?: "", met_housing_select_search.text.toString())
        })
            .setOutSideCancelable(true)
            .setSelectOptions(selectProvinceIndex, selectCityIndex)
            .setTitleText("城市选择")
            .setDividerColor(resources.getColor(R.color.colorBlackAlpha12))
            .setTextColorCenter(resources.getColor(R.color.colorBlackAlpha87))
            .setContentTextSize(18)
            .build()
        // Passing the city list nested per province links the columns, so the city column follows
        // the chosen province.
        mPickerArea?.setPicker(provinceList, cityList)
        // 获取当前城市的小区列表
        mPresenter?.getHousingList(mCurrentCity?.name ?: "", met_housing_select_search.text.toString())
    }

    // Hides the keyboard before opening the picker.
    fun showReeaDialog() {
        hideInput()
        mPickerArea?.show()
    }

    override fun showHousingList(list: List<LocationBean>) {
        mData.clear()
        mData.addAll(list)
        mAdapter?.notifyDataSetChanged()
    }

    override fun submitSuccess(id: String, title: String) {
        showToast("修改成功")
        // Tells the launching screen that a binding was saved.
        setResult(Activity.RESULT_OK)
        MyApplication.getApp().userInfo?.setUTILID(id)
        MyApplication.getApp().userInfo?.setTITLE(title)
        // Assigning the same object back routes it through the userInfo property setter after the
        // two fields change.
        MyApplication.getApp().userInfo = MyApplication.getApp().userInfo
        finish()
    }
}
