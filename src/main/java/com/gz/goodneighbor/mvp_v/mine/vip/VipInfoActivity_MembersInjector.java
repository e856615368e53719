/*
 * Supplies VipInfoActivity with its presenter. Each injectMembers call takes one VipInfoPresenter
 * from the provider given at construction and assigns it through the base-activity injector
 * helper.
 */
package com.gz.goodneighbor.mvp_v.mine.vip;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.vip.VipInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipInfoActivity_MembersInjector implements MembersInjector<VipInfoActivity> {
  private final Provider<VipInfoPresenter> mPresenterProvider;

  public VipInfoActivity_MembersInjector(Provider<VipInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VipInfoActivity> create(
      Provider<VipInfoPresenter> mPresenterProvider) {
    return new VipInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VipInfoActivity instance) {
    // The presenter field belongs to the base inject activity, so its static helper performs the
    // assignment.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
