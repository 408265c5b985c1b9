// Stand-in for the app's API server: the endpoints of the college area (videos, audio, courseware, activities, live rooms and chat), computed from college.json and the form fields.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Resource types (the "type" of expense and of the bought lists): 1 video, 2 activity, 3 live
 * gift or question, 4 audio, 5 courseware. A user's gold coins are the "balance" of the user in
 * data.json; spending and sign-ups are kept in college.json's lists.
 */
class CollegeApi {

    /** Lists come in pages of ten, page 0 first; a full page tells the app more may follow. */
    private static final int PAGE_SIZE = 10;
    /** The recommend page shows at most three video cards. */
    private static final int RECOMMEND_VIDEOS = 3;

    static void register(Map<String, Server.Handler> routes) {
        routes.put("v1x/college/clazz_list", CollegeApi::clazzList);
        routes.put("v1x/college/college_index", CollegeApi::collegeIndex);
        routes.put("v1x/college/more_recommend", CollegeApi::moreRecommend);
        routes.put("v1x/college/my", CollegeApi::my);
        routes.put("v1x/college/college_search", CollegeApi::search);
        routes.put("v1x/college/video_detail", CollegeApi::videoDetail);
        routes.put("v1x/college/insert_video_view_record", CollegeApi::insertVideoViewRecord);
        routes.put("v1x/college/collection_or_not", CollegeApi::collectionOrNot);
        routes.put("v1x/college/audio_detail", CollegeApi::audioDetail);
        routes.put("v1x/college/courseware_detail", CollegeApi::coursewareDetail);
        routes.put("v1x/college/add_viewing_times", CollegeApi::addViewingTimes);
        routes.put("v1x/college/getUserBalance", CollegeApi::getUserBalance);
        routes.put("v1x/college/expense", CollegeApi::expense);
        routes.put("v1x/college/activity_detail", CollegeApi::activityDetail);
        routes.put("v1x/college/find_recharge_block", CollegeApi::findRechargeBlock);
        routes.put("v1x/college/recharge_by_third", CollegeApi::rechargeByThird);
        routes.put("v1x/college/open", CollegeApi::openLive);
        routes.put("v1x/college/gift_list", CollegeApi::giftList);
        routes.put("v1x/college/expense_record_list", CollegeApi::expenseRecordList);
        routes.put("v1x/college/lb_preview_record", CollegeApi::previewRecord);
        routes.put("v1x/college/lb_preview", CollegeApi::preview);
        routes.put("v1x/college/find_lbvrlist_by_date_and_lb", CollegeApi::recordingsOfDay);
        routes.put("v1x/college/data_report_record_list", CollegeApi::dataReportRecordList);
        routes.put("v1x/college/opp_report", CollegeApi::oppReport);
        routes.put("v1x/college/opp_detail", CollegeApi::oppDetail);
        routes.put("v1x/college/pk_report", CollegeApi::pkReport);
        routes.put(MEDIA_ROUTE, CollegeApi::media);
    }

    // ---- lists ----

