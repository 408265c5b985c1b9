// Stand-in for the app's API server: the endpoints of the new shop area (home, goods, cart, promotions, checkout, orders, after-sale, invoices, my), computed from shop.json and the form fields.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Goods, categories and users come from data.json (State); everything else of the shop (goods
 * details with specs and products, promotions, orders, vouchers, FAQ) from shop.json, changed in
 * memory by the write endpoints. Paths through Post2 / InsNovate + Url2 have no prefix.
 */
class ShopApi {

    static void register(Map<String, Server.Handler> routes) {
        routes.put("jmm/api/dialog/v2/commonDialog", ShopApi::commonDialog);
        routes.put("jmm/api/dialog/v2/bonusDialog", ShopApi::bonusDialog);
        routes.put("jmm/api/user/v2/user_info", ShopApi::userInfo);
        routes.put("v1x/index/consulting_service_tel", ShopApi::consultingTel);
        routes.put("jmm/api/index/v2/category_list", ShopApi::categoryList);
        routes.put("jmm/api/index/v2/goods_list_by_category", ShopApi::goodsByCategory);
        routes.put("jmm/api/index/v2/queryGoodsCategory", ShopApi::searchGoods);
        routes.put("jmm/api/index/v2/goods_detail", ShopApi::goodsDetail);
        routes.put("jmm/api/product/v2/get_list", ShopApi::productStatus);
        routes.put("jmm/api/activity/v2/activityList", ShopApi::activityList);
        routes.put("jmm/api/activity/v2/couponActivityInfo", ShopApi::couponActivityInfo);
        routes.put("jmm/api/activity/v2/seckillActivityList", ShopApi::seckillList);
        routes.put("jmm/api/activity/v2/seckillActivityCommodityList", ShopApi::seckillGoods);
        routes.put("jmm/api/activity/v2/seckillActivityCommodityInfo", ShopApi::seckillGoodsDetail);
        // the address book is the distributor area's: answered here only while no other area does
        routes.putIfAbsent("v1x/address/defaultAddress", ShopApi::defaultAddress);
        routes.put("jmm/api/order/v2/freight", ShopApi::freight);
        routes.put("jmm/api/invoice/v2/last_invoice_record", ShopApi::lastInvoiceRecord);
        routes.put("jmm/api/order/v2/commit_order", ShopApi::commitOrder);
        routes.put("jmm/api/order/v2/order_payment", ShopApi::orderPayment);
        routes.put("jmm/api/order/v2/query_order_status", ShopApi::queryOrderStatus);
        routes.put("jmm/api/order/v2/get_address_by_order", ShopApi::addressByOrder);
        routes.put("jmm/api/order/v2/order_number", ShopApi::orderNumber);
        routes.put("jmm/api/order/v2/order_status_list", ShopApi::orderList);
        routes.put("jmm/api/order/v2/get_order_details", ShopApi::orderDetails);
        routes.put("jmm/api/config/v2/get_resion_list", ShopApi::reasonList);
        routes.put("jmm/api/order/v2/cancel_order", ShopApi::cancelOrder);
        routes.put("jmm/api/order/v2/confirmReceipt", ShopApi::confirmReceipt);
        routes.put("jmm/api/order/v2/saveReturnInformation", ShopApi::requestRefund);
        routes.put("jmm/api/expressage/v2/get_expressage_info", ShopApi::expressageInfo);
        routes.put("jmm/api/vt_invoice_aptitude_info/v2/get_audit_status", ShopApi::auditStatus);
        routes.put("jmm/api/userVoucher/v2/selectUserVoucherList", ShopApi::voucherList);
        routes.put("jmm/api/question/v2/select_question_category", ShopApi::questionCategories);
        routes.put("jmm/api/question/v2/select_question_by_category_id", ShopApi::questionsOfCategory);
        routes.put("jmm/api/question/v2/get_question", ShopApi::question);
        routes.put("jmm/api/order/v2/get_apply_after_sale_list", ShopApi::afterSaleList);
        routes.put("jmm/api/order/v2/get_apply_after_sale_detail", ShopApi::afterSaleDetail);
        routes.put("jmm/api/activity/v2/getProductInfoByActivityId", ShopApi::activityProducts);
        routes.put("jmm/api/order/v2/refund_detail", ShopApi::refundDetail);
        routes.put("jmm/api/user/v2/apply_discounts_client", ShopApi::applyDiscountClient);
        routes.put("jmm/api/product_code/v2/get_user_info_by_code", ShopApi::userInfoByCode);
        routes.put("jmm/api/vt_giveAway/v2/getAllGiveAway", ShopApi::giveaways);
        routes.put("jmm/api/account/v2/my_account", ShopApi::myAccount);
    }

    static JsonObject shop(State state) {
        return state.area("shop");
    }

    // ---- shell ----

    /** → result {content, openSwitch}: the promotion pop-up shown to everyone (0 = switched on). */
    static Reply commonDialog(Request request, State state) {
        return Reply.ok(shop(state).get("commonDialog").deepCopy());
    }

