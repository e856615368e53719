/*
 * Shows a paged list of sharing tasks for one id and guides the user through posting each task to
 * WeChat Moments. Pages come from the presenter's getList and arrive back through showList.
 * Tapping a task runs doShare, which stores the bean in mCurrentDailyOperationTaskBean and may
 * copy its text to the clipboard. Depending on the bean's type, doShare then shares the text
 * directly, or opens a tip dialog whose confirm button shares the first image or asks the
 * presenter to download the images or the video. The share listener's onBefore and the presenter's
 * download callbacks all call saveOldShareRecord, which reads the stored bean, so doShare must run
 * before any of them.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.moment

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.sharesdk.wechat.moments.WechatMoments

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDailyOperationMomentAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentBean.Companion.TYPE_MORE_IMG
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentBean.Companion.TYPE_TEXT
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentBean.Companion.TYPE_TEXT_IMG
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentBean.Companion.TYPE_VIDEO
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment.DailyOperationMomentListContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment.DailyOperationMomentListPresenter
import com.gz.goodneighbor.mvp_v.home.dailyoperation.WechatVideoActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.copyText
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment

/**
 * 朋友圈任务列表
 */
class DailyOperationMomentListFragment : BaseRecyclerFragment<DailyOperationMomentListPresenter, DailyOperationMomentBean>(),
    DailyOperationMomentListContract.View {

    override fun getMLayoutId(): Int = R.layout.fragment_daily_operation_moment

    override fun initInject() {
        super.initInject()
        // Injects this fragment's dependencies through mFragmentComponent.
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        // Attaching the view lets the presenter call back showList, downLoadSuccess and
        // downVideoSuccess on this fragment.
        mPresenter.attachView(this)
    }

    /**
     * Id read from the arguments that newInstance writes, and sent with every list request.
     */
    private var mId: String? = null

    override fun initVariables() {
        super.initVariables()
        // Stays null when the fragment has no arguments; loadRefreshAndLoadmoreData then sends an
        // empty string instead.
        mId = arguments?.getString("id")
    }

    override fun initWidget() {
        super.initWidget()
    }

    override fun initRefresh() {
        super.initRefresh()
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // The adapter wraps mData, the same list that the base class fills through showDataList,
        // so item positions map straight into it.
        mAdapter = RvDailyOperationMomentAdapter(mData)
        (mAdapter as RvDailyOperationMomentAdapter).setOnItemChildClickListener { adapter, view, position -> }

        (mAdapter as RvDailyOperationMomentAdapter).mOnListener = object :
            RvDailyOperationMomentAdapter.OnDailyOperationMomentListListener {
            override fun onTodo(position: Int) {
                // The adapter position counts header views, so headerLayoutCount is subtracted.
                // For example, with one header, adapter position 3 maps to mData[2].
                doShare(mData[position - (mAdapter as RvDailyOperationMomentAdapter).headerLayoutCount])
            }

            override fun onOpenImg(position: Int, view: View, url: String, urls: List<String>, index: Int) {
                // Opens a full-screen viewer over the whole urls list, starting at index, as a
                // child dialog fragment tagged "1".
                ScaleImageFragment.newIntance(urls, index)
                    .show(childFragmentManager, "1")
            }

            override fun toPlay(position: Int, view: View, url: String) {
                // The cover image for the player screen is taken from this item's VIDEO_PIC.
                val data = mData[position]
                val intent = Intent(mContext, WechatVideoActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("img_url", data.VIDEO_PIC)
                // On API 21 and above, the tapped view becomes a shared element named "anim" for
                // the transition; older versions start the activity without animation.
                if (Build.VERSION.SDK_INT >= 21) {
                    val options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, view, "anim")
                    startActivity(intent, options.toBundle())
                } else {
                    startActivity(intent)
                }
            }
        }
        // The adapter is attached only after its listeners are wired, so the first taps already
        // reach them.
        mRecyclerView?.adapter = mAdapter
    }


    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Requests page mPageNumber of size mPageSize for this fragment's id.
        mPresenter.getList(mPageNumber, mPageSize, mId ?: "")
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // When the base class lazily loads this page, it starts a refresh instead of fetching
        // directly.
        autoRefresh()
    }

    override fun showList(list: MutableList<DailyOperationMomentBean>) {
        // Hands the received page to the base class, which puts it into mData.
        showDataList(list)
    }

    /**
     * The task being shared. doShare sets it, and both the dialog's confirm button and
     * saveOldShareRecord read it. Until the first doShare it is null, and no record is saved.
     */
    var mCurrentDailyOperationTaskBean: DailyOperationMomentBean? = null

    /**
     * 执行当前任务
     */
    fun doShare(bean: DailyOperationMomentBean) {
        // The host activity's result is set to OK as soon as sharing starts, whatever the user
        // does next.
        activity?.setResult(Activity.RESULT_OK)
        // Must be stored before any dialog is shown, because the confirm button passes this field
        // on rather than the bean given here.
        mCurrentDailyOperationTaskBean = bean
        val shareName = WechatMoments.NAME
        // A type that matches none of the four branches only sets the result and the current bean.
        when (bean.type) {
            //文字
            TYPE_TEXT -> {
                shareText(bean, shareName)
            }

            //文字+图片
            TYPE_TEXT_IMG -> {
                // The text is put on the clipboard so the user can paste it in Moments; the
                // dialog's button then shares only the image.
                copyText(mContext!!, bean.CONTENT ?: "")
                showTipDialog("文字复制成功", "打开微信朋友圈，直接粘贴文字即可。", "打开微信", shareName) { bean, shareName ->
                    shareImg(bean, shareName)
                }
            }

            //多图
            TYPE_MORE_IMG -> {
                val msg: String
                val title: String
                // An empty or null content skips the copy and uses the general tip title, with one
                // fewer instruction step.
                if (bean.CONTENT.isNullOrEmpty()) {
                    msg = "1、保存图片至本地；\n2、打开微信朋友圈，上传多张图片。"
                    title = "温馨提示"
                } else {
                    copyText(mContext!!, bean.CONTENT ?: "")
                    title = "文字复制成功"
                    msg = "1、保存图片至本地；\n2、打开微信朋友圈，粘贴文字；\n3、上传多张图片。"
                }
                // Confirming downloads every picture of the task through the presenter.
                showTipDialog(title, msg, "保存图片", shareName) { bean, shareName ->
                    downImg(bean, shareName)
                }
            }

            //视频
            TYPE_VIDEO -> {
                val msg: String
                val title: String
                // Same choice as the multi-image branch, but with instructions for a video.
                if (bean.CONTENT.isNullOrEmpty()) {
                    msg = "1、保存视频至本地；\n2、打开微信，上传视频。"
                    title = "温馨提示"
                } else {
                    copyText(mContext!!, bean.CONTENT ?: "")
                    title = "文字复制成功"
                    msg = "1、保存视频至本地；\n2、打开微信，粘贴文字；\n3、上传视频。"
                }
                // Confirming downloads the task's video through the presenter.
                showTipDialog(title, msg, "保存视频", shareName) { bean, shareName ->
                    downVideo(bean, shareName)
                }
            }
        }
    }

    /**
     * 弹出提示框
     */
    fun showTipDialog(
        title: String,
        msg: String,
        postButton: String,
        shareName: String,
        method: (bean: DailyOperationMomentBean, shareName: String) -> Unit
    ) {
        // Cancel has no listener, so it only dismisses the dialog.
        val dialog = AlertDialog.Builder(mContext!!)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(postButton, DialogInterface.OnClickListener { _, _ ->
                method(mCurrentDailyOperationTaskBean!!, shareName)
            })
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 只分享文字
     */
    private fun shareText(bean: DailyOperationMomentBean, shareName: String) {
        // Both the text and the title are the task content, with null replaced by an empty string.
        val shareBean = ShareBean(
            textBean = ShareBean.ShareTextBean(
                text = bean.CONTENT ?: "",
                title = bean.CONTENT ?: ""
            ), isDialog = false
        )
        // Passing shareListener makes its onBefore save the share record for this task.
        val wechatShare = WechatShare(shareBean, shareName, shareListener)
        wechatShare.share(1)
    }

    /**
     * 只分享图片
     */
    private fun shareImg(bean: DailyOperationMomentBean, shareName: String) {
        copyText(mContext!!, bean.CONTENT ?: "")
        // Storage read and write permissions are requested before the image is fetched and saved.
        checkPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            object : PermissionHelper.OnPermissionListener {
                override fun onGranted() {
                    // Only the first entry of picList is loaded, as a bitmap; a null list gives an
                    // empty URL.
                    MyImageLoader.loadForCallback(
                        mContext!!,
                        bean.picList?.get(0) ?: "",
                        object : MyImageLoader.CallBack {
                            override fun onSuccess(resource: Bitmap, file: Any?) {
                                // The bitmap is written out by ImageUtil, and the returned value
                                // is logged and used as the image of the share.
                                val loadImageSuccess = ImageUtil.saveImageToHideImg(resource)
                                LogUtils.d(loadImageSuccess)
                                val shareBean = ShareBean.ShareImageBean(bean.CONTENT ?: "", loadImageSuccess)
                                val shareBean1 = ShareBean(shareImage = shareBean, isDialog = false)
                                val wechat = WechatShare(shareBean1, shareName, shareListener)
                                wechat.share(2)
                            }

                            override fun onError(error: String) {
                                // On a load failure only a toast is shown, and nothing is shared.
                                showToast("图片加载失败")
                            }
                        }
                    )
                }

                // A rejection and the "don't ask" case show the same toast.
                override fun onReject() {
                    showToast("请授予存储读取权限")
                }

                override fun onDoutAsk() {
                    showToast("请授予存储读取权限")
                }
            })
    }

    /**
     * 下载图片
     */
    private fun downImg(bean: DailyOperationMomentBean, shareName: String) {
        // The text is copied again here, so it is on the clipboard when the app switch happens
        // after the download.
        copyText(mContext!!, bean.CONTENT ?: "")
        checkPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            object : PermissionHelper.OnPermissionListener {
                override fun onGranted() {
                    // The whole picList is downloaded, or an empty list if it is null; on success
                    // the presenter calls downLoadSuccess.
                    mPresenter.downloadPic(bean.picList ?: ArrayList<String>())
                }

                override fun onReject() {
                    showToast("您已拒绝存储读取权限")
                }

                override fun onDoutAsk() {
                    showToast("您已拒绝存储读取权限")
                }
            })
    }


    /**
     * 下载视频
     */
    private fun downVideo(bean: DailyOperationMomentBean, shareName: String) {
        // No copy is made here, because doShare already copied any non-empty text before showing
        // the dialog.
        checkPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            object : PermissionHelper.OnPermissionListener {
                override fun onGranted() {
                    // An empty URL is passed when VIDEO is null; on success the presenter calls
                    // downVideoSuccess.
                    mPresenter.downVideo(bean.VIDEO ?: "")
                }

                override fun onReject() {
                    showToast("您已拒绝存储读取权限")
                }

                override fun onDoutAsk() {
                    showToast("您已拒绝存储读取权限")
                }
            })
    }

    /**
     * 保存分享记录
     */
    private fun saveOldShareRecord() {
        // Returns without recording when there is no current task or its type is null.
        val type: Int = mCurrentDailyOperationTaskBean?.type ?: return
        // Only the four known task types are recorded; any other type is ignored.
        if (type != TYPE_TEXT && type != TYPE_TEXT_IMG
            && type != TYPE_MORE_IMG && type != TYPE_VIDEO
        ) {
            return
        }
        //平台类型
        val shareType: String = Constants.SHARE_TYPE_MOMENTS
        //分享类型
        val businessType: Int = GoodPosterActivity.TYPE_MOMENT
        //消息类型
        val msgType: String = when (type) {
            // Text tasks are recorded as text messages.
            TYPE_TEXT -> Constants.MSG_TYPE_TEXT
            // Single-image and multi-image tasks share the poster message type; everything else
            // reaching the else branch is a video.
            TYPE_TEXT_IMG, TYPE_MORE_IMG -> Constants.MSG_TYPE_POSTER
            else -> Constants.MSG_TYPE_VIDEO
        }
        //消息ID
        val msgId: String = mCurrentDailyOperationTaskBean?.ID ?: ""
        // The business type is always the moment poster type and the platform is always Moments;
        // only the message type and the ID vary.
        sendSaveMessage(businessType, msgId, shareType, msgType)
    }

    private fun sendSaveMessage(businessType: Int, msgId: String, shareType: String, msgType: String) {
        // AppPresneter takes the message ID first and the business type as a string, for example
        // TYPE_MOMENT turned into its decimal text.
        AppPresneter.saveShareRecord(msgId, businessType.toString(), shareType, msgType)
    }

    override fun downLoadSuccess() {
        // The record is saved before leaving the app for WeChat.
        saveOldShareRecord()
        mNeedSaveRecord = true
        showToast("下载成功，正在前往微信...")
        val packageManager = activity!!.packageManager
        // Gets the launch intent of the package com.tencent.mm, and only its component is reused.
        val intent1 = packageManager.getLaunchIntentForPackage("com.tencent.mm")
        // A fresh MAIN/LAUNCHER intent with NEW_TASK opens that component the way the home screen
        // would.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = intent1.component
        startActivity(intent)
    }

    override fun downVideoSuccess() {
        // Same record-and-switch steps as downLoadSuccess, run after a video download.
        saveOldShareRecord()
        mNeedSaveRecord = true
        showToast("下载成功，正在前往微信...")
        val packageManager = activity!!.packageManager
        val intent1 = packageManager.getLaunchIntentForPackage("com.tencent.mm")
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = intent1.component
        startActivity(intent)
    }

    /**
     * Set to true each time a share record is sent from this fragment.
     */
    var mNeedSaveRecord = false

    /**
     * Passed to every WechatShare made here. Whenever it fires onBefore, the current task is
     * recorded and mNeedSaveRecord is set.
     */
    var shareListener: SharePlatformActionListener = object : SharePlatformActionListener() {
        override fun onBefore() {
            super.onBefore()
            saveOldShareRecord()
            mNeedSaveRecord = true
        }
    }

    companion object {
        fun newInstance(id: String): DailyOperationMomentListFragment {
            val fragment = DailyOperationMomentListFragment()
            val bundle = Bundle()
            // The "id" key must match the key initVariables reads.
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
