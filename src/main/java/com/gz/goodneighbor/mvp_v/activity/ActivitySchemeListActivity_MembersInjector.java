/*
 * Supplies an ActivitySchemeListActivity with its ActivitySchemeListPresenter after construction,
 * getting the presenter from the stored provider and delegating the field assignment to
 * BaseInjectActivity_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.activity;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivitySchemeListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitySchemeListActivity_MembersInjector implements MembersInjector<ActivitySchemeListActivity> {
  /**
   * Only the provider is held; the presenter itself is requested during injectMembers, not when
   * this injector is created.
   */
  private final Provider<ActivitySchemeListPresenter> mPresenterProvider;

  public ActivitySchemeListActivity_MembersInjector(
      Provider<ActivitySchemeListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory typed as the MembersInjector interface, equivalent to calling the constructor
   * directly.
   */
  public static MembersInjector<ActivitySchemeListActivity> create(
      Provider<ActivitySchemeListPresenter> mPresenterProvider) {
    return new ActivitySchemeListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActivitySchemeListActivity instance) {
    // Has to run before the activity relies on its presenter; invoking it again queries the
    // provider once more and overwrites the assigned presenter.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
