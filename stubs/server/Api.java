// Stand-in for the app's API server: the endpoints the start path and log-in request, each computed from the State and the form fields.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One handler per path; add a path to {@link #routes()} to serve more. Paths through
 * NovateUtils.Post / InsNovate carry the "v1x/" base, those through Post2 none.
 */
class Api {

    /** The home hub shows at most four featured goods (image3..image6). */
    private static final int INDEX_GOODS = 4;

    static Map<String, Server.Handler> routes() {
        Map<String, Server.Handler> routes = new HashMap<>();
        routes.put("v1x/common/upgrade", Api::upgrade);
        routes.put("v1x/common/find_mobile_regular", Api::findMobileRegular);
        routes.put("v1x/user/login", Api::login);
        routes.put("v1x/user/userDetail", Api::userDetail);
        routes.put("jmm/api/banner/v2/selectBannerList", Api::selectBannerList);
        routes.put("jmm/api/index/v2/indexCommodityList", Api::indexCommodityList);
        CoreApi.register(routes);
        ShopApi.register(routes);
        DistributorApi.register(routes);
        CollegeApi.register(routes);
        return routes;
    }

    /**
     * platform, versionCode → result.version {isTips, isForce, url, versionContent}: a tip when
     * the client is older than the latest release, forced when older than the minimum.
     */
    static Reply upgrade(Request request, State state) {
        State.AppVersion latest = state.versions.get(request.field("platform"));
        if (latest == null) {
            return Reply.fail(Reply.FAILED, "不支持的平台");
        }
        String client = request.field("versionCode");
        if (client.isEmpty()) {
            return Reply.fail(Reply.FAILED, "版本号不能为空");
        }
        JsonObject version = new JsonObject();
        version.addProperty("isTips", compareVersions(client, latest.versionCode) < 0 ? "1" : "0");
        version.addProperty("isForce", compareVersions(client, latest.minVersionCode) < 0 ? "1" : "0");
        version.addProperty("url", latest.url);
        version.addProperty("versionContent", latest.versionContent);
        JsonObject result = new JsonObject();
        result.add("version", version);
        return Reply.ok(result);
    }

    /** → result.mobile_regular. */
    static Reply findMobileRegular(Request request, State state) {
        JsonObject result = new JsonObject();
        result.addProperty("mobile_regular", state.mobileRegular);
        return Reply.ok(result);
    }

    /**
     * mobile, region (calling code, e.g. "+86"), password (MD5 hex as Codec.hexMD5 makes it) →
     * result {type "0", user}. Unknown account or wrong password is refused.
     */
    static Reply login(Request request, State state) {
        String mobile = request.field("mobile");
        String password = request.field("password");
        if (mobile.isEmpty()) {
            return Reply.fail(Reply.FAILED, "手机号码不能为空");
        }
        if (password.isEmpty()) {
            return Reply.fail(Reply.FAILED, "密码不能为空");
        }
        JsonObject user = state.findUserByMobile(mobile, request.field("region"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "该账号未注册");
        }
        if (!password.equalsIgnoreCase(State.text(user, "password"))) {
            return Reply.fail(Reply.FAILED, "密码错误");
        }
        JsonObject result = new JsonObject();
        result.addProperty("type", "0");
        result.add("user", State.profile(user));
        return Reply.ok(result);
    }

    /** userId → result.user. */
    static Reply userDetail(Request request, State state) {
        String userId = request.field("userId");
        if (userId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "用户id不能为空");
        }
        JsonObject user = state.findUserById(userId);
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject result = new JsonObject();
        result.add("user", State.profile(user));
        return Reply.ok(result);
    }

    /** type ("1" start hub, "0" shop home) → result.bannerList [{bannerType, picUrl, videoPath}] in sort order. */
    static Reply selectBannerList(Request request, State state) {
        String type = request.field("type");
        if (type.isEmpty()) {
            return Reply.fail(Reply.FAILED, "type不能为空");
        }
        List<State.Banner> banners = state.bannersOfType(type);
        Collections.sort(banners, new Comparator<State.Banner>() {
            @Override
            public int compare(State.Banner a, State.Banner b) {
                return Integer.compare(a.sort, b.sort);
            }
        });
        JsonArray list = new JsonArray();
        for (State.Banner banner : banners) {
            JsonObject item = new JsonObject();
            item.addProperty("bannerId", banner.bannerId);
            item.addProperty("bannerType", banner.bannerType);
            item.addProperty("picUrl", banner.picUrl);
            item.addProperty("videoPath", banner.videoPath);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("bannerList", list);
        return Reply.ok(result);
    }

    /**
     * openCityId → result [{commodityId, commodityTitle, commodityUrl, pocpMinPrice,
     * pocpMaxPirce}]: the featured goods sold in that region, in indexSort order, at most four.
     */
    static Reply indexCommodityList(Request request, State state) {
        String openCityId = request.field("openCityId");
        if (openCityId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "openCityId不能为空");
        }
        List<State.Goods> featured = new ArrayList<>();
        for (State.Goods goods : state.goods) {
            if (goods.indexSort != null && goods.openCityIds != null && goods.openCityIds.contains(openCityId)) {
                featured.add(goods);
            }
        }
        Collections.sort(featured, new Comparator<State.Goods>() {
            @Override
            public int compare(State.Goods a, State.Goods b) {
                return a.indexSort.compareTo(b.indexSort);
            }
        });
        JsonArray result = new JsonArray();
        for (State.Goods goods : featured.subList(0, Math.min(INDEX_GOODS, featured.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("commodityId", goods.commodityId);
            item.addProperty("commodityTitle", goods.commodityTitle);
            item.addProperty("commodityUrl", goods.commodityUrl);
            item.addProperty("pocpMinPrice", goods.pocpMinPrice);
            item.addProperty("pocpMaxPirce", goods.pocpMaxPirce);
            result.add(item);
        }
        return Reply.ok(result);
    }

    /** Dotted versions compared number by number, e.g. "2.6.1" < "2.10.0"; missing parts count 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
