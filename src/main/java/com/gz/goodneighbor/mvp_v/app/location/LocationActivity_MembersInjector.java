/*
 * Gives a LocationActivity its LocationSelectPresenter through Dagger's MembersInjector contract.
 * The constructor and create only keep the provider, and injectMembers later takes a presenter
 * from it and passes it to the base activity injector, which sets the presenter field.
 */
package com.gz.goodneighbor.mvp_v.app.location;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.app.location.LocationSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationActivity_MembersInjector implements MembersInjector<LocationActivity> {
  private final Provider<LocationSelectPresenter> mPresenterProvider;

  public LocationActivity_MembersInjector(Provider<LocationSelectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LocationActivity> create(Provider<LocationSelectPresenter> mPresenterProvider) {
    return new LocationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LocationActivity instance) {
    // A fresh get() runs on every injection, so reuse depends on how the binding is scoped.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
