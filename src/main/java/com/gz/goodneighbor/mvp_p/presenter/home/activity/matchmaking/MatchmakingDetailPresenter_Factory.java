/*
 * Builds MatchmakingDetailPresenter objects for Dagger. The constructor keeps a RetrofitHelper
 * provider, and each get() makes a new presenter. It asks that provider for its RetrofitHelper at
 * that moment, not when the factory is made. create is a static shortcut for the constructor.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchmakingDetailPresenter_Factory
    implements Factory<MatchmakingDetailPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public MatchmakingDetailPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public MatchmakingDetailPresenter get() {
    return new MatchmakingDetailPresenter(retrofitHelperProvider.get());
  }

  public static MatchmakingDetailPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new MatchmakingDetailPresenter_Factory(retrofitHelperProvider);
  }
}
