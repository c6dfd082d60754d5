package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A club's trainings (/belvalor/train/...): create, edit, invite, sign-up review and the user's
 * training lists. Tables: trains {id, uid (creator), clubId, trainName, trainType (1 内部培训,
 * 2 分组对抗), scheduleIds (slot ids, see Schedules), status (1 active, 99 ended,
 * -1 cancelled, -2 expired), createTime}; trainMembers {id, trainId, uid, status}, with the record
 * states of MatchHandler (INVITED, PENDING, CONFIRMED, DECLINED, REFUSED).
 */
final class TrainHandler extends Area {
    TrainHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        post("/belvalor/train/publish", this::publishTrain);
        post("/belvalor/train/uptTrainBaseInfo", this::updateTrainBaseInfo);
        post("/belvalor/train/modifyField", this::modifyTrainField);
        post("/belvalor/train/invite", this::inviteToTrain);
        get("/belvalor/train/canInviteUserList", this::listTrainInvitableUsers);
        get("/belvalor/train/listConfirmUsers", req -> listRecords(req, MatchHandler.CONFIRMED));
        get("/belvalor/train/listForReviewUsers", req -> listRecords(req, MatchHandler.PENDING));
        post("/belvalor/train/reviewUserJoinTrain", req -> review(req, MatchHandler.CONFIRMED));
        post("/belvalor/train/refuseUserJoinTrain", req -> review(req, MatchHandler.REFUSED));
        get("/belvalor/train/listMyJoinTrains", this::listMyJoinedTrains);
        get("/belvalor/train/listMyPublishTrains", this::listMyPublishedTrains);
    }

    static String statusName(int status) {
        switch (status) {
            case 1:
                return "报名中";
            case 99:
                return "已结束";
            case -1:
                return "已取消";
            case -2:
                return "已过期";
            default:
                return "";
        }
    }

    /** A training as the app's TrainInfoModel. */
    static JsonObject trainInfo(State state, JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Table.i(t, "id"));
        o.addProperty("uid", Table.i(t, "uid"));
        o.addProperty("clubId", Table.i(t, "clubId"));
        o.addProperty("trainName", Table.s(t, "trainName"));
        o.addProperty("trainType", Table.i(t, "trainType"));
        o.addProperty("status", Table.i(t, "status"));
        o.addProperty("statusName", statusName(Table.i(t, "status")));
        o.addProperty("scheduleIds", Table.s(t, "scheduleIds"));
        Schedules.describe(state, Table.s(t, "scheduleIds"), o, "trainStartTime", null);
        JsonObject order = MatchHandler.fieldOrder(state, "trains", Table.i(t, "id"));
        o.addProperty("fieldOrderId", order == null ? null : Table.s(order, "orderId"));
        o.add("createTime", t.get("createTime"));
        return o;
    }

    private JsonObject train(int id) {
        JsonObject t = state.table("trains").get(id);
        if (t == null) {
            throw new ApiError(5001, "培训不存在");
        }
        return t;
    }

    /** The training, when the caller created it or administers its club and it is active. */
    private JsonObject editable(Req req, int id) {
        JsonObject t = train(id);
        int uid = req.uid();
        if (Table.i(t, "uid") != uid && !MatchHandler.admin(state, Table.i(t, "clubId"), uid)) {
            throw new ApiError(5002, "只有培训发起人或俱乐部管理员可以修改培训");
        }
        if (Table.i(t, "status") != 1) {
            throw new ApiError(5003, "培训已结束或已取消，不能修改");
        }
        return t;
    }

    private JsonObject record(int trainId, int uid) {
        return state.table("trainMembers").first(r -> Table.i(r, "trainId") == trainId && Table.i(r, "uid") == uid);
    }

    /** Invites the uids, and tells them; those already invited, signed up or confirmed are skipped. */
    private void invite(int trainId, String inviteUserIds) {
        JsonObject train = state.table("trains").get(trainId);
        String clubName = Table.s(state.table("clubs").get(Table.i(train, "clubId")), "name");
        for (int uid : MatchHandler.uids(inviteUserIds)) {
            JsonObject r = record(trainId, uid);
            if (r == null) {
                r = new JsonObject();
                r.addProperty("trainId", trainId);
                r.addProperty("uid", uid);
                state.table("trainMembers").insert(r);
            } else if (Table.i(r, "status") >= MatchHandler.INVITED) {
                continue;
            }
            r.addProperty("status", MatchHandler.INVITED);
            MessageHandler.leave(state, uid, 6, trainId, "培训邀请", clubName + "邀请你参加" + Table.s(train, "trainName") + "。");
        }
    }

    private void checkBaseInfo(String name, int type) {
        if (name.trim().isEmpty()) {
            throw new ApiError(5004, "请输入培训标题");
        }
        if (type != 1 && type != 2) {
            throw new ApiError(5005, "请选择培训类型");
        }
    }

    private Object publishTrain(Req req) {
        int uid = req.uid();
        int clubId = req.num("clubId");
        checkBaseInfo(req.str("trainName"), req.num("trainType"));
        if (!MatchHandler.admin(state, clubId, uid)) {
            throw new ApiError(5002, "只有俱乐部管理员可以发布培训");
        }
        MatchHandler.checkFree(state, req.str("scheduleIds"), null, 0);
        JsonObject t = new JsonObject();
        t.addProperty("uid", uid);
        t.addProperty("clubId", clubId);
        t.addProperty("trainName", req.str("trainName").trim());
        t.addProperty("trainType", req.num("trainType"));
        t.addProperty("scheduleIds", req.str("scheduleIds"));
        t.addProperty("status", 1);
        t.addProperty("createTime", System.currentTimeMillis());
        state.table("trains").insert(t);
        invite(Table.i(t, "id"), req.str("inviteUserIds"));
        return null;
    }

    /** Changes only the keys sent. */
    private Object updateTrainBaseInfo(Req req) {
        JsonObject t = editable(req, req.num("id"));
        checkBaseInfo(req.has("trainName") ? req.str("trainName") : Table.s(t, "trainName"),
                req.has("trainType") ? req.num("trainType") : Table.i(t, "trainType"));
        if (req.has("trainName")) {
            t.addProperty("trainName", req.str("trainName").trim());
        }
        if (req.has("trainType")) {
            t.addProperty("trainType", req.num("trainType"));
        }
        return null;
    }

    /** Other slots: the old ones are freed and an unpaid field order is cancelled. */
    private Object modifyTrainField(Req req) {
        MatchHandler.moveTo(state, "trains", editable(req, req.num("activityId")), req.str("scheduleIds"));
        return null;
    }

    private Object inviteToTrain(Req req) {
        JsonObject t = editable(req, req.num("activityId"));
        invite(Table.i(t, "id"), req.str("inviteUserIds"));
        return null;
    }

    /** The club's members but the caller; canInvite -1 for those already invited, signed up or in. */
    private Object listTrainInvitableUsers(Req req) {
        int uid = req.uid();
        int trainId = req.num("activityId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : MatchHandler.members(state, req.num("clubId"))) {
            if (Table.i(cm, "uid") == uid) {
                continue;
            }
            JsonObject o = MatchHandler.memberJson(state, Table.i(cm, "uid"), cm);
            o.addProperty("id", Table.i(cm, "id"));
            JsonObject r = trainId == 0 ? null : record(trainId, Table.i(cm, "uid"));
            o.addProperty("canInvite", r != null && Table.i(r, "status") >= MatchHandler.INVITED ? -1 : 1);
            out.add(o);
        }
        return page(out, req);
    }

    /** The training's members in a state; review rows carry the record id and reviewFlag for admins. */
    private Object listRecords(Req req, int status) {
        int uid = req.uid();
        JsonObject t = train(req.num("activityId"));
        boolean admin = Table.i(t, "uid") == uid || MatchHandler.admin(state, Table.i(t, "clubId"), uid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : state.table("trainMembers").where(r -> Table.i(r, "trainId") == Table.i(t, "id")
                && Table.i(r, "status") == status)) {
            JsonObject o = MatchHandler.memberJson(state, Table.i(r, "uid"),
                    ClubHandler.membership(state, Table.i(t, "clubId"), Table.i(r, "uid")));
            o.addProperty("id", Table.i(r, "id"));
            o.addProperty("reviewFlag", admin ? 1 : -1);
            out.add(o);
        }
        return page(out, req);
    }

    /** Decides a pending sign-up (record id): CONFIRMED or REFUSED. */
    private Object review(Req req, int to) {
        JsonObject t = train(req.num("activityId"));
        JsonObject r = state.table("trainMembers").get(req.num("id"));
        if (r == null || Table.i(r, "trainId") != Table.i(t, "id") || Table.i(r, "status") != MatchHandler.PENDING) {
            throw new ApiError(5007, "该报名已处理");
        }
        int uid = req.uid();
        if (Table.i(t, "uid") != uid && !MatchHandler.admin(state, Table.i(t, "clubId"), uid)) {
            throw new ApiError(5002, "只有培训发起人或俱乐部管理员可以审核报名");
        }
        r.addProperty("status", to);
        return null;
    }

    private Object list(Req req, List<JsonObject> trains) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : trains) {
            out.add(trainInfo(state, t));
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("trainStartTime").getAsLong()).reversed());
        return page(out, req);
    }

    /** Trainings of others the caller signed up for or takes part in. */
    private Object listMyJoinedTrains(Req req) {
        int uid = req.uid();
        return list(req, state.table("trains").where(t -> Table.i(t, "uid") != uid
                && state.table("trainMembers").first(r -> Table.i(r, "trainId") == Table.i(t, "id")
                && Table.i(r, "uid") == uid && (Table.i(r, "status") == MatchHandler.PENDING
                || Table.i(r, "status") == MatchHandler.CONFIRMED)) != null));
    }

    private Object listMyPublishedTrains(Req req) {
        int uid = req.uid();
        return list(req, state.table("trains").where(t -> Table.i(t, "uid") == uid));
    }
}
