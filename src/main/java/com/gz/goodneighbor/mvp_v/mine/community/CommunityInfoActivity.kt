/*
 * Runs the community-commissioner page, where a user applies for, views, edits or completes a
 * community binding depending on the BINDSTATUS in the app's user info. initWidget picks the page
 * mode from that status. loadData asks the presenter for tip data and, for existing bindings, the
 * last submitted record, which comes back through showLastCommunityInfo and fills the form. The
 * four image path fields are shared state: the show/clear methods, onClick, checkInfoSubmit and
 * the confirmation dialog all read or write them. Submitting runs in a fixed order: validate,
 * confirm, upload images, then uploadImgSuccess builds the request map for bind or update, and
 * submitSuccess moves on to the request-state page.
 */
package com.gz.goodneighbor.mvp_v.mine.community

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.my.community.CommunityIndexTipBean
import com.gz.goodneighbor.mvp_m.bean.my.community.UserNeighbourhoodBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mine.community.CommunityInfoContract
import com.gz.goodneighbor.mvp_p.presenter.mine.community.CommunityInfoPresenter
import com.gz.goodneighbor.mvp_v.app.location.LocationActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment
import kotlinx.android.synthetic.main.activity_community_info.*
import me.iwf.photopicker.PhotoPicker

/**
 * 社区专员申请及信息页面
 */
class CommunityInfoActivity : BaseInjectActivity<CommunityInfoPresenter>(), CommunityInfoContract.View {

    /**
     * The show*Img methods read this when they are called to decide whether an image's clear
     * button is visible, so it must already hold the right value before an image is shown;
     * initWidget sets it from BINDSTATUS before any data arrives.
     */
    var mIsInputMode: Boolean = false//当前输入模式


    /**
     * Set by showLastCommunityInfo; showIfoForEdit reads CVERSIONNO and VERSIONNO from it, and
     * updateUserNeighbourhood takes ID and UTILID from it.
     */
    var mUserNeighbourhoodBean: UserNeighbourhoodBean? = null// 上次提交的社区信息

    /**
     * Null until getIndexInfo returns; supplies the remark hint and the three example images
     * opened by the question links, which open an empty URL before it arrives.
     */
    var mCommunityIndexTipBean: CommunityIndexTipBean? = null  //社区首页的提示数据

    /**
     * Each of the four paths holds either a remote URL from the last record or a local file chosen
     * in PhotoPicker; null or empty means the slot is empty, and checkInfoSubmit requires all four
     * to be non-empty.
     */
    var mIdCardImgPath: String? = null//身份证照片
    var mPhotoImgPath: String? = null//证件照照片
    var mWechatGroupImg1Path: String? = null//微信群1
    var mWechatGroupImg2Path: String? = null//微信群2

    /**
     * Comes from getRimPoi or from LocationActivity; its TITLE and ADDRESS are compared with the
     * edited fields to decide whether its ID is sent as utilId, and it is passed back to
     * LocationActivity as the starting value.
     */
    var mLocationBean: LocationBean? = null//选择的地址

    /**
     * Becomes true only when LocationActivity returns RESULT_OK; updateUserNeighbourhood uses it
     * to choose between the newly picked POI id and the record's stored UTILID.
     */
    var mEditLocationChanged: Boolean = false//地址是否编辑过

    /**
     * The four codes are distinct so that onActivityResult can route a picked photo to the
     * matching image slot.
     */
    val REQUEST_IDCARD = 1001
    val REQUEST_PHOTO = 1002
    val REQUEST_WECHAT1 = 1003
    val REQUEST_WECHAT2 = 1004

    override fun getMLayoutId(): Int = R.layout.activity_community_info

