/*
 * Fills the presenter field of a BaseInjectDialogFragment through Dagger. The constructor or
 * create stores a Provider. Each injectMembers call takes one presenter from that provider and
 * passes it to the static injectMPresenter, which assigns it directly to the fragment's
 * mPresenter.
 */
package com.gz.goodneighbor.base.v;

import com.gz.goodneighbor.base.p.BaseContract;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseInjectDialogFragment_MembersInjector<T extends BaseContract.BasePresenter<?>>
    implements MembersInjector<BaseInjectDialogFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseInjectDialogFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BaseContract.BasePresenter<?>>
      MembersInjector<BaseInjectDialogFragment<T>> create(Provider<T> mPresenterProvider) {
    return new BaseInjectDialogFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseInjectDialogFragment<T> instance) {
    // Calls get once per injected fragment, so the provider's binding decides whether fragments
    // share one presenter instance.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <T extends BaseContract.BasePresenter<?>> void injectMPresenter(
      BaseInjectDialogFragment<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
