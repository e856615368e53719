/*
 * Four distinct negative tags, declared var so they can be reassigned.
 */
package com.gz.goodneighbor.mvp_m.constant

object TagContants {
    var TAG_REFRESH = -1
    var TAG_LOADMORE = -2
    var TAG_DEFAULT = -3
    var TAG_LOADING_DEFAULT = -100
}
