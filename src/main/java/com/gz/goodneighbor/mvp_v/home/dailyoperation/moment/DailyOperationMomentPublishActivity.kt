/*
 * Builds a publish screen where the user writes text, picks a category, and attaches either up to
 * nine images or one video of at most 15 seconds, then submits through the presenter. Chosen
 * images live in mImgDatas, shown in a three-column grid whose last entry is an add tile while
 * fewer than nine images are held; reordering is a drag started by hand from a long press. A
 * single picked file whose extension maps to a video MIME type switches the screen to a video
 * preview instead of the grid. Submitting uploads media first; the presenter then calls
 * uploadImgSuccess or uploadVideoSuccess, which call publish with the returned URLs, and
 * publishSuccess closes the screen.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.moment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.os.Vibrator
import android.support.constraint.Group
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.gz.carinsurancebusiness.utils.image.ImageChooseUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDailyOperationMomentImgAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMTypesBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentImgBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment.DailyOperationMomentPublishContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment.DailyOperationMomentPublishPresenter
import com.gz.goodneighbor.mvp_v.home.dailyoperation.WechatVideoActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.zhihu.matisse.Matisse
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.util.Collections

/**
 * 日常运营-"我要发布 "
 */
class DailyOperationMomentPublishActivity : BaseInjectActivity<DailyOperationMomentPublishPresenter>(), DailyOperationMomentPublishContract.View {
    override fun initPresenter() {
        super.initPresenter()
        // Registers this activity as the view, so the presenter's callbacks below (showTypes,
        // uploadImgSuccess, publishSuccess) land here.
        mPresenter.attachView(this)
    }

    /**
     * Category chosen in DOMCheckTypeActivity; null means none, and its CLASSIFICATIONID is sent
     * with every publish call.
     */
    private var mSelectTypeBean: DOMTypesBean? = null
    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    private var mImgAdapter: RvDailyOperationMomentImgAdapter? = null
    /**
     * Holds the normal image entries followed by mImgAddBean as the last entry while there are
     * fewer than nine images; addImgItemList and removeImgItem keep that order, and the adapter
     * shares this same list.
     */
    private var mImgDatas: MutableList<DailyOperationMomentImgBean> = mutableListOf()
    /**
     * The single add-tile instance, compared by reference in removeImgItem and removed by
     * reference in addImgItemList.
     */
    private var mImgAddBean = DailyOperationMomentImgBean(DailyOperationMomentImgBean.TYPE_ADD)
    val FILE_TYPE_IMG = 1
    val FILE_TYPE_VIDEO = 2
    /**
     * Chooses the submit path: FILE_TYPE_IMG uploads mImgDatas, FILE_TYPE_VIDEO uploads
     * mVideoPath.
     */
    private var mFileType: Int = FILE_TYPE_IMG
    override var mTitleBarLineVisible: Boolean = true

