/*
 * Gives a MapLocationActivity a LocationMapSelectPresenter, the same presenter type
 * LocationMapActivity uses. The constructor and create only hold the provider, and injectMembers
 * draws a presenter and hands it to the base activity injector to assign.
 */
package com.gz.goodneighbor.mvp_v.app.location;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.app.location.LocationMapSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapLocationActivity_MembersInjector implements MembersInjector<MapLocationActivity> {
  private final Provider<LocationMapSelectPresenter> mPresenterProvider;

  public MapLocationActivity_MembersInjector(Provider<LocationMapSelectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MapLocationActivity> create(Provider<LocationMapSelectPresenter> mPresenterProvider) {
    return new MapLocationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MapLocationActivity instance) {
    // Each injection calls get() again, so whether presenters are shared follows the binding's
    // scope.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
