/*
 * Runtime-retained scope: a binding marked with it gets one instance per scoped component.
 */
package com.gz.goodneighbor.di.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope {}
