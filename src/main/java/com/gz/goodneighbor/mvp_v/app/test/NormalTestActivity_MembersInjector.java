/*
 * Hands NormalTestActivity a NormalTestPresenter when Dagger calls injectMembers. Creating the
 * injector only keeps the provider, and the base activity injector assigns the presenter field.
 */
package com.gz.goodneighbor.mvp_v.app.test;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.app.test.NormalTestPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NormalTestActivity_MembersInjector implements MembersInjector<NormalTestActivity> {
  private final Provider<NormalTestPresenter> mPresenterProvider;

  public NormalTestActivity_MembersInjector(Provider<NormalTestPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NormalTestActivity> create(
      Provider<NormalTestPresenter> mPresenterProvider) {
    return new NormalTestActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NormalTestActivity instance) {
    // A new get() runs per injection, so presenter sharing depends on the binding's scope, not on
    // this class.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
