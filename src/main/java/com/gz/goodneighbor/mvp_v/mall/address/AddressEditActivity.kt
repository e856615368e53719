/*
 * Lets the user create or edit a delivery address made of a consignee name, a phone number, a
 * detailed address and a province/city/county choice, then posts it to address/saveAddress or
 * address/updateAddress. The mode and any existing AddressBean come from the launching intent. The
 * first tap on the area row requests the area tree (tag 164), flattens it into nested lists for a
 * three-level linked picker and then shows the picker. The selected indices and mAddressChanged
 * are shared state read by the picker callback, both request builders and the success handler,
 * which returns the updated bean to the caller in edit mode.
 */
package com.gz.goodneighbor.mvp_v.mall.address

import android.app.Activity
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.widget.Button
import android.widget.EditText
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.svprogresshud.SVProgressHUD
import com.blankj.utilcode.util.LogUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.AddressBean
import com.gz.goodneighbor.mvp_m.bean.mall.City
import com.gz.goodneighbor.mvp_m.bean.mall.Counties
import com.gz.goodneighbor.mvp_m.bean.mall.Province
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import org.json.JSONObject

class AddressEditActivity : MyBaseActivity() {
    companion object {
        /**
         * Mode values read from the "type" intent extra; a missing extra means add mode.
         */
        var TYPE_EDIT = 1
        var TYPE_ADD = 2
    }

    var mType: Int = TYPE_ADD
    private var mAddressBean: AddressBean? = null
    /**
     * Stays null until the area data has been parsed, so showReeaDialog does nothing before the
     * first load finishes.
     */
    var mPickerArea: OptionsPickerView<Any>? = null
    var mProvinces: MutableList<Province> = ArrayList()
    /**
     * mCitys[i] holds the cities of province i and mCounties[i][j] holds the counties of city j in
     * province i; this shape must mirror mProvinces for the picker's linked wheels to line up.
     */
    var mCitys: MutableList<MutableList<City>> = ArrayList()
    var mCounties: MutableList<MutableList<MutableList<Counties>>> = ArrayList()
    /**
     * In edit mode these are preset from ADIDS during parsing, later overwritten by the picker;
     * the default 0 points at the first entry of each level.
     */
    var mSelectedProvinceIndex = 0
    var mSelectedCityIndex = 0
    var mSelectedCountieIndex = 0
    var mIsLoaded = false
    /**
     * Set only when the user confirms the picker: add mode requires it, and edit mode uses it to
     * decide whether area fields are sent and written back.
     */
    var mAddressChanged = false
    /**
     * Blocks a second tag-164 response from being parsed while a parse is running; mCitys and
     * mCounties are never cleared, so a second parse would append duplicate rows.
     */
    private var mIsParsing = false

