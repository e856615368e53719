/*
 * Shows a matchmaker's share page that loads two things at start: the matchmaker's own info
 * (request tag 148) and a list of recommended users (tag 155). Both responses come back through
 * requestSuccess, which fills the shared list and the remark texts and sets one ready flag for
 * each. The share button works only when both flags are set. Sharing renders a layout to a bitmap,
 * saves it once storage permission is granted, and opens the poster screen with a PostBean that
 * carries the file path and the QR URL. Tapping a recommended user opens its detail screen by
 * OPENID.
 */
package com.gz.goodneighbor.mvp_v.mine.matchmaking

import android.Manifest
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.svprogresshud.SVProgressHUD
import com.blankj.utilcode.util.ImageUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.MatchmakingShareUserAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingData
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingShareUserBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingDetailActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.FileUtil
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class MatchmakingDataActivity : MyBaseActivity() {

    /**
     * The backing list for the adapter, changed in place so the adapter keeps pointing at the same
     * instance.
     */
    private var mData: MutableList<MatchmakingShareUserBean> = mutableListOf()
    private var mAdapter: MatchmakingShareUserAdapter? = null

    /**
     * Set only by showData once the info response has been parsed, and never reset afterwards.
     */
    var mDataLoaded: Boolean = false
    /**
     * Set whenever a tag 155 response arrives, even one without a list, and never reset
     * afterwards.
     */
    var mListLoaded: Boolean = false

    /**
     * Parsed matchmaker info, which share reads for MATCHMAKING_QRCODE. It stays null until a
     * response with "map" arrives.
     */
    internal var mMatchmakingData: MatchmakingData? = null


    override fun getLayoutRes(): Int {
        return R.layout.activity_matchmaking_share
    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "红娘")

        // This one adapter is attached to both grids below, so both show the same users and a
        // single notify refreshes both.
        mAdapter = MatchmakingShareUserAdapter(R.layout.item_matchmaking_share_user, mData)

        findViewById<RecyclerView>(R.id.rv_matchmaking_share_user).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.rv_matchmaking_share_user).adapter = mAdapter

        findViewById<RecyclerView>(R.id.rv_matchmaking_share_user1).layoutManager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.rv_matchmaking_share_user1).adapter = mAdapter

        findViewById<RecyclerView>(R.id.rv_matchmaking_share_user1).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_matchmaking_share_user).isNestedScrollingEnabled = false

        // If userInfo or name is null, Kotlin string templates insert the literal text "null".
        findViewById<TextView>(R.id.tv_matchmaking_share_tip12).text = "专属红娘${MyApplication.getApp().userInfo?.name}为您推荐"
        findViewById<TextView>(R.id.tv_matchmaking_share_tip2).text = "专属红娘${MyApplication.getApp().userInfo?.name}为您推荐"

        ImageLoader.loadCircle(context, MyApplication.getApp().userInfo?.cupic, findViewById<ImageView>(R.id.iv_matchmaking_share_head), R.mipmap.ic_head_img_default2)
        ImageLoader.loadCircle(context, MyApplication.getApp().userInfo?.cupic, findViewById<ImageView>(R.id.iv_matchmaking_share_head1), R.mipmap.ic_head_img_default2)

        // Blocks sharing until both responses have been handled, because the poster needs the QR
        // URL from the info response.
        clickViewListener(findViewById<TextView>(R.id.tv_matchmaking_share_share), View.OnClickListener {
            if (mDataLoaded&&mListLoaded){
                share()
            }else{
                showToast("请等待数据加载完成..")
            }
        },1000)
        // i is the adapter position, used as the index into mData.
        mAdapter?.setOnItemClickListener { _, _, i ->
            startActivity(Intent(context,MatchmakingDetailActivity::class.java).apply {
                putExtra("open_id",mData[i].OPENID)
            })
        }
    }

    fun share() {
        val view = ImageUtils.view2Bitmap(findViewById<ConstraintLayout>(R.id.cl_matchmaking_share_hint))
        hud.showWithStatus("生成海报中...", SVProgressHUD.SVProgressHUDMaskType.Clear)
        // Runs the permission check from an Rx emission with zero delay; the threads used come
        // from rxSchedulerHelper2.
        Observable.just("").delay(0, TimeUnit.MILLISECONDS).compose(rxSchedulerHelper2<String>()).subscribe {
            checkPermission(object : BaseActivity.CheckPermListener() {
                override fun superPermission() {
                    //保存到本地
                    val fileUtil = FileUtil(context)
                    // The layout is rendered again here, at the time permission is granted, and
                    // saved under "/luban/"; the returned path goes into the PostBean.
                    val filePath = fileUtil.saveBitmapToSDCard(true, "/luban/", ImageUtils.view2Bitmap(findViewById<ConstraintLayout>(R.id.cl_matchmaking_share_hint)))

                    var intent = Intent(context, GoodPosterActivity::class.java)
                    var bean = PostBean().apply {
                        type = GoodPosterActivity.TYPE_MATCHMAKING1
                        msgId = MyApplication.getApp().userInfo?.userId ?: ""
                        imageType = GoodPosterActivity.IMAGE_TYPE_FILE_PAHT
                        imageFilePath = filePath
                        title = "您的专属红娘" + MyApplication.getApp().userInfo?.name
                        text = "你与TA就差一场邂逅"
                        qrType = GoodPosterActivity.QR_TYPE_URL
                        qrUrl = mMatchmakingData?.MATCHMAKING_QRCODE
                        isShowCopyText = false
                        copyText = null
                    }
                    intent.putExtra("post_bean", bean)
                    // The progress HUD is closed just before the poster screen opens.
                    hud.dismiss()
                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this@MatchmakingDataActivity).toBundle())
                }
            }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }


    override fun initData() {
        // Both requests are sent together and their replies can come back in either order, so each
        // reply sets its own flag.
        requestMatchmaking()
        getMatchmakingData()
    }

    override fun registerListener() {
        // Refresh only requests the list again, and mListLoaded stays true, so sharing remains
        // allowed while the reload is in progress.
        findViewById<TextView>(R.id.tv_matchmaking_share_refresh).setOnClickListener {
            requestMatchmaking()
        }
    }

    fun requestMatchmaking() {
        val map = HashMap<String, String>()
        // The !! throws if no user info is loaded.
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        // Tag 155 routes the reply to getRecommendedResult inside requestSuccess.
        VolleyManager.sendVolleyPost(TAG, context, this, 155, "miai/getRecommendedList", map)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        when (requestTag) {
            148 -> {
                getDataResult(jsonObject)
            }
            155 -> {
                getRecommendedResult(jsonObject)
                // This is set after the parse attempt whether or not "recommendedList" was
                // present.
                mListLoaded = true
            }
        }

    }

    private fun getRecommendedResult(jsonObject: JSONObject) {
        // isNull is true both for a missing key and for a JSON null, and in either case the
        // current list is kept.
        if (!jsonObject.isNull("recommendedList")) {
            var jsonArray = jsonObject.getJSONArray("recommendedList")
            val list = Gson().fromJson<List<MatchmakingShareUserBean>>(jsonArray.toString(), object : TypeToken<List<MatchmakingShareUserBean>>() {
            }.type)
            // The list is cleared and refilled in place instead of being reassigned, because the
            // adapter holds this same list object.
            mData?.clear()
            mData?.addAll(list)
            mAdapter?.notifyDataSetChanged()

        }
    }



    fun getMatchmakingData(){
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        // Tag 148 routes the reply to getDataResult.
        VolleyManager.sendVolleyPost(TAG, context, this, 148, "miai/getMatchmakingInfo", map)
    }


    fun getDataResult(jsonObject: JSONObject) {
        // Without "map", mMatchmakingData is left as it was and mDataLoaded stays false, so
        // sharing stays blocked.
        if (!jsonObject.isNull("map")) {
            val jsonObject1 = jsonObject.getJSONObject("map")
            mMatchmakingData = Gson().fromJson<MatchmakingData>(jsonObject1.toString(), MatchmakingData::class.java)
            showData(mMatchmakingData!!)
        }
    }

    private fun showData(bean:MatchmakingData) {
        // A null REMARKS shows as “暂无”; for example, REMARKS "hi" is shown as “hi” in both text
        // views.
        findViewById<TextView>(R.id.tv_matchmaking_share_tip11).text = "“" + (bean.REMARKS?:"暂无") + "”"
        findViewById<TextView>(R.id.tv_matchmaking_share_tip).text = "“"+(bean.REMARKS?:"暂无") + "”"

        mDataLoaded = true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }
}
