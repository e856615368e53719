/*
 * Injects a CardUseRecordListPresenter into a CardUseRecordListActivity, obtaining the presenter
 * from a stored provider at injection time and handing it to the base activity injector.
 */
package com.gz.goodneighbor.mvp_v.mine.card;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardUseRecordListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardUseRecordListActivity_MembersInjector implements MembersInjector<CardUseRecordListActivity> {
  /**
   * This is the injector's only dependency; it is consulted exactly once for every injectMembers
   * call.
   */
  private final Provider<CardUseRecordListPresenter> mPresenterProvider;

  public CardUseRecordListActivity_MembersInjector(
      Provider<CardUseRecordListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Wraps the given provider in a new injector and returns it as the generic MembersInjector type.
   */
  public static MembersInjector<CardUseRecordListActivity> create(
      Provider<CardUseRecordListPresenter> mPresenterProvider) {
    return new CardUseRecordListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CardUseRecordListActivity instance) {
    // The presenter is fetched just before the hand-off, so constructing this injector has no side
    // effects on the provider.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
