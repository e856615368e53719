/*
 * Injects a presenter into a HousingSelectActivity. create wraps a presenter provider, and each
 * injectMembers call takes one presenter from it and passes it to the base activity injector's
 * presenter setter.
 */
package com.gz.goodneighbor.mvp_v.mine.gerenziliao.housing;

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
    // The provider is asked again on every injection, so whether the activity gets a new or a
    // shared presenter depends on how that provider is scoped.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
