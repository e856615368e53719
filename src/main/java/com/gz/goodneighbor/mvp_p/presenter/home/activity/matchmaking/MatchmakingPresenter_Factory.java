/*
 * Builds MatchmakingPresenter objects for Dagger. The constructor keeps a RetrofitHelper provider,
 * and every get() makes a new presenter. It fetches its RetrofitHelper from that provider at call
 * time. The static create only wraps the constructor.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchmakingPresenter_Factory implements Factory<MatchmakingPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public MatchmakingPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public MatchmakingPresenter get() {
    return new MatchmakingPresenter(retrofitHelperProvider.get());
  }

  public static MatchmakingPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new MatchmakingPresenter_Factory(retrofitHelperProvider);
  }
}
