/*
 * Final step of the matchmaker verification flow, showing the stage header and a single button. It
 * sets its result to RESULT_OK during widget setup and again when the button is tapped, and step
 * 3's callback takes that as the signal to close itself.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingAnthenticaionStageAdaper
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingAnthenticaionStageBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingAnthenticaion4Contract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingAnthenticaion4Presenter
import kotlinx.android.synthetic.main.activity_matchmaking_anthentication4.*

/**
 * 红娘身份认证4（认证成功）
 */
class MatchmakingAnthticaion4Activity :
    BaseInjectActivity<MatchmakingAnthenticaion4Presenter>(), MatchmakingAnthenticaion4Contract.View {
    // 婚恋信息
    var mMatchmakingBean: DatingPeopleBean? = null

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
        // Nullable like in step 3, and nothing in this class reads it after assignment.
        mMatchmakingBean = intent.getParcelableExtra<DatingPeopleBean>("bean")
    }

    override fun initWidget() {
        super.initWidget()

        // Stage value 3 goes to the header adapter, one more than step 3 passes for its own page.
        initHead(3)

        setPageTitle("红娘核实认证")

        // Because the result is set before any tap, the caller sees RESULT_OK whichever way this
        // page is closed.
        setResult(RESULT_OK)

        clickViewListener(rtv_ma_submit, this)
    }

    override fun loadData() {
        super.loadData()
        mPresenter.getInfo()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rtv_ma_submit -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun showInfo() {

    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_matchmaking_anthentication4
    }

    /**
     * 初始化红娘身份认证头部
     */
    fun initHead(stage:Int) {
        // Same four stage entries as step 3, laid out by the grid manager as one row of four; only
        // the stage value differs.
        val listBean = mutableListOf<MatchmakingAnthenticaionStageBean>()
        listBean.add(MatchmakingAnthenticaionStageBean(1, "邀约面试"))
        listBean.add(MatchmakingAnthenticaionStageBean(2, "隐私信息"))
        listBean.add(MatchmakingAnthenticaionStageBean(3, "上传证件"))
        listBean.add(MatchmakingAnthenticaionStageBean(4, "认证成功"))

        val adapter = RvMatchmakingAnthenticaionStageAdaper(R.layout.item_matchmaking_anthentication_stage, listBean)

        adapter.mCurrentStage = stage
        rv_mah.setAdapter(adapter)
        rv_mah.setLayoutManager(GridLayoutManager(mContext, 4))
    }

    override fun submitSuccess() {
        
    }
}
