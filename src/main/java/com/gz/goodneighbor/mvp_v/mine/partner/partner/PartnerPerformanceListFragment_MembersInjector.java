/*
 * Injects a PartnerPerformanceListPresenter into PartnerPerformanceListFragment. The provider
 * passed to create is stored unchanged. Each injectMembers call pulls a presenter from it and
 * hands it to the base-fragment injector helper, which assigns the field that the fragment base
 * class declares.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner;

import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPerformanceListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerPerformanceListFragment_MembersInjector
    implements MembersInjector<PartnerPerformanceListFragment> {
  private final Provider<PartnerPerformanceListPresenter> mPresenterProvider;

  public PartnerPerformanceListFragment_MembersInjector(
      Provider<PartnerPerformanceListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PartnerPerformanceListFragment> create(
      Provider<PartnerPerformanceListPresenter> mPresenterProvider) {
    return new PartnerPerformanceListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PartnerPerformanceListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
