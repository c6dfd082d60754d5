package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Referees and coaches: their certificates and the services they offer (/belvalor/certService/...,
 * /belvalor/common/sportServiceInfo, /belvalor/recommend/certificate), favourites
 * (/belvalor/favorite/...), booking them (/belvalor/sportsServiceOrder/...) and paying those
 * orders (/belvalor/trade/paybyWallet, paybyThird, paybyClubCard). Tables and catalogues: see
 * seed.json "_orders". A provider is a user with a certificate; favourites keep (uid, type,
 * relationId). An order not paid in its window, or not accepted in time, times out when read.
 */
final class ServiceHandler extends Area {
    static final int UNPAID = 1;
    static final int PAID = 90;
    static final int ACCEPTED = 99;
    static final int DONE = 100;
    static final int CANCELLED = -1;
    static final int PAY_TIMED_OUT = -2;
    static final int ACCEPT_TIMED_OUT = -3;

    private final Random random = new Random();

    ServiceHandler(State state) {
        super(state);
        long now = System.currentTimeMillis();
        for (JsonObject o : state.table("serviceOrders").all()) {
            if (!o.has("dayOffset")) {
                continue;
            }
            long day = LocalDate.now().plusDays(o.remove("dayOffset").getAsInt())
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            o.addProperty("btime", day + o.remove("fromHour").getAsLong() * 3600000L);
            o.addProperty("etime", day + o.remove("toHour").getAsLong() * 3600000L);
            long created = now - o.remove("createdMinutesAgo").getAsLong() * 60000L;
            fill(o, subService(Table.i(o, "subServiceId")), created);
            if (o.has("payMinutes")) {
                o.addProperty("payDeadline", created + o.remove("payMinutes").getAsLong() * 60000L);
            }
            if (o.has("acceptMinutesLeft")) {
                o.addProperty("acceptDeadline", now + o.remove("acceptMinutesLeft").getAsLong() * 60000L);
            }
        }
    }

    @Override
    protected void register() {
        get("/belvalor/common/sportServiceInfo", this::getSportServiceInfo);
        get("/belvalor/certService/getCerificateInfoList", this::listCertificateInfos);
        get("/belvalor/certService/getSubServiceList", this::listSubServices);
        get("/belvalor/certService/subServiceDetails", this::getSubServiceDetail);
        get("/belvalor/certService/getUserServiceDetail", this::getUserServiceDetail);
        get("/belvalor/recommend/certificate", this::listRecommended);
        post("/belvalor/favorite/add", this::addFavorite);
        post("/belvalor/favorite/del", this::removeFavorite);
        get("/belvalor/favorite/list", this::listFavorites);
        post("/belvalor/sportsServiceOrder/create", this::createOrder);
        get("/belvalor/sportsServiceOrder/list", this::listOrders);
        get("/belvalor/sportsServiceOrder/detail", this::getOrderDetail);
        post("/belvalor/sportsServiceOrder/cancel", this::cancelOrder);
        post("/belvalor/trade/paybyWallet", this::payByWallet);
        post("/belvalor/trade/paybyThird", this::payByThirdParty);
        post("/belvalor/trade/paybyClubCard", this::payByClubCard);
    }

    // ---------------------------------------------------------------- providers and services

    private JsonObject catalogue() {
        return state.catalogue("sportServiceInfo");
    }

    private String label(String map, int certificateType, int key) {
        JsonObject m = catalogue().getAsJsonObject(map).getAsJsonObject(String.valueOf(certificateType));
        return m.has(String.valueOf(key)) ? m.get(String.valueOf(key)).getAsString() : "";
    }

    private String levelName(int certificateType, int level) {
        JsonObject m = catalogue().getAsJsonObject(certificateType == 1 ? "refereeLevels" : "coachLevels");
        return m.has(String.valueOf(level)) ? m.get(String.valueOf(level)).getAsString() : "";
    }

    private JsonObject certificate(int uid, int certificateType) {
        return state.table("certificates").first(c -> Table.i(c, "uid") == uid
                && Table.i(c, "certificateType") == certificateType);
    }

    private JsonObject subService(int id) {
        JsonObject s = state.table("subServices").get(id);
        if (s == null) {
            throw new ApiError(8001, "服务不存在");
        }
        return s;
    }

