/*
 * Dagger members injector for BusinessCardActivity. Each injectMembers call asks the provider for
 * a BusinessPresenter and hands it to the shared base-activity helper, which stores it as the
 * activity's presenter. create is a static factory that wraps a given provider.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.BusinessPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusinessCardActivity_MembersInjector implements MembersInjector<BusinessCardActivity> {
    private final Provider<BusinessPresenter> mPresenterProvider;

    public BusinessCardActivity_MembersInjector(Provider<BusinessPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<BusinessCardActivity> create(Provider<BusinessPresenter> mPresenterProvider) {
        return new BusinessCardActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(BusinessCardActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