    /** userId → result {content, openSwitch}: the bonus pop-up of a logged-in user. */
    static Reply bonusDialog(Request request, State state) {
        if (state.findUserById(request.field("userId")) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        return Reply.ok(shop(state).get("bonusDialog").deepCopy());
    }

    /**
     * userId → result.user: the shop's view of the account (role, head picture, ban, the
     * dealer-application and audit states kept per user in shop.json "members").
     */
    static Reply userInfo(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("userId", Long.parseLong(State.text(user, "userId")));
        info.addProperty("userName", State.text(user, "name"));
        info.addProperty("userMobile", State.text(user, "mobile"));
        info.addProperty("userSecondPhaseRole", number(State.text(user, "secondPhaseRole")));
        info.addProperty("userHeadPic", State.text(user, "headPic"));
        info.addProperty("userBan", number(State.text(user, "ban")));
        info.addProperty("userType", number(State.text(user, "type")));
        JsonObject member = shop(state).getAsJsonObject("members").getAsJsonObject(State.text(user, "userId"));
        if (member != null) {
            for (Map.Entry<String, JsonElement> entry : member.entrySet()) {
                info.add(entry.getKey(), entry.getValue());
            }
        }
        JsonObject result = new JsonObject();
        result.add("user", info);
        return Reply.ok(result);
    }

    /** → result.tel: the hotline the home page offers to dial. */
    static Reply consultingTel(Request request, State state) {
        JsonObject result = new JsonObject();
        result.addProperty("tel", shop(state).get("consultingTel").getAsString());
        return Reply.ok(result);
    }

    // ---- home and goods ----

    /** → result.categoryList [{categoryId, categoryName, introduce, picture}]: the first-level categories. */
    static Reply categoryList(Request request, State state) {
        JsonArray list = new JsonArray();
        for (State.Category category : state.categories) {
            if (category.parentId == 0) {
                JsonObject item = new JsonObject();
                item.addProperty("categoryId", String.valueOf(category.categoryId));
                item.addProperty("categoryName", category.categoryName);
                item.addProperty("introduce", "");
                item.addProperty("picture", "https://img.app.example/category/" + category.categoryId + ".png");
                list.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("categoryList", list);
        return Reply.ok(result);
    }

    /**
     * categoryId, page (from 0), pageSize, openCityId → result.commodityList: the goods of that
     * category or of its sub-categories sold in the region, one page.
     */
    static Reply goodsByCategory(Request request, State state) {
        String categoryId = request.field("categoryId");
        if (categoryId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "categoryId不能为空");
        }
        int id = number(categoryId);
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods goods : state.goods) {
            if (soldIn(goods, request.field("openCityId"))
                    && (goods.categoryId == id || parentOf(state, goods.categoryId) == id)) {
                found.add(goods);
            }
        }
        JsonObject result = new JsonObject();
        result.add("commodityList", goodsPage(found, request));
        return Reply.ok(result);
    }

    /** title, page, pageSize, openCityId → result.commodityCategoryList: goods whose title contains the text. */
    static Reply searchGoods(Request request, State state) {
        String title = request.field("title").trim();
        if (title.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请输入搜索商品名称");
        }
        List<State.Goods> found = new ArrayList<>();
        for (State.Goods goods : state.goods) {
            if (soldIn(goods, request.field("openCityId")) && goods.commodityTitle.contains(title)) {
                found.add(goods);
            }
        }
        JsonObject result = new JsonObject();
        result.add("commodityCategoryList", goodsPage(found, request));
        return Reply.ok(result);
    }

    /**
     * commodityId, openCityId → result {commodityDetails, specificationList, productList}: the
     * goods with its pictures, specs and the product (SKU) of each spec combination.
     */
    static Reply goodsDetail(Request request, State state) {
        State.Goods goods = goods(state, request.field("commodityId"));
        JsonObject detail = goods == null ? null : detail(state, goods.commodityId);
        if (detail == null || !soldIn(goods, request.field("openCityId"))) {
            return Reply.fail(Reply.FAILED, "商品不存在");
        }
        return Reply.ok(detailResult(goods, detail));
    }

    static JsonObject detailResult(State.Goods goods, JsonObject detail) {
        JsonObject details = new JsonObject();
        details.addProperty("commodityId", String.valueOf(goods.commodityId));
        details.addProperty("commodityTitle", goods.commodityTitle);
        details.addProperty("commodityUrl", goods.commodityUrl);
        details.addProperty("commodityDescription", text(detail, "description"));
        details.addProperty("cpUrls", text(detail, "cpUrls"));
        details.addProperty("videoUrl", text(detail, "videoUrl"));
        details.addProperty("videoFirstPic", text(detail, "videoFirstPic"));
        details.addProperty("commodityWarehouseId", text(detail, "warehouseId"));
        details.addProperty("commodityWareHouse", text(detail, "warehouse"));
        details.addProperty("commodityFreightPrice", text(detail, "freightPrice"));
        details.addProperty("ftOvertopPrice", text(detail, "ftOvertopPrice"));
        details.addProperty("isPutaway", text(detail, "isPutaway"));
        details.addProperty("pocpMinPrice", price(goods.pocpMinPrice));
        details.addProperty("pocpMaxPrice", price(goods.pocpMaxPirce));
        details.addProperty("minPrice", price(goods.pocpMinPrice));
        details.addProperty("maxPrice", price(goods.pocpMaxPirce));
        JsonArray specs = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonElement element : detail.getAsJsonArray("specifications")) {
            JsonObject spec = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("specificationId", spec.get("specificationId"));
            item.add("specificationName", spec.get("specificationName"));
            JsonArray values = new JsonArray();
            for (JsonElement value : spec.getAsJsonArray("values")) {
                JsonObject v = value.getAsJsonObject().deepCopy();
                v.addProperty("cspUrl", "");
                values.add(v);
            }
            item.add("specificationValue", values);
            specs.add(item);
            names.append(names.length() == 0 ? "" : " ").append(text(spec, "specificationName"));
        }
        details.addProperty("specificationName", names.toString());
        JsonArray products = new JsonArray();
        for (JsonElement element : detail.getAsJsonArray("products")) {
            products.add(product(goods, detail, element.getAsJsonObject()));
        }
        JsonObject result = new JsonObject();
        result.add("commodityDetails", details);
        result.add("specificationList", specs);
        result.add("productList", products);
        return result;
    }

    private static JsonObject product(State.Goods goods, JsonObject detail, JsonObject product) {
        JsonObject item = new JsonObject();
        item.addProperty("productId", text(product, "productId"));
        item.addProperty("pIds", text(product, "pIds"));
        item.addProperty("pocpPrice", text(product, "pocpPrice"));
        item.addProperty("productSpecificationParameterName", text(product, "name"));
        item.addProperty("productUrl", goods.commodityUrl);
        item.addProperty("commodityTitle", goods.commodityTitle);
        item.addProperty("commodityWarehouseId", text(detail, "warehouseId"));
        return item;
    }

