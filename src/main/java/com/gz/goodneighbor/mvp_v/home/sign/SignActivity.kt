/*
 * Shows a swipeable carousel of sign-in images fetched from the server, a row of poster styles,
 * and a rotating share text, then opens GoodPosterActivity with a PostBean built from the current
 * choices. initData sends two POST requests, and requestSuccess routes each reply by its tag: one
 * fills mData, the other fills mShareTexts. Whenever the centred image changes, the page listener
 * rebuilds mStyleData so that it offers only the styles allowed by that image's TYPE. A second
 * path starts from the options menu: permission checks, then the image chooser, UCrop cropping,
 * and a poster built from the local file with a random msgId. The members that shape the built
 * poster are mTextIndex, the style adapter's mSelectPosition and mSignInfoBean.
 */
package com.gz.goodneighbor.mvp_v.home.sign

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.carinsurancebusiness.utils.image.ImageChooseUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.home.sign.RvSignStyleAdapter
import com.gz.goodneighbor.mvp_m.adapter.user.sign.RvSignImgAdapter
import com.gz.goodneighbor.mvp_m.bean.home.sign.ShareTextBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignImgBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignStyleBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.AntiShakeUtils
import com.leochuan.CenterSnapHelper
import com.leochuan.ScaleLayoutManager
import com.leochuan.ViewPagerLayoutManager
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.activity_sign.*

import java.io.File
import java.util.HashMap
import java.util.UUID

import org.json.JSONObject

class SignActivity : MyBaseActivity() {

    /**
     * Backs the carousel adapter. It is refilled in place with clear and addAll, so the adapter
     * keeps the same list reference.
     */
    private var mData: MutableList<SignImgBean> = ArrayList()
    private var mAdapter: RvSignImgAdapter? = null

    /**
     * Its currentPosition picks which image the share button uses.
     */
    var mLayoutManger: ScaleLayoutManager? = null

    /**
     * Index into mShareTexts of the text on screen. Each successful list load resets it to 0, and
     * refreshText moves it forward.
     */
    var mTextIndex = 0
    /**
     * True while the expanded text is shown. The click handlers read it to decide whether to show
     * or hide.
     */
    var mIsMoreTextShowed = false

    /**
     * Read from the "sign_info" extra and may be null, so every read uses safe calls. It supplies
     * the EWRURL template and SIGN_COUNT, and it is passed on to SignInfoActivity and
     * GoodPosterActivity.
     */
    var mSignInfoBean: SignInfoBean? = null
    var mStyleAdapter: RvSignStyleAdapter? = null

    var fileCrop = File("")
    var REQUEST_CROP = 1
    /**
     * Request code that onActivityResult matches for the return from SignInfoActivity.
     */
    var REQUEST_TO_SIGN_INFO = 2

    override fun getLayoutRes(): Int {
        return R.layout.activity_sign
    }

    /**
     * Share texts from the last successful getShareTxtList reply.
     */
    var mShareTexts: MutableList<ShareTextBean> = ArrayList()

    /**
     * The same two style instances are added back into mStyleData each time it is rebuilt, so the
     * list never holds other objects.
     */
    var mSignStyleSmall = SignStyleBean(R.drawable.icon_bj1, GoodPosterActivity.SUB_TYPE_SIGN_STYLE1)
    var mSignStyleBig = SignStyleBean(R.drawable.icon_bj2, GoodPosterActivity.SUB_TYPE_SIGN_STYLE2)

