package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * One training as its viewer sees it (/belvalor/train/detail) and what the viewer may do there:
 * sign up or cancel, answer an invitation, cancel the training; also a club's trainings. Tables
 * and record states are TrainHandler's and MatchHandler's (trains, trainMembers); a training row
 * may also hold fieldPaid, which the order area sets once its field order is paid.
 */
final class TrainDetailHandler extends Area {
    TrainDetailHandler(State state) {
        super(state);
    }

    @Override
    protected void register() {
        get("/belvalor/train/detail", this::getTrainDetail);
        post("/belvalor/train/signUpOrCancel", this::signUpOrCancel);
        post("/belvalor/train/closeTrain", this::closeTrain);
        get("/belvalor/train/listClubTrains", this::listClubTrains);
    }

    private JsonObject train(Req req) {
        JsonObject t = state.table("trains").get(req.num("activityId"));
        if (t == null) {
            throw new ApiError(6001, "培训不存在");
        }
        return t;
    }

    private JsonObject entry(int trainId, int uid) {
        return state.table("trainMembers").first(e -> Table.i(e, "trainId") == trainId && Table.i(e, "uid") == uid);
    }

    /** TrainDetailsModel: the club, the training and what the viewer may do with it now. */
    private Object getTrainDetail(Req req) {
        int uid = req.uid();
        JsonObject t = train(req);
        int clubId = Table.i(t, "clubId");
        boolean active = Table.i(t, "status") == 1;
        boolean admin = MatchHandler.admin(state, clubId, uid);
        boolean creator = Table.i(t, "uid") == uid;
        JsonObject e = entry(Table.i(t, "id"), uid);
        int entryState = e == null ? Integer.MIN_VALUE : Table.i(e, "status");
        JsonObject club = state.table("clubs").get(clubId);
        JsonObject from = new JsonObject();
        from.addProperty("id", clubId);
        from.addProperty("name", Table.s(club, "name"));
        from.addProperty("clubLogo", Table.s(club, "clubLogo"));
        from.addProperty("cityName", state.cityName(Table.s(club, "cityCode")));
        from.addProperty("remarks", Table.s(club, "remarks"));
        from.addProperty("type", Table.i(club, "type"));
        JsonObject o = new JsonObject();
        o.add("fromClub", from);
        o.add("trainInfo", TrainHandler.trainInfo(state, t));
        o.addProperty("isAdmin", admin);
        o.addProperty("canModify", (creator || admin) && active);
        o.addProperty("canCancel", (creator || admin) && active);
        o.addProperty("canPay", admin && active && !Table.s(t, "scheduleIds").isEmpty()
                && !MatchDetailHandler.flag(t, "fieldPaid"));
        o.addProperty("canShowInvite", false);
        o.addProperty("canSingUp", active && !creator && e == null && MatchHandler.member(state, clubId, uid));
        o.addProperty("canCancelSingUp", active && (entryState == MatchHandler.PENDING
                || entryState == MatchHandler.CONFIRMED));
        o.addProperty("hadInvited", active && entryState == MatchHandler.INVITED);
        o.addProperty("canRefuseInvited", active && entryState == MatchHandler.INVITED);
        o.addProperty("showEntrance", false);
        return o;
    }

    /**
     * signUp 1: an invited member accepts; another member of the club signs up, waiting for review.
     * signUp -1: an invited member declines; a signed-up member withdraws.
     */
    private Object signUpOrCancel(Req req) {
        int uid = req.uid();
        JsonObject t = train(req);
        if (Table.i(t, "status") != 1) {
            throw new ApiError(6002, "该培训" + TrainHandler.statusName(Table.i(t, "status")));
        }
        int clubId = Table.i(t, "clubId");
        if (req.num("clubId") != clubId || !MatchHandler.member(state, clubId, uid)) {
            throw new ApiError(6003, "您不是该俱乐部的成员");
        }
        JsonObject e = entry(Table.i(t, "id"), uid);
        int entryState = e == null ? Integer.MIN_VALUE : Table.i(e, "status");
        if (req.num("signUp") == 1) {
            if (entryState == MatchHandler.INVITED) {
                e.addProperty("status", MatchHandler.CONFIRMED);
            } else if (e == null && Table.i(t, "uid") != uid) {
                JsonObject row = new JsonObject();
                row.addProperty("trainId", Table.i(t, "id"));
                row.addProperty("uid", uid);
                row.addProperty("status", MatchHandler.PENDING);
                state.table("trainMembers").insert(row);
            } else {
                throw new ApiError(6004, entryState < MatchHandler.INVITED ? "您不能再报名该培训" : "您已报名该培训");
            }
        } else {
            if (entryState == MatchHandler.INVITED) {
                e.addProperty("status", MatchHandler.DECLINED);
            } else if (entryState == MatchHandler.PENDING || entryState == MatchHandler.CONFIRMED) {
                state.table("trainMembers").remove(e);
            } else {
                throw new ApiError(6005, "您尚未报名该培训");
            }
        }
        return null;
    }

    /** The publisher or a club admin cancels the training: -> -1. */
    private Object closeTrain(Req req) {
        int uid = req.uid();
        JsonObject t = train(req);
        if (Table.i(t, "uid") != uid && !MatchHandler.admin(state, Table.i(t, "clubId"), uid)) {
            throw new ApiError(6006, "您没有取消该培训的权限");
        }
        if (Table.i(t, "status") != 1) {
            throw new ApiError(6002, "该培训" + TrainHandler.statusName(Table.i(t, "status")));
        }
        t.addProperty("status", -1);
        return null;
    }

    /** The club's trainings, latest start first. */
    private Object listClubTrains(Req req) {
        req.user();
        int clubId = req.num("clubId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : state.table("trains").where(t -> Table.i(t, "clubId") == clubId)) {
            out.add(TrainHandler.trainInfo(state, t));
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> -o.get("trainStartTime").getAsLong()));
        return page(out, req);
    }
}
