/*
 * Gives a dialog a presenter that lives with its view: the component is built during initInject,
 * before initPresenter, and the presenter is released in onDestroyView.
 */
package com.gz.goodneighbor.base.v

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.di.component.DaggerFragmentComponent
import com.gz.goodneighbor.di.component.FragmentComponent
import com.gz.goodneighbor.di.module.FragmentModule
import javax.inject.Inject

/**
 * Dialog with an injected presenter: initInject builds mFragmentComponent (subclasses then call
 * mFragmentComponent.inject(this)), and the presenter is detached with the view.
 */
abstract class BaseInjectDialogFragment<T : BaseContract.BasePresenter<*>> : BaseDialogFragment() {

    @Inject
    lateinit var mPresenter: T

    lateinit var mFragmentComponent: FragmentComponent

    override fun initInject() {
        super.initInject()
        // The dialog is passed to FragmentModule as an ordinary fragment; the build relies on
        // MyApplication's mAppComponent already existing.
        mFragmentComponent = DaggerFragmentComponent.builder()
                .appComponent(MyApplication.getApp().mAppComponent)
                .fragmentModule(FragmentModule(this))
                .build()
    }

    override fun onDestroyView() {
        // Runs before super so the presenter is released before the HUD and keyboard listener go;
        // the guard covers a subclass that never injected.
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
        super.onDestroyView()
    }
}
