/*
 * Builds a fresh presenter for each listed fragment, and for one dialog, and stores it on the
 * target. It also exposes a host Activity supplied by a fragment module. A caller gets a Builder,
 * sets both a FragmentModule and an AppComponent, then calls build, which refuses to go on if
 * either is missing. Each public inject overload passes its target to a private inject helper.
 * That helper asks a matching private factory method for a new presenter built from the
 * AppComponent's retrofit helper, then hands it to a base-class members injector. All getActivity
 * calls share one cached Activity provider.
 */
package com.gz.goodneighbor.di.component;

import android.app.Activity;

import com.gz.goodneighbor.base.v.BaseInjectDialogFragment_MembersInjector;
import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.di.module.FragmentModule;
import com.gz.goodneighbor.di.module.FragmentModule_ProvideActivityFactory;
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivityPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingNotAuthListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingSearchFilterPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.CommunityPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.HomeNewsPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.HomePagePresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.classes.ClassLIstPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.ma.DOMAListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment.DailyOperationMomentListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment.DailyOperationMomentMyListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.hometask.HomeTaskListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.news.NewsListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.poster.PosterListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotAutoReplyRecordListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotGreetingPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotKeywordReplyPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.search.AppSearchAllPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.search.AppSearchListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.task.TaskListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp.TrainingCampActivityListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.MallHomeListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.MallHomePresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.MallPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.NewIntegralMallPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.commercial.CommercialDetailGoodListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.commercial.CommercialListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.order.CouponFragmentSelectPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.ticketget.TicketGetListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherDetailPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherShopListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.PersonalCenterPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.client.ClientListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerOrderListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPerformanceListPresenter;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPersonListPresenter;
import com.gz.goodneighbor.mvp_v.activity.ActivityFragment;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingNoAuthListFragment;
import com.gz.goodneighbor.mvp_v.activity.matchmaking.MatchmakingSearchFilterDialog;
import com.gz.goodneighbor.mvp_v.home.CommunityFragment;
import com.gz.goodneighbor.mvp_v.home.HomeNewsFragment;
import com.gz.goodneighbor.mvp_v.home.HomePageFragment;
import com.gz.goodneighbor.mvp_v.home.classes.ClassesListFragment;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.ma.DomaListFragment;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentListFragment;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.moment.DailyOperationMomentMyListFragment;
import com.gz.goodneighbor.mvp_v.home.dailyoperation.question.DOQListFragment;
import com.gz.goodneighbor.mvp_v.home.hometask.HomeTaskFragment;
import com.gz.goodneighbor.mvp_v.home.news.NewsListFragment;
import com.gz.goodneighbor.mvp_v.home.poster.PostListFragment;
import com.gz.goodneighbor.mvp_v.home.robot.autoreply.RobotAutoReplyReocrdListFragment;
import com.gz.goodneighbor.mvp_v.home.robot.greeting.RoboGreetingFragement;
import com.gz.goodneighbor.mvp_v.home.robot.keyword.RobotKeywordReplyFragement;
import com.gz.goodneighbor.mvp_v.home.search.AppSearchAllFragment;
import com.gz.goodneighbor.mvp_v.home.search.AppSearchListFragment;
import com.gz.goodneighbor.mvp_v.home.task.TaskListFragment;
import com.gz.goodneighbor.mvp_v.home.trainingcamp.TrainingCampActivityListFragment;
import com.gz.goodneighbor.mvp_v.mall.MallFragment;
import com.gz.goodneighbor.mvp_v.mall.MallHomeFragment;
import com.gz.goodneighbor.mvp_v.mall.MallHomeListFragment;
import com.gz.goodneighbor.mvp_v.mall.NewIntegralMallFragment;
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialDetailGoodListFragment;
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialListFragment;
import com.gz.goodneighbor.mvp_v.mall.order.CouponSelectFragment;
import com.gz.goodneighbor.mvp_v.mall.ticketget.TicketGetFragment;
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherDetailFragment;
import com.gz.goodneighbor.mvp_v.mall.voucher.VoucherShopListFragment;
import com.gz.goodneighbor.mvp_v.mine.PersonalCenterFragment;
import com.gz.goodneighbor.mvp_v.mine.client.MyClientFragment;
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerOrderListFragment;
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPerformanceListFragment;
import com.gz.goodneighbor.mvp_v.mine.partner.partner.PartnerPersonListFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements FragmentComponent by pairing each inject overload with exactly one presenter type.
 * Supporting another screen means adding an overload, a presenter factory method and an inject
 * helper in the same pattern, because nothing in this class finds targets on its own.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Memoized provider: the first get() asks the fragment module for the Activity, and every later
   * call on this component returns that same object, so all getActivity callers share one
   * reference per component.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Source of the retrofit helper for every presenter. It holds the whole component rather than
   * the helper, so getRetrofitHelper runs again each time a presenter is built and its result is
   * never cached here.
   */
  private AppComponent appComponent;

  /**
   * Reachable only from Builder.build, which has already rejected a missing module or app
   * component, so initialize can read the builder's fields without null checks of its own.
   */
  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The Builder constructor is private, so this is the only way for callers to start building a
   * component.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider wraps the module factory so the module's Activity method runs at most
    // once, even if getActivity is called from several threads; without the wrapper each call
    // would ask the module again. The module reference is read from the builder here, so setting
    // another module on the builder after build has no effect on this component.
    this.provideActivityProvider =
        DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
    // Copied once during construction, so later changes to the builder do not reach an already
    // built component.
    this.appComponent = builder.appComponent;
  }

  @Override
  public Activity getActivity() {
    // The first call triggers the fragment module's Activity method through the memoized provider;
    // later calls return the cached Activity without going back to the module.
    return provideActivityProvider.get();
  }

  /**
   * Each public overload only forwards to a private helper for the same target type. The helper's
   * return value is dropped, because injection changes the passed fragment in place.
   */
  @Override
  public void inject(CouponSelectFragment fragment) {
    injectCouponSelectFragment(fragment);
  }

  @Override
  public void inject(VoucherShopListFragment fragment) {
    injectVoucherShopListFragment(fragment);
  }

  @Override
  public void inject(VoucherDetailFragment fragment) {
    injectVoucherDetailFragment(fragment);
  }

  @Override
  public void inject(TicketGetFragment fragment) {
    // The helper reached here gives TicketGetFragment a TicketGetListPresenter. Fragment and
    // presenter names do not always match, so read the helper to learn which presenter a screen
    // receives.
    injectTicketGetFragment(fragment);
  }

  @Override
  public void inject(MallFragment fragment) {
    injectMallFragment(fragment);
  }

  @Override
  public void inject(NewIntegralMallFragment fragment) {
    injectNewIntegralMallFragment(fragment);
  }

  @Override
  public void inject(AppSearchListFragment fragment) {
    injectAppSearchListFragment(fragment);
  }

  @Override
  public void inject(AppSearchAllFragment fragment) {
    injectAppSearchAllFragment(fragment);
  }

  /**
   * The three partner list screens each get their own presenter type, so performance, person and
   * order lists never share a presenter instance.
   */
  @Override
  public void inject(PartnerPerformanceListFragment fragment) {
    injectPartnerPerformanceListFragment(fragment);
  }

  @Override
  public void inject(PartnerPersonListFragment fragment) {
    injectPartnerPersonListFragment(fragment);
  }

  @Override
  public void inject(PartnerOrderListFragment fragment) {
    injectPartnerOrderListFragment(fragment);
  }

  @Override
  public void inject(HomePageFragment fragment) {
    injectHomePageFragment(fragment);
  }

  @Override
  public void inject(HomeNewsFragment fragment) {
    injectHomeNewsFragment(fragment);
  }

  @Override
  public void inject(DOQListFragment fragment) {
    injectDOQListFragment(fragment);
  }

  /**
   * DomaListFragment is served by DOMAListPresenter, whose name differs from the fragment's.
   */
  @Override
  public void inject(DomaListFragment fragment) {
    injectDomaListFragment(fragment);
  }

  @Override
  public void inject(TaskListFragment fragment) {
    injectTaskListFragment(fragment);
  }

  /**
   * The parameter name fragement matches the type name; the helper it reaches supplies a
   * RobotKeywordReplyPresenter.
   */
  @Override
  public void inject(RobotKeywordReplyFragement fragement) {
    injectRobotKeywordReplyFragement(fragement);
  }

  /**
   * RoboGreetingFragement receives a RobotGreetingPresenter, so searching by the fragment's name
   * prefix will not find its presenter.
   */
  @Override
  public void inject(RoboGreetingFragement fragement) {
    injectRoboGreetingFragement(fragement);
  }

  @Override
  public void inject(RobotAutoReplyReocrdListFragment fragment) {
    injectRobotAutoReplyReocrdListFragment(fragment);
  }

  @Override
  public void inject(DailyOperationMomentListFragment fragment) {
    injectDailyOperationMomentListFragment(fragment);
  }

  @Override
  public void inject(DailyOperationMomentMyListFragment fragment) {
    injectDailyOperationMomentMyListFragment(fragment);
  }

  /**
   * HomeTaskFragment is paired with HomeTaskListPresenter, not with a presenter named after the
   * fragment.
   */
  @Override
  public void inject(HomeTaskFragment fragment) {
    injectHomeTaskFragment(fragment);
  }

  @Override
  public void inject(ClassesListFragment fragment) {
    injectClassesListFragment(fragment);
  }

  @Override
  public void inject(CommunityFragment fragment) {
    injectCommunityFragment(fragment);
  }

  @Override
  public void inject(MallHomeListFragment fragment) {
    injectMallHomeListFragment(fragment);
  }

  @Override
  public void inject(MallHomeFragment fragment) {
    injectMallHomeFragment(fragment);
  }

  @Override
  public void inject(NewsListFragment fragment) {
    injectNewsListFragment(fragment);
  }

  /**
   * MyClientFragment receives a ClientListPresenter.
   */
  @Override
  public void inject(MyClientFragment fragment) {
    injectMyClientFragment(fragment);
  }

  @Override
  public void inject(PersonalCenterFragment fragment) {
    injectPersonalCenterFragment(fragment);
  }

  /**
   * PostListFragment is paired with PosterListPresenter.
   */
  @Override
  public void inject(PostListFragment fragment) {
    injectPostListFragment(fragment);
  }

  @Override
  public void inject(ActivityFragment fragment) {
    injectActivityFragment(fragment);
  }

  @Override
  public void inject(CommercialListFragment fragment) {
    injectCommercialListFragment(fragment);
  }

  @Override
  public void inject(CommercialDetailGoodListFragment fragment) {
    injectCommercialDetailGoodListFragment(fragment);
  }

  /**
   * The only target here that is a dialog rather than a fragment. Its helper uses the
   * dialog-fragment members injector instead of the fragment one.
   */
  @Override
  public void inject(MatchmakingSearchFilterDialog dialog) {
    injectMatchmakingSearchFilterDialog(dialog);
  }

  @Override
  public void inject(TrainingCampActivityListFragment fragment) {
    injectTrainingCampActivityListFragment(fragment);
  }

  @Override
  public void inject(MatchmakingNoAuthListFragment fragment) {
    // MatchmakingNoAuthListFragment maps to MatchmakingNotAuthListPresenter; the two names differ,
    // so look here when tracing this screen.
    injectMatchmakingNoAuthListFragment(fragment);
  }

  private CouponFragmentSelectPresenter getCouponFragmentSelectPresenter() {
    // Builds a new presenter on every call, so each injection, including a repeated one on the
    // same fragment, gets its own instance. If getRetrofitHelper returns null, checkNotNull throws
    // NullPointerException with this message, so the problem surfaces when a fragment is injected,
    // not when the component is built.
    return new CouponFragmentSelectPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Stores the presenter on the fragment through the members injector of the fragment base class.
   * Injecting the same fragment twice replaces the first presenter with a new one. Returns the
   * same instance it was given.
   */
  private CouponSelectFragment injectCouponSelectFragment(CouponSelectFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getCouponFragmentSelectPresenter());
    return instance;
  }

  private VoucherShopListPresenter getVoucherShopListPresenter() {
    return new VoucherShopListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private VoucherShopListFragment injectVoucherShopListFragment(VoucherShopListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getVoucherShopListPresenter());
    return instance;
  }

  private VoucherDetailPresenter getVoucherDetailPresenter() {
    return new VoucherDetailPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private VoucherDetailFragment injectVoucherDetailFragment(VoucherDetailFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getVoucherDetailPresenter());
    return instance;
  }

  /**
   * Same construction as the other factory methods: only the presenter type changes, and the
   * retrofit helper is fetched from the app component each time.
   */
  private TicketGetListPresenter getTicketGetListPresenter() {
    return new TicketGetListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private TicketGetFragment injectTicketGetFragment(TicketGetFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getTicketGetListPresenter());
    return instance;
  }

  private MallPresenter getMallPresenter() {
    return new MallPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * MallFragment, MallHomeFragment, MallHomeListFragment and NewIntegralMallFragment each have
   * their own presenter type, so their presenters hold no shared instance state created here.
   */
  private MallFragment injectMallFragment(MallFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getMallPresenter());
    return instance;
  }

  private NewIntegralMallPresenter getNewIntegralMallPresenter() {
    return new NewIntegralMallPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private NewIntegralMallFragment injectNewIntegralMallFragment(NewIntegralMallFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getNewIntegralMallPresenter());
    return instance;
  }

  private AppSearchListPresenter getAppSearchListPresenter() {
    return new AppSearchListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The two search screens get separate presenters, AppSearchListPresenter here and
   * AppSearchAllPresenter below, each built fresh per injection.
   */
  private AppSearchListFragment injectAppSearchListFragment(AppSearchListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getAppSearchListPresenter());
    return instance;
  }

  private AppSearchAllPresenter getAppSearchAllPresenter() {
    return new AppSearchAllPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private AppSearchAllFragment injectAppSearchAllFragment(AppSearchAllFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getAppSearchAllPresenter());
    return instance;
  }

  private PartnerPerformanceListPresenter getPartnerPerformanceListPresenter() {
    return new PartnerPerformanceListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private PartnerPerformanceListFragment injectPartnerPerformanceListFragment(PartnerPerformanceListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getPartnerPerformanceListPresenter());
    return instance;
  }

  private PartnerPersonListPresenter getPartnerPersonListPresenter() {
    return new PartnerPersonListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private PartnerPersonListFragment injectPartnerPersonListFragment(PartnerPersonListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getPartnerPersonListPresenter());
    return instance;
  }

  private PartnerOrderListPresenter getPartnerOrderListPresenter() {
    return new PartnerOrderListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private PartnerOrderListFragment injectPartnerOrderListFragment(PartnerOrderListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getPartnerOrderListPresenter());
    return instance;
  }

  private HomePagePresenter getHomePagePresenter() {
    return new HomePagePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The home page presenter is created at injection time, so a recreated HomePageFragment that is
   * injected again gets a new presenter, not the previous one.
   */
  private HomePageFragment injectHomePageFragment(HomePageFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getHomePagePresenter());
    return instance;
  }

  private HomeNewsPresenter getHomeNewsPresenter() {
    return new HomeNewsPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private HomeNewsFragment injectHomeNewsFragment(HomeNewsFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getHomeNewsPresenter());
    return instance;
  }

  private DOQListPresenter getDOQListPresenter() {
    return new DOQListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private DOQListFragment injectDOQListFragment(DOQListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getDOQListPresenter());
    return instance;
  }

  /**
   * Returns a DOMAListPresenter for DomaListFragment; the factory method is named after the
   * presenter, not the fragment.
   */
  private DOMAListPresenter getDOMAListPresenter() {
    return new DOMAListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private DomaListFragment injectDomaListFragment(DomaListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getDOMAListPresenter());
    return instance;
  }

  private TaskListPresenter getTaskListPresenter() {
    return new TaskListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private TaskListFragment injectTaskListFragment(TaskListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getTaskListPresenter());
    return instance;
  }

  private RobotKeywordReplyPresenter getRobotKeywordReplyPresenter() {
    return new RobotKeywordReplyPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private RobotKeywordReplyFragement injectRobotKeywordReplyFragement(RobotKeywordReplyFragement instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getRobotKeywordReplyPresenter());
    return instance;
  }

  private RobotGreetingPresenter getRobotGreetingPresenter() {
    return new RobotGreetingPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private RoboGreetingFragement injectRoboGreetingFragement(RoboGreetingFragement instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getRobotGreetingPresenter());
    return instance;
  }

  private RobotAutoReplyRecordListPresenter getRobotAutoReplyRecordListPresenter() {
    return new RobotAutoReplyRecordListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * RobotAutoReplyReocrdListFragment receives a RobotAutoReplyRecordListPresenter; the names
   * differ in spelling, so match them by this helper.
   */
  private RobotAutoReplyReocrdListFragment injectRobotAutoReplyReocrdListFragment(RobotAutoReplyReocrdListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getRobotAutoReplyRecordListPresenter());
    return instance;
  }

  private DailyOperationMomentListPresenter getDailyOperationMomentListPresenter() {
    return new DailyOperationMomentListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private DailyOperationMomentListFragment injectDailyOperationMomentListFragment(DailyOperationMomentListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getDailyOperationMomentListPresenter());
    return instance;
  }

  private DailyOperationMomentMyListPresenter getDailyOperationMomentMyListPresenter() {
    return new DailyOperationMomentMyListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private DailyOperationMomentMyListFragment injectDailyOperationMomentMyListFragment(DailyOperationMomentMyListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getDailyOperationMomentMyListPresenter());
    return instance;
  }

  private HomeTaskListPresenter getHomeTaskListPresenter() {
    return new HomeTaskListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private HomeTaskFragment injectHomeTaskFragment(HomeTaskFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getHomeTaskListPresenter());
    return instance;
  }

  /**
   * Builds a ClassLIstPresenter, which ClassesListFragment receives below.
   */
  private ClassLIstPresenter getClassLIstPresenter() {
    return new ClassLIstPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private ClassesListFragment injectClassesListFragment(ClassesListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getClassLIstPresenter());
    return instance;
  }

  private CommunityPresenter getCommunityPresenter() {
    return new CommunityPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private CommunityFragment injectCommunityFragment(CommunityFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getCommunityPresenter());
    return instance;
  }

  private MallHomeListPresenter getMallHomeListPresenter() {
    return new MallHomeListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private MallHomeListFragment injectMallHomeListFragment(MallHomeListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getMallHomeListPresenter());
    return instance;
  }

  private MallHomePresenter getMallHomePresenter() {
    return new MallHomePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private MallHomeFragment injectMallHomeFragment(MallHomeFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getMallHomePresenter());
    return instance;
  }

  private NewsListPresenter getNewsListPresenter() {
    return new NewsListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private NewsListFragment injectNewsListFragment(NewsListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getNewsListPresenter());
    return instance;
  }

  private ClientListPresenter getClientListPresenter() {
    return new ClientListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * MyClientFragment's presenter comes from the client-list factory method above.
   */
  private MyClientFragment injectMyClientFragment(MyClientFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getClientListPresenter());
    return instance;
  }

  private PersonalCenterPresenter getPersonalCenterPresenter() {
    return new PersonalCenterPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private PersonalCenterFragment injectPersonalCenterFragment(PersonalCenterFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getPersonalCenterPresenter());
    return instance;
  }

  /**
   * Factory method for PostListFragment, named after PosterListPresenter.
   */
  private PosterListPresenter getPosterListPresenter() {
    return new PosterListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private PostListFragment injectPostListFragment(PostListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getPosterListPresenter());
    return instance;
  }

  private ActivityPresenter getActivityPresenter() {
    return new ActivityPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private ActivityFragment injectActivityFragment(ActivityFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getActivityPresenter());
    return instance;
  }

  private CommercialListPresenter getCommercialListPresenter() {
    return new CommercialListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private CommercialListFragment injectCommercialListFragment(CommercialListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getCommercialListPresenter());
    return instance;
  }

  private CommercialDetailGoodListPresenter getCommercialDetailGoodListPresenter() {
    return new CommercialDetailGoodListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private CommercialDetailGoodListFragment injectCommercialDetailGoodListFragment(CommercialDetailGoodListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getCommercialDetailGoodListPresenter());
    return instance;
  }

  private MatchmakingSearchFilterPresenter getMatchmakingSearchFilterPresenter() {
    return new MatchmakingSearchFilterPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private MatchmakingSearchFilterDialog injectMatchmakingSearchFilterDialog(MatchmakingSearchFilterDialog instance) {
    // Uses the dialog-fragment members injector because this target derives from the dialog base.
    // If the dialog's base class changes, this call must change with it, or the presenter would be
    // stored through the wrong injector.
    BaseInjectDialogFragment_MembersInjector.injectMPresenter(instance, getMatchmakingSearchFilterPresenter());
    return instance;
  }

  private TrainingCampActivityListPresenter getTrainingCampActivityListPresenter() {
    return new TrainingCampActivityListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private TrainingCampActivityListFragment injectTrainingCampActivityListFragment(TrainingCampActivityListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getTrainingCampActivityListPresenter());
    return instance;
  }

  private MatchmakingNotAuthListPresenter getMatchmakingNotAuthListPresenter() {
    return new MatchmakingNotAuthListPresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Wires MatchmakingNoAuthListFragment to the presenter built by the method above.
   */
  private MatchmakingNoAuthListFragment injectMatchmakingNoAuthListFragment(MatchmakingNoAuthListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, getMatchmakingNotAuthListPresenter());
    return instance;
  }

  /**
   * Collects the two dependencies a component needs; both must be set before build, in any order.
   */
  public static final class Builder {
    /**
     * Stays null until fragmentModule is called; build checks it before the app component.
     */
    private FragmentModule fragmentModule;

    /**
     * Stays null until appComponent is called; a non-null value here is the only source of the
     * retrofit helper for every presenter.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Checks fragmentModule first, so if both are missing the exception names FragmentModule. Each
     * successful call creates a separate component with its own Activity cache, even from the same
     * builder.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        // The message is the module's canonical class name followed by " must be set", which tells
        // the caller which setter was skipped.
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // checkNotNull throws NullPointerException at once on a null argument, so a null never
      // reaches build to be reported as "must be set". Calling this again replaces the earlier
      // module. Returns this so calls can be chained.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same rules as fragmentModule: a null argument fails here, a repeat call overwrites the
      // earlier component, and the builder is returned for chaining.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
