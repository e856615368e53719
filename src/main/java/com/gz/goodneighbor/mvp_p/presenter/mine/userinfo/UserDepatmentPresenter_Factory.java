/*
 * Produces UserDepatmentPresenter objects for Dagger, each built around a RetrofitHelper taken
 * from the stored provider only when get is invoked.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDepatmentPresenter_Factory implements Factory<UserDepatmentPresenter> {
  /**
   * Deferring resolution to get means the factory can be created before any RetrofitHelper exists.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public UserDepatmentPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public UserDepatmentPresenter get() {
    // One presenter per call; repeated calls query the provider again, so helper reuse follows
    // that provider's binding rather than this factory.
    return new UserDepatmentPresenter(retrofitHelperProvider.get());
  }

  public static UserDepatmentPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Static entry point equivalent to the constructor, used when wiring the factory into the
    // object graph.
    return new UserDepatmentPresenter_Factory(retrofitHelperProvider);
  }
}
