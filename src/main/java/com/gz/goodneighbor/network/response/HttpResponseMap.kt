/*
 * Response envelope whose payload of type T sits one level down, in returnObject.map.
 */
package com.gz.goodneighbor.network.response

class HttpResponseMap<T> {
    var message: String? = null
    var resultCode: String? = null

    var returnObject: Map<T>? = null

    class Map<T> {
        var map: T? = null
    }
}
