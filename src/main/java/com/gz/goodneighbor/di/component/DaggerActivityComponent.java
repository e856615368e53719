/*
 * Connects presenters to screens through a Dagger activity-level component. A Builder collects an
 * ActivityModule and the app-wide AppComponent, and build() passes both to initialize, which wraps
 * the module's Activity factory in a memoizing provider and keeps the AppComponent reference. Each
 * public inject overload forwards to a private injectX helper. That helper asks a matching
 * getXPresenter for a brand-new presenter and stores it in the screen's mPresenter field through
 * the base-class members injector. Presenters are never cached here: each one is constructed from
 * the retrofit helper that AppComponent returns, null-checked first, so repeated injection always
 * produces a new presenter.
 */
package com.gz.goodneighbor.di.component;

import android.app.Activity;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.di.module.ActivityModule;
import com.gz.goodneighbor.di.module.ActivityModule_ProvideActivityFactory;
import com.gz.goodneighbor.mvp_p.contract.mine.gerenziliao.HeadImgPresenter;
import com.gz.goodneighbor.mvp_p.presenter.MyMainPresenter;
import com.gz.goodneighbor.mvp_p.presenter.VerifyMobileInputPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivityJoinsPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivityListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivitySchemeListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingAnthenticaion1Presenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingAnthenticaion2Presenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingAnthenticaion3Presenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingAnthenticaion4Presenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingAuthedListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingDetailPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingMyClientPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingNotAuthPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingPeriodsPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingSearchPresenter;
import com.gz.goodneighbor.mvp_p.presenter.app.location.LocationMapSelectPresenter;
import com.gz.goodneighbor.mvp_p.presenter.app.location.LocationSelectPresenter;
import com.gz.goodneighbor.mvp_p.presenter.app.question.QuestionPresenter;
import com.gz.goodneighbor.mvp_p.presenter.app.test.ListTestPresenter;
import com.gz.goodneighbor.mvp_p.presenter.app.test.NormalTestPresenter;
import com.gz.goodneighbor.mvp_p.presenter.app.vip.VipIntroducePresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.classes.ClassHomePresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.classes.ClassesDetailPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.classes.ClassesLivePresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.customer.CustomerBrowsingHistoryPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.customer.CustomerDynamicPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.customer.MySharePresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.DailyOperationTaskPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.ma.DOMAPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.ma.DOMARecordPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment.DailyOperationMomentListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment.DailyOperationMomentMyPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment.DailyOperationMomentPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment.DailyOperationMomentPublishPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQAnswerPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQCheckTypePresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQCorvidaePresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQHomePresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQMyPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQPutQuestionPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQSearchPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.hometask.HomeTaskHistoryPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.hometask.HomeTaskPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.news.NewsDetailsPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.news.NewsPosterStylePresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.news.NewsTypePresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.poster.PosterDetailPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.poster.PosterEditPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.poster.PosterTypePresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.poster.SignPosterPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotAddPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotAutoReplyPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotGreetingEditPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotGroupStatisticsPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotKeywordReplyEditPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotNoticeRecordPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotPayPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotSettingPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotTimeingSendRecordPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.search.AppSearchPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.sign.SignInfoPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.task.TaskDetailPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.task.TaskPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampActivityDetailPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampActivityPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampDetailPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampJobListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampJobSubmitPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampMyJobPresenter;
import com.gz.goodneighbor.mvp_p.presenter.login.PerfectUserInfoPresenter;
import com.gz.goodneighbor.mvp_p.presenter.login.VerifyCodePresenter;
import com.gz.goodneighbor.mvp_p.presenter.login.forgetpsd.ForgetPsdCatpchaPresenter;
import com.gz.goodneighbor.mvp_p.presenter.login.forgetpsd.ForgetPsdModifyPresenter;
import com.gz.goodneighbor.mvp_p.presenter.login.login.LoginPresenter;
import com.gz.goodneighbor.mvp_p.presenter.login.login.UserLoginPresenter;
import com.gz.goodneighbor.mvp_p.presenter.login.register.RegisterCaptchaPresenter;
import com.gz.goodneighbor.mvp_p.presenter.login.register.RegisterPerfectInfoPresenter;
import com.gz.goodneighbor.mvp_p.presenter.login.wechat.WxBindCaptchaPresneter;
import com.gz.goodneighbor.mvp_p.presenter.login.wechat.WxBindPresenter;
import com.gz.goodneighbor.mvp_p.presenter.login.welcome.ForgroundAdvPresenter;
import com.gz.goodneighbor.mvp_p.presenter.login.welcome.WelcomePresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.commercial.CommercialDetailPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.commercial.CommercialInvitePresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.commercial.CommercialPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.order.CouponSelectPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.order.LogisticsPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.order.PayStatePresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.ticketget.TicketGetPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.vedingmachine.VMPayPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.vedingmachine.VMPayResultPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.ShopDetailPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherDetailShopPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherHomePresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardHomePresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardRulePresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardUseRecordListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.card.TicketListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.client.ClientDetailPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.community.CommunityHomePresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.community.CommunityInfoPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.community.CommunityRequestStatePresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.data.HousingSelectPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.IntegralConversionPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.IntegralConversionRecordPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.IntegralConversionWithdrawPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.PartnerWithdrawPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.PartnerWithdrawRecordPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.livecode.LiveCodeDetailPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.livecode.LiveCodeListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.MyPartnerPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.MyPartnersPartnerPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerOrderPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPerformancePresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPersonPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.BusinessPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.NameModifyPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.UserDepatmentPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.UserGroupPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.UserInfoPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.VerifyRealNamePresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.vip.VipInfoPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.vip.VipOpenPresenter;
import com.gz.goodneighbor.mvp_v.MyMainActivity;
import com.gz.goodneighbor.mvp_v.activity.ActivityJoinsActivity;
import com.gz.goodneighbor.mvp_v.activity.ActivityListActivity;
import com.gz.goodneighbor.mvp_v.activity.ActivitySchemeListActivity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingActivity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAnthticaion1Activity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAnthticaion2Activity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAnthticaion3Activity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAnthticaion4Activity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingAuthedListActivity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingDetailActivity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingMyClientActivity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingNoAuthActivity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingPeriodsActivity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingSearchActivity;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingSearchListActivity;
import com.gz.goodneighbor.mvp_v.app.location.LocationActivity;
import com.gz.goodneighbor.mvp_v.app.location.LocationMapActivity;
import com.gz.goodneighbor.mvp_v.app.location.MapLocationActivity;
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity;
import com.gz.goodneighbor.mvp_v.app.test.ListTestActivity;
import com.gz.goodneighbor.mvp_v.app.test.NormalTestActivity;
import com.gz.goodneighbor.mvp_v.app.vip.VipIntroduceActivity;
import com.gz.goodneighbor.mvp_v.home.classes.ClassesDetailActivity;
import com.gz.goodneighbor.mvp_v.home.classes.ClassesHomeActivity;
import com.gz.goodneighbor.mvp_v.home.classes.ClassesLiveActivity;
import com.gz.goodneighbor.mvp_v.home.customer.CustomerBrowingHistoryActivity;
import com.gz.goodneighbor.mvp_v.home.customer.CustomerDynamicActivity;
import com.gz.goodneighbor.mvp_v.home.customer.MyShareActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.DailyOperationTaskActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.ma.DOMAActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.ma.DOMARecordActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DOMCheckTypeActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentListFragment;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentMyActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentPublishActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQAnswerActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQCheckTypeActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQCorvidaeActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQHomeActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQMyActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQPutQuestionActivity;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQSearchActivity;
import com.gz.goodneighbor.mvp_v.home.hometask.HomeTaskActivity;
import com.gz.goodneighbor.mvp_v.home.hometask.HomeTaskHistoryActivity;
import com.gz.goodneighbor.mvp_v.home.news.NewsDetailsActivity;
import com.gz.goodneighbor.mvp_v.home.news.NewsPosterStyleActivity;
import com.gz.goodneighbor.mvp_v.home.news.NewsTypeActivity;
import com.gz.goodneighbor.mvp_v.home.poster.PostEditActivity;
import com.gz.goodneighbor.mvp_v.home.poster.PostSignActivity;
import com.gz.goodneighbor.mvp_v.home.poster.PostTypeActivity;
import com.gz.goodneighbor.mvp_v.home.poster.PosterDetailActivity;
import com.gz.goodneighbor.mvp_v.home.robot.RobotAddActivity;
import com.gz.goodneighbor.mvp_v.home.robot.RobotGroupStatisticsActivity;
import com.gz.goodneighbor.mvp_v.home.robot.RobotListActivity;
import com.gz.goodneighbor.mvp_v.home.robot.RobotNoticeRecordActivity;
import com.gz.goodneighbor.mvp_v.home.robot.RobotPayActivity;
import com.gz.goodneighbor.mvp_v.home.robot.RobotSettingActivity;
import com.gz.goodneighbor.mvp_v.home.robot.autoreply.RobotAutoReplyActivity;
import com.gz.goodneighbor.mvp_v.home.robot.autoreply.RobotAutoReplyRecordActivity;
import com.gz.goodneighbor.mvp_v.home.robot.greeting.RobotGreetingEditActivity;
import com.gz.goodneighbor.mvp_v.home.robot.greeting.RobotTimeingSendRecordActivity;
import com.gz.goodneighbor.mvp_v.home.robot.keyword.RobotKeywordReplyEditActivity;
import com.gz.goodneighbor.mvp_v.home.search.AppSearchActivity;
import com.gz.goodneighbor.mvp_v.home.sign.SignInfoActivity;
import com.gz.goodneighbor.mvp_v.home.task.TaskActivity;
import com.gz.goodneighbor.mvp_v.home.task.TaskDetailActivity;
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampActivityActivity;
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampActivityDetailActivity;
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampDetailActivity;
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampJobListActivity;
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampJobSubmitActivity;
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampListActivity;
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampMyJobActivity;
import com.gz.goodneighbor.mvp_v.login.PerfectUserInfoActivity;
import com.gz.goodneighbor.mvp_v.login.VerifyCodeActivity;
import com.gz.goodneighbor.mvp_v.login.VerifyMobileInputActivity;
import com.gz.goodneighbor.mvp_v.login.forgetpsd.ForgetPsdCatpchaActivity;
import com.gz.goodneighbor.mvp_v.login.forgetpsd.ForgetPsdModifyActivity;
import com.gz.goodneighbor.mvp_v.login.login.LoginActivity;
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity;
import com.gz.goodneighbor.mvp_v.login.register.RegisterCaptchaActivity;
import com.gz.goodneighbor.mvp_v.login.register.RegisterPerfectInfoActivity;
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity;
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindCaptchaActivity;
import com.gz.goodneighbor.mvp_v.login.welcome.ForegroundAdvActivity;
import com.gz.goodneighbor.mvp_v.login.welcome.WelcomeActivity;
import com.gz.goodneighbor.mvp_v.mall.ShareActivity;
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialActivity;
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialDetailActivity;
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialInviteActivity;
import com.gz.goodneighbor.mvp_v.mall.order.CouponSelectActivity;
import com.gz.goodneighbor.mvp_v.mall.order.LogisticsActivity;
import com.gz.goodneighbor.mvp_v.mall.order.PayStateActivity;
import com.gz.goodneighbor.mvp_v.mall.ticketget.TicketGetActivity;
import com.gz.goodneighbor.mvp_v.mall.vedingmachine.VMPayActivity;
import com.gz.goodneighbor.mvp_v.mall.vedingmachine.VMPayResultActivity;
import com.gz.goodneighbor.mvp_v.mall.voucher.ShopDetailActivity;
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailShopActivity;
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherHomeActivity;
import com.gz.goodneighbor.mvp_v.mine.card.CardHomeActivity;
import com.gz.goodneighbor.mvp_v.mine.card.CardListActivity;
import com.gz.goodneighbor.mvp_v.mine.card.CardRuleActivity;
import com.gz.goodneighbor.mvp_v.mine.card.CardUseRecordListActivity;
import com.gz.goodneighbor.mvp_v.mine.card.TicketListActivity;
import com.gz.goodneighbor.mvp_v.mine.client.ClientDetailActivity;
import com.gz.goodneighbor.mvp_v.mine.community.CommunityHomeActivity;
import com.gz.goodneighbor.mvp_v.mine.community.CommunityInfoActivity;
import com.gz.goodneighbor.mvp_v.mine.community.CommunityRequestStateActivity;
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionActivity;
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionRecordActivity;
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionWithdrawActivity;
import com.gz.goodneighbor.mvp_v.mine.integral.PartnerWithdrawActivity;
import com.gz.goodneighbor.mvp_v.mine.integral.PartnerWithdrawRecordActivity;
import com.gz.goodneighbor.mvp_v.mine.livecode.LiveCodeDetailActivity;
import com.gz.goodneighbor.mvp_v.mine.livecode.LiveCodeListActivity;
import com.gz.goodneighbor.mvp_v.mine.partner.MyPartnerCenterActivity;
import com.gz.goodneighbor.mvp_v.mine.partner.PartnerPosterSelectActivity;
import com.gz.goodneighbor.mvp_v.mine.partner.partner.MyPartnersPartnerCenterActivity;
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerOrderActivity;
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPerformanceActivity;
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPersonActivity;
import com.gz.goodneighbor.mvp_v.mine.userinfo.BusinessCardActivity;
import com.gz.goodneighbor.mvp_v.mine.userinfo.HeadImgActivity;
import com.gz.goodneighbor.mvp_v.mine.userinfo.NameModifyActivity;
import com.gz.goodneighbor.mvp_v.mine.userinfo.UserDepartmentActivity;
import com.gz.goodneighbor.mvp_v.mine.userinfo.UserGroupActivity;
import com.gz.goodneighbor.mvp_v.mine.userinfo.UserInfoActivity;
import com.gz.goodneighbor.mvp_v.mine.userinfo.VerifyRealNameActivity;
import com.gz.goodneighbor.mvp_v.mine.userinfo.housing.HousingSelectActivity;
import com.gz.goodneighbor.mvp_v.mine.vip.VipInfoActivity;
import com.gz.goodneighbor.mvp_v.mine.vip.VipOpenActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ActivityComponent, and the only way to create one is builder().build(), because the
 * constructor is private. One instance holds one memoized Activity and one parent component; it
 * keeps no presenter state between inject calls.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Memoized source of the Activity that ActivityModule supplies. It is assigned once in
     * initialize and read only by getActivity, so every getActivity call on the same component
     * returns the same object.
     */
    private Provider<Activity> provideActivityProvider;
    /**
     * Parent component whose getRetrofitHelper result is the sole constructor argument of every
     * presenter built here. It is queried again on each presenter construction, not cached, so
     * whatever that method returns at the moment of injection is what the presenter receives.
     */
    private AppComponent appComponent;

    /**
     * Private so that Builder.build, which runs after both required-dependency checks, is the
     * single construction path.
     */
    private DaggerActivityComponent(Builder builder) {

        // All field setup is done in initialize. The builder has already confirmed both
        // dependencies are non-null, so no checks repeat here.
        initialize(builder);

    }

    /**
     * Callers set activityModule and appComponent on the returned Builder and then call build.
     * Skipping either setter makes build throw IllegalStateException.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns a new NormalTestPresenter on every call, built around the parent's retrofit helper.
     * If that helper is null, checkNotNull throws NullPointerException with the quoted message
     * before any presenter exists.
     */
    private NormalTestPresenter getNormalTestPresenter() {
        return new NormalTestPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh ListTestPresenter per call from the retrofit helper, with the same null check;
     * consumed by injectListTestActivity.
     */
    private ListTestPresenter getListTestPresenter() {
        return new ListTestPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a new LogisticsPresenter around the retrofit helper each time; used when a
     * LogisticsActivity is injected.
     */
    private LogisticsPresenter getLogisticsPresenter() {
        return new LogisticsPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New UserLoginPresenter per call. A null retrofit helper stops construction with
     * NullPointerException.
     */
    private UserLoginPresenter getUserLoginPresenter() {
        return new UserLoginPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a WxBindPresenter from the retrofit helper; each WxBindActivity injection gets its
     * own instance.
     */
    private WxBindPresenter getWxBindPresenter() {
        return new WxBindPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a fresh WxBindCaptchaPresneter built on the retrofit helper; the type name is used
     * exactly as declared.
     */
    private WxBindCaptchaPresneter getWxBindCaptchaPresneter() {
        return new WxBindCaptchaPresneter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New WelcomePresenter for each call, wrapping the null-checked retrofit helper.
     */
    private WelcomePresenter getWelcomePresenter() {
        return new WelcomePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds the PosterDetailPresenter that injectPosterDetailActivity stores. The instance is not
     * reused across calls.
     */
    private PosterDetailPresenter getPosterDetailPresenter() {
        return new PosterDetailPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new ForgroundAdvPresenter; it is paired with ForegroundAdvActivity even though the
     * two names are spelled differently.
     */
    private ForgroundAdvPresenter getForgroundAdvPresenter() {
        return new ForgroundAdvPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh QuestionPresenter on each call, constructed from the retrofit helper after the null
     * check.
     */
    private QuestionPresenter getQuestionPresenter() {
        return new QuestionPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a NewsDetailsPresenter around the retrofit helper for NewsDetailsActivity.
     */
    private NewsDetailsPresenter getNewsDetailsPresenter() {
        return new NewsDetailsPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New ForgetPsdCatpchaPresenter per call, fed by the null-checked retrofit helper.
     */
    private ForgetPsdCatpchaPresenter getForgetPsdCatpchaPresenter() {
        return new ForgetPsdCatpchaPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a ForgetPsdModifyPresenter; each injected ForgetPsdModifyActivity receives a separate
     * instance.
     */
    private ForgetPsdModifyPresenter getForgetPsdModifyPresenter() {
        return new ForgetPsdModifyPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh RegisterCaptchaPresenter from the retrofit helper, with the same NullPointerException
     * on a null helper.
     */
    private RegisterCaptchaPresenter getRegisterCaptchaPresenter() {
        return new RegisterCaptchaPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new RegisterPerfectInfoPresenter for RegisterPerfectInfoActivity.
     */
    private RegisterPerfectInfoPresenter getRegisterPerfectInfoPresenter() {
        return new RegisterPerfectInfoPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a CommunityHomePresenter around the retrofit helper, one per call.
     */
    private CommunityHomePresenter getCommunityHomePresenter() {
        return new CommunityHomePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New CommunityInfoPresenter per call; consumed by injectCommunityInfoActivity.
     */
    private CommunityInfoPresenter getCommunityInfoPresenter() {
        return new CommunityInfoPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a CommunityRequestStatePresenter from the null-checked retrofit helper.
     */
    private CommunityRequestStatePresenter getCommunityRequestStatePresenter() {
        return new CommunityRequestStatePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new MyPartnerPresenter. It has two consumers, MyPartnerCenterActivity and
     * PartnerPosterSelectActivity, and each injection still gets its own object, not a shared one.
     */
    private MyPartnerPresenter getMyPartnerPresenter() {
        return new MyPartnerPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh ClientDetailPresenter per call, wrapping the retrofit helper.
     */
    private ClientDetailPresenter getClientDetailPresenter() {
        return new ClientDetailPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a HeadImgPresenter, which is imported from the contract package rather than the
     * presenter package, for HeadImgActivity.
     */
    private HeadImgPresenter getHeadImgPresenter() {
        return new HeadImgPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New MatchmakingPresenter per call around the retrofit helper.
     */
    private MatchmakingPresenter getMatchmakingPresenter() {
        return new MatchmakingPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a MatchmakingDetailPresenter; each MatchmakingDetailActivity injection gets a
     * separate instance.
     */
    private MatchmakingDetailPresenter getMatchmakingDetailPresenter() {
        return new MatchmakingDetailPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh MatchmakingSearchPresenter from the null-checked retrofit helper.
     */
    private MatchmakingSearchPresenter getMatchmakingSearchPresenter() {
        return new MatchmakingSearchPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new MatchmakingListPresenter. Its only consumer is MatchmakingSearchListActivity,
     * not a screen named after the list presenter.
     */
    private MatchmakingListPresenter getMatchmakingListPresenter() {
        return new MatchmakingListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a MyMainPresenter for MyMainActivity, one instance per call.
     */
    private MyMainPresenter getMyMainPresenter() {
        return new MyMainPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New SignInfoPresenter per call, fed by the retrofit helper.
     */
    private SignInfoPresenter getSignInfoPresenter() {
        return new SignInfoPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a CardHomePresenter around the retrofit helper.
     */
    private CardHomePresenter getCardHomePresenter() {
        return new CardHomePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh CardListPresenter per call; a null retrofit helper throws before construction.
     */
    private CardListPresenter getCardListPresenter() {
        return new CardListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new CardRulePresenter for CardRuleActivity.
     */
    private CardRulePresenter getCardRulePresenter() {
        return new CardRulePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a CardUseRecordListPresenter from the null-checked retrofit helper.
     */
    private CardUseRecordListPresenter getCardUseRecordListPresenter() {
        return new CardUseRecordListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New TicketListPresenter for each call.
     */
    private TicketListPresenter getTicketListPresenter() {
        return new TicketListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a CouponSelectPresenter around the retrofit helper; used by
     * injectCouponSelectActivity.
     */
    private CouponSelectPresenter getCouponSelectPresenter() {
        return new CouponSelectPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh IntegralConversionRecordPresenter per call.
     */
    private IntegralConversionRecordPresenter getIntegralConversionRecordPresenter() {
        return new IntegralConversionRecordPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new IntegralConversionPresenter built on the retrofit helper.
     */
    private IntegralConversionPresenter getIntegralConversionPresenter() {
        return new IntegralConversionPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a PayStatePresenter; each PayStateActivity injection gets its own instance.
     */
    private PayStatePresenter getPayStatePresenter() {
        return new PayStatePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New IntegralConversionWithdrawPresenter per call, from the null-checked retrofit helper.
     */
    private IntegralConversionWithdrawPresenter getIntegralConversionWithdrawPresenter() {
        return new IntegralConversionWithdrawPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a HousingSelectPresenter for HousingSelectActivity.
     */
    private HousingSelectPresenter getHousingSelectPresenter() {
        return new HousingSelectPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh VoucherHomePresenter around the retrofit helper.
     */
    private VoucherHomePresenter getVoucherHomePresenter() {
        return new VoucherHomePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new VoucherDetailShopPresenter per call.
     */
    private VoucherDetailShopPresenter getVoucherDetailShopPresenter() {
        return new VoucherDetailShopPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a ShopDetailPresenter from the retrofit helper for ShopDetailActivity.
     */
    private ShopDetailPresenter getShopDetailPresenter() {
        return new ShopDetailPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New LocationSelectPresenter per call; its consumer is LocationActivity.
     */
    private LocationSelectPresenter getLocationSelectPresenter() {
        return new LocationSelectPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a TicketGetPresenter around the null-checked retrofit helper.
     */
    private TicketGetPresenter getTicketGetPresenter() {
        return new TicketGetPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh LocationMapSelectPresenter per call. Both MapLocationActivity and LocationMapActivity
     * use it, each receiving a distinct instance.
     */
    private LocationMapSelectPresenter getLocationMapSelectPresenter() {
        return new LocationMapSelectPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new PartnerWithdrawPresenter built on the retrofit helper.
     */
    private PartnerWithdrawPresenter getPartnerWithdrawPresenter() {
        return new PartnerWithdrawPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds an AppSearchPresenter for AppSearchActivity, one per call.
     */
    private AppSearchPresenter getAppSearchPresenter() {
        return new AppSearchPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New UserInfoPresenter per call from the retrofit helper.
     */
    private UserInfoPresenter getUserInfoPresenter() {
        return new UserInfoPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a VerifyRealNamePresenter; a null retrofit helper throws NullPointerException.
     */
    private VerifyRealNamePresenter getVerifyRealNamePresenter() {
        return new VerifyRealNamePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh MyPartnersPartnerPresenter for MyPartnersPartnerCenterActivity.
     */
    private MyPartnersPartnerPresenter getMyPartnersPartnerPresenter() {
        return new MyPartnersPartnerPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new PartnerPerformancePresenter around the retrofit helper.
     */
    private PartnerPerformancePresenter getPartnerPerformancePresenter() {
        return new PartnerPerformancePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a PartnerPersonPresenter per call.
     */
    private PartnerPersonPresenter getPartnerPersonPresenter() {
        return new PartnerPersonPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New PartnerOrderPresenter from the null-checked retrofit helper.
     */
    private PartnerOrderPresenter getPartnerOrderPresenter() {
        return new PartnerOrderPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a PartnerWithdrawRecordPresenter for PartnerWithdrawRecordActivity.
     */
    private PartnerWithdrawRecordPresenter getPartnerWithdrawRecordPresenter() {
        return new PartnerWithdrawRecordPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh NewsPosterStylePresenter per call around the retrofit helper.
     */
    private NewsPosterStylePresenter getNewsPosterStylePresenter() {
        return new NewsPosterStylePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new ClassesDetailPresenter for ClassesDetailActivity.
     */
    private ClassesDetailPresenter getClassesDetailPresenter() {
        return new ClassesDetailPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a LiveCodeListPresenter from the retrofit helper, one per call.
     */
    private LiveCodeListPresenter getLiveCodeListPresenter() {
        return new LiveCodeListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New LiveCodeDetailPresenter per call.
     */
    private LiveCodeDetailPresenter getLiveCodeDetailPresenter() {
        return new LiveCodeDetailPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a DailyOperationTaskPresenter around the null-checked retrofit helper.
     */
    private DailyOperationTaskPresenter getDailyOperationTaskPresenter() {
        return new DailyOperationTaskPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh DailyOperationMomentListPresenter. Its only consumer is a fragment, so it goes through
     * the fragment members injector instead of the activity one.
     */
    private DailyOperationMomentListPresenter getDailyOperationMomentListPresenter() {
        return new DailyOperationMomentListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new DailyOperationMomentPublishPresenter for DailyOperationMomentPublishActivity.
     */
    private DailyOperationMomentPublishPresenter getDailyOperationMomentPublishPresenter() {
        return new DailyOperationMomentPublishPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a DOQHomePresenter from the retrofit helper.
     */
    private DOQHomePresenter getDOQHomePresenter() {
        return new DOQHomePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New DOQSearchPresenter per call.
     */
    private DOQSearchPresenter getDOQSearchPresenter() {
        return new DOQSearchPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a VipInfoPresenter around the retrofit helper for VipInfoActivity.
     */
    private VipInfoPresenter getVipInfoPresenter() {
        return new VipInfoPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh VMPayPresenter per call, from the null-checked retrofit helper.
     */
    private VMPayPresenter getVMPayPresenter() {
        return new VMPayPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new VMPayResultPresenter.
     */
    private VMPayResultPresenter getVMPayResultPresenter() {
        return new VMPayResultPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a DOQAnswerPresenter for DOQAnswerActivity.
     */
    private DOQAnswerPresenter getDOQAnswerPresenter() {
        return new DOQAnswerPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New DOQCheckTypePresenter per call. DOMCheckTypeActivity does not use it, since that
     * screen's inject overload assigns nothing.
     */
    private DOQCheckTypePresenter getDOQCheckTypePresenter() {
        return new DOQCheckTypePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a DOQCorvidaePresenter around the retrofit helper.
     */
    private DOQCorvidaePresenter getDOQCorvidaePresenter() {
        return new DOQCorvidaePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh DOQPutQuestionPresenter per call.
     */
    private DOQPutQuestionPresenter getDOQPutQuestionPresenter() {
        return new DOQPutQuestionPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new DOQMyPresenter built on the retrofit helper.
     */
    private DOQMyPresenter getDOQMyPresenter() {
        return new DOQMyPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a DOMAPresenter for DOMAActivity.
     */
    private DOMAPresenter getDOMAPresenter() {
        return new DOMAPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New DOMARecordPresenter per call, from the null-checked retrofit helper.
     */
    private DOMARecordPresenter getDOMARecordPresenter() {
        return new DOMARecordPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a TaskDetailPresenter for TaskDetailActivity.
     */
    private TaskDetailPresenter getTaskDetailPresenter() {
        return new TaskDetailPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh TaskPresenter per call around the retrofit helper.
     */
    private TaskPresenter getTaskPresenter() {
        return new TaskPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new RobotListPresenter.
     */
    private RobotListPresenter getRobotListPresenter() {
        return new RobotListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a RobotSettingPresenter, one per call.
     */
    private RobotSettingPresenter getRobotSettingPresenter() {
        return new RobotSettingPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New RobotTimeingSendRecordPresenter; the type name is used as declared.
     */
    private RobotTimeingSendRecordPresenter getRobotTimeingSendRecordPresenter() {
        return new RobotTimeingSendRecordPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a RobotAutoReplyPresenter. Both RobotAutoReplyActivity and
     * RobotAutoReplyRecordActivity call this getter, and each receives its own instance.
     */
    private RobotAutoReplyPresenter getRobotAutoReplyPresenter() {
        return new RobotAutoReplyPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh RobotGreetingEditPresenter from the retrofit helper.
     */
    private RobotGreetingEditPresenter getRobotGreetingEditPresenter() {
        return new RobotGreetingEditPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new RobotKeywordReplyEditPresenter per call.
     */
    private RobotKeywordReplyEditPresenter getRobotKeywordReplyEditPresenter() {
        return new RobotKeywordReplyEditPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a RobotNoticeRecordPresenter around the null-checked retrofit helper.
     */
    private RobotNoticeRecordPresenter getRobotNoticeRecordPresenter() {
        return new RobotNoticeRecordPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New DailyOperationMomentPresenter for DailyOperationMomentActivity.
     */
    private DailyOperationMomentPresenter getDailyOperationMomentPresenter() {
        return new DailyOperationMomentPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a DailyOperationMomentMyPresenter per call.
     */
    private DailyOperationMomentMyPresenter getDailyOperationMomentMyPresenter() {
        return new DailyOperationMomentMyPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh RobotAddPresenter from the retrofit helper.
     */
    private RobotAddPresenter getRobotAddPresenter() {
        return new RobotAddPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new RobotGroupStatisticsPresenter.
     */
    private RobotGroupStatisticsPresenter getRobotGroupStatisticsPresenter() {
        return new RobotGroupStatisticsPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a PosterEditPresenter; its consumer is PostEditActivity.
     */
    private PosterEditPresenter getPosterEditPresenter() {
        return new PosterEditPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New HomeTaskPresenter per call around the retrofit helper.
     */
    private HomeTaskPresenter getHomeTaskPresenter() {
        return new HomeTaskPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a HomeTaskHistoryPresenter for HomeTaskHistoryActivity.
     */
    private HomeTaskHistoryPresenter getHomeTaskHistoryPresenter() {
        return new HomeTaskHistoryPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh ClassesLivePresenter per call.
     */
    private ClassesLivePresenter getClassesLivePresenter() {
        return new ClassesLivePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new ClassHomePresenter; ClassesHomeActivity receives it despite the difference in
     * the two names.
     */
    private ClassHomePresenter getClassHomePresenter() {
        return new ClassHomePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a TrainingCampListPresenter from the null-checked retrofit helper.
     */
    private TrainingCampListPresenter getTrainingCampListPresenter() {
        return new TrainingCampListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New TrainingCampDetailPresenter per call.
     */
    private TrainingCampDetailPresenter getTrainingCampDetailPresenter() {
        return new TrainingCampDetailPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a TrainingCampJobListPresenter around the retrofit helper.
     */
    private TrainingCampJobListPresenter getTrainingCampJobListPresenter() {
        return new TrainingCampJobListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh TrainingCampMyJobPresenter for TrainingCampMyJobActivity.
     */
    private TrainingCampMyJobPresenter getTrainingCampMyJobPresenter() {
        return new TrainingCampMyJobPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new TrainingCampJobSubmitPresenter per call.
     */
    private TrainingCampJobSubmitPresenter getTrainingCampJobSubmitPresenter() {
        return new TrainingCampJobSubmitPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a UserDepatmentPresenter, name as declared, which UserDepartmentActivity receives.
     */
    private UserDepatmentPresenter getUserDepatmentPresenter() {
        return new UserDepatmentPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New UserGroupPresenter per call from the retrofit helper.
     */
    private UserGroupPresenter getUserGroupPresenter() {
        return new UserGroupPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a NewsTypePresenter for NewsTypeActivity.
     */
    private NewsTypePresenter getNewsTypePresenter() {
        return new NewsTypePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh CustomerDynamicPresenter around the retrofit helper.
     */
    private CustomerDynamicPresenter getCustomerDynamicPresenter() {
        return new CustomerDynamicPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new MySharePresenter per call.
     */
    private MySharePresenter getMySharePresenter() {
        return new MySharePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a SignPosterPresenter; its consumer is PostSignActivity.
     */
    private SignPosterPresenter getSignPosterPresenter() {
        return new SignPosterPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New PosterTypePresenter per call; its consumer is PostTypeActivity.
     */
    private PosterTypePresenter getPosterTypePresenter() {
        return new PosterTypePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a PerfectUserInfoPresenter from the null-checked retrofit helper.
     */
    private PerfectUserInfoPresenter getPerfectUserInfoPresenter() {
        return new PerfectUserInfoPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh VerifyMobileInputPresenter for VerifyMobileInputActivity.
     */
    private VerifyMobileInputPresenter getVerifyMobileInputPresenter() {
        return new VerifyMobileInputPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new VerifyCodePresenter per call.
     */
    private VerifyCodePresenter getVerifyCodePresenter() {
        return new VerifyCodePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a LoginPresenter, separate from the UserLoginPresenter above, for LoginActivity.
     */
    private LoginPresenter getLoginPresenter() {
        return new LoginPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New CommercialPresenter per call around the retrofit helper.
     */
    private CommercialPresenter getCommercialPresenter() {
        return new CommercialPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a CommercialDetailPresenter for CommercialDetailActivity.
     */
    private CommercialDetailPresenter getCommercialDetailPresenter() {
        return new CommercialDetailPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh CustomerBrowsingHistoryPresenter; CustomerBrowingHistoryActivity, spelled differently,
     * is its consumer.
     */
    private CustomerBrowsingHistoryPresenter getCustomerBrowsingHistoryPresenter() {
        return new CustomerBrowsingHistoryPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new ActivityListPresenter per call.
     */
    private ActivityListPresenter getActivityListPresenter() {
        return new ActivityListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds an ActivitySchemeListPresenter from the retrofit helper.
     */
    private ActivitySchemeListPresenter getActivitySchemeListPresenter() {
        return new ActivitySchemeListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New MatchmakingPeriodsPresenter per call.
     */
    private MatchmakingPeriodsPresenter getMatchmakingPeriodsPresenter() {
        return new MatchmakingPeriodsPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a MatchmakingMyClientPresenter around the null-checked retrofit helper.
     */
    private MatchmakingMyClientPresenter getMatchmakingMyClientPresenter() {
        return new MatchmakingMyClientPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh RobotPayPresenter for RobotPayActivity.
     */
    private RobotPayPresenter getRobotPayPresenter() {
        return new RobotPayPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new TrainingCampActivityPresenter per call.
     */
    private TrainingCampActivityPresenter getTrainingCampActivityPresenter() {
        return new TrainingCampActivityPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a TrainingCampActivityDetailPresenter from the retrofit helper.
     */
    private TrainingCampActivityDetailPresenter getTrainingCampActivityDetailPresenter() {
        return new TrainingCampActivityDetailPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New BusinessPresenter per call; BusinessCardActivity receives it.
     */
    private BusinessPresenter getBusinessPresenter() {
        return new BusinessPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a NameModifyPresenter for NameModifyActivity.
     */
    private NameModifyPresenter getNameModifyPresenter() {
        return new NameModifyPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh CommercialInvitePresenter around the retrofit helper.
     */
    private CommercialInvitePresenter getCommercialInvitePresenter() {
        return new CommercialInvitePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new ActivityJoinsPresenter per call.
     */
    private ActivityJoinsPresenter getActivityJoinsPresenter() {
        return new ActivityJoinsPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a VipOpenPresenter from the null-checked retrofit helper.
     */
    private VipOpenPresenter getVipOpenPresenter() {
        return new VipOpenPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New MatchmakingAnthenticaion1Presenter, used by MatchmakingAnthticaion1Activity; both names
     * are used as declared.
     */
    private MatchmakingAnthenticaion1Presenter getMatchmakingAnthenticaion1Presenter() {
        return new MatchmakingAnthenticaion1Presenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates the second-step presenter in the numbered series, paired with
     * MatchmakingAnthticaion2Activity.
     */
    private MatchmakingAnthenticaion2Presenter getMatchmakingAnthenticaion2Presenter() {
        return new MatchmakingAnthenticaion2Presenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Fresh MatchmakingAnthenticaion3Presenter per call, for MatchmakingAnthticaion3Activity.
     */
    private MatchmakingAnthenticaion3Presenter getMatchmakingAnthenticaion3Presenter() {
        return new MatchmakingAnthenticaion3Presenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a new MatchmakingAnthenticaion4Presenter for MatchmakingAnthticaion4Activity.
     */
    private MatchmakingAnthenticaion4Presenter getMatchmakingAnthenticaion4Presenter() {
        return new MatchmakingAnthenticaion4Presenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds a MatchmakingAuthedListPresenter around the retrofit helper.
     */
    private MatchmakingAuthedListPresenter getMatchmakingAuthedListPresenter() {
        return new MatchmakingAuthedListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New VipIntroducePresenter per call.
     */
    private VipIntroducePresenter getVipIntroducePresenter() {
        return new VipIntroducePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Creates a MatchmakingNotAuthPresenter; its consumer is MatchmakingNoAuthActivity.
     */
    private MatchmakingNotAuthPresenter getMatchmakingNotAuthPresenter() {
        return new MatchmakingNotAuthPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Called once, from the constructor. Neither assignment reads the other, and the module
     * factory is not invoked here; the Activity is first produced when getActivity is called.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck makes the first get() call into ActivityModule and return that cached result
        // on every later call, with double-checked locking so concurrent first calls still produce
        // one Activity.
        this.provideActivityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
        // Only the reference is stored. Every presenter getter calls getRetrofitHelper on it again
        // at injection time.
        this.appComponent = builder.appComponent;
    }

    /**
     * Returns the module's Activity, created lazily on the first request and reused for the
     * lifetime of this component.
     */
    @Override
    public Activity getActivity() {
        return provideActivityProvider.get();
    }
    /**
     * Entry point for NormalTestActivity. It delegates to the helper and ignores the instance that
     * the helper returns.
     */
    @Override
    public void inject(NormalTestActivity normalTestActivity) {
        injectNormalTestActivity(normalTestActivity);
    }

    /**
     * Gives a ListTestActivity a fresh ListTestPresenter through injectListTestActivity.
     */
    @Override
    public void inject(ListTestActivity listTestActivity) {
        injectListTestActivity(listTestActivity);
    }

    /**
     * Fills a LogisticsActivity's mPresenter with a new LogisticsPresenter.
     */
    @Override
    public void inject(LogisticsActivity logisticsActivity) {
        injectLogisticsActivity(logisticsActivity);
    }

    /**
     * UserLoginActivity receives a new UserLoginPresenter through its helper.
     */
    @Override
    public void inject(UserLoginActivity userLoginActivity) {
        injectUserLoginActivity(userLoginActivity);
    }

    /**
     * Delegates to injectWxBindActivity, which assigns a fresh WxBindPresenter.
     */
    @Override
    public void inject(WxBindActivity wxBindActivity) {
        injectWxBindActivity(wxBindActivity);
    }

    /**
     * WxBindCaptchaActivity receives a new WxBindCaptchaPresneter.
     */
    @Override
    public void inject(WxBindCaptchaActivity wxBindCaptchaActivity) {
        injectWxBindCaptchaActivity(wxBindCaptchaActivity);
    }

    /**
     * This component assigns nothing to a ShareActivity, so no presenter getter runs for it.
     */
    @Override
    public void inject(ShareActivity shareActivity) {
        // No specialized injection required.
    }

    /**
     * Gives WelcomeActivity a fresh WelcomePresenter.
     */
    @Override
    public void inject(WelcomeActivity welcomeActivity) {
        injectWelcomeActivity(welcomeActivity);
    }

    /**
     * PosterDetailActivity receives a new PosterDetailPresenter through its helper.
     */
    @Override
    public void inject(PosterDetailActivity posterDetailActivity) {
        injectPosterDetailActivity(posterDetailActivity);
    }

    /**
     * ForegroundAdvActivity receives a ForgroundAdvPresenter.
     */
    @Override
    public void inject(ForegroundAdvActivity foregroundAdvActivity) {
        injectForegroundAdvActivity(foregroundAdvActivity);
    }

    /**
     * Assigns a fresh QuestionPresenter to a QuestionActivity.
     */
    @Override
    public void inject(QuestionActivity questionActivity) {
        injectQuestionActivity(questionActivity);
    }

    /**
     * NewsDetailsActivity receives a new NewsDetailsPresenter.
     */
    @Override
    public void inject(NewsDetailsActivity newsDetailsActivity) {
        injectNewsDetailsActivity(newsDetailsActivity);
    }

    /**
     * Delegates to the captcha helper, which stores a ForgetPsdCatpchaPresenter.
     */
    @Override
    public void inject(ForgetPsdCatpchaActivity forgetPsdCatpchaActivity) {
        injectForgetPsdCatpchaActivity(forgetPsdCatpchaActivity);
    }

    /**
     * ForgetPsdModifyActivity receives a fresh ForgetPsdModifyPresenter.
     */
    @Override
    public void inject(ForgetPsdModifyActivity forgetPsdModifyActivity) {
        injectForgetPsdModifyActivity(forgetPsdModifyActivity);
    }

    /**
     * Gives RegisterCaptchaActivity a new RegisterCaptchaPresenter.
     */
    @Override
    public void inject(RegisterCaptchaActivity registerCaptchaActivity) {
        injectRegisterCaptchaActivity(registerCaptchaActivity);
    }

    /**
     * RegisterPerfectInfoActivity receives a fresh RegisterPerfectInfoPresenter.
     */
    @Override
    public void inject(RegisterPerfectInfoActivity registerPerfectInfoActivity) {
        injectRegisterPerfectInfoActivity(registerPerfectInfoActivity);
    }

    /**
     * Assigns a new CommunityHomePresenter to CommunityHomeActivity.
     */
    @Override
    public void inject(CommunityHomeActivity communityHomeActivity) {
        injectCommunityHomeActivity(communityHomeActivity);
    }

    /**
     * CommunityInfoActivity receives a fresh CommunityInfoPresenter.
     */
    @Override
    public void inject(CommunityInfoActivity communityInfoActivity) {
        injectCommunityInfoActivity(communityInfoActivity);
    }

    /**
     * Delegates to the helper that stores a CommunityRequestStatePresenter.
     */
    @Override
    public void inject(CommunityRequestStateActivity communityRequestStateActivity) {
        injectCommunityRequestStateActivity(communityRequestStateActivity);
    }

    /**
     * MyPartnerCenterActivity receives a new MyPartnerPresenter, the same presenter type that
     * PartnerPosterSelectActivity gets.
     */
    @Override
    public void inject(MyPartnerCenterActivity myPartnerCenterActivity) {
        injectMyPartnerCenterActivity(myPartnerCenterActivity);
    }

    /**
     * Gives ClientDetailActivity a fresh ClientDetailPresenter.
     */
    @Override
    public void inject(ClientDetailActivity clientDetailActivity) {
        injectClientDetailActivity(clientDetailActivity);
    }

    /**
     * HeadImgActivity receives a new HeadImgPresenter.
     */
    @Override
    public void inject(HeadImgActivity headImgActivity) {
        injectHeadImgActivity(headImgActivity);
    }

    /**
     * Assigns a fresh MatchmakingPresenter to MatchmakingActivity.
     */
    @Override
    public void inject(MatchmakingActivity matchmakingActivity) {
        injectMatchmakingActivity(matchmakingActivity);
    }

    /**
     * MatchmakingDetailActivity receives a new MatchmakingDetailPresenter.
     */
    @Override
    public void inject(MatchmakingDetailActivity matchmakingDetailActivity) {
        injectMatchmakingDetailActivity(matchmakingDetailActivity);
    }

    /**
     * Delegates to the helper storing a MatchmakingSearchPresenter.
     */
    @Override
    public void inject(MatchmakingSearchActivity matchmakingSearchActivity) {
        injectMatchmakingSearchActivity(matchmakingSearchActivity);
    }

    /**
     * MatchmakingSearchListActivity receives a MatchmakingListPresenter, not a search presenter.
     */
    @Override
    public void inject(MatchmakingSearchListActivity matchmakingSearchListActivity) {
        injectMatchmakingSearchListActivity(matchmakingSearchListActivity);
    }

    /**
     * Gives MyMainActivity a fresh MyMainPresenter.
     */
    @Override
    public void inject(MyMainActivity myMainActivity) {
        injectMyMainActivity(myMainActivity);
    }

    /**
     * SignInfoActivity receives a new SignInfoPresenter.
     */
    @Override
    public void inject(SignInfoActivity signInfoActivity) {
        injectSignInfoActivity(signInfoActivity);
    }

    /**
     * Assigns a fresh CardHomePresenter to CardHomeActivity.
     */
    @Override
    public void inject(CardHomeActivity cardHomeActivity) {
        injectCardHomeActivity(cardHomeActivity);
    }

    /**
     * CardListActivity receives a new CardListPresenter.
     */
    @Override
    public void inject(CardListActivity cardListActivity) {
        injectCardListActivity(cardListActivity);
    }

    /**
     * Delegates to the helper storing a CardRulePresenter.
     */
    @Override
    public void inject(CardRuleActivity cardRuleActivity) {
        injectCardRuleActivity(cardRuleActivity);
    }

    /**
     * CardUseRecordListActivity receives a fresh CardUseRecordListPresenter.
     */
    @Override
    public void inject(CardUseRecordListActivity cardUseRecordListActivity) {
        injectCardUseRecordListActivity(cardUseRecordListActivity);
    }

    /**
     * Gives TicketListActivity a new TicketListPresenter.
     */
    @Override
    public void inject(TicketListActivity ticketListActivity) {
        injectTicketListActivity(ticketListActivity);
    }

    /**
     * CouponSelectActivity receives a fresh CouponSelectPresenter.
     */
    @Override
    public void inject(CouponSelectActivity couponSelectActivity) {
        injectCouponSelectActivity(couponSelectActivity);
    }

    /**
     * Assigns a new IntegralConversionRecordPresenter.
     */
    @Override
    public void inject(IntegralConversionRecordActivity integralConversionRecordActivity) {
        injectIntegralConversionRecordActivity(integralConversionRecordActivity);
    }

    /**
     * IntegralConversionActivity receives a fresh IntegralConversionPresenter.
     */
    @Override
    public void inject(IntegralConversionActivity integralConversionActivity) {
        injectIntegralConversionActivity(integralConversionActivity);
    }

    /**
     * Gives PayStateActivity a new PayStatePresenter.
     */
    @Override
    public void inject(PayStateActivity payStateActivity) {
        injectPayStateActivity(payStateActivity);
    }

    /**
     * IntegralConversionWithdrawActivity receives its own IntegralConversionWithdrawPresenter.
     */
    @Override
    public void inject(IntegralConversionWithdrawActivity integralConversionWithdrawActivity) {
        injectIntegralConversionWithdrawActivity(integralConversionWithdrawActivity);
    }

    /**
     * Delegates to the helper storing a HousingSelectPresenter.
     */
    @Override
    public void inject(HousingSelectActivity housingSelectActivity) {
        injectHousingSelectActivity(housingSelectActivity);
    }

    /**
     * VoucherHomeActivity receives a fresh VoucherHomePresenter.
     */
    @Override
    public void inject(VoucherHomeActivity voucherHomeActivity) {
        injectVoucherHomeActivity(voucherHomeActivity);
    }

    /**
     * Gives VoucherDetailShopActivity a new VoucherDetailShopPresenter.
     */
    @Override
    public void inject(VoucherDetailShopActivity voucherDetailShopActivity) {
        injectVoucherDetailShopActivity(voucherDetailShopActivity);
    }

    /**
     * ShopDetailActivity receives a fresh ShopDetailPresenter.
     */
    @Override
    public void inject(ShopDetailActivity shopDetailActivity) {
        injectShopDetailActivity(shopDetailActivity);
    }

    /**
     * LocationActivity receives a LocationSelectPresenter.
     */
    @Override
    public void inject(LocationActivity locationActivity) {
        injectLocationActivity(locationActivity);
    }

    /**
     * Assigns a new TicketGetPresenter to TicketGetActivity.
     */
    @Override
    public void inject(TicketGetActivity ticketGetActivity) {
        injectTicketGetActivity(ticketGetActivity);
    }

    /**
     * MapLocationActivity receives a fresh LocationMapSelectPresenter.
     */
    @Override
    public void inject(MapLocationActivity mapLocationActivity) {
        injectMapLocationActivity(mapLocationActivity);
    }

    /**
     * LocationMapActivity also receives a LocationMapSelectPresenter, built separately from the
     * one MapLocationActivity gets.
     */
    @Override
    public void inject(LocationMapActivity locationMapActivity) {
        injectLocationMapActivity(locationMapActivity);
    }

    /**
     * Gives PartnerWithdrawActivity a new PartnerWithdrawPresenter.
     */
    @Override
    public void inject(PartnerWithdrawActivity partnerWithdrawActivity) {
        injectPartnerWithdrawActivity(partnerWithdrawActivity);
    }

    /**
     * AppSearchActivity receives a fresh AppSearchPresenter.
     */
    @Override
    public void inject(AppSearchActivity appSearchActivity) {
        injectAppSearchActivity(appSearchActivity);
    }

    /**
     * Delegates to the helper storing a UserInfoPresenter.
     */
    @Override
    public void inject(UserInfoActivity userInfoActivity) {
        injectUserInfoActivity(userInfoActivity);
    }

    /**
     * VerifyRealNameActivity receives a new VerifyRealNamePresenter.
     */
    @Override
    public void inject(VerifyRealNameActivity verifyRealNameActivity) {
        injectVerifyRealNameActivity(verifyRealNameActivity);
    }

    /**
     * MyPartnersPartnerCenterActivity receives a MyPartnersPartnerPresenter.
     */
    @Override
    public void inject(MyPartnersPartnerCenterActivity myPartnersPartnerCenterActivity) {
        injectMyPartnersPartnerCenterActivity(myPartnersPartnerCenterActivity);
    }

    /**
     * Gives PartnerPerformanceActivity a fresh PartnerPerformancePresenter.
     */
    @Override
    public void inject(PartnerPerformanceActivity partnerPerformanceActivity) {
        injectPartnerPerformanceActivity(partnerPerformanceActivity);
    }

    /**
     * PartnerPersonActivity receives a new PartnerPersonPresenter.
     */
    @Override
    public void inject(PartnerPersonActivity partnerPersonActivity) {
        injectPartnerPersonActivity(partnerPersonActivity);
    }

    /**
     * Assigns a fresh PartnerOrderPresenter.
     */
    @Override
    public void inject(PartnerOrderActivity partnerOrderActivity) {
        injectPartnerOrderActivity(partnerOrderActivity);
    }

    /**
     * PartnerWithdrawRecordActivity receives a new PartnerWithdrawRecordPresenter.
     */
    @Override
    public void inject(PartnerWithdrawRecordActivity partnerWithdrawRecordActivity) {
        injectPartnerWithdrawRecordActivity(partnerWithdrawRecordActivity);
    }

    /**
     * Delegates to the helper storing a NewsPosterStylePresenter.
     */
    @Override
    public void inject(NewsPosterStyleActivity newsPosterStyleActivity) {
        injectNewsPosterStyleActivity(newsPosterStyleActivity);
    }

    /**
     * ClassesDetailActivity receives a fresh ClassesDetailPresenter.
     */
    @Override
    public void inject(ClassesDetailActivity classesDetailActivity) {
        injectClassesDetailActivity(classesDetailActivity);
    }

    /**
     * Gives LiveCodeListActivity a new LiveCodeListPresenter.
     */
    @Override
    public void inject(LiveCodeListActivity liveCodeListActivity) {
        injectLiveCodeListActivity(liveCodeListActivity);
    }

    /**
     * LiveCodeDetailActivity receives a fresh LiveCodeDetailPresenter.
     */
    @Override
    public void inject(LiveCodeDetailActivity liveCodeDetailActivity) {
        injectLiveCodeDetailActivity(liveCodeDetailActivity);
    }

    /**
     * Assigns a new DailyOperationTaskPresenter.
     */
    @Override
    public void inject(DailyOperationTaskActivity dailyOperationTaskActivity) {
        injectDailyOperationTaskActivity(dailyOperationTaskActivity);
    }

    /**
     * This is the one overload here that takes a fragment; its helper uses the fragment members
     * injector.
     */
    @Override
    public void inject(DailyOperationMomentListFragment dailyOperationMomentListFragment) {
        injectDailyOperationMomentListFragment(dailyOperationMomentListFragment);
    }

    /**
     * DailyOperationMomentPublishActivity receives a fresh DailyOperationMomentPublishPresenter.
     */
    @Override
    public void inject(DailyOperationMomentPublishActivity dailyOperationMomentPublishActivity) {
        injectDailyOperationMomentPublishActivity(dailyOperationMomentPublishActivity);
    }

    /**
     * Gives DOQHomeActivity a new DOQHomePresenter.
     */
    @Override
    public void inject(DOQHomeActivity doqHomeActivity) {
        injectDOQHomeActivity(doqHomeActivity);
    }

    /**
     * DOQSearchActivity receives a fresh DOQSearchPresenter.
     */
    @Override
    public void inject(DOQSearchActivity doqSearchActivity) {
        injectDOQSearchActivity(doqSearchActivity);
    }

    /**
     * Delegates to the helper storing a VipInfoPresenter.
     */
    @Override
    public void inject(VipInfoActivity vipInfoActivity) {
        injectVipInfoActivity(vipInfoActivity);
    }

    /**
     * VMPayActivity receives a new VMPayPresenter.
     */
    @Override
    public void inject(VMPayActivity vmPayActivity) {
        injectVMPayActivity(vmPayActivity);
    }

    /**
     * Gives VMPayResultActivity a fresh VMPayResultPresenter.
     */
    @Override
    public void inject(VMPayResultActivity vmPayResultActivity) {
        injectVMPayResultActivity(vmPayResultActivity);
    }

    /**
     * DOQAnswerActivity receives a new DOQAnswerPresenter.
     */
    @Override
    public void inject(DOQAnswerActivity doqAnswerActivity) {
        injectDOQAnswerActivity(doqAnswerActivity);
    }

    /**
     * As with ShareActivity, nothing is assigned here, and no DOQCheckTypePresenter is built for
     * this screen.
     */
    @Override
    public void inject(DOMCheckTypeActivity domCheckTypeActivity) {
        // No specialized injection required.
    }

    /**
     * DOQCheckTypeActivity receives a fresh DOQCheckTypePresenter.
     */
    @Override
    public void inject(DOQCheckTypeActivity doqCheckTypeActivity) {
        injectDOQCheckTypeActivity(doqCheckTypeActivity);
    }

    /**
     * Assigns a new DOQCorvidaePresenter.
     */
    @Override
    public void inject(DOQCorvidaeActivity doqCorvidaeActivity) {
        injectDOQCorvidaeActivity(doqCorvidaeActivity);
    }

    /**
     * DOQPutQuestionActivity receives a fresh DOQPutQuestionPresenter.
     */
    @Override
    public void inject(DOQPutQuestionActivity doqPutQuestionActivity) {
        injectDOQPutQuestionActivity(doqPutQuestionActivity);
    }

    /**
     * Gives DOQMyActivity a new DOQMyPresenter.
     */
    @Override
    public void inject(DOQMyActivity doqMyActivity) {
        injectDOQMyActivity(doqMyActivity);
    }

    /**
     * DOMAActivity receives a fresh DOMAPresenter.
     */
    @Override
    public void inject(DOMAActivity doMAActivity) {
        injectDOMAActivity(doMAActivity);
    }

    /**
     * Delegates to the helper storing a DOMARecordPresenter.
     */
    @Override
    public void inject(DOMARecordActivity doMARecordActivity) {
        injectDOMARecordActivity(doMARecordActivity);
    }

    /**
     * TaskDetailActivity receives a new TaskDetailPresenter.
     */
    @Override
    public void inject(TaskDetailActivity taskDetailActivity) {
        injectTaskDetailActivity(taskDetailActivity);
    }

    /**
     * Gives TaskActivity a fresh TaskPresenter.
     */
    @Override
    public void inject(TaskActivity taskActivity) {
        injectTaskActivity(taskActivity);
    }

    /**
     * RobotListActivity receives a new RobotListPresenter.
     */
    @Override
    public void inject(RobotListActivity robotListActivity) {
        injectRobotListActivity(robotListActivity);
    }

    /**
     * Assigns a fresh RobotSettingPresenter.
     */
    @Override
    public void inject(RobotSettingActivity robotSettingActivity) {
        injectRobotSettingActivity(robotSettingActivity);
    }

    /**
     * RobotTimeingSendRecordActivity receives a new presenter of the matching type.
     */
    @Override
    public void inject(RobotTimeingSendRecordActivity robotTimeingSendRecordActivity) {
        injectRobotTimeingSendRecordActivity(robotTimeingSendRecordActivity);
    }

    /**
     * RobotAutoReplyActivity receives a fresh RobotAutoReplyPresenter.
     */
    @Override
    public void inject(RobotAutoReplyActivity robotAutoReplyActivity) {
        injectRobotAutoReplyActivity(robotAutoReplyActivity);
    }

    /**
     * Gives RobotGreetingEditActivity a new RobotGreetingEditPresenter.
     */
    @Override
    public void inject(RobotGreetingEditActivity robotGreetingEditActivity) {
        injectRobotGreetingEditActivity(robotGreetingEditActivity);
    }

    /**
     * RobotKeywordReplyEditActivity receives a fresh RobotKeywordReplyEditPresenter.
     */
    @Override
    public void inject(RobotKeywordReplyEditActivity robotKeywordReplyEditActivity) {
        injectRobotKeywordReplyEditActivity(robotKeywordReplyEditActivity);
    }

    /**
     * The record screen reuses the RobotAutoReplyPresenter type, with its own new instance.
     */
    @Override
    public void inject(RobotAutoReplyRecordActivity robotAutoReplyRecordActivity) {
        injectRobotAutoReplyRecordActivity(robotAutoReplyRecordActivity);
    }

    /**
     * Delegates to the helper storing a RobotNoticeRecordPresenter.
     */
    @Override
    public void inject(RobotNoticeRecordActivity robotNoticeRecordActivity) {
        injectRobotNoticeRecordActivity(robotNoticeRecordActivity);
    }

    /**
     * DailyOperationMomentActivity receives a fresh DailyOperationMomentPresenter.
     */
    @Override
    public void inject(DailyOperationMomentActivity dailyOperationMomentActivity) {
        injectDailyOperationMomentActivity(dailyOperationMomentActivity);
    }

    /**
     * Gives DailyOperationMomentMyActivity a new DailyOperationMomentMyPresenter.
     */
    @Override
    public void inject(DailyOperationMomentMyActivity dailyOperationMomentMyActivity) {
        injectDailyOperationMomentMyActivity(dailyOperationMomentMyActivity);
    }

    /**
     * RobotAddActivity receives a fresh RobotAddPresenter.
     */
    @Override
    public void inject(RobotAddActivity robotAddActivity) {
        injectRobotAddActivity(robotAddActivity);
    }

    /**
     * Assigns a new RobotGroupStatisticsPresenter.
     */
    @Override
    public void inject(RobotGroupStatisticsActivity robotGroupStatisticsActivity) {
        injectRobotGroupStatisticsActivity(robotGroupStatisticsActivity);
    }

    /**
     * PostEditActivity receives a PosterEditPresenter.
     */
    @Override
    public void inject(PostEditActivity postEditActivity) {
        injectPostEditActivity(postEditActivity);
    }

    /**
     * Gives HomeTaskActivity a fresh HomeTaskPresenter.
     */
    @Override
    public void inject(HomeTaskActivity homeTaskActivity) {
        injectHomeTaskActivity(homeTaskActivity);
    }

    /**
     * HomeTaskHistoryActivity receives a new HomeTaskHistoryPresenter.
     */
    @Override
    public void inject(HomeTaskHistoryActivity homeTaskHistoryActivity) {
        injectHomeTaskHistoryActivity(homeTaskHistoryActivity);
    }

    /**
     * Delegates to the helper storing a ClassesLivePresenter.
     */
    @Override
    public void inject(ClassesLiveActivity classesLiveActivity) {
        injectClassesLiveActivity(classesLiveActivity);
    }

    /**
     * ClassesHomeActivity receives a ClassHomePresenter.
     */
    @Override
    public void inject(ClassesHomeActivity classesHomeActivity) {
        injectClassesHomeActivity(classesHomeActivity);
    }

    /**
     * Gives TrainingCampListActivity a fresh TrainingCampListPresenter.
     */
    @Override
    public void inject(TrainingCampListActivity trainingCampListActivity) {
        injectTrainingCampListActivity(trainingCampListActivity);
    }

    /**
     * TrainingCampDetailActivity receives a new TrainingCampDetailPresenter.
     */
    @Override
    public void inject(TrainingCampDetailActivity trainingCampDetailActivity) {
        injectTrainingCampDetailActivity(trainingCampDetailActivity);
    }

    /**
     * Assigns a fresh TrainingCampJobListPresenter.
     */
    @Override
    public void inject(TrainingCampJobListActivity trainingCampJobListActivity) {
        injectTrainingCampJobListActivity(trainingCampJobListActivity);
    }

    /**
     * TrainingCampMyJobActivity receives a new TrainingCampMyJobPresenter.
     */
    @Override
    public void inject(TrainingCampMyJobActivity trainingCampMyJobActivity) {
        injectTrainingCampMyJobActivity(trainingCampMyJobActivity);
    }

    /**
     * Gives TrainingCampJobSubmitActivity a fresh TrainingCampJobSubmitPresenter.
     */
    @Override
    public void inject(TrainingCampJobSubmitActivity trainingCampJobSubmitActivity) {
        injectTrainingCampJobSubmitActivity(trainingCampJobSubmitActivity);
    }

    /**
     * UserDepartmentActivity receives a UserDepatmentPresenter.
     */
    @Override
    public void inject(UserDepartmentActivity userDepartmentActivity) {
        injectUserDepartmentActivity(userDepartmentActivity);
    }

    /**
     * Delegates to the helper storing a UserGroupPresenter.
     */
    @Override
    public void inject(UserGroupActivity userGroupActivity) {
        injectUserGroupActivity(userGroupActivity);
    }

    /**
     * NewsTypeActivity receives a fresh NewsTypePresenter.
     */
    @Override
    public void inject(NewsTypeActivity newsTypeActivity) {
        injectNewsTypeActivity(newsTypeActivity);
    }

    /**
     * Gives CustomerDynamicActivity a new CustomerDynamicPresenter.
     */
    @Override
    public void inject(CustomerDynamicActivity customerDynamicActivity) {
        injectCustomerDynamicActivity(customerDynamicActivity);
    }

    /**
     * MyShareActivity receives a fresh MySharePresenter.
     */
    @Override
    public void inject(MyShareActivity myShareActivity) {
        injectMyShareActivity(myShareActivity);
    }

    /**
     * PostSignActivity receives a SignPosterPresenter.
     */
    @Override
    public void inject(PostSignActivity postSignActivity) {
        injectPostSignActivity(postSignActivity);
    }

    /**
     * PostTypeActivity receives a PosterTypePresenter.
     */
    @Override
    public void inject(PostTypeActivity postTypeActivity) {
        injectPostTypeActivity(postTypeActivity);
    }

    /**
     * Assigns a new PerfectUserInfoPresenter.
     */
    @Override
    public void inject(PerfectUserInfoActivity perfectUserInfoActivity) {
        injectPerfectUserInfoActivity(perfectUserInfoActivity);
    }

    /**
     * VerifyMobileInputActivity receives a fresh VerifyMobileInputPresenter.
     */
    @Override
    public void inject(VerifyMobileInputActivity verifyMobileInputActivity) {
        injectVerifyMobileInputActivity(verifyMobileInputActivity);
    }

    /**
     * Gives VerifyCodeActivity a new VerifyCodePresenter.
     */
    @Override
    public void inject(VerifyCodeActivity verifyCodeActivity) {
        injectVerifyCodeActivity(verifyCodeActivity);
    }

    /**
     * LoginActivity receives a fresh LoginPresenter.
     */
    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    /**
     * Delegates to the helper storing a CommercialPresenter.
     */
    @Override
    public void inject(CommercialActivity commercialActivity) {
        injectCommercialActivity(commercialActivity);
    }

    /**
     * CommercialDetailActivity receives a new CommercialDetailPresenter.
     */
    @Override
    public void inject(CommercialDetailActivity commercialDetailActivity) {
        injectCommercialDetailActivity(commercialDetailActivity);
    }

    /**
     * Delegates to the helper that stores a CustomerBrowsingHistoryPresenter in
     * CustomerBrowingHistoryActivity.
     */
    @Override
    public void inject(CustomerBrowingHistoryActivity customerBrowingHistoryActivity) {
        injectCustomerBrowingHistoryActivity(customerBrowingHistoryActivity);
    }

    /**
     * Gives ActivityListActivity a fresh ActivityListPresenter.
     */
    @Override
    public void inject(ActivityListActivity activityListActivity) {
        injectActivityListActivity(activityListActivity);
    }

    /**
     * ActivitySchemeListActivity receives a new ActivitySchemeListPresenter.
     */
    @Override
    public void inject(ActivitySchemeListActivity activitySchemeListActivity) {
        injectActivitySchemeListActivity(activitySchemeListActivity);
    }

    /**
     * Assigns a fresh MatchmakingPeriodsPresenter.
     */
    @Override
    public void inject(MatchmakingPeriodsActivity matchmakingPeriodsActivity) {
        injectMatchmakingPeriodsActivity(matchmakingPeriodsActivity);
    }

    /**
     * MatchmakingMyClientActivity receives a new MatchmakingMyClientPresenter.
     */
    @Override
    public void inject(MatchmakingMyClientActivity matchmakingMyClientActivity) {
        injectMatchmakingMyClientActivity(matchmakingMyClientActivity);
    }

    /**
     * PartnerPosterSelectActivity receives a MyPartnerPresenter, the same type that
     * MyPartnerCenterActivity uses.
     */
    @Override
    public void inject(PartnerPosterSelectActivity partnerPosterSelectActivity) {
        injectPartnerPosterSelectActivity(partnerPosterSelectActivity);
    }

    /**
     * Gives RobotPayActivity a fresh RobotPayPresenter.
     */
    @Override
    public void inject(RobotPayActivity robotPayActivity) {
        injectRobotPayActivity(robotPayActivity);
    }

    /**
     * TrainingCampActivityActivity receives a new TrainingCampActivityPresenter.
     */
    @Override
    public void inject(TrainingCampActivityActivity trainingCampActivityActivity) {
        injectTrainingCampActivityActivity(trainingCampActivityActivity);
    }

    /**
     * Delegates to the helper storing a TrainingCampActivityDetailPresenter.
     */
    @Override
    public void inject(TrainingCampActivityDetailActivity trainingCampActivityDetailActivity) {
        injectTrainingCampActivityDetailActivity(trainingCampActivityDetailActivity);
    }

    /**
     * BusinessCardActivity receives a BusinessPresenter.
     */
    @Override
    public void inject(BusinessCardActivity businessCardActivity) {
        injectBusinessCardActivity(businessCardActivity);
    }

    /**
     * Gives NameModifyActivity a fresh NameModifyPresenter.
     */
    @Override
    public void inject(NameModifyActivity nameModifyActivity) {
        injectNameModifyActivity(nameModifyActivity);
    }

    /**
     * CommercialInviteActivity receives a new CommercialInvitePresenter.
     */
    @Override
    public void inject(CommercialInviteActivity commercialInviteActivity) {
        injectCommercialInviteActivity(commercialInviteActivity);
    }

    /**
     * Assigns a fresh ActivityJoinsPresenter.
     */
    @Override
    public void inject(ActivityJoinsActivity activityJoinsActivity) {
        injectActivityJoinsActivity(activityJoinsActivity);
    }

    /**
     * VipOpenActivity receives a new VipOpenPresenter.
     */
    @Override
    public void inject(VipOpenActivity vipOpenActivity) {
        injectVipOpenActivity(vipOpenActivity);
    }

    /**
     * First of four numbered steps; receives MatchmakingAnthenticaion1Presenter.
     */
    @Override
    public void inject(MatchmakingAnthticaion1Activity matchmakingAnthticaion1Activity) {
        injectMatchmakingAnthticaion1Activity(matchmakingAnthticaion1Activity);
    }

    /**
     * Second step; receives the matching numbered presenter.
     */
    @Override
    public void inject(MatchmakingAnthticaion2Activity matchmakingAnthticaion2Activity) {
        injectMatchmakingAnthticaion2Activity(matchmakingAnthticaion2Activity);
    }

    /**
     * Third step; receives MatchmakingAnthenticaion3Presenter.
     */
    @Override
    public void inject(MatchmakingAnthticaion3Activity matchmakingAnthticaion3Activity) {
        injectMatchmakingAnthticaion3Activity(matchmakingAnthticaion3Activity);
    }

    /**
     * Fourth step; receives MatchmakingAnthenticaion4Presenter.
     */
    @Override
    public void inject(MatchmakingAnthticaion4Activity matchmakingAnthticaion4Activity) {
        injectMatchmakingAnthticaion4Activity(matchmakingAnthticaion4Activity);
    }

    /**
     * MatchmakingAuthedListActivity receives a fresh MatchmakingAuthedListPresenter.
     */
    @Override
    public void inject(MatchmakingAuthedListActivity matchmakingAuthedListActivity) {
        injectMatchmakingAuthedListActivity(matchmakingAuthedListActivity);
    }

    /**
     * Gives VipIntroduceActivity a new VipIntroducePresenter.
     */
    @Override
    public void inject(VipIntroduceActivity vipIntroduceActivity) {
        injectVipIntroduceActivity(vipIntroduceActivity);
    }

    /**
     * MatchmakingNoAuthActivity receives a MatchmakingNotAuthPresenter.
     */
    @Override
    public void inject(MatchmakingNoAuthActivity matchmakingNoAuthActivity) {
        injectMatchmakingNoAuthActivity(matchmakingNoAuthActivity);
    }

    /**
     * Builds the presenter first, then hands it to the activity members injector, which assigns
     * the inherited mPresenter field. Calling this twice replaces the first presenter with a
     * second new one.
     */
    private NormalTestActivity injectNormalTestActivity(NormalTestActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getNormalTestPresenter());
        return instance;
    }

    /**
     * Same pattern: presenter getter, then field assignment, then the same activity instance is
     * returned.
     */
    private ListTestActivity injectListTestActivity(ListTestActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getListTestPresenter());
        return instance;
    }

    /**
     * Stores a new LogisticsPresenter. If the retrofit helper is null, the getter throws before
     * the field is touched.
     */
    private LogisticsActivity injectLogisticsActivity(LogisticsActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getLogisticsPresenter());
        return instance;
    }

    /**
     * Assigns a fresh UserLoginPresenter and returns the instance unchanged otherwise.
     */
    private UserLoginActivity injectUserLoginActivity(UserLoginActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getUserLoginPresenter());
        return instance;
    }

    /**
     * Stores a new WxBindPresenter on the activity.
     */
    private WxBindActivity injectWxBindActivity(WxBindActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getWxBindPresenter());
        return instance;
    }

    /**
     * Assigns the WxBindCaptchaPresneter from its getter.
     */
    private WxBindCaptchaActivity injectWxBindCaptchaActivity(WxBindCaptchaActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getWxBindCaptchaPresneter());
        return instance;
    }

    /**
     * Stores a fresh WelcomePresenter and returns the activity.
     */
    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getWelcomePresenter());
        return instance;
    }

    /**
     * Assigns a new PosterDetailPresenter.
     */
    private PosterDetailActivity injectPosterDetailActivity(PosterDetailActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getPosterDetailPresenter());
        return instance;
    }

    /**
     * Pairs ForegroundAdvActivity with ForgroundAdvPresenter by way of the base injector.
     */
    private ForegroundAdvActivity injectForegroundAdvActivity(ForegroundAdvActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getForgroundAdvPresenter());
        return instance;
    }

    /**
     * Stores a fresh QuestionPresenter.
     */
    private QuestionActivity injectQuestionActivity(QuestionActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getQuestionPresenter());
        return instance;
    }

    /**
     * Assigns a new NewsDetailsPresenter and returns the activity.
     */
    private NewsDetailsActivity injectNewsDetailsActivity(NewsDetailsActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getNewsDetailsPresenter());
        return instance;
    }

    /**
     * Stores a ForgetPsdCatpchaPresenter on the activity.
     */
    private ForgetPsdCatpchaActivity injectForgetPsdCatpchaActivity(
            ForgetPsdCatpchaActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getForgetPsdCatpchaPresenter());
        return instance;
    }

    /**
     * Assigns a fresh ForgetPsdModifyPresenter.
     */
    private ForgetPsdModifyActivity injectForgetPsdModifyActivity(
            ForgetPsdModifyActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getForgetPsdModifyPresenter());
        return instance;
    }

    /**
     * Stores a new RegisterCaptchaPresenter.
     */
    private RegisterCaptchaActivity injectRegisterCaptchaActivity(
            RegisterCaptchaActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRegisterCaptchaPresenter());
        return instance;
    }

    /**
     * Assigns a fresh RegisterPerfectInfoPresenter and returns the activity.
     */
    private RegisterPerfectInfoActivity injectRegisterPerfectInfoActivity(
            RegisterPerfectInfoActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRegisterPerfectInfoPresenter());
        return instance;
    }

    /**
     * Stores a new CommunityHomePresenter.
     */
    private CommunityHomeActivity injectCommunityHomeActivity(CommunityHomeActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCommunityHomePresenter());
        return instance;
    }

    /**
     * Assigns a fresh CommunityInfoPresenter.
     */
    private CommunityInfoActivity injectCommunityInfoActivity(CommunityInfoActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCommunityInfoPresenter());
        return instance;
    }

    /**
     * Stores a CommunityRequestStatePresenter on the activity.
     */
    private CommunityRequestStateActivity injectCommunityRequestStateActivity(
            CommunityRequestStateActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCommunityRequestStatePresenter());
        return instance;
    }

    /**
     * Assigns a new MyPartnerPresenter. PartnerPosterSelectActivity's helper calls the same
     * getter.
     */
    private MyPartnerCenterActivity injectMyPartnerCenterActivity(
            MyPartnerCenterActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMyPartnerPresenter());
        return instance;
    }

    /**
     * Stores a fresh ClientDetailPresenter.
     */
    private ClientDetailActivity injectClientDetailActivity(ClientDetailActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getClientDetailPresenter());
        return instance;
    }

    /**
     * Assigns a new HeadImgPresenter and returns the activity.
     */
    private HeadImgActivity injectHeadImgActivity(HeadImgActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getHeadImgPresenter());
        return instance;
    }

    /**
     * Stores a fresh MatchmakingPresenter.
     */
    private MatchmakingActivity injectMatchmakingActivity(MatchmakingActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingPresenter());
        return instance;
    }

    /**
     * Assigns a new MatchmakingDetailPresenter.
     */
    private MatchmakingDetailActivity injectMatchmakingDetailActivity(
            MatchmakingDetailActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingDetailPresenter());
        return instance;
    }

    /**
     * Stores a MatchmakingSearchPresenter.
     */
    private MatchmakingSearchActivity injectMatchmakingSearchActivity(
            MatchmakingSearchActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingSearchPresenter());
        return instance;
    }

    /**
     * Assigns the list presenter rather than the search presenter to this search-list screen.
     */
    private MatchmakingSearchListActivity injectMatchmakingSearchListActivity(
            MatchmakingSearchListActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingListPresenter());
        return instance;
    }

    /**
     * Stores a fresh MyMainPresenter on the main activity.
     */
    private MyMainActivity injectMyMainActivity(MyMainActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMyMainPresenter());
        return instance;
    }

    /**
     * Assigns a new SignInfoPresenter.
     */
    private SignInfoActivity injectSignInfoActivity(SignInfoActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getSignInfoPresenter());
        return instance;
    }

    /**
     * Stores a fresh CardHomePresenter.
     */
    private CardHomeActivity injectCardHomeActivity(CardHomeActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCardHomePresenter());
        return instance;
    }

    /**
     * Assigns a new CardListPresenter and returns the activity.
     */
    private CardListActivity injectCardListActivity(CardListActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCardListPresenter());
        return instance;
    }

    /**
     * Stores a CardRulePresenter.
     */
    private CardRuleActivity injectCardRuleActivity(CardRuleActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCardRulePresenter());
        return instance;
    }

    /**
     * Assigns a fresh CardUseRecordListPresenter.
     */
    private CardUseRecordListActivity injectCardUseRecordListActivity(
            CardUseRecordListActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCardUseRecordListPresenter());
        return instance;
    }

    /**
     * Stores a new TicketListPresenter.
     */
    private TicketListActivity injectTicketListActivity(TicketListActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getTicketListPresenter());
        return instance;
    }

    /**
     * Assigns a fresh CouponSelectPresenter.
     */
    private CouponSelectActivity injectCouponSelectActivity(CouponSelectActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCouponSelectPresenter());
        return instance;
    }

    /**
     * Stores an IntegralConversionRecordPresenter.
     */
    private IntegralConversionRecordActivity injectIntegralConversionRecordActivity(
            IntegralConversionRecordActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getIntegralConversionRecordPresenter());
        return instance;
    }

    /**
     * Assigns a new IntegralConversionPresenter.
     */
    private IntegralConversionActivity injectIntegralConversionActivity(
            IntegralConversionActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getIntegralConversionPresenter());
        return instance;
    }

    /**
     * Stores a fresh PayStatePresenter and returns the activity.
     */
    private PayStateActivity injectPayStateActivity(PayStateActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getPayStatePresenter());
        return instance;
    }

    /**
     * Assigns a new IntegralConversionWithdrawPresenter.
     */
    private IntegralConversionWithdrawActivity injectIntegralConversionWithdrawActivity(
            IntegralConversionWithdrawActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getIntegralConversionWithdrawPresenter());
        return instance;
    }

    /**
     * Stores a fresh HousingSelectPresenter.
     */
    private HousingSelectActivity injectHousingSelectActivity(HousingSelectActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getHousingSelectPresenter());
        return instance;
    }

    /**
     * Assigns a new VoucherHomePresenter.
     */
    private VoucherHomeActivity injectVoucherHomeActivity(VoucherHomeActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getVoucherHomePresenter());
        return instance;
    }

    /**
     * Stores a VoucherDetailShopPresenter.
     */
    private VoucherDetailShopActivity injectVoucherDetailShopActivity(
            VoucherDetailShopActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getVoucherDetailShopPresenter());
        return instance;
    }

    /**
     * Assigns a fresh ShopDetailPresenter.
     */
    private ShopDetailActivity injectShopDetailActivity(ShopDetailActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getShopDetailPresenter());
        return instance;
    }

    /**
     * LocationActivity gets LocationSelectPresenter, not the map variant used by the next two
     * helpers.
     */
    private LocationActivity injectLocationActivity(LocationActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getLocationSelectPresenter());
        return instance;
    }

    /**
     * Stores a new TicketGetPresenter.
     */
    private TicketGetActivity injectTicketGetActivity(TicketGetActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getTicketGetPresenter());
        return instance;
    }

    /**
     * Assigns a LocationMapSelectPresenter, the same getter that injectLocationMapActivity calls.
     */
    private MapLocationActivity injectMapLocationActivity(MapLocationActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getLocationMapSelectPresenter());
        return instance;
    }

    /**
     * Also uses getLocationMapSelectPresenter; the two activities never share one presenter object
     * because each call constructs anew.
     */
    private LocationMapActivity injectLocationMapActivity(LocationMapActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getLocationMapSelectPresenter());
        return instance;
    }

    /**
     * Stores a fresh PartnerWithdrawPresenter.
     */
    private PartnerWithdrawActivity injectPartnerWithdrawActivity(
            PartnerWithdrawActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getPartnerWithdrawPresenter());
        return instance;
    }

    /**
     * Assigns a new AppSearchPresenter.
     */
    private AppSearchActivity injectAppSearchActivity(AppSearchActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getAppSearchPresenter());
        return instance;
    }

    /**
     * Stores a fresh UserInfoPresenter and returns the activity.
     */
    private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getUserInfoPresenter());
        return instance;
    }

    /**
     * Assigns a new VerifyRealNamePresenter.
     */
    private VerifyRealNameActivity injectVerifyRealNameActivity(VerifyRealNameActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getVerifyRealNamePresenter());
        return instance;
    }

    /**
     * Stores a MyPartnersPartnerPresenter.
     */
    private MyPartnersPartnerCenterActivity injectMyPartnersPartnerCenterActivity(
            MyPartnersPartnerCenterActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMyPartnersPartnerPresenter());
        return instance;
    }

    /**
     * Assigns a fresh PartnerPerformancePresenter.
     */
    private PartnerPerformanceActivity injectPartnerPerformanceActivity(
            PartnerPerformanceActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getPartnerPerformancePresenter());
        return instance;
    }

    /**
     * Stores a new PartnerPersonPresenter.
     */
    private PartnerPersonActivity injectPartnerPersonActivity(PartnerPersonActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getPartnerPersonPresenter());
        return instance;
    }

    /**
     * Assigns a fresh PartnerOrderPresenter.
     */
    private PartnerOrderActivity injectPartnerOrderActivity(PartnerOrderActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getPartnerOrderPresenter());
        return instance;
    }

    /**
     * Stores a PartnerWithdrawRecordPresenter.
     */
    private PartnerWithdrawRecordActivity injectPartnerWithdrawRecordActivity(
            PartnerWithdrawRecordActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getPartnerWithdrawRecordPresenter());
        return instance;
    }

    /**
     * Assigns a new NewsPosterStylePresenter.
     */
    private NewsPosterStyleActivity injectNewsPosterStyleActivity(
            NewsPosterStyleActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getNewsPosterStylePresenter());
        return instance;
    }

    /**
     * Stores a fresh ClassesDetailPresenter.
     */
    private ClassesDetailActivity injectClassesDetailActivity(ClassesDetailActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getClassesDetailPresenter());
        return instance;
    }

    /**
     * Assigns a new LiveCodeListPresenter.
     */
    private LiveCodeListActivity injectLiveCodeListActivity(LiveCodeListActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getLiveCodeListPresenter());
        return instance;
    }

    /**
     * Stores a fresh LiveCodeDetailPresenter and returns the activity.
     */
    private LiveCodeDetailActivity injectLiveCodeDetailActivity(LiveCodeDetailActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getLiveCodeDetailPresenter());
        return instance;
    }

    /**
     * Assigns a new DailyOperationTaskPresenter.
     */
    private DailyOperationTaskActivity injectDailyOperationTaskActivity(
            DailyOperationTaskActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDailyOperationTaskPresenter());
        return instance;
    }

    /**
     * Uses BaseInjectFragment_MembersInjector, the fragment counterpart of the activity injector.
     * Swapping in the activity injector would not match this fragment type.
     */
    private DailyOperationMomentListFragment injectDailyOperationMomentListFragment(
            DailyOperationMomentListFragment instance) {
        BaseInjectFragment_MembersInjector.injectMPresenter(instance, getDailyOperationMomentListPresenter());
        return instance;
    }

    /**
     * Stores a fresh DailyOperationMomentPublishPresenter.
     */
    private DailyOperationMomentPublishActivity injectDailyOperationMomentPublishActivity(
            DailyOperationMomentPublishActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDailyOperationMomentPublishPresenter());
        return instance;
    }

    /**
     * Assigns a new DOQHomePresenter.
     */
    private DOQHomeActivity injectDOQHomeActivity(DOQHomeActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDOQHomePresenter());
        return instance;
    }

    /**
     * Stores a fresh DOQSearchPresenter.
     */
    private DOQSearchActivity injectDOQSearchActivity(DOQSearchActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDOQSearchPresenter());
        return instance;
    }

    /**
     * Assigns a new VipInfoPresenter.
     */
    private VipInfoActivity injectVipInfoActivity(VipInfoActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getVipInfoPresenter());
        return instance;
    }

    /**
     * Stores a fresh VMPayPresenter.
     */
    private VMPayActivity injectVMPayActivity(VMPayActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getVMPayPresenter());
        return instance;
    }

    /**
     * Assigns a new VMPayResultPresenter and returns the activity.
     */
    private VMPayResultActivity injectVMPayResultActivity(VMPayResultActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getVMPayResultPresenter());
        return instance;
    }

    /**
     * Stores a fresh DOQAnswerPresenter.
     */
    private DOQAnswerActivity injectDOQAnswerActivity(DOQAnswerActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDOQAnswerPresenter());
        return instance;
    }

    /**
     * Assigns a new DOQCheckTypePresenter.
     */
    private DOQCheckTypeActivity injectDOQCheckTypeActivity(DOQCheckTypeActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDOQCheckTypePresenter());
        return instance;
    }

    /**
     * Stores a DOQCorvidaePresenter.
     */
    private DOQCorvidaeActivity injectDOQCorvidaeActivity(DOQCorvidaeActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDOQCorvidaePresenter());
        return instance;
    }

    /**
     * Assigns a fresh DOQPutQuestionPresenter.
     */
    private DOQPutQuestionActivity injectDOQPutQuestionActivity(DOQPutQuestionActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDOQPutQuestionPresenter());
        return instance;
    }

    /**
     * Stores a new DOQMyPresenter.
     */
    private DOQMyActivity injectDOQMyActivity(DOQMyActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDOQMyPresenter());
        return instance;
    }

    /**
     * Assigns a fresh DOMAPresenter.
     */
    private DOMAActivity injectDOMAActivity(DOMAActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDOMAPresenter());
        return instance;
    }

    /**
     * Stores a new DOMARecordPresenter.
     */
    private DOMARecordActivity injectDOMARecordActivity(DOMARecordActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDOMARecordPresenter());
        return instance;
    }

    /**
     * Assigns a fresh TaskDetailPresenter.
     */
    private TaskDetailActivity injectTaskDetailActivity(TaskDetailActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getTaskDetailPresenter());
        return instance;
    }

    /**
     * Stores a new TaskPresenter and returns the activity.
     */
    private TaskActivity injectTaskActivity(TaskActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getTaskPresenter());
        return instance;
    }

    /**
     * Assigns a fresh RobotListPresenter.
     */
    private RobotListActivity injectRobotListActivity(RobotListActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotListPresenter());
        return instance;
    }

    /**
     * Stores a new RobotSettingPresenter.
     */
    private RobotSettingActivity injectRobotSettingActivity(RobotSettingActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotSettingPresenter());
        return instance;
    }

    /**
     * Assigns a RobotTimeingSendRecordPresenter.
     */
    private RobotTimeingSendRecordActivity injectRobotTimeingSendRecordActivity(
            RobotTimeingSendRecordActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotTimeingSendRecordPresenter());
        return instance;
    }

    /**
     * Stores a fresh RobotAutoReplyPresenter.
     */
    private RobotAutoReplyActivity injectRobotAutoReplyActivity(RobotAutoReplyActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotAutoReplyPresenter());
        return instance;
    }

    /**
     * Assigns a new RobotGreetingEditPresenter.
     */
    private RobotGreetingEditActivity injectRobotGreetingEditActivity(
            RobotGreetingEditActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotGreetingEditPresenter());
        return instance;
    }

    /**
     * Stores a fresh RobotKeywordReplyEditPresenter.
     */
    private RobotKeywordReplyEditActivity injectRobotKeywordReplyEditActivity(
            RobotKeywordReplyEditActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotKeywordReplyEditPresenter());
        return instance;
    }

    /**
     * Assigns a RobotAutoReplyPresenter, the same type that RobotAutoReplyActivity receives,
     * created separately.
     */
    private RobotAutoReplyRecordActivity injectRobotAutoReplyRecordActivity(
            RobotAutoReplyRecordActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotAutoReplyPresenter());
        return instance;
    }

    /**
     * Stores a new RobotNoticeRecordPresenter.
     */
    private RobotNoticeRecordActivity injectRobotNoticeRecordActivity(
            RobotNoticeRecordActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotNoticeRecordPresenter());
        return instance;
    }

    /**
     * Assigns a fresh DailyOperationMomentPresenter.
     */
    private DailyOperationMomentActivity injectDailyOperationMomentActivity(
            DailyOperationMomentActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDailyOperationMomentPresenter());
        return instance;
    }

    /**
     * Stores a new DailyOperationMomentMyPresenter.
     */
    private DailyOperationMomentMyActivity injectDailyOperationMomentMyActivity(
            DailyOperationMomentMyActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getDailyOperationMomentMyPresenter());
        return instance;
    }

    /**
     * Assigns a fresh RobotAddPresenter.
     */
    private RobotAddActivity injectRobotAddActivity(RobotAddActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotAddPresenter());
        return instance;
    }

    /**
     * Stores a new RobotGroupStatisticsPresenter.
     */
    private RobotGroupStatisticsActivity injectRobotGroupStatisticsActivity(
            RobotGroupStatisticsActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotGroupStatisticsPresenter());
        return instance;
    }

    /**
     * Assigns a PosterEditPresenter to PostEditActivity.
     */
    private PostEditActivity injectPostEditActivity(PostEditActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getPosterEditPresenter());
        return instance;
    }

    /**
     * Stores a fresh HomeTaskPresenter.
     */
    private HomeTaskActivity injectHomeTaskActivity(HomeTaskActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getHomeTaskPresenter());
        return instance;
    }

    /**
     * Assigns a new HomeTaskHistoryPresenter.
     */
    private HomeTaskHistoryActivity injectHomeTaskHistoryActivity(
            HomeTaskHistoryActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getHomeTaskHistoryPresenter());
        return instance;
    }

    /**
     * Stores a fresh ClassesLivePresenter.
     */
    private ClassesLiveActivity injectClassesLiveActivity(ClassesLiveActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getClassesLivePresenter());
        return instance;
    }

    /**
     * Assigns a ClassHomePresenter to ClassesHomeActivity.
     */
    private ClassesHomeActivity injectClassesHomeActivity(ClassesHomeActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getClassHomePresenter());
        return instance;
    }

    /**
     * Stores a new TrainingCampListPresenter.
     */
    private TrainingCampListActivity injectTrainingCampListActivity(
            TrainingCampListActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getTrainingCampListPresenter());
        return instance;
    }

    /**
     * Assigns a fresh TrainingCampDetailPresenter.
     */
    private TrainingCampDetailActivity injectTrainingCampDetailActivity(
            TrainingCampDetailActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getTrainingCampDetailPresenter());
        return instance;
    }

    /**
     * Stores a new TrainingCampJobListPresenter.
     */
    private TrainingCampJobListActivity injectTrainingCampJobListActivity(
            TrainingCampJobListActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getTrainingCampJobListPresenter());
        return instance;
    }

    /**
     * Assigns a fresh TrainingCampMyJobPresenter.
     */
    private TrainingCampMyJobActivity injectTrainingCampMyJobActivity(
            TrainingCampMyJobActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getTrainingCampMyJobPresenter());
        return instance;
    }

    /**
     * Stores a new TrainingCampJobSubmitPresenter.
     */
    private TrainingCampJobSubmitActivity injectTrainingCampJobSubmitActivity(
            TrainingCampJobSubmitActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getTrainingCampJobSubmitPresenter());
        return instance;
    }

    /**
     * Assigns a UserDepatmentPresenter to UserDepartmentActivity.
     */
    private UserDepartmentActivity injectUserDepartmentActivity(UserDepartmentActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getUserDepatmentPresenter());
        return instance;
    }

    /**
     * Stores a fresh UserGroupPresenter.
     */
    private UserGroupActivity injectUserGroupActivity(UserGroupActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getUserGroupPresenter());
        return instance;
    }

    /**
     * Assigns a new NewsTypePresenter.
     */
    private NewsTypeActivity injectNewsTypeActivity(NewsTypeActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getNewsTypePresenter());
        return instance;
    }

    /**
     * Stores a fresh CustomerDynamicPresenter.
     */
    private CustomerDynamicActivity injectCustomerDynamicActivity(
            CustomerDynamicActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCustomerDynamicPresenter());
        return instance;
    }

    /**
     * Assigns a new MySharePresenter.
     */
    private MyShareActivity injectMyShareActivity(MyShareActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMySharePresenter());
        return instance;
    }

    /**
     * Stores a SignPosterPresenter on PostSignActivity.
     */
    private PostSignActivity injectPostSignActivity(PostSignActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getSignPosterPresenter());
        return instance;
    }

    /**
     * Assigns a PosterTypePresenter to PostTypeActivity.
     */
    private PostTypeActivity injectPostTypeActivity(PostTypeActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getPosterTypePresenter());
        return instance;
    }

    /**
     * Stores a fresh PerfectUserInfoPresenter.
     */
    private PerfectUserInfoActivity injectPerfectUserInfoActivity(
            PerfectUserInfoActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getPerfectUserInfoPresenter());
        return instance;
    }

    /**
     * Assigns a new VerifyMobileInputPresenter.
     */
    private VerifyMobileInputActivity injectVerifyMobileInputActivity(
            VerifyMobileInputActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getVerifyMobileInputPresenter());
        return instance;
    }

    /**
     * Stores a fresh VerifyCodePresenter.
     */
    private VerifyCodeActivity injectVerifyCodeActivity(VerifyCodeActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getVerifyCodePresenter());
        return instance;
    }

    /**
     * Assigns a new LoginPresenter and returns the activity.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
        return instance;
    }

    /**
     * Stores a fresh CommercialPresenter.
     */
    private CommercialActivity injectCommercialActivity(CommercialActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCommercialPresenter());
        return instance;
    }

    /**
     * Assigns a new CommercialDetailPresenter.
     */
    private CommercialDetailActivity injectCommercialDetailActivity(
            CommercialDetailActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCommercialDetailPresenter());
        return instance;
    }

    /**
     * Stores a CustomerBrowsingHistoryPresenter.
     */
    private CustomerBrowingHistoryActivity injectCustomerBrowingHistoryActivity(
            CustomerBrowingHistoryActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCustomerBrowsingHistoryPresenter());
        return instance;
    }

    /**
     * Assigns a fresh ActivityListPresenter.
     */
    private ActivityListActivity injectActivityListActivity(ActivityListActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getActivityListPresenter());
        return instance;
    }

    /**
     * Stores a new ActivitySchemeListPresenter.
     */
    private ActivitySchemeListActivity injectActivitySchemeListActivity(
            ActivitySchemeListActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getActivitySchemeListPresenter());
        return instance;
    }

    /**
     * Assigns a fresh MatchmakingPeriodsPresenter.
     */
    private MatchmakingPeriodsActivity injectMatchmakingPeriodsActivity(
            MatchmakingPeriodsActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingPeriodsPresenter());
        return instance;
    }

    /**
     * Stores a new MatchmakingMyClientPresenter.
     */
    private MatchmakingMyClientActivity injectMatchmakingMyClientActivity(
            MatchmakingMyClientActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingMyClientPresenter());
        return instance;
    }

    /**
     * Calls getMyPartnerPresenter, the same getter as the partner center screen, so this activity
     * holds a MyPartnerPresenter.
     */
    private PartnerPosterSelectActivity injectPartnerPosterSelectActivity(
            PartnerPosterSelectActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMyPartnerPresenter());
        return instance;
    }

    /**
     * Assigns a fresh RobotPayPresenter.
     */
    private RobotPayActivity injectRobotPayActivity(RobotPayActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getRobotPayPresenter());
        return instance;
    }

    /**
     * Stores a new TrainingCampActivityPresenter.
     */
    private TrainingCampActivityActivity injectTrainingCampActivityActivity(
            TrainingCampActivityActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getTrainingCampActivityPresenter());
        return instance;
    }

    /**
     * Assigns a fresh TrainingCampActivityDetailPresenter.
     */
    private TrainingCampActivityDetailActivity injectTrainingCampActivityDetailActivity(
            TrainingCampActivityDetailActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getTrainingCampActivityDetailPresenter());
        return instance;
    }

    /**
     * Stores a BusinessPresenter on BusinessCardActivity.
     */
    private BusinessCardActivity injectBusinessCardActivity(BusinessCardActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getBusinessPresenter());
        return instance;
    }

    /**
     * Assigns a new NameModifyPresenter.
     */
    private NameModifyActivity injectNameModifyActivity(NameModifyActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getNameModifyPresenter());
        return instance;
    }

    /**
     * Stores a fresh CommercialInvitePresenter.
     */
    private CommercialInviteActivity injectCommercialInviteActivity(
            CommercialInviteActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getCommercialInvitePresenter());
        return instance;
    }

    /**
     * Assigns a new ActivityJoinsPresenter.
     */
    private ActivityJoinsActivity injectActivityJoinsActivity(ActivityJoinsActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getActivityJoinsPresenter());
        return instance;
    }

    /**
     * Stores a fresh VipOpenPresenter.
     */
    private VipOpenActivity injectVipOpenActivity(VipOpenActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getVipOpenPresenter());
        return instance;
    }

    /**
     * Assigns the first numbered presenter to the first numbered activity.
     */
    private MatchmakingAnthticaion1Activity injectMatchmakingAnthticaion1Activity(
            MatchmakingAnthticaion1Activity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingAnthenticaion1Presenter());
        return instance;
    }

    /**
     * Stores the second numbered presenter.
     */
    private MatchmakingAnthticaion2Activity injectMatchmakingAnthticaion2Activity(
            MatchmakingAnthticaion2Activity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingAnthenticaion2Presenter());
        return instance;
    }

    /**
     * Assigns the third numbered presenter.
     */
    private MatchmakingAnthticaion3Activity injectMatchmakingAnthticaion3Activity(
            MatchmakingAnthticaion3Activity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingAnthenticaion3Presenter());
        return instance;
    }

    /**
     * Stores the fourth numbered presenter and returns the activity.
     */
    private MatchmakingAnthticaion4Activity injectMatchmakingAnthticaion4Activity(
            MatchmakingAnthticaion4Activity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingAnthenticaion4Presenter());
        return instance;
    }

    /**
     * Assigns a fresh MatchmakingAuthedListPresenter.
     */
    private MatchmakingAuthedListActivity injectMatchmakingAuthedListActivity(
            MatchmakingAuthedListActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingAuthedListPresenter());
        return instance;
    }

    /**
     * Stores a new VipIntroducePresenter.
     */
    private VipIntroduceActivity injectVipIntroduceActivity(VipIntroduceActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getVipIntroducePresenter());
        return instance;
    }

    /**
     * Assigns a MatchmakingNotAuthPresenter to MatchmakingNoAuthActivity.
     */
    private MatchmakingNoAuthActivity injectMatchmakingNoAuthActivity(
            MatchmakingNoAuthActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, getMatchmakingNotAuthPresenter());
        return instance;
    }

    /**
     * Mutable holder for the two required dependencies. Setters may be called in any order and
     * repeated; the last non-null value wins.
     */
    public static final class Builder {
        /**
         * Stays null until activityModule(...) is called, and build refuses to proceed while it is
         * null.
         */
        private ActivityModule activityModule;

        /**
         * Stays null until appComponent(...) is called; the component constructor copies it
         * straight into its own field.
         */
        private AppComponent appComponent;

        /**
         * Private, so builders come only from DaggerActivityComponent.builder().
         */
        private Builder() {
        }

        /**
         * Validates both dependencies, then passes this builder to the private constructor. Each
         * call yields a separate component with its own memoized Activity provider.
         */
        public ActivityComponent build() {
            // A missing module fails fast with IllegalStateException naming ActivityModule's
            // canonical class name, instead of surfacing later as a NullPointerException.
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            // Same guard for the parent. Without it, the first presenter getter would dereference
            // a null appComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Both fields are known non-null at this point, because the setters reject null and
            // the checks above reject unset values.
            return new DaggerActivityComponent(this);
        }

        /**
         * Stores the module used to build the Activity provider and returns this so calls can be
         * chained.
         */
        public Builder activityModule(ActivityModule activityModule) {
            // checkNotNull throws NullPointerException for a null argument, so a null never
            // reaches build's IllegalStateException check.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Stores the parent component that supplies the retrofit helper and returns this for
         * chaining.
         */
        public Builder appComponent(AppComponent appComponent) {
            // Null is rejected here immediately with NullPointerException, so an explicitly passed
            // null fails at the setter rather than in build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
