// Stand-in for the app's API server: its data (users, banners, goods, categories, app versions), held in memory and loaded from data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The whole server state. Field names are the keys of data.json. Users are kept as JSON objects:
 * every key but "password" is the profile the app reads as User.ResultBean.UserBean.
 */
public class State {

    /** Secret appended to the sorted "k=v&..." text before MD5, as the app's SignUtil does. */
    String signSecret;
    /** Mobile number pattern handed out by common/find_mobile_regular. */
    String mobileRegular;
    /** Latest release per platform ("android"). */
    Map<String, AppVersion> versions;
    List<JsonObject> users;
    List<Banner> banners;
    List<Category> categories;
    List<Goods> goods;

    static class AppVersion {
        /** The latest release, e.g. "2.6.1"; older clients are told to upgrade. */
        String versionCode;
        /** Clients older than this must upgrade (no cancel). */
        String minVersionCode;
        String url;
        String versionContent;
    }

    static class Banner {
        int bannerId;
        /** Where it shows: "1" the start hub (A_NewHomepageActivity), "0" the shop home. */
        String type;
        int sort;
        /** 0 picture, 1 video (picUrl is then its cover). */
        int bannerType;
        String picUrl;
        String videoPath;
    }

    static class Category {
        int categoryId;
        String categoryName;
        /** 0 for a first-level category. */
        int parentId;
    }

    static class Goods {
        long commodityId;
        String commodityTitle;
        String commodityUrl;
        double pocpMinPrice;
        double pocpMaxPirce;
        int categoryId;
        /** Sales regions (openCityId: 1 mainland, 2 Hong Kong, 3 Taiwan, 4 Malaysia) it is sold in. */
        List<String> openCityIds;
        /** Position among the home hub's featured goods; null when not featured. */
        Integer indexSort;
    }

    /**
     * The data file: the system property "server.data" when set, else stubs/server/data.json under
     * the project base dir (Maven's "basedir" property, or the working dir).
     */
    static File dataFile() {
        String path = System.getProperty("server.data");
        if (path != null && path.length() > 0) {
            return new File(path);
        }
        String base = System.getProperty("basedir", System.getProperty("user.dir"));
        return new File(base, "stubs/server/data.json");
    }

    /** Each area's own data (stubs/server/NAME.json beside data.json), read once and then kept in memory. */
    private final transient Map<String, JsonObject> areas = new java.util.HashMap<>();

    JsonObject area(String name) {
        JsonObject data = areas.get(name);
        if (data == null) {
            File file = new File(dataFile().getParentFile(), name + ".json");
            try {
                Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
                try {
                    data = new Gson().fromJson(reader, JsonObject.class);
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
            areas.put(name, data);
        }
        return data;
    }

    static State load(File file) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
        try {
            State state = new Gson().fromJson(reader, State.class);
            if (state == null) {
                throw new IOException("empty data file " + file);
            }
            return state;
        } finally {
            reader.close();
        }
    }

    JsonObject findUserById(String userId) {
        for (JsonObject user : users) {
            if (userId.equals(text(user, "userId"))) {
                return user;
            }
        }
        return null;
    }

    /** A user is known by mobile number within its calling code, e.g. "+86". */
    JsonObject findUserByMobile(String mobile, String region) {
        for (JsonObject user : users) {
            if (mobile.equals(text(user, "mobile")) && region.equals(text(user, "region"))) {
                return user;
            }
        }
        return null;
    }

    /** The user as the app sees it: everything but the password hash. */
    static JsonObject profile(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    List<Banner> bannersOfType(String type) {
        List<Banner> list = new ArrayList<>();
        for (Banner banner : banners) {
            if (type.equals(banner.type)) {
                list.add(banner);
            }
        }
        return list;
    }
}