    private boolean favorite(int viewer, int type, int relationId) {
        return state.table("favorites").first(f -> Table.i(f, "uid") == viewer && Table.i(f, "type") == type
                && Table.i(f, "relationId") == relationId) != null;
    }

    /** Whole years since the certificate began, 0 when unknown. */
    private static int years(long since) {
        if (since <= 0) {
            return 0;
        }
        return java.time.Period.between(Instant.ofEpochMilli(since).atZone(ZoneId.systemDefault()).toLocalDate(),
                LocalDate.now()).getYears();
    }

    /** The provider's public profile and certificate as the app's CertServiceModel. */
    private JsonObject certJson(JsonObject cert, int viewer) {
        JsonObject u = state.user(Table.i(cert, "uid"));
        JsonObject p = state.userJson(u);
        JsonObject o = new JsonObject();
        o.addProperty("id", Table.i(u, "id"));
        o.addProperty("uid", Table.i(u, "id"));
        o.addProperty("certificateType", Table.i(cert, "certificateType"));
        o.addProperty("certificateLevel", Table.i(cert, "certificateLevel"));
        o.addProperty("realName", Table.s(u, "nickName"));
        o.addProperty("nickName", Table.s(u, "nickName"));
        o.addProperty("avatar", Table.s(p, "avatar"));
        o.addProperty("savatar", Table.s(p, "avatar"));
        o.addProperty("mobile", Table.s(u, "mobile"));
        o.addProperty("gender", Table.i(p, "gender"));
        o.addProperty("age", Table.i(p, "age"));
        o.addProperty("cityName", Table.s(p, "cityName"));
        o.addProperty("remarks", Table.s(cert, "remarks"));
        long begin = cert.get("certificateBeginTime").getAsLong();
        o.addProperty("certificateBeginTime", begin);
        o.addProperty("certificateYear", years(begin));
        o.addProperty("favorite", favorite(viewer, Table.i(cert, "certificateType"), Table.i(u, "id")) ? 1 : 0);
        return o;
    }

    /** A sub-service with its labels and its provider (SubServiceModel). */
    private JsonObject subServiceJson(JsonObject s, int viewer) {
        int type = Table.i(s, "certificateType");
        JsonObject cert = certificate(Table.i(s, "uid"), type);
        JsonObject o = certJson(cert, viewer);
        o.addProperty("id", Table.i(s, "id"));
        o.addProperty("certificateLevelName", levelName(type, Table.i(cert, "certificateLevel")));
        o.addProperty("serviceType", Table.i(s, "serviceType"));
        o.addProperty("serviceTypeStr", label("certifiServices", type, Table.i(s, "serviceType")));
        o.addProperty("playerType", Table.i(s, "playerType"));
        o.addProperty("playerTypeStr", state.label("clubLabels", "matchTypes", Table.i(s, "playerType")));
        o.addProperty("servicePrice", Table.d(s, "servicePrice"));
        o.addProperty("serviceDesc", Table.s(s, "serviceDesc"));
        o.addProperty("serviceSubType", Table.s(s, "serviceSubType"));
        o.add("serviceSubTypeMap", catalogue().getAsJsonObject("serviceSubTypes").getAsJsonObject(String.valueOf(type)));
        o.add("serviceSubTypeStr", subTypeLabels(s));
        o.addProperty("favorite", favorite(viewer, type + 2, Table.i(s, "id")) ? 1 : 0);
        return o;
    }

    private JsonArray subTypeLabels(JsonObject s) {
        JsonArray labels = new JsonArray();
        for (String key : Table.s(s, "serviceSubType").split(",")) {
            if (!key.trim().isEmpty()) {
                labels.add(label("serviceSubTypes", Table.i(s, "certificateType"), Integer.parseInt(key.trim())));
            }
        }
        return labels;
    }

    /** The filters both lists share: level, service type, player format, city (0 or empty = any). */
    private boolean matches(JsonObject cert, Req req) {
        int uid = Table.i(cert, "uid");
        int type = Table.i(cert, "certificateType");
        if (req.num("certificateLevel") != 0 && Table.i(cert, "certificateLevel") != req.num("certificateLevel")) {
            return false;
        }
        if (req.has("cityCode") && !Table.s(state.user(uid), "cityCode").equals(req.str("cityCode"))) {
            return false;
        }
        return req.num("serviceType") == 0 && req.num("playerType") == 0
                || state.table("subServices").first(s -> Table.i(s, "uid") == uid
                && Table.i(s, "certificateType") == type && subServiceMatches(s, req)) != null;
    }

