/*
 * Turns screen-level requests into network calls. Most methods take a caller's parameter map, turn
 * it into a JSON body through requestBodyStructure, and hand it to the matching ApiService method.
 * The Flowable is returned untouched, so the caller subscribes and reads the wrapped reply. A few
 * calls go to OtherService with plain arguments and no JSON body: update info, the WeChat token
 * and user lookups, the TxMap lookups and pay status. Of these, the TxMap lookups and getPayStatus
 * first read the "debug_test_url" preference and, when it holds a value, pass a full URL built
 * from it. The only shared state is the lazily built gson used for every body, and each map passed
 * in is changed in place before sending.
 */
package com.gz.goodneighbor.network.helper

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.gz.goodneighbor.utils.SPUtils
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.bean.BannerBean
import com.gz.goodneighbor.mvp_m.bean.VipPayStatus
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityBean
import com.gz.goodneighbor.mvp_m.bean.activity.ActivityJoinsBean
import com.gz.goodneighbor.mvp_m.bean.activity.MatchmakingInfoBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.DatingPeopleBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingMyClientBean
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.mvp_m.bean.app.HotSearchBean
import com.gz.goodneighbor.mvp_m.bean.app.QuestionBean
import com.gz.goodneighbor.mvp_m.bean.app.RefreshRandomTextBean
import com.gz.goodneighbor.mvp_m.bean.app.VersionBean
import com.gz.goodneighbor.mvp_m.bean.app.location.CityInfoBean
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.app.location.TxMapGeocoderBean
import com.gz.goodneighbor.mvp_m.bean.app.location.TxMapSuggestionBean
import com.gz.goodneighbor.mvp_m.bean.app.vip.VipIntroduceBean
import com.gz.goodneighbor.mvp_m.bean.home.HomeDOTProgressBean
import com.gz.goodneighbor.mvp_m.bean.home.IndexBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassTypeBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesCommentBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesHourBean
import com.gz.goodneighbor.mvp_m.bean.home.classes.ClassesHourDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerBrowsingHistoryBean
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerDynamicBean
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.customer.MyShareBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMABean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMAHeadBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMARecordBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMAStageBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMTypesBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQCommunityBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQCommunityInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTipBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOTProgressBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationTaskBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationTaskHomeBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DomSetBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.news.NewsTypeBean
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostBean
import com.gz.goodneighbor.mvp_m.bean.home.poster.PosterDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.poster.PosterTypeBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.MyRobotInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.MyRobotPlacesBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotAddInfo
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotAutoReplyRecordBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotGroupStatisticsBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordReplyBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordReplyDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotNoticeRecordBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotPayInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotSettingBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotTimeingSEndRecordBean
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchItemBean
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchTypeBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.Sign
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignData
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignImgBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignSysTipBean
import com.gz.goodneighbor.mvp_m.bean.home.task.TaskBean
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TraiingCampActivityBean
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampActivityDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampBean
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.trainingcamp.TrainingCampJobBean
import com.gz.goodneighbor.mvp_m.bean.login.CompanyBean
import com.gz.goodneighbor.mvp_m.bean.login.CompanyPositionBean
import com.gz.goodneighbor.mvp_m.bean.login.GroupBean
import com.gz.goodneighbor.mvp_m.bean.mall.AliPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.GetTicketBean
import com.gz.goodneighbor.mvp_m.bean.mall.GetTicketTypeBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.LogisticsBean
import com.gz.goodneighbor.mvp_m.bean.mall.Province
import com.gz.goodneighbor.mvp_m.bean.mall.WeChatPayBean
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialBean
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialHeadBean
import com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine.VMOrderDetail
import com.gz.goodneighbor.mvp_m.bean.mall.vendingmachine.VMPriceInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.ShopVoucherAndGoodsBean
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherBean
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopBean
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopDetailBean
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherTypeBean
import com.gz.goodneighbor.mvp_m.bean.my.DepatmentBean
import com.gz.goodneighbor.mvp_m.bean.my.UserGroupInfoBean
import com.gz.goodneighbor.mvp_m.bean.my.UserMessageCount
import com.gz.goodneighbor.mvp_m.bean.my.card.CardUseRecordBean
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientBean
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientDetailBean
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientTagBean
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientTotalAllBean
import com.gz.goodneighbor.mvp_m.bean.my.community.CommunityIndexTipBean
import com.gz.goodneighbor.mvp_m.bean.my.community.UserNeighbourhoodBean
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionIndexBean
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionRecordBean
import com.gz.goodneighbor.mvp_m.bean.my.integral.PartnerWithdrawRecordBean
import com.gz.goodneighbor.mvp_m.bean.my.pertner.MonthPerformanceBean
import com.gz.goodneighbor.mvp_m.bean.my.pertner.OrderBean
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerSalesData
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnersPartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PertnerPersonBean
import com.gz.goodneighbor.mvp_m.bean.my.pertner.ShareBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipBuyMenuBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInfoBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInvitationBean
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInviteRecoredBean
import com.gz.goodneighbor.mvp_m.bean.store.PageViewTypeBean
import com.gz.goodneighbor.mvp_m.bean.store.StorePageViewBean
import com.gz.goodneighbor.mvp_m.bean.wechat.WxAccessTokenBean
import com.gz.goodneighbor.mvp_m.bean.wechat.WxUserInfoBean
import com.gz.goodneighbor.network.api.ApiService
import com.gz.goodneighbor.network.api.AppService
import com.gz.goodneighbor.network.api.DownloadService
import com.gz.goodneighbor.network.api.OtherService
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.network.response.HttpReponseList
import com.gz.goodneighbor.network.response.HttpReponseObject
import com.gz.goodneighbor.network.response.HttpReponsePageList
import com.gz.goodneighbor.network.response.HttpResponseMap

import io.reactivex.Flowable

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.http.POST

/**
 * Receives its service interfaces through the constructor and keeps them as private read-only
 * fields. Besides gson it holds no state of its own, so one instance can serve many callers. The
 * exception is that each caller's map gets an extra key written into it.
 */
