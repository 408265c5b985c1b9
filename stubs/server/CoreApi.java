// Stand-in for the app's API server: the endpoints of the core area (old home tab, content, settings, old mall), computed from core.json and the form fields.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class CoreApi {

    static void register(Map<String, Server.Handler> routes) {
        routes.put("v1x/user/sendCode", CoreApi::sendCode);
        routes.put("v1x/user/register", CoreApi::registerUser);
        routes.put("v1x/user/forgetPassword", CoreApi::forgetPassword);
        routes.put("v1x/user/updatePassword", CoreApi::updatePassword);
        routes.put("v1x/banner/gain_banner", CoreApi::gainBanner);
        routes.put("v1x/index/consulting_service_tel", CoreApi::serviceTel);
        routes.put("v1x/common/add_region", CoreApi::addRegion);
        routes.put("v1x/index/journalism_centre_list", CoreApi::newsList);
        routes.put("v1x/index/anti_fake_search", CoreApi::antiFakeSearch);
        routes.put("v1x/index/dealer_search", CoreApi::dealerSearch);
        routes.put("v1x/index/search_product", CoreApi::searchProduct);
        routes.put("v1x/index/category_list", CoreApi::categoryList);
        routes.put("v1x/index/material_list_by_category", CoreApi::materialsByCategory);
        routes.put("v1x/index/material_list_by_name", CoreApi::materialsByName);
        routes.put("v1x/goods/my_goods_order_list", CoreApi::orderList);
        routes.put("v1x/goods/goods_order_reason_list", CoreApi::orderReasons);
        routes.put("v1x/goods/cancel_goods_order_detail", CoreApi::cancelOrder);
        routes.put("v1x/goods/apply_refund", CoreApi::applyRefund);
        routes.put("v1x/goods/confirm_receipt", CoreApi::confirmReceipt);
        routes.put("v1x/goods/pay_goods_order_detail", CoreApi::payOrder);
        routes.put("v1x/goods/sign", CoreApi::payMergedOrder);
        routes.put("v1x/goods/find_complimentary_record", CoreApi::complimentaryRecord);
        routes.put("v1x/goods/find_price_by_address_and_goods", CoreApi::priceByAddress);
        routes.put("v1x/goods/submit_order", CoreApi::submitOrder);
        routes.put("v1x/certification/initialize_mobile", CoreApi::bindMobile);
        routes.put("v1x/index/journalism_centre_search_list", CoreApi::newsSearch);
        routes.put("v1x/index/product_introdu_cecategory_list", CoreApi::brandCategories);
        routes.put("v1x/goods/tracking_logistics", CoreApi::trackingLogistics);
        routes.put("v1x/goods/find_evaluate_tag_by_goods", CoreApi::evaluateTags);
        routes.put("v1x/goods/submit_goods_evaluate", CoreApi::submitEvaluation);
        routes.put("v1x/goods/look_goods_evaluate", CoreApi::lookEvaluation);
        routes.put("v1x/certification/certificationMsg", CoreApi::certificationMsg);
        routes.put("v1x/certification/initializeData", CoreApi::initializeData);
        routes.put("v1x/certification/commitCertification", CoreApi::commitCertification);
        routes.put("v1x/certification/superior_and_recommend_msg", CoreApi::superiorMsg);
        routes.put("v1x/certification/confirmed", CoreApi::confirmSuperior);
        routes.put("v1x/certification/commit_confirmed", CoreApi::commitSuperior);
        routes.put("v1x/index/company_info_list", CoreApi::companyList);
        routes.put("v1x/index/consulting_service_complaint", CoreApi::complaint);
        routes.put("v1x/common/downloadAddress", CoreApi::downloadAddress);
        routes.put("v1x/index/app_error_msg", CoreApi::errorReport);
        routes.put("v1x/index/material_article_list", CoreApi::materialArticles);
        routes.put("v1x/index/material_video_list", CoreApi::materialVideos);
        routes.put("v1x/goods/goods_list", CoreApi::goodsList);
        routes.put("v1x/goods/goods_detail", CoreApi::goodsDetail);
        routes.put("v1x/goods/goods_evaluate_list", CoreApi::goodsReviews);
        routes.put("v1x/goods/goods_order_detail_detail", CoreApi::orderDetail);
        routes.put("v1x/goods/orderquery", CoreApi::orderQuery);
    }

    /** Rows per page of the paged lists (news, orders): a shorter page is the last one. */
    private static final int PAGE_SIZE = 10;

    private static JsonObject core(State state) {
        return state.area("core");
    }

    // ---- account ----

    /**
     * mobile, region → the SMS gateway "sends" core.json's smsCode to region+mobile; the code is
     * remembered under sentCodes until a register / reset uses it.
     */
    static Reply sendCode(Request request, State state) {
        String mobile = request.field("mobile");
        if (mobile.isEmpty()) {
            return Reply.fail(Reply.FAILED, "手机号码不能为空");
        }
        if ("+86".equals(request.field("region")) && !mobile.matches(state.mobileRegular)) {
            return Reply.fail(Reply.FAILED, "手机号码格式有误");
        }
        core(state).getAsJsonObject("sentCodes").addProperty(request.field("region") + mobile, State.text(core(state), "smsCode"));
        return Reply.ok(new JsonObject());
    }

    /** The captcha must be the one last sent to region+mobile; it is used up when it matches. */
    private static String checkCode(Request request, State state) {
        JsonObject sent = core(state).getAsJsonObject("sentCodes");
        String key = request.field("region") + request.field("mobile");
        if (request.field("captcha").isEmpty()) {
            return "验证码不能为空";
        }
        if (!sent.has(key) || !request.field("captcha").equals(State.text(sent, key))) {
            return "验证码错误";
        }
        sent.remove(key);
        return null;
    }

    /** mobile, region, captcha, password (MD5) → result {user}: a new ordinary user with the next userId. */
    static Reply registerUser(Request request, State state) {
        String mobile = request.field("mobile");
        if (mobile.isEmpty()) {
            return Reply.fail(Reply.FAILED, "手机号码不能为空");
        }
        if (request.field("password").isEmpty()) {
            return Reply.fail(Reply.FAILED, "密码不能为空");
        }
        if (state.findUserByMobile(mobile, request.field("region")) != null) {
            return Reply.fail(Reply.FAILED, "该手机号已注册");
        }
        String wrong = checkCode(request, state);
        if (wrong != null) {
            return Reply.fail(Reply.FAILED, wrong);
        }
        long next = 0;
        for (JsonObject user : state.users) {
            next = Math.max(next, Long.parseLong(State.text(user, "userId")));
        }
        JsonObject user = core(state).getAsJsonObject("newUser").deepCopy();
        user.addProperty("userId", String.valueOf(next + 1));
        user.addProperty("mobile", mobile);
        user.addProperty("region", request.field("region"));
        user.addProperty("password", request.field("password"));
        state.users.add(user);
        JsonObject result = new JsonObject();
        result.add("user", State.profile(user));
        return Reply.ok(result);
    }

    /** mobile, region, captcha, newPassword (MD5) → the user's password replaced. */
    static Reply forgetPassword(Request request, State state) {
        JsonObject user = state.findUserByMobile(request.field("mobile"), request.field("region"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "该账号未注册");
        }
        if (request.field("newPassword").isEmpty()) {
            return Reply.fail(Reply.FAILED, "密码不能为空");
        }
        String wrong = checkCode(request, state);
        if (wrong != null) {
            return Reply.fail(Reply.FAILED, wrong);
        }
        user.addProperty("password", request.field("newPassword"));
        return Reply.ok(new JsonObject());
    }

    /** userId, oldPassword, newPassword (both MD5) → replaced when the old one matches. */
    static Reply updatePassword(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        if (!request.field("oldPassword").equalsIgnoreCase(State.text(user, "password"))) {
            return Reply.fail(Reply.FAILED, "原密码错误");
        }
        if (request.field("newPassword").isEmpty()) {
            return Reply.fail(Reply.FAILED, "新密码不能为空");
        }
        user.addProperty("password", request.field("newPassword"));
        return Reply.ok(new JsonObject());
    }

    /**
     * userId, mobile, region, captcha → result {user}: the user's login mobile replaced by the
     * verified one, and the bind prompt (isInitializeMobile) done.
     */
    static Reply bindMobile(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        String mobile = request.field("mobile");
        if (mobile.isEmpty()) {
            return Reply.fail(Reply.FAILED, "手机号码不能为空");
        }
        JsonObject owner = state.findUserByMobile(mobile, request.field("region"));
        if (owner != null && owner != user) {
            return Reply.fail(Reply.FAILED, "该手机号已被绑定");
        }
        String wrong = checkCode(request, state);
        if (wrong != null) {
            return Reply.fail(Reply.FAILED, wrong);
        }
        user.addProperty("mobile", mobile);
        user.addProperty("region", request.field("region"));
        user.addProperty("isInitializeMobile", 0);
        JsonObject result = new JsonObject();
        result.add("user", State.profile(user));
        return Reply.ok(result);
    }

    // ---- dealer onboarding ----

    /** The three ID photos every application carries (multipart file parts). */
    private static final String[] ID_PHOTOS = {"idCardFront", "idCardReverse", "idCardHold"};

    private static String missingPhoto(Request request) {
        for (String name : ID_PHOTOS) {
            if (!request.files.containsKey(name)) {
                return "请上传身份证照片";
            }
        }
        return null;
    }

    private static void storePhotos(JsonObject certification, String userId) {
        for (String name : ID_PHOTOS) {
            certification.addProperty(name, "https://img.app.example/idcard/" + userId + "-" + name + ".png");
        }
    }

    /** userId → result.certification: the user's stored application (or back-office record). */
    static Reply certificationMsg(Request request, State state) {
        JsonObject certifications = core(state).getAsJsonObject("certifications");
        if (!certifications.has(request.field("userId"))) {
            return Reply.fail(Reply.FAILED, "暂无认证信息");
        }
        JsonObject result = new JsonObject();
        result.add("certification", certifications.getAsJsonObject(request.field("userId")).deepCopy());
        return Reply.ok(result);
    }

    /**
     * Multipart: userId, idCardProvince, idCardCity, idCardArea, address + the three ID photos →
     * the back-office record of a first-login account completed; the user is then initialised.
     */
    static Reply initializeData(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        JsonObject certification = core(state).getAsJsonObject("certifications").getAsJsonObject(request.field("userId"));
        if (user == null || certification == null || !"0".equals(State.text(user, "isInitialize"))) {
            return Reply.fail(Reply.FAILED, "该账号无需初始化");
        }
        if (request.field("idCardProvince").isEmpty() || request.field("idCardCity").isEmpty() || request.field("idCardArea").isEmpty()) {
            return Reply.fail(Reply.FAILED, "身份证所在地不能为空");
        }
        if (request.field("address").isEmpty()) {
            return Reply.fail(Reply.FAILED, "详细地址不能为空");
        }
        String missing = missingPhoto(request);
        if (missing != null) {
            return Reply.fail(Reply.FAILED, missing);
        }
        certification.addProperty("provinceId", request.field("idCardProvince"));
        certification.addProperty("cityId", request.field("idCardCity"));
        certification.addProperty("areaId", request.field("idCardArea"));
        certification.addProperty("address", request.field("address"));
        storePhotos(certification, request.field("userId"));
        user.addProperty("isInitialize", "1");
        return Reply.ok(new JsonObject());
    }

    /**
     * Multipart: userId, level ("0" VIP, "1" third-level wholesaler), realName, idNumber, ID area,
     * mobile, address, accreditNumber + recommendUserMobile of the referring dealer, the three ID
     * photos → result.isPop "1": the application waits for review (certificationStatus "1"); "0"
     * when no dealer has that authorisation number and mobile (nothing is stored).
     */
    static Reply commitCertification(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        String[] required = {"level", "realName", "idNumber", "idCardProvince", "idCardCity", "idCardArea", "mobile", "address"};
        for (String name : required) {
            if (request.field(name).isEmpty()) {
                return Reply.fail(Reply.FAILED, "请填写完整的申请资料");
            }
        }
        JsonObject certifications = core(state).getAsJsonObject("certifications");
        String userId = request.field("userId");
        if (missingPhoto(request) != null && !certifications.has(userId)) {
            return Reply.fail(Reply.FAILED, missingPhoto(request));
        }
        JsonObject referee = null;
        for (JsonObject dealer : state.users) {
            if ("1".equals(State.text(dealer, "type")) && request.field("accreditNumber").equals(State.text(dealer, "accreditNumber"))
                    && request.field("recommendUserMobile").equals(State.text(dealer, "mobile"))) {
                referee = dealer;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("isPop", referee == null ? "0" : "1");
        if (referee != null) {
            JsonObject certification = new JsonObject();
            certification.addProperty("levelName", "1".equals(request.field("level")) ? "三级批发商" : "VIP客户");
            certification.addProperty("realName", request.field("realName"));
            certification.addProperty("idNumber", request.field("idNumber"));
            certification.addProperty("provinceId", request.field("idCardProvince"));
            certification.addProperty("cityId", request.field("idCardCity"));
            certification.addProperty("areaId", request.field("idCardArea"));
            certification.addProperty("mobile", request.field("mobile"));
            certification.addProperty("address", request.field("address"));
            certification.addProperty("accreditNumber", request.field("accreditNumber"));
            certification.addProperty("recommendUserMobile", request.field("recommendUserMobile"));
            certification.addProperty("certificationStatus", "1");
            certification.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            if (missingPhoto(request) == null) {
                storePhotos(certification, userId);
            }
            certifications.add(userId, certification);
            user.addProperty("certificationStatus", "1");
        }
        return Reply.ok(result);
    }

    // ---- referrer and superior confirmation (sureSupperStatus: "0" to confirm, "1" change under review, "2" confirmed, "3" change refused) ----

    /** The dealer (type "1") with that authorisation number and mobile, or null. */
    private static JsonObject dealer(State state, String accreditNumber, String mobile) {
        for (JsonObject user : state.users) {
            if ("1".equals(State.text(user, "type")) && !accreditNumber.isEmpty()
                    && accreditNumber.equals(State.text(user, "accreditNumber")) && mobile.equals(State.text(user, "mobile"))) {
                return user;
            }
        }
        return null;
    }

    private static void describe(JsonObject target, String prefix, JsonObject user) {
        target.addProperty(prefix + "Id", user == null ? "" : State.text(user, "userId"));
        target.addProperty(prefix + "Name", user == null ? "" : State.text(user, "name"));
        target.addProperty(prefix + "AccreditNumber", user == null ? "" : State.text(user, "accreditNumber"));
        target.addProperty(prefix + "Mobile", user == null ? "" : State.text(user, "mobile"));
    }

    /**
     * userId → result.superiorAndRecommendMsg {recommendUserId, recommendUserName,
     * recommendUserAccreditNumber, recommendUserMobile, superiorUser...}: the referrer and direct
     * superior on record (core.json superiors), described from their user records.
     */
    static Reply superiorMsg(Request request, State state) {
        JsonObject superiors = core(state).getAsJsonObject("superiors");
        if (!superiors.has(request.field("userId"))) {
            return Reply.fail(Reply.FAILED, "暂无推荐人与上级信息");
        }
        JsonObject record = superiors.getAsJsonObject(request.field("userId"));
        JsonObject msg = new JsonObject();
        describe(msg, "recommendUser", state.findUserById(State.text(record, "recommendUserId")));
        describe(msg, "superiorUser", state.findUserById(State.text(record, "superiorUserId")));
        JsonObject result = new JsonObject();
        result.add("superiorAndRecommendMsg", msg);
        return Reply.ok(result);
    }

    /** userId → the user's referrer and superior confirmed (sureSupperStatus "2"); only while "0" or "3". */
    static Reply confirmSuperior(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        String status = State.text(user, "sureSupperStatus");
        if (!"0".equals(status) && !"3".equals(status)) {
            return Reply.fail(Reply.FAILED, "1".equals(status) ? "信息修改审核中" : "信息已确认");
        }
        user.addProperty("sureSupperStatus", "2");
        return Reply.ok(new JsonObject());
    }

    /**
     * userId, recommendUserName / AccreditNumber / Mobile, and superiorUser... (left out for
     * grading "3") → the change queued for review (superiorChanges, status "0") and the user's
     * sureSupperStatus "1". Each named person must be a dealer with that number and mobile.
     */
    static Reply commitSuperior(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        String status = State.text(user, "sureSupperStatus");
        if (!"0".equals(status) && !"3".equals(status)) {
            return Reply.fail(Reply.FAILED, "1".equals(status) ? "信息修改审核中" : "信息已确认");
        }
        JsonObject referrer = dealer(state, request.field("recommendUserAccreditNumber"), request.field("recommendUserMobile"));
        if (referrer == null || !request.field("recommendUserName").equals(State.text(referrer, "name"))) {
            return Reply.fail(Reply.FAILED, "推荐人信息有误，请核实姓名、授权号和手机号");
        }
        JsonObject superior = null;
        if (!"3".equals(State.text(user, "grading"))) {
            superior = dealer(state, request.field("superiorUserAccreditNumber"), request.field("superiorUserMobile"));
            if (superior == null || !request.field("superiorUserName").equals(State.text(superior, "name"))) {
                return Reply.fail(Reply.FAILED, "上级信息有误，请核实姓名、授权号和手机号");
            }
        }
        JsonObject change = new JsonObject();
        change.addProperty("userId", State.text(user, "userId"));
        change.addProperty("recommendUserId", State.text(referrer, "userId"));
        change.addProperty("superiorUserId", superior == null ? "" : State.text(superior, "userId"));
        change.addProperty("status", "0");
        change.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        core(state).getAsJsonArray("superiorChanges").add(change);
        user.addProperty("sureSupperStatus", "1");
        return Reply.ok(new JsonObject());
    }

    // ---- old home tab ----

    /** showLocation ("0" home tab, "1" news center) → result.bannerList [{banner_id, banner_path, banner_type, banner_jump_addr, banner_title}]. */
    static Reply gainBanner(Request request, State state) {
        String location = request.field("showLocation");
        if (location.isEmpty()) {
            return Reply.fail(Reply.FAILED, "showLocation不能为空");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : core(state).getAsJsonArray("gainBanners")) {
            JsonObject banner = e.getAsJsonObject();
            if (location.equals(State.text(banner, "showLocation"))) {
                JsonObject item = banner.deepCopy();
                item.remove("showLocation");
                list.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("bannerList", list);
        return Reply.ok(result);
    }

    /** → {code, msg, result: {tel}} (read through ReponseInfo.result). */
    static Reply serviceTel(Request request, State state) {
        JsonObject result = new JsonObject();
        result.addProperty("tel", State.text(core(state), "serviceTel"));
        return Reply.ok(result);
    }

    /**
     * versionCode (the client's region data version) → result.add_region {max_version, provinceList,
     * cityList, areaList, streetList}: every change of the releases newer than the client's.
     */
    static Reply addRegion(Request request, State state) {
        String client = request.field("versionCode");
        if (client.isEmpty()) {
            return Reply.fail(Reply.FAILED, "版本号不能为空");
        }
        String max = client;
        JsonObject region = new JsonObject();
        String[] lists = {"provinceList", "cityList", "areaList", "streetList"};
        for (String name : lists) {
            region.add(name, new JsonArray());
        }
        for (JsonElement e : core(state).getAsJsonArray("regionReleases")) {
            JsonObject release = e.getAsJsonObject();
            String version = State.text(release, "version");
            if (Api.compareVersions(version, client) > 0) {
                for (String name : lists) {
                    region.getAsJsonArray(name).addAll(release.getAsJsonArray(name));
                }
                if (Api.compareVersions(version, max) > 0) {
                    max = version;
                }
            }
        }
        region.addProperty("max_version", max);
        JsonObject result = new JsonObject();
        result.add("add_region", region);
        return Reply.ok(result);
    }

    /** → result.cis [{ciName, ciLongitude, ciLatitude, ciAddress, ciTel}]: the company's sites. */
    static Reply companyList(Request request, State state) {
        JsonObject result = new JsonObject();
        result.add("cis", core(state).getAsJsonArray("companies").deepCopy());
        return Reply.ok(result);
    }

    /** The forms of the service center: the after-sales form and the titled complaint forms. */
    private static final java.util.List<String> COMPLAINT_TITLES = java.util.Arrays.asList("售后问题", "产品意见及建议",
            "投诉经销商团队问题", "对公司的意见及建议", "经销商规章制度", "操作指南");

    /**
     * Multipart: title, questionContent, (售后问题 also expressNo and productAuthorizationCode, a
     * known authorisation code), questionFiles photos → result: the new complaint's id (text),
     * queued for customer service (complaints, status "0") with its stored photos.
     */
    static Reply complaint(Request request, State state) {
        String title = request.field("title");
        if (!COMPLAINT_TITLES.contains(title)) {
            return Reply.fail(Reply.FAILED, "请选择问题类型");
        }
        if (request.field("questionContent").trim().isEmpty()) {
            return Reply.fail(Reply.FAILED, "请描述您的问题");
        }
        if ("售后问题".equals(title)) {
            if (request.field("expressNo").trim().isEmpty()) {
                return Reply.fail(Reply.FAILED, "请填写快递单号");
            }
            boolean known = false;
            for (JsonElement e : core(state).getAsJsonArray("authorizations")) {
                known |= request.field("productAuthorizationCode").trim().equalsIgnoreCase(State.text(e.getAsJsonObject(), "authorizationCode"));
            }
            if (!known) {
                return Reply.fail(Reply.FAILED, "产品授权码不存在");
            }
        }
        JsonArray complaints = core(state).getAsJsonArray("complaints");
        String id = String.valueOf(3001 + complaints.size());
        JsonArray photos = new JsonArray();
        for (Request.Upload upload : request.uploads("questionFiles")) {
            photos.add("https://img.app.example/complaint/" + id + "-" + (photos.size() + 1) + "-" + upload.fileName);
        }
        JsonObject row = new JsonObject();
        row.addProperty("complaintId", id);
        row.addProperty("title", title);
        row.addProperty("expressNo", request.field("expressNo"));
        row.addProperty("productAuthorizationCode", request.field("productAuthorizationCode"));
        row.addProperty("questionContent", request.field("questionContent").trim());
        row.add("photos", photos);
        row.addProperty("status", "0");
        row.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        complaints.add(row);
        return Reply.ok(new com.google.gson.JsonPrimitive(id));
    }

    /** → result {android, ios}: the download pages; android is the latest release's url (data.json versions). */
    static Reply downloadAddress(Request request, State state) {
        State.AppVersion android = state.versions.get("android");
        JsonObject result = new JsonObject();
        result.addProperty("android", android == null ? "" : android.url);
        result.addProperty("ios", State.text(core(state), "iosDownloadUrl"));
        return Reply.ok(result);
    }

    /** type ("0" crash or failed request), error (the report text) → the report stored (errorReports). */
    static Reply errorReport(Request request, State state) {
        if (request.field("error").trim().isEmpty()) {
            return Reply.fail(Reply.FAILED, "错误信息不能为空");
        }
        JsonObject report = new JsonObject();
        report.addProperty("type", request.field("type"));
        report.addProperty("error", request.field("error"));
        report.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        core(state).getAsJsonArray("errorReports").add(report);
        return Reply.ok(new JsonObject());
    }

    // ---- news center ----

    /**
     * type ("-1" recommended, "0" news, "1" video, "2" charity), page (from 0) →
     * result.journalismCentreList, newest first, PAGE_SIZE a page.
     */
    static Reply newsList(Request request, State state) {
        String type = request.field("type");
        if (type.isEmpty()) {
            return Reply.fail(Reply.FAILED, "type不能为空");
        }
        JsonArray matching = new JsonArray();
        JsonArray news = core(state).getAsJsonArray("news");
        for (int i = news.size() - 1; i >= 0; i--) {
            JsonObject item = news.get(i).getAsJsonObject();
            boolean wanted = "-1".equals(type) ? item.get("recommend").getAsBoolean() : type.equals(State.text(item, "type"));
            if (wanted) {
                JsonObject row = item.deepCopy();
                row.remove("recommend");
                matching.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("journalismCentreList", page(matching, request.field("page")));
        return Reply.ok(result);
    }

    /**
     * search → result.journalismCentre {journalismList (type "0"), videoList ("1"), communityList
     * ("2")}: the items whose title contains the search text, newest first.
     */
    static Reply newsSearch(Request request, State state) {
        String search = request.field("search").trim();
        if (search.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请输入要搜索的内容");
        }
        String[] lists = {"journalismList", "videoList", "communityList"};
        JsonObject found = new JsonObject();
        for (String name : lists) {
            found.add(name, new JsonArray());
        }
        JsonArray news = core(state).getAsJsonArray("news");
        for (int i = news.size() - 1; i >= 0; i--) {
            JsonObject item = news.get(i).getAsJsonObject();
            int type = Integer.parseInt(State.text(item, "type"));
            if (State.text(item, "title").contains(search) && type >= 0 && type < lists.length) {
                JsonObject row = item.deepCopy();
                row.remove("recommend");
                found.getAsJsonArray(lists[type]).add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("journalismCentre", found);
        return Reply.ok(result);
    }

    private static JsonArray page(JsonArray all, String pageField) {
        int page;
        try {
            page = Integer.parseInt(pageField);
        } catch (NumberFormatException e) {
            page = 0;
        }
        JsonArray rows = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    // ---- brand center ----

    /** → result.productIntroduCecategoryList [{pic_id, pic_name, pic_background_pic}]. */
    static Reply brandCategories(Request request, State state) {
        JsonObject result = new JsonObject();
        result.add("productIntroduCecategoryList", core(state).getAsJsonArray("brandCategories").deepCopy());
        return Reply.ok(result);
    }

    // ---- anti-counterfeit and authorisation ----

    /**
     * antiFakeCode, userId → result.search {popMsg, firstSearch, count, searchList [{searchDate}]};
     * this search is recorded first. An unknown code is refused.
     */
    static Reply antiFakeSearch(Request request, State state) {
        String code = request.field("antiFakeCode").trim();
        if (code.isEmpty()) {
            return Reply.fail(Reply.FAILED, "防伪码不能为空");
        }
        JsonObject codes = core(state).getAsJsonObject("antiFake");
        if (!codes.has(code)) {
            return Reply.fail(Reply.FAILED, "防伪码不存在，谨防假冒");
        }
        JsonObject entry = codes.getAsJsonObject(code);
        JsonArray searches = entry.getAsJsonArray("searches");
        searches.add(String.valueOf(System.currentTimeMillis()));
        JsonObject search = new JsonObject();
        search.addProperty("popMsg", searches.size() == 1
                ? "您查询的" + State.text(entry, "goodsName") + "是正品，首次查询"
                : "您查询的" + State.text(entry, "goodsName") + "是正品，已被查询过，谨防假冒");
        search.addProperty("firstSearch", searches.get(0).getAsString());
        search.addProperty("count", String.valueOf(searches.size()));
        JsonArray list = new JsonArray();
        for (JsonElement date : searches) {
            JsonObject row = new JsonObject();
            row.addProperty("searchDate", date.getAsString());
            list.add(row);
        }
        search.add("searchList", list);
        JsonObject result = new JsonObject();
        result.add("search", search);
        return Reply.ok(result);
    }

    /**
     * mobileOrIdCard → result.personal_card_path of the dealer (type "1", not banned) with that
     * mobile or ID card number; blank when there is none.
     */
    static Reply dealerSearch(Request request, State state) {
        String key = request.field("mobileOrIdCard").trim();
        if (key.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请输入手机号或身份证号");
        }
        String path = "";
        for (JsonElement e : core(state).getAsJsonArray("dealerCards")) {
            JsonObject card = e.getAsJsonObject();
            JsonObject user = state.findUserById(State.text(card, "userId"));
            if (user == null || !"1".equals(State.text(user, "type")) || "1".equals(State.text(user, "secondBan"))) {
                continue;
            }
            if (key.equals(State.text(card, "idCard")) || key.equals(State.text(user, "mobile"))) {
                path = State.text(card, "personal_card_path");
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("personal_card_path", path);
        return Reply.ok(result);
    }

    /**
     * authorizationCode → result {isPop "0", product {goodsName, unifyPrice, dealerName, phone}},
     * or isPop "1" when the code is unknown.
     */
    static Reply searchProduct(Request request, State state) {
        String code = request.field("authorizationCode").trim();
        if (code.isEmpty()) {
            return Reply.fail(Reply.FAILED, "授权码不能为空");
        }
        JsonObject result = new JsonObject();
        result.addProperty("isPop", "1");
        for (JsonElement e : core(state).getAsJsonArray("authorizations")) {
            JsonObject auth = e.getAsJsonObject();
            if (code.equalsIgnoreCase(State.text(auth, "authorizationCode"))) {
                JsonObject dealer = state.findUserById(State.text(auth, "dealerUserId"));
                JsonObject product = new JsonObject();
                product.addProperty("goodsName", State.text(auth, "goodsName"));
                product.addProperty("unifyPrice", State.text(auth, "unifyPrice"));
                product.addProperty("dealerName", dealer == null ? "" : State.text(dealer, "name"));
                product.addProperty("phone", dealer == null ? "" : State.text(dealer, "mobile"));
                result.addProperty("isPop", "0");
                result.add("product", product);
            }
        }
        return Reply.ok(result);
    }

    // ---- material center ----

    /** → result.categoryList [{category_id, category_name}]. */
    static Reply categoryList(Request request, State state) {
        JsonObject result = new JsonObject();
        result.add("categoryList", core(state).getAsJsonArray("materialCategories").deepCopy());
        return Reply.ok(result);
    }

    /** categoryId → result.materialList of that category. */
    static Reply materialsByCategory(Request request, State state) {
        String category = request.field("categoryId");
        if (category.isEmpty()) {
            return Reply.fail(Reply.FAILED, "分类id不能为空");
        }
        return materials(state, category, null);
    }

    /** name → result.materialList whose introduction contains it. */
    static Reply materialsByName(Request request, State state) {
        String name = request.field("name").trim();
        if (name.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请输入要搜索的内容");
        }
        return materials(state, null, name);
    }

    private static Reply materials(State state, String category, String name) {
        JsonArray list = new JsonArray();
        for (JsonElement e : core(state).getAsJsonArray("materials")) {
            JsonObject item = e.getAsJsonObject();
            if ((category == null || category.equals(State.text(item, "category_id")))
                    && (name == null || State.text(item, "mp_introduction").contains(name))) {
                JsonObject row = item.deepCopy();
                row.remove("category_id");
                list.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("materialList", list);
        return Reply.ok(result);
    }

    /** The materials of one mp_type ("1" article, "2" video), newest first, a page of them. */
    private static JsonArray materialsOfType(State state, String type, String page) {
        JsonArray all = new JsonArray();
        JsonArray materials = core(state).getAsJsonArray("materials");
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : materials) {
            if (type.equals(State.text(e.getAsJsonObject(), "mp_type"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(State.text(b, "mp_create_date")), Long.parseLong(State.text(a, "mp_create_date"))));
        for (JsonObject row : rows) {
            all.add(row);
        }
        return page(all, page);
    }

    /** page → result.mArticles [{maId, maTitle, maCover, maAuthor, maCreateDate}]: the article materials. */
    static Reply materialArticles(Request request, State state) {
        JsonArray list = new JsonArray();
        for (JsonElement e : materialsOfType(state, "1", request.field("page"))) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("maId", State.text(item, "mp_id"));
            row.addProperty("maTitle", State.text(item, "mp_introduction"));
            row.addProperty("maCover", State.text(item, "mp_pic").split(",")[0]);
            row.addProperty("maAuthor", State.text(item, "mp_author"));
            row.addProperty("maCreateDate", State.text(item, "mp_create_date"));
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("mArticles", list);
        return Reply.ok(result);
    }

    /** page → result.mVideos [{mvCover, mvIntroduction, mvVideoUrl}]: the video materials. */
    static Reply materialVideos(Request request, State state) {
        JsonArray list = new JsonArray();
        for (JsonElement e : materialsOfType(state, "2", request.field("page"))) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("mvCover", State.text(item, "mp_pic").split(",")[0]);
            row.addProperty("mvIntroduction", State.text(item, "mp_introduction"));
            row.addProperty("mvVideoUrl", State.text(item, "mp_video_url"));
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("mVideos", list);
        return Reply.ok(result);
    }

    // ---- old mall orders ----

    /**
     * Order status: "0" unpaid, "1" paid (to ship), "2" shipped, "3" received, "4" cancelled,
     * "5" refunded, "6" refund pending. userId, status, page → result.goodsOrderDetailList, newest first.
     */
    static Reply orderList(Request request, State state) {
        String userId = request.field("userId");
        if (userId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "用户id不能为空");
        }
        String status = request.field("status");
        JsonArray matching = new JsonArray();
        JsonArray orders = core(state).getAsJsonArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (userId.equals(State.text(order, "userId")) && (status.isEmpty() || status.equals(State.text(order, "status")))) {
                JsonObject row = order.deepCopy();
                row.remove("userId");
                matching.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("goodsOrderDetailList", page(matching, request.field("page")));
        return Reply.ok(result);
    }

    /**
     * goodsOrderDetailId, expressNum (one of the order's tracking numbers) → result
     * {goodsOrderExpress {com_name, arrival_time}, data [{context, ftime}] newest first}.
     */
    static Reply trackingLogistics(Request request, State state) {
        JsonObject order = findOrder(state, request.field("goodsOrderDetailId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        return expressTrace(core(state).getAsJsonObject("expresses"), State.text(order, "goods_order_expresses"), request.field("expressNum"));
    }

    /**
     * The trace of parcel number, one of the order's tracking numbers (comma-joined), from the
     * expresses kept by number → result {goodsOrderExpress {com_name, arrival_time}, data [{context,
     * ftime}] newest first}.
     */
    static Reply expressTrace(JsonObject expresses, String orderNumbers, String number) {
        if (number.isEmpty() || !java.util.Arrays.asList(orderNumbers.split(",")).contains(number) || !expresses.has(number)) {
            return Reply.fail(Reply.FAILED, "暂无物流信息");
        }
        JsonObject express = expresses.getAsJsonObject(number);
        JsonObject head = new JsonObject();
        head.addProperty("com_name", State.text(express, "com_name"));
        head.addProperty("arrival_time", State.text(express, "arrival_time"));
        JsonArray data = new JsonArray();
        JsonArray traces = express.getAsJsonArray("traces");
        for (int i = traces.size() - 1; i >= 0; i--) {
            data.add(traces.get(i).deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("goodsOrderExpress", head);
        result.add("data", data);
        return Reply.ok(result);
    }

    // ---- reviews ----

    /**
     * goodsOrderDetailId → result {evaluateTagList [{evaluate_tag_id, evaluate_tag_name}] of the
     * order's goods, cover_url, content "", score 0}: the blank review form.
     */
    static Reply evaluateTags(Request request, State state) {
        JsonObject order = findOrder(state, request.field("goodsOrderDetailId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        JsonObject tags = core(state).getAsJsonObject("evaluateTags");
        String goodsId = State.text(order, "goods_id");
        JsonObject result = new JsonObject();
        result.add("evaluateTagList", tags.has(goodsId) ? tags.getAsJsonArray(goodsId).deepCopy() : new JsonArray());
        result.addProperty("cover_url", State.text(order, "cover_url"));
        result.addProperty("content", "");
        result.addProperty("score", 0);
        return Reply.ok(result);
    }

    /**
     * goodsOrderDetailId, content, score (1-5), evaluateTagIds ("id,id", optional) → result: the
     * stored review {content, cover_url, score, evaluateTagList (the chosen tags)}. Only a received
     * order ("3") not yet reviewed may be reviewed.
     */
    static Reply submitEvaluation(Request request, State state) {
        JsonObject order = findOrder(state, request.field("goodsOrderDetailId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (!State.text(order, "goods_evaluate_id").isEmpty()) {
            return Reply.fail(Reply.FAILED, "该订单已评价");
        }
        if (!"3".equals(State.text(order, "status"))) {
            return Reply.fail(Reply.FAILED, "确认收货后才能评价");
        }
        if (request.field("content").trim().isEmpty()) {
            return Reply.fail(Reply.FAILED, "评价内容不能为空");
        }
        int score;
        try {
            score = Integer.parseInt(request.field("score"));
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (score < 1 || score > 5) {
            return Reply.fail(Reply.FAILED, "请选择评分");
        }
        JsonArray chosen = new JsonArray();
        JsonObject tags = core(state).getAsJsonObject("evaluateTags");
        String goodsId = State.text(order, "goods_id");
        java.util.List<String> ids = java.util.Arrays.asList(request.field("evaluateTagIds").split(","));
        if (tags.has(goodsId)) {
            for (JsonElement tag : tags.getAsJsonArray(goodsId)) {
                if (ids.contains(State.text(tag.getAsJsonObject(), "evaluate_tag_id"))) {
                    chosen.add(tag.deepCopy());
                }
            }
        }
        JsonObject review = new JsonObject();
        review.addProperty("content", request.field("content").trim());
        review.addProperty("cover_url", State.text(order, "cover_url"));
        review.addProperty("score", score);
        review.addProperty("create_date", String.valueOf(System.currentTimeMillis()));
        review.add("evaluateTagList", chosen);
        int seq = core(state).get("evaluateSeq").getAsInt() + 1;
        core(state).addProperty("evaluateSeq", seq);
        order.addProperty("goods_evaluate_id", String.valueOf(seq));
        core(state).getAsJsonObject("evaluations").add(String.valueOf(seq), review);
        return Reply.ok(review.deepCopy());
    }

    /** goodsOrderDetailId → result: the order's stored review. */
    static Reply lookEvaluation(Request request, State state) {
        JsonObject order = findOrder(state, request.field("goodsOrderDetailId"));
        JsonObject evaluations = core(state).getAsJsonObject("evaluations");
        if (order == null || !evaluations.has(State.text(order, "goods_evaluate_id"))) {
            return Reply.fail(Reply.FAILED, "暂无评价");
        }
        return Reply.ok(evaluations.getAsJsonObject(State.text(order, "goods_evaluate_id")).deepCopy());
    }

    // ---- old mall goods ----

    /** Order statuses that count as sold: paid, shipped, received, refund pending. */
    private static final java.util.List<String> SOLD = java.util.Arrays.asList("1", "2", "3", "6");

    private static JsonObject goodsById(State state, String goodsId) {
        for (JsonElement e : core(state).getAsJsonArray("mallGoods")) {
            if (goodsId.equals(State.text(e.getAsJsonObject(), "goods_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int soldCount(State state, String goodsId) {
        int sold = 0;
        for (JsonElement e : core(state).getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (goodsId.equals(State.text(order, "goods_id")) && SOLD.contains(State.text(order, "status"))) {
                sold += order.get("goods_count").getAsInt();
            }
        }
        return sold;
    }

    /**
     * The goods' reviews, newest first, as GoodsEvaluateList rows {content, create_date, score,
     * head_pic, level_name, user_name} plus the evaluateTagList they were given (for filtering).
     */
    private static java.util.List<JsonObject> reviews(State state, String goodsId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        JsonObject evaluations = core(state).getAsJsonObject("evaluations");
        for (JsonElement e : core(state).getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            String id = State.text(order, "goods_evaluate_id");
            if (goodsId.equals(State.text(order, "goods_id")) && evaluations.has(id)) {
                JsonObject review = evaluations.getAsJsonObject(id);
                JsonObject user = state.findUserById(State.text(order, "userId"));
                JsonObject row = new JsonObject();
                row.addProperty("content", State.text(review, "content"));
                row.addProperty("create_date", State.text(review, "create_date"));
                row.addProperty("score", review.get("score").getAsInt());
                row.addProperty("head_pic", user == null ? "" : State.text(user, "headPic"));
                row.addProperty("level_name", user == null ? "" : State.text(user, "levelName"));
                row.addProperty("user_name", user == null ? "" : State.text(user, "name"));
                row.add("evaluateTagList", review.getAsJsonArray("evaluateTagList"));
                list.add(row);
            }
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(State.text(b, "create_date")), Long.parseLong(State.text(a, "create_date"))));
        return list;
    }

    private static boolean tagged(JsonObject review, String tagId) {
        for (JsonElement tag : review.getAsJsonArray("evaluateTagList")) {
            if (tagId.equals(State.text(tag.getAsJsonObject(), "evaluate_tag_id"))) {
                return true;
            }
        }
        return false;
    }

    /** userId, page → result.goodsList [{goods_id, goods_name, price, cover_url, sold_count}], PAGE_SIZE a page. */
    static Reply goodsList(Request request, State state) {
        if (state.findUserById(request.field("userId")) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : core(state).getAsJsonArray("mallGoods")) {
            JsonObject goods = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[] {"goods_id", "goods_name", "price", "cover_url"}) {
                row.addProperty(key, State.text(goods, key));
            }
            row.addProperty("sold_count", String.valueOf(soldCount(state, State.text(goods, "goods_id"))));
            all.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("goodsList", page(all, request.field("page")));
        return Reply.ok(result);
    }

    /**
     * goodsId, userId → result {goods {goods_id, goods_name, price, cover_url, pics, content (detail
     * page), deliver_place, freight_price, sold_count, total_evaluate_count, goodRate (share of
     * reviews scored 4 or 5)}, evaluateTagList [{evaluate_tag_id, evaluate_tag_name,
     * goods_evaluate_tag_count}], goodsEvaluate (the newest review, blank when none), customerGroup {groupId}}.
     */
    static Reply goodsDetail(Request request, State state) {
        JsonObject stored = goodsById(state, request.field("goodsId"));
        if (stored == null) {
            return Reply.fail(Reply.FAILED, "商品不存在或已下架");
        }
        String goodsId = State.text(stored, "goods_id");
        java.util.List<JsonObject> reviews = reviews(state, goodsId);
        int good = 0;
        for (JsonObject review : reviews) {
            good += review.get("score").getAsInt() >= 4 ? 1 : 0;
        }
        JsonObject goods = stored.deepCopy();
        goods.addProperty("freight_price", State.text(core(state).getAsJsonObject("mallFreight"), "price"));
        goods.addProperty("sold_count", String.valueOf(soldCount(state, goodsId)));
        goods.addProperty("total_evaluate_count", String.valueOf(reviews.size()));
        goods.addProperty("goodRate", reviews.isEmpty() ? "1" : String.valueOf((double) good / reviews.size()));
        JsonArray tags = new JsonArray();
        JsonObject allTags = core(state).getAsJsonObject("evaluateTags");
        if (allTags.has(goodsId)) {
            for (JsonElement e : allTags.getAsJsonArray(goodsId)) {
                JsonObject tag = e.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonObject review : reviews) {
                    count += tagged(review, State.text(tag, "evaluate_tag_id")) ? 1 : 0;
                }
                tag.addProperty("goods_evaluate_tag_count", String.valueOf(count));
                tags.add(tag);
            }
        }
        JsonObject newest = reviews.isEmpty() ? new JsonObject() : reviews.get(0).deepCopy();
        newest.remove("evaluateTagList");
        JsonObject group = new JsonObject();
        group.addProperty("groupId", State.text(core(state), "mallServiceGroupId"));
        JsonObject result = new JsonObject();
        result.add("goods", goods);
        result.add("evaluateTagList", tags);
        result.add("goodsEvaluate", newest);
        result.add("customerGroup", group);
        return Reply.ok(result);
    }

    /** goodsId, evaluateId (a review tag, "" for all), page → result.goodsEvaluateList, newest first, PAGE_SIZE a page. */
    static Reply goodsReviews(Request request, State state) {
        if (goodsById(state, request.field("goodsId")) == null) {
            return Reply.fail(Reply.FAILED, "商品不存在或已下架");
        }
        JsonArray matching = new JsonArray();
        for (JsonObject review : reviews(state, request.field("goodsId"))) {
            if (request.field("evaluateId").isEmpty() || tagged(review, request.field("evaluateId"))) {
                review.remove("evaluateTagList");
                matching.add(review);
            }
        }
        JsonObject result = new JsonObject();
        result.add("goodsEvaluateList", page(matching, request.field("page")));
        return Reply.ok(result);
    }

    /**
     * goodsOrderDetailId → result {address (the delivery address as ordered), goodsOrderDetail
     * {the order line, order_sn, goods_total_price, freight_price, pay_type ("0" while unpaid)}}.
     */
    static Reply orderDetail(Request request, State state) {
        JsonObject order = findOrder(state, request.field("goodsOrderDetailId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        JsonObject detail = order.deepCopy();
        detail.remove("userId");
        detail.remove("address");
        double goodsTotal = Double.parseDouble(State.text(order, "price")) * order.get("goods_count").getAsInt();
        detail.addProperty("goods_total_price", money(goodsTotal));
        detail.addProperty("freight_price", money(Double.parseDouble(State.text(order, "sum_total_price")) - goodsTotal));
        detail.addProperty("order_sn", "JMM" + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT)
                .format(new java.util.Date(Long.parseLong(State.text(order, "create_date")))) + State.text(order, "goods_order_detail_id"));
        detail.addProperty("pay_type", State.text(order, "pay_type").isEmpty() ? "0" : State.text(order, "pay_type"));
        JsonObject result = new JsonObject();
        result.add("address", order.has("address") ? order.getAsJsonObject("address").deepCopy() : new JsonObject());
        result.add("goodsOrderDetail", detail);
        return Reply.ok(result);
    }

    /**
     * payType, orderSn (the trade number a payment request handed out, for old-mall orders or
     * college recharges) → result.trade_state: "1" only when the payment provider has confirmed
     * the payment (the order is past unpaid), else "0". Unknown numbers are refused.
     */
    static Reply orderQuery(Request request, State state) {
        String orderSn = request.field("orderSn");
        if (orderSn.isEmpty()) {
            return Reply.fail(Reply.FAILED, "订单号不能为空");
        }
        String paid = null;
        for (JsonElement e : core(state).getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (orderSn.equals(State.text(order, "orderSn"))) {
                paid = SOLD.contains(State.text(order, "status")) || "5".equals(State.text(order, "status")) ? "1" : "0";
            }
        }
        for (JsonElement e : state.area("college").getAsJsonArray("orders")) {
            JsonObject recharge = e.getAsJsonObject();
            if (orderSn.equals(State.text(recharge, "orderSn"))) {
                paid = recharge.get("paid").getAsBoolean() ? "1" : "0";
            }
        }
        if (paid == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("trade_state", paid);
        return Reply.ok(result);
    }

    /** type ("1" cancel, "2" refund) → result.goodsOrderReasonList [{reason}]. */
    static Reply orderReasons(Request request, State state) {
        JsonObject reasons = core(state).getAsJsonObject("orderReasons");
        if (!reasons.has(request.field("type"))) {
            return Reply.fail(Reply.FAILED, "类型错误");
        }
        JsonArray list = new JsonArray();
        for (JsonElement reason : reasons.getAsJsonArray(request.field("type"))) {
            JsonObject row = new JsonObject();
            row.add("reason", reason);
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("goodsOrderReasonList", list);
        return Reply.ok(result);
    }

    private static JsonObject findOrder(State state, String id) {
        for (JsonElement e : core(state).getAsJsonArray("orders")) {
            if (id.equals(State.text(e.getAsJsonObject(), "goods_order_detail_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Moves an order from one status to another; refused when it is not in the from status. */
    private static Reply move(Request request, State state, String from, String to, String refusal, boolean needReason) {
        JsonObject order = findOrder(state, request.field("goodsOrderDetailId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (needReason && request.field("reason").isEmpty()) {
            return Reply.fail(Reply.FAILED, "请选择原因");
        }
        if (!from.equals(State.text(order, "status"))) {
            return Reply.fail(Reply.FAILED, refusal);
        }
        order.addProperty("status", to);
        if (needReason) {
            order.addProperty("reason", request.field("reason"));
        }
        return Reply.ok(new JsonObject());
    }

    /** goodsOrderDetailId, reason → an unpaid order cancelled. */
    static Reply cancelOrder(Request request, State state) {
        return move(request, state, "0", "4", "该订单不能取消", true);
    }

    /** goodsOrderDetailId, reason → a paid, unshipped order waits for its refund. */
    static Reply applyRefund(Request request, State state) {
        return move(request, state, "1", "6", "该订单不能申请退款", true);
    }

    /** goodsOrderDetailId → a shipped order received. */
    static Reply confirmReceipt(Request request, State state) {
        return move(request, state, "2", "3", "该订单不能确认收货", false);
    }

    /**
     * payType ("1" WeChat, "2" Alipay), goodsOrderDetailId → result {orderSn, sign}: the payment
     * the app hands to the pay SDK (WeChat prepay fields as JSON, or an Alipay order string). The
     * order stays unpaid: only the payment provider's notice, which never comes here, marks it paid.
     */
    static Reply payOrder(Request request, State state) {
        JsonObject order = findOrder(state, request.field("goodsOrderDetailId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (!"0".equals(State.text(order, "status"))) {
            return Reply.fail(Reply.FAILED, "该订单无需支付");
        }
        JsonArray orders = new JsonArray();
        orders.add(order);
        return pay(request, orders, State.text(order, "sum_total_price"), State.text(order, "goods_order_detail_id"));
    }

    /** payType, goodsOrderId (a submitted cart of several goods) → as pay_goods_order_detail, for all its unpaid lines. */
    static Reply payMergedOrder(Request request, State state) {
        String id = request.field("goodsOrderId");
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonElement e : core(state).getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (!id.isEmpty() && id.equals(State.text(order, "goods_order_id")) && "0".equals(State.text(order, "status"))) {
                lines.add(order);
                total += Double.parseDouble(State.text(order, "sum_total_price"));
            }
        }
        if (lines.size() == 0) {
            return Reply.fail(Reply.FAILED, "订单不存在或无需支付");
        }
        return pay(request, lines, String.format(java.util.Locale.ROOT, "%.2f", total), id);
    }

    private static Reply pay(Request request, JsonArray orders, String total, String id) {
        String orderSn = "JMM" + id + System.currentTimeMillis();
        String sign;
        if ("1".equals(request.field("payType"))) {
            JsonObject wechat = new JsonObject();
            wechat.addProperty("appid", "YOUR_WECHAT_APP_ID");
            wechat.addProperty("mch_id", "1900000109");
            wechat.addProperty("prepay_id", "wx" + orderSn);
            wechat.addProperty("nonce_str", Server.md5(orderSn).substring(0, 16));
            wechat.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is an uppercase MD5 of the trade number and a fixed word, and the
            // prepay_id is built from that number. WeChat Pay works differently: its app-payment
            // sign is computed with the merchant's API key over all the sorted payment parameters,
            // and the prepay_id comes from WeChat's own order API.
            wechat.addProperty("sign", Server.md5(orderSn + "wechat").toUpperCase());
            sign = wechat.toString();
        } else if ("2".equals(request.field("payType"))) {
            // This order string has only app_id, biz_content, method and sign, and its sign is an
            // MD5 of the trade number and a fixed word. Alipay's alipay.trade.app.pay string also
            // carries charset, sign_type, timestamp and version, and is signed with RSA or RSA2
            // using the merchant's private key.
            sign = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + orderSn + "\",\"total_amount\":\""
                    + total + "\"}&method=alipay.trade.app.pay&sign=" + Server.md5(orderSn + "alipay");
        } else {
            return Reply.fail(Reply.FAILED, "不支持的支付方式");
        }
        for (JsonElement order : orders) {
            order.getAsJsonObject().addProperty("orderSn", orderSn);
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderSn", orderSn);
        result.addProperty("sign", sign);
        return Reply.ok(result);
    }

    // ---- old mall cart and checkout ----

    /** userId → result.complimentaryRecordList: the gifts that go with the user's next order. */
    static Reply complimentaryRecord(Request request, State state) {
        String userId = request.field("userId");
        if (userId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "用户id不能为空");
        }
        JsonObject records = core(state).getAsJsonObject("complimentaryRecords");
        JsonObject result = new JsonObject();
        result.add("complimentaryRecordList", records.has(userId) ? records.getAsJsonArray(userId).deepCopy() : new JsonArray());
        return Reply.ok(result);
    }

    /** A delivery address (kept with the distributor area's addresses) by its id. */
    private static JsonObject addressById(State state, String addrId) {
        for (JsonElement e : state.area("distributor").getAsJsonArray("addresses")) {
            if (addrId.equals(State.text(e.getAsJsonObject(), "addrId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A goods item of the old mall, or one of the user's gifts (the cart sends them along as
     * order lines) at price 0; null when neither.
     */
    private static JsonObject mallGoods(State state, String goodsId, String userId) {
        for (JsonElement e : core(state).getAsJsonArray("mallGoods")) {
            if (goodsId.equals(State.text(e.getAsJsonObject(), "goods_id"))) {
                return e.getAsJsonObject();
            }
        }
        JsonObject records = core(state).getAsJsonObject("complimentaryRecords");
        if (records.has(userId)) {
            for (JsonElement e : records.getAsJsonArray(userId)) {
                if (goodsId.equals(State.text(e.getAsJsonObject(), "goods_id"))) {
                    JsonObject gift = e.getAsJsonObject().deepCopy();
                    gift.addProperty("price", "0.00");
                    return gift;
                }
            }
        }
        return null;
    }

    /** goodsJson [{goodsId, goodsCount}] → the goods total; null (with the refusal in why[0]) when a line is wrong. */
    private static Double goodsTotal(State state, String goodsJson, String userId, String[] why) {
        JsonArray lines;
        try {
            lines = com.google.gson.JsonParser.parseString(goodsJson).getAsJsonArray();
        } catch (RuntimeException e) {
            why[0] = "商品信息有误";
            return null;
        }
        if (lines.size() == 0) {
            why[0] = "请选择要购买的商品";
            return null;
        }
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = mallGoods(state, State.text(line, "goodsId"), userId);
            if (goods == null) {
                why[0] = "商品不存在";
                return null;
            }
            total += Double.parseDouble(State.text(goods, "price")) * line.get("goodsCount").getAsInt();
        }
        return total;
    }

    private static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    /**
     * receivingAddressId, goodsJson → result {goodsTotalPrice, freightPrice}: freight is free from
     * mallFreight.freeFrom on, else mallFreight.price.
     */
    static Reply priceByAddress(Request request, State state) {
        JsonObject address = addressById(state, request.field("receivingAddressId"));
        if (address == null) {
            return Reply.fail(Reply.FAILED, "请选择收货地址");
        }
        String[] why = new String[1];
        Double total = goodsTotal(state, request.field("goodsJson"), State.text(address, "userId"), why);
        if (total == null) {
            return Reply.fail(Reply.FAILED, why[0]);
        }
        JsonObject rule = core(state).getAsJsonObject("mallFreight");
        JsonObject result = new JsonObject();
        result.addProperty("goodsTotalPrice", money(total));
        result.addProperty("freightPrice", money(total >= rule.get("freeFrom").getAsDouble() ? 0 : rule.get("price").getAsDouble()));
        return Reply.ok(result);
    }

    /**
     * receivingAddressId, goodsJson → result {goods_order_id, sum_total_price}: one unpaid order
     * line per goods for the address's owner (freight on the first line). goods_order_id is the
     * line's own id for a single line, else the id the lines share (paid through goods/sign).
     */
    static Reply submitOrder(Request request, State state) {
        JsonObject address = addressById(state, request.field("receivingAddressId"));
        if (address == null) {
            return Reply.fail(Reply.FAILED, "请选择收货地址");
        }
        String[] why = new String[1];
        Double total = goodsTotal(state, request.field("goodsJson"), State.text(address, "userId"), why);
        if (total == null) {
            return Reply.fail(Reply.FAILED, why[0]);
        }
        JsonObject core = core(state);
        JsonObject rule = core.getAsJsonObject("mallFreight");
        double freight = total >= rule.get("freeFrom").getAsDouble() ? 0 : rule.get("price").getAsDouble();
        JsonArray lines = com.google.gson.JsonParser.parseString(request.field("goodsJson")).getAsJsonArray();
        int seq = core.get("orderSeq").getAsInt();
        String shared = "M" + (seq + 1);
        String first = null;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject goods = mallGoods(state, State.text(line, "goodsId"), State.text(address, "userId"));
            int count = line.get("goodsCount").getAsInt();
            double sum = Double.parseDouble(State.text(goods, "price")) * count + (i == 0 ? freight : 0);
            JsonObject order = new JsonObject();
            order.addProperty("goods_order_detail_id", String.valueOf(++seq));
            order.addProperty("goods_order_id", shared);
            order.addProperty("userId", State.text(address, "userId"));
            order.addProperty("goods_id", State.text(goods, "goods_id"));
            order.addProperty("goods_name", State.text(goods, "goods_name"));
            order.addProperty("cover_url", State.text(goods, "cover_url"));
            order.addProperty("price", State.text(goods, "price"));
            order.addProperty("goods_count", count);
            order.addProperty("sum_total_price", money(sum));
            order.addProperty("status", "0");
            order.addProperty("type", "1");
            order.addProperty("create_date", String.valueOf(System.currentTimeMillis()));
            order.addProperty("goods_evaluate_id", "");
            order.addProperty("goods_order_expresses", "");
            order.addProperty("addrId", State.text(address, "addrId"));
            order.add("address", address.deepCopy());
            core.getAsJsonArray("orders").add(order);
            if (first == null) {
                first = String.valueOf(seq);
            }
        }
        core.addProperty("orderSeq", seq);
        JsonObject result = new JsonObject();
        result.addProperty("goods_order_id", lines.size() == 1 ? first : shared);
        result.addProperty("sum_total_price", money(total + freight));
        return Reply.ok(result);
    }
}
