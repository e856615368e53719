/*
 * Sets up a Dagger component that lives for one fragment's scope and fills in the @Inject fields
 * of the listed fragments and dialog. Bindings come from FragmentModule and from whatever
 * AppComponent exposes, since the component depends on it. A host builds it by passing an
 * AppComponent instance and a FragmentModule, then calls the inject overload matching the concrete
 * class. Each screen type needs its own overload, because Dagger generates members injection only
 * for the exact declared parameter types.
 */
package com.gz.goodneighbor.di.component

import android.app.Activity

import com.gz.goodneighbor.di.module.FragmentModule
import com.gz.goodneighbor.di.scope.FragmentScope
import com.gz.goodneighbor.mvp_v.activity.ActivityFragment
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingNoAuthListFragment
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingSearchFilterDialog
import com.gz.goodneighbor.mvp_v.home.CommunityFragment
import com.gz.goodneighbor.mvp_v.home.HomeNewsFragment
import com.gz.goodneighbor.mvp_v.home.HomePageFragment
import com.gz.goodneighbor.mvp_v.home.classes.ClassesListFragment
import com.gz.goodneighbor.mvp_v.home.dailyoperation.ma.DomaListFragment
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentListFragment
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentMyListFragment
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQListFragment
import com.gz.goodneighbor.mvp_v.home.hometask.HomeTaskFragment
import com.gz.goodneighbor.mvp_v.home.news.NewsListFragment
import com.gz.goodneighbor.mvp_v.home.poster.PostListFragment
import com.gz.goodneighbor.mvp_v.home.robot.autoreply.RobotAutoReplyReocrdListFragment
import com.gz.goodneighbor.mvp_v.home.robot.greeting.RoboGreetingFragement
import com.gz.goodneighbor.mvp_v.home.robot.keyword.RobotKeywordReplyFragement
import com.gz.goodneighbor.mvp_v.home.search.AppSearchAllFragment
import com.gz.goodneighbor.mvp_v.home.search.AppSearchListFragment
import com.gz.goodneighbor.mvp_v.home.task.TaskListFragment
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampActivityListFragment
import com.gz.goodneighbor.mvp_v.mall.MallFragment
import com.gz.goodneighbor.mvp_v.mall.MallHomeFragment
import com.gz.goodneighbor.mvp_v.mall.MallHomeListFragment
import com.gz.goodneighbor.mvp_v.mall.NewIntegralMallFragment
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialDetailGoodListFragment
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialListFragment
import com.gz.goodneighbor.mvp_v.mall.order.CouponSelectFragment
import com.gz.goodneighbor.mvp_v.mall.ticketget.TicketGetFragment
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailFragment
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherShopListFragment
import com.gz.goodneighbor.mvp_v.mine.PersonalCenterFragment
import com.gz.goodneighbor.mvp_v.mine.client.MyClientFragment
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerOrderListFragment
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPerformanceListFragment
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPersonListFragment

import dagger.Component

@FragmentScope
@Component(dependencies = [(AppComponent::class)], modules = [(FragmentModule::class)])
interface FragmentComponent {

    fun inject(fragment: ClassesListFragment)
    fun inject(fragment: HomePageFragment)
    fun inject(fragment: HomeNewsFragment)
    fun inject(fragment: RoboGreetingFragement)
    fun inject(fragment: RobotKeywordReplyFragement)
    fun inject(fragment: RobotAutoReplyReocrdListFragment)

    fun inject(fragment: DailyOperationMomentListFragment)
    fun inject(fragment: DailyOperationMomentMyListFragment)
    fun inject(fragment: DomaListFragment)
    fun inject(fragment: HomeTaskFragment)

    fun inject(fragment: PostListFragment)
    fun inject(fragment: NewsListFragment)

    /**
     * Parameter names play no part in Dagger's code generation. These two fragment overloads
     * behave like the others, whatever the parameter is called.
     */
    fun inject(activity: AppSearchListFragment)
    fun inject(activity: AppSearchAllFragment)

    fun inject(fragment: DOQListFragment)
    fun inject(fragment: TrainingCampActivityListFragment)
    fun inject(fragment: TaskListFragment)
    fun inject(fragment: CommunityFragment)
    fun inject(fragment: ActivityFragment)
    /**
     * This is a provision method, not an injector. It hands out an Activity binding that must
     * exist in FragmentModule or in AppComponent's exposed bindings, or the component fails to
     * compile.
     */
    fun getActivity(): Activity

    fun inject(fragment: MatchmakingNoAuthListFragment)
    fun inject(dialog: MatchmakingSearchFilterDialog)

    fun inject(fragment: MallFragment)
    fun inject(fragment: NewIntegralMallFragment)
    fun inject(fragment: MallHomeFragment)
    fun inject(fragment: MallHomeListFragment)
    fun inject(fragment: CommercialListFragment)
    fun inject(fragment: CommercialDetailGoodListFragment)


    fun inject(fragment: VoucherShopListFragment)
    fun inject(fragment: VoucherDetailFragment)
    fun inject(fragment: TicketGetFragment)
    fun inject(fragment: CouponSelectFragment)

    fun inject(fragment: MyClientFragment)
    fun inject(fragment: PersonalCenterFragment)

    /**
     * To add a screen, declare a further inject overload here, then call it from that screen,
     * typically before its injected fields are used.
     */
    fun inject(fragment: PartnerPersonListFragment)
    fun inject(fragment: PartnerOrderListFragment)
    fun inject(fragment: PartnerPerformanceListFragment)


}