    /**
     * productId (comma-separated product ids of the cart rows), pocpOpenCityId → result
     * {putawayList, soldOutList, isPinkageMap}: each product's current price and whether its
     * goods is still on sale, plus the free-shipping label.
     */
    static Reply productStatus(Request request, State state) {
        String ids = request.field("productId");
        if (ids.isEmpty()) {
            return Reply.fail(Reply.FAILED, "productId不能为空");
        }
        JsonArray putaway = new JsonArray();
        JsonArray soldOut = new JsonArray();
        for (String id : ids.split(",")) {
            Object[] found = findProduct(state, id.trim());
            if (found == null) {
                continue;
            }
            JsonObject detail = (JsonObject) found[1];
            JsonObject item = product((State.Goods) found[0], detail, (JsonObject) found[2]);
            ("0".equals(text(detail, "isPutaway")) ? putaway : soldOut).add(item);
        }
        JsonObject result = new JsonObject();
        result.add("putawayList", putaway);
        result.add("soldOutList", soldOut);
        result.add("isPinkageMap", shop(state).get("pinkage").deepCopy());
        return Reply.ok(result);
    }

    // ---- promotions ----

    /**
     * type ("" every type; 1 buy-and-get-gift, 2 special price, 3 exchange, 4 instant discount,
     * 5 coupon, 7 spend-X-get-gift), userId → result [{activityId, poster, type, commodityId,
     * isRepetitionBuy}]: isRepetitionBuy "1" once the user has joined it.
     */
    static Reply activityList(Request request, State state) {
        String type = request.field("type");
        String userId = request.field("userId");
        JsonArray list = new JsonArray();
        for (JsonElement element : shop(state).getAsJsonArray("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (type.isEmpty() || type.equals(text(activity, "type"))) {
                JsonObject item = new JsonObject();
                item.addProperty("activityId", text(activity, "activityId"));
                item.addProperty("poster", text(activity, "poster"));
                item.addProperty("type", text(activity, "type"));
                item.addProperty("commodityId", text(activity, "commodityId"));
                item.addProperty("isRepetitionBuy", contains(activity.getAsJsonArray("joined"), userId) ? "1" : "0");
                list.add(item);
            }
        }
        return Reply.ok(list);
    }

