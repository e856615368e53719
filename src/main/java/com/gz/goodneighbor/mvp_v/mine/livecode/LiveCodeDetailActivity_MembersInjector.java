/*
 * Hands LiveCodeDetailActivity its presenter. A Provider is kept from construction, and each
 * injectMembers call takes a new value from it and passes that value, with the activity, to
 * BaseInjectActivity_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.mine.livecode;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.livecode.LiveCodeDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveCodeDetailActivity_MembersInjector implements MembersInjector<LiveCodeDetailActivity> {
  private final Provider<LiveCodeDetailPresenter> mPresenterProvider;

  public LiveCodeDetailActivity_MembersInjector(Provider<LiveCodeDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Factory form of the constructor. It lets callers build the injector from a provider alone.
   */
  public static MembersInjector<LiveCodeDetailActivity> create(Provider<LiveCodeDetailPresenter> mPresenterProvider) {
    return new LiveCodeDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LiveCodeDetailActivity instance) {
    // The provider is asked on every call, so injecting twice fetches two values from it.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
