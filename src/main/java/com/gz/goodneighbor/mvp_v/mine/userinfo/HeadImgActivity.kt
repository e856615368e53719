/*
 * Lets the user view and replace either their avatar or their WeChat QR code image, with the mode
 * read from the "type" intent extra. initWidget shows the image currently cached in the app's user
 * info. Tapping the image area checks permissions and opens a photo chooser, which stores the
 * picked path and reveals the submit button. Submit compresses and uploads that file, then hands a
 * userId and URL map to the presenter, whose editInfoSuccess callback writes the URL back into the
 * cached user info, notifies the personal centre and finishes with RESULT_OK. mSelectImgPath links
 * the chooser, submit and back-press handling, and mImageUrl carries the uploaded URL from the
 * upload callback to editInfoSuccess.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.Manifest
import android.app.Activity
import android.util.Log
import android.view.View
import cn.finalteam.galleryfinal.model.PhotoInfo
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_p.contract.mine.gerenziliao.HeadImgContract
import com.gz.goodneighbor.mvp_p.contract.mine.gerenziliao.HeadImgPresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.service.picture.ChoosePhoto
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.widget.dialog.MyDialog
import kotlinx.android.synthetic.main.activity_head_img.*
import java.io.File

class HeadImgActivity : BaseInjectActivity<HeadImgPresenter>(), HeadImgContract.View {

    /**
     * Either TYPE_HEAD_IMG or TYPE_QR_CODE; every branch below checks this value to pick titles,
     * chooser options and the field to update.
     */
    var mType: Int = TYPE_HEAD_IMG

    /**
     * Local path of the picked image, or null until the chooser returns a result; a non-null value
     * is what makes back press ask for confirmation.
     */
    var mSelectImgPath: String? = null
    /**
     * URL returned by the upload, read by editInfoSuccess, so it is only meaningful after an
     * upload has succeeded.
     */
    var mImageUrl: String? = null


    companion object {
        /**
         * 类型 头像
         */
        var TYPE_HEAD_IMG = 1

        /**
         * 类型 微信二维码
         */
        var TYPE_QR_CODE = 2
    }

    override fun getMLayoutId(): Int = R.layout.activity_head_img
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
        // A missing extra falls back to avatar mode.
        mType = intent.getIntExtra("type", TYPE_HEAD_IMG)
    }

    override fun initWidget() {
        super.initWidget()

        if (mType == TYPE_HEAD_IMG) {
            setPageTitle("我的头像")

            // An empty or missing stored URL shows the "add" icon with "set" wording; otherwise
            // the existing image is loaded and the icon is hidden.
            if (MyApplication.getApp().userInfo?.cupic.isNullOrEmpty()) {
                iv_head_img_add.visibility = View.VISIBLE
                iv_head_img_add.setImageResource(R.drawable.personalcenter_community_add)
                iv_head_img_tip.text = "设置头像"
            } else {

                iv_head_img_add.visibility = View.GONE
                iv_head_img_add.setImageResource(R.drawable.personalcenter_community_amend)
                MyImageLoader.load(mContext, MyApplication.getApp().userInfo?.cupic, iv_head_img_img)
                iv_head_img_tip.text = "修改头像"
            }
        } else if (mType == TYPE_QR_CODE) {
            setPageTitle("我的微信二维码")
            if (MyApplication.getApp().userInfo?.wxUrl.isNullOrEmpty()) {
                iv_head_img_add.visibility = View.VISIBLE
                iv_head_img_add.setImageResource(R.drawable.personalcenter_community_add)
                iv_head_img_tip.text = "设置微信二维码"
            } else {
                iv_head_img_add.visibility = View.GONE
                iv_head_img_add.setImageResource(R.drawable.personalcenter_community_amend)
                MyImageLoader.load(mContext, MyApplication.getApp().userInfo?.wxUrl, iv_head_img_img)
                iv_head_img_tip.text = "修改微信二维码"
            }
        }

        // The submit button stays hidden until checkImgResult receives a picked photo, so nothing
        // can be uploaded before a selection exists.
        hideSubmitBtn()
        clickViewListener(view_head_click, this)
        clickViewListener(btn_head_img_submit, this)
    }

    fun showSubmitBtn() {
        btn_head_img_submit.visibility = View.VISIBLE
    }

    fun hideSubmitBtn() {
        btn_head_img_submit.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_head_img_submit -> {
                showProgressDialog("上传中...")
                // By the time this button can be tapped mSelectImgPath has been set by the
                // chooser; the progress dialog is closed in both callbacks.
                ImageUtil.compressAndUploadImg(mContext, File(mSelectImgPath ?: ""), object : ImageUtil.UpdateFileListener {
                    override fun onSuccess(url: String) {
                        mImageUrl = url
                        hideProgressDialog()
                        // Picks the server field to change: QR mode writes "uwxpic" and every
                        // other type writes "cupic". For example, mType 2 with URL u yields the
                        // map {userId, uwxpic: u}.
                        val key = if (mType == TYPE_QR_CODE) {
                            "uwxpic"
                        } else if (mType == TYPE_HEAD_IMG) {
                            "cupic"
                        } else {
                            "cupic"
                        }
                        // A missing user or userId becomes an empty string, so the map always has
                        // a non-null value.
                        val userId = MyApplication.getApp().userInfo?.userId.run {
                            this ?: ""
                        }
                        val map = hashMapOf<String, Any>("userId" to userId, key to url)
                        mPresenter.editInfo(map)
                    }

                    override fun onFailure(throwable: Throwable) {
                        showToast("上传失败")
                        hideProgressDialog()
                    }
                }, 70)
            }
            R.id.view_head_click -> selectImg(mSelectImgPath)
        }
    }

    fun selectImg(nowPath: String?) {

        // Avatar mode offers a camera option first; QR mode offers only the album and save
        // options.
        val selectImgSources = if (mType == TYPE_HEAD_IMG) {
            arrayOf("拍照", "相册", "保存图片")
        } else {
            arrayOf("相册", "保存图片")
        }

        // Storage and camera permissions are requested together; the chooser opens only in
        // onGranted, and a refusal only shows a toast.
        this.checkPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA), object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                object : ChoosePhoto(mContext) {
                    override fun checkImgResult(resultList: MutableList<PhotoInfo>?) {
                        super.checkImgResult(resultList)
                        // Only the first photo is used; an empty or null result leaves the
                        // previous selection and button state unchanged.
                        if (resultList != null && resultList.size > 0) {
                            mSelectImgPath = resultList[0].photoPath
                            MyImageLoader.load(this@HeadImgActivity.mContext, mSelectImgPath, iv_head_img_img)
                            showSubmitBtn()
                        }
                    }

                    override fun setPortraitFailure() {
                        Log.e("上传失败", "上传失败: ")
                    }
                }.setPortrait(true, iv_head_img_img, selectImgSources, 1)
            }

            override fun onReject() {
                showToast("请授予相关权限")
            }

            override fun onDoutAsk() {
            }
        })
    }

    override fun editInfoSuccess() {
        val userInfo = MyApplication.getApp().userInfo
        // The cached field updated here matches the key sent in the submit map: cupic for avatar
        // and wxUrl for the QR code.
        if (HeadImgActivity.TYPE_HEAD_IMG == mType) {
            userInfo.cupic = mImageUrl
            showToast("修改头像成功")
        } else if (TYPE_QR_CODE == mType) {
            userInfo.wxUrl = mImageUrl
            showToast("修改二维码成功")
        }
        // Writing the object back through the setter, followed by the bus event, lets other
        // screens pick up the new image.
        MyApplication.getApp().userInfo = userInfo

        RxBusManager.postInfoChangedToPersonalCenter(true)
        setResult(Activity.RESULT_OK)
        showToast("保存成功")
        finish()
    }

    override fun onBackPressed() {
        // The prompt only appears when a photo has been picked but not saved; leaving without one,
        // or after a save (which calls finish directly), needs no confirmation.
        if (mSelectImgPath != null) {
            val string = if (mType == TYPE_HEAD_IMG) {
                "头像"
            } else if (mType == TYPE_QR_CODE) {
                "微信二维码"
            } else {
                "头像"
            }
            MyDialog(mContext).setTitle("确定退出吗？")
                    .setMessage("退出将不会保存新的" + string)
                    .setPositiveButton("退出", object : MyDialog.OnDialogListener {
                        override fun onTrigger(myDialog: MyDialog) {
                            finish()
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show()
        } else
            super.onBackPressed()
    }
}
