/*
 * Injects an ActivityPresenter into an existing ActivityFragment by obtaining it from the stored
 * provider and delegating the assignment to BaseInjectFragment_MembersInjector.injectMPresenter,
 * the fragment-side counterpart of the activity injector.
 */
package com.gz.goodneighbor.mvp_v.activity;

import com.gz.goodneighbor.base.v.BaseInjectFragment_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.activity.ActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityFragment_MembersInjector implements MembersInjector<ActivityFragment> {
  private final Provider<ActivityPresenter> mPresenterProvider;

  public ActivityFragment_MembersInjector(Provider<ActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static constructor wrapper typed as the MembersInjector interface for use in the object graph.
   */
  public static MembersInjector<ActivityFragment> create(
      Provider<ActivityPresenter> mPresenterProvider) {
    return new ActivityFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityFragment instance) {
    // The fragment needs this call before presenter use; calling it again re-queries the provider
    // and overwrites the previous assignment.
    BaseInjectFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
