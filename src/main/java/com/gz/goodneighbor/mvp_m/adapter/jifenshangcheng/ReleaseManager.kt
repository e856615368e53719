/*
 * Declares a class whose only method, release, has an empty body.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

class ReleaseManager {

    internal fun release(){}
}
