/*
 * Loads and shows one matchmaking profile, and sends the user's share, forward, follow and
 * "success" actions to the server. getDetail requests the profile with the current user's id and
 * the profile's openId, then decodes the "info" object into a MatchmakingDetailsBean. It passes
 * the bean to the view and to parseData, which turns it into the self-description, hope and
 * base-info lists. Follow and success requests keep a progress dialog open until a reply arrives.
 * Each subscription is handed to addSubscribe, and every view call goes through the nullable
 * mView.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking

import com.blankj.utilcode.util.SpanUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingDetailBaseInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingDetailsBean
import com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking.MatchmakingDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import io.reactivex.Observable
import javax.inject.Inject

class MatchmakingDetailPresenter @Inject constructor(val retrofitHelper: RetrofitHelper):RxPresenter<MatchmakingDetailContract.View>(),MatchmakingDetailContract.Presenter<MatchmakingDetailContract.View> {
    override fun getDetail(id: String) {
        mView?.showLoading()
        // When the logged-in user has no id, an empty string is sent in its place and the request
        // still goes out.
        var userId=MyApplication.getApp().userInfo.userId?:""
        val map= hashMapOf("userId" to userId,"openId" to id)
        retrofitHelper.getMiaiUserInfo(map).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseObjectSubscriber<JsonObject>(){
                override fun onSuccess(t: JsonObject) {
                    // complete is called before decoding, so loading ends even if decoding fails
                    // below.
                    mView?.complete()
                    try {
                        val jsonObject=t.get("info")
                        // Any exception from decoding, showDetail or parseData is caught and sent
                        // to this subscriber's own onFailure with code -115, so the view gets
                        // error("数据解析失败").
                        val detailInfo:MatchmakingDetailsBean= Gson().fromJson(jsonObject.toString(),MatchmakingDetailsBean::class.java)
                        mView?.showDetail(detailInfo)
                        // showDetail runs first, so the view gets the whole bean before the
                        // derived lists are built.
                        parseData(detailInfo)
                    }catch (e:Exception){
                        onFailure((-115).toString(),"数据解析失败")
                    }
                }

                override fun onFailure(code: String, message: String) {
                    mView?.error(message)
                }

            }).let { addSubscribe(it) }

    }

    /**
     * 数据解析
     */
    fun parseData(bean:MatchmakingDetailsBean){
        // The emitter fills these locals before it calls onNext, so the subscriber reads finished
        // values.
        var selfDescription= listOf<String>()
        var info= listOf<String>()
        var baseInfo= arrayListOf<MatchmakingDetailBaseInfoBean>()
        Observable.create<Boolean>{
            //自我描述
            bean.attrlist?.map {
                // Each entry with a null ATTR becomes "暂无", so the list keeps one string per
                // attrlist entry.
                it.ATTR?:"暂无"
            }.let {
                // A null attrlist gives an empty list, not null.
                selfDescription= it?: arrayListOf()
            }
            //征婚条件
            bean.attrlistOther?.map {
                it.ATTR?:"暂无"
            }.let {
                info= it?: arrayListOf()
            }
            //基本信息 现居住地
            val address="现居住地：${bean.ADDRESS?:"暂无"}"
            // These five rows are always added, in this order: address, income, marriage, work,
            // sign-up date. A missing field shows "暂无" after its label; for example, a null INCOME
            // gives "月收入：暂无".
            baseInfo.add(MatchmakingDetailBaseInfoBean(R.drawable.love_icon_adress,address))
            //月收入
            val income="月收入：${bean.INCOME?:"暂无"}"
            baseInfo.add(MatchmakingDetailBaseInfoBean(R.drawable.love_icon_shouru,income))
            //婚姻状态
            val marriage="婚姻状态：${bean.MA_MARRIAGE?:"暂无"}"
            baseInfo.add(MatchmakingDetailBaseInfoBean(R.drawable.love_icon_zhuangtai,marriage))
            //职业
            val work="职业：${bean.MY_WORK?:"暂无"}"
            baseInfo.add(MatchmakingDetailBaseInfoBean(R.drawable.love_icon_zhiye,work))
            //报名时间
            val date="报名时间：${bean.CREATE_DATE?:"暂无"}"
            baseInfo.add(MatchmakingDetailBaseInfoBean(R.drawable.love_icon_time,date))
            //联系方式
            if (bean.ISMINE=="1"){//只有发布者本人才能看到联系方式
                val phone =SpanUtils().append("联系方式：").append(bean.MOBILE?:"暂无")
                if (!bean.MOBILE.isNullOrEmpty()){
                    // SpanUtils applies this colour to the segment appended last, the number. An
                    // empty or null MOBILE keeps the default colour.
                    phone.setForegroundColor(MyApplication.getApp().resources.getColor(R.color.colorMainSecondary))
                }
                // Unlike the rows above, this one also carries the raw number (empty when null)
                // and a true flag.
                baseInfo.add(MatchmakingDetailBaseInfoBean(R.drawable.love_icon_phone,phone.create(), bean.MOBILE?:"", true))
            }
            // Only one value is emitted, so the subscriber below runs once per parseData call.
            it.onNext(true)
        }.compose(rxSchedulerHelper2()).subscribe {
            mView?.showSelfDescription(selfDescription)
            mView?.showHope(info)
            mView?.showBaseInfoList(baseInfo)
        }.let { addSubscribe(it) }

    }
    /**
     * 保存分享
     */
    override fun saveShareRecord(id: String) {
        // The result is not used: both callbacks are empty, so success and failure are both
        // ignored.
        var userId=MyApplication.getApp().userInfo.userId?:""
        val map= hashMapOf("userId" to userId,"openId" to id)
        retrofitHelper.saveShareMiAiUserRecord(map).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseEmptySubscriver(){
                override fun onSuccess(t: HttpReponseEmpty) {

                }

                override fun onFailure(code: String, message: String) {

                }
            }).let { addSubscribe(it) }
    }

    /**
     * 保存转发
     */
    override fun saveSendRecord(msgId: String,type:String) {
        var userId=MyApplication.getApp().userInfo.userId?:""
        // Keyed by msgId and type instead of openId; as with saveShareRecord, the reply is
        // ignored.
        val map= hashMapOf("userId" to userId,"msgId" to msgId,"type" to type)
        retrofitHelper.saveShareRecord(map).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseEmptySubscriver(){
                override fun onSuccess(t: HttpReponseEmpty) {

                }

                override fun onFailure(code: String, message: String) {

                }
            }).let {
                addSubscribe(it)
            }
    }
    /**
     * 关注用户
     */
    override fun followUser(id: String, type: String) {
        var userId=MyApplication.getApp().userInfo.userId?:""
        // The profile id is sent as miaiuserId. The same type is passed to followUserSuccess, so
        // the view knows which action went through.
        val map= hashMapOf("userId" to userId,"miaiuserId" to id,"type" to type)
        mView?.showProgressDialog("操作中...")
        retrofitHelper.followMiaiUser(map).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseEmptySubscriver(){
                override fun onSuccess(t: HttpReponseEmpty) {
                    mView?.hideProgressDialog()
                    mView?.followUserSuccess(type)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.hideProgressDialog()
                    // On failure the dialog is closed, code and message go to a toast, and the
                    // view gets no callback.
                    ToastUtils.showMessage(code,message)
                }

            }).let { addSubscribe(it) }
    }
    /**
     * 设置牵手成功
     */
    override fun setUserSuccess(openId: String) {
        var userId=MyApplication.getApp().userInfo.userId?:""
        val map= hashMapOf("userId" to userId,"openId" to openId)
        // The dialog is shown before the request and closed in both callbacks, so it never stays
        // open after a reply.
        mView?.showProgressDialog("操作中...")
        retrofitHelper.setMiaiUserSuccess(map).compose(rxSchedulerHelper()).subscribeWith(object :BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.setUserSuccessSuccess()
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        }).let {
            addSubscribe(it)
        }
    }
}
