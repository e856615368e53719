/*
 * Fills the presenter field of a ForegroundAdvActivity. A ForgroundAdvPresenter provider is
 * captured once at construction, and every injectMembers call fetches a presenter from it and
 * passes it to the base activity injector helper.
 */
package com.gz.goodneighbor.mvp_v.login.welcome;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.login.welcome.ForgroundAdvPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForegroundAdvActivity_MembersInjector
    implements MembersInjector<ForegroundAdvActivity> {
  private final Provider<ForgroundAdvPresenter> mPresenterProvider;

  public ForegroundAdvActivity_MembersInjector(
      Provider<ForgroundAdvPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ForegroundAdvActivity> create(
      Provider<ForgroundAdvPresenter> mPresenterProvider) {
    return new ForegroundAdvActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ForegroundAdvActivity instance) {
    // The activity must already exist; this call only sets its inherited presenter field.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
