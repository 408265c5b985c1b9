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
        routes.put("jmm/api/activity/v2/fullAmountActivityGiftList", ShopApi::fullAmountGifts);
        routes.put("jmm/api/index/v2/category_two_list", ShopApi::secondCategories);
        routes.put("jmm/api/vt_giveAway/v2/giveaway", ShopApi::giveaway);
        routes.put("jmm/api/order/v2/updateOrderAddress", ShopApi::updateOrderAddress);
        routes.put("jmm/api/user/v2/business_license_msg", ShopApi::businessLicenseMsg);
        routes.put("jmm/api/user/v2/real_auth_msg", ShopApi::realAuthMsg);
        routes.put("jmm/api/user/v2/apply_dealer_msg", ShopApi::applyDealerMsg);
        routes.put("jmm/api/user/v2/apply_dealer", ShopApi::applyDealer);
        routes.put("jmm/api/user/v2/business_license_uploading", ShopApi::uploadBusinessLicense);
        routes.put("jmm/api/user/v2/apply_postpone", ShopApi::applyPostpone);
        routes.put("jmm/api/user/v2/apply_network_dealer", ShopApi::applyNetworkDealer);
        routes.put("jmm/api/user/v2/query_network_dealer_certificate", ShopApi::networkDealerCertificate);
        routes.put("jmm/api/user/v2/edit_myself_msg", ShopApi::editHeadPic);
        routes.put("jmm/api/bankcard/v2/find_bankcard_info", ShopApi::findBankcard);
        routes.put("jmm/api/bankcard/v2/insert_bankcard", ShopApi::insertBankcard);
        routes.put("jmm/api/vt_invoice_aptitude_info/v2/get_vt_invoice_aptitude_info", ShopApi::aptitudeInfo);
        routes.put("jmm/api/vt_invoice_aptitude_info/v2/clear_vt_invoice_aptitude_info", ShopApi::clearAptitude);
        routes.put("jmm/api/vt_invoice_aptitude_info/v2/submit_vt_invoice_aptitude_info", ShopApi::submitAptitude);
        routes.put("jmm/api/order/v2/createInvoiceForOrderNumber", ShopApi::createInvoice);
        routes.put("jmm/api/invoice/v2/invoiceSerialNum", ShopApi::invoicePath);
        routes.put(INVOICE_ROUTE, ShopApi::invoiceFile);
        routes.put("jmm/api/invoice/v2/electronic_engineering", ShopApi::requestInvoice);
        routes.put("jmm/api/order/v2/apply_after_sale", ShopApi::applyAfterSale);
        routes.put("jmm/api/order/v2/update_apply_after_sale", ShopApi::updateAfterSale);
        routes.put("jmm/api/order/v2/backout_apply_after_sale", ShopApi::backoutAfterSale);
        routes.put("jmm/api/order/v2/get_apply_after_sale_other_list", ShopApi::afterSaleCandidates);
        routes.put("jmm/api/expressage/v2/get_expressage", ShopApi::expressCompanies);
        routes.put("jmm/api/order/v2/apply_after_sale_set_expressage", ShopApi::setAfterSaleWaybill);
        routes.put("jmm/api/order/v2/performance_detail", ShopApi::performanceDetail);
        routes.put("jmm/api/account/v2/product_category_distribution", ShopApi::categoryDistribution);
        routes.put("jmm/api/account/v2/my_standard_performance_bazaar", ShopApi::standardMarkets);
        routes.put("jmm/api/account/v2/business_partner_performance", ShopApi::partnerPerformance);
        routes.put("jmm/api/account/v2/businessPartnerPerformanceDetail", ShopApi::partnersOfBlock);
        routes.put("jmm/api/performance/v2/performance_partner", ShopApi::partners);
        routes.put("jmm/api/performance/v2/query_performance_partner", ShopApi::searchPartners);
        routes.put("jmm/api/performance/v2/performance_partner_details", ShopApi::partnerMonths);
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
     * categoryId, page (10 a page), openCityId → result.categoryList [{categoryId, categoryName,
     * categoryUrl, goodsList [{goodsId, goodsPic, goodsName, pocpMinPrice, pocpMaxPirce}]}]: the
     * sub-categories of a category with the goods of each sold in the region.
     */
    static Reply secondCategories(Request request, State state) {
        int parent = number(request.field("categoryId"));
        List<JsonObject> found = new ArrayList<>();
        for (State.Category category : state.categories) {
            if (category.parentId == parent && parent != 0) {
                JsonArray goodsList = new JsonArray();
                for (State.Goods goods : state.goods) {
                    if (goods.categoryId == category.categoryId && soldIn(goods, request.field("openCityId"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("goodsId", goods.commodityId);
                        item.addProperty("goodsPic", goods.commodityUrl);
                        item.addProperty("goodsName", goods.commodityTitle);
                        item.addProperty("pocpMinPrice", goods.pocpMinPrice);
                        item.addProperty("pocpMaxPirce", goods.pocpMaxPirce);
                        goodsList.add(item);
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("categoryId", category.categoryId);
                item.addProperty("categoryName", category.categoryName);
                item.addProperty("categoryUrl", "https://img.app.example/category/" + category.categoryId + ".png");
                item.add("goodsList", goodsList);
                found.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("categoryList", page(found, request));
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
     * activityId, type, productId (types 2 and 4), openCityId → result {activityMap
     * {activityFullPrice, couponPrice}, productList} plus what the type prices: giftList (1 gifts at
     * 0, 3 exchange goods at their activityPrice), product (2 its special price, 4 its discount
     * per unit as activityPrice), activityInfo {fullPrice, changeTheNumber} and commodityList (7).
     * A promotion without a product list answers it empty.
     */
    static Reply activityProducts(Request request, State state) {
        JsonObject activity = activity(state, request.field("activityId"));
        String type = request.field("type");
        if (activity == null || !text(activity, "type").equals(type)) {
            return Reply.fail(Reply.FAILED, "活动不存在");
        }
        String city = request.field("openCityId");
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement element : array(activity, "products")) {
            JsonObject item = activityItem(state, element.getAsString(), city);
            if (item != null) {
                item.addProperty("productId", number(text(item, "productId")));
                list.add(item);
            }
        }
        JsonObject map = new JsonObject();
        map.addProperty("activityFullPrice", text(activity, "activityFullPrice"));
        map.addProperty("couponPrice", text(activity, "couponPrice"));
        result.add("activityMap", map);
        result.add("productList", list);
        if ("1".equals(type) || "3".equals(type)) {
            JsonArray gifts = new JsonArray();
            for (JsonElement element : array(activity, "1".equals(type) ? "gifts" : "exchange")) {
                String productId = element.isJsonObject() ? text(element.getAsJsonObject(), "productId") : element.getAsString();
                JsonObject item = activityItem(state, productId, city);
                if (item != null) {
                    item.addProperty("activityPrice", element.isJsonObject() ? text(element.getAsJsonObject(), "activityPrice") : "0");
                    gifts.add(item);
                }
            }
            result.add("giftList", gifts);
        } else if ("2".equals(type) || "4".equals(type)) {
            JsonObject prices = activity.getAsJsonObject("prices");
            JsonObject item = activityItem(state, request.field("productId"), city);
            if (item == null || prices == null || !prices.has(request.field("productId"))) {
                return Reply.fail(Reply.FAILED, "该商品不参加此活动");
            }
            item.addProperty("activityPrice", prices.get(request.field("productId")).getAsString());
            result.add("product", item);
        } else if ("7".equals(type)) {
            JsonObject info = new JsonObject();
            info.addProperty("fullPrice", text(activity, "fullPrice"));
            info.addProperty("changeTheNumber", text(activity, "changeTheNumber"));
            result.add("activityInfo", info);
            result.add("commodityList", fullAmountItems(state, array(activity, "products"), city));
        }
        return Reply.ok(result);
    }

    /**
     * activityId, openCityId → result.productList [{productId, picture, commodityName,
     * specificationParameterName, pocpPrice}]: the gifts a spend-X-get-gift promotion offers.
     */
    static Reply fullAmountGifts(Request request, State state) {
        JsonObject activity = activity(state, request.field("activityId"));
        if (activity == null || !"7".equals(text(activity, "type"))) {
            return Reply.fail(Reply.FAILED, "活动不存在");
        }
        JsonObject result = new JsonObject();
        result.add("productList", fullAmountItems(state, array(activity, "gifts"), request.field("openCityId")));
        return Reply.ok(result);
    }

    private static JsonArray fullAmountItems(State state, JsonArray productIds, String city) {
        JsonArray list = new JsonArray();
        for (JsonElement element : productIds) {
            JsonObject product = activityItem(state, element.getAsString(), city);
            if (product != null) {
                JsonObject item = new JsonObject();
                item.addProperty("productId", text(product, "productId"));
                item.addProperty("picture", text(product, "productUrl"));
                item.addProperty("commodityName", text(product, "commodityTitle"));
                item.addProperty("specificationParameterName", text(product, "productSpecificationParameterName"));
                item.addProperty("pocpPrice", text(product, "pocpPrice"));
                list.add(item);
            }
        }
        return list;
    }

    /** A product as the promotion screens read it, or null when unknown or not sold in the region. */
    private static JsonObject activityItem(State state, String productId, String city) {
        Object[] found = findProduct(state, productId);
        if (found == null || !soldIn((State.Goods) found[0], city)) {
            return null;
        }
        return product((State.Goods) found[0], (JsonObject) found[1], (JsonObject) found[2]);
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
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
     * coUserId, coAddressId, productList [{productId, productNumber, commodityWarehouseId,
     * activityProductType}], activityId, coPrice, freightPrice, coPayType (1 WeChat, 2 Alipay,
     * 3 UnionPay), voucherId?, note?, price (the payable total the screen shows), invoice fields →
     * result {coOrderId, sign}: a new unpaid order (status 0) and the payment order text for the
     * chosen channel. Each line is priced as its promotion prices it (see {@link #linePrice}); the
     * coupon's reduction comes off once its threshold is reached and a spend-X-get-gift's gifts
     * are free once the goods reach its full price; price must then equal goods − reduction −
     * voucher + freight. A used-up or foreign voucher is refused.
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
        String activityId = request.field("activityId");
        JsonObject activity = activity(state, activityId);
        JsonArray items = new JsonArray();
        double total = 0;
        double reduction = 0;
        int gifts = 0;
        for (JsonElement element : com.google.gson.JsonParser.parseString(request.field("productList")).getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject();
            Object[] found = findProduct(state, text(line, "productId"));
            if (found == null || !"0".equals(text((JsonObject) found[1], "isPutaway"))) {
                return Reply.fail(Reply.FAILED, "商品已下架");
            }
            String type = text(line, "activityProductType").isEmpty() ? "0" : text(line, "activityProductType");
            double[] priced = linePrice(state, type, activityId, activity, found);
            if (priced == null) {
                return Reply.fail(Reply.FAILED, "活动商品不存在或活动已结束");
            }
            int count = line.get("productNumber").getAsInt();
            total += priced[0] * count;
            reduction += priced[1] * count;
            gifts += "7".equals(type) ? 1 : 0;
            JsonObject item = new JsonObject();
            item.addProperty("productId", text(line, "productId"));
            item.addProperty("codNumber", count);
            item.addProperty("activityProductType", type);
            item.addProperty("price", price(priced[0]));
            items.add(item);
        }
        if (items.size() == 0) {
            return Reply.fail(Reply.FAILED, "请选择商品");
        }
        if (activity != null && "5".equals(text(activity, "type"))) {
            if (total < parseDouble(text(activity, "activityFullPrice"))) {
                return Reply.fail(Reply.FAILED, "未达到优惠券使用门槛");
            }
            reduction += parseDouble(text(activity, "couponPrice"));
        }
        if (gifts > 0 && (total < parseDouble(text(activity, "fullPrice")) || gifts != number(text(activity, "changeTheNumber")))) {
            return Reply.fail(Reply.FAILED, "未满足满赠条件");
        }
        String voucherAmount = "0";
        JsonObject voucher = null;
        if (!request.field("voucherId").isEmpty()) {
            voucher = voucher(state, request.field("voucherId"));
            if (voucher == null || !userId.equals(text(voucher, "userId")) || voucher.get("used").getAsBoolean()) {
                return Reply.fail(Reply.FAILED, "代金券不可用");
            }
            voucherAmount = text(voucher, "voucherAmount");
        }
        String freight = request.field("freightPrice").isEmpty() ? "0" : request.field("freightPrice");
        double payable = total - reduction - parseDouble(voucherAmount) + parseDouble(freight);
        if (Math.abs(payable - parseDouble(request.field("price"))) > 0.001) {
            return Reply.fail(Reply.FAILED, "商品价格已变动，请重新下单");
        }
        if (voucher != null) {
            voucher.addProperty("used", true);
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
        order.addProperty("coFreightPrice", freight);
        order.addProperty("coPayType", "0");
        order.addProperty("transportNumber", "");
        order.addProperty("expressageCode", "");
        order.addProperty("crCheckStatus", "0");
        order.addProperty("addressId", text(address, "addrId"));
        setReceiver(order, address);
        order.addProperty("note", request.field("note"));
        order.addProperty("voucherAmount", voucherAmount);
        order.addProperty("voucherId", voucher == null ? "" : request.field("voucherId"));
        order.addProperty("couponPrice", reduction > 0 ? price(reduction) : "");
        order.addProperty("invoiceStatus", 0);
        order.addProperty("activityId", activity == null && seckill(state, activityId) == null ? "" : activityId);
        order.addProperty("requestedPayType", request.field("coPayType"));
        order.add("items", items);
        shop.getAsJsonArray("orders").add(order);
        JsonObject result = new JsonObject();
        result.addProperty("coOrderId", String.valueOf(seq));
        result.addProperty("sign", paySign(order, request.field("coPayType")));
        return Reply.ok(result);
    }

    /**
     * {unit price, reduction per unit} of a line of a product ({goods, detail, product}) by its
     * activityProductType, or null when the promotion does not offer it: 0 plain and 5 coupon goods
     * at the list price, 1 a buy-and-get-gift's gift and 7 a spend-X-get-gift's gift free, 2 an
     * exchange good and 3 a special-price good at the promotion's price, 4 at the list price less
     * the instant discount, 6 at the running flash-sale session's price while not sold out.
     */
    private static double[] linePrice(State state, String type, String activityId, JsonObject activity, Object[] found) {
        String productId = text((JsonObject) found[2], "productId");
        double list = parseDouble(text((JsonObject) found[2], "pocpPrice"));
        if ("6".equals(type)) {
            JsonObject session = seckill(state, activityId);
            if (session == null || session.get("activityStatus").getAsInt() != 1) {
                return null;
            }
            for (JsonElement element : session.getAsJsonArray("goods")) {
                JsonObject entry = element.getAsJsonObject();
                if (text(entry, "commodityId").equals(String.valueOf(((State.Goods) found[0]).commodityId))
                        && entry.get("isSellOut").getAsInt() == 0) {
                    return new double[]{parseDouble(text(entry, "seckillPrice")), 0};
                }
            }
            return null;
        }
        if ("0".equals(type)) {
            return new double[]{list, 0};
        }
        String[] activityTypes = {"", "1", "3", "2", "4", "5", "", "7"};
        int t = number(type);
        if (activity == null || t < 1 || t > 7 || !activityTypes[t].equals(text(activity, "type"))) {
            return null;
        }
        JsonObject prices = activity.getAsJsonObject("prices");
        switch (t) {
            case 1:
            case 7:
                return contains(array(activity, "gifts"), productId) ? new double[]{0, 0} : null;
            case 2:
                for (JsonElement element : array(activity, "exchange")) {
                    if (productId.equals(text(element.getAsJsonObject(), "productId"))) {
                        return new double[]{parseDouble(text(element.getAsJsonObject(), "activityPrice")), 0};
                    }
                }
                return null;
            case 3:
                return prices != null && prices.has(productId) ? new double[]{prices.get(productId).getAsDouble(), 0} : null;
            case 4:
                return prices != null && prices.has(productId) ? new double[]{list, prices.get(productId).getAsDouble()} : null;
            default:
                return contains(array(activity, "products"), productId) ? new double[]{list, 0} : null;
        }
    }

    private static void setReceiver(JsonObject order, JsonObject address) {
        order.addProperty("coName", text(address, "name"));
        order.addProperty("coMobile", text(address, "phone"));
        order.addProperty("coAddress", text(address, "provinceName") + " " + text(address, "cityName") + " "
                + text(address, "areaName") + " " + text(address, "address"));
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
            String charged = linePaid(state, line);
            item.addProperty("codPrice", charged);
            item.addProperty("activityPrice", charged);
            item.addProperty("seckillPrice", charged);
            item.add("codNumber", line.get("codNumber"));
            item.addProperty("commodityWarehouseId", text((JsonObject) found[1], "warehouseId"));
            item.addProperty("codStatus", "0");
            item.addProperty("activityProductType", line.has("activityProductType") ? text(line, "activityProductType") : "0");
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
        JsonObject voucher = voucher(state, text(order, "voucherId"));
        if (voucher != null) {
            voucher.addProperty("used", false);
        }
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

    /** commodityOrderId, addressId → the order's receiver changed to that address of its user, until the order ships. */
    static Reply updateOrderAddress(Request request, State state) {
        JsonObject order = order(state, request.field("commodityOrderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (!"0".equals(text(order, "coOrderStatus")) && !"1".equals(text(order, "coOrderStatus"))) {
            return Reply.fail(Reply.FAILED, "订单已发货，不能修改地址");
        }
        JsonObject address = address(state, text(order, "userId"), request.field("addressId"));
        if (address == null) {
            return Reply.fail(Reply.FAILED, "请选择收货地址");
        }
        order.addProperty("addressId", text(address, "addrId"));
        setReceiver(order, address);
        order.addProperty("coUpdateDate", String.valueOf(System.currentTimeMillis()));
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
        item.addProperty("codPrice", aas.has("codPrice") ? text(aas, "codPrice") : text((JsonObject) found[2], "pocpPrice"));
        item.add("codNumber", aas.has("codNumber") ? aas.get("codNumber") : aas.get("aasNumber"));
        item.addProperty("productUrl", goods.commodityUrl);
        return item;
    }

    /**
     * Multipart: aasCommodityOrdeDetailsId (an order line, "orderId-n"), aasReasonConfigId,
     * aasReason, aasDescription, aasNumber, aasUserId + aasPicture files → result.aasId: a new
     * request under review (status 1) to return aasNumber of the line, refunding its paid price
     * for each. Only lines of the user's completed orders without an open request qualify.
     */
    static Reply applyAfterSale(Request request, State state) {
        String userId = request.field("aasUserId");
        JsonObject order = order(state, request.field("aasCommodityOrdeDetailsId").replaceAll("-\\d+$", ""));
        JsonObject line = orderLine(order, request.field("aasCommodityOrdeDetailsId"));
        if (line == null || !userId.equals(text(order, "userId")) || !"3".equals(text(order, "coOrderStatus"))) {
            return Reply.fail(Reply.FAILED, "该商品不能申请售后");
        }
        if (openAfterSale(state, request.field("aasCommodityOrdeDetailsId")) != null) {
            return Reply.fail(Reply.FAILED, "该商品已申请售后");
        }
        if (request.files.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请上传商品照片");
        }
        JsonObject shop = shop(state);
        int seq = shop.get("afterSaleSeq").getAsInt() + 1;
        shop.addProperty("afterSaleSeq", seq);
        String now = String.valueOf(System.currentTimeMillis());
        JsonObject aas = new JsonObject();
        aas.addProperty("aasId", String.valueOf(seq));
        aas.addProperty("userId", userId);
        aas.addProperty("commodityOrderId", text(order, "commodityOrderId"));
        aas.addProperty("productId", text(line, "productId"));
        aas.addProperty("codId", request.field("aasCommodityOrdeDetailsId"));
        aas.add("codNumber", line.get("codNumber"));
        aas.addProperty("codPrice", linePaid(state, line));
        aas.addProperty("aasCreateDate", now);
        aas.addProperty("aasExpressageName", "");
        aas.addProperty("aasExpressageOrder", "");
        aas.addProperty("aasExpressageCode", "");
        aas.addProperty("aasRejectContent", "");
        aas.addProperty("aasurl", "");
        String wrong = fillAfterSale(state, aas, request, line, now);
        if (wrong != null) {
            return Reply.fail(Reply.FAILED, wrong);
        }
        shop.getAsJsonArray("afterSales").add(aas);
        JsonObject result = new JsonObject();
        result.addProperty("aasId", String.valueOf(seq));
        return Reply.ok(result);
    }

    /**
     * Multipart: aasId, the fields of apply_after_sale, aasUrl (the photos kept, comma-separated)
     * + aasPicture files (new photos) → the request changed while it is still under review
     * (status 1 or 6) and back under review.
     */
    static Reply updateAfterSale(Request request, State state) {
        JsonObject aas = find(shop(state).getAsJsonArray("afterSales"), "aasId", request.field("aasId"));
        if (aas == null || !request.field("aasUserId").equals(text(aas, "userId"))) {
            return Reply.fail(Reply.FAILED, "售后单不存在");
        }
        if (!"1".equals(text(aas, "aasStatus")) && !"6".equals(text(aas, "aasStatus"))) {
            return Reply.fail(Reply.FAILED, "售后单已受理，不能修改");
        }
        JsonObject copy = aas.deepCopy();
        copy.addProperty("aasurl", request.field("aasUrl"));
        JsonObject line = orderLine(order(state, text(aas, "commodityOrderId")), text(aas, "codId"));
        copy.addProperty("codPrice", linePaid(state, line));
        String wrong = fillAfterSale(state, copy, request, line, String.valueOf(System.currentTimeMillis()));
        if (wrong != null) {
            return Reply.fail(Reply.FAILED, wrong);
        }
        for (Map.Entry<String, JsonElement> entry : copy.entrySet()) {
            aas.add(entry.getKey(), entry.getValue());
        }
        return Reply.ok(new JsonObject());
    }

    /** Reason, description, count (1 to the line's count) and photos (the kept ones + the uploads) into a request under review, or what is wrong. */
    private static String fillAfterSale(State state, JsonObject aas, Request request, JsonObject line, String now) {
        JsonObject reason = find(shop(state).getAsJsonObject("reasons").getAsJsonArray("2"), "rcId", request.field("aasReasonConfigId"));
        if (reason == null) {
            return "请选择售后原因";
        }
        if (request.field("aasDescription").trim().isEmpty()) {
            return "请填写问题描述";
        }
        int count = number(request.field("aasNumber"));
        if (count < 1 || count > line.get("codNumber").getAsInt()) {
            return "申请数量不正确";
        }
        StringBuilder photos = new StringBuilder(text(aas, "aasurl"));
        int n = 0;
        for (Request.Upload file : request.files.values()) {
            photos.append(photos.length() == 0 ? "" : ",").append("https://img.app.example/aftersale/").append(text(aas, "aasId"))
                    .append("-").append(now).append("-").append(++n).append(file.fileName.endsWith(".png") ? ".png" : ".jpg");
        }
        if (photos.length() == 0) {
            return "请上传商品照片";
        }
        aas.addProperty("aasurl", photos.toString());
        aas.addProperty("aasReasonConfigId", text(reason, "rcId"));
        aas.addProperty("aasReason", text(reason, "rcContent"));
        aas.addProperty("aasDescription", request.field("aasDescription").trim());
        aas.addProperty("aasNumber", count);
        aas.addProperty("aasRefundPrice", price(parseDouble(text(aas, "codPrice")) * count));
        aas.addProperty("aasStatus", "1");
        aas.addProperty("aasUpdateDate", now);
        return null;
    }

    /** aasId → the request withdrawn (closed, status 5) while under review or before the goods are sent; its line may be applied for again. */
    static Reply backoutAfterSale(Request request, State state) {
        JsonObject aas = find(shop(state).getAsJsonArray("afterSales"), "aasId", request.field("aasId"));
        if (aas == null) {
            return Reply.fail(Reply.FAILED, "售后单不存在");
        }
        if (!"1".equals(text(aas, "aasStatus")) && !"6".equals(text(aas, "aasStatus")) && !"2".equals(text(aas, "aasStatus"))) {
            return Reply.fail(Reply.FAILED, "售后单已受理，不能撤销");
        }
        aas.addProperty("aasStatus", "5");
        aas.addProperty("backout", true);
        aas.addProperty("aasUpdateDate", String.valueOf(System.currentTimeMillis()));
        return Reply.ok(new JsonObject());
    }

    /**
     * aasUserId, page (10 a page) → result [{coCreateDate, detailsOrderList [order line]}]: the
     * user's completed orders, newest first, with their lines that have no open request.
     */
    static Reply afterSaleCandidates(Request request, State state) {
        String userId = request.field("aasUserId");
        List<JsonObject> found = new ArrayList<>();
        JsonArray orders = shop(state).getAsJsonArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (userId.equals(text(order, "userId")) && "3".equals(text(order, "coOrderStatus"))) {
                JsonArray lines = new JsonArray();
                for (JsonElement line : orderItems(state, order)) {
                    if (openAfterSale(state, text(line.getAsJsonObject(), "codId")) == null) {
                        lines.add(line);
                    }
                }
                if (lines.size() > 0) {
                    JsonObject item = new JsonObject();
                    item.addProperty("coCreateDate", text(order, "coCreateDate"));
                    item.add("detailsOrderList", lines);
                    found.add(item);
                }
            }
        }
        return Reply.ok(page(found, request));
    }

    /** → result [{ecCode, ecName}]: the couriers a return can be sent with. */
    static Reply expressCompanies(Request request, State state) {
        return Reply.ok(shop(state).getAsJsonArray("expressCompanies").deepCopy());
    }

    /**
     * aasId, aasExpressageCode, aasExpressageOrder → the return's courier and waybill kept (or
     * changed) once the goods are to be sent back; the request then waits for them (status 3).
     */
    static Reply setAfterSaleWaybill(Request request, State state) {
        JsonObject aas = find(shop(state).getAsJsonArray("afterSales"), "aasId", request.field("aasId"));
        if (aas == null) {
            return Reply.fail(Reply.FAILED, "售后单不存在");
        }
        if (!"2".equals(text(aas, "aasStatus")) && !"3".equals(text(aas, "aasStatus"))) {
            return Reply.fail(Reply.FAILED, "该售后单无需寄回商品");
        }
        JsonObject company = find(shop(state).getAsJsonArray("expressCompanies"), "ecCode", request.field("aasExpressageCode"));
        if (company == null) {
            return Reply.fail(Reply.FAILED, "请选择物流公司");
        }
        if (!request.field("aasExpressageOrder").trim().matches("[A-Za-z0-9]{6,30}")) {
            return Reply.fail(Reply.FAILED, "请填写正确的物流单号");
        }
        aas.addProperty("aasExpressageCode", text(company, "ecCode"));
        aas.addProperty("aasExpressageName", text(company, "ecName"));
        aas.addProperty("aasExpressageOrder", request.field("aasExpressageOrder").trim());
        aas.addProperty("aasStatus", "3");
        aas.addProperty("aasUpdateDate", String.valueOf(System.currentTimeMillis()));
        return Reply.ok(new JsonObject());
    }

    /** The line "orderId-n" (n from 1) of the order, or null. */
    private static JsonObject orderLine(JsonObject order, String codId) {
        int n = number(codId.substring(codId.lastIndexOf('-') + 1));
        if (order == null || !codId.startsWith(text(order, "commodityOrderId") + "-") || n < 1 || n > order.getAsJsonArray("items").size()) {
            return null;
        }
        return order.getAsJsonArray("items").get(n - 1).getAsJsonObject();
    }

    /** The unit price an order line was paid at: its promotion's price, or the list price of an order from before promotions were priced. */
    private static String linePaid(State state, JsonObject line) {
        return line.has("price") ? text(line, "price") : text((JsonObject) findProduct(state, text(line, "productId"))[2], "pocpPrice");
    }

    /** The request on an order line that is not withdrawn, or null. */
    private static JsonObject openAfterSale(State state, String codId) {
        for (JsonElement element : shop(state).getAsJsonArray("afterSales")) {
            JsonObject aas = element.getAsJsonObject();
            if (codId.equals(text(aas, "codId")) && !aas.has("backout")) {
                return aas;
            }
        }
        return null;
    }


    // ---- my ----

    /**
     * userId → result.status of the user's VAT-invoice qualification ("0" none, 1 reviewing,
     * 2 refused, 3 passed), as the qualification record holds it.
     */
    static Reply auditStatus(Request request, State state) {
        if (state.findUserById(request.field("userId")) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject aptitude = aptitude(state, request.field("userId"));
        JsonObject result = new JsonObject();
        result.addProperty("status", aptitude == null ? "0" : text(aptitude, "status"));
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
        return Reply.ok(page(found, request));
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

    // ---- invoices ----

    /** The user's VAT-invoice qualification (one record per user), or null. */
    private static JsonObject aptitude(State state, String userId) {
        return find(shop(state).getAsJsonArray("invoiceAptitudes"), "userId", userId);
    }

    private static final String[] APTITUDE_FIELDS = {"unitName", "dutyParagraph", "registeredAddress", "registeredPhone", "bankName", "bankAccount"};

    /**
     * userId → result {id, unitName, dutyParagraph, registeredAddress, registeredPhone, bankName,
     * bankAccount, businessLicense, taxpayer, other (comma-separated), status, message}: the
     * user's qualification; with none, empty fields and status "0".
     */
    static Reply aptitudeInfo(Request request, State state) {
        if (state.findUserById(request.field("userId")) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject aptitude = aptitude(state, request.field("userId"));
        if (aptitude != null) {
            return Reply.ok(aptitude.deepCopy());
        }
        JsonObject result = new JsonObject();
        for (String key : new String[]{"id", "unitName", "dutyParagraph", "registeredAddress", "registeredPhone", "bankName",
                "bankAccount", "businessLicense", "taxpayer", "other", "message"}) {
            result.addProperty(key, "");
        }
        result.addProperty("userId", request.field("userId"));
        result.addProperty("status", "0");
        return Reply.ok(result);
    }

    /** id → the qualification deleted so that it can be submitted anew; refused while it is under review. */
    static Reply clearAptitude(Request request, State state) {
        JsonArray aptitudes = shop(state).getAsJsonArray("invoiceAptitudes");
        JsonObject aptitude = find(aptitudes, "id", request.field("id"));
        if (aptitude == null) {
            return Reply.fail(Reply.FAILED, "资质信息不存在");
        }
        if ("1".equals(text(aptitude, "status"))) {
            return Reply.fail(Reply.FAILED, "资质正在审核中，不能删除");
        }
        aptitudes.remove(aptitude);
        return Reply.ok(new JsonObject());
    }

    /**
     * Multipart: userId, unitName, dutyParagraph, registeredAddress, registeredPhone, bankName,
     * bankAccount + businessLicenseFile?, taxpayerFile?, otherFile? → the user's qualification,
     * under review (status 1). A user has one: a refused one is replaced, any other refused.
     */
    static Reply submitAptitude(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        for (String key : APTITUDE_FIELDS) {
            if (request.field(key).trim().isEmpty()) {
                return Reply.fail(Reply.FAILED, "请完善资质信息");
            }
        }
        JsonArray aptitudes = shop(state).getAsJsonArray("invoiceAptitudes");
        JsonObject old = aptitude(state, userId);
        if (old != null && !"2".equals(text(old, "status"))) {
            return Reply.fail(Reply.FAILED, "已提交过增票资质");
        }
        aptitudes.remove(old);
        JsonObject shop = shop(state);
        int seq = shop.get("aptitudeSeq").getAsInt() + 1;
        shop.addProperty("aptitudeSeq", seq);
        String now = String.valueOf(System.currentTimeMillis());
        JsonObject aptitude = new JsonObject();
        aptitude.addProperty("id", String.valueOf(seq));
        aptitude.addProperty("userId", userId);
        aptitude.addProperty("createDate", now);
        aptitude.addProperty("updateDate", now);
        for (String key : APTITUDE_FIELDS) {
            aptitude.addProperty(key, request.field(key).trim());
        }
        aptitude.addProperty("businessLicense", upload(request, "businessLicenseFile", "aptitude/" + seq + "-license"));
        aptitude.addProperty("taxpayer", upload(request, "taxpayerFile", "aptitude/" + seq + "-taxpayer"));
        aptitude.addProperty("other", upload(request, "otherFile", "aptitude/" + seq + "-other"));
        aptitude.addProperty("status", "1");
        aptitude.addProperty("message", "");
        aptitudes.add(aptitude);
        return Reply.ok(new JsonObject());
    }

    /** The address an uploaded file part is kept at, "" when the part was not sent. */
    private static String upload(Request request, String part, String name) {
        Request.Upload file = request.files.get(part);
        if (file == null) {
            return "";
        }
        String fileName = file.fileName;
        return "https://img.app.example/" + name + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg");
    }

    /**
     * commodityOrderId, phone → result (the invoice number): the e-invoice of a completed order
     * is issued to the user's licence name (the last invoice title without one) and the order
     * shows it (invoiceStatus 1). Refused for an order not completed or already invoiced.
     */
    static Reply createInvoice(Request request, State state) {
        JsonObject order = order(state, request.field("commodityOrderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (!request.field("phone").trim().matches("1\\d{10}")) {
            return Reply.fail(Reply.FAILED, "请输入正确的手机号");
        }
        String userId = text(order, "userId");
        JsonObject application = application(state, userId);
        JsonObject record = shop(state).getAsJsonObject("invoiceRecords").getAsJsonObject(userId);
        String title = application != null && "2".equals(text(application, "blStatus")) ? text(application, "blIndividualIndustryName")
                : record == null ? "" : text(record, "ei_title");
        if (title.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请先填写发票抬头");
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("ei_title", title);
        invoice.addProperty("ei_mobile", request.field("phone").trim());
        invoice.addProperty("ei_type", 0);
        return issueInvoice(state, order, invoice);
    }

    /**
     * userId, orderId, type (0 e-invoice, 1 VAT), title, titleType, paragraph?, email?, the VAT
     * fields (workAddress, phone, openBank, bankNumber, receiveName, mobile, address)? → the
     * invoice of the user's completed order is issued and becomes the user's last invoice record.
     */
    static Reply requestInvoice(Request request, State state) {
        JsonObject order = order(state, request.field("orderId"));
        if (order == null || !request.field("userId").equals(text(order, "userId"))) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (request.field("title").trim().isEmpty()) {
            return Reply.fail(Reply.FAILED, "请填写发票抬头");
        }
        JsonObject aptitude = aptitude(state, request.field("userId"));
        if ("1".equals(request.field("type")) && (aptitude == null || !"3".equals(text(aptitude, "status")))) {
            return Reply.fail(Reply.FAILED, "增值税专用发票资质未通过审核");
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("ei_title_type", number(request.field("titleType")));
        invoice.addProperty("ei_type", number(request.field("type")));
        invoice.addProperty("ei_invoice_type", number(request.field("invoiceType")));
        invoice.addProperty("ei_title", request.field("title").trim());
        for (String[] key : new String[][]{{"ei_paragraph", "paragraph"}, {"ei_email", "email"}, {"ei_work_address", "workAddress"},
                {"ei_phone", "phone"}, {"ei_open_bank", "openBank"}, {"ei_bank_number", "bankNumber"},
                {"ei_receive_name", "receiveName"}, {"ei_mobile", "mobile"}, {"ei_remark", "content"}}) {
            invoice.addProperty(key[0], request.field(key[1]));
        }
        return issueInvoice(state, order, invoice);
    }

    /** Issues the order's invoice (its PDF under the order number) and keeps its details as the user's last record. */
    private static Reply issueInvoice(State state, JsonObject order, JsonObject invoice) {
        if (!"3".equals(text(order, "coOrderStatus"))) {
            return Reply.fail(Reply.FAILED, "订单完成后才能开具发票");
        }
        if (order.get("invoiceStatus").getAsInt() != 0) {
            return Reply.fail(Reply.FAILED, "该订单已开具发票");
        }
        JsonObject shop = shop(state);
        int seq = shop.get("invoiceSeq").getAsInt() + 1;
        shop.addProperty("invoiceSeq", seq);
        JsonObject records = shop.getAsJsonObject("invoiceRecords");
        JsonObject record = records.has(text(order, "userId")) ? records.getAsJsonObject(text(order, "userId")) : new JsonObject();
        for (Map.Entry<String, JsonElement> entry : invoice.entrySet()) {
            record.add(entry.getKey(), entry.getValue());
        }
        records.add(text(order, "userId"), record);
        order.addProperty("invoiceStatus", 1);
        order.addProperty("invoicePath", Server.start() + INVOICE_ROUTE + text(order, "coOrderNumber") + "-" + seq + ".pdf");
        return Reply.ok(new com.google.gson.JsonPrimitive(seq));
    }

    /** orderId → result.path: the order's invoice PDFs, comma-separated. */
    static Reply invoicePath(Request request, State state) {
        JsonObject order = order(state, request.field("orderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (text(order, "invoicePath").isEmpty()) {
            return Reply.fail(Reply.FAILED, "发票尚未开具");
        }
        JsonObject result = new JsonObject();
        result.addProperty("path", text(order, "invoicePath"));
        return Reply.ok(result);
    }

    private static final String INVOICE_ROUTE = "shop/invoice/";

    /** shop/invoice/NUMBER-SEQ.pdf (an issued invoice's path) → the invoice as a one-page PDF naming its order and amount. */
    static Reply invoiceFile(Request request, State state) {
        for (JsonElement element : shop(state).getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (!request.path.equals(INVOICE_ROUTE) && text(order, "invoicePath").endsWith("/" + request.path)) {
                return Reply.file(pdf("Invoice " + text(order, "coOrderNumber") + "  CNY " + text(order, "coPrice")), "application/pdf");
            }
        }
        return Reply.fail(Reply.NOT_FOUND, "发票不存在");
    }

    /** A one-page PDF showing one line of (Latin) text. */
    private static byte[] pdf(String line) {
        String content = "BT /F1 14 Tf 72 760 Td (" + line.replace("\\", "").replace("(", "").replace(")", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    // ---- profile, dealer applications ----

    /** The user's dealer application (real name, licence and bank card as ApplyDealerResultInfo), or null. */
    private static JsonObject application(State state, String userId) {
        JsonObject applications = shop(state).getAsJsonObject("dealerApplications");
        return applications.has(userId) ? applications.getAsJsonObject(userId) : null;
    }

    /** The user's shop states (the user_info fields), made on first use. */
    private static JsonObject member(State state, String userId) {
        JsonObject members = shop(state).getAsJsonObject("members");
        if (!members.has(userId)) {
            JsonObject member = new JsonObject();
            for (String key : new String[]{"userDealerApplyStatus", "userBusinessLicenseAuditStatus", "userRealAuthStatus",
                    "userCertificationStatus", "userPostponeNumber", "userIsApplyNetworkDealer"}) {
                member.addProperty(key, 0);
            }
            members.add(userId, member);
        }
        return members.getAsJsonObject(userId);
    }

    private static final String[] PERSONAL = {"adDealerName", "adDealerIdNumber", "adDealerIdCardProvinceCode", "adDealerIdCardProvinceName",
            "adDealerIdCardCityCode", "adDealerIdCardCityName", "adDealerIdCardAreaCode", "adDealerIdCardAreaName",
            "adResidentProvinceCode", "adResidentProvinceName", "adResidentCityCode", "adResidentCityName", "adResidentAreaCode",
            "adResidentAreaName", "adResidentAddress", "adIdCardFront", "adIdCardReverse", "adIdCardHold", "adDealerApplyStatus", "adErrorCause"};
    private static final String[] LICENSE = {"blIndividualIndustryName", "blCreditCode", "blLegalPersonName", "blLegalPersonIdNumber",
            "blLicenseOriginal", "blLicenseTranscript", "blPowerOfAttorney", "blStatus", "blErrorCause"};

    private static JsonObject part(JsonObject application, String[] keys) {
        JsonObject part = new JsonObject();
        for (String key : keys) {
            part.addProperty(key, text(application, key));
        }
        return part;
    }

    /** userId, commitType → result.applyDealer: the user's whole dealer application, or none. */
    static Reply applyDealerMsg(Request request, State state) {
        if (state.findUserById(request.field("userId")) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject application = application(state, request.field("userId"));
        JsonObject result = new JsonObject();
        if (application != null) {
            result.add("applyDealer", application.deepCopy());
        }
        return Reply.ok(result);
    }

    /** userId, commitType → result.applyDealer: the real-name part of the user's application, or none. */
    static Reply realAuthMsg(Request request, State state) {
        JsonObject application = application(state, request.field("userId"));
        JsonObject result = new JsonObject();
        if (application != null && !text(application, "adDealerName").isEmpty()) {
            result.add("applyDealer", part(application, PERSONAL));
        }
        return Reply.ok(result);
    }

    /** userId → result.businessLicense: the business-licence part of the user's application, or none. */
    static Reply businessLicenseMsg(Request request, State state) {
        JsonObject application = application(state, request.field("userId"));
        JsonObject result = new JsonObject();
        if (application != null && !text(application, "blIndividualIndustryName").isEmpty()) {
            result.add("businessLicense", part(application, LICENSE));
        }
        return Reply.ok(result);
    }

    /**
     * Multipart: userId, commitType (0 the whole application, 1 real name only), dealerName,
     * dealerIdNumber, the ID-card and resident region codes, residentAddress + idCardFront,
     * idCardReverse, idCardHold; with commitType 0 also the licence (individualIndustryName,
     * creditCode, legalPersonName, legalPersonIdNumber + licenseOriginal, licenseTranscript,
     * powerOfAttorney?) unless postponed (userPostponeNumber + 1), and the bank card (holdName,
     * bankId, bankCardNumber, provinceId, cityId, areaId, openingBankName) unless skipped → the
     * application queued for review: its parts under review (status 1) in the user's states.
     * Photos already on file need not be sent again.
     */
    static Reply applyDealer(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject member = member(state, userId);
        if (member.get("userDealerApplyStatus").getAsInt() == 1 || member.get("userRealAuthStatus").getAsInt() == 1) {
            return Reply.fail(Reply.FAILED, "您的申请正在审核中");
        }
        boolean whole = "0".equals(request.field("commitType"));
        if (whole && member.get("userDealerApplyStatus").getAsInt() == 2) {
            return Reply.fail(Reply.FAILED, "您已是经销商");
        }
        if (request.field("dealerName").trim().isEmpty() || !request.field("dealerIdNumber").trim().matches("\\d{17}[\\dXx]")) {
            return Reply.fail(Reply.FAILED, "请填写姓名和正确的身份证号码");
        }
        JsonObject old = application(state, userId);
        JsonObject application = old == null ? new JsonObject() : old.deepCopy();
        application.addProperty("adDealerName", request.field("dealerName").trim());
        application.addProperty("adDealerIdNumber", request.field("dealerIdNumber").trim());
        String wrong = region(state, application, "adDealerIdCard", request.field("dealerIdCardProvinceCode"),
                request.field("dealerIdCardCityCode"), request.field("dealerIdCardAreaCode"), "Code");
        wrong = wrong != null ? wrong : region(state, application, "adResident", request.field("residentProvinceCode"),
                request.field("residentCityCode"), request.field("residentAreaCode"), "Code");
        wrong = wrong != null ? wrong : photos(request, application, userId,
                new String[][]{{"idCardFront", "adIdCardFront"}, {"idCardReverse", "adIdCardReverse"}, {"idCardHold", "adIdCardHold"}}, 3);
        if (wrong == null && request.field("residentAddress").trim().isEmpty()) {
            wrong = "请填写常住地址";
        }
        boolean license = whole && !request.field("individualIndustryName").isEmpty();
        if (wrong == null && license) {
            wrong = license(request, application, userId);
        }
        boolean bank = whole && !request.field("holdName").isEmpty();
        if (wrong == null && bank) {
            wrong = bankCard(state, request, application);
        }
        if (wrong != null) {
            return Reply.fail(Reply.FAILED, wrong);
        }
        application.addProperty("adResidentAddress", request.field("residentAddress").trim());
        application.addProperty("adDealerApplyStatus", whole ? "1" : text(application, "adDealerApplyStatus"));
        application.addProperty("adErrorCause", "");
        shop(state).getAsJsonObject("dealerApplications").add(userId, application);
        member.addProperty("userRealAuthStatus", 1);
        if (whole) {
            member.addProperty("userDealerApplyStatus", 1);
        }
        if (license) {
            member.addProperty("userBusinessLicenseAuditStatus", 1);
        } else if (whole) {
            // the licence left out of a whole application is postponed
            member.addProperty("userPostponeNumber", member.get("userPostponeNumber").getAsInt() + 1);
        }
        return Reply.ok(new com.google.gson.JsonPrimitive("提交成功，请等待审核"));
    }

    /**
     * Multipart: userId, individualIndustryName, creditCode, legalPersonName, legalPersonIdNumber
     * + licenseOriginal, licenseTranscript, powerOfAttorney? (or the ones on file) → the
     * application's licence replaced and queued for review (userBusinessLicenseAuditStatus 1).
     */
    static Reply uploadBusinessLicense(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject member = member(state, userId);
        if (member.get("userBusinessLicenseAuditStatus").getAsInt() == 1) {
            return Reply.fail(Reply.FAILED, "您的营业执照正在审核中");
        }
        JsonObject old = application(state, userId);
        JsonObject application = old == null ? new JsonObject() : old.deepCopy();
        String wrong = license(request, application, userId);
        if (wrong != null) {
            return Reply.fail(Reply.FAILED, wrong);
        }
        shop(state).getAsJsonObject("dealerApplications").add(userId, application);
        member.addProperty("userBusinessLicenseAuditStatus", 1);
        return Reply.ok(new com.google.gson.JsonPrimitive("提交成功，请等待审核"));
    }

    /** The licence fields and photos into the application (under review), or what is wrong. */
    private static String license(Request request, JsonObject application, String userId) {
        for (String key : new String[]{"individualIndustryName", "creditCode", "legalPersonName", "legalPersonIdNumber"}) {
            if (request.field(key).trim().isEmpty()) {
                return "请完善营业执照信息";
            }
        }
        if (!request.field("creditCode").trim().matches("[0-9A-Z]{18}")) {
            return "请填写正确的统一社会信用代码";
        }
        String wrong = photos(request, application, userId, new String[][]{{"licenseOriginal", "blLicenseOriginal"},
                {"licenseTranscript", "blLicenseTranscript"}, {"powerOfAttorney", "blPowerOfAttorney"}}, 2);
        if (wrong != null) {
            return wrong;
        }
        if (!request.field("powerOfAttorneyFilePath").isEmpty() && !request.files.containsKey("powerOfAttorney")) {
            application.addProperty("blPowerOfAttorney", "");
        }
        application.addProperty("blIndividualIndustryName", request.field("individualIndustryName").trim());
        application.addProperty("blCreditCode", request.field("creditCode").trim());
        application.addProperty("blLegalPersonName", request.field("legalPersonName").trim());
        application.addProperty("blLegalPersonIdNumber", request.field("legalPersonIdNumber").trim());
        application.addProperty("blStatus", "1");
        application.addProperty("blErrorCause", "");
        return null;
    }

    /** Uploaded photos (part → key) into the application; the first `required` must be sent or on file. */
    private static String photos(Request request, JsonObject application, String userId, String[][] parts, int required) {
        for (int i = 0; i < parts.length; i++) {
            String url = upload(request, parts[i][0], "dealer/" + userId + "-" + parts[i][0]);
            if (!url.isEmpty()) {
                application.addProperty(parts[i][1], url);
            } else if (i < required && text(application, parts[i][1]).isEmpty()) {
                return "请上传" + ("idCardFront".equals(parts[0][0]) ? "身份证照片" : "营业执照照片");
            }
        }
        return null;
    }

    /** prefix + ProvinceCode/ProvinceName, CityCode/CityName, AreaCode/AreaName from the region codes, or what is wrong. */
    private static String region(State state, JsonObject target, String prefix, String province, String city, String area, String code) {
        JsonObject regions = shop(state).getAsJsonObject("regions");
        String[][] levels = {{"Province", province}, {"City", city}, {"Area", area}};
        for (String[] level : levels) {
            if (!regions.has(level[1])) {
                return "请选择所在地区";
            }
        }
        for (String[] level : levels) {
            target.addProperty(prefix + level[0] + code, level[1]);
            target.addProperty(prefix + level[0] + "Name", regions.get(level[1]).getAsString());
        }
        return null;
    }

    /** holdName, bankId, bankCardNumber, provinceId, cityId, areaId, openingBankName into the application's card, or what is wrong. */
    private static String bankCard(State state, Request request, JsonObject application) {
        if (request.field("holdName").trim().isEmpty()) {
            return "请填写持卡人姓名";
        }
        JsonObject bank = find(state.area("distributor").getAsJsonArray("banks"), "bankId", request.field("bankId"));
        if (bank == null) {
            return "请选择银行";
        }
        if (!request.field("bankCardNumber").trim().matches("\\d{12,19}")) {
            return "请填写正确的银行卡号";
        }
        if (request.field("openingBankName").trim().isEmpty()) {
            return "请填写开户行";
        }
        String wrong = region(state, application, "ad", request.field("provinceId"), request.field("cityId"), request.field("areaId"), "Id");
        if (wrong != null) {
            return wrong;
        }
        application.addProperty("adHoldName", request.field("holdName").trim());
        application.addProperty("adBankId", text(bank, "bankId"));
        application.addProperty("adBankName", text(bank, "bankName"));
        application.addProperty("adBankCardNumber", request.field("bankCardNumber").trim());
        application.addProperty("adOpeningBankName", request.field("openingBankName").trim());
        return null;
    }

    /**
     * userId → result.bankCard {adBankCardId, userId, adHoldName, adBankId, adBankName,
     * adBankCardNumber, adProvinceId/Name, adCityId/Name, adAreaId/Name, adOpeningBankName}, or
     * none while the user has no card.
     */
    static Reply findBankcard(Request request, State state) {
        JsonObject application = application(state, request.field("userId"));
        JsonObject result = new JsonObject();
        if (application != null && !text(application, "adBankCardNumber").isEmpty()) {
            JsonObject card = new JsonObject();
            card.addProperty("adBankCardId", Long.parseLong(request.field("userId")));
            card.addProperty("userId", Long.parseLong(request.field("userId")));
            card.addProperty("adBankId", Long.parseLong(text(application, "adBankId")));
            for (String key : new String[]{"adHoldName", "adBankName", "adBankCardNumber", "adProvinceId", "adProvinceName", "adCityId",
                    "adCityName", "adAreaId", "adAreaName", "adOpeningBankName"}) {
                card.addProperty(key, text(application, key));
            }
            result.add("bankCard", card);
        }
        return Reply.ok(result);
    }

    /** userId, holdName, bankId, bankCardNumber, provinceId, cityId, areaId, openingBankName → the user's card stored (or replaced). */
    static Reply insertBankcard(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject old = application(state, userId);
        JsonObject application = old == null ? new JsonObject() : old.deepCopy();
        String wrong = bankCard(state, request, application);
        if (wrong != null) {
            return Reply.fail(Reply.FAILED, wrong);
        }
        shop(state).getAsJsonObject("dealerApplications").add(userId, application);
        return Reply.ok(new com.google.gson.JsonPrimitive("提交成功"));
    }

    /** userId → the licence postponed once more (userPostponeNumber + 1), at most twice. */
    static Reply applyPostpone(Request request, State state) {
        if (state.findUserById(request.field("userId")) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonObject member = member(state, request.field("userId"));
        int times = member.get("userPostponeNumber").getAsInt();
        if (times >= shop(state).get("postponeTimes").getAsInt()) {
            return Reply.fail(Reply.FAILED, "延期次数已用完，请上传营业执照");
        }
        member.addProperty("userPostponeNumber", times + 1);
        return Reply.ok(new com.google.gson.JsonPrimitive("延期成功"));
    }

    /**
     * userId, networkPlatform, networkUrl → the online-shop dealer application queued for review
     * (userIsApplyNetworkDealer 1); a user applies once.
     */
    static Reply applyNetworkDealer(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonArray dealers = shop(state).getAsJsonArray("networkDealers");
        if (find(dealers, "userId", userId) != null) {
            return Reply.fail(Reply.FAILED, "您已申请过网销经销商");
        }
        if (request.field("networkPlatform").trim().isEmpty() || !request.field("networkUrl").trim().matches("https?://\\S+")) {
            return Reply.fail(Reply.FAILED, "请填写正确的网店链接");
        }
        JsonObject dealer = new JsonObject();
        dealer.addProperty("userId", userId);
        dealer.addProperty("networkPlatform", request.field("networkPlatform").trim());
        dealer.addProperty("networkUrl", request.field("networkUrl").trim());
        dealer.addProperty("status", "1");
        dealer.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        dealers.add(dealer);
        member(state, userId).addProperty("userIsApplyNetworkDealer", 1);
        return Reply.ok(new com.google.gson.JsonPrimitive("申请已提交，请等待审核"));
    }

    /** userId → result.cardUrl: the certificate of the user's passed online-shop dealer application; refused before it passes. */
    static Reply networkDealerCertificate(Request request, State state) {
        JsonObject dealer = find(shop(state).getAsJsonArray("networkDealers"), "userId", request.field("userId"));
        if (dealer == null) {
            return Reply.fail(Reply.FAILED, "您还未申请网销经销商");
        }
        if (!"2".equals(text(dealer, "status"))) {
            return Reply.fail(Reply.FAILED, "网销经销商申请审核中，通过后颁发授权证书");
        }
        JsonObject result = new JsonObject();
        result.addProperty("cardUrl", "https://img.app.example/certificate/network-" + text(dealer, "userId") + ".jpg");
        return Reply.ok(result);
    }

    /** Multipart: userId + headPic → result.user (as user_info gives it) with the new head picture. */
    static Reply editHeadPic(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        String url = upload(request, "headPic", "head/" + request.field("userId") + "-" + System.currentTimeMillis());
        if (url.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请选择头像");
        }
        user.addProperty("headPic", url);
        return userInfo(request, state);
    }

    // ---- performance, business partners ----

    /** "yyyy-MM" of a time in ms, in the shop's time zone. */
    private static String month(String millis) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM");
        format.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new java.util.Date(Long.parseLong(millis)));
    }

    /** The user's paid orders (paid, shipped or completed) of a month ("" every month), newest first. */
    private static List<JsonObject> paidOrders(State state, String userId, String month) {
        List<JsonObject> found = new ArrayList<>();
        JsonArray orders = shop(state).getAsJsonArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (userId.equals(text(order, "userId")) && text(order, "coOrderStatus").matches("[123]")
                    && (month.isEmpty() || month.equals(month(text(order, "coCreateDate"))))) {
                found.add(order);
            }
        }
        return found;
    }

    /** What an order counts for: its goods less the promotion reduction and the voucher. */
    private static double paid(JsonObject order) {
        return parseDouble(text(order, "coPrice")) - Math.max(0, parseDouble(text(order, "couponPrice")))
                - Math.max(0, parseDouble(text(order, "voucherAmount")));
    }

    /** A user's performance in a month: the sum of the paid orders. */
    private static double performance(State state, String userId, String month) {
        double sum = 0;
        for (JsonObject order : paidOrders(state, userId, month)) {
            sum += paid(order);
        }
        return sum;
    }

    /** [{category_name, category_color, count_price}]: a user's paid goods of a month by first-level category. */
    private static JsonArray distribution(State state, String userId, String month) {
        Map<Integer, Double> sums = new java.util.TreeMap<>();
        for (JsonObject order : paidOrders(state, userId, month)) {
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject line = element.getAsJsonObject();
                State.Goods goods = (State.Goods) findProduct(state, text(line, "productId"))[0];
                int category = parentOf(state, goods.categoryId) == 0 ? goods.categoryId : parentOf(state, goods.categoryId);
                double value = parseDouble(linePaid(state, line)) * line.get("codNumber").getAsInt();
                sums.put(category, (sums.containsKey(category) ? sums.get(category) : 0) + value);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Double> entry : sums.entrySet()) {
            if (entry.getValue() > 0) {
                JsonObject item = new JsonObject();
                for (State.Category category : state.categories) {
                    if (category.categoryId == entry.getKey()) {
                        item.addProperty("category_name", category.categoryName);
                    }
                }
                item.addProperty("category_color", shop(state).getAsJsonObject("categoryColors").get(String.valueOf(entry.getKey())).getAsString());
                item.addProperty("count_price", entry.getValue());
                list.add(item);
            }
        }
        return list;
    }

    /**
     * userId, dateTime (yyyy-MM), page (10 a page) → result [{coCreateDate, coPrice, coNumber,
     * orderDetails}]: the user's paid orders of the month.
     */
    static Reply performanceDetail(Request request, State state) {
        List<JsonObject> orders = paidOrders(state, request.field("userId"), request.field("dateTime"));
        int page = Math.max(0, number(request.field("page")));
        JsonArray list = new JsonArray();
        for (int i = page * 10; i < Math.min(orders.size(), (page + 1) * 10); i++) {
            JsonObject order = orders.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("coCreateDate", text(order, "coCreateDate"));
            item.addProperty("coPrice", paid(order));
            JsonArray details = new JsonArray();
            int count = 0;
            for (JsonElement element : orderItems(state, order)) {
                JsonObject line = element.getAsJsonObject();
                JsonObject detail = new JsonObject();
                for (String key : new String[]{"codCommodityParameterContent", "codTitle", "productUrl"}) {
                    detail.add(key, line.get(key));
                }
                detail.add("codNumber", line.get("codNumber"));
                detail.addProperty("codPrice", parseDouble(text(line, "codPrice")));
                count += line.get("codNumber").getAsInt();
                details.add(detail);
            }
            item.addProperty("coNumber", count);
            item.add("orderDetails", details);
            list.add(item);
        }
        return Reply.ok(list);
    }

    /** userId, date (yyyy-MM) → result.productCategoryDistribution: that user's paid goods of the month by category. */
    static Reply categoryDistribution(Request request, State state) {
        JsonObject result = new JsonObject();
        result.add("productCategoryDistribution", distribution(state, request.field("userId"), request.field("date")));
        return Reply.ok(result);
    }

    /** The users a user invited (shop.json "partners"), those who have left excluded. */
    private static List<JsonObject> invited(State state, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : shop(state).getAsJsonArray("partners")) {
            JsonObject partner = element.getAsJsonObject();
            if (userId.equals(text(partner, "invitedBy")) && !partner.has("leftDate")) {
                found.add(partner);
            }
        }
        return found;
    }

    /** A partner's market reaches the standard in a month when its own and its invitees' performance reach the threshold. */
    private static double groupPerformance(State state, JsonObject partner, String month) {
        double sum = performance(state, text(partner, "userId"), month);
        for (JsonObject invitee : invited(state, text(partner, "userId"))) {
            sum += performance(state, text(invitee, "userId"), month);
        }
        return sum;
    }

    private static boolean qualified(State state, JsonObject partner, String month) {
        return groupPerformance(state, partner, month) >= shop(state).get("standardPerformance").getAsDouble();
    }

    /** {userId, userName, userUrl, userSecondPhaseRole, flag (1 a potential market this month)} of a partner. */
    private static JsonObject partnerInfo(State state, JsonObject partner, String month) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", Long.parseLong(text(partner, "userId")));
        item.addProperty("userName", text(partner, "userName"));
        item.addProperty("userUrl", text(partner, "userUrl"));
        item.add("userSecondPhaseRole", partner.get("secondPhaseRole"));
        item.addProperty("flag", qualified(state, partner, month) ? 0 : 1);
        return item;
    }

    private static JsonArray page(List<JsonObject> found, Request request) {
        int page = Math.max(0, number(request.field("page")));
        JsonArray list = new JsonArray();
        for (int i = page * 10; i < Math.min(found.size(), (page + 1) * 10); i++) {
            list.add(found.get(i));
        }
        return list;
    }

    /**
     * userId, date (yyyy-MM) → result.standardPerformanceBazaarList [{user_id, user_name,
     * user_second_phase_role, account_group_performance, bazaar_type (1 standard, 0 potential)}]:
     * my partners' markets of the month.
     */
    static Reply standardMarkets(Request request, State state) {
        JsonArray list = new JsonArray();
        for (JsonObject partner : invited(state, request.field("userId"))) {
            JsonObject item = new JsonObject();
            item.addProperty("user_id", Long.parseLong(text(partner, "userId")));
            item.addProperty("user_name", text(partner, "userName"));
            item.add("user_second_phase_role", partner.get("secondPhaseRole"));
            item.addProperty("account_group_performance", groupPerformance(state, partner, request.field("date")));
            item.addProperty("bazaar_type", qualified(state, partner, request.field("date")) ? 1 : 0);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("standardPerformanceBazaarList", list);
        return Reply.ok(result);
    }

    /**
     * userId, date (yyyy-MM), page → result {userList [{user_id, user_name,
     * user_second_phase_role, account_myself_performance}], userAccountDetail {myselfPerformance,
     * teamPerformance, sumQualifiedBazaarNumber, discountsClientNumber, dealerNumber, the three
     * not-qualified counts, isPostponeCount}}: my partners' performance of the month.
     */
    static Reply partnerPerformance(Request request, State state) {
        String month = request.field("date");
        List<JsonObject> partners = invited(state, request.field("userId"));
        List<JsonObject> rows = new ArrayList<>();
        double team = 0;
        int[] counts = new int[6];
        int postponed = 0;
        for (JsonObject partner : partners) {
            double own = performance(state, text(partner, "userId"), month);
            team += own;
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Long.parseLong(text(partner, "userId")));
            row.addProperty("user_name", text(partner, "userName"));
            row.add("user_second_phase_role", partner.get("secondPhaseRole"));
            row.addProperty("account_myself_performance", own);
            rows.add(row);
            for (int block = 1; block <= 6; block++) {
                counts[block - 1] += inBlock(state, partner, month, block) ? 1 : 0;
            }
            if (partner.get("secondPhaseRole").getAsInt() == 2 && partner.get("userBusinessLicenseAuditStatus").getAsInt() != 2) {
                postponed++;
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("myselfPerformance", price(performance(state, request.field("userId"), month)));
        detail.addProperty("teamPerformance", price(team));
        String[] keys = {"sumQualifiedBazaarNumber", "discountsClientNumber", "dealerNumber", "sumNotQualifiedBazaarNumber",
                "notDiscountsClientNumber", "notDealerNumber"};
        for (int i = 0; i < keys.length; i++) {
            detail.addProperty(keys[i], String.valueOf(counts[i]));
        }
        detail.addProperty("isPostponeCount", String.valueOf(postponed));
        JsonObject result = new JsonObject();
        result.add("userList", page(rows, request));
        result.add("userAccountDetail", detail);
        return Reply.ok(result);
    }

    /** Header blocks of the partner performance: 1 qualified markets, 2 of them discount customers, 3 dealers; 4-6 the same not qualified. */
    private static boolean inBlock(State state, JsonObject partner, String month, int block) {
        boolean qualified = qualified(state, partner, month);
        int role = partner.get("secondPhaseRole").getAsInt();
        int kind = (block - 1) % 3;
        return qualified == (block <= 3) && (kind == 0 || role == kind);
    }

    /** userId, date (yyyy-MM), type (1-6, a header block) → result.userList: the partners in that block. */
    static Reply partnersOfBlock(Request request, State state) {
        int block = number(request.field("type"));
        if (block < 1 || block > 6) {
            return Reply.fail(Reply.FAILED, "类型不正确");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject partner : invited(state, request.field("userId"))) {
            if (inBlock(state, partner, request.field("date"), block)) {
                found.add(partnerInfo(state, partner, request.field("date")));
            }
        }
        JsonObject result = new JsonObject();
        result.add("userList", page(found, request));
        return Reply.ok(result);
    }

    /**
     * userId, page → result {content {allJx, allYx, allCount, jxAdd, jxReduce, yhAdd, yhReduce,
     * allHg}, userList}: my partners (dealers and discount customers, who joined and left this
     * month, how many reach the standard) and one page of them.
     */
    static Reply partners(Request request, State state) {
        String userId = request.field("userId");
        String now = month(String.valueOf(System.currentTimeMillis()));
        int[] counts = new int[7];
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : shop(state).getAsJsonArray("partners")) {
            JsonObject partner = element.getAsJsonObject();
            if (!userId.equals(text(partner, "invitedBy"))) {
                continue;
            }
            int dealer = partner.get("secondPhaseRole").getAsInt() == 2 ? 0 : 1;
            if (partner.has("leftDate")) {
                counts[4 + dealer] += now.equals(month(text(partner, "leftDate"))) ? 1 : 0;
                continue;
            }
            counts[dealer]++;
            counts[2 + dealer] += now.equals(month(text(partner, "joinDate"))) ? 1 : 0;
            counts[6] += qualified(state, partner, now) ? 1 : 0;
            found.add(partnerInfo(state, partner, now));
        }
        JsonObject content = new JsonObject();
        String[] keys = {"allJx", "allYx", "jxAdd", "yhAdd", "jxReduce", "yhReduce", "allHg"};
        for (int i = 0; i < keys.length; i++) {
            content.addProperty(keys[i], String.valueOf(counts[i]));
        }
        content.addProperty("allCount", String.valueOf(counts[0] + counts[1]));
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.add("userList", page(found, request));
        return Reply.ok(result);
    }

    /** userId, name → result [partner]: my partners whose name contains the text. */
    static Reply searchPartners(Request request, State state) {
        String name = request.field("name").trim();
        if (name.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请输入业务伙伴姓名");
        }
        String now = month(String.valueOf(System.currentTimeMillis()));
        JsonArray list = new JsonArray();
        for (JsonObject partner : invited(state, request.field("userId"))) {
            if (text(partner, "userName").contains(name)) {
                list.add(partnerInfo(state, partner, now));
            }
        }
        return Reply.ok(list);
    }

    /** userId (a partner) → result [{dateTime, allerformance, productCategoryDistribution}]: the months with paid orders, newest first. */
    static Reply partnerMonths(Request request, State state) {
        java.util.Set<String> months = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
        for (JsonObject order : paidOrders(state, request.field("userId"), "")) {
            months.add(month(text(order, "coCreateDate")));
        }
        JsonArray list = new JsonArray();
        for (String month : months) {
            JsonObject item = new JsonObject();
            item.addProperty("dateTime", month);
            item.addProperty("allerformance", performance(state, request.field("userId"), month));
            item.add("productCategoryDistribution", distribution(state, request.field("userId"), month));
            list.add(item);
        }
        return Reply.ok(list);
    }

    // ---- helpers ----

    /** → result [{id, img, text, type ("1" a gift, "0" thanks for taking part)}]: the 8 cells of the post-payment draw. */
    static Reply giveaways(Request request, State state) {
        return Reply.ok(shop(state).getAsJsonArray("giveaways").deepCopy());
    }

    /**
     * coOrderId, id (the cell the draw stopped on) → result 1 when it is a gift, now the order's
     * prize, 0 for thanks for taking part. A paid order draws once.
     */
    static Reply giveaway(Request request, State state) {
        JsonObject order = order(state, request.field("coOrderId"));
        if (order == null || !text(order, "coOrderStatus").matches("[123]")) {
            return Reply.fail(Reply.FAILED, "订单未支付，不能抽奖");
        }
        if (order.has("giveaway")) {
            return Reply.fail(Reply.FAILED, "该订单已抽过奖");
        }
        JsonObject prize = find(shop(state).getAsJsonArray("giveaways"), "id", request.field("id"));
        if (prize == null) {
            return Reply.fail(Reply.FAILED, "奖品不存在");
        }
        boolean gift = "1".equals(text(prize, "type"));
        order.addProperty("giveaway", gift ? text(prize, "text") : "");
        return Reply.ok(new com.google.gson.JsonPrimitive(gift ? 1 : 0));
    }

    /**
     * userId → account {accountList [{account_belongs_quarter, account_myself_performance,
     * account_team_performance, account_standard_performance_bazaar_number, count_price}] from the
     * first month with paid orders of mine or my partners up to this month, count_myself_performance,
     * count_standard_performance_bazaar_number}: my income (a fifth of my performance) and
     * performance by month, as the month's detail screens compute them, and last month's (the one
     * before the latest) personal performance and markets.
     */
    static Reply myAccount(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        List<JsonObject> partners = invited(state, userId);
        String first = month(String.valueOf(System.currentTimeMillis()));
        String last = first;
        List<JsonObject> orders = new ArrayList<>(paidOrders(state, userId, ""));
        for (JsonObject partner : partners) {
            orders.addAll(paidOrders(state, text(partner, "userId"), ""));
        }
        for (JsonObject order : orders) {
            String month = month(text(order, "coCreateDate"));
            first = month.compareTo(first) < 0 ? month : first;
            last = month.compareTo(last) > 0 ? month : last;
        }
        JsonArray months = new JsonArray();
        for (java.time.YearMonth month = java.time.YearMonth.parse(first); month.compareTo(java.time.YearMonth.parse(last)) <= 0;
                month = month.plusMonths(1)) {
            double team = 0;
            int markets = 0;
            for (JsonObject partner : partners) {
                team += performance(state, text(partner, "userId"), month.toString());
                markets += qualified(state, partner, month.toString()) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Long.parseLong(userId));
            row.addProperty("account_belongs_quarter", month.toString());
            row.addProperty("account_myself_performance", performance(state, userId, month.toString()));
            row.addProperty("account_team_performance", team);
            row.addProperty("account_standard_performance_bazaar_number", markets);
            row.addProperty("count_price", performance(state, userId, month.toString()) / 5);
            months.add(row);
        }
        JsonObject account = new JsonObject();
        account.add("accountList", months);
        JsonObject previous = months.size() > 1 ? months.get(months.size() - 2).getAsJsonObject() : null;
        account.addProperty("count_myself_performance", previous == null ? 0 : previous.get("account_myself_performance").getAsDouble());
        account.addProperty("count_standard_performance_bazaar_number", previous == null ? 0 : previous.get("account_standard_performance_bazaar_number").getAsDouble());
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
