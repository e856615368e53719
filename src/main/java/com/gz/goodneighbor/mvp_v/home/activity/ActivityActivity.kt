/*
 * Builds a listing screen whose RecyclerView shows one locally defined entry, an auto-playing
 * image banner as its header and a footer that opens ActionActivity. initView wires the adapter,
 * header and footer. initData adds the entry and sends the banner request. The reply comes back
 * through requestSuccess under tag 8, is parsed into MyBanner objects in bannerList, and setBanner
 * hands their images and names to the banner that getHeadView stored in mBanner, so getHeadView
 * must have run first. Tapping the entry reads the user's MATCHMAKING flag to choose between
 * MatchmakingActivity and a confirmation dialog.
 */
package com.gz.goodneighbor.mvp_v.home.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.home.activity.ActivityHomeAdapter
import com.gz.goodneighbor.mvp_m.bean.MyBanner
import com.gz.goodneighbor.mvp_m.bean.home.activity.ActivityHome
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAffirmDialog
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.DisplayUtil
import com.youth.banner.Banner
import com.youth.banner.Transformer
import kotlinx.android.synthetic.main.activity_activity.*
import org.json.JSONObject

class ActivityActivity : MyBaseActivity() {

    private var mAdapter: ActivityHomeAdapter? = null
    private var mBanner: Banner? = null
    private var mMatchmakingAffirmDialog: MatchmakingAffirmDialog? = null
    /**
     * The adapter holds this same list, so entries added here appear after notifyDataSetChanged.
     */
    private var mData: MutableList<ActivityHome> = ArrayList()
    /**
     * Parsed banners from each handled response are appended here, not replaced.
     */
    private val bannerList = ArrayList<MyBanner>()

