/*
 * Supplies a VoucherHomeActivity with a VoucherHomePresenter through Dagger's MembersInjector
 * interface, pulling it from a provider kept since construction.
 */
package com.gz.goodneighbor.mvp_v.mall.voucher;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoucherHomeActivity_MembersInjector implements MembersInjector<VoucherHomeActivity> {
  /**
   * Not read until injectMembers runs, so building this injector leaves the provider untouched.
   */
  private final Provider<VoucherHomePresenter> mPresenterProvider;

  public VoucherHomeActivity_MembersInjector(Provider<VoucherHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VoucherHomeActivity> create(
      Provider<VoucherHomePresenter> mPresenterProvider) {
    return new VoucherHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VoucherHomeActivity instance) {
    // Each injection asks the provider anew and passes the result, with the activity, to the base
    // activity helper.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
