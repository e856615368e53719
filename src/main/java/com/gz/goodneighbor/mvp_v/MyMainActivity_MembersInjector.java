/*
 * Fills the presenter into an already constructed MyMainActivity by taking a MyMainPresenter from
 * the stored provider and handing it to BaseInjectActivity_MembersInjector.injectMPresenter to
 * assign.
 */
package com.gz.goodneighbor.mvp_v;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.MyMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMainActivity_MembersInjector implements MembersInjector<MyMainActivity> {
  private final Provider<MyMainPresenter> mPresenterProvider;

  public MyMainActivity_MembersInjector(Provider<MyMainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend on the contract rather than this
   * class.
   */
  public static MembersInjector<MyMainActivity> create(Provider<MyMainPresenter> mPresenterProvider) {
    return new MyMainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyMainActivity instance) {
    // Must run on the activity before it uses its presenter; each call looks up the provider again
    // and assigns whatever it yields.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
