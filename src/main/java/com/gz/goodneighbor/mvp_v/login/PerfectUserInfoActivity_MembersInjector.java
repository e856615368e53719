/*
 * Dagger members injector that gives a PerfectUserInfoActivity its presenter. create wraps the
 * presenter provider. Each injectMembers call asks that provider for a presenter and passes it,
 * with the activity, to BaseInjectActivity_MembersInjector.injectMPresenter. Whether that is a new
 * instance depends on the provider's scope.
 */
package com.gz.goodneighbor.mvp_v.login;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.login.PerfectUserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PerfectUserInfoActivity_MembersInjector 
														implements MembersInjector<PerfectUserInfoActivity> {
  private final Provider<PerfectUserInfoPresenter> mPresenterProvider;

  public PerfectUserInfoActivity_MembersInjector(
      Provider<PerfectUserInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PerfectUserInfoActivity> create(
      Provider<PerfectUserInfoPresenter> mPresenterProvider) {
    return new PerfectUserInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PerfectUserInfoActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
