/*
 * Declares an internal release method whose body is empty, so calling it has no effect.
 */
package com.gz.goodneighbor.mvp_m.bean.mall.order

class OrderReleaseHook {

    internal fun release() {

    }
}
