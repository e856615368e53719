/*
 * Lets the user view and replace either their profile picture or their WeChat QR code image,
 * picked by the intent's "type" extra. On start it shows the current image from the app-wide user
 * info, or an add icon when there is none. Tapping the image or the icon checks storage and camera
 * permissions, then opens a photo chooser. The chooser's first pick is previewed and reveals the
 * submit button. Submitting compresses and uploads the file, then hands the returned URL to the
 * presenter. The presenter's success callback copies that URL into the user info, notifies the
 * personal center and closes with RESULT_OK.
 */
package com.gz.goodneighbor.mvp_v.mine.gerenziliao

import android.Manifest
import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.finalteam.galleryfinal.model.PhotoInfo
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_p.contract.mine.gerenziliao.HeadImgContract
import com.gz.goodneighbor.mvp_p.contract.mine.gerenziliao.HeadImgPresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.service.picture.ChoosePhoto
import com.gz.goodneighbor.utils.ImageUtil
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.widget.dialog.MyDialog
import java.io.File
import java.util.ArrayList

class HeadImgActivity : BaseInjectActivity<HeadImgPresenter>(), HeadImgContract.View {
    /**
     * Set in the upload callback before editInfo is called, so editInfoSuccess can copy this URL
     * into the user info.
     */
    var mImageUrl: String? = null
    override fun initInject() {
        super.initInject()
        // Fills the injected members, including mPresenter, which initPresenter then attaches this
        // view to.
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        // With a value other than TYPE_HEAD_IMG or TYPE_QR_CODE, initWidget sets no title or
        // image, while the upload key and the back-press wording fall back to the head-image case.
        mType = intent.getIntExtra("type", TYPE_HEAD_IMG)
    }

