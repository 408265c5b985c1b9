// Stand-in for Novate RxResultCallback: splits a {code, msg, result} answer and parses result into T, written from this app's calls.
package com.tamic.novate.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The answer must be a JSON object. "code" is read as an int (the app's "0" string works too),
 * "msg" as text, and "result" (or "data" when there is no "result") is parsed into the T given
 * as the type argument of a concrete subclass; without one it stays a plain Gson tree value.
 */
public abstract class RxResultCallback<T> extends ResponseCallback {

    @Override
    public void handleResponse(Object tag, String body) {
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        int code = answer.get("code").getAsInt();
        JsonElement msg = answer.get("msg");
        JsonElement result = answer.has("result") ? answer.get("result") : answer.get("data");
        T response = new Gson().fromJson(result, resultType());
        onNext(tag, code, msg == null || msg.isJsonNull() ? null : msg.getAsString(), response);
    }

    public abstract void onNext(Object tag, int code, String msg, T response);

    private Type resultType() {
        Class<?> cls = getClass();
        while (cls != null && cls != RxResultCallback.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class || argument instanceof ParameterizedType) {
                    return argument;
                }
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }
}