    private static boolean subServiceMatches(JsonObject s, Req req) {
        return (req.num("serviceType") == 0 || Table.i(s, "serviceType") == req.num("serviceType"))
                && (req.num("playerType") == 0 || Table.i(s, "playerType") == req.num("playerType"));
    }

    private Object getSportServiceInfo(Req req) {
        JsonObject o = new JsonObject();
        o.add("refereeLevels", catalogue().get("refereeLevels"));
        o.add("coachLevels", catalogue().get("coachLevels"));
        o.add("certifiServices", catalogue().getAsJsonObject("certifiServices").get(req.str("certifiType")));
        return o;
    }

    /** Providers of a type by the filters, and nickName as a part of the name. */
    private Object listCertificateInfos(Req req) {
        int viewer = req.uid();
        String name = req.str("nickName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : state.table("certificates").where(c -> Table.i(c, "certificateType")
                == req.num("certificateType"))) {
            if (matches(c, req) && Table.s(state.user(Table.i(c, "uid")), "nickName").contains(name)) {
                rows.add(certJson(c, viewer));
            }
        }
        return page(rows, req);
    }

    private Object listSubServices(Req req) {
        int viewer = req.uid();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : state.table("subServices").where(s -> Table.i(s, "certificateType")
                == req.num("certificateType"))) {
            if (subServiceMatches(s, req) && matches(certificate(Table.i(s, "uid"), Table.i(s, "certificateType")), req)) {
                rows.add(subServiceJson(s, viewer));
            }
        }
        return page(rows, req);
    }

    private Object getSubServiceDetail(Req req) {
        return subServiceJson(subService(req.num("id")), req.uid());
    }

    private Object getUserServiceDetail(Req req) {
        int viewer = req.uid();
        int type = req.num("certificateType");
        JsonObject cert = certificate(req.num("targetUid"), type);
        if (cert == null) {
            throw new ApiError(8002, "该用户没有此项认证");
        }
        JsonObject o = new JsonObject();
        o.add("serviceBase", certJson(cert, viewer));
        o.add("userBase", certJson(cert, viewer));
        JsonArray subs = new JsonArray();
        for (JsonObject s : state.table("subServices").where(s -> Table.i(s, "uid") == Table.i(cert, "uid")
                && Table.i(s, "certificateType") == type)) {
            subs.add(subServiceJson(s, viewer));
        }
        o.add("subServiceList", subs);
        return o;
    }

    /** The top providers of a type: highest level first, then the longest serving; five at most. */
    private Object listRecommended(Req req) {
        int viewer = req.uid();
        List<JsonObject> certs = state.table("certificates").where(c -> Table.i(c, "certificateType")
                == req.num("certificateType"));
        certs.sort(Comparator.comparingInt((JsonObject c) -> Table.i(c, "certificateLevel"))
                .thenComparingLong(c -> c.get("certificateBeginTime").getAsLong() <= 0 ? Long.MAX_VALUE
                        : c.get("certificateBeginTime").getAsLong()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : certs.subList(0, Math.min(5, certs.size()))) {
            rows.add(certJson(c, viewer));
        }
        return page(rows, req);
    }

    // ---------------------------------------------------------------- favourites

    /** Types 1/2: a referee's/coach's uid; 3/4: the id of a referee's/coach's sub-service. */
    private void checkRelation(int type, int relationId) {
        boolean found;
        if (type == 1 || type == 2) {
            found = certificate(relationId, type) != null;
        } else if (type == 3 || type == 4) {
            JsonObject s = state.table("subServices").get(relationId);
            found = s != null && Table.i(s, "certificateType") == type - 2;
        } else {
            found = false;
        }
        if (!found) {
            throw new ApiError(8101, "收藏的内容不存在");
        }
    }

    private Object addFavorite(Req req) {
        int uid = req.uid();
        int type = req.num("type");
        int relationId = req.num("relationId");
        checkRelation(type, relationId);
        if (!favorite(uid, type, relationId)) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid);
            f.addProperty("type", type);
            f.addProperty("relationId", relationId);
            f.addProperty("createTime", System.currentTimeMillis());
            state.table("favorites").insert(f);
        }
        return Boolean.TRUE;
    }

    private Object removeFavorite(Req req) {
        int uid = req.uid();
        int type = req.num("type");
        int relationId = req.num("relationId");
        for (JsonObject f : state.table("favorites").where(f -> Table.i(f, "uid") == uid
                && Table.i(f, "type") == type && Table.i(f, "relationId") == relationId)) {
            state.table("favorites").remove(f);
        }
        return Boolean.TRUE;
    }

    /** The caller's favourites of a type, newest first, as they are now. */
    private Object listFavorites(Req req) {
        int uid = req.uid();
        int type = req.num("type");
        List<JsonObject> favorites = state.table("favorites").where(f -> Table.i(f, "uid") == uid
                && Table.i(f, "type") == type);
        favorites.sort(Comparator.comparingLong((JsonObject f) -> -f.get("createTime").getAsLong()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : favorites) {
            rows.add(type >= 3 ? subServiceJson(subService(Table.i(f, "relationId")), uid)
                    : certJson(certificate(Table.i(f, "relationId"), type), uid));
        }
        return page(rows, req);
    }

    // ---------------------------------------------------------------- service orders

    /** Sets what an order takes from its sub-service when made at `created`. */
    private void fill(JsonObject o, JsonObject s, long created) {
        o.addProperty("serviceUid", Table.i(s, "uid"));
        o.addProperty("certificateType", Table.i(s, "certificateType"));
        o.addProperty("price", Table.d(s, "servicePrice"));
        o.addProperty("createTime", created);
        o.addProperty("payDeadline", created + state.catalogue("orderService").get("payMinutes").getAsLong() * 60000L);
        o.addProperty("waitToAcceptHours", state.catalogue("orderService").get("waitToAcceptHours").getAsInt());
        o.addProperty("paySecretKey", Long.toHexString(random.nextLong()));
    }

    private static String statusName(int status) {
        switch (status) {
            case UNPAID:
                return "待支付";
            case PAID:
                return "待接单";
            case ACCEPTED:
                return "已接单";
            case DONE:
                return "已完成";
            case CANCELLED:
                return "已取消";
            case PAY_TIMED_OUT:
                return "支付超时";
            default:
                return "接单超时";
        }
    }

    /** Unpaid past the pay window, or paid and not accepted in time: the order times out (refunded). */
    private void expire(JsonObject o) {
        long now = System.currentTimeMillis();
        int status = Table.i(o, "status");
        if (status == UNPAID && now >= o.get("payDeadline").getAsLong()) {
            o.addProperty("status", PAY_TIMED_OUT);
        } else if (status == PAID && o.has("acceptDeadline") && now >= o.get("acceptDeadline").getAsLong()) {
            refund(o);
            o.addProperty("status", ACCEPT_TIMED_OUT);
        }
    }

    private JsonObject own(Req req, JsonObject o) {
        if (o == null || Table.i(o, "uid") != req.uid()) {
            throw new ApiError(8201, "订单不存在");
        }
        expire(o);
        return o;
    }

    private JsonObject byOrderNo(Req req, String key) {
        return own(req, state.table("serviceOrders").first(o -> Table.s(o, "orderId").equals(req.str(key))));
    }

    /** The user's wallet balance: the sum of the done rows of the ledger (see WalletHandler). */
    private double walletBalance(int uid) {
        double balance = 0;
        for (JsonObject r : state.table("tradeLogs").where(r -> Table.i(r, "uid") == uid
                && Table.i(r, "tradeStatus") == WalletHandler.DONE)) {
            balance += Table.i(r, "incomeFlag") == 1 ? Table.d(r, "tradeAmount") : -Table.d(r, "tradeAmount");
        }
        return balance;
    }

    private void walletTrade(JsonObject o, int incomeFlag, int tradeType, String typeName) {
        JsonObject r = new JsonObject();
        r.addProperty("uid", Table.i(o, "uid"));
        r.addProperty("tradeAmount", Table.d(o, "price"));
        r.addProperty("incomeFlag", incomeFlag);
        r.addProperty("tradeType", tradeType);
        r.addProperty("tradeTypeStr", typeName);
        r.addProperty("tradeChannel", 1);
        r.addProperty("tradeChannelStr", "钱包");
        r.addProperty("tradeStatus", WalletHandler.DONE);
        r.addProperty("tradeStatusStr", "交易成功");
        r.addProperty("relationOrderId", Table.s(o, "orderId"));
        r.addProperty("updateTime", System.currentTimeMillis());
        state.table("tradeLogs").insert(r);
    }

    /** A paid order's money goes back where it came from: the wallet (2) or the card (5). */
    private void refund(JsonObject o) {
        if (Table.i(o, "payChannel") == 2) {
            walletTrade(o, 1, 3, "退款");
        } else if (Table.i(o, "payChannel") == 5) {
            JsonObject card = state.table("clubCards").first(c -> Table.s(c, "cardNo").equals(Table.s(o, "cardNo")));
            OrderHandler.cardTrade(state, card, 99, Table.d(o, "price"));
        }
    }

    private void markPaid(JsonObject o, int channel) {
        o.addProperty("status", PAID);
        o.addProperty("payChannel", channel);
        o.addProperty("acceptDeadline", System.currentTimeMillis() + Table.i(o, "waitToAcceptHours") * 3600000L);
        MessageHandler.leave(state, Table.i(o, "uid"), 7, Table.i(o, "id"), "服务订单已支付",
                "你的服务订单" + Table.s(o, "orderId") + "已支付成功，等待接单。");
    }

    private static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (java.text.ParseException e) {
            throw new ApiError(8203, "请选择上门时间");
        }
    }

    /** A new unpaid order for the sub-service; data: its primary key, as a string. */
    private Object createOrder(Req req) {
        int uid = req.uid();
        JsonObject s = subService(req.num("certificateServiceId"));
        if (Table.i(s, "uid") != req.num("serviceUid")) {
            throw new ApiError(8001, "服务不存在");
        }
        if (Table.d(s, "servicePrice") < 0) {
            throw new ApiError(8202, "该服务价格面议，请先与服务者联系");
        }
        if (req.str("address").trim().isEmpty()) {
            throw new ApiError(8204, "请选择上门地址");
        }
        long begin = parseTime(req.str("btime"));
        long end = parseTime(req.str("etime"));
        if (begin <= System.currentTimeMillis()) {
            throw new ApiError(8205, "上门时间须晚于现在");
        }
        if (end <= begin) {
            throw new ApiError(8206, "结束时间须晚于开始时间");
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("subServiceId", Table.i(s, "id"));
        o.addProperty("address", req.str("address").trim());
        o.addProperty("lat", req.dbl("lat"));
        o.addProperty("lng", req.dbl("lng"));
        o.addProperty("btime", begin);
        o.addProperty("etime", end);
        o.addProperty("status", UNPAID);
        fill(o, s, System.currentTimeMillis());
        state.table("serviceOrders").insert(o);
        o.addProperty("orderId", "S" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%05d", Table.i(o, "id")));
        return String.valueOf(Table.i(o, "id"));
    }

    /** The order with its service and provider as they are now (ServiceOrderModel). */
    private JsonObject orderJson(JsonObject o, int viewer) {
        JsonObject s = subService(Table.i(o, "subServiceId"));
        JsonObject r = subServiceJson(s, viewer);
        int status = Table.i(o, "status");
        long now = System.currentTimeMillis();
        int type = Table.i(o, "certificateType");
        r.addProperty("id", Table.i(o, "id"));
        r.addProperty("orderId", Table.s(o, "orderId"));
        r.addProperty("orderName", (type == 1 ? "裁判" : "教练") + "服务（" + Table.s(r, "playerTypeStr") + "）");
        r.addProperty("status", status);
        r.addProperty("statusStr", statusName(status));
        r.addProperty("createTime", o.get("createTime").getAsLong());
        r.addProperty("price", Table.d(o, "price"));
        r.addProperty("serviceUid", Table.i(o, "serviceUid"));
        r.addProperty("address", Table.s(o, "address"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        r.addProperty("timeRegion", day.format(new Date(o.get("btime").getAsLong())) + "-"
                + new SimpleDateFormat("HH:mm").format(new Date(o.get("etime").getAsLong())));
        long deadline = status == UNPAID ? o.get("payDeadline").getAsLong()
                : status == PAID && o.has("acceptDeadline") ? o.get("acceptDeadline").getAsLong() : now;
        r.addProperty("deadTime", (int) Math.max(0, deadline - now));
        r.addProperty("waitToAcceptHours", Table.i(o, "waitToAcceptHours"));
        r.addProperty("paySecretKey", status == UNPAID && walletBalance(viewer) >= Table.d(o, "price")
                ? Table.s(o, "paySecretKey") : "");
        return r;
    }

    /** type: 1 referee / 2 coach; status filter 1 unpaid, 2 done and not yet evaluated. */
    private Object listOrders(Req req) {
        int uid = req.uid();
        List<JsonObject> orders = state.table("serviceOrders").where(o -> Table.i(o, "uid") == uid
                && (req.num("type") == 0 || Table.i(o, "certificateType") == req.num("type")));
        orders.sort(Comparator.comparingLong((JsonObject o) -> -o.get("createTime").getAsLong()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders) {
            expire(o);
            int status = Table.i(o, "status");
            if (req.num("status") == 1 && status != UNPAID
                    || req.num("status") == 2 && !(status == DONE && Table.i(o, "evaluated") == 0)) {
                continue;
            }
            rows.add(orderJson(o, uid));
        }
        return page(rows, req);
    }

    private Object getOrderDetail(Req req) {
        return orderJson(own(req, state.table("serviceOrders").get(req.num("id"))), req.uid());
    }

    /** Unpaid, waiting or accepted orders may be cancelled; what was paid is refunded. */
    private Object cancelOrder(Req req) {
        JsonObject o = own(req, state.table("serviceOrders").get(req.num("id")));
        int status = Table.i(o, "status");
        if (status != UNPAID && status != PAID && status != ACCEPTED) {
            throw new ApiError(8207, "该订单不可取消");
        }
        if (status != UNPAID) {
            refund(o);
        }
        o.addProperty("status", CANCELLED);
        MessageHandler.leave(state, Table.i(o, "uid"), 7, Table.i(o, "id"), "服务订单已取消",
                "你的服务订单" + Table.s(o, "orderId") + "已取消。");
        return null;
    }

    private JsonObject payable(Req req, String key) {
        JsonObject o = byOrderNo(req, key);
        if (Table.i(o, "status") != UNPAID) {
            throw new ApiError(8208, Table.i(o, "status") == PAY_TIMED_OUT ? "订单支付超时" : "该订单不可支付");
        }
        return o;
    }

    private Object payByWallet(Req req) {
        JsonObject o = payable(req, "orderId");
        if (!Table.s(o, "paySecretKey").equals(req.str("paySecretKey"))) {
            throw new ApiError(8209, "支付密钥错误");
        }
        if (walletBalance(req.uid()) < Table.d(o, "price")) {
            throw new ApiError(8210, "钱包余额不足");
        }
        walletTrade(o, 2, 2, "订单支付");
        markPaid(o, 2);
        return Table.s(o, "orderId");
    }

    /** The order string for the payment service; the order stays unpaid until it is paid there. */
    private Object payByThirdParty(Req req) {
        JsonObject o = payable(req, "orderId");
        if (req.num("thirdPayChannel") != 3) {
            throw new ApiError(8211, "不支持的支付方式");
        }
        // This only imitates the payment service's app-pay order string. In the real service,
        // out_trade_no, total_amount and subject go as JSON inside biz_content, and the string
        // also carries sign, sign_type, timestamp and other fields. Here they sit directly in the
        // query, with no signature.
        return String.format("app_id=standin&method=alipay.trade.app.pay&out_trade_no=%s&total_amount=%.2f"
                + "&subject=%s", Table.s(o, "orderId"), Table.d(o, "price"), Table.s(orderJson(o, req.uid()), "orderName"));
    }

    /** Pays the full price with the card (its discount is for booking fields). */
    private Object payByClubCard(Req req) {
        JsonObject o = payable(req, "relationOrderId");
        JsonObject card = OrderHandler.payCard(state, req.uid(), req.str("cardNo"), req.str("paySecretKey"), 0);
        if (Table.d(card, "payBalance") < Table.d(o, "price")) {
            throw new ApiError(7204, "会员卡余额不足");
        }
        OrderHandler.cardTrade(state, card, 3, Table.d(o, "price"));
        o.addProperty("cardNo", Table.s(card, "cardNo"));
        markPaid(o, 5);
        return Table.s(o, "orderId");
    }
}
