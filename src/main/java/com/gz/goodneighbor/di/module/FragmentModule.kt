package com.gz.goodneighbor.di.module

import android.app.Activity
import android.support.v4.app.Fragment
import com.gz.goodneighbor.di.scope.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class FragmentModule(private val fragment: Fragment) {

    /** The activity the fragment is attached to; asked for only after attachment. */
    @Provides
    @FragmentScope
    fun provideActivity(): Activity {
        return fragment.activity!!
    }
}