    /** clazzType (1 video, 2 audio, 3 courseware) → result.clazzList [{clazz_id, clazz_name, content, pic}]. */
    static Reply clazzList(Request request, State state) {
        String clazzType = request.field("clazzType");
        if (clazzType.isEmpty()) {
            return Reply.fail(Reply.FAILED, "clazzType不能为空");
        }
        JsonArray list = new JsonArray();
        for (JsonObject clazz : objects(state, "clazz")) {
            if (clazzType.equals(State.text(clazz, "clazzType"))) {
                list.add(clazz.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.add("clazzList", list);
        return Reply.ok(result);
    }

    /**
     * type 1 the recommend page {bannerList, videoList (three), audioList, coursewareList, lbs};
     * 2 lives of lbType; 3, 4, 5 the videos, audio or courseware of clazzId; 6 activities. Paged.
     */
    static Reply collegeIndex(Request request, State state) {
        String type = request.field("type");
        String userId = request.field("userId");
        JsonObject result = new JsonObject();
        switch (type) {
            case "1": {
                JsonArray banners = new JsonArray();
                for (JsonObject banner : objects(state, "banners")) {
                    banners.add(banner.deepCopy());
                }
                result.add("bannerList", banners);
                JsonArray videos = new JsonArray();
                for (JsonObject video : recommended(objects(state, "videos"))) {
                    if (videos.size() < RECOMMEND_VIDEOS) {
                        videos.add(videoOut(state, video, userId));
                    }
                }
                result.add("videoList", videos);
                result.add("audioList", outAll(state, "4", recommended(objects(state, "audios")), userId));
                result.add("coursewareList", outAll(state, "5", recommended(objects(state, "coursewares")), userId));
                result.add("lbs", page(lives(state, ""), 0));
                return Reply.ok(result);
            }
            case "2":
                result.add("lbs", page(lives(state, request.field("lbType")), pageOf(request)));
                return Reply.ok(result);
            case "3":
            case "4":
            case "5": {
                String clazzId = request.field("clazzId");
                if (clazzId.isEmpty()) {
                    return Reply.fail(Reply.FAILED, "clazzId不能为空");
                }
                String kind = type.equals("3") ? "1" : type;
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject item : objects(state, collection(kind))) {
                    if (clazzId.equals(State.text(item, "clazz_id"))) {
                        items.add(item);
                    }
                }
                result.add(listKey(kind), page(outAll(state, kind, items, userId), pageOf(request)));
                return Reply.ok(result);
            }
            case "6":
                result.add("activityList", page(outAll(state, "2", objects(state, "activities"), userId), pageOf(request)));
                return Reply.ok(result);
            default:
                return Reply.fail(Reply.FAILED, "type参数错误");
        }
    }

    /** type 1 recommended videos, 2 audio, 3 courseware, 4 lives (all kinds); paged. */
    static Reply moreRecommend(Request request, State state) {
        String type = request.field("type");
        String userId = request.field("userId");
        JsonObject result = new JsonObject();
        switch (type) {
            case "1":
                result.add("videoList", page(outAll(state, "1", recommended(objects(state, "videos")), userId), pageOf(request)));
                return Reply.ok(result);
            case "2":
                result.add("audioList", page(outAll(state, "4", recommended(objects(state, "audios")), userId), pageOf(request)));
                return Reply.ok(result);
            case "3":
                result.add("coursewareList", page(outAll(state, "5", recommended(objects(state, "coursewares")), userId), pageOf(request)));
                return Reply.ok(result);
            case "4":
                result.add("lbs", page(lives(state, ""), pageOf(request)));
                return Reply.ok(result);
            default:
                return Reply.fail(Reply.FAILED, "type参数错误");
        }
    }

    /**
     * userId, type → the user's own: 1 bought videos, 2 favourite videos, 3 activity sign-ups,
     * 4 bought audio, 5 bought courseware; paged.
     */
    static Reply my(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        String type = request.field("type");
        List<JsonObject> items = new ArrayList<>();
        String kind;
        switch (type) {
            case "1":
            case "4":
            case "5":
                kind = type;
                for (JsonObject item : objects(state, collection(kind))) {
                    if (bought(state, userId, kind, idOf(kind, item)) != null) {
                        items.add(item);
                    }
                }
                break;
            case "2":
                kind = "1";
                for (JsonObject item : objects(state, "videos")) {
                    if (collected(state, userId, idOf("1", item))) {
                        items.add(item);
                    }
                }
                break;
            case "3":
                kind = "2";
                for (JsonObject item : objects(state, "activities")) {
                    if (signCount(state, userId, idOf("2", item)) > 0) {
                        items.add(item);
                    }
                }
                break;
            default:
                return Reply.fail(Reply.FAILED, "type参数错误");
        }
        JsonObject result = new JsonObject();
        result.add(listKey(kind), page(outAll(state, kind, items, userId), pageOf(request)));
        return Reply.ok(result);
    }

    /** search (text in the title or name), userId → result.collegeList {videoList, audioList, coursewareList, activityList}. */
    static Reply search(Request request, State state) {
        String search = request.field("search").trim();
        if (search.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请输入搜索内容");
        }
        String userId = request.field("userId");
        JsonObject list = new JsonObject();
        for (String kind : new String[]{"1", "4", "5", "2"}) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : objects(state, collection(kind))) {
                if (nameOf(item).contains(search)) {
                    found.add(item);
                }
            }
            list.add(listKey(kind), outAll(state, kind, found, userId));
        }
        JsonObject result = new JsonObject();
        result.add("collegeList", list);
        return Reply.ok(result);
    }

    // ---- details ----

    /** userId, videoId → result.video with is_collection and is_charged (blank until bought). */
    static Reply videoDetail(Request request, State state) {
        JsonObject video = find(state, "1", request.field("videoId"));
        if (video == null) {
            return Reply.fail(Reply.FAILED, "视频不存在");
        }
        JsonObject result = new JsonObject();
        result.add("video", videoOut(state, video, request.field("userId")));
        return Reply.ok(result);
    }

