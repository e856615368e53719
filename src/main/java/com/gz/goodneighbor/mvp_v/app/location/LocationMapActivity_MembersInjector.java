/*
 * Gives a LocationMapActivity its LocationMapSelectPresenter when Dagger calls injectMembers. The
 * stored provider yields the presenter, and the shared base activity injector writes it into the
 * presenter field. MapLocationActivity's injector relies on this same presenter type.
 */
package com.gz.goodneighbor.mvp_v.app.location;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.app.location.LocationMapSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationMapActivity_MembersInjector implements MembersInjector<LocationMapActivity> {
  private final Provider<LocationMapSelectPresenter> mPresenterProvider;

  public LocationMapActivity_MembersInjector(Provider<LocationMapSelectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LocationMapActivity> create(Provider<LocationMapSelectPresenter> mPresenterProvider) {
    return new LocationMapActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LocationMapActivity instance) {
    // The provider is queried at injection time, not at construction.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
