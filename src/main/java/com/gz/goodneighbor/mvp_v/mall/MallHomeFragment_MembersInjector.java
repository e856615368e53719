/*
 * Supplies a MallHomeFragment with a MallHomePresenter. Each injectMembers call asks the stored
 * provider once and passes the result to BaseInjectFragment_MembersInjector.injectMPresenter;
 * create is a static shorthand for the constructor.
 */
package com.gz.goodneighbor.mvp_v.mall;

import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mall.MallHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallHomeFragment_MembersInjector implements MembersInjector<MallHomeFragment> {
  private final Provider<MallHomePresenter> mPresenterProvider;

  public MallHomeFragment_MembersInjector(Provider<MallHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MallHomeFragment> create(
      Provider<MallHomePresenter> mPresenterProvider) {
    return new MallHomeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MallHomeFragment instance) {
    // Only the inherited presenter field is set; the fragment itself must already exist.
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
