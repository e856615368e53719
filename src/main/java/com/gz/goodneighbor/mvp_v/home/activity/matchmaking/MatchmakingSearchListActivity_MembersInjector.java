/*
 * Supplies MatchmakingSearchListActivity with a presenter. This activity receives a
 * MatchmakingListPresenter, not the search presenter. Each injectMembers call asks the stored
 * provider for one and passes it, with the activity, to
 * BaseInjectActivity_MembersInjector.injectMPresenter. create only wraps the constructor.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking.MatchmakingListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchmakingSearchListActivity_MembersInjector
    implements MembersInjector<MatchmakingSearchListActivity> {
  private final Provider<MatchmakingListPresenter> mPresenterProvider;

  public MatchmakingSearchListActivity_MembersInjector(
      Provider<MatchmakingListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MatchmakingSearchListActivity> create(
      Provider<MatchmakingListPresenter> mPresenterProvider) {
    return new MatchmakingSearchListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MatchmakingSearchListActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
