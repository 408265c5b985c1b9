// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer) OnPageErrorListener: told when a page cannot be shown, written from this app's calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
