/*
 * Creates a new live code, or shows and edits an existing one whose id arrives in the intent. Each
 * code has a title, a count from 1 to 100, an order or random switch type, and a grid of QR images
 * that each carry an expiry date. In edit mode the presenter fetches the record and showDetail
 * fills the form. A submit goes through checkDataForSumit, presenter.uploadImg, uploadSuccess and
 * createOrUpdateLiveCode; createSuccess then switches to edit mode and fetches the record again.
 * mImgDatas is the one list behind the image grid, with mImgAddBean as the trailing add-button
 * entry.
 */
package com.gz.goodneighbor.mvp_v.mine.livecode

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.SizeUtils
import com.gz.carinsurancebusiness.utils.image.ImageChooseUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.livecode.RvLiveCodeImgAdapter
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeDetailBean
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeImBean
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeImgDeleteBean
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeImgUploadBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mine.livecode.LiveCodeDetailContract
import com.gz.goodneighbor.mvp_p.presenter.mine.livecode.LiveCodeDetailPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.mall.ShareActivity
import com.gz.goodneighbor.mvp_v.mall.ShareAllActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.radius.RadiusEditText
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date

/**
 * <pre>
 *     desc   : 创建/详情/编辑 活码
 * </pre>
 */
class LiveCodeDetailActivity : BaseInjectActivity<LiveCodeDetailPresenter>(), LiveCodeDetailContract.View {

    /**
     * Null or empty means create mode. createSuccess replaces it with the code returned by the
     * server.
     */
    private var mId: String? = null      // 活码id
    /**
     * Set in initVariables and forced to true by createSuccess. It decides whether the bottom
     * button shares or submits, and whether the request carries judge "1", deleteList and liveId.
     */
    var mIsEdit: Boolean = false // true 编辑/否则创建
    /**
     * Comes from the "is_enable" extra and defaults to true. When false, the change-type and count
     * groups are hidden, view_edit_enabled is shown, no add entry is appended and the "保存修改" menu
     * is not offered.
     */
    var mIsEnabled = true
    /**
     * Filled by showDetail. share and showInfoForEdit read it, and both fall back to empty or zero
     * values while it is null.
     */
    private var mLiveCodeDetailBean: LiveCodeDetailBean? = null

    override var mTitleBarLineVisible: Boolean = true

    override fun getMLayoutId(): Int = R.layout.activity_live_code_detail

    override fun initBefore() {
        super.initBefore()
    }

    override fun initInject() {
        super.initInject()
        // Fills this activity's injected fields from the activity component.
        mActivityComponent.inject(this)
    }

    override fun setDarkFontStatusBar() {
        if (mToolbar == null) {
            mImmersionBar!!.statusBarDarkFont(true, 0.2f).statusBarColor(R.color.colorPrimary).init()
        } else {
            mImmersionBar!!.statusBarDarkFont(true, 0.2f).statusBarColor(R.color.colorPrimary).init()
        }
    }

    override fun initPresenter() {
        super.initPresenter()
        // Attaching the view lets presenter callbacks such as showDetail, uploadSuccess and
        // createSuccess reach this activity.
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mId = intent.getStringExtra("id")
        mIsEnabled = intent.getBooleanExtra("is_enable", true)
        // Both a missing id and an empty id lead to create mode.
        mIsEdit = if (mId.isNullOrEmpty()) {
            false
        } else {
            true
        }
    }

