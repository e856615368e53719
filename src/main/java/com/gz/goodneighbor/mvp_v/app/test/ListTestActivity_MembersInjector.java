/*
 * Supplies ListTestActivity with a ListTestPresenter under Dagger's MembersInjector contract. The
 * provider passed to create is stored unchanged, and injectMembers pulls a presenter from it for
 * the base activity injector to set.
 */
package com.gz.goodneighbor.mvp_v.app.test;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.app.test.ListTestPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListTestActivity_MembersInjector implements MembersInjector<ListTestActivity> {
  private final Provider<ListTestPresenter> mPresenterProvider;

  public ListTestActivity_MembersInjector(Provider<ListTestPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ListTestActivity> create(Provider<ListTestPresenter> mPresenterProvider) {
    return new ListTestActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ListTestActivity instance) {
    // The presenter comes from the provider on each call.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
