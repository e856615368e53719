/*
 * Injects a PartnerOrderPresenter into PartnerOrderActivity. The injector holds a provider from
 * construction. On each injectMembers call it asks that provider for an instance and forwards it
 * to the base-activity injector helper, which owns the field assignment.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerOrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerOrderActivity_MembersInjector
    implements MembersInjector<PartnerOrderActivity> {
  private final Provider<PartnerOrderPresenter> mPresenterProvider;

  public PartnerOrderActivity_MembersInjector(
      Provider<PartnerOrderPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PartnerOrderActivity> create(
      Provider<PartnerOrderPresenter> mPresenterProvider) {
    return new PartnerOrderActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PartnerOrderActivity instance) {
    // The presenter is resolved here, at injection time, rather than when the injector was
    // created.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
