/*
 * Shows one matchmaking profile identified by the open_id extra. loadData and errorClick ask the
 * presenter for the detail, and the presenter calls back showDetail, showSelfDescription, showHope
 * and showBaseInfoList to fill the header, tag lists, parameter list and photo banner. The bottom
 * buttons depend on three string flags in the held bean: ismine, iSSUCCESS and iSSUB. Follow,
 * unfollow and mark-success requests go through the presenter. Their success callbacks update that
 * same bean in place, redraw the buttons and set an activity result carrying is_success and
 * is_sub. Collapsing the app bar switches the toolbar between a transparent dark style and a
 * coloured light style with a title.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking.RvMatchmakingDetailBaseInfoAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking.RvMatchmakingDetailSelfDescriptionAdapter
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingDetailBaseInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingDetailsBean
import com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking.MatchmakingDetailContract
import com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking.MatchmakingDetailPresenter
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.utils.DisplayUtil
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.utils.getTextForK
import com.gz.goodneighbor.utils.isOverFlowed
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment
import com.youth.banner.Transformer

import kotlinx.android.synthetic.main.activity_matchmaking_details.*

import java.util.HashMap

/**
 * 相亲详情界面
 */
class MatchmakingDetailActivity : BaseInjectActivity<MatchmakingDetailPresenter>(), MatchmakingDetailContract.View {
    //自述是否已展开
    private var mIsExpanded = false
    //自述是否超出两行、需要展开
    private var mIsNeedExpanded = false
    /**
     * Pager adapter for the two like-list tabs built in initTab.
     */
    private var mVpAdapter: MyVpAdapter? = null
    /**
     * Starts true to match the setTitleBarDark call in initWidget. setTitleStyle only acts when
     * the requested style differs from this value, so repeated app bar events do not re-apply the
     * same style.
     */
    var mIsDark: Boolean = true
    companion object {
        /**
         * Passed to presenter.followUser and handed back to followUserSuccess, which compares
         * against these values to choose the follow or unfollow branch.
         */
        public val TYPE_FOLLOW = "yes"
        public val TYPE_UN_FOLLOW = "no"
    }

    /**
     * The setter applies the colour at once: colorPrimary when true, transparent when false.
     * Because mToolbar is null-checked, setting it before the toolbar exists only stores the
     * value.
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
        get() = field

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    private var mOpenId: String? = null
    override fun initVariables() {
        super.initVariables()
        // Every presenter call and both like-list fragments use this id, with an empty string when
        // the extra is missing.
        mOpenId = intent.getStringExtra("open_id")
    }

    private var mBaseInfoAdapter: RvMatchmakingDetailBaseInfoAdapter? = null
    private var mSelfAdapter: RvMatchmakingDetailSelfDescriptionAdapter? = null
    private var mHopeAdapter: RvMatchmakingDetailSelfDescriptionAdapter? = null
    private val mBaseInfos = mutableListOf<MatchmakingDetailBaseInfoBean>()
    private val mSelfTags = mutableListOf<String>()
    private val mHopeTags = mutableListOf<String>()
    /**
     * Order must match mFragments: the first title labels the TYPE_I_LIKE fragment and the second
     * labels the TYPE_LIKE_ME fragment.
     */
    private val mTitiles = arrayListOf<String>("TA喜欢的", "喜欢TA的")
    private var mFragments: List<Fragment>? = null
    override fun initWidget() {
        super.initWidget()
        // The photo wall receives mBannerImages as it is at click time, so it is empty until
        // showDetail has added pictures. The cast works because mutableListOf creates an ArrayList
        // on the JVM.
        showRightMenu("照片墙>>", onClicKListener = View.OnClickListener {
            val intent = Intent(mContext, MatchmakingPhotoActivity::class.java)
            intent.putStringArrayListExtra("images", mBannerImages as ArrayList<String>)
            openActivity(intent)
        })
        setTitleBarDark()
        // Reshapes the right menu view into a 24dp-high label with 16dp side padding and a
        // drawable background.
        val layotyParam = mTitlebar?.rightView?.layoutParams
        layotyParam?.height = SizeUtils.dp2px(24f)
        mTitlebar?.rightView?.layoutParams = layotyParam
        mTitlebar?.rightView?.setPadding(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), 0)
        mTitlebar?.rightView?.setBackgroundResource(R.drawable.tv_matchmaking_to_photo)
        // The adapters wrap these field lists directly. The show methods therefore clear and
        // refill the same list objects and notify, rather than assigning new lists.
        mBaseInfoAdapter = RvMatchmakingDetailBaseInfoAdapter(R.layout.item_matchmaking_detail_base_info, mBaseInfos)
        mSelfAdapter = RvMatchmakingDetailSelfDescriptionAdapter(R.layout.item_matchmaking_self_description, mSelfTags)
        mHopeAdapter = RvMatchmakingDetailSelfDescriptionAdapter(R.layout.item_matchmaking_hope, mHopeTags)

