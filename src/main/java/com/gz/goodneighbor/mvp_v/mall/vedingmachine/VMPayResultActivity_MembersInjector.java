/*
 * Supplies a VMPayResultActivity with its VMPayResultPresenter under Dagger's MembersInjector
 * contract, leaving the placement to the shared base-activity helper.
 */
package com.gz.goodneighbor.mvp_v.mall.vedingmachine;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mall.vedingmachine.VMPayResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VMPayResultActivity_MembersInjector implements MembersInjector<VMPayResultActivity> {
  private final Provider<VMPayResultPresenter> mPresenterProvider;

  public VMPayResultActivity_MembersInjector(Provider<VMPayResultPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that wraps the given provider in a new injector; this has the same effect as
   * calling the constructor directly.
   */
  public static MembersInjector<VMPayResultActivity> create(
      Provider<VMPayResultPresenter> mPresenterProvider) {
    return new VMPayResultActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VMPayResultActivity instance) {
    // Calls get() on each injection, so how long the presenter lives depends on the provider, not
    // on this class.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
