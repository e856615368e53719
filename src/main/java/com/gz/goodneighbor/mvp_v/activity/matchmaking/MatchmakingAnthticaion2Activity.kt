/*
 * Runs the second step of a matchmaker verification flow. It shows a four-stage header, a list of
 * info rows that the presenter loads, and an overlay panel of change options. The presenter is
 * injected and then attached. loadData asks it for info, and it answers through showInfo and
 * showInfoList. Tapping a row fills the panel with seven blank entries and shows it. Submit goes
 * to the presenter, and submitSuccess opens the next step, passing on the bean this screen
 * received under "bean".
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMAInfoListAdaper
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingAnthInfoChangeAdapter
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingAnthenticaionStageAdaper
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MAInfoBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingAnthenticaionStageBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingAnthentictionInfoChangeBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingAnthenticaion2Contract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingAnthenticaion2Presenter
import kotlinx.android.synthetic.main.activity_matchmaking_anthentication2.*

class MatchmakingAnthticaion2Activity :BaseInjectActivity<MatchmakingAnthenticaion2Presenter>(),MatchmakingAnthenticaion2Contract.View{

    // Comes from the launching intent, and is null if no "bean" extra was sent. It is passed
    // unchanged to the next step.
    var mMatchmakingBean:DatingPeopleBean ?= null

    override fun getMLayoutId(): Int = R.layout.activity_matchmaking_anthentication2

    override fun initInject() {
        super.initInject()
        // Injection must happen before initPresenter, because mPresenter is used there.
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        // The key "bean" must match the key the caller used and the key submitSuccess uses when it
        // forwards the bean.
        mMatchmakingBean = intent.getParcelableExtra<DatingPeopleBean>("bean")
    }

    override fun initWidget() {
        super.initWidget()
        // Builds the header at stage 1 before the lists are set up.
        initHead(1)
        setPageTitle("红娘核实认证")
        clickViewListener(rtv_ma_submit, this)
        clickViewListener(cl_ma_change_list, this)
        clickViewListener(tv_ma_change_close, this)

        // The adapter holds mData itself, so updates must change that list in place rather than
        // replace it.
        mInfoAdapter = RvMAInfoListAdaper(R.layout.item_matchmaking_anthentication_info_list,mData)

        rv_ma_info_list.layoutManager = LinearLayoutManager(mContext)
        rv_ma_info_list.adapter = mInfoAdapter
        rv_ma_info_list.isNestedScrollingEnabled = false

        (mInfoAdapter as RvMAInfoListAdaper).setOnItemClickListener { adapter, view, i ->
            var list = arrayListOf(
                MatchmakingAnthentictionInfoChangeBean(),
                MatchmakingAnthentictionInfoChangeBean(),
                MatchmakingAnthentictionInfoChangeBean(),
                MatchmakingAnthentictionInfoChangeBean(),
                MatchmakingAnthentictionInfoChangeBean(),
                MatchmakingAnthentictionInfoChangeBean(),
                MatchmakingAnthentictionInfoChangeBean()
            )

            // Clearing and refilling keeps the same list instance that mInfoChangeAdapter was
            // built on.
            mInfoChangeData.clear()
            mInfoChangeData.addAll(list)

            // The panel stays visible until hideInfoChange sets it to GONE.
            cl_ma_change_list.visibility = View.VISIBLE

            // This listener only runs after initWidget finishes, and by then mInfoChangeAdapter
            // has been assigned below.
            mInfoChangeAdapter?.notifyDataSetChanged()
        }

        mInfoChangeAdapter = RvMatchmakingAnthInfoChangeAdapter(R.layout.item_matchmaking_ahthertication_info_change,mInfoChangeData)

        rv_ma_change_list.layoutManager = LinearLayoutManager(mContext)
        rv_ma_change_list.adapter = mInfoChangeAdapter

        (mInfoChangeAdapter as RvMatchmakingAnthInfoChangeAdapter).setOnItemClickListener { adapter, view, i ->
            mInfoChangeAdapter?.mSelectId = ""
            // Both lists are redrawn so their rows reflect the cleared selection.
            mInfoChangeAdapter?.notifyDataSetChanged()
            mInfoAdapter?.notifyDataSetChanged()
        }

    }

    override fun loadData() {
        super.loadData()
        // The presenter's answer arrives later through showInfo and showInfoList.
        mPresenter.getInfo()
    }

    fun hideInfoChange(){
        cl_ma_change_list.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.rtv_ma_submit -> mPresenter.submit()
            // The panel's own container was registered for clicks in initWidget, so a tap on its
            // backdrop closes it, as the close label does.
            R.id.cl_ma_change_list,R.id.tv_ma_change_close ->hideInfoChange()
        }

    }

    override fun showInfo() {
        tv_ma_title.text = "邀约面试填写面试表"
        tv_ma_text.text = "邀约您的相亲客户去线下面试，告诉面试地点、需要携带本人 身份证，现场填写面试表。"
    }

    // The stage number is handed to the adapter as mCurrentStage. This screen passes 1 out of the
    // four listed stages.
    fun initHead(stage:Int){
        val list = mutableListOf(
            MatchmakingAnthenticaionStageBean(1,"邀约面试"),
            MatchmakingAnthenticaionStageBean(2,"隐私信息"),
            MatchmakingAnthenticaionStageBean(3,"上传证件"),
            MatchmakingAnthenticaionStageBean(4,"认证成功")
        )
        val adaper = RvMatchmakingAnthenticaionStageAdaper(R.layout.item_matchmaking_anthentication_stage,list)
        adaper.mCurrentStage = stage
        rv_mah.adapter = adaper
        // The span count of 4 matches the four stage entries, which places them in a single row.
        rv_mah.layoutManager = GridLayoutManager(mContext,4)
    }

    var mCurrentInfo:MAInfoBean ?=null

    var mData = mutableListOf<MAInfoBean>()

    var mInfoAdapter:RvMAInfoListAdaper ?=null

    // The contents are replaced in place, so the adapter built on mData shows the new rows after
    // the notify call.
    override fun showInfoList(list: List<MAInfoBean>) {
        mData.clear()
        mData.addAll(list)
        mInfoAdapter?.notifyDataSetChanged()
    }

    // The change panel's adapter is bound to this same list instance.
    var mInfoChangeData = mutableListOf<MatchmakingAnthentictionInfoChangeBean>()

    var mInfoChangeAdapter:RvMatchmakingAnthInfoChangeAdapter ?= null

    override fun submitSuccess() {
        val intent = Intent(mContext,MatchmakingAnthticaion3Activity::class.java)
        // The bean is forwarded under the same "bean" key, so the third step can read it the way
        // initVariables does here.
        intent.putExtra("bean",mMatchmakingBean)
        // Close this step once the next step reports success
        openActivity(intent){
            requestCode,intent ->
            if (requestCode == Activity.RESULT_OK)finish()
        }
    }

}
