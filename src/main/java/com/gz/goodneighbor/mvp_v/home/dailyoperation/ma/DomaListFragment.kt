/*
 * Shows one daily-operation task as a list of shareable items under a header that tracks the
 * user's activity points, and walks each item from share to task completion. Header and list data
 * arrive from the presenter through showHeadInfo and showList. doShare picks a share path by item
 * type, often copying text or showing a tip dialog first, and records the item in mDomaBean.
 * Completion is reported either by an RxBus event into doTask(String) or by onStop after a share
 * has started; mCurrentShared makes sure only the first of these reaches the presenter.
 * doTaskSuccess then shows a reward dialog and reloads both header and list.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.ma

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.constraint.Group
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.wechat.friends.Wechat

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.ma.RVDomaAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMABean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMAHeadBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationPosterShareBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.ma.DOMAListContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.ma.DOMAListPresenter
import com.gz.goodneighbor.mvp_v.find.integralRecord.IntegralRecordActivity
import com.gz.goodneighbor.mvp_v.home.column.ColumnUrlActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.DOTaskListener
import com.gz.goodneighbor.mvp_v.home.dailyoperation.DailyOperationTaskActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsPosterStyleActivity
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.mine.card.CardHomeActivity
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.copyText
import com.gz.goodneighbor.utils.helper.PermissionHelper
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare
import com.gz.goodneighbor.widget.radius.RadiusTextView
import com.gz.goodneighbor.widget.scaleImage.ScaleImageFragment
import com.gz.goodneighbor.widget.seekbar.MyIndicatorSeekBar

import java.text.SimpleDateFormat

class DomaListFragment :
    BaseRecyclerFragment<DOMAListPresenter, DOMABean>(),
    DOMAListContract.View,
    DOTaskListener {
    /**
     * Entry point for the RxBus completion event and for the delayed call from onStop. It reports
     * the task only when an item is being shared, this share has not been reported yet, and the id
     * matches that item's MAINTASKID. The flag is set afterwards in every case, so a second signal
     * for the same share is ignored until doShare clears it again.
     */
    override fun doTask(id: String) {
        if (mDomaBean != null && !mCurrentShared && id == mDomaBean?.MAINTASKID) {
            doTask(mDomaBean!!)
        }
        mCurrentShared = true
    }

    /**
     * Task id read from the "id" argument; it is passed, or "" when absent, to every presenter
     * call.
     */
    private var mId: String? = null
    /**
     * Last header info received; showPrizeDialog reads its resource name and type.
     */
    var mDOMAHeadBean: DOMAHeadBean? = null
    /**
     * Header views that getHead caches and showHeadInfo fills in later.
     */
    private var mIndicatorSeekBar: MyIndicatorSeekBar? = null
    private var mHeadView: View? = null

    private var mCgHead: Group? = null

    /**
     * Item currently being shared or copied; doTaskSuccess, saveOldShareRecord, onStop and the
     * tip-dialog buttons all read it.
     */
    private var mDomaBean: DOMABean? = null

    /**
     * Parent of mDomaBean when that item is a child entry; doTaskSuccess takes the reward points
     * from the parent.
     */
    private var mParentDomaBean: DOMABean? = null

    /**
     * Share target passed with task_share_bean and used to pick the record's share type; nothing
     * in this class reassigns it.
     */
    private var mTarget: Int = DailyOperationTaskActivity.TYPE_WECHAT

    private val mForamt = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")//服务器返回的时间

    private val mForamt1 = SimpleDateFormat("MM.dd")//转换为需要显示的日期

    /**
     * Cleared by doShare and set by doTask(String), so each share is reported as completed at most
     * once.
     */
    var mCurrentShared = false

    /**
     * Set when a share starts (shareListener.onBefore) or when pictures finish downloading; onStop
     * clears it and saves the record.
     */
    public var mNeedSaveRecord = false

    companion object {
        /**
         * Only factory for this fragment; initVariables reads the id back from these arguments.
         */
        fun newInstance(id: String): DomaListFragment {
            val args = Bundle()
            args.putString("id", id)
            val fragment = DomaListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    /**
     * mId must be set here before any presenter call, because those calls pass mId ?: "".
     */
    override fun initVariables() {
        super.initVariables()
        mId = arguments?.getString("id")
    }

    /**
     * The adapter callbacks receive adapter positions that include the header row, so each one
     * subtracts headerLayoutCount to index mData; with one header, adapter position 3 is mData[2].
     */
    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RVDomaAdapter(mData)
        (mAdapter as RVDomaAdapter).mOnAdapterListener = object : RVDomaAdapter.OnAdapterListener {
            // Starts the share flow for a top-level item.
            override fun onTodo(position: Int) {
                //分享去吧
                val domaBean = mData[position - (mAdapter as RVDomaAdapter).headerLayoutCount]
                doShare(domaBean)
            }

            // Question items copy only their title and complete no task; other items copy their
            // body text, become the current item and report the task at once.
            override fun onCopy(position: Int) {
                // 复制
                val domaBean = mData[position - (mAdapter as RVDomaAdapter).headerLayoutCount]
                if (domaBean?.type == DOMABean.TYPE_QUESTION) {
                    mContext!!.copyText(domaBean?.CONTENT_TITLE ?: "")
                    showToast("已复制")
                } else {
                    mDomaBean = domaBean
                    mContext!!.copyText(domaBean?.CONTENT_TXT ?: "")
                    showToast("已复制")
                    doTask(domaBean)
                }
            }

            override fun onImgClick(position: Int, url: String, urlList: MutableList<String>, index: Int) {
                ScaleImageFragment.newIntance(urlList, index).show(childFragmentManager, "1")
            }

            // Opens the linked content: QUNTASKTYPE 22 opens news details and 50 opens good
            // details, both keyed by CONTENT_ID; other values do nothing.
            override fun onUrlClick(position: Int) {
                val domaBean = mData[position - (mAdapter as RVDomaAdapter).headerLayoutCount]
                when (domaBean.QUNTASKTYPE) {
                    22 -> {
                        val intent = Intent(mContext!!, NewsDetailsActivity::class.java)
                        intent.putExtra("informationId", domaBean.CONTENT_ID ?: "")
                        this@DomaListFragment.openActivity(intent)
                    }
                    50 -> {
                        val intent = Intent(mContext!!, GoodDetailsActivity::class.java)
                        intent.putExtra("good_id", domaBean.CONTENT_ID ?: "")
                        this@DomaListFragment.openActivity(intent)
                    }
                }
            }

            // Toggles expansion and redraws that row at its adapter position.
            override fun onExpand(pisition: Int) {
                val domaBean = mData[pisition - (mAdapter as RVDomaAdapter).headerLayoutCount]
                (mAdapter as RVDomaAdapter).expandOrUnExpand(domaBean)
                mAdapter?.notifyItemChanged(pisition)
            }

            // Shares a child entry with its parent so the parent's points are used on completion;
            // subitemList must be non-null here.
            override fun onChildTodo(position: Int, childPosition: Int) {
                val domaBean = mData[position - (mAdapter as RVDomaAdapter).headerLayoutCount]
                doShare(domaBean.subitemList?.get(childPosition)!!, domaBean)
            }

            // Same as onCopy, but for a child entry: it also records the parent before the task is
            // reported.
            override fun onChildCopy(
                position: Int,
                childPosition: Int
            ) {
                val domaBean = mData[position - (mAdapter as RVDomaAdapter).headerLayoutCount]
                val childBean = domaBean.subitemList?.get(childPosition)
                childBean?.let {
                    if (childBean?.type == DOMABean.TYPE_QUESTION) {
                        mContext!!.copyText(childBean?.CONTENT_TITLE ?: "")
                        showToast("已复制")
                    } else {
                        mDomaBean = childBean
                        mParentDomaBean = domaBean
                        mContext!!.copyText(childBean?.CONTENT_TXT ?: "")
                        showToast("已复制")
                        doTask(childBean)
                    }
                }

            }

            override fun onChildonImgClick(
                position: Int,
                childPosition: Int,
                url: String,
                urlList: MutableList<String>,
                index: Int
            ) {
                ScaleImageFragment.newIntance(urlList, index).show(childFragmentManager, "1")
            }
        }

        (mAdapter as RVDomaAdapter).setOnItemClickListener { adapter, view, position ->
            LogUtils.d("position $position")
            // This listener treats position as an index into mData and adds headerLayoutCount when
            // notifying. A click only expands rows; it never collapses them and never acts on
            // column items.
            val domaBean = mData[position]
            if (domaBean.type != DOMABean.TYPE_COLUMN
                && !(mAdapter as RVDomaAdapter).isExpand(domaBean)
            ) {
                LogUtils.d("!bean.isExpand")
                (mAdapter as RVDomaAdapter).expandOrUnExpand(domaBean)
                (mAdapter as RVDomaAdapter).notifyItemChanged(position + (mAdapter as RVDomaAdapter).headerLayoutCount)
            }
        }
        (mAdapter as RVDomaAdapter).setHeaderAndEmpty(true)
        (mAdapter as RVDomaAdapter).addHeaderView(getHead())
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    /**
     * Inflates the header once and caches the seek bar and group that showHeadInfo relies on; it
     * has to run before the header info arrives.
     */
    fun getHead(): View {
        mHeadView = layoutInflater.inflate(R.layout.layout_head_doma, null, false)
        mIndicatorSeekBar =
            mHeadView!!.findViewById<MyIndicatorSeekBar>(R.id.isl_daily_operation_task_head_progress)
        mCgHead = mHeadView!!.findViewById<Group>(R.id.cg_head_doma)
        return mHeadView!!
    }

    /**
     * The list arrives as a single page, so only pull-to-refresh is enabled.
     */
    override fun initRefresh() {
        super.initRefresh()
        mRefreshLayout?.setEnableLoadMore(false)
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        mPresenter?.getList(mId ?: "")
    }

    /**
     * Subscribes to completion events, which unsubscribe again in onDestroy, then loads the list
     * and header in parallel.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        //订阅通知
        RxBusManager.subscribeDOTTaskComple(this)
        onRefresh(mRefreshLayout!!)
        mPresenter?.getHeadInfo(mId ?: "")
    }

    override fun showList(list: List<DOMABean>) {
        showDataList(list)
    }

    /**
     * A null header hides the points group; otherwise the header is filled from the bean.
     */
    override fun showHeadInfo(headBean: DOMAHeadBean?) {
        mDOMAHeadBean = headBean
        if (headBean == null) {
            mCgHead?.visibility = View.GONE
        } else {
            mCgHead?.visibility = View.VISIBLE
            mHeadView?.let {
                val ivAdv = it.findViewById<ImageView>(R.id.iv_head_doma_adv)
                MyImageLoader.load(
                    mContext!!,
                    headBean?.PIC,
                    ivAdv,
                    R.drawable.ic_default_2,
                    R.drawable.ic_default_2
                )

                val tvTitle = it.findViewById<TextView>(R.id.tv_head_doma_title)
                tvTitle.text = headBean?.NAME ?: ""

                val tvPointTitle = it.findViewById<TextView>(R.id.tv_head_doma_point_title)
                tvPointTitle.text = headBean?.ADVSLOGANS ?: ""


                // Both times are parsed with mForamt and shown as month.day. If they come out
                // equal only one is shown, otherwise start-end. A parse failure leaves the date
                // text unchanged.
                try {
                    var start: String
                    var end: String
                    start = mForamt1.format(mForamt.parse(headBean.START_TIME))
                    end = mForamt1.format(mForamt.parse(headBean.END_TIME))
                    val tvDate = it.findViewById<TextView>(R.id.tv_head_doma_point_date)
                    tvDate.text = "有效期：" + if (start == end) start else {
                        "$start-$end"
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // COU 0 means the reward has not been claimed. The button is enabled only when
                // points used reach a nonzero standard: 8 of 10 is disabled, 12 of 10 is enabled,
                // and any value against a standard of 0 is disabled.
                val tvGet = it.findViewById<TextView>(R.id.rtv_head_doma_point_get)
                if (headBean.COU == 0) {
                    if (headBean.USEACTIVEPOINT >= headBean.ACTIVEPOINTSTANDARD && headBean.ACTIVEPOINTSTANDARD != 0) {
                        tvGet.isEnabled = true
                        tvGet.text = "立即领取"
                    } else {
                        tvGet.isEnabled = false
                        tvGet.text = "立即领取"
                    }
                } else {
                    tvGet.isEnabled = false
                    tvGet.text = "已领取"
                }

                // Runs after the seek bar is laid out. A standard of 0 is replaced by 1 in the
                // bean itself, with mMaxIsZero flagged, so the max is never zero. Progress is
                // clamped to the max, so 12 of 10 draws as 10. The enable check above has already
                // read the original values.
                mIndicatorSeekBar?.post {
                    if (headBean.ACTIVEPOINTSTANDARD == 0) {
                        headBean.ACTIVEPOINTSTANDARD = 1
                        mIndicatorSeekBar?.mMaxIsZero = true
                    } else {
                        mIndicatorSeekBar?.mMaxIsZero = false
                    }
                    if (headBean.USEACTIVEPOINT > headBean.ACTIVEPOINTSTANDARD) {
                        headBean.USEACTIVEPOINT = headBean.ACTIVEPOINTSTANDARD
                    }
                    mIndicatorSeekBar?.setMax(headBean.ACTIVEPOINTSTANDARD.toFloat())
                    mIndicatorSeekBar?.setSecondProgress(headBean.ACTIVEPOINTSTANDARD.toFloat())
                    mIndicatorSeekBar?.setProgress(headBean.USEACTIVEPOINT.toFloat())
                }
                clickViewListener(tvGet, this@DomaListFragment)
            }
        }
    }


    /**
     * Claiming goes to the presenter, and receiveResSuccess follows on success.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.cv_head_doma_top -> {
                showToast("点击产品")
            }
            R.id.rtv_head_doma_point_get -> {
                // 请求领取
                mPresenter.receiveRes(mId ?: "")
            }
        }
    }

    /**
     * Full-screen reward dialog with a transparent background and 0.8 dim that shows the points
     * earned; tapping anywhere on its content closes it.
     */
    fun showCompleteDialogForPoint(point: Int) {
        if (mContext == null) return
        val completeView =
            layoutInflater.inflate(R.layout.dialog_doma_task_complete, null, false)
        completeView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val completeDialog = AlertDialog.Builder(
            mContext!!
        ).setView(completeView).create()
        val tvPoint = completeView.findViewById<TextView>(R.id.tv_doma_task_point)
        tvPoint.text = point.toString()
        completeView?.setOnClickListener {
            completeDialog.dismiss()
        }
        val window = completeDialog.window
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(0.8.toFloat())
        val windowParam = window.attributes
        windowParam.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParam.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = windowParam
        completeDialog.show()
    }

    /**
     * Same dialog style as the points version, but with no number, for tasks that award no points.
     */
    fun showCompleteDialogForNormal() {
        if (mContext == null) return
        val completeView =
            layoutInflater.inflate(R.layout.dialog_domt_task_complete_normal, null, false)
        completeView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val completeDialog = AlertDialog.Builder(
            mContext!!
        ).setView(completeView).create()
        completeView?.setOnClickListener {
            completeDialog.dismiss()
        }
        val window = completeDialog.window
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(0.8.toFloat())
        val windowParam = window.attributes
        windowParam.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParam.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = windowParam
        completeDialog.show()
    }

    /**
     * The confirm button opens the card screen for RESOURCESTYPE 1 and the points record for 2;
     * other types do nothing. Only cancel dismisses the dialog.
     */
    fun showPrizeDialog() {
        if (mContext == null) return
        val completeView =
            layoutInflater.inflate(R.layout.dialog_doma_prize, null, false)
        val completeDialog = AlertDialog.Builder(
            mContext!!
        ).setView(completeView).create()
        val tvPrizeName = completeView.findViewById<AppCompatTextView>(R.id.tv_doma_prize_name)
        tvPrizeName.text = mDOMAHeadBean?.RESOURCESNAME ?: ""
        completeView?.findViewById<RadiusTextView>(R.id.rtv_doma_prize_ok)?.setOnClickListener {
            when (mDOMAHeadBean?.RESOURCESTYPE) {
                1 -> {
                    this@DomaListFragment.openActivity(CardHomeActivity::class.java)
                }
                2 -> {
                    this@DomaListFragment.openActivity(IntegralRecordActivity::class.java)
                }
            }
        }
        completeView?.findViewById<RadiusTextView>(R.id.rtv_doma_prize_cancel)?.setOnClickListener {
            completeDialog.dismiss()
        }
        val window = completeDialog.window
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(0.8.toFloat())
        val windowParam = window.attributes
        windowParam.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParam.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = windowParam
        completeDialog.show()
    }

    /**
     * Reloads the header so the claim button turns to its claimed state, then shows the prize.
     */
    override fun receiveResSuccess() {
        //领取成功！
        showToast("领取成功！")
        mPresenter.getHeadInfo(mId ?: "")
        showPrizeDialog()
    }

    /**
     * Status "1" triggers a reward dialog. Child items use their parent's ACTIVEPOINT: a parent
     * with 5 shows 5, and 0 or null shows the plain dialog.
     */
    override fun doTaskSuccess(status: String) {
        if (status == "1") {
            if (mDomaBean?.isChild == true) {
                val point = mParentDomaBean?.ACTIVEPOINT ?: 0
                if (point > 0) {
                    showCompleteDialogForPoint(point)
                } else {
                    showCompleteDialogForNormal()
                }
            } else {
                val point = mDomaBean?.ACTIVEPOINT ?: 0
                if (point > 0) {
                    showCompleteDialogForPoint(point)
                } else {
                    showCompleteDialogForNormal()
                }
            }
        }
        // Whatever the status, the header progress and the list are reloaded.
        if (mDomaBean?.isChild == true) {
            mPresenter.getHeadInfo(mId ?: "")
            onRefresh(mRefreshLayout!!)
        } else {
            mPresenter.getHeadInfo(mId ?: "")
            onRefresh(mRefreshLayout!!)
        }
    }

    /**
     * Leaving the screen after a share has started counts as sharing. After 300 ms the share
     * record is saved and the task is reported through the mCurrentShared guard, so an RxBus event
     * that already reported it blocks a duplicate.
     */
    override fun onStop() {
        super.onStop()
        if (mNeedSaveRecord) {
            mNeedSaveRecord = false
            Handler().postDelayed({
                saveOldShareRecord()
                doTask(mDomaBean?.MAINTASKID ?: "")
            }, 300)
        }
    }

    /**
     * Stores the item, and its parent for child entries, for the completion path, and re-arms the
     * once-only guard. Every path shares to WeChat.
     */
    fun doShare(bean: DOMABean, parentBean: DOMABean? = null) {
        mDomaBean = bean
        if (bean.isChild) {
            mParentDomaBean = parentBean
        }
        mCurrentShared = false
        val shareName = Wechat.NAME
        when (bean.type) {
            DOMABean.TYPE_TEXT_IMG -> {
                // Case where text or pictures are missing: text alone is shared as text and
                // pictures alone are downloaded, each after a tip dialog when TEMPLATE_MESSAGE is
                // set. picList must be non-null here.
                if (bean.CONTENT_TXT.isNullOrEmpty()
                    || bean.picList!!.isEmpty()
                ) {

                    if (!bean.CONTENT_TXT.isNullOrEmpty()) {
                        if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                            shareText(
                                bean,
                                shareName
                            )
                        } else {
                            showTipDialog(
                                "温馨提示",
                                bean.TEMPLATE_MESSAGE ?: "",
                                "打开微信",
                                shareName,
                                method = { bean, shareName ->
                                    shareText(
                                        bean,
                                        shareName
                                    )
                                })
                        }

                    } else if (bean.picList!!.isNotEmpty()) {
                        if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                            shareImg(bean, shareName)
                        } else {
                            showTipDialog(
                                "温馨提示",
                                bean.TEMPLATE_MESSAGE ?: "",
                                "打开微信",
                                shareName,
                                method = { bean, shareName ->
                                    shareImg(bean, shareName)
                                })
                        }

                    }
                } else {
                    // Both text and pictures are present: the text is copied first, the dialog
                    // says so, appending TEMPLATE_MESSAGE on a new line when present, and its
                    // button downloads the pictures.
                    mContext!!.copyText(bean.CONTENT_TXT ?: "")

                    val title: String
                    val textTip = "打开微信，直接粘贴文字即可。"
                    val message = if (textTip.isNotEmpty()) {
                        if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                            textTip
                        } else {
                            textTip + "\n" + bean.TEMPLATE_MESSAGE
                        }
                    } else {
                        if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                            textTip
                        } else {
                            bean.TEMPLATE_MESSAGE ?: ""
                        }
                    }

                    title = if (textTip.isNotEmpty()) {
                        // 如果有文字提示，就属于复制成功了
                        "文字复制成功"
                    } else {
                        "温馨提示"
                    }
                    showTipDialog(
                        title,
                        message,
                        "打开微信",
                        shareName,
                        method = { bean, shareName ->
                            shareImg(bean, shareName)
                        })
                }
            }
            // Multi-picture items always go through a dialog whose button saves the pictures. When
            // there is body text it is copied and the steps include pasting it; TEMPLATE_MESSAGE
            // is appended in both cases.
            DOMABean.TYPE_MORE_IMG -> {
                val textTip: String
                val title: String
                val msg = "1、保存图片至本地；\n" +
                        "2、打开微信，上传多张图片。"
                if (bean.CONTENT_TXT.isNullOrEmpty()) {
                    if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        textTip = msg
                    } else {
                        textTip = msg + "\n" + bean.TEMPLATE_MESSAGE
                    }
                    title = "温馨提示"
                } else {
                    mContext!!.copyText(
                        bean.CONTENT_TXT ?: ""
                    )
                    if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        textTip = "1、保存图片至本地；\n" +
                                "2、打开微信，粘贴文字；\n" +
                                "3、上传多张图片。"
                    } else {
                        textTip = "1、保存图片至本地；\n" +
                                "2、打开微信，粘贴文字；\n" +
                                "3、上传多张图片。\n" + bean.TEMPLATE_MESSAGE
                    }
                    title = "文字复制成功"
                }
                showTipDialog(title, textTip, "保存图片", shareName, method = { bean, shareName ->
                    downImg(bean, shareName)
                })

            }
            // Questions are shared as plain text, after a tip dialog only when TEMPLATE_MESSAGE is
            // set.
            DOMABean.TYPE_QUESTION -> {
                if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                    shareText(
                        bean,
                        shareName
                    )
                } else {
                    showTipDialog(
                        "温馨提示",
                        bean.TEMPLATE_MESSAGE ?: "",
                        "打开微信",
                        shareName,
                        method = { bean, shareName ->
                            shareText(
                                bean,
                                shareName
                            )
                        })
                }
            }
            // With no text and no template the link is shared at once and the method returns. With
            // no text but a template, textTip is "", so the dialog shows only the template under
            // the generic title. With text, the text is copied and the message becomes the paste
            // tip plus the template.
            DOMABean.TYPE_URL -> {
                val title: String
                val msg = "打开微信，直接粘贴文字即可。"
                val textTip = if (bean.CONTENT_TXT.isNullOrEmpty()) {
                    if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        shareUrl(
                            bean,
                            shareName
                        )
                        return
                    }
                    ""
                } else {
                    mContext!!.copyText(
                        bean.CONTENT_TXT ?: ""
                    )
                    msg
                }

                val message = if (textTip.isNotEmpty()) {
                    if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        textTip
                    } else {
                        textTip + "\n" + bean.TEMPLATE_MESSAGE
                    }
                } else {
                    if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        textTip
                    } else {
                        bean.TEMPLATE_MESSAGE ?: ""
                    }
                }

                title = if (textTip.isNotEmpty()) {
                    // 如果有文字提示，就属于复制成功了
                    "文字复制成功"
                } else {
                    "温馨提示"
                }
                showTipDialog(
                    title,
                    message,
                    "打开微信",
                    shareName,
                    method = { bean, shareName ->
                        shareUrl(bean, shareName)
                    })
            }
            // Column items open the column page, directly or after a tip dialog.
            DOMABean.TYPE_COLUMN -> {
                if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                    toWeatcherActivity(
                        bean,
                        shareName
                    )
                } else {
                    showTipDialog(
                        "温馨提示",
                        bean.TEMPLATE_MESSAGE ?: "",
                        "去分享",
                        shareName,
                        method = { bean, shareName ->
                            toWeatcherActivity(
                                bean,
                                shareName
                            )
                        })
                }
            }
            // With neither text nor template the poster screen opens directly. Otherwise: text
            // only gives the copy-success title with the paste tip; template only gives the tip
            // title with the template; both give the copy-success title with the tip, a newline,
            // then the template.
            DOMABean.TYPE_POSTER -> {
                if (bean.CONTENT_TXT.isNullOrEmpty() && bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                    toPostStyleActivity(
                        bean,
                        shareName
                    )
                } else {
                    var title = if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) "" else "温馨提示"
                    val textTip: String
                    if (!bean.CONTENT_TXT.isNullOrEmpty()) {
                        mContext!!.copyText(
                            bean.CONTENT_TXT ?: ""
                        )
                        textTip = "分享海报，直接粘贴文字即可。"
                        title = "文字复制成功"
                    } else {
                        textTip = ""
                    }
                    val message = if (bean.TEMPLATE_MESSAGE.isNullOrEmpty()) {
                        textTip
                    } else {
                        (if (textTip.isNotEmpty()) textTip + "\n" else "") + bean.TEMPLATE_MESSAGE
                    }

                    showTipDialog(
                        title,
                        message,
                        "去分享",
                        shareName,
                        method = { bean, shareName ->
                            toPostStyleActivity(
                                bean,
                                shareName
                            )
                        })
                }

            }
        }

    }

    /**
     * The positive button calls method with mDomaBean, not with a bean passed in; doShare has
     * already set it to the item being shared. The negative button only closes the dialog.
     */
    fun showTipDialog(
        title: String, msg: String, postButton: String, shareName: String,
        method: (bean: DOMABean, shareName: String) -> Unit
    ) {
        AlertDialog.Builder(mContext!!)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(postButton, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    method(mDomaBean!!, shareName)
                }
            })
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Uses the body text as both title and content. shareListener marks the share as started so
     * that onStop can finish it.
     */
    private fun shareText(bean: DOMABean, shareName: String) {
        val shareBean = ShareBean(
            textBean = ShareBean.ShareTextBean(
                bean.CONTENT_TXT ?: "",
                bean.CONTENT_TXT ?: ""
            )
        )
        val shareUtils =
            WechatShare(
                shareBean,
                shareName,
                shareListener
            )
        // 1：分享文字
        shareUtils.share(1)
    }

    /**
     * Copies the text so the user can paste it, then asks for storage permissions. Once granted,
     * the presenter downloads every picture, and downLoadSuccess then opens WeChat. A refusal only
     * shows a toast.
     */
    private fun shareImg(bean: DOMABean, shareName: String) {
        mContext!!.copyText(bean.CONTENT_TXT ?: "")
        val mOnPermissionListener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                mPresenter.downloadPic(bean.picList ?: arrayListOf())
            }

            override fun onReject() {
                showToast("您已拒绝存储读取权限")
            }

            override fun onDoutAsk() {
                showToast("您已拒绝存储读取权限")
            }
        }

        checkPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            mOnPermissionListener
        )
    }

    /**
     * Follows the same steps as shareImg; this is the button action of the multi-picture dialog.
     */
    private fun downImg(bean: DOMABean, shareName: String) {
        mContext!!.copyText(bean.CONTENT_TXT ?: "")
        val mOnPermissionListener = object : PermissionHelper.OnPermissionListener {
            override fun onGranted() {
                mPresenter.downloadPic(bean.picList ?: arrayListOf())
            }

            override fun onReject() {
                showToast("您已拒绝存储读取权限")
            }

            override fun onDoutAsk() {
                showToast("您已拒绝存储读取权限")
            }
        }

        checkPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            mOnPermissionListener
        )
    }

    /**
     * Copies the body text, then shares a web page built from the title, detail, URL and icon
     * fields.
     */
    private fun shareUrl(bean: DOMABean, shareName: String) {
        mContext!!.copyText(bean.CONTENT_TXT ?: "")
        val webPager = ShareBean.ShareWebPager(
            bean.IOC_TITLE ?: "",
            bean.SHARE_DETAIL ?: "",
            bean.URL,
            bean.IOC ?: ""
        )
        val shareBean = ShareBean(shareWebPager = webPager)
        var shareUtils =
            WechatShare(
                shareBean,
                shareName,
                shareListener
            )

        // 4：分享网页
        shareUtils.share(4)
    }

    /**
     * Passes the column id, the replacement content id, the source and the task's share info
     * (mTarget plus MAINTASKID) to the column page.
     */
    private fun toWeatcherActivity(bean: DOMABean, shareName: String) {
        //跳转到分享详情页
        openActivity(Intent(mContext, ColumnUrlActivity::class.java).apply {
            putExtra("content_id", bean.CONTENT_COLUMN_ID ?: "")
            putExtra("replace_id", bean.CONTENT_ID ?: "")
            putExtra("source", ColumnUrlActivity.SOURCE_DO)
            putExtra("task_share_bean", DailyOperationPosterShareBean(mTarget, bean.MAINTASKID ?: ""))
        })
    }

    /**
     * onBefore fires when a share begins and arms the record save that onStop performs.
     */
    var shareListener: SharePlatformActionListener = object : SharePlatformActionListener() {
        override fun onBefore() {
            super.onBefore()
            mNeedSaveRecord = true
        }


    }

    /**
     * A null type becomes the string "null" through toString(); a null message id becomes "".
     */
    private fun sendSaveMessage(
        type: Int?,
        msgId: String?,
        shareType: String,
        msgType: String
    ) {
        AppPresneter.saveShareRecord(
            msgId ?: "",
            type.toString(),
            shareType,
            msgType
        )
    }

    /**
     * Opens news details for the item and passes the same task share info as the column and poster
     * screens.
     */
    private fun toNewsDetail(bean: DOMABean) {
        openActivity(Intent(mActivity, NewsDetailsActivity::class.java).apply {
            putExtra("informationId", bean.CONTENT_ID ?: "")
            putExtra("task_share_bean", DailyOperationPosterShareBean(mTarget, bean.MAINTASKID ?: ""))
        })
    }

    /**
     * Builds a news poster from the item's first picture and the user's name and mobile. The QR
     * code uses WXURLCODE as a URL type when it is set, and otherwise WXURLCODEURL as the long
     * type. picList must hold at least one entry.
     */
    private fun toPostStyleActivity(bean: DOMABean, shareName: String) {
        val intent = Intent(MyApplication.context, NewsPosterStyleActivity::class.java)
        val postBean = PostBean()
        postBean.type = GoodPosterActivity.TYPE_NEWS
        postBean.msgId = bean.CONTENT_ID ?: ""
        postBean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        postBean.imageUrl = bean.picList!![0]
        postBean.title = MyApplication.getApp().userInfo?.CUNAME
        postBean.text = MyApplication.getApp().userInfo?.mobile
        val wxqrCode = MyApplication.getApp().userInfo?.WXURLCODE
        if (wxqrCode.isNullOrEmpty()) {
            postBean.qrType = GoodPosterActivity.QR_TYPE_LONG
            postBean.qrUrl = MyApplication.getApp().userInfo?.WXURLCODEURL
        } else {
            postBean.qrType = GoodPosterActivity.QR_TYPE_URL
            postBean.qrUrl = MyApplication.getApp().userInfo?.WXURLCODE
        }
        postBean.isShowCopyText = false
        postBean.copyText = null
        intent.putExtra("post_bean", postBean)
        intent.putExtra("task_share_bean", DailyOperationPosterShareBean(mTarget, bean.MAINTASKID ?: ""))
        startActivity(intent)
    }

    /**
     * Records shares only for text-image, multi-picture, question and URL items; column and poster
     * items are skipped here.
     */
    private fun saveOldShareRecord() {
        if (DOMABean.TYPE_TEXT_IMG == mDomaBean?.type || DOMABean.TYPE_MORE_IMG == mDomaBean?.type
            || DOMABean.TYPE_QUESTION == mDomaBean?.type
            || DOMABean.TYPE_URL == mDomaBean?.type
        ) {
            // The share type comes from mTarget. The content type is question for questions; for
            // URL items it is good when QUNTASKTYPE is 50, news when it is 22, and moment
            // otherwise; every other item is moment.
            val type = if (mTarget == DailyOperationTaskActivity.TYPE_WECHAT) Constants.SHARE_TYPE_WECHAT else Constants.SHARE_TYPE_MOMENTS
            val typeMoment =
                if (DOMABean.TYPE_QUESTION == mDomaBean?.type) GoodPosterActivity.TYPE_QUESTION
                else {
                    if (DOMABean.TYPE_URL == mDomaBean?.type) {
                        if (mDomaBean?.QUNTASKTYPE == 50) {
                            GoodPosterActivity.TYPE_GOOD
                        } else if (mDomaBean?.QUNTASKTYPE == 22) {
                            GoodPosterActivity.TYPE_NEWS
                        } else {
                            GoodPosterActivity.TYPE_MOMENT
                        }
                    } else {
                        GoodPosterActivity.TYPE_MOMENT
                    }
                }
            // Text-image items with no pictures count as text, and those with pictures count as
            // poster; multi-picture is poster, question is text and URL is url.
            val msgType = if (DOMABean.TYPE_TEXT_IMG == mDomaBean?.type) {
                if (mDomaBean?.picList.isNullOrEmpty()) Constants.MSG_TYPE_TEXT
                else Constants.MSG_TYPE_POSTER
            } else if (DOMABean.TYPE_MORE_IMG == mDomaBean?.type) {
                Constants.MSG_TYPE_POSTER
            } else if (DOMABean.TYPE_QUESTION == mDomaBean?.type) {
                Constants.MSG_TYPE_TEXT
            } else {
                Constants.MSG_TYPE_URL
            }
            var msgId = mDomaBean?.CONTENT_ID ?: ""
            sendSaveMessage(
                typeMoment,
                msgId,
                type,
                msgType
            )
        }
    }

    /**
     * Child entries also send their own ID so the server can tell which sub-item was completed.
     */
    private fun doTask(bean: DOMABean) {
        if (bean.isChild) {
            mPresenter.doTask(mId ?: "", bean.MAINTASKID ?: "", bean?.ID ?: "")
        } else {
            mPresenter.doTask(mId ?: "", bean.MAINTASKID ?: "")
        }
    }

    /**
     * Arms the record save for onStop, then opens WeChat through a MAIN/LAUNCHER intent that
     * reuses the component of WeChat's launch intent.
     */
    override fun downLoadSuccess() {
        mNeedSaveRecord = true
        showToast("下载成功，正在前往微信...")
        val launchIntent = mActivity?.packageManager?.getLaunchIntentForPackage("com.tencent.mm")
        var intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = launchIntent?.component
        startActivity(intent)
    }

    override fun getMLayoutId(): Int {
        return R.layout.fragment_doma_list
    }

    /**
     * Pairs with the subscription in lazyLoadData so completion events stop reaching this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBusManager.unSubscribeDOTTaskComple(this)
    }
}
