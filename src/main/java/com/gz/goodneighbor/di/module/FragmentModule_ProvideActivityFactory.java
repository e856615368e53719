/*
 * Supplies the fragment's Activity by calling FragmentModule.provideActivity, in get() and in the
 * static proxy, and throws with a fixed message on a null result.
 */
package com.gz.goodneighbor.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideActivityFactory implements Factory<Activity> {
  private final FragmentModule module;

  public FragmentModule_ProvideActivityFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // FragmentModule.provideActivity uses !!, so a detached fragment throws inside the module
    // before this null check runs.
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FragmentModule_ProvideActivityFactory create(FragmentModule module) {
    return new FragmentModule_ProvideActivityFactory(module);
  }

  /** Proxies {@link FragmentModule#provideActivity()}. */
  public static Activity proxyProvideActivity(FragmentModule instance) {
    return Preconditions.checkNotNull(
        instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
