/*
 * Injects an ActivityListPresenter into an already created ActivityListActivity, obtaining the
 * presenter from the stored provider and letting
 * BaseInjectActivity_MembersInjector.injectMPresenter perform the actual assignment.
 */
package com.gz.goodneighbor.mvp_v.activity;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivityListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityListActivity_MembersInjector implements MembersInjector<ActivityListActivity> {
  /**
   * Kept unresolved until injection, so building the injector creates no presenter.
   */
  private final Provider<ActivityListPresenter> mPresenterProvider;

  public ActivityListActivity_MembersInjector(Provider<ActivityListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Returns the concrete injector behind the MembersInjector interface so wiring code stays
   * independent of this class.
   */
  public static MembersInjector<ActivityListActivity> create(
      Provider<ActivityListPresenter> mPresenterProvider) {
    return new ActivityListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityListActivity instance) {
    // Required before the activity uses its presenter; each invocation asks the provider anew and
    // assigns its result.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
