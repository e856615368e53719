/*
 * Supplies a new, default-configured Gson instance each time the object is invoked as a function.
 */
package com.gz.goodneighbor.network.helper

import com.google.gson.Gson

internal object RetrofitHelperGson : () -> Gson {
    override fun invoke(): Gson {
        return Gson()
    }
}
