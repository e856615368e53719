/*
 * Supplies MyPartnersPartnerCenterActivity with a MyPartnersPartnerPresenter when Dagger injects
 * its members. The create factory and the constructor only store the provider. injectMembers is
 * where the provider is queried, and it then passes the presenter to the base-activity helper that
 * writes the presenter field.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.MyPartnersPartnerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPartnersPartnerCenterActivity_MembersInjector
    implements MembersInjector<MyPartnersPartnerCenterActivity> {
  private final Provider<MyPartnersPartnerPresenter> mPresenterProvider;

  public MyPartnersPartnerCenterActivity_MembersInjector(
      Provider<MyPartnersPartnerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyPartnersPartnerCenterActivity> create(
      Provider<MyPartnersPartnerPresenter> mPresenterProvider) {
    return new MyPartnersPartnerCenterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyPartnersPartnerCenterActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
