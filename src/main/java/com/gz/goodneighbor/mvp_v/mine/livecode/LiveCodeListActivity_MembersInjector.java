/*
 * Supplies LiveCodeListActivity with a LiveCodeListPresenter. The injector keeps only the
 * Provider, and every injectMembers call fetches from it and hands the result, with the activity,
 * to the shared base-activity injection helper.
 */
package com.gz.goodneighbor.mvp_v.mine.livecode;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.livecode.LiveCodeListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveCodeListActivity_MembersInjector implements MembersInjector<LiveCodeListActivity> {
  private final Provider<LiveCodeListPresenter> mPresenterProvider;

  public LiveCodeListActivity_MembersInjector(Provider<LiveCodeListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory equal to calling the constructor with the same provider.
   */
  public static MembersInjector<LiveCodeListActivity> create(Provider<LiveCodeListPresenter> mPresenterProvider) {
    return new LiveCodeListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LiveCodeListActivity instance) {
    // Fetches from the provider at injection time instead of caching one instance.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
