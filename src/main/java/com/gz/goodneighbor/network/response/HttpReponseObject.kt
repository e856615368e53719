/*
 * Response envelope whose payload is a single value of type T.
 */
package com.gz.goodneighbor.network.response

class HttpReponseObject<T> {

    var message :String? = null
    var resultCode:String? = null

    var returnObject:T? = null

}
