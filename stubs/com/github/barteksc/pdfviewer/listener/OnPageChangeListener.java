// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer) OnPageChangeListener: told the current page and page count, written from this app's calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
