/*
 * Declares a Dagger component for a single screen that builds on the application-wide component,
 * so screens can receive their @Inject members from AppComponent's exposed bindings together with
 * those from ActivityModule. A caller builds one instance per screen by giving the generated
 * builder an AppComponent and an ActivityModule. It then passes the screen to the inject overload
 * for its type. Bindings marked @ActivityScope are created once per component instance, so two
 * screens that each build their own instance never share them. Dagger checks every listed target
 * during compilation, so an unsatisfied dependency fails the build instead of failing at runtime.
 */
package com.gz.goodneighbor.di.component

import android.app.Activity

import com.gz.goodneighbor.di.module.ActivityModule
import com.gz.goodneighbor.di.scope.ActivityScope
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.activity.ActivityJoinsActivity
import com.gz.goodneighbor.mvp_v.activity.ActivityListActivity
import com.gz.goodneighbor.mvp_v.activity.ActivitySchemeListActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAnthticaion1Activity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAnthticaion2Activity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAnthticaion3Activity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAnthticaion4Activity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAuthedListActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingDetailActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingMyClientActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingNoAuthActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingPeriodsActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingSearchActivity
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingSearchListActivity
import com.gz.goodneighbor.mvp_v.app.location.LocationActivity
import com.gz.goodneighbor.mvp_v.app.location.LocationMapActivity
import com.gz.goodneighbor.mvp_v.app.location.MapLocationActivity
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.app.test.ListTestActivity
import com.gz.goodneighbor.mvp_v.app.test.NormalTestActivity
import com.gz.goodneighbor.mvp_v.app.vip.VipIntroduceActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesDetailActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesHomeActivity
import com.gz.goodneighbor.mvp_v.home.classes.ClassesLiveActivity
import com.gz.goodneighbor.mvp_v.home.customer.CustomerBrowingHistoryActivity
import com.gz.goodneighbor.mvp_v.home.customer.CustomerDynamicActivity
import com.gz.goodneighbor.mvp_v.home.customer.MyShareActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.DailyOperationTaskActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.ma.DOMAActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.ma.DOMARecordActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DOMCheckTypeActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentListFragment
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentMyActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentPublishActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQAnswerActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQCheckTypeActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQCorvidaeActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQHomeActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQMyActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQPutQuestionActivity
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQSearchActivity
import com.gz.goodneighbor.mvp_v.home.hometask.HomeTaskActivity
import com.gz.goodneighbor.mvp_v.home.hometask.HomeTaskHistoryActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsPosterStyleActivity
import com.gz.goodneighbor.mvp_v.home.news.NewsTypeActivity
import com.gz.goodneighbor.mvp_v.home.poster.PostEditActivity
import com.gz.goodneighbor.mvp_v.home.poster.PostSignActivity
import com.gz.goodneighbor.mvp_v.home.poster.PostTypeActivity
import com.gz.goodneighbor.mvp_v.home.poster.PosterDetailActivity
import com.gz.goodneighbor.mvp_v.home.robot.RobotAddActivity
import com.gz.goodneighbor.mvp_v.home.robot.RobotGroupStatisticsActivity
import com.gz.goodneighbor.mvp_v.home.robot.RobotListActivity
import com.gz.goodneighbor.mvp_v.home.robot.RobotNoticeRecordActivity
import com.gz.goodneighbor.mvp_v.home.robot.RobotPayActivity
import com.gz.goodneighbor.mvp_v.home.robot.RobotSettingActivity
import com.gz.goodneighbor.mvp_v.home.robot.autoreply.RobotAutoReplyActivity
import com.gz.goodneighbor.mvp_v.home.robot.autoreply.RobotAutoReplyRecordActivity
import com.gz.goodneighbor.mvp_v.home.robot.greeting.RobotGreetingEditActivity
import com.gz.goodneighbor.mvp_v.home.robot.greeting.RobotTimeingSendRecordActivity
import com.gz.goodneighbor.mvp_v.home.robot.keyword.RobotKeywordReplyEditActivity
import com.gz.goodneighbor.mvp_v.home.search.AppSearchActivity
import com.gz.goodneighbor.mvp_v.home.sign.SignInfoActivity
import com.gz.goodneighbor.mvp_v.home.task.TaskActivity
import com.gz.goodneighbor.mvp_v.home.task.TaskDetailActivity
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampActivityActivity
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampActivityDetailActivity
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampDetailActivity
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampJobListActivity
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampJobSubmitActivity
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampListActivity
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampMyJobActivity
import com.gz.goodneighbor.mvp_v.login.PerfectUserInfoActivity
import com.gz.goodneighbor.mvp_v.login.VerifyCodeActivity
import com.gz.goodneighbor.mvp_v.login.VerifyMobileInputActivity
import com.gz.goodneighbor.mvp_v.login.forgetpsd.ForgetPsdCatpchaActivity
import com.gz.goodneighbor.mvp_v.login.forgetpsd.ForgetPsdModifyActivity
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity
import com.gz.goodneighbor.mvp_v.login.register.RegisterCaptchaActivity
import com.gz.goodneighbor.mvp_v.login.register.RegisterPerfectInfoActivity
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindCaptchaActivity
import com.gz.goodneighbor.mvp_v.login.welcome.ForegroundAdvActivity
import com.gz.goodneighbor.mvp_v.login.welcome.WelcomeActivity
import com.gz.goodneighbor.mvp_v.mall.ShareActivity
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialActivity
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialDetailActivity
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialInviteActivity
import com.gz.goodneighbor.mvp_v.mall.order.CouponSelectActivity
import com.gz.goodneighbor.mvp_v.mall.order.LogisticsActivity
import com.gz.goodneighbor.mvp_v.mall.order.PayStateActivity
import com.gz.goodneighbor.mvp_v.mall.ticketget.TicketGetActivity
import com.gz.goodneighbor.mvp_v.mall.vedingmachine.VMPayActivity
import com.gz.goodneighbor.mvp_v.mall.vedingmachine.VMPayResultActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.ShopDetailActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailShopActivity
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherHomeActivity
import com.gz.goodneighbor.mvp_v.mine.card.CardHomeActivity
import com.gz.goodneighbor.mvp_v.mine.card.CardListActivity
import com.gz.goodneighbor.mvp_v.mine.card.CardRuleActivity
import com.gz.goodneighbor.mvp_v.mine.card.CardUseRecordListActivity
import com.gz.goodneighbor.mvp_v.mine.card.TicketListActivity
import com.gz.goodneighbor.mvp_v.mine.client.ClientDetailActivity
import com.gz.goodneighbor.mvp_v.mine.community.CommunityHomeActivity
import com.gz.goodneighbor.mvp_v.mine.community.CommunityInfoActivity
import com.gz.goodneighbor.mvp_v.mine.community.CommunityRequestStateActivity
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionActivity
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionRecordActivity
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionWithdrawActivity
import com.gz.goodneighbor.mvp_v.mine.integral.PartnerWithdrawActivity
import com.gz.goodneighbor.mvp_v.mine.integral.PartnerWithdrawRecordActivity
import com.gz.goodneighbor.mvp_v.mine.livecode.LiveCodeDetailActivity
import com.gz.goodneighbor.mvp_v.mine.livecode.LiveCodeListActivity
import com.gz.goodneighbor.mvp_v.mine.partner.MyPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.partner.PartnerPosterSelectActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.MyPartnersPartnerCenterActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerOrderActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPerformanceActivity
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPersonActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.BusinessCardActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.HeadImgActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.NameModifyActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.UserDepartmentActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.UserGroupActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.UserInfoActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.VerifyRealNameActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.housing.HousingSelectActivity
import com.gz.goodneighbor.mvp_v.mine.vip.VipInfoActivity
import com.gz.goodneighbor.mvp_v.mine.vip.VipOpenActivity

