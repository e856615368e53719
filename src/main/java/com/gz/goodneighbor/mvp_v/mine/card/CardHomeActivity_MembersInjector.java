/*
 * Injects a CardHomePresenter into a CardHomeActivity, taking the presenter from a provider stored
 * at construction and passing it to the base activity injector.
 */
package com.gz.goodneighbor.mvp_v.mine.card;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardHomeActivity_MembersInjector implements MembersInjector<CardHomeActivity> {
  /**
   * Read once for each injectMembers call and never at construction.
   */
  private final Provider<CardHomePresenter> mPresenterProvider;

  public CardHomeActivity_MembersInjector(Provider<CardHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CardHomeActivity> create(
      Provider<CardHomePresenter> mPresenterProvider) {
    return new CardHomeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CardHomeActivity instance) {
    // The presenter is obtained at injection time and then handed, together with the activity, to
    // the base helper.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
