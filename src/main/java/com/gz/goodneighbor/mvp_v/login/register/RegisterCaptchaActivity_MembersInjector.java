/*
 * Gives a RegisterCaptchaActivity its RegisterCaptchaPresenter. A Provider passed to the
 * constructor or to create is stored. On each injectMembers call, one presenter is taken from it
 * and handed to BaseInjectActivity_MembersInjector.injectMPresenter, which sets it on the
 * activity.
 */
package com.gz.goodneighbor.mvp_v.login.register;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.login.register.RegisterCaptchaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterCaptchaActivity_MembersInjector implements MembersInjector<RegisterCaptchaActivity> {
  private final Provider<RegisterCaptchaPresenter> mPresenterProvider;

  public RegisterCaptchaActivity_MembersInjector(Provider<RegisterCaptchaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterCaptchaActivity> create(
      Provider<RegisterCaptchaPresenter> mPresenterProvider) {
    return new RegisterCaptchaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterCaptchaActivity instance) {
    // One get() per injection. The Provider decides whether the presenter is new or shared.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