import dagger.Component

/**
 * <pre>
 * 意图: 依赖某些模块, 标记某种范围, activity作用范围的抽象.
 *
 * 通过Activity保存的Application Component，并确保了只有该Activity内部可以使用。
 * 内部就靠了@Component中的设置dependencies/modules 和@Scope 啥的。这样就能达到给AppComponent能够和子Component区分，且正确传递。
</pre> *
 */

@ActivityScope //自定义
@Component(
        dependencies = arrayOf(AppComponent::class),
        modules = arrayOf(ActivityModule::class))
interface ActivityComponent {
    //必须有暴露的.不然无法获取:
    fun getActivity(): Activity

    fun inject(activity: MyMainActivity)
    fun inject(activityJoinsActivity: ActivityJoinsActivity)
    fun inject(activityListActivity: ActivityListActivity)
    fun inject(activitySchemeListActivity: ActivitySchemeListActivity)
    fun inject(activity: MatchmakingActivity)
    fun inject(matchmakingAnthticaion1Activity: MatchmakingAnthticaion1Activity)
    fun inject(matchmakingAnthticaion2Activity: MatchmakingAnthticaion2Activity)
    fun inject(matchmakingAnthticaion3Activity: MatchmakingAnthticaion3Activity)
    fun inject(matchmakingAnthticaion4Activity: MatchmakingAnthticaion4Activity)
    fun inject(matchmakingAuthedListActivity: MatchmakingAuthedListActivity)
    /**
     * A screen's constructor is never called by Dagger here; the Android framework creates it.
     * That is why these screens use members injection rather than constructor injection.
     */
    fun inject(activity: MatchmakingDetailActivity)
    fun inject(matchmakingMyClientActivity: MatchmakingMyClientActivity)
    fun inject(matchmakingNoAuthActivity: MatchmakingNoAuthActivity)
    fun inject(matchmakingPeriodsActivity: MatchmakingPeriodsActivity)
    fun inject(activity: MatchmakingSearchActivity)
    fun inject(activity: MatchmakingSearchListActivity)
    /**
     * Every dependency that one of these location screens requests must be reachable at compile
     * time from ActivityModule or AppComponent. One missing binding anywhere in this list fails
     * the whole component, not just that screen.
     */
    fun inject(locationActivity: LocationActivity)
    fun inject(locationMapActivity: LocationMapActivity)
    fun inject(mapLocationActivity: MapLocationActivity)
    fun inject(activity: QuestionActivity)
    /**
     * Overloads are told apart only by parameter type. Declaring a second inject with the same
     * type, even under another parameter name, gives a Kotlin conflicting-overloads error.
     */
    fun inject(activity: ListTestActivity)
    fun inject(activity: NormalTestActivity)
    fun inject(vipIntroduceActivity: VipIntroduceActivity)
    fun inject(classesDetailActivity: ClassesDetailActivity)
    fun inject(classesHomeActivity: ClassesHomeActivity)
    fun inject(classesLiveActivity: ClassesLiveActivity)
    fun inject(customerBrowingHistoryActivity: CustomerBrowingHistoryActivity)
    fun inject(customerDynamicActivity: CustomerDynamicActivity)
    fun inject(myShareActivity: MyShareActivity)
    fun inject(dailyOperationTaskActivity: DailyOperationTaskActivity)
    fun inject(domaActivity: DOMAActivity)
    fun inject(domaRecordActivity: DOMARecordActivity)
    fun inject(domCheckTypeActivity: DOMCheckTypeActivity)
    fun inject(dailyOperationMomentActivity: DailyOperationMomentActivity)
    fun inject(dailyOperationMomentActivity: DailyOperationMomentListFragment)
    fun inject(dailyOperationMomentMyActivity: DailyOperationMomentMyActivity)
    fun inject(dailyOperationMomentPublishActivity: DailyOperationMomentPublishActivity)
    fun inject(doqAnswerActivity: DOQAnswerActivity)
    fun inject(doqCheckTypeActivity: DOQCheckTypeActivity)
    fun inject(doqCorvidaeActivity: DOQCorvidaeActivity)
    fun inject(doqHomeActivity: DOQHomeActivity)
    fun inject(doqMyActivity: DOQMyActivity)
    fun inject(doqPutQuestionActivity: DOQPutQuestionActivity)
    fun inject(doqSearchActivity: DOQSearchActivity)
    fun inject(homeTaskActivity: HomeTaskActivity)
    fun inject(homeTaskHistoryActivity: HomeTaskHistoryActivity)
    /**
     * Parameter names differ from line to line (activity versus a type-specific name), and Dagger
     * ignores them entirely. Renaming a parameter never changes which members are injected.
     */
    fun inject(activity: NewsDetailsActivity)
    fun inject(newsPosterStyleActivity: NewsPosterStyleActivity)
    fun inject(newsTypeActivity: NewsTypeActivity)
    fun inject(postEditActivity: PostEditActivity)
    fun inject(postSignActivity: PostSignActivity)
    fun inject(postTypeActivity: PostTypeActivity)
    fun inject(activity: PosterDetailActivity)
    fun inject(robotAddActivity: RobotAddActivity)
    fun inject(robotGroupStatisticsActivity: RobotGroupStatisticsActivity)
    fun inject(robotListActivity: RobotListActivity)
    fun inject(robotNoticeRecordActivity: RobotNoticeRecordActivity)
    fun inject(robotPayActivity: RobotPayActivity)
    fun inject(robotSettingActivity: RobotSettingActivity)
    fun inject(robotAutoReplyActivity: RobotAutoReplyActivity)
    fun inject(robotAutoReplyRecordActivity: RobotAutoReplyRecordActivity)
    fun inject(robotGreetingEditActivity: RobotGreetingEditActivity)
    fun inject(robotTimeingSendRecordActivity: RobotTimeingSendRecordActivity)
    fun inject(robotKeywordReplyEditActivity: RobotKeywordReplyEditActivity)
    /**
     * Unscoped bindings reached through any of these methods are created anew for each injected
     * field. Two fields of the same unscoped type on one screen therefore receive two different
     * objects.
     */
    fun inject(appSearchActivity: AppSearchActivity)
    fun inject(activity: SignInfoActivity)
    fun inject(taskActivity: TaskActivity)
    fun inject(taskDetailActivity: TaskDetailActivity)
    fun inject(trainingCampActivityActivity: TrainingCampActivityActivity)
    fun inject(trainingCampActivityDetailActivity: TrainingCampActivityDetailActivity)
    fun inject(trainingCampDetailActivity: TrainingCampDetailActivity)
    fun inject(trainingCampJobListActivity: TrainingCampJobListActivity)
    fun inject(trainingCampJobSubmitActivity: TrainingCampJobSubmitActivity)
    fun inject(trainingCampListActivity: TrainingCampListActivity)
    fun inject(trainingCampMyJobActivity: TrainingCampMyJobActivity)
    /**
     * The login and registration screens share one component type with every other screen. A
     * binding added to ActivityModule becomes injectable into all of them, and a scope change
     * there affects all of them too.
     */
    fun inject(perfectUserInfoActivity: PerfectUserInfoActivity)
    fun inject(verifyCodeActivity: VerifyCodeActivity)
    fun inject(verifyMobileInputActivity: VerifyMobileInputActivity)
    fun inject(activity: ForgetPsdCatpchaActivity)
    fun inject(activity: ForgetPsdModifyActivity)
    fun inject(loginActivity: LoginActivity)
    fun inject(activity: UserLoginActivity)
    fun inject(activity: RegisterCaptchaActivity)
    fun inject(activity: RegisterPerfectInfoActivity)
    fun inject(activity: WxBindActivity)
    fun inject(activity: WxBindCaptchaActivity)
    fun inject(activity: ForegroundAdvActivity)
    fun inject(activity: WelcomeActivity)
    fun inject(shareActivity: ShareActivity)
    /**
     * The overload is selected by the declared type CommercialActivity; the parameter name has no
     * effect on resolution.
     */
    fun inject(loginActivity: CommercialActivity)
    fun inject(commercialDetailActivity: CommercialDetailActivity)
    fun inject(commercialInviteActivity: CommercialInviteActivity)
    fun inject(activity: CouponSelectActivity)
    fun inject(activity: LogisticsActivity)
    fun inject(activity: PayStateActivity)
    fun inject(ticketGetActivity: TicketGetActivity)
    fun inject(vmPayActivity: VMPayActivity)
    fun inject(vmPayResultActivity: VMPayResultActivity)
    fun inject(voucherShopDetailActivity: ShopDetailActivity)
    fun inject(voucherDetailShopActivity: VoucherDetailShopActivity)
    fun inject(voucherHomeActivity: VoucherHomeActivity)
    fun inject(activity: CardHomeActivity)
    fun inject(activity: CardListActivity)
    fun inject(activity: CardRuleActivity)
    fun inject(activity: CardUseRecordListActivity)
    fun inject(activity: TicketListActivity)
    fun inject(activity: ClientDetailActivity)
    fun inject(activity: CommunityHomeActivity)
    fun inject(activity: CommunityInfoActivity)
    fun inject(activity: CommunityRequestStateActivity)
    /**
     * The screens from here to the end follow the same rules as above. Each needs its exact class
     * listed, because Dagger never searches for a matching subtype at runtime.
     */
    fun inject(activity: IntegralConversionActivity)
    fun inject(activity: IntegralConversionRecordActivity)
    fun inject(activity: IntegralConversionWithdrawActivity)
    fun inject(partnerWithdrawActivity: PartnerWithdrawActivity)
    fun inject(partnerWithdrawRecordActivity: PartnerWithdrawRecordActivity)
    fun inject(liveCodeDetailActivity: LiveCodeDetailActivity)
    fun inject(liveCodeListActivity: LiveCodeListActivity)
    fun inject(activity: MyPartnerCenterActivity)
    fun inject(partnerPosterSelectActivity: PartnerPosterSelectActivity)
    fun inject(myPartnersPartnerCenterActivity: MyPartnersPartnerCenterActivity)
    fun inject(partnerOrderActivity: PartnerOrderActivity)
    fun inject(partnerPerformanceActivity: PartnerPerformanceActivity)
    fun inject(partnerPersonActivity: PartnerPersonActivity)
    fun inject(businessCardActivity: BusinessCardActivity)
    fun inject(activity: HeadImgActivity)
    /**
     * The parameter name here does not match its type NameModifyActivity. Only the type counts for
     * Dagger and for overload resolution.
     */
    fun inject(nameModifyFragmentDialog: NameModifyActivity)
    fun inject(userDepartmentActivity: UserDepartmentActivity)
    fun inject(userGroupActivity: UserGroupActivity)
    fun inject(userInfoActivity: UserInfoActivity)
    fun inject(verifyRealNameActivity: VerifyRealNameActivity)
    fun inject(activity: HousingSelectActivity)
    fun inject(vipInfoActivity: VipInfoActivity)
    /**
     * A new screen needs an overload added here with its concrete type before it can call inject.
     * If no overload matches and no supertype is listed, the call does not compile. If only a
     * supertype is listed, the call compiles but injects just that supertype's members.
     */
    fun inject(vipOpenActivity: VipOpenActivity)
}
