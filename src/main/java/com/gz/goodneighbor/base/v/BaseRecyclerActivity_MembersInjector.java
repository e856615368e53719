/*
 * Injects the presenter into a BaseRecyclerActivity for any item type K. injectMembers takes one
 * presenter from the stored Provider and hands it to
 * BaseInjectActivity_MembersInjector.injectMPresenter, so the field is set by the activity-level
 * injector.
 */
package com.gz.goodneighbor.base.v;

import com.gz.goodneighbor.base.p.BaseContract;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseRecyclerActivity_MembersInjector<T extends BaseContract.BasePresenter<?>, K>
    implements MembersInjector<BaseRecyclerActivity<T, K>> {
  private final Provider<T> mPresenterProvider;

  public BaseRecyclerActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <
          T extends BaseContract.BasePresenter<?>,
          K>
      MembersInjector<BaseRecyclerActivity<T, K>> create(Provider<T> mPresenterProvider) {
    return new BaseRecyclerActivity_MembersInjector<T, K>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseRecyclerActivity<T, K> instance) {
    // K plays no part in injection, because only the presenter type T is provided.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
