/*
 * Dagger members injector for NameModifyActivity. Each injectMembers call asks the provider for a
 * NameModifyPresenter and hands it to the shared base-activity helper, which stores it as the
 * activity's presenter. create is a static factory that wraps a given provider.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.NameModifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameModifyActivity_MembersInjector implements MembersInjector<NameModifyActivity> {
    private final Provider<NameModifyPresenter> mPresenterProvider;

    public NameModifyActivity_MembersInjector(Provider<NameModifyPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<NameModifyActivity> create(Provider<NameModifyPresenter> mPresenterProvider) {
        return new NameModifyActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(NameModifyActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
