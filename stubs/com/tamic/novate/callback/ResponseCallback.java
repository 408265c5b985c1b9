// Stand-in for Novate ResponseCallback: common base of the rxPost / RxUploadWithBody callbacks, written from this app's calls.
package com.tamic.novate.callback;

import com.tamic.novate.Throwable;

/**
 * Novate hands every successful body, read as text, to {@link #handleResponse} on the main
 * thread. Transport failures, non-2xx answers and exceptions thrown while handling a body arrive
 * through {@link #onError}. The tag is the one given to the request, or its url.
 */
public abstract class ResponseCallback {

    public abstract void handleResponse(Object tag, String body);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);
}
