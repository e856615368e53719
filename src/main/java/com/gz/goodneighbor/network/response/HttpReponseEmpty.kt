/*
 * Response shape with a message, a result code and an untyped return payload.
 */
package com.gz.goodneighbor.network.response

class HttpReponseEmpty {
    var message:String? = null
    var resultCode:String? = null

    var returnObject:Any? = null
}