    /** userId, activityId → result {isUse (0 may claim, 1 claimed), pictureUrl} of a coupon promotion. */
    static Reply couponActivityInfo(Request request, State state) {
        JsonObject activity = activity(state, request.field("activityId"));
        if (activity == null || !"5".equals(text(activity, "type"))) {
            return Reply.fail(Reply.FAILED, "活动不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("isUse", contains(activity.getAsJsonArray("couponClaimedBy"), request.field("userId")) ? 1 : 0);
        result.addProperty("pictureUrl", text(activity, "couponPicture"));
        return Reply.ok(result);
    }

    /**
     * activityId, type → result {activityMap {activityFullPrice, couponPrice}, productList [product]}:
     * the goods a coupon promotion lets the user pick to reach its threshold.
     */
    static Reply activityProducts(Request request, State state) {
        JsonObject activity = activity(state, request.field("activityId"));
        if (activity == null || !text(activity, "type").equals(request.field("type")) || !activity.has("products")) {
            return Reply.fail(Reply.FAILED, "活动不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : activity.getAsJsonArray("products")) {
            Object[] found = findProduct(state, element.getAsString());
            if (found != null) {
                JsonObject item = product((State.Goods) found[0], (JsonObject) found[1], (JsonObject) found[2]);
                item.addProperty("productId", number(text(item, "productId")));
                list.add(item);
            }
        }
        JsonObject map = new JsonObject();
        map.addProperty("activityFullPrice", text(activity, "activityFullPrice"));
        map.addProperty("couponPrice", text(activity, "couponPrice"));
        JsonObject result = new JsonObject();
        result.add("activityMap", map);
        result.add("productList", list);
        return Reply.ok(result);
    }

    /** → result.activityList [{activityId, activityStatus (0 coming, 1 running, 2 ended), beginDate, dayType}]. */
    static Reply seckillList(Request request, State state) {
        JsonArray list = new JsonArray();
        for (JsonElement element : shop(state).getAsJsonArray("seckill")) {
            JsonObject session = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("activityId", session.get("activityId"));
            item.add("activityStatus", session.get("activityStatus"));
            item.add("beginDate", session.get("beginDate"));
            item.add("dayType", session.get("dayType"));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("activityList", list);
        return Reply.ok(result);
    }

    /**
     * activityId, openCityId, page, pageSize → result.activityCommodityList [{commodityId,
     * commodityName, picture, seckillPrice, commodityPrice, isSellOut}] of one session.
     */
    static Reply seckillGoods(Request request, State state) {
        JsonObject session = seckill(state, request.field("activityId"));
        if (session == null) {
            return Reply.fail(Reply.FAILED, "秒杀活动不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : session.getAsJsonArray("goods")) {
            JsonObject entry = element.getAsJsonObject();
            State.Goods goods = goods(state, text(entry, "commodityId"));
            if (goods != null && soldIn(goods, request.field("openCityId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("commodityId", text(entry, "commodityId"));
                item.addProperty("commodityName", goods.commodityTitle);
                item.addProperty("picture", goods.commodityUrl);
                item.addProperty("seckillPrice", text(entry, "seckillPrice"));
                item.addProperty("commodityPrice", price(goods.pocpMinPrice));
                item.add("isSellOut", entry.get("isSellOut"));
                found.add(item);
            }
        }
        int page = Math.max(0, number(request.field("page")));
        int size = Math.max(1, number(request.field("pageSize")));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            list.add(found.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("activityCommodityList", list);
        return Reply.ok(result);
    }

    /**
     * activityId, commodityId → the goods details as goods_detail gives them, at the session's
     * price, plus activityInfo.activityEndDate (ms) for the countdown.
     */
    static Reply seckillGoodsDetail(Request request, State state) {
        JsonObject session = seckill(state, request.field("activityId"));
        State.Goods goods = goods(state, request.field("commodityId"));
        JsonObject entry = null;
        if (session != null) {
            for (JsonElement element : session.getAsJsonArray("goods")) {
                if (text(element.getAsJsonObject(), "commodityId").equals(request.field("commodityId"))) {
                    entry = element.getAsJsonObject();
                }
            }
        }
        if (entry == null || goods == null || detail(state, goods.commodityId) == null) {
            return Reply.fail(Reply.FAILED, "秒杀商品不存在");
        }
        JsonObject result = detailResult(goods, detail(state, goods.commodityId));
        String seckillPrice = text(entry, "seckillPrice");
        result.getAsJsonObject("commodityDetails").addProperty("pocpMinPrice", seckillPrice);
        result.getAsJsonObject("commodityDetails").addProperty("pocpMaxPrice", seckillPrice);
        for (JsonElement product : result.getAsJsonArray("productList")) {
            product.getAsJsonObject().addProperty("pocpPrice", seckillPrice);
        }
        JsonObject info = new JsonObject();
        info.addProperty("activityEndDate", Long.parseLong(text(session, "endDate")));
        result.add("activityInfo", info);
        return Reply.ok(result);
    }

    // ---- checkout ----

    /** userId → result.address: the user's default delivery address (distributor.json "addresses"), or none. */
    static Reply defaultAddress(Request request, State state) {
        String userId = request.field("userId");
        if (userId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "用户id不能为空");
        }
        JsonObject result = new JsonObject();
        JsonObject address = address(state, userId, null);
        if (address != null) {
            result.add("address", address.deepCopy());
        }
        return Reply.ok(result);
    }

    /**
     * json [{productId, productNumber, activityProductType}], provinceId, openCityId → result
     * {freightPrice, packageExpense}: free from the threshold on, else the flat price.
     */
    static Reply freight(Request request, State state) {
        if (request.field("provinceId").isEmpty()) {
            return Reply.fail(Reply.FAILED, "请选择收货地址");
        }
        double total = 0;
        for (JsonElement element : com.google.gson.JsonParser.parseString(request.field("json")).getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject();
            Object[] found = findProduct(state, text(line, "productId"));
            if (found == null) {
                return Reply.fail(Reply.FAILED, "商品不存在");
            }
            total += Double.parseDouble(text((JsonObject) found[2], "pocpPrice")) * line.get("productNumber").getAsInt();
        }
        JsonObject rule = shop(state).getAsJsonObject("freight");
        JsonObject result = new JsonObject();
        result.addProperty("freightPrice", total >= rule.get("freeFrom").getAsDouble() ? 0 : rule.get("price").getAsDouble());
        result.add("packageExpense", rule.get("packageExpense"));
        return Reply.ok(result);
    }

    /** userId → result.invoiceRecord: the user's last invoice details, or none. */
    static Reply lastInvoiceRecord(Request request, State state) {
        JsonObject records = shop(state).getAsJsonObject("invoiceRecords");
        JsonObject result = new JsonObject();
        if (records.has(request.field("userId"))) {
            result.add("invoiceRecord", records.get(request.field("userId")).deepCopy());
        }
        return Reply.ok(result);
    }

    /**
     * coUserId, coAddressId, productList [{productId, productNumber, commodityWarehouseId}],
     * coPrice, freightPrice, coPayType (1 WeChat, 2 Alipay, 3 UnionPay), voucherId?, note?,
     * invoice fields → result {coOrderId, sign}: a new unpaid order (status 0) and the payment
     * order text for the chosen channel. The price must match the products; a used-up or foreign
     * voucher is refused.
     */
    static Reply commitOrder(Request request, State state) {
        String userId = request.field("coUserId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject address = address(state, userId, request.field("coAddressId"));
        if (address == null) {
            return Reply.fail(Reply.FAILED, "请选择收货地址");
        }
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement element : com.google.gson.JsonParser.parseString(request.field("productList")).getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject();
            Object[] found = findProduct(state, text(line, "productId"));
            if (found == null || !"0".equals(text((JsonObject) found[1], "isPutaway"))) {
                return Reply.fail(Reply.FAILED, "商品已下架");
            }
            int count = line.get("productNumber").getAsInt();
            total += Double.parseDouble(text((JsonObject) found[2], "pocpPrice")) * count;
            JsonObject item = new JsonObject();
            item.addProperty("productId", text(line, "productId"));
            item.addProperty("codNumber", count);
            items.add(item);
        }
        if (items.size() == 0) {
            return Reply.fail(Reply.FAILED, "请选择商品");
        }
        if (Math.abs(total - parseDouble(request.field("coPrice"))) > 0.001) {
            return Reply.fail(Reply.FAILED, "商品价格已变动，请重新下单");
        }
        String voucherAmount = "0";
        if (!request.field("voucherId").isEmpty()) {
            JsonObject voucher = voucher(state, request.field("voucherId"));
            if (voucher == null || !userId.equals(text(voucher, "userId")) || voucher.get("used").getAsBoolean()) {
                return Reply.fail(Reply.FAILED, "代金券不可用");
            }
            voucher.addProperty("used", true);
            voucherAmount = text(voucher, "voucherAmount");
        }
        JsonObject shop = shop(state);
        int seq = shop.get("orderSeq").getAsInt() + 1;
        shop.addProperty("orderSeq", seq);
        String now = String.valueOf(System.currentTimeMillis());
        JsonObject order = new JsonObject();
        order.addProperty("commodityOrderId", String.valueOf(seq));
        order.addProperty("coOrderNumber", "JMM" + now + seq);
        order.addProperty("userId", userId);
        order.addProperty("coOrderStatus", "0");
        order.addProperty("coCreateDate", now);
        order.addProperty("coUpdateDate", now);
        order.addProperty("coPrice", price(total));
        order.addProperty("coFreightPrice", request.field("freightPrice").isEmpty() ? "0" : request.field("freightPrice"));
        order.addProperty("coPayType", "0");
        order.addProperty("transportNumber", "");
        order.addProperty("expressageCode", "");
        order.addProperty("crCheckStatus", "0");
        order.addProperty("addressId", text(address, "addrId"));
        order.addProperty("coName", text(address, "name"));
        order.addProperty("coMobile", text(address, "phone"));
        order.addProperty("coAddress", text(address, "provinceName") + " " + text(address, "cityName") + " "
                + text(address, "areaName") + " " + text(address, "address"));
        order.addProperty("note", request.field("note"));
        order.addProperty("voucherAmount", voucherAmount);
        order.addProperty("couponPrice", "");
        order.addProperty("invoiceStatus", 0);
        order.addProperty("activityId", "");
        order.addProperty("requestedPayType", request.field("coPayType"));
        order.add("items", items);
        shop.getAsJsonArray("orders").add(order);
        JsonObject result = new JsonObject();
        result.addProperty("coOrderId", String.valueOf(seq));
        result.addProperty("sign", paySign(order, request.field("coPayType")));
        return Reply.ok(result);
    }

    /** coOrderId, coPayType, userId → result.sign: pays an existing unpaid order of the user again. */
    static Reply orderPayment(Request request, State state) {
        JsonObject order = order(state, request.field("coOrderId"));
        if (order == null || !request.field("userId").equals(text(order, "userId"))) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (!"0".equals(text(order, "coOrderStatus"))) {
            return Reply.fail(Reply.FAILED, "订单状态已变更，无法支付");
        }
        order.addProperty("requestedPayType", request.field("coPayType"));
        JsonObject result = new JsonObject();
        result.addProperty("sign", paySign(order, request.field("coPayType")));
        return Reply.ok(result);
    }

    /** The payment order text: WeChat's as JSON, Alipay's and UnionPay's as their order string. No payment here ever completes. */
    private static String paySign(JsonObject order, String payType) {
        if ("1".equals(payType)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "WX_APP_ID_PLACEHOLDER");
            wx.addProperty("mch_id", "1900000109");
            wx.addProperty("prepay_id", "wx" + text(order, "coOrderNumber"));
            wx.addProperty("nonce_str", Long.toHexString(text(order, "coOrderNumber").hashCode() & 0xffffffffL));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "SIGN-" + text(order, "commodityOrderId"));
            return wx.toString();
        }
        return "out_trade_no=" + text(order, "coOrderNumber") + "&total_fee=" + text(order, "coPrice");
    }

    /** coOrderId, type, payType → result.orderStatus: the order's status now ("0" while unpaid). */
    static Reply queryOrderStatus(Request request, State state) {
        JsonObject order = order(state, request.field("coOrderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderStatus", text(order, "coOrderStatus"));
        return Reply.ok(result);
    }

    /** coOrderId → result {saName, saPhone, saProvinceName, saCityName, saAreaName, saStreetName, saAddress}. */
    static Reply addressByOrder(Request request, State state) {
        JsonObject order = order(state, request.field("coOrderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        JsonObject address = address(state, text(order, "userId"), text(order, "addressId"));
        JsonObject result = new JsonObject();
        result.addProperty("saName", text(order, "coName"));
        result.addProperty("saPhone", text(order, "coMobile"));
        result.addProperty("saProvinceName", address == null ? "" : text(address, "provinceName"));
        result.addProperty("saCityName", address == null ? "" : text(address, "cityName"));
        result.addProperty("saAreaName", address == null ? "" : text(address, "areaName"));
        result.addProperty("saStreetName", address == null ? "" : text(address, "streetName"));
        result.addProperty("saAddress", address == null ? text(order, "coAddress") : text(address, "address"));
        return Reply.ok(result);
    }

    // ---- my orders ----

    /** userId → result.orderNumber [{orderStatus, orderNumber}]: how many orders of the user are in each of the statuses 0-3. */
    static Reply orderNumber(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonArray list = new JsonArray();
        for (int status = 0; status <= 3; status++) {
            int n = 0;
            for (JsonElement element : shop(state).getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (userId.equals(text(order, "userId")) && String.valueOf(status).equals(text(order, "coOrderStatus"))) {
                    n++;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("orderStatus", String.valueOf(status));
            item.addProperty("orderNumber", String.valueOf(n));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("orderNumber", list);
        return Reply.ok(result);
    }

    /** userId, orderStatus ("" all), page (10 a page) → result.orderList, newest first. */
    static Reply orderList(Request request, State state) {
        String userId = request.field("userId");
        String status = request.field("orderStatus");
        List<JsonObject> found = new ArrayList<>();
        JsonArray orders = shop(state).getAsJsonArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (userId.equals(text(order, "userId")) && (status.isEmpty() || status.equals(text(order, "coOrderStatus")))) {
                found.add(order);
            }
        }
        int page = Math.max(0, number(request.field("page")));
        JsonArray list = new JsonArray();
        for (int i = page * 10; i < Math.min(found.size(), (page + 1) * 10); i++) {
            JsonObject order = found.get(i);
            JsonObject item = orderFields(order);
            item.add("orderDetails", orderItems(state, order));
            StringBuilder ids = new StringBuilder();
            for (JsonElement line : order.getAsJsonArray("items")) {
                ids.append(ids.length() == 0 ? "" : ",").append(text(line.getAsJsonObject(), "productId"));
            }
            item.addProperty("codProductId", ids.toString());
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("orderList", list);
        return Reply.ok(result);
    }

    /** coOrderId → result: the order with its receiver, payment and ordeDetailsList. */
    static Reply orderDetails(Request request, State state) {
        JsonObject order = order(state, request.field("coOrderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        JsonObject result = orderFields(order);
        for (String key : new String[]{"coOrderNumber", "coUpdateDate", "coPayType", "coName", "coMobile", "coAddress", "note"}) {
            result.addProperty(key, text(order, key));
        }
        result.addProperty("invoiceStatus", text(order, "invoiceStatus"));
        result.addProperty("coInvoiceStatus", text(order, "invoiceStatus"));
        result.addProperty("codFreightPrice", text(order, "coFreightPrice"));
        result.add("ordeDetailsList", orderItems(state, order));
        return Reply.ok(result);
    }

    private static JsonObject orderFields(JsonObject order) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"commodityOrderId", "coOrderStatus", "coCreateDate", "coPrice", "coFreightPrice",
                "transportNumber", "expressageCode", "crCheckStatus", "addressId", "voucherAmount", "couponPrice", "activityId"}) {
            item.addProperty(key, text(order, key));
        }
        item.add("invoiceStatus", order.get("invoiceStatus"));
        item.add("colnvoiceStatus", order.get("invoiceStatus"));
        return item;
    }

    private static JsonArray orderItems(State state, JsonObject order) {
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject line = element.getAsJsonObject();
            Object[] found = findProduct(state, text(line, "productId"));
            State.Goods goods = (State.Goods) found[0];
            JsonObject product = (JsonObject) found[2];
            JsonObject item = new JsonObject();
            item.addProperty("codId", text(order, "commodityOrderId") + "-" + (++n));
            item.addProperty("productId", text(line, "productId"));
            item.addProperty("commodityId", String.valueOf(goods.commodityId));
            item.addProperty("codTitle", goods.commodityTitle);
            item.addProperty("codCommodityParameterContent", text(product, "name"));
            item.addProperty("productUrl", goods.commodityUrl);
            item.addProperty("codPrice", text(product, "pocpPrice"));
            item.addProperty("activityPrice", text(product, "pocpPrice"));
            item.addProperty("seckillPrice", text(product, "pocpPrice"));
            item.add("codNumber", line.get("codNumber"));
            item.addProperty("commodityWarehouseId", text((JsonObject) found[1], "warehouseId"));
            item.addProperty("codStatus", "0");
            item.addProperty("activityProductType", "0");
            item.addProperty("backStatus", "0");
            list.add(item);
        }
        return list;
    }

    /** rcType (1 cancelling an order, 2 after-sale) → result [{rcId, rcContent}]. */
    static Reply reasonList(Request request, State state) {
        JsonObject reasons = shop(state).getAsJsonObject("reasons");
        if (!reasons.has(request.field("rcType"))) {
            return Reply.fail(Reply.FAILED, "原因类型不存在");
        }
        return Reply.ok(reasons.get(request.field("rcType")).deepCopy());
    }

    /** coOrderId, rcId, rcContent → an unpaid order becomes cancelled (status 6), its voucher given back. */
    static Reply cancelOrder(Request request, State state) {
        JsonObject order = order(state, request.field("coOrderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (!"0".equals(text(order, "coOrderStatus"))) {
            return Reply.fail(Reply.FAILED, "该订单不能取消");
        }
        if (request.field("rcId").isEmpty()) {
            return Reply.fail(Reply.FAILED, "请选择取消原因");
        }
        order.addProperty("coOrderStatus", "6");
        order.addProperty("cancelReason", request.field("rcContent"));
        order.addProperty("coUpdateDate", String.valueOf(System.currentTimeMillis()));
        return Reply.ok(new JsonObject());
    }

    /** commodityOrderId → a shipped order (status 2) becomes completed (status 3). */
    static Reply confirmReceipt(Request request, State state) {
        JsonObject order = order(state, request.field("commodityOrderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (!"2".equals(text(order, "coOrderStatus"))) {
            return Reply.fail(Reply.FAILED, "订单未发货，不能确认收货");
        }
        order.addProperty("coOrderStatus", "3");
        order.addProperty("coUpdateDate", String.valueOf(System.currentTimeMillis()));
        return Reply.ok(new JsonObject());
    }

    /** userId, commodityOrderId → a paid, unshipped order's refund request is recorded (crCheckStatus 1, under review). */
    static Reply requestRefund(Request request, State state) {
        JsonObject order = order(state, request.field("commodityOrderId"));
        if (order == null || !request.field("userId").equals(text(order, "userId"))) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (!"1".equals(text(order, "coOrderStatus")) || "1".equals(text(order, "crCheckStatus"))) {
            return Reply.fail(Reply.FAILED, "该订单不能申请退款");
        }
        order.addProperty("crCheckStatus", "1");
        return Reply.ok(new JsonObject());
    }

    /** transportNumber, expressageCode, orderId → result {coExpressageName, coExpressageCode, coTransportNumber, data [{time, ftime, context, status}]}. */
    static Reply expressageInfo(Request request, State state) {
        JsonObject express = shop(state).getAsJsonObject("expressage");
        String number = request.field("transportNumber");
        if (!express.has(number)) {
            return Reply.fail(Reply.FAILED, "暂无物流信息");
        }
        JsonObject info = express.getAsJsonObject(number);
        JsonArray data = new JsonArray();
        for (JsonElement element : info.getAsJsonArray("traces")) {
            JsonObject trace = element.getAsJsonObject().deepCopy();
            trace.addProperty("ftime", text(trace, "time"));
            data.add(trace);
        }
        JsonObject result = new JsonObject();
        result.addProperty("coExpressageName", text(info, "name"));
        result.addProperty("coExpressageCode", request.field("expressageCode"));
        result.addProperty("coTransportNumber", number);
        result.add("data", data);
        return Reply.ok(result);
    }

    /**
     * orderId → result.returnDetail {coId, payType, coPrice, refundReason, refundDetailList
     * [{operationContent, operationDate}]}: the progress of an order's refund.
     */
    static Reply refundDetail(Request request, State state) {
        JsonObject order = order(state, request.field("orderId"));
        if (order == null || !order.has("refundLog")) {
            return Reply.fail(Reply.FAILED, "暂无退款信息");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("coId", text(order, "commodityOrderId"));
        detail.addProperty("payType", text(order, "coPayType"));
        detail.addProperty("coPrice", text(order, "coPrice"));
        detail.addProperty("refundReason", text(order, "refundReason"));
        detail.add("refundDetailList", order.getAsJsonArray("refundLog").deepCopy());
        JsonObject result = new JsonObject();
        result.add("returnDetail", detail);
        return Reply.ok(result);
    }

    // ---- after-sale ----

    /** aasUserId, page (10 a page) → result [{aasId, aasStatus, aasCreateDate, aasExpressageOrder, the item}]: my after-sale requests, newest first. */
    static Reply afterSaleList(Request request, State state) {
        String userId = request.field("aasUserId");
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = shop(state).getAsJsonArray("afterSales");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject aas = all.get(i).getAsJsonObject();
            if (userId.equals(text(aas, "userId"))) {
                found.add(afterSale(state, aas));
            }
        }
        int page = Math.max(0, number(request.field("page")));
        JsonArray list = new JsonArray();
        for (int i = page * 10; i < Math.min(found.size(), (page + 1) * 10); i++) {
            JsonObject item = found.get(i);
            item.addProperty("codTilte", text(item, "codTitle"));
            list.add(item);
        }
        return Reply.ok(list);
    }

    /**
     * aasId → result: the request with its item, reason, photos (aasurl, comma-separated), status
     * (1 reviewing, 2/3 send the goods back, 4 refunding, 5 done, 7 refunded) and the return
     * address once the goods are to be sent back.
     */
    static Reply afterSaleDetail(Request request, State state) {
        JsonObject aas = find(shop(state).getAsJsonArray("afterSales"), "aasId", request.field("aasId"));
        if (aas == null) {
            return Reply.fail(Reply.FAILED, "售后单不存在");
        }
        JsonObject result = afterSale(state, aas);
        if ("2".equals(text(aas, "aasStatus")) || "3".equals(text(aas, "aasStatus"))) {
            JsonObject send = new JsonObject();
            send.addProperty("sendName", "嘉美魅售后部");
            send.addProperty("sendMobile", "400-800-1234");
            send.addProperty("sendAddress", "广东省广州市白云区太和镇售后仓");
            result.add("sendInfo", send);
        }
        return Reply.ok(result);
    }

    private static JsonObject afterSale(State state, JsonObject aas) {
        JsonObject item = aas.deepCopy();
        item.remove("userId");
        Object[] found = findProduct(state, text(aas, "productId"));
        State.Goods goods = (State.Goods) found[0];
        item.addProperty("codTitle", goods.commodityTitle);
        item.addProperty("codCommodityParameterContent", text((JsonObject) found[2], "name"));
        item.addProperty("codPrice", text((JsonObject) found[2], "pocpPrice"));
        item.add("codNumber", aas.get("aasNumber"));
        item.addProperty("productUrl", goods.commodityUrl);
        return item;
    }

    // ---- my ----

    /** userId → result.status of the VAT-invoice qualification ("0" none, 1 reviewing, 2 passed, 3 refused). */
    static Reply auditStatus(Request request, State state) {
        if (state.findUserById(request.field("userId")) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject statuses = shop(state).getAsJsonObject("auditStatus");
        JsonObject result = new JsonObject();
        result.addProperty("status", statuses.has(request.field("userId")) ? statuses.get(request.field("userId")).getAsString() : "0");
        return Reply.ok(result);
    }

    /**
     * userId, coPrice, page (from 0, 10 a page) → result [{voucherId, voucherAmount, usable,
     * effectiveStartTime, effectiveEndTime}]: the user's unused vouchers still valid now.
     */
    static Reply voucherList(Request request, State state) {
        String userId = request.field("userId");
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : shop(state).getAsJsonArray("vouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            if (userId.equals(text(voucher, "userId")) && !voucher.get("used").getAsBoolean()
                    && Long.parseLong(text(voucher, "effectiveEndTime")) > now) {
                JsonObject item = voucher.deepCopy();
                item.remove("userId");
                item.remove("used");
                found.add(item);
            }
        }
        int page = Math.max(0, number(request.field("page")));
        JsonArray list = new JsonArray();
        for (int i = page * 10; i < Math.min(found.size(), (page + 1) * 10); i++) {
            list.add(found.get(i));
        }
        return Reply.ok(list);
    }

    /** → result [{questionCategoryId, name}]. */
    static Reply questionCategories(Request request, State state) {
        return Reply.ok(shop(state).getAsJsonArray("questionCategories").deepCopy());
    }

    /** questionCategoryId → result [{questionId, title}] of that category. */
    static Reply questionsOfCategory(Request request, State state) {
        JsonArray list = new JsonArray();
        for (JsonElement element : shop(state).getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            if (text(question, "questionCategoryId").equals(request.field("questionCategoryId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("questionId", text(question, "questionId"));
                item.addProperty("title", text(question, "title"));
                list.add(item);
            }
        }
        return Reply.ok(list);
    }

    /** questionId → result {title, content}. */
    static Reply question(Request request, State state) {
        for (JsonElement element : shop(state).getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            if (text(question, "questionId").equals(request.field("questionId"))) {
                JsonObject result = new JsonObject();
                result.addProperty("title", text(question, "title"));
                result.addProperty("content", text(question, "content"));
                return Reply.ok(result);
            }
        }
        return Reply.fail(Reply.FAILED, "问题不存在");
    }

    // ---- helpers ----

    /** → result [{id, img, text, type ("1" a gift, "0" thanks for taking part)}]: the 8 cells of the post-payment draw. */
    static Reply giveaways(Request request, State state) {
        return Reply.ok(shop(state).getAsJsonArray("giveaways").deepCopy());
    }

    /**
     * userId → account {accountList [{account_belongs_quarter, account_myself_performance,
     * account_team_performance, account_standard_performance_bazaar_number, count_price, …}] up to
     * this month, count_myself_performance, count_standard_performance_bazaar_number}: my income and
     * performance by month, and last month's (the one before the latest) personal performance and markets.
     */
    static Reply myAccount(Request request, State state) {
        JsonObject accounts = shop(state).getAsJsonObject("accounts");
        if (state.findUserById(request.field("userId")) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonArray months = accounts.has(request.field("userId"))
                ? accounts.getAsJsonArray(request.field("userId")).deepCopy() : new JsonArray();
        JsonObject account = new JsonObject();
        account.add("accountList", months);
        JsonObject last = months.size() > 1 ? months.get(months.size() - 2).getAsJsonObject() : null;
        account.addProperty("count_myself_performance", last == null ? 0 : last.get("account_myself_performance").getAsDouble());
        account.addProperty("count_standard_performance_bazaar_number", last == null ? 0 : last.get("account_standard_performance_bazaar_number").getAsDouble());
        JsonObject result = new JsonObject();
        result.add("account", account);
        return Reply.ok(result);
    }

    // ---- roles, authorization codes ----

    /**
     * userId, name, phone, invitationCode (a dealer's accreditNumber) → a pending application to
     * become a discount customer; a visitor may have one at a time.
     */
    static Reply applyDiscountClient(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        if (!"0".equals(State.text(user, "secondPhaseRole"))) {
            return Reply.fail(Reply.FAILED, "您已是优惠顾客");
        }
        if (request.field("name").trim().isEmpty() || !request.field("phone").trim().matches("1\\d{10}")) {
            return Reply.fail(Reply.FAILED, "请填写姓名和正确的手机号");
        }
        boolean dealer = false;
        for (JsonObject other : state.users) {
            if ("1".equals(State.text(other, "type")) && !request.field("invitationCode").trim().isEmpty()
                    && request.field("invitationCode").trim().equals(State.text(other, "accreditNumber"))) {
                dealer = true;
            }
        }
        if (!dealer) {
            return Reply.fail(Reply.FAILED, "邀请码无效");
        }
        JsonArray applications = shop(state).getAsJsonArray("discountApplications");
        if (find(applications, "userId", request.field("userId")) != null) {
            return Reply.fail(Reply.FAILED, "您的申请正在审核中");
        }
        JsonObject application = new JsonObject();
        application.addProperty("userId", request.field("userId"));
        application.addProperty("name", request.field("name").trim());
        application.addProperty("phone", request.field("phone").trim());
        application.addProperty("invitationCode", request.field("invitationCode").trim());
        applications.add(application);
        // the app reads result as a String (HttpCallBack(String.class))
        return Reply.ok(new com.google.gson.JsonPrimitive("申请已提交，请等待审核"));
    }

    /** authorizationCode → result {productName, name, phone}: the product and the dealer a code was issued to. */
    static Reply userInfoByCode(Request request, State state) {
        JsonObject code = find(shop(state).getAsJsonArray("authorizationCodes"), "authorizationCode", request.field("authorizationCode").trim());
        JsonObject result = new JsonObject();
        if (code != null) {
            Object[] found = findProduct(state, text(code, "productId"));
            JsonObject dealer = state.findUserById(text(code, "userId"));
            result.addProperty("productName", ((State.Goods) found[0]).commodityTitle);
            result.addProperty("name", State.text(dealer, "name"));
            result.addProperty("phone", State.text(dealer, "mobile"));
        }
        return Reply.ok(result);
    }

    static JsonObject order(State state, String orderId) {
        return find(shop(state).getAsJsonArray("orders"), "commodityOrderId", orderId);
    }

    static JsonObject voucher(State state, String voucherId) {
        return find(shop(state).getAsJsonArray("vouchers"), "voucherId", voucherId);
    }

    static JsonObject activity(State state, String activityId) {
        return find(shop(state).getAsJsonArray("activities"), "activityId", activityId);
    }

    static JsonObject seckill(State state, String activityId) {
        return find(shop(state).getAsJsonArray("seckill"), "activityId", activityId);
    }

    /** The user's address of that id, or the default one when addrId is null. */
    static JsonObject address(State state, String userId, String addrId) {
        for (JsonElement element : state.area("distributor").getAsJsonArray("addresses")) {
            JsonObject address = element.getAsJsonObject();
            if (userId.equals(text(address, "userId"))
                    && (addrId == null ? "1".equals(text(address, "isDefault")) : addrId.equals(text(address, "addrId")))) {
                return address;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (value.equals(text(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** {goods, detail, product} of a product id, or null. */
    static Object[] findProduct(State state, String productId) {
        for (Map.Entry<String, JsonElement> entry : shop(state).getAsJsonObject("details").entrySet()) {
            JsonObject detail = entry.getValue().getAsJsonObject();
            for (JsonElement element : detail.getAsJsonArray("products")) {
                if (productId.equals(text(element.getAsJsonObject(), "productId"))) {
                    return new Object[]{goods(state, entry.getKey()), detail, element.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    static JsonArray goodsPage(List<State.Goods> found, Request request) {
        int page = Math.max(0, number(request.field("page")));
        int size = number(request.field("pageSize"));
        if (size <= 0) {
            size = 20;
        }
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            State.Goods goods = found.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("commodityId", String.valueOf(goods.commodityId));
            item.addProperty("commodityTitle", goods.commodityTitle);
            item.addProperty("commodityUrl", goods.commodityUrl);
            item.addProperty("pocpMinPrice", price(goods.pocpMinPrice));
            item.addProperty("pocpMaxPirce", price(goods.pocpMaxPirce));
            list.add(item);
        }
        return list;
    }

    static State.Goods goods(State state, String commodityId) {
        for (State.Goods goods : state.goods) {
            if (String.valueOf(goods.commodityId).equals(commodityId)) {
                return goods;
            }
        }
        return null;
    }

    static JsonObject detail(State state, long commodityId) {
        JsonObject details = shop(state).getAsJsonObject("details");
        return details.has(String.valueOf(commodityId)) ? details.getAsJsonObject(String.valueOf(commodityId)) : null;
    }

    private static boolean soldIn(State.Goods goods, String openCityId) {
        return openCityId.isEmpty() || goods.openCityIds == null || goods.openCityIds.contains(openCityId);
    }

    private static int parentOf(State state, int categoryId) {
        for (State.Category category : state.categories) {
            if (category.categoryId == categoryId) {
                return category.parentId;
            }
        }
        return -1;
    }

    static String text(JsonObject object, String key) {
        return State.text(object, key);
    }

    /** 89.0 → "89", 12.5 → "12.5". */
    static String price(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