    override fun initWidget() {
        super.initWidget()
        // With editing disabled, an overlay view is shown and the switch-type and count controls
        // are hidden.
        if (mIsEnabled) {
            findViewById<View>(R.id.view_edit_enabled).visibility = View.GONE
            findViewById<Group>(R.id.cg_live_code_detail_qr_change_type).visibility = View.VISIBLE
            findViewById<Group>(R.id.cg_live_code_detail_qr_times).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_edit_enabled).visibility = View.VISIBLE
            findViewById<Group>(R.id.cg_live_code_detail_qr_change_type).visibility = View.GONE
            findViewById<Group>(R.id.cg_live_code_detail_qr_times).visibility = View.GONE
        }
        // The adapter gets the same mImgDatas list object, so every later in-place change to
        // mImgDatas followed by a notify call redraws the grid.
        mLiveCodeImgAdapter = RvLiveCodeImgAdapter(mImgDatas)
        mLiveCodeImgAdapter?.mIsEnable = mIsEnabled
        // Nested scrolling is turned off so the grid does not scroll on its own inside
        // nsv_live_code_detail.
        findViewById<RecyclerView>(R.id.rv_live_code_detail_img_list)?.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_live_code_detail_img_list).layoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.rv_live_code_detail_img_list).adapter = mLiveCodeImgAdapter
        // Long-press dragging is disabled in the callback, so drags start only through
        // showLongDrag.
        mItemTouchHelper.attachToRecyclerView(findViewById(R.id.rv_live_code_detail_img_list))
        mLiveCodeImgAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view?.id) {
                R.id.view_live_code_img_item_click -> {
                    // 检查权限后选择二维码图片
                    checkPremissionForChooseImg()
                }
                R.id.iv_live_code_img_item_delete -> {
                    showDeleteDialog(position)
                }
                R.id.tv_live_code_img_item_failure_time -> {
                    val bean = mImgDatas[position]
                    // An entry with no FAILURETIME opens the picker at the current time.
                    showDataChangeDialog(bean.FAILURETIME ?: Date().time, position)
                }
            }
        }
        // A long-press on the delete icon or the expiry text also tries to start a drag. These two
        // views report the event as handled whether or not showLongDrag actually started one.
        mLiveCodeImgAdapter?.setOnItemChildLongClickListener { _, view, position ->
            return@setOnItemChildLongClickListener when (view?.id) {
                R.id.iv_live_code_img_item_delete -> {
                    showLongDrag(position)
                    true
                }
                R.id.tv_live_code_img_item_failure_time -> {
                    showLongDrag(position)
                    true
                }
                else -> false
            }
        }
        // A long-press on the item itself returns showLongDrag's result, so it is consumed only
        // when a drag began.
        mLiveCodeImgAdapter?.setOnItemLongClickListener { _, _, position ->
            showLongDrag(position)
        }
        clickViewListener(findViewById(R.id.view_live_code_detail_qr_change_type1), this)
        clickViewListener(findViewById(R.id.rtv_live_code_detail_submit), this)
        clickViewListener(findViewById(R.id.view_live_code_detail_qr_change_type2), this)
        clickViewListener(findViewById(R.id.iv_add), this, 0)
        clickViewListener(findViewById(R.id.iv_minus), this, 0)
        // On focus, the current value moves into the hint and the text is cleared, so typing
        // starts from empty. On focus loss with nothing typed, the hint goes back in as text.
        // Example: "100" becomes hint "100" with text "", then a blur without typing restores
        // "100".
        findViewById<EditText>(R.id.et_number)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val text = findViewById<EditText>(R.id.et_number).text
                findViewById<EditText>(R.id.et_number).setHint(text)
                findViewById<EditText>(R.id.et_number).setText("")
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(findViewById(R.id.et_number), InputMethodManager.SHOW_IMPLICIT)
            } else {
                if (findViewById<EditText>(R.id.et_number).text.isEmpty()) {
                    val text = findViewById<EditText>(R.id.et_number).hint
                    findViewById<EditText>(R.id.et_number).setText(text)
                }
                findViewById<EditText>(R.id.et_number).setHint("")
            }
        }
        findViewById<EditText>(R.id.et_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    // An empty field is accepted only while focused, which is the cleared state
                    // set up by the focus listener. An empty field without focus falls through to
                    // toInt, throws, and is reset to "1".
                    if (s.isEmpty() && findViewById<EditText>(R.id.et_number).isFocused) {
                        return
                    }
                    // Non-numeric text or a number too large for Int throws here and is caught
                    // below.
                    val inputNum = s.toString().toInt()
                    if (inputNum > TIMES_MAX) {
                        showToast("可输入范围1-100")
                        // setText fires this watcher again with the clamped value. Example: typing
                        // "150" shows the toast, sets "100", and the second pass calls
                        // setTimes(100), which disables the add button.
                        findViewById<EditText>(R.id.et_number).setText(TIMES_MAX.toString())
                    } else if (inputNum < 1) {
                        showToast("可输入范围1-100")
                        findViewById<EditText>(R.id.et_number).setText("1")
                    } else {
                        // setTimes writes the text only when it differs, so this path does not
                        // loop.
                        setTimes(inputNum)
                    }
                } catch (e: Exception) {
                    showToast("可输入范围1-100")
                    findViewById<EditText>(R.id.et_number).setText("1")
                }
            }
        })
        // A view that is focusable in touch mode takes focus on its first tap instead of clicking.
        // Turning this off makes every tap on submit a click.
        findViewById<RadiusTextView>(R.id.rtv_live_code_detail_submit).isFocusableInTouchMode = false
    }

    /**
     * 启动拖拽
     */
    private fun showLongDrag(position: Int): Boolean {
        // Only TYPE_NORMAL entries can be dragged, and only when the list has more than two
        // entries. Example: one image plus the add entry gives size 2, so no drag starts. A
        // successful start also vibrates for 70 ms.
        if (mImgDatas[position].type == LiveCodeImBean.TYPE_NORMAL && mImgDatas.size > 2) {
            // 只有普通二维码可以拖拽
            mItemTouchHelper.startDrag(findViewById<RecyclerView>(R.id.rv_live_code_detail_img_list).findViewHolderForLayoutPosition(position)!!)
            val vib = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vib.vibrate(70)
            return true
        }
        return false
    }

    override fun loadData() {
        super.loadData()
        setPageTitle("活码设置")
        if (mIsEdit) {
            // The detail arrives through showDetail, which builds the form for edit mode.
            mPresenter.getDetail(mId!!)
        } else {
            showInfoForCreate()
        }
        // This runs after layout so the scroll view's height is known. The bottom block's top
        // margin becomes that height minus 52dp, which places it near the bottom of the first
        // screen. Example: height 1600px with 52dp = 156px gives a margin of 1444. The zero check
        // keeps this from running again once set.
        findViewById<NestedScrollView>(R.id.nsv_live_code_detail).post {
            val layoutParams = findViewById<ConstraintLayout>(R.id.cl_live_code_detail_bottom).layoutParams as ConstraintLayout.LayoutParams
            if (layoutParams.topMargin == 0) {
                // 初次进入
                layoutParams.setMargins(0, findViewById<NestedScrollView>(R.id.nsv_live_code_detail).height - SizeUtils.dp2px(52f), 0, 0)
                findViewById<ConstraintLayout>(R.id.cl_live_code_detail_bottom).layoutParams = layoutParams
            }
        }
    }

    /**
     * 展示详情
     */
    override fun showDetail(bean: LiveCodeDetailBean) {
        // Called after every getDetail, both on first load and after createSuccess, so the form is
        // rebuilt from the server each time.
        mLiveCodeDetailBean = bean
        showInfoForEdit()
    }

    /**
     * 检查权限后选择二维码图片
     */
    private fun checkPremissionForChooseImg() {
        // Only a grant does anything. A rejection or a "don't ask" answer leaves the grid
        // unchanged. onActivityResult handles the choose and crop request codes that follow.
        val onPermissionListener = object : PermissionHelper.OnPermissionListener {
            override fun onDoutAsk() {
            }

            override fun onReject() {

            }

            override fun onGranted() {
                ImageChooseUtils.chooseImage(this@LiveCodeDetailActivity, 1)
            }

        }
        checkPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), onPermissionListener)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // In edit mode this button shares the code, and saving goes through the title-bar
            // "保存修改" menu instead.
            R.id.rtv_live_code_detail_submit -> {
                if (mIsEdit) {
                    share()
                } else {
                    checkDataForSumit()
                }

            }
            R.id.view_live_code_detail_qr_change_type1 -> {
                selectOrderType()
            }
            R.id.view_live_code_detail_qr_change_type2 -> {
                selectRandomType()
            }
            R.id.iv_add -> {
                try {
                    // While the field is focused and empty, toInt throws and the tap is ignored.
                    // Otherwise setTimes clamps the stepped value to 1..TIMES_MAX.
                    setTimes(findViewById<EditText>(R.id.et_number).text.toString().toInt() + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.iv_minus -> {
                try {
                    setTimes(findViewById<EditText>(R.id.et_number).text.toString().toInt() - 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    private fun checkDataForSumit() {
        val title = findViewById<RadiusEditText>(R.id.ret_live_code_detail_title).text
        // Nothing is uploaded without a title.
        if (title.isNullOrEmpty()) {
            showToast("请输入二维码名称")
            return
        }
        // The add button alone gives size 1, which means no image has been picked. The last entry
        // is left out only when it is the add button.
        if (mImgDatas.size <= 1) {
            showToast("请上传二维码图片")
            return
        } else {
            // The sublist is a view over mImgDatas that leaves out a trailing add entry. Example:
            // [img1, img2, add] gives subList(0, 2). With nine images the add entry is already
            // gone, so the whole list is sent.
            val choosedImgs = mImgDatas.subList(0, if (mImgDatas.last() == mImgAddBean) mImgDatas.size - 1 else mImgDatas.size)
            mPresenter.uploadImg(choosedImgs)
        }
    }

    /**
     * 分享活码
     */
    fun share() {
        // Only the live code image URL EQURL goes into the share bean. The record ID is sent as
        // message_id. Both become "" if the detail has not loaded.
        val intent = Intent(mContext, ShareAllActivity::class.java)
        val image = mLiveCodeDetailBean?.EQURL ?: ""
        val shareImage = ShareBean.ShareImageBean(null, null, image, null, null)
        val shareBean = ShareBean(null, shareImage, null, null, null, null, null, null, false)
        intent.putExtra("share_bean", shareBean)
        intent.putExtra("share_type", 2)
        intent.putExtra("type", GoodPosterActivity.TYPE_LIVE_CODE)
        val id = mLiveCodeDetailBean?.ID ?: ""
        intent.putExtra("message_id", id)
        intent.putExtra("message_type", Constants.MSG_TYPE_POSTER)
        ShareActivity.openShareActivity(this, intent)
    }

    /**
     * Gets the uploaded images from the presenter and turns each into a date-only upload entry. A
     * FAILURETIME that cannot be formatted, such as null, falls back to today's date.
     */
    override fun uploadSuccess(list: List<LiveCodeImBean>) {
        val datails = mutableListOf<LiveCodeImgUploadBean>()

        for (bean in list) {
            try {
                datails.add(LiveCodeImgUploadBean(bean.CODEID, bean.EVMURL, format.format(bean.FAILURETIME)))
            } catch (e: Exception) {
                e.printStackTrace()
                datails.add(LiveCodeImgUploadBean(bean.CODEID, bean.EVMURL, format.format(Date())))
            }
        }

        // mDeletedImgs holds only entries that were marked isRemote when deleted. A null CODEID is
        // sent as "".
        val deleteList = mutableListOf<LiveCodeImgDeleteBean>()
        for (bean in mDeletedImgs) {
            deleteList.add(LiveCodeImgDeleteBean(bean.CODEID ?: ""))
        }

        // 创建 参数
        val nameReq = hashMapOf<String, Any>(
                "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),// 用户id
                "titleName" to findViewById<RadiusEditText>(R.id.ret_live_code_detail_title).text.toString(), // 标题
                "scanCount" to findViewById<EditText>(R.id.et_number).text.toString(), // 扫码次数
                "judge" to if (mIsEdit) "1" else "0", // 新创建状态为0
                "sort" to mCurrentChangeType.toString(), // 顺序 1 /随机 0
                "datails" to datails  // 二维码列表
        )
        // Only an update names the record and lists the removed images. A create sends the base
        // map alone.
        if (mIsEdit) {
            // 编辑，增加 deleteList
            nameReq.put("deleteList", deleteList)
            nameReq.put("liveId", mId ?: "")
            mPresenter.createOrUpdateLiveCode(nameReq)
        } else {
            // 创建
            mPresenter.createOrUpdateLiveCode(nameReq)
        }
    }

    override fun createSuccess(code: String) {
        // 重新获取详情
        setResult(Activity.RESULT_OK)
        if (mIsEdit) {
            showToast("修改成功")
        } else {
            showToast("创建成功")
        }
        // After a create, the screen adopts the new code and becomes an edit screen. The refetch
        // then rebuilds the list from the server.
        mId = code
        mIsEdit = true
        mPresenter.getDetail(code)
    }

    /**
     * 设置扫码次数
     */
    private fun setTimes(num: Int) {
        // Clamps to the range 1..TIMES_MAX and disables the button that would leave it. Example: 0
        // becomes 1 with minus disabled, and 100 keeps add disabled. The text is written only when
        // it differs, because setText fires the text watcher again.
        var times = num
        findViewById<ImageView>(R.id.iv_add).isEnabled = true
        findViewById<ImageView>(R.id.iv_minus).isEnabled = true
        if (times >= TIMES_MAX) {
            findViewById<ImageView>(R.id.iv_add).isEnabled = false
            times = TIMES_MAX
        } else if (times <= 1) {
            findViewById<ImageView>(R.id.iv_minus).isEnabled = false
            times = 1
        }
        if (findViewById<EditText>(R.id.et_number).text.toString() != times.toString()) {
            findViewById<EditText>(R.id.et_number).setText(times.toString())
        }
    }


    private fun selectRandomType() {
        // The selected and unselected drawables are swapped so that only the random option looks
        // chosen. mCurrentChangeType is what gets sent as "sort".
        mCurrentChangeType = CHANGE_TYPE_RANDOM
        findViewById<ImageView>(R.id.iv_live_code_detail_qr_change_type1).setImageResource(R.drawable.huomachuangjian_weixuanzhong)
        findViewById<ImageView>(R.id.iv_live_code_detail_qr_change_type2).setImageResource(R.drawable.huomachuangjian_xuanzhong)
    }

    private fun selectOrderType() {
        // Mirror of selectRandomType, marking the order option as chosen.
        mCurrentChangeType = CHANGE_TYPE_ORDER
        findViewById<ImageView>(R.id.iv_live_code_detail_qr_change_type1).setImageResource(R.drawable.huomachuangjian_xuanzhong)
        findViewById<ImageView>(R.id.iv_live_code_detail_qr_change_type2).setImageResource(R.drawable.huomachuangjian_weixuanzhong)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first chosen path is used, and it is cropped to a 1:1 square.
        if (requestCode == Constants.REQUEST_CODE_CHOOSE_IMG) {
            // 选择图片后进行裁剪
            if (resultCode == Activity.RESULT_OK) {
                val result = Matisse.obtainPathResult(data)
                if (result.size > 0) {
                    ImageChooseUtils.cropImage(this, result[0], 1f, 1f)
                }
            }
        } else if (requestCode == Constants.REQUEST_CODE_CROP_IMG) {
            // 裁剪完成之后添加到二维码列表
            if (resultCode == Activity.RESULT_OK && data != null) {
                val uri = UCrop.getOutput(data)
                if (uri != null) {
                    val file = ImageChooseUtils.uri2File(MyApplication.context, uri)
                    // A new entry expires six days ahead. 86400 * 1000 * 6 = 518,400,000 ms, which
                    // still fits in Int before being added to the Long time. A null file becomes
                    // an empty path.
                    addImgItem(LiveCodeImBean(LiveCodeImBean.TYPE_NORMAL, (Date().time + 86400 * 1000 * 6), false, null, file?.path
                            ?: "", null))
                    mLiveCodeImgAdapter?.notifyDataSetChanged()
                }
            } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                val cropError = UCrop.getError(data)
                cropError?.printStackTrace()
            }
        }
    }

    /**
     * Sent as the "sort" value: 1 for order, 0 for random.
     */
    val CHANGE_TYPE_ORDER = 1
    val CHANGE_TYPE_RANDOM = 0

    /**
     * Upper bound for the count field. TIMES_DEFAULT is the value a new code starts with.
     */
    val TIMES_MAX = 100
    val TIMES_DEFAULT = 100

    // *****************  详情 ********************
    private var mImgDatas: MutableList<LiveCodeImBean> = ArrayList()            // 二维码列表中用户预览的图片
    /**
     * Add-button sentinel. It is found with contains, remove and ==, and at most one copy is kept,
     * normally last in mImgDatas.
     */
    private var mImgAddBean: LiveCodeImBean = LiveCodeImBean(LiveCodeImBean.TYPE_ADD) // 添加按钮
    private var mLiveCodeImgAdapter: RvLiveCodeImgAdapter? = null // 二维码列表 adapter
    /**
     * Collected by showDeleteDialog and sent as deleteList on update. It is not emptied after a
     * save.
     */
    private var mDeletedImgs: MutableList<LiveCodeImBean> = ArrayList() // 被删除的二维码列表数据
    /**
     * Property initializers run in declaration order, so CHANGE_TYPE_ORDER above is already set
     * when this is read.
     */
    private var mCurrentChangeType = CHANGE_TYPE_ORDER // 换码方式
    private var mLastNumStr: String? = null

    fun showInfoForCreate() {
        // Create mode hides the generated code image and starts with the default count, order type
        // and only the add entry.
        findViewById<ConstraintLayout>(R.id.cl_live_code_detail_live_code).visibility = View.GONE
        findViewById<RadiusTextView>(R.id.rtv_live_code_detail_submit).text = "完成活码创建"
        findViewById<EditText>(R.id.et_number).setText(TIMES_DEFAULT.toString())
        mCurrentChangeType = CHANGE_TYPE_ORDER
        selectOrderType()
        mImgDatas.clear()
        mImgDatas.add(mImgAddBean)
        mLiveCodeImgAdapter?.notifyDataSetChanged()
    }

    fun showInfoForEdit() {
        val image = mLiveCodeDetailBean?.EQURL ?: ""
        // Both the placeholder and the error image are ic_default.
        MyImageLoader.load(mContext, image, findViewById(R.id.iv_live_code_detail_live_code), R.drawable.ic_default, R.drawable.ic_default)
        findViewById<RadiusEditText>(R.id.ret_live_code_detail_title).setText(mLiveCodeDetailBean?.NAME
                ?: "")
        findViewById<ConstraintLayout>(R.id.cl_live_code_detail_live_code).visibility = View.VISIBLE
        findViewById<RadiusTextView>(R.id.rtv_live_code_detail_submit).text = "分享活码"
        // A missing SCANCOUNT writes "0". The watcher then sees a value below 1, shows the toast
        // and resets the field to "1".
        findViewById<EditText>(R.id.et_number).setText((mLiveCodeDetailBean?.SCANCOUNT
                ?: 0).toString())
        val list = mLiveCodeDetailBean?.CODELIST ?: mutableListOf<LiveCodeImBean>()
        // This replaces the grid contents with the server list, adding the add entry when allowed.
        addImgItemList(list)
        if (mIsEnabled) {
            // Saving in edit mode goes through this menu, which runs the same check and upload as
            // a create.
            mTitleBarManager?.showRightMenu("保存修改", null, View.OnClickListener {
                checkDataForSumit()
            })
        }
        // A missing SORT becomes 0, which is CHANGE_TYPE_RANDOM.
        mCurrentChangeType = mLiveCodeDetailBean?.SORT ?: 0
        if (mCurrentChangeType == CHANGE_TYPE_ORDER) {
            selectOrderType()
        } else {
            selectRandomType()
        }
        mLiveCodeImgAdapter?.notifyDataSetChanged()
        // Jumps back to the top after the form is refilled.
        findViewById<NestedScrollView>(R.id.nsv_live_code_detail).scrollTo(0, 0)
    }

    fun addImgItem(bean: LiveCodeImBean) {
        val date = Date()
        date.time = date.time + (86400 * 1000 * 6)
        // Only a zero FAILURETIME gets the six-day default. A time that is already set is kept.
        if (bean.FAILURETIME == 0L) {
            bean.FAILURETIME = date.time
        }
        // Once the list holds nine entries including the add entry, the add entry is swapped for
        // the new image, which leaves nine images and no add button. Otherwise the image is
        // inserted at size - 1, before the add entry expected last. Example: [a, b, add] becomes
        // [a, b, new, add].
        if (mImgDatas.size >= 9 && mImgDatas.contains(mImgAddBean)) {
            mImgDatas.remove(mImgAddBean)
            mImgDatas.add(bean)
        } else {
            mImgDatas.add(mImgDatas.size - 1, bean)
        }
    }

    fun addImgItemList(list: List<LiveCodeImBean>) {
        mImgDatas.clear()
        // Nine or more server images are shown without an add entry. Fewer get one, but only when
        // editing is enabled.
        if (list.size >= 9) {
            mImgDatas.addAll(list)
        } else {
            mImgDatas.addAll(list)
            if (mIsEnabled) {
                mImgDatas.add(mImgAddBean)
            }
        }
    }

    fun removeImgItem(position: Int) {
        mImgDatas.removeAt(position)
        // Puts the add entry back when it is no longer last. Example: nine images with no add
        // entry, remove one, and the result is eight images plus add.
        if (mImgDatas[mImgDatas.size - 1] != mImgAddBean) {
            mImgDatas.add(mImgAddBean)
        }

    }

    fun refreshImgList() {
        if (mImgDatas.size == 0) {
            mImgDatas.add(mImgAddBean)
        } else if (mImgDatas.size > 9) {
            mImgDatas.remove(mImgAddBean)
        } else if (mImgDatas.size < 9) {
            if (mImgDatas[mImgDatas.size - 1] != mImgAddBean) {
                mImgDatas.add(mImgAddBean)
            }
        }
    }

    /**
     * 删除二维码确认弹窗
     */
    fun showDeleteDialog(position: Int) {
        MyDialog(mContext)
                .setTitle("温馨提示")
                ?.setMessage("二维码删除后不可恢复，确定删除吗？")
                ?.setPositiveButton("删除", object : MyDialog.OnDialogListener {
                    override fun onTrigger(myDialog: MyDialog) {
                        // position is captured when the dialog opens. Only entries already on the
                        // server are recorded for deleteList, and local ones are simply dropped.
                        val bean = mImgDatas[position]
                        if (bean.isRemote) {
                            mDeletedImgs.add(bean) // 添加到被删除的列表中
                        }
                        removeImgItem(position)
                        mLiveCodeImgAdapter?.notifyDataSetChanged()
                    }
                }
                )?.setNegativeButton("取消", null)?.show()
    }

    /**
     * The picker opens at the entry's current expiry, shows year, month and day only, and allows
     * dates from now to 30 days ahead.
     */
    fun showDataChangeDialog(dataTime: Long, position: Int) {
        val date = Date()
        date.time = dataTime
        val selectedDate = Calendar.getInstance()
        selectedDate.time = date

        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // 30 days is 2,592,000,000 ms, which is more than Int.MAX_VALUE (2,147,483,647), so the
        // first factor is a Long.
        endDate.timeInMillis = endDate.timeInMillis + (1000L * 60 * 60 * 24 * 30)
        TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date1: Date?, v: View?) {
                val bean = mImgDatas[position]
                // The bean is changed in place, and the index assignment puts back the same
                // object.
                bean.FAILURETIME = date1!!.time
                mImgDatas[position] = bean
                mLiveCodeImgAdapter?.notifyDataSetChanged()
            }
        })
                .setOutSideCancelable(true)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(resources.getColor(R.color.main))
                .build()
                .show()
    }

    /**
     * Date-only pattern used for each image's expiry in uploadSuccess.
     */
    var format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Drag-only helper. Swipe flags are 0 and drags are started by hand from showLongDrag.
     */
    internal var mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        // The grid allows dragging in all four directions. Any other layout manager allows only up
        // and down.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return if (recyclerView.layoutManager is GridLayoutManager) {
                makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
            } else {
                makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }
        }

        // Refuses a drop on the add entry, so it stays last. Otherwise the item walks to the
        // target through adjacent swaps. Example: from 0 to 2 on [a, b, c, add] gives swap(0, 1)
        // then swap(1, 2), ending with [b, c, a, add].
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            var fromPosition = viewHolder.adapterPosition
            var toPosition = target.adapterPosition
            // 移动的item无法和添加按钮排序
            if (mImgDatas[toPosition].type != LiveCodeImBean.TYPE_NORMAL) {
                return false
            }
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(mImgDatas, i, i + 1)
                }
            } else if (fromPosition >= toPosition + 1) {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(mImgDatas, i, i - 1)
                }
            }
            mLiveCodeImgAdapter?.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {


        }

        // The dragged item is enlarged to 1.2x for any non-idle state, and clearView returns it to
        // normal size.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder!!.itemView.scaleX = 1.2f
                viewHolder.itemView.scaleY = 1.2f
            }
            super.onSelectedChanged(viewHolder, actionState)

        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.scaleX = 1.0f
            viewHolder.itemView.scaleY = 1.0f
        }
    })

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A press outside et_number while it has focus hides the keyboard and clears focus. That
        // runs the focus listener, which puts back a value left empty.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = findViewById<EditText>(R.id.et_number)
            if (!isTouchPointInView(v, ev.x.toInt(), ev.y.toInt())) {
                if (findViewById<EditText>(R.id.et_number).isFocused) {
                    LogUtils.d("点击")
                    hideKeyboard(findViewById<EditText>(R.id.et_number))
                    findViewById<EditText>(R.id.et_number).clearFocus()
                    return superDispatchTouchEvent(ev)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }


    /**
     * 判断是否在View区域
     */
    private fun isTouchPointInView(view: View, x: Int, y: Int): Boolean {
        // The view's on-screen position is compared with the touch point, with inclusive bounds. A
        // view that is not clickable always counts as missed.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        if (view.isClickable && y in top..bottom && x >= left && x <= right) {
            return true
        }
        return false
    }
}
