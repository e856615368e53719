/*
 * Runs the first step of a four-stage check of a dating client, whose DatingPeopleBean comes in
 * through the "bean" extra. The presenter is injected and then given this view. loadData asks it
 * for info, and it calls back showInfo, which fills the instructions and the client's nickname and
 * avatar. Submit goes through the presenter. On submitSuccess the same bean is passed to the
 * second-stage activity, and this screen closes only if that activity returns RESULT_OK.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingAnthenticaionStageAdaper
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingAnthenticaionStageBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingAnthenticaion1Contract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingAnthenticaion1Presenter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog
import com.gz.goodneighbor.widget.radius.RadiusTextView

class MatchmakingAnthticaion1Activity
    : BaseInjectActivity<MatchmakingAnthenticaion1Presenter>(),
        MatchmakingAnthenticaion1Contract.View {
    override fun getMLayoutId(): Int {
        return R.layout.activity_matchmaking_anthentication1
    }

    override fun initInject() {
        super.initInject()
        // Injection fills mPresenter, so it must run before initPresenter attaches the view.
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        // mMatchmakingBean is null if the extra is missing. Every later use goes through safe
        // calls with empty-string fallbacks.
        mMatchmakingBean = intent.getParcelableExtra("bean")
    }

    override fun initWidget() {
        super.initWidget()
        // This screen passes 0, while the stage beans are numbered 1 to 4.
        initHead(0)
        setPageTitle("红娘核实认证")
        // Both views send their clicks to onClick below.
        clickViewListener(findViewById<RadiusTextView>(R.id.rtv_ma_submit), this)
        clickViewListener(findViewById<ImageView>(R.id.iv_ma_call), this)
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getInfo()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_ma_submit -> mPresenter.submit()
            // When the bean or its MOBILE is null, the dialog gets an empty number.
            R.id.iv_ma_call -> CallDialog(mMatchmakingBean?.MOBILE ?: "",
                    mContext).showDialog("客户电话")
        }
    }

    var mMatchmakingBean: DatingPeopleBean? = null

    override fun showInfo() {
        findViewById<TextView>(R.id.tv_ma_title).text = "邀约面试填写面试表"
        findViewById<TextView>(R.id.tv_ma_text).text =
                "邀约您的相亲客户去线下面试，告诉面试地点、需要携带本人 身份证，现场填写面试表。"

        findViewById<TextView>(R.id.tv_ma_name).text = mMatchmakingBean?.MA_NICKNAME ?: ""
        // The default round drawable is passed for both drawable arguments.
        MyImageLoader.loadCirclePic(mContext, mMatchmakingBean?.PIC ?: "", findViewById<ImageView>(R.id.iv_ma_head),
                R.drawable.ic_default_round, R.drawable.ic_default_round)
    }

    /**
     * Shows the four authentication stages, highlighting the given one.
     */
    fun initHead(stage: Int) {
        // The ids 1 to 4 give the order of the labels shown in the header.
        val list = arrayListOf<MatchmakingAnthenticaionStageBean>()
        list.add(MatchmakingAnthenticaionStageBean(1, "邀约面试"))
        list.add(MatchmakingAnthenticaionStageBean(2, "隐私信息"))
        list.add(MatchmakingAnthenticaionStageBean(3, "上传证件"))
        list.add(MatchmakingAnthenticaionStageBean(4, "认证成功"))
        val adaper =
                RvMatchmakingAnthenticaionStageAdaper(R.layout.item_matchmaking_anthentication_stage, list)
        adaper.mCurrentStage = stage
        findViewById<RecyclerView>(R.id.rv_mah).adapter = adaper
        // A span count of 4 matches the four stages, so they fill a single row.
        findViewById<RecyclerView>(R.id.rv_mah).layoutManager = GridLayoutManager(mContext, 4)
    }

    override fun submitSuccess() {
        val intent = Intent(mContext, MatchmakingAnthticaion2Activity::class.java)
        intent.putExtra("bean", mMatchmakingBean)
        // The callback gets the result code from stage two. Any result other than RESULT_OK, such
        // as backing out, leaves the user on this screen.
        openActivity(intent) { i, _ ->
            if (i == Activity.RESULT_OK) {
                finish()
            }
        }
    }
}
