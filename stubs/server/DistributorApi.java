// Stand-in for the app's API server: the endpoints of the distributor area (dashboard, team, reviews, upgrade and deposit, inventory, restock, pick-up, transfer, points, invoices), computed from distributor.json and the form fields.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Every path here goes through NovateUtils.Post, so it carries the "v1x/" base. Lists are paged
 * from page 0 with the page size the screen asks for.
 */
class DistributorApi {

    private static final String AREA = "distributor";

    static void register(Map<String, Server.Handler> routes) {
        routes.put("v1x/1.0.1/my_audit/subordinate_inventory_audit_list", DistributorApi::subordinateInventoryAuditList);
        routes.put("v1x/1.0.1/integral_inventory/combo_order_detail", DistributorApi::comboOrderDetail);
        routes.put("v1x/1.0.1/my_audit/combo_order_audit_success", DistributorApi::comboOrderAuditSuccess);
        routes.put("v1x/1.0.1/my_audit/combo_order_audit_error", DistributorApi::comboOrderAuditError);
        routes.put("v1x/1.0.1/dealer_upgrade/find_filiale_account_info", DistributorApi::findFilialeAccountInfo);
        routes.put("v1x/1.0.1/dealer_upgrade/commit_upgrade_apply", DistributorApi::commitUpgradeApply);
        routes.put("v1x/user/backGuaranteeMoney", DistributorApi::backGuaranteeMoney);
        routes.put("v1x/user/backGuaranteeMoneyDetail", DistributorApi::backGuaranteeMoneyDetail);
        routes.put("v1x/1.0.1/integral_inventory/commitSupplementPrice", DistributorApi::commitSupplementPrice);
        routes.put("v1x/1.0.1/integral_inventory/pick_goods_order_list", DistributorApi::pickGoodsOrderList);
        routes.put("v1x/1.0.1/integral_inventory/pick_goods_order_detail", DistributorApi::pickGoodsOrderDetail);
        routes.put("v1x/1.0.1/integral_inventory/sure_address", DistributorApi::sureAddress);
        routes.put("v1x/1.0.1/integral_inventory/sure_receive_goods", DistributorApi::sureReceiveGoods);
        routes.put("v1x/1.0.1/integral_inventory/cancel_pick_order", DistributorApi::cancelPickOrder);
        routes.put("v1x/1.0.1/integral_inventory/tracking_logistics", DistributorApi::trackingLogistics);
        routes.put("v1x/shopping_mall/goodsIntegral_list", DistributorApi::goodsIntegralList);
        routes.put("v1x/shopping_mall/goodsIntegral_detail", DistributorApi::goodsIntegralDetail);
        routes.put("v1x/1.0.1/integral_inventory/allocating_goods", DistributorApi::allocatingGoods);
        routes.put("v1x/1.0.1/integral_inventory/allocating", DistributorApi::allocating);
        routes.put("v1x/1.0.1/integral_inventory/not_general_agent_allocating", DistributorApi::notGeneralAgentAllocating);
        routes.put("v1x/1.0.1/integral_inventory/allocating_record_list", DistributorApi::allocatingRecordList);
        routes.put("v1x/user/myAuditAndUpgradeRecord", DistributorApi::myAuditAndUpgradeRecord);
        routes.put("v1x/1.0.1/integral_inventory/integral_shopping_judge", DistributorApi::integralShoppingJudge);
        routes.put("v1x/user/pay_password", DistributorApi::payPassword);
        routes.put("v1x/user/setting_pay_password", DistributorApi::settingPayPassword);
        routes.put("v1x/user/edit_pay_password", DistributorApi::editPayPassword);
        routes.put("v1x/user/jpush_record_list", DistributorApi::jpushRecordList);
        routes.put("v1x/user/save_contract", DistributorApi::saveContract);
        routes.put("v1x/user/business_license_switch", DistributorApi::businessLicenseSwitch);
        routes.put("v1x/user/myGuaranteeMoney", DistributorApi::myGuaranteeMoney);
        routes.put("v1x/user/my_team", DistributorApi::myTeam);
        routes.put("v1x/1.0.1/integral_inventory/subordinate_detail", DistributorApi::subordinateDetail);
        routes.put("v1x/user/myAudit", DistributorApi::myAudit);
        routes.put("v1x/1.0.1/my_audit/allocating_audit_list", DistributorApi::allocatingAuditList);
        routes.put("v1x/1.0.1/integral_inventory/allocating_record_detail", DistributorApi::allocatingRecordDetail);
        routes.put("v1x/1.0.1/my_audit/allocating_audit_success", DistributorApi::allocatingAuditSuccess);
        routes.put("v1x/1.0.1/my_audit/allocating_audit_error", DistributorApi::allocatingAuditError);
        routes.put("v1x/address/my_address", DistributorApi::myAddress);
        routes.put("v1x/1.0.1/integral_inventory/my_integral_inventory", DistributorApi::myIntegralInventory);
        routes.put("v1x/1.0.1/dealer_upgrade/dealer_upgrade_page", DistributorApi::dealerUpgradePage);
        routes.put("v1x/1.0.1/integral_inventory/is_need_supplement_price", DistributorApi::isNeedSupplementPrice);
        routes.put("v1x/dealer_upgrade/get_user_upgrade_status", DistributorApi::getUserUpgradeStatus);
        routes.put("v1x/1.0.1/integral_inventory/combo_list", DistributorApi::comboList);
        routes.put("v1x/1.0.1/integral_inventory/combo_detail", DistributorApi::comboDetail);
        routes.put("v1x/1.0.1/integral_inventory/buy_combo_msg", DistributorApi::buyComboMsg);
        routes.put("v1x/1.0.1/integral_inventory/commitBuyCombo", DistributorApi::commitBuyCombo);
        routes.put("v1x/address/defaultAddress", DistributorApi::defaultAddress);
        routes.put("v1x/bankcard/bank_list", DistributorApi::bankList);
        routes.put("v1x/1.0.1/integral_inventory/exchange_integral_inventory", DistributorApi::exchangeIntegralInventory);
        routes.put("v1x/bankcard/find_bankcard_info", DistributorApi::findBankcardInfo);
        routes.put("v1x/bankcard/insert_bankcard", DistributorApi::insertBankcard);
        routes.put("v1x/user/myIntegral", DistributorApi::myIntegral);
        routes.put("v1x/user/integralRechargeJudge", DistributorApi::integralRechargeJudge);
        routes.put("v1x/user/filialeDetail", DistributorApi::filialeDetail);
        routes.put("v1x/user/integralRechargeGrading", DistributorApi::integralRechargeGrading);
        routes.put("v1x/user/integralRechargeMsg", DistributorApi::integralRechargeMsg);
        routes.put("v1x/user/commitIntegralRecharge", DistributorApi::commitIntegralRecharge);
        routes.put("v1x/user/lock_detail_list", DistributorApi::lockDetailList);
        routes.put("v1x/user/my_integral_detail", DistributorApi::myIntegralDetail);
        routes.put("v1x/user/rechargeIntegral", DistributorApi::rechargeIntegral);
        routes.put("v1x/user/integralChange", DistributorApi::integralChange);
        routes.put("v1x/user/upgradeAddDetail", DistributorApi::upgradeAddDetail);
        routes.put("v1x/user/integralAudit", DistributorApi::integralAudit);
        routes.put("v1x/user/integralRechargeDetail", DistributorApi::integralRechargeDetail);
        routes.put("v1x/user/integralRechargeAuditSuccess", DistributorApi::integralRechargeAuditSuccess);
        routes.put("v1x/user/integralRechargeAuditFailure", DistributorApi::integralRechargeAuditFailure);
        routes.put("v1x/1.0.1/integral_inventory/not_open_invoice_list", DistributorApi::notOpenInvoiceList);
        routes.put("v1x/1.0.1/invoice/invoice_content", DistributorApi::invoiceContent);
        routes.put("v1x/1.0.1/invoice/electronic_engineering", DistributorApi::electronicEngineering);
        routes.put("v1x/1.0.1/invoice/history_record", DistributorApi::historyRecord);
        routes.put("v1x/1.0.1/invoice/history_record_detail", DistributorApi::historyRecordDetail);
        routes.put("v1x/1.0.1/invoice/duty_paragraph", DistributorApi::dutyParagraph);
        routes.put("v1x/1.0.1/invoice/select_duty_paragraph_by_code", DistributorApi::selectDutyParagraphByCode);
        // the newer message box (MyFragment) asks on the root base (Post2): same list
        routes.put("jmm/api/jpush/v2/jpush_record_list", DistributorApi::jpushRecordList);
        routes.put("v1x/1.0.1/integral_inventory/pick_goods", DistributorApi::pickGoods);
        routes.put("v1x/1.0.1/integral_inventory/pick_goods_count", DistributorApi::pickGoodsCount);
        routes.put("v1x/1.0.1/integral_inventory/integral_inventory_detail_list", DistributorApi::inventoryDetailList);
        routes.put("v1x/user/leagueAudit", DistributorApi::leagueAudit);
        routes.put("v1x/1.0.1/dealer_upgrade/upgrade_record", DistributorApi::upgradeRecord);
        routes.put("v1x/user/guaranteeMoneyDetail", DistributorApi::guaranteeMoneyDetail);
        routes.put("v1x/1.0.1/integral_inventory/combo_order_list", DistributorApi::comboOrderList);
        routes.put("v1x/1.0.1/integral_inventory/cancel_combo_order", DistributorApi::cancelComboOrder);
        routes.put("v1x/certification/myCertification", DistributorApi::myCertification);
        routes.put("v1x/certification/certificationDetail", DistributorApi::certificationDetail);
        routes.put("v1x/certification/certificationPass", DistributorApi::certificationPass);
        routes.put("v1x/certification/auditError", DistributorApi::certificationError);
        routes.put("v1x/user/forget_pay_password", DistributorApi::forgetPayPassword);
        routes.put("v1x/1.0.1/my_audit/subordinate_upgrade_audit_list", DistributorApi::subordinateUpgradeAuditList);
        routes.put("v1x/h5/agreement", DistributorApi::agreement);
        routes.put("v1x/user/uploadSignFile", DistributorApi::uploadSignFile);
        routes.put("v1x/user/updateHeadPic", DistributorApi::updateHeadPic);
        routes.put("v1x/user/personalCard", DistributorApi::personalCard);
        routes.put("v1x/user/business_license_detail", DistributorApi::businessLicenseDetail);
        routes.put("v1x/user/business_license_uploading", DistributorApi::businessLicenseUploading);
        routes.put("v1x/bankcard/search_branch_bank", DistributorApi::searchBranchBank);
        routes.put("v1x/address/save_address", DistributorApi::saveAddress);
        routes.put("v1x/address/update_address", DistributorApi::updateAddress);
        routes.put("v1x/address/deleteAddress", DistributorApi::deleteAddress);
        routes.put("v1x/1.0.1/my_audit/subordinate_upgrade_audit_deatil", DistributorApi::upgradeAuditDetail);
        routes.put("v1x/1.0.1/my_audit/subordinate_upgrade_audit_success", DistributorApi::upgradeAuditSuccess);
        routes.put("v1x/1.0.1/my_audit/subordinate_upgrade_audit_error", DistributorApi::upgradeAuditError);
        routes.put("v1x/user/pickGoodsRecord", DistributorApi::pickGoodsRecord);
        routes.put("v1x/user/pickGoodsAuditSure", DistributorApi::pickGoodsAuditSure);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject area(State state) {
        return state.area(AREA);
    }

    /** The dealer record of userId, or null when the id is no dealer. */
    private static JsonObject dealer(State state, String userId) {
        JsonElement element = area(state).getAsJsonObject("dealers").get(userId);
        return element == null || !element.isJsonObject() ? null : element.getAsJsonObject();
    }

    private static Reply noDealer(String userId) {
        return Reply.fail(Reply.FAILED, userId.isEmpty() ? "用户id不能为空" : "您还不是经销商");
    }

    /** Rows [page * size, page * size + size) of the list; a bad page number gives page 0. */
    private static JsonArray page(JsonArray all, String pageField, int size) {
        int page;
        try {
            page = Math.max(0, Integer.parseInt(pageField));
        } catch (NumberFormatException e) {
            page = 0;
        }
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < all.size() && i < page * size + size; i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    private static JsonObject result(String key, JsonElement value) {
        JsonObject result = new JsonObject();
        result.add(key, value);
        return result;
    }

    /** Number of entries of the named list with the given auditor still waiting (status "0"). */
    private static int pending(State state, String list, String auditorId) {
        int count = 0;
        for (JsonElement element : area(state).getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            if (auditorId.equals(State.text(item, "auditorId")) && "0".equals(State.text(item, "status"))) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject findById(State state, String list, String key, String id) {
        for (JsonElement element : area(state).getAsJsonArray(list)) {
            if (id.equals(State.text(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- round 3: people, goods and stock

    /** {u_name, u_accredit_number, level_name} of a user (data.json) or team member; blank for the company (""). */
    private static JsonObject person(State state, String userId) {
        JsonObject person = new JsonObject();
        JsonObject user = userId.isEmpty() ? null : state.findUserById(userId);
        JsonObject member = userId.isEmpty() ? null : findById(state, "members", "userId", userId);
        person.addProperty("u_name", user != null ? State.text(user, "name") : member != null ? State.text(member, "userName") : "");
        JsonObject from = user != null ? user : member;
        person.addProperty("u_accredit_number", from == null ? "" : State.text(from, "accreditNumber"));
        person.addProperty("level_name", from == null ? "" : State.text(from, "levelName"));
        return person;
    }

    /** The direct superior of a dealer (members' parentId), "" when the company is the superior. */
    private static String superiorOf(State state, String userId) {
        JsonObject member = findById(state, "members", "userId", userId);
        return member == null ? "" : State.text(member, "parentId");
    }

    private static JsonObject catalogGoods(State state, String goodsId) {
        return findById(state, "goodsIntegral", "goodsIntegralId", goodsId);
    }

    /** A goods line list ([{goodsId, number}], keys quoted or not), or null when unreadable or empty. */
    private static JsonArray goodsLines(String json) {
        try {
            com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new java.io.StringReader(json));
            reader.setLenient(true);
            JsonArray lines = new com.google.gson.Gson().fromJson(reader, JsonArray.class);
            for (JsonElement line : lines) {
                if (line.getAsJsonObject().get("number").getAsInt() <= 0) {
                    return null;
                }
            }
            return lines.size() == 0 ? null : lines;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A restock order's goods lines (empty when its goodsJson is unreadable). */
    private static JsonArray orderLines(JsonObject order) {
        JsonArray lines = goodsLines(State.text(order, "goodsJson"));
        return lines == null ? new JsonArray() : lines;
    }

    /** The dealer's pre-stock row of that goods, made (0 boxes, from the catalog) when create is set. */
    private static JsonObject stockRow(State state, String userId, String goodsId, boolean create) {
        JsonObject inventory = area(state).getAsJsonObject("inventory");
        JsonArray stock = inventory.has(userId) ? inventory.getAsJsonArray(userId) : new JsonArray();
        for (JsonElement element : stock) {
            if (goodsId.equals(State.text(element.getAsJsonObject(), "gi_id"))) {
                return element.getAsJsonObject();
            }
        }
        JsonObject goods = catalogGoods(state, goodsId);
        if (!create || goods == null) {
            return null;
        }
        inventory.add(userId, stock);
        JsonObject row = new JsonObject();
        row.addProperty("gi_id", goodsId);
        row.addProperty("gi_name", State.text(goods, "goodsIntegralName"));
        row.addProperty("ii_number", "0");
        row.addProperty("interal_per_box", State.text(goods, "interalPerBox"));
        row.addProperty("gi_units", State.text(goods, "gi_units"));
        row.addProperty("pic_cover", State.text(goods, "picCover"));
        stock.add(row);
        return row;
    }

    private static void addStock(State state, String userId, String goodsId, int boxes) {
        JsonObject row = stockRow(state, userId, goodsId, true);
        row.addProperty("ii_number", String.valueOf(Integer.parseInt(State.text(row, "ii_number")) + boxes));
    }

    /** "name xN, name xN" of goods lines, as the transfer records show them. */
    private static String linesText(State state, JsonArray lines) {
        StringBuilder text = new StringBuilder();
        for (JsonElement element : lines) {
            JsonObject goods = catalogGoods(state, State.text(element.getAsJsonObject(), "goodsId"));
            text.append(text.length() == 0 ? "" : ", ").append(goods == null ? "" : State.text(goods, "goodsIntegralName"))
                    .append(" x").append(State.text(element.getAsJsonObject(), "number"));
        }
        return text.toString();
    }

    /** The points worth of goods lines (catalog interalPerBox x number); -1 when a goods is unknown. */
    private static double linesWorth(State state, JsonArray lines) {
        double worth = 0;
        for (JsonElement element : lines) {
            JsonObject goods = catalogGoods(state, State.text(element.getAsJsonObject(), "goodsId"));
            if (goods == null) {
                return -1;
            }
            worth += Double.parseDouble(State.text(goods, "interalPerBox")) * element.getAsJsonObject().get("number").getAsInt();
        }
        return worth;
    }

    /** "yyyy-MM-dd[ HH:mm[:ss]]" as ms text, or "" when unreadable. */
    private static String dayMillis(String text) {
        long at = dateMillis(text.length() == 10 ? text + " 00:00" : text);
        return at < 0 ? "" : String.valueOf(at);
    }

    /** The uploads as picture URLs, comma-joined (the files themselves are not kept). */
    private static String uploadUrls(Request request, String prefix) {
        StringBuilder urls = new StringBuilder();
        for (int i = 1; i <= request.files.size(); i++) {
            urls.append(i == 1 ? "" : ",").append("https://img.app.example/voucher/").append(prefix).append('-').append(i).append(".png");
        }
        return urls.toString();
    }

    private static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    // ---------------------------------------------------------------- restock review

    /**
     * userId, page → result.auditList [{co_id, co_apply_status (0 waiting, 1 passed, 2 refused, 3
     * cancelled), co_create_date, co_error_cause, co_remit_money, u_name, level_name}]: the restock
     * orders of the subordinates this dealer reviews, 10 a page.
     */
    static Reply subordinateInventoryAuditList(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("restockOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (userId.equals(State.text(order, "auditorId"))) {
                JsonObject row = person(state, State.text(order, "userId"));
                row.remove("u_accredit_number");
                row.addProperty("co_id", State.text(order, "orderId"));
                row.addProperty("co_apply_status", Integer.parseInt(State.text(order, "status")));
                row.addProperty("co_create_date", State.text(order, "createDate"));
                row.addProperty("co_error_cause", State.text(order, "errorCause"));
                row.addProperty("co_remit_money", State.text(order, "money"));
                rows.add(row);
            }
        }
        return Reply.ok(result("auditList", page(rows, request.field("page"), 10)));
    }

    /**
     * comboOrderId → result {applyUser, auditUser ({u_name, u_accredit_number, level_name}, blank
     * for the company), comboOrder {co_id, co_apply_number, co_apply_status, co_create_date,
     * co_remit_*, co_remark, co_error_cause}, goodsList [{gi_id, gi_name, price, gi_units,
     * pic_cover, number}]}: one restock order with its remittance.
     */
    static Reply comboOrderDetail(Request request, State state) {
        JsonObject order = findById(state, "restockOrders", "orderId", request.field("comboOrderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "该补货单不存在");
        }
        JsonObject head = new JsonObject();
        head.addProperty("co_id", State.text(order, "orderId"));
        head.addProperty("co_apply_number", "CO" + State.text(order, "createDate") + State.text(order, "orderId"));
        head.addProperty("co_apply_status", State.text(order, "status"));
        head.addProperty("co_create_date", State.text(order, "createDate"));
        head.addProperty("co_remit_user_name", State.text(order, "remitUserName"));
        head.addProperty("co_remit_account", State.text(order, "remitAccount"));
        head.addProperty("co_remit_money", State.text(order, "money"));
        head.addProperty("co_remit_type", State.text(order, "remitType"));
        head.addProperty("co_remit_date", State.text(order, "remitDate"));
        head.addProperty("co_remit_vouchers", State.text(order, "vouchers"));
        head.addProperty("co_remark", State.text(order, "remark"));
        head.addProperty("co_error_cause", State.text(order, "errorCause"));
        JsonArray goods = new JsonArray();
        for (JsonElement element : orderLines(order)) {
            JsonObject item = catalogGoods(state, State.text(element.getAsJsonObject(), "goodsId"));
            JsonObject row = new JsonObject();
            row.addProperty("gi_id", State.text(item, "goodsIntegralId"));
            row.addProperty("gi_name", State.text(item, "goodsIntegralName"));
            row.addProperty("price", State.text(item, "interalPerBox"));
            row.addProperty("gi_units", State.text(item, "gi_units"));
            row.addProperty("pic_cover", State.text(item, "picCover"));
            row.addProperty("number", State.text(element.getAsJsonObject(), "number"));
            goods.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("applyUser", person(state, State.text(order, "userId")));
        result.add("auditUser", person(state, State.text(order, "auditorId")));
        result.add("comboOrder", head);
        result.add("goodsList", goods);
        return Reply.ok(result);
    }

    static Reply comboOrderAuditSuccess(Request request, State state) {
        return auditRestock(request, state, "1");
    }

    static Reply comboOrderAuditError(Request request, State state) {
        return auditRestock(request, state, "2");
    }

    /**
     * comboOrderId, userId (the reviewer), errorCause (refusals) → the waiting order is passed (its
     * goods go into the applicant's pre-stock and ledger) or refused with the reason.
     */
    private static Reply auditRestock(Request request, State state, String status) {
        JsonObject order = findById(state, "restockOrders", "orderId", request.field("comboOrderId"));
        if (order == null || !request.field("userId").equals(State.text(order, "auditorId"))) {
            return Reply.fail(Reply.FAILED, "您无权审核该补货单");
        }
        if (!"0".equals(State.text(order, "status"))) {
            return Reply.fail(Reply.FAILED, "3".equals(State.text(order, "status")) ? "该补货单已取消" : "该补货单已审核");
        }
        if ("2".equals(status) && request.field("errorCause").trim().isEmpty()) {
            return Reply.fail(Reply.FAILED, "请输入拒绝原因");
        }
        String applicant = State.text(order, "userId");
        if ("1".equals(status)) {
            for (JsonElement element : orderLines(order)) {
                JsonObject line = element.getAsJsonObject();
                addStock(state, applicant, State.text(line, "goodsId"), line.get("number").getAsInt());
                JsonObject stock = stockRow(state, applicant, State.text(line, "goodsId"), false);
                JsonObject move = new JsonObject();
                move.addProperty("userId", applicant);
                for (String key : new String[]{"gi_id", "gi_name", "gi_units"}) {
                    move.addProperty(key, State.text(stock, key));
                }
                move.addProperty("detail_type", "0");
                move.addProperty("number", State.text(line, "number"));
                move.addProperty("create_date", String.valueOf(System.currentTimeMillis()));
                for (String key : new String[]{"u_name", "u_accredit_number", "level_name"}) {
                    move.addProperty(key, "");
                }
                area(state).getAsJsonArray("ledger").add(move);
            }
            JsonObject applicantDealer = dealer(state, applicant);
            if (applicantDealer != null) {
                applicantDealer.addProperty("packagesBought", applicantDealer.get("packagesBought").getAsInt() + 1);
            }
        }
        order.addProperty("status", status);
        order.addProperty("errorCause", request.field("errorCause").trim());
        return Reply.ok(new JsonObject());
    }

    // ---------------------------------------------------------------- upgrade and deposit applications

    /** The deposit still to pay for a grading: its required deposit less what the dealer holds. */
    private static double depositOwed(State state, JsonObject dealer, int grading) {
        JsonObject guarantee = dealer.getAsJsonObject("guarantee");
        boolean held = java.util.Arrays.asList("1", "2", "5").contains(State.text(guarantee, "status"));
        String need = State.text(area(state).getAsJsonObject("guaranteeNeed"), String.valueOf(Math.max(1, grading)));
        return Math.max(0, Double.parseDouble(need) - (held ? Double.parseDouble(State.text(guarantee, "guaranteeMoney")) : 0));
    }

    /**
     * userId, applyType (0 self, 1 借力, 2 reservation, 3 deposit, 4 the next level's deposit),
     * remitRuleType → result {filialeAccount, remitRule, grading, isFirst (1 while no deposit has
     * passed: the amount may be changed), moneyMakerName and accountNumber (the dealer's stored
     * card), needGuaranteeMoney}.
     */
    static Reply findFilialeAccountInfo(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject rules = area(state).getAsJsonObject("remitRules");
        if (!rules.has(request.field("remitRuleType"))) {
            return Reply.fail(Reply.FAILED, "汇款类型错误");
        }
        int grading = gradingOf(state, userId);
        boolean firstDeposit = true;
        for (JsonElement element : own(state, "guaranteeDetails", userId)) {
            JsonObject detail = element.getAsJsonObject();
            firstDeposit &= !("0".equals(State.text(detail, "type")) && "1".equals(State.text(detail, "auditStatus")));
        }
        JsonObject card = dealer.get("bankCard").isJsonNull() ? new JsonObject() : dealer.getAsJsonObject("bankCard");
        JsonObject result = new JsonObject();
        result.add("filialeAccount", area(state).getAsJsonObject("remittance").getAsJsonObject("filialeAccount").deepCopy());
        result.addProperty("remitRule", State.text(rules, request.field("remitRuleType")));
        result.addProperty("grading", grading);
        result.addProperty("isFirst", firstDeposit ? 1 : 0);
        result.addProperty("moneyMakerName", card.has("holdName") ? State.text(card, "holdName") : State.text(state.findUserById(userId), "name"));
        result.addProperty("accountNumber", State.text(card, "bankCardNumber"));
        result.addProperty("needGuaranteeMoney", depositOwed(state, dealer, "4".equals(request.field("applyType")) ? grading - 1 : grading));
        return Reply.ok(result);
    }

    /** Why this dealer may not make the application of that type now, or null when it may. */
    private static String refusedApplication(State state, JsonObject dealer, String applyType, int grading, double amount) {
        JsonObject upgrade = dealer.getAsJsonObject("upgrade");
        String guarantee = State.text(dealer.getAsJsonObject("guarantee"), "status");
        if ("0".equals(applyType) || "1".equals(applyType)) {
            if (grading <= 1) {
                return "您已是一级批发商，不能再升级";
            }
            if ("0".equals(applyType) && upgrade.get("myself").getAsInt() != 0) {
                return "您暂不能申请本人升级";
            }
            if ("1".equals(applyType) && upgrade.get("isJieLi").getAsInt() != 1) {
                return "您暂不能申请借力升级";
            }
            return "0".equals(State.text(upgrade, "0".equals(applyType) ? "myselfStatus" : "jieLiStatus"))
                    ? ("0".equals(applyType) ? "本人申请升级审核中，请耐心等待" : "借力升级申请审核中，请耐心等待") : null;
        }
        if ("2".equals(applyType)) {
            return grading != 2 ? "只有一级经销商可预定一级批发商" : upgrade.get("reservationDealer").getAsInt() != 0 ? "预定一级批发商审核中，请耐心等待" : null;
        }
        if (!"3".equals(applyType)) {
            return "申请类型错误";
        }
        if ("4".equals(guarantee) || "5".equals(guarantee)) {
            return "4".equals(guarantee) ? "缴纳保证金审核中，请耐心等待" : "退保证金审核中，不能缴纳保证金";
        }
        // a deposit held in full may still be topped up to the next level's when that is owed
        boolean topUp = !"0".equals(guarantee) && !"6".equals(guarantee) && "0".equals(State.text(upgrade, "nextLevelGuaranteeIsPass"));
        double owed = depositOwed(state, dealer, topUp ? grading - 1 : grading);
        if (owed <= 0) {
            return "您的保证金已缴足";
        }
        return amount < owed ? "打款金额不能少于应缴保证金" + money(owed) + "元" : null;
    }

    /**
     * Multipart: userId, applyType (0 self, 1 借力, 2 reservation, 3 deposit), moneyMakerName,
     * accountNumber, accountMoney, makeMoneyDate, remitType, goodsJson (the package's goods, 0-2),
     * remark?, upType?, filialeAccountId?, makeMoneyVoucher (files) → an application waiting for
     * review, listed in the upgrade records; self (and 借力 below grading 2) go to the superior when
     * there is one, the rest to the company; a deposit puts the deposit in review. result.content:
     * the notice telling who reviews it. Nothing is paid in the app.
     */
    static Reply commitUpgradeApply(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        for (String key : new String[]{"moneyMakerName", "accountNumber", "accountMoney", "makeMoneyDate", "remitType"}) {
            if (request.field(key).trim().isEmpty()) {
                return Reply.fail(Reply.FAILED, "请完善打款信息");
            }
        }
        if (!request.field("remitType").matches("[0-5]")) {
            return Reply.fail(Reply.FAILED, "请选择打款方式");
        }
        if (request.files.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请上传打款凭证");
        }
        double amount;
        try {
            amount = Double.parseDouble(request.field("accountMoney"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return Reply.fail(Reply.FAILED, "请填写正确的打款金额");
        }
        String applyType = request.field("applyType");
        int grading = gradingOf(state, userId);
        String refused = refusedApplication(state, dealer, applyType, grading, amount);
        if (refused == null && !"3".equals(applyType) && goodsLines(request.field("goodsJson")) == null) {
            refused = "请选择套餐商品";
        }
        if (refused != null) {
            return Reply.fail(Reply.FAILED, refused);
        }
        JsonArray records = area(state).getAsJsonArray("upgradeRecords");
        int recordId = 801;
        for (JsonElement element : records) {
            recordId = Math.max(recordId, element.getAsJsonObject().get("aur_id").getAsInt() + 1);
        }
        String superior = superiorOf(state, userId);
        boolean bySuperior = !superior.isEmpty() && ("0".equals(applyType) || ("1".equals(applyType) && grading != 2));
        JsonObject levels = area(state).getAsJsonObject("levelNames");
        String level = State.text(levels, "2".equals(applyType) ? "1" : String.valueOf("3".equals(applyType) ? grading : grading - 1));
        long now = System.currentTimeMillis();
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("aur_id", recordId);
        record.addProperty("aur_create_date", now);
        record.addProperty("level_name", level);
        record.addProperty("aur_status", 0);
        record.addProperty("aur_refuse_reason", "");
        record.addProperty("aur_apply_type", Integer.parseInt(applyType));
        record.addProperty("aur_audit_user_id", bySuperior ? Long.parseLong(superior) : 0);
        record.addProperty("u_name", bySuperior ? State.text(person(state, superior), "u_name") : "");
        record.addProperty("aur_remit_type", Integer.parseInt(request.field("remitType")));
        records.add(record);
        if (bySuperior) {
            JsonObject review = new JsonObject();
            review.addProperty("id", String.valueOf(recordId));
            review.addProperty("auditorId", superior);
            review.addProperty("status", "0");
            review.addProperty("userName", State.text(person(state, userId), "u_name"));
            review.addProperty("applyLevelName", level);
            review.addProperty("createDate", String.valueOf(now));
            review.addProperty("refuseReason", "");
            for (String key : new String[]{"applyType", "moneyMakerName", "accountNumber", "accountMoney", "remitType", "remark", "goodsJson"}) {
                review.addProperty(key, request.field(key));
            }
            review.addProperty("makeMoneyDate", dayMillis(request.field("makeMoneyDate")));
            review.addProperty("vouchers", uploadUrls(request, "upgrade-" + recordId));
            area(state).getAsJsonArray("upgradeReviews").add(review);
        }
        JsonObject upgrade = dealer.getAsJsonObject("upgrade");
        String content = bySuperior ? "已提交至上级审核，请耐心等待" : "已提交至平台审核，请耐心等待";
        if ("0".equals(applyType)) {
            upgrade.addProperty("myselfStatus", "0");
        } else if ("1".equals(applyType)) {
            upgrade.addProperty("jieLiStatus", "0");
        } else if ("2".equals(applyType)) {
            upgrade.addProperty("reservationDealer", 1);
        } else {
            JsonObject guarantee = dealer.getAsJsonObject("guarantee");
            guarantee.addProperty("status", "4");
            guarantee.addProperty("createDate", String.valueOf(now));
            guarantee.addProperty("auditErrorReson", "");
            JsonObject detail = new JsonObject();
            detail.addProperty("userId", userId);
            detail.addProperty("guaranteeMoneyDetailId", String.valueOf(900 + area(state).getAsJsonArray("guaranteeDetails").size() + 1));
            detail.addProperty("type", "0");
            detail.addProperty("auditStatus", "0");
            detail.addProperty("operationMoney", money(amount));
            detail.addProperty("createDate", String.valueOf(now));
            detail.addProperty("auditErrorReson", "");
            area(state).getAsJsonArray("guaranteeDetails").add(detail);
            content = "保证金缴纳申请已提交，请等待平台审核";
        }
        JsonObject result = new JsonObject();
        result.addProperty("content", content);
        return Reply.ok(result);
    }

    /**
     * userId, backType (0 giving up dealing, 1 two first-level wholesalers recommended),
     * backMoneyReson (type 0), backUserName, openingBank, bankCardNumber, bankId, provinceId,
     * cityId, areaId → the deposit goes to refund review (status 5) with a refund movement that
     * holds the receiving card.
     */
    static Reply backGuaranteeMoney(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject guarantee = dealer.getAsJsonObject("guarantee");
        String status = State.text(guarantee, "status");
        String backType = request.field("backType");
        if ("5".equals(status)) {
            return Reply.fail(Reply.FAILED, "退保证金审核中，请耐心等待");
        }
        if (!"0".equals(backType) && !"1".equals(backType)) {
            return Reply.fail(Reply.FAILED, "退款类型错误");
        }
        if (!"2".equals(status) && !("1".equals(status) && "0".equals(backType))) {
            return Reply.fail(Reply.FAILED, "当前保证金不可退");
        }
        if ("0".equals(backType)) {
            if (request.field("backMoneyReson").trim().isEmpty()) {
                return Reply.fail(Reply.FAILED, "请填写退保证金原因");
            }
            for (JsonElement element : area(state).getAsJsonObject("inventory").has(userId)
                    ? area(state).getAsJsonObject("inventory").getAsJsonArray(userId) : new JsonArray()) {
                if (Integer.parseInt(State.text(element.getAsJsonObject(), "ii_number")) > 0) {
                    return Reply.fail(Reply.FAILED, "请清空库存后再申请退保证金");
                }
            }
        }
        if (request.field("backUserName").trim().isEmpty() || request.field("openingBank").trim().isEmpty()) {
            return Reply.fail(Reply.FAILED, "请完善收款信息");
        }
        JsonObject bank = findById(state, "banks", "bankId", request.field("bankId"));
        if (bank == null) {
            return Reply.fail(Reply.FAILED, "请选择银行");
        }
        if (!request.field("bankCardNumber").matches("\\d{12,19}")) {
            return Reply.fail(Reply.FAILED, "请填写正确的银行卡号");
        }
        JsonObject regions = area(state).getAsJsonObject("regionNames");
        for (String key : new String[]{"provinceId", "cityId", "areaId"}) {
            if (!regions.has(request.field(key))) {
                return Reply.fail(Reply.FAILED, "请选择开户地");
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("userId", userId);
        detail.addProperty("guaranteeMoneyDetailId", String.valueOf(900 + area(state).getAsJsonArray("guaranteeDetails").size() + 1));
        detail.addProperty("type", "1");
        detail.addProperty("auditStatus", "0");
        detail.addProperty("operationMoney", State.text(guarantee, "guaranteeMoney"));
        detail.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        detail.addProperty("auditErrorReson", "");
        detail.addProperty("auditDate", "");
        for (String key : new String[]{"backType", "backMoneyReson", "backUserName", "openingBank", "bankCardNumber"}) {
            detail.addProperty(key, request.field(key).trim());
        }
        detail.addProperty("bankName", State.text(bank, "bankName"));
        detail.addProperty("openAccountProvinceName", State.text(regions, request.field("provinceId")));
        detail.addProperty("openAccountCityName", State.text(regions, request.field("cityId")));
        detail.addProperty("openAccountAreaName", State.text(regions, request.field("areaId")));
        area(state).getAsJsonArray("guaranteeDetails").add(detail);
        guarantee.addProperty("status", "5");
        return Reply.ok(new JsonObject());
    }

    /**
     * detailId → result.guaranteeMoneyDetail {auditDate, operationMoney, backUserName, openingBank,
     * bankCardNumber, bankName, openAccountProvinceName, openAccountCityName, openAccountAreaName}:
     * one deposit refund.
     */
    static Reply backGuaranteeMoneyDetail(Request request, State state) {
        JsonObject detail = findById(state, "guaranteeDetails", "guaranteeMoneyDetailId", request.field("detailId"));
        if (detail == null || !"1".equals(State.text(detail, "type"))) {
            return Reply.fail(Reply.FAILED, "该退保证金记录不存在");
        }
        JsonObject refund = new JsonObject();
        for (String key : new String[]{"auditDate", "operationMoney", "backUserName", "openingBank", "bankCardNumber", "bankName",
                "openAccountProvinceName", "openAccountCityName", "openAccountAreaName"}) {
            refund.addProperty(key, State.text(detail, key));
        }
        return Reply.ok(result("guaranteeMoneyDetail", refund));
    }

    /**
     * Multipart: userId, goodsId, number, rechargeMoney, remitUserName, remitAccount, remitType,
     * remitDate, remark?, filialeAccountId?, remitVouchers (files) → the price difference owed for
     * that goods goes to review (isHaveAuditIng "1" until then); result.content. Nothing is paid in
     * the app.
     */
    static Reply commitSupplementPrice(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject supplement = dealer.getAsJsonObject("supplement");
        JsonObject owed = null;
        for (JsonElement element : supplement.getAsJsonArray("goods")) {
            if (request.field("goodsId").equals(State.text(element.getAsJsonObject(), "gi_id"))) {
                owed = element.getAsJsonObject();
            }
        }
        if (owed == null) {
            return Reply.fail(Reply.FAILED, "该商品无需补差价");
        }
        for (String key : new String[]{"remitUserName", "remitAccount", "remitType", "remitDate"}) {
            if (request.field(key).trim().isEmpty()) {
                return Reply.fail(Reply.FAILED, "请完善汇款信息");
            }
        }
        if (request.files.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请上传汇款凭证");
        }
        double due = Double.parseDouble(State.text(owed, "count_price"));
        try {
            if (Math.abs(Double.parseDouble(request.field("rechargeMoney")) - due) > 0.001) {
                return Reply.fail(Reply.FAILED, "补差价金额应为" + money(due) + "元");
            }
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.FAILED, "补差价金额应为" + money(due) + "元");
        }
        JsonArray applications = area(state).getAsJsonArray("supplementApplications");
        JsonObject application = new JsonObject();
        application.addProperty("id", String.valueOf(3001 + applications.size()));
        application.addProperty("userId", userId);
        application.addProperty("goodsId", request.field("goodsId"));
        application.addProperty("number", State.text(owed, "sp_number"));
        application.addProperty("money", money(due));
        for (String key : new String[]{"remitUserName", "remitAccount", "remitType", "remark", "filialeAccountId"}) {
            application.addProperty(key, request.field(key).trim());
        }
        application.addProperty("remitDate", dayMillis(request.field("remitDate")));
        application.addProperty("vouchers", uploadUrls(request, "supplement-" + State.text(application, "id")));
        application.addProperty("status", "0");
        application.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        applications.add(application);
        supplement.getAsJsonArray("goods").remove(owed);
        supplement.addProperty("inReview", "1");
        JsonObject result = new JsonObject();
        result.addProperty("content", "补差价申请已提交，请等待审核");
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- pick-up orders

    /** The order by pickGoodsOrderId (or orderId), or null. */
    private static JsonObject pickOrder(State state, String orderId) {
        return findById(state, "pickOrders", "orderId", orderId);
    }

    /**
     * userId, status ("" all, "0" to ship: waiting for shipping or for the address, "1" shipped,
     * "2" received), page → result.picGoodsOrderList [{pgo_id, pgo_create_date,
     * pgo_pick_goods_order_status, pgo_number, pgo_mail_no, gi_name, pic_cover}], 10 a page.
     */
    static Reply pickGoodsOrderList(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        String wanted = request.field("status");
        JsonArray rows = new JsonArray();
        for (JsonElement element : own(state, "pickOrders", userId)) {
            JsonObject order = element.getAsJsonObject();
            String status = State.text(order, "status");
            if (wanted.isEmpty() || wanted.equals(status) || ("0".equals(wanted) && "4".equals(status))) {
                JsonObject goods = catalogGoods(state, State.text(order, "goodsId"));
                JsonObject row = new JsonObject();
                row.addProperty("pgo_id", State.text(order, "orderId"));
                row.addProperty("pgo_create_date", State.text(order, "createDate"));
                row.addProperty("pgo_pick_goods_order_status", status);
                row.addProperty("pgo_number", State.text(order, "number"));
                row.addProperty("pgo_mail_no", State.text(order, "mailNo"));
                row.addProperty("gi_name", State.text(goods, "goodsIntegralName"));
                row.addProperty("pic_cover", State.text(goods, "picCover"));
                rows.add(row);
            }
        }
        return Reply.ok(result("picGoodsOrderList", page(rows, request.field("page"), 10)));
    }

    /**
     * pickGoodsOrderId → result.pickGoodsOrder: the order, its goods (interal_per_box, count price)
     * and the address it ships to (sa_*).
     */
    static Reply pickGoodsOrderDetail(Request request, State state) {
        JsonObject order = pickOrder(state, request.field("pickGoodsOrderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        JsonObject goods = catalogGoods(state, State.text(order, "goodsId"));
        JsonObject address = findById(state, "addresses", "addrId", State.text(order, "addressId"));
        JsonObject detail = new JsonObject();
        detail.addProperty("pgo_id", State.text(order, "orderId"));
        detail.addProperty("pgo_order_sn", "PG" + State.text(order, "createDate") + State.text(order, "orderId"));
        detail.addProperty("pgo_pick_goods_order_status", State.text(order, "status"));
        detail.addProperty("pgo_create_date", State.text(order, "createDate"));
        detail.addProperty("pgo_update_date", State.text(order, "updateDate"));
        detail.addProperty("pgo_number", State.text(order, "number"));
        detail.addProperty("pgo_remark", State.text(order, "remark"));
        detail.addProperty("pgo_mail_no", State.text(order, "mailNo"));
        detail.addProperty("gi_name", State.text(goods, "goodsIntegralName"));
        detail.addProperty("pic_cover", State.text(goods, "picCover"));
        detail.addProperty("interal_per_box", State.text(goods, "interalPerBox"));
        detail.addProperty("pgo_order_count_price",
                money(Double.parseDouble(State.text(goods, "interalPerBox")) * Integer.parseInt(State.text(order, "number"))));
        JsonObject to = address == null ? new JsonObject() : address;
        for (String[] key : new String[][]{{"sa_name", "name"}, {"sa_phone", "phone"}, {"sa_province_name", "provinceName"},
                {"sa_city_name", "cityName"}, {"sa_area_name", "areaName"}, {"sa_address", "address"}}) {
            detail.addProperty(key[0], State.text(to, key[1]));
        }
        return Reply.ok(result("pickGoodsOrder", detail));
    }

    /**
     * name, phone, provinceId, cityId, areaId, address, orderId (comma-joined ids) → the orders,
     * still waiting for it, ship to that address of the owner's address book (status 0).
     */
    static Reply sureAddress(Request request, State state) {
        java.util.List<JsonObject> orders = new java.util.ArrayList<>();
        for (String id : request.field("orderId").split(",")) {
            JsonObject order = pickOrder(state, id.trim());
            if (order == null) {
                return Reply.fail(Reply.FAILED, "订单不存在");
            }
            if (!"4".equals(State.text(order, "status"))) {
                return Reply.fail(Reply.FAILED, "订单地址已确认");
            }
            orders.add(order);
        }
        JsonObject chosen = null;
        for (JsonElement element : area(state).getAsJsonArray("addresses")) {
            JsonObject address = element.getAsJsonObject();
            boolean same = State.text(address, "userId").equals(State.text(orders.get(0), "userId"));
            for (String key : new String[]{"name", "phone", "provinceId", "cityId", "areaId", "address"}) {
                same &= State.text(address, key).equals(request.field(key));
            }
            if (same) {
                chosen = address;
            }
        }
        if (chosen == null) {
            return Reply.fail(Reply.FAILED, "请选择收货地址");
        }
        for (JsonObject order : orders) {
            order.addProperty("addressId", State.text(chosen, "addrId"));
            order.addProperty("status", "0");
            order.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
        }
        return Reply.ok(new JsonObject());
    }

    /** userId, pickGoodsOrderId → the owner's shipped order is received (status 2). */
    static Reply sureReceiveGoods(Request request, State state) {
        JsonObject order = pickOrder(state, request.field("pickGoodsOrderId"));
        if (order == null || !request.field("userId").equals(State.text(order, "userId"))) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (!"1".equals(State.text(order, "status"))) {
            return Reply.fail(Reply.FAILED, "订单尚未发货或已收货");
        }
        order.addProperty("status", "2");
        order.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
        return Reply.ok(new JsonObject());
    }

    /** pickGoodsOrderId → an order still waiting for its address is cancelled (status 3); its goods go back to stock. */
    static Reply cancelPickOrder(Request request, State state) {
        JsonObject order = pickOrder(state, request.field("pickGoodsOrderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        if (!"4".equals(State.text(order, "status"))) {
            return Reply.fail(Reply.FAILED, "订单已进入发货流程，不能取消");
        }
        addStock(state, State.text(order, "userId"), State.text(order, "goodsId"), Integer.parseInt(State.text(order, "number")));
        order.addProperty("status", "3");
        order.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
        return Reply.ok(new JsonObject());
    }

    /**
     * orderId, expressNum (one of the order's tracking numbers) → result {goodsOrderExpress
     * {com_name, arrival_time}, data [{context, ftime}] newest first}.
     */
    static Reply trackingLogistics(Request request, State state) {
        JsonObject order = pickOrder(state, request.field("orderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "订单不存在");
        }
        return CoreApi.expressTrace(area(state).getAsJsonObject("expresses"), State.text(order, "mailNo"), request.field("expressNum"));
    }

    // ---------------------------------------------------------------- points goods and transfer

    /** A catalog goods in both shapes its readers use: the points mall's and the transfer screens' (gi_*). */
    private static JsonObject goodsRow(JsonObject goods) {
        JsonObject row = goods.deepCopy();
        row.remove("onSale");
        row.addProperty("gi_id", Long.parseLong(State.text(goods, "goodsIntegralId")));
        row.addProperty("gi_name", State.text(goods, "goodsIntegralName"));
        row.addProperty("pic_cover", State.text(goods, "picCover"));
        row.addProperty("interal_per_box", Double.parseDouble(State.text(goods, "interalPerBox")));
        return row;
    }

    /** userId, page → result.goodsIntegralList: the points goods on sale, 20 a page. */
    static Reply goodsIntegralList(Request request, State state) {
        if (request.field("userId").isEmpty()) {
            return Reply.fail(Reply.FAILED, "用户id不能为空");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("goodsIntegral")) {
            if (element.getAsJsonObject().get("onSale").getAsBoolean()) {
                rows.add(goodsRow(element.getAsJsonObject()));
            }
        }
        return Reply.ok(result("goodsIntegralList", page(rows, request.field("page"), 20)));
    }

    /** userId, goodsIntegralId → result.goodsIntegral: one points goods (replaced ones too, as stock still holds them). */
    static Reply goodsIntegralDetail(Request request, State state) {
        JsonObject goods = catalogGoods(state, request.field("goodsIntegralId"));
        if (goods == null) {
            return Reply.fail(Reply.FAILED, "商品不存在");
        }
        return Reply.ok(result("goodsIntegral", goodsRow(goods)));
    }

    /** userId, goodsId (the goods given up) → result.goodsList: the goods on sale that can be taken for it. */
    static Reply allocatingGoods(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("goodsIntegral")) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.get("onSale").getAsBoolean() && !request.field("goodsId").equals(State.text(goods, "goodsIntegralId"))) {
                rows.add(goodsRow(goods));
            }
        }
        return Reply.ok(result("goodsList", rows));
    }

    /**
     * A transfer request: exchange (given up, from stock) and gain ([{goodsId, number}], on sale)
     * checked; the gain may be worth at most the exchange plus the voucher balance given. Returns
     * the refusal, or null with the transfer row (not yet stored) in row[0].
     */
    private static String checkTransfer(State state, Request request, double balance, JsonObject[] row) {
        String userId = request.field("userId");
        JsonArray exchange = goodsLines(request.field("exchange"));
        JsonArray gain = goodsLines(request.field("gain"));
        if (exchange == null || gain == null) {
            return exchange == null ? "请先选取商品" : "请选择需要换取的商品";
        }
        for (JsonElement element : exchange) {
            JsonObject stock = stockRow(state, userId, State.text(element.getAsJsonObject(), "goodsId"), false);
            if (stock == null || Integer.parseInt(State.text(stock, "ii_number")) < element.getAsJsonObject().get("number").getAsInt()) {
                return "库存不足";
            }
        }
        for (JsonElement element : gain) {
            JsonObject goods = catalogGoods(state, State.text(element.getAsJsonObject(), "goodsId"));
            if (goods == null || !goods.get("onSale").getAsBoolean()) {
                return "该商品不可换取";
            }
        }
        double given = linesWorth(state, exchange);
        double worth = given + balance;
        double gained = linesWorth(state, gain);
        if (given < 0 || gained > worth) {
            return "商品总额不应大于抵货券金额";
        }
        JsonObject applicant = person(state, userId);
        JsonObject transfer = new JsonObject();
        transfer.addProperty("ar_id", String.valueOf(501 + area(state).getAsJsonArray("transfers").size()));
        transfer.addProperty("applicantId", userId);
        transfer.addProperty("u_name", State.text(applicant, "u_name"));
        transfer.addProperty("level_name", State.text(applicant, "level_name"));
        transfer.addProperty("create_date", String.valueOf(System.currentTimeMillis()));
        transfer.addProperty("exchange_content", linesText(state, exchange));
        transfer.addProperty("gain_content", linesText(state, gain));
        transfer.addProperty("residue_money", money(worth - gained));
        transfer.add("exchange", exchange);
        transfer.add("gain", gain);
        row[0] = transfer;
        return null;
    }

    /**
     * userId, exchange, gain ([{goodsId, number}]) → a grading-3 dealer's transfer, done at once:
     * the given-up goods leave the pre-stock, the taken ones come in, and what is left of the
     * voucher (balance + given-up worth - taken worth) is the new voucher balance; result: the record id.
     */
    static Reply allocating(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject[] row = new JsonObject[1];
        String refused = checkTransfer(state, request, dealer.get("voucherBalance").getAsDouble(), row);
        if (refused != null) {
            return Reply.fail(Reply.FAILED, refused);
        }
        swapStock(state, userId, row[0]);
        dealer.addProperty("voucherBalance", Double.parseDouble(State.text(row[0], "residue_money")));
        row[0].addProperty("auditorId", "");
        row[0].addProperty("u2_name", "");
        row[0].addProperty("status", "1");
        row[0].addProperty("after_counteract_cargo_price", State.text(row[0], "residue_money"));
        area(state).getAsJsonArray("transfers").add(row[0]);
        return Reply.ok(new com.google.gson.JsonPrimitive(State.text(row[0], "ar_id")));
    }

    /** Takes a transfer's exchange lines out of the dealer's stock and puts its gain lines in. */
    private static void swapStock(State state, String userId, JsonObject transfer) {
        for (JsonElement element : transfer.getAsJsonArray("exchange")) {
            addStock(state, userId, State.text(element.getAsJsonObject(), "goodsId"), -element.getAsJsonObject().get("number").getAsInt());
        }
        for (JsonElement element : transfer.getAsJsonArray("gain")) {
            addStock(state, userId, State.text(element.getAsJsonObject(), "goodsId"), element.getAsJsonObject().get("number").getAsInt());
        }
    }

    /**
     * userId, exchange, gain ([{goodsId, number}]) → a transfer request to the dealer's superior
     * (the company when none), waiting for review; the gain may be worth at most the exchange
     * (the remainder is not kept); result: the request id.
     */
    static Reply notGeneralAgentAllocating(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonObject[] row = new JsonObject[1];
        String refused = checkTransfer(state, request, 0, row);
        if (refused != null) {
            return Reply.fail(Reply.FAILED, refused);
        }
        String superior = superiorOf(state, userId);
        row[0].addProperty("auditorId", superior);
        row[0].addProperty("u2_name", State.text(person(state, superior), "u_name"));
        row[0].addProperty("status", "0");
        area(state).getAsJsonArray("transfers").add(row[0]);
        return Reply.ok(new com.google.gson.JsonPrimitive(State.text(row[0], "ar_id")));
    }

    /**
     * userId, page → result {counteractCargoPrice: the voucher balance, allocatingRecordList
     * [{exchange_content, gain_content, status, u_name and u_accredit_number (the reviewer; the
     * company's admin when none), error_cause, after_counteract_cargo_price, create_date}]}: my
     * transfers, 10 a page.
     */
    static Reply allocatingRecordList(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("transfers")) {
            JsonObject transfer = element.getAsJsonObject();
            if (userId.equals(State.text(transfer, "applicantId"))) {
                String auditor = State.text(transfer, "auditorId");
                JsonObject reviewer = person(state, auditor);
                JsonObject row = new JsonObject();
                for (String key : new String[]{"exchange_content", "gain_content", "status", "error_cause"}) {
                    row.addProperty(key, State.text(transfer, key));
                }
                row.addProperty("u_name", auditor.isEmpty() ? "酵妈妈管理员" : State.text(reviewer, "u_name"));
                row.addProperty("u_accredit_number", State.text(reviewer, "u_accredit_number"));
                String after = State.text(transfer, "after_counteract_cargo_price");
                row.addProperty("after_counteract_cargo_price", after.isEmpty() ? 0 : Double.parseDouble(after));
                row.addProperty("create_date", Long.parseLong(State.text(transfer, "create_date")));
                rows.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("counteractCargoPrice", dealer.get("voucherBalance").getAsDouble());
        result.add("allocatingRecordList", page(rows, request.field("page"), 10));
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- dashboard

    /**
     * userId → result {upgradeRecord: unread upgrade results, myAudit: requests waiting for this
     * dealer's review in all four queues}.
     */
    static Reply myAuditAndUpgradeRecord(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject result = new JsonObject();
        result.addProperty("upgradeRecord", dealer.get("upgradeRecordUnread").getAsInt());
        result.addProperty("myAudit", pending(state, "transfers", userId) + pending(state, "joinApplications", userId)
                + pending(state, "restockOrders", userId) + pending(state, "upgradeReviews", userId));
        return Reply.ok(result);
    }

    /**
     * userId → result.judge: the restock gate's checks, each from the dealer's record: deposit
     * status, whether a package was ever bought, licence and contract status, bank card and pay
     * password present ("1") or not ("0").
     */
    static Reply integralShoppingJudge(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject judge = new JsonObject();
        judge.addProperty("guarantee_is_pass", State.text(dealer.getAsJsonObject("guarantee"), "status"));
        judge.addProperty("isHaveSuccess", dealer.get("packagesBought").getAsInt() > 0 ? "1" : "0");
        judge.addProperty("businessLicense_is_pass", State.text(dealer, "businessLicense"));
        judge.addProperty("contract_is_pass", State.text(dealer, "contract"));
        judge.addProperty("bank_card_is_pass", dealer.get("bankCard").isJsonNull() ? "0" : "1");
        judge.addProperty("pay_password_is_pass", State.text(dealer, "payPassword").isEmpty() ? "0" : "1");
        judge.addProperty("order_is_pass", "1");
        return Reply.ok(result("judge", judge));
    }

    /** userId → result.havePayPassword: "1" when the password still has to be set, "0" when one exists. */
    static Reply payPassword(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject result = new JsonObject();
        result.addProperty("havePayPassword", State.text(dealer, "payPassword").isEmpty() ? "1" : "0");
        return Reply.ok(result);
    }

    /** userId, newPassword, surePassword (MD5) → result.status "0" stored, "2" the two differ. */
    static Reply settingPayPassword(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        String newPassword = request.field("newPassword");
        if (newPassword.isEmpty()) {
            return Reply.fail(Reply.FAILED, "密码不能为空");
        }
        if (!State.text(dealer, "payPassword").isEmpty()) {
            return Reply.fail(Reply.FAILED, "您已设置过支付密码");
        }
        JsonObject result = new JsonObject();
        if (!newPassword.equals(request.field("surePassword"))) {
            result.addProperty("status", "2");
        } else {
            dealer.addProperty("payPassword", newPassword);
            result.addProperty("status", "0");
        }
        return Reply.ok(result);
    }

    /**
     * userId, oldPassword, newPassword, surePassword (MD5) → result.status "0" changed, "1" the
     * old one is wrong, "2" the new two differ.
     */
    static Reply editPayPassword(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        String stored = State.text(dealer, "payPassword");
        if (stored.isEmpty()) {
            return Reply.fail(Reply.FAILED, "您还未设置支付密码");
        }
        JsonObject result = new JsonObject();
        if (!stored.equalsIgnoreCase(request.field("oldPassword"))) {
            result.addProperty("status", "1");
        } else if (request.field("newPassword").isEmpty() || !request.field("newPassword").equals(request.field("surePassword"))) {
            result.addProperty("status", "2");
        } else {
            dealer.addProperty("payPassword", request.field("newPassword"));
            result.addProperty("status", "0");
        }
        return Reply.ok(result);
    }

    /** userId, page → result.jpush_record_list: the user's messages, 10 a page. */
    static Reply jpushRecordList(Request request, State state) {
        String userId = request.field("userId");
        if (userId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "用户id不能为空");
        }
        JsonArray mine = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("messages")) {
            if (userId.equals(State.text(element.getAsJsonObject(), "userId"))) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                row.remove("userId");
                mine.add(row);
            }
        }
        return Reply.ok(result("jpush_record_list", page(mine, request.field("page"), 10)));
    }

    /** userId, signFile (uploaded signature path) → the signed contract is in force ("1"); nothing else is checked here. */
    static Reply saveContract(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        if (request.field("signFile").isEmpty()) {
            return Reply.fail(Reply.FAILED, "请先签名");
        }
        String contract = State.text(dealer, "contract");
        if ("0".equals(contract) || "1".equals(contract)) {
            return Reply.fail(Reply.FAILED, "0".equals(contract) ? "合同正在审核中" : "合同已签署");
        }
        dealer.addProperty("contract", "1");
        dealer.getAsJsonObject("upgrade").addProperty("needSignContract", "0");
        dealer.addProperty("signFile", request.field("signFile"));
        return Reply.ok(new JsonObject());
    }

    /** userId → result.businessLicenseSwitch ("1" the licence upload is offered, "0" not). */
    static Reply businessLicenseSwitch(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject result = new JsonObject();
        result.addProperty("businessLicenseSwitch", State.text(dealer, "businessLicenseSwitch"));
        return Reply.ok(result);
    }

    /** userId → result.guaranteeMoneyDetail: the dealer's deposit amount, status and last refusal. */
    static Reply myGuaranteeMoney(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject guarantee = dealer.getAsJsonObject("guarantee");
        JsonObject detail = new JsonObject();
        detail.addProperty("guaranteeMoney", State.text(guarantee, "guaranteeMoney"));
        detail.addProperty("guaranteeMoneyStatus", State.text(guarantee, "status"));
        detail.addProperty("createDate", State.text(guarantee, "createDate"));
        detail.addProperty("auditErrorReson", State.text(guarantee, "auditErrorReson"));
        detail.addProperty("haveIntegral", State.text(guarantee, "haveIntegral"));
        detail.addProperty("haveIntegralInventory", State.text(guarantee, "haveIntegralInventory"));
        return Reply.ok(result("guaranteeMoneyDetail", detail));
    }

    // ---------------------------------------------------------------- team

    /** userId, page, search (optional: part of a name or mobile) → result.userList: the direct subordinates, 20 a page. */
    static Reply myTeam(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        String search = request.field("search");
        JsonArray team = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            boolean found = search.isEmpty() || State.text(member, "userName").contains(search)
                    || State.text(member, "mobile").contains(search);
            if (userId.equals(State.text(member, "parentId")) && found) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"userId", "userName", "headPic", "levelName", "accreditNumber"}) {
                    row.addProperty(key, State.text(member, key));
                }
                team.add(row);
            }
        }
        return Reply.ok(result("userList", page(team, request.field("page"), 20)));
    }

    /**
     * userId (a team member) → result {user {countPeople, u_create_date, u_mobile}, peopleList
     * [{level_grading, people_number}] of the direct subordinates by grade, goodsList: the
     * member's pre-stock}.
     */
    static Reply subordinateDetail(Request request, State state) {
        String userId = request.field("userId");
        JsonObject member = findById(state, "members", "userId", userId);
        if (member == null) {
            return Reply.fail(Reply.FAILED, "该成员不存在");
        }
        int count = 0;
        int[] byGrade = new int[4];
        for (JsonElement element : area(state).getAsJsonArray("members")) {
            JsonObject sub = element.getAsJsonObject();
            if (userId.equals(State.text(sub, "parentId"))) {
                count++;
                int grade = sub.get("grading").getAsInt();
                if (grade >= 1 && grade <= 3) {
                    byGrade[grade]++;
                }
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("countPeople", String.valueOf(count));
        user.addProperty("u_create_date", State.text(member, "createDate"));
        user.addProperty("u_mobile", State.text(member, "mobile"));
        JsonArray people = new JsonArray();
        for (int grade = 1; grade <= 3; grade++) {
            JsonObject row = new JsonObject();
            row.addProperty("level_grading", grade);
            row.addProperty("people_number", String.valueOf(byGrade[grade]));
            people.add(row);
        }
        JsonArray goods = new JsonArray();
        JsonElement stock = area(state).getAsJsonObject("inventory").get(userId);
        if (stock != null) {
            for (JsonElement element : stock.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String key : new String[]{"gi_name", "gi_units", "ii_number", "pic_cover"}) {
                    row.addProperty(key, State.text(item, key));
                }
                goods.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("user", user);
        result.add("peopleList", people);
        result.add("goodsList", goods);
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- reviews

    /**
     * userId → result.myAudit: one flag per review queue, 0 while requests wait in it (the app
     * marks those entries) and 1 when nothing waits.
     */
    static Reply myAudit(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonObject audit = new JsonObject();
        audit.addProperty("allocatingRecord", pending(state, "transfers", userId) > 0 ? 0 : 1);
        audit.addProperty("certification", pending(state, "joinApplications", userId) > 0 ? 0 : 1);
        audit.addProperty("subordinatePickGoodsRecord", pending(state, "restockOrders", userId) > 0 ? 0 : 1);
        audit.addProperty("dealerUpgradeRecord", pending(state, "upgradeReviews", userId) > 0 ? 0 : 1);
        return Reply.ok(result("myAudit", audit));
    }

    /** userId, page → result.allocatingRecordList: transfer requests this dealer reviews, 10 a page. */
    static Reply allocatingAuditList(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("transfers")) {
            JsonObject transfer = element.getAsJsonObject();
            if (userId.equals(State.text(transfer, "auditorId"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"ar_id", "create_date", "level_name", "status", "u_name"}) {
                    row.addProperty(key, State.text(transfer, key));
                }
                rows.add(row);
            }
        }
        return Reply.ok(result("allocatingRecordList", page(rows, request.field("page"), 10)));
    }

    /** arId → result.allocatingRecordDetail. */
    static Reply allocatingRecordDetail(Request request, State state) {
        JsonObject transfer = findById(state, "transfers", "ar_id", request.field("arId"));
        if (transfer == null) {
            return Reply.fail(Reply.FAILED, "调货记录不存在");
        }
        JsonObject detail = transfer.deepCopy();
        detail.remove("applicantId");
        detail.remove("auditorId");
        return Reply.ok(result("allocatingRecordDetail", detail));
    }

    static Reply allocatingAuditSuccess(Request request, State state) {
        return auditTransfer(request, state, "1");
    }

    static Reply allocatingAuditError(Request request, State state) {
        return auditTransfer(request, state, "2");
    }

    /**
     * arId, userId (the reviewer) → the pending request gets the new status; a passed request with
     * goods lines swaps the applicant's stock.
     */
    private static Reply auditTransfer(Request request, State state, String status) {
        JsonObject transfer = findById(state, "transfers", "ar_id", request.field("arId"));
        if (transfer == null) {
            return Reply.fail(Reply.FAILED, "调货记录不存在");
        }
        if (!request.field("userId").equals(State.text(transfer, "auditorId"))) {
            return Reply.fail(Reply.FAILED, "您无权审核该调货");
        }
        if (!"0".equals(State.text(transfer, "status"))) {
            return Reply.fail(Reply.FAILED, "该调货已审核");
        }
        if ("1".equals(status) && transfer.has("exchange")) {
            swapStock(state, State.text(transfer, "applicantId"), transfer);
        }
        transfer.addProperty("status", status);
        return Reply.ok(new JsonObject());
    }

    // ---------------------------------------------------------------- profile

    /**
     * userId, name (optional: part of the consignee's name), page → result.addressList, 10 a
     * page, the default address first.
     */
    static Reply myAddress(Request request, State state) {
        String userId = request.field("userId");
        if (userId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "用户id不能为空");
        }
        String name = request.field("name");
        JsonArray first = new JsonArray();
        JsonArray rest = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("addresses")) {
            JsonObject address = element.getAsJsonObject();
            if (userId.equals(State.text(address, "userId")) && State.text(address, "name").contains(name)) {
                JsonObject row = address.deepCopy();
                row.remove("userId");
                ("1".equals(State.text(address, "isDefault")) ? first : rest).add(row);
            }
        }
        first.addAll(rest);
        return Reply.ok(result("addressList", page(first, request.field("page"), 10)));
    }

    // ---------------------------------------------------------------- inventory

    /** userId → result.goodsList: the dealer's pre-stock. */
    static Reply myIntegralInventory(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonElement stock = area(state).getAsJsonObject("inventory").get(userId);
        return Reply.ok(result("goodsList", stock == null ? new JsonArray() : stock.getAsJsonArray().deepCopy()));
    }

    // ---------------------------------------------------------------- upgrade

    private static int gradingOf(State state, String userId) {
        JsonObject user = state.findUserById(userId);
        return user == null ? 0 : Integer.parseInt(State.text(user, "grading"));
    }

    /**
     * userId → result.upgradePage: the dealer's grading, which applications are open (myself 0,
     * isJieLi 1), reservation state, deposit status, whether a package was bought, and the
     * contract and next-level deposit flags.
     */
    static Reply dealerUpgradePage(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject upgrade = dealer.getAsJsonObject("upgrade");
        JsonObject page = new JsonObject();
        page.addProperty("grading", gradingOf(state, userId));
        page.addProperty("myself", upgrade.get("myself").getAsInt());
        page.addProperty("isJieLi", upgrade.get("isJieLi").getAsInt());
        page.addProperty("reservationDealer", upgrade.get("reservationDealer").getAsInt());
        page.addProperty("guarantee_is_pass", Integer.parseInt(State.text(dealer.getAsJsonObject("guarantee"), "status")));
        page.addProperty("isHaveSuccess", dealer.get("packagesBought").getAsInt() > 0 ? 1 : 0);
        page.addProperty("needSignContract", Integer.parseInt(State.text(upgrade, "needSignContract")));
        page.addProperty("nextLevelGuaranteeIsPass", Integer.parseInt(State.text(upgrade, "nextLevelGuaranteeIsPass")));
        return Reply.ok(result("upgradePage", page));
    }

    /**
     * userId, goodsIds? → result {goodsList: price differences the dealer still owes for replaced goods,
     * isHaveAuditIng: "1" while a paid difference is in review}.
     */
    static Reply isNeedSupplementPrice(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject supplement = dealer.getAsJsonObject("supplement");
        // goodsIds (optional, "301,302"): only the differences of the goods about to be picked up
        java.util.List<String> ids = java.util.Arrays.asList(request.field("goodsIds").split(","));
        JsonArray owed = new JsonArray();
        for (JsonElement element : supplement.getAsJsonArray("goods")) {
            if (request.field("goodsIds").isEmpty() || ids.contains(State.text(element.getAsJsonObject(), "gi_id"))) {
                owed.add(element.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("isHaveAuditIng", State.text(supplement, "inReview"));
        result.add("goodsList", owed);
        return Reply.ok(result);
    }

    /** userId → result: the states the upgrade applications are checked against, in the app's order. */
    static Reply getUserUpgradeStatus(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject upgrade = dealer.getAsJsonObject("upgrade");
        JsonObject result = new JsonObject();
        result.addProperty("grading", String.valueOf(gradingOf(state, userId)));
        result.addProperty("guarantee_is_pass", State.text(dealer.getAsJsonObject("guarantee"), "status"));
        result.addProperty("reservationDealer", upgrade.get("reservationDealer").getAsInt());
        for (String key : new String[]{"jieLiStatus", "myselfStatus", "needSignContract", "nextLevelGuaranteeIsPass",
                "selfApplyUpgradeContent", "leverageUpgradeContent", "bookDealersContent"}) {
            result.addProperty(key, State.text(upgrade, key));
        }
        return Reply.ok(result);
    }

    /** userId, type (package type) → result.comboList: the packages of that type with their goods. */
    static Reply comboList(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        String type = request.field("type");
        if (type.isEmpty()) {
            return Reply.fail(Reply.FAILED, "套餐类型不能为空");
        }
        JsonArray combos = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("combos")) {
            JsonObject combo = element.getAsJsonObject();
            if (combo.getAsJsonArray("types").contains(new com.google.gson.JsonPrimitive(type))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"combo_id", "combo_name", "combo_pic_cover", "combo_price", "combo_is_include_complimentary"}) {
                    row.addProperty(key, State.text(combo, key));
                }
                row.add("goodsList", combo.getAsJsonArray("goodsList").deepCopy());
                combos.add(row);
            }
        }
        return Reply.ok(result("comboList", combos));
    }

    /**
     * comboId, userId → result {combo {combo_name, combo_pics, combo_price}, goodsList,
     * upgradeNeedMoney: the least this dealer's grading must order}.
     */
    static Reply comboDetail(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonObject combo = findById(state, "combos", "combo_id", request.field("comboId"));
        if (combo == null) {
            return Reply.fail(Reply.FAILED, "套餐不存在");
        }
        JsonObject head = new JsonObject();
        head.addProperty("combo_name", State.text(combo, "combo_name"));
        head.addProperty("combo_pics", State.text(combo, "combo_pic_cover"));
        head.addProperty("combo_price", State.text(combo, "combo_price"));
        JsonObject result = new JsonObject();
        result.add("combo", head);
        result.add("goodsList", combo.getAsJsonArray("goodsList").deepCopy());
        result.addProperty("upgradeNeedMoney", Double.parseDouble(
                State.text(area(state).getAsJsonObject("upgradeNeedMoney"), String.valueOf(gradingOf(state, userId)))));
        return Reply.ok(result);
    }

    /** userId, applyType → result {comboOrder: where and how to remit, filialeAccount: the branch account}. */
    static Reply buyComboMsg(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonObject remittance = area(state).getAsJsonObject("remittance");
        JsonObject order = new JsonObject();
        for (String key : new String[]{"remitUserName", "remitAccount", "remitType", "remitRule"}) {
            order.addProperty(key, State.text(remittance, key));
        }
        JsonObject result = new JsonObject();
        result.add("comboOrder", order);
        result.add("filialeAccount", remittance.getAsJsonObject("filialeAccount").deepCopy());
        return Reply.ok(result);
    }

    /**
     * Multipart: userId, remitUserName, remitAccount, rechargeMoney, remitType, remitDate,
     * goodsJson, remark?, remitVouchers (files) → a restock order awaiting review by the superior
     * (the company when none); result.content
     * tells the dealer so. Nothing is paid here: the money is remitted outside the app.
     */
    static Reply commitBuyCombo(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        for (String key : new String[]{"remitUserName", "remitAccount", "rechargeMoney", "remitDate", "goodsJson"}) {
            if (request.field(key).isEmpty()) {
                return Reply.fail(Reply.FAILED, "请完善汇款信息");
            }
        }
        if (request.files.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请上传汇款凭证");
        }
        JsonArray orders = area(state).getAsJsonArray("restockOrders");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", String.valueOf(1001 + orders.size()));
        order.addProperty("userId", userId);
        order.addProperty("auditorId", superiorOf(state, userId));
        order.addProperty("money", request.field("rechargeMoney"));
        order.addProperty("goodsJson", request.field("goodsJson"));
        for (String key : new String[]{"remitUserName", "remitAccount", "remitType", "remark"}) {
            order.addProperty(key, request.field(key));
        }
        order.addProperty("remitDate", dayMillis(request.field("remitDate")));
        order.addProperty("vouchers", uploadUrls(request, "restock-" + State.text(order, "orderId")));
        order.addProperty("status", "0");
        order.addProperty("errorCause", "");
        order.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        orders.add(order);
        JsonObject result = new JsonObject();
        result.addProperty("content", "提交成功，请等待审核，审核通过后商品将进入您的预库存");
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- pick-up

    /** userId → result.address: the user's default address (an empty object when none). */
    static Reply defaultAddress(Request request, State state) {
        String userId = request.field("userId");
        if (userId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "用户id不能为空");
        }
        JsonObject address = new JsonObject();
        for (JsonElement element : area(state).getAsJsonArray("addresses")) {
            JsonObject row = element.getAsJsonObject();
            if (userId.equals(State.text(row, "userId")) && "1".equals(State.text(row, "isDefault"))) {
                address = row.deepCopy();
                address.remove("userId");
            }
        }
        return Reply.ok(result("address", address));
    }

    /**
     * userId, addressId, goodsJson [{goodsId, number}], payPassword (MD5), remark? → takes the
     * goods out of the dealer's pre-stock into new pick-up orders, one per goods, waiting for the
     * address to be confirmed (sure_address); result.orderIds, comma-joined.
     */
    static Reply pickGoods(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        String stored = State.text(dealer, "payPassword");
        if (stored.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请先设置支付密码");
        }
        if (!stored.equalsIgnoreCase(request.field("payPassword"))) {
            return Reply.fail(Reply.FAILED, "支付密码错误");
        }
        JsonObject address = findById(state, "addresses", "addrId", request.field("addressId"));
        if (address == null || !userId.equals(State.text(address, "userId"))) {
            return Reply.fail(Reply.FAILED, "请选择收货地址");
        }
        JsonArray wanted;
        try {
            wanted = new com.google.gson.Gson().fromJson(request.field("goodsJson"), JsonArray.class);
        } catch (RuntimeException e) {
            wanted = null;
        }
        if (wanted == null || wanted.size() == 0) {
            return Reply.fail(Reply.FAILED, "请选择要提货的商品");
        }
        JsonElement stockElement = area(state).getAsJsonObject("inventory").get(userId);
        JsonArray stock = stockElement == null ? new JsonArray() : stockElement.getAsJsonArray();
        // check every line before taking anything out
        for (JsonElement element : wanted) {
            JsonObject line = element.getAsJsonObject();
            JsonObject item = null;
            for (JsonElement s : stock) {
                if (State.text(line, "goodsId").equals(State.text(s.getAsJsonObject(), "gi_id"))) {
                    item = s.getAsJsonObject();
                }
            }
            int number = line.get("number").getAsInt();
            if (item == null || number <= 0 || number > Integer.parseInt(State.text(item, "ii_number"))) {
                return Reply.fail(Reply.FAILED, "库存不足");
            }
        }
        for (JsonElement element : wanted) {
            JsonObject line = element.getAsJsonObject();
            for (JsonElement s : stock) {
                JsonObject item = s.getAsJsonObject();
                if (State.text(line, "goodsId").equals(State.text(item, "gi_id"))) {
                    int left = Integer.parseInt(State.text(item, "ii_number")) - line.get("number").getAsInt();
                    item.addProperty("ii_number", String.valueOf(left));
                }
            }
        }
        // one order per goods, each waiting for its address to be confirmed
        JsonArray orders = area(state).getAsJsonArray("pickOrders");
        StringBuilder orderIds = new StringBuilder();
        for (JsonElement element : wanted) {
            String orderId = String.valueOf(2001 + orders.size());
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("userId", userId);
            order.addProperty("addressId", request.field("addressId"));
            order.addProperty("goodsId", State.text(element.getAsJsonObject(), "goodsId"));
            order.addProperty("number", State.text(element.getAsJsonObject(), "number"));
            order.addProperty("remark", request.field("remark"));
            order.addProperty("status", "4");
            order.addProperty("mailNo", "");
            order.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            order.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
            orders.add(order);
            orderIds.append(orderIds.length() == 0 ? "" : ",").append(orderId);
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderIds", orderIds.toString());
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- bank card

    /** → result.bankList [{bankId, bankName}]. */
    static Reply bankList(Request request, State state) {
        return Reply.ok(result("bankList", area(state).getAsJsonArray("banks").deepCopy()));
    }

    /** userId → result.bankCard: the dealer's card with its bank's name (an empty object when none). */
    static Reply findBankcardInfo(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonObject card = new JsonObject();
        if (!dealer.get("bankCard").isJsonNull()) {
            card = dealer.getAsJsonObject("bankCard").deepCopy();
            JsonObject bank = findById(state, "banks", "bankId", State.text(card, "bankId"));
            card.addProperty("bankName", bank == null ? "" : State.text(bank, "bankName"));
        }
        return Reply.ok(result("bankCard", card));
    }

    /**
     * userId, holdName, bankId, bankCardNumber, provinceId, cityId, areaId, openingBankName →
     * stores (or replaces) the dealer's card, with the region's names.
     */
    static Reply insertBankcard(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        if (request.field("holdName").isEmpty()) {
            return Reply.fail(Reply.FAILED, "请填写持卡人姓名");
        }
        if (findById(state, "banks", "bankId", request.field("bankId")) == null) {
            return Reply.fail(Reply.FAILED, "请选择银行");
        }
        if (!request.field("bankCardNumber").matches("\\d{12,19}")) {
            return Reply.fail(Reply.FAILED, "请填写正确的银行卡号");
        }
        if (request.field("provinceId").isEmpty() || request.field("cityId").isEmpty()) {
            return Reply.fail(Reply.FAILED, "请选择开户地");
        }
        if (request.field("openingBankName").isEmpty()) {
            return Reply.fail(Reply.FAILED, "请选择开户行");
        }
        JsonObject card = dealer.get("bankCard").isJsonNull() ? new JsonObject() : dealer.getAsJsonObject("bankCard");
        for (String key : new String[]{"holdName", "bankId", "bankCardNumber", "provinceId", "cityId", "areaId", "openingBankName"}) {
            card.addProperty(key, request.field(key));
        }
        for (String level : new String[]{"province", "city", "area"}) {
            card.addProperty(level + "Name", regionName(state, request.field(level + "Id")));
        }
        dealer.add("bankCard", card);
        return Reply.ok(new JsonObject());
    }

    // ---------------------------------------------------------------- transfer

    /**
     * userId → result {counteractCargoPrice: the dealer's goods-voucher balance, goodsList: the
     * stocked goods that can be given up, none chosen yet}.
     */
    static Reply exchangeIntegralInventory(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonArray goods = new JsonArray();
        JsonElement stock = area(state).getAsJsonObject("inventory").get(userId);
        if (stock != null) {
            for (JsonElement element : stock.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("gi_id", Long.parseLong(State.text(item, "gi_id")));
                row.addProperty("gi_name", State.text(item, "gi_name"));
                row.addProperty("gi_units", State.text(item, "gi_units"));
                row.addProperty("ii_number", Integer.parseInt(State.text(item, "ii_number")));
                row.addProperty("interal_per_box", Double.parseDouble(State.text(item, "interal_per_box")));
                row.addProperty("pic_cover", State.text(item, "pic_cover"));
                row.addProperty("chooseNum", 0);
                row.addProperty("choosePrice", 0.0);
                row.addProperty("select", false);
                goods.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("counteractCargoPrice", dealer.get("voucherBalance").getAsDouble());
        result.add("goodsList", goods);
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- round 2: records and statistics

    /** The rows of the named list that belong to userId, newest first as stored. */
    private static JsonArray own(State state, String list, String userId) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray(list)) {
            if (userId.equals(State.text(element.getAsJsonObject(), "userId"))) {
                rows.add(element);
            }
        }
        return rows;
    }

    /** "yyyy-MM-dd HH:mm..." (the first 16 characters count) as ms, or -1 when unreadable. */
    private static long dateMillis(String text) {
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA);
            return format.parse(text.length() > 16 ? text.substring(0, 16) : text).getTime();
        } catch (java.text.ParseException e) {
            return -1;
        }
    }

    /**
     * userId, beginDate, endDate, pickType (1 restock 进货, 0 pick-up 提货) → result.goodsList
     * [{gi_name, gi_units, goods_count}]: the dealer's own ledger movements of that kind within
     * the dates, summed per goods.
     */
    static Reply pickGoodsCount(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        long begin = dateMillis(request.field("beginDate"));
        long end = dateMillis(request.field("endDate"));
        if (begin < 0 || end < 0) {
            return Reply.fail(Reply.FAILED, "请选择正确的日期");
        }
        if (begin > end) {
            return Reply.fail(Reply.FAILED, "开始日期不能晚于结束日期");
        }
        String detailType = "1".equals(request.field("pickType")) ? "0" : "1";
        Map<String, JsonObject> byGoods = new java.util.LinkedHashMap<>();
        for (JsonElement element : own(state, "ledger", userId)) {
            JsonObject move = element.getAsJsonObject();
            long at = Long.parseLong(State.text(move, "create_date"));
            if (!detailType.equals(State.text(move, "detail_type")) || at < begin || at > end) {
                continue;
            }
            JsonObject goods = byGoods.get(State.text(move, "gi_id"));
            if (goods == null) {
                goods = new JsonObject();
                goods.addProperty("gi_name", State.text(move, "gi_name"));
                goods.addProperty("gi_units", State.text(move, "gi_units"));
                goods.addProperty("goods_count", 0);
                byGoods.put(State.text(move, "gi_id"), goods);
            }
            goods.addProperty("goods_count", goods.get("goods_count").getAsInt() + Integer.parseInt(State.text(move, "number")));
        }
        JsonArray list = new JsonArray();
        for (JsonObject goods : byGoods.values()) {
            list.add(goods);
        }
        return Reply.ok(result("goodsList", list));
    }

    /** userId, goodsIntegralId, page → result.IntegralInventoryDetailList: that goods' ledger, 10 a page. */
    static Reply inventoryDetailList(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        String goodsId = request.field("goodsIntegralId");
        if (goodsId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "商品id不能为空");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : own(state, "ledger", userId)) {
            if (goodsId.equals(State.text(element.getAsJsonObject(), "gi_id"))) {
                rows.add(element);
            }
        }
        return Reply.ok(result("IntegralInventoryDetailList", page(rows, request.field("page"), 10)));
    }

    /**
     * userId, page → result.certificationList [{cftId, realName, levelName, createDate,
     * certificationStatus (1 waiting, 2 refused, 3 passed)}]: the join applications this dealer
     * reviews, 10 a page.
     */
    static Reply leagueAudit(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("joinApplications")) {
            JsonObject application = element.getAsJsonObject();
            if (userId.equals(State.text(application, "auditorId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("cftId", State.text(application, "id"));
                row.addProperty("realName", State.text(application, "realName"));
                row.addProperty("levelName", State.text(application, "levelName"));
                row.addProperty("createDate", State.text(application, "createDate"));
                // queue status 0 waiting, 1 passed, 2 refused
                String status = State.text(application, "status");
                row.addProperty("certificationStatus", "0".equals(status) ? "1" : "1".equals(status) ? "3" : "2");
                rows.add(row);
            }
        }
        return Reply.ok(result("certificationList", page(rows, request.field("page"), 10)));
    }

    /** userId, page → result.upgradeRecordList: my upgrade applications, 10 a page. */
    static Reply upgradeRecord(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        return Reply.ok(result("upgradeRecordList", page(own(state, "upgradeRecords", userId), request.field("page"), 10)));
    }

    /** userId → result.guaranteeMoneyDetailList: all my deposit movements. */
    static Reply guaranteeMoneyDetail(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        return Reply.ok(result("guaranteeMoneyDetailList", own(state, "guaranteeDetails", userId)));
    }

    /** The goods of an order's goodsJson ([{goodsId, number}]) as rows {gi_id, gi_name, gi_units, number}. */
    private static JsonArray orderGoods(State state, String goodsJson) {
        JsonArray rows = new JsonArray();
        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new java.io.StringReader(goodsJson));
        reader.setLenient(true);
        JsonArray lines = new com.google.gson.Gson().fromJson(reader, JsonArray.class);
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            String goodsId = State.text(line, "goodsId");
            JsonObject row = new JsonObject();
            row.addProperty("gi_id", goodsId);
            for (Map.Entry<String, JsonElement> stock : area(state).getAsJsonObject("inventory").entrySet()) {
                for (JsonElement item : stock.getValue().getAsJsonArray()) {
                    if (goodsId.equals(State.text(item.getAsJsonObject(), "gi_id"))) {
                        row.addProperty("gi_name", State.text(item.getAsJsonObject(), "gi_name"));
                        row.addProperty("gi_units", State.text(item.getAsJsonObject(), "gi_units"));
                    }
                }
            }
            row.addProperty("number", State.text(line, "number"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * userId, page → result.orderList [{co_id, co_apply_status (0 waiting, 1 passed, 2 failed,
     * 3 cancelled), co_create_date, goodsList}]: my restock orders, 10 a page.
     */
    static Reply comboOrderList(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : own(state, "restockOrders", userId)) {
            JsonObject order = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("co_id", State.text(order, "orderId"));
            row.addProperty("co_apply_status", State.text(order, "status"));
            row.addProperty("co_create_date", State.text(order, "createDate"));
            row.add("goodsList", orderGoods(state, State.text(order, "goodsJson")));
            rows.add(row);
        }
        return Reply.ok(result("orderList", page(rows, request.field("page"), 10)));
    }

    /** comboOrderId → cancels a restock order still waiting for review. */
    static Reply cancelComboOrder(Request request, State state) {
        JsonObject order = findById(state, "restockOrders", "orderId", request.field("comboOrderId"));
        if (order == null) {
            return Reply.fail(Reply.FAILED, "该补货单不存在");
        }
        if (!"0".equals(State.text(order, "status"))) {
            return Reply.fail(Reply.FAILED, "该补货单已审核，不能取消");
        }
        order.addProperty("status", "3");
        return Reply.ok(new JsonObject());
    }

    // ---------------------------------------------------------------- points wallet

    /** The balance key of the tier a grading's points are kept in (0 VIP .. 3 一级). */
    private static String tierKey(String grading) {
        switch (grading) {
            case "1":
                return "stairIntegralCount";
            case "2":
                return "platinumIntegralCount";
            case "3":
                return "franchiseeIntegralCount";
            default:
                return "contributingIntegralCount";
        }
    }

    /** The name and level of a member or user: {name, levelName, grading}. */
    private static String[] nameLevelGrading(State state, String userId) {
        JsonObject member = findById(state, "members", "userId", userId);
        if (member != null) {
            return new String[]{State.text(member, "userName"), State.text(member, "levelName"), State.text(member, "grading")};
        }
        JsonObject user = state.findUserById(userId);
        return user == null ? new String[]{"", "", "0"}
                : new String[]{State.text(user, "name"), State.text(user, "levelName"), State.text(user, "grading")};
    }

    /** The user's points balances, created empty on first use. */
    private static JsonObject points(State state, String userId) {
        JsonObject all = area(state).getAsJsonObject("points");
        if (!all.has(userId)) {
            JsonObject empty = new JsonObject();
            for (String key : new String[]{"contributingIntegralCount", "stairIntegralCount", "platinumIntegralCount",
                    "franchiseeIntegralCount", "reserveIntegral"}) {
                empty.addProperty(key, "0");
            }
            all.add(userId, empty);
        }
        return all.getAsJsonObject(userId);
    }

    private static java.math.BigDecimal money(String text) {
        try {
            return new java.math.BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Puts the row first in the named list (lists are kept newest first). */
    private static void prepend(State state, String list, JsonObject row) {
        JsonArray rows = new JsonArray();
        rows.add(row);
        rows.addAll(area(state).getAsJsonArray(list));
        area(state).add(list, rows);
    }

    /** The user's points-recharge applications. */
    private static java.util.List<JsonObject> recharges(State state, String userId) {
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement element : area(state).getAsJsonArray("pointRecharges")) {
            if (userId.equals(State.text(element.getAsJsonObject(), "userId"))) {
                mine.add(element.getAsJsonObject());
            }
        }
        return mine;
    }

    /**
     * userId → result {integral: the balance of each tier with the locked points summed from
     * pointLocks, grading, describe, createDate + errorCause of the last recharge when it was refused}.
     */
    static Reply myIntegral(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonObject integral = points(state, userId).deepCopy();
        String[] locks = {"contributingIntegralLock", "stairIntegralLock", "platinumIntegralLock", "franchiseeIntegralLock"};
        java.math.BigDecimal[] sums = new java.math.BigDecimal[5];
        java.util.Arrays.fill(sums, java.math.BigDecimal.ZERO);
        for (JsonElement element : own(state, "pointLocks", userId)) {
            JsonObject lock = element.getAsJsonObject();
            int slot = "1".equals(State.text(lock, "isLockReserve")) ? 4 : Integer.parseInt(State.text(lock, "grading"));
            java.math.BigDecimal amount = money(State.text(lock, "superiorLockResidueIntegral"));
            sums[slot] = "2".equals(State.text(lock, "type")) ? sums[slot].subtract(amount) : sums[slot].add(amount);
        }
        for (int i = 0; i < locks.length; i++) {
            integral.addProperty(locks[i], sums[i].toPlainString());
        }
        integral.addProperty("reserveIntegralLock", sums[4].toPlainString());
        JsonObject last = null;
        for (JsonObject apply : recharges(state, userId)) {
            if (last == null || Long.parseLong(State.text(apply, "createDate")) > Long.parseLong(State.text(last, "createDate"))) {
                last = apply;
            }
        }
        boolean refused = last != null && "2".equals(State.text(last, "applyStatus"));
        JsonObject result = new JsonObject();
        result.add("integral", integral);
        result.addProperty("grading", nameLevelGrading(state, userId)[2]);
        result.addProperty("describe", "");
        result.addProperty("createDate", refused ? State.text(last, "createDate") : "");
        result.addProperty("errorCause", refused ? State.text(last, "errorCause") : "");
        return Reply.ok(result);
    }

    /** userId → result {reservationDealer (the dealer's reservation state), auditIng: "1" a recharge waits for review}. */
    static Reply integralRechargeJudge(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        boolean waiting = false;
        for (JsonObject apply : recharges(state, userId)) {
            waiting |= "0".equals(State.text(apply, "applyStatus"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("reservationDealer", State.text(dealer.getAsJsonObject("upgrade"), "reservationDealer"));
        result.addProperty("auditIng", waiting ? "1" : "0");
        return Reply.ok(result);
    }

    /** userId → result.filialeAccount: the account of the user's branch (null when the user has none). */
    static Reply filialeDetail(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonElement account = area(state).getAsJsonObject("filialeAccounts").get(State.text(user, "filialeName"));
        JsonObject result = new JsonObject();
        result.add("filialeAccount", account == null ? null : account.deepCopy());
        return Reply.ok(result);
    }

    /**
     * userId → result {integralRechargeApplyList [{integral}]: the amounts the dealer's grading
     * may recharge, isFirst "1" no recharge passed yet, source: the user's source}.
     */
    static Reply integralRechargeGrading(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonArray tiers = new JsonArray();
        for (JsonElement amount : rechargeTiers(state, userId)) {
            JsonObject row = new JsonObject();
            row.addProperty("integral", amount.getAsString());
            tiers.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("integralRechargeApplyList", tiers);
        result.addProperty("isFirst", firstRecharge(state, userId) ? "1" : "0");
        result.addProperty("source", State.text(state.findUserById(userId), "source"));
        return Reply.ok(result);
    }

    private static JsonArray rechargeTiers(State state, String userId) {
        return area(state).getAsJsonObject("pointRecharge").getAsJsonObject("tiers").getAsJsonArray(nameLevelGrading(state, userId)[2]);
    }

    private static boolean firstRecharge(State state, String userId) {
        for (JsonObject apply : recharges(state, userId)) {
            if ("1".equals(State.text(apply, "applyStatus"))) {
                return false;
            }
        }
        return true;
    }

    /** userId → result.integralRechargeApply {remitRule, remitUserName, remitAccount of the user's last application}. */
    static Reply integralRechargeMsg(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("remitRule", State.text(area(state).getAsJsonObject("pointRecharge"), "remitRule"));
        apply.addProperty("remitUserName", "");
        apply.addProperty("remitAccount", "");
        for (JsonObject last : recharges(state, userId)) {
            apply.addProperty("remitUserName", State.text(last, "remitUserName"));
            apply.addProperty("remitAccount", State.text(last, "remitAccount"));
        }
        return Reply.ok(result("integralRechargeApply", apply));
    }

    /**
     * Multipart: userId, remitUserName, remitAccount, rechargeMoney (one of the grading's amounts;
     * a first recharge from source "0" at least the first), remitType, remark?, remitVouchers
     * (files) → an application waiting for the direct superior's review (the company's when none);
     * refused while another waits or a reservation is in review. Nothing is paid in the app.
     */
    static Reply commitIntegralRecharge(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        for (String key : new String[]{"remitUserName", "remitAccount", "rechargeMoney", "remitType"}) {
            if (request.field(key).isEmpty()) {
                return Reply.fail(Reply.FAILED, "请完善汇款信息");
            }
        }
        if (request.files.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请上传汇款凭证");
        }
        String reservation = State.text(dealer.getAsJsonObject("upgrade"), "reservationDealer");
        if ("1".equals(reservation) || "2".equals(reservation)) {
            return Reply.fail(Reply.FAILED, "1".equals(reservation) ? "预定审核中，请稍后充值！" : "补缴审核中，请稍后充值！");
        }
        for (JsonObject apply : recharges(state, userId)) {
            if ("0".equals(State.text(apply, "applyStatus"))) {
                return Reply.fail(Reply.FAILED, "您有积分申请暂未审核，请耐心等待");
            }
        }
        java.math.BigDecimal amount = money(request.field("rechargeMoney"));
        JsonArray tiers = rechargeTiers(state, userId);
        boolean typed = firstRecharge(state, userId) && "0".equals(State.text(state.findUserById(userId), "source"));
        boolean allowed = false;
        for (JsonElement tier : tiers) {
            allowed |= amount != null && amount.compareTo(money(tier.getAsString())) == 0;
        }
        if (typed) {
            allowed = amount != null && tiers.size() > 0 && amount.compareTo(money(tiers.get(0).getAsString())) >= 0;
        }
        if (!allowed) {
            return Reply.fail(Reply.FAILED, "充值金额不正确");
        }
        JsonArray all = area(state).getAsJsonArray("pointRecharges");
        String id = String.valueOf(1100 + all.size());
        StringBuilder vouchers = new StringBuilder();
        for (int i = 1; i <= request.files.size(); i++) {
            vouchers.append(i > 1 ? "," : "").append("https://img.app.example/voucher/").append(id).append('-').append(i).append(".png");
        }
        JsonObject member = findById(state, "members", "userId", userId);
        JsonObject apply = new JsonObject();
        apply.addProperty("integralRechargeApplyId", id);
        apply.addProperty("userId", userId);
        apply.addProperty("auditorId", member == null ? "0" : State.text(member, "parentId"));
        apply.addProperty("applyNumber", "CZ" + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date()) + id);
        apply.addProperty("applyStatus", "0");
        apply.addProperty("rechargeMoney", amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        apply.addProperty("giveIntegral", "0");
        apply.addProperty("sendGoodsName", "");
        for (String key : new String[]{"remitType", "remitUserName", "remitAccount", "remark"}) {
            apply.addProperty(key, request.field(key));
        }
        apply.addProperty("remitVoucher", vouchers.toString());
        apply.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        apply.addProperty("updateDate", "");
        apply.addProperty("errorCause", "");
        all.add(apply);
        JsonObject result = new JsonObject();
        result.addProperty("content", "提交成功，请等待审核");
        return Reply.ok(result);
    }

    /**
     * userId, grading, isLockReserve ("1" the reserve points), page → result.lockDetailList
     * [{subordinateUserName, createDate, type, superiorLockResidueIntegral}], 10 a page.
     */
    static Reply lockDetailList(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        boolean reserve = "1".equals(request.field("isLockReserve"));
        JsonArray rows = new JsonArray();
        for (JsonElement element : own(state, "pointLocks", userId)) {
            JsonObject lock = element.getAsJsonObject();
            boolean isReserve = "1".equals(State.text(lock, "isLockReserve"));
            if (reserve ? isReserve : !isReserve && request.field("grading").equals(State.text(lock, "grading"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"subordinateUserName", "createDate", "type", "superiorLockResidueIntegral"}) {
                    row.addProperty(key, State.text(lock, key));
                }
                rows.add(row);
            }
        }
        return Reply.ok(result("lockDetailList", page(rows, request.field("page"), 10)));
    }

    /**
     * userId, detailType ("-1" all, else one type), page → result.integralDetailList [{createDate,
     * serviceId, showMoney, status, type}], newest first, 10 a page.
     */
    static Reply myIntegralDetail(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        String type = request.field("detailType");
        JsonArray rows = new JsonArray();
        for (JsonElement element : own(state, "pointDetails", userId)) {
            if ("-1".equals(type) || type.equals(State.text(element.getAsJsonObject(), "type"))) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                row.remove("userId");
                rows.add(row);
            }
        }
        return Reply.ok(result("integralDetailList", page(rows, request.field("page"), 10)));
    }

    /** serviceId (a recharge application) → result.rechargeIntegral: the application with its reviewer's name. */
    static Reply rechargeIntegral(Request request, State state) {
        JsonObject apply = findById(state, "pointRecharges", "integralRechargeApplyId", request.field("serviceId"));
        if (apply == null) {
            return Reply.fail(Reply.FAILED, "充值记录不存在");
        }
        JsonObject row = apply.deepCopy();
        String auditorId = State.text(apply, "auditorId");
        row.addProperty("auditorName", "0".equals(auditorId) ? "公司财务" : nameLevelGrading(state, auditorId)[0]);
        return Reply.ok(result("rechargeIntegral", row));
    }

    /** serviceId → result.backgroundIntegralChange {auditUserName, changeMoney, createDate, remark, type (0 add, 1 take off)}. */
    static Reply integralChange(Request request, State state) {
        JsonObject change = findById(state, "pointChanges", "id", request.field("serviceId"));
        if (change == null) {
            return Reply.fail(Reply.FAILED, "积分变更记录不存在");
        }
        return Reply.ok(result("backgroundIntegralChange", change.deepCopy()));
    }

    /** serviceId → result.upgradeAddDetail {accountMoney, levelName, updateDate}: the points an upgrade brought. */
    static Reply upgradeAddDetail(Request request, State state) {
        JsonObject upgrade = findById(state, "pointUpgrades", "id", request.field("serviceId"));
        if (upgrade == null) {
            return Reply.fail(Reply.FAILED, "升级记录不存在");
        }
        return Reply.ok(result("upgradeAddDetail", upgrade.deepCopy()));
    }

    // ---------------------------------------------------------------- points-recharge review

    /**
     * userId, page → result.integralRechargeApplyList [{integralRechargeApplyId, name, levelName,
     * rechargeMoney, createDate, applyStatus}]: the recharges this dealer reviews, 10 a page.
     */
    static Reply integralAudit(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("pointRecharges")) {
            JsonObject apply = element.getAsJsonObject();
            if (userId.equals(State.text(apply, "auditorId"))) {
                String[] applicant = nameLevelGrading(state, State.text(apply, "userId"));
                JsonObject row = new JsonObject();
                for (String key : new String[]{"integralRechargeApplyId", "rechargeMoney", "createDate", "applyStatus"}) {
                    row.addProperty(key, State.text(apply, key));
                }
                row.addProperty("name", applicant[0]);
                row.addProperty("levelName", applicant[1]);
                rows.add(row);
            }
        }
        return Reply.ok(result("integralRechargeApplyList", page(rows, request.field("page"), 10)));
    }

    /** integralRechargeApplyId → result.integralRechargeApply: the application as the reviewer sees it. */
    static Reply integralRechargeDetail(Request request, State state) {
        JsonObject apply = findById(state, "pointRecharges", "integralRechargeApplyId", request.field("integralRechargeApplyId"));
        if (apply == null) {
            return Reply.fail(Reply.FAILED, "充值申请不存在");
        }
        JsonObject row = apply.deepCopy();
        row.remove("auditorId");
        return Reply.ok(result("integralRechargeApply", row));
    }

    /** The waiting application that userId reviews, or the refusal. */
    private static Object reviewable(Request request, State state) {
        JsonObject apply = findById(state, "pointRecharges", "integralRechargeApplyId", request.field("integralRechargeApplyId"));
        if (apply == null || !request.field("userId").equals(State.text(apply, "auditorId"))) {
            return Reply.fail(Reply.FAILED, "该充值申请不存在");
        }
        if (!"0".equals(State.text(apply, "applyStatus"))) {
            return Reply.fail(Reply.FAILED, "该充值申请已审核");
        }
        return apply;
    }

    /** A points movement of type 0 (recharge; status 1 refused) in the applicant's details. */
    private static void rechargeDetail(State state, JsonObject apply, String status) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", State.text(apply, "userId"));
        row.addProperty("type", "0");
        row.addProperty("status", status);
        row.addProperty("serviceId", State.text(apply, "integralRechargeApplyId"));
        row.addProperty("showMoney", State.text(apply, "rechargeMoney"));
        row.addProperty("createDate", State.text(apply, "updateDate"));
        prepend(state, "pointDetails", row);
    }

    /** integralRechargeApplyId, userId (the reviewer) → passed; the amount goes to the applicant's tier and details. */
    static Reply integralRechargeAuditSuccess(Request request, State state) {
        Object found = reviewable(request, state);
        if (found instanceof Reply) {
            return (Reply) found;
        }
        JsonObject apply = (JsonObject) found;
        apply.addProperty("applyStatus", "1");
        apply.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
        String applicant = State.text(apply, "userId");
        JsonObject balances = points(state, applicant);
        String key = tierKey(nameLevelGrading(state, applicant)[2]);
        balances.addProperty(key, money(State.text(balances, key)).add(money(State.text(apply, "rechargeMoney"))).toPlainString());
        rechargeDetail(state, apply, "0");
        return Reply.ok(new JsonObject());
    }

    /** integralRechargeApplyId, userId (the reviewer), errorCause → refused with the reason. */
    static Reply integralRechargeAuditFailure(Request request, State state) {
        Object found = reviewable(request, state);
        if (found instanceof Reply) {
            return (Reply) found;
        }
        if (request.field("errorCause").trim().isEmpty()) {
            return Reply.fail(Reply.FAILED, "请输入拒绝原因");
        }
        JsonObject apply = (JsonObject) found;
        apply.addProperty("applyStatus", "2");
        apply.addProperty("errorCause", request.field("errorCause"));
        apply.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
        rechargeDetail(state, apply, "1");
        return Reply.ok(new JsonObject());
    }

    // ---------------------------------------------------------------- invoices

    /** The user's orders named in orderIds ("2101,2102"), or null when one is unknown, another's or invoiced. */
    private static java.util.List<JsonObject> invoiceOrders(State state, String userId, String orderIds) {
        java.util.List<JsonObject> orders = new java.util.ArrayList<>();
        for (String id : orderIds.split(",")) {
            JsonObject order = findById(state, "invoiceOrders", "pgo_id", id.trim());
            if (order == null || !userId.equals(State.text(order, "userId")) || !State.text(order, "invoiceId").isEmpty()) {
                return null;
            }
            orders.add(order);
        }
        return orders;
    }

    private static String invoiceTotal(java.util.List<JsonObject> orders) {
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (JsonObject order : orders) {
            total = total.add(money(State.text(order, "pgo_order_count_price")));
        }
        return total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** userId, page → result.notOpenInvoiceList [{pgo_id, pgo_order_sn, pgo_create_date, pgo_order_count_price, isSelected 0}]: orders not invoiced yet, 10 a page. */
    static Reply notOpenInvoiceList(Request request, State state) {
        String userId = request.field("userId");
        if (userId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "用户id不能为空");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : own(state, "invoiceOrders", userId)) {
            JsonObject order = element.getAsJsonObject();
            if (State.text(order, "invoiceId").isEmpty()) {
                JsonObject row = order.deepCopy();
                row.remove("userId");
                row.remove("invoiceId");
                row.addProperty("isSelected", 0);
                rows.add(row);
            }
        }
        return Reply.ok(result("notOpenInvoiceList", page(rows, request.field("page"), 10)));
    }

    /**
     * orderIds, userId → result.invoice {countPrice: the orders' total, invoiceContent, buyerName +
     * buyerTaxNum: the company of the user's last company invoice}.
     */
    static Reply invoiceContent(Request request, State state) {
        String userId = request.field("userId");
        java.util.List<JsonObject> orders = invoiceOrders(state, userId, request.field("orderIds"));
        if (orders == null) {
            return Reply.fail(Reply.FAILED, "订单不存在或已开票");
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("countPrice", invoiceTotal(orders));
        invoice.addProperty("invoiceContent", State.text(area(state), "invoiceContent"));
        invoice.addProperty("buyerName", "");
        invoice.addProperty("buyerTaxNum", "");
        for (JsonElement element : own(state, "invoices", userId)) {
            JsonObject last = element.getAsJsonObject();
            if ("0".equals(State.text(last, "titleType")) && State.text(invoice, "buyerName").isEmpty()) {
                invoice.addProperty("buyerName", State.text(last, "title"));
                invoice.addProperty("buyerTaxNum", State.text(last, "paragraph"));
            }
        }
        return Reply.ok(result("invoice", invoice));
    }

    /**
     * orderIds, userId, titleType (0 company, 1 person), title, paragraph (company tax number),
     * content, price (must be the orders' total), email, remark? → an electronic invoice, issued
     * at once; the orders leave the not-invoiced list. type 1 (paper) takes receiveName, mobile,
     * provinceId, cityId, areaId, address and payType instead of the email.
     */
    static Reply electronicEngineering(Request request, State state) {
        String userId = request.field("userId");
        java.util.List<JsonObject> orders = invoiceOrders(state, userId, request.field("orderIds"));
        if (orders == null) {
            return Reply.fail(Reply.FAILED, "订单不存在或已开票");
        }
        boolean company = "0".equals(request.field("titleType"));
        if (request.field("title").trim().isEmpty() || company && request.field("paragraph").trim().length() < 6) {
            return Reply.fail(Reply.FAILED, company ? "请填写发票抬头和税号" : "请填写发票抬头");
        }
        boolean paper = "1".equals(request.field("type"));
        if (!paper && !request.field("email").contains("@")) {
            return Reply.fail(Reply.FAILED, "邮箱格式错误");
        }
        if (paper && (request.field("receiveName").isEmpty() || request.field("areaId").isEmpty()
                || request.field("address").isEmpty() || request.field("payType").isEmpty())) {
            return Reply.fail(Reply.FAILED, "请填写收件信息和支付方式");
        }
        String total = invoiceTotal(orders);
        if (money(request.field("price")) == null || money(request.field("price")).compareTo(money(total)) != 0) {
            return Reply.fail(Reply.FAILED, "开票金额与订单不符");
        }
        String id = String.valueOf(3001 + area(state).getAsJsonArray("invoices").size());
        JsonObject invoice = new JsonObject();
        invoice.addProperty("ei_id", id);
        invoice.addProperty("userId", userId);
        invoice.addProperty("ei_type", paper ? "1" : "0");
        invoice.addProperty("ei_pay_status", "1");
        invoice.addProperty("ei_price", total);
        invoice.addProperty("ei_create_date", String.valueOf(System.currentTimeMillis()));
        invoice.addProperty("titleType", company ? "0" : "1");
        invoice.addProperty("title", request.field("title"));
        invoice.addProperty("paragraph", company ? request.field("paragraph") : "");
        for (String key : new String[]{"content", "email", "remark", "receiveName", "mobile", "provinceId", "cityId", "areaId", "address", "payType"}) {
            invoice.addProperty(key, request.field(key));
        }
        prepend(state, "invoices", invoice);
        for (JsonObject order : orders) {
            order.addProperty("invoiceId", id);
        }
        return Reply.ok(new JsonObject());
    }

    /** userId, page → result.historyRecordList [{ei_id, ei_type, ei_pay_status, ei_price, ei_create_date}]: my invoices, newest first, 10 a page. */
    static Reply historyRecord(Request request, State state) {
        String userId = request.field("userId");
        if (userId.isEmpty()) {
            return Reply.fail(Reply.FAILED, "用户id不能为空");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : own(state, "invoices", userId)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"ei_id", "ei_type", "ei_pay_status", "ei_price", "ei_create_date"}) {
                row.addProperty(key, State.text(element.getAsJsonObject(), key));
            }
            rows.add(row);
        }
        return Reply.ok(result("historyRecordList", page(rows, request.field("page"), 10)));
    }

    /** electronicInvoiceId → result.historyRecordDetail {title, titleType, paragraph, content, price, email, createDate}. */
    static Reply historyRecordDetail(Request request, State state) {
        JsonObject invoice = findById(state, "invoices", "ei_id", request.field("electronicInvoiceId"));
        if (invoice == null) {
            return Reply.fail(Reply.FAILED, "发票不存在");
        }
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"title", "titleType", "paragraph", "content", "email"}) {
            detail.addProperty(key, State.text(invoice, key));
        }
        detail.addProperty("price", State.text(invoice, "ei_price"));
        detail.addProperty("createDate", State.text(invoice, "ei_create_date"));
        return Reply.ok(result("historyRecordDetail", detail));
    }

    /** q (part of a company name) → result.dutyParagraphList [{code, name}]: the companies found. */
    static Reply dutyParagraph(Request request, State state) {
        String q = request.field("q").trim();
        if (q.isEmpty()) {
            return Reply.fail(Reply.FAILED, "请输入公司名称");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            if (State.text(company, "kpName").contains(q)) {
                JsonObject row = new JsonObject();
                row.addProperty("code", State.text(company, "code"));
                row.addProperty("name", State.text(company, "kpName"));
                rows.add(row);
            }
        }
        return Reply.ok(result("dutyParagraphList", rows));
    }

    /** code → result.selectDutyParagraphByCode {code, kpName, kpCode (tax number), systype}. */
    static Reply selectDutyParagraphByCode(Request request, State state) {
        JsonObject company = findById(state, "companies", "code", request.field("code"));
        if (company == null) {
            return Reply.fail(Reply.FAILED, "未找到该公司");
        }
        return Reply.ok(result("selectDutyParagraphByCode", company.deepCopy()));
    }

    // ---------------------------------------------------------------- certification

    /** userId → result.certification: my own real-name certification (passed, status "3"). */
    static Reply myCertification(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonObject own = findById(state, "certifications", "userId", userId);
        if (own == null) {
            return Reply.fail(Reply.FAILED, "您还没有认证信息");
        }
        JsonObject certification = own.deepCopy();
        certification.addProperty("certificationStatus", "3");
        return Reply.ok(result("certification", certification));
    }

    /**
     * certificationId → result.certification: an applicant's certification, with
     * certificationStatus from its join application (1 waiting, 2 refused, 3 passed).
     */
    static Reply certificationDetail(Request request, State state) {
        String id = request.field("certificationId");
        JsonObject found = findById(state, "certifications", "cftId", id);
        JsonObject application = findById(state, "joinApplications", "id", id);
        if (found == null || application == null) {
            return Reply.fail(Reply.FAILED, "该认证信息不存在");
        }
        JsonObject certification = found.deepCopy();
        String status = State.text(application, "status");
        certification.addProperty("certificationStatus", "0".equals(status) ? "1" : "1".equals(status) ? "3" : "2");
        return Reply.ok(result("certification", certification));
    }

    /** certificationId, userId (the reviewer) → the waiting join application gets the status. */
    private static Reply auditCertification(Request request, State state, String status) {
        JsonObject application = findById(state, "joinApplications", "id", request.field("certificationId"));
        if (application == null || !request.field("userId").equals(State.text(application, "auditorId"))) {
            return Reply.fail(Reply.FAILED, "该申请不存在");
        }
        if (!"0".equals(State.text(application, "status"))) {
            return Reply.fail(Reply.FAILED, "该申请已审核");
        }
        application.addProperty("status", status);
        return Reply.ok(new JsonObject());
    }

    static Reply certificationPass(Request request, State state) {
        return auditCertification(request, state, "1");
    }

    static Reply certificationError(Request request, State state) {
        return auditCertification(request, state, "2");
    }

    // ---------------------------------------------------------------- forgotten pay password

    /**
     * userId, verifyCode (the code last sent by v1x/user/sendCode to the user's region+mobile),
     * newPassword (MD5), region → the dealer's pay password is replaced; the code is used up.
     */
    static Reply forgetPayPassword(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        if (request.field("newPassword").isEmpty()) {
            return Reply.fail(Reply.FAILED, "密码不能为空");
        }
        JsonObject user = state.findUserById(userId);
        JsonObject sent = state.area("core").getAsJsonObject("sentCodes");
        String key = request.field("region") + State.text(user, "mobile");
        if (request.field("verifyCode").isEmpty() || !request.field("verifyCode").equals(State.text(sent, key))) {
            return Reply.fail(Reply.FAILED, "验证码错误");
        }
        sent.remove(key);
        dealer.addProperty("payPassword", request.field("newPassword"));
        return Reply.ok(new JsonObject());
    }

    /**
     * userId, page → result.upgradeAuditList [{aur_id, aur_status (0 waiting, 1 passed, 2 refused),
     * aur_create_date, apply_level_name, aur_refuse_reason, u_name}]: the subordinates' upgrade
     * applications this dealer reviews, 10 a page.
     */
    static Reply subordinateUpgradeAuditList(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("upgradeReviews")) {
            JsonObject review = element.getAsJsonObject();
            if (userId.equals(State.text(review, "auditorId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("aur_id", State.text(review, "id"));
                row.addProperty("aur_status", Integer.parseInt(State.text(review, "status")));
                row.addProperty("aur_create_date", State.text(review, "createDate"));
                row.addProperty("apply_level_name", State.text(review, "applyLevelName"));
                row.addProperty("aur_refuse_reason", State.text(review, "refuseReason"));
                row.addProperty("u_name", State.text(review, "userName"));
                rows.add(row);
            }
        }
        return Reply.ok(result("upgradeAuditList", page(rows, request.field("page"), 10)));
    }

    // ---------------------------------------------------------------- contract and profile

    /** The name of a region id (province, city, area or street); "" when unknown. */
    private static String regionName(State state, String id) {
        return State.text(area(state).getAsJsonObject("regionNames"), id);
    }

    /** type (query; timestamp and sign are the page key's, not checked) → the agreement's HTML page. */
    static Reply agreement(Request request, State state) {
        JsonElement page = area(state).getAsJsonObject("agreements").get(request.field("type"));
        if (page == null) {
            return Reply.fail(Reply.FAILED, "协议不存在");
        }
        String title = State.text(page.getAsJsonObject(), "title");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + State.text(page.getAsJsonObject(), "body") + "</p></body></html>";
        return Reply.file(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    /** Multipart: signFile (the signature image) → result {absolute_path, relative_path} where it is kept. */
    static Reply uploadSignFile(Request request, State state) {
        Request.Upload file = request.files.get("signFile");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail(Reply.FAILED, "请上传签名图片");
        }
        JsonObject result = new JsonObject();
        result.addProperty("relative_path", "sign/" + System.currentTimeMillis() + "-" + file.fileName);
        result.addProperty("absolute_path", "https://img.app.example/" + State.text(result, "relative_path"));
        return Reply.ok(result);
    }

    /** Multipart: userId, headPic (file) → result.headPic: the new picture, which userDetail then gives. */
    static Reply updateHeadPic(Request request, State state) {
        JsonObject user = state.findUserById(request.field("userId"));
        if (user == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        if (!request.files.containsKey("headPic")) {
            return Reply.fail(Reply.FAILED, "请选择头像");
        }
        user.addProperty("headPic", "https://img.app.example/head/" + request.field("userId") + "-" + System.currentTimeMillis() + ".png");
        return Reply.ok(result("headPic", user.get("headPic")));
    }

    /** userId → result.personalCardUrl: the card made for the dealer's authorisation number. */
    static Reply personalCard(Request request, State state) {
        String userId = request.field("userId");
        if (dealer(state, userId) == null) {
            return noDealer(userId);
        }
        String number = State.text(state.findUserById(userId), "accreditNumber");
        if (number.isEmpty()) {
            return Reply.fail(Reply.FAILED, "您还没有授权号，暂无名片");
        }
        JsonObject result = new JsonObject();
        result.addProperty("personalCardUrl", "https://img.app.example/card/" + number + ".png");
        return Reply.ok(result);
    }

    /** The licence photos a dealer uploads (multipart file parts). */
    private static final String[] LICENCE_PHOTOS = {"identityCardFront", "identityCardReverse", "licensePic", "otherMaterial"};

    /**
     * userId → result.businessLicenseDetail: status (0 none, 1 in review, 2 refused, 3 passed) with
     * the name, photos and refusal reason last stored.
     */
    static Reply businessLicenseDetail(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        JsonElement stored = area(state).getAsJsonObject("businessLicenses").get(userId);
        JsonObject detail = stored == null ? new JsonObject() : stored.getAsJsonObject().deepCopy();
        detail.addProperty("status", State.text(dealer, "businessLicense"));
        return Reply.ok(result("businessLicenseDetail", detail));
    }

    /**
     * Multipart: userId, individualIndustryName, identityCardFront, identityCardReverse, licensePic,
     * otherMaterial? → the licence goes to review; a first upload needs the first three photos, a
     * refused one keeps the photos not sent again. result.content tells the dealer.
     */
    static Reply businessLicenseUploading(Request request, State state) {
        String userId = request.field("userId");
        JsonObject dealer = dealer(state, userId);
        if (dealer == null) {
            return noDealer(userId);
        }
        String status = State.text(dealer, "businessLicense");
        if ("1".equals(status) || "3".equals(status)) {
            return Reply.fail(Reply.FAILED, "1".equals(status) ? "营业执照正在审核中" : "营业执照已审核通过");
        }
        if (request.field("individualIndustryName").trim().isEmpty()) {
            return Reply.fail(Reply.FAILED, "请填写个体工商户名称");
        }
        JsonObject licences = area(state).getAsJsonObject("businessLicenses");
        JsonObject licence = licences.has(userId) ? licences.getAsJsonObject(userId) : new JsonObject();
        for (int i = 0; i < 3; i++) {
            if (!request.files.containsKey(LICENCE_PHOTOS[i]) && State.text(licence, LICENCE_PHOTOS[i]).isEmpty()) {
                return Reply.fail(Reply.FAILED, "请上传身份证正反面及营业执照");
            }
        }
        for (String name : LICENCE_PHOTOS) {
            if (request.files.containsKey(name)) {
                licence.addProperty(name, "https://img.app.example/license/" + userId + "-" + name + ".png");
            }
        }
        licence.addProperty("individualIndustryName", request.field("individualIndustryName"));
        licence.addProperty("errorCause", "");
        licences.add(userId, licence);
        dealer.addProperty("businessLicense", "1");
        JsonObject result = new JsonObject();
        result.addProperty("content", "营业执照已提交，请耐心等待审核");
        return Reply.ok(result);
    }

    /** bankName, bankCardNumber, provinceName, cityName, areaName → result.branchList [{branchname}]: that bank's branches there. */
    static Reply searchBranchBank(Request request, State state) {
        if (request.field("bankName").isEmpty()) {
            return Reply.fail(Reply.FAILED, "请先填写银行名称");
        }
        if (request.field("cityName").isEmpty() || request.field("areaName").isEmpty()) {
            return Reply.fail(Reply.FAILED, "请先选择开户地");
        }
        JsonArray branches = new JsonArray();
        for (JsonElement element : area(state).getAsJsonArray("branches")) {
            JsonObject branch = element.getAsJsonObject();
            boolean there = true;
            for (String key : new String[]{"bankName", "cityName", "areaName"}) {
                there &= request.field(key).equals(State.text(branch, key));
            }
            if (there) {
                branches.add(result("branchname", branch.get("branchname")));
            }
        }
        return Reply.ok(result("branchList", branches));
    }

    // ---------------------------------------------------------------- addresses

    /**
     * The form's fields (name, phone, provinceId, cityId, areaId, streetId, address, isDefault,
     * isSend) into the address with the regions' names, or a refusal when one is missing.
     */
    private static String fillAddress(Request request, State state, JsonObject address) {
        if (request.field("name").isEmpty() || request.field("phone").isEmpty() || request.field("address").isEmpty()) {
            return "请完善收货信息";
        }
        if (request.field("provinceId").isEmpty() || request.field("cityId").isEmpty()) {
            return "请选择所在地区";
        }
        for (String key : new String[]{"name", "phone", "address", "isDefault", "isSend"}) {
            address.addProperty(key, request.field(key));
        }
        for (String level : new String[]{"province", "city", "area", "street"}) {
            address.addProperty(level + "Id", request.field(level + "Id"));
            address.addProperty(level + "Name", regionName(state, request.field(level + "Id")));
        }
        if ("1".equals(request.field("isDefault"))) {
            for (JsonElement element : area(state).getAsJsonArray("addresses")) {
                if (State.text(address, "userId").equals(State.text(element.getAsJsonObject(), "userId"))) {
                    element.getAsJsonObject().addProperty("isDefault", "0");
                }
            }
            address.addProperty("isDefault", "1");
        }
        return null;
    }

    /** userId + the form's fields → a new address of the user (the default one if isDefault is "1"). */
    static Reply saveAddress(Request request, State state) {
        String userId = request.field("userId");
        if (state.findUserById(userId) == null) {
            return Reply.fail(Reply.FAILED, "用户不存在");
        }
        JsonArray addresses = area(state).getAsJsonArray("addresses");
        int next = 0;
        for (JsonElement element : addresses) {
            next = Math.max(next, Integer.parseInt(State.text(element.getAsJsonObject(), "addrId")));
        }
        JsonObject address = new JsonObject();
        address.addProperty("addrId", String.valueOf(next + 1));
        address.addProperty("userId", userId);
        String wrong = fillAddress(request, state, address);
        if (wrong != null) {
            return Reply.fail(Reply.FAILED, wrong);
        }
        addresses.add(address);
        return Reply.ok(new JsonObject());
    }

    /** addreassId + the form's fields → that address replaced. */
    static Reply updateAddress(Request request, State state) {
        JsonObject address = findById(state, "addresses", "addrId", request.field("addreassId"));
        if (address == null) {
            return Reply.fail(Reply.FAILED, "该地址不存在");
        }
        JsonObject changed = address.deepCopy();
        String wrong = fillAddress(request, state, changed);
        if (wrong != null) {
            return Reply.fail(Reply.FAILED, wrong);
        }
        for (Map.Entry<String, JsonElement> entry : changed.entrySet()) {
            address.add(entry.getKey(), entry.getValue());
        }
        return Reply.ok(new JsonObject());
    }

    /** addreassId → that address removed. */
    static Reply deleteAddress(Request request, State state) {
        JsonObject address = findById(state, "addresses", "addrId", request.field("addreassId"));
        if (address == null) {
            return Reply.fail(Reply.FAILED, "该地址不存在");
        }
        area(state).getAsJsonArray("addresses").remove(address);
        return Reply.ok(new JsonObject());
    }

    // ---------------------------------------------------------------- upgrade and pick-up reviews

    /**
     * applyUpgradeRecordId → result {goodsList: the package applied with, upgradeAuditDetail: the
     * applicant, the remittance and aur_status (0 waiting, 1 passed, 2 refused)}.
     */
    static Reply upgradeAuditDetail(Request request, State state) {
        JsonObject review = findById(state, "upgradeReviews", "id", request.field("applyUpgradeRecordId"));
        if (review == null) {
            return Reply.fail(Reply.FAILED, "该升级申请不存在");
        }
        String[][] keys = {{"apply_level_name", "applyLevelName"}, {"current_level_name", "currentLevelName"},
                {"u_name", "userName"}, {"current_superior_user_name", "superiorName"}, {"aur_create_date", "createDate"},
                {"u_id_number", "idNumber"}, {"u_address", "address"}, {"u_mobile", "mobile"}, {"aur_money_maker_name", "remitName"},
                {"aur_account_number", "remitAccount"}, {"aur_account_money", "money"}, {"aur_make_money_date", "remitDate"},
                {"aur_make_money_voucher", "vouchers"}, {"aur_remark", "remark"}};
        JsonObject detail = new JsonObject();
        for (String[] key : keys) {
            detail.addProperty(key[0], State.text(review, key[1]));
        }
        detail.addProperty("aur_status", Integer.parseInt(State.text(review, "status")));
        detail.addProperty("aur_remit_type", review.has("remitType") ? review.get("remitType").getAsInt() : -1);
        JsonObject combo = findById(state, "combos", "combo_id", State.text(review, "comboId"));
        JsonObject result = new JsonObject();
        result.add("goodsList", combo == null ? new JsonArray() : combo.getAsJsonArray("goodsList").deepCopy());
        result.add("upgradeAuditDetail", detail);
        return Reply.ok(result);
    }

    static Reply upgradeAuditSuccess(Request request, State state) {
        return auditUpgrade(request, state, "1");
    }

    static Reply upgradeAuditError(Request request, State state) {
        if (request.field("errorCause").trim().isEmpty()) {
            return Reply.fail(Reply.FAILED, "请输入拒绝原因");
        }
        return auditUpgrade(request, state, "2");
    }

    /** userId (the reviewer), applyUpgradeRecordId, errorCause? → the waiting application gets the status (and reason). */
    private static Reply auditUpgrade(Request request, State state, String status) {
        JsonObject review = findById(state, "upgradeReviews", "id", request.field("applyUpgradeRecordId"));
        if (review == null || !request.field("userId").equals(State.text(review, "auditorId"))) {
            return Reply.fail(Reply.FAILED, "该升级申请不存在");
        }
        if (!"0".equals(State.text(review, "status"))) {
            return Reply.fail(Reply.FAILED, "该升级申请已审核");
        }
        review.addProperty("status", status);
        review.addProperty("refuseReason", request.field("errorCause"));
        return Reply.ok(new JsonObject());
    }

    /** serviceId → result.order: the pick-up record with its goods, points and who gives them. */
    static Reply pickGoodsRecord(Request request, State state) {
        JsonObject record = findById(state, "pickUpRecords", "id", request.field("serviceId"));
        if (record == null) {
            return Reply.fail(Reply.FAILED, "该提货记录不存在");
        }
        JsonObject order = record.deepCopy();
        for (String key : new String[]{"id", "auditorId", "applicantId", "status"}) {
            order.remove(key);
        }
        return Reply.ok(result("order", order));
    }

    /** userId (the superior), subordinatePickGoodsRecordId → the waiting pick-up record is confirmed. */
    static Reply pickGoodsAuditSure(Request request, State state) {
        JsonObject record = findById(state, "pickUpRecords", "id", request.field("subordinatePickGoodsRecordId"));
        if (record == null || !request.field("userId").equals(State.text(record, "auditorId"))) {
            return Reply.fail(Reply.FAILED, "该提货记录不存在");
        }
        if (!"0".equals(State.text(record, "status"))) {
            return Reply.fail(Reply.FAILED, "该提货申请已确认");
        }
        record.addProperty("status", "1");
        return Reply.ok(new JsonObject());
    }
}
