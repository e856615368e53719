/*
 * Gives a VMPayActivity its VMPayPresenter through Dagger's MembersInjector interface, drawing the
 * presenter from a provider that is stored at construction.
 */
package com.gz.goodneighbor.mvp_v.mall.vedingmachine;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mall.vedingmachine.VMPayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VMPayActivity_MembersInjector implements MembersInjector<VMPayActivity> {
  /**
   * Stored at construction and only read inside injectMembers, so building the injector never asks
   * for a presenter.
   */
  private final Provider<VMPayPresenter> mPresenterProvider;

  public VMPayActivity_MembersInjector(Provider<VMPayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VMPayActivity> create(Provider<VMPayPresenter> mPresenterProvider) {
    return new VMPayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VMPayActivity instance) {
    // A presenter is requested once per injection and passed, with the activity, to the base
    // activity injector's helper.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
