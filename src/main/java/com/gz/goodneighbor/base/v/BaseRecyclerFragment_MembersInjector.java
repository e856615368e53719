/*
 * Injects the presenter into a BaseRecyclerFragment for any item type K. injectMembers takes one
 * presenter from the stored Provider and hands it to
 * BaseInjectFragment_MembersInjector.injectMPresenter, so the field is set by the fragment-level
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
public final class BaseRecyclerFragment_MembersInjector<T extends BaseContract.BasePresenter<?>, K>
    implements MembersInjector<BaseRecyclerFragment<T, K>> {
  private final Provider<T> mPresenterProvider;

  public BaseRecyclerFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <
          T extends BaseContract.BasePresenter<?>,
          K>
      MembersInjector<BaseRecyclerFragment<T, K>> create(Provider<T> mPresenterProvider) {
    return new BaseRecyclerFragment_MembersInjector<T, K>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseRecyclerFragment<T, K> instance) {
    // K plays no part in injection, because only the presenter type T is provided.
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
