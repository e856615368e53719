/*
 * Shows a paged list of training camp activities in one of two kinds, chosen by the "type"
 * argument, plus a header strip of banners for the open kind. The base class drives paging:
 * loadRefreshAndLoadmoreData asks the presenter for a page, and the presenter answers through
 * showLists and showAdvs. The header is inflated once in initRecyclerView and reused, while
 * showAdvs rebuilds its contents on each call. Refresh is switched off on mRefreshLayout, so
 * reloads come only from lazyLoadData and refreshData calling onRefresh.
 */
package com.gz.goodneighbor.mvp_v.home.trainingcamp

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.trainingcamp.RvTrainingCampActivityAdapter
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TraiingCampActivityBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampActivityListContract
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampActivityListPresenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.helper.BannerHelper

class TrainingCampActivityListFragment : BaseRecyclerFragment<TrainingCampActivityListPresenter, TraiingCampActivityBean>
    (), TrainingCampActivityListContract.View {
    companion object {
        val TYPE_OTHER = "1"//开放的活动
        val TYPE_MY = "2"//我的

        /**
         * Stores the kind under the "type" key, which initVariables reads back; pass TYPE_OTHER or
         * TYPE_MY.
         */
        fun newInstance(type: String): TrainingCampActivityListFragment {
            val result = TrainingCampActivityListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            result.arguments = bundle
            return result
        }
    }

    /**
     * Decides both whether banners are fetched and which list kind the presenter is asked for.
     */
    var mType = TYPE_OTHER

    /**
     * Holds the banners last delivered to showAdvs, replaced wholesale on each call.
     */
    var mAdvDatas: MutableList<BannerBean> = mutableListOf()

    /**
     * Null until initRecyclerView calls initHead, so showAdvs before that adds no banner views.
     */
    var mHead: ViewGroup? = null

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        // Missing arguments or a missing key fall back to the open-activity kind.
        mType = arguments?.getString("type") ?: TYPE_OTHER
    }

    override fun initRefresh() {
        super.initRefresh()
        mRefreshLayout?.setEnableRefresh(false)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // The adapter shares mData with the base class, so pages given to showDataList show up
        // here.
        mAdapter = RvTrainingCampActivityAdapter(R.layout.item_traing_camp_activity, mData)

        (mAdapter as RvTrainingCampActivityAdapter).setOnItemClickListener { adapter, view, position ->
            val item = mData[position]
            clickActivity(item)
        }

        (mAdapter as RvTrainingCampActivityAdapter).setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                // The submit button routes exactly like tapping the whole row.
                R.id.rtv_tca_item_submit -> {
                    val item = mData[position]
                    clickActivity(item)
                }
            }
        }

        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter

        // The header must exist before addHeaderView; setHeaderAndEmpty keeps it visible when the
        // list is empty.
        initHead()
        (mAdapter as RvTrainingCampActivityAdapter).addHeaderView(mHead)
        (mAdapter as RvTrainingCampActivityAdapter).setHeaderAndEmpty(true)
    }

    private fun clickActivity(item: TraiingCampActivityBean) {
        // Signed up and STAUTS "1" opens the camp list; signed up with any other STAUTS, e.g. "0",
        // only shows a toast; not signed up opens the detail screen.
        if (item.ISSIGN == "1") {//以报名
            if (item.STAUTS == "1") {//进行中
                val intent = Intent(mContext, TrainingCampListActivity::class.java)
                intent.putExtra("id", item.ID ?: "")
                openActivity(intent)
            } else {
                showToast("训练营还未开营，请耐心等待哦~~")
            }
        } else {
            val intent = Intent(mContext, TrainingCampActivityDetailActivity::class.java)
            intent.putExtra("id", item.ID ?: "")
            openActivity(intent)
        }
    }

    fun initHead() {
        mHead = layoutInflater.inflate(R.layout.layout_traing_camp_activity_head, null, false) as ViewGroup
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Banners load only on a refresh of the open kind, so load-more pages never refetch them.
        if (mIsRefreshing && mType == TYPE_OTHER) {
            mPresenter.getAdvs()
        }
        mPresenter.getLists(mPageSize, mPageNumber, mType)
    }

    override fun showAdvs(list: List<BannerBean>) {
        mAdvDatas.clear()
        mAdvDatas.addAll(list)

        val clRoot = mHead?.findViewById<LinearLayout>(R.id.ll_root)
        // Clearing first stops repeated refreshes from stacking duplicate banners.
        clRoot?.removeAllViews()
        mAdvDatas.forEachIndexed { index, bean ->
            val root = layoutInflater.inflate(R.layout.item_traing_camp_activity_head, null, false)
            val ivImg = root?.findViewById<ImageView>(R.id.iv_tcah_item_img)
            val tvTitle = root?.findViewById<TextView>(R.id.tv_tcah_item_title)

            tvTitle?.text = bean.ADVNAME ?: ""

            MyImageLoader.loadRoundImage(mContext!!, bean.ADVIMG ?: "", ivImg!!, 6,
                    R.drawable.ic_default_2, R.drawable.ic_default_2)

            // Each banner's click goes to BannerHelper with the host activity, which must be an
            // AppCompatActivity or the cast throws.
            root.setOnClickListener {
                BannerHelper.clickBanner(bean, activity as AppCompatActivity)
            }
            clRoot?.addView(root)
        }
    }

    override fun showLists(list: List<TraiingCampActivityBean>) {
        // Paging state is handled by the base class's showDataList.
        showDataList(list)
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first visible load runs a full refresh, which also fetches banners for the open
        // kind.
        onRefresh(mRefreshLayout!!)
    }

    fun refreshData() {
        // Lets a host screen force a reload; mRefreshLayout must already be set.
        onRefresh(mRefreshLayout!!)
    }

    override fun getMLayoutId(): Int {
        return R.layout.fragment_training_camp_activity_list
    }
}
