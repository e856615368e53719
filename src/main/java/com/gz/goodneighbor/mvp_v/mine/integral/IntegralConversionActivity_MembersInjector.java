/*
 * Supplies an IntegralConversionActivity with its presenter. The Dagger Provider is kept from
 * construction, and each injectMembers call takes one presenter from it and passes it to the
 * shared BaseInjectActivity_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.mine.integral;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.IntegralConversionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntegralConversionActivity_MembersInjector implements MembersInjector<IntegralConversionActivity> {
  private final Provider<IntegralConversionPresenter> mPresenterProvider;

  public IntegralConversionActivity_MembersInjector(Provider<IntegralConversionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IntegralConversionActivity> create(Provider<IntegralConversionPresenter> mPresenterProvider) {
    return new IntegralConversionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IntegralConversionActivity instance) {
    // The provider is asked again on every call, so whether two activities share a presenter
    // depends on that provider's scope.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
