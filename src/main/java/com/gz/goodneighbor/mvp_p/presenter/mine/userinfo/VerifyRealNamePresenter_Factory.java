/*
 * Yields VerifyRealNamePresenter objects for Dagger, each constructed with the RetrofitHelper
 * returned by the stored provider when get is invoked.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyRealNamePresenter_Factory implements Factory<VerifyRealNamePresenter> {
  /**
   * Holding the provider defers obtaining the helper until a presenter is actually needed.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public VerifyRealNamePresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public VerifyRealNamePresenter get() {
    // Every call builds a separate presenter; the RetrofitHelper it gets comes from a new provider
    // lookup, whose binding decides whether it is shared.
    return new VerifyRealNamePresenter(retrofitHelperProvider.get());
  }

  public static VerifyRealNamePresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new VerifyRealNamePresenter_Factory(retrofitHelperProvider);
  }
}
