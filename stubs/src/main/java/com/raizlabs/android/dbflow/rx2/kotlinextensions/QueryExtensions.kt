// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// the rx() extension on a model query.
package com.raizlabs.android.dbflow.rx2.kotlinextensions

import com.raizlabs.android.dbflow.rx2.language.RXModelQueriable
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable

fun <T : Any> ModelQueriable<T>.rx(): RXModelQueriable<T> = RXModelQueriable(this)
