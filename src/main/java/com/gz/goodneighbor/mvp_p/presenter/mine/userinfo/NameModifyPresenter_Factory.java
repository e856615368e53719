/*
 * Creates NameModifyPresenter objects for Dagger by resolving the stored RetrofitHelper provider
 * on demand and passing its result to the presenter's constructor.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NameModifyPresenter_Factory implements Factory<NameModifyPresenter> {
  /**
   * The helper is resolved lazily through this provider, not captured when the factory is built.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public NameModifyPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public NameModifyPresenter get() {
    // Returns a distinct presenter per call; the helper it receives is whatever the provider
    // returns at that call, shared or not according to its binding.
    return new NameModifyPresenter(retrofitHelperProvider.get());
  }

  public static NameModifyPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new NameModifyPresenter_Factory(retrofitHelperProvider);
  }
}
