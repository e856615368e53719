/*
 * Lets the user pick a housing entry by region and search text and submit it as their own.
 * initVariables reads the located province and city into mDefaultProvince and mDefaultCity, and
 * loadData passes them to getArea. The presenter answers through showArea, which sets the current
 * province and city, builds the area picker and asks for the first housing list. Picker choices
 * and keyboard searches call getHousingList again. Tapping a row records the selection and adds a
 * "完成" menu, which submits through the presenter; submitSuccess then stores the result in userInfo
 * and closes the screen.
 */
package com.gz.goodneighbor.mvp_v.mine.gerenziliao.housing

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.data.housing.RvHousingAdapter
import com.gz.goodneighbor.mvp_m.bean.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.mall.City
import com.gz.goodneighbor.mvp_m.bean.mall.Province
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mine.data.housing.HousingSelectContract
import com.gz.goodneighbor.mvp_p.presenter.mine.data.HousingSelectPresenter
import com.gz.goodneighbor.utils.LogUtils
import kotlinx.android.synthetic.main.activity_housing_select.*

class HousingSelectActivity : BaseInjectActivity<HousingSelectPresenter>(), HousingSelectContract.View {

    // Backing list shared with mAdapter; showHousingList refills this same list in place, so the
    // adapter's reference stays valid.
    var mData: MutableList<LocationBean> = arrayListOf()

    override val mLayoutId: Int
        get() = R.layout.activity_housing_select

    override var mTitleBarLineVisible = true

    var mCurrentProvince: Province? = null
    var mCurrentCity: City? = null

    // Set on the first row tap so that showRightMenu runs only once, however many rows are tapped
    // later.
    var mIsShowSubmited = false

    var mAdapter: RvHousingAdapter? = null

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

        //定位
        if (Constants.mIsLocationSuccess && Constants.mCurrentLocation != null) {
            // Missing location fields become empty strings; loadData later passes both values to
            // getArea.
            mDefaultProvince = Constants.mCurrentLocation?.PROVINCE ?: ""
            mDefaultCity = Constants.mCurrentLocation?.CITY ?: ""
            // Only showArea and the picker assign mCurrentProvince, so here the labels normally
            // show the located names.
            tv_housing_select_province.text = mCurrentProvince?.name ?: mDefaultProvince
            tv_housing_select_city.text = mCurrentCity?.name ?: mDefaultCity
        }
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("完善小区信息")
        mAdapter = RvHousingAdapter(R.layout.item_housing_select_list, mData)
        rv_housing_select?.setPadding(0, SizeUtils.dp2px(10f), 0, 0)
        rv_housing_select?.adapter = mAdapter
        rv_housing_select?.layoutManager = LinearLayoutManager(mContext)

        // Stores both ID and position, so the submit handler can check that the remembered
        // position still holds the same entry.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            (mAdapter as RvHousingAdapter).mSelectId = mData[position].ID
            (mAdapter as RvHousingAdapter).mSelectPosition = position