    /** userId, videoId → result.video_view_record_id; counts one more viewing. Paid videos only once bought. */
    static Reply insertVideoViewRecord(Request request, State state) {
        String userId = request.field("userId");
        JsonObject video = find(state, "1", request.field("videoId"));
        if (video == null) {
            return Reply.fail(Reply.FAILED, "视频不存在");
        }
        if (priceOf(video).signum() > 0 && bought(state, userId, "1", idOf("1", video)) == null) {
            return Reply.fail(Reply.FAILED, "请先购买该视频");
        }
        JsonArray records = state.area("college").getAsJsonArray("viewRecords");
        JsonObject record = new JsonObject();
        record.addProperty("video_view_record_id", String.valueOf(records.size() + 1));
        record.addProperty("userId", userId);
        record.addProperty("videoId", idOf("1", video));
        record.addProperty("time", System.currentTimeMillis());
        records.add(record);
        video.addProperty("viewing_times", video.get("viewing_times").getAsLong() + 1);
        JsonObject result = new JsonObject();
        result.addProperty("video_view_record_id", State.text(record, "video_view_record_id"));
        return Reply.ok(result);
    }

    /** userId, type "1", typeId, flag ("1" collect, "0" remove). */
    static Reply collectionOrNot(Request request, State state) {
        String userId = request.field("userId");
        String typeId = request.field("typeId");
        if (find(state, "1", typeId) == null) {
            return Reply.fail(Reply.FAILED, "视频不存在");
        }
        String flag = request.field("flag");
        JsonArray collections = state.area("college").getAsJsonArray("collections");
        boolean has = collected(state, userId, typeId);
        if ("1".equals(flag)) {
            if (has) {
                return Reply.fail(Reply.FAILED, "已收藏");
            }
            JsonObject item = new JsonObject();
            item.addProperty("userId", userId);
            item.addProperty("typeId", typeId);
            collections.add(item);
        } else if ("0".equals(flag)) {
            if (!has) {
                return Reply.fail(Reply.FAILED, "未收藏");
            }
            for (int i = 0; i < collections.size(); i++) {
                JsonObject item = collections.get(i).getAsJsonObject();
                if (userId.equals(State.text(item, "userId")) && typeId.equals(State.text(item, "typeId"))) {
                    collections.remove(i);
                    break;
                }
            }
        } else {
            return Reply.fail(Reply.FAILED, "flag参数错误");
        }
        return Reply.ok(new JsonObject());
    }

    /** userId, audioId → result.audio. */
    static Reply audioDetail(Request request, State state) {
        JsonObject audio = find(state, "4", request.field("audioId"));
        if (audio == null) {
            return Reply.fail(Reply.FAILED, "音频不存在");
        }
        JsonObject result = new JsonObject();
        result.add("audio", out(state, "4", audio, request.field("userId")));
        return Reply.ok(result);
    }

    /** coursewareId, userId → result.courseware; a paid one only for its buyer. */
    static Reply coursewareDetail(Request request, State state) {
        String userId = request.field("userId");
        JsonObject courseware = find(state, "5", request.field("coursewareId"));
        if (courseware == null) {
            return Reply.fail(Reply.FAILED, "课件不存在");
        }
        if (priceOf(courseware).signum() > 0 && bought(state, userId, "5", idOf("5", courseware)) == null) {
            return Reply.fail(Reply.FAILED, "请先购买该课件");
        }
        JsonObject result = new JsonObject();
        result.add("courseware", out(state, "5", courseware, userId));
        return Reply.ok(result);
    }

    /** userId, type (2 audio, 3 courseware), typeId: counts one more viewing; result is the new count as text (the app logs it). */
    static Reply addViewingTimes(Request request, State state) {
        String type = request.field("type");
        String kind = "2".equals(type) ? "4" : "3".equals(type) ? "5" : null;
        if (kind == null) {
            return Reply.fail(Reply.FAILED, "type参数错误");
        }
        JsonObject item = find(state, kind, request.field("typeId"));
        if (item == null) {
            return Reply.fail(Reply.FAILED, "资源不存在");
        }
        long times = item.get("viewing_times").getAsLong() + 1;
        item.addProperty("viewing_times", times);
        return Reply.ok(new com.google.gson.JsonPrimitive(String.valueOf(times)));
    }

    /** userId, activityId → result.activity with expense_record_count (the user's sign-ups) and is_limit (full). */
    static Reply activityDetail(Request request, State state) {
        JsonObject activity = find(state, "2", request.field("activityId"));
        if (activity == null) {
            return Reply.fail(Reply.FAILED, "活动不存在");
        }
        JsonObject result = new JsonObject();
        result.add("activity", out(state, "2", activity, request.field("userId")));
        return Reply.ok(result);
    }

    // ---- coins ----

    /** userId → result.balance (gold coins). */
    static Reply getUserBalance(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("balance", balanceOf(user).toPlainString());
        return Reply.ok(result);
    }

