/*
 * Fills the presenter of a fragment from a provider; injectMembers asks the provider once per
 * call, and the static injectMPresenter assigns a presenter that was already obtained.
 */
package com.gz.goodneighbor.base.v;

import com.gz.goodneighbor.base.p.BaseContract;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseInjectFragment_MembersInjector<T extends BaseContract.BasePresenter<?>>
    implements MembersInjector<BaseInjectFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseInjectFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BaseContract.BasePresenter<?>>
      MembersInjector<BaseInjectFragment<T>> create(Provider<T> mPresenterProvider) {
    return new BaseInjectFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseInjectFragment<T> instance) {
    // A fresh get on each call, so whether presenters are shared depends on the provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <T extends BaseContract.BasePresenter<?>> void injectMPresenter(
      BaseInjectFragment<T> instance, T mPresenter) {
    // A direct field write: mPresenter is a public lateinit property, so its backing field is
    // public too.
    instance.mPresenter = mPresenter;
  }
}
