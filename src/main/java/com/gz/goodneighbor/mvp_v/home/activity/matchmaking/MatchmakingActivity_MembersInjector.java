/*
 * Supplies MatchmakingActivity with its presenter. Each injectMembers call asks the stored
 * provider for a MatchmakingPresenter. It then passes the presenter, with the activity, to
 * BaseInjectActivity_MembersInjector.injectMPresenter, so the presenter field is handled by the
 * base activity's injector. create only wraps the constructor.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking.MatchmakingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchmakingActivity_MembersInjector
    implements MembersInjector<MatchmakingActivity> {
  private final Provider<MatchmakingPresenter> mPresenterProvider;

  public MatchmakingActivity_MembersInjector(Provider<MatchmakingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MatchmakingActivity> create(
      Provider<MatchmakingPresenter> mPresenterProvider) {
    return new MatchmakingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MatchmakingActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
