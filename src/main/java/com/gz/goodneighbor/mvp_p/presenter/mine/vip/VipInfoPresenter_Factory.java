/*
 * Creates VipInfoPresenter objects for Dagger, passing each the RetrofitHelper obtained from the
 * stored provider at the time of the request.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.vip;

import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipInfoPresenter_Factory implements Factory<VipInfoPresenter> {
  /**
   * Resolution is postponed to get rather than done in the constructor.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public VipInfoPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public VipInfoPresenter get() {
    // A distinct presenter per call, with the helper supplied by a fresh provider lookup whose
    // binding governs sharing.
    return new VipInfoPresenter(retrofitHelperProvider.get());
  }

  public static VipInfoPresenter_Factory create(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new VipInfoPresenter_Factory(retrofitHelperProvider);
  }
}
