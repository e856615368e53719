/*
 * Supplies QuestionActivity with a QuestionPresenter. Dagger constructs this injector with a
 * provider, then calls injectMembers, which fetches the presenter and delegates the field
 * assignment to the base activity injector.
 */
package com.gz.goodneighbor.mvp_v.app.question;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.app.question.QuestionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionActivity_MembersInjector implements MembersInjector<QuestionActivity> {
  private final Provider<QuestionPresenter> mPresenterProvider;

  public QuestionActivity_MembersInjector(Provider<QuestionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<QuestionActivity> create(Provider<QuestionPresenter> mPresenterProvider) {
    return new QuestionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(QuestionActivity instance) {
    // No presenter exists until this line asks the provider for one.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
