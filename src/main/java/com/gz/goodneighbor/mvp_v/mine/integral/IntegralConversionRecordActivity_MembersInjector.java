/*
 * Fills in the presenter of an IntegralConversionRecordActivity. The constructor, or the static
 * create factory, stores a Dagger Provider, and injectMembers takes a presenter from it and hands
 * it to the base activity's injectMPresenter helper.
 */
package com.gz.goodneighbor.mvp_v.mine.integral;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.IntegralConversionRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntegralConversionRecordActivity_MembersInjector implements MembersInjector<IntegralConversionRecordActivity> {
  private final Provider<IntegralConversionRecordPresenter> mPresenterProvider;

  public IntegralConversionRecordActivity_MembersInjector(Provider<IntegralConversionRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IntegralConversionRecordActivity> create(Provider<IntegralConversionRecordPresenter> mPresenterProvider) {
    return new IntegralConversionRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IntegralConversionRecordActivity instance) {
    // The presenter is created or fetched only at injection time, not when this injector is built,
    // so the provider may wire its own dependencies lazily.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
