// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer) OnLoadCompleteListener: told the page count once a document is loaded, written from this app's calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