    override fun initWidget() {
        super.initWidget()
        setPageTitle("我要发布")
        // The add tile must be in the list before the adapter is built so the grid opens with one
        // tappable entry.
        mImgDatas.add(mImgAddBean)
        mImgAdapter = RvDailyOperationMomentImgAdapter(mImgDatas)
        findViewById<RecyclerView>(R.id.rv_daily_operation_moment_publish).adapter = mImgAdapter
        findViewById<RecyclerView>(R.id.rv_daily_operation_moment_publish).isNestedScrollingEnabled = false

        // The helper is attached here, but its isLongPressDragEnabled returns false, so a drag
        // only starts from showLongDrag.
        mItemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_daily_operation_moment_publish))
        findViewById<RecyclerView>(R.id.rv_daily_operation_moment_publish).layoutManager = GridLayoutManager(mContext, 3)
        mImgAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Tapping the add tile opens the permission check and chooser; tapping an image
                // only shows a toast.
                val bean = mImgDatas[position]
                when (bean.type) {
                    DailyOperationMomentImgBean.TYPE_ADD -> {
                        checkPremissionForChooseImg()
                    }
                    DailyOperationMomentImgBean.TYPE_NORMAL -> {
                        showToast("点击")
                    }
                }
            }
        }
        mImgAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val bean = mImgDatas[position]
                when (bean.type) {
                    DailyOperationMomentImgBean.TYPE_ADD -> {
                        checkPremissionForChooseImg()
                    }
                    DailyOperationMomentImgBean.TYPE_NORMAL -> {
                        showToast("点击")
                    }
                }


            }
        }
        mImgAdapter?.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_daily_operation_moment_item_delete -> {
                        // removeImgItem re-appends the add tile when needed, and the full refresh
                        // covers that second change as well as the removal.
                        removeImgItem(position)
                        mImgAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        mImgAdapter?.onItemLongClickListener = object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int): Boolean {
                // Returning true consumes the long press only when showLongDrag actually started a
                // drag.
                return showLongDrag(position)
            }
        }
        clickViewListener(findViewById(R.id.view_daily_operation_moment_publish_to_play), this)
        clickViewListener(findViewById(R.id.iv_daily_operation_moment_delete),this)
        clickViewListener(findViewById(R.id.rtv_dom_publish_submit),this)
        clickViewListener(findViewById(R.id.rtv_dom_type),this)
        // Sets the category button to its empty state before any category is chosen.
        showSelectType()
    }

    override fun loadData() {
        super.loadData()
        // Category list arrives later through showTypes and is needed before the category chooser
        // can offer choices.
        mPresenter.getTypes()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.view_daily_operation_moment_publish_to_play -> {
                //跳转播放页面
                val intent = Intent(mContext, WechatVideoActivity::class.java)
                // An empty string is passed when no video path is set.
                intent.putExtra("url", mVideoPath ?: "")
                //判断版本是否在5.0以上
                if (Build.VERSION.SDK_INT >= 21) {
                    // The shared-element name "anim" ties the preview image to the player's view
                    // for the transition.
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, findViewById<ImageView>(R.id.iv_daily_operation_moment_publish_img), "anim")
                    startActivity(intent, options.toBundle())
                } else {
                    startActivity(intent)
                }
            }
            R.id.iv_daily_operation_moment_delete -> {
                //删除视频
                mVideoPath = null
                findViewById<RecyclerView>(R.id.rv_daily_operation_moment_publish).visibility = View.VISIBLE
                findViewById<Group>(R.id.cg_daily_operation_moment_publish_video).visibility = View.GONE
            }
            R.id.rtv_dom_publish_submit -> {
                //发布
                if (findViewById<EditText>(R.id.et_daily_operation_moment_publish).text.length == 0 && mImgDatas.size <= 1 && (mVideoPath == null || mVideoPath!!.isEmpty())) {
                    showToast("请输入要发布的内容，或添加图片、视频")
                    return
                }
                // size != 1 means at least one image besides the add tile, or nine images with the
                // tile removed.
                if (mFileType == FILE_TYPE_IMG && mImgDatas.size != 1) {
                    //上传图片
                    mPresenter.uploadImg(mImgDatas)
                } else if (mFileType == FILE_TYPE_VIDEO && (mVideoPath != null && !mVideoPath!!.isEmpty())) {
                    //上传视频
                    mPresenter.uploadVideo(mVideoPath!!, mVideoBitmap)
                } else {
                    // Text-only publish: no picture list, no video URL or cover.
                    mPresenter.publish(null, findViewById<EditText>(R.id.et_daily_operation_moment_publish).text.toString(), null, null, mSelectTypeBean?.CLASSIFICATIONID)
                }
            }
            //选择分类
            R.id.rtv_dom_type -> {
                //分类内容
                val intent = Intent(mContext, DOMCheckTypeActivity::class.java)
                // mTypeDatas is a MutableList from mutableListOf, which is a java.util.ArrayList,
                // so the cast holds; DOMTypesBean is also cast to Parcelable here.
                intent.putParcelableArrayListExtra("type_list", mTypeDatas as java.util.ArrayList<out Parcelable>)
                if (mSelectTypeBean != null)
                    intent.putExtra("select_bean", mSelectTypeBean as Parcelable)
                openActivity(intent) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        val selectBean = data?.getParcelableExtra<DOMTypesBean>("select_bean")
                        // Picking the already selected category again clears the selection, so the
                        // chooser works as a toggle; a null result leaves the selection as it was.
                        if (mSelectTypeBean != null && selectBean != null && mSelectTypeBean?.CLASSIFICATIONID == selectBean.CLASSIFICATIONID) {
                            mSelectTypeBean = null
                            showSelectType()
                        } else if (selectBean != null) {
                            mSelectTypeBean = selectBean
                            showSelectType()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the category name and the selected state, or the "选择分类" prompt in the unselected
     * state.
     */
    fun showSelectType(){
        if (mSelectTypeBean == null) {
            findViewById<RadiusTextView>(R.id.rtv_dom_type)?.text = "选择分类"
            findViewById<RadiusTextView>(R.id.rtv_dom_type)?.isSelected = false
        } else {
            findViewById<RadiusTextView>(R.id.rtv_dom_type)?.text = mSelectTypeBean?.CATEGORYNAME ?: ""
            findViewById<RadiusTextView>(R.id.rtv_dom_type)?.isSelected = true
        }
    }
    /**
     * 显示长按  拖动 动画
     */
    private fun showLongDrag(position: Int): Boolean {
        val bean = mImgDatas[position]
        // Only real images can be dragged, and only when the list has more than two entries, e.g.
        // two images plus the add tile, so there is something to swap with.
        if (bean.type == DailyOperationMomentImgBean.TYPE_NORMAL && mImgDatas.size > 2) {
            //浮动
            mItemTouchHelper.startDrag(findViewById<RecyclerView>(R.id.rv_daily_operation_moment_publish).findViewHolderForLayoutPosition(position)!!)

            (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(70)

            return true
        }

        return false
    }

    override fun uploadImgSuccess(pics: String) {
        //发布
        mPresenter.publish(pics, findViewById<EditText>(R.id.et_daily_operation_moment_publish).text.toString(), null, null, mSelectTypeBean?.CLASSIFICATIONID)
    }

    override fun uploadVideoSuccess(url: String, imgUrl: String) {
        //发布
        mPresenter.publish(null, findViewById<EditText>(R.id.et_daily_operation_moment_publish).text.toString(), url, imgUrl, mSelectTypeBean?.CLASSIFICATIONID)
    }

    override fun publishSuccess(needAudit: Boolean) {
        // The result is set to RESULT_OK only when no audit is needed; an audited post shows a
        // toast and closes without it.
        if (needAudit) {
            showToast("发布成功，审核通过后显示")
        } else {
            showToast("发布成功")
            setResult(Activity.RESULT_OK)
        }
        onBackPressed()
    }

    /**
     * 权限检测并选择图片
     */
    private fun checkPremissionForChooseImg() {
        val onPermissionListener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                //选择图片
                val type = if (mImgDatas.size > 1) ImageChooseUtils.TYPE_IMG else ImageChooseUtils.TYPE_ALL
                // Remaining slots: 9 minus the images already held, where mImgDatas.size counts
                // the add tile; e.g. 3 images plus tile gives size 4, so 9 - 4 + 1 = 6.
                ImageChooseUtils.chooseImage(this@DailyOperationMomentPublishActivity, 9 - mImgDatas.size + 1, true, type)
            }

            override fun onReject() {
            }

            override fun onDoutAsk() {
            }
        }
        // Both storage-write and camera permissions must be granted before the chooser opens; a
        // rejection does nothing.
        checkPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), onPermissionListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the chooser's request code is handled here; other results go only to the
        // superclass.
        if (requestCode == Constants.REQUEST_CODE_CHOOSE_IMG) {
            if (resultCode == Activity.RESULT_OK) {
                val imgs = Matisse.obtainPathResult(data)// 图片路径 List

                //就一个文件
                if (imgs.size == 1) {
                    val singleFile = File(imgs[0])
                    val fileUri = Uri.fromFile(singleFile)
                    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString())
                    val mimeTypeMap = MimeTypeMap.getSingleton()
                    // The MIME type is guessed from the file extension alone; an unknown extension
                    // gives null and the file is treated as an image.
                    val fileMimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension)

                    //视频
                    if (fileMimeType != null && fileMimeType.contains("video")) {
                        getVideoResult(imgs[0])
                    } else {
                        getImgResult(imgs)
                    }
                } else {
                    getImgResult(imgs)
                }
            }
        }
    }

    /**
     * 设置图片显示
     */
    private fun getImgResult(imgs: MutableList<String>) {
        // Switches back to image mode and shows the grid instead of the video preview.
        mFileType = FILE_TYPE_IMG
        //图片
        findViewById<Group>(R.id.cg_daily_operation_moment_publish_video).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_daily_operation_moment_publish).visibility = View.VISIBLE
        val list = ArrayList<DailyOperationMomentImgBean>(imgs.size)
        imgs.forEach { img ->
            list.add(DailyOperationMomentImgBean(DailyOperationMomentImgBean.TYPE_NORMAL, img))
        }
        // New images go before the add tile, and the tile is removed once the count passes nine.
        addImgItemList(list)
        mImgAdapter?.notifyDataSetChanged()
    }

    private var mVideoBitmap: Bitmap? = null
    private var mVideoPath: String? = null
    /**
     * Base edge length in pixels for the video preview; the shorter side of the cover is set to
     * it.
     */
    private val VIDEO_NORMAL_SIZE = SizeUtils.dp2px(100f)

    /**
     * 设置视频显示
     */
    private fun getVideoResult(videoUrl: String) {
        mFileType = FILE_TYPE_VIDEO
        // Video metadata is read inside an Observable composed with rxSchedulerHelper2, and the
        // result is handled in subscribe.
        Observable.create(ObservableOnSubscribe<Array<Any?>> {
            it.onNext(getVideoParames(videoUrl))
        }).compose(rxSchedulerHelper2())
                .subscribe {
                    // Index 2 holds the duration in milliseconds; integer division means 15999 ms
                    // reads as 15 and passes, while 16000 ms reads as 16 and is rejected.
                    if (it[2] as Long / 1000 > 15) {
                        showToast("视频时长不得大于15秒")
                        return@subscribe
                    }
                    mVideoPath = videoUrl
                    mFileType = FILE_TYPE_VIDEO
                    // Accepting the video hides the image grid and shows the video group in its
                    // place.
                    findViewById<Group>(R.id.cg_daily_operation_moment_publish_video).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_daily_operation_moment_publish).visibility = View.GONE

                    MyImageLoader.loadForCallback(mContext, videoUrl, object : MyImageLoader.CallBack {
                        override fun onSuccess(resource: Bitmap, content: Any?) {
                            // The loaded frame is kept as mVideoBitmap and later passed to
                            // uploadVideo as the cover.
                            mVideoBitmap = resource
                            var width = VIDEO_NORMAL_SIZE
                            var height = VIDEO_NORMAL_SIZE

                            val bitmapWidth: Int = resource.width
                            val mapHeight: Int = resource.height
                            if (bitmapWidth == 0 || mapHeight == 0) {
                                width = VIDEO_NORMAL_SIZE
                                height = VIDEO_NORMAL_SIZE
                            } else {
                                // The shorter side gets VIDEO_NORMAL_SIZE and the longer side is
                                // scaled by the aspect ratio; e.g. a 1920x1080 frame with a base
                                // of 300 px gives height 300 and width 300 * 1.777… = 533. A
                                // square frame keeps both at the base size.
                                if (bitmapWidth > mapHeight) {
                                    height = VIDEO_NORMAL_SIZE
                                    width = (height * (bitmapWidth.toFloat() / mapHeight.toFloat())).toInt()
                                } else if (bitmapWidth < mapHeight) {
                                    width = VIDEO_NORMAL_SIZE
                                    height = (width * (mapHeight.toFloat() / bitmapWidth.toFloat())).toInt()
                                }
                            }

                            // The new size must be written back through layoutParams for the
                            // ImageView to take it on.
                            val layoutParams = findViewById<ImageView>(R.id.iv_daily_operation_moment_publish_img)?.layoutParams
                            layoutParams?.width = width
                            layoutParams?.height = height
                            findViewById<ImageView>(R.id.iv_daily_operation_moment_publish_img)?.layoutParams = layoutParams
                            findViewById<ImageView>(R.id.iv_daily_operation_moment_publish_img).setImageBitmap(resource)
                        }

                        override fun onError(message: String) {
                        }
                    }, null, null, false)
                }
    }

    /**
     * 获取视频宽高时长【 width、height、duration】
     */
    private fun getVideoParames(mUri: String?): Array<Any?> {
        // Defaults [width 0, height 0, duration 0L] stay in place if reading fails, so a failed
        // read reports a duration of 0.
        var output: Array<Any?> = arrayOf(0, 0, 0L)
        val retr = MediaMetadataRetriever()
        try {
            if (mUri != null) {
                val headers = HashMap<String, String>()
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1")
                // The data source is set only for a non-null path; without it the metadata reads
                // below throw and fall into the catch.
                retr.setDataSource(mUri)
            }
            val time = retr.extractMetadata(METADATA_KEY_DURATION)//时长
            val width = retr.extractMetadata(METADATA_KEY_VIDEO_WIDTH)//宽
            val height = retr.extractMetadata(METADATA_KEY_VIDEO_HEIGHT)//高

            // Results go into the array in the order width, height, duration, matching the index
            // read in getVideoResult.
            output[0] = width.toInt()
            output[1] = height.toInt()
            output[2] = time.toLong()
        } catch (ex: Exception) {
            Log.e("TAG", "MediaMetadataRetriever exception $ex")
        } finally {
            // The retriever is released on both success and failure.
            retr.release()
        }
        return output
    }

    fun addImgItemList(list: List<DailyOperationMomentImgBean>) {
        // Inserts at size - 1, i.e. before the trailing add tile; once the images reach nine (size
        // above nine with the tile), the tile is dropped, e.g. tile plus nine new images gives 10,
        // and removing the tile leaves 9.
        if (mImgDatas.addAll(mImgDatas.size - 1, list) && mImgDatas.size > 9) {
            mImgDatas.remove(mImgAddBean)
        }
    }

    fun removeImgItem(position: Int) {
        // After any removal the last entry is checked, and the add tile is appended if it is
        // missing, e.g. nine images with no tile become eight images plus the tile.
        mImgDatas.removeAt(position)
        if (mImgDatas[mImgDatas.size - 1] != mImgAddBean)
            mImgDatas.add(mImgAddBean)
    }

    internal var mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            if (recyclerView.layoutManager is GridLayoutManager) {
                // In a grid an item may move in all four directions; swipe flags are 0, so no
                // swipe is ever handled.
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
            } else {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }
        }

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition

            // Refusing a non-image target keeps the add tile fixed at the end of the list.
            if (mImgDatas[toPos].type != DailyOperationMomentImgBean.TYPE_NORMAL) {
                return false
            }

            // Adjacent swaps shift the dragged item one step at a time; e.g. moving 0 to 2 swaps
            // (0,1) then (1,2), so the item lands at 2 and the others move left by one.
            if (fromPos < toPos) {
                for (index in fromPos until toPos) {
                    Collections.swap(mImgDatas, index, index + 1)
                }
            } else if (fromPos - 1 >= toPos) {
                for (index in fromPos downTo toPos + 1) {
                    Collections.swap(mImgDatas, index, index - 1)
                }
            }
            // The adapter is told about one move so the grid animates it instead of redrawing all
            // items.
            mImgAdapter?.notifyItemMoved(fromPos, toPos)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // The item being dragged is enlarged by 1.2 while the drag is active.
                viewHolder!!.itemView.scaleX = 1.2f
                viewHolder.itemView.scaleY = 1.2f
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // clearView runs when the drag ends and puts the item back to normal scale.
            viewHolder.itemView.scaleX = 1.0f
            viewHolder.itemView.scaleY = 1.0f
        }
    }
    )

    //region 分类内容类型
    private val mTypeDatas = mutableListOf<DOMTypesBean>()
    /**
     * Replaces the category list from the presenter; DOMCheckTypeActivity receives this list when
     * the category button is tapped.
     */
    override fun showTypes(list: MutableList<DOMTypesBean>) {
        mTypeDatas.clear()
        mTypeDatas.addAll(list)
    }
    //endregion

    override fun getMLayoutId(): Int {
        return R.layout.activity_daily_operation_moment_publish
    }
}
