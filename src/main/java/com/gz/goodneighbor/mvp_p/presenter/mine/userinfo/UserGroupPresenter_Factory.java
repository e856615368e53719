/*
 * Supplies UserGroupPresenter objects to Dagger, constructing each with a RetrofitHelper obtained
 * from the stored provider at request time.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserGroupPresenter_Factory implements Factory<UserGroupPresenter> {
  /**
   * Resolved per request rather than once, so the factory holds no helper itself.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public UserGroupPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public UserGroupPresenter get() {
    // Always a fresh presenter; the provider decides whether the RetrofitHelper passed in is a
    // shared or a new object.
    return new UserGroupPresenter(retrofitHelperProvider.get());
  }

  public static UserGroupPresenter_Factory create(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new UserGroupPresenter_Factory(retrofitHelperProvider);
  }
}
