/*
 * Dagger members injector for VerifyMobileInputActivity. Its presenter type comes from the
 * mvp_p.presenter package, not presenter.login. create wraps the provider, and injectMembers gets
 * one presenter per call and passes it, with the activity, to
 * BaseInjectActivity_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.login;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.VerifyMobileInputPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyMobileInputActivity_MembersInjector 
														implements MembersInjector<VerifyMobileInputActivity> {
  private final Provider<VerifyMobileInputPresenter> mPresenterProvider;

  public VerifyMobileInputActivity_MembersInjector(
      Provider<VerifyMobileInputPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VerifyMobileInputActivity> create(
      Provider<VerifyMobileInputPresenter> mPresenterProvider) {
    return new VerifyMobileInputActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VerifyMobileInputActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