    override fun initWidget() {
        super.initWidget()
        // A null or empty stored URL shows the add icon and a "set" tip. Otherwise the existing
        // image is loaded and the icon and tip switch to "modify".
        if (mType == TYPE_HEAD_IMG) {
            setPageTitle("我的头像")
            if (MyApplication.getApp().userInfo.cupic.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.iv_head_img_add).setImageResource(R.drawable.personalcenter_community_add)
                findViewById<TextView>(R.id.iv_head_img_tip).text = "设置头像"
            } else {
                findViewById<ImageView>(R.id.iv_head_img_add).setImageResource(R.drawable.personalcenter_community_amend)
                MyImageLoader.load(mContext, MyApplication.getApp().userInfo.cupic, findViewById(R.id.iv_head_img_img))
                findViewById<TextView>(R.id.iv_head_img_tip).text = "修改头像"
            }
        } else if (mType == TYPE_QR_CODE) {
            setPageTitle("我的微信二维码")
            if (MyApplication.getApp().userInfo.wxUrl.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.iv_head_img_add).setImageResource(R.drawable.personalcenter_community_add)
                findViewById<TextView>(R.id.iv_head_img_tip).text = "设置微信二维码"
            } else {
                findViewById<ImageView>(R.id.iv_head_img_add).setImageResource(R.drawable.personalcenter_community_amend)
                MyImageLoader.load(mContext, MyApplication.getApp().userInfo.wxUrl, findViewById(R.id.iv_head_img_img))
                findViewById<TextView>(R.id.iv_head_img_tip).text = "修改微信二维码"
            }
        }
        // Submit stays hidden until checkImgResult stores a new pick and calls showSubmitBtn.
        hideSubmitBtn()
        clickViewListener(findViewById<ImageView>(R.id.iv_head_img_img), this)
        clickViewListener(findViewById<ImageView>(R.id.iv_head_img_add), this)
        clickViewListener(findViewById<Button>(R.id.btn_head_img_submit), this)
    }

    fun showSubmitBtn() {
        findViewById<Button>(R.id.btn_head_img_submit).visibility = View.VISIBLE
    }

    fun hideSubmitBtn() {
        findViewById<Button>(R.id.btn_head_img_submit).visibility = View.GONE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_head_img_img,
            R.id.iv_head_img_add -> {
                // The preview image and the add icon both open the same chooser.
                selectImg(mSelectImgPath)
            }
            R.id.btn_head_img_submit -> {
                showProgressDialog("上传中...")
                // The file comes from mSelectImgPath, which is set by the chooser before the
                // submit button becomes visible.
                ImageUtil.compressAndUploadImg(mContext, File(mSelectImgPath ?: ""), object : ImageUtil.UpdateFileListener {
                    override fun onSuccess(url: String) {
                        mImageUrl = url
                        hideProgressDialog()
                        // Field name on the server depends on which image is being edited
                        val key = when (mType) {
                            TYPE_QR_CODE -> "uwxpic"
                            TYPE_HEAD_IMG -> "cupic"
                            else -> "cupic"
                        }
                        // For TYPE_QR_CODE the map is {"userId": id, "uwxpic": url}. A null userId
                        // is sent as an empty string.
                        mPresenter.editInfo(hashMapOf(Pair("userId", MyApplication.getApp().userInfo.userId
                                ?: ""), Pair(key, url)))
                    }

                    override fun onFailure(throwable: Throwable) {
                        // The selection and the visible submit button are kept, so the user can
                        // retry.
                        showToast("上传失败")
                        hideProgressDialog()
                    }
                }, 70)
            }
        }
    }

    /**
     * Non-null means a picked image that has not been saved, which makes onBackPressed ask before
     * leaving.
     */
    var mSelectImgPath: String? = null
    fun selectImg(path: String?) {
        val onPermissionListener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                val arr = ArrayList<String>()
                path?.let { arr.add(it) }
                object : ChoosePhoto(mContext) {
                    override fun checkImgResult(photoList: MutableList<PhotoInfo>?) {
                        super.checkImgResult(photoList)
                        // Only the first photo is used. A null or empty list keeps the previous
                        // selection and button state.
                        if (photoList != null && photoList.size > 0) {
                            mSelectImgPath = photoList[0].photoPath

                            MyImageLoader.load(this@HeadImgActivity.mContext, mSelectImgPath, findViewById(R.id.iv_head_img_img))
                            showSubmitBtn()
                        }
                    }

                    override fun setPortraitFailure() {
                        Log.e("上传失败", "上传失败: ")
                    }
                }.setPortrait(true, findViewById(R.id.iv_head_img_img), arrayOf("拍照", "相册", "保存图片"), 1)
            }

            override fun onReject() {
                showToast("请授予相关权限")
            }

            override fun onDoutAsk() {}

        }
        // The chooser opens only from onGranted, so both permissions must be granted first.
        checkPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), onPermissionListener)
    }

    /**
     * Runs after the presenter's edit succeeds. It writes mImageUrl into cupic for TYPE_HEAD_IMG
     * or into wxUrl for TYPE_QR_CODE, assigns the user info back to the application, notifies the
     * personal center and finishes.
     */
    override fun editInfoSuccess() {
        val userInfo = MyApplication.getApp().userInfo
        if (TYPE_HEAD_IMG == mType) {
            userInfo.cupic = mImageUrl
            showToast("修改头像成功")
        } else if (TYPE_QR_CODE == mType) {
            userInfo.wxUrl = mImageUrl
            showToast("修改二维码成功")
        }
        MyApplication.getApp().userInfo = userInfo

        RxBusManager.postInfoChangedToPersonalCenter(true)
        setResult(Activity.RESULT_OK)
        showToast("保存成功")
        finish()
    }

    override fun onBackPressed() {
        // The confirmation is skipped when nothing new was picked. It also still appears after a
        // failed upload, because the path stays set.
        if (mSelectImgPath != null) {
            val msg = when (mType) {
                TYPE_HEAD_IMG -> "头像"
                TYPE_QR_CODE -> "微信二维码"
                else -> "头像"
            }
            MyDialog(mContext)
                    .setTitle("确定退出吗？")
                    .setMessage("退出将不会保存新的$msg")
                    .setPositiveButton("退出", object : MyDialog.OnDialogListener {
                        override fun onTrigger(myDialog: MyDialog) {
                            // Leaving here discards the picked image without uploading. The
                            // negative button has no listener.
                            finish()
                        }

                    })
                    .setNegativeButton("取消", null)
                    .show()
        } else super.onBackPressed()
    }

    /**
     * Replaced in initVariables by the intent extra, which also defaults to TYPE_HEAD_IMG.
     */
    var mType: Int = TYPE_HEAD_IMG

    companion object {
        /**
         * These are the values callers pass in the "type" extra. Each branch in this class
         * compares against them.
         */
        var TYPE_HEAD_IMG = 1
        var TYPE_QR_CODE = 2
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_head_img
    }
}
