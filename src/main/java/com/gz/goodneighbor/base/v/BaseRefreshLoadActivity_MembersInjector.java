/*
 * Injects the presenter into a BaseRefreshLoadActivity. injectMembers takes one presenter from the
 * stored Provider and passes it to BaseInjectActivity_MembersInjector.injectMPresenter, so this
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
public final class BaseRefreshLoadActivity_MembersInjector<T extends BaseContract.BasePresenter<?>>
    implements MembersInjector<BaseRefreshLoadActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public BaseRefreshLoadActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends BaseContract.BasePresenter<?>>
      MembersInjector<BaseRefreshLoadActivity<T>> create(Provider<T> mPresenterProvider) {
    return new BaseRefreshLoadActivity_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseRefreshLoadActivity<T> instance) {
    // Calls get once for each activity that is injected.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
