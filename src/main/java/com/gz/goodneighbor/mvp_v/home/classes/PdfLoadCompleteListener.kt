/*
 * A single shared PDF load callback that ignores the page count and does nothing.
 */
package com.gz.goodneighbor.mvp_v.home.classes

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener

object PdfLoadCompleteListener : OnLoadCompleteListener{
    override fun loadComplete(nbPages: Int) {
    }
}
