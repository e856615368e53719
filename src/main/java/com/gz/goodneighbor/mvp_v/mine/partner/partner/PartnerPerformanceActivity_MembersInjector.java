/*
 * Injects a PartnerPerformancePresenter into PartnerPerformanceActivity. The provider is captured
 * through create or the constructor and is only read inside injectMembers. The obtained presenter
 * is passed to the base-activity injector helper, which sets the presenter field the activity
 * inherits.
 */
package com.gz.goodneighbor.mvp_v.mine.partner.partner;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.partner.PartnerPerformancePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PartnerPerformanceActivity_MembersInjector
    implements MembersInjector<PartnerPerformanceActivity> {
  private final Provider<PartnerPerformancePresenter> mPresenterProvider;

  public PartnerPerformanceActivity_MembersInjector(
      Provider<PartnerPerformancePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PartnerPerformanceActivity> create(
      Provider<PartnerPerformancePresenter> mPresenterProvider) {
    return new PartnerPerformanceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PartnerPerformanceActivity instance) {
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
