/*
 * Supplies MatchmakingSearchActivity with its presenter. Each injectMembers call takes a
 * MatchmakingSearchPresenter from the stored provider. It passes the presenter, together with the
 * activity, to BaseInjectActivity_MembersInjector.injectMPresenter, which the base activity's
 * injector owns. create only wraps the constructor and adds no other setup.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking.MatchmakingSearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchmakingSearchActivity_MembersInjector
    implements MembersInjector<MatchmakingSearchActivity> {
  private final Provider<MatchmakingSearchPresenter> mPresenterProvider;

  public MatchmakingSearchActivity_MembersInjector(
      Provider<MatchmakingSearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MatchmakingSearchActivity> create(
      Provider<MatchmakingSearchPresenter> mPresenterProvider) {
    return new MatchmakingSearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MatchmakingSearchActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
