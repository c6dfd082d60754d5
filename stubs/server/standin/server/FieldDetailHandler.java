package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * One venue's fields, one field's detail, photos and reviews (/belvalor/gymField/listGymPlayField,
 * getGymPlayFieldDetail, evaluateFieldList, /belvalor/photo/list). Tables besides FieldHandler's:
 * fieldPhotos {relationId (the field), picType 2, picUrl}, fieldEvaluations {fieldId, gymId,
 * fromUid, orderId, totalScore, orderScore, hygienicScore, environmentScore, evaluateRemark,
 * anonymousFlag, createTime}; whoever stores a review also adds it to its field's ratingSum and
 * ratingTimes.
 */
final class FieldDetailHandler extends Area {
    FieldDetailHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/gymField/listGymPlayField", this::listFields);
        get("/belvalor/gymField/getGymPlayFieldDetail", this::getFieldDetail);
        get("/belvalor/photo/list", this::listPhotos);
        get("/belvalor/gymField/evaluateFieldList", this::listEvaluations);
    }

    /** "点评" when the viewer has reviewed the field, else "". */
    private String relation(JsonObject field, int uid) {
        boolean reviewed = state.table("fieldEvaluations").first(e -> Table.i(e, "fieldId") == Table.i(field, "id")
                && Table.i(e, "fromUid") == uid) != null;
        return reviewed ? state.label("gymEnums", "gymRelations", 30) : "";
    }

    /**
     * The fields of gymId, or of every gym matching the filters that were sent (gymName within the
     * gym or field name, gymType, playFieldType, fieldGrassType, cityCode of the gym or its city);
     * nearest first when the caller sent its position.
     */
    private Object listFields(Req req) {
        int uid = req.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : state.table("playFields").all()) {
            JsonObject gym = state.table("gyms").get(Table.i(f, "gymId"));
            if (req.has("gymId") && Table.i(gym, "id") != req.num("gymId")
                    || req.has("gymName") && !Table.s(gym, "gymName").contains(req.str("gymName"))
                    && !Table.s(f, "playFieldName").contains(req.str("gymName"))
                    || req.has("gymType") && Table.i(gym, "gymType") != req.num("gymType")
                    || req.has("playFieldType") && Table.i(f, "playFieldType") != req.num("playFieldType")
                    || req.has("fieldGrassType") && Table.i(f, "fieldGrassType") != req.num("fieldGrassType")
                    || req.has("cityCode") && !Table.s(gym, "cityCode").startsWith(req.str("cityCode"))) {
                continue;
            }
            JsonObject o = FieldHandler.fieldJson(state, f, req.dbl("lat"), req.dbl("lng"));
            o.addProperty("relationShipStr", relation(f, uid));
            out.add(o);
        }
        out.sort(Comparator.comparingInt(o -> Table.i(o, "distMeter")));
        return page(out, req);
    }

    private Object getFieldDetail(Req req) {
        int uid = req.uid();
        JsonObject f = state.table("playFields").get(req.num("fieldId"));
        if (f == null) {
            throw new ApiError(7010, "球场不存在");
        }
        JsonObject o = FieldHandler.fieldJson(state, f, req.dbl("lat"), req.dbl("lng"));
        o.addProperty("relationShipStr", relation(f, uid));
        return o;
    }

    private Object listPhotos(Req req) {
        req.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : state.table("fieldPhotos").where(p -> Table.i(p, "relationId") == req.num("relationId")
                && Table.i(p, "picType") == req.num("picType"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Table.i(p, "id"));
            o.addProperty("relationId", Table.i(p, "relationId"));
            o.addProperty("picType", Table.i(p, "picType"));
            o.addProperty("picUrl", Table.s(p, "picUrl"));
            out.add(o);
        }
        return page(out, req);
    }

    /** The field's reviews, newest first; an anonymous one without its author's name and picture. */
    private Object listEvaluations(Req req) {
        req.user();
        int fieldId = req.num("fieldId");
        List<JsonObject> rows = state.table("fieldEvaluations").where(e -> Table.i(e, "fieldId") == fieldId);
        rows.sort(Comparator.comparingLong((JsonObject e) -> -e.get("createTime").getAsLong()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : rows) {
            JsonObject u = state.user(Table.i(e, "fromUid"));
            boolean anonymous = Table.i(e, "anonymousFlag") == 1;
            JsonObject o = new JsonObject();
            for (String key : new String[] {"id", "fromUid", "orderId", "totalScore", "orderScore", "hygienicScore",
                    "environmentScore", "evaluateRemark", "anonymousFlag", "createTime"}) {
                if (e.has(key)) {
                    o.add(key, e.get(key));
                }
            }
            o.addProperty("toFieldId", fieldId);
            o.addProperty("toGymId", Table.i(e, "gymId"));
            o.addProperty("nickName", anonymous ? "匿名用户" : Table.s(u, "nickName"));
            o.addProperty("avatar", anonymous ? state.fileUrl(State.DEFAULT_AVATAR) : state.avatar(u));
            o.addProperty("gender", Table.i(u, "gender"));
            out.add(o);
        }
        return page(out, req);
    }
}
