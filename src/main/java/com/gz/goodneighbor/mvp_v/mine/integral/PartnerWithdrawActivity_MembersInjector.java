/*
 * Gives a PartnerWithdrawActivity its presenter through Dagger. A stored Provider is read once per
 * injectMembers call, and the presenter it returns is handed to the base activity's shared
 * injectMPresenter helper.
 */
package com.gz.goodneighbor.mvp_v.mine.integral;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.PartnerWithdrawPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerWithdrawActivity_MembersInjector implements MembersInjector<PartnerWithdrawActivity> {
  private final Provider<PartnerWithdrawPresenter> mPresenterProvider;

  public PartnerWithdrawActivity_MembersInjector(Provider<PartnerWithdrawPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PartnerWithdrawActivity> create(Provider<PartnerWithdrawPresenter> mPresenterProvider) {
    return new PartnerWithdrawActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PartnerWithdrawActivity instance) {
    // The presenter is obtained per injection, so this injector holds no presenter itself.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
