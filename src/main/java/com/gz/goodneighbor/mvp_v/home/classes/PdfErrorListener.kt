/*
 * A single shared PDF error callback that only prints the stack trace.
 */
package com.gz.goodneighbor.mvp_v.home.classes

import com.github.barteksc.pdfviewer.listener.OnErrorListener

object PdfErrorListener : OnErrorListener{
    override fun onError(t: Throwable) {
        t.printStackTrace()
    }
}
