/*
 * Dagger members injector that gives a UserDepartmentActivity its UserDepatmentPresenter: the
 * provider passed to create or the constructor is kept, and each injection asks it for a presenter
 * and hands that to the base-activity injector.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.UserDepatmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDepartmentActivity_MembersInjector implements MembersInjector<UserDepartmentActivity> {
  private final Provider<UserDepatmentPresenter> mPresenterProvider;

  public UserDepartmentActivity_MembersInjector(Provider<UserDepatmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserDepartmentActivity> create(Provider<UserDepatmentPresenter> mPresenterProvider) {
    return new UserDepartmentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserDepartmentActivity instance) {
    // get() is called on every injection, so whether activities share a presenter depends on the
    // provider's scope.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