    override fun getLayoutRes(): Int {
        return R.layout.activity_address_edit
    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "编辑收货地址")
        mType = intent.getIntExtra("type", TYPE_ADD)
        if (mType == TYPE_EDIT) {
            mAddressBean = intent.getParcelableExtra<AddressBean>("edit_address")
        }
    }

    override fun initData() {
        if (mAddressBean != null) {
            findViewById<EditText>(R.id.et_address_edit_name).setText(mAddressBean!!.CONSIGNEE ?: "")
            findViewById<EditText>(R.id.et_address_edit_phone).setText(mAddressBean!!.CONSIGNEEMOBILE ?: "")
            findViewById<EditText>(R.id.et_address_edit_more_address).setText(mAddressBean!!.ADDNAME ?: "")
            // Shows the stored region as the three names joined with no separator.
            findViewById<EditText>(R.id.et_address_edit_address).setText(mAddressBean!!.PROVICE + mAddressBean!!.CITY + mAddressBean!!.COUNTRY)
        }
    }

    override fun registerListener() {
        // Both the row and the field follow the same path: before loading they fetch the area
        // list, and the picker then opens on its own at the end of initOptionPicker.
        findViewById<ConstraintLayout>(R.id.cl_address_edit_to_address).setOnClickListener {
            if (mIsLoaded) {
                showReeaDialog()
            } else {
                getAreaList()
            }
        }
        findViewById<EditText>(R.id.et_address_edit_address).setOnClickListener {
            if (mIsLoaded) {
                showReeaDialog()
            } else {
                getAreaList()
            }
        }
        findViewById<Button>(R.id.btn_address_edit_submit).setOnClickListener { addOrUpdateAddress() }
    }

    /**
     * Checks run in order and stop at the first empty field with a toast; the area is required
     * only when adding, since an edited address already has one.
     */
    private fun addOrUpdateAddress() {
        if (findViewById<EditText>(R.id.et_address_edit_name).text.isNullOrEmpty()) {
            showToast("请输入收货人姓名")
            return
        }
        if (findViewById<EditText>(R.id.et_address_edit_phone).text.isNullOrEmpty()) {
            showToast("请输入联系电话")
            return
        }
        if (mType == TYPE_ADD) {
            if (!mAddressChanged) {
                showToast("请选择省市区")
                return
            }
        }
        if (findViewById<EditText>(R.id.et_address_edit_more_address).text.isNullOrEmpty()) {
            showToast("请输入详细地址")
            return
        }
        if (mType == TYPE_EDIT) {
            // When nothing differs from the original bean, the activity finishes without a request
            // and without setting a result.
            if (findViewById<EditText>(R.id.et_address_edit_name).text.toString() == mAddressBean?.CONSIGNEE &&
                    findViewById<EditText>(R.id.et_address_edit_phone).text.toString() == mAddressBean?.CONSIGNEEMOBILE &&
                    findViewById<EditText>(R.id.et_address_edit_more_address).text.toString() == mAddressBean?.ADDNAME &&
                    !mAddressChanged) {
                showToast("保存成功")
                finish()
            } else {
                updateAddress()
            }
        } else if (mType == TYPE_ADD) {
            saveAddress()
        }
    }

    fun getAreaList() {
        var params = HashMap<String, String>()
        // Tag 164 routes the reply to requestSuccess(Int, JSONObject); the body is empty.
        VolleyManager.sendVolleyPost(TAG, context, this, 164, "address/getAreaList", params)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        // If "list" is absent, mIsParsing stays false, so a later tap can retry the load.
        if (requestTag == 164 && !mIsLoaded && !mIsParsing) {
            if (!jsonObject.isNull("list")) {
                var json = jsonObject.getJSONArray("list")
                // The TypeToken keeps the generic List<Province> type, which a plain class literal
                // would lose.
                var list = Gson().fromJson<List<Province>>(json.toString(), object : TypeToken<List<Province>>() {}.type)
                mProvinces.clear()
                mProvinces.addAll(list)

                mIsParsing = true
                parseAreaData()
            }
        }
    }

    fun parseAreaData() {
        var provinceId = ""
        var cityId = ""
        var countieId = ""
        // ADIDS "p,c,k" yields the three ids below; with fewer than three parts they all stay
        // empty.
        if (mAddressBean != null) {
            // ADIDS holds the province, city and county ids separated by commas
            var ids = mAddressBean!!.ADIDS
            var idsArr = ids?.split(",")
            if (idsArr != null && idsArr.size >= 3) {
                provinceId = idsArr[0]
                cityId = idsArr[1]
                countieId = idsArr[2]
            }
        }

        hud.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Clear)
        // The loop emits once and initOptionPicker runs in the subscriber, so the picker is built
        // only after every province has been processed.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            var ps = mProvinces.withIndex()
            for (item in ps) {
                if (mAddressBean != null && item.value.id == provinceId) {
                    mSelectedProvinceIndex = item.index
                }
                var cityArr: MutableList<City> = ArrayList()
                var countyArr: MutableList<MutableList<Counties>> = ArrayList()
                var cs = item.value.child.withIndex()
                for (itt in cs) {
                    if (mAddressBean != null && itt.value.id == cityId) {
                        // This is the city's position within its own province's child list, e.g. a
                        // matching city third in its province gives 2, so the three indices
                        // address the nested lists directly.
                        mSelectedCityIndex = itt.index
                    }
                    var ccs = itt.value.child.withIndex()
                    for (itu in ccs) {
                        if (countieId == itu.value.id) {
                            mSelectedCountieIndex = itu.index
                        }
                    }

                    cityArr.add(itt.value)
                    // Adds the city's own child list object, so county rows and City.child refer
                    // to the same lists that reShowArea and the request builders index.
                    countyArr.add(itt.value.child as MutableList<Counties>)
                }

                mCitys.add(cityArr)
                mCounties.add(countyArr)
            }
            emitter.onNext(true)
        }).compose(rxSchedulerHelper2<Boolean>()).subscribe(Consumer {
            initOptionPicker()
            hud.dismiss()
            // mIsLoaded becomes true only after the picker exists; mIsParsing is never reset, so
            // later tag-164 replies are ignored as well.
            mIsLoaded = true
        })
    }

    fun initOptionPicker() {
        // options1, option2 and options3 are the province, city and county wheel positions;
        // storing them makes every later read of the nested lists follow the user's choice.
        mPickerArea = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            LogUtils.d(options1.toString() + " " + option2 + " " + options3)
            mAddressChanged = true
            mSelectedProvinceIndex = options1
            mSelectedCityIndex = option2
            mSelectedCountieIndex = options3
            reShowArea()
        })
                .setOutSideCancelable(true)
                .setSelectOptions(mSelectedProvinceIndex, mSelectedCityIndex, mSelectedCountieIndex)
                .setTitleText("城市选择")
                .setDividerColor(resources.getColor(R.color.colorBlackAlpha12))
                .setTextColorCenter(resources.getColor(R.color.colorBlackAlpha87))
                .setContentTextSize(18)
                .build<Any>()
        // The three lists must have matching nesting, or the linked wheels would index past their
        // data.
        mPickerArea?.setPicker(mProvinces, mCitys, mCounties)
        // Opened at once because building happens only in response to a tap on the area row.
        showReeaDialog()
    }

    private fun reShowArea() {
        // Reads through Province.child instead of mCitys; both hold the same City objects, so the
        // indices give the same entries.
        var p = mProvinces[mSelectedProvinceIndex]
        var c = p.child[mSelectedCityIndex]
        var cc = c.child[mSelectedCountieIndex]
        findViewById<EditText>(R.id.et_address_edit_address).setText(p.name + c.name + cc.name)
    }

    /**
     * Called only in add mode after mAddressChanged is true, so the indices come from a confirmed
     * picker choice.
     */
    fun saveAddress() {
        val params: HashMap<String, String> = HashMap()
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        params["userId"] = userId
        params["addname"] = findViewById<EditText>(R.id.et_address_edit_more_address).text.toString()
        params["consignee"] = findViewById<EditText>(R.id.et_address_edit_name).text.toString()
        params["consigneemobile"] = findViewById<EditText>(R.id.et_address_edit_phone).text.toString()
        params["remark"] = ""
        var p = mProvinces[mSelectedProvinceIndex]
        var c = p.child[mSelectedCityIndex]
        var cc = c.child[mSelectedCountieIndex]


        params["provice"] = p.name ?: ""
        params["city"] = c.name ?: ""
        params["country"] = cc.name ?: ""
        params["adId"] = cc.id ?: ""
        // Comma-joined in the same "province,city,county" order that parseAreaData splits from
        // ADIDS.
        params["adIds"] = p.id + "," + c.id + "," + cc.id

        params["isSys"] = "0"
        params["isDefault"] = "0"

        VolleyManager.sendVolleyPost(TAG, context, this, 111, "address/saveAddress", params)
    }

    fun updateAddress() {
        val params: HashMap<String, String> = HashMap()
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        params["userId"] = userId
        params["addname"] = findViewById<EditText>(R.id.et_address_edit_more_address).text.toString()
        params["consignee"] = findViewById<EditText>(R.id.et_address_edit_name).text.toString()
        params["consigneemobile"] = findViewById<EditText>(R.id.et_address_edit_phone).text.toString()
        params["remark"] = ""
        // Without a new pick, the area fields are left out of the request.
        if (mAddressChanged) {
            var p = mProvinces[mSelectedProvinceIndex]
            var c = p.child[mSelectedCityIndex]
            var cc = c.child[mSelectedCountieIndex]

            params["provice"] = p.name ?: ""
            params["city"] = c.name ?: ""
            params["country"] = cc.name ?: ""
            params["adId"] = cc.id ?: ""
            params["adIds"] = p.id + "," + c.id + "," + cc.id
        }

        params["add_Id"] = mAddressBean?.ID ?: ""
        // Carries the existing default flag over as text.
        params["isDefault"] = mAddressBean?.ISDEFAULT.toString()

        LogUtils.d(params)
        VolleyManager.sendVolleyPost(TAG, context, this, 110, "address/updateAddress", params)
    }

    /**
     * Tag 110 is the update reply and tag 111 the add reply.
     */
    override fun requestSuccess(requestTag: Int) {
        if (requestTag == 110) {
            if (mAddressBean != null) {
                mAddressBean!!.ADDNAME = findViewById<EditText>(R.id.et_address_edit_more_address).text.toString()
            }
            if (mAddressBean != null) {
                mAddressBean!!.CONSIGNEE = findViewById<EditText>(R.id.et_address_edit_name).text.toString()
            }
            if (mAddressBean != null) {
                mAddressBean!!.CONSIGNEEMOBILE = findViewById<EditText>(R.id.et_address_edit_phone).text.toString()
            }
            // Applies the same region values that updateAddress sent, so the returned bean matches
            // what was posted.
            if (mAddressChanged) {
                var p = mProvinces[mSelectedProvinceIndex]
                var c = p.child[mSelectedCityIndex]
                var cc = c.child[mSelectedCountieIndex]

                if (mAddressBean != null) {
                    mAddressBean!!.PROVICE = p.name ?: ""
                }
                if (mAddressBean != null) {
                    mAddressBean!!.CITY = c.name ?: ""
                }
                if (mAddressBean != null) {
                    mAddressBean!!.COUNTRY = cc.name ?: ""
                }
                if (mAddressBean != null) {
                    mAddressBean!!.ADID = cc.id ?: ""
                }
                if (mAddressBean != null) {
                    mAddressBean!!.ADIDS = p.id + "," + c.id + "," + cc.id
                }
            }
            val i = Intent()
            // Returned under the same "edit_address" key that initView reads.
            i.putExtra("edit_address", mAddressBean)
            setResult(Activity.RESULT_OK, i)
            showToast("保存 成功")
            finish()
        } else if (requestTag == 111) {
            // Add mode returns RESULT_OK with no data.
            setResult(Activity.RESULT_OK)
            showToast("保存 成功")
            finish()
        }
    }

    fun showReeaDialog() {
        // Hides the keyboard before showing the picker; the safe call leaves nothing shown until
        // the picker has been built.
        hideInput()
        mPickerArea?.show()
    }
}
