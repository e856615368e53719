/*
 * Injects a PartnerPersonListPresenter into PartnerPersonListFragment. The provider is held from
 * construction and read once per injectMembers call. The presenter it returns goes to the
 * base-fragment injector helper, which performs the assignment on the fragment.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner;

import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPersonListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerPersonListFragment_MembersInjector
    implements MembersInjector<PartnerPersonListFragment> {
  private final Provider<PartnerPersonListPresenter> mPresenterProvider;

  public PartnerPersonListFragment_MembersInjector(
      Provider<PartnerPersonListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PartnerPersonListFragment> create(
      Provider<PartnerPersonListPresenter> mPresenterProvider) {
    return new PartnerPersonListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PartnerPersonListFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
