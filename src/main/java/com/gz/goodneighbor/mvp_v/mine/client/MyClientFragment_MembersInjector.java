/*
 * Sets MyClientFragment's presenter: each injectMembers call asks the held provider for a
 * ClientListPresenter and passes it, along with the fragment, to
 * BaseInjectFragment_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.mine.client;

import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.client.ClientListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyClientFragment_MembersInjector implements MembersInjector<MyClientFragment> {
  private final Provider<ClientListPresenter> mPresenterProvider;

  public MyClientFragment_MembersInjector(
      Provider<ClientListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor and takes the same single provider.
   */
  public static MembersInjector<MyClientFragment> create(
      Provider<ClientListPresenter> mPresenterProvider) {
    return new MyClientFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyClientFragment instance) {
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
