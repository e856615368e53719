/*
 * Holds only a TAG, set to the runtime class's simple name.
 */
package com.gz.goodneighbor.utils.media

class MediaPlayerHelper {
    val TAG = javaClass.simpleName
}
