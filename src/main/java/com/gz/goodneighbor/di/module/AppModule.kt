/*
 * Dagger module that hands out the Application as the Context, under the singleton scope.
 */
package com.gz.goodneighbor.di.module

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideContext(): Context {
        return application
    }
}
