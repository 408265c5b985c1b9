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
    /** A served file's bytes, sent as they are with fileType instead of the envelope; null for an envelope. */
    final byte[] file;
    final String fileType;

    private Reply(String code, String msg, JsonElement result) {
        this(code, msg, result, null, null);
    }

    private Reply(String code, String msg, JsonElement result, byte[] file, String fileType) {
        this.code = code;
        this.msg = msg;
        this.result = result;
        this.file = file;
        this.fileType = fileType;
    }

    static Reply ok(JsonElement result) {
        return new Reply(OK, "成功", result);
    }

    static Reply file(byte[] bytes, String type) {
        return new Reply(OK, "成功", null, bytes, type);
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
