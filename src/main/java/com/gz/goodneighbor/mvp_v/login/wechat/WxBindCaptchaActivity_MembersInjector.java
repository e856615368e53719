/*
 * Injects a WxBindCaptchaActivity with its WxBindCaptchaPresneter along the same path as the other
 * activity injectors: the constructor, or the static create, keeps a provider, and each
 * injectMembers call takes one instance from it and stores it through
 * BaseInjectActivity_MembersInjector.injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.login.wechat;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.login.wechat.WxBindCaptchaPresneter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WxBindCaptchaActivity_MembersInjector
    implements MembersInjector<WxBindCaptchaActivity> {
  private final Provider<WxBindCaptchaPresneter> mPresenterProvider;

  public WxBindCaptchaActivity_MembersInjector(
      Provider<WxBindCaptchaPresneter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WxBindCaptchaActivity> create(
      Provider<WxBindCaptchaPresneter> mPresenterProvider) {
    return new WxBindCaptchaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WxBindCaptchaActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
