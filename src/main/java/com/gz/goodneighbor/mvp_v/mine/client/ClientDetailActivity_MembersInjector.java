/*
 * Sets ClientDetailActivity's presenter: each injectMembers call takes a value from the held
 * provider and passes it, along with the activity, to
 * BaseInjectActivity_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.mine.client;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.client.ClientDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientDetailActivity_MembersInjector implements MembersInjector<ClientDetailActivity> {
  private final Provider<ClientDetailPresenter> mPresenterProvider;

  public ClientDetailActivity_MembersInjector(
      Provider<ClientDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClientDetailActivity> create(
      Provider<ClientDetailPresenter> mPresenterProvider) {
    return new ClientDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ClientDetailActivity instance) {
    // get() is called on every injection, so the provider's scoping decides whether activities
    // share one presenter.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
