/*
 * Shows a paged list of WeChat Moments sharing tasks for the id passed in its arguments, and walks
 * the user through sharing one item. The first visible load calls autoRefresh;
 * loadRefreshAndLoadmoreData asks the presenter for a page, and the presenter hands rows back
 * through showList. Tapping an item's action calls doShare, which stores the item in
 * mCurrentDailyOperationTaskBean and branches on its type. Text is shared straight away. Other
 * types first show a tip dialog, then share an image or download media through the presenter. The
 * download callbacks save a share record and open WeChat, and so does the share listener's
 * onBefore hook, so the current item must be set before any of these run.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.moment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.sharesdk.wechat.moments.WechatMoments

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDailyOperationMomentMyAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment.DailyOperationMomentMyListContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment.DailyOperationMomentMyListPresenter
import com.gz.goodneighbor.mvp_v.home.dailyoperation.WechatVideoActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.utils.copyText
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.image.ImageUtil

/**
 * 朋友圈任务列表
 */
class DailyOperationMomentMyListFragment : BaseRecyclerFragment<DailyOperationMomentMyListPresenter, DailyOperationMomentBean>(), DailyOperationMomentMyListContract.View {

    /**
     * Task id read from the "id" argument that newInstance writes; it stays null when the fragment
     * was created without it.
     */
    private var mId: String?=null

