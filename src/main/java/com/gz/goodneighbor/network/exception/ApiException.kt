/*
 * Defines an Exception subclass whose only state is the message handed to its superclass.
 */
package com.gz.goodneighbor.network.exception

class ApiException (msg: String) : Exception(msg)
