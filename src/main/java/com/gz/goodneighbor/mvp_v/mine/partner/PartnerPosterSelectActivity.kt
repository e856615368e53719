/*
 * Shows partner posters in a two-column grid and opens the poster editor for the one tapped. The
 * share info and poster list come first from intent extras. If either is missing, loadData asks
 * the presenter for both, and the showInof and showPost callbacks fill them in later. A tap builds
 * a PostBean from the chosen poster's image plus the current share info. It then starts
 * GoodPosterActivity with a scene transition.
 */
package com.gz.goodneighbor.mvp_v.mine.partner

import android.content.Intent
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.GridLayoutManager
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.my.pertner.RvPartnerPosterAdapter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.my.pertner.ShareBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_p.contract.mine.partner.MyPartnerContract
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.MyPartnerPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import kotlinx.android.synthetic.main.activity_partner_poster_select.*

/**
 * 合伙人状态的海报选择页
 */
class PartnerPosterSelectActivity : BaseInjectActivity<MyPartnerPresenter>(), MyPartnerContract.View {
    // Until showPost runs or the extra is present, this is null and the values copied from it into
    // PostBean are null or empty.
    private var mShareBean: ShareBean? = null
    private var mAdapter: RvPartnerPosterAdapter? = null
    private var mData: MutableList<PartnerCenterInfo.Partnerposter> = mutableListOf()

    override fun getMLayoutId(): Int = R.layout.activity_partner_poster_select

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
        mShareBean = intent.getParcelableExtra("share_bean")
        // A missing extra falls back to an empty list, so mData is never null and loadData sees a
        // size of 0.
        mData.addAll(intent.getParcelableArrayListExtra("partner_poster_list") ?: arrayListOf())

    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("选择海报")
        // mData is handed to the adapter here, and showInof later refills this same list in place
        // before notifying the adapter.
        mAdapter = RvPartnerPosterAdapter(R.layout.item_partner_poster_select, mData)
        mAdapter?.setOnItemClickListener { adapter, view, i ->
            val bean = mData[i]
            val intent = Intent(MyApplication.context, GoodPosterActivity::class.java)
            val postBean = PostBean()
            postBean.type = GoodPosterActivity.TYPE_PARTNER
            postBean.msgId = mShareBean?.USERID
            postBean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
            postBean.imageUrl = bean.POSTERS_PIC ?: ""
            // If no user info is available, the template renders the literal text null before the
            // suffix.
            postBean.title = "${MyApplication.getApp().getUserInfo()?.getCUNAME()}提醒您"
            postBean.text = "长按二维码购买/激活"
            postBean.qrType = GoodPosterActivity.QR_TYPE_URL
            postBean.qrUrl = mShareBean?.FXQRCODEIMG
            postBean.isShowCopyText = true
            postBean.copyText = mShareBean?.SHARE_TXT ?: ""
            postBean.isShowBottom = true
            intent.putExtra("post_bean", postBean)
            // The raw poster bean travels alongside the assembled PostBean.
            intent.putExtra("partner_post_bean", bean)
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
        }
        rv_partner_poster_select.layoutManager = GridLayoutManager(mContext, 2)
        rv_partner_poster_select.adapter = mAdapter
    }

    override fun loadData() {
        super.loadData()
        // Both requests are issued when either piece is missing, so data already taken from the
        // intent is fetched again.
        if (mShareBean == null || mData.size == 0) {
            mPresenter.getInfo()
            mPresenter.getPost()
        }
    }

    override fun showInof(bean: PartnerCenterInfo) {
        // A null poster list leaves the current items untouched; clearing first keeps
        // intent-supplied items from being duplicated.
        if (bean.partnerposters != null) {
            mData.clear()
            mData.addAll(bean.partnerposters!!)
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun showPost(bean: ShareBean) {
        mShareBean = bean
    }

}
