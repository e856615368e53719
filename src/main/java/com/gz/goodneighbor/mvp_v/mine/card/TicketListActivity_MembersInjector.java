/*
 * Supplies a TicketListActivity with a TicketListPresenter under Dagger's MembersInjector
 * contract, drawing it from a provider kept since construction.
 */
package com.gz.goodneighbor.mvp_v.mine.card;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.card.TicketListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketListActivity_MembersInjector implements MembersInjector<TicketListActivity> {
  /**
   * Not queried until injectMembers runs, so building this injector never asks for a presenter.
   */
  private final Provider<TicketListPresenter> mPresenterProvider;

  public TicketListActivity_MembersInjector(Provider<TicketListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TicketListActivity> create(
      Provider<TicketListPresenter> mPresenterProvider) {
    return new TicketListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TicketListActivity instance) {
    // Requests one presenter per injection and passes it, with the activity, to
    // BaseInjectActivity_MembersInjector's helper.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
