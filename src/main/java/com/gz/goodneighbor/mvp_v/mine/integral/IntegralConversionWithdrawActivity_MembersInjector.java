/*
 * Injects the presenter into an IntegralConversionWithdrawActivity. It keeps the Provider given to
 * the constructor or to create, and on each injectMembers call passes one presenter from that
 * provider to BaseInjectActivity_MembersInjector.injectMPresenter, the helper shared by the other
 * activity injectors.
 */
package com.gz.goodneighbor.mvp_v.mine.integral;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.IntegralConversionWithdrawPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntegralConversionWithdrawActivity_MembersInjector implements MembersInjector<IntegralConversionWithdrawActivity> {
  private final Provider<IntegralConversionWithdrawPresenter> mPresenterProvider;

  public IntegralConversionWithdrawActivity_MembersInjector(Provider<IntegralConversionWithdrawPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IntegralConversionWithdrawActivity> create(Provider<IntegralConversionWithdrawPresenter> mPresenterProvider) {
    return new IntegralConversionWithdrawActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IntegralConversionWithdrawActivity instance) {
    // Injecting the same activity twice asks the provider twice, which may replace the presenter
    // with a different instance.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
