/*
 * Dagger members injector that wires a VerifyRealNamePresenter into a VerifyRealNameActivity by
 * taking one from the held provider and passing it to the shared base-activity injector's
 * injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.VerifyRealNamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyRealNameActivity_MembersInjector implements MembersInjector<VerifyRealNameActivity> {
  private final Provider<VerifyRealNamePresenter> mPresenterProvider;

  public VerifyRealNameActivity_MembersInjector(Provider<VerifyRealNamePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VerifyRealNameActivity> create(Provider<VerifyRealNamePresenter> mPresenterProvider) {
    return new VerifyRealNameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VerifyRealNameActivity instance) {
    // Each call pulls a presenter from the provider, so repeated injection may give a new instance
    // unless the provider is scoped.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
