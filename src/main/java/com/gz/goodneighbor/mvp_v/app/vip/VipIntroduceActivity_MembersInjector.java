/*
 * Supplies VipIntroduceActivity with a VipIntroducePresenter for Dagger. The constructor and
 * create store only the provider, and injectMembers obtains a presenter from it and delegates the
 * assignment to the shared base activity injector.
 */
package com.gz.goodneighbor.mvp_v.app.vip;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.app.vip.VipIntroducePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipIntroduceActivity_MembersInjector implements MembersInjector<VipIntroduceActivity> {
  private final Provider<VipIntroducePresenter> mPresenterProvider;

  public VipIntroduceActivity_MembersInjector(Provider<VipIntroducePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VipIntroduceActivity> create(Provider<VipIntroducePresenter> mPresenterProvider) {
    return new VipIntroduceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VipIntroduceActivity instance) {
    // The provider is asked on each injection, not once when the injector is built.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
