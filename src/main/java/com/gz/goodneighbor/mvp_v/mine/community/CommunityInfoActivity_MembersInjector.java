/*
 * Gives a CommunityInfoActivity its CommunityInfoPresenter. The Provider is kept from
 * construction, and each injectMembers call takes one presenter from it and hands it to the
 * base-activity injector.
 */
package com.gz.goodneighbor.mvp_v.mine.community;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.community.CommunityInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunityInfoActivity_MembersInjector
    implements MembersInjector<CommunityInfoActivity> {
  private final Provider<CommunityInfoPresenter> mPresenterProvider;

  public CommunityInfoActivity_MembersInjector(
      Provider<CommunityInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommunityInfoActivity> create(
      Provider<CommunityInfoPresenter> mPresenterProvider) {
    return new CommunityInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommunityInfoActivity instance) {
    // The presenter type is the only difference from the other community injectors; the field it
    // lands in is set by BaseInjectActivity_MembersInjector.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
