/*
 * Declares separate handlers for a failure message, a general error and a JSON exception.
 */
package com.utils.httpinterface;

public interface HttpResultInterface {

    void onHttpFail(String error);

    void onHttpError();

    void onJsonException();
}
