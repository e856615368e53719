/*
 * Gives MyPartnerCenterActivity its MyPartnerPresenter through Dagger member injection. The
 * provider is stored when the injector is built and is not read until injection time. Each
 * injectMembers call takes one presenter from it and passes it to the base-activity helper, which
 * assigns the field.
 */
package com.gz.goodneighbor.mvp_v.mine.partner;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.MyPartnerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPartnerCenterActivity_MembersInjector
    implements MembersInjector<MyPartnerCenterActivity> {
  private final Provider<MyPartnerPresenter> mPresenterProvider;

  public MyPartnerCenterActivity_MembersInjector(
      Provider<MyPartnerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyPartnerCenterActivity> create(
      Provider<MyPartnerPresenter> mPresenterProvider) {
    return new MyPartnerCenterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyPartnerCenterActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
