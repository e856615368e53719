/*
 * Injects a VoucherShopListPresenter into a VoucherShopListFragment, drawing it from a stored
 * provider and placing it through the fragment-side base injector.
 */
package com.gz.goodneighbor.mvp_v.mall.voucher;

import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherShopListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoucherShopListFragment_MembersInjector implements MembersInjector<VoucherShopListFragment> {
  /**
   * Held for the injector's lifetime; its get() is called exactly once per injectMembers call.
   */
  private final Provider<VoucherShopListPresenter> mPresenterProvider;

  public VoucherShopListFragment_MembersInjector(
      Provider<VoucherShopListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Wraps the provider in a new injector and returns it as the generic MembersInjector type; this
   * is the same as calling the constructor.
   */
  public static MembersInjector<VoucherShopListFragment> create(
      Provider<VoucherShopListPresenter> mPresenterProvider) {
    return new VoucherShopListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VoucherShopListFragment instance) {
    // Uses the fragment base helper because the target type is a fragment; the presenter is
    // obtained right before the hand-off.
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
