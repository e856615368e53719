/*
 * Supplies a PartnerWithdrawRecordActivity with its presenter. create and the constructor only
 * store the Dagger Provider; each injectMembers call then obtains a presenter from it and hands it
 * to the shared BaseInjectActivity_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.mine.integral;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.integral.PartnerWithdrawRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerWithdrawRecordActivity_MembersInjector implements MembersInjector<PartnerWithdrawRecordActivity> {
  private final Provider<PartnerWithdrawRecordPresenter> mPresenterProvider;

  public PartnerWithdrawRecordActivity_MembersInjector(Provider<PartnerWithdrawRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PartnerWithdrawRecordActivity> create(Provider<PartnerWithdrawRecordPresenter> mPresenterProvider) {
    return new PartnerWithdrawRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PartnerWithdrawRecordActivity instance) {
    // The provider's get runs here, at injection time, rather than when the injector is created.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
