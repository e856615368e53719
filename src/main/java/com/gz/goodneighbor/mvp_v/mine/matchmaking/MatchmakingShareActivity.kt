/*
 * Shows a three-column grid of placeholder user entries and shares an image of a view to WeChat
 * when the share button is tapped. The tap calls share(String), which asks for storage permission,
 * saves the view's bitmap, compresses it with Luban, and then passes the compressed file to the
 * private share(File, String). That overload sends the image through ShareSDK and reports the
 * outcome with a toast. The grid and getTestData share mData and mAdapter, and the grid only
 * refreshes after notifyDataSetChanged.
 */
package com.gz.goodneighbor.mvp_v.mine.matchmaking

import android.Manifest.permission
import android.support.v7.widget.GridLayoutManager

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.bigkoo.svprogresshud.SVProgressHUD
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.MatchmakingShareUserAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingShareUserBean
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.utils.FileUtil
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.MToastUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_matchmaking_share.*

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class MatchmakingShareActivity : MyBaseActivity() {

    /**
     * The adapter holds this same list, so entries added here show up only after the adapter is
     * notified.
     */
    private val mData = mutableListOf<MatchmakingShareUserBean>()
    private var mAdapter: MatchmakingShareUserAdapter? = null
    override fun getLayoutRes(): Int = R.layout.activity_matchmaking_share

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "红娘")
        mAdapter = MatchmakingShareUserAdapter(R.layout.item_matchmaking_share_user, mData)
        // Three columns, so the nine test entries fill three rows.
        rv_matchmaking_share_user.layoutManager = GridLayoutManager(context, 3)
        rv_matchmaking_share_user.adapter = mAdapter
        tv_matchmaking_share_share.setOnClickListener { share(Wechat.NAME) }
    }

    /**
     * The platform name in shareType is only passed on to the private overload once compression
     * succeeds, so any failure before then means no share happens.
     */
    fun share(shareType: String) {
        val fileUtil = FileUtil(context)
        checkPermission(object : BaseActivity.CheckPermListener() {
            override fun superPermission() {
                // The bitmap is first written under /luban/ and then compressed into the app's
                // external cache /luban/ folder. Luban leaves files under 300 KB as they are. The
                // !! throws if the external cache directory is null.
                Luban.with(context).load(fileUtil.saveBitmapToSDCard(true, "/luban/", mwv_column_url.bitmap))
                        .ignoreBy(300)
                        .setTargetDir(MyApplication.getApp().externalCacheDir!!.toString() + "/luban/")
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {
                                // The onSuccess and onError callbacks both dismiss this HUD, so it
                                // closes whatever the outcome.
                                hud.showWithStatus("获取图片中...", SVProgressHUD.SVProgressHUDMaskType.Clear)
                            }

                            override fun onSuccess(file: File) {
                                hud.dismiss()
                                // This calls the private File overload, chosen by the argument
                                // types, with the compressed file.
                                share(file, shareType)
                            }

                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                                MToastUtils.showToast("获取图片失败")
                                hud.dismiss()
                            }

                        }).launch()
            }

        }, R.string.sdcard_save_bitmap, permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)

    }

    /**
     * Builds an image share from the compressed file's path. The listener is attached before
     * share() is called, so every callback reaches it.
     */
    private fun share(file: File, shareType: String) {
        val shareParams = Platform.ShareParams()
        shareParams.imagePath = file.absolutePath
        shareParams.shareType = Platform.SHARE_IMAGE
        val platform = ShareSDK.getPlatform(shareType)
        platform.platformActionListener = object : PlatformActionListener {
            override fun onError(platform: Platform, action: Int, throwable: Throwable) {
                LogUtil.i("----分享", "失败$action")
                showToast("分享失败")
                throwable.printStackTrace()
            }

            override fun onComplete(platform: Platform, action: Int, hashMap: HashMap<String, Any>) {
                LogUtil.i("分享成功", "分享成功")
                showToast("分享成功")
            }

            override fun onCancel(platform: Platform, action: Int) {
                LogUtil.i("----分享", "取消")
                showToast("分享取消")
            }

        }
        // The result arrives later through the listener above, and each outcome only logs and
        // shows a toast.
        platform.share(shareParams)


    }

    override fun initData() {
        getTestData()
    }

    /**
     * The range 0..8 is inclusive, so each call appends nine empty beans without clearing earlier
     * ones. If mAdapter is still null, the notify call is skipped.
     */
    fun getTestData() {
        for (i in (0..8)) {
            mData.add(MatchmakingShareUserBean())
        }
        mAdapter?.notifyDataSetChanged()


    }

    override fun registerListener() {
    }


}
