/*
 * Exposes one compile-time constant, VERSION, equal to 5, read without any instance.
 */
package com.gz.goodneighbor.mvp_m.db

object AppDatabase {
    const val VERSION = 5
}
