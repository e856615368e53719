/*
 * Collects a user's profile after login: nickname, a WeChat QR image, company, city, position,
 * community and WeChat binding. loadData asks the presenter for area, company and position lists,
 * and the show* callbacks turn each list into an options picker. Each picker choice and the QR
 * upload are sent to the server at once through mPresenter.submit with isFinish false and a key
 * string. submitSuccess maps that key to the mIsWXPicSuccess, mIsGSMC and mIsSZCS flags. The
 * submit button reads those flags and then sends the nickname with isFinish true, whose success
 * opens the main screen.
 */
package com.gz.goodneighbor.mvp_v.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.BarUtils
import com.gz.carinsurancebusiness.utils.image.ImageChooseUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.login.CompanyBean
import com.gz.goodneighbor.mvp_m.bean.login.CompanyPositionBean
import com.gz.goodneighbor.mvp_m.bean.mall.City
import com.gz.goodneighbor.mvp_m.bean.mall.Counties
import com.gz.goodneighbor.mvp_m.bean.mall.Province
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_p.contract.login.PerfectUserInfoContract
import com.gz.goodneighbor.mvp_p.presenter.login.PerfectUserInfoPresenter
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.housing.HousingSelectActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.activity_user_info_perfect.*

class PerfectUserInfoActivity : BaseInjectActivity<PerfectUserInfoPresenter>(), PerfectUserInfoContract.View {

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_user_info_perfect
    }

    override fun initWidget() {
        super.initWidget()
        // Top padding equals the status bar height, so the content starts below the status bar.
        cl_root.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        cl_uip_wechat.clickViewListener(this)
        cl_uip_company.clickViewListener(this)
        cl_uip_company_address.clickViewListener(this)
        iv_uip_qr_img_question.clickViewListener(this)
        cl_uip_company_position.clickViewListener(this)
        cl_uip_community.clickViewListener(this)
        iv_uip_qr_img.clickViewListener(this)
        cl_uip_wechat.clickViewListener(this)
        rtv_uip_skip.clickViewListener(this)
        iv_uip_back.clickViewListener(this)
        rtv_uip_submit.clickViewListener(this)
        // Only onTextChanged reacts, so the submit button state is rechecked after every edit of
        // the nickname.
        et_uip_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showSubmitStatus()
            }

        })
    }

    override fun loadData() {
        super.loadData()
        // The three requests are independent, and each answer comes back through showArea,
        // showCompanyList or showPositionList. Until an answer arrives, the matching picker field
        // stays null and its show method only shows a loading toast.
        mPresenter?.getArea(mDefaultProvince, mDefaultCity, mDefaultCounties)
        mPresenter?.getCompanyList()
        mPresenter.getPositionList()
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_uip_qr_img -> {
                // Only onGranted has a body, so a rejected permission request does nothing
                // visible.
                val listener = object : PermissionHelper.OnPermissionListener {
                    override fun onReject() {

                    }

                    override fun onDoutAsk() {

                    }

                    override fun onGranted() {
                        // Starts the image picker. The result comes back in onActivityResult under
                        // Constants.REQUEST_CODE_CHOOSE_IMG.
                        ImageChooseUtils.chooseImage(this@PerfectUserInfoActivity, 1, false)
                    }

                }
                checkPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        , listener)
            }
            R.id.iv_uip_qr_img_question -> {
                QuestionActivity.openQuestion(QuestionConstants.QUESTION_UPLOAD_QR, this)
            }
            R.id.cl_uip_company -> {
                showCompanyPicker()
            }
            R.id.cl_uip_company_address -> {
                showCityPicker()
            }
            R.id.cl_uip_company_position -> {
                showPositionPicker()
            }
            R.id.cl_uip_wechat -> {
                val intent = Intent(MyApplication.context, WxBindActivity::class.java)
                intent.putExtra("type", WxBindActivity.TYPE_USERID)
                intent.putExtra("user_id", MyApplication.app.userInfo?.userId ?: "")
                // The callback runs after WxBindActivity returns. It reads the binding state from
                // the shared userInfo rather than from the returned intent, and shows the bound
                // label only when unionid is non-empty.
                openActivity(intent) { _, _ ->
                    if (MyApplication.app.userInfo?.unionid?.isNotEmpty() == true) {
                        et_uip_wechat.text = "已绑定"
                    } else {
                        et_uip_wechat.text = "去绑定"
                    }
                }
            }
            R.id.cl_uip_community -> {
                openActivity(HousingSelectActivity::class.java) { _, _ ->
                    if (!MyApplication.app.userInfo?.utilid.isNullOrEmpty()
                            && (MyApplication.app.userInfo?.utilid != "0")) {
                        et_uip_community.setText(MyApplication.app.userInfo?.title ?: "")
                    } else {
                        et_uip_community.setText("")
                    }
                }
            }
            R.id.rtv_uip_submit -> {
                // The checks run in a fixed order: nickname, QR upload, company, city. Only the
                // first failure is toasted. Position and community are not required here.
                if (et_uip_name.text.isEmpty()) {
                    showToast("请输入昵称")
                } else if (!mIsWXPicSuccess) {
                    showToast("请上传个人微信二维码")
                } else if (!mIsGSMC) {
                    showToast("请选择公司名称")
                } else if (!mIsSZCS) {
                    showToast("请选择所在城市")
                } else {
                    checkInfoForSubmit()
                }
            }
            R.id.rtv_uip_skip -> toMainActivity()
            R.id.iv_uip_back -> {
                onBackPressed()
            }
        }
    }

    // Company, city and QR image were already saved one by one when chosen, so only the nickname
    // is sent here. true marks this as the final call, so submitSuccess shows the toast and leaves
    // for the main screen.
    private fun checkInfoForSubmit() {
        val submitMap = HashMap<String, Any>()
        if (et_uip_name.text.isNotEmpty()) {
            submitMap["cuname"] = et_uip_name.text.toString()
        }
        mPresenter.submit(submitMap, true, "")

    }

    // Called by the presenter after the cropped image is uploaded. The returned URL is saved as
    // uwxpic, and the key tells submitSuccess to set mIsWXPicSuccess.
    override fun uploadWecahtQrImgSuccess(url: String) {
        val submitMap = HashMap<String, Any>()
        submitMap["uwxpic"] = url
        mPresenter.submit(submitMap, false, "微信二维码")
    }

    // The key tells which partial save succeeded. Keys not listed, such as the empty key used for
    // position, change no flag. A flag is set only after the server call succeeds, so picking a
    // value that fails to save leaves submit blocked.
    override fun submitSuccess(isFinish: Boolean, key: String) {
        when (key) {
            "微信二维码" -> mIsWXPicSuccess = true
            "公司名称" -> mIsGSMC = true
            "所在城市" -> mIsSZCS = true
        }
        if (isFinish) {
            showToast("已提交")
            toMainActivity()
        }
    }

    // The image flow has two steps. A picked image comes back under the choose code and is sent to
    // a 1:1 crop. The crop result comes back under the crop code, is shown as a preview and is
    // uploaded.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.REQUEST_CODE_CHOOSE_IMG) {
            if (resultCode == Activity.RESULT_OK) {
                val pathList = Matisse.obtainPathResult(data)
                // Only the first picked path is used. An empty result starts no crop.
                if (pathList.size > 0) {
                    ImageChooseUtils.cropImage(this, pathList[0], 1f, 1f)
                }
            }
        } else if (requestCode == Constants.REQUEST_CODE_CROP_IMG) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val resultUri = UCrop.getOutput(data)
                if (resultUri != null) {
                    val tempFile = ImageChooseUtils.uri2File(MyApplication.context, resultUri)
                    mImgPath = tempFile?.path
                    MyImageLoader.load(mContext, mImgPath, iv_uip_qr_img, R.drawable.ic_default, R.drawable.ic_default)
                    mPresenter.uploadWechatQrImg(mImgPath ?: "")
                }
            } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                // A crop error is only printed. mImgPath and the preview stay unchanged.
                val cropError = UCrop.getError(data)
                cropError?.printStackTrace()
            }
        }
    }

    // Local path of the cropped QR image. Its only use is to enable the submit button in
    // showSubmitStatus.
    var mImgPath: String? = null
    var mPickerArea: OptionsPickerView<Any>? = null
    var mPickerCompany: OptionsPickerView<Any>? = null
    var mPickerPosition: OptionsPickerView<Any>? = null
    // The province, city and county lists are parallel: mCityData[p] holds the cities of
    // mProvinceData[p], and mCountiesData[p][c] holds the counties of that city.
    var mProvinceData: MutableList<Province> = ArrayList()
    var mCityData: MutableList<MutableList<City>> = ArrayList()
    var mCountiesData: MutableList<MutableList<MutableList<Counties>>> = ArrayList()

    // These empty defaults are sent to getArea and stand in for names in the address text when a
    // selection is null.
    var mDefaultProvince = ""
    var mDefaultCity = ""
    var mDefaultCounties = ""

    var mCurrentProvince: Province? = null//当前选中的 省份
    var mCurrentCity: City? = null//当前选中的 城市
    var mCurrentConties: Counties? = null//当前选中的 县

    var mCompanyList: MutableList<CompanyBean> = ArrayList()
    var mCurrentCompany: CompanyBean? = null//当前选中的公司

    var mPositionList: MutableList<CompanyPositionBean> = ArrayList()
    var mCurrentCompanyPosition: CompanyPositionBean? = null//当前选中的职位

    var mIsShowSubmited = false

    // Set only by submitSuccess. Each flag means that part was saved on the server, not just
    // picked.
    var mIsWXPicSuccess = false
    var mIsGSMC = false
    var mIsSZCS = false

    // When one of these is true as a list arrives, the callback clears it and opens that picker at
    // once. mCityDataFailure also makes showCityPicker ask for the area again.
    var mCityDataFailure = false
    var mCompanyDataFailure = false
    var mPositionDataFailure = false

    // The button is disabled only when both the image path and the nickname are empty. For
    // example, an empty name with a chosen image still enables it. The submit handler then does
    // the full checks.
    fun showSubmitStatus() {
        if (mImgPath.isNullOrEmpty() && et_uip_name.text.isEmpty()) {
            rtv_uip_submit.isEnabled = false
        } else {
            rtv_uip_submit.isEnabled = true
        }
    }

    //返回到主页
    private fun toMainActivity() {
        val intent = Intent(mContext, MyMainActivity::class.java)
        // The caller builds the intent, and MyMainActivity.openMainActivity decides how to start
        // it.
        MyMainActivity.openMainActivity(this, true, intent)
    }

    override fun showArea(provinceList: List<Province>
                          , cityList: List<MutableList<City>>
                          , countiesList: List<MutableList<MutableList<Counties>>>
                          , selectProvinceIndex: Int
                          , selectCityIndex: Int
                          , selectCountiesIndex: Int) {
        LogUtils.d("current $selectProvinceIndex $selectCityIndex")
        // The lists are stored as the same objects and not copied. The picker indices in the
        // select listener then point straight into these three fields.
        mProvinceData = provinceList as MutableList<Province>
        mCityData = cityList as MutableList<MutableList<City>>
        mCountiesData = countiesList as MutableList<MutableList<MutableList<Counties>>>
        mPickerArea = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    com.blankj.utilcode.util.LogUtils.d("$options1 $options2 $options3")
                    // For example, options 2, 0, 5 select mProvinceData[2], mCityData[2][0] and
                    // mCountiesData[2][0][5].
                    mCurrentProvince = mProvinceData[options1]
                    mCurrentCity = mCityData[options1][options2]
                    mCurrentConties = mCountiesData[options1][options2][options3]
                    // The field shows the names joined by hyphens, for example "A-B-C". A missing
                    // level falls back to its default.
                    et_uip_company_address.text = "${mCurrentProvince?.name
                            ?: mDefaultProvince}-${mCurrentCity?.name
                            ?: mDefaultCity}-${mCurrentConties?.name ?: mDefaultCounties}"
                    val submitMap = HashMap<String, Any>()
                    if (mCurrentProvince != null && mCurrentCity != null && mCurrentConties != null) {
                        // The server copy joins the same names with commas, for example "A,B,C",
                        // and adds the county id as districtId. These fields are filled only when
                        // all three levels are present.
                        submitMap["companyAddress"] = "${mCurrentProvince?.name
                                ?: ""},${mCurrentCity?.name
                                ?: ""},${mCurrentConties?.name ?: ""}"
                        submitMap["districtId"] = "${mCurrentConties?.id ?: ""}"
                    }
                    mPresenter.submit(submitMap, false, "所在城市")
                })
                .setOutSideCancelable(true)
                .setSelectOptions(selectProvinceIndex, selectCityIndex, selectCountiesIndex)
                .setTitleText("城市选择")
                .setDividerColor(resources.getColor(R.color.colorBlackAlpha12))
                .setTextColorCenter(resources.getColor(R.color.colorBlackAlpha87))
                .setContentTextSize(18)
                .build<Any>()
        // The picker gets the same three lists its listener reads from, so the option indices stay
        // in line with the data.
        mPickerArea?.setPicker(provinceList as MutableList<Any>?
                , cityList as MutableList<MutableList<Any>>?
                , mCountiesData as MutableList<MutableList<MutableList<Any>>>?)
        if (mCityDataFailure) {
            mCityDataFailure = false
            showCityPicker()
        }
    }

    /**
     * 显示城市选择器
     */
    fun showCityPicker() {
        // A null picker means the area data has not arrived yet.
        if (mPickerArea == null) {
            showToast("数据加载中...")
            if (mCityDataFailure) {
                mPresenter.getArea(mDefaultProvince, mDefaultCity, mDefaultCounties)
            }
            return
        }
        mPickerArea?.show()
    }

    override fun showCompanyList(list: List<CompanyBean>) {
        // The picker is given mCompanyList itself, so options1 indexes straight into it.
        mCompanyList.addAll(list)
        mPickerCompany = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    com.blankj.utilcode.util.LogUtils.d("$options1 $options2 $options3")
                    mCurrentCompany = mCompanyList[options1]
                    et_uip_company.text = "${mCurrentCompany?.COMPANY ?: ""}"
                    val submitMap = HashMap<String, Any>()
                    if (mCurrentCompany != null) {
                        // The company is saved by its ID. Only the COMPANY name is shown in the
                        // field.
                        submitMap["companyId"] = "${mCurrentCompany?.ID ?: ""}"
                    }
                    mPresenter.submit(submitMap, false, "公司名称")
                })
                .setOutSideCancelable(true)
                .setSelectOptions(0)
                .setTitleText("公司选择")
                .setDividerColor(resources.getColor(R.color.colorBlackAlpha12))
                .setTextColorCenter(resources.getColor(R.color.colorBlackAlpha87))
                .setContentTextSize(18)
                .build<Any>()
        mPickerCompany?.setPicker(mCompanyList as MutableList<Any>?)
        if (mCompanyDataFailure) {
            mCompanyDataFailure = false
            showCompanyPicker()
        }
    }

    /**
     * 显示公司选择器
     */
    fun showCompanyPicker() {
        // Unlike showCityPicker, this does not request the list again. It only waits for
        // showCompanyList.
        if (mPickerCompany == null) {
            showToast("数据加载中...")
            return
        }
        mPickerCompany?.show()
    }

    override fun showPositionList(list: List<CompanyPositionBean>) {
        mPositionList.addAll(list)
        mPickerPosition = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    com.blankj.utilcode.util.LogUtils.d("$options1 $options2 $options3")
                    // The position is saved under postId with an empty key, so no flag changes and
                    // the final submit does not require it.
                    mCurrentCompanyPosition = mPositionList[options1]
                    et_uip_company_position.text = "${mCurrentCompanyPosition?.POST ?: ""}"
                    val submitMap = HashMap<String, Any>()
                    if (mCurrentCompanyPosition != null) {
                        submitMap["postId"] = "${mCurrentCompanyPosition?.ID ?: ""}"
                    }
                    mPresenter.submit(submitMap, false, "")
                })
                .setOutSideCancelable(true)
                .setSelectOptions(0)
                .setTitleText("公司选择")
                .setDividerColor(resources.getColor(R.color.colorBlackAlpha12))
                .setTextColorCenter(resources.getColor(R.color.colorBlackAlpha87))
                .setContentTextSize(18)
                .build<Any>()
        // The picker is given mPositionList itself, so options1 maps straight to a position.
        mPickerPosition?.setPicker(mPositionList as MutableList<Any>?)
        if (mPositionDataFailure) {
            mPositionDataFailure = false
            showPositionPicker()
        }
    }

    /**
     * 显示职位选择
     */
    fun showPositionPicker() {
        // A null picker means the position list has not arrived. The user must tap again after
        // showPositionList has run.
        if (mPickerPosition == null) {
            showToast("数据加载中...")
            return
        }
        mPickerPosition?.show()
    }
}
