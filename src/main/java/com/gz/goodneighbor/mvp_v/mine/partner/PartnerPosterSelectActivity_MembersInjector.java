/*
 * Gives PartnerPosterSelectActivity the same presenter type as the partner center screen, a
 * MyPartnerPresenter. The provider is kept from construction. Each injectMembers call fetches a
 * presenter from it and hands it to the base-activity injector helper, which sets the inherited
 * presenter field.
 */
package com.gz.goodneighbor.mvp_v.mine.partner;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.MyPartnerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerPosterSelectActivity_MembersInjector
    implements MembersInjector<PartnerPosterSelectActivity> {
  private final Provider<MyPartnerPresenter> mPresenterProvider;

  public PartnerPosterSelectActivity_MembersInjector(
      Provider<MyPartnerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PartnerPosterSelectActivity> create(
      Provider<MyPartnerPresenter> mPresenterProvider) {
    return new PartnerPosterSelectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PartnerPosterSelectActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
