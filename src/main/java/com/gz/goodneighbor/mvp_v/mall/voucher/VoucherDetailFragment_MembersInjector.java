/*
 * Injects a VoucherDetailPresenter into a VoucherDetailFragment, using the fragment-side base
 * injector rather than the activity one.
 */
package com.gz.goodneighbor.mvp_v.mall.voucher;

import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoucherDetailFragment_MembersInjector implements MembersInjector<VoucherDetailFragment> {
  /**
   * The single dependency this injector holds; it is consulted once for every injectMembers call.
   */
  private final Provider<VoucherDetailPresenter> mPresenterProvider;

  public VoucherDetailFragment_MembersInjector(
      Provider<VoucherDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VoucherDetailFragment> create(
      Provider<VoucherDetailPresenter> mPresenterProvider) {
    return new VoucherDetailFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VoucherDetailFragment instance) {
    // Delegates to BaseInjectFragment_MembersInjector, which matches the fragment base type; the
    // activity helper takes a different instance type.
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
