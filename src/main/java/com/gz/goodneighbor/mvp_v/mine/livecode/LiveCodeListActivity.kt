/*
 * Shows a paged list of live codes supplied by LiveCodeListPresenter, and each add, edit or item
 * tap opens LiveCodeDetailActivity and reloads the list when it returns Activity.RESULT_OK.
 * Loading is gated by a VIP level check that closes the screen if it fails. Two inputs decide
 * whether the title bar add icon shows: the presenter's setCanCreateMoreLiveCode callback and the
 * list size, which is rechecked on every checkEmpty. Sharing hands an image URL and message ids to
 * the share screens.
 */
package com.gz.goodneighbor.mvp_v.mine.livecode

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.my.livecode.RvLiveCodeAdapter
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mine.livecode.LiveCodeListContract
import com.gz.goodneighbor.mvp_p.presenter.mine.livecode.LiveCodeListPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.mall.ShareActivity
import com.gz.goodneighbor.mvp_v.mall.ShareAllActivity
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.utils.share.ShareBean

/**
 * 活码列表界面
 */
class LiveCodeListActivity : BaseRecyclerActivity<LiveCodeListPresenter, LiveCodeBean>(), LiveCodeListContract.View {


    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The adapter wraps the same mData list that showDataList fills, so click positions index
        // straight into mData.
        mAdapter = RvLiveCodeAdapter(R.layout.item_live_code, mData)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter

        (mAdapter as RvLiveCodeAdapter).run {
            //item点击事件
            onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val intent = Intent(mContext, LiveCodeDetailActivity::class.java)
                // A missing ID is sent as an empty string, not null.
                intent.putExtra("id", mData[position].ID ?: "")
                openActivity(intent) { requestCode, data ->
                    if (requestCode == Activity.RESULT_OK) {
                        autoRefresh()
                    }
                }
            }

            // Edit opens the same detail screen as a tap on the whole item, while share passes the
            // row's bean to share.
            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view?.id) {
                //编辑
                    R.id.rtv_live_code_item_edit -> {
                        val intent = Intent(mContext, LiveCodeDetailActivity::class.java)
                        intent.putExtra("id", mData[position].ID ?: "")
                        openActivity(intent) { requestCode, data ->
                            if (requestCode == Activity.RESULT_OK) {
                                autoRefresh()
                            }
                        }
                    }
                //分享
                    R.id.tv_live_code_item_share -> {
                        val data = mData[position]
                        share(data)
                    }
                }
            }

        }

    }


    /**
     * 分享
     */
    fun share(bean: LiveCodeBean) {
        val intent = Intent(mContext, ShareAllActivity::class.java)
        intent.putExtra(
            "share_bean", ShareBean(
                shareImage = ShareBean.ShareImageBean(
                    imageUrl = bean.EQURL ?: ""
                )
            )
        )
        // The share screens read these extras. The poster type and message type mark the shared
        // item as a live code poster, and message_id carries the code's ID.
        intent.putExtra("share_type", 2)
        intent.putExtra("type", GoodPosterActivity.TYPE_LIVE_CODE)
        intent.putExtra("message_id", bean.ID ?: "")
        intent.putExtra("message_type", Constants.MSG_TYPE_POSTER)
        ShareActivity.openShareActivity(this, intent)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("活码列表")

        //点击添加活码
        showRightMenu(null, R.drawable.libia_tianjia, View.OnClickListener {
            openActivity(LiveCodeDetailActivity::class.java) { requestCode, data ->
                if (requestCode == Activity.RESULT_OK) {
                    autoRefresh()
                }
            }
        })
        // The add icon starts hidden until the presenter and the list contents decide whether it
        // shows.
        mTitleBarManager?.hideRightMenu()


    }

    /**
     * The presenter's create-limit query and the first page load start only after the level check
     * passes. Otherwise the activity finishes without requesting anything.
     */
    override fun loadData() {
        super.loadData()
        //请求会员限制
        if (VipLevelHelper(
                mTitle ?: "",
                "使用",
                VipLevelHelper.MODULE_LEVEL_LIVE_CODE,
                VipLevelHelper.CODE_LIVE_CODE
            )
                .isAccordLevel(true, this)
        ) {
            //是否可以添加更多活码
            mPresenter.isCanCreateMoreLiveCode()
            autoRefresh()
        } else {
            finish()
        }

    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Page number and size come from the base class, which advances them for load-more and
        // resets them on refresh.
        mPresenter?.getList(mPageNumber, mPageSize)
    }

    override fun checkEmpty() {
        super.checkEmpty()
        // The add icon is rechecked each time the base class re-evaluates emptiness after data
        // changes.
        checkForShowOrHideAdd()
    }

    override fun showList(list: List<LiveCodeBean>) {
        showDataList(list)
    }

    override fun getEmptyView(msg: String, imgRes: Int): View {
        // The empty view is inflated once and cached, but its add button listener is set again on
        // every call.
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(MyApplication.context)
                .inflate(R.layout.layout_live_code_empty, null, false)
        }
        (mEmptyView!!.findViewById(R.id.iv_live_code_empty_add_code) as ImageView).setOnClickListener {
            openActivity(LiveCodeDetailActivity::class.java) { requestCode, data ->
                if (requestCode == Activity.RESULT_OK) {
                    autoRefresh()
                }
            }
        }
        return mEmptyView!!
    }

    /**
     * Stays false until the presenter answers, so the icon stays hidden while the result is
     * pending.
     */
    private var mIsCanCreateMoreLiveCode = false

    /**是否可以创建更多活码*/
    override fun setCanCreateMoreLiveCode(isCan: Boolean) {
        mIsCanCreateMoreLiveCode = isCan
        checkForShowOrHideAdd()
    }

    private fun checkForShowOrHideAdd() {
        //如果列表为空的话，隐藏添加活码图标，否则检查是否可以继续添加
        if (mData.size == 0) {
            mTitleBarManager?.hideRightMenu()
        } else {
            showOrHideAdd()
        }
    }


    /**是否显示添加活码图标*/
    fun showOrHideAdd() {
        // Example: with 3 codes and the flag false, the icon is hidden, and once the presenter
        // reports true it shows. The size check matters only when this public method is called
        // directly on an empty list.
        if (mIsCanCreateMoreLiveCode || mData.size < 1) {
            mTitleBarManager?.showRightMenu()
        } else {
            mTitleBarManager?.hideRightMenu()
        }
    }

    override fun getMLayoutId(): Int = R.layout.activity_live_code

    /**
     * Keeps the divider line under the title bar visible for this screen.
     */
    override var mTitleBarLineVisible = true
}
