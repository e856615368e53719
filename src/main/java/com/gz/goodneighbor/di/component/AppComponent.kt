package com.gz.goodneighbor.di.component

import android.content.Context
import com.gz.goodneighbor.di.module.ApiModule
import com.gz.goodneighbor.di.module.AppModule
import com.gz.goodneighbor.network.helper.RetrofitHelper
import dagger.Component
import javax.inject.Singleton

/**
 * Application-wide component: one Context and one RetrofitHelper for the whole app, handed to the
 * activity and fragment components that depend on it.
 */
@Singleton
@Component(modules = [(AppModule::class), (ApiModule::class)])
interface AppComponent {
    val context: Context

    val retrofitHelper: RetrofitHelper
}
