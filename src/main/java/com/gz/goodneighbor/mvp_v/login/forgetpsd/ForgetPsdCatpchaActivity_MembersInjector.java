/*
 * Hands a ForgetPsdCatpchaActivity its presenter through Dagger's MembersInjector interface. The
 * constructor, or create, stores a Provider. Each injectMembers call takes one presenter from that
 * Provider and passes it to BaseInjectActivity_MembersInjector.injectMPresenter, which sets it on
 * the activity.
 */
package com.gz.goodneighbor.mvp_v.login.forgetpsd;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.login.forgetpsd.ForgetPsdCatpchaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPsdCatpchaActivity_MembersInjector implements MembersInjector<ForgetPsdCatpchaActivity> {
  private final Provider<ForgetPsdCatpchaPresenter> mPresenterProvider;

  public ForgetPsdCatpchaActivity_MembersInjector(Provider<ForgetPsdCatpchaPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ForgetPsdCatpchaActivity> create(Provider<ForgetPsdCatpchaPresenter> mPresenterProvider) {
    return new ForgetPsdCatpchaActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ForgetPsdCatpchaActivity instance) {
    // get() is called once per injection. Whether that yields a new or a shared presenter depends
    // on the Provider supplied.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
