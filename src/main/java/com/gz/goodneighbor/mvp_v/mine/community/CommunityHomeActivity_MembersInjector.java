/*
 * Gives a CommunityHomeActivity its CommunityHomePresenter. The constructor or create stores the
 * Provider, and injectMembers asks it for a presenter and passes that to
 * BaseInjectActivity_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.mine.community;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.community.CommunityHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunityHomeActivity_MembersInjector implements MembersInjector<CommunityHomeActivity> {
  private final Provider<CommunityHomePresenter> mPresenterProvider;

  public CommunityHomeActivity_MembersInjector(Provider<CommunityHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommunityHomeActivity> create(
      Provider<CommunityHomePresenter> mPresenterProvider) {
    return new CommunityHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommunityHomeActivity instance) {
    // get() is called once per injection, so whether activities share a presenter depends only on
    // how the Provider is bound.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
