/*
 * Response envelope whose items sit in returnObject.list; either level may be null.
 */
package com.gz.goodneighbor.network.response

import java.util.ArrayList

class HttpReponseList<T> {
    var message :String? = null
    var resultCode:String? = null

    var returnObject:ReturnObject<T>? = null

    class ReturnObject<T>{
        var list : ArrayList<T>? = null
    }
}
