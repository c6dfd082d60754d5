package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Gyms and their play fields (/belvalor/gymField/...). Tables: gyms (keys named as in the app's
 * FieldInfoModel: gymName, gymType, cityCode, address, lat, lng, facility flags and counts,
 * officeHours, contacts, contactMobile, remarks, avatar, savatar, picUrl, spicUrl) and playFields
 * {id, gymId, playFieldName, playFieldType, fieldGrassType, ratingSum, ratingTimes, savatar}.
 */
final class FieldHandler extends Area {
    FieldHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/gymField/getRecommendField", this::listRecommendFields);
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
}
