package standin.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * The bookable slots of the play fields: one an hour, per field and day. They are not stored; a
 * slot's id names it, ((epochDay * 24) + hour) * 100 + fieldId (fields 1..99), so every area reads
 * the same slot from the ids the app sends ("scheduleIds", "ids").
 */
final class Schedules {
    private Schedules() {
    }

    static int id(int fieldId, LocalDate day, int hour) {
        return (int) ((day.toEpochDay() * 24 + hour) * 100 + fieldId);
    }

    /** {id, fieldId, gymId, time (hour), scheduleDay, startTime, endTime (ms)}, null for an unknown field. */
    static JsonObject slot(State state, int id) {
        int fieldId = id % 100;
        JsonObject field = state.table("playFields").get(fieldId);
        if (field == null) {
            return null;
        }
        int hour = id / 100 % 24;
        LocalDate day = LocalDate.ofEpochDay(id / 100 / 24);
        long dayStart = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("fieldId", fieldId);
        o.addProperty("gymId", Table.i(field, "gymId"));
        o.addProperty("time", hour);
        o.addProperty("scheduleDay", dayStart);
        o.addProperty("startTime", dayStart + hour * 3600000L);
        o.addProperty("endTime", dayStart + (hour + 1) * 3600000L);
        return o;
    }

    /** The slots of "a,b,c", all of one field, earliest first; ApiError when none or not so. */
    static List<JsonObject> parse(State state, String ids) {
        List<JsonObject> slots = new ArrayList<>();
        for (String s : ids.split(",")) {
            if (s.trim().isEmpty()) {
                continue;
            }
            JsonObject slot = slot(state, Integer.parseInt(s.trim()));
            if (slot == null) {
                throw new ApiError(7001, "场次不存在");
            }
            if (!slots.isEmpty() && Table.i(slot, "fieldId") != Table.i(slots.get(0), "fieldId")) {
                throw new ApiError(7002, "请选择同一场地的场次");
            }
            slots.add(slot);
        }
        if (slots.isEmpty()) {
            throw new ApiError(7003, "请选择场次");
        }
        slots.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
        return slots;
    }

    /** Sets fieldId, gymId, gymFieldName, gymAddress, start and end time of an activity on o. */
    static void describe(State state, String ids, JsonObject o, String startKey, String endKey) {
        List<JsonObject> slots = parse(state, ids);
        JsonObject first = slots.get(0);
        JsonObject field = state.table("playFields").get(Table.i(first, "fieldId"));
        JsonObject gym = state.table("gyms").get(Table.i(field, "gymId"));
        o.addProperty("fieldId", Table.i(field, "id"));
        o.addProperty("gymId", Table.i(gym, "id"));
        o.addProperty("gymFieldName", Table.s(gym, "gymName") + " " + Table.s(field, "playFieldName"));
        o.addProperty("gymAddress", Table.s(gym, "address"));
        o.addProperty(startKey, first.get("startTime").getAsLong());
        if (endKey != null) {
            o.addProperty(endKey, slots.get(slots.size() - 1).get("endTime").getAsLong());
        }
    }
}
