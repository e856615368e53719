/*
 * Dagger members injector for VerifyCodeActivity. create stores a VerifyCodePresenter provider.
 * Each injectMembers call gets one presenter from that provider and passes it, with the activity,
 * to BaseInjectActivity_MembersInjector.injectMPresenter. Whether the instance is new depends on
 * the provider's scope.
 */
package com.gz.goodneighbor.mvp_v.login;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.login.VerifyCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyCodeActivity_MembersInjector 
														implements MembersInjector<VerifyCodeActivity> {
  private final Provider<VerifyCodePresenter> mPresenterProvider;

  public VerifyCodeActivity_MembersInjector(Provider<VerifyCodePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VerifyCodeActivity> create(
      Provider<VerifyCodePresenter> mPresenterProvider) {
    return new VerifyCodeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VerifyCodeActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
