/*
 * Ties the presenter to the screen's life: it is bound through the component built here and
 * released in onDestroy, before the base class tears down.
 */
package com.gz.goodneighbor.base.v

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.di.component.ActivityComponent
import com.gz.goodneighbor.di.component.DaggerActivityComponent
import com.gz.goodneighbor.di.module.ActivityModule
import javax.inject.Inject

/**
 * Screen with an injected presenter: initInject builds mActivityComponent (subclasses then call
 * mActivityComponent.inject(this)), and the presenter is detached in onDestroy.
 */
abstract class BaseInjectActivity<T : BaseContract.BasePresenter<*>> : BaseActivity() {

    @Inject
    lateinit var mPresenter: T

    lateinit var mActivityComponent: ActivityComponent

    override fun initInject() {
        super.initInject()
        // Relies on MyApplication's mAppComponent being set up before any such screen starts.
        mActivityComponent = DaggerActivityComponent.builder()
                .appComponent(MyApplication.getApp().mAppComponent)
                .activityModule(ActivityModule(this))
                .build()
    }

    override fun onDestroy() {
        // Covers a subclass that never called inject, since reading an unset lateinit would throw.
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
        super.onDestroy()
    }
}