    /**
     * userId, type (1 video, 2 activity sign-up, 3 live gift or question, 4 audio, 5 courseware),
     * typeId; for a question also question and lbRoomId. Takes the price from the balance and keeps
     * the purchase or sign-up. Refused: unknown item, bought already, activity full or signed up,
     * too few coins.
     */
    static Reply expense(Request request, State state) {
        String userId = request.field("userId");
        JsonObject user = state.findUserById(userId);
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        String type = request.field("type");
        if (!type.matches("[1-5]")) {
            return Reply.fail(Reply.FAILED, "type参数错误");
        }
        JsonObject item = find(state, type, request.field("typeId"));
        if (item == null) {
            return Reply.fail(Reply.FAILED, "资源不存在");
        }
        String typeId = idOf(type, item);
        if ("3".equals(type)) {
            if (item.get("is_question").getAsInt() == 1 && request.field("question").trim().isEmpty()) {
                return Reply.fail(Reply.FAILED, "请输入问题");
            }
            if (request.field("lbRoomId").isEmpty()) {
                return Reply.fail(Reply.FAILED, "直播间不存在");
            }
        } else if ("2".equals(type)) {
            int count = signCount(state, userId, typeId);
            if (count > 0 && !"1".equals(State.text(item, "is_repeat"))) {
                return Reply.fail(Reply.FAILED, "您已报名该活动");
            }
            if (isFull(state, item)) {
                return Reply.fail(Reply.FAILED, "活动已报满");
            }
        } else if (bought(state, userId, type, typeId) != null) {
            return Reply.fail(Reply.FAILED, "您已购买过该资源");
        }
        BigDecimal price = priceOf(item);
        BigDecimal balance = balanceOf(user);
        if (balance.compareTo(price) < 0) {
            return Reply.fail(Reply.FAILED, "金币余额不足");
        }
        user.addProperty("balance", balance.subtract(price).toPlainString());
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("type", type);
        record.addProperty("typeId", Long.parseLong(typeId));
        record.addProperty("time", System.currentTimeMillis());
        if ("3".equals(type)) {
            record.addProperty("question", request.field("question"));
            record.addProperty("lbRoomId", request.field("lbRoomId"));
        }
        state.area("college").getAsJsonArray("2".equals(type) ? "signs" : "purchases").add(record);
        if (item.has("buy_number")) {
            item.addProperty("buy_number", item.get("buy_number").getAsLong() + 1);
        }
        return Reply.ok(null);
    }