    override fun initInject() {
        super.initInject()
        // Fills mPresenter, which initPresenter then attaches this view to.
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mId=arguments?.getString("id")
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
        // The adapter wraps the fragment's own mData list, so rows added through showDataList
        // appear in it and position lookups below index the same list.
        mAdapter = RvDailyOperationMomentMyAdapter(mData).apply {
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->

            }
            mOnListener = object : RvDailyOperationMomentMyAdapter.OnDailyOperationMomentListListener {
                override fun onTodo(position: Int) {
                    // Adapter positions count header rows too, so the header count is subtracted
                    // to index mData; with one header, adapter position 3 maps to mData[2].
                    val i = position - (mAdapter as RvDailyOperationMomentMyAdapter).headerLayoutCount
                    val bean = mData[i]
                    doShare(bean)
                }

                override fun onOpenImg(position: Int, view: View, url: String, urls: List<String>, index: Int) {

                    // Opens the full-screen image viewer on all of the item's image URLs, starting
                    // at the tapped index.
                    ScaleImageFragment.newIntance(urls, index).show(childFragmentManager,"1")
                }

                override fun toPlay(position: Int, view: View, url: String) {
                    val i = position - (mAdapter as RvDailyOperationMomentMyAdapter).headerLayoutCount
                    val bean = mData[i]
                    val intent = Intent(mContext, WechatVideoActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("img_url", bean.VIDEO_PIC)
                    // Scene transitions need API 21 (Lollipop), so newer devices animate the
                    // tapped view into the video screen under the shared name "anim", and older
                    // ones start it plainly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, view, "anim")
                        startActivity(intent, compat.toBundle())
                    } else {
                        startActivity(intent)
                    }

                }

            }
        }
        mRecyclerView?.adapter = mAdapter


    }

    override fun getMLayoutId(): Int {
        return R.layout.fragment_daily_operation_moment
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Sends the current page number and size; a missing id goes to the presenter as an empty
        // string.
        mPresenter.getList(mPageNumber, mPageSize, mId ?: "")
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Starts a refresh on first visible load, which ends up in loadRefreshAndLoadmoreData.
        autoRefresh()
    }

    override fun showList(list: List<DailyOperationMomentBean>) {
        showDataList(list)
    }

    /**
     * The item being shared. showTipDialog's confirm button and saveOldShareRecord both read it
     * instead of taking the item as a parameter, so doShare has to set it first.
     */
    var mCurrentDailyOperationTaskBean: DailyOperationMomentBean? = null

    /**
     * 朋友圈分享
     */
    fun doShare(bean: DailyOperationMomentBean) {
        // Marks the host activity's result as OK as soon as a share is started, whatever its
        // outcome.
        activity?.setResult(Activity.RESULT_OK)
        mCurrentDailyOperationTaskBean = bean


        val shareName = WechatMoments.NAME
        // A type outside these four branches does nothing beyond the two lines above.
        when (bean.type) {
            DailyOperationMomentBean.TYPE_TEXT -> { //文字
                shareText(
                         bean
                        , shareName
                )

            }
            DailyOperationMomentBean.TYPE_TEXT_IMG -> { //图文
                // Text goes to the clipboard before the dialog so it can be pasted into Moments;
                // confirming then runs shareImg, which copies it again.
                copyText(mContext!!, bean.CONTENT ?: "")
                showTipDialog(
                        title = "文字复制成功"
                        , msg = "打开微信朋友圈，直接粘贴文字即可。"
                        , postButton = "打开微信"
                        , shareName = shareName
                        , method = { beanLet: DailyOperationMomentBean, name: String ->
                    shareImg(beanLet, name)
                }
                )
            }
            DailyOperationMomentBean.TYPE_MORE_IMG -> { //多图
                // The steps in the message grow from two to three when there is text to copy, and
                // the title changes to say the copy worked.
                var msg = "1、保存图片至本地；\n2、打开微信朋友圈，上传多张图片。"
                var tips = "温馨提示"
                if (!bean.CONTENT.isNullOrEmpty()) {
                    copyText(mContext!!, bean.CONTENT ?: "")
                    msg = "1、保存图片至本地；\n2、打开微信朋友圈，粘贴文字；\n3、上传多张图片。"
                    tips = "文字复制成功"
                }
                showTipDialog(
                        title = tips
                        , msg = msg
                        , postButton = "保存图片"
                        , shareName = shareName
                        , method = { beanLet: DailyOperationMomentBean, name: String ->
                    downImg(beanLet, name)
                }
                )
            }
            DailyOperationMomentBean.TYPE_VIDEO -> {
                var msg = "1、保存视频至本地；\n2、打开微信，上传视频。"
                var tips = "温馨提示"
                if (!bean.CONTENT.isNullOrEmpty()) {
                    copyText(mContext!!, bean.CONTENT ?: "")
                    msg = "1、保存视频至本地；\n2、打开微信，粘贴文字；\n3、上传视频。"
                    tips = "文字复制成功"
                }
                showTipDialog(
                        title = tips
                        , msg = msg
                        , postButton = "保存视频"
                        , shareName = shareName
                        , method = { beanLet: DailyOperationMomentBean, name: String ->
                    downVideo(beanLet, name)
                }
                )
            }
        }
    }


    /**
     * @param title        标题；
     * @param msg          内容；
     * @param postButton   确认按钮名；
     * @param shareName    分享平台名；
     * @param method       点击确认后的分享功能；
     */
    fun showTipDialog(title: String, msg: String, postButton: String, shareName: String, method: (DailyOperationMomentBean, String) -> Unit) {
        // Confirming calls method with mCurrentDailyOperationTaskBean and shareName; cancelling
        // just closes the dialog.
        AlertDialog.Builder(mContext!!)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(postButton) { dialogInterface, i ->
                    method.invoke(mCurrentDailyOperationTaskBean!!, shareName)
                }
                .setNegativeButton("取消", null)
                .show()
    }


    /**
     * 微信分享文字
     */
    private fun shareText(bean: DailyOperationMomentBean
                             , shareName: String) {
        // The item's content fills both text fields of the share, with null content becoming an
        // empty string.
        val bean = ShareBean(textBean = ShareBean.ShareTextBean(bean.CONTENT ?: "", bean.CONTENT
                ?: ""))
        // share(1) is used for text here, while shareImg uses share(2) for an image.
        WechatShare(bean = bean, listener = shareListener, shareName = shareName).share(1)
    }


    /**
     * 微信分享带图片
     */
    private fun shareImg(bean: DailyOperationMomentBean
                            , shareName: String) {


        copyText(mContext!!, bean.CONTENT ?: "")
        val onPermissionListener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                // Only the first entry of picList is loaded; a null list gives an empty URL.
                MyImageLoader.loadForCallback(mContext!!, bean.picList?.get(0) ?: "", object : MyImageLoader.CallBack {
                    override fun onSuccess(resource: Bitmap, content: Any?) {
                        // The loaded bitmap is written to a local file, and that file's path is
                        // what the image share sends along with the content text.
                        val path = ImageUtil.saveImageToPosts(resource)
                        LogUtils.d(path)
                        val imgBean = ShareBean(shareImage = ShareBean.ShareImageBean(text = bean.CONTENT ?: "", imagePath = path))

                        WechatShare(bean = imgBean, listener = shareListener, shareName = shareName).share(2)
                    }

                    override fun onError(message: String) {
                        showToast("图片加载失败")
                    }

                })
            }

            override fun onReject() {
                showToast("请授予存储读取权限")
            }

            override fun onDoutAsk() {
                showToast("请授予存储读取权限")
            }
        }
        // The image is loaded only after storage read/write permission is granted; a refusal or
        // "don't ask" only shows a toast.
        checkPermissions(arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE"
                , "android.permission.WRITE_EXTERNAL_STORAGE"), listener = onPermissionListener)

    }

    private fun downImg(bean: DailyOperationMomentBean, shareName: String) {
        copyText(mContext!!, bean.CONTENT ?: "")
        val onPermissionListener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                // Hands every picture URL to the presenter to download; a null picList becomes an
                // empty list.
                mPresenter.downloadPic(bean.picList ?: arrayListOf())
            }

            override fun onReject() {
                showToast("您已拒绝存储读取权限")
            }

            override fun onDoutAsk() {
                showToast("您已拒绝存储读取权限")
            }
        }
        checkPermissions(arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE"
                , "android.permission.WRITE_EXTERNAL_STORAGE"), listener = onPermissionListener)
    }


    private fun downVideo(bean: DailyOperationMomentBean, shareName: String) {
        val onPermissionListener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                // A null VIDEO URL is passed on as an empty string.
                mPresenter.downVideo(bean.VIDEO ?: "")
            }

            override fun onReject() {
                showToast("您已拒绝存储读取权限")
            }

            override fun onDoutAsk() {
                showToast("您已拒绝存储读取权限")
            }
        }
        checkPermissions(arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE"
                , "android.permission.WRITE_EXTERNAL_STORAGE"), listener = onPermissionListener)
    }


    /**
     * Set to true each time a share record is saved, by shareListener and by both download
     * callbacks.
     */
    var mNeedSaveRecord = false
    /**
     * Used by both shareText and shareImg; its onBefore hook saves a share record for the current
     * item before the share proceeds.
     */
    var shareListener: SharePlatformActionListener = object : SharePlatformActionListener() {
        override fun onBefore() {
            super.onBefore()
            saveOldShareRecord()
            mNeedSaveRecord=true
        }
    }

    /**
     * 保存分享记录
     */
    private fun saveOldShareRecord() {
        //只记录已知的分享类型
        val type = mCurrentDailyOperationTaskBean?.type
        // Returns without saving when no item is current or its type is not one of the four known
        // types.
        if (type == null || type != DailyOperationMomentBean.TYPE_TEXT && type != DailyOperationMomentBean.TYPE_TEXT_IMG && type != DailyOperationMomentBean.TYPE_MORE_IMG && type != DailyOperationMomentBean.TYPE_VIDEO) {
            return
        }
        // The record pairs the moment message kind with the current item's ID, the Moments share
        // type and a message type mapped from the item type.
        sendSaveMessage(GoodPosterActivity.TYPE_MOMENT,
                mCurrentDailyOperationTaskBean?.ID ?: ""
                , Constants.SHARE_TYPE_MOMENTS
                , when (mCurrentDailyOperationTaskBean?.type) {
            // Text maps to a text message, text-with-image and multi-image to a poster, and video
            // to a video; the else branch cannot be reached after the guard above.
            DailyOperationMomentBean.TYPE_TEXT -> {
                Constants.MSG_TYPE_TEXT
            }
            DailyOperationMomentBean.TYPE_TEXT_IMG -> {
                Constants.MSG_TYPE_POSTER
            }
            DailyOperationMomentBean.TYPE_MORE_IMG -> {
                Constants.MSG_TYPE_POSTER
            }
            DailyOperationMomentBean.TYPE_VIDEO -> {
                Constants.MSG_TYPE_VIDEO
            }
            else -> {
                Constants.MSG_TYPE_TEXT
            }
        })
    }



    /**
     * 发送保存分享记录请求
     */
    private fun sendSaveMessage(
            type: Int?
            , msgId: String?
            , shareType: String?
            , msgType: String?
    ) {
        // Null string arguments become empty strings, while a null type turns into the text "null"
        // through toString.
        AppPresneter.saveShareRecord(
                msgId = msgId ?: ""
                , type = type.toString()
                , shareType = shareType ?: ""
                , msgType = msgType ?: ""
        )
    }


    /**
     * 下载图片成功，跳转微信
     */
    override fun downLoadSuccess() {
        // The share record is saved before leaving for WeChat, since the user finishes the post
        // there.
        saveOldShareRecord()
        mNeedSaveRecord=true
        showToast("下载成功，正在前往微信...")
        val launchIntentForPackage = activity!!.packageManager.getLaunchIntentForPackage("com.tencent.mm")
        // A MAIN/LAUNCHER intent with NEW_TASK aimed at WeChat's launcher component opens WeChat
        // as its own task.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = launchIntentForPackage!!.component
        startActivity(intent)
    }

    /**
     * Same steps as downLoadSuccess, used after a video download.
     */
    override fun downVideoSuccess() {
        saveOldShareRecord()
        mNeedSaveRecord=true
        showToast("下载成功，正在前往微信...")
        val launchIntentForPackage = activity!!.packageManager.getLaunchIntentForPackage("com.tencent.mm")
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = launchIntentForPackage!!.component
        startActivity(intent)
    }





    companion object {
        /**
         * Puts the id into the arguments bundle that initVariables reads back.
         */
        fun newInstance(id: String): DailyOperationMomentMyListFragment {
            val fragment = DailyOperationMomentMyListFragment()

            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle

            return fragment
        }

     val TYPE_PUBLISHED = "ok"//已发放
    val TYPE_UN_PUBLISHED = "no"//未发放
    }


}
