/*
 * Gives an existing ActivityJoinsActivity its ActivityJoinsPresenter: the presenter is taken from
 * the stored provider and assigned through BaseInjectActivity_MembersInjector.injectMPresenter,
 * the same path the other injected activities use.
 */
package com.gz.goodneighbor.mvp_v.activity;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivityJoinsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityJoinsActivity_MembersInjector implements MembersInjector<ActivityJoinsActivity> {
  /**
   * Resolved only inside injectMembers, so no presenter is created when the injector itself is
   * built.
   */
  private final Provider<ActivityJoinsPresenter> mPresenterProvider;

  public ActivityJoinsActivity_MembersInjector(Provider<ActivityJoinsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Exposes the injector through the MembersInjector interface rather than its concrete type.
   */
  public static MembersInjector<ActivityJoinsActivity> create(Provider<ActivityJoinsPresenter> mPresenterProvider) {
    return new ActivityJoinsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityJoinsActivity instance) {
    // Should run before the activity touches its presenter; a repeated call fetches from the
    // provider again and replaces the earlier value.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
