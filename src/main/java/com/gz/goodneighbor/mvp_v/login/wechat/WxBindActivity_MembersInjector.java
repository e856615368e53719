/*
 * Gives a WxBindActivity its WxBindPresenter. injectMembers asks the stored provider for a
 * presenter and hands it to the base activity's injectMPresenter helper, which sets the field.
 */
package com.gz.goodneighbor.mvp_v.login.wechat;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.login.wechat.WxBindPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WxBindActivity_MembersInjector implements MembersInjector<WxBindActivity> {
  private final Provider<WxBindPresenter> mPresenterProvider;

  public WxBindActivity_MembersInjector(Provider<WxBindPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WxBindActivity> create(
      Provider<WxBindPresenter> mPresenterProvider) {
    return new WxBindActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WxBindActivity instance) {
    // get() runs once per call, so whether activities share a presenter depends only on the
    // provider's scope.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