        //参数
        rv_matchmaking_detail_parames.layoutManager = LinearLayoutManager(mContext)
        //自我描述
        var layoutManager = FlexboxLayoutManager(mContext)
        // Flexbox lets the tag items wrap onto as many rows as they need.
        rv_matchmaking_detail_self_description.layoutManager = layoutManager
        //希望
        layoutManager = FlexboxLayoutManager(mContext)
        rv_matchmaking_detail_hope.layoutManager = layoutManager
        rv_matchmaking_detail_self_description.adapter = mSelfAdapter
        rv_matchmaking_detail_hope.adapter = mHopeAdapter
        rv_matchmaking_detail_parames.adapter = mBaseInfoAdapter
        //tab
        initTab()
        //banner
        initBanner()

        //禁止嵌套滑动
        rv_matchmaking_detail_self_description.isNestedScrollingEnabled = false
        rv_matchmaking_detail_hope.isNestedScrollingEnabled = false
        rv_matchmaking_detail_parames.isNestedScrollingEnabled = false

        rv_matchmaking_detail_self_description.adapter = mSelfAdapter
        rv_matchmaking_detail_hope.adapter = mHopeAdapter
        rv_matchmaking_detail_parames.adapter = mBaseInfoAdapter

        // COLLAPSED switches to the light toolbar with the page title, and IDLE switches back to
        // the dark transparent one. EXPANDED and any other state leave the current style
        // unchanged.
        abl_store.addOnOffsetChangedListener(object : AppBarStateChangeListener(0.3f) {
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
                    else -> {
                    }
                }
            }
        })
        //点击展开或收起自述
        cl_matchmaking_detail_soliloquy_content.setOnClickListener { view ->
            if (mIsNeedExpanded) {
                // Toggling only happens when showDetail found the text longer than two lines;
                // mIsExpanded records which direction the next click goes.
                when (mIsExpanded) {
                    true -> {
                        foldSoliloquy()
                    }
                    false -> {
                        expandSoliloquy()
                    }
                }
            }
        }
    }

    /**
     * Retrying after an error repeats the same detail request as loadData.
     */
    override fun errorClick() {
        super.errorClick()
        mPresenter.getDetail(mOpenId ?: "")
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getDetail(mOpenId ?: "")
    }

    private fun initBanner() {
        //样式
        banner_matchmaking_detail.setBannerStyle(1)
        banner_matchmaking_detail.setImageLoader(DisplayUtil())
        banner_matchmaking_detail.setBannerAnimation(Transformer.Default)
        banner_matchmaking_detail.isAutoPlay(true)
        // Auto-play advances every 2500 ms.
        banner_matchmaking_detail.setDelayTime(2500)
        banner_matchmaking_detail.setIndicatorGravity(7);
        //事件
        banner_matchmaking_detail.setOnBannerClickListener { position ->
            val loadShowFragment = ScaleImageFragment.newIntance(mBannerImages, position - 1);
            loadShowFragment.show(supportFragmentManager, "1")
        }
    }

    private fun initTab() {


        // Both tabs are keyed by the same open id and differ only by their list type.
        mFragments = listOf<Fragment>(
            MatchmakingLikeFragment.newInstance(MatchmakingLikeFragment.TYPE_I_LIKE, mOpenId ?: ""),
            MatchmakingLikeFragment.newInstance(MatchmakingLikeFragment.TYPE_LIKE_ME, mOpenId ?: "")
        )
        mVpAdapter = MyVpAdapter(supportFragmentManager, mFragments!!, mTitiles)
        vp_matchmaking_dtails_list.adapter = mVpAdapter
        // The tab labels come from the titles supplied to the pager adapter.
        tab_matchmaking_dtails_tab.setupWithViewPager(vp_matchmaking_dtails_list)
    }

    /**
     * An empty list hides the whole section and leaves the previous tags in mSelfTags. A non-empty
     * list replaces the contents and shows the section.
     */
    override fun showSelfDescription(list: List<String>) {
        if (list.isEmpty()) {
            cl_matchmaking_detail_self_description.visibility = View.GONE
        } else {
            cl_matchmaking_detail_self_description.visibility = View.VISIBLE
            mSelfTags.clear()
            mSelfTags.addAll(list)
            mSelfAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Same rule as showSelfDescription, applied to the hope section and mHopeTags.
     */
    override fun showHope(list: List<String>) {
        if (list.isEmpty()) {
            cl_matchmaking_detail_hope.visibility = View.GONE
        } else {
            cl_matchmaking_detail_hope.visibility = View.VISIBLE
            mHopeTags.clear()
            mHopeTags.addAll(list)
            mHopeAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The list is always replaced, even by an empty one, and this section is never hidden.
     */
    override fun showBaseInfoList(list: List<MatchmakingDetailBaseInfoBean>) {
        mBaseInfos.clear()
        mBaseInfos.addAll(list)
        mBaseInfoAdapter?.notifyDataSetChanged()
    }

    private var mMatchmakingDetailsBean: MatchmakingDetailsBean? = null
    /**
     * Filled from the bean's pic field in showDetail. The photo wall menu and the banner click
     * both read it.
     */
    private var mBannerImages = mutableListOf<String>()

    private fun setBanner() {
        banner_matchmaking_detail.setImages(mBannerImages)
        banner_matchmaking_detail.start()
    }

    /**
     * The bean stored here is the object that the button listeners, the follow and success
     * callbacks and setStateChange later read and change.
     */
    override fun showDetail(bean: MatchmakingDetailsBean) {
        mMatchmakingDetailsBean = bean
        //name
        tv_matchmaking_detail_name.text = mMatchmakingDetailsBean?.ma_NICKNAME ?: "未知"
        //性别
        when (mMatchmakingDetailsBean?.ma_SEX) {
            "1" -> {
                iv_matchmaking_detail_gender_img.setImageResource(R.drawable.love_icon_boy)
                cl_matchmaking_detail_age.isSelected = false
            }
            "2" -> {
                iv_matchmaking_detail_gender_img.setImageResource(R.drawable.love_icon_gril)
                cl_matchmaking_detail_age.isSelected = true
            }
            else -> {
                iv_matchmaking_detail_gender_img.setImageResource(R.drawable.love_icon_boy)
                cl_matchmaking_detail_age.isSelected = false
            }
        }
        //年龄
        tv_matchmaking_detail_age.text = mMatchmakingDetailsBean?.ma_AGE ?: ""

        // The my-client badge appears only when ismine is exactly "1".
        if (mMatchmakingDetailsBean?.ismine == "1") {
            tv_matchmaking_detail_my_client.visibility = View.VISIBLE
        } else {
            tv_matchmaking_detail_my_client.visibility = View.GONE
        }
        //喜欢人数
        tv_matchmaking_detail_like.text = SpanUtils().append("${mMatchmakingDetailsBean?.sumlove
                ?: 0}").setForegroundColor(mContext.resources.getColor(R.color.colorMainSecondary)).append("人喜欢").create()
        //星座
        tv_matchmaking_detail_constellation.text = mMatchmakingDetailsBean?.cONSTELLATION ?: "暂无"
        //城市
        tv_matchmaking_detail_city.text = mMatchmakingDetailsBean?.cITY ?: "暂无"
        //学历
        tv_matchmaking_detail_education.text = mMatchmakingDetailsBean?.ma_EDUCATION ?: "暂无"
        //身高
        tv_matchmaking_detail_height.text = if (mMatchmakingDetailsBean?.ma_HEIGHT == null) "暂无" else "${mMatchmakingDetailsBean?.ma_HEIGHT}cm"
        //房车
        if (mMatchmakingDetailsBean?.attR5 == "1" || mMatchmakingDetailsBean?.attR2 == "1") {
            cl_matchmaking_detail_car_house.visibility = View.VISIBLE
            view14.visibility = View.VISIBLE
            //需要分隔符
            if (mMatchmakingDetailsBean?.attR5 == "1" && mMatchmakingDetailsBean?.attR2 == "1") {
                view15.visibility = View.VISIBLE
            } else {
                view15.visibility = View.GONE
            }
            if (mMatchmakingDetailsBean?.attR5 == "1") {
                tv_matchmaking_detail_house.visibility = View.VISIBLE
            } else {
                tv_matchmaking_detail_house.visibility = View.GONE
            }
            if (mMatchmakingDetailsBean?.attR2 == "1") {
                tv_matchmaking_detail_car.visibility = View.VISIBLE
            } else {
                tv_matchmaking_detail_car.visibility = View.GONE
            }
        } else {
            cl_matchmaking_detail_car_house.visibility = View.GONE
            view14.visibility = View.GONE
            // 房车都没有
        }

        //已关注标识
        setHeadSubBtn()
        //浏览量
        tv_matchmaking_detail_browse_count.text = getTextForK(mMatchmakingDetailsBean?.lOOKNUM
                ?: 0)
        //转发量
        tv_matchmaking_detail_send_count.text = getTextForK(mMatchmakingDetailsBean?.sUMSHARENUM
                ?: 0)
        //自述内容默认两行
        tv_matchmaking_detail_soliloquy.maxLines = 2
        tv_matchmaking_detail_soliloquy.text = mMatchmakingDetailsBean?.iNTRODUCTION ?: "暂无"

        //判断是否要实现展开
        mIsNeedExpanded = isOverFlowed(tv_matchmaking_detail_soliloquy, 2)
        if (mIsNeedExpanded) {
            iv_matchmaking_detail_soliloquy.visibility = View.VISIBLE

        } else {
            iv_matchmaking_detail_soliloquy.visibility = View.GONE
        }

        //banner照片墙
        (mMatchmakingDetailsBean?.pic?.split(",") as? MutableList<String>)?.let {
            mBannerImages.addAll(it)
        }

        // The buttons are drawn from the bean stored above, then the banner starts with the
        // collected images.
        showBtn()
        setBanner()
    }


    /**
     * INVISIBLE hides the followed tag but keeps its layout space.
     */
    fun setHeadSubBtn() {
        if (mMatchmakingDetailsBean?.iSSUB == "1") {
            tv_matchmaking_detail_followed.visibility = View.VISIBLE
        } else {
            tv_matchmaking_detail_followed.visibility = View.INVISIBLE
        }
    }

    /**
     * Collapses the text back to two lines and rotates the arrow from 180 to 0 degrees over 300
     * ms. expandSoliloquy below does the reverse, lifting the limit to Int.MAX_VALUE.
     */
    fun foldSoliloquy() {
        mIsExpanded = false
        tv_matchmaking_detail_soliloquy.maxLines = 2

        //doAnim
        val animator = ObjectAnimator.ofFloat(iv_matchmaking_detail_soliloquy, "rotation", 180f, 0f)
        animator.duration = 300
        animator.start()
    }

    fun expandSoliloquy() {
        mIsExpanded = true
        tv_matchmaking_detail_soliloquy.maxLines = Int.MAX_VALUE
        //doAnim
        val animator = ObjectAnimator.ofFloat(iv_matchmaking_detail_soliloquy, "rotation", 0f, 180f)
        animator.duration = 300
        animator.start()
    }

    /**
     * The dark style clears the title and uses a transparent toolbar. The light style shows "相亲会"
     * on a coloured toolbar. mIsDark is updated before either change, so a repeated request
     * returns without doing anything.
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

    /**
     * Returns early when the title bar is already light. Otherwise it sets the left, title and
     * line colours to dark tones and the right text to white over its drawable. The black back
     * icon is set only when mBack is true.
     */
    override fun setTitleBarLight() {
        if (mTitlebarStyle == TITLEBAR_STYLE_LIGNT) {
            return
        } else {
            mTitlebar?.let {
                mTitlebarStyle = TITLEBAR_STYLE_LIGNT
                mTitlebar?.setLeftColor(resources.getColor(R.color.colorBlackAlpha87))
                mTitlebar?.setRightColor(resources.getColor(R.color.white))
                mTitlebar?.setTitleColor(resources.getColor(R.color.colorBlackAlpha87))
                mTitlebar?.setLineColor(resources.getColor(R.color.colorBlackAlpha12))
                mTitlebar?.isLineVisible = mTitleBarLineVisible
                if (mBack) {
                    mTitlebar?.setLeftIcon(R.drawable.bar_icon_back_black)
                }
            }
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_matchmaking_details
    }

    //设置按钮

    /**
     * 按卡片归属和状态设置底部按钮：
     *
     * 自己的卡片（ISMINE = 1）：已牵手成功（ISSUCCESS = 1）时只显示"已牵手成功"；
     * 否则显示"牵手成功"和"为TA牵线"，"为TA牵线"分享卡片到微信。
     *
     * 不是自己的卡片：按ISSUB显示"关注Ta"或"取消关注"；
     * 已牵手成功时显示"已牵手成功"并禁用，否则显示"联系红娘"，点击打开WXURL网页。
     */
    fun showBtn() {
        // Three button slots exist: operation0, operation1 and operation2. Only operation2 is used
        // for the success-only layout.
        if (mMatchmakingDetailsBean?.ismine == "1") {
            //自己的卡片的处理
            if (mMatchmakingDetailsBean?.iSSUCCESS == "1") {
                //已经牵手成功了
                showBtnForSuccess()
            } else {
                //牵手成功、为TA牵线
                operation0.visibility = View.VISIBLE
                // An own card that has not succeeded yet shows two buttons and hides operation2.
                operation1.visibility = View.VISIBLE
                operation2.visibility = View.GONE
                tv_operation0.text = "牵手成功"
                //图片换掉吧
                iv_operation0.setImageResource(R.drawable.love_but_cg)
                tv_operation1.text = "为TA牵线"
                //图片换掉吧
                iv_operation1.setImageResource(R.drawable.love_but_tj)
                // The presenter answers through setUserSuccessSuccess, which switches to the
                // success-only layout.
                operation0.setOnClickListener {
                    if (mPresenter != null) {
                        mPresenter.setUserSuccess(mOpenId ?: "")
                    }
                }
                operation1.setOnClickListener {
                    share(Wechat.NAME)
                }
            }
        } else {
            // Another user's card always shows operation0 and operation1, even after success.
            operation2.visibility = View.GONE
            operation1.visibility = View.VISIBLE
            operation0.visibility = View.VISIBLE
            //不是自己的卡片的处理
            iv_operation1.setImageResource(R.drawable.love_but_gz)
            if (mMatchmakingDetailsBean?.iSSUB == "1") {
                //已经关注了
                showBtnForUnFollow()
            } else {
                showBtnForFollow()
            }
            //按钮文字的变化
            if (mMatchmakingDetailsBean?.iSSUCCESS == "1") {
                //已经牵手成功了
                tv_operation0.text = "已牵手成功"
                // After success, operation0 keeps its text but loses its icon and is disabled, and
                // no listener is attached in this branch.
                iv_operation0.visibility = View.GONE
                operation0.isEnabled = false
            } else {
                //未牵手成功
                tv_operation0.text = "联系红娘"
                iv_operation0.setImageResource(R.drawable.love_but_lx)
                // Opens the bean's WXURL in the in-app web page with its title bar on, passing an
                // empty string when the URL is null.
                operation0.setOnClickListener { view ->
                    LogUtils.d("clickViewListener")
                    val intent = Intent(mContext, MyWebActivity::class.java)
                    intent.putExtra("type", MyWebActivity.TYPE_URL)
                    intent.putExtra("url", mMatchmakingDetailsBean?.wXURL ?: "")
                    intent.putExtra("is_use_title", true)
                    openActivity(intent)
                }
            }
        }
    }

    /**
     * The empty when adds nothing beyond the base class handling.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {

        }
    }

    /**
     * Used both for an own card that already succeeded and after setUserSuccessSuccess. operation2
     * becomes the only visible button, showing text without an icon.
     */
    private fun showBtnForSuccess() {
        operation2.visibility = View.VISIBLE
        operation1.visibility = View.GONE
        operation0.visibility = View.GONE
        tv_operation2.text = "已牵手成功"
        iv_operation2.visibility = View.GONE
    }

    /**
     * The listener follows by the bean's id, not the open id, and replaces any earlier listener on
     * operation1.
     */
    fun showBtnForFollow() {
        tv_operation1.text = "关注Ta"
        operation1.setOnClickListener { view ->
            mPresenter.followUser(mMatchmakingDetailsBean?.id ?: "", TYPE_FOLLOW)
        }
        // This tag is hidden with GONE, while setHeadSubBtn uses INVISIBLE. After an unfollow,
        // followUserSuccess runs setHeadSubBtn and then this method, so the tag ends up GONE.
        if (mMatchmakingDetailsBean?.iSSUB == "1") {
            tv_matchmaking_detail_followed.visibility = View.VISIBLE
        } else {
            tv_matchmaking_detail_followed.visibility = View.GONE
        }
    }

    /**
     * Swaps operation1 to an unfollow action using the same bean id.
     */
    fun showBtnForUnFollow() {
        tv_operation1.text = "取消关注"
        operation1.setOnClickListener { view ->
            mPresenter.followUser(mMatchmakingDetailsBean?.id ?: "", TYPE_UN_FOLLOW)
        }
    }

    /**
     * The flag is written to the bean first, because setHeadSubBtn and setStateChange both read
     * it. The button swap comes last so the next click sends the opposite request.
     */
    override fun followUserSuccess(type: String) {
        if (type == TYPE_FOLLOW) {
            mMatchmakingDetailsBean?.iSSUB = "1"
            showToast("已关注")
            setHeadSubBtn()
            setStateChange()
            //改变按钮
            showBtnForUnFollow()
        } else if (type == TYPE_UN_FOLLOW) {
            mMatchmakingDetailsBean?.iSSUB = "0"
            showToast("已取消关注")
            setHeadSubBtn()
            setStateChange()
            //将按钮变为关注Ta
            showBtnForFollow()
        }
    }

    /**
     * The success flag is stored before setStateChange so the returned result carries is_success
     * "1".
     */
    override fun setUserSuccessSuccess() {
        showToast("牵手成功")
        mMatchmakingDetailsBean?.iSSUCCESS = "1"
        //显示已经牵手成功
        setStateChange()
        showBtnForSuccess()
    }

    /**
     * Sharing stops with a toast when shareurl is null or empty. Otherwise the share and send
     * records are saved through the presenter before the platform share starts, whatever its
     * outcome.
     */
    private fun share(type: String) {
        //分享的链接为SHAREURL
        if (TextUtils.isEmpty(mMatchmakingDetailsBean?.shareurl)) {
            MToastUtils.showToast("无法分享!")
            return
        }
        mPresenter.saveShareRecord(mOpenId ?: "")
        mPresenter.saveSendRecord(GoodPosterActivity.TYPE_MATCHMAKING2.toString(), mOpenId ?: "")
        val sp = Platform.ShareParams()
        sp.title = mMatchmakingDetailsBean?.sharetitle ?: "中国好邻居--相亲会"
        sp.text = mMatchmakingDetailsBean?.sharedetail ?: "中国好邻居--相亲会"
        // When sharepic is null, the launcher icon bitmap is sent as image data instead of an
        // image URL.
        if (mMatchmakingDetailsBean?.sharepic == null) {
            sp.imageData = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        } else {
            sp.imageUrl = mMatchmakingDetailsBean?.sharepic
        }
        sp.url = mMatchmakingDetailsBean?.shareurl ?: null
        sp.shareType = Platform.SHARE_WEBPAGE

        // The platform is looked up by name, here Wechat.NAME from the button. Only onError posts
        // its toast with runOnUiThread; onCancel and onComplete show theirs directly.
        val platform = ShareSDK.getPlatform(type)
        platform.platformActionListener = object : PlatformActionListener {
            override fun onCancel(platform: Platform, i: Int) {
                LogUtil.i("----分享", "取消")
                MToastUtils.showToast("分享取消")
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                LogUtil.i("----分享", "失败" + i)
                runOnUiThread {
                    MToastUtils.showToast("分享失败")
                }
                throwable.printStackTrace()
            }

            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                MToastUtils.showToast("分享成功")
            }
        }
        MToastUtils.showToast("分享中...")
        platform.share(sp)
    }

    /**
     * Each call overwrites the previous result, so the caller receives the last flags set before
     * finish. A missing bean or flag is sent as an empty string.
     */
    fun setStateChange() {
        val intent = Intent()
        intent.putExtra("is_success", mMatchmakingDetailsBean?.iSSUCCESS ?: "")
        intent.putExtra("is_sub", mMatchmakingDetailsBean?.iSSUB ?: "")
        setResult(Activity.RESULT_OK, intent)
    }
}
