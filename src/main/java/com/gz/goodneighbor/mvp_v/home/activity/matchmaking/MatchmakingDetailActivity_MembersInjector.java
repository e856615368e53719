/*
 * Supplies MatchmakingDetailActivity with its presenter. Each injectMembers call takes a
 * MatchmakingDetailPresenter from the stored provider. It hands the presenter and the activity to
 * BaseInjectActivity_MembersInjector.injectMPresenter, the same path the other matchmaking
 * activities use. The static create is only a shortcut for the constructor.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking.MatchmakingDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchmakingDetailActivity_MembersInjector
    implements MembersInjector<MatchmakingDetailActivity> {
  private final Provider<MatchmakingDetailPresenter> mPresenterProvider;

  public MatchmakingDetailActivity_MembersInjector(
      Provider<MatchmakingDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MatchmakingDetailActivity> create(
      Provider<MatchmakingDetailPresenter> mPresenterProvider) {
    return new MatchmakingDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MatchmakingDetailActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
