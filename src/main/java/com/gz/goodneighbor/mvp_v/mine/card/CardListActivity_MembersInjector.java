/*
 * Supplies a CardListActivity with a CardListPresenter through Dagger's MembersInjector interface,
 * using the shared base-activity helper to place it.
 */
package com.gz.goodneighbor.mvp_v.mine.card;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardListActivity_MembersInjector implements MembersInjector<CardListActivity> {
  private final Provider<CardListPresenter> mPresenterProvider;

  public CardListActivity_MembersInjector(Provider<CardListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returned as the interface type.
   */
  public static MembersInjector<CardListActivity> create(
      Provider<CardListPresenter> mPresenterProvider) {
    return new CardListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CardListActivity instance) {
    // Calls get() once per injection, so the provider decides whether the presenter is shared or
    // new.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