    override fun initPresenter() {
        super.initPresenter()
        // Attaching the view lets presenter callbacks such as showLastCommunityInfo and
        // submitSuccess reach this activity.
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initWidget() {
        super.initWidget()
        // Default title. In the switch below, "0" and "10" mean view-only, while "20" and "30"
        // mean input mode while the last record loads. "-1" is a first application, whose form is
        // made editable at once and whose nearest POI is requested. Null or any other status
        // matches no branch, so mIsInputMode stays false and the layout defaults remain.
        setPageTitle("社区专员")

        //根据bindStatus判断页面模式
        when (MyApplication.getApp().getUserInfo()?.BINDSTATUS) {
            "0","10"->{
                setPageTitle("社区专员")
                mIsInputMode = false
            }
            "20","30"-> {
                setPageTitle("社区专员")
                mIsInputMode = true

            }
            "-1"->{//首次绑定社区
                // A first application has no last record, so the editable layout is applied here
                // instead of from showLastCommunityInfo.
                showInfoForInput()
                setPageTitle("社区专员申请")
                //自动获取最近的一个POI 地址
                val mLoc = Constants.mCurrentLocation
                mLoc?.let {
                    // Missing coordinates fall back to 0.0, and nothing is requested when there is
                    // no current location; the answer lands in getRimpoiSuccess, which pre-fills
                    // the name, address and location fields.
                    mPresenter.getRimPoi(it.LONGITUDE ?: 0.0, it.LATITUDE ?: 0.0)
                }
                mIsInputMode = true
            }
        }
        // Every registered view routes to onClick below, which dispatches on the view id.
        clickViewListener(btn_community_info_submit, this)
        clickViewListener(cl_community_info_location, this)
        clickViewListener(view_community_info_idcard_img_add, this)//添加身份证照片
        clickViewListener(view_community_info_photo_img_add, this)//添加证件照
        clickViewListener(view_community_info_wechat_img_add1, this)//添加微信群截图1
        clickViewListener(view_community_info_wechat_img_add2, this)//添加微信群截图2

        clickViewListener(tv_community_info_iccard_question, this)
        clickViewListener(tv_community_info_photo_question, this)
        clickViewListener(tv_community_info_wechat_question, this)

        clickViewListener(iv_community_info_idcard_img_clear, this)
        clickViewListener(iv_community_info_photo_img_clear, this)
        clickViewListener(iv_community_info_wechat_img1_clear, this)
        clickViewListener(iv_community_info_wechat_img2_clear, this)

        clickViewListener(iv_community_info_idcard_img_clear, this)
        clickViewListener(iv_community_info_photo_img_clear, this)
        clickViewListener(iv_community_info_wechat_img1_clear, this)
        clickViewListener(iv_community_info_wechat_img2_clear, this)


    }

    override fun loadData() {
        // Tip data is always requested; the last record is fetched only for statuses 0, 10, 20 and
        // 30, so "-1", null or any other status loads tips only.
        super.loadData()
        //请求首页提示数据
        mPresenter.getIndexInfo()
        //请求当前选择的社区信息
        when (MyApplication.getApp().getUserInfo()?.BINDSTATUS) {
            "0","10","20","30"->mPresenter.getCommunityInfo()
            "-1"->{}
        }
    }

    override fun errorClick() {
        // Retrying reruns both requests from loadData.
        loadData()
    }

    /**
     根据用户绑定状态显示上次提交的社区信息
     */
    override fun showLastCommunityInfo(bean: UserNeighbourhoodBean) {
        // The bean is stored before the mode is chosen because showIfoForEdit reads it. For "30",
        // mIsInputMode is set before showCommunityInfo so that the clear buttons appear on the
        // loaded images.
        mUserNeighbourhoodBean = bean
        when (MyApplication.getApp().getUserInfo()?.BINDSTATUS) {
            "0","10"->{
                showInfoForBrowse()
                showCommunityInfo(bean)
                mIsInputMode = false
            }
            "20"-> {
                showIfoForEdit()
                showCommunityInfo(bean)
                mIsInputMode = true
            }
            "30"-> {
                showInfoForperfect(true)
                mIsInputMode = true
                showCommunityInfo(bean)
            }
            "-1"->{//首次绑定社区
                mIsInputMode = true
            }
        }
    }

    /**
    显示上次申请的社区信息
     */
    private fun showCommunityInfo(bean: UserNeighbourhoodBean) {

        // Null text fields become empty strings. An empty image string reaches the matching clear
        // method, so a record without an image leaves that slot empty.
        tv_community_info_location.text = bean.TITLE ?: ""//小区全称

        et_community_info_community_name.setText(bean.TITLE ?: "")//小区
        et_community_info_community_address.setText(bean.ADDRESS ?: "")//小区地址

        et_community_info_remark.setText(bean.REMARK?:"")
        et_community_info_wechat_group_name.setText(bean.GROUPNUMBER?:"")
        //身份证相关图片
        showIdCardImg(bean?.CARDFONT?:"")
        showPhotoImg(bean?.USERPIC?:"")
        showWechatGroupImg1(bean?.PIC?:"")
        showWechatGroupImg2(bean?.PIC1?:"")
    }


    /**
     * 显示社区专员申请页面 全部显示并可编辑
     */
    override fun showInfoForInput() {

        // Full-edit layout: every label and field uses the normal text colour, the name, address,
        // location picker, image slots, remark and group fields are enabled, the "need" labels are
        // hidden and the submit button is shown.
        tv_community_info_location_label.setTextColor(resources.getColor(R.color.colorBlackText))
        tv_community_info_community_name_label.setTextColor(resources.getColor(R.color.colorBlackText))
        tv_community_info_community_address_label.setTextColor(resources.getColor(R.color.colorBlackText))
        tv_community_info_location.setTextColor(resources.getColor(R.color.colorBlackText))
        tv_community_info_wechat_group_name_label.setTextColor(resources.getColor(R.color.colorBlackText))

        et_community_info_community_name.setTextColor(resources.getColor(R.color.colorBlackText))
        et_community_info_community_address.setTextColor(resources.getColor(R.color.colorBlackText))
        et_community_info_remark.setTextColor(resources.getColor(R.color.colorBlackText))
        et_community_info_wechat_group_name.setTextColor(resources.getColor(R.color.colorBlackText))


        et_community_info_community_name.isEnabled = true
        et_community_info_community_address.isEnabled = true

        cl_community_info_location.isEnabled = true
        iv_community_info_location_to.visibility = View.VISIBLE

        //身份证
        view_community_info_idcard_img_add.isEnabled = true
        //证件照
        view_community_info_photo_img_add.isEnabled = true
        //微信群截图
        view_community_info_wechat_img_add1.isEnabled = true
        view_community_info_wechat_img_add2.isEnabled = true


        et_community_info_remark.isEnabled = true
        et_community_info_wechat_group_name.isEnabled = true

        //隐藏需完善的提示标签
        tv_community_info_idcard_need.visibility = View.GONE
        tv_community_info_photo_need.visibility = View.GONE
        tv_community_info_wechat_need.visibility = View.GONE

        btn_community_info_submit.visibility = View.VISIBLE//显示提交按钮
    }

    /**
     * 根据 CVERSIONNO 与 VERSIONNO 切换编辑界面
     */
    override fun showIfoForEdit() {
        // For example, CVERSIONNO 2 with VERSIONNO 1 gives the completion layout without "need"
        // labels, while CVERSIONNO 2 with any other VERSIONNO, or any other CVERSIONNO, gives full
        // input. With no stored record nothing changes.
        mUserNeighbourhoodBean?.let { bean ->
            when (bean.CVERSIONNO) {
                2 -> {
                    //CVersionNo 为2时 判断VersionNo
                    when (bean.VERSIONNO) {
                        1 -> showInfoForperfect(false)
                        else -> showInfoForInput()
                    }
                }
                else -> showInfoForInput()
            }
        }

    }


    /**
     * 显示浏览模式
     */
    override fun showInfoForBrowse() {

        // Read-only layout: hint colour everywhere, every input and image slot disabled, location
        // arrow and submit button hidden. Clear-button visibility is not set here; it follows
        // mIsInputMode when each image is shown.
        tv_community_info_location_label.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        tv_community_info_community_name_label.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        tv_community_info_community_address_label.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        tv_community_info_location.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        tv_community_info_wechat_group_name_label.setTextColor(resources.getColor(R.color.colorBlackTextHint))

        et_community_info_community_name.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        et_community_info_community_address.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        et_community_info_remark.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        et_community_info_wechat_group_name.setTextColor(resources.getColor(R.color.colorBlackTextHint))

        et_community_info_community_name.isEnabled = false
        et_community_info_community_address.isEnabled = false
        //地址
        cl_community_info_location.isEnabled = false
        iv_community_info_location_to.visibility = View.GONE


        //身份证
        view_community_info_idcard_img_add.isEnabled = false

        //证件照
        view_community_info_photo_img_add.isEnabled = false

        //微信群截图
        view_community_info_wechat_img_add1.isEnabled = false
        view_community_info_wechat_img_add2.isEnabled = false

        et_community_info_remark.isEnabled = false
        et_community_info_wechat_group_name.isEnabled = false

        tv_community_info_idcard_need.visibility = View.GONE
        tv_community_info_photo_need.visibility = View.GONE
        tv_community_info_wechat_need.visibility = View.GONE

        btn_community_info_submit.visibility = View.GONE//隐藏提交按钮
    }

    /**
     * 显示完善信息模式：
     * 小区信息不可编辑，图片、备注及微信群人数可编辑
     */
    override fun showInfoForperfect(isShowPerfect:Boolean) {//是否为补充完善界面
        // Name, address and location are locked in hint colour, while images, remark and group
        // count stay editable. isShowPerfect is true for status "30", which shows the three "need"
        // labels, and false from showIfoForEdit, which hides them.
        tv_community_info_location_label.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        tv_community_info_community_name_label.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        tv_community_info_community_address_label.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        tv_community_info_location.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        tv_community_info_wechat_group_name_label.setTextColor(resources.getColor(R.color.colorBlackTextHint))

        et_community_info_community_name.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        et_community_info_community_address.setTextColor(resources.getColor(R.color.colorBlackTextHint))
        et_community_info_remark.setTextColor(resources.getColor(R.color.colorBlackText))
        et_community_info_wechat_group_name.setTextColor(resources.getColor(R.color.colorBlackText))

        et_community_info_community_name.isEnabled = false
        et_community_info_community_address.isEnabled = false
        //地址
        cl_community_info_location.isEnabled = false
        iv_community_info_location_to.visibility = View.GONE


        //身份证
        view_community_info_idcard_img_add.isEnabled = true
        //证件照
        view_community_info_photo_img_add.isEnabled = true
        //微信群截图
        view_community_info_wechat_img_add1.isEnabled = true
        view_community_info_wechat_img_add2.isEnabled = true

        et_community_info_remark.isEnabled = true
        et_community_info_wechat_group_name.isEnabled = true

        if (isShowPerfect){//仅补充完善时才显示提示标签
            tv_community_info_idcard_need.visibility = View.VISIBLE
            tv_community_info_photo_need.visibility = View.VISIBLE
            tv_community_info_wechat_need.visibility = View.VISIBLE
        }else{
            tv_community_info_idcard_need.visibility = View.GONE
            tv_community_info_photo_need.visibility = View.GONE
            tv_community_info_wechat_need.visibility = View.GONE
        }



        btn_community_info_submit.visibility = View.VISIBLE//显示提交按钮
    }

    /**
     * 显示身份证照片
     */
    override fun showIdCardImg(any: String) {
        // An empty path delegates to the clear method. Otherwise the method stores the path, loads
        // it and swaps the example and add icons for the image. The clear button is visible only
        // in input mode.
        if (any.isEmpty()) {
            clearIdCardImg()
            return
        }
        mIdCardImgPath = any
        MyImageLoader.load(mContext, any, iv_community_info_idcard_img)
        iv_community_info_idcard_img.visibility = View.VISIBLE
        iv_community_info_idcard_img_example.visibility = View.GONE
        iv_community_info_idcard_add.visibility = View.GONE

        if (mIsInputMode){
            iv_community_info_idcard_img_clear.visibility = View.VISIBLE
        }else{
            iv_community_info_idcard_img_clear.visibility = View.GONE
        }
    }

    override fun clearIdCardImg() {

        // Nulling the path is what onClick and checkInfoSubmit test to treat the slot as empty,
        // and it restores the example and add icons.
        mIdCardImgPath = null
        MyImageLoader.load(mContext, null, iv_community_info_idcard_img)
        iv_community_info_idcard_img.visibility = View.GONE
        iv_community_info_idcard_img_example.visibility = View.VISIBLE

        iv_community_info_idcard_add.visibility = View.VISIBLE

        iv_community_info_idcard_img_clear.visibility = View.GONE
    }

    /**
     * Same pattern as showIdCardImg, for the ID-photo slot and mPhotoImgPath.
     */
    override fun showPhotoImg(any: String) {
        if (any.isEmpty()) {
            clearPhotoImg()
            return
        }
        mPhotoImgPath = any
        MyImageLoader.load(mContext, any, iv_community_info_photo_img)
        iv_community_info_photo_img.visibility = View.VISIBLE
        iv_community_info_photo_img_example.visibility = View.GONE

        iv_community_info_photo_add.visibility = View.GONE

        if (mIsInputMode){
            iv_community_info_photo_img_clear.visibility = View.VISIBLE
        }else{
            iv_community_info_photo_img_clear.visibility = View.GONE
        }
    }

    override fun clearPhotoImg() {
        // Resets the ID-photo slot the same way clearIdCardImg resets the ID-card slot.
        mPhotoImgPath = null
        MyImageLoader.load(mContext, null, iv_community_info_photo_img)
        iv_community_info_photo_img.visibility = View.GONE
        iv_community_info_photo_img_example.visibility = View.VISIBLE

        iv_community_info_photo_add.visibility = View.VISIBLE


        iv_community_info_photo_img_clear.visibility = View.GONE
    }

    /**
     * Same pattern as showIdCardImg, for the first group-screenshot slot.
     */
    override fun showWechatGroupImg1(any: String) {
        if (any.isEmpty()) {
            clearWechatGroupImg1()
            return
        }
        mWechatGroupImg1Path = any
        MyImageLoader.load(mContext, any, iv_community_info_wechat_img1)
        iv_community_info_wechat_img1.visibility = View.VISIBLE
        iv_community_info_wechat_img_example1.visibility = View.GONE

        iv_community_info_wechat_add1.visibility = View.GONE

        if (mIsInputMode){
            iv_community_info_wechat_img1_clear.visibility = View.VISIBLE
        }else{
            iv_community_info_wechat_img1_clear.visibility = View.GONE
        }
    }

    override fun clearWechatGroupImg1() {
        // Resets the first screenshot slot and nulls its path.
        mWechatGroupImg1Path = null
        MyImageLoader.load(mContext, null, iv_community_info_wechat_img1)
        iv_community_info_wechat_img1.visibility = View.GONE
        iv_community_info_wechat_img_example1.visibility = View.VISIBLE

        iv_community_info_wechat_add1.visibility = View.VISIBLE

        iv_community_info_wechat_img1_clear.visibility = View.GONE
    }

    /**
     * Same pattern as showIdCardImg, for the second group-screenshot slot.
     */
    override fun showWechatGroupImg2(any: String) {
        if (any.isEmpty()) {
            clearWechatGroupImg2()
            return
        }
        mWechatGroupImg2Path = any
        MyImageLoader.load(mContext, any, iv_community_info_wechat_img2)
        iv_community_info_wechat_img2.visibility = View.VISIBLE
        iv_community_info_wechat_img_example2.visibility = View.GONE

        iv_community_info_wechat_add2.visibility = View.GONE


        if (mIsInputMode){
            iv_community_info_wechat_img2_clear.visibility = View.VISIBLE
        }else{
            iv_community_info_wechat_img2_clear.visibility = View.GONE
        }
    }

    override fun clearWechatGroupImg2() {
        // Resets the second screenshot slot and nulls its path.
        mWechatGroupImg2Path = null
        MyImageLoader.load(mContext, null, iv_community_info_wechat_img2)
        iv_community_info_wechat_img2.visibility = View.GONE
        iv_community_info_wechat_img_example2.visibility = View.VISIBLE

        iv_community_info_wechat_add2.visibility = View.VISIBLE

        iv_community_info_wechat_img2_clear.visibility = View.GONE
    }

    /**
     * 图片上传成功 开始请求提交数据
     */
    override fun uploadImgSuccess(idCardImgPath: String, photoImgPath: String,
                                  wechatImgPath1: String, wechateImgPath2: String) {
        // Receives the uploaded image paths in the order uploadImg was given them. Status "-1"
        // creates a new record through bind, and every other status, including a missing user,
        // updates the existing record.
        when (MyApplication.getApp().getUserInfo()?.BINDSTATUS) {
            "-1"->bindUserNeightourhood(idCardImgPath,photoImgPath,wechatImgPath1,wechateImgPath2)
            else->updateUserNeighbourhood(idCardImgPath,photoImgPath,wechatImgPath1,wechateImgPath2)
        }

    }


    override fun showIndexInfo(bean: CommunityIndexTipBean) {
        // Kept for the question links in onClick; its DEMOTEXT becomes the remark field's hint.
        mCommunityIndexTipBean = bean
        //显示填写的示例
        et_community_info_remark.hint = bean.DEMOTEXT
    }

    /**
     * 提交 UserNeigth
     */
    fun bindUserNeightourhood(idCardImgPath: String,
                              photoImgPath: String, wechatImgPath1: String, wechateImgPath2: String) {

        //判断小区数据是否和POI的结果一样
        val address = et_community_info_community_address.text.toString()
        val title = et_community_info_community_name.text.toString()
        // For example, if the POI has TITLE "B" and ADDRESS "A" and the user leaves both
        // unchanged, isModify is false; editing either one, or having no POI, makes it true. The
        // comparison uses the untrimmed text. utilId then carries the POI ID only when isModify is
        // false and isSystem is true, and is an empty string otherwise.
        val isModify = !(address == mLocationBean?.ADDRESS && title == mLocationBean?.TITLE)

        val map = HashMap<String, Any>()
        map["userId"] = MyApplication.getApp().getUserInfo()?.userId ?: ""//"userId":用户id,
        map["address"] = address.trim()//"address":小区地址,
        map["title"] = title.trim()//"title": 小区标题,
        map["pic"] = wechatImgPath1//"pic":微信群屏幕截图1,
        map["pic1"] = wechateImgPath2//"pic1":微信群屏幕截图2,
        map["cardfont"] = idCardImgPath//"cardfont":身份证正面,
        map["userpic"] = photoImgPath//"userpic":证件照,
        map["groupnumber"] = et_community_info_wechat_group_name.text.toString()//"groupnumber":微信群人数,
        // Sent as the constant "2"; showIfoForEdit later branches on CVERSIONNO of the loaded
        // record.
        map["cversionno"] = "2"
        map["remark"] = et_community_info_remark.text.toString().trim()//"remark":备注
        //未改动POI的小区名称和地址时，传POI的id
        map["utilId"] = if (!isModify && mLocationBean?.isSystem == true) mLocationBean?.ID ?: ""
        else ""
        mPresenter.bindUserNeightourhood(map)

    }

    /**
     * 修改 UserNeigth
     */
    fun updateUserNeighbourhood(idCardImgPath: String,
                                photoImgPath: String, wechatImgPath1: String, wechateImgPath2: String) {


        val address = et_community_info_community_address.text.toString()
        val title = et_community_info_community_name.text.toString()
        // Same comparison as in bindUserNeightourhood, made against the currently held POI.
        val isModify = !(address == mLocationBean?.ADDRESS && title == mLocationBean?.TITLE)

        val map = HashMap<String, Any>()
        map["userId"] = MyApplication.getApp().getUserInfo()?.userId ?: ""//"userId":用户id,
        map["address"] = address.trim()//"address":小区地址,
        map["title"] = title.trim()//"title": 小区标题,
        map["pic"] = wechatImgPath1//"pic":微信群屏幕截图1,
        map["pic1"] = wechateImgPath2//"pic1":微信群屏幕截图2,
        map["cardfont"] = idCardImgPath//"cardfont":身份证正面,
        map["userpic"] = photoImgPath//"userpic":证件照,
        map["groupnumber"] = et_community_info_wechat_group_name.text.toString()//"groupnumber":微信群人数,
        map["cversionno"] = "2"
        map["remark"] = et_community_info_remark.text.toString().trim()//"remark":备注
        // The record being updated; an empty string when no last record was loaded.
        map["id"] = mUserNeighbourhoodBean?.ID ?: ""//id



        /**
         * 特殊判断
         * mEditLocationChanged && mLocationBean?.isSystem == true 重新选择了POI数据
         * 未改动POI的小区名称和地址时传POI的id，改动过则不传
         */
        if (mEditLocationChanged){
            // If the location was picked again and the text still matches a system POI, that POI's
            // ID is sent. If it was picked again but then edited, or is not a system POI, utilId
            // is left out of the map entirely. If no new location was picked, the record's stored
            // UTILID is kept.
            if (!isModify && mLocationBean?.isSystem == true) {
                map["utilId"] = mLocationBean?.ID ?: ""
            }
        }else{
            //未重新选择POI时，沿用原来的id
            map["utilId"] = mUserNeighbourhoodBean?.UTILID ?: ""
        }


        mPresenter.updateUserNeighbourhood(map)

    }

    override fun submitSuccess() {

        // Setting BINDSTATUS to "0" locally means reopening this page takes the read-only path
        // without reloading user info; the page then opens the request-state screen and finishes.
        showToast("提交成功")
        //标记Bindstatus为0
        MyApplication.getApp().getUserInfo()?.BINDSTATUS = "0"
        openActivity(CommunityRequestStateActivity::class.java)
        finish()
    }

    override fun getRimpoiSuccess(location: LocationBean) {
        // Also reused for the location picker's result. It overwrites any edits to the name and
        // address with the POI's values.
        mLocationBean = location
        tv_community_info_location.text = location.TITLE ?: ""//小区全称
        et_community_info_community_name.setText(location.TITLE ?: "")//小区
        et_community_info_community_address.setText(location.ADDRESS ?: "")//小区地址
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        // An image slot opens the picker when its path is empty and the full-screen viewer when it
        // is not, so replacing an image first needs its clear button. The question links open the
        // example images from the tip data.
        when (v?.id) {
            R.id.btn_community_info_submit -> {//提交
                checkInfoSubmit()
            }
            //选择地址
            R.id.cl_community_info_location -> toLocationSleectActivity()
            //添加身份证
            R.id.view_community_info_idcard_img_add -> {
                // A null path is passed as an empty string on both branches.
                mIdCardImgPath.let {
                    if (it.isNullOrEmpty()) selectImg(REQUEST_IDCARD, mIdCardImgPath ?: "")
                    else toScaleImgView(it ?: "")
                }
            }

            //添加证件照
            R.id.view_community_info_photo_img_add -> {
                mPhotoImgPath.let {
                    if (it.isNullOrEmpty()) selectImg(REQUEST_PHOTO, mPhotoImgPath ?: "")
                    else toScaleImgView(it ?: "")
                }
            }

            //添加微信截图
            R.id.view_community_info_wechat_img_add1 -> {
                mWechatGroupImg1Path.let {
                    if (it.isNullOrEmpty()) selectImg(REQUEST_WECHAT1, mWechatGroupImg1Path ?: "")
                    else toScaleImgView(it ?: "")
                }
            }

            //添加微信截图
            R.id.view_community_info_wechat_img_add2 -> {
                mWechatGroupImg2Path.let {
                    if (it.isNullOrEmpty()) selectImg(REQUEST_WECHAT2, mWechatGroupImg2Path ?: "")
                    else toScaleImgView(it ?: "")
                }
            }


            //示例查看
            R.id.tv_community_info_iccard_question
            -> toScaleImgView(mCommunityIndexTipBean?.DEMOCARDFONTPIC ?: "")
            R.id.tv_community_info_photo_question
            -> toScaleImgView(mCommunityIndexTipBean?.DEMOUSERPIC ?: "")
            R.id.tv_community_info_wechat_question
            -> toScaleImgView(mCommunityIndexTipBean?.DEMOPIC ?: "")

            R.id.iv_community_info_idcard_img_clear -> clearIdCardImg()
            R.id.iv_community_info_photo_img_clear -> clearPhotoImg()
            R.id.iv_community_info_wechat_img1_clear -> clearWechatGroupImg1()
            R.id.iv_community_info_wechat_img2_clear -> clearWechatGroupImg2()
        }

    }

    /**
     * 查看大图
     */
    private fun toScaleImgView(url: String) {
        // Opens a one-image viewer starting at index 0 under the fragment tag "1".
        val urls = arrayListOf(url)
        ScaleImageFragment.newIntance(urls, 0).show(supportFragmentManager, "1")
    }

    /**
     * 选择地址
     */
    private fun toLocationSleectActivity() {
        // The current POI is passed as the picker's starting value.
        val mIntent = Intent(MyApplication.context, LocationActivity::class.java)
        mIntent.putExtra("type", LocationActivity.TYPE_SELECT_COMMUNITY)
        mIntent.putExtra("location_bean", mLocationBean)

        openActivity(mIntent) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                // The flag is set on any OK result, even if no bean comes back; a returned bean
                // replaces mLocationBean and refills the fields.
                mEditLocationChanged = true
                data?.getParcelableExtra<LocationBean>("location_bean")?.let {
                    mLocationBean = it
                    getRimpoiSuccess(it)
                }
            }
        }
    }

    /**
     * 提交前检验
     */
    fun checkInfoSubmit(){
        // Checks run in a fixed order: name, address, group count, then the ID card, ID photo and
        // both screenshots. The first failure shows a toast and stops. Only emptiness is checked,
        // so whitespace-only text passes and is trimmed later. Passing every check only opens the
        // confirmation dialog; nothing is sent yet.
        if (et_community_info_community_name.text.isNullOrEmpty()){
            showToast("请输入小区名称")
            return
        }
        if (et_community_info_community_address.text.isNullOrEmpty()){
            showToast("请输入小区地址")
            return
        }
        if (et_community_info_wechat_group_name.text.isNullOrEmpty()){
            showToast("请输入微信群人数")
            return
        }
        if (mIdCardImgPath.isNullOrEmpty()){
            showToast("请添加身份证照片")
            return
        }
        if (mPhotoImgPath.isNullOrEmpty()){
            showToast("请添加证件照")
            return
        }

        if (mWechatGroupImg1Path.isNullOrEmpty()){
            showToast("请添加微信截图1")
            return
        }
        if (mWechatGroupImg2Path.isNullOrEmpty()){
            showToast("请添加微信截图2")
            return
        }

        showRequestSuccessDialog()

    }



    /**
     * 选择图片
     */
    fun selectImg(code: Int, path: String) {
        // Runs only after storage and camera permissions are granted; a refusal shows a toast.
        val listener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                val list = ArrayList<String>()
                // Only a local path is handed to the picker as the current selection; a remote URL
                // is not.
                if (!ImageUtil.isUrlPath(path)) {
                    list.add(path)//本地有图片则添加原图片
                }
                // The picker allows one photo with camera and preview, and its result returns to
                // onActivityResult under the given code.
                PhotoPicker.builder().setPhotoCount(1) //设置最多选择数量
                        .setShowCamera(true) //设置是否显示拍照按钮
                        .setPreviewEnabled(true)
                        .setSelected(list)// 已经选中的
                        .start(this@CommunityInfoActivity,
                                code)
            }

            override fun onReject() {
                showToast("请授予相关权限")
            }

            override fun onDoutAsk() {

            }
        }
        //请求存储和相机权限
        checkPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA), listener)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is read before the code is checked. For the four image codes, an OK result with
        // photos shows the first one, an OK result with an empty list clears the slot, and any
        // other result leaves the slot unchanged.
        val photos = data?.getStringArrayListExtra("SELECTED_PHOTOS")
        when (requestCode) {
            REQUEST_IDCARD -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (!photos.isNullOrEmpty()) {
                        showIdCardImg(photos[0])
                    } else {
                        clearIdCardImg()
                    }
                }
            }

            REQUEST_PHOTO -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (!photos.isNullOrEmpty()) {
                        showPhotoImg(photos[0])
                    } else {
                        clearPhotoImg()
                    }
                }
            }

            REQUEST_WECHAT1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (!photos.isNullOrEmpty()) {
                        showWechatGroupImg1(photos[0])
                    } else {
                        clearWechatGroupImg1()
                    }
                }
            }

            REQUEST_WECHAT2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (!photos.isNullOrEmpty()) {
                        showWechatGroupImg2(photos[0])
                    } else {
                        clearWechatGroupImg2()
                    }
                }
            }

        }

    }

    /**
     * 提交完善信息
     */
    fun showRequestSuccessDialog() {
        // The positive button passes the four paths to the presenter's upload, whose success comes
        // back through uploadImgSuccess. The non-null assertions rely on checkInfoSubmit having
        // checked all four. The negative button only closes the dialog.
        AlertDialog
                .Builder(mContext)
                .setTitle("确定提交申请吗？")
                .setMessage("我们会在3个工作日内进行审核")
                .setPositiveButton("确定")
                { _, _ ->
                    mPresenter.uploadImg(mIdCardImgPath!!, mPhotoImgPath!!,
                            mWechatGroupImg1Path!!, mWechatGroupImg2Path!!)
                }
                .setNegativeButton("取消", null)
                .show()
    }
}
