package com.gz.goodneighbor.base.p

/**
 * MVP base contract: the view callbacks every screen offers to its presenter, and the presenter's
 * attach/detach pair.
 */
interface BaseContract {

    interface BaseView {
        fun showToast(msg: String)

        /** Shows the page's loading view; tag tells concurrent requests apart. */
        fun showLoading(tag: Int = 0)

        /** Hides the loading view started with the same tag, or any loading view when isConstraint. */
        fun hideLoading(tag: Int = 0, isConstraint: Boolean = false)

        /** Shows the page's error view with msg; a click on it calls errorClick. */
        fun showError(msg: String, tag: Int = 0)

        fun hideError(tag: Int = 0)

        /** A request finished: loading and error views go, the content shows. */
        fun complete(tag: Int = 0)

        /** A request failed: loading goes, the error view shows msg. */
        fun error(msg: String, tag: Int = 0)

        /** The error view was clicked: retry. */
        fun errorClick()

        /** A cancelable progress dialog closes on back; one that is not stays until hidden. */
        fun showProgressDialog(msg: String = "加载中...", cancelable: Boolean = true)

        fun hideProgressDialog()

        fun isProgressShowing(): Boolean
    }

    interface BasePresenter<T> {
        fun attachView(view: T)

        fun detachView()
    }
}
