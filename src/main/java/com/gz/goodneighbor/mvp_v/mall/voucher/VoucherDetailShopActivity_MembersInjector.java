/*
 * Gives a VoucherDetailShopActivity its VoucherDetailShopPresenter by taking a presenter from the
 * stored provider during injectMembers and passing it to the base activity injector.
 */
package com.gz.goodneighbor.mvp_v.mall.voucher;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherDetailShopPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoucherDetailShopActivity_MembersInjector implements MembersInjector<VoucherDetailShopActivity> {
  private final Provider<VoucherDetailShopPresenter> mPresenterProvider;

  public VoucherDetailShopActivity_MembersInjector(
      Provider<VoucherDetailShopPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that is equivalent to the public constructor, and is typed as the generic
   * MembersInjector interface.
   */
  public static MembersInjector<VoucherDetailShopActivity> create(
      Provider<VoucherDetailShopPresenter> mPresenterProvider) {
    return new VoucherDetailShopActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VoucherDetailShopActivity instance) {
    // One provider lookup per call; the activity and the freshly obtained presenter go to the base
    // helper together.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
