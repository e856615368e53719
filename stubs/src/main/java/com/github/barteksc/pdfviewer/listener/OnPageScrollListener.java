// Stand-in for AndroidPdfViewer 2.x (com.github.barteksc.pdfviewer, not served): the view scrolled: the page at its centre and how far through the document it is (0..1).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
