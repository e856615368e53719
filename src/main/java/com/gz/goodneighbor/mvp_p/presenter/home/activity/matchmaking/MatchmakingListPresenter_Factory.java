/*
 * Builds MatchmakingListPresenter objects for Dagger. The factory stores a RetrofitHelper
 * provider, and each get() makes a new presenter. It reads the RetrofitHelper from the provider
 * only at that call. create just wraps the constructor.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchmakingListPresenter_Factory
    implements Factory<MatchmakingListPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public MatchmakingListPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public MatchmakingListPresenter get() {
    return new MatchmakingListPresenter(retrofitHelperProvider.get());
  }

  public static MatchmakingListPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new MatchmakingListPresenter_Factory(retrofitHelperProvider);
  }
}
