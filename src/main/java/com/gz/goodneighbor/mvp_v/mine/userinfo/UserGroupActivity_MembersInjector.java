/*
 * Dagger members injector that supplies a UserGroupActivity with a UserGroupPresenter, fetched
 * from the stored provider and set through the base-activity injector's static injectMPresenter.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.UserGroupPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserGroupActivity_MembersInjector implements MembersInjector<UserGroupActivity> {
  private final Provider<UserGroupPresenter> mPresenterProvider;

  public UserGroupActivity_MembersInjector(Provider<UserGroupPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserGroupActivity> create(Provider<UserGroupPresenter> mPresenterProvider) {
    return new UserGroupActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserGroupActivity instance) {
    // A fresh get() runs for each injectMembers call; sharing of presenters is left to the
    // provider's scope.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
