/*
 * Makes UserInfoPresenter objects for Dagger, pulling the RetrofitHelper they need from the stored
 * provider each time a presenter is asked for.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
  /**
   * Only the provider is retained; the helper is looked up on each get.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public UserInfoPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public UserInfoPresenter get() {
    // Constructs a new presenter per call, querying the provider again so helper sharing depends
    // entirely on its binding.
    return new UserInfoPresenter(retrofitHelperProvider.get());
  }

  public static UserInfoPresenter_Factory create(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new UserInfoPresenter_Factory(retrofitHelperProvider);
  }
}