    override fun getLayoutRes(): Int {
        return R.layout.activity_activity
    }

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "活动中心")
        rv_activity_list.layoutManager = LinearLayoutManager(context)
        mAdapter = ActivityHomeAdapter(R.layout.item_activity_home, mData)
        rv_activity_list.adapter = mAdapter
        mAdapter?.bindToRecyclerView(rv_activity_list)
        mAdapter?.addHeaderView(getHeadView())
        mAdapter?.addFooterView(getFooterView("更多活动", 1, ActionActivity::class.java))
        // The list content is fixed and local, so refresh and load-more are turned off and the
        // list is marked as having no more data.
        srl_activity.setEnableLoadMore(false)
        srl_activity.setEnableRefresh(false)
        srl_activity.finishLoadMoreWithNoMoreData()
    }

    private fun showMatchmakingAffirmDialog() {
        // The dialog is created lazily on first use and the same instance is shown again
        // afterwards.
        if (mMatchmakingAffirmDialog == null) {
            mMatchmakingAffirmDialog =
                    MatchmakingAffirmDialog.newInstance(MatchmakingAffirmDialog.TYPE_MATCHMAKING_HOME)
        }
        mMatchmakingAffirmDialog!!.show(supportFragmentManager, "matchmaking")
    }

    fun requestMatchmaking(){
        val map = HashMap<String, String>()
        // The !! throws if no user info is loaded.
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        VolleyManager.sendVolleyPost(TAG, context, this, 147, "miai/requestMatchmaking", map)
    }


    fun showAffirmDialog() {

    }

    fun getHeadView(): View {
        // Inflated with no parent so that the adapter can attach it as its header view.
        val headView = LayoutInflater.from(context).inflate(R.layout.layout_head_banner, null, false)
        // Kept in a field because setBanner fills this banner later, once the server replies.
        mBanner = headView.findViewById(R.id.banner)
        mBanner!!.setBannerStyle(1)
        mBanner!!.setImageLoader(DisplayUtil())
        mBanner!!.setBannerAnimation(Transformer.Default)
        mBanner!!.isAutoPlay(true)
        // Slides advance every 2500 ms while auto-play is on.
        mBanner!!.setDelayTime(2500)
        mBanner!!.setIndicatorGravity(7)
        return headView
    }

    fun getFooterView(title: String, imgRes: Int, clazz: Class<*>): View {
        // The footer's image always uses bg_activity_more, and a tap on it starts the activity
        // given as clazz.
        var footerView = LayoutInflater.from(context).inflate(R.layout.footer_column, null, false)
        val tvTitle = footerView.findViewById<TextView>(R.id.tv_column_item_title)
        val ivImg = footerView.findViewById<ImageView>(R.id.iv_column_item_img)
        ivImg.setImageResource(R.drawable.bg_activity_more)
        tvTitle.text = title
        ivImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(context, clazz))
            }

        })
        return footerView
    }


    override fun initData() {
        // The title given here is the key that registerListener matches when the row is tapped.
        var activityDBean = ActivityHome("相亲会", "相亲会", R.drawable.bg_matchmaking_item,false)
        mData.add(activityDBean)
        mAdapter?.notifyDataSetChanged()
        getBannerImage()
    }

    override fun registerListener() {
        //点击item
        mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // position is used directly as an index into mData to find the tapped entry's
                // title.
                when (mData[position].title) {
                    "相亲会" -> {
                        // "1" opens MatchmakingActivity; "0", any other value, and a null from
                        // missing user info all show the confirmation dialog instead.
                        when (MyApplication.getApp().userInfo?.MATCHMAKING) {
                            "0" -> showMatchmakingAffirmDialog()
                            "1" -> startActivity(Intent(context, MatchmakingActivity::class.java))
                            else -> showMatchmakingAffirmDialog()
                        }

                    }

                }
            }
        })

    }

    /**
     * 获取banner图片
     */
    private fun getBannerImage() {
        val map = HashMap<String, String>()
        // Missing user info sends empty strings rather than failing; the key name grpupId is read
        // as it stands.
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        map["advmold"] = "0"
        map["type"] = "6"
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        VolleyManager.sendPostNoDialog(TAG, context, this, 8, "adv/getAdv", map)
    }


    /**
     * Only tag 8 is routed; replies with any other tag are ignored here.
     */
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        when (requestTag) {
            8 -> getBannerResult(jsonObject)

        }
    }


    private fun getBannerResult(jsonObject: JSONObject) {
        // A missing or null "list" leaves the banner untouched, and an empty array also skips
        // setBanner.
        if (jsonObject.isNull("list")) return
        val jsonArray = jsonObject.getJSONArray("list")
        if (jsonArray.length() > 0) {
            Gson()
            val len = jsonArray.length()
            for (i in 0 until len step 1) {
                val jsonObject = jsonArray.getJSONObject(i)
                val bean = MyBanner()

                // Each field is copied only when its key is present and non-null, so absent keys
                // leave the MyBanner default.
                if (!jsonObject.isNull("ADVIMG")) {
                    bean.advImg = jsonObject.getString("ADVIMG")
                }
                if (!jsonObject.isNull("ADVID")) {
                    bean.advId = jsonObject.getString("ADVID")
                }
                if (!jsonObject.isNull("ADVNAME")) {
                    bean.advName = jsonObject.getString("ADVNAME")
                }
                if (!jsonObject.isNull("STATUS")) {
                    bean.status = jsonObject.getString("STATUS")
                }
                if (!jsonObject.isNull("TYPE")) {
                    bean.type = jsonObject.getString("TYPE")
                }
                if (!jsonObject.isNull("ATTENTION")) {
                    bean.attention = jsonObject.getString("ATTENTION")
                }
                if (!jsonObject.isNull("CONTENT")) {
                    bean.content = jsonObject.getString("CONTENT")
                }
                if (!jsonObject.isNull("END_TIME")) {
                    bean.endTime = jsonObject.getString("END_TIME")
                }
                if (!jsonObject.isNull("MEMO")) {
                    bean.memo = jsonObject.getString("MEMO")
                }
                if (!jsonObject.isNull("PIC")) {
                    bean.pic = jsonObject.getString("PIC")
                }
                if (!jsonObject.isNull("PRICE")) {
                    bean.price = jsonObject.getString("PRICE")
                }
                if (!jsonObject.isNull("START_TIME")) {
                    bean.startTime = jsonObject.getString("START_TIME")
                }
                if (!jsonObject.isNull("TTYPE")) {
                    bean.tType = jsonObject.getString("TTYPE")
                }
                if (!jsonObject.isNull("TITLE")) {
                    bean.title = jsonObject.getString("TITLE")
                }
                if (!jsonObject.isNull("ADVURL")) {
                    bean.advurl = jsonObject.getString("ADVURL")
                }
                bannerList.add(bean)
            }

            setBanner()
        }
    }

    /**
     * Builds two parallel lists in bannerList order, so title i belongs to image i; a null image
     * or name becomes an empty string. For example, banners (imgA, "A") and (imgB, null) give
     * images [imgA, imgB] and titles ["A", ""].
     */
    private fun setBanner() {
        val banners = ArrayList<String>()
        val bannersName = ArrayList<String>()
        for (i in bannerList.indices) {
            banners.add(bannerList[i].advImg ?: "")
            bannersName.add(bannerList[i].advName ?: "")
        }
        // mBanner is dereferenced with !!, so getHeadView must have run before any banner reply is
        // handled.
        mBanner!!.setImages(banners)
        mBanner!!.setBannerTitles(bannersName)
        mBanner!!.start()
    }


}