            if (!mIsShowSubmited) {
                mIsShowSubmited = true
                showRightMenu("完成", null, View.OnClickListener {
                    // Submits only if a position is set (-1 counts as none), lies inside mData and
                    // still carries the stored ID. Example: the row at position 3 with ID "A" is
                    // chosen, then a new search returns 2 rows; 3 is not below 2, so the toast
                    // shows instead of a submit.
                    if (mAdapter?.mSelectPosition != -1 && (mAdapter?.mSelectPosition
                                    ?: 0) < mData.size && mData[(mAdapter?.mSelectPosition
                                    ?: 0)].ID == mAdapter?.mSelectId
                    ) {
                        mPresenter.submit(mData[(mAdapter?.mSelectPosition ?: 0)].ID
                                ?: "", mData[(mAdapter?.mSelectPosition ?: 0)].TITLE ?: "")
                    } else {
                        showToast("请选择小区！")
                    }
                })
            }
            // Redraws every row so the adapter can show the new selection.
            mAdapter?.notifyDataSetChanged()
        }
        clickViewListener(view_housing_select, View.OnClickListener { showReeaDialog() })

        met_housing_select_search.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Hides the keyboard for any action, but only the search action queries and consumes the
        // event. The query uses an empty city name until showArea has set mCurrentCity.
        met_housing_select_search.editText.setOnEditorActionListener { _, actionId, _ ->
            hideInput()
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    mPresenter?.getHousingList(mCurrentCity?.name ?: "", met_housing_select_search.text.toString())
                    true
                }
                else -> false
            }
        }
    }

    // Stays null until showArea builds it, so showReeaDialog shows nothing before the area data
    // arrives.
    var mPickerArea: OptionsPickerView<Any>? = null

    override fun loadData() {
        super.loadData()
        mPresenter.getArea(mDefaultProvince, mDefaultCity)
    }


    var mProvinceData: MutableList<Province> = arrayListOf()
    var mCityData: MutableList<MutableList<City>> = arrayListOf()

    var mDefaultProvince = ""
    var mDefaultCity = ""

    // Both index arguments must be valid for the given lists. They pick the starting province and
    // city and the picker's preselected options.
    override fun showArea(
            provinceList: List<Province>,
            cityList: List<List<City>>,
            selectProvinceIndex: Int,
            selectCityIndex: Int
    ) {
        LogUtils.d("current $selectProvinceIndex $selectCityIndex")

        mProvinceData = provinceList as MutableList<Province>
        mCityData = cityList as MutableList<MutableList<City>>

        mCurrentProvince = mProvinceData[selectProvinceIndex]
        mCurrentCity = mCityData[selectProvinceIndex][selectCityIndex]

        mPickerArea = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            // options1 indexes the province and option2 indexes the city inside that province's
            // list. options3 is not read because the picker has two levels.
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                com.blankj.utilcode.util.LogUtils.d("$options1 $option2 $options3")
                mCurrentProvince = mProvinceData[options1]
                mCurrentCity = mCityData[options1][option2]
                tv_housing_select_province.text = mCurrentProvince?.name ?: mDefaultProvince
                tv_housing_select_city.text = mCurrentCity?.name ?: mDefaultCity
                mPresenter?.getHousingList(mCurrentCity?.name ?: "", met_housing_select_search.text.toString())
            }
        })
                .setOutSideCancelable(true)
                .setSelectOptions(selectProvinceIndex, selectCityIndex)
                .setTitleText("城市选择")
                .setDividerColor(resources.getColor(R.color.colorBlackAlpha12))
                .setTextColorCenter(resources.getColor(R.color.colorBlackAlpha87))
                .setContentTextSize(18)
                .build<Any>()
        // The nested city list is aligned with provinceList, so the second column shows
        // cityList[options1].
        mPickerArea?.setPicker(provinceList, cityList)

        // Loads the first housing list for the starting city, using whatever text the search box
        // holds.
        mPresenter?.getHousingList(mCurrentCity?.name ?: "", met_housing_select_search.text.toString())
    }

    fun showReeaDialog() {
        hideInput()
        mPickerArea?.show()
    }


    override fun showHousingList(list: List<LocationBean>) {
        mData.clear()
        mData.addAll(list)
        mAdapter?.notifyDataSetChanged()
    }

    // Writes the submitted id to UTILID and the title to TITLE. It then assigns userInfo to itself
    // so that its setter runs with the changed object before the screen finishes with RESULT_OK.
    override fun submitSuccess(id: String, title: String) {
        showToast("修改成功")
        setResult(Activity.RESULT_OK)
        MyApplication.getApp().userInfo.UTILID = id
        MyApplication.getApp().userInfo.TITLE = title
        MyApplication.getApp().userInfo = MyApplication.getApp().userInfo
        finish()
    }


}
