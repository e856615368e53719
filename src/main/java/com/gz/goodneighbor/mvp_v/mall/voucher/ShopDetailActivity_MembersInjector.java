/*
 * Injects a ShopDetailPresenter into a ShopDetailActivity, taking the presenter from a stored
 * provider and handing it to the base activity injector.
 */
package com.gz.goodneighbor.mvp_v.mall.voucher;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.ShopDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopDetailActivity_MembersInjector implements MembersInjector<ShopDetailActivity> {
  private final Provider<ShopDetailPresenter> mPresenterProvider;

  public ShopDetailActivity_MembersInjector(Provider<ShopDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Returns a new injector built around the provider, typed as the MembersInjector interface
   * rather than this class.
   */
  public static MembersInjector<ShopDetailActivity> create(
      Provider<ShopDetailPresenter> mPresenterProvider) {
    return new ShopDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShopDetailActivity instance) {
    // The presenter is fetched at injection time, not at construction, and both objects go to the
    // base helper in one call.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
