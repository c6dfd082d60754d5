/*
 * Serves a user's field orders from the fieldOrders table and pays them from cards in clubCards.
 * The constructor turns seed rows into absolute slot ids, prices and times relative to startup.
 * Timing out is lazy: expire() marks an unpaid order past payDeadline as timed out whenever
 * bookedSlots, canPay or own reads it, so its slots are freed on the next such read.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Field orders (/belvalor/schedule/...) and paying them with a club VIP card
 * (/belvalor/clubCard/listCardForPay, payFieldByCard). Table fieldOrders (see seed.json "_orders");
 * the cards and their trades are the club area's clubCards and clubCardTrades. An unpaid order
 * whose pay window has passed times out (status -2) when it is next read.
 */
final class OrderHandler extends Area {
    static final int UNPAID = 1;
    static final int PAID = 90;
    static final int CONFIRMED = 99;
    static final int DONE = 100;
    static final int CANCELLED = -1;
    static final int TIMED_OUT = -2;

    OrderHandler(State state) {
        super(state);
        long now = System.currentTimeMillis();
        int payMinutes = state.catalogue("orderService").get("payMinutes").getAsInt();
        // Rows with dayOffset lose dayOffset, hours, createdMinutesAgo and payMinutes and gain
        // scheduleIds, totalPrice, createTime and payDeadline, so each row is converted once;
        // hourPrice 100 over hours 18 and 19 gives totalPrice 200.
        for (JsonObject o : state.table("fieldOrders").all()) {
            if (!o.has("dayOffset")) {
                continue;
            }
            LocalDate day = LocalDate.now().plusDays(o.remove("dayOffset").getAsInt());
            List<String> ids = new ArrayList<>();
            for (JsonElement hour : o.remove("hours").getAsJsonArray()) {
                ids.add(String.valueOf(Schedules.id(Table.i(o, "fieldId"), day, hour.getAsInt())));
            }
            o.addProperty("scheduleIds", String.join(",", ids));
            o.addProperty("totalPrice", Table.d(o, "hourPrice") * ids.size());
            long created = now - o.remove("createdMinutesAgo").getAsLong() * 60000L;
            o.addProperty("createTime", created);
            long window = o.has("payMinutes") ? o.remove("payMinutes").getAsLong() : payMinutes;
            o.addProperty("payDeadline", created + window * 60000L);
            // A seeded paid order gets a pay time one minute after its creation.
            if (o.has("paidAmount")) {
                o.addProperty("payTime", created + 60000L);
            }
        }
    }

    @Override
    protected void register() {
        get("/belvalor/schedule/listUserOrderInfos", this::listUserOrders);
        get("/belvalor/schedule/orderDetailById", this::getOrderDetail);
        get("/belvalor/schedule/orderCanPay", this::checkOrderCanPay);
        post("/belvalor/schedule/cancelSchedulesByOrderId", this::cancelOrder);
        get("/belvalor/clubCard/listCardForPay", this::listCardsForPay);
        post("/belvalor/clubCard/payFieldByCard", this::payByCard);
    }

