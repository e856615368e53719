/*
 * Shows the user's community groups as a refreshable list, with a header card for the bound robot
 * and its places, and an overlay for picking a place when activating a group. loadData checks the
 * VIP level and then refreshes. loadRefreshAndLoadmoreData asks the presenter for robot info on
 * the first refresh only, for the place list on every refresh, and for the group page on every
 * call. The presenter answers through showMyRobotInfo, showMyRobotList and showGroupList. Tapping
 * an inactive group opens the overlay, submitting calls activateGroupWithRobot, and success
 * triggers a refresh. Three place lists share state: the full list, the shown subset and the
 * STATUS "1" subset.
 */
package com.gz.goodneighbor.mvp_v.home.robot

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.robot.RvRobotAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.robot.RvRobotPlacesAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.robot.RvRobotPlacesSelectAdapter
import com.gz.goodneighbor.mvp_m.bean.home.robot.MyRobotInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.MyRobotPlacesBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotListContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotListPresenter
import com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.copyText
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * Describe: 机器人列表
 *
 */
class RobotListActivity : BaseRecyclerActivity<RobotListPresenter, RobotBean>(),
    RobotListContract.View {

    /**
     * These values are passed to setEmptyType and stored in mEmptyType. TYPE_ERROR swaps in an
     * error empty view, and TYPE_NORMAL restores the default message and image.
     */
    companion object {
        //正常
        val TYPE_NORMAL = 1
        //报错 获取数据失败
        val TYPE_ERROR = 2
    }

    //空页面状态
    var mEmptyType = TYPE_NORMAL
    //我的机器人信息
    var mHeadView: View? = null
    /**
     * Set in checkGroupToManger just before the overlay opens, for a group whose G_STATUS is not
     * "1". The submit handler reads its G_NUMBER, sending an empty string if it is null.
     */
    var mCurrentGroupBean: RobotBean? = null
    //我的机器人地点列表
    var mMyRobotPlaceData = mutableListOf<MyRobotPlacesBean>()
    /**
     * Holds the place list exactly as returned. The shown list and the selectable list are rebuilt
     * from it, and the two adapters keep references to those list objects, so they are cleared and
     * refilled in place rather than reassigned.
     */
    var mInitialMyRobotPlaceData = mutableListOf<MyRobotPlacesBean>()
    //实际可选择的机器人信息
    var mMyRobotSelectPlaceData = mutableListOf<MyRobotPlacesBean>()

    //是否展开机器人列表
    var mIsMyRobotExpand = false
    //我的机器人信息
    var mMyRobotInfoBean: MyRobotInfoBean? = null

    /**  适配器 */
    var mMyRobotadSelectapter: RvRobotPlacesSelectAdapter? = null
    /**
     * Both place adapters are rebuilt on each showMyRobotList call, wrapping the same list
     * instances each time.
     */
    var mMyRobotadapter: RvRobotPlacesAdapter? = null

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("社群机器人")

    }

    override fun initRefresh() {
        super.initRefresh()
        // Load-more is off, so the group list is only requested with the page values the base
        // class holds at refresh time.
        mRefreshLayout?.setEnableLoadMore(false)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)

        // The adapter wraps mData from the base class. A row tap and the row's manager button both
        // go to checkGroupToManger with the same bean.
        mAdapter = RvRobotAdapter(R.layout.item_robot_list, mData)
        (mAdapter as RvRobotAdapter).setOnItemClickListener { adapter, view, position ->
            val bean: Any = mData[position]
            checkGroupToManger(bean as RobotBean)

        }
        (mAdapter as RvRobotAdapter).setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val bean: Any = mData[position]
                when (view?.id) {
                    R.id.rtv_robot_item_manager -> {
                        checkGroupToManger(bean as RobotBean)
                    }
                }
            }

        })
        (mAdapter as RvRobotAdapter).setHeaderAndEmpty(true)
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))
        mRecyclerView?.adapter = mAdapter

        // The header is inflated without a parent and kept in mHeadView. showMyRobotInfo,
        // showMyRobotList and the expand click look up header views through it with !!, so this
        // must run before any presenter callback arrives.
        mHeadView = layoutInflater.inflate(R.layout.layout_robot_list_head, null, false)
        (mAdapter as RvRobotAdapter).setHeaderAndEmpty(true)
        (mAdapter as RvRobotAdapter).addHeaderView(mHeadView)
        // 关闭选择
        clickViewListener(findViewById<ImageView>(R.id.tv_robot_select_close), this)
        // 确认选择
        clickViewListener(findViewById<TextView>(R.id.tv_robot_select_submit), this)
        // 点击背景关闭选择
        clickViewListener(findViewById<ConstraintLayout>(R.id.cl_select_robot), this)
    }

    /**
     *  跳转群管理
     */
    private fun checkGroupToManger(bean: RobotBean) {
        // An active group (G_STATUS "1") opens its settings page with id and title, falling back
        // to empty strings. Otherwise, if no place has STATUS "1", the user is sent to the binding
        // page, but only once robot info has loaded. If some place qualifies, the group is
        // remembered and the selection overlay is shown.
        if (bean.G_STATUS == "1"){
            val intent = Intent(mContext, RobotSettingActivity::class.java)
            intent.putExtra("id", bean.ID ?: "")
            intent.putExtra("title", bean.G_NAME ?: "")
            openActivity(intent)
        }else{
            if (mMyRobotSelectPlaceData.size == 0){
                mMyRobotInfoBean?.let { toRobotWeb(it) }
            }else{
                mCurrentGroupBean = bean
                findViewById<ConstraintLayout>(R.id.cl_select_robot).visibility = View.VISIBLE
            }
        }
    }

    /**
     *  刷新数据
     */
    var isFirstRequest = true
    /**
     * getInfo runs only on the first refresh after loadData. The place list is refetched on every
     * refresh, and the group page is requested whether or not a refresh is in progress.
     */
    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        if (mIsRefreshing){
            if (isFirstRequest){
                isFirstRequest = false
                mPresenter.getInfo(true)
            }
            mPresenter.getRobotList()
        }
        mPresenter.getGroupList(mPageNumber, mPageSize)

    }

    override fun loadData() {
        super.loadData()
        // Resetting this makes the next refresh fetch robot info again.
        isFirstRequest = true
        //加载数据
        if (VipLevelHelper(mTitle ?: "", "使用", VipLevelHelper.MODULE_LEVEL_ROBOT, VipLevelHelper.CODE_ROBOT).isAccordLevel(true, this)) {
            onRefresh(mRefreshLayout!!)
        } else {
            finish()
        }
    }

    /**
     *  显示列表数据 支持刷新 加载更多
     */
    override fun showGroupList(list: List<RobotBean>) {
        showDataList(list)
    }

    /**
     *   我的机器人地点列表
     */
    override fun showMyRobotList(list: List<MyRobotPlacesBean>) {
        // All three lists are emptied first, so an empty response leaves no stale places, and no
        // place is selectable in checkGroupToManger.
        mInitialMyRobotPlaceData.clear()
        mMyRobotPlaceData.clear()
        mMyRobotSelectPlaceData.clear()
        val cv_rlh_robot_list = mHeadView!!.findViewById<CardView>(R.id.cv_rlh_robot_list)
        val rv_rlh_robot_list = mHeadView!!.findViewById<RecyclerView>(R.id.rv_rlh_robot_list)
        val iv_rlh_robot_list_expand = mHeadView!!.findViewById<ImageView>(R.id.iv_rlh_robot_list_expand)
        mMyRobotadapter = RvRobotPlacesAdapter(R.layout.item_robot_places_list, mMyRobotPlaceData)
        mMyRobotadSelectapter = RvRobotPlacesSelectAdapter(R.layout.item_robot_select_list, mMyRobotSelectPlaceData)
        // Tapping a selectable place stores it as the adapter's current bean and redraws the whole
        // list. Submit reads that bean.
        mMyRobotadSelectapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener{
                adapter, view, position ->
            mMyRobotadSelectapter?.mCurrentBean = mMyRobotSelectPlaceData[position]
            mMyRobotadSelectapter?.notifyDataSetChanged()
        }
        if (list.size > 0) {
            mInitialMyRobotPlaceData.addAll(list)
            cv_rlh_robot_list!!.visibility = View.VISIBLE
            // 机器人列表地点
            rv_rlh_robot_list!!.layoutManager = LinearLayoutManager(mContext)
            rv_rlh_robot_list.adapter = mMyRobotadapter

            // Only places with STATUS "1" can be chosen in the overlay. The header card still
            // lists every place.
            for (i in mInitialMyRobotPlaceData) {
                if (i.STATUS == "1") {
                    mMyRobotSelectPlaceData.add(i)
                }
            }

            // For example, with 5 places the card shows the first 2, collapsed, and the expand
            // arrow is visible at 0°. With 2 places both are shown and the arrow is hidden.
            if (mInitialMyRobotPlaceData.size > 2) {
                mIsMyRobotExpand = false
                mMyRobotPlaceData.addAll(mInitialMyRobotPlaceData.subList(0, 2))
                mMyRobotadapter?.notifyDataSetChanged()
                iv_rlh_robot_list_expand!!.visibility = View.VISIBLE
                iv_rlh_robot_list_expand.rotation = 0f
            } else {
                mMyRobotPlaceData.addAll(mInitialMyRobotPlaceData)
                mMyRobotadapter?.notifyDataSetChanged()
                iv_rlh_robot_list_expand!!.visibility = View.GONE
            }

            // 可选择的机器人列表
            findViewById<RecyclerView>(R.id.rv_robot_select_list).layoutManager = LinearLayoutManager(mContext)
            findViewById<RecyclerView>(R.id.rv_robot_select_list).adapter = mMyRobotadSelectapter
        } else {
            // An empty response hides the whole places card.
            cv_rlh_robot_list!!.visibility = View.GONE
        }
    }

    /**
     *  设置空页面类型
     */
    override fun setEmptyType(type: Int, message: String) {
        // TYPE_ERROR clears the group data and installs an empty view with the given message and
        // the robot image. TYPE_NORMAL only resets the stored message and image and does not touch
        // the adapter's empty view.
        mEmptyType = type
        if (type == TYPE_ERROR) {
            mEmptyMsg = message
            mEmptyImgRes = R.drawable.img_robot_updateing
            mData.clear()
            (mAdapter as BaseQuickAdapter<*, *>).setEmptyView(getEmptyView(mEmptyMsg, mEmptyImgRes))
        } else if (type == TYPE_NORMAL) {
            mEmptyMsg = "暂无数据"
            mEmptyImgRes = R.drawable.zanwushujv
        }
    }

    override fun getEmptyView(msg: String, imgRes: Int): View {
        return super.getEmptyView(msg, imgRes)
    }


    /**
     * An unbound robot (ISBINDBOT "0") opens the binding page and finishes this activity. The
     * header below is still filled in, because finish does not stop this method.
     */
    override fun showMyRobotInfo(bean: MyRobotInfoBean) {
        mMyRobotInfoBean = bean
        if (bean.ISBINDBOT == "0") {
            toRobotWeb(bean)
            finish()
        } else  {
            complete()
        }
        // 头像
        val iv_rlh_img = mHeadView!!.findViewById<ImageView>(R.id.iv_rlh_img)
        MyImageLoader.loadCirclePic(
            mContext, bean.BOT_BIGHEAD, iv_rlh_img,
            R.drawable.ic_default_round, R.drawable.ic_default_round
        )
        // 名称
        mHeadView!!.findViewById<TextView>(R.id.tv_rlh_name).text = bean.BOT_NICKNAME ?: "机器人"
        // 机器人号码
        mHeadView!!.findViewById<TextView>(R.id.tv_rlh_code).text = "微信号：" + (bean.BOT_WX_ID ?: "")
        // 更换机器人
        val tv_rlh_exchange = mHeadView!!.findViewById<TextView>(R.id.tv_rlh_exchange)
        // 判断是否可更换机器人地址
        if (bean.ISDESTROY == "1") {//0：不可以 1：可以
            // The exchange button appears only when ISDESTROY is "1" and CHANGEBOTURL is
            // non-empty. A null URL counts as empty.
            if (bean.CHANGEBOTURL?.isNotEmpty() == true) {//是否可更换地址
                tv_rlh_exchange!!.visibility = View.VISIBLE
                clickViewListener(tv_rlh_exchange, this)
            } else {
                tv_rlh_exchange!!.visibility = View.GONE
            }
        } else {
            tv_rlh_exchange!!.visibility = View.GONE
        }
        // 复制
        clickViewListener(mHeadView!!.findViewById<RadiusTextView>(R.id.rvc_rlh_code_copy), this)
        //展开
        clickViewListener(mHeadView!!.findViewById<ImageView>(R.id.iv_rlh_robot_list_expand), this)
    }

    /**
     *  跳转绑定机器人
     */
    private fun toRobotWeb(bean: MyRobotInfoBean) {
        // Opens the in-app web page at the bind URL, or an empty string if URL is null. The back
        // and title flags are passed to MyWebActivity.
        val intent = Intent(mContext, MyWebActivity::class.java)
        intent.putExtra("is_web_back", true)
        intent.putExtra("url", bean.URL ?: "")
        intent.putExtra("is_use_title", true)
        openActivity(intent)
    }

    /**
     *  换绑机器人
     */
    private fun toRobotChangeWeb(bean: MyRobotInfoBean) {
        // Same as toRobotWeb, but loads CHANGEBOTURL to rebind the robot.
        val intent = Intent(mContext, MyWebActivity::class.java)
        intent.putExtra("is_web_back", true)
        intent.putExtra("url", bean.CHANGEBOTURL ?: "")
        intent.putExtra("is_use_title", true)
        openActivity(intent)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.tv_rlh_exchange->{//更换机器人
                mMyRobotInfoBean?.let { toRobotChangeWeb(it) }
            }
            R.id.rvc_rlh_code_copy->{//复制
                // Copies the robot's WeChat ID, or an empty string if no info has loaded.
                copyText(mContext, mMyRobotInfoBean?.BOT_WX_ID ?: "")
                showToast("复制")
            }
            R.id.iv_rlh_robot_list_expand->{//展开
                // The toggle does nothing with two or fewer places. Collapsing re-adds indices 0
                // and 1 and sets the arrow to 0°. Expanding restores the full list and turns the
                // arrow to 180°.
                if (mInitialMyRobotPlaceData.size > 2) {
                    val iv_rlh_robot_list_expand = mHeadView!!.findViewById<ImageView>(R.id.iv_rlh_robot_list_expand)
                    if (mIsMyRobotExpand) {
                        mIsMyRobotExpand = false
                        mMyRobotPlaceData.clear()
                        mMyRobotPlaceData.add(mInitialMyRobotPlaceData[0])
                        mMyRobotPlaceData.add(mInitialMyRobotPlaceData[1])
                        mMyRobotadapter?.notifyDataSetChanged()
                        iv_rlh_robot_list_expand!!.rotation = 0f
                        iv_rlh_robot_list_expand.rotation = 0f
                    } else {
                        mIsMyRobotExpand = true
                        mMyRobotPlaceData.clear()
                        mMyRobotPlaceData.addAll(mInitialMyRobotPlaceData)
                        mMyRobotadapter?.notifyDataSetChanged()
                        iv_rlh_robot_list_expand!!.rotation = 180f
                        iv_rlh_robot_list_expand.rotation = 180f
                    }

                }
            }

            R.id.tv_robot_select_close->{
                closeSelect()
            }
            R.id.tv_robot_select_submit->{
                // Submit requires a selected place. It sends the place ID, the group's G_NUMBER
                // and BOT_WX_REAL_ID, using empty strings for nulls. The overlay closes right away
                // without waiting for the result.
                if (mMyRobotadSelectapter?.mCurrentBean == null) {
                    showToast("请选择要绑定的机器人")
                } else {
                    val currentBean = mMyRobotadSelectapter?.mCurrentBean
                    // 绑定群
                    mPresenter?.activateGroupWithRobot(currentBean?.ID ?: "",
                        mCurrentGroupBean?.G_NUMBER ?: "", mMyRobotInfoBean?.BOT_WX_REAL_ID ?: "")

                    closeSelect()
                }
            }

            // Tapping the overlay background closes it, just like the close icon.
            R.id.cl_select_robot ->{
                closeSelect()
            }
        }

    }

    /**
     *  关闭选择
     */
    private fun closeSelect() {
        // Clearing the selection means the next time the overlay opens, nothing is preselected.
        mMyRobotadSelectapter?.mCurrentBean = null
        mMyRobotadSelectapter?.notifyDataSetChanged()
        findViewById<ConstraintLayout>(R.id.cl_select_robot).visibility = View.GONE
    }

    override fun activateGroupWithRobotSuccess() {
        showToast("激活成功")
        // Refreshing after activation reloads the places and groups, so the activated group shows
        // its new status.
        autoRefresh()
    }

    override fun getMLayoutId(): Int {
        // The activity layout holds the list and the selection overlay that this class looks up by
        // ID.
        return R.layout.activity_robot_lsit
    }

}
