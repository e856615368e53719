/*
 * Injects a RegisterPerfectInfoPresenter into a RegisterPerfectInfoActivity under Dagger's
 * MembersInjector contract. create wraps a provider, and injectMembers passes the presenter to the
 * base activity's injector, which assigns the field.
 */
package com.gz.goodneighbor.mvp_v.login.register;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.login.register.RegisterPerfectInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPerfectInfoActivity_MembersInjector implements MembersInjector<RegisterPerfectInfoActivity> {
  private final Provider<RegisterPerfectInfoPresenter> mPresenterProvider;

  public RegisterPerfectInfoActivity_MembersInjector(
      Provider<RegisterPerfectInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterPerfectInfoActivity> create(
      Provider<RegisterPerfectInfoPresenter> mPresenterProvider) {
    return new RegisterPerfectInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterPerfectInfoActivity instance) {
    // Each call asks the provider for an instance, so whether activities share a presenter depends
    // on the provider's scope.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