    /** The slot ids held by orders that are not cancelled or timed out. */
    static Set<Integer> bookedSlots(State state) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject o : state.table("fieldOrders").all()) {
            expire(o);
            int status = Table.i(o, "status");
            if (status == UNPAID || status == PAID || status == CONFIRMED || status == DONE) {
                for (String id : Table.s(o, "scheduleIds").split(",")) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return ids;
    }

    static String statusName(int status) {
        switch (status) {
            case UNPAID:
                return "待支付";
            case PAID:
                return "待确认";
            case CONFIRMED:
                return "已确认";
            case DONE:
                return "已完成";
            case CANCELLED:
                return "已取消";
            default:
                return "支付超时";
        }
    }

    /** An unpaid order past its pay window times out. */
    private static void expire(JsonObject o) {
        if (Table.i(o, "status") == UNPAID && System.currentTimeMillis() >= o.get("payDeadline").getAsLong()) {
            o.addProperty("status", TIMED_OUT);
        }
    }

    private List<JsonObject> slots(JsonObject o) {
        return Schedules.parse(state, Table.s(o, "scheduleIds"));
    }

    private boolean canPay(JsonObject o) {
        expire(o);
        return Table.i(o, "status") == UNPAID;
    }

    /** Until cancelHour hours before the first slot, an order not yet played may be cancelled. */
    private boolean canCancel(JsonObject o) {
        int status = Table.i(o, "status");
        // Slots come sorted earliest first, so index 0 is the first hour; with cancelHour 2 and a
        // 19:00 start, cancelling is allowed until 17:00.
        long start = slots(o).get(0).get("startTime").getAsLong();
        return (status == UNPAID || status == PAID || status == CONFIRMED)
                && System.currentTimeMillis() < start - Table.i(o, "cancelHour") * 3600000L;
    }

    private JsonObject own(Req req) {
        int uid = req.uid();
        JsonObject o = state.table("fieldOrders").first(r -> Table.s(r, "orderId").equals(req.str("orderId")));
        if (o == null || Table.i(o, "uid") != uid) {
            throw new ApiError(7101, "订单不存在");
        }
        expire(o);
        return o;
    }

    /** Paid orders show what was paid, unpaid ones what is to pay. */
    private static double amount(JsonObject o) {
        return o.has("paidAmount") ? Table.d(o, "paidAmount") : Table.d(o, "totalPrice");
    }

    private Object listUserOrders(Req req) {
        int uid = req.uid();
        int filter = req.num("orderFilter");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> orders = state.table("fieldOrders").where(o -> Table.i(o, "uid") == uid);
        orders.sort(Comparator.comparingLong((JsonObject o) -> -o.get("createTime").getAsLong()));
        for (JsonObject o : orders) {
            boolean payable = canPay(o);
            // && binds tighter than ||: filter 1 keeps payable orders, filter 2 done orders with
            // canEvaluate 1, and any other value keeps all.
            if (filter == 1 && !payable || filter == 2 && !(Table.i(o, "status") == DONE
                    && Table.i(o, "canEvaluate") == 1)) {
                continue;
            }
            List<JsonObject> slots = slots(o);
            JsonObject field = state.table("playFields").get(Table.i(o, "fieldId"));
            JsonObject gym = state.table("gyms").get(Table.i(field, "gymId"));
            JsonObject r = new JsonObject();
            r.addProperty("order_id", Table.s(o, "orderId"));
            r.addProperty("uid", uid);
            r.addProperty("gym_name", Table.s(gym, "gymName"));
            r.addProperty("gym_type", Table.i(gym, "gymType"));
            r.addProperty("status", Table.i(o, "status"));
            r.addProperty("bookedStatusStr", statusName(Table.i(o, "status")));
            r.addProperty("amount", amount(o));
            r.addProperty("price", (int) Math.round(Table.d(o, "totalPrice")));
            r.addProperty("field_grass_type", Table.i(field, "fieldGrassType"));
            r.addProperty("play_field_name", Table.s(field, "playFieldName"));
            r.addProperty("create_time", o.get("createTime").getAsLong());
            r.addProperty("schedule_start_time", slots.get(0).get("startTime").getAsLong());
            r.addProperty("schedule_end_time", slots.get(slots.size() - 1).get("endTime").getAsLong());
            r.addProperty("schedule_day", new SimpleDateFormat("yyyy-MM-dd").format(
                    new Date(slots.get(0).get("scheduleDay").getAsLong())));
            r.addProperty("cancelHour", Table.i(o, "cancelHour"));
            r.addProperty("isCanPay", payable ? 1 : 0);
            r.addProperty("isCanCancel", canCancel(o) ? 1 : 0);
            rows.add(r);
        }
        return page(rows, req);
    }

    /** The order with its field and gym (FieldInfoOrderModel); distance from lat/lng when sent. */
    private Object getOrderDetail(Req req) {
        JsonObject o = own(req);
        List<JsonObject> slots = slots(o);
        JsonObject field = state.table("playFields").get(Table.i(o, "fieldId"));
        JsonObject r = FieldHandler.fieldJson(state, field, req.dbl("lat"), req.dbl("lng"));
        JsonObject gym = state.table("gyms").get(Table.i(field, "gymId"));
        int status = Table.i(o, "status");
        long now = System.currentTimeMillis();
        r.addProperty("orderId", Table.s(o, "orderId"));
        r.addProperty("orderName", Table.s(gym, "gymName") + " " + Table.s(field, "playFieldName") + " 场地预订");
        r.addProperty("orderTime", o.get("createTime").getAsLong());
        r.addProperty("scheduleDay", slots.get(0).get("scheduleDay").getAsLong());
        r.addProperty("startTime", slots.get(0).get("startTime").getAsLong());
        r.addProperty("endTime", slots.get(slots.size() - 1).get("endTime").getAsLong());
        r.addProperty("scheduleIds", Table.s(o, "scheduleIds"));
        r.addProperty("totalPrice", Table.d(o, "totalPrice"));
        r.addProperty("totalAmount", o.has("paidAmount") ? Table.d(o, "paidAmount") : 0);
        r.addProperty("bookedStatus", status);
        r.addProperty("bookedStatusStr", statusName(status));
        r.addProperty("paidFlag", o.has("paidAmount") ? 1 : -1);
        r.addProperty("payTime", o.has("payTime") ? o.get("payTime").getAsLong() : 0);
        // Remaining seconds to the deadline, floored at 0, and 0 for any status but unpaid.
        r.addProperty("toPaySeconds", status == UNPAID
                ? (int) Math.max(0, (o.get("payDeadline").getAsLong() - now) / 1000) : 0);
        r.addProperty("canPay", canPay(o) ? 1 : 0);
        r.addProperty("canCancel", canCancel(o) ? 1 : 0);
        r.addProperty("canEvaluate", status == DONE ? Table.i(o, "canEvaluate") : -1);
        r.addProperty("cancelHour", Table.i(o, "cancelHour"));
        r.addProperty("phone", Table.s(gym, "contactMobile"));
        JsonArray schedules = new JsonArray();
        JsonArray prices = o.getAsJsonArray("hourPrices");
        for (int i = 0; i < slots.size(); i++) {
            JsonObject s = new JsonObject();
            s.addProperty("startTime", slots.get(i).get("startTime").getAsLong());
            s.addProperty("endTime", slots.get(i).get("endTime").getAsLong());
            s.addProperty("price", prices == null ? Table.d(o, "hourPrice") : prices.get(i).getAsDouble());
            schedules.add(s);
        }
        r.add("schedules", schedules);
        return r;
    }

    private Object checkOrderCanPay(Req req) {
        JsonObject o = own(req);
        if (!canPay(o)) {
            throw new ApiError(7102, Table.i(o, "status") == TIMED_OUT ? "订单已超时，请重新预订" : "该订单不可支付");
        }
        return null;
    }

    /** Cancels the order, which frees its slots; a card payment goes back to the card. */
    private Object cancelOrder(Req req) {
        JsonObject o = own(req);
        if (!canCancel(o)) {
            throw new ApiError(7103, "该订单已不可取消");
        }
        if (o.has("cardNo") && o.has("paidAmount")) {
            JsonObject card = state.table("clubCards").first(c -> Table.s(c, "cardNo").equals(Table.s(o, "cardNo")));
            cardTrade(state, card, 99, Table.d(o, "paidAmount"));
        }
        o.addProperty("status", CANCELLED);
        MessageHandler.leave(state, req.uid(), 4, Table.s(o, "orderId"), "场地订单已取消",
                "你的场地订单" + Table.s(o, "orderId") + "已取消。");
        return null;
    }

    /** The caller's cards of every club, expired ones too; the service phone when there are none. */
    private Object listCardsForPay(Req req) {
        int uid = req.uid();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : state.table("clubCards").where(c -> Table.i(c, "uid") == uid)) {
            rows.add(cardJson(state, c));
        }
        JsonObject o = page(rows, req);
        if (rows.isEmpty()) {
            o.addProperty("phone", state.catalogue("orderService").get("servicePhone").getAsString());
        }
        return o;
    }

    static JsonObject cardJson(State state, JsonObject c) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "status", "createTime", "cardNo", "clubId", "cardType", "balance",
                "payBalance", "totalRecharge", "discount", "expireTime", "paySecretKey"}) {
            o.add(key, c.get(key));
        }
        o.addProperty("clubName", Table.s(state.table("clubs").get(Table.i(c, "clubId")), "name"));
        o.addProperty("cardTypeStr", state.label("clubCardTypes", "cardTypes", Table.i(c, "cardType")));
        return o;
    }

    /**
     * The caller's card by number, checked: its pay key, not expired, and (clubId > 0) of that club.
     */
    static JsonObject payCard(State state, int uid, String cardNo, String key, int clubId) {
        JsonObject card = state.table("clubCards").first(c -> Table.s(c, "cardNo").equals(cardNo));
        if (card == null || Table.i(card, "uid") != uid || clubId > 0 && Table.i(card, "clubId") != clubId) {
            throw new ApiError(7201, "会员卡不存在");
        }
        if (!Table.s(card, "paySecretKey").equals(key)) {
            throw new ApiError(7202, "会员卡支付密钥错误");
        }
        if (card.get("expireTime").getAsLong() < System.currentTimeMillis()) {
            throw new ApiError(7203, "该会员卡已过期");
        }
        return card;
    }

    /** Records a trade of the card (3 consume, 99 refund) and moves its balance; the holder is told of a consume. */
    static void cardTrade(State state, JsonObject card, int kind, double amount) {
        // Kind 3 subtracts and any other kind adds the same amount to both balance and payBalance,
        // each rounded to cents.
        double sign = kind == 3 ? -1 : 1;
        card.addProperty("payBalance", round(Table.d(card, "payBalance") + sign * amount));
        card.addProperty("balance", round(Table.d(card, "balance") + sign * amount));
        JsonObject t = new JsonObject();
        t.addProperty("cardNo", Table.s(card, "cardNo"));
        t.addProperty("clubId", Table.i(card, "clubId"));
        t.addProperty("uid", Table.i(card, "uid"));
        t.addProperty("status", kind);
        t.addProperty("amount", amount);
        t.addProperty("createTime", System.currentTimeMillis());
        state.table("clubCardTrades").insert(t);
        if (kind == 3) {
            MessageHandler.leave(state, Table.i(card, "uid"), 3, Table.s(card, "cardNo"), "会员卡消费",
                    "会员卡" + Table.s(card, "cardNo") + "消费" + String.format("%.2f", amount) + "元。");
        }
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Pays the order with the card at the card's discount; the order then waits for the venue. */
    private Object payByCard(Req req) {
        JsonObject o = own(req);
        if (!canPay(o)) {
            throw new ApiError(7102, "该订单不可支付");
        }
        JsonObject card = payCard(state, req.uid(), req.str("cardNo"), req.str("paySecretKey"), req.num("clubId"));
        // totalPrice 200 at discount 0.85 costs 170.00; the check below uses payBalance, not
        // balance.
        double amount = round(Table.d(o, "totalPrice") * Table.d(card, "discount"));
        if (Table.d(card, "payBalance") < amount) {
            throw new ApiError(7204, "会员卡余额不足");
        }
        cardTrade(state, card, 3, amount);
        o.addProperty("status", PAID);
        o.addProperty("paidAmount", amount);
        o.addProperty("cardNo", Table.s(card, "cardNo"));
        o.addProperty("payTime", System.currentTimeMillis());
        MessageHandler.leave(state, req.uid(), 4, Table.s(o, "orderId"), "场地预订成功",
                "你预订的场地订单" + Table.s(o, "orderId") + "已支付成功。");
        return null;
    }
}
