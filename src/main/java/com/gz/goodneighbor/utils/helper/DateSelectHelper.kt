/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.gz.goodneighbor.utils.helper

object DateSelectHelper {

}
