/*
 * Gives a CommunityRequestStateActivity its CommunityRequestStatePresenter. The Provider passed to
 * create or the constructor is held in a final field, and injectMembers delegates the assignment
 * to BaseInjectActivity_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.mine.community;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.community.CommunityRequestStatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunityRequestStateActivity_MembersInjector
    implements MembersInjector<CommunityRequestStateActivity> {
  private final Provider<CommunityRequestStatePresenter> mPresenterProvider;

  public CommunityRequestStateActivity_MembersInjector(
      Provider<CommunityRequestStatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommunityRequestStateActivity> create(
      Provider<CommunityRequestStatePresenter> mPresenterProvider) {
    return new CommunityRequestStateActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommunityRequestStateActivity instance) {
    // A new get() happens on every call, so injecting the same activity twice asks the Provider
    // twice.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
