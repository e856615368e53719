/*
 * Declares the app's HTTP API as a Retrofit service interface. Each abstract method maps to one
 * POST endpoint relative to the Retrofit base URL, takes a RequestBody that the caller builds, and
 * declares how the reply is decoded: one of five wrapper types (empty, object, list, page list,
 * map) holding a bean or a Gson tree, or a raw String in one case. Calls return RxJava Flowables,
 * so the request is sent when something subscribes. Some methods add fixed headers through
 * @Headers or a per-call Cache-Parame-Constraint header. The methods share no state and need no
 * call order of their own.
 */
package com.gz.goodneighbor.network.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.bean.BannerBean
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
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.network.response.HttpReponseList
import com.gz.goodneighbor.network.response.HttpReponseObject
import com.gz.goodneighbor.network.response.HttpReponsePageList
import com.gz.goodneighbor.network.response.HttpResponseMap

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

@Suppress("SpellCheckingInspection", "unused")
interface ApiService {


    /*
    基础接口--------------------------------------------
     */
    @POST("user/validateCode")
    //图形验证码
    fun verifyCaptcha(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * Like every path here, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path. With a base ending in /api/, the request goes to /api/user/sendMobileCode
     * on the same host; a leading slash would drop the /api segment. HttpReponseEmpty takes no
     * type argument, so no payload bean is decoded.
     */
    @POST("user/sendMobileCode")
    //发送短信验证码
    fun sendMobileCode(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * The method adds no fields of its own, so what the server receives is exactly what the caller
     * serialised into the RequestBody.
     */
    @POST("user/sendVoiceCode")
    //发送语音验证码
    fun sendVoiceCode(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * The payload stays a Gson JsonObject tree rather than a bean, so callers read fields by name
     * and must handle missing keys themselves. loginByCode and wxLogin get a UserInfo built by the
     * converter instead.
     */
    @POST("user/login")
    //登录
    fun login(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /**
     * The path user/loginsendVoiceCode differs from user/sendVoiceCode just above. This call's
     * reply is a map wrapper typed with UserInfo, while sendVoiceCode decodes nothing.
     */
    @POST("user/loginsendVoiceCode")
    //手机验证码登录
    fun loginByCode(@Body requestBody: RequestBody): Flowable<HttpResponseMap<UserInfo>>

    /**
     * Declares the same reply type as login, so one JsonObject-reading routine can handle the
     * result of either call.
     */
    @POST("user/yjlogin")
    //token登录
    fun loginByToken(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /**
     * Returns the same HttpResponseMap<UserInfo> shape as loginByCode, so both results can go
     * through the same handling code.
     */
    @POST("user/wxlogin")
    //微信登录
    fun wxLogin(@Body requestBody: RequestBody): Flowable<HttpResponseMap<UserInfo>>

    /**
     * Only the empty wrapper comes back, so a caller that needs data about the new account must
     * fetch it with a separate request.
     */
    @POST("user/register")
    //发展会员
    fun register(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * Uses a separate path from register with an identical reply type; the two differ only in
     * which endpoint receives the body.
     */
    @POST("user/openRegister")
    //发展事业合伙人
    fun registerPartner(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * No payload is decoded. The outcome comes from the empty wrapper or from the Flowable's error
     * signal. With a plain body type, Retrofit's RxJava adapter emits that error for transport
     * failures and for non-2xx status codes.
     */
    @POST("user/resetPassword")
    //重置密码
    fun resetPassword(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * Binding details travel only in the caller's body, and the reply decodes to the empty
     * wrapper.
     */
    @POST("user/bindWx")
    //绑定微信
    fun bindWx(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("user/loadPic")
    //获取启动页广告
    fun loadPic(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * The converter builds VersionBean directly inside the map wrapper, so callers get typed
     * version fields instead of a JSON tree.
     */
    @POST("user/version")
    //获取版本信息
    fun getAppVersion(@Body requestBody: RequestBody): Flowable<HttpResponseMap<VersionBean>>

    /**
     * GroupBean here is the login package's class, which is the imported one. The different
     * my.GroupBean used by getGroupList has to be written with its full package because the simple
     * name is already taken.
     */
    @POST("user/getGroup")
    //获取集团列表
    fun getGroup(@Body requestBody: RequestBody): Flowable<HttpReponseList<GroupBean>>

    @Headers("Cache-Control:if_no_net")
    @POST("message/getNotice")
    //获取首页公告
    fun getHomeNotice(
        @Body requestBody: RequestBody,
        @Header("Cache-Parame-Constraint") constraint: String = "normal"
    ): Flowable<HttpReponseObject<JsonObject>>

    /**
     * Carries the same fixed Cache-Control value and defaulted Cache-Parame-Constraint as
     * getHomeNotice. The type argument IndexBean makes the converter build one bean per list
     * element.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("message/getIndex")
    //获取首页菜单列表
    fun getHomeMenuIndex(
        @Body requestBody: RequestBody,
        @Header("Cache-Parame-Constraint") constraint: String = "normal"
    ): Flowable<HttpReponseList<IndexBean>>

    /**
     * Caching headers match the two home calls above. A constraint value other than normal changes
     * only the Cache-Parame-Constraint header, never the fixed Cache-Control value.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("adv/getAdv")
    //获取广告
    fun getAdv(
        @Body requestBody: RequestBody,
        @Header("Cache-Parame-Constraint") constraint: String = "normal"
    ): Flowable<HttpReponseList<BannerBean>>


    /**
     * Carries neither caching header, so the request goes out with only the headers the client
     * adds to every call.
     */
    @POST("adv/getRefreshHintList")
    //获取广告随机文字
    fun getRefreshRandomTexts(@Body requestBody: RequestBody): Flowable<HttpReponseList<RefreshRandomTextBean>>


    /**
     * The message counts arrive already decoded as UserMessageCount inside the map wrapper.
     */
    @POST("user/userMessageCount")
    //消息数量统计
    fun getUserMsgCount(@Body requestBody: RequestBody): Flowable<HttpResponseMap<UserMessageCount>>

    /**
     * Has the fixed if_no_net header but no constraint parameter, so callers cannot send a
     * Cache-Parame-Constraint header for this endpoint.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("user/bindUserIndex")
    //获取社群公告
    fun getCommunityHomeInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<CommunityIndexTipBean>>


    /**
     * Uses the map wrapper but leaves its payload as an untyped JsonObject, so the answer is read
     * from the tree by key.
     */
    @POST("liveCode/isMultipleLiveCode")
    //判断是否能创建多个live码
    fun isCanCreateMoreLiveCode(@Body requestBody: RequestBody): Flowable<HttpResponseMap<JsonObject>>

    /**
     * Sends only the fixed if_no_net header; the reply decodes into SignSysTipBean.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("user/sysSign")
    //获取系统签到图片
    fun getSysSign(@Body requestBody: RequestBody): Flowable<HttpResponseMap<SignSysTipBean>>

    /*
    首页---------------------------------------------
     */
    @Headers("Cache-Control:if_no_net", "Is-Page:true")
    @POST("information/v1/homeInformations")
    //首页资讯列表
    fun getHomeInfomations(
        @Body requestBody: RequestBody,
        @Header("Cache-Parame-Constraint") constraint: String = "normal"
    ): Flowable<HttpReponseObject<JsonObject>>

    /**
     * Differs from getHomeInfomations above by the singular path and by lacking the Is-Page:true
     * header. Both keep the payload as an untyped JsonObject and accept the same constraint
     * argument.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("information/v1/homeInformation")
    //首页第一条数据
    fun getHomeInfomation(
        @Body requestBody: RequestBody,
        @Header("Cache-Parame-Constraint") constraint: String = "normal"
    ): Flowable<HttpReponseObject<JsonObject>>


    /**
     * The page-list wrapper is typed with NewsBean. The method has no page or size parameter, so
     * any paging values must be written into the body by the caller.
     */
    @POST("information/v1/getCampaignStrategyPage")
    //获取职场干货列表
    fun getActivityScheme(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<NewsBean>>

    /*
    首页功能 课程
     */
    @POST("course/getCourseList")
    //课程列表
    fun getClassesList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<ClassesBean>>

    /**
     * Uses a plain list wrapper, whereas getClassesList above uses the page-list wrapper.
     */
    @POST("course/getCourseTypeList")
    //课程类型
    fun getClassTypes(@Body requestBody: RequestBody): Flowable<HttpReponseList<ClassTypeBean>>

    /**
     * The detail decodes into ClassDetailBean, while list items from getClassesList decode into
     * ClassesBean. Code moving from list to detail therefore handles two distinct types.
     */
    @POST("course/getCourse")
    //课程详情
    fun getClassesDetail(@Body requestBody: RequestBody): Flowable<HttpResponseMap<ClassDetailBean>>

    /**
     * Hour lists use the page-list wrapper; as with the course list, any paging fields go in the
     * body.
     */
    @POST("course/getCourseHourList")
    //课时列表
    fun getClassesHourList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<ClassesHourBean>>

    @POST("course/getCourseHour")
    //课时详情
    fun getClassesHourDetail(@Body requestBody: RequestBody): Flowable<HttpResponseMap<ClassesHourDetailBean>>

    @POST("course/getCourseCommentsList")
    //课程评价列表
    fun getClassesComment(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<ClassesCommentBean>>

    /**
     * Saving a comment returns nothing to decode, so a caller that wants the new comment shown has
     * to request getClassesComment again.
     */
    @POST("course/saveCourseComments")
    //评价课程
    fun saveClassesComment(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /*
    首页功能 今日客户
     */
    @POST("message/visitorsToday")
    //今日客户
    fun getTodayCustomerList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<CustomerDynamicBean>>

    /*
    首页功能 用户信息
     */
    @POST("user/getUserInfo")
    //获取用户信息
    fun getUserInfo(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /**
     * Posts to user/getLessons but is typed to decode CustomerInfoBean. The path decides which
     * server handler runs; the Kotlin name plays no part in the request.
     */
    @POST("user/getLessons")
    //获取客户头部信息
    fun getCustomerHeadInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<CustomerInfoBean>>

    @POST("message/browseRecord")
    //获取客户浏览列表
    fun getCustomerBrowingHistoryList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<CustomerBrowsingHistoryBean>>

    @POST("message/sharingRecords")
    //获取客户分享列表
    fun getCustomerShareRecordList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<MyShareBean>>

    /**
     * Posts to message/send and expects no payload. Only the Kotlin name ties it to share records;
     * the path itself is generic.
     */
    @POST("message/send")
    //分享记录
    fun saveShareRecord(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("message/longToShort")
    //长链接转换短链接
    @Headers("Cache-Control:public,max-age=120")
    fun long2Short(@Body requestBody: RequestBody): Flowable<HttpReponseObject<String>>


    /**
     * Posts to user/userSign, which is not the user/sign path used by userSign below. This method
     * carries both caching headers and decodes SignInfoBean.
     */
    @POST("user/userSign")
    //签到
    @Headers("Cache-Control:if_no_net")
    fun getUserSign(
        @Body requestBody: RequestBody,
        @Header("Cache-Parame-Constraint") constraint: String = "normal"
    ): Flowable<HttpReponseObject<SignInfoBean>>

    /**
     * Has the fixed if_no_net header but, unlike getUserSign, no constraint parameter. The text
     * list stays inside an untyped JsonObject.
     */
    @POST("user/getShareTxtList")
    //获取签到文本列表
    @Headers("Cache-Control:if_no_net")
    fun getSignText(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /**
     * Returns a plain list, with each element decoded into SignImgBean.
     */
    @POST("user/signImage")
    //签到图片列表
    fun getSignImages(@Body requestBody: RequestBody): Flowable<HttpReponseList<SignImgBean>>

    /**
     * Saves to user/sign and expects no payload, so any updated sign-in statistics have to be
     * fetched again, for example through userBSign.
     */
    @POST("user/sign")
    //保存签到语图片
    fun userSign(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * The sign-in statistics decode into Sign inside the map wrapper.
     */
    @POST("user/userBSign")
    //签到统计
    fun userBSign(@Body requestBody: RequestBody): Flowable<HttpResponseMap<Sign>>

    /**
     * Has the fixed if_no_net header; the reply is a plain list of SignData.
     */
    @POST("user/signInfo")
    //签到信息
    @Headers("Cache-Control:if_no_net")
    fun getSignInfo(@Body requestBody: RequestBody): Flowable<HttpReponseList<SignData>>

    @POST("user/updateUserInfo")
    //更新用户信息
    fun updateUserInfo(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * This method and updateClientInfo below post to the same path with the same reply type. The
     * two calls send identical requests and differ only in their Kotlin names.
     */
    @POST("user/updateCustomer")
    //更新客户信息
    fun updateCustomer(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("user/updateCustomer")
    //更新客户信息
    fun updateClientInfo(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * The position list and the company list below both use the plain list wrapper, with one bean
     * built per element.
     */
    @POST("user/getPostList")
    //职务列表
    fun getCompanyPositionList(@Body requestBody: RequestBody): Flowable<HttpReponseList<CompanyPositionBean>>

    @POST("user/getCompanyList")
    //企业列表
    fun getCompanyList(@Body requestBody: RequestBody): Flowable<HttpReponseList<CompanyBean>>

    /**
     * The answer is left in a JsonObject, so the caller reads the flag by key.
     */
    @POST("user/IsHavePayPwd")
    //判断是否有支付密码
    fun getIsHavePwd(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /**
     * Nothing is decoded, so the outcome of the check comes from the wrapper itself or from an
     * error emitted by the Flowable.
     */
    @POST("user/zghljPassword")
    //验证支付密码
    fun verifyInsurancePsd(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * Shares the integralVerify/ prefix with the integral conversion calls further down, but
     * returns an untyped JsonObject rather than a bean.
     */
    @POST("integralVerify/verify")
    //获取积分转换额度
    fun verifyIntegral(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /*
    首页功能 新闻
     */
    @Headers("Cache-Control:if_no_net")
    @POST("information/v1/homeIndexInformationType")
    //获取咨询类型列表
    fun getHomeNewsType(@Body requestBody: RequestBody): Flowable<HttpReponseList<NewsTypeBean>>

    /**
     * Although the path is information/v1/informationList, the page items are decoded as PostBean.
     */
    @POST("information/v1/informationList")
    //获取资讯列表
    fun getPostList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<PostBean>>

    @POST("information/v1/informationTypeList")
    //资讯类型列表
    fun getPostType(@Body requestBody: RequestBody): Flowable<HttpReponseList<PosterTypeBean>>

    /**
     * Has the fixed if_no_net header; the detail decodes into PosterDetailBean.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("information/v1/poster")
    //海报详情
    fun getPosterDetail(@Body requestBody: RequestBody): Flowable<HttpResponseMap<PosterDetailBean>>

    /**
     * After the split at the first colon, the header value is public,max-age=120, the same
     * 120-second window as long2Short.
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("information/v1/information")
    //获取咨询详情
    fun getNewsDetail(@Body requestBody: RequestBody): Flowable<HttpResponseMap<NewsDetailBean>>

    @Headers("Cache-Control:if_no_net")
    @POST("message/v1/questions")
    //常见问题
    fun getQuestions(@Body requestBody: RequestBody): Flowable<HttpReponseList<QuestionBean>>

    /**
     * Uses the same 120-second max-age as getNewsDetail. The single question decodes into
     * QuestionBean, the same type used for the list from getQuestions.
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("message/v1/question")
    //获取问题
    fun getQuestion(@Body requestBody: RequestBody): Flowable<HttpResponseMap<QuestionBean>>


    /**
     * This method and getAppSearchType both decode lists of SearchTypeBean, so one piece of
     * rendering code can show either result.
     */
    @POST("information/v1/seacherIndex")
    //搜索首页
    fun seacherIndex(@Body requestBody: RequestBody): Flowable<HttpReponseList<SearchTypeBean>>

    @POST("information/v1/seacherType")
    //搜索类型
    fun getAppSearchType(@Body requestBody: RequestBody): Flowable<HttpReponseList<SearchTypeBean>>

    /**
     * Search results come back paged as SearchItemBean; the query and the page to fetch must both
     * be body fields.
     */
    @POST("information/v1/seachers")
    //搜索结果
    fun seachers(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<SearchItemBean>>

    /**
     * Carries the same if_no_net and constraint pair as the home calls; normal is sent unless the
     * caller passes another value.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("sys/searchs")
    //热门搜索
    fun getHotSearchs(
        @Body requestBody: RequestBody,
        @Header("Cache-Parame-Constraint") constraint: String = "normal"
    ): Flowable<HttpReponseList<HotSearchBean>>

    /**
     * The filter menu stays a JsonObject, the same shape that getMallMenu returns.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("goods/getGoodsMenu")
    //获取筛选菜单
    fun getMallFilterMenu(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    @POST("partner/partnerPersonalCenter")
    //事业合伙人个人中心
    fun getPartnerPersonCenter(@Body requestBody: RequestBody): Flowable<HttpResponseMap<PartnerCenterInfo>>

    /**
     * Has the fixed if_no_net header; the share content decodes into ShareBean.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("partner/getPartnerShare")
    //获取分享内容
    fun getPartnerShare(@Body requestBody: RequestBody): Flowable<HttpResponseMap<ShareBean>>

    @POST("partner/monthSales")
    //本月业绩
    fun getAgentPartnerMonthSales(@Body requestBody: RequestBody): Flowable<HttpResponseMap<MonthPerformanceBean>>

    /**
     * This call and four others below (getAgentPartnerOrderList, getPartnerSalesOrderList,
     * getPartnerOrderList, getPartnerClientOrderList) all decode pages of OrderBean. They differ
     * only in path, so the same list code can show any of them.
     */
    @POST("partner/customerShopOrderList")
    //事业合伙人的客户订单列表
    fun getAgentPartnerClientOrder(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<OrderBean>>

    @POST("partner/monthSalesShopOrderList")
    //事业合伙人自己的月销售列表
    fun getAgentPartnerOrderList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<OrderBean>>

    /**
     * The partnerAppUser/ prefix separates these calls from the partner/ ones above, even though
     * the last segment, partnerPersonalCenter, is the same. This one also adds the fixed if_no_net
     * header.
     */
    @POST("partnerAppUser/partnerPersonalCenter")
    //合伙人个人中心
    @Headers("Cache-Control:if_no_net")
    fun getPartnersPartnerCenter(@Body requestBody: RequestBody): Flowable<HttpResponseMap<PartnersPartnerCenterInfo>>

    @POST("partnerAppUser/partnerSalesData")
    //合伙人数据
    fun getPartnerSalesData(@Body requestBody: RequestBody): Flowable<HttpResponseMap<PartnerSalesData>>

    @POST("partnerAppUser/salesShopOrderList")
    //合伙人销售订单列表
    fun getPartnerSalesOrderList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<OrderBean>>


    @POST("partnerAppUser/requestMoneyRecord")
    //合伙人提现记录
    fun getPartnerWithdrawRecord(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<PartnerWithdrawRecordBean>>

    @POST("partnerAppUser/partnerGetUser")
    //获取合伙人邀请人/下面的客户
    fun getPartnerPartnerOrClientList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<PertnerPersonBean>>

    @POST("partnerAppUser/partnerShopOrderList")
    //获取合伙人/事业合伙人下面的订单
    fun getPartnerOrderList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<OrderBean>>

    @POST("partnerAppUser/getUserOrderlist")
    //事业合伙人 合伙人的客户订单列表
    fun getPartnerClientOrderList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<OrderBean>>


    /*
      打样返招
       */
    @POST("goods/goodsactivity")
    //活动列表
    fun getActivitys(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<ActivityBean>>


    /*
    打样返招
     */
    @POST("goods/goodsactivities")
    //获取参与活动的人员
    fun getActivityJoins(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<ActivityJoinsBean>>


    /*
    首页 -> 我的客户
     */
    @POST("user/customer")
    //客户详情
    fun getClientDeatil(@Body requestBody: RequestBody): Flowable<HttpReponseObject<ClientDetailBean>>

    /**
     * The client list is paged as ClientBean, while getClientDeatil above returns a single
     * ClientDetailBean in the object wrapper.
     */
    @POST("user/customers")
    //客户列表
    fun getClientList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<ClientBean>>


    /**
     * The totals arrive in the object wrapper typed ClientTotalAllBean.
     */
    @POST("user/customertotal")
    //全部客户
    fun getCustomerTotal(@Body requestBody: RequestBody): Flowable<HttpReponseObject<ClientTotalAllBean>>

    @POST("user/customertags")
    //客户标签
    fun getCustomTags(@Body requestBody: RequestBody): Flowable<HttpReponseList<ClientTagBean>>

    @POST("user/flushUserCertificatePic")
    //生成证书
    fun flushUserCertificatePic(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /*
    社群
     */
    @Headers("Cache-Control:if_no_net")
    @POST("user/userNeighbourhood")
    //会员详情
    fun getCommunityInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<UserNeighbourhoodBean>>

    /**
     * Binding and the update below post to different paths but both return only the empty wrapper.
     */
    @POST("user/bindUserNeighbourhood")
    //绑定社群地址
    fun bindUserNeighbourhood(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("user/updateUserNeighbourhood")
    //更新会员地址
    fun updateUserNeighbourhood(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /*
    地址相关
     */
    @POST("address/getAreaList")
    //获取省市区列表
    fun getAreaList(@Body requestBody: RequestBody): Flowable<HttpReponseList<Province>>

    /**
     * This method and getRimPoi below both post to user/location and decode the same LocationBean
     * list, so they send the same request. Only what the caller puts in the body can make the
     * replies differ.
     */
    @POST("user/location")
    //定位信息
    fun getLocationInfo(@Body requestBody: RequestBody): Flowable<HttpReponseList<LocationBean>>

    @POST("user/location")
    //获取周边POI
    fun getRimPoi(@Body requestBody: RequestBody): Flowable<HttpReponseList<LocationBean>>

    /**
     * max-age=3600 accepts a cached reply up to 3600 seconds old, that is 60 minutes, a longer
     * window than the 120 seconds used for news and questions.
     */
    @Headers("Cache-Control:public,max-age=3600")
    @POST("address/getCityIdByCityName")
    //根据城市名获取城市id
    fun getCityIdByCityName(@Body requestBody: RequestBody): Flowable<HttpResponseMap<CityInfoBean>>

    /*
    商城 商品值
     */
    @POST("shop/getGoodsListByCId")
    //商品列表
    fun getCommercialGoods(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<GoodInfo>>

    /*
    积分转换
     */
    @POST("integralVerify/index")
    //积分兑换首页信息
    fun getIntegralVerifyIndex(@Body requestBody: RequestBody): Flowable<HttpReponseObject<IntegralConversionIndexBean>>

    /**
     * Returns the same IntegralConversionIndexBean type as getIntegralVerifyIndex, so the same
     * code can handle both replies.
     */
    @POST("integralVerify/integralVerifyType")
    //积分兑换类型
    fun getIntegralVerifyType(@Body requestBody: RequestBody): Flowable<HttpReponseObject<IntegralConversionIndexBean>>

    @POST("integralVerify/integralRecord")
    //获取兑换记录
    fun getIntegralConversionRecord(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<IntegralConversionRecordBean>>

    /*
    服务 -> 业务工具
     */
    @POST("wxtool/wxToolTypes")
    //业务工具类型
    fun getDOMTypes(@Body requestBody: RequestBody): Flowable<HttpReponseList<DOMTypesBean>>

    /**
     * The community data decodes into DOQCommunityInfoBean inside the map wrapper.
     */
    @POST("wxtool/myCommunityData")
    //我的社群基本信息
    fun getDOQCommunityInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<DOQCommunityInfoBean>>

    //群任务
    @POST("qunTask/getQunTaskResources")
    //群任务资源
    fun getDOMATaskResources(@Body requestBody: RequestBody): Flowable<HttpResponseMap<DOMAHeadBean>>

    /**
     * The group task list is a plain list of DOMABean, while the task records from getDOMARecord
     * are paged as DOMARecordBean.
     */
    @POST("qunTask/getQunTaskList")
    //群任务列表
    fun getDOMATaskList(@Body requestBody: RequestBody): Flowable<HttpReponseList<DOMABean>>

    /**
     * Carrying out a task returns an untyped JsonObject, so any result fields are read by key.
     */
    @POST("qunTask/qunTaskImplement")
    //群任务实现
    fun doDOMATask(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    @POST("qunTask/receiveResources")
    //领取群任务资源
    fun receiveQOMATaskResources(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("qunTask/getQunPhaseList")
    //获取群任务阶段列表
    fun getDOMAPhaseList(@Body requestBody: RequestBody): Flowable<HttpReponseList<DOMAStageBean>>

    @POST("qunTask/getQunTaskResourcesList")
    //获取群任务记录列表
    fun getDOMARecord(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<DOMARecordBean>>


    //朋友圈
    @POST("wxtool/ips")
    //朋友圈列表
    fun getMomentList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<DailyOperationMomentBean>>

    /**
     * Saving a moment returns a JsonObject rather than the empty wrapper, so any fields sent back
     * must be read from the tree by key.
     */
    @POST("wxtool/saveIps")
    //保存要发送的朋友圈
    fun sendMoment(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    //问答
    @POST("wxtool/qaTypes")
    //问答类型
    fun getDOQuestionTypes(@Body requestBody: RequestBody): Flowable<HttpReponseList<DOQTypeBean>>

    /**
     * Unanswered questions, the user's own questions and the general question list (the next two
     * methods) all decode pages of DOQQaBean.
     */
    @POST("wxtool/noAnswerQas")
    //未回答的问答
    fun getDOQNoAnswerQas(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<DOQQaBean>>

    @POST("wxtool/myQas")
    //我提出的问题
    fun getDOQMyQas(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<DOQQaBean>>

    @POST("wxtool/qas")
    //问题列表
    fun getDOQuestionList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<DOQQaBean>>

    /**
     * Asking here and answering below both return a JsonObject, while deleting returns only the
     * empty wrapper.
     */
    @POST("wxtool/addQas")
    //提出问题
    fun addDOQQa(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    @POST("wxtool/delQas")
    //删除问题
    fun delDOQQa(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("wxtool/answerQas")
    //回答问题
    fun answerDOQQa(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    @POST("wxtool/getQaPrompts")
    //问答机器人
    fun getQaPrompts(@Body requestBody: RequestBody): Flowable<HttpResponseMap<DOQTipBean>>

    @POST("wxtool/nearCommunitys")
    //附近社群
    fun getDOQNearCommunitys(@Body requestBody: RequestBody): Flowable<HttpReponseList<DOQCommunityBean>>

    @POST("wxtool/getToolSet")
    //添加业务工具需要展示的信息
    fun getDomSet(@Body requestBody: RequestBody): Flowable<HttpResponseMap<DomSetBean>>

    /**
     * The department list decodes into DepatmentBean, as imported. The next call writes GroupBean
     * with its full package because the simple name GroupBean already refers to the login class.
     */
    @POST("user/getDepartmentListByGroupId")
    //获取部门列表
    fun getDepatmentList(@Body requestBody: RequestBody): Flowable<HttpReponseList<DepatmentBean>>

    /**
     * Posts to user/getClassListByDepartment; each list element decodes into the my package's
     * GroupBean.
     */
    @POST("user/getClassListByDepartment")
    //获取班级列表
    fun getGroupList(@Body requestBody: RequestBody): Flowable<HttpReponseList<com.gz.goodneighbor.mvp_m.bean.my.GroupBean>>

    @POST("user/updateUserClass")
    //更新班级
    fun updateUserClass(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("user/getMyDepartmentClass")
    //获取用户班级信息
    fun getUserGroupInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<UserGroupInfoBean>>

    /**
     * Home-screen progress decodes into HomeDOTProgressBean, a different type from the
     * DOTProgressBean list that getTaskMonthProgress returns for a month.
     */
    @POST("newTask/getIndexTaskPercentage")
    //获取用户每日运营进度
    fun getUserDailyOperationProgress(@Body requestBody: RequestBody): Flowable<HttpResponseMap<HomeDOTProgressBean>>

    @POST("newTask/getOneTaskChildren")
    //获取任务的子任务
    fun getOneTaskChildren(@Body requestBody: RequestBody): Flowable<HttpReponseList<DailyOperationTaskBean>>

    @POST("newTask/getOneDayTask")
    //获取一天的任务
    fun getOneDayTask(@Body requestBody: RequestBody): Flowable<HttpResponseMap<DailyOperationTaskHomeBean>>

    @POST("newTask/getTaskPercentageListByMonth")
    //获取一个月的任务进度
    fun getTaskMonthProgress(@Body requestBody: RequestBody): Flowable<HttpReponseList<DOTProgressBean>>

    /**
     * Recording a completed task returns nothing to decode. Progress shown from
     * getUserDailyOperationProgress or getTaskMonthProgress only reflects it once those are
     * requested again.
     */
    @POST("newTask/savePerformTask")
    //保存任务完成记录
    fun savePerformTask(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>
    //--------------------------------------------------------- END 服务 -> 业务工具

    /*
    任务管理中心接口
     */
    @POST("task/getNewTaskList")
    //获取任务列表
    fun getTaskList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<TaskBean>>

    /**
     * Training tasks are paged as TrainingCampBean; completing one goes through
     * submitTrainingCampJob, which returns only the empty wrapper.
     */
    @POST("trainingcamp/getTrainingTaskList")
    //获取主营任务列表（日常运营任务）
    fun getTrainingTaskList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<TrainingCampBean>>

    @POST("trainingcamp/completeTask")
    //完成训练营任务
    fun submitTrainingCampJob(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("trainingcamp/getMyTrainingTask")
    //获我接受的主营任务
    fun getMyTrainingTask(@Body requestBody: RequestBody): Flowable<HttpResponseMap<TrainingCampDetailBean>>


    @POST("trainingcamp/getMyClassTaskPerformList")
    //获取班级任务完成列表
    fun getMyClassTaskPerformList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<TrainingCampJobBean>>

    /**
     * The full camp list and the user's own camps (next method) both decode pages of
     * TraiingCampActivityBean, spelled as imported.
     */
    @POST("trainingcamp/getTrainingCampList")
    //获取训练营列表
    fun getTrainingCampActivityList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<TraiingCampActivityBean>>

    @POST("trainingcamp/getWdTrainingCamp")
    //获取我的训练营列表
    fun getWdTrainingCampActivity(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<TraiingCampActivityBean>>

    @POST("trainingcamp/getMyTrainingCamp")
    //获取我的训练营详情
    fun getTrainingCampActivityDetail(@Body requestBody: RequestBody): Flowable<HttpResponseMap<TrainingCampActivityDetailBean>>

/*
    机器人
     */
    @POST("group/buyBot")
    //购买机器人
    fun buyBot(@Body requestBody: RequestBody): Flowable<HttpResponseMap<JsonObject>>

    /**
     * This method and getRobotInfo both post to group/chat but declare different payload beans,
     * RobotAddInfo and MyRobotInfoBean. The converter maps the same reply onto whichever type the
     * called method names.
     */
    @POST("group/chat")
    //机器人信息名称
    fun getRobotChat(@Body requestBody: RequestBody): Flowable<HttpResponseMap<RobotAddInfo>>

    @POST("group/botList")
    //我的机器人列表
    fun getRobotList(@Body requestBody: RequestBody): Flowable<HttpReponseList<MyRobotPlacesBean>>

    @POST("group/chat")
    //获取查看机器人
    fun getRobotInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<MyRobotInfoBean>>

    @POST("group/group")
    //获取机器人设置详情
    fun getRobotDetail(@Body requestBody: RequestBody): Flowable<HttpResponseMap<RobotSettingBean>>

    /**
     * Group settings come paged as RobotBean, and getRobotGroupList below returns the same bean
     * type without paging.
     */
    @POST("group/groupPages")
    //群设置列表
    fun getRobotGroupPages(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<RobotBean>>

    @POST("group/setGroup")
    //设置机器人
    fun setRobotGroup(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("group/activationGroupByBotIdAndGroupNumber")
    //刷新机器人状态
    fun activateGroupWithRobot(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * The four record endpoints from here through getRobotTimeingSendRecord all use the page-list
     * wrapper, each with its own record bean.
     */
    @POST("group/records")
    //自动回复列表
    fun getRobotAutoReplyReplyRecord(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<RobotAutoReplyRecordBean>>

    @POST("group/groupRemarkRecords")
    //进群公告记录
    fun getRobotRemarkRecords(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<RobotNoticeRecordBean>>

    @POST("group/groupCountRecord")
    //群统计记录
    fun getRobotGroupCountRecord(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<RobotGroupStatisticsBean>>

    @POST("group/sendRecords")
    //定时发送消息记录历史记录
    fun getRobotTimeingSendRecord(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<RobotTimeingSEndRecordBean>>


    @POST("group/botGoodsInfo")
    //获取机器人购买信息
    fun getRobotGoodsInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<RobotPayInfoBean>>

    @POST("group/groupList")
    //获取群列表
    fun getRobotGroupList(@Body requestBody: RequestBody): Flowable<HttpReponseList<RobotBean>>

    /**
     * Keyword detail decodes into RobotKeywordReplyDetailBean. The save, update and delete calls
     * below return only the empty wrapper.
     */
    @POST("group/keywords")
    //获取机器人关键词详情
    fun getRobotKeywordDetail(@Body requestBody: RequestBody): Flowable<HttpResponseMap<RobotKeywordReplyDetailBean>>

    @POST("group/saveKeywords")
    //保存机器人关键词
    fun saveRobotKeyword(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("group/keywordsRecords")
    //获取机器人关键字列表
    fun getRobotKeywordList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<RobotKeywordReplyBean>>

    @POST("group/keywordsAnalysis")
    //获取机器人关键词分析
    fun getKeywordsAnalysis(@Body requestBody: RequestBody): Flowable<HttpReponseList<RobotKeywordBean>>

    @POST("group/updateKeywords")
    //更新机器人关键词状态
    fun updateRobotKeyword(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("group/delKeywords")
    //删除机器人关键词
    fun deleteRobotKeyword(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /*
    商城
     */

    @POST("goods/getIndexPageGoods")
    //首页商品列表
    fun getIndexPageGoods(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<GoodInfo>>

    /**
     * Recommended goods come as a plain list of GoodInfo, while getIndexPageGoods above uses the
     * page-list wrapper with the same element type.
     */
    @POST("goods/recommendGoodsList")
    //推荐商品列表
    fun getRecommendGoodsList(@Body requestBody: RequestBody): Flowable<HttpReponseList<GoodInfo>>

    /**
     * Has the fixed if_no_net header; the menu stays an untyped JsonObject.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("goods/getMenu")
    //获取菜单
    fun getMallMenu(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /**
     * Random activities reuse the paged ActivityBean type from getActivitys.
     */
    @POST("goods/goodsrandom")
    //指定商品分类查询随机活动
    fun getRandomActivitys(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<ActivityBean>>

    /**
     * The return type is Flowable<String> with no wrapper, so the whole response body reaches the
     * caller as text and any wrapper fields must be parsed there. A converter registered on the
     * Retrofit instance has to be able to produce String for this call to decode.
     */
    @POST("goods/getGoodsinfo")
    @Headers("Cache-Control:if_no_net")
    //商品详情
    fun getGoodDetails(@Body requestBody: RequestBody): Flowable<String>

    @Headers("Cache-Control:if_no_net")
    @POST("cardVoucher/getCardVoucherActivityType")
    //优惠卷类型列表
    fun getCardVoucherActivityType(@Body requestBody: RequestBody): Flowable<HttpReponseList<GetTicketTypeBean>>

    /**
     * Both coupon calls here carry the fixed if_no_net header; the activity list is paged as
     * GetTicketBean.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("cardVoucher/getCardVoucherActivityList")
    //优惠卷列表
    fun getCardVoucherActivityList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<GetTicketBean>>

    /**
     * Is-Page:true is a second fixed header sent next to Cache-Control. It is not a standard HTTP
     * header, so it matters only to code that reads it.
     */
    @Headers("Cache-Control:if_no_net", "Is-Page:true")
    @POST("cardVoucher/getMyCardVoucherList")
    //我的卡券
    fun getTickets(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<TicketBean>>

    /**
     * The singular getTicket returns only the empty wrapper, unlike the paged getTickets above;
     * one letter in the name separates two different calls.
     */
    @POST("cardVoucher/saveCard")
    //领取卡券
    fun getTicket(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /**
     * The goods-detail coupons and the list from getActivityGiveCardVoucherList both decode
     * TicketBean, but this one is paged and the next is a plain list.
     */
    @POST("cardVoucher/getGoodsCardVoucherList")
    //商品详情页卡券列表
    fun getGoodsCardVoucherList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<TicketBean>>

    @POST("cardVoucher/getActivityGiveCardVoucherList")
    //返招卡券列表
    fun getActivityGiveCardVoucherList(@Body requestBody: RequestBody): Flowable<HttpReponseList<TicketBean>>

    @Headers("Cache-Control:if_no_net")
    @POST("cardVoucher/getCardVoucherById")
    //卡券详情
    fun getTicketsDetail(@Body requestBody: RequestBody): Flowable<HttpResponseMap<CardUseRecordBean>>

    @Headers("Cache-Control:if_no_net")
    @POST("voucher/getVoucherMenuTypeList")
    //获取优惠闪购1级菜单
    fun getVoucherMenuTypeList(@Body requestBody: RequestBody): Flowable<HttpReponseList<VoucherTypeBean>>

    @Headers("Cache-Control:if_no_net")
    @POST("voucher/getVoucherList")
    //优惠卷列表
    fun getVoucherList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<VoucherShopBean>>

    @Headers("Cache-Control:if_no_net")
    @POST("voucher/getShopVoucherListTitle")
    //店铺优惠券标题列表
    fun getShopVoucherListTitle(@Body requestBody: RequestBody): Flowable<HttpReponseList<VoucherBean>>


    /**
     * The voucher detail stays an untyped JsonObject, unlike the shop detail below, which decodes
     * into VoucherShopDetailBean.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("voucher/getVoucherinfo")
    //优惠券详情
    fun getVoucherDetail(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /**
     * Has no caching header, unlike the voucher calls just around it.
     */
    @POST("voucher/getNearVoucher")
    //获取附近的优惠券
    fun getNearVoucher(@Body requestBody: RequestBody): Flowable<HttpResponseMap<ShopVoucherAndGoodsBean>>

    @Headers("Cache-Control:if_no_net")
    @POST("voucher/getShopinfo")
    //优惠卷店铺详情
    fun getShopDetail(@Body requestBody: RequestBody): Flowable<HttpResponseMap<VoucherShopDetailBean>>


    /**
     * The browse records come paged as StorePageViewBean, and the type filter below arrives as a
     * plain list of PageViewTypeBean.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("message/browsePage")
    //获取浏览的记录
    fun getFindBrowseRecord(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<StorePageViewBean>>

    @Headers("Cache-Control:if_no_net")
    @POST("sys/modules")
    //获取店铺浏览类型
    fun getFindBrowsePageType(@Body requestBody: RequestBody): Flowable<HttpReponseList<PageViewTypeBean>>

    @Headers("Cache-Control:if_no_net")
    @POST("goods/getshopAllcount")
    //获取浏览量头部的信息
    fun getFindHeadInfo(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    //商品积分购买
    @POST("shopOrder/getOrderHead")
    fun getOrderHead(@Body requestBody: RequestBody): Flowable<HttpResponseMap<JsonArray>>

    /**
     * By return type, integral payment decodes nothing, the two calls that follow decode
     * AliPayBean and WeChatPayBean, and the express call decodes LogisticsBean in the object
     * wrapper.
     */
    @POST("shopOrder/integralPay")
    fun orderPayForIntegral(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("shopOrder/SaveAliPayRequest")
    fun getOrderPayAliPayInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<AliPayBean>>

    @POST("shopOrder/SaveWxPay")
    fun getOrderPayWxInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<WeChatPayBean>>

    @POST("shopOrder/express")
    fun getExpress(@Body requestBody: RequestBody): Flowable<HttpReponseObject<LogisticsBean>>


    /**
     * The invite list and the entry list below both decode pages of CommercialBean.
     */
    @POST("shop/getInviteList")
    //商家邀请入驻
    fun getInviteList(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<CommercialBean>>

    @POST("shop/getEnterList")
    //商城入驻
    fun getEnterLis(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<CommercialBean>>

    /**
     * getShops and getShopShareInfo post to different paths but declare the same
     * CommercialHeadBean payload.
     */
    @POST("shop/shops")
    //商城主页
    fun getShops(@Body requestBody: RequestBody): Flowable<HttpResponseMap<CommercialHeadBean>>

    @POST("shop/inviteShop")
    //邀请商家->获取邀请码
    fun getShopShareInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<CommercialHeadBean>>


    @POST("shop/eliminateRedDot")
    //消除商家红点
    fun removeCommercialPoint(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /*
    会员
     */
    @POST("vippurchase/getVipMembershipPackageList")
    //获取vip购买套餐
    fun getVipMembershipPackageList(@Body requestBody: RequestBody): Flowable<HttpReponseList<VipBuyMenuBean>>

    /**
     * Posts under sys/ rather than vippurchase/, but its payload VipIntroduceBean places it with
     * the VIP calls.
     */
    @POST("sys/showUserFunction")
    //获取vip介绍,购买须知
    fun getVipIntroduce(@Body requestBody: RequestBody): Flowable<HttpResponseMap<VipIntroduceBean>>

    @POST("vippurchase/getVipPageConfig")
    //获取vip装修
    fun getVipPageConfig(@Body requestBody: RequestBody): Flowable<HttpResponseMap<VipInfoBean>>


    /**
     * Buying returns a map wrapper holding an untyped JsonObject, so any order data is read by
     * key.
     */
    @POST("vippurchase/buyVip")
    //购买vip
    fun buyVIp(@Body requestBody: RequestBody): Flowable<HttpResponseMap<JsonObject>>

    @POST("vippurchase/test")
    //测试
    fun test(@Body requestBody: RequestBody): Flowable<HttpResponseMap<JsonObject>>

    /**
     * The invite earnings come as an unpaged list, while most record lists in this interface use
     * the page-list wrapper.
     */
    @POST("vippurchase/getInviteBenefitsRecordList")
    //获取邀请人得到的的收益
    fun getVipInviteRecord(@Body requestBody: RequestBody): Flowable<HttpReponseList<VipInviteRecoredBean>>


    @POST("vippurchase/getInvitationRecordStatis")
    //邀请统计
    fun getVipInvitationRecordStatis(@Body requestBody: RequestBody): Flowable<HttpResponseMap<VipInvitationBean>>

    /*
    佣金提现
     */
    @Headers("Cache-Control:public,max-age=3600")
    @POST("integralVerify/mobilelocal")
    //手机号码归属地查询
    fun getMobileLocal(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /*
       站活码
       */
    @POST("liveCode/findCodeList")
    //站活码列表
    fun getLiveCodeList(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /**
     * The live-code list, this detail call and the creation call below all keep their payload as a
     * JsonObject.
     */
    @POST("liveCode/findCodeTableOne")
    //站活码详情
    fun getLiveCodeDetail(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /**
     * Has the fixed if_no_net header; the data for the created code comes back as a JsonObject.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("liveCode/createLiveCode")
    //生成站活码
    fun createLiveCode(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>


    /*
    交友
     */

    @POST("miai/miaiactivities")
    //交友活动列表
    fun getMatchmakingActivity(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<MatchmakingActivityBean>>

    /**
     * The index info is a plain list of MatchmakingInfoBean, while the activities above are paged.
     */
    @POST("miai/miaiLessons")
    //交友首页信息
    fun getMatchmakingActivityIndex(@Body requestBody: RequestBody): Flowable<HttpReponseList<MatchmakingInfoBean>>

    @POST("miai/customernumber")
    //我的客户数量
    fun getMatchmakingMyClientNum(@Body requestBody: RequestBody): Flowable<HttpResponseMap<MatchmakingMyClientBean>>

    /**
     * Carries the same pair of fixed headers as getMiaiUserPage below, and both decode pages of
     * DatingPeopleBean.
     */
    @Headers("Cache-Control:if_no_net", "Is-Page:true")
    @POST("miai/getMiaiCustomerPage")
    //我的客户
    fun getMatchmakingMyClient(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<DatingPeopleBean>>

    @POST("miai/getExpectList")
    //期望条件列表
    fun getExpectList(@Body requestBody: RequestBody): Flowable<HttpReponseList<MatchmakingSearchBean>>

    @Headers("Cache-Control:if_no_net")
    @POST("miai/activity")
    //交友活动
    fun getMiaiActivity(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    @Headers("Cache-Control:if_no_net", "Is-Page:true")
    @POST("miai/getMiaiUserPage")
    //交友用户列表
    fun getMiaiUserPage(@Body requestBody: RequestBody): Flowable<HttpReponsePageList<DatingPeopleBean>>

    /**
     * The element type is the nested MatchmakingSearchBean.MatchmakingSearchTagBean, so tags
     * decode without the outer search bean.
     */
    @Headers("Cache-Control:if_no_net")
    @POST("miai/miaiHotSearch")
    //热门搜索标签
    fun getMiaiHotSearchTag(@Body requestBody: RequestBody): Flowable<HttpReponseList<MatchmakingSearchBean.MatchmakingSearchTagBean>>

    @POST("miai/getMiaiUserInfo")
    //获取交友信息
    fun getMiaiUserInfo(@Body requestBody: RequestBody): Flowable<HttpReponseObject<JsonObject>>

    /**
     * Following, marking success, updating and saving a share record (this call and the three
     * below) all return only the empty wrapper.
     */
    @POST("miai/miaiUserSub")
    //关注交友用户
    fun followMiaiUser(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("miai/miaiUserSuccess")
    //交友宣称成功
    fun setMiaiUserSuccess(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("miai/updateMiAiUser")
    //更新用户交友信息
    fun updateMiAiUser(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    @POST("miai/saveShareMiAiUserRecord")
    //保存交友分享记录
    fun saveShareMiAiUserRecord(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>

    /*
    vending machine
     */
    @POST("sell/v1/scan")
    //扫码获取列表项目
    fun getScanInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<VMPriceInfo>>

    @POST("sell/v1/order")
    //获取订单详情
    fun getVmOrderDetail(@Body requestBody: RequestBody): Flowable<HttpResponseMap<VMOrderDetail>>

    /**
     * The vending payment calls use the same bean types as the shopOrder payment calls, but under
     * the sell/v1/ prefix. Choosing the wrong set sends the body to a different server handler.
     */
    @POST("sell/v1/SaveAliPayRequest")
    //阿里支付
    fun vmGetOrderPayAliPayInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<AliPayBean>>


    @POST("sell/v1/SaveWxPay")
    //微信支付
    fun vmGetOrderPayWxInfo(@Body requestBody: RequestBody): Flowable<HttpResponseMap<WeChatPayBean>>


    @POST("sell/v1/integralPay")
    //积分支付
    fun vmOrderPayForIntegral(@Body requestBody: RequestBody): Flowable<HttpReponseEmpty>


}
