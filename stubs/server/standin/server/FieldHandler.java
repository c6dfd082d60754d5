package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Gyms and their play fields (/belvalor/gymField/...). Tables: gyms (keys named as in the app's
 * FieldInfoModel: gymName, gymType, cityCode, address, lat, lng, facility flags and counts,
 * officeHours, contacts, contactMobile, remarks, avatar, savatar, picUrl, spicUrl) and playFields
 * {id, gymId, playFieldName, playFieldType, fieldGrassType, ratingSum, ratingTimes, savatar}.
 * Also the venues near the caller, the gym enums, the hourly slots of a field's day (priced by the
 * catalogue fieldPrices), booking slots as a field order (table fieldOrders, see OrderHandler) and
 * evaluating a done order (table fieldEvaluations, see FieldDetailHandler).
 */
final class FieldHandler extends Area {
    FieldHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/gymField/getRecommendField", this::listRecommendFields);
        get("/belvalor/gymField/gymsList", this::listGyms);
        get("/belvalor/common/gymEnumMapInfo", req -> state.catalogue("gymEnums"));
        get("/belvalor/schedule/listSchedulesByDate", this::listSchedules);
        post("/belvalor/schedule/createFieldOrderInfoByIds", this::createOrder);
        post("/belvalor/gymField/evaluateField", this::evaluate);
    }

    /** Distance in metres between two GCJ-02/WGS points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * A play field with its gym's data as the app's FieldInfoModel (id = field id). distMeter and
     * distKm are set when the caller's lat and lng are both non-zero, else 0.
     */
    static JsonObject fieldJson(State state, JsonObject field, double lat, double lng) {
        JsonObject gym = state.table("gyms").get(Table.i(field, "gymId"));
        JsonObject o = copy(gym);
        o.remove("id");
        for (String key : field.keySet()) {
            o.add(key, field.get(key));
        }
        o.addProperty("gymTypeStr", state.label("gymEnums", "gymTypes", Table.i(gym, "gymType")));
        o.addProperty("cityName", state.cityName(Table.s(gym, "cityCode")));
        o.addProperty("playFieldTypeStr", state.label("gymEnums", "fieldPlayers", Table.i(field, "playFieldType")));
        o.addProperty("fieldGrassTypeStr", state.label("gymEnums", "fieldGrass", Table.i(field, "fieldGrassType")));
        int times = Table.i(field, "ratingTimes");
        o.addProperty("ratingStars", times == 0 ? 0 : Math.round((float) Table.i(field, "ratingSum") / times));
        int meters = lat != 0 && lng != 0
                ? (int) Math.round(distance(lat, lng, Table.d(gym, "lat"), Table.d(gym, "lng"))) : 0;
        o.addProperty("distMeter", meters);
        o.addProperty("distKm", Math.round(meters / 100.0) / 10.0);
        return o;
    }

    /** All fields, nearest first when the caller sent its position. */
    private Object listRecommendFields(Req req) {
        req.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : state.table("playFields").all()) {
            out.add(fieldJson(state, f, req.dbl("lat"), req.dbl("lng")));
        }
        out.sort(Comparator.comparingInt(o -> Table.i(o, "distMeter")));
        return array(out);
    }

    /** The gyms, one entry each (id = gym id), nearest first when the caller sent its position. */
    private Object listGyms(Req req) {
        int uid = req.uid();
        double lat = req.dbl("lat");
        double lng = req.dbl("lng");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject gym : state.table("gyms").all()) {
            JsonObject o = copy(gym);
            o.addProperty("gymTypeStr", state.label("gymEnums", "gymTypes", Table.i(gym, "gymType")));
            o.addProperty("cityName", state.cityName(Table.s(gym, "cityCode")));
            Set<String> players = new LinkedHashSet<>();
            Set<String> grass = new LinkedHashSet<>();
            for (JsonObject f : fieldsOf(Table.i(gym, "id"))) {
                players.add(state.label("gymEnums", "fieldPlayers", Table.i(f, "playFieldType")));
                grass.add(state.label("gymEnums", "fieldGrass", Table.i(f, "fieldGrassType")));
            }
            o.addProperty("playFieldTypeStr", String.join(",", players));
            o.addProperty("fieldGrassTypeStr", String.join(",", grass));
            int meters = lat != 0 && lng != 0
                    ? (int) Math.round(distance(lat, lng, Table.d(gym, "lat"), Table.d(gym, "lng"))) : 0;
            o.addProperty("distMeter", meters);
            o.addProperty("distKm", Math.round(meters / 100.0) / 10.0);
            o.addProperty("relationShipStr", gymRelation(Table.i(gym, "id"), uid));
            out.add(o);
        }
        out.sort(Comparator.comparingInt(o -> Table.i(o, "distMeter")));
        return page(out, req);
    }

    private List<JsonObject> fieldsOf(int gymId) {
        return state.table("playFields").where(f -> Table.i(f, "gymId") == gymId);
    }

    /** 点评 when uid reviewed a field of the gym, else 预定 when uid holds an order of one, else "". */
    private String gymRelation(int gymId, int uid) {
        Set<Integer> fields = new LinkedHashSet<>();
        for (JsonObject f : fieldsOf(gymId)) {
            fields.add(Table.i(f, "id"));
        }
        if (state.table("fieldEvaluations").first(e -> Table.i(e, "fromUid") == uid
                && fields.contains(Table.i(e, "fieldId"))) != null) {
            return state.label("gymEnums", "gymRelations", 30);
        }
        if (state.table("fieldOrders").first(o -> Table.i(o, "uid") == uid
                && fields.contains(Table.i(o, "fieldId")) && Table.i(o, "status") > 0) != null) {
            return state.label("gymEnums", "gymRelations", 20);
        }
        return "";
    }

    /** The price of the field's slot at hour (fieldPrices), 0 when the field is shut then. */
    private double price(int fieldId, int hour) {
        JsonElement ranges = state.catalogue("fieldPrices").get(String.valueOf(fieldId));
        if (ranges != null) {
            for (JsonElement r : ranges.getAsJsonArray()) {
                JsonArray range = r.getAsJsonArray();
                if (hour >= range.get(0).getAsInt() && hour < range.get(1).getAsInt()) {
                    return range.get(2).getAsDouble();
                }
            }
        }
        return 0;
    }

    /**
     * The slot of each priced hour (5..23) of fieldId on date: bookedStatus -1 bookable, 100 held by
     * an order, 0 once its hour has begun.
     */
    private Object listSchedules(Req req) {
        req.user();
        int fieldId = req.num("fieldId");
        JsonObject field = state.table("playFields").get(fieldId);
        if (field == null) {
            throw new ApiError(7010, "球场不存在");
        }
        LocalDate day;
        try {
            day = LocalDate.parse(req.str("date"));
        } catch (DateTimeParseException e) {
            throw new ApiError(7011, "日期格式错误");
        }
        Set<Integer> booked = OrderHandler.bookedSlots(state);
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (int hour = 5; hour <= 23; hour++) {
            double price = price(fieldId, hour);
            if (price <= 0) {
                continue;
            }
            JsonObject slot = Schedules.slot(state, Schedules.id(fieldId, day, hour));
            slot.addProperty("price", price);
            slot.addProperty("status", 1);
            slot.addProperty("createTime", slot.get("scheduleDay").getAsLong());
            slot.addProperty("updateTime", slot.get("scheduleDay").getAsLong());
            if (booked.contains(Table.i(slot, "id"))) {
                slot.addProperty("bookedStatus", 100);
                slot.addProperty("bookStatusStr", "已预订");
            } else if (slot.get("startTime").getAsLong() <= now) {
                slot.addProperty("bookedStatus", 0);
                slot.addProperty("bookStatusStr", "不可预订");
            } else {
                slot.addProperty("bookedStatus", -1);
                slot.addProperty("bookStatusStr", "可预订");
            }
            out.add(slot);
        }
        return out;
    }

    /**
     * Books the slots "ids" (one field, one day, each priced, to come and free) as an unpaid order
     * of the caller; 7020 when the caller already has an unpaid order or a slot cannot be had.
     */
    private Object createOrder(Req req) {
        int uid = req.uid();
        List<JsonObject> slots = Schedules.parse(state, req.str("ids"));
        Set<Integer> booked = OrderHandler.bookedSlots(state);
        if (state.table("fieldOrders").first(o -> Table.i(o, "uid") == uid
                && Table.i(o, "status") == OrderHandler.UNPAID) != null) {
            throw new ApiError(7020, "您还有未支付的场地订单，请先支付或取消");
        }
        long now = System.currentTimeMillis();
        int fieldId = Table.i(slots.get(0), "fieldId");
        double total = 0;
        List<String> ids = new ArrayList<>();
        JsonArray prices = new JsonArray();
        for (JsonObject slot : slots) {
            if (slot.get("scheduleDay").getAsLong() != slots.get(0).get("scheduleDay").getAsLong()) {
                throw new ApiError(7004, "请选择同一天的场次");
            }
            double price = price(fieldId, Table.i(slot, "time"));
            if (price <= 0 || booked.contains(Table.i(slot, "id")) || slot.get("startTime").getAsLong() <= now) {
                throw new ApiError(7020, "所选场次已被预订，请重新选择");
            }
            total += price;
            prices.add(price);
            ids.add(String.valueOf(Table.i(slot, "id")));
        }
        int payMinutes = state.catalogue("orderService").get("payMinutes").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("fieldId", fieldId);
        o.addProperty("scheduleIds", String.join(",", ids));
        o.add("hourPrices", prices);
        o.addProperty("totalPrice", total);
        o.addProperty("status", OrderHandler.UNPAID);
        o.addProperty("cancelHour", 4);
        o.addProperty("createTime", now);
        o.addProperty("payDeadline", now + payMinutes * 60000L);
        if (req.has("activityId")) {
            o.addProperty("activityId", req.num("activityId"));
            o.addProperty("orderType", req.num("orderType"));
        }
        state.table("fieldOrders").insert(o);
        o.addProperty("orderId", "F" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + Table.i(o, "id"));
        MessageHandler.leave(state, uid, 4, Table.s(o, "orderId"), "场地订单待支付",
                "场地订单" + Table.s(o, "orderId") + "将在" + payMinutes + "分钟后关闭，请尽快支付。");

        JsonObject r = fieldJson(state, state.table("playFields").get(fieldId), req.dbl("lat"), req.dbl("lng"));
        r.addProperty("orderId", Table.s(o, "orderId"));
        r.addProperty("totalPrice", total);
        r.addProperty("cancelHour", 4);
        r.addProperty("toPaySeconds", payMinutes * 60);
        r.addProperty("scheduleIds", Table.s(o, "scheduleIds"));
        r.addProperty("scheduleDay", slots.get(0).get("scheduleDay").getAsLong());
        r.addProperty("startTime", slots.get(0).get("startTime").getAsLong());
        r.addProperty("endTime", slots.get(slots.size() - 1).get("endTime").getAsLong());
        r.addProperty("bookedStatus", OrderHandler.UNPAID);
        r.addProperty("bookedStatusStr", OrderHandler.statusName(OrderHandler.UNPAID));
        JsonArray schedules = new JsonArray();
        for (JsonObject slot : slots) {
            JsonObject sc = new JsonObject();
            sc.addProperty("startTime", slot.get("startTime").getAsLong());
            sc.addProperty("endTime", slot.get("endTime").getAsLong());
            sc.addProperty("price", price(fieldId, Table.i(slot, "time")));
            schedules.add(sc);
        }
        r.add("schedules", schedules);
        return r;
    }

    /** Reviews a done, not yet reviewed order of the caller; the field's rating takes the total score. */
    private Object evaluate(Req req) {
        int uid = req.uid();
        JsonObject order = state.table("fieldOrders").first(o -> Table.s(o, "orderId").equals(req.str("orderId")));
        if (order == null || Table.i(order, "uid") != uid) {
            throw new ApiError(7101, "订单不存在");
        }
        if (Table.i(order, "status") != OrderHandler.DONE || Table.i(order, "canEvaluate") != 1) {
            throw new ApiError(7110, "该订单不可评价");
        }
        JsonObject e = new JsonObject();
        for (String key : new String[] {"totalScore", "orderScore", "hygienicScore", "environmentScore"}) {
            int score = req.num(key);
            if (score < 1 || score > 5) {
                throw new ApiError(7111, "请为每一项打1到5分");
            }
            e.addProperty(key, score);
        }
        JsonObject field = state.table("playFields").get(Table.i(order, "fieldId"));
        e.addProperty("fieldId", Table.i(field, "id"));
        e.addProperty("gymId", Table.i(field, "gymId"));
        e.addProperty("fromUid", uid);
        e.addProperty("orderId", Table.s(order, "orderId"));
        e.addProperty("evaluateRemark", req.str("evaluateRemark"));
        e.addProperty("anonymousFlag", req.num("anonymousFlag"));
        e.addProperty("createTime", System.currentTimeMillis());
        state.table("fieldEvaluations").insert(e);
        field.addProperty("ratingSum", Table.i(field, "ratingSum") + req.num("totalScore"));
        field.addProperty("ratingTimes", Table.i(field, "ratingTimes") + 1);
        order.addProperty("canEvaluate", 0);
        return null;
    }
}
