/*
 * Supplies HeadImgActivity with its HeadImgPresenter through Dagger. The provider given to the
 * constructor or to create is kept, and each injectMembers call takes a presenter from it and
 * passes it to the base activity's injector, which sets it.
 */
package com.gz.goodneighbor.mvp_v.mine.gerenziliao;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.contract.mine.gerenziliao.HeadImgPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeadImgActivity_MembersInjector implements MembersInjector<HeadImgActivity> {
  private final Provider<HeadImgPresenter> mPresenterProvider;

  public HeadImgActivity_MembersInjector(Provider<HeadImgPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HeadImgActivity> create(
      Provider<HeadImgPresenter> mPresenterProvider) {
    return new HeadImgActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HeadImgActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