    /** type, userId → result {rechargeBlockList [{recharge_block_id, price, gold_count}], balance}. */
    static Reply findRechargeBlock(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonArray blocks = new JsonArray();
        for (JsonObject block : objects(state, "rechargeBlocks")) {
            blocks.add(block.deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("rechargeBlockList", blocks);
        result.addProperty("balance", balanceOf(user).toPlainString());
        return Reply.ok(result);
    }

    /**
     * userId, payType (1 WeChat, 2 Alipay), device, rechargeBlockId → result {orderSn, sign}: an
     * unpaid order is kept; coins are added only when the payment provider confirms it, which
     * never happens here. sign is the WeChat order JSON or the Alipay order string.
     */
    static Reply rechargeByThird(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        String payType = request.field("payType");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            return Reply.fail(Reply.FAILED, "不支持的支付方式");
        }
        JsonObject block = null;
        for (JsonObject b : objects(state, "rechargeBlocks")) {
            if (request.field("rechargeBlockId").equals(State.text(b, "recharge_block_id"))) {
                block = b;
            }
        }
        if (block == null) {
            return Reply.fail(Reply.FAILED, "请选择充值金额");
        }
        JsonArray orders = state.area("college").getAsJsonArray("orders");
        String orderSn = "CZ" + (20190000 + orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("orderSn", orderSn);
        order.addProperty("userId", userId);
        order.addProperty("payType", payType);
        order.addProperty("rechargeBlockId", State.text(block, "recharge_block_id"));
        order.addProperty("price", State.text(block, "price"));
        order.addProperty("gold_count", State.text(block, "gold_count"));
        order.addProperty("paid", false);
        orders.add(order);
        String sign;
        if ("1".equals(payType)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-app-placeholder");
            wx.addProperty("mch_id", "mch-placeholder");
            wx.addProperty("prepay_id", "prepay-" + orderSn);
            wx.addProperty("nonce_str", "n" + orderSn);
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The appid, mch_id and sign here are fixed text, not a merchant's values, so this
            // JSON has some of the fields of a WeChat app payment request but no real signature.
            // WeChat's own payment checks a signature made with the merchant's key, so a payment
            // begun from this order cannot go through, and the order stays unpaid.
            wx.addProperty("sign", "unsigned");
            sign = wx.toString();
        } else {
            // An Alipay app order string from a real merchant is signed and carries sign and
            // sign_type parameters. This one has only a fixed app_id, out_trade_no and
            // total_amount, so Alipay would not accept it as a payment order.
            sign = "app_id=placeholder&out_trade_no=" + orderSn + "&total_amount=" + State.text(block, "price");
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderSn", orderSn);
        result.addProperty("sign", sign);
        return Reply.ok(result);
    }

    // ---- live ----

    /** userId, lbId → result.liveBroadcast {lbStatus, lbRoomId, lbHttpPullUrl}. */
    static Reply openLive(Request request, State state) {
        JsonObject live = liveById(state, request.field("lbId"));
        if (live == null) {
            return Reply.fail(Reply.FAILED, "直播不存在");
        }
        JsonObject broadcast = new JsonObject();
        broadcast.addProperty("lbStatus", live.get("lbStatus").getAsInt());
        broadcast.addProperty("lbRoomId", live.get("lbRoomId").getAsLong());
        broadcast.addProperty("lbHttpPullUrl", State.text(live, "lbHttpPullUrl"));
        JsonObject result = new JsonObject();
        result.add("liveBroadcast", broadcast);
        return Reply.ok(result);
    }

    /** → result.giftList [{gift_id, gift_name, logo_url, gold_count, is_question}]. */
    static Reply giftList(Request request, State state) {
        JsonArray gifts = new JsonArray();
        for (JsonObject gift : objects(state, "gifts")) {
            gifts.add(gift.deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("giftList", gifts);
        return Reply.ok(result);
    }

    /**
     * lbId → result.expenseRecordList [{goldCount, head_pic, user_name}]: the givers of gifts and
     * questions in the live's room, by coins given, most first. (The app's path for this list is
     * its own guess; no constant of its Url list names it.)
     */
    static Reply expenseRecordList(Request request, State state) {
        JsonObject live = liveById(state, request.field("lbId"));
        if (live == null) {
            return Reply.fail(Reply.FAILED, "直播不存在");
        }
        String roomId = State.text(live, "lbRoomId");
        Map<String, Integer> given = new java.util.LinkedHashMap<>();
        for (JsonObject purchase : objects(state, "purchases")) {
            if ("3".equals(State.text(purchase, "type")) && roomId.equals(State.text(purchase, "lbRoomId"))) {
                JsonObject gift = find(state, "3", State.text(purchase, "typeId"));
                String userId = State.text(purchase, "userId");
                Integer before = given.get(userId);
                given.put(userId, (before == null ? 0 : before) + priceOf(gift).intValue());
            }
        }
        List<Map.Entry<String, Integer>> ranking = new ArrayList<>(given.entrySet());
        ranking.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> entry : ranking) {
            JsonObject user = state.findUserById(entry.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("goldCount", entry.getValue());
            row.addProperty("head_pic", user == null ? "" : State.text(user, "headPic"));
            row.addProperty("user_name", user == null ? "" : State.text(user, "name"));
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("expenseRecordList", list);
        return Reply.ok(result);
    }

    /** lbId, userId → result.isPreview ("1" booked already, "0" not). */
    static Reply previewRecord(Request request, State state) {
        JsonObject live = liveById(state, request.field("lbId"));
        if (live == null || live.get("lbType").getAsInt() != 2) {
            return Reply.fail(Reply.FAILED, "直播预告不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("isPreview", booked(state, request.field("userId"), request.field("lbId")) ? "1" : "0");
        return Reply.ok(result);
    }

    /** lbId, userId: books the preview (once) and counts one more booking. */
    static Reply preview(Request request, State state) {
        String userId = request.field("userId");
        String lbId = request.field("lbId");
        JsonObject live = liveById(state, lbId);
        if (live == null || live.get("lbType").getAsInt() != 2) {
            return Reply.fail(Reply.FAILED, "直播预告不存在");
        }
        if (booked(state, userId, lbId)) {
            return Reply.fail(Reply.FAILED, "您已预约");
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("userId", userId);
        booking.addProperty("lbId", lbId);
        state.area("college").getAsJsonArray("bookings").add(booking);
        live.addProperty("lbprCount", live.get("lbprCount").getAsInt() + 1);
        return Reply.ok(new JsonObject());
    }

    /**
     * lbId, lbvrBeginTime (a day, "yyyy-MM-dd"), page → result.lbs [{lbId, lbCover, lblName,
     * lblHeadPic, lbIntroduction, lbvrBeginTime, lbSource, orig_url}]: the live's recordings begun
     * that day, earliest first.
     */
    static Reply recordingsOfDay(Request request, State state) {
        String lbId = request.field("lbId");
        JsonObject live = liveById(state, lbId);
        if (live == null) {
            return Reply.fail(Reply.FAILED, "直播不存在");
        }
        String day = request.field("lbvrBeginTime");
        if (!day.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.fail(Reply.FAILED, "日期格式错误");
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject recording : objects(state, "recordings")) {
            if (lbId.equals(State.text(recording, "lbId"))
                    && day.equals(format.format(new java.util.Date(recording.get("lbvrBeginTime").getAsLong())))) {
                JsonObject item = recording.deepCopy();
                for (String key : new String[]{"lblName", "lblHeadPic", "lbIntroduction", "lbSource"}) {
                    item.addProperty(key, State.text(live, key));
                }
                found.add(item);
            }
        }
        found.sort((a, b) -> Long.compare(a.get("lbvrBeginTime").getAsLong(), b.get("lbvrBeginTime").getAsLong()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject result = new JsonObject();
        result.add("lbs", page(list, pageOf(request)));
        return Reply.ok(result);
    }

    // ---- data reporting ----

    /** userId, page → result.dataReportRecordList [{type (1 OPP, 2 PK), type_id, create_date}], newest first. */
    static Reply dataReportRecordList(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject report : objects(state, "reports")) {
            if (userId.equals(State.text(report, "userId"))) {
                mine.add(report);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("create_date").getAsLong(), a.get("create_date").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject report : mine) {
            JsonObject item = report.deepCopy();
            item.remove("userId");
            item.remove("form");
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("dataReportRecordList", page(list, pageOf(request)));
        return Reply.ok(result);
    }

    /**
     * userId, teamName, groupNo, masterName, tel, groupCount, groupTotal, content, oppDetailJson
     * (the ranking rows [{ranking, nameOrWechat, phone, totalPrice}]): a new OPP report (type 1).
     */
    static Reply oppReport(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        String[][] required = {{"teamName", "团队名称"}, {"groupNo", "群号"}, {"masterName", "酵主姓名"}, {"tel", "联系电话"},
                {"groupCount", "群人数"}, {"groupTotal", "群总业绩"}, {"content", "内容"}};
        JsonObject form = new JsonObject();
        for (String[] field : required) {
            String value = request.field(field[0]).trim();
            if (value.isEmpty()) {
                return Reply.fail(Reply.FAILED, "请输入" + field[1]);
            }
            form.addProperty(field[0], value);
        }
        JsonArray rows;
        try {
            rows = com.google.gson.JsonParser.parseString(request.field("oppDetailJson")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail(Reply.FAILED, "oppDetailJson格式错误");
        }
        if (rows.size() == 0) {
            return Reply.fail(Reply.FAILED, "请填写排名");
        }
        form.add("rows", rows);
        addReport(state, userId, "1", form);
        return Reply.ok(new JsonObject());
    }

    /** oppId → result {oppDetail {teamName, groupNo, masterName, tel, groupCount, groupTotal, groupAvg, content}, oppList [{odRanking, ...}]}. */
    static Reply oppDetail(Request request, State state) {
        String oppId = request.field("oppId");
        JsonObject form = null;
        for (JsonObject report : objects(state, "reports")) {
            if ("1".equals(State.text(report, "type")) && oppId.equals(State.text(report, "type_id")) && report.has("form")) {
                form = report.getAsJsonObject("form");
            }
        }
        if (form == null) {
            return Reply.fail(Reply.FAILED, "报告不存在");
        }
        JsonObject detail = form.deepCopy();
        detail.remove("rows");
        BigDecimal count = new BigDecimal(State.text(form, "groupCount"));
        detail.addProperty("groupAvg", count.signum() == 0 ? "0.00"
                : new BigDecimal(State.text(form, "groupTotal")).divide(count, 2, BigDecimal.ROUND_HALF_UP).toPlainString());
        JsonArray list = new JsonArray();
        for (JsonElement element : form.getAsJsonArray("rows")) {
            JsonObject row = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("odRanking", State.text(row, "ranking"));
            out.addProperty("odNameOrWechat", State.text(row, "nameOrWechat"));
            out.addProperty("odPhone", State.text(row, "phone"));
            out.addProperty("odTotalPrice", State.text(row, "totalPrice"));
            list.add(out);
        }
        JsonObject result = new JsonObject();
        result.add("oppDetail", detail);
        result.add("oppList", list);
        return Reply.ok(result);
    }

    /**
     * userId, teamName, statisticName, tel, teamTotal, businessDetailJson (top three),
     * pkDetailJson (ranks 4 to 16): a new PK report (type 2).
     */
    static Reply pkReport(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        String[][] required = {{"teamName", "团队名称"}, {"statisticName", "统计人姓名"}, {"tel", "联系电话"}, {"teamTotal", "团队总业绩"}};
        JsonObject form = new JsonObject();
        for (String[] field : required) {
            String value = request.field(field[0]).trim();
            if (value.isEmpty()) {
                return Reply.fail(Reply.FAILED, "请输入" + field[1]);
            }
            form.addProperty(field[0], value);
        }
        try {
            form.add("business", com.google.gson.JsonParser.parseString(request.field("businessDetailJson")).getAsJsonArray());
            form.add("rows", com.google.gson.JsonParser.parseString(request.field("pkDetailJson")).getAsJsonArray());
        } catch (RuntimeException e) {
            return Reply.fail(Reply.FAILED, "业绩数据格式错误");
        }
        addReport(state, userId, "2", form);
        return Reply.ok(new JsonObject());
    }

    /** A new report of the user, its type_id next after every report's, dated now. */
    private static void addReport(State state, String userId, String type, JsonObject form) {
        long id = 0;
        for (JsonObject report : objects(state, "reports")) {
            id = Math.max(id, Long.parseLong(State.text(report, "type_id")));
        }
        JsonObject report = new JsonObject();
        report.addProperty("userId", userId);
        report.addProperty("type", type);
        report.addProperty("type_id", String.valueOf(id + 1));
        report.addProperty("create_date", System.currentTimeMillis());
        report.add("form", form);
        state.area("college").getAsJsonArray("reports").add(report);
    }

    // ---- media files ----

    /** The host the media of college.json ("http://media.example/PATH") stands for; served by media. */
    private static final String MEDIA_HOST = "http://media.example/";
    private static final String MEDIA_ROUTE = "college/media/";

    /**
     * college/media/PATH (the media PATH of a video, audio or courseware) → the file: for a
     * courseware the document courseware.pdf beside the data files, else the envelope whose result
     * is the item's title and PATH, as a downloaded file's content.
     */
    static Reply media(Request request, State state) {
        String file = request.path.substring(MEDIA_ROUTE.length());
        for (String kind : new String[]{"1", "4", "5"}) {
            for (JsonObject item : objects(state, collection(kind))) {
                if (!file.isEmpty() && (MEDIA_HOST + file).equals(State.text(item, mediaKey(kind)))) {
                    if ("5".equals(kind)) {
                        return Reply.file(document(), "application/pdf");
                    }
                    return Reply.ok(new com.google.gson.JsonPrimitive(nameOf(item) + " " + file));
                }
            }
        }
        return Reply.fail(Reply.NOT_FOUND, "文件不存在");
    }

    private static byte[] document() {
        try {
            return java.nio.file.Files.readAllBytes(new java.io.File(State.dataFile().getParentFile(), "courseware.pdf").toPath());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The key of an item's media url. */
    private static String mediaKey(String kind) {
        return "1".equals(kind) ? "video_url" : "4".equals(kind) ? "audio_url" : "courseware_url";
    }

    /** A media url as served by this server ("BASE/college/media/PATH"). */
    private static String mediaUrl(String url) {
        return url.startsWith(MEDIA_HOST) ? Server.start() + MEDIA_ROUTE + url.substring(MEDIA_HOST.length()) : url;
    }

    // ---- helpers ----

    static List<JsonObject> objects(State state, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : state.area("college").getAsJsonArray(key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> recommended(List<JsonObject> items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items) {
            if (item.has("recommend") && item.get("recommend").getAsBoolean()) {
                list.add(item);
            }
        }
        return list;
    }

    /** Lives of one lbType ("" for all). */
    private static JsonArray lives(State state, String lbType) {
        JsonArray list = new JsonArray();
        for (JsonObject live : objects(state, "lives")) {
            if (lbType.isEmpty() || lbType.equals(State.text(live, "lbType"))) {
                list.add(live.deepCopy());
            }
        }
        return list;
    }

    private static JsonObject liveById(State state, String lbId) {
        for (JsonObject live : objects(state, "lives")) {
            if (lbId.equals(State.text(live, "lbId"))) {
                return live;
            }
        }
        return null;
    }

    private static boolean booked(State state, String userId, String lbId) {
        for (JsonObject booking : objects(state, "bookings")) {
            if (userId.equals(State.text(booking, "userId")) && lbId.equals(State.text(booking, "lbId"))) {
                return true;
            }
        }
        return false;
    }

    private static String collection(String kind) {
        switch (kind) {
            case "1":
                return "videos";
            case "2":
                return "activities";
            case "3":
                return "gifts";
            case "4":
                return "audios";
            default:
                return "coursewares";
        }
    }

    private static String listKey(String kind) {
        switch (kind) {
            case "1":
                return "videoList";
            case "2":
                return "activityList";
            case "4":
                return "audioList";
            default:
                return "coursewareList";
        }
    }

    private static String idOf(String kind, JsonObject item) {
        switch (kind) {
            case "1":
                return State.text(item, "video_id");
            case "2":
                return State.text(item, "activity_id");
            case "3":
                return State.text(item, "gift_id");
            case "4":
                return State.text(item, "audio_id");
            default:
                return State.text(item, "courseware_id");
        }
    }

    private static String nameOf(JsonObject item) {
        return item.has("courseware_name") ? State.text(item, "courseware_name") : State.text(item, "title");
    }

    private static JsonObject find(State state, String kind, String id) {
        if (id.isEmpty()) {
            return null;
        }
        for (JsonObject item : objects(state, collection(kind))) {
            if (id.equals(idOf(kind, item))) {
                return item;
            }
        }
        return null;
    }

    private static BigDecimal priceOf(JsonObject item) {
        return new BigDecimal(State.text(item, "gold_count"));
    }

    private static BigDecimal balanceOf(JsonObject user) {
        String balance = State.text(user, "balance");
        return new BigDecimal(balance.isEmpty() ? "0" : balance);
    }

    /** The user's purchase of the item, null when not bought. */
    private static JsonObject bought(State state, String userId, String kind, String id) {
        for (JsonObject purchase : objects(state, "purchases")) {
            if (userId.equals(State.text(purchase, "userId")) && kind.equals(State.text(purchase, "type"))
                    && id.equals(State.text(purchase, "typeId"))) {
                return purchase;
            }
        }
        return null;
    }

    private static boolean collected(State state, String userId, String videoId) {
        for (JsonObject item : objects(state, "collections")) {
            if (userId.equals(State.text(item, "userId")) && videoId.equals(State.text(item, "typeId"))) {
                return true;
            }
        }
        return false;
    }

    private static int signCount(State state, String userId, String activityId) {
        int count = 0;
        for (JsonObject sign : objects(state, "signs")) {
            if ((userId.isEmpty() || userId.equals(State.text(sign, "userId"))) && activityId.equals(State.text(sign, "typeId"))) {
                count++;
            }
        }
        return count;
    }

    private static boolean isFull(State state, JsonObject activity) {
        return signCount(state, "", idOf("2", activity)) >= activity.get("limit").getAsInt();
    }

    private static JsonArray outAll(State state, String kind, List<JsonObject> items, String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(out(state, kind, item, userId));
        }
        return list;
    }

    /** An item as the app's beans read it, with the user's bought / favourite / sign-up state and its class name. */
    private static JsonObject out(State state, String kind, JsonObject item, String userId) {
        if ("1".equals(kind)) {
            return videoOut(state, item, userId);
        }
        JsonObject copy = item.deepCopy();
        copy.remove("recommend");
        if ("2".equals(kind)) {
            copy.addProperty("expense_record_count", String.valueOf(signCount(state, userId, idOf(kind, item))));
            copy.addProperty("is_limit", isFull(state, item) ? "1" : "0");
            return copy;
        }
        copy.addProperty("clazz_name", clazzName(state, item));
        copy.addProperty(mediaKey(kind), mediaUrl(State.text(item, mediaKey(kind))));
        JsonObject purchase = bought(state, userId, kind, idOf(kind, item));
        if (purchase != null) {
            copy.addProperty("is_charged", purchase.get("time").getAsLong());
        }
        return copy;
    }

    private static JsonObject videoOut(State state, JsonObject video, String userId) {
        JsonObject copy = video.deepCopy();
        copy.remove("recommend");
        copy.addProperty("clazz_name", clazzName(state, video));
        JsonObject purchase = bought(state, userId, "1", idOf("1", video));
        copy.addProperty("is_charged", purchase == null ? "" : State.text(purchase, "time"));
        copy.addProperty("is_collection", collected(state, userId, idOf("1", video)) ? "1" : "0");
        copy.addProperty("video_url", mediaUrl(State.text(video, "video_url")));
        return copy;
    }

    private static String clazzName(State state, JsonObject item) {
        String clazzId = State.text(item, "clazz_id");
        for (JsonObject clazz : objects(state, "clazz")) {
            if (clazzId.equals(State.text(clazz, "clazz_id"))) {
                return State.text(clazz, "clazz_name");
            }
        }
        return "";
    }

    private static int pageOf(Request request) {
        try {
            return Math.max(0, Integer.parseInt(request.field("page")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        return list;
    }
}
