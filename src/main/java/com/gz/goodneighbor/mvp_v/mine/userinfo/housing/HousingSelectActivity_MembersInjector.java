/*
 * Supplies HousingSelectActivity with its presenter. The provider is held from construction, and
 * each injectMembers call fetches one HousingSelectPresenter and assigns it through the
 * base-activity injector helper.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo.housing;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.data.HousingSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HousingSelectActivity_MembersInjector implements MembersInjector<HousingSelectActivity> {
  private final Provider<HousingSelectPresenter> mPresenterProvider;

  public HousingSelectActivity_MembersInjector(Provider<HousingSelectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HousingSelectActivity> create(
      Provider<HousingSelectPresenter> mPresenterProvider) {
    return new HousingSelectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HousingSelectActivity instance) {
    // The presenter field lives on the base inject activity, so the assignment goes through that
    // class's static helper and is not set here directly.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
