/*
 * Shows a paged list of cards in one of two modes, normal or invalid, picked from the "type"
 * intent extra. initVariables reads the mode, and initWidget then uses it to set the title, the
 * empty-list message and, for normal mode only, a right menu that opens this same screen in
 * invalid mode. loadData starts a refresh; each refresh or load-more asks the presenter for the
 * cards of the current page number, and the presenter answers through showCards. Tapping a row's
 * rule link opens the rule screen with that card, and tapping the row opens the usage record
 * screen.
 */
package com.gz.goodneighbor.mvp_v.mine.card

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.my.card.RvCardAdapter
import com.gz.goodneighbor.mvp_m.bean.my.card.CardBean
import com.gz.goodneighbor.mvp_p.contract.mine.card.CardListContract
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardListPresenter

class CardListActivity : BaseRecyclerActivity<CardListPresenter, CardBean>(), CardListContract.View {
    override var mEmptyImgRes: Int = R.drawable.mine_zanwuka

    var mType = TYPE_NORMAL
    companion object {
        val TYPE_NORMAL = 1//正常卡
        val TYPE_LOSE = 2//失效卡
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
        // Falls back to TYPE_NORMAL when the extra is absent, so a plain launch shows usable
        // cards.
        mType = intent.getIntExtra("type", TYPE_NORMAL)
    }

    override fun initWidget() {
        super.initWidget()
        // A type other than 1 or 2 matches neither branch, which leaves the title, the right menu
        // and the empty message unset.
        when (mType) {
            TYPE_NORMAL -> {
                setPageTitle("卡")
                showRightMenu("失效卡", null, View.OnClickListener {
                    // The new instance gets type 2, and that branch adds no right menu, so the
                    // invalid-cards screen cannot open yet another one.
                    openActivity(Intent(mContext, CardListActivity::class.java).apply { putExtra("type", TYPE_LOSE) })
                })
                (mTitleBarManager?.getRightMenu() as TextView).setTextColor(mContext.resources.getColor(R.color.colorBlueIntegralConversion))
                mEmptyMsg = "暂时没有可用的卡"
            }
            TYPE_LOSE -> {
                setPageTitle("失效卡")
                mEmptyMsg = "暂时没有失效的卡"
            }
        }
        mTitlebar?.setLineVisible(true)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        mAdapter = RvCardAdapter(R.layout.item_card_list, mData)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        (mAdapter as RvCardAdapter).setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_card_list_item_to_rule -> openActivity(Intent(mContext, CardRuleActivity::class.java).apply {
                    // The position comes from the adapter backed by mData, so it indexes the same
                    // list.
                    putExtra("card_bean", mData!![position])
                })
            }
        }
        (mAdapter as RvCardAdapter).setOnItemClickListener { adapter, view, position ->
            openActivity(Intent(mContext, CardUseRecordListActivity::class.java))
        }
    }

    override fun getMLayoutId() = R.layout.activity_card_list

    override fun loadData() {
        super.loadData()
        autoRefresh()

    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // mPageNumber selects which page the presenter fetches.
        mPresenter.getCards(mPageNumber)
    }

    /**
     * Called by the presenter with the fetched page.
     */
    override fun showCards(list: List<CardBean>) {
        showDataList(list)
    }
}
