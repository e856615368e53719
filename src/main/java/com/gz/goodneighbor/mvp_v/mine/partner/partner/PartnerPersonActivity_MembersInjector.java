/*
 * Injects a PartnerPersonPresenter into PartnerPersonActivity. The injector keeps only the
 * provider. injectMembers requests a presenter from it and passes the result to the base-activity
 * injector helper for the field assignment.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPersonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerPersonActivity_MembersInjector
    implements MembersInjector<PartnerPersonActivity> {
  private final Provider<PartnerPersonPresenter> mPresenterProvider;

  public PartnerPersonActivity_MembersInjector(
      Provider<PartnerPersonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PartnerPersonActivity> create(
      Provider<PartnerPersonPresenter> mPresenterProvider) {
    return new PartnerPersonActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PartnerPersonActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
