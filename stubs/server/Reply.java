// Stand-in for the app's API server: the answer envelope {"code","msg","result"} the app's beans read.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * code "0" is the only success the app knows (NovateUtils, HttpCallBack, every caller); any
 * other code makes it show msg.
 */
public class Reply {

    static final String OK = "0";
    /** A refused request: unknown user, wrong password, missing field. */
    static final String FAILED = "1";
    /** The sign does not match the fields. */
    static final String BAD_SIGN = "-1";
    /** No handler for the path. */
    static final String NOT_FOUND = "404";

    private static final Gson GSON = new Gson();

    final String code;
    final String msg;
    final JsonElement result;
    /** An h5 page's HTML, sent instead of the envelope; null for every API answer. */
    final String html;

    private Reply(String code, String msg, JsonElement result) {
        this.code = code;
        this.msg = msg;
        this.result = result;
        this.html = null;
    }

    private Reply(String html) {
        this.code = OK;
        this.msg = "";
        this.result = null;
        this.html = html;
    }

    /** A page the app's web views load (the h5/ paths). */
    static Reply page(String html) {
        return new Reply(html);
    }

    static Reply ok(JsonElement result) {
        return new Reply(OK, "成功", result);
    }

    static Reply fail(String code, String msg) {
        return new Reply(code, msg, null);
    }

    String toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (result != null) {
            json.add("result", result);
        }
        return GSON.toJson(json);
    }
}
