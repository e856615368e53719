/*
 * Gives a CardRuleActivity its CardRulePresenter by pulling one from a stored provider when
 * injectMembers runs and passing it to the base activity injector.
 */
package com.gz.goodneighbor.mvp_v.mine.card;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.card.CardRulePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardRuleActivity_MembersInjector implements MembersInjector<CardRuleActivity> {
  /**
   * The provider is left unread until injection, so building this injector obtains no presenter.
   */
  private final Provider<CardRulePresenter> mPresenterProvider;

  public CardRuleActivity_MembersInjector(Provider<CardRulePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CardRuleActivity> create(
      Provider<CardRulePresenter> mPresenterProvider) {
    return new CardRuleActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CardRuleActivity instance) {
    // Makes one provider lookup per call and then delegates the placement to the base activity
    // helper.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