class RetrofitHelper(private val appService: AppService, private val apiService: ApiService,
                     private val otherService: OtherService,
                     private val downloadService: DownloadService) {

    /**
     * 通过gson将map转换为Json请求体（附加 parameters_type = "2"）
     */
    fun requestBodyStructure(map:HashMap<String, *>):RequestBody{
        // Type arguments are erased at runtime, so this cast never fails; it only lets a String be
        // stored in a map typed with a star projection. The caller's own map is changed, not a
        // copy, so the key stays there if the map is reused, and any "parameters_type" the caller
        // set is replaced with "2". This runs when the helper method is called, before anything
        // subscribes to the returned Flowable.
        @Suppress("UNCHECKED_CAST")
        (map as HashMap<String, Any>)["parameters_type"] = "2"
        // Gson walks the map and serializes nested maps, lists and beans recursively, and leaves
        // out entries whose value is null under the default settings. For example, a map holding
        // page = 1 becomes an object with "page":1 and "parameters_type":"2". Key order follows
        // HashMap iteration, so it is not fixed. An empty map still produces an object with the
        // one added key.
        val json = gson.toJson(map)
        // The media type names UTF-8, so OkHttp encodes the JSON string in UTF-8 and sends the
        // same value as the Content-Type. Chinese text in parameter values therefore reaches the
        // server intact.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json)
        return body
    }

    /**
     * Sends no body and no parameter map; the reply comes back as a raw String that the caller
     * must parse itself.
     */
    fun getUpdateInfo(): Flowable<String> {
        return otherService.getUpdateInfo()
    }

    /**
     * Like almost every method below, this one differs from its neighbours only in the ApiService
     * method it calls and the reply type it declares. The map becomes the JSON body and the
     * Flowable is passed straight back.
     */
    fun getExpress(map: HashMap<String, *>): Flowable<HttpReponseObject<LogisticsBean>> {
        return apiService.getExpress(requestBodyStructure(map))
    }

    /**
     * Unlike most detail calls, the reply is declared as a plain String rather than a response
     * wrapper, so parsing is left to the subscriber.
     */
    fun getGoodDetails(map: HashMap<String, *>): Flowable<String> {
        return apiService.getGoodDetails(requestBodyStructure(map))
    }

    /**
     * Exchanges the code returned by a WeChat sign-in for an access token. The app's credentials
     * are fixed here and the grant type is the standard OAuth authorization-code value, so the
     * caller supplies only the code.
     */
    fun getWxToken(code: String): Flowable<WxAccessTokenBean> {
        return otherService.getWxToken(appid = "YOUR_WECHAT_APP_ID",
                secret = "YOUR_WECHAT_APP_SECRET", code = code, grant_type = "authorization_code")
    }

    /**
     * Takes the access token and openid returned by getWxToken, so it can only run after that
     * exchange has succeeded.
     */
    fun getWxUserInfo(access_token: String, openId: String): Flowable<WxUserInfoBean> {
        return otherService.getWxUserInfo(access_token = access_token, openid = openId)
    }

    /**
     * Both wxLogin and loginByCode decode the reply as a map wrapper around UserInfo, whereas
     * loginByToken and login below leave the payload as a raw JsonObject.
     */
    fun wxLogin(map: HashMap<String, *>): Flowable<HttpResponseMap<UserInfo>> {
        return apiService.wxLogin(requestBodyStructure(map))
    }

    fun loginByCode(map: HashMap<String, *>): Flowable<HttpResponseMap<UserInfo>> {
        return apiService.loginByCode(requestBodyStructure(map))
    }

    /**
     * The payload stays an untyped JsonObject; whoever subscribes picks out the fields it needs.
     */
    fun loginByToken(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return apiService.loginByToken(requestBodyStructure(map))
    }

    fun bindWx(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.bindWx(requestBodyStructure(map))
    }

    /**
     * sendMobileCode and sendVoiceCode build their bodies the same way and return the empty
     * wrapper, so success or failure can only be read from the wrapper itself.
     */
    fun sendMobileCode(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.sendMobileCode(requestBodyStructure(map))
    }

    fun sendVoiceCode(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.sendVoiceCode(requestBodyStructure(map))
    }

    /**
     * Returns only the empty wrapper; whether the check passed has to be read from that wrapper's
     * fields.
     */
    fun verifyCaptcha(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.verifyCaptcha(requestBodyStructure(map))
    }

    fun registerPartner(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.registerPartner(requestBodyStructure(map))
    }

    /**
     * Like loginByToken, the login payload is handed back as a raw JsonObject instead of a typed
     * bean.
     */
    fun login(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return apiService.login(requestBodyStructure(map))
    }

    /**
     * The constraint argument is passed to ApiService separately from the body, so it is not part
     * of the JSON and gets no "parameters_type" entry. It defaults to "normal" when the caller
     * leaves it out.
     */
    fun getAdv(map: HashMap<String, *>,constraint:String="normal"): Flowable<HttpReponseList<BannerBean>> {
        return apiService.getAdv(requestBodyStructure(map),constraint)
    }

    fun getPosterDetail(map: HashMap<String, *>): Flowable<HttpResponseMap<PosterDetailBean>> {
        return apiService.getPosterDetail(requestBodyStructure(map))
    }

    fun getQuestion(map: HashMap<String, *>): Flowable<HttpResponseMap<QuestionBean>> {
        return apiService.getQuestion(requestBodyStructure(map))
    }

    /**
     * getQuestion and getQuestions share the bean type but differ in wrapper: a single object in a
     * map wrapper versus a list wrapper.
     */
    fun getQuestions(map: HashMap<String, *>): Flowable<HttpReponseList<QuestionBean>> {
        return apiService.getQuestions(requestBodyStructure(map))
    }

    fun getNewsDetail(map: HashMap<String, *>): Flowable<HttpResponseMap<NewsDetailBean>> {
        return apiService.getNewsDetail(requestBodyStructure(map))
    }

    fun saveShareRecord(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.saveShareRecord(requestBodyStructure(map))
    }

    /**
     * resetPassword and register both post their map as JSON and expect the empty wrapper back.
     */
    fun resetPassword(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.resetPassword(requestBodyStructure(map))
    }

    fun register(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.register(requestBodyStructure(map))
    }

    /**
     * The GroupBean here is the one imported from the login package; getGroupList further down
     * uses a different class with the same simple name.
     */
    fun getGroup(map: HashMap<String, *>): Flowable<HttpReponseList<GroupBean>> {
        return apiService.getGroup(requestBodyStructure(map))
    }

    fun getCommunityHomeInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<CommunityIndexTipBean>> {
        return apiService.getCommunityHomeInfo(requestBodyStructure(map))
    }

    /**
     * getCommunityInfo reads the neighbourhood; bindUserNeighbourhood and updateUserNeighbourhood
     * below write it, and both return the empty wrapper.
     */
    fun getCommunityInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<UserNeighbourhoodBean>> {
        return apiService.getCommunityInfo(requestBodyStructure(map))
    }

    fun bindUserNeighbourhood(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.bindUserNeighbourhood(requestBodyStructure(map))
    }

    fun updateUserNeighbourhood(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.updateUserNeighbourhood(requestBodyStructure(map))
    }

    /**
     * Location lookups through the backend return a list of LocationBean, unlike the direct TxMap
     * calls further down, which return that service's own beans.
     */
    fun getRimPoi(map: HashMap<String, *>): Flowable<HttpReponseList<LocationBean>> {
        return apiService.getRimPoi(requestBodyStructure(map))
    }

    /**
     * The partner centre and share info both come back as map wrappers around typed beans.
     */
    fun getPartnerPersonCenter(map: HashMap<String, *>): Flowable<HttpResponseMap<PartnerCenterInfo>> {
        return apiService.getPartnerPersonCenter(requestBodyStructure(map))
    }

    fun getPartnerShare(map: HashMap<String, *>): Flowable<HttpResponseMap<ShareBean>> {
        return apiService.getPartnerShare(requestBodyStructure(map))
    }

    fun flushUserCertificatePic(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.flushUserCertificatePic(requestBodyStructure(map))
    }

    /**
     * Forwards to the ApiService method spelled getClientDeatil, so search for that spelling when
     * tracing this call into the interface.
     */
    fun getClientDetail(map: HashMap<String, *>): Flowable<HttpReponseObject<ClientDetailBean>> {
        return apiService.getClientDeatil(requestBodyStructure(map))
    }

    /**
     * The page-list wrapper is used here, while getCustomTags below returns a plain list wrapper
     * for the same client area.
     */
    fun getClientList(map: HashMap<String, *>): Flowable<HttpReponsePageList<ClientBean>> {
        return apiService.getClientList(requestBodyStructure(map))
    }

    fun updateClientInfo(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.updateClientInfo(requestBodyStructure(map))
    }

    /**
     * The totals come back as an object wrapper, not the map wrapper that many detail calls use.
     */
    fun getCustomerTotal(map: HashMap<String, *>): Flowable<HttpReponseObject<ClientTotalAllBean>> {
        return apiService.getCustomerTotal(requestBodyStructure(map))
    }

    fun updateCustomer(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.updateCustomer(requestBodyStructure(map))
    }

    fun getCustomTags(map: HashMap<String, *>): Flowable<HttpReponseList<ClientTagBean>> {
        return apiService.getCustomTags(requestBodyStructure(map))
    }

    fun loadPic(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.loadPic(requestBodyStructure(map))
    }

    /**
     * The matchmaking user page reuses DatingPeopleBean, the same bean that getMatchmakingMyClient
     * returns further down.
     */
    fun getMiaiUserPage(map: HashMap<String, *>): Flowable<HttpReponsePageList<DatingPeopleBean>> {
        return apiService.getMiaiUserPage(requestBodyStructure(map))
    }

    /**
     * Both getMiaiActivity and getMiaiUserInfo leave their payload as a raw JsonObject.
     */
    fun getMiaiActivity(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return apiService.getMiaiActivity(requestBodyStructure(map))
    }

    fun getMiaiUserInfo(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return apiService.getMiaiUserInfo(requestBodyStructure(map))
    }

    fun saveShareMiAiUserRecord(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.saveShareMiAiUserRecord(requestBodyStructure(map))
    }

    fun getExpectList(map: HashMap<String, *>): Flowable<HttpReponseList<MatchmakingSearchBean>> {
        return apiService.getExpectList(requestBodyStructure(map))
    }

    /**
     * The tag list is decoded into the bean nested inside MatchmakingSearchBean, not a top-level
     * class.
     */
    fun getMiaiHotSearchTag(map: HashMap<String, *>): Flowable<HttpReponseList<MatchmakingSearchBean.MatchmakingSearchTagBean>> {
        return apiService.getMiaiHotSearchTag(requestBodyStructure(map))
    }

    fun getUserInfo(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return apiService.getUserInfo(requestBodyStructure(map))
    }

    /**
     * The payload is a bare String inside the object wrapper, not a bean.
     */
    fun long2Short(map: HashMap<String, *>): Flowable<HttpReponseObject<String>> {
        return apiService.long2Short(requestBodyStructure(map))
    }

    /**
     * Follows a matchmaking user by forwarding the map as JSON to ApiService.followMiaiUser and
     * returns the empty wrapper.
     */
    @POST("miai/miaiUserSub")
    fun followMiaiUser(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.followMiaiUser(requestBodyStructure(map))
    }

    fun setMiaiUserSuccess(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.setMiaiUserSuccess(requestBodyStructure(map))
    }

    /**
     * getSignInfo, getSysSign and userBSign each use a different sign bean and wrapper: a list of
     * SignData, then map wrappers around SignSysTipBean and Sign.
     */
    fun getSignInfo(map: HashMap<String, *>): Flowable<HttpReponseList<SignData>> {
        return apiService.getSignInfo(requestBodyStructure(map))
    }

    fun getSysSign(map: HashMap<String, *>): Flowable<HttpResponseMap<SignSysTipBean>> {
        return apiService.getSysSign(requestBodyStructure(map))
    }

    fun userBSign(map: HashMap<String, *>): Flowable<HttpResponseMap<Sign>> {
        return apiService.userBSign(requestBodyStructure(map))
    }

    /**
     * getTickets and getGoodsCardVoucherList both page through TicketBean;
     * getActivityGiveCardVoucherList below returns the same bean as an unpaged list.
     */
    fun getTickets(map: HashMap<String, *>): Flowable<HttpReponsePageList<TicketBean>> {
        return apiService.getTickets(requestBodyStructure(map))
    }

    fun getTicketsDetail(map: HashMap<String, *>): Flowable<HttpResponseMap<CardUseRecordBean>> {
        return apiService.getTicketsDetail(requestBodyStructure(map))
    }

    fun getGoodsCardVoucherList(map: HashMap<String, *>): Flowable<HttpReponsePageList<TicketBean>> {
        return apiService.getGoodsCardVoucherList(requestBodyStructure(map))
    }

    fun getActivityGiveCardVoucherList(map: HashMap<String, *>): Flowable<HttpReponseList<TicketBean>> {
        return apiService.getActivityGiveCardVoucherList(requestBodyStructure(map))
    }

    fun getRecommendGoodsList(map: HashMap<String, *>): Flowable<HttpReponseList<GoodInfo>> {
        return apiService.getRecommendGoodsList(requestBodyStructure(map))
    }

    fun getAreaList(map: HashMap<String, *>): Flowable<HttpReponseList<Province>> {
        return apiService.getAreaList(requestBodyStructure(map))
    }

    /**
     * getIntegralVerifyIndex and getIntegralVerifyType declare the same reply bean and differ only
     * in the endpoint they reach.
     */
    fun getIntegralVerifyIndex(map: HashMap<String, *>): Flowable<HttpReponseObject<IntegralConversionIndexBean>> {
        return apiService.getIntegralVerifyIndex(requestBodyStructure(map))
    }

    fun getIntegralVerifyType(map: HashMap<String, *>): Flowable<HttpReponseObject<IntegralConversionIndexBean>> {
        return apiService.getIntegralVerifyType(requestBodyStructure(map))
    }

    /**
     * The reply to the conversion itself is left as a raw JsonObject.
     */
    fun verifyIntegral(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return apiService.verifyIntegral(requestBodyStructure(map))
    }

    fun getIntegralConversionRecord(map: HashMap<String, *>): Flowable<HttpReponsePageList<IntegralConversionRecordBean>> {
        return apiService.getIntegralConversionRecord(requestBodyStructure(map))
    }

    /**
     * Forwards to the ApiService method named getIsHavePwd, which has a shorter name than this
     * wrapper.
     */
    fun getIsHavePayPwd(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return apiService.getIsHavePwd(requestBodyStructure(map))
    }

    fun getMobileLocal(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return apiService.getMobileLocal(requestBodyStructure(map))
    }

    fun getLocationInfo(map: HashMap<String, *>): Flowable<HttpReponseList<LocationBean>> {
        return apiService.getLocationInfo(requestBodyStructure(map))
    }

    fun updateUserInfo(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.updateUserInfo(requestBodyStructure(map))
    }

    /**
     * The mall menu comes back as a raw JsonObject, and so does getMallFilterMenu further down.
     */
    fun getMallMenu(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return apiService.getMallMenu(requestBodyStructure(map))
    }

    fun getShops(map: HashMap<String, *>): Flowable<HttpResponseMap<CommercialHeadBean>> {
        return apiService.getShops(requestBodyStructure(map))
    }

    /**
     * policy defaults to the string "0" and is passed through unchanged. The debug branch gives
     * OtherService a full URL as its first argument. The normal branch passes named arguments and
     * leaves the address to the service's own default.
     */
    fun getTxMapSuggestion(keyboard: String, region: String,policy:String="0"): Flowable<TxMapSuggestionBean> {
        // With a debug backend set ("debug_test_url", SystemActivity) the map web service is asked there too.
        val debugUrl = SPUtils.getInstance().getString("debug_test_url", "")
        // The preference is read on every call, so changing it takes effect on the next lookup
        // without recreating this helper. An empty stored value, which is also the default,
        // selects the normal branch.
        if (debugUrl.isNotEmpty()) {
            // The path is joined directly onto the stored value with no separator, so that value
            // has to end in "/" for the result to be a valid path.
            return otherService.getTxMapSuggestion(debugUrl + "ws/place/v1/suggestion/", keyboard, region, policy)
        }
        return otherService.getTxMapSuggestion(keyboard = keyboard, region = region, policy = policy)
    }

    /**
     * Follows the same debug-or-default pattern as getTxMapSuggestion, with the geocoder path and
     * a single location argument.
     */
    fun getTxMapGeocoder(location: String): Flowable<TxMapGeocoderBean> {
        val debugUrl = SPUtils.getInstance().getString("debug_test_url", "")
        if (debugUrl.isNotEmpty()) {
            return otherService.getTxMapGeocoder(debugUrl + "ws/geocoder/v1/", location)
        }
        return otherService.getTxMapGeocoder(location = location)
    }

    /**
     * Follows the same pattern again, with the district search path. This path has no trailing
     * "/", unlike the suggestion and geocoder paths. The reply is left as a raw JsonObject.
     */
    fun getTxMapDistrictSearch(keyword: String): Flowable<JsonObject> {
        val debugUrl = SPUtils.getInstance().getString("debug_test_url", "")
        if (debugUrl.isNotEmpty()) {
            return otherService.getTxMapDistrictSearch(debugUrl + "ws/district/v1/search", keyword)
        }
        return otherService.getTxMapDistrictSearch(keyword = keyword)
    }

    /**
     * Goes through the backend rather than OtherService and returns a typed CityInfoBean in a map
     * wrapper.
     */
    fun getCityIdByCityName(map: HashMap<String, *>): Flowable<HttpResponseMap<CityInfoBean>> {
        return apiService.getCityIdByCityName(requestBodyStructure(map))
    }

    /**
     * The voucher list is paged, and getVoucherDetail below hands back its payload as a raw
     * JsonObject.
     */
    fun getVoucherList(map: HashMap<String, *>): Flowable<HttpReponsePageList<VoucherShopBean>> {
        return apiService.getVoucherList(requestBodyStructure(map))
    }

    fun getVoucherDetail(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return apiService.getVoucherDetail(requestBodyStructure(map))
    }

    fun getShopVoucherListTitle(map: HashMap<String, *>): Flowable<HttpReponseList<VoucherBean>> {
        return apiService.getShopVoucherListTitle(requestBodyStructure(map))
    }

    fun getShopDetail(map: HashMap<String, *>): Flowable<HttpResponseMap<VoucherShopDetailBean>> {
        return apiService.getShopDetail(requestBodyStructure(map))
    }

    /**
     * Nearby vouchers come back as one map-wrapped bean that holds both vouchers and goods.
     */
    fun getNearVoucher(map: HashMap<String, *>): Flowable<HttpResponseMap<ShopVoucherAndGoodsBean>> {
        return apiService.getNearVoucher(requestBodyStructure(map))
    }

    fun getVoucherMenuTypeList(map: HashMap<String, *>): Flowable<HttpReponseList<VoucherTypeBean>> {
        return apiService.getVoucherMenuTypeList(requestBodyStructure(map))
    }

    fun getMallFilterMenu(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return apiService.getMallFilterMenu(requestBodyStructure(map))
    }

    fun getIndexPageGoods(map: HashMap<String, *>): Flowable<HttpReponsePageList<GoodInfo>> {
        return apiService.getIndexPageGoods(requestBodyStructure(map))
    }

    /**
     * The activity type list and getCardVoucherActivityList below use different beans: a plain
     * list of types, then a paged list of activities.
     */
    fun getCardVoucherActivityType(map: HashMap<String, *>): Flowable<HttpReponseList<GetTicketTypeBean>> {
        return apiService.getCardVoucherActivityType(requestBodyStructure(map))
    }

    fun getCardVoucherActivityList(map: HashMap<String, *>): Flowable<HttpReponsePageList<GetTicketBean>> {
        return apiService.getCardVoucherActivityList(requestBodyStructure(map))
    }

    /**
     * Claiming a ticket returns only the empty wrapper, so success or failure shows only in the
     * wrapper.
     */
    fun getTicket(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return apiService.getTicket(requestBodyStructure(map))
    }
    /**
     * The version check posts its map like any other call and returns a map-wrapped VersionBean.
     */
    fun getAppVersion(map: HashMap<String, *>): Flowable<HttpResponseMap<VersionBean>> {
        return  apiService.getAppVersion(requestBodyStructure(map))
    }

    fun getAppSearchType(map: HashMap<String, *>): Flowable<HttpReponseList<SearchTypeBean>> {
        return  apiService.getAppSearchType(requestBodyStructure(map))

    }

    /**
     * Declares the same reply type as getAppSearchType, a list of SearchTypeBean, but reaches a
     * different endpoint.
     */
    fun seacherIndex(map: HashMap<String, *>): Flowable<HttpReponseList<SearchTypeBean>> {
        return  apiService.seacherIndex(requestBodyStructure(map))
    }

    /**
     * Forwards to the ApiService method spelled seachers, so the interface method does not share
     * this method's name.
     */
    fun searchers(map: HashMap<String, *>): Flowable<HttpReponsePageList<SearchItemBean>> {
        return  apiService.seachers(requestBodyStructure(map))
    }

    /**
     * The partner-centre and order calls below all return OrderBean pages, except the month sales,
     * sales data and person list, which have their own beans.
     */
    fun getPartnersPartnerCenter(map: HashMap<String, *>): Flowable<HttpResponseMap<PartnersPartnerCenterInfo>> {
        return  apiService.getPartnersPartnerCenter(requestBodyStructure(map))
    }

    fun getAgentPartnerOrderList(map: HashMap<String, *>): Flowable<HttpReponsePageList<OrderBean>> {
        return  apiService.getAgentPartnerOrderList(requestBodyStructure(map))
    }

    fun getAgentPartnerMonthSales(map: HashMap<String, *>): Flowable<HttpResponseMap<MonthPerformanceBean>> {
        return  apiService.getAgentPartnerMonthSales(requestBodyStructure(map))
    }

    fun getAgentPartnerClientOrder(map: HashMap<String, *>): Flowable<HttpReponsePageList<OrderBean>> {
        return  apiService.getAgentPartnerClientOrder(requestBodyStructure(map))
    }

    fun getPartnerPartnerOrClientList(map: HashMap<String, *>): Flowable<HttpReponsePageList<PertnerPersonBean>> {
        return  apiService.getPartnerPartnerOrClientList(requestBodyStructure(map))
    }

    fun getPartnerSalesOrderList(map: HashMap<String, *>): Flowable<HttpReponsePageList<OrderBean>> {
        return  apiService.getPartnerSalesOrderList(requestBodyStructure(map))
    }

    fun getPartnerOrderList(map: HashMap<String, *>): Flowable<HttpReponsePageList<OrderBean>> {
        return  apiService.getPartnerOrderList(requestBodyStructure(map))
    }

    fun getPartnerClientOrderList(map: HashMap<String, *>): Flowable<HttpReponsePageList<OrderBean>> {
        return  apiService.getPartnerClientOrderList(requestBodyStructure(map))
    }

    fun getPartnerSalesData(map: HashMap<String, *>): Flowable<HttpResponseMap<PartnerSalesData>> {
        return  apiService.getPartnerSalesData(requestBodyStructure(map))
    }

    /**
     * getHomeNotice, getHomeInfomation, getHomeInfomations, getHomeMenuIndex, getUserSign and
     * getHotSearchs all pass constraint to ApiService outside the JSON body. Each defaults it to
     * "normal", the same as getAdv.
     */
    fun getHomeNotice(map: HashMap<String, *>,constraint: String="normal"): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.getHomeNotice(requestBodyStructure(map),constraint)
    }

    fun getHomeInfomation(map: HashMap<String, *>,constraint: String="normal"): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.getHomeInfomation(requestBodyStructure(map),constraint)
    }

    fun getHomeInfomations(map: HashMap<String, *>,constraint: String="normal"): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.getHomeInfomations(requestBodyStructure(map),constraint)
    }

    fun getHomeMenuIndex(map: HashMap<String, *>,constraint: String="normal"): Flowable<HttpReponseList<IndexBean>> {
        return  apiService.getHomeMenuIndex(requestBodyStructure(map),constraint)
    }

    fun getUserSign(map: HashMap<String, *>,constraint: String="normal"): Flowable<HttpReponseObject<SignInfoBean>> {
        return  apiService.getUserSign(requestBodyStructure(map),constraint)
    }

    /**
     * Unlike getUserSign just above, signing itself takes no constraint argument and returns only
     * the empty wrapper.
     */
    fun userSign(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.userSign(requestBodyStructure(map))
    }

    fun getHotSearchs(map: HashMap<String, *>,constraint: String="normal"): Flowable<HttpReponseList<HotSearchBean>> {
        return  apiService.getHotSearchs(requestBodyStructure(map),constraint)
    }

    /**
     * The withdraw record is paged, and the store browse record in getFindBrowseRecord below is
     * paged too.
     */
    fun getPartnerWithdrawRecord(map: HashMap<String, *>): Flowable<HttpReponsePageList<PartnerWithdrawRecordBean>> {
        return  apiService.getPartnerWithdrawRecord(requestBodyStructure(map))
    }

    fun getHomeNewsType(map: HashMap<String, *>): Flowable<HttpReponseList<NewsTypeBean>> {
        return  apiService.getHomeNewsType(requestBodyStructure(map))
    }

    fun getSignText(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.getSignText(requestBodyStructure(map))
    }

    fun getFindBrowseRecord(map: HashMap<String, *>): Flowable<HttpReponsePageList<StorePageViewBean>> {
        return  apiService.getFindBrowseRecord(requestBodyStructure(map))
    }

    /**
     * The head info is a raw JsonObject; getFindBrowsePageType below returns a typed list instead.
     */
    fun getFindHeadInfo(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.getFindHeadInfo(requestBodyStructure(map))
    }

    fun getFindBrowsePageType(map: HashMap<String, *>): Flowable<HttpReponseList<PageViewTypeBean>> {
        return  apiService.getFindBrowsePageType(requestBodyStructure(map))
    }

    /**
     * The class calls below pair paged lists for classes, hours and comments with map-wrapped
     * beans for single details.
     */
    fun getClassesList(map: HashMap<String, *>): Flowable<HttpReponsePageList<ClassesBean>> {
        return  apiService.getClassesList(requestBodyStructure(map))
    }

    fun getClassTypes(map: HashMap<String, *>): Flowable<HttpReponseList<ClassTypeBean>> {
        return  apiService.getClassTypes(requestBodyStructure(map))
    }

    fun getClassesDetail(map: HashMap<String, *>): Flowable<HttpResponseMap<ClassDetailBean>> {
        return  apiService.getClassesDetail(requestBodyStructure(map))
    }

    fun getClassesHourList(map: HashMap<String, *>): Flowable<HttpReponsePageList<ClassesHourBean>> {
        return  apiService.getClassesHourList(requestBodyStructure(map))
    }

    fun getClassesHourDetail(map: HashMap<String, *>): Flowable<HttpResponseMap<ClassesHourDetailBean>> {
        return  apiService.getClassesHourDetail(requestBodyStructure(map))
    }

    fun getClassesComment(map: HashMap<String, *>): Flowable<HttpReponsePageList<ClassesCommentBean>> {
        return  apiService.getClassesComment(requestBodyStructure(map))
    }

    fun saveClassesComment(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.saveClassesComment(requestBodyStructure(map))
    }

    /**
     * The live code calls below (list, create and detail) all return raw JsonObject payloads.
     */
    fun getLiveCodeList(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.getLiveCodeList(requestBodyStructure(map))
    }

    fun createLiveCode(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.createLiveCode(requestBodyStructure(map))
    }

    fun getLiveCodeDetail(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.getLiveCodeDetail(requestBodyStructure(map))
    }

    /**
     * The daily-task home comes back as one map-wrapped bean; its children come back through
     * getOneTaskChildren as a plain list.
     */
    fun getOneDayTask(map: HashMap<String, *>): Flowable<HttpResponseMap<DailyOperationTaskHomeBean>> {
        return  apiService.getOneDayTask(requestBodyStructure(map))
    }

    fun savePerformTask(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.savePerformTask(requestBodyStructure(map))
    }

    fun getOneTaskChildren(map: HashMap<String, *>): Flowable<HttpReponseList<DailyOperationTaskBean>> {
        return  apiService.getOneTaskChildren(requestBodyStructure(map))
    }

    fun getMomentList(map: HashMap<String, *>): Flowable<HttpReponsePageList<DailyOperationMomentBean>> {
        return  apiService.getMomentList(requestBodyStructure(map))
    }

    /**
     * Posting a moment returns a raw JsonObject rather than the empty wrapper used by most write
     * calls.
     */
    fun sendMoment(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.sendMoment(requestBodyStructure(map))
    }

    fun getDOQuestionTypes(map: HashMap<String, *>): Flowable<HttpReponseList<DOQTypeBean>> {
        return  apiService.getDOQuestionTypes(requestBodyStructure(map))
    }

    fun getDOQuestionList(map: HashMap<String, *>): Flowable<HttpReponsePageList<DOQQaBean>> {
        return  apiService.getDOQuestionList(requestBodyStructure(map))
    }

    /**
     * Monthly progress is a list of DOTProgressBean, while getUserDailyOperationProgress below
     * returns one HomeDOTProgressBean.
     */
    fun getTaskMonthProgress(map: HashMap<String, *>): Flowable<HttpReponseList<DOTProgressBean>> {
        return  apiService.getTaskMonthProgress(requestBodyStructure(map))
    }

    fun getUserDailyOperationProgress(map: HashMap<String, *>): Flowable<HttpResponseMap<HomeDOTProgressBean>> {
        return  apiService.getUserDailyOperationProgress(requestBodyStructure(map))
    }

    /**
     * The scan info and getVmOrderDetail read vending-machine data as map-wrapped typed beans.
     */
    fun getScanInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<VMPriceInfo>> {
        return  apiService.getScanInfo(requestBodyStructure(map))
    }

    fun getVmOrderDetail(map: HashMap<String, *>): Flowable<HttpResponseMap<VMOrderDetail>> {
        return  apiService.getVmOrderDetail(requestBodyStructure(map))
    }

    /**
     * The three order payment calls pay with integral, Alipay or WeChat. Integral payment returns
     * the empty wrapper; the other two return the payment parameters as typed beans.
     */
    fun orderPayForIntegral(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.orderPayForIntegral(requestBodyStructure(map))
    }

    fun getOrderPayAliPayInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<AliPayBean>> {
        return  apiService.getOrderPayAliPayInfo(requestBodyStructure(map))
    }

    fun getOrderPayWxInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<WeChatPayBean>> {
        return  apiService.getOrderPayWxInfo(requestBodyStructure(map))
    }

    /**
     * The vending-machine payment calls mirror the three order payment calls above and reuse the
     * same reply types.
     */
    fun vmOrderPayForIntegral(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.vmOrderPayForIntegral(requestBodyStructure(map))
    }

    fun vmGetOrderPayAliPayInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<AliPayBean>> {
        return  apiService.vmGetOrderPayAliPayInfo(requestBodyStructure(map))
    }

    fun vmGetOrderPayWxInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<WeChatPayBean>> {
        return  apiService.vmGetOrderPayWxInfo(requestBodyStructure(map))
    }

    /**
     * Adding and answering a question both return a raw JsonObject, while deleting one returns the
     * empty wrapper.
     */
    fun addDOQQa(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.addDOQQa(requestBodyStructure(map))
    }

    fun delDOQQa(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.delDOQQa(requestBodyStructure(map))
    }

    fun answerDOQQa(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.answerDOQQa(requestBodyStructure(map))
    }

    /**
     * Unanswered questions and the user's own questions are paged with the same DOQQaBean.
     */
    fun getDOQNoAnswerQas(map: HashMap<String, *>): Flowable<HttpReponsePageList<DOQQaBean>> {
        return  apiService.getDOQNoAnswerQas(requestBodyStructure(map))
    }

    fun getDOQMyQas(map: HashMap<String, *>): Flowable<HttpReponsePageList<DOQQaBean>> {
        return  apiService.getDOQMyQas(requestBodyStructure(map))
    }

    fun getDOQNearCommunitys(map: HashMap<String, *>): Flowable<HttpReponseList<DOQCommunityBean>> {
        return  apiService.getDOQNearCommunitys(requestBodyStructure(map))
    }

    fun getQaPrompts(map: HashMap<String, *>): Flowable<HttpResponseMap<DOQTipBean>> {
        return  apiService.getQaPrompts(requestBodyStructure(map))
    }

    /**
     * The DOMA calls below return typed beans, except doDOMATask, which leaves its reply as a raw
     * JsonObject.
     */
    fun getDOMAPhaseList(map: HashMap<String, *>): Flowable<HttpReponseList<DOMAStageBean>> {
        return  apiService.getDOMAPhaseList(requestBodyStructure(map))
    }

    fun getDOMATaskResources(map: HashMap<String, *>): Flowable<HttpResponseMap<DOMAHeadBean>> {
        return  apiService.getDOMATaskResources(requestBodyStructure(map))
    }

    fun getDOMATaskList(map: HashMap<String, *>): Flowable<HttpReponseList<DOMABean>> {
        return  apiService.getDOMATaskList(requestBodyStructure(map))
    }

    fun doDOMATask(map: HashMap<String, *>): Flowable<HttpReponseObject<JsonObject>> {
        return  apiService.doDOMATask(requestBodyStructure(map))
    }

    /**
     * The method name begins with QOMA rather than DOMA and forwards to an ApiService method of
     * the same name.
     */
    fun receiveQOMATaskResources(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.receiveQOMATaskResources(requestBodyStructure(map))
    }

    fun getDOMARecord(map: HashMap<String, *>): Flowable<HttpReponsePageList<DOMARecordBean>> {
        return  apiService.getDOMARecord(requestBodyStructure(map))
    }

    fun getTaskList(map: HashMap<String, *>): Flowable<HttpReponsePageList<TaskBean>> {
        return  apiService.getTaskList(requestBodyStructure(map))
    }

    fun getDOMTypes(map: HashMap<String, *>): Flowable<HttpReponseList<DOMTypesBean>> {
        return  apiService.getDOMTypes(requestBodyStructure(map))
    }

    /**
     * The robot group page is paged, and getRobotGroupList further down returns the same RobotBean
     * as an unpaged list.
     */
    fun getRobotGroupPages(map: HashMap<String, *>): Flowable<HttpReponsePageList<RobotBean>> {
        return  apiService.getRobotGroupPages(requestBodyStructure(map))
    }

    fun setRobotGroup(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.setRobotGroup(requestBodyStructure(map))
    }

    fun getRobotRemarkRecords(map: HashMap<String, *>): Flowable<HttpReponsePageList<RobotNoticeRecordBean>> {
        return  apiService.getRobotRemarkRecords(requestBodyStructure(map))
    }

    /**
     * The keyword replies are paged; getRobotKeywordDetail below returns one map-wrapped detail
     * bean.
     */
    fun getRobotKeywordList(map: HashMap<String, *>): Flowable<HttpReponsePageList<RobotKeywordReplyBean>> {
        return  apiService.getRobotKeywordList(requestBodyStructure(map))
    }

    fun getRobotKeywordDetail(map: HashMap<String, *>): Flowable<HttpResponseMap<RobotKeywordReplyDetailBean>> {
        return  apiService.getRobotKeywordDetail(requestBodyStructure(map))
    }

    /**
     * Saving, updating and deleting a keyword all return only the empty wrapper.
     */
    fun saveRobotKeyword(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.saveRobotKeyword(requestBodyStructure(map))
    }

    fun updateRobotKeyword(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.updateRobotKeyword(requestBodyStructure(map))
    }

    fun deleteRobotKeyword(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.deleteRobotKeyword(requestBodyStructure(map))
    }

    /**
     * The two robot record calls below page through their own record beans.
     */
    fun getRobotTimeingSendRecord(map: HashMap<String, *>): Flowable<HttpReponsePageList<RobotTimeingSEndRecordBean>> {
        return  apiService.getRobotTimeingSendRecord(requestBodyStructure(map))
    }

    fun getRobotAutoReplyReplyRecord(map: HashMap<String, *>): Flowable<HttpReponsePageList<RobotAutoReplyRecordBean>> {
        return  apiService.getRobotAutoReplyReplyRecord(requestBodyStructure(map))
    }

    fun getRobotDetail(map: HashMap<String, *>): Flowable<HttpResponseMap<RobotSettingBean>> {
        return  apiService.getRobotDetail(requestBodyStructure(map))
    }

    fun getRobotGroupCountRecord(map: HashMap<String, *>): Flowable<HttpReponsePageList<RobotGroupStatisticsBean>> {
        return  apiService.getRobotGroupCountRecord(requestBodyStructure(map))
    }

    /**
     * The keyword analysis is an unpaged list, unlike the group count record just above.
     */
    fun getKeywordsAnalysis(map: HashMap<String, *>): Flowable<HttpReponseList<RobotKeywordBean>> {
        return  apiService.getKeywordsAnalysis(requestBodyStructure(map))
    }

    fun getRobotChat(map: HashMap<String, *>): Flowable<HttpResponseMap<RobotAddInfo>> {
        return  apiService.getRobotChat(requestBodyStructure(map))
    }

    fun getDomSet(map: HashMap<String, *>): Flowable<HttpResponseMap<DomSetBean>> {
        return  apiService.getDomSet(requestBodyStructure(map))
    }

    /**
     * The training task list and getMyClassTaskPerformList are paged, while getMyTrainingTask
     * returns a single map-wrapped bean.
     */
    fun getTrainingTaskList(map: HashMap<String, *>): Flowable<HttpReponsePageList<TrainingCampBean>> {
        return  apiService.getTrainingTaskList(requestBodyStructure(map))
    }

    fun getMyClassTaskPerformList(map: HashMap<String, *>): Flowable<HttpReponsePageList<TrainingCampJobBean>> {
        return  apiService.getMyClassTaskPerformList(requestBodyStructure(map))
    }

    fun getMyTrainingTask(map: HashMap<String, *>): Flowable<HttpResponseMap<TrainingCampDetailBean>> {
        return  apiService.getMyTrainingTask(requestBodyStructure(map))
    }

    fun submitTrainingCampJob(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.submitTrainingCampJob(requestBodyStructure(map))
    }

    fun getDOQCommunityInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<DOQCommunityInfoBean>> {
        return  apiService.getDOQCommunityInfo(requestBodyStructure(map))
    }

    fun getDepatmentList(map: HashMap<String, *>): Flowable<HttpReponseList<DepatmentBean>> {
        return  apiService.getDepatmentList(requestBodyStructure(map))
    }

    /**
     * Uses the fully qualified GroupBean from the my package because the simple name GroupBean is
     * already bound to the login package import.
     */
    fun getGroupList(map: HashMap<String, *>): Flowable<HttpReponseList<com.gz.goodneighbor.mvp_m.bean.my.GroupBean>> {
        return  apiService.getGroupList(requestBodyStructure(map))
    }

    fun updateUserClass(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.updateUserClass(requestBodyStructure(map))
    }

    fun getUserGroupInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<UserGroupInfoBean>> {
        return  apiService.getUserGroupInfo(requestBodyStructure(map))
    }

    /**
     * The reply is a raw JsonObject inside the map wrapper, not a typed bean.
     */
    fun isCanCreateMoreLiveCode(map: HashMap<String, *>): Flowable<HttpResponseMap<JsonObject>> {
        return  apiService.isCanCreateMoreLiveCode(requestBodyStructure(map))
    }

    /**
     * The only call here whose payload is a JsonArray, left for the caller to read.
     */
    fun getOrderHead(map: HashMap<String, *>): Flowable<HttpResponseMap<JsonArray>> {
        return  apiService.getOrderHead(requestBodyStructure(map))
    }

    fun getUserMsgCount(map: HashMap<String, *>): Flowable<HttpResponseMap<UserMessageCount>> {
        return  apiService.getUserMsgCount(requestBodyStructure(map))
    }

    /**
     * Returns only the empty wrapper.
     */
    fun verifyInsurancePsd(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.verifyInsurancePsd(requestBodyStructure(map))
    }

    fun getSignImages(map: HashMap<String, *>): Flowable<HttpReponseList<SignImgBean>> {
        return  apiService.getSignImages(requestBodyStructure(map))
    }

    /**
     * Posters come back as paged PostBean, and their types as an unpaged PosterTypeBean list.
     */
    fun getPostList(map: HashMap<String, *>): Flowable<HttpReponsePageList<PostBean>> {
        return  apiService.getPostList(requestBodyStructure(map))
    }

    fun getPostType(map: HashMap<String, *>): Flowable<HttpReponseList<PosterTypeBean>> {
        return  apiService.getPostType(requestBodyStructure(map))
    }

    /**
     * The customer head info is map-wrapped, and the three customer lists below are paged.
     */
    fun getCustomerHeadInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<CustomerInfoBean>> {
        return  apiService.getCustomerHeadInfo(requestBodyStructure(map))
    }

    fun getCustomerShareRecordList(map: HashMap<String, *>): Flowable<HttpReponsePageList<MyShareBean>> {
        return  apiService.getCustomerShareRecordList(requestBodyStructure(map))
    }

    fun getCustomerBrowingHistoryList(map: HashMap<String, *>): Flowable<HttpReponsePageList<CustomerBrowsingHistoryBean>> {
        return  apiService.getCustomerBrowingHistoryList(requestBodyStructure(map))
    }

    fun getTodayCustomerList(map: HashMap<String, *>): Flowable<HttpReponsePageList<CustomerDynamicBean>> {
        return  apiService.getTodayCustomerList(requestBodyStructure(map))
    }

    /**
     * getActivitys and getRandomActivitys declare the same paged reply and differ only in
     * endpoint; getActivityScheme pages NewsBean instead.
     */
    fun getActivitys(map: HashMap<String, *>): Flowable<HttpReponsePageList<ActivityBean>> {
        return  apiService.getActivitys(requestBodyStructure(map))
    }

    fun getRandomActivitys(map: HashMap<String, *>): Flowable<HttpReponsePageList<ActivityBean>> {
        return  apiService.getRandomActivitys(requestBodyStructure(map))
    }

    fun getActivityScheme(map: HashMap<String, *>): Flowable<HttpReponsePageList<NewsBean>> {
        return  apiService.getActivityScheme(requestBodyStructure(map))
    }

    /**
     * The matchmaking index is an unpaged list, while getMatchmakingActivity below is paged.
     */
    fun getMatchmakingActivityIndex(map: HashMap<String, *>): Flowable<HttpReponseList<MatchmakingInfoBean>> {
        return  apiService.getMatchmakingActivityIndex(requestBodyStructure(map))
    }

    fun getMatchmakingActivity(map: HashMap<String, *>): Flowable<HttpReponsePageList<MatchmakingActivityBean>> {
        return  apiService.getMatchmakingActivity(requestBodyStructure(map))
    }

    /**
     * The robot list, group list and robot info feed the robot screens, and activateGroupWithRobot
     * returns only the empty wrapper.
     */
    fun getRobotList(map: HashMap<String, *>): Flowable<HttpReponseList<MyRobotPlacesBean>> {
        return  apiService.getRobotList(requestBodyStructure(map))
    }

    fun getRobotGroupList(map: HashMap<String, *>): Flowable<HttpReponseList<RobotBean>> {
        return  apiService.getRobotGroupList(requestBodyStructure(map))
    }

    fun getRobotInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<MyRobotInfoBean>> {
        return  apiService.getRobotInfo(requestBodyStructure(map))
    }

    fun activateGroupWithRobot(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.activateGroupWithRobot(requestBodyStructure(map))
    }

    /**
     * The client count is map-wrapped; the clients themselves come back through
     * getMatchmakingMyClient as paged DatingPeopleBean.
     */
    fun getMatchmakingMyClientNum(map: HashMap<String, *>): Flowable<HttpResponseMap<MatchmakingMyClientBean>> {
        return  apiService.getMatchmakingMyClientNum(requestBodyStructure(map))
    }

    fun getMatchmakingMyClient(map: HashMap<String, *>): Flowable<HttpReponsePageList<DatingPeopleBean>> {
        return  apiService.getMatchmakingMyClient(requestBodyStructure(map))
    }

    fun updateMiAiUser(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.updateMiAiUser(requestBodyStructure(map))
    }

    /**
     * getInviteList and getEnterLis page through the same CommercialBean and differ only in the
     * endpoint they reach.
     */
    fun getInviteList(map: HashMap<String, *>): Flowable<HttpReponsePageList<CommercialBean>> {
        return  apiService.getInviteList(requestBodyStructure(map))
    }

    fun getEnterLis(map: HashMap<String, *>): Flowable<HttpReponsePageList<CommercialBean>> {
        return  apiService.getEnterLis(requestBodyStructure(map))
    }

    fun getCommercialGoods(map: HashMap<String, *>): Flowable<HttpReponsePageList<GoodInfo>> {
        return  apiService.getCommercialGoods(requestBodyStructure(map))
    }

    fun removeCommercialPoint(map: HashMap<String, *>): Flowable<HttpReponseEmpty> {
        return  apiService.removeCommercialPoint(requestBodyStructure(map))
    }

    /**
     * Declares the same map-wrapped CommercialHeadBean reply as getShops.
     */
    fun getShopShareInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<CommercialHeadBean>> {
        return  apiService.getShopShareInfo(requestBodyStructure(map))
    }

    /**
     * The company and position lists are both unpaged lists.
     */
    fun getCompanyList(map: HashMap<String, *>): Flowable<HttpReponseList<CompanyBean>> {
        return  apiService.getCompanyList(requestBodyStructure(map))
    }

    fun getCompanyPositionList(map: HashMap<String, *>): Flowable<HttpReponseList<CompanyPositionBean>> {
        return  apiService.getCompanyPositionList(requestBodyStructure(map))
    }

    fun getRobotGoodsInfo(map: HashMap<String, *>): Flowable<HttpResponseMap<RobotPayInfoBean>> {
        return  apiService.getRobotGoodsInfo(requestBodyStructure(map))
    }

    /**
     * Like buyVIp below, the purchase reply is a raw JsonObject inside the map wrapper, so reading
     * the payment fields is up to the caller.
     */
    fun buyBot(map: HashMap<String, *>): Flowable<HttpResponseMap<JsonObject>> {
        return  apiService.buyBot(requestBodyStructure(map))
    }

    fun getActivityJoins(map: HashMap<String, *>): Flowable<HttpReponsePageList<ActivityJoinsBean>> {
        return  apiService.getActivityJoins(requestBodyStructure(map))
    }

    /**
     * getTrainingCampActivityList and getWdTrainingCampActivity page through the same bean type;
     * the detail is map-wrapped.
     */
    fun getTrainingCampActivityList(map: HashMap<String, *>): Flowable<HttpReponsePageList<TraiingCampActivityBean>> {
        return  apiService.getTrainingCampActivityList(requestBodyStructure(map))
    }

    fun getTrainingCampActivityDetail(map: HashMap<String, *>): Flowable<HttpResponseMap<TrainingCampActivityDetailBean>> {
        return  apiService.getTrainingCampActivityDetail(requestBodyStructure(map))
    }

    fun getWdTrainingCampActivity(map: HashMap<String, *>): Flowable<HttpReponsePageList<TraiingCampActivityBean>> {
        return  apiService.getWdTrainingCampActivity(requestBodyStructure(map))
    }

    fun getRefreshRandomTexts(map: HashMap<String, *>): Flowable<HttpReponseList<RefreshRandomTextBean>> {
        return  apiService.getRefreshRandomTexts(requestBodyStructure(map))
    }

    /**
     * The VIP calls below use map wrappers for single beans and list wrappers for the package list
     * and the invite record.
     */
    fun getVipPageConfig(map: HashMap<String, *>): Flowable<HttpResponseMap<VipInfoBean>> {
        return  apiService.getVipPageConfig(requestBodyStructure(map))
    }

    fun getVipInvitationRecordStatis(map: HashMap<String, *>): Flowable<HttpResponseMap<VipInvitationBean>> {
        return  apiService.getVipInvitationRecordStatis(requestBodyStructure(map))
    }

    fun getVipMembershipPackageList(map: HashMap<String, *>): Flowable<HttpReponseList<VipBuyMenuBean>> {
        return  apiService.getVipMembershipPackageList(requestBodyStructure(map))
    }

    fun buyVIp(map: HashMap<String, *>): Flowable<HttpResponseMap<JsonObject>> {
        return  apiService.buyVIp(requestBodyStructure(map))
    }

    fun getVipInviteRecord(map: HashMap<String, *>): Flowable<HttpReponseList<VipInviteRecoredBean>> {
        return  apiService.getVipInviteRecord(requestBodyStructure(map))
    }

    /**
     * Forwards like the others and leaves the reply as a raw JsonObject.
     */
    fun test(map: HashMap<String, *>): Flowable<HttpResponseMap<JsonObject>> {
        return  apiService.test(requestBodyStructure(map))
    }

    fun getVipIntroduce(map: HashMap<String, *>): Flowable<HttpResponseMap<VipIntroduceBean>> {
        return  apiService.getVipIntroduce(requestBodyStructure(map))
    }

    /**
     * Uses the same debug-or-default pattern as the TxMap lookups. The stored value has
     * "system/user/payStatus" joined straight onto it, and the mobile number is passed as the only
     * other argument.
     */
    fun getPayStatus(mobile: String): Flowable<VipPayStatus> {
        // With a debug backend set ("debug_test_url", SystemActivity) the pay status is asked there too.
        val debugUrl = SPUtils.getInstance().getString("debug_test_url", "")
        if (debugUrl.isNotEmpty()) {
            return otherService.getPayStatus(debugUrl + "system/user/payStatus", mobile)
        }
        return otherService.getPayStatus(mobile = mobile)
    }


    /**
     * 用于将请求参数map序列化为Json的Gson实例，首次使用时创建
     */
    val gson: Gson by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        // Built with default settings, so null values are left out and Gson's default HTML
        // escaping applies to strings. The SYNCHRONIZED lazy mode creates it once under a lock, so
        // threads calling requestBodyStructure at the same time share one instance, and Gson
        // itself is thread-safe.
        Gson()
    }


}
