/*
 * Creates VipOpenPresenter objects for Dagger, giving each the RetrofitHelper that the stored
 * provider returns when the presenter is requested.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.vip;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipOpenPresenter_Factory implements Factory<VipOpenPresenter> {
  /**
   * Only the provider is stored, so no helper is obtained before get.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public VipOpenPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public VipOpenPresenter get() {
    // Builds a new presenter on every call; whether the helper is shared follows the provider's
    // binding.
    return new VipOpenPresenter(retrofitHelperProvider.get());
  }

  public static VipOpenPresenter_Factory create(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new VipOpenPresenter_Factory(retrofitHelperProvider);
  }
}
