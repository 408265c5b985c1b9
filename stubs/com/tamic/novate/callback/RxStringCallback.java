// Stand-in for Novate RxStringCallback: delivers the response body as a String, written from this app's calls.
package com.tamic.novate.callback;

public abstract class RxStringCallback extends ResponseCallback {

    @Override
    public void handleResponse(Object tag, String body) {
        onNext(tag, body);
    }

    public abstract void onNext(Object tag, String response);
}
