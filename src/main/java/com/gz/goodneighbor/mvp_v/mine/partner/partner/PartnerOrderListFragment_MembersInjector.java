/*
 * Injects a PartnerOrderListPresenter into PartnerOrderListFragment. Because the target is a
 * fragment, the presenter goes through the base-fragment injector helper rather than the activity
 * one. Only the provider is stored, and it is queried once per injectMembers call.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner;

import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerOrderListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerOrderListFragment_MembersInjector
    implements MembersInjector<PartnerOrderListFragment> {
  private final Provider<PartnerOrderListPresenter> mPresenterProvider;

  public PartnerOrderListFragment_MembersInjector(
      Provider<PartnerOrderListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PartnerOrderListFragment> create(
      Provider<PartnerOrderListPresenter> mPresenterProvider) {
    return new PartnerOrderListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PartnerOrderListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
