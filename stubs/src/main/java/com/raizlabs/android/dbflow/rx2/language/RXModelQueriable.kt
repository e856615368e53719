// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served), over android.database.sqlite:
// RxJava 2 form of a model query; it runs on subscribe, on the subscribing thread.
package com.raizlabs.android.dbflow.rx2.language

import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RXModelQueriable<T : Any>(private val queriable: ModelQueriable<T>) {
    fun queryList(): ListSingle<T> = ListSingle(Single.fromCallable { queriable.queryList() })
}

/**
 * The Single of a query's list. Its subscribe taking a Kotlin function lets callers write
 * subscribe { it... }, which Single's own Consumer and BiConsumer overloads leave ambiguous.
 */
class ListSingle<T>(private val source: Single<MutableList<T>>) : Single<MutableList<T>>() {
    override fun subscribeActual(observer: SingleObserver<in MutableList<T>>) = source.subscribe(observer)

    fun subscribe(onSuccess: (MutableList<T>) -> Unit): Disposable = subscribe(Consumer { onSuccess(it) })
}
