/*
 * Dagger members injector for HomeNewsFragment: create wraps a Provider of HomeNewsPresenter, and
 * each injectMembers call takes a presenter from it and passes it to
 * BaseInjectFragment_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.home;

import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.home.HomeNewsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeNewsFragment_MembersInjector
    implements MembersInjector<HomeNewsFragment> {
  private final Provider<HomeNewsPresenter> mPresenterProvider;

  public HomeNewsFragment_MembersInjector(Provider<HomeNewsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeNewsFragment> create(
      Provider<HomeNewsPresenter> mPresenterProvider) {
    return new HomeNewsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeNewsFragment instance) {
    // get runs on every injection, so the provider decides whether fragments share a presenter.
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
