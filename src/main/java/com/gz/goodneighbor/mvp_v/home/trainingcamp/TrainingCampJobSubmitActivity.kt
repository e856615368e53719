/*
 * Screen for submitting a training-camp task, with text and up to nine images. mImgDatas holds the
 * picked images followed by one shared add-placeholder, and the adapter shows that list in a
 * three-column grid. Picking runs through a permission check and ImageChooseUtils, and the chosen
 * paths come back in onActivityResult, which adds them through addImgItemList. A long press starts
 * a manual ItemTouchHelper drag that reorders the list in place. Submit publishes the text at once
 * when there are no images; otherwise it uploads first, and the presenter's uploadImgSuccess
 * callback then publishes with the returned pics string.
 */
package com.gz.goodneighbor.mvp_v.home.trainingcamp

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.webkit.MimeTypeMap
import com.gz.carinsurancebusiness.utils.image.ImageChooseUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDailyOperationMomentImgAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentImgBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampJobSubmitContract
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampJobSubmitPresenter
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.activity_training_camp_job_submit.*
import java.io.File
import java.util.Collections

/**
 * 特训营作业提交页
 * */
class TrainingCampJobSubmitActivity : BaseInjectActivity<TrainingCampJobSubmitPresenter>(),
    TrainingCampJobSubmitContract.View {

    /** 任务id */
    private var mTaskId: String? = null

    /** 图片上传适配器 */
    private var mImgAdapter: RvDailyOperationMomentImgAdapter? = null
    /** 图片上传数据源 */
    private var mImgDatas: MutableList<DailyOperationMomentImgBean> = mutableListOf()
    /** 图片添加item */
    private var mImgAddBean = DailyOperationMomentImgBean(DailyOperationMomentImgBean.TYPE_ADD)

    /** 是否显示底部界限，默认显示 */
    override var mTitleBarLineVisible: Boolean = true

    /** mItemTouchHelper 控制图片拖动*/
    internal var mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        // In a grid, items can be dragged in all four directions, otherwise only up and down;
        // swipe flags are 0, so swiping is off.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return if (recyclerView.layoutManager is GridLayoutManager) {
                //GridView 拖拽方向
                val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
                makeMovementFlags(dragFlags, 0)
            } else {
                //ListView 拖拽方向
                val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                makeMovementFlags(dragFlags, 0)
            }
        }

        /**
         * 到达新位置的时候执行的方法
         * 通过逐个交换相邻item把拖动的item移到目标位置
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val formPositon = viewHolder.adapterPosition//拖动的position
            val toPosition = target.adapterPosition//目标position
            // Only a normal image is a valid drop target, so the add placeholder stays last.
            // Moving from 0 to 2 swaps (0,1) then (1,2): the dragged item ends at 2 and the others
            // shift back by one.
            if (mImgDatas[toPosition].type == DailyOperationMomentImgBean.TYPE_NORMAL) {
                //判断当前移动位置和最后位置之间的差异
                //向后移动
                if (formPositon < toPosition) {
                    for (i in formPositon until toPosition) {
                        Collections.swap(mImgDatas, i, i + 1)
                    }
                } else if (formPositon >= toPosition + 1) {
                    //向前移动
                    for (i in formPositon downTo toPosition + 1) {
                        Collections.swap(mImgDatas, i, i - 1)
                    }
                }
                // The adapter is told about the move only after the list is reordered, so the
                // shown cells match the data.
                mImgAdapter?.notifyItemMoved(formPositon, toPosition)
                return true
            } else {
                return false
            }

        }

        /**
         * 滑动时执行的方法，不处理
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        /**
         * 长按不自动触发拖动，由 showLongDrag 手动开始拖动
         */
        override fun isLongPressDragEnabled(): Boolean {
            // Because this returns false, dragging starts only when showLongDrag calls startDrag.
            return false
        }

        /**
         * 拖动的时候放大View
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Enlarges the item for any active drag; clearView puts the scale back to 1.0 when the
            // item is released.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder!!.itemView.scaleX = 1.2f
                viewHolder.itemView.scaleY = 1.2f
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        // 还原
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder!!.itemView.scaleX = 1.0f
            viewHolder.itemView.scaleY = 1.0f
        }
    })

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initVariables() {
        super.initVariables()
        mTaskId = intent.getStringExtra("task_id")
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("提交作业")

        // The placeholder goes in before the adapter is created, so the grid opens with a single
        // add cell.
        mImgDatas.add(mImgAddBean)

        mImgAdapter = RvDailyOperationMomentImgAdapter(mImgDatas)
        rv_tcjs_publish.adapter = mImgAdapter

        rv_tcjs_publish.isNestedScrollingEnabled = false
        //初始化 ItemTouchHelper
        mItemTouchHelper.attachToRecyclerView(rv_tcjs_publish)

        // The layout manager is set after the helper is attached, but getMovementFlags checks it
        // on each gesture, so the grid directions apply.
        rv_tcjs_publish.layoutManager = GridLayoutManager(mContext, 3)

        mImgAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = mImgDatas[position]
            when (bean.type) {
                DailyOperationMomentImgBean.TYPE_ADD//添加
                -> checkPremissionForChooseImg()
                DailyOperationMomentImgBean.TYPE_NORMAL//图片或视频类型
                -> {

                    // Tapping a picked image only shows a toast.
                    showToast("点击")
                }
            }
        }

        mImgAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_daily_operation_moment_item_delete//删除
                -> {
                    // removeImgItem puts the placeholder back if it was missing, so a full refresh
                    // follows.
                    removeImgItem(position)
                    mImgAdapter?.notifyDataSetChanged()
                }
            }
        }

        mImgAdapter?.setOnItemLongClickListener { adapter, view, position ->
            showLongDrag(position)
        }

        clickViewListener(rtv_tcjs_submit, this)
    }

    override fun loadData() {
        super.loadData()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_tcjs_submit//提交
            -> {
                // The placeholder is dropped only when nine images are present, so size <= 1 means
                // there are no images.
                if (et_tcjs_publish.text.isEmpty() && mImgDatas.size <= 1) {
                    showToast("请输入要提交的内容，或添加图片")
                    return
                }
                if (mImgDatas.size == 1) {//没有图片
                    // With only the placeholder, pics is null; a missing task_id extra is sent as
                    // an empty string.
                    mPresenter.publish(mTaskId ?: "", null, et_tcjs_publish.text.toString())
                } else {
                    // The whole list, placeholder included, is handed over; the result comes back
                    // through uploadImgSuccess.
                    mPresenter.uploadImg(mImgDatas)
                }
            }
        }
    }

    /**
     * 长按开始拖动
     * :position 长按位置
     * */
    private fun showLongDrag(postion: Int): Boolean {
        // Size above 2 with the placeholder present means at least two images, since one image has
        // nothing to swap with. The phone vibrates for 70 ms when the drag starts.
        if (mImgDatas[postion].type == DailyOperationMomentImgBean.TYPE_NORMAL && mImgDatas.size > 2) {
            mItemTouchHelper.startDrag(rv_tcjs_publish.findViewHolderForLayoutPosition(postion)!!)
            //touch vibrate(设置震动)
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(70)
            return true
        } else {
            return false
        }
    }

    /**
     * Second step of the image path: the uploaded pics string is published together with the
     * current text.
     */
    override fun uploadImgSuccess(pics: String) {
        mPresenter.publish(mTaskId ?: "", pics, et_tcjs_publish.text.toString())
    }

    override fun publishSuccess(needAudit: Boolean) {
        showToast("提交成功")
        // RESULT_OK tells the calling screen that the submission went through before this page
        // closes.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    /**
     * 校验权限并选择图片
     */
    private fun checkPremissionForChooseImg() {
        val onPermissionListener = object : PermissionHelper.OnPermissionListener {
            override fun onReject() {

            }

            override fun onGranted() {
                //选择图片
                ImageChooseUtils.chooseImage(
                    this@TrainingCampJobSubmitActivity, 9 - mImgDatas.size + 1,
                    true, ImageChooseUtils.TYPE_IMG
                )
            }

            override fun onDoutAsk() {

            }
        }
        // Storage and camera permissions are both requested; the reject and don't-ask callbacks do
        // nothing.
        checkPermissions(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ), onPermissionListener
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.REQUEST_CODE_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {
            val result = Matisse.obtainPathResult(data)
            // A single pick has its MIME type looked up from its file extension and is skipped if
            // it is a video; an unknown type is accepted. Multiple picks are added without this
            // check.
            if (result.size == 1) {
                val fileUri = Uri.fromFile(File(result[0]))
                val type = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString())
                val mediaTypeStr = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type)
                //视频暂不支持上传
                if (mediaTypeStr == null || !mediaTypeStr.contains("video")) {
                    getImgResult(result)
                }
            } else {
                getImgResult(result)
            }
        }
    }

    /**
     * 获取图片结果
     * :result 图片和视频路径
     */
    private fun getImgResult(result: MutableList<String>) {
        rv_tcjs_publish.visibility = View.VISIBLE
        // Each path becomes a TYPE_NORMAL bean.
        addImgItemList(result.map { DailyOperationMomentImgBean(DailyOperationMomentImgBean.TYPE_NORMAL, it) })
        //刷新 图片列表
        mImgAdapter?.notifyDataSetChanged()
    }

    /**
     * 添加图片到动态列表中
     * :list 要添加的图片列表
     */
    fun addImgItemList(list: List<DailyOperationMomentImgBean>) {
        // Inserting at size - 1 puts the new images before the placeholder. Example: placeholder
        // alone (size 1) plus 9 picks gives size 10, so the placeholder is removed, leaving nine
        // images. An empty list returns false and changes nothing.
        if (mImgDatas.addAll(mImgDatas.size - 1, list)) {
            if (mImgDatas.size > 9) {//最多添加9张
                mImgDatas.remove(mImgAddBean)
            }
        }
    }

    /**
     * 删除图片
     * :position 删除图片位置
     */
    fun removeImgItem(position: Int) {
        mImgDatas.removeAt(position)
        // The last item is not the placeholder only when the list was full. Deleting one of nine
        // images leaves eight, and the add cell is appended again.
        if (mImgDatas[mImgDatas.size - 1] != mImgAddBean) {
            mImgDatas.add(mImgAddBean)
        }
    }

    /**
     * Layout that holds the grid, the text field and the submit button used above.
     */
    override fun getMLayoutId(): Int = R.layout.activity_training_camp_job_submit

}
