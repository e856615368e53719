/*
 * Builds BusinessPresenter objects for Dagger, handing each one the RetrofitHelper that the stored
 * provider yields at the moment the presenter is requested.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessPresenter_Factory implements Factory<BusinessPresenter> {
  /**
   * Kept as a Provider rather than a resolved helper, so nothing is fetched until get runs.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public BusinessPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public BusinessPresenter get() {
    // Each call constructs a new presenter; whether presenters share one RetrofitHelper depends on
    // how the provider is bound.
    return new BusinessPresenter(retrofitHelperProvider.get());
  }

  public static BusinessPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new BusinessPresenter_Factory(retrofitHelperProvider);
  }
}
