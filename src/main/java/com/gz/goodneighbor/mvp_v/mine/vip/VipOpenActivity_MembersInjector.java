/*
 * Supplies VipOpenActivity with its presenter. Each injectMembers call takes one VipOpenPresenter
 * from the provider given at construction and assigns it through the base-activity injector
 * helper.
 */
package com.gz.goodneighbor.mvp_v.mine.vip;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.vip.VipOpenPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipOpenActivity_MembersInjector implements MembersInjector<VipOpenActivity> {
  private final Provider<VipOpenPresenter> mPresenterProvider;

  public VipOpenActivity_MembersInjector(Provider<VipOpenPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VipOpenActivity> create(
      Provider<VipOpenPresenter> mPresenterProvider) {
    return new VipOpenActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VipOpenActivity instance) {
    // The presenter field belongs to the base inject activity, so its static helper performs the
    // assignment.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
