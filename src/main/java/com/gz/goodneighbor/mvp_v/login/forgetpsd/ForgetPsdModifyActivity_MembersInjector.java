/*
 * Injects a ForgetPsdModifyPresenter into a ForgetPsdModifyActivity. The Provider given to create
 * or to the constructor is kept. Each injectMembers call takes a presenter from it and delegates
 * the field assignment to BaseInjectActivity_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.login.forgetpsd;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.login.forgetpsd.ForgetPsdModifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPsdModifyActivity_MembersInjector implements MembersInjector<ForgetPsdModifyActivity> {
  private final Provider<ForgetPsdModifyPresenter> mPresenterProvider;

  public ForgetPsdModifyActivity_MembersInjector(Provider<ForgetPsdModifyPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ForgetPsdModifyActivity> create(
      Provider<ForgetPsdModifyPresenter> mPresenterProvider) {
    return new ForgetPsdModifyActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ForgetPsdModifyActivity instance) {
    // Injection is one step: a presenter is fetched per call and handed to the shared
    // base-activity injector.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
