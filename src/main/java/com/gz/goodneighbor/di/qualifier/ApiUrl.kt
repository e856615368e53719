/*
 * Qualifier kept at runtime, so the injector can tell apart bindings of one type.
 */
package com.gz.goodneighbor.di.qualifier

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiUrl {}
