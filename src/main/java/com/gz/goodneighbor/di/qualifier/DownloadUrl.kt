/*
 * Runtime-retained qualifier that separates this binding from others that have the same type.
 */
package com.gz.goodneighbor.di.qualifier

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class DownloadUrl {}
