/*
 * Dagger module that supplies the Activity it was created with, under the activity scope.
 */
package com.gz.goodneighbor.di.module

import android.app.Activity
import com.gz.goodneighbor.di.scope.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val activity: Activity) {

    @Provides
    @ActivityScope
    fun provideActivity(): Activity {
        return activity
    }
}
