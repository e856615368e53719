/*
 * Injects the presenter into a BaseRefreshLoadFragment. injectMembers takes one presenter from the
 * stored Provider and passes it to BaseInjectFragment_MembersInjector.injectMPresenter, so this
 * class keeps no field-setting logic of its own.
 */
package com.gz.goodneighbor.base.v;

import com.gz.goodneighbor.base.p.BaseContract;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseRefreshLoadFragment_MembersInjector<T extends BaseContract.BasePresenter<?>>
    implements MembersInjector<BaseRefreshLoadFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseRefreshLoadFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BaseContract.BasePresenter<?>>
      MembersInjector<BaseRefreshLoadFragment<T>> create(Provider<T> mPresenterProvider) {
    return new BaseRefreshLoadFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseRefreshLoadFragment<T> instance) {
    // Calls get once for each fragment that is injected.
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
