/*
 * Dagger members injector for HeadImgActivity. Each injectMembers call takes a new
 * HeadImgPresenter from the provider and passes it to the shared base-activity helper, which sets
 * it as the activity's presenter. create wraps a given provider in a new injector.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo;

import com.gz.goodneighbor.base.v.BaseInjectActivity_MembersInjector;
import com.gz.goodneighbor.mvp_p.contract.mine.gerenziliao.HeadImgPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeadImgActivity_MembersInjector implements MembersInjector<HeadImgActivity> {
    private final Provider<HeadImgPresenter> mPresenterProvider;

    public HeadImgActivity_MembersInjector(Provider<HeadImgPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<HeadImgActivity> create(Provider<HeadImgPresenter> mPresenterProvider) {
        return new HeadImgActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(HeadImgActivity instance) {
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
