/*
 * Gives a MallHomeListFragment its MallHomeListPresenter the same way as the other fragment
 * injectors. The provider is fixed at construction, and each injectMembers call stores one
 * instance from it through the base fragment helper.
 */
package com.gz.goodneighbor.mvp_v.mall;

import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mall.MallHomeListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallHomeListFragment_MembersInjector implements MembersInjector<MallHomeListFragment> {
  private final Provider<MallHomeListPresenter> mPresenterProvider;

  public MallHomeListFragment_MembersInjector(
      Provider<MallHomeListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MallHomeListFragment> create(
      Provider<MallHomeListPresenter> mPresenterProvider) {
    return new MallHomeListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MallHomeListFragment instance) {
    // Calling injectMembers twice fetches a second presenter from the provider and sets that one.
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
