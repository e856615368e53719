/*
 * Shows the detail page for one matchmaking client, whose id arrives as the "open_id" intent
 * extra. loadData and errorClick ask the presenter for the detail. The presenter answers through
 * the View callbacks (showDetail, showBaseInfoList, showSelfDescription, showHope), which fill the
 * header, the banner and the adapter-backed lists. The fetched bean is kept in
 * mMatchmakingDetailsBean and read later by every click handler. Presenter callbacks for dating
 * state and remarks change that bean in place, redraw the affected views and, for state changes,
 * set an activity result for the caller. Collapsing the app bar switches the title bar between a
 * transparent dark style and a colored light style with a title.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingDetailBaseInfoAdapter
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingDetailSelfDescriptionAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingDetailBaseInfoBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingDetailsBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingDetailContract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingDetailPresenter
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.DisplayUtil
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.utils.getTextForK
import com.gz.goodneighbor.utils.isOverFlowed
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.dialog.CallDialog
import com.gz.goodneighbor.widget.dialog.MyDialog
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerClickListener

//相亲会详情
class MatchmakingDetailActivity:BaseInjectActivity<MatchmakingDetailPresenter>(),MatchmakingDetailContract.View {

    /**
     * Adapter for the base info list; it renders mBaseInfos, so refills must change that list in
     * place rather than replace it.
     */
    private var mBaseInfoAdapter : RvMatchmakingDetailBaseInfoAdapter? = null
    /**
     * Last detail received in showDetail; stays null until the first response, which is why every
     * read below uses safe calls with fallbacks.
     */
    private var mMatchmakingDetailsBean : MatchmakingDetailsBean? = null
    /**
     * Backing list shared with mBaseInfoAdapter; showBaseInfoList clears and refills it, then
     * notifies.
     */
    private val mBaseInfos = mutableListOf<MatchmakingDetailBaseInfoBean>()
    /**
     * Self-description and hope adapters use the same class with different item layouts, each
     * bound to its own tag list below.
     */
    private var mSelfAdapter : RvMatchmakingDetailSelfDescriptionAdapter? = null
    private var mHopeAdapter : RvMatchmakingDetailSelfDescriptionAdapter? = null
    private val mSelfTags = mutableListOf<String>()
    private val mHopeTags = mutableListOf<String>()
    /**
     * Client id read in initVariables; used for the detail request, both like fragments, the
     * dating-state calls and share records.
     */
    private var mOpenId : String? = null
    private var mVpAdapter : MyVpAdapter? = null
    /**
     * Tab titles, paired by index with the two fragments built in initTab: the first title goes
     * with TYPE_I_LIKE, the second with TYPE_LIKE_ME.
     */
    private val mTitiles = arrayListOf("TA喜欢的", "喜欢TA的")
    private var mFragments : List<Fragment>? = null
    /**
     * Set in showDetail when the introduction overflows two lines; when false, clicks on the
     * introduction block do nothing.
     */
    private var mIsNeedExpanded : Boolean = false
    /**
     * Tracks whether the introduction is currently expanded, so each click toggles between
     * expandSoliloquy and foldSoliloquy.
     */
    private var mIsExpanded : Boolean = false
    /**
     * Picture URLs from the detail's comma-separated pic field; shared by the banner, the
     * full-screen viewer and the photo wall activity.
     */
    private var mBannerImages : MutableList<String> = ArrayList()
    /**
     * Current title bar mode; it starts true because initWidget applies the dark style, and
     * setTitleStyle compares against it to skip repeated switches.
     */
    var mIsDark = true

    /**
     * Setting this paints the toolbar with the primary color when true and transparent when false,
     * so the setter must run after mToolbar exists.
     */
    override var mToolbarUseBackground: Boolean = false
        set(value) {
            field = value
            if (mToolbarUseBackground) {
                mToolbar?.setBackgroundColor(resources.getColor(R.color.colorPrimary))
            } else {
                mToolbar?.setBackgroundColor(resources.getColor(R.color.transparent))
            }
        }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        // A missing extra leaves mOpenId null, and requests then fall back to an empty id.
        mOpenId = intent.getStringExtra("open_id")
    }

    override fun errorClick() {
        // Retry after a load error repeats the same detail request as loadData.
        mPresenter.getDetail(mOpenId ?: "")
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getDetail(mOpenId ?: "")
    }

    override fun initWidget() {
        super.initWidget()
        // The activity is the click listener for these buttons; onClick dispatches them by view
        // id.
        clickViewListener(findViewById(R.id.rtv_matchmaking_detail_bottom_success), this)
        clickViewListener(findViewById(R.id.rtv_matchmaking_detail_bottom_un_success), this)
        clickViewListener(findViewById(R.id.view_matchmaking_detail_bottom_call), this)
        clickViewListener(findViewById(R.id.rtv_matchmaking_detail_bottom_contact), this)
        clickViewListener(findViewById(R.id.rtv_marchmaking_detail_remark_to), this)
        clickViewListener(findViewById(R.id.rtv_md_find), this)
        // The photo wall button passes mBannerImages as an extra; the cast holds because the field
        // is created as an ArrayList and only appended to.
        showRightMenu("照片墙>>", listener = object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(mContext, MatchmakingPhotoActivity::class.java)
                intent.putStringArrayListExtra("images", mBannerImages as ArrayList<String>)
                openActivity(intent)
            }
        })
        setTitleBarDark()
        // The height is changed on the existing params object, and the params are then assigned
        // back so the view applies the new height.
        mTitlebar?.rightView?.layoutParams?.height = SizeUtils.dp2px(24f)
        mTitlebar?.rightView?.layoutParams = mTitlebar?.rightView?.layoutParams
        mTitlebar?.rightView?.setPadding(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), 0)
        mTitlebar?.rightView?.setBackgroundResource(R.drawable.tv_matchmaking_to_photo)
        mBaseInfoAdapter = RvMatchmakingDetailBaseInfoAdapter(R.layout.item_matchmaking_detail_base_info, mBaseInfos)
        mSelfAdapter = RvMatchmakingDetailSelfDescriptionAdapter(R.layout.item_matchmaking_self_description, mSelfTags)
        mHopeAdapter = RvMatchmakingDetailSelfDescriptionAdapter(R.layout.item_matchmaking_hope, mHopeTags)
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_parames).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_self_description).layoutManager = FlexboxLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_hope).layoutManager = FlexboxLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_self_description).adapter = mSelfAdapter
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_hope).adapter = mHopeAdapter
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_parames).adapter = mBaseInfoAdapter
        // Tabs and the banner are configured before any data arrives; images are only set in
        // setBanner after showDetail fills mBannerImages.
        initTab()
        initBanner()
        // Nested scrolling is turned off on the three lists so they scroll with the enclosing page
        // instead of on their own.
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_self_description).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_hope).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_parames).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_self_description).adapter = mSelfAdapter
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_hope).adapter = mHopeAdapter
        findViewById<RecyclerView>(R.id.rv_matchmaking_detail_parames).adapter = mBaseInfoAdapter
        // COLLAPSED switches to the light, titled bar and IDLE switches back to dark; EXPANDED
        // changes nothing, so the bar becomes dark again on its way through IDLE.
        findViewById<AppBarLayout>(R.id.abl_store).addOnOffsetChangedListener(object : AppBarStateChangeListener(0.3f) {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                    }
                    State.COLLAPSED -> {
                        setTitleStyle(false)
                    }
                    State.IDLE -> {
                        setTitleStyle(true)
                    }
                }
            }
        })
        // Only an introduction that overflowed reacts to taps; each tap flips between the two-line
        // and full views.
        findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_soliloquy_content).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (mIsNeedExpanded) {
                    if (mIsExpanded) {
                        foldSoliloquy()
                    } else {
                        expandSoliloquy()
                    }
                }
            }
        })
    }

    /**
     * Flattens every map in otherListFind into one search map and opens the search list with it.
     * Later maps overwrite earlier keys and null values become empty strings, for example
     * [{a=1},{a=2,b=null}] becomes {a=2,b=""}.
     */
    private fun toMatching() {
        val hash = HashMap<String, String>()
        mMatchmakingDetailsBean?.otherListFind?.forEach {map ->
            map.forEach {
                hash.put(it.key, it.value ?: "")
            }
        }
        val intent = Intent(mContext, MatchmakingSearchListActivity::class.java)
        intent.putExtra("search_map", hash)
        startActivity(intent)
    }

    /**
     * One-time banner setup: autoplay with a 2500 ms delay and a click that opens the full-screen
     * image viewer.
     */
    private fun initBanner() {
        findViewById<Banner>(R.id.banner_matchmaking_detail).setBannerStyle(1)
        findViewById<Banner>(R.id.banner_matchmaking_detail).setImageLoader(DisplayUtil())
        findViewById<Banner>(R.id.banner_matchmaking_detail).setBannerAnimation(Transformer.Default)
        findViewById<Banner>(R.id.banner_matchmaking_detail).isAutoPlay(true)
        findViewById<Banner>(R.id.banner_matchmaking_detail).setDelayTime(2500)
        findViewById<Banner>(R.id.banner_matchmaking_detail).setIndicatorGravity(7)
        findViewById<Banner>(R.id.banner_matchmaking_detail).setOnBannerClickListener(object : OnBannerClickListener{
            override fun OnBannerClick(position: Int) {
                // The click position is reduced by one before indexing the image list, so banner
                // position 1 opens mBannerImages[0].
                ScaleImageFragment.newIntance(mBannerImages, position - 1)
                        .show(supportFragmentManager, "1")
            }
        })
    }

    override fun getMLayoutId(): Int = R.layout.activity_matchmaking_details

    /**
     * An empty list hides the whole self-description block; otherwise the shared tag list is
     * replaced in place and the adapter notified.
     */
    override fun showSelfDescription(list: List<String>) {
        if (list.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_self_description).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_self_description).visibility = View.VISIBLE
            mSelfTags.clear()
            mSelfTags.addAll(list)
            mSelfAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Same pattern as showSelfDescription, applied to the hope tags and their block.
     */
    override fun showHope(list: List<String>) {
        if (list.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_hope).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_hope).visibility = View.VISIBLE
            mHopeTags.clear()
            mHopeTags.addAll(list)
            mHopeAdapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id){
            R.id.rtv_md_find -> {
                toMatching()
            }
            R.id.rtv_matchmaking_detail_bottom_success -> {
                showDialogForUserSuccess()
            }
            R.id.rtv_matchmaking_detail_bottom_un_success -> {
                showDialogForUserFailure()
            }
            R.id.view_matchmaking_detail_bottom_call -> {
                // A missing mobile number still opens the call dialog, with an empty number.
                val phone = mMatchmakingDetailsBean?.MOBILE ?: ""
                CallDialog(phone, mContext).showDialog("联系客户")
            }
            R.id.rtv_matchmaking_detail_bottom_contact -> {
                // Opens the client's card page in the web activity, with WXURL as the address and
                // the activity's own title bar turned off.
                val intent = Intent(mContext, MyWebActivity::class.java)
                intent.putExtra("type", MyWebActivity.TYPE_URL)
                intent.putExtra("title", "个人名片")
                intent.putExtra("url", mMatchmakingDetailsBean?.WXURL ?: "")
                intent.putExtra("is_use_title", false)
                openActivity(intent)
            }
            R.id.rtv_marchmaking_detail_remark_to -> {
                val intent = Intent(mContext, MatchmakingRemarkEditActivity::class.java)
                intent.putExtra("remark", mMatchmakingDetailsBean?.REMARKS ?: "")
                // The remark editor returns its text through the result callback; only RESULT_OK
                // submits it, and the page is redrawn later in submitRemarkSuccess.
                openActivity(intent) { resultCode: Int, data: Intent? ->
                    if (resultCode == Activity.RESULT_OK) {
                        val remark = data?.getStringExtra("remark")
                        mPresenter?.submitRemark(mMatchmakingDetailsBean?.OPENID ?: "", remark ?: "")
                    }
                }
            }
        }
    }

    /**
     * Replaces the base info rows in place so the adapter, which holds the same list, sees the new
     * rows after notifyDataSetChanged.
     */
    override fun showBaseInfoList(list: List<MatchmakingDetailBaseInfoBean>) {
        mBaseInfos.clear()
        mBaseInfos.addAll(list)
        mBaseInfoAdapter?.notifyDataSetChanged()
    }

    /**
     * Must run after mBannerImages is filled; showDetail calls it as one of its last steps.
     */
    private fun setBanner() {
        findViewById<Banner>(R.id.banner_matchmaking_detail).setImages(mBannerImages)
        findViewById<Banner>(R.id.banner_matchmaking_detail).start()
    }

    /**
     * Stores the bean, then writes every header field with placeholder fallbacks, derives the
     * expand, gender, car/house and button states, and finally starts the banner and redraws the
     * remark section.
     */
    override fun showDetail(bean: MatchmakingDetailsBean) {
        mMatchmakingDetailsBean = bean
        findViewById<TextView>(R.id.tv_matchmaking_detail_name).text = mMatchmakingDetailsBean?.MA_NICKNAME ?: "未知"
        // Gender "2" selects the girl icon and marks the age block selected; "1" and any other
        // value, including null, use the boy icon and leave it unselected.
        when (mMatchmakingDetailsBean?.MA_SEX) {
            "1" -> {//boy
                findViewById<ImageView>(R.id.iv_matchmaking_detail_gender_img).setImageResource(R.drawable.love_icon_boy)
                findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_age).isSelected = false
            }
            "2" -> {//girl
                findViewById<ImageView>(R.id.iv_matchmaking_detail_gender_img).setImageResource(R.drawable.love_icon_gril)
                findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_age).isSelected = true
            }
            else -> {
                findViewById<ImageView>(R.id.iv_matchmaking_detail_gender_img).setImageResource(R.drawable.love_icon_boy)
                findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_age).isSelected = false
            }
        }
        findViewById<TextView>(R.id.tv_matchmaking_detail_age).text = mMatchmakingDetailsBean?.MA_AGE ?: ""
        if (mMatchmakingDetailsBean?.ISMINE == "1") {
            findViewById<TextView>(R.id.tv_matchmaking_detail_my_client).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_matchmaking_detail_my_client).visibility = View.GONE
        }
        // The like count is drawn in the secondary color and followed by fixed text; a null count
        // shows as 0.
        findViewById<TextView>(R.id.tv_matchmaking_detail_like).text = SpanUtils()
                .append("${mMatchmakingDetailsBean?.SUMLOVE ?: 0}")
                .setForegroundColor(mContext.resources.getColor(R.color.colorMainSecondary))
                .append("人喜欢")
                .create()
        findViewById<TextView>(R.id.tv_matchmaking_detail_constellation).text = mMatchmakingDetailsBean?.CONSTELLATION ?: "暂无"
        findViewById<TextView>(R.id.tv_matchmaking_detail_city).text = mMatchmakingDetailsBean?.CITY ?: "暂无"
        findViewById<TextView>(R.id.tv_matchmaking_detail_education).text = mMatchmakingDetailsBean?.MA_EDUCATION ?: "暂无"
        // A height of 15 shows as "15cm"; only a null height shows the placeholder.
        findViewById<TextView>(R.id.tv_matchmaking_detail_height).text = if (mMatchmakingDetailsBean?.MA_HEIGHT == null) "暂无" else "${mMatchmakingDetailsBean?.MA_HEIGHT}cm"
        // ATTR5 drives the house label and ATTR2 the car label. The block and view14 hide only
        // when neither is "1", and view15 shows only when both are. For example, ATTR5 "1" with
        // ATTR2 "0" shows the block and the house label, and hides the car label and view15.
        if (mMatchmakingDetailsBean?.ATTR5 != "1" && mMatchmakingDetailsBean?.ATTR2 != "1") {
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_car_house).visibility = View.GONE
            findViewById<View>(R.id.view14).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_car_house).visibility = View.VISIBLE
            findViewById<View>(R.id.view14).visibility = View.VISIBLE
            if (mMatchmakingDetailsBean?.ATTR5 == "1" && mMatchmakingDetailsBean?.ATTR2 == "1") {
                findViewById<View>(R.id.view15).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.view15).visibility = View.GONE
            }
            if (mMatchmakingDetailsBean?.ATTR5 == "1") {
                findViewById<TextView>(R.id.tv_matchmaking_detail_house).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_matchmaking_detail_house).visibility = View.GONE
            }
            if (mMatchmakingDetailsBean?.ATTR2 == "1") {
                findViewById<TextView>(R.id.tv_matchmaking_detail_car).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_matchmaking_detail_car).visibility = View.GONE
            }
        }

        setHeadSubBtn()
        // Both counters fall back to 0 before formatting with getTextForK.
        findViewById<TextView>(R.id.tv_matchmaking_detail_browse_count).text = getTextForK(mMatchmakingDetailsBean?.LOOKNUM ?: 0)
        findViewById<TextView>(R.id.tv_matchmaking_detail_send_count).text = getTextForK(mMatchmakingDetailsBean?.SUMSHARENUM ?: 0)
        // The two-line limit is applied before the text and the overflow check, so a reload starts
        // folded and is measured against two lines.
        findViewById<TextView>(R.id.tv_matchmaking_detail_soliloquy).maxLines = 2
        findViewById<TextView>(R.id.tv_matchmaking_detail_soliloquy).text = mMatchmakingDetailsBean?.INTRODUCTION ?: "暂无"

        // The overflow result decides whether the arrow shows and whether taps can expand the
        // text.
        mIsNeedExpanded = isOverFlowed(findViewById<TextView>(R.id.tv_matchmaking_detail_soliloquy), 2)
        if (mIsNeedExpanded) {
            findViewById<ImageView>(R.id.iv_matchmaking_detail_soliloquy).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_matchmaking_detail_soliloquy).visibility = View.GONE
        }
        (mMatchmakingDetailsBean?.pic?.split(",") as? MutableList<String>)?.let {
            mBannerImages.addAll(it)
        }
        findViewById<TextView>(R.id.tv_matchmaking_detail_matchmaker_name).text = mMatchmakingDetailsBean?.BUSERNAME ?: "暂无"
        MyImageLoader.loadCirclePic(mContext, mMatchmakingDetailsBean?.BUSERCUPIC ?: "", findViewById(R.id.iv_matchmaking_detail_matchmaker_img), R.drawable.ic_default_round, R.drawable.ic_default_round)
        // The bottom buttons, the banner and the remark section are refreshed last because they
        // read fields of the bean stored above.
        showBtn()
        setBanner()
        showRemarkInfo()
    }

    /**
     * The remark section shows only when VipLevelHelper.isAccordLevel passes. An empty remark
     * shows "无" with a "去备注" button, an existing one shows its text with an "编辑" button, and the
     * button appears only when ISMINE is "1".
     */
    private fun showRemarkInfo() {
        if (VipLevelHelper("客户备注", "使用", VipLevelHelper.VIP_HIGN_LEVEL, VipLevelHelper.CODE_MATCHMAKING_CLIENT_REMARK).isAccordLevel(false, this)) {
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_remark).visibility = View.VISIBLE
            if (mMatchmakingDetailsBean?.REMARKS.isNullOrEmpty()) {
                findViewById<RadiusTextView>(R.id.rtv_marchmaking_detail_remark_to).text = "去备注"
                findViewById<TextView>(R.id.tv_matchmaking_detail_remark).text = "无"
            } else {
                findViewById<RadiusTextView>(R.id.rtv_marchmaking_detail_remark_to).text = "编辑"
                findViewById<TextView>(R.id.tv_matchmaking_detail_remark).text = mMatchmakingDetailsBean?.REMARKS ?: ""
            }
            if (mMatchmakingDetailsBean?.ISMINE == "1") {
                findViewById<RadiusTextView>(R.id.rtv_marchmaking_detail_remark_to).visibility = View.VISIBLE
            } else {
                findViewById<RadiusTextView>(R.id.rtv_marchmaking_detail_remark_to).visibility = View.GONE
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_detail_remark).visibility = View.GONE
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the followed label's space, so the header layout does not
     * shift when the label is absent.
     */
    fun setHeadSubBtn() {
        if (mMatchmakingDetailsBean?.ISSUB == "1") {
            findViewById<TextView>(R.id.tv_matchmaking_detail_followed).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_matchmaking_detail_followed).visibility = View.INVISIBLE
        }
    }

    /**
     * Restores the two-line limit and rotates the arrow back from 180 to 0 degrees over 300 ms.
     */
    fun foldSoliloquy() {
        mIsExpanded = false
        findViewById<TextView>(R.id.tv_matchmaking_detail_soliloquy).maxLines = 2
        var animation = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_matchmaking_detail_soliloquy), "rotation", 180f, 0f)
        animation.duration = 300
        animation.start()
    }

    /**
     * Removes the line limit and rotates the arrow from 0 to 180 degrees over 300 ms;
     * foldSoliloquy reverses both.
     */
    fun expandSoliloquy() {
        mIsExpanded = true
        findViewById<TextView>(R.id.tv_matchmaking_detail_soliloquy).maxLines = Int.MAX_VALUE
        var animation = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_matchmaking_detail_soliloquy), "rotation", 0f, 180f)
        animation.duration = 300
        animation.start()
    }

    /**
     * App bar events arrive repeatedly, so the mIsDark guard applies each switch only once. Dark
     * clears the title and the toolbar background, while light shows "相亲会" on the primary color.
     */
    fun setTitleStyle(isDark: Boolean) {
        if (isDark) {
            if (!mIsDark) {
                mIsDark = isDark
                setPageTitle("")
                mToolbarUseBackground = false
                setTitleBarDark()
            }
        } else {
            if (mIsDark) {
                mIsDark = isDark
                setPageTitle("相亲会")
                mToolbarUseBackground = true
                setTitleBarLight()
            }
        }
    }

    override fun setTitleBarLight() {
        // Returning early when the light style is already set avoids recoloring on every call; the
        // style is recorded before the colors are applied.
        if(mTitlebarStyle == TITLEBAR_STYLE_LIGNT)return
        var titlebar = this.mTitlebar
        if (titlebar != null) {
            mTitlebarStyle = TITLEBAR_STYLE_LIGNT
            titlebar?.setLeftColor(resources.getColor(R.color.colorBlackAlpha87))
            titlebar?.setRightColor(resources.getColor(R.color.white))
            titlebar?.setTitleColor(resources.getColor(R.color.colorBlackAlpha87))
            titlebar?.setLineColor(resources.getColor(R.color.colorBlackAlpha12))
            titlebar?.setLineVisible(mTitleBarLineVisible)
            // The black back icon is applied only when the page shows a back button.
            if (mBack){
                titlebar?.setLeftIcon(R.drawable.bar_icon_back_black)
            }
        }
    }

    private fun initTab() {
        // Both tabs list likes for the same client id and differ only by type; mFragments is set
        // just before the adapter reads it, so the !! cannot meet null here.
        mFragments = listOf<Fragment>(
                MatchmakingLikeFragment.newInstance(MatchmakingLikeFragment.TYPE_I_LIKE, mOpenId ?: ""),
                MatchmakingLikeFragment.newInstance(MatchmakingLikeFragment.TYPE_LIKE_ME, mOpenId ?: ""))
        mVpAdapter = MyVpAdapter(supportFragmentManager, mFragments!!, mTitiles)
        findViewById<ViewPager>(R.id.vp_matchmaking_dtails_list).adapter = mVpAdapter
        findViewById<TabLayout>(R.id.tab_matchmaking_dtails_tab).setupWithViewPager(findViewById<ViewPager>(R.id.vp_matchmaking_dtails_list))
    }

    /**
     * ISMINE "1" shows the second bottom bar. Any other value shows the first, whose success
     * buttons follow ISSUCCESS.
     */
    fun showBtn() {
        if (mMatchmakingDetailsBean?.ISMINE == "1") {
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_details_bottom1).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_details_bottom2).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_details_bottom1).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_matchmaking_details_bottom2).visibility = View.GONE
            if (mMatchmakingDetailsBean?.ISSUCCESS == "1") {
                showBtnForSuccess()
            } else {
                showBtnForUnSuccess()
            }
        }
    }

    /**
     * Exactly one of the two state buttons is enabled, so the user can only move the client to the
     * opposite state.
     */
    private fun showBtnForUnSuccess() {
        findViewById<RadiusTextView>(R.id.rtv_matchmaking_detail_bottom_success).isEnabled = true
        findViewById<RadiusTextView>(R.id.rtv_matchmaking_detail_bottom_un_success).isEnabled = false
    }

    private fun showBtnForSuccess() {
        findViewById<RadiusTextView>(R.id.rtv_matchmaking_detail_bottom_success).isEnabled = false
        findViewById<RadiusTextView>(R.id.rtv_matchmaking_detail_bottom_un_success).isEnabled = true
    }

    /**
     * On confirmation, asks the presenter to set the state to "1"; the view is updated only in
     * setUserSuccessSuccess.
     */
    fun showDialogForUserSuccess() {
        val dialog = MyDialog(mContext)
                .setTitle("温馨提示")
                .setMessage("该客户状态确定为停止交友吗？")
                .setPositiveButton("停止交友", object : MyDialog.OnDialogListener {
                    override fun onTrigger(myDialog: MyDialog) {
                        mPresenter?.setUserSuccess(mOpenId ?: "", "1")
                    }
                })
                .setNegativeButton("取消", null)
        dialog.show()
    }

    /**
     * Same as showDialogForUserSuccess, but sends "0"; the presenter answers through
     * setUserUnSuccessSuccess.
     */
    fun showDialogForUserFailure() {
        val dialog = MyDialog(mContext)
                .setTitle("温馨提示")
                .setMessage("该客户状态确定为正在交友吗？")
                .setPositiveButton("正在交友", object : MyDialog.OnDialogListener {
                    override fun onTrigger(myDialog: MyDialog) {
                        mPresenter?.setUserSuccess(mOpenId ?: "", "0")
                    }
                })
                .setNegativeButton("取消", null)
        dialog.show()
    }

    /**
     * Stores the new state in the bean, publishes it as the activity result, then swaps which
     * state button is enabled.
     */
    override fun setUserSuccessSuccess() {
        showToast("停止交友")
        mMatchmakingDetailsBean?.ISSUCCESS = "1"
        setStateChange()
        showBtnForSuccess()
    }

    override fun setUserUnSuccessSuccess() {
        showToast("正在交友")
        mMatchmakingDetailsBean?.ISSUCCESS = "0"
        setStateChange()
        showBtnForUnSuccess()
    }

    /**
     * Without a SHAREURL the share stops with a toast. Otherwise it records the share through both
     * the presenter and AppPresneter, builds a webpage share with title and text fallbacks, and
     * uses the launcher icon when SHAREPIC is null.
     */
    private fun share(type: String) {
        if (TextUtils.isEmpty(mMatchmakingDetailsBean?.SHAREURL)) {
            MToastUtils.showToast("无法分享!")
            return
        }
        mPresenter.saveShareRecord(mOpenId ?: "")
        AppPresneter.saveShareRecord(GoodPosterActivity.TYPE_MATCHMAKING2.toString(), mOpenId ?: "", Constants.SHARE_TYPE_WECHAT, Constants.MSG_TYPE_URL)
        var params = Platform.ShareParams()
        params.setTitle(mMatchmakingDetailsBean?.SHARETITLE ?: "示例社区--相亲会")
        params.setText(mMatchmakingDetailsBean?.SHAREDETAIL ?: "示例社区--相亲会")
        if (mMatchmakingDetailsBean?.SHAREPIC == null) {
            params.setImageData(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
        } else {
            params.setImageUrl(mMatchmakingDetailsBean?.SHAREPIC)
        }
        params.setUrl(mMatchmakingDetailsBean?.SHAREURL)
        params.setShareType(Platform.SHARE_WEBPAGE)
        // The platform is looked up by the caller's type string; the listener shows a toast on
        // cancel and error, and onComplete does nothing.
        var plat = ShareSDK.getPlatform(type)
        plat.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            }

            override fun onCancel(platform: Platform, i: Int) {
                LogUtil.i("----分享", "取消")
                MToastUtils.showToast("分享取消")
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                LogUtil.i("----分享", "失败$i")
                // The error toast is posted with runOnUiThread, so it reaches the main thread
                // wherever the callback runs.
                runOnUiThread(Runnable {
                    MToastUtils.showToast("分享失败")
                })
                throwable.printStackTrace()
            }

        })
        MToastUtils.showToast("分享中...")
        plat.share(params)
    }

    /**
     * Each state change overwrites the result with the current ISSUCCESS and ISSUB, so the caller
     * sees the latest values when the page closes.
     */
    fun setStateChange() {
        val intent = Intent()
        intent.putExtra("is_success", mMatchmakingDetailsBean?.ISSUCCESS ?: "")
        intent.putExtra("is_sub", mMatchmakingDetailsBean?.ISSUB ?: "")
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Updates the remark in the stored bean first, so showRemarkInfo redraws with the new text and
     * the "编辑" label.
     */
    override fun submitRemarkSuccess(remark: String) {
        mMatchmakingDetailsBean?.REMARKS = remark
        showRemarkInfo()
        showToast("提交成功")
    }

    /**
     * Follow-type constants that can be read outside the class; their private setters block
     * changes from outside.
     */
    companion object {
        var TYPE_FOLLOW = "yes"
            private set
        var TYPE_UN_FOLLOW = "no"
            private set
    }
}
