// Stand-in for AndroidPdfViewer 2.x (com.github.barteksc.pdfviewer, not served): the document could not be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
