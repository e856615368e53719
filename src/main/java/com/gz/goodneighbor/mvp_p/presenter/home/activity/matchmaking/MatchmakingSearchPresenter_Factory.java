/*
 * Builds MatchmakingSearchPresenter objects for Dagger. The factory holds a RetrofitHelper
 * provider, and each get() makes a new presenter. It asks the provider for the RetrofitHelper at
 * that moment, not when the factory is made. create is a static shortcut for the constructor.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchmakingSearchPresenter_Factory
    implements Factory<MatchmakingSearchPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public MatchmakingSearchPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public MatchmakingSearchPresenter get() {
    return new MatchmakingSearchPresenter(retrofitHelperProvider.get());
  }

  public static MatchmakingSearchPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new MatchmakingSearchPresenter_Factory(retrofitHelperProvider);
  }
}