    /**
     * Backing list of mStyleAdapter. It holds both styles or just one, depending on the centred
     * image's TYPE, and sharing reads mStyleData[mSelectPosition].type as the poster subType.
     */
    var mStyleData: MutableList<SignStyleBean> = arrayListOf(mSignStyleSmall, mSignStyleBig)

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "签到")

        mSignInfoBean = intent.getParcelableExtra<SignInfoBean>("sign_info")

        // Items are spaced 4dp apart, and at most 4 are laid out at once.
        mLayoutManger = ScaleLayoutManager.Builder(context, SizeUtils.dp2px(4f))
                .setMaxVisibleItemCount(4).build()

        mLayoutManger?.setOnPageChangeListener(object : ViewPagerLayoutManager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                try {
                    // An out-of-range position throws inside the try, and the catch only prints
                    // it.
                    val data = mData[position]
                    // The style row is rebuilt only when the TYPE differs from the adapter's
                    // mType, so swiping between images of the same type keeps the user's chosen
                    // style.
                    if (data.TYPE != mStyleAdapter?.mType) {

                        var type = data.TYPE
                        if (type != null) {
                            // For TYPE_ALL both styles return and mSelectPosition is left as it
                            // was, since 0 or 1 is valid in a two-item list. Any other TYPE value
                            // leaves the list and mType unchanged.
                            if (type == SignImgBean.TYPE_ALL) {
                                mStyleAdapter?.mType = type
                                mStyleData.clear()
                                mStyleData.add(mSignStyleSmall)
                                mStyleData.add(mSignStyleBig)
                                mStyleAdapter?.notifyDataSetChanged()
                            } else if (type == SignImgBean.TYPE_BIG) {
                                mStyleAdapter?.mType = type
                                mStyleData.clear()
                                mStyleData.add(mSignStyleBig)
                                mStyleAdapter?.mSelectPosition = 0
                                mStyleAdapter?.notifyDataSetChanged()
                            } else if (type == SignImgBean.TYPE_SMALL_) {
                                mStyleAdapter?.mType = type
                                mStyleData.clear()
                                mStyleData.add(mSignStyleSmall)
                                mStyleAdapter?.mSelectPosition = 0
                                mStyleAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        rv_sign_image.layoutManager = mLayoutManger
        mAdapter = RvSignImgAdapter(R.layout.item_sign_image, mData)
        rv_sign_image.adapter = mAdapter

        // Snaps the scroll so one image rests in the centre, keeping currentPosition in line with
        // the image the user sees.
        var snapHelper = CenterSnapHelper()
        snapHelper.attachToRecyclerView(rv_sign_image)


        // Sets the checkbox icon to match the stored copy flag.
        if (SpConstants.is_share_img_copy) {
            iv_sign_copy.setImageResource(R.mipmap.ic_check_on)
        } else {
            iv_sign_copy.setImageResource(R.mipmap.ic_check_off)
        }

        // Starts in the collapsed text state with empty text until the share text list arrives.
        showShareText()

        resetRecyclerViewSize()

        // The style adapter is created after the page listener is set up; the listener reaches it
        // only through safe calls.
        mStyleAdapter = RvSignStyleAdapter(R.layout.item_sign_style, mStyleData)
        rv_sign_style.adapter = mStyleAdapter
        rv_sign_style.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Tapping a style delegates to selectItem. The resulting mSelectPosition is what both
        // poster paths read.
        mStyleAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mStyleAdapter?.selectItem(position)
            }
        }

        // Hides the new-info marker, then opens SignInfoActivity for a result so the sign count
        // can be written back.
        clickViewListener(cl_sign_to_sign_info, object : View.OnClickListener {
            override fun onClick(v: View?) {
                iv_sign_to_info_new.visibility = View.GONE
                var intent = Intent(context, SignInfoActivity::class.java)
                intent.putExtra("sign_info", mSignInfoBean)
                startActivityForResult(intent, REQUEST_TO_SIGN_INFO)
            }
        })

    }

    /**
     * Both requests go out together. Their replies come back separately through requestSuccess, in
     * either order.
     */
    override fun initData() {
        getSignImage()
        getShareTxtList()
    }

    /**
     * Only runs when height divided by width is at least 2. For example, 2340/1080 ≈ 2.17 sets
     * both spacer views to 40dp (5 × 8); shorter screens keep the layout heights.
     */
    fun resetRecyclerViewSize() {
        val scale = ScreenUtils.getScreenHeight().toFloat()/ScreenUtils.getScreenWidth()
        if(scale >= 2){
            var params: ViewGroup.LayoutParams = view_sign_top.layoutParams
            params.height = SizeUtils.dp2px(5f * 8)
            view_sign_top.layoutParams = params

            params = view_sign_bottom.layoutParams
            params.height = SizeUtils.dp2px(5f * 8)
            view_sign_bottom.layoutParams = params

        }

    }

    override fun registerListener() {
        // Tapping an image toggles the expanded text, the same as tapping the text itself.
        mAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (mIsMoreTextShowed) {
                    hideShareMoreText()
                } else {
                    showShareMoreText()
                }
            }
        }

        btn_sign_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Before the images have loaded, only a toast is shown.
                if(mData.size > 0) {
                    // A click that AntiShakeUtils reports as invalid within its 1000 window is
                    // dropped.
                    if (AntiShakeUtils.isInvalidClick(btn_sign_share, 1000)) {
                        return@onClick
                    }

                    // Falls back to index 0 if the layout manager is null.
                    val imgData = mData[mLayoutManger?.currentPosition ?: 0]
                    val url = mSignInfoBean?.userSign?.userSign?.EWRURL ?: ""


                    // Replaces the literal "[msgId]" in EWRURL with the image ID. For example,
                    // "…?id=[msgId]" with ID "42" gives "…?id=42"; a missing template gives "".
                    val qrUrl = url.replace("[msgId]", imgData.ID ?: "")
                    val intent = Intent(context, GoodPosterActivity::class.java)
                    val postBean = PostBean()
                    postBean.type = GoodPosterActivity.TYPE_SIGN
                    // The poster subType comes from the style currently selected in the row.
                    postBean.subType = mStyleData[mStyleAdapter?.mSelectPosition ?: 0].type
                    postBean.msgId = imgData.ID
                    postBean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
                    postBean.imageUrl = imgData.IMAGE
                    // The title and text are the user's name and mobile from the app-level user
                    // info, either of which may be null.
                    postBean.title = MyApplication.getApp().userInfo?.CUNAME
                    postBean.text = MyApplication.getApp().userInfo?.mobile
                    postBean.qrType = GoodPosterActivity.QR_TYPE_LONG
                    postBean.qrCodeLong = qrUrl

                    postBean.isShowCopyText = false
                    // Copy text is set only when mTextIndex is in range. After refreshText passes
                    // the end (index 3 of 3 items), the index stays out of range until the reload
                    // resets it, so a poster made in that window has no copy text.
                    if (mShareTexts.size > 0 && mShareTexts.size > mTextIndex) {
                        val shareTextBean = mShareTexts[mTextIndex]
                        postBean.copyText = shareTextBean?.SHARE_TXT
                    }

                    intent.putExtra("post_bean", postBean)
                    intent.putExtra("sign_info", mSignInfoBean)
                    startActivity(intent)
                }else{
                    showToast("等待数据加载完成")
                }
            }
        })



        cl_sign_copy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Flips the stored flag and updates the icon to match.
                SpConstants.is_share_img_copy = !SpConstants.is_share_img_copy

                if (SpConstants.is_share_img_copy) {
                    iv_sign_copy.setImageResource(R.mipmap.ic_check_on)
                } else {
                    iv_sign_copy.setImageResource(R.mipmap.ic_check_off)
                }
            }
        })


        tv_sign_refresh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                refreshText()
            }
        })
    }

    /**
     * 显示文案
     */
    fun showShareText() {
        // Collapsed state: the short text is visible, the full text is hidden, and both are empty
        // until the list loads.
        tv_sign_text.visibility = View.VISIBLE
        tv_sign_more_text.visibility = View.GONE

        tv_sign_text.text = ""
        tv_sign_more_text.text = tv_sign_text.text

        // Both text views toggle the same way, so either can expand or collapse the text.
        tv_sign_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (mIsMoreTextShowed) {
                    hideShareMoreText()
                } else {
                    showShareMoreText()
                }
            }
        })

        tv_sign_more_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (mIsMoreTextShowed) {
                    hideShareMoreText()
                } else {
                    showShareMoreText()
                }
            }
        })
    }

    /**
     * 显示更多文案
     */
    fun showShareMoreText() {
        // INVISIBLE, not GONE, so the short text keeps its space while the full text shows over
        // it.
        tv_sign_text.visibility = View.INVISIBLE
        tv_sign_more_text.visibility = View.VISIBLE
        view1.visibility = View.VISIBLE
        mIsMoreTextShowed = true

        // The full text and view1 fade in together over 300 ms.
        var ani1 = ObjectAnimator.ofFloat(tv_sign_more_text, "alpha", 0f, 1f)
        var ani2 = ObjectAnimator.ofFloat(view1, "alpha", 0f, 1f)
        var set = AnimatorSet()
        set.playTogether(ani1, ani2)
        set.duration = 300
        set.start()

        // Selecting these labels switches them to their expanded look, and hideShareMoreText
        // clears it.
        tv_sign_refresh.isSelected = true
        tv_sign_in_copy.isSelected = true
    }

    /**
     * 隐藏更多文案
     */
    fun hideShareMoreText() {
        // Restores the collapsed state and clears the flag the toggles read.
        tv_sign_text.visibility = View.VISIBLE
        tv_sign_more_text.visibility = View.GONE
        mIsMoreTextShowed = false


        var ani1 = ObjectAnimator.ofFloat(tv_sign_more_text, "alpha", 1f, 0f)
        var ani2 = ObjectAnimator.ofFloat(view1, "alpha", 1f, 0f)
        var set = AnimatorSet()
        set.playTogether(ani1, ani2)
        set.duration = 300
        set.start()

        tv_sign_refresh.isSelected = false
        tv_sign_in_copy.isSelected = false
    }

    /**
     * 获取签到图片列表
     */
    fun getSignImage() {
        val params = HashMap<String, String>()
        // Sends an empty userId when no user info is loaded. Tag 157 routes the reply to
        // getImageResult.
        params.put("userId", MyApplication.getApp().userInfo?.userId ?: "")
        VolleyManager.sendVolleyPost(TAG, context, this, 157, "user/signImage", params)
    }

    /**
     * 获取标准话术
     */
    fun getShareTxtList() {
        val params = HashMap<String, String>()
        params.put("userId", MyApplication.getApp().userInfo?.userId ?: "")
        // Tag 183 routes the reply to the shareTxtList branch of requestSuccess.
        VolleyManager.sendVolleyPost(TAG, context, this, 183, "user/getShareTxtList", params)
    }


    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        // The base class handles the reply first, then this method routes it by tag.
        super.requestSuccess(requestTag, jsonObject)
        if(requestTag == 157){
            getImageResult(jsonObject)
        }else if(requestTag == 183){
            // A missing or null shareTxtList leaves the old list and index as they were.
            if (!jsonObject.isNull("shareTxtList")) {
                val jsonArray = jsonObject.get("shareTxtList")
                val shareTextBeans: MutableList<ShareTextBean> = Gson().fromJson(jsonArray.toString(), object : TypeToken<List<ShareTextBean>>() {}.type)

                mShareTexts.clear()
                mShareTexts.addAll(shareTextBeans)

                mTextIndex = 0
                // getOrNull gives null on an empty list, so both views show "" instead of
                // throwing.
                var bean = mShareTexts.getOrNull(mTextIndex)
                tv_sign_more_text.text = bean?.SHARE_TXT ?: ""
                tv_sign_text.text = bean?.SHARE_TXT ?: ""
            }
        }

    }

    /** 换一换 */
    fun refreshText() {
        // For example, with 3 texts, going from index 2 to 3 triggers a reload, and the reply
        // resets the index to 0. Otherwise the next text is shown in both views.
        mTextIndex++
        if (mTextIndex >= mShareTexts.size) {
            getShareTxtList()
        } else {
            var bean = mShareTexts[mTextIndex]
            tv_sign_more_text.text = bean.SHARE_TXT ?: ""
            tv_sign_text.text = bean.SHARE_TXT ?: ""
        }
    }

    private fun getImageResult(jsonObject: JSONObject) {
        // A missing "list" key keeps the images already shown.
        if (!jsonObject.isNull("list")) {
            var array = jsonObject.getJSONArray("list")
            var datas: MutableList<SignImgBean> = Gson().fromJson(array.toString(), object : TypeToken<List<SignImgBean>>() {}.type)

            // Replaced in place so the adapter sees the new items after notifyDataSetChanged.
            mData.clear()
            mData.addAll(datas)

            mAdapter?.notifyDataSetChanged()

            if(datas.size>=0){
                try {
                    // Syncs the style row to the first image, using the same rules as the page
                    // listener. On an empty list this index throws, the catch prints it, and the
                    // style row stays as it was.
                    var data = mData[0]
                    if (data.TYPE != mStyleAdapter?.mType) {

                        var type = data.TYPE
                        if (type != null) {
                            if (type == SignImgBean.TYPE_ALL) {
                                mStyleAdapter?.mType = type
                                mStyleData.clear()
                                mStyleData.add(mSignStyleSmall)
                                mStyleData.add(mSignStyleBig)
                                mStyleAdapter?.notifyDataSetChanged()
                            } else if (type == SignImgBean.TYPE_BIG) {
                                mStyleAdapter?.mType = type
                                mStyleData.clear()
                                mStyleData.add(mSignStyleBig)
                                mStyleAdapter?.mSelectPosition = 0
                                mStyleAdapter?.notifyDataSetChanged()
                            } else if (type == SignImgBean.TYPE_SMALL_) {
                                mStyleAdapter?.mType = type
                                mStyleData.clear()
                                mStyleData.add(mSignStyleSmall)
                                mStyleAdapter?.mSelectPosition = 0
                                mStyleAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds the sign menu, whose custom item starts the custom image path.
        menuInflater.inflate(R.menu.menu_sign, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the custom item does any work, but true is returned for every item, consuming it.
        if (item?.itemId == R.id.menu_item_sign_custom) { //自定义签到
            checkPremissionForChooseImg()
        }
        return true
    }

    /**
     * 检测权限
     * 显示选择图片界面
     */
    private fun checkPremissionForChooseImg() {
        // The camera permission is checked first. Only once it is granted are the storage read and
        // write permissions checked, and only then does the chooser open for one image.
        checkPermission(object : BaseActivity.CheckPermListener() {
            override fun superPermission() {
                checkPermission(object : BaseActivity.CheckPermListener() {
                    override fun superPermission() {
                        ImageChooseUtils.chooseImage(this@SignActivity, 1)
                    }
                }, R.string.sdcard_get_bitmap,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }, R.string.camera, Manifest.permission.CAMERA)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Three results are handled: the return from SignInfoActivity, the image chooser, and the
        // crop. Any other request code is ignored.
        if (requestCode == REQUEST_TO_SIGN_INFO) {
            //签到信息界面过来的
            if (resultCode == Activity.RESULT_OK) {
                // Falls back to the current count, or 0, when the extra is absent. The value is
                // written back so later screens receive the updated SIGN_COUNT.
                var signCount = data?.getIntExtra("sign_count", mSignInfoBean?.userSign?.userSign?.SIGN_COUNT ?: 0)
                mSignInfoBean?.userSign?.userSign?.SIGN_COUNT = signCount
            }
        } else if (requestCode == Constants.REQUEST_CODE_CHOOSE_IMG) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first chosen path is sent to cropping.
                val mSelect = Matisse.obtainPathResult(data)
                if (mSelect.size > 0) {
                    ImageChooseUtils.cropImage(this, mSelect[0], 0f, 0f)
                }
            }
        }else if(requestCode == Constants.REQUEST_CODE_CROP_IMG){
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The cropped image's URI is taken from the UCrop result intent.
                val resultUri = UCrop.getOutput(data)

                if (resultUri != null) {
                    // Its path goes into the PostBean, with "" if the conversion gives null.
                    var cropFile = ImageChooseUtils.uri2File(context, resultUri)
                    // A zero delay still posts the message, so the poster launch runs on a later
                    // loop pass, after onActivityResult has returned.
                    var handler = Handler(object :Handler.Callback{
                        override fun handleMessage(message: Message?): Boolean {
                            // A fresh 32-character hex ID (a UUID with its 4 dashes removed) takes
                            // the place of "[msgId]" in the QR URL.
                            val msgId = UUID.randomUUID().toString().replace("-","")
                            val url = mSignInfoBean?.userSign?.userSign?.EWRURL ?: ""
                            val EWRURL = url.replace("[msgId]", msgId )
                            val intent = Intent(context, GoodPosterActivity::class.java)
                            val postBean = PostBean()
                            postBean.type = GoodPosterActivity.TYPE_CUSTOM_SIGN
                            // Uses the same style selection as the share button, but marks the
                            // poster type as custom and passes a file path instead of a URL.
                            postBean.subType = mStyleData[mStyleAdapter?.mSelectPosition ?: 0].type
                            postBean.msgId = msgId
                            postBean.imageType = GoodPosterActivity.IMAGE_TYPE_FILE_PAHT

                            postBean.imageFilePath = cropFile?.path ?: ""
                            postBean.title = MyApplication.getApp().userInfo?.CUNAME
                            postBean.text = MyApplication.getApp().userInfo?.mobile
                            postBean.qrType = GoodPosterActivity.QR_TYPE_LONG
                            postBean.qrCodeLong = EWRURL

                            postBean.isShowCopyText = false
                            // The same range check as the share button, so copy text is left unset
                            // while a text reload is pending.
                            if(mShareTexts.size>0 && mShareTexts.size>mTextIndex){
                                val shareTextBean = mShareTexts[mTextIndex]
                                postBean.copyText = shareTextBean?.SHARE_TXT
                            }

                            intent.putExtra("post_bean", postBean)
                            intent.putExtra("sign_info", mSignInfoBean)
                            startActivity(intent)

                            return  true
                        }

                    })
                    handler.sendEmptyMessageDelayed(1, 0)
                }

            } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                val cropError = UCrop.getError(data)
                cropError?.printStackTrace()
            }
        }
    }


    fun cropImageUri(activity: Activity, orgUri: Uri, desUri: Uri, aspectX: Int, aspectY: Int,
                     requestCode: Int) {
        val intent = Intent("com.android.camera.action.CROP")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(orgUri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("scale", true)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri)
        intent.putExtra("return-data", false)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true) // no face detection
        activity.startActivityForResult(intent, requestCode)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun isResetFontSize(): Boolean {
        return false
    }


}
